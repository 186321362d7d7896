/*
 * Keeps, for each address from 51 to 100, a list of date-and-time entries, loads and saves those
 * lists as per-address files, serves them through XML get and set requests, and on each control
 * pass raises a check status for addresses whose list holds the current minute. resume fills every
 * slot from storage, updateORCL reloads one slot, and setOcRefCheckList replaces a slot and writes
 * it back at once, which keeps the in-memory array and the files in step. mainControl takes the
 * current and previous time from the timer manager and expands the minutes that passed in between
 * before matching them.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class RefCheckSchedule
 extends OpenDuet
{
  private static final String REF_CHECK_SCHEDULE_NAME = "RefCheckSchedule";
  private static final String OC_REF_CHECK_LIST = "OcRefCheckList";

  private static final String ADDRESS = "Address";
  /**
   * Valid addresses run from 51 to 100 inclusive, and the same bounds drive the load loop, the
   * control loop and the request checks.
   */
  private static final int ADDRESS_MIN = 51;
  private static final int ADDRESS_MAX = 100;

  private static final String SFN_TAG = REF_CHECK_SCHEDULE_NAME;
  private static final String SFN_ORCL = "ORCL";
  private static final String FILE_SEPARATOR = File.separator;

  /**
   * Indexed directly by address, so the array has 101 slots and slots below 51 stay null. A null
   * slot means no schedule for that address, and each list holds OcRefCheckRecord entries.
   */
  private Vector OcRefCheckList[];

  private RefCheckSchedule() {
    TagName = REF_CHECK_SCHEDULE_NAME;
    OcRefCheckList = new Vector[ADDRESS_MAX+1];
  }

  public RefCheckSchedule( XmlDeliverer manager ) {
    this();
    Manager = manager;
  }

  /**
   * Builds the storage directory as the fixed base path and then the tag, each followed by the
   * platform separator, so the file name can be appended directly.
   */
  private static String createFolder() {
    StringBuffer folder = new StringBuffer();
    folder.append("/mnt/iffs/data/Oc");
    folder.append(FILE_SEPARATOR);
    folder.append(SFN_TAG);
    folder.append(FILE_SEPARATOR);
    return folder.toString();
  }
  /**
   * Gives one file per address; for example, address 51 yields RefCheckSchedule_ORCL_51.
   */
  private static String createFileName( int Address ) {
    StringBuffer file = new StringBuffer();
    file.append(SFN_TAG);
    file.append('_');
    file.append(SFN_ORCL);
    file.append('_');
    file.append(Integer.toString(Address));
    return file.toString();
  }

  private static void trace(String str) {
    System.out.println(str);
  }

  private static boolean checkAddress (int Address) {
    if ((Address >= ADDRESS_MIN) && (Address <= ADDRESS_MAX)) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * "75" gives 75 and "50" gives null for being out of range. Non-numeric or null text also gives
   * null, because the parse failure is caught as a RuntimeException.
   */
  private static Integer checkAddress (String Address) {
    try {
      Integer rc = new Integer(Address);
      if ( !checkAddress(rc.intValue()) ) {
        return null;
      }
      return rc;
    } catch (RuntimeException e) {
      return null;
    }
  }


  /**
   * Loads every address slot, and addresses with no usable file end up null; this runs between the
   * base class calls init(true) and endRestore(), and it returns true whatever was found.
   */
  public boolean resume () {
    init(true);
    for (int ii=ADDRESS_MIN; ii<=ADDRESS_MAX; ii++) {
      Vector OcRefCheckList = resumeOcRefCheckList(ii);
      this.OcRefCheckList[ii] = OcRefCheckList;
    }
    endRestore();
    return true;
  }
  /**
   * Reads the address file through the file manager and decodes it record by record. The result is
   * null when no data comes back, when nothing decodes, when a decode returns null (which drops
   * records already read), or when a RuntimeException escapes.
   */
  private Vector resumeOcRefCheckList( int Address ) {
    try {
      String Floder = createFolder();
      String FileName = createFileName(Address);
      FileReadAccess FileReadAccess =
                     new FileReadAccess(Floder,FileName);
      Manager.InsFileManager.getRequest(FileReadAccess);
      byte DataByte[] = FileReadAccess.getData();

      if (DataByte != null) {
        Vector OcRefCheckList = new Vector();

        ByteArrayInputStream DataStream = 
                               new ByteArrayInputStream(DataByte);
        while (DataStream.available() > 0) {
          try {
            OcRefCheckRecord record = 
                             OcRefCheckRecord.getOcRefCheckRecord(DataStream);
            if ( record != null ) {
              OcRefCheckList.addElement(record);
              continue;
            } else {
              return null;
            }
          } catch (RuntimeException e) {
            // A record that throws is skipped, and decoding goes on with whatever remains in the
            // stream.
            continue;
          }
        }
        // An empty list is stored as null, so every no-schedule case looks the same to sameTime
        // and getOcRefCheckList.
        if ( OcRefCheckList.isEmpty() ) {
          return null;
        }
        OcRefCheckList.trimToSize();
        return OcRefCheckList;
      }
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }

  /**
   * Reloads one slot from its file; out-of-range addresses are ignored.
   */
  public void updateORCL( int Address ) {
    if (!checkAddress(Address)) {
      return;
    }
    Vector OcRefCheckList = resumeOcRefCheckList(Address);
    this.OcRefCheckList[Address] = OcRefCheckList;

    return;
  }
  /**
   * Writes each record's storage bytes back to back, the same layout resumeOcRefCheckList reads. A
   * null or empty list gives zero bytes and removes the file instead of writing an empty one. A
   * RuntimeException ends the save silently.
   */
  private void backupOcRefCheckList( int Address, Vector OcRefCheckList ) {
    try {
      ByteArrayOutputStream DataStream =
                            new ByteArrayOutputStream();
      if (OcRefCheckList != null) {
        Enumeration ListEnum = OcRefCheckList.elements();
        while (ListEnum.hasMoreElements()) {
          OcRefCheckRecord OcRefCheckRecord =
                (OcRefCheckRecord)ListEnum.nextElement();
          byte Data[] = OcRefCheckRecord.getStorageStyle();
          DataStream.write(Data,0,Data.length);
        }
      }
      byte DataByte[] = DataStream.toByteArray();
      String Floder = createFolder();
      String FileName = createFileName(Address);
      if (DataByte.length == 0) {
        Manager.InsFileManager.setRequest(
          new FileRemoveAccess(Floder,FileName));
      } else {
        Manager.InsFileManager.setRequest(
          new FileWriteAccess(Floder,FileName,DataByte));
      }
    } catch (RuntimeException e) {
      return;
    }
    return;
  }

  /**
   * For each minute from checkControlTime, scans all addresses and calls setCheckStatus for each
   * address whose list contains that year, month, day, hour and minute; when checkControlTime
   * returns null nothing happens.
   */
  public void mainControl () {
    Calendar 		Calendar = 
            Manager.InsTimerManager.getCalendarNow();
    Calendar 		CalendarPrev = 
            Manager.InsTimerManager.getCalendarPrev();
    Vector	TimeChangeList = 
            checkControlTime(Calendar,CalendarPrev,
                             Manager.InsTimerManager.isTimeChange() );
    if (TimeChangeList == null) return;

    Enumeration TimeChangeListEnum = TimeChangeList.elements();
    while (TimeChangeListEnum.hasMoreElements()) {
      Calendar = (Calendar)TimeChangeListEnum.nextElement();
      for (int Address = ADDRESS_MIN; Address <= ADDRESS_MAX; Address++) {
        if (sameTime(OcRefCheckList[Address],Calendar) ) {
          trace("RCS CheckStatus Address:"+Address);
          Manager.InsMnetManager.
            setCheckStatus( Address,
                            10 );
        }
      }
    }
  }

  /**
   * After a time change only the current time is returned, an unchanged minute field gives null,
   * and otherwise there is one clone per elapsed minute ending at now. Example: previous 58 and
   * current 2 give 2-58=-56, plus 60 is 4, minus 1 is 3, so clones at now-3 through now, i.e.
   * minutes 59, 0, 1 and 2. The previous minute itself is not included.
   */
  private static Vector checkControlTime(
    Calendar Calendar,Calendar CalendarPrev,boolean isTimeChange) {

    if (isTimeChange) {
      Vector rc = new Vector();
      rc.addElement(Calendar);
      return rc;
    }
    int	m0 = Calendar.get(Calendar.MINUTE);
    int	m1 = CalendarPrev.get(Calendar.MINUTE);
    if (m0==m1)
    {
      return null;
    }
    else
    {
      Vector rc = new Vector();
      int  mm0 = (m0 - m1);
      if (mm0 < 0)
      {
        // Wraps across the hour; only the minute field is compared, so the count stays below 60.
        mm0 += 60;
      }
      mm0--;
      for (int i = mm0; i >= 0; i--) {
        Calendar NewCalendar = Calendar;
        // Each entry is a clone, so shifting it back leaves the caller's current calendar
        // unchanged.
        NewCalendar = (Calendar)NewCalendar.clone();
        NewCalendar.add(Calendar.MINUTE,-i);
        rc.addElement(NewCalendar);
      }
      return rc;
    }
  }

  private static boolean sameTime(
    Vector vec, 
    Calendar Calendar)
  {
    // No list means no schedule and so no match.
    if (vec == null) return false;

    int		Year = Calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added to get a 1-based month for the record
    // comparison.
    int		Month = Calendar.get(Calendar.MONTH) + 1;
    int		Day = Calendar.get(Calendar.DATE);
    int		Hour = Calendar.get(Calendar.HOUR_OF_DAY);
    int		Minute = Calendar.get(Calendar.MINUTE);
    Enumeration vec_enum = vec.elements();
    while(vec_enum.hasMoreElements()) {
      OcRefCheckRecord J_OcRefCheckRecord = (OcRefCheckRecord)
        vec_enum.nextElement();
      if (J_OcRefCheckRecord.sameTime( Year,
                                       Month,
                                       Day,
                                       Hour,
                                       Minute ) ) {
        return true;
      };
    }
    return false;
  }


  /**
   * Only the OcRefCheckList table is handled, and any other table name adds an error message. The
   * result is true only if table.msgStr is empty afterwards, so messages already in the table
   * before the call also make it false.
   */
  public synchronized boolean getRequest (
                 XmlManager manager,
                 AttrTable table) {
    String tableName = table.tableName;

    if (OC_REF_CHECK_LIST.equals(tableName)) {
      getOcRefCheckList(table);
    } else {
      String msg = OpenDuetError.getErrXmlMsg(tableName,"0001");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
    }

    if (table.msgStr.equals("")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * A later Address attribute overrides an earlier one, and other attribute names are reported
   * without stopping. A missing or invalid address returns before table.record is touched.
   * Otherwise the records are replaced with one attribute record per stored entry, and they stay
   * empty when the slot is null.
   */
  private void getOcRefCheckList (AttrTable table) {
    String Address = null;
    for (int ii=0; ii<table.getListAttr().size(); ii++) {
      String AttrName = table.getListAttr().getAttrName(ii);
      if (ADDRESS.equals(AttrName)) {
        Address = table.getListAttr().getAttrValue(ii);
      } else {
        String msg = OpenDuetError.getErrXmlMsg(AttrName,"0101");
        table.msgStr = table.msgStr.concat(msg+"\r\n");
      }
    }
    if (Address == null) {
      String msg = OpenDuetError.getErrXmlMsg(ADDRESS,"0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return;
    } else {
      Integer tAddress = checkAddress(Address);
      if (tAddress == null) {
        String msg = 
          OpenDuetError.getErrXmlMsg(ADDRESS+"["+Address+"]","0201");
        table.msgStr = table.msgStr.concat(msg+"\r\n");
        return;
      }
      table.record.removeAllElements();
      table.recordName = 
                      "OcRefCheckRecord";
      Vector OcRefCheckList = this.OcRefCheckList[tAddress.intValue()];
      if (OcRefCheckList != null) {
        Enumeration ListEnum = OcRefCheckList.elements();
        while (ListEnum.hasMoreElements()) {
          OcRefCheckRecord OcRefCheckRecord = 
                          (OcRefCheckRecord)ListEnum.nextElement();
          AttrRecord AttrRecord = 
                          OcRefCheckRecord.getAttrRecord();
          table.record.addElement(AttrRecord);
        }
      }
    }
    return;
  }

  /**
   * Uses the same table-name check and the same true-only-if-no-messages result as getRequest.
   */
  public synchronized boolean setRequest (
                 XmlManager manager,
                 AttrTable table) {
    String tableName = table.tableName;

    if (OC_REF_CHECK_LIST.equals(tableName)) {
      setOcRefCheckList(table);
    } else {
      String msg = OpenDuetError.getErrXmlMsg(tableName,"0001");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
    }

    if (table.msgStr.equals("")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Builds a fresh list from the table records, so a set replaces the whole schedule for that
   * address. Records that fail conversion are skipped, and their messages make setRequest return
   * false, yet the valid records are still stored and saved.
   */
  private void setOcRefCheckList (AttrTable table) {
    String Address = null;
    for (int ii=0; ii<table.getListAttr().size(); ii++) {
      String AttrName = table.getListAttr().getAttrName(ii);
      if (ADDRESS.equals(AttrName)) {
        Address = table.getListAttr().getAttrValue(ii);
      } else {
        String msg = OpenDuetError.getErrXmlMsg(AttrName,"0101");
        table.msgStr = table.msgStr.concat(msg+"\r\n");
      }
    }
    if (Address == null) {
      String msg = OpenDuetError.getErrXmlMsg(ADDRESS,"0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return;
    }
    Integer tAddress = checkAddress(Address);
    if ( tAddress == null ) {
      String msg = 
        OpenDuetError.getErrXmlMsg(ADDRESS+"["+Address+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return;
    }
    Vector OcRefCheckList = new Vector();
    for (int ii=0; ii<table.record.size(); ii++)
    {
      OcRefCheckRecord entry = 
        changeOcRefCheckRecord(table,
                         (AttrRecord)table.record.elementAt(ii));
      if (entry != null)
      {
        OcRefCheckList.addElement(entry);
      }
    }
    // An empty result clears the slot and, through backupOcRefCheckList, deletes the file.
    if (OcRefCheckList.isEmpty()) {
      OcRefCheckList = null;
    } else {
      OcRefCheckList.trimToSize();
    }
    // The slot is updated before the save, so the new schedule takes effect in memory even if
    // writing fails.
    this.OcRefCheckList[tAddress.intValue()] = OcRefCheckList;
    backupOcRefCheckList(tAddress,OcRefCheckList);
    return;
  }
  /**
   * Unknown attribute names are reported but do not reject the entry. Missing fields are checked
   * in the order Year, Month, Day, Hour, Minute, stopping at the first one, and each value must
   * then pass the matching OcRefCheckRecord check. Any failure returns null.
   */
  private static OcRefCheckRecord changeOcRefCheckRecord (
                                        AttrTable table,
                                        AttrRecord AttrRecord) {
    String Year = null,Month = null,Day = null;
    String Hour = null,Minute = null;

    for (int ii=0; ii<AttrRecord.size(); ii++) {
      String AttrName = AttrRecord.getAttrName(ii);
      String AttrValue = AttrRecord.getAttrValue(ii);
      if ("Year".equals(AttrName)) {
        Year = AttrValue;
      } else if ("Month".equals(AttrName)) {
        Month = AttrValue;
      } else if ("Day".equals(AttrName)) {
        Day = AttrValue;
      } else if ("Hour".equals(AttrName)) {
        Hour = AttrValue;
      } else if ("Minute".equals(AttrName)) {
        Minute = AttrValue;
      } else {
        String msg = OpenDuetError.getErrXmlMsg(AttrName,"0101");
        table.msgStr = table.msgStr.concat(msg+"\r\n");
      }
    }
    if (Year == null) {
      String msg = OpenDuetError.getErrXmlMsg("Year","0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    if (Month == null) {
      String msg = OpenDuetError.getErrXmlMsg("Month","0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    if (Day == null) {
      String msg = OpenDuetError.getErrXmlMsg("Day","0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    if (Hour == null) {
      String msg = OpenDuetError.getErrXmlMsg("Hour","0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    if (Minute == null) {
      String msg = OpenDuetError.getErrXmlMsg("Minute","0102");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }

    Integer tYear = OcRefCheckRecord.checkYear(Year);
    if (tYear == null) {
      String msg = 
        OpenDuetError.getErrXmlMsg("Year"+"["+Year+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    Integer tMonth = OcRefCheckRecord.checkMonth(Month);
    if (tMonth == null) {
      String msg = 
        OpenDuetError.getErrXmlMsg("Month"+"["+Month+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    Integer tDay = OcRefCheckRecord.checkDay(Day);
    if (tDay == null) {
      String msg = 
        OpenDuetError.getErrXmlMsg("Day"+"["+Day+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    Integer tHour = OcRefCheckRecord.checkHour(Hour);
    if (tHour == null) {
      String msg = 
        OpenDuetError.getErrXmlMsg("Hour"+"["+Hour+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    Integer tMinute = OcRefCheckRecord.checkMinute(Minute);
    if (tMinute == null) {
      String msg = 
        OpenDuetError.getErrXmlMsg("Minute"+"["+Minute+"]","0201");
      table.msgStr = table.msgStr.concat(msg+"\r\n");
      return null;
    }
    return new OcRefCheckRecord( tYear,tMonth,tDay,tHour,tMinute);
  }
}
