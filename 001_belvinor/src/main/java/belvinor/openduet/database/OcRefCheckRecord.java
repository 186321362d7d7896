/*
 * Holds one point in time to the minute and converts it between a 7-byte storage layout, an
 * attribute record of decimal fields and plain integers. Before a record is built, the static
 * check methods parse each field from text and check its range. sameTime matches a record against
 * given values.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

public class OcRefCheckRecord {

  public static final String OC_REF_CHECK_RECORD = "OcRefCheckRecord";

  public static final String YEAR = "Year";

  public static final String MONTH = "Month";

  public static final String DAY = "Day";

  public static final String HOUR = "Hour";

  public static final String MINUTE = "Minute";

  private static final int YEAR_MIN = 2000;
  private static final int YEAR_MAX = 2037;

  private static final int MONTH_MIN = 1;
  private static final int MONTH_MAX = 12;

  private static final int DAY_MIN = 1;
  private static final int DAY_MAX = 31;

  private static final int HOUR_MIN = 0;
  private static final int HOUR_MAX = 23;

  private static final int MINUTE_MIN = 0;
  private static final int MINUTE_MAX = 59;

  private int Year;
  private int Month;
  private int Day;
  private int Hour;
  private int Minute;

  public OcRefCheckRecord(int y, int mon, int d, int h, int min) {
    Year = y;
    Month = mon;
    Day = d;
    Hour = h;
    Minute = min;
  }

  /**
   * Reads a zero marker, then six bytes: the year as two big-endian bytes, followed by month, day,
   * hour and minute as unsigned bytes. Bytes 0x07 0xDA give 0x0700 | 0xDA = 2010. Masking the
   * second byte with 0xff stops its sign bit (0xDA read as -38) from spreading into the high bits.
   * A different marker, fewer than six bytes or any RuntimeException gives null.
   */
  public static OcRefCheckRecord getOcRefCheckRecord(ByteArrayInputStream bais) {
    try {
      if (bais.read() != 0) return null;
      byte buf[] = new byte[2+1+1+1+1];
      if (bais.read(buf, 0, buf.length) != buf.length) return null;
      byte b;
      int pos = 0;
      b = buf[pos];
      int y = 0;
      y |= ((int)(b<<8))&0xff00;
      pos++;
      b = buf[pos];
      y |= ((int)(b<<0))&0xff;
      pos++;
      int mon = (int)buf[pos]&0xff;
      pos++;
      int d = (int)buf[pos]&0xff;
      pos++;
      int h = (int)buf[pos]&0xff;
      pos++;
      int min = (int)buf[pos]&0xff;
      OcRefCheckRecord rec = new OcRefCheckRecord(y, mon, d, h, min);
      return rec;
    } catch (RuntimeException e) { return null; }
  }

  public byte[] getStorageStyle() {
    // The layout is a marker byte, two year bytes, then one byte each for month, day, hour and
    // minute, matching what getOcRefCheckRecord reads.
    int total_size = 1+2+4;
    byte buf[] = new byte[total_size];
    {
      int pos = 0;
      buf[pos] = (byte)0;
      pos++;
      {
        int v = Year;
        byte b = (byte)((v&0xff00)>>8);
        buf[pos] = b;
        pos++;
        b = (byte)((v&0xff)>>0);
        buf[pos] = b;
        pos++;
      }
      // Within their checked ranges these fields fit in one byte, the largest being 59 for
      // minutes.
      buf[pos] = (byte)Month;
      pos++;
      buf[pos] = (byte)Day;
      pos++;
      buf[pos] = (byte)Hour;
      pos++;
      buf[pos] = (byte)Minute;
    }
    return buf;
  }

  public AttrRecord getAttrRecord() {
    AttrRecord record = new AttrRecord();
    record.addElement(new Attr(YEAR, Integer.toString(Year)));
    record.addElement(new Attr(MONTH, Integer.toString(Month)));
    record.addElement(new Attr(DAY, Integer.toString(Day)));
    record.addElement(new Attr(HOUR, Integer.toString(Hour)));
    record.addElement(new Attr(MINUTE, Integer.toString(Minute)));
    return record;
  }

  /**
   * All five fields must match exactly, so a record at minute 30 does not match minute 31 even
   * when every other field is equal.
   */
  public boolean sameTime(int y, int mon, int d, int h, int min) {
    if (Year != y) return false;
    if (Month != mon) return false;
    if (Day != d) return false;
    if (Hour != h) return false;
    if (Minute != min) return false;
    return true;
  }

  /**
   * A non-numeric or null string makes new Integer throw NumberFormatException, which is caught
   * here and gives null. 1999 and 2038 also give null; 2037 is the highest year accepted and fits
   * the two-byte storage.
   */
  public static Integer checkYear(String in) {
    try {
      Integer v = new Integer(in);
      if (v.intValue() < YEAR_MIN) return null;
      if (v.intValue() > YEAR_MAX) return null;
      return v;
    } catch (RuntimeException e) { return null; }
  }

  public static Integer checkMonth(String in) {
    try {
      Integer v = new Integer(in);
      if (v.intValue() < MONTH_MIN) return null;
      if (v.intValue() > MONTH_MAX) return null;
      return v;
    } catch (RuntimeException e) { return null; }
  }

  /**
   * The day is checked against 1 to 31 on its own, without looking at the month or year.
   */
  public static Integer checkDay(String in) {
    try {
      Integer v = new Integer(in);
      if (v.intValue() < DAY_MIN) return null;
      if (v.intValue() > DAY_MAX) return null;
      return v;
    } catch (RuntimeException e) { return null; }
  }

  public static Integer checkHour(String in) {
    try {
      Integer v = new Integer(in);
      if (v.intValue() < HOUR_MIN) return null;
      if (v.intValue() > HOUR_MAX) return null;
      return v;
    } catch (RuntimeException e) { return null; }
  }

  public static Integer checkMinute(String in) {
    try {
      Integer v = new Integer(in);
      if (v.intValue() < MINUTE_MIN) return null;
      if (v.intValue() > MINUTE_MAX) return null;
      return v;
    } catch (RuntimeException e) { return null; }
  }

}
