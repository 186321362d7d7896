/*
 * Keeps one nightly time window and a per-address enable list for addresses 51 to 100, saves both
 * to two backup files, and sends night mode on or off for each address through the manager's Mnet
 * manager. Set and get requests arrive in two forms: an AttrRecord carries the four window times
 * and an AttrTable carries the address list. An accepted set request writes its backup file and
 * then pushes a full update to every address. resume() reloads both files, and mainControl() is
 * then called repeatedly: its first call updates every address, and later calls compare the
 * current and previous timer minutes and resend only when a boundary was crossed. The four times
 * and the list are instance state shared by all of these paths.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/**
 * The set and get request methods are synchronized on this object; mainControl, resume and the
 * timing helpers are not.
 */
public class NightControl extends OpenDuet {

    /**
     * The constructor stores this in the inherited TagName.
     */
    private static final String NIGHT_CONTROL_NAME = "NightControl";

    // Set
    private static final String NIGHT_CONTROL_LIST= "NightControlList";

    // <NightControl>
    //
    // <StartHour>
    // <StartMinute>
    // <EndHour>
    // <EndMinute>
    //
    private static final String START_HOUR    = "StartHour";
    /**
     * These are the attribute names accepted by the AttrRecord set and get requests, and the keys
     * written to the Night_SET backup file.
     */
    private static final String START_MINUTE  = "StartMinute";
    private static final String END_HOUR      = "EndHour";
    private static final String END_MINUTE    = "EndMinute";
    /**
     * These are inclusive bounds used by checkHour, so "23" is accepted and "24" is rejected.
     */
    private static final int    HOUR_MIN      = 0;        // Hour min:0
    private static final int    HOUR_MAX      = 23;       // Hour max:23
    /**
     * An empty attribute value clears the hour to null instead of being parsed; MINUTE_NOP below
     * does the same for minutes.
     */
    private static final String HOUR_NOP      = "";       // Hour clear:null
    private static final int    MINUTE_MIN    = 0;        // Minute min:0
    private static final int    MINUTE_MAX    = 59;       // Minute max:59
    private static final String MINUTE_NOP    = "";       // Minute clear:null
    /**
     * The inclusive address range handled here has fifty addresses, 51 through 100.
     */
    private static final int    ADDRESS_MIN   = 51;       // Address min:51
    private static final int    ADDRESS_MAX   = 100;      // Address max:100
    /**
     * This turns an address into its list index: 51 - 50 = 1 and 100 - 50 = 50. A list of length
     * ADDRESS_MIN (51) therefore uses slots 1..50 and leaves slot 0 unused.
     */
    private static final int    ADDRESS_OFFSET = ADDRESS_MIN - 1;
    // Function File Name
    private static final String SFN_TAG           = "Night";  // Set/Get file name (TAG name)
    /**
     * Backup file names are built as SFN_TAG + "_" + suffix, which gives Night_SET for the window
     * times and Night_NCL for the address list.
     */
    private static final String SFN_SET           = "SET";    // Set file name
    private static final String SFN_NCL           = "NCL";    // NightControlList file name
    //
    // Instance storage element
    private Integer                 StartHour;
    /**
     * Each of the four window fields is null when unset. Night control only runs when all four are
     * non-null, as checked by isNightFunc.
     */
    private Integer                 StartMinute;
    private Integer                 EndHour;
    private Integer                 EndMinute;
    //
    private NightControlRecord[]    NightControlList; // List (Address:ADDRESS_MIN, 51～100)
    //
    private boolean                 MainInitFlag;


    /**
     * The public constructor chains to this one. It leaves the window unset, the list empty and
     * MainInitFlag false, so the first mainControl call does a full update.
     */
    private NightControl() {
        super();
        TagName = NIGHT_CONTROL_NAME;
        initSET();                              // Initialize Set File
        //
        NightControlList = new NightControlRecord[ADDRESS_MIN];
        MainInitFlag = false;
    }

    public NightControl(XmlDeliverer instance) {
        this();
        // Manager must be set before resume, any set request or mainControl runs, because those
        // reach the file, timer and Mnet managers through it.
        Manager = instance;
    }


// Debug message printout function
private static void trace(String text) {
    // Writes debug markers to standard output; the timing branches in setNightAll and setNightNml
    // call it.
    System.out.println(text);
}

