package belvinor.openduet.database.emidler;

/**
 * EM30分DATAファイルのレコード保持用クラス
 */
public class EM30MinDataRecord {

    //レコード保持データ
    private long AcquisitionDateSmp = 0;
    /**
     * Unset start values differ by kind of field: energy, power, time and count fields use -1,
     * efficiency uses 65535, temperatures use 32767, and unit codes use 255. Any check for a
     * missing value must use the start value of that exact field.
     */
    private int  OcElectricEnergySmp = -1;
    private int  OcElectricPowerSmp = -1;
    private int  OcEfficiencySmp = 65535;
    /**
     * 32767 is the largest 16-bit signed value, so a temperature at this value cannot be told
     * apart from an unset one.
     */
    private int  OcOutTempSmp = 32767;
    private int  IcCoolSetTempSmp = 32767;
    private int  IcHeatSetTempSmp = 32767;
    private int  IcInTempSmp = 32767;
    private int  IcFanTimeSmp = -1;
    private int  IcCoolFanTimeSmp = -1;
    private int  IcHeatFanTimeSmp = -1;
    private int  IcThermoTimeSmp = -1;
    private int  IcCoolThermoTimeSmp = -1;
    private int  IcHeatThermoTimeSmp = -1;
    private int  IcThermoStartStopCntSmp = -1;
    private int  IcSaveValueSmp = -1;
    private int  IcCoolSaveValueSmp = -1;
    private int  IcHeatSaveValueSmp = -1;
    /**
     * This is the only measured value held as a long; its start value of -1 must be compared as a
     * long.
     */
    private long IcPDElectricPowerSmp = -1;
    /**
     * Unit codes start at 255, the largest unsigned byte value, and each code is paired with the
     * power or temperature field that follows it.
     */
    private int  McpUnitCode1Smp = 255;
    /**
     * Each numbered power slot starts unset together with its unit code; the setters do not
     * enforce that the two are set as a pair.
     */
    private int  McpElectricPower1Smp = -1;
    private int  McpUnitCode2Smp = 255;
    private int  McpElectricPower2Smp = -1;
    private int  McpUnitCode3Smp = 255;
    private int  McpElectricPower3Smp = -1;
    private int  McpUnitCode4Smp = 255;
    private int  McpElectricPower4Smp = -1;
    private int  MctUnitCode1Smp = 255;
    /**
     * Temperature slots start at 32767 like the other temperatures in this record.
     */
    private int  MctTemp1Smp = 32767;
    private int  MctUnitCode2Smp = 255;
    private int  MctTemp2Smp = 32767;
    private int  AhcUnitCode1Smp = 255;
    private int  AhcTemp1Smp = 32767;
    private int  AhcUnitCode2Smp = 255;
    private int  AhcTemp2Smp = 32767;

    /**
     * 取得日時を返します。
     * @return 取得日時
     */
    public long getAcquisitionDateSmp(){
        // Starts at 0, so a record whose date was never set reads as date 0.
        return AcquisitionDateSmp;
    }

    /**
     * 室外機消費電力量を返します。
     * @return 室外機消費電力量
     */
    public int getOcElectricEnergySmp(){
        return OcElectricEnergySmp;
    }

    /**
     * 室外機消費電力を返します。
     * @return 室外機消費電力
     */
    public int getOcElectricPowerSmp(){
        return OcElectricPowerSmp;
    }

    /**
     * 室外機COPを返します。
     * @return 室外機COP
     */
    public int getOcEfficiencySmp(){
        // Returns 65535 until a value is set.
        return OcEfficiencySmp;
    }

    /**
     * 外気温度を返します。
     * @return 外気温度
     */
    public int getOcOutTempSmp(){
        // Returns 32767 until a value is set.
        return OcOutTempSmp;
    }

    /**
     * 冷房設定温度を返します。
     * @return 冷房設定温度
     */
    public int getIcCoolSetTempSmp(){
        return IcCoolSetTempSmp;
    }

    /**
     * 暖房設定温度を返します。
     * @return 暖房設定温度
     */
    public int getIcHeatSetTempSmp(){
        return IcHeatSetTempSmp;
    }

