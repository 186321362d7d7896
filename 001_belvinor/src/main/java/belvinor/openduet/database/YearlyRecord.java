/*
 * A dated entry pairing an index and a pattern number with a year, month and day. It is stored as
 * seven bytes: type byte 0, index, big-endian year, month, day, pattern. getYearlyRecord parses
 * that layout back, and getAttrRecord exposes the fields as named string attributes. sameDate and
 * isAfter compare the stored date with a given one, and the check methods validate string input
 * one field at a time.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class YearlyRecord implements Serializable {

  public static final String YEARLY_RECORD = "YearlyRecord";

  public static final String INDEX         = "Index";
  public static final String YEAR          = "Year";
  public static final String MONTH         = "Month";
  public static final String DAY           = "Day";
  public static final String PATTERN       = "Pattern";

  /**
   * These ranges are enforced only by the check methods; the constructor and parser accept any
   * value.
   */
  private final static int INDEX_MAX   = 50;
  private final static int INDEX_MIN   = 1;
  private final static int YEAR_MAX    = 2068;
  private final static int YEAR_MIN    = 1970;
  private final static int MONTH_MAX   = 12;
  private final static int MONTH_MIN   = 1;
  private final static int DAY_MAX     = 31;
  private final static int DAY_MIN     = 1;
  private final static int PATTERN_MAX = 5;
  private final static int PATTERN_MIN = 1;

  private int Index;
  private int Year;
  private int Month;
  private int Day;
  private int Pattern;

  public YearlyRecord( int index, int year, int month, int day, int pattern ) {
    Index = index;
    Year = year;
    Month = month;
    Day = day;
    Pattern = pattern;
  }

  /**
   * Returns null for a type other than 0, for -1 at end of stream, or when fewer than six bytes
   * follow. The year is rebuilt from two bytes, so 0x07 0xE4 gives 2020.
   */
  public static YearlyRecord getYearlyRecord( ByteArrayInputStream data ) {
    try {
      final int TYPE = data.read();

      switch (TYPE) {
        case 0:
        {
          byte[] d = new byte[6];
          if( data.read( d, 0, d.length ) == d.length ) {
            final int Index = 0x000000ff & d[0];
            final int Year = (0x0000ff00&(d[1] << 8))|(0x000000ff&(d[2] << 0));
            final int Month = 0x00ff&d[3];
            final int Day = 0x00ff&d[4];
            final int Pattern = 0x00ff&d[5];
            return new YearlyRecord( Index, Year, Month, Day, Pattern );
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
   * Index, month, day and pattern keep only their low 8 bits and the year its low 16, which all of
   * the check ranges fit.
   */
  public byte[] getStorageStyle() {
    byte[] data = new byte[7];
    data[0] = 0;
    data[1] = (byte)Index;
    data[2] = (byte)((Year&0x0000ff00)>>>8);
    data[3] = (byte)((Year&0x000000ff)>>>0);
    data[4] = (byte)Month;
    data[5] = (byte)Day;
    data[6] = (byte)Pattern;
    return data;
  }

  public int getIndex() {
    return Index;
  }

  public int getPattern() {
    return Pattern;
  }

  public boolean sameDate( int year, int month, int day ) {
    if( (Year == year) && (Month == month) && (Day == day) ) {
      return true;
    }
    return false;
  }

  /**
   * Compares year, then month, then day, and counts an equal date as after. A record for
   * 2020-05-10 gives true for (2020, 5, 10) and (2020, 4, 30) but false for (2020, 6, 1).
   */
  public boolean isAfter( int year, int month, int day ) {
    if( Year > year ) {
      return true;
    }
    if( Year == year ) {
      if( Month > month ) {
        return true;
      }
      if( Month == month ) {
        if( Day >= day ) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Attribute order is fixed as index, year, month, day, pattern. Values are plain decimal strings
   * with no escaping, which XmlCharPatch.ChangeAttrRecord can apply to the result.
   */
  public AttrRecord getAttrRecord() {
    AttrRecord r = new AttrRecord();
    r.addElement( new Attr( INDEX, Integer.toString( Index ) ) );
    r.addElement( new Attr( YEAR, Integer.toString( Year ) ) );
    r.addElement( new Attr( MONTH, Integer.toString( Month ) ) );
    r.addElement( new Attr( DAY, Integer.toString( Day ) ) );
    r.addElement( new Attr( PATTERN, Integer.toString( Pattern ) ) );
    r.trimToSize();
    return r;
  }

  public static Integer checkIndex( String val ) {
    try {
      Integer tmp = new Integer( val );
      if( tmp.intValue() < INDEX_MIN || tmp.intValue() > INDEX_MAX ) {
        return null;
      }
      return tmp;
    } catch( RuntimeException e ) {
      return null;
    }
  }

  public static Integer checkYear( String val ) {
    try {
      Integer tmp = new Integer( val );
      if( tmp.intValue() < YEAR_MIN || tmp.intValue() > YEAR_MAX ) {
        return null;
      }
      return tmp;
    } catch( RuntimeException e ) {
      return null;
    }
  }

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

  /**
   * Checks the day on its own, so 31 passes whatever the month; parse failures and out-of-range
   * values both give null.
   */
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
   * Accepts only pattern numbers 1 to 5, returning null for anything else or for unparsable text.
   */
  public static Integer checkPattern( String val ) {
    try {
      Integer tmp = new Integer( val );
      if( tmp.intValue() < PATTERN_MIN || tmp.intValue() > PATTERN_MAX ) {
        return null;
      }
      return tmp;
    } catch( RuntimeException e ) {
      return null;
    }
  }

}
