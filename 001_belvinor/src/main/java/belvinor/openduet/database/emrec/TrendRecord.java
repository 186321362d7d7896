/*
 * Provides the shared comma-joining routine that TrendDRecord, TrendMRecord and TrendYRecord call
 * with their own fixed slot counts.
 */
package belvinor.openduet.database.emrec;

import java.util.Vector;

public abstract class TrendRecord {

	/**
	 * Always writes exactly max slots joined by max minus 1 commas, and max 0 gives an empty
	 * string. A null vector, a short vector, or a null or non-String entry leaves its slot empty,
	 * and entries past max are ignored. For example, max 3 with ["a", null] gives "a", then a
	 * comma and an empty slot, then a comma and an empty slot from the caught out-of-range index,
	 * so the result is "a,,".
	 */
	protected static String changeData(Vector data, int max) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < max; i++) {
			if (0 < i) {
				buf.append(',');
			}
			if (data != null) {
				try {
					String dt = (String)data.elementAt(i);
					if (dt != null) {
						buf.append(dt);
					}
				} catch (RuntimeException ex) {
					// missing or unusable entries are left empty
				}
			}
		}
		
		return buf.toString();
	}
}
