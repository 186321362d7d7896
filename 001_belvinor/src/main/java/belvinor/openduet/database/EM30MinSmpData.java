/*
 * Holds the twenty-one integer readings of a thirty-minute sample. Five of them are single values
 * and the rest come in pairs, each pairing a unit code with one reading. All values are set by the
 * constructor, are read only through getters and are never changed by the code shown.
 */
package belvinor.openduet.database;

public class EM30MinSmpData{
	//属性名
	private int OcElectricEnergy;
	private int OcOutTemp;
	private int IcCoolSetTemp;
	private int IcHeatSetTemp;
	private int IcInTemp;

	/**
	 * Four code and power pairs, numbered 1 to 4. Each power value belongs with the code of the
	 * same number, so the two must be read together.
	 */
	private int McpUnitCode1;
	private int McpElectricPower1;
	private int McpUnitCode2;
	private int McpElectricPower2;
	private int McpUnitCode3;
	private int McpElectricPower3;
	private int McpUnitCode4;
	private int McpElectricPower4;

	/**
	 * Two code and temperature pairs, numbered 1 and 2, matched by number like the four pairs
	 * above.
	 */
	private int MctUnitCode1;
	private int MctTemp1;
	private int MctUnitCode2;
	private int MctTemp2;

	/**
	 * Two more code and temperature pairs, again matched by their number.
	 */
	private int AhcUnitCode1;
	private int AhcTemp1;
	private int AhcUnitCode2;
	private int AhcTemp2;

	//コンストラクタ
	public EM30MinSmpData(int arg_OcElectricEnergy , int arg_OcOutTemp , int arg_IcCoolSetTemp , int arg_IcHeatSetTemp , int arg_IcInTemp , int arg_McpUnitCode1 ,
			int arg_McpElectricPower1 , int arg_McpUnitCode2 , int arg_McpElectricPower2 , int arg_McpUnitCode3 , int arg_McpElectricPower3 , int arg_McpUnitCode4 ,
			int arg_McpElectricPower4 , int arg_MctUnitCode1 , int arg_MctTemp1 , int arg_MctUnitCode2 , int arg_MctTemp2 , int arg_AhcUnitCode1 ,
			int arg_AhcTemp1 , int arg_AhcUnitCode2 , int arg_AhcTemp2 )
	{
		// The constructor arguments alternate code and value inside each group, in the order the
		// fields are declared. Because every argument is an int, a misplaced argument still
		// compiles but pairs a value with the wrong code.
		OcElectricEnergy = arg_OcElectricEnergy;
		OcOutTemp = arg_OcOutTemp;
		IcCoolSetTemp = arg_IcCoolSetTemp;
		IcHeatSetTemp = arg_IcHeatSetTemp;
		IcInTemp = arg_IcInTemp;

		McpUnitCode1 = arg_McpUnitCode1;
		McpElectricPower1 = arg_McpElectricPower1;
		McpUnitCode2 = arg_McpUnitCode2;
		McpElectricPower2 = arg_McpElectricPower2;
		McpUnitCode3 = arg_McpUnitCode3;
		McpElectricPower3 = arg_McpElectricPower3;
		McpUnitCode4 = arg_McpUnitCode4;
		McpElectricPower4 = arg_McpElectricPower4;

		MctUnitCode1 = arg_MctUnitCode1;
		MctTemp1 = arg_MctTemp1;
		MctUnitCode2 = arg_MctUnitCode2;
		MctTemp2 = arg_MctTemp2;

		AhcUnitCode1 = arg_AhcUnitCode1;
		AhcTemp1 = arg_AhcTemp1;
		AhcUnitCode2 = arg_AhcUnitCode2;
		AhcTemp2 = arg_AhcTemp2;
	}

	//属性値返却機構
	public int getOcElectricEnergy()
	{
		return OcElectricEnergy;
	}

	public int getOcOutTemp()
	{
		return OcOutTemp;
	}

	public int getIcCoolSetTemp()
	{
		return IcCoolSetTemp;
	}

	public int getIcHeatSetTemp()
	{
		return IcHeatSetTemp;
	}

	public int getIcInTemp()
	{
		return IcInTemp;
	}

	//Mcp
	public int getMcpUnitCode1()
	{
		// These getters come in the same code and value pairs as the fields and return raw values
		// without any scaling or range check.
		return McpUnitCode1;
	}

	public int getMcpElectricPower1()
	{
		return McpElectricPower1;
	}

	public int getMcpUnitCode2()
	{
		return McpUnitCode2;
	}

	public int getMcpElectricPower2()
	{
		return McpElectricPower2;
	}

	public int getMcpUnitCode3()
	{
		return McpUnitCode3;
	}

	public int getMcpElectricPower3()
	{
		return McpElectricPower3;
	}

	public int getMcpUnitCode4()
	{
		return McpUnitCode4;
	}

	public int getMcpElectricPower4()
	{
		return McpElectricPower4;
	}

	//Mct
	public int getMctUnitCode1()
	{
		return MctUnitCode1;
	}

	public int getMctTemp1()
	{
		return MctTemp1;
	}

	public int getMctUnitCode2()
	{
		return MctUnitCode2;
	}

	public int getMctTemp2()
	{
		return MctTemp2;
	}

	//Ahc
	public int getAhcUnitCode1()
	{
		// The last group of getters, for the final two code and temperature pairs.
		return AhcUnitCode1;
	}

	public int getAhcTemp1()
	{
		return AhcTemp1;
	}

	public int getAhcUnitCode2()
	{
		return AhcUnitCode2;
	}

	public int getAhcTemp2()
	{
		return AhcTemp2;
	}

}
