/*
 * Holds one unit demand entry as five ints that have already been checked, and turns it back into
 * an XML element. toXmlObject converts each field to text through the matching DemandUtil change
 * method, using the attribute names that setUnitDemandList reads. The getters feed
 * convertUnitDemandList when records become UnitDemandDetail objects.
 */
package belvinor.freezer.database.peakcut;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class UnitDemandRecord
{
	// タグ名
	private static final String	TAG_NAME				= "UnitDemandRecord";
	/**
	 * These names match the attribute strings parsed in setUnitDemandList, so a record written by
	 * toXmlObject can be sent back in a set request.
	 */
	public static final String DEMAND_LEVEL      = "DemandLevel";
	public static final String DEMAND_MODE       = "DemandMode";
	public static final String DEMAND_TEMP       = "DemandTemp";
	public static final String DEMAND_FREQUENCY  = "DemandFrequency";
	public static final String DEMAND_TIME       = "DemandTime";

	private int	Level;
	private int	Mode;
	private int	Temp;
	private int	Frequency;
	private int	Time;

	public
	UnitDemandRecord(
		int demand_level, int demand_mode, int demand_temp, int demand_frequency, int demand_time)
	{
		this.Level = demand_level;
		this.Mode = demand_mode;
		this.Temp = demand_temp;
		this.Frequency = demand_frequency;
		this.Time = demand_time;
	}

	/**
	 * Mode is rendered with changeModeUnit, the unit counterpart of the checkModeUnit used when
	 * the record was accepted.
	 */
	public XmlObject
	toXmlObject()
	{
		XmlObject	node = new XmlObject(TAG_NAME);
		node.addAttribute(new Attribute(DEMAND_LEVEL, DemandUtil.changeLevel(this.Level)));
		node.addAttribute(new Attribute(DEMAND_MODE, DemandUtil.changeModeUnit(this.Mode)));
		node.addAttribute(new Attribute(DEMAND_TEMP, DemandUtil.changeTemp(this.Temp)));
		node.addAttribute(new Attribute(DEMAND_FREQUENCY, DemandUtil.changeFrequency(this.Frequency)));
		node.addAttribute(new Attribute(DEMAND_TIME, DemandUtil.changeTime(this.Time)));
		return node;
	}

	public int
	getDemandLevel()
	{
		return Level;
	}

	public int
	getDemandMode()
	{
		return Mode;
	}

	public int
	getDemandTemp()
	{
		return Temp;
	}

	public int
	getDemandFrequency()
	{
		return Frequency;
	}
	
	public int
	getDemandTime()
	{
		return Time;
	}
}
