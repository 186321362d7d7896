/*
 * Serves the DehumiGroup XML element, reading and writing settings of one dehumidifier group
 * chosen by the Group attribute. On a get request the caller names the wanted values as
 * attributes. Each attribute's value is overwritten with the current setting, fetched from the
 * freezer manager or the DU schedule and turned into text by CommonGroupUtil or DehumiGroupUtil.
 * On a set request each recognised attribute is parsed by DehumiGroupUtil and, if valid, handed to
 * the matching setter. GroupUtil validates the group number before any attribute is handled, and
 * both entry points are synchronized.
 */
package belvinor.freezer.database.group;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DuSetHumiRange;
import belvinor.freezer.control.DuSetTempRange;
import belvinor.freezer.database.GroupUtil;

public class DehumiGroup implements XmlAcceptor, DehumiGroupNameTb {
	/*******************************
	 * Tag名
	 *******************************/
	private static final String TAG_NAME = "DehumiGroup";
	/*******************************
	 * 属性名
	 *******************************/
	private static final String GROUP = "Group";			// 群番
	/*******************************
	 * Main Manager
	 *******************************/
	private FreezerMember Manager;
	/*******************************
	 * コンストラクタ
	 * 引数：Main Manager
	 *******************************/
	public DehumiGroup(FreezerMember member) {
		Manager = member;
	}
	/*******************************
	 * タグ名取得
	 *******************************/
	public String getTagName() {
		return TAG_NAME;
	}
	/*******************************
	 * Get Request
	 *******************************/
	public synchronized void getRequest(XmlObject me, XmlError error) {
		// Without attributes there is nothing to answer, so the group is not checked and no error
		// is raised.
		if (me.existAttribute())
			getDehumiGroup(me, error);

		XmlAcceptorUtil.setUnknownChild(me, error);
	}
	/*******************************
	 * DU群属性取得
	 *
	 * attribute:群番 必須
	 * 	no child
	 *******************************/
	private void getDehumiGroup(XmlObject me, XmlError error) {
		// Group Attribute
		String groupStr = XmlAcceptorUtil.searchAttributeValue(me, GROUP);
		// A missing Group yields 0102 and one GroupUtil rejects yields 0201; in both cases no
		// attribute values are filled in.
		if (groupStr == null) {
			error.addError(me, GROUP, "0102");
			return;
		}

		// Group check
		Integer group = GroupUtil.checkGroup(groupStr);
		if (group == null) {
			error.addError(me, GROUP, groupStr, "0201");
			return;
		}

		// range
		DuSetTempRange dstr = null;
		// The ranges are fetched on the first High or Low request and reused for the other, so
		// each range costs at most one manager call per request.
		DuSetHumiRange dshr = null;

		// Reply
		Enumeration enAtt = me.getAttribute();
		while (enAtt.hasMoreElements()) {
			Attribute att = (Attribute) enAtt.nextElement();
			String attName = att.getName();

			// Group keeps the value the caller sent.
			if (GROUP.equals(attName)) {
				// go through
			} else if (MODEL.equals(attName)) {
				int model = Manager.insFreezerManager().getModel(group);
				att.setValue(changeModel(model));
			} else if (DRIVE_INFO.equals(attName)) {
				int driveInfo = Manager.insFreezerManager().getDuDrive(group);
				att.setValue(DehumiGroupUtil.changeDriveInfo(driveInfo));
			} else if (MODE.equals(attName)) {
				int mode = Manager.insFreezerManager().getDuMode(group);
				att.setValue(DehumiGroupUtil.changeMode(mode));
			} else if (SET_TEMP.equals(attName)) {
				// SetTemp is held in tenths of a degree: 255 is returned as 25.5, and a null
				// setting as an empty string.
				Integer setTemp = Manager.insFreezerManager().getDuSetTemp(group);
				att.setValue(CommonGroupUtil.changeTemp(setTemp));
			} else if (SET_HUMI.equals(attName)) {
				Integer setHumi = Manager.insFreezerManager().getDuSetHumidity(group);
				att.setValue(DehumiGroupUtil.changeSetHumi(setHumi));
			} else if (SCHEDULE.equals(attName)) {
				boolean isSchedule = Manager.insDuSchedule().isDuSchedule(group);
				att.setValue(DehumiGroupUtil.changeSchedule(isSchedule));
			} else if (SCHEDULE_AVAIL.equals(attName)) {
				// The availability text from the schedule is returned as is, without conversion.
				String scheduleAvail = Manager.insDuSchedule().getScheduleAvail(group);
				att.setValue(scheduleAvail);
			} else if (FAN_MODE.equals(attName)) {
				int fanMode = Manager.insFreezerManager().getDuFanMode(group);
				// These four mode switches and SetTempDisp share changeSW, where only 1 reads ON.
				att.setValue(DehumiGroupUtil.changeSW(fanMode));
			} else if (DEHUMI_MODE.equals(attName)) {
				int dehumiMode = Manager.insFreezerManager().getDuDehumiMode(group);
				att.setValue(DehumiGroupUtil.changeSW(dehumiMode));
			} else if (AUTO_MODE.equals(attName)) {
				int autoMode = Manager.insFreezerManager().getDuAutoMode(group);
				att.setValue(DehumiGroupUtil.changeSW(autoMode));
			} else if (COOL_MODE.equals(attName)) {
				int coolMode = Manager.insFreezerManager().getDuCoolMode(group);
				att.setValue(DehumiGroupUtil.changeSW(coolMode));
			} else if (SET_TEMP_DISP.equals(attName)) {
				int setTempDisp = Manager.insFreezerManager().getDuSetTempDisp(group);
				att.setValue(DehumiGroupUtil.changeSW(setTempDisp));
			} else if (SET_TEMP_HIGH.equals(attName)) {
				dstr = getDuSetTempRange(dstr, group);
				Integer setTempHigh = dstr.getHigh();
				att.setValue(CommonGroupUtil.changeTemp(setTempHigh));
			} else if (SET_TEMP_LOW.equals(attName)) {
				dstr = getDuSetTempRange(dstr, group);
				Integer setTempLow = dstr.getLow();
				att.setValue(CommonGroupUtil.changeTemp(setTempLow));
			} else if (SET_HUMI_HIGH.equals(attName)) {
				dshr = getDuSetHumiRange(dshr, group);
				Integer setHumiHigh = dshr.getHigh();
				att.setValue(DehumiGroupUtil.changeSetHumi(setHumiHigh));
			} else if (SET_HUMI_LOW.equals(attName)) {
				dshr = getDuSetHumiRange(dshr, group);
				Integer setHumiLow = dshr.getLow();
				att.setValue(DehumiGroupUtil.changeSetHumi(setHumiLow));
			} else if (ERROR_SIGN.equals(attName)) {
				int errorSign = Manager.insFreezerManager().getErrorSign(group);
				att.setValue(CommonGroupUtil.changeErrorSign(errorSign));
			} else if (EMERGENCY_STOP_SUPPORT.equals(attName)) {
				int emergencyStopSupport = Manager.insFreezerManager().getGroupEmergencyStopSupport(group);
				att.setValue(CommonGroupUtil.changeEmergencyStopSupport(emergencyStopSupport));
			} else {
				// An unknown name is recorded as 0101 and its value left untouched; the remaining
				// attributes are still answered.
				error.addError(me, attName, "0101");
			}
		}
	}
	/*******************************
	 * 設定温度範囲取得
	 *******************************/
	private DuSetTempRange getDuSetTempRange(DuSetTempRange dstr, int group) {
		// Returns the passed range when already loaded; callers must store the result back, since
		// assigning the parameter does not update their variable.
		if (dstr == null)
			dstr = Manager.insFreezerManager().getDuSetTempRange(group);
		return dstr;
	}
	/*******************************
	 * 設定湿度範囲取得
	 *******************************/
	private DuSetHumiRange getDuSetHumiRange(DuSetHumiRange dshr, int group) {
		if (dshr == null)
			dshr = Manager.insFreezerManager().getDuSetHumiRange(group);
		return dshr;
	}
	/*******************************
	 * Set Request
	 *******************************/
	public synchronized void setRequest(XmlObject me, XmlError error) {
		// As with get, a request without attributes changes nothing and its group is not checked.
		if (me.existAttribute())
			setDehumiGroup(me, error);

		XmlAcceptorUtil.setUnknownChild(me, error);
	}
	/*******************************
	 * DU群属性設定
	 *******************************/
	private void setDehumiGroup(XmlObject me, XmlError error) {
		// Group Attribute
		String groupStr = XmlAcceptorUtil.searchAttributeValue(me, GROUP);
		if (groupStr == null) {
			error.addError(me, GROUP, "0102");
			return;
		}

		// Group check
		Integer group = GroupUtil.checkGroup(groupStr);
		if (group == null) {
			error.addError(me, GROUP, groupStr, "0201");
			return;
		}

		// DU Group属性設定
		Enumeration enAtt = me.getAttribute();
		// Settings are applied one by one in attribute order, so earlier valid values stay applied
		// when a later one fails. Read-only names such as Model, Schedule, the mode switches and
		// the range limits fall to the last branch and are reported as 0101.
		while (enAtt.hasMoreElements()) {
			Attribute att = (Attribute) enAtt.nextElement();
			String attName = att.getName();
			String attValue = att.getValue();

			if (GROUP.equals(attName)) {
				// go through
			} else if (DRIVE_INFO.equals(attName)) {
				Integer driveInfo = DehumiGroupUtil.checkDriveInfo(attValue);
				if (driveInfo != null)
					Manager.insFreezerManager().setDuDrive(group, driveInfo);
				else
					error.addError(me, DRIVE_INFO, attValue, "0202");
			} else if (MODE.equals(attName)) {
				Integer mode = DehumiGroupUtil.checkMode(attValue);
				if (mode != null)
					Manager.insFreezerManager().setDuMode(group, mode);
				else
					error.addError(me, MODE, attValue, "0202");
			} else if (SET_TEMP.equals(attName)) {
				// Out-of-range or unparsable numbers report 0201 rather than 0202; for example
				// "25.46" is stored as 255.
				Integer setTemp = DehumiGroupUtil.checkSetTemp(attValue);
				if (setTemp != null)
					Manager.insFreezerManager().setDuSetTemp(group, setTemp);
				else
					error.addError(me, SET_TEMP, attValue, "0201");
			} else if (SET_HUMI.equals(attName)) {
				Integer setHumi = DehumiGroupUtil.checkSetHumi(attValue);
				if (setHumi != null)
					Manager.insFreezerManager().setDuSetHumidity(group, setHumi);
				else
					error.addError(me, SET_HUMI, attValue, "0201");
			} else if (SCHEDULE_AVAIL.equals(attName)) {
				// DuSchedule checks the value itself and reports a boolean; false becomes 0202.
				boolean success = Manager.insDuSchedule().setScheduleAvail(group, attValue);
				if (success == false)
					error.addError(me, SCHEDULE_AVAIL, attValue, "0202");
			} else {
				error.addError(me, attName, "0101");
			}
		}
	}
	/*******************************
	 * 機種変換
	 *******************************/
	private static String changeModel(int model) {
		// Only model code 2 maps to DU; any other code leaves the attribute empty.
		String ret = "";
		switch (model) {
		case 2:
			ret = "DU";
			break;
		}
		return ret;
	}
}
