package belvinor.ecocute.control;

/**
 * ヒートポンプ制御仕様を保持します。
 */
public class HpControlBulk {
	/** コンストラクタ */
	protected HpControlBulk(int systemNo, byte[] data) {
		// The system number is kept as given; only HpManager checks that it lies in 1..24 before
		// building this object.
		SystemNo = systemNo;
		// Data is always DATA_LEN (53) bytes, so fixed-offset getters never go out of bounds even
		// when the source array is shorter.
		Data = new byte[DATA_LEN];
		// A short source leaves the tail zero-filled and a longer one is cut at 53 bytes; a null
		// source throws NullPointerException here.
		int length = Math.min(data.length, DATA_LEN);
		System.arraycopy(data, 0, Data, 0, length);
	}
	/**
	 * システム番号を取得します。
	 * @return データ
	 */
	public int getSystemNo() {
		return SystemNo;
	}	
	/**
	 * 運転／停止を取得します。
	 * @return データ
	 */
	public int getDrive() {
		return changeUnsignedInt(Data[0]);
	}
	/**
	 * 沸き上げモードを取得します。
	 * @return データ
	 */
	public int getMode() {
		return changeUnsignedInt(Data[1]);
	}
	/**
	 * 沸き上げ設定温度を取得します。
	 * @return データ
	 */
	public int getSetTemp() {
		// Two-byte values are big-endian and signed, so getters return -32768..32767.
		return changeSignedInt(Data[2], Data[3]);
	}
	/**
	 * 着雪防止運転／着霜防止運転を取得します。
	 * @return データ
	 */
	public int getSnowFanMode() {
		return changeUnsignedInt(Data[4]);
	}
	/**
	 * 強制沸き上げを取得します。
	 * @return データ
	 */
	public int getBoilMode() {
		return changeUnsignedInt(Data[5]);
	}
	/**
	 * 沸き上げ設定量を取得します。
	 * @return データ
	 */
	public int getSetAmount() {
		return changeSignedInt(Data[6], Data[7]);
	}
	/**
	 * 簡単操作運転を取得します。
	 * @return データ
	 */
	public int getDriveItem() {
		return changeUnsignedInt(Data[8]);
	}
	/**
	 * 太陽光発電エラー抑制を取得します。
	 * @return データ
	 */
	public int getErrorSign() {
		return changeUnsignedInt(Data[9]);
	}
	/**
	 * 機種コードを取得します。
	 * @return データ
	 */
	public int getModel() {
		return changeUnsignedInt(Data[10]);
	}
	/**
	 * 機種詳細コードを取得します。
	 * @return データ
	 */
	public int getSubModel() {
		return changeUnsignedInt(Data[11]);
	}
	/**
	 * 貯湯タンク形状を取得します。
	 * @return データ
	 */
	public int getTankType() {
		return changeUnsignedInt(Data[12]);
	}
	/**
	 * 昇温開始温度を取得します。
	 * @param index データを取得するインデックス
	 * @return データ
	 */
	public int getOnSensor(int index) {
		// Offset 12 + index overlaps the tank type at byte 12 when index is 0, and index 3
		// overlaps the first off-sensor byte at 15.
		return changeUnsignedInt(Data[12 + index]);
	}
	/**
	 * 昇温停止温度を取得します。
	 * @param index データを取得するインデックス
	 * @return データ
	 */
	public int getOffSensor(int index) {
		// Offset 15 + index; index 4 reaches byte 19, the first byte of getDifferential(1).
		return changeUnsignedInt(Data[15 + index]);
	}
	/**
	 * 貯湯運転起動温度・貯湯運転停止温度を取得します。
	 * @param index データを取得するインデックス
	 * @return データ
	 */
	public int getDifferential(int index) {
		// Index counts from 1: index 1 reads bytes 19-20 and index 3 reads bytes 23-24. Index 0 or
		// a value above 17 runs outside the array and throws ArrayIndexOutOfBoundsException.
		int start = 19 + (index - 1) * 2;
		return changeSignedInt(Data[start], Data[start + 1]);
	}
	/**
	 * 給湯温度設定温度を取得します。
	 * @return データ
	 */
	public int getOutletHWTemp() {
		return changeSignedInt(Data[25], Data[26]);
	}
	/**
	 * 実効温度設定を取得します。
	 * @return データ
	 */
	public int getEffectiveTemp() {
		return changeSignedInt(Data[27], Data[28]);
	}
	/**
	 * 湯切れ不安防止運転時間(時)を取得します。
	 * @return データ
	 */
	public int getStorageHour() {
		return changeUnsignedInt(Data[29]);
	}
	/**
	 * 湯切れ不安防止運転時間(分)を取得します。
	 * @return データ
	 */
	public int getStorageMinute() {
		return changeUnsignedInt(Data[30]);
	}
	/**
	 * 使い切り最低量を取得します。
	 * @return データ
	 */
	public int getMinimumAmount() {
		return changeSignedInt(Data[31], Data[32]);
	}
	/**
	 * 夜間パターン設定スイッチを取得します。
	 * @return データ
	 */
	public int getMode1SW() {
		return changeUnsignedInt(Data[33]);
	}
	/**
	 * 翌日予測パターン設定スイッチを取得します。
	 * @return データ
	 */
	public int getMode2SW() {
		return changeUnsignedInt(Data[34]);
	}
	/**
	 * 使い切れその他スイッチを取得します。
	 * @return データ
	 */
	public int getMode3SW() {
		return changeUnsignedInt(Data[35]);
	}
	/**
	 * 沸き上げ設定下限温度を取得します。
	 * @return データ
	 */
	public int getSetTempMin() {
		return changeSignedInt(Data[36], Data[37]);
	}
	/**
	 * 沸き上げ設定上限温度を取得します。
	 * @return データ
	 */
	public int getSetTempMax() {
		return changeSignedInt(Data[38], Data[39]);
	}
	/**
	 * タンク水温のセンサ数を取得します。
	 * @return データ
	 */
	public int getTankSensorNum() {
		return changeUnsignedInt(Data[40]);
	}
	/**
	 * 運転／停止差温下限温度値を取得します。
	 * @return データ
	 */
	public int getDifferentialMin() {
		return changeSignedInt(Data[41], Data[42]);
	}
	/**
	 * 運転／停止差温上限温度値を取得します。
	 * @return データ
	 */
	public int getDifferentialMax() {
		return changeSignedInt(Data[43], Data[44]);
	}
	/**
	 * 湯切れ不安防止時開始温度値を取得します。
	 * @return データ
	 */
	public int getStorageStartTemp() {
		return changeSignedInt(Data[45], Data[46]);
	}
	/**
	 * 湯切れ不安防止時停止温度値を取得します。
	 * @return データ
	 */
	public int getStorageEndTemp() {
		return changeSignedInt(Data[47], Data[48]);
	}
	/**
	 * 給湯温度下限温度値を取得します。
	 * @return データ
	 */
	public int getOutletHWTempMin() {
		return changeSignedInt(Data[49], Data[50]);
	}
	/**
	 * 給湯温度上限温度値を取得します。
	 * @return データ
	 */
	public int getOutletHWTempMax() {
		return changeSignedInt(Data[51], Data[52]);
	}
	
	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeUnsignedInt(byte input) {
		// The mask keeps the byte as 0..255, so 0xFF gives 255 and not -1.
		return (int) (input & 0x00FF);
	}
	/**
	 * バイトを所定の形にします。
	 * @param input1 元のデータ
	 * @param input2 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeSignedInt(byte input1, byte input2) {
		// The short cast restores the sign: 0x80 and 0x00 give -32768, and 0x01 and 0x2C give 300.
		return (short) ((input1 << 8) & 0xFF00 | (input2 << 0) & 0x00FF);
	}
	
	/** 仕様データ(制御部)の長さ */
	protected static final int DATA_LEN = 53;
	/** システム番号 */
	private int SystemNo;
	/** 仕様データ(制御部) */
	private byte[] Data;
}
