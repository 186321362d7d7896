/*
 * Holds one area number and its name and converts it between a stored 63-byte block, an AttrRecord
 * for XML output, and a checked name string. The block is a kind byte of 0, the area byte, a
 * length byte, then a 60-byte UTF-8 slot sized for 20 characters at up to 3 bytes each.
 * getAreaRecord reads exactly what getStorageStyle writes.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

// エリアグループの定義情報
public class AreaRecord implements Serializable {
	public static final String AREA_RECOED	= "AreaRecord"; // テーブル名
	public static final String AREA			= "Area";
	public static final String AREA_NAME	= "AreaName";

	private static final int AREA_NAME_MAX = 20;   // エリア名文字列最大値

	private int Area; // エリア
	private String AreaName; // エリア名

	public AreaRecord(int Area, String AreaName) {
		this.Area = Area;
		this.AreaName = AreaName;
	}

	/**
	 * Returns null for a kind other than 0, for a short read, or for a length byte above 60, which
	 * makes the String constructor throw.
	 */
	public static AreaRecord getAreaRecord(ByteArrayInputStream bais) {
		try {
			// 種別チェック
			if (bais.read() != 0)
				return null;
			// 値を取り出す(エリア名は1文字あたり3バイト分の領域)
			byte b[] = new byte[1 + 1 + AREA_NAME_MAX * 3];
			if (bais.read(b, 0, b.length) != b.length)
				return null;
			int i;
			i = (int)b[0] & 0x000000ff;
			int Area = i;
			i = (int)b[1] & 0x000000ff;
			int len1 =  i;
			String AreaName;
			try {
				AreaName = new String(b, 2, len1, "UTF8");
			} catch (UnsupportedEncodingException e) {
				AreaName = new String(b, 2, len1);
			}
			return new AreaRecord(Area, AreaName);
		} catch (RuntimeException e) { return null; }
	}

	public byte[] getStorageStyle() {
		byte b2[] = null;
		try {
			b2 = AreaName.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			b2 = AreaName.getBytes();
		}
		// Encoded bytes past 60 are dropped and the rest of the slot stays zero.
		int len = AREA_NAME_MAX * 3;
		len = Math.min(len, b2.length);
		byte b[] = new byte[1 + 1 + 1 + AREA_NAME_MAX * 3];
		int cnt = 0;
		b[cnt++] = 0;
		b[cnt++] = (byte)Area;
		// AreaName
		b[cnt++] = (byte)len;
		// データ
		System.arraycopy(b2, 0, b, cnt , len);

		return b;
	}

	// エリアを返す。
	public int getArea() {
		return Area;
	}

	// エリア名を返す。
	public String getAreaName() {
		return AreaName;
	}

	// 自分を表すrecordエレメントを構成する。
	public AttrRecord getAttrRecord() {
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(AREA, Integer.toString(Area)));
		record.addElement(new Attr(AREA_NAME, AreaName));
		record.trimToSize();
		return record;
	}
	// 自分を表すrecordエレメントを構成する。
	static public AttrRecord getAttrRecord(String area, String areaName) {
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(AREA, area));
		record.addElement(new Attr(AREA_NAME, areaName));
		record.trimToSize();
		return record;
	}

	// エリア名の値を検査する。
	// 正しければ、そのエリア名を返す。
	// 誤っていれば、nullを返す。
	public static String checkAreaName(String areaName) {
		try {
			if (areaName.length() > AREA_NAME_MAX)
				return null;
			return areaName;
		} catch (RuntimeException e) {}
		return null;
	}
}
