/*
 * Gives a view of one unit address over MnetUnit's static accessors. Scalar values are fetched
 * again on every call. Six groups of four values are fetched once per object and then reused. Each
 * value group is an int array whose entries 0 to 3 map to the 1A, 1B, 2A and 2B getters. Once
 * loaded, an array is never refreshed, so a caller that needs new readings must create a new
 * instance. The cache fields are not synchronized.
 */
package belvinor.openduet.control;

public class MnetDtrUnit
{
	private int Address;
	/**
	 * These arrays stay null until their first getter runs, and after that they are reused for the
	 * life of the object.
	 */
	private int[] UnitStatus	= null;
	private int[] CompFrequency = null;
	private int[] FanFrequency	= null;
	private int[] HighPressure	= null;
	private int[] LowPressure	= null;
	private int[] CompTime 		= null;
	private int[] CompStarts	= null;
	
	protected MnetDtrUnit( int address )
	{
		Address = address;
	}
	
	/**
	 * Accepts any unit whose model is 0x003E and does not check a sub model, unlike the group
	 * check.
	 */
	public boolean isTarget()
	{
		int address = Address;
		int model = MnetUnit.getModel( address );

		switch ( model )
		{
		case 0x003E:
			return true;
		}
		return false;
	}
	
	public int getOutdoorTemp()
	{
		// Getters without a cache ask MnetUnit again on each call.
		return MnetUnit.getOATemp( Address );
	}
	
	public int getInletTemp()
	{
		return MnetUnit.getInletTempHWHP( Address );
	}
	
	public int getOutletTemp()
	{
		return MnetUnit.getOutletTempHWHP( Address );
	}
	
	public int getPumpFrequency()
	{
		return MnetUnit.getDtrPumpFrequency( Address );
	}
	
	public int getDriveRatio()
	{
		return MnetUnit.getDtrDriveRatio( Address );
	}

	private void getUnitStatus()
	{
		// Loads the status array on first use only. Drive, defrost and water status then read
		// entries 0, 1 and 2 of one shared fetch, so all three come from the same moment.
		if( UnitStatus == null )
			UnitStatus = MnetUnit.getDtrUnitStatus( Address );
	}
	
	public int getDriveStatus()
	{
		getUnitStatus();
		return UnitStatus[0];
	}
	
	public int getDefrostStatus()
	{
		getUnitStatus();
		return UnitStatus[1];
	}

	public int getWaterStatus()
	{
		getUnitStatus();
		return UnitStatus[2];
	}

	public int getErrorSign()
	{
		return MnetUnit.getDtrErrorSign( Address );
	}

	
	private void getCompFrequency()
	{
		// Same lazy load as the status array. After getCompFrequency1A, the 1B, 2A and 2B getters
		// read the stored array without querying MnetUnit again.
		if( CompFrequency == null )
			CompFrequency = MnetUnit.getDtrCompFrequency( Address );
	}
	
	public int getCompFrequency1A()
	{
		getCompFrequency();
		return CompFrequency[0];
	}
	
	public int getCompFrequency1B()
	{
		getCompFrequency();
		return CompFrequency[1];
	}
	
	public int getCompFrequency2A()
	{
		getCompFrequency();
		return CompFrequency[2];
	}
	
	public int getCompFrequency2B()
	{
		getCompFrequency();
		return CompFrequency[3];
	}

	
	private void getFanFrequency()
	{
		if( FanFrequency == null )
			FanFrequency = MnetUnit.getDtrFanFrequency( Address );
	}
	
	public int getFanFrequency1A()
	{
		getFanFrequency();
		return FanFrequency[0];
	}
	
	public int getFanFrequency1B()
	{
		getFanFrequency();
		return FanFrequency[1];
	}
	
	public int getFanFrequency2A()
	{
		getFanFrequency();
		return FanFrequency[2];
	}
	
	public int getFanFrequency2B()
	{
		getFanFrequency();
		return FanFrequency[3];
	}

	
	private void getHighPressure()
	{
		if( HighPressure == null )
			HighPressure = MnetUnit.getDtrHighPressure( Address );
	}
	
	public int getHighPressure1A()
	{
		getHighPressure();
		return HighPressure[0];
	}
	
	public int getHighPressure1B()
	{
		getHighPressure();
		return HighPressure[1];
	}
	
	public int getHighPressure2A()
	{
		getHighPressure();
		return HighPressure[2];
	}
	
	public int getHighPressure2B()
	{
		getHighPressure();
		return HighPressure[3];
	}

	
	private void getLowPressure()
	{
		if( LowPressure == null )
			LowPressure = MnetUnit.getDtrLowPressure( Address );
	}
	
	public int getLowPressure1A()
	{
		getLowPressure();
		return LowPressure[0];
	}
	
	public int getLowPressure1B()
	{
		getLowPressure();
		return LowPressure[1];
	}
	
	public int getLowPressure2A()
	{
		getLowPressure();
		return LowPressure[2];
	}
	
	public int getLowPressure2B()
	{
		getLowPressure();
		return LowPressure[3];
	}
	
	
	private void getCompTime()
	{
		// Compressor time and start counts are cached like the other groups, so a long-lived
		// instance keeps returning its first readings.
		if( CompTime == null )
			CompTime = MnetUnit.getDtrCompTime( Address );
	}
	
	public int getCompTime1A()
	{
		getCompTime();
		return CompTime[0];
	}
	
	public int getCompTime1B()
	{
		getCompTime();
		return CompTime[1];
	}
	
	public int getCompTime2A()
	{
		getCompTime();
		return CompTime[2];
	}
	
	public int getCompTime2B()
	{
		getCompTime();
		return CompTime[3];
	}

	
	private void getCompStarts()
	{
		if( CompStarts == null )
			CompStarts = MnetUnit.getDtrCompStarts( Address );
	}
	
	public int getCompStarts1A()
	{
		getCompStarts();
		return CompStarts[0];
	}
	
	public int getCompStarts1B()
	{
		getCompStarts();
		return CompStarts[1];
	}
	
	public int getCompStarts2A()
	{
		getCompStarts();
		return CompStarts[2];
	}
	
	public int getCompStarts2B()
	{
		getCompStarts();
		return CompStarts[3];
	}

	public int getFlowRate()
	{
		// Flow rate, performance, power and COP are read fresh on every call.
		return MnetUnit.getDtrUnitFlowRate( Address );
	}

	public int getUnitPerformance()
	{
		return MnetUnit.getDtrUnitPerformance( Address );
	}

	public int getUnitPower()
	{
		return MnetUnit.getDtrUnitPower( Address );
	}

	public int getUnitCop()
	{
		return MnetUnit.getDtrUnitCop( Address );
	}
	
}
