/*
 * Keeps a rolling history of check-status changes for each address from 51 to 100 and answers XML
 * requests for that history and for the live status. mainControl adds up elapsed timer time. Once
 * 5000 ms have built up it calls control, which polls every address and compares the current
 * status with the value CheckStatusA kept from the last poll. When RefCheckRecord.judgeCheckStatus
 * accepts the change, control appends a timestamped record to the in-memory list and asks the file
 * manager to write it. resume rebuilds those lists from the per-address files, and the request
 * handlers read the same lists. Handlers report problems by appending lines to the message string
 * they are given and return true only while it stays empty.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomWriteAccess;

public class RefCheck extends OpenDuet {
	private static final String REF_CHECK_NAME = "RefCheck";
	private static final String REF_CHECK_LIST = "RefCheckList";

	/* 部屋番号関係 */
	private static final String ADDRESS = "Address";
	private static final int ADDRESS_MAX = 100;
	private static final int ADDRESS_MIN = 51;
	/**
	 * Maps an address to an array slot: address 51 goes to slot 1 and address 100 to slot 50, so
	 * arrays of length ADDRESS_MIN (51) leave slot 0 unused.
	 */
	private static final int ADDRESS_OFFSET = ADDRESS_MIN - 1;

	/* ファイルＩ／Ｏアドレス格納タグ */
	private static final String SFN_TAG = "Ref";
	private static final String SFN_RCL = "RCL"; // 履歴情報

	/* 履歴情報 */
	private static final int REF_CHECK_LIST_MAX = 10; // 最大数
	private static final long MAIN_COUNTER_LIMIT = 5000; // ms

	/* Class変数 */
	private Vector[] RefCheckList; // RCLファイル用
	/**
	 * Status seen at each address on the previous poll; null means the address was not a target
	 * last pass, so the next poll only primes it.
	 */
	private Integer[] CheckStatusA; // 前回値格納用
	/**
	 * Milliseconds of timer time gathered since control last ran.
	 */
	private long MainCounter; // ms

	// Private Constructor
	private RefCheck() {
		TagName = REF_CHECK_NAME;

		// RefCheckList
		RefCheckList = new Vector[ADDRESS_MIN];
		for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
			// Gives every address in range a list before control or a request reads it.
			RefCheckList[i - ADDRESS_OFFSET] = new Vector();
		}
		CheckStatusA = new Integer[ADDRESS_MIN];
		MainCounter = 0;
	}

	// Constructor
	public RefCheck(XmlDeliverer manager) {
		this();
		Manager = manager;
	}

	/**
	 * RefCheckList用ファイル名の作成
	 */
	private static String changeRCLFileName(int address) {
		String addressStr =
			Integer.toString(address);

		// For example, address 57 gives "Ref_RCL_57".
		return new StringBuffer().append(SFN_TAG).append("_")
			.append(SFN_RCL).append("_")
			.append(addressStr).toString();
	}

	/**
	 * アドレス値の範囲チェック
	 */
	private static Integer checkAddress (String val) {
		// A null or non-numeric value makes the Integer constructor throw, and the catch turns
		// that into null, so "abc" and "50" both give null while "51" gives 51.
		try {
			Integer result = new Integer (val);

			if (result.intValue() < ADDRESS_MIN
				|| result.intValue() > ADDRESS_MAX) {
				return null;
			} else {
				return result;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**********************************
	 * RefCheck管理用メソッド
	 **********************************/

	/**
	 * メインループ用
	 */
	public void mainControl() {
		long timeNow = Manager.InsTimerManager.getTimeNow();
		long timePrev = Manager.InsTimerManager.getTimePrev();
		// Only forward timer movement counts; if the time has not advanced, nothing is added.
		if (timeNow > timePrev) {
			MainCounter += timeNow - timePrev;
		}

		// With 1200 ms ticks, control runs on the fifth call at 6000 ms, and resetting to 0 drops
		// the 1000 ms overshoot.
		if (MainCounter >= MAIN_COUNTER_LIMIT) {
			// ｶｳﾝﾄﾘﾐｯﾄ毎に実行
			control();
			MainCounter = 0;
		}
	}

	private void control() {
		for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
			// オプション付加定義
			OcRecord ocRecord = Manager.InsMnetManager.getOcRecord(i);

			// RefCheckを管理する機種のチェック
			if (ocRecord != null && ocRecord.getGasCheck_i() == 1) {
				// Target addresses are those whose record has gas-check flag 1; all others fall to
				// the else branch and lose their previous value.
				int now = Manager.InsMnetManager.getCheckStatus(i);
				Integer prev = CheckStatusA[i - ADDRESS_OFFSET];

				// judgeCheckStatus returns false when prev is null, so the first poll of an
				// address only stores its value and records nothing.
				if (RefCheckRecord.judgeCheckStatus(prev, now)) {
					// 有効ステータスに変化が有った場合に履歴の登録
					Calendar cal = (Calendar)
						Manager.InsTimerManager.getCalendarNow().clone();

					// The record keeps a clone, so later changes to the Calendar returned by
					// getCalendarNow cannot alter its timestamp.
					RefCheckRecord rec = new RefCheckRecord(cal, now);

					backupRefCheckRecord(i, rec);
				}

				// Stored on every pass for target addresses, so the next comparison is always
				// against the immediately preceding poll.
				CheckStatusA[i-ADDRESS_OFFSET] = new Integer(now);
			} else {
				// 対象機種ではないので前回値をクリアする
				CheckStatusA[i-ADDRESS_OFFSET] = null;
			}
		}
	}

	/**
	 * 機種情報リプレイ
	 * @return 成否
	 */
	public boolean resume () {
		// 成否
		boolean result = true;

		// 復旧開始
		init(true);

		// Each slot is replaced with the list read back from its file; a slot whose file cannot be
		// read gets an empty list.
		if (RefCheckList != null) {
			// RefCheckRecordの読込み
			for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
				// ファイル読み込み
				Vector vec = resumeRefCheckList(i);

				// サイズ調整
				while (vec.size() > REF_CHECK_LIST_MAX) {
					// Drops the oldest entries from the front until at most ten remain.
					vec.removeElementAt(0);
				}

				RefCheckList[i - ADDRESS_OFFSET] = vec;
			}
		}

		// 復旧完了
		endRestore();

		return result;
	}

	/**
	 * RefCheckListの読み込み
	 * @param address アドレス値
	 * @return
	 */
	private Vector resumeRefCheckList(int address) {
		// Always returns a Vector, empty on any I/O failure, so callers can iterate without a null
		// check.
		Vector result = new Vector();

		try {
			String fileName = changeRCLFileName(address);

			// Reads records of STORAGE_LEN bytes, at most REF_CHECK_LIST_MAX of them, from the
			// per-address history file.
			FileRandomReadAccess frReadAccess = new FileRandomReadAccess(
				"/mnt/iffs/log/",
				fileName,
				RefCheckRecord.STORAGE_LEN,
				REF_CHECK_LIST_MAX);

			// ファイル読み込み要求
			Manager.InsFileManager.getRequest(frReadAccess);

			// ファイルから読み出したデータを取得
			Vector vecData = frReadAccess.getVecData();

			// Decoding stops at the first record that fails; records already decoded are kept and
			// later ones are discarded.
			if (vecData != null) {
				for (Enumeration enm = vecData.elements(); enm.hasMoreElements(); ) {
					byte[] b = (byte[])enm.nextElement();

					// Byte配列を履歴情報に変換
					ByteArrayInputStream p = new ByteArrayInputStream(b);
					RefCheckRecord rec = RefCheckRecord.getRefCheckRecord(p);

					if (rec == null) {
						// エラーがあれば入力を中断
						break;
					}

					// エラーが無ければVectorに登録
					result.addElement(rec);
				}
			}
		} catch (RuntimeException e) {
			// ファイルＩ／Ｏ失敗
		}

		return result;
	}

	/**
	 * 履歴情報の追加
	 * @param address アドレス値
	 * @param backup 追加情報
	 */
	private void backupRefCheckRecord(int address, RefCheckRecord backup) {
		String fileName;

		try {
			// The in-memory list is updated before the file request, so the new record stays
			// visible to requests even if the write fails.
			if (RefCheckList != null) {
				// データ更新
				Vector vec = RefCheckList[address - ADDRESS_OFFSET];

				vec.addElement(backup);

				// An eleventh record removes element 0, the oldest.
				while (vec.size() > REF_CHECK_LIST_MAX) {
					vec.removeElementAt(0);
				}
			}

			byte[] bData = backup.getStorageStyle();
			fileName = changeRCLFileName(address);

			// Only the new 8-byte record is handed over, together with the record length and the
			// maximum count the file holds.
			FileRandomWriteAccess frWriteAccess =
				new FileRandomWriteAccess("/mnt/iffs/log/",
					fileName,
					bData,
					RefCheckRecord.STORAGE_LEN,
					REF_CHECK_LIST_MAX);

			// ファイル更新要求
			Manager.InsFileManager.setRequest (frWriteAccess);
		} catch (RuntimeException e) {
			// ファイルＩ／Ｏ失敗
		}
	}

	/**********************************
	 * Message Sender / Receiver
	 **********************************/

	/**
	 * 情報取得要求
	 */
	public synchronized boolean getRequest(
		XmlManager xmlManager,
		AttrTable attrTable ) {

		String tableName = attrTable.tableName;
		String errMsg;

		// Only the RefCheckList table is served; any other name adds error 0001.
		if (REF_CHECK_LIST.equals(tableName)) {
			// RefCheckListの読み込み
			getRefCheckList (attrTable);
		} else {
			/* 不明な情報名 */
			errMsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr =
				attrTable.msgStr.concat(errMsg+"\r\n");
		}

		// ｴﾗｰ有無を返す
		return ((attrTable.msgStr.equals ("")) ?
			true :
			false);
	}

	private void getRefCheckList(AttrTable at) {
		String val = null;
		String attrName;
		String attrVal;
		String errMsg;

		/* 属性属性指定の毎属性処理 */
		for (int i=0; i<at.getListAttr().size(); i++) {
			// Attributes other than Address add error 0101 but processing continues; if Address
			// appears twice, the last value wins.
			attrName = at.getListAttr().getAttrName(i);
			attrVal  = at.getListAttr().getAttrValue(i);

			if (ADDRESS.equals(attrName)) {
				/* Addressの有無情報収集
				 * 機種が未設定の場合はエラー
				 */
				val = attrVal;
			} else {
				/* 不明な属性 */
				errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
				at.msgStr = at.msgStr.concat(errMsg + "\r\n");
			}
		}

		/* アドレス未定義の場合はエラー */
		if (val == null) {
			// A missing Address adds error 0102 and leaves at.record untouched.
			errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			at.msgStr = at.msgStr.concat(errMsg + "\r\n");
			return ;
		}

		/* 属性値チェック */
		Integer address = checkAddress (val);
		// Covers both non-numeric and out-of-range values, reported as error 0201 with the raw
		// value in brackets.
		if (address == null) {
			/* 範囲外 */
			errMsg = OpenDuetError.getErrXmlMsg(
				ADDRESS + "[" + val + "]",
				"0201");
			at.msgStr = at.msgStr.concat(errMsg + "\r\n");
			return ;
		}

		// RefCheckRecordをVectorに通番付き(1はじまり)で保存
		at.record.removeAllElements();
		// The record vector was just cleared, so the reply holds only this address's history, even
		// when earlier attribute errors were logged.
		at.recordName = RefCheckRecord.REF_CHECK_RECORD;

		int index = 1;
		// Falls back to reading the file directly when the in-memory lists are absent.
		Vector vec = (RefCheckList != null) ?
			RefCheckList[address.intValue() - ADDRESS_OFFSET] :
			resumeRefCheckList(address);

		// Records are numbered from 1 in list order, oldest first; after the tenth record index
		// becomes 11 and the loop ends.
		for (int i = 0; i < vec.size(); i++) {
			try {
				RefCheckRecord rec = (RefCheckRecord) vec.elementAt(i);

				at.record.addElement(rec.getAttrRecord(index));
				index++;

				if (index > REF_CHECK_LIST_MAX) {
					// 一応サイズ制限
					break;
				}
			} catch (RuntimeException e) {
				// ここは実行されない
			}
		}
	}

	/**
	 * 指定情報取得要求
	 */
	public synchronized boolean getRequest(
		XmlManager xmlManager,
		AttrRecord attrRec ) {

		String address = null;
		Vector listAttr = new Vector();

		// アドレス値の選別
		for (int i = 0; i < attrRec.size(); i++) {
			// Address is separated out first so it can be validated before any other attribute is
			// processed.
			Attr attr = (Attr)attrRec.elementAt(i);

			String attrName = attr.getAttrName();
			String attrVal = attr.getAttrVal();

			if (ADDRESS.equals(attrName)) {
				address = attrVal;
			} else {
				listAttr.addElement(attr);
			}
		}

		// アドレス値が未定義の場合はエラー
		if (address == null) {
			// A missing or bad address returns false at once, and no other attribute is processed.
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");

			attrRec.msgStr =
				attrRec.msgStr.concat(errMsg+"\r\n");

			return false;
		}

		// アドレス値のチェック
		Integer addressInt = checkAddress(address);
		if (addressInt == null) {
			// アドレス値が範囲外の場合はエラー
			String errMsg = OpenDuetError.getErrXmlMsg(
				ADDRESS + "[" + address + "]", "0201");

			attrRec.msgStr =
				attrRec.msgStr.concat(errMsg+"\r\n");

			return false;
		}

		// 有効チェック
		for (int i = 0; i < listAttr.size(); i++) {
			// Each CheckStatus attribute is filled in place with the name of the live status, not
			// the stored history; every other name adds error 0101.
			Attr attr = (Attr)listAttr.elementAt(i);

			String attrName = attr.getAttrName();

			if (RefCheckRecord.CHECK_STATUS.equals(attrName)) {
				int now = Manager.InsMnetManager.getCheckStatus(addressInt);
				String s = RefCheckRecord.changeCheckStatus(now);

				attr.setAttrVal(s);
			} else {
				// 未定義情報のチェック
				String errMsg = OpenDuetError.getErrXmlMsg(
					attrName, "0101");

				attrRec.msgStr =
					attrRec.msgStr.concat(errMsg + "\r\n");
			}
		}

		return (attrRec.msgStr.equals ("")) ? true : false;
	}

	/**
	 * 属性の設定要求
	 */
	public synchronized boolean setRequest(
		XmlManager xmlManager,
		AttrRecord attrRec ) {

		String address = null;
		Vector listAttr = new Vector();

		// アドレス値の選別
		for (int i = 0; i < attrRec.size(); i++) {
			Attr attr = (Attr)attrRec.elementAt(i);

			String attrName = attr.getAttrName();
			String attrVal = attr.getAttrVal();

			if (ADDRESS.equals(attrName)) {
				address = attrVal;
			} else {
				listAttr.addElement(attr);
			}
		}

		// アドレス値が未定義の場合はエラー
		if (address == null) {
			String errMsg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");

			attrRec.msgStr =
				attrRec.msgStr.concat(errMsg+"\r\n");

			return false;
		}

		// アドレス値のチェック
		Integer addressInt = checkAddress(address);
		if (addressInt == null) {
			// アドレス値が範囲外の場合はエラー
			String errMsg = OpenDuetError.getErrXmlMsg(
				ADDRESS + "[" + address + "]", "0201");

			attrRec.msgStr =
				attrRec.msgStr.concat(errMsg+"\r\n");

			return false;
		}

		for (int i = 0; i < listAttr.size(); i++) {
			Attr attr = (Attr)listAttr.elementAt(i);

			String attrName = attr.getAttrName();
			String attrVal = attr.getAttrVal();

			if (RefCheckRecord.CHECK_STATUS.equals(attrName)) {
				// Only "CANCEL" and "CHECK" are accepted. For example, "CHECK" sends 0x0a to
				// setCheckStatus, while "NORMAL" adds error 0202.
				Integer iVal = RefCheckRecord.checkCheckStatus(attrVal);

				if (iVal != null) {
					// Each valid CheckStatus is applied at once, even if another attribute in the
					// same record has already produced an error.
					Manager.InsMnetManager.setCheckStatus(addressInt, iVal);
				} else {
					// 属性チェックに失敗
					String errMsg = OpenDuetError.getErrXmlMsg(
						attrName + "[" + attrVal +"]",
						"0202");

					attrRec.msgStr =
						attrRec.msgStr.concat(errMsg+"\r\n");
				}
			} else {
				// 未定義情報のチェック
				String errMsg = OpenDuetError.getErrXmlMsg(
					attrName, "0101");

				attrRec.msgStr =
					attrRec.msgStr.concat(errMsg + "\r\n");
			}
		}

		return (attrRec.msgStr.equals ("")) ? true : false;
	}
}
