/*
 * Holds ten optional string values and turns them into an AttrRecord of name/value Attr pairs, one
 * for each non-null value, with an optional Address attribute at the end. Both public
 * getAttrRecord overloads pass into the private Integer version, and that version alone decides
 * whether the address is written. The values are fixed at construction, and the class inherits the
 * static 12-slot changeData helper from TrendYRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class IcTrendYRecord extends TrendYRecord {
	public final static String IC_TREND_Y_RECORD    = "IcTrendYRecord";
	
	/**
	 * The attribute name for the address, which is emitted only when a caller supplies an address.
	 */
	private final static String ADDRESS	= "Address";
	private final static String ELECTRIC_ENERGY_DATA	= "ElectricEnergyData";
	private final static String TARGET_ENERGY_DATA		= "TargetEnergyData";
	private final static String FAN_TIME_DATA			= "FanTimeData";
	private final static String THERMO_TIME_DATA		= "ThermoTimeData";
	private final static String SAVE_VALUE_DATA			= "SaveValueData";
	private final static String COOL_THERMO_TIME_DATA	= "CoolThermoTimeData";
	private final static String HEAT_THERMO_TIME_DATA	= "HeatThermoTimeData";
	private final static String COOL_SET_TEMP_DATA		= "CoolSetTempData";
	private final static String HEAT_SET_TEMP_DATA		= "HeatSetTempData";
	private final static String ROOM_TEMP_DATA			= "RoomTempData";
	
	/**
	 * Any of these fields may be null, and getAttrRecord then leaves out the matching attribute
	 * instead of writing an empty value.
	 */
	private String ElectricEnergyData;
	private String TargetEnergyData;
	private String FanTimeData;
	private String ThermoTimeData;
	private String SaveValueData;
	private String CoolThermoTimeData;
	private String HeatThermoTimeData;
	private String CoolSetTempData;
	private String HeatSetTempData;
	private String RoomTempData;

	public IcTrendYRecord(String ElectricEnergyData, String TargetEnergyData, String FanTimeData, String ThermoTimeData, String SaveValueData, String CoolThermoTimeData,
			String HeatThermoTimeData, String CoolSetTempData, String HeatSetTempData, String RoomTempData) {
		this.ElectricEnergyData = ElectricEnergyData;
		this.TargetEnergyData = TargetEnergyData;
		this.FanTimeData = FanTimeData;
		this.ThermoTimeData = ThermoTimeData;
		this.SaveValueData = SaveValueData;
		this.CoolThermoTimeData = CoolThermoTimeData;
		this.HeatThermoTimeData = HeatThermoTimeData;
		this.CoolSetTempData = CoolSetTempData;
		this.HeatSetTempData = HeatSetTempData;
		this.RoomTempData = RoomTempData;
	}

	/**
	 * Builds the record with no Address attribute. The null literal can bind only to the private
	 * Integer overload, because an int parameter cannot take null.
	 */
	public AttrRecord getAttrRecord() {
		return getAttrRecord(null);
	}

	/**
	 * Boxes the address so the private overload sees a non-null value and appends an Address
	 * attribute; for example, 5 becomes Address "5".
	 */
	public AttrRecord getAttrRecord(int address) {
		return getAttrRecord(new Integer(address));
	}

	/**
	 * Adds attributes in field order and skips null values. Address, when present, is always last.
	 * With every value null and no address, the returned record is empty.
	 */
	private AttrRecord getAttrRecord(Integer address) {
		AttrRecord rec = new AttrRecord();
		
		if (ElectricEnergyData != null) {
			rec.addElement(new Attr(ELECTRIC_ENERGY_DATA, ElectricEnergyData));
		}
		if (TargetEnergyData != null) {
			rec.addElement(new Attr(TARGET_ENERGY_DATA, TargetEnergyData));
		}
		if (FanTimeData != null) {
			rec.addElement(new Attr(FAN_TIME_DATA, FanTimeData));
		}
		if (ThermoTimeData != null) {
			rec.addElement(new Attr(THERMO_TIME_DATA, ThermoTimeData));
		}
		if (SaveValueData != null) {
			rec.addElement(new Attr(SAVE_VALUE_DATA, SaveValueData));
		}
		if (CoolThermoTimeData != null) {
			rec.addElement(new Attr(COOL_THERMO_TIME_DATA, CoolThermoTimeData));
		}
		if (HeatThermoTimeData != null) {
			rec.addElement(new Attr(HEAT_THERMO_TIME_DATA, HeatThermoTimeData));
		}
		if (CoolSetTempData != null) {
			rec.addElement(new Attr(COOL_SET_TEMP_DATA, CoolSetTempData));
		}
		if (HeatSetTempData != null) {
			rec.addElement(new Attr(HEAT_SET_TEMP_DATA, HeatSetTempData));
		}
		if (RoomTempData != null) {
			rec.addElement(new Attr(ROOM_TEMP_DATA, RoomTempData));
		}
		if (address != null) {
			rec.addElement(new Attr(ADDRESS, address.toString()));
		}
		return rec;	
	}
}
