/*
 * Static helper that turns one alarm status entry, an indoor unit address, contact number, group,
 * web group name and alarm code, into a table attribute record; the private constructor prevents
 * instances.
 */
package belvinor.openduet.database;

/**
 * DDCアラーム状態レコード
 */
public class DdcAlarmStatusRecord {
  /** DDCアラーム状態レコード **/
  public static final String DDC_ALARM_STATUS_RECORD = "DdcAlarmStatusRecord";
  /** 室内機アドレス **/
  private static final String ADDRESS = "Address";
  /** 接点番号 **/
  private static final String CONTACT = "Contact";
  /** グループ番号 **/
  private static final String GROUP = "Group";
  /** Webグループ名称 **/
  private static final String GROUP_NAME_WEB = "GroupNameWeb";
  /** 履歴用アラームコード **/
  private static final String ALARM_CODE = "AlarmCode";

  /**
   * テーブルレコード追加用。
   * 
   * @param iAddress 室内機アドレス
   * @param iContact 接点番号
   * @param sGroup グループ番号
   * @param sWebName Webグループ名称
   * @param sCode アラームコード
   */
  public static AttrRecord getAttrRecord(int iAddress,
                                         int iContact,
                                         String sGroup,
                                         String sWebName,
                                         String sCode) {
    // Attributes go in a fixed order, address, contact, group, web group name, then code, with the
    // two ints turned into decimal strings and the strings passed through as given.
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(ADDRESS, Integer.toString(iAddress)));
    listAttr.addElement(new Attr(CONTACT, Integer.toString(iContact)));
    listAttr.addElement(new Attr(GROUP, sGroup));
    listAttr.addElement(new Attr(GROUP_NAME_WEB, sWebName));
    listAttr.addElement(new Attr(ALARM_CODE, sCode));
    return listAttr;
  }

  /**
   * コンストラクタ。
   */
  private DdcAlarmStatusRecord() {
    super();
  }
}
