/*
 * Packs twelve two-byte time entries back to back in one array, either wrapping received bytes as
 * they are or copying from given ScheduleBaseTime objects. getTime slices the array back into
 * entries, and getData hands out the same array for sending.
 */
package belvinor.freezer.control;

/**
 * デフロスト基準時刻データ内容
 * @see FreezerControl
 */
public class ScheduleBaseDefrost {
	private static final int BASE_TIME_NUM_MAX = 12;
	// DATA
	protected static final int DATA_LEN = BASE_TIME_NUM_MAX*ScheduleBaseTime.DATA_LEN;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleBaseDefrost(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の時刻を設定して生成
	 * @param time 時刻の配列
	 */
	public ScheduleBaseDefrost(ScheduleBaseTime[] time) {
		Data = new byte[DATA_LEN];
		// Entries past the twelfth are dropped, and slots with no entry keep their zero bytes.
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
		// Always returns twelve entries, so unfilled slots come back as entries built from zero
		// bytes.
		ScheduleBaseTime[] ret = new ScheduleBaseTime[BASE_TIME_NUM_MAX];
		for (int i=0;i<BASE_TIME_NUM_MAX;i++) {
			byte[] data = new byte[ScheduleBaseTime.DATA_LEN];
			// Entry i sits at i*2, so entry 11 is bytes 22–23, the last pair of DATA_LEN 24.
			System.arraycopy(Data, i*ScheduleBaseTime.DATA_LEN, data, 0, ScheduleBaseTime.DATA_LEN);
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
