/*
 * Serves get and set requests for six named tables and for single attribute records, converting
 * between the strings carried in AttrTable and AttrRecord and the integers exchanged with
 * Manager.InsMnetManager. The table entry points dispatch on table.tableName to one handler per
 * table. Each handler validates the Address attribute against 51 to 100, then either fills
 * table.record from device data or collects validated entries and pushes them to the device layer.
 * The record entry points do the same Address step and then read or write individual attributes,
 * fetching sensor data at most once per read. Problems never throw; each one appends an
 * OpenDuetError message line to msgStr, and each public method returns whether msgStr is empty at
 * the end.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;

/**
 * Keeps no per-request state of its own; every call works only on the table or record it is given
 * and on the device layer reached through the inherited Manager field.
 */
public class SensibleControl extends OpenDuet{
	/**
	 * Assigned to the inherited TagName by the private constructor, so every instance carries it.
	 */
	private		static	final	String	SENSIBLE_CONTROL_NAME	= "SensibleControl";

	/**
	 * The six table names accepted by both table-level getRequest and setRequest; any other name
	 * produces error 0001 and no handler runs.
	 */
	private		static	final	String	SENSIBLE_CONTROL_LIST			= "SensibleControlList";
	private		static	final	String	SENSIBLE_TEMP_INCEPT_LIST		= "SensibleTempInceptList";
	private		static	final	String	SENSIBLE_HUMID_INCEPT_LIST		= "SensibleHumidInceptList";
	private		static	final	String	SENSIBLE_HUMID_RC_LIST			= "SensibleHumidRcList";
	private		static	final	String	SENSIBLE_TEMP_EXCEPT_LIST		= "SensibleTempExceptList";
	private		static	final	String	SENSIBLE_HUMID_EXCEPT_LIST		= "SensibleHumidExceptList";
	
	/**
	 * Attribute names for the record-level requests; ADDRESS is also the one list attribute that
	 * the address-keyed table handlers require.
	 */
	private		static	final	String	ADDRESS							= "Address";
	private		static	final	String	SENSIBLE_SW						= "SensibleSW";
	private		static	final	String	CURRENT_LEVEL					= "CurrentLevel";
	private		static	final	String	SENSIBLE_SENSOR_SW				= "SensibleSensorSW";
	private		static	final	String	TEMP_DIFF						= "TempDiff";
	private		static	final	String	HUMID_DIFF						= "HumidDiff";
	private		static	final	String	SET_HUMID_RC					= "SetHumidRC";
	
	/**
	 * Inclusive Address range enforced by checkAddress; getSensibleControlList scans the same
	 * range using the literals 51 and 100.
	 */
	private		static	final	int		ADDRESS_MIN						= 51;
	private		static	final	int		ADDRESS_MAX						= 100;
	
	/**
	 * The string and int pairs are used only in the read direction, by changeSensibleSW; the
	 * record-level setRequest does not accept SensibleSW.
	 */
	private		static	final	String	SENSIBLE_SW_DISABLE				= "DISABLE";
	private		static	final	String	SENSIBLE_SW_ENABLE				= "ENABLE";
	public 		static	final	int		SENSIBLE_SW_DISABLE_I			= 0;
	private		static	final	int		SENSIBLE_SW_ENABLE_I			= 1;

	/**
	 * Level codes 0, 1 and 2 map to OFF, LOW and HIGH on read; any other code is reported as OFF.
	 */
	private		static	final	String	CURRENT_LEVEL_OFF				= "OFF";
	private		static	final	String	CURRENT_LEVEL_LOW				= "LOW";
	private		static	final	String	CURRENT_LEVEL_HIGH				= "HIGH";
	private		static	final	int		CURRENT_LEVEL_OFF_I				= 0;
	private		static	final	int		CURRENT_LEVEL_LOW_I				= 1;
	private		static	final	int		CURRENT_LEVEL_HIGH_I			= 2;

	private		static	final	String	SENSIBLE_SENSOR_SW_DISABLE		= "DISABLE";
	private		static	final	String	SENSIBLE_SENSOR_SW_ENABLE		= "ENABLE";
	private		static	final	int		SENSIBLE_SENSOR_SW_DISABLE_I	= 0;
	private		static	final	int		SENSIBLE_SENSOR_SW_ENABLE_I		= 1;

