/*
 * Mutable holder for one int MaxIndexNo, initially 0, with a plain getter and setter.
 */
package belvinor.openduet.database.emidler;

public class EM5MinMaxIndexRecord {
	private int MaxIndexNo = 0;

	public int getMaxIndexNo() {
		return this.MaxIndexNo;
	}
    public void setMaxIndexNo( int maxIndexNo ) {
    	this.MaxIndexNo = maxIndexNo;
    }
}
