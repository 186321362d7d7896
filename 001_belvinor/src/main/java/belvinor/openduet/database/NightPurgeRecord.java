/*
 * Holds one group's night purge settings as integers and converts them to and from XML attribute
 * strings. The static check methods parse request text and return null for anything not accepted.
 * The constructor stores the parsed values, and getAttrRecord turns them back into strings for a
 * get reply.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetGroupValTb;

/**
 * 夜間換気レコード
 * 
 */
public class NightPurgeRecord {

    // データアイテム名
    public static final String NIGHT_PURGE_RECORD = "NightPurgeRecord";
    
    // 属性名
    public static final String GROUP      = "Group";
    /**
     * Attribute names shared with NightPurge, which matches incoming names against them and also
     * uses GROUP for time records.
     */
    public static final String MODE      = "Mode";
    public static final String OUT_TEMP   = "OutTemp";
    public static final String TEMP_DIFF  = "TempDiff";
    public static final String FAN_SPEED  = "FanSpeed";
    
    // モード値
    private static final String MODE_OFF = "OFF";
    /**
     * Matching is exact and case-sensitive, so only these two spellings parse.
     */
    private static final String MODE_ON  = "ON";
    
    public static final int MODE_OFF_I  = 0;
    public static final int MODE_ON_I   = 1;

    /**
     * Inclusive bounds, used both by the check methods and by the constructor's clamping.
     */
    private static final int OUT_TEMP_MIN  = -79;
    private static final int OUT_TEMP_MAX  =  79;
    
    private static final int TEMP_DIFF_MIN  = -79;
    private static final int TEMP_DIFF_MAX  =  79;

    // 属性値
    private int Group;
    private int Mode;
    private int OutTemp;
    private int TempDiff;
    private int FanSpeed;
    
    /**
     * コンストラクタ
     */
    public NightPurgeRecord(int group, int mode, int outTemp, int tempDiff, int fanSpeed) {
        super();
        
        // データ型範囲チェック
        outTemp  = Math.max(Math.min(outTemp , OUT_TEMP_MAX), OUT_TEMP_MIN);
        tempDiff = Math.max(Math.min(tempDiff, TEMP_DIFF_MAX), TEMP_DIFF_MIN);
        
        Group     = group;
        Mode      = mode;
        OutTemp   = outTemp;
        TempDiff  = tempDiff;
        FanSpeed   = fanSpeed;
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    //Methods for XML
    ////////////////////////////////////////////////////////////////////////////////

    public static Integer checkMode(String mode) {

        Integer Result = null;
        if (MODE_OFF.equals(mode)) {
            Result = new Integer(MODE_OFF_I);
        } else if (MODE_ON.equals(mode)) {
            Result = new Integer(MODE_ON_I);
        }
        return Result;
    }
    
    private static String changeMode(int mode) {
        // Any value other than 1 reads back as OFF.
        return (mode == MODE_ON_I) ? MODE_ON : MODE_OFF;    // OFF優先(0)
    }
    
    public static Integer checkOutTemp(String outTemp) {
        Integer Result;
        try {
            // new Integer throws NumberFormatException for null or non-numeric text; the catch
            // turns that into null, just like an out-of-range value, so "80" gives null and "-79"
            // gives -79.
            Result = new Integer(outTemp);
            if (Result.intValue() < OUT_TEMP_MIN || Result.intValue() > OUT_TEMP_MAX) {
                Result = null;
            }
        } catch (RuntimeException e) {
            Result = null;
        }
        return Result;
    }

    public static Integer checkTempDiff(String tempDiff) {
        Integer result;
        try {
            result = new Integer(tempDiff);
            if (result.intValue() < TEMP_DIFF_MIN || result.intValue() > TEMP_DIFF_MAX) {
                result = null;
            }
        } catch (RuntimeException e) {
            result = null;
        }
        return result;
    }

    public static Integer checkFanSpeed(String fanspeed) {
        Integer result = null;
        // 夜間換気で指定可能な風速のみ受け付ける
        if ("HIGH".equals(fanspeed) || "MID1".equals(fanspeed)
                || "MID2".equals(fanspeed) || "LOW".equals(fanspeed)) {
            // The four accepted names are then looked up in the Mnet table; a name missing from
            // FAN_SPEED_ALL_S still gives null, and the lookup relies on FAN_SPEED_ALL_S and
            // FAN_SPEED_ALL_I sharing indexes.
            for (int i = 0; i < MnetGroupValTb.FAN_SPEED_ALL_S.length; i++) {
                if (MnetGroupValTb.FAN_SPEED_ALL_S[i].equals(fanspeed)) {
                    result = new Integer(MnetGroupValTb.FAN_SPEED_ALL_I[i]);
                    break;
                }
            }
        }
        return result;
    }

    private static String changeFanSpeed(int fanspeed) {
        // A value missing from the table gives an empty string rather than null.
        String result = "";
        for (int i = 0; i < MnetGroupValTb.FAN_SPEED_ALL_I.length; i++) {
            if (fanspeed == MnetGroupValTb.FAN_SPEED_ALL_I[i]) {
                result = MnetGroupValTb.FAN_SPEED_ALL_S[i];
                break;
            }
        }
        return result;
    }

    public int getGroup() {
        return Group;
    }

    public int getMode() {
        return Mode;
    }

    public int getOutTemp() {
        return OutTemp;
    }

    public int getTempDiff() {
        return TempDiff;
    }

    public int getFanSpeed() {
        return FanSpeed;
    }

    /**
     * メンバ変数からAttrRecordを作成
     */
    public AttrRecord getAttrRecord() {
        AttrRecord ret = new AttrRecord();
        
        // Attributes come out in the order Group, Mode, OutTemp, TempDiff, FanSpeed, with numbers
        // as decimal text.
        ret.addElement(new Attr(GROUP,      Integer.toString(Group)     ));
        ret.addElement(new Attr(MODE,       changeMode(Mode)            ));
        ret.addElement(new Attr(OUT_TEMP,   Integer.toString(OutTemp)   ));
        ret.addElement(new Attr(TEMP_DIFF,  Integer.toString(TempDiff)  ));
        ret.addElement(new Attr(FAN_SPEED,  changeFanSpeed(FanSpeed)));
        
        return ret;
    }

    
}
