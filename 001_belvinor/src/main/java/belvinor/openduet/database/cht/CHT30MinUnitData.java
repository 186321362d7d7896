/*
 * Holds one 30-minute record for a single unit: a sampling count, a unit address, a date and time,
 * and an 80-byte block. It converts this record to and from a fixed 92-byte storage form. The
 * block is a 24-byte unit part followed by four 14-byte sensor parts, each found through
 * getSensorOffset. One factory fills the block from a live unit sample and its four sensor
 * samples, replacing the alarm with the combination of the alarms in a list of 5-minute unit
 * records. The other factory parses the storage form and accepts version 0 only. getStorageStyle
 * writes the layout the stream factory reads, and the readers wrap slices of the block, returning
 * null on any RuntimeException.
 */
package belvinor.openduet.database.cht;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.control.CHTSensorSmpData;
import belvinor.openduet.control.CHTUnitSmpData;

/**
 * 30分間隔ユニットデータCHTのデータクラスです。
 */
class CHT30MinUnitData
{
    //-----------------------------------------------------
    // Define
    //-----------------------------------------------------
    
    /** DataVersion:0 */
    protected static final int DATA_VERSION_0 = 0;
    
    /** ヘッダ長 */
    private static final int HEAD_LEN = 12;
    /** ユニットCHTデータ長 */
    private static final int DATA_U_LEN = 24;
    /** センサーCHTデータ長 */
    private static final int DATA_S_LEN = 14;
    /** CHTデータ長 */
    private static final int DATA_LEN = DATA_U_LEN + DATA_S_LEN * 4;
    
    /** 格納形式長 */
    protected static final int STORAGE_STYLE_LEN = HEAD_LEN + DATA_LEN;

    //-----------------------------------------------------
    // Member
    //-----------------------------------------------------

    /** 格納データバージョン */
    private int DataVersion;
    
    /** サンプリングカウント */
    private int Count;
    
    /** ユニットアドレス(1～64) */
    private int Address;
    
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
    
