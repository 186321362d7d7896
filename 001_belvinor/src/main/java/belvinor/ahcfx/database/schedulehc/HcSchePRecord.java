/*
 * Holds one timed set-point entry (hour, minute, an analog value A and a digital value D) and
 * converts it between a 6-byte storage record, XML attributes and integers checked from text. The
 * subclass create methods read back the layout getStorageStyle writes. The check methods parse
 * attribute text into field values, with empty text mapping to a sentinel that means no value. The
 * getters turn that sentinel back into null, and the XML writer turns it back into empty text.
 */
package belvinor.ahcfx.database.schedulehc;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

abstract class HcSchePRecord {
	private static final int HOUR_MIN = 0;
	private static final int HOUR_MAX = 23;
	private static final int MINUTE_MIN = 0;
	private static final int MINUTE_MAX = 59;
	private static final int SET_VALUE_A_MIN = -7999;
	private static final int SET_VALUE_A_MAX = 9999;
	private static final String SET_VALUE_A_NON = "";
	/**
	 * Sentinel for no analog value; 32767 (0x7FFF) lies outside the accepted range -7999 to 9999,
	 * so it cannot clash with a real value.
	 */
	protected static final int SET_VALUE_A_NON_I = 32767;
	private static final String SET_VALUE_D_OFF = "OFF";
	private static final String SET_VALUE_D_ON = "ON";
	private static final String SET_VALUE_D_NON = "";
	private static final int SET_VALUE_D_OFF_I = 0;
	private static final int SET_VALUE_D_ON_I = 1;
	/**
	 * Sentinel for no digital value; only 0 and 1 are real values.
	 */
	protected static final int SET_VALUE_D_NON_I = 255;

	public static final String HOUR = "Hour";
	public static final String MINUTE = "Minute";
	public static final String SET_VALUE_A = "SetValueA";
	public static final String SET_VALUE_D = "SetValueD";

	private int Hour;
	private int Minute;
	private int SetValueA;
	private int SetValueD;

	protected HcSchePRecord(int hour, int minute, int setValueA, int setValueD) {
		this.Hour = hour;
		this.Minute = minute;
		this.SetValueA = setValueA;
		this.SetValueD = setValueD;
	}

	/**
	 * Layout: a zero lead byte, hour, minute, A as high byte then low byte, then D. For A = -7999
	 * (0xE0C1), bytes 3 and 4 are 0xE0 and 0xC1; the subclass readers rebuild a signed short from
	 * them, which gives back -7999.
	 */
	public byte[] getStorageStyle() {
		final int size = 6;
		byte[] result = new byte[size];

		result[0] = 0;

		result[1] = (byte) (Hour);

		result[2] = (byte) (Minute);

		result[3] = (byte) ((SetValueA & 0xFF00) >> 8);
		result[4] = (byte) ((SetValueA & 0x00FF) >> 0);

		result[5] = (byte) (SetValueD);

		return result;
	}

	public boolean sameTime(int hour, int minute) {
		if ((Hour == hour) && (Minute == minute)) return (true);
		return (false);
	}

	/**
	 * Returns null instead of the sentinel, so HcScheduleConv leaves records without an analog
	 * value out of its arrays.
	 */
	public Integer getSetValueA() {
		if (SetValueA == SET_VALUE_A_NON_I) {
			return (null);
		} else {
			return (new Integer(SetValueA));
		}
	}
	public Integer getSetValueD() {
		if (SetValueD == SET_VALUE_D_NON_I) {
			return (null);
		} else {
			return (new Integer(SetValueD));
		}
	}

	public XmlObject toXmlObject(String tagName) {
		XmlObject result = new XmlObject(tagName);
		result.addAttribute(new Attribute(HOUR, Integer.toString(Hour)));
		result.addAttribute(new Attribute(MINUTE, Integer.toString(Minute)));
		result.addAttribute(new Attribute(SET_VALUE_A, changeSetValueA(SetValueA)));
		result.addAttribute(new Attribute(SET_VALUE_D, changeSetValueD(SetValueD)));
		return (result);
	}

	public static Integer checkHour(String hour) {
		try {
			Integer result = new Integer(hour);
			if ((result.intValue() < HOUR_MIN) || (result.intValue() > HOUR_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}
	public static Integer checkMinute(String minute) {
		try {
			Integer result = new Integer(minute);
			if ((result.intValue() < MINUTE_MIN) || (result.intValue() > MINUTE_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}

	private static String changeSetValueA(int setValueA) {
		if (setValueA == SET_VALUE_A_NON_I) {
			return (SET_VALUE_A_NON);
		}
		return (Integer.toString(setValueA));
	}

	/**
	 * Empty text maps to the sentinel. Null or non-numeric text makes the Integer constructor
	 * throw NumberFormatException, which gives null, as do values outside -7999 to 9999.
	 */
	public static Integer checkSetValueA(String setValueA) {
		if (SET_VALUE_A_NON.equals(setValueA)) return (new Integer(SET_VALUE_A_NON_I));
		try {
			Integer result = new Integer(setValueA);
			if ((result.intValue() < SET_VALUE_A_MIN) || (result.intValue() > SET_VALUE_A_MAX)) return (null);
			return (result);
		} catch (RuntimeException e) {
			return (null);
		}
	}

	/**
	 * Any value other than 0, 1 or the sentinel is also written as empty text, so it reads back as
	 * the sentinel.
	 */
	private static String changeSetValueD(int setValueD) {
		if (setValueD == SET_VALUE_D_NON_I) {
			return (SET_VALUE_D_NON);
		}
		if (setValueD == SET_VALUE_D_OFF_I) {
			return (SET_VALUE_D_OFF);
		}
		if (setValueD == SET_VALUE_D_ON_I) {
			return (SET_VALUE_D_ON);
		}
		return (SET_VALUE_D_NON);
	}

	/**
	 * Exact, case-sensitive match against the strings changeSetValueD writes; anything else,
	 * including null, gives null.
	 */
	public static Integer checkSetValueD(String setValueD) {
		if (SET_VALUE_D_NON.equals(setValueD)) return (new Integer(SET_VALUE_D_NON_I));
		if (SET_VALUE_D_OFF.equals(setValueD)) return (new Integer(SET_VALUE_D_OFF_I));
		if (SET_VALUE_D_ON.equals(setValueD)) return (new Integer(SET_VALUE_D_ON_I));
		return (null);
	}

}