	/**
	 * TempDiff is held in tenths, so 0 to 99 stored corresponds to 0.0 to 9.9 in the XML value.
	 */
	private		static	final	int		TEMP_DIFF_MIN					= 0;
	private		static	final	int		TEMP_DIFF_MAX					= 99;

	/**
	 * HumidDiff is an integer with no scaling, valid from 0 to 99 inclusive.
	 */
	private		static	final	int		HUMID_DIFF_MIN					= 0;
	private		static	final	int		HUMID_DIFF_MAX					= 99;

	/**
	 * SetHumidRC is an integer with no scaling, valid from 0 to 100 inclusive.
	 */
	private		static	final	int		SET_HUMID_RC_MIN				= 0;
	private		static	final	int		SET_HUMID_RC_MAX				= 100;
	
	

	/**
	 * Sets the tag name; the public constructor chains here before storing Manager.
	 */
	private SensibleControl() {
		TagName = SENSIBLE_CONTROL_NAME;
	}

	/**
	 * Manager must be usable by the time any request arrives, because every handler reaches the
	 * device through Manager.InsMnetManager.
	 */
	public SensibleControl(XmlDeliverer Manager) {
		this();
		this.Manager = Manager;
	}

	//静的ユーティリティメソッド
	private static Integer checkAddress(String value) {
		// Parses a decimal integer and checks the inclusive range: "75" gives 75, while "50" and
		// "101" give null. Non-numeric text such as "7a" raises NumberFormatException, which is
		// caught here, so callers only have to test for null.
		try {
			Integer i = new Integer(value);
			if (i.intValue() < ADDRESS_MIN || i.intValue() > ADDRESS_MAX)
				return null;
			else
				return i;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * Any code other than 0 or 1 falls back to DISABLE; for example 5 becomes "DISABLE".
	 */
	private static String changeSensibleSW(int value) {
		if (value == SENSIBLE_SW_DISABLE_I)
			return SENSIBLE_SW_DISABLE;
		else
			if (value == SENSIBLE_SW_ENABLE_I)
				return SENSIBLE_SW_ENABLE;
			else
				return SENSIBLE_SW_DISABLE;
	}

	/**
	 * A code of 3 or -1 reaches the final else and is reported as OFF.
	 */
	private static String changeCurrentLevel(int value) {
		if (value == CURRENT_LEVEL_OFF_I)
			return CURRENT_LEVEL_OFF;
		if (value == CURRENT_LEVEL_LOW_I)
			return CURRENT_LEVEL_LOW;
		else
			if (value == CURRENT_LEVEL_HIGH_I)
				return CURRENT_LEVEL_HIGH;
			else
				return CURRENT_LEVEL_OFF;
	}

	/**
	 * Same fallback rule as changeSensibleSW: only 1 yields ENABLE, and every other code yields
	 * DISABLE.
	 */
	private static String changeSensibleSensorSW(int value) {
		if (value == SENSIBLE_SENSOR_SW_DISABLE_I)
			return SENSIBLE_SENSOR_SW_DISABLE;
		else
			if (value == SENSIBLE_SENSOR_SW_ENABLE_I)
				return SENSIBLE_SENSOR_SW_ENABLE;
			else
				return SENSIBLE_SENSOR_SW_DISABLE;
	}

	/**
	 * Converts tenths to a decimal string, e.g. 25 becomes "2.5". Out-of-range input such as 120
	 * yields an empty string instead of an error, so the attribute is returned blank.
	 */
	private static String changeTempDiff(int value) {
		if (checkTempDiff(value))
			return java.lang.Float.toString((float)value / 10f);
		else
			return "";
	}

	/**
	 * Returns the plain integer text for 0 to 99, and an empty string outside that range.
	 */
	private static String changeHumidDiff(int value) {
		if (checkHumidDiff(value))
			return java.lang.Integer.toString(value);
		else
			return "";
	}

	/**
	 * Returns the plain integer text for 0 to 100, and an empty string outside that range.
	 */
	private static String changeSetHumidRc(int value) {
		if (checkSetHumidRc(value))
			return java.lang.Integer.toString(value);
		else
			return "";
	}

	/**
	 * Inverse of changeTempDiff. "1.25" parses to 1.25, which scales to 12.5; that passes the
	 * range check, and Math.round gives 13. Text such as "abc" throws NumberFormatException, which
	 * is caught and returns null.
	 */
	private static Integer checkTempDiff(String value) {
		try{
			float f = new Float(value).floatValue() * 10f;
			// The range is checked on the scaled float before rounding. So "9.94" (99.4) is
			// rejected, while "0.04" (0.4) passes and then rounds to 0.
			if (!checkTempDiff(f))
				return null;
			else{
				int i = Math.round(f);
				return new Integer(i);
			}

		}catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * Also called with int values from changeTempDiff, which widen to float. A NaN input fails
	 * both comparisons and is rejected.
	 */
	private static boolean checkTempDiff(float value) {
		if (value >= TEMP_DIFF_MIN && value <= TEMP_DIFF_MAX)
			return true;
		else
			return false;
	}

	/**
	 * Parses a decimal integer for HumidDiff; parse failures and values outside 0 to 99 both
	 * return null.
	 */
	private static Integer checkHumidDiff(String value) {
		try{
			Integer i = new Integer(value);
			if (!checkHumidDiff(i.intValue()))
				return null;
			else
				return i;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkHumidDiff(int value) {
		if (value < HUMID_DIFF_MIN || value > HUMID_DIFF_MAX)
			return false;
		else
			return true;
	}
	
	/**
	 * Parses a decimal integer for SetHumidRC; parse failures and values outside 0 to 100 both
	 * return null.
	 */
	private static Integer checkSetHumidRc(String value) {
		try{
			Integer i = new Integer(value);
			if (!checkSetHumidRc(i.intValue()))
				return null;
			else
				return i;
		}catch(RuntimeException e){
			return null;
		}
	}

	private static boolean checkSetHumidRc(int value) {
		if (value < SET_HUMID_RC_MIN || value > SET_HUMID_RC_MAX)
			return false;
		else
			return true;
	}

	//getRequest
	public synchronized boolean getRequest(XmlManager xmlManager,AttrTable table){
		// Entry point for table reads. Exactly one handler runs per call, chosen by the table
		// name.
		String	tableName = table.tableName;
		
		if(SENSIBLE_CONTROL_LIST.equals(tableName)){
			getSensibleControlList(table);
		}else if(SENSIBLE_TEMP_INCEPT_LIST.equals(tableName)){
			getSensibleTempInceptList(table);
		}else if(SENSIBLE_HUMID_INCEPT_LIST.equals(tableName)){
			getSensibleHumidInceptList(table);
		}else if(SENSIBLE_HUMID_RC_LIST.equals(tableName)){
			getSensibleHumidRcList(table);
		}else if(SENSIBLE_TEMP_EXCEPT_LIST.equals(tableName)){
			getSensibleTempExceptList(table);
		}else if(SENSIBLE_HUMID_EXCEPT_LIST.equals(tableName)){
			getSensibleHumidExceptList(table);
		}else{
			// For an unknown table name, table.record and table.recordName are left untouched.
			String errMsg = OpenDuetError.getErrXmlMsg(tableName,"0001");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}

		// The result reflects the whole of msgStr, so a message already present before the call
		// also makes it return false.
		return table.msgStr.equals("");
	}
	
	private void getSensibleControlList(AttrTable table){
		// This table takes no list attributes; each one supplied is reported with 0101, but the
		// scan below still runs.
		for(int i=0;i<table.getListAttr().size();i++){
			String errMsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		
		// Previous records are cleared first, so the response holds only what this scan finds.
		table.record.removeAllElements();
		table.recordName = "SensibleControlRecord";
		for(int address = 51;address <= 100;address++){
			// A RuntimeException for one address is swallowed, so the scan still covers the
			// remaining addresses. A null record means nothing is added for that address.
			try{
				SensibleControlRecord r = Manager.InsMnetManager.getSensibleControlRecord(address);
				if(r != null)
					table.record.addElement(r.getAttrRecord());
			}catch(RuntimeException e){
			}
		}
	}
	
	/**
	 * The five address-keyed list readers share this shape: take Address from the list attributes,
	 * validate it, then replace table.record with one entry per address in the vector returned by
	 * the device layer.
	 */
	private void getSensibleTempInceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			// If Address appears more than once, the last value wins; every other list attribute
			// gets 0101 but does not stop the read.
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		// Both early returns happen before table.record is cleared, so on an Address error the
		// table keeps whatever records it already had.
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		table.record.removeAllElements();
		table.recordName = "SensibleTempInceptRecord";
		Vector vector = Manager.InsMnetManager.getSensibleTempInceptList(address);
		// A null vector leaves the cleared record list empty, and no error is added.
		if(vector != null){
			for(Enumeration e = vector.elements();e.hasMoreElements();){
				// The vector's elements are cast to Integer; each one becomes a single record.
				Integer icAddress = (Integer)e.nextElement();
				table.record.addElement(SensibleTempInceptRecord.getAttrRecord(icAddress));
			}
		}
	}
	
	/**
	 * Same steps as getSensibleTempInceptList, reading the humid incept list of the address into
	 * SensibleHumidInceptRecord entries.
	 */
	private void getSensibleHumidInceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		table.record.removeAllElements();
		table.recordName = "SensibleHumidInceptRecord";
		Vector vector = Manager.InsMnetManager.getSensibleHumidInceptList(address);
		if(vector != null){
			for(Enumeration e = vector.elements();e.hasMoreElements();){
				Integer icAddress = (Integer)e.nextElement();
				table.record.addElement(SensibleHumidInceptRecord.getAttrRecord(icAddress));
			}
		}
	}
	
	/**
	 * Same steps as getSensibleTempInceptList, except that the vector holds RC addresses and
	 * builds SensibleHumidRcRecord entries.
	 */
	private void getSensibleHumidRcList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		table.record.removeAllElements();
		table.recordName = "SensibleHumidRcRecord";
		Vector vector = Manager.InsMnetManager.getSensibleHumidRcList(address);
		if(vector != null){
			for(Enumeration e = vector.elements();e.hasMoreElements();){
				Integer rcAddress = (Integer)e.nextElement();
				table.record.addElement(SensibleHumidRcRecord.getAttrRecord(rcAddress));
			}
		}
	}
	
	/**
	 * Same steps as getSensibleTempInceptList, reading the temp except list into
	 * SensibleTempExceptRecord entries.
	 */
	private void getSensibleTempExceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		table.record.removeAllElements();
		table.recordName = "SensibleTempExceptRecord";
		Vector vector = Manager.InsMnetManager.getSensibleTempExceptList(address);
		if(vector != null){
			for(Enumeration e = vector.elements();e.hasMoreElements();){
				Integer icAddress = (Integer)e.nextElement();
				table.record.addElement(SensibleTempExceptRecord.getAttrRecord(icAddress));
			}
		}
	}
	
	/**
	 * Same steps as getSensibleTempInceptList, reading the humid except list into
	 * SensibleHumidExceptRecord entries.
	 */
	private void getSensibleHumidExceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		table.record.removeAllElements();
		table.recordName = "SensibleHumidExceptRecord";
		Vector vector = Manager.InsMnetManager.getSensibleHumidExceptList(address);
		if(vector != null){
			for(Enumeration e = vector.elements();e.hasMoreElements();){
				Integer icAddress = (Integer)e.nextElement();
				table.record.addElement(SensibleHumidExceptRecord.getAttrRecord(icAddress));
			}
		}
	}

	/**
	 * Entry point for table writes, dispatching on the same six names as the table-level
	 * getRequest.
	 */
	public synchronized boolean setRequest(XmlManager xmlManager,AttrTable table){
		String	tableName = table.tableName;
		
		if(SENSIBLE_CONTROL_LIST.equals(tableName)){
			setSensibleControlList(table);
		}else if(SENSIBLE_TEMP_INCEPT_LIST.equals(tableName)){
			setSensibleTempInceptList(table);
		}else if(SENSIBLE_HUMID_INCEPT_LIST.equals(tableName)){
			setSensibleHumidInceptList(table);
		}else if(SENSIBLE_HUMID_RC_LIST.equals(tableName)){
			setSensibleHumidRcList(table);
		}else if(SENSIBLE_TEMP_EXCEPT_LIST.equals(tableName)){
			setSensibleTempExceptList(table);
		}else if(SENSIBLE_HUMID_EXCEPT_LIST.equals(tableName)){
			setSensibleHumidExceptList(table);
		}else{
			String errMsg = OpenDuetError.getErrXmlMsg(tableName,"0001");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		return table.msgStr.equals("");
	}

	private void setSensibleControlList(AttrTable table){
		// List attributes are rejected with 0101 here too, but the records are still processed.
		for(int i=0;i<table.getListAttr().size();i++){
			String errMsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
		}
		
		// Each record is validated and applied on its own, so one bad record does not block the
		// others.
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String addressStr = null;
			String modeStr = null;
			String levelStr = null;
			
			// Within a record, a repeated attribute keeps its last value; unknown names get 0101
			// without rejecting the record.
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);

				if(ADDRESS.equals(attrName)){
					addressStr = attrValue;
				}else if("Mode".equals(attrName)){
					modeStr = attrValue;
				}else if("Level".equals(attrName)){
					levelStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			// Checks run in order: missing Address, then Mode, then Level, then the value checks.
			// Only the first failure for a record is reported, and that record is skipped.
			if(addressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if(modeStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("Mode", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if(levelStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("Level", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer address = checkAddress(addressStr);
			if(address == null){
				String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer mode = SensibleControlRecord.checkMode(modeStr);
			if(mode == null){
				// Invalid Mode and Level values are reported as 0202, whereas an invalid Address
				// uses 0201.
				String errMsg = OpenDuetError.getErrXmlMsg("Mode[" + modeStr + "]", "0202");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer level = SensibleControlRecord.checkLevel(levelStr);
			if(level == null){
				String errMsg = OpenDuetError.getErrXmlMsg("Level[" + levelStr + "]", "0202");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// The write happens inside the loop, so records before a failing one stay applied even
			// though the method's caller will return false.
			SensibleControlRecord sensibleControlRecord = new SensibleControlRecord(address,mode,level);
			Manager.InsMnetManager.setSensibleControlRecord(sensibleControlRecord);
		}
	}

	/**
	 * The five address-keyed list writers share this shape: validate Address from the list
	 * attributes, collect one validated address per record, and send the whole list in one call.
	 */
	private void setSensibleTempInceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			// Both early returns happen before any device call, so an Address error leaves the
			// stored list unchanged.
			return;
		}
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		// Holds the replacement list for this address; it is built in record order.
		Vector vector = new Vector();
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String icAddressStr = null;
			
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);
				
				if("IcAddress".equals(attrName)){
					icAddressStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			// A record without IcAddress, or with an invalid one, is reported and left out; the
			// remaining records are still collected.
			if(icAddressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer icAddress = SensibleTempInceptRecord.checkIcAddress(icAddressStr);
			if(icAddress == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress[" + icAddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// Vector.contains compares Integers by value, so duplicates are dropped and first-seen
			// order is kept: records 53, 53, 60 give [53, 60].
			if(!vector.contains(icAddress))
				vector.addElement(icAddress);
		}
		// Sent even when some records were rejected or none were given, in which case the vector
		// is empty.
		Manager.InsMnetManager.setSensibleTempInceptList(address,vector);
	}

	/**
	 * Same steps as setSensibleTempInceptList, validating entries with
	 * SensibleHumidInceptRecord.checkIcAddress and sending the humid incept list.
	 */
	private void setSensibleHumidInceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Vector vector = new Vector();
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String icAddressStr = null;
			
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);
				
				if("IcAddress".equals(attrName)){
					icAddressStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			if(icAddressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer icAddress = SensibleHumidInceptRecord.checkIcAddress(icAddressStr);
			if(icAddress == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress[" + icAddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			if(!vector.contains(icAddress))
				vector.addElement(icAddress);
		}
		Manager.InsMnetManager.setSensibleHumidInceptList(address,vector);
	}

	/**
	 * Same steps as setSensibleTempInceptList, but each record carries RcAddress, checked by
	 * SensibleHumidRcRecord.checkRcAddress.
	 */
	private void setSensibleHumidRcList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Vector vector = new Vector();
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String rcAddressStr = null;
			
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);
				
				if("RcAddress".equals(attrName)){
					rcAddressStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			if(rcAddressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("RcAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer rcAddress = SensibleHumidRcRecord.checkRcAddress(rcAddressStr);
			if(rcAddress == null){
				String errMsg = OpenDuetError.getErrXmlMsg("RcAddress[" + rcAddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			if(!vector.contains(rcAddress))
				vector.addElement(rcAddress);
		}
		Manager.InsMnetManager.setSensibleHumidRcList(address,vector);
	}

	/**
	 * Same steps as setSensibleTempInceptList, validating with
	 * SensibleTempExceptRecord.checkIcAddress and sending the temp except list.
	 */
	private void setSensibleTempExceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Vector vector = new Vector();
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String icAddressStr = null;
			
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);
				
				if("IcAddress".equals(attrName)){
					icAddressStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			if(icAddressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer icAddress = SensibleTempExceptRecord.checkIcAddress(icAddressStr);
			if(icAddress == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress[" + icAddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			if(!vector.contains(icAddress))
				vector.addElement(icAddress);
		}
		Manager.InsMnetManager.setSensibleTempExceptList(address,vector);
	}

	/**
	 * Same steps as setSensibleTempInceptList, validating with
	 * SensibleHumidExceptRecord.checkIcAddress and sending the humid except list.
	 */
	private void setSensibleHumidExceptList(AttrTable table){
		String addressStr = null;
		for(int i=0;i<table.getListAttr().size();i++){
			String attrName = table.getListAttr().getAttrName(i);
			String attrValue = table.getListAttr().getAttrValue(i);
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrValue;
			}else{
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			table.msgStr = table.msgStr.concat(errMsg + "\r\n");
			return;
		}
		
		Vector vector = new Vector();
		for(int i=0;i<table.record.size();i++){
			AttrRecord r = (AttrRecord)table.record.elementAt(i);
			
			String icAddressStr = null;
			
			for(int j=0;j<r.size();j++){
				String attrName = r.getAttrName(j);
				String attrValue = r.getAttrValue(j);
				
				if("IcAddress".equals(attrName)){
					icAddressStr = attrValue;
				}else{
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				}
			}
			if(icAddressStr == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer icAddress = SensibleHumidExceptRecord.checkIcAddress(icAddressStr);
			if(icAddress == null){
				String errMsg = OpenDuetError.getErrXmlMsg("IcAddress[" + icAddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			if(!vector.contains(icAddress))
				vector.addElement(icAddress);
		}
		Manager.InsMnetManager.setSensibleHumidExceptList(address,vector);
	}

	//getRequest
	public synchronized boolean getRequest(XmlManager xmlManager,AttrRecord record){
		// Record-level read: the attributes other than Address have their values overwritten in
		// place with data read from the device.
		String addressStr = null;
		
		// Non-Address attributes are set aside and handled only after Address has been validated,
		// so Address may appear at any position in the record.
		Vector vector = new Vector();
		for(int i=0;i<record.size();i++){
			Attr a = (Attr)record.elementAt(i);
			String attrName = a.getAttrName();
			String attrVal = a.getAttrVal();
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrVal;
			}else{
				vector.addElement(a);
			}
		}
		// On an Address error the method returns at once and no attribute is read.
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			return false;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			return false;
		}

		// Starts null so that the first TempDiff, HumidDiff or SetHumidRC request triggers the
		// fetch; later ones reuse the same array within this call.
		int[] sensor = null;
		for(int i=0;i<vector.size();i++){
			Attr a = (Attr)vector.elementAt(i);
			String attrName = a.getAttrName();
			
			if(SENSIBLE_SW.equals(attrName)){
				int value = Manager.InsMnetManager.getSensibleSW(address);
				a.setAttrVal(changeSensibleSW(value));
			}else if(CURRENT_LEVEL.equals(attrName)){
				int value = Manager.InsMnetManager.getCurrentLevel(address);
				a.setAttrVal(changeCurrentLevel(value));
			}else if(SENSIBLE_SENSOR_SW.equals(attrName)){
				// The sensor switch comes from the object returned by getOcFunction3, not from a
				// direct getter on InsMnetManager.
				int value = Manager.InsMnetManager.getOcFunction3(address).getSensibleSensorSW();
				a.setAttrVal(changeSensibleSensorSW(value));
			}else if(TEMP_DIFF.equals(attrName)){
				// Array positions: 0 holds TempDiff in tenths, 1 holds HumidDiff and 2 holds
				// SetHumidRC.
				sensor = getSensibleSensorData(address,sensor);
				int value = sensor[0];
				a.setAttrVal(changeTempDiff(value));
			}else if(HUMID_DIFF.equals(attrName)){
				sensor = getSensibleSensorData(address,sensor);
				int value = sensor[1];
				a.setAttrVal(changeHumidDiff(value));
			}else if(SET_HUMID_RC.equals(attrName)){
				sensor = getSensibleSensorData(address,sensor);
				int value = sensor[2];
				a.setAttrVal(changeSetHumidRc(value));
			}else{
				// An unknown attribute keeps its incoming value and is reported with 0101; the
				// remaining attributes are still filled.
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			}
		}
		
		return record.msgStr.equals("");
	}
	
	/**
	 * Fetches the sensor array only when none is cached yet, so a record asking for all three
	 * sensor values makes one device call.
	 */
	private int[] getSensibleSensorData(int address,int[] sensor){
		if(sensor == null)
			sensor = Manager.InsMnetManager.getSensibleSensorData(address);
		return sensor;
	}

	public synchronized boolean setRequest(XmlManager xmlManager,AttrRecord record){
		// Record-level write: it handles Address the same way as the record-level getRequest, then
		// accepts only TempDiff, HumidDiff and SetHumidRC.
		String addressStr = null;
		
		Vector vector = new Vector();
		for(int i=0;i<record.size();i++){
			Attr a = (Attr)record.elementAt(i);
			String attrName = a.getAttrName();
			String attrVal = a.getAttrVal();
			
			if(ADDRESS.equals(attrName)){
				addressStr = attrVal;
			}else{
				vector.addElement(a);
			}
		}
		if(addressStr == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			return false;
		}
		
		Integer address = checkAddress(addressStr);
		if(address == null){
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS+"[" + addressStr + "]", "0201");
			record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			return false;
		}
		
		// Each value stays null unless a valid value for it is supplied; null is passed through to
		// the device layer as-is.
		Integer tempDiff = null;
		Integer humidDiff = null;
		Integer setHumidRC = null;
		
		for(int i=0;i<vector.size();i++){
			Attr a = (Attr)vector.elementAt(i);
			String attrName = a.getAttrName();
			String attrVal = a.getAttrVal();
			
			if(TEMP_DIFF.equals(attrName)){
				// A TempDiff of "2.5" is stored as 25; an invalid value is reported with 0201 and
				// the value stays unset.
				Integer value = checkTempDiff(attrVal);
				if(value == null){
					String errMsg = OpenDuetError.getErrXmlMsg(TEMP_DIFF+"[" + attrVal + "]", "0201");
					record.msgStr = record.msgStr.concat(errMsg + "\r\n");
				}else{
					tempDiff = value;
				}
			}else if(HUMID_DIFF.equals(attrName)){
				Integer value = checkHumidDiff(attrVal);
				if(value == null){
					String errMsg = OpenDuetError.getErrXmlMsg(HUMID_DIFF+"[" + attrVal + "]", "0201");
					record.msgStr = record.msgStr.concat(errMsg + "\r\n");
				}else{
					humidDiff = value;
				}
			}else if(SET_HUMID_RC.equals(attrName)){
				Integer value = checkSetHumidRc(attrVal);
				if(value == null){
					String errMsg = OpenDuetError.getErrXmlMsg(SET_HUMID_RC+"[" + attrVal + "]", "0201");
					record.msgStr = record.msgStr.concat(errMsg + "\r\n");
				}else{
					setHumidRC = value;
				}
			}else{
				// Every other name is rejected here, including SensibleSW, CurrentLevel and
				// SensibleSensorSW, which the read side supports.
				String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			}
		}
		
		// The write is skipped only when no value is valid. Valid values are still written when
		// other attributes failed, even though the method then returns false.
		if(tempDiff != null || humidDiff != null || setHumidRC != null)
			Manager.InsMnetManager.setSensibleSensorData(address,tempDiff,humidDiff,setHumidRC);
		return record.msgStr.equals("");
	}

}
