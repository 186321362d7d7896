/*
 * Translates system-table settings between stored integer codes and the text labels used outside
 * storage. Each change method maps a code to a label and sends unknown codes to a fallback label,
 * usually the one for 0. Each check method maps a label back to its code and returns null for
 * anything it does not recognise, so callers read null as invalid input. Addresses use range
 * checks instead of label tables. The all-backup-turn-off setting comes back as a two-byte main
 * and sub code; SystemDataSubUtil forwards several conversions here.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.SystemDataTb;

/**
 * システム管理テーブルのStringからObject、ObjectからStringへ変換の共通処理が記述されているクラス<br>
 * SystemDataSubUtilからも使用する
 */
public class SystemDataUtil implements SystemDataTb{
    /**
     * An M-NET address passes checkMnetAdrs if it is 0 or lies in 201..250; checkKaAdrs accepts
     * only the range.
     */
    private static final int MNET_ADRS_ZERO = 0;
    private static final int MNET_ADRS_MIN = 201;
    private static final int MNET_ADRS_MAX = 250;
    /**
     * Only checkOperation reads this label.
     */
    private static final String OPERATION_RESET = "RESET";
    /**
     * The check methods match labels case-sensitively. Several groups share the same text, such as
     * "OFF" or "WITHOUT", but each group is read only by its own method, so the sharing causes no
     * clash.
     */
    private static final String SC_MASTER_WITHOUT = "WITHOUT";
    private static final String SC_MASTER_WITH = "WITH";
    protected static final String PROHIBIT_SC_ALL = "SC_ALL";
    private static final String PROHIBIT_RC_ONLY = "RC_ONLY";
    protected static final String EXTERNAL_WITHOUT = "WITHOUT";
    private static final String EXTERNAL_EMERGENCY = "EMERGENCY";
    private static final String EXTERNAL_ONOFF = "ONOFF";
    private static final String EXTERNAL_ALL = "ALL";
    private static final String EXTERNAL_RESTORE = "RESTORE";
    private static final String EXTERNAL_ALARM = "ALARM";
    private static final String EXTERNAL_LOWTEMPSTOP = "LOWTEMPSTOP";
    protected static final String MNET_STATUS_INITIAL = "INITIAL";
    protected static final String MNET_STATUS_NORMAL = "NORMAL";
    private static final String TEMP_UNIT_C = "C";
    private static final String TEMP_UNIT_F = "F";
    protected static final String ALL_TURN_OFF_OFF = "OFF";
    private static final String ALL_TURN_OFF_ON = "ON";
    private static final String FILTER_SIGN_OFF = "OFF";
    private static final String FILTER_SIGN_ON = "ON";
    private static final String OC_ERR_LOG_NOT_CLEAR = "NOT_CLEAR";
    private static final String OC_ERR_LOG_CLEAR = "CLEAR";
    private static final String ONOFF_STATUS_OFF = "OFF";
    private static final String ONOFF_STATUS_ON = "ON";
    private static final String ERR_STATUS_NORMAL = "NORMAL";
    private static final String ERR_STATUS_ERROR = "ERROR";
    private static final String TIME_MASTER_MASTER = "MASTER";
    private static final String TIME_MASTER_SUB = "SUB";
    protected static final String ALL_BACKUP_TURN_OFF_OFF = "OFF";
    private static final String ALL_BACKUP_TURN_OFF_ON = "ON";
    public static final String ALL_BACKUP_TURN_OFF_WAIT = "WAIT";
    /**
     * These two labels are accepted by checkAllBackupTurnOff but changeAllBackupTurnOff never
     * produces them.
     */
    private static final String ALL_BACKUP_TURN_OFF_OFF_RESTORE = "OFF_RESTORE";
    private static final String ALL_BACKUP_TURN_OFF_OFF_SCH = "OFF_SCH";
    protected static final String USE_EC_NOT_USE = "NOT_USE";
    private static final String OLD_TYPE_MODE_OFF = "OFF";
    private static final String OLD_TYPE_MODE_ON = "ON";
    private static final String EX_OUTPUT_PATTERN1 = "PATTERN1";
    private static final String EX_OUTPUT_PATTERN2 = "PATTERN2";
	private static final String USE_MNET_USE = "USE";
	private static final String USE_MNET_NOT_USE = "NOT_USE";
	private static final String APPORTION_OFF = "OFF";
    private static final String APPORTION_ON = "ON";
    private static final String ALL_TURN_OFF_INFO_OFF = "OFF";
    private static final String ALL_TURN_OFF_INFO_ALL_TURN_OFF = "ALL_TURN_OFF";
    private static final String ALL_TURN_OFF_INFO_LEVEL_INPUT_OFF = "LEVEL_INPUT_OFF";
	private static final String INITIAL_FLOW_MODE_OFF = "OFF";
    private static final String INITIAL_FLOW_MODE_ON = "ON";

