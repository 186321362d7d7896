/*
 * Holds one slice of a data file, its name with first and last slot, and renders it as an
 * attribute record for an XML table.
 */
package belvinor.openduet.database;

import java.io.Serializable;

public class EnergyCsvRecord implements Serializable {
	public static final String ENERGY_CSV_RECORD = "EnergyCsvRecord";
	public static final String FILENAME		= "FileName";
	public static final String START_INDEX	= "StartIndex";
	public static final String END_INDEX	= "EndIndex";

	private String fileName;
	private int startNo;
	private int endNo;

	public EnergyCsvRecord(String fileName, int startNo, int endNo){
		this.fileName = fileName;
		this.startNo = startNo;
		this.endNo = endNo;
	}

	/**
	 * Attributes come out as FileName, StartIndex, EndIndex, with the slots as decimal strings.
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord recordwk = new AttrRecord();
		recordwk.addElement(new Attr(EnergyCsvRecord.FILENAME, this.fileName));
		recordwk.addElement(new Attr(EnergyCsvRecord.START_INDEX, Integer.toString(this.startNo)));
		recordwk.addElement(new Attr(EnergyCsvRecord.END_INDEX, Integer.toString(this.endNo)));

		return(recordwk);
	}

}
