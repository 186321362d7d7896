/*
 * Stores an alarm entry: the base alarm fields plus a received flag, a recovery time and an
 * occurrence counter. getStorageStyle writes STORAGE_LEN (29) bytes: the base record's 20, then
 * the flag, 7 recovery-time bytes and the counter. getAlarmRecord parses that same layout back,
 * treating an all-zero time as no recovery. setRecovTime stores the time and raises the flag
 * together. getAttrRecord gives recovery values only when both are present and otherwise gives
 * empty strings.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/** 異常ﾚｺｰﾄﾞTable
**/
public class AlarmRecord extends AlarmBaseRecord implements Serializable
{
    /** 定数
    **/
    public static final String ALARM_RECORD = "AlarmRecord";
    /**
     * Attribute names for the counter and recovery time, used by getAttrRecord.
     */
    private static final String COUNT = "Count";
    private static final String RECOV_YEAR = "RecovYear";
    private static final String RECOV_MONTH = "RecovMonth";
    private static final String RECOV_DAY = "RecovDay";
    private static final String RECOV_HOUR = "RecovHour";
    private static final String RECOV_MINUTE = "RecovMinute";
    private static final String RECOV_SECOND = "RecovSecond";
    /* ﾚｺｰﾄﾞの大きさ */
     public static final int STORAGE_LEN = 
                                (20 +    /* 基本ﾚｺｰﾄﾞ */
                                 1 +     /* 受信ﾌﾗｸﾞ */
                                 7 +     /* 復帰日時 */
                                 1);     /* ｶｳﾝﾀ */

    /** 変数
    **/
    private int Count;
    /**
     * Starts false for a new record. It is raised by setRecovTime or restored from the stored flag
     * byte, and nothing in this class lowers it again.
     */
    private boolean RecvFlag;
    /**
     * Null means no recovery time; when written, null becomes seven zero bytes.
     */
    private Calendar RecovTime;

    /**========================================================================
    *   Constructor
    *==========================================================================
    **/
    public AlarmRecord(String loc,
                       int adr,
                       int det,
                       int aCode,
                       int pLevl,
                       Calendar dtm,
                       int countNum)
    {
        // Starts a new alarm with the flag false and no recovery time.
        super(loc, adr, det, aCode, pLevl, dtm);
        Count = countNum;
        RecvFlag = false;
        RecovTime = null;
    }
    /**========================================================================
    *   Constructor
    *==========================================================================
    **/
    private AlarmRecord(String loc,
                        int adr,
                        int det,
                        int aCode,
                        int pLevl,
                        Calendar dtm,
                        int countNum,
                        boolean recvFlag,
                        Calendar recovTime)
    {
        // Private, so only getAlarmRecord uses it, to restore the flag and recovery time read from
        // storage.
        super(loc, adr, det, aCode, pLevl, dtm);
        Count = countNum;
        RecvFlag = recvFlag;
        RecovTime = recovTime;
    }

    /**========================================================================
    *   復帰時刻取得
    *==========================================================================
    **/
    public Calendar getRecovTime()
    {
        return (RecovTime);
    }

    /**========================================================================
    *   復帰時刻設定
    *==========================================================================
    **/
    public void setRecovTime(Calendar recovTime)
    {
        // The Calendar is kept by reference, and the flag is raised even when recovTime is null.
        RecovTime = recovTime;
        RecvFlag = true;
    }

    /**========================================================================
    *   RecvFlag取得
    *==========================================================================
    **/
    public boolean isRecvFlag()
    {
        return (RecvFlag);
    }

