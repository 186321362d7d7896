package belvinor.openduet.database.emidler;

/**
 * EM1分DATAファイルのレコード保持用クラス
 */
public class EM1MinDataRecord {

    //レコード保持データ
    private int ElectricPowerSmp = -1;
    /**
     * Efficiency starts at 65535 rather than -1, unlike every other field here, so unset detection
     * must test each field against its own start value.
     */
    private int EfficiencySmp = 65535;
    /**
     * The time, count and energy fields all start at -1, which a caller can use to see that no
     * sample was set.
     */
    private int FanTimeSmp = -1;
    private int CoolFanTimeSmp = -1;
    private int HeatFanTimeSmp = -1;
    private int ThermoTimeSmp = -1;
    private int CoolThermoTimeSmp = -1;
    private int HeatThermoTimeSmp = -1;
    private int ThermoStartStopCntSmp = -1;
    private int SaveValueSmp = -1;
    private int CoolSaveValueSmp = -1;
    private int HeatSaveValueSmp = -1;

    /**
     * 消費電力を返します。
     * @return 消費電力
     */
    public int getElectricPowerSmp(){
        // Returns -1 until a value is set.
        return ElectricPowerSmp;
    }

    /**
     * 外気条件補正後効率(EER)10分解能を返します。
     * @return 外気条件補正後効率(EER)
     */
    public int getEfficiencySmp(){
        // Returns 65535 until a value is set; per the doc comment the unit is one tenth.
        return EfficiencySmp;
    }

    /**
     * 通風運転経過時間を返します。
     * @return 通風運転経過時間
     */
    public int getFanTimeSmp(){
        return FanTimeSmp;
    }

    /**
     * 冷房通風運転経過時間を返します。
     * @return 冷房通風運転経過時間
     */
    public int getCoolFanTimeSmp(){
        return CoolFanTimeSmp;
    }

    /**
     * 暖房通風運転経過時間を返します。
     * @return 暖房通風運転経過時間
     */
    public int getHeatFanTimeSmp(){
        return HeatFanTimeSmp;
    }

    /**
     * サーモ運転経過時間を返します。
     * @return サーモ運転経過時間
     */
    public int getThermoTimeSmp(){
        return ThermoTimeSmp;
    }

    /**
     * 冷房サーモ運転経過時間を返します。
     * @return 冷房サーモ運転経過時間
     */
    public int getCoolThermoTimeSmp(){
        return CoolThermoTimeSmp;
    }

    /**
     * 暖房サーモ運転経過時間を返します。
     * @return 暖房サーモ運転経過時間
     */
    public int getHeatThermoTimeSmp(){
        return HeatThermoTimeSmp;
    }

    /**
     * サーモON/OFF回数を返します。
     * @return サーモON/OFF回数
     */
    public int getThermoStartStopCntSmp(){
        // The count shares the -1 start value with the times, so a real count of zero is still
        // told apart from an unset one.
        return ThermoStartStopCntSmp;
    }

    /**
     * 消費電力量を返します。
     * @return 消費電力量
     */
    public int getSaveValueSmp(){
        // The setters store any int without range checks, so a caller writing -1 or 65535 makes a
        // sample look unset.
        return SaveValueSmp;
    }

    /**
     * 冷房消費電力量を返します。
     * @return 冷房消費電力量
     */
    public int getCoolSaveValueSmp(){
        return CoolSaveValueSmp;
    }

    /**
     * 暖房消費電力量を返します。
     * @return 暖房消費電力量
     */
    public int getHeatSaveValueSmp(){
        return HeatSaveValueSmp;
    }

    /**
     * 消費電力を設定します。
     * @param ElectricPowerSmp 設定する消費電力
     */
    public void setElectricPowerSmp( int ElectricPowerSmp ){
        this.ElectricPowerSmp = ElectricPowerSmp;
    }

    /**
     * 外気条件補正後効率(EER)10分解能を設定します。
     * @param EfficiencySmp 設定する外気条件補正後効率(EER)
     */
    public void setEfficiencySmp( int EfficiencySmp ){
        this.EfficiencySmp = EfficiencySmp;
    }

    /**
     * 通風運転経過時間を設定します。
     * @param FanTimeSmp 設定する通風運転経過時間
     */
    public void setFanTimeSmp( int FanTimeSmp ){
        this.FanTimeSmp = FanTimeSmp;
    }

    /**
     * 冷房通風運転経過時間を設定します。
     * @param CoolFanTimeSmp 設定する冷房通風運転経過時間
     */
    public void setCoolFanTimeSmp( int CoolFanTimeSmp ){
        this.CoolFanTimeSmp = CoolFanTimeSmp;
    }

    /**
     * 暖房通風運転経過時間を設定します。
     * @param HeatFanTimeSmp 設定する暖房通風運転経過時間
     */
    public void setHeatFanTimeSmp( int HeatFanTimeSmp ){
        this.HeatFanTimeSmp = HeatFanTimeSmp;
    }

    /**
     * サーモ運転経過時間を設定します。
     * @param ThermoTimeSmp 設定するサーモ運転経過時間
     */
    public void setThermoTimeSmp( int ThermoTimeSmp ){
        this.ThermoTimeSmp = ThermoTimeSmp;
    }

    /**
     * 冷房サーモ運転経過時間を設定します。
     * @param CoolThermoTimeSmp 設定する冷房サーモ運転経過時間
     */
    public void setCoolThermoTimeSmp( int CoolThermoTimeSmp ){
        this.CoolThermoTimeSmp = CoolThermoTimeSmp;
    }

    /**
     * 暖房サーモ運転経過時間を設定します。
     * @param HeatThermoTimeSmp 設定する暖房サーモ運転経過時間
     */
    public void setHeatThermoTimeSmp( int HeatThermoTimeSmp ){
        this.HeatThermoTimeSmp = HeatThermoTimeSmp;
    }

    /**
     * サーモON/OFF回数を設定します。
     * @param ThermoStartStopCntSmp 設定するサーモON/OFF回数
     */
    public void setThermoStartStopCntSmp( int ThermoStartStopCntSmp ){
        this.ThermoStartStopCntSmp = ThermoStartStopCntSmp;
    }

    /**
     * 消費電力量を設定します。
     * @param SaveValueSmp 設定する消費電力量
     */
    public void setSaveValueSmp( int SaveValueSmp ){
        this.SaveValueSmp = SaveValueSmp;
    }

    /**
     * 冷房消費電力量を設定します。
     * @param CoolSaveValueSmp 設定する冷房消費電力量
     */
    public void setCoolSaveValueSmp( int CoolSaveValueSmp ){
        this.CoolSaveValueSmp = CoolSaveValueSmp;
    }

    /**
     * 暖房消費電力量を設定します。
     * @param HeatSaveValueSmp 設定する暖房消費電力量
     */
    public void setHeatSaveValueSmp( int HeatSaveValueSmp ){
        this.HeatSaveValueSmp = HeatSaveValueSmp;
    }
}