    /**
    * Initialize storage element
    */
    private void initSET() {
        StartHour       = null;
        StartMinute     = null;
        EndHour         = null;
        EndMinute       = null;
    }

/**
 * Hour check
 * @param data(String) : Hour string
 * @return Integer : Hour value (null: error)
 */
    private static Integer checkHour(String data) {
        // new Integer throws NumberFormatException for null or non-numeric text, including text
        // with surrounding spaces. That exception is caught below and turned into null, as is any
        // value outside 0..23. For example, "07" gives 7 and "24" gives null.
        try {
            Integer hour = new Integer(data);
            if ((hour.intValue() < HOUR_MIN) || (hour.intValue() > HOUR_MAX))
                return null;                    // out of range
            return hour;
        }
        catch (RuntimeException e1) {}
        return null;
    }

/**
 * Minute check
 * @param data(String) : Minute string
 * @return Integer : Minute value (null: error)
 */
    private static Integer checkMinute(String data) {
        // This follows the same rule as checkHour with bounds 0..59: "59" gives 59, while "60" or
        // "x" gives null.
        try {
            Integer minute = new Integer(data);
            if ((minute.intValue() < MINUTE_MIN) || (minute.intValue() > MINUTE_MAX))
                return null;                    // out of range
            return minute;
        }
        catch (RuntimeException e1) {}
        return null;
    }

/**
 * Minute calculation
 * @param hour(int) : Hour value
 * @param minute(int) : Minute value
 * @return int : Calculated minute value
 */
    private static int calcTime(int hour, int minute) {
        // Returns minutes since midnight, which is 0..1439 for valid input. For example, 22:30
        // gives 22 * 60 + 30 = 1350.
        return ((hour * 60) + minute);
    }

/**
 * NightMode check
 * @param startTime(int) : start time(minute)
 * @param endTime(int) : end time(minute)
 * @param nowTime(int) : check time(minute)
 * @return boolean : false=outside night time, true=inside night time
 */
    private static boolean checkNight(int startTime, int endTime, int nowTime) {
        // When start equals end, the window covers the whole day, so every minute counts as night.
        if (startTime == endTime)       // start time = end time ?
            return true;
        //
        if (startTime < endTime) {      // start < end
            // This is a same-day window with the start included and the end excluded. For
            // 01:00-05:00 (60-300), night holds when 60 <= now < 300.
            if ((startTime <= nowTime) && (endTime > nowTime))
                return true;
        } else if (startTime > endTime) {       // start > end
            // This window crosses midnight. For 22:00-06:00, start is 1320 and end is 360. 23:30
            // (1410) is night because 1410 >= 1320, and 03:00 (180) is night because 180 < 360,
            // but 07:00 (420) is not.
            if ((startTime <= nowTime) || (endTime > nowTime))
                return true;
        }
        return false;
    }

    /**
     * Address check
     * @param data(String) : Address
     * @return Integer : Address数値(null=error)
     */
        private static Integer checkAddress(String data) {
            // Accepts only integers 51..100. Text that fails to parse, or a value outside that
            // range, gives null, which setNightControlList reports as error 0201.
            try {
                Integer address = new Integer(data);
                if ((address.intValue() < ADDRESS_MIN) || (address.intValue() > ADDRESS_MAX))
                    return null;                    // out of range
                return address;
            }
            catch (RuntimeException e1) {}
            return null;
        }

/**
 * Restore from backup files
 * @return boolean : false=process error, true=normal
 */
    public boolean resume() {
        //
        init(true);
        //
        // <Set>
        resumeSET();
        //
        // Night Control List
        NightControlList = resumeNightControlList();
        //
        endRestore();
        // Always returns true, because a missing or unreadable file just leaves that part unset or
        // empty. The window is restored through setRequest with a null manager, so nothing is
        // written back and no night output is sent here; the first mainControl call does that.
        return true;
    }

