/*
 * Holds five optional strings and converts them into an AttrRecord of named attributes, one for
 * each non-null value, in constructor-parameter order. The only behaviour it inherits is the
 * static 48-slot changeData helper from TrendDRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class OcTrendDRecord extends TrendDRecord {
	public final static String OC_TREND_D_RECORD			= "OcTrendDRecord";
	
	private final static String ELECTRIC_ENERGY_DATA	= "ElectricEnergyData";
	private final static String ENERGY_ACTUAL_DATA		= "EnergyActualData";
	private final static String ENERGY_ESTIMATED_DATA	= "EnergyEstimatedData";
	private final static String ELECTRIC_POWER_DATA		= "ElectricPowerData";
	/**
	 * The attribute name spells COP in capitals even though the field is CopData, so anything
	 * reading the record must use COPData.
	 */
	private final static String COP_DATA				= "COPData";
	
	private String ElectricEnergyData;
	private String EnergyActualData;
	private String EnergyEstimatedData;
	private String ElectricPowerData;
	private String CopData;

	public OcTrendDRecord(String ElectricEnergyData, String EnergyActualData, String EnergyEstimatedData, String ElectricPowerData, String CopData) {
		this.ElectricEnergyData = ElectricEnergyData;
		this.EnergyActualData = EnergyActualData;
		this.EnergyEstimatedData = EnergyEstimatedData;
		this.ElectricPowerData = ElectricPowerData;
		this.CopData = CopData;
	}

	/**
	 * Null values are skipped rather than written empty, so the record holds zero to five
	 * attributes. Unlike IcTrendYRecord, there is no variant that appends an address.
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
		if (ElectricPowerData != null) {
			rec.addElement(new Attr(ELECTRIC_POWER_DATA, ElectricPowerData));
		}
		if (CopData != null) {
			rec.addElement(new Attr(COP_DATA, CopData));
		}

		return rec;	
	}
}
