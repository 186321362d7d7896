/*
 * Holds one timestamped record, down to hour and minute, of a count, an address, two energy values
 * and an outdoor temperature, and converts it to and from a fixed 22-byte form. create reads a
 * category byte that must be 0, then 21 data bytes from a ByteArrayInputStream, and decodes each
 * field through EMDataUtil, returning null on any mismatch or runtime failure. getStorageStyle
 * encodes the fields back through EMDataUtil in the same order and widths that create reads them.
 * Fields are set only by the constructor; there are no setters.
 */
package belvinor.openduet.database.em;

import java.io.ByteArrayInputStream;

/**
 * 30分単位各Ｏｃデータ クラス
 *
 */
public class EMOc30MinData {
    /**
     * Count takes 4 bytes in the stored form, but Address, Month, Day, Hour and Minute are each
     * written as one byte by a cast, which keeps only the low 8 bits, e.g. an address of 300 is
     * stored as 44.
     */
    private int Count;			                // 情報の取得回数
    private int Address;		                // InnerAddress
    private int Year;		                    // 西暦
    private int Month;		                    // 月
    private int Day;		                    // 日
    private int Hour;			                // 時
    private int Minute;	                        // 分
    /**
     * Boxed types, so the constructor stores null here without a check; what a null becomes when
     * stored depends on EMDataUtil.
     */
    private Integer EnergyActual;	            // 実績電力量
    private Integer EnergyEstimated;            // 推定電力量
    private Short OutdoorTemp;                  // 外気温

    /**
     * Total record size including the category byte: 1 category + 4 count + 1 address + 2 year + 4
     * one-byte date and time fields + 4 actual + 4 estimated + 2 temperature = 22.
     */
    protected static final int STORAGE_STYLE_LEN = 22;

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
     * @param outdoorTemp 外気温
     */
    public EMOc30MinData(int count, int address, int year, int month, int day,
                         int hour, int minute, Integer energyActual, Integer energyEstimated,
                         Short outdoorTemp) {
        Count = count;
        Address = address;
        Year = year;
        Month = month;
        Day = day;
        Hour = hour;
        Minute = minute;
        EnergyActual = energyActual;
        EnergyEstimated = energyEstimated;
        OutdoorTemp = outdoorTemp;
    }

    /**
     * 各Ｏｃデータ生成
     * @param istream ストリーム情報
     * @return 生成結果。<br>成功時:生成したオブジェクト。<br>失敗時:null
     */
    public static EMOc30MinData create(ByteArrayInputStream istream) {
        try {
            // This byte is consumed even when it is rejected; at end of stream read() returns -1,
            // which also fails the check, so an exhausted stream gives null.
            int category = istream.read();                  //data category
            if (0 != category) {
                //無視。
                return null;
            }

            //data length (data categoryを除く)
            byte[] lenData = new byte[STORAGE_STYLE_LEN - 1];
            // A short read returns null but leaves the stream past whatever bytes were available,
            // so the same record cannot be read again from this stream.
            if (istream.read(lenData, 0, lenData.length) != lenData.length){
                return null;
            }

            // Java evaluates arguments left to right, so each idx++ below takes the next byte in
            // order; this order must match the write order in getStorageStyle, and idx ends at 21.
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

            // Any RuntimeException thrown by these EMDataUtil decoders is caught below and turned
            // into null, so a caller sees the same null as for a wrong category or a short read.
            Integer energyActual = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            Integer energyEstimated = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            Short outdoorTemp = EMDataUtil.changeTemp(lenData[idx++], lenData[idx++]);

            //枠を作る
            EMOc30MinData ret = new EMOc30MinData(count, address, year, month, day,
                    hour, minute, energyActual, energyEstimated, outdoorTemp);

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
        // All conversions run before the array is filled, and the category byte is fixed at 0 so
        // that create accepts the result.
        byte[] lenCount = EMDataUtil.changeByte4Array(this.Count);
        byte[] lenYear = EMDataUtil.changeByte2Array(this.Year);
        byte[] energyActual = EMDataUtil.changeElectricEnergy(
                this.EnergyActual);
        byte[] energyEstimated = EMDataUtil.changeElectricEnergy(
                this.EnergyEstimated);
        byte[] outdoorTemp = EMDataUtil.changeTemp(this.OutdoorTemp);

        // The writes below fill indexes 0 to 21 exactly; adding a field means raising
        // STORAGE_STYLE_LEN, which also changes the read length in create.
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

        data[idx++] = outdoorTemp[0];
        data[idx++] = outdoorTemp[1];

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
        // Returned as stored, so this is null when the constructor was given null.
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
     * 外気温を取得する
     * @return 外気温
     */
    public Short getOutdoorTemp() {
        return this.OutdoorTemp;
    }
}
