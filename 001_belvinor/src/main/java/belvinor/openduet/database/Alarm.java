/*
 * Keeps the alarm history, the alarm-code priority table, the mail routing table and the mail send
 * log, and sends alarm mails. Alarm occurrence and recovery events enter through addRecord, either
 * called directly or from the record form of setRequest. They are filed into one of four
 * per-priority lists, written to log files, and may be queued as mails whose recipients come from
 * the code table and the routing table. When a mail finishes, MailInterfaceResult stores the
 * result in the send log. resume rebuilds every list from its files at startup. The table forms of
 * getRequest and setRequest read or replace each table by name.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomWriteAccess;
import belvinor.openduet.system.FileRandomWriteUpdateAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Each list is a Vector guarded either by the synchronized public entry points or by locking the
 * Vector itself, so list reads and writes from other threads lock the same object.
 */
public class Alarm extends OpenDuet implements MailInterface, OperationTb
{
	/* ノード名 */
	private static final String ALARM_NAME = "Alarm";

	/* テーブル名 */
	private static final String ALARM_LIST = "AlarmList";
	private static final String MAIL_LOG_LIST = "MailLogList";
	private static final String ALARM_CODE_LIST = "AlarmCodeList";
	private static final String ALARM_ROUTE_LIST = "AlarmRouteList";

	/**
	 * Each of the four per-priority lists in AlarmList, indexed 0 to ALARM_PRIORITY_NUM-1, keeps
	 * at most this many records in memory and in its file.
	 */
	private static final int ALARM_LIST_MAX = 64;			// 警報リストの登録最大数
	private static final int ALARM_PRIORITY_NUM = 4;		// 警報の重要度総数
	private static final int MAIL_LIST_MAX = 64;			// 送信履歴の登録最大数
	/**
	 * The pending list holds at most this many records, with the oldest dropped first; the
	 * constructor sizes its initial capacity to one more than this, because an add can briefly
	 * exceed the limit before the trim.
	 */
	private static final int OUTBREAK_UNIT_LIST_MAX = 1216;	// 送信途中データの最大登録局数

	/* 項目名 */
	private static final String PRIORITY_LEVEL = "PriorityLevel";

	/**
	 * getBaseErrLevel uses this range: a base level of 1 is kept only for addresses from 51 to 100
	 * inclusive.
	 */
	private static final int OC_ADDRESS_MIN = 51;			// OCのアドレス最小値 
	private static final int OC_ADDRESS_MAX = 100;			// OCのアドレス最大値 

	/* 警報コード正常 */
	public static final int ALARM_CODE_OK = 8000;			// 警報正常

	/* ファイル名 */
	private static final String SFN_TAG = ALARM_NAME;		// タグ名
	private static final String SFN_AL = "AL";				// 警報リスト
	private static final String SFN_ACL = "ACL";			// 警報コードリスト
	private static final String SFN_ARL = "ARL";			// 警報転送リスト
	private static final String SFN_MLL_0 = "MLL";			// メール送信履歴リスト０
	private static final String SFN_MLL_1 = "MLL1";			// メール送信履歴リスト１

	/* 警報リスト */
	private Vector AlarmList[] = new Vector[ALARM_PRIORITY_NUM];

	/* 警報コードリスト */
	private Hashtable AlarmCodeList;

	/* 警報転送リスト */
	private Vector AlarmRouteList;

	/* 送信途中データ */
	private Vector OutbreakUnitList;

	/* メール送信履歴リスト */
	private Vector MailLogList;

	/* コンストラクタ（１）*/
	private Alarm()
	{
		/* タグ名の設定 */
		TagName = ALARM_NAME;

		/* 警報リスト */
		for (int ix=0; ix<AlarmList.length; ix++)
		{
			// Every priority slot gets an empty list here, so later code can index
			// AlarmList[level] without a null check.
			AlarmList[ix] = new Vector();
		}

		/* 警報コードリスト */
		AlarmCodeList = new Hashtable();

		/* 警報転送リスト */
		AlarmRouteList = new Vector();		

		/* 送信途中データリスト */
		OutbreakUnitList = new Vector(OUTBREAK_UNIT_LIST_MAX+1);

		/* メール送信履歴リスト */
		MailLogList = new Vector(MAIL_LIST_MAX+1);		
	}

	/* コンストラクタ（２）*/
	public Alarm(XmlDeliverer Manager)
	{
		// The private constructor creates all the lists first; Manager must also be set before any
		// method that uses Manager is called.
		this();

		this.Manager = Manager;
	}

