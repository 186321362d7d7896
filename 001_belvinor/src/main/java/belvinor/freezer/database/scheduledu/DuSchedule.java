/*
 * Keeps the operating schedules of groups 1 to 50, stores them as files through the manager's file
 * service, answers and applies XML get and set requests, and sends matching schedule entries to
 * the freezer manager as minutes pass. Each group holds weekly-pattern lists for each season,
 * yearly-pattern lists, date records that pick a yearly pattern for one date, and a today list.
 * getDuSchePList folds these into one derived now list per group. When a stored list changes in a
 * way that can alter what applies today, the affected now lists are rebuilt and the group's on/off
 * flag is pushed to the GUI. resume fills all in-memory state from files, loading the season table
 * before anything asks for the current season. mainControl runs each tick: it handles a date
 * rollover first (dropping today lists and rebuilding every now list), then matches each elapsed
 * minute against the now lists.
 */
package belvinor.freezer.database.scheduledu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.MainControlTime;
import belvinor.framework.MainControllable;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.database.GroupTable;
import belvinor.freezer.database.GroupUtil;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class DuSchedule
implements XmlAcceptor, Resumable, MainControllable,
           GroupTable, DuScheduleTable
{
	private static final String TAG_NAME = "DuSchedule";

	public String getTagName()
	{
		return TAG_NAME;
	}

	/// debug //
	private static void trace(String s)
	{
		System.out.println(s);
	}

	/////////////////////////////
	// static data
	/////////////////////////////

	private static final String DU_W_SEASON_LIST = "DuWSeasonList";
	/**
	 * These four tags and the season-list tag just above are the only child tags that getRequest
	 * and setRequest dispatch on; any other child tag is reported with code 0001 and skipped.
	 */
	private static final String DU_SCHE_P_W_LIST = "DuSchePWList";
	private static final String DU_SCHE_P_Y_LIST = "DuSchePYList";
	private static final String DU_SCHE_P_T_LIST = "DuSchePTList";
	private static final String DU_SCHE_Y_LIST   = "DuScheYList";

	// for DuSche_p_tl
	private static final byte[] EMPTY_MARK = new byte[1];

	/**
	 * Text meaning "no availability value": setScheduleAvail clears the group's value when given
	 * it, and getScheduleAvail returns it when nothing is stored. EMPTY_MARK above is the one-byte
	 * content written for an empty today list, so that an empty list on file can be told apart
	 * from no file at all.
	 */
	private static final String SCHEDULE_AVAIL_NON = "";
	/**
	 * Only 0 and 1 pass; resumeScheduleAvail turns any other stored byte into "no value" rather
	 * than loading it.
	 */
	private static boolean checkScheduleAvail(int x)
	{
		switch (x)
		{
			case 0:
			case 1:
				return true;
		}
		return false;
	}

	/////////////////////////////
	// instance data
	/////////////////////////////

	private FreezerMember	Manager;

	/**
	 * The manager supplies every outside service used here (file, timer, GUI, freezer and function
	 * control), so nothing in this class works until it is set.
	 */
	public DuSchedule(FreezerMember x)
	{
		Manager = x;
	}

	/**
	 * Indexed by season number. backupDuWSeasonList and getDuWSeasonList only walk slots 1 to 5,
	 * so slot 0 is never written to file or reported. resumeDuWSeasonList and setDuWSeasonList
	 * replace the whole array rather than editing it.
	 */
	private DuWSeasonRecord[] DuWSeasonList = new DuWSeasonRecord[6];

	/**
	 * Holds every stored list per group plus the derived now list that isDuSchedule,
	 * getDuSchePTList and controlMinute read.
	 */
	private DuScheduleData DuScheList = new DuScheduleData();

	/**
	 * Availability per group; null means none stored, which setDuSchedule treats the same as 1
	 * (apply entries).
	 */
	private DuScheduleAvail AvailData  = new DuScheduleAvail();

	/**
	 * Copy of function-control flag 31, refreshed at the start of every mainControl; while false,
	 * isDuSchedule reports false and no minute matching runs.
	 */
	private boolean FunctionCool = false;
	/**
	 * Stays false until the first mainControl has pushed every group's flag to the GUI.
	 */
	private boolean MainInitFlag = false;

	/////////////////////////////
	// resume
	/////////////////////////////

	private static boolean[] existFolder(FreezerMember Manager, String dir)
	{
		try
		{
			// existDir
			dir = DuScheduleFolderUtil.createDuScheduleFolder(dir);
			FileDirAccess access = new FileDirAccess(dir);

			Manager.insFileManager().getRequest(access);

			// Results are read straight after the request, so the listing must be complete when
			// getRequest returns.
			String[] name = access.getFileNameA();
			boolean[] dirflag = access.getDirectoryA();
			if (name == null || dirflag == null)
			{
				return null;
			}

			// group-folder
			boolean[] group = null;
			for (int i = 0; i < name.length; i++)
			{
				try
				{
					if (dirflag[i])
					{
						if (group == null)
						{
							group = new boolean[51];
						}
						Integer gr = GroupUtil.checkGroup(name[i]);
						if (gr == null)
						{
							continue;
						}
						int n = gr.intValue();
						group[n] = true;
					}
				}
				catch (RuntimeException e) { }
			}

			return group;
		}
		catch (RuntimeException e) { }
		return null;
	}

	/**
	 * Order matters: the season table is loaded first because getSeasonDay, used by
	 * createDuNowList at the end, reads it. A missing or wrongly sized date file is rewritten with
	 * today and today lists are still loaded. A stored date that differs from the clock deletes
	 * the today-list files of every group folder found, writes today's date and sets b to false,
	 * so today lists are not read. The method returns true on every path.
	 */
	public boolean resume()
	{
		DuWSeasonList = resumeDuWSeasonList();

		boolean[] group = existFolder(Manager, "/mnt/iffs/data/");

		Calendar _cal = Manager.insTimerManager().getCalendarNow();
		int year = _cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get months 1 to 12, which is what the
		// date file holds.
		int month = _cal.get(Calendar.MONTH) + 1;
		int day = _cal.get(Calendar.DAY_OF_MONTH);
		int wpat = DuScheduleUtil.changeWPattern(_cal);

		boolean b = true;
		int[] sf_date = resumeDuDate(); // read
		if (sf_date == null || sf_date.length != 3)
		{
			// write
			backupDuDate(year, month, day);
		}
		else
		{
			// comp
			int r_year = sf_date[0];
			int r_month = sf_date[1];
			int r_day = sf_date[2];

			trace("dus sfn_date read:"+r_year+"/"+r_month+"/"+r_day);

			if ( day != r_day || 
				month != r_month || 
				 year != r_year )
			{
				// date changed: drop the stored ptlist files
				removeDuSchePTList(group);

				backupDuDate(year,month,day);
				b = false;
			}
		}


		// read
		for (int gr = 1; gr <= 50; gr++)
		{
			// Only groups with a folder under the data directory are loaded; the others keep
			// whatever DuScheList already holds for them.
			if (group != null && group[gr])
			{
				resumeDuScheList(gr, b);
			}
		}
		// Availability files live under a separate log directory, so its group folders are listed
		// on their own.
		group = existFolder(Manager, "/mnt/iffs/log/");

		for (int gr = 1; gr <= 50; gr++)
		{
			if (group != null && group[gr])
			{
				Integer avail = resumeScheduleAvail(gr);
				AvailData.setScheduleAvail(gr, avail);
			}
		}

		createDuNowList(
			getSeasonDay(month, day),
			year, month, day,
			wpat);

		return true;
	}

	/**
	 * Reads 5 seasons times 7 weekly patterns, then 5 yearly patterns, then the date records,
	 * replacing each stored list with what was read (null for a missing or broken file). The today
	 * list is read only when b is true, so on a date change it is not loaded.
	 */
	private void resumeDuScheList(int group, boolean b)
	{
		for (int i = 1; i <= 5; i++)
		{
			for (int j = 1; j <= 7; j++)
			{
				Vector a = resumeDuSchePWList(group, i, j); // read
				DuScheList.setDuSchePWList(group, i, j, a);
			}
		}

		for (int i = 1; i <= 5; i++)
		{
			Vector y = resumeDuSchePYList(group, i); // read
			DuScheList.setDuSchePYList(group, i, y);
		}

		Vector l = resumeDuScheYList(group);
		DuScheList.setDuScheYList(group, l);

		// ptlist
		if (b)
		{
			Vector x = resumeDuSchePTList(group);
			DuScheList.setDuSchePTList(group, x);
		}
	}

	/**
	 * Unlike the other update methods this does no group check. It clears the group's lists first
	 * so no stale entry survives, reloads them all with the today list included, then rebuilds
	 * that group's now list and GUI flag.
	 */
	public void updateDSL(int group)
	{
		DuScheList.clearDuScheList(group);
		resumeDuScheList(group, true);
		createDuNowList(group);
		setDuScheduleGUI(group);
	}

	/**
	 * Records are parsed back to back. One unreadable record discards the whole table and an empty
	 * 6-slot array comes back. Each record goes into the slot of its own season, so a later record
	 * with the same season replaces an earlier one, and a record whose season does not index the
	 * array is dropped by the inner catch. The result is never null.
	 */
	private DuWSeasonRecord[] resumeDuWSeasonList()
	{
		try
		{
			String dir = DuScheduleFolderUtil.createDuScheduleFolder();
			String file = DuScheduleFolderUtil.createDWSLFileName();
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] b = access.getData();
			if (b != null)
			{
				DuWSeasonRecord[] x = new DuWSeasonRecord[6];

				ByteArrayInputStream in = new ByteArrayInputStream(b);
				while (in.available() > 0)
				{
					DuWSeasonRecord w
						= DuWSeasonRecord.getDuWSeasonRecord(in);
					if (w == null)
					{
						return new DuWSeasonRecord[6];
					}
					try
					{
						int n = w.getSeason();
						x[n] = w;
					}
					catch (RuntimeException e) { }
				}
				return x;
			}
		}
		catch (RuntimeException e) { }
		return new DuWSeasonRecord[6];
	}

	/**
	 * The current season is taken once with the old table and once with the reloaded one. Now
	 * lists and GUI flags are rebuilt for all groups only when DuScheduleUtil.sameSeason reports a
	 * difference; a table change that leaves today's season where it was changes nothing else.
	 */
	public void updateDWSL()
	{
		Calendar _cal = Manager.insTimerManager().getCalendarNow();
		int month = _cal.get(Calendar.MONTH) + 1;
		int day = _cal.get(Calendar.DAY_OF_MONTH);
		Integer season = getSeasonDay(month, day);

		DuWSeasonList = resumeDuWSeasonList();

		Integer _season = getSeasonDay(month, day);
		if (!DuScheduleUtil.sameSeason(season, _season))
		{
			int year = _cal.get(Calendar.YEAR);
			int wpat = DuScheduleUtil.changeWPattern(_cal);
			createDuNowList(_season, year, month, day, wpat);
			setDuScheduleGUI();
		}
	}

	/**
	 * Returns null for a missing file, an empty file or a file with any unreadable record, so
	 * callers never see an empty weekly list; that keeps the null-means-absent rule getDuSchePList
	 * relies on.
	 */
	private Vector resumeDuSchePWList(int group, int season, int pattern)
	{
		try
		{
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String file = DuScheduleFolderUtil.createDSPWLFileName(
				group, season, pattern);
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] b = access.getData();
			if (b != null)
			{
				Vector v = new Vector();
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				while (in.available() > 0)
				{
					DuSchePRecord p
						= DuSchePRecord.getDuSchePRecord(in);
					if (p == null)
					{
						return null;
					}
					v.addElement(p);
				}
				v.trimToSize();
				return ((v.isEmpty()) ? null : v);
			}
		}
		catch (RuntimeException e) { }
		return null;
	}

	/**
	 * After reloading, the now list is rebuilt only when the edited season and weekday pattern are
	 * the ones in effect today. For example, editing season 2 pattern 3 while today falls in
	 * season 1 stores the list but leaves the now list and GUI alone.
	 */
	public void updateDSPWL(int group, int season, int pattern)
	{
		if (!GroupUtil.checkGroup(group))
		{
			return;
		}
		if (!DuScheduleUtil.checkSeason(season))
		{
			return;
		}
		if (!DuScheduleUtil.checkWPattern(pattern))
		{
			return;
		}

		Vector a = resumeDuSchePWList(group, season, pattern);
		DuScheList.setDuSchePWList(group, season, pattern, a);

		Calendar _cal = Manager.insTimerManager().getCalendarNow();
		int month = _cal.get(Calendar.MONTH) + 1;
		int day = _cal.get(Calendar.DAY_OF_MONTH);
		int wpattern = DuScheduleUtil.changeWPattern(_cal);

		Integer _season = getSeasonDay(month, day);

		if (_season != null && _season.intValue() == season
			&& wpattern == pattern)
		{
			createDuNowList(group);
			setDuScheduleGUI(group);
		}
	}

	/**
	 * Same rules as resumeDuSchePWList: missing, empty or unreadable all give null.
	 */
	private Vector resumeDuSchePYList(int group, int pattern)
	{
		try
		{
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String file = DuScheduleFolderUtil.createDSPYLFileName(
				group, pattern);
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] b = access.getData();
			if (b != null)
			{
				Vector x = new Vector();
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				while (in.available() > 0)
				{
					DuSchePRecord p
						= DuSchePRecord.getDuSchePRecord(in);
					if (p == null)
					{
						return null;
					}
					x.addElement(p);
				}
				x.trimToSize();
				return ((x.isEmpty()) ? null : x);
			}
		}
		catch (RuntimeException e) { }
		return null;
	}

	/**
	 * Rebuilt every time, because which yearly pattern applies today depends on the date records,
	 * not on the pattern number alone.
	 */
	public void updateDSPYL(int group, int pattern)
	{
		if (!GroupUtil.checkGroup(group))
		{
			return;
		}
		if (!DuScheduleUtil.checkYPattern(pattern))
		{
			return;
		}

		Vector a = resumeDuSchePYList(group, pattern);
		DuScheList.setDuSchePYList(group, pattern, a);

		createDuNowList(group);
		setDuScheduleGUI(group);
	}

	/**
	 * Unlike the other readers, this returns an empty Vector rather than null for a one-byte file
	 * (the EMPTY_MARK written by backupDuSchePTList, whatever its byte value) or a zero-length
	 * file. Null comes back only for a missing file or an unreadable record. The difference
	 * matters: an empty today list still overrides every other source in getDuSchePList.
	 */
	private Vector resumeDuSchePTList(int group)
	{
		try
		{
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String file = DuScheduleFolderUtil.createDSPTLFileName(
				group);
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] b = access.getData();
			if (b == null)
			{
				return null;
			}

			Vector x = new Vector();
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			if (in.available() == EMPTY_MARK.length)
			{
				// empty list marker
			}
			else
			{
				while (in.available() > 0)
				{
					DuSchePRecord p
						= DuSchePRecord.getDuSchePRecord(in);
					if (p == null)
					{
						return null;
					}
					x.addElement(p);
				}
			}
			x.trimToSize();
			return x;
		}
		catch (RuntimeException e) { }
		return null; // off-scedule
	}

	/**
	 * Always rebuilds the group's now list, because a today list takes priority over every other
	 * source.
	 */
	public void updateDSPTL(int group)
	{
		if (!GroupUtil.checkGroup(group))
		{
			return;
		}

		Vector a = resumeDuSchePTList(group);
		DuScheList.setDuSchePTList(group, a);

		createDuNowList(group);
		setDuScheduleGUI(group);
	}

	/**
	 * Expects exactly 4 bytes: the year as two big-endian bytes, then month and day as single
	 * unsigned bytes. For example, leading bytes 0x07 and 0xFF give (7 << 8) | 255 = 2047. Any
	 * other length returns null, which makes resume write a fresh date.
	 */
	private int[] resumeDuDate()
	{
		try
		{
			// file
			String dir = DuScheduleFolderUtil.createDuScheduleFolder();
			String file = DuScheduleFolderUtil.createDATEFileName();
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] data = access.getData();

			if (data == null || data.length != 4)
			{
				return null;
			}

			int[] sfn_date = new int[3];

			int i = 0;
			int year = 0;
			year |= ((data[i++] << 8) & 0x0000ff00);
			year |= ((data[i++] << 0) & 0x000000ff);

			int month = data[i++] & 0x000000ff;
			int day = data[i++] & 0x000000ff;

			// i is reset to 0 here, so the result is ordered year, month, day as resume expects.
			sfn_date[i=0] = year;
			sfn_date[++i] = month;
			sfn_date[++i] = day;

			return sfn_date;
		}
		catch (RuntimeException e) { }
		return null;
	}

	/**
	 * Missing, empty or unreadable files all give null, which getDuSchePList treats as having no
	 * date records.
	 */
	private Vector resumeDuScheYList(int group)
	{
		try
		{
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String file = DuScheduleFolderUtil.createDSYLFileName(
				group);
			FileReadAccess access = new FileReadAccess(dir, file);
			Manager.insFileManager().getRequest(access);
			byte[] b = access.getData();
			if (b == null)
			{
				return null;
			}

			Vector x = new Vector();
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			while (in.available() > 0)
			{
				DuScheYRecord y
					= DuScheYRecord.getDuScheYRecord(in);
				if (y == null)
				{
					return null;
				}
				x.addElement(y);
			}
			x.trimToSize();
			return ((x.isEmpty()) ? null : x);
		}
		catch (RuntimeException e) { }
		return null;
	}

	public void updateDSYL(int group)
	{
		if (!GroupUtil.checkGroup(group))
		{
			return;
		}

		Vector a = resumeDuScheYList(group);
		DuScheList.setDuScheYList(group, a);

		createDuNowList(group);
		setDuScheduleGUI(group);
	}

	/**
	 * Only the first byte is read, as an unsigned value, and it must be 0 or 1. A zero-length file
	 * makes data[0] throw, which the catch turns into null.
	 */
	private Integer resumeScheduleAvail(int group)
	{
		try
		{
			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				"/mnt/iffs/log/", group);
			String name = DuScheduleFolderUtil.createSAFileName(group);
			FileReadAccess access = new FileReadAccess(dir, name);
			Manager.insFileManager().getRequest(access);
			byte[] data = access.getData();
			if (data == null)
			{
				return null;
			}

			// read
			int avail = data[0] & 0xff;
			if (!checkScheduleAvail(avail))
			{
				return null;
			}

			return new Integer(avail);
		}
		catch (RuntimeException e) { }
		return null; // off-scedule
	}

	/**
	 * Only the in-memory value changes; the GUI and now lists are left as they are, since
	 * availability is checked only when an entry fires in setDuSchedule.
	 */
	public void updateSA(int group)
	{
		if (!GroupUtil.checkGroup(group))
		{
			return;
		}

		Integer integer = resumeScheduleAvail(group);
		AvailData.setScheduleAvail(group, integer);
	}

	
	/////////////////////////////
	// update
	/////////////////////////////

	private void backupDuWSeasonList(DuWSeasonRecord[] x)
	{
		try
		{
			// data
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (x != null)
			{
				for (int i = 1; i <= 5; i++)
				{
					DuWSeasonRecord w = x[i];
					if (w != null)
					{
						byte[] b = w.getStorageStyle();
						out.write(b, 0, b.length);
					}
				}

			}

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder();
			String name = DuScheduleFolderUtil.createDWSLFileName();
			byte[] b = out.toByteArray();
			if (b.length == 0)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				FileWriteAccess access
					= new FileWriteAccess(dir, name, b);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * A null or empty list removes the file, which reads back as null, so what is stored survives
	 * a restart unchanged.
	 */
	private void backupDuSchePWList(int group, int season, int pattern, Vector v)
	{
		try
		{
			// data
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (v != null)
			{
				Enumeration e = v.elements();
				while (e.hasMoreElements())
				{
					DuSchePRecord p = (DuSchePRecord) e.nextElement();
					byte[] b = p.getStorageStyle();
					out.write(b, 0, b.length);
				}
			}

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String name = DuScheduleFolderUtil.createDSPWLFileName(
				group, season, pattern);
			byte[] b = out.toByteArray();
			if (b.length == 0)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				FileWriteAccess access
					= new FileWriteAccess(dir, name, b);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	private void backupDuSchePYList(int group, int pattern, Vector v)
	{
		try
		{
			// data
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (v != null)
			{
				Enumeration e = v.elements();
				while (e.hasMoreElements())
				{
					DuSchePRecord p = (DuSchePRecord) e.nextElement();
					byte[] b = p.getStorageStyle();
					out.write(b, 0, b.length);
				}
			}

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String name = DuScheduleFolderUtil.createDSPYLFileName(
				group, pattern);
			byte[] b = out.toByteArray();
			if (b.length == 0)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				FileWriteAccess access
					= new FileWriteAccess(dir, name, b);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * Three outcomes: a null list removes the file (reads back as no today list), an empty list
	 * writes the one-byte EMPTY_MARK (reads back as an empty list that still overrides), and a
	 * non-empty list writes its records.
	 */
	private void backupDuSchePTList(int group, Vector v)
	{
		try
		{
			// data
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (v != null)
			{
				if (!v.isEmpty())
				{
					// File
					Enumeration e = v.elements();
					while (e.hasMoreElements())
					{
						DuSchePRecord p = (DuSchePRecord) e.nextElement();
						byte[] b = p.getStorageStyle();
						out.write(b, 0, b.length);
					}
				}
				else
				{
					out.write(EMPTY_MARK, 0, EMPTY_MARK.length);
				}
			}

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String name = DuScheduleFolderUtil.createDSPTLFileName(
				group);
			byte[] b = out.toByteArray();
			if (b.length == 0)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				FileWriteAccess access
					= new FileWriteAccess(dir, name, b);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * Flags each group holding a today list, empty lists included, and returns null when none
	 * does. controlDate must call this before clearDuSchePTList, or it would find nothing and
	 * leave the files on disk.
	 */
	private boolean[] existDuSchePTList()
	{
		boolean[] group = null;
		for (int gr = 1; gr <= 50; gr++)
		{
			Vector x = DuScheList.getDuSchePTList(gr);
			if (x != null)
			{
				if (group == null)
				{
					group = new boolean[51];
				}
				group[gr] = true;
			}
		}
		return group;
	}

	/**
	 * A null array does nothing. Otherwise the array must have at least 51 slots, and a removal of
	 * the today-list file is requested for each flagged group from 1 to 50.
	 */
	private void removeDuSchePTList(boolean[] group)
	{
		try
		{
			if (group == null)
			{
				return;
			}
			for (int gr = 1; gr <= 50; gr++)
			{
				if (group[gr])
				{
					String dir = DuScheduleFolderUtil.createDuScheduleFolder(gr);
					String name = DuScheduleFolderUtil.createDSPTLFileName(gr);
					FileRemoveAccess access
						= new FileRemoveAccess(dir, name);
					Manager.insFileManager().setRequest(access);
				}
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * Inverse of resumeDuDate: the high and low bytes of the year, then month and day one byte
	 * each. Only years 0 to 65535 round-trip, and month and day must fit in 0 to 255.
	 */
	private void backupDuDate(int year, int month, int day)
	{
		try
		{
			// data
			trace("dus sfn_date write:"+year+"/"+month+"/"+day);

			byte[] data = new byte[4];

			int i = 0;
			data[i++] = (byte) ((year & 0xff00) >>> 8);
			data[i++] = (byte) ((year & 0x00ff) >>> 0);

			data[i++] = (byte) month;
			data[i++] = (byte) day;

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder();
			String name = DuScheduleFolderUtil.createDATEFileName();
			FileWriteAccess access
				= new FileWriteAccess(dir, name, data);

			Manager.insFileManager().setRequest(access);
		}
		catch (RuntimeException e) { }
	}

	private void backupDuScheYList(int group, Vector v)
	{
		try
		{
			// data
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (v != null)
			{
				Enumeration e = v.elements();
				while (e.hasMoreElements())
				{
					DuScheYRecord y
						= (DuScheYRecord) e.nextElement();
					byte[] b = y.getStorageStyle();
					out.write(b, 0, b.length);
				}
			}

			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				group);
			String name = DuScheduleFolderUtil.createDSYLFileName(
				group);
			byte[] b = out.toByteArray();
			if (b.length == 0)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				FileWriteAccess access
					= new FileWriteAccess(dir, name, b);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * A null value removes the file; otherwise only the low 8 bits are written, and
	 * resumeScheduleAvail accepts back only 0 or 1.
	 */
	private void backupScheduleAvail(int group, Integer integer)
	{
		try
		{
			// access
			String dir = DuScheduleFolderUtil.createDuScheduleFolder(
				"/mnt/iffs/log/", group);
			String name = DuScheduleFolderUtil.createSAFileName(group);

			if (integer == null)
			{
				FileRemoveAccess access
					= new FileRemoveAccess(dir, name);
				Manager.insFileManager().setRequest(access);
			}
			else
			{
				byte[] data = new byte[1];
				data[0] = (byte) integer.intValue();

				FileWriteAccess access
					= new FileWriteAccess(dir, name, data);
				Manager.insFileManager().setRequest(access);
			}
		}
		catch (RuntimeException e) { }
	}

	/**
	 * The no-value text clears the group's value; any other text must pass
	 * DuScheduleUtil.checkScheduleAvail, or false is returned with memory and file untouched.
	 * Memory is updated before the file request is made.
	 */
	public boolean setScheduleAvail(int group, String s)
	{
		Integer integer = null;
		if (!SCHEDULE_AVAIL_NON.equals(s))
		{
			integer = DuScheduleUtil.checkScheduleAvail(s);
			if (integer == null)
			{
				return false;
			}
		}

		AvailData.setScheduleAvail(group, integer);

		backupScheduleAvail(
			group, integer);
		return true;
	}

	/**
	 * Returns the no-value text when the group has no value, otherwise the text produced by
	 * DuScheduleUtil.changeScheduleAvail.
	 */
	public String getScheduleAvail(int group)
	{
		Integer x = AvailData.getScheduleAvail(group);
		return changeScheduleAvail(x);
	}

	private static String changeScheduleAvail(Integer x)
	{
		return ((x != null) ?
			DuScheduleUtil.changeScheduleAvail(x) : SCHEDULE_AVAIL_NON);
	}

	/////////////////////////////
	// GUI-utility
	/////////////////////////////

	private Integer getSeasonDay(int month, int day)
	{
		return DuScheduleUtil.getSeasonDay(
			month, day, DuWSeasonList);
	}

	/**
	 * The array is read from index TOTAL_DAY_MIN to TOTAL_DAY_MAX when the SeasonYear attribute is
	 * built.
	 */
	private int[] getSeasonYear()
	{
		return DuScheduleUtil.getSeasonYear(
			DuWSeasonList);
	}


	/////////////////////////////
	// control-utility
	/////////////////////////////

	private synchronized void createDuNowList(Integer season,
		int year, int month, int day, int wPattern)
	{
		// delete-nowlist //
		DuScheList.clearDuNowList();

		// Every now list was just cleared, so groups with no stored data keep a cleared now list,
		// and if no group has data this returns with all of them cleared.
		boolean[] data = DuScheList.existDuScheList(); // check-groups
		if (data == null)
		{
			return; // nop
		}

		for (int group = 1; group <= 50; group++)
		{
			if (!data[group])
			{
				continue;
			}

			// get data
			Vector v = getDuSchePList(season,
				group, year, month, day, wPattern);

			// set
			DuScheList.setDuNowList(group, v);
		}
	}

	/**
	 * Takes the date, weekday pattern and season from the clock itself and rebuilds only this
	 * group. Any RuntimeException leaves the group's previous now list in place.
	 */
	private void createDuNowList(int group)
	{
		try
		{
			Calendar calendar = Manager.insTimerManager().getCalendarNow();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int wpattern = DuScheduleUtil.changeWPattern(calendar);

			Vector v = getDuSchePList(getSeasonDay(month, day),
				group,year,month,day,wpattern);
			DuScheList.setDuNowList(group, v);
		}
		catch (RuntimeException e) { }
	}

	/**
	 * Priority order: a today list, even an empty one, wins outright. Without one, the first date
	 * record matching the date picks a yearly pattern list, and when that pattern has no list an
	 * empty Vector is used so the weekly list is not consulted. Only when neither gives a list and
	 * a season is known is the weekly list for that season and weekday pattern used. For example,
	 * a date record naming pattern 2 with no yearly list 2 yields an empty list: nothing fires
	 * that day and isDuSchedule reports false.
	 */
	private Vector getDuSchePList(Integer season,
		int group, int year, int month, int day, int wpattern)
	{
		// 1-1//
		Vector v = null;
		Vector yAll = DuScheList.getDuSchePTList(group);
		if (yAll == null)
		{
			// get y-record //
			Vector y
				= DuScheList.getDuScheYList(group);
			if (y != null)
			{
				Enumeration e = y.elements();
				while (e.hasMoreElements())
				{
					DuScheYRecord r = (DuScheYRecord) e.nextElement();
					if (r.sameDate(year, month, day))
					{
						// get yspl //
						v = DuScheList.getDuSchePYList(group, r.getPattern());
						if (v == null)
						{
							v = new Vector(0);
						}
						break;
					}
				}
			}
		}
		else
		{
			v = yAll;
		}

		// 1-2 //
		if (v == null && season != null)
		{
			v = DuScheList.getDuSchePWList(group,
				season.intValue(), wpattern);
		}

		return v;
	}

	//////////////////////////////
	// GUI
	//////////////////////////////

	private void setDuScheduleGUI()
	{
		// Pushes a flag for every group 1 to 50, sending false for groups without data, so groups
		// that lost their data are switched off in the GUI as well.
		boolean data[] = DuScheList.existDuScheList();
		for (int group = 1; group <= 50; group++)
		{
			boolean dusche = false;
			if (data != null && data[group])
			{
				dusche = isDuSchedule(group);
			}
			setDuScheduleGUI(group, dusche);
		}
	}

	private void setDuScheduleGUI(int group)
	{
		boolean b = isDuSchedule(group);
		setDuScheduleGUI(group, b);
	}

	private void setDuScheduleGUI(int group, boolean b)
	{
		Manager.insGUIManager().setDuSchedule(
			group, b);
	}

	// for GUI
	public boolean isDuSchedule(int group)
	{
		// True only while the function flag is on and the group's now list holds at least one
		// entry; null and empty both read as off-schedule.
		if (!FunctionCool)
		{
			return false;
		}

		Vector v = DuScheList.getDuNowList(group);
		if (v == null)
		{
			return false; // OFF-schedule
		}
		if (v.isEmpty())
		{
			return false; // OFF-schedule
		}
		return true;
	}

	/////////////////////////////
	// mainControl
	/////////////////////////////

	public void mainControl(MainControlTime mct)
	{
		// 0 //
		boolean func = FunctionCool;
		// isDuSchedule depends on this flag, so the GUI is refreshed for all groups on the first
		// tick and again whenever the flag flips.
		FunctionCool = Manager.insFunctionControl().isEnabled(31);

		if (!MainInitFlag || FunctionCool != func)
		{
			setDuScheduleGUI();
			MainInitFlag = true;
		}

		// 1 , changeDate //
		Vector[] prevList = null;
		// The previous day's now lists are captured before controlDate rebuilds them, so minutes
		// that still belong to the old date (across midnight) are matched against the old date's
		// schedule. The date handling runs even while the function is off, so files and now lists
		// keep up with the date.
		boolean chengeDate
			= isChangeDate(mct.getNow(), mct.getPrev());
		if (chengeDate)
		{
			prevList = DuScheList.getDuNowList();
			controlDate(mct);
		}

		// 2 //
		if (!FunctionCool)
		{
			return;
		}

		// 3 , changeMinute //
		Vector v = checkControl(mct);
		// A null return means the minute has not moved, so nothing is matched.
		if (v != null)
		{
			controlMinute(mct, v,
				prevList, DuScheList.getDuNowList());
		}
	}

	/**
	 * Compares only year, month and day, so any change in either direction, including a clock set
	 * backwards, counts as a new date.
	 */
	private static boolean isChangeDate(
		Calendar now, Calendar prev)
	{
		int day = now.get(Calendar.DAY_OF_MONTH);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR);

		int _day = prev.get(Calendar.DAY_OF_MONTH);
		int _month = prev.get(Calendar.MONTH) + 1;
		int _year = prev.get(Calendar.YEAR);
		if (day == _day && month == _month && year == _year)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * The steps must run in this order: flag the groups with today lists, clear them in memory,
	 * remove their files, write the new date, then rebuild every now list for the new season and
	 * weekday and push all GUI flags. Today lists therefore last only for the date they were set
	 * on.
	 */
	private void controlDate(MainControlTime Time)
	{
		int year = Time.getYear();
		int month = Time.getMonth();
		int day = Time.getDay();

		// debug //
		int _day = Time.getPrevDay();
		trace("DUS Day:"+_day+"-->"+day);

		// read //
		boolean[] ptlist_exist = existDuSchePTList();

		// clear //
		DuScheList.clearDuSchePTList();
		// remove //
		removeDuSchePTList(ptlist_exist);

		// backup //
		backupDuDate(year, month, day);

		int wpattern = DuScheduleUtil.changeWPattern(Time.getNow());
		Integer _season = getSeasonDay(month, day);
		createDuNowList(_season, year, month, day, wpattern);
		setDuScheduleGUI();
	}


	/**
	 * When the time was not reset, this returns one Calendar for each minute since the previous
	 * tick, oldest first and ending at now, each being Time.getNow() moved back i minutes. The
	 * difference wraps at 60: previous minute 58 and current minute 2 give x = -56 + 60 = 4, so
	 * minutes 59, 0, 1 and 2 are checked. Only minute values are compared, so a gap of a whole
	 * hour looks like no change and longer gaps are taken modulo 60. After a time reset only the
	 * current time is checked.
	 */
	private static Vector checkControl(MainControlTime Time)
	{
		// noChange
		if (!Time.isTimeChange())
		{
			int minute = Time.getMinute();
			int prev = Time.getPrevMinute();
			if (prev == minute)
			{
				return null; // no-control
			}

			// prevChange
			Vector v = new Vector();

			int x = minute - prev;
			if (x < 0)
			{
				x += 60;
			}
			for (int i = x-1; i >= 0; i--)
			{
				// time.now - [x-1 , x-2 , ..., 0]
				Calendar cal = Time.getNow();
				cal.add(Calendar.MINUTE, -i);
				v.addElement(cal);
			}
			return v; // [start, end]
		}
		else
		{
			Vector v = new Vector();
			v.addElement(Time.getNow());
			return v;
		}
	}

	/**
	 * Each minute is matched against today's now lists when it falls on the current date,
	 * otherwise against the lists captured before a rollover. If no rollover happened this tick,
	 * prevList is null and minutes from another date are skipped. For every group 1 to 50 the
	 * first entry matching the minute is applied, so both arrays need at least 51 slots.
	 */
	private void controlMinute(
		MainControlTime Time, Vector v,
		Vector[] prevList, Vector[] nowList)
	{
		// debug //
		trace("DUS Minute:"+Time.getPrevMinute()+"-->"+Time.getMinute());

		// judge
		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			Calendar time = (Calendar) e.nextElement();
			Vector[] list = null;
			boolean sameDate
				= !isChangeDate(Time.getNow(), time);
			if (sameDate)
			{
				list = nowList;
			}
			else
			{
				list = prevList;
			}

			if (list == null)
			{
				continue; // no-change
			}

			for (int i = 1; i <= 50; i++)
			{
				DuSchePRecord p = getDuSchePRecord(time, list[i]);
				if (p != null)
				{
					// runtime //
					setDuSchedule(i, p);
				}
			}
		}
	}

	/**
	 * Returns the first entry whose sameTime accepts the hour (0 to 23) and minute; an element
	 * that throws, such as one of another type, is passed over rather than ending the search.
	 */
	private static DuSchePRecord getDuSchePRecord(
		Calendar time, Vector v)
	{
		if (time == null)
		{
			return null;
		}
		if (v == null)
		{
			return null;
		}

		int hour = time.get(Calendar.HOUR_OF_DAY);
		int minute = time.get(Calendar.MINUTE);

		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			try
			{
				DuSchePRecord p = (DuSchePRecord) e.nextElement();
				if (p.sameTime(hour, minute))
				{
					return p;
				}
			}
			catch (RuntimeException x)
			{
				// nop
			}
		}
		return null; // no-change
	}

	/**
	 * Entries fire when the group has no availability value or the value 1; a value of 0 only
	 * traces. Each field passes through the change helpers below, which turn out-of-range values
	 * into null before the call.
	 */
	private void setDuSchedule(
		int group, DuSchePRecord p)
	{
		Integer scheduleAvail = AvailData.getScheduleAvail(group);
		if (
			scheduleAvail == null ||
			scheduleAvail.intValue() == 1
			)
		{
			trace(" @"+group+"@ ");
			Manager.insFreezerManager().setDuSchedule(
				group,
				changeDriveInfo(p),
				changeMode(p),
				changeSetTemp(p),
				changeSetHumi(p)
			);
		}
		else
		{
			trace(" @"+group+" NOP@ ");
		}
	}

	/////////////////////////////
	// in-active-change
	/////////////////////////////

	private static Integer changeDriveInfo(DuSchePRecord p)
	{
		// Passes 0 and 1 through as new Integer objects; anything else, or a missing value,
		// becomes null.
		Integer x = p.getDriveInfo();
		if (x != null)
		{
			switch (x.intValue())
			{
				case 0:
					return new Integer(0);
				case 1:
					return new Integer(1);
			}
		}
		return null;
	}

	/**
	 * Maps stored mode 0, 1, 2 and 3 to 32, 14, 8 and 13 for the freezer manager; any other value,
	 * or a missing one, becomes null.
	 */
	private static Integer changeMode(DuSchePRecord p)
	{
		Integer x = p.getMode();
		if (x != null)
		{
			switch (x.intValue())
			{
				case 0:
					return new Integer(32);
				case 1:
					return new Integer(14);
				case 2:
					return new Integer(8);
				case 3:
					return new Integer(13);
			}
		}
		return null;
	}

	/**
	 * Passes the value unchanged when it lies in -7999 to 7999 inclusive; 8000, for example,
	 * becomes null.
	 */
	private static Integer changeSetTemp(DuSchePRecord p)
	{
		Integer x = p.getSetTemp();
		if (x != null)
		{
			int i = x.intValue();
			int min = -7999;
			int max = 7999;

			if (i >= min && i <= max)
			{
				return x;
			}
		}
		return null;
	}

	/**
	 * Passes humidity unchanged only within 0 to 100 inclusive, otherwise null.
	 */
	private static Integer changeSetHumi(DuSchePRecord p)
	{
		Integer x = p.getSetHumi();
		if (x != null)
		{
			int i = x.intValue();
			int min = 0;
			int max = 100;

			if (i >= min && i <= max)
			{
				return x;
			}
		}
		return null;
	}

	/////////////////////////////////
	// interface-xmlacceptor
	/////////////////////////////////

	public synchronized void getRequest(XmlObject xml, XmlError error)
	{
		// Root attributes are answered in place by getDuSchedule. Each child is then filled
		// independently, so an error on one child does not stop the rest. The method shares this
		// object's lock with setRequest and the full now-list rebuild.
		if (xml.existAttribute())
		{
			getDuSchedule(xml, error);
		}

		Enumeration e = xml.getChildren();
		while (e.hasMoreElements())
		{
			XmlObject x = (XmlObject) e.nextElement();
			String name = x.getTagName();
			if (DU_W_SEASON_LIST.equals(name))
			{
				getDuWSeasonList(x, error);
			}
			else if (DU_SCHE_P_W_LIST.equals(name))
			{
				getDuSchePWList(x, error);
			}
			else if (DU_SCHE_P_Y_LIST.equals(name))
			{
				getDuSchePYList(x, error);
			}
			else if (DU_SCHE_P_T_LIST.equals(name))
			{
				getDuSchePTList(x, error);
			}
			else if (DU_SCHE_Y_LIST.equals(name))
			{
				getDuScheYList(x, error);
			}
			else
			{
				error.addError(x, name, "0001");
				continue;
			}
		}
	}

	/**
	 * SeasonDay is set to today's season number, or to empty text when no season covers today.
	 * SeasonYear is set to the decimal values for day TOTAL_DAY_MIN through TOTAL_DAY_MAX appended
	 * with no separator; the buffer is sized for one character per day and grows if a value is
	 * longer. Any other attribute gets code 0101 and is left unchanged.
	 */
	private void getDuSchedule(XmlObject xml, XmlError error)
	{
		Enumeration attribute = xml.getAttribute();
		while (attribute.hasMoreElements())
		{
			Attribute a = (Attribute) attribute.nextElement();
			String name = a.getName();

			// get via-attribute //
			if ("SeasonDay".equals(name))
			{
				// season-day //
				String data = "";

				Calendar _cal = Manager.insTimerManager().getCalendarNow();
				int month = _cal.get(Calendar.MONTH) + 1;
				int day = _cal.get(Calendar.DAY_OF_MONTH);
				Integer season_day = getSeasonDay(month, day);
				if (season_day != null)
				{
					data = season_day.toString();
				}
				a.setValue(data);
			}

			// season-year //
			else if ("SeasonYear".equals(name))
			{
				int[] data = getSeasonYear();
				StringBuffer s = new StringBuffer(
					DuWSeasonRecord.TOTAL_DAY_MAX - DuWSeasonRecord.TOTAL_DAY_MIN + 1);
				for (int i = DuWSeasonRecord.TOTAL_DAY_MIN; i <= DuWSeasonRecord.TOTAL_DAY_MAX; i++)
				{
					s.append(data[i]);
				}
				a.setValue(s.toString());
			}

			// unknown-attribute //
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}
	}

	/**
	 * Any root attribute is passed to XmlAcceptorUtil.setUnknownAttribute. The children are then
	 * replaced with the records in slots 1 to 5, in season order, and empty slots add nothing.
	 */
	private void getDuWSeasonList(XmlObject xml, XmlError error)
	{
		// attribute //
		if (xml.existAttribute())
		{
			XmlAcceptorUtil.setUnknownAttribute(xml, error);
		}

		// remove //
		xml.removeAllChildren();

		DuWSeasonRecord[]	work = DuWSeasonList;
		if (work == null)
		{
			return; // no-get //
		}

		// add-child //
		for (int i = 1; i <= 5; i++)
		{
			DuWSeasonRecord w = work[i];
			if (w != null)
			{
				XmlObject x = w.toXmlObject();
				xml.addChildren(x);
			}
		}
	}

	/**
	 * Unknown attributes are reported with 0101 but do not stop the request. Only the first
	 * missing attribute is reported (0102) and only the first invalid one (0201), and on any such
	 * error the children are left as sent. On success the children are replaced by the stored
	 * records tagged DuSchePWRecord, or removed entirely when none are stored.
	 */
	private void getDuSchePWList(XmlObject xml, XmlError error)
	{
		String group = null;
		String season = null;
		String pattern = null;

		// attribute //
		Enumeration attribute = xml.getAttribute();
		while (attribute.hasMoreElements())
		{
			Attribute a = (Attribute) attribute.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else if ("Season".equals(name))
			{
				season = data;
			}
			else if ("Pattern".equals(name))
			{
				pattern = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-lack //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}
		else if (season == null)
		{
			error.addError(xml, "Season", "0102");
			return;
		}
		else if (pattern == null)
		{
			error.addError(xml, "Pattern", "0102");
			return;
		}

		// attribute-error //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}
		Integer _season = DuScheduleUtil.checkSeason(season);
		if (_season == null)
		{
			error.addError(xml, "Season", season, "0201");
			return;
		}
		Integer _pattern = DuScheduleUtil.checkWPattern(pattern);
		if (_pattern == null)
		{
			error.addError(xml, "Pattern", pattern, "0201");
			return;
		}

		// data //
		xml.removeAllChildren();

		Vector v = DuScheList.getDuSchePWList(_group, _season, _pattern);
		if (v != null)
		{
			// add-child //
			Enumeration p = v.elements();
			while (p.hasMoreElements())
			{
				DuSchePRecord w = (DuSchePRecord) p.nextElement();
				xml.addChildren(w.toXmlObject("DuSchePWRecord"));
			}
		}
	}

	/**
	 * Same checks as getDuSchePWList without a season, with the pattern validated by
	 * checkYPattern; records come back tagged DuSchePYRecord.
	 */
	private void getDuSchePYList(XmlObject xml, XmlError error)
	{
		String group = null;
		String pattern = null;

		// attribute //
		Enumeration attribute = xml.getAttribute();
		while (attribute.hasMoreElements())
		{
			Attribute a = (Attribute) attribute.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else if ("Pattern".equals(name))
			{
				pattern = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-less //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}
		else if (pattern == null)
		{
			error.addError(xml, "Pattern", "0102");
			return;
		}

		// attribute-error //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}
		Integer _pattern = DuScheduleUtil.checkYPattern(pattern);
		if (_pattern == null)
		{
			error.addError(xml, "Pattern", pattern, "0201");
			return;
		}

		// data //
		xml.removeAllChildren();

		Vector v = DuScheList.getDuSchePYList(_group, _pattern);
		if (v != null)
		{
			// add-child //
			Enumeration p = v.elements();
			while (p.hasMoreElements())
			{
				DuSchePRecord w = (DuSchePRecord) p.nextElement();
				xml.addChildren(w.toXmlObject("DuSchePYRecord"));
			}
		}
	}

	/**
	 * Answers with the group's now list, which is whatever getDuSchePList chose (today list,
	 * date-selected yearly list or weekly list), with each entry tagged DuSchePTRecord.
	 */
	private void getDuSchePTList(XmlObject xml,
		XmlError error)
	{
		String group = null;

		// attribute //
		Enumeration attribute = xml.getAttribute();
		while (attribute.hasMoreElements())
		{
			Attribute a = (Attribute) attribute.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-less //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}

		// attribute-error //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}

		// data //
		xml.removeAllChildren();

		Vector v = DuScheList.getDuNowList(_group.intValue());
		if (v != null)
		{
			Enumeration p = v.elements();
			while (p.hasMoreElements())
			{
				DuSchePRecord w = (DuSchePRecord) p.nextElement();
				xml.addChildren(w.toXmlObject("DuSchePTRecord"));
			}
		}
	}

	/**
	 * Replaces the children with the group's stored date records; none stored leaves no children.
	 */
	private void getDuScheYList(XmlObject xml, XmlError error)
	{
		String group = null;

		// attribute //
		Enumeration attribute = xml.getAttribute();
		while (attribute.hasMoreElements())
		{
			Attribute a = (Attribute) attribute.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-less //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}

		// attribute-error //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}

		// data //
		xml.removeAllChildren();

		Vector v = DuScheList.getDuScheYList(_group);
		if (v != null)
		{
			Enumeration p = v.elements();
			while (p.hasMoreElements())
			{
				xml.addChildren(((DuScheYRecord) p.nextElement()).toXmlObject());
			}
		}
	}

	/**
	 * Any root attribute is reported as unknown. Each child is applied and stored on its own, so
	 * valid children take effect even when siblings fail.
	 */
	public synchronized void setRequest(XmlObject xml, XmlError error)
	{
		if (xml.existAttribute())
		{
			XmlAcceptorUtil.setUnknownAttribute(xml, error);
		}

		Enumeration e = xml.getChildren();
		while (e.hasMoreElements())
		{
			XmlObject x = (XmlObject) e.nextElement();
			String name = x.getTagName();
			if (DU_W_SEASON_LIST.equals(name))
			{
				setDuWSeasonList(x, error);
			}
			else if (DU_SCHE_P_W_LIST.equals(name))
			{
				setDuSchePWList(x, error);
			}
			else if (DU_SCHE_P_Y_LIST.equals(name))
			{
				setDuSchePYList(x, error);
			}
			else if (DU_SCHE_P_T_LIST.equals(name))
			{
				setDuSchePTList(x, error);
			}
			else if (DU_SCHE_Y_LIST.equals(name))
			{
				setDuScheYList(x, error);
			}
			else
			{
				error.addError(x, name, "0001");
				continue;
			}
		}
	}

	/**
	 * The whole season table is replaced by the valid children; invalid ones are reported and
	 * dropped, and a later child with the same season replaces an earlier one. The season is read
	 * with the same calendar before and after the swap, all now lists and GUI flags are rebuilt
	 * only if it changed, and the new table is written to file last.
	 */
	private void setDuWSeasonList(XmlObject xml, XmlError error)
	{
		// attribute //
		if (xml.existAttribute())
		{
			XmlAcceptorUtil.setUnknownAttribute(xml, error);
		}

		Calendar _cal = Manager.insTimerManager().getCalendarNow();

		int month1 = _cal.get(Calendar.MONTH) + 1;
		int day1 = _cal.get(Calendar.DAY_OF_MONTH);

		Integer season1 = getSeasonDay(month1, day1);

		// set //
		DuWSeasonRecord[]	w = new DuWSeasonRecord[6];

		Enumeration e = xml.getChildren();
		while (e.hasMoreElements())
		{
			DuWSeasonRecord _w = changeDuWSeasonRecord(
				(XmlObject) e.nextElement(), error);
			if (_w != null)
			{
				int day = _w.getSeason();
				w[day] = _w;
			}
		}
		DuWSeasonList = w;

		int month2 = _cal.get(Calendar.MONTH) + 1;
		int day2 = _cal.get(Calendar.DAY_OF_MONTH);
		Integer season2 = getSeasonDay(month2,day2);

		if (!DuScheduleUtil.sameSeason(season1, season2))
		{
			int year2 = _cal.get(Calendar.YEAR);
			int wpat2 = DuScheduleUtil.changeWPattern(_cal);
			createDuNowList(season2,year2,month2,day2,wpat2);

			setDuScheduleGUI(); // all
		}

		// backup //
		backupDuWSeasonList(w);
	}

	/**
	 * Every attribute must be present: the first missing one gives 0102 and null. Values are then
	 * checked in order (Season, StartMonth, StartDay, EndMonth, EndDay) and the first out of range
	 * gives 0201 and null. Unknown attributes only add 0101.
	 */
	private static DuWSeasonRecord changeDuWSeasonRecord(
		XmlObject xml, XmlError error)
	{
		String season = null;
		String startMonth = null;
		String startDay = null;
		String endMonth = null;
		String endDay = null;

		// attribute //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Season".equals(name))
			{
				season = data;
			}
			else if ("StartMonth".equals(name))
			{
				startMonth = data;
			}
			else if ("StartDay".equals(name))
			{
				startDay = data;
			}
			else if ("EndMonth".equals(name))
			{
				endMonth = data;
			}
			else if ("EndDay".equals(name))
			{
				endDay = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-less //
		if (season == null)
		{
			error.addError(xml, "Season", "0102");
			return null;
		}

		else if (startMonth == null)
		{
			error.addError(xml, "StartMonth", "0102");
			return null;
		}
		else if (startDay == null)
		{
			error.addError(xml, "StartDay", "0102");
			return null;
		}

		else if (endMonth == null)
		{
			error.addError(xml, "EndMonth", "0102");
			return null;
		}
		else if (endDay == null)
		{
			error.addError(xml, "EndDay", "0102");
			return null;
		}

		// attribute-range //
		Integer _season = DuScheduleUtil.checkSeason(season);
		if (_season == null)
		{
			error.addError(xml, "Season", season, "0201");
			return null;
		}

		Integer _startMonth = DuWSeasonRecord.checkMonth(startMonth);
		if (_startMonth == null)
		{
			error.addError(xml, "StartMonth", startMonth, "0201");
			return null;
		}
		Integer _startDay = DuWSeasonRecord.checkDay(startDay);
		if (_startDay == null)
		{
			error.addError(xml, "StartDay", startDay, "0201");
			return null;
		}
		Integer _endMonth = DuWSeasonRecord.checkMonth(endMonth);
		if (_endMonth == null)
		{
			error.addError(xml, "EndMonth", endMonth, "0201");
			return null;
		}
		Integer _endDay = DuWSeasonRecord.checkDay(endDay);
		if (_endDay == null)
		{
			error.addError(xml, "EndDay", endDay, "0201");
			return null;
		}

		// work //
		return new DuWSeasonRecord(_season, _startMonth, _startDay, 
			_endMonth, _endDay);
	}

	/**
	 * The stored list is replaced outright; when no child is valid it becomes null, which also
	 * removes the file. The now list and GUI are rebuilt only when this season and weekday pattern
	 * are today's, as in updateDSPWL.
	 */
	private void setDuSchePWList(XmlObject xml, XmlError error)
	{
		String group = null;
		String season = null;
		String pattern = null;

		// attr-slave //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else if ("Season".equals(name))
			{
				season = data;
			}
			else if ("Pattern".equals(name))
			{
				pattern = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attr-master //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}
		else if (season == null)
		{
			error.addError(xml, "Season", "0102");
			return;
		}
		else if (pattern == null)
		{
			error.addError(xml, "Pattern", "0102");
			return;
		}

		//attr-out //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}
		Integer _season = DuScheduleUtil.checkSeason(season);
		if (_season == null)
		{
			error.addError(xml, "Season", season, "0201");
			return;
		}
		Integer _pattern = DuScheduleUtil.checkWPattern(pattern);
		if (_pattern == null)
		{
			error.addError(xml, "Pattern", pattern, "0201");
			return;
		}

		// child //
		Vector v = new Vector();
		Enumeration p = xml.getChildren();
		while (p.hasMoreElements())
		{
			DuSchePRecord w = changeDuSchePRecord(
				(XmlObject) p.nextElement(), error);
			if (w != null)
			{
				v.addElement(w);
			}
		}
		v.trimToSize();

		if (v.isEmpty())
		{
			v = null;
		}
		DuScheList.setDuSchePWList(_group, _season, _pattern, v);

		// backup //
		backupDuSchePWList(_group, _season, _pattern, v);

		Calendar _cal = Manager.insTimerManager().getCalendarNow();
		int month = _cal.get(Calendar.MONTH) + 1;
		int day = _cal.get(Calendar.DAY_OF_MONTH);
		int wpattern = DuScheduleUtil.changeWPattern(_cal);

		Integer _season2 = getSeasonDay(month, day);

		if (_season2 != null && _season2.intValue() == _season.intValue()
			&& wpattern == _pattern.intValue())
		{
			createDuNowList(_group);
			setDuScheduleGUI(_group);
		}
	}

	/**
	 * As with setDuSchePWList, an empty result is stored as null and removes the file. The now
	 * list is always rebuilt, because any date record may point at this pattern.
	 */
	private void setDuSchePYList(XmlObject xml, XmlError error)
	{
		String group = null;
		String pattern = null;

		// attr-slave //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else if ("Pattern".equals(name))
			{
				pattern = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attr-master //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}
		else if (pattern == null)
		{
			error.addError(xml, "Pattern", "0102");
			return;
		}

		//attr-out //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}
		Integer _pattern = DuScheduleUtil.checkYPattern(pattern);
		if (_pattern == null)
		{
			error.addError(xml, "Pattern", pattern, "0201");
			return;
		}

		// child //
		Vector v = new Vector();
		Enumeration p = xml.getChildren();
		while (p.hasMoreElements())
		{
			DuSchePRecord w = changeDuSchePRecord(
				(XmlObject) p.nextElement(), error);
			if (w != null)
			{
				v.addElement(w);
			}
		}
		v.trimToSize();

		if (v.isEmpty())
		{
			v = null;
		}
		DuScheList.setDuSchePYList(_group, _pattern, v);

		// backup //
		backupDuSchePYList(_group, _pattern, v);

		createDuNowList(_group);
		setDuScheduleGUI(_group);
	}

	/**
	 * A null today list is never stored from here: a tag with no valid children stores an empty
	 * list, which silences every other schedule for the group until the date changes.
	 */
	private void setDuSchePTList(XmlObject xml, XmlError error)
	{
		String group = null;

		// attr-slave //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attr-master //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}

		// attr-out //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}

		// child //
		Vector v = new Vector();
		Enumeration p = xml.getChildren();
		while (p.hasMoreElements())
		{
			DuSchePRecord w = changeDuSchePRecord((XmlObject) p.nextElement(), error);
			if (w != null)
			{
				v.addElement(w);
			}
		}
		v.trimToSize();
		// an empty list is kept (not null) so it overrides the other schedules
		DuScheList.setDuSchePTList(_group, v);

		// backup //
		backupDuSchePTList(_group, v);

		createDuNowList(_group);
		setDuScheduleGUI(_group);
	}

	/**
	 * All six attributes are required (the first missing one gives 0102). Range failures report
	 * 0201 for Hour, Minute, SetTemp and SetHumi, and 0202 for DriveInfo and Mode; each failure
	 * returns null, so the caller just skips the record.
	 */
	private static DuSchePRecord changeDuSchePRecord(
		XmlObject xml, XmlError error)
	{
		String hour = null;
		String minute = null;
		String driveInfo = null;
		String mode = null;
		String setTemp = null;
		String setHumi = null;

		// attribute //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Hour".equals(name))
			{
				hour = data;
			}
			else if ("Minute".equals(name))
			{
				minute = data;
			}
			else if ("DriveInfo".equals(name))
			{
				driveInfo = data;
			}
			else if ("Mode".equals(name))
			{
				mode = data;
			}
			else if ("SetTemp".equals(name))
			{
				setTemp = data;
			}
			else if ("SetHumi".equals(name))
			{
				setHumi = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attribute-less //
		if (hour == null)
		{
			error.addError(xml, "Hour", "0102");
			return null;
		}
		else if (minute == null)
		{
			error.addError(xml, "Minute", "0102");
			return null;
		}
		else if (driveInfo == null)
		{
			error.addError(xml, "DriveInfo", "0102");
			return null;
		}
		else if (mode == null)
		{
			error.addError(xml, "Mode", "0102");
			return null;
		}
		else if (setTemp == null)
		{
			error.addError(xml, "SetTemp", "0102");
			return null;
		}
		else if (setHumi == null)
		{
			error.addError(xml, "SetHumi", "0102");
			return null;
		}

		Integer h = DuSchePRecord.checkHour(hour);
		if (h == null)
		{
			error.addError(xml, "Hour", hour, "0201");
			return null;
		}
		Integer m = DuSchePRecord.checkMinute(minute);
		if (m == null)
		{
			error.addError(xml, "Minute", minute, "0201");
			return null;
		}
		Integer d = DuSchePRecord.checkDriveInfo(driveInfo);
		if (d == null)
		{
			error.addError(xml, "DriveInfo", driveInfo, "0202");
			return null;
		}
		Integer x = DuSchePRecord.checkMode(mode);
		if (x == null)
		{
			error.addError(xml, "Mode", mode, "0202");
			return null;
		}
		Integer t = DuSchePRecord.checkSetTemp(setTemp);
		if (t == null)
		{
			error.addError(xml, "SetTemp", setTemp, "0201");
			return null;
		}
		Integer u = DuSchePRecord.checkSetHumi(setHumi);
		if (u == null)
		{
			error.addError(xml, "SetHumi", setHumi, "0201");
			return null;
		}

		// work-record//
		return DuSchePRecord.getDuSchePRecord(
			h.intValue(), m.intValue(), d.intValue(),
			x.intValue(), t.intValue(), u.intValue());
	}

	/**
	 * An empty result is stored as null and removes the file. The now list is always rebuilt,
	 * because a date record for today changes which list applies.
	 */
	private void setDuScheYList(XmlObject xml, XmlError error)
	{
		String group = null;

		// attr-slave //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Group".equals(name))
			{
				group = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attr-master //
		if (group == null)
		{
			error.addError(xml, "Group", "0102");
			return;
		}

		// attr-out //
		Integer _group = GroupUtil.checkGroup(group);
		if (_group == null)
		{
			error.addError(xml, "Group", group, "0201");
			return;
		}

		// child //
		Vector v = new Vector();
		Enumeration p = xml.getChildren();
		while (p.hasMoreElements())
		{
			DuScheYRecord y = changeDuScheYRecord(
				(XmlObject) p.nextElement(), error);
			if (y != null)
			{
				v.addElement(y);
			}
		}
		v.trimToSize();
		if (v.isEmpty())
		{
			v = null;
		}
		DuScheList.setDuScheYList(_group, v);

		// backup //
		backupDuScheYList(_group, v);

		createDuNowList(_group);
		setDuScheduleGUI(_group);
	}

	/**
	 * Year, Month, Day and Pattern are all required; the first missing one gives 0102, and the
	 * first value rejected by the DuScheYRecord checks gives 0201. Both return null, so the caller
	 * skips the record.
	 */
	private static DuScheYRecord changeDuScheYRecord(
		XmlObject xml, XmlError error)
	{
		String year = null;
		String month = null;
		String day = null;
		String pattern = null;

		// attr //
		Enumeration e = xml.getAttribute();
		while (e.hasMoreElements())
		{
			Attribute a = (Attribute) e.nextElement();
			String name = a.getName();
			String data = a.getValue();
			if ("Year".equals(name))
			{
				year = data;
			}
			else if ("Month".equals(name))
			{
				month = data;
			}
			else if ("Day".equals(name))
			{
				day = data;
			}
			else if ("Pattern".equals(name))
			{
				pattern = data;
			}
			else
			{
				error.addError(xml, name, "0101");
				continue;
			}
		}

		// attr-lack //
		if (year == null)
		{
			error.addError(xml, "Year", "0102");
			return null;
		}
		else if (month == null)
		{
			error.addError(xml, "Month", "0102");
			return null;
		}
		else if (day == null)
		{
			error.addError(xml, "Day", "0102");
			return null;
		}
		else if (pattern == null)
		{
			error.addError(xml, "Pattern", "0102");
			return null;
		}

		// attr-out //
		Integer _year = DuScheYRecord.checkYear(year);
		if (_year == null)
		{
			error.addError(xml, "Year", year, "0201");
			return null;
		}
		Integer _month = DuScheYRecord.checkMonth(month);
		if (_month == null)
		{
			error.addError(xml, "Month", month, "0201");
			return null;
		}
		Integer _day = DuScheYRecord.checkDay(day);
		if (_day == null)
		{
			error.addError(xml, "Day", day, "0201");
			return null;
		}
		Integer _pattern = DuScheYRecord.checkPattern(pattern);
		if (_pattern == null)
		{
			error.addError(xml, "Pattern", pattern, "0201");
			return null;
		}

		// work //
		return new DuScheYRecord(
			_year, _month, _day, _pattern);
	}
}
