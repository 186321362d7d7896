/*
 * Answers client get and set requests for two night-mode and defrost schedule tables: a weekly
 * pattern list keyed by address, season and pattern, and a manual pattern list keyed by address.
 * Each request first collects its ATTR values, then checks them, then reads from or writes through
 * the base class's pattern-list methods. Errors are never thrown back; each is appended to
 * attrTable.msgStr as one CRLF-terminated line, and a request counts as successful only if msgStr
 * is still empty afterwards. The base class is handed hooks that decode stored bytes into
 * Oc2PatternRecord, flag schedules enabled or disabled in the GUI manager, and push each record's
 * night mode, level and defrost values to the Mnet manager.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.ocs.Oc2PatternRecord;
import belvinor.openduet.database.ocs.OcPatternRecord;
import belvinor.openduet.database.ocs.OcScheduleBase;
import belvinor.openduet.database.ocs.OcScheduleFolderUtil;

/**
 * @~japanese
 * OpenDUETデータベースクラスの1クラスでは、ヒートポンプ冷媒システム日時スケジュール2(夜間モード・デフロストモード)による
 * 業務フローを定義します。
 * <p>
 *
 */
public class OcSchedule2 extends OcScheduleBase {

	/** オブジェクト名 */
	private static final String OC_SCHEDULE_2_NAME = "OcSchedule2";
	/** 取得／設定メッセージ名（夜間モード・デフロストモード・週パターン） */
	private static final String OC_2_W_PATTERN_LIST = "Oc2WPatternList";
	/** 取得／設定メッセージ名（夜間モード・デフロストモード・手動） */
	private static final String OC_2_T_PATTERN_LIST = "Oc2TPatternList";

	/**
	 * @~japanese
	 * オブジェクトを生成します。
	 * <p>
	 *
	 * @param xmlDeliverer クライアントとの通信を行うクラスのオブジェクト
	 */
	public OcSchedule2(XmlDeliverer xmlDeliverer) {
		// The base class gets the folder constant TWO and the deliverer; TagName is inherited, so
		// it can only be set once super has run.
		super(OcScheduleFolderUtil.TWO, xmlDeliverer);

		// Sets the inherited TagName to "OcSchedule2".
		super.TagName = OC_SCHEDULE_2_NAME;
	}

	/**
	 * @~japanese
	 * バイト配列をもとに日時スケジュール項目レコードを生成します。
	 * <p>
	 *
	 * @param bais 日時スケジュール項目レコードに対応したバイト配列
	 * @return 日時スケジュール項目レコード
	 */
	protected OcPatternRecord getOcPatternRecord(ByteArrayInputStream bais) {
		// The change* methods below cast each record back to Oc2PatternRecord, so this hook
		// decides the record type they see; a record of another subtype would make each cast fail
		// and each value come back as null.
		return Oc2PatternRecord.getOc2PatternRecord(bais);
	}

	/**
	 * @~japanese
	 * ヒートポンプ冷媒システム日時スケジュール有効／無効GUIエントリを設定します。
	 * <p>
	 *
	 * @param address アドレス
	 * @param enabled 有効／無効
	 */
	protected void setOcScheduleGUI(int address, boolean enabled) {
		// Forwards the address and enabled flag to the GUI manager's schedule-2 entry.
		Manager.InsGUIManager.setOcSchedule2(address, enabled);
	}

	/**
	 * @~japanese
	 * ヒートポンプ冷媒システム日時スケジュールを設定します。
	 * <p>
	 *
	 * @param address アドレス
	 * @param record 日時スケジュール項目レコード
	 */
	protected void setOcSchedule(int address, OcPatternRecord record) {
		// Each converter returns null for a missing, out-of-range or unreadable value, so only the
		// parts that pass their filters are sent below.
		Integer nightMode = changeNightMode(record);
		Integer nightModeLevel = changeNightModeLevel(record);
		Integer defrostMode = changeDefrostMode(record);

		// Night mode and level go out in one command, sent when either one is valid; for example,
		// mode 5 with level 2 sends (address, null, 2).
		if ((nightMode != null) || (nightModeLevel != null)) {
			Manager.InsMnetManager.setNightModeSchedule(address, nightMode, nightModeLevel);
		}

		// Defrost mode is sent on its own, so an invalid night part does not block it, and the
		// other way round.
		if (defrostMode != null) {
			Manager.InsMnetManager.setDefrostMode(address, defrostMode);
		}
	}

