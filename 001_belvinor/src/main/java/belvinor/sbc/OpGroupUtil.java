/*
 * Static string mappers in two families. The change methods turn device-side values such as
 * "AUTOCOOL" or "MID0" into the smaller vocabulary of OpGroupValTb and return "" for anything they
 * do not map. The check methods test incoming request values against that vocabulary, return the
 * device-side spelling, and return null when a value is rejected. The class implements
 * OpGroupValTb so the constants and temperature limits can be used without qualification.
 */
package belvinor.sbc;

public class OpGroupUtil implements OpGroupValTb{

    // 運転状態値変換
    public static String changeOnOff(String in) {

        String out = null;
        // Null or unknown input falls through to "", never null; "TESTRUN" is reported as ON.
        if("OFF".equals(in)){
            out = ON_OFF_OFF;
        }else if("ON".equals(in) || "TESTRUN".equals(in)){
            out = ON_OFF_ON;
        }else{
            out = "";
        }
        return out;
    }

    // モード値変換
    public static String changeMode(String in) {

        String out = null;
        // DRY and the AUTO/PANE cooling variants all report as COOL, and DEFLOST and BAHP report
        // as HEAT, so the reported mode does not say which variant ran.
        if("COOL".equals(in) || "AUTOCOOL".equals(in) || "DRY".equals(in) || "PANECOOL".equals(in)){
            out = MODE_COOL;
        }else if("HEAT".equals(in) || "BAHP".equals(in) || "AUTOHEAT".equals(in) || "PANEHEAT".equals(in) || "DEFLOST".equals(in)){
            out = MODE_HEAT;
        }else if("FAN".equals(in) || "VENTILATE".equals(in) || "OUTCOOL".equals(in)){
            out = MODE_FAN;
        }else if("SETBACK".equals(in) || "SETBACKCOOL".equals(in) || "SETBACKHEAT".equals(in)){
            // Setback, plain "AUTO" and the water-heating values give "", just like unknown input.
            // Plain "AUTO" yields "" while "LC_AUTO" yields MODE_AUTO ("AUTO"), the reverse of
            // what checkMode does.
            out = "";
        }else if("HEATRECOVERY".equals(in)){
            out = MODE_HEATEXCHANGE;
        }else if("LC_AUTO".equals(in)){
            out = MODE_AUTO;
        }else if("BYPASS".equals(in)){
            out = MODE_BYPASS;
        }else if("AUTO".equals(in)){
            out = "";
        }else if("HEATING".equals(in) || "HEATING_ECO".equals(in) || "HOT_WATER".equals(in) || "ANTI_FREEZE".equals(in) || "COOLING".equals(in)){
            out = "";
        }else{
            out = "";
        }
        return out;
    }

    // 設定温度値変換
    public static String changeSetTemp(String in) {

        try {
            // The value is parsed as a float and then truncated, so "22.5" gives "22". The range
            // test uses the untruncated value, so "13.9" and "30.5" both give "". Null or
            // non-numeric text throws a RuntimeException that is caught below, which also gives
            // "".
            float tInt = (new Float(in)).floatValue();
            if ((SET_TEMP_MIN <= tInt) && (SET_TEMP_MAX >= tInt)) {
                return Integer.toString((int)tInt);
            }
        } catch (RuntimeException e) {
            // do nothing
        }
        return "";
    }

    // 吸入温度値変換
    public static String changeRoomTemp(String in) {

        try {
            // Float.toString keeps the fraction, so "25" gives "25.0". Both bounds are inclusive,
            // so "-1" gives "".
            float tFloat = (new Float(in)).floatValue();
            if ((ROOM_TEMP_MIN <= tFloat) && (ROOM_TEMP_MAX >= tFloat)) {
                return Float.toString(tFloat);
            }
        } catch (RuntimeException e) {
            // do nothing
        }
        return "";
    }

    // 風量値変換
    public static String changeFanSpeed(String in) {

        String out = null;
        // MID2, MID1 and LOW all collapse to LOW; AUTO and unknown values give "".
        if("HIGH".equals(in)){
            out = FAN_SPEED_HIGH;
        }else if("MID2".equals(in) || "MID1".equals(in) || "LOW".equals(in)){
            out = FAN_SPEED_LOW;
        }else if("AUTO".equals(in)){
            out = "";
        }else{
            out = "";
        }
        return out;
    }

