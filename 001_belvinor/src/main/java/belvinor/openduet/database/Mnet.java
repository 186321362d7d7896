/*
 * Answers read and write requests for unit and group data by turning attribute lists (AttrTable
 * for whole tables, AttrRecord for single records) into calls on the holders reachable through
 * Manager, such as InsMnetManager, InsControlGroup and the schedule, energy and setback
 * controllers. A table request dispatches on the table name to one of four builders; each builder
 * clears the table's records and appends one row per populated address in a fixed address range. A
 * record get or set first picks out Address and Group and validates them, then routes to a unit
 * handler when an Address is present and to a group handler otherwise. Each handler walks every
 * attribute in the record, filling or applying it, and appends a CRLF-terminated message to msgStr
 * for anything it cannot accept. Each public method reports success only when msgStr is still
 * empty at the end, and all three are synchronized on the instance, so concurrent requests through
 * one Mnet run one at a time.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.MnetGroupUtil;
import belvinor.openduet.control.MnetModelUtil;
import belvinor.openduet.control.MnetOcFunction3;
import belvinor.openduet.control.MnetUnitUtil;

/**
 * The class holds no request state of its own beyond TagName and Manager, both set by the
 * constructors. Every read and write goes through Manager, so each request method depends on
 * Manager having been assigned by the deliverer constructor.
 */
public class Mnet extends OpenDuet implements G50Table
{
	/**
	 * Tag name that the private constructor stores in TagName, so every instance carries the same
	 * tag.
	 */
	private static final String MNET_NAME = "Mnet";
	/**
	 * These are the four table names that getRequest(XmlManager, AttrTable) dispatches on.
	 * Matching uses String.equals, so it is exact and case-sensitive; for example
	 * "alarmstatuslist" falls to the error branch.
	 */
	private static final String ALARM_STATUS_LIST = "AlarmStatusList";
	private static final String REF_SYSTEM_LIST = "RefSystemList";
	private static final String FILTER_STATUS_LIST = "FilterStatusList";
	private static final String DDC_ALARM_STATUS_LIST = "DdcAlarmStatusList";
	/**
	 * These names select the target of a record request. When a record carries both names, Address
	 * takes priority in both getRequest and setRequest.
	 */
	private static final String ADDRESS = "Address";
	private static final String GROUP = "Group";

	// Address値
	private static final int ADDRESS_MIN = 0x0000; // 最小値
	/**
	 * Inclusive bounds for checkAddress: 0 through 250 decimal. The alarm list scans this whole
	 * range.
	 */
	private static final int ADDRESS_MAX = 0x00fa; // 最大値

	// ユニット種別コード
	private static final int DC_ADDRESS_MIN = 0x0001; // DCアドレス最小値
	private static final int DC_ADDRESS_MAX = 0x0032; // DCアドレス最大値
	/**
	 * The indoor range is addresses 1 to 50 and the outdoor range is 51 to 100, both inclusive. An
	 * address from 101 to 250 passes checkAddress but belongs to neither range, so every
	 * indoor-only or outdoor-only attribute is rejected for it.
	 */
	private static final int IC_ADDRESS_MIN = 0x0001; // ICアドレス最小値
	private static final int IC_ADDRESS_MAX = 0x0032; // ICアドレス最大値
	private static final int OC_ADDRESS_MIN = 0x0033; // OCアドレス最小値
	private static final int OC_ADDRESS_MAX = 0x0064; // OCアドレス最大値

	// グループ番号値
	private static final int GROUP_ABN = 0x0000; // 0

	// none値
	private static final String GROUP_NONE = "99";

	/**
	 * Sets only the tag name. Because it is private, callers outside the class must go through the
	 * deliverer constructor, which also assigns Manager.
	 */
	private Mnet()
	{
		super();
		TagName = MNET_NAME;
	}

	/**
	 * Chains to the private constructor first, so TagName is set before Manager is stored.
	 */
	public Mnet(XmlDeliverer deliverer)
	{
		this();
		Manager = deliverer;
	}

	/*********************************************************************************/
	// 機能：<AttrTable>形式の情報を返す
	//
	// 引数：表名、一覧レコード
	// 戻値：成否判定
	// 備考：
	/*********************************************************************************/
	public synchronized boolean getRequest(XmlManager manager, AttrTable attrTable)
	{
		// The table name selects at most one builder. Each builder clears the existing records and
		// sets recordName before appending, so a successful table holds only rows produced in this
		// call.
		String tName = attrTable.tableName;

		if (tName.equals(ALARM_STATUS_LIST)) {
			getAlarmStatusList(attrTable);
		} else if (tName.equals(REF_SYSTEM_LIST)) {
			getRefSystemList(attrTable);
		} else if (tName.equals(FILTER_STATUS_LIST)) {
			getFilterStatusList(attrTable);
		} else if (tName.equals(DDC_ALARM_STATUS_LIST)) {
			getDdcAlarmStatusList(attrTable);
		} else {
			// エラーメッセージを出力、表名に誤りあり
			String s = OpenDuetError.getErrXmlMsg(tName, "0001");
			// An unknown table name leaves the records untouched and only appends a message.
			// Messages are joined with CRLF, so several can accumulate in one msgStr.
			attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
		}

		// 判定
		if (attrTable.msgStr.equals("")) {
			// Success means msgStr is empty after dispatch. A builder that filled records but also
			// rejected a request attribute therefore makes this return false, and so does any text
			// already in msgStr on entry.
			return true;
		} else {
			return false;
		}
	}