	/**
	 * @~japanese
	 * ヒートポンプ冷媒システム日時スケジュール変更コマンド用の夜間モードスケジュールに変換します。
	 * <p>
	 *
	 * @param record 日時スケジュール項目レコード
	 * @return 夜間モードスケジュール
	 */
	private static Integer changeNightMode(OcPatternRecord record) {
		// The cast and the getter sit inside the try, so a null record or a record of the wrong
		// class gives null instead of an exception.
		try {
			Integer value = ((Oc2PatternRecord) record).getNightMode();
			if (value == null) {
				return null;
			}

			Integer nightMode = null;

			// Only 0 and 1 are passed on; any other value, such as 2, leaves nightMode null, and
			// setOcSchedule then sends only the level, if that is valid.
			switch (value.intValue()) {
			case 0:
				nightMode = new Integer(0);
				break;
			case 1:
				nightMode = new Integer(1);
				break;
			default:
				break;
			}

			return nightMode;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * @~japanese
	 * ヒートポンプ冷媒システム日時スケジュール変更コマンド用の夜間モードレベルに変換します。
	 * <p>
	 *
	 * @param record 日時スケジュール項目レコード
	 * @return 夜間モードレベル
	 */
	private static Integer changeNightModeLevel(OcPatternRecord record) {
		try {
			Integer nightModeLevel = ((Oc2PatternRecord) record).getNightModeLevel();
			// The level must be 1 to 3 inclusive; for example, 0 or 4 gives null and no level is
			// sent.
			if ((nightModeLevel == null) ||
				(nightModeLevel.intValue() < 1) ||
				(nightModeLevel.intValue() > 3)) {
				return null;
			} else {
				return nightModeLevel;
			}
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * @~japanese
	 * ヒートポンプ冷媒システム日時スケジュール変更コマンド用のデフロストモードスケジュールに変換します。
	 * <p>
	 *
	 * @param record 日時スケジュール項目レコード
	 * @return デフロストモードスケジュール
	 */
	private static Integer changeDefrostMode(OcPatternRecord record) {
		try {
			Integer defrostMode = ((Oc2PatternRecord) record).getDefrostMode();
			// The defrost value must be 1 to 50 inclusive; 51 gives null, and setOcSchedule then
			// skips setDefrostMode.
			if ((defrostMode == null) ||
				(defrostMode.intValue() < 1) ||
				(defrostMode.intValue() > 50)) {
				return null;
			} else {
				return defrostMode;
			}
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * @~japanese
	 * OpenDUETクライアントからの取得依頼時に呼び出されるデータベースメインルーチンです。
	 * 取得／設定依頼を受け、オブジェクト内のデータベースより結果を返します。<br>
	 * エラー発生時はFalseを戻します。
	 * <p>
	 *
	 * @param xmlManager 受信XMLクラスオブジェクト
	 * @param attrTable ATTRTABLEオブジェクト
	 * @return 処理結果
	 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable attrTable) {
		// The table name alone picks the handler; the helpers report their results through
		// attrTable.
		String tableName = attrTable.tableName;

		// 処理を分岐
		if (OC_2_W_PATTERN_LIST.equals(tableName)) {
			// 「夜間モード・デフロストモード・週パターンリスト取得」
			getOc2WPatternList(attrTable);
		} else if (OC_2_T_PATTERN_LIST.equals(tableName)) {
			// 「夜間モード・デフロストモード・手動パターンリスト取得」
			getOc2TPatternList(attrTable);
		} else {
			// 対応していないTable
			String message = OpenDuetError.getErrXmlMsg(tableName, "0001");
			// An unknown table is reported with code "0001" and its name, and nothing is read.
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
		}

		// Any message added while handling the request, including a warning about an unknown ATTR,
		// makes this false, even if records were filled in.
		return attrTable.msgStr.equals("");
	}

	/**
	 * @~japanese
	 * 「夜間モード・デフロストモード・週パターンリスト取得」
	 * <p>
	 * 
	 *
	 * @param attrTable ATTRテーブルオブジェクト
	 */
	private void getOc2WPatternList(AttrTable attrTable) {
		// These stay null unless the request names them; if a name appears twice, the later value
		// wins.
		String address_str = null;
		String season_str = null;
		String pattern_str = null;

		// リクエストメッセージの各ATTRに対し処理を行う
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			String value = attrTable.getListAttr().getAttrValue(i);

			// 「ATTR」により分岐
			if ("Address".equals(name)) {
				address_str = value;
			} else if ("Season".equals(name)) {
				season_str = value;
			} else if ("Pattern".equals(name)) {
				pattern_str = value;
			} else {
				// An unknown ATTR name is reported with "0101", but the loop goes on and the
				// request is still carried out.
				String message = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			}
		}

		// Address and Pattern are required and reported with "0102" when absent; Season is
		// optional, so it is not checked here.
		if (address_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		if (pattern_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		// A null from checkAddress means the text was rejected; the error shows the raw value, for
		// example "Address[abc]" with code "0201".
		Integer address = checkAddress(address_str);
		if (address == null) {
			String message = OpenDuetError.getErrXmlMsg("Address" + "[" + address_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		Integer season;
		// A request without Season uses season 1.
		if (season_str == null) {
			season = new Integer(1);
		} else {
			season = ScheduleUtil.checkSeason(season_str);
			if (season == null) {
				String message = OpenDuetError.getErrXmlMsg("Season" + "[" + season_str + "]", "0201");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
				return;
			}
		}

		// Pattern is checked last, so an invalid season is reported first and the pattern is not
		// examined.
		Integer pattern = ScheduleUtil.checkWPattern(pattern_str);
		if (pattern == null) {
			String message = OpenDuetError.getErrXmlMsg("Pattern" + "[" + pattern_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		// すべてのレコードを消す
		attrTable.record.removeAllElements();

		// Reached only once every check has passed; the record vector, which was just cleared, is
		// refilled under this record name.
		attrTable.recordName = "Oc2WPatternRecord";

		// The base class may return null, in which case the response carries no records; each
		// record is turned into its ATTR form for the reply.
		Vector list = getOcWPatternList(address, season, pattern);
		if (list != null) {
			Enumeration e = list.elements();
			while (e.hasMoreElements()) {
				attrTable.addRecord(((OcPatternRecord)e.nextElement()).getAttrRecord());
			}
		}
	}

	/**
	 * @~japanese
	 * 「夜間モード・デフロストモード・手動パターンリスト取得」
	 * <p>
	 * 
	 *
	 * @param attrTable ATTRテーブルオブジェクト
	 */
	private void getOc2TPatternList(AttrTable attrTable) {
		// This table takes only Address, so Season or Pattern in such a request is reported as
		// unknown with "0101".
		String address_str = null;

		// リクエストメッセージの各ATTRに対し処理を行う
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			String value = attrTable.getListAttr().getAttrValue(i);

			// 「ATTR」により分岐
			if ("Address".equals(name)) {
				address_str = value;
			} else {
				String message = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			}
		}

		if (address_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		Integer address = checkAddress(address_str);
		if (address == null) {
			String message = OpenDuetError.getErrXmlMsg("Address" + "[" + address_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		// すべてのレコードを消す
		attrTable.record.removeAllElements();

		attrTable.recordName = "Oc2TPatternRecord";

		// The manual table is read through getOcNowList, with no season or pattern.
		Vector list = getOcNowList(address);
		if (list != null) {
			Enumeration e = list.elements();
			while (e.hasMoreElements()) {
				attrTable.addRecord(((OcPatternRecord)e.nextElement()).getAttrRecord());
			}
		}
	}

	/**
	 * @~japanese
	 * OpenDUETクライアントからの設定依頼時に呼び出されるデータベースメインルーチンです。
	 * 取得／設定依頼を受け、オブジェクト内のデータベースの指定フィールドを書き換え、
	 * 処理結果を返します。<br>エラー発生時はFalseを戻します。
	 * <p>
	 *
	 * @param xmlManager 受信XMLクラスオブジェクト
	 * @param attrTable ATTRTABLEオブジェクト
	 * @return 処理結果
	 */
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable attrTable) {
		// The dispatch is the same as getRequest, but each handler writes the request's records.
		String tableName = attrTable.tableName;

		// 処理を分岐
		if (OC_2_W_PATTERN_LIST.equals(tableName)) {
			// 「夜間モード・デフロストモード・週パターンリスト設定」
			setOc2WPatternList(attrTable);
		} else if (OC_2_T_PATTERN_LIST.equals(tableName)) {
			// 「夜間モード・デフロストモード・手動パターンリスト設定」
			setOc2TPatternList(attrTable);
		} else {
			// 対応していないTable
			String message = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
		}

		return attrTable.msgStr.equals("");
	}

	/**
	 * @~japanese
	 * 「夜間モード・デフロストモード・週パターンリスト設定」
	 * <p>
	 * 
	 *
	 * @param attrTable ATTRテーブルオブジェクト
	 */
	private void setOc2WPatternList(AttrTable attrTable) {
		// Address, Season and Pattern are collected and checked exactly as in getOc2WPatternList.
		String address_str = null;
		String season_str = null;
		String pattern_str = null;

		// リクエストメッセージの各ATTRに対し処理を行う
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			String value = attrTable.getListAttr().getAttrValue(i);

			// 「ATTR」により分岐
			if ("Address".equals(name)) {
				address_str = value;
			} else if ("Season".equals(name)) {
				season_str = value;
			} else if ("Pattern".equals(name)) {
				pattern_str = value;
			} else {
				String message = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			}
		}

		if (address_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		if (pattern_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		Integer address = checkAddress(address_str);
		if (address == null) {
			String message = OpenDuetError.getErrXmlMsg("Address" + "[" + address_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		Integer season;
		if (season_str == null) {
			season = new Integer(1);
		} else {
			season = ScheduleUtil.checkSeason(season_str);
			if (season == null) {
				String message = OpenDuetError.getErrXmlMsg("Season" + "[" + season_str + "]", "0201");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
				return;
			}
		}

		Integer pattern = ScheduleUtil.checkWPattern(pattern_str);
		if (pattern == null) {
			String message = OpenDuetError.getErrXmlMsg("Pattern" + "[" + pattern_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}

		// Records that fail conversion are left out, but their errors stay in msgStr, so the valid
		// records are still stored while setRequest returns false.
		Vector list = new Vector();

		for (int i = 0; i < attrTable.record.size(); ++i) {
			Oc2PatternRecord record = changeOc2PatternRecord(attrTable, (AttrRecord) attrTable.record.elementAt(i));
			if (record != null) {
				list.addElement(record);
			}
		}

		// An empty result, for example when every record was rejected, is passed to the base class
		// as null instead of an empty Vector.
		if (list.isEmpty()) {
			list = null;
		} else {
			list.trimToSize();
		}

		// The base class receives the checked address, season and pattern together with the
		// converted list.
		super.setOcWPatternList(address, season, pattern, list);
	}

	/**
	 * @~japanese
	 * 「夜間モード・デフロストモード・手動パターンリスト設定」
	 * <p>
	 * 
	 *
	 * @param attrTable ATTRテーブルオブジェクト
	 */
	private void setOc2TPatternList(AttrTable attrTable) {
		// Only Address is accepted here; any other ATTR is reported with "0101".
		String address_str = null;

		// リクエストメッセージの各ATTRに対し処理を行う
		for (int i = 0; i < attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			String value = attrTable.getListAttr().getAttrValue(i);

			// 「ATTR」により分岐
			if ("Address".equals(name)) {
				address_str = value;
			} else {
				String message = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			}
		}

		if (address_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}


		Integer address = checkAddress(address_str);
		if (address == null) {
			String message = OpenDuetError.getErrXmlMsg("Address" + "[" + address_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return;
		}


		// Each request record is converted as in the weekly handler, and rejected ones are
		// dropped.
		Vector list = new Vector();

		for (int i = 0; i < attrTable.record.size(); ++i) {
			Oc2PatternRecord record = changeOc2PatternRecord(attrTable, (AttrRecord) attrTable.record.elementAt(i));
			if (record != null) {
				list.addElement(record);
			}
		}

		// Unlike the weekly handler, an empty list is passed on as an empty Vector, not null.
		list.trimToSize();

		// The base class receives the address and the list, which may be empty.
		super.setOcTPatternList(address, list);
	}

	/**
	 * @~japanese
	 * AttrRecordの中身をもとに、日時スケジュール項目レコードを生成します。<br>
	 * エラーの場合はnullを返します。
	 * <p>
	 *
	 * @param attrTable ATTRテーブルオブジェクト
	 * @param attrRecord AttrRecordオブジェクト
	 * @return 日時スケジュール項目レコード
	 */
	private static Oc2PatternRecord changeOc2PatternRecord(AttrTable attrTable, AttrRecord attrRecord) {
		// All five fields are required; they are collected first and checked afterwards, so the
		// order of the ATTRs in the record does not matter.
		String hour_str = null;
		String minute_str = null;
		String night_mode_str = null;
		String night_mode_level_str = null;
		String defrost_mode_str = null;

		for (Enumeration e = attrRecord.elements(); e.hasMoreElements(); ) {
			Attr attr = (Attr) e.nextElement();

			String name = attr.getAttrName();
			String value = attr.getAttrVal();

			// 「ATTR」により分岐
			if ("Hour".equals(name)) {
				hour_str = value;
			} else if ("Minute".equals(name)) {
				minute_str = value;
			} else if ("NightMode".equals(name)) {
				night_mode_str = value;
			} else if ("NightModeLevel".equals(name)) {
				night_mode_level_str = value;
			} else if ("DefrostMode".equals(name)) {
				defrost_mode_str = value;
			} else {
				// An unknown name in a record is reported, but it does not by itself reject the
				// record.
				String message = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			}
		}

		// Missing fields are checked in a fixed order (Hour, Minute, NightMode, NightModeLevel,
		// DefrostMode), and only the first missing one is reported before the method returns null.
		if (hour_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Hour", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}
		if (minute_str == null) {
			String message = OpenDuetError.getErrXmlMsg("Minute", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}
		if (night_mode_str == null) {
			String message = OpenDuetError.getErrXmlMsg("NightMode", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}
		if (night_mode_level_str == null) {
			String message = OpenDuetError.getErrXmlMsg("NightModeLevel", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}
		if (defrost_mode_str == null) {
			String message = OpenDuetError.getErrXmlMsg("DefrostMode", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}


		// Value checks follow the same order; hour and minute use the OcPatternRecord checks, and
		// the other three use the Oc2PatternRecord checks.
		Integer hour = OcPatternRecord.checkHour(hour_str);
		if (hour == null) {
			String message = OpenDuetError.getErrXmlMsg("Hour" + "[" + hour_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}

		Integer minute = OcPatternRecord.checkMinute(minute_str);
		if (minute == null) {
			String message = OpenDuetError.getErrXmlMsg("Minute" + "[" + minute_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}

		// An invalid NightMode is reported with code "0202", while the other invalid fields use
		// "0201".
		Integer night_mode = Oc2PatternRecord.checkNightMode(night_mode_str);
		if (night_mode == null) {
			String message = OpenDuetError.getErrXmlMsg("NightMode" + "[" + night_mode_str + "]", "0202");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}

		Integer night_mode_level = Oc2PatternRecord.checkNightModeLevel(night_mode_level_str);
		if (night_mode_level == null) {
			String message = OpenDuetError.getErrXmlMsg("NightModeLevel" + "[" + night_mode_level_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}

		Integer defrost_mode = Oc2PatternRecord.checkDefrostMode(defrost_mode_str);
		if (defrost_mode == null) {
			String message = OpenDuetError.getErrXmlMsg("DefrostMode" + "[" + defrost_mode_str + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(message + "\r\n");
			return null;
		}

		// This point is reached only when all five values passed their checks, so the record is
		// built from their int values.
		Oc2PatternRecord record = Oc2PatternRecord.getOc2PatternRecord(hour.intValue(), minute.intValue(),
																		  night_mode.intValue(), night_mode_level.intValue(), defrost_mode.intValue());
		return record;
	}

}
