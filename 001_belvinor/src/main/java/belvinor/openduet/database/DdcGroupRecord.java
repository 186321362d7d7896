/*
 * Holds one group entry, a group number with an indoor unit address and contact number, as three
 * ints that only the constructor sets, and exposes it as a table attribute record.
 */
package belvinor.openduet.database;

/**
 * DDCグループ情報レコード
 */
public class DdcGroupRecord {
  /** DDCグループ情報レコード **/
  public static final String DDC_GROUP_RECORD = "DdcGroupRecord";
  /** グループ番号 **/
  private static final String GROUP = "Group";
  /** 室内機アドレス **/
  private static final String ADDRESS = "Address";
  /** 接点番号 **/
  private static final String CONTACT = "Contact";

  /** グループ番号 **/
  private int Group;
  /** 室内機アドレス **/
  private int Address;
  /** 接点番号 **/
  private int Contact;

  /**
   * コンストラクタ。
   * 
   * @param Group グループ番号
   * @param Address 室内機アドレス
   * @param Contact 接点番号
   */
  public DdcGroupRecord(int Group,
                        int Address,
                        int Contact) {
    this.Group = Group;
    this.Address = Address;
    this.Contact = Contact;
  }

  /** グループ番号 **/
  public int getGroup() {
    return Group;
  }

  /** 室内機アドレス **/
  public int getAddress() {
    return Address;
  }

  /** 接点番号 **/
  public int getContact() {
    return Contact;
  }

  /**
   * テーブルレコード追加用。
   */
  public AttrRecord getAttrRecord() {
    // Each int becomes a decimal string attribute in the order Group, Address, Contact, for
    // example group 2 gives Group="2".
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(GROUP, Integer.toString(Group)));
    listAttr.addElement(new Attr(ADDRESS, Integer.toString(Address)));
    listAttr.addElement(new Attr(CONTACT, Integer.toString(Contact)));
    return listAttr;
  }
}
