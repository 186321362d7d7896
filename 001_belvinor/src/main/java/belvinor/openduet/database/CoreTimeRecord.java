/*
 * Base for a time band tied to a core entry, holding an index, a core index and a start and end
 * time of day. It serializes itself to a 7-byte stored form, exports its fields as an AttrRecord
 * of named attributes, and answers whether a given time falls inside the band. Static checkers
 * validate attribute text before construction. The end hour may reach 24 so that a band can close
 * at midnight.
 */
package belvinor.openduet.database;

import java.io.Serializable;

/**
 * 「使用時間コア（地域、プランなど）データ」抽象クラス
 */
public abstract class CoreTimeRecord implements Serializable {
    protected CoreTimeRecord(int i, int ci, int sh, int sm, int eh, int em) {
        Index = i;
        CoreIndex = ci;
        StartHour = sh;
        StartMinute = sm;
        EndHour = eh;
        EndMinute = em;
    }

    /**
     * The layout is a 0 subcategory byte followed by the six fields, one byte each. Casting keeps
     * only the low 8 bits, so values above 255 do not survive storage.
     */
    public byte[] getStorageStyle() {
        byte[] InsByteArray = new byte[7];
        InsByteArray[0] = 0; // サブカテゴリバッファ

        InsByteArray[1] = (byte)Index;
        InsByteArray[2] = (byte)CoreIndex;
        InsByteArray[3] = (byte)StartHour;
        InsByteArray[4] = (byte)StartMinute;
        InsByteArray[5] = (byte)EndHour;
        InsByteArray[6] = (byte)EndMinute;

        return InsByteArray;
    }

    public int getIndex() {
        return Index;
    }

    public int getCoreIndex() {
        return CoreIndex;
    }

    public int getStartHour() {
        return StartHour;
    }

    public int getStartMinute() {
        return StartMinute;
    }

    public int getEndHour() {
        return EndHour;
    }

    public int getEndMinute() {
        return EndMinute;
    }

    /**
     * 指定時刻が開始時刻以降かつ終了時刻より前なら true
     */
    public boolean isStartEnd(int Hour, int Minute) {
        // Times are compared as minutes since midnight. With a band of 09:00 to 17:30, start is
        // 540 and end is 1050, so 09:00 and 17:29 are inside and 17:30 is outside.
        int NowM   = (Hour * 60) + Minute;
        int StartM = (StartHour * 60) + StartMinute;
        int EndM   = (EndHour * 60) + EndMinute;

        // The band is half-open: the start minute is included and the end minute excluded. An end
        // of 24:00 (1440) therefore covers 23:59, and a band whose start is not before its end
        // matches no time.
        if (StartM > NowM) return false; // 計測時刻以降開始
        if (EndM <= NowM) return false; // 計測時刻より前に終了していたらfalse

        return true;
    }

    public AttrRecord getAttrRecord() {
        AttrRecord InsAttrRecord = new AttrRecord();

        // Attributes are added as decimal strings in the fixed order Index, CoreIndex, StartHour,
        // StartMinute, EndHour, EndMinute.
        InsAttrRecord.addElement(new Attr(INDEX, Integer.toString(Index)));
        InsAttrRecord.addElement(new Attr(CORE_INDEX, Integer.toString(CoreIndex)));
        InsAttrRecord.addElement(new Attr(START_HOUR, Integer.toString(StartHour)));
        InsAttrRecord.addElement(new Attr(START_MINUTE, Integer.toString(StartMinute)));
        InsAttrRecord.addElement(new Attr(END_HOUR, Integer.toString(EndHour)));
        InsAttrRecord.addElement(new Attr(END_MINUTE, Integer.toString(EndMinute)));

        // 容量を実際のサイズにトリム
        InsAttrRecord.trimToSize();

        return InsAttrRecord;
    }

