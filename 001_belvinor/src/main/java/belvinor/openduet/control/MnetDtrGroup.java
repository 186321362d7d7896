/*
 * Gives a view of one group number over MnetGroup's static accessors. Every getter and setter
 * forwards the stored group to a matching MnetGroup call, and no values are cached here. Cool and
 * heat set temperatures map to MnetGroup's SetTemp5 and SetTemp1.
 */
package belvinor.openduet.control;

public class MnetDtrGroup
{
	private int Group;

	protected MnetDtrGroup( int group )
	{
		Group = group;
	}

	/**
	 * True only when the model is 0x003E and the sub model is 0x0004. Any other sub model under
	 * 0x003E drops out of the inner switch and reaches return false.
	 */
	public boolean isTarget()
	{
		int group = Group;
		int model = MnetGroup.getModel( group );
		int sub_model = MnetGroup.getSubModel( group );
		
		switch ( model )
		{
		case 0x003E:
			switch ( sub_model )
			{
			case 0x0004:
				return true;
			}
		}

		return false;
	}
	
	public int getDrive()
	{
		return MnetGroup.getDrive( Group );
	}

	public int getMode()
	{
		return MnetGroup.getMode( Group );
	}

	public int getSnowFanMode()
	{
		return MnetGroup.getSnowFanMode( Group );
	}

	public int getSetTempCool()
	{
		// The cool set temperature is read from SetTemp5, and the heat set temperature from
		// SetTemp1. The setters below use the same mapping.
		return MnetGroup.getSetTemp5( Group );
	}

	public int getSetTempHeat()
	{
		return MnetGroup.getSetTemp1( Group );
	}

	public int getMaxSaveValue()
	{
		return MnetGroup.getMaxSaveValue( Group );
	}

	public int getHeadInletTemp()
	{
		return MnetGroup.getHeadInletTemp( Group );
	}

	public int getHeadOutletTemp()
	{
		return MnetGroup.getHeadOutletTemp( Group );
	}

	public int getUnitDriving()
	{
		return MnetGroup.getDtrUnitDriving( Group );
	}

	public int getUnitNumber()
	{
		return MnetGroup.getDtrUnitNumber( Group );
	}

	public int getDemandStatus()
	{
		return MnetGroup.getDtrDemandStatus( Group );
	}

	public int getErrorSign()
	{
		return MnetGroup.getDtrErrorSign( Group );
	}

	public int getSeriousFailure()
	{
		return MnetGroup.getDtrSeriousFailure( Group );
	}

	public int getSystemFlowRate()
	{
		return MnetGroup.getDtrSystemFlowRate( Group );
	}
	
	public int getSystemPerformance()
	{
		return MnetGroup.getDtrSystemPerformance( Group );
	}

	public int getSystemPower()
	{
		return MnetGroup.getDtrSystemPower( Group );
	}

	public long getSystemCop()
	{
		return MnetGroup.getDtrSystemCop( Group );
	}

	public void setDrive( int drive )
	{
		MnetGroup.setDrive( Group, drive );
	}

	public void setMode( int mode )
	{
		MnetGroup.setMode( Group, mode );
	}

	public void setSnowFanMode( int snow_fan_mode )
	{
		MnetGroup.setSnowFanMode( Group, snow_fan_mode );
	}
		
	public void setSetTempCool( short temp_c )
	{
		MnetGroup.setSetTemp5( Group, temp_c );
	}
	
	public void setSetTempHeat( short temp_h )
	{
		MnetGroup.setSetTemp1( Group, temp_h );
	}

	public void setMaxSaveValue( int max_save_val )
	{
		MnetGroup.setMaxSaveValue( Group, max_save_val );
	}
}
