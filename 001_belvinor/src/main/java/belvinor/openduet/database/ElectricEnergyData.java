/*
 * Holds one timestamped set of energy readings, one optional long per address from
 * ElectricEnergyRecord.ADDRESS_MIN to ADDRESS_MAX, plus static parsers that validate date and time
 * strings. Readings go in through setValue and come out through getValue, sum or getAttrRecord,
 * all of which index the Records array directly by address. The date and time are fixed at
 * construction; isDateTime only compares them, and sum copies them from its first argument.
 */
package belvinor.openduet.database;

import java.util.Vector;

public class ElectricEnergyData {
	public static final String ELECTRIC_ENERGY_LIST = "ElectricEnergyList";
	public static final String YEAR = "Year";
	public static final String MONTH = "Month";
	public static final String DAY = "Day";
	public static final String HOUR = "Hour";
	public static final String MINUTE = "Minute";
	
	private static final int YEAR_MIN = 1970;
	private static final int YEAR_MAX = 2037;
	private static final int MONTH_MIN = 1;
	private static final int MONTH_MAX = 12;
	private static final int DAY_MIN = 1;
	private static final int DAY_MAX = 31;
	private static final int HOUR_MIN = 0;
	private static final int HOUR_MAX = 23;
	private static final int MINUTE_0 = 0;
	private static final int MINUTE_30 = 30;
	
	private int Year;
	private int Month;
	private int Day;
	private int Hour;
	private int Minute;
	/**
	 * Sized ADDRESS_MAX + 1 so each address is its own index; the loops start at ADDRESS_MIN, so
	 * they never visit slot 0, and a null slot means no reading.
	 */
	private ElectricEnergyRecord[] Records = new ElectricEnergyRecord[ElectricEnergyRecord.ADDRESS_MAX + 1];
	
	public ElectricEnergyData(int year, int month, int day, int hour, int minute) {
		this();
		Year = year;
		Month = month;
		Day = day;
		Hour = hour;
		Minute = minute;
	}
	
	private ElectricEnergyData() {
	}

	/**
	 * Merges two sets address by address into a new object stamped with a's date and time; b's
	 * date is not compared. A null a gives null, and a null b gives a itself. Where only one side
	 * has a value, that value is taken; where both do, the total is kept only if it passes
	 * checkValue, otherwise a's value is kept and the address is printed, e.g. 9999999990 + 20
	 * exceeds 9999999999, so the result holds 9999999990.
	 */
	public static ElectricEnergyData sum(ElectricEnergyData a, ElectricEnergyData b) {
		if (a == null) {
			return null;
		} else if(b == null) {
			return a;
		}
		ElectricEnergyData ret = new ElectricEnergyData(a.getYear(), a.getMonth(), a.getDay(), a.getHour(), a.getMinute());
		for(int address=ElectricEnergyRecord.ADDRESS_MIN; address<=ElectricEnergyRecord.ADDRESS_MAX; address++) {
			Long val = null;
			Long aLong = a.getValue(address);
			Long bLong = b.getValue(address);
			if(aLong == null) {
				val = bLong;
			} else if(bLong == null) {
				val = aLong;
			} else {
				long temp = aLong.longValue() + bLong.longValue();
				if(ElectricEnergyRecord.checkValue(temp)) {
					val = new Long(temp);
				} else {
					System.out.println("ElectricEnergyData.sum: "+Integer.toString(address)+" "+aLong.toString()+" "+bLong.toString());
					val = aLong;
				}
			}
			// Addresses that are empty in both inputs stay empty in the result.
			if(val != null) {
				ret.setValue(address, val);
			}
		}
		return ret;
	}
	/**
	 * An address outside the array throws ArrayIndexOutOfBoundsException, which is caught, so null
	 * means either no reading or an invalid address.
	 */
	public Long getValue(int address) {
		try {
			ElectricEnergyRecord record = Records[address];
			if(record == null) return null;
			return new Long(record.getValue());
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * The value is not range-checked here, and an address outside the array is silently ignored.
	 */
	public void setValue(int address, long value) {
		try {
			Records[address] = new ElectricEnergyRecord(address, value);
		} catch (RuntimeException e) {
		}
	}
	/**
	 * Returns one AttrRecord per stored reading, in ascending address order, skipping empty slots.
	 */
	public Vector getAttrRecord() {
		Vector v = new Vector();
		for(int address=ElectricEnergyRecord.ADDRESS_MIN; address<=ElectricEnergyRecord.ADDRESS_MAX; address++) {
			if(Records[address]==null) continue;
			v.addElement(Records[address].getAttrRecord());
		}
		return v;
	}
	public boolean isDateTime(int year, int month, int day, int hour, int minute) {
		if(Year != year) return false;
		if(Month != month) return false;
		if(Day != day) return false;
		if(Hour != hour) return false;
		if(Minute != minute) return false;
		return true;
	}

	/**
	 * Each check method parses a decimal string and returns it only if it lies inside the
	 * inclusive range; a null or non-numeric string raises NumberFormatException and yields null.
	 */
	public static Integer checkYear(String s) {
		try {
			Integer i = new Integer(s);
			if(YEAR_MIN <= i.intValue() && i.intValue()<= YEAR_MAX) {
				return i;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	public static Integer checkMonth(String s) {
		try {
			Integer i = new Integer(s);
			if(MONTH_MIN <= i.intValue() && i.intValue()<= MONTH_MAX) {
				return i;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * Day is checked against 31 only, not against the month's length, so "31" passes for any
	 * month.
	 */
	public static Integer checkDay(String s) {
		try {
			Integer i = new Integer(s);
			if(DAY_MIN <= i.intValue() && i.intValue()<= DAY_MAX) {
				return i;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	public static Integer checkHour(String s) {
		try {
			Integer i = new Integer(s);
			if(HOUR_MIN <= i.intValue() && i.intValue()<= HOUR_MAX) {
				return i;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * Only 0 and 30 are accepted, so "15" or "45" return null.
	 */
	public static Integer checkMinute(String s) {
		try {
			Integer i = new Integer(s);
			if(MINUTE_0 == i.intValue() || MINUTE_30 == i.intValue()) {
				return i;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	public int getYear() {
		return Year;
	}
	public int getMonth() {
		return Month;
	}
	public int getDay() {
		return Day;
	}
	public int getHour() {
		return Hour;
	}
	public int getMinute() {
		return Minute;
	}
}
