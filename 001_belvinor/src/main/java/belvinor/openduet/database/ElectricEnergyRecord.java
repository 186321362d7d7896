/*
 * Represents one reading as an address and a long value, with static parsers that check an address
 * against 1 to 50 and a value against 0 to 9999999999; getAttrRecord renders the pair as Address
 * and Value attributes holding decimal strings.
 */
package belvinor.openduet.database;

public class ElectricEnergyRecord {
	
	public static final String ELECTRIC_ENERGY_RECORD = "ElectricEnergyRecord";
	public static final String ADDRESS = "Address";
	public static final String VALUE = "Value";
	public static final int ADDRESS_MIN = 1;
	public static final int ADDRESS_MAX = 50;
	private static final long VALUE_MIN = 0L;
	private static final long VALUE_MAX = 9999999999L;
	
	private int Address;
	private long Value;
	
	/**
	 * Neither argument is range-checked here.
	 */
	public ElectricEnergyRecord(int address, long value) {
		Address = address;
		Value = value;
	}

	public static Integer checkAddress(String s) {
		try {
			Integer i = new Integer(s);
			if(ADDRESS_MIN <= i.intValue() && i.intValue() <= ADDRESS_MAX) {
				return i;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * Parses the string as a Long and then applies the range test, so "10000000000" parses but
	 * returns null, as does any non-numeric string.
	 */
	public static Long checkValue(String s) {
		try {
			Long l = new Long(s);
			if(checkValue(l.longValue())) {
				return l;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
	public static boolean checkValue(long l) {
		if(VALUE_MIN <= l && l <= VALUE_MAX) {
			return true;
		}
		return false;
	}
	public int getAddress() {
		return Address;
	}
	public long getValue() {
		return Value;
	}
	public AttrRecord getAttrRecord() {
		AttrRecord r = new AttrRecord();
		r.addElement(new Attr(ADDRESS, Integer.toString(Address)));
		r.addElement(new Attr(VALUE, Long.toString(Value)));
		return r;
	}
}
