/*
 * A core-time record of six one-byte fields, read from a stream here and written out through its
 * superclass's storage format.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class YCoreTimeRecord extends CoreTimeRecord implements Serializable {

  public static final String Y_CORE_TIME_RECORD    = "YCoreTimeRecord";

  public YCoreTimeRecord(
    int coreTimeSelect,
    int textLoadTimeH,
    int textLoadTimeM,
    int textFusingTimeH,
    int textFusingTimeM,
    int bodyPrisingTime ) {
    super( coreTimeSelect, textLoadTimeH, textLoadTimeM,
      textFusingTimeH, textFusingTimeM, bodyPrisingTime );
  }

  /**
   * Expects type byte 0 followed by six bytes, each read as 0–255. Any other type, a short read or
   * a RuntimeException gives null, which YCoreTimeGroup treats as the end of its record list.
   */
  public static YCoreTimeRecord getYCoreTimeRecord( ByteArrayInputStream data ) {
    try {
      final int TYPE = data.read();

      switch (TYPE) {
        case 0:
        {
          byte[] d = new byte[6];
          if( data.read( d, 0, d.length ) == d.length ) {
            final int CoreTimeSelect = 0x000000ff & d[0];
            final int TextLoadTimeH = 0x000000ff & d[1];
            final int TextLoadTimeM = 0x000000ff & d[2];
            final int TextFusingTimeH = 0x000000ff & d[3];
            final int TextFusingTimeM = 0x000000ff & d[4];
            final int BodyPrisingTime = 0x000000ff & d[5];
            return new YCoreTimeRecord( CoreTimeSelect, TextLoadTimeH, TextLoadTimeM,
              TextFusingTimeH, TextFusingTimeM, BodyPrisingTime );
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
   * Returns the superclass's bytes unchanged; YCoreTimeGroup appends these after its own header.
   */
  public byte[] getStorageStyle() {
    return super.getStorageStyle();
  }

}