    /**
     * 吸込空気温度を返します。
     * @return 吸込空気温度
     */
    public int getIcInTempSmp(){
        return IcInTempSmp;
    }

    /**
     * 室内通風運転経過時間を返します。
     * @return 室内通風運転経過時間
     */
    public int getIcFanTimeSmp(){
        return IcFanTimeSmp;
    }

    /**
     * 室内冷房通風運転経過時間を返します。
     * @return 室内冷房通風運転経過時間
     */
    public int getIcCoolFanTimeSmp(){
        return IcCoolFanTimeSmp;
    }

    /**
     * 室内暖房通風運転経過時間を返します。
     * @return 室内暖房通風運転経過時間
     */
    public int getIcHeatFanTimeSmp(){
        return IcHeatFanTimeSmp;
    }

    /**
     * 室内サーモ運転経過時間を返します。
     * @return 室内サーモ運転経過時間
     */
    public int getIcThermoTimeSmp(){
        return IcThermoTimeSmp;
    }

    /**
     * 室内冷房サーモ運転経過時間を返します。
     * @return 室内冷房サーモ運転経過時間
     */
    public int getIcCoolThermoTimeSmp(){
        return IcCoolThermoTimeSmp;
    }

    /**
     * 室内暖房サーモ運転経過時間を返します。
     * @return 室内暖房サーモ運転経過時間
     */
    public int getIcHeatThermoTimeSmp(){
        return IcHeatThermoTimeSmp;
    }

    /**
     * 室内サーモON/OFF回数を返します。
     * @return 室内サーモON/OFF回数
     */
    public int getIcThermoStartStopCntSmp(){
        return IcThermoStartStopCntSmp;
    }

    /**
     * 室内機消費電力量を返します。
     * @return 室内機消費電力量
     */
    public int getIcSaveValueSmp(){
        return IcSaveValueSmp;
    }

    /**
     * 室内離床時の冷房軒数消費電力量を返します。
     * @return 室内冷房離床時消費電力量
     */
    public int getIcCoolSaveValueSmp(){
        return IcCoolSaveValueSmp;
    }

    /**
     * 室内離床時の暖房軒数消費電力量を返します。
     * @return 室内暖房離床時消費電力量
     */
    public int getIcHeatSaveValueSmp(){
        return IcHeatSaveValueSmp;
    }

    /**
     * 室内離床時の消費電力を返します。
     * @return 室内離床時消費電力
     */
    public long getIcPDElectricPowerSmp(){
        // Returns -1L until a value is set.
        return IcPDElectricPowerSmp;
    }

    /**
     * 汎用入力ユニットコード1を返します。
     * @return 汎用入力ユニットコード1
     */
    public int getMcpUnitCode1Smp(){
        // Returns 255 until a code is set.
        return McpUnitCode1Smp;
    }

    /**
     * 汎用入力消費電力1を返します。
     * @return 汎用入力消費電力1
     */
    public int getMcpElectricPower1Smp(){
        return McpElectricPower1Smp;
    }

    /**
     * 汎用入力ユニットコード2を返します。
     * @return 汎用入力ユニットコード2
     */
    public int getMcpUnitCode2Smp(){
        return McpUnitCode2Smp;
    }

    /**
     * 汎用入力消費電力2を返します。
     * @return 汎用入力消費電力2
     */
    public int getMcpElectricPower2Smp(){
        return McpElectricPower2Smp;
    }

    /**
     * 汎用入力ユニットコード3を返します。
     * @return 汎用入力ユニットコード3
     */
    public int getMcpUnitCode3Smp(){
        return McpUnitCode3Smp;
    }

    /**
     * 汎用入力消費電力3を返します。
     * @return 汎用入力消費電力3
     */
    public int getMcpElectricPower3Smp(){
        return McpElectricPower3Smp;
    }

    /**
     * 汎用入力ユニットコード4を返します。
     * @return 汎用入力ユニットコード4
     */
    public int getMcpUnitCode4Smp(){
        return McpUnitCode4Smp;
    }

