/*
 * Holds one 30-minute system record: a sampling count, a group number, a date and time, and a
 * 33-byte block of readings. It converts this record to and from a fixed 45-byte storage form. One
 * factory builds the record from a live system sample, copying its fields into the block and
 * replacing the alarm with the combination of the alarms in a list of 5-minute records. The other
 * factory parses the storage form and accepts version 0 only. getStorageStyle writes exactly the
 * layout that the stream factory reads back, so the two must change together. The readers wrap
 * fixed slices of the block as CHTData values, and the factories, the alarm summing and the
 * readers turn a RuntimeException into null.
 */
package belvinor.openduet.database.cht;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.control.CHTSysSmpData;

/**
 * 30分間隔システムデータCHTのデータクラスです。
 */
class CHT30MinSysData
{
    //-----------------------------------------------------
    // Define
    //-----------------------------------------------------
    
    /** DataVersion:0 */
    protected static final int DATA_VERSION_0 = 0;
    
    /** ヘッダ長 */
    private static final int HEAD_LEN = 12;
    
    /** SysCHTデータ長 */
    private static final int DATA_LEN = 33;
    
    /** 格納形式長 */
    protected static final int STORAGE_STYLE_LEN = HEAD_LEN + DATA_LEN;

    //-----------------------------------------------------
    // Member
    //-----------------------------------------------------

    /** 格納データバージョン */
    private int DataVersion;
    
    /** サンプリングカウント */
    private int Count;
    
    /** システムグループ番号(1～64) */
    private int Group;
    
    /** 年 */
    private int Year;
    
    /** 月(1～12) */
    private int Month;
    
    /** 日(1～31) */
    private int Day;
    
    /** 時間(0～23) */
    private int Hour;
    
    /** 分(0・30) */
    private int Minute;
    
