/*
 * Lays out a count byte followed by up to fifty five-byte yearly entries, so DATA_LEN is 1+50*5 =
 * 251. One constructor wraps received bytes; the other writes the count and copies each entry's
 * getData bytes in order. getDetail reads the count back and slices out that many entries.
 */
package belvinor.freezer.control;

/**
 * 年間スケジュールデータ内容
 * @see FreezerControl
 */
public class ScheduleYearly {
	private static final int DETAIL_NUM_MAX = 50;
	// DATA
	protected static final int DATA_LEN = 1 + DETAIL_NUM_MAX*ScheduleYearlyDetail.DATA_LEN;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleYearly(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の内容のスケジュールを生成してオブジェクト生成
	 * 50個を超えたデータは無視される
	 * @param yearlyDetail スケジュールの配列
	 */
	public ScheduleYearly(ScheduleYearlyDetail[] yearlyDetail) {
		int limit = Math.min(yearlyDetail.length, DETAIL_NUM_MAX);
		Data = new byte[DATA_LEN];
		// Storing the clipped count, not the array length, makes getDetail return exactly the
		// entries written.
		Data[0] = (byte)limit;
		for (int i=0;i<limit;i++) {
			System.arraycopy(yearlyDetail[i].getData(), 0, Data, 1+i*ScheduleYearlyDetail.DATA_LEN, ScheduleYearlyDetail.DATA_LEN);
		}
	}

	/**
	 * スケジュール数を取得
	 * もらった値がDETAIL_NUM_MAXを超えていたら、DETAIL_NUM_MAXが返る
	 * @return スケジュール数
	 */
	private int getDetailNum() {
		// A received count above fifty is held to fifty so slicing never runs past byte 250.
		return Math.min(FreezerValueUtil.changeInt(Data[0]), DETAIL_NUM_MAX);
	}

	/**
	 * 内容を返す
	 * 要素数はgetDetailNumの結果になる
	 * @return 内容
	 */
	public ScheduleYearlyDetail[] getDetail() {
		int len = getDetailNum();
		ScheduleYearlyDetail[] yearlyDetail =  new ScheduleYearlyDetail[len];
		for (int i=0;i<len;i++) {
			byte[] data = new byte[ScheduleYearlyDetail.DATA_LEN];
			// Entry i starts at 1+i*5; entry 2 takes bytes 11–15.
			System.arraycopy(Data, 1+i*ScheduleYearlyDetail.DATA_LEN, data, 0, ScheduleYearlyDetail.DATA_LEN);
			yearlyDetail[i] = new ScheduleYearlyDetail(data);
		}
		return yearlyDetail;
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
