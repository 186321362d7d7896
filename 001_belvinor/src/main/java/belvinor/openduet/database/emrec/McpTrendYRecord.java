/*
 * Wraps four optional string values and converts them into an AttrRecord with Data1 to Data4
 * attributes, one for each non-null value, in that order. It inherits the static 12-slot
 * changeData helper from TrendYRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class McpTrendYRecord extends TrendYRecord {
	public final static String MCP_TREND_Y_RECORD   = "McpTrendYRecord";
	
	private final static String DATA1	= "Data1";
	private final static String DATA2	= "Data2";
	private final static String DATA3	= "Data3";
	private final static String DATA4	= "Data4";
	
	private String Data1;
	private String Data2;
	private String Data3;
	private String Data4;

	public McpTrendYRecord(String Data1, String Data2, String Data3, String Data4) {
		this.Data1 = Data1;
		this.Data2 = Data2;
		this.Data3 = Data3;
		this.Data4 = Data4;
	}

	/**
	 * A null value is left out rather than written empty, so the record holds zero to four
	 * attributes.
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord rec = new AttrRecord();
		
		if (Data1 != null) {
			rec.addElement(new Attr(DATA1, Data1));
		}
		if (Data2 != null) {
			rec.addElement(new Attr(DATA2, Data2));
		}
		if (Data3 != null) {
			rec.addElement(new Attr(DATA3, Data3));
		}
		if (Data4 != null) {
			rec.addElement(new Attr(DATA4, Data4));
		}

		return rec;	
	}
}
