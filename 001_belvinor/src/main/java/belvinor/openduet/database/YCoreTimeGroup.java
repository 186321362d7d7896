/*
 * A dated list of YCoreTimeRecord entries that converts to bytes and back. getYCoreTimeGroup reads
 * a type byte, a big-endian two-byte year, a month and a day, then parses records until the stream
 * is empty. getStorageStyle writes the same header followed by each element's own bytes. The index
 * is not part of the bytes and must be supplied by the caller when parsing.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class YCoreTimeGroup extends Vector implements Serializable {

  public static final String Y_INDEX        = "YIndex";
  public static final String YEAR           = "Year";
  public static final String MONTH          = "Month";
  public static final String DAY            = "Day";

  private final static int YEAR_MAX  = 2068;
  private final static int YEAR_MIN  = 1970;
  private final static int MONTH_MAX = 12;
  private final static int MONTH_MIN = 1;
  private final static int DAY_MAX   = 31;
  private final static int DAY_MIN   = 1;

  private int YIndex;
  private int Year;
  private int Month;
  private int Day;

  public YCoreTimeGroup( int yIndex, int year, int month, int day ) {
    super();
    YIndex = yIndex;
    Year = year;
    Month = month;
    Day = day;
  }

  public static YCoreTimeGroup getYCoreTimeGroup( ByteArrayInputStream data, int yIndex ) {
    try {
      final int TYPE = data.read();

      switch (TYPE) {
        case 0:
        {
          byte[] d = new byte[4];
          if( data.read( d, 0, d.length ) == d.length ) {
            // Big-endian year: bytes 0x07 and 0xE4 give 7 * 256 + 228 = 2020, and the masks strip
            // the sign extension of each byte.
            final int Year = (0x0000ff00&(d[0] << 8))|(0x000000ff&(d[1] << 0));
            final int Month = 0x00ff&(d[2] << 0);
            final int Day = 0x00ff&(d[3] << 0);
            YCoreTimeGroup r = new YCoreTimeGroup( yIndex, Year, Month, Day );
            // A record that fails to parse ends the loop, and the group built so far is returned;
            // whatever bytes that failed attempt read are lost.
            while( data.available() > 0 ) {
              YCoreTimeRecord t = YCoreTimeRecord.getYCoreTimeRecord( data );
              if( t == null ) {
                return r;
              }
              r.addElement( t );
            }
            return r;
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

  public byte[] getStorageStyle() {
    ByteArrayOutputStream data = new ByteArrayOutputStream();

    byte[] d = new byte[5];
    d[0] = 0;
    // Only the low 16 bits of the year are written, which covers the 1970–2068 range that
    // checkYear enforces.
    d[1] = (byte)((Year&0x0000ff00)>>>8);
    d[2] = (byte)((Year&0x000000ff)>>>0);
    d[3] = (byte)Month;
    d[4] = (byte)Day;
    data.write( d, 0, d.length );
    for( int i = 0; i < size(); i++ ) {
      // Every element must be a YCoreTimeRecord, or this cast throws ClassCastException.
      YCoreTimeRecord r = (YCoreTimeRecord)elementAt( i );
      byte[] r_d = r.getStorageStyle();
      data.write( r_d, 0, r_d.length );
    }
    return data.toByteArray();
  }

  public int getYIndex() {
    return YIndex;
  }

  public int getYear() {
    return Year;
  }

  public int getMonth() {
    return Month;
  }

  public int getDay() {
    return Day;
  }

  /**
   * Parses and range-checks a year; null means the text is unparsable or outside 1970–2068.
   */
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

}