    /**
     * 汎用入力消費電力4を返します。
     * @return 汎用入力消費電力4
     */
    public int getMcpElectricPower4Smp(){
        return McpElectricPower4Smp;
    }

    /**
     * 冷却水温ユニットコード1を返します。
     * @return 冷却水温ユニットコード1
     */
    public int getMctUnitCode1Smp(){
        return MctUnitCode1Smp;
    }

    /**
     * 冷却水温1を返します。
     * @return 冷却水温1
     */
    public int getMctTemp1Smp(){
        return MctTemp1Smp;
    }

    /**
     * 冷却水温ユニットコード2を返します。
     * @return 冷却水温ユニットコード2
     */
    public int getMctUnitCode2Smp(){
        return MctUnitCode2Smp;
    }

    /**
     * 冷却水温2を返します。
     * @return 冷却水温2
     */
    public int getMctTemp2Smp(){
        return MctTemp2Smp;
    }

    /**
     * 調和空気温ユニットコード1を返します。
     * @return 調和空気温ユニットコード1
     */
    public int getAhcUnitCode1Smp(){
        return AhcUnitCode1Smp;
    }

    /**
     * 調和空気温1を返します。
     * @return 調和空気温1
     */
    public int getAhcTemp1Smp(){
        return AhcTemp1Smp;
    }

    /**
     * 調和空気温ユニットコード2を返します。
     * @return 調和空気温ユニットコード2
     */
    public int getAhcUnitCode2Smp(){
        return AhcUnitCode2Smp;
    }

    /**
     * 調和空気温2を返します。
     * @return 調和空気温2
     */
    public int getAhcTemp2Smp(){
        return AhcTemp2Smp;
    }

    /**
     * 取得日時を設定します。
     * @param AcquisitionDateSmp 設定する取得日時
     */
    public void setAcquisitionDateSmp( long AcquisitionDateSmp ){
        // No field is checked against the others; any mix of set and unset fields can be stored.
        this.AcquisitionDateSmp = AcquisitionDateSmp;
    }

    /**
     * 室外機消費電力量を設定します。
     * @param OcElectricEnergySmp 設定する室外機消費電力量
     */
    public void setOcElectricEnergySmp( int OcElectricEnergySmp ){
        this.OcElectricEnergySmp = OcElectricEnergySmp;
    }

    /**
     * 室外機消費電力を設定します。
     * @param OcElectricPowerSmp 設定する室外機消費電力
     */
    public void setOcElectricPowerSmp( int OcElectricPowerSmp ){
        this.OcElectricPowerSmp = OcElectricPowerSmp;
    }

    /**
     * 室外機COPを設定します。
     * @param OcEfficiencySmp 設定する室外機COP
     */
    public void setOcEfficiencySmp( int OcEfficiencySmp ){
        this.OcEfficiencySmp = OcEfficiencySmp;
    }

    /**
     * 外気温度を設定します。
     * @param OcOutTempSmp 設定する外気温度
     */
    public void setOcOutTempSmp( int OcOutTempSmp ){
        this.OcOutTempSmp = OcOutTempSmp;
    }

    /**
     * 冷房設定温度を設定します。
     * @param IcCoolSetTempSmp 設定する冷房設定温度
     */
    public void setIcCoolSetTempSmp( int IcCoolSetTempSmp ){
        this.IcCoolSetTempSmp = IcCoolSetTempSmp;
    }

    /**
     * 暖房設定温度を設定します。
     * @param IcHeatSetTempSmp 設定する暖房設定温度
     */
    public void setIcHeatSetTempSmp( int IcHeatSetTempSmp ){
        this.IcHeatSetTempSmp = IcHeatSetTempSmp;
    }

    /**
     * 吸込空気温度を設定します。
     * @param IcInTempSmp 設定する吸込空気温度
     */
    public void setIcInTempSmp( int IcInTempSmp ){
        this.IcInTempSmp = IcInTempSmp;
    }

    /**
     * 室内通風運転経過時間を設定します。
     * @param IcFanTimeSmp 設定する室内通風運転経過時間
     */
    public void setIcFanTimeSmp( int IcFanTimeSmp ){
        this.IcFanTimeSmp = IcFanTimeSmp;
    }

