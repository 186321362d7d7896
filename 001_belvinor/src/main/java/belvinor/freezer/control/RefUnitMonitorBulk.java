package belvinor.freezer.control;

/**
 * レスポンス情報
 * @see FreezerControl
 */
public class RefUnitMonitorBulk {
	private static final int UNIT_NUM_MAX = 3;
	// 充填時のサイズ
	protected static final int DATA_LEN = 123;
	// DATA
	private byte[] Data = new byte[DATA_LEN];
	// 不明
	private static final int VALUE_INVALID = 255;
	private static final int VALUE_MIN = -7999;
	private static final int VALUE_MAX = 7999;
	// 周波数
	private static final int FREQUENCY_MIN = 0;
	private static final int FREQUENCY_MAX = 1020;
	// インバータ圧縮機情報に格納されている情報の個数
	private static final int INV_DATA_CNT = 32;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected RefUnitMonitorBulk(byte[] data) {
		// A short response leaves the tail of the 123-byte buffer zero. A long response is
		// truncated, so getters never index past DATA_LEN.
		int copyLength = Math.min(data.length, DATA_LEN);
		System.arraycopy(data, 0, Data, 0, copyLength);
	}

	/**
	 * ユニット数を取得
	 * @return ユニット数
	 */
	public int getUnitNum() {
		// The count is clamped to 3 because the buffer holds only three 32-byte inverter blocks
		// after the header.
		return Math.min(FreezerValueUtil.changeInt(Data[0]), UNIT_NUM_MAX);
	}

	/**
	 * 制御状態情報を取得
	 * @return 制御状態情報
	 */
	public Integer getControlMode() {
		return checkValue(Data[1]);
	}

	/**
	 * ヘッド需要レベルを取得
	 * @return ヘッド需要レベル
	 */
	public Integer getDemandLevel() {
		return checkValue(Data[6]);
	}

	/**
	 * ヘッド需要情報を取得
	 * @return ヘッド需要情報
	 */
	public Integer getDemandInfo() {
		return checkValue(Data[7]);
	}

	/**
	 * ヘッド需要モードを取得
	 * @return ヘッド需要モード
	 */
	public Integer getDemandMode() {
		return checkValue(Data[8]);
	}

	/**
	 * 低圧圧力 -7999～7999の値
	 * @return ヘッド頭低圧圧力
	 */
	public Integer getHeadLowPress() {
		return checkValue(Data[9], Data[10]);
	}

	/**
	 * 高圧圧力 -7999～7999の値
	 * @return ヘッド頭高圧圧力
	 */
	public Integer getHeadHighPress() {
		return checkValue(Data[11], Data[12]);
	}

	/**
	 * 飽和温度 -7999～7999の値
	 * @return ヘッド頭飽和温度
	 */
	public Integer getHeadSaturationTemp() {
		return checkValue(Data[13], Data[14]);
	}

	/**
	 * 目標凝縮温度 -7999～7999の値
	 * @return ヘッド頭目標凝縮温度
	 */
	public Integer getHeadTargetCondensationTemp() {
		return checkValue(Data[15], Data[16]);
	}

	/**
	 * 目標蒸発温度 -7999～7999の値
	 * @return ヘッド頭目標蒸発温度
	 */
	public Integer getHeadTargetEvaporationTemp() {
		return checkValue(Data[17], Data[18]);
	}

	/**
	 * 液管温度 -7999～7999の値
	 * @return ヘッド頭液管温度
	 */
	public Integer getHeadLiquidPipeTemp() {
		return checkValue(Data[19], Data[20]);
	}

	/**
	 * 吐出管温度 -7999～7999の値
	 * @return ヘッド頭吐出管温度
	 */
	public Integer getHeadDischargeTemp() {
		return checkValue(Data[21], Data[22]);
	}

	/**
	 * 吸入管温度 -7999～7999の値
	 * @return ヘッド頭吸入管温度
	 */
	public Integer getHeadSuctionTemp() {
		return checkValue(Data[23], Data[24]);
	}

	/**
	 * ヘッド頭圧縮機実周波数を取得
	 * @return ヘッド頭圧縮機実周波数
	 */
	public Integer getHeadCompFrequencyReal() {
		return checkFrequency(Data[25], Data[26]);
	}

	/**
	 * 各ユニットのインバータ圧縮機情報のリストを取得
	 * @return 各ユニットのインバータ圧縮機情報のリスト
	 */
	public RefUnitMonitorBulkSeparate[] getRefUnitMonitorBulkSeparate() {
		// ユニット数を取得
		int unitNum = getUnitNum();
		// 各ユニットのインバータ圧縮機情報のリストを格納するオブジェクトをインステンス
		RefUnitMonitorBulkSeparate[] separate = new RefUnitMonitorBulkSeparate[unitNum];
		for (int i=0;i<unitNum;i++) {
			// ユニットごとの制御状態情報を取得
			int controlMode = FreezerValueUtil.changeInt(Data[2+i]);
			// インバータ圧縮機情報切り出し
			byte[] data = new byte[INV_DATA_CNT];
			// The inverter blocks start at byte 27, so unit 2 spans 91..122, which is exactly the
			// last byte of DATA_LEN 123.
			System.arraycopy(Data, 27+(i*INV_DATA_CNT), data, 0, INV_DATA_CNT);
			separate[i] = new RefUnitMonitorBulkSeparate(controlMode, data);
		}
		return separate;
	}


	/**
	 * もらった値をチェックする
	 * FreezerValueUtil.changeInt()のラッパ
	 * @param b もらった値
	 * @return チェックした結果
	 */
	private static Integer checkValue(byte b) {
		int value = FreezerValueUtil.changeInt(b);
		// For single-byte fields only 255 is rejected. Every other value from 0 to 254 passes
		// through as is.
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
		// Two-byte values outside -7999..7999 come back as null, so callers must handle null for
		// any sensor that reports out of range.
		if ((value < VALUE_MIN) || (VALUE_MAX < value)) {
			// 範囲外
			return null;
		} else {
			return new Integer(value);
		}
	}

	/**
	 * もらった周波数値用の値をチェックする
	 * @param byte1 もらった値(上位)
	 * @param byte2 もらった値(下位)
	 * @return チェックした結果
	 */
	private static Integer checkFrequency(byte byte1, byte byte2) {
		int value = FreezerValueUtil.changeShort(byte1, byte2);
		// Frequency accepts only 0..1020, so a negative decoded value also yields null.
		if ((value < FREQUENCY_MIN) || (FREQUENCY_MAX < value)) {
			// 範囲外
			return null;
		} else {
			return new Integer(value);
		}
	}
}
