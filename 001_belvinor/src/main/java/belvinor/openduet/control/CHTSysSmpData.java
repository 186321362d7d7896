/*
 * Reads a 33-byte system sample in place and returns each field undecoded. A field is either one
 * raw byte or a new array of its bytes in stored order. Single bytes sit at offsets 0 to 3 and 8
 * to 12, and multi-byte fields fill 4 to 7 and 13 to 32.
 */
package belvinor.openduet.control;

public class CHTSysSmpData {
    protected static final int DATA_LEN = 33;
    private byte[] Data;

	protected CHTSysSmpData(byte[] data) {
    	// Stores the caller's array directly with no length check, so a getter throws
    	// ArrayIndexOutOfBoundsException when its offset lies past the end.
    	this.Data = data;
    }

	public byte getMierukaSW() {
		return this.Data[0];
	}

	public byte getDrive() {
		return this.Data[1];
	}

	public byte getMode() {
		return this.Data[2];
	}

	public byte getSnowFanMode() {
		return this.Data[3];
	}

	public byte[] getCoolingSetTemp() {
		return new byte [] {
				this.Data[4],
				this.Data[5]
				};
	}

	public byte[] getHeatingSetTemp() {
		return new byte [] {
				this.Data[6],
				this.Data[7]
				};
	}

	public byte getDrivingUnitCount() {
		return this.Data[8];
	}

	public byte getUnitCount() {
		return this.Data[9];
	}

	public byte getDemandState() {
		return this.Data[10];
	}

	public byte getCriticalAlarm() {
		return this.Data[11];
	}

	public byte getAlarm() {
		return this.Data[12];
	}

	public byte[] getInletTemp() {
		return new byte[] {
				this.Data[13],
				this.Data[14]
				};
	}

	public byte[] getOutletTemp() {
		return new byte[] {
				this.Data[15],
				this.Data[16]
				};
	}

	public byte[] getCapacity() {
		return new byte[] {
				this.Data[17],
				this.Data[18],
				this.Data[19],
				this.Data[20]
				};
	}

	public byte[] getElectricEnergy() {
		return new byte[] {
				this.Data[21],
				this.Data[22],
				this.Data[23],
				this.Data[24]
				};
	}

	/**
	 * Five bytes, offsets 25 to 29, the widest field here.
	 */
	public byte[] getCop() {
		return new byte[] {
				this.Data[25],
				this.Data[26],
				this.Data[27],
				this.Data[28],
				this.Data[29]
				};
	}

	public byte[] getFlowRate() {
		return new byte[] {
				this.Data[30],
				this.Data[31],
				this.Data[32]
				};
	}
}
