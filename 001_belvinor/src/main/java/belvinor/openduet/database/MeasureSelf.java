/*
 * Validates, stores and reports the settings of four meters, numbered 1 to 4, that are exchanged
 * as name/value attribute records. setRequest first checks every attribute into per-kind arrays.
 * It then passes pulse, unit and meter value to InsMnetManager, keeps offsets and names in fields,
 * and writes those two into the backup files MeasureSelf_MO and MeasureSelf_NAMES. getRequest
 * fills each attribute's value in place from the manager and the fields, and adds the offset to
 * the meter reading with wraparound. resume reloads both files, and the offsets are replayed
 * through setRequest with a null xmlManager so they are not written back. Rejected or unknown
 * attributes add a CRLF-terminated line to record.msgStr, and both request methods return true
 * only when msgStr is empty.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Settings of the self-measured meters 1 to 4: pulse, unit, meter value,
 * meter offset and name.
 */
public class MeasureSelf extends OpenDuet {
  private static final String MEASURE_SELF_NAME = "MeasureSelf";
  private static final String PULSE_1 = "Pulse1";
  private static final String PULSE_2 = "Pulse2";
  private static final String PULSE_3 = "Pulse3";
  private static final String PULSE_4 = "Pulse4";
  /**
   * The MC pulse keys are only read: setRequest has no branch for them, so writing PulseNMC is
   * reported as an unknown attribute.
   */
  private static final String PULSE_1_MC = "Pulse1MC";
  private static final String PULSE_2_MC = "Pulse2MC";
  private static final String PULSE_3_MC = "Pulse3MC";
  private static final String PULSE_4_MC = "Pulse4MC";
  private static final String UNIT_1 = "Unit1";
  private static final String UNIT_2 = "Unit2";
  private static final String UNIT_3 = "Unit3";
  private static final String UNIT_4 = "Unit4";
  private static final String METER_VALUE_1 = "MeterValue1";
  private static final String METER_VALUE_2 = "MeterValue2";
  private static final String METER_VALUE_3 = "MeterValue3";
  private static final String METER_VALUE_4 = "MeterValue4";
  private static final String METER_OFFSET_1 = "MeterOffset1";
  private static final String METER_OFFSET_2 = "MeterOffset2";
  private static final String METER_OFFSET_3 = "MeterOffset3";
  private static final String METER_OFFSET_4 = "MeterOffset4";
  private static final String NAME1 = "Name1";
  private static final String NAME2 = "Name2";
  private static final String NAME3 = "Name3";
  private static final String NAME4 = "Name4";

  /**
   * Meter numbers are also array indexes; every per-meter array has length 5 and leaves slot 0
   * unused.
   */
  private static final int METER_NO_1 = 1;
  private static final int METER_NO_2 = 2;
  private static final int METER_NO_3 = 3;
  private static final int METER_NO_4 = 4;

  /**
   * Bounds of the loops that merge the provided slots of a request into Names and MeterOffset.
   */
  private static final int METER_NO_MIN = 1;
  private static final int METER_NO_MAX = 4;

  /**
   * Passed as the address in every InsMnetManager call made here.
   */
  private static final int ADDRESS_ZERO = 0;

  /**
   * The only strings checkUnit accepts, matched exactly and case-sensitively.
   */
  private static final String UNIT_KWH = "KWH";
  private static final String UNIT_M3 = "M3";
  private static final String UNIT_MJ = "MJ";
  private static final String UNIT_BAR = "--";
  private static final String UNIT_NOP = "";

  /**
   * Backup file paths are built as SFN_TAG + "_" + suffix, giving MeasureSelf_NAMES and
   * MeasureSelf_MO.
   */
  private static final String SFN_TAG = "MeasureSelf";
  private static final String SFN_NAMES = "NAMES";
  private static final String SFN_MO = "MO";

  private String[] Names; // indexed by meter number 1..4
  private int[] MeterOffset; // hundredths, indexed by meter number 1..4

  /**
   * Sets up empty state but leaves Manager unset, and every file and device call goes through
   * Manager; the public constructor chains here and then sets it.
   */
  private MeasureSelf() {
    super();

    TagName = MEASURE_SELF_NAME;

    Names = initNames();
    // All offsets start at zero, so getRequest returns raw meter values until an offset is set or
    // restored.
    MeterOffset = new int[5];
  }

