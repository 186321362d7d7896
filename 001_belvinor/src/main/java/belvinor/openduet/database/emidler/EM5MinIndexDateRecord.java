/*
 * Mutable pair of an int IndexNo and a long Date, both starting at 0, with plain accessors.
 */
package belvinor.openduet.database.emidler;

public class EM5MinIndexDateRecord {
	private int IndexNo = 0;
	private long Date = 0;

	public int getIndexNo() {
		return this.IndexNo;
	}
    public long getDate() {
    	return this.Date;
    }

    public void setIndexNo( int indexNo ) {
    	this.IndexNo = indexNo;
    }
    public void setDate( long date ) {
    	this.Date = date;
    }
}
