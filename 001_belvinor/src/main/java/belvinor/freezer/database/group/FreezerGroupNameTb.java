/*
 * Attribute names shared by FreezerGroup's get and set handlers; FreezerGroup implements this
 * package-private interface so it can use them unqualified. Names are compared with equals, so
 * matching is case-sensitive, and a name not handled in a given path is recorded with 0101.
 */
package belvinor.freezer.database.group;

interface FreezerGroupNameTb {
	
	public static final String MODEL                = "Model";
	public static final String DRIVE                = "Drive";
	public static final String DEMAND_LEVEL         = "DemandLevel";
	public static final String DEMAND_MODE          = "DemandMode";
	public static final String CONTROL_SCHEDULE     = "ControlSchedule";
	public static final String DEFROST_SCHEDULE     = "DefrostSchedule";
	public static final String SET_TEMP             = "SetTemp";
	/**
	 * The High and Low variants of each range are read-only: they are filled only by
	 * getFreezerGroup and are rejected by setFreezerGroup.
	 */
	public static final String SET_TEMP_HIGH        = "SetTempHigh";
	public static final String SET_TEMP_LOW         = "SetTempLow";
	public static final String TEMP_DIFFERENCE      = "TempDifference";
	public static final String TEMP_DIFFERENCE_HIGH = "TempDifferenceHigh";
	public static final String TEMP_DIFFERENCE_LOW  = "TempDifferenceLow";
    public static final String SETBACK_TEMP          = "SetbackTemp";
    public static final String SETBACK_TEMP_HIGH     = "SetbackTempHigh";
    public static final String SETBACK_TEMP_LOW      = "SetbackTempLow";
    public static final String TEMP_SHIFT            = "TempShift";
    public static final String TEMP_SHIFT_HIGH       = "TempShiftHigh";
    public static final String TEMP_SHIFT_LOW        = "TempShiftLow";
    public static final String ALARM_TEMP_DIFFERENCE         = "AlarmTempDifference";
    public static final String ALARM_TEMP_DIFFERENCE_HIGH    = "AlarmTempDifferenceHigh";
    public static final String ALARM_TEMP_DIFFERENCE_LOW     = "AlarmTempDifferenceLow";
	public static final String ERROR_SIGN           = "ErrorSign";
	public static final String DEFROST_MODE         = "DefrostMode";
	public static final String DEFROST_CYCLE        = "DefrostCycle";
	public static final String MAX_DEFROST_CYCLE    = "MaxDefrostCycle";
	public static final String MIN_DEFROST_CYCLE    = "MinDefrostCycle";
	public static final String EMERGENCY_STOP_SUPPORT = "EmergencyStopSupport";
	public static final String PRE_ALARM_SIGN       = "PreAlarmSign";
	/**
	 * Mode, ScheduleOperation and MonitorRequest are accepted only on set; on get they count as
	 * unknown names.
	 */
	public static final String MODE                 = "Mode";
	public static final String SCHEDULE_OPERATION   = "ScheduleOperation";
	public static final String MONITOR_REQUEST      = "MonitorRequest";
	public static final String MONITOR_STATUS       = "MonitorStatus";
	/**
	 * UnitNum appears only on MonitorGroupList children, where it is always returned.
	 */
	public static final String UNIT_NUM             = "UnitNum";
	public static final String REMO_CON_PROHIBIT_SW = "RemoConProhibitSW";
	public static final String DRIVE_ITEM           = "DriveItem";
	public static final String SET_TEMP_ITEM        = "SetTempItem";
}
