/*
 * Holds one 5-minute Cc trend sample per address. It extends the common Cc fields with an alarm
 * flag, seven status values and two extra temperatures, and it is built from live readings or
 * parsed from stored bytes. The first 15 stored bytes match the 30-minute layout. They are
 * followed by the alarm byte, the seven status bytes, and four 2-byte temperatures in this order:
 * inside, option sensor, outdoor, set.
 */
package belvinor.freezer.database.trend.ft;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import belvinor.freezer.control.FTCcUnitSmpData;
import belvinor.freezer.database.trend.BaseDateTime;

class FTCc5MinData extends FTCcData {
  //	履歴データ保存形式
  protected static final int STORAGE_STYLE_LEN = 31;
  // 値
  private boolean Alarm;
  private int AlarmLevel;
  private int DemandLevel;
  private int DemandStatus;
  private int DemandControl;
  private int DriveDetails;
  private int ScheStatusControl;
  private int ScheStatusDefrost;
  private Integer OptionSensor;
  private Integer OutdoorTemp;

  /**
   * The cascade argument goes to the base class as its cascade value; create fills it from
   * getMainSub. Inside and set temperatures also go to the base class, and only the extra fields
   * are kept here.
   */
  private FTCc5MinData(BaseDateTime count, int address, int model, int cascade, Integer group, boolean alarm, int alarmLevel,
      int demandLevel, int demandStatus, int demandControl, int driveDetails, int scheStatusControl, int scheStatusDefrost,
      Integer insideTemp, Integer optionSensor, Integer outdoorTemp, Integer setTemp) {
    super(count, address, model, cascade, group, insideTemp, setTemp);
    Alarm = alarm;
    AlarmLevel = alarmLevel;
    DemandLevel = demandLevel;
    DemandStatus = demandStatus;
    DemandControl = demandControl;
    DriveDetails = driveDetails;
    ScheStatusControl = scheStatusControl;
    ScheStatusDefrost = scheStatusDefrost;
    OptionSensor = optionSensor;
    OutdoorTemp = outdoorTemp;
  }

  /**
   * Same loop as the 30-minute class: addresses 1 to 50, null slots skipped, and an address whose
   * getters throw a RuntimeException is left out without stopping the others.
   */
  public static Vector create(BaseDateTime count, FTCcUnitSmpData[] cc) {
    Vector result = new Vector();
    for (int address = 1; address <= 50; address++) {
      try {
        FTCcUnitSmpData ccUnit = cc[address];
        if (ccUnit != null) {
          result.addElement(new FTCc5MinData(count, address, ccUnit.getModel(), ccUnit.getMainSub(), ccUnit.getGroup(), ccUnit
              .getAlarm(), ccUnit.getAlarmLevel(), ccUnit.getDemandLevel(), ccUnit.getDemandStatus(), ccUnit.getDemandControl(),
              ccUnit.getDriveDetails(), ccUnit.getScheStatusControl(), ccUnit.getScheStatusDefrost(), ccUnit.getInsideTemp(),
              ccUnit.getOptionSensor(), ccUnit.getOutdoorTemp(), ccUnit.getSetTemp()));
        }
      } catch (RuntimeException ex) {
      }
    }
    return result;
  }

  /**
   * Stops at the first record that fails to parse and returns only the records whose address
   * matches.
   */
  public static Vector create(byte[] resume, int address) {
    Vector result = new Vector();
    ByteArrayInputStream bais = new ByteArrayInputStream(resume);
    while (bais.available() > 0) {
      FTCc5MinData ftCc5MinData = createFTCc5MinData(bais);
      if (ftCc5MinData == null) {
        return result;
      }
      if (address == ftCc5MinData.getAddress()) {
        result.addElement(ftCc5MinData);
      }
    }
    return result;
  }

