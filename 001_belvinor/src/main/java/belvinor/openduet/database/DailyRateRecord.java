/*
 * Holds one daily rate entry as two strings, a day and a rate, and moves it between three forms: a
 * table attribute record, a 21-byte storage block, and range checks on raw strings.
 * getStorageStyle writes a zero reserved byte followed by length-prefixed UTF-8 fields, and
 * getDailyRateRecord reads exactly that layout back, so the offsets in both methods must change
 * together.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * 日別料金体系レコード
 */
public class DailyRateRecord {
  /** 日別料金体系レコード **/
  public static final String DAILY_RATE_RECORD = "DailyRateRecord";
  /** 日 **/
  public static final String DAY = "Day";
  /** 料金2 **/
  public static final String RATE = "Rate";

  /** 日 **/
  private String Day;
  /** 料金2 **/
  private String Rate;

  /** 日 **/
  private static final int DAY_MIN = 1;
  /** 日 **/
  private static final int DAY_MAX = 7;
  /** 日 **/
  private static final int DAY_SIZE_MAX = 1;
  /** 料金2 **/
  private static final float RATE_MIN = 0;
  /** 料金2 **/
  private static final float RATE_MAX = 100;
  /** 料金2 **/
  private static final int RATE_SIZE_MAX = 5;

  /**
   * コンストラクタ。
   * 
   * @param Day 日
   * @param Rate 料金2
   */
  public DailyRateRecord(String Day,
                         String Rate) {
    // Values are kept as given without checking; checkDay and checkRate are separate calls for the
    // caller to make first.
    this.Day = Day;
    this.Rate = Rate;
  }

  /** 日 **/
  public String getDay() {
    return Day;
  }

  /** 料金2 **/
  public String getRate() {
    return Rate;
  }

  /**
   * テーブルレコード追加用。
   */
  public AttrRecord getAttrRecord() {
    return getAttrRecord(Day,
                         Rate);
  }

  /**
   * テーブルレコード追加用。
   * 
   * @param Day 日
   * @param Rate 料金2
   */
  public static AttrRecord getAttrRecord(String Day,
                                         String Rate) {
    // Attributes are added in the order Day then Rate, named by the public DAY and RATE constants,
    // and the list is trimmed to its final size.
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(DAY, Day));
    listAttr.addElement(new Attr(RATE, Rate));
    listAttr.trimToSize();
    return listAttr;
  }

  /**
   * Dayの正当性チェック。
   * 
   * @param Day 日
   * @return 問題なければそのまま返す。
   *         問題ある場合nullを返す。
   */
  public static String checkDay(String Day) {
    // 値範囲チェック
    try {
      // A null or non-numeric string makes parseInt throw, which the catch turns into null; "0"
      // and "8" fall outside 1 to 7 and also give null, while "7" is returned unchanged.
      if (Integer.parseInt(Day) < DAY_MIN ||
          Integer.parseInt(Day) > DAY_MAX)
        return null;
    }
    catch (RuntimeException ex) {
      return null;
    }
    return Day;
  }

  /**
   * Rateの正当性チェック。
   * 
   * @param Rate 料金2
   * @return 問題なければそのまま返す。
   *         問題ある場合nullを返す。
   */
  public static String checkRate(String Rate) {
    // 値範囲チェック(NaNも範囲外とする)
    try {
      // The tests are negated so that NaN, which fails both comparisons, is rejected; "100"
      // passes, "100.5" and "-1" fail, and a null or unparsable string throws and yields null.
      if (!(Float.valueOf(Rate).floatValue() >= RATE_MIN) ||
          !(Float.valueOf(Rate).floatValue() <= RATE_MAX))
        return null;
    }
    catch (RuntimeException ex) {
      return null;
    }
    return Rate;
  }

  /**
   * 実装依存StorageStyleパース。
   * 
   * @param is InputStream
   * @return 問題なければオブジェクト生成。
   *         問題ある場合nullを返す。
   */
  public static DailyRateRecord getDailyRateRecord(ByteArrayInputStream is) {
    // After the zero reserved byte, exactly 20 more bytes must be readable; a shorter stream
    // returns null.
    try {
      // 予約エリア
      if (is.read() != 0)
        return null;
      byte bDailyRateRecord[] = new byte[20];
      int iDailyRateRecord = is.read(bDailyRateRecord, 0, bDailyRateRecord.length);
      // 予約エリアを除いた有効情報数
      if (iDailyRateRecord != bDailyRateRecord.length) {
        return null;
      }

      // 日
      String sDay = null;
      // Index 0 here is storage byte 1, the day length, with the day bytes from index 1; a length
      // reaching past the buffer makes the String constructor throw, so null is returned.
      int iDay = (int)(bDailyRateRecord[0] & 0xff);
      try {
        sDay = new String(bDailyRateRecord, 1, iDay, "UTF8");
      }
      catch (UnsupportedEncodingException ex) {
        sDay = new String(bDailyRateRecord, 1, iDay);
      }

      // 料金2
      String sRate = null;
      // Index 4 is storage byte 5, the rate length, and the rate bytes start at index 5, matching
      // what getStorageStyle writes.
      int iRate = (int)(bDailyRateRecord[4] & 0xff);
      try {
        sRate = new String(bDailyRateRecord, 5, iRate, "UTF8");
      }
      catch (UnsupportedEncodingException ex) {
        sRate = new String(bDailyRateRecord, 5, iRate);
      }

      // オブジェクト生成
      return new DailyRateRecord(sDay,
                                 sRate);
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
    byte bDay[] = null;
    byte bRate[] = null;

    try {
      bDay = Day.getBytes("UTF8");
      bRate = Rate.getBytes("UTF8");
    }
    catch (UnsupportedEncodingException ex) {
      bDay = Day.getBytes();
      bRate = Rate.getBytes();
    }

    // サイズオーバーは詰めて格納
    int iDay = Math.min(3, bDay.length);
    // Byte lengths are capped at 3 for the day and 15 for the rate so each fits its slot; a
    // 20-byte rate keeps only its first 15 bytes.
    int iRate = Math.min(15, bRate.length);
    // Layout: byte 0 reserved zero, byte 1 day length, bytes 2 to 4 day, byte 5 rate length, bytes
    // 6 to 20 rate; unused bytes stay zero.
    byte bStorage[] = new byte[21];

    // 予約エリア
    bStorage[0] = 0;

    // 日
    bStorage[1] = (byte)iDay;
    System.arraycopy(bDay, 0, bStorage, 2, iDay);

    // 料金2
    bStorage[5] = (byte)iRate;
    System.arraycopy(bRate, 0, bStorage, 6, iRate);

    return bStorage;
  }
}
