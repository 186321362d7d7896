/*
 * Answers XML get requests for one unit addressed by its Address attribute, overwriting each other
 * requested attribute with a value read from the freezer manager and recording an error code for
 * any attribute it does not recognise. getRequest runs the attribute pass only when attributes
 * exist, and the error status is fetched at most once per pass and shared by ErrorSign and
 * ErrorLevel. setRequest changes nothing and passes the whole object to
 * XmlAcceptorUtil.setUnknown.
 */
package belvinor.freezer.database.unit;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.ErrorStatus;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.GroupUtil;

public class HiQunit implements XmlAcceptor
{
	private static final String TAG_NAME = "HiQunit";

	private static final String ADDRESS = "Address";
	private static final String GROUP = "Group";
	private static final String DRIVE_INFO = "DriveInfo";
	private static final String ROOM_TEMP = "RoomTemp";
	private static final String OPTION_TEMP = "OptionTemp";
	private static final String ERROR_SIGN = "ErrorSign";
	private static final String ERROR_LEVEL = "ErrorLevel";
	private static final String PRE_ALARM = "PreAlarm";

	private static final String ERROR_LEVEL_NORMAL = "NORMAL";
	private static final String ERROR_LEVEL_LEVEL1 = "LEVEL1";
	private static final String ERROR_LEVEL_LEVEL2 = "LEVEL2";
	private static final String ERROR_LEVEL_LEVEL3 = "LEVEL3";
	private static final String ERROR_LEVEL_LEVEL4 = "LEVEL4";
	private static final String ERROR_LEVEL_ERROR = "ERROR";

	private static final String PRE_ALARM_ON = "ON";
	private static final String PRE_ALARM_OFF = "OFF";
	private static final String PRE_ALARM_INVALID = "";

	private static final int PRE_ALARM_ON_I = 1;
	private static final int PRE_ALARM_OFF_I = 0;

	/**
	 * Source of every value written into a reply; it is set once by the constructor.
	 */
	private FreezerMember Manager;


	public HiQunit(FreezerMember member)
	{
		Manager = member;
	}


	public String getTagName()
	{
		return TAG_NAME;
	}


	public synchronized void getRequest(XmlObject obj, XmlError xmlError)
	{
		// An element with no attributes skips the lookup entirely, so no Address error is raised
		// for it.
		if(obj.existAttribute() == true)
		getHiQunit(obj, xmlError);
		
		// Called in every case, after any attribute handling, so child elements are dealt with
		// even when the address check failed.
		XmlAcceptorUtil.setUnknownChild(obj, xmlError);
	}
	
	private void getHiQunit(XmlObject obj, XmlError xmlError)
	{
		//アドレス取り出し
		String address = XmlAcceptorUtil.searchAttributeValue(obj, ADDRESS);
		// Without an Address the request is abandoned with code 0102 and no attribute is filled.
		if(address == null)
		{
			xmlError.addError(obj, ADDRESS, "0102");
			return;
		}

		Integer addressNo = AddressUtil.checkCcAddress(address);
		// An address that fails the check is reported with code 0201 together with its raw text,
		// and the request stops there.
		if(addressNo == null)
		{
			xmlError.addError(obj, ADDRESS, address, "0201");
			return;
		}

		ErrorStatus errorStatus = null;
		Enumeration Attribute = obj.getAttribute();
		while(Attribute.hasMoreElements() == true)
		{
			Attribute attribute = (Attribute) Attribute.nextElement();
			String key = attribute.getName();

			// Address stays as the caller sent it.
			if(ADDRESS.equals(key))
			{
				continue;
			}
			else if(GROUP.equals(key))
			{
				attribute.setValue(GroupUtil.changeGroup(Manager.insFreezerManager().getGroup(addressNo)));
			}
			else if(DRIVE_INFO.equals(key))
			{
				attribute.setValue(FreezerUnitUtil.changeDriveInfo(Manager.insFreezerManager()
						.getDriveInfo(addressNo)));
			}
			else if(ROOM_TEMP.equals(key))
			{
				attribute.setValue(FreezerUnitUtil.changeRoomTemp(Manager.insFreezerManager().getRoomTemp(addressNo)
						.getValueDetail()));
			}
			else if(OPTION_TEMP.equals(key))
			{
				// OptionTemp goes through the same conversion as RoomTemp.
				attribute.setValue(FreezerUnitUtil.changeRoomTemp(Manager.insFreezerManager().getOptionTemp(addressNo)
						.getValueDetail()));
			}
			else if(ERROR_SIGN.equals(key))
			{
				// The first of ErrorSign or ErrorLevel loads the status; the other reuses it, so
				// both report the same reading.
				errorStatus = getErrorStatus(errorStatus, addressNo);
				attribute.setValue(CommonUnitUtil.changeErrorSign(errorStatus.getSign()));
			}
			else if(ERROR_LEVEL.equals(key))
			{
				errorStatus = getErrorStatus(errorStatus, addressNo);
				attribute.setValue(changeErrorLevel(errorStatus));
			}
			else if(PRE_ALARM.equals(key))
			{
				attribute.setValue(changePreAlarm(Manager.insFreezerManager().getPreAlarmStatus(addressNo)));
			}
			else
			{
				// An unrecognised key is recorded with code 0101, and the loop goes on to fill the
				// remaining attributes.
				xmlError.addError(obj, key, "0101");
				continue;
			}
		}
	}


	/**
	 * Returns the cached status when there is one, otherwise asks the manager for it.
	 */
	private ErrorStatus getErrorStatus(ErrorStatus errorStatus, int addressNo)
	{
		if(errorStatus == null)
			errorStatus = Manager.insFreezerManager().getErrorStatus(addressNo);
		
		return errorStatus;
	}


	public synchronized void setRequest(XmlObject obj, XmlError xmlError)
	{
		XmlAcceptorUtil.setUnknown(obj, xmlError);
	}


	private static String changeErrorLevel(ErrorStatus errorStatus)
	{
		// A cleared sign yields NORMAL whatever the level holds. With the sign set, levels 1 to 4
		// map to LEVEL1 to LEVEL4, and any other level, such as 0 or 5, maps to ERROR.
		if(errorStatus.getSign() == false)
			return ERROR_LEVEL_NORMAL;

		switch(errorStatus.getLevel())
		{
		case 1:
			return ERROR_LEVEL_LEVEL1;
		case 2:
			return ERROR_LEVEL_LEVEL2;
		case 3:
			return ERROR_LEVEL_LEVEL3;
		case 4:
			return ERROR_LEVEL_LEVEL4;
		default:
			return ERROR_LEVEL_ERROR;
		}
	}


	private static String changePreAlarm(int preAlarmStatus)
	{
		// 1 gives ON and 0 gives OFF; any other status gives PRE_ALARM_INVALID.
		switch(preAlarmStatus)
		{
		case PRE_ALARM_ON_I:
			return PRE_ALARM_ON;
		case PRE_ALARM_OFF_I:
			return PRE_ALARM_OFF;
		default:
			return PRE_ALARM_INVALID;
		}
	}
}
