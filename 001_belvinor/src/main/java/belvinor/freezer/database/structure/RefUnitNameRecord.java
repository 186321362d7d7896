/*
 * Holds a unit address and its name, and converts them between a fixed 62-byte storage entry, an
 * XML element and a checked request value. The entry is an address byte, then a byte with the
 * name's UTF-8 length, then the name in up to 60 bytes with zero padding. getRefUnitNameRecord and
 * getStorageStyle must agree on that layout.
 */
package belvinor.freezer.database.structure;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class RefUnitNameRecord
{
    // タグ名
    private static final String TAG_NAME = "RefUnitNameRecord";

    // プロパティ名
    public static final String ADDRESS = "Address";
    public static final String NAME = "Name";

    // 名前文字数 最大
    private static final int NAME_MAX = 20;

    // 値
    private int Address;
    private String Name;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public RefUnitNameRecord(int address, String name)
	{
		Address = address;
		Name = name;
	}


 	//--------------------------------------------------
	// ファクトリメソッド
	//--------------------------------------------------
	public static RefUnitNameRecord getRefUnitNameRecord(ByteArrayInputStream in)
	{
		RefUnitNameRecord record;

		try {
			// Requests the whole 62-byte block, so a stream with fewer bytes left yields null, and
			// the next entry starts right after this one.
			byte[] data = new byte[NAME_MAX * 3 + 2];

			if (in.read(data, 0, data.length) != data.length) {
				return null;
			}

			// Only one byte holds the address, so values read back range over 0..255.
			int address = data[0] & 0xff;
			int lenth = data[1] & 0xff;

			String name = null;

			try {
				// A length byte above 60 runs past the array and throws, and the outer catch turns
				// that into null.
				name = new String(data, 2, lenth, "UTF8");
			}
			catch (UnsupportedEncodingException e) {
				name = new String(data, 2, lenth);
			}

			record = new RefUnitNameRecord(address, name);

		} catch (RuntimeException e) {
			return null;
		}

		return record;
	}


	//--------------------------------------------------
	// マッピング
	//--------------------------------------------------
	public byte[] getStorageStyle()
	{
		byte[] name = null;

		try {
			name = Name.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException e) {
			name = Name.getBytes();
		}

		// Encoded names longer than 60 bytes are cut to 60; for example, a 75-byte name stores
		// length 60.
		int length = Math.min(NAME_MAX * 3, name.length);

		byte[] storage = new byte[NAME_MAX * 3 + 2];

		storage[0] = (byte)Address;
		storage[1] = (byte)length;

		System.arraycopy(name, 0, storage, 2, length);

		return storage;
	}


	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		XmlObject xml = new XmlObject(TAG_NAME);

		xml.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));
		xml.addAttribute(new Attribute(NAME, Name));

		return xml;
	}


	//--------------------------------------------------
	// 値チェック - リクエスト側
	//--------------------------------------------------
	public static String checkName(String name)
	{
		try {
			// Counts UTF-16 characters, not bytes. Twenty characters of at most three UTF-8 bytes
			// each fit the 60-byte area. A null name throws and is caught, giving null.
			if (name.length() > NAME_MAX) {
				return null;
			}
			return name;

		} catch (RuntimeException e) {
			return null;
		}
	}
}
