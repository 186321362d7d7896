/*
 * Holds a year, month, day and number and renders them as a four-attribute record for an XML
 * table.
 */
package belvinor.openduet.database;

public class EnergyDemandIndexRecord

{
	public static final String ENERGY_DEMAND_INDEX_RECORD = "EnergyDemandIndexRecord";
	public static final String YEAR	= "Year";
	public static final String MONTH	= "Month";
	public static final String DAY	= "Day";
	public static final String NO	= "No";

	private int Year;
	private int Month;
	private int Day;
	private int No;

	public EnergyDemandIndexRecord(int year, int month, int day, int no){

		Year	= year;
		Month	= month;
		Day		= day;
		No		= no;
	}

	/**
	 * Delegates to the static builder with this object's fields.
	 */
	public AttrRecord getAttrRecord(){
		return(EnergyDemandIndexRecord.getAttrRecord(this.Year, this.Month, this.Day, this.No));
	}

	/**
	 * Attributes come out as Year, Month, Day, No, each a plain decimal string with no zero
	 * padding, so month 3 gives "3".
	 */
	private static AttrRecord getAttrRecord(int year, int month, int day, int no) {
		AttrRecord recordwk = new AttrRecord();
		recordwk.addElement(new Attr(EnergyDemandIndexRecord.YEAR,		Integer.toString(year)));
		recordwk.addElement(new Attr(EnergyDemandIndexRecord.MONTH,	Integer.toString(month)));
		recordwk.addElement(new Attr(EnergyDemandIndexRecord.DAY,	Integer.toString(day)));
		recordwk.addElement(new Attr(EnergyDemandIndexRecord.NO,		Integer.toString(no)));

		return(recordwk);
	}

}
