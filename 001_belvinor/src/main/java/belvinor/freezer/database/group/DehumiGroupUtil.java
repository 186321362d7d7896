/*
 * Static parsers and formatters between the XML text of dehumidifier group settings and the
 * integer codes kept by the freezer manager. The check methods return null for any input they do
 * not accept, which DehumiGroup turns into an XML error. The change methods map codes back to
 * text, with a fixed default for unknown codes.
 */
package belvinor.freezer.database.group;

public class DehumiGroupUtil implements DehumiGroupTb {

	/*******************************
	 * コンストラクタ
	 *******************************/
	private DehumiGroupUtil() {
	}
	/*******************************
	 * DU制御情報チェック
	 *******************************/
	public static Integer checkDriveInfo(String driveInfo) {
		// Exact, case-sensitive match; null or any other text returns null.
		if (DRIVE_INFO_OFF.equals(driveInfo))
			return new Integer(DRIVE_INFO_OFF_I);
		else if (DRIVE_INFO_ON.equals(driveInfo))
			return new Integer(DRIVE_INFO_ON_I);
		else
			return null;
	}
	/*******************************
	 * 運転モードチェック
	 *******************************/
	public static Integer checkMode(String mode) {
		// Only four modes can be set; AUTOCOOL, AUTODEHUMI, AUTOMIX and null all return null.
		if (MODE_COOL.equals(mode))
			return new Integer(MODE_COOL_I);
		else if (MODE_FAN.equals(mode))
			return new Integer(MODE_FAN_I);
		else if (MODE_DEHUMI.equals(mode))
			return new Integer(MODE_DEHUMI_I);
		else if (MODE_AUTO.equals(mode))
			return new Integer(MODE_AUTO_I);
		else
			return null;
	}
	/*******************************
	 * 設定温度チェック
	 *******************************/
	public static Integer checkSetTemp(String setTempStr) {
		try {
			// The text is parsed as a double and scaled to tenths before the range test, then
			// rounded: "25.46" becomes 254.6 and then 255, while "800" becomes 8000, above 7999,
			// and returns null. NaN fails both comparisons, and null or unparsable text throws;
			// both end in null.
			double setTempD = (new Double(setTempStr)).doubleValue();
			setTempD *= 10;
			if ((setTempD >= SET_TEMP_MIN) && (setTempD <= SET_TEMP_MAX)) {
				long temp = Math.round(setTempD);
				int setTemp = (int) temp;
				return new Integer(setTemp);
			}
		} catch(RuntimeException ree) {
		}
		return null;
	}
	/*******************************
	 * 設定湿度チェック
	 *******************************/
	public static Integer checkSetHumi(String setHumiStr) {
		try {
			// Only whole numbers parse, so "50.5" returns null; 0 and 100 are both accepted.
			Integer setHumi = new Integer(setHumiStr);
			if ((setHumi.intValue() >= SET_HUMI_MIN) && (setHumi.intValue() <= SET_HUMI_MAX)) {
				return setHumi;
			}
		} catch(RuntimeException rte) {
		}
		return null;
	}
	/*******************************
	 * DU制御情報変換
	 *******************************/
	public static String changeDriveInfo(int driveInfo) {
		String ret = DRIVE_INFO_OFF;
		// Only 0 reads OFF; any other code reads ON.
		switch (driveInfo) {
		case DRIVE_INFO_OFF_I:
			ret = DRIVE_INFO_OFF;
			break;
		default:
			ret = DRIVE_INFO_ON;
			break;
		}
		return ret;
	}
	/*******************************
	 * 運転モード変換
	 *******************************/
	public static String changeMode(int mode) {
		// Unknown mode codes read as DEHUMI.
		String ret = MODE_DEHUMI;
		switch (mode) {
		case MODE_COOL_I:
			ret = MODE_COOL;
			break;
		case MODE_FAN_I:
			ret = MODE_FAN;
			break;
		case MODE_DEHUMI_I:
			ret = MODE_DEHUMI;
			break;
		case MODE_AUTO_I:
			ret = MODE_AUTO;
			break;
		case MODE_AUTOCOOL_I:
			ret = MODE_AUTOCOOL;
			break;
		case MODE_AUTODEHUMI_I:
			ret = MODE_AUTODEHUMI;
			break;
		case MODE_AUTOMIX_I:
			ret = MODE_AUTOMIX;
			break;
		default:
			ret = MODE_DEHUMI;
			break;
		}
		return ret;
	}
	/*******************************
	 * 設定湿度変換
	 *******************************/
	public static String changeSetHumi(Integer setHumi) {
		if (setHumi == null)
			return "";
		return setHumi.toString();
	}
	/*******************************
	 * スケジュール設定値
	 *******************************/
	public static String changeSchedule(boolean schedule) {
		String ret = SCHEDULE_OFF;
		if (schedule)
			ret = SCHEDULE_ON;
		else
			ret = SCHEDULE_OFF;
		return ret;
	}
	/*******************************
	 * モード値
	 *******************************/
	public static String changeSW(int sw) {
		String ret = SW_OFF;
		// Only 1 reads ON; any other value, including 2 or a negative one, reads OFF.
		switch (sw) {
		case SW_ON_I:
			ret = SW_ON;
			break;
		default:
			ret = SW_OFF;
			break;
		}
		return ret;
	}
}
