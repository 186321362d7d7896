/*
 * Holds one register's 5-minute series under the Analog5MinRecord tag and builds it from the
 * matching values of source[0] to source[287].
 */
package belvinor.ahcfx.database.hct;

/**
 * HC端末が割り当てたXMLタグの管理
 */
class Analog5MinRecord extends AnalogRecord {

	/** XMLタグ名 */
	private static final String TAG_NAME  = "Analog5MinRecord";
	
	public Analog5MinRecord(int reg, Long[] data) {
		super(reg, data);
	}

	/** @see AnalogRecord#getTagName() */
	protected String getTagName() {
		return TAG_NAME;
	}
	
	public static Long[] changeData(int unitCode, HCData[] source) {
		Long[] changes = new Long[288];
		try {
			int index = 0;
			
			// A null or shorter source throws; the catch keeps the slots already filled and leaves
			// the rest null.
			for (int i = 0; i <= 287; i++) {
				changes[index] = changeData(unitCode, source[i]);
				index ++;
			}
		} catch (RuntimeException e) {
		}
		return changes;
	}
}
