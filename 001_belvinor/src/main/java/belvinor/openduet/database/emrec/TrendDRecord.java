/*
 * Gives its subclasses a changeData that always pads or truncates to 48 comma-separated slots.
 */
package belvinor.openduet.database.emrec;

import java.util.Vector;

public abstract class TrendDRecord extends TrendRecord {
	private final static int DATA_NUM = 48;

	public static String changeData(Vector data) {
		return changeData(data, DATA_NUM);
	}
	
}
