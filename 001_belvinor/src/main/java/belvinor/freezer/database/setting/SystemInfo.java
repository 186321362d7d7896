/*
 * Maps a block of system settings between XML attributes and the freezer manager's integer fields,
 * in both directions. A get request walks every attribute of the incoming element and overwrites
 * its value with the manager's current setting rendered as text. A set request parses each
 * attribute's text, checks it and writes the resulting integer into the manager. Each setting has
 * a pair of converters: a change method turns the stored integer into text, and a check method
 * turns text back into an integer, or null when the text is not accepted. Unknown attribute names
 * and rejected values are reported through the error collector rather than stopping the loop.
 */
package belvinor.freezer.database.setting;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;

public class SystemInfo implements XmlAcceptor {
	/**
	 * Name returned by getTagName for the element this acceptor handles.
	 */
	private static final String TAG_NAME = "SystemInfo";

	/**
	 * Attribute names recognised in both get and set requests; any other name is reported with
	 * error code "0101".
	 */
	private static final String SYSTEM_STATUS = "SystemStatus";
	private static final String ROOM_TEMP_DISP = "RoomTempDisp";
	private static final String SET_TEMP_DISP = "SetTempDisp";
	private static final String DEMAND_CYCLE = "DemandCycle";
	private static final String DU_TEMP_HUMI_DISP = "DuTempHumiDisp";
	private static final String ALERT_LEVEL = "AlertLevel";
	private static final String BUZZER_LAMP_LEVEL = "BuzzerLampLevel";

	// 設定完了フラグ
	private static final String SYSTEM_STATUS_UNDONE = "UNDONE";
	private static final String SYSTEM_STATUS_DONE = "DONE";
	private static final int SYSTEM_STATUS_UNDONE_I = 0;
	/**
	 * Only these two stored values render as text on a get; any other stored value renders as an
	 * empty string.
	 */
	private static final int SYSTEM_STATUS_DONE_I = 1;
	private static final String SYSTEM_STATUS_REBOOT = "REBOOT";
	/**
	 * A set of "REBOOT" stores the same integer as DONE, so a later get of SystemStatus reads back
	 * "DONE", not "REBOOT".
	 */
	private static final int SYSTEM_STATUS_REBOOT_I = SYSTEM_STATUS_DONE_I;

	// 庫内温度表示
	private static final String ROOM_TEMP_DISP_ON = "ON";
	/**
	 * RoomTempDisp and SetTempDisp share the texts "ON" and "OFF" and both map them to 0 and 1;
	 * only RoomTempDisp also accepts "DRIVE", as 2.
	 */
	private static final String ROOM_TEMP_DISP_OFF = "OFF";
	private static final String ROOM_TEMP_DISP_DRIVE = "DRIVE";
	private static final int ROOM_TEMP_DISP_ON_I = 0;
	private static final int ROOM_TEMP_DISP_OFF_I = 1;
	private static final int ROOM_TEMP_DISP_DRIVE_I = 2;

	// 設定温度表示
	private static final String SET_TEMP_DISP_ON = "ON";
	private static final String SET_TEMP_DISP_OFF = "OFF";
	private static final int SET_TEMP_DISP_ON_I = 0;
	private static final int SET_TEMP_DISP_OFF_I = 1;

	/**
	 * Inclusive bounds: "0" and "7999" are accepted, while "8000" or "-1" are rejected on set, and
	 * a stored value outside them renders as an empty string on get.
	 */
	private static final int DEMAND_CYCLE_MIN = 0;
	private static final int DEMAND_CYCLE_MAX = 7999;

	// 除湿温湿度表示
	private static final String DU_TEMP_HUMI_DISP_TEMP_HUMI_ON = "TEMP_HUMI_ON";
	private static final String DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE = "TEMP_HUMI_DRIVE";
	private static final String DU_TEMP_HUMI_DISP_TEMP_ON = "TEMP_ON";
	private static final String DU_TEMP_HUMI_DISP_TEMP_DRIVE = "TEMP_DRIVE";
	private static final String DU_TEMP_HUMI_DISP_HUMI_ON = "HUMI_ON";
	private static final String DU_TEMP_HUMI_DISP_OFF = "OFF";

	/**
	 * Positions 0 to 5 follow the order of the six texts above, so "OFF" is 5 here while it is 1
	 * for the temperature displays.
	 */
	private static final int DU_TEMP_HUMI_DISP_TEMP_HUMI_ON_I = 0;
	private static final int DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE_I = 1;
	private static final int DU_TEMP_HUMI_DISP_TEMP_ON_I = 2;
	private static final int DU_TEMP_HUMI_DISP_TEMP_DRIVE_I = 3;
	private static final int DU_TEMP_HUMI_DISP_HUMI_ON_I = 4;
	private static final int DU_TEMP_HUMI_DISP_OFF_I = 5;

