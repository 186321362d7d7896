package belvinor.ecocute.control;

/**
 * ヒートポンプ閲覧仕様を保持します。
 */
public class HpViewBulk {
	/** コンストラクタ */
	protected HpViewBulk(int systemNo, byte[] data) {
		// The system number is not checked here; HpManager validates it before building this
		// object.
		SystemNo = systemNo;
		// Data is always 76 bytes, so fixed offsets up to byte 75 stay in bounds. A short source
		// leaves zeros in the tail, and a null source throws NullPointerException.
		Data = new byte[DATA_LEN];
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
		// Two-byte fields are big-endian signed shorts in the range -32768..32767.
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
	 * ヒートポンプユニット状態表示を取得します。
	 * @return データ
	 */
	public int getStatus() {
		return changeUnsignedInt(Data[13]);
	}
	/**
	 * ヘッダ温度(ST1)を取得します。
	 * @return データ
	 */
	public int getHeadTemp() {
		return changeSignedInt(Data[14], Data[15]);
	}
	/**
	 * 貯湯温度(STO)を取得します。
	 * @return データ
	 */
	public int getStorageTemp() {
		return changeSignedInt(Data[16], Data[17]);
	}
	/**
	 * 外気温度(ST2)を取得します。
	 * @return データ
	 */
	public int getOutdoorTemp() {
		return changeSignedInt(Data[18], Data[19]);
	}
	/**
	 * 給水温度(ST3)を取得します。
	 * @return データ
	 */
	public int getInletTemp() {
		return changeSignedInt(Data[20], Data[21]);
	}
	/**
	 * 給湯温度(ST4)を取得します。
	 * @return データ
	 */
	public int getOutletTemp() {
		return changeSignedInt(Data[22], Data[23]);
	}
	/**
	 * タンク層温度を取得します。 優先順位
	 *	Bottom
	 *	↓
	 *	Top
	 * @param index データを取得するインデックス
	 * @return データ
	 */
	public int getSensorValue(int index) {
		// Index counts from 1: index 1 reads bytes 24-25 and index 12 reads bytes 46-47, just
		// before the sensor count at byte 48. Index 0 reads bytes 22-23, which belong to the
		// outlet temperature.
		int start = 24 + (index - 1) * 2;
		return changeSignedInt(Data[start], Data[start + 1]);
	}
	/**
	 * タンク層温度のセンサ数を取得します。
	 * @return データ
	 */
	public int getSensorNum() {
		return changeUnsignedInt(Data[48]);
	}
	/**
	 * 雪防中／霜防中を取得します。
	 * @return データ
	 */
	public int getCleaning() {
		return changeUnsignedInt(Data[49]);
	}
	/**
	 * 貯湯残量を取得します。
	 * @return データ
	 */
	public int getStorageAmount() {
		return changeSignedInt(Data[50], Data[51]);
	}
	/**
	 * ユニットステータスを取得します。
	 * @return データ
	 */
	public byte[] getUnitStatus() {
		// A fresh copy of bytes 52..67 is returned, so changes by the caller do not alter Data.
		byte[] data = new byte[16];
		System.arraycopy(Data, 52, data, 0, 16);
		return data;
	}
	/**
	 * 現在の電力平準化レベルを取得します。
	 * @return データ
	 */
	public int getPowerSaveNow() {
		return changeUnsignedInt(Data[68]);
	}
	/**
	 * 本日の残り時間の電力平準化レベルを取得します。
	 * @return データ
	 */
	public int getPowerSaveToday() {
		return changeUnsignedInt(Data[69]);
	}
	/**
	 * 翌日の電力平準化レベルを取得します。
	 * @return データ
	 */
	public int getPowerSaveTomorrow() {
		return changeUnsignedInt(Data[70]);
	}
	/**
	 * 明後日以降の電力平準化レベルを取得します。
	 * @return データ
	 */
	public int getPowerSaveAftTomrw() {
		return changeUnsignedInt(Data[71]);
	}
	/**
	 *  実効温度設定を取得します。
	 * @return データ
	 */
	public int getEffectiveTemp() {
		return changeSignedInt(Data[72], Data[73]);
	}
	/**
	 * 湯切れ不安防止運転時間(時)を取得します。
	 * @return データ
	 */
	public int getStorageHour() {
		return changeUnsignedInt(Data[74]);
	}
	/**
	 * 湯切れ不安防止運転時間(分)を取得します。
	 * @return データ
	 */
	public int getStorageMinute() {
		return changeUnsignedInt(Data[75]);
	}

	/**
	 * バイトを所定の形にします。
	 * @param input 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeUnsignedInt(byte input) {
		// The mask keeps the value as 0..255, so 0xFF gives 255.
		return (int) (input & 0x00FF);
	}
	/**
	 * バイトを所定の形にします。
	 * @param input1 元のデータ
	 * @param input2 元のデータ
	 * @return 変換後のデータ
	 */
	private static int changeSignedInt(byte input1, byte input2) {
		// The short cast makes the result signed: 0xFF and 0xF6 give -10.
		return (short) ((input1 << 8) & 0xFF00 | (input2 << 0) & 0x00FF);
	}
	
	/** 閲覧仕様データの長さ */
	protected static final int DATA_LEN = 76;
	/** システム番号 */
	private int SystemNo;
	/** 閲覧仕様データ */
	private byte[] Data;
}