    /**
    * Restore Set file
    */
    private void resumeSET() {
        // Null data or a record that does not convert leaves the window fields as they are.
        // Swallowing the exception gives the same result.
        try {
            // File Read
            FileReadAccess fra = new FileReadAccess((SFN_TAG + "_" + SFN_SET));       // Night_SET
            Manager.InsFileManager.getRequest(fra);
            byte[] data = fra.getData();
            if (data == null)
                return;                         // file not found...
            //
            // Change format
            AttrRecord ar = FileUtil.changeAttrRecord(data);    // Change to record format
            // A null manager makes setRequest skip both backupSET and setNightAll. Invalid values
            // in the file are dropped, and the only trace is the error text left on the record.
            if (ar == null)
                return;
            //
            // Set request (null manager: no backup)
            setRequest((XmlManager) null, ar);
        }
        catch (RuntimeException e1) {}
    }

/**
 * Rebuilds the list from Night_NCL, which holds 3-byte records (0, address, mode) as written by
 * backupNightControlList. A missing file gives an empty list, and if an exception occurs, the
 * records read before it are kept.
 */
private NightControlRecord[] resumeNightControlList() {
    NightControlRecord[] tmpList = new NightControlRecord[ADDRESS_MIN];           // index 0 is unused
    //
    try {
        // File Read
        FileReadAccess fra = new FileReadAccess((SFN_TAG + "_" + SFN_NCL));       // Night_NCL
        Manager.InsFileManager.getRequest(fra);
        byte[] data = fra.getData();
        if (data == null)
            return tmpList;                         // file not found...
        //
        // Read NightControl File
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        // Each getNightControlRecord call consumes at least one byte even when it returns null.
        // The loop therefore moves past a bad record instead of reading it again.
        while (in.available() > 0) {
            NightControlRecord tmpRecord = NightControlRecord.getNightControlRecord(in);
            if (tmpRecord == null)
                continue;
            try {
                // An address whose index falls outside 0..50 throws
                // ArrayIndexOutOfBoundsException, which is caught here so only that record is
                // dropped. A later record with the same address overwrites an earlier one.
                tmpList[tmpRecord.getAddress() - ADDRESS_OFFSET] = tmpRecord;
            }
            catch (RuntimeException e1) {}
        }
    }
    catch (RuntimeException e1) {}
    return tmpList;
}


//////////////////////////////////////////////////////////////////////////////////////////////////
// Backup
//////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Backup Set file
     */
        private void backupSET() {
            // Only non-null fields are written, so a cleared field disappears from the saved data.
            try {
                AttrRecord ar = new AttrRecord();
                //
                // StartHour
                if (StartHour != null)
                    ar.addElement(new Attr(START_HOUR, StartHour.toString()));
                // StartMinute
                if (StartMinute != null)
                    ar.addElement(new Attr(START_MINUTE, StartMinute.toString()));
                // EndHour
                if (EndHour != null)
                    ar.addElement(new Attr(END_HOUR, EndHour.toString()));
                // EndMinute
                if (EndMinute != null)
                    ar.addElement(new Attr(END_MINUTE, EndMinute.toString()));
                //
                ar.trimToSize();                        // Reduce memory
                //
                // File access
                String fileName = SFN_TAG + "_" + SFN_SET;      // Night_SET
                // When none of the fields are set, Night_SET is removed. resumeSET then finds no
                // data and leaves the whole window unset.
                if (ar.isEmpty()) {                             // Delete file
                    Manager.InsFileManager.setRequest(new FileRemoveAccess(fileName));
                }
                else {                                          // Write file
                    byte[] dataBody = FileUtil.changeAttrRecord(ar);    // Change to file format
                    Manager.InsFileManager.setRequest(new FileWriteAccess(fileName, dataBody)); // File Write
                }
            }
            catch (RuntimeException e1) {}
        }


/**
 * Writes the list in ascending address order using the 3 bytes from getStorageStyle for each
 * record. For example, two stored entries produce a 6-byte body.
 */
private void backupNightControlList(NightControlRecord[] NCL) {
    try {
        ByteArrayOutputStream NCL_baos = new ByteArrayOutputStream();
        //
        // Create file
        for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
            NightControlRecord tmpRecord = NCL[(i - ADDRESS_OFFSET)];
            if (tmpRecord == null)
                continue;
            //
            // backup 1 record
            byte[] data = tmpRecord.getStorageStyle();
            NCL_baos.write(data, 0, data.length);
        }
        //
        // File access
        byte[] dataBody = NCL_baos.toByteArray();
        // An empty list removes Night_NCL instead of writing a zero-length file.
        // resumeNightControlList treats a missing file as an empty list.
        if ((dataBody.length) == 0) {           // Delete file
            Manager.InsFileManager.setRequest(new FileRemoveAccess((SFN_TAG + "_" + SFN_NCL)));
        }
        else {                                  // Write file
            Manager.InsFileManager.setRequest(new FileWriteAccess((SFN_TAG + "_" + SFN_NCL), dataBody));
        }
    }
    catch (RuntimeException e1) {}
}


