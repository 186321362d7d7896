package belvinor.ecocute.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ecocute.database.tschedule.HpTempPatternRecord;
import belvinor.ecocute.database.tschedule.HpTempScheduleAvail;
import belvinor.ecocute.database.tschedule.HpTempScheduleData;
import belvinor.ecocute.database.tschedule.HpTempYearlyRecord;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.ScheduleOthers;
import belvinor.openduet.database.ScheduleTable;
import belvinor.openduet.database.ScheduleUtil;
import belvinor.openduet.database.SeasonReqData;
import belvinor.openduet.database.WSeasonRecord;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class HpTempSchedule
	extends OpenDuet
	implements ScheduleTable, HpTable, ScheduleOthers
{
	private static final String HP_TEMP_SCHEDULE_NAME = "HpTempSchedule";
	
	//Table names
	private static final String HP_TEMP_W_PATTERN_LIST = "HpTempWPatternList";
	private static final String HP_TEMP_Y_PATTERN_LIST = "HpTempYPatternList";
	private static final String HP_TEMP_T_PATTERN_LIST = "HpTempTPatternList";
	private static final String HP_TEMP_YEARLY_LIST	   = "HpTempYearlyList";
	private static final byte[] EMPTY_MARK = new byte[1];	//Written for an empty T pattern list

	//Variables
	private HpTempScheduleData 	HpTempList;
	private HpTempScheduleAvail AvailData;
	private WSeasonRecord[]	    WSeasonList;
	private int					SeasonType;
	private SeasonReqData	    SeasonReq;
	private boolean 			FunctionEcocute;
	private boolean 			MainInitFlag;

	//Initialize
	private HpTempSchedule()
	{		
		TagName = HP_TEMP_SCHEDULE_NAME;
		
		HpTempList 		= new HpTempScheduleData();
		AvailData  		= new HpTempScheduleAvail();
		WSeasonList 	= new WSeasonRecord[6];
		SeasonType		= 1;
		SeasonReq  		= null;
		FunctionEcocute 	= false;
		MainInitFlag 	= false;
	}
	
	//Initialize
	public HpTempSchedule(XmlDeliverer xmlDeliverer)
	{
		this();
		Manager = xmlDeliverer;
	}
	
	//Debug
	private static void trace(String traceString)
	{
		System.out.println(traceString);
	}
	
	//Returns flags of the system numbers that have a folder under the given root.
	private boolean[] existFolder(String path)
	{
		boolean[] zExistSystemNo;
		try
		{
			// Directory access
			String    diDirectory   = HpTempScheduleUtil.createHpTempFolder(path);
			FileDirAccess fileSystemDiFileDirAccess = new FileDirAccess(diDirectory);
			
			// Read the directory listing
			Manager.InsFileManager.getRequest(fileSystemDiFileDirAccess);
			
			// Obtain the file names
			String[] fileSystemNosStringSystem = fileSystemDiFileDirAccess.getFileNameA();
			// Obtain the directory flags
			boolean[] isSystemNoDirectory      = fileSystemDiFileDirAccess.getDirectoryA();
			
			// A listing without names or directory flags is treated the same as finding no system
			// folders.
			if(fileSystemNosStringSystem == null || isSystemNoDirectory == null) return null;
			zExistSystemNo = null;
			for(int i = 0; i < fileSystemNosStringSystem.length; ++i)
			{
				try
				{
					// if this file is SystemNo directory...
					if(isSystemNoDirectory[i])
					{
						// Create the flag array on first use
						if(zExistSystemNo == null) zExistSystemNo = new boolean [25];
						
						// Names that are not a valid system number give null and are skipped. A
						// failure on a single entry is swallowed, so the rest of the scan still
						// goes ahead.
						Integer structSystemNo = HpUtil.checkSystemNo(fileSystemNosStringSystem[i]);
						if(structSystemNo != null)
						{
							// Mark the system number as present
							zExistSystemNo[structSystemNo.intValue()] = true;
						}
					}
				}
				catch(RuntimeException e) { ; }
			}
			return zExistSystemNo;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Called at resume.
	//Stores the season settings and restores the schedule data from the files.
	public void resumeOthers(WSeasonRecord[] wSeasonList, int seasonType, SeasonReqData seasonReq)
	{
		WSeasonList = wSeasonList;
		SeasonType  = seasonType;
		SeasonReq   = seasonReq;
		
		//System numbers that have a data folder
		boolean[] zExistSystemNo = existFolder("/mnt/iffs/data/");
		
		//Current date
		Calendar startUpCalendar = Manager.InsTimerManager.getCalendarNow();
		int 	 startUpYear     = startUpCalendar.get(Calendar.YEAR);
		int 	 startUpMonth    = startUpCalendar.get(Calendar.MONTH)+1;
		int 	 startUpDay      = startUpCalendar.get(Calendar.DAY_OF_MONTH);
		int      wPattern        = ScheduleUtil.changeWPattern(startUpCalendar);
		boolean  no_t_record     = true;
		//Read the stored date
		int[]     hptDate = resumeHpTempDate();
		if(hptDate != null && hptDate.length == 3)
		{
			int     dateYear  = hptDate[0];
			int     dateMonth = hptDate[1];
			int     dateDay   = hptDate[2];
			trace("hts sfn_date read:"+dateYear +"/"+ dateMonth +"/"+ dateDay);
			//The stored date is not today: the T pattern lists are outdated.
			if(startUpDay != dateDay || startUpMonth != dateMonth || startUpYear != dateYear)
			{
				clearHpTempTPatternList(zExistSystemNo);
				backupHpTempDate(startUpYear, startUpMonth, startUpDay);
				// The files have already been removed above, so skipping the T read avoids
				// restoring lists that are no longer valid.
				no_t_record = false;
			}
		}
		else
		{
			//No stored date: store today.
			backupHpTempDate(startUpYear, startUpMonth, startUpDay);
		}
		if(zExistSystemNo != null)
		{
			for(int i = 1; i <= 24; ++i)
			{
				//Restore the lists of this system
				if(zExistSystemNo[i] == true)
					resumeHpTempList(i, no_t_record);
			}
		}
		//The schedule available flags are kept under the log folder.
		zExistSystemNo = existFolder("/mnt/iffs/log/");
		//Obtain effective / invalid flag
		if(zExistSystemNo != null)
		{
			for(int i = 1; i <= 24; ++i)
			{
				if(zExistSystemNo[i] == true)
				{
					Integer storageScheduleAvail = resumeScheduleAvail(i);
					AvailData.setScheduleAvail(i, storageScheduleAvail);
				}
			}
		}
		//Create the now lists for today.
		Integer season = getSeason(startUpMonth, startUpDay);
		// The now lists are built only after every list and flag has been restored, because they
		// are derived from them.
		createHpTempNowList(season, startUpYear, startUpMonth, startUpDay, wPattern);
	}
	
	//Restores all lists of one system from the files.
	//The T pattern list is restored only if it is still valid.
	private void resumeHpTempList(int systemNo, boolean resumeTPattern)
	{
		// The restore covers all 5 seasons by 7 weekly patterns, then 5 yearly patterns and the
		// yearly list. The T list is restored last, and only when it is still valid.
		for(int season = 1; season <= 5; ++season)
		{
			for(int wPattern = 1; wPattern <= 7; ++wPattern)
			{
				Vector storageStyleHpHptData = resumeHpTempWPatternList(systemNo, season, wPattern);
				HpTempList.setHpTempWPatternList(systemNo, season, wPattern, storageStyleHpHptData);
			}
		}
		for(int pattern = 1; pattern <= 5; ++pattern)
		{
			Vector storageStyleHpHptData = resumeHpTempYPatternList(systemNo, pattern);
			HpTempList.setHpTempYPatternList(systemNo, pattern, storageStyleHpHptData);
		}
		Vector storageStyleHpHpyData = resumeHpTempYearlyList(systemNo);
		HpTempList.setHpTempYearlyList(systemNo, storageStyleHpHpyData);
		if(resumeTPattern)
		{
			Vector tPatternData = resumeHpTempTPatternList(systemNo);
			HpTempList.setHpTempTPatternList(systemNo, tPatternData);
		}
	}
	
	//Reloads all lists of one system from the files.
	public void updateHTL(int systemNo)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) return;
		//Delete data
		HpTempList.clearHpTempList(systemNo);
		//Read all HTL
		resumeHpTempList(systemNo, true);
		//It generates a Now List from reproduced patterns.
		createHpTempNowList(systemNo);
		//GUI display
		setHpTempScheduleGUI(systemNo);
	}
	
	//Called when the season list changes.
	//Recreates the now lists if today's season changed.
	public synchronized void setWSeasonList(WSeasonRecord[] wSeasonList)
	{
		Calendar startUpCalendar = Manager.InsTimerManager.getCalendarNow();
		int 	 startUpMonth    = startUpCalendar.get(Calendar.MONTH)+1;
		int 	 startUpDay      = startUpCalendar.get(Calendar.DAY_OF_MONTH);
		//Season before the change
		Integer  befSeason       = getSeason(startUpMonth, startUpDay);
		WSeasonList = wSeasonList;
		//Season after the change
		Integer  aftSeason       = getSeason(startUpMonth, startUpDay);
		if(ScheduleUtil.sameSeason(befSeason, aftSeason) == false)
		{
			createHpTempNowList(aftSeason, 
					                startUpCalendar.get(Calendar.YEAR), 
								    startUpMonth, 
								    startUpDay,
							        ScheduleUtil.changeWPattern(startUpCalendar));
			//And created a Now List, GUI display.
			setHpTempScheduleGUI();
		}
	}
	
	//It is called in the case of changing the season mode.
	public synchronized void setSeasonType(int seasonType)
	{
		//Change the object value.
		int befSeaType = SeasonType;
		SeasonType = seasonType;
		// Setting the same type again leaves the now lists and the GUI untouched.
		if(befSeaType != SeasonType)
		{
			//Regenerate the Now List.
			Calendar startUpCalendar = Manager.InsTimerManager.getCalendarNow();
			int year       = startUpCalendar.get(Calendar.YEAR);
			int month      = startUpCalendar.get(Calendar.MONTH)+1;
			int day        = startUpCalendar.get(Calendar.DATE);
			int wPattern   = ScheduleUtil.changeWPattern(startUpCalendar);
			createHpTempNowList(getSeason(month ,day), year, month, day, wPattern);
			//GUI display
			setHpTempScheduleGUI();
		}
	}
	
	//It is called when the season request changes.
	public synchronized void setSeasonReq(SeasonReqData seasonReq)
	{		
		//Change the object value.
		SeasonReqData befSeaReq = SeasonReq;
		SeasonReq = seasonReq;
		
		if(ScheduleUtil.sameSeasonReq(befSeaReq, SeasonReq) == false)
		{
			//Regenerate the Now List.
			Calendar startUpCalendar = Manager.InsTimerManager.getCalendarNow();
			int year       = startUpCalendar.get(Calendar.YEAR);
			int month      = startUpCalendar.get(Calendar.MONTH)+1;
			int day        = startUpCalendar.get(Calendar.DATE);
			int wPattern   = ScheduleUtil.changeWPattern(startUpCalendar);
			createHpTempNowList(getSeason(month ,day), year, month, day, wPattern);
			//GUI display
			setHpTempScheduleGUI();
		}
	}
	
	//*****hpt-temp weekly pattern list*****
	//Reads the weekly pattern list of one system, season and pattern.
	private Vector resumeHpTempWPatternList(int systemNo, int season, int wPattern)
	{
		try
		{
			// File of the list
			String    fileDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileName      = HpTempScheduleUtil.createHTWPLFileName(systemNo, season, wPattern);
			FileReadAccess fileHpTempWPatternRecord = new FileReadAccess(fileDirectory, fileName);
			
			// Read the file
			Manager.InsFileManager.getRequest(fileHpTempWPatternRecord);
			byte[] hpTempWPatternData = fileHpTempWPatternRecord.getData();
			
			// Decode the records
			if(hpTempWPatternData != null)
			{
				Vector              storageStyleHpHptData;
				HpTempPatternRecord storageStyleRecord;
				storageStyleHpHptData = new Vector();
				
				ByteArrayInputStream hpHptData = new ByteArrayInputStream(hpTempWPatternData);
				
				while(hpHptData.available() > 0)
				{
					// One record that fails to decode discards the whole file's list, not just
					// that record.
					if((storageStyleRecord = HpTempPatternRecord.getHpTempPatternRecord(hpHptData)) == null) 
						return null;
					storageStyleHpHptData.addElement(storageStyleRecord);
				}
				storageStyleHpHptData.trimToSize();
				// An empty file decodes to null, the same as a missing file, so "no list" has a
				// single representation.
				if(storageStyleHpHptData.isEmpty()) storageStyleHpHptData = null;
				return storageStyleHpHptData;
			}
			else return null;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reloads one weekly pattern list from the file.
	public void updateHTWPL(int systemNo, int season, int wPattern)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) 	return;
		if(checkSeason(season) == false)				return;
		if(checkWPattern(wPattern) == false)			return;
		
		//Read
		Vector storageStyleHpHptData = resumeHpTempWPatternList(systemNo, season, wPattern);
		
		//Configuration data is also stored
		HpTempList.setHpTempWPatternList(systemNo, season, wPattern, storageStyleHpHptData);
		
		//In the case of the current configuration data is reflected, GUI display.
		Calendar resumeCalendar	 = Manager.InsTimerManager.getCalendarNow();
		int      month           = resumeCalendar.get(Calendar.MONTH)+1;
		int      day			     = resumeCalendar.get(Calendar.DATE);
		int      wPattern_        = ScheduleUtil.changeWPattern(resumeCalendar);
		Integer  nowSeason		 = getSeason(month, day);
		if(nowSeason != null) 
		{
			if(nowSeason.intValue() == season && wPattern_ == wPattern) 
			{
				//Generated in the Now List
				createHpTempNowList(systemNo);
				//GUI display
				setHpTempScheduleGUI(systemNo);
			}
		}
		else return;
	}
	
	//Hpt-Temp-Y-Pattern-List
	private Vector resumeHpTempYPatternList(int systemNo, int pattern)
	{
		try
		{
			// File of the list
			String    fileDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileName      = HpTempScheduleUtil.createHTYPLFileName(systemNo, pattern);
			FileReadAccess fileHpTempYPatternRecord = new FileReadAccess(fileDirectory, fileName);
			
			// Read the file
			Manager.InsFileManager.getRequest(fileHpTempYPatternRecord);
			byte[] hpTempYPatternData = fileHpTempYPatternRecord.getData();
			
			// Decode the records
			if(hpTempYPatternData != null)
			{
				Vector storageStyleHpHptData = new Vector();	//Hp Schedule Data
				HpTempPatternRecord	storageStyleRecord;
				ByteArrayInputStream hpHptData = new ByteArrayInputStream(hpTempYPatternData);
				
				while(hpHptData.available() > 0)
				{
					if((storageStyleRecord = HpTempPatternRecord.getHpTempPatternRecord(hpHptData)) == null) 
						return null;
					storageStyleHpHptData.addElement(storageStyleRecord);
				}
				storageStyleHpHptData.trimToSize();
				if(storageStyleHpHptData.isEmpty()) storageStyleHpHptData = null;
				return storageStyleHpHptData;
			}
			else return null;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reloads one yearly pattern list from the file.
	public void updateHTYPL(int systemNo, int pattern)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) return;
		if(checkYPattern(pattern) == false)         return;
		//Reading
		Vector storageStyleHpHptData = resumeHpTempYPatternList(systemNo, pattern);
		//Configuration data is also stored
		HpTempList.setHpTempYPatternList(systemNo, pattern, storageStyleHpHptData);
		//Generate a Now List from current setup data
		createHpTempNowList(systemNo);
		//GUI display
		setHpTempScheduleGUI(systemNo);
	}
	
	//Hpt-Temp-T-Pattern-List
	private Vector resumeHpTempTPatternList(int systemNo)
	{
		try
		{
			// File of the list
			String    fileDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileName      = HpTempScheduleUtil.createHTTPLFileName(systemNo);
			FileReadAccess fileHpTempTPatternRecord = new FileReadAccess(fileDirectory, fileName);
			
			// Read the file
			Manager.InsFileManager.getRequest(fileHpTempTPatternRecord);
			byte[] hpTempTPatternData = fileHpTempTPatternRecord.getData();
			
			// Decode the records
			if(hpTempTPatternData != null)
			{
				Vector storageStyleHpHptData             = new Vector();	//Hp Schedule Data
				HpTempPatternRecord	storageStyleRecord;
				
				ByteArrayInputStream hpHptData = new ByteArrayInputStream(hpTempTPatternData);
				
				//A file holding only the empty mark stands for an empty list
				if(hpHptData.available() == EMPTY_MARK.length) 
				{
				}
				else
				{
					while(hpHptData.available() > 0)
					{
						if((storageStyleRecord = HpTempPatternRecord.getHpTempPatternRecord(hpHptData)) == null) 
							return null;
						storageStyleHpHptData.addElement(storageStyleRecord);
					}
				}
				storageStyleHpHptData.trimToSize();
				// Unlike the other lists, an empty T list is not turned into null, because empty
				// and absent mean different things here.
				return storageStyleHpHptData;
			}
			else return null;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reloads the T pattern list of one system from the file.
	public void updateHTTPL(int systemNo)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) return;
		
		//Read
		Vector storageStyleHpHptData = resumeHpTempTPatternList(systemNo);
		
		//Configuration data is also stored
		HpTempList.setHpTempTPatternList(systemNo, storageStyleHpHptData);
		
		//Generate a Now List from current setup data
		createHpTempNowList(systemNo);
		
		//GUI display
		setHpTempScheduleGUI(systemNo);	
	}
	
	//*****hpt-temp date*****
	//Reads the stored date: year (2 bytes), month, day
	private int[] resumeHpTempDate()
	{
		try
		{
			// File of the date
			String    fileDirectory     = HpTempScheduleUtil.createHpTempFolder();
			String    fileName          = HpTempScheduleUtil.createDATEFileName();
			FileReadAccess fileHpTempDateRecord = new FileReadAccess(fileDirectory, fileName);
			
			// Read the file
			Manager.InsFileManager.getRequest(fileHpTempDateRecord);
			byte[] hpTempDateData = fileHpTempDateRecord.getData();
			
			// The date file must be exactly 4 bytes: year as big-endian 16 bits, then month, then
			// day. Example: 0x07 0xE8 0x03 0x0F reads as 2024/3/15.
			if(hpTempDateData == null || hpTempDateData.length != 4) return null;
			
			//Hp temp date
			int[] sfn_date = new int[3];
			sfn_date[0] = 0;
			// Masking undoes the sign extension of the bytes, so years above 127 per byte decode
			// correctly.
			sfn_date[0] |= ((hpTempDateData[0]<<8) & 0xff00);
			sfn_date[0] |= ((hpTempDateData[1]<<0) & 0xff);
			sfn_date[1] = (hpTempDateData[2] & 0xff);
			sfn_date[2] = (hpTempDateData[3] & 0xff);
			
			return sfn_date;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reads the yearly list of one system.
	private Vector resumeHpTempYearlyList(int systemNo)
	{
		try
		{
			// File of the list
			String    fileDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileName      = HpTempScheduleUtil.createHTYLFileName(systemNo);
			FileReadAccess fileHpTempYearlyRecord = new FileReadAccess(fileDirectory, fileName);
			
			// Read the file
			Manager.InsFileManager.getRequest(fileHpTempYearlyRecord);
			byte[] hpTempYearlyData = fileHpTempYearlyRecord.getData();
			
			if(hpTempYearlyData != null)
			{
				Vector storageStyleHpHpyData             = new Vector();	//Hp Schedule Data
				HpTempYearlyRecord	storageStyleRecord;
				ByteArrayInputStream hpHpyData           = new ByteArrayInputStream(hpTempYearlyData);
				
				while(hpHpyData.available() > 0)
				{
					if((storageStyleRecord = HpTempYearlyRecord.getHpTempYearlyRecord(hpHpyData)) == null) 
						return null;
			        storageStyleHpHpyData.addElement(storageStyleRecord);
				}
				storageStyleHpHpyData.trimToSize();
		        if(storageStyleHpHpyData.isEmpty()) storageStyleHpHpyData = null;
				return storageStyleHpHpyData;
			}
			else return null;
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reloads the yearly list of one system from the file.
	public void updateHTYL(int systemNo)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) return;
		
		//Read
		Vector storageStyleHpHpyData = resumeHpTempYearlyList(systemNo);
		
		//Configuration data is also stored
		HpTempList.setHpTempYearlyList(systemNo, storageStyleHpHpyData);
		
		//Generated in the Now List
		createHpTempNowList(systemNo);
		
		//GUI display
		setHpTempScheduleGUI(systemNo);
	}
	
	//*****hpt-temp schedule available*****
	private Integer resumeScheduleAvail(int systemNo)
	{
		try
		{
			// File of the flag
			String    fileDirectory         = HpTempScheduleUtil.createHpTempFolder("/mnt/iffs/log/", systemNo);
			String    fileName              = HpTempScheduleUtil.createSAFileName(systemNo);
			FileReadAccess fileSystemAvailRecord = new FileReadAccess(fileDirectory, fileName);
			// Read the file
			Manager.InsFileManager.getRequest(fileSystemAvailRecord);
			byte[] systemAvailData = fileSystemAvailRecord.getData();
			
			if(systemAvailData == null) return null;
			
			// Only the first byte is used. Values other than 0 or 1 are treated as no flag, and a
			// null flag counts as enabled.
			int unsignedValue = (systemAvailData[0] & 0xff);
			if(checkScheduleAvail(unsignedValue) == false) return null;
			return new Integer(unsignedValue);
		}
		catch(RuntimeException e) { return null; }
	}
	
	//Reloads the schedule available flag of one system from the file.
	public void updateSA(int systemNo)
	{
		//Out of range
		if(HpUtil.checkSystemNo(systemNo) == false) return;
		
		//Reading
		Integer storageScheduleAvail = resumeScheduleAvail(systemNo);
		//Store it
		AvailData.setScheduleAvail(systemNo, storageScheduleAvail);
	}
	
	//The backup of data of HpTempWPatternList
	private void backupHpTempWPatternList(int systemNo, int season, int wPattern, Vector storageStyleHpHptData)
	{
		try
		{
	        //Serialize the records
	        ByteArrayOutputStream buf0 = new ByteArrayOutputStream();
	        if(storageStyleHpHptData != null)
		        for(Enumeration e = storageStyleHpHptData.elements(); e.hasMoreElements();)
			    {
		        	byte[] recStyle = ((HpTempPatternRecord)e.nextElement()).getStorageStyle();
					buf0.write(recStyle, 0, recStyle.length);
			    }
	        //Target file
			String    fileBUDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileBUName      = HpTempScheduleUtil.createHTWPLFileName(systemNo, season, wPattern);
			
			// An empty list removes the file
			byte[] buf1 = buf0.toByteArray();
			// Writing an empty list removes the file instead of writing zero bytes, so a later
			// resume reads it back as null.
			if(buf1.length == 0)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileBUDirectory, fileBUName));
			}
			else
			{
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, buf1));
			}
		}
		catch(RuntimeException e) { ; }
	}
	
	//The backup of data of HpTempYPatternList
	private void backupHpTempYPatternList(int systemNo, int pattern, Vector storageStyleHpHptData)
	{
		try
		{
			//Serialize the records
			ByteArrayOutputStream buf0 = new ByteArrayOutputStream();
			if(storageStyleHpHptData != null)
				for(Enumeration e = storageStyleHpHptData.elements(); e.hasMoreElements();)
		        {
					byte[] recStyle = ((HpTempPatternRecord)e.nextElement()).getStorageStyle();
					buf0.write(recStyle, 0, recStyle.length);
		        }
			//Target file
			String    fileBUDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileBUName      = HpTempScheduleUtil.createHTYPLFileName(systemNo, pattern);
			
			// An empty list removes the file
			byte[] buf1 = buf0.toByteArray();
			if(buf1.length == 0)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileBUDirectory, fileBUName));
			}
			else
			{
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, buf1));
			}
		}
		catch(RuntimeException e) { ; }
	}
	
	//The backup of data of HpTempTPatternList
	private void backupHpTempTPatternList(int systemNo, Vector storageStyleHpHptData)
	{
		try
		{
			//Serialize the records
			ByteArrayOutputStream buf0 = new ByteArrayOutputStream();
			// A null list writes nothing and removes the file; an empty list writes the one-byte
			// mark. Example: null leads to the file being removed, while an empty Vector leads to
			// a 1-byte file that reads back as an empty list.
			if(storageStyleHpHptData != null)
				//An empty list is written as the empty mark
				if(storageStyleHpHptData.isEmpty() == false)
				{
					for(Enumeration e = storageStyleHpHptData.elements(); e.hasMoreElements();)
					{
						byte[] recStyle = ((HpTempPatternRecord)e.nextElement()).getStorageStyle();
						buf0.write(recStyle, 0, recStyle.length);
					}
				}
				else
				{
					buf0.write(EMPTY_MARK, 0, EMPTY_MARK.length);
				}
			
			//Target file
			String    fileBUDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileBUName      = HpTempScheduleUtil.createHTTPLFileName(systemNo);
			
			// No list removes the file
			byte[] buf1 = buf0.toByteArray();
			if(buf1.length == 0)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileBUDirectory, fileBUName));
			}
			else
			{
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, buf1));
			}
		}
		catch(RuntimeException e) { ; }
	}

	//Flags of the systems that hold a T pattern list
	private boolean[] existHpTempTPatternList()
	{
		// Entries are indexed by system number 1..24. The result is null when no system holds a T
		// list, including an empty one.
		boolean[] existList= null;
		for(int i = 1; i <= 24; ++i)
		{
			Vector HpTempTPatternList = HpTempList.getHpTempTPatternList(i);
			if(HpTempTPatternList != null)
			{ 
				if(existList == null) existList = new boolean[25];
				existList[i] = true;
			}
		}
		return existList;
	}
	
	//Removes the T pattern list files of the flagged systems.
	private void clearHpTempTPatternList(boolean[] zExistSystemNo)
	{		
		try
		{
			// A null array means no flagged systems, so nothing is removed.
			if(zExistSystemNo == null)  return;
			for(int i = 1; i <= 24; ++i)
			{
				if(zExistSystemNo[i] == true)
				{
					String    fileTableBUDirectory = HpTempScheduleUtil.createHpTempFolder(i);
					String    fileTableBUName      = HpTempScheduleUtil.createHTTPLFileName(i);
					Manager.InsFileManager.setRequest(new FileRemoveAccess(fileTableBUDirectory, fileTableBUName));
				}
			}
		}
		catch(RuntimeException e) { ; }
	}

	//The backup of date information
	private void backupHpTempDate(int year, int month, int day)
	{
		try
		{
			//Year (2 bytes), month, day
			trace("hts sfn_date write:"+ year +"/" +month+ "/"+day);
			byte[] bufYEAR = new byte[4];
			// Only the low 16 bits of the year are stored, and month and day take one byte each.
			// This matches the 4-byte layout read by resumeHpTempDate.
			bufYEAR[0] = (byte)((year & 0xff00) >>> 8);
			bufYEAR[1] = (byte)((year & 0xff) >>> 0);
			bufYEAR[2] = (byte)(month);
			bufYEAR[3] = (byte)(day);
			//Target file
			String    fileBUDirectory = HpTempScheduleUtil.createHpTempFolder();
			String    fileBUName      = HpTempScheduleUtil.createDATEFileName();
			
			Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, bufYEAR));
		}
		catch(RuntimeException e) { ; }
	}
	
	//The backup of data of HpTempYearlyList
	private void backupHpTempYearlyList(int systemNo, Vector storageStyleHpHpyData)
	{
		try
		{
			//Serialize the records
			ByteArrayOutputStream buf0 = new ByteArrayOutputStream();
			if(storageStyleHpHpyData != null)
				for(Enumeration length = storageStyleHpHpyData.elements(); length.hasMoreElements();)
		        {
					byte[] recStyle = ((HpTempYearlyRecord)length.nextElement()).getStorageStyle();
					buf0.write(recStyle, 0, recStyle.length);
		        }
			//Target file
			String    fileBUDirectory = HpTempScheduleUtil.createHpTempFolder(systemNo);
			String    fileBUName      = HpTempScheduleUtil.createHTYLFileName(systemNo);
			
			// An empty list removes the file
			byte[] buf1 = buf0.toByteArray();
			if(buf1.length == 0)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileBUDirectory, fileBUName));
			}
			else
			{
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, buf1));
			}
		}
		catch(RuntimeException e) { ; }
	}
	
	private void backupScheduleAvail(int systemNo, Integer storageScheduleAvail)
	{
		try
		{
			// Target file
			String    fileBUDirectory       = HpTempScheduleUtil.createHpTempFolder("/mnt/iffs/log/", systemNo);
			String    fileBUName            = HpTempScheduleUtil.createSAFileName(systemNo);
			
			// No flag removes the file
			if(storageScheduleAvail == null)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileBUDirectory, fileBUName));
			}
			else
			{
				byte[] storageStyleHpHptData = new byte [1];
				storageStyleHpHptData[0] = (byte)(storageScheduleAvail.intValue());
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileBUDirectory, fileBUName, storageStyleHpHptData));
			}
		}
		catch(RuntimeException e) { ; }
	}
	
	//Sets and stores the schedule available flag of one system.
	public boolean setScheduleAvail(int systemNo, String availFlag)
	{
		try
		{
			Integer checkScheduleAvailInteger = ScheduleUtil.checkScheduleAvail(availFlag);
			if(checkScheduleAvailInteger == null) return false;
			AvailData.setScheduleAvail(systemNo, checkScheduleAvailInteger);
			backupScheduleAvail(systemNo, checkScheduleAvailInteger);
		}
		catch(RuntimeException e) { return false; }
		return true;
	}
	public String getScheduleAvail(int systemNo)
	{
		return changeScheduleAvail(AvailData.getScheduleAvail(systemNo));
	}
	private static String changeScheduleAvail(Integer storageScheduleAvail)
	{
		// No stored flag is reported as "ON", which is consistent with setHpTempSchedule treating
		// null as enabled.
		if(storageScheduleAvail == null) return "ON";
		return ScheduleUtil.changeScheduleAvail(storageScheduleAvail);
	}
	
	//Season of the given date
	private Integer getSeason(int month, int day)
	{
		return ScheduleUtil.getSeason(month, day, WSeasonList, SeasonType, SeasonReq);
	}
	
	//Whether the season changed between the two dates
	private boolean isSeasonChange(Calendar nowCalendar, Calendar befCalendar)
	{
		return ScheduleUtil.isSeasonChange(nowCalendar, befCalendar, WSeasonList);
	}

	//Recreates the now lists of all systems for the given date.
	private synchronized void createHpTempNowList(Integer nowSeason, int year, int month, int day, int wPattern)
	{
		//List initialization of the data.
		HpTempList.clearHpTempNowList();
		// Only systems known to hold lists get a now list. Every other system is left with the
		// cleared, empty state.
		boolean[] zExistSystemNoArray = HpTempList.existHpTempList();
		//Only systems that hold lists
		if(zExistSystemNoArray != null)
		{
			for(int i = 1; i <= 24; ++i)
			{
				if(zExistSystemNoArray[i] == true) 
				{
					Vector hpTempList = getHpTempPatternList(nowSeason, i, year, month, day, wPattern);
					HpTempList.setHpTempNowList(i, hpTempList);
				}
			}
		}
	}
	
	//Recreates the now list of one system for today.
	private void createHpTempNowList(int systemNo)
	{
		try
		{
			Calendar regenerateCalendar = Manager.InsTimerManager.getCalendarNow();
			int      year               = regenerateCalendar.get(Calendar.YEAR);
			int      month              = regenerateCalendar.get(Calendar.MONTH)+1;	//Calendar months start at 0
			int      day                = regenerateCalendar.get(Calendar.DATE);		//Day of the month
			int      wPattern           = ScheduleUtil.changeWPattern(regenerateCalendar);
			Vector   hpTempList         = getHpTempPatternList(getSeason(month, day), systemNo, year, month, day, wPattern);
			HpTempList.setHpTempNowList(systemNo, hpTempList);
		}
		catch(RuntimeException e) { ; }
	}
	
	//Returns the list for the given date: the T pattern list,
	//else the yearly pattern of the date, else the weekly pattern of the season.
	private Vector getHpTempPatternList(Integer nowSeason, int systemNo, int nowYear, int nowMonth, int nowDay, int nowWPattern)
	{
		//T Pattern
		Vector hpTPatternList = HpTempList.getHpTempTPatternList(systemNo);
		if(hpTPatternList == null)
		{
			//Yearly List
			Vector nowYearlyList  = HpTempList.getHpTempYearlyList(systemNo);
			if(nowYearlyList != null)
			{
				for(Enumeration zYearlyRecord = nowYearlyList.elements(); zYearlyRecord.hasMoreElements();)
				{
					HpTempYearlyRecord hpTempYRecord = (HpTempYearlyRecord)zYearlyRecord.nextElement();
					//The record matches the date
					if(hpTempYRecord.sameDate(nowYear, nowMonth, nowDay) == true)
					{
						Vector localTimeList = HpTempList.getHpTempYPatternList(systemNo, hpTempYRecord.getPattern());
						if(localTimeList == null)
						{
							//The pattern has no data: an empty list keeps the weekly pattern out.
							hpTPatternList = new Vector(0);
						}
						else
						{
							hpTPatternList = localTimeList;
						}
						break;
					}
				}
			}
			// The weekly fallback is reached when there is no yearly list, or when no yearly
			// record matches the date.
			if(hpTPatternList == null)
			{
				//Weekly pattern of the season
				if(nowSeason != null)
				{
					Vector localTimeList = HpTempList.getHpTempWPatternList(systemNo, nowSeason.intValue(), nowWPattern);
					hpTPatternList = localTimeList;
				}
			}
		}
		return hpTPatternList;
	}
	
	//Updates the GUI state of all systems.
	private void setHpTempScheduleGUI()
	{
		boolean[] boolSystemNo = HpTempList.existHpTempList();
		for(int i = 1; i <= 24; ++i)
		{
			boolean isHotWater = false;
			if(boolSystemNo != null && boolSystemNo[i])
			{
				isHotWater = isHpTempSchedule(i);
			}
			setHpTempScheduleGUI(i, isHotWater);
		}
	}
	//Updates the GUI state of one system.
	private void setHpTempScheduleGUI(int systemNo)
	{
		boolean isHpTempSchedule = isHpTempSchedule(systemNo);
		setHpTempScheduleGUI(systemNo, isHpTempSchedule);
	}
	private void setHpTempScheduleGUI(int systemNo, boolean zIsHotWater)
	{
		Manager.InsGUIManager.setHpTempSchedule(systemNo, zIsHotWater);
	}
	//Whether the system has a schedule for today
	public boolean isHpTempSchedule(int systemNo)
	{
		//The decision is ecocute or not from function set information
		if(FunctionEcocute == false) return false;
		
		Vector hpTPatternList = HpTempList.getHpTempNowList(systemNo);
		if(hpTPatternList == null) return false;
		if(hpTPatternList.isEmpty()) return false;         
		
		return true;
	}
	
	//Called by the main loop.
	//Handles day changes and runs the pattern records of each minute passed since the last call.
	public void mainControl()
	{
		boolean boolFunctionEcocute = FunctionEcocute;
		// This flag is read on every call. A change, or the first call, redraws the GUI for all
		// systems.
		FunctionEcocute = Manager.InsFunctionControl.isEnabled(21);

        //The re-display GUI at the time of function change.
		if(MainInitFlag == false || FunctionEcocute != boolFunctionEcocute)
        {
            setHpTempScheduleGUI();
            MainInitFlag = true;
        }
        //Current date and time
        Calendar mainCalendar       = Manager.InsTimerManager.getCalendarNow();
        int      mainYear           = mainCalendar.get(Calendar.YEAR);
        int      mainMonth          = mainCalendar.get(Calendar.MONTH)+1;
        int      mainDay            = mainCalendar.get(Calendar.DAY_OF_MONTH);
	    int      mainMinute         = mainCalendar.get(Calendar.MINUTE);
		//Now lists of the previous day, kept on a day change
		Vector[] befNowList         = null;
        //Previous date
		Manager.InsTimerManager.isTimeChange();
        Calendar mainBefCalendar    = Manager.InsTimerManager.getCalendarPrev();
        int      mainBefYear        = mainBefCalendar.get(Calendar.YEAR);
   	    int      mainBefMonth       = mainBefCalendar.get(Calendar.MONTH)+1;
        int      mainBefDay         = mainBefCalendar.get(Calendar.DAY_OF_MONTH);
        //The day changed
    	if(mainBefDay != mainDay || mainBefMonth != mainMonth || mainBefYear != mainYear)
        {
            trace("HTS Day:"+ mainBefDay +"-->"+ mainDay);
            //The T pattern lists are valid for one day only.
			boolean[] zExistSystemNo = existHpTempTPatternList();
			HpTempList.clearHpTempTPatternList();
			clearHpTempTPatternList(zExistSystemNo);
			// The new date is stored so that a resume on the same day keeps the T pattern files,
			// and a resume on a later day discards them.
			backupHpTempDate(mainYear, mainMonth, mainDay);
            //The season request ends with the season change.
            if(SeasonType == 1 && SeasonReq != null)
            {
                if(isSeasonChange(mainCalendar, mainBefCalendar))
	        		SeasonReq = null;
			} 
			// The now lists are captured before they are regenerated, so minutes still belonging
			// to the old day keep running the old day's records.
			befNowList = HpTempList.getHpTempNowList();
			//Generate a Now List for the new day.
	        createHpTempNowList(getSeason(mainMonth, mainDay), mainYear, mainMonth, mainDay, ScheduleUtil.changeWPattern(mainCalendar));
			setHpTempScheduleGUI();
        }
        // With the function disabled, day changes are still tracked above, but no records are
        // applied.
        if(FunctionEcocute == false) return;
        //Previous minute; after a time change only the current minute is handled.
	    boolean  boolChangeMin      = Manager.InsTimerManager.isTimeChange();
        Calendar subBefCalendar     = Manager.InsTimerManager.getCalendarPrev();
        if(boolChangeMin)
        {
            // After a time change, the previous time is treated as exactly one minute ago. This
            // makes only the current minute run and avoids replaying a large jump.
            subBefCalendar = (Calendar)mainCalendar.clone();
            subBefCalendar.add(Calendar.MINUTE, -1);
        }
	    int      subBefMinute       = subBefCalendar.get(Calendar.MINUTE);
        //The minute changed
    	if(subBefMinute != mainMinute)
        {
            trace("HTS Minute:"+ subBefMinute+"-->"+mainMinute);
			//Number of minutes passed
			int soutai;
			// Offset for the loop start, so the loop covers soutai minutes ending at the current
			// one. Example: soutai 4 runs i = 3, 2, 1, 0, which is the current minute minus 3 up
			// to the current minute.
			int renteki = -1;
            // Minutes elapsed since the previous call, wrapped into 0..59. Example: previous
            // minute 58 and current minute 2 give 2 - 58 = -56, which becomes 4. A gap of an hour
            // or more cannot be told apart from a shorter one, so at most 59 minutes are replayed.
            soutai = mainMinute - subBefMinute;
			//Wrap around the hour
			if(soutai < 0) soutai = (soutai + 60);
			//Now lists of today
			Vector[] zTheDateNowList = HpTempList.getHpTempNowList();

            //Handle each passed minute, oldest first.
			for(int i = (soutai+renteki); i >= 0; --i)
			{			
				// Each replayed minute is rebuilt from the current time minus i minutes, so the
				// hour and day roll back correctly across midnight.
				Calendar futureCalendar = (Calendar)mainCalendar.clone();
				futureCalendar.add(Calendar.MINUTE, -i);
				int theDateDay = futureCalendar.get(Calendar.DAY_OF_MONTH); 
				int theDateHour = futureCalendar.get(Calendar.HOUR_OF_DAY);
				int theDateMin = futureCalendar.get(Calendar.MINUTE);
				Vector[] zTheDateNowList2 = null;
				// A replayed minute that falls on the previous day looks up the previous day's now
				// lists. Those are only captured when the day change was detected in this same
				// call; otherwise befNowList is null and that minute is skipped.
				if(theDateDay != mainDay)
				{
					//A minute of the previous day uses the previous now lists.
					zTheDateNowList2 = befNowList;
				}
				else
				{
					zTheDateNowList2 = zTheDateNowList;
				}
				if(zTheDateNowList2 != null)
				{
					for(int zCheckSystem = 1; zCheckSystem <= 24; zCheckSystem++)
					{
						Vector hpTPatternList = zTheDateNowList2[zCheckSystem];
						if(hpTPatternList != null)
						{
							HpTempPatternRecord foundPatternData = null;
							//First record of this minute
							for(Enumeration zPatternRecord = hpTPatternList.elements(); zPatternRecord.hasMoreElements();)
							{
								try
								{
									HpTempPatternRecord hpTempPatternRecord = (HpTempPatternRecord)zPatternRecord.nextElement();
									// Only the first record matching the hour and minute is
									// applied for each system and minute. Later duplicates at the
									// same time are ignored.
									if(hpTempPatternRecord.sameTime(theDateHour, theDateMin) == true)
									{
										foundPatternData = hpTempPatternRecord;
										break;
									}
								}
								catch(RuntimeException parseError) { ; }
							}
							// Systems are driven in ascending number order within each minute, and
							// minutes are handled oldest first.
							if(foundPatternData != null) setHpTempSchedule(zCheckSystem, foundPatternData);
						}
					}
				}
			}
		}
	}
	
	//Get request from the XML interface
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable attrTable)
	{
		String tableName = attrTable.tableName;
    	if(HpTempSchedule.HP_TEMP_W_PATTERN_LIST.equals(tableName))
    	{
			getHpTempWPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_Y_PATTERN_LIST.equals(tableName))
    	{
			getHpTempYPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_T_PATTERN_LIST.equals(tableName))
    	{
			getHpTempTPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_YEARLY_LIST.equals(tableName))
    	{
			getHpTempYearlyList(attrTable);
    	}
    	else
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//TABLE NAME
		}
		// Success means no error text was collected. Errors accumulate line by line, and a bad
		// attribute name is reported without stopping the request.
		return (attrTable.msgStr.equals(""));
	}
	
	//Get of the weekly pattern list
	private void getHpTempWPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		String attrSeason   = null;
		String attrPattern  = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else if("Season".equals(attrName) == true)
	   			{ attrSeason = attrVal; }
	   		else if("Pattern".equals(attrName) == true)
	   			{ attrPattern = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		if(attrPattern == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		Integer structSeason=null;
		// Season is optional. When absent it defaults to 1, in both get and set.
		if(attrSeason == null)
		{
			structSeason = new Integer(1);
		}
		else
		{
			structSeason = ScheduleUtil.checkSeason(attrSeason);
			if(structSeason == null)
			{
				String attrNameValue     = "Season[" + attrSeason + "]";
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
				return;
			}
		}
		Integer structPattern = ScheduleUtil.checkWPattern(attrPattern);
		if(structPattern == null)
		{
			String attrNameValue     = "Pattern[" + attrPattern + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//Empty
		attrTable.record.removeAllElements();
		//Get
		attrTable.recordName   = "HpTempWPatternRecord";
		Vector ssearchPatternHpHpyData = HpTempList.getHpTempWPatternList(structSystemNo.intValue(), structSeason.intValue(), structPattern.intValue());
		if(ssearchPatternHpHpyData != null)
		{
			for(Enumeration e = ssearchPatternHpHpyData.elements(); e.hasMoreElements();)
			{
				HpTempPatternRecord hpTempPatternRecord = (HpTempPatternRecord)e.nextElement();
				attrTable.addRecord(hpTempPatternRecord.getAttrRecord());
			}
		}
	}
	private void getHpTempYPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		String attrPattern  = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else if("Pattern".equals(attrName) == true)
	   			{ attrPattern = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		if(attrPattern == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		Integer structPattern = ScheduleUtil.checkYPattern(attrPattern);
		if(structPattern == null)
		{
			String attrNameValue     = "Pattern[" + attrPattern + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//Empty
		attrTable.record.removeAllElements();
		//Get
		attrTable.recordName   = "HpTempYPatternRecord";
		Vector ssearchPatternHpHpyData = HpTempList.getHpTempYPatternList(structSystemNo.intValue(), structPattern.intValue());
		if(ssearchPatternHpHpyData != null)
		{
			for(Enumeration e = ssearchPatternHpHpyData.elements(); e.hasMoreElements();)
			{
				HpTempPatternRecord hpTempPatternRecord = (HpTempPatternRecord)e.nextElement();
				attrTable.addRecord(hpTempPatternRecord.getAttrRecord());
			}
		}
	}
	private void getHpTempTPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//Empty
		attrTable.record.removeAllElements();
		//Get
		attrTable.recordName   = "HpTempTPatternRecord";
		//Returns the current now list
		Vector ssearchPatternHpHpyData = HpTempList.getHpTempNowList(structSystemNo.intValue());
		if(ssearchPatternHpHpyData != null)
		{
			for(Enumeration e = ssearchPatternHpHpyData.elements(); e.hasMoreElements();)
			{
				HpTempPatternRecord hpTempPatternRecord = (HpTempPatternRecord)e.nextElement();
				attrTable.addRecord(hpTempPatternRecord.getAttrRecord());
			}
		}
	}
	private void getHpTempYearlyList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//Empty
		attrTable.record.removeAllElements();
		//Get
		attrTable.recordName   = "HpTempYearlyRecord";
		Vector ssearchPatternHpHpyData = HpTempList.getHpTempYearlyList(structSystemNo.intValue());
		if(ssearchPatternHpHpyData != null)
		{
			for(Enumeration e = ssearchPatternHpHpyData.elements(); e.hasMoreElements();)
			{
				HpTempYearlyRecord hpTempYearlyRecord = (HpTempYearlyRecord)e.nextElement();
				attrTable.addRecord(hpTempYearlyRecord.getAttrRecord());
			}
		}
	}
	//Set request from the XML interface
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable attrTable)
	{
		String tableName = attrTable.tableName;
    	if(HpTempSchedule.HP_TEMP_W_PATTERN_LIST.equals(tableName))
    	{
			setHpTempWPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_Y_PATTERN_LIST.equals(tableName))
    	{
			setHpTempYPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_T_PATTERN_LIST.equals(tableName))
    	{
			setHpTempTPatternList(attrTable);
    	}
    	else if(HpTempSchedule.HP_TEMP_YEARLY_LIST.equals(tableName))
    	{
           setHpTempYearlyList(attrTable);
    	}
    	else
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//TABLE NAME
		}
		return (attrTable.msgStr.equals(""));
	}
	//Set of the weekly pattern list
	private void setHpTempWPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		String attrSeason   = null;
		String attrPattern  = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else if("Season".equals(attrName) == true)
	   			{ attrSeason = attrVal; }
	   		else if("Pattern".equals(attrName) == true)
	   			{ attrPattern = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		if(attrPattern == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		Integer structSeason=null;
		if(attrSeason == null)
		{
			structSeason = new Integer(1);
		}
		else
		{
			structSeason = ScheduleUtil.checkSeason(attrSeason);
			if(structSeason == null)
			{
				String attrNameValue     = "Season[" + attrSeason + "]";
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
				return;
			}
		}
		Integer structPattern = ScheduleUtil.checkWPattern(attrPattern);
		if(structPattern == null)
		{
			String attrNameValue     = "Pattern[" + attrPattern + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//The list check of attribute data.
		Vector storageStyleHpHptData = new Vector();	//Hp Schedule Data
		for(int i = 0; i < attrTable.record.size(); i++)
		{
			HpTempPatternRecord patternRecord = changeHpTempPatternRecord(attrTable, (AttrRecord)attrTable.record.elementAt(i));
			//Skip invalid records
			if(patternRecord != null) storageStyleHpHptData.addElement(patternRecord);
		}
		storageStyleHpHptData.trimToSize();
		// Records that fail validation are dropped and their error is logged. If none survive, the
		// list is stored and backed up as null, which removes the file.
		if(storageStyleHpHptData.isEmpty()) storageStyleHpHptData = null;
		//Configuration data is also stored
		HpTempList.setHpTempWPatternList(structSystemNo.intValue(), structSeason.intValue(), structPattern.intValue(), storageStyleHpHptData);
		// Memory is updated before the file. The now list is rebuilt only when the changed season
		// and pattern are today's.
		backupHpTempWPatternList(structSystemNo.intValue(), structSeason.intValue(), structPattern.intValue(), storageStyleHpHptData);
		//In the case of the current configuration data is reflected, GUI display.
		Calendar resumeCalendar	 = Manager.InsTimerManager.getCalendarNow();
		int      month           = resumeCalendar.get(Calendar.MONTH)+1;
		int      day			   = resumeCalendar.get(Calendar.DATE);
		int      wPattern        = ScheduleUtil.changeWPattern(resumeCalendar);
		Integer  nowSeason		 = getSeason(month, day);
		if(nowSeason != null) 
		{
			if(nowSeason.intValue() == structSeason.intValue() && wPattern == structPattern.intValue())
			{
				//Generated in the Now List
				createHpTempNowList(structSystemNo.intValue());
				//GUI display
				setHpTempScheduleGUI(structSystemNo.intValue());
			}
			else return;
		}
		else return;
	}
	private void setHpTempYPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		String attrPattern  = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else if("Pattern".equals(attrName) == true)
	   			{ attrPattern = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		if(attrPattern == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		Integer structPattern = ScheduleUtil.checkYPattern(attrPattern);
		if(structPattern == null)
		{
			String attrNameValue     = "Pattern[" + attrPattern + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//The list check of attribute data.
		Vector storageStyleHpHptData = new Vector();	//Hp Schedule Data
		for(int i = 0; i < attrTable.record.size(); i++)
		{
			HpTempPatternRecord patternRecord = changeHpTempPatternRecord(attrTable, (AttrRecord)attrTable.record.elementAt(i));
			//Skip invalid records
			if(patternRecord != null) storageStyleHpHptData.addElement(patternRecord);
		}
		storageStyleHpHptData.trimToSize();
		if(storageStyleHpHptData.isEmpty()) storageStyleHpHptData = null;
		//Configuration data is also stored
		HpTempList.setHpTempYPatternList(structSystemNo.intValue(), structPattern.intValue(), storageStyleHpHptData);
		backupHpTempYPatternList(structSystemNo.intValue(), structPattern.intValue(), storageStyleHpHptData);
		//Generate a Now List from current setup data
		createHpTempNowList(structSystemNo.intValue());
		//GUI display
		setHpTempScheduleGUI(structSystemNo.intValue());
	}
	private void setHpTempTPatternList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//The list check of attribute data. An empty list is kept as set.
		Vector storageStyleHpHptData = new Vector();	//Hp Schedule Data
		for(int i = 0; i < attrTable.record.size(); i++)
		{
			HpTempPatternRecord patternRecord = changeHpTempPatternRecord(attrTable, (AttrRecord)attrTable.record.elementAt(i));
			//Skip invalid records
			if(patternRecord != null) storageStyleHpHptData.addElement(patternRecord);
		}
		// An empty T list is kept, not nulled, so the backup writes the empty mark and today's
		// fallback patterns stay blocked.
		storageStyleHpHptData.trimToSize();
		//Configuration data is also stored
		HpTempList.setHpTempTPatternList(structSystemNo.intValue(), storageStyleHpHptData);
		backupHpTempTPatternList(structSystemNo.intValue(), storageStyleHpHptData);
		//Generate a Now List from current setup data
		createHpTempNowList(structSystemNo.intValue());
		//GUI display
		setHpTempScheduleGUI(structSystemNo.intValue());
	}
	private static HpTempPatternRecord changeHpTempPatternRecord(AttrTable attrTable, AttrRecord attrRecord)
	{
		//Flag initialization processing
		String hourString      = null;
		String minuteString    = null;
		String driveString     = null;
		String modeString      = null;
		String setTempString   = null;
		String driveItemString = null;
		//The check of valid value of attribute.
		for(Enumeration e = attrRecord.elements(); e.hasMoreElements();)
		{
			Attr attr     = (Attr)e.nextElement();
    		String attrName = attr.getAttrName();
	   		String attrVal  = attr.getAttrVal();
	   		if("Hour".equals(attrName) == true)
	   			{ hourString = attrVal; }
	   		else if("Minute".equals(attrName) == true)
	   			{ minuteString = attrVal; }
	   		else if("Drive".equals(attrName) == true)
	   			{ driveString = attrVal; }
	   		else if("Mode".equals(attrName) == true)
	   			{ modeString = attrVal; }
	   		else if("SetTemp".equals(attrName) == true)
	   			{ setTempString = attrVal; }
	   		else if("DriveItem".equals(attrName) == true)
	   			{ driveItemString = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
		}
		//The attribute existence check.
		if(hourString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Hour", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(minuteString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Minute", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(driveString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Drive", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(modeString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Mode", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(setTempString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SetTemp", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(driveItemString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("DriveItem", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		//Attribute values
		Integer hour = HpTempPatternRecord.checkHour(hourString);
		if(hour == null)
		{
			String attrNameValue     = "Hour[" + hourString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer minute = HpTempPatternRecord.checkMinute(minuteString);
		if(minute == null)
		{
			String attrNameValue     = "Minute[" + minuteString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer drive = HpTempPatternRecord.checkDrive(driveString);
		if(drive == null)
		{
			String attrNameValue     = "Drive[" + driveString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0202");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTR VALUE ERROR
			return null;
		}
		Integer mode = HpTempPatternRecord.checkMode(modeString);
		if(mode == null)
		{
			String attrNameValue     = "Mode[" + modeString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0202");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTR VALUE ERROR
			return null;
		}
		Integer setTemp = HpTempPatternRecord.checkSetTemp(setTempString);
		if(setTemp == null)
		{
			String attrNameValue     = "SetTemp[" + setTempString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer driveItem = HpTempPatternRecord.checkItem(driveItemString);
		if(driveItem == null)
		{
			String attrNameValue     = "DriveItem[" + driveItemString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0202");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTR VALUE ERROR
			return null;
		}
		// Every attribute must be present and valid. The first missing or bad one logs an error
		// and rejects the whole record.
		return HpTempPatternRecord.getHpTempPatternRecord(hour.intValue(), minute.intValue(), drive.intValue(), mode.intValue(), setTemp.intValue(), driveItem.intValue());
	}
	private void setHpTempYearlyList(AttrTable attrTable)
	{
		//Flag initialization processing
		String attrSystemNo = null;
		//The check of valid value of attribute.
		for(int i = 0; i < attrTable.getListAttr().size(); i++)
    	{
    		String attrName = attrTable.getListAttr().getAttrName(i);
	   		String attrVal  = attrTable.getListAttr().getAttrValue(i);
	   		if("SystemNo".equals(attrName) == true)
	   			{ attrSystemNo = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
    	}
		//The attribute existence check.
		if(attrSystemNo == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return;
		}
		//Check the attribute values.
		Integer structSystemNo = HpUtil.checkSystemNo(attrSystemNo);
		if(structSystemNo == null)
		{
			String attrNameValue     = "SystemNo[" + attrSystemNo + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return;
		}
		//The list check of attribute data.
		Vector storageStyleHpHpyData = new Vector();	//Hp Schedule Data
		for(int i = 0; i < attrTable.record.size(); i++)
		{
			HpTempYearlyRecord yearlyRecord = changeHpTempYearlyRecord(attrTable, (AttrRecord)attrTable.record.elementAt(i));
			//Skip invalid records
			if(yearlyRecord != null) storageStyleHpHpyData.addElement(yearlyRecord);
		}
		storageStyleHpHpyData.trimToSize();
		if(storageStyleHpHpyData.isEmpty()) storageStyleHpHpyData = null;
		//Configuration data is also stored
		HpTempList.setHpTempYearlyList(structSystemNo.intValue(), storageStyleHpHpyData);
		backupHpTempYearlyList(structSystemNo.intValue(), storageStyleHpHpyData);
		//Generate a Now List from current setup data
		createHpTempNowList(structSystemNo.intValue());
		//GUI display
		setHpTempScheduleGUI(structSystemNo.intValue());
	}
	private static HpTempYearlyRecord changeHpTempYearlyRecord(AttrTable attrTable, AttrRecord attrRecord)
	{
		//Flag initialization processing
		String yearString    = null;
		String monthString   = null;
		String dayString     = null;
		String patternString = null;
		//The check of valid value of attribute.
		for(Enumeration e = attrRecord.elements(); e.hasMoreElements();)
		{
			Attr attr     = (Attr)e.nextElement();
    		String attrName = attr.getAttrName();
	   		String attrVal  = attr.getAttrVal();
	   		if("Year".equals(attrName) == true)
	   			{ yearString = attrVal; }
	   		else if("Month".equals(attrName) == true)
	   			{ monthString = attrVal; }
	   		else if("Day".equals(attrName) == true)
	   			{ dayString = attrVal; }
	   		else if("Pattern".equals(attrName) == true)
	   			{ patternString = attrVal; }
	   		else
			{
				String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrName, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NAME
			}
		}
		//The attribute existence check.
		if(yearString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Year", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(monthString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Month", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(dayString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Day", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		if(patternString == null)
		{
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg("Pattern", "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE NOTHINTA
			return null;
		}
		//Attribute data value
		Integer year = HpTempYearlyRecord.checkYear(yearString);
		if(year == null)
		{
			String attrNameValue     = "Year[" + yearString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer month = HpTempYearlyRecord.checkMonth(monthString);
		if(month == null)
		{
			String attrNameValue     = "Month[" + monthString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer day = HpTempYearlyRecord.checkDay(dayString);
		if(day == null)
		{
			String attrNameValue     = "Day[" + dayString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		Integer pattern = ScheduleUtil.checkYPattern(patternString);
		if(pattern == null)
		{
			String attrNameValue     = "Pattern[" + patternString + "]";
			String errorXmlMsgString = OpenDuetError.getErrXmlMsg(attrNameValue, "0201");
			attrTable.msgStr = attrTable.msgStr.concat(errorXmlMsgString+"\r\n");	//ATTRIBUTE ERROR
			return null;
		}
		return HpTempYearlyRecord.getHpTempYearlyRecord(year.intValue(), month.intValue(), day.intValue(), pattern.intValue());
	}
	/**
	 * Valid ranges for the update methods: seasons 1..5, weekly patterns 1..7, yearly patterns
	 * 1..5, and available flags 0 or 1.
	 */
	private static boolean checkSeason(int nowSeason)
	{
		if(nowSeason < 1 || nowSeason > 5) return false;
		return true;
	}
	private static boolean checkWPattern(int wPattern)
	{
		if(wPattern < 1 || wPattern > 7) return false;
		return true;
	}
	private static boolean checkYPattern(int yPattern)
	{
		if(yPattern < 1 || yPattern > 5) return false;
		return true;
	}
	private static boolean checkScheduleAvail(int scheduleAvail)
	{
		if(scheduleAvail != 1 && scheduleAvail != 0) return false;
		return true;
	}
	
	//Applies a pattern record to the heat pump of one system unless its schedule is disabled.
	private void setHpTempSchedule(int zCheckSystem, HpTempPatternRecord hpTempPatternRecord)
	{
		Integer enabled = AvailData.getScheduleAvail(zCheckSystem);
		// A missing flag or a value of 1 runs the record; 0 skips it.
		if(enabled == null || enabled.intValue() == 1)
		{
			trace(" @"+ zCheckSystem +"@ ");
			Integer realHP_Dr_Cd = changeDrive(hpTempPatternRecord);
			Integer realHP_Mode  = changeMode(hpTempPatternRecord);
			Integer realHPSetTemp= changeSetTemp(hpTempPatternRecord);
			Integer driveItem    = changeDriveItem(hpTempPatternRecord);

			//The settings are sent first, the drive last.
			if(realHP_Mode != null) Manager.InsHpManager.setMode(zCheckSystem, realHP_Mode);
			if(realHPSetTemp != null)Manager.InsHpManager.setSetTemp(zCheckSystem, realHPSetTemp);
			if(driveItem != null)Manager.InsHpManager.setDriveItem(zCheckSystem, driveItem);
			
			if(realHP_Dr_Cd != null)Manager.InsHpManager.setDrive(zCheckSystem, realHP_Dr_Cd);
		}
		else{
			trace(" @"+ zCheckSystem +" NOP@ ");
		}
	}
	
	//Converts the record values into heat pump command values; unknown values give null.
	private static Integer changeDrive(HpTempPatternRecord hpTempPatternRecord)
	{
		Integer drive = hpTempPatternRecord.getDrive();
		if(drive != null)
		{ 
			switch(drive.intValue())
			{
				case 0:
					return new Integer(0);
				case 1:
					return new Integer(1);
			}
		}
		return null;
	}
	private static Integer changeMode(HpTempPatternRecord hpTempPatternRecord)
	{
		Integer mode = hpTempPatternRecord.getMode();
		if(mode != null)
		{ 
			switch(mode.intValue())
			{
				case 1:
					return new Integer(1);
				case 2:
					return new Integer(2);
				case 3:
					return new Integer(3);
			}
		}
		return null;
	}
	private static Integer changeSetTemp(HpTempPatternRecord hpTempPatternRecord)
	{
		Integer setTemp = hpTempPatternRecord.getSetTemp();
		// Only temperatures within -7999..7999 are passed on. Anything outside that range is not
		// sent.
		if(setTemp != null && setTemp.intValue() >= -7999 && setTemp.intValue() <= 7999)
		{
			return setTemp;
		}
		return null;
	}
	private static Integer changeDriveItem(HpTempPatternRecord hpTempPatternRecord)
	{
		Integer driveItem = hpTempPatternRecord.getDriveItem();
		if(driveItem != null)
		{ 
			switch(driveItem.intValue())
			{
				case 0:
					return new Integer(0);
				case 1:
					return new Integer(1);
			}
		}
		return null;
	}
}
