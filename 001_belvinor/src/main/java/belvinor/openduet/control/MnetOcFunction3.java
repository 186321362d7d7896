/*
 * Wraps a seven-byte array and exposes each byte, at fixed positions 0 to 6, as an unsigned int
 * through its own getter.
 */
package belvinor.openduet.control;

//**********************************************************************
/**
 * MnetOcFunction3 class.<br>
 */
public class MnetOcFunction3 {
	//================================================================================
	// Class variables
	//================================================================================
	protected static final int DATA_LEN = 7;
	
	/**
	 * The array is held by reference, not copied, so later changes to the caller's array show
	 * through the getters; it must hold at least DATA_LEN bytes, or a getter throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte[] Data;
	
	//================================================================================
	// Constructor, other
	//================================================================================
	protected MnetOcFunction3(byte[] data) {
		Data = data; 
	}

	//================================================================================
	// Access method
	//================================================================================
	public int getSensibleSensorSW() {
		// Masking with 0xff yields a value from 0 to 255, so a stored byte of -1 reads as 255
		// rather than -1.
		return Data[0]&0xff;
	}
	public int getDataMonitorSW() {
		return Data[1]&0xff;
	}
	public int getOcScheduleSW() {
		return Data[2]&0xff;
	}
	public int getDefrostSW() {
		return Data[3]&0xff;
	}
	public int getNightModeLevel1SW() {
		return Data[4]&0xff;
	}
	public int getNightModeLevel2SW() {
		return Data[5]&0xff;
	}
	public int getNightModeLevel3SW() {
		return Data[6]&0xff;
	}
}
//**********************************************************************
// end of MnetOcFunction3
//**********************************************************************
