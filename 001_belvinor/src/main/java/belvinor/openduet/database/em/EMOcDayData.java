/*
 * Holds one daily record of a count, an address, a year, month and day, two energy values and an
 * outdoor temperature, and converts it to and from a fixed 20-byte form. create expects a category
 * byte of 0 followed by 19 data bytes from a ByteArrayInputStream, decodes them through EMDataUtil
 * and returns null on any mismatch or runtime failure. getStorageStyle writes the fields back
 * through EMDataUtil in the same order and widths that create reads. Fields are set only by the
 * constructor.
 */
package belvinor.openduet.database.em;

import java.io.ByteArrayInputStream;

/**
 * 日単位各Ｏｃデータ クラス
 *
 */
public class EMOcDayData {
    /**
     * Stored in 4 bytes; Address, Month and Day are each written as one byte by a cast that keeps
     * only the low 8 bits, e.g. 300 becomes 44.
     */
    private int Count;			                // 情報の取得回数
    private int Address;		                // InnerAddress
    private int Year;		                    // 西暦
    private int Month;		                    // 月
    private int Day;		                    // 日
    /**
     * Boxed, so null passes through the constructor unchecked; how a null is stored depends on
     * EMDataUtil.
     */
    private Integer EnergyActual;	            // 実績電力量
    private Integer EnergyEstimated;            // 推定電力量
    private Short OutdoorTemp;                  // 外気温

    /**
     * 1 category + 4 count + 1 address + 2 year + 1 month + 1 day + 4 actual + 4 estimated + 2
     * temperature = 20.
     */
    protected static final int STORAGE_STYLE_LEN = 20;

    /**
     * コンストラクタ
     * @param count 情報取得数
     * @param address Inner Address
     * @param year 西暦
     * @param month 月
     * @param day 日
     * @param energyActual 実績電力量
     * @param energyEstimated 推定電力量
     * @param outdoorTemp 外気温
     */
    public EMOcDayData(int count, int address, int year, int month,
                       int day, Integer energyActual, Integer energyEstimated,
                       Short outdoorTemp) {
        Count = count;
        Address = address;
        Year = year;
        Month = month;
        Day = day;
        EnergyActual = energyActual;
        EnergyEstimated = energyEstimated;
        OutdoorTemp = outdoorTemp;
    }

    /**
     * 各Ｏｃデータ生成
     * @param istream ストリーム情報
     * @return 生成結果。<br>成功時:生成したオブジェクト。<br>失敗時:null
     */
    public static EMOcDayData create(ByteArrayInputStream istream) {
        try {
            // Consumed even when rejected; -1 at end of stream also fails the check, so an
            // exhausted stream returns null.
            int category = istream.read();                  //data category
            if (0 != category) {
                //無視。
                return null;
            }

            //data length (data categoryを除く)
            byte[] lenData = new byte[STORAGE_STYLE_LEN - 1];
            // A short read returns null after consuming the available bytes, so the stream is left
            // past the partial record.
            if (istream.read(lenData, 0, lenData.length) != lenData.length){
                return null;
            }

            // Left-to-right argument evaluation makes each idx++ take the next byte; the order
            // must match getStorageStyle.
            int idx = 0;
            // 情報取得数
            int count = EMDataUtil.changeInt(lenData[idx++], lenData[idx++],
                    lenData[idx++], lenData[idx++]);
            int address = EMDataUtil.changeInt(lenData[idx++]);
            int year = EMDataUtil.changeInt(lenData[idx++], lenData[idx++]);
            int month = EMDataUtil.changeInt(lenData[idx++]);
            // No hour or minute follows the day, so the energy values start at data index 6,
            // unlike the 30-minute and 5-minute records.
            int day = EMDataUtil.changeInt(lenData[idx++]);

            Integer energyActual = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            Integer energyEstimated = EMDataUtil.changeElectricEnergy(lenData[idx++],
                    lenData[idx++], lenData[idx++], lenData[idx++]);
            // Reads the last two data bytes, indexes 17 and 18; any RuntimeException from these
            // decoders is caught below and becomes null.
            Short outdoorTemp = EMDataUtil.changeTemp(lenData[idx++], lenData[idx++]);

            //枠を作る
            EMOcDayData ret = new EMOcDayData(count, address, year, month, day,
                     energyActual, energyEstimated, outdoorTemp);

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
        // All fields are converted first; the category byte is written as 0 so create accepts the
        // output.
        byte[] lenCount = EMDataUtil.changeByte4Array(this.Count);
        byte[] lenYear = EMDataUtil.changeByte2Array(this.Year);
        byte[] energyActual = EMDataUtil.changeElectricEnergy(
                this.EnergyActual);
        byte[] energyEstimated = EMDataUtil.changeElectricEnergy(
                this.EnergyEstimated);
        byte[] outdoorTemp = EMDataUtil.changeTemp(this.OutdoorTemp);

        // The writes below fill indexes 0 to 19; a new field needs STORAGE_STYLE_LEN raised, which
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
        data[idx++] = energyActual[0];
        data[idx++] = energyActual[1];
        data[idx++] = energyActual[2];
        data[idx++] = energyActual[3];

        data[idx++] = energyEstimated[0];
        data[idx++] = energyEstimated[1];
        data[idx++] = energyEstimated[2];
        data[idx++] = energyEstimated[3];

        data[idx++] = outdoorTemp[0];
        // Final write, at index 19, filling the 20-byte array exactly.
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
     * 外気温を取得する
     * @return 外気温
     */
    public Short getOutdoorTemp() {
        return this.OutdoorTemp;
    }
}
