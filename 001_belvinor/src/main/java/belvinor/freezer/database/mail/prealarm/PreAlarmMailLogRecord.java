/*
 * Holds one pre-alarm mail send result, meaning the time it was recorded and its send status, and
 * converts it to a fixed 9-byte storage record and to an XML element. getStorageStyle writes a
 * zero marker byte, the date/time bytes from offset 1, and the status in the last byte. createList
 * turns the raw records read from the log file back into objects, dropping any that do not start
 * with the marker or are too short.
 */
package belvinor.freezer.database.mail.prealarm;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.mail.BaseMailLogRecord;
import belvinor.freezer.database.mail.FreezerMailDateTime;

class PreAlarmMailLogRecord extends BaseMailLogRecord {
	
	private static final String		TAG_NAME = "PreAlarmMailLogRecord";
	/**
	 * One marker byte followed by eight data bytes, the last of which is the send status.
	 */
	public static final int			STORAGE_LEN = 9;
	
	private FreezerMailDateTime DateTime;
	private int SendStatus;
	
	private PreAlarmMailLogRecord(
		FreezerMailDateTime dateTime,
		int sendStatus) {
		super();
		DateTime = dateTime;
		SendStatus = sendStatus;
	}
	
	public PreAlarmMailLogRecord(int sendStatus) {
		this(FreezerMailDateTime.now(), sendStatus);
	}
	
	/**
	 * Records that fail to decode are skipped; a runtime failure while walking the list, such as
	 * an element that is not a byte array, returns the records decoded so far instead of throwing.
	 */
	public static Vector createList(Vector data) {
		Vector list = new Vector();
		try {
			Enumeration e = data.elements();
			while (e.hasMoreElements()) {
				byte[] byteData = (byte[])e.nextElement();
				ByteArrayInputStream in = new ByteArrayInputStream(byteData);
				PreAlarmMailLogRecord record = createRecord(in);
				if (record == null) {
					continue;
				}
				list.addElement(record);
			}
		} catch (RuntimeException ept) {
			return list;
		}
		
		return list;
	}
	
	private static PreAlarmMailLogRecord createRecord(ByteArrayInputStream in) {
		try {
			int i = in.read();
			// A record must start with 0x00; a different first byte, or -1 from an empty stream,
			// marks it as unused or invalid.
			if (i != (byte)0x00) {
				return null;
			}
			// date/time bytes followed by the send status byte
			byte[] data = new byte[8];
			if (in.read(data, 0, data.length) != data.length) {
				return null;
			}
			FreezerMailDateTime dateTime = FreezerMailDateTime.createDateTime(data);
			// The status is read back unsigned from the last byte, so only values 0 to 255
			// round-trip: 200 is stored as byte -56 and reads back as 200.
			int sendState = (data[7] << 0) & 0xFF;
			return new PreAlarmMailLogRecord(dateTime, sendState);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	public XmlObject toXmlObject() {
		XmlObject xml = DateTime.toXmlObject(TAG_NAME);
		xml.addAttribute(new Attribute("SendStatus", changeSendStatus(SendStatus)));
		return xml;
	}
	
	/**
	 * The date/time bytes are copied from offset 1 and byte 8 is then set to the status, so the
	 * date/time image must fit within bytes 1 to 7.
	 */
	public byte[] getStorageStyle() {
		byte[] data = DateTime.getStorageStyle();
		byte[] style = new byte[STORAGE_LEN];
		style[0] = (byte)0x00;
		System.arraycopy(data, 0, style, 1, data.length);
		style[8] = (byte)SendStatus;
		return style;
	}
	
}