    // 風向値変換
    public static String changeAirDirection(String in) {

        String out = null;
        // SWING and AUTO give "" like unknown input, and MID0 is reported as HORIZONTAL.
        if("SWING".equals(in)){
            out = "";
        }else if("VERTICAL".equals(in)){
            out = AIR_DIRECTION_VERTICAL;
        }else if("MID2".equals(in)){
            out = AIR_DIRECTION_MID2;
        }else if("MID1".equals(in)){
            out = AIR_DIRECTION_MID1;
        }else if("HORIZONTAL".equals(in) || "MID0".equals(in)){
            out = AIR_DIRECTION_HORIZONTAL;
        }else if("AUTO".equals(in)){
            out = "";
        }else{
            out = "";
        }
        return out;
    }

    // フィルタサイン値変換
    public static String changeFilterSign(String in) {

        String out = null;
        if("ON".equals(in)){
            out = FILTER_SIGN_ON;
        }else if("OFF".equals(in)){
            out = FILTER_SIGN_OFF;
        }else if("RESET".equals(in)){
            out = FILTER_SIGN_OFF;
        }else{
            out = "";
        }
        return out;
    }

    // エラー状態値変換
    public static String changeErrorStatus(String in) {

        String out = null;
        if("ON".equals(in)){
            out = ERROR_STATUS_ERROR;
        }else if("OFF".equals(in)){
            out = ERROR_STATUS_NORMAL;
        }else if("RESET".equals(in)){
            out = ERROR_STATUS_NORMAL;
        }else{
            out = "";
        }
        return out;
    }

    // 運転状態値チェック
    public static String checkOnOff(String in) {

        // Unlike changeOnOff, anything else returns null rather than "", and "TESTRUN" is
        // rejected.
        String out = null;
        if("OFF".equals(in)){
            out = "OFF";
        }else if("ON".equals(in)){
            out = "ON";
        }
        return out;
    }

    // モード値チェック
    public static String checkMode(String in) {

        // Request mode names are mapped back to the device spelling: "HEATEXCHANGE" becomes
        // "HEATRECOVERY" and "AUTO" becomes "LC_AUTO", the inverses of changeMode; anything else
        // gives null.
        String out = null;
        if("COOL".equals(in)){
            out = "COOL";
        }else if("HEAT".equals(in)){
            out = "HEAT";
        }else if("FAN".equals(in)){
            out = "FAN";
        }else if("HEATEXCHANGE".equals(in)){
            out = "HEATRECOVERY";
        }else if("AUTO".equals(in)){
            out = "LC_AUTO";
        }else if("BYPASS".equals(in)){
            out = "BYPASS";
        }
        return out;
    }

    // 設定温度値チェック
    public static String checkSetTemp(String in) {

        try {
            // The parse accepts integers only: "22" gives "22", but "22.5" or " 22" throw
            // NumberFormatException and give null, although changeSetTemp accepts decimals.
            Integer tInt = new Integer(in);
            if ((SET_TEMP_MIN <= tInt.intValue()) && (SET_TEMP_MAX >= tInt.intValue())) {
                return tInt.toString();
            }
        } catch (RuntimeException e) {
            // do nothing
        }
        return null;
    }

    // 風量値チェック
    public static String checkFanSpeed(String in) {

        String out = null;
        // Only HIGH and LOW are accepted; MID1, MID2 and AUTO, which changeFanSpeed does read,
        // give null.
        if("HIGH".equals(in)){
            out = "HIGH";
        }else if("LOW".equals(in)){
            out = "LOW";
        }
        return out;
    }

    // 風向値チェック
    public static String checkAirDirection(String in) {

        String out = null;
        // MID0, which changeAirDirection reports as HORIZONTAL, is not accepted here.
        if("HORIZONTAL".equals(in)){
            out = "HORIZONTAL";
        }else if("MID1".equals(in)){
            out = "MID1";
        }else if("MID2".equals(in)){
            out = "MID2";
        }else if("VERTICAL".equals(in)){
            out = "VERTICAL";
        }
        return out;
    }

    // フィルタサインリセット値チェック
    public static String checkFilterReset(String in) {

        String out = null;
        // Only RESET passes; ON, OFF and null all return null.
        if("RESET".equals(in)){
            out = "RESET";
        }
        return out;
    }

}
