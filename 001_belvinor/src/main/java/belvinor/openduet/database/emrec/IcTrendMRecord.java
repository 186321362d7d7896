/*
 * Holds ten strings fixed at construction: the nine daily Ic values plus TargetEnergyData. It
 * renders them as an AttrRecord through the same two public entry points and one private builder
 * as the daily record. Omitting the address, or passing null for a field, removes that attribute.
 * Every other attribute keeps a fixed order, with Address last.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * IU§ijƒNƒ‰ƒXj‚ÌTrendMRecord
 */
public class IcTrendMRecord extends TrendMRecord {	/**
	 * ƒŒƒR[ƒhƒlƒp[ƒ€
	 */
	public final static String IC_TREND_M_RECORD = "IcTrendMRecord";
	/**
	 * The keys equal the field names, and TargetEnergyData sits second, matching its position in
	 * the constructor.
	 */
	private final static String ADDRESS = "Address";
	private final static String ELECTRIC_ENERGY_DATA = "ElectricEnergyData";
	private final static String TARGET_ENERGY_DATA = "TargetEnergyData";
	private final static String FAN_TIME_DATA = "FanTimeData";
	private final static String THERMO_TIME_DATA = "ThermoTimeData";
	private final static String SAVE_VALUE_DATA = "SaveValueData";
	private final static String COOL_THERMO_TIME_DATA = "CoolThermoTimeData";
	private final static String HEAT_THERMO_TIME_DATA = "HeatThermoTimeData";
	private final static String COOL_SET_TEMP_DATA = "CoolSetTempData";
	private final static String HEAT_SET_TEMP_DATA = "HeatSetTempData";
	private final static String ROOM_TEMP_DATA = "RoomTempData";
	
	/**
	 * All values are plain strings stored as passed; no conversion or validation happens in this
	 * class.
	 */
	private String ElectricEnergyData;			//“d—Í—Êƒõ[f[^     (WORD 4”Br‹¤—pj
	private String TargetEnergyData;			//–Ú•W“d—Í—Ê§Œêikint—pj
	private String FanTimeData;					//ˆ¹‘‚‰ñ“]‘ƒõ[f[^  (WORD 8”Br‹¤—pj
	private String ThermoTimeData;				//Às˜^ƒõ[f[^   (WORD 8”Br‹¤—pj
	private String SaveValueData;				//ƒZ[ƒuƒf[^     (WORD 1”Br‹¤—pj
	private String CoolThermoTimeData;			//—ãŠ‹òË˜^ƒõ[f[^(curb 1”Br
	private String HeatThermoTimeData;			//‰ŠÀs˜^ƒõ[f[^(curb 1”Br
	private String CoolSetTempData;			//—ãŠ‹Ý’èâ“xƒõ[f[^(WORD 1”Br
	private String HeatSetTempData;			//‰ŠÝ’èâ“xƒõ[f[^(WORD 1”Br
	private String RoomTempData;			//ˆæ‰·ƒõ[f[^    (WORD 1”Br
		
	/**
	 * ƒRƒ“ƒXƒgƒ‰ƒNƒ^
	 * @param electricEnergyData
	 * @param targetEnergyData
	 * @param fanTimeData
	 * @param thermoTimeData
	 * @param saveValueData
	 * @param coolThermoTimeData
	 * @param heatThermoTimeData
	 * @param coolSetTempData
	 * @param heatSetTempData
	 * @param roomTempData
	 */
	public IcTrendMRecord( String electricEnergyData, String targetEnergyData,String fanTimeData,
	       	String thermoTimeData,String saveValueData,String coolThermoTimeData,String heatThermoTimeData,
	       	String coolSetTempData,String heatSetTempData,String roomTempData ) {
		
		// The constructor takes ten strings in the same order as the builder emits them. Swapping
		// two arguments silently swaps the values under their keys, because every parameter has
		// the same type.
		this.ElectricEnergyData = electricEnergyData;
		this.TargetEnergyData = targetEnergyData;
		this.FanTimeData = fanTimeData;
		this.ThermoTimeData = thermoTimeData;
		this.SaveValueData = saveValueData;
		this.CoolThermoTimeData = coolThermoTimeData;
		this.HeatThermoTimeData = heatThermoTimeData;
		this.CoolSetTempData = coolSetTempData;
		this.HeatSetTempData = heatSetTempData;
		this.RoomTempData = roomTempData;
		
	}
	
	/**
	 * “ü—Í‚ª–³‚¢ê‡‚Ì”ÍŒÀÆ‰ğ“š
	 * 
	 */
	public AttrRecord getAttrRecord() {
		// The null literal binds only to the Integer overload, so this path adds no Address
		// attribute.
		return this.getAttrRecord(null);
	}
	
	/**
	 * “ü—Í‚ª‚ ‚éê‡‚Ì”ÍŒÀÆ‰ğ“š
	 * 
	 * @param address
	 *            “ü—Í
	 */
	public AttrRecord getAttrRecord(int address) {
		// Boxing keeps a zero or negative address distinct from "no address"; for example, -1
		// yields Address "-1".
		return this.getAttrRecord( new Integer(address) );
	}
	
	/**
	 * ”ÍŒÀÆ‰ğ“š‚ğì¬‚·‚é
	 * 
	 * @param address
	 *            “ü—›AaddressƒpƒPƒbƒgI/T‚©‚ç‚ÌˆøÌƒf[^
	 * @return ”ÍŒÀÆ‰ğ“š
	 */
	private AttrRecord getAttrRecord(Integer address) {
		// A new AttrRecord is built per call, so changes a caller makes to it never reach this
		// object's fields.
		AttrRecord tempRec = new AttrRecord();
		
		// Each non-null field adds one attribute. With only ElectricEnergyData and RoomTempData
		// set and address 5, the record holds those two attributes in that order, then Address
		// "5".
		if( this.ElectricEnergyData != null){
			tempRec.addElement( new Attr(ELECTRIC_ENERGY_DATA, this.ElectricEnergyData) );
		}
		if( this.TargetEnergyData != null){
			tempRec.addElement( new Attr(TARGET_ENERGY_DATA, this.TargetEnergyData) );
		}
		if( this.FanTimeData != null){
			tempRec.addElement( new Attr(FAN_TIME_DATA, this.FanTimeData) );
		}
		if( this.ThermoTimeData != null){
			tempRec.addElement( new Attr(THERMO_TIME_DATA, this.ThermoTimeData) );
		}
		if( this.SaveValueData != null){
			tempRec.addElement( new Attr(SAVE_VALUE_DATA, this.SaveValueData) );
		}
		if( this.CoolThermoTimeData != null){
			tempRec.addElement( new Attr(COOL_THERMO_TIME_DATA, this.CoolThermoTimeData) );
		}
		if( this.HeatThermoTimeData != null){
			tempRec.addElement( new Attr(HEAT_THERMO_TIME_DATA, this.HeatThermoTimeData) );
		}
		if( this.CoolSetTempData != null){
			tempRec.addElement( new Attr(COOL_SET_TEMP_DATA, this.CoolSetTempData) );
		}
		if( this.HeatSetTempData != null){
			tempRec.addElement( new Attr(HEAT_SET_TEMP_DATA, this.HeatSetTempData) );
		}
		if( this.RoomTempData != null){
			tempRec.addElement( new Attr(ROOM_TEMP_DATA, this.RoomTempData) );
		}
		// Address is always the final attribute when present.
		if( address != null){
			tempRec.addElement( new Attr(ADDRESS, address.toString()) );
		}
		return tempRec;
	}
	
}
