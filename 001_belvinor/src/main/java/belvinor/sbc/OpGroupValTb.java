/*
 * Value vocabulary for group properties: the allowed strings for run state, mode, fan speed, air
 * direction, filter sign, filter reset and error status, plus numeric limits. OpGroupUtil
 * implements this interface; its change methods emit these strings and its methods test
 * temperatures against the limits. FILTER_SIGN_ON and ON_OFF_ON share the same text "ON".
 */
package belvinor.sbc;

public interface OpGroupValTb {

    public static final int GR_NO_MIN = 1;
    public static final int GR_NO_MAX = 50;

    public static final String ON_OFF_ON  = "ON";
    public static final String ON_OFF_OFF = "OFF";

    public static final String MODE_HEAT = "HEAT";
    public static final String MODE_COOL = "COOL";
    public static final String MODE_FAN  = "FAN";

    public static final String MODE_HEATEXCHANGE = "HEATEXCHANGE";
    public static final String MODE_AUTO   = "AUTO";
    public static final String MODE_BYPASS = "BYPASS";

    /**
     * Inclusive bounds; checkSetTemp compares the parsed integer, and changeSetTemp compares the
     * float before truncating it.
     */
    public static final int SET_TEMP_MAX = 30;
    public static final int SET_TEMP_MIN = 14;
    /**
     * Inclusive bounds used by changeRoomTemp. 99.9F is the nearest float to 99.9, and "99.9"
     * parsed with Float gives that same value, so it passes.
     */
    public static final float ROOM_TEMP_MAX = 99.9F;
    public static final float ROOM_TEMP_MIN = 0.0F;

    public static final String FAN_SPEED_HIGH = "HIGH";
    public static final String FAN_SPEED_LOW  = "LOW";

    public static final String AIR_DIRECTION_HORIZONTAL = "HORIZONTAL";
    public static final String AIR_DIRECTION_MID1       = "MID1";
    public static final String AIR_DIRECTION_MID2       = "MID2";
    public static final String AIR_DIRECTION_VERTICAL   = "VERTICAL";

    public static final String FILTER_SIGN_ON  = "ON";
    public static final String FILTER_SIGN_OFF = "OFF";

    public static final String FILTER_RESET_RESET = "RESET";

    public static final String ERROR_STATUS_ERROR  = "ERROR";
    public static final String ERROR_STATUS_NORMAL = "NORMAL";
}
