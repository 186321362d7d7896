package belvinor.freezer.control;

/**
 * 年間スケジュールデータ内容に含まれるもの
 * @see FreezerControl
 */
public class ScheduleYearlyDetail {
	// DATA
	protected static final int DATA_LEN = 5;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleYearlyDetail(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の設定値を入れて生成
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param pattern パターン
	 */
	public ScheduleYearlyDetail(int year, int month, int day, int pattern) {
		Data = new byte[DATA_LEN];
		// The year is stored in two bytes, high byte first. For example, 2000 becomes 0x07 0xD0.
		byte[] b = changeByte(year);
		Data[0] = b[0];
		Data[1] = b[1];
		// Month, day and pattern are each truncated to one byte.
		Data[2] = (byte)month;
		Data[3] = (byte)day;
		Data[4] = (byte)pattern;
	}

	/**
	 * 年を取得
	 * @return 年
	 */
	public int getYear() {
		return FreezerValueUtil.changeShort(Data[0], Data[1]);
	}

	/**
	 * 月を取得
	 * @return 月
	 */
	public int getMonth() {
		return FreezerValueUtil.changeInt(Data[2]);
	}

	/**
	 * 日を取得
	 * @return 日
	 */
	public int getDay() {
		return FreezerValueUtil.changeInt(Data[3]);
	}

	/**
	 * パターンを取得
	 * @return パターン
	 */
	public int getPattern() {
		return FreezerValueUtil.changeInt(Data[4]);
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

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
