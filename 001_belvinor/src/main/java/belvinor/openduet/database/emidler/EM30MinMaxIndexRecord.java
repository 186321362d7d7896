package belvinor.openduet.database.emidler;

/**
 * EM30分集約の最大インデックス番号及び集計データ保持用クラス
 */
public class EM30MinMaxIndexRecord {
    /**
     * MaxIndexNo is kept apart from the 50-slot arrays and is never checked against their length.
     */
    private int MaxIndexNo = 0;             //最大インデックス番号
    /**
     * Every array is indexed by the same slot number, 0 to 49. Slot n of all arrays together
     * describes one entry.
     */
    private int OcElectricEnergy[];         //室外機消費電力量
    private int IcFanTime[];                //室内通風運転経過時間
    private int IcCoolFanTime[];            //室内冷房通風運転経過時間
    private int IcHeatFanTime[];            //室内暖房通風運転経過時間
    private int IcThermoTime[];             //室内サーモ運転経過時間
    private int IcCoolThermoTime[];         //室内冷房サーモ運転経過時間
    private int IcHeatThermoTime[];         //室内暖房サーモ運転経過時間
    private int IcThermoStartStopCnt[];     //室内サーモON/OFF回数
    private int IcSaveValue[];              //室内機消費電力量
    private int IcCoolSaveValue[];          //室内離床時の冷房軒数消費電力量
    private int IcHeatSaveValue[];          //室内離床時の暖房軒数消費電力量
    private long IcPDElectricPower[];       //室内離床時の消費電力
    private int McpUnitCode1[];             //汎用入力ユニットコード1
    private int McpElectricPower1[];        //汎用入力消費電力1
    private int McpUnitCode2[];             //汎用入力ユニットコード2
    private int McpElectricPower2[];        //汎用入力消費電力2
    private int McpUnitCode3[];             //汎用入力ユニットコード3
    private int McpElectricPower3[];        //汎用入力消費電力3
    private int McpUnitCode4[];             //汎用入力ユニットコード4
    private int McpElectricPower4[];        //汎用入力消費電力4

    /**
     * オブジェクト生成時にインスタンス変数の初期化を行います。
     */
    public EM30MinMaxIndexRecord(){
        // All arrays are created with a fixed length of 50. A slot number outside 0 to 49 makes
        // any getter or setter throw ArrayIndexOutOfBoundsException.
        OcElectricEnergy = new int[50];
        IcFanTime = new int[50];
        IcCoolFanTime = new int[50];
        IcHeatFanTime = new int[50];
        IcThermoTime = new int[50];
        IcCoolThermoTime = new int[50];
        IcHeatThermoTime = new int[50];
        IcThermoStartStopCnt = new int[50];
        IcSaveValue = new int[50];
        IcCoolSaveValue = new int[50];
        IcHeatSaveValue = new int[50];
        IcPDElectricPower = new long[50];
        McpUnitCode1 = new int[50];
        McpElectricPower1 = new int[50];
        McpUnitCode2 = new int[50];
        McpElectricPower2 = new int[50];
        McpUnitCode3 = new int[50];
        McpElectricPower3 = new int[50];
        McpUnitCode4 = new int[50];
        McpElectricPower4 = new int[50];
        // Fills every slot with an unset value matching EM30MinDataRecord: -1 for amounts, times
        // and counts, and 255 for unit codes. Without this loop, unused slots would read as 0 and
        // look like real zero readings.
        for(int LpCnt = 0; LpCnt < 50; LpCnt++){
            OcElectricEnergy[LpCnt] = -1;
            IcFanTime[LpCnt] = -1;
            IcCoolFanTime[LpCnt] = -1;
            IcHeatFanTime[LpCnt] = -1;
            IcThermoTime[LpCnt] = -1;
            IcCoolThermoTime[LpCnt] = -1;
            IcHeatThermoTime[LpCnt] = -1;
            IcThermoStartStopCnt[LpCnt] = -1;
            IcSaveValue[LpCnt] = -1;
            IcCoolSaveValue[LpCnt] = -1;
            IcHeatSaveValue[LpCnt] = -1;
            // The -1 is widened to a long for this array.
            IcPDElectricPower[LpCnt] = -1;
            // Unit-code slots start at 255 instead of -1, so a check for an unused slot must test
            // each field against its own start value.
            McpUnitCode1[LpCnt] = 255;
            McpElectricPower1[LpCnt] = -1;
            McpUnitCode2[LpCnt] = 255;
            McpElectricPower2[LpCnt] = -1;
            McpUnitCode3[LpCnt] = 255;
            McpElectricPower3[LpCnt] = -1;
            McpUnitCode4[LpCnt] = 255;
            McpElectricPower4[LpCnt] = -1;
        }
    }

