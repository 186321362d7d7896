/*
 * Gives its subclasses a changeData that always pads or truncates to 31 comma-separated slots.
 */
package belvinor.openduet.database.emrec;

import java.util.Vector;

public abstract class TrendMRecord extends TrendRecord {
	private final static int DATA_NUM = 31;

	public static String changeData(Vector data) {
		return changeData(data, DATA_NUM);
	}
}
