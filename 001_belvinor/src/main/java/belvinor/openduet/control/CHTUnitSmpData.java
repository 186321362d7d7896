/*
 * Reads one unit's sample: a 24-byte header of flags and multi-byte fields, then sensor blocks of
 * CHTSensorSmpData.DATA_LEN bytes each. getSensorData cuts those blocks out into their own
 * objects. DATA_LEN of 80 fits the header plus four 14-byte blocks.
 */
package belvinor.openduet.control;

public class CHTUnitSmpData {
    /**
     * Size of the header before the first sensor block.
     */
    private static final int DATA_U_LEN = 24;
    protected static final int DATA_LEN = 80;
    private byte[] Data;

	protected CHTUnitSmpData(byte[] data) {
    	this.Data = data;
    }

	public byte getMierukaSW() {
		return this.Data[0];
	}

	public byte getDrive() {
		return this.Data[1];
	}

	public byte getDefrost() {
		return this.Data[2];
	}

	public byte getSprinkle() {
		return this.Data[3];
	}

	public byte getAlarm() {
		return this.Data[4];
	}

	public byte[] getOutdoorTemp() {
		return new byte[] {
				this.Data[5],
				this.Data[6]
				};
	}

	public byte[] getInletTemp() {
		return new byte[] {
				this.Data[7],
				this.Data[8]
				};
	}

	public byte[] getOutletTemp() {
		return new byte[] {
				this.Data[9],
				this.Data[10]
				};
	}

	public byte[] getPumpFrequency() {
		return new byte[] {
				this.Data[11],
				this.Data[12]
				};
	}

	public byte getDriveCapacity() {
		return this.Data[13];
	}

	public byte[] getCapacity() {
		return new byte[] {
				this.Data[14],
				this.Data[15],
				this.Data[16]
				};
	}

	public byte[] getElectricEnergy() {
		return new byte[] {
				this.Data[17],
				this.Data[18],
				this.Data[19]
				};
	}

	public byte[] getCop() {
		return new byte[] {
				this.Data[20],
				this.Data[21]
				};
	}

	public byte[] getFlowRate() {
		return new byte[] {
				this.Data[22],
				this.Data[23]
				};
	}

	public CHTSensorSmpData getSensorData(int no) {
		// Numbers start at 1: block 1 begins at 24, block 2 at 38 and block 4 at 66. If a block
		// runs past the array, arraycopy throws ArrayIndexOutOfBoundsException.
		int start = DATA_U_LEN + CHTSensorSmpData.DATA_LEN * (no - 1);
		byte [] btAry = new byte[CHTSensorSmpData.DATA_LEN];
    	// Copying gives the sensor object its own bytes.
    	System.arraycopy(this.Data, start, btAry, 0, CHTSensorSmpData.DATA_LEN);
		return new CHTSensorSmpData(btAry);
	}
}