    /**
     * 最大インデックス番号を返します。
     * @return 最大インデックス番号
     */
    public int getMaxIndexNo(){
        return MaxIndexNo;
    }

    /**
     * 室外機消費電力量を返します。
     * @param LpCnt 該当数
     * @return 室外機消費電力量
     */
    public int getOcElectricEnergy(int LpCnt){
        // LpCnt is a slot number from 0 to 49, not a count; any other value throws
        // ArrayIndexOutOfBoundsException.
        return OcElectricEnergy[LpCnt];
    }

    /**
     * 室内通風運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内通風運転経過時間
     */
    public int getIcFanTime(int LpCnt){
        return IcFanTime[LpCnt];
    }

    /**
     * 室内冷房通風運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内冷房通風運転経過時間
     */
    public int getIcCoolFanTime(int LpCnt){
        return IcCoolFanTime[LpCnt];
    }

    /**
     * 室内暖房通風運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内暖房通風運転経過時間
     */
    public int getIcHeatFanTime(int LpCnt){
        return IcHeatFanTime[LpCnt];
    }

    /**
     * 室内サーモ運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内サーモ運転経過時間
     */
    public int getIcThermoTime(int LpCnt){
        return IcThermoTime[LpCnt];
    }

    /**
     * 室内冷房サーモ運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内冷房サーモ運転経過時間
     */
    public int getIcCoolThermoTime(int LpCnt){
        return IcCoolThermoTime[LpCnt];
    }

    /**
     * 室内暖房サーモ運転経過時間を返します。
     * @param LpCnt 該当数
     * @return 室内暖房サーモ運転経過時間
     */
    public int getIcHeatThermoTime(int LpCnt){
        return IcHeatThermoTime[LpCnt];
    }

    /**
     * 室内サーモON/OFF回数を返します。
     * @param LpCnt 該当数
     * @return 室内サーモON/OFF回数
     */
    public int getIcThermoStartStopCnt(int LpCnt){
        return IcThermoStartStopCnt[LpCnt];
    }

    /**
     * 室内機消費電力量を返します。
     * @param LpCnt 該当数
     * @return 室内機消費電力量
     */
    public int getIcSaveValue(int LpCnt){
        return IcSaveValue[LpCnt];
    }

    /**
     * 室内離床時の冷房軒数消費電力量を返します。
     * @param LpCnt 該当数
     * @return 室内冷房離床時消費電力量
     */
    public int getIcCoolSaveValue(int LpCnt){
        return IcCoolSaveValue[LpCnt];
    }

    /**
     * 室内離床時の暖房軒数消費電力量を返します。
     * @param LpCnt 該当数
     * @return 室内暖房離床時消費電力量
     */
    public int getIcHeatSaveValue(int LpCnt){
        return IcHeatSaveValue[LpCnt];
    }

    /**
     * 室内離床時の消費電力を返します。
     * @param LpCnt 該当数
     * @return 室内離床時消費電力
     */
    public long getIcPDElectricPower(int LpCnt){
        // Returns -1L for a slot that was never written.
        return IcPDElectricPower[LpCnt];
    }

    /**
     * 汎用入力ユニットコード1を返します。
     * @param LpCnt 該当数
     * @return 汎用入力ユニットコード1
     */
    public int getMcpUnitCode1(int LpCnt){
        return McpUnitCode1[LpCnt];
    }

    /**
     * 汎用入力消費電力1を返します。
     * @param LpCnt 該当数
     * @return 汎用入力消費電力1
     */
    public int getMcpElectricPower1(int LpCnt){
        return McpElectricPower1[LpCnt];
    }