	private static final int ALERT_LEVEL_MIN = 1;
	private static final int ALERT_LEVEL_MAX = 4;
	private static final String ALERT_LEVEL_OFF = "OFF";
	/**
	 * OFF is kept as 255, outside the 1 to 4 range, so it cannot collide with a numeric level;
	 * only the text "OFF" produces it, because the text "255" fails the range check.
	 */
	private static final int ALERT_LEVEL_OFF_I = 0xFF;

	private static final int BUZZER_LAMP_LEVEL_MIN = 1;
	private static final int BUZZER_LAMP_LEVEL_MAX = 4;
	private static final String BUZZER_LAMP_LEVEL_OFF = "OFF";
	/**
	 * Same scheme as the alert level: levels 1 to 4 as numbers, OFF as 255.
	 */
	private static final int BUZZER_LAMP_LEVEL_OFF_I = 0xFF;

	/**
	 * Owner supplying the manager that every get reads from and every set writes to; it is fixed
	 * at construction.
	 */
	private FreezerMember Manager;

	public SystemInfo(FreezerMember freezerMember) {
		this.Manager = freezerMember;
	}

	public String getTagName() {
		return TAG_NAME;
	}

	// /////////////////////////////////////// getRequest

	public synchronized void getRequest(XmlObject xmlObject, XmlError xmlError) {
		// Attributes carry the names being queried; without any, only the trailing child handling
		// runs.
		if (xmlObject.existAttribute()) {
			this.getSystemInfo(xmlObject, xmlError);
		}

		// Runs after the attribute pass, and also when there were no attributes.
		XmlAcceptorUtil.setUnknownChild(xmlObject, xmlError);
	}

	private void getSystemInfo(XmlObject xmlObject, XmlError xmlError) {
		// Each attribute is handled on its own, so one bad name does not stop the rest from being
		// filled in.
		Enumeration e = xmlObject.getAttribute();
		while (e.hasMoreElements()) {
			Attribute rest = (Attribute) e.nextElement();
			String name = rest.getName();

			if (SYSTEM_STATUS.equals(name)) {
				// The value is replaced in place, so the caller's element becomes the response;
				// whatever value the request carried for this name is discarded.
				rest.setValue(SystemInfo.changeSystemStatus(Manager
						.insFreezerManager().getSystemStatus()));
			}

			else if (ROOM_TEMP_DISP.equals(name)) {
				rest.setValue(SystemInfo.changeRoomTempDisp(Manager
						.insFreezerManager().getRoomTempDisp()));
			}

			else if (SET_TEMP_DISP.equals(name)) {
				rest.setValue(SystemInfo.changeSetTempDisp(Manager
						.insFreezerManager().getSetTempDisp()));
			}

			else if (DEMAND_CYCLE.equals(name)) {
				rest.setValue(SystemInfo.changeDemandCycle(Manager
						.insFreezerManager().getDemandCycle()));
			}

			else if (DU_TEMP_HUMI_DISP.equals(name)) {
				rest.setValue(SystemInfo.changeDuTempHumiDisp(Manager
						.insFreezerManager().getDuTempHumiDisp()));
			}

			else if (ALERT_LEVEL.equals(name)) {
				rest.setValue(SystemInfo.changeAlertLevel(Manager
						.insFreezerManager().getAlertLevel()));
			}

			else if (BUZZER_LAMP_LEVEL.equals(name)) {
				rest.setValue(SystemInfo.changeBuzzerLampLevel(Manager
						.insFreezerManager().getBuzzerLampLevel()));
			}

			else {
				// Unknown names keep their original value and are only recorded in the error
				// collector.
				xmlError.addError(xmlObject, name, "0101");
			}
		}
	}

	/**
	 * Int-to-text converters for get requests return an empty string for a value with no matching
	 * text, and record no error for it.
	 */
	private static String changeSystemStatus(int i) {
		switch (i) {
			case SYSTEM_STATUS_UNDONE_I:
				return SYSTEM_STATUS_UNDONE;
			case SYSTEM_STATUS_DONE_I:
				return SYSTEM_STATUS_DONE;
		}
		return "";
	}

	private static String changeRoomTempDisp(int i) {
		switch (i) {
			case ROOM_TEMP_DISP_ON_I:
				return ROOM_TEMP_DISP_ON;
			case ROOM_TEMP_DISP_OFF_I:
				return ROOM_TEMP_DISP_OFF;
			case ROOM_TEMP_DISP_DRIVE_I:
				return ROOM_TEMP_DISP_DRIVE;
		}
		return "";
	}

	private static String changeSetTempDisp(int i) {
		switch (i) {
			case SET_TEMP_DISP_ON_I:
				return SET_TEMP_DISP_ON;
			case SET_TEMP_DISP_OFF_I:
				return SET_TEMP_DISP_OFF;
		}
		return "";
	}

