/*
 * Sends alarm mails for freezer alarms and keeps their settings, per-level subjects, per-level
 * recipients and send log. resume() loads the settings and lists from files through the file
 * manager. After that, mainControl() is called repeatedly, and once about a second has built up it
 * takes one AlarmMailData from the freezer manager, builds a FreezerMailDoc with FAMContents and
 * queues it with the mail manager. The mail manager reports each result to resultMailDoc(), which
 * writes a log record. getRequest() and setRequest() read and change the same state through XML,
 * and each change is written back to its file.
 */
package belvinor.freezer.database.mail.alarm;

import java.util.Enumeration;
import java.util.Hashtable;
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
import belvinor.freezer.control.AlarmMailData;
import belvinor.freezer.database.mail.FreezerMailDoc;
import belvinor.freezer.database.mail.FreezerMailInterface;
import belvinor.freezer.database.mail.FreezerMailSystemData;
import belvinor.freezer.database.mail.MailRouteRecord;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomWriteAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

// アラームメールの設定・件名・送信先・送信ログを管理し、1秒ごとにアラームメールを送信する

public class FreezerAlarmMail implements XmlAcceptor,Resumable,MainControllable,FreezerMailInterface
{
  private static final String TAG_NAME = "FreezerAlarmMail";
  private static final String ALARM_MAIL_SUBJECT_LIST = "AlarmMailSubjectList";
  private static final String MAIL_ROUTE_LIST = "MailRouteList";
  private static final String ALARM_MAIL_LOG_LIST = "AlarmMailLogList";
  /**
   * Also sizes the random-access log file, for both reading and writing.
   */
  private static final int ALARM_MAIL_LOG_LIST_NUM = 64;
  /**
   * Milliseconds of elapsed time that must build up before sendMail() runs.
   */
  private static final int TIMING_COUNTER_INTERVAL = 1000;

  /**
   * Source of the file, freezer and mail managers and of the system data.
   */
  private FreezerMember Manager;
  private FAMSet Set;
  /**
   * Subject records, read by AlarmMailSubjectRecord.getMailSubject() for a given level.
   */
  private Vector AlarmMailSubjectList;
  /**
   * Maps each alarm level, as an Integer, to a Vector of MailRouteRecord recipients.
   */
  private Hashtable MailRouteList;
  private long TimingCounter;

  public FreezerAlarmMail(FreezerMember fm)
  {
    Manager = fm;
    Set = new FAMSet();
    AlarmMailSubjectList = new Vector();
    MailRouteList = new Hashtable();
    TimingCounter = 0;
  }

  public String getTagName()
  {
    return TAG_NAME;
  }

  /**
   * Always returns true; the log list is not loaded here but read from its file on each request.
   */
  public boolean resume()
  {
    Set = resumeSET();
    AlarmMailSubjectList = resumeAlarmMailSubjectList();
    MailRouteList = resumeMailRouteList();
    return true;
  }

  /**
   * Hands a read request to the file manager and returns the bytes left in the access object
   * afterwards; FAMSet.createSet() accepts null here.
   */
  private byte[] resume(String folder_name, String file_name)
  {
    FileReadAccess fra = new FileReadAccess(folder_name,file_name);
    Manager.insFileManager().getRequest(fra);
    return fra.getData();
  }

  private FAMSet resumeSET()
  {
    return FAMSet.createSet(TAG_NAME,resume(FAMFolder.folderData(),FAMFolder.nameSET()));
  }
  private Vector resumeAlarmMailSubjectList()
  {
    return AlarmMailSubjectRecord.createList(resume(FAMFolder.folderData(),FAMFolder.nameAMSL()));
  }
  private Vector resumeMailRouteList(int lvl)
  {
    return MailRouteRecord.createList(resume(FAMFolder.folderData(),FAMFolder.nameMRL(lvl)));
  }
  /**
   * One route list is loaded for each level listed by FAMAlarmLevel.allAlarmLevel(), so a level
   * not in that list gets no entry and therefore no recipients.
   */
  private Hashtable resumeMailRouteList()
  {
    Hashtable hs = new Hashtable();
    Vector frm = FAMAlarmLevel.allAlarmLevel();

    Enumeration enum_lvl = frm.elements();
    while(enum_lvl.hasMoreElements())
    {
      Integer lvl = (Integer)(enum_lvl.nextElement());
      hs.put(lvl,resumeMailRouteList(lvl.intValue()));
    }
    return hs;
  }
  private Vector resumeAlarmMailLogList()
  {
    String folder_name = FAMFolder.folderLog();
    String file_name = FAMFolder.nameAMLL();
    // The log is read as a fixed-slot file, using the same size arguments that
    // backupAlarmMailLogRecord() writes with.
    FileRandomReadAccess frra = new FileRandomReadAccess(folder_name,file_name,18,ALARM_MAIL_LOG_LIST_NUM);
    Manager.insFileManager().getRequest(frra);
    return AlarmMailLogRecord.createList(frra.getVecData());
  }

