/*
 * Serves XML get and set requests for one freezer group, reading from and writing to the freezer
 * manager reached through the FreezerMember. getRequest fills in, in place, the values of the
 * attributes a caller names on the element, and rebuilds each MonitorGroupList child as one record
 * per non-null unit entry of a bulk monitor snapshot. setRequest checks each attribute value and
 * forwards it to the manager. Some values are sent at once; paired values are gathered and sent
 * once after the loop. Bad input is recorded in the XmlError with a code, and both public entry
 * points synchronize on the instance.
 */
package belvinor.freezer.database.group;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DefrostCycle;
import belvinor.freezer.control.DemandStatus;
import belvinor.freezer.control.GroupMonitorBulk;
import belvinor.freezer.control.GroupMonitorBulkSeparate;
import belvinor.freezer.control.RemoConItem;
import belvinor.freezer.control.ScheduleStatus;
import belvinor.freezer.control.SensorTemp;
import belvinor.freezer.control.SetTempWithRange;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.GroupUtil;
import belvinor.freezer.database.unit.CommonUnitUtil;
import belvinor.freezer.database.unit.FreezerUnitUtil;

/**
 * 冷凍システム グループ データベース クラス
 */
public class FreezerGroup implements XmlAcceptor, FreezerGroupNameTb {
	
	/**
	 * Element name this acceptor answers to, returned by getTagName.
	 */
	private static final String TAG_NAME = "FreezerGroup";
	
	/**
	 * Only child element getRequest handles; any other child name is recorded with code 0001.
	 */
	private static final String MONITOR_GROUP_LIST = "MonitorGroupList";
	/**
	 * Required on the element and on each MonitorGroupList child; the attribute loops skip it, so
	 * its value is sent back unchanged.
	 */
	private static final String GROUP = "Group";
	
	/**
	 * Every read and write goes through Manager.insFreezerManager(); the group number is the only
	 * key passed.
	 */
	private FreezerMember Manager;
	
	public FreezerGroup(FreezerMember man) {
		Manager = man;
	}
	
	/**
	 * タグ名称
	 */
	public String getTagName() {
		return TAG_NAME;
	}
	
	/**
	 * XMLオブジェクト解析
	 */
	public synchronized void getRequest(XmlObject object, XmlError error) {
		
		// Group-level lookup runs only when attributes are present, so a request carrying only
		// children never has its Group attribute checked at this level.
		if (object.existAttribute()) {
			getFreezerGroup(object, error);
		}
		// Children are handled whether or not the element had attributes; each MonitorGroupList
		// child is checked against its own Group attribute.
		Enumeration e = object.getChildren();
		while (e.hasMoreElements()) {
			XmlObject child = (XmlObject)e.nextElement();
			String tagName = child.getTagName();
			if (MONITOR_GROUP_LIST.equals(tagName)) {
				getMonitorGroupList(child, error);
			} else {
				error.addError(child, tagName, "0001");
			}	
		}
	}
	
	/**
	 * 冷凍システム グループ
	 */
	private void getFreezerGroup(XmlObject object, XmlError error) {

		// The group is checked before any value is filled in: a missing Group (0102) or a rejected
		// one (0201) returns with every attribute left as sent.
		String group = XmlAcceptorUtil.searchAttributeValue(object, GROUP);
		if (group == null) {
			error.addError(object, GROUP, "0102");
			return;
		}
	
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null) {
			error.addError(object, GROUP, group, "0201");
			return;
		}
		
		// Per-request caches, so each composite status is fetched at most once. For example,
		// asking for SetTemp, SetTempHigh and SetTempLow makes one getSetTemp call whose value,
		// high and low serve all three attributes.
		DemandStatus demandStatus = null;
		ScheduleStatus scheduleStatus = null;
		SetTempWithRange setTemp = null;
		SetTempWithRange tempDifference = null;
		SetTempWithRange setbackTemp = null;
		SetTempWithRange tempShift = null;
		SetTempWithRange alarmTempDifference = null;
		DefrostCycle defrostCycle = null;
		RemoConItem remoConItem = null;
				
