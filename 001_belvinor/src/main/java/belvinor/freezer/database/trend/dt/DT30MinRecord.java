/*
 * Wraps each sample in a list as a record that serializes under the tag "DT30MinRecord"; the
 * 30-minute category builds its output through createList.
 */
package belvinor.freezer.database.trend.dt;

import java.util.Enumeration;
import java.util.Vector;

class	DT30MinRecord	extends		DTRecord
{
	private	static	final	String	TAG_NAME				=		"DT30MinRecord";

	private	DT30MinRecord(DTData data)
	{
		super(data);
	}

	public	static	Vector			createList(Vector dataList)
	{
		Vector		list	=	new Vector();

		// The input order is kept, and an empty input gives an empty list.
		for	(Enumeration e = dataList.elements(); e.hasMoreElements(); )
		{
			DTData		data	=	(DTData)e.nextElement();

			DT30MinRecord	dt30MinRecord	=	new DT30MinRecord(data);

			list.addElement(dt30MinRecord);
		}

		return	list;
	}

	public String getTagName()
	{
		return	TAG_NAME;
	}
}