    /** UnitCHTデータ(80byte固定) */
    private byte[] Data;
    
    
    //-----------------------------------------------------
    // Public Method
    //-----------------------------------------------------
    /**
     * コンストラクタ
     * @param dataVersion   格納データバージョン
     * @param count         サンプリングカウント
     * @param address      	ユニットアドレス
     * @param year          年
     * @param month         月
     * @param day           日
     * @param hour          時間
     * @param minute        分
     * @param data          UnitCHTデータ
     */
    private CHT30MinUnitData(int dataVersion,
                            int count,
                            int address,
                            int year,
                            int month,
                            int day,
                            int hour,
                            int minute,
                            byte[] data)
    {
        // The caller's array is kept itself, without a copy. Both factories allocate a new
        // DATA_LEN (80) byte array, so every fixed offset used by the readers is in range.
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
     * インスタンスを生成します。
     * @param count         サンプリングカウント
     * @param address       ユニットアドレス
     * @param year          ログ年
     * @param month         ログ月
     * @param day           ログ日
     * @param hour          ログ時間
     * @param minute        ログ分
     * @param unitSmpData   ユニットデータ
     * @param fiveMinVec    5分間隔ユニットデータリスト
     * @return 30分間隔ユニットデータオブジェクト
     */
    public static CHT30MinUnitData create(int count,
                                        int address,
                                        int year,
                                        int month,
                                        int day,
                                        int hour,
                                        int minute,
                                        CHTUnitSmpData unitSmpData,
                                        Vector fiveMinVec)
    {

        // A RuntimeException from a sample getter, a missing sensor sample, the alarm conversion,
        // or a source array too short for the indexes used below makes this factory return null.
        try {
            // sumAlarm yields null for an empty list or when it fails, and that null is passed on
            // to CHTAlarmUtil.changeByte instead of ending the build.
            CHTData tmpAlarm = sumAlarm(fiveMinVec);
            byte mierukaSW = unitSmpData.getMierukaSW();
            byte drive = unitSmpData.getDrive();
            byte defrost = unitSmpData.getDefrost();
            byte sprinkle = unitSmpData.getSprinkle();
            // The alarm byte is the combined 5-minute alarm, not a value taken from the unit
            // sample.
            byte alarm = CHTAlarmUtil.changeByte(tmpAlarm);
            byte []outdoorTemp = unitSmpData.getOutdoorTemp();
            byte []inletTemp = unitSmpData.getInletTemp();
            byte []outletTemp = unitSmpData.getOutletTemp();
            byte []pumpFrequency = unitSmpData.getPumpFrequency();
            byte driveUnitStep = unitSmpData.getDriveCapacity();
            byte []capacity = unitSmpData.getCapacity();
            byte []electricEnergy = unitSmpData.getElectricEnergy();
            byte []cop = unitSmpData.getCop();
            byte []flowRate = unitSmpData.getFlowRate();

            // Unit part offsets are: 0 MierukaSW, 1 drive, 2 defrost, 3 sprinkle, 4 alarm, 5-6
            // outdoor, 7-8 inlet, 9-10 outlet, 11-12 pump frequency, 13 unit step, 14-16 capacity,
            // 17-19 energy, 20-21 COP and 22-23 flow rate. Together they fill bytes 0-23, exactly
            // DATA_U_LEN, and the unit readers repeat these offsets.
            byte[] data = new byte[DATA_LEN];
            data[0] = mierukaSW;
            data[1] = drive;
            data[2] = defrost;
            data[3] = sprinkle;
            data[4] = alarm;
            data[5] = outdoorTemp[0];
            data[6] = outdoorTemp[1];
            data[7] = inletTemp[0];
            data[8] = inletTemp[1];
            data[9] = outletTemp[0];
            data[10] = outletTemp[1];
            data[11] = pumpFrequency[0];
            data[12] = pumpFrequency[1];
            // The value from getDriveCapacity is stored at offset 13, which the reader of the same
            // name returns as the unit step.
            data[13] = driveUnitStep;
            // Capacity and energy keep three bytes each here, and COP two, fewer than the system
            // record uses. Extra bytes in the sample arrays are ignored, and a shorter array
            // throws.
            data[14] = capacity[0];
            data[15] = capacity[1];
            data[16] = capacity[2];
            data[17] = electricEnergy[0];
            data[18] = electricEnergy[1];
            data[19] = electricEnergy[2];
            data[20] = cop[0];
            data[21] = cop[1];
            data[22] = flowRate[0];
            data[23] = flowRate[1];
            
            // Sensors are numbered 1 to 4, and each fills its own 14-byte slice. These four slices
            // write the remaining 56 bytes, so after the loop the whole 80-byte block is set.
            for (int sensorNo=1; sensorNo<= 4; sensorNo++) {
                CHTSensorSmpData tmpSensorData = unitSmpData.getSensorData(sensorNo);
                byte[] compFrequency = tmpSensorData.getCompFrequency();
                byte[] fanFrequency = tmpSensorData.getFanFrequency();
                byte[] pressHigh = tmpSensorData.getPressHigh();
                byte[] pressLow = tmpSensorData.getPressLow();
                byte[] compDrivingTime = tmpSensorData.getCompDrivingTime();
                byte[] compStartupCount = tmpSensorData.getCompStartupCount();


                // Offsets within a sensor slice are: 0-1 compressor frequency, 2-3 fan frequency,
                // 4-5 high pressure, 6-7 low pressure, 8-10 compressor driving time and 11-13
                // compressor startup count. The sensor readers add the same constants to
                // getSensorOffset.
                int adr = getSensorOffset(sensorNo);
                data[adr + 0] = compFrequency[0];
                data[adr + 1] = compFrequency[1];
                data[adr + 2] = fanFrequency[0];
                data[adr + 3] = fanFrequency[1];
                data[adr + 4] = pressHigh[0];
                data[adr + 5] = pressHigh[1];
                data[adr + 6] = pressLow[0];
                data[adr + 7] = pressLow[1];
                data[adr + 8] = compDrivingTime[0];
                data[adr + 9] = compDrivingTime[1];
                data[adr +10] = compDrivingTime[2];
                data[adr +11] = compStartupCount[0];
                data[adr +12] = compStartupCount[1];
                data[adr +13] = compStartupCount[2];
            }

            // New records are always stamped with version 0, the only version the stream factory
            // accepts.
            return new CHT30MinUnitData(DATA_VERSION_0,
                                        count,
                                        address,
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
     * センサーデータの開始アドレスを返します。
     * @param sensorNo  センサー番号
     * @return 開始アドレス
     */
    private static int getSensorOffset(int sensorNo)
    {
        // Sensor n starts after the unit part at 24 + 14*(n-1): sensor 1 at 24, sensor 2 at 38,
        // sensor 3 at 52 and sensor 4 at 66, whose slice ends at byte 79, the last byte of the
        // block. sensorNo is not checked here; 5 gives 80, past the end, so a reader using it
        // throws and returns null.
        return DATA_U_LEN + (DATA_S_LEN * (sensorNo-1));
    }
    

    /**
     * アラートの合算を行います。
     * @param fiveMinVec    5分間隔ユニットデータリスト
     * @return 合算したアラート
     */
    private static CHTData sumAlarm(Vector fiveMinVec)
    {
        // The list is folded in order from a null accumulator, so an empty list returns null
        // unchanged.
        try {
            CHTData alarm = null;
            Enumeration enu = fiveMinVec.elements();
            while (enu.hasMoreElements()) {
            	// Each element must be a CHT5MinUnitData. Another type throws ClassCastException,
            	// and a null list throws on elements(); both are caught below.
            	alarm = CHTAlarmUtil.sum(alarm,((CHT5MinUnitData)enu.nextElement()).getAlarm()); 
            }
            return alarm;
        }
        catch(RuntimeException e) {
            // One failure discards the alarms already summed instead of returning a partial
            // result.
            return null;
        }

    }

    /**
     * 格納データ形式から変換したオブジェクトを返します。
     * @param is 格納データ形式
     * @return 30分間隔ユニットデータインスタンス
     */
    public static CHT30MinUnitData create(ByteArrayInputStream is)
    {
        // One successful call consumes exactly 92 bytes and leaves the stream just after them, so
        // consecutive records can be read with repeated calls.
        try {
            // [0] データバージョン
            int dataVersion = is.read();
            // read() returns -1 at end of stream, which also fails this check.
            if (dataVersion != DATA_VERSION_0) {
                return null;
            }
            
            // データバージョンを除いた残り
            byte[] datas = new byte[STORAGE_STYLE_LEN-1];
            
            // [1～91] データ
            if (is.read(datas, 0, datas.length) != datas.length) {
                // A short read means a truncated record, so null is returned and nothing is built.
                return null;
            }
            
            // [1～4] サンプリングカウント
            int count = CHTDataUtil.changeInt(datas[0], datas[1], datas[2], datas[3]);
            // [5] ユニットアドレス
            int address = CHTDataUtil.changeInt(datas[4]);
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
            // ユニットCHTデータとセンサーCHTデータ
            byte[] data = new byte[DATA_LEN];
            // datas begins at storage offset 1, so the block at storage offsets 12-91 is datas
            // 11-90. The header fields use the same one-byte shift, and month, day, hour and
            // minute are taken straight from signed bytes.
            System.arraycopy(datas, HEAD_LEN-1, data, 0, DATA_LEN);
            
            // Header values are not range-checked and pass through as read.
            return new CHT30MinUnitData(dataVersion, count, address, year, month, day, hour, minute, data);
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
        byte[] count = CHTDataUtil.changeByte4(Count);
        //[6～7] 年
        byte[] year = CHTDataUtil.changeByte2(Year);
        
        //総合のデータを作成する
        byte[] datas = new byte[STORAGE_STYLE_LEN];
        // [0]   データバージョン
        datas[0] = DATA_VERSION_0;
        // [1～4] サンプリングカウント
        datas[1] = count[0];
        // The four count bytes are written in the order changeByte4 returns them, which is the
        // order changeInt reads them back.
        datas[2] = count[1];
        datas[3] = count[2];
        datas[4] = count[3];
        // [5]   ユニットアドレス
        datas[5] = (byte)Address;
        // [6～7] 年
        datas[6] = year[0];
        // Address, month, day, hour and minute below are narrowed by a byte cast that keeps the
        // low 8 bits; for example, address 64 becomes 0x40. Month to minute round-trip exactly
        // only within 0-127, because they are read back as signed bytes.
        datas[7] = year[1];
        // [8]   月
        datas[8] = (byte)Month;
        // [9]   日
        datas[9] = (byte)Day;
        // [10]   時間
        datas[10] = (byte)Hour;
        // [11]   分
        datas[11] = (byte)Minute;
        // [12～N]   UnitCHTデータ
        System.arraycopy(Data, 0, datas, STORAGE_STYLE_LEN-DATA_LEN, DATA_LEN);

        // The 80-byte block is placed at offset 12 (92 - 80). The returned array is new on each
        // call, so changing it leaves Data untouched.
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
     * ユニットアドレスを返します。
     * @return ユニットアドレス
     */
    public int getAddress()
    {
        return Address;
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
        // Hour and minute are ignored, so every half-hour record of the same day matches.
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
    
    
    //--------------------------------------------------
    // ユニットCHTデータ
    //--------------------------------------------------
    /**
     * 見える化ＳＷを返します。
     * @return 見える化ＳＷ
     */
    public CHTData getMierukaSW()
    {
        try {
            // Unit readers wrap bytes at fixed offsets within the first 24 bytes. Since Data is
            // always 80 bytes, a null result can come only from a RuntimeException inside the
            // CHTData constructor.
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
     * 運転中でかつデフロスト動作中である（1:ON 0:OFF）を返す。
     * @return デフロスト動作状態(1:オン、0:オフ)
     */
    public CHTData getDefrost()
    {
        try {
            return new CHTData(Data[2]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 散水装置ON（散水有り：１）かOFF（散水無し：０）を返す。
     * @return 散水の有無(1:散水あり、0:散水なし)
     */
    public CHTData getSprinkle()
    {
        try {
            return new CHTData(Data[3]);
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
            return new CHTData(Data[4]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 外気温[℃]を返します。
     * @return 外気温[℃]
     */
    public CHTData getOutdoorTemp()
    {
        try {
            // The two-byte temperature readers pass true as a third argument; the pump frequency,
            // COP and flow readers, also two bytes, pass only the bytes.
            return new CHTData(Data[5], Data[6], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * 吸込配管温度[℃]を返します。
     * @return 吸込配管温度[℃]
     */
    public CHTData getInletTemp()
    {
        try {
            return new CHTData(Data[7], Data[8], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * 吐出配管温度[℃]を返します。
     * @return 吐出配管温度[℃]
     */
    public CHTData getOutletTemp()
    {
        try {
            return new CHTData(Data[9], Data[10], true);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * ポンプ周波数を返します。
     * @return ポンプ周波数
     */
    public CHTData getPumpFrequency()
    {
        try {
            return new CHTData(Data[11], Data[12]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * ユニットステップを返します。
     * @return ユニットステップ
     */
    public CHTData getDriveCapacity()
    {
        try {
            return new CHTData(Data[13]);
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
            // Capacity here spans three bytes, 14-16, unlike the four-byte capacity in the system
            // record.
            return new CHTData(Data[14], Data[15], Data[16]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * 消費電力[KW]を返します。
     * @return 消費電力
     */
    public CHTData getElectricEnergy()
    {
        try {
            return new CHTData(Data[17], Data[18], Data[19]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * COPを返します。
     * @return COP
     */
    public CHTData getCop()
    {
        try {
            // COP is two bytes built as CHTData, whereas the system record stores five bytes as
            // CHTDataLong.
            return new CHTData(Data[20], Data[21]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * 流量を返します。
     * @return 流量
     */
    public CHTData getFlowRate()
    {
        try {
            return new CHTData(Data[22], Data[23]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    
    //--------------------------------------------------
    // センサーCHTデータ
    //--------------------------------------------------
    /**
     * Ｓｘ：圧縮機周波数を返します。
     * @param sensorNo センサー番号
     * @return 圧縮機周波数
     */
    public CHTData getCompFrequency(int sensorNo)
    {
        try {
            // Sensor readers depend on sensorNo being 1 to 4; for example, sensor 2 reads
            // compressor frequency from Data[38] and Data[39]. A number of 5 or more indexes past
            // the array and yields null.
            int adr = getSensorOffset(sensorNo) + 0;
            return new CHTData(Data[adr], Data[adr + 1]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * Ｓｘ：ファン周波数を返します。
     * @param sensorNo センサー番号
     * @return ファン周波数
     */
    public CHTData getFanFrequency(int sensorNo)
    {
        try {
            int adr = getSensorOffset(sensorNo) + 2;
            return new CHTData(Data[adr], Data[adr + 1]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }

    /**
     * Ｓｘ：高圧圧力を返します。
     * @param sensorNo センサー番号
     * @return 高圧圧力
     */
    public CHTData getPressHigh(int sensorNo)
    {
        try {
            int adr = getSensorOffset(sensorNo) + 4;
            return new CHTData(Data[adr], Data[adr + 1]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * Ｓｘ：低圧圧力を返します。
     * @param sensorNo センサー番号
     * @return 低圧圧力
     */
    public CHTData getPressLow(int sensorNo)
    {
        try {
            int adr = getSensorOffset(sensorNo) + 6;
            return new CHTData(Data[adr], Data[adr + 1]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * Ｓｘ：圧縮機の駆動積算時間を返します。
     * @param sensorNo センサー番号
     * @return 圧縮機の駆動積算時間
     */
    public CHTData getCompDrivingTime(int sensorNo)
    {
        try {
            int adr = getSensorOffset(sensorNo) + 8;
            // Driving time spans three bytes at slice offsets 8-10; for sensor 4 that is Data[74]
            // to Data[76].
            return new CHTData(Data[adr], Data[adr + 1], Data[adr + 2]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
    /**
     * Ｓｘ：圧縮機の起動回数を返します。
     * @param sensorNo センサー番号
     * @return 圧縮機の起動回数
     */
    public CHTData getCompStartupCount(int sensorNo)
    {
        try {
            int adr = getSensorOffset(sensorNo) + 11;
            // Startup count occupies slice offsets 11-13, the last bytes of each slice. For sensor
            // 4 that is Data[77] to Data[79], the final bytes of the block.
            return new CHTData(Data[adr], Data[adr + 1], Data[adr + 2]);
        }
        catch(RuntimeException e) {
            return null;
        }
    }
    
}
