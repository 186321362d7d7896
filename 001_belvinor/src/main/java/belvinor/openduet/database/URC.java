/*
 * Answers an XML get request for a URC element. It sorts the request's attributes by name and
 * checks that Address is an integer from 101 to 200. It then reads a URCUtil for that address from
 * Manager.InsMnetManager and writes the decoded strings into the requested Attr objects. Errors
 * collect as lines in de.msgStr.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;

public class URC extends OpenDuet {
	public static final String URC_NAME = "URC";
	public static final String ADDRESS = "Address";
	private static final String ROOM_TEMP = "RoomTemp";
	private static final String ROOM_HUMIDITY = "RoomHumidity";
	public static final String BRIGHTNESS = "Brightness";
	public static final String OCCUPANCY = "Occupancy";

	public static final int ADDRESS_MAX = 200;
	public static final int ADDRESS_MIN = 101;
	public static final int ADDRESS_OFFSET = 100;

	private URC() {
		TagName = URC_NAME;
	}

	/**
	 * Chains to the private constructor so TagName is set before Manager is stored.
	 */
	public URC(XmlDeliverer Manager) {
		this();
		this.Manager = Manager;
	}

	/**
	 * Returns null for text that is not a decimal integer (the NumberFormatException is caught) or
	 * lies outside 101–200, e.g. "150" gives 150 and "100" gives null.
	 */
	private static Integer checkAddress(String paramName) {
		try {
			Integer iParamName = new Integer(paramName);
			if (iParamName.intValue() < ADDRESS_MIN || iParamName.intValue() > ADDRESS_MAX) {
				return null;
			}
			return iParamName;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public synchronized boolean getRequest(XmlManager  manager, AttrRecord de) {
		String Address = null;
		Attr ea_RoomTemp = null;
		Attr ea_RoomHumidity = null;
		Attr ea_Brightness = null;
		Attr ea_Occupancy = null;
		Attr e;
		String n;
		// If a name appears twice, the later attribute wins and only it receives a value.
		for (int i = 0; i < de.size(); i++) {
			e = (Attr)de.elementAt(i);
			n = e.getAttrName();
			String v = e.getAttrVal();
			if (ADDRESS.equals(n)) {
				Address = v;
			} else if (ROOM_TEMP.equals(n)) {
				ea_RoomTemp = e;
			} else if (ROOM_HUMIDITY.equals(n)) {
				ea_RoomHumidity = e;
			} else if (BRIGHTNESS.equals(n)) {
				ea_Brightness = e;
			} else if (OCCUPANCY.equals(n)) {
				ea_Occupancy = e;
			} else {
				// An unknown name is reported but does not stop the loop, so known attributes are
				// still filled.
				de.msgStr = de.msgStr.concat(OpenDuetError.getErrXmlMsg(n, "0101") + "\r\n");
			}
		}
		// A missing or invalid Address returns false at once, before any value is written.
		if (Address == null) {
			n = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			de.msgStr = de.msgStr.concat(n + "\r\n");
			return false;
		}

		URCUtil uDB;
		Integer gParamName;
		gParamName = checkAddress(Address);
		if (gParamName == null) {
			n = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + Address + "]", "0201");
			de.msgStr = de.msgStr.concat(n + "\r\n");
			return false;
		}

		uDB = Manager.InsMnetManager.getURC(gParamName);

		if (ea_RoomTemp != null) {
			ea_RoomTemp.setAttrVal(uDB.getRoomTemp());
		}
		if (ea_RoomHumidity != null) {
			ea_RoomHumidity.setAttrVal(uDB.getRoomHumidity());
		}
		if (ea_Brightness != null) {
			ea_Brightness.setAttrVal(uDB.getBrightness());
		}
		if (ea_Occupancy != null) {
			ea_Occupancy.setAttrVal(uDB.getOccupancy());
		}

		// True only when de.msgStr is empty, so text already in it on entry also makes the result
		// false.
		return de.msgStr.equals("");
	}

}
