package belvinor.freezer.control;

/**
 * レスポンス情報
 * @see FreezerControl
 */
public class RefUnitMonitorBulkSeparate {
	// インバータ個数のDATA
	protected static final int DATA_LEN = 32;
	// フィールド
	private int ControlMode;	// 制御状態情報
	/**
	 * The array is kept by reference and not copied. The 32 bytes are indexed directly, so a
	 * shorter array throws on access.
	 */
	private byte[] Data;	// DATA
	// 以下不明な値、範囲制限
	private static final int VALUE_INVALID = 255;
	private static final int VALUE_MIN = -7999;
	private static final int VALUE_MAX = 7999;
	// ％制限
	private static final int PERCENT_MIN = 0;
	private static final int PERCENT_MAX = 100;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param controlMode 制御状態情報
	 * @param data データ
	 */
	protected RefUnitMonitorBulkSeparate(int controlMode, byte[] data) {
		ControlMode = controlMode;
		Data = data;
	}

	/**
	 * 制御情報
	 * @return 制御情報
	 */
	public int getControlMode() {
		// This value is not range-checked, unlike the other getters.
		return ControlMode;
	}

	/**
	 * 吐出管温度 -7999～7999の値
	 * @return 吐出管温度
	 */
	public Integer getDischargeTemp() {
		return checkValue(Data[0], Data[1]);
	}

	/**
	 * PFC殻温 -7999～7999の値
	 * @return PFC殻温
	 */
	public Integer getShellTemp() {
		return checkValue(Data[2], Data[3]);
	}

	/**
	 * 外気温度 -7999～7999の値
	 * @return 外気温度
	 */
	public Integer getOutdoorTemp() {
		return checkValue(Data[4], Data[5]);
	}

	/**
	 * 吸入管温度 -7999～7999の値
	 * @return 吸入管温度
	 */
	public Integer getSuctionTemp() {
		return checkValue(Data[6], Data[7]);
	}

	/**
	 * 液配管温度 -7999～7999の値
	 * @return 液配管温度
	 */
	public Integer getLiquidPipeTemp() {
		return checkValue(Data[8], Data[9]);
	}

	/**
	 * 高圧圧力 -7999～7999の値
	 * @return 高圧圧力
	 */
	public Integer getHighPress() {
		return checkValue(Data[10], Data[11]);
	}

	/**
	 * 低圧圧力 -7999～7999の値
	 * @return 低圧圧力
	 */
	public Integer getLowPress() {
		return checkValue(Data[12], Data[13]);
	}

	/**
	 * 直流電流 -7999～7999の値
	 * @return 直流電流
	 */
	public Integer getDirectCurrent() {
		return checkValue(Data[14], Data[15]);
	}

	/**
	 * バス電圧 -7999～7999の値
	 * @return バス電圧
	 */
	public Integer getBusVoltage() {
		return checkValue(Data[16], Data[17]);
	}

	/**
	 * 凝縮温度 -7999～7999の値
	 * @return 凝縮温度
	 */
	public Integer getCondensationTemp() {
		return checkValue(Data[18], Data[19]);
	}

	/**
	 * 蒸発温度 -7999～7999の値
	 * @return 蒸発温度
	 */
	public Integer getEvaporationTemp() {
		return checkValue(Data[20], Data[21]);
	}

	/**
	 * アキュムレータレベル
	 * @return アキュムレータレベル
	 */
	public Integer getAccumulationLevel() {
		return checkValue(Data[22]);
	}

	/**
	 * 目標凝縮温度 -7999～7999の値
	 * @return 目標凝縮温度
	 */
	public Integer getTargetCondensationTemp() {
		return checkValue(Data[23], Data[24]);
	}

	/**
	 * 目標蒸発温度 -7999～7999の値
	 * @return 目標蒸発温度
	 */
	public Integer getTargetEvaporationTemp() {
		return checkValue(Data[25], Data[26]);
	}

	/**
	 * 圧縮機周波数目標を取得
	 * @return 圧縮機周波数目標
	 */
	public Integer getCompFrequencyTemporary() {
		// Both frequencies are read as single bytes checked only against 255. This differs from
		// the two-byte frequency in RefUnitMonitorBulk.
		return checkValue(Data[27]);
	}

	/**
	 * ファン
	 * @return ファン
	 */
	public Integer getFan() {
		// The fan byte is valid only from 0 to 100. Anything above that, including 255, yields
		// null.
		return checkPercent(Data[28]);
	}

	/**
	 * 圧縮機実周波数を取得
	 * @return 圧縮機実周波数
	 */
	public Integer getCompFrequencyReal() {
		return checkValue(Data[29]);
	}

	/**
	 * インジェクションLEV開度 -7999～7999の値
	 * @return インジェクションLEV開度
	 */
	public Integer getInjLevOpening() {
		return checkValue(Data[30], Data[31]);
	}


	/**
	 * もらった値をチェックする
	 * FreezerValueUtil.changeInt()のラッパ
	 * @param b もらった値
	 * @return チェックした結果
	 */
	private static Integer checkValue(byte b) {
		int value = FreezerValueUtil.changeInt(b);
		if (value == VALUE_INVALID) {
			// 不明な値
			return null;
		} else {
			return new Integer(value);
		}
	}

	/**
	 * もらった値をチェックする
	 * FreezerValueUtil.changeShort()のラッパ
	 * @param byte1 もらった値(上位)
	 * @param byte2 もらった値(下位)
	 * @return チェックした結果
	 */
	private static Integer checkValue(byte byte1, byte byte2) {
		int value = FreezerValueUtil.changeShort(byte1, byte2);
		if ((value < VALUE_MIN) || (VALUE_MAX < value)) {
			// 範囲外
			return null;
		} else {
			return new Integer(value);
		}
	}

	/**
	 * もらった％値をチェックする
	 * FreezerValueUtil.changeInt()のラッパ
	 * @param b もらった値
	 * @return チェックした結果
	 */
	private static Integer checkPercent(byte b) {
		int value = FreezerValueUtil.changeInt(b);
		// The byte is read through changeInt, as in checkValue's 255 test, so values are compared
		// on that 0..255 scale.
		if ((value < PERCENT_MIN) || (PERCENT_MAX < value)) {
			// 範囲外
			return null;
		} else {
			return new Integer(value);
		}
	}
}
