/*
 * Serves per-group SC inlet temperature data for XML get and set requests, and clears a set
 * temperature after a few minute changes. getRequest and setRequest both find and check the Group
 * attribute (1 to 50) first. They then walk the record's attributes again, reading or writing
 * through Manager.InsMnetManager and appending error text to record.msgStr; a request succeeds
 * only if msgStr ends up empty. setRequest arms a per-group countdown that mainControl lowers once
 * per minute change until it writes the "none" value back. The synchronized methods share the
 * TimeoutCount array between the request path and the timer path.
 */
package belvinor.openduet.database;

import java.util.Calendar;
import java.util.Enumeration;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.util.DecimalUtil;

public class SCInletTemp extends OpenDuet implements G50Table {

	private static final String TAG_NAME = "SCInletTemp";

	private static final String	GROUP					= "Group";
	private static final String SC_INLET_TEMP		= "SCInletTemp";
	private static final String SC_INLET_TEMP_SW	= "SCInletTempSW";
	private static final String SC_INLET_TEMP_MODE	= "SCInletTempMode";

	/**
	 * Inclusive bounds on the stored integer; changeSCInletTemp and checkSCInletTemp treat
	 * anything outside them as no value.
	 */
	private static final int SC_INLET_TEMP_MIN	= -3270;
	private static final int SC_INLET_TEMP_MAX	= 3270;
	/**
	 * Marks "no temperature"; it lies above SC_INLET_TEMP_MAX, so changeSCInletTemp reports it as
	 * the empty string.
	 */
	private static final int SC_INLET_TEMP_NONE_I	= 0x7fff;
	private static final String SC_INLET_TEMP_NONE	= "";

	private static final int SC_INLET_TEMP_SW_DISABLE_I	= 0;
	private static final int SC_INLET_TEMP_SW_ENABLE_I		= 1;
	private static final String SC_INLET_TEMP_SW_DISABLE	= "DISABLE";
	private static final String SC_INLET_TEMP_SW_ENABLE	= "ENABLE";

	private static final int SC_INLET_TEMP_MODE_OFF_I	= 0;
	private static final int SC_INLET_TEMP_MODE_ON_I	= 1;
	private static final String SC_INLET_TEMP_MODE_OFF	= "OFF";
	private static final String SC_INLET_TEMP_MODE_ON	= "ON";
	
	/**
	 * Number of minute changes a set temperature survives before it is replaced by
	 * SC_INLET_TEMP_NONE_I.
	 */
	private static final int TIMEOUT_COUNT_MINUTE_MAX = 4;
	/**
	 * Indexed directly by group number 1 to 50, so slot 0 is unused; 0 means no countdown is
	 * pending for that group.
	 */
	private int[] TimeoutCount;

	private SCInletTemp() {
		TagName = TAG_NAME;
		TimeoutCount = new int[51];
	}

	public SCInletTemp(XmlDeliverer deliverer) {
		this();
		Manager = deliverer;
	}

	public void mainControl() {
		boolean isTimeChange = Manager.InsTimerManager.isTimeChange();
		Calendar calendarNow = Manager.InsTimerManager.getCalendarNow();
		Calendar calendarPrev = Manager.InsTimerManager.getCalendarPrev();
		downTimeoutCount(isTimeChange, calendarNow, calendarPrev);
		return;
	}

	/**
	 * Nothing is counted on a call where the timer reports a time change. Only the MINUTE fields
	 * are compared, so prev 10:05 and now 11:05 count as no change.
	 */
	private void downTimeoutCount(boolean isTimeChange, Calendar calendarNow, Calendar calendarPrev) {
		if(isTimeChange) {
			return;
		}
		if(calendarNow.get(Calendar.MINUTE) != calendarPrev.get(Calendar.MINUTE)) {
			for(int group=1; group<=50; group++) {
				downTimeoutCount(group);
			}
		}
		return;
	}

	/**
	 * An idle counter (0) is left alone. Otherwise it is lowered, and the step that reaches zero
	 * writes SC_INLET_TEMP_NONE_I; from 4 the counts go 3, 2, 1, 0 and the fourth minute change
	 * clears the value.
	 */
	private synchronized void downTimeoutCount(int inGroup) {
		int timeoutCount = TimeoutCount[inGroup];
		if(timeoutCount == 0) {
			return;
		}
		if(--timeoutCount == 0) {
			Manager.InsMnetManager.setSCInletTemp(inGroup, SC_INLET_TEMP_NONE_I);
		}
		TimeoutCount[inGroup] = timeoutCount;
		return;
	}

