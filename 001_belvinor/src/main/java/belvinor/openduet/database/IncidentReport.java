/*
 * Keeps the incident-report mail configuration, the incident code list, the priority-level send
 * list and a queue of per-address report modes, and stores them through the file manager under
 * names built from SFN_TAG. XML set and get requests validate and replace these settings, and
 * resume() reloads them at start-up. Each call to mainControl() does its work only when the timer
 * manager's current second differs from the previous one. It then sends queued report modes to
 * driver thread 9, caches incident frames read from thread 11 in per-address slots, picks one
 * pending slot at a time, registers monitor commands for it on thread 10 and, once monitor lines
 * arrive, queues a mail whose completion comes back through sendMailResult(). The fields
 * MenteMonWtAds, mailBusySt and mailTxSts carry that cycle from one mainControl() call to the
 * next.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;
import belvinor.openduet.system.MainteDriver;

/**
 * Implements MnetMailCallBack so a queued MnetMailDoc can report completion through
 * sendMailResult(). The XML entry points are synchronized on this instance but mainControl() is
 * not, so it reads IncidentReportSetting into a local before use and takes the IncidentModeList
 * lock itself.
 */
public class IncidentReport extends OpenDuet implements MnetMailCallBack {

  //*****************************************************
  //  Constant values.
  //*****************************************************

  private static final String INCIDENT_REPORT_NAME = "IncidentReport";
  /**
   * Table names accepted by the AttrTable setRequest; getRequest accepts only the first two, so
   * asking for INCIDENT_MODE_LIST gets error 0001 like an unknown name.
   */
  private static final String INCIDENT_CODE_LIST = "IncidentCodeList";
  private static final String INCIDENT_SEND_LIST = "IncidentSendList";
  private static final String INCIDENT_MODE_LIST = "IncidentModeList";

  /**
   * Attribute names of the single-record configuration. SEND_ADDRESS is a prefix that must be
   * followed by exactly one digit from SEND_ADDRESS_MIN to SEND_ADDRESS_MAX, so SendAddress1
   * through SendAddress5 are the only accepted forms.
   */
  private static final String REQUEST_ID = "RequestID";
  private static final String LOCAL_ADDRESS = "LocalAddress";
  private static final String SMTP_SERVER = "SmtpServer";
  private static final String PORT_NO = "PortNo";
  private static final String SUBJECT = "Subject";
  private static final String SEND_ADDRESS = "SendAddress";
  private static final String COMMAND_INTERVAL = "CommandInterval";
  private static final String LIFE_DATE = "LifeDate";

  public static final int SEND_ADDRESS_MAX = 5;
  public static final int SEND_ADDRESS_MIN = 1;
  /**
   * Highest priority level. Send-list arrays have this value plus one entries, indices 0 to 3, and
   * getPriorityLevel gives this level directly to codes 8000 to FFFE.
   */
  private static final int PRIORITY_LEVEL_HENCHO = 3;

  // Storage filename tag
  private static final String SFN_TAG = "Inci";
  /**
   * Each suffix is joined to SFN_TAG with an underscore to form a stored file name: ID holds the
   * settings, RN the report number, ICL the code list and ISL the send list.
   */
  private static final String SFN_ID = "ID";
  private static final String SFN_RN = "RN";
  private static final String SFN_ICL = "ICL";
  private static final String SFN_ISL = "ISL";

