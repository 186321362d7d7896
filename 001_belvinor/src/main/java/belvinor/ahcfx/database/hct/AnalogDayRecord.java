/*
 * Holds one register's daily series under the AnalogDayRecord tag and fills 31 slots from the
 * matching values of source[1] to source[31].
 */
package belvinor.ahcfx.database.hct;

/**
 * HC端末が割り当てたXMLタグの管理
 */
class AnalogDayRecord extends AnalogRecord {

	/** XMLタグ名 */
	private static final String TAG_NAME  = "AnalogDayRecord";
	
	public AnalogDayRecord(int reg, Long[] data) {
		super(reg, data);
	}

	/** @see AnalogRecord#getTagName() */
	protected String getTagName() {
		return TAG_NAME;
	}
	
	public static Long[] changeData(int unitCode, HCData[] source) {
		Long[] changes = new Long[31];
		try {
			int index = 0;
			
			// Index 0 of source is never read, so source[1] lands in slot 0. A shorter source
			// leaves the trailing slots null.
			for (int i = 1; i <= 31; i++) {
				changes[index] = changeData(unitCode, source[i]);
				index ++;
			}
		} catch (RuntimeException e) {
		}
		return changes;
	}
}
