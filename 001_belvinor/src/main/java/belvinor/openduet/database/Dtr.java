/*
 * Answers XML get and set requests for the group numbered 1 to 50 that the request's Group
 * attribute names. Both request methods first split the incoming attributes into the Group value
 * and the rest, then check the group, then fetch its MnetDtrGroup from Manager.InsMnetManager. The
 * get path writes formatted status strings into the remaining attributes through DtrGroupUtil. The
 * set path parses each value through DtrGroupUtil and passes it to the group's setters. Errors
 * become lines appended to reqRecord.msgStr, and success means msgStr is still empty at the end.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetDtrGroup;

/**
 * <p>Title: Dtr</p>
 *
 * <p>Description: データベース情報へのアクセス</p>
 *
 */
public class Dtr extends OpenDuet
        implements G50Table, DtrGroupTable {
//-----<タグ定義部>-----
	/** ダクタイルタグ */
	private static final String DTR_NAME = "Dtr";
//-----<属性定義部>-----
	/** 属性：グループ番号 */
	private static final String GROUP = "Group";

//-----<コンストラクタ部>-----

	/**
	 * デフォルトコンストラクタ
	 * 通常、生成は禁止
	 */
	private Dtr() {
		super();
		// The tag name is fixed here, and the public constructor reaches this through this(), so
		// every instance carries it.
		TagName = DTR_NAME;
	}

	/**
	 * 通信マネージャ付きコンストラクタ
	 * @param man
	 */
	public Dtr(XmlDeliverer man) {
		this();
		// Manager must be set before either request method runs, because both read
		// Manager.InsMnetManager.
		Manager = man;
	}

//-----<外部メソッド部>-----

	/**
	 * グループ番号チェック
	 * @param s
	 * @return チェックした値（1～50以外はnull）
	 */
	private static Integer checkGroup(String s) {
		try {
			// A non-numeric or null string throws NumberFormatException, which the catch turns
			// into null. For example, "0" and "51" give null, while "50" gives 50.
			Integer g = new Integer(s);
			if(g.intValue() < 1) return null;
			if(g.intValue() > 50) return null;
			return g;
		} catch(RuntimeException e) { return null; }
	}

	/**
	 * ダクタイルグループのステータス取得
	 * @param rootTag
	 * @param reqRecord
	 * @return 結果
	 * @see XmlManager
	 */
	public synchronized boolean getRequest(XmlManager rootTag, AttrRecord reqRecord) {
		//受信属性処理
		String gstr = null;
		// Group is pulled out whatever its position in the request, and the other attributes are
		// collected in order. If Group appears twice, the last value wins.
		AttrRecord record = new AttrRecord();
		for(int i = 0; i<reqRecord.size(); i++) {
			Attr attr = (Attr)reqRecord.elementAt(i);
			String key  = attr.getAttrName();
			String val = attr.getAttrVal();
			if(GROUP.equals(key)) gstr = val;
			else record.addElement(attr);
		}

		//グループチェック
		if(gstr == null) {
			// With no Group, error 0102 is recorded and no other attribute is examined.
			String msg = OpenDuetError.getErrXmlMsg(GROUP, "0102");
			reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			return false;
		}
		Integer group = checkGroup(gstr);
		if(group == null) {
			// An out-of-range or non-numeric group is echoed in brackets with error 0201.
			String msg = OpenDuetError.getErrXmlMsg(GROUP + "[" + gstr + "]", "0201");
			reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			return false;
		}

		MnetDtrGroup dtrGroup = Manager.InsMnetManager.getDtrGroup(group);
		// When the group is not a target, every known attribute is answered with an empty string
		// rather than with an error.
		boolean bTarget = dtrGroup.isTarget();

		//属性ごとに処理
		for(int i = 0; i<record.size(); i++) {
			Attr attr = (Attr)record.elementAt(i);
			String key  = attr.getAttrName();
			// stat stays "" unless the converter yields text, so out-of-range raw values also come
			// back empty. For example, a raw SetTempCool of 255 becomes "25.5", and a raw
			// SystemPower of 12345 becomes "123.45".
			String stat = "";
			if(DRIVE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeDrive(dtrGroup.getDrive());
				attr.setAttrVal(stat);
			} else if(MODE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeMode(dtrGroup.getMode());
				attr.setAttrVal(stat);
			} else if(SNOW_FAN_MODE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSnowFanMode(dtrGroup.getSnowFanMode());
				attr.setAttrVal(stat);
			} else if(SET_TEMP_COOL.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSetTemp(dtrGroup.getSetTempCool());
				attr.setAttrVal(stat);
			} else if(SET_TEMP_HEAT.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSetTemp(dtrGroup.getSetTempHeat());
				attr.setAttrVal(stat);
			} else if(MAX_SAVE_VALUE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeMaxSaveValue(dtrGroup.getMaxSaveValue());
				attr.setAttrVal(stat);
			} else if(HEAD_INLET_TEMP.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeHeadTemp(dtrGroup.getHeadInletTemp());
				attr.setAttrVal(stat);
			} else if(HEAD_OUTLET_TEMP.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeHeadTemp(dtrGroup.getHeadOutletTemp());
				attr.setAttrVal(stat);
			} else if(UNIT_DRIVING.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeUnitNumber(dtrGroup.getUnitDriving());
				attr.setAttrVal(stat);
			} else if(UNIT_NUMBER.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeUnitNumber(dtrGroup.getUnitNumber());
				attr.setAttrVal(stat);
			} else if(DEMAND_STATUS.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeDemandStatus(dtrGroup.getDemandStatus());
				attr.setAttrVal(stat);
			} else if(ERROR_SIGN.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeErrorSign(dtrGroup.getErrorSign());
				attr.setAttrVal(stat);
			} else if(SERIOUS_FAILURE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSeriousFailure(dtrGroup.getSeriousFailure());
				attr.setAttrVal(stat);
			} else if(SYSTEM_FLOW_RATE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSystemFlowRate(dtrGroup.getSystemFlowRate());
				attr.setAttrVal(stat);
			} else if(SYSTEM_PERFORMANCE.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSystemPerformance(dtrGroup.getSystemPerformance());
				attr.setAttrVal(stat);
			} else if(SYSTEM_POWER.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSystemPower(dtrGroup.getSystemPower());
				attr.setAttrVal(stat);
			} else if(SYSTEM_COP.equals(key)) {
				if(bTarget) stat = DtrGroupUtil.changeSystemCop(dtrGroup.getSystemCop());
				attr.setAttrVal(stat);
			} else {
				// An unknown attribute name records error 0101, but the loop goes on, so every
				// unknown name is reported in one reply.
				String msg = OpenDuetError.getErrXmlMsg(key, "0101");
				reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			}
		}
		// The result also reflects any message already in msgStr before this call, because the
		// string is only ever appended to.
		return (reqRecord.msgStr.equals(""));
	}

	/**
	 * ダクタイルグループステータス設定
	 * @param rootTag
	 * @param reqRecord
	 * @return 結果
	 * @see XmlManager
	 */
	public synchronized boolean setRequest(XmlManager rootTag, AttrRecord reqRecord) {
		//受信属性処理
		String gstr = null;
		AttrRecord record = new AttrRecord();
		for(int i = 0; i<reqRecord.size(); i++) {
			Attr attr = (Attr)reqRecord.elementAt(i);
			String key  = attr.getAttrName();
			String val = attr.getAttrVal();
			// This is the same Group extraction as in getRequest, so a request without Group fails
			// before any setter runs.
			if(GROUP.equals(key)) gstr = val;
			else record.addElement(attr);
		}

		//グループチェック
		if(gstr == null) {
			String msg = OpenDuetError.getErrXmlMsg(GROUP, "0102");
			reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			return false;
		}
		Integer group = checkGroup(gstr);
		if(group == null) {
			String msg = OpenDuetError.getErrXmlMsg(GROUP + "[" + gstr + "]", "0201");
			reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			return false;
		}

		// The group object is modified in place by the setters below.
		MnetDtrGroup dtrGroup = Manager.InsMnetManager.getDtrGroup(group);

		//属性ごとに処理
		for(int i = 0; i<record.size(); i++) {
			Attr attr = (Attr)record.elementAt(i);
			String key  = attr.getAttrName();
			String val = attr.getAttrVal();
			// Only Drive, Mode, SnowFanMode, both set temperatures and MaxSaveValue are writable.
			// Status-only names such as HeadInletTemp fall through to error 0101.
			if(DRIVE.equals(key)) {
				Integer drive = DtrGroupUtil.checkDrive(val);
				if(drive == null) {
					String msg = OpenDuetError.getErrXmlMsg(DRIVE + "[" + val + "]", "0202");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					// continue skips only this setter, so the valid attributes in the same request
					// are still applied while the method returns false.
					continue;
				}
				dtrGroup.setDrive(drive.intValue());
			} else if(MODE.equals(key)) {
				Integer mode = DtrGroupUtil.checkMode(val);
				if(mode == null) {
					String msg = OpenDuetError.getErrXmlMsg(MODE + "[" + val + "]", "0202");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					continue;
				}
				dtrGroup.setMode(mode.intValue());
			} else if(SNOW_FAN_MODE.equals(key)) {
				Integer fan = DtrGroupUtil.checkSnowFanMode(val);
				if(fan == null) {
					String msg = OpenDuetError.getErrXmlMsg(SNOW_FAN_MODE + "[" + val + "]", "0202");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					continue;
				}
				dtrGroup.setSnowFanMode(fan.intValue());
			} else if(SET_TEMP_COOL.equals(key)) {
				// checkSetTemp scales by ten and rounds, so "25.5" is stored as 255. Values
				// outside -799.9 to 799.9, or non-numeric ones, give null and error 0201.
				Short temp = DtrGroupUtil.checkSetTemp(val);
				if(temp == null) {
					String msg = OpenDuetError.getErrXmlMsg(SET_TEMP_COOL + "[" + val + "]", "0201");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					continue;
				}
				dtrGroup.setSetTempCool(temp.shortValue());
			} else if(SET_TEMP_HEAT.equals(key)) {
				Short temp = DtrGroupUtil.checkSetTemp(val);
				if(temp == null) {
					String msg = OpenDuetError.getErrXmlMsg(SET_TEMP_HEAT + "[" + val + "]", "0201");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					continue;
				}
				dtrGroup.setSetTempHeat(temp.shortValue());
			} else if(MAX_SAVE_VALUE.equals(key)) {
				Integer max = DtrGroupUtil.checkMaxSaveValue(val);
				if(max == null) {
					String msg = OpenDuetError.getErrXmlMsg(MAX_SAVE_VALUE + "[" + val + "]", "0201");
					reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
					continue;
				}
				dtrGroup.setMaxSaveValue(max.intValue());
			} else {
				String msg = OpenDuetError.getErrXmlMsg(key, "0101");
				reqRecord.msgStr = reqRecord.msgStr.concat(msg  + "\r\n");
			}
		}
		// The return is true only if every attribute was recognised and valid and msgStr started
		// out empty.
		return (reqRecord.msgStr.equals(""));
	}

}