  private void backup(String folder_name, String file_name, byte[] buff)
  {
    // Null or empty content removes the file instead of writing it, so an empty list leaves no
    // file behind.
    if((buff == null) || (buff.length == 0))
    {
      Manager.insFileManager().setRequest(new FileRemoveAccess(folder_name,file_name));
    }
    else
    {
      Manager.insFileManager().setRequest(new FileWriteAccess(folder_name,file_name,buff));
    }
  }
  private void backupSET(FAMSet s)
  {
    backup(FAMFolder.folderData(),FAMFolder.nameSET(),s.getStorageStyle(TAG_NAME));
  }
  private void backupAlarmMailSubjectList(Vector v)
  {
    backup(FAMFolder.folderData(),FAMFolder.nameAMSL(),AlarmMailSubjectRecord.getStorageStyle(v));
  }
  private void backupMailRouteList(int lvl,Vector v)
  {
    backup(FAMFolder.folderData(),FAMFolder.nameMRL(lvl),MailRouteRecord.getStorageStyle(v));
  }
  /**
   * Clears the send log by removing its file; setAlarmMailLogList() calls it for the DELETE
   * operation.
   */
  private void backupAlarmMailLogList()
  {
    String folder_name = FAMFolder.folderLog();
    String file_name = FAMFolder.nameAMLL();
    FileRemoveAccess fra = new FileRemoveAccess(folder_name,file_name);
    Manager.insFileManager().setRequest(fra);
  }
  private void backupAlarmMailLogRecord(AlarmMailLogRecord aml_rd)
  {
    if(aml_rd == null) return;

    String folder_name = FAMFolder.folderLog();
    String file_name = FAMFolder.nameAMLL();
    byte[] buff = aml_rd.getStorageStyle();
    // Hands one record to the random-access writer, sized like the reader in
    // resumeAlarmMailLogList().
    FileRandomWriteAccess frwa = new FileRandomWriteAccess(folder_name,file_name,buff,18,ALARM_MAIL_LOG_LIST_NUM);
    Manager.insFileManager().setRequest(frwa);
  }

  public void mainControl(MainControlTime mct)
  {
    if(!timing(mct)) return;
    sendMail();
  }
  private boolean timing(MainControlTime mct)
  {
    // Elapsed time adds up until it reaches 1000, and then the counter restarts at 0, dropping any
    // surplus. With 600 ms steps the sums are 600 and then 1200, which fires and resets, so the
    // next firing again needs two steps.
    TimingCounter += mct.getElapsedTime();
    if(TimingCounter >= TIMING_COUNTER_INTERVAL)
    {
      TimingCounter = 0;
      return true;
    }
    return false;
  }
  private void sendMail()
  {
    // At most one alarm is handled per firing, and the send switch is checked only after the data
    // has been fetched.
    AlarmMailData amd = Manager.insFreezerManager().getAlarmMailData();
    if(amd == null) return;

    if(!(Set.isSendEnable())) return;

    FreezerMailDoc fmd = createMailDoc(amd);
    if(fmd == null) return;

    Manager.insMailManager().addMail(fmd);
  }
  private FreezerMailDoc createMailDoc(AlarmMailData amd)
  {
    // Unknown alarm types and levels without recipients produce no mail.
    if(!FAMAlarmType.isAlarmType(amd)) return null;

    int lvl = amd.getAlarmLevel();
    String[] sa = getSendAddress(lvl);
    if(sa.length == 0) return null;

    String msbj = AlarmMailSubjectRecord.getMailSubject(lvl,AlarmMailSubjectList);
    FAMContents famc = new FAMContents(new FreezerMailSystemData(Manager.insSystemData()),msbj,amd);
    FreezerMailDoc fmd = new FreezerMailDoc(sa,famc,this);

    return fmd;
  }
  private String[] getSendAddress(int lvl)
  {
    // Hashtable keys are Integer objects, so a fresh Integer with the same value finds the stored
    // list.
    Vector v = (Vector)(MailRouteList.get(new Integer(lvl)));
    if(v == null) return new String[0];

    return MailRouteRecord.getSendAddress(v);
  }
  
