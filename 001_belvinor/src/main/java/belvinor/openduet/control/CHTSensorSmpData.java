/*
 * Holds one 14-byte sensor block and returns its fields as new raw byte arrays: two-byte values at
 * offsets 0, 2, 4 and 6, and three-byte values at 8 and 11.
 */
package belvinor.openduet.control;

public class CHTSensorSmpData {
    protected static final int DATA_LEN = 14;
    private byte[] Data;

	protected CHTSensorSmpData(byte[] data) {
    	// Keeps the caller's array rather than a copy, so later changes to it show through.
    	this.Data = data;
    }

	public byte[] getCompFrequency() {
		return new byte[] {
				this.Data[0],
				this.Data[1]
				};
	}

	public byte[] getFanFrequency() {
		return new byte[] {
				this.Data[2],
				this.Data[3]
				};
	}

	public byte[] getPressHigh() {
		return new byte[] {
				this.Data[4],
				this.Data[5]
				};
	}

	public byte[] getPressLow() {
		return new byte[] {
				this.Data[6],
				this.Data[7]
				};
	}

	public byte[] getCompDrivingTime() {
		return new byte[] {
				this.Data[8],
				this.Data[9],
				this.Data[10]
				};
	}

	public byte[] getCompStartupCount() {
		return new byte[] {
				this.Data[11],
				this.Data[12],
				this.Data[13]
				};
	}
}