	/* 警報リストにデータを追加する */
	/* 警報リストは、最大登録数に達している場合は、一番古いものを削除する。*/
	private boolean addAlarmRecord(AlarmRecord record)
	{
		// An out-of-range priority level makes the array index throw; the catch turns that into
		// false, and addRecord then skips the file backup.
		try {
			int i = record.getPriorityLevel();
			Vector AlarmVector = AlarmList[i];
		
			// The add and the trim run under the same lock, so readers never see more than 65
			// entries. With 64 stored, the 65th add pushes the size to 65 and element 0, the
			// oldest, is removed.
			synchronized (AlarmVector) {
				AlarmVector.addElement(record);
	
				/* 登録最大数を超える数の場合、過去のデータを削除する */
				if (AlarmVector.size() > ALARM_LIST_MAX)
				{
					// 過去のデータ
					AlarmVector.removeElementAt(0);
				}
			}
			
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

	/* 送信履歴リストにデータを追加する */
	/* 送信履歴リストは、最大登録数に達している場合は、一番古いものを削除する。*/
	private void addMailLogRecord(MailLogRecord record)
	{
		// Works like addAlarmRecord's ring behaviour: append, then drop the oldest once the size
		// passes MAIL_LIST_MAX (64).
		synchronized (MailLogList)
		{
			MailLogList.addElement(record);

			/* 登録最大数を超える数の場合、過去のデータを削除する */
			if (MailLogList.size() > MAIL_LIST_MAX)
			{
				MailLogList.removeElementAt(0);
			}
		}
	}

	/* 送信途中リストにデータを追加する */
	private void addOutbreakUnitRecord(MailLogRecord record)
	{
		// Pending records wait here for a matching recovery; past OUTBREAK_UNIT_LIST_MAX the
		// oldest pending entry is dropped without any mail.
		synchronized (OutbreakUnitList)
		{
			OutbreakUnitList.addElement(record);

			/* 登録最大数を超える数の場合、過去のデータを削除する */
			if (OutbreakUnitList.size() > OUTBREAK_UNIT_LIST_MAX)
			{
				/* 過去のデータ */
				OutbreakUnitList.removeElementAt(0);
			}
		}
	}

	/* 送信途中リストからデータを削除する */
	private MailLogRecord[] removeOutbreakUnitRecord(int Address, int Detect, Integer PriorityLevel, int AlarmCode)
	{
		// Gathers and removes every pending record that the recovery event closes, and returns
		// them so addRecord can mail each one.
		Vector v = new Vector();

		synchronized (OutbreakUnitList)
		{
			// A null PriorityLevel counts as not general. A recovery with no level or with level 0
			// to 2 therefore closes only pending records of levels 0 to 2, and level 3 closes only
			// level 3 records.
			boolean g1 = isPriorityLevelGeneral(PriorityLevel);
			for (int i=0; i<OutbreakUnitList.size(); i++)
			{
				MailLogRecord r = (MailLogRecord) OutbreakUnitList.elementAt(i);
				int pl = r.getPriorityLevel();
				boolean g2 = isPriorityLevelGeneral(pl);
				// The address must match in both cases. General (level 3) records must also match
				// on Detect, while the others are matched by alarm code through isRecovAlarmCode.
				if (g1 == g2
				 && r.getAddress() == Address)
				{
					if (g2)
					{
						if (r.getDetect() == Detect)
						{
							v.addElement(r);
							// Decrementing i after removal keeps the loop from skipping the
							// element that moves into slot i.
							OutbreakUnitList.removeElementAt(i);
							i--;
						}
					}
					else {
						if (isRecovAlarmCode(r.getAlarmCode(), AlarmCode))
						{
							v.addElement(r);
							OutbreakUnitList.removeElementAt(i);
							i--;
						}
					}
				}
			}
		}

		MailLogRecord[] ret = new MailLogRecord[v.size()];
		for (int i=0; i<v.size(); i++)
		{
			ret[i] = (MailLogRecord) v.elementAt(i);
		}

		return ret;
	}

	/* 送信途中リスト制御実行 */
	public void mainControl()
	{
		// The pending-list feature is forced off when OdVersion.TYPE is 2 or 3. For any other
		// type, its state comes from InsFunctionControl.isEnabled(5).
		boolean isJ = false;
		int ver = OdVersion.TYPE;
		if (ver != 2
		 && ver != 3)
		{
			isJ = Manager.InsFunctionControl.isEnabled(5);
		}
		else {
			isJ = false;
		}

		// When the feature is off, any leftover pending records are discarded, so no recovery mail
		// can be produced for them later.
		if (!isJ)
		{
			if (!OutbreakUnitList.isEmpty())
			{
				OutbreakUnitList.removeAllElements();
			}
		}
	}

	/* 障害発生、回復時のデータを受け取る */
	public void addRecord(int AlarmCode, int Address, int Detect, boolean Occurred, Calendar dt, int priority)
	{
		// Passes a null PriorityLevel, which makes an occurrence take its level from
		// getBaseErrLevel.
		addRecord(AlarmCode, Address, Detect, Occurred, dt, priority, null);
	}
	
	/* 警報重要度指定可能 */
	public synchronized void addRecord(int AlarmCode, int Address, int Detect, boolean Occurred, Calendar dt, int priority, Integer PriorityLevel)
	{
		// Same feature check as mainControl. It is repeated for every event, so a setting change
		// takes effect on the next event.
		boolean isJ = false;
		int ver = OdVersion.TYPE;
		if (ver != 2
		 && ver != 3)
		{
			isJ = Manager.InsFunctionControl.isEnabled(5);
		}
		else {
			isJ = false;
		}

		MailLogRecord[] addlog = null;

		/* 障害発生 */
		if (Occurred)
		{
			/* 基本エラーレベル取得 */
			int err_lvl = 0;

			// An explicit level outside 0 to 3 drops the event entirely, with nothing stored and
			// nothing mailed.
			if (PriorityLevel != null) {
				err_lvl = PriorityLevel.intValue();
				if (err_lvl < 0
				 || err_lvl >= ALARM_PRIORITY_NUM)
				{
					return;
				}
			}
			else {
				// With no explicit level, the base level comes from InsMnetManager. A null result
				// or a runtime exception also drops the event.
				Integer BaseLevel = null;
				try {
					BaseLevel = getBaseErrLevel(AlarmCode, Address);
				} catch(RuntimeException e) {
					return;
				}
	
				if (BaseLevel != null)
				{
					err_lvl = BaseLevel.intValue();
				}
				else {
					return;
				}
			}

			// The location ID is read for each event and copied into the record, so later ID
			// changes do not alter records already stored.
			String LocationID = Manager.InsSystemData.getLocationID();

			/* 警報リストに追加 */
			AlarmRecord alarm = new AlarmRecord(
								LocationID, Address, Detect,
								AlarmCode,
								err_lvl,
								dt, priority);
			// The backup is written only after the record is actually in memory, which keeps the
			// file and the list in step.
			if (addAlarmRecord(alarm))
			{
				/* データバックアップ */
				backupAlarmRecord(alarm);
			}

			// With the feature on, the occurrence is mailed now through addlog. A second copy is
			// kept pending until the matching recovery.
			if (isJ)
			{
				/* 送信途中リストに追加 */
				addlog = new MailLogRecord[1];
				addlog[0] = new MailLogRecord(alarm, Occurred);

				// The pending copy is built with the occurred flag set to false (Occurred is true
				// here), so the record that removeOutbreakUnitRecord later returns is mailed in
				// the recovery state.
				MailLogRecord log = new MailLogRecord(alarm, !Occurred);
				addOutbreakUnitRecord(log);
			}
		}
		/* 障害回復 */
		else {
			/* 警報リストから検索して回復時刻を設定 */
			backupRecovAlarmRecord(Address, Detect, PriorityLevel, dt, AlarmCode);

			/* 送信途中リスト状態か判別 */
			if (isJ)
			{
				/* 送信途中リストから検索して削除 */
				addlog = removeOutbreakUnitRecord(Address, Detect, PriorityLevel, AlarmCode);
			}
		}

		/* メール送信 */
		if (addlog != null)
		{
			// addlog stays null when the feature is off, so then only the in-memory and file
			// updates happen. A recovery can return an empty array, which mails nothing.
			for (int i=0; i<addlog.length; i++)
			{
				MailLogRecord log = addlog[i];
	
				/* メール送信先アドレスを判断 */
				String[] send_adrs = getMailSendAdrs(log.getAlarmCode(), log.getPriorityLevel());

				// A mail is queued only when at least one routing entry matched; the result comes
				// back through MailInterfaceResult because this object is passed as the callback.
				if (send_adrs.length != 0)
				{
					/* メールにより障害発生を通知 */
					MailDoc doc = new MailDoc(send_adrs, Manager.InsSystemData.getMailTitle(),
											 log, Manager.InsSystemData.getName(), Manager.InsSystemData.getDateFormat(),
											 this);
	
					Manager.InsMailManager.addMail(doc);
				}
			}
		}
	}

	/* 基本エラーレベル取得 */
	private Integer getBaseErrLevel(int AlarmCode, int Address)
	{
		// A result of -1 means no level is known for the code, and the method returns null.
		// Example: level 1 for address 120, which is outside 51 to 100, becomes 2; the same level
		// for address 60 stays 1.
		int lvl = Manager.InsMnetManager.JudgErrorLevel(AlarmCode);

		if (-1 != lvl)
		{
			if (lvl == 1
			 && (Address < OC_ADDRESS_MIN || Address > OC_ADDRESS_MAX))
			{
				lvl = 2; 	// 中
			}
					
			return new Integer(lvl);
		}

		return null;
	}

	/* ユーザーエラーレベル取得 */
	/* 対象の警報コードが複数のパターンにマッチングする可能性がある。そのとき、*/
	/* 複数パターンの警報重要度レベルを配列に登録する。*/
	/* マッチング優先順位が上位のものが、配列の先頭に登録される */
	private Vector getUserErrLevel(int AlarmCode)
	{
		// Returns the distinct user priority levels for the code, ordered from the most specific
		// pattern to the least.
		Vector v = new Vector();

		// The code is zero-padded to 4 digits. 5 becomes "0005", and a code of 5 or more digits is
		// left as it is.
		String code_str = CodeToString(AlarmCode, 4);

		/* 警報コードマッチング用パターン文字列の配列作成 */
		String[] pattern_str = new String[5];
		// For code 1234 the patterns are "1234", "123*", "12**", "1***" and "****". Each pattern
		// is looked up as an exact key in AlarmCodeList.
		pattern_str[0] = code_str;
		String temp = "*";
		for (int i=1; i<4; i++)
		{
			pattern_str[i] = code_str.substring(0, code_str.length()-i) + temp;
			temp += "*";
		}
		// The all-wildcard entry is tried last, so it applies to every code but adds only levels
		// not already found.
		pattern_str[4] = "****";

		for (int i=0; i<pattern_str.length; i++)
		{
			/* 警報コードを検索 */
			AlarmCodeRecord acrecord = (AlarmCodeRecord) AlarmCodeList.get(pattern_str[i]);
			if (acrecord != null)
			{
				int[] prilvl = acrecord.getPriorityLevel();
				for (int j=0; j<prilvl.length; j++)
				{
					try {
						// contains() on Integer compares by value, so a level listed under several
						// patterns is added only once.
						Integer p = new Integer(prilvl[j]);
						if (!v.contains(p))
						{
							v.addElement(p);
						}
					} catch (RuntimeException e) {}
				}
			}
		}

		v.trimToSize();

		return v;
	}

	/* メール送信先アドレスを判断する */
	private String[] getMailSendAdrs(int AlarmCode, int PriorityLevel)
	{
		/* まず、対象の警報コードのユーザー警報重要度を検索する */
		Vector perr_lvl = getUserErrLevel(AlarmCode);

		/* 警報転送リストから、該当の警報転送アドレスを検索 */
		perr_lvl.insertElementAt(new Integer(PriorityLevel), 0);

		// Builds the recipient list from the record's own level first, then the user levels from
		// the code table. Each level collects every routing entry with that level, in
		// routing-table order.
		Vector send_adrs = new Vector();

		// The loop can add the same address more than once when several levels share a routing
		// entry's address.
		for (int i=0; i<perr_lvl.size(); i++)
		{
			Integer plvl = (Integer) perr_lvl.elementAt(i);
			Enumeration eAlarmRoute = AlarmRouteList.elements();
			while (eAlarmRoute.hasMoreElements())
			{
				AlarmRouteRecord rec = (AlarmRouteRecord) eAlarmRoute.nextElement();
				if (plvl.intValue() == rec.getPriorityLevel())
				{
					send_adrs.addElement(rec.getSendAddress());
				}
			}
		}

		String[] adrs = new String[send_adrs.size()];
		for (int i=0; i<send_adrs.size(); i++)
		{
			adrs[i] = (String) send_adrs.elementAt(i);
		}

		return adrs;
	}

	/* メール送信結果を受け取る */
	public void MailInterfaceResult(boolean Result, MailLogRecord record)
	{
		// Runs when the mail manager reports a send result. The record is stamped with the current
		// time, appended to the send log, and appended to the log file. Runtime errors are
		// ignored, so a failed backup leaves only the in-memory entry.
		try {

			/* メール送信結果と時刻を送信履歴に記録 */
			record.setSendStatus(Result);
			record.setDateTime(Calendar.getInstance());

			/* 送信履歴リストに追加 */
			addMailLogRecord(record);

			/* バックアップ */
			backupMailLogRecord(record);
		} catch (RuntimeException e) {}
	}

	/* データ復帰をおこなう */
	public boolean resume()
	{
		/* データ初期化 */
		init(true);

		// A failure in any table makes status false, but restoring goes on for the remaining
		// tables.
		boolean status = true;
		
		/* 警報コードリスト復帰 */
		if (!resumeAlarmCodeList())
		{
			status = false;
		}

		/* 警報転送リスト復帰 */
		if (!resumeAlarmRouteList())
		{
			status = false;
		}

		// is_failure becomes true only when records were found in the older log file and moved to
		// the newer one.
		boolean is_failure = false;

		/* 転送履歴リスト復帰 */
		String fn_mll_old = new String(ALARM_NAME + "_" + SFN_MLL_0);
		String fn_mll_new = new String(ALARM_NAME + "_" + SFN_MLL_1);
		// The older file is read first, with offset 22 and up to MAIL_LIST_MAX records; whatever
		// it holds is loaded into MailLogList.
		if (!resumeMailLogList(fn_mll_old, 22))
		{
			status = false;
		}

		/* ログファイル数変更に伴うデータ移行作業 */
		if (!MailLogList.isEmpty())
		{
			/* データ移行実行 */
			System.out.println(fn_mll_old + " ----> " + fn_mll_new);

			// The migration deletes the new file, appends every loaded record to it through
			// backupMailLogRecord, and then deletes the old file. After this the old file is
			// absent, so this path runs only once.
			is_failure = true;

			/* 新ファイル削除 */
			Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/", fn_mll_new));

			// The records rewritten here are already in MailLogList, which is why the new file is
			// not read again afterwards.
			for (int i=0; i<MailLogList.size(); i++)
			{
				MailLogRecord rec = (MailLogRecord) MailLogList.elementAt(i);
				
				/* 転送履歴をファイルにバックアップして書き直す */
				backupMailLogRecord(rec);
			}

			/* 旧ファイル削除 */
			Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/", fn_mll_old));
		}

		/* 移行しなかった場合、新しいファイルからデータ復帰 */
		if (!is_failure)
		{
			// Normal startup path: the old file is empty or absent, so the send log comes from the
			// new file with offset 23, matching backupMailLogRecord.
			if (!resumeMailLogList(fn_mll_new, 23))
			{
				status = false;
			}
		}

		/* 警報リスト復帰 */
		for (int lvl=0; lvl<AlarmList.length; lvl++)
		{
			/* 警報リスト復帰 */
			if (!resumeAlarmList(lvl))
			{
				// The recovery pass still runs when this level failed to load, and then it works
				// on whatever list resumeAlarmList left for that level.
				status = false;
			}

			/* 電源遮断時の未回復データを回復処理する。*/
			backupRecovAlarmList(lvl);
		}

		// Restoring ends only after all the tables and all four alarm levels have been processed.
		endRestore();

		return status;
	}

	/* 警報コードリスト復帰 */
	private boolean resumeAlarmCodeList()
	{
		boolean status = true;

		// Any parse problem ends the read. A record that fails to parse stops the loop with false,
		// and records read before it stay in the table.
		try {
			String acl_fname = ALARM_NAME + "_" + SFN_ACL;

			FileReadAccess rs = new FileReadAccess(acl_fname);
			Manager.InsFileManager.getRequest(rs);
			byte[] acl_data = rs.getData();

			if (acl_data != null)
			{
				ByteArrayInputStream bai = new ByteArrayInputStream(acl_data);

				// Records are read back to back until the byte stream is used up, so each record
				// must consume exactly its stored length.
				while (bai.available() > 0)
				{
					AlarmCodeRecord rec = AlarmCodeRecord.getAlarmCodeRecord(bai);
					if (rec == null)
					{
						return false;
					}

					// The file holds one record per code and level pair. A code seen again only
					// adds its first level to the record already in the table, which rebuilds the
					// multi-level entries.
					AlarmCodeRecord acrecord = (AlarmCodeRecord) AlarmCodeList.get(rec.getAlarmCode());
					if (acrecord == null)
					{
						AlarmCodeList.put(rec.getAlarmCode(), rec);
					}
					else {
						acrecord.addPriorityLevel(rec.getPriorityLevel()[0]);
					}
				}
			}
		} catch(RuntimeException e) {
			status = false;
		}

		return status;
	}

	/* 警報転送リスト復帰 */
	private boolean resumeAlarmRouteList()
	{
		boolean status = true;

		try {
			String arl_fname = ALARM_NAME + "_" + SFN_ARL;

			FileReadAccess rs = new FileReadAccess(arl_fname);
			Manager.InsFileManager.getRequest(rs);
			byte[] arl_data = rs.getData();

			if (arl_data != null)
			{
				ByteArrayInputStream bai = new ByteArrayInputStream(arl_data);

				while (bai.available() > 0)
				{
					// A record that fails to parse ends the read with false. Entries added before
					// it stay in the routing table.
					AlarmRouteRecord rec = AlarmRouteRecord.getAlarmRouteRecord(bai);
					if (rec == null)
					{
						return false;
					}

					AlarmRouteList.addElement(rec);
				}
			}
		} catch(RuntimeException e) {
			status = false;
		}

		return status;
	}

	/* メール送信履歴リスト復帰 */
	private boolean resumeMailLogList(String Filename, int Offset)
	{
		boolean status = true;

		try {
			// Reads up to MAIL_LIST_MAX fixed-offset records. A runtime exception is swallowed and
			// still returns the current status, which can be true.
			FileRandomReadAccess rs = new FileRandomReadAccess("/mnt/iffs/log/", Filename, Offset, MAIL_LIST_MAX);
			Manager.InsFileManager.getRequest(rs);
			Vector v = rs.getVecData();
			if (v != null)
			{
				for (int i=0; i<v.size(); i++)
				{
					byte[] b = (byte[]) v.elementAt(i);
					ByteArrayInputStream bisMLH = new ByteArrayInputStream(b);
					MailLogRecord rec = MailLogRecord.getMailLogRecord(bisMLH);
					// A bad record marks the result false but is skipped, so the other records are
					// still restored.
					if (rec == null)
					{
						status = false;
					}
					else {
						addMailLogRecord(rec);
					}
				}
			}
		} catch(RuntimeException e) {}
		
		return status;
	}

	/* 警報リスト復帰 */
	private boolean resumeAlarmList(int index)
	{
		try {
			/* 警報リスト復帰 */
			Vector v = new Vector();
			// Each priority level has its own file, named Alarm_AL_ followed by the level number;
			// backupAlarmRecord and the recovery updates write to the same name.
			String fname = ALARM_NAME + "_" + SFN_AL + "_" + Integer.toString(index);
			// Reads at most ALARM_LIST_MAX records, each at offset 29.
			FileRandomReadAccess rs = new FileRandomReadAccess("/mnt/iffs/log/", fname, 29, ALARM_LIST_MAX);
			Manager.InsFileManager.getRequest(rs);
			Vector alarmlist = rs.getVecData();
			if (alarmlist != null)
			{
				for (int i=0; i<alarmlist.size(); i++)
				{
					byte[] alarm = (byte[]) alarmlist.elementAt(i);
					ByteArrayInputStream bisAL = new ByteArrayInputStream(alarm);
					AlarmRecord alrecord = AlarmRecord.getAlarmRecord(bisAL);
					// A single bad record empties this level's list entirely instead of keeping a
					// partial list.
					if (alrecord == null)
					{
						AlarmList[index] = new Vector();
						return false;
					}
					else {
						v.addElement(alrecord);
					}
				}
			}

			// The file can hold more than ALARM_LIST_MAX records, so the oldest entries at the
			// front are removed until the list fits. The list then replaces the old one as a new
			// Vector.
			while (ALARM_LIST_MAX < v.size())
			{
				v.removeElementAt(0);
			}

			AlarmList[index] = v;
		} catch(RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/* 警報リスト復帰 */
	public void updateAL(int index)
	{
		// Reloads one level from its file. An index outside 0 to 3 is ignored.
		if ((index >= 0) && (index < AlarmList.length))
		{
			resumeAlarmList(index);
		}
	}

	/* 警報コードリストバックアップ */
	private void backupAlarmCodeList()
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Every record in the table is serialised back to back in Hashtable enumeration order.
			// resumeAlarmCodeList reads them back in the same way.
			Enumeration e = AlarmCodeList.elements();
			while (e.hasMoreElements())
			{
				AlarmCodeRecord rec = (AlarmCodeRecord) e.nextElement();
				byte[] ret = rec.getStorageStyle();
				baos.write(ret, 0, ret.length);
			}

			byte[] stream = baos.toByteArray();
			String aclfname = ALARM_NAME + "_" + SFN_ACL;

			// An empty table removes the file instead of writing zero bytes, so resume then finds
			// no data for the table.
			if (stream != null && stream.length != 0)
			{
				// ファイルを書き込む
				FileWriteAccess ws = new FileWriteAccess(aclfname, stream);
				Manager.InsFileManager.setRequest(ws);
			}
			else {
				FileRemoveAccess os = new FileRemoveAccess(aclfname);
				Manager.InsFileManager.setRequest(os);
			}
		} catch (Exception e) {}
	}

	/* 警報転送リストバックアップ */
	private void backupAlarmRouteList()
	{
		// Same write-or-remove scheme as backupAlarmCodeList, applied to the routing table.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Enumeration e = AlarmRouteList.elements();
			while (e.hasMoreElements())
			{
				AlarmRouteRecord acrecord = (AlarmRouteRecord) e.nextElement();
				byte[] ret = acrecord.getStorageStyle();
				baos.write(ret, 0, ret.length);
			}

			byte[] stream = baos.toByteArray();
			String arlfname = ALARM_NAME + "_" + SFN_ARL;

			if (stream != null && stream.length != 0)
			{
				// ファイルを書き込む
				FileWriteAccess ws = new FileWriteAccess(arlfname, stream);
				Manager.InsFileManager.setRequest(ws);
			}
			else {
				FileRemoveAccess os = new FileRemoveAccess(arlfname);
				Manager.InsFileManager.setRequest(os);
			}
		} catch (Exception e) {}
	}

	/* メール送信履歴バックアップ */
	private void backupMailLogRecord(MailLogRecord record)
	{
		try {
			/* 転送履歴ファイルに追加 */
			byte[] fstream = record.getStorageStyle();

			// Appends to the newer send-log file only, with offset 23 and a limit of
			// MAIL_LIST_MAX; these match the values resume reads the new file with.
			FileRandomWriteAccess ws = new FileRandomWriteAccess(
					"/mnt/iffs/log/",
					ALARM_NAME + "_" + SFN_MLL_1,
					fstream,
					23,
					MAIL_LIST_MAX);

			Manager.InsFileManager.setRequest(ws);
		} catch(RuntimeException e) {}
	}

	/* 警報リストバックアップ */
	private void backupAlarmRecord(AlarmRecord record)
	{
		try {
			/* 警報ファイルに追加 */
			int priority = record.getPriorityLevel();
			byte[] fstream = record.getStorageStyle();

			// The file name is taken from the record's own level, so the record lands in the file
			// that resumeAlarmList(level) reads.
			String fname = ALARM_NAME + "_" + SFN_AL + "_" + Integer.toString(priority);

			// Appends with offset 29 and a limit of ALARM_LIST_MAX, the same values
			// resumeAlarmList reads with.
			FileRandomWriteAccess ws = new FileRandomWriteAccess(
					"/mnt/iffs/log/",
					fname,
					fstream,
					29,
					ALARM_LIST_MAX);

			Manager.InsFileManager.setRequest(ws);
		} catch(RuntimeException e) {}		
	}

	/* 警報リスト回復バックアップ */
	private void backupRecovAlarmList(int lvl)
	{
		try {
			// Runs at startup for records that were never recovered. Each one gets the current
			// time as its recovery time and is rewritten in place.
			Vector alarmvector = AlarmList[lvl];

			String fname = ALARM_NAME + "_" + SFN_AL + "_" + Integer.toString(lvl);

			for (int ai=0; ai<alarmvector.size(); ai++)
			{
				AlarmRecord arecord = (AlarmRecord) alarmvector.elementAt(ai);
				// The list index ai is used as the record's position in the file, so the in-memory
				// order must match the file's record order.
				if (!arecord.isRecvFlag())
				{
					/* データ設定（回復時間） */
					arecord.setRecovTime(Calendar.getInstance());

					byte[] fstream = arecord.getStorageStyle();

					/* 警報ファイルを書き込み */
					FileRandomWriteUpdateAccess ws = new FileRandomWriteUpdateAccess(
							"/mnt/iffs/log/",
							fname,
							ai,
							fstream,
							29,
							ALARM_LIST_MAX);
					Manager.InsFileManager.setRequest(ws);
				}
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
	}

	/* 警報リストの障害回復バックアップ */
	private void backupRecovAlarmRecord(int Address, int Detect, Integer PriorityLevel, Calendar RecovTime, int AlarmCode)
	{
		try {
			// Goes through every level whose general flag equals the event's, and marks every
			// unrecovered record at the same address that matches.
			boolean g1 = isPriorityLevelGeneral(PriorityLevel);
			for (int lvl=0; lvl<AlarmList.length; lvl++)
			{
				boolean g2 = isPriorityLevelGeneral(lvl);
				if (g1 == g2)
				{
					Vector alarmvector = AlarmList[lvl];
					synchronized (alarmvector) {
						for (int ai=0; ai<alarmvector.size(); ai++)
						{
							AlarmRecord arecord = (AlarmRecord) alarmvector.elementAt(ai);
							// Records that already have a recovery flag are skipped, so one
							// recovery updates only records still open.
							if (!arecord.isRecvFlag() && arecord.getAddress() == Address)
							{
								boolean g3 = isPriorityLevelGeneral(arecord.getPriorityLevel());
								if (g3)
								{
									// Level 3 records must match on Detect. Other levels are
									// matched by alarm code through isRecovAlarmCode.
									if (arecord.getDetect() == Detect)
									{
										/* データ設定（回復時間） */
										arecord.setRecovTime(RecovTime);
	
										byte[] fstream = arecord.getStorageStyle();
	
										String fname = ALARM_NAME + "_" + SFN_AL + "_" + Integer.toString(lvl);
					
										/* 警報ファイルを書き込み */
										FileRandomWriteUpdateAccess ws = new FileRandomWriteUpdateAccess(
												"/mnt/iffs/log/",
												fname,
												ai,
												fstream,
												29,
												ALARM_LIST_MAX);
										Manager.InsFileManager.setRequest(ws);
									}
								}
								else {
									// The updated record is rewritten at its index ai in the
									// level's file, so the list order must match the file order.
									if (isRecovAlarmCode(arecord.getAlarmCode(), AlarmCode))
									{
										/* データ設定（回復時間） */
										arecord.setRecovTime(RecovTime);

										byte[] fstream = arecord.getStorageStyle();

										String fname = ALARM_NAME + "_" + SFN_AL + "_" + Integer.toString(lvl);
					
										/* 警報ファイルを書き込み */
										FileRandomWriteUpdateAccess ws = new FileRandomWriteUpdateAccess(
												"/mnt/iffs/log/",
												fname,
												ai,
												fstream,
												29,
												ALARM_LIST_MAX);
										Manager.InsFileManager.setRequest(ws);
									}
								}
							}
						}
					}
				}
			}
		} catch(Exception e) {}
	}

	/* 指定された警報コードの復旧コードか判断 */
	private static boolean isRecovAlarmCode(int occAlarmCode, int alarmCode)
	{
		// Only recovery codes 8110, 8120, 8130, 8140, 8150 and 8160 are paired with one occurrence
		// code each: 8110 matches occurrence code 110 (110 + 8000), and 8110 does not match 120.
		// Every other recovery code matches any occurrence code.
		switch (alarmCode)
		{
			case 8110:
			case 8120:
			case 8130:
			case 8140:
			case 8150:
			case 8160:
				if (alarmCode == occAlarmCode+8000)
				{
					return true;
				}
				return false;
					
			default:
				return true;
		}
	}

	/* 警報コードの文字列を取得 */
	private static String CodeToString(int code, int digit)
	{
		// Pads on the left with zeros up to digit characters. Longer values are not cut: with 4
		// digits, 42 becomes "0042" and 12345 stays "12345".
		String str = Integer.toString(code);

		while (str.length() < digit)
		{
			str ="0" + str;
		}

		return str;
	}

	/* Setコマンド処理 */
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable attrTable)
	{
		String tablename = attrTable.tableName;
		String msg;


		/* データ書き込み（AlarmCodeList） */
		if(ALARM_CODE_LIST.equals(tablename)) {
			// The table is replaced and then written to its file right away. On a partial error
			// the valid records are both kept and saved.
			setAlarmCodeList(attrTable);

			/* バックアップ */
			backupAlarmCodeList();
		}
		/* データ書き込み（AlarmRouteList） */
		else if(ALARM_ROUTE_LIST.equals(tablename)) {
			setAlarmRouteList(attrTable);

			/* バックアップ */
			backupAlarmRouteList();
		}
		/* データ書き込み（MailLogList） */
		else if(MAIL_LOG_LIST.equals(tablename)) {
			setMailLogList(attrTable);
		}
		/* データ書き込み（AlarmList） */
		else if(ALARM_LIST.equals(tablename)) {
			setAlarmList(attrTable);
		}
		else {
			// An unknown table name adds error 0001 to the message buffer.
			msg = OpenDuetError.getErrXmlMsg(tablename, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		// Success means the message buffer is still empty. Any error or warning added by the table
		// handlers makes the call return false, even when some data was applied.
		if(!(attrTable.msgStr).equals("")) {
			return(false);
		}

		return(true);
	}

	/* Getコマンド処理 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable attrTable)
	{
		// Same dispatch as the table form of setRequest. Each handler fills attrTable.record and
		// adds messages on errors.
		String tablename = attrTable.tableName;
		String msg;

		/* データ読み込み（AlarmCodeList） */
		if(ALARM_CODE_LIST.equals(tablename)) {
			getAlarmCodeList(attrTable);
		}
		/* データ読み込み（AlarmRouteList） */
		else if(ALARM_ROUTE_LIST.equals(tablename)) {
			getAlarmRouteList(attrTable);
		}
		/* データ読み込み（MailLogList） */
		else if(MAIL_LOG_LIST.equals(tablename)) {
			getMailLogList(attrTable);
		}
		/* データ読み込み（AlarmList） */
		else if(ALARM_LIST.equals(tablename)) {
			getAlarmList(attrTable);
		}
		else {
			msg = OpenDuetError.getErrXmlMsg(tablename, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		if(!(attrTable.msgStr).equals("")) {
			return(false);
		}

		return(true);
	}

	/* データ読み込み（AlarmCodeList）*/
	private void getAlarmCodeList(AttrTable attrTable)
	{
		String msg;
		AlarmCodeRecord acrecord;
		AttrRecord[] arrecord;

		/* 無効属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			// No list-level attributes are accepted for this table, so each one given adds error
			// 0101. The data is still returned.
			msg = OpenDuetError.getErrXmlMsg(
							   (attrTable.getListAttr()).getAttrName(j), "0101");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		(attrTable.record).removeAllElements();
		// The output is cleared first. One AlarmCodeRecord can give several attribute records, one
		// for each of its levels.
		attrTable.recordName = "AlarmCodeRecord";

		Enumeration e = AlarmCodeList.elements();
		while (e.hasMoreElements())
		{
			acrecord = (AlarmCodeRecord) e.nextElement();
			/* データレコード設定 */
			arrecord = acrecord.getAttrRecords();
			for(int i=0; i<arrecord.length; i++) {
				attrTable.addRecord(arrecord[i]);
			}
		}

		(attrTable.record).trimToSize();

		return;
	}

	/* データ読み込み（AlarmRouteList）*/
	private void getAlarmRouteList(AttrTable attrTable)
	{
		String msg;
		AlarmRouteRecord arrecord;
		AttrRecord attrrecord;

		/* 無効属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			msg = OpenDuetError.getErrXmlMsg(
							   (attrTable.getListAttr()).getAttrName(j), "0101");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		(attrTable.record).removeAllElements();
		attrTable.recordName = "AlarmRouteRecord";

		Enumeration e = AlarmRouteList.elements();
		while (e.hasMoreElements())
		{
			arrecord = (AlarmRouteRecord) e.nextElement();
			/* データレコード設定 */
			attrrecord = arrecord.getAttrRecord();
			attrTable.addRecord(attrrecord);
		}

		(attrTable.record).trimToSize();

		return;
	}

	/* データ読み込み（MailLogList）*/
	private void getMailLogList(AttrTable attrTable)
	{
		String msg;
		MailLogRecord mlrecord;
		AttrRecord attrrecord;

		/* 無効属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			msg = OpenDuetError.getErrXmlMsg(
							   (attrTable.getListAttr()).getAttrName(j), "0101");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		(attrTable.record).removeAllElements();
		attrTable.recordName = "MailLogRecord";

		/* データレコード設定 */
		synchronized (MailLogList)
		{
			for(int i=0; i<MailLogList.size(); i++) {
				mlrecord = (MailLogRecord) MailLogList.elementAt(i);
				// Rows are numbered from 1 in list order, oldest first.
				attrrecord = mlrecord.getAttrRecord(i+1);
				attrTable.addRecord(attrrecord);
			}
		}

		(attrTable.record).trimToSize();

		return;
	}

	/* データ読み込み（AlarmList）*/
	private void getAlarmList(AttrTable attrTable)
	{
		String msg;
		AlarmRecord arrecord;
		AttrRecord attrrecord;
		String PriorityStr = null;

		/* 必須属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			String name = (attrTable.getListAttr()).getAttrName(j);
			String value = (attrTable.getListAttr()).getAttrValue(j);
			/* 「PriorityLevel」属性 */
			if((PRIORITY_LEVEL).equals(name)) {
				PriorityStr = value;
			}
			/* その他の属性 */
			else {
				msg = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
		}

		// PriorityLevel is required. Without it the request returns early and leaves
		// attrTable.record as it was.
		if(PriorityStr == null) {
			msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL, "0102");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		try {
			int priority;
			Vector AlarmVector;

			/* 整数変換 */
			priority = Integer.parseInt(PriorityStr);
			// A non-number or a level outside 0 to 3 throws here, before the output is cleared,
			// and produces error 0201.
			AlarmVector = AlarmList[priority];

			(attrTable.record).removeAllElements();
			attrTable.recordName = "AlarmRecord";

			/* データレコード設定 */
			synchronized (AlarmVector)
			{
				// The list is locked while it is copied, so an add or trim from addRecord cannot
				// change it during the loop.
				for(int i=0; i<AlarmVector.size(); i++) {
					arrecord = (AlarmRecord) AlarmVector.elementAt(i);
					attrrecord = arrecord.getAttrRecord(i+1);
					attrTable.addRecord(attrrecord);
				}
			}

			(attrTable.record).trimToSize();

			return;
		}
		catch (RuntimeException e)
		{
			// The bad value is shown in square brackets after the attribute name in the message.
			msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL + "[" + PriorityStr + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}
	}

	/* データ書き込み（AlarmCodeList）*/
	private void setAlarmCodeList(AttrTable attrTable)
	{
		String msg;

		// The table is cleared before validation, so a request where every record fails leaves the
		// table empty. backupAlarmCodeList then removes its file.
		AlarmCodeList.clear();

		/* 無効属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			msg = OpenDuetError.getErrXmlMsg(
							   (attrTable.getListAttr()).getAttrName(j), "0101");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		for(int i=0; i<attrTable.getRecordCount(); i++) {
		
			String AlarmCodeStr = null;
			String PriorityStr = null;

			// Each record must have both AlarmCode and PriorityLevel. Unknown attributes are
			// reported but do not stop the record.
			for(int j=0; j<(attrTable.getAttrRecord(i)).size(); j++) {

				String name = (attrTable.getAttrRecord(i)).getAttrName(j);
				String value = (attrTable.getAttrRecord(i)).getAttrValue(j);

				if(("AlarmCode").equals(name)) {
					AlarmCodeStr = value;
				} else if((PRIORITY_LEVEL).equals(name)) {
					PriorityStr = value;
				} else {
					msg = OpenDuetError.getErrXmlMsg(name, "0101");
					attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
				}
			}

			/* 必須属性チェック:「AlarmCode」属性 */
			if(AlarmCodeStr == null) {
				msg = OpenDuetError.getErrXmlMsg("AlarmCode", "0102");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
			/* 必須属性チェック:「PriorityLevel」属性 */
			else if(PriorityStr == null) {
				msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL, "0102");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
			else {
				/* 「AlarmCode」属性設定 */
				String alarmcode = AlarmCodeRecord.checkAlarmCode(AlarmCodeStr);
				// checkAlarmCode returns the key string to store, or null when the code is
				// invalid. The same string is used as the Hashtable key, which getUserErrLevel
				// matches against its patterns.
				if (alarmcode == null)
				{
					msg = OpenDuetError.getErrXmlMsg("AlarmCode" + "[" + AlarmCodeStr + "]", "0201");
					attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
				}
				else {
					/* 「PriorityLevel」属性設定 */
					Integer prilvl = AlarmCodeRecord.checkPriorityLevel(PriorityStr);
					if (prilvl == null)
					{
						msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL + "[" + PriorityStr + "]", "0201");
						attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
					}
					else {
						// A code given several times with different levels ends up as one record
						// holding all the levels.
						AlarmCodeRecord acrecord = (AlarmCodeRecord) AlarmCodeList.get(alarmcode);
						if (acrecord == null)
						{
							acrecord = new AlarmCodeRecord(alarmcode, prilvl);
							AlarmCodeList.put(alarmcode, acrecord);
						}
						else {
							acrecord.addPriorityLevel(prilvl);
						}
					}
				}
			}
		}
		return;
	}

	/* データ書き込み（AlarmRouteList）*/
	private void setAlarmRouteList(AttrTable attrTable)
	{
		String msg;

		// Same clear-then-fill scheme as setAlarmCodeList: invalid records are dropped, and the
		// stored table keeps only the valid ones.
		AlarmRouteList.removeAllElements();

		/* 無効属性チェック */
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			msg = OpenDuetError.getErrXmlMsg(
							   (attrTable.getListAttr()).getAttrName(j), "0101");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		for(int i=0; i<attrTable.getRecordCount(); i++) {
		
			String PriorityStr = null;
			String SendAddrStr = null;

			for(int j=0; j<(attrTable.getAttrRecord(i)).size(); j++) {

				String name = (attrTable.getAttrRecord(i)).getAttrName(j);
				String value = (attrTable.getAttrRecord(i)).getAttrValue(j);

				if((PRIORITY_LEVEL).equals(name)) {
					PriorityStr = value;
				} else if(("SendAddress").equals(name)) {
					SendAddrStr = value;
				} else {
					msg = OpenDuetError.getErrXmlMsg(name, "0101");
					attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
				}
			}

			/* 必須属性チェック:「PriorityLevel」属性 */
			if(PriorityStr == null) {
				msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL, "0102");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
			/* 必須属性チェック:「SendAddress」属性 */
			else if(SendAddrStr == null) {
				msg = OpenDuetError.getErrXmlMsg("SendAddress", "0102");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
			else {
				Integer prilvl = AlarmRouteRecord.checkPriorityLevel(PriorityStr);
				if (prilvl == null)
				{
					msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL + "[" + PriorityStr + "]", "0201");
					attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
				}
				else {
					String send_address = AlarmRouteRecord.checkSendAddress(SendAddrStr);
					if (send_address == null)
					{
						msg = OpenDuetError.getErrXmlMsg("SendAddress" + "[" + SendAddrStr + "]", "0201");
						attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
					}
					else {
						AlarmRouteRecord acrecord = new AlarmRouteRecord(prilvl, send_address);

						// Linear search for an equal entry. When the loop ends without a break, j
						// equals the size and the new entry is added; this keeps duplicates out of
						// the table.
						int j;
						for (j=0; j<AlarmRouteList.size(); j++)
						{
							AlarmRouteRecord r = (AlarmRouteRecord) AlarmRouteList.elementAt(j);
							if (acrecord.same(r))
							{
								break;
							}
						}

						if (j == AlarmRouteList.size())
						{
							AlarmRouteList.addElement(acrecord);
						}
					}
				}
			}
		}
		return;
	}

	/* データ書き込み（MailLogList）*/
	private void setMailLogList(AttrTable attrTable)
	{
		String msg;

		/* 必須属性チェック */
		String OpStr = null;
		// The only command accepted is Operation=DELETE. A missing operation adds 0102 and any
		// other value adds 0202, and both return without changes.
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			String name = (attrTable.getListAttr()).getAttrName(j);
			String value = (attrTable.getListAttr()).getAttrValue(j);
			/* 「Operation」属性 */
			if(("Operation").equals(name)) {
				OpStr = value;
			}
			/* その他の属性 */
			else {
				msg = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
		}

		/* 必須属性チェック:「Operation」属性 */
		if(OpStr == null) {
			msg = OpenDuetError.getErrXmlMsg("Operation", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		/* 設定値エラーチェック */
		if(!("DELETE").equals(OpStr)) {
			// A bad Operation value is reported with error code 0202, not the 0201 used for other
			// bad values.
			msg = OpenDuetError.getErrXmlMsg(
								  "Operation" + "[" + OpStr + "]", "0202");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		/* 履歴リストと履歴ファイルを削除する */
		MailLogList.removeAllElements();

		// Clears the in-memory log and removes only the newer log file. The older file is handled
		// by the migration in resume.
		try {
			Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/", ALARM_NAME + "_" + SFN_MLL_1));
		} catch (Exception e) {}
	}

	/* データ書き込み（AlarmList）*/
	private void setAlarmList(AttrTable attrTable)
	{
		String msg;

		/* 必須属性チェック */
		String OpStr = null;
		String PriorityStr = null;
		for(int j=0; j<(attrTable.getListAttr()).size(); j++) {
			String name = (attrTable.getListAttr()).getAttrName(j);
			String value = (attrTable.getListAttr()).getAttrValue(j);
			/* 「Operation」属性 */
			if(("Operation").equals(name)) {
				OpStr = value;
			}
			/* 「PriorityLevel」属性 */
			else if((PRIORITY_LEVEL).equals(name)) {
				PriorityStr = value;
			}
			/* その他の属性 */
			else {
				msg = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			}
		}

		/* 必須属性チェック:「Operation」属性 */
		if(OpStr == null) {
			msg = OpenDuetError.getErrXmlMsg("Operation", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		/* 必須属性チェック:「PriorityLevel」属性 */
		if(PriorityStr == null) {
			msg = OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL, "0102");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		/* 設定値エラーチェック */
		if(!("DELETE").equals(OpStr)) {
			msg = OpenDuetError.getErrXmlMsg(
								  "Operation" + "[" + OpStr + "]", "0202");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
			return;
		}

		// A non-number or a level outside 0 to 3 throws before the file removal, so nothing is
		// changed and error 0201 is reported.
		try {
			Integer PriorityInt = new Integer(PriorityStr);

			// Replacing the Vector, rather than clearing it, means a thread still holding the old
			// list keeps its own snapshot.
			AlarmList[PriorityInt.intValue()] = new Vector();
			String fname = ALARM_NAME + "_" + SFN_AL + "_" + PriorityInt.toString();
			Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/", fname));

		} catch (RuntimeException e) {
			/* 設定値エラーチェック */
			msg = OpenDuetError.getErrXmlMsg(
								  PRIORITY_LEVEL + "[" + PriorityStr + "]", "0201");
			attrTable.msgStr = attrTable.msgStr.concat(msg + "\r\n");
		}

		return;
	}

	public synchronized boolean setRequest(XmlManager xmlManager, AttrRecord attrRecord)
	{
		String Address = null;
		String Detect = null;
		String PriorityLevel = null;
		String AlarmCode = null;

		String Year = null;
		String Month = null;
		String Day = null;
		String Hour = null;
		String Minute = null;
		String Second = null;

		// Adds one alarm event given as separate attributes. Unknown names are reported but do not
		// stop processing.
		for(int j=0; j<(attrRecord).size(); j++) {
			String name = (attrRecord).getAttrName(j);
			String value = (attrRecord).getAttrValue(j);
			/* 「Address」属性 */
			if(("Address").equals(name)) {
				Address = value;
			}
			/* 「Detect」属性 */
			else if(("Detect").equals(name)) {
				Detect = value;
			}
			/* 「PriorityLevel」属性 */
			else if((PRIORITY_LEVEL).equals(name)) {
				PriorityLevel = value;
			}
			/* 「AlarmCode」属性 */
			else if(("AlarmCode").equals(name)) {
				AlarmCode = value;
			}
			/* 「Year」属性 */
			else if(("Year").equals(name)) {
				Year = value;
			}
			/* 「Month」属性 */
			else if(("Month").equals(name)) {
				Month = value;
			}
			/* 「Day」属性 */
			else if(("Day").equals(name)) {
				Day = value;
			}
			/* 「Hour」属性 */
			else if(("Hour").equals(name)) {
				Hour = value;
			}
			/* 「Minute」属性 */
			else if(("Minute").equals(name)) {
				Minute = value;
			}
			/* 「Second」属性 */
			else if(("Second").equals(name)) {
				Second = value;
			}
			/* その他の属性 */
			else {
				attrRecord.msgStr = attrRecord.msgStr.concat(
						OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
			}
		}

		/* 必須属性チェック:「Address」属性 */
		if(Address == null) {
			// Every attribute except PriorityLevel is required. The first missing one returns
			// false straight away.
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Address", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Detect」属性 */
		if(Detect == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Detect", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「AlarmCode」属性 */
		if(AlarmCode == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("AlarmCode", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Year」属性 */
		if(Year == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Year", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Month」属性 */
		if(Month == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Month", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Day」属性 */
		if(Day == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Day", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Hour」属性 */
		if(Hour == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Hour", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Minute」属性 */
		if(Minute == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Minute", "0102") + "\r\n");
			return false;
		}

		/* 必須属性チェック:「Second」属性 */
		if(Second == null) {
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Second", "0102") + "\r\n");
			return false;
		}

		
		/* 数値チェック:「Address」属性 */
		Integer IntAddress = checkMinMax(0, 255, Address);
		if (IntAddress == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Address" + "[" + Address + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Detect」属性 */
		Integer IntDetect = checkMinMax(0, 255, Detect);
		if (IntDetect == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Detect" + "[" + Detect + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「PriorityLevel」属性 */
		Integer IntPriorityLevel = null;
		if (PriorityLevel != null)
		{
			// PriorityLevel is optional, but when present it must be 0 to 3. When absent,
			// addRecord computes the level itself.
			IntPriorityLevel = checkMinMax(0, 3, PriorityLevel);
			if (IntPriorityLevel == null)
			{
				attrRecord.msgStr = attrRecord.msgStr.concat(
					OpenDuetError.getErrXmlMsg(PRIORITY_LEVEL + "[" + PriorityLevel + "]", "0201") + "\r\n");
				return false;
			}
		}

		/* 数値チェック:「AlarmCode」属性 */
		Integer IntAlarmCode = checkMinMax(0, 9999, AlarmCode);
		if (IntAlarmCode == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("AlarmCode" + "[" + AlarmCode + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Year」属性 */
		Integer IntYear = checkMinMax(0, 9999, Year);
		if (IntYear == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Year" + "[" + Year + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Month」属性 */
		Integer IntMonth = checkMinMax(1, 12, Month);
		if (IntMonth == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Month" + "[" + Month + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Day」属性 */
		Integer IntDay = checkMinMax(1, 31, Day);
		if (IntDay == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Day" + "[" + Day + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Hour」属性 */
		Integer IntHour = checkMinMax(0, 23, Hour);
		if (IntHour == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Hour" + "[" + Hour + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Minute」属性 */
		Integer IntMinute = checkMinMax(0, 59, Minute);
		if (IntMinute == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Minute" + "[" + Minute + "]", "0201") + "\r\n");
			return false;
		}

		/* 数値チェック:「Second」属性 */
		Integer IntSecond = checkMinMax(0, 59, Second);
		if (IntSecond == null)
		{
			attrRecord.msgStr = attrRecord.msgStr.concat(
				OpenDuetError.getErrXmlMsg("Second" + "[" + Second + "]", "0201") + "\r\n");
			return false;
		}

		// Alarm code 8000 (ALARM_CODE_OK) is handled as a recovery. Any other code in 0 to 9999 is
		// handled as an occurrence.
		boolean arrivalflag = true;						// 障害発生の場合はtrue
		if (IntAlarmCode.intValue() == ALARM_CODE_OK)
		{
			arrivalflag= false;				// 障害回復の場合はfalse
		}

		/* 日時属性よりカレンダーを設定 */
		Calendar dummy = Calendar.getInstance();
		// clear() resets every field, including milliseconds, before the date and time are set, so
		// only the given fields are non-zero.
		dummy.clear();
		// Calendar months start at 0, so Month 1 to 12 becomes 0 to 11. Day 31 is accepted for any
		// month, and the lenient Calendar rolls it over into the next month.
		dummy.set(IntYear.intValue(), IntMonth.intValue()-1, IntDay.intValue(), IntHour.intValue(), IntMinute.intValue(), IntSecond.intValue());

		// The record form always passes 0 for the priority argument. Any unknown attributes
		// reported earlier still make the final result false.
		addRecord(IntAlarmCode.intValue(), IntAddress.intValue(), IntDetect.intValue(),
				  arrivalflag, dummy, 0, IntPriorityLevel);

		return attrRecord.msgStr.equals("");
	}

	/* 有効範囲のチェックを行う */
	private static Integer checkMinMax(int Min, int Max, String value)
	{
		// Bounds are inclusive. With 0 to 59, "59" gives 59 and "60" gives null. A non-number, or
		// null, throws inside and also gives null.
		try {
			Integer ret = new Integer(value);
			if(ret.intValue() < Min || ret.intValue() > Max) {
				return null;
			}
			else {
				return ret;
			}
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isPriorityLevelGeneral(Integer PriorityLevel)
	{
		// A null level, meaning the level was not specified, counts as not general.
		if (PriorityLevel == null)
		{
			return false;
		}

		return isPriorityLevelGeneral(PriorityLevel.intValue());
	}

	/* 重要度3を一般警報として扱う */
	private static boolean isPriorityLevelGeneral(int PriorityLevel)
	{
		// Only level 3 counts as general. Level 3 matching uses Detect, and levels 0 to 2 use the
		// alarm code.
		if (PriorityLevel == 3)
		{
			return true;
		}

		return false;
	}
}
