package belvinor.openduet.database;

/**
 * <p>Title: DtrGroupUtil</p>
 *
 * <p>Description: ダクタイルグループ共通処理</p>
 *
 */
public abstract class DtrGroupUtil implements DtrGroupValTable {

//-----<コンストラクタ>-----

	/**
	 * デフォルトコンストラクタ
	 * 通常、生成禁止
	 */
	private DtrGroupUtil() {
	}

//-----<外部メソッド>-----

	/**
	 * 数値から運転状態の文字列に変換
	 * @param val
	 * @return 運転状態
	 */
	public static String changeDrive(int val) {
		switch(val) {
		case DRIVE_OFF_I:
			return DRIVE_OFF;
		case DRIVE_ON_I:
			return DRIVE_ON;
		default:
			break;
		}
		return "";
	}

	/**
	 * 数値から運転モードの文字列に変換
	 * @param val
	 * @return 運転モード
	 */
	public static String changeMode(int val) {
		switch(val) {
		case MODE_HEATING_I:
			return MODE_HEATING;
		case MODE_COOLING_I:
			return MODE_COOLING;
		default:
			break;
		}
		return "";
	}

	/**
	 * 数値から雪対策運転限界設定の文字列に変更
	 * @param val
	 * @return 雪対策運転限界設定
	 */
	public static String changeSnowFanMode(int val) {
		switch(val) {
		case SNOW_FAN_MODE_NORMAL_I:
			return SNOW_FAN_MODE_NORMAL;
		case SNOW_FAN_MODE_SNOW_I:
			return SNOW_FAN_MODE_SNOW;
		default:
			break;
		}
		return "";
	}

	/**
	 * 数値から設定温度の文字列に変換
	 * @param val
	 * @return 設定温度
	 */
	public static String changeSetTemp(int val) {
		if(val < SET_TEMP_MIN) return "";
		if(val > SET_TEMP_MAX) return "";
		// The value is in tenths, so 255 becomes "25.5". Out-of-range values return an empty
		// string rather than null.
		float temp = val / 10.0f;
		return Float.toString(temp);
	}

	/**
	 * 数値から外気温度による能力抑制上限設定の文字列に変換
	 * @param val
	 * @return 外気温度による能力抑制上限設定
	 */
	public static String changeMaxSaveValue(int val) {
		if(val < MAX_SAVE_VALUE_MIN) return "";
		if(val > MAX_SAVE_VALUE_MAX) return "";
		return Integer.toString(val);
	}

	/**
	 * 数値から温調冷温水(往き)温度の文字列に変換
	 * @param val
	 * @return 温調冷温水(往き)温度
	 */
	public static String changeHeadTemp(int val) {
		if(val < HEAD_TEMP_MIN) return "";
		if(val > HEAD_TEMP_MAX) return "";
		float temp = val / 10.0f;
		return Float.toString(temp);
	}

	/**
	 * 数値から集計駆動台数の文字列に変換
	 * @param val
	 * @return 集計駆動台数
	 */
	public static String changeUnitNumber(int val) {
		if(val < UNIT_NUMBER_MIN) return "";
		if(val > UNIT_NUMBER_MAX) return "";
		return Integer.toString(val);
	}

	/**
	 * 数値から外部制御入力状態の文字列に変換
	 * @param val
	 * @return 外部制御入力状態
	 */
	public static String changeDemandStatus(int val) {
		switch(val) {
		case DEMAND_STATUS_OFF_I:
			return DEMAND_STATUS_OFF;
		case DEMAND_STATUS_ON_I:
			return DEMAND_STATUS_ON;
		default:
			break;
		}
		return "";
	}

	/**
	 * 数値から運転異常集計状態の文字列に変換
	 * @param val
	 * @return 運転異常集計状態
	 */
	public static String changeErrorSign(int val) {
		if(val == ERROR_SIGN_INVALID_I) return "";
		// The invalid marker 0xff is tested before the bit mask because 0xff & 0x03 is not zero
		// and would otherwise read as ON; other values are ON when either of the low two bits is
		// set.
		if((val & ERROR_SIGN_BIT_PTN_I) != 0) return ERROR_SIGN_ON;
		return ERROR_SIGN_OFF;
	}

	/**
	 * 数値から重故障集計状態の文字列に変換
	 * @param val
	 * @return 重故障集計状態
	 */
	public static String changeSeriousFailure(int val) {
		switch(val) {
		case SERIOUS_FAILURE_OFF_I:
			return SERIOUS_FAILURE_OFF;
		case SERIOUS_FAILURE_ON_I:
			return SERIOUS_FAILURE_ON;
		default:
			break;
		}
		return "";
	}

	/**
	 * 数値から制御系統流量の文字列に変換
	 * @param val
	 * @return 制御系統流量
	 */
	public static String changeSystemFlowRate(int val) {
		if(val < SYSTEM_FLOW_RATE_MIN) return "";
		if(val > SYSTEM_FLOW_RATE_MAX) return "";
		// This is also in tenths, so 999999 becomes "99999.9".
		float flow = val / 10.0f;
		return Float.toString(flow);
	}

