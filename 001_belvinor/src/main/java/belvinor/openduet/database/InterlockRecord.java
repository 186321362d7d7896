/*
 * Holds one interlock entry made of three integers: an M-net address, a model code and a base
 * address. getAttrRecord turns an entry, or raw values, into an AttrRecord of named attributes for
 * XML output. The static check methods turn input strings back into these values and return null
 * when a string is rejected.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelUtil;

/**
 *
 *     インターロックレコードデータ保持用クラス
 */
public class InterlockRecord {
  /**
   * Tag and attribute names for XML output; getAttrRecord always adds the attributes in the order
   * Address, Model, BaseAddress.
   */
  public static final String INTERLOCK_RECOED  = "InterlockRecord";
  public static final String ADDRESS           = "Address";
  public static final String MODEL             = "Model";
  public static final String BASE_ADDRESS      = "BaseAddress";

  // 入出力局アドレス
  public static final int  ADDRESS_MAX        = 50;
  public static final int  ADDRESS_MIN        = 1;

  //スレーブ局の入出力局のインターロックとインターロックをする上位装置アドレス
  private static final int  BASE_ADDRESS_MAX  = 50;
  private static final int  BASE_ADDRESS_MIN  = 1;

  // インスタンス生成時にセットされるl変数
  private int     Address;             // アドレス（Ｍnet)
  private int     Model;               // 機種
  private int     BaseAddress;         // ベースアドレス（Ｍnet)

  public InterlockRecord(int Address, int Model, int BaseAddress) {
    this.Address        = Address;
    this.Model          = Model;
    this.BaseAddress    = BaseAddress;
  }

  public int getAddress() {
    return Address;
  }

  public int getBaseAddress() {
    return BaseAddress;
  }

  /**
   * XML用情報生成
   * @return XML用情報
   */
  public AttrRecord getAttrRecord() {
    return getAttrRecord(Address, Model, BaseAddress);
  }
  /**
   * The address values are written as decimal text, while the model code is turned into text by
   * MnetModelUtil.changeModel; trimToSize shrinks the record's storage to the three entries it
   * holds.
   */
  public static AttrRecord getAttrRecord(int Address, int Model, int BaseAddress) {
    String AddressStr     = Integer.toString(Address);
    String ModelStr       = MnetModelUtil.changeModel(Model);
    String BaseAddressStr = Integer.toString(BaseAddress);
    AttrRecord result = new AttrRecord();
    result.addElement(new Attr(InterlockRecord.ADDRESS, AddressStr));
    result.addElement(new Attr(InterlockRecord.MODEL, ModelStr));
    result.addElement(new Attr(InterlockRecord.BASE_ADDRESS, BaseAddressStr));
    result.trimToSize();
    return result;
  }

  /**
   * 入出力用アドレス文字十→Integer変換
   */
  public static Integer checkAddress(String input_ST){
    // A null or non-numeric string throws NumberFormatException, which is caught and gives null;
    // the range is inclusive, so "0" and "51" give null and "50" gives 50.
    try{
      Integer input = new Integer(input_ST);
      // 範囲が正しくない場合エラー
      if(input.intValue()  < InterlockRecord.ADDRESS_MIN || input.intValue()  > InterlockRecord.ADDRESS_MAX) {
        return null;
      }
      return input;
    }  catch(RuntimeException e) { return null; }
  }

  /**
   * 装置文字列→Integer変換
   */
  public static Integer checkModel(String input_ST){
    // The match is exact and case-sensitive: "LC" gives 2 and "FU" gives 1, while "lc", any other
    // text or null gives null.
    if("LC".equals(input_ST)) {
        return(new Integer(2));
    } else if("FU".equals(input_ST)) {
        return(new Integer(1));
    }
    return null;
  }

  /**
   * Mnetベースアドレス文字十→Integer変換
   */
  public static Integer checkBaseAddress(String input_ST){
    // Same parse-and-range rule as checkAddress, but checked against the private base-address
    // bounds, which are also 1 to 50.
    try{
      Integer input = new Integer(input_ST);
      // 範囲が正しくない場合エラー
      if(input.intValue()  < InterlockRecord.BASE_ADDRESS_MIN || input.intValue()  > InterlockRecord.BASE_ADDRESS_MAX) {
        return null;
      }
      return input;
    }  catch(RuntimeException e) { return null; }

  }
}
