/*
 * Reads four slots from two parallel arrays. Slot n's unit code is byte 3(n-1) of the unit array.
 * Its value is the big-endian 32-bit integer starting at byte 7(n-1) of the data array. Value
 * getters return null outside the accepted range.
 */
package belvinor.openduet.control;

public class EMMcpUnitSmpData {
    /**
     * Both 0x00 and 0xF0 count as an empty slot.
     */
    private static final int UNIT_NOP_INIT = 0x00;
    private static final int UNIT_NOP = 0xf0;
    private byte[] McpDataUnit;
	private byte[] McpData;
	
	protected EMMcpUnitSmpData(byte[] mcpDataUnit, byte[] mcpData) {
    	this.McpDataUnit = mcpDataUnit;
    	this.McpData = mcpData;
	}
	
	public boolean existUnit() {
		
		int unit1 = this.getMcpDataUnit1();
		
		int unit2 = this.getMcpDataUnit2();
		
		int unit3 = this.getMcpDataUnit3();
		
		int unit4 = this.getMcpDataUnit4();
		
		// Returns false only when all four slots are empty; one other code makes it true.
		if(((unit1 == UNIT_NOP_INIT) || (unit1 == UNIT_NOP)) 
				&& ((unit2 == UNIT_NOP_INIT) || (unit2 == UNIT_NOP)) 
				&& ((unit3 == UNIT_NOP_INIT) || (unit3 == UNIT_NOP)) 
				&& ((unit4 == UNIT_NOP_INIT) || (unit4 == UNIT_NOP)) ){
			return false;
		} else {
			return true;
		}
	}
	
	public int getMcpDataUnit1() {
		return changeMcpDataUnit(this.McpDataUnit[0]);
	}
	
	public int getMcpDataUnit2() {
		return changeMcpDataUnit(this.McpDataUnit[3]);
	}
	
	public int getMcpDataUnit3() {
		return changeMcpDataUnit(this.McpDataUnit[6]);
	}
	
	public int getMcpDataUnit4() {
		return changeMcpDataUnit(this.McpDataUnit[9]);
	}
	
	public Integer getMcpData1() {
		return changeMcpData(
				this.McpData[0],
				this.McpData[1],
				this.McpData[2],
				this.McpData[3]);
	}
	
	public Integer getMcpData2() {
		return changeMcpData(
				this.McpData[7],
				this.McpData[8],
				this.McpData[9],
				this.McpData[10]);
	}
	
	public Integer getMcpData3() {
		return changeMcpData(
				this.McpData[14],
				this.McpData[15],
				this.McpData[16],
				this.McpData[17]);
	}

	public Integer getMcpData4() {
		return changeMcpData(
				this.McpData[21],
				this.McpData[22],
				this.McpData[23],
				this.McpData[24]);
	}
	
	private static int changeMcpDataUnit(byte orgValue) {
		return orgValue & 0x000000FF;
	}
	
	private static Integer changeMcpData(byte orgValue1, byte orgValue2, byte orgValue3, byte orgValue4) {
		// Each byte is masked after shifting so a negative byte's sign bits do not spread. For
		// example, bytes 01 00 00 00 give 16777216.
		int retValue = 
			(orgValue1 << 24) & 0xFF000000 |
			(orgValue2 << 16) & 0x00FF0000 |
			(orgValue3 << 8 ) & 0x0000FF00 |
			(orgValue4 << 0 ) & 0x000000FF;
		
		// Accepts 0 to 99,999,999 (0x05F5E0FF). A set top bit makes the value negative, so it also
		// yields null.
		if((0x00000000 <= retValue) && (retValue <= 0x05F5E0FF)){
			return new Integer(retValue);
		} else {
			return null;
		}
	}

}
