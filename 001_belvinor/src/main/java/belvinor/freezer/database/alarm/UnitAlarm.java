/*
 * Serves the UnitAlarm XML element for one unit address. Get requests answer AlarmList and
 * PreAlarmList children with alarm records, and set requests act on reset or clear attributes.
 * AlarmList entries come from the freezer manager's error history, converted field by field into
 * AlarmRecord objects. PreAlarmList entries are parsed from a per-address file read through the
 * file manager. Every child and set request names the unit by an Address attribute, which
 * AddressUtil checks before anything is read or changed. Both public entry points are synchronized
 * on the instance.
 */
package belvinor.freezer.database.alarm;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.ErrorHistory;
import belvinor.freezer.control.ErrorHistoryDetail;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.FolderUtil;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;

public class UnitAlarm implements XmlAcceptor {
	/*******************************
	 * Tag名
	 *******************************/
	private static final String TAG_NAME = "UnitAlarm";
	/*******************************
	 * XMLタグ名
	 *******************************/
	private static final String ALARM_LIST = "AlarmList";
	private static final String PRE_ALARM_LIST = "PreAlarmList";
	/*******************************
	 * 属性名
	 *******************************/
	private static final String ADDRESS = "Address";			// アドレス
	private static final String ERROR_SIGN = "ErrorSign";			// 警報信号リセット
	private static final String ERROR_HISTORY = "ErrorHistory";		// アラーム履歴クリア
	private static final String PRE_ALARM_HISTORY = "PreAlarmHistory";	// 予測警報履歴クリア
	/*******************************
	 * ファイル名
	 *******************************/
	private static final String FILE_NAME_PRE_ALARM_HISTORY = "PreAlarmHistory_";
	/*******************************
	 * 属性値
	 *******************************/
	private static final String ERROR_SIGN_RESET = "RESET";
	/**
	 * Code handed to setErrorStatus when ErrorSign carries RESET.
	 */
	private static final int ERROR_SIGN_RESET_I = 2;
	private static final String ERROR_HISTORY_CLEAR = "CLEAR";
	/**
	 * Code handed to setErrorHistory when ErrorHistory carries CLEAR.
	 */
	private static final int ERROR_HISTORY_CLEAR_I = 2;
	private static final String PRE_ALARM_HISTORY_CLEAR = "CLEAR";
	/*******************************
	 * Main Manager
	 *******************************/
	private FreezerMember Manager;
	/*******************************
	 * コンストラクタ
	 * 引数：Main Manager
	 *******************************/
	public UnitAlarm(FreezerMember member) {
		Manager = member;
	}
	/*******************************
	 * タグ名返却
	 *******************************/
	public String getTagName() {
		return TAG_NAME;
	}
	/*******************************
	 * 予測警報履歴取得
	 *******************************/
	private Vector resumePreAlarmHistory(int address) {
		// The list stays empty when the file has no data, its first byte is not 0, or reading
		// fails, so the caller receives a list rather than null.
		Vector v = new Vector();
		// A RuntimeException anywhere in the read or parse is swallowed, leaving whatever records
		// were collected before it.
		try {
			String searchKey = FolderUtil.createFolderMerap();
			String fileName = changeFileNamePreAlarmHistory(address);
			// Read Request
			FileReadAccess fileRead = new FileReadAccess(searchKey, fileName);
			// Set Request to File Manager
			Manager.insFileManager().getRequest(fileRead);
			byte buf[] = fileRead.getData();
			if (buf != null) {
				ByteArrayInputStream in = new ByteArrayInputStream(buf);
				// The leading byte must be 0 for any records to be parsed; with any other value,
				// or an empty buffer where read returns -1, the list stays empty.
				int rc = in.read();
				if (rc == 0) {
					while (in.available() > 0) {
						PreAlarmRecord pre = PreAlarmRecord.create(in);
						// Parsing stops at the first record that is null or empty, so any records
						// after it are dropped; good records are kept in file order.
						if ((pre == null) || (pre.isEmpty())) {
						} else {
							v.addElement(pre);
							continue;
						}
						break;
					}
				}
			}
		} catch(RuntimeException rte) {
		}
		return v;
	}
	/*******************************
	 * 予測警報履歴クリア
	 *******************************/
	private void backupPreAlarmHistoryClear(int address) {
		try {
			// Builds the same folder key and file name as resumePreAlarmHistory, so the remove
			// targets the file that PreAlarmList reads; it is sent through setRequest where the
			// read uses getRequest. Failures are swallowed and never reach the XML error.
			String searchKey = FolderUtil.createFolderMerap();
			String fileName = changeFileNamePreAlarmHistory(address);
			// Remove Reqiest
			FileRemoveAccess fileRemove = new FileRemoveAccess(searchKey, fileName);
			// Set Request to File Manager
			Manager.insFileManager().setRequest(fileRemove);
		} catch(RuntimeException rte) {
		}
	}
	/*******************************
	 * 予測警報履歴ファイル名変換
	 *******************************/
	private static String changeFileNamePreAlarmHistory(int address) {
		// For example address 12 yields PreAlarmHistory_12; the address is appended in plain
		// decimal.
		StringBuffer buf = new StringBuffer();
		buf.append(FILE_NAME_PRE_ALARM_HISTORY);
		buf.append(Integer.toString(address));
		return buf.toString();
	}
	/*******************************
	 * Get Request
	 *******************************/
	public synchronized void getRequest(XmlObject me, XmlError error) {
		// 属性はない筈
		if (me.existAttribute())
			XmlAcceptorUtil.setUnknownAttribute(me, error);

		// 子のみアクセプト
		Enumeration en = me.getChildren();
		// Each child is dispatched by tag name; an unknown tag is recorded as 0001 and the
		// remaining children are still handled. Attributes on UnitAlarm itself are flagged above,
		// but that does not stop this loop.
		while (en.hasMoreElements()) {
			XmlObject child = (XmlObject) en.nextElement();
			String tagName = child.getTagName();
			if (ALARM_LIST.equals(tagName))
				getAlarmList(child, error);
			else if (PRE_ALARM_LIST.equals(tagName))
				getPreAlarmList(child, error);
			else
				error.addError(child, tagName, "0001");
		}
	}
	/*******************************
	 * AlarmList取得
	 *
	 * attribute:アドレス 必須
	 * 	no child
	 *******************************/
	private void getAlarmList(XmlObject me, XmlError error) {
		String addressStr = null;

		// Only Address is accepted; any other name is recorded as 0101 while the loop continues,
		// and a repeated Address keeps the last value seen.
		Enumeration enAtt = me.getAttribute();
		while (enAtt.hasMoreElements()) {
			Attribute att = (Attribute) enAtt.nextElement();
			String attName = att.getName();
			String attValue = att.getValue();
			if (ADDRESS.equals(attName))
				addressStr = attValue;
			else
				error.addError(me, attName, "0101");
		}

		// A missing Address (0102) or one AddressUtil rejects (0201) ends this child without
		// touching its existing children.
		if (addressStr == null) {
			error.addError(me, ADDRESS, "0102");
			return;
		}

		Integer address = AddressUtil.checkAddress(addressStr);
		if (address == null) {
			error.addError(me, ADDRESS, addressStr, "0201");
			return;
		}
		// create Reply
		me.removeAllChildren();

		// リスト変換
		ErrorHistory history = Manager.insFreezerManager().getErrorHistory(address);
		// The request's children were cleared just above, so the reply holds one AlarmRecord per
		// history entry, in history order; an empty history leaves the element childless.
		Vector list = changeAlarmList(history);
		Enumeration enList = list.elements();
		while (enList.hasMoreElements()) {
			AlarmRecord ar = (AlarmRecord) enList.nextElement();
			me.addChildren(ar.toXmlObject());
		}
	}
	/*******************************
	 * ErrorHistory→AlarmRecord変換
	 *******************************/
	private static Vector changeAlarmList(ErrorHistory history) {
		ErrorHistoryDetail detail[] = history.getDetail();
		Vector vector = new Vector();
		// One AlarmRecord per detail entry, keeping index order.
		for (int i = 0; i < detail.length; i++) {
			AlarmRecord ar = changeAlarmRecord(detail[i]);
			vector.addElement(ar);
		}
		return vector;
	}
	/*******************************
	 * ErrorHistoryDetail→AlarmRecord変換
	 *******************************/
	private static AlarmRecord changeAlarmRecord(ErrorHistoryDetail detail) {
		// Code, info, status and timestamp fields are copied unchanged; no year is carried into
		// the record.
		int errorNo = detail.getErrorCode();	// エラーNo
		int machine = detail.getErrorInfo();	// エラー発生号機
		int status = detail.getErrorStatus();	// エラー状態
		int month = detail.getMonth();
		int day = detail.getDay();
		int hour = detail.getHour();
		int min = detail.getMinute();
		int sec = detail.getSecond();
		
		return new AlarmRecord(errorNo, machine, status, month, day, hour, min, sec);
	}
	/*******************************
	 * PreAlarmList取得
	 *
	 * attribute:アドレス 必須
	 * 	no child
	 *******************************/
	private void getPreAlarmList(XmlObject me, XmlError error) {
		String addressStr = null;

		// Same Address validation and error codes as getAlarmList.
		Enumeration enAtt = me.getAttribute();
		while (enAtt.hasMoreElements()) {
			Attribute att = (Attribute) enAtt.nextElement();
			String attName = att.getName();
			String attValue = att.getValue();
			if (ADDRESS.equals(attName))
				addressStr = attValue;
			else
				error.addError(me, attName, "0101");
		}

		if (addressStr == null) {
			error.addError(me, ADDRESS, "0102");
			return;
		}

		Integer address = AddressUtil.checkAddress(addressStr);
		if (address == null) {
			error.addError(me, ADDRESS, addressStr, "0201");
			return;
		}
		// create Reply
		me.removeAllChildren();

		// リスト変換
		Vector v = resumePreAlarmHistory(address.intValue());
		// Records come straight from the file parse, so a missing or unreadable file yields an
		// empty reply rather than an error.
		Enumeration en = v.elements();
		while (en.hasMoreElements()) {
			PreAlarmRecord pre = (PreAlarmRecord) en.nextElement();
			me.addChildren(pre.toXmlObject());
		}
	}
	/*******************************
	 * Set Request
	 *******************************/
	public synchronized void setRequest(XmlObject me, XmlError error) {
		// Commands arrive as attributes; with no attributes nothing is changed and no Address
		// error is raised. Children are passed to setUnknownChild in either case.
		if (me.existAttribute())
			setUnitAlarm(me, error);

		XmlAcceptorUtil.setUnknownChild(me, error);
	}
	/*******************************
	 * UnitAlarm設定
	 *******************************/
	private void setUnitAlarm(XmlObject me, XmlError error) {
		// アドレス存在チェック
		String addressStr = XmlAcceptorUtil.searchAttributeValue(me, ADDRESS);
		// Address is checked before the loop, so no command runs for an absent or rejected unit.
		if (addressStr == null) {
			error.addError(me, ADDRESS, "0102");
			return;
		}

		// アドレス値チェック
		Integer address = AddressUtil.checkAddress(addressStr);
		if (address == null) {
			// アドレス値エラー
			error.addError(me, ADDRESS, addressStr, "0201");
			return;
		}

		// UnitAlarm設定／属性がなくても不可ではない
		Enumeration enAtt = me.getAttribute();
		// Attributes are acted on one by one in document order, so valid commands before a bad one
		// still take effect; bad values give 0202 and unknown names 0101.
		while (enAtt.hasMoreElements()) {
			Attribute att = (Attribute) enAtt.nextElement();
			String attName = att.getName();
			String attValue = att.getValue();

			if (ADDRESS.equals(attName)) {
				// go through
			} else if (ERROR_SIGN.equals(attName)) {
				if (isErrorSignReset(attValue))
					Manager.insFreezerManager().setErrorStatus(address, ERROR_SIGN_RESET_I);
				else
					error.addError(me, ERROR_SIGN, attValue, "0202");
			} else if (ERROR_HISTORY.equals(attName)) {
				if (isErrorHistoryClear(attValue))
					Manager.insFreezerManager().setErrorHistory(address, ERROR_HISTORY_CLEAR_I);
				else
					error.addError(me, ERROR_HISTORY, attValue, "0202");
			} else if (PRE_ALARM_HISTORY.equals(attName)) {
				// A clear of the prediction history removes the per-address file instead of going
				// through the freezer manager.
				if (isPreAlarmHistoryClear(attValue))
					backupPreAlarmHistoryClear(address.intValue());
				else
					error.addError(me, PRE_ALARM_HISTORY, attValue, "0202");
			} else {
				error.addError(me, attName, "0101");
			}
		}
	}
	/*******************************
	 * 警報信号リセット判断
	 *******************************/
	private static boolean isErrorSignReset(String s) {
		// Exact, case-sensitive match; null or lower-case text is rejected.
		if (ERROR_SIGN_RESET.equals(s))
			return true;
		else
			return false;
	}
	/*******************************
	 * アラーム履歴クリア判断
	 *******************************/
	private static boolean isErrorHistoryClear(String s) {
		if (ERROR_HISTORY_CLEAR.equals(s))
			return true;
		else
			return false;
	}
	/*******************************
	 * 予測警報履歴クリア判断
	 *******************************/
	private static boolean isPreAlarmHistoryClear(String s) {
		if (PRE_ALARM_HISTORY_CLEAR.equals(s))
			return true;
		else
			return false;
	}
}
