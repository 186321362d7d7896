/*
 * Serves the HiQ element for one freezer group. getRequest fills each attribute named in the
 * request with the group's current value, read through the freezer manager, and setRequest checks
 * attribute values and writes them back. Both paths first require a valid Group attribute and stop
 * with an error if it is missing or rejected by GroupUtil.checkGroup. Attribute strings are
 * converted with FreezerGroupUtil and CommonGroupUtil, and invalid input is recorded in the
 * XmlError rather than thrown. Both request methods are synchronized on the instance, so a read
 * and a write through the same HiQ never interleave.
 */
package belvinor.freezer.database.group;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DemandStatus;
import belvinor.freezer.control.ScheduleStatus;
import belvinor.freezer.database.GroupUtil;

/**
 * HiQ.
 * 
 * <hr>
 * Web 要求種別毎の処理(HiQ)<br>
 * HiQﾃﾞｰﾀ用
 */
public class HiQ implements XmlAcceptor {
    
    //
    // 定数
    //
    private static final String TAG_NAME = "HiQ";
    /**
     * These are the attribute names handled by this class. Mode and ScheduleOperation can only be
     * written, while DemandLevel, DemandMode, ControlSchedule and DefrostSchedule can only be
     * read; using one in the other direction is reported as an error.
     */
    private static final String GROUP = "Group";
    private static final String DRIVE = "Drive";
    private static final String MODE = "Mode";
    private static final String DEMAND_LEVEL = "DemandLevel";
    private static final String DEMAND_MODE = "DemandMode";
    private static final String SCHEDULE_OPERATION = "ScheduleOperation";
    private static final String CONTROL_SCHEDULE = "ControlSchedule";
    private static final String DEFROST_SCHEDULE = "DefrostSchedule";
    private static final String SET_TEMP = "SetTemp";
    /**
     * This class's changeDemandLevel returns these names for levels 0 to 4, in place of the digits
     * that FreezerGroupUtil.changeDemandLevel produces.
     */
    private static final String DEMAND_LEVEL_NORMAL = "NORMAL";
    private static final String DEMAND_LEVEL_LEVEL1 = "LEVEL1";
    private static final String DEMAND_LEVEL_LEVEL2 = "LEVEL2";
    private static final String DEMAND_LEVEL_LEVEL3 = "LEVEL3";
    private static final String DEMAND_LEVEL_LEVEL4 = "LEVEL4";
    
    //
    // 変数
    //
    private FreezerMember Manager;
    
    /**
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義ﾃﾞｰﾀHiQ用要求処理ｴｰｼﾞｪﾝﾄを生成します｡
     * 
     * @param manager ﾌﾘｰｻﾞｰ共通ﾏﾈｰｼﾞｬ
     */
    public HiQ(FreezerMember manager) {
        super();
        Manager = manager;
    }
    
    /**
     * Web 要求処理ﾀｸﾞ名取得｡<br>
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀ要求処理ｴｰｼﾞｪﾝﾄであることを通知します｡
     * 
     * @return ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀ対応のﾀｸﾞ名
     */
    public String getTagName() {
        return TAG_NAME;
    }
    
    /**
     * 属性値の参照⇒XMLﾃﾞｰﾀ作成｡<br>
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀを取得してｾｯﾄします｡<br>
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀには属性値だけが含まれていて､下位ｴﾚﾒﾝﾄを持ちません｡
     * 
     * @param xml 属性付の設定済みｲﾝｽﾀﾝｽ
     * @param error 不当な属性文字列をｴﾗｰに登録するためのｵﾌﾞｼﾞｪｸﾄ
     */
    public synchronized void getRequest(XmlObject xml, XmlError error) {
        // Without attributes nothing is read. Child elements are reported as unknown either way,
        // because this element carries only attributes.
        if (xml.existAttribute()) {
            getHiQ(xml, error);
        }
        XmlAcceptorUtil.setUnknownChild(xml, error);
    }
    
