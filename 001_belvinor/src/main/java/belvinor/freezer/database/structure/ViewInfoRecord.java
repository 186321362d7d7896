/*
 * Holds a group's icon number and moves it between a three-byte storage entry, an XML element and
 * a validated request value. The entry is a zero byte, then the group byte, then the icon byte.
 * getViewInfoRecord reads that order and getStorageStyle writes it.
 */
package belvinor.freezer.database.structure;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class ViewInfoRecord
{
    // タグ名
    private static final String TAG_NAME = "ViewInfoRecord";

    // プロパティ名
    public static final String GROUP = "Group";
    public static final String ICON = "Icon";

    private static final int ICON_MIN = 0x00;
    /**
     * 0..255 is exactly the range one unsigned storage byte can hold, so a checked icon survives
     * the round trip through getStorageStyle and getViewInfoRecord unchanged.
     */
    private static final int ICON_MAX = 0xff;

    // 値
    private int Group;
    private int Icon;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public ViewInfoRecord(int group, int icon)
	{
		Group = group;
		Icon = icon;
	}


 	//--------------------------------------------------
	// ファクトリメソッド
	//--------------------------------------------------
	public static ViewInfoRecord getViewInfoRecord(ByteArrayInputStream in)
	{
		ViewInfoRecord record;

		try {
			// 先頭バイトは常に 0
			if (in.read() != 0) {
				// Taken both for a nonzero lead byte and for -1, which ByteArrayInputStream.read
				// returns on an empty stream.
				return null;
			}

			byte[] data = new byte[2];

			if (in.read(data, 0, data.length) != data.length) {
				return null;
			}

			// Masking undoes sign extension, so a stored 0xFF reads as icon 255 instead of -1.
			int group = data[0] & 0xff;
			int icon = data[1] & 0xff;

			record = new ViewInfoRecord(group, icon);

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
		byte[] storage = new byte[3];

		storage[0] = (byte)0;
		// Casting keeps only the low eight bits, so a group above 255 would be stored as its
		// remainder modulo 256.
		storage[1] = (byte)Group;
		storage[2] = (byte)Icon;

		return storage;
	}


	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		XmlObject xml = new XmlObject(TAG_NAME);

		xml.addAttribute(new Attribute(GROUP, Integer.toString(Group)));
		xml.addAttribute(new Attribute(ICON, Integer.toString(Icon)));

		return xml;
	}


	//--------------------------------------------------
	// 値チェック - リクエスト側
	//--------------------------------------------------

	// ICON
	public static Integer checkIcon(String icon)
	{
		try {
			// new Integer throws NumberFormatException for null, blank or text such as "0x10", and
			// the catch turns that into null; "300" parses but fails the range check.
			Integer value = new Integer(icon);

			if (!checkIcon(value.intValue())) {
				return null;
			}
			return value;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean checkIcon(int icon)
	{
		if (icon < ICON_MIN || icon > ICON_MAX) {
			return false;
		}
		return true;
	}
}
