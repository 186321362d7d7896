/*
 * Holds two optional strings and emits Data1 and Data2 attributes for the non-null ones, in that
 * order. The 31-slot changeData helper comes from TrendMRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class MctTrendMRecord extends TrendMRecord {
	public final static String MCT_TREND_M_RECORD   = "MctTrendMRecord";
	
	private final static String DATA1	= "Data1";
	private final static String DATA2	= "Data2";
	
	private String Data1;
	private String Data2;

	public MctTrendMRecord(String Data1, String Data2) {
		this.Data1 = Data1;
		this.Data2 = Data2;
	}

	/**
	 * With both values null, the returned record is empty.
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord rec = new AttrRecord();
		
		if (Data1 != null) {
			rec.addElement(new Attr(DATA1, Data1));
		}
		if (Data2 != null) {
			rec.addElement(new Attr(DATA2, Data2));
		}

		return rec;	
	}
}
