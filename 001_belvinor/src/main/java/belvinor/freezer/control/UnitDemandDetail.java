package belvinor.freezer.control;

/**
 * 需要情報に含まれるもの
 * @see FreezerControl
 */
public class UnitDemandDetail {
	// DATA
	protected static final int DATA_LEN = 8;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected UnitDemandDetail(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の内容を設定して生成
	 * @param demandLevel デマンドレベル
	 * @param demandMode デマンドモード
	 * @param demandTemp デマンド目標温度
	 * @param demandFrequency デマンド前段
	 * @param demandTime デマンド後段
	 */
	public UnitDemandDetail(int demandLevel, int demandMode, int demandTemp, int demandFrequency, int demandTime) {
		Data = new byte[DATA_LEN];
		Data[0] = (byte)demandLevel;
		Data[1] = (byte)demandMode;
		// The temperature, front stage and rear stage are each two bytes, high byte first,
		// truncated to 16 bits.
		byte[] t = changeByte(demandTemp);
		Data[2] = t[0];
		Data[3] = t[1];
		byte[] f = changeByte(demandFrequency);
		Data[4] = f[0];
		Data[5] = f[1];
		byte[] tt = changeByte(demandTime);
		Data[6] = tt[0];
		Data[7] = tt[1];
	}

	/**
	 * デマンドレベルを取得
	 * @return デマンドレベル
	 */
	public int getDemandLevel() {
		return FreezerValueUtil.changeInt(Data[0]);
	}

	/**
	 * デマンドモードを取得
	 * @return デマンドモード
	 */
	public int getDemandMode() {
		return FreezerValueUtil.changeInt(Data[1]);
	}

	/**
	 * デマンド目標温度を取得
	 * @return デマンド目標温度
	 */
	public int getDemandTemp() {
		return FreezerValueUtil.changeShort(Data[2], Data[3]);
	}

	/**
	 * デマンド前段
	 * @return デマンド前段
	 */
	public int getDemandFrequency() {
		return FreezerValueUtil.changeShort(Data[4], Data[5]);
	}

	/**
	 * デマンド後段
	 * @return デマンド後段
	 */
	public int getDemandTime() {
		return FreezerValueUtil.changeShort(Data[6], Data[7]);
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}

	/**
	 * 値をbyte配列に変換する
	 * @param value 変換前の値
	 * @return 変換後のbyte配列(0:上位Byte, 1:下位Byte)
	 */
	private static byte[] changeByte(int value) {
		byte[] newData = new byte[2];
		// int値の下位2バイトをバイト配列に分解(0:上位Byte〜1:下位Byte)
		newData[0] = (byte)((value & 0x00ff00) >> 8);
		newData[1] = (byte)((value & 0x0000ff) >> 0);
		return newData;
	}
}
