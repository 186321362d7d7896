/*
 * Holds the fields common to alarm records: location ID, load control address, sensor data, alarm
 * code, priority level and time of occurrence. Subclasses build it from individual values or by
 * copying another record. They extend getStorageStyle, which packs these fields into a fixed
 * 20-byte layout. CodeToString pads a number with leading zeros for display.
 */
package belvinor.openduet.database;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/** 異常ﾚｺｰﾄﾞTable
**/
public abstract class AlarmBaseRecord implements Serializable
{
    /** 定数
    **/
    protected static final String INDEX = "Index";
    protected static final String LOCATION_ID = "LocationID";
    protected static final String ADDRESS = "Address";
    protected static final String DETECT = "Detect";
    protected static final String ALARM_CODE = "AlarmCode";
    protected static final String PRIORITY_LEVEL = "PriorityLevel";
    protected static final String YEAR = "Year";
    protected static final String MONTH = "Month";
    protected static final String DAY = "Day";
    protected static final String HOUR = "Hour";
    protected static final String MINUTE = "Minute";
    protected static final String SECOND = "Second";
    /**
     * Location IDs longer than 6 bytes are cut to 6 when stored, and the stored length byte
     * records how many bytes were kept.
     */
    private static final int LOCATION_ID_MAX = 6;
    /**
     * Priority level values; AlarmRecord reports its counter only for level 1.
     */
    public static final int PRIORITY_LEVEL_YUYO = 1;
    public static final int PRIORITY_LEVEL_UNIT = 2;
    public static final int PRIORITY_LEVEL_GENERAL = 3;
    /** 変数
    **/
    private String LocationID;
    private int Address;
    private int Detect;
    private int AlarmCode;
    private int PriorityLevel;
    /**
     * Occurrence time. getStorageStyle reads it without a null check, so it must be set before a
     * record is stored.
     */
    private Calendar DateTime;

    /**========================================================================
    *   Constructor
    *==========================================================================
    **/
    protected AlarmBaseRecord(String loc,
                              int adr,
                              int det,
                              int aCode,
                              int pLevl,
                              Calendar dtm)
    {
        LocationID = loc;
        Address = adr;
        Detect = det;
        AlarmCode = aCode;
        PriorityLevel = pLevl;
        DateTime = dtm;
    }

    /**========================================================================
    *   Constructor
    *==========================================================================
    **/
    protected AlarmBaseRecord(AlarmBaseRecord baseRecord)
    {
        // Copies all fields; the Calendar is cloned so later changes to either record's time do
        // not reach the other. A null time stays null.
        LocationID = baseRecord.LocationID;
        Address = baseRecord.Address;
        Detect = baseRecord.Detect;
        AlarmCode = baseRecord.AlarmCode;
        PriorityLevel = baseRecord.PriorityLevel;
        if (baseRecord.DateTime != null)
        {
            DateTime = (Calendar)baseRecord.DateTime.clone();
        }
    }

