/*
 * Holds four two-byte time entries back to back in one array, built from received bytes or from
 * ScheduleBaseTime objects. getTime rebuilds the entries from copied slices, and getData returns
 * the array itself.
 */
package belvinor.freezer.control;

/**
 * 基準スケジュールデータ内容内に含まれるもの
 * @see FreezerControl
 */
public class ScheduleBaseNormal {
	private static final int BASE_TIME_NUM_MAX = 4;
	// DATA
	protected static final int DATA_LEN = BASE_TIME_NUM_MAX*ScheduleBaseTime.DATA_LEN;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleBaseNormal(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の時刻を設定して生成
	 * @param time 時刻の配列
	 */
	public ScheduleBaseNormal(ScheduleBaseTime[] time) {
		Data = new byte[DATA_LEN];
		// A longer array is cut to four, and a shorter one leaves the trailing slots as zero
		// bytes.
		int limit = Math.min(time.length, BASE_TIME_NUM_MAX);
		for (int i=0;i<limit;i++) {
			System.arraycopy(time[i].getData(), 0, Data, i*ScheduleBaseTime.DATA_LEN, ScheduleBaseTime.DATA_LEN);
		}

	}

	/**
	 * 時刻の配列を返す
	 * @return 時刻の配列
	 */
	public ScheduleBaseTime[] getTime() {
		// No count byte is stored, so this always yields four entries, including unfilled zero
		// slots.
		ScheduleBaseTime[] ret = new ScheduleBaseTime[BASE_TIME_NUM_MAX];
		for (int i=0;i<BASE_TIME_NUM_MAX;i++) {
			byte[] data = new byte[ScheduleBaseTime.DATA_LEN];
			// Entry 3 starts at byte 6 and ends at byte 7, the end of DATA_LEN 8.
			System.arraycopy(Data, 0 + i*ScheduleBaseTime.DATA_LEN, data, 0, ScheduleBaseTime.DATA_LEN);
			ret[i] = new ScheduleBaseTime(data);
		}
		return ret;
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
