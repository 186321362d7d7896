package belvinor.openduet.database;
import java.util.Vector;
import belvinor.openduet.database.emrec.IcTrend5YRecord;
import belvinor.openduet.database.emrec.IcTrendDRecord;
import belvinor.openduet.database.emrec.IcTrendMRecord;
import belvinor.openduet.database.emrec.IcTrendYRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;

public class EnergyManagement extends OpenDuet {

  // Private Variables
  private int TargetEnergyCurrentYear;
  private int TargetEnergyCurrentMonth;
  private int TargetEnergyCurrentDay;
  private long[][] TargetEnergyCurrentYearValue;
  private long[][] TargetEnergyCurrentMonthValue;

//-----------
// getIcTrendMList
//-----------
  private void getIcTrendMList(AttrTable tbl) {
    String address  = null;
    String year  = null;
    String month  = null;
    String dataName  = null;

    // Unknown attributes are reported but do not stop the request. Parsing goes on with the next
    // attribute.
    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("Month".equals(name)) { month = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        }
      }
    // A required attribute that is missing ends the request. Only the first missing one is
    // reported.
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (month == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer addrno = null;
    // An empty Address is treated like no filter for the unit number. It still counts as present,
    // so no total is built.
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    Integer monthno = checkMonth(month);
    if (monthno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month["+month+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    String dName  = checkIcDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    // Only the total needs a data name that can be summed, so this stricter check applies only
    // when no Address was sent. Both checks must pass.
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    // The old records are cleared only after every check has passed, so a rejected request leaves
    // the previous result in the table.
    tbl.record.removeAllElements();
    tbl.recordName = "IcTrendMRecord";

    // The TargetEnergyCurrent fields are read only after resumeEne1Day returns. Keep this order so
    // the snapshot matches this request and not an earlier one.
    byte[][] resume = resumeEne1Day(yearno.intValue(), monthno.intValue());
    int ene_year  = TargetEnergyCurrentYear;
    int ene_month = TargetEnergyCurrentMonth;
    int ene_day   = TargetEnergyCurrentDay;
    long[][] ene_value = TargetEnergyCurrentMonthValue;

    // A missing Address attribute asks for one total over all units in the calculation set. An
    // empty Address leaves addrno null and returns one record per unit, 1 to 50, each tagged with
    // its address.
    if (address == null) {
      boolean[] exCalc = existCalcAllAddress();
      // This has 51 slots so the address can be used as the index. Slot 0 and the slots of units
      // outside the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne1Day(ii, resume, dName, yearno.intValue(), monthno.intValue(),
                                                      ene_year, ene_month, ene_day, ene_value);
          }
        }
      // 31 is the number of slots, one per day, enough for the longest month.
      IcTrendMRecord rec1 = createIcTrendMRecord(dName, calcIcTotalValue(trendList, 31));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
      for (int ii=1; ii<=50; ii++) {
        // With no address filter every unit from 1 to 50 is emitted. Otherwise only the requested
        // address is emitted.
        if ((addrno == null) || (addrno.intValue() == ii)) {
          IcTrendMRecord rec1 = createIcTrendMRecord(dName, changeIcEne1Day(ii, resume, dName,
                                                     yearno.intValue(), monthno.intValue(), ene_year,
                                                     ene_month, ene_day, ene_value));
          // Records are tagged with their address only when several units are listed. A single
          // requested unit needs no tag.
          if (addrno == null) {
            tbl.record.addElement(rec1.getAttrRecord(ii));
          } else {
            tbl.record.addElement(rec1.getAttrRecord());
            }
          }
        }
      }
    }

  /**
   * Only the field named by dataName is filled. The others stay null, and an unknown name gives a
   * record with every field null.
   */
  private static IcTrendMRecord createIcTrendMRecord(String dataName, Vector value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;
    String coolSetTemp        = null;
    String heatSetTemp        = null;
    String roomTemp           = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = TrendMRecord.changeData(value);
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = TrendMRecord.changeData(value);
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = TrendMRecord.changeData(value);
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = TrendMRecord.changeData(value);
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = TrendMRecord.changeData(value);
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = TrendMRecord.changeData(value);
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = TrendMRecord.changeData(value);
    } else   if ("COOL_SET_TEMP".equals(dataName)) {
      coolSetTemp = TrendMRecord.changeData(value);
    } else   if ("HEAT_SET_TEMP".equals(dataName)) {
      heatSetTemp = TrendMRecord.changeData(value);
    } else   if ("ROOM_TEMP".equals(dataName)) {
      roomTemp = TrendMRecord.changeData(value);
    }

    return new IcTrendMRecord(electricEnergy, targetEnergy, fanTime,
                              thermoTime, saveValue, coolThermoTime,
                              heatThermoTime, coolSetTemp, heatSetTemp, roomTemp);

  }