    /**
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀ参照処理｡
     * 
     * @param xml
     * @param error
     */
    private void getHiQ(XmlObject xml, XmlError error) {
        // Group must be present and valid before any other attribute is looked at; on failure the
        // error is recorded and no attribute is filled.
        String group = XmlAcceptorUtil.searchAttributeValue(xml, GROUP);
        if (group == null) {
            error.addError(xml, GROUP, "0102");
            return;
        }
        Integer groupInt = GroupUtil.checkGroup(group);
        if (groupInt == null) {
            error.addError(xml, GROUP, group, "0201");
            return;
        }
        // Demand and schedule status are fetched lazily, at most once per request. Asking for both
        // DemandLevel and DemandMode makes a single getDemandStatus call, and both values come
        // from the same status object.
        DemandStatus demand = null;
        ScheduleStatus schedule = null;
        for (Enumeration e = xml.getAttribute(); e.hasMoreElements();) {
            Attribute attribute = (Attribute)e.nextElement();
            String name = attribute.getName();
            // The Group attribute keeps the value that was sent.
            if (GROUP.equals(name)) {
                // ｸﾞﾙｰﾌﾟは検査済み
            } else if (DRIVE.equals(name)) {
                attribute.setValue(FreezerGroupUtil.changeDrive(Manager.insFreezerManager().getDrive(groupInt.intValue())));
            } else if (DEMAND_LEVEL.equals(name)) {
                demand = getDemandStatus(demand, groupInt);
                attribute.setValue(changeDemandLevel(demand));
            } else if (DEMAND_MODE.equals(name)) {
                demand = getDemandStatus(demand, groupInt);
                attribute.setValue(FreezerGroupUtil.changeDemandMode(demand.getMode()));
            } else if (CONTROL_SCHEDULE.equals(name)) {
                schedule = getScheduleStatus(schedule, groupInt);
                attribute.setValue(FreezerGroupUtil.changeSchedule(schedule.getControl()));
            } else if (DEFROST_SCHEDULE.equals(name)) {
                schedule = getScheduleStatus(schedule, groupInt);
                attribute.setValue(FreezerGroupUtil.changeSchedule(schedule.getDefrost()));
            } else if (SET_TEMP.equals(name)) {
                attribute.setValue(CommonGroupUtil.changeTemp(Manager.insFreezerManager().getSetTemp(groupInt).getValue()));
            } else {
                // Any attribute not readable here, including Mode and ScheduleOperation, is
                // reported instead of filled, and the loop goes on with the remaining attributes.
                error.addError(xml, name, "0101");
            }
        }
    }
    
    /**
     * デマンドステータスの取得(ﾗｯﾊﾟｰ)｡
     * 
     * @param status
     * @param group
     * @return
     */
    private DemandStatus getDemandStatus(DemandStatus status, int group) {
        // Returns the status passed in if it was already fetched, and otherwise asks the manager
        // once. The caller must store the result back, or the next call fetches again.
        if (status == null) {
            status = Manager.insFreezerManager().getDemandStatus(group);
        }
        return status;
    }
    
    /**
     * スケジュールステータスの取得(ﾗｯﾊﾟｰ)｡
     * 
     * @param status
     * @param group
     * @return
     */
    private ScheduleStatus getScheduleStatus(ScheduleStatus status, int group) {
        // Same caching as getDemandStatus, applied to the schedule status.
        if (status == null) {
            status = Manager.insFreezerManager().getScheduleStatus(group);
        }
        return status;
    }
    
    /**
     * 属性値の更新｡<br>
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀを正規化して保存｡<br>
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀには属性値だけが含まれていて､下位ｴﾚﾒﾝﾄを持ちません｡
     * 
     * @param xml
     * @param error
     */
    public synchronized void setRequest(XmlObject xml, XmlError error) {
        // Works like getRequest: values are applied only if attributes are present, and child
        // elements are always reported as unknown.
        if (xml.existAttribute()) {
            setHiQ(xml, error);
        }
        XmlAcceptorUtil.setUnknownChild(xml, error);
    }
    
