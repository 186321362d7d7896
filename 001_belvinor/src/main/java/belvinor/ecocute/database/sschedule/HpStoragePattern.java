package belvinor.ecocute.database.sschedule;

/**
 *	Common conversions for the hot-water storage patterns
 */
abstract class HpStoragePattern {

	/** Adjust values as text */
	private static final String ADJUST_MUCH = "MUCH";
	private static final String ADJUST_NORMAL = "NORMAL";
	private static final String ADJUST_LITTLE = "LITTLE";
	private static final String ADJUST_MINIMUM = "MINIMUM";

	/** Adjust values as stored codes */
	private static final int ADJUST_MUCH_I = 0x50;
	private static final int ADJUST_NORMAL_I = 0x40;
	private static final int ADJUST_LITTLE_I = 0x30;
	private static final int ADJUST_MINIMUM_I = 0x20;

	/** Keep temperature range in 0.1 units; 32767 means not set */
	private static final int KEEP_TEMP_MIN = -7999;
	private static final int KEEP_TEMP_MAX = 7999;
	private static final String KEEP_TEMP_NON = "";
	private static final int KEEP_TEMP_NON_I = 32767;

	/**
	 *	@brief  Converts a stored adjust code to its text
	 *	@param  v [i] adjust code
	 *	@retval "MUCH"|"NORMAL"|"LITTLE"|"MINIMUM"|""
	 */
	protected static String changeAdjust(int v) {
		// Codes not in the table, including any future code, map to "" rather than failing.
		switch (v) {
		case ADJUST_MUCH_I:
			return ADJUST_MUCH;

		case ADJUST_NORMAL_I:
			return ADJUST_NORMAL;

		case ADJUST_LITTLE_I:
			return ADJUST_LITTLE;

		case ADJUST_MINIMUM_I:
			return ADJUST_MINIMUM;

		default:
			return "";
		}
	}

	/**
	 *	@brief  Converts a stored keep temperature (0.1 units) to its text
	 *	@param  v [i] keep temperature
	 *	@retval -799.9 to +799.9, or "" when not set or out of range
	 */
	protected static String changeKeepTemp(int v) {
		// 32767 is the "not set" marker and is checked before the range test, since it also lies
		// outside -7999..7999.
		if (v == KEEP_TEMP_NON_I) {
			return KEEP_TEMP_NON;
		}

		if (v < KEEP_TEMP_MIN || v > KEEP_TEMP_MAX) {
			return KEEP_TEMP_NON;
		}
		// Example: 255 becomes "25.5" and -50 becomes "-5.0".
		return Float.toString((float)v / 10);
	}

	/**
	 * Maps the adjust text back to its stored code. Matching is exact and case-sensitive; null or
	 * unknown text gives null.
	 */
	public static Integer checkAdjust(String val) {
		if (val == null) {
			return null;
		}

		if (ADJUST_MUCH.equals(val)) {
			return new Integer(ADJUST_MUCH_I);
		}
		if (ADJUST_NORMAL.equals(val)) {
			return new Integer(ADJUST_NORMAL_I);
		}
		if (ADJUST_LITTLE.equals(val)) {
			return new Integer(ADJUST_LITTLE_I);
		}
		if (ADJUST_MINIMUM.equals(val)) {
			return new Integer(ADJUST_MINIMUM_I);
		}
		return null;
	}

	public static Integer checkKeepTemp(String val) {
		// An empty string means "not set" and stores the 32767 marker.
		if (KEEP_TEMP_NON.equals(val)) {
			return new Integer(KEEP_TEMP_NON_I);
		}
		try {
			// A null or non-numeric string throws here and is turned into null by the catch below.
			float f = new Float(val).floatValue();
			f *= 10;			// in 0.1 units

			// The range is checked on the float before rounding, so 799.95 (7999.5) is rejected
			// rather than rounded to 8000.
			if (-7999 <= f && +7999 >= f) {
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
