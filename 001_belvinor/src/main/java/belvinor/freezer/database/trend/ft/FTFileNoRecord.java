/*
 * Wraps BaseFileInfo entries as FT file-number records tagged "FTFileNoRecord". createList builds
 * one record per element of the given Vector, in order, and the private constructor makes it the
 * only way to create one.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.freezer.database.trend.BaseFileInfo;
import belvinor.freezer.database.trend.BaseFileNoRecord;

class FTFileNoRecord
	extends BaseFileNoRecord
{
	/** タグ名 */
	private static final String TAG_NAME = "FTFileNoRecord";

	private FTFileNoRecord(BaseFileInfo fileInfo)
	{
		super(fileInfo);
	}

	/**
	 * タグ名を取得します。
	 *
	 * @see belvinor.freezer.database.trend.ft.FTRecord#getTagName()
	 */
	public String getTagName()
	{
		return TAG_NAME;
	}

	/**
	 * FTFileNoRecord の Vector を生成します。
	 *
	 * @param infos BaseFileInfo の Vector
	 * @return FTFileNoRecord の Vector
	 */
	public static Vector createList(Vector infos)
	{
		Vector records = new Vector();

		Enumeration elements = infos.elements();
		while (elements.hasMoreElements())
		{
			// Every element must be a BaseFileInfo; any other type makes the cast throw
			// ClassCastException and abandons the whole list.
			BaseFileInfo info = (BaseFileInfo)elements.nextElement();
			FTFileNoRecord record = new FTFileNoRecord(info);
			records.addElement(record);
		}

		return records;
	}
}
