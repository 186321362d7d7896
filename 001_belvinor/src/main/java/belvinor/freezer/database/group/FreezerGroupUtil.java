/*
 * Converts freezer group values in both directions. The check methods parse an XML attribute
 * string into the int code or scaled integer kept internally, returning null (or false) when the
 * input is not one of the accepted forms. The change methods turn a stored code back into its
 * attribute string. Both sides use the constants inherited from FreezerGroupTb, so where both
 * directions exist, a string accepted by a check method comes back unchanged from the matching
 * change method. Most change methods fall back to an empty string for unknown codes, while a few
 * default to their OFF-like value; the class is used only through static methods.
 */
package belvinor.freezer.database.group;

/**
 * FreezerGroupUtil.
 * 
 * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義用入力ﾁｪｯｸ／出力ﾁｪﾝｼﾞｸﾗｽ
 */
class FreezerGroupUtil implements FreezerGroupTb {

    /**
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義用入力ﾁｪｯｸ／出力ﾁｪﾝｼﾞｸﾗｽの生成を禁止します｡
     */
    private FreezerGroupUtil() {
        super();
    }

    /**
     * 運転状態(ON/OFF)の入力ﾁｪｯｸ｡
     * 
     * @param value 運転状態
     * @return 正規化された運転状態を返します｡
     */
    public static Integer checkDrive(String value) {
        // The comparison is case sensitive and null-safe because the constant is the receiver, so
        // null or "on" both return null.
        if (DRIVE_ON.equals(value)) {
            return new Integer(DRIVE_ON_I);
        } else if (DRIVE_OFF.equals(value)) {
            return new Integer(DRIVE_OFF_I);
        }
        return null;
    }

    /**
     * 運転ﾓｰﾄﾞの入力ﾁｪｯｸ｡
     * 
     * @param value 運転ﾓｰﾄﾞ
     * @return 正規化された運転ﾓｰﾄﾞを返します｡
     */
    public static Integer checkMode(String value) {
        // Returns the sparse mode code for one of four exact names, so "DEFROST" gives 12; any
        // other input, including null, gives null.
        if (MODE_NORMAL.equals(value)) {
            return new Integer(MODE_NORMAL_I);
        } else if (MODE_DEFROST.equals(value)) {
            return new Integer(MODE_DEFROST_I);
        } else if (MODE_RESETDEFROST.equals(value)) {
            return new Integer(MODE_RESETDEFROST_I);
        } else if (MODE_TEMPSHIFT.equals(value)) {
            return new Integer(MODE_TEMPSHIFT_I);
        }
        return null;
    }

    /**
     * Only the exact string FORCEDBASE is accepted; HiQ passes the resulting code straight to the
     * freezer manager's setSchedule.
     */
    public static Integer checkScheduleOperation(String value) {
        if (SCHEDULE_CONTROL_FORCEDBASE.equals(value)) {
            return new Integer(SCHEDULE_CONTROL_FORCEDBASE_I);
        }
        return null;
    }

