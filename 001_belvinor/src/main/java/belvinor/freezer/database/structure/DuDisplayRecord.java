/*
 * Holds one group's display switch and moves it between three forms: a three-byte storage entry,
 * an XML element, and the ON/OFF request text. getDuDisplayRecord reads the storage entry and
 * getStorageStyle writes it, toXmlObject builds the element, and checkDisplay turns the request
 * text into its integer code. The storage layout is a zero byte, then the group byte, then the
 * display byte, so the factory and getStorageStyle must keep that order matching.
 */
package belvinor.freezer.database.structure;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class DuDisplayRecord
{
    // タグ名
    private static final String TAG_NAME = "DuDisplayRecord";

    // 属性名
    public static final String GROUP = "Group";
    public static final String DISPLAY = "Display";

    // 値 Display - 外部キー
    private static final int DISPLAY_OFF_I = 0;
    private static final int DISPLAY_ON_I = 1;
    private static final String DISPLAY_OFF = "OFF";
    private static final String DISPLAY_ON = "ON";

    // 属性値
    private int Group;
    private int Display;


	//--------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------
	public DuDisplayRecord(int group, int display)
	{
		Group = group;
		Display = display;
	}


 	//--------------------------------------------------
	// ファクトリメソッド
	//--------------------------------------------------
	public static DuDisplayRecord getDuDisplayRecord(ByteArrayInputStream in)
	{
		DuDisplayRecord record;

		try {
			// 先頭バイトは常に 0
			if (in.read() != 0) {
				// Reached both for a nonzero lead byte and for -1, which ByteArrayInputStream.read
				// returns once the stream is empty.
				return null;
			}

			byte[] data = new byte[2];

			// A short read with fewer than two bytes left gives null rather than a partial record.
			if (in.read(data, 0, data.length) != data.length) {
				return null;
			}

			// Masking with 0xff turns the signed bytes back into 0..255, so a stored byte 0xC8
			// reads as group 200, not -56.
			int group = data[0] & 0xff;
			int display = data[1] & 0xff;

			record = new DuDisplayRecord(group, display);

		} catch (RuntimeException e) {
			// A null stream or any other RuntimeException also ends in null, so null is the single
			// failure result.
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
		// The casts keep only the low eight bits, so group 300 is stored as 44; values must stay
		// within 0..255 to read back unchanged.
		storage[1] = (byte)Group;
		storage[2] = (byte)Display;

		return storage;
	}


	//--------------------------------------------------
	// XML
	//--------------------------------------------------
	public XmlObject toXmlObject()
	{
		XmlObject xml = new XmlObject(TAG_NAME);

		xml.addAttribute(new Attribute(GROUP, Integer.toString(Group)));
		xml.addAttribute(new Attribute(DISPLAY, changeDisplay(Display)));

		return xml;
	}


	//--------------------------------------------------
	// 値チェック - リクエスト側
	//--------------------------------------------------
	public static Integer checkDisplay(String display)
	{
		// Matching is exact and case-sensitive, so "on" or a null string gives null.
		if (DISPLAY_ON.equals(display)) { return new Integer(DISPLAY_ON_I); }
		else if (DISPLAY_OFF.equals(display)) { return new Integer(DISPLAY_OFF_I); }
		else { return null; }
	}


	//--------------------------------------------------
	// 値変換 - XML出力側
	//--------------------------------------------------
	private static String changeDisplay(int display)
	{
		String result;

		// Any code other than 1, such as a stored 2, falls through to OFF, so the XML shows only
		// ON or OFF.
		switch (display) {
		  case DISPLAY_ON_I:
		  {
		  	result = DISPLAY_ON;
		  } break;
		  case DISPLAY_OFF_I:
		  default:
		  {
			result = DISPLAY_OFF;
		  } break;
		}

		return result;
	}
}
