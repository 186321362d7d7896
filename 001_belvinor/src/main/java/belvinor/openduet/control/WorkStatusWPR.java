/*
 * Adapts WorkPatternRecord to the WorkStatusX interface, which the changeover logic reads per
 * group. Each sentinel in the record becomes null: -1 for tags, 127 for set temperature, 0 for
 * setback. The static factory wraps a whole group-indexed array at once.
 */
package belvinor.openduet.control;

import belvinor.openduet.control.works.WorkStatusX;

class WorkStatusWPR implements WorkStatusX
	{
	private WorkPatternRecord Data;

	private WorkStatusWPR(WorkPatternRecord data)
		{
		Data = data;
		}

	/**
	 * Reads slots 1..50 only, so datas needs at least 51 elements. The result has 51 slots with
	 * slot 0 always null, and a null record gives a null slot.
	 */
	public static WorkStatusX[] changeWorkStatusX(WorkPatternRecord[] datas)
		{
		WorkStatusX[] status = new WorkStatusX[51];
		for (int i = 1; 50 >= i; i++)
			{
			WorkPatternRecord data = datas[i];
			if (null != data)
				{
				status[i] = new WorkStatusWPR(data);
				}
			}
		return status;
		}

	/* WorkStatusX */

	public int getControlContents()
		{
		return Data.getControlContents();
		}

	/**
	 * True when either the outdoor-linked flag or the demand setback flag is set; changeSetTemp in
	 * WorkChangeover uses this to prefer the original set temperature.
	 */
	public boolean isShift()
		{
		boolean gaiki_1 = Data.getGaikiRendoSt();
		boolean demand = Data.getDemSetBackSt();
		if (gaiki_1 || demand)
			{
			return true;
			}
		else
			{
			return false;
			}
		}

	/**
	 * Returns null for -1; getOrgMode below follows the same rule.
	 */
	public Integer getOrgDrive()
		{
		int org_drive = Data.getOrgTagDrive();
		if (-1 == org_drive)
			{
			return null;
			}
		else
			{
			return new Integer(org_drive);
			}
		}

	public Integer getOrgMode()
		{
		int org_mode = Data.getOrgTagMode();
		if (-1 == org_mode)
			{
			return null;
			}
		else
			{
			return new Integer(org_mode);
			}
		}

	public Integer getOrgSetTemp()
		{
		Integer set_temp = null;
		int org_set_temp = Data.getOrgSetTemp();
		// 127 marks no stored set temperature, so null is returned before the decimal is read.
		if(127 == org_set_temp)
			{
			return null;
			}
		int org_set_temp_dec = Data.getOrgSetTempDecimal();
		// Builds the value in tenths; for example a whole part of 25 and a decimal of 5 give 255.
		int set_temp_times10 = org_set_temp * 10 + org_set_temp_dec;
		set_temp = new Integer(set_temp_times10);
		return set_temp;
		}

	public Integer getOrgVent24h()
		{
		Integer vent24h = null;
		int tag_vent_24_mode = Data.getOrgTagVent24Md();
		if(-1 == tag_vent_24_mode)
			{
			return null;
			}
		else
			{
			vent24h = new Integer(tag_vent_24_mode);
			return vent24h;
			}
		}

	public Integer getAgSetbackSt()
		{
		int ag_setback_st = Data.getAgSetbackSt();
		// Zero means no setback and gives null; WorkChangeover.checkSetbackSt counts any non-null
		// value as an active setback.
		if(0 == ag_setback_st)
			{
			return null;
			}
		else
			{
			return new Integer(ag_setback_st);
			}
		}
	}