	/**
	 * Numbers in range are sent as decimal text, for example 120 becomes "120".
	 */
	private static String changeDemandCycle(int i) {
		if (SystemInfo.checkDemandCycle(i)) {
			return Integer.toString(i);
		}
		return "";
	}

	/**
	 * For example a stored 3 gives "TEMP_DRIVE", and 6 gives an empty string.
	 */
	private static String changeDuTempHumiDisp(int i) {
		switch (i) {
			case DU_TEMP_HUMI_DISP_TEMP_HUMI_ON_I:
				return DU_TEMP_HUMI_DISP_TEMP_HUMI_ON;
			case DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE_I:
				return DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE;
			case DU_TEMP_HUMI_DISP_TEMP_ON_I:
				return DU_TEMP_HUMI_DISP_TEMP_ON;
			case DU_TEMP_HUMI_DISP_TEMP_DRIVE_I:
				return DU_TEMP_HUMI_DISP_TEMP_DRIVE;
			case DU_TEMP_HUMI_DISP_HUMI_ON_I:
				return DU_TEMP_HUMI_DISP_HUMI_ON;
			case DU_TEMP_HUMI_DISP_OFF_I:
				return DU_TEMP_HUMI_DISP_OFF;
		}
		return "";
	}

	private static String changeAlertLevel(int i) {
		// Checked before the range test, since 255 would fail it; for example 255 gives "OFF", 3
		// gives "3" and 0 gives an empty string.
		if (ALERT_LEVEL_OFF_I == i) {
			return ALERT_LEVEL_OFF;
		} else if (SystemInfo.checkAlertLevel(i)) {
			return Integer.toString(i);
		}
		return "";
	}

	private static String changeBuzzerLampLevel(int i) {
		if (BUZZER_LAMP_LEVEL_OFF_I == i) {
			return BUZZER_LAMP_LEVEL_OFF;
		} else if (SystemInfo.checkBuzzerLampLevel(i)) {
			return Integer.toString(i);
		}
		return "";
	}

	// /////////////////////////////////////// setRequest

	public synchronized void setRequest(XmlObject xmlObject, XmlError xmlError) {
		// A set request with no attributes changes nothing in the manager.
		if (xmlObject.existAttribute()) {
			this.setSystemInfo(xmlObject, xmlError);
		}

		XmlAcceptorUtil.setUnknownChild(xmlObject, xmlError);
	}

	/**
	 * Settings are applied one attribute at a time, so valid attributes are written even when
	 * another attribute in the same request is rejected; nothing is rolled back.
	 */
	private void setSystemInfo(XmlObject xmlObject, XmlError xmlError) {
		Enumeration e = xmlObject.getAttribute();
		while (e.hasMoreElements()) {
			Attribute rest = (Attribute) e.nextElement();
			String name = rest.getName();
			String value = rest.getValue();

			if (SYSTEM_STATUS.equals(name)) {
				// SystemStatus accepts only the text "REBOOT"; "DONE" and "UNDONE" are readable on
				// get but rejected here with "0202".
				if (!SystemInfo.isSystemStatusReboot(value)) {
					xmlError.addError(xmlObject, name, value, "0202");
				} else {
					Manager.insFreezerManager().setSystemStatus(
							SYSTEM_STATUS_REBOOT_I);
				}
			}

			else if (ROOM_TEMP_DISP.equals(name)) {
				// Enumerated settings report rejected text with "0202", while the numeric settings
				// DemandCycle, AlertLevel and BuzzerLampLevel use "0201".
				Integer i = SystemInfo.checkRoomTempDisp(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0202");
				} else {
					Manager.insFreezerManager().setRoomTempDisp(i);
				}
			}

			else if (SET_TEMP_DISP.equals(name)) {
				Integer i = SystemInfo.checkSetTempDisp(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0202");
				} else {
					Manager.insFreezerManager().setSetTempDisp(i);
				}
			}

			else if (DEMAND_CYCLE.equals(name)) {
				Integer i = SystemInfo.checkDemandCycle(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0201");
				} else {
					Manager.insFreezerManager().setDemandCycle(i);
				}
			}

			else if (DU_TEMP_HUMI_DISP.equals(name)) {
				Integer i = SystemInfo.checkDuTempHumiDisp(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0202");
				} else {
					Manager.insFreezerManager().setDuTempHumiDisp(i);
				}
			}

			else if (ALERT_LEVEL.equals(name)) {
				Integer i = SystemInfo.checkAlertLevel(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0201");
				} else {
					Manager.insFreezerManager().setAlertLevel(i);
				}
			}

			else if (BUZZER_LAMP_LEVEL.equals(name)) {
				Integer i = SystemInfo.checkBuzzerLampLevel(value);
				if (i == null) {
					xmlError.addError(xmlObject, name, value, "0201");
				} else {
					Manager.insFreezerManager()
							.setBuzzerLampLevel(i);
				}
			}

			else {
				// Same handling as in the get pass: the name is reported and nothing is written.
				xmlError.addError(xmlObject, name, "0101");
			}
		}
	}

