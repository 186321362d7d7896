package belvinor.freezer.control;

/**
 * センサ情報用
 * @see FreezerControl
 */
public class SensorTemp {
	// DATA
	protected static final int DATA_LEN = 2;
	private byte[] Data;
	private static final int VALUE_MIN = -7999;
	private static final int VALUE_MAX = 7999;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected SensorTemp(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 受信データの配列のoffset位置から2バイトを切り出して生成
	 * @param data データ
	 * @param offset 切り出し開始位置
	 */
	protected SensorTemp(byte[] data, int offset) {
		byte[] b = new byte[2];
		// This copies 2 bytes from offset. offset+2 must not exceed data.length, or arraycopy
		// throws.
		System.arraycopy(data, offset, b, 0, b.length);
		Data = b;
	}

	/**
	 * 値の実際のバイトデータを取得(範囲外も含む)
	 * @return 値のデータ
	 */
	public int getValueDetail() {
		// The raw value is returned without any range check, so it can lie outside -7999..7999.
		return FreezerValueUtil.changeShort(Data[0], Data[1]);
	}

	/**
	 * 値の内容をチェックし、有効なものを返す(有効なものがなければnull)
	 * @return 値の内容
	 */
	public Integer getValue() {
		int value = getValueDetail();
		if (checkValue(value)) {
			// The short cast changes nothing here, since the check has already limited the value
			// to -7999..7999.
			return new Integer((short)value);
		} else {
			return null;
		}
	}

	/**
	 * 値が範囲内かどうか調べる
	 * @param value 値
	 * @return 範囲内ならtrue
	 */
	private static boolean checkValue(int value) {
		if ((VALUE_MIN <= value)&&(value <= VALUE_MAX)) {
			return true;
		} else {
			return false;
		}
	}
}