  public MeasureSelf(XmlDeliverer deliverer) {
    this();
    Manager = deliverer;
  }

  /**
   * Slot 0 stays null; slots 1 to 4 get empty strings, so a name read before any restore returns
   * "" rather than null.
   */
  private static String[] initNames() {
    String[] names = new String[5];
    for (int idx = 1; idx <= 4; idx++) {
      names[idx] = "";
    }
    return names;
  }

  // Accepts 0 to 999999.99 and returns the value in hundredths
  private static Integer checkMeterValue(String str) {
    Integer iValue;

    try {
      // A null or unparsable string makes the Double constructor throw a RuntimeException, which
      // is turned into null below. "NaN" parses but fails the >= 0 test, and "Infinity" fails the
      // upper bound.
      Double dValue = new Double(str);

      if (dValue >= 0) {
        if (dValue <= 999999.99) {
          // Rounds to the nearest hundredth, e.g. "123.456" -> 12345.6 -> 12346; the upper bound
          // 999999.99 becomes 99999999, which fits an int.
          iValue = new Integer((int) Math.round(dValue.doubleValue() * 100));
        } else {
          return null;
        }
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      return null;
    }

    return iValue;
  }

  /**
   * A null value becomes "" so getRequest can answer for a meter the manager has no value for.
   * Otherwise hundredths are divided as a double, e.g. 12346 -> "123.46" and 12300 -> "123.0".
   */
  private static String changeMeterValue(Integer iMeterValue) {
    if (iMeterValue == null) {
      return "";
    }

    return Double.toString(iMeterValue.doubleValue() / 100);
  }

  // Accepts -999999.99 to 999999.99 and returns the value in hundredths
  private static Integer checkMeterOffset(String str) {
    Integer iValue;

    try {
      // Same parsing as checkMeterValue, but negative values are allowed, e.g. "-1.5" -> -150.
      // Math.round rounds halves upward, so "-0.005" gives 0.
      Double dValue = new Double(str);
      if (dValue >= -999999.99) {
        if (dValue <= 999999.99) {
          int std = (int) Math.round(dValue.doubleValue() * 100);
          iValue = new Integer(std);
        } else {
          return null;
        }
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      return null;
    }

    return iValue;
  }

  /**
   * Used both for getRequest replies and for the backup file, so stored offsets come back in a
   * form checkMeterOffset accepts again, e.g. -150 -> "-1.5" and 0 -> "0.0".
   */
  private static String changeMeterOffset(int iMeterOffset) {
    return Double.toString(iMeterOffset / 100.0);
  }

  /**
   * Returns the matching constant itself, and null for a null or unknown string; the empty string
   * is a valid unit.
   */
  private static String checkUnit(String string) {
    if (UNIT_KWH.equals(string)) {
      return UNIT_KWH;
    } else if (UNIT_M3.equals(string)) {
      return UNIT_M3;
    } else if (UNIT_MJ.equals(string)) {
      return UNIT_MJ;
    } else if (UNIT_BAR.equals(string)) {
      return UNIT_BAR;
    } else if (UNIT_NOP.equals(string)) {
      return UNIT_NOP;
    } else {
      return null;
    }
  }

  // Empty means 0; otherwise accepts 0.01 to 100 and returns the value in hundredths
  private static Integer checkPulse(String str) {
    Integer iValue;

    try {
      // The empty string is handled before the range check because 0 would fail the 0.01 lower
      // bound; a null str throws here and is caught, giving null.
      if (str.equals("")) {
        return new Integer(0);
      }

      Double dValue = new Double(str);

      // 0.01~100 KWH/pls
      if (dValue >= 0.01) {
        if (dValue <= 100) {
          // E.g. "0.5" -> 50 and "0.01" -> 1, while "0.004" was already rejected by the lower
          // bound.
          iValue = new Integer((int) Math.round(dValue.doubleValue() * 100));
        } else {
          return null;
        }
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      return null;
    }

    return iValue;
  }

  /**
   * Names are restored before offsets. Always returns true, whatever the files hold.
   */
  public boolean resume() {
    boolean bResult = true;

    init(true);

    // Names are replaced as a whole, so any in-memory names are dropped for what the file holds.
    Names = resumeNames();

    resumeMeterOffset();

    endRestore();

    return bResult;
  }

  // Reads the names from the backup file; missing or broken data gives empty names
  private String[] resumeNames() {
    String[] names;
    String sPath;

    // Starting from empty names means a missing file or a failed read still gives four empty
    // strings.
    names = initNames();

    try {
      sPath = SFN_TAG + "_" + SFN_NAMES;

      FileReadAccess fileRecord = new FileReadAccess(sPath);
      Manager.InsFileManager.getRequest(fileRecord);

      byte[] data = fileRecord.getData();

      // A null data array leaves the names empty.
      if (data != null) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);

        // Each complete record overwrites all four names, so the last one read wins. A record that
        // cannot be parsed ends the loop and keeps what was read before it.
        while (stream.available() > 0) {
          McNameRecord record = McNameRecord.getMcNameRecord(stream);
          if (record == null) {
            return names;
          }

          names[1] = record.getName1();
          names[2] = record.getName2();
          names[3] = record.getName3();
          names[4] = record.getName4();
        }
      }

    } catch (RuntimeException e) {
      // The stack trace is printed, and the names gathered up to the failure are returned.
      e.printStackTrace();
    }

    return names;
  }

  // Reads the offsets from the backup file and applies them without writing them back
  private void resumeMeterOffset() {
    String sPath;

    // Offsets are reset before reading, so a missing or unreadable file leaves all four at zero.
    MeterOffset = new int[5];

    try {
      sPath = SFN_TAG + "_" + SFN_MO;

      FileReadAccess fileRecord = new FileReadAccess(sPath);
      Manager.InsFileManager.getRequest(fileRecord);

      byte[] data = fileRecord.getData();

      if (data != null) {
        AttrRecord record = FileUtil.changeAttrRecord(data);
        if (record != null) {
          // The null xmlManager makes setRequest skip backupMeterOffset, so restoring does not
          // rewrite the file it reads. The boolean result and any error text are ignored here.
          setRequest(null, record);
        }
      }

    } catch (RuntimeException e) {}

  }

  /**
   * Re-reads the names file and discards in-memory names that were not saved.
   */
  public void updateNames() {
    Names = resumeNames();
  }

  /**
   * Re-reads the offsets file: offsets become zero first, then take the stored values.
   */
  public void updateMeterOffset() {
    resumeMeterOffset();
  }

  // Writes the names to the backup file, or removes the file when there is nothing to store
  private void backupNames(String[] names) {
    try {
      McNameRecord record = new McNameRecord(0, names[1], names[2], names[3], names[4]);

      String sPath = SFN_TAG + "_" + SFN_NAMES;
      byte[] sData = record.getStorageStyle();

      // If the record's storage form is empty, the file is removed rather than written with no
      // bytes.
      if (sData.length == 0) {
        Manager.InsFileManager.setRequest(new FileRemoveAccess(sPath));
      } else {
        Manager.InsFileManager.setRequest(new FileWriteAccess(sPath, sData));
      }
    } catch (RuntimeException e) {}
  }

  /**
   * Writes all four offsets under the same attribute names setRequest accepts, so
   * resumeMeterOffset can replay the file. A failure is swallowed and leaves the file older than
   * MeterOffset.
   */
  private void backupMeterOffset(int[] meterOffset) {
    try {
      AttrRecord record = new AttrRecord();

      record.addElement(new Attr(METER_OFFSET_1, changeMeterOffset(meterOffset[1])));
      record.addElement(new Attr(METER_OFFSET_2, changeMeterOffset(meterOffset[2])));
      record.addElement(new Attr(METER_OFFSET_3, changeMeterOffset(meterOffset[3])));
      record.addElement(new Attr(METER_OFFSET_4, changeMeterOffset(meterOffset[4])));

      String sPath = SFN_TAG + "_" + SFN_MO;

      byte[] data = FileUtil.changeAttrRecord(record);

      Manager.InsFileManager.setRequest(new FileWriteAccess(sPath, data));
    } catch (RuntimeException e) {}
  }

  /**
   * Works in two phases. The loop checks each attribute into lazily created arrays: a null array
   * means no attribute of that kind came, and a null slot means that meter was not named. The
   * later blocks apply only what passed. A rejected value skips only its own attribute, and a
   * duplicate attribute lets the later valid value win.
   */
  public synchronized boolean setRequest(XmlManager xmlManager, AttrRecord record) {
    Integer[] iUnitPulse = null;
    String[] sUnitUnit = null;
    Integer[] iMeterValue = null;
    Integer[] iMeterOffset = null;
    String[] sNames = null;

    for (int idx = 0; idx < record.size(); idx++) {
      Attr attribute = (Attr) record.elementAt(idx);
      String sAttrName = attribute.getAttrName();
      String sAttrVal = attribute.getAttrVal();
      // E.g. Pulse1 = "0.5" stores 50 in iUnitPulse[1]; Pulse1 = "" stores 0.
      if (PULSE_1.equals(sAttrName)) {
        Integer iUnitPulse1 = checkPulse(sAttrVal);
        if (iUnitPulse1 != null) {
          if (iUnitPulse == null) {
            iUnitPulse = new Integer[5];
          }
          iUnitPulse[METER_NO_1] = iUnitPulse1;
        } else {
          // The error text names the attribute with the rejected value in brackets, e.g.
          // Pulse1[abc]; each line is appended with CRLF so errors accumulate over the whole
          // record.
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (PULSE_2.equals(sAttrName)) {
        Integer iUnitPulse2 = checkPulse(sAttrVal);
        if (iUnitPulse2 != null) {
          if (iUnitPulse == null) {
            iUnitPulse = new Integer[5];
          }
          iUnitPulse[METER_NO_2] = iUnitPulse2;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (PULSE_3.equals(sAttrName)) {
        Integer iUnitPulse3 = checkPulse(sAttrVal);
        if (iUnitPulse3 != null) {
          if (iUnitPulse == null) {
            iUnitPulse = new Integer[5];
          }
          iUnitPulse[METER_NO_3] = iUnitPulse3;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (PULSE_4.equals(sAttrName)) {
        Integer iUnitPulse4 = checkPulse(sAttrVal);
        if (iUnitPulse4 != null) {
          if (iUnitPulse == null) {
            iUnitPulse = new Integer[5];
          }
          iUnitPulse[METER_NO_4] = iUnitPulse4;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (UNIT_1.equals(sAttrName)) {
        // Unit errors use "0202", where the other value errors here use "0201".
        String sUnitUnit1 = checkUnit(sAttrVal);
        if (sUnitUnit1 != null) {
          if (sUnitUnit == null) {
            sUnitUnit = new String[5];
          }
          sUnitUnit[METER_NO_1] = sUnitUnit1;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0202");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (UNIT_2.equals(sAttrName)) {
        String sUnitUnit2 = checkUnit(sAttrVal);
        if (sUnitUnit2 != null) {
          if (sUnitUnit == null) {
            sUnitUnit = new String[5];
          }
          sUnitUnit[METER_NO_2] = sUnitUnit2;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0202");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (UNIT_3.equals(sAttrName)) {
        String sUnitUnit3 = checkUnit(sAttrVal);
        if (sUnitUnit3 != null) {
          if (sUnitUnit == null) {
            sUnitUnit = new String[5];
          }
          sUnitUnit[METER_NO_3] = sUnitUnit3;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0202");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (UNIT_4.equals(sAttrName)) {
        String sUnitUnit4 = checkUnit(sAttrVal);
        if (sUnitUnit4 != null) {
          if (sUnitUnit == null) {
            sUnitUnit = new String[5];
          }
          sUnitUnit[METER_NO_4] = sUnitUnit4;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0202");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_VALUE_1.equals(sAttrName)) {
        Integer iMeterValue1 = checkMeterValue(sAttrVal);
        if (iMeterValue1 != null) {
          if (iMeterValue == null) {
            iMeterValue = new Integer[5];
          }
          iMeterValue[METER_NO_1] = iMeterValue1;
          // The clear runs as soon as this meter's value passes the check, before setMeterValue
          // below sends the new values. A duplicate valid MeterValue attribute clears the meter
          // again.
          clearMeterValue(METER_NO_1);
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_VALUE_2.equals(sAttrName)) {
        Integer iMeterValue2 = checkMeterValue(sAttrVal);
        if (iMeterValue2 != null) {
          if (iMeterValue == null) {
            iMeterValue = new Integer[5];
          }
          iMeterValue[METER_NO_2] = iMeterValue2;
          clearMeterValue(METER_NO_2);
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_VALUE_3.equals(sAttrName)) {
        Integer iMeterValue3 = checkMeterValue(sAttrVal);
        if (iMeterValue3 != null) {
          if (iMeterValue == null) {
            iMeterValue = new Integer[5];
          }
          iMeterValue[METER_NO_3] = iMeterValue3;
          clearMeterValue(METER_NO_3);
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_VALUE_4.equals(sAttrName)) {
        Integer iMeterValue4 = checkMeterValue(sAttrVal);
        if (iMeterValue4 != null) {
          if (iMeterValue == null) {
            iMeterValue = new Integer[5];
          }
          iMeterValue[METER_NO_4] = iMeterValue4;
          clearMeterValue(METER_NO_4);
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_OFFSET_1.equals(sAttrName)) {
        Integer iMeterOffset1 = checkMeterOffset(sAttrVal);
        if (iMeterOffset1 != null) {
          if (iMeterOffset == null) {
            iMeterOffset = new Integer[5];
          }
          iMeterOffset[METER_NO_1] = iMeterOffset1;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_OFFSET_2.equals(sAttrName)) {
        Integer iMeterOffset2 = checkMeterOffset(sAttrVal);
        if (iMeterOffset2 != null) {
          if (iMeterOffset == null) {
            iMeterOffset = new Integer[5];
          }
          iMeterOffset[METER_NO_2] = iMeterOffset2;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_OFFSET_3.equals(sAttrName)) {
        Integer iMeterOffset3 = checkMeterOffset(sAttrVal);
        if (iMeterOffset3 != null) {
          if (iMeterOffset == null) {
            iMeterOffset = new Integer[5];
          }
          iMeterOffset[METER_NO_3] = iMeterOffset3;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (METER_OFFSET_4.equals(sAttrName)) {
        Integer iMeterOffset4 = checkMeterOffset(sAttrVal);
        if (iMeterOffset4 != null) {
          if (iMeterOffset == null) {
            iMeterOffset = new Integer[5];
          }
          iMeterOffset[METER_NO_4] = iMeterOffset4;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (NAME1.equals(sAttrName)) {
        // McNameRecord.checkName decides what is accepted; a null result is treated as a rejected
        // value.
        String sName1 = McNameRecord.checkName(sAttrVal);
        if (sName1 != null) {
          if (sNames == null) {
            sNames = new String[5];
          }
          sNames[METER_NO_1] = sName1;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (NAME2.equals(sAttrName)) {
        String sName2 = McNameRecord.checkName(sAttrVal);
        if (sName2 != null) {
          if (sNames == null) {
            sNames = new String[5];
          }
          sNames[METER_NO_2] = sName2;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (NAME3.equals(sAttrName)) {
        String sName3 = McNameRecord.checkName(sAttrVal);
        if (sName3 != null) {
          if (sNames == null) {
            sNames = new String[5];
          }
          sNames[METER_NO_3] = sName3;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else if (NAME4.equals(sAttrName)) {
        String sName4 = McNameRecord.checkName(sAttrVal);
        if (sName4 != null) {
          if (sNames == null) {
            sNames = new String[5];
          }
          sNames[METER_NO_4] = sName4;
        } else {
          String errMsg = OpenDuetError.getErrXmlMsg(sAttrName + "[" + sAttrVal + "]", "0201");
          record.msgStr = record.msgStr.concat(errMsg + "\r\n");
        }
      } else {
        // Any other name, including the read-only PulseNMC keys, is reported with "0101" and the
        // value is not shown.
        String errMsg = OpenDuetError.getErrXmlMsg(sAttrName, "0101");
        record.msgStr = record.msgStr.concat(errMsg + "\r\n");
      }
    }

    // Pulse and unit go in one call even when only one kind was given; the other array is then
    // passed as null.
    if (iUnitPulse != null || sUnitUnit != null) {
      Manager.InsMnetManager.setPulseUnit(ADDRESS_ZERO, iUnitPulse, sUnitUnit);
    }

    if (iMeterValue != null) {
      Manager.InsMnetManager.setMeterValue(ADDRESS_ZERO, iMeterValue);
    }

    // Only the meters named in this request change; the other offsets keep their values.
    if (iMeterOffset != null) {
      for (int idx = METER_NO_MIN; idx <= METER_NO_MAX; idx++) {
        if (iMeterOffset[idx] != null) {
          MeterOffset[idx] = iMeterOffset[idx];
        }
      }

      // A null xmlManager means the values come from the backup file itself
      if (xmlManager != null) {
        backupMeterOffset(MeterOffset);
      }
    }

    // Unlike offsets, names are merged and saved whenever any valid name arrives, with or without
    // an xmlManager.
    if (sNames != null) {
      for (int idx = METER_NO_MIN; idx <= METER_NO_MAX; idx++) {
        if (sNames[idx] != null) {
          Names[idx] = sNames[idx];
        }
      }

      backupNames(Names);
    }

    // Text already in msgStr before this call also makes the result false.
    return record.msgStr.equals("");
  }

  /**
   * Called once for each accepted MeterValue attribute. It asks InsEnergyControl and InsMCpManager
   * to clear their data for meter i at address 0.
   */
  private void clearMeterValue(int i) {
    Manager.InsEnergyControl.clearWhmValue(0, i);
    Manager.InsMCpManager.clearPowBuffer(0, i);
  }

  /**
   * Fills each attribute's value in place. Each device array is fetched at most once per call, on
   * first need, so all four meters in one request come from a single read. An unknown name adds a
   * "0101" line and leaves its value untouched.
   */
  public synchronized boolean getRequest(XmlManager xmlManager, AttrRecord record) {
    Integer[] iMeterValue = null;
    String[] sUnitUnit = null;
    String[] sUnitPulse = null;
    String[] sUnitMC = null;

    for (int idx = 0; idx < record.size(); idx++) {
      Attr attribute = (Attr) record.elementAt(idx);
      String sAttrName = attribute.getAttrName();
      if (METER_VALUE_1.equals(sAttrName)) {
        if (iMeterValue == null) {
          iMeterValue = Manager.InsMnetManager.getMeterValue(ADDRESS_ZERO);
        }
        // The offset is added to the raw reading. E.g. raw 99999950 (999999.50) plus offset 100
        // (1.00) gives 100000050, which wraps to 50 and is reported as "0.5".
        Integer iMeter = calcMeterValue(iMeterValue[METER_NO_1], MeterOffset[METER_NO_1]);
        String sMeter = changeMeterValue(iMeter);
        attribute.setAttrVal(sMeter);
      } else if (METER_VALUE_2.equals(sAttrName)) {
        if (iMeterValue == null) {
          iMeterValue = Manager.InsMnetManager.getMeterValue(ADDRESS_ZERO);
        }
        Integer iMeter = calcMeterValue(iMeterValue[METER_NO_2], MeterOffset[METER_NO_2]);
        String sMeter = changeMeterValue(iMeter);
        attribute.setAttrVal(sMeter);
      } else if (METER_VALUE_3.equals(sAttrName)) {
        if (iMeterValue == null) {
          iMeterValue = Manager.InsMnetManager.getMeterValue(ADDRESS_ZERO);
        }
        Integer iMeter = calcMeterValue(iMeterValue[METER_NO_3], MeterOffset[METER_NO_3]);
        String sMeter = changeMeterValue(iMeter);
        attribute.setAttrVal(sMeter);
      } else if (METER_VALUE_4.equals(sAttrName)) {
        if (iMeterValue == null) {
          iMeterValue = Manager.InsMnetManager.getMeterValue(ADDRESS_ZERO);
        }
        Integer iMeter = calcMeterValue(iMeterValue[METER_NO_4], MeterOffset[METER_NO_4]);
        String sMeter = changeMeterValue(iMeter);
        attribute.setAttrVal(sMeter);
      } else if (METER_OFFSET_1.equals(sAttrName)) {
        // Offsets come from the field, not the device, so they reflect the last set or restore.
        attribute.setAttrVal(changeMeterOffset(MeterOffset[METER_NO_1]));
      } else if (METER_OFFSET_2.equals(sAttrName)) {
        attribute.setAttrVal(changeMeterOffset(MeterOffset[METER_NO_2]));
      } else if (METER_OFFSET_3.equals(sAttrName)) {
        attribute.setAttrVal(changeMeterOffset(MeterOffset[METER_NO_3]));
      } else if (METER_OFFSET_4.equals(sAttrName)) {
        attribute.setAttrVal(changeMeterOffset(MeterOffset[METER_NO_4]));
      } else if (UNIT_1.equals(sAttrName)) {
        if (sUnitUnit == null) {
          sUnitUnit = Manager.InsMnetManager.getUnit(ADDRESS_ZERO);
        }
        // The unit string is passed on exactly as the manager returned it.
        attribute.setAttrVal(sUnitUnit[METER_NO_1]);
      } else if (UNIT_2.equals(sAttrName)) {
        if (sUnitUnit == null) {
          sUnitUnit = Manager.InsMnetManager.getUnit(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitUnit[METER_NO_2]);
      } else if (UNIT_3.equals(sAttrName)) {
        if (sUnitUnit == null) {
          sUnitUnit = Manager.InsMnetManager.getUnit(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitUnit[METER_NO_3]);
      } else if (UNIT_4.equals(sAttrName)) {
        if (sUnitUnit == null) {
          sUnitUnit = Manager.InsMnetManager.getUnit(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitUnit[METER_NO_4]);
      } else if (PULSE_1.equals(sAttrName)) {
        if (sUnitPulse == null) {
          // Pulse values are read from the manager as strings and passed on unchanged.
          sUnitPulse = Manager.InsMnetManager.getPulse(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitPulse[METER_NO_1]);
      } else if (PULSE_2.equals(sAttrName)) {
        if (sUnitPulse == null) {
          sUnitPulse = Manager.InsMnetManager.getPulse(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitPulse[METER_NO_2]);
      } else if (PULSE_3.equals(sAttrName)) {
        if (sUnitPulse == null) {
          sUnitPulse = Manager.InsMnetManager.getPulse(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitPulse[METER_NO_3]);
      } else if (PULSE_4.equals(sAttrName)) {
        if (sUnitPulse == null) {
          sUnitPulse = Manager.InsMnetManager.getPulse(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitPulse[METER_NO_4]);
      } else if (PULSE_1_MC.equals(sAttrName)) {
        if (sUnitMC == null) {
          sUnitMC = Manager.InsMnetManager.getPulseMC(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitMC[METER_NO_1]);
      } else if (PULSE_2_MC.equals(sAttrName)) {
        if (sUnitMC == null) {
          sUnitMC = Manager.InsMnetManager.getPulseMC(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitMC[METER_NO_2]);
      } else if (PULSE_3_MC.equals(sAttrName)) {
        if (sUnitMC == null) {
          sUnitMC = Manager.InsMnetManager.getPulseMC(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitMC[METER_NO_3]);
      } else if (PULSE_4_MC.equals(sAttrName)) {
        if (sUnitMC == null) {
          sUnitMC = Manager.InsMnetManager.getPulseMC(ADDRESS_ZERO);
        }
        attribute.setAttrVal(sUnitMC[METER_NO_4]);
      } else if (NAME1.equals(sAttrName)) {
        // Names come from the field and stay empty strings until set or restored.
        attribute.setAttrVal(Names[METER_NO_1]);
      } else if (NAME2.equals(sAttrName)) {
        attribute.setAttrVal(Names[METER_NO_2]);
      } else if (NAME3.equals(sAttrName)) {
        attribute.setAttrVal(Names[METER_NO_3]);
      } else if (NAME4.equals(sAttrName)) {
        attribute.setAttrVal(Names[METER_NO_4]);
      } else {
        String errMsg = OpenDuetError.getErrXmlMsg(sAttrName, "0101");
        record.msgStr = record.msgStr.concat(errMsg + "\r\n");
      }
    }

    return record.msgStr.equals("");
  }

  /**
   * A null reading stays null and becomes "" in changeMeterValue. A zero offset returns the
   * reading unchanged without the wrap check. E.g. raw 50 plus offset -150 gives -100, which
   * becomes 99999900 and is shown as "999999.0".
   */
  private static Integer calcMeterValue(Integer iMeterValue, int iMeterOffset) {
    int result = 0;
    if (iMeterValue == null) {
      return null;
    } else if (iMeterOffset == 0) {
      return iMeterValue;
    } else {
      result = iMeterValue.intValue() + iMeterOffset;

      // Wrap around within the 8-digit counter range
      if (result > (100 * 1000 * 1000 - 1)) {
        // A single adjustment is enough when the raw reading lies in 0 to 99999999, because
        // offsets are limited to ±99999999 hundredths.
        result -= 100 * 1000 * 1000;
      } else if (result < 0) {
        result += 100 * 1000 * 1000;
      }

      return new Integer(result);
    }
  }
}
