/*
 * Holds one sample of 21 int readings, taken together as a single record, and hands them back
 * through one getter per field. The constructor takes every value at once, in the same order the
 * fields are declared, and nothing changes them afterwards. Values are stored exactly as passed,
 * with no checks, scaling or unit conversion, so any meaning of a special value depends on the
 * caller.
 */
package belvinor.openduet.database;

public class EM5MinSmpData {
    /**
     * Each field is assigned once in the constructor, and the class has no setters, so a value
     * stays fixed for the life of the object.
     */
    private int OcElectricEnergy;    /** 電気積算値(消費電力量) **/
    private int OcOutTemp;            /** 室外温度 **/
    private int IcCoolSetTemp;        /** 冷房設定温度 **/
    private int IcHeatSetTemp;        /** 暖房設定温度 **/
    private int IcInTemp;            /** 室内温度 **/
    /**
     * The Mcp values come as four numbered pairs of unit code and power flag, so pair 3 is read
     * with getMcpUnitCode3 and getMcpElectricPower3.
     */
    private int McpUnitCode1;        /** 機器種別1 **/
    private int McpElectricPower1;    /** 電源OFF/ON **/
    private int McpUnitCode2;        /** 機器種別2 **/
    private int McpElectricPower2;    /** 電源OFF/ON **/
    private int McpUnitCode3;        /** 機器種別3 **/
    private int McpElectricPower3;    /** 電源OFF/ON **/
    private int McpUnitCode4;        /** 機器種別4 **/
    private int McpElectricPower4;    /** 電源OFF/ON **/
    /**
     * The Mct values come as two numbered pairs of unit code and temperature, in the same pattern
     * as the Mcp pairs.
     */
    private int MctUnitCode1;        /** 機器種別1 **/
    private int MctTemp1;            /** 集中コントローラ温度 **/
    private int MctUnitCode2;        /** 機器種別2 **/
    private int MctTemp2;            /** 集中コントローラ温度 **/
    /**
     * The Ahc values also come as two numbered pairs of unit code and temperature.
     */
    private int AhcUnitCode1;        /** 機器種別1 **/
    private int AhcTemp1;            /** 外調機温度 **/
    private int AhcUnitCode2;        /** 機器種別2 **/
    private int AhcTemp2;            /** 外調機温度 **/

    
    // コンストラクタ
    public EM5MinSmpData(
            int ocElectricEnergy,
            int ocOutTemp,
            int icCoolSetTemp,
            int icHeatSetTemp,
            int icInTemp,
            int mcpUnitCode1,
            int mcpElectricPower1,
            int mcpUnitCode2,
            int mcpElectricPower2,
            int mcpUnitCode3,
            int mcpElectricPower3,
            int mcpUnitCode4,
            int mcpElectricPower4,
            int mctUnitCode1,
            int mctTemp1,
            int mctUnitCode2,
            int mctTemp2,
            int ahcUnitCode1,
            int ahcTemp1,
            int ahcUnitCode2,
            int ahcTemp2){
        // Assignment is purely by position; because all 21 parameters are int, swapping two
        // arguments at a call site still compiles and quietly stores a reading in the wrong field.
        OcElectricEnergy = ocElectricEnergy;
        OcOutTemp = ocOutTemp;
        IcCoolSetTemp = icCoolSetTemp;
        IcHeatSetTemp = icHeatSetTemp;
        IcInTemp = icInTemp;
        McpUnitCode1 = mcpUnitCode1;
        McpElectricPower1 = mcpElectricPower1;
        McpUnitCode2 = mcpUnitCode2;
        McpElectricPower2 = mcpElectricPower2;
        McpUnitCode3 = mcpUnitCode3;
        McpElectricPower3 = mcpElectricPower3;
        McpUnitCode4 = mcpUnitCode4;
        McpElectricPower4 = mcpElectricPower4;
        MctUnitCode1 = mctUnitCode1;
        MctTemp1 = mctTemp1;
        MctUnitCode2 = mctUnitCode2;
        MctTemp2 = mctTemp2;
        AhcUnitCode1 = ahcUnitCode1;
        AhcTemp1 = ahcTemp1;
        AhcUnitCode2 = ahcUnitCode2;
        AhcTemp2 = ahcTemp2;
    }
    
    /**
     * Each getter returns its stored int unchanged.
     */
    public int getOcElectricEnergy(){
        return OcElectricEnergy;
    }
    
    public int getOcOutTemp(){
        return OcOutTemp;
    }
    
    public int getIcCoolSetTemp(){
        return IcCoolSetTemp;
    }
    
    public int getIcHeatSetTemp(){
        return IcHeatSetTemp;
    }
    
    public int getIcInTemp(){
        return IcInTemp;
    }
    
    public int getMcpUnitCode1(){
        return McpUnitCode1;
    }
    
    public int getMcpElectricPower1(){
        return McpElectricPower1;
    }
    
    public int getMcpUnitCode2(){
        return McpUnitCode2;
    }
    
    public int getMcpElectricPower2(){
        return McpElectricPower2;
    }
    
    public int getMcpUnitCode3(){
        return McpUnitCode3;
    }
    
    public int getMcpElectricPower3(){
        return McpElectricPower3;
    }
    
    public int getMcpUnitCode4(){
        return McpUnitCode4;
    }
    
    public int getMcpElectricPower4(){
        return McpElectricPower4;
    }
    
    public int getMctUnitCode1(){
        return MctUnitCode1;
    }
    
    public int getMctTemp1(){
        return MctTemp1;
    }
    
    public int getMctUnitCode2(){
        return MctUnitCode2;
    }
    
    public int getMctTemp2(){
        return MctTemp2;
    }
    
    public int getAhcUnitCode1(){
        return AhcUnitCode1;
    }
    
    public int getAhcTemp1(){
        return AhcTemp1;
    }
    
    public int getAhcUnitCode2(){
        return AhcUnitCode2;
    }
    
    /**
     * The last of the 21 getters, one for each field.
     */
    public int getAhcTemp2(){
        return AhcTemp2;
    }

}
