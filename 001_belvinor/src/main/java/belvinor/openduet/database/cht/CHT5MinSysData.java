/*
 * Holds one five-minute system sample as a fixed 29-byte record: a 12-byte header (version, count,
 * group, date and time) followed by a 17-byte data block. The first create copies fields from a
 * CHTSysSmpData into the block, and the second parses a stored record from a ByteArrayInputStream.
 * getStorageStyle writes the same layout back out, so the offsets in the parser, the writer and
 * the getters must stay in step. No method changes a field after construction. The CHTData getters
 * decode single bytes as unsigned values and byte pairs as signed 16-bit values with sentinel
 * flags. Both factories return null rather than throw.
 */
package belvinor.openduet.database.cht;

import java.io.ByteArrayInputStream;

import belvinor.openduet.control.CHTSysSmpData;

/**
 * CHT5MinSysDataクラス.<br>
 * <br>
 * 本クラスは、CHTバージョンでのシステムデータを格納するクラスです.<br>
 * 
 */
class CHT5MinSysData
{
    /** データバージョン（Version0） */
    protected static final int DATA_VERSION_0 = 0;
    
    /** ヘッダ部の長さ */
    private static final int HEAD_LEN = 12;
    
    /** データ部の長さ */
    private static final int DATA_LEN = 17;
    
    /** 保存データ全体の長さ（ヘッダ部＋データ部） */
    protected static final int STORAGE_STYLE_LEN = HEAD_LEN + DATA_LEN;
    
    /** データバージョン */
    private int DataVersion;
    
    /** 文字列ファイル番号 */
    private int Count;
    
    /** グループ番号 */
    private int Group;
    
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
    
    /** データ部ブロック（17byte） */
    private byte[] Data;
    
    /**
     * コンストラクタ.
     * @param dataVersion バージョン
     * @param count 文字ファイル番号
     * @param group グループ番号
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 時
     * @param minute 分
     * @param data データ
     */
    private CHT5MinSysData(int dataVersion, int count, int group, int year, int month,
                           int day, int hour, int minute, byte[] data)
    {
        // The array is kept as given. Only the two factories call this private constructor, and
        // each passes a freshly built array of DATA_LEN bytes, so every getter index from 0 to 16
        // is in range.
        DataVersion = dataVersion;
        Count = count;
        Group = group;
        Year = year;
        Month = month;
        Day = day;
        Hour = hour;
        Minute = minute;
        Data = data;
    }
    
