/*
 * Builds the bytes of a notify packet: a header with a date line, content type and content length,
 * a fixed XML opening, the caller's fragments, and a fixed closing. XML_MID_LEN_MAX is computed
 * once at class load as PACKET_LEN_MAX minus the widest header and the fixed XML parts. Fragment
 * data kept under it therefore keeps a whole packet within 1024 bytes. makeXml renders one
 * attribute record as a self-closing element, and makeDateTime formats a Calendar in the form the
 * header uses.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import belvinor.openduet.database.AttrRecord;

public abstract class NotifyUtil
{
	private	static final boolean	DEBUG_PRINT	= false;


	private	static final String		CRLF					= "\r\n";
	private	static final String		JISAGE					= "  ";
	private	static final String		COMMAND_NOTIFY_REQUEST	= "notifyRequest";


	private	static final String[]	MONTHS			= {"Jan", "Feb", "Mar", "Apr", "May", "Jun","Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private	static final String[]	DAY_OF_WEEK		= {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri","Sat"};

	public static final int PACKET_LEN_MAX = 1024;

	/**
	 * These must stay declared before XML_MID_LEN_MAX; static fields initialise in order and
	 * calcXmlMidLenMax reads their lengths.
	 */
	private static final byte[] XML_TOP = makeXmlTop();
	private static final byte[] XML_BOTTOM = makeXmlBottom();

	public  static final int XML_MID_LEN_MAX = calcXmlMidLenMax();

////////////////////////////////////////////////////////////////////////////////
//	そのほかの静的メソッド																												//
////////////////////////////////////////////////////////////////////////////////

	private static int calcXmlMidLenMax()
	{
		// A date whose day, hour, minute and second all print with two digits, so the date line is
		// as long as it can get.
		Calendar calendar = new GregorianCalendar(2068, 11, 31, 23, 59, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		String dateTime = makeDateTime(calendar);
		int res = PACKET_LEN_MAX;
		// Two passes: the first header, with content-length 1024, gives a length to subtract, and
		// the second uses the real remaining length so the digit count of content-length matches.
		byte[] head = makeHead(dateTime, (res - makeHead(dateTime, 	res).length));
		res -= head.length;
		res -= XML_TOP.length;
		res -= XML_BOTTOM.length;
		return res;
	}

	public static byte[] makeAll(String dateTime, byte[] xmlMid)
	{
		byte[] xmlTop		= XML_TOP;
		byte[] xmlBottom	= XML_BOTTOM;
		// content-length counts the XML body only, not the header.
		byte[] head			= makeHead(dateTime, (xmlMid.length + xmlTop.length + xmlBottom.length));
		ByteArrayOutputStream out = new ByteArrayOutputStream(PACKET_LEN_MAX);
		out.write(head, 0, head.length);
		out.write(xmlTop, 0, xmlTop.length);
		out.write(xmlMid, 0, xmlMid.length);
		out.write(xmlBottom, 0, xmlBottom.length);
		return out.toByteArray();
	}

	private static byte[] makeHead(String dateTime, int contentLength)
	{
		StringBuffer sb = new StringBuffer(90);
		sb.append(dateTime);
		sb.append(CRLF);
		sb.append("content-type: text/xml");
		sb.append(CRLF);
		sb.append("content-length: " + contentLength);
		sb.append(CRLF);
		sb.append(CRLF);

		return sb.toString().getBytes();
	}
	private static byte[] makeXmlTop()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + CRLF);
		sb.append("<Packet>" + CRLF);
		sb.append(JISAGE + "<Command>" + COMMAND_NOTIFY_REQUEST + "</Command>" + CRLF);
		sb.append(JISAGE + "<DatabaseManager>" + CRLF);

		return sb.toString().getBytes();
	}
	public static byte[] makeXml(String tag, AttrRecord attrRecord)
	{
		//StringBuffer(INITIAL_CAPACITY) で表されたバッファを作ります
		int initialCapacity =
			(JISAGE.length() * 2) +
			7 + tag.length() +
			(attrRecord.size() * 18);
		StringBuffer lines = new StringBuffer(initialCapacity);
		lines.append(JISAGE + JISAGE + "<" + tag);
		for(int i = 0; i < attrRecord.size(); i += 1) {
			String attrName = attrRecord.getAttrName(i);
			String attrValue = attrRecord.getAttrValue(i);
			lines.append(" " + attrName + "=" + "\"" + attrValue+ "\"");
		}
		// With attributes the element ends in a space before "/>", e.g. tag X with a="1" gives `
		// <X a="1" />`.
		if(!attrRecord.isEmpty()) {
			lines.append(" ");
		}
		lines.append("/>" + CRLF);
		try {
			// UTF-8 when available, otherwise the platform default encoding.
			return lines.toString().getBytes("UTF8");
		}
		catch(UnsupportedEncodingException e) {
			return lines.toString().getBytes();
		}
	}
	private static byte[] makeXmlBottom()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(JISAGE + "</DatabaseManager>" + CRLF);
		sb.append("</Packet>");

		return sb.toString().getBytes();
	}

	public static String makeDateTime(Calendar calendar)
	{
		String year	= intToString(calendar.get(Calendar.YEAR), 4);
		String month;
		// A month index outside 0 to 11 prints as "---".
		try{month	= MONTHS[calendar.get(Calendar.MONTH)];}
		catch(RuntimeException e){month	= "---";}
		String day	= intToString(calendar.get(Calendar.DAY_OF_MONTH), 2);
		String hour	= intToString(calendar.get(Calendar.HOUR_OF_DAY), 2);
		String min	= intToString(calendar.get(Calendar.MINUTE), 2);
		String sec	= intToString(calendar.get(Calendar.SECOND), 2);
		String wday;
		// Calendar numbers Sunday as 1, hence the minus one.
		try{wday	= DAY_OF_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];}
		catch(RuntimeException e){wday	= "---";}

		return "date: " + wday + ", " + day + " " + month + " " + year + " " + hour + ":" + min + ":" + sec + " GMT";
	}

	private static String intToString(int val, int len)
	{
		String str = Integer.toString(val);
		// Pads with leading zeros and never truncates: 5 with len 2 gives "05", 12345 with len 4
		// stays "12345".
		while (str.length() < len)
		{
			str = "0" + str;
		}
		return str;
	}
}
