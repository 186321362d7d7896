/*
 * Per-address accumulator for measurement samples of four quantities: power consumption and
 * thermo, fan and sub-heater times. Samples are added into separate fields, and addDataSmp moves
 * them into the base class's totals and zeroes them. getAttrRecord reports totals plus pending
 * samples. A compact 7-byte form holds only address, core index and the pending samples, so an
 * in-progress measurement can be rebuilt through getCurrentDataRecord.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * 計測中のサンプリングデータを保持するデータ構造クラス
 * 不揮発データは AccountBaseRecord を参照
 */
public class CurrentDataRecord extends AccountBaseRecord implements Serializable {
    /**
     * 全項目初期化
     */
    public CurrentDataRecord(int Address, int CoreIndex) {
        // The base values are passed as zeros. Only address and core index are set, and all
        // samples begin at 0.
        super(0, 0, 0, 0);

        this.Address = Address;
        this.CoreIndex = CoreIndex;
    }

    private CurrentDataRecord(int Address, int CoreIndex,
                              int SaveValueSmp, int ThermoTimeSmp, int FanTimeSmp, int SubHeaterSmp)
    {
        // Used only by getCurrentDataRecord to rebuild pending samples; the base values are still
        // passed as zeros.
        super(0, 0, 0, 0);

        this.Address = Address;
        this.CoreIndex = CoreIndex;
        this.SaveValueSmp = SaveValueSmp;
        this.ThermoTimeSmp = ThermoTimeSmp;
        this.FanTimeSmp = FanTimeSmp;
        this.SubHeaterSmp = SubHeaterSmp;
    }

    public int getAddress() {
        return Address;
    }

    public int getCoreIndex() {
        return CoreIndex;
    }

    /*
     * 計測用（サンプリングデータ）
     */
    // 消費電力
    public int getSaveValueSmp() {
        return SaveValueSmp;
    }

    // サーモON時間
    public int getThermoTimeSmp() {
        return ThermoTimeSmp;
    }

    // 送風機ON時間
    public int getFanTimeSmp() {
        return FanTimeSmp;
    }

    // 補助ヒータ時間
    public int getSubHeaterSmp() {
        return SubHeaterSmp;
    }

    /*
     * サンプリングデータへの加算
     */
    // 消費電力
    public void addSaveValueSmp(int SaveValue) {
        // Uses plain int addition with no limit. Values beyond what getStorageStyle keeps (16 bits
        // for this sample, 8 bits for the others) are cut when stored.
        SaveValueSmp = SaveValueSmp + SaveValue;
    }

    // サーモON時間
    public void addThermoTimeSmp(int ThermoTime) {
        ThermoTimeSmp = ThermoTimeSmp + ThermoTime;
    }

    // 送風機ON時間
    public void addFanTimeSmp(int FanTime) {
        FanTimeSmp = FanTimeSmp + FanTime;
    }

    // 補助ヒータ時間
    public void addSubHeaterSmp(int SubHeater) {
        SubHeaterSmp = SubHeaterSmp + SubHeater;
    }

    /*
     * サンプリングデータを不揮発データに加算し、サンプリングデータを初期化する
     */
    public void addDataSmp() {
        // Each sample is added to its total and cleared right away, so a second call adds nothing
        // and isInitDataSmp then returns true.
        addSaveValue(SaveValueSmp);
        SaveValueSmp = 0;

        addThermoTime(ThermoTimeSmp);
        ThermoTimeSmp = 0;

        addFanTime(FanTimeSmp);
        FanTimeSmp = 0;

        addSubHeater(SubHeaterSmp);
        SubHeaterSmp = 0;
    }

    /*
     * サンプリングデータが初期化されているか
     */
    public boolean isInitDataSmp() {
        // Returns false as soon as any one of the four samples is non-zero.
        if (SaveValueSmp == 0) {
        }
        else {
            return false;
        }

        if (ThermoTimeSmp == 0) {
        }
        else {
            return false;
        }

        if (FanTimeSmp == 0) {
        }
        else {
            return false;
        }

        if (SubHeaterSmp == 0) {
        }
        else {
            return false;
        }

        return true; // すべて初期値
    }

