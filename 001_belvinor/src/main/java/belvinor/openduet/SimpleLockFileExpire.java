package belvinor.openduet;

import java.util.Calendar;

/**
 * To process the store file.
 */
class SimpleLockFileExpire {
	/** Set the start of the period. **/
	private long Start;

	/** Set the end of the period. **/
	private long End;

	/** The length of the file of this format. **/
	public static final int FILE_LEN = (Long.SIZE / Byte.SIZE) * 2;

	/**
	 * Set the parameters of the period.
	 *
	 * @param start	the starting date of the period
	 * @param end	the end date of the period
	 */
	public SimpleLockFileExpire(long start, long end) {
		// Both values are milliseconds since the epoch.
		Start = start;
		End   = end;
	}

	/**
	 * Create the SimpleLockFileExpire Objects us from the stored files
	 *
	 * @param List	Buffer : store files
	 * @return SimpleLockFileExpire : Convenient facility in the latest state from the file read
	 */
	public static SimpleLockFileExpire createSimpleLockFileExpire(byte[] List) {
		// A byte widened to long is sign-extended, so each shift is masked. E.g. 0x80 becomes
		// 0xFFFFFFFFFFFFFF80, and the mask keeps only 0x80 at its position. An array shorter than
		// 16 gives null.
		try {
			// Bytes 0-7 hold Start, most significant byte first.
			long PostBitST =
				((((long) List[0]) << 56) & 0xFF00000000000000L) |
				((((long) List[1]) << 48) & 0x00FF000000000000L) |
				((((long) List[2]) << 40) & 0x0000FF0000000000L) |
				((((long) List[3]) << 32) & 0x000000FF00000000L) |
				((((long) List[4]) << 24) & 0x00000000FF000000L) |
				((((long) List[5]) << 16) & 0x0000000000FF0000L) |
				((((long) List[6]) << 8 ) & 0x000000000000FF00L) |
				((((long) List[7]) << 0 ) & 0x00000000000000FFL);
			// Bytes 8-15 hold End in the same order.
			long PostBitEd =
				((((long) List[8])  << 56) & 0xFF00000000000000L) |
				((((long) List[9])  << 48) & 0x00FF000000000000L) |
				((((long) List[10]) << 40) & 0x0000FF0000000000L) |
				((((long) List[11]) << 32) & 0x000000FF00000000L) |
				((((long) List[12]) << 24) & 0x00000000FF000000L) |
				((((long) List[13]) << 16) & 0x0000000000FF0000L) |
				((((long) List[14]) << 8 ) & 0x000000000000FF00L) |
				((((long) List[15]) << 0 ) & 0x00000000000000FFL);

			SimpleLockFileExpire slfe = new SimpleLockFileExpire(PostBitST, PostBitEd);

			return slfe;

		} catch (RuntimeException rtne) {
			return null;
		}
	}

	/**
	 * 16 bytes of data for storing files
	 *
	 * @return byte[] : Settings file style (Start + End bits post)
	 */
	public byte[] getFileStyle() {
		long st = Start;
		long ed  = End;

		// FILE_LEN is (64 / 8) * 2 = 16 bytes.
		byte[] bin = new byte[FILE_LEN];
		// Big-endian, the exact inverse of createSimpleLockFileExpire, so the file round-trips.
		bin[0] = (byte) ((st & 0xFF00000000000000L) >>> 56);
		bin[1] = (byte) ((st & 0x00FF000000000000L) >>> 48);
		bin[2] = (byte) ((st & 0x0000FF0000000000L) >>> 40);
		bin[3] = (byte) ((st & 0x000000FF00000000L) >>> 32);
		bin[4] = (byte) ((st & 0x00000000FF000000L) >>> 24);
		bin[5] = (byte) ((st & 0x0000000000FF0000L) >>> 16);
		bin[6] = (byte) ((st & 0x000000000000FF00L) >>> 8);
		bin[7] = (byte) ((st & 0x00000000000000FFL) >>> 0);

		bin[8]  = (byte) ((ed & 0xFF00000000000000L) >>> 56);
		bin[9]  = (byte) ((ed & 0x00FF000000000000L) >>> 48);
		bin[10] = (byte) ((ed & 0x0000FF0000000000L) >>> 40);
		bin[11] = (byte) ((ed & 0x000000FF00000000L) >>> 32);
		bin[12] = (byte) ((ed & 0x00000000FF000000L) >>> 24);
		bin[13] = (byte) ((ed & 0x0000000000FF0000L) >>> 16);
		bin[14] = (byte) ((ed & 0x000000000000FF00L) >>> 8);
		bin[15] = (byte) ((ed & 0x00000000000000FFL) >>> 0);

		return bin;
	}

	/**
	 * State of the task lock whether they are in effect can be determined from now on This also is determined from time: This means that judged by the installation machine. You might got an invalid determination of the time difference is More than a few minutes.
	 *
	 * @return boolean : If outside the range, the true;otherwise, the false
	 */
	public boolean isExpire() {

		// Both ends are inclusive. A clock set back before Start also reads as expired.
		long ctm = Calendar.getInstance().getTime().getTime();

		if ((Start <= ctm) && (ctm <= End)) {
			/** Lock the validity range of time. (I have not been canceled lock). **/
			return false;
		} else {
			/** Lock the validity range of time outside (Task is not locked). **/
			return true;
		}
	}
}
