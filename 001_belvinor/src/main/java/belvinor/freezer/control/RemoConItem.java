package belvinor.freezer.control;

/**
 * 遠隔操作項目・設定温度
 * @see FreezerControl
 */
public class RemoConItem {
	// DATA
	protected static final int DATA_LEN = 2;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected RemoConItem(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 引数がnullならNONE可能
	 * @param driveItem 運転項目
	 * @param setTempItem 設定項目
	 */
	protected RemoConItem(Integer driveItem, Integer setTempItem) {
		// A null argument becomes 0xfe in its byte, meaning the item is left unchanged (NONE).
		this(changeData(driveItem, setTempItem));
	}

	/**
	 * フィールドDataを生成する(コンストラクタ用)
	 * 引数がnullならNONE(0xfe)を設定
	 * @param driveItem 運転項目
	 * @param setTempItem 設定項目
	 * @return フィールドData
	 */
	private static byte[] changeData(Integer driveItem, Integer setTempItem) {
		byte[] data = new byte[DATA_LEN];
		// The value -2 is the byte 0xfe, the NONE marker that stays when an argument is null.
		data[0] = -2;
		data[1] = -2;
		if (driveItem != null) {
			// byteValue keeps only the low 8 bits, so 256 would be sent as 0.
			data[0] = driveItem.byteValue();
		}
		if (setTempItem != null) {
			data[1] = setTempItem.byteValue();
		}
		return data;
	}

	/**
	 * 運転項目を取得
	 * @return 運転項目
	 */
	public int getDriveItem() {
		return FreezerValueUtil.changeInt(Data[0]);
	}

	/**
	 * 設定項目を取得
	 * @return 設定項目
	 */
	public int getSetTempItem() {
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
