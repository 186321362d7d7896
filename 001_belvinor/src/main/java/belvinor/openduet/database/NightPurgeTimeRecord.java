/*
 * Holds one group's night purge schedule: a seven-entry weekday mask, with index 0 for Sunday
 * through 6 for Saturday, plus a start and an end clock time. The static check methods turn text
 * fields into validated values that can feed the full constructor. isEnable decides, for a weekday
 * and a minute of the day, whether that moment falls inside the window, including windows that
 * cross midnight. The record round-trips through a seven-byte storage form, written by
 * getStorageStyle and read by getNightPurgeTimeRecord, and is also exposed as an attribute record
 * keyed by the tag constants.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

public class NightPurgeTimeRecord
{
    // XML Tag ////////////////////////////////////////////////////////////////
    public final static String NIGHT_PURGE_TIME_RECORD = "NightPurgeTimeRecord";
    public final static String GROUP                   = "Group";
    public final static String DAY_WEEK                = "DayWeek";
    public final static String START_HOUR              = "StartHour";
    public final static String START_MINUTE            = "StartMinute";
    public final static String END_HOUR                = "EndHour";
    public final static String END_MINUTE              = "EndMinute";

    // 変数／定数定義 /////////////////////////////////////////////////////////
    private final static int  DAY_WEEK_LEN    = 7;
    private final static char DAY_WEEK_0      = '0';
    private final static char DAY_WEEK_1      = '1';
    /**
     * Inclusive bounds applied by checkHour and checkMinute.
     */
    private final static int  HOUR_MAX        = 23;
    private final static int  HOUR_MIN        = 00;
    private final static int  MINUTE_MAX      = 59;
    private final static int  MINUTE_MIN      = 00;

    private int       Group;                  // Group
    /**
     * Indexed by weekday with 0 for Sunday, matching how isDayWeek maps Calendar constants; the
     * full constructor keeps the caller's array itself.
     */
    private boolean[] DayWeek;                // DayWeek
    private int       StartHour;              // Start Hour
    private int       StartMinute;            // Start Minute
    private int       EndHour;                // End   Hour
    private int       EndMinute;              // End   Minute
    // Constructor ///////////////////////////////////////////////////////////
    /** Default schedule: every day, 01:00 to 06:00. */
    public NightPurgeTimeRecord(int l_Group)
    {
        Group = l_Group;
        DayWeek = new boolean[DAY_WEEK_LEN];
        for (int i = 0; i < DAY_WEEK_LEN; i++) {
            DayWeek[i] = true;
        }
        StartHour   = 1;
        StartMinute = 0;
        EndHour     = 6;
        EndMinute   = 0;
    }
    public NightPurgeTimeRecord(int     l_Group,
                                boolean l_DayWeek[],
                                int     l_StartHour,
                                int     l_StartMinute,
                                int     l_EndHour,
                                int     l_EndMinute)
    {
        // Values are stored as given with no range check; the static check methods are where text
        // input gets validated.
        Group       = l_Group;
        DayWeek     = l_DayWeek;
        StartHour   = l_StartHour;
        StartMinute = l_StartMinute;
        EndHour     = l_EndHour;
        EndMinute   = l_EndMinute;
    }
    // Method ////////////////////////////////////////////////////////////////
    /***************************************************************************
     * Changing String to boolean[].
     *
     * @param s_DayWeek  change target String.
     * @return success is changed result(boolean). This,fail is null.
     */
    public static boolean[] checkDayWeek(String s_DayWeek)
    {
        if (s_DayWeek == null) {
            return null;
        }
        if (s_DayWeek.length() != DAY_WEEK_LEN) {
            return null;
        }
        // Each character maps to one day in order, so "1000001" enables only Sunday and Saturday;
        // any other character rejects the whole string.
        boolean[] dayWeek = new boolean[DAY_WEEK_LEN];
        for (int i = 0; i < DAY_WEEK_LEN; i++) {
            switch (s_DayWeek.charAt(i)) {
            case DAY_WEEK_0 :
                dayWeek[i] = false;
                break;
            case DAY_WEEK_1 :
                dayWeek[i] = true;
                break;
            default :
                return null;
            }
        }
        return dayWeek;
    }
    /***************************************************************************
     * Changing String(time Hour) to Integer.
     *
     * @param s_Hour  change target String(time Hour).
     * @return success is changed result(int). This,fail is null.
     */
    public static Integer checkHour(String s_Hour)
    {
        // A null or non-numeric string makes the Integer constructor throw NumberFormatException,
        // a RuntimeException, which becomes null; "24" passes parsing but fails the range check.
        try {
            // String -> Int
            Integer i_hour = new Integer(s_Hour);
            if ((i_hour.intValue() < HOUR_MIN) || (i_hour.intValue() > HOUR_MAX)) {
                return null;
            }
            return i_hour;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    /***************************************************************************
     * Changing String(time Minute) to Integer.
     *
     * @param s_Minute  change target String(time Minute).
     * @return success is changed result(int). This,fail is null.
     */
    public static Integer checkMinute(String s_Minute)
    {
        // Same scheme as checkHour with the 0 to 59 range, so "60" or "x" gives null.
        try {
            // String -> Int
            Integer i_minute = new Integer(s_Minute);
            if ((i_minute.intValue() < MINUTE_MIN) || (i_minute.intValue() > MINUTE_MAX)) {
                return null;
            }
            return i_minute;
        }
        catch (RuntimeException e) {
            return null;
        }
    }


    public int getGroup()
    {
        return Group;
    }
    private boolean isDayWeek(int i_WeekDay)
    {
        // Translates a Calendar weekday constant into a mask index; an unknown constant, or a
        // DayWeek array that is null or too short, yields false instead of an exception.
        try {
            int index = 0;
            switch (i_WeekDay) {
            case Calendar.SUNDAY :    index = 0; break;
            case Calendar.MONDAY :    index = 1; break;
            case Calendar.TUESDAY :   index = 2; break;
            case Calendar.WEDNESDAY : index = 3; break;
            case Calendar.THURSDAY :  index = 4; break;
            case Calendar.FRIDAY :    index = 5; break;
            case Calendar.SATURDAY :  index = 6; break;
            default :
                return false;
            }
            return DayWeek[index];
        }
        catch (RuntimeException e) {
            return false;
        }
    }
    private static String changeDayWeek(boolean[] l_DayWeek)
    {
        // Inverse of checkDayWeek: writes one '0' or '1' per entry, so a mask with only Monday set
        // gives "0100000"; a null mask gives an empty string.
        if (l_DayWeek == null) {
            return "";
        }
        char[] c_change = new char[l_DayWeek.length];
        for (int i = 0; i < c_change.length; i++) {
            if (l_DayWeek[i] == false) {
                c_change[i] = DAY_WEEK_0;
            }
            else if (l_DayWeek[i] == true) {
                c_change[i] = DAY_WEEK_1;
            }
        }
        return new String(c_change);
    }
    public static int calcTotalMin(int l_Hour, int l_Minute)
    {
        // Minutes since midnight, e.g. hour 1 and minute 30 give 90; isEnable compares all times
        // on this scale.
        return ((l_Hour * 60) + l_Minute);
    }

    /**
     * NightPurgeable Check
     */
    public boolean isEnable(int     NowDay,
                            int     PreDay,
                            int     NowMinute)
    {
        // NowMinute is minutes since midnight and NowDay and PreDay are Calendar weekday constants
        // for today and the day before; flag stays false and is returned whenever no branch
        // matches.
        boolean flag = false;

        // 開始時刻，終了時刻をMinuteに変換
        int s_time = calcTotalMin(this.StartHour,this.StartMinute);
        int e_time = calcTotalMin(this.EndHour,  this.EndMinute);

        //  Start = End の場合はずっとEnable以外
        if (s_time == e_time) {
            // Equal start and end means an empty window, which is never enabled.
            return false;
        }
        else if (s_time < e_time) {
            // Same-day window, start inclusive and end exclusive: with 01:00 to 06:00, minutes 60
            // through 359 check today's weekday.
            if ((s_time <= NowMinute) && (NowMinute < e_time)) {
                return isDayWeek(NowDay);
            }
        }
        // Start    > End の場合2パターンに分けて判定
        else if (s_time <= NowMinute) {
            return isDayWeek(NowDay);
        }
        else if (NowMinute < e_time) {
            // Before minute 360 in that example the window began the previous evening, so the
            // previous day's weekday decides; minutes 360 to 1319 match no branch and give false.
            return isDayWeek(PreDay);
        }
        return flag;

    }

    public static NightPurgeTimeRecord getNightPurgeTimeRecord(
        ByteArrayInputStream bais)
    {
        try {
            byte[] buf = new byte[6];
            int len;

            // The leading version byte must be 0, as getStorageStyle writes it; end of stream
            // returns -1 and is rejected here as well.
            len = bais.read();
            if (len != 0x00) {
                return null;
            }
            // The remaining six bytes are group, weekday bits, start hour, start minute, end hour
            // and end minute; a short read rejects the record.
            if (bais.read(buf, 0, buf.length) != buf.length) {
                return null;
            }

            int l_Group       = buf[0] & 0xFF;
            int l_DayWeek     = buf[1] & 0xFF;
            boolean[] dayWeek = new boolean[DAY_WEEK_LEN];
            for (int i = 0; i < DAY_WEEK_LEN; i++) {
                // Bit i sets weekday index i, so 0x41 enables Sunday and Saturday; bit 7 is
                // ignored.
                if ((l_DayWeek & (1 << i)) != 0x00) {
                    dayWeek[i] = true;
                }
            }
            // Masking with 0xFF reads each byte as 0 to 255, taken as stored without the hour and
            // minute checks.
            int l_StartHour   = buf[2] & 0xFF;
            int l_StartMinute = buf[3] & 0xFF;
            int l_EndHour     = buf[4] & 0xFF;
            int l_EndMinute   = buf[5] & 0xFF;

            return new NightPurgeTimeRecord(l_Group,
                                            dayWeek,
                                            l_StartHour,
                                            l_StartMinute,
                                            l_EndHour,
                                            l_EndMinute);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    public byte[] getStorageStyle()
    {
        // Version 0 followed by the six fields read back by getNightPurgeTimeRecord; each int is
        // cut to its low eight bits, so a group above 255 does not survive the round trip.
        byte[] l_Record = new byte[7];
        int    index    = 0;

        l_Record[index++] = 0;              // Version
        l_Record[index++] = (byte)Group;    // Group

        int l_DayWeek = 0x00;
        // Packs index i as bit i; Monday and Friday, indexes 1 and 5, give 0x22.
        for (int i = 0; i < DayWeek.length; i++) {
            if (DayWeek[i]) {
                l_DayWeek |= (1 << i);
            }
        }
        l_Record[index++] = (byte)l_DayWeek;   // DayWeek
        l_Record[index++] = (byte)StartHour;   // Start Hour
        l_Record[index++] = (byte)StartMinute; // Start Minute
        l_Record[index++] = (byte)EndHour;     // End   Hour
        l_Record[index++] = (byte)EndMinute;   // End   Minute
        return l_Record;
    }

    public AttrRecord getAttrRecord()
    {
        // Six attributes in fixed order, numbers as decimal text and the weekday mask in its
        // seven-character '0'/'1' form.
        AttrRecord attrRecord = new AttrRecord();
        Attr       a          = new Attr(GROUP      , Integer.toString(Group));
        attrRecord.addElement(a);
        a = new Attr(DAY_WEEK     , changeDayWeek(DayWeek));
        attrRecord.addElement(a);
        a = new Attr(START_HOUR   , Integer.toString(StartHour));
        attrRecord.addElement(a);
        a = new Attr(START_MINUTE , Integer.toString(StartMinute));
        attrRecord.addElement(a);
        a = new Attr(END_HOUR     , Integer.toString(EndHour));
        attrRecord.addElement(a);
        a = new Attr(END_MINUTE   , Integer.toString(EndMinute));
        attrRecord.addElement(a);
        return attrRecord;
    }

}
