/*
 * Holds one five-minute unit sample as a fixed 26-byte record: a 12-byte header (version, count,
 * address, date and time) followed by a 14-byte data block. One create builds the block from a
 * CHTUnitSmpData, and the other parses a stored record from a ByteArrayInputStream.
 * getStorageStyle writes the same layout back out. The getters turn block bytes into CHTData
 * values, signed for temperatures and unsigned for the pump frequency, and each factory returns
 * null on failure.
 */
package belvinor.openduet.database.cht;

import java.io.ByteArrayInputStream;

import belvinor.openduet.control.CHTUnitSmpData;

/**
 * CHT5MinUnitDataクラス.<br>
 * <br>
 * 本クラスは、CHTバージョンでのユニットデータを格納するクラスです.<br>
 * 
 */
class CHT5MinUnitData
{
    /** データバージョン（Version0） */
    protected static final int DATA_VERSION_0 = 0;
    
    /** ヘッダ部の長さ */
    private static final int HEAD_LEN = 12;
    
    /** データ部の長さ */
    private static final int DATA_LEN = 14;
    
    /** 保存データ全体の長さ（ヘッダ部＋データ部） */
    protected static final int STORAGE_STYLE_LEN = HEAD_LEN + DATA_LEN;
    
    /** データバージョン */
    private int DataVersion;
    
    /** 文字列ファイル番号 */
    private int Count;
    
    /** アドレス */
    private int Address;
    
    /** 年月日 -> 年 */
    private int Year;
    
    /** 年月日 -> 月 */
    private int Month;
    
    /** 年月日 -> 日 */
    private int Day;
    
    /** 時 */
    private int Hour;
    
    /** 分 */
    private int Minute;
    
    /** データ部ブロック（14byte） */
    private byte[] Data;
    
    /**
     * コンストラクタ.
     * @param dataVersion バージョン
     * @param count 文字ファイル番号
     * @param address アドレス
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 時
     * @param minute 分
     * @param data データ
     */
    private CHT5MinUnitData(int dataVersion, int count, int address, int year, int month,
                            int day, int hour, int minute, byte[] data)
    {
        // Both factories hand over a new array of DATA_LEN (14) bytes, so indexes 0 to 13 in the
        // getters are always in range.
        DataVersion = dataVersion;
        Count = count;
        Address = address;
        Year = year;
        Month = month;
        Day = day;
        Hour = hour;
        Minute = minute;
        Data = data;
    }
    
    /**
     * インスタンス生成（CHTUnitSmpDataから）.
     * @param count ファイル番号
     * @param address アドレス
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param data CHTUnitSmpData
     * @return CHT5MinUnitData
     */
    public static CHT5MinUnitData create(int count, int address, int year, int month,
                                         int day, int hour, int minute, CHTUnitSmpData data)
    {
        try
        {
            // A null data, or a two-byte getter whose array has fewer than two entries, throws a
            // RuntimeException that turns into a null result below.
            byte mierukaSW = data.getMierukaSW();
            byte drive = data.getDrive();
            byte defrost = data.getDefrost();
            byte sprinkle = data.getSprinkle();
            byte alarm = data.getAlarm();
            byte[] outdoorTemp = data.getOutdoorTemp();
            byte[] inletTemp = data.getInletTemp();
            byte[] outletTemp = data.getOutletTemp();
            byte[] pumpFrequency = data.getPumpFrequency();
            byte driveCapacity = data.getDriveCapacity();
            
            // Offsets 0–4 are single bytes, then outdoor, inlet and outlet temperatures and pump
            // frequency take two bytes each (high byte first) at 5–12, and drive capacity is at
            // 13.
            byte[] savedata = new byte[DATA_LEN];
            savedata[0] = mierukaSW;
            savedata[1] = drive;
            savedata[2] = defrost;
            savedata[3] = sprinkle;
            savedata[4] = alarm;
            savedata[5] = outdoorTemp[0];
            savedata[6] = outdoorTemp[1];
            savedata[7] = inletTemp[0];
            savedata[8] = inletTemp[1];
            savedata[9] = outletTemp[0];
            savedata[10] = outletTemp[1];
            savedata[11] = pumpFrequency[0];
            savedata[12] = pumpFrequency[1];
            savedata[13] = driveCapacity;
            
            return new CHT5MinUnitData(DATA_VERSION_0, count, address, year,
                month, day, hour, minute, savedata);
        }
        catch(RuntimeException e)
        {
            // 予期せぬ例外の発生
            return null;
        }
    }
    
    /**
     * インスタンス生成（保存データから）.
     * @param storageStyle バイト配列
     * @return CHT5MinUnitData
     */
    public static CHT5MinUnitData create(ByteArrayInputStream storageStyle)
    {
        try
        {
            // A stream at its end makes read() return -1, which is rejected the same way as any
            // version other than 0.
            int version = storageStyle.read();
            if (version != DATA_VERSION_0)
            {
                return null;
            }
            
            // The record is 26 bytes, so 25 remain after the version byte.
            byte[] buff = new byte[STORAGE_STYLE_LEN - 1];
            int len = storageStyle.read(buff, 0, buff.length);
            // Returns null if fewer than 25 bytes were available. The partial read is not undone.
            if (len != buff.length)
            {
                return null;
            }
            
            // Address is read as unsigned, 0 to 255, matching the single byte written by
            // getStorageStyle.
            int count = CHTDataUtil.changeInt(buff[0], buff[1], buff[2], buff[3]);
            int address = CHTDataUtil.changeInt(buff[4]);
            // Year reads back from 0 to 65535, and month through minute keep signed byte values,
            // so only 0 to 127 survive the round trip unchanged.
            int year = CHTDataUtil.changeInt(buff[5], buff[6]);
            int month = buff[7];
            int day = buff[8];
            int hour = buff[9];
            int minute = buff[10];
            
            byte[] data = new byte[DATA_LEN];
            // Source offset 11 in buff matches stored offset 12.
            System.arraycopy(buff, 11, data, 0, data.length);
            
            return new CHT5MinUnitData(version, count, address, year, month,
                    day, hour, minute, data);
        }
        catch(RuntimeException e)
        {
            // 予期せぬ例外の発生
            return null;
        }
    }
    
