/*
 * Attribute names that DtrUnit.getRequest accepts in a monitoring request, each tied to one
 * MnetDtrUnit getter and one DtrUnitUtil converter.
 */
package belvinor.openduet.database;

public interface DtrUnitTable{
	// DTRユニットの取れる値の属性
	//M-NetDTR 各Reg情報属性
	static final String OUT_DOOR_TEMP	="OutdoorTemp";
	static final String INLET_TEMP		="InletTemp";
	static final String OUTLET_TEMP		="OutletTemp";
	static final String PUMP_FREQUENCY	="PumpFrequency";
	static final String DRIVE_RATIO		="DriveRatio";
	static final String DRIVE_STATUS	="DriveStatus";
	static final String DEFROST_STATUS	="DefrostStatus";
	static final String WATER_STATUS	="WaterStatus";

	/**
	 * Names from here on use the suffixes 1A, 1B, 2A and 2B, and each suffix is read from its own
	 * getter on the unit object.
	 */
	static final String ERROR_SIGN		="ErrorSign";
	static final String COMP_FREQUENCY_1A	="CompFrequency1A";
	static final String COMP_FREQUENCY_1B	="CompFrequency1B";
	static final String COMP_FREQUENCY_2A	="CompFrequency2A";
	static final String COMP_FREQUENCY_2B	="CompFrequency2B";
	static final String FAN_FREQUENCY_1A	="FanFrequency1A";
	static final String FAN_FREQUENCY_1B	="FanFrequency1B";
	static final String FAN_FREQUENCY_2A	="FanFrequency2A";
	static final String FAN_FREQUENCY_2B	="FanFrequency2B";
	static final String HIGH_PRESSURE_1A	="HighPressure1A";
	static final String HIGH_PRESSURE_1B	="HighPressure1B";
	static final String HIGH_PRESSURE_2A	="HighPressure2A";
	static final String HIGH_PRESSURE_2B	="HighPressure2B";
	static final String LOW_PRESSURE_1A		="LowPressure1A";
	static final String LOW_PRESSURE_1B		="LowPressure1B";
	static final String LOW_PRESSURE_2A		="LowPressure2A";
	static final String LOW_PRESSURE_2B		="LowPressure2B";
	static final String COMP_TIME_1A		="CompTime1A";
	static final String COMP_TIME_1B		="CompTime1B";
	static final String COMP_TIME_2A		="CompTime2A";
	static final String COMP_TIME_2B		="CompTime2B";
	static final String COMP_STARTS_1A		="CompStarts1A";
	static final String COMP_STARTS_1B		="CompStarts1B";
	static final String COMP_STARTS_2A		="CompStarts2A";
	static final String COMP_STARTS_2B		="CompStarts2B";
	static final String FLOW_RATE			="FlowRate";
	static final String UNIT_PERFORMANCE	="UnitPerformance";
	static final String UNIT_POWER			="UnitPower";
	/**
	 * The text uses uppercase COP and matching is exact, so a request naming UnitCop is rejected
	 * with error 0101.
	 */
	static final String UNIT_COP			="UnitCOP";
}
