/*
 * Links one calendar date (year, month, day) to a pattern number from 1 to 5. It converts between
 * a 6-byte stored form, strings checked field by field, and an XmlObject tagged "DuScheYRecord".
 * getStorageStyle writes version byte 0, a two-byte big-endian year, then month, day and pattern.
 * getDuScheYRecord reads that same layout back. The check methods test each field's range on its
 * own and do not check the date as a whole, so day 31 passes for any month. sameDate compares all
 * three date fields exactly and is used to match a record to a given day.
 */
package belvinor.freezer.database.scheduledu;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class DuScheYRecord {

	private static final String TAG_NAME = "DuScheYRecord";

	public static final String YEAR = "Year";
	public static final String MONTH = "Month";
	public static final String DAY = "Day";
	public static final String PATTERN = "Pattern";
	
	/**
	 * Year limits 1970..2037 fit easily in the two-byte stored year, whose unsigned range is
	 * 0..65535.
	 */
	private static final int YEAR_MIN = 1970;
	private static final int YEAR_MAX = 2037;
	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;
	private static final int DAY_MIN = 1;
	private static final int DAY_MAX = 31;
	private static final int PATTERN_MIN = 1;
	private static final int PATTERN_MAX = 5;
	
	private int Year;
	private int Month;
	private int Day;
	private int Pattern;

	public DuScheYRecord(int y, int m, int d, int p) {
		Year = y;
		Month = m;
		Day = d;
		Pattern = p;
	}
	/**
	 * Returns null if the version byte is not 0, if fewer than five further bytes remain, or if a
	 * runtime error occurs. The bytes are read without any range check.
	 */
	public static DuScheYRecord getDuScheYRecord(ByteArrayInputStream bais) {
		try {
			// 先頭1バイトはフォーマットバージョン(0のみ対応)
			if(bais.read() != 0) {
				return null;
			}
			byte[] buf = new byte[(Byte.SIZE/Byte.SIZE)*2
			                      +(Byte.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1
			                      +(Byte.SIZE/Byte.SIZE)*1];
			if(bais.read(buf, 0, buf.length) != buf.length) {
				return null;
			}
			int idx = 0;
			int y_ = 0;
			// The year is assembled as an unsigned big-endian value, high byte times 256 plus low
			// byte. For example, 0x07 and 0xB2 give 7*256+178 = 1970.
			y_ |= ((int)buf[idx++]<<8)&0x0000FF00;
			y_ |= ((int)buf[idx++]<<0)&0x000000FF;
			int m_ = (int)buf[idx++]&0x000000FF;
			int d_ = (int)buf[idx++]&0x000000FF;
			int p_ = (int)buf[idx++]&0x000000FF;
			return new DuScheYRecord(y_, m_, d_, p_);
		} catch (RuntimeException re) {
		}
		return null;
	}
	public byte[] getStorageStyle() {
		int idx = 0;
		byte[] buf = new byte[1
		                      +(Byte.SIZE/Byte.SIZE)*2
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1
		                      +(Byte.SIZE/Byte.SIZE)*1];
		buf[idx++] = 0;
		// Writes the year high byte first, matching the order in which getDuScheYRecord assembles
		// it.
		buf[idx++] = (byte)((Year&0x0000FF00)>>>8);
		buf[idx++] = (byte)((Year&0x000000FF)>>>0);
		buf[idx++] = (byte)Month;
		buf[idx++] = (byte)Day;
		buf[idx++] = (byte)Pattern;
		return buf;
	}
	public int getPattern() {
		return Pattern;
	}
	public boolean sameDate(int y, int m, int d) {
		if(Year == y && Month == m && Day == d) {
			return true;
		}
		return false;
	}
	public XmlObject toXmlObject() {
		XmlObject xmlObject = new XmlObject(TAG_NAME);
		xmlObject.addAttribute(new Attribute(YEAR, Integer.toString(Year)));
		xmlObject.addAttribute(new Attribute(MONTH, Integer.toString(Month)));
		xmlObject.addAttribute(new Attribute(DAY, Integer.toString(Day)));
		xmlObject.addAttribute(new Attribute(PATTERN, Integer.toString(Pattern)));
		return xmlObject;
	}
	/**
	 * Parsing errors, including null input, are caught, so the result is null for bad text as well
	 * as for values outside 1970..2037.
	 */
	public static Integer checkYear(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < YEAR_MIN) || (i.intValue() > YEAR_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
	public static Integer checkMonth(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < MONTH_MIN) || (i.intValue() > MONTH_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
	public static Integer checkDay(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < DAY_MIN) || (i.intValue() > DAY_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
	/**
	 * Accepts only whole numbers from 1 to 5; anything else, including empty text, returns null.
	 */
	public static Integer checkPattern(String str) {
		try {
			Integer i = new Integer(str);
			if((i.intValue() < PATTERN_MIN) || (i.intValue() > PATTERN_MAX)) {
				return null;
			}
			return i;
		} catch (RuntimeException re) {
		}
		return null;
	}
}