    /**
     * ﾌﾘｰｻﾞｰｸﾞﾙｰﾌﾟ定義HiQﾃﾞｰﾀ更新処理｡
     * 
     * @param xml
     * @param error
     */
    private void setHiQ(XmlObject xml, XmlError error) {
        // A missing or invalid group stops the whole update before any value is written.
        String group = XmlAcceptorUtil.searchAttributeValue(xml, GROUP);
        if (group == null) {
            error.addError(xml, GROUP, "0102");
            return;
        }
        Integer groupInt = GroupUtil.checkGroup(group);
        if (groupInt == null) {
            error.addError(xml, GROUP, group, "0201");
            return;
        }
        // Drive and Mode are only collected during the loop and are sent together in one setDrive
        // call after it. ScheduleOperation and SetTemp are written at once, as each valid
        // attribute is met.
        Integer drive = null;
        Integer mode = null;
        for (Enumeration e = xml.getAttribute(); e.hasMoreElements();) {
            Attribute attribute = (Attribute)e.nextElement();
            String name = attribute.getName();
            String value = attribute.getValue();
            if (GROUP.equals(name)) {
                // ｸﾞﾙｰﾌﾟは検査済み
            } else if (DRIVE.equals(name)) {
                Integer check = FreezerGroupUtil.checkDrive(value);
                if (check == null) {
                    // An invalid value is recorded and skipped. Values already written in earlier
                    // loop steps stay written.
                    error.addError(xml, DRIVE, value, "0202");
                    continue;
                }
                drive = check;
            } else if (MODE.equals(name)) {
                Integer check = FreezerGroupUtil.checkMode(value);
                if (check == null) {
                    error.addError(xml, MODE, value, "0202");
                    continue;
                }
                mode = check;
            } else if (SCHEDULE_OPERATION.equals(name)) {
                Integer check = FreezerGroupUtil.checkScheduleOperation(value);
                if (check == null) {
                    error.addError(xml, SCHEDULE_OPERATION, value, "0202");
                    continue;
                }
                Manager.insFreezerManager().setSchedule(groupInt, check);
            } else if (SET_TEMP.equals(name)) {
                Integer check = FreezerGroupUtil.checkTemp(value);
                if (check == null) {
                    // SetTemp is stored in tenths, so "-20.5" is saved as -205. An out-of-range or
                    // unparsable temperature is reported with a different code than an invalid
                    // Drive or Mode.
                    error.addError(xml, SET_TEMP, value, "0201");
                    continue;
                }
                Manager.insFreezerManager().setSetTemp(groupInt, check);
            } else {
                error.addError(xml, name, "0101");
            }
        }
        // If only one of Drive or Mode was valid, the other is passed as null. If the same
        // attribute appears twice, the last valid value wins.
        if ((drive != null) || (mode != null)) {
            Manager.insFreezerManager().setDrive(groupInt, drive, mode);
        }
    }
    
    /**
     * デマンドレベルの出力ﾁｪﾝｼﾞ｡
     * 
     * @param status
     * @return
     */
    private static String changeDemandLevel(DemandStatus status) {
        // Maps levels 0 to 4 to NORMAL and LEVEL1 to LEVEL4, so 2 gives "LEVEL2"; other levels
        // give an empty string. status must not be null, since getLevel is called on it directly.
        switch (status.getLevel()) {
        case FreezerGroupTb.DEMAND_LEVEL_0:
            return DEMAND_LEVEL_NORMAL;
        case FreezerGroupTb.DEMAND_LEVEL_1:
            return DEMAND_LEVEL_LEVEL1;
        case FreezerGroupTb.DEMAND_LEVEL_2:
            return DEMAND_LEVEL_LEVEL2;
        case FreezerGroupTb.DEMAND_LEVEL_3:
            return DEMAND_LEVEL_LEVEL3;
        case FreezerGroupTb.DEMAND_LEVEL_4:
            return DEMAND_LEVEL_LEVEL4;
        default:
            return "";
        }
    }
    
}
