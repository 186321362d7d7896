package belvinor.openduet.control;

/**
 *  MnetUnit 管理テーブルの定数定義インタフェース
 */
public interface MnetUnitTb {
    // Group
    public static final String GROUP = "Group";
    // FilterSign
    public static final String FILTER_SIGN = "FilterSign";
    // ErrorSign
    public static final String ERROR_SIGN = "ErrorSign";
    // AlarmCode
    public static final String ALARM_CODE = "AlarmCode";
    // Model
    public static final String MODEL = "Model";
    // UntenStatus
    public static final String UNTEN_STATUS = "UntenStatus";
    // FanStatus
    public static final String FAN_STATUS = "FanStatus";
    // ThermoStatus
    public static final String THERMO_STATUS = "ThermoStatus";
    // SubHeaterStatus
    public static final String SUB_HEATER_STATUS = "SubHeaterStatus";
    // SaveValue
    public static final String SAVE_VALUE = "SaveValue";
    // AttributeCode
    public static final String ATTRIBUTE_CODE = "AttributeCode";
    // ModelCode
    public static final String MODEL_CODE = "ModelCode";
    // LocationCode
    public static final String LOCATION_CODE = "LocationCode";
    // TypeCode
    public static final String TYPE_CODE = "TypeCode";
    // ModelName
    public static final String MODEL_NAME = "ModelName";
    // MnetVer
    public static final String MNET_VER = "MnetVer";
    // VerMain
    public static final String VER_MAIN = "VerMain";
    // VerSub
    public static final String VER_SUB = "VerSub";
    // CapacityCode
    public static final String CAPACITY_CODE = "CapacityCode";
    // MnetStatus
    public static final String MNET_STATUS = "MnetStatus";
    // ControlValue
    public static final String CONTROL_VALUE = "ControlValue";
    // MaxSaveValue
    public static final String MAX_SAVE_VALUE = "MaxSaveValue";
    // Input1
    public static final String INPUT1 = "Input1";
    // Input2
    public static final String INPUT2 = "Input2";
    // Input3
    public static final String INPUT3 = "Input3";
    // Input4
    public static final String INPUT4 = "Input4";
    // Output1
    public static final String OUTPUT1 = "Output1";
    // Output2
    public static final String OUTPUT2 = "Output2";
    // Output3
    public static final String OUTPUT3 = "Output3";
    // NightMode
    public static final String NIGHT_MODE = "NightMode";
    // NightModeLevel
    public static final String NIGHT_MODE_LEVEL = "NightModeLevel";
    // NightModeLevel1SW
    public static final String NIGHT_MODE_LEVEL1_SW = "NightModeLevel1SW";
    // NightModeLevel2SW
    public static final String NIGHT_MODE_LEVEL2_SW = "NightModeLevel2SW";
    // NightModeLevel3SW
    public static final String NIGHT_MODE_LEVEL3_SW = "NightModeLevel3SW";
    // CheckWater
    public static final String CHECK_WATER = "CheckWater";
    // SaveStatus
    public static final String SAVE_STATUS = "SaveStatus";
    // SystemNo
    public static final String SYSTEM_NO = "SystemNo";
    // OATemp
    public static final String OA_TEMP = "OATemp";
    // SubModel
    public static final String SUB_MODEL = "SubModel";
    // InletTempHWHP
    public static final String INLET_TEMP_HWHP = "InletTempHWHP";
    // OutletTempHWHP
    public static final String OUTLET_TEMP_HWHP = "OutletTempHWHP";
    // HeadTempHWHP
    public static final String HEAD_TEMP_HWHP = "HeadTempHWHP";
    // CurrentLevel
    public static final String CURRENT_LEVEL = "CurrentLevel";
    // HeadInletTempCH
    public static final String HEAD_INLET_TEMP_CH = "HeadInletTempCH";
    // DataMonitorSW
    public static final String DATA_MONITOR_SW = "DataMonitorSW";
    // DefrostSW
    public static final String DEFROST_SW = "DefrostSW";
    // DefrostStatus
    public static final String DEFROST_STATUS = "DefrostStatus";
    // AISmartStartSW
    public static final String AI_SMART_START_SW = "AISmartStartSW";
    // OcScheduleSW
    public static final String OC_SCHEDULE_SW = "OcScheduleSW";
    // AICCapacitySW
    public static final String AIC_CAPACITY_SW = "AICCapacitySW";
    // OcSchedule1
    public static final String OC_SCHEDULE1 = "OcSchedule1";
    // OcSchedule2
    public static final String OC_SCHEDULE2 = "OcSchedule2";
    // NightModeSh
    public static final String NIGHT_MODE_SH = "NightModeSh";
    // MaxSaveValueSh
    public static final String MAX_SAVE_VALUE_SH = "MaxSaveValueSh";
}
