/*
 * Holds one register's 30-minute series under the Analog30MinRecord tag and derives it as 48
 * differences between neighbouring readings.
 */
package belvinor.ahcfx.database.hct;

/**
 * HC端末が割り当てたXMLタグの管理
 */
class Analog30MinRecord extends AnalogRecord {

	/** XMLタグ名 */
	private static final String TAG_NAME  = "Analog30MinRecord";

	public Analog30MinRecord(int reg, Long[] data) {
		super(reg, data);
	}

	/** @see AnalogRecord#getTagName() */
	protected String getTagName() {
		return TAG_NAME;
	}
	
	public static Long[] changeDeltaData(int unitCode, HCData[] source) {
		Long[] changes = new Long[48];
		try {
			int index = 0;
			
			// Slot i is the delta from source[i] to source[i+1], so 49 inputs are read. A null or
			// shorter source throws, and the catch leaves the remaining slots null.
			for (int i = 0; i <= 47; i++) {
				Long value = HCData.deltaData(unitCode, source[i], source[i + 1]);
				changes[index] = value;
				index ++;
			}
		} catch (RuntimeException e) {
		}
		return changes;
	}
	
}