  /**
   * Called with the send result of a mail this class queued; the cast to FAMContents relies on
   * createMailDoc() having built the contents.
   */
  public void resultMailDoc(int res,FreezerMailDoc fmd)
  {
    if(fmd == null) return;
    AlarmMailData amd = ((FAMContents)(fmd.getContents())).getData();

    backupAlarmMailLogRecord(new AlarmMailLogRecord(res,amd));
  }

  // XmlAcceptor

  public synchronized void getRequest(XmlObject xobj, XmlError xerr)
  {
    // Root attributes are answered from the current settings, and FAMSet.getSET() reports any
    // unknown ones.
    if(xobj.existAttribute())
    {
      getFreezerAlarmMail(xobj,xerr);
    }

    Enumeration enum_c = xobj.getChildren();
    while(enum_c.hasMoreElements())
    {
      XmlObject rschild = (XmlObject)(enum_c.nextElement());
      String child_name = rschild.getTagName();
      if(ALARM_MAIL_SUBJECT_LIST.equals(child_name))
      {
        getAlarmMailSubjectList(rschild,xerr);
      }
      else if(MAIL_ROUTE_LIST.equals(child_name))
      {
        getMailRouteList(rschild,xerr);
      }
      else if(ALARM_MAIL_LOG_LIST.equals(child_name))
      {
        getAlarmMailLogList(rschild,xerr);
      }
      else
      {
        // A child with any other tag is reported with error 0001 and left as it is.
        xerr.addError(rschild,child_name,"0001");
      }
    }
  }
  private void getFreezerAlarmMail(XmlObject rsobj, XmlError xerr)
  {
    Set.getSET(rsobj,xerr);
  }
  private void getAlarmMailSubjectList(XmlObject rschild, XmlError xerr)
  {
    if(rschild.existAttribute())
    {
      XmlAcceptorUtil.setUnknownAttribute(rschild,xerr);
    }

    // Existing children of the request are dropped so that the reply holds only the stored
    // records.
    rschild.removeAllChildren();

    Enumeration enum_c = AlarmMailSubjectList.elements();
    while(enum_c.hasMoreElements())
    {
      AlarmMailSubjectRecord amsr = (AlarmMailSubjectRecord)(enum_c.nextElement());
      rschild.addChildren(amsr.toXmlObject());
    }
  }
  private void getMailRouteList(XmlObject rschild, XmlError xerr)
  {
    String alarm_level = null;

    Enumeration enum_a = rschild.getAttribute();
    while(enum_a.hasMoreElements())
    {
      Attribute a = (Attribute)(enum_a.nextElement());
      String attr_name = a.getName();
      String attr_val = a.getValue();
      if("AlarmLevel".equals(attr_name))
      {
        alarm_level = attr_val;
      }
      else
      {
        xerr.addError(rschild,attr_name,"0101");
      }
    }

    // A missing AlarmLevel is error 0102 and an unrecognized value is error 0202; in either case
    // the element is left unanswered.
    if(alarm_level == null)
    {
      xerr.addError(rschild,"AlarmLevel","0102");
      return;
    }
    Integer l_i = FAMAlarmLevel.checkAlarmLevel(alarm_level);
    if(l_i == null)
    {
      xerr.addError(rschild,"AlarmLevel",alarm_level,"0202");
      return;
    }

    rschild.removeAllChildren();

    // A valid level with no stored list answers with no children.
    Vector mrr = (Vector)(MailRouteList.get(l_i));
    if(mrr == null)
    {
      mrr = new Vector();
    }
    Enumeration enum_c = mrr.elements();
    while(enum_c.hasMoreElements())
    {
      MailRouteRecord mrr_child = (MailRouteRecord)(enum_c.nextElement());
      rschild.addChildren(mrr_child.toXmlObject());
    }
  }
  private void getAlarmMailLogList(XmlObject rschild, XmlError xerr)
  {
    if(rschild.existAttribute())
    {
      XmlAcceptorUtil.setUnknownAttribute(rschild,xerr);
    }

    rschild.removeAllChildren();

    // The log is read from its file on every request rather than held in memory.
    Enumeration enum_c = resumeAlarmMailLogList().elements();
    while(enum_c.hasMoreElements())
    {
      AlarmMailLogRecord amlr = (AlarmMailLogRecord)(enum_c.nextElement());
      rschild.addChildren(amlr.toXmlObject());
    }
  }