//////////////////////////////////////////////////////////////////////////////////////////////////
// Main control
//////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Main
     * @return none
     */
    public void mainControl() {
        // The first call after construction sends a state to every address 51..100. Later calls
        // only react to minute changes through setNightNml. Set requests call setNightAll
        // directly, whatever this flag holds.
        if (MainInitFlag == false) {
            setNightAll();
            MainInitFlag = true;
        } else {
            setNightNml();
        }
    }

    /**
     * Set Night mode (All)
     */
        private void setNightAll() {
            // The fields are copied into locals once, so the null check and the arithmetic below
            // see the same values.
            Integer startHour    = StartHour;
            Integer startMinute  = StartMinute;
            Integer endHour      = EndHour;
            Integer endMinute    = EndMinute;
            //
            if (isNightFunc(startHour, startMinute, endHour, endMinute)) {
                int startTime = calcTime(startHour.intValue(), startMinute.intValue());
                int endTime   = calcTime(endHour.intValue(), endMinute.intValue());
                // The current minute of day from the timer manager decides one night state shared
                // by all enabled addresses.
                Calendar calendar = Manager.InsTimerManager.getCalendarNow();
                int nowTime = calcTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                boolean nightMode = checkNight(startTime, endTime, nowTime);
                //
trace("\n--Night All Timing 1+--");
                NightControlRecord[] NightControlListLocal = NightControlList;
                for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
                    NightControlRecord tmpRecord = NightControlListLocal[i - ADDRESS_OFFSET];
                    //
                    if (tmpRecord == null || tmpRecord.getNightMode_i() != NightControlRecord.NIGHT_MODE_ENABLE_I) {
                        // An address with no record, or whose record is not ENABLE, is explicitly
                        // sent off. A full update therefore also clears night mode on an address
                        // that was just removed from the list or disabled.
                        setNightModeControl(i, false);       // Night disable
                    } else {
                        setNightModeControl(i, nightMode);   // Night mode
                    }
                }
            } else {
// When the window is incomplete, the night function is off and every address 51..100 is sent off.
trace("\n--Night All Timing 2+--");
                for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
                    setNightModeControl(i, false);       // Night disable
                }
            }
        }

    /**
     * Set Night mode (regular)
     */
        private void setNightNml() {
            Integer startHour    = StartHour;
            Integer startMinute  = StartMinute;
            Integer endHour      = EndHour;
            Integer endMinute    = EndMinute;
            //
            if (isNightFunc(startHour, startMinute, endHour, endMinute)) {
                // The previous and current timer readings are compared at minute resolution, and
                // nothing is sent while the minute is unchanged.
                Calendar calendarNow  = Manager.InsTimerManager.getCalendarNow();
                Calendar calendarPrev = Manager.InsTimerManager.getCalendarPrev();
                int nowTime  = calcTime(calendarNow.get(Calendar.HOUR_OF_DAY), calendarNow.get(Calendar.MINUTE));
                int prevTime = calcTime(calendarPrev.get(Calendar.HOUR_OF_DAY), calendarPrev.get(Calendar.MINUTE));
                //
                if (nowTime != prevTime) {
                    int startTime = calcTime(startHour.intValue(), startMinute.intValue());
                    int endTime   = calcTime(endHour.intValue(), endMinute.intValue());
                    boolean nightModeNow  = checkNight(startTime, endTime, nowTime);
                    boolean nightModePrev = checkNight(startTime, endTime, prevTime);
                    //
                    boolean nightModeCont = false;      // Need to set all elements (check time)
                    // A change of night state between the two minutes, as at the window start or
                    // end, always triggers a resend.
                    if (nightModeNow != nightModePrev) { // Night diff
trace("\n--Night Nml Timing 1--");
                        nightModeCont = true;
                    } else {                            // night == night
                        // While night stays on, the state is still resent when an always-night
                        // window passes its start minute, or when a 20-minute slot from
                        // isTimeTeiji changes. While night stays off, nothing is resent.
                        if (nightModeNow == true) {
                            if (isTimeSpecial(startTime, endTime, nowTime, prevTime)) {
trace("\n--Night Nml Timing 2--");
                                nightModeCont = true;
                            } else if (isTimeTeiji(nowTime, prevTime) == true) {
trace("\n--Night Nml Timing 3--");
                                nightModeCont = true;
                            }
                        }
                    }
                    //
                    // Night control for enabled addresses
                    if (nightModeCont) {
                        // Unlike setNightAll, this only sends to ENABLE addresses; addresses that
                        // are missing or disabled are left as they are.
                        NightControlRecord[] NightControlListLocal = NightControlList;
                        for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
                            NightControlRecord tmpRecord = NightControlListLocal[i - ADDRESS_OFFSET];
                            //
                            if (tmpRecord == null || tmpRecord.getNightMode_i() != NightControlRecord.NIGHT_MODE_ENABLE_I) {
                                continue;
                            }
                            setNightModeControl(i, nightModeNow);
                        }
                    }
                }
            }
        }


    /**
     * Set Night mode to individual address
     * @param Address(int) : individual address
     * @param NightMode : true=enable, false=disable
     */
        private void setNightModeControl(int Address, boolean NightMode) {
            // The flag becomes the value 1 or 0 passed to the Mnet manager for this single
            // address.
            if (NightMode == true) {        // night mode on
                Manager.InsMnetManager.setNightModeControl(Address, 1);
            } else {                        // night mode off
                Manager.InsMnetManager.setNightModeControl(Address, 0);
            }
        }

    /**
     * Is Night function enable?
     * @return boolean : false=function disable, true=function enable
     */
    private static boolean isNightFunc(Integer startHour, Integer startMinute, Integer endHour, Integer endMinute) {
        // The window counts as configured only when all four values are set. Clearing any one of
        // them turns night control off at the next full update.
        if (startHour == null)
            return false;
        if (startMinute == null)
            return false;
        if (endHour == null)
            return false;
        if (endMinute == null)
            return false;
        //
        //
        return true;
    }

    /**
     * Is Special time?
     * @return boolean : false=normal, true=special
     */
    private static boolean isTimeSpecial(int startTime, int endTime, int nowTime, int prevTime) {
        // This only applies to the always-night case where start == end; any other window returns
        // false.
        if (startTime != endTime)       // start time = end time ?
            return false;
        //
        int checkTime = startTime;      // 20:00-20:00
        // Tests whether the start minute lies in (prev, now]. With start 1200 (20:00), prev 1199
        // and now 1200 give true, while prev 1200 and now 1201 give false.
        if (prevTime < nowTime) {
            if (prevTime < checkTime && checkTime <= nowTime)
                return true;
        } else if (prevTime >= nowTime) {
            // Here now is not after prev, so the interval wrapped past midnight. The start then
            // counts if it is after prev or at or before now; for example, prev 1439, now 0 and
            // start 0 give true.
            if (prevTime < checkTime || checkTime <= nowTime)
                return true;
        }
        //
        return false;
    }

    /**
     * Is Teiji time?
     * @param nowTime(int) : Current time
     * @param prevTime(int) : Previous time
     * @return boolean : false=not exist, true=exist
     */
    private static boolean isTimeTeiji(int nowTime, int prevTime) {
        //
        // Teiji : every 20 minutes, shifted by 17 minutes
        final int DAY = (23 * 60) + 59 + 1;     // 23:59 -> 23:60
        // Both times are moved back 17 minutes, wrapped into 0..1439 using DAY = 1440, and then
        // cut into 20-minute slots. A change of slot means a boundary at minute 17, 37 or 57 of
        // some hour was crossed.
        final int SHIFT1 = 17;                  // Basis-time adjustment
        final int SHIFT2 = 17;                  // Basis-time adjustment
        final int INTERVAL = 20;                // Interval time(minutes)
        //
        nowTime -= SHIFT1;
        prevTime -= SHIFT2;
        //
        if (nowTime < 0)
            nowTime += DAY;
        if (prevTime < 0)
            prevTime += DAY;
        //
        int work1 = nowTime / INTERVAL;
        // For example, now 17 becomes 0, which is slot 0, and prev 16 becomes -1 + 1440 = 1439,
        // which is slot 71; the slots differ, so the result is true. Now 30 and prev 29 become 13
        // and 12, both in slot 0, so the result is false.
        int work2 = prevTime / INTERVAL;
        //
        if (work2 != work1)     // Teiji time comparison
            return true;
        //
        return false;
    }


