/*
 * Pairs a Calendar timestamp with a short reading, both set only through the constructor.
 */
package belvinor.openduet.database;

import java.util.Calendar;

public class MeasureTimeData {
	
	private Calendar Time;
	private short Data;
	
	public MeasureTimeData(Calendar time, short data) {
		Time = time;
		Data = data;
	}
	
	public Calendar getTime() {
	    return Time;
	}
	
	public short getData() {
	    return Data;
	}
}
