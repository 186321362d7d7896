/*
 * Serves read and write requests for heat pump attributes addressed by a system number, moving
 * values between attribute records and the heat pump manager. getRequest and setRequest both first
 * pull the SystemNo attribute out of the record and validate it, then walk the remaining
 * attributes by name. Reads fill each attribute's value from a view or control bulk fetched
 * lazily, at most once per request, or from the temperature schedule store. Writes validate each
 * value and pass it to the manager at once, except on, off and differential sensor values, which
 * are gathered per sensor number and sent together after the loop. Problems pile up as messages in
 * the record's msgStr, and a non-empty msgStr makes either request return false.
 */
package belvinor.ecocute.database;

import belvinor.ecocute.control.HpControlBulk;
import belvinor.ecocute.control.HpViewBulk;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;

/**
 * Registered under the tag name HeatPump; every request reaches the device data through the
 * Manager set at construction, whose InsHpManager and InsHpTempSchedule members supply and receive
 * the values.
 */
public class HeatPump extends OpenDuet implements HeatPumpTb {

	/**
	 * Tag name handed to the base class by the private constructor.
	 */
	private static final String HEAT_PUMP_NAME = "HeatPump";
	/**
	 * Attribute name that selects the target system; both request methods strip it from the record
	 * before dispatching the other attributes by name.
	 */
	private static final String SYSTEM_NO = "SystemNo";

	/**
	 * Sets only the tag name; it is private, so instances come from the public constructor, which
	 * chains here first and so always gets the tag name set.
	 */
	private HeatPump() {
		super();

		TagName = HEAT_PUMP_NAME;
	}

	public HeatPump(XmlDeliverer Manager) {
		this();

		// Both request methods dereference Manager.InsHpManager or Manager.InsHpTempSchedule, so
		// the deliverer given here must carry those members before any request arrives.
		this.Manager = Manager;			
	}

	/**
	 * Returns the given bulk unchanged when it is already fetched, else asks the manager for the
	 * view bulk of SystemNo; callers assign the result back to their local, so later attributes in
	 * the same request reuse the one fetch.
	 */
	private HpViewBulk getHpViewBulk(HpViewBulk Bulk, int SystemNo) {
		if (Bulk == null) {
			Bulk = Manager.InsHpManager.getHpViewBulk(SystemNo);
		}

		return Bulk;
	}

	/**
	 * Same lazy pattern as getHpViewBulk, but for the control bulk, which holds limits, thresholds
	 * and sensor on/off settings rather than status readings.
	 */
	private HpControlBulk getHpControlBulk(HpControlBulk Bulk, int SystemNo) {
		if (Bulk == null) {
			Bulk = Manager.InsHpManager.getHpControlBulk(SystemNo);
		}

		return Bulk;
	}

	/**
	 * データを取得する
	 */
	public synchronized boolean getRequest(XmlManager manager,
			AttrRecord objAttributeRecord) {
		// Starts true and is cleared by a caught runtime exception or, at the end, by any message
		// in msgStr.
		boolean blnResult = true;
		
		String strSystemNo = null;
		
		// Holds every attribute other than SystemNo, in request order; results are written with
		// setAttrVal onto the Attr entries taken from it.
		AttrRecord SubAttrRecord = new AttrRecord();
		for (int i = 0; i < objAttributeRecord.size(); i++) {

			// Elements are cast to Attr, so the record is expected to hold only Attr entries.
			Attr objAttr = (Attr) objAttributeRecord.elementAt(i);
			String strAttrName = objAttr.getAttrName();
			String strAttrValue = objAttr.getAttrVal();
			
			// If SystemNo appears more than once, the last occurrence wins.
			if (SYSTEM_NO.equals(strAttrName)) {
				strSystemNo = strAttrValue;
			} else {
				SubAttrRecord.addElement(objAttr);				
			}
			
		}
		
		// A missing SystemNo adds a 0102 message and returns before any attribute is read or any
		// bulk is fetched.
		if (strSystemNo == null) 
		{
            String strChk = OpenDuetError.getErrXmlMsg(SYSTEM_NO, "0102");
			objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");
			return false;									
		}

		// checkSystemNo returns null for values it rejects; that case adds a 0201 message quoting
		// the raw text, for example SystemNo[abc], and returns false.
		Integer iSystemNo = HpUtil.checkSystemNo(strSystemNo);
		if (iSystemNo == null)
		{
	            String strChk = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "[" + strSystemNo + "]", "0201");
	            objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");
	            return false;
		}		
		
