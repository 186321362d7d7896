package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseDateTime;

/**
 * パスカル鮮度データ.
 */
abstract class FTOcData extends FTData
{
  /**
   * コンストラクタ.
   * @param dateTime 日時
   * @param address 番地
   * @param alarm 警報
   * @param alarmLevel 警報レベル
   * @param demandLevel 要求レベル
   * @param demandStatus 要求状態
   * @param demandControl 要求制御
   * @param mode モード
   * @param pressLow 吸入圧
   * @param pressHigh 吐出圧
   */
  protected FTOcData(BaseDateTime dateTime, int address, boolean alarm, int alarmLevel
      ,int demandLevel ,int demandStatus ,int demandControl, int mode
      ,Integer pressLow ,Integer pressHigh)
  {
    super(dateTime,address);
    Alarm = alarm;
    AlarmLevel = alarmLevel;
    DemandLevel = demandLevel;
    DemandStatus = demandStatus;
    DemandControl = demandControl;
    Mode = mode;
    PressLow = pressLow;
    PressHigh = pressHigh;
  }

  /**
   * 警報の取得.
   * @return 警報
   */
  public boolean getAlarm()
  {
    return Alarm ;
  }
  private boolean Alarm ;

  /**
   * 警報レベルの取得.
   * @return 警報レベル
   */
  public int getAlarmLevel()
  {
    return AlarmLevel ;
  }
  private int AlarmLevel ;

  /**
   * 要求レベルの取得.
   * @return 要求レベル
   */
  public int getDemandLevel()
  {
    return DemandLevel ;
  }
  private int DemandLevel ;

  /**
   * 要求状態の取得.
   * @return 要求状態
   */
  public int getDemandStatus()
  {
    return DemandStatus ;
  }
  private int DemandStatus ;

  /**
   * 要求制御の取得.
   * @return 要求制御
   */
  public int getDemandControl()
  {
    return DemandControl ;
  }
  private int DemandControl ;

  /**
   * モードの取得.
   * @return モード
   */
  public int getMode()
  {
    return Mode ;
  }
  private int Mode ;

  /**
   * 吸入圧の取得.
   * @return 吸入圧
   */
  public Integer getPressLow()
  {
    return PressLow ;
  }
  private Integer PressLow ;

  /**
   * 吐出圧の取得.
   * @return 吐出圧
   */
  public Integer getPressHigh()
  {
    return PressHigh ;
  }
  private Integer PressHigh ;

  /**
   * 圧力をバイト配列に変換.
   * @param value 圧力
   * @return バイト配列
   */
  public static byte[] changePress(Integer value)
  {
    // A missing pressure is stored as the shared invalid 2-byte marker, so it reads back as null.
    if(value == null)
    {
      return getShortInValidValue();
    }
    return changeByte2Array(value);
  }

  /**
   * 圧力をInteger型に変換.
   * @param press1 1バイト
   * @param press2 2バイト 
   * @return 圧力
   */
  public static Integer changePress(byte press1 ,byte press2)
  {
    // The invalid marker is turned back into null so that it is never mistaken for a real
    // pressure.
    if(isShortInValidValue(press1,press2))
    {
      return null;
    }
    // The two bytes are read as a signed short, so the pressure range is that of a short.
    short shortValue = changeShort(press1,press2);
    return new Integer(shortValue);  
  }
}
