/*
 * Turns a list of file information entries into records tagged "DTFileNoRecord", one per entry in
 * input order. Each element must be a BaseFileInfo or the cast throws, and an empty list gives an
 * empty result.
 */
package belvinor.freezer.database.trend.dt;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.freezer.database.trend.BaseFileInfo;
import belvinor.freezer.database.trend.BaseFileNoRecord;

class	DTFileNoRecord	extends		BaseFileNoRecord
{
	private	static	final	String	TAG_NAME				=		"DTFileNoRecord";

	private	DTFileNoRecord(BaseFileInfo fileInfo)
	{
		super(fileInfo);
	}

	public String getTagName()
	{
		return	TAG_NAME;
	}

	public	static	Vector			createList(Vector fileInfoList)
	{
		Vector		list	=	new Vector();

		for	(Enumeration e = fileInfoList.elements(); e.hasMoreElements(); )
		{
			BaseFileInfo	fileInfo	=	(BaseFileInfo)e.nextElement();
			DTFileNoRecord	dtFileNoRecord	=	new DTFileNoRecord(fileInfo);
			list.addElement(dtFileNoRecord);
		}

		return	list;
	}
}
