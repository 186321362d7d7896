/*
 * Parses a set-point record of this kind from a stream holding the inherited 6-byte storage
 * layout.
 */
package belvinor.ahcfx.database.schedulehc;

import java.io.ByteArrayInputStream;

class HcSchePYRecord extends HcSchePRecord {
	public static final String TAG_NAME = "HcSchePYRecord";

	public HcSchePYRecord(int hour, int minute, int setValueA, int setValueD) {
		super(hour, minute, setValueA, setValueD);
	}

	/**
	 * Null comes back for a nonzero lead byte or fewer than five following bytes; A is rebuilt
	 * high byte first as a signed short, and hour, minute and D are unsigned bytes.
	 */
	public static HcSchePYRecord create(ByteArrayInputStream in) {
		try {
			int u_00 = in.read();
			if (u_00 != 0x00) return (null);

			final int size = 5;
			byte[] challenge = new byte[size];
			if (in.read(challenge, 0, challenge.length) != challenge.length) return (null);

			int hour = challenge[0] & 0xFF;
			int minute = challenge[1] & 0xFF;
			short work1 = 0x0000;
			work1 |= (short) (((short) (challenge[2]) << 8) & 0xFF00);
			work1 |= (short) (((short) (challenge[3]) << 0) & 0x00FF);
			short SetValue = work1;
			int SetD = challenge[4] & 0xFF;

			return (new HcSchePYRecord(hour, minute, SetValue, SetD));
		} catch (RuntimeException e) {
			return (null);
		}
	}
}
