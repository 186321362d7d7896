/*
 * Collects freezer trend samples and answers XML queries about them. sampling reads one snapshot
 * for each CC address (1 to 50) and each OC address (151 to 182) from the manager. It lets every
 * category build entries from both arrays and keeps non-null results in the shared cache, which
 * backupData later hands to the base class for a given date. getRequest walks the child elements
 * of a request, checks their attributes, and replaces each child's contents with file-number
 * records or trend records read back from storage. setRequest accepts nothing, and both request
 * methods synchronize on this instance.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.FTCcUnitSmpData;
import belvinor.freezer.control.FTOcUnitSmpData;
import belvinor.freezer.database.trend.BaseCache;
import belvinor.freezer.database.trend.BaseCate;
import belvinor.freezer.database.trend.BaseDateTime;
import belvinor.freezer.database.trend.BaseFileInfo;
import belvinor.freezer.database.trend.BaseTrend;
import belvinor.freezer.database.trend.BaseUtil;
import belvinor.freezer.database.trend.BaseXml;
import belvinor.freezer.database.trend.BaseYMD;

/**
 * パスカル鮮度管理トレンドデータです.
 */
public class FreezerTrend extends BaseTrend implements XmlAcceptor ,FTTable
{

  /**
   * コンストラクタ.
   * @param manager マネージャ
   */
  public FreezerTrend(FreezerMember manager)
  {
    super(manager);
    Manager = manager;
    // There is one cache per instance, bound to the same domain that backupData and getFolders
    // use; sampling fills it and backupData passes it on.
    Cache = new BaseCache(FTDomain.INS);
  }
  private FreezerMember Manager;
  private BaseCache Cache;

  /** XMLのタグ名. */
  private static final String TAG_NAME = "FreezerTrend";

  /** XMLのタグ名（ファイル番号リスト）. */
  private static final String FT_FILE_NO_LIST = "FTFileNoList";

  /** XMLのタグ名（CC5分データリスト）. */
  private static final String FT_CC_5MIN_LIST = "FTCc5MinList";

  /** XMLのタグ名（CC30分データリスト）. */
  private static final String FT_CC_30MIN_LIST = "FTCc30MinList";

  /** XMLのタグ名（OC5分データリスト）. */
  private static final String FT_OC_5MIN_LIST = "FTOc5MinList";

  /** XMLのタグ名（OC30分データリスト）. */
  private static final String FT_OC_30MIN_LIST = "FTOc30MinList";

  /**
   * タグ名を取得します.
   * @return タグ名
   */
  public String getTagName()
  {
    return TAG_NAME;
  }

  /**
   * データをバックアップします.
   * @param ymd 年月日
   */
  protected void backupData(BaseYMD ymd)
  {
    backupData(FTDomain.INS,ymd,Cache);
  }

  /**
   * サンプリングします.
   * @param startTime 開始日時
   * @param endTime 終了日時
   */
  protected void sampling(BaseDateTime startTime,BaseDateTime endTime)
  {

    // 定期収集データの取得
    FTCcUnitSmpData[] ccDatas = smpFTCcUnit();
    // Both arrays are indexed by address, which is the layout FTOc5MinData.create expects.
    FTOcUnitSmpData[] ocDatas = smpFTOcUnit();

    FTCate[] cates = FTCate.allCate();
    for(int index=0;index<cates.length;index++)
    {
      FTCate cate = cates[index];
      // Every category receives both arrays and the interval; a null result adds nothing to the
      // cache for that category.
      Vector data = cate.createData(startTime,endTime
              ,ccDatas,ocDatas);
      if(data != null)
      {
        Cache.addData(cate,data);
      }
    }
  }

  /**
   * 定期収集データ取得.
   * @return データ
   */
  private FTCcUnitSmpData[] smpFTCcUnit()
  {
    // The array is sized MAX+1 so an address serves as its own index. Slot 0 stays null, and in
    // the OC array slots 0 to 150 stay null as well (183 slots in all).
    FTCcUnitSmpData[] units = new FTCcUnitSmpData[ADDRESS_CC_MAX+1];
    for(int address=ADDRESS_CC_MIN;address<=ADDRESS_CC_MAX;address++)
    {
      // Each address is queried from the manager separately, and whatever comes back is stored as
      // is; consumers such as FTOc5MinData.create skip null slots.
      units[address] = Manager.insFreezerManager().getFTCcUnitSmpData(address);
    }
    return units;
  }

