/*
 * Copies up to 11 reply bytes and reads fixed offsets: bytes 2 to 5 as a four-part address, and
 * bytes 6, 8, 9 and 10 as unsigned values.
 */
package belvinor.openduet.control;

public class AeSysInfo {
    protected static final int DATA_LEN = 11;
    private byte[] Data = new byte[DATA_LEN];

	protected AeSysInfo(byte[] data) {
		// A shorter input leaves the trailing bytes zero, so getters return 0 instead of failing.
		int len = Math.min(data.length, DATA_LEN);
		System.arraycopy(data, 0, Data, 0, len);
	}

	public short[] getConnectionIP() {
		// If all four address bytes are zero, null is returned.
		if((Data[2] == 0) && (Data[3] == 0) && (Data[4] == 0) && (Data[5] == 0)){
			return null;
		}
		short[] ips = new short[4];
		ips[0] = (short)(Data[2] & 0xff);
		ips[1] = (short)(Data[3] & 0xff);
		ips[2] = (short)(Data[4] & 0xff);
		ips[3] = (short)(Data[5] & 0xff);
		return ips;
	}

	public int getMnetAdrs() {
		return Data[6] & 0xff;
	}

	public int getProhibit() {
		return Data[8] & 0xff;
	}

	public int getExternal() {
		return Data[9] & 0xff;
	}

	public int getExOutput() {
		return Data[10] & 0xff;
	}
}
