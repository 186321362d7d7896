/*
 * Holds the XML attribute names that OC trend records share, plus the text form of a pressure
 * value.
 */
package belvinor.freezer.database.trend.ft;

/**
 * パスカル鮮度データを管理するクラスです.
 */
abstract class FTOcRecord extends FTRecord
{

  /** XMLの警報属性. */
  protected static final String ALARM = "Alarm";

  /** XMLの警報レベル属性. */
  protected static final String ALARM_LEVEL = "AlarmLevel";

  /** XMLの要求レベル属性. */
  protected static final String DEMAND_LEVEL = "DemandLevel";

  /** XMLの要求状態属性. */
  protected static final String DEMAND_STATUS = "DemandStatus";

  /** XMLの要求制御属性. */
  protected static final String DEMAND_CONTROL = "DemandControl";

  /** XMLのモード属性. */
  protected static final String MODE = "Mode";

  /** XMLの吸入圧属性. */
  protected static final String PRESS_LOW = "PressLow";

  /** XMLの吐出圧属性. */
  protected static final String PRESS_HIGH = "PressHigh" ;

  /**
   * 値を変換します.
   * @param value 値
   * @return 値
   */
  public static String changePress(Integer value)
  {
    // A null pressure, which is how an invalid stored pressure decodes, gives an empty string. Any
    // other value goes to the inherited fixed-point formatter with 3 and '.' as arguments.
    if(value == null)
    {
      return "";
    }
    return toStringFixedPoint(value, 3, '.');
  }
}
