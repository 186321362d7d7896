package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomReadLastAccess;
import belvinor.openduet.system.FileRandomWriteAccess;

/**
 * Monthly account data per unit address and core index.
 */
public class AccountM extends OpenDuet {

    /** AccountMName string */
    private static final String ACCOUNT_M_NAME = "AccountM";
    /** AccountMList string */
    private static final String ACCOUNT_M_LIST = "AccountMList";
    /** Address string */
    private static final String ADDRESS = "Address";
    /** CoreIndex string */
    private static final String CORE_INDEX = "CoreIndex";
    /** Address maximum */
    private static final int ADDRESS_MAX = 50;
    /** Address minimum */
    private static final int ADDRESS_MIN = 1;
    /** Address zero */
    private static final int ADDRESS_ZERO = 0;
    /** CoreIndex maximum */
    private static final int CORE_INDEX_MAX = 5;
    /** CoreIndex minimum */
    private static final int CORE_INDEX_MIN = 1;
    /** File name. Account tag */
    private static final String SFN_TAG = "AccM";
    /** File name. AccountMList */
    private static final String SFN_AML = "AML";
    /** AccountMList maximum records */
    private static final int ACCOUNT_M_LIST_MAX = 62;
    /** AccountMList 62 maximum */
    private static final int ACCOUNT_M_LIST_62_MAX = 62;
    /** Main counter upper limit (one minute) */
    private static final long MAIN_COUNTER_LIMIT = 60000;

    /** AccountM data */
    private AccountMRecord[][] AccountMData; // [units][cores]
    /** AccountMList data */
    private Vector[][] AccountMList; // [units][cores]
    /** Main initialize flag */
    private boolean MainInitFlag;
    /** Main counter (milliseconds) */
    private long MainCounter;

    /**
     * Constructor.
     */
    private AccountM() {

        // Set tag name.
        TagName = ACCOUNT_M_NAME;

        // Initialize data memories.
        AccountMData = new AccountMRecord[ADDRESS_MAX + 1][CORE_INDEX_MAX + 1];
        // Log lists are not kept in memory.
        if (true) {
            // The list branch is never taken, so every other path must handle AccountMList being
            // null; the history is read back from the log file on each request instead.
            AccountMList = null;
        } else {
            AccountMList = new Vector[ADDRESS_MAX + 1][CORE_INDEX_MAX + 1];
        }

        // Initialize major variables.
        MainInitFlag = false;
        // Milliseconds accumulated toward MAIN_COUNTER_LIMIT; reset only after a sampling pass
        // runs.
        MainCounter = 0;
    }

    /**
     * Constructor with argument storage.
     * @param ds XmlDeliverer
     */
    public AccountM(XmlDeliverer ds) {

        // Initialize fields.
        this();

        // Set XmlDeliverer.
        this.Manager = ds;
    }

