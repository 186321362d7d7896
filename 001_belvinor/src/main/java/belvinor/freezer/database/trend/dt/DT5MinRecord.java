/*
 * Does the same wrapping as the 30-minute record class, but tags each record "DT5MinRecord" for
 * the 5-minute category.
 */
package belvinor.freezer.database.trend.dt;

import java.util.Enumeration;
import java.util.Vector;

class DT5MinRecord extends DTRecord
{
	private static final String TAG_NAME = "DT5MinRecord";

	private DT5MinRecord(DTData data)
	{
		super(data);
	}

	public static Vector createList(Vector dataList)
	{
		Vector list = new Vector();
		// Each element must be a DTData or the cast throws; the output keeps the input order.
		for (Enumeration e = dataList.elements(); e.hasMoreElements();)
		{
			DTData data = (DTData) e.nextElement();
			DT5MinRecord dt5MinRecord = new DT5MinRecord(data);
			list.addElement(dt5MinRecord);
		}

		return (list);
	}

	@Override
	public String getTagName()
	{
		return (TAG_NAME);
	}
}
