/*
 * Wraps a received byte array whose first byte is a unit count and whose following bytes hold two
 * bytes per unit, and splits it into one detail object per unit.
 */
package belvinor.freezer.control;

/**
 * レスポンス情報
 * @see FreezerControl
 */
public class RefSystemInfoReverse {
	private static final int UNIT_NUM_MAX = 8;
	// DATA
	protected static final int DATA_LEN = 17;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected RefSystemInfoReverse(byte[] data) {
		Data = data;
	}

	/**
	 * ユニット数を取得
	 * @return ユニット数
	 */
	private int getUnitNum() {
		// Capped at 8 so reads stay inside DATA_LEN 17, which is 1 count byte plus 8 units of 2
		// bytes.
		return Math.min(FreezerValueUtil.changeInt(Data[0]), UNIT_NUM_MAX);
	}

	/**
	 * 各ユニット情報（詳細）のリストを取得
	 * @return 各ユニット情報（詳細）のリスト
	 */
	public RefSystemInfoDetail[] getDetail() {
		int unitNum = getUnitNum();
		RefSystemInfoDetail[] detail = new RefSystemInfoDetail[unitNum];
		for (int i=0;i<unitNum;i++) {
			byte[] data = new byte[2];
			// Unit i starts at byte 1+i*2; with a count of 3 the slices are bytes 1–2, 3–4 and
			// 5–6.
			System.arraycopy(Data, 1+(i*2), data, 0, 2);
			detail[i] = new RefSystemInfoDetail(data);
		}
		return detail;
	}
}