//////////////////////////////////////////////////////////////////////////////////////////////////
// set/getRequest
//////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * set request(element)
     * @param gw(XmlManager) : request manager (N/A)
     * @param xmlTable(AttrTable) : Setting data
     * @return boolean : false = error
     */
    public synchronized boolean setRequest(XmlManager gw, AttrTable xmlTable) {
        // Only the NightControlList element is handled here; any other table name appends error
        // 0001.
        String elementName = xmlTable.tableName;
        //
        if (NIGHT_CONTROL_LIST.equals(elementName)) {
            setNightControlList(xmlTable);
        } else {
            String errCode = OpenDuetError.getErrXmlMsg(elementName, "0001");
            xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");      // Error response
        }

        // The result looks at the whole msgStr, so text already there before this call also makes
        // it false.
        return xmlTable.msgStr.equals("");  // true = no error
    }


    /**
     * get request(element)
     * @param gw(XmlManager) : request manager (N/A)
     * @param xmlTable(AttrTable) : Request data, Return data
     * @return boolean : false = error
     */
    public synchronized boolean getRequest(XmlManager gw, AttrTable xmlTable) {
        // This uses the same dispatch and error 0001 as the table form of setRequest.
        String elementName = xmlTable.tableName;
        //
        if (NIGHT_CONTROL_LIST.equals(elementName)) {
            getNightControlList(xmlTable);
        } else {
            String errCode = OpenDuetError.getErrXmlMsg(elementName, "0001");
            xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");      // Error response
        }

        return xmlTable.msgStr.equals("");  // true = no error
    }

    /**
     * set request(Device)
     * @param xmlTable(AttrTable) : request data
     */
    private void setNightControlList(AttrTable xmlTable) {
        //
        // check attribute
        int n;
        // Attributes on the list element itself are never accepted. Each one appends error 0101,
        // but the records are still processed.
        for (n = 0; n < xmlTable.getListAttr().size(); n++) {           // attribute all
            String errCode = OpenDuetError.getErrXmlMsg(xmlTable.getListAttr().getAttrName(n),
                                                        "0101");
            xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                      // Error response
        }
        //
        // check element 1 (element)
        NightControlRecord[] NightControlListNew = new NightControlRecord[ADDRESS_MIN];           // index 0 is unused
        // A fresh list is built from the request alone, so any address the request leaves out ends
        // up with no record and is treated as disabled.
        for (n = 0; n < xmlTable.record.size(); n++) {
            AttrRecord eleAttrRecord = (AttrRecord)xmlTable.record.elementAt(n);    // Device element
            //
            // check attribute 2 (element)
            String attr_Address    = null;
            String attr_NightMode  = null;
            //
            for (int m = 0; m < eleAttrRecord.size(); m++) {
                String attrName  = eleAttrRecord.getAttrName(m);        // attribute name
                String attrValue = eleAttrRecord.getAttrValue(m);       // attribute value
                //
                if (NightControlRecord.ADDRESS.equals(attrName)) {                         // Address
                    attr_Address = attrValue;
                }
                else if (NightControlRecord.NIGHT_MODE.equals(attrName)) {                 // NightMode
                    attr_NightMode = attrValue;
                }
                else {
                    String errCode = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");              // Error response
                }
            }
            //
            // attribute mandatory check
            if (attr_Address == null) {         // Address mandatory
                // A record missing Address or NightMode is reported with 0102 and skipped. Address
                // is checked first, so a record missing both reports only Address.
                String errCode = OpenDuetError.getErrXmlMsg(NightControlRecord.ADDRESS, "0102");
                xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                  // Error response
                continue;
            }
            if (attr_NightMode == null) {       // NightMode mandatory
                String errCode = OpenDuetError.getErrXmlMsg(NightControlRecord.NIGHT_MODE, "0102");
                xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                  // Error response
                continue;
            }
            //
            // value check
            Integer wk1 = checkAddress(attr_Address);           // Address check
            // An invalid value is reported with 0201 for Address or 0202 for NightMode, and that
            // record is skipped. Valid records in the same request are still applied.
            if (wk1 == null) {
                String errCode = OpenDuetError.getErrXmlMsg((NightControlRecord.ADDRESS + "[" + attr_Address + "]"), "0201");
                xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                  // Error response
                continue;
            }
            Integer wk2 = NightControlRecord.checkNightMode(attr_NightMode);    // NightMode check
            if (wk2 == null) {
                String errCode = OpenDuetError.getErrXmlMsg((NightControlRecord.NIGHT_MODE + "[" + attr_NightMode + "]"), "0202");
                xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                  // Error response
                continue;
            }
            //
            NightControlRecord tmpRecord = new NightControlRecord(wk1.intValue(), wk2.intValue());      // make list
            // The record is stored at index address - 50. If the request repeats an address, the
            // later record replaces the earlier one.
            NightControlListNew[(tmpRecord.getAddress() - ADDRESS_OFFSET)] = tmpRecord;
        }
        //
        // Set set NightControlList List
        NightControlList = NightControlListNew;
        // The list is replaced even when some records had errors. It is then saved to Night_NCL
        // and pushed to all addresses by setNightAll.
        backupNightControlList(NightControlList);        // Write file
        //
        setNightAll();
    }

    /**
     * get request(Device)
     * @param xmlTable(AttrTable) : request data, result data
     */
    private void getNightControlList(AttrTable xmlTable) {
        //
        // check attribute
        int n;
        // As with the set request, any attribute on the list element appends 0101.
        for (n = 0; n < xmlTable.getListAttr().size(); n++) {           // attribute all
            String errCode = OpenDuetError.getErrXmlMsg(xmlTable.getListAttr().getAttrName(n),
                                                        "0101");
            xmlTable.msgStr = xmlTable.msgStr.concat(errCode + "\r\n");                      // Error response
        }
        //
        // make result data
        xmlTable.record.removeAllElements();    // delete all elements
        // The request's records are discarded and replaced with one AttrRecord per stored address,
        // in ascending address order.
        xmlTable.recordName = NightControlRecord.NIGHT_CONTROL_RECORD;

        NightControlRecord[] NightControlListLocal = NightControlList;
        for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
            NightControlRecord tmpRecord = NightControlListLocal[i - ADDRESS_OFFSET];
            if (tmpRecord != null) {
                xmlTable.record.addElement(tmpRecord.getAttrRecord());
            }
        }
    }

    /**
     * set request(leaf)
     * @param gw(XmlManager) : request manager (null = restore, no backup)
     * @param xmlRec(AttrRecord) : Setting data
     * @return boolean : false = error
     */
    public synchronized boolean setRequest(XmlManager gw, AttrRecord xmlRec) {
        //
        // check attribute
        int n;
        // Attributes are applied one at a time, so valid ones take effect even when others in the
        // same record fail. A field the record does not name keeps its value.
        for (n = 0; n < xmlRec.size(); n++) {
            String attrName  = xmlRec.getAttrName(n);        // attribute name
            String attrValue = xmlRec.getAttrValue(n);       // attribute value
            Integer workNum;
            //
            if (START_HOUR.equals(attrName)) {      // StartHour
                // An empty value clears the field to null instead of being parsed, which turns
                // night control off until the field is set again.
                if (HOUR_NOP.equals(attrValue)) {   // "" ?
                    StartHour = null;               // -> set clear
                } else {
                        workNum = checkHour(attrValue);
                        if (workNum != null) {
                            StartHour = workNum;
                        } else {                    // error
                            // An invalid value keeps the previous setting and appends 0201 along
                            // with the rejected text.
                            String errCode = OpenDuetError.getErrXmlMsg((attrName + "[" + attrValue + "]"),
                                                                        "0201");
                            xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");
                        }
                }
            }
            //
            else if (START_MINUTE.equals(attrName)) {   // StartMinute
                if (MINUTE_NOP.equals(attrValue)) {     // "" ?
                    StartMinute = null;                 // -> set clear
                } else {
                        workNum = checkMinute(attrValue);
                        if (workNum != null) {
                            StartMinute = workNum;
                        } else {                        // error
                            String errCode = OpenDuetError.getErrXmlMsg((attrName + "[" + attrValue + "]"),
                                                                        "0201");
                            xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");
                        }
                }
            }
            //
            else if (END_HOUR.equals(attrName)) {       // EndHour
                if (HOUR_NOP.equals(attrValue)) {       // "" ?
                    EndHour = null;                     // -> set clear
                } else {
                        workNum = checkHour(attrValue);
                        if (workNum != null) {
                            EndHour = workNum;
                        } else {                        // error
                            String errCode = OpenDuetError.getErrXmlMsg((attrName + "[" + attrValue + "]"),
                                                                        "0201");
                            xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");
                        }
                }
            }
            //
            else if (END_MINUTE.equals(attrName)) {     // EndMinute
                if (MINUTE_NOP.equals(attrValue)) {     // "" ?
                    EndMinute = null;                   // -> set clear
                } else {
                        workNum = checkMinute(attrValue);
                        if (workNum != null) {
                            EndMinute = workNum;
                        } else {                        // error
                            String errCode = OpenDuetError.getErrXmlMsg((attrName + "[" + attrValue + "]"),
                                                                        "0201");
                            xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");
                        }
                }
            }
            //
            else {                                      // Other
                // An unknown attribute name appends 0101 and changes nothing.
                String errCode = OpenDuetError.getErrXmlMsg(attrName, "0101");
                xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");    // Error response
            }
        }
        //
        if (gw != null) {                           // for Set request
            // With a non-null manager, as on a real set request, a write of Night_SET is requested
            // and all addresses are updated; resumeSET passes null to skip both. Both steps run
            // even if some attributes were rejected.
            backupSET();                            // -> Write file
            setNightAll();
        }
        //
        return xmlRec.msgStr.equals("");        // true = no error
    }

    /**
     * get request(leaf)
     * @param gw(XmlManager) : request manager (N/A)
     * @param xmlRec(AttrRecord) : request data, return data
     * @return boolean : false = error
     */
    public synchronized boolean getRequest(XmlManager gw, AttrRecord xmlRec) {
        //
        // check attribute
        for (int n = 0; n < xmlRec.size(); n++) {
            String attrName  = xmlRec.getAttrName(n);       // attribute name
            //
            if (START_HOUR.equals(attrName)) {   // StartHour
                // An unset field is returned as an empty string, the same value that clears it in
                // setRequest.
                if (StartHour == null)
                    xmlRec.setAttrValue(n, "");                 // null ?
                else
                    xmlRec.setAttrValue(n, StartHour.toString()); // -> Convert to string
            }
            //
            else if (START_MINUTE.equals(attrName)) {   // StartMinute
                if (StartMinute == null)
                    xmlRec.setAttrValue(n, "");
                else
                    xmlRec.setAttrValue(n, StartMinute.toString());
            }
            //
            else if (END_HOUR.equals(attrName)) {   // EndHour
                if (EndHour == null)
                    xmlRec.setAttrValue(n, "");
                else
                    xmlRec.setAttrValue(n, EndHour.toString());
            }
            //
            else if (END_MINUTE.equals(attrName)) {     // EndMinute
                if (EndMinute == null)
                    xmlRec.setAttrValue(n, "");
                else
                    xmlRec.setAttrValue(n, EndMinute.toString());
            }
            //
            else {                                      // Other
                // A requested name other than the four times appends 0101, and its value is left
                // untouched.
                String errCode = OpenDuetError.getErrXmlMsg(attrName, "0101");
                xmlRec.msgStr = xmlRec.msgStr.concat(errCode + "\r\n");    // Error response
            }
        }
        return xmlRec.msgStr.equals("");        // true = no error
    }
}
