package belvinor.freezer.control;

/**
 * グループ情報
 * @see FreezerControl
 */
public class StructureInfoGroup {
	private static final int UNIT_MAX = 4;
	// DATA
	protected static final int DATA_LEN = 2 + UNIT_MAX;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected StructureInfoGroup(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意のデータを入れたオブジェクトを生成
	 * UNIT_MAXを超えたデータは無視される
	 * @param model 形名
	 * @param unitAddress ユニット情報の配列
	 */
	public StructureInfoGroup(int model, int[] unitAddress) {
		int limit = Math.min(unitAddress.length, UNIT_MAX);
		Data = new byte[DATA_LEN];
		Data[0] = (byte)model;
		// The count is clamped to 4. Addresses are truncated to one byte each.
		Data[1] = (byte)limit;
		for (int i=0;i<limit;i++) {
			Data[2+i] = (byte)unitAddress[i];
		}
	}

	/**
	 * 形名を取得
	 * @return 形名
	 */
	public int getModel() {
		return FreezerValueUtil.changeInt(Data[0]);
	}

	/**
	 * ユニット数を取得
	 * @return ユニット数
	 */
	private int getUnitNum() {
		// The count byte is clamped to 4 so that getAddress never reads past DATA_LEN.
		return Math.min(FreezerValueUtil.changeInt(Data[1]), UNIT_MAX);
	}

	/**
	 * 各ユニットアドレスの配列を取得
	 * @return 各ユニットアドレスの配列
	 */
	public int[] getAddress() {
		int unitNum = getUnitNum();
		int[] address = new int[unitNum];
		for (int i=0;i<address.length;i++) {
			address[i] = FreezerValueUtil.changeInt(Data[2+i]);
		}
		return address;
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}
}
