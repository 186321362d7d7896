/*
 * Holds one calendar entry that assigns a pattern number to a year, month and day, and converts it
 * between a 6-byte storage record, XML attributes and text checked by the check methods. create
 * reads exactly the layout getStorageStyle writes. HcScheduleData matches entries with sameDate
 * and uses getPattern to choose which pattern list applies.
 */
package belvinor.ahcfx.database.schedulehc;

import java.io.ByteArrayInputStream;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class HcScheYRecord {
	private static final String TAG_NAME = "HcScheYRecord";

	private static final int YEAR_MIN = 1970;
	private static final int YEAR_MAX = 2037;
	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;
	private static final int DAY_MIN = 1;
	private static final int DAY_MAX = 31;
	private static final int PATTERN_MIN = 1;
	private static final int PATTERN_MAX = 5;

	public static final String YEAR = "Year";
	public static final String MONTH = "Month";
	public static final String DAY = "Day";
	public static final String PATTERN = "Pattern";

	private int Year;
	private int Month;
	private int Day;
	private int Pattern;

	public HcScheYRecord(int year, int month, int day, int pattern) {

		this.Year = year;
		this.Month = month;
		this.Day = day;
		this.Pattern = pattern;
	}

	/**
	 * Needs a zero lead byte and five more bytes, else null. The year is rebuilt as an unsigned
	 * 16-bit value: for 1970, the bytes 0x07 and 0xB2 give 0x07B2.
	 */
	public static HcScheYRecord create(ByteArrayInputStream in) {
		try {
			int u_00 = in.read();
			if (u_00 != 0x00) return (null);

			final int size = 5;
			byte[] challenge = new byte[size];
			if (in.read(challenge, 0, challenge.length) != challenge.length) return (null);

			int Year = 0x0000;
			Year |= (challenge[0] << 8 & 0xFF00);
			Year |= (challenge[1] << 0 & 0x00FF);
			int Month = (challenge[2] & 0xFF);
			int Day = (challenge[3] & 0xFF);
			int Pattern = challenge[4] & 0xFF;

			return (new HcScheYRecord(Year, Month, Day, Pattern));
		} catch (RuntimeException e) {
			return (null);
		}
	}

	/**
	 * Mirrors create: a zero lead byte, the year's high and low byte, then month, day and pattern
	 * one byte each; the year range 1970 to 2037 fits in the two year bytes.
	 */
	public byte[] getStorageStyle() {
		final int size = 6;
		byte[] result = new byte[size];

		result[0] = 0;

		result[1] = (byte) ((Year & 0xFF00) >>> 8);
		result[2] = (byte) ((Year & 0x00FF) >>> 0);

		result[3] = (byte) (Month);

		result[4] = (byte) (Day);

		result[5] = (byte) (Pattern);

		return result;
	}

	public int getPattern() {
		return (Pattern);
	}

	public boolean sameDate(int year, int month, int day) {
		if ((Year == year) && (Month == month) && (Day == day)) return (true);
		return (false);
	}

	/**
	 * Writes the four fields as decimal text under the attribute names YEAR, MONTH, DAY and
	 * PATTERN, which the check methods can parse back.
	 */
	public XmlObject toXmlObject() {
		XmlObject result = new XmlObject(TAG_NAME);
		result.addAttribute(new Attribute(YEAR, Integer.toString(Year)));
		result.addAttribute(new Attribute(MONTH, Integer.toString(Month)));
		result.addAttribute(new Attribute(DAY, Integer.toString(Day)));
		result.addAttribute(new Attribute(PATTERN, Integer.toString(Pattern)));
		return (result);
	}

	/**
	 * Each check returns null for text that is null, not a decimal integer or outside its range;
	 * the four checks differ only in their bounds.
	 */
	public static Integer checkYear(String year) {
		try {
			Integer result = new Integer(year);
			if ((result.intValue() < YEAR_MIN) || (result.intValue() > YEAR_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}
	public static Integer checkMonth(String month) {
		try {
			Integer result = new Integer(month);
			if ((result.intValue() < MONTH_MIN) || (result.intValue() > MONTH_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}
	public static Integer checkDay(String day) {
		try {
			Integer result = new Integer(day);
			if ((result.intValue() < DAY_MIN) || (result.intValue() > DAY_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}
	public static Integer checkPattern(String pattern) {
		try {
			Integer result = new Integer(pattern);
			if ((result.intValue() < PATTERN_MIN) || (result.intValue() > PATTERN_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}
}
