package belvinor.freezer.database.peakcut;

/**
 * Converts between the integer demand values defined in DemandTable and the strings used in XML.
 * The change methods turn a stored value into text and give "" when it is out of range or unknown.
 * The check methods parse text back into a stored value and return null when it is invalid, or
 * they test a stored value against its range.
 */
class DemandUtil implements DemandTable {

	private DemandUtil() { }
	
	//--------------------------------------------------------------------------
	//  Change
	
	public static String changeLevel(int level) {
		// An out-of-range level gives "" rather than the number, for example 5 gives "".
		if (!checkLevel(level)) {
			return "";
		}
		return Integer.toString(level);
	}
	
	/**
	 * Only the three group mode codes have names here; a unit mode code such as 17 gives "".
	 */
	public static String changeModeGroup(int mode) {
		String data;
		switch (mode) {
			case MODE_SETBACK_I :
				data = MODE_SETBACK;
				break;
			case MODE_FORCEDOFF_I :
				data = MODE_FORCEDOFF;
				break;
			case MODE_FORCEDTHERMOOFF_I :
				data = MODE_FORCEDTHERMOOFF;
				break;
			default :
				data = "";
				break;
		}
		return data;
	}
	
	/**
	 * Counterpart of changeModeGroup for the unit codes 17 to 19; a group code gives "".
	 */
	public static String changeModeUnit(int mode) {
		String data;
		switch (mode) {
			case MODE_ETSHIFT_SETBACK_I :
				data = MODE_ETSHIFT_SETBACK;
				break;
			case MODE_MAX_FREQUENCY_I :
				data = MODE_MAX_FREQUENCY;
				break;
			case MODE_FREQUENCY_FORCEDDOWN_I :
				data = MODE_FREQUENCY_FORCEDDOWN;
				break;
			default :
				data = "";
				break;
		}
		return data;
	}
	
	/**
	 * The "no value" code 32767 fails the range check and so comes out as "", the same as an empty
	 * input to checkTemp(String).
	 */
	public static String changeTemp(int temp) {
		if (!checkTemp(temp)) {
			return "";
		}
		// Stored tenths become a decimal string, for example 255 becomes 25.5 and gives "25.5".
		float data = ((float)temp) / 10.0F;
		return Float.toString(data);
	}
	
	public static String changeFrequency(int frequency) {
		if (!checkFrequency(frequency)) {
			return "";
		}
		float data = ((float)frequency) / 10.0F;
		return Float.toString(data);
	}
	
	public static String changeTime(int time) {
		if (!checkTime(time)) {
			return "";
		}
		float data = ((float)time) / 10.0F;
		return Float.toString(data);
	}
	
	//--------------------------------------------------------------------------
	//  Check
	
	public static Integer checkLevel(String level) {
		// A non-numeric or null string makes the Integer constructor throw NumberFormatException,
		// which is caught here and turned into null, the same as an out-of-range level such as
		// "5".
		try {
			Integer integer = new Integer(level);
			if (!checkLevel(integer.intValue())) {
				return null;
			}
			return integer;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	public static boolean checkLevel(int level) {
		boolean check;
		switch (level) {
			case LEVEL_1 :
			case LEVEL_2 :
			case LEVEL_3 :
			case LEVEL_4 :
				check = true;
				break;
			default :
				check = false;
				break;
		}
		return check;
	}
	
	/**
	 * The match is exact and case-sensitive; null or any other string returns null.
	 */
	public static Integer checkModeGroup(String mode) {
		Integer integer;
		if (MODE_SETBACK.equals(mode)) {
			integer = new Integer(MODE_SETBACK_I);
		}
		else if (MODE_FORCEDOFF.equals(mode)) {
			integer = new Integer(MODE_FORCEDOFF_I);
		}
		else if (MODE_FORCEDTHERMOOFF.equals(mode)) {
			integer = new Integer(MODE_FORCEDTHERMOOFF_I);
		}
		else {
			integer = null;
		}
		return integer;
	}
	
	public static boolean checkModeGroup(int mode) {
		boolean check;
		switch (mode) {
			case MODE_SETBACK_I :
			case MODE_FORCEDOFF_I :
			case MODE_FORCEDTHERMOOFF_I :
				check = true;
				break;
			default :
				check = false;
				break;
		}
		return check;
	}
	
	public static Integer checkModeUnit(String mode) {
		Integer integer;
		if (MODE_ETSHIFT_SETBACK.equals(mode)) {
			integer = new Integer(MODE_ETSHIFT_SETBACK_I);
		}
		else if (MODE_MAX_FREQUENCY.equals(mode)) {
			integer = new Integer(MODE_MAX_FREQUENCY_I);
		}
		else if (MODE_FREQUENCY_FORCEDDOWN.equals(mode)) {
			integer = new Integer(MODE_FREQUENCY_FORCEDDOWN_I);
		}
		else {
			integer = null;
		}
		return integer;
	}
	
	public static boolean checkModeUnit(int mode) {
		boolean check;
		switch (mode) {
			case MODE_ETSHIFT_SETBACK_I :
			case MODE_MAX_FREQUENCY_I :
			case MODE_FREQUENCY_FORCEDDOWN_I :
				check = true;
				break;
			default :
				check = false;
				break;
		}
		return check;
	}
	
	/**
	 * An empty string means "not set" and returns the 32767 code instead of null.
	 */
	public static Integer checkTemp(String temp) {
		if ("".equals(temp)) {
			return new Integer(TEMP_NON);
		}
		try {
			Double value = new Double(temp);
			// The range is checked before rounding: "25.55" gives 255.5 and is stored as 256,
			// while "799.94" gives 7999.4, which is above 7999, and is rejected.
			double data = value.doubleValue() * 10.0;
			if (data >= TEMP_MIN && data <= TEMP_MAX) {
				int data_ = (int)Math.round(data);
				return new Integer(data_);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	private static boolean checkTemp(int data) {
		if (data >= TEMP_MIN && data <= TEMP_MAX) {
			return true;
		} else {
			return false;
		}
	}
	
	public static Integer checkFrequency(String frequency) {
		if ("".equals(frequency)) {
			return new Integer(FREQUENCY_NON);
		}
		try {
			Double value = new Double(frequency);
			double frequency_ = value.doubleValue() * 10.0;
			if (frequency_ >= FREQUENCY_MIN && frequency_ <= FREQUENCY_MAX) {
				int data = (int)Math.round(frequency_);
				return new Integer(data);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	private static boolean checkFrequency(int frequency) {
		if (frequency >= FREQUENCY_MIN && frequency <= FREQUENCY_MAX) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Unlike temperature and frequency there is no "not set" code, so "" fails to parse and
	 * returns null.
	 */
	public static Integer checkTime(String time) {
		try {
			Double value = new Double(time);
			double time_ = value.doubleValue() * 10.0;
			if (time_ >= TIME_MIN && time_ <= TIME_MAX) {
				int data = (int)Math.round(time_);
				return new Integer(data);
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * Unlike checkTemp(int) and checkFrequency(int), this range check is public.
	 */
	public static boolean checkTime(int time) {
		if (time >= TIME_MIN && time <= TIME_MAX) {
			return true;
		} else {
			return false;
		}
	}
	
}