	/**
	 * Matching is exact and case-sensitive; "reboot" or null returns false.
	 */
	private static boolean isSystemStatusReboot(String value) {
		if (SYSTEM_STATUS_REBOOT.equals(value) == true) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Text-to-int parsers for set requests return null for anything not accepted, and the caller
	 * turns that null into an error. Comparison is case-sensitive. A null value also ends in null,
	 * because equals is called on the constant.
	 */
	private static Integer checkRoomTempDisp(String value) {
		if (ROOM_TEMP_DISP_ON.equals(value) == true) {
			return new Integer(ROOM_TEMP_DISP_ON_I);
		} else if (ROOM_TEMP_DISP_OFF.equals(value) == true) {
			return new Integer(ROOM_TEMP_DISP_OFF_I);
		} else if (ROOM_TEMP_DISP_DRIVE.equals(value) == true) {
			return new Integer(ROOM_TEMP_DISP_DRIVE_I);
		} else {
			return null;
		}

	}

	private static Integer checkSetTempDisp(String value) {
		if (SET_TEMP_DISP_ON.equals(value) == true) {
			return new Integer(SET_TEMP_DISP_ON_I);
		} else if (SET_TEMP_DISP_OFF.equals(value) == true) {
			return new Integer(SET_TEMP_DISP_OFF_I);
		} else {
			return null;
		}
	}

	private static Integer checkDemandCycle(String value) {
		try {
			// A non-numeric or null value makes the constructor throw NumberFormatException,
			// caught below as a RuntimeException; for example "abc" gives null and "12" gives 12.
			Integer i = new Integer(value);
			if (!SystemInfo.checkDemandCycle(i.intValue())) {
				return null;
			} else {
				return i;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Shared by the parse on set and the rendering on get, so both sides keep the same range.
	 */
	private static boolean checkDemandCycle(int value) {
		if ((DEMAND_CYCLE_MIN <= value) && (DEMAND_CYCLE_MAX >= value)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For example "HUMI_ON" gives 4, while "humi_on" gives null.
	 */
	private static Integer checkDuTempHumiDisp(String value) {
		if (DU_TEMP_HUMI_DISP_TEMP_HUMI_ON.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_TEMP_HUMI_ON_I);
		} else if (DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_TEMP_HUMI_DRIVE_I);
		} else if (DU_TEMP_HUMI_DISP_TEMP_ON.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_TEMP_ON_I);
		} else if (DU_TEMP_HUMI_DISP_TEMP_DRIVE.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_TEMP_DRIVE_I);
		} else if (DU_TEMP_HUMI_DISP_HUMI_ON.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_HUMI_ON_I);
		} else if (DU_TEMP_HUMI_DISP_OFF.equals(value) == true) {
			return new Integer(DU_TEMP_HUMI_DISP_OFF_I);
		} else {
			return null;
		}
	}

	private static Integer checkAlertLevel(String value) {
		try {
			// "OFF" is tested first because it is not numeric and the parse would otherwise reject
			// it.
			if (ALERT_LEVEL_OFF.equals(value) == true) {
				return new Integer(ALERT_LEVEL_OFF_I);
			} else {
				// Numeric text must lie in 1 to 4: "4" gives 4, while "5" and "0" give null.
				Integer i = new Integer(value);
				if (!SystemInfo.checkAlertLevel(i.intValue())) {
					return null;
				} else {
					return i;
				}
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Range test only; callers handle the OFF value 255 before reaching it.
	 */
	private static boolean checkAlertLevel(int i) {
		if ((ALERT_LEVEL_MIN <= i) && (ALERT_LEVEL_MAX >= i)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same steps as checkAlertLevel, with the buzzer-lamp constants.
	 */
	private static Integer checkBuzzerLampLevel(String value) {
		try {
			if (BUZZER_LAMP_LEVEL_OFF.equals(value) == true) {
				return new Integer(BUZZER_LAMP_LEVEL_OFF_I);
			} else {
				Integer i = new Integer(value);
				if (!SystemInfo.checkBuzzerLampLevel(i.intValue())) {
					return null;
				} else {
					return i;
				}
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Inclusive range 1 to 4, so for example 2 passes and 255 fails.
	 */
	private static boolean checkBuzzerLampLevel(int i) {
		if ((BUZZER_LAMP_LEVEL_MIN <= i) && (BUZZER_LAMP_LEVEL_MAX >= i)) {
			return true;
		} else {
			return false;
		}
	}

}
