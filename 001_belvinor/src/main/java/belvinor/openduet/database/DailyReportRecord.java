/*
 * Represents one time slot of a daily report: a year, month, day, hour and minute key, a power
 * consumption total, and 30 control level samples held one per byte. Records for the same slot can
 * be merged with add or compared with same, written to a 26-byte block with getStorageStyle and
 * read back with getDailyReportRecord, or turned into table attributes. The storage form packs two
 * samples per byte, so only the low four bits of each sample survive a write and read.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

/**
 * 日報レコード
 */
public class DailyReportRecord {
  /** 日報レコード **/
  public static final String DAILY_REPORT_RECORD = "DailyReportRecord";
  /** 時 **/
  private static final String HOUR = "Hour";
  /** 分 **/
  private static final String MINUTE = "Minute";
  /** 消費電力 **/
  private static final String POWER_CONSUMPTION = "PowerConsumption";
  /** 制御・室温状態 **/
  private static final String CONTROL_LEVEL = "ControlLevel";

  // 1:1サンプリング
  /** 1:1サンプリング **/
  private static final int CONTROL_LEVE_SAMPLING_30 = 30;
  /** 制御・室温状態(デフォルト値) **/
  public static final byte CONTROL_LEVEL_DEFAULT = 0x0f;
  /** 制御・室温状態(デフォルト値文字) **/
  private static final String CONTROL_LEVEL_DEFAULT_S = "-";
  /** 消費電力(MAX) **/
  private static final int POWER_CONSUMPTION_MAX = 999999990;

  /** StorageStyleサイズ **/
  public static final int STORAGE_LEN = 26;

  /** 年 **/
  private int Year;
  /** 月 **/
  private int Month;
  /** 日 **/
  private int Day;
  /** 時 **/
  private int Hour;
  /** 分 **/
  private int Minute;
  /** 消費電力 **/
  private int PowerConsumption;
  /** 制御・室温状態 **/
  private byte ControlLevel[];

  /**
   * コンストラクタ。
   * 
   * @param Year 年
   * @param Month 月
   * @param Day 日
   * @param Hour 時
   * @param Minute 分
   */
  public DailyReportRecord(int Year,
                           int Month,
                           int Day,
                           int Hour,
                           int Minute) {
    this.Year = Year;
    this.Month = Month;
    this.Day = Day;
    this.Hour = Hour;
    this.Minute = Minute;
    PowerConsumption = 0;
    // Every sample starts at 0x0f, which the class treats as unset: add fills such slots from
    // another record, and the string form prints them as "-".
    ControlLevel = new byte[CONTROL_LEVE_SAMPLING_30]; // 1:1サンプリング
    for (int i = 0; i < ControlLevel.length; i++) {
      ControlLevel[i] = CONTROL_LEVEL_DEFAULT;
    }
  }

