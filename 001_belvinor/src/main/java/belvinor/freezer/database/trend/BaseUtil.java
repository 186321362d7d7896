/*
 * Validates a caller-supplied record limit and trims a list to at most that many entries, removing
 * from the front so the entries at the end survive.
 */
package belvinor.freezer.database.trend;

import java.util.Vector;

public class BaseUtil
{
	private	static	final	int		RECORD_MAX_DEF			=			500;

	private	BaseUtil()
	{
	}

	public	static	Integer		checkRecordMax(String s)
	{
		try
		{
			// A null or non-numeric string throws a RuntimeException that is caught below, giving
			// null; any value below 1 also gives null.
			Integer		recordMax	=	new Integer(s);
			if	(recordMax.intValue() < 1)	return	null;

			return	recordMax;
		}

		catch	(RuntimeException e)
		{
		}

		return	null;
	}

	public	static	Vector		filterRecordMax(Vector vector, Integer recordMax)
	{
		if	(vector == null)	return	new Vector();

		int		max	=	RECORD_MAX_DEF;

		if	(recordMax != null)
		{
			max	=	recordMax.intValue();
		}

		// Trims a shallow copy, so the caller's vector keeps its size. With no limit the default
		// of 500 applies: 520 entries lose the first 20.
		Vector		cloneVector	=	(Vector)vector.clone();

		while	(cloneVector.size() > max)
		{
			cloneVector.removeElementAt(0);
		}

		return	cloneVector;
	}
}
