/*
 * Holds one timestamped record, down to hour and minute, of a count, an address, three 4-byte
 * values (actual energy, estimated energy, performance), a 2-byte COP, an outdoor temperature and
 * a one-byte max-save value, and converts it to and from a fixed 29-byte form. create checks for a
 * category byte of 0, reads the remaining 28 bytes from a ByteArrayInputStream and decodes each
 * field through EMDataUtil, returning null on any mismatch or runtime failure. getStorageStyle
 * encodes the fields through EMDataUtil in the same order and widths that create reads them.
 */
package belvinor.openduet.database.em;

import java.io.ByteArrayInputStream;

/**
 * 5分単位各Ｏｃデータ クラス
 *
 */
public class EMOc5MinData {
    /**
     * Stored in 4 bytes; Address, Month, Day, Hour and Minute are each written as one byte by a
     * cast that keeps only the low 8 bits, e.g. a minute value of 260 would be stored as 4.
     */
    private int Count;			                // 情報の取得回数
    private int Address;		                // InnerAddress
    private int Year;		                    // 西暦
    private int Month;		                    // 月
    private int Day;		                    // 日
    private int Hour;			                // 時
    private int Minute;	                        // 分
    /**
     * Boxed fields accept null through the constructor with no check; what a null turns into when
     * stored depends on EMDataUtil.
     */
    private Integer EnergyActual;	            // 実績電力量
    private Integer EnergyEstimated;            // 推定電力量
    /**
     * Read and written with the same electric-energy converter as the two energy fields, so it
     * also takes 4 bytes.
     */
    private Integer Performance;                // CAPA
    /**
     * Two bytes in the stored form, converted by EMDataUtil.changeCOP in both directions.
     */
    private Integer Cop;                        // COP
    private Short OutdoorTemp;                  // 外気温
    /**
     * One byte in the stored form, mapped to and from this Integer by
     * EMDataUtil.changeMaxSaveValue.
     */
    private Integer MaxSaveValue;               // 最高値保存値

    /**
     * 1 category + 4 count + 1 address + 2 year + 4 one-byte date and time fields + 4 actual + 4
     * estimated + 4 performance + 2 COP + 2 temperature + 1 max-save value = 29.
     */
    protected static final int STORAGE_STYLE_LEN = 29;

    /**
     * コンストラクタ
     * @param count 情報取得数
     * @param address Inner Address
     * @param year 西暦
     * @param month 月
     * @param day 日
     * @param hour 時
     * @param minute 分
     * @param energyActual 実績電力量
     * @param energyEstimated 推定電力量
     * @param performance CAPA
     * @param cop COP
     * @param outdoorTemp 外気温
     * @param maxSaveValue 最高値保存値
     */
    public EMOc5MinData(int count, int address, int year, int month, int day,
                        int hour, int minute, Integer energyActual,
                        Integer energyEstimated, Integer performance,
                        Integer cop, Short outdoorTemp,
                        Integer maxSaveValue) {
        Count = count;
        Address = address;
        Year = year;
        Month = month;
        Day = day;
        Hour = hour;
        Minute = minute;
        EnergyActual = energyActual;
        EnergyEstimated = energyEstimated;
        Performance = performance;
        Cop = cop;
        OutdoorTemp = outdoorTemp;
        MaxSaveValue = maxSaveValue;
    }

    /**
     * 各Ｏｃデータ生成
     * @param istream ストリーム情報
     * @return 生成結果。<br>成功時:生成したオブジェクト。<br>失敗時:null
     */
    public static EMOc5MinData create(ByteArrayInputStream istream) {
        try {
            // The byte is consumed even when rejected; -1 at end of stream also fails this check,
            // so an empty stream gives null.
            int category = istream.read();                  //data category
            if (0 != category) {
                //無視。
                return null;
            }

            //data length (data categoryを除く)
            byte[] lenData = new byte[STORAGE_STYLE_LEN - 1];
            // On a short read the available bytes are still consumed before null is returned, so
            // the stream cannot be rewound to this record here.
            if (istream.read(lenData, 0, lenData.length) != lenData.length){
                return null;
            }

            // Arguments are evaluated left to right, so each idx++ takes the next byte; the decode
            // order below must match the write order in getStorageStyle.
            int idx = 0;
            // 情報取得数
            int count = EMDataUtil.changeInt(lenData[idx++], lenData[idx++],
                    lenData[idx++], lenData[idx++]);
            int address = EMDataUtil.changeInt(lenData[idx++]);
            int year = EMDataUtil.changeInt(lenData[idx++], lenData[idx++]);
            int month = EMDataUtil.changeInt(lenData[idx++]);
            int day = EMDataUtil.changeInt(lenData[idx++]);
            int hour = EMDataUtil.changeInt(lenData[idx++]);
            int minute = EMDataUtil.changeInt(lenData[idx++]);

            Integer energyActual = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            Integer energyEstimated = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            // Performance sits right after the two energy values, at data indexes 16 to 19, before
            // the 2-byte COP.
            Integer performance = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            Integer cop = EMDataUtil.changeCOP(lenData[idx++], lenData[idx++]);

            Short outdoorTemp = EMDataUtil.changeTemp(lenData[idx++], lenData[idx++]);

            // Last byte, index 27 of the 28 read; an exception from any decoder above is caught
            // below and turned into null.
            Integer maxSaveValue = EMDataUtil.changeMaxSaveValue(lenData[idx++]);

            //枠を作る
            EMOc5MinData ret = new EMOc5MinData(count, address, year, month, day,
                    hour, minute, energyActual, energyEstimated, performance,
                    cop, outdoorTemp, maxSaveValue);

            return ret;
        }
        catch (RuntimeException re) {
            //読み込み失敗
            return null;
        }
    }