    /**========================================================================
    *   ﾚｺｰﾄﾞ読込
    *==========================================================================
    **/
    public static AlarmRecord getAlarmRecord(ByteArrayInputStream rcdStream)
    {
        byte[] buf;
        int len;
        String loc;
        int adr;
        int det;
        int aCode;
        int pLevl;
        Calendar dtm;
        int countNum;

        int year;       /* 日時 */
        int month;
        int day;
        int hour;
        int minute;
        int second;
        boolean recvFlag;
        Calendar recovTime;
        int i;

        try
        {
            // The first byte is the base record's reserve byte and must be 0; a nonzero value or
            // end of stream gives null.
            if (rcdStream.read() != 0)
            {
                /* 成功ではない */
                return (null);
            }
            // Reads the remaining 28 bytes. Offsets in buf are one less than in the written form
            // because the reserve byte is already consumed.
            buf = new byte[STORAGE_LEN - 1];
            if (rcdStream.read(buf, 0, buf.length) != buf.length)
            {
                /* 失敗 */
                return (null);
            }
            // Length byte of the location ID. A length that runs past the buffer makes the String
            // constructor throw, which is caught below and gives null.
            len = (int)buf[0] & 0x000000ff;
            try
            {
                loc = new String(buf, 1, len, "ASCII");
            }
            catch (UnsupportedEncodingException e)
            {
                loc = new String(buf, 1, len);
            }
            // Fixed offsets follow the 6-byte ID slot whatever the ID length: address at 7, detect
            // at 8, code at 9 and 10, priority at 11, year at 12 and 13.
            adr = (int)buf[7] & 0x000000ff;
            det = (int)buf[8] & 0x000000ff;
            aCode = (int)buf[9] << 8 & 0x0000ff00 |
                    (int)buf[10] << 0 & 0x000000ff;
            pLevl = (int)buf[11] & 0x000000ff;
            year = (int)buf[12] << 8 & 0x0000ff00 |
                   (int)buf[13] << 0 & 0x000000ff;
            month = (int)buf[14] & 0x000000ff;
            // Stored months run 1 to 12 and Calendar expects 0 to 11, so a stored 3 becomes
            // Calendar.MARCH.
            month--;
            day = (int)buf[15] & 0x000000ff;
            hour = (int)buf[16] & 0x000000ff;
            minute = (int)buf[17] & 0x000000ff;
            second = (int)buf[18] & 0x000000ff;
            // getInstance starts from the current time. set overwrites the six date and time
            // fields but leaves milliseconds from now, and the default lenient Calendar rolls
            // out-of-range values into neighbouring fields.
            dtm = Calendar.getInstance();
            dtm.set(year, month, day, hour, minute, second);
            i = 19;
            recvFlag = false;
            // Any nonzero flag byte counts as received.
            if (buf[i] != 0)
            {
                recvFlag = true;
            }
            i += 1;
            recovTime = null;
            // Seven zero bytes mean no recovery time, matching how getStorageStyle writes a null
            // time.
            if ((buf[i+0] != 0) ||
                (buf[i+1] != 0) ||
                (buf[i+2] != 0) ||
                (buf[i+3] != 0) ||
                (buf[i+4] != 0) ||
                (buf[i+5] != 0) ||
                (buf[i+6] != 0))
            {
                /* 時刻あり */
                year = (int)buf[i+0] << 8 & 0x0000ff00 |
                       (int)buf[i+1] << 0 & 0x000000ff;
                month = (int)buf[i+2] & 0x000000ff;
                month--;
                day = (int)buf[i+3] & 0x000000ff;
                hour = (int)buf[i+4] & 0x000000ff;
                minute = (int)buf[i+5] & 0x000000ff;
                second = (int)buf[i+6] & 0x000000ff;
                recovTime = Calendar.getInstance();
                recovTime.set(year, month, day, hour, minute, second);
            }
            // The 7 time bytes are skipped whether used or not, so the counter is always read from
            // index 27.
            i += 7;
            countNum = (int)buf[i] & 0x000000ff;
            return (new AlarmRecord(loc, adr, det, aCode, pLevl,
                                    dtm, countNum,
                                    recvFlag, recovTime));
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
    public byte[] getStorageStyle()
    {
        // Appends 9 bytes to the base record's 20: flag 0 or 1, the recovery time in the same
        // seven-byte shape as the base time, then the counter's low 8 bits.
        byte[] ret;
        byte[] baseRet;
        int BufIndx;

        // BaseRecord取得
        baseRet = super.getStorageStyle();
        // 作成準備
        ret = new byte[baseRet.length +
                       1 +     /* 受信ﾌﾗｸﾞ */
                       7 +     /* 復帰日時 */
                       1];     /* ｶｳﾝﾀ */
        // BaseRecordの設定
        System.arraycopy(baseRet, 0, ret, 0, baseRet.length);
        
        // BufIndxの設定
        BufIndx = baseRet.length;
        
        
        // 受信ﾌﾗｸﾞの設定
        if (RecvFlag == false)
        {
            /* ﾌﾗｸﾞなし */
            ret[BufIndx] = 0;
            BufIndx += 1;
        }
        else
        {
            /* ﾌﾗｸﾞあり */
            ret[BufIndx] = 1;
            BufIndx += 1;
        }
        
        // 復帰時刻の設定
        if (RecovTime == null)
        {
            /* 使用しない */
            ret[BufIndx] = 0;
            // With no recovery time, seven zero bytes are written, which getAlarmRecord reads back
            // as null.
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
            ret[BufIndx] = 0;
            BufIndx += 1;
        }
        else
        {
            // Year big-endian in two bytes and month stored as 1 to 12, the same as the base
            // occurrence time.
            ret[BufIndx] = (byte)((RecovTime.get(Calendar.YEAR) & 0xff00) >>> 8);
            BufIndx += 1;
            ret[BufIndx] = (byte)((RecovTime.get(Calendar.YEAR) & 0x00ff) >>> 0);
            BufIndx += 1;
            ret[BufIndx] = (byte)(RecovTime.get(Calendar.MONTH) + 1);
            BufIndx += 1;
            ret[BufIndx] = (byte)RecovTime.get(Calendar.DATE);
            BufIndx += 1;
            ret[BufIndx] = (byte)RecovTime.get(Calendar.HOUR_OF_DAY);
            BufIndx += 1;
            ret[BufIndx] = (byte)RecovTime.get(Calendar.MINUTE);
            BufIndx += 1;
            ret[BufIndx] = (byte)RecovTime.get(Calendar.SECOND);
            BufIndx += 1;
        }

        // ｶｳﾝﾀの設定
        ret[BufIndx] = (byte)Count;
        BufIndx += 1;

        // 戻り値の設定
        return (ret);
    }

    /**========================================================================
    *   属性ﾚｺｰﾄﾞ取得
    *==========================================================================
    **/
    public AttrRecord getAttrRecord(int index)
    {
        // Builds one attribute set: the index comes from the caller, the alarm code is zero-padded
        // to four digits (7 gives "0007"), the month is shown as 1 to 12 and the hour as 0 to 23.
        AttrRecord atrec;

        atrec = new AttrRecord();
        atrec.addElement(new Attr(INDEX,
                                  Integer.toString(index)));
        atrec.addElement(new Attr(LOCATION_ID,
                                  getLocationID()));
        atrec.addElement(new Attr(ADDRESS,
                                  Integer.toString(getAddress())));
        atrec.addElement(new Attr(DETECT,
                                  Integer.toString(getDetect())));
        atrec.addElement(new Attr(ALARM_CODE,
                                  CodeToString(getAlarmCode(), 4)));
        atrec.addElement(new Attr(YEAR,
                                  Integer.toString(getDateTime().get(Calendar.YEAR))));
        atrec.addElement(new Attr(MONTH,
                                  Integer.toString(getDateTime().get(Calendar.MONTH) + 1)));
        atrec.addElement(new Attr(DAY,
                                  Integer.toString(getDateTime().get(Calendar.DATE))));
        atrec.addElement(new Attr(HOUR,
                                  Integer.toString(getDateTime().get(Calendar.HOUR_OF_DAY))));
        atrec.addElement(new Attr(MINUTE,
                                  Integer.toString(getDateTime().get(Calendar.MINUTE))));
        atrec.addElement(new Attr(SECOND,
                                  Integer.toString(getDateTime().get(Calendar.SECOND))));
        // Recovery values are given only when the flag is set and a time exists; otherwise each
        // recovery attribute is still present with an empty value, so the set always has the same
        // recovery keys.
        if ((RecvFlag == true) &&
            (RecovTime != null))
        {
            /* 復帰済 */
            atrec.addElement(new Attr(RECOV_YEAR,
                                      Integer.toString(RecovTime.get(Calendar.YEAR))));
            atrec.addElement(new Attr(RECOV_MONTH,
                                      Integer.toString(RecovTime.get(Calendar.MONTH) + 1)));
            atrec.addElement(new Attr(RECOV_DAY,
                                      Integer.toString(RecovTime.get(Calendar.DATE))));
            atrec.addElement(new Attr(RECOV_HOUR,
                                      Integer.toString(RecovTime.get(Calendar.HOUR_OF_DAY))));
            atrec.addElement(new Attr(RECOV_MINUTE,
                                      Integer.toString(RecovTime.get(Calendar.MINUTE))));
            atrec.addElement(new Attr(RECOV_SECOND,
                                      Integer.toString(RecovTime.get(Calendar.SECOND))));
        }
        else
        {
            atrec.addElement(new Attr(RECOV_YEAR,
                                      ""));
            atrec.addElement(new Attr(RECOV_MONTH,
                                      ""));
            atrec.addElement(new Attr(RECOV_DAY,
                                      ""));
            atrec.addElement(new Attr(RECOV_HOUR,
                                      ""));
            atrec.addElement(new Attr(RECOV_MINUTE,
                                      ""));
            atrec.addElement(new Attr(RECOV_SECOND,
                                      ""));
        }
        // Only level 1 adds a Count entry, so sets for other levels have one element fewer.
        if (getPriorityLevel() == PRIORITY_LEVEL_YUYO)
        {
            /* 優報の場合のみｶｳﾝﾀを返す */
            atrec.addElement(new Attr(COUNT,
                                      Integer.toString(Count)));
        }
        atrec.trimToSize();
        return (atrec);
    }
}