	/**
	 * 数値から系統全冷却能力の文字列に変換
	 * @param val
	 * @return 系統全冷却能力
	 */
	public static String changeSystemPerformance(int val) {
		if(val < SYSTEM_PERFORMANCE_MIN) return "";
		if(val > SYSTEM_PERFORMANCE_MAX) return "";
		// The value is in hundredths and is formatted with integers instead of float, so 99999999
		// becomes exactly "999999.99".
		return toStringFixedPoint(val, 2, '.');
	}

	/**
	 * 数値から系統全消費電力の文字列に変換
	 * @param val
	 * @return 系統全消費電力
	 */
	public static String changeSystemPower(int val) {
		if(val < SYSTEM_POWER_MIN) return "";
		if(val > SYSTEM_POWER_MAX) return "";
		return toStringFixedPoint(val, 2, '.');
	}

	/**
	 * 数値から系統全COPの文字列に変換
	 * @param val
	 * @return 系統全COP
	 */
	public static String changeSystemCop(long val) {
		if(val < SYSTEM_COP_MIN) return "";
		if(val > SYSTEM_COP_MAX) return "";
		return toStringFixedPoint(val, 2, '.');
	}

	/**
	 * 数値を小数点数の文字列に変換
	 * @param val
	 * @param div 小数点区切り文字の後ろの桁数
	 * @param separator 小数点区切り文字
	 * @return 小数点数
	 */
	private static String toStringFixedPoint(long val, int div, char separator) {
		StringBuffer sb = new StringBuffer();
		boolean neg = false;
		if(val < 0) {
			val = -val;
			neg = true;
		}
		// Digits are appended lowest first and the buffer is reversed at the end, so the minus
		// sign is appended last to come out in front. For example 12345 with div 2 gives "123.45",
		// and 5 gives "0.05", because the do loop always writes at least one integer digit.
		for(int i = 0; i < div; i++) {
			sb.append((char)('0' + val%10));
			val /= 10;
		}
		sb.append(separator);
		do {
			sb.append((char)('0' + val%10));
			val /= 10;
		} while(val > 0);
		if(neg) sb.append('-');
		return sb.reverse().toString();
	}

	/**
	 * 文字列から運転状態の数値に変換
	 * @param drive
	 * @return 運転状態
	 */
	public static Integer checkDrive(String drive) {
		// Matching is exact and case-sensitive, and null returns null.
		if(DRIVE_OFF.equals(drive)) return new Integer(DRIVE_OFF_I);
		if(DRIVE_ON.equals(drive)) return new Integer(DRIVE_ON_I);
		return null;
	}

	/**
	 * 文字列から運転モードを数値に変換
	 * @param mode
	 * @return 運転モード
	 */
	public static Integer checkMode(String mode) {
		if(MODE_HEATING.equals(mode)) return new Integer(MODE_HEATING_I);
		if(MODE_COOLING.equals(mode)) return new Integer(MODE_COOLING_I);
		return null;
	}

	/**
	 * 文字列から雪対策運転限界設定を数値に変換
	 * @param fan
	 * @return 雪対策運転限界設定
	 */
	public static Integer checkSnowFanMode(String fan) {
		if(SNOW_FAN_MODE_NORMAL.equals(fan)) return new Integer(SNOW_FAN_MODE_NORMAL_I);
		if(SNOW_FAN_MODE_SNOW.equals(fan)) return new Integer(SNOW_FAN_MODE_SNOW_I);
		return null;
	}

	/**
	 * 文字列から設定温度を数値に変換
	 * @param temp
	 * @return 設定温度
	 */
	public static Short checkSetTemp(String temp) {
		try {
			Float f = new Float(temp);
			f *= 10.0f;
			// The negated comparisons also reject NaN, which fails every comparison. The input is
			// scaled to tenths before range checking, so "799.9" becomes 7999 and is still
			// accepted.
			if(!(f >= (float)SET_TEMP_MIN)) return null;
			if(!(f <= (float)SET_TEMP_MAX)) return null;
			// Rounding absorbs float error, so "25.5" times 10 is stored as 255 even if the
			// product is slightly off.
			short val = (short)Math.round(f.floatValue());
			return new Short(val);
		} catch(RuntimeException e) { return null; }
	}

	/**
	 * 文字列から外気温度による能力抑制上限設定を数値に変換
	 * @param max
	 * @return 外気温度による能力抑制上限設定
	 */
	public static Integer checkMaxSaveValue(String max) {
		try {
			Integer i = new Integer(max);
			if(i.intValue() < MAX_SAVE_VALUE_MIN) return null;
			if(i.intValue() > MAX_SAVE_VALUE_MAX) return null;
			return i;
		} catch(RuntimeException e) { return null; }
	}

}