    /**
     * 設定温度の入力ﾁｪｯｸ｡
     * 
     * @param value 温度
     * @return 正規化された温度を返します｡
     */
    public static Integer checkTemp(String value) {
        // Parsing null or a non-numeric string throws a RuntimeException that is swallowed here,
        // so such input ends in the null return.
        try {
            // Scales to tenths before the range test: "12.34" becomes 123.4 and is rounded to 123.
            double temp = 10 * new Double(value).doubleValue();
            // The range is tested on the unrounded value, so "-799.96" (-7999.6) fails while
            // "799.94" (7999.4) passes and rounds to 7999. NaN fails both comparisons and also
            // returns null.
            if (temp >= TEMP_MIN && temp <= TEMP_MAX) {
                return new Integer((int) Math.round(temp));
            }
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * ﾃﾞﾌﾛｽﾄｻｲｸﾙの入力ﾁｪｯｸ｡
     * 
     * @param value ﾃﾞﾌﾛｽﾄｻｲｸﾙ
     * @return 正規化されたﾃﾞﾌﾛｽﾄｻｲｸﾙを返します｡
     */
    public static Integer checkDefrostCycle(String value) {
        try {
            // Same parsing, exception handling and tenths scaling as checkTemp, with its own
            // limits: "2.5" gives 25.
            double temp = 10 * new Double(value).doubleValue();
            if (temp >= DEFROST_CYCLE_MIN && temp <= DEFROST_CYCLE_MAX) {
                return new Integer((int) Math.round(temp));
            }
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * True only for the exact string REQUEST; null and any other text give false.
     */
    public static boolean checkMonitorRequest(String value) {
        if (MONITOR_REQUEST_REQUEST.equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only CHK_OFF and CHK_ON exactly; anything else, including null, gives null.
     */
    public static Integer checkItem(String value) {
        if (ITEM_CHK_OFF.equals(value)) {
            return new Integer(ITEM_CHK_OFF_I);
        } else if (ITEM_CHK_ON.equals(value)) {
            return new Integer(ITEM_CHK_ON_I);
        }
        return null;
    }

    /**
     * 運転状態(ON/OFF)の出力ﾁｪﾝｼﾞ｡
     * 
     * @param value 内部運転状態
     * @return 出力用の運転状態を返します｡
     */
    public static String changeDrive(Integer value) {
        // A null value gives an empty string, the same result as an unknown code, so callers
        // cannot tell the two apart.
        if (value == null) {
            return "";
        }
        return changeDrive(value.intValue());
    }

    /**
     * 運転状態(ON/OFF)の出力ﾁｪﾝｼﾞ｡
     * 
     * @param value 内部運転状態
     * @return 出力用の運転状態を返します｡
     */
    public static String changeDrive(int value) {
        switch (value) {
        case DRIVE_ON_I:
            return DRIVE_ON;
        case DRIVE_OFF_I:
            return DRIVE_OFF;
        default:
            return "";
        }
    }

    public static String changeDemandLevel(Integer value) {
        if (value == null) {
            return "";
        }
        return changeDemandLevel(value.intValue());
    }

    /**
     * Levels 0 to 4 are printed as their digits, so 3 gives "3". HiQ uses its own
     * changeDemandLevel, which returns names instead.
     */
    public static String changeDemandLevel(int value) {
        switch (value) {
        case DEMAND_LEVEL_0:
        case DEMAND_LEVEL_1:
        case DEMAND_LEVEL_2:
        case DEMAND_LEVEL_3:
        case DEMAND_LEVEL_4:
            return Integer.toString(value);
        default:
            return "";
        }
    }

    public static String changeDemandMode(int value) {
        switch (value) {
        case DEMAND_MODE_NORMAL_I:
            return DEMAND_MODE_NORMAL;
        case DEMAND_MODE_SETBACK_I:
            return DEMAND_MODE_SETBACK;
        case DEMAND_MODE_FORCEDOFF_I:
            return DEMAND_MODE_FORCEDOFF;
        default:
            return "";
        }
    }

    /**
     * A null schedule gives an empty string, like an unknown code.
     */
    public static String changeSchedule(Integer value) {
        if (value == null) {
            return "";
        }
        return changeSchedule(value.intValue());
    }

    public static String changeSchedule(int value) {
        switch (value) {
        case SCHEDULE_BASE_I:
            return SCHEDULE_BASE;
        case SCHEDULE_WEEKLY_I:
            return SCHEDULE_WEEKLY;
        case SCHEDULE_ANNUAL_I:
            return SCHEDULE_ANNUAL;
        default:
            return "";
        }
    }

    public static String changeDefrostMode(int value) {
        switch (value) {
        case DEFROST_MODE_CYCLE_I:
            return DEFROST_MODE_CYCLE;
        case DEFROST_MODE_TIME_I:
            return DEFROST_MODE_TIME;
        default:
            return "";
        }
    }

    public static String changeDefrostCycle(Integer value) {
        if (value == null) {
            return "";
        }
        // Dividing by 10 undoes the scaling of checkDefrostCycle. Float.toString keeps a decimal
        // part, so 25 gives "2.5" and 30 gives "3.0".
        return Float.toString(value.floatValue() / 10);
    }

    /**
     * Any code other than 1 is shown as OFF, so this method never returns an empty string.
     */
    public static String changePreAlarmSign(int value) {
        switch (value) {
        case PRE_ALARM_SIGN_ON_I:
            return PRE_ALARM_SIGN_ON;
        default: // OFF
            return PRE_ALARM_SIGN_OFF;
        }
    }

    public static String changeMonitorStatus(int value) {
        switch (value) {
        case MONITOR_STATUS_UNDONE_I:
            return MONITOR_STATUS_UNDONE;
        default:
            return MONITOR_STATUS_DONE;
        }
    }

    /**
     * Unit numbers below 1, such as 0 or -1, give an empty string.
     */
    public static String changeUnitNum(int unitNum) {
        if (unitNum >= UNIT_NUM_MIN) {
            return Integer.toString(unitNum);
        }
        return "";
    }

    /**
     * Any code other than 1 is shown as DISABLE.
     */
    public static String changeRemoConProhibitSW(int value) {
        switch (value) {
        case REMO_CON_PROHIBIT_SW_ENABLE_I:
            return REMO_CON_PROHIBIT_SW_ENABLE;
        default: // DISABLE
            return REMO_CON_PROHIBIT_SW_DISABLE;
        }
    }

    /**
     * Any code other than 1 is shown as CHK_OFF.
     */
    public static String changeItem(int value) {
        switch (value) {
        case ITEM_CHK_ON_I:
            return ITEM_CHK_ON;
        default: // CHK_OFF
            return ITEM_CHK_OFF;
        }
    }
}