    private SystemDataUtil() {
        //コンストラクタは使用しない
    }

    /**
     * Plain decimal text with no range check; validation happens only in checkMnetAdrs.
     */
    public static String changeMnetAdrs(int mnetadrs) {
        return (Integer.toString(mnetadrs));
    }

    /**
     * 254 stands for no address and shows as empty text; checkKaAdrs turns empty text back into
     * 254, so the pair round-trips.
     */
    public static String changeKaAdrs(int mnetadrs) {
        return (mnetadrs == 254) ? "" : Integer.toString(mnetadrs);
    }

    /**
     * Like most two-state change methods below, code 1 selects the second label and 0 or any
     * unexpected code falls back to the first, so a bad stored value never yields null.
     */
    public static String changeScMaster(int scMaster) {
        String retStr = null;
        switch (scMaster) {
        case 0:
            retStr = SC_MASTER_WITHOUT;
            break;
        case 1:
            retStr = SC_MASTER_WITH;
            break;
        default:
            retStr = SC_MASTER_WITHOUT;
            break;
        }
        return (retStr);
    }

    public static String changeProhibit(int prohibit) {
        String retStr = null;
        switch (prohibit) {
        case 0:
            retStr = PROHIBIT_SC_ALL;
            break;
        case 1:
            retStr = PROHIBIT_RC_ONLY;
            break;
        default:
            retStr = PROHIBIT_SC_ALL;
            break;
        }
        return (retStr);
    }

    /**
     * Codes 0..6 map in order to WITHOUT, EMERGENCY, ONOFF, ALL, RESTORE, ALARM and LOWTEMPSTOP.
     * checkExternal uses the same order, so each label round-trips to its code; 7 or -1 falls back
     * to WITHOUT.
     */
    public static String changeExternal(int external) {
        String retStr = null;
        switch (external) {
        case 0:
            retStr = EXTERNAL_WITHOUT;
            break;
        case 1:
            retStr = EXTERNAL_EMERGENCY;
            break;
        case 2:
            retStr = EXTERNAL_ONOFF;
            break;
        case 3:
            retStr = EXTERNAL_ALL;
            break;
        case 4:
            retStr = EXTERNAL_RESTORE;
            break;
        case 5:
            retStr = EXTERNAL_ALARM;
            break;
        case 6:
            retStr = EXTERNAL_LOWTEMPSTOP;
            break;
        default:
            retStr = EXTERNAL_WITHOUT;
            break;
        }
        return (retStr);
    }

    /**
     * A code outside 0 and 1 reports INITIAL.
     */
    public static String changeMnetStatus(int mnetStatus) {
        String retStr = null;
        switch (mnetStatus) {
        case 0:
            retStr = MNET_STATUS_INITIAL;
            break;
        case 1:
            retStr = MNET_STATUS_NORMAL;
            break;
        default:
            retStr = MNET_STATUS_INITIAL;
            break;
        }
        return (retStr);
    }

    /**
     * Anything but 1 reads as C, the same split isCorF makes.
     */
    public static String changeTempUnit(int tempUnit) {
        String retStr = null;
        switch (tempUnit) {
        case 0:
            retStr = TEMP_UNIT_C;
            break;
        case 1:
            retStr = TEMP_UNIT_F;
            break;
        default:
            retStr = TEMP_UNIT_C;
            break;
        }
        return (retStr);
    }

    // 華氏(1)のときのみfalse、それ以外は摂氏としてtrue
    public static boolean isCorF(int tempUnit) {
        boolean isCorF = true;
        switch (tempUnit) {
        case 1:
            isCorF = false;
            break;
        }
        return (isCorF);
    }