    /**
     * 保存データ取得.
     * @return バイト配列
     */
    public byte[] getStorageStyle()
    {
        // The writer mirrors the parser offsets: count at 1–4, address at 5, year at 6–7, then
        // month, day, hour and minute.
        byte[] filenoBytes = CHTDataUtil.changeByte4(Count);
        byte[] yearBytes = CHTDataUtil.changeByte2(Year);
        
        byte[] savedata = new byte[STORAGE_STYLE_LEN];
        savedata[0] = (byte)DataVersion;
        savedata[1] = filenoBytes[0];
        savedata[2] = filenoBytes[1];
        savedata[3] = filenoBytes[2];
        savedata[4] = filenoBytes[3];
        // Only the low 8 bits of Address are kept, so 300 is stored as 44.
        savedata[5] = (byte)Address;
        savedata[6] = yearBytes[0];
        savedata[7] = yearBytes[1];
        savedata[8] = (byte)Month;
        savedata[9] = (byte)Day;
        savedata[10] = (byte)Hour;
        savedata[11] = (byte)Minute;
        // 12 header bytes plus the 14-byte block fill all 26 bytes.
        System.arraycopy(Data, 0, savedata, 12, Data.length);
        
        return savedata;
    }
    
    /**
     * DataVersionを取得する.
     * @return DataVersion
     */
    public int getDataVersion()
    {
        return DataVersion;
    }
    
    /**
     * Countを取得する.
     * @return Count
     */
    public int getCount()
    {
        return Count;
    }
    
    /**
     * Addressを取得する.
     * @return Address
     */
    public int getAddress()
    {
        return Address;
    }
    
    /**
     * 指定日を表すデータかの判定.
     * @param year 年
     * @param month 月
     * @param day 日
     * @return YYYY,MM,DDに一致すればtrue
     */
    public boolean isDate(int year, int month, int day)
    {
        // Matches on year, month and day only, so every sample taken on one day answers true.
        if (Year == year && Month == month && Day == day)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Yearを取得する.
     * @return Year
     */
    public int getYear()
    {
        return Year;
    }
    
    /**
     * Monthを取得する.
     * @return Month
     */
    public int getMonth()
    {
        return Month;
    }
    
    /**
     * Dayを取得する.
     * @return Day
     */
    public int getDay()
    {
        return Day;
    }
    
    /**
     * Hourを取得する.
     * @return Hour
     */
    public int getHour()
    {
        return Hour;
    }
    
    /**
     * Minuteを取得する.
     * @return Minute
     */
    public int getMinute()
    {
        return Minute;
    }
    
    /**
     * ミエルカマイコンSWを取得する.
     * @return ミエルカマイコンSW
     */
    public CHTData getMierukaSW()
    {
        try
        {
            // Single bytes decode as unsigned 0 to 255, with 0xFF flagged as a connection error
            // and 0xFE as an invalid value.
            return new CHTData(Data[0]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 運転状態/停止を取得する.
     * @return 運転状態/停止
     */
    public CHTData getDrive()
    {
        try
        {
            return new CHTData(Data[1]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * デフロストを取得する.
     * @return デフロスト
     */
    public CHTData getDefrost()
    {
        try
        {
            return new CHTData(Data[2]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 散水を取得する.
     * @return 散水
     */
    public CHTData getSprinkle()
    {
        try
        {
            return new CHTData(Data[3]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 警報を取得する.
     * @return 警報
     */
    public CHTData getAlarm()
    {
        try
        {
            // Offset 4 holds the unit alarm, the kind of value CHTAlarmUtil.sum merges.
            return new CHTData(Data[4]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 外気温度を取得する.
     * @return 外気温度
     */
    public CHTData getOutdoorTemp()
    {
        try
        {
            // Temperatures decode as signed 16-bit, so 0xFF 0xF6 gives -10. 0x7F with 0xFF, 0xFE
            // or 0xFD as the low byte sets a sentinel flag.
            return new CHTData(Data[5], Data[6], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 吸い込み温度を取得する.
     * @return 吸い込み温度
     */
    public CHTData getInletTemp()
    {
        try
        {
            // Same signed decoding as the outdoor temperature, from offsets 7 and 8.
            return new CHTData(Data[7], Data[8], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 吹き出し温度を取得する.
     * @return 吹き出し温度
     */
    public CHTData getOutletTemp()
    {
        try
        {
            // Same signed decoding, from offsets 9 and 10.
            return new CHTData(Data[9], Data[10], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * ポンプ（バルブ）周波数を取得する.
     * @return ポンプ（バルブ）周波数
     */
    public CHTData getPumpFrequency()
    {
        try
        {
            // Without the isShort flag the pair is unsigned, so 0x01 0x2C gives 300. 0x7F 0xFF
            // still sets the connection flag even though the value reads as 32767.
            return new CHTData(Data[11], Data[12]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 駆動能力を取得する.
     * @return 駆動能力
     */
    public CHTData getDriveCapacity()
    {
        try
        {
            // Offset 13 is one unsigned byte from 0 to 255.
            return new CHTData(Data[13]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
}
