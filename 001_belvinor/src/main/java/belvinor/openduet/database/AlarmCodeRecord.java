/*
 * Links a four-character alarm code to one or more priority levels. getAlarmCodeRecord reads one
 * stored entry as a one-level record, and addPriorityLevel adds further distinct levels.
 * getStorageStyle and getAttrRecords both emit one entry per level. checkAlarmCode and
 * checkPriorityLevel validate text input before a record is built.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/** 異常ｺｰﾄﾞ優先順位
**/
public class AlarmCodeRecord implements Serializable
{
    /* 定数 */
    public static final String ALARM_CODE_RECORD = "AlarmCodeRecord";
    public static final String ALARM_CODE = "AlarmCode";
    public static final String PRIORITY_LEVEL = "PriorityLevel";
    /* 異常発生ｺｰﾄﾞ長さ */
    private static final int ALARM_CODE_LEN = 4;
    /* 優先順位取得範囲 */
    private static final int PRIORITY_LEVEL_MAX = 9;
    /**
     * Priority levels 0..9 pass checkPriorityLevel, the range of AlarmRouteRecord.
     */
    private static final int PRIORITY_LEVEL_MIN = 0;

    /* DATA */
    private String AlarmCode;           /* 異常発生ｺｰﾄﾞ */
    /**
     * Always holds at least one level, since the only constructor creates a one-element array, and
     * addPriorityLevel rejects duplicates.
     */
    private int[] PriorityLevel;        /* 優先順位 */

    /**========================================================================
    *   Constructor
    *==========================================================================
    **/
    public AlarmCodeRecord(String alarmCode,
                           int priorityLevel)
    {
        AlarmCode = alarmCode;
        PriorityLevel = new int[1];
        PriorityLevel[0] = priorityLevel;
        return;
    }

    /**========================================================================
    *   ﾚｺｰﾄﾞ読込
    *==========================================================================
    **/
    public static AlarmCodeRecord getAlarmCodeRecord(
                                        ByteArrayInputStream rcdStream)
    {
        int priorityLevel;
        String alarmCode;
        byte[] buf;

        try
        {
            // A stored entry is a zero marker byte, one priority byte and four code bytes; a
            // nonzero marker or end of stream gives null.
            if (rcdStream.read() != 0)
            {
                /* 成功ではない */
                return (null);
            }
            // Reads the 5 bytes after the marker. The priority is one unsigned byte, 0 to 255, and
            // is not checked against 0 to 9 here.
            buf = new byte[1 + ALARM_CODE_LEN];
            if (rcdStream.read(buf, 0, buf.length) != buf.length)
            {
                /* 失敗 */
                return (null);
            }
            priorityLevel = (int)buf[0] & 0x000000ff;
            try
            {
                alarmCode = new String(buf, 1, ALARM_CODE_LEN, "ASCII");
            }
            catch (UnsupportedEncodingException e)
            {
                alarmCode = new String(buf, 1, ALARM_CODE_LEN);
            }
            // Each entry read yields a record with a single level.
            return (new AlarmCodeRecord(alarmCode, priorityLevel));
        }
        catch (RuntimeException e)
        {
            /* 失敗 */
            return (null);
        }
    }

    /**========================================================================
    *   ﾚｺｰﾄﾞ文字列転送
    *==========================================================================
    **/
    public synchronized byte[] getStorageStyle()
    {
        byte[] out;
        byte[] ret;
        ByteArrayOutputStream buf;
        int i;
        
        try
        {
            out = AlarmCode.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException e)
        {
            out = AlarmCode.getBytes();
        }
        buf = new ByteArrayOutputStream();
        // One 6-byte entry is written per level, each repeating the code, so a record with levels
        // 3 and 5 gives 12 bytes that read back as two one-level records.
        for (i = 0; i < PriorityLevel.length; i++)
        {
            ret = new byte[1 + 1 + ALARM_CODE_LEN];
            ret[0] = 0;                         /* 予備 */
            ret[1] = (byte)PriorityLevel[i];    /* 優先順位 */
            // Copies exactly ALARM_CODE_LEN bytes: a code shorter than 4 bytes makes arraycopy
            // throw IndexOutOfBoundsException, and extra bytes are dropped.
            System.arraycopy(out, 0, ret, 2, ALARM_CODE_LEN);
            buf.write(ret, 0, ret.length);
        }
        return (buf.toByteArray());
    }