    /**
     * Address checks.
     * @param str String
     * @return Integer
     */
    private static Integer checkAddress(String str) {

        // Any parse failure, including a null or non-numeric string, yields null rather than an
        // exception.
        try {
            Integer i = new Integer(str);
            if (i.intValue() == ADDRESS_ZERO) {
                // Address 0 is accepted.
            } else if (i.intValue() < ADDRESS_MIN || i.intValue() > ADDRESS_MAX) {
                // Accepted values are 0 and 1..50; for example "51" or "-1" give null, "0" gives
                // 0.
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Core index check.
     * @param str String
     * @return Integer
     */
    private static Integer checkCoreIndex(String str) {

        try {
            Integer i = new Integer(str);
            // Only 1..5 is accepted; core 0 has no slot in use anywhere in this class.
            if (i.intValue() < CORE_INDEX_MIN || i.intValue() > CORE_INDEX_MAX) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Resume processing.
     * @return boolean
     */
    public boolean resume() {

        boolean boolRet = true;

        // init and endRestore bracket the restore so that the per-unit loads run as one restore
        // phase.
        init(true);

        // Restore logs of every unit and core.
        for (int u = ADDRESS_ZERO; u <= ADDRESS_MAX; u++) {
            // Unit 0 is restored as well, matching existMCp, which always adds address 0.
            for (int c = CORE_INDEX_MIN; c <= CORE_INDEX_MAX; c++) {
                if (AccountMList == null) {
                    // Only the newest record is loaded; a missing or unreadable file leaves the
                    // slot null.
                    AccountMData[u][c] = resumeAccountMListLast(u, c);
                } else {
                    AccountMList[u][c] = resumeAccountMList(u, c);
                    // Keep the latest record.
                    try {
                        // lastElement throws on an empty list, and the catch leaves the slot at
                        // its previous value.
                        AccountMRecord am = (AccountMRecord)AccountMList[u][c].lastElement();
                        AccountMData[u][c] = am;
                    } catch (RuntimeException e) {
                    }
                }
            }
        }

        endRestore();

        return boolRet;
    }

    /**
     * Resume log (AccountM_List).
     * Reads the log from the file system and returns
     * a FIFO Vector of AccountMRecord.
     * @param unit Unit address
     * @param core Core index
     * @return Vector (AccountMRecord=FIFO)
     */
    private Vector resumeAccountMList(int unit, int core) {

        // Prepare return data format.
        Vector vec = new Vector(ACCOUNT_M_LIST_62_MAX+1);

        try {
            // Create a file name.
            String fn = SFN_TAG + "_" +
                        SFN_AML + "_" +
                        Integer.toString(unit) + "_" +
                        Integer.toString(core);
            // Get log.
            FileRandomReadAccess ro = new FileRandomReadAccess("/mnt/iffs/log/",
                                                               fn,
                                                               AccountMRecord.STORAGE_LEN,
                                                               ACCOUNT_M_LIST_62_MAX);
            // The read is handed to the file manager, and its result is taken from ro afterwards.
            Manager.InsFileManager.getRequest(ro);
            Vector logVec = ro.getVecData();

            if (logVec != null) {
                for (Enumeration e = logVec.elements();
                     e.hasMoreElements();) {
                    byte[] logar = (byte [])e.nextElement();
                    // Create a record.
                    AccountMRecord last = AccountMRecord.getAccountMRecord(new ByteArrayInputStream(logar));
                    if (last == null) {
                        // Reading stops at the first record that fails to decode, so later records
                        // in the file are dropped.
                        break;
                    }
                    // Add to Vector.
                    vec.addElement(last);
                }
                // To make sure it doesn't exceed its limit.
                while (vec.size() > ACCOUNT_M_LIST_62_MAX) {
                    // Drops the oldest entries so that at most 62 remain, which keeps the FIFO
                    // order.
                    vec.removeElementAt(0);
                }
            }
        } catch (RuntimeException e) {
        }

        return vec;
    }

    /**
     * Resume log (latest AccountM_List record).
     * Reads only the latest log record from the file system.
     * @param unit Unit address
     * @param core Core index
     * @return AccountMRecord
     */
    private AccountMRecord resumeAccountMListLast(int unit, int core) {

        try {
            // Create a file name.
            String fn = SFN_TAG + "_" +
                        SFN_AML + "_" +
                        Integer.toString(unit) + "_" +
                        Integer.toString(core);
            // Resume latest log only.
            FileRandomReadLastAccess ro = new FileRandomReadLastAccess("/mnt/iffs/log/",
                                                                       fn,
                                                                       AccountMRecord.STORAGE_LEN,
                                                                       ACCOUNT_M_LIST_62_MAX);
            Manager.InsFileManager.getRequest(ro);
            byte[] logar = ro.getData();

            // No stored record yields null, which mainControl treats as "no previous record".
            if (logar == null) return null;
            return AccountMRecord.getAccountMRecord(new ByteArrayInputStream(logar));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Stores a record (AccountM_List).
     * Adds the record to the data and
     * saves it to the file system.
     * @param unit Unit address
     * @param core Core index
     * @param newLog Log data
     */
    private void backupAccountMRecord(int unit, int core, AccountMRecord newLog) {

        try {
            // A null record is ignored, so neither the memory slot nor the file is changed.
            if (newLog != null) {

                if (AccountMList != null) {

                    // Update AccountMList.
                    synchronized (AccountMList[unit][core]) {
                        // Locks the per-slot Vector so that maskAccountMList, which locks the same
                        // Vector, never sees it mid-update.
                        AccountMList[unit][core].addElement(newLog);
                        if (AccountMList[unit][core].size() > ACCOUNT_M_LIST_62_MAX) {
                            // Caps the in-memory history at 62 records by evicting the oldest one.
                            AccountMList[unit][core].removeElementAt(0);
                        }
                    }
                }

                // Update data.
                AccountMData[unit][core] = newLog;

                // Create a file name.
                String fn = SFN_TAG + "_" +
                            SFN_AML + "_" +
                            Integer.toString(unit) + "_" +
                            Integer.toString(core);
                // Save data.
                FileRandomWriteAccess wo = new FileRandomWriteAccess("/mnt/iffs/log/",
                                                                     fn,
                                                                     newLog.getStorageStyle(),
                                                                     AccountMRecord.STORAGE_LEN,
                                                                     ACCOUNT_M_LIST_62_MAX);
                // The file write happens after the memory update; a failure here is swallowed, so
                // memory can be ahead of storage.
                Manager.InsFileManager.setRequest(wo);
            }

        } catch (RuntimeException e) {
        }
    }

    /**
     * Handles a received request table.
     * @param mg XmlManager instance
     * @param recvTable AttrTable
     * @return boolRet boolean
     */
    public synchronized boolean getRequest(XmlManager mg, AttrTable recvTable) {

        String tableName = recvTable.tableName;

        if (ACCOUNT_M_LIST.equals(tableName)) {
            // Errors found while parsing are appended to msgStr rather than thrown.
            getAccountMList(recvTable);
        }
        else {
            String codeStr = OpenDuetError.getErrXmlMsg(tableName, "0001");
            recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
        }

        if (!(recvTable.msgStr.equals(""))) {
            // Any non-empty msgStr, including errors that came in with the request, reports
            // failure.
            return false; // Error.
        }

        return true; // No error.
    }

    /**
     * Log information acquisition processing.
     * @param recvTable AttrTable
     */
    private void getAccountMList(AttrTable recvTable) {

        String caddr = null;
        String cidx = null;

        // Get attribute value.
        for (int i=0; i<recvTable.getListAttr().size(); i++) {
            String attName = recvTable.getListAttr().getAttrName(i);
            if (ADDRESS.equals(attName)) {
                caddr = recvTable.getListAttr().getAttrValue(i);
            }
            else if (CORE_INDEX.equals(attName)) {
                cidx = recvTable.getListAttr().getAttrValue(i);
            }
            else {
                // An unknown attribute is reported but does not stop the processing; Address and
                // CoreIndex are still checked.
                String codeStr = OpenDuetError.getErrXmlMsg(attName, "0101");
                recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
            }
        }

        // Is the attribute value of Address specified?
        if (caddr == null) {
            String codeStr = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
            recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
            // Each missing or invalid attribute returns at once, so the reply records are left
            // untouched.
            return;
        }

        // Is the attribute value of CoreIndex specified?
        if (cidx == null) {
            String codeStr = OpenDuetError.getErrXmlMsg(CORE_INDEX, "0102");
            recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
            return;
        }

        Integer unit = checkAddress(caddr);
        // Address check.
        if (unit == null) {
            String codeStr = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + caddr + "]", "0201");
            recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
            return;
        }

        // Core index check.
        Integer core = checkCoreIndex(cidx);
        if (core == null) {
            String codeStr = OpenDuetError.getErrXmlMsg(CORE_INDEX + "[" + cidx + "]", "0201");
            recvTable.msgStr = recvTable.msgStr.concat(codeStr + "\r\n");
            return;
        }
        // The old reply records are cleared only after all validation has passed.
        recvTable.record.removeAllElements();
        recvTable.recordName = AccountMRecord.ACCOUNT_M_RECORD;
        Vector vec = null;
        if (AccountMList != null) {
            vec = AccountMList[unit.intValue()][core.intValue()];
        } else {
            // Read the list from the file.
            vec = resumeAccountMList(unit, core);
        }
        if (vec != null) {

            // Data acquisition.
            Vector cop = maskAccountMList(vec, ACCOUNT_M_LIST_62_MAX);
            for (Enumeration e = cop.elements();
                 e.hasMoreElements();) {
                AccountMRecord rec = (AccountMRecord)e.nextElement();
                recvTable.record.addElement(rec.getAttrRecord());
            }
        }
    }

    /**
     * To mask data.
     * Returns a copy of the AccountMRecord Vector
     * that keeps only the last record of each date.
     * @param vec Vector
     * @param limit Limit of record.
     * @return Vector
     */
    private static Vector maskAccountMList(Vector vec, int limit) {

        // Builds a new vector; the caller's vector is only read, while holding its lock.
        Vector cop = new Vector(vec.size());

        synchronized (vec) {

            int j = 0;

            if (limit < ACCOUNT_M_LIST_62_MAX) {
                // Only a limit below 62 restricts the scan to the last limit entries; for example,
                // size 70 with limit 10 starts at 60.
                j = Math.max(0, vec.size() - limit);
            }

            for (int i=j; i < vec.size(); i++) {
                AccountMRecord arec = (AccountMRecord)vec.elementAt(i);
                for (j=i+1; j < vec.size(); j++) {
                    AccountMRecord keepRec = (AccountMRecord)vec.elementAt(j);
                    // A later record with the same date supersedes this one, so arec is skipped.
                    if (arec.getDay() == keepRec.getDay() &&
                        arec.getMonth() == keepRec.getMonth() &&
                        arec.getYear() == keepRec.getYear()) {
                        break;
                    }
                }
                // j reaches the end only when no later record matches, so the last record of each
                // date is kept in its original order.
                if (j == vec.size()) {
                    cop.addElement(arec);
                }
            }
        }

        cop.trimToSize();
        return cop;
    }

    /**
     * Main control of AccountM.
     */
    public void mainControl() {

        // No processing for version types 2 and 3.
        if (OdVersion.TYPE == 2 || OdVersion.TYPE == 3) {
            // do nothing.

        // Main processing.
        } else {

            // Initialize processing.
            if (MainInitFlag == false) {

                // wait for initialization completion.
                if (Manager.InsMnetManager.isInitSt() == true) {

                    // The flag is set before sending, so the initial CoreTime push happens only
                    // once even if it fails.
                    MainInitFlag = true;

                    // existMCp never returns null; the checks on satVec are purely defensive.
                    Vector satVec = existMCp();
                    if (satVec != null) {
                        Calendar now = (Calendar)(Manager.InsTimerManager.getCalendarNow().clone());
                        sendCoreTimeList(satVec, now);
                    }
                }
                return;
            }

            // Acquire latest calendar.
            Calendar calNow = (Calendar)(Manager.InsTimerManager.getCalendarNow().clone());
            Calendar prevCal = (Calendar)(Manager.InsTimerManager.getCalendarPrev().clone());

            // Check whether the date, shifted back 20 minutes, has changed.
            {
                Calendar now = (Calendar)calNow.clone();
                // Both times are shifted back 20 minutes, so the daily CoreTime push fires at
                // 00:20 instead of at midnight.
                now.add(Calendar.MINUTE, -20);
                Calendar prev = (Calendar)prevCal.clone();
                prev.add(Calendar.MINUTE, -20);
                int yearNow = now.get(Calendar.YEAR);
                int monthNow = now.get(Calendar.MONTH) + 1;
                int dayNow = now.get(Calendar.DAY_OF_MONTH);
                int yearPrev = prev.get(Calendar.YEAR);
                int monthPrev = prev.get(Calendar.MONTH) + 1;
                int dayPrev = prev.get(Calendar.DAY_OF_MONTH);

                // prev and now's date is different?
                if (dayNow != dayPrev ||
                    monthNow != monthPrev ||
                    yearNow != yearPrev) {
                    Vector satVec = existMCp();
                    if (satVec != null) {
                        sendCoreTimeList(satVec, calNow);
                    }
                }
            }

            // Continue only if function 3 or 24 is enabled.
            if (! Manager.InsFunctionControl.isEnabled(3) &&
                ! Manager.InsFunctionControl.isEnabled(24)) {
                // When both functions are disabled, MainCounter is not advanced, so sampling
                // restarts its wait once a function is re-enabled.
                return;
            }

            // Processing once per minute.
            long timeNow = Manager.InsTimerManager.getTimeNow();
            long timePrev = Manager.InsTimerManager.getTimePrev();
            // Backward clock steps are ignored rather than being subtracted from the counter.
            if (timeNow > timePrev) {
                MainCounter += (timeNow - timePrev);
            }
            // With a 60000 ms limit, the sampling runs at most once per main-loop pass after a
            // minute has built up; any excess is discarded on reset.
            if (MainCounter >= MAIN_COUNTER_LIMIT) {
                Vector satVec = existMCp();
                if (satVec != null) {
                    searchUnit:
                    for (Enumeration e = satVec.elements(); e.hasMoreElements();) {
                        Integer add = (Integer)e.nextElement();
                        // Get the SMP accounting data of each counter.
                        AccountMSmpData[] smpDataArray = null;
                        String[] uls = Manager.InsMnetManager.getUnit(add.intValue());
                        for (int i=1; i<=AccountMRecord.COUNT_NO_MAX; i++) {
                            // An empty string in uls marks a counter with no unit, and that
                            // counter is skipped.
                            if (! (new String("")).equals(uls[i]))  {
                                AccountMSmpData sd = Manager.InsMnetManager.getAccountMSmpData(add.intValue(), i);
                                if (sd == null) {
                                    // If any configured counter has no SMP data, the whole unit is
                                    // skipped for this minute.
                                    continue searchUnit;
                                }
                                if (smpDataArray == null) {
                                    smpDataArray = new AccountMSmpData[AccountMRecord.COUNT_NO_MAX + 1];
                                }
                                smpDataArray[i] = sd;
                            }
                        }

                        if (smpDataArray != null) {
                            // Build a record per core index.
                            for (int i=1; i<=CORE_INDEX_MAX; i++) {
                                AccountMRecord backupRec = AccountMData[add.intValue()][i];
                                // Null means the SMP dates disagree or match the stored record, so
                                // nothing new is stored for that day.
                                AccountMRecord keepRec = createAccoutMRecord(smpDataArray, backupRec);
                                if (keepRec != null) {
                                    for (int j=1; j<=AccountMRecord.COUNT_NO_MAX; j++) {
                                        AccountMSmpData sd = smpDataArray[j];
                                        if (sd != null) {
                                            // Counters without SMP data keep COUNT_NOP.
                                            keepRec.setCount(j, sd.getCoreCount(i));
                                        }
                                    }
                                    // Save when a previous record exists or a count is set.
                                    if (backupRec != null || keepRec.isCount()) {
                                        // A new record is created only when the date differs from
                                        // the stored one, so at most one record is written per
                                        // date per core.
                                        backupAccountMRecord(add.intValue(), i, keepRec);
                                    }
                                }
                            }
                        }
                    }
                }

                // Reset the counter.
                MainCounter = 0;
            }
        }
    }

    /**
     * Sends the CoreTime lists.
     * Days of the week that share the same CoreTime list are grouped,
     * and the list is set to every target unit.
     * @param satVec Target unit addresses
     * @param curCal Current time calendar data.
     */
    private void sendCoreTimeList(Vector satVec, Calendar curCal) {

        // Fills slots 1..7 by weekday index for the seven days starting today; slot 0 stays
        // unused.
        System.out.println("== sendCoreTimeList ==");

        // Create a new table, indexed by weekday index 1..7.
        Vector[] ctmpTables = new Vector[8];
        for (int i=0; i < 7; i++) {
            Calendar tmpCal = (Calendar)curCal.clone();
            tmpCal.add(Calendar.DAY_OF_MONTH, i);
            Vector ret = Manager.InsAccount.getCoreTimeList(tmpCal);
            ctmpTables[Account.checkWIndex(tmpCal)] = ret;
        }

        // Search the starting point.
        int inData = Account.checkWIndex(curCal);

        // Reconstruct. Starting at inData.
        for (int i=0; i < 7; i++) {
            int k = inData+i;
            if (k > 7) {
                // Wraps back into 1..7; for example, inData 5 with i 4 gives k 9, which becomes 2.
                k = (k - 7 - 1) + 1;
            }
            Vector v = ctmpTables[k];
            // A slot already grouped into an earlier send is null and is skipped.
            if (v == null) continue;
            // Collect the weekday indexes sharing the same list.
            Vector dayBitMap = new Vector();
            dayBitMap.insertElementAt(new Integer(k), 0);
            // Clear old array data.
            ctmpTables[k] = null;

            // Groups every remaining weekday that has an identical list, so each distinct list is
            // sent once with all its days.
            for (int j=1; j <= 7; j++) {
                Vector targetItem = ctmpTables[j];
                if (targetItem == null) continue;
                if (sameCoreTimeList(v, targetItem)) {
                    dayBitMap.addElement(new Integer(j));
                    // Clear old array data.
                    ctmpTables[j] = null;
                }
            }
            // Send to SMP.
            for (Enumeration e = satVec.elements();
                 e.hasMoreElements();) {
                Integer add = (Integer)e.nextElement();
                // The same group and list go to every target unit, including address 0.
                Manager.InsMnetManager.setCoreTimeList(add.intValue(), dayBitMap, v);
            }
        }
    }

    /**
     * Compares CoreTime lists.
     * Comparison is made between the same index items.
     * @param fVec one of CoreTimeRecord Vector
     * @param sVec other one of CoreTimeRecord Vector
     * @return boolean
     */
    private static boolean sameCoreTimeList(Vector fVec, Vector sVec) {

        try {
            // Identical references, including two nulls, count as the same list; a single null is
            // reported as different by the catch.
            if (fVec == sVec) {
                return true;
            }
            if (fVec.size() != sVec.size()) {
                return false;
            }
            for (int i=0; i<fVec.size(); i++) {
                CoreTimeRecord fRec = (CoreTimeRecord)fVec.elementAt(i);
                CoreTimeRecord sRec = (CoreTimeRecord)sVec.elementAt(i);
                if (! fRec.same(sRec)) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Generate a new monthly record.
     * Count values are not set.
     * @param sd SMP data
     * @param backupRec Latest stored record
     * @return AccountMRecord New record without counts, or null
     */
    private static AccountMRecord createAccoutMRecord(AccountMSmpData[] sd, AccountMRecord backupRec) {

        // All SMP data must have the same date, different from the stored record.
        AccountMSmpData cop = null;
        for (int i=AccountMRecord.COUNT_NO_MIN; i<=AccountMRecord.COUNT_NO_MAX; i++) {
            AccountMSmpData gData = sd[i];
            if (gData != null) {
                if (cop == null) {
                    // Only the first SMP data is compared with the stored record; the rest must
                    // match the first one's date.
                    if (backupRec == null ||
                        gData.getDay() != backupRec.getDay() ||
                        gData.getMonth() != backupRec.getMonth() ||
                        gData.getYear() != backupRec.getYear()) {
                        // OK
                    } else {
                        return null;
                    }
                } else {
                    if (gData.getDay() != cop.getDay() ||
                        gData.getMonth() != cop.getMonth() ||
                        gData.getYear() != cop.getYear()) {
                        return null;
                    }
                }
                cop = gData;
            }
        }
        if (cop == null) {
            return null;
        }
        // The counts stay COUNT_NOP here; the caller fills them in for each core index.
        return new AccountMRecord(cop.getYear(), cop.getMonth(), cop.getDay());
    }

    /**
     *  Check MCP addresses.
     *  @return Vector of connected MCP addresses, with address 0 at the head.
     */
    private Vector existMCp() {
        // The returned vector is modified in place, so the caller's data gains the head element.
        Vector vec = Manager.InsMnetManager.existMCp();
        if (vec == null) {
            vec = new Vector();
        }
        // Address 0 is always included.
        vec.insertElementAt(new Integer(0), 0);
        return vec;
    }
}
