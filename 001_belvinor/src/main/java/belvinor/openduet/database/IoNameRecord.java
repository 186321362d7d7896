/*
 * Holds a device address together with an I/O number string and an I/O name string. It offers
 * three things: an AttrRecord form with IoNum and IoName for XML, length checks for input strings,
 * and a fixed 76-byte storage form. getStorageStyle writes that form and getIoNameRecord reads it
 * back. The reader consumes the leading 0x00 first, so every index in its 75-byte buffer is one
 * less than the matching index in the stored array.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class IoNameRecord {
  public static final String  IO_NAME_RECORD = "IoNameRecord";
  public static final String  IO_NUM         = "IoNum";
  public static final String  IO_NAME        = "IoName";
  private static final int IO_NUM_MAX        = 4;
  private static final int IO_NAME_MAX       = 20;
  private int Address;
  private String IoNum;
  private String IoName;

  public IoNameRecord(int Address, String IoNum , String IoName) {
    this.Address  = Address;
    this.IoNum    = IoNum;
    this.IoName   = IoName;
  }

  public int getAddress() {
    return Address;
  }
  public String getIoNum() {
    return IoNum;
  }

  public String getIoName() {
    return IoName;
  }

  public AttrRecord getAttrRecord() {
    return getAttrRecord(IoNum, IoName);
  }

  public static AttrRecord getAttrRecord(String IoNum, String IoName) {
    AttrRecord  result = new AttrRecord();
    result.addElement(new Attr(IoNameRecord.IO_NUM, IoNum));
    result.addElement(new Attr(IoNameRecord.IO_NAME, IoName));
    result.trimToSize();
    return result;
  }

  /**
   * A null input throws NullPointerException on length(), which is caught and gives null; the
   * length is counted in chars, so "ABCDE" (5 > 4) is rejected and an empty string is accepted.
   */
  public static String checkIoNum(String input) {
    try{
      // 文字数が正しくない場合エラー
      if(input.length()  > IoNameRecord.IO_NUM_MAX) {
        return null;
      }
      return input;
    }  catch(RuntimeException e) { return null; }
  }

  public static String checkIoName(String input) {
    try{
      // 文字数が正しくない場合エラー
      if(input.length()  > IoNameRecord.IO_NAME_MAX) {
        return null;
      }
      return input;
    }  catch(RuntimeException e) { return null; }
  }

  /**
   * ByteArrayInputStreamより設定情報を取得
   */
  public static IoNameRecord  getIoNameRecord(ByteArrayInputStream is) {
    try{
      //0x00は固定値
      int iNum = is.read();
      if(iNum != 0x00)
          return null;

      byte abyte[] = new byte[75];
      // A short read of fewer than 75 bytes gives null rather than a partial record.
      int j = is.read(abyte, 0, 75);
      if(j != abyte.length)
          return null;

      int Address   = abyte[0] & 0xFF;

      iNum = abyte[1] & 0xFF;
      String IoNum = null;
      try {
        IoNum = new String(abyte, 2, iNum, "UTF8");
      } catch( UnsupportedEncodingException e){
        IoNum =  new String(abyte, 2, iNum);
      }

      // A name length byte above 60 makes 15 + length pass the 75-byte buffer; new String then
      // throws IndexOutOfBoundsException, and the catch below turns that into null.
      iNum = abyte[14] & 0xFF;
      String IoName = null;
      try {
        IoName = new String(abyte, 15, iNum, "UTF8");
      } catch( UnsupportedEncodingException e){
        IoName =  new String(abyte, 15, iNum);
      }
      IoNameRecord result = new IoNameRecord( Address, IoNum, IoName);
      return result;
    } catch( RuntimeException e){ }
    return null;
  }

  /**
   *
   * @return    保存用バイト列
   */
  public  byte[] getStorageStyle() {
    byte abyte0[] = null;
    byte abyte2[] = null;
    try{
      abyte0 = IoNum.getBytes("UTF8");
      abyte2 = IoName.getBytes("UTF8");
    } catch( UnsupportedEncodingException e) {
      abyte0 = IoNum.getBytes();
      abyte2 = IoName.getBytes();
    }
    // The byte caps are 4*3 = 12 and 20*3 = 60. Twelve bytes fill slots 3 to 14, just before the
    // name length at 15, and sixty bytes fill slots 16 to 75, the end of the array.
    int iLen = Math.min(IoNameRecord.IO_NUM_MAX * 3, abyte0.length);
    int iNameLen = Math.min(IoNameRecord.IO_NAME_MAX * 3, abyte2.length);

    byte abyte[] = new byte[76];

    abyte[0] = 0x00;
    // The address is narrowed to one byte; the reader masks it with 0xFF, so values 0 to 255 come
    // back unchanged.
    abyte[1] = (byte)Address;   //PRMアドレス

    abyte[2] = (byte)iLen;   // IoNum長（最大１２バイト）
    System.arraycopy(abyte0, 0, abyte, 3, iLen);
    abyte[15] = (byte)iNameLen;
    System.arraycopy(abyte2, 0, abyte, 16, iNameLen);
    return abyte;
  }
}
