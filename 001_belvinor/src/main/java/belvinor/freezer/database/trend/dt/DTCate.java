/*
 * Defines the two trend categories, 5-minute and 30-minute, as fixed instances that share the
 * folder tag "DuTrend" and differ by index. Each method switches on that index. Both categories
 * hold up to 50 addresses, use 26-byte records and build the same DTData samples. Only the
 * sampling span and the record class used for output differ.
 */
package belvinor.freezer.database.trend.dt;

import java.util.Vector;

import belvinor.freezer.control.DTGroupSmpData;
import belvinor.freezer.control.DTUnitSmpData;
import belvinor.freezer.database.trend.BaseCate;
import belvinor.freezer.database.trend.BaseDateTime;

class	DTCate		extends		BaseCate
{
    private static final String FOLDER_TAG = "DuTrend";
	private static final String DU_5MIN_S = "Du5Min";

	private static final String DU_30MIN_S = "Du30Min";

	private static final int DU_5MIN_I = 0;

	private static final int DU_30MIN_I = 1;

	public static final DTCate DU_5MIN = new DTCate(DU_5MIN_S, DU_5MIN_I);

	public static final DTCate DU_30MIN = new DTCate(DU_30MIN_S, DU_30MIN_I);

	public static DTCate[] allCate()
	{
		DTCate[] cateArray = new DTCate[] {DU_5MIN, DU_30MIN};

		return (cateArray);
	}

	private DTCate(String tag, int index)
	{
		super(FOLDER_TAG, tag, index);
	}

	/**
	 * Returns 5 for index 0 and 30 for index 1; any other index would yield 0.
	 */
	public int getSamplingSpan()
	{
		int span = 0;
		int index = getIndex();
		switch (index)
		{
		case DU_5MIN_I:
			span = 5;
			break;
		case DU_30MIN_I:
			span = 30;
			break;
		}

		return (span);
	}

	protected int calcUnitMax()
	{
		int count = 0;
		int index = getIndex();
		switch (index)
		{
		case DU_5MIN_I:
		case DU_30MIN_I:
			// Both categories give one unit slot per address, so 50.
			count = DTTable.ADDRESS_MAX;
			break;
		}

		return (count);
	}

	protected int calcDataLen()
	{
		int len = 0;
		int index = getIndex();
		switch (index)
		{
		case DU_5MIN_I:
		case DU_30MIN_I:
			len = DTData.STORAGE_STYLE_LEN;
			break;
		}

		return (len);
	}

	public Vector createData(BaseDateTime start,
		BaseDateTime end, DTUnitSmpData[] unitArray,
		DTGroupSmpData[] groupArray, boolean[] smpSchdArray)
	{
		Vector dataList = null;
		int index = getIndex();
		// selectDateTime is inherited. A null result means no sample for this period, and this
		// method then returns null, not an empty vector.
		BaseDateTime baseDateTime = selectDateTime(start, end);

		if (baseDateTime == null)
		{
			dataList = null;
		}
		else
		{
			switch (index)
			{
			case DU_5MIN_I:
			case DU_30MIN_I:
				dataList =	DTData.create(baseDateTime, unitArray,
					groupArray, smpSchdArray);
				break;
			}
		}

		return (dataList);
	}

	public Vector createList(Vector dataList)
	{
		Vector list = null;
		int index = getIndex();
		switch (index)
		{
		case DU_5MIN_I:
			list = DT5MinRecord.createList(dataList);
			break;
		case DU_30MIN_I:
			list = DT30MinRecord.createList(dataList);
			break;
		}
		// Falls back to an empty vector so this method never returns null.
		if (list == null)
		{
			list = new Vector();
		}

		return (list);
	}

	public Vector createData(byte[] storageArray, int selAddress)
	{
		Vector dataList = null;
		int index = getIndex();
		switch (index)
		{
		case DU_5MIN_I:
		case DU_30MIN_I:
			// Only records whose address equals selAddress are kept.
			dataList = DTData.create(storageArray, selAddress);
			break;
		}

		if (dataList == null)
		{
			dataList = new Vector();
		}

		return (dataList);
	}
}
