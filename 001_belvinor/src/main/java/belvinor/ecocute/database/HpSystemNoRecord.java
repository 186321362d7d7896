/*
 * Carries one device's system number, address, model and sub-model. The values are read back
 * through getters and exported by getAttrRecord as four named string attributes, always in the
 * same order.
 */
package belvinor.ecocute.database;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

public class HpSystemNoRecord {
	/** 制御端末の制御情報 */
	public static final String HP_SYSTEM_NO_RECORD = "HpSystemNoRecord";
	
	/** 制御情報取得 */
	private static final String SYSTEM_NO		= "SystemNo";			// 制御Ｎｏ
	private static final String ADDRESS			= "Address";			// 機器アドレス
	private static final String MODEL			= "Model";				// 機器の機種
	private static final String SUB_MODEL		= "SubModel";			// サブモデル

	// システムＮｏ
	private int SystemNo;
	// 機器アドレス
	private int Address;
	// 機種
	private int Model;
	// サブモデル
	private int SubModel;

	/**
	 * コンストラクタ
	 */
	public HpSystemNoRecord(int sys_no, int addr, int model, int sub_model) {
		// Values are stored exactly as given, with no range check in this class.
		SystemNo = sys_no;
		Address = addr;
		Model = model;
		SubModel = sub_model;
	}

	/**
	 * システム ＮＯを獲得する。
	 * @return
	 */
	public int getSystemNo() {
		return SystemNo;
	}

	/**
	 * ＡＤＤＲを獲得する。
	 * @return
	 */
	public int getAddress() {
		return Address;
	}

	/**
	 * 機種を獲得する。
	 * @return
	 */
	public int getModel() {
		return Model;
	}

	/**
	 * サブモデルを獲得する。
	 * @return
	 */
	public int getSubModel() {
		return SubModel;
	}

	/**
	 * 制御情報取得 記録を変換
	 * @return
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord attrRecord = new AttrRecord();
		attrRecord.addElement(new Attr(SYSTEM_NO, Integer.toString(SystemNo)));
		attrRecord.addElement(new Attr(ADDRESS, Integer.toString(Address)));
		// Model and sub-model are written as the strings that HpModelUtil returns for them. System
		// number and address are written as plain decimal with Integer.toString.
		attrRecord.addElement(new Attr(MODEL, HpModelUtil.changeModel(Model)));
		attrRecord.addElement(new Attr(SUB_MODEL, HpModelUtil.changeSubModel(SubModel)));
		return attrRecord;
	}
}
