/*
 * Takes a snapshot of unit, group and schedule state for addresses 1 to 50, turns it into trend
 * data for every DTCate and appends that data to a cache that backupData later writes out for a
 * given day. It also answers XML get requests: a DTFileNoList child lists the stored file numbers
 * of a category, and DT5MinList or DT30MinList children return the stored records of one address
 * on one date. getRequest and setRequest are synchronized on the instance, and setRequest reports
 * all of its content as unknown. Sampling and backup share the single Cache created in the
 * constructor.
 */
package belvinor.freezer.database.trend.dt;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DTGroupSmpData;
import belvinor.freezer.control.DTUnitSmpData;
import belvinor.freezer.database.trend.BaseCache;
import belvinor.freezer.database.trend.BaseCate;
import belvinor.freezer.database.trend.BaseDateTime;
import belvinor.freezer.database.trend.BaseFileInfo;
import belvinor.freezer.database.trend.BaseTrend;
import belvinor.freezer.database.trend.BaseUtil;
import belvinor.freezer.database.trend.BaseXml;
import belvinor.freezer.database.trend.BaseYMD;

public class DuTrend extends BaseTrend implements XmlAcceptor, DTTable {
  private static final String TAG_NAME = "DuTrend";
  private static final String DT_FILE_NO_LIST = "DTFileNoList";
  private static final String DT_5MIN_LIST = "DT5MinList";
  private static final String DT_30MIN_LIST = "DT30MinList";
  /**
   * Supplies the freezer manager and the schedule that the three snapshot methods read for each
   * address.
   */
  private FreezerMember Manager;
  /**
   * Created once for DTDomain.INS and shared: sampling appends per-category data to it, and
   * backupData hands the same object to the base class backup.
   */
  private BaseCache Cache;

  public DuTrend(FreezerMember freezerMember) {
    super(freezerMember);
    Manager = freezerMember;
    Cache = new BaseCache(DTDomain.INS);
  }

  public String getTagName() {
    return TAG_NAME;
  }

  protected void backupData(BaseYMD ymd) {
    backupData(DTDomain.INS, ymd, Cache);
  }

  /**
   * The three snapshots are taken once, before the loop, so every category builds its data from
   * the same readings of this tick.
   */
  protected void sampling(BaseDateTime dateTime, BaseDateTime count) {
    DTUnitSmpData[] unit = smpDTUnit();
    DTGroupSmpData[] group = smpDTGroup();
    boolean[] sch = smpDTSchedule();
    DTCate[] cates = DTCate.allCate();
    for (int i = 0; i < cates.length; i++) {
      DTCate cate = cates[i];
      Vector data = cate.createData(dateTime, count, unit, group, sch);
      // A category that returns null for this tick adds nothing, so only the categories that
      // produce data at this moment grow the cache.
      if (data != null) {
        Cache.addData(cate, data);
      }
    }
  }

  // Indexed by address 1..50; index 0 is unused
  private DTUnitSmpData[] smpDTUnit() {
    DTUnitSmpData[] unit = new DTUnitSmpData[51];
    for (int i = 1; i <= 50; i++) {
      unit[i] = Manager.insFreezerManager().getDTUnitSmpData(i);
    }
    return unit;
  }

  private DTGroupSmpData[] smpDTGroup() {
    // Same layout as the unit array: the address is the index and slot 0 stays null.
    DTGroupSmpData[] goup = new DTGroupSmpData[51];
    for (int i = 1; i <= 50; i++) {
      goup[i] = Manager.insFreezerManager().getDTGroupSmpData(i);
    }
    return goup;
  }

  private boolean[] smpDTSchedule() {
    // Slot 0 keeps the default false, and each address from 1 to 50 holds its own schedule flag.
    boolean[] sch = new boolean[51];
    for (int i = 1; i <= 50; i++) {
      sch[i] = Manager.insDuSchedule().isDuSchedule(i);
    }
    return sch;
  }

  //	取得用メソッド

  public synchronized void getRequest(XmlObject xmlObject, XmlError xmlError) {
    // The request element itself takes no attributes, and finding any does not stop the children
    // from being processed.
    if (xmlObject.existAttribute()) {
      XmlAcceptorUtil.setUnknownAttribute(xmlObject, xmlError);
    }
    // Each child is handled on its own: an unrecognised tag adds error 0001 for that child, and
    // the loop goes on with the children after it.
    Enumeration children = xmlObject.getChildren();
    while (children.hasMoreElements()) {
      XmlObject child = (XmlObject) children.nextElement();
      String tagName = child.getTagName();
      if (DT_FILE_NO_LIST.equals(tagName)) {
        getDTFileNoList(child, xmlError);
        continue;
      }
      if (DT_5MIN_LIST.equals(tagName)) {
        getDTList(child, xmlError, DTCate.DU_5MIN);
        continue;
      }
      if (DT_30MIN_LIST.equals(tagName)) {
        getDTList(child, xmlError, DTCate.DU_30MIN);
        continue;
      }
      xmlError.addError(child, tagName, "0001");
    }
  }