    public static Integer checkIndex(String Index) {
        try {
            // Any parsing failure, including null input, raises a RuntimeException that ends in
            // null. That is the same result as an out-of-range number such as 0 or 21.
            Integer InsInteger = new Integer(Index);
            // 1 ～ 20
            if (INDEX_MIN > InsInteger.intValue()
                || INDEX_MAX < InsInteger.intValue()
                ) return null;

            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    public static Integer checkStartHour(String StartHour) {
        try {
            // Start hours stop at 23, while the end hours checked below may be 24.
            Integer InsInteger = new Integer(StartHour);
            // 0 ～ 23
            if (START_HOUR_MIN > InsInteger.intValue()
                || START_HOUR_MAX < InsInteger.intValue()
                ) return null;
            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    public static Integer checkEndHour(String EndHour) {
        try {
            Integer InsInteger = new Integer(EndHour);
            // 0 ～ 24
            if (END_HOUR_MIN > InsInteger.intValue()
                || END_HOUR_MAX < InsInteger.intValue()
                ) return null;
            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    public static Integer checkStartMinute(String StartMinute) {
        try {
            Integer InsInteger = new Integer(StartMinute);
            // 0 ～ 59
            if (MINUTE_MIN > InsInteger.intValue()
                || MINUTE_MAX < InsInteger.intValue()
                ) return null;
            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    /**
     * 終了時が 24 の場合を考慮
     */
    public static Integer checkEndMinute(String EndMinute, Integer EndHour) {
        try {
            // The end hour must already be validated, and a null EndHour throws inside the try and
            // gives null. When the end hour is 24, only minute 0 is accepted: "30" with hour 24
            // returns null, while "30" with hour 23 returns 30.
            Integer InsInteger = new Integer(EndMinute);

            // 24時 なら 00 分のみ許容
            if (EndHour.intValue() == END_HOUR_MAX) {
                if (InsInteger.intValue() != 0) return null;
            }

            // 0 ～ 59
            if (MINUTE_MIN > InsInteger.intValue()
                || MINUTE_MAX < InsInteger.intValue()
               ) return null;

            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    /**
     * Compares all six stored fields. A null argument fails on the first field access and returns
     * false instead of throwing.
     */
    public boolean same(CoreTimeRecord InsCoreTimeRecord) {
        try {
            // 参照が同じ
            if (this == InsCoreTimeRecord) return true;

            // 全内容比較とする
            if (this.Index != InsCoreTimeRecord.Index) return false;
            if (this.CoreIndex != InsCoreTimeRecord.CoreIndex) return false;
            if (this.StartHour != InsCoreTimeRecord.StartHour) return false;
            if (this.StartMinute != InsCoreTimeRecord.StartMinute) return false;
            if (this.EndHour != InsCoreTimeRecord.EndHour) return false;
            if (this.EndMinute != InsCoreTimeRecord.EndMinute) return false;
        }
        catch (RuntimeException e) {
            return false;
        }

        return true; // すべて同じ
    }

    public static final String INDEX        = "Index"; // 識別ID
    public static final String CORE_INDEX   = "CoreIndex"; // コア（地域・プラン）の識別ID

    public static final String START_HOUR   = "StartHour";
    public static final String START_MINUTE = "StartMinute";

    public static final String END_HOUR     = "EndHour";
    public static final String END_MINUTE   = "EndMinute";

    private static final int INDEX_MAX        = 20;
    private static final int INDEX_MIN        = 1;

    private static final int START_HOUR_MAX   = 23;
    private static final int START_HOUR_MIN   = 0;
    private static final int END_HOUR_MAX     = 24; // End のみ 24時 あり
    private static final int END_HOUR_MIN     = 0;

    private static final int MINUTE_MAX       = 59;
    private static final int MINUTE_MIN       = 0;

    private int Index;
    private int CoreIndex;

    private int StartHour;
    private int StartMinute;

    private int EndHour;
    private int EndMinute;
}
