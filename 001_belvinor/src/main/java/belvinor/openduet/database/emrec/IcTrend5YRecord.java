/*
 * Holds eight strings fixed at construction, starting with Year and TargetEnergyData, and renders
 * them as an AttrRecord. Both public getAttrRecord forms funnel into one private builder. The
 * no-argument form adds no Address, while the int form appends the address last. Null fields are
 * skipped, so callers choose which attributes appear.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * IU§ijƒNƒ‰ƒXj‚ÌTrend5YRecord
 */
public class IcTrend5YRecord{	/**
	 * ƒŒƒR[ƒhƒlƒp[ƒ€
	 */
	public final static String IC_TREND_5Y_RECORD = "IcTrend5YRecord";
	/**
	 * Each data key equals its field name; Address appears only when an address is supplied.
	 */
	private final static String ADDRESS = "Address";
	private final static String YEAR = "Year";
	private final static String ELECTRIC_ENERGY_DATA = "ElectricEnergyData";
	private final static String TARGET_ENERGY_DATA = "TargetEnergyData";
	private final static String FAN_TIME_DATA = "FanTimeData";
	private final static String THERMO_TIME_DATA = "ThermoTimeData";
	private final static String SAVE_VALUE_DATA = "SaveValueData";
	private final static String COOL_THERMO_TIME_DATA = "CoolThermoTimeData";
	private final static String HEAT_THERMO_TIME_DATA = "HeatThermoTimeData";
	
	/**
	 * Values are kept as the strings passed in; nothing here parses or checks them.
	 */
	private String Year;
	private String ElectricEnergyData;			//“d—Í—Êƒõ[f[^(WORD 4”Br‹¤—pj
	private String TargetEnergyData;			//–Ú•W“d—Í—Êikint—pj
	private String FanTimeData;					//ˆ¹‘‚‰ñ“]‘ƒõ[f[^(WORD 8”Br‹¤—pj
	private String ThermoTimeData;				//Às˜^ƒõ[f[^(WORD 8”Br‹¤—pj
	private String SaveValueData;				//ƒZ[ƒuƒf[^(WORD 1”Br‹¤—pj
	private String CoolThermoTimeData;			//—ãŠ‹òË˜^ƒõ[f[^(int –ˆŒ 1”Br
	private String HeatThermoTimeData;			//‰ŠÀs˜^ƒõ[f[^(int –ˆŒ 1”Br
	/**
	 * ƒRƒ“ƒXƒgƒ‰ƒNƒ^
	 * @param year
	 * @param electricEnergyData
	 * @param targetEnergyData
	 * @param fanTimeData
	 * @param thermoTimeData
	 * @param saveValueData
	 * @param coolThermoTimeData
	 * @param heatThermoTimeData
	 */
	public IcTrend5YRecord( String year ,String electricEnergyData, String targetEnergyData,String fanTimeData,
	       	String thermoTimeData,String saveValueData,String coolThermoTimeData,String heatThermoTimeData) {
		
		// Arguments are stored as is; a null makes the matching attribute absent from every record
		// built later.
		this.Year= year;
		this.ElectricEnergyData = electricEnergyData;
		this.TargetEnergyData = targetEnergyData;
		this.FanTimeData = fanTimeData;
		this.ThermoTimeData = thermoTimeData;
		this.SaveValueData = saveValueData;
		this.CoolThermoTimeData = coolThermoTimeData;
		this.HeatThermoTimeData = heatThermoTimeData;
	}
	
	/**
	 * “ü—Í‚ª–³‚¢ê‡‚Ì”ÍŒÀÆ‰ğ“š
	 * 
	 */
	public AttrRecord getAttrRecord() {
		// The null literal cannot match the int overload, so it resolves to the Integer builder.
		// Adding another single-reference-parameter overload would make this call ambiguous.
		return this.getAttrRecord(null);
	}
	
	/**
	 * “ü—Í‚ª‚ ‚éê‡‚Ì”ÍŒÀÆ‰ğ“š
	 * 
	 * @param address
	 *            “ü—Í
	 */
	public AttrRecord getAttrRecord(int address) {
		// Boxing lets the builder tell a supplied address from none, so address 0 still yields
		// Address "0".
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
		// A new record is built per call, in the order Year, energy, target, fan, thermo, save,
		// cool, heat, then Address; with all fields null and no address, it is empty.
		AttrRecord tempRec = new AttrRecord();
		
		if( this.Year != null){
			tempRec.addElement( new Attr(YEAR, this.Year) );
		}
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
		// The address is written as decimal text, so 37 becomes "37" and -5 becomes "-5".
		if( address != null){
			tempRec.addElement( new Attr(ADDRESS, address.toString()) );
		}
		return tempRec;
	}
	
}
