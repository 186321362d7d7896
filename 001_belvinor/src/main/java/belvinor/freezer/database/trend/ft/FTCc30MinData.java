/*
 * Holds one 30-minute Cc trend sample per address, built either from live unit readings or by
 * parsing stored bytes, and serialises it back to bytes. The parser and getStorageStyle use the
 * same 19-byte layout: a zero marker, a 4-byte count, address, 2-byte year, month, day, hour,
 * minute, model, main/sub, group, and two 2-byte temperatures, inside and set.
 */
package belvinor.freezer.database.trend.ft;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import belvinor.freezer.control.FTCcUnitSmpData;
import belvinor.freezer.database.trend.BaseDateTime;

class FTCc30MinData extends FTCcData {
  //	履歴データ保存形式
  protected static final int STORAGE_STYLE_LEN = 19;

  private FTCc30MinData(BaseDateTime count, int address, int model, int cascade, Integer group, Integer insideTemp, Integer setTemp) {
    super(count, address, model, cascade, group, insideTemp, setTemp);
  }

  /**
   * Walks addresses 1 to 50 and skips null slots. A RuntimeException thrown for one address drops
   * only that address, and that includes an index out of bounds. So an array of length 33 yields
   * at most addresses 1 to 32.
   */
  public static Vector create(BaseDateTime count, FTCcUnitSmpData[] cc) {
    Vector result = new Vector();
    for (int address = 1; address <= 50; address++) {
      try {
        FTCcUnitSmpData ccUnit = cc[address];
        if (ccUnit != null) {
          result.addElement(
            new FTCc30MinData(
              count,
              address,
              ccUnit.getModel(),
              ccUnit.getMainSub(),
              ccUnit.getGroup(),
              ccUnit.getInsideTemp(),
              ccUnit.getSetTemp()));
        }
      } catch (RuntimeException ex) {
      }
    }
    return result;
  }

  /**
   * Reads fixed-size records one after another, keeping those for the given address. The first
   * malformed or incomplete record ends the scan, and the records collected before it are
   * returned.
   */
  public static Vector create(byte[] resume, int address) {
    Vector result = new Vector();
    ByteArrayInputStream bais = new ByteArrayInputStream(resume);
    while (bais.available() > 0) {
      FTCc30MinData ftCc30MinData = createFTCc30MinData(bais);
      if (ftCc30MinData == null) {
        return result;
      }
      if (address == ftCc30MinData.getAddress()) {
        result.addElement(ftCc30MinData);
      }
    }
    return result;
  }

  private static FTCc30MinData createFTCc30MinData(ByteArrayInputStream bais) {
    try {
      // The marker must be 0; any other byte, including -1 at the end of the stream, stops
      // parsing.
      if (bais.read() != 0) {
        return null;
      }
      byte[] data = new byte[STORAGE_STYLE_LEN - 1];
      // A short read means a trailing partial record, which is dropped instead of being decoded.
      if (bais.read(data, 0, data.length) != data.length) {
        return null;
      }

      // The indexes here are one lower than in getStorageStyle because the marker byte was already
      // read; for example, the address written at storage[5] is read from data[4].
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
      Integer iInsideTemp = changeTemp(data[14], data[15]);
      Integer iSetTemp = changeTemp(data[16], data[17]);

      return new FTCc30MinData(new BaseDateTime(iYMD, iYear, M, d, h, m), iAddress, iModel, iMainSub, iGroup, iInsideTemp, iSetTemp);
    } catch (RuntimeException ex) {
      return null;
    }
  }

  /**
   * Writes the fields in exactly the order the parser reads them back, with byte 0 as the marker.
   */
  public byte[] getStorageStyle() {
    BaseDateTime dateTime = this.getDateTime();
    byte[] iYMD = changeByte4Array(dateTime.getCount());
    byte[] iYear = changeByte2Array(dateTime.getYear());
    byte iGroup = changeGroup(this.getGroup());
    byte[] insideTemp = changeTemp(this.getInsideTemp());
    byte[] setTemp = changeTemp(this.getSetTemp());
    byte[] storage = new byte[STORAGE_STYLE_LEN];
    storage[0] = (byte) 0;
    storage[1] = iYMD[0];
    storage[2] = iYMD[1];
    storage[3] = iYMD[2];
    storage[4] = iYMD[3];
    // The address is stored in one byte; addresses 1 to 50 fit in it.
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
    storage[15] = insideTemp[0];
    storage[16] = insideTemp[1];
    storage[17] = setTemp[0];
    storage[18] = setTemp[1];
    return storage;
  }
}