    public static String changeAllTurnOff(int allTurnOff) {
        String retStr = null;
        switch (allTurnOff) {
        case 0:
            retStr = ALL_TURN_OFF_OFF;
            break;
        case 1:
            retStr = ALL_TURN_OFF_ON;
            break;
        default:
            retStr = ALL_TURN_OFF_OFF;
            break;
        }
        return (retStr);
    }

    public static String changeFilterSign(int filterSign) {
        String retStr = null;
        switch (filterSign) {
        case 0:
            retStr = FILTER_SIGN_OFF;
            break;
        case 1:
            retStr = FILTER_SIGN_ON;
            break;
        default:
            retStr = FILTER_SIGN_OFF;
            break;
        }
        return (retStr);
    }

    /**
     * Code 1 is CLEAR; 0 and any other code give NOT_CLEAR.
     */
    public static String changeOcErrLog(int ocErrLog) {
        String retStr = null;
        switch (ocErrLog) {
        case 0:
            retStr = OC_ERR_LOG_NOT_CLEAR;
            break;
        case 1:
            retStr = OC_ERR_LOG_CLEAR;
            break;
        default:
            retStr = OC_ERR_LOG_NOT_CLEAR;
            break;
        }
        return (retStr);
    }

    public static String changeOnOffStatus(int onoffStatus) {
        String retStr = null;
        switch (onoffStatus) {
        case 0:
            retStr = ONOFF_STATUS_OFF;
            break;
        case 1:
            retStr = ONOFF_STATUS_ON;
            break;
        default:
            retStr = ONOFF_STATUS_OFF;
            break;
        }
        return (retStr);
    }

    public static String changeErrorStatus(int errorStatus) {
        String retStr = null;
        switch (errorStatus) {
        case 0:
            retStr = ERR_STATUS_NORMAL;
            break;
        case 1:
            retStr = ERR_STATUS_ERROR;
            break;
        default:
            retStr = ERR_STATUS_NORMAL;
            break;
        }
        return (retStr);
    }

    /**
     * Code 0 is MASTER here, so an unexpected code also reports MASTER.
     */
    public static String changeTimeMaster(int timeMaster) {
        String retStr = null;
        switch (timeMaster) {
        case 0:
            retStr = TIME_MASTER_MASTER;
            break;
        case 1:
            retStr = TIME_MASTER_SUB;
            break;
        default:
            retStr = TIME_MASTER_MASTER;
            break;
        }
        return (retStr);
    }

    /**
     * Three states: 0 OFF, 1 ON, 2 WAIT, with other codes falling back to OFF; the OFF_RESTORE and
     * OFF_SCH labels are never returned.
     */
    public static String changeAllBackupTurnOff(int allBackupTurnOff) {
        String retStr = null;
        switch (allBackupTurnOff) {
        case 0:
            retStr = ALL_BACKUP_TURN_OFF_OFF;
            break;
        case 1:
            retStr = ALL_BACKUP_TURN_OFF_ON;
            break;
        case 2:
            retStr = ALL_BACKUP_TURN_OFF_WAIT;
            break;
        default:
            retStr = ALL_BACKUP_TURN_OFF_OFF;
            break;
        }
        return (retStr);
    }

    public static String changeOldTypeMode(int oldTypeMode) {
        String retStr = null;
        switch (oldTypeMode) {
        case 0:
            retStr = OLD_TYPE_MODE_OFF;
            break;
        case 1:
            retStr = OLD_TYPE_MODE_ON;
            break;
        default:
            retStr = OLD_TYPE_MODE_OFF;
            break;
        }
        return (retStr);
    }

    /**
     * Always returns exactly four characters. Bytes past the fourth are ignored, and a shorter
     * array leaves the remaining chars as '\0', so bytes '1','2' give "12" followed by two NUL
     * characters. Null gives empty text.
     */
    public static String changeVersionIF(byte[] version) {
        if (version != null) {
            int len = Math.min(4, version.length);
            char[] ascii = new char[4];
            for (int i = 0; i < len; i++) {
                ascii[i] = (char) version[i];
            }
            return (new String(ascii));
        } else {
            return ("");
        }
    }

    public static String changeExOutput(int exOutput) {
        String retStr = null;
        switch (exOutput) {
        case 0:
            retStr = EX_OUTPUT_PATTERN1;
            break;
        case 1:
            retStr = EX_OUTPUT_PATTERN2;
            break;
        default:
            retStr = EX_OUTPUT_PATTERN1;
            break;
        }
        return (retStr);
    }

