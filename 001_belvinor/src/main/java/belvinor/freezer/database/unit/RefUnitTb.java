/*
 * Pairs each raw integer code with the text it is shown as, using an _I suffix for the int and the
 * bare name for the string. RefUnitUtil implements this interface and switches on the int codes to
 * return the matching strings. Numeric settings share reserved codes above VALUE_MAX for states
 * such as no response and none. A no-response code is always shown as an empty string.
 */
package belvinor.freezer.database.unit;

interface RefUnitTb {
    // 編集モニタ更新要求
    static final String MONITOR_REQUEST_REQUEST = "REQUEST";

    // 最優先制御(ALL)
    static final int CONTROL_MODE_ALL_OFF_I = 0;
    static final int CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_I = 17;
    static final int CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_ALARM_I = 18;
    static final int CONTROL_MODE_ALL_FREQUENCY_0HZ_I = 19;
    static final int CONTROL_MODE_ALL_THERMO_ON_I = 37;
    static final int CONTROL_MODE_ALL_ERROR_I = 136;
    static final String CONTROL_MODE_ALL_OFF = "OFF";
    static final String CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF = "LOW_PRESS_CUT_OFF";
    static final String CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_ALARM = "LOW_PRESS_CUT_OFF_ALARM";
    static final String CONTROL_MODE_ALL_FREQUENCY_0HZ = "FREQUENCY_0HZ";
    static final String CONTROL_MODE_ALL_THERMO_ON = "THERMO_ON";
    static final String CONTROL_MODE_ALL_ERROR = "ERROR";
    // 最優先制御(個別)
    static final int CONTROL_MODE_OFF_I = 0;
    static final int CONTROL_MODE_FREQUENCY_0HZ_I = 51;
    static final int CONTROL_MODE_FREQUENCY_0HZ_THERMO_OFF_I = 52;
    static final int CONTROL_MODE_THERMO_ON_I = 53;
    static final int CONTROL_MODE_ERROR_I = 136;
    static final String CONTROL_MODE_OFF = "OFF";
    static final String CONTROL_MODE_FREQUENCY_0HZ = "FREQUENCY_0HZ";
    static final String CONTROL_MODE_FREQUENCY_0HZ_THERMO_OFF = "FREQUENCY_0HZ_THERMO_OFF";
    static final String CONTROL_MODE_THERMO_ON = "THERMO_ON";
    static final String CONTROL_MODE_ERROR = "ERROR";
    // 低圧カット時間
    static final int LOW_PRESS_CUT_DELAY_NONE_I = 32767;
    static final int LOW_PRESS_CUT_DELAY_NO_RESPONSE_I = 32766;
    static final String LOW_PRESS_CUT_DELAY_NONE = "NONE";
    static final String LOW_PRESS_CUT_DELAY_NO_RESPONSE = "";
    // 温度関係
    static final int TEMP_OPEN_I = 32764;
    static final int TEMP_NO_RESPONSE_I = 32766;
    static final int TEMP_UNSUPPORT_I = 32767; // NONE
    static final String TEMP_OPEN = "OPEN";
    static final String TEMP_NO_RESPONSE = "";
    static final String TEMP_UNSUPPORT = "NONE";
    // 目標低圧カット
    static final int LOW_PRESS_CUT_AUTO_I = -515;
    static final int LOW_PRESS_CUT_NONE_I = 32767;
    static final int LOW_PRESS_CUT_NO_RESPONSE_I = 32766;
    static final String LOW_PRESS_CUT_AUTO = "AUTO";
    static final String LOW_PRESS_CUT_NONE = "NONE";
    static final String LOW_PRESS_CUT_NO_RESPONSE = "";
    // 予告アラーム詳細
    static final int PRE_ALARM_DETAIL_OFF_I = 0;
    static final int PRE_ALARM_DETAIL_ON_I = 1;
    static final String PRE_ALARM_DETAIL_OFF = "OFF";
    static final String PRE_ALARM_DETAIL_ON = "ON";
    // 編集モニタ更新状態
    static final int MONITOR_STATUS_UNDONE_I = 0;
    static final int MONITOR_STATUS_DONE_I = 1;
    static final String MONITOR_STATUS_UNDONE = "UNDONE";
    static final String MONITOR_STATUS_DONE = "DONE";
    // 負荷制御状態
    static final int DEMAND_MODE_ETSHIFT_I = 17;
    static final int DEMAND_MODE_RESTRICT_FREQUENCY_I = 18;
    static final int DEMAND_MODE_DOWN_FREQUENCY_I = 19;
    static final String DEMAND_MODE_ETSHIFT = "ETSHIFT";
    static final String DEMAND_MODE_RESTRICT_FREQUENCY = "RESTRICT_FREQUENCY";
    static final String DEMAND_MODE_DOWN_FREQUENCY = "DOWN_FREQUENCY";

    static final int VALUE_MIN = -7999;
    static final int VALUE_MAX = 7999;
}
