/*
 * Builds the subject and body text of one alarm mail from an AlarmMailData.
 * FreezerMailSystemData.isJapanese() chooses Japanese or English wording, and
 * FAMAlarmType.isOutbreak() chooses outbreak or recovery wording. createMessage() joins seven
 * label-and-value lines in a fixed order, taking each label from a name method and each value from
 * the matching val method. The same instance is handed to FreezerMailDoc and read back through
 * getData() when the send result is logged.
 */
package belvinor.freezer.database.mail.alarm;

import belvinor.freezer.control.AlarmMailData;
import belvinor.freezer.database.mail.FreezerMailContents;
import belvinor.freezer.database.mail.FreezerMailDateTime;
import belvinor.freezer.database.mail.FreezerMailSystemData;

class FAMContents implements FreezerMailContents
{
  private FreezerMailSystemData SystemDataFM;
  private String Subject;
  private AlarmMailData Data;

  public FAMContents(FreezerMailSystemData sda, String s, AlarmMailData amd)
  {
    SystemDataFM = sda;
    Subject = s;
    Data = amd;
  }

  public AlarmMailData getData()
  {
    return Data;
  }

  /**
   * An outbreak keeps the configured subject unchanged, while a recovery appends a recovery marker
   * in the chosen language.
   */
  public String createSubject()
  {
    if(FAMAlarmType.isOutbreak(Data))
    {
      return Subject;
    }
    else if(SystemDataFM.isJapanese())
    {
      return new StringBuffer().append(Subject).append("＜復旧＞").toString();
    }
    else
    {
      return new StringBuffer().append(Subject).append("<Recovery>").toString();
    }
  }
  
  public String createMessage()
  {
    // Lines are joined with "\n", and the last line, Status, gets no trailing newline.
    StringBuffer buff = new StringBuffer();

    buff.append(SystemDataFM.nameFrom());
    buff.append(SystemDataFM.valFrom());
    buff.append("\n");

    buff.append(nameDate());
    buff.append(valDate());
    buff.append("\n");

    buff.append(nameErrorUnit());
    buff.append(valErrorUnit());
    buff.append("\n");

    buff.append(nameErrorLevel());
    buff.append(valErrorLevel());
    buff.append("\n");

    buff.append(nameErrorCode());
    buff.append(valErrorCode());
    buff.append("\n");

    buff.append(nameDetectUnit());
    buff.append(valDetectUnit());
    buff.append("\n");

    buff.append(nameStatus());
    buff.append(valStatus());

    return buff.toString();
  }
  
  private String nameDate()
  {
    if(FAMAlarmType.isOutbreak(Data))
    {
      if(SystemDataFM.isJapanese())
      {
        return "発生日時：";
      }
      else
      {
        return "Date:";
      }
    }
    else
    {
      if(SystemDataFM.isJapanese())
      {
        return "復旧日時：";
      }
      else
      {
        // English uses "Date:" for both outbreak and recovery, so only the Japanese label tells
        // the two apart.
        return "Date:";
      }
    }
  }
  /**
   * The six date-time fields are wrapped in a FreezerMailDateTime so that the system data formats
   * them.
   */
  private String valDate()
  {
    AlarmMailData amd = Data;
    FreezerMailDateTime fmdt = new FreezerMailDateTime(amd.getYear(),amd.getMonth(),amd.getDay(),amd.getHour(),amd.getMinute(),amd.getSecond());

    return SystemDataFM.toDateTime(fmdt);
  }

  private String nameErrorUnit()
  {
    if(SystemDataFM.isJapanese())
    {
      return "異常発生元：";
    }
    else
    {
      return "Error unit:";
    }
  }
  private String valErrorUnit()
  {
    return changeAddress(Data.getAddress());
  }
  /**
   * Left-pads the decimal text with zeros to at least three characters: 7 gives "007", 42 gives
   * "042", and 1234 stays "1234".
   */
  private static String changeAddress(int a)
  {
    String adr = Integer.toString(a);

    while(adr.length() < 3)
    {
      adr = new StringBuffer().append("0").append(adr).toString();
    }
    return adr;
  }
  
  private String nameDetectUnit()
  {
    if(SystemDataFM.isJapanese())
    {
      return "異常検出元：";
    }
    else
    {
      return "Detect unit:";
    }
  }
  private String valDetectUnit()
  {
    // A recovery shows "-" instead of the detecting address, and valErrorCode treats the error
    // code the same way.
    if(FAMAlarmType.isOutbreak(Data))
    {
      return changeAddress(Data.getDetectAddress());
    }
    else
    {
      return "-";
    }
  }
  
  private String nameErrorLevel()
  {
    if(SystemDataFM.isJapanese())
    {
      return "異常レベル：";
    }
    else
    {
      return "Error level:";
    }
  }
  private String valErrorLevel()
  {
    int lvl = Data.getAlarmLevel();

    // Communication levels get a fixed localized text, and every other level is shown by the name
    // FAMAlarmLevel gives it.
    if(FAMAlarmLevel.isCommunication(lvl))
    {
      if(SystemDataFM.isJapanese())
      {
        return "通信異常";
      }
      else
      {
        return "Communication Error";
      }
    }
    else
    {
      return FAMAlarmLevel.changeAlarmLevel(lvl);
    }
  }
  
  private String nameErrorCode()
  {
    if(SystemDataFM.isJapanese())
    {
      return "異常コード：";
    }
    else
    {
      return "Error code:";
    }
  }
  private String valErrorCode()
  {
    if(FAMAlarmType.isOutbreak(Data))
    {
      return Data.getAlarmCode();
    }
    else
    {
      return "-";
    }
  }

  private String nameStatus()
  {
    if(SystemDataFM.isJapanese())
    {
      return "状態:";
    }
    else
    {
      return "Status:";
    }
  }
  private String valStatus()
  {
    if(FAMAlarmType.isOutbreak(Data))
    {
      if(SystemDataFM.isJapanese())
      {
        return "発生";
      }
      else
      {
        return "Occurrence";
      }
    }
    else
    {
      if(SystemDataFM.isJapanese())
      {
        return "復旧";
      }
      else
      {
        return "Recovery";
      }
    }
  }
}
