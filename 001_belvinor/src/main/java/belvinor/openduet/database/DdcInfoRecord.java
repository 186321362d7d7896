/*
 * Holds the switch settings of one group: a group number, an operation switch index and a view
 * switch index. Indexes map to the names in OPERATION_SW_SELECT and VIEW_SW_SELECT, so operation
 * index 1 is "GROUP", and checkOperationSW and checkViewSW map names back to indexes.
 * getStorageStyle writes a 4-byte block that getDdcInfoRecord reads back, and getAttrRecord
 * exports names in place of indexes.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * 運転操作対象ＳＷレコード
 */
public class DdcInfoRecord implements Serializable {
  /** 運転操作対象ＳＷレコード **/
  public static final String DDC_INFO_RECORD = "DdcInfoRecord";
  /** グループ番号 **/
  public static final String GROUP = "Group";
  /** 運転操作ＳＷ **/
  public static final String OPERATION_SW = "OperationSW";
  /** 運転状態表示ＳＷ **/
  public static final String VIEW_SW = "ViewSW";

  /** 運転操作ＳＷ **/
  private static final String OPERATION_SW_BATCH = "BATCH";
  /** 運転操作ＳＷ **/
  private static final String OPERATION_SW_GROUP = "GROUP";
  /** 運転操作ＳＷ **/
  private static final String OPERATION_SW_PROHIBIT = "PROHIBIT";
  /** 運転操作ＳＷ **/
  private static final String OPERATION_SW_SELECT[] =
        { OPERATION_SW_BATCH,
          OPERATION_SW_GROUP,
          OPERATION_SW_PROHIBIT };

  /** 運転操作ＳＷ **/
  public static final int OPERATION_SW_BATCH_I = 0;
  /** 運転操作ＳＷ **/
  public static final int OPERATION_SW_GROUP_I = 1;
  /** 運転操作ＳＷ **/
  public static final int OPERATION_SW_PROHIBIT_I = 2;

  /** 運転状態表示ＳＷ **/
  private static final String VIEW_SW_OUTPUT = "OUTPUT";
  /** 運転状態表示ＳＷ **/
  private static final String VIEW_SW_INPUT = "INPUT";
  /** 運転状態表示ＳＷ **/
  private static final String VIEW_SW_SELECT[] =
        { VIEW_SW_OUTPUT,
          VIEW_SW_INPUT };

  /** 運転状態表示ＳＷ **/
  public static final int VIEW_SW_OUTPUT_I = 0;
  /** 運転状態表示ＳＷ **/
  public static final int VIEW_SW_INPUT_I = 1;

  /** グループ番号 **/
  private int Group;
  /** 運転操作ＳＷ **/
  private int OperationSW;
  /** 運転状態表示ＳＷ **/
  private int ViewSW;

  /**
   * コンストラクタ。
   * 
   * @param Group グループ番号
   * @param OperationSW 運転操作ＳＷ
   * @param ViewSW 運転状態表示ＳＷ
   */
  public DdcInfoRecord(int Group,
                       int OperationSW,
                       int ViewSW) {
    this.Group = Group;
    this.OperationSW = OperationSW;
    this.ViewSW = ViewSW;
  }

  /** グループ番号 **/
  public int getGroup() {
    return Group;
  }

  /** 運転操作ＳＷ **/
  public int getOperationSW_i() {
    return OperationSW;
  }

  /** 運転状態表示ＳＷ **/
  public int getViewSW_i() {
    return ViewSW;
  }

  /**
   * 実装依存StorageStyleパース。
   * 
   * @param is InputStream
   * @return 問題なければオブジェクト生成
   *         問題ある場合nullを返す
   */
  public static DdcInfoRecord getDdcInfoRecord(ByteArrayInputStream is) {
    // After the zero reserved byte exactly three bytes must follow, read as unsigned values 0 to
    // 255 for group, operation switch and view switch.
    try {
      // 予約エリア
      if (is.read() != 0)
        return null;
      byte bDdcInfoRecord[] = new byte[3];
      int iDdcInfoRecord = is.read(bDdcInfoRecord, 0, bDdcInfoRecord.length);
      // 予約エリアを除いた有効情報数
      if (iDdcInfoRecord != bDdcInfoRecord.length) {
        return null;
      }
      // オブジェクト生成
      return new DdcInfoRecord((int)(bDdcInfoRecord[0] & 0xff),
                               (int)(bDdcInfoRecord[1] & 0xff),
                               (int)(bDdcInfoRecord[2] & 0xff));
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  /**
   * 実装依存StorageStyle作成。
   * 
   * @return 格納用
   */
  public byte[] getStorageStyle() {
    // Layout: byte 0 reserved zero, then group, operation switch and view switch one byte each;
    // values above 255 keep only their low byte.
    byte bStorage[] = new byte[4];
    // 予約エリア
    bStorage[0] = 0;
    bStorage[1] = (byte)Group;
    bStorage[2] = (byte)OperationSW;
    bStorage[3] = (byte)ViewSW;
    return bStorage;
  }

  /**
   * テーブルレコード追加用。
   */
  public AttrRecord getAttrRecord() {
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(GROUP, Integer.toString(Group)));
    // OperationSW must be 0 to 2 and ViewSW 0 or 1, since they index the name arrays directly;
    // other values throw ArrayIndexOutOfBoundsException.
    listAttr.addElement(new Attr(OPERATION_SW, OPERATION_SW_SELECT[OperationSW]));
    listAttr.addElement(new Attr(VIEW_SW, VIEW_SW_SELECT[ViewSW]));
    return listAttr;
  }

  /**
   * テーブルレコード追加用。
   * 
   * @param Group グループ番号
   */
  public static AttrRecord getAttrRecord(int Group) {
    // Builds the entry for a group with default switches, PROHIBIT for operation and OUTPUT for
    // view.
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(GROUP, Integer.toString(Group)));
    listAttr.addElement(new Attr(OPERATION_SW, OPERATION_SW_PROHIBIT));
    listAttr.addElement(new Attr(VIEW_SW, VIEW_SW_OUTPUT));
    return listAttr;
  }

  /**
   * OperationSWのUBA変換とチェック。
   * 
   * @param iIndex 運転操作ＳＷ
   * @return 問題なければ対応するレコード値を返す。
   *         問題ある場合nullを返す。
   */
  public static Integer checkOperationSW(String iIndex) {
    try {
      // Matching is exact and case-sensitive: "GROUP" returns 1, while "group" or null returns
      // null.
      for (int i = 0; i < OPERATION_SW_SELECT.length; i ++) {
        if (OPERATION_SW_SELECT[i].equals(iIndex)) {
          return new Integer(i);
        }
      }
      return null;
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  /**
   * ViewSWのUBA変換とチェック。
   * 
   * @param iIndex 運転状態表示ＳＷ
   * @return 問題なければ対応するレコード値を返す。
   *         問題ある場合nullを返す。
   */
  public static Integer checkViewSW(String iIndex) {
    try {
      // Same lookup for the view switch; "INPUT" returns 1.
      for (int i = 0; i < VIEW_SW_SELECT.length; i ++) {
        if (VIEW_SW_SELECT[i].equals(iIndex)) {
          return new Integer(i);
        }
      }
      return null;
    }
    catch (RuntimeException ex) {
      return null;
    }
  }
}