  /**
   * 一つの日報レコードに統合。
   * 
   * @param R1 日報レコード1
   * @param R2 日報レコード2
   * @return 処理失敗の場合、null
   */
  public static DailyReportRecord add(DailyReportRecord R1,
                                      DailyReportRecord R2) {
    // Null records or differing time keys give null; any runtime exception inside is also turned
    // into null.
    try {
      // 年,月,日,時,分の一致していないは異常とする。
      if (R1.Minute != R2.Minute)
        return null;
      if (R1.Hour != R2.Hour)
        return null;
      if (R1.Day != R2.Day)
        return null;
      if (R1.Month != R2.Month)
        return null;
      if (R1.Year != R2.Year)
        return null;

      // 新しい日報レコードを生成し内容を設定する。
      DailyReportRecord NewRecord = new DailyReportRecord(R2.Year,
                                                          R2.Month,
                                                          R2.Day,
                                                          R2.Hour,
                                                          R2.Minute);

      // R2の制御・温度状態を新しい日報レコードに複写する。
      System.arraycopy(R2.ControlLevel,
                       0,
                       NewRecord.ControlLevel,
                       0,
                       CONTROL_LEVE_SAMPLING_30); // 1:1サンプリング

      // Only the leading run of unset slots in R2's copy is filled from R1; once a set value
      // appears the rest of R2 is kept, so first slots F, F, 3, F with R1's 1, 2, 5, 6 become 1,
      // 2, 3, F.
      for (int i = 0; i < NewRecord.ControlLevel.length; i++) {
        // 初期値以外の設定値に達したら、以降は変更しない。
        if (NewRecord.ControlLevel[i] != CONTROL_LEVEL_DEFAULT) {
          break;
        }
        // 設定値が初期値の場合、R1の値に変更する。
        NewRecord.ControlLevel[i] = R1.ControlLevel[i];
      }

      // 消費電力を合算する。
      NewRecord.addPowerConsumption(R1.PowerConsumption);
      // Both totals are added onto the fresh record's zero, with the cap of 999999990 applied
      // after each addition.
      NewRecord.addPowerConsumption(R2.PowerConsumption);

      return NewRecord;
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  /**
   * 二つの日報レコードの内容が同じかどうかチェック。
   * 
   * @param R1 日報レコード1
   * @param R2 日報レコード2
   * @return true：同じ、false：違う
   */
  public static boolean same(DailyReportRecord R1,
                             DailyReportRecord R2) {
    // Two nulls match through the identity test; a single null throws and is reported as false.
    try {
      // オブジェクトが同一ならば一致させる。
      if (R1 == R2) {
        return true;
      }

      // 年,月,日,時,分の一致していないは異常とする。
      if (R1.Minute != R2.Minute)
        return false;
      if (R1.Hour != R2.Hour)
        return false;
      if (R1.Day != R2.Day)
        return false;
      if (R1.Month != R2.Month)
        return false;
      if (R1.Year != R2.Year)
        return false;

      // 消費電力を照合する。
      if (R1.PowerConsumption != R2.PowerConsumption)
        return false;

      // 制御・温度状態における各要素を照合する。
      for (int i = 0; i < CONTROL_LEVE_SAMPLING_30; i++) { // 1:1サンプリング
        if (R1.ControlLevel[i] != R2.ControlLevel[i])
          return false;
      }
      return true;
    }
    catch (RuntimeException ex) {
      return false;
    }
  }

  /**
   * 実装依存StorageStyle作成。
   * 
   * @return 格納用
   */
  public byte[] getStorageStyle() {
    // Layout: byte 0 reserved zero, bytes 1 and 2 year, bytes 3 to 6 month, day, hour and minute,
    // bytes 7 to 10 power consumption, bytes 11 to 25 the 30 packed samples.
    byte bStorage[] = new byte[STORAGE_LEN];
    // 予約エリア
    bStorage[0] = 0;
    // 年
    bStorage[1] = (byte)((Year & 0x0000ff00) >>> 8);
    bStorage[2] = (byte)((Year & 0x000000ff) >>> 0);
    // 月
    bStorage[3] = (byte)Month;
    // 日
    bStorage[4] = (byte)Day;
    // 時
    bStorage[5] = (byte)Hour;
    // 分
    bStorage[6] = (byte)Minute;
    // 消費電力
    bStorage[7] = (byte)((PowerConsumption & 0xff000000) >>> 24);
    bStorage[8] = (byte)((PowerConsumption & 0x00ff0000) >>> 16);
    bStorage[9] = (byte)((PowerConsumption & 0x0000ff00) >>> 8);
    bStorage[10] = (byte)((PowerConsumption & 0x000000ff) >>> 0);
    // 制御・温度状態(1byte 2データあたりに圧縮)
    for (int i = 0; i < ControlLevel.length / 2; i++) {
      // Each byte holds sample 2i in the high nibble and sample 2i+1 in the low nibble; samples 3
      // and 0x0f pack to 0x3F, and bits above the low four are dropped.
      bStorage[11 + i] = (byte)(((ControlLevel[(i * 2) + 0] & 0x0f) << 4) |
                                ((ControlLevel[(i * 2) + 1] & 0x0f) << 0));
    }

    return bStorage;
  }

  /**
   * 実装依存StorageStyleパース。
   * 
   * @param is InputStream
   * @return 問題なければオブジェクト生成。
   *         問題ある場合nullを返す。
   */
  public static DailyReportRecord getDailyReportRecord(ByteArrayInputStream is) {
    // After the zero reserved byte exactly 25 bytes must follow, so every index below is one less
    // than the storage offset written by getStorageStyle.
    try {
      // 予約エリア
      if (is.read() != 0)
        return null;
      byte bDailyReportRecord[] = new byte[25];
      int iDailyReportRecord = is.read(bDailyReportRecord, 0, bDailyReportRecord.length);
      // 予約エリアを除いた有効情報数
      if (iDailyReportRecord != bDailyReportRecord.length) {
        return null;
      }

      // 年
      int iYear = 0;
      // The masks undo sign extension of Java bytes; bytes 0x01 and 0x02 give 258.
      iYear |= (((bDailyReportRecord[0] << 8) & 0x0000ff00) << 0);
      iYear |= (((bDailyReportRecord[1] << 0) & 0x000000ff) << 0);
      // 月
      int iMonth = 0;
      iMonth = (bDailyReportRecord[2] & 0xff);
      // 日
      int iDay = 0;
      iDay = (bDailyReportRecord[3] & 0xff);
      // 時
      int iHour = 0;
      iHour = (bDailyReportRecord[4] & 0xff);
      // 分
      int iMinute = 0;
      iMinute = (bDailyReportRecord[5] & 0xff);
      // 消費電力
      int iPowerConsumption = 0;
      // Four bytes are joined big-endian, most significant first, mirroring storage bytes 7 to 10.
      iPowerConsumption |= (((bDailyReportRecord[6] << 24) & 0xff000000) << 0);
      iPowerConsumption |= (((bDailyReportRecord[7] << 16) & 0x00ff0000) << 0);
      iPowerConsumption |= (((bDailyReportRecord[8] << 8) & 0x0000ff00) << 0);
      iPowerConsumption |= (((bDailyReportRecord[9] << 0) & 0x000000ff) << 0);

      // 制御・温度状態(1byte 2データあたりに展開)
      byte bControlLevel[] = new byte[CONTROL_LEVE_SAMPLING_30]; // 1:1サンプリング
      for (int i = 0; i < bControlLevel.length / 2; i++) {
        // Unpacking reverses the nibble packing: 0x3F yields samples 3 and 0x0f.
        bControlLevel[(i * 2) + 0] = (byte)((bDailyReportRecord[10 + i] & 0xf0) >>> 4);
        bControlLevel[(i * 2) + 1] = (byte)((bDailyReportRecord[10 + i] & 0x0f) >>> 0);
      }

      // オブジェクト生成
      DailyReportRecord DailyReportRecord = new DailyReportRecord(iYear,
                                                                  iMonth,
                                                                  iDay,
                                                                  iHour,
                                                                  iMinute);
      // Fields are set directly, bypassing addPowerConsumption, so a stored value above the cap is
      // kept as read, and the constructor's default array is replaced.
      DailyReportRecord.PowerConsumption = iPowerConsumption;
      DailyReportRecord.ControlLevel = bControlLevel;
      return DailyReportRecord;
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  /** 年 **/
  public int getYear() {
    return Year;
  }

  /** 月 **/
  public int getMonth() {
    return Month;
  }

  /** 日 **/
  public int getDay() {
    return Day;
  }

  /** 時 **/
  public int getHour() {
    return Hour;
  }

  /** 分 **/
  public int getMinute() {
    return Minute;
  }

  /** 消費電力 **/
  public int getPowerConsumption() {
    return PowerConsumption;
  }

  /** 制御・室温状態 **/
  public byte getControlLevel(int iIdx) {
    try {
      // An index outside 0 to 29 throws and is answered with the unset value 0x0f.
      return ControlLevel[iIdx];
    }
    catch (RuntimeException ex) {
      return CONTROL_LEVEL_DEFAULT;
    }
  }

  /** 消費電力 **/
  public void addPowerConsumption(int iAdd) {
    // Any sum above 999999990 is clamped to that value.
    PowerConsumption += iAdd;
    if (PowerConsumption > POWER_CONSUMPTION_MAX) {
      PowerConsumption = POWER_CONSUMPTION_MAX;
    }
  }

  /** 制御・室温状態 **/
  private String getControlLevel() {
    // Builds one character run per sample, "-" for the unset value and the hex digits of any
    // other; samples 3 then 0x0f give "3-".
    StringBuffer sbControlLevel = new StringBuffer(ControlLevel.length);
    for (int i = 0; i < ControlLevel.length; i++) {
      if (ControlLevel[i] == CONTROL_LEVEL_DEFAULT) {
        sbControlLevel.append(CONTROL_LEVEL_DEFAULT_S);
      }
      else {
        sbControlLevel.append(Integer.toHexString(ControlLevel[i]));
      }
    }
    return sbControlLevel.toString();
  }

  /** 制御・室温状態 **/
  public void setControlLevel(int iIdx,
                              int iVal) {
    try {
      // Only the low byte of iVal is stored; an index outside the array is ignored without error.
      ControlLevel[iIdx] = (byte)iVal;
    }
    catch (RuntimeException ex) {
      // 処理無し
    }
  }

  /**
   * テーブルレコード追加用。
   */
  public AttrRecord getAttrRecord() {
    // Only hour, minute, power consumption and the sample string are exported; year, month and day
    // are left out.
    AttrRecord listAttr = new AttrRecord();
    listAttr.addElement(new Attr(HOUR, Integer.toString(Hour)));
    listAttr.addElement(new Attr(MINUTE, Integer.toString(Minute)));
    listAttr.addElement(new Attr(POWER_CONSUMPTION, Integer.toString(PowerConsumption)));
    listAttr.addElement(new Attr(CONTROL_LEVEL, getControlLevel()));
    listAttr.trimToSize();
    return listAttr;
  }
}
