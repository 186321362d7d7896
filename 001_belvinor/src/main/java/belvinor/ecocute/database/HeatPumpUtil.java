/*
 * Converts heat-pump values between device-side integer codes or tenths and the text used in
 * attribute tables, and checks numbered attribute names. The change methods turn a code or number
 * into text, and return an empty string for anything outside the known codes or range. The check
 * methods parse text back into an Integer, and return null when the text is unknown, malformed or
 * out of range. Code/text pairs and bounds come from HeatPumpValTb, and name prefixes come from
 * HeatPumpTb.
 */
package belvinor.ecocute.database;

public abstract class HeatPumpUtil implements HeatPumpValTb {

	private HeatPumpUtil() {
	}

	/**
	 * Accepts a name only if it starts with the prefix and the rest is exactly as long as max
	 * written in decimal and parses to a value in min..max. With prefix SensorValue and max 12,
	 * SensorValue05 gives 5, SensorValue5 fails the length test and SensorValue13 fails the range
	 * test. A null name or a non-digit suffix throws inside the try and also gives null.
	 */
	private static Integer checkName(String val, String prefix, int min, int max) {
		try {
			// prefix
			if (!val.startsWith(prefix)) {
				return null;
			}
			// 残り
			String str = val.substring(prefix.length());
			// 長さ
			if (str.length() != Integer.toString(max).length()) {
				return null;
			}
			// 数字
			Integer i = new Integer(str);
			// min-max
			if (i.intValue() < min || i.intValue() > max) {
				return null;
			}
			// 完了
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Left-pads the decimal digits with zeros up to len characters and never truncates: 5 with len
	 * 2 gives 05, while 123 stays 123. A null prefix returns the padded digits alone.
	 */
	private static String changeName(int num, String prefix, int len) {
		String str = Integer.toString(num);
		// 長さ
		while (str.length() < len) {
			str = "0" + str;
		}
		// 完了
		if (prefix == null) {
			return str;
		} else {
			return prefix + str;
		}
	}

	// SensorValuexx
	public static Integer checkNameSensorValue(String val) {
		return checkName(val, HeatPumpTb.SENSOR_VALUE, HeatPumpTb.SENSOR_NO_MIN, HeatPumpTb.SENSOR_NO_MAX);
	}

	// OnSensorx
	public static Integer checkNameOnSensor(String val) {
		return checkName(val, HeatPumpTb.ON_SENSOR, HeatPumpTb.MODE_NO_MIN, HeatPumpTb.MODE_NO_MAX);
	}

	// OffSensorx
	public static Integer checkNameOffSensor(String val) {
		return checkName(val, HeatPumpTb.OFF_SENSOR, HeatPumpTb.MODE_NO_MIN, HeatPumpTb.MODE_NO_MAX);
	}

	// Differentialx
	public static Integer checkNameDifferential(String val) {
		return checkName(val, HeatPumpTb.DIFFERENTIAL, HeatPumpTb.MODE_NO_MIN, HeatPumpTb.MODE_NO_MAX);
	}

	// SensorValueXX
	public static String changeNameSensorValue(int i) {
		// Pads to the width of SENSOR_NO_MAX, the same width checkNameSensorValue demands. So 5
		// gives SensorValue05, which that method turns back into 5.
		return changeName(i, HeatPumpTb.SENSOR_VALUE, Integer.toString(HeatPumpTb.SENSOR_NO_MAX).length());
	}
	
	// Drive
	public static String changeDrive(int i) {
		switch (i) {
		case DRIVE_OFF_I:
			return DRIVE_OFF;
		case DRIVE_ON_I:
			return DRIVE_ON;
		}
		return "";
	}

	// Mode
	public static String changeMode(int i) {
		switch (i) {
		case MODE_MODE1_I:
			return MODE_MODE1;
		case MODE_MODE2_I:
			return MODE_MODE2;
		case MODE_MODE3_I:
			return MODE_MODE3;
		}
		return "";
	}

	// 温度
	public static String changeTemp(int i) {
		if (i < -7999 || i > 7999) {
			return "";
		}
		// The device value is in tenths, so 452 becomes 45.2 and 450 becomes 45.0. The literal
		// limits match SET_TEMP_MIN and SET_TEMP_MAX, which checkTemp uses.
		return Float.toString(i / 10F);
	}

	// SnowFanMode
	public static String changeSnowFanMode(int i) {
		switch (i) {
		case SNOW_FAN_MODE_NORMAL_I:
			return SNOW_FAN_MODE_NORMAL;
		case SNOW_FAN_MODE_SNOW_I:
			return SNOW_FAN_MODE_SNOW;
		}
		return "";
	}

	// BoilMode
	public static String changeBoilMode(int i) {
		switch (i) {
		case BOIL_MODE_NORMAL_I:
			return BOIL_MODE_NORMAL;
		case BOIL_MODE_BOIL_I:
			return BOIL_MODE_BOIL;
		}
		return "";
	}

	// 量
	public static String changeAmount(int i) {
		if (i < 0 || i > 9999) {
			return "";
		}
		// Uses the same tenths scale as changeTemp but starts at 0, so 9999 becomes 999.9 and any
		// negative value gives an empty string.
		return Float.toString(i / 10F);
	}

	// DriveItem
	public static String changeDriveItem(int i) {
		switch (i) {
		case DRIVE_ITEM_CHK_OFF_I:
			return DRIVE_ITEM_CHK_OFF;
		case DRIVE_ITEM_CHK_ON_I:
			return DRIVE_ITEM_CHK_ON;
		}
		return "";
	}

	// ErrorSign
	public static String changeErrorSign(int i) {
		// Only OFF and ON are produced here, and RESET (code 2) gives an empty string.
		// checkErrorSign accepts only RESET, so the text read out is never text that is accepted
		// back.
		switch (i) {
		case ERROR_SIGN_OFF_I:
			return ERROR_SIGN_OFF;
		case ERROR_SIGN_ON_I:
			return ERROR_SIGN_ON;
		}
		return "";
	}

	// TankType
	public static String changeTankType(int i) {
		switch (i) {
		case TANK_TYPE_OT_I:
			return TANK_TYPE_OT;
		case TANK_TYPE_CT_I:
			return TANK_TYPE_CT;
		}
		return "";
	}

	// Status
	public static String changeStatus(int i) {
		switch (i) {
		case STATUS_STORAGE_I:
			return STATUS_STORAGE;
		case STATUS_KEEP_I:
			return STATUS_KEEP;
		}
		return "";
	}

	// SensorNum
	public static String changeSensorNum(int i) {
		if (i < SENSOR_NUM_MIN || i > SENSOR_NUM_MAX) {
			return "";
		}
		return Integer.toString(i);
	}

	// Cleaning
	public static String changeCleaning(int i) {
		switch (i) {
		case CLEANING_OFF_I:
			return CLEANING_OFF;
		case CLEANING_ON_I:
			return CLEANING_ON;
		}
		return "";
	}

	// UnitStatus
	public static String changeUnitStatus(byte[] bb) {
		try {
			// Each byte becomes one character in the same position. Only 0, 1, A and - pass
			// through, and anything else, including negative bytes, becomes -. An empty array
			// gives an empty string, and a null array lands in the catch and also gives an empty
			// string.
			char[] cc = new char[bb.length];
			for (int i = 0; i < cc.length; i++) {
				char c = (char) bb[i];
				switch (c) {
				case '0':
				case '1':
				case 'A':
				case '-':
					cc[i] = c;
					break;
				default:
					cc[i] = '-';
				}
			}
			return new String(cc);
		} catch (RuntimeException e) {
		}
		return "";
	}

	// PowerSave
	public static String changePowerSave(int i) {
		switch (i) {
		case POWER_SAVE_OFF_I:
			return POWER_SAVE_OFF;
		case POWER_SAVE_ON_I:
			return POWER_SAVE_ON;
		}
		return "";
	}

	// OnSensor or OffSensor
	public static String changeOnOffSensor(int i) {
		if (i < ON_OFF_SENSOR_MIN || i > ON_OFF_SENSOR_MAX) {
			return "";
		}
		return Integer.toString(i);
	}

	// StorageHour
	public static String changeStorageHour(int i) {
		if (i < STORAGE_HOUR_MIN || i > STORAGE_HOUR_MAX) {
			return "";
		}
		return Integer.toString(i);
	}

	// StorageMinute
	public static String changeStorageMinute(int i) {
		if (i < STORAGE_MINUTE_MIN || i > STORAGE_MINUTE_MAX) {
			return "";
		}
		return Integer.toString(i);
	}

	// ModeSW
	public static String changeModeSW(int i) {
		switch (i) {
		case MODE_SW_DISABLE_I:
			return MODE_SW_DISABLE;
		case MODE_SW_ENABLE_I:
			return MODE_SW_ENABLE;
		}
		return "";
	}

	// TankSensorNum
	public static String changeTankSensorNum(int i) {
		// Only the tank sensor counts 3 and 6 are valid; any other number, such as 4, gives an
		// empty string.
		if (i == TANK_SENSOR_NUM_3 || i == TANK_SENSOR_NUM_6) {
			return Integer.toString(i);
		}
		return "";
	}

	// Schedule
	public static String changeSchedule(boolean b) {
		if (b) {
			return SCHEDULE_ON;
		} else {
			return SCHEDULE_OFF;
		}
	}

	// Drive
	public static Integer checkDrive(String s) {
		if (DRIVE_OFF.equals(s)) {
			return new Integer(DRIVE_OFF_I);
		}
		if (DRIVE_ON.equals(s)) {
			return new Integer(DRIVE_ON_I);
		}
		return null;
	}

	// Mode
	public static Integer checkMode(String s) {
		if (MODE_MODE1.equals(s)) {
			return new Integer(MODE_MODE1_I);
		}
		if (MODE_MODE2.equals(s)) {
			return new Integer(MODE_MODE2_I);
		}
		if (MODE_MODE3.equals(s)) {
			return new Integer(MODE_MODE3_I);
		}
		return null;
	}

	// 温度 (NaN も範囲外として扱う)
	public static Integer checkTemp(String s) {
		try {
			float f = 10F * (new Float(s).floatValue());
			// The text is read in whole units and scaled to tenths before the range test. For
			// example, 45.25 becomes 452.5 and rounds to 453. Infinity fails the test, and null or
			// unparsable text throws and gives null.
			if (!(f >= SET_TEMP_MIN) || !(f <= SET_TEMP_MAX)) {
				return null;
			}
			return new Integer(Math.round(f));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// SnowFanMode
	public static Integer checkSnowFanMode(String s) {
		if (SNOW_FAN_MODE_NORMAL.equals(s)) {
			return new Integer(SNOW_FAN_MODE_NORMAL_I);
		}
		if (SNOW_FAN_MODE_SNOW.equals(s)) {
			return new Integer(SNOW_FAN_MODE_SNOW_I);
		}
		return null;
	}

	// BoilMode
	public static Integer checkBoilMode(String s) {
		if (BOIL_MODE_NORMAL.equals(s)) {
			return new Integer(BOIL_MODE_NORMAL_I);
		}
		if (BOIL_MODE_BOIL.equals(s)) {
			return new Integer(BOIL_MODE_BOIL_I);
		}
		return null;
	}

	// 量 (NaN も範囲外として扱う)
	public static Integer checkAmount(String s) {
		try {
			// Uses the same scaling as checkTemp with bounds 0 to 9999, so 0.0 to 999.9 are
			// accepted and -0.1 is not.
			float f = 10F * (new Float(s).floatValue());
			if (!(f >= SET_AMOUNT_MIN) || !(f <= SET_AMOUNT_MAX)) {
				return null;
			}
			return new Integer(Math.round(f));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// DriveItem
	public static Integer checkDriveItem(String s) {
		if (DRIVE_ITEM_CHK_OFF.equals(s)) {
			return new Integer(DRIVE_ITEM_CHK_OFF_I);
		}
		if (DRIVE_ITEM_CHK_ON.equals(s)) {
			return new Integer(DRIVE_ITEM_CHK_ON_I);
		}
		return null;
	}

	// ErrorSign
	public static Integer checkErrorSign(String s) {
		// OFF and ON, which changeErrorSign produces, return null here.
		if (ERROR_SIGN_RESET.equals(s)) {
			return new Integer(ERROR_SIGN_RESET_I);
		}
		return null;
	}

	// OnSensor or OffSensor
	public static Integer checkOnOffSensor(String s) {
		try {
			// new Integer throws on text such as 2.0 or null, and the catch turns that into null.
			Integer i = new Integer(s);
			if (i.intValue() < ON_OFF_SENSOR_MIN || i.intValue() > ON_OFF_SENSOR_MAX) {
				return null;
			}
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// StorageHour
	public static Integer checkStorageHour(String s) {
		try {
			Integer i = new Integer(s);
			if (i.intValue() < STORAGE_HOUR_MIN || i.intValue() > STORAGE_HOUR_MAX) {
				return null;
			}
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// StorageMinute
	public static Integer checkStorageMinite(String s) {
		try {
			Integer i = new Integer(s);
			if (i.intValue() < STORAGE_MINUTE_MIN || i.intValue() > STORAGE_MINUTE_MAX) {
				return null;
			}
			return i;
		} catch (RuntimeException e) {
			return null;
		}
	}

}
