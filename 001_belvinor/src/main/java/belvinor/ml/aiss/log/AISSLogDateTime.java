/*
 * Captures a date and time as six integer fields and packs it into a fixed 7-byte record: a
 * two-byte year, then month, day, hour, minute and second as unsigned bytes. Instances come from
 * now(), or from change(), which keeps today's date but takes the hour and minute from an
 * AISSMinuteOfDay with seconds set to zero; getNullBytes gives a placeholder of the same size for
 * a missing time.
 */
package belvinor.ml.aiss.log;

import java.util.Calendar;

import belvinor.ml.aiss.AISSMinuteOfDay;
import belvinor.ml.util.ByteBuf;

class AISSLogDateTime {
	/**
	 * The 2-byte year plus 5 single bytes; other log records size their buffers from this value.
	 */
	public static final int BYTES_LENGTH = 7;
	
	private int Year;
	private int Month;
	private int Day;
	private int Hour;
	private int Minute;
	private int Second;
	
	
	private AISSLogDateTime(int y, int m, int d, int h, int n, int s) {
		Year   = y;
		Month  = m;
		Day    = d;
		Hour   = h;
		Minute = n;
		Second = s;
	}
	
	public static AISSLogDateTime now() {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		// Calendar months are zero-based, so adding 1 stores January as 1.
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int h = c.get(Calendar.HOUR_OF_DAY);
		int n = c.get(Calendar.MINUTE);
		int s = c.get(Calendar.SECOND);
		return new AISSLogDateTime(y, m, d, h, n, s);
	}
	
	public static AISSLogDateTime change(AISSMinuteOfDay day) {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		int h = day.getHour();
		int n = day.getMinute();
		int s = 0;
		return new AISSLogDateTime(y, m, d, h, n, s);		
	}

	public static byte[] getNullBytes() {
		ByteBuf bb = new ByteBuf(BYTES_LENGTH);
		// Absence is marked by 32767, the largest short, in the year slot and 255 in each of the
		// five remaining bytes.
		bb.putShort((short) 32767)
		.putUByte(255).putUByte(255).putUByte(255).putUByte(255).putUByte(255);
		return bb.array();
	}
	
	public byte[] toBytes() {
		ByteBuf bb = new ByteBuf(BYTES_LENGTH);
		
		bb.putShort((short) Year)
		.putUByte(Month).putUByte(Day)
		.putUByte(Hour).putUByte(Minute).putUByte(Second);
		
		return bb.array();
	}
}
