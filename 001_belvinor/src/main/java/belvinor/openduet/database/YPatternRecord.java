/*
 * Parses a pattern record from a byte stream into the fields held by its PatternRecord superclass.
 * A leading type byte picks one of three layouts. Type 0 has 19 bytes and no minute fields; types
 * 1 and 2 have 21 bytes, with the two minute values at the end. Type 2 decodes the set temperature
 * with changeSetTempVer2 instead of changeSetTempVer0. All three layouts share the offsets for
 * bytes 0 to 18, unpack two bit-packed bytes into small flags, and group paired bytes into
 * two-element arrays before calling the constructor.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class YPatternRecord extends PatternRecord implements Serializable {

  public static final String Y_PATTERN_RECORD = "YPatternRecord";

  /**
   * Forwards every argument unchanged to PatternRecord; the parsers in this class always pass
   * two-element arrays.
   */
  public YPatternRecord(
    int week,
    int day,
    int season,

    int heatBeltSelect,
    int keepTemperature,
    Integer setTemperatureCelsius,

    int[] stageOfPolish,
    int[] mainTemperature,
    int[] subTemperature,
    int[] cookModePattern,
    int[] timeGroup,

    int isPriorityTimeGroup1,
    int cookTimeOfCookingTime,
    int cookTimeOfCoreTime,
    int selectCoreTimeSelector,
    int yCoreTimeGroupSelector,

    int minuteOfPolishingTimeCommon,
    int minuteOfDefaultCookModeTime
    ) {

    super(
    week,
    day,
    season,

    heatBeltSelect,
    keepTemperature,
    setTemperatureCelsius,

    stageOfPolish,
    mainTemperature,
    subTemperature,
    cookModePattern,
    timeGroup,

    isPriorityTimeGroup1,
    cookTimeOfCookingTime,
    cookTimeOfCoreTime,
    selectCoreTimeSelector,
    yCoreTimeGroupSelector,

    minuteOfPolishingTimeCommon,
    minuteOfDefaultCookModeTime
    );
  }

  /**
   * Reads one type byte and dispatches on it. An unknown type, -1 at end of stream, or any
   * RuntimeException from the layout readers gives null.
   */
  public static YPatternRecord getYPatternRecord( ByteArrayInputStream data ) {
    try {
      final int TYPE = data.read();

      switch (TYPE) {
        case 0:
          return getYPatternRecordVer0( data );
        case 1:
          return getYPatternRecordVer1( data );
        case 2:
          return getYPatternRecordVer2( data );
        default:
          return null;
      }
    } catch( RuntimeException e ) {
      return null;
    }
  }

  private static YPatternRecord getYPatternRecordVer0( ByteArrayInputStream data ) {
    // Layout 0: bytes 0–4 are single fields, bytes 5–6 the set temperature, bytes 7–16 five pairs
    // for the arrays, and bytes 17–18 packed flags. A shorter read returns null, with the bytes it
    // did read still consumed.
    byte[] d = new byte[19];
    if( data.read( d, 0, d.length ) == d.length ) {
      final int Week = 0x000000ff & d[0];
      final int Day = 0x000000ff & d[1];
      final int Season = 0x000000ff & d[2];
      final int HeatBeltSelect = 0x000000ff & d[3];
      final int KeepTemperature = 0x000000ff & d[4];
      // Both temperature bytes are passed as raw signed values, unlike the other fields, which are
      // masked to 0–255 here.
      final Integer SetTemperatureCelsius = changeSetTempVer0( d[5], d[6] );

      // Each pair d[n], d[n+1] becomes elements 0 and 1 of one of the arrays built below.
      final int StageOfPolish0 = 0x000000ff & d[ 7];
      final int StageOfPolish1 = 0x000000ff & d[ 8];
      final int MainTemperature0 = 0x000000ff & d[ 9];
      final int MainTemperature1 = 0x000000ff & d[10];
      final int SubTemperature0 = 0x000000ff & d[11];
      final int SubTemperature1 = 0x000000ff & d[12];
      final int CookModePattern0 = 0x000000ff & d[13];
      final int CookModePattern1 = 0x000000ff & d[14];
      final int TimeGroup0 = 0x000000ff & d[15];
      final int TimeGroup1 = 0x000000ff & d[16];

      // d[17] holds two 4-bit fields, low nibble first, so 0x21 gives IsPriorityTimeGroup1 = 1 and
      // CookTimeOfCookingTime = 2. Shifting without sign and then masking keeps each result within
      // 0–15 even when the byte is negative.
      final int IsPriorityTimeGroup1 = (0x0000000f&(d[17] >>> 0));
      final int CookTimeOfCookingTime = (0x0000000f&(d[17] >>> 4));
      // d[18] holds three 2-bit fields at bits 0–1, 2–3 and 4–5, so 0x24 gives 0, 1 and 2; bits
      // 6–7 are ignored.
      final int CookTimeOfCoreTime = (0x00000003&(d[18] >>> 0));
      final int SelectCoreTimeSelector = (0x00000003&(d[18] >>> 2));
      final int YCoreTimeGroupSelector = (0x00000003&(d[18] >>> 4));

      // this format carries no minute fields, so fixed defaults are used
      final int MinuteOfPolishingTimeCommon = 0x000000ff & 8;
      final int MinuteOfDefaultCookModeTime = 0x000000ff & 3;

      final int[] StageOfPolish = { StageOfPolish0, StageOfPolish1 };
      final int[] MainTemperature = { MainTemperature0, MainTemperature1 };
      final int[] SubTemperature = { SubTemperature0, SubTemperature1 };
      final int[] CookModePattern = { CookModePattern0, CookModePattern1 };
      final int[] TimeGroup = { TimeGroup0, TimeGroup1 };
      return new YPatternRecord( Week, Day, Season, HeatBeltSelect, KeepTemperature,
        SetTemperatureCelsius, StageOfPolish, MainTemperature, SubTemperature, CookModePattern,
        TimeGroup, IsPriorityTimeGroup1, CookTimeOfCookingTime, CookTimeOfCoreTime,
        SelectCoreTimeSelector, YCoreTimeGroupSelector,
        MinuteOfPolishingTimeCommon, MinuteOfDefaultCookModeTime );
    }
    return null;
  }

  /**
   * Layout 1 matches layout 0 for bytes 0–18 and adds the two minute values as bytes 19 and 20,
   * each read as 0–255.
   */
  private static YPatternRecord getYPatternRecordVer1( ByteArrayInputStream data ) {
    byte[] d = new byte[21];
    if( data.read( d, 0, d.length ) == d.length ) {
      final int Week = 0x000000ff & d[0];
      final int Day = 0x000000ff & d[1];
      final int Season = 0x000000ff & d[2];
      final int HeatBeltSelect = 0x000000ff & d[3];
      final int KeepTemperature = 0x000000ff & d[4];
      // Type 1 still uses the type 0 temperature decoding; only type 2 switches to
      // changeSetTempVer2.
      final Integer SetTemperatureCelsius = changeSetTempVer0( d[5], d[6] );

      final int StageOfPolish0 = 0x000000ff & d[ 7];
      final int StageOfPolish1 = 0x000000ff & d[ 8];
      final int MainTemperature0 = 0x000000ff & d[ 9];
      final int MainTemperature1 = 0x000000ff & d[10];
      final int SubTemperature0 = 0x000000ff & d[11];
      final int SubTemperature1 = 0x000000ff & d[12];
      final int CookModePattern0 = 0x000000ff & d[13];
      final int CookModePattern1 = 0x000000ff & d[14];
      final int TimeGroup0 = 0x000000ff & d[15];
      final int TimeGroup1 = 0x000000ff & d[16];

      final int IsPriorityTimeGroup1 = (0x0000000f&(d[17] >>> 0));
      final int CookTimeOfCookingTime = (0x0000000f&(d[17] >>> 4));
      final int CookTimeOfCoreTime = (0x00000003&(d[18] >>> 0));
      final int SelectCoreTimeSelector = (0x00000003&(d[18] >>> 2));
      final int YCoreTimeGroupSelector = (0x00000003&(d[18] >>> 4));

      final int MinuteOfPolishingTimeCommon = 0x000000ff & d[19];
      final int MinuteOfDefaultCookModeTime = 0x000000ff & d[20];

      final int[] StageOfPolish = { StageOfPolish0, StageOfPolish1 };
      final int[] MainTemperature = { MainTemperature0, MainTemperature1 };
      final int[] SubTemperature = { SubTemperature0, SubTemperature1 };
      final int[] CookModePattern = { CookModePattern0, CookModePattern1 };
      final int[] TimeGroup = { TimeGroup0, TimeGroup1 };
      return new YPatternRecord( Week, Day, Season, HeatBeltSelect, KeepTemperature,
        SetTemperatureCelsius, StageOfPolish, MainTemperature, SubTemperature, CookModePattern,
        TimeGroup, IsPriorityTimeGroup1, CookTimeOfCookingTime, CookTimeOfCoreTime,
        SelectCoreTimeSelector, YCoreTimeGroupSelector,
        MinuteOfPolishingTimeCommon, MinuteOfDefaultCookModeTime );
    }
    return null;
  }

  /**
   * Layout 2 has the same 21-byte shape as layout 1; only the set temperature conversion differs.
   */
  private static YPatternRecord getYPatternRecordVer2(ByteArrayInputStream data) {
    byte[] d = new byte[21];
    if( data.read( d, 0, d.length ) == d.length ) {
      final int Week = 0x000000ff & d[0];
      final int Day = 0x000000ff & d[1];
      final int Season = 0x000000ff & d[2];
      final int HeatBeltSelect = 0x000000ff & d[3];
      final int KeepTemperature = 0x000000ff & d[4];
      // The two temperature bytes go through changeSetTempVer2 rather than changeSetTempVer0;
      // every other byte means the same as in type 1.
      final Integer SetTemperatureCelsius = changeSetTempVer2( d[5], d[6] );

      final int StageOfPolish0 = 0x000000ff & d[ 7];
      final int StageOfPolish1 = 0x000000ff & d[ 8];
      final int MainTemperature0 = 0x000000ff & d[ 9];
      final int MainTemperature1 = 0x000000ff & d[10];
      final int SubTemperature0 = 0x000000ff & d[11];
      final int SubTemperature1 = 0x000000ff & d[12];
      final int CookModePattern0 = 0x000000ff & d[13];
      final int CookModePattern1 = 0x000000ff & d[14];
      final int TimeGroup0 = 0x000000ff & d[15];
      final int TimeGroup1 = 0x000000ff & d[16];

      final int IsPriorityTimeGroup1 = (0x0000000f&(d[17] >>> 0));
      final int CookTimeOfCookingTime = (0x0000000f&(d[17] >>> 4));
      final int CookTimeOfCoreTime = (0x00000003&(d[18] >>> 0));
      final int SelectCoreTimeSelector = (0x00000003&(d[18] >>> 2));
      final int YCoreTimeGroupSelector = (0x00000003&(d[18] >>> 4));

      final int MinuteOfPolishingTimeCommon = 0x000000ff & d[19];
      final int MinuteOfDefaultCookModeTime = 0x000000ff & d[20];

      // Fresh arrays are built on each call, so a parsed record shares none of them with any other
      // parse result.
      final int[] StageOfPolish = { StageOfPolish0, StageOfPolish1 };
      final int[] MainTemperature = { MainTemperature0, MainTemperature1 };
      final int[] SubTemperature = { SubTemperature0, SubTemperature1 };
      final int[] CookModePattern = { CookModePattern0, CookModePattern1 };
      final int[] TimeGroup = { TimeGroup0, TimeGroup1 };
      return new YPatternRecord( Week, Day, Season, HeatBeltSelect, KeepTemperature,
        SetTemperatureCelsius, StageOfPolish, MainTemperature, SubTemperature, CookModePattern,
        TimeGroup, IsPriorityTimeGroup1, CookTimeOfCookingTime, CookTimeOfCoreTime,
        SelectCoreTimeSelector, YCoreTimeGroupSelector,
        MinuteOfPolishingTimeCommon, MinuteOfDefaultCookModeTime );
    }
    return null;
  }

}