  /**
   * 定期収集データ取得.
   * @return データ
   */
  private FTOcUnitSmpData[] smpFTOcUnit()
  {
    FTOcUnitSmpData[] units = new FTOcUnitSmpData[ADDRESS_OC_MAX+1];
    for(int address=ADDRESS_OC_MIN;address<=ADDRESS_OC_MAX;address++)
    {
      units[address] =  Manager.insFreezerManager().getFTOcUnitSmpData(address);
    }
    return units;
  }

  /**
   * 取得要求を処理します.
   * @param xml XML
   * @param error エラー
   */
  public synchronized void getRequest(XmlObject xml,XmlError error)
  {
    // 属性エラーチェック
    if(xml.existAttribute())
    {
      // Unknown attributes are recorded as errors but do not stop the children from being
      // processed.
      XmlAcceptorUtil.setUnknownAttribute(xml,error);
    }

    Enumeration children = xml.getChildren();
    while(children.hasMoreElements())
    {
      XmlObject obj = (XmlObject)children.nextElement();
      String tagName = obj.getTagName();
      // Each child is handled on its own, so an unrecognised tag records an error for that child
      // only and the remaining children are still answered.
      if(FT_FILE_NO_LIST.equals(tagName))
      {
        getFTFileNoList(obj,error);
      }
      else if(FT_CC_5MIN_LIST.equals(tagName))
      {
        getFTList(obj,error,FTCate.CC_5MIN);
      }
      else if(FT_CC_30MIN_LIST.equals(tagName))
      {
        getFTList(obj,error,FTCate.CC_30MIN);
      }
      else if(FT_OC_5MIN_LIST.equals(tagName))
      {
        getFTList(obj,error,FTCate.OC_5MIN);
      }
      else if(FT_OC_30MIN_LIST.equals(tagName))
      {
        getFTList(obj,error,FTCate.OC_30MIN);
      }
      else
      {
        error.addError(obj, tagName, "0001"); 
      }
    }
  }

  /**
   * ファイル番号リスト取得.
   * @param xml XML
   * @param error エラー
   */
  private void getFTFileNoList(XmlObject xml,XmlError error)
  {
    // 属性のエラーチェック
    String category = null;
    // If Category appears more than once, the last value wins. Each other attribute records an
    // error without ending the loop.
    Enumeration enumeration = xml.getAttribute();
    while(enumeration.hasMoreElements())
    {
      Attribute attribute = (Attribute)enumeration.nextElement();
      String name = attribute.getName();
      String value = attribute.getValue();
      if("Category".equals(name))
      {
        category = value;
      }
      else
      {
        error.addError(xml,name,"0101"); 
      }
    }

    // XML必須チェック
    if(category == null)
    {
      // When Category is missing or the domain rejects it, the method returns before touching the
      // children, so the element is left as it was sent.
      error.addError(xml,"Category","0102"); 
      return;
    }

    // 値チェック
    BaseCate cate = FTDomain.INS.check(category);
    if(cate == null)
    {
      error.addError(xml,"Category",category,"0201"); 
      return;
    }

    // ツリー追加
    xml.removeAllChildren();
    // The existing children were cleared just before this, so the element ends up holding only the
    // file-number records for that category.
    Enumeration list = getFTFileNoList(cate).elements();
    while(list.hasMoreElements())
    {
      BaseXml fileNoRecord = (BaseXml)list.nextElement();
      xml.addChildren(fileNoRecord.toXmlObject());
    }
  }

  /**
   * ファイル番号リストの取得.
   * @param cate カテゴリ
   * @return ファイル番号リスト
   */
  private Vector getFTFileNoList(BaseCate cate)
  {
    Vector fileInfoList = resumeFileInfo(cate);
    return FTFileNoRecord.createList(fileInfoList);
  }