    /**========================================================================
    *   異常発生ｺｰﾄﾞ取得
    *==========================================================================
    **/
    public String getAlarmCode()
    {
        return (AlarmCode);
    }

    public int[] getPriorityLevel()
    {
        // Returns the internal array itself, so a caller's writes to it change this record.
        return (PriorityLevel);
    }
    /**
     * Synchronized with getStorageStyle. Returns false for a level already present. Otherwise it
     * builds a copy one element longer and swaps it in, so arrays handed out earlier by
     * getPriorityLevel stay unchanged.
     */
    public synchronized boolean addPriorityLevel(int priorityLevel)
    {
        int[] oldPriorityLevel;
        int[] newPriorityLevel;
        int i;

        try
        {
            oldPriorityLevel = PriorityLevel;
            for (i = 0; i < oldPriorityLevel.length; i++)
            {
                if (oldPriorityLevel[i] == priorityLevel)
                {
                    /* この優先順位は既にある */
                    return (false);
                }
            }
            newPriorityLevel = new int[oldPriorityLevel.length + 1];
            System.arraycopy(oldPriorityLevel, 0, newPriorityLevel, 0,
                             oldPriorityLevel.length);
            newPriorityLevel[oldPriorityLevel.length] = priorityLevel;
            PriorityLevel = newPriorityLevel;
            return (true);
        }
        catch (RuntimeException e)
        {
            return (false);
        }
    }

    /**========================================================================
    *   属性管理取得
    *==========================================================================
    **/
    public AttrRecord[] getAttrRecords()
    {
        AttrRecord[] atrecs;
        AttrRecord atrec;
        int priorNum;
        int i;
        
        // One attribute set per level, each carrying the code and that level, in the order the
        // levels were added.
        atrecs = new AttrRecord[(priorNum = PriorityLevel.length)];
        for (i = 0; i < priorNum; i++)
        {
            atrec = new AttrRecord();
            atrec.addElement(new Attr(AlarmCodeRecord.ALARM_CODE,
                                      AlarmCode));
            atrec.addElement(new Attr(AlarmCodeRecord.PRIORITY_LEVEL,
                                      Integer.toString(PriorityLevel[i])));
            atrec.trimToSize();
            atrecs[i] = atrec;
        }
        return (atrecs);
    }

    /**========================================================================
    *   異常ｺｰﾄﾞﾁｪｯｸ
    *==========================================================================
    **/
    public static String checkAlarmCode(String str)
    {
        try
        {
            // Only the length is checked, so any 4-character string passes; null and other lengths
            // give null.
            if (str.length() != ALARM_CODE_LEN)
            {
                /* 異常 */
                return (null);
            }
            /* 成功 */
            return (str);
        }
        catch (RuntimeException e)
        {
            /* 異常 */
            return (null);
        }
    }

    /**========================================================================
    *   優先順位ﾁｪｯｸ
    *==========================================================================
    **/
    public static Integer checkPriorityLevel(String strNo)
    {
        Integer wkNo;

        try
        {
            // Accepts decimal text from 0 to 9: "7" gives 7, while "10", "-1", "x" and null give
            // null.
            wkNo = new Integer(strNo);
            if ((wkNo.intValue() < PRIORITY_LEVEL_MIN) ||
                (wkNo.intValue() > PRIORITY_LEVEL_MAX))
            {
                /* 異常 */
                return (null);
            }
            /* 成功 */
            return (wkNo);
        }
        catch (RuntimeException e)
        {
            /* 異常 */
            return (null);
        }
    }
}