//-----------
// getIcTrendYList
//-----------
  private void getIcTrendYList(AttrTable tbl) {
    String address  = null;
    String year  = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
           }
    }
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
     }

    Integer addrno = null;
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }
    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    String dName  = checkIcDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    // The summing check applies only when a total over all units is requested.
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    tbl.record.removeAllElements();
    tbl.recordName = "IcTrendYRecord";

    // The TargetEnergyCurrent fields are read only after resumeEne1Mon returns, so they belong to
    // this request.
    byte[][] resume = resumeEne1Mon(yearno.intValue());
    int ene_year  = TargetEnergyCurrentYear;
    int ene_month = TargetEnergyCurrentMonth;
    long[][] ene_value = TargetEnergyCurrentYearValue;

    if (address == null) {
      boolean[] exCalc = existCalcAllAddress();
      // Indexed by address 1 to 50. Slots of units outside the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne1Mon(ii, resume, dName, yearno.intValue(),
                                                      ene_year, ene_month, ene_value);
          }
        }
      // 12 is the number of slots, one per month of the year.
      IcTrendYRecord rec1 = createIcTrendYRecord(dName, calcIcTotalValue(trendList, 12));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
      for (int ii=1; ii<=50; ii++) {
      if ((addrno == null) || (addrno.intValue() == ii)) {
          IcTrendYRecord rec1 = createIcTrendYRecord(dName,
                                           changeIcEne1Mon(ii, resume, dName,
                                                           yearno.intValue(), ene_year,
                                                           ene_month, ene_value));
          // The address tag is added only when all units are listed.
          if (addrno == null) {
            tbl.record.addElement(rec1.getAttrRecord(ii));
          } else {
            tbl.record.addElement(rec1.getAttrRecord());
            }
          }
        }
      }
    }

  /**
   * This is the same selection as the monthly builder, but the values are formatted for yearly
   * records.
   */
  private static IcTrendYRecord createIcTrendYRecord(String dataName, Vector value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;
    String coolSetTemp        = null;
    String heatSetTemp        = null;
    String roomTemp           = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = TrendYRecord.changeData(value);
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = TrendYRecord.changeData(value);
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = TrendYRecord.changeData(value);
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = TrendYRecord.changeData(value);
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = TrendYRecord.changeData(value);
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = TrendYRecord.changeData(value);
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = TrendYRecord.changeData(value);
    } else   if ("COOL_SET_TEMP".equals(dataName)) {
      coolSetTemp = TrendYRecord.changeData(value);
    } else   if ("HEAT_SET_TEMP".equals(dataName)) {
      heatSetTemp = TrendYRecord.changeData(value);
    } else   if ("ROOM_TEMP".equals(dataName)) {
      roomTemp = TrendYRecord.changeData(value);
    }

    return new IcTrendYRecord(electricEnergy, targetEnergy, fanTime,
                              thermoTime, saveValue, coolThermoTime,
                              heatThermoTime, coolSetTemp, heatSetTemp, roomTemp);

  }

