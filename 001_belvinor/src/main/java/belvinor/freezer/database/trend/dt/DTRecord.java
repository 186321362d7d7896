/*
 * Base for the DT trend records: wraps one DTData sample and renders it as an XML element whose
 * tag the subclass supplies. toXmlObject has the inherited helper build the element from the tag
 * and the sample time. It then appends eleven attributes in a fixed order, each turned into text
 * by a unit, group or shared converter.
 */
package belvinor.freezer.database.trend.dt;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;
import belvinor.freezer.database.group.DehumiGroupUtil;
import belvinor.freezer.database.trend.BaseDateTime;
import belvinor.freezer.database.trend.BaseRecord;
import belvinor.freezer.database.unit.CommonUnitUtil;
import belvinor.freezer.database.unit.DehumiUnitUtil;

abstract class DTRecord extends BaseRecord
{
	private static final String ERROR_SIGN = "ErrorSign";

	private static final String ERROR_LEVEL = "ErrorLevel";

	private static final String ROOM_TEMP = "RoomTemp";

	private static final String ROOM_HUMI = "RoomHumi";

	private static final String STATUS = "Status";

	private static final String GROUP = "Group";

	private static final String DRIVE = "Drive";

	private static final String MODE = "Mode";

	private static final String SET_TEMP = "SetTemp";

	private static final String SET_HUMI = "SetHumi";

	private static final String SCHEDULE = "Schedule";

	/**
	 * Set once in the constructor; toXmlObject reads it without a null check, so every record must
	 * be given a sample.
	 */
	private DTData Data;

	protected DTRecord(DTData data)
	{
		super();

		Data = data;
	}

	public XmlObject toXmlObject()
	{
		// Subclasses supply the tag, such as "DT5MinRecord" or "DT30MinRecord".
		String tagName = getTagName();
		BaseDateTime baseDateTime = Data.getDateTime();
		XmlObject xmlObject = toXmlObject(tagName, baseDateTime);

		String removeSign = CommonUnitUtil.changeErrorSign(Data.getErrorSign());
		Attribute sign = new Attribute(ERROR_SIGN, removeSign);
		xmlObject.addAttribute(sign);
		String errorLevelString =	CommonUnitUtil.changeDuErrorLevel(Data.getErrorLevel());
		xmlObject.addAttribute(new Attribute(ERROR_LEVEL, errorLevelString));

		// The inherited changeTemp is used for both room and set temperature, and either may be
		// null when the stored value was the invalid marker.
		String tempString = changeTemp(Data.getRoomTemp());
		xmlObject.addAttribute(new Attribute(ROOM_TEMP, tempString));
		String roomHumiString = DehumiUnitUtil.changeRoomHumi(Data.getRoomHumi());
		xmlObject.addAttribute(new Attribute(ROOM_HUMI, roomHumiString));
		String statusString =	DehumiUnitUtil.changeStatus(Data.getStatus());
		xmlObject.addAttribute(new Attribute(STATUS, statusString));
		// Group is written as plain decimal text; every other field goes through a converter.
		xmlObject.addAttribute(new Attribute(GROUP, Integer.toString(Data.getGroup())));
		String driveString = DehumiGroupUtil.changeDriveInfo(Data.getDrive());
		xmlObject.addAttribute(new Attribute(DRIVE, driveString));
		String modeString = DehumiGroupUtil.changeMode(Data.getMode());
		xmlObject.addAttribute(new Attribute(MODE, modeString));
		String setTempString = changeTemp(Data.getSetTemp());
		xmlObject.addAttribute(new Attribute(SET_TEMP, setTempString));
		String setHumiString = DehumiGroupUtil.changeSetHumi(Data.getSetHumi());
		xmlObject.addAttribute(new Attribute(SET_HUMI, setHumiString));
		String scheduleString = DehumiGroupUtil.changeSchedule(Data.getSchedule());
		xmlObject.addAttribute(new Attribute(SCHEDULE, scheduleString));

		return (xmlObject);
	}
}
