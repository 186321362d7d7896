/*
 * Pairs a register's unit code with its value A, which may be null.
 */
package belvinor.ahcfx.control;

public class HCTSmpData
{
	private int UnitCode;
	private Long ValueA;

	protected HCTSmpData(int unitCode, Long valueA)
	{
		super();
		this.UnitCode = unitCode;
		this.ValueA = valueA;
	}

	public int getUnitCode()
	{
		return UnitCode;
	}

	public Long getValueA()
	{
		return ValueA;
	}

}