		Enumeration e = object.getAttribute();
		while (e.hasMoreElements()) {
			Attribute attribute = (Attribute)e.nextElement();
			String name = attribute.getName();

			if (GROUP.equals(name)) continue;

			if (MODEL.equals(name)) {
				// changeModel maps only 1 to "CC"; any other model value becomes an empty string.
				attribute.setValue(changeModel(Manager.insFreezerManager().getModel(_group)));		//機種（文字列）	string

			} else if (DRIVE.equals(name)) {
				attribute.setValue(FreezerGroupUtil.changeDrive(Manager.insFreezerManager().getDrive(_group.intValue())));		//運転／停止	string

			} else if (DEMAND_LEVEL.equals(name)) {
				demandStatus = getDemandStatus(demandStatus, _group);
				attribute.setValue(FreezerGroupUtil.changeDemandLevel(demandStatus.getLevel()));		//デマンドステップ	string

			} else if (DEMAND_MODE.equals(name)) {
				demandStatus = getDemandStatus(demandStatus, _group);
				attribute.setValue(FreezerGroupUtil.changeDemandMode(demandStatus.getMode()));	    //デマンドモード	string

			} else if (CONTROL_SCHEDULE.equals(name)) {
				scheduleStatus = getScheduleStatus(scheduleStatus, _group);
				attribute.setValue(FreezerGroupUtil.changeSchedule(scheduleStatus.getControl()));	//制御スケジュール	string

			} else if (DEFROST_SCHEDULE.equals(name)) {
				scheduleStatus = getScheduleStatus(scheduleStatus, _group);
				attribute.setValue(FreezerGroupUtil.changeSchedule(scheduleStatus.getDefrost()));	//デフロストスケジュール	string

			} else if (SET_TEMP.equals(name)) {
				setTemp = getSetInsideTemp(setTemp, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(setTemp.getValue()));		//設定内部温度	string

			} else if (SET_TEMP_HIGH.equals(name)) {
				setTemp = getSetInsideTemp(setTemp, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(setTemp.getHigh()));		//設定内部温度上限値	string

			} else if (SET_TEMP_LOW.equals(name)) {
				setTemp = getSetInsideTemp(setTemp, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(setTemp.getLow()));			//設定内部温度下限値	string

			} else if (TEMP_DIFFERENCE.equals(name)) {
				tempDifference = getTempDifference(tempDifference, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(tempDifference.getValue()));		//温度差
					
			} else if (TEMP_DIFFERENCE_HIGH.equals(name)) {
				tempDifference = getTempDifference(tempDifference, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(tempDifference.getHigh()));		//温度差上限値

			} else if (TEMP_DIFFERENCE_LOW.equals(name)) {
				tempDifference = getTempDifference(tempDifference, _group);
				attribute.setValue(CommonGroupUtil.changeTemp(tempDifference.getLow()));			//温度差下限値

            } else if (SETBACK_TEMP.equals(name)) {
                setbackTemp = getSetbackTemp(setbackTemp, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(setbackTemp.getValue()));       //セットバック温度
                    
            } else if (SETBACK_TEMP_HIGH.equals(name)) {
                setbackTemp = getSetbackTemp(setbackTemp, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(setbackTemp.getHigh()));        //セットバック温度上限値

            } else if (SETBACK_TEMP_LOW.equals(name)) {
                setbackTemp = getSetbackTemp(setbackTemp, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(setbackTemp.getLow()));         //セットバック温度下限値

            } else if (TEMP_SHIFT.equals(name)) {
                tempShift = getTempShift(tempShift, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(tempShift.getValue()));      //温度シフト
                    
            } else if (TEMP_SHIFT_HIGH.equals(name)) {
                tempShift = getTempShift(tempShift, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(tempShift.getHigh()));       //温度シフト上限値

            } else if (TEMP_SHIFT_LOW.equals(name)) {
                tempShift = getTempShift(tempShift, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(tempShift.getLow()));        //温度シフト下限値

            } else if (ALARM_TEMP_DIFFERENCE.equals(name)) {
                alarmTempDifference = getAlarmTempDifference(alarmTempDifference, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(alarmTempDifference.getValue()));        //アラーム温度差
                    
            } else if (ALARM_TEMP_DIFFERENCE_HIGH.equals(name)) {
                alarmTempDifference = getAlarmTempDifference(alarmTempDifference, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(alarmTempDifference.getHigh()));        //アラーム温度差上限値

            } else if (ALARM_TEMP_DIFFERENCE_LOW.equals(name)) {
                alarmTempDifference = getAlarmTempDifference(alarmTempDifference, _group);
                attribute.setValue(CommonGroupUtil.changeTemp(alarmTempDifference.getLow()));         //アラーム温度差下限値

            } else if (ERROR_SIGN.equals(name)) {
				attribute.setValue(CommonGroupUtil.changeErrorSign(Manager.insFreezerManager().getErrorSign(_group)));		//エラーマーク

			} else if (DEFROST_MODE.equals(name)) {
				attribute.setValue(FreezerGroupUtil.changeDefrostMode(Manager.insFreezerManager().getDefrostMode(_group)));		//デフロストモード

			} else if (DEFROST_CYCLE.equals(name)) {
				defrostCycle = getDefrostCycle(defrostCycle, _group);
				attribute.setValue(FreezerGroupUtil.changeDefrostCycle(defrostCycle.getValue()));		//設定デフロストサイクル	string

			} else if (MAX_DEFROST_CYCLE.equals(name)) {
				defrostCycle = getDefrostCycle(defrostCycle, _group);
				attribute.setValue(FreezerGroupUtil.changeDefrostCycle(defrostCycle.getMax()));			//設定デフロストサイクル上限値	string

			} else if (MIN_DEFROST_CYCLE.equals(name)) {
				defrostCycle = getDefrostCycle(defrostCycle, _group);
				attribute.setValue(FreezerGroupUtil.changeDefrostCycle(defrostCycle.getMin()));			//設定デフロストサイクル下限値	string

			} else if (EMERGENCY_STOP_SUPPORT.equals(name)) {
				attribute.setValue(CommonGroupUtil.changeEmergencyStopSupport(Manager.insFreezerManager().getGroupEmergencyStopSupport(_group)));		//緊急停止　対応	string

			} else if (PRE_ALARM_SIGN.equals(name)) {
				attribute.setValue(FreezerGroupUtil.changePreAlarmSign(Manager.insFreezerManager().getPreAlarmSign(_group)));			//プレアラームマーク	string

			} else if (MONITOR_STATUS.equals(name)) {
				attribute.setValue(FreezerGroupUtil.changeMonitorStatus(Manager.insFreezerManager().getGroupMonitorStatus(_group)));		//モニタ情報状態

			} else if (REMO_CON_PROHIBIT_SW.equals(name)) {
				attribute.setValue(FreezerGroupUtil.changeRemoConProhibitSW(Manager.insFreezerManager().getRemoConProhibitSW(_group)));		//リモートコントローラ操作禁止

			} else if (DRIVE_ITEM.equals(name)) {
				remoConItem = getRemoConItem(remoConItem, _group);
				attribute.setValue(FreezerGroupUtil.changeItem(remoConItem.getDriveItem()));		//運転項目	string

			} else if (SET_TEMP_ITEM.equals(name)) {
				remoConItem = getRemoConItem(remoConItem, _group);
				attribute.setValue(FreezerGroupUtil.changeItem(remoConItem.getSetTempItem()));		//設定温度項目	string

			} else {
				// An unknown name keeps its sent value and is recorded with 0101, but the loop
				// goes on, so later attributes are still filled.
				error.addError(object, name, "0101");
			}
		}
	}
	
	/**
	 * Lazy fetch shared by the helpers below: it returns the object passed in if it is already
	 * fetched, or else asks the manager. Callers must assign the result back to their local, or
	 * every attribute triggers a new fetch.
	 */
	private DemandStatus getDemandStatus(DemandStatus demandStatus, int group) {
		if (demandStatus == null) {
			demandStatus = Manager.insFreezerManager().getDemandStatus(group);
		}
		return demandStatus;
	}
	
	private ScheduleStatus getScheduleStatus(ScheduleStatus scheduleStatus, int group) {
		if (scheduleStatus == null) {
			scheduleStatus = Manager.insFreezerManager().getScheduleStatus(group);
		}
		return scheduleStatus;
	}
	
	/**
	 * Backs SetTemp, SetTempHigh and SetTempLow from one SetTempWithRange.
	 */
	private SetTempWithRange getSetInsideTemp(SetTempWithRange setTemp, int group) {
		if (setTemp == null) {
			setTemp = Manager.insFreezerManager().getSetTemp(group);
		}
		return setTemp;
	}
	
	private SetTempWithRange getTempDifference(SetTempWithRange tempDifference, int group) {
		if (tempDifference == null) {
			tempDifference = Manager.insFreezerManager().getTempDifference(group);
		}
		return tempDifference;
	}
	
    private SetTempWithRange getSetbackTemp(SetTempWithRange setbackTemp, int group) {
        if (setbackTemp == null) {
            setbackTemp = Manager.insFreezerManager().getSetbackTemp(group);
        }
        return setbackTemp;
    }
    
    private SetTempWithRange getTempShift(SetTempWithRange tempShift, int group) {
        if (tempShift == null) {
            tempShift = Manager.insFreezerManager().getTempShift(group);
        }
        return tempShift;
    }
    
    private SetTempWithRange getAlarmTempDifference(SetTempWithRange alarmTempDifference, int group) {
        if (alarmTempDifference == null) {
            alarmTempDifference = Manager.insFreezerManager().getAlarmTempDifference(group);
        }
        return alarmTempDifference;
    }
    
	private DefrostCycle getDefrostCycle(DefrostCycle defrostCycle, int group) {
		if (defrostCycle == null) {
			defrostCycle = Manager.insFreezerManager().getDefrostCycle(group);
		}
		return defrostCycle;
	}
	
	private RemoConItem getRemoConItem(RemoConItem remoConItem, int group) {
		if (remoConItem == null) {
			remoConItem = Manager.insFreezerManager().getRemoConItem(group);
		}
		return remoConItem;
	}
		
	/**
	 * モニタグループリスト
	 */
	private void getMonitorGroupList(XmlObject object, XmlError error) {
		// Same group check as getFreezerGroup; on failure the child keeps its original attributes
		// and children.
		String group = XmlAcceptorUtil.searchAttributeValue(object, GROUP);
		if (group == null) {
			error.addError(object, GROUP, "0102");
			return;
		}

		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null) {
			error.addError(object, GROUP, group, "0201");
			return;
		}
		
		// The matching attribute nodes are only remembered here, because all six values come from
		// one bulk snapshot fetched after the loop.
		Attribute attUnitNum = null;
		Attribute attDrive = null;
		Attribute attDemandLevel = null;
		Attribute attControlSchedule = null;
		Attribute attDefrostSchedule = null;
		Attribute attSetTemp = null;

		Enumeration e = object.getAttribute();
		while (e.hasMoreElements()) {
			Attribute attribute = (Attribute)e.nextElement();
			String name = attribute.getName();

			if (GROUP.equals(name)) continue;

			if (UNIT_NUM.equals(name)) {		//ユニット台数
				attUnitNum = attribute;
					
			} else if (DRIVE.equals(name)) {	//運転／停止
				attDrive = attribute;
				
			} else if (DEMAND_LEVEL.equals(name)) {			//デマンドステップ
				attDemandLevel = attribute;

			} else if (CONTROL_SCHEDULE.equals(name)) {		//制御スケジュール
				attControlSchedule = attribute;
				
			} else if (DEFROST_SCHEDULE.equals(name)) {		//デフロストスケジュール
				attDefrostSchedule = attribute;
				
			} else if (SET_TEMP.equals(name)) {		//設定内部温度
				attSetTemp = attribute;
				
			} else {
				// An unknown name is recorded with 0101 and left as sent; the six known attributes
				// are still produced.
				error.addError(object, name, "0101");
			}
		}
						
		// Attributes the caller left out are appended, so the reply always carries all six summary
		// values, whichever ones were asked for.
		Attribute unitNum = addAttribute(object, attUnitNum, UNIT_NUM);
		Attribute drive = addAttribute(object, attDrive, DRIVE);
		Attribute demandLevel = addAttribute(object, attDemandLevel, DEMAND_LEVEL);
		Attribute controlSchedule = addAttribute(object, attControlSchedule, CONTROL_SCHEDULE);
		Attribute defrostSchedule = addAttribute(object, attDefrostSchedule, DEFROST_SCHEDULE);
		Attribute setTemp = addAttribute(object, attSetTemp, SET_TEMP);
		
		// Old children are dropped before the fresh records are added, so a reply holds only this
		// snapshot's units.
		object.removeAllChildren();
		// One bulk fetch supplies both the summary attributes and the per-unit record list.
		GroupMonitorBulk groupMonitorBulk = Manager.insFreezerManager().getGroupMonitorBulk(_group);
				
		setAttributeValue(groupMonitorBulk, unitNum, drive, demandLevel, controlSchedule, defrostSchedule, setTemp);
						
		e = changeMonitorGroupList(groupMonitorBulk).elements();
		while (e.hasMoreElements()) {
			MonitorGroupRecord monitorGroup = (MonitorGroupRecord)e.nextElement();
			object.addChildren(monitorGroup.toXmlObject());
		}
	}
	
	/**
	 * Returns the caller's attribute if one was found; otherwise it appends a new, still-empty
	 * attribute with that name, which setAttributeValue then fills.
	 */
	private static Attribute addAttribute(XmlObject object, Attribute attribute, String name) {
		if (attribute == null) {
			attribute = new Attribute(name);
			object.addAttribute(attribute);
		}
		return attribute;
	}
	
	/**
	 * All six arguments must be non-null; addAttribute guarantees this. All six values are
	 * converted before any is assigned.
	 */
	private static void setAttributeValue(GroupMonitorBulk groupMonitorBulk, 
											Attribute unitNum,
											Attribute drive,
											Attribute demandLevel,
											Attribute controlSchedule,
											Attribute defrostSchedule,
											Attribute setTemp) {
		
		String _unitNum = FreezerGroupUtil.changeUnitNum(groupMonitorBulk.getUnitNum());
		String _drive = FreezerGroupUtil.changeDrive(groupMonitorBulk.getDrive());
		String _demandLevel = FreezerGroupUtil.changeDemandLevel(groupMonitorBulk.getDemandLevel());
		String _controlSchedule = FreezerGroupUtil.changeSchedule(groupMonitorBulk.getControlSchedule());
		String _defrostSchedule = FreezerGroupUtil.changeSchedule(groupMonitorBulk.getDefrostSchedule());
		String _setTemp = CommonGroupUtil.changeTemp(groupMonitorBulk.getSetTemp());

		unitNum.setValue(_unitNum);
		drive.setValue(_drive);
		demandLevel.setValue(_demandLevel);
		controlSchedule.setValue(_controlSchedule);
		defrostSchedule.setValue(_defrostSchedule);
		setTemp.setValue(_setTemp);
	}
		
	/**
	 * Builds one record per non-null per-unit entry. A RuntimeException anywhere in the loop ends
	 * it, and the records built so far are returned. This happens, for instance, when the array is
	 * null or an entry's temperature is null (see changeRoomTemp). A partial or empty list is
	 * therefore possible instead of an error.
	 */
	private static Vector changeMonitorGroupList(GroupMonitorBulk groupMonitorBulk) {
		Vector monitorGroupList = new Vector();
		try {
			GroupMonitorBulkSeparate[] separate = groupMonitorBulk.getGroupMonitorBulkSeparate();
			for (int i=0; i<separate.length; i++) {
				MonitorGroupRecord record = changeMonitorGroupRecord(separate[i]);
				if (record != null) {
					monitorGroupList.addElement(record);
				}
			}
		} catch (RuntimeException e) {
		}
		return monitorGroupList;
	}
	
	/**
	 * A null entry yields null, which changeMonitorGroupList leaves out of the list.
	 */
	private static MonitorGroupRecord changeMonitorGroupRecord(GroupMonitorBulkSeparate separate) {
		if (separate == null) {
			return null;
		}
		// The unit address is passed on as a raw int, while the OC address is rendered only when
		// AddressUtil accepts it.
		int address = separate.getAddress();				//ユニットアドレス
		String ocAddress = changeOcAddress(separate.getOcAddress());		//OCアドレス
		String errorLevel = CommonUnitUtil.changeErrorLevel(separate.getErrorLevel());	//エラーレベル	string
		String driveInfo = FreezerUnitUtil.changeDriveInfo(separate.getDriveInfo());		//運転／停止	string
		String roomTemp = changeRoomTemp(separate.getRoomTemp());		//測定室内温度	string
		String optionTemp = changeRoomTemp(separate.getOptionTemp());	    //オプション温度	string
		
		return new MonitorGroupRecord(address, ocAddress, errorLevel, driveInfo, roomTemp, optionTemp);
	}
	
	/**
	 * XMLオブジェクト設定
	 */
	public synchronized void setRequest(XmlObject object, XmlError error) {
		// Attributes are applied only when present. Every child is then handed to
		// XmlAcceptorUtil.setUnknownChild, because no child element is set here.
		if (object.existAttribute()) {
			setFreezerGroup(object, error);
		}
		XmlAcceptorUtil.setUnknownChild(object, error);
	}
	
	/**
	 * 冷凍システム グループ設定
	 */
	private void setFreezerGroup(XmlObject object, XmlError error) {

		// Same group check as on the get side; nothing is sent to the manager if it fails.
		String group = XmlAcceptorUtil.searchAttributeValue(object, GROUP);
		if (group == null) {
			error.addError(object, GROUP, "0102");
			return;
		}
	
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null) {
			error.addError(object, GROUP, group, "0201");
			return;
		}
		
		// Drive/Mode and DriveItem/SetTempItem are collected across the loop because the manager
		// takes each pair in one call. The other settings are sent as soon as they pass their
		// check, so they take effect even if a later attribute fails.
		Integer drive = null;
		Integer mode = null;
		Integer driveItem = null;
		Integer setTempItem = null;
		
		Enumeration e = object.getAttribute();
		while (e.hasMoreElements()) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();

			if (GROUP.equals(name)) continue;

			if (DRIVE.equals(name)) {	//運転／停止

				// A rejected value is recorded with 0202 and leaves drive as it was. With
				// duplicate Drive attributes, the last valid one wins.
				Integer _drive = FreezerGroupUtil.checkDrive(value);
				if (_drive == null) {
					error.addError(object, DRIVE, value, "0202");
				} else {
					drive = _drive;
				}
				
			} else if (MODE.equals(name)) {		//動作モード

				Integer _mode = FreezerGroupUtil.checkMode(value);
				if (_mode == null) {
					error.addError(object, MODE, value, "0202");
				} else {
					mode = _mode;
				}
				
			} else if (SCHEDULE_OPERATION.equals(name)) {		//スケジュール動作
				
				Integer schedule = FreezerGroupUtil.checkScheduleOperation(value);
				if (schedule == null) {
					error.addError(object, SCHEDULE_OPERATION, value, "0202");
				} else {
					Manager.insFreezerManager().setSchedule(_group, schedule);									
				}
				
			} else if (SET_TEMP.equals(name)) {		//設定温度
			
				// SetTemp and DefrostCycle rejections use code 0201, while the enumerated values
				// above and below use 0202.
				Integer _setTemp = FreezerGroupUtil.checkTemp(value);
				if (_setTemp == null) {
					error.addError(object, SET_TEMP, value, "0201");
				} else {
					Manager.insFreezerManager().setSetTemp(_group, _setTemp);
				}
				
			} else if (DEFROST_CYCLE.equals(name)) {		//設定デフロストサイクル
				
				Integer cycle = FreezerGroupUtil.checkDefrostCycle(value);
				if (cycle == null) {
					error.addError(object, DEFROST_CYCLE, value, "0201");
				} else {
					Manager.insFreezerManager().setDefrostCycle(_group, cycle);									
				}
				
			} else if (MONITOR_REQUEST.equals(name)) {		//モニタ情報要求

				// The value is only checked, never stored; a valid one triggers a group monitor
				// request, and a repeated attribute triggers it again.
				if (FreezerGroupUtil.checkMonitorRequest(value)) {
					Manager.insFreezerManager().setGroupMonitorRequest(_group);
				} else {
					error.addError(object, name, value, "0202");
				}
				
			} else if (DRIVE_ITEM.equals(name)) {	//運転項目

				Integer _item = FreezerGroupUtil.checkItem(value);
				if (_item == null) {
					error.addError(object, DRIVE_ITEM, value, "0202");
				} else {
					driveItem = _item;
				}
				
			} else if (SET_TEMP_ITEM.equals(name)) {	//設定温度項目

				Integer _item = FreezerGroupUtil.checkItem(value);
				if (_item == null) {
					error.addError(object, SET_TEMP_ITEM, value, "0202");
				} else {
					setTempItem = _item;
				}
				
			} else {
				error.addError(object, name, "0101");
			}
		}
		
		// A missing or rejected item is passed as null. For example, a valid DriveItem alone sends
		// setRemoConItem(group, item, null). Item settings are sent before the drive change.
		if ((driveItem != null) || (setTempItem != null)) {
			Manager.insFreezerManager().setRemoConItem(_group, driveItem, setTempItem);
		}

		// The call is skipped only when neither Drive nor Mode was valid; otherwise the absent one
		// is passed as null.
		if ((drive != null) || (mode != null)) {
			Manager.insFreezerManager().setDrive(_group, drive, mode);
		}
	}

	/**
	 * The only model code changeModel recognizes, and its text.
	 */
	private static final int MODEL_CC = 1;
	private static final String STR_MODEL_CC = "CC";

	private static String changeModel(int value) {
		switch (value) {
		case MODEL_CC:
			return STR_MODEL_CC;
		default:
			return "";
		}
	}

	/**
	 * Renders an accepted OC address as decimal text; for any other value the record carries an
	 * empty string.
	 */
	private static String changeOcAddress(int value) {
		if (AddressUtil.checkOcAddress(value)) {
			return Integer.toString(value);
		}
		return "";
	}
	
	/**
	 * The temperature must be non-null; a null one throws here, and the loop in
	 * changeMonitorGroupList stops on it.
	 */
	private static String changeRoomTemp(SensorTemp temp) {
		return FreezerUnitUtil.changeRoomTemp(temp.getValueDetail());
	}

}