    /**
     * 汎用入力ユニットコード2を返します。
     * @param LpCnt 該当数
     * @return 汎用入力ユニットコード2
     */
    public int getMcpUnitCode2(int LpCnt){
        return McpUnitCode2[LpCnt];
    }

    /**
     * 汎用入力消費電力2を返します。
     * @param LpCnt 該当数
     * @return 汎用入力消費電力2
     */
    public int getMcpElectricPower2(int LpCnt){
        return McpElectricPower2[LpCnt];
    }

    /**
     * 汎用入力ユニットコード3を返します。
     * @param LpCnt 該当数
     * @return 汎用入力ユニットコード3
     */
    public int getMcpUnitCode3(int LpCnt){
        return McpUnitCode3[LpCnt];
    }

    /**
     * 汎用入力消費電力3を返します。
     * @param LpCnt 該当数
     * @return 汎用入力消費電力3
     */
    public int getMcpElectricPower3(int LpCnt){
        return McpElectricPower3[LpCnt];
    }

    /**
     * 汎用入力ユニットコード4を返します。
     * @param LpCnt 該当数
     * @return 汎用入力ユニットコード4
     */
    public int getMcpUnitCode4(int LpCnt){
        return McpUnitCode4[LpCnt];
    }

    /**
     * 汎用入力消費電力4を返します。
     * @param LpCnt 該当数
     * @return 汎用入力消費電力4
     */
    public int getMcpElectricPower4(int LpCnt){
        return McpElectricPower4[LpCnt];
    }

    /**
     * 最大インデックス番号を設定します。
     * @param MaxIndexNo 設定する最大インデックス番号
     */
    public void setMaxIndexNo( int MaxIndexNo ){
        // Any value is accepted, even one above 50; nothing ties it to the array length.
        this.MaxIndexNo = MaxIndexNo;
    }

    /**
     * 室外機消費電力量を設定します。
     * @param LpCnt 該当数
     * @param OcElectricEnergy 設定する室外機消費電力量
     */
    public void setOcElectricEnergy( int LpCnt, int OcElectricEnergy ){
        // Overwrites only the given slot. Writing -1 makes that slot read as unused again.
        this.OcElectricEnergy[LpCnt] = OcElectricEnergy;
    }

    /**
     * 室内通風運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcFanTime 設定する室内通風運転経過時間
     */
    public void setIcFanTime( int LpCnt, int IcFanTime ){
        this.IcFanTime[LpCnt] = IcFanTime;
    }

    /**
     * 室内冷房通風運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcCoolFanTime 設定する室内冷房通風運転経過時間
     */
    public void setIcCoolFanTime( int LpCnt, int IcCoolFanTime ){
        this.IcCoolFanTime[LpCnt] = IcCoolFanTime;
    }

    /**
     * 室内暖房通風運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcHeatFanTime 設定する室内暖房通風運転経過時間
     */
    public void setIcHeatFanTime( int LpCnt, int IcHeatFanTime ){
        this.IcHeatFanTime[LpCnt] = IcHeatFanTime;
    }

    /**
     * 室内サーモ運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcThermoTime 設定する室内サーモ運転経過時間
     */
    public void setIcThermoTime( int LpCnt, int IcThermoTime ){
        this.IcThermoTime[LpCnt] = IcThermoTime;
    }

    /**
     * 室内冷房サーモ運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcCoolThermoTime 設定する室内冷房サーモ運転経過時間
     */
    public void setIcCoolThermoTime( int LpCnt, int IcCoolThermoTime ){
        this.IcCoolThermoTime[LpCnt] = IcCoolThermoTime;
    }

    /**
     * 室内暖房サーモ運転経過時間を設定します。
     * @param LpCnt 該当数
     * @param IcHeatThermoTime 設定する室内暖房サーモ運転経過時間
     */
    public void setIcHeatThermoTime( int LpCnt, int IcHeatThermoTime ){
        this.IcHeatThermoTime[LpCnt] = IcHeatThermoTime;
    }

    /**
     * 室内サーモON/OFF回数を設定します。
     * @param LpCnt 該当数
     * @param IcThermoStartStopCnt 設定する室内サーモON/OFF回数
     */
    public void setIcThermoStartStopCnt( int LpCnt, int IcThermoStartStopCnt ){
        this.IcThermoStartStopCnt[LpCnt] = IcThermoStartStopCnt;
    }