    /**
     * 不揮発データとサンプリングデータを加算した現在の値を取得する
     */
    public AttrRecord getAttrRecord() {
        // Pending samples are included so that the reported values are current without calling
        // addDataSmp first.
        int nowSaveValue = getSaveValue() + SaveValueSmp;
        int nowThermoTime = getThermoTime() + ThermoTimeSmp;
        int nowFanTime = getFanTime() + FanTimeSmp;
        int nowSubHeater = getSubHeater() + SubHeaterSmp;

        /*
         * 上限を超えた場合は折り返す
         */
        if (100000000 <= nowSaveValue) nowSaveValue = nowSaveValue - 100000000;
        // Each value is reduced by its limit only once. SaveValue is then divided by 100 with the
        // remainder dropped: 100000250 becomes 250 and then 2, while a thermo time of 1000005
        // becomes 5.
        if (1000000 <= nowThermoTime) nowThermoTime = nowThermoTime - 1000000;
        if (1000000 <= nowFanTime) nowFanTime = nowFanTime - 1000000;
        if (1000000 <= nowSubHeater) nowSubHeater = nowSubHeater - 1000000;

        /*
         * 表示桁合わせ（端数切り捨て）
         */
        nowSaveValue = nowSaveValue / 100;

        AttrRecord InsAttrRecord = new AttrRecord();

        // Attribute keys are written as literals in the order SaveValue, ThermoTime, FanTime,
        // SubHeater.
        InsAttrRecord.addElement(new Attr("SaveValue", Integer.toString(nowSaveValue)));
        InsAttrRecord.addElement(new Attr("ThermoTime", Integer.toString(nowThermoTime)));
        // 送風機時間
        InsAttrRecord.addElement(new Attr("FanTime", Integer.toString(nowFanTime)));
        // 補助ヒータ時間
        InsAttrRecord.addElement(new Attr("SubHeater", Integer.toString(nowSubHeater)));

        // 容量を実際のサイズにトリム
        InsAttrRecord.trimToSize();

        return InsAttrRecord;
    }

    /*
     * 計測中バックアップを読み取るためのインスタンス
     */
    public static CurrentDataRecord getCurrentDataRecord(ByteArrayInputStream InsByteArrayInputStream) {
        try {
            // Address, CoreIndex
            // SaveValueSmp
            // ThermoTimeSmp, FanTimeSmp, SubHeaterSmp
            byte[] InsByteArray = new byte[7];
            // This form has no leading subcategory byte, unlike the other stored records. Fewer
            // than 7 remaining bytes give null.
            if (InsByteArray.length != InsByteArrayInputStream.read(InsByteArray, 0, InsByteArray.length)) {
                // 期待したバイト数を読み取れなかった
                return null;
            }

            int Address = InsByteArray[0] & 0xFF;
            int CoreIndex = InsByteArray[1] & 0xFF;

            int SaveValueSmp = 0;
            // Bytes 2 and 3 form an unsigned 16-bit value, high byte first. Masking after each
            // shift stops the signed byte from setting upper bits, so 0x23 0x45 gives 9029.
            SaveValueSmp = SaveValueSmp | InsByteArray[2] << 8 & 0x0000FF00
                                        | InsByteArray[3] << 0 & 0x000000FF;

            int ThermoTimeSmp = InsByteArray[4] & 0xFF;
            int FanTimeSmp = InsByteArray[5] & 0xFF;
            int SubHeaterSmp = InsByteArray[6] & 0xFF;
            return new CurrentDataRecord(Address, CoreIndex,
                                         SaveValueSmp,
                                         ThermoTimeSmp, FanTimeSmp, SubHeaterSmp);
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    public byte[] getStorageStyle() {
        byte[] InsByteArray = new byte[7];
        InsByteArray[0] = (byte)Address;
        InsByteArray[1] = (byte)CoreIndex;

        // SaveValueSmp 0x012345 is stored as 0x23 0x45 and reads back as 0x2345, so anything above
        // 65535 is lost in this form.
        InsByteArray[2] = (byte)((SaveValueSmp & 0x0000FF00) >>> 8);
        InsByteArray[3] = (byte)((SaveValueSmp & 0x000000FF) >>> 0);
        // 上位 & 0x00FF0000 は 捨てる

        InsByteArray[4] = (byte)ThermoTimeSmp;
        // Times are kept as one byte each and read back as 0 to 255.
        InsByteArray[5] = (byte)FanTimeSmp;
        InsByteArray[6] = (byte)SubHeaterSmp;

        return InsByteArray;
    }

    private int Address; // アドレス（識別ＩＤ）
    private int CoreIndex; // コア（地域・プラン）の識別ID

    /*
     * サンプリングデータ
     */
    private int SaveValueSmp;
    private int ThermoTimeSmp;
    private int FanTimeSmp;
    private int SubHeaterSmp;

    public static final String CURRENT_DATA_RECORD    = "CurrentDataRecord"; // XML用カスタム属性値のカスタムタグ識別
}