  public synchronized void setRequest(XmlObject xobj, XmlError xerr)
  {
    if(xobj.existAttribute())
    {
      // Root attributes replace the settings only when they carry a valid SendEnable.
      setFreezerAlarmMail(xobj,xerr);
    }

    Enumeration enum_c = xobj.getChildren();
    while(enum_c.hasMoreElements())
    {
      XmlObject rschild = (XmlObject)(enum_c.nextElement());
      String child_name = rschild.getTagName();
      if(ALARM_MAIL_SUBJECT_LIST.equals(child_name))
      {
        setAlarmMailSubjectList(rschild,xerr);
      }
      else if(MAIL_ROUTE_LIST.equals(child_name))
      {
        setMailRouteList(rschild,xerr);
      }
      else if(ALARM_MAIL_LOG_LIST.equals(child_name))
      {
        setAlarmMailLogList(rschild,xerr);
      }
      else
      {
        xerr.addError(rschild,child_name,"0001");
      }
    }
  }
  private void setFreezerAlarmMail(XmlObject rsobj, XmlError xerr)
  {
    FAMSet new_set = Set.setSET(rsobj,xerr);
    if(new_set == null) return;

    // The new settings are applied in memory first and then persisted.
    Set = new_set;
    backupSET(Set);
  }
  private void setAlarmMailSubjectList(XmlObject rschild, XmlError xerr)
  {
    if(rschild.existAttribute())
    {
      XmlAcceptorUtil.setUnknownAttribute(rschild,xerr);
    }

    // The whole subject list is replaced by what the request holds, and then stored.
    AlarmMailSubjectList = AlarmMailSubjectRecord.createList(rschild,xerr);
    backupAlarmMailSubjectList(AlarmMailSubjectList);
  }
  private void setMailRouteList(XmlObject rschild, XmlError xerr)
  {
    String alarm_level = null;

    Enumeration enum_a = rschild.getAttribute();
    while(enum_a.hasMoreElements())
    {
      Attribute a = (Attribute)(enum_a.nextElement());
      String attr_name = a.getName();
      String attr_val = a.getValue();
      if("AlarmLevel".equals(attr_name))
      {
        alarm_level = attr_val;
      }
      else
      {
        xerr.addError(rschild,attr_name,"0101");
      }
    }

    if(alarm_level == null)
    {
      xerr.addError(rschild,"AlarmLevel","0102");
      return;
    }
    Integer l_i = FAMAlarmLevel.checkAlarmLevel(alarm_level);
    if(l_i == null)
    {
      xerr.addError(rschild,"AlarmLevel",alarm_level,"0202");
      return;
    }

    // Only the list of the named level is replaced, and every other level keeps its own list.
    Vector mrr = MailRouteRecord.createList(rschild,xerr);
    MailRouteList.put(l_i,mrr);
    backupMailRouteList(l_i,mrr);
  }
  private void setAlarmMailLogList(XmlObject rschild, XmlError xerr)
  {
    String operation = null;

    Enumeration enum_a = rschild.getAttribute();
    while(enum_a.hasMoreElements())
    {
      Attribute a = (Attribute)(enum_a.nextElement());
      String attr_name = a.getName();
      String attr_val = a.getValue();
      if("Operation".equals(attr_name))
      {
        operation = attr_val;
      }
      else
      {
        xerr.addError(rschild,attr_name,"0101");
      }
    }

    if(operation == null)
    {
      xerr.addError(rschild,"Operation","0102");
      return;
    }
    // DELETE is the only accepted operation, and it clears the stored send log.
    if(!("DELETE".equals(operation)))
    {
      xerr.addError(rschild,"Operation",operation,"0202");
      return;
    }

    backupAlarmMailLogList();
  }
  
}