    /**
     * 室内冷房通風運転経過時間を設定します。
     * @param IcCoolFanTimeSmp 設定する室内冷房通風運転経過時間
     */
    public void setIcCoolFanTimeSmp( int IcCoolFanTimeSmp ){
        this.IcCoolFanTimeSmp = IcCoolFanTimeSmp;
    }

    /**
     * 室内暖房通風運転経過時間を設定します。
     * @param IcHeatFanTimeSmp 設定する室内暖房通風運転経過時間
     */
    public void setIcHeatFanTimeSmp( int IcHeatFanTimeSmp ){
        this.IcHeatFanTimeSmp = IcHeatFanTimeSmp;
    }

    /**
     * 室内サーモ運転経過時間を設定します。
     * @param IcThermoTimeSmp 設定する室内サーモ運転経過時間
     */
    public void setIcThermoTimeSmp( int IcThermoTimeSmp ){
        this.IcThermoTimeSmp = IcThermoTimeSmp;
    }

    /**
     * 室内冷房サーモ運転経過時間を設定します。
     * @param IcCoolThermoTimeSmp 設定する室内冷房サーモ運転経過時間
     */
    public void setIcCoolThermoTimeSmp( int IcCoolThermoTimeSmp ){
        this.IcCoolThermoTimeSmp = IcCoolThermoTimeSmp;
    }

    /**
     * 室内暖房サーモ運転経過時間を設定します。
     * @param IcHeatThermoTimeSmp 設定する室内暖房サーモ運転経過時間
     */
    public void setIcHeatThermoTimeSmp( int IcHeatThermoTimeSmp ){
        this.IcHeatThermoTimeSmp = IcHeatThermoTimeSmp;
    }

    /**
     * 室内サーモON/OFF回数を設定します。
     * @param IcThermoStartStopCntSmp 設定する室内サーモON/OFF回数
     */
    public void setIcThermoStartStopCntSmp( int IcThermoStartStopCntSmp ){
        this.IcThermoStartStopCntSmp = IcThermoStartStopCntSmp;
    }

    /**
     * 室内機消費電力量を設定します。
     * @param IcSaveValueSmp 設定する室内機消費電力量
     */
    public void setIcSaveValueSmp( int IcSaveValueSmp ){
        this.IcSaveValueSmp = IcSaveValueSmp;
    }

    /**
     * 室内離床時の冷房軒数消費電力量を設定します。
     * @param IcCoolSaveValueSmp 設定する室内冷房離床時消費電力量
     */
    public void setIcCoolSaveValueSmp( int IcCoolSaveValueSmp ){
        this.IcCoolSaveValueSmp = IcCoolSaveValueSmp;
    }

    /**
     * 室内離床時の暖房軒数消費電力量を設定します。
     * @param IcHeatSaveValueSmp 設定する室内暖房離床時消費電力量
     */
    public void setIcHeatSaveValueSmp( int IcHeatSaveValueSmp ){
        this.IcHeatSaveValueSmp = IcHeatSaveValueSmp;
    }

    /**
     * 室内離床時の消費電力を設定します。
     * @param IcPDElectricPowerSmp 設定する室内離床時消費電力
     */
    public void setIcPDElectricPowerSmp( long IcPDElectricPowerSmp ){
        this.IcPDElectricPowerSmp = IcPDElectricPowerSmp;
    }

    /**
     * 汎用入力ユニットコード1を設定します。
     * @param McpUnitCode1Smp 設定する汎用入力ユニットコード1
     */
    public void setMcpUnitCode1Smp( int McpUnitCode1Smp ){
        this.McpUnitCode1Smp = McpUnitCode1Smp;
    }

    /**
     * 汎用入力消費電力1を設定します。
     * @param McpElectricPower1Smp 設定する汎用入力消費電力1
     */
    public void setMcpElectricPower1Smp( int McpElectricPower1Smp ){
        this.McpElectricPower1Smp = McpElectricPower1Smp;
    }