  /**
   * Maps a nibble to its character when data bytes are written as hex; date and time digits also
   * index it, which works because they are always 0 to 9.
   */
  private static char[] hexTb = {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  /**
   * Parallel to mdMsgTb_I: when a frame's AM byte is 0xFF, its OPC byte is looked up in mdMsgTb_I
   * and the string at the same index is used, so OPC 0x04 gives "#No Ack Error". An OPC missing
   * from the table gives "#?".
   */
  private static String[] mdMsgTb_S = {
      "#Monitor Start",
      "#Tx Data Error",
      "#No Ack Error",
      "#HardWare Error",
      "#BusBusy Error",
      "#Invalid Command Error",
      "#Response Time Out Error",
      "#Driver Error",
      "#No Answer Error",
      "#Unknown Error"};
  private static int[] mdMsgTb_I = {0x00,
                                    0x02,
                                    0x04,
                                    0x05,
                                    0x06,
                                    0x08,
                                    0x0C,
                                    0x0D,
                                    0x0E,
                                    0x10};

  /**
   * Lookup tables for setMainteSendMonitor. Bit i of data byte 6 selects entry i of mComOP7Tb,
   * byte 7 selects from mComOP8Tb, byte 8 from mComOP9Tb and byte 9 from mComOP10Tb, all into one
   * list. Bytes 11 and 12 and the low two bits of byte 13 select from the last three tables into a
   * second list.
   */
  private static final byte[] mComOP7Tb = {
      0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07};
  private static final byte[] mComOP8Tb = {
                                          0x08, 0x09, 0x10, 0x11, 0x12, 0x13,
                                          0x14, 0x15};
  private static final byte[] mComOP9Tb = {
                                          0x50, 0x51, 0x52, 0x53, 0x54, 0x55,
                                          (byte) 0x80, (byte) 0x83};
  private static final byte[] mComOP10Tb = {
                                           (byte) 0x86, (byte) 0x90,
                                           (byte) 0x91,
                                           (byte) 0x92, (byte) 0x93,
                                           (byte) 0x94, (byte) 0x95,
                                           (byte) 0x96};
  private static final byte[] mComOP12Tb = {
                                           (byte) 0xF0, (byte) 0xF1,
                                           (byte) 0x30, (byte) 0x42,
                                           (byte) 0x84,
                                           (byte) 0x85, (byte) 0x87,
                                           (byte) 0x56};
  private static final byte[] mComOP13Tb = {
                                           (byte) 0x57, (byte) 0x58,
                                           (byte) 0x59,
                                           (byte) 0x5A, (byte) 0x5B,
                                           (byte) 0x5C, (byte) 0x5D,
                                           (byte) 0x5E};
  private static final byte[] mComOP14Tb = {
                                           (byte) 0x5F, (byte) 0x60,
                                           0x00, 0x00,
                                           0x00, 0x00, 0x00, 0x00};

  /**
   * Thread IDs passed to MainteDriver: REPMODE_ID carries report-mode registrations, DUMPMON_ID
   * monitor registrations and reads, and INCIREP_ID the incident frames read by
   * getMainteIncidentReport.
   */
  private static final int REPMODE_ID = 9;
  private static final int DUMPMON_ID = 10;
  private static final int INCIREP_ID = 11;
  /**
   * Upper bound on frames read per call. A read that returns fewer lines than this is taken to
   * have drained the thread, after which its registration is deleted.
   */
  private static final int RCVCOM_MAX = 300;

  /**
   * Passed as the two interval arguments of MainteDriver.mainteReg. MNET_CMD_ITVL is used only for
   * report-mode frames; monitor frames use the configured CommandInterval instead.
   */
  private static final int MNET_SEND_ITVL = 0;
  private static final int MNET_CMD_ITVL = 500;

  //*****************************************************
  //  Member values.
  //*****************************************************

  private IncidentReportData IncidentReportSetting;
  /**
   * Four-character incident codes, where '*' in an entry matches any character at that position;
   * setIncidentCodeList and resume replace the whole array at once.
   */
  private String[] IncidentCodeList;
  /**
   * Indexed by priority level 0 to 3; true means incidents of that level are mailed.
   */
  private boolean[] IncidentSendList;
  /**
   * IncidentModeRecord entries waiting to go to the driver. setIncidentModeList fills it and
   * mainControl empties it, both while holding the vector's own lock.
   */
  private Vector IncidentModeList;

  // Management area for processing Incident Report maintenance commands
  private boolean mailBusySt;
  /**
   * mailBusySt is true from the moment a mail is queued until sendMailResult or a failed queuing
   * attempt. mailTxSts is true while a monitor registration on DUMPMON_ID is active; if it is
   * false when the mail completes, sendMailResult releases MenteMonWtAds.
   */
  private boolean mailTxSts;
  /**
   * One slot per slave address 51 to 100, at index address minus 50, so index 0 is never a target.
   * Each slot holds 14 bytes copied from frame bytes 10 to 23 of an incident frame. A slot counts
   * as pending while its byte 0 is not 0xFF.
   */
  private byte[][] repDATA;
  /**
   * The six timestamp bytes (frame bytes 0 to 5) of the incident stored in the matching repDATA
   * slot.
   */
  private byte[][] repTime;
  /**
   * True while report-mode registrations on REPMODE_ID are outstanding; while it is set, queued
   * mode records are not sent.
   */
  private boolean RepMdAnsWt;
  /**
   * Enables the pending-slot scan in mainControl. It is cleared when a full scan finds nothing and
   * set again whenever an incident frame is read.
   */
  private boolean MenteMonWtChk;
  /**
   * Slot index after which the next scan starts, giving a round-robin order over the 50 slots.
   */
  private int MonWtChkPt;
  /**
   * Address 51 to 100 whose monitor dump is being collected, or 0 when none is.
   */
  private int MenteMonWtAds;

  /**
   * Marks every repDATA slot empty by setting byte 0 to 0xFF and leaves the configuration null, so
   * reporting stays off until resume or setRequest. It is reached only through the public
   * constructor, which also sets Manager.
   */
  private IncidentReport() {
    // Member values.
    TagName = INCIDENT_REPORT_NAME;
    IncidentCodeList = new String[0];
    IncidentSendList = new boolean[PRIORITY_LEVEL_HENCHO + 1];
    IncidentModeList = new Vector();
    //
    mailBusySt = false;
    mailTxSts = false;
    repDATA = new byte[101 - 50][14];
    repTime = new byte[101 - 50][6];
    RepMdAnsWt = false;
    MenteMonWtChk = true;
    MonWtChkPt = 0;
    MenteMonWtAds = 0;
    //
    for (int i = 0; i < IncidentSendList.length; i++) {
      IncidentSendList[i] = false;
    }
    //
    for (int i = 0; i < (101 - 50); i++) {
      repDATA[i][0] = (byte) 0xFF;
    }
  }

  /**
   * Manager must be set before resume, setRequest or mainControl, because they reach the file,
   * Mnet, timer and mail managers through it.
   */
  public IncidentReport(XmlDeliverer manager) {
    this();
    Manager = manager;
  }

  /**
   * Copies every queued mode record and empties the queue inside one lock on the vector. This way
   * setIncidentModeList cannot add a record between the copy and the clear. Returns null when
   * nothing is queued.
   */
  private IncidentModeRecord[] removeIncidentModeRecord() {
    synchronized (IncidentModeList) {
      int size = IncidentModeList.size();
      if (size == 0) {
        return null;
      }
      IncidentModeRecord[] modeRecord = new IncidentModeRecord[size];
      for (int i = 0; i < size; i++) {
        modeRecord[i] = (IncidentModeRecord) IncidentModeList.elementAt(i);
      }
      IncidentModeList.removeAllElements();

      return modeRecord;
    }
  }

  /**
   * An incident is mailed when its priority level is enabled in the send list or, failing that,
   * when its code matches the code list. For example, code 9001 gets level 3 from
   * getPriorityLevel; if level 3 is off, it is still mailed when the code list holds 9***.
   */
  private boolean isSendMail(String code) {
    boolean flag = false;

    Integer priority = getPriorityLevel(code);
    if (priority != null) {
      System.out.println("PriorityLevel " + priority.toString() + ":" +
                         code);
      flag = isIncidentSendList(priority);
    }
    // SettingData
    if (!flag) {
      flag = isIncidentCodeList(code);
    }
    return flag;
  }

  /**
   * Returns true only for a four-character code, other than FFFF in any letter case, that matches
   * an entry of the current list. A RuntimeException, for example from a null code or an entry
   * shorter than four characters, ends the search with false.
   */
  private boolean isIncidentCodeList(String code) {
    try {
      // 0xFFFF
      if (code.equalsIgnoreCase("FFFF")) {
        return false;
      }

      boolean flag = false;
      // The list field is read once into a local, so a concurrent replacement of the list cannot
      // change the array during the loop.
      String[] incidentCode = this.IncidentCodeList;
      if (code.length() == 4) {
        // The code is upper-cased but entries are compared as stored, with '*' in an entry
        // accepting any character. For example, code 12ab becomes 12AB and matches entry 1*A*.
        char[] cs = code.toUpperCase().toCharArray();
        for (int idx = 0; idx < incidentCode.length; idx++) {
          // Same instance as the setting data.
          if (code == incidentCode[idx]) {
            return true;
          }
          char[] ics = incidentCode[idx].toCharArray();
          flag = true;
          for (int k = 0; k < 4; k++) {
            // '*'
            if ( (ics[k] != cs[k]) &&
                (ics[k] != '*')) {
              flag = false;
              break;
            }
          }
          if (flag == true) {
            System.out.println("isIncidentCodeList :" + code + "==" +
                               incidentCode[idx]);
            return true;
          }
        }
      }
    }
    catch (RuntimeException e) {
    }
    return false;
  }

  /**
   * Indexes the send list by level; a level outside 0 to 3 throws, and the caught exception gives
   * false.
   */
  private boolean isIncidentSendList(int priolev) {
    try {
      return this.IncidentSendList[priolev];
    }
    catch (RuntimeException e) {
    }
    return false;
  }

  /**
   * A four-character code is first read as hex, and 8000 to FFFE gives PRIORITY_LEVEL_HENCHO.
   * Otherwise the same text is read as decimal and passed to JudgErrorLevel, where -1 means no
   * level. For example, 1234 is 0x1234, outside that range, so JudgErrorLevel(1234) decides. 12AB
   * fails the decimal parse and yields null, as does a code of any other length.
   */
  private Integer getPriorityLevel(String incidentCode) {
    int level;
    try {
      // 8000 - FFFE
      if (incidentCode.length() == 4) {
        int code16 = Integer.parseInt(incidentCode, 16);
        if ( (0x8000 <= code16) &&
            (code16 <= 0xFFFE)) {
          return new Integer(PRIORITY_LEVEL_HENCHO);
        }
        int code10 = Integer.parseInt(incidentCode);
        level = Manager.InsMnetManager.JudgErrorLevel(code10);
        if ( -1 != level) {
          return new Integer(level);
        }
      }
    }
    catch (RuntimeException e) {
    }
    System.out.println("PriorityLevel NULL:" + incidentCode);
    return null;
  }

  //*****************************************************
  //  Database restore function.
  //*****************************************************

  public boolean resume() {
    // Reloads stored state between init(true) and endRestore(). It reads the settings from the ID
    // file, applies the report number from the RN file onto them, then reloads the code and send
    // lists. A missing or unreadable settings file leaves IncidentReportSetting unchanged, and the
    // Mnet manager is told reporting is off whenever the setting is null.
    boolean flag1, flag2, flag3;

    init(true);

    // IncidentReportSetting
    flag1 = true;
    FileReadAccess rf = new FileReadAccess(SFN_TAG + "_" +
                                           SFN_ID);
    Manager.InsFileManager.getRequest(rf);
    byte[] incidentReportSetting = rf.getData();
    if (incidentReportSetting != null) {

      Vector vector = FileUtil.changeVector(incidentReportSetting);
      if (vector != null) {
        IncidentReportData ird = IncidentReportData.getIncidentReportData(
            vector);
        if (ird != null) {
          // ReportNo
          try {
            // The report number lives in its own file so backupReportNo can rewrite it on each
            // mail without rewriting the settings. If that file is missing or fails, the record
            // keeps the number getIncidentReportData produced.
            rf = new FileReadAccess(SFN_TAG + "_" + SFN_RN);
            Manager.InsFileManager.getRequest(rf);
            byte[] reportNo = rf.getData();
            if (reportNo != null) {
              ird.setReportNo(reportNo);
            }
          }
          catch (RuntimeException e) {
          }
          IncidentReportSetting = ird;
        }
      }
    }

    // Keeps the Mnet manager's reporting flag in line with the in-memory setting, as backup() does
    // on later changes.
    if (IncidentReportSetting != null) {
      Manager.InsMnetManager.setIncidentReport(true);
    }
    else {
      Manager.InsMnetManager.setIncidentReport(false);
    }

    flag2 = resumeIncidentCodeList();
    flag3 = resumeIncidentSendList();

    boolean result = ( (flag1 && flag2) && flag3);

    endRestore();

    return result;
  }

  /**
   * Decodes back-to-back code records until the stream is empty and skips records that decode to
   * null. Without a stored file, the current list is kept.
   */
  private boolean resumeIncidentCodeList() {
    boolean flag = true;
    FileReadAccess rf = new FileReadAccess(SFN_TAG + "_" +
                                           SFN_ICL);
    Manager.InsFileManager.getRequest(rf);
    byte[] incidentCodeList = rf.getData();
    if (incidentCodeList != null) {

      Vector vector = new Vector();
      ByteArrayInputStream bais = new ByteArrayInputStream(incidentCodeList);
      while (bais.available() > 0) {
        String code = IncidentCodeRecord.getIncidentCodeRecord(bais);
        if (code != null) {
          vector.addElement(code);
        }
      }
      String[] array = new String[vector.size()];
      for (int i = 0; i < vector.size(); i++) {
        array[i] = (String) vector.elementAt(i);
      }
      this.IncidentCodeList = array;
    }
    return flag;
  }

  /**
   * Rebuilds the send list from stored level records, each setting its level to true. A level
   * outside 0 to 3 is skipped through the caught exception, and levels without a record stay
   * false.
   */
  private boolean resumeIncidentSendList() {
    boolean flag = true;
    FileReadAccess rf = new FileReadAccess(SFN_TAG + "_" +
                                           SFN_ISL);
    Manager.InsFileManager.getRequest(rf);
    byte[] incidentSendList = rf.getData();
    if (incidentSendList != null) {
      boolean[] slist = new boolean[PRIORITY_LEVEL_HENCHO + 1];
      for (int i = 0; i < slist.length; i++) {
        slist[i] = false;
      }
      ByteArrayInputStream bais = new ByteArrayInputStream(incidentSendList);
      while (bais.available() > 0) {
        Integer level = IncidentSendRecord.getIncidentSendRecord(bais);
        if (level != null) {
          try {
            slist[level.intValue()] = true;
          }
          catch (RuntimeException e) {
          }
        }
      }
      this.IncidentSendList = slist;
    }
    return flag;
  }

  //*****************************************************
  //  Database save function.
  //*****************************************************

  private void backup(IncidentReportData ird) {
    // With settings, writes the report number file and then the settings file, and marks reporting
    // on. With null, removes both files and marks it off. Exceptions are swallowed, so the
    // caller's in-memory change stands even if storing fails.
    try {
      if (ird != null) {
        byte[] reportNo = ird.getReportNo_ba();
        FileWriteAccess rf = new FileWriteAccess(SFN_TAG +
                                                 "_" +
                                                 SFN_RN,
                                                 reportNo);
        Manager.InsFileManager.setRequest(rf);

        byte[] incidentReport = FileUtil.changeVector(ird.getStorageStyle());
        rf = new FileWriteAccess(SFN_TAG + "_" + SFN_ID,
                                 incidentReport);
        Manager.InsFileManager.setRequest(rf);

        Manager.InsMnetManager.setIncidentReport(true);
      }
      else {
        Manager.InsFileManager.setRequest(
            new FileRemoveAccess(SFN_TAG + "_" + SFN_ID));
        Manager.InsFileManager.setRequest(
            new FileRemoveAccess(SFN_TAG + "_" + SFN_RN));

        Manager.InsMnetManager.setIncidentReport(false);
      }
    }
    catch (RuntimeException e) {
    }
  }

  /**
   * Rewrites only the report number file. It is called right after incReportNo, so a restart
   * resumes numbering from the last mail.
   */
  private void backupReportNo(IncidentReportData ird) {
    try {
      if (ird != null) {
        byte[] reportNo = ird.getReportNo_ba();
        FileWriteAccess rf = new FileWriteAccess(SFN_TAG +
                                                 "_" +
                                                 SFN_RN,
                                                 reportNo);
        Manager.InsFileManager.setRequest(rf);
      }
    }
    catch (RuntimeException e) {
    }
  }

  /**
   * Serializes each code with IncidentCodeRecord.getStorageStyle into one buffer. A null or empty
   * list, or one whose records all serialize to nothing, removes the file instead of writing an
   * empty one; resumeIncidentCodeList then finds no file and keeps its current list.
   */
  private void backupIncidentCodeList(String[] incidentCodeList) {
    try {
      byte[] flat = null;

      if ( (incidentCodeList == null) ||
          (incidentCodeList.length == 0)) {
        flat = null;
      }
      else {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < incidentCodeList.length; i++) {
          byte[] code = IncidentCodeRecord.getStorageStyle(incidentCodeList[i]);
          if (code != null) {
            baos.write(code, 0, code.length);
          }
        }
        flat = baos.toByteArray();
      }

      String name = SFN_TAG + "_" + SFN_ICL;
      if ( (flat == null) ||
          (flat.length == 0)) {
        Manager.InsFileManager.setRequest(new FileRemoveAccess(name));
      }
      else {
        Manager.InsFileManager.setRequest(new FileWriteAccess(name, flat));
      }
    }
    catch (RuntimeException e) {
    }
  }

