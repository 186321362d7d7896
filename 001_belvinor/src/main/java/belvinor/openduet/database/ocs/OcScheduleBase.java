/*
 * Keeps schedules for addresses 51 to 100 in memory and in files: one folder per address holds the
 * weekly pattern lists, one per season and weekday, plus an optional tonight-only list, and the
 * root folder holds a date file. resumeOthers loads everything at start-up. mainControl is then
 * called repeatedly: on a date change it drops the tonight-only lists and rebuilds the current
 * lists, and for each minute passed since the last call it fires the record whose time matches.
 * For each address the current ("now") list is the tonight-only list when one exists, otherwise
 * the weekly list for today's season and weekday. Setters for the season data and for the weekly
 * and tonight-only lists rebuild the affected now lists and push a flag per address to the
 * subclass GUI hook. Subclasses supply record parsing, that GUI hook and the action run when a
 * record fires.
 */
package belvinor.openduet.database.ocs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.ScheduleOthers;
import belvinor.openduet.database.ScheduleTable;
import belvinor.openduet.database.ScheduleUtil;
import belvinor.openduet.database.SeasonReqData;
import belvinor.openduet.database.WSeasonRecord;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public abstract class OcScheduleBase extends OpenDuet implements ScheduleTable, ScheduleOthers {

	// written to the OTPL file to mark an empty (but present) tonight-only list
	private static final byte[]              EMPTY_MARK        = new byte[1];

	protected static final String            ADDRESS           = "Address";

	/**
	 * Inclusive bounds of valid addresses, used directly as indexes, so every address-indexed
	 * array here is sized ADDRESS_MAX + 1 and its slots below ADDRESS_MIN stay unused.
	 */
	private static final int                 ADDRESS_MIN       = 51;
	private static final int                 ADDRESS_MAX       = 100;

	// OC Schedule Table
	private OcScheduleData    OcScheList       = new OcScheduleData();
	/**
	 * The season table, type and request are passed together to ScheduleUtil.getSeason, so
	 * replacing any of them can change today's season; that is why each setter may rebuild the now
	 * lists.
	 */
	private WSeasonRecord[]   WSeasonList      = new WSeasonRecord[6];
	private int               SeasonType       = 1;
	private SeasonReqData     SeasonReq        = null;
	/**
	 * Set once the first mainControl call has pushed the GUI flag for every address, so that full
	 * push happens only once.
	 */
	private boolean           MainInitFlag     = false;

	private OcScheduleFolderUtil FolderUtil;

	/**
	 * Reachable only through the protected constructor, so subclasses always supply FolderUtil and
	 * Manager.
	 */
	private OcScheduleBase() {
		// do nothing
	}

	/**
	 * Manager is the field inherited from OpenDuet; it supplies the file manager used for every
	 * read, write and removal, and the timer used for the current date.
	 */
	protected OcScheduleBase(OcScheduleFolderUtil FolderUtil, XmlDeliverer Manager) {
		this();
		this.FolderUtil = FolderUtil;
		this.Manager    = Manager;
	}

	/**
	 * Writes diagnostic lines to standard output.
	 */
	private static void trace(String str) {
		System.out.println(str);
	}

	/**
	 * Parses a folder name into an address and returns null when the text is not a decimal integer
	 * (new Integer throws NumberFormatException, a RuntimeException) or lies outside 51..100; e.g.
	 * "75" gives 75, while "7" and "abc" give null.
	 */
	protected static Integer checkAddress(String addressString) {
		Integer addressInteger;
		try {
			addressInteger = new Integer(addressString);
			if (!checkAddress(addressInteger.intValue())) {
				return null;
			}
		} catch (RuntimeException re) {
			return null;
		}
		return addressInteger;
	}

	private static boolean checkAddress(int addressInt) {
		if ((addressInt < ADDRESS_MIN) || (ADDRESS_MAX < addressInt)) {
			return false;
		}
		return true;
	}

	/**
	 * Lists the root schedule folder and marks each subdirectory whose name is a valid address;
	 * e.g. folders "51" and "x" give an array with only index 51 set. Returns null if the listing
	 * fails, returns no arrays, or holds no directory at all. When directories exist but none has
	 * a valid name, the array comes back with no entry set.
	 */
	private boolean[] existFolder() {
		boolean[] existA;
		try {
			String rootPath = FolderUtil.createOcScheduleFolder();
			FileDirAccess InsFileDirAccess = new FileDirAccess(rootPath);
			Manager.InsFileManager.getRequest(InsFileDirAccess);
			String[] fileNameA      = InsFileDirAccess.getFileNameA();
			boolean[] directoryA    = InsFileDirAccess.getDirectoryA();
			if ((fileNameA == null) || (directoryA == null)) {
				return null;
			}
			existA = null;
			for (int i = 0; i < fileNameA.length; i++) {
				try {
					if (directoryA[i]) {
						if (null == existA) {
							existA = new boolean[ADDRESS_MAX + 1];
						}
						Integer addressInteger = checkAddress(fileNameA[i]);
						if (null != addressInteger) {
							existA[addressInteger.intValue()] = true;
						}
					}
				} catch (RuntimeException re) {
					// do nothing
				}
			}
		} catch (RuntimeException re) {
			return null;
		}
		return existA;
	}

	/**
	 * Start-up restore. The season inputs are stored first because getSeason below reads them. If
	 * the stored date is another day, the tonight-only files in every existing address folder are
	 * deleted and not loaded, and today's date is stored. If no valid date file exists, today's
	 * date is stored and the tonight-only files are still loaded. Finally each existing address
	 * folder is loaded and the now lists are built.
	 */
	public void resumeOthers(WSeasonRecord[] wSeasonList,
			int seasonType, SeasonReqData seasonReq) {
		// other settings
		this.WSeasonList = wSeasonList;
		this.SeasonType  = seasonType;
		this.SeasonReq   = seasonReq;
		//--------------------------------------------------------------------------
		// current status
		Calendar nowCalendar       = Manager.InsTimerManager.getCalendarNow();
		int theYear                = nowCalendar.get(Calendar.YEAR);
		int theMonth               = nowCalendar.get(Calendar.MONTH)+1;
		int theDay                 = nowCalendar.get(Calendar.DATE);        // day of month
		int theWPattern            = ScheduleUtil.changeWPattern(nowCalendar);
		// May be null; then the now lists can hold only tonight-only lists.
		Integer theSeasonInteger   = getSeason(theMonth, theDay);
		boolean[] existOcFolderA   = existFolder();
		//--------------------------------------------------------------------------
		boolean tonightOnlyFlag    = true;
		// Null when the date file is missing, unreadable or not exactly four bytes long.
		int[] ocDate = resumeOcDate();
		if ((ocDate != null) && (ocDate.length == 3)) {
			int ocYear     = ocDate[0];
			int ocMonth    = ocDate[1];
			int ocDay      = ocDate[2];
			trace("ocs sfn_date read:"+ocYear+"/"+ocMonth+"/"+ocDay);
			if ((theDay != ocDay) || (theMonth != ocMonth) || (theYear != ocYear)) {
				// TonightOnlyの初期化を行う
				// 　ＴＯ削除
				clearOcTPatternList(existOcFolderA);
				// 　OC_Date保存
				backupOcDate(theYear, theMonth, theDay);
				// 　当日の 00:00 で初めて
				tonightOnlyFlag = false;
			}
		} else {
			// 　OC_Date保存
			backupOcDate(theYear, theMonth, theDay);
		}
		//--------------------------------------------------------------------------
		// ocSchList
		if (existOcFolderA != null) {
			// existOcFolderA has ADDRESS_MAX + 1 slots, so indexing it by address stays in bounds.
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				if (existOcFolderA[address]) {
					resumeOcScheList(address, tonightOnlyFlag);
				}
			}
		}
		//--------------------------------------------------------------------------
		// ocNowList
		createOcNowList(theSeasonInteger, theWPattern);
	}

	/**
	 * Loads all 35 weekly files (seasons 1 to 5, weekdays 1 to 7) for one address and stores null
	 * for missing or unreadable ones. The tonight-only file is read only when tonightOnlyFlag is
	 * set; otherwise the in-memory tonight-only slot is left untouched.
	 */
	private void resumeOcScheList(int address, boolean tonightOnlyFlag) {
		// W Patterns
		for (int season = 1; season <= 5; season++) {
			for (int wPattern = 1; wPattern <= 7; wPattern++) {
				Vector wPatternList = resumeOcWPatternList(address, season, wPattern);
				OcScheList.setOcWPatternList(address, season, wPattern, wPatternList);
			}
		}
		// T Patterns
		if (tonightOnlyFlag) {
			Vector tPatternList = resumeOcTPatternList(address);
			OcScheList.setOcTPatternList(address, tPatternList);
		}
	}

	/**
	 * Reloads one address from storage, including its tonight-only file, then rebuilds that
	 * address's now list and GUI flag; out-of-range addresses are ignored.
	 */
	public void updateOSL(int address) {
		if(!checkAddress(address)) {
			return;
		}
		//Weekly Schedule
		OcScheList.clearOcScheList(address);
		resumeOcScheList(address, true);
		createOcNowList(address);
		setOcScheduleGUI(address);
	}

	//////////////////////////////////////////////////////////////////////////
	// Season Lists
	//////////////////////////////////////////////////////////////////////////
	public synchronized void setWSeasonList(WSeasonRecord[] wSeasonList) {
		// Today's season is computed once with the old season table and again with the new one.
		// The now lists and GUI are rebuilt only when the two differ, so a new table that keeps
		// today's season has no visible effect until the next date change.
		Calendar nowCalendar     = Manager.InsTimerManager.getCalendarNow();
		//--------------------------------------------------------------------------
		// season schedule
		int theMonth           = nowCalendar.get(Calendar.MONTH)+1;
		int theDay             = nowCalendar.get(Calendar.DATE); // day of month
		Integer SeasonInteger = getSeason(theMonth, theDay);
		WSeasonList = wSeasonList;
		Integer nowSeasonInteger  = getSeason(theMonth, theDay);
		if (!ScheduleUtil.sameSeason(SeasonInteger, nowSeasonInteger)) {
			int wPattern   = ScheduleUtil.changeWPattern(nowCalendar);
			createOcNowList(nowSeasonInteger, wPattern);
			//--------------------------------------------------------------------------
			// gui
			setOcScheduleGUI();
		}
	}

	/**
	 * The new type is stored either way, but every now list and GUI flag is rebuilt only when the
	 * type actually changes.
	 */
	public synchronized void setSeasonType(int seasonType) {
		int SeasonType2 = SeasonType;
		SeasonType     = seasonType;
		if (SeasonType2 != seasonType) {
			Calendar nowCalendar   = Manager.InsTimerManager.getCalendarNow();
			//--------------------------------------------------------------------------
			// season schedule
			int theMonth           = nowCalendar.get(Calendar.MONTH)+1;
			int theDay             = nowCalendar.get(Calendar.DATE);        // day of month
			int wPattern           = ScheduleUtil.changeWPattern(nowCalendar);
			Integer nowSeasonInteger  = getSeason(theMonth, theDay);
			createOcNowList(nowSeasonInteger, wPattern);
			//--------------------------------------------------------------------------
			// gui
			setOcScheduleGUI();
		}
	}

	/**
	 * Same pattern as setSeasonType, with ScheduleUtil.sameSeasonReq deciding whether the old and
	 * new requests differ.
	 */
	public synchronized void setSeasonReq(SeasonReqData ocSeasonReq) {
		SeasonReqData SeasonReq2 = SeasonReq;
		SeasonReq = ocSeasonReq;
		if (!ScheduleUtil.sameSeasonReq(SeasonReq2, ocSeasonReq)) {
			Calendar nowCalendar   = Manager.InsTimerManager.getCalendarNow();
			//--------------------------------------------------------------------------
			// season schedule
			int theMonth           = nowCalendar.get(Calendar.MONTH)+1;
			int theDay             = nowCalendar.get(Calendar.DATE);        // day of month
			int wPattern           = ScheduleUtil.changeWPattern(nowCalendar);
			Integer nowSeasonInteger  = getSeason(theMonth, theDay);
			createOcNowList(nowSeasonInteger, wPattern);
			//--------------------------------------------------------------------------
			// gui
			setOcScheduleGUI();
		}
	}


	//////////////////////////////////////////////////////////////////////////
	// Weekly Schedule Lists (OWPL)
	//////////////////////////////////////////////////////////////////////////
	private Vector resumeOcWPatternList(int address, int season, int wPattern) {
		// Reads one weekly file and parses it record by record with the subclass
		// getOcPatternRecord. A missing file, a zero-length file, any record that fails to parse,
		// or any runtime error yields null, so a partly unreadable file is dropped whole rather
		// than kept in part.
		try {
			String path       = FolderUtil.createOcScheduleFolder(address);
			String fileName   = FolderUtil.createOWPLFileName(address, season, wPattern);
			FileReadAccess InsFileReadAccess = new FileReadAccess(path, fileName);
			Manager.InsFileManager.getRequest(InsFileReadAccess);
			byte[] data = InsFileReadAccess.getData();
			if (data == null) {
				return null;
			}
			Vector<OcPatternRecord> wPatternList = new Vector<OcPatternRecord>();
			ByteArrayInputStream DataStream = new ByteArrayInputStream(data);
			while (DataStream.available() > 0) {
				OcPatternRecord ocRecord = getOcPatternRecord(DataStream);
				if (ocRecord == null) {
					return null;
				}
				wPatternList.addElement(ocRecord);
			}
			// An empty weekly list is held as null, which matches backupOcWPatternList removing
			// the file for an empty list.
			if (wPatternList.isEmpty()) {
				return null;
			}
			wPatternList.trimToSize();
			return wPatternList;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * Reloads one weekly file after checking all three keys. The now list is rebuilt only when
	 * that file is the one in effect today, meaning its season equals today's season and its
	 * weekday equals today's pattern; a tonight-only list for the address still takes precedence
	 * in that rebuild.
	 */
	public void updateOWPL(int address, int season, int wPattern) {
		if(!checkAddress(address)) {
			return;
		}
		if (!ScheduleUtil.checkSeason(season)) {
			return;
		}
		if (!ScheduleUtil.checkWPattern(wPattern)) {
			return;
		}
		Vector wPatternList = resumeOcWPatternList(address, season, wPattern);
		OcScheList.setOcWPatternList(address, season, wPattern, wPatternList);
		Calendar nowCalendar      = Manager.InsTimerManager.getCalendarNow();
		int theMonth              = nowCalendar.get(Calendar.MONTH)+1;
		int theDay                = nowCalendar.get(Calendar.DATE); // day of month
		int wPatternNow           = ScheduleUtil.changeWPattern(nowCalendar);
		Integer nowSeasonInteger  = getSeason(theMonth, theDay);
		if (nowSeasonInteger != null) {
			if ((nowSeasonInteger.intValue() == season) && (wPatternNow == wPattern)) {
				createOcNowList(address);
				setOcScheduleGUI(address);
			}
		}
	}


	//////////////////////////////////////////////////////////////////////////
	// Tonight Only Schedule Lists (OTPL)
	//////////////////////////////////////////////////////////////////////////
	private Vector resumeOcTPatternList(int address) {
		// Reads the tonight-only file, which has three outcomes: null for a missing or unreadable
		// file, an empty Vector for a file of zero bytes or exactly one byte (the EMPTY_MARK
		// length), and a filled Vector otherwise. The empty Vector matters because
		// getOcPatternList prefers any non-null tonight-only list, so an empty one suppresses the
		// weekly schedule for the day.
		try {
			String path       = FolderUtil.createOcScheduleFolder(address);
			String fileName   = FolderUtil.createOTPLFileName(address);
			FileReadAccess InsFileReadAccess = new FileReadAccess(path, fileName);
			Manager.InsFileManager.getRequest(InsFileReadAccess);
			byte[] data = InsFileReadAccess.getData();
			if (data == null) {
				return null;
			}
			Vector<OcPatternRecord> tPatternList = new Vector<OcPatternRecord>();
			ByteArrayInputStream DataStream = new ByteArrayInputStream(data);
			if (DataStream.available() != EMPTY_MARK.length) {
				while (DataStream.available() > 0) {
					OcPatternRecord ocRecord = getOcPatternRecord(DataStream);
					if (ocRecord == null) {
						return null;
					}
					tPatternList.addElement(ocRecord);
				}
			}
			tPatternList.trimToSize();
			return tPatternList;
		} catch (RuntimeException re) {
			return null;
		}

	}

	/**
	 * A tonight-only list overrides the weekly one whatever the season, so the address's now list
	 * and GUI flag are rebuilt every time.
	 */
	public void updateOTPL(int address) {
		if(!checkAddress(address)) {
			return;
		}
		Vector tPatternList = resumeOcTPatternList(address);
		OcScheList.setOcTPatternList(address, tPatternList);
		createOcNowList(address);
		setOcScheduleGUI(address);
	}


	//////////////////////////////////////////////////////////////////////////
	// Date Setting Lists
	//////////////////////////////////////////////////////////////////////////
	private int[] resumeOcDate() {
		// Decodes the four-byte date file written by backupOcDate: bytes 0 and 1 are the high and
		// low bytes of the year, byte 2 is the month and byte 3 is the day. For example, bytes 1,
		// 44, 6, 15 decode to year 300, month 6, day 15.
		try {
			String path       = FolderUtil.createOcScheduleFolder();
			String fileName   = FolderUtil.createDATEFileName();
			FileReadAccess InsFileReadAccess = new FileReadAccess(path, fileName);
			Manager.InsFileManager.getRequest(InsFileReadAccess);
			byte[] data = InsFileReadAccess.getData();
			if ((data == null) || (data.length != 4)) {
				return null;
			}
			int[] ocDate = new int[3];
			ocDate[0] = 0;
			// Java bytes are signed, so the masks are needed; without them a low byte of 0x80 or
			// more would sign-extend and corrupt the year.
			ocDate[0] = ocDate[0] | ((data[0] << 8) & 0xFF00);
			ocDate[0] = ocDate[0] | ((data[1] << 0) & 0xFF);
			ocDate[1] = data[2] & 0xff;  // month
			ocDate[2] = data[3] & 0xff;  // day
			return ocDate;
		} catch (RuntimeException re) {
			return null;
		}
	}


	/**
	 *  OC schedule Table PatternRecord Reading
	 */
	protected abstract OcPatternRecord getOcPatternRecord(ByteArrayInputStream bais);


	//////////////////////////////////////////////////////////////////////////
	// Weekly Schedule Lists (OWPL)
	//////////////////////////////////////////////////////////////////////////
	private void backupOcWPatternList(int address, int season, int wPattern, Vector wPatternList) {
		// Concatenates each record's storage form into one byte array, the inverse of the parsing
		// in resumeOcWPatternList. A null or empty list produces no bytes, and the file is then
		// removed instead of written. Runtime errors are swallowed here.
		try {
			//--------------------------------------------------------------------------
			// OWPL　文字列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			if (wPatternList != null) {
				Enumeration enumeration = wPatternList.elements();
				while (enumeration.hasMoreElements()) {
					OcPatternRecord ocPatternRecord = (OcPatternRecord) enumeration.nextElement();
					byte[] wPatternSettingA = ocPatternRecord.getStorageStyle();
					baos.write(wPatternSettingA, 0, wPatternSettingA.length);
				}
			}
			String path = FolderUtil.createOcScheduleFolder(address);
			String fileName = FolderUtil.createOWPLFileName(address, season, wPattern);
			byte[] data = baos.toByteArray();
			if (data.length == 0) {
				Manager.InsFileManager.setRequest(
						new FileRemoveAccess(path, fileName));
			} else {
				Manager.InsFileManager.setRequest(
						new FileWriteAccess(path, fileName, data));
			}
		} catch (RuntimeException re) {
			// do nothing
		}
	}

	/**
	 * Returns the in-memory list only; nothing is read from storage.
	 */
	protected Vector getOcWPatternList(int address, int season, int wPattern) {
		return OcScheList.getOcWPatternList(address, season, wPattern);
	}

	protected Vector getOcNowList(int address) {
		return OcScheList.getOcNowList(address);
	}

	/**
	 * Entry point for subclasses to change a weekly list. It updates memory, writes or removes the
	 * file, and refreshes the now list and GUI only if the list is the one in effect today.
	 */
	protected void setOcWPatternList(int address, int season, int wPattern, Vector wPatternList) {
		OcScheList.setOcWPatternList(address, season, wPattern, wPatternList);
		backupOcWPatternList(address, season, wPattern, wPatternList);

		//--------------------------------------------------------------------------
		// now
		Calendar nowCalendar   = Manager.InsTimerManager.getCalendarNow();
		int theMonth           = nowCalendar.get(Calendar.MONTH)+1;
		int theDay             = nowCalendar.get(Calendar.DATE); // day of month
		int wPatternNow        = ScheduleUtil.changeWPattern(nowCalendar);
		Integer nowSeasonInteger = getSeason(theMonth, theDay);

		//--------------------------------------------------------------------------
		// nowList
		if (nowSeasonInteger != null) {
			if ((nowSeasonInteger.intValue() == season) && (wPatternNow == wPattern)) {
				createOcNowList(address);
				setOcScheduleGUI(address);
			}
		}
	}


	//////////////////////////////////////////////////////////////////////////
	// Tonight Only Schedule Lists (OTPL)
	//////////////////////////////////////////////////////////////////////////
	protected void setOcTPatternList(int address, Vector tPatternList) {
		// Tonight-only changes always refresh the address, since they override the weekly list
		// whatever the season.
		OcScheList.setOcTPatternList(address, tPatternList);
		backupOcTPatternList(address, tPatternList);
		createOcNowList(address);
		setOcScheduleGUI(address);
	}

	/**
	 * Encodes three states: null removes the file, an empty list writes the single EMPTY_MARK
	 * byte, and a non-empty list writes the concatenated records. resumeOcTPatternList relies on
	 * the one-byte length to tell an empty list from a missing one.
	 */
	private void backupOcTPatternList(int address, Vector tPatternList) {
		try {
			//--------------------------------------------------------------------------
			// OTPL　文字列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			if (tPatternList != null) {
				if (!tPatternList.isEmpty()) {
					Enumeration enumeration = tPatternList.elements();
					while (enumeration.hasMoreElements()) {
						OcPatternRecord ocPatternRecord = (OcPatternRecord) enumeration.nextElement();
						byte[] tPatternSettingA = ocPatternRecord.getStorageStyle();
						baos.write(tPatternSettingA, 0, tPatternSettingA.length);
					}
				} else {
					baos.write(EMPTY_MARK, 0, EMPTY_MARK.length);
				}
			}
			String path = FolderUtil.createOcScheduleFolder(address);
			String fileName = FolderUtil.createOTPLFileName(address);
			byte[] data = baos.toByteArray();
			if (data.length == 0) {
				Manager.InsFileManager.setRequest(
						new FileRemoveAccess(path, fileName));
			} else {
				Manager.InsFileManager.setRequest(
						new FileWriteAccess(path, fileName, data));
			}
		} catch (RuntimeException re) {
			// do nothing
		}
	}

	/**
	 * Records which addresses have a tonight-only list in memory, or returns null when none does.
	 * controlDate must take this snapshot before clearing memory, because afterwards every entry
	 * would read null and no file would be deleted.
	 */
	private boolean[] existOcTPatternList() {
		boolean[] existOcTPatternList = null;
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			Vector tPatternList = OcScheList.getOcTPatternList(address);
			if (tPatternList != null) {
				if (null == existOcTPatternList) {
					existOcTPatternList = new boolean[ADDRESS_MAX + 1];
				}
				existOcTPatternList[address] = true;
			}
		}
		return existOcTPatternList;
	}

	/**
	 * Queues removal of the tonight-only file for each marked address; null means nothing to
	 * remove. Callers pass either the in-memory snapshot or the folder map from existFolder, both
	 * indexed by address.
	 */
	private void clearOcTPatternList(boolean[] existOcTPatternList) {
		try {
			if (existOcTPatternList == null) {
				return;
			}
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				if (existOcTPatternList[address]) {
					String path     = FolderUtil.createOcScheduleFolder(address);
					String fileName = FolderUtil.createOTPLFileName(address);
					Manager.InsFileManager.setRequest(new FileRemoveAccess(path, fileName));
				}
			}
		} catch (RuntimeException re) {
			// do nothing
		}
	}


	//////////////////////////////////////////////////////////////////////////
	// Date Setting Lists
	//////////////////////////////////////////////////////////////////////////
	private void backupOcDate(int theYear, int theMonth, int theDay) {
		// Writes the date as four bytes: year high byte, year low byte, month, day. For example,
		// year 300, month 6, day 15 gives 1, 44, 6, 15. Only the low 16 bits of the year are kept.
		try {
			trace("ocs sfn_date write:"+theYear+"/"+theMonth+"/"+theDay);
			byte[] data = new byte[4];
			data[0] = (byte)((theYear  & 0xff00) >>> 8);
			data[1] = (byte)((theYear  & 0x00ff) >>> 0);
			data[2] = (byte)(theMonth & 0x000000ff);
			data[3] = (byte)(theDay   & 0x000000ff);
			String path       = FolderUtil.createOcScheduleFolder();
			String fileName   = FolderUtil.createDATEFileName();
			Manager.InsFileManager.setRequest(new FileWriteAccess(path, fileName, data));
		} catch (RuntimeException re) {
			// do nothing
		}
	}


	/////////////////////////////////////////////////////

	//season
	private Integer getSeason(int month, int day) {
		// The result depends on all three stored season inputs. A null result means no season
		// applies, so only tonight-only lists can be in effect.
		return ScheduleUtil.getSeason(month, day,
				WSeasonList, SeasonType, SeasonReq);
	}

	//season
	private boolean isSeasonChange(Calendar nowCalendar, Calendar oldCalendar) {
		// Delegates to ScheduleUtil using the season table only, not the type or the request.
		return ScheduleUtil.isSeasonChange(nowCalendar, oldCalendar, WSeasonList);
	}


	/////////////////////////////////////////////////////

	private synchronized void createOcNowList(Integer season, int wPattern) {
		// 初期化
		OcScheList.clearOcNowList();

		// create
		boolean[] existOcScheList = OcScheList.existOcScheList(); // 全アドレス
		// existOcScheList marks the addresses that have any schedule data. The now lists were
		// cleared just before, so every unmarked address is left without a now list.
		if (existOcScheList != null) {
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				if (existOcScheList[address]) {
					Vector wPatternList = getOcPatternList(season, address, wPattern);
					OcScheList.setOcNowList(address, wPatternList);
				}
			}
		}
	}

	/**
	 * Rebuilds one address from the current time. Any runtime error is swallowed, and the previous
	 * now list then stays in place.
	 */
	private void createOcNowList(int address) {
		try {
			//処理
			Calendar nowCalendar    = Manager.InsTimerManager.getCalendarNow();
			int theMonth            = nowCalendar.get(Calendar.MONTH)+1;
			int theDay              = nowCalendar.get(Calendar.DATE); // day of month
			int wPattern            = ScheduleUtil.changeWPattern(nowCalendar);
			Integer seasonInteger   = getSeason(theMonth, theDay);
			Vector wPatternList     = getOcPatternList(seasonInteger, address, wPattern);
			OcScheList.setOcNowList(address, wPatternList);
		} catch (RuntimeException re) {
			// do nothing
		}
	}

	/**
	 * Chooses the list in effect: the tonight-only list whenever it is non-null, even if empty,
	 * otherwise the weekly list for the season and weekday, or null when the season is null. For
	 * example, with an empty tonight-only Vector and a weekly list of three records, the result is
	 * the empty Vector and nothing fires today.
	 */
	private Vector getOcPatternList(Integer season, int address, int wPattern) {
		// TOList
		Vector wPatternList = OcScheList.getOcTPatternList(address);
		if (wPatternList != null) {
			return wPatternList;
		}
		// WOList
		if (season != null) {
			wPatternList = OcScheList.getOcWPatternList(address, season.intValue(), wPattern);
		}
		return wPatternList;
	}

	/**
	 * Pushes a flag for every address in range, false for addresses without schedule data, so
	 * flags set before a rebuild are cleared.
	 */
	private void setOcScheduleGUI() {
		// 全アドレス
		boolean[] existA    = OcScheList.existOcScheList();
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			boolean redFlag = false;
			if (existA != null && existA[address]) {
				redFlag = isOcSchedule(address);
			}
			setOcScheduleGUI(address, redFlag);
		}
	}

	/**
	 * The flag for one address is whether its now list has any record.
	 */
	private void setOcScheduleGUI(int address) {
		boolean redFlag = isOcSchedule(address);
		setOcScheduleGUI(address, redFlag);
	}

	/**
	 * Subclass hook; redFlag is true when the address has a non-empty now list.
	 */
	protected abstract void setOcScheduleGUI(int address, boolean redFlag);

	/**
	 * True only for a non-null, non-empty now list, so an empty tonight-only list reads as no
	 * schedule.
	 */
	public boolean isOcSchedule(int address) {
		// OC NowListに記録されているはず
		Vector ocNowList = OcScheList.getOcNowList(address);
		if (ocNowList == null) {
			return false;
		}
		if (ocNowList.isEmpty()) {
			return false;
		}
		return true;
	}


	/**
	 * Periodic driver. The now lists are fetched before controlDate rebuilds them, and
	 * controlMinute uses that earlier result for minutes dated before the current day.
	 * checkControl then lists the minutes to examine, and controlMinute fires the matching
	 * records.
	 */
	public void mainControl() {
		if (!MainInitFlag) {
			//------------------------------------------------------------------
			// GUI表示
			setOcScheduleGUI();
			MainInitFlag = true;
		}
		Calendar nowCalendar = Manager.InsTimerManager.getCalendarNow();
		Calendar oldCalendar = Manager.InsTimerManager.getCalendarPrev();
		// When the timer reports a time change, only the current minute is checked, with no
		// catching up on skipped minutes.
		boolean timeChangeFlag = Manager.InsTimerManager.isTimeChange();
		Vector[] oldNowList = null;
		if (isChangeDate(nowCalendar, oldCalendar)) {
			oldNowList = OcScheList.getOcNowList();
			controlDate(nowCalendar, oldCalendar);
		}
		// 分単位に重複してチェック
		Vector calendarV = (Vector) checkControl(timeChangeFlag, nowCalendar, oldCalendar);
		if (calendarV != null) {
			controlMinute(nowCalendar, calendarV, oldNowList, OcScheList.getOcNowList());
		}
	}


	/**
	 * True when the two calendars fall on different calendar days; the time of day is ignored.
	 */
	private static boolean isChangeDate(Calendar calendar1, Calendar calendar2) {
		int nowYear  = calendar1.get(Calendar.YEAR);
		int nowMonth = calendar1.get(Calendar.MONTH) + 1;
		int nowDay   = calendar1.get(Calendar.DATE);
		int oldYear  = calendar2.get(Calendar.YEAR);
		int oldMonth = calendar2.get(Calendar.MONTH) + 1;
		int oldDay   = calendar2.get(Calendar.DATE);
		if ((oldDay == nowDay) && (oldMonth == nowMonth) && (oldYear == nowYear)) {
			return false;
		}
		return true;
	}

	/**
	 * Day rollover: take the tonight-only snapshot, drop those lists in memory and in storage,
	 * store the new date, and clear the season request once a season boundary is crossed (season
	 * type 1 only). Then the now lists are rebuilt for the new day and every GUI flag is
	 * refreshed. The request is cleared before getSeason, so the new day's season is computed
	 * without it.
	 */
	private void controlDate(Calendar calendar1, Calendar calendar2) {
		// 日付変更
		int nowYear  = calendar1.get(Calendar.YEAR);
		int nowMonth = calendar1.get(Calendar.MONTH) + 1;
		int nowDay   = calendar1.get(Calendar.DATE);
		int oldDay   = calendar2.get(Calendar.DATE);
		trace("OCS Day:"+oldDay+"-->"+nowDay);

		// TonightOnlyList削除
		boolean[] existOcTPatternList = existOcTPatternList();
		OcScheList.clearOcTPatternList();
		clearOcTPatternList(existOcTPatternList);

		// OcDate保存
		backupOcDate(nowYear, nowMonth, nowDay);

		// SeasonReq
		if ((1 == SeasonType) && (SeasonReq != null)) {
			if (isSeasonChange(calendar1, calendar2)) {
				SeasonReq = null;
			}
		}

		////////////////////////////////////////////////////////////////////////////
		//--------------------------------------------------------------------------
		// 現在の月日および曜日
		int thePattern           = ScheduleUtil.changeWPattern(calendar1);
		//--------------------------------------------------------------------------
		// 設定予定
		Integer nowSeasonInteger = getSeason(nowMonth, nowDay);
		createOcNowList(nowSeasonInteger, thePattern);
		//--------------------------------------------------------------------------
		// ＧＵＩ
		setOcScheduleGUI();
	}

	/**
	 * Returns the calendars to check, oldest first, or null when the minute field has not changed.
	 * The gap is counted in minutes modulo 60: e.g. old minute 58 and now minute 2 give delay 4
	 * and calendars for minutes 59, 0, 1 and 2. The old minute itself is left out because the
	 * previous call handled it.
	 */
	private static Vector checkControl(boolean timeChangeFlag, Calendar calendar1, Calendar calendar2) {

		if (timeChangeFlag) {
			Vector calendarV = new Vector();
			calendarV.addElement(calendar1);
			return calendarV;
		}
		int nowMinute = calendar1.get(Calendar.MINUTE);
		int oldMinute = calendar2.get(Calendar.MINUTE);
		if (oldMinute == nowMinute) {
			return null;
		}
		trace("OCS Minute:"+oldMinute+"-->"+nowMinute);
		// 分単位に全てチェック
		Vector calendarV = new Vector();
		// Adding 60 handles a wrap across the hour.
		int delay = nowMinute - oldMinute;
		if (delay < 0) {
			delay += 60;
		}
		for (int i = (delay-1); i >= 0 ; i--) {
			Calendar clone = (Calendar)calendar1.clone();
			clone.add(Calendar.MINUTE,  -i);
			calendarV.addElement(clone);
		}
		return calendarV;
	}

	/**
	 * For each minute, uses the earlier now lists when that minute lies on a different day from
	 * now, and the current lists otherwise. For example, old 23:58 and now 00:01 check 23:59
	 * against the earlier lists and 00:00 and 00:01 against the new ones. If the chosen lists are
	 * null the minute is skipped; otherwise the first matching record per address goes to
	 * setOcSchedule.
	 */
	private void controlMinute(Calendar nowCalendar, Vector calendarV,
			Vector[] oldNowList, Vector[] nowList) {
		Enumeration enumeration = calendarV.elements();
		while (enumeration.hasMoreElements()) {
			Calendar calendar       = (Calendar) enumeration.nextElement();
			Vector[] theNowList     = null;

			if (isChangeDate(nowCalendar, calendar)) {
				theNowList = oldNowList;
			} else {
				theNowList = nowList;
			}
			if (theNowList == null) {
				continue;
			}
			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				OcPatternRecord ocPatternRecord = getOcPatternRecord(calendar, theNowList[address]);
				if (ocPatternRecord != null) {
					trace(" @"+address+"@ ");
					setOcSchedule(address, ocPatternRecord);
				}
			}
		}
	}

	/**
	 * Returns the first record, in list order, whose sameTime matches the hour and minute.
	 * Elements that throw a runtime exception, such as a non-record failing the cast, are skipped
	 * so one bad entry does not block the rest.
	 */
	private static OcPatternRecord getOcPatternRecord(Calendar calendar, Vector wPatternList) {
		if (calendar == null) {
			return null;
		}
		if (wPatternList == null) {
			return null;
		}
		// calendar to hour/minute
		int theHour   = calendar.get(Calendar.HOUR_OF_DAY);
		int theMinute = calendar.get(Calendar.MINUTE);
		// チェック (the first matching record is used)
		Enumeration enumeration = wPatternList.elements();
		while (enumeration.hasMoreElements()) {
			try {
				OcPatternRecord ocPatternRecord = (OcPatternRecord) enumeration.nextElement();
				if (ocPatternRecord.sameTime(theHour, theMinute)) {
					return ocPatternRecord;
				}
			} catch (RuntimeException re) {
				// do nothing
			}
		}
		return null;
	}

	/**
	 * Subclass action run when a record's time is reached for an address.
	 */
	protected abstract void setOcSchedule(int address, OcPatternRecord ocPatternRecord);

}
