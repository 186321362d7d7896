package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseRecord;

/**
 * パスカル鮮度データを管理するクラスです.
 */
abstract class FTRecord extends BaseRecord
{

  /** XMLの通常. */
  private static final String ALARM_NOMAL = "NOMAL" ;

  /** XMLの警報. */
  private static final String ALARM_ALARM = "ALARM" ;


  /**
   * 警報を変換します.
   * @param alarm 警報
   * @return 警報
   */
  public static String changeAlarm(boolean alarm)
  {
    // The string for the normal state is spelled "NOMAL", and readers of the XML match that exact
    // spelling.
    return (alarm)?ALARM_ALARM:ALARM_NOMAL ;
  }

}