    /**
     * 共線マルチ不使用<br>
     * @param useMnet
     *            0|1
     * @return 使用 or 不使用
     */
    public static String changeUseMnet(int useMnet) {
        // The order is reversed from the other flags: code 0 gives USE, 1 gives NOT_USE, and other
        // codes are treated as USE.
        String retStr = null;
        switch (useMnet) {
        case 0:
            retStr = USE_MNET_USE;
            break;
        case 1:
            retStr = USE_MNET_NOT_USE;
            break;
        default:
            retStr = USE_MNET_USE;
            break;
        }
        return (retStr);
    }

    /**
     * 配分機能設定
     * @param apportion
     *            0|1
     * @return OFF | ON
     */
    public static String changeApportion(int apportion) {
        String retStr = null;
        switch (apportion) {
        case 0:
            retStr = APPORTION_OFF;
            break;
        case 1:
            retStr = APPORTION_ON;
            break;
        default:
            retStr = APPORTION_OFF;
            break;
        }
        return (retStr);
    }

    /**
     * Three states like changeAllBackupTurnOff: 0 OFF, 1 ALL_TURN_OFF, 2 LEVEL_INPUT_OFF, anything
     * else OFF.
     */
    public static String changeAllTurnOffInfo(int allTurnOffInfo){
        String retStr = null;
        switch(allTurnOffInfo){
            case 0:
                retStr = ALL_TURN_OFF_INFO_OFF;
                break;
            case 1:
                retStr = ALL_TURN_OFF_INFO_ALL_TURN_OFF;
                break;
            case 2:
                retStr = ALL_TURN_OFF_INFO_LEVEL_INPUT_OFF;
                break;
            default:
                retStr = ALL_TURN_OFF_INFO_OFF;
                break;
        }
        return (retStr);
    }

    public static String changeInitialFlowMode(int initialFlowMode){
        String retStr = null;
        switch(initialFlowMode){
            case 0:
                retStr = INITIAL_FLOW_MODE_OFF;
                break;
            case 1:
                retStr = INITIAL_FLOW_MODE_ON;
                break;
            default:
                retStr = INITIAL_FLOW_MODE_OFF;
                break;
        }
        return (retStr);
    }

    /**
     * new Integer throws NumberFormatException, a RuntimeException, for null or non-numeric text,
     * and the catch turns that into null. Traces: "0" gives 0, "201" gives 201, "200" and "251"
     * give null.
     */
    public static Integer checkMnetAdrs(String mnetAdrs) {
        try {
            Integer retInt = new Integer(mnetAdrs);
            // 0 is accepted here on its own because the range test below would reject it.
            if (retInt.intValue() == MNET_ADRS_ZERO) {
                return (retInt);
            }
            return (retInt.intValue() < MNET_ADRS_MIN
                    || retInt.intValue() > MNET_ADRS_MAX) ? null : retInt;
        } catch (RuntimeException e) {
            return (null);
        }
    }

    /**
     * Empty text means no address and maps to 254, matching changeKaAdrs. Unlike checkMnetAdrs,
     * "0" is rejected, and null falls into the catch and gives null.
     */
    public static Integer checkKaAdrs(String kaAdrs) {
        if ("".equals(kaAdrs)) {
            return (new Integer(254));
        }
        try {
            Integer retInt = new Integer(kaAdrs);
            return (retInt.intValue() < MNET_ADRS_MIN
                    || retInt.intValue() > MNET_ADRS_MAX) ? null : retInt;
        } catch (RuntimeException e) {
            return (null);
        }
    }

    /**
     * Only the exact text RESET is true; null or lowercase "reset" gives false.
     */
    public static boolean checkOperation(String operation) {
        return (OPERATION_RESET.equals(operation)) ? true : false;
    }

