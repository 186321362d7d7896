/*
 * Mutable holder for one sampled row: a long AcquisitionDateSmp value plus 23 int readings,
 * grouped by name prefix into Oc and Ic values, four Mcp unit-code/power pairs, two Mct
 * unit-code/temperature pairs and two Ahc unit-code/temperature pairs. Each field has a plain
 * getter and setter with no logic. Its state is whatever the last setter call stored, or the
 * field's initial value if no call was made. Callers fill an instance through the setters and read
 * it back through the getters, in any order.
 */
package belvinor.openduet.database.emidler;

/**
 * Fields start at fixed non-zero values (-1, 255, 32767 or 65535, depending on the field) rather
 * than Java's default 0. A getter called before its setter therefore returns that initial value,
 * and a caller can tell an untouched field only by comparing against it.
 */
public class EM5MinDataRecord {
	/** ãLò^éûçèÅiédìöÅEâÒêîÅj                */
	private long AcquisitionDateSmp = 0;
	/** ó¸åvçáåvédìöó Ånà—U5                  */
	private int OcElectricEnergySmp = -1;
	/** ìdóÕ (kW)ánà—U5                      */
	private int OcElectricPowerSmp = -1;
	/** ó²âªìx (ìxí∑)ánà—U5                 */
	private int OcEfficiencySmp = 65535;
	/** äOãCâ∑ánà—U5                          */
	private int OcOutTempSmp = 32767;
	/** çáåvé®ê›íËâ∑ìx (ó‰å∑)ánà—U5           */
	private int IcCoolSetTempSmp = 32767;
	/** çáåvé®ê›íËâ∑ìx (ñÒç∞)ánà—U5           */
	private int IcHeatSetTempSmp = 32767;
	/** é∫ì‡âπ (çáåvé®éÊçûâ∑ìx)ánà—U5         */
	private int IcInTempSmp = 32767;
	/** Mulitìdóÿ (ìdóÕìKâû)ÉÜÉjÉbÉgî‘çÜ1ánà—U5 */
	private int McpUnitCode1Smp = 255;
	/** ìdóÕ (kW)ánà—U5                      */
	private int McpElectricPower1Smp = -1;
	/** Mulitìdóÿ (ìdóÕìKâû)ÉÜÉjÉbÉgî‘çÜ2ánà—U5 */
	private int McpUnitCode2Smp = 255;
	/** ìdóÕ (kW)ánà—U5                      */
	private int McpElectricPower2Smp = -1;
	/** Mulitìdóÿ (ìdóÕìKâû)ÉÜÉjÉbÉgî‘çÜ3ánà—U5 */
	private int McpUnitCode3Smp = 255;
	/** ìdóÕ (kW)ánà—U5                      */
	private int McpElectricPower3Smp = -1;
	/** Mulitìdóÿ (ìdóÕìKâû)ÉÜÉjÉbÉgî‘çÜ4ánà—U5 */
	private int McpUnitCode4Smp = 255;
	/** ìdóÕ (kW)ánà—U5                      */
	private int McpElectricPower4Smp = -1;
	/** Multiâ∑ìxåvÉÜÉjÉbÉgî‘çÜ1ánà—U5         */
	private int MctUnitCode1Smp = 255;
	/** âπìx (ìxí∑)ánà—U5                    */
	private int MctTemp1Smp = 32767;
	/** Multiâ∑ìxåvé∫ì‡âπÉÜÉjÉbÉgî‘çÜ2ánà—U5    */
	private int MctUnitCode2Smp = 255;
	/** âπìx (ìxí∑)ánà—U5                    */
	private int MctTemp2Smp = 32767;
	/** Multiä∑èÍâ∑ìxÉÜÉjÉbÉgî‘çÜ1ánà—U5        */
	private int AhcUnitCode1Smp = 255;
	/** âπìx (ìxí∑)ánà—U5                    */
	private int AhcTemp1Smp = 32767;
	/** Multiä∑èÍâ∑ìxÉÜÉjÉbÉgî‘çÜ2ánà—U5        */
	private int AhcUnitCode2Smp = 255;
	/** âπìx (ìxí∑)ánà—U5                   */
	private int AhcTemp2Smp = 32767;

