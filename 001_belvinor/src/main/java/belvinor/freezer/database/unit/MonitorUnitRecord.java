/*
 * Holds nineteen string readings for one unit and turns them into an XmlObject tagged
 * MonitorUnitRecord, with one attribute per reading. The constructor is the only place the fields
 * are assigned, so a record keeps the values it was built with. toXmlObject then copies them into
 * a new element in a fixed attribute order. No value is parsed, checked or converted anywhere in
 * the class.
 */
package belvinor.freezer.database.unit;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * Package-private, so only code in this package can build or read these records.
 */
class MonitorUnitRecord
{
	private static final String TAG_NAME = "MonitorUnitRecord";
	
	private static final String CONTROL_MODE = "ControlMode";
	private static final String DISCHARGE_TEMP = "DischargeTemp";
	private static final String SHELL_TEMP = "ShellTemp";
	private static final String OUTDOOR_TEMP = "OutdoorTemp";
	private static final String SUCTION_TEMP = "SuctionTemp";
	private static final String LIQUID_PIPE_TEMP = "LiquidPipeTemp";
	private static final String HIGH_PRESS = "HighPress";
	private static final String LOW_PRESS = "LowPress";
	private static final String DIRECT_CURRENT = "DirectCurrent";
	private static final String BUS_VOLTAGE = "BusVoltage";
	private static final String CONDENSATION_TEMP = "CondensationTemp";
	private static final String EVAPORATION_TEMP = "EvaporationTemp";
	private static final String ACCUMULATION_LEVEL = "AccumulationLevel";
	private static final String TARGET_CONDENSATION_TEMP = "TargetCondensationTemp";
	private static final String TARGET_EVAPORATION_TEMP = "TargetEvaporationTemp";
	private static final String COMP_FREQUENCY_TEMPORARY = "CompFrequencyTemporary";
	private static final String FAN = "Fan";
	private static final String COMP_FREQUENCY_REAL = "CompFrequencyReal";
	private static final String INJ_LEV_OPENING = "InjLevOpening";
	
	/**
	 * Each field is emitted under the tag constant with the matching name; adding a reading means
	 * adding a field, a constructor parameter, a constant and an addAttribute line together.
	 */
	private String
	ControlMode,
	DischargeTemp,
	ShellTemp,
	OutdoorTemp,
	SuctionTemp,
	LiquidPipeTemp,
	HighPress,
	LowPress,
	DirectCurrent,
	BusVoltage,
	CondensationTemp,
	EvaporationTemp,
	AccumulationLevel,
	TargetCondensationTemp,
	TargetEvaporationTemp,
	CompFrequencyTemporary,
	Fan,
	CompFrequencyReal,
	InjLevOpening;
	
	
	/**
	 * All nineteen parameters are Strings taken by position, so two arguments passed in the wrong
	 * order still compile and produce swapped attributes. Values, including null, are stored
	 * exactly as given.
	 */
	public MonitorUnitRecord(
		String ControlMode,
		String DischargeTemp,
		String ShellTemp,
		String OutdoorTemp,
		String SuctionTemp,
		String LiquidPipeTemp,
		String HighPress,
		String LowPress,
		String DirectCurrent,
		String BusVoltage,
		String CondensationTemp,
		String EvaporationTemp,
		String AccumulationLevel,
		String TargetCondensationTemp,
		String TargetEvaporationTemp,
		String CompFrequencyTemporary,
		String Fan,
		String CompFrequencyReal,
		String InjLevOpening )
	{
		this.ControlMode = ControlMode;
		this.DischargeTemp = DischargeTemp;
		this.ShellTemp = ShellTemp;
		this.OutdoorTemp = OutdoorTemp;
		this.SuctionTemp = SuctionTemp;
		this.LiquidPipeTemp = LiquidPipeTemp;
		this.HighPress = HighPress;
		this.LowPress = LowPress;
		this.DirectCurrent = DirectCurrent;
		this.BusVoltage = BusVoltage;
		this.CondensationTemp = CondensationTemp;
		this.EvaporationTemp = EvaporationTemp;
		this.AccumulationLevel = AccumulationLevel;
		this.TargetCondensationTemp = TargetCondensationTemp;
		this.TargetEvaporationTemp = TargetEvaporationTemp;
		this.CompFrequencyTemporary = CompFrequencyTemporary;
		this.Fan = Fan;
		this.CompFrequencyReal = CompFrequencyReal;
		this.InjLevOpening = InjLevOpening;
	}
	
	
	/**
	 * Builds a new element on every call, so changes made to a returned object do not affect this
	 * record or later calls.
	 */
	public XmlObject toXmlObject()
	{
		XmlObject monRecord = new XmlObject( TAG_NAME );
		
		// Attributes are added in declaration order, and this fixes their order in the resulting
		// element.
		monRecord.addAttribute( new Attribute( CONTROL_MODE, ControlMode ) );
		monRecord.addAttribute( new Attribute( DISCHARGE_TEMP, DischargeTemp ) );
		monRecord.addAttribute( new Attribute( SHELL_TEMP, ShellTemp ) );
		monRecord.addAttribute( new Attribute( OUTDOOR_TEMP, OutdoorTemp ) );
		monRecord.addAttribute( new Attribute( SUCTION_TEMP, SuctionTemp ) );
		monRecord.addAttribute( new Attribute( LIQUID_PIPE_TEMP, LiquidPipeTemp ) );
		monRecord.addAttribute( new Attribute( HIGH_PRESS, HighPress ) );
		monRecord.addAttribute( new Attribute( LOW_PRESS, LowPress ) );
		monRecord.addAttribute( new Attribute( DIRECT_CURRENT, DirectCurrent ) );
		monRecord.addAttribute( new Attribute( BUS_VOLTAGE, BusVoltage ) );
		monRecord.addAttribute( new Attribute( CONDENSATION_TEMP, CondensationTemp ) );
		monRecord.addAttribute( new Attribute( EVAPORATION_TEMP, EvaporationTemp ) );
		monRecord.addAttribute( new Attribute( ACCUMULATION_LEVEL, AccumulationLevel ) );
		monRecord.addAttribute( new Attribute( TARGET_CONDENSATION_TEMP, TargetCondensationTemp ) );
		monRecord.addAttribute( new Attribute( TARGET_EVAPORATION_TEMP, TargetEvaporationTemp ) );
		monRecord.addAttribute( new Attribute( COMP_FREQUENCY_TEMPORARY, CompFrequencyTemporary ) );
		monRecord.addAttribute( new Attribute( FAN, Fan ) );
		monRecord.addAttribute( new Attribute( COMP_FREQUENCY_REAL, CompFrequencyReal ) );
		monRecord.addAttribute( new Attribute( INJ_LEV_OPENING, InjLevOpening ) );

		return monRecord;
	}
	
}
