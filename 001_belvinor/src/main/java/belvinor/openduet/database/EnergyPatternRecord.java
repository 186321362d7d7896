/*
 * Abstract holder for one energy pattern step made of four small integers: No, level, time and
 * contents. It packs them into a 5-byte storage array or into an attribute record. Subclasses
 * supply the text form of the contents that the attribute record uses. A static check validates
 * time text before a record is built.
 */
package belvinor.openduet.database;

import java.io.Serializable;

public abstract class EnergyPatternRecord implements Serializable
{
	public static final String CONTROL_LEVEL    = "ControlLevel";
	public static final String CONTROL_TIME     = "ControlTime";
	public static final String CONTROL_CONTENTS = "ControlContents";

	private static final int CONTROL_TIME_MIN  = 0;
	private static final int CONTROL_TIME_MAX  = 30;

	private int No;
	private int ControlLevel;
	private int ControlTime;
	private int ControlContents;

	protected EnergyPatternRecord(int No, int ControlLevel, int ControlTime, int ControlContents)
	{
		this.No              = No;
		this.ControlLevel    = ControlLevel;
		this.ControlTime     = ControlTime;
		this.ControlContents = ControlContents;
	}

	protected int getNo()
	{
		return No;
	}

	public int getControlLevel()
	{
		return ControlLevel;
	}

	public int getControlTime()
	{
		return ControlTime;
	}

	public int getControlContents_i()
	{
		return ControlContents;
	}

	public abstract String getControlContents();

	public byte[] getStorageStyle()
	{
		// Each int is cast to byte, so only its low 8 bits are kept. The leading byte is fixed at
		// 0, and No is stored here even though the attribute record leaves it out.
		byte[] data       = new byte[5];
		       data[0]    = 0;
		       data[1]    = (byte)No;
		       data[2]    = (byte)ControlLevel;
		       data[3]    = (byte)ControlTime;
		       data[4]    = (byte)ControlContents;

		return data;
	}

	public AttrRecord getAttrRecord()
	{
		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(CONTROL_LEVEL   , Integer.toString(ControlLevel)));
		record.addElement(new Attr(CONTROL_TIME    , Integer.toString(ControlTime)));
		record.addElement(new Attr(CONTROL_CONTENTS, getControlContents()));

		return record;
	}

	//ControlTimeの値をチェックして数値を返す.適合しなければNullを返す.
	public static Integer checkControlTime(String control_time)
	{
		try
		{
			// Non-numeric or null text makes the Integer constructor throw NumberFormatException,
			// and the catch turns that into null just as it does for an out-of-range value. For
			// example, "30" gives 30, while "31" or "abc" gives null.
			Integer  iControlTime = new Integer(control_time);
			if(iControlTime.intValue() < CONTROL_TIME_MIN || iControlTime.intValue() > CONTROL_TIME_MAX)
			{
				throw new RuntimeException("invalid value");
			}
			return iControlTime;
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}
}
