package belvinor.freezer.control;

/**
 * 親子機情報
 * @see FreezerControl
 */
public class UnitAttribute {
	protected static final int DATA_LEN = 4;
	// フィールド
	private byte[] Data;
	// 各形名を代入しているbyteが格納されている場所
	private static final int MODEL_INDEX = 0;
	// 形名
	public static final int MODEL_CC = 0x88;	// 冷蔵用室内ユニット
	/**
	 * The model codes compare against getModel, which returns the byte through changeInt.
	 */
	public static final int MODEL_CS = 0x9d;			// 冷蔵用集中コントローラ
	public static final int MODEL_OC = 0x83;	// 室外ユニット
	public static final int MODEL_OS = 0x9b;	// 室外用集中コントローラ
	public static final int MODEL_DU = 0xb4;	// 折り返しユニット
	// 主従情報を代入しているbyteが格納されている場所
	private static final int MAIN_SUB_INDEX = 2;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected UnitAttribute(byte[] data) {
		Data = data;
	}

	/**
	 * 形名を取得
	 * @return 形名
	 */
	public int getModel() {
		return FreezerValueUtil.changeInt(Data[MODEL_INDEX]);
	}

	/**
	 * 主従情報を取得
	 * @return 主従情報
	 */
	public int getMainSub() {
		// The main/sub flag is read from byte 2. Bytes 1 and 3 are not read here.
		return FreezerValueUtil.changeInt(Data[MAIN_SUB_INDEX]);
	}
}