	/**
	 * Returns 0 until set; the long is stored and returned unchanged, with no unit conversion
	 * here.
	 */
	public long getAcquisitionDateSmp() {
		return this.AcquisitionDateSmp;
	}
	/**
	 * Returns -1 until setOcElectricEnergySmp is called; OcElectricPowerSmp and every
	 * McpElectricPower field start at -1 as well.
	 */
	public int getOcElectricEnergySmp() {
		return this.OcElectricEnergySmp;
	}
	public int getOcElectricPowerSmp() {
		return this.OcElectricPowerSmp;
	}
	/**
	 * Returns 65535 until set; this is the only field with that initial value.
	 */
	public int getOcEfficiencySmp() {
		return this.OcEfficiencySmp;
	}
	/**
	 * Returns 32767 until set, as do the three Ic getters and every Mct and Ahc temperature
	 * getter.
	 */
	public int getOcOutTempSmp() {
		return this.OcOutTempSmp;
	}
	public int getIcCoolSetTempSmp() {
		return this.IcCoolSetTempSmp;
	}
	public int getIcHeatSetTempSmp() {
		return this.IcHeatSetTempSmp;
	}
	public int getIcInTempSmp() {
		return this.IcInTempSmp;
	}
	/**
	 * Returns 255 until set; all eight unit-code fields share that initial value.
	 */
	public int getMcpUnitCode1Smp() {
		return this.McpUnitCode1Smp;
	}
	/**
	 * Power slot 1 is matched to McpUnitCode1Smp only by the number in its name, and the class
	 * does not link the two, so a caller must set both values of a pair to keep them consistent.
	 */
	public int getMcpElectricPower1Smp() {
		return this.McpElectricPower1Smp;
	}
	public int getMcpUnitCode2Smp() {
		return this.McpUnitCode2Smp;
	}
	public int getMcpElectricPower2Smp() {
		return this.McpElectricPower2Smp;
	}
	public int getMcpUnitCode3Smp() {
		return this.McpUnitCode3Smp;
	}
	public int getMcpElectricPower3Smp() {
		return this.McpElectricPower3Smp;
	}
	public int getMcpUnitCode4Smp() {
		return this.McpUnitCode4Smp;
	}
	public int getMcpElectricPower4Smp() {
		return this.McpElectricPower4Smp;
	}
	public int getMctUnitCode1Smp() {
		return this.MctUnitCode1Smp;
	}
	public int getMctTemp1Smp() {
		return this.MctTemp1Smp;
	}
	public int getMctUnitCode2Smp() {
		return this.MctUnitCode2Smp;
	}
	public int getMctTemp2Smp() {
		return this.MctTemp2Smp;
	}
	public int getAhcUnitCode1Smp() {
		return this.AhcUnitCode1Smp;
	}
	public int getAhcTemp1Smp() {
		return this.AhcTemp1Smp;
	}
	public int getAhcUnitCode2Smp() {
		return this.AhcUnitCode2Smp;
	}
	public int getAhcTemp2Smp() {
		return this.AhcTemp2Smp;
	}
	/**
	 * Setters store the argument as given with no range or validity check, so any value can be
	 * written, including the initial values above.
	 */
	public void setAcquisitionDateSmp( long acquisitionDateSmp ) {
		this.AcquisitionDateSmp = acquisitionDateSmp;
	}
	public void setOcElectricEnergySmp( int ocElectricEnergySmp ) {
		this.OcElectricEnergySmp = ocElectricEnergySmp;
	}
	public void setOcElectricPowerSmp( int ocElectricPowerSmp ) {
		this.OcElectricPowerSmp = ocElectricPowerSmp;
	}
	public void setOcEfficiencySmp( int ocEfficiencySmp ) {
		this.OcEfficiencySmp = ocEfficiencySmp;
	}
	public void setOcOutTempSmp( int ocOutTempSmp ) {
		this.OcOutTempSmp = ocOutTempSmp;
	}
	public void setIcCoolSetTempSmp( int icCoolSetTempSmp ) {
		this.IcCoolSetTempSmp = icCoolSetTempSmp;
	}
	public void setIcHeatSetTempSmp( int icHeatSetTempSmp ) {
		this.IcHeatSetTempSmp = icHeatSetTempSmp;
	}
	public void setIcInTempSmp( int icInTempSmp ) {
		this.IcInTempSmp = icInTempSmp;
	}
	/**
	 * Writing a slot's unit code leaves that slot's power reading untouched, and the reverse also
	 * holds.
	 */
	public void setMcpUnitCode1Smp( int mcpUnitCode1Smp ) {
		this.McpUnitCode1Smp = mcpUnitCode1Smp;
	}
	public void setMcpElectricPower1Smp( int mcpElectricPower1Smp ) {
		this.McpElectricPower1Smp = mcpElectricPower1Smp;
	}
	public void setMcpUnitCode2Smp( int mcpUnitCode2Smp ) {
		this.McpUnitCode2Smp = mcpUnitCode2Smp;
	}
	public void setMcpElectricPower2Smp( int mcpElectricPower2Smp ) {
		this.McpElectricPower2Smp = mcpElectricPower2Smp;
	}
	public void setMcpUnitCode3Smp( int mcpUnitCode3Smp ) {
		this.McpUnitCode3Smp = mcpUnitCode3Smp;
	}
	public void setMcpElectricPower3Smp( int mcpElectricPower3Smp ) {
		this.McpElectricPower3Smp = mcpElectricPower3Smp;
	}
	public void setMcpUnitCode4Smp( int mcpUnitCode4Smp ) {
		this.McpUnitCode4Smp = mcpUnitCode4Smp;
	}
	public void setMcpElectricPower4Smp( int mcpElectricPower4Smp ) {
		this.McpElectricPower4Smp = mcpElectricPower4Smp;
	}
	/**
	 * The Mct and Ahc pairs follow the Mcp pattern: a slot's unit code and temperature are
	 * independent fields.
	 */
	public void setMctUnitCode1Smp( int mctUnitCode1Smp ) {
		this.MctUnitCode1Smp = mctUnitCode1Smp;
	}
	public void setMctTemp1Smp( int mctTemp1Smp ) {
		this.MctTemp1Smp = mctTemp1Smp;
	}
	public void setMctUnitCode2Smp( int mctUnitCode2Smp ) {
		this.MctUnitCode2Smp = mctUnitCode2Smp;
	}
	public void setMctTemp2Smp( int mctTemp2Smp ) {
		this.MctTemp2Smp = mctTemp2Smp;
	}
	public void setAhcUnitCode1Smp( int ahcUnitCode1Smp ) {
		this.AhcUnitCode1Smp = ahcUnitCode1Smp;
	}
	public void setAhcTemp1Smp( int ahcTemp1Smp ) {
		this.AhcTemp1Smp = ahcTemp1Smp;
	}
	public void setAhcUnitCode2Smp( int ahcUnitCode2Smp ) {
		this.AhcUnitCode2Smp = ahcUnitCode2Smp;
	}
	public void setAhcTemp2Smp( int ahcTemp2Smp ) {
		this.AhcTemp2Smp = ahcTemp2Smp;
	}
}
