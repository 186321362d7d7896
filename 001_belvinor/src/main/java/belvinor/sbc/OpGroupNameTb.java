/*
 * Shared constant strings naming each property of an indoor-unit group: group number, run state,
 * mode, set and room temperature, fan speed, air direction, filter sign and reset, error status
 * and error code. The values are the literal element names, so changing one changes the name every
 * user of the constant compares against.
 */
package belvinor.sbc;

public interface OpGroupNameTb {

    public static final String GR_NO         = "GrNo";         // 室内機グループ番号

    public static final String ON_OFF        = "OnOff";        // 運転状態変更
    public static final String MODE          = "Mode";         // モード変更
    public static final String SET_TEMP      = "SetTemp";      // 設定温度変更
    public static final String ROOM_TEMP     = "RoomTemp";     // 吸入温度変更
    public static final String FAN_SPEED     = "FanSpeed";     // 風量変更
    public static final String AIR_DIRECTION = "AirDirection"; // 風向変更

    public static final String FILTER_SIGN  = "FilterSign";  // フィルタサイン設定
    public static final String FILTER_RESET = "FilterReset"; // フィルタサインリセット

    public static final String ERROR_STATUS = "ErrorStatus"; // エラー状態

    public static final String ERROR_CODE = "ErrorCode";     // エラー種別
}
