package belvinor.freezer.control;

/**
 * 設定温度(上下限値付)用
 * @see FreezerControl
 */
public class SetTempWithRange {
	// DATA
	protected static final int DATA_LEN = 6;
	private byte[] Data;
	private static final int VALUE_MIN = -7999;
	private static final int VALUE_MAX = 7999;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected SetTempWithRange(byte[] data) {
		Data = data;
	}

	/**
	 * 値の実際のバイトデータを取得(範囲外も含む)
	 * @return 値のデータ
	 */
	public int getValueDetail() {
		// The layout is value, upper limit, then lower limit, each two bytes with the high byte
		// first.
		return FreezerValueUtil.changeShort(Data[0], Data[1]);
	}

	/**
	 * 上限値の実際のバイトデータを取得(範囲外も含む)
	 * @return 値のデータ
	 */
	public int getHighDetail() {
		return FreezerValueUtil.changeShort(Data[2], Data[3]);
	}

	/**
	 * 下限値の実際のバイトデータを取得(範囲外も含む)
	 * @return 値のデータ
	 */
	public int getLowDetail() {
		return FreezerValueUtil.changeShort(Data[4], Data[5]);
	}

	/**
	 * 値の内容をチェックし、有効なものを返す(有効なものがなければnull)
	 * @return 値の内容
	 */
	public Integer getValue() {
		// Each of the three fields is checked on its own, so a null limit does not affect the
		// value.
		int value = getValueDetail();
		if (checkValue(value)) {
			return new Integer(value);
		} else {
			return null;
		}
	}

	/**
	 * 上限値の内容をチェックし、有効なものを返す(有効なものがなければnull)
	 * @return 値の内容
	 */
	public Integer getHigh() {
		int value = getHighDetail();
		if (checkValue(value)) {
			return new Integer(value);
		} else {
			return null;
		}
	}

	/**
	 * 下限値の内容をチェックし、有効なものを返す(有効なものがなければnull)
	 * @return 値の内容
	 */
	public Integer getLow() {
		int value = getLowDetail();
		if (checkValue(value)) {
			return new Integer(value);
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