  /**
   * Only Category is accepted. Other attributes each add 0101 but are not fatal. A missing
   * Category adds 0102, and a value DTDomain.INS.check rejects adds 0201; both of these return
   * with the element unchanged.
   */
  private void getDTFileNoList(XmlObject target, XmlError xmlError) {
    String Category = null;
    Enumeration enumration = target.getAttribute();
    while (enumration.hasMoreElements()) {
      Attribute attribute = (Attribute) enumration.nextElement();
      String name = attribute.getName();
      String value = attribute.getValue();
      if ("Category".equals(name)) {
        Category = value;
        continue;
      }
      xmlError.addError(target, name, "0101");
    }
    if (Category == null) {
      xmlError.addError(target, "Category", "0102");
      return;
    }
    BaseCate cate = DTDomain.INS.check(Category);
    if (cate == null) {
      xmlError.addError(target, "Category", Category, "0201");
      return;
    }
    // Existing children are cleared so the element carries only the response records, one per file
    // number record.
    target.removeAllChildren();
    Enumeration enu = getDTFileNoList(cate).elements();
    while (enu.hasMoreElements()) {
      BaseXml xml = (BaseXml) enu.nextElement();
      target.addChildren(xml.toXmlObject());
    }
  }

  /**
   * Reads the stored file info for the category and converts it into file number records.
   */
  private Vector getDTFileNoList(BaseCate cate) {
    Vector fileInfo = resumeFileInfo(cate);
    return DTFileNoRecord.createList(fileInfo);
  }

  /**
   * Address, Year, Month and Day are required, and FileNo and RecordMax are optional. All presence
   * checks run before any value is parsed, and only the first failure is reported. For example,
   * Address="abc" with Day missing yields just Day/0102, because the loop returns before Address
   * is checked.
   */
  private void getDTList(XmlObject target, XmlError xmlError, DTCate cate) {
    String Address = null;
    String Year = null;
    String Month = null;
    String Day = null;
    String FileNo = null;
    String RecordMax = null;
    Enumeration enumeration = target.getAttribute();
    while (enumeration.hasMoreElements()) {
      Attribute attribute = (Attribute) enumeration.nextElement();
      String name = attribute.getName();
      String value = attribute.getValue();
      if ("Address".equals(name)) {
        Address = value;
        continue;
      }
      if ("Year".equals(name)) {
        Year = value;
        continue;
      }
      if ("Month".equals(name)) {
        Month = value;
        continue;
      }
      if ("Day".equals(name)) {
        Day = value;
        continue;
      }
      if ("FileNo".equals(name)) {
        FileNo = value;
        continue;
      }
      if ("RecordMax".equals(name)) {
        RecordMax = value;
        continue;
      }
      xmlError.addError(target, name, "0101");
    }
    if (Address == null) {
      xmlError.addError(target, "Address", "0102");
      return;
    }
    if (Year == null) {
      xmlError.addError(target, "Year", "0102");
      return;
    }
    if (Month == null) {
      xmlError.addError(target, "Month", "0102");
      return;
    }
    if (Day == null) {
      xmlError.addError(target, "Day", "0102");
      return;
    }
    Integer address = DTUtil.checkAddress(Address);
    if (address == null) {
      xmlError.addError(target, "Address", Address, "0201");
      return;
    }
    Integer year = BaseYMD.checkYear(Year);
    if (year == null) {
      xmlError.addError(target, "Year", Year, "0201");
      return;
    }
    Integer month = BaseYMD.checkMonth(Month);
    if (month == null) {
      xmlError.addError(target, "Month", Month, "0201");
      return;
    }
    Integer day = BaseYMD.checkDay(Day);
    if (day == null) {
      xmlError.addError(target, "Day", Day, "0201");
      return;
    }
    // An absent FileNo stays null and is passed on as null, leaving the file lookup to
    // searchFileInfo.
    Integer fileNo = null;
    if (FileNo != null) {
      fileNo = BaseFileInfo.checkFileNo(FileNo);
      if (fileNo == null) {
        xmlError.addError(target, "FileNo", FileNo, "0201");
        return;
      }
    }
    // An absent RecordMax stays null, and filterRecordMax receives it unchanged.
    Integer recordMax = null;
    if (RecordMax != null) {
      recordMax = BaseUtil.checkRecordMax(RecordMax);
      if (recordMax == null) {
        xmlError.addError(target, "RecordMax", RecordMax, "0201");
        return;
      }
    }
    // Clearing before adding makes the element carry only the matching records.
    target.removeAllChildren();
    Enumeration enu =
        getDTList(cate, address.intValue(), new BaseYMD(year.intValue(), month.intValue(), day.intValue()), fileNo, recordMax).elements();
    while (enu.hasMoreElements()) {
      BaseXml xml = (BaseXml) enu.nextElement();
      target.addChildren(xml.toXmlObject());
    }
  }

  /**
   * Picks the file info that matches the date and the optional file number and reads its bytes.
   * The category then parses records for the one address and trims them to recordMax before they
   * are turned into XML records.
   */
  private Vector getDTList(DTCate cate, int address, BaseYMD ymd, Integer fileNo, Integer recordMax) {
    Vector fileInfo = resumeFileInfo(cate);
    BaseFileInfo info = BaseFileInfo.searchFileInfo(fileInfo, ymd, fileNo);
    // Starts empty so that when no bytes are stored, createList still gets a non-null, empty
    // Vector and the reply has no children.
    Vector data = new Vector();
    byte[] resume = resumeData(cate, info);
    if (resume != null) {
      data = cate.createData(resume, address);
    }
    return cate.createList(BaseUtil.filterRecordMax(data, recordMax));
  }

  //	設定用メソッド
  public synchronized void setRequest(XmlObject target, XmlError xmlError) {
    // All content is reported through setUnknown; nothing is stored.
    XmlAcceptorUtil.setUnknown(target, xmlError);
  }

  //	フォルダ取得用メソッド
  public static Hashtable getFolders() {
    // Static, so the folders of the domain can be listed without an instance.
    return DTDomain.INS.getFolders();
  }
}
