/*
 * Decodes a unit's fixed-layout info bytes by position. Most getters turn one or more bytes into
 * uppercase two-digit hex text, and the two version getters insert a dot after the first byte.
 * getCapacityCode instead returns the byte's unsigned number. The array is stored as given, not
 * copied.
 */
package belvinor.openduet.control;

/**
 * ユニットの固有情報を保持するクラスです.<br>
 *
 */
public class MnetUnitInfo {
	/**
	 * The getters read indices 0 through 14, so a shorter array throws
	 * ArrayIndexOutOfBoundsException on the first getter that reaches past its end.
	 */
	private byte[] Data;

	protected static final int DATA_LEN = 15;

	protected MnetUnitInfo(byte[] data) {
		this.Data = data;
	}

	/**
	 * 属性コードを取得します.
	 *
	 * @return 属性コード
	 */
	public String getAttributeCode() {
		int code = Data[0] & 0xff;
		return changeHexString(code);
	}

	/**
	 * 機種コードを取得します.
	 *
	 * @return 機種コード
	 */
	public String getModelCode() {
		int code = Data[1] & 0xff;
		return changeHexString(code);
	}

	/**
	 * 設置場所コードを取得します.
	 *
	 * @return 設置場所コード
	 */
	public String getLocationCode() {
		int code = Data[2] & 0xff;
		return changeHexString(code);
	}

	/**
	 * 等級コードを取得します.
	 *
	 * @return 等級コード
	 */
	public String getTypeCode() {
		int code = Data[3] & 0xff;
		return changeHexString(code);
	}

	/**
	 * 型式名称を取得します.<br>
	 *
	 * @return 型式名称
	 */
	public String getModelName() {
		int t1 = Data[4] & 0xff;
		int t2 = Data[5] & 0xff;
		int t3 = Data[6] & 0xff;
		// Three bytes are joined with no separator, e.g. 0x12, 0x0A, 0xFF gives "120AFF".
		return new StringBuffer().append(changeHexString(t1))
		        .append(changeHexString(t2)).append(changeHexString(t3))
		        .toString();
	}

	/**
	 * M-NETバージョンを取得します.<br>
	 *
	 * @return M-NETバージョン
	 */
	public String getMnetVer() {
		int code = Data[7] & 0xff;
		return changeHexString(code);
	}

	/**
	 * ハードバージョンを取得します.<br>
	 *
	 * @return ハードバージョン
	 */
	public String getVerMain() {
		int t1 = Data[8] & 0xff;
		int t2 = Data[9] & 0xff;
		int t3 = Data[10] & 0xff;

		// A dot follows the first byte only, e.g. 0x01, 0x02, 0x30 gives "01.0230".
		return new StringBuffer().append(changeHexString(t1)).append(".")
		        .append(changeHexString(t2)).append(changeHexString(t3))
		        .toString();
	}

	/**
	 * ソフトバージョンを取得します.<br>
	 *
	 * @return ソフトバージョン
	 */
	public String getVerSub() {
		int t1 = Data[11] & 0xff;
		int t2 = Data[12] & 0xff;
		int t3 = Data[13] & 0xff;

		return new StringBuffer().append(changeHexString(t1)).append(".")
		        .append(changeHexString(t2)).append(changeHexString(t3))
		        .toString();
	}

	/**
	 * 能力コードを取得します.<br>
	 *
	 * @return 能力コード
	 */
	public int getCapacityCode() {
		return Data[14] & 0xff;
	}

	/**
	 * Each nibble is converted separately, so a leading zero is kept (0x0A gives "0A", not "A"),
	 * and the result is upper-cased because toHexString yields lowercase.
	 */
	private static String changeHexString(int code) {
		return new StringBuffer().append(
		        Integer.toHexString((code >> 4) & 0x0F)).append(
		        Integer.toHexString((code >> 0) & 0x0F)).toString()
		        .toUpperCase();
	}
}
