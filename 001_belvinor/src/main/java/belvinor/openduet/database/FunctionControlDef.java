/*
 * Builds once, at class load, a table of definitions for function indexes 1 to 38. Each entry is
 * enabled if its index is in the common set or in the set for the model code from
 * OdVersion.getModel_i(), and carries option values. Model codes outside the three listed groups
 * get only the common set. FunctionControlData.mask reads isEnable for each index.
 */
package belvinor.openduet.database;

class FunctionControlDef implements FunctionControlTb
{
	private int Index;
	private boolean Enable;
	private int Option, Option2;

	private FunctionControlDef(int index, boolean enable, int option, int option2)
	{
		Index = index;
		Enable = enable;
		Option = option;
		Option2 = option2;
	}

	public int getIndex()
	{
		return Index;
	}

	public boolean isEnable()
	{
		return Enable;
	}

	public int getOption()
	{
		return Option;
	}

	public int getOption2()
	{
		return Option2;
	}

	//===============================================================
	//		STATIC 
	//===============================================================

	private static final FunctionControlDef[] DEF = create();

	/**
	 * Returns null for index 0, which is never filled, and for any index outside the array, since
	 * the bounds exception is caught.
	 */
	public static FunctionControlDef get(int i)
	{
		FunctionControlDef def = null;
		try
		{
			def = DEF[i];
		}
		catch (RuntimeException e)
		{
			//ArrayIndexOutOfBoundsException
		}
		return def;
	}

	private static FunctionControlDef[] create()
	{
		FunctionControlDef[] array = new FunctionControlDef[39];
		for(int i=1; i<39; i++) {
			array[i] = create(i);
		}
		return array;
	}

	private static FunctionControlDef create(int i)
	{
		int option	= defOption(i);
		int option2	= defOption2(i);
		if(defEnable_Common(i)==true)
		{
			return new FunctionControlDef(i, true, option, option2);
		}
		// Example: index 35 is enabled for model 21 through defEnable_E, but for model 10 it falls
		// through to the disabled entry.
		switch(OdVersion.getModel_i())
		{
			case 10:
			case 20:
			case 70:
				if(defEnable_J(i)==true)
				{
					return new FunctionControlDef(i, true, option, option2);
				}
				break;
			case 11:
			case 21:
			case 71:
				if(defEnable_E(i)==true)
				{
					return new FunctionControlDef(i, true, option, option2);
				}
				break;
			case 12:
			case 22:
			case 72:
				if(defEnable_A(i)==true)
				{
					return new FunctionControlDef(i, true, option, option2);
				}
				break;
		}
		// Reached for an unlisted model or an index absent from that model's set.
		return new FunctionControlDef(i, false, option, option2);
	}

	private static boolean defEnable_Common(int i)
	{
		switch(i)
		{
			case 1		:	//WebBrowse
			case 2		:	//Schedule
			case 5		:	//SendMail
			case 9		:	//Bacnet
			case 28		:	//MainteEB
				return true;
			default									:
				return false;
		}
	}

	private static boolean defEnable_J(int i)
	{
		switch(i)
		{
			case 8		:	//UserWeb
			case 14		:	//OCMeasure
			case 22		:	//ETShiftLP
			case 23		:	//ETShift
			case 24		:	//ETAccount
			case 26		:	//OcMon
			case 27		:	//EnergyMon
			case 37		:	//RMILP
				return true;
			default									:
				return false;
		}
	}

	private static boolean defEnable_E(int i)
	{
		switch(i)
		{
			case 21		:	//Ecocute
			case 35		:	//CCDTR
			case 38		:	//BrainCH
				return true;
			default									:
				return false;
		}
	}

	private static boolean defEnable_A(int i)
	{
		switch(i)
		{
			case 10		:	//MainteFull
			case 11		:	//PeakCut
			case 14		:	//OCMeasure
			case 18		:	//Interlock
			case 21		:	//Ecocute
			case 26		:	//OcMon
			case 27		:	//EnergyMon
			case 33		:	//AdvancedWEB
			case 35		:	//CCDTR
			case 37		:	//RMILP
			case 38		:	//BrainCH
				return true;
			default									:
				return false;
		}
	}

	/**
	 * Returns 80 for the five listed indexes and 0 for all others.
	 */
	private static int defOption(int i)
	{
		switch(i)
		{
			case 6		:	//SaveEnergy
			case 8		:	//UserWeb
			case 11		:	//PeakCut
			case 16		:	//EnergyLP
			case 34		:	//TenantUser
				return 80;
		}
		return 0;
	}

	/**
	 * Every index gets 0.
	 */
	private static int defOption2(int i)
	{
		return 0;
	}

}
