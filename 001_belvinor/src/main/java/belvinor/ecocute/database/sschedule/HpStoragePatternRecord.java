/*
 * Holds one entry of a storage pattern (an end time, a set temperature and a set amount) and
 * converts it between a fixed six-byte big-endian form, an attribute record of text values and
 * range checks. A pattern parser reads entries with the stream factory, keeps only those for which
 * isRecord is true, and writes them back through getStorageStyle. Temperature and amount are held
 * as whole tenths, so the String check methods multiply parsed text by ten and the attribute form
 * divides by ten.
 */
package belvinor.ecocute.database.sschedule;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 *	One entry of a hot-water storage pattern
 */
public class HpStoragePatternRecord {

	/**
	 * Attribute names; getAttrRecord writes the same strings as literals, so renaming one means
	 * changing both places.
	 */
	public static final String END_HOUR = "EndHour";
	public static final String END_MINUTE = "EndMinute";
	public static final String SET_TEMP = "SetTemp";
	public static final String SET_AMOUNT = "SetAmount";
	
	private static final int HOUR_MIN = 0;
	private static final int HOUR_MAX = 23;

	private static final int MINUTE_MIN = 0;
	private static final int MINUTE_MAX = 59;

	/**
	 * Limits are in tenths, so -7999 to 7999 corresponds to text from -799.9 to 799.9.
	 */
	private static final int SET_TEMP_MIN = -7999;
	private static final int SET_TEMP_MAX = 7999;

	private static final int SET_AMOUNT_MIN = -0;
	private static final int SET_AMOUNT_MAX = 9999;

	/** End hour */
	private int EndHour;

	/** End minute */
	private int EndMinute;

	/** Set temperature in 0.1 units */
	private int SetTemp;

	/** Set amount in 0.1 units */
	private int SetAmount;

	private HpStoragePatternRecord(int endhour, int endminute, int settemp, int setamount) {
		EndHour = endhour;
		EndMinute = endminute;
		SetTemp = settemp;
		SetAmount = setamount;
	}


	public static HpStoragePatternRecord getHpStoragePatternRecord(int endhour, int endminute, int settemp, int setamount) {
		return new HpStoragePatternRecord(endhour, endminute, settemp, setamount);
	}