	/*********************************************************************************/
	// 機能：一覧レコード・情報に対するG-50Mの<Address>,<Group>内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード（<AlarmStatusList>表）
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getAlarmStatusList(AttrTable attrTable)
	{
		// <AttrTable>内のリクエスト属性を判定する（リクエスト属性が存在する時はエラー）
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			// エラーメッセージを出力
			String s = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i), "0101");
			// This table accepts no request attributes. Each one present adds its own message, yet
			// the full list is still built afterwards, so the caller receives rows together with a
			// false result.
			attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
		}

		// <AttrTable>内のリクエスト属性を削除する
		attrTable.record.removeAllElements();

		// <AlarmStatusList>表の場合
		// <AttrTable>・<record>・noを設定する
		attrTable.recordName = "AlarmStatusRecord";

		// アドレスを切りかえながら登録更新
		for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
			// Scans every address from 0 to 250. A null record produces no row, so the table can
			// end up empty. Each row carries its group's display name, which is "" when the name
			// lookup throws.
			AlarmStatusRecord alrm = Manager.InsMnetManager.getAlarmStatusRecord(i);
			// 存在しない場合スルー（属性値未設定）
			if (alrm != null) {
				attrTable.addRecord(alrm.getAttrRecord(getGroupNameWeb(alrm.getGroup())));
			}
		}
	}

	/*********************************************************************************/
	// 機能：一覧レコード・情報に対するG-50Mの室外機<Address>,<RefSystemNo>,<RefSiteNo>,<Model>,<ConnRate>,<ConnStatus>内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード（<RefSystemList>表）
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getRefSystemList(AttrTable attrTable)
	{
		// Stays null unless the request carries OcAddress. If OcAddress appears more than once,
		// the last value seen is kept.
		String ocAddress = null;

		// <AttrTable>内のリクエスト属性を判定する
		// （OcAddressのみ対応。その他はエラー）
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			// リクエスト属性名・属性値を取得
			String attrName = attrTable.getListAttr().getAttrName(i);
			// OcAddress is the only attribute accepted. Any other attribute adds a message but
			// does not stop the list from being built.
			String attrValue = attrTable.getListAttr().getAttrValue(i);

			if ( "OcAddress".equals(attrName) ) {
				// OcAddress
				ocAddress = attrValue;

			} else {
				// エラーメッセージを出力
				String s = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
			}

		}

		// <AttrTable>内のリクエスト属性を削除する
		attrTable.record.removeAllElements();

		// <RefSystemList>表の場合
		// <AttrTable>・<record>・noを設定する
		attrTable.recordName = "RefSystemRecord";

		// With no OcAddress, every outdoor address from 51 to 100 is scanned. A runtime exception
		// at one address is swallowed, so it drops only that address's remaining rows; rows
		// already added for it stay, and the scan moves on.
		if (ocAddress == null) {
			// OCアドレスを切りかえながら登録更新
			for (int ocAddr = OC_ADDRESS_MIN; ocAddr <= OC_ADDRESS_MAX; ocAddr++) {
				try {
					Vector refSysList = Manager.InsMnetManager.getRefSystemList(ocAddr);
					if (refSysList != null) {
						for (Enumeration e = refSysList.elements(); e.hasMoreElements();) {
							RefSystemRecord refSysRecord = (RefSystemRecord) e.nextElement();
							if (refSysRecord != null) {
								// The scanned address is passed to getAttrRecord together with
								// each entry. Null entries inside a vector are skipped.
								attrTable.addRecord(refSysRecord.getAttrRecord(ocAddr));
							}
						}
					}
				} catch (RuntimeException e) {
					// 処理継続
				}
			}

		} else {
			// OcAddress値を判定する
			Integer ocAddr = RefSystemRecord.checkOcAddress(ocAddress);
			// If RefSystemRecord.checkOcAddress rejects the value, the request ends here. The
			// records were already cleared, so the table comes back empty with one message.
			if (ocAddr == null) {
				String s = OpenDuetError.getErrXmlMsg("OcAddress[" + ocAddress + "]", "0201");
				attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
				return;
			}

			// 指定されたOCアドレスのみ更新
			try {
				// Same handling as the full scan, but limited to the single validated address. A
				// runtime exception here leaves whatever rows were added before it.
				Vector refSysList = Manager.InsMnetManager.getRefSystemList(ocAddr);
				if (refSysList != null) {
					for (Enumeration e = refSysList.elements(); e.hasMoreElements();) {
						RefSystemRecord refSysRecord = (RefSystemRecord) e.nextElement();
						if (refSysRecord != null) {
							attrTable.addRecord(refSysRecord.getAttrRecord(ocAddr.intValue()));
						}
					}
				}
			} catch (RuntimeException e) {
				// 処理継続
			}
		}//if
	}

	/*********************************************************************************/
	// 機能：一覧レコード・情報に対するG-50Mの<Address>,<Group>内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード（<FilterStatusList>表）
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getFilterStatusList(AttrTable attrTable)
	{
		// <AttrTable>内のリクエスト属性を判定する（リクエスト属性が存在する時はエラー）
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			// エラーメッセージを出力
			String s = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i), "0101");
			// As with the alarm list, request attributes are rejected one by one, but the list is
			// still built.
			attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
		}

		// <AttrTable>内のリクエスト属性を削除する
		attrTable.record.removeAllElements();

		// <FilterStatusList>表の場合
		// <AttrTable>・<record>・noを設定する
		attrTable.recordName = "FilterStatusRecord";

		// アドレスを切りかえながら登録更新
		for (int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++) {
			// Scans only indoor addresses 1 to 50. Addresses with no filter record produce no row.
			FilterStatusRecord filterRecord = Manager.InsMnetManager.getFilterStatusRecord(i);
			// 存在しない場合スルー（属性値未設定）
			if (filterRecord != null) {
				attrTable.addRecord(filterRecord.getAttrRecord(getGroupNameWeb(filterRecord.getGroup())));
			}
		}
	}

	/*********************************************************************************/
	// 機能：一覧レコード・情報に対するG-50Mの<Address>,<Error>内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード（<DdcAlarmStatusList>表）
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getDdcAlarmStatusList(AttrTable attrTable)
	{
		// <AttrTable>内のリクエスト属性を判定する（リクエスト属性が存在する時はエラー）
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			// エラーメッセージを出力
			String s = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i), "0101");
			// Request attributes are reported the same way as in the other lists before the
			// records are cleared.
			attrTable.msgStr = attrTable.msgStr.concat(s + "\r\n");
		}

		// <AttrTable>内のリクエスト属性を削除する
		attrTable.record.removeAllElements();

		// <DdcAlarmStatusList>表の場合
		// <AttrTable>・<record>・noを設定する
		attrTable.recordName = "DdcAlarmStatusRecord";

		// Address毎のDCリストを取得・解析
		// アドレス値毎に実施
		for (int i = Mnet.IC_ADDRESS_MIN; i <= Mnet.IC_ADDRESS_MAX; i++) {
			// Each indoor address runs in its own try block. A runtime exception, such as the
			// error-sign array having fewer than seven entries, abandons the rest of that address
			// only; rows already added for it remain.
			try {
				// それぞれのICの登録エラーサインを含んだ配列を取得
				String[] dcRegistErrorArray = Manager.InsMnetManager.getDCErrorSign(i);

				// 配列が存在する場合、配列Index毎にエラーサインを判定して属性値を設定
				if (dcRegistErrorArray != null) {
					// Reads slots 1 to 6 and never slot 0. Each slot index j is passed with the
					// indoor address to getDCGroup to find that DC's group.
					for (int j = 1; j <= 6; j++) {
						// Only the exact string "ON" counts. A null slot or any other text,
						// including "on", produces no row.
						if ("ON".equals(dcRegistErrorArray[j])) {
							// 該当DCのグループ値を取得
							Integer group = Manager.InsControlGroup.getDCGroup(i, j);
							// A flagged DC whose group lookup returns null produces no row.
							if (group != null) {
								// グループ名称を取得
								String groupName = getGroupNameWeb(group);

								// エラーコード文字列を生成
								String error = "01" + j + "0";

								// The error string is built from the slot index: for j = 3 it is
								// "01" + 3 + "0", giving "0130". The row is added directly to the
								// record vector with the group number, its display name and that
								// string.
								attrTable.record.addElement(DdcAlarmStatusRecord.getAttrRecord(i, j, group.toString(),
										groupName, error));
							}
						}
					}
				}
			} catch (RuntimeException e) {
				// 処理継続
			}
		}
	}

	/*********************************************************************************/
	// 機能：グループ名称取得
	//
	// 引数：グループ値
	// 戻値：グループ名称
	// 備考：例外発生時は、空文字を返す
	/*********************************************************************************/
	private String getGroupNameWeb(int group)
	{
		// Starts as "", so a RuntimeException from the lookup yields an empty name instead of
		// aborting the whole list. A null returned by the lookup is passed through unchanged.
		String groupName = "";

		try {
			// グループ名称を取得
			groupName = Manager.InsControlGroup.getGroupNameWeb(group);

		} catch (RuntimeException e) {
			return groupName;
		}

		return groupName;
	}

	/*********************************************************************************/
	// 機能：アドレス値判定チェック
	//
	// 引数：アドレス値
	// 戻値：アドレス値内容（チェックエラーの場合null）
	// 備考：
	/*********************************************************************************/
	private static Integer checkAddress(String addressVal)
	{
		try {
			// new Integer parses decimal text only, so "0x10", " 5" or null throw
			// NumberFormatException and the method returns null. For example, "250" is accepted,
			// while "251" and "-1" parse but fail the range test.
			Integer address = new Integer(addressVal);
			if ((address.intValue() < ADDRESS_MIN) || (address.intValue() > ADDRESS_MAX)) {
				return null;
			}

			return address;

		} catch (RuntimeException e) {
			return null;
		}
	}

	/*********************************************************************************/
	// 機能：グループ値判定チェック
	//
	// 引数：グループ値
	// 戻値：グループ値内容（チェックエラーの場合null）
	// 備考：
	/*********************************************************************************/
	private static Integer checkGroup(String groupVal)
	{
		try {
			// Accepts 1 to 50 inclusive. "0" fails here, which is why setRequest tests
			// checkGroupAbnormal separately.
			Integer group = new Integer(groupVal);
			if ((group.intValue() < 1) || (group.intValue() > 50)) {
				return null;
			}

			return group;

		} catch (RuntimeException e) {
			return null;
		}
	}

	/*********************************************************************************/
	// 機能：グループ値（グループ異常）判定チェック
	//
	// 引数：グループ値
	// 戻値：true:グループ異常 / false:異常ではない
	// 備考：
	/*********************************************************************************/
	private static boolean checkGroupAbnormal(String groupVal)
	{
		try {
			// Returns true only for text that parses to zero, such as "0" or "00". Unparsable text
			// returns false rather than throwing.
			Integer group = new Integer(groupVal);
			if (group.intValue() != GROUP_ABN) {
				return false;
			}
			return true;

		} catch (RuntimeException e) {
			return false;
		}
	}

	/*********************************************************************************/
	// 機能：IC用 Address値判定チェック
	//
	// 引数：アドレス値
	// 戻値：true:範囲内 / false:範囲外
	// 備考：
	/*********************************************************************************/
	private static boolean checkIcAddress(int address)
	{
		// Addressチェック
		if ((address < IC_ADDRESS_MIN) || (address > IC_ADDRESS_MAX)) {
			// Bounds are inclusive: 1 and 50 pass, while 0 and 51 do not.
			return false;
		}
		return true;
	}

	/*********************************************************************************/
	// 機能：OC用 Address値判定チェック
	//
	// 引数：アドレス値
	// 戻値：true:範囲内 / false:範囲外
	// 備考：
	/*********************************************************************************/
	private static boolean checkOcAddress(int address)
	{
		// Addressチェック
		if ((address < OC_ADDRESS_MIN) || (address > OC_ADDRESS_MAX)) {
			// Bounds are inclusive: 51 and 100 pass, while 50 and 101 do not.
			return false;
		}
		return true;
	}

	/*********************************************************************************/
	// 機能：一覧レコード１レコード分・1情報に対するG-50Mの<Address>,<Group>内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：成否判定
	// 備考：
	/*********************************************************************************/
	public synchronized boolean getRequest(XmlManager manager, AttrRecord attrRecord)
	{
		// Only the last Group and the last Address in the record are kept. Other attributes are
		// ignored at this stage and left to the unit or group handler.
		String groupValue = null;
		String addressValue = null;

		// 要求される値が<Group>か<Address>か判定
		for (Enumeration e1 = attrRecord.elements(); e1.hasMoreElements();) {
			Attr listAttr = (Attr) e1.nextElement();
			String attrName = listAttr.getAttrName();
			String attrValue = listAttr.getAttrVal();

			// 属性名が「Group」か判定
			if (attrName.equals(GROUP)) {
				groupValue = attrValue;
			} else if (attrName.equals(ADDRESS)) {
				addressValue = attrValue;
			}
		}

		// Group/Addressチェック
		if ((groupValue == null) && (addressValue == null)) {
			// A record naming neither target fails immediately, before any attribute is filled.
			String s = OpenDuetError.getErrXmlMsg(GROUP + " or " + ADDRESS, "0102");
			attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
			return false;
		}

		// Group値の判定
		Integer group = null;
		// Group is validated only when Address is absent. With Address "5" and Group "abc", the
		// bad group is never checked and the unit branch runs.
		if ((addressValue == null) && (groupValue != null)) {
			group = checkGroup(groupValue);
			if (group == null) {
				String s = OpenDuetError.getErrXmlMsg(GROUP + "[" + groupValue + "]", "0201");
				attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				return false;
			}
		}

		// Address値の判定
		Integer address = null;
		if (addressValue != null) {
			// An Address that is outside 0 to 250, or is not a decimal number, stops the request
			// with one message and no attributes filled.
			address = checkAddress(addressValue);
			if (address == null) {
				String s = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + addressValue + "]", "0201");
				attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				return false;
			}
		}

		// Addressが指定されているか判定
		// 同時にGroupが指定されていても、Addressを優先で処理する
		if (address != null) {
			// ユニット情報
			getRequestUnit(attrRecord, address.intValue());

		} else {
			// Groupが指定されていることで判定
			// グループ情報
			getRequestGroup(attrRecord, group.intValue());
		}

		// 判定
		if (attrRecord.msgStr.equals("")) {
			// Returns true only when neither the checks nor the unit or group handler appended any
			// message.
			return true;
		} else {
			return false;
		}
	}

	/*********************************************************************************/
	// 機能：1レコード内情報・ユニット情報に対し、G-50Mの対象MNETアドレス内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getRequestUnit(AttrRecord attrRecord, int address)
	{
		// Address値からユニットの存在判定
		int model = Manager.InsMnetManager.getModel(address);
		// When getModel returns 99, the record takes this branch. Group is answered with "99",
		// Model with "NONE" and SubModel with an empty string; every other attribute except
		// Address is reported, and the method returns without reading anything else.
		if (model == 99) {
			// Addressに該当ユニットが無し時
			for (int i = 0; i < attrRecord.size(); i++) {
				Attr attr = (Attr) attrRecord.elementAt(i);
				String attrName = attr.getAttrName();

				if (ADDRESS.equals(attrName)) {
					continue;

				} else if (GROUP.equals(attrName)) {
					attr.setAttrVal(GROUP_NONE);

				} else if ("Model".equals(attrName)) {
					attr.setAttrVal("NONE");

				} else if ("SubModel".equals(attrName)) {
					attr.setAttrVal("");

				} else {
					// エラーメッセージを出力、属性名に誤りあり
					String s = OpenDuetError.getErrXmlMsg(attrName, "0101");
					attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				}
			}
			return;

		} else {
			// IC/OC判定
			boolean icAddress = checkIcAddress(address);
			boolean ocAddress = checkOcAddress(address);

			// 1レコード内の情報をAddressの情報を元に更新
			int[] nightModeArray = null; // ナイトモード
			// Fetched lazily through getMnetOcFunction3 and reused by the six SW attributes that
			// read it, so one record triggers at most one getOcFunction3 call.
			MnetOcFunction3 ocFunction3 = null; // OC機能設定

			for (int i = 0; i < attrRecord.size(); i++) {
				Attr attr = (Attr) attrRecord.elementAt(i);
				String attrName = attr.getAttrName();
				// Stays null when the name is unknown or the address range does not fit the
				// attribute. The check after the chain turns null into a message, so a converter
				// that returns null is reported the same way.
				String attrValue = null;

				// 属性名ケース分け
				if (ADDRESS.equals(attrName)) {
					continue;

				} else if (GROUP.equals(attrName)) {
					// Group, FilterSign, ErrorSign, AlarmCode, Model, the unit-info fields and the
					// night-mode values are answered for any present unit, whatever its address
					// range.
					attrValue = Integer.toString(Manager.InsMnetManager.getGroup(address));

				} else if ("FilterSign".equals(attrName)) {
					attrValue = MnetUnitUtil.changeSign(Manager.InsMnetManager.getFilterSignUnit(address));

				} else if ("ErrorSign".equals(attrName)) {
					attrValue = MnetUnitUtil.changeSign(Manager.InsMnetManager.getErrorSignUnit(address));

				} else if ("AlarmCode".equals(attrName)) {
					attrValue = MnetUnitUtil.changeAlarmCode(Manager.InsMnetManager.getAlarmCode(address));

				} else if ("Model".equals(attrName)) {
					// Reuses the model fetched at the top of the method instead of querying it
					// again.
					attrValue = MnetModelUtil.changeModel(model);

				} else if ("AttributeCode".equals(attrName)) {
					// Each unit-info attribute calls getUnitInfo again; nothing is cached between
					// these branches.
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getAttributeCode();

				} else if ("ModelCode".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getModelCode();

				} else if ("LocationCode".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getLocationCode();

				} else if ("TypeCode".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getTypeCode();

				} else if ("ModelName".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getModelName();

				} else if ("MnetVer".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getMnetVer();

				} else if ("VerMain".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getVerMain();

				} else if ("VerSub".equals(attrName)) {
					attrValue = Manager.InsMnetManager.getUnitInfo(address).getVerSub();

				} else if ("CapacityCode".equals(attrName)) {
					attrValue = Integer.toString(Manager.InsMnetManager.getUnitInfo(address).getCapacityCode());

				} else if ("MnetStatus".equals(attrName)) {
					attrValue = Integer.toString(Manager.InsMnetManager.getMnetStatusUnit(address));

				} else if (("MaxSaveValue".equals(attrName)) || ("ControlValue".equals(attrName))) {
					// MaxSaveValue、ControlValue共通処理
					attrValue = MnetUnitUtil.changeMaxSaveValue(Manager.InsMnetManager.getMaxSaveValueUnit(address));

				} else if ("NightMode".equals(attrName)) {
					// The null test limits getNightMode to one call even when both NightMode and
					// NightModeLevel are requested, in either order.
					if (nightModeArray == null) {
						nightModeArray = Manager.InsMnetManager.getNightMode(address);
					}
					attrValue = MnetUnitUtil.changeNightMode(nightModeArray[0]);

				} else if ("NightModeLevel".equals(attrName)) {
					if (nightModeArray == null) {
						nightModeArray = Manager.InsMnetManager.getNightMode(address);
					}
					attrValue = MnetUnitUtil.changeNightModeLevel(nightModeArray[1]);

				} else if ("NightModeLevel1SW".equals(attrName)) {
					// The result must be assigned back to ocFunction3, because the helper fetches
					// only when given null. Without the assignment, every switch attribute would
					// query again.
					ocFunction3 = getMnetOcFunction3(address, ocFunction3);
					attrValue = MnetUnitUtil.changeSW(ocFunction3.getNightModeLevel1SW());

				} else if ("NightModeLevel2SW".equals(attrName)) {
					ocFunction3 = getMnetOcFunction3(address, ocFunction3);
					attrValue = MnetUnitUtil.changeSW(ocFunction3.getNightModeLevel2SW());

				} else if ("NightModeLevel3SW".equals(attrName)) {
					ocFunction3 = getMnetOcFunction3(address, ocFunction3);
					attrValue = MnetUnitUtil.changeSW(ocFunction3.getNightModeLevel3SW());

				} else if ("CheckWater".equals(attrName)) {
					attrValue = MnetUnitUtil.changeSign(Manager.InsMnetManager.getCheckWaterUnit(address));

				} else if ("SaveStatus".equals(attrName)) {
					attrValue = MnetUnitUtil.changeSaveStatus(Manager.InsMnetManager.getSaveStatus(address));

				} else if ("SystemNo".equals(attrName)) {
					attrValue = MnetUnitUtil.changeSystemNo(Manager.InsMnetManager.getSystemNo(address));

				} else if ("OATemp".equals(attrName)) {
					attrValue = MnetUnitUtil.changeTemp(Manager.InsMnetManager.getOATemp(address));

				} else if ("SubModel".equals(attrName)) {
					attrValue = MnetModelUtil.changeSubModel(Manager.InsMnetManager.getSubModel(address));

				} else if ("InletTempHWHP".equals(attrName)) {
					attrValue = MnetUnitUtil.changeTemp(Manager.InsMnetManager.getInletTempHWHP(address));

				} else if ("OutletTempHWHP".equals(attrName)) {
					attrValue = MnetUnitUtil.changeTemp(Manager.InsMnetManager.getOutletTempHWHP(address));

				} else if ("HeadTempHWHP".equals(attrName)) {
					attrValue = MnetUnitUtil.changeTemp(Manager.InsMnetManager.getHeadTempHWHP(address));

				} else if ("HeadInletTempCH".equals(attrName)) {
					attrValue = MnetUnitUtil.changeTemp(Manager.InsMnetManager.getHeadInletTempCH(address));

				} else if ("CurrentLevel".equals(attrName)) {
					// The outdoor-only attributes, from here down to MaxSaveValueSh, are left null
					// for any address outside 51 to 100, and so are reported as errors.
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeCurrentLevel(Manager.InsMnetManager.getCurrentLevel(address));
					}

				} else if ("DataMonitorSW".equals(attrName)) {
					if (ocAddress) {
						ocFunction3 = getMnetOcFunction3(address, ocFunction3);
						attrValue = MnetUnitUtil.changeSW(ocFunction3.getDataMonitorSW());
					}

				} else if ("DefrostSW".equals(attrName)) {
					if (ocAddress) {
						ocFunction3 = getMnetOcFunction3(address, ocFunction3);
						attrValue = MnetUnitUtil.changeSW(ocFunction3.getDefrostSW());
					}

				} else if ("DefrostStatus".equals(attrName)) {
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeDefrostStatus(Manager.InsMnetManager.getDefrostStatus(address));
					}

				} else if ("AISmartStartSW".equals(attrName)) {
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeAISmartStartSW(Manager.InsMnetManager.getAISmartStartSW(address));
					}

				} else if ("OcScheduleSW".equals(attrName)) {
					if (ocAddress) {
						ocFunction3 = getMnetOcFunction3(address, ocFunction3);
						attrValue = MnetUnitUtil.changeSW(ocFunction3.getOcScheduleSW());
					}

				} else if ("OcSchedule1".equals(attrName)) {
					if (ocAddress) {
						// OcSchedule1 and OcSchedule2 ask two separate schedule holders about the
						// same address.
						attrValue = MnetUnitUtil.changeOcSchedule(Manager.InsOcSchedule1.isOcSchedule(address));
					}

				} else if ("OcSchedule2".equals(attrName)) {
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeOcSchedule(Manager.InsOcSchedule2.isOcSchedule(address));
					}

				} else if ("NightModeSh".equals(attrName)) {
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeNightModeSh(Manager.InsMnetManager.getNightModeSh(address));
					}

				} else if ("MaxSaveValueSh".equals(attrName)) {
					if (ocAddress) {
						attrValue = MnetUnitUtil.changeMaxSaveValueSh(Manager.InsMnetManager.getMaxSaveValueSh(address));
					}

				} else if ("UntenStatus".equals(attrName)) {
					// The indoor-only attributes, from here down to Output3, fetch current data,
					// input or output anew for each attribute. A non-indoor address leaves them
					// null, so they are reported.
					if (icAddress) {
						attrValue = Integer.toString(Manager.InsMnetManager.getCurrentData(address).getUntenStatus());
					}

				} else if ("FanStatus".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeCurrentData(Manager.InsMnetManager.getCurrentData(address).getFanStatus());
					}

				} else if ("ThermoStatus".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeCurrentData(Manager.InsMnetManager.getCurrentData(address).getThermoStatus());
					}

				} else if ("SubHeaterStatus".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeCurrentData(Manager.InsMnetManager.getCurrentData(address).getSubHeaterStatus());
					}

				} else if ("SaveValue".equals(attrName)) {
					// ICの場合のみ処理
					if (icAddress) {
						attrValue = Integer.toString(Manager.InsMnetManager.getCurrentData(address).getSaveValue());
					}

				} else if ("AICCapacitySW".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeAICCapacitySW(Manager.InsMnetManager.getAICCapacitySW(address));
					}

				} else if ("Input1".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeInput1(Manager.InsMnetManager.getInput(address));
					}

				} else if ("Input2".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeInput2(Manager.InsMnetManager.getInput(address));
					}

				} else if ("Input3".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeInput3(Manager.InsMnetManager.getInput(address));
					}

				} else if ("Input4".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeInput4(Manager.InsMnetManager.getInput(address));
					}

				} else if ("Output1".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeOutput1(Manager.InsMnetManager.getOutput(address));
					}

				} else if ("Output2".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeOutput2(Manager.InsMnetManager.getOutput(address));
					}

				} else if ("Output3".equals(attrName)) {
					if (icAddress) {
						attrValue = MnetUnitUtil.changeOutput3(Manager.InsMnetManager.getOutput(address));
					}

				} else {
					// 処理なし（エラーメッセージ追加パスへ）
				}

				// 判定・設定
				if (attrValue != null) {
					// Writes the value into the request's own Attr, so the answer returns in the
					// same record that carried the query.
					attr.setAttrVal(attrValue);

				} else {
					// エラーメッセージを出力、属性名に誤りあり
					String s = OpenDuetError.getErrXmlMsg(attrName, "0101");
					attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				}

			}
		}
	}

	/**
	 * Returns the given instance unchanged when it is non-null; otherwise it fetches one for the
	 * address. Callers must keep the returned reference so that later attributes in the same
	 * record reuse it.
	 */
	private MnetOcFunction3 getMnetOcFunction3(int address, MnetOcFunction3 ocFunction3)
	{
		if (ocFunction3 == null) {
			ocFunction3 = Manager.InsMnetManager.getOcFunction3(address);
		}
		return ocFunction3;
	}

	/*********************************************************************************/
	// 機能：1レコード内情報・グループユニット情報に対しG-50Mの対象MNETアドレス内容を、G50Tableインスタンス・DBから編集して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void getRequestGroup(AttrRecord attrRecord, int group)
	{
		// グループ毎Bulk
		MnetGroupBulk gBulk = null;

		// Bulk
		if ( !Manager.InsControlGroup.isDCNativeGroup(group) ) {
			// A DC-native group skips the group bulk lookup and goes straight to the DC list
			// below. Other groups try the group bulk first.
			gBulk = Manager.InsMnetManager.getMnetGroupBulk(group);
		}

		// ネイティブグループも取得できない場合、DCリストに該当Bulkを取得しにいく
		if (gBulk == null) {
			// Fallback used when no group bulk was obtained. A null or empty DC list leaves gBulk
			// null.
			Vector dcList = Manager.InsControlGroup.getDCGroup(group);
			if ( (dcList != null) && !dcList.isEmpty() ) {
				gBulk = Manager.InsMnetManager.getDCBulk(dcList);
			}
		}//if

		// 1レコード内の情報をGroupの情報を元に更新
		for (int i = 0; i < attrRecord.size(); i++) {
			Attr attr = (Attr) attrRecord.elementAt(i);
			String attrName = attr.getAttrName();
			String attrValue = null;

			// 属性名ケース分け
			if (GROUP.equals(attrName)) {
				// Group is the key of the request and is left as sent.
				continue;

			} else if (gBulk != null) {
				// When a bulk is available, the names listed here are answered from the
				// controllers, and every other name is passed to gBulk.get, where a null result
				// produces the unknown-attribute message.
				if ("Bulk".equals(attrName)) {
					// スケジュール制御判定
					gBulk.setSchedule(MnetGroupUtil.changeSchedule(Manager.InsScheduleControl.isSchedule(group)));
					// The schedule flag is stored into the bulk just before serializing it, so the
					// Bulk string reflects the schedule state read in this call.
					attrValue = gBulk.toBulk();

				} else if ("EnergyControl".equals(attrName)) {
					// エネルギーコントロール判定
					attrValue = MnetGroupUtil.changeEnergyControl(Manager.InsEnergyControl.isEnergyControl(group));

				} else if ("SetbackControl".equals(attrName)) {
					// セットバックコントロール判定
					attrValue = MnetGroupUtil.changeSetbackControl(Manager.InsSetbackControl.isSetbackControl(group));

				} else if ("Schedule".equals(attrName)) {
					// スケジュール制御判定
					attrValue = MnetGroupUtil.changeSchedule(Manager.InsScheduleControl.isSchedule(group));

				} else if ("ScheduleAvail".equals(attrName)) {
					// Returned without conversion, unlike the Schedule answer. A null from the
					// controller produces the same message as an unknown name.
					attrValue = Manager.InsScheduleControl.getScheduleAvail(group);

				} else if ("AISmartStart".equals(attrName)) {
					attrValue = MnetGroupUtil.changeAISmartStart(Manager.InsMnetManager.isAISmartStart(group));

				} else {
					// Every other name is looked up in the bulk, so the set of readable group
					// attributes is whatever gBulk.get answers.
					attrValue = gBulk.get(attrName);
				}

			} else if ("Bulk".equals(attrName)) {
				// Without a bulk, Bulk still succeeds with an empty string, while every other
				// attribute except Group is reported.
				attrValue = "";
			}

			// 判定・設定
			if (attrValue != null) {
				attr.setAttrVal(attrValue);

			} else {
				// エラーメッセージを出力、属性名に誤りあり
				String s = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
			}

		}
	}


	/*********************************************************************************/
	// 機能：一覧レコード１レコード分・1情報に対しG-50Mで設定された<Address>,<Group>内容を、G50TableインスタンスまたはDBに対して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：成否判定
	// 備考：
	/*********************************************************************************/
	public synchronized boolean setRequest(XmlManager manager, AttrRecord attrRecord)
	{
		// Collects Address and Group the same way as the get path: the last occurrence of each
		// wins.
		String groupValue = null;
		String addressValue = null;

		// 要求される値が<Group>か<Address>か判定
		for (Enumeration e1 = attrRecord.elements(); e1.hasMoreElements();) {
			Attr listAttr = (Attr) e1.nextElement();
			String attrName = listAttr.getAttrName();
			String attrValue = listAttr.getAttrVal();

			// 属性名が「Group」か判定
			if (attrName.equals(GROUP)) {
				groupValue = attrValue;
			} else if (attrName.equals(ADDRESS)) {
				addressValue = attrValue;
			}
		}

		// Group/Addressチェック
		if ((groupValue == null) && (addressValue == null)) {
			String s = OpenDuetError.getErrXmlMsg(GROUP + " or " + ADDRESS, "0102");
			attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
			return false;
		}

		// Group値の判定
		Integer group = null;
		// Unlike the get path, Group is validated even when Address is present, so a bad group
		// fails the request before any unit setting is made.
		if (groupValue != null) {
			// Setの場合のGroup値判定（グループ異常値（0）も許可するため、異常チェックも行う）
			group = checkGroup(groupValue);
			// Group "0" gets null from checkGroup but passes checkGroupAbnormal, so it survives
			// validation with group still null. With no Address, it then reaches
			// setRequestGroupReset.
			if ( (group == null) && ( !checkGroupAbnormal(groupValue) ) ) {
				String s = OpenDuetError.getErrXmlMsg(GROUP + "[" + groupValue + "]", "0201");
				attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				return false;
			}
		}

		// Address値の判定
		Integer address = null;
		if (addressValue != null) {
			// Address must be 0 to 250. Whether a unit exists at that address is not checked on
			// this path.
			address = checkAddress(addressValue);
			if (address == null) {
				String s = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + addressValue + "]", "0201");
				attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
				return false;
			}
		}

		// Addressが指定されているか判定
		// 同時にGroupが指定されていても、Addressを優先で処理する
		if (address != null) {
			// ユニット情報
			setRequestUnit(attrRecord, address.intValue());

		} else if (group != null) {
			// Groupが指定されていることで判定

			// グループ情報
			setRequestGroup(attrRecord, group.intValue());

		} else {
			// G-50M側で保持しているグループ情報のリセット処理
			// XMLの要求で、GroupとAddressの双方で対象が指定されない場合に、G-50M側で保持しているエラーサインのグループ
			// 情報のみをリセットする
			setRequestGroupReset(attrRecord);
		}

		// 判定
		if (attrRecord.msgStr.equals("")) {
			// True only when validation and the chosen handler appended nothing. Settings the
			// handler already applied are not undone when this returns false.
			return true;
		} else {
			return false;
		}
	}

	/*********************************************************************************/
	// 機能：1レコード内情報・ユニット情報に対しG-50Mで設定された対象MNETアドレス内容を、
	// 　　　G50TableインスタンスまたはDBに対して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void setRequestUnit(AttrRecord attrRecord, int address)
	{
		// IC/OC判定
		boolean icAddress = checkIcAddress(address);
		boolean ocAddress = checkOcAddress(address);
		// MaxSaveValue and ControlValue accept either an indoor or an outdoor address.
		boolean icOrOcAddress = (icAddress || ocAddress);

		// Address値からユニットの存在を判定しない

		// 1レコード内の情報をAddressの情報を元に更新
		Integer nightMode = null;
		// NightMode and NightModeLevel are only collected inside the loop and written together
		// after it. A single setNightModeXml call carries both values, with null for whichever was
		// absent or invalid.
		Integer nightModeLevel = null;
		for (int i = 0; i < attrRecord.size(); i++) {
			Attr attr = (Attr) attrRecord.elementAt(i);
			String attrName = attr.getAttrName();
			// Each attribute is applied as soon as it validates. A later invalid attribute adds a
			// message but does not undo earlier writes.
			String attrValue = attr.getAttrVal();

			// 属性名ケース分け
			if (ADDRESS.equals(attrName)) {
				continue;

			} else if ("FilterSign".equals(attrName)) {

				Integer data = null;
				// The value is parsed only for indoor addresses. For any other address, data stays
				// null and even a well-formed value is reported as invalid.
				if (icAddress) {
					data = MnetUnitUtil.checkSign(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("FilterSign[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ICのみ設定
					Manager.InsMnetManager.setFilterSignUnit(address,data);
				}

			} else if ("ErrorSign".equals(attrName)) {

				Integer data = null;
				// ErrorSign is written for any address, including those outside both ranges.
				data = MnetUnitUtil.checkSign(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ErrorSign[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					Manager.InsMnetManager.setErrorSignUnit(address,data);
				}

			} else if (("MaxSaveValue".equals(attrName)) || ("ControlValue".equals(attrName))) {
				// MaxSaveValue、ControlValue共通処理

				Integer data = null;
				if (icOrOcAddress) {
					// Parsed only when the address is indoor or outdoor; address 0 and 101 to 250
					// are rejected. The rejection message uses the same code as range errors
					// elsewhere in this file.
					data = MnetUnitUtil.checkMaxSaveValue(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ICまたはOCに設定
					Manager.InsMnetManager.setMaxSaveValueUnitXml(address,data);
				}

			} else if ("Output1".equals(attrName)) {
				byte[] data = null;
				if (icAddress) {
					// Output1 to Output3 each validate with their own check method but write
					// through the same setOutput. A record with two outputs therefore makes two
					// separate setOutput calls.
					data = MnetUnitUtil.checkOutput1(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Output1[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ICのみ設定
					Manager.InsMnetManager.setOutput(address, data);
				}

			} else if ("Output2".equals(attrName)) {
				byte[] data = null;
				if (icAddress) {
					data = MnetUnitUtil.checkOutput2(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Output2[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ICのみ設定
					Manager.InsMnetManager.setOutput(address, data);
				}

			} else if ("Output3".equals(attrName)) {
				byte[] data = null;
				if (icAddress) {
					data = MnetUnitUtil.checkOutput3(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Output3[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ICのみ設定
					Manager.InsMnetManager.setOutput(address, data);
				}

			} else if ("NightMode".equals(attrName)) {

				Integer data = null;
				if (ocAddress) {
					// Parsed only for outdoor addresses; any other address gets the invalid-value
					// message.
					data = MnetUnitUtil.checkNightMode(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("NightMode[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// Held until after the loop, so the combined call can pair it with
					// NightModeLevel.
					nightMode = data;
				}

			} else if ("NightModeLevel".equals(attrName)) {

				Integer data = null;
				if (ocAddress) {
					data = MnetUnitUtil.checkNightModeLevel(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("NightModeLevel[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					nightModeLevel = data;
				}

			} else if ("CheckWater".equals(attrName)) {

				Integer data = null;
				// CheckWater, like FilterSign and the outputs, is written only for indoor
				// addresses.
				if (icAddress) {
					data = MnetUnitUtil.checkSign(attrValue);
				}
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("CheckWater[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// チェックウォーター
					Manager.InsMnetManager.setCheckWaterUnit(address, data);
				}

			} else {
				// エラーメッセージを出力、属性名に誤りあり
				String e = OpenDuetError.getErrXmlMsg(attrName, "0101");
				// Any name without a branch here is reported, while the rest of the record is
				// still processed.
				attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
			}//if
		}

		// ナイトモードはまとめて設定
		if ((nightMode != null) || (nightModeLevel != null)) {
			// ナイトモード設定
			Manager.InsMnetManager.setNightModeXml(address, nightMode, nightModeLevel);
		}
	}

	/*********************************************************************************/
	// 機能：1レコード内情報・グループ別ユニット情報に対しG-50Mで設定された対象MNETアドレス内容を、
	// 　　　G50TableインスタンスまたはDBに対して設定
	//
	// 引数：一覧レコード１レコード分
	// 戻値：無し
	// 備考：
	/*********************************************************************************/
	private void setRequestGroup(AttrRecord attrRecord, int group)
	{
		// 全属性値を一度にセットするためFlag設定で利用
		Integer drive = null;
		// Drive, ventilation, venti drive and venti fan are held back and combined after the loop,
		// because their setters take several of them at once. driveVal keeps the text as sent for
		// the DC drive message.
		String driveVal = null;
		Integer ventilation = null;
		Integer ventiDrive = null;
		Integer ventiFan = null;

		// 全属性値を一度にセットするためTempLimitDataクラス利用
		TempLimitData tempLimitData = null;

		// 1レコード内の情報をGroupの情報を元に更新
		for (int i = 0; i < attrRecord.size(); i++) {
			// Attributes other than the held ones are written immediately, in record order, as
			// each one validates.
			Attr attr = (Attr) attrRecord.elementAt(i);
			String attrName = attr.getAttrName();
			String attrValue = attr.getAttrVal();
			Integer data = null;

			// 属性名ケース分け
			if (GROUP.equals(attrName)) {
				continue;

			} else if ( "Drive".equals(attrName) ) {
				data = MnetGroupUtil.checkDrive(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Drive[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 全属性値を一度にセットするためFlag設定で利用
					drive = data;

					// ドライブ値の文字列をDC運転無効で利用
					driveVal = attrValue;
				}

			} else if ( "Mode".equals(attrName) ) {
				data = MnetGroupUtil.checkMode(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Mode[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// モード
					Manager.InsMnetManager.setMode(group, data);
				}

			} else if ( "SetTemp".equals(attrName) ) {
				// The checked value is narrowed with shortValue before setSetTemp. SetTemp1 to
				// SetTemp5 use the same check and narrowing.
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 設定温度
					Manager.InsMnetManager.setSetTemp(group, data.shortValue());
				}

			} else if ( "AirDirection".equals(attrName) ) {
				data = MnetGroupUtil.checkAirDirection(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("AirDirection[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 風向
					Manager.InsMnetManager.setAirDirection(group, data);
				}

			} else if ( "FanSpeed".equals(attrName) ) {
				data = MnetGroupUtil.checkFanSpeed(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("FanSpeed[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 風量
					Manager.InsMnetManager.setFanSpeed(group, data);
				}

			} else if ( "RemoCon".equals(attrName) ) {
				data = MnetGroupUtil.checkRemoCon(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("RemoCon[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// リモコン
					Manager.InsMnetManager.setRemoCon(group, data);
				}

			} else if ( "DriveItem".equals(attrName) ) {
				// All the item attributes share checkItem, so they accept the same values and
				// differ only in the setter they call.
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("DriveItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ドライブ項目
					Manager.InsMnetManager.setDriveItem(group, data);
				}

			} else if ( "ModeItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ModeItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// モード項目
					Manager.InsMnetManager.setModeItem(group, data);
				}

			} else if ( "SetTempItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTempItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 設定温度項目
					Manager.InsMnetManager.setSetTempItem(group, data);
				}

			} else if ( "FilterItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("FilterItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// フィルター項目
					Manager.InsMnetManager.setFilterItem(group, data);
				}

			} else if ( "Ventilation".equals(attrName) ) {
				// Only held here; whether it is sent with or without a drive is decided after the
				// loop.
				data = MnetGroupUtil.checkVentilation(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Ventilation[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 全属性値を一度にセットするためFlag設定で利用
					ventilation = data;
				}

			} else if ( "FilterSign".equals(attrName) ) {
				data = MnetGroupUtil.checkSign(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("FilterSign[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// フィルター
					Manager.InsMnetManager.setFilterSignGroup(group,data);
				}

			} else if ( "ErrorSign".equals(attrName) ) {
				data = MnetGroupUtil.checkSign(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ErrorSign[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// エラー
					Manager.InsMnetManager.setErrorSignGroup(group, data);
				}

			} else if ( ("CoolMin".equals(attrName)) || ("TempLimitCool".equals(attrName)) ) {
				// テンプリミットクール設定最小値
				if (tempLimitData == null) {
					// Created on the first limit attribute. Once created, it is sent at the end
					// even if some of its setters rejected a value.
					tempLimitData = new TempLimitData();
				}
				// CoolMin and TempLimitCool both set the cool minimum; if both appear, setCoolMin
				// runs twice in record order. HeatMax and TempLimitHeat are paired the same way
				// for the heat maximum.
				if (!tempLimitData.setCoolMin(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ("CoolMax".equals(attrName)) {
				// テンプリミットクール設定最大値
				if (tempLimitData == null) {
					tempLimitData = new TempLimitData();
				}
				if (!tempLimitData.setCoolMax(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("CoolMax[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ( "HeatMin".equals(attrName) ) {
				// テンプリミットヒート設定最小値
				if (tempLimitData == null) {
					tempLimitData = new TempLimitData();
				}
				if (!tempLimitData.setHeatMin(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("HeatMin[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ( ("HeatMax".equals(attrName)) || ("TempLimitHeat".equals(attrName)) ) {
				// テンプリミットヒート設定最大値
				if (tempLimitData == null) {
					tempLimitData = new TempLimitData();
				}
				if (!tempLimitData.setHeatMax(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ( "AutoMin".equals(attrName) ) {
				// テンプリミットオート設定最小値
				if (tempLimitData == null) {
					tempLimitData = new TempLimitData();
				}
				if (!tempLimitData.setAutoMin(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("AutoMin[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ( "AutoMax".equals(attrName) ) {
				// テンプリミットオート設定最大値
				if (tempLimitData == null) {
					tempLimitData = new TempLimitData();
				}
				if (!tempLimitData.setAutoMax(attrValue)) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("AutoMax[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else if ( "ControlValue".equals(attrName) ) {
				// At group level, ControlValue and MaxSaveValue have separate checks and setters,
				// unlike the unit path, where they share one.
				data = MnetGroupUtil.checkControlValue(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ControlValue[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// コントロールバリュー
					Manager.InsMnetManager.setControlValueGroup(group, data);
				}

			} else if ( "MaxSaveValue".equals(attrName) ) {
				data = MnetGroupUtil.checkMaxSaveValue(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("MaxSaveValue[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// マックスセーブバリュー
					Manager.InsMnetManager.setMaxSaveValueGroup(group, data);
				}

			} else if ( "TurnOff".equals(attrName) ) {

				data = MnetGroupUtil.checkTurnOff(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("TurnOff[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 停止状態時のMNETアドレス制御
					Manager.InsMnetManager.setTurnOffXml(group, data);
				}

			} else if ( "SetHumidity".equals(attrName) ) {
				// Checked into a Short and passed on directly, instead of going through the shared
				// Integer data variable.
				Short shortData = MnetGroupUtil.checkSetHumidity(attrValue);
				if (shortData == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetHumidity[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 設定湿度
					Manager.InsMnetManager.setSetHumidity(group, shortData);
				}

			} else if ( "VentiDrive".equals(attrName) ) {
				// Held for the combined drive, venti drive and fan call after the loop.
				data = MnetGroupUtil.checkVentiDrive(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("VentiDrive[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 全属性値を一度にセットするためFlag設定で利用
					ventiDrive = data;
				}

			} else if ( "VentiFan".equals(attrName) ) {
				data = MnetGroupUtil.checkVentiFan(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("VentiFan[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 全属性値を一度にセットするためFlag設定で利用
					ventiFan = data;
				}

			} else if ( "CheckWaterItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("CheckWaterItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// チェックウォーター設定（項目変更）
					Manager.InsMnetManager.setCheckWaterItem(group, data);
				}

			} else if ( "CheckWater".equals(attrName) ) {
				data = MnetGroupUtil.checkSign(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("CheckWater[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// チェックウォーター
					Manager.InsMnetManager.setCheckWaterGroup(group,data);
				}

			} else if ( "Vent24hMode".equals(attrName) ) {
				// Vent24hMode, Vent24h, VentMode and Humid are each validated by their own check
				// method and written immediately.
				data = MnetGroupUtil.checkVent24hMode(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Vent24hMode[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 24h換気モード
					Manager.InsMnetManager.setVent24hMode(group, data);
				}

			} else if ( "Vent24h".equals(attrName) ) {
				data = MnetGroupUtil.checkVent24h(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Vent24h[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 24h換気
					Manager.InsMnetManager.setVent24h(group, data);
				}

			} else if ( "VentMode".equals(attrName) ) {
				data = MnetGroupUtil.checkVentMode(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("VentMode[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 換気モード
					Manager.InsMnetManager.setVentMode(group, data);
				}

			} else if ( "Humid".equals(attrName) ) {
				data = MnetGroupUtil.checkHumid(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Humid[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 加湿
					Manager.InsMnetManager.setHumid(group, data);
				}

			} else if ( "SetTemp1".equals(attrName) ) {
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp1[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 要求温度1_24h
					Manager.InsMnetManager.setSetTemp1(group, data.shortValue());
				}

			} else if ( "SetTemp2".equals(attrName) ) {
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp2[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 要求温度2_24h
					Manager.InsMnetManager.setSetTemp2(group, data.shortValue());
				}

			} else if ( "SetTemp3".equals(attrName) ) {
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp3[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 要求温度3_24h
					Manager.InsMnetManager.setSetTemp3(group, data.shortValue());
				}

			} else if ( "SetTemp4".equals(attrName) ) {
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp4[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 要求温度4_24h
					Manager.InsMnetManager.setSetTemp4(group, data.shortValue());
				}

			} else if ( "SetTemp5".equals(attrName) ) {
				data = MnetGroupUtil.checkSetTemp(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SetTemp5[" + attrValue + "]", "0201");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 要求温度5_24h
					Manager.InsMnetManager.setSetTemp5(group, data.shortValue());
				}

			} else if ( "SnowFanMode".equals(attrName) ) {
				data = MnetGroupUtil.checkSnowFanMode(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("SnowFanMode[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 雪ファンモード
					Manager.InsMnetManager.setSnowFanMode(group, data);
				}

			} else if ( "TimerItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("TimerItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// タイマー項目
					Manager.InsMnetManager.setTimerItem(group, data);
				}

			} else if ( "FanSpeedItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("FanSpeedItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 風量項目
					Manager.InsMnetManager.setFanSpeedItem(group, data);
				}

			} else if ( "AirDirItem".equals(attrName) ) {
				data = MnetGroupUtil.checkItem(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("AirDirItem[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// 風向項目
					Manager.InsMnetManager.setAirDirItem(group, data);
				}

			} else if ( "Hold".equals(attrName) ) {
				// Hold is written straight away when its check accepts the value.
				data = MnetGroupUtil.checkHold(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("Hold[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// ホールド
					Manager.InsMnetManager.setHold(group, data);
				}

			} else if ( "ScheduleAvail".equals(attrName) ) {
				// スケジュール利用可否
				if ( !Manager.InsScheduleControl.setScheduleAvail(group, attrValue) ) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ScheduleAvail[" + attrValue + "]", "0202");
					// setScheduleAvail both validates and applies the value; a false return is the
					// only sign that it was rejected.
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
				}

			} else {
				// エラーメッセージを出力、属性名に誤りあり
				String e = OpenDuetError.getErrXmlMsg(attrName, "0101");
				// Unknown names are reported, but the remaining attributes are still applied.
				attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
			}
		}

		// グループ全体の要求値を一度にセットするための切り分け
		if (ventilation != null) {
			// 換気（ドライブ指定あり・なし判定含む）
			if (drive != null) {
				// ドライブ指定がある場合
				Manager.InsMnetManager.setDriveVentilation(group,drive,ventilation);

			} else {
				// ドライブ指定がない場合
				Manager.InsMnetManager.setVentilation(group, ventilation);
			}

		}
		// ドライブ指定あり・換気指定なしの場合、ドライブ別換気/ファン設定を実施
		if ( ((drive != null) && (ventilation == null)) || (ventiDrive != null) || (ventiFan != null) ) {
			// Runs when Drive came without Ventilation, or when VentiDrive or VentiFan was given.
			// Drive alone calls this with (drive, null, null). Drive plus Ventilation calls only
			// setDriveVentilation. Drive, Ventilation and VentiFan call setDriveVentilation and
			// then this with (drive, null, fan).
			Manager.InsMnetManager.setDriveVentiDriveFan(group, drive, ventiDrive, ventiFan);
		}

		// DCドライブ指令
		if (drive != null) {
			// DC units in the group also receive the drive, but only when the group has a
			// non-empty DC list and its DDC operation switch is on. Otherwise the drive is applied
			// only through the calls above.
			Vector dcList = Manager.InsControlGroup.getDCGroup(group);
			if ( (dcList != null) && !dcList.isEmpty() ) {

				// DC運転切り分け処理
				if ( Manager.InsControlGroup.isDdcOperationSW(group) ) {
					// DCドライブ指令更新
					if ( MnetGroupUtil.checkDCDrive(drive) ){
						// ドライブ内容がDCドライブとして有効な値の場合のみ更新
						Manager.InsMnetManager.setDCDrive(dcList, drive);

					} else {
						// エラーメッセージを出力、ドライブ値が有効でない
						String s = OpenDuetError.getErrXmlMsg("Drive[" + driveVal + "]", "0202");
						// This message is added after the group drive has already been applied
						// above, so the request returns false while those settings stand. driveVal
						// shows the value as it was sent.
						attrRecord.msgStr = attrRecord.msgStr.concat(s + "\r\n");
					}


				}//if

			}//if
		}

		// テンプリミット
		if (tempLimitData != null) {
			// Limits are applied in a single call carrying every limit the record set. Values that
			// a setter rejected still leave the object non-null, so the call still happens.
			Manager.InsMnetManager.setTemptLimitData(group, tempLimitData);
		}
	}

	/*********************************************************************************/
	// 機能：G-50M側で保持しているグループ情報のリセット処理
	//
	// 引数：一覧レコード１レコード分
	// 戻値：無し
	// 備考：XMLの要求で、GroupとAddressの双方で対象が指定されない場合に、G-50M側で保持しているエラーサインのグループ
	// 　　　情報のみをリセットする
	/*********************************************************************************/
	private void setRequestGroupReset(AttrRecord attrRecord)
	{
		// 1レコード内の情報をGroupの情報を元に更新
		for (int i = 0; i < attrRecord.size(); i++) {
			Attr attr = (Attr) attrRecord.elementAt(i);
			String attrName = attr.getAttrName();
			String attrValue = attr.getAttrVal();
			Integer data = null;

			// 属性名ケース分け（ErrorSignのみ対応。追加する場合考慮必要）
			if (GROUP.equals(attrName)) {
				continue;

			} else if ( "ErrorSign".equals(attrName) ) {
				// ErrorSign is the only attribute handled here. It is validated with the group
				// sign check and written against group 0.
				data = MnetGroupUtil.checkSign(attrValue);
				if (data == null) {
					//　エラーメッセージを出力、属性値に誤りあり
					String e = OpenDuetError.getErrXmlMsg("ErrorSign[" + attrValue + "]", "0202");
					attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");

				} else {
					// エラー
					Manager.InsMnetManager.setErrorSignGroup(0, data);
				}

			} else {
				// エラーメッセージを出力、属性名に誤りあり
				String e = OpenDuetError.getErrXmlMsg(attrName, "0101");
				// Any other name is reported. A record carrying Group "0" plus ErrorSign arrives
				// here with Group skipped by the branch above.
				attrRecord.msgStr = attrRecord.msgStr.concat(e + "\r\n");
			}

		}
	}

}
