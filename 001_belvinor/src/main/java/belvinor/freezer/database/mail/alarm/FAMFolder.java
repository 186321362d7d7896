/*
 * Builds the folder paths and file names under which the alarm mail settings, subject list,
 * per-level route lists and send log are stored.
 */
package belvinor.freezer.database.mail.alarm;

import java.io.File;

class FAMFolder
{
  private static final char FILE_SEPARATOR = File.separatorChar;
  private static final String SFN_TAG = "FreezerAlarmMail";
  private static final String SFN_SET = "SET";
  private static final String SFN_AMSL = "AMSL";
  private static final String SFN_MRL = "MRL";
  private static final String SFN_AMLL = "AMLL";

  private FAMFolder()
  {

  }

  public static String folderData()
  {
    // Settings and lists live under this data folder, while the send log goes under the folder
    // from folderLog().
    return new StringBuffer().append("/mnt/iffs/data/").append(SFN_TAG).append(FILE_SEPARATOR).toString();
  }
  public static String folderLog()
  {
    return new StringBuffer().append("/mnt/iffs/log/").append(SFN_TAG).append(FILE_SEPARATOR).toString();
  }
  public static String nameSET()
  {
    return new StringBuffer().append(SFN_TAG).append("_").append(SFN_SET).toString();
  }
  public static String nameAMSL()
  {
    return new StringBuffer().append(SFN_TAG).append("_").append(SFN_AMSL).toString();
  }
  /**
   * Each alarm level gets its own route file, named FreezerAlarmMail_MRL_ followed by the level
   * name from FAMAlarmLevel.
   */
  public static String nameMRL(int lvl)
  {
    String l_name = FAMAlarmLevel.changeAlarmLevel(lvl);
    return new StringBuffer().append(SFN_TAG).append("_").append(SFN_MRL).append("_").append(l_name).toString();
  }
  public static String nameAMLL()
  {
    return new StringBuffer().append(SFN_TAG).append("_").append(SFN_AMLL).toString();
  }
}
