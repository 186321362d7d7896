/*
 * Converts a month and a rate, both kept as strings, between an object, attribute records and a
 * fixed 24-byte storage layout. The check methods accept months 1 to 12 and rates 0 to 100 before
 * storage. getStorageStyle writes the layout, and getMonthlyRateRecord reads it back from a stream
 * at the leading zero marker, returning null on any mismatch.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class MonthlyRateRecord {

	public static final String MONTHLY_RATE_RECORD = "MonthlyRateRecord";
	public static final String MONTH = "Month";
	public static final String RATE = "Rate";

	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;
	private static final int MONTH_SIZE_MAX = 2;

	private static final float RATE_MIN = 0;
	private static final float RATE_MAX = 100;
	private static final int RATE_SIZE_MAX = 5;

	private String Month;
	private String Rate;

	public MonthlyRateRecord(String m, String r) {
		Month = m;
		Rate = r;
	}

	public String getMonth() {
		return(Month);
	}

	public String getRate() {
		return(Rate);
	}

	public AttrRecord getAttrRecord() {
		return(getAttrRecord(Month, Rate));
	}

	public static AttrRecord getAttrRecord(String m, String r) {
		AttrRecord Record = new AttrRecord();

		Record.addElement(new Attr(MONTH, m));
		Record.addElement(new Attr(RATE, r));
		Record.trimToSize();

		return Record;
	}

	/**
	 * Accepts decimal months 1 to 12 and returns the same string; non-numeric or null input gives
	 * null.
	 */
	public static String checkMonth(String m) {
		try {
			if (
			(Integer.parseInt(m) < MONTH_MIN)
			|| (Integer.parseInt(m) > MONTH_MAX)
			) {
				return null;
			}
			return(m);
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 * Accepts any string that Float.valueOf parses to a value from 0 to 100 inclusive, e.g.
	 * "12.5". NaN fails both comparisons and returns null.
	 */
	public static String checkRate(String r) {
		try {
			float f = Float.valueOf(r).floatValue();
			if ((f >= RATE_MIN) && (f <= RATE_MAX)) {
				return r;
			} else {
				return null;
			}
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 * After the zero marker, the 23 bytes hold the month length at index 0 with the month from 1,
	 * and the rate length at index 7 with the rate from 8. These offsets are one below those in
	 * getStorageStyle because the marker has already been read.
	 */
	public static MonthlyRateRecord getMonthlyRateRecord(ByteArrayInputStream bais) {
		try {
			int LenUsed;
			byte[] rec = new byte[23];
			String Month;
			String Rate;

			if(bais.read() != 0) return null;
			if (bais.read(rec, 0, rec.length) != rec.length) return null;

			LenUsed = rec[0] & 0x00ff;
			Month = null;
			try{ Month = new String(rec, 1, LenUsed, "UTF8"); }
			catch(UnsupportedEncodingException e) { Month = new String(rec, 1, LenUsed); }

			LenUsed = rec[7] & 0x00ff;
			Rate = null;
			try{ Rate = new String(rec, 8 , LenUsed, "UTF8"); }
			catch(UnsupportedEncodingException e) { Rate = new String(rec, 8, LenUsed); }

			return(new MonthlyRateRecord(Month, Rate));

		}
		catch(RuntimeException e) {
			return null;
		}
	}

	public byte[] getStorageStyle() {

		byte[] m = null;
		byte[] r = null;

		try { m = Month.getBytes("UTF8");r = Rate.getBytes("UTF8"); }
		catch(UnsupportedEncodingException e) { m = Month.getBytes();r = Rate.getBytes(); }

		// up to three UTF-8 bytes per character
		int m_len = Math.min(MONTH_SIZE_MAX * 3, m.length);
		int r_len = Math.min(RATE_SIZE_MAX * 3, r.length);

		// Layout: marker at 0, month length at 1 with up to 6 month bytes at 2 to 7, and rate
		// length at 8 with up to 15 rate bytes at 9 to 23.
		byte[] data = new byte[24];

		data[0] = (byte)0x00;

		data[1] = (byte)m_len;
		System.arraycopy(m, 0, data, 2, m_len);

		data[8] = (byte)r_len;
		System.arraycopy(r, 0, data, 9, r_len);

		return data;
	}

}
