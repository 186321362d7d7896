/*
 * Holds one unit that has an alarm (its address, model, sub-model, group, alarm code and an
 * optional system number) and turns it into an AttrRecord so the alarm state can be shown. The
 * model values go through MnetModelUtil to become strings. The name shown for the group is passed
 * in by the caller rather than stored.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelUtil;

/**
 * アラーム発生中の部屋を保存することでアラーム発生中の表示をする為の情報
*/
public class AlarmStatusRecord {
	public static final String ALARM_STATUS_RECORD = "AlarmStatusRecord"; //テーブル名

	private static final String ADDRESS			= "Address";
	private static final String MODEL			= "Model";
	private static final String SUB_MODEL		= "SubModel";
	private static final String GROUP			= "Group";
	private static final String GROUP_NAME_WEB	= "GroupNameWeb";
	private static final String ALARM_CODE		= "AlarmCode";
	private static final String SYSTEM_NO		= "SystemNo";

	private int Address;
	private int Model;
	private int SubModel;
	private int Group;
	private String AlarmCode;
	// システムナンバーが無い時は null で良い。
	private Integer SystemNo;

	public AlarmStatusRecord(int Address, int Model, int SubModel, int Group,
		String AlarmCode, Integer SystemNo) {
		this.Address = Address;
		this.Model = Model;
		this.SubModel = SubModel;
		this.Group = Group;
		this.AlarmCode = AlarmCode;
		this.SystemNo = SystemNo;
	}

	// グループ番号を取得する
	public int getGroup() {
		return Group;
	}

	//　--------------------------------------
	// 以下はAttrRecord関連
	//　--------------------------------------
	// 自分を表すrecordエレメントを構成する。
	public AttrRecord getAttrRecord(String NameForWeb) {
		String address    = Integer.toString(Address);
		String model      = MnetModelUtil.changeModel(Model);
		String subModel   = MnetModelUtil.changeSubModel(SubModel);
		String group      = Integer.toString(Group);
		String groupName  = NameForWeb;
		String alarmCord  = AlarmCode;
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(ADDRESS,		address));
		record.addElement(new Attr(MODEL,		model));
		record.addElement(new Attr(SUB_MODEL,	subModel));
		record.addElement(new Attr(GROUP,		group));
		record.addElement(new Attr(GROUP_NAME_WEB,	groupName));
		record.addElement(new Attr(ALARM_CODE,	alarmCord));
		if (SystemNo != null)
			record.addElement(new Attr(SYSTEM_NO,	SystemNo.toString()));
		return record;
	}
}