    /**
     * データベース保存用データを取得する
     * @return DB保存用データ
     */
    public byte[] getStorageStyle() {
        // Every field is converted before the array is filled, and the category byte is set to 0
        // so create accepts the output.
        byte[] lenCount = EMDataUtil.changeByte4Array(this.Count);
        byte[] lenYear = EMDataUtil.changeByte2Array(this.Year);
        byte[] energyActual = EMDataUtil.changeElectricEnergy(
                this.EnergyActual);
        byte[] energyEstimated = EMDataUtil.changeElectricEnergy(
                this.EnergyEstimated);
        byte[] performance = EMDataUtil.changeElectricEnergy(this.Performance);
        byte[] cop = EMDataUtil.changeCOP(this.Cop);
        byte[] outdoorTemp = EMDataUtil.changeTemp(this.OutdoorTemp);

        // Unlike the other converters this one yields a single byte, not an array, matching its
        // one-byte slot.
        byte maxSaveValue = EMDataUtil.changeMaxSaveValue(this.MaxSaveValue);

        // The writes below fill indexes 0 to 28; a new field needs STORAGE_STYLE_LEN raised, which
        // also changes the read length in create.
        byte[] data = new byte[STORAGE_STYLE_LEN];                  //data length

        int idx = 0;
        data[idx++] = 0;                                            //data category
        data[idx++] = lenCount[0];                                  //情報取得数
        data[idx++] = lenCount[1];                                  //情報取得数
        data[idx++] = lenCount[2];                                  //情報取得数
        data[idx++] = lenCount[3];                                  //情報取得数
        data[idx++] = (byte)this.Address;
        data[idx++] = lenYear[0];                                   //西暦
        data[idx++] = lenYear[1];                                   //西暦
        data[idx++] = (byte)this.Month;                             //月
        data[idx++] = (byte)this.Day;                               //日
        data[idx++] = (byte)this.Hour;                              //時
        data[idx++] = (byte)this.Minute;                            //分

        data[idx++] = energyActual[0];
        data[idx++] = energyActual[1];
        data[idx++] = energyActual[2];
        data[idx++] = energyActual[3];

        data[idx++] = energyEstimated[0];
        data[idx++] = energyEstimated[1];
        data[idx++] = energyEstimated[2];
        data[idx++] = energyEstimated[3];

        data[idx++] = performance[0];
        data[idx++] = performance[1];
        data[idx++] = performance[2];
        data[idx++] = performance[3];

        data[idx++] = cop[0];
        data[idx++] = cop[1];

        data[idx++] = outdoorTemp[0];
        data[idx++] = outdoorTemp[1];

        // Final write, at index 28, filling the 29-byte array exactly.
        data[idx++] = maxSaveValue;

        return data;
    }

    /**
     * 情報取得回数を取得する
     * @return 情報取得回数
     */
    public int getCount() {
        return this.Count;
    }

    /**
     * 対応Ｏｃ Inner Addressを取得する
     * @return Ｏｃ Inner Address
     */
    public int getAddress() {
        return this.Address;
    }

    /**
     * 年 (西暦)を取得する
     * @return 年 (西暦)
     */
    public int getYear() {
        return this.Year;
    }

    /**
     * 月を取得する
     * @return 月
     */
    public int getMonth() {
        return this.Month;
    }

    /**
     * 日を取得する
     * @return 日
     */
    public int getDay() {
        return this.Day;
    }

    /**
     * 時を取得する
     * @return 時
     */
    public int getHour() {
        return this.Hour;
    }

    /**
     * 分を取得する
     * @return 分
     */
    public int getMinute() {
        return this.Minute;
    }

    /**
     * 実績電力量を取得する
     * @return 実績電力量
     */
    public Integer getEnergyActual() {
        return this.EnergyActual;
    }

    /**
     * 推定電力量を取得する
     * @return 推定電力量
     */
    public Integer getEnergyEstimated() {
        return this.EnergyEstimated;
    }

    /**
     * CAPAを取得する
     * @return CAPA
     */
    public Integer getPerformance() {
        // Returned as stored, so null when the constructor was given null.
        return this.Performance;
    }

    /**
     * 外気温を取得する
     * @return 外気温
     */
    public Short getOutdoorTemp() {
        return this.OutdoorTemp;
    }
}