	/**
	 * If several Group attributes are present, the last one wins. A missing group gives "0102" and
	 * a bad one gives "0201", and the method returns at once. Otherwise each known attribute is
	 * filled from current data, and unknown names add "0101" while the remaining attributes are
	 * still filled.
	 */
	public synchronized boolean getRequest(XmlManager insXmlMgr, AttrRecord record) {
		String strGroup = null;

		Enumeration attrEnum = null;
		String attrName = null;
		String attrVal = null;
		attrEnum = record.elements();
		while(attrEnum.hasMoreElements()) {
			Attr attr = (Attr) attrEnum.nextElement();
			attrName = attr.getAttrName();
			attrVal = attr.getAttrVal();
			if(GROUP.equals(attrName)) {
				strGroup = attrVal;
			}
		}
		if (strGroup == null) {
			addError(record, GROUP, "0102");
			return false;
		}
		Integer group = checkGroup(strGroup);
		if (group == null) {
			addError(record, GROUP, "0201");
			return false;
		}
		attrEnum = record.elements();
		while(attrEnum.hasMoreElements()) {
			Attr attr = (Attr) attrEnum.nextElement();
			attrName = attr.getAttrName();
			if (GROUP.equals(attrName)) {
				continue;
			} else if (SC_INLET_TEMP.equals(attrName)) {
				attr.setAttrVal(changeSCInletTemp(Manager.InsMnetManager.getSCInletTemp(group.intValue())));
				continue;
			} else if (SC_INLET_TEMP_SW.equals(attrName)) {
				attr.setAttrVal(changeSCInletTempSW(Manager.InsMnetManager.getSCInletTempSW(group.intValue())));
				continue;
			} else if (SC_INLET_TEMP_MODE.equals(attrName)) {
				attr.setAttrVal(changeSCInletTempMode(Manager.InsMnetManager.getSCInletTempMode(group.intValue())));
				continue;
			}
			addError(record, attrName, "0101");
		}
		return(checkNoError(record));
	}

	/**
	 * Out-of-range values, including SC_INLET_TEMP_NONE_I, become the empty string instead of a
	 * formatted number.
	 */
	private static String changeSCInletTemp(int inValue) {
		if ((SC_INLET_TEMP_MIN <= inValue) && (inValue <= SC_INLET_TEMP_MAX)) {
			return DecimalUtil.change1DecimalPlace(inValue);
		} else {
			return SC_INLET_TEMP_NONE;
		}
	}

	/**
	 * Any code other than 0 or 1 is reported as DISABLE; changeSCInletTempMode likewise falls back
	 * to OFF.
	 */
	private static String changeSCInletTempSW(int inValue) {
		switch (inValue) {
		case SC_INLET_TEMP_SW_DISABLE_I:
			return SC_INLET_TEMP_SW_DISABLE;
		case SC_INLET_TEMP_SW_ENABLE_I:
			return SC_INLET_TEMP_SW_ENABLE;
		default:
			return SC_INLET_TEMP_SW_DISABLE;
		}
	}

	private static String changeSCInletTempMode(int inValue) {
		switch (inValue) {
		case SC_INLET_TEMP_MODE_OFF_I:
			return SC_INLET_TEMP_MODE_OFF;
		case SC_INLET_TEMP_MODE_ON_I:
			return SC_INLET_TEMP_MODE_ON;
		default:
			return SC_INLET_TEMP_MODE_OFF;
		}
	}