    /**
     * 汎用入力ユニットコード2を設定します。
     * @param McpUnitCode2Smp 設定する汎用入力ユニットコード2
     */
    public void setMcpUnitCode2Smp( int McpUnitCode2Smp ){
        this.McpUnitCode2Smp = McpUnitCode2Smp;
    }

    /**
     * 汎用入力消費電力2を設定します。
     * @param McpElectricPower2Smp 設定する汎用入力消費電力2
     */
    public void setMcpElectricPower2Smp( int McpElectricPower2Smp ){
        this.McpElectricPower2Smp = McpElectricPower2Smp;
    }

    /**
     * 汎用入力ユニットコード3を設定します。
     * @param McpUnitCode3Smp 設定する汎用入力ユニットコード3
     */
    public void setMcpUnitCode3Smp( int McpUnitCode3Smp ){
        this.McpUnitCode3Smp = McpUnitCode3Smp;
    }

    /**
     * 汎用入力消費電力3を設定します。
     * @param McpElectricPower3Smp 設定する汎用入力消費電力3
     */
    public void setMcpElectricPower3Smp( int McpElectricPower3Smp ){
        this.McpElectricPower3Smp = McpElectricPower3Smp;
    }

    /**
     * 汎用入力ユニットコード4を設定します。
     * @param McpUnitCode4Smp 設定する汎用入力ユニットコード4
     */
    public void setMcpUnitCode4Smp( int McpUnitCode4Smp ){
        this.McpUnitCode4Smp = McpUnitCode4Smp;
    }

    /**
     * 汎用入力消費電力4を設定します。
     * @param McpElectricPower4Smp 設定する汎用入力消費電力4
     */
    public void setMcpElectricPower4Smp( int McpElectricPower4Smp ){
        this.McpElectricPower4Smp = McpElectricPower4Smp;
    }

    /**
     * 冷却水温ユニットコード1を設定します。
     * @param MctUnitCode1Smp 設定する冷却水温ユニットコード1
     */
    public void setMctUnitCode1Smp( int MctUnitCode1Smp ){
        this.MctUnitCode1Smp = MctUnitCode1Smp;
    }

    /**
     * 冷却水温1を設定します。
     * @param MctTemp1Smp 設定する冷却水温1
     */
    public void setMctTemp1Smp( int MctTemp1Smp ){
        this.MctTemp1Smp = MctTemp1Smp;
    }

    /**
     * 冷却水温ユニットコード2を設定します。
     * @param MctUnitCode2Smp 設定する冷却水温ユニットコード2
     */
    public void setMctUnitCode2Smp( int MctUnitCode2Smp ){
        this.MctUnitCode2Smp = MctUnitCode2Smp;
    }

    /**
     * 冷却水温2を設定します。
     * @param MctTemp2Smp 設定する冷却水温2
     */
    public void setMctTemp2Smp( int MctTemp2Smp ){
        this.MctTemp2Smp = MctTemp2Smp;
    }

    /**
     * 調和空気温ユニットコード1を設定します。
     * @param AhcUnitCode1Smp 設定する調和空気温ユニットコード1
     */
    public void setAhcUnitCode1Smp( int AhcUnitCode1Smp ){
        this.AhcUnitCode1Smp = AhcUnitCode1Smp;
    }

    /**
     * 調和空気温1を設定します。
     * @param AhcTemp1Smp 設定する調和空気温1
     */
    public void setAhcTemp1Smp( int AhcTemp1Smp ){
        this.AhcTemp1Smp = AhcTemp1Smp;
    }

    /**
     * 調和空気温ユニットコード2を設定します。
     * @param AhcUnitCode2Smp 設定する調和空気温ユニットコード2
     */
    public void setAhcUnitCode2Smp( int AhcUnitCode2Smp ){
        this.AhcUnitCode2Smp = AhcUnitCode2Smp;
    }

    /**
     * 調和空気温2を設定します。
     * @param AhcTemp2Smp 設定する調和空気温2
     */
    public void setAhcTemp2Smp( int AhcTemp2Smp ){
        this.AhcTemp2Smp = AhcTemp2Smp;
    }
}