  /**
   * Consumes one marker byte plus 30 data bytes per record, so the stream stays aligned on record
   * boundaries.
   */
  private static FTCc5MinData createFTCc5MinData(ByteArrayInputStream bais) {
    try {
      if (bais.read() != 0) {
        return null;
      }
      byte[] data = new byte[STORAGE_STYLE_LEN - 1];
      if (bais.read(data, 0, data.length) != data.length) {
        return null;
      }

      int iYMD = changeInt(data[0], data[1], data[2], data[3]);
      int iAddress = changeInt(data[4]);
      int iYear = changeInt(data[5], data[6]);
      byte M = data[7];
      byte d = data[8];
      byte h = data[9];
      byte m = data[10];
      int iModel = changeInt(data[11]);
      int iMainSub = changeInt(data[12]);
      Integer iGroup = changeGroup(data[13]);
      // The alarm flag uses the same change helper that getStorageStyle uses to write it, so the
      // two stay symmetric.
      boolean iAlarm = changeAlarm(data[14]);
      int iAlarmLevel = changeInt(data[15]);
      int iDemandLevel = changeInt(data[16]);
      int iDemandStatus = changeInt(data[17]);
      int iDemandControl = changeInt(data[18]);
      int iDriveDetails = changeInt(data[19]);
      int iScheStatusControl = changeInt(data[20]);
      int iScheStatusDefrost = changeInt(data[21]);
      // Temperatures are read in stored order, inside, option sensor, outdoor, set, which differs
      // from the order of the constructor's field list.
      Integer iInsideTemp = changeTemp(data[22], data[23]);
      Integer iOptionSensor = changeTemp(data[24], data[25]);
      Integer iOutdoorTemp = changeTemp(data[26], data[27]);
      Integer iSetTemp = changeTemp(data[28], data[29]);

      return new FTCc5MinData(new BaseDateTime(iYMD, iYear, M, d, h, m), iAddress, iModel, iMainSub, iGroup, iAlarm, iAlarmLevel,
          iDemandLevel, iDemandStatus, iDemandControl, iDriveDetails, iScheStatusControl, iScheStatusDefrost, iInsideTemp,
          iOptionSensor, iOutdoorTemp, iSetTemp);
    } catch (RuntimeException ex) {
      return null;
    }
  }

  /**
   * Mirrors createFTCc5MinData byte for byte, with each data[i] of the parser matching
   * storage[i+1] here.
   */
  public byte[] getStorageStyle() {
    BaseDateTime dateTime = this.getDateTime();
    byte[] iYMD = changeByte4Array(dateTime.getCount());
    byte[] iYear = changeByte2Array(dateTime.getYear());
    byte iGroup = changeGroup(this.getGroup());
    byte iAlarm = changeAlarm(Alarm);
    byte[] insideTemp = changeTemp(this.getInsideTemp());
    byte[] optionSensor = changeTemp(OptionSensor);
    byte[] outdoorTemp = changeTemp(OutdoorTemp);
    byte[] setTemp = changeTemp(this.getSetTemp());
    byte[] storage = new byte[STORAGE_STYLE_LEN];
    storage[0] = (byte) 0;
    storage[1] = iYMD[0];
    storage[2] = iYMD[1];
    storage[3] = iYMD[2];
    storage[4] = iYMD[3];
    storage[5] = (byte) this.getAddress();
    storage[6] = iYear[0];
    storage[7] = iYear[1];
    storage[8] = (byte) dateTime.getMonth();
    storage[9] = (byte) dateTime.getDay();
    storage[10] = (byte) dateTime.getHour();
    storage[11] = (byte) dateTime.getMinute();
    storage[12] = (byte) this.getModel();
    storage[13] = (byte) this.getMainSub();
    storage[14] = iGroup;
    storage[15] = iAlarm;
    // Each status value gets one byte, so only its low 8 bits are stored.
    storage[16] = (byte) AlarmLevel;
    storage[17] = (byte) DemandLevel;
    storage[18] = (byte) DemandStatus;
    storage[19] = (byte) DemandControl;
    storage[20] = (byte) DriveDetails;
    storage[21] = (byte) ScheStatusControl;
    storage[22] = (byte) ScheStatusDefrost;
    storage[23] = insideTemp[0];
    storage[24] = insideTemp[1];
    storage[25] = optionSensor[0];
    storage[26] = optionSensor[1];
    storage[27] = outdoorTemp[0];
    storage[28] = outdoorTemp[1];
    storage[29] = setTemp[0];
    storage[30] = setTemp[1];
    return storage;
  }

  /**
   * Only getters exist for the extra fields, so a sample does not change after it is constructed.
   */
  public boolean getAlarm() {
    return Alarm;
  }

  public int getAlarmLevel() {
    return AlarmLevel;
  }

  public int getDemandLevel() {
    return DemandLevel;
  }

  public int getDemandStatus() {
    return DemandStatus;
  }

  public int getDemandControl() {
    return DemandControl;
  }

  public int getDriveDetails() {
    return DriveDetails;
  }

  public int getScheStatusControl() {
    return ScheStatusControl;
  }

  public int getScheStatusDefrost() {
    return ScheStatusDefrost;
  }

  public Integer getOptionSensor() {
    return OptionSensor;
  }

  public Integer getOutdoorTemp() {
    return OutdoorTemp;
  }
}
