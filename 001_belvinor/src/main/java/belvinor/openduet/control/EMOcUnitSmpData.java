/*
 * Decodes a 15-byte sample: three big-endian 32-bit values at offsets 0, 4 and 8, a signed 16-bit
 * value at 12, and one unsigned byte at 14. Each getter assembles its bytes and checks the range.
 * It returns null for an out-of-range value or on any RuntimeException, such as one from a
 * too-short array.
 */
package belvinor.openduet.control;

public class EMOcUnitSmpData {
    protected static final int DATA_LEN = 15;
    private byte[] Data;
    
	protected EMOcUnitSmpData(byte[] data) {
    	this.Data = data;
    }
	
	public Integer getEnergyActual() {
		// The catch turns an index error from a short array into null, the same result as an
		// out-of-range value.
		try {
			return checkElectricEnergy(
					this.Data[0],
					this.Data[1],
					this.Data[2],
					this.Data[3]
					);
		} catch(RuntimeException e) {
			return null;
		}
	}
	
	public Integer getEnergyEstimated() {
		try {
			return checkElectricEnergy(
					this.Data[4],
					this.Data[5],
					this.Data[6],
					this.Data[7]
					);
		} catch(RuntimeException e) {
			return null;
		}
	}
	
	public Integer getPerformance() {
		try {
			return checkElectricEnergy(
					this.Data[8],
					this.Data[9],
					this.Data[10],
					this.Data[11]
				); 
		} catch(RuntimeException e) {
			return null;
		}
	}
	
	public Short getOutdoorTemp() {
		try {
			return checkTemp(
					this.Data[12],
					this.Data[13]
					);
		} catch(RuntimeException e) {
			return null;
		}
	}
	
	public Integer getMaxSaveValue() {
		try {
			return checkMaxSaveValue(this.Data[14] & 0x000000ff);
		} catch(RuntimeException e) {
			return null;
		}
	}
	
	private static Integer checkElectricEnergy(
			byte orgValue1, 
			byte orgValue2, 
			byte orgValue3, 
			byte orgValue4) {
		return checkElectricEnergy(
				(orgValue1 << 24) & 0xFF000000 |
				(orgValue2 << 16) & 0x00FF0000 |
				(orgValue3 << 8 ) & 0x0000FF00 |
				(orgValue4 << 0 ) & 0x000000FF
				);
	}
	
	private static Integer checkElectricEnergy(int orgValue) {
		// For example, bytes 00 98 96 80 give 10,000,000, which passes.
		if((0x00000000 <= orgValue) && (orgValue <= 0x05F5E0FF)){
			return new Integer(orgValue);
		} else {
			return null;
		}
	}
	
	private static Short checkTemp (byte orgValue1, byte orgValue2) {
		return checkTemp(
				(short)(
				(orgValue1 << 8) & 0xFF00 |
				(orgValue2 << 0 ) & 0x00FF
				)); 
	}
	
	private static Short checkTemp(short value) {
		if((-7999 <= value) && (value <= 7999)){
			return new Short(value);
		} else {
			return null;
		}
	}
	
	private static Integer checkMaxSaveValue(int value) {
		// Accepts 0 to 100 (0x64); the byte is already unsigned, so values from 101 to 255 give
		// null.
		if((0x00000000 <= value) && (value <= 0x00000064)){
			return new Integer(value);
		} else {
			return null;
		}
	}
}
