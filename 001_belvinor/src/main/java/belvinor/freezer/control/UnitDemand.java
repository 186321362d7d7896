/*
 * Lays out a count byte followed by up to four eight-byte demand entries, giving DATA_LEN 1+4*8 =
 * 33. Building from UnitDemandDetail objects writes the clipped count then each entry's bytes;
 * getDetail reads the count, caps it and copies out one slice per entry.
 */
package belvinor.freezer.control;

/**
 * 需要情報
 * @see FreezerControl
 */
public class UnitDemand {
	private static final int DETAIL_NUM_MAX = 4;
	// DATA
	protected static final int DATA_LEN = 1 + DETAIL_NUM_MAX*UnitDemandDetail.DATA_LEN;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected UnitDemand(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の内容の需要情報を設定してオブジェクト生成
	 * 4個を超えたデータは無視される
	 * @param detail 内容の配列
	 */
	public UnitDemand(UnitDemandDetail[] detail) {
		int limit = Math.min(detail.length, DETAIL_NUM_MAX);
		Data = new byte[DATA_LEN];
		// The cast is lossless because limit is at most four.
		Data[0] = (byte)limit;
		for (int i=0;i<limit;i++) {
			// Each entry's getData array must hold at least eight bytes or arraycopy throws.
			System.arraycopy(detail[i].getData(), 0, Data, 1+i*UnitDemandDetail.DATA_LEN, UnitDemandDetail.DATA_LEN);
		}
	}

	/**
	 * 需要情報数を取得
	 * もらった値がDETAIL_NUM_MAXを超えていたら、DETAIL_NUM_MAXが返る
	 * @return 需要情報数
	 */
	private int getDetailNum() {
		// Capping at four keeps the slices within the 33 bytes even if a received count is larger.
		return Math.min(FreezerValueUtil.changeInt(Data[0]), DETAIL_NUM_MAX);
	}

	/**
	 * 内容を返す
	 * 要素数はgetDetailNumの結果になる
	 * @return 内容
	 */
	public UnitDemandDetail[] getDetail() {
		int len = getDetailNum();
		UnitDemandDetail[] detail =  new UnitDemandDetail[len];
		for (int i=0;i<len;i++) {
			byte[] data = new byte[UnitDemandDetail.DATA_LEN];
			// Entry 3 starts at 1+3*8 = 25 and ends at byte 32.
			System.arraycopy(Data, 1+i*UnitDemandDetail.DATA_LEN, data, 0, UnitDemandDetail.DATA_LEN);
			detail[i] = new UnitDemandDetail(data);
		}
		return detail;
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
