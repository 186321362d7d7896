/*
 * Wraps stored OC trend entries as XML records. createList pairs each entry with one record, and
 * toXmlObject renders a record as an element named FTOc5MinRecord: the inherited date-time content
 * plus one attribute per field.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * パスカル鮮度管理5分間トレンドレコード.
 */
class FTOc5MinRecord extends FTOcRecord
{

  /**
   * コンストラクタ.
   * @param data データ
   */
  private FTOc5MinRecord(FTOc5MinData data)
  {
    Data = data;
  }
  private FTOc5MinData Data;

  private static final String TAG_NAME = "FTOc5MinRecord";

  /**
   * タグ名を取得します.
   * @return タグ名
   */
  public String getTagName()
  {
    return TAG_NAME;
  }

  /**
   * 作成
   * @param list データのリスト
   * @return レコードのリスト
   */
  public static Vector createList(Vector list)
  {
    Vector records = new Vector();
    Enumeration enumeration = list.elements();
    while(enumeration.hasMoreElements())
    {
      // The cast requires every element of list to be an FTOc5MinData; any other type throws
      // ClassCastException, and no list is returned.
      FTOc5MinData data = (FTOc5MinData)enumeration.nextElement();
      records.addElement(new FTOc5MinRecord(data));
    }
    return records;
  }

  /**
   * XMLオブジェクトに変換します.
   * @return XMLオブジェクト
   */
  public XmlObject toXmlObject()
  {
    String tagName = getTagName();
    FTOc5MinData data = Data;
    XmlObject obj = toXmlObject(tagName, data.getDateTime());
    // Alarm becomes one of the two FTRecord strings and the codes become decimal text. A null
    // pressure becomes an empty attribute value through FTOcRecord.changePress.
    obj.addAttribute(new Attribute(ALARM ,changeAlarm(data.getAlarm())));
    obj.addAttribute(new Attribute(ALARM_LEVEL ,Integer.toString(data.getAlarmLevel())));
    obj.addAttribute(new Attribute(DEMAND_LEVEL ,Integer.toString(data.getDemandLevel())));
    obj.addAttribute(new Attribute(DEMAND_STATUS ,Integer.toString(data.getDemandStatus())));
    obj.addAttribute(new Attribute(DEMAND_CONTROL ,Integer.toString(data.getDemandControl())));
    obj.addAttribute(new Attribute(MODE ,Integer.toString(data.getMode())));
    obj.addAttribute(new Attribute(PRESS_LOW ,changePress(data.getPressLow())));
    obj.addAttribute(new Attribute(PRESS_HIGH ,changePress(data.getPressHigh())));
    return obj;
  }

}
