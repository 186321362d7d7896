/*
 * Holds four optional strings and converts them into an AttrRecord of named attributes, one for
 * each non-null value, in constructor-parameter order. It inherits the static 12-slot changeData
 * helper from TrendYRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class OcTrendYRecord extends TrendYRecord {
	public final static String OC_TREND_Y_RECORD			= "OcTrendYRecord";
	
	private final static String ELECTRIC_ENERGY_DATA	= "ElectricEnergyData";
	private final static String ENERGY_ACTUAL_DATA		= "EnergyActualData";
	private final static String ENERGY_ESTIMATED_DATA	= "EnergyEstimatedData";
	/**
	 * The attribute name spells COP in capitals even though the field is CopData, so readers must
	 * use COPData.
	 */
	private final static String COP_DATA				= "COPData";
	
	private String ElectricEnergyData;
	private String EnergyActualData;
	private String EnergyEstimatedData;
	private String CopData;

	public OcTrendYRecord(String ElectricEnergyData, String EnergyActualData, String EnergyEstimatedData, String CopData) {
		this.ElectricEnergyData = ElectricEnergyData;
		this.EnergyActualData = EnergyActualData;
		this.EnergyEstimatedData = EnergyEstimatedData;
		this.CopData = CopData;
	}

	/**
	 * Null values are skipped rather than written empty, so the record holds zero to four
	 * attributes.
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord rec = new AttrRecord();
		
		if (ElectricEnergyData != null) {
			rec.addElement(new Attr(ELECTRIC_ENERGY_DATA, ElectricEnergyData));
		}
		if (EnergyActualData != null) {
			rec.addElement(new Attr(ENERGY_ACTUAL_DATA, EnergyActualData));
		}
		if (EnergyEstimatedData != null) {
			rec.addElement(new Attr(ENERGY_ESTIMATED_DATA, EnergyEstimatedData));
		}
		if (CopData != null) {
			rec.addElement(new Attr(COP_DATA, CopData));
		}
		return rec;	
	}
}
