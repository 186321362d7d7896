/*
 * Holds a lock window as start and end milliseconds and converts it to and from the 16-byte file
 * record, with bytes 0–7 for start and 8–15 for end, each big-endian. isExpire() compares the
 * window with the current clock, inclusive at both ends.
 */
package belvinor.fileupload;

import java.util.Calendar;

class SimpleLockFileExpire {
	/**
	 * Record length read and written by SimpleLockFile; it equals two longs.
	 */
	public static final int FILE_LEN = 16;

	private long Start;
	private long End;

	public SimpleLockFileExpire(long start,long end) {
		Start = start;
		End   = end;

	}

	public static SimpleLockFileExpire createSimpleLockFileExpire(byte[] buf) {
		try {
			// Each byte is sign-extended by the cast, so every mask after the first trims it to
			// its own eight bits, while ~0 widens to all ones and the shift alone places the top
			// byte. For bytes 01 02 … 08, start is 0x0102030405060708. A buffer shorter than 16
			// bytes throws and yields null.
			long start = ((((((((long)buf[0] << 56 &~0) | (long)buf[1] << 48 &0xff000000000000L) | (long)buf[2] << 40 &0xff0000000000L) | (long)buf[3] << 32 &0xff00000000L) | (long)buf[4] << 24 &0xff000000L) | (long)buf[5] << 16 &0xff0000L) | (long)buf[6] << 8 &0xff00L) | (long)buf[7] << 0 &0xffL;
			long end   = ((((((((long)buf[8] << 56  &~0) | (long)buf[9] << 48 &0xff000000000000L) | (long)buf[10] << 40 &0xff0000000000L) | (long)buf[11] << 32 &0xff00000000L) | (long)buf[12] << 24 &0xff000000L) | (long)buf[13] << 16 &0xff0000L) | (long)buf[14] << 8 &0xff00L) | (long)buf[15] << 0 &0xffL;
			return new SimpleLockFileExpire(start,end);
			
		} catch(RuntimeException e) { return null; }
	}

	public byte[] getFileStyle() {
		long start = Start;
		long end = End;
		byte[] buf = new byte[SimpleLockFileExpire.FILE_LEN];

		// Most significant byte first, matching createSimpleLockFileExpire: 0x0102030405060708
		// gives buf[0]=0x01 up to buf[7]=0x08.
		buf[0] = (byte)((start &~0) >>> 56);
		buf[1] = (byte)((start &0xff000000000000L) >>> 48);
		buf[2] = (byte)((start &0xff0000000000L) >>> 40);
		buf[3] = (byte)((start &0xff00000000L) >>> 32);
		buf[4] = (byte)((start &0xff000000L) >>> 24);
		buf[5] = (byte)((start &0xff0000L) >>> 16);
		buf[6] = (byte)((start &0xff00L) >>> 8);
		buf[7] = (byte)((start &0xffL) >>> 0);

		buf[8] = (byte)((end &~0) >>> 56);
		buf[9] = (byte)((end &0xff000000000000L) >>> 48);
		buf[10] = (byte)((end &0xff0000000000L) >>> 40);
		buf[11] = (byte)((end &0xff00000000L) >>> 32);
		buf[12] = (byte)((end &0xff000000L) >>> 24);
		buf[13] = (byte)((end &0xff0000L) >>> 16);
		buf[14] = (byte)((end &0xff00L) >>> 8);
		buf[15] = (byte)((end &0xffL) >>> 0);

		return buf;
	}

	public boolean isExpire() {
		long nowtime = Calendar.getInstance().getTime().getTime();

		// When End is below Start, no time falls in the window, so the record counts as expired.
		if( Start<=nowtime && nowtime<=End ) {
			return false;
		}
		return true;
	}
}
