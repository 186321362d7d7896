package belvinor.freezer.control;

/**
 * デマンド基準時刻
 * @see FreezerControl
 */
public class ScheduleBaseTime {
	// DATA
	protected static final int DATA_LEN = 2;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleBaseTime(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の時刻を設定して生成
	 * @param hour 時
	 * @param minute 分
	 */
	public ScheduleBaseTime(int hour, int minute) {
		Data = new byte[DATA_LEN];
		// Minute comes first and hour second on the wire. Each is truncated to its low 8 bits.
		Data[0] = (byte)minute;
		Data[1] = (byte)hour;
	}

	/**
	 * 分を返す
	 * @return 分
	 */
	public int getMinute() {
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
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
