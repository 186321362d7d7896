package belvinor.freezer.control;

/**
 * 営業/非営業パターンデフォルトデータ内容に含まれるもの
 * @see FreezerControl
 */
public class SchedulePatternDetail {
	// DATA
	protected static final int DATA_LEN = 5;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected SchedulePatternDetail(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の設定値を入れて生成
	 * @param controlMode 制御
	 * @param hour 時
	 * @param minute 分
	 * @param setbackTemp セットバック温度
	 */
	public SchedulePatternDetail(int controlMode, int hour, int minute, int setbackTemp) {
		// The layout is control, hour, minute, then the setback temperature as two bytes with the
		// high byte first.
		Data = new byte[DATA_LEN];
		Data[0] = (byte)controlMode;
		Data[1] = (byte)hour;
		Data[2] = (byte)minute;
		// A negative setback such as -50 is stored as 0xFF 0xCE. How it reads back depends on
		// changeShort.
		byte[] b = changeByte(setbackTemp);
		Data[3] = b[0];
		Data[4] = b[1];
	}

	/**
	 * 制御を返す
	 * @return 制御
	 */
	public int getControlMode() {
		return FreezerValueUtil.changeInt(Data[0]);
	}
	/**
	 * 時を返す
	 * @return 時
	 */
	public int getHour() {
		return FreezerValueUtil.changeInt(Data[1]);
	}

	/**
	 * 分を返す
	 * @return 分
	 */
	public int getMinute() {
		return FreezerValueUtil.changeInt(Data[2]);
	}

	/**
	 * セットバック温度を返す
	 * @return セットバック温度
	 */
	public int getSetbackTemp() {
		return FreezerValueUtil.changeShort(Data[3], Data[4]);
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
