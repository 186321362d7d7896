/*
 * Holds one group demand setting, meaning its level, mode, temperature and time as stored
 * integers, and renders it as an XML element whose attribute text comes from DemandUtil. The
 * attribute name constants are public, so other code can refer to the same names.
 */
package belvinor.freezer.database.peakcut;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class GroupDemandRecord {

	private static final String		TAG_NAME = "GroupDemandRecord";
	
	public static final String		DEMAND_LEVEL = "DemandLevel";
	public static final String		DEMAND_MODE = "DemandMode";
	public static final String		DEMAND_TEMP = "DemandTemp";
	public static final String		DEMAND_TIME = "DemandTime";

	private int Level;
		public int getDemandLevel() { return Level; }
	private int Mode;
		public int getDemandMode() { return Mode; }
	private int Temp;
		public int getDemandTemp() { return Temp; }
	private int Time;
		public int getDemandTime() { return Time; }

	/**
	 * Values are stored as given without validation; toXmlObject is where out-of-range values show
	 * up, as empty attributes.
	 */
	public GroupDemandRecord(int level, int mode, int temp, int time) {
		super();
		Level = level;
		Mode = mode;
		Temp = temp;
		Time = time;
	}

	/**
	 * Every attribute is always present; a value DemandUtil cannot convert, such as temperature
	 * 32767 or a unit mode code, is written as "".
	 */
	public XmlObject toXmlObject() {
		XmlObject xml = new XmlObject(TAG_NAME);
		xml.addAttribute(new Attribute(DEMAND_LEVEL, DemandUtil.changeLevel(Level)));
		xml.addAttribute(new Attribute(DEMAND_MODE, DemandUtil.changeModeGroup(Mode)));
		xml.addAttribute(new Attribute(DEMAND_TEMP, DemandUtil.changeTemp(Temp)));
		xml.addAttribute(new Attribute(DEMAND_TIME, DemandUtil.changeTime(Time)));
		return xml;
	}

}