    /**
     * 室内機消費電力量を設定します。
     * @param LpCnt 該当数
     * @param IcSaveValue 設定する室内機消費電力量
     */
    public void setIcSaveValue( int LpCnt, int IcSaveValue ){
        this.IcSaveValue[LpCnt] = IcSaveValue;
    }

    /**
     * 室内離床時の冷房軒数消費電力量を設定します。
     * @param LpCnt 該当数
     * @param IcCoolSaveValue 設定する室内冷房離床時消費電力量
     */
    public void setIcCoolSaveValue( int LpCnt, int IcCoolSaveValue ){
        this.IcCoolSaveValue[LpCnt] = IcCoolSaveValue;
    }

    /**
     * 室内離床時の暖房軒数消費電力量を設定します。
     * @param LpCnt 該当数
     * @param IcHeatSaveValue 設定する室内暖房離床時消費電力量
     */
    public void setIcHeatSaveValue( int LpCnt, int IcHeatSaveValue ){
        this.IcHeatSaveValue[LpCnt] = IcHeatSaveValue;
    }

    /**
     * 室内離床時の消費電力を設定します。
     * @param LpCnt 該当数
     * @param IcPDElectricPower 設定する室内離床時消費電力
     */
    public void setIcPDElectricPower( int LpCnt, long IcPDElectricPower ){
        this.IcPDElectricPower[LpCnt] = IcPDElectricPower;
    }

    /**
     * 汎用入力ユニットコード1を設定します。
     * @param LpCnt 該当数
     * @param McpUnitCode1 設定する汎用入力ユニットコード1
     */
    public void setMcpUnitCode1( int LpCnt, int McpUnitCode1 ){
        this.McpUnitCode1[LpCnt] = McpUnitCode1;
    }

    /**
     * 汎用入力消費電力1を設定します。
     * @param LpCnt 該当数
     * @param McpElectricPower1 設定する汎用入力消費電力1
     */
    public void setMcpElectricPower1( int LpCnt, int McpElectricPower1 ){
        this.McpElectricPower1[LpCnt] = McpElectricPower1;
    }

    /**
     * 汎用入力ユニットコード2を設定します。
     * @param LpCnt 該当数
     * @param McpUnitCode2 設定する汎用入力ユニットコード2
     */
    public void setMcpUnitCode2( int LpCnt, int McpUnitCode2 ){
        this.McpUnitCode2[LpCnt] = McpUnitCode2;
    }

    /**
     * 汎用入力消費電力2を設定します。
     * @param LpCnt 該当数
     * @param McpElectricPower2 設定する汎用入力消費電力2
     */
    public void setMcpElectricPower2( int LpCnt, int McpElectricPower2 ){
        this.McpElectricPower2[LpCnt] = McpElectricPower2;
    }

    /**
     * 汎用入力ユニットコード3を設定します。
     * @param LpCnt 該当数
     * @param McpUnitCode3 設定する汎用入力ユニットコード3
     */
    public void setMcpUnitCode3( int LpCnt, int McpUnitCode3 ){
        this.McpUnitCode3[LpCnt] = McpUnitCode3;
    }

    /**
     * 汎用入力消費電力3を設定します。
     * @param LpCnt 該当数
     * @param McpElectricPower3 設定する汎用入力消費電力3
     */
    public void setMcpElectricPower3( int LpCnt, int McpElectricPower3 ){
        this.McpElectricPower3[LpCnt] = McpElectricPower3;
    }

    /**
     * 汎用入力ユニットコード4を設定します。
     * @param LpCnt 該当数
     * @param McpUnitCode4 設定する汎用入力ユニットコード4
     */
    public void setMcpUnitCode4( int LpCnt, int McpUnitCode4 ){
        this.McpUnitCode4[LpCnt] = McpUnitCode4;
    }

    /**
     * 汎用入力消費電力4を設定します。
     * @param LpCnt 該当数
     * @param McpElectricPower4 設定する汎用入力消費電力4
     */
    public void setMcpElectricPower4( int LpCnt, int McpElectricPower4 ){
        this.McpElectricPower4[LpCnt] = McpElectricPower4;
    }
}