    /**
     * The constant is on the left of equals, so null input returns null instead of throwing; the
     * other check methods follow the same pattern.
     */
    public static Integer checkScMaster(String scMaster) {
        if (SC_MASTER_WITHOUT.equals(scMaster)) {
            return (new Integer(0));
        } else if (SC_MASTER_WITH.equals(scMaster)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkProhibit(String prohibit) {
        if (PROHIBIT_SC_ALL.equals(prohibit)) {
            return (new Integer(0));
        } else if (PROHIBIT_RC_ONLY.equals(prohibit)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    /**
     * Returns the same 0..6 codes that changeExternal reads, in the same order.
     */
    public static Integer checkExternal(String external) {
        if (EXTERNAL_WITHOUT.equals(external)) {
            return (new Integer(0));
        } else if (EXTERNAL_EMERGENCY.equals(external)) {
            return (new Integer(1));
        } else if (EXTERNAL_ONOFF.equals(external)) {
            return (new Integer(2));
        } else if (EXTERNAL_ALL.equals(external)) {
            return (new Integer(3));
        } else if (EXTERNAL_RESTORE.equals(external)) {
            return (new Integer(4));
        } else if (EXTERNAL_ALARM.equals(external)) {
            return (new Integer(5));
        } else if (EXTERNAL_LOWTEMPSTOP.equals(external)) {
            return (new Integer(6));
        } else {
            return (null);
        }
    }

    /**
     * "C" gives 0 and "F" gives 1; lowercase or any other text gives null.
     */
    public static Integer checkTempUnit(String tempUnit) {
        if (TEMP_UNIT_C.equals(tempUnit)) {
            return (new Integer(0));
        } else if (TEMP_UNIT_F.equals(tempUnit)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkAllTurnOff(String allTurnOff) {
        if (ALL_TURN_OFF_OFF.equals(allTurnOff)) {
            return (new Integer(0));
        } else if (ALL_TURN_OFF_ON.equals(allTurnOff)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkFilterSign(String filterSign) {
        if (FILTER_SIGN_OFF.equals(filterSign)) {
            return (new Integer(0));
        } else if (FILTER_SIGN_ON.equals(filterSign)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkOcErrLog(String ocErrLog) {
        if (OC_ERR_LOG_NOT_CLEAR.equals(ocErrLog)) {
            return (new Integer(0));
        } else if (OC_ERR_LOG_CLEAR.equals(ocErrLog)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkTimeMaster(String timeMaster) {
        if (TIME_MASTER_MASTER.equals(timeMaster)) {
            return (new Integer(0));
        } else if (TIME_MASTER_SUB.equals(timeMaster)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    /**
     * Returns a new two-byte array of main code then sub code. OFF gives {0,0}, ON {1,0}, WAIT
     * {2,0}, OFF_RESTORE {0,1} and OFF_SCH {0,2}; any other text, including null, gives null. Both
     * OFF variants share main code 0.
     */
    public static byte[] checkAllBackupTurnOff(String allBackupTurnOff) {
        // Java zero-fills the array, so the sub code stays 0 for OFF, ON and WAIT without being
        // set.
        byte[] retVal = new byte[2];
        if (ALL_BACKUP_TURN_OFF_OFF.equals(allBackupTurnOff)) {
            retVal[0] = 0;
            return (retVal);
        } else if (ALL_BACKUP_TURN_OFF_ON.equals(allBackupTurnOff)) {
            retVal[0] = 1;
            return (retVal);
        } else if (ALL_BACKUP_TURN_OFF_WAIT.equals(allBackupTurnOff)) {
            retVal[0] = 2;
            return (retVal);
        } else if (ALL_BACKUP_TURN_OFF_OFF_RESTORE.equals(allBackupTurnOff)) {
            retVal[0] = 0;
            retVal[1] = 1;
            return (retVal);
        } else if (ALL_BACKUP_TURN_OFF_OFF_SCH.equals(allBackupTurnOff)) {
            retVal[0] = 0;
            retVal[1] = 2;
            return (retVal);
        } else {
            return (null);
        }
    }

    public static Integer checkOldTypeMode(String oldTypeMode) {
        if (OLD_TYPE_MODE_OFF.equals(oldTypeMode)) {
            return (new Integer(0));
        } else if (OLD_TYPE_MODE_ON.equals(oldTypeMode)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkExOutput(String exOutput) {
        if (EX_OUTPUT_PATTERN1.equals(exOutput)) {
            return (new Integer(0));
        } else if (EX_OUTPUT_PATTERN2.equals(exOutput)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

    public static Integer checkInitialFlowMode(String initialFlowMode) {
        if (INITIAL_FLOW_MODE_OFF.equals(initialFlowMode)) {
            return (new Integer(0));
        } else if (INITIAL_FLOW_MODE_ON.equals(initialFlowMode)) {
            return (new Integer(1));
        } else {
            return (null);
        }
    }

}
