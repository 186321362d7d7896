/*
 * Holds a seasonal date span, made of a season number plus a start and end month and day. It
 * converts that span to and from a six-byte storage form, a list of named string attributes, and
 * checked string input. A static table maps a month and day to a day-of-year number, so dates
 * within one year can be compared as single integers. getWSeasonRecord reads back the layout
 * getStorageStyle writes: a type byte 0 followed by one byte per field.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class WSeasonRecord implements Serializable {

  public static final String W_SEASON_RECORD = "WSeasonRecord";

  public static final String SEASON          = "Season";
  public static final String START_MONTH     = "StartMonth";
  public static final String START_DAY       = "StartDay";
  public static final String END_MONTH       = "EndMonth";
  public static final String END_DAY         = "EndDay";

  private final static int MONTH_MIN = 1;
  private final static int MONTH_MAX = 12;
  private final static int DAY_MIN   = 1;
  private final static int DAY_MAX   = 31;

  /**
   * Indexed by month 1–12, each slot holds the total days of all earlier months, with February
   * counted as 29. Slot 3 is therefore 31 + 29 = 60, and slot 0 stays 0.
   */
  private final static int[] TOTAL_DAY_TB = new int[13];
  public final static int TOTAL_DAY_MIN;
  public final static int TOTAL_DAY_MAX;

  static {
    int n = 0;
    for ( int i = MONTH_MIN; i <= MONTH_MAX; i ++ ) {
      TOTAL_DAY_TB[i] = n;
      n += getDayMax( i );
    }
    // These evaluate to 1 and 366 (335 days before December plus 31), the bounds of the day
    // numbers that valid months and days can produce.
    TOTAL_DAY_MIN = calcTotalDay( MONTH_MIN, DAY_MIN );
    TOTAL_DAY_MAX = calcTotalDay( MONTH_MAX, DAY_MAX );
  }

  /**
   * Day-of-year number on the 29-day-February table, so month 3, day 1 gives 60 + 1 = 61. The day
   * is not checked against the month, and a month above 12 or below 0 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int calcTotalDay( final int month, final int day ) {
    return TOTAL_DAY_TB[month] + day;
  }

  private static int getDayMax( int month ) {
    switch( month ) {
      case 2:
        return 29;
      case 4:
      case 6:
      case 9:
      case 11:
        return 30;
      default:
        return 31;
    }
  }

  private int Season;
  private int StartMonth;
  private int StartDay;
  private int EndMonth;
  private int EndDay;

  public WSeasonRecord( int season, int startMonth, int startDay, int endMonth, int endDay ) {
    Season = season;
    StartMonth = startMonth;
    StartDay = startDay;
    EndMonth = endMonth;
    EndDay = endDay;
  }

  public int getSeason() {
    return Season;
  }

  public int getStartMonth() {
    return StartMonth;
  }

  public int getStartDay() {
    return StartDay;
  }

  public int getEndMonth() {
    return EndMonth;
  }

  public int getEndDay() {
    return EndDay;
  }

  /**
   * Returns the parsed month only when it is within 1–12; unparsable text or an out-of-range value
   * gives null instead of an exception.
   */
  public static Integer checkMonth( String val ) {
    try {
      Integer tmp = new Integer( val );
      if( tmp.intValue() < MONTH_MIN || tmp.intValue() > MONTH_MAX ) {
        return null;
      }
      return tmp;
    } catch( RuntimeException e ) {
      return null;
    }
  }

  public static Integer checkDay( String val ) {
    try {
      Integer tmp = new Integer( val );
      if( tmp.intValue() < DAY_MIN || tmp.intValue() > DAY_MAX ) {
        return null;
      }
      return tmp;
    } catch( RuntimeException e ) {
      return null;
    }
  }

  /**
   * Returns null if the type byte is not 0 (including -1 at end of stream) or if fewer than five
   * bytes follow; any bytes read before the failure stay consumed.
   */
  public static WSeasonRecord getWSeasonRecord( ByteArrayInputStream data ) {
    try {
      final int TYPE = data.read();

      switch (TYPE) {
        case 0:
        {
          byte[] d = new byte[5];
          if( data.read( d, 0, d.length ) == d.length ) {
            // The mask undoes Java's signed byte, so a stored 0xC8 comes back as 200 rather than
            // -56.
            final int Season = 0x000000ff & d[0];
            final int StartMonth = 0x000000ff & d[1];
            final int StartDay = 0x000000ff & d[2];
            final int EndMonth = 0x000000ff & d[3];
            final int EndDay = 0x000000ff & d[4];
            return new WSeasonRecord( Season, StartMonth, StartDay, EndMonth, EndDay );
          }
          return null;
        }
        default:
          return null;
      }
    } catch( RuntimeException e ) {
      return null;
    }
  }

  /**
   * Each cast keeps only the low 8 bits, so a field must be within 0–255 to come back unchanged
   * through getWSeasonRecord.
   */
  public byte[] getStorageStyle() {
    byte[] data = new byte[6];
    data[0] = 0;
    data[1] = (byte)Season;
    data[2] = (byte)StartMonth;
    data[3] = (byte)StartDay;
    data[4] = (byte)EndMonth;
    data[5] = (byte)EndDay;
    return data;
  }

  public AttrRecord getAttrRecord() {
    AttrRecord r = new AttrRecord();
    r.addElement( new Attr( SEASON, Integer.toString( Season ) ) );
    r.addElement( new Attr( START_MONTH, Integer.toString( StartMonth ) ) );
    r.addElement( new Attr( START_DAY, Integer.toString( StartDay ) ) );
    r.addElement( new Attr( END_MONTH, Integer.toString( EndMonth ) ) );
    r.addElement( new Attr( END_DAY, Integer.toString( EndDay ) ) );
    return r;
  }

}
