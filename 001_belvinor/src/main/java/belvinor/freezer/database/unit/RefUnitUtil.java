/*
 * Turns raw integer codes read for a unit into display strings, taking its codes and texts from
 * RefUnitTb. Most numeric converters first match reserved codes, then accept only values within
 * VALUE_MIN..VALUE_MAX, formatting temperatures and pressures through CommonUnitUtil. They return
 * an empty string for anything else. Methods taking an Integer return an empty string, or false,
 * for null before any lookup.
 */
package belvinor.freezer.database.unit;

public class RefUnitUtil implements RefUnitTb {

    /**
     * Private constructor: every member is static, so no instance is needed.
     */
    private RefUnitUtil() {
    }

    /**
     * Only the exact text REQUEST counts; equals is called on the constant, so null simply gives
     * false.
     */
    public static boolean checkMonitorRequest(String monitorRequest) {
        if (MONITOR_REQUEST_REQUEST.equals(monitorRequest)) {
            return true;
        }
        return false;
    }

    /**
     * Example: 37 gives THERMO_ON, while an unlisted code such as 20 gives an empty string.
     */
    public static String changeControlModeAll(int value) {
        switch (value) {
        case CONTROL_MODE_ALL_OFF_I:
            return CONTROL_MODE_ALL_OFF;
        case CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_I:
            return CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF;
        case CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_ALARM_I:
            return CONTROL_MODE_ALL_LOW_PRESS_CUT_OFF_ALARM;
        case CONTROL_MODE_ALL_FREQUENCY_0HZ_I:
            return CONTROL_MODE_ALL_FREQUENCY_0HZ;
        case CONTROL_MODE_ALL_THERMO_ON_I:
            return CONTROL_MODE_ALL_THERMO_ON;
        case CONTROL_MODE_ALL_ERROR_I:
            return CONTROL_MODE_ALL_ERROR;
        default:
            return "";
        }
    }

    public static String changeControlMode(int value) {
        switch (value) {
        case CONTROL_MODE_OFF_I:
            return CONTROL_MODE_OFF;
        case CONTROL_MODE_FREQUENCY_0HZ_I:
            return CONTROL_MODE_FREQUENCY_0HZ;
        case CONTROL_MODE_FREQUENCY_0HZ_THERMO_OFF_I:
            return CONTROL_MODE_FREQUENCY_0HZ_THERMO_OFF;
        case CONTROL_MODE_THERMO_ON_I:
            return CONTROL_MODE_THERMO_ON;
        case CONTROL_MODE_ERROR_I:
            return CONTROL_MODE_ERROR;
        default:
            return "";
        }
    }

    /**
     * Example: 32764 gives OPEN and 32766 an empty string. 250 gives whatever
     * CommonUnitUtil.changeTemp makes of 250, and 8000 gives an empty string because it fails
     * checkValue.
     */
    public static String changeHeadOutdoorTemp(int value) {
        switch (value) {
        case TEMP_OPEN_I:
            return TEMP_OPEN;
        case TEMP_NO_RESPONSE_I:
            return TEMP_NO_RESPONSE;
        default:
            if (checkValue(value)) {
                return CommonUnitUtil.changeTemp(value);
            }
            return "";
        }
    }

    /**
     * Both bounds are inclusive, so -7999 and 7999 pass and 8000 fails.
     */
    private static boolean checkValue(int value) {
        if (VALUE_MIN <= value && VALUE_MAX >= value) {
            return true;
        }
        return false;
    }

    public static String changeTargetTemp(int value) {
        switch (value) {
        case TEMP_UNSUPPORT_I:
            return TEMP_UNSUPPORT;
        case TEMP_NO_RESPONSE_I:
            return TEMP_NO_RESPONSE;
        default:
            if (checkValue(value)) {
                return CommonUnitUtil.changeTemp(value);
            }
            return "";
        }
    }

    /**
     * In-range delays are printed as plain integers without CommonUnitUtil formatting, so 30
     * becomes 30.
     */
    public static String changeDelay(int value) {
        switch (value) {
        case LOW_PRESS_CUT_DELAY_NONE_I:
            return LOW_PRESS_CUT_DELAY_NONE;
        case LOW_PRESS_CUT_DELAY_NO_RESPONSE_I:
            return LOW_PRESS_CUT_DELAY_NO_RESPONSE;
        default:
            if (checkValue(value)) {
                return Integer.toString(value);
            }
            return "";
        }
    }

    /**
     * The AUTO case must stay ahead of the range check, because -515 would otherwise be formatted
     * as a pressure.
     */
    public static String changeLowPressCut(int value) {
        switch (value) {
        case LOW_PRESS_CUT_AUTO_I:
            return LOW_PRESS_CUT_AUTO;
        case LOW_PRESS_CUT_NONE_I:
            return LOW_PRESS_CUT_NONE;
        case LOW_PRESS_CUT_NO_RESPONSE_I:
            return LOW_PRESS_CUT_NO_RESPONSE;
        default:
            if (checkValue(value)) {
                return CommonUnitUtil.changePress(value);
            }
            return "";
        }
    }

    /**
     * Only code 1 counts as on; null and every other code count as off.
     */
    public static boolean isPreAlarmDetailOn(Integer value) {
        if (value == null) {
            return false;
        }
        switch (value) {
        case PRE_ALARM_DETAIL_OFF_I:
            return false;
        case PRE_ALARM_DETAIL_ON_I:
            return true;
        default:
            return false;
        }
    }

    public static String changePreAlarmDetail(Integer value) {
        if (value == null) {
            return "";
        }
        switch (value) {
        case PRE_ALARM_DETAIL_OFF_I:
            return PRE_ALARM_DETAIL_OFF;
        case PRE_ALARM_DETAIL_ON_I:
            return PRE_ALARM_DETAIL_ON;
        default:
            return "";
        }
    }

    /**
     * Unlike the other converters, an unknown code such as 5 reads DONE rather than an empty
     * string.
     */
    public static String changeMonitorStatus(int value) {
        switch (value) {
        case MONITOR_STATUS_UNDONE_I:
            return MONITOR_STATUS_UNDONE;
        case MONITOR_STATUS_DONE_I:
            return MONITOR_STATUS_DONE;
        default:
            return MONITOR_STATUS_DONE;
        }
    }

    /**
     * No reserved-code or range handling here: any int, negative ones included, is printed as is.
     */
    public static String changeUnitNum(int value) {
        return Integer.toString(value);
    }

    public static String changeDemandLevel(Integer value) {
        if (value == null) {
            return "";
        }
        return CommonUnitUtil.changeDemandLevel(value);
    }

    public static String changeDemandInfo(Integer value) {
        if (value == null) {
            return "";
        }
        return CommonUnitUtil.changeDemandInfo(value);
    }

    /**
     * Example: 18 gives RESTRICT_FREQUENCY; codes outside 17..19 give an empty string.
     */
    public static String changeDemandMode(Integer value) {
        if (value == null) {
            return "";
        }
        switch (value) {
        case DEMAND_MODE_ETSHIFT_I:
            return DEMAND_MODE_ETSHIFT;
        case DEMAND_MODE_RESTRICT_FREQUENCY_I:
            return DEMAND_MODE_RESTRICT_FREQUENCY;
        case DEMAND_MODE_DOWN_FREQUENCY_I:
            return DEMAND_MODE_DOWN_FREQUENCY;
        default:
            return "";
        }
    }

    /**
     * The frequency is printed unformatted and is not checked against VALUE_MIN..VALUE_MAX.
     */
    public static String changeHeadCompFrequencyReal(Integer value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

}