    /**========================================================================
    *   ﾚｺｰﾄﾞ文字列転送
    *==========================================================================
    **/
    public byte[] getStorageStyle()
    {
        byte[] LocBuf, Ret;
        int BufIndx, Len;
        
        // LocIDの結合
        try
        {
            // ASCII is tried first, and the platform default charset is used only if that name is
            // not supported.
            LocBuf = LocationID.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException e)
        {
            LocBuf = LocationID.getBytes();
        }
        // The 20 bytes are laid out as: reserve 0, length, 6 ID bytes, address, detect, alarm code
        // high and low, priority, year high and low, month, day, hour, minute, second.
        Len = Math.min(LOCATION_ID_MAX, LocBuf.length);
        Ret = new byte[LOCATION_ID_MAX + 14];

        // 予備の設定
        BufIndx = 0;
        // The reserve byte is always 0; AlarmRecord's reader requires that value as its leading
        // marker.
        Ret[BufIndx] = (byte)0x00;
        BufIndx += 1;
        
        // LocationIDの設定
        Ret[BufIndx] = (byte)Len;
        BufIndx += 1;
        System.arraycopy(LocBuf, 0, Ret, BufIndx, Len);
        // The index always advances a full 6 bytes, so a shorter ID leaves zero padding and later
        // fields keep fixed offsets.
        BufIndx += LOCATION_ID_MAX;
        
        // 負荷ｺﾝﾄﾛｰﾙｱﾄﾞﾚｽの設定
        Ret[BufIndx] = (byte)Address;
        BufIndx += 1;
                    
                    
        // IEｾﾝｻﾃﾞｰﾀの設定
        Ret[BufIndx] = (byte)Detect;
        BufIndx += 1;

        // 異常発生ｺｰﾄﾞの設定
        Ret[BufIndx] = (byte)((AlarmCode & 0xff00) >>> 8);
        BufIndx += 1;
        Ret[BufIndx] = (byte)((AlarmCode & 0x00ff) >>> 0);
        BufIndx += 1;

        // 優先順位の設定
        Ret[BufIndx] = (byte)PriorityLevel;
        BufIndx += 1;
        
        // 日時の設定
        Ret[BufIndx] = (byte)((DateTime.get(Calendar.YEAR) & 0xff00) >>> 8);
        BufIndx += 1;
        Ret[BufIndx] = (byte)((DateTime.get(Calendar.YEAR) & 0x00ff) >>> 0);
        BufIndx += 1;
        // Calendar months run 0 to 11, so 1 is added to store January as 1; AlarmRecord subtracts
        // it again when reading.
        Ret[BufIndx] = (byte)(DateTime.get(Calendar.MONTH) + 1);
        BufIndx += 1;
        Ret[BufIndx] = (byte)DateTime.get(Calendar.DATE);
        BufIndx += 1;
        // HOUR_OF_DAY gives 0 to 23, not the 12-hour value.
        Ret[BufIndx] = (byte)DateTime.get(Calendar.HOUR_OF_DAY);
        BufIndx += 1;
        Ret[BufIndx] = (byte)DateTime.get(Calendar.MINUTE);
        BufIndx += 1;
        Ret[BufIndx] = (byte)DateTime.get(Calendar.SECOND);
        BufIndx += 1;

        // 戻り値の設定
        return (Ret);
    }
    /**========================================================================
    *   Location ID取得
    *==========================================================================
    **/
    public String getLocationID()
    {
        return (LocationID);
    }

    /**========================================================================
    *   負荷ｺﾝﾄﾛｰﾙｱﾄﾞﾚｽ取得
    *==========================================================================
    **/
    public int getAddress()
    {
        return (Address);
    }

    /**========================================================================
    *   IEｾﾝｻﾃﾞｰﾀ取得
    *==========================================================================
    **/
    public int getDetect()
    {
        return (Detect);
    }

    /**========================================================================
    *   異常発生ｺｰﾄﾞ取得
    *==========================================================================
    **/
    public int getAlarmCode()
    {
        return (AlarmCode);
    }

    /**========================================================================
    *   優先順位取得
    *==========================================================================
    **/
    public int getPriorityLevel()
    {
        return (PriorityLevel);
    }

    /**========================================================================
    *   日時取得
    *==========================================================================
    **/
    public Calendar getDateTime()
    {
        return (DateTime);
    }

    /**========================================================================
    *   日時設定
    *==========================================================================
    **/
    public void setDateTime(Calendar dtm)
    {
        // Stores the given Calendar itself, not a copy, so later changes a caller makes to it show
        // in this record.
        DateTime = dtm;
    }


    /**========================================================================
    *   ｺｰﾄﾞを文字列に変換
    *==========================================================================
    **/
    protected static String CodeToString(int Code, int Len)
    {
        String ret;

        // Prepends zeros until the text reaches Len characters; longer values come back whole. For
        // example, CodeToString(42, 4) gives "0042".
        ret = Integer.toString(Code);
        for (;;)
        {
            if (ret.length() >= Len)
            {
                break;
            }
            ret = "0" + ret;
        }
        return (ret);
    }
}
