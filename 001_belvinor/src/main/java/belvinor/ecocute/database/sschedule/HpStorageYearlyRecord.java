/*
 * Maps one calendar day to a storage pattern number and converts that mapping between a six-byte
 * form, an attribute record and range checks. The byte form is a zero header, a two-byte
 * big-endian year, then month, day and pattern as unsigned bytes. isYMD and the String check
 * methods share the private int range tests, while the pattern number is carried through without
 * any range test.
 */
package belvinor.ecocute.database.sschedule;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 *	Assignment of a storage pattern to a calendar day
 */
public class HpStorageYearlyRecord {

	/**
	 * Attribute names; getAttrRecord repeats these strings as literals, so both places must change
	 * together.
	 */
	public static final String HP_STORAGE_YEARLY_RECORD = "HpStorageYearlyRecord";
	public static final String YEAR = "Year";
	public static final String MONTH = "Month";
	public static final String DAY = "Day";
	public static final String PATTERN = "Pattern";
	
	/**
	 * The year limits apply only in isYMD and checkYear; the byte parser accepts any 16-bit year.
	 */
	private static final int YEAR_MIN = 2000;
	private static final int YEAR_MAX = 2037;

	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;

	private static final int DAY_MIN = 1;
	private static final int DAY_MAX = 31;


	/** Year */
	private int Year;

	/** Month */
	private int Month;

	/** Day */
	private int Day;
	
	/** Pattern number */
	private int Pattern;


	private HpStorageYearlyRecord(int year, int month, int day, int pattern) {
		Year = year ;
		Month = month;
		Day = day;
		Pattern = pattern;
	}

	public static HpStorageYearlyRecord getHpStorageYearlyRecord(int year, int month, int day, int pattern) {
		return new HpStorageYearlyRecord(year, month, day, pattern);
	}

	/**
	 * Consumes six bytes from the caller's stream: a header that must be 0, then five data bytes;
	 * end of data or a short read gives null.
	 */
	public static HpStorageYearlyRecord getHpStorageYearlyRecord(ByteArrayInputStream bios) {
		try {
			// header byte
			if (bios.read() != 0) {
				return null;
			}

			byte b_data[] = new byte[5];

			if (bios.read(b_data, 0, b_data.length) != b_data.length) {
				return null;
			}

			int year = 0;
			int month = 0;
			int day = 0;
			int pattern = 0;
		
			// The year is decoded as unsigned big-endian, and the mask drops the high byte's sign
			// extension, so a high byte of 0x80 yields 32768 or more rather than a negative value.
			year |= (b_data[0] << 8) & 0xff00 ;
			year |= (b_data[1] << 0) & 0x00ff;
			month = (int)(b_data[2] & 0xff);
			day = (int)(b_data[3] & 0xff);

			pattern = (int)(b_data[4] & 0xff);

			return getHpStorageYearlyRecord(year, month, day, pattern);
		}
		catch(RuntimeException e) {
			return null;
		}
	}
	
	/**
	 *	Serialized form of the record
	 */
	public byte[] getStorageStyle() {
		// Mirror of the parser, header included; only the low 16 bits of the year are written.
		byte[] b_data = new byte[6];
		
		b_data[0] = 0x00;		// header byte
		b_data[1] = (byte)((Year & 0xff00) >> 8);
		b_data[2] = (byte)((Year & 0x00ff) >> 0);
		b_data[3] = (byte)Month;
		b_data[4] = (byte)Day;
		b_data[5] = (byte)Pattern;
		
		return b_data;
	}

	
	/**	get pattern number */
	public int getPattern() {
		return Pattern;
	}


	public AttrRecord getAttrRecord() {
		AttrRecord attrRecord = new AttrRecord();

		// All four values are written as plain decimal text, with no scaling.
		Attr attr1 = new Attr("Year", Integer.toString(Year));
		attrRecord.addElement(attr1);
		Attr attr2 = new Attr("Month", Integer.toString(Month));
		attrRecord.addElement(attr2);
		Attr attr3 = new Attr("Day", Integer.toString(Day));
		attrRecord.addElement(attr3);
		Attr attr4 = new Attr("Pattern", Integer.toString(Pattern));
		attrRecord.addElement(attr4);

		return attrRecord;
	}


	/**
	 *	@brief  Checks that year, month and day are in range
	 *	@retval true OK/false NG
	 */
	public boolean isYMD() {

		// Only the date fields are checked, in the order year, month, day; day 31 passes for every
		// month, and the pattern number is not tested.
		if (checkYear(Year) == false) {
			return false;
		}

		if (checkMonth(Month) == false) {
			return false;
		}

		if (checkDay(Day) == false) {
			return false;
		}

		return true;
	}

	/**
	 *	@brief  Checks the year (2000-2037)
	 */
	private static boolean checkYear(int val) {
		if (YEAR_MIN <= val && YEAR_MAX >= val) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whole-number text only if it lies within 2000-2037; out-of-range, non-numeric or
	 * null text gives null.
	 */
	public static Integer checkYear(String val) {
		try {
			Integer i = new Integer(val);
			if(checkYear(i.intValue()) == false) {
				return null;
			}
			return i;
		}
		catch(RuntimeException e) {
			return null;
		}
	}
	
	/**
	 *	@brief  Checks the month (1-12)
	 */
	private static boolean checkMonth(int val) {
		if (MONTH_MIN <= val && MONTH_MAX >= val) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts 1-12 only; "0" or "13" gives null.
	 */
	public static Integer checkMonth(String val) {
		try {
			Integer i = new Integer(val);
			if(checkMonth(i.intValue()) == false) {
				return null;
			}
			return i;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 *	@brief  Checks the day (1-31)
	 */
	private static boolean checkDay(int val) {
		if (DAY_MIN <= val && DAY_MAX >= val) {
			return true;
		}
		return false;
	}
	
	/**
	 * Accepts 1-31 regardless of month; "0" or "32" gives null.
	 */
	public static Integer checkDay(String val) {
		try {
			Integer i = new Integer(val);
			if(checkDay(i.intValue()) == false) {
				return null;
			}
			return i;
		}
		catch(RuntimeException e) {
			return null;
		}
	}
	
}
