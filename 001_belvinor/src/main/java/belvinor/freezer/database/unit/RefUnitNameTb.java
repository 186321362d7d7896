/*
 * Declares string key constants whose values are just the constant names in CamelCase. They are
 * grouped under section headings for the unit model, errors, load control, pre-alarm, top-priority
 * control, direct control, CP-priority control, load control state and head information. The
 * interface is package-private and holds only constants, so a class in this package can use the
 * keys by implementing it or by naming it.
 */
package belvinor.freezer.database.unit;

interface RefUnitNameTb {
    // ユニット
    static final String MODEL = "Model";

    // 異常
    static final String INITIAL_STATUS = "InitialStatus";
    static final String ERROR_SIGN = "ErrorSign";
    static final String ERROR_LEVEL = "ErrorLevel";
    static final String ERROR_CODE = "ErrorCode";

    // 負荷制御関連
    static final String DEMAND_LEVEL = "DemandLevel";
    static final String DEMAND_INFO = "DemandInfo";

    // 予告アラーム
    static final String PRE_ALARM_MODE = "PreAlarmMode";
    static final String PRE_ALARM_ROUND = "PreAlarmRound";
    static final String PRE_ALARM = "PreAlarm";

    // 最優先制御
    static final String CONTROL_MODE = "ControlMode";

    // 直接制御
    static final String HEAD_OUTDOOR_TEMP = "HeadOutdoorTemp";

    // CP優先制御
    static final String TARGET_EVAPORATE_TEMP0 = "TargetEvaporateTemp0";
    /**
     * CP-priority settings come as a base key plus High and Low variants, and the same three-key
     * pattern repeats for condensing temperature and for each low-pressure cut setting. A new
     * setting added here should follow that pattern.
     */
    static final String TARGET_EVAPORATE_TEMP0_HIGH = "TargetEvaporateTemp0High";
    static final String TARGET_EVAPORATE_TEMP0_LOW = "TargetEvaporateTemp0Low";
    static final String TARGET_CONDENSING_TEMP0 = "TargetCondensingTemp0";
    static final String TARGET_CONDENSING_TEMP0_HIGH = "TargetCondensingTemp0High";
    static final String TARGET_CONDENSING_TEMP0_LOW = "TargetCondensingTemp0Low";
    static final String LOW_PRESS_CUT_DELAY = "LowPressCutDelay";
    static final String LOW_PRESS_CUT_DELAY_HIGH = "LowPressCutDelayHigh";
    static final String LOW_PRESS_CUT_DELAY_LOW = "LowPressCutDelayLow";
    static final String LOW_PRESS_CUT_OFF = "LowPressCutOff";
    static final String LOW_PRESS_CUT_OFF_HIGH = "LowPressCutOffHigh";
    static final String LOW_PRESS_CUT_OFF_LOW = "LowPressCutOffLow";
    static final String LOW_PRESS_CUT_ON = "LowPressCutOn";
    static final String LOW_PRESS_CUT_ON_HIGH = "LowPressCutOnHigh";
    static final String LOW_PRESS_CUT_ON_LOW = "LowPressCutOnLow";

    static final String LACK_OF_REFRIGERANT = "LackOfRefrigerant";
    static final String LIQUID_BACK = "LiquidBack";
    static final String CLOGGING_CONDENSER = "CloggingCondenser";
    static final String SHORT_CYCLE = "ShortCycle";
    static final String HIGH_AMBIENT_TEMP = "HighAmbientTemp";
    static final String COMP_OPERATION_TIME = "CompOperationTime";
    static final String SENSOR_TROUBLE = "SensorTrouble";

    static final String UNIT_NUM = "UnitNum";

    // 負荷制御状態
    static final String DEMAND_MODE = "DemandMode";

    // ヘッド情報
    static final String HEAD_LOW_PRESS = "HeadLowPress";
    static final String HEAD_HIGH_PRESS = "HeadHighPress";
    static final String HEAD_SATURATION_TEMP = "HeadSaturationTemp";
    static final String HEAD_TARGET_CONDENSATION_TEMP = "HeadTargetCondensationTemp";
    static final String HEAD_TARGET_EVAPORATION_TEMP = "HeadTargetEvaporationTemp";
    static final String HEAD_LIQUID_PIPE_TEMP = "HeadLiquidPipeTemp";
    static final String HEAD_DISCHARGE_TEMP = "HeadDischargeTemp";
    static final String HEAD_SUCTION_TEMP = "HeadSuctionTemp";
    static final String HEAD_COMP_FREQUENCY_REAL = "HeadCompFrequencyReal";

    /**
     * The two monitor keys end the list without a heading; RefUnitUtil has converters for request
     * and status values, checkMonitorRequest and changeMonitorStatus.
     */
    static final String MONITOR_REQUEST = "MonitorRequest";
    static final String MONITOR_STATUS = "MonitorStatus";
}