    /** SysCHTデータ(33byte固定) */
    private byte[] Data;
    
    
    //-----------------------------------------------------
    // Public Method
    //-----------------------------------------------------
    /**
     * コンストラクタ
     * @param dataVersion   格納データバージョン
     * @param count         サンプリングカウント
     * @param group         システムグループ番号
     * @param year          年
     * @param month         月
     * @param day           日
     * @param hour          時間
     * @param minute        分
     * @param data          SysCHTデータ
     */
    private CHT30MinSysData(int dataVersion,
                            int count,
                            int group,
                            int year,
                            int month,
                            int day,
                            int hour,
                            int minute,
                            byte[] data)
    {
        // The block array is kept as given, without a copy. Both factories pass a freshly
        // allocated array of exactly DATA_LEN bytes, which keeps every fixed index used by the
        // readers in range.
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
     * 30分間隔システムデータオブジェクトを生成します。
     * @param count         サンプリングカウント
     * @param group         システムグループ番号
     * @param year          ログ年
     * @param month         ログ月
     * @param day           ログ日
     * @param hour          ログ時間
     * @param minute        ログ分
     * @param sysSmpData    システムデータ
     * @param fiveMinVec    5分間隔システムデータリスト
     * @return 30分間隔システムデータオブジェクト
     */
    public static CHT30MinSysData create(int count,
                                        int group,
                                        int year,
                                        int month,
                                        int day,
                                        int hour,
                                        int minute,
                                        CHTSysSmpData sysSmpData,
                                        Vector fiveMinVec)
    {

        // A RuntimeException from a sample getter, from the alarm conversion, or from a source
        // array shorter than the indexes used below makes this factory return null, so callers
        // must check the result.
        try {
            // The alarms of the 5-minute records are combined first. sumAlarm returns null for an
            // empty list or on its own failure, and that null is still handed to
            // CHTAlarmUtil.changeByte below instead of ending the build here.
            CHTData tmpAlarm = sumAlarm(fiveMinVec);
            byte mierukaSW = sysSmpData.getMierukaSW();
            byte drive = sysSmpData.getDrive();
            byte mode = sysSmpData.getMode();
            byte snowFanMode = sysSmpData.getSnowFanMode();
            byte []coolingSetTemp = sysSmpData.getCoolingSetTemp();
            byte []heatingSetTemp = sysSmpData.getHeatingSetTemp();
            byte drivingUnitCount = sysSmpData.getDrivingUnitCount();
            byte unitCount = sysSmpData.getUnitCount();
            byte demandState = sysSmpData.getDemandState();
            byte criticalAlarm = sysSmpData.getCriticalAlarm();
            // The alarm byte comes from the combined 5-minute alarms, not from the sample, unlike
            // every other field in the block.
            byte alarm = CHTAlarmUtil.changeByte(tmpAlarm);
            byte []inletTemp = sysSmpData.getInletTemp();
            byte []outletTemp = sysSmpData.getOutletTemp();
            byte []capacity = sysSmpData.getCapacity();
            byte []electricEnergy = sysSmpData.getElectricEnergy();
            byte []cop = sysSmpData.getCop();
            byte []flowRate = sysSmpData.getFlowRate();

            // Block offsets are: 0 MierukaSW, 1 drive, 2 mode, 3 snow fan mode, 4-5 cooling set
            // point, 6-7 heating set point, 8 running units, 9 units, 10 demand, 11 critical
            // alarm, 12 alarm, 13-14 inlet, 15-16 outlet, 17-20 capacity, 21-24 energy, 25-29 COP
            // and 30-32 flow rate. The readers use the same offsets, so any change here must be
            // repeated there.
            byte[] data = new byte[DATA_LEN];
            data[0] = mierukaSW;
            data[1] = drive;
            data[2] = mode;
            data[3] = snowFanMode;
            // Only the leading bytes of each sample array are copied: two for the set points and
            // temperatures, four for capacity and energy, five for COP and three for flow. A
            // shorter array throws and makes the whole call return null, while extra bytes in a
            // longer one are ignored.
            data[4] = coolingSetTemp[0];
            data[5] = coolingSetTemp[1];
            data[6] = heatingSetTemp[0];
            data[7] = heatingSetTemp[1];
            data[8] = drivingUnitCount;
            data[9] = unitCount;
            data[10] = demandState;
            data[11] = criticalAlarm;
            data[12] = alarm;
            data[13] = inletTemp[0];
            data[14] = inletTemp[1];
            data[15] = outletTemp[0];
            data[16] = outletTemp[1];
            data[17] = capacity[0];
            data[18] = capacity[1];
            data[19] = capacity[2];
            data[20] = capacity[3];
            data[21] = electricEnergy[0];
            data[22] = electricEnergy[1];
            data[23] = electricEnergy[2];
            data[24] = electricEnergy[3];
            data[25] = cop[0];
            data[26] = cop[1];
            data[27] = cop[2];
            data[28] = cop[3];
            data[29] = cop[4];
            data[30] = flowRate[0];
            data[31] = flowRate[1];
            data[32] = flowRate[2];

            // New records are always stamped with version 0, the only version that
            // create(ByteArrayInputStream) accepts.
            return new CHT30MinSysData(DATA_VERSION_0,
                                        count,
                                        group,
                                        year,
                                        month,
                                        day,
                                        hour,
                                        minute,
                                        data);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * アラートの合算を行います。
     * @param fiveMinVec    5分間隔システムデータリスト
     * @return 合算したアラート
     */
    private static CHTData sumAlarm(Vector fiveMinVec)
    {
        // The list is folded in order starting from null, so the first call to CHTAlarmUtil.sum
        // receives a null accumulator. An empty list therefore yields null.
        try {
            CHTData alarm = null;
            Enumeration enu = fiveMinVec.elements();
            while (enu.hasMoreElements()) {
                // Each element must be a CHT5MinSysData. Any other type throws ClassCastException,
                // and a null list throws on elements(); both are caught below.
                alarm = CHTAlarmUtil.sum(alarm,((CHT5MinSysData)enu.nextElement()).getAlarm()); 
            }
            return alarm;
        }
        catch(RuntimeException e) {
            // A failure drops the alarms of every record, including those already folded, rather
            // than returning a partial sum.
            return null;
        }

    }
    
    /**
     * 格納形式から、30分間隔システムデータオブジェクトを生成します。<br>
     * SysCHTデータのフォーマットチェックを行います。
     * @param is   格納形式
     * @return 30分間隔システムデータオブジェクト
     */
    public static CHT30MinSysData create(ByteArrayInputStream is)
    {
        // One successful call consumes exactly 45 bytes and leaves the stream just after them, so
        // records stored back to back can be read by repeated calls. An early return leaves the
        // stream part-way through a record.
        try {
            // [0] データバージョン
            int dataVersion = is.read();
            // read() yields -1 at end of stream, so an empty stream fails this check just as an
            // unknown version does.
            if (dataVersion != DATA_VERSION_0) {
                return null;
            }
            
            // データバージョンを除いた残り
            byte[] datas = new byte[STORAGE_STYLE_LEN-1];
            
            // [1～44] データ
            if (is.read(datas, 0, datas.length) != datas.length) {
                // A short read, or -1 when nothing is left, means a truncated record, and null is
                // returned before anything is built.
                return null;
            }
            
            // [1～4] サンプリングカウント
            int count = CHTDataUtil.changeInt(datas[0], datas[1], datas[2], datas[3]);
            // [5] グループ番号
            int group = CHTDataUtil.changeInt(datas[4]);
            // [6～7] 年
            int year = CHTDataUtil.changeInt(datas[5], datas[6]);
            // [8] 月
            int month = datas[7];
            // [9] 日
            int day = datas[8];
            // [10] 時
            int hour = datas[9];
            // [11] 分
            int minute = datas[10];
            // データ
            byte[] data = new byte[DATA_LEN];
            // Because the version byte was read separately, datas index i is storage offset i+1.
            // The block therefore starts at index 11; for example, storage byte 12 (MierukaSW)
            // lands in data[0]. Month, day, hour and minute are assigned straight from signed
            // bytes, so only values 0-127 come through unchanged.
            System.arraycopy(datas, HEAD_LEN-1, data, 0, DATA_LEN);
            
            // None of the header values are range-checked, so any bytes in the date fields pass
            // through as read.
            return new CHT30MinSysData(dataVersion, count, group, year, month, day, hour, minute, data);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 格納形式を返します。
     * @return 格納形式
     */
    public byte[] getStorageStyle()
    {
        //[1～4] サンプリングカウント
        byte[] cnt = CHTDataUtil.changeByte4(Count);
        //[6～7] 年
        byte[] year = CHTDataUtil.changeByte2(Year);
        
        //総合のデータを作成する
        byte[] datas = new byte[STORAGE_STYLE_LEN];
        // [0]   データバージョン
        datas[0] = DATA_VERSION_0;
        // [1～4] サンプリングカウント
        datas[1] = cnt[0];
        // Count is split by CHTDataUtil.changeByte4, and its bytes are written in the order that
        // array returns them. create(ByteArrayInputStream) reassembles them with changeInt in that
        // same order.
        datas[2] = cnt[1];
        datas[3] = cnt[2];
        datas[4] = cnt[3];
        // [5]   システムグループ番号
        datas[5] = (byte)Group;
        // [6～7] 年
        datas[6] = year[0];
        // Group, month, day, hour and minute below are narrowed by a byte cast that keeps only the
        // low 8 bits; for example, group 64 is stored as 0x40. Month to minute read back as signed
        // bytes, so they round-trip exactly only within 0-127.
        datas[7] = year[1];
        // [8]   月
        datas[8] = (byte)Month;
        // [9]   日
        datas[9] = (byte)Day;
        // [10]   時間
        datas[10] = (byte)Hour;
        // [11]   分
        datas[11] = (byte)Minute;
        // [12～44]   SysCHTデータ
        System.arraycopy(Data, 0, datas, STORAGE_STYLE_LEN-DATA_LEN, DATA_LEN);

        // The block is copied to offset 12 (45 - 33), directly after the header. The array is
        // newly allocated on each call, so changing it does not touch this record.
        return datas;
    }

    /**
     * データバージョンを返します。
     * @return データバージョン
     */
    public int getDataVersion()
    {
        return DataVersion;
    }

    /**
     * サンプリングカウントを返します。
     * @return サンプリングカウント
     */
    public int getCount()
    {
        return Count;
    }

    /**
     * システムグループ番号を返します。
     * @return システムグループ番号
     */
    public int getGroup()
    {
        return Group;
    }

    /**
     * 引数の日付と一致する場合、trueを返します。
     * @param year      比較する年
     * @param month     比較する月
     * @param day       比較する日
     * @return          true:一致する , false:一致しない
     */
    public boolean isDate(int year, int month, int day)
    {
        // Only year, month and day are compared, so every half-hour record of the same day
        // matches.
        if (Year == year && Month == month && Day == day) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 年を返します。
     * @return 年
     */
    public int getYear()
    {
        return Year;
    }

    /**
     * 月を返します。
     * @return 月
     */
    public int getMonth()
    {
        return Month;
    }

    /**
     * 日を返します。
     * @return 日
     */
    public int getDay()
    {
        return Day;
    }

    /**
     * 時を返します。
     * @return 時
     */
    public int getHour()
    {
        return Hour;
    }

    /**
     * 分を返します。（0・30）
     * @return 分
     */
    public int getMinute()
    {
        return Minute;
    }

    /**
     * 見える化ＳＷを返します。
     * @return 見える化ＳＷ
     */
    public CHTData getMierukaSW()
    {
        // Each reader wraps the bytes at its fixed offset in the block. Because Data is always
        // DATA_LEN long, a null result can come only from a RuntimeException inside the CHTData
        // constructor.
        try {
            return new CHTData(Data[0]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * 運転状態(1:運転中、0:停止)を返します。
     * @return 運転状態(1:運転中、0:停止)
     */
    public CHTData getDrive()
    {
        try {
            return new CHTData(Data[1]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * 運転モード(1:冷房、2:暖房、3:融雪、0:停止)を返します。
     * @return 運転モード(1:冷房、2:暖房、3:融雪、0:停止)
     */
    public CHTData getMode()
    {
        try {
            return new CHTData(Data[2]);
    }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 融雪ファンモード（1:FanON。2:FanOFF）を返します。
     * @return　融雪ファンモード
     */
    public CHTData getSnowFanMode()
    {
        try {
            return new CHTData(Data[3]);
    }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 冷房運転時の設定温度[℃]を返します。
     * @return 冷房運転時の設定温度
     */
    public CHTData getCoolingSetTemp()
    {
        try {
            // The two-byte temperature values (both set points, inlet and outlet) are built with
            // the three-argument constructor and true as its flag.
            return new CHTData(Data[4], Data[5], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 暖房運転時の設定温度[℃]を返します。
     * @return 暖房運転時の設定温度
     */
    public CHTData getHeatingSetTemp()
    {
        try {
            return new CHTData(Data[6], Data[7], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * システム合計の運転中ユニット数を返します。
     * @return 運転中ユニット数
     */
    public CHTData getDrivingUnitCount()
    {
        try {
            return new CHTData(Data[8]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * システム合計のユニット数を返します。
     * @return ユニット数
     */
    public CHTData getUnitCount()
    {
        try {
            return new CHTData(Data[9]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * デマンド状態を返します。<br>
     * 00:デマンドなし　01：デマンドあり　10,11：無効
     * @return デマンド状態
     */
    public CHTData getDemandState()
    {
        try {
            return new CHTData(Data[10]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 重故障停止機が提示されている場合（重故障が有る）を返す。<br>
     * 0：項目無し　1：重故障あり
     * @return 重故障停止機の状態
     */
    public CHTData getCriticalAlarm()
    {
        try {
            return new CHTData(Data[11]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * アラームを返します。
     * @return アラーム
     */
    public CHTData getAlarm()
    {
        try {
            return new CHTData(Data[12]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 吸込み温度[℃]を返します。
     * @return 吸込み温度
     */
    public CHTData getInletTemp()
    {
        try {
            return new CHTData(Data[13], Data[14], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 吐出し温度[℃]を返します。
     * @return 吐出し温度
     */
    public CHTData getOutletTemp()
    {
        try {
            return new CHTData(Data[15], Data[16], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 能力(HP)を返します。
     * @return 能力(HP)
     */
    public CHTData getCapacity()
    {
        try {
            // Capacity and energy take four bytes here, offsets 17-20 and 21-24, whereas the unit
            // record stores them in three bytes.
            return new CHTData(Data[17], Data[18], Data[19], Data[20]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 消費電力[KW]を返します。
     * @return 消費電力[KW]
     */
    public CHTData getElectricEnergy()
    {
        try {
            return new CHTData(Data[21], Data[22], Data[23], Data[24]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * COPを返します。
     * @return COP
     */
    public CHTDataLong getCop()
    {
        try {
            // COP spans five bytes, offsets 25-29, and is the only value returned as CHTDataLong.
            return new CHTDataLong(Data[25], Data[26], Data[27], Data[28], Data[29]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 流量[L/min]を返します。
     * @return 流量[L/min]
     */
    public CHTData getFlowRate()
    {
        try {
            // Flow rate occupies the last three bytes, 30-32, ending exactly at DATA_LEN.
            return new CHTData(Data[30], Data[31], Data[32]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
}