		// Both bulks start null and are fetched on first need: a request naming Model, Drive and
		// OutletHWTemp makes one view fetch and one control fetch, while a request with only
		// ScheduleAvail makes none.
		HpViewBulk objHpViewBulk = null;
		HpControlBulk objHpControlBulk = null;

		// 対象の数だけ配列を抽出する
		for (int i = 0; i < SubAttrRecord.size(); i++) {
			// The try wraps each attribute on its own, so a runtime exception from a fetch or
			// conversion marks the result false and the loop goes on to the next attribute.
			try {
				Attr objAttr = (Attr) SubAttrRecord.elementAt(i);
				String strAttrName = objAttr.getAttrName();
				
				// Each branch reads a raw value from a bulk and turns it into text with the
				// HpModelUtil or HeatPumpUtil converter for that kind of value; many names share
				// changeTemp, changeAmount or changePowerSave.
				if ("Model".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HpModelUtil.changeModel(objHpViewBulk.getModel()));
				} else if ("SubModel".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HpModelUtil.changeSubModel(objHpViewBulk.getSubModel()));
				} else if ("Drive".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeDrive(objHpViewBulk.getDrive()));
				} else if ("Mode".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeMode(objHpViewBulk.getMode()));
				} else if ("SetTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getSetTemp()));
				} else if ("SnowFanMode".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeSnowFanMode(objHpViewBulk.getSnowFanMode()));
				} else if ("BoilMode".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeBoilMode(objHpViewBulk.getBoilMode()));
				} else if ("SetAmount".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeAmount(objHpViewBulk.getSetAmount()));
				} else if ("DriveItem".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeDriveItem(objHpViewBulk.getDriveItem()));
				} else if ("ScheduleAvail".equals(strAttrName)) {
					// ScheduleAvail and Schedule come from the temperature schedule store, not
					// from a bulk, so they never trigger a bulk fetch.
					objAttr.setAttrVal(Manager.InsHpTempSchedule.getScheduleAvail(iSystemNo));
				} else if ("ErrorSign".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeErrorSign(objHpViewBulk.getErrorSign()));
				} else if ("TankType".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTankType(objHpViewBulk.getTankType()));
				} else if ("Status".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeStatus(objHpViewBulk.getStatus()));
				} else if ("HeadTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getHeadTemp()));
				} else if ("StorageTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getStorageTemp()));
				} else if ("OutdoorTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getOutdoorTemp()));
				} else if ("InletTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getInletTemp()));
				} else if ("OutletTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getOutletTemp()));
				} else if ("SensorNum".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeSensorNum(objHpViewBulk.getSensorNum()));
				} else if ("Schedule".equals(strAttrName)) {
					// The result of isHpTempSchedule for this system is passed through
					// changeSchedule to become the attribute text.
					objAttr.setAttrVal(HeatPumpUtil.changeSchedule(Manager.InsHpTempSchedule.isHpTempSchedule(iSystemNo)));					
				} else if ("Cleaning".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeCleaning(objHpViewBulk.getCleaning()));
				} else if ("StorageAmount".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeAmount(objHpViewBulk.getStorageAmount()));
				} else if ("UnitStatus".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeUnitStatus(objHpViewBulk.getUnitStatus()));
				} else if ("PowerSaveNow".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changePowerSave(objHpViewBulk.getPowerSaveNow()));
				} else if ("PowerSaveToday".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changePowerSave(objHpViewBulk.getPowerSaveToday()));
				} else if ("PowerSaveTomorrow".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changePowerSave(objHpViewBulk.getPowerSaveTomorrow()));
				} else if ("PowerSaveAftTomrw".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changePowerSave(objHpViewBulk.getPowerSaveAftTomrw()));
				} else if ("OutletHWTemp".equals(strAttrName)) {
					// OutletHWTemp, its Min and Max, and the storage and mode switch settings
					// below are read from the control bulk, unlike most status values, which come
					// from the view bulk.
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getOutletHWTemp()));
				} else if ("OutletHWTempMin".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getOutletHWTempMin()));
				} else if ("OutletHWTempMax".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getOutletHWTempMax()));
				} else if ("EffectiveTemp".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getEffectiveTemp()));
				} else if ("StorageHour".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeStorageHour(objHpViewBulk.getStorageHour()));
				} else if ("StorageMinute".equals(strAttrName)) {
					objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeStorageMinute(objHpViewBulk.getStorageMinute()));
				} else if ("MinimumAmount".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeAmount(objHpControlBulk.getMinimumAmount()));
				} else if ("StorageStartTemp".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getStorageStartTemp()));
				} else if ("StorageEndTemp".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getStorageEndTemp()));
				} else if ("Mode1SW".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeModeSW(objHpControlBulk.getMode1SW()));
				} else if ("Mode2SW".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeModeSW(objHpControlBulk.getMode2SW()));
				} else if ("Mode3SW".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeModeSW(objHpControlBulk.getMode3SW()));
				} else if ("SetTempMin".equals(strAttrName)) {					
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getSetTempMin()));
				} else if ("SetTempMax".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getSetTempMax()));
				} else if ("TankSensorNum".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTankSensorNum(objHpControlBulk.getTankSensorNum()));
				} else if ("DifferentialMin".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getDifferentialMin()));
				} else if ("DifferentialMax".equals(strAttrName)) {
					objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
					objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getDifferentialMax()));
				} else {

					// Names not matched above are tried as sensor-numbered names in a fixed order:
					// on-sensor, off-sensor, differential, then sensor value; each check returns
					// the sensor number or null, and only the first match is used.
					Integer sensorNo = HeatPumpUtil.checkNameOnSensor(strAttrName);
					if (sensorNo != null) 
					{
						objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
						objAttr.setAttrVal(HeatPumpUtil.changeOnOffSensor(objHpControlBulk.getOnSensor(sensorNo)));
					} 
					else 
					{
						sensorNo = HeatPumpUtil.checkNameOffSensor(strAttrName);
						if (sensorNo != null) 
						{
							objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
							objAttr.setAttrVal(HeatPumpUtil.changeOnOffSensor(objHpControlBulk.getOffSensor(sensorNo)));
						} 
						else 
						{
							sensorNo = HeatPumpUtil.checkNameDifferential(strAttrName);
							if (sensorNo != null) 
							{
								objHpControlBulk = getHpControlBulk(objHpControlBulk, iSystemNo);
								// Differential values use the same temperature converter as the
								// other temperatures.
								objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpControlBulk.getDifferential(sensorNo)));
							} 
							else 
							{
								sensorNo = HeatPumpUtil.checkNameSensorValue(strAttrName);
								if (sensorNo != null) 
								{
									// Sensor readings come from the view bulk, whereas the on, off
									// and differential settings above come from the control bulk.
									objHpViewBulk = getHpViewBulk(objHpViewBulk, iSystemNo);
									objAttr.setAttrVal(HeatPumpUtil.changeTemp(objHpViewBulk.getSensorValue(sensorNo)));
								} 
								else 
								{
									// A name that no check recognizes adds a 0101 message naming
									// the attribute, but the loop still handles the remaining
									// attributes.
									String strChk = OpenDuetError.getErrXmlMsg(strAttrName, "0101");
                                    objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");							
								}
							}						
						}						
					}										
				}
			} catch (RuntimeException e) {
				// The exception message is only printed; nothing is added to msgStr for it, so the
				// false result is the only trace the caller gets.
				System.out.println(e.getMessage());
				blnResult = false;
			}
		}
		// Messages already present in msgStr before this call also make the result false.
		if (!objAttributeRecord.msgStr.equals("")) {
			 blnResult = false;
		}
		return blnResult;
	}

	/**
	 * データを設定する
	 */
	public synchronized boolean setRequest(XmlManager manager,
			AttrRecord objAttributeRecord) {
		// Cleared only at the end when msgStr holds any message; there is no try here, so a
		// runtime exception from a check or setter propagates to the caller and stops the
		// remaining attributes.
		boolean blnResult = true;
		
		// These keep the raw text of each attribute for building error messages; the values sent
		// to the manager are the parsed integers.
		String strSystemNo = null;
		String strDrive = null;
		String strMode = null;
		String strSetTemp = null;
		String strSnowFanMode = null;
		String strBoilMode = null;
		String strSetAmount = null;
		String strDriveItem = null;
		String strScheduleAvail = null;
		String strErrorSign = null;

		String strOutletHWTemp = null;
		String strEffectiveTemp = null;
		String strStorageHour = null;
		String strStorageMinute = null;
		String strMinimumAmount = null;
		String strStorageStartTemp = null;
		String strStorageEndTemp = null;		
		
		// Same split as in getRequest: SystemNo is pulled out and the rest keep their request
		// order.
		AttrRecord SubAttrRecord = new AttrRecord();
		for (int i = 0; i < objAttributeRecord.size(); i++) {

			Attr objAttr = (Attr) objAttributeRecord.elementAt(i);
			String strAttrName = objAttr.getAttrName();
			String strAttrValue = objAttr.getAttrVal();
			
			if (SYSTEM_NO.equals(strAttrName)) {
				strSystemNo = strAttrValue;
			} else {
				SubAttrRecord.addElement(objAttr);
			}
		}

		// Same SystemNo validation as getRequest; on either failure nothing is written to the
		// manager.
		if (strSystemNo == null)
		{
			String strChk = OpenDuetError.getErrXmlMsg(SYSTEM_NO, "0102");
			objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");
			return false;
		}		
		
		Integer iSystemNo = HpUtil.checkSystemNo(strSystemNo);
		if (iSystemNo == null)
		{
	            String strChk = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "[" + strSystemNo + "]", "0201");
	            objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");
	            return false;
		}

		// Indexed by sensor number, and the loop after the attribute loop reads slots 1 to 3;
		// buffering lets on, off and differential values for one sensor, given as separate
		// attributes, reach the manager in a single call.
		Integer[] iOnValue = new Integer[4];
		Integer[] iOffValue = new Integer[4];
		Integer[] iDiffValue = new Integer[4];
		
		// 対象の数だけ配列を抽出する
		for (int i = 0; i < SubAttrRecord.size(); i++) {
		// Each recognized attribute is parsed and, when valid, applied at once, so settings go out
		// in request order and earlier valid ones stay applied even if a later attribute fails.
		Attr objAttr = (Attr) SubAttrRecord.elementAt(i);
			String strAttrName = objAttr.getAttrName();
			String strAttrValue = objAttr.getAttrVal();
			
			if ("Drive".equals(strAttrName)) {
				strDrive = strAttrValue;
				
				// Enumerated settings such as Drive, Mode, SnowFanMode, BoilMode, DriveItem,
				// ScheduleAvail and ErrorSign report rejected values with code 0202, while
				// temperatures, amounts and storage times use 0201.
				Integer iDrive = HeatPumpUtil.checkDrive(strDrive);
				if (iDrive == null) {
					String strChk = OpenDuetError.getErrXmlMsg("Drive["
							+ strDrive + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");	
				} else {					
					Manager.InsHpManager.setDrive(iSystemNo, iDrive);
				}
				
			} else if ("Mode".equals(strAttrName)) {
				strMode = strAttrValue;
				
				Integer iMode = HeatPumpUtil.checkMode(strMode);
				if (iMode == null) {
					String strChk = OpenDuetError.getErrXmlMsg("Mode["
							+ strMode + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");														
				} else {
					Manager.InsHpManager.setMode(iSystemNo, iMode);
				}
				
			} else if ("SetTemp".equals(strAttrName)) {
				strSetTemp = strAttrValue;

				// checkTemp is shared by every temperature attribute here and by the differential
				// values below, so they all accept the same range.
				Integer iSetTemp = HeatPumpUtil.checkTemp(strSetTemp);
				if (iSetTemp == null) {
					String strChk = OpenDuetError.getErrXmlMsg("SetTemp["
							+ strSetTemp + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");														
				} else {
					Manager.InsHpManager.setSetTemp(iSystemNo, iSetTemp);			
				}
				
			} else if ("SnowFanMode".equals(strAttrName)) {
				strSnowFanMode = strAttrValue;

				Integer iSnowFanMode = HeatPumpUtil.checkSnowFanMode(strSnowFanMode);
				if (iSnowFanMode == null) {
					String strChk = OpenDuetError.getErrXmlMsg("SnowFanMode["
							+ strSnowFanMode + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");														
				} else {
					Manager.InsHpManager.setSnowFanMode(iSystemNo, iSnowFanMode);
				}

			} else if ("BoilMode".equals(strAttrName)) {
				strBoilMode = strAttrValue;
				
				Integer iBoilMode = HeatPumpUtil.checkBoilMode(strBoilMode);
				if (iBoilMode == null) {
					String strChk = OpenDuetError.getErrXmlMsg("BoilMode["
							+ strBoilMode + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");														
				} else {
					Manager.InsHpManager.setBoilMode(iSystemNo, iBoilMode);					
				}

			} else if ("SetAmount".equals(strAttrName)) {
				strSetAmount = strAttrValue;
				
				Integer iSetAmount = HeatPumpUtil.checkAmount(strSetAmount);
				if (iSetAmount == null) {
					String strChk = OpenDuetError.getErrXmlMsg("SetAmount["
							+ strSetAmount + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setSetAmount(iSystemNo, iSetAmount);								
				}
				
			} else if ("DriveItem".equals(strAttrName)) {
				strDriveItem = strAttrValue;
				
				Integer iDriveItem = HeatPumpUtil.checkDriveItem(strDriveItem);
				if (iDriveItem == null) {
					String strChk = OpenDuetError.getErrXmlMsg("DriveItem["
							+ strDriveItem + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setDriveItem(iSystemNo, iDriveItem);	
				}
				
			} else if ("ScheduleAvail".equals(strAttrName)) {
				strScheduleAvail = strAttrValue;
								
				// setScheduleAvail validates and stores in one step and reports a rejected value
				// only by returning false.
				if (!Manager.InsHpTempSchedule.setScheduleAvail(iSystemNo, strScheduleAvail))
				{
					String strChk = OpenDuetError.getErrXmlMsg("ScheduleAvail["
							+ strScheduleAvail + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				}
							
			} else if ("ErrorSign".equals(strAttrName)) {
				strErrorSign = strAttrValue;

				Integer iErrorSign = HeatPumpUtil.checkErrorSign(strErrorSign);
				if (iErrorSign == null) {
					String strChk = OpenDuetError.getErrXmlMsg("ErrorSign["
							+ strErrorSign + "]", "0202");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setErrorSign(iSystemNo, iErrorSign);	
				}								
				
			} else if ("OutletHWTemp".equals(strAttrName)) {
				strOutletHWTemp = strAttrValue;
				
				Integer iOutletHWTemp = HeatPumpUtil.checkTemp(strOutletHWTemp);
				if (iOutletHWTemp == null) {
					String strChk = OpenDuetError.getErrXmlMsg("OutletHWTemp["
							+ strOutletHWTemp + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setOutletHWTemp(iSystemNo, iOutletHWTemp);	
				}
				
			} else if ("EffectiveTemp".equals(strAttrName)) {
				strEffectiveTemp = strAttrValue;

				Integer iEffectiveTemp = HeatPumpUtil.checkTemp(strEffectiveTemp);
				if (iEffectiveTemp == null) {
					String strChk = OpenDuetError.getErrXmlMsg("EffectiveTemp["
							+ strEffectiveTemp + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setEffectiveTemp(iSystemNo, iEffectiveTemp);					
				}

			} else if ("StorageHour".equals(strAttrName)) {
				strStorageHour = strAttrValue;

				// StorageHour and StorageMinute are validated and sent separately, so one can be
				// applied while the other is rejected.
				Integer iStorageHour = HeatPumpUtil.checkStorageHour(strStorageHour);
				if (iStorageHour == null) {
					String strChk = OpenDuetError.getErrXmlMsg("StorageHour["
							+ strStorageHour + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setStorageHour(iSystemNo, iStorageHour);										
				}
								
			} else if ("StorageMinute".equals(strAttrName)) {
				strStorageMinute = strAttrValue;
				
				Integer iStorageMinute = HeatPumpUtil.checkStorageMinite(strStorageMinute);
				if (iStorageMinute == null) {
					String strChk = OpenDuetError.getErrXmlMsg("StorageMinute["
							+ strStorageMinute + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setStorageMinute(iSystemNo, iStorageMinute);
				}
				
			} else if ("MinimumAmount".equals(strAttrName)) {
				strMinimumAmount = strAttrValue;

				Integer iMinimumAmount = HeatPumpUtil.checkAmount(strMinimumAmount);
				if (iMinimumAmount == null) {
					String strChk = OpenDuetError.getErrXmlMsg("MinimumAmount["
							+ strMinimumAmount + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setMinimumAmount(iSystemNo, iMinimumAmount);					
				}

			} else if ("StorageStartTemp".equals(strAttrName)) {
				strStorageStartTemp = strAttrValue;

				Integer iStorageStartTemp = HeatPumpUtil.checkTemp(strStorageStartTemp);
				if (iStorageStartTemp == null) {
					String strChk = OpenDuetError.getErrXmlMsg("StorageStartTemp["
							+ strStorageStartTemp + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {
					Manager.InsHpManager.setStorageStartTemp(iSystemNo, iStorageStartTemp);										
				}

			} else if ("StorageEndTemp".equals(strAttrName)) {
				strStorageEndTemp = strAttrValue;

				Integer iStorageEndTemp = HeatPumpUtil.checkTemp(strStorageEndTemp);
				if (iStorageEndTemp == null) {
					String strChk = OpenDuetError.getErrXmlMsg("StorageEndTemp["
							+ strStorageEndTemp + "]", "0201");
					objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
				} else {					
					Manager.InsHpManager.setStorageEndTemp(iSystemNo, iStorageEndTemp);														
				}

			} else {

				// Sensor-numbered names are tried as on-sensor, then off-sensor, then
				// differential; unlike getRequest there is no sensor-value case here, so a
				// sensor-value name falls through to the 0101 message.
				Integer sensorNo = HeatPumpUtil.checkNameOnSensor(strAttrName);
				if (sensorNo != null) 
				{
					String strOnSensorValue = strAttrValue;
					// On and off values share checkOnOffSensor; a rejected value adds a 0201
					// message and leaves that slot null.
					Integer iOnValue_temp = HeatPumpUtil.checkOnOffSensor(strOnSensorValue);
					if (iOnValue_temp == null) {
						String strChk = OpenDuetError.getErrXmlMsg(strAttrName + "["
								+ strOnSensorValue + "]", "0201");
						objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");															
					} else {
						// A repeated name for the same sensor overwrites the value buffered
						// earlier.
						iOnValue[sensorNo] = iOnValue_temp;
					}
				} 
				else 
				{
					sensorNo = HeatPumpUtil.checkNameOffSensor(strAttrName);
					if (sensorNo != null) 
					{
						String strOffSensorValue = strAttrValue;
						Integer iOffValue_temp = HeatPumpUtil.checkOnOffSensor(strOffSensorValue);
						if (iOffValue_temp == null) {
							String strChk = OpenDuetError.getErrXmlMsg(strAttrName + "["
									+ strOffSensorValue + "]", "0201");
							objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
						} else {
							iOffValue[sensorNo] = iOffValue_temp;							 
						}							
					} 
					else 
					{
						sensorNo = HeatPumpUtil.checkNameDifferential(strAttrName);
						if (sensorNo != null) 
						{
							String strDiffValue = strAttrValue;
							Integer iDiffValue_temp = HeatPumpUtil.checkTemp(strDiffValue);
							if (iDiffValue_temp == null) {
								String strChk = OpenDuetError.getErrXmlMsg(strAttrName + "["
										+ strDiffValue + "]", "0201");
								objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																			
							} else {
								// Differential values are parsed as temperatures, matching how
								// getRequest converts them back.
								iDiffValue[sensorNo] = iDiffValue_temp;							 
							}																
						} 
						else 
						{
							// Unknown names add a 0101 message and the loop goes on.
							String strChk = OpenDuetError.getErrXmlMsg(strAttrName, "0101");
                            objAttributeRecord.msgStr = objAttributeRecord.msgStr.concat(strChk + "\r\n");																						
						}						
					}						
				}										
			}			
		}

		// For each sensor 1 to 3 with at least one buffered value, one setOnOffDifferential call
		// passes all three, with null for those not given: only an on value for sensor 2 sends
		// (system, 2, on, null, null), and sensors 1 and 3 are skipped; this runs even when other
		// attributes were rejected.
		for (int iSensorNo = 1; iSensorNo <= 3; iSensorNo++) {
			if (iOnValue[iSensorNo] == null 
					&& iOffValue[iSensorNo] == null
					&& iDiffValue[iSensorNo] == null) {
				continue;
			}
			
			Manager.InsHpManager.setOnOffDifferential(iSystemNo, iSensorNo, iOnValue[iSensorNo], iOffValue[iSensorNo], iDiffValue[iSensorNo]);
		}
		
		// Any message, including ones for attributes whose values were already applied, makes the
		// call return false, so false does not mean nothing was written.
		if (!objAttributeRecord.msgStr.equals("")) {
			 blnResult = false;
		}							
		return blnResult;
	}
	
}