    /**
     * インスタンス生成（CHTSysSmpDataから）.
     * @param count ファイル番号
     * @param group グループ番号
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param data CHTSysSmpData
     * @return CHT5MinSysData
     */
    public static CHT5MinSysData create(int count, int group, int year, int month,
                                        int day, int hour, int minute, CHTSysSmpData data)
    {
        try
        {
            // If data is null, or a temperature getter returns an array shorter than two bytes, a
            // RuntimeException is raised and caught below, and the method returns null.
            byte mierukaSW = data.getMierukaSW();
            byte drive = data.getDrive();
            byte mode = data.getMode();
            byte snowFanMode = data.getSnowFanMode();
            byte[] coolingSetTemp = data.getCoolingSetTemp();
            byte[] heatingSetTemp = data.getHeatingSetTemp();
            byte drivingUnitCount = data.getDrivingUnitCount();
            byte unitCount = data.getUnitCount();
            byte demandState = data.getDemandState();
            byte criticalAlarm = data.getCriticalAlarm();
            byte alarm = data.getAlarm();
            byte[] inletTemp = data.getInletTemp();
            byte[] outletTemp = data.getOutletTemp();
            
            // Block layout: bytes 0–3 are single-byte states, 4–5 and 6–7 are the cooling and
            // heating set temperatures (high byte first), 8–12 are single bytes, 13–14 is inlet
            // and 15–16 is outlet. The getters below read exactly these offsets.
            byte[] savedata = new byte[DATA_LEN];
            savedata[0] = mierukaSW;
            savedata[1] = drive;
            savedata[2] = mode;
            savedata[3] = snowFanMode;
            savedata[4] = coolingSetTemp[0];
            savedata[5] = coolingSetTemp[1];
            savedata[6] = heatingSetTemp[0];
            savedata[7] = heatingSetTemp[1];
            savedata[8] = drivingUnitCount;
            savedata[9] = unitCount;
            savedata[10] = demandState;
            savedata[11] = criticalAlarm;
            savedata[12] = alarm;
            savedata[13] = inletTemp[0];
            savedata[14] = inletTemp[1];
            savedata[15] = outletTemp[0];
            savedata[16] = outletTemp[1];
            
            // New records are always stamped DATA_VERSION_0, whatever the source sample.
            return new CHT5MinSysData(DATA_VERSION_0, count, group, year,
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
     * @return CHT5MinSysData
     */
    public static CHT5MinSysData create(ByteArrayInputStream storageStyle)
    {
        try
        {
            // read() returns -1 at end of stream, which also fails the version check, so an empty
            // stream yields null. The version byte stays consumed even when the record is
            // rejected.
            int version = storageStyle.read();
            if (version != DATA_VERSION_0)
            {
                return null;
            }
            
            // The version byte is already read, so the remaining 28 bytes are read here; each buff
            // index is the stored offset minus one.
            byte[] buff = new byte[STORAGE_STYLE_LEN - 1];
            int len = storageStyle.read(buff, 0, buff.length);
            // A short read returns null. That covers fewer than 28 bytes left, or -1 when none are
            // left. Bytes already taken from the stream are not put back.
            if (len != buff.length)
            {
                return null;
            }
            
            // Count is big-endian over four bytes, so 00 00 01 02 gives 258. Group is one byte
            // read as unsigned, 0 to 255.
            int count = CHTDataUtil.changeInt(buff[0], buff[1], buff[2], buff[3]);
            int group = CHTDataUtil.changeInt(buff[4]);
            // Year is an unsigned 16-bit big-endian value, so 0x01 0x2C gives 300.
            int year = CHTDataUtil.changeInt(buff[5], buff[6]);
            // These four fields keep the signed byte value. Stored values 0 to 127 come back
            // unchanged, while 0x80 and above come back negative.
            int month = buff[7];
            int day = buff[8];
            int hour = buff[9];
            int minute = buff[10];
            
            byte[] data = new byte[DATA_LEN];
            // buff[11] is stored offset 12, so the block starts right after the HEAD_LEN header.
            System.arraycopy(buff, 11, data, 0, data.length);
            
            return new CHT5MinSysData(version, count, group, year, month,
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
        // This is the inverse of the stream parser. changeByte2 keeps only the low 16 bits of
        // Year: 65536 would be written as 0 and read back as 0.
        byte[] filenoBytes = CHTDataUtil.changeByte4(Count);
        byte[] yearBytes = CHTDataUtil.changeByte2(Year);
        
        byte[] savedata = new byte[STORAGE_STYLE_LEN];
        // Each byte cast keeps only the low 8 bits. A Group of 256 is written as 0, and a Group of
        // 255 is written as 0xFF and read back as 255.
        savedata[0] = (byte)DataVersion;
        savedata[1] = filenoBytes[0];
        savedata[2] = filenoBytes[1];
        savedata[3] = filenoBytes[2];
        savedata[4] = filenoBytes[3];
        savedata[5] = (byte)Group;
        savedata[6] = yearBytes[0];
        savedata[7] = yearBytes[1];
        savedata[8] = (byte)Month;
        savedata[9] = (byte)Day;
        savedata[10] = (byte)Hour;
        savedata[11] = (byte)Minute;
        // The block goes at offset 12 (HEAD_LEN), which fills the 29-byte STORAGE_STYLE_LEN
        // exactly, since Data always has 17 bytes.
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
     * Groupを取得する.
     * @return Group
     */
    public int getGroup()
    {
        return Group;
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
        // Only the date is compared. Hour and minute are ignored, so every five-minute record of
        // the same day matches.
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
            // A single byte becomes an unsigned int from 0 to 255. 0xFF sets the connection-error
            // flag and 0xFE sets the invalid-value flag; the value is still 255 or 254.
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
     * モードを取得する.
     * @return モード
     */
    public CHTData getMode()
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
     * 冬用ファンモードを取得する.
     * @return 冬用ファンモード
     */
    public CHTData getSnowFanMode()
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
     * 冷房設定温度を取得する.
     * @return 冷房設定温度
     */
    public CHTData getCoolingSetTemp()
    {
        try
        {
            // Decoded as signed 16-bit, so 0xFF 0x38 gives -200. A high byte of 0x7F with a low
            // byte of 0xFF, 0xFE or 0xFD sets the connection, invalid or sensor flag.
            return new CHTData(Data[4], Data[5], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 暖房設定温度を取得する.
     * @return 暖房設定温度
     */
    public CHTData getHeatingSetTemp()
    {
        try
        {
            // Same signed pair decoding as the cooling set temperature, from offsets 6 and 7.
            return new CHTData(Data[6], Data[7], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 稼動台数を取得する.
     * @return 稼動台数
     */
    public CHTData getDrivingUnitCount()
    {
        try
        {
            // Offsets 8 and 9 hold the driving and available unit counts as unsigned single bytes.
            return new CHTData(Data[8]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 稼動可能台数を取得する.
     * @return 稼動可能台数
     */
    public CHTData getUnitCount()
    {
        try
        {
            return new CHTData(Data[9]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * デマンド状態を取得する.
     * @return デマンド状態
     */
    public CHTData getDemandState()
    {
        try
        {
            // Offset 10 is copied unchanged from the sample's demand state.
            return new CHTData(Data[10]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 集中警報を取得する.
     * @return 集中警報
     */
    public CHTData getCriticalAlarm()
    {
        try
        {
            return new CHTData(Data[11]);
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
            // The alarm byte read here is the one CHTAlarmUtil.sum combines: a value of 1 or 0
            // decides the result.
            return new CHTData(Data[12]);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 冷水戻り温度を取得する.
     * @return 冷水戻り温度
     */
    public CHTData getInletTemp()
    {
        try
        {
            // The inlet and outlet temperatures at offsets 13–14 and 15–16 use the same signed
            // decoding and sentinel pairs as the set temperatures.
            return new CHTData(Data[13], Data[14], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
    
    /**
     * 冷水出口温度を取得する.
     * @return 冷水出口温度
     */
    public CHTData getOutletTemp()
    {
        try
        {
            return new CHTData(Data[15], Data[16], true);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }
}