	/**
	 * Reads exactly six bytes from the caller's stream and advances it, so successive calls walk
	 * consecutive records; fewer than six remaining bytes give null. Values are not range-checked
	 * here, which is why callers test isRecord afterwards.
	 */
	public static HpStoragePatternRecord getHpStoragePatternRecord(ByteArrayInputStream bios) {
		try {
			byte b_data[] = new byte[6];		// one record

			if (bios.read(b_data, 0, b_data.length) != b_data.length) {
				return null;
			}
			// Hour and minute are read as unsigned bytes, so any value from 0 to 255 can arrive
			// here.
			int endhour = (int)(b_data[0] & 0xff);
			int endminute = (int)(b_data[1] & 0xff);

			// Each pair forms a big-endian signed 16-bit value: bytes 0x01 0x2C give 300 (text
			// "30.0"), while 0xFF 0x38 give -200 (text "-20.0") because the short keeps its sign
			// when widened to int.
			short settemp = (short)(0);
			settemp |= ((short)(b_data[2]) << 8) & 0xff00 ;
			settemp |= ((short)(b_data[3]) << 0) & 0x00ff;

			short setamount = (short)(0);
			setamount |= ((short)(b_data[4]) << 8) & 0xff00;
			setamount |= ((short)(b_data[5]) << 0) & 0x00ff;
			
			return getHpStoragePatternRecord(endhour, endminute, (int)settemp, (int)setamount);
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 *	Serialized form of the record
	 */
	public byte[] getStorageStyle() {
		// Inverse of the stream factory: only the low 16 bits of each tenth value are kept, high
		// byte first, so values inside the checked ranges survive a write and re-read unchanged.
		byte[] b_data = new byte[6];
		
		b_data[0] = (byte)EndHour;
		b_data[1] = (byte)EndMinute;

		b_data[2] = (byte)((SetTemp & 0xff00) >> 8);
		b_data[3] = (byte)((SetTemp & 0x00ff) >> 0);

		b_data[4] = (byte)((SetAmount & 0xff00) >> 8);
		b_data[5] = (byte)((SetAmount & 0x00ff) >> 0);

		return b_data;
	}

	
	public AttrRecord getAttrRecord() {
		AttrRecord attrRecord = new AttrRecord();

		// Hour and minute stay whole numbers, while temperature and amount become decimal text
		// through division by ten, e.g. 255 gives "25.5".
		Attr attr1 = new Attr("EndHour", Integer.toString(EndHour));
		attrRecord.addElement(attr1);
		Attr attr2 = new Attr("EndMinute", Integer.toString(EndMinute));
		attrRecord.addElement(attr2);
		Attr attr3 = new Attr("SetTemp", changeSetTemp(SetTemp));
		attrRecord.addElement(attr3);
		Attr attr4 = new Attr("SetAmount", changeSetAmount(SetAmount));
		attrRecord.addElement(attr4);
	
		return attrRecord;
	}

	/**
	 *	@brief  Converts the set temperature (0.1 units) to its text
	 */
	private static String changeSetTemp(int v) {
		return Float.toString((float)v / 10);
	}

	/**
	 *	@brief  Converts the set amount (0.1 units) to its text
	 */
	private static String changeSetAmount(int v) {
		return Float.toString((float)v / 10);
	}

	/**
	 *	@brief  Checks that all values are in range
	 */
	public boolean isRecord() {

		// Fields are tested in order and the first out-of-range one returns false; the pattern
		// parsers drop any entry that fails here.
		if (checkHour(EndHour) == false) {
			return false;
		}

		if (checkMinute(EndMinute) == false) {
			return false;
		}

		if (checkSetTemp(SetTemp) == false) {
			return false;
		}

		if (checkSetAmount(SetAmount) == false) {
			return false;
		}

		return true;
	}

	/**
	 *	@brief  Checks the hour (0-23)
	 */
	private static boolean checkHour(int val) {
		if (HOUR_MIN <= val && HOUR_MAX >= val) {
			return true;
		}
		return false;
	}

	/**
	 * Parses whole-number text and returns it only if it is 0-23; "24", "7.5", empty or null text
	 * give null because the parse exceptions are RuntimeExceptions and are caught.
	 */
	public static Integer checkHour(String val) {
		try {
			Integer i = new Integer(val);
			if(checkHour(i.intValue()) == false) {
				return null;
			}
			return i;
		}
		catch(RuntimeException e) {
			return null;
		}
	}


	/**
	 *	@brief  Checks the minute (0-59)
	 */
	private static boolean checkMinute(int val) {
		if (MINUTE_MIN <= val && MINUTE_MAX >= val) {
			return true;
		}
		return false;
	}

	public static Integer checkMinute(String val) {
		try {
			Integer i = new Integer(val);
			if(checkMinute(i.intValue()) == false) {
				return null;
			}
			return i;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 *	@brief  Checks the set temperature in 0.1 units (-7999 to 7999)
	 */
	
	private static boolean checkSetTemp(int val) {
		if (SET_TEMP_MIN <= val && SET_TEMP_MAX >= val) {
			return true;
		}
		return false;
	}
	
	public static Integer checkSetTemp(String val) {
		try {
			// Text is in whole units and is scaled to tenths before the range test, so "25.5"
			// becomes 255 and "800" (8000) is rejected; the scaled float is rounded to the nearest
			// int, and null or non-numeric text gives null.
			float f = new Float(val).floatValue();
			f *= 10; 		// in 0.1 units
			
			if (SET_TEMP_MIN <= f && SET_TEMP_MAX >= f) {
				int i = Math.round(f);
				return new Integer(i);
			}
			return null;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 *	@brief  Checks the set amount in 0.1 units (0 to 9999)
	 */
	private static boolean checkSetAmount(int val) {
		if (SET_AMOUNT_MIN <= val && SET_AMOUNT_MAX >= val) {
			return true;
		}
		return false;
	}

	/**
	 *	@brief  Parses the set amount and checks it in 0.1 units (0 to 9999)
	 */
	public static Integer checkSetAmount(String val) {
		// Same scaling as checkSetTemp but with a floor of zero: "0.5" gives 5, while "-1" (-10)
		// and "1000" (10000) give null.
		try {
			float f = new Float(val).floatValue();
			f *= 10; 		// in 0.1 units
			
			if (SET_AMOUNT_MIN <= f && SET_AMOUNT_MAX >= f) {
				int i = Math.round(f);
				return new Integer(i);
			}
			return null;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

}
