/*
 * Holds the shared constants for freezer group data. For most settings there is an int code kept
 * internally, paired with the string used in XML attributes, plus a few numeric limits.
 * FreezerGroupUtil implements the interface so it can use these values unqualified: its check
 * methods map attribute strings to the int codes and its change methods map the codes back. HiQ
 * reaches the same values through FreezerGroupUtil, or by qualifying them with the interface name.
 */
package belvinor.freezer.database.group;

/**
 * FreezerGroupTb.
 * 
 * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義ﾃｰﾌﾞﾙ用定数定義ｲﾝﾀｰﾌｪｰｽ
 */
interface FreezerGroupTb {
    
    //
    // 共通
    //
    
    // Drive
    public static final int DRIVE_ON_I = 1;
    /**
     * Drive codes pair with DRIVE_ON and DRIVE_OFF. checkDrive maps those strings to these ints,
     * and changeDrive maps them back, giving an empty string for any other int.
     */
    public static final int DRIVE_OFF_I = 0;
    public static final String DRIVE_ON = "ON";
    public static final String DRIVE_OFF = "OFF";
    
    // DemandLevel
    public static final int DEMAND_LEVEL_0 = 0;
    /**
     * Levels 0 to 4 are the only demand levels the change methods render; any other value becomes
     * an empty string.
     */
    public static final int DEMAND_LEVEL_1 = 1;
    public static final int DEMAND_LEVEL_2 = 2;
    public static final int DEMAND_LEVEL_3 = 3;
    public static final int DEMAND_LEVEL_4 = 4;
    
    // DemandMode
    public static final int DEMAND_MODE_NORMAL_I = 0;
    public static final int DEMAND_MODE_SETBACK_I = 1;
    public static final int DEMAND_MODE_FORCEDOFF_I = 2;
    public static final String DEMAND_MODE_NORMAL = "NORMAL";
    public static final String DEMAND_MODE_SETBACK = "SETBACK";
    public static final String DEMAND_MODE_FORCEDOFF = "FORCEDOFF";
    
    // ControlSchedule/DefrostSchedule
    public static final int SCHEDULE_BASE_I = 0;
    /**
     * These schedule codes are not consecutive. changeSchedule maps only 0, 1 and 6 to names and
     * every other value to an empty string.
     */
    public static final int SCHEDULE_WEEKLY_I = 1;
    public static final int SCHEDULE_ANNUAL_I = 6;
    public static final String SCHEDULE_BASE = "BASE";
    public static final String SCHEDULE_WEEKLY = "WEEKLY";
    public static final String SCHEDULE_ANNUAL = "ANNUAL";
    
    // Temp
    public static final int TEMP_MIN = -7999;
    /**
     * The limits are in tenths of the input unit. checkTemp multiplies its parsed input by 10
     * before comparing, so the accepted input range is -799.9 to 799.9.
     */
    public static final int TEMP_MAX = 7999;
    
    // DefrostMode
    public static final int DEFROST_MODE_CYCLE_I = 1;
    public static final int DEFROST_MODE_TIME_I = 2;
    public static final String DEFROST_MODE_CYCLE = "CYCLE";
    public static final String DEFROST_MODE_TIME = "TIME";
    
    // DefrostCycle
    public static final int DEFROST_CYCLE_MIN = -7999;
    /**
     * Same tenths scaling as the temperature limits, applied by checkDefrostCycle;
     * changeDefrostCycle divides by 10 again on output.
     */
    public static final int DEFROST_CYCLE_MAX = 7999;
    
    // PreAlarmSign
    public static final int PRE_ALARM_SIGN_OFF_I = 0;
    /**
     * changePreAlarmSign renders any code other than 1 as OFF.
     */
    public static final int PRE_ALARM_SIGN_ON_I = 1;
    public static final String PRE_ALARM_SIGN_OFF = "OFF";
    public static final String PRE_ALARM_SIGN_ON = "ON";
    
    // RemoConProhibitSW
    public static final int REMO_CON_PROHIBIT_SW_DISABLE_I = 0;
    /**
     * changeRemoConProhibitSW renders any code other than 1 as DISABLE.
     */
    public static final int REMO_CON_PROHIBIT_SW_ENABLE_I = 1;
    public static final String REMO_CON_PROHIBIT_SW_DISABLE = "DISABLE";
    public static final String REMO_CON_PROHIBIT_SW_ENABLE = "ENABLE";
    
    // Item / Mode / ScheduleOperation / Monitor
    public static final int ITEM_CHK_OFF_I = 0;
    /**
     * changeItem renders any code other than 1 as CHK_OFF.
     */
    public static final int ITEM_CHK_ON_I = 1;
    public static final String ITEM_CHK_OFF = "CHK_OFF";
    public static final String ITEM_CHK_ON = "CHK_ON";
    public static final int MODE_NORMAL_I = 1;
    /**
     * Mode codes are sparse. checkMode accepts only these four names, and this package has no
     * change method that turns a mode code back into text.
     */
    public static final int MODE_DEFROST_I = 12;
    public static final int MODE_RESETDEFROST_I = 57;
    public static final int MODE_TEMPSHIFT_I = 64;
    public static final String MODE_NORMAL = "NORMAL";
    public static final String MODE_DEFROST = "DEFROST";
    public static final String MODE_RESETDEFROST = "RESETDEFROST";
    public static final String MODE_TEMPSHIFT = "TEMPSHIFT";
    public static final int SCHEDULE_CONTROL_FORCEDBASE_I = 0;
    /**
     * FORCEDBASE is the only value checkScheduleOperation accepts.
     */
    public static final String SCHEDULE_CONTROL_FORCEDBASE = "FORCEDBASE";
    /**
     * The monitor request string has no int code; checkMonitorRequest only reports whether its
     * input equals it.
     */
    public static final String MONITOR_REQUEST_REQUEST = "REQUEST";
    public static final int MONITOR_STATUS_UNDONE_I = 0;
    /**
     * changeMonitorStatus renders only 0 as UNDONE; every other value, including negatives,
     * becomes DONE.
     */
    public static final int MONITOR_STATUS_DONE_I = 1;
    public static final String MONITOR_STATUS_UNDONE = "UNDONE";
    public static final String MONITOR_STATUS_DONE = "DONE";
    /**
     * changeUnitNum prints unit numbers from this minimum upward and returns an empty string below
     * it, so 0 gives an empty string.
     */
    public static final int UNIT_NUM_MIN = 1;
    
}
