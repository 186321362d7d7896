/*
 * Translates the integer alarm type of an AlarmMailData into a text label and tests whether it is
 * one of the two known kinds, 1 for outbreak and 0 for recovery.
 */
package belvinor.freezer.database.mail.alarm;

import belvinor.freezer.control.AlarmMailData;

// 異常のタイプを示す

class FAMAlarmType
{
  private static final String ALARM_TYPE_OUTBREAK = "OUTBREAK";
  private static final String ALARM_TYPE_RECOVER = "RECOVER";
  private static final int ALARM_TYPE_OUTBREAK_I = 1;
  private static final int ALARM_TYPE_RECOVER_I = 0;

  private FAMAlarmType()
  {

  }

  public static String changeAlarmType(int alarm_type)
  {
    switch(alarm_type)
    {
      case ALARM_TYPE_OUTBREAK_I : return ALARM_TYPE_OUTBREAK;
      case ALARM_TYPE_RECOVER_I : return ALARM_TYPE_RECOVER;
    }
    // Any other code gives an empty label.
    return "";
  }

  public static boolean isAlarmType(AlarmMailData data)
  {
    switch(data.getAlarmType())
    {
      case ALARM_TYPE_OUTBREAK_I : return true;
      case ALARM_TYPE_RECOVER_I : return true;
    }
    return false;
  }
  /**
   * Recovery and unknown codes both give false, so callers that check only isOutbreak treat an
   * unknown code like a recovery.
   */
  public static boolean isOutbreak(AlarmMailData data)
  {
    switch(data.getAlarmType())
    {
      case ALARM_TYPE_OUTBREAK_I : return true;
      case ALARM_TYPE_RECOVER_I : return false;
    }
    return false;
  }
}