//-----------
// getIcTrend5YList
//-----------
  private void getIcTrend5YList(AttrTable tbl) {
    String address  = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
           }
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer addrno = null;
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }
    // The five-year view has its own set of allowed data names, and it has no temperature fields.
    String dName  = checkIc5YearDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    tbl.record.removeAllElements();
    tbl.recordName = "IcTrend5YRecord";

    byte[] resume = resumeEne1Year();

    if (address == null) {
      // The result has one row per year, at most 5. Column 0 is the year and column 1 is the
      // value.
      String[][] energy = changeIcEne1Year(existCalcAllAddress(), resume, dName);
      for (int ii=0; ii<5; ii++) {
        // Rows without a year are skipped. A year with no value gets an empty string, so the
        // record still carries the year.
        if (energy[ii][0] != null) {
          if (energy[ii][1] == null) energy[ii][1] = "";
          IcTrend5YRecord rec1 = createIcTrend5YRecord(dName, energy[ii][0], energy[ii][1]);
          tbl.record.addElement(rec1.getAttrRecord());
          }
        }
    } else {
      // An empty Address lists every unit, with up to five records each. A numbered Address lists
      // only that unit.
      for (int ii=1; ii<=50; ii++) {
        if ((addrno == null) || (addrno.intValue() == ii)) {
          String[][] energy = changeIcEne1Year(ii, resume, dName);
          for (int iii=0; iii<5; iii++) {
            if (energy[iii][0] != null) {
              if (energy[iii][1] == null) energy[iii][1] = "";
              IcTrend5YRecord rec1 = createIcTrend5YRecord(dName, energy[iii][0], energy[iii][1]);
              if (addrno == null){
                tbl.record.addElement(rec1.getAttrRecord(ii));
              } else {
                tbl.record.addElement(rec1.getAttrRecord());
                }
              }
            }
          }
        }
      }
    }

  /**
   * Temperature names have no field here, so any name other than the seven listed gives a record
   * with only the year filled.
   */
  private static IcTrend5YRecord createIcTrend5YRecord(String dataName, String year, String value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = value;
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = value;
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = value;
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = value;
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = value;
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = value;
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = value;
    }

    return new IcTrend5YRecord(year, electricEnergy, targetEnergy, fanTime,
                               thermoTime, saveValue, coolThermoTime, heatThermoTime);
  }

//-----------
// getGroupTrendDList
//-----------
  private void getGroupTrendDList(AttrTable tbl) {
    String group   = null;
    String year  = null;
    String month = null;
    String day = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Group".equals(name)) { group = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("Month".equals(name)) { month = value; }
      else if ("Day".equals(name)) { day = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        }
      }
    // All five attributes are required. The first missing one ends the request.
    if (group == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (month == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (day == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer groupno = checkGroup(group);
    if (groupno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Group["+group+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer monthno = checkMonth(month);
    if (monthno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month["+month+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer dayno = checkDay(day);
    if (dayno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Day["+day+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    // The daily view validates against its own list of data names, not the monthly or yearly one.
    String dName = checkIcDayDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    tbl.record.removeAllElements();
    tbl.recordName = "GroupTrendDRecord";

    // Data comes in half-hour slots: 48 slots of 30 minutes cover 1440 minutes, one full day.
    byte[][] resume = resumeEne30Min(yearno.intValue(), monthno.intValue(), dayno.intValue());
    // Names that can be summed are totalled over every unit of the group that is in the
    // calculation set. Any other name is read from a single unit chosen for the group.
    if (checkCalcIcDayDataName(dName) != null) {
      boolean[] exCalc = existCalcGroupAddress(groupno.intValue());
      // Indexed by address 1 to 50. Units outside the group or the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne30Min(ii, resume, dName);
          }
        }
      IcTrendDRecord rec1 = createIcTrendDRecord(dName, calcIcTotalValue(trendList, 48));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
        Vector vec = null;
        // When no target unit is found, vec stays null and the record is built from null.
        Integer target = getTargetAddress(groupno.intValue(), dName);
        if (target != null) {
          vec = changeIcEne30Min(target.intValue(), resume, dName);
          }
        IcTrendDRecord rec1 = createIcTrendDRecord(dName, vec);
        tbl.record.addElement(rec1.getAttrRecord());
    }

  }
}
