/*
 * Holds one address and mode pair and converts it to the three-byte storage layout, to the XML
 * attribute record, and between ON/OFF text and numbers. getStorageStyle and getETShiftRecord
 * round-trip any address and mode from 0 to 255.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

public class ETShiftRecord {
	public  static final String	ET_SHIFT_RECORD = "ETShiftRecord";
	public  static final String	ADDRESS = "Address";
	public  static final String	MODE = "Mode";
	

	private static final String MODE_OFF = "OFF";
	private static final String MODE_ON = "ON";

	public static final int MODE_OFF_I = 0;
	public static final int MODE_ON_I = 1;

	private int Address;
	private int Mode;

	public ETShiftRecord(int address, int mode) {
		Address = address;
		Mode = mode;
	}
	public int getAddress() {
		return Address;
	}
	public int getMode() {
		return Mode;
	}

	/**
	 * Case-sensitive: only "ON" gives 1 and only "OFF" gives 0, and anything else gives null.
	 */
	public static Integer checkMode(String str) {
		if (MODE_ON.equals(str)) {
			return new Integer(MODE_ON_I);
		}
		if (MODE_OFF.equals(str)) {
			return new Integer(MODE_OFF_I);
		}
		return null;
	}
	/**
	 * Any mode other than 1, such as 254, is reported as OFF.
	 */
	private static String changeMode(int mode) {
		if (mode == MODE_ON_I) {
			return MODE_ON;
		}
		if (mode == MODE_OFF_I) {
			return MODE_OFF;
		}
		return MODE_OFF;
	}
	/**
	 * Returns null when the leading byte is not 0, including -1 at the end of the stream, or when
	 * fewer than two bytes follow.
	 */
	public static ETShiftRecord getETShiftRecord(ByteArrayInputStream storageBytes) {
		try {
			if (storageBytes.read() != 0){
				return null;
			}
			byte data[] = new byte[2];

			if (storageBytes.read(data, 0, data.length) != data.length) {
				return null;
			}

			// Masking reads the bytes as unsigned, so a stored 200 comes back as 200 rather than
			// -56.
			int address = data[0] & 0x000000FF;
			int mode = data[1] & 0x000000FF;

			return new ETShiftRecord(address, mode);
		} catch (RuntimeException e) {
			return null;
		}
	}
	public byte[] getStorageStyle() {
		byte bytes[] = new byte[3];

		/* Leading byte, always 0 */
		bytes[0] = 0;

		/* Address */
		bytes[1] = (byte)Address;

		/* Mode */
		bytes[2] = (byte)Mode;

		return bytes;
	}
	public AttrRecord getAttrRecord() {
		AttrRecord record = new AttrRecord();

		/* Address */
		record.addElement(new Attr(ADDRESS, Integer.toString(Address)));

		/* Mode */
		record.addElement(new Attr(MODE, changeMode(Mode)));

		return record;
	}
}