  /**
   * パスカル鮮度データを取得します.
   * @param xml XML
   * @param error エラー
   * @param cate カテゴリ
   */
  private void getFTList(XmlObject xml,XmlError error,FTCate cate)
  {
    // 属性チェック
    String valueAddress = null;
    String valueYear = null;
    String valueMonth = null;
    String valueDay = null;
    String valueFileNo = null;
    String valueRecordMax = null;

    // Same pattern as getFTFileNoList: a repeated attribute keeps its last value, and an unknown
    // name records an error while parsing continues.
    Enumeration enumeration = xml.getAttribute();
    while(enumeration.hasMoreElements())
    {
      Attribute attribute = (Attribute)enumeration.nextElement();
      String name = attribute.getName();
      String value = attribute.getValue();
      if(ADDRESS.equals(name))
      {
        valueAddress = value;
      }
      else if("Year".equals(name))
      {
        valueYear = value;
      }
      else if("Month".equals(name))
      {
        valueMonth = value;
      }
      else if("Day".equals(name))
      {
        valueDay = value;
      }
      else if("FileNo".equals(name))
      {
        valueFileNo = value;
      }
      else if("RecordMax".equals(name))
      {
        valueRecordMax = value;
      }
      else
      {
        error.addError(xml,name,"0101");
      }
    }

    // XML必須チェック
    if(valueAddress == null)
    {
      // Required attributes are checked in the order Address, Year, Month, Day, and only the first
      // missing one is reported before returning.
      error.addError(xml,ADDRESS,"0102");
      return;
    }
    if(valueYear == null)
    {
      error.addError(xml,"Year","0102");
      return;
    }
    if(valueMonth == null)
    {
      error.addError(xml,"Month","0102");
      return;
    }
    if(valueDay == null)
    {
      error.addError(xml,"Day","0102");
      return;
    }

    // 値チェック
    Integer address = cate.checkAddress(valueAddress);
    if(address == null)
    {
      error.addError(xml,ADDRESS,valueAddress,"0201"); 
      return;
    }
    Integer year = BaseYMD.checkYear(valueYear);
    if(year == null)
    {
      error.addError(xml,"Year",valueYear,"0201");
      return;
    }
    Integer month = BaseYMD.checkMonth(valueMonth);
    if(month == null)
    {
      error.addError(xml,"Month",valueMonth,"0201");
      return;
    }
    Integer day = BaseYMD.checkDay(valueDay);
    if(day == null)
    {
      error.addError(xml,"Day",valueDay,"0201");
      return;
    }
    // FileNo and RecordMax are optional and stay null when absent, but a value that is present and
    // invalid still stops the request.
    Integer fileNo = null;
    if(valueFileNo != null)
    {
      fileNo = BaseFileInfo.checkFileNo(valueFileNo);
      if(fileNo == null)
      {
        error.addError(xml,"FileNo",valueFileNo,"0201");
        return;
      }
    }
    Integer recordMax = null;
    if(valueRecordMax != null)
    {
      recordMax = BaseUtil.checkRecordMax(valueRecordMax);
      if(recordMax == null)
      {
        error.addError(xml,"RecordMax",valueRecordMax,"0201");
        return;
      }
    }

    // 読み込み
    xml.removeAllChildren();
    // This is reached only after every check has passed. The old children were just removed, so
    // the reply holds only the records found, which may be none.
    BaseYMD ymd = new BaseYMD(year.intValue(),month.intValue(),day.intValue());
    Enumeration list = getFTList(cate,address.intValue(),ymd,fileNo,recordMax).elements();
    while(list.hasMoreElements())
    {
      BaseXml freezerData = (BaseXml)list.nextElement();
      xml.addChildren(freezerData.toXmlObject());
    }
  }

  /**
   * パスカル鮮度データ取得.
   * @param cate カテゴリ
   * @param address 番地
   * @param ymd 年月日
   * @param fileNo ファイル番号
   * @param recordMax 最大件数
   * @return パスカル鮮度データ
   */
  private Vector getFTList(FTCate cate
                          ,int address,BaseYMD ymd,Integer fileNo,Integer recordMax)
  {
    Vector fileInfoList = resumeFileInfo(cate);
    // The file is chosen from the category's stored file list by date and, when one is given, by
    // file number.
    BaseFileInfo fileInfo = BaseFileInfo.searchFileInfo(fileInfoList,ymd,fileNo);
    Vector datas = new Vector();
    byte[] bytes = resumeData(cate,fileInfo);
    // When no stored bytes come back, datas stays an empty Vector. The filtering and record
    // creation below still run and yield an empty list rather than null.
    if(bytes != null)
    {
      datas = cate.createData(bytes,address);
    }
    datas = BaseUtil.filterRecordMax(datas,recordMax);
    return cate.createList(datas);
  }

  /**
   * 設定要求を処理します.
   * @param xml XML
   * @param error エラー
   */
  public synchronized void setRequest(XmlObject xml,XmlError error)
  {
    // Every set request is refused as unknown, so this object serves reads only.
    XmlAcceptorUtil.setUnknown(xml,error);
  }

  /**
   * フォルダ一覧を取得します.
   * @return フォルダ一覧
   */
  public static Hashtable getFolders()
  {
    // This method is static, so the folder table comes from the shared domain rather than from any
    // instance or its cache.
    return FTDomain.INS.getFolders();
  }
}