  /**
   * Writes one IncidentSendRecord per enabled level, so a list with levels 1 and 3 on stores two
   * records. When no level is on, the file is removed and resume keeps its all-false default.
   */
  private void backupIncidentSendList(boolean[] incidentSendList) {
    try {
      byte[] flat = null;

      if ( (incidentSendList == null) ||
          (incidentSendList.length == 0)) {
        flat = null;
      }
      else {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < incidentSendList.length; i++) {
          if (incidentSendList[i]) {
            byte[] is = IncidentSendRecord.getStorageStyle(i);
            if (is != null) {
              baos.write(is, 0, is.length);
            }
          }
        }
        flat = baos.toByteArray();
      }

      String name = SFN_TAG + "_" + SFN_ISL;
      if ( (flat == null) ||
          (flat.length == 0)) {
        Manager.InsFileManager.setRequest(new FileRemoveAccess(name));
      }
      else {
        Manager.InsFileManager.setRequest(new FileWriteAccess(name, flat));
      }
    }
    catch (RuntimeException e) {
    }
  }

  //#######################################################################
  //#
  //#                            From XmlManager
  //#
  //#######################################################################

  //*****************************************************
  //  Sub functions.
  //*****************************************************

  private static Integer checkSendAddressNo(String sendAddressNo_s) {
    // Accepts only the prefix followed by one digit from 1 to 5. SendAddress3 gives 3, while
    // SendAddress0 and SendAddress10 give null, as does a null name through the caught exception.
    String wk;

    try {
      if (!sendAddressNo_s.startsWith(SEND_ADDRESS)) {
        return null;
      }
      wk = sendAddressNo_s.substring(SEND_ADDRESS.length());
      if (wk.length() != 1) {
        return null;
      }

      Integer index = new Integer(wk);
      if ( (index.intValue() < SEND_ADDRESS_MIN) ||
          (index.intValue() > SEND_ADDRESS_MAX)) {
        return null;
      }
      return index;
    }
    catch (RuntimeException e) {
      return null;
    }
  }

  //*****************************************************
  //  setRequest
  //*****************************************************

  public synchronized boolean setRequest(XmlManager xmlManager,
                                         AttrRecord attrRecord) {
    // Parses each attribute into a fresh IncidentReportData and appends every problem to
    // attrRecord.msgStr rather than stopping at the first. An unknown name adds 0101 without
    // setting error. A value that fails to parse adds 0201 and makes the request fail before any
    // state changes.
    IncidentReportData wIncidentReport = new IncidentReportData();
    String wk, requestID = null, localAddress = null, smtpServer = null;
    boolean error = false;

    // Edit checks.
    for (int i = 0; i < attrRecord.size(); i++) {
      String attrName = attrRecord.getAttrName(i);
      String attrValue = attrRecord.getAttrValue(i);
      try {
        if (attrName.equals(REQUEST_ID)) {
          requestID = attrValue;
          wIncidentReport.setRequestID(attrValue);
        }
        else if (attrName.equals(LOCAL_ADDRESS)) {
          localAddress = attrValue;
          wIncidentReport.setLocalAddress(attrValue);
        }
        else if (attrName.equals(SMTP_SERVER)) {
          smtpServer = attrValue;
          wIncidentReport.setSmtpServer(attrValue);
        }
        else if (attrName.equals(PORT_NO)) {
          wIncidentReport.setPortNo(Integer.parseInt(attrValue));
        }
        else if (attrName.equals(SUBJECT)) {
          wIncidentReport.setSubject(attrValue);
        }
        else if (attrName.equals(COMMAND_INTERVAL)) {
          wIncidentReport.setCommandInterval(
              Integer.parseInt(attrValue));
        }
        else if (attrName.equals(LIFE_DATE)) {
          // LifeDate is yyyyMMdd text, and an empty value leaves it unset. Characters 0 to 3 give
          // the year, 4 to 5 the month minus one because Calendar months start at zero, and 6 to 7
          // the day. The time is fixed at 23:59:59, so the setting lasts through that whole day.
          // Text shorter than eight characters throws and becomes a 0201 error.
          if (attrValue.length() > 0) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Integer.parseInt(attrValue.substring(0, 4)),
                Integer.parseInt(attrValue.substring(4, 6)) - 1,
                Integer.parseInt(attrValue.substring(6, 8)),
                23, 59, 59);
            wIncidentReport.setLifeDate(cal);
          }
        }
        else {
          Integer index = checkSendAddressNo(attrName);
          if (index != null) {
            wIncidentReport.setSendAddress(index, attrValue);
          }
          else {
            wk = OpenDuetError.getErrXmlMsg(attrName, "0101");
            attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
          }
        }
      }
      catch (NumberFormatException e) {
        wk = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      catch (ArrayIndexOutOfBoundsException e) {
        wk = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      catch (RuntimeException e) {
        wk = OpenDuetError.getErrXmlMsg(attrName + "[" + attrValue + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
    }

    if (error) {
      // CheckIfValue.
      return false;
    }

    // An empty LocalAddress deletes the configuration, or gives 0003 if none exists. Deletion
    // removes the stored files, deletes the monitor and incident driver threads and clears every
    // cached slot. MenteMonWtAds is kept while a mail is in flight; sendMailResult then releases
    // it because mailTxSts is now false.
    if ( (localAddress != null) &&
        (localAddress.equals(""))) {
      // Config Delete.
      if (IncidentReportSetting == null) {
        wk = OpenDuetError.getErrXmlMsg(LOCAL_ADDRESS, "0003");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        return false;
      }

      IncidentReportSetting = null;
      backup(null);
      setMainteDel(DUMPMON_ID);
      setMainteDel(INCIREP_ID);
      for (int i = 0; i < (101 - 50); i++) {
        repDATA[i][0] = (byte) 0xFF;
      }
      mailTxSts = false;
      if ( !mailBusySt) {
        MenteMonWtAds = 0;
      }
    }
    else {
      // Requierd items.
      if (requestID == null) {
        wk = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      // LocalAddress and SmtpServer must be given together or both left out; when both are absent,
      // makeMailBody writes the system data values instead.
      if ( (localAddress == null) &&
          (smtpServer != null)) {
        wk = OpenDuetError.getErrXmlMsg(LOCAL_ADDRESS, "0102");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      else if ( (localAddress != null) &&
               (smtpServer == null)) {
        wk = OpenDuetError.getErrXmlMsg(SMTP_SERVER, "0102");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }

      // CheckIfValue.
      if ( (localAddress != null) &&
          ( (localAddress.length() < 1) ||
           (localAddress.length() > 60))) {
        wk = OpenDuetError.getErrXmlMsg(LOCAL_ADDRESS + "[" + localAddress + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      if (smtpServer != null) {
        if (smtpServer.length() == 0) {
          wk = OpenDuetError.getErrXmlMsg(SMTP_SERVER + "[" + smtpServer + "]",
                                          "0201");
          attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
          error = true;
        }
      }
      if (requestID != null) {
        if ( (requestID.length() == 0) ||
            (requestID.length() > 30)) {
          wk = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]",
                                          "0201");
          attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
          error = true;
        }
      }
      // The port and interval checks run even when the attribute was not given, on whatever value
      // the new IncidentReportData holds.
      if ( (wIncidentReport.getPortNo() < 0) ||
          (wIncidentReport.getPortNo() > 65535)) {
        wk = OpenDuetError.getErrXmlMsg(PORT_NO + "[" +
                                        wIncidentReport.getPortNo() + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      // SendAddress1 is mandatory and may not be empty. SendAddress2 to 5 are optional and may be
      // empty. Every address is limited to 60 characters.
      if (wIncidentReport.getSendAddress(SEND_ADDRESS_MIN) == null) {
        wk = OpenDuetError.getErrXmlMsg(
            SEND_ADDRESS + SEND_ADDRESS_MIN, "0102");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      for (int i = SEND_ADDRESS_MIN; i <= SEND_ADDRESS_MAX; i++) {
        String adr = wIncidentReport.getSendAddress(i);
        if (adr != null) {
          if ( (adr.length() > 60) ||
              ( (i == SEND_ADDRESS_MIN) &&
               (adr.equals("")))) {
            wk = OpenDuetError.getErrXmlMsg(SEND_ADDRESS + i + "[" + adr + "]",
                                            "0201");
            attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
            error = true;
          }
        }
      }
      if (wIncidentReport.getSubject().length() > 30) {
        wk = OpenDuetError.getErrXmlMsg(SUBJECT + "[" +
                                        wIncidentReport.getSubject() + "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      // CommandInterval is limited to 0 through 1000000; setMainteSendMonitor later uses it as the
      // interval for monitor command registration.
      if ( (wIncidentReport.getCommandInterval() < 0) ||
          (wIncidentReport.getCommandInterval() > 1000000)) {
        wk = OpenDuetError.getErrXmlMsg(COMMAND_INTERVAL + "[" +
                                        wIncidentReport.getCommandInterval() +
                                        "]",
                                        "0201");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        error = true;
      }
      if (error) {
        return false;
      }

      // A new configuration is refused with 0003 while one exists, so replacing it takes a delete
      // request with an empty LocalAddress first.
      if (this.IncidentReportSetting != null) {
        wk = OpenDuetError.getErrXmlMsg(
            REQUEST_ID + "[" +this.IncidentReportSetting.getRequestID() + "]",
            "0003");
        attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        return false;
      }
      // The working object is installed and stored only after every check passes; backup also
      // switches reporting on in the Mnet manager.
      this.IncidentReportSetting = wIncidentReport;
      backup(wIncidentReport);
    }
    // True only when no message at all was added. An unknown attribute name alone therefore makes
    // the result false, even though the configuration was stored.
    return attrRecord.msgStr.equals("");
  }

  //*****************************************************
  //  getRequest
  //*****************************************************

  public synchronized boolean getRequest(XmlManager xmlManager,
                                         AttrRecord attrRecord) {
    IncidentReportData wIncidentReport;
    String wk;

    // Reads the configuration once, so all attributes are filled from the same object. Every known
    // attribute gets an empty string when nothing is configured, and a null local address or SMTP
    // server is also returned as empty.
    wIncidentReport = this.IncidentReportSetting;
    for (int i = 0; i < attrRecord.size(); i++) {
      Attr attr = (Attr) attrRecord.elementAt(i);
      String attrName = attr.getAttrName();

      if (attrName.equals(REQUEST_ID)) {
        if (wIncidentReport != null) {
          attr.setAttrVal(wIncidentReport.getRequestID());
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(LOCAL_ADDRESS)) {
        if (wIncidentReport != null) {
          wk = wIncidentReport.getLocalAddress();
          if (wk == null) {
            wk = "";
          }
          attr.setAttrVal(wk);
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(SMTP_SERVER)) {
        if (wIncidentReport != null) {
          wk = wIncidentReport.getSmtpServer();
          if (wk == null) {
            wk = "";
          }
          attr.setAttrVal(wk);
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(PORT_NO)) {
        if (wIncidentReport != null) {
          attr.setAttrVal(Integer.toString(wIncidentReport.getPortNo()));
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(SUBJECT)) {
        if (wIncidentReport != null) {
          attr.setAttrVal(wIncidentReport.getSubject());
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(COMMAND_INTERVAL)) {
        if (wIncidentReport != null) {
          attr.setAttrVal(Integer.toString(wIncidentReport.getCommandInterval()));
        }
        else {
          attr.setAttrVal("");
        }
      }
      else if (attrName.equals(LIFE_DATE)) {
        if (wIncidentReport != null) {
          attr.setAttrVal(wIncidentReport.getLifeDate_s());
        }
        else {
          attr.setAttrVal("");
        }
      }
      else {
        // Send addresses use the same SendAddressN check as setRequest. Any other name adds 0101
        // and leaves its value untouched.
        Integer index = checkSendAddressNo(attrName);
        if (index != null) {
          if (wIncidentReport != null) {
            attr.setAttrVal(wIncidentReport.getSendAddress(index));
          }
          else {
            attr.setAttrVal("");
          }
        }
        else {
          wk = OpenDuetError.getErrXmlMsg(attrName, "0101");
          attrRecord.msgStr = attrRecord.msgStr.concat(wk + "\r\n");
        }
      }
    }

    return attrRecord.msgStr.equals("");
  }

  //#######################################################################
  //#
  //#                           From Manager
  //#
  //#######################################################################

  //*****************************************************
  //  setRequest
  //*****************************************************

  public synchronized boolean setRequest(XmlManager xmlManager,
                                         AttrTable attrTable) {
    // Routes by table name; any name other than the three list tables adds 0001. Returns true when
    // no message was added.
    String tableName = attrTable.tableName;
    if (INCIDENT_CODE_LIST.equals(tableName)) {
      setIncidentCodeList(attrTable);
    }
    else if (INCIDENT_SEND_LIST.equals(tableName)) {
      setIncidentSendList(attrTable);
    }
    else if (INCIDENT_MODE_LIST.equals(tableName)) {
      setIncidentModeList(attrTable);
    }
    else {
      String wk = OpenDuetError.getErrXmlMsg(tableName, "0001");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }
    return attrTable.msgStr.equals("");
  }

  /**
   * Every list-level attribute, and every record attribute other than IncidentCode, is reported as
   * unknown (0101). Records missing the code or failing checkIncidentCode are reported and
   * skipped, and duplicates are dropped without a message. The surviving codes replace the whole
   * list and are stored even when messages were added.
   */
  private void setIncidentCodeList(AttrTable attrTable) {
    String wk;
    // ListAttrCheck
    for (int i = 0; i < attrTable.getListAttr().size(); i++) {
      wk = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i),
                                      "0101");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }

    Vector vector = new Vector();
    String wIncidentCode;
    for (int i = 0; i < attrTable.getRecordCount(); i++) {
      wIncidentCode = null;
      for (int k = 0; k < attrTable.getAttrRecord(i).size(); k++) {
        String attrName = attrTable.getAttrRecord(i).getAttrName(k);
        String attrValue = attrTable.getAttrRecord(i).getAttrValue(k);
        if ("IncidentCode".equals(attrName)) {
          wIncidentCode = attrValue;
        }
        else {
          wk = OpenDuetError.getErrXmlMsg(attrName, "0101");
          attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        }
      }
      // Requierd items.
      if (wIncidentCode == null) {
        wk = OpenDuetError.getErrXmlMsg("IncidentCode", "0102");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      // Edit Check.
      String ic = IncidentCodeRecord.checkIncidentCode(wIncidentCode);
      if (ic == null) {
        wk = OpenDuetError.getErrXmlMsg("IncidentCode" + "[" + wIncidentCode +
                                        "]",
                                        "0201");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      // Existing check.
      if (vector.contains(ic)) {
        // Duplicates are compared on the value returned by checkIncidentCode, and only the first
        // occurrence is kept.
        continue;
      }
      vector.addElement(ic);
    }
    String[] incidentCodeList = new String[vector.size()];
    for (int i = 0; i < vector.size(); i++) {
      incidentCodeList[i] = (String) vector.elementAt(i);
    }
    this.IncidentCodeList = incidentCodeList;
    backupIncidentCodeList(incidentCodeList);
  }

  /**
   * Builds a fresh all-false list and sets each given PriorityLevel. A non-numeric value, or one
   * outside 0 to 3 such as 5, throws and is reported as 0201. The new list replaces the old one,
   * so any level not listed is switched off.
   */
  private void setIncidentSendList(AttrTable attrTable) {
    String wk;

    // ListAttrCheck
    for (int i = 0; i < attrTable.getListAttr().size(); i++) {
      wk = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i),
                                      "0101");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }

    boolean[] incidentSendList = new boolean[PRIORITY_LEVEL_HENCHO + 1];
    for (int i = 0; i < incidentSendList.length; i++) {
      incidentSendList[i] = false;
    }
    String wPriorityLevel_S;
    for (int i = 0; i < attrTable.getRecordCount(); i++) {
      wPriorityLevel_S = null;
      for (int k = 0; k < attrTable.getAttrRecord(i).size(); k++) {
        String attrName = attrTable.getAttrRecord(i).getAttrName(k);
        String attrValue = attrTable.getAttrRecord(i).getAttrValue(k);
        if ("PriorityLevel".equals(attrName)) {
          wPriorityLevel_S = attrValue;
        }
        else {
          wk = OpenDuetError.getErrXmlMsg(attrName, "0101");
          attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        }
      }
      // Requierd items.
      if (wPriorityLevel_S == null) {
        wk = OpenDuetError.getErrXmlMsg("PriorityLevel", "0102");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }

      // Edit Check.
      try {
        incidentSendList[Integer.parseInt(wPriorityLevel_S)] = true;
      }
      catch (RuntimeException e) {
        wk = OpenDuetError.getErrXmlMsg("PriorityLevel" + "[" +
                                        wPriorityLevel_S + "]",
                                        "0201");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
      }
    }
    this.IncidentSendList = incidentSendList;
    backupIncidentSendList(incidentSendList);
  }

  /**
   * Each record needs Address, ReportMode and ReportAddress, and only the first missing one is
   * reported. Values are checked by IncidentModeRecord in that order, with 0202 for a bad
   * ReportMode and 0201 for the others. Valid records are merged into the pending queue rather
   * than replacing it.
   */
  private void setIncidentModeList(AttrTable attrTable) {
    String wAddress_S, wReportMode_S, wReportAddress_S;
    String wk;

    // ListAttrCheck
    for (int i = 0; i < attrTable.getListAttr().size(); i++) {
      wk = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i),
                                      "0101");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }

    Vector vector = new Vector();
    for (int i = 0; i < attrTable.getRecordCount(); i++) {
      {
        wAddress_S = null;
        wReportMode_S = null;
        wReportAddress_S = null;
      }
      for (int k = 0; k < attrTable.getAttrRecord(i).size(); k++) {
        String attrName = attrTable.getAttrRecord(i).getAttrName(k);
        String attrValue = attrTable.getAttrRecord(i).getAttrValue(k);
        if ("Address".equals(attrName)) {
          wAddress_S = attrValue;
        }
        else if ("ReportMode".equals(attrName)) {
          wReportMode_S = attrValue;
        }
        else if ("ReportAddress".equals(attrName)) {
          wReportAddress_S = attrValue;
        }
        else {
          wk = OpenDuetError.getErrXmlMsg(attrName, "0101");
          attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        }
      }
      // Requierd items.
      if (wAddress_S == null) {
        wk = OpenDuetError.getErrXmlMsg("Address", "0102");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      else if (wReportMode_S == null) {
        wk = OpenDuetError.getErrXmlMsg("ReportMode", "0102");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      else if (wReportAddress_S == null) {
        wk = OpenDuetError.getErrXmlMsg("ReportAddress", "0102");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }

      // Edit Check.
      Integer address = IncidentModeRecord.checkAddress(wAddress_S);
      if (address == null) {
        wk = OpenDuetError.getErrXmlMsg("Address" + "[" + wAddress_S + "]",
                                        "0201");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      Integer reportMode = IncidentModeRecord.checkReportMode(wReportMode_S);
      if (reportMode == null) {
        wk = OpenDuetError.getErrXmlMsg("ReportMode" + "[" +
                                        wReportMode_S + "]",
                                        "0202");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      Integer reportAddress = IncidentModeRecord.checkReportAddress(
          wReportAddress_S);
      if (reportAddress == null) {
        wk = OpenDuetError.getErrXmlMsg("ReportAddress" + "[" +
                                        wReportAddress_S + "]",
                                        "0201");
        attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
        continue;
      }
      vector.addElement(new IncidentModeRecord(address,
                                               reportMode,
                                               reportAddress));
    }

    // For each new record, the first queued record with the same address is removed and the new
    // one is appended, so a later record for an address replaces the earlier one. The vector lock
    // is needed because mainControl drains the queue without synchronizing on this object.
    synchronized (IncidentModeList) {
      for (int i = 0; i < vector.size(); i++) {
        IncidentModeRecord imr = (IncidentModeRecord) vector.elementAt(i);
        for (int k = 0; k < IncidentModeList.size(); k++) {
          IncidentModeRecord wimr = (IncidentModeRecord) IncidentModeList.
              elementAt(k);
          if (imr.getAddress() == wimr.getAddress()) {
            IncidentModeList.removeElementAt(k);
            break;
          }
        }
        IncidentModeList.addElement(imr);
      }
    }
  }

  //*****************************************************
  //  getRequest
  //*****************************************************

  public synchronized boolean getRequest(XmlManager xmlManager,
                                         AttrTable attrTable) {
    // Only the code and send lists can be read; a request for the mode list gets 0001 like any
    // unknown name.
    String tableName = attrTable.tableName;
    if (INCIDENT_CODE_LIST.equals(tableName)) {
      getIncidentCodeList(attrTable);
    }
    else if (INCIDENT_SEND_LIST.equals(tableName)) {
      getIncidentSendList(attrTable);
    }
    else {
      String wk = OpenDuetError.getErrXmlMsg(tableName, "0001");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }
    return attrTable.msgStr.equals("");
  }

  private void getIncidentCodeList(AttrTable attrTable) {
    String wk;
    // ListAttrCheck
    for (int i = 0; i < attrTable.getListAttr().size(); i++) {
      wk = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i),
                                      "0101");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }

    // Existing records are discarded first, so the table ends up holding exactly the current list,
    // one IncidentCodeRecord per code.
    attrTable.record.removeAllElements();
    attrTable.recordName = "IncidentCodeRecord";
    String[] incidentCodeList = this.IncidentCodeList;
    if (incidentCodeList != null) {
      for (int i = 0; i < incidentCodeList.length; i++) {
        AttrRecord ar = new AttrRecord();
        ar.addElement(new Attr("IncidentCode", incidentCodeList[i]));
        attrTable.addRecord(ar);
      }
    }
    attrTable.record.trimToSize();
  }

  private void getIncidentSendList(AttrTable attrTable) {
    String wk;

    // ListAttrCheck
    for (int i = 0; i < attrTable.getListAttr().size(); i++) {
      wk = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i),
                                      "0101");
      attrTable.msgStr = attrTable.msgStr.concat(wk + "\r\n");
    }

    attrTable.record.removeAllElements();
    attrTable.recordName = "IncidentSendRecord";
    boolean[] incidentSendList = this.IncidentSendList;
    if (incidentSendList != null) {
      for (int i = 0; i < incidentSendList.length; i++) {
        // Only enabled levels produce a record; with levels 0 and 3 on, the table gets two
        // records, with PriorityLevel 0 and 3.
        if (incidentSendList[i]) {
          AttrRecord ar = new AttrRecord();
          ar.addElement(new Attr("PriorityLevel", Integer.toString(i)));
          attrTable.addRecord(ar);
        }
      }
    }
    attrTable.record.trimToSize();
  }

  //#######################################################################
  //#
  //#                              Mail sub
  //#
  //#######################################################################

  private void makeMailBody(ByteArrayOutputStream memoryIn,
                            IncidentReportData ird,
                            Vector vector) {
    // Builds a text body with one line per value, each ending in CR LF. It starts with a
    // configuration section, then a separator line, then the report number and the incident values
    // set by setMainteSendMonitor. Each monitor line follows between [Data] and [END]. The buffer
    // size of 1000 plus 30 per line is only a starting capacity.
    StringBuffer strBuff = new StringBuffer(1000 + vector.size() * 30);
    String wAddress;
    String wServer;

    // When the configuration carries no local address or SMTP server, the values from
    // Manager.InsSystemData are written instead.
    wAddress = ird.getLocalAddress();
    if (wAddress == null) {
      wAddress = Manager.InsSystemData.getLocalAddress();
    }
    wServer = ird.getSmtpServer();
    if (wServer == null) {
      wServer = Manager.InsSystemData.getSmtpServer();
    }

    strBuff.append("[" + INCIDENT_REPORT_NAME + "]");
    strBuff.append("\r\n");

    strBuff.append(REQUEST_ID + "=\"" + ird.getRequestID() + "\"");
    strBuff.append("\r\n");

    strBuff.append(LOCAL_ADDRESS + "=\"" + wAddress + "\"");
    strBuff.append("\r\n");

    strBuff.append(SMTP_SERVER + "=\"" + wServer + "\"");
    strBuff.append("\r\n");

    strBuff.append(PORT_NO + "=\"" + ird.getPortNo() + "\"");
    strBuff.append("\r\n");

    strBuff.append(SUBJECT + "=\"" + ird.getSubject() + "\"");
    strBuff.append("\r\n");

    // Only non-empty send addresses are written, each under its own number, such as SendAddress2.
    for (int i = SEND_ADDRESS_MIN; i <= SEND_ADDRESS_MAX; i++) {
      String wk = ird.getSendAddress(i);
      if ( (wk != null) &&
          (!wk.equals(""))) {
        strBuff.append(SEND_ADDRESS + i + "=\"" + wk + "\"");
        strBuff.append("\r\n");
      }
    }

    strBuff.append(COMMAND_INTERVAL + "=\"" + ird.getCommandInterval() +
                   "\"");
    strBuff.append("\r\n");

    strBuff.append(LIFE_DATE + "=\"" + ird.getLifeDate_s() + "\"");
    strBuff.append("\r\n");

    strBuff.append("'  --------------------");
    strBuff.append("\r\n");

    strBuff.append("ReportNo" + "=\"" + ird.getReportNo() + "\"");
    strBuff.append("\r\n");

    strBuff.append("Address" + "=\"" + ird.getAddress() + "\"");
    strBuff.append("\r\n");

    strBuff.append("Code" + "=\"" + ird.getCode() + "\"");
    strBuff.append("\r\n");

    strBuff.append("AttributeCode" + "=\"" + ird.getAttributeCode() + "\"");
    strBuff.append("\r\n");

    strBuff.append("ModelCode" + "=\"" + ird.getModelCode() + "\"");
    strBuff.append("\r\n");

    strBuff.append("CommandCode" + "=\"" + ird.getCommandCode() + "\"");
    strBuff.append("\r\n");

    strBuff.append("ReportDate" + "=\"" + ird.getReportDate() + "\"");
    strBuff.append("\r\n");

    strBuff.append("ReportTime" + "=\"" + ird.getReportTime() + "\"");
    strBuff.append("\r\n");

    strBuff.append("StartDate" + "=\"" + ird.getStartDate() + "\"");
    strBuff.append("\r\n");

    strBuff.append("StartTime" + "=\"" + ird.getStartTime() + "\"");
    strBuff.append("\r\n");

    strBuff.append("[Data]");
    strBuff.append("\r\n");

    for (int i = 0; i < vector.size(); i++) {
      strBuff.append( (String) vector.elementAt(i));
      strBuff.append("\r\n");
    }

    strBuff.append("[END]");
    strBuff.append("\r\n");

    // "ASCII" is a Java alias for US-ASCII, so characters outside it become '?'. If the encoding
    // were unsupported, only the message would be printed and memoryIn would stay empty.
    try {
      byte[] mailBody = strBuff.toString().getBytes("ASCII");
      memoryIn.write(mailBody, 0, mailBody.length);
    }
    catch (UnsupportedEncodingException e) {
      System.out.println(e.getMessage());
    }
  }

  //#######################################################################
  //#
  //#                    Mante Driver JAVA Class Sub
  //#
  //#######################################################################

  private synchronized static boolean setMainteDel(int commandThreadID) {
    // Accepts thread IDs 1 to 11 only. Other IDs return false without calling the driver, and a
    // negative mainteDel result also gives false. Callers in this class ignore the result.
    boolean flag = true;

    int ret = 0;
    byte[] errRet = new byte[4];
    if ( (1 <= commandThreadID) &&
        (commandThreadID <= 11)) {
      ret = MainteDriver.mainteDel(commandThreadID, errRet);
      if (ret < 0) {
        System.out.println("!!! [IncidentReport] setMainteDel(): ID = " +
                           commandThreadID + " !!!");
        flag = false;
      }
      else {
        System.out.println("\n[IncidentReport] setMainteDel():(JNI)mainteDel OK " +
                           "(ID = " + commandThreadID + ")");
      }
    }
    else {
      System.out.println("!!! [IncidentReport] setMainteDel(): ID = " +
                         commandThreadID + " !!!");
      return false;
    }
    return flag;
  }

  /**
   * Returns {driver return value, count}, where result[1] is assembled big-endian from the four
   * cmdCnt bytes: 00 00 01 02 gives 258. IDs outside 1 to 10 give {-1, 0} without calling the
   * driver. A negative driver result is logged, but the count is still built from the buffer.
   */
  private synchronized static int[] getMainteCmdCnt(int cmdThread) {
    int ret = 0;

    byte[] errRet = new byte[4];
    byte[] cmdCnt = new byte[4];
    int[] result = new int[2];

    if ( (cmdThread >= 1) &&
        (cmdThread <= 10)) {
      ret = MainteDriver.mainteCmdCntSts(cmdThread, cmdCnt, errRet);
      if (ret < 0) {
        System.out.println("!!! [IncidentReport] getMainteCmdCnt(): ID = " +
                           cmdThread + " !!!");
      }
      result[0] = ret;

      int wk = 0;
      for (int i = 0; i < 4; i++) {
        wk <<= 8;
        wk = wk | (cmdCnt[i] & 0xFF);
      }
      result[1] = wk;
    }
    else {
      System.out.println("!!! [IncidentReport] getMainteCmdCnt(): ID = " +
                         cmdThread + " !!!");
      result[0] = (int) ( -1);
      result[1] = (int) (0);
    }
    return result;
  }

  /**
   * Same layout as getMainteCmdCnt but for the receive count from mainteRxCntSts; IDs 1 to 11 are
   * accepted.
   */
  private synchronized static int[] getMainteRxCnt(int monThread) {
    int ret = 0;

    byte[] errRet = new byte[4];
    byte[] rxCnt = new byte[4];
    int[] result = new int[2];

    if ( (monThread >= 1) &&
        (monThread <= 11)) {
      ret = MainteDriver.mainteRxCntSts(monThread, rxCnt, errRet);
      if (ret < 0) {
        System.out.println("!!! [IncidentReport] getMainteRxCnt(): ID = " +
                           monThread + " !!!");
      }
      result[0] = ret;

      int wk = 0;
      for (int i = 0; i < 4; i++) {
        wk <<= 8;
        wk = wk | (rxCnt[i] & 0xFF);
      }
      result[1] = wk;
    }
    else {
      System.out.println("!!! [IncidentReport] getMainteRxCnt(): ID = " +
                         monThread + " !!!");
      result[0] = (int) ( -1);
      result[1] = (int) (0);
    }
    return result;
  }

  /**
   * Reads up to maxLine frames from a driver thread into attrCommand as ReceiveCommandRecord
   * entries with Date, Time, SA and Data. Returns true when nothing is waiting. Returns false when
   * the ID is outside 1 to 11, attrCommand is null or the count query fails. A bad frame makes the
   * result false, but the remaining frames are still read.
   */
  private synchronized static boolean getMainteReceiveCommand(int monThread,
      int maxLine, AttrTable attrCommand) {
    boolean ans = true;
    int ret = 0, readRet = 0;
    int i = 0, fNum = 0;
    int BC = 0, AM = 0, OPC = 0;
    int yy = 0;
    String SA_s = "";
    String data_s = "";
    StringBuffer wStr = null;

    byte[]frame = new byte[24];
    byte[] errRet = new byte[4];
    byte[] rxCnt = new byte[4];

    AttrRecord rcvRec = null;
    Attr wAttr = null;

    if ( (monThread >= 1) &&
        (monThread <= 11) &&
        (attrCommand != null)) {
      // The return value of mainteRxCntSts is used as the number of waiting frames, and zero means
      // there is nothing to read.
      ret = MainteDriver.mainteRxCntSts(monThread, rxCnt, errRet);
      if (ret <= 0) {
        if (ret < 0) {
          System.out.println(
              "!!! [IncidentReport] getMainteReceiveCommand(): mainteRxCntSts ID = " +
              monThread +
              " errRet[] = " + errRet[0] + "," + errRet[1] + "," + errRet[2] +
              "," + errRet[3] +
              " !!!");
          return false;
        }
        // ret == 0
        return true;
      }

      // Limit number of frames read -------------
      if (ret > maxLine) {
        ret = maxLine;
      }

      attrCommand.setRecordName("ReceiveCommandRecord");
      for (fNum = 0; fNum < ret; fNum++) {
        readRet = MainteDriver.mainteRead(monThread, frame, errRet);
        if (readRet < 0) {
          System.out.println(
              "!!! [IncidentReport] getMainteReceiveCommand(): mainteRead " +
              "errRet[] =" + errRet[0] + "," + errRet[1] + "," + errRet[2] +
              "," + errRet[3] + " !!!");
          ans = false;
        }
        else {
          try {
            // Frame layout used here: bytes 0 to 5 are the timestamp, byte 6 the SA, byte 7 the BC
            // byte count, and data starts at byte 8 with AM and OPC at bytes 8 and 9. BC must be 2
            // to 16 so the data fits the 24-byte buffer, since 8 + 16 = 24.
            BC = (int) (frame[7] & 0xFF);
            if ( (BC < 2) ||
                (16 < BC)) {
              System.out.println(
                  "!!! [IncidentReport] getMainteReceiveCommand(): mainteRead " +
                  "BC =" + BC + " !!!");
              ans = false;
            }
            else {
              // SA
              SA_s = String.valueOf( (int) (frame[6] & 0xFF));
              // [8] - Data
              AM = (int) (frame[8] & 0xFF);
              OPC = (int) (frame[9] & 0xFF);
              // A driver message (AM 0xFF) takes its text from mdMsgTb, and for "#Monitor Start"
              // the SA is blanked. Any other frame is shown as its BC data bytes in hex, two
              // characters per byte, so the bytes 39 7E give "397E".
              if (AM == 0xFF) {
                // AM = 0xFF: maintenance driver message
                data_s = "#?";
                for (i = 0; i < mdMsgTb_I.length; i++) {
                  if (OPC == mdMsgTb_I[i]) {
                    data_s = mdMsgTb_S[i];
                    if (i == 0) {
                      SA_s = "";
                    }
                    break;
                  }
                }
              }
              else {
                wStr = new StringBuffer(32);
                for (int k = 0; k < BC; k++) {
                  int d = (int) (frame[8 + k] & 0xFF);
                  wStr.append(hexTb[ (d >>> 4) & 0x0F]);
                  wStr.append(hexTb[d & 0x0F]);
                }
                data_s = wStr.toString();
              }

              // [0]-[5] yymmddhhmmsss
              wStr = new StringBuffer();
              // Each of bytes 0 to 5 is reduced mod 100 and written as two decimal digits after a
              // leading 20. The result has 14 characters: 8 for the date and 6 for the time. A
              // byte of 7 becomes "07", and a byte of 130 becomes "30".
              wStr.append("20");
              for (int k = 0; k < 6; k++) {
                if ( (k * 2) < 12) {
                  yy = (int) (frame[k] & 0xFF) % 100;
                  wStr.append(hexTb[ (yy / 10)]);
                  wStr.append(hexTb[ (yy % 10)]);
                }
              }

              // Monitor
              if (fNum == 0) {
                // The first frame also appends its date to the table's list attributes, creating
                // the list record when the table has none.
                AttrRecord listatr = null;
                listatr = attrCommand.getListAttr();
                if (listatr == null) {
                  listatr = new AttrRecord();
                }
                String wk = wStr.toString();
                wAttr = new Attr("Date", wk.substring(0, 8));
                listatr.addElement(wAttr);
                attrCommand.setListAttr(listatr);
              }

              // ReceiveCommand
              rcvRec = new AttrRecord();

              String wk = wStr.toString();
              wAttr = new Attr("Date", wk.substring(0, 8));
              rcvRec.addElement(wAttr);
              wAttr = new Attr("Time", wk.substring(8, 14));
              rcvRec.addElement(wAttr);
              wAttr = new Attr("SA", SA_s);
              rcvRec.addElement(wAttr);
              wAttr = new Attr("Data", data_s);
              rcvRec.addElement(wAttr);

              attrCommand.addRecord(rcvRec);
            }
          }
          catch (Exception e) {
            System.out.println(
                "!!! [IncidentReport] getMainteReceiveCommand(): mainteRead frm =" +
                fNum + " !!!");
            System.out.println("\n!!! Exception !!!");
            System.out.println(e);
            ans = false;
          }
        }
      }
      if (ans) {
        System.out.println(
            "\n[IncidentReport] getMainteReceiveCommand():(JNI)mainteRead OK " +
            "(ID = " + monThread + ", fNum = " + fNum + ")");
      }
      return ans;
    }
    else {
      System.out.println(
          "!!! [IncidentReport] getMainteReceiveCommand(): ID = " + monThread +
          " !!!");
      return false;
    }
  }

  /**
   * Drains up to maxLine frames from DUMPMON_ID into vector as text lines, clearing the vector
   * first. Driver messages become their mdMsgTb text. Frames with AM 0x39 and OPC 254 contribute
   * the data after those two bytes in hex, so BC 6 yields 4 bytes, or 8 characters. All other
   * frames are dropped. Returns true when nothing waits, and false for bad arguments, a failed
   * count or any bad frame.
   */
  private synchronized static boolean getMainteReceiveMonitor(int maxLine,
      Vector vector) {
    boolean ans = true;
    int ret = 0, fNum = 0, readRet = 0;
    int i = 0;
    int BC = 0, AM = 0, OPC = 0;
    String data_s = "";

    byte[]frame = new byte[24];
    byte[] errRet = new byte[4];
    byte[] rxCnt = new byte[4];

    if ( (vector != null) &&
        (maxLine > 0)) {
      vector.removeAllElements();

      ret = MainteDriver.mainteRxCntSts(DUMPMON_ID, rxCnt, errRet);
      if (ret <= 0) {
        if (ret < 0) {
          System.out.println(
              "!!! [IncidentReport] getMainteReceiveMonitor(): mainteRxCntSts " +
              "ID = " + DUMPMON_ID + " errRet[] = " + errRet[0] + "," + errRet[1] +
              "," + errRet[2] + "," + errRet[3] +
              " !!!");
          return false;
        }
        // ret == 0
        return true;
      }

      // Limit number of frames read -------------
      if (ret > maxLine) {
        ret = maxLine;
      }

      for (fNum = 0; fNum < ret; fNum++) {
        readRet = MainteDriver.mainteRead(DUMPMON_ID, frame, errRet);
        if (readRet < 0) {
          System.out.println(
              "!!! [IncidentReport] getMainteReceiveMonitor(): mainteRead " +
              "errRet[] =" + errRet[0] + "," + errRet[1] + "," + errRet[2] +
              "," + errRet[3] + " !!!");
          ans = false;
        }
        else {
          try {
            BC = (int) (frame[7] & 0xFF);
            if ( (BC < 2) ||
                (16 < BC)) {
              System.out.println(
                  "!!! [IncidentReport] getMainteReceiveMonitor(): mainteRead " +
                  "BC =" + BC + " !!!");
              ans = false;
            }
            else {
              // [8] - Data
              AM = (int) (frame[8] & 0xFF);
              OPC = (int) (frame[9] & 0xFF);
              if (AM == 0xFF) {
                // AM = 0xFF: maintenance driver message
                data_s = "#?";
                for (i = 0; i < mdMsgTb_I.length; i++) {
                  if (OPC == mdMsgTb_I[i]) {
                    data_s = mdMsgTb_S[i];
                    break;
                  }
                }
                vector.addElement(data_s);
                continue;
              }
              else if ( (AM == 0x39) &&
                       (OPC == 254)) {
                StringBuffer wStr = new StringBuffer(28);
                for (int k = 0; k < (BC - 2); k++) {
                  int d = (int) (frame[10 + k] & 0xFF);
                  wStr.append(hexTb[ (d >>> 4) & 0x0F]);
                  wStr.append(hexTb[d & 0x0F]);
                }
                vector.addElement(wStr.toString());
              }
            }
          }
          catch (Exception e) {
            System.out.println(
                "!!! [IncidentReport] getMainteReceiveMonitor(): mainteRead frm =" +
                fNum + " !!!");
            System.out.println("\n!!! Exception !!!");
            System.out.println(e);
            ans = false;
          }
        }
      }
      if (ans) {
        System.out.println(
            "\n[IncidentReport] getMainteReceiveMonitor():(JNI)mainteRead OK " +
            "(AllRxFrmNum = " + fNum + ")");
      }
      return ans;
    }
    else {
      return false;
    }
  }

  /**
   * Rebuilds the DUMPMON_ID registration for one slave address from its cached incident data. It
   * first deletes the existing registration, then turns set bits of the data into command bytes
   * and registers frames addressed to mReportAddr. It rejects addresses outside 51 to 100 and
   * short buffers. When ird is given, it also stores the incident fields that makeMailBody writes.
   * Any failure deletes the registration again and returns false.
   */
  private synchronized static boolean setMainteSendMonitor(IncidentReportData
      ird, int mReportAddr,
      byte[] mTime, byte[] mData) {
    boolean ans = true;
    int ret = 0, fNum = 0;
    int i = 0, j = 0;
    int OP_Idx7 = 0, OP_Idx8 = 0;
    int yy = 0, mo = 0, da = 0, hr = 0, mi = 0, se = 0;
    // Used when no configuration is passed; mainControl passes null when none exists.
    int cmdInterval = 500;
    StringBuffer wStr;

    byte[]opTb7 = new byte[40];
    byte[] opTb12 = new byte[24];
    byte[] cmdFrame = new byte[18];
    byte[] errRet = new byte[4];

    if ( (mReportAddr < 51) ||
        (mReportAddr > 100) ||
        (mTime == null) ||
        (mData == null) ||
        (mTime.length < 6) ||
        (mData.length < 14)) {
      System.out.println("!!! [IncidentReport] setMainteSendMonitor() !!!");
      return false;
    }

    if (ird != null) {
      cmdInterval = ird.getCommandInterval();
    }

    ret = MainteDriver.mainteDel(DUMPMON_ID, errRet);

    // Bit i of each data byte, lowest bit first, picks entry i of the matching table. For example,
    // a data byte 6 of 0x05 adds mComOP7Tb[0] and mComOP7Tb[2]. Bytes 6 to 9 can add up to 32
    // entries to opTb7.
    int bf = (int) (mData[6] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb7[OP_Idx7] = mComOP7Tb[i];
        OP_Idx7++;
      }
    }
    bf = (int) (mData[7] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb7[OP_Idx7] = mComOP8Tb[i];
        OP_Idx7++;
      }
    }
    bf = (int) (mData[8] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb7[OP_Idx7] = mComOP9Tb[i];
        OP_Idx7++;
      }
    }
    bf = (int) (mData[9] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb7[OP_Idx7] = mComOP10Tb[i];
        OP_Idx7++;
      }
    }

    // Data bytes 11 and 12 and bits 0 and 1 of byte 13 fill opTb12 with up to 18 entries; data
    // byte 10 is not read.
    bf = (int) (mData[11] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb12[OP_Idx8] = mComOP12Tb[i];
        OP_Idx8++;
      }
    }
    bf = (int) (mData[12] & 0xFF);
    for (i = 0; i <= 7; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb12[OP_Idx8] = mComOP13Tb[i];
        OP_Idx8++;
      }
    }
    // Only the first two entries of mComOP14Tb can be selected, because this loop stops after bit
    // 1.
    bf = (int) (mData[13] & 0xFF);
    for (i = 0; i <= 1; i++, bf >>>= 1) {
      if ( (bf & 0x01) == 0x01) {
        opTb12[OP_Idx8] = mComOP14Tb[i];
        OP_Idx8++;
      }
    }

    // Command frame bytes: 0 is the target address, 1 BC, 2 AM, 3 OPC, 4 the selected table byte
    // and 5 a repeat value. The first registered frame uses mode 0 and every later one mode 1,
    // until the closing frame.
    int mode = 0;
    cmdFrame[0] = (byte) (mReportAddr & 0xff);
    cmdFrame[1] = (byte) 0x04; // BC
    cmdFrame[2] = (byte) 0x39; // AM
    cmdFrame[3] = (byte) 0x7E; // OPC(data)
    cmdFrame[5] = (byte) 0x00; // Rep

    fNum = 0;
    mode = 0;
    // Send ---------------------------------
    for (i = 0; i < OP_Idx8; i++) {
      // Each opTb12 entry is registered once, with byte 5 left at 0.
      cmdFrame[4] = opTb12[i];
      ret = MainteDriver.mainteReg(
          DUMPMON_ID, mode, MNET_SEND_ITVL, cmdInterval, cmdFrame, errRet);
      if (ret != 0) {
        System.out.println(
            "!!! [IncidentReport] setMainteSendMonitor(): mainteReg errRet[] =" +
            errRet[0] + "," + errRet[1] + "," + errRet[2] + "," +
            errRet[3] + " !!!");
        ans = false;
      }
      mode = 1;
      fNum++;
    }
    // Each opTb7 entry is registered 15 times, with byte 5 running from 1 to 15. So two opTb12
    // entries and one opTb7 entry give 2 + 15 frames before the closing one.
    for (i = 0; i < OP_Idx7; i++) {
      cmdFrame[4] = opTb7[i];
      for (j = 1; j <= 15; j++) {
        cmdFrame[5] = (byte) j;
        ret = MainteDriver.mainteReg(
            DUMPMON_ID, mode, MNET_SEND_ITVL, cmdInterval, cmdFrame, errRet);
        if (ret != 0) {
          System.out.println(
              "!!! [IncidentReport] setMainteSendMonitor(): mainteReg errRet[] =" +
              errRet[0] + "," + errRet[1] + "," + errRet[2] + "," +
              errRet[3] + " !!!");
          ans = false;
        }
        mode = 1;
        fNum++;
      }
    }
    // A closing frame with mode 2 is always registered, even when no bit was set. With the example
    // above, fNum ends at 18.
    cmdFrame[1] = (byte) 0x03;
    cmdFrame[2] = (byte) 0x15;
    cmdFrame[3] = (byte) 0x23;
    cmdFrame[4] = (byte) 0x00;
    ret = MainteDriver.mainteReg(
        DUMPMON_ID, 2, MNET_SEND_ITVL, cmdInterval, cmdFrame, errRet);
    if (ret != 0) {
      System.out.println(
          "!!! [IncidentReport] setMainteSendMonitor(): mainteReg errRet[] =" +
          errRet[0] + "," + errRet[1] + "," + errRet[2] + "," +
          errRet[3] + " !!!");
      ans = false;
    }
    fNum++;

    if (ird != null) {
      try {
        ird.setAddress(String.valueOf(mReportAddr));

        // The hex form of data bytes 0 to 6 is 14 characters: 0-1 are the attribute code, 2-3 the
        // model code, 4-5 the command code and 6-11 the code. Bytes 12 34 56 78 9A BC give
        // attribute 12, model 34, command 56 and code 789ABC.
        wStr = new StringBuffer();
        for (i = 0; i <= 6; i++) {
          bf = (int) (mData[i] & 0xFF);
          wStr.append(hexTb[ (bf >>> 4) & 0x0F]);
          wStr.append(hexTb[bf & 0x0F]);
        }
        ird.setCode(wStr.toString().substring(6, 12));
        ird.setAttributeCode(wStr.toString().substring(0, 2));
        ird.setModelCode(wStr.toString().substring(2, 4));
        ird.setCommandCode(wStr.toString().substring(4, 6));

        // Report date and time come from the incident's timestamp bytes, formatted the same way as
        // in the receive functions.
        wStr = new StringBuffer();
        wStr.append("20");
        for (i = 0; i < 6; i++) {
          if ( (i * 2) < 12) {
            yy = (int) (mTime[i] & 0xFF) % 100;
            wStr.append(hexTb[ (yy / 10)]);
            wStr.append(hexTb[ (yy % 10)]);
          }
        }
        ird.setReportDate(wStr.toString().substring(0, 8));
        ird.setReportTime(wStr.toString().substring(8, 14));

        // Start date and time are the local clock at registration, with each field written as two
        // decimal digits and 20 in front of the two-digit year.
        Calendar cal = Calendar.getInstance();
        wStr = new StringBuffer();
        wStr.append("20");
        yy = cal.get(cal.YEAR) % 100;
        wStr.append(hexTb[ (yy / 10)]);
        wStr.append(hexTb[ (yy % 10)]);
        mo = cal.get(cal.MONTH) + 1;
        wStr.append(hexTb[ (mo / 10)]);
        wStr.append(hexTb[ (mo % 10)]);
        da = cal.get(cal.DAY_OF_MONTH) % 100;
        wStr.append(hexTb[ (da / 10)]);
        wStr.append(hexTb[ (da % 10)]);
        hr = cal.get(cal.HOUR_OF_DAY) % 100;
        wStr.append(hexTb[ (hr / 10)]);
        wStr.append(hexTb[ (hr % 10)]);
        mi = cal.get(cal.MINUTE) % 100;
        wStr.append(hexTb[ (mi / 10)]);
        wStr.append(hexTb[ (mi % 10)]);
        se = cal.get(cal.SECOND) % 100;
        wStr.append(hexTb[ (se / 10)]);
        wStr.append(hexTb[ (se % 10)]);
        ird.setStartDate(wStr.toString().substring(0, 8));
        ird.setStartTime(wStr.toString().substring(8, 14));
      }
      catch (Exception e) {
        System.out.println(
            "!!! [IncidentReport] setMainteSendMonitor(): Property Syntax Error !!!");
        System.out.println("\n!!! Exception !!!");
        System.out.println(e);
        ans = false;
      }
    }

    if ( !ans) {
      ret = MainteDriver.mainteDel(DUMPMON_ID, errRet);
    }
    else {
      System.out.println("\n[IncidentReport] setMainteSendMonitor():(JNI)mainteReg OK " +
                         "(ID = " + DUMPMON_ID + ", AllTxfrmNum = " + fNum +
                         ")");
    }
    return ans;
  }

  /**
   * Maps each record's address 51 to 100 to slot address minus 50 and skips other addresses; a
   * later record overwrites an earlier one for the same slot. Report mode 1 becomes 1, 0 becomes
   * -1 and any other value 0, where 0 means the slot is not registered. Returns false for null or
   * empty input. When no slot ends up registered, nothing is sent and the result is true.
   */
  private synchronized static boolean setMainteIncidentMode(IncidentModeRecord[]
      ModeRecord) {
    boolean ans = true;
    int ret = 0;
    int i = 0;
    int repMod = 0;
    byte[] cmdFrame = new byte[18];
    byte[] errRet = new byte[4];

    if (ModeRecord == null) {
      return false;
    }
    int recMax = ModeRecord.length;
    if (recMax <= 0) {
      return false;
    }

    byte[] rptTB = new byte[101 - 50];
    byte[] repMd = new byte[101 - 50];
    for (int k = 0; k < recMax; k++) {
      try {
        int re = ModeRecord[k].getAddress();
        int md = ModeRecord[k].getReporMode_i();
        if (md == 1) {
          md = 1;
        }
        else if (md == 0) {
          md = -1;
        }
        else {
          md = 0;
        }
        if ( (re < 51) ||
            (re > 100)) {
          continue;
        }
        re -= 50;
        rptTB[re] = (byte) md;
        repMd[re] = (byte) (ModeRecord[k].getReportAddress() & 0xff);
      }
      catch (Exception e) {
        System.out.println(
            "\n!!! [IncidentReport] setMainteIncidentMode(): IncidentModeRecord Exception !!!");
        System.out.println(e);
      }
    }

    int wkMax = 0;
    for (i = 1; i <= 50; i++) {
      if (rptTB[i] != 0) {
        wkMax++;
      }
    }

    // Slots are registered in ascending address order: the first frame with mode 0, the middle
    // ones with mode 1 and the last with mode 2. A single slot gets mode 2 at once, because wkMax
    // is 0 after the decrement. For example, address 52 with mode 1 and address 60 with mode 0
    // give a frame to 52 with byte 4 = 1 (mode 0), then one to 60 with byte 4 = 0 (mode 2).
    if (wkMax > 0) {
      ret = MainteDriver.mainteDel(REPMODE_ID, errRet);
      wkMax--;
      repMod = 0;
      cmdFrame[1] = (byte) 0x04;
      cmdFrame[2] = (byte) 0x15;
      cmdFrame[3] = (byte) 0x21;
      int re = 1;
      for (int k = 0; k < wkMax + 1; k++) {
        try {
          if (k == wkMax) {
            repMod = 2;
          }
          // Skips unregistered slots; wkMax counts the non-zero slots, so a further one exists and
          // the scan stays within 1 to 50.
          while (rptTB[re] == 0) {
            re++;
          }
          cmdFrame[0] = (byte) (re + 50);
          if (rptTB[re] == 1) {
            cmdFrame[4] = (byte) 0x01;
          }
          else {
            cmdFrame[4] = (byte) 0x00;
          }
          // Byte 5 carries the record's report address, keeping only its low 8 bits.
          cmdFrame[5] = repMd[re];
          ret = MainteDriver.mainteReg(
              REPMODE_ID, repMod, MNET_SEND_ITVL, MNET_CMD_ITVL, cmdFrame, errRet);
          if (ret != 0) {
            System.out.println("!!! [IncidentReport] setMainteIncidentMode(): mainteReg !!!");
            ans = false;
          }
          re++;
          repMod = 1;
        }
        catch (Exception e) {
          System.out.println("\n!!! [IncidentReport] setMainteIncidentMode(): mainteReg Exception !!!");
          System.out.println(e);
          ans = false;
        }
      }
    }

    // After any failed registration, everything registered so far on REPMODE_ID is deleted, so
    // mainControl does not start waiting for answers.
    if ( !ans) {
      ret = MainteDriver.mainteDel(REPMODE_ID, errRet);
    }

    return ans;
  }

  /**
   * Reads one frame from INCIREP_ID and returns the raw 24-byte buffer. Returns null when nothing
   * waits or when the read or the BC check fails. When attrRecord is given, Date, Time, SA and
   * Data entries are appended in the same format as getMainteReceiveCommand.
   */
  private synchronized static byte[] getMainteIncidentReport(AttrRecord
      attrRecord) {
    int ret = 0;
    int BC = 0, AM = 0, OPC = 0;
    int i = 0;
    int yy = 0;
    String SA_s = "";
    String data_s = "";

    byte[]frame = new byte[24];
    byte[] errRet = new byte[4];
    byte[] rxCnt = new byte[4];

    StringBuffer wStr;
    Attr wAttr;

    ret = MainteDriver.mainteRxCntSts(INCIREP_ID, rxCnt, errRet);
    if (ret <= 0) {
      if (ret < 0) {
        System.out.println(
            "!!! [IncidentReport] getMainteIncidentReport(): mainteRxCntSts ID = " +
            INCIREP_ID + " errRet[] = " + errRet[0] + "," + errRet[1] + "," +
            errRet[2] + "," + errRet[3] +
            " !!!");
      }
      return null;
    }

    ret = MainteDriver.mainteRead(INCIREP_ID, frame, errRet);
    if (ret < 0) {
      System.out.println(
          "!!! [IncidentReport] getMainteIncidentReport(): mainteRead " +
          "errRet[] =" + errRet[0] + "," + errRet[1] + "," + errRet[2] + "," +
          errRet[3] + " !!!");
      return null;
    }

    try {
      BC = (int) (frame[7] & 0xFF);
      if ( (BC < 2) ||
          (16 < BC)) {
        System.out.println(
            "!!! [IncidentReport] getMainteIncidentReport(): mainteRead " +
            "BC =" + BC + " !!!");
        return null;
      }

      // SA
      SA_s = String.valueOf( (int) (frame[6] & 0xFF));
      // [8] - Data
      AM = (int) (frame[8] & 0xFF);
      OPC = (int) (frame[9] & 0xFF);
      if (AM == 0xFF) {
        // AM = 0xFF: maintenance driver message
        data_s = "#?";
        for (i = 0; i < mdMsgTb_I.length; i++) {
          if (OPC == mdMsgTb_I[i]) {
            data_s = mdMsgTb_S[i];
            if (i == 0) {
              SA_s = "";
            }
            break;
          }
        }
      }
      else {
        wStr = new StringBuffer(32);
        for (int k = 0; k < BC; k++) {
          int d = (int) (frame[8 + k] & 0xFF);
          wStr.append(hexTb[ (d >>> 4) & 0x0F]);
          wStr.append(hexTb[d & 0x0F]);
        }
        data_s = wStr.toString();
      }

      // [0]-[5] yymmddhhmmsss
      wStr = new StringBuffer();
      wStr.append("20");
      for (int k = 0; k < 6; k++) {
        if ( (k * 2) < 12) {
          yy = (int) (frame[k] & 0xFF) % 100;
          wStr.append(hexTb[ (yy / 10)]);
          wStr.append(hexTb[ (yy % 10)]);
        }
      }

      if (attrRecord != null) {
        wAttr = new Attr("Date", wStr.toString().substring(0, 8));
        attrRecord.addElement(wAttr);
        wAttr = new Attr("Time", wStr.toString().substring(8, 14));
        attrRecord.addElement(wAttr);
        wAttr = new Attr("SA", SA_s);
        attrRecord.addElement(wAttr);
        wAttr = new Attr("Data", data_s);
        attrRecord.addElement(wAttr);
      }

      // Bytes after the BC data are zeroed, so the caller, which copies bytes 10 to 23, sees zeros
      // there; with BC 8, bytes 16 to 23 are cleared.
      for (int k = (8 + BC); k < 24; k++) {
        frame[k] = (byte) 0x00;
      }
    }
    catch (Exception e) {
      System.out.println("!!! [IncidentReport] getMainteIncidentReport(): mainteRead Exception !!!");
      System.out.println(e);
      return null;
    }

    System.out.println(
        "\n[IncidentReport] getMainteIncidentReport():(JNI)mainteRead OK ");
    return frame;
  }

  //*****************************************************
  //  MainController
  //*****************************************************

  public void mainControl() {
    // Runs its steps in a fixed order on each new second: report-mode transfer, configuration
    // expiry, monitor mail collection, incident frame caching, then selection of the next slot to
    // monitor. Only the second fields of the current and previous timer calendars are compared, so
    // a call within the same second does nothing.
    Calendar calNow = Manager.InsTimerManager.getCalendarNow();
    Calendar calmin = Manager.InsTimerManager.getCalendarPrev();
    int secNow = calNow.get(calNow.SECOND);
    int secmin = calmin.get(calmin.SECOND);
    String SA_s = "", Data_s = "";
    byte[] incireps;
    int[] result = new int[2];

    // ========= 1 sec TIMER =========
    if (secNow == secmin) {
      return;
    }

    // ========== ReportMode ==========
    if (RepMdAnsWt) {
      // While waiting for report-mode answers with a receive count of 0x20, the received frames
      // are read and printed. Waiting ends, and the registration is deleted, once fewer than
      // RCVCOM_MAX frames came back. A failed count also ends waiting, as do zero received frames
      // together with a zero command count.
      result = getMainteRxCnt(REPMODE_ID);
      if (result [1] == 0x20) { // 0x20 Data
        AttrTable recvRecord = new AttrTable();
        if (getMainteReceiveCommand(REPMODE_ID, RCVCOM_MAX, recvRecord)) {
          int fnum = recvRecord.getRecordCount();
          if (fnum > 0) {
            System.out.println("\n[IncidentReport] << ReportMode >>  setResponse");
            for (int i = 0; i < fnum; i++) {
              AttrRecord attrRecord = recvRecord.getAttrRecord(i);
              for (int k = 0; k < attrRecord.size(); k++) {
                String attrName = attrRecord.getAttrName(k);
                String attrValue = attrRecord.getAttrValue(k);
                if (attrName.equals("SA")) {
                  System.out.print(" SA=" + attrValue + ", ");
                }
                else if (attrName.equals("Data")) {
                  System.out.print(" Data=" + attrValue + " ");
                }
              }
              System.out.println();
            }
          }
          if (fnum < RCVCOM_MAX) {
            setMainteDel(REPMODE_ID);
            RepMdAnsWt = false;
          }
        }
      }
      else if (result[0] < 0) {
        RepMdAnsWt = false;
      }
      else {
        if (result [1] == 0) {
          result = getMainteCmdCnt(REPMODE_ID);
          if (result [1] == 0) {
            RepMdAnsWt = false;
          }
        }
      }
    }
    else {
      // When not waiting, the whole queue is taken and registered, and waiting starts only on
      // success; records that were taken but failed to register are not queued again.
      IncidentModeRecord[] modeRecord = removeIncidentModeRecord();
      if (modeRecord != null) {
        if (setMainteIncidentMode(modeRecord)) {
          RepMdAnsWt = true;
        }
      }
    }

    // ====== LifeDate Check   =======
    try {
      // Once the current time is after the LifeDate, the configuration is dropped with the same
      // clean-up as a delete request in setRequest.
      IncidentReportData ird = this.IncidentReportSetting;
      if (ird != null) {
        Calendar lifeDate = ird.getLifeDate();
        if ( (lifeDate != null) &&
            (calNow.after(lifeDate))) {
          this.IncidentReportSetting = null;
          backup(null);
          setMainteDel(DUMPMON_ID);
          setMainteDel(INCIREP_ID);
          for (int i = 0; i < (101 - 50); i++) {
            repDATA[i][0] = (byte) 0xFF;
          }
          mailTxSts = false;
          if ( !mailBusySt) {
            MenteMonWtAds = 0;
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println(
          "\n!!! [IncidentReport] mainControl(): LifeDate Exception !!!");
      System.out.println(e);
    }

    // ====== Mailing function   =======
    if ( (MenteMonWtAds >= 51) &&
        (!mailBusySt)) {
      // Mail collection runs only while a slot is being monitored and no mail is in flight. It
      // reads monitor lines once the receive count is 0x20.
      try {
        result = getMainteRxCnt(DUMPMON_ID);
        if (result [1] == 0x20) { // 0x20 Data
          Vector vector = new Vector();
          if (getMainteReceiveMonitor(RCVCOM_MAX, vector)) {
            int vsize = vector.size();
            boolean nomail = false;
            if (vsize == 1) {
              String err = (String) vector.elementAt(0);
              nomail = err.startsWith(mdMsgTb_S[0]);
            }
            // No mail is sent when no line arrived or when the only line is "#Monitor Start". In
            // that case the slot is cleared and monitoring ends. Two or more lines, or one other
            // single line, are mailed.
            if ( (vsize < 2) &&
                ( (vsize != 1) ||
                 (nomail))) {
              // Monitor Data event none -> Unused Address Clear
              repDATA[MenteMonWtAds - 50][0] = (byte) 0xFF;
              MenteMonWtAds = 0;
            }
            else {
              // mailBusySt is set before queuing, so later calls do not read again until
              // sendMailResult clears it. It is cleared at once when there is no configuration or
              // when queuing throws.
              mailBusySt = true;
              try {
                IncidentReportData ird = this.IncidentReportSetting;
                if (ird != null) {
                  ByteArrayOutputStream memoryIn = new ByteArrayOutputStream(
                      1500 + vector.size() * 30);
                  makeMailBody(memoryIn, ird, vector);
                  byte[] attachment = memoryIn.toByteArray();
                  // The body is sent as the attachment of an MnetMailDoc under the configured
                  // subject, with this object as the callback.
                  MnetMailDoc mailDocument = new MnetMailDoc(
                      ird.getSubject(),
                      attachment,
                      (short) 1,
                      ird,
                      this);
                  Manager.InsMnetMailManager.addMail(mailDocument);
                }
                else {
                  mailBusySt = false;
                }
              }
              catch (Exception e) {
                System.out.print("!!! [IncidentReport] Mail failure (Exception) !!! ");
                mailBusySt = false;
              }
            }
            // Fewer than RCVCOM_MAX lines means the dump is complete, so the monitor registration
            // is deleted and sendMailResult will release the address. With more lines, the
            // registration and mailTxSts stay, and the next call after the mail completes reads
            // the rest.
            if (vsize < RCVCOM_MAX) {
              setMainteDel(DUMPMON_ID);
              mailTxSts = false;
            }
          }
          else {
            // Monitor Data event none -> Unused Address Clear
            repDATA[MenteMonWtAds - 50][0] = (byte) 0xFF;
            // A failed read ends monitoring of this slot: the slot is cleared, the registration
            // deleted and the address released.
            setMainteDel(DUMPMON_ID);
            mailTxSts = false;
            MenteMonWtAds = 0;
          }
        }
      }
      catch (Exception e) {
        System.out.println(
            "\n!!! [IncidentReport] mainControl():MainteReceive Exception !!!");
        System.out.println(e);
        // On any exception in this step, all mail and monitor state is reset so the next scan can
        // start over.
        repDATA[MenteMonWtAds - 50][0] = (byte) 0xFF;
        setMainteDel(DUMPMON_ID);
        mailBusySt = false;
        mailTxSts = false;
        MenteMonWtAds = 0;
      }
    }

    // ====== Incidentreport     =======
    AttrRecord attrRecord = new AttrRecord();
    // Each incident frame read re-enables the slot scan, since a slot may have just become
    // pending.
    incireps = getMainteIncidentReport(attrRecord);
    if (incireps != null) {
      try {
        MenteMonWtChk = true;
        for (int i = 0; i < attrRecord.size(); i++) {
          String attrName = attrRecord.getAttrName(i);
          String attrValue = attrRecord.getAttrValue(i);
          if (attrName.equals("SA")) {
            SA_s = attrValue;
          }
          else if (attrName.equals("Data")) {
            Data_s = attrValue;
          }
        }

        System.out.println("\n[IncidentReport] << ReceiveCommandRecord >> " +
                           "SA = " + SA_s + " , Data = " + Data_s + " ");

        // Frames are cached only for source addresses 51 to 100 whose data text is at least 16
        // characters, which for hex data means a BC of at least 8. Frame bytes 13 to 15 must also
        // not all be 0xFF.
        int k = (int) (incireps[6] & 0xFF);
        if ( (k >= 51) &&
            (k <= 100) &&
            (Data_s.length() >= 4 * 4)) {
          k -= 50;
          if ( (incireps[13] != (byte) 0xFF) ||
              (incireps[14] != (byte) 0xFF) ||
              (incireps[15] != (byte) 0xFF)) {
            // A new incident for the slot being monitored stops that monitor registration;
            // MenteMonWtAds is kept while a mail is in flight, for sendMailResult to release.
            if (MenteMonWtAds == (k + 50)) {
              setMainteDel(DUMPMON_ID);
              mailTxSts = false;
              if ( !mailBusySt) {
                MenteMonWtAds = 0;
              }
            }
            // Data Set --------------------------
            repDATA[k][0] = (byte) 0xFF;
            // The slot takes frame bytes 10 to 23 and timestamp bytes 0 to 5, so a newer incident
            // for the same address overwrites an older one that has not been handled yet.
            for (int i = 0; i < 14; i++) {
              repDATA[k][i] = incireps[10 + i];
            }
            for (int i = 0; i < 6; i++) {
              repTime[k][i] = incireps[i];
            }
          }
        }
      }
      catch (Exception e) {
        System.out.println(
            "\n!!! [IncidentReport] mainControl():tuhoData Exception !!!");
        System.out.println(e);
      }
    }
    // ========= Monitor Data Check ==========
    if ( (MenteMonWtAds <= 0) &&
        (MenteMonWtChk)) {
      // Slot selection runs only when no slot is being monitored and the scan is enabled.
      int i = 0;
      for (; i < (101 - 50) - 1; i++) {
        // Visits slots 1 to 50 once each, starting after MonWtChkPt. With MonWtChkPt 10, the order
        // is 11, 12, ..., 50, 1, ..., 10.
        int wk = (i + MonWtChkPt) % (101 - 50 - 1) + 1;
        if (repDATA[wk][0] != (byte) 0xFF) {
          MenteMonWtAds = wk + 50;
          break;
        }
      }
      // A full scan without a pending slot disables scanning until the next incident frame
      // arrives.
      if (i >= (101 - 50 - 1)) {
        MenteMonWtChk = false;
      }

      // Report Mode Check
      if (MenteMonWtAds >= 51) {
        int re = MenteMonWtAds - 50;
        IncidentReportData ird = this.IncidentReportSetting;
        // Bytes 3 and 4 of the slot, which were frame bytes 13 and 14, form the four-character hex
        // code passed to isSendMail.
        StringBuffer wStr = new StringBuffer(4);
        for (int k = 3; k <= 4; k++) {
          int bf = (int) (repDATA[re][k] & 0xFF);
          wStr.append(hexTb[ (bf >>> 4) & 0x0F]);
          wStr.append(hexTb[bf & 0x0F]);
        }

        boolean sendMail = isSendMail(wStr.toString());
        // When the incident is not to be mailed, data bytes 6 to 13 are zeroed, so
        // setMainteSendMonitor selects no table entry and registers only its closing frame.
        // Otherwise the report number is incremented and stored before the registration.
        if ( (ird == null) ||
            ( !sendMail)) {
          for (int k = 6; k < 14; k++) {
            repDATA[re][k] = (byte) 0x00;
          }
        }
        else {
          ird.incReportNo();
          backupReportNo(ird);
        }

        // Monitor mode change---------------------
        if (setMainteSendMonitor(ird, MenteMonWtAds, repTime[re], repDATA[re])) {
          // On failure, monitoring of this slot is abandoned; in either case the slot is then
          // marked handled.
          mailTxSts = true;
        }
        else {
          mailTxSts = false;
          MenteMonWtAds = 0;
        }
        repDATA[re][0] = (byte) 0xFF;
        // The next scan starts after this slot: address 61 gives 11, so the scan begins at slot
        // 12. After a failure the address is 0, so the scan begins at slot 1.
        MonWtChkPt = MenteMonWtAds % (101 - 50 - 1);
      }
    }
  }

  /** Implements of the MnetMailCallBack. */
  public void sendMailResult(boolean errFlag) {
    // Called when the queued mail finishes. If the monitor registration has already been deleted
    // (mailTxSts false), the monitored address is released so the scan can choose the next slot.
    // Otherwise monitoring of the same address continues. mailBusySt is cleared in both cases,
    // which allows further reads.
    if ( !mailTxSts) {
      // MonDATA all Clear
      MenteMonWtAds = 0;
    }
    mailBusySt = false;
  }

}
