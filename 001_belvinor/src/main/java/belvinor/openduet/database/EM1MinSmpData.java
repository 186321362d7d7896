/*
 * Holds twelve integer readings of a one-minute sample. All values are set once by the constructor
 * and only read back by getters, since no method shown changes them. No range check or conversion
 * happens here, so the values come back exactly as they were given.
 */
package belvinor.openduet.database;

public class EM1MinSmpData{
	//属性名
	private int ElectricPower;
	private int Efficiency;
	private int FanTime;
	private int CoolFanTime;
	private int HeatFanTime;
	private int ThermoTime;
	private int CoolThermoTime;
	private int HeatThermoTime;
	private int ThermoStartStopCnt;
	private int SaveValue;
	private int CoolSaveValue;
	private int HeatSaveValue;

	//コンストラクタ
	public EM1MinSmpData(int arg_ElectricPower , int arg_Efficiency , int arg_FanTime , int arg_CoolFanTime , int arg_HeatFanTime , int arg_ThermoTime ,
			int arg_CoolThermoTime , int arg_HeatThermoTime , int arg_ThermoStartStopCnt , int arg_SaveValue  , int arg_CoolSaveValue  , int arg_HeatSaveValue)
	{
		// All twelve arguments are int and positional, so passing two of them in the wrong order
		// still compiles and swaps the stored values silently.
		ElectricPower = arg_ElectricPower;
		Efficiency = arg_Efficiency;
		FanTime = arg_FanTime;
		CoolFanTime = arg_CoolFanTime;
		HeatFanTime = arg_HeatFanTime;
		ThermoTime = arg_ThermoTime;
		CoolThermoTime = arg_CoolThermoTime;
		HeatThermoTime = arg_HeatThermoTime;
		ThermoStartStopCnt = arg_ThermoStartStopCnt;
		SaveValue = arg_SaveValue;
		CoolSaveValue = arg_CoolSaveValue;
		HeatSaveValue = arg_HeatSaveValue;
	}

	//属性値返却機構
	public int getElectricPower()
	{
		// Getters return the stored value unchanged; any formatting or range checking has to be
		// done by the caller.
		return ElectricPower;
	}

	public int getEfficiency()
	{
		return Efficiency;
	}

	public int getFanTime()
	{
		return FanTime;
	}

	public int getCoolFanTime()
	{
		return CoolFanTime;
	}

	public int getHeatFanTime()
	{
		return HeatFanTime;
	}

	public int getThermoTime()
	{
		return ThermoTime;
	}

	public int getCoolThermoTime()
	{
		return CoolThermoTime;
	}

	public int getHeatThermoTime()
	{
		return HeatThermoTime;
	}

	public int getThermoStartStopCnt()
	{
		return ThermoStartStopCnt;
	}

	public int getSaveValue()
	{
		return SaveValue;
	}

	public int getCoolSaveValue()
	{
		return CoolSaveValue;
	}

	public int getHeatSaveValue()
	{
		return HeatSaveValue;
	}

}
