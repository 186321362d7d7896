/*
 * Holds one set of readings for a unit: alarm and demand status objects, a mode value, outdoor
 * temperature, pressures, temperatures, a frequency and a pre-alarm object. All fields are set
 * once by the protected constructor and never reassigned, so an instance is a read-only snapshot.
 * The alarm, demand and outdoor-temperature getters read through the held ErrorStatus,
 * DemandStatus and SensorTemp objects, while the other getters return stored values as they are.
 * isTargetModel lets callers check a UnitAttribute's model before building one.
 */
package belvinor.freezer.control;

public class FTOcUnitSmpData {
    private ErrorStatus ErrorStatusData;        //異常監視状態
    private DemandStatus DemandStatusData;       //デマンド機能状態
    private int Mode;                           //省エネモード
    private SensorTemp OutdoorTemp;      //外気温
    /**
     * The numeric readings from here on are boxed Integers, so each may be null, and their getters
     * return null unchanged.
     */
    private Integer PressLow;
    private Integer PressHigh;
    private Integer SaturationTempHigh;
    private Integer CondensingTemp;
    private Integer EvaporatingTemp;
    private Integer LiquidPipeTemp;
    private Integer DischargeTemp;
    private Integer SuctionTemp;
    private Integer Frequency;
    private PreAlarm PreAlarmData;              //仮異常
    
    protected FTOcUnitSmpData(ErrorStatus errorStatusData, DemandStatus demandStatusData, int mode,
    			SensorTemp outdoorTemp, Integer pressLow, Integer pressHigh,
    			Integer saturationTempHigh, Integer condensingTemp, Integer evaporatingTemp,
    			Integer liquidPipeTemp, Integer dischargeTemp, Integer suctionTemp,
    			Integer frequency, PreAlarm preAlarmData) {
        ErrorStatusData = errorStatusData;
        DemandStatusData = demandStatusData;
        Mode = mode;
        OutdoorTemp = outdoorTemp;
        PressLow = pressLow;
        PressHigh = pressHigh;
        SaturationTempHigh = saturationTempHigh;
        CondensingTemp = condensingTemp;
        EvaporatingTemp = evaporatingTemp;
        LiquidPipeTemp = liquidPipeTemp;
        DischargeTemp = dischargeTemp;
        SuctionTemp = suctionTemp;
        Frequency = frequency;
        PreAlarmData = preAlarmData;
    }
    
    /**
     * Returns true only when the model number is exactly 131; every other value gives false.
     */
    protected static boolean isTargetModel(UnitAttribute unitAttribute) {
        int model = unitAttribute.getModel();
        if (131 == model) {
            return true;
        }
        return false;
    }
    
    /**
     * getAlarm through getOutdoorTemp dereference ErrorStatusData, DemandStatusData or
     * OutdoorTemp, so those objects must be non-null when the getters are called; the returned
     * values come from the objects' own getters.
     */
    public boolean getAlarm() {
        return ErrorStatusData.getSign();
    }
    
    public int getAlarmLevel() {
        return ErrorStatusData.getLevel();
    }
    
    public int getDemandLevel() {
        return DemandStatusData.getLevel();
    }
    
    public int getDemandStatus() {
        return DemandStatusData.getStatus();
    }
    
    public int getDemandControl() {
        return DemandStatusData.getMode();
    }
    
    public int getMode() {
    	return Mode;
    }
    
    public Integer getOutdoorTemp() {
        return OutdoorTemp.getValue();
    }
    
    public Integer getPressLow() {
        return PressLow;
    }
    
    public Integer getPressHigh() {
        return PressHigh;
    }
    
    public Integer getSaturationTempHigh() {
        return SaturationTempHigh;
    }
    
    public Integer getCondensingTemp() {
        return CondensingTemp;
    }
    
    public Integer getEvaporatingTemp() {
        return EvaporatingTemp;
    }
    
    public Integer getLiquidPipeTemp() {
        return LiquidPipeTemp;
    }
    
    public Integer getDischargeTemp() {
        return DischargeTemp;
    }
    
    public Integer getSuctionTemp() {
        return SuctionTemp;
    }
    
    public Integer getFrequency() {
        return Frequency;
    }
    
    public PreAlarm getPreAlarm() {
        return PreAlarmData;
    }
}