	/**
	 * SCInletTempSW is readable through getRequest but not settable here, so it gets "0101". Each
	 * attribute is handled on its own, so valid values are written even when another attribute
	 * fails and the method returns false.
	 */
	public synchronized boolean setRequest(XmlManager insXmlMgr, AttrRecord record) {
		String strGroup = null;

		Enumeration attrEnum =null;
		String attrName = null;
		String attrVal = null;
		attrEnum = record.elements();
		while(attrEnum.hasMoreElements()){
			Attr attr = (Attr) attrEnum.nextElement();
			attrName = attr.getAttrName();
			attrVal = attr.getAttrVal();
			if (GROUP.equals(attrName)){
				strGroup = attrVal;
			}
		}
		if (strGroup == null) {
			addError(record, GROUP, "0102");
			return(false);
		}
		Integer group = checkGroup(strGroup);
		if (group == null) {
			addError(record, GROUP, "0201");
			return(false);
		}

		attrEnum = record.elements();
		while(attrEnum.hasMoreElements()){
			Attr attr = (Attr) attrEnum.nextElement();
			attrName = attr.getAttrName();
			attrVal = attr.getAttrVal();
			if (GROUP.equals(attrName)){
				continue;
			} else if (SC_INLET_TEMP.equals(attrName)) {
				Integer scInletTemp = checkSCInletTemp(attrVal);
				if (scInletTemp == null) {
					addError(record, attrName, attrVal, "0201");
				} else {
					setSCInletTemp(group.intValue() ,scInletTemp.intValue());
				}
				continue;
			} else if (SC_INLET_TEMP_MODE.equals(attrName)) {
				Integer scInletTempMode = checkSCInletTempMode(attrVal);
				if (scInletTempMode == null) {
					addError(record, attrName, attrVal, "0202");
				}else{
					Manager.InsMnetManager.setSCInletTempMode(group.intValue(), scInletTempMode.intValue());
				}
				continue;
			}
			addError(record, attrName, "0101");
		}
		return(checkNoError(record));
	}

	/**
	 * Writing SC_INLET_TEMP_NONE_I stops the countdown so nothing is rewritten later. Any other
	 * value restarts the countdown at 4, even if one was already running.
	 */
	private synchronized void setSCInletTemp(int group, int scInletTemp) {
		Manager.InsMnetManager.setSCInletTemp(group, scInletTemp);
		if (scInletTemp == SC_INLET_TEMP_NONE_I) {
			TimeoutCount[group] = 0;
		} else {
			TimeoutCount[group] = TIMEOUT_COUNT_MINUTE_MAX;
		}
		return;
	}

	/**
	 * Parse failures raise NumberFormatException, a RuntimeException, so non-numeric text returns
	 * null just like an out-of-range group.
	 */
	private static Integer checkGroup(String inValue) {
		try {
			Integer integer = new Integer(inValue);
			int iValue = integer.intValue();
			if ((1 <= iValue) && (iValue <= 50)) {
				return integer;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * An empty string means "clear" and maps to SC_INLET_TEMP_NONE_I without a range check. Other
	 * text must pass DecimalUtil.check1DecimalPlace and then fall within the bounds.
	 */
	private static Integer checkSCInletTemp(String inValue) {
		if ("".equals(inValue)) {
			return new Integer(SC_INLET_TEMP_NONE_I);
		}
		Integer integer = DecimalUtil.check1DecimalPlace(inValue);
		if (integer == null) {
			return null;
		}
		int iValue = integer.intValue();
		if ((SC_INLET_TEMP_MIN <= iValue) && (iValue <= SC_INLET_TEMP_MAX)) {
			return integer;
		} else {
			return null;
		}
	}

	private static Integer checkSCInletTempMode(String inValue) {
		if (SC_INLET_TEMP_MODE_OFF.equals(inValue)) {
			return new Integer(SC_INLET_TEMP_MODE_OFF_I);
		} else if (SC_INLET_TEMP_MODE_ON.equals(inValue)) {
			return new Integer(SC_INLET_TEMP_MODE_ON_I);
		} else {
			return null;
		}
	}

	/**
	 * Each error becomes one CRLF-terminated line in msgStr. checkNoError fails on any non-empty
	 * msgStr, so text already in the record before the call also counts as an error.
	 */
	private static void addError(AttrRecord record, String attrName, String errorCode) {
		record.msgStr = record.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName, errorCode)+"\r\n");
		return;
	}

	/**
	 * Same as the overload above, but passes the rejected value into the message.
	 */
	private static void addError(AttrRecord record, String attrName, String attrVal, String errorCode) {
		record.msgStr = record.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName, attrVal, errorCode)+"\r\n");
		return;
	}

	private static boolean checkNoError(AttrRecord record) {
		return("".equals(record.msgStr));
	}

}
