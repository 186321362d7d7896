/*
 * Holds a group number and its name, and converts them between a fixed 62-byte storage entry, an
 * XML element and a checked request value. The entry is one group byte, then one byte giving the
 * UTF-8 length of the name, then up to 60 name bytes padded with zeros. getGroupNameRecord reads
 * that layout and getStorageStyle writes it.
 */
package belvinor.freezer.database.structure;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class GroupNameRecord
{
    // タグ名
    private static final String TAG_NAME = "GroupNameRecord";

    // プロパティ名
    public static final String GROUP = "Group";
    public static final String NAME = "Name";

    // 名前文字数 最大
    private static final int NAME_MAX = 20;

    // 値
    private int Group;
    private String Name;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public GroupNameRecord(int group, String name)
	{
		Group = group;
		Name = name;
	}


 	//--------------------------------------------------
	// ファクトリメソッド
	//--------------------------------------------------
	public static GroupNameRecord getGroupNameRecord(ByteArrayInputStream in)
	{
		GroupNameRecord record;

		try {
			// NAME_MAX * 3 + 2 is 62: sixty name bytes plus the group and length bytes, requested
			// as a whole block even when the name is shorter.
			byte[] data = new byte[NAME_MAX * 3 + 2];

			if (in.read(data, 0, data.length) != data.length) {
				return null;
			}

			int group = data[0] & 0xff;
			int lenth = data[1] & 0xff;

			String name = null;

			try {
				// A length byte above 60 makes the String constructor run past the array and throw
				// an IndexOutOfBoundsException, which the outer catch turns into null.
				name = new String(data, 2, lenth, "UTF8");
			}
			catch (UnsupportedEncodingException e) {
				name = new String(data, 2, lenth);
			}

			record = new GroupNameRecord(group, name);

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

		// Encoded names longer than 60 bytes are cut to 60, so a 70-byte name stores 60 in the
		// length byte; shorter names leave the rest of the area zero.
		int length = Math.min(NAME_MAX * 3, name.length);

		byte[] storage = new byte[NAME_MAX * 3 + 2];

		storage[0] = (byte)Group;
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

		xml.addAttribute(new Attribute(GROUP, Integer.toString(Group)));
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
			// each still fit the 60-byte storage area. A null name throws and is caught, giving
			// null.
			if (name.length() > NAME_MAX) {
				return null;
			}
			return name;

		} catch (RuntimeException e) {
			return null;
		}
	}
}
