/*
 * Builds OC trend entries from a per-address sampling array, encodes each entry into a fixed
 * 22-byte storage record, and parses such records back out of a stored byte buffer.
 * create(dateTime, datas) is the sampling path, getStorageStyle the writing path and create(bytes,
 * address) the reading path. The byte positions written by getStorageStyle and read by
 * createFTOc5MinData must stay in step, because the records carry no field lengths.
 */
package belvinor.freezer.database.trend.ft;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import belvinor.freezer.control.FTOcUnitSmpData;
import belvinor.freezer.database.trend.BaseDateTime;

/**
 * パスカル鮮度管理5分間データ.
 */
class FTOc5MinData extends FTOcData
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
  private FTOc5MinData(BaseDateTime dateTime, int address
      ,boolean alarm ,int alarmLevel
      ,int demandLevel ,int demandStatus
      ,int demandControl ,int mode
      ,Integer pressLow ,Integer pressHigh)
  {
    super(dateTime,address
      ,alarm,alarmLevel
      ,demandLevel,demandStatus
      ,demandControl,mode
      ,pressLow,pressHigh);
  }

  /** 外部格納時のデータ長. */
  protected static final int STORAGE_STYLE_LEN = 22;

  /**
   * リスト作成.
   * @param dateTime 日時
   * @param datas 定期収集データ
   * @return データのリスト
   */
  public static Vector create(BaseDateTime dateTime,FTOcUnitSmpData[] datas)
  {
    Vector dataList = new Vector();
    // Only addresses 151 to 182 are read, so datas must be indexed by address, as
    // FreezerTrend.smpFTOcUnit builds it with 183 slots. With a shorter array each index past its
    // end throws inside the try, and that address is skipped.
    for (int index = FTTable.ADDRESS_OC_MIN; index <= FTTable.ADDRESS_OC_MAX; index++)
    {
      // Any RuntimeException from indexing or from the sample getters drops only that address; the
      // loop then moves on to the next one.
      try 
      {
        FTOcUnitSmpData smpData = datas[index];
        // A null slot means there is no sample for that address and produces no entry. Every entry
        // built in one call shares the same dateTime.
        if(smpData != null)
        {
          FTOc5MinData data = new FTOc5MinData(dateTime,index
              ,smpData.getAlarm(),smpData.getAlarmLevel()
              ,smpData.getDemandLevel(),smpData.getDemandStatus()
              ,smpData.getDemandControl(),smpData.getMode()
              ,smpData.getPressLow(),smpData.getPressHigh());
          dataList.addElement(data);
        }
      }
      catch (RuntimeException ex)
      {
        // 無視します
        continue;
      }
    }
    return dataList;
  }

  /**
   * リスト作成.
   * @param bytes データ
   * @param address 番地
   * @return データのリスト
   */
  public static Vector create(byte[] bytes
      ,int address)
  {
    Vector dataList = new Vector();

    ByteArrayInputStream in = new ByteArrayInputStream(bytes);

    // Records are read back to back, so a 44-byte buffer yields two records. A trailing piece
    // shorter than 22 bytes, or a record whose first byte is not 0, ends parsing and keeps what
    // was read before it.
    while(in.available()>0)
    {
      FTOc5MinData data = FTOc5MinData.createFTOc5MinData(in);
      if(data == null)
      {
        break;
      }
      // Records for other addresses are still decoded in full so the stream advances past them,
      // but they are dropped.
      if(address == data.getAddress())
      {
        dataList.addElement(data);
      }
    }
    return dataList;
  }

  /**
   * データ作成.
   * @param in データ
   * @return データ
   */
  private static FTOc5MinData createFTOc5MinData(ByteArrayInputStream in)
  {
    try 
    {
      // The leading byte must be 0, the same value getStorageStyle writes into bytes[0]; any other
      // value is treated as the end of the data.
      if(in.read() != 0)
      {
        return null;
      }
      byte[] bytes = new byte[21];
  
      // A short read means a truncated record, which also ends parsing.
      if(in.read(bytes,0,bytes.length) != bytes.length)
      {
        return null;
      }
      // Each offset here is one less than in getStorageStyle, because the marker byte was already
      // consumed by the separate read above.
      int count = FTOc5MinData.changeInt(bytes[0], bytes[1], bytes[2], bytes[3]);
      int address = FTOc5MinData.changeInt(bytes[4]);
      int year = FTOc5MinData.changeInt(bytes[5], bytes[6]);
      byte month = bytes[7];
      byte day = bytes[8];
      byte hour = bytes[9];
      byte minute = bytes[10];
      boolean alarm = FTOc5MinData.changeAlarm(bytes[11]);
      int alarmLevel = FTOc5MinData.changeInt(bytes[12]);
      int demandLevel = FTOc5MinData.changeInt(bytes[13]);
      int demandStatus = FTOc5MinData.changeInt(bytes[14]);
      int demandControl = FTOc5MinData.changeInt(bytes[15]);
      int mode = FTOc5MinData.changeInt(bytes[16]);
      // Each pressure takes two bytes. The invalid pattern decodes to null, the counterpart of
      // changePress(Integer) writing that pattern when a pressure is null.
      Integer pressLow = FTOc5MinData.changePress(bytes[17], bytes[18]);
      Integer pressHigh = FTOc5MinData.changePress(bytes[19], bytes[20]);
      return new FTOc5MinData(
          new BaseDateTime(count, year, month, day, hour, minute)
          ,address ,alarm ,alarmLevel ,demandLevel ,demandStatus ,demandControl ,mode ,pressLow ,pressHigh);
    }
    catch (RuntimeException ex)
    {
      // Any runtime failure while decoding becomes null, which makes create stop reading.
      return null;
    }
  }

  /**
   * 外部格納形式のバイト配列を取得します.
   * @return バイト配列
   */
  public byte[] getStorageStyle()
  {
    BaseDateTime dateTime = getDateTime();
    byte[] count = FTOc5MinData.changeByte4Array(dateTime.getCount());
    byte[] year = FTOc5MinData.changeByte2Array(dateTime.getYear());
    byte alarm = FTOc5MinData.changeAlarm(getAlarm());
    byte[] pressLow = FTOc5MinData.changePress(getPressLow());
    byte[] pressHigh = FTOc5MinData.changePress(getPressHigh());

    // The layout is marker, 4-byte count, address, 2-byte year, month, day, hour, minute, alarm,
    // five one-byte codes, then low and high pressure at 2 bytes each: 1+4+1+2+4+1+5+4 = 22.
    byte[] bytes = new byte[STORAGE_STYLE_LEN];
    bytes[0] = 0;
    bytes[1] = count[0];
    bytes[2] = count[1];
    bytes[3] = count[2];
    bytes[4] = count[3];
    // Each (byte) cast keeps only the low eight bits, so address 151 is written as bit pattern
    // 0x97, and an int field above 255 would lose its high bits.
    bytes[5] = (byte)getAddress();
    bytes[6] = year[0];
    bytes[7] = year[1];
    bytes[8] = (byte)dateTime.getMonth();
    bytes[9] = (byte)dateTime.getDay();
    bytes[10] = (byte)dateTime.getHour();
    bytes[11] = (byte)dateTime.getMinute();
    bytes[12] = alarm;
    bytes[13] = (byte)getAlarmLevel();
    bytes[14] = (byte)getDemandLevel();
    bytes[15] = (byte)getDemandStatus();
    bytes[16] = (byte)getDemandControl();
    bytes[17] = (byte)getMode();
    bytes[18] = pressLow[0];
    bytes[19] = pressLow[1];
    bytes[20] = pressHigh[0];
    bytes[21] = pressHigh[1];
    return bytes;
  }
}
