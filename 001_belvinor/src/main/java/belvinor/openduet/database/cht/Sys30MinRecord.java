/*
 * Wraps a CHT30MinSysData and turns it into an AttrRecord holding Hour, Minute and the formatted
 * data items. changeData renders every reading to a string through CHTRecordUtil. getDataItems
 * picks the ordered item list for the record's data version. addDataAttrs then emits either one
 * comma-joined Data attribute plus a DataVersion attribute, or one attribute per item. The item
 * list, not the Hashtable, fixes the output order.
 */
package belvinor.openduet.database.cht;

import java.util.Hashtable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

class Sys30MinRecord {

  public final static String SYS_30MIN_RECORD = "Sys30MinRecord";

  private final static String HOUR = "Hour";
  private final static String MINUTE = "Minute";

  private final static String DATA = "Data";
  private final static String DATA_VERSION = "DataVersion";

  private final static String MIERUKA_SW = "MierukaSW";
  private final static String DRIVE = "Drive";
  private final static String MODE = "Mode";
  private final static String SNOW_FAN_MODE = "SnowFanMode";
  private final static String SET_TEMP_COOL = "SetTempCool";
  private final static String SET_TEMP_HEAT = "SetTempHeat";
  private final static String UNIT_DRIVING = "UnitDriving";
  private final static String UNIT_NUMBER = "UnitNumber";
  private final static String DEMAND_STATUS = "DemandStatus";
  private final static String SERIOUS_FAILURE = "SeriousFailure";
  private final static String ERROR_SIGN = "ErrorSign";
  private final static String HEAD_INLET_TEMP = "HeadInletTemp";
  private final static String HEAD_OUTLET_TEMP = "HeadOutletTemp";
  private final static String SYSTEM_PERFORMANCE = "SystemPerformance";
  private final static String SYSTEM_POWER = "SystemPower";
  private final static String SYSTEM_COP = "SystemCOP";
  private final static String SYSTEM_FLOW_RATE = "SystemFlowRate";

  private CHT30MinSysData Data;

  public Sys30MinRecord(CHT30MinSysData data) {
    this.Data = data;
  }

  /**
   * dataCSV selects the layout: true packs all items into Data plus DataVersion, false adds each
   * item as its own attribute after Hour and Minute.
   */
  public AttrRecord getAttrRecord(boolean dataCSV) {
    return getAttrRecord(this.Data, dataCSV);
  }

  private static AttrRecord getAttrRecord(CHT30MinSysData data,
					  boolean dataCSV) {
    AttrRecord attrRec = new AttrRecord();

    attrRec.addElement(new Attr(HOUR, Integer.toString(data.getHour())));
    attrRec.addElement(new Attr(MINUTE, Integer.toString(data.getMinute())));
    addDataAttrs(attrRec, data, dataCSV);

    attrRec.trimToSize();
    return attrRec;
  }

  private static void addDataAttrs(AttrRecord attrRec,
				   CHT30MinSysData data,
				   boolean dataCSV) {
    // The same version chooses the item list and, in CSV mode, is written out as DataVersion.
    int dataVersion = data.getDataVersion();
    String[] dataItems = getDataItems(dataVersion);
    Hashtable dataStrMap = changeData(data);

    if (dataCSV) {
      String dataStr = CHTRecordUtil.
	changeDataCSV(dataItems, dataStrMap);
      attrRec.addElement(new Attr(DATA, dataStr));
      attrRec.addElement(new Attr(DATA_VERSION,
				  Integer.toString(dataVersion)));
    } else {
      CHTRecordUtil.addDataAttrs(attrRec, dataItems, dataStrMap);
    }
  }

  private static String[] getDataItems(int dataVersion) {
    String[] dataItems = null;
    // Every version, known or not, falls through to the version 0 list, so an unknown version
    // still yields all seventeen items.
    switch (dataVersion) {
    case 0:
    default:
      dataItems = getDataItems0();
      break;
    }
    return dataItems;
  }

  private static String[] getDataItems0() {
    // This order sets the CSV column order, and it differs from the insertion order in changeData:
    // ErrorSign comes after SystemCOP here. Adding an item needs both an entry here and a put in
    // changeData, or its column stays empty.
    String[] dataItems = new String[] {
      MIERUKA_SW,
      DRIVE,
      MODE,
      SNOW_FAN_MODE,
      SET_TEMP_COOL,
      SET_TEMP_HEAT,
      HEAD_INLET_TEMP,
      HEAD_OUTLET_TEMP,
      UNIT_DRIVING,
      UNIT_NUMBER,
      DEMAND_STATUS,
      SYSTEM_PERFORMANCE,
      SYSTEM_POWER,
      SYSTEM_COP,
      ERROR_SIGN,
      SERIOUS_FAILURE,
      SYSTEM_FLOW_RATE
    };
    return dataItems;
  }

  /**
   * Each CHTRecordUtil call returns a non-null string, which Hashtable.put requires. A null data
   * gives an empty table, so every item later becomes an empty string.
   */
  private static Hashtable changeData(CHT30MinSysData data) {
    Hashtable hash = new Hashtable();

    if (data == null) {
      return hash;
    }

    hash.put(MIERUKA_SW, CHTRecordUtil.changeDegital(data.getMierukaSW()));

    hash.put(DRIVE, CHTRecordUtil.changeDegital(data.getDrive()));

    hash.put(MODE, CHTRecordUtil.changeMode(data.getMode()));

    hash.put(SNOW_FAN_MODE, CHTRecordUtil.changeDegital(data.getSnowFanMode()));

    hash.put(SET_TEMP_COOL, 
	     CHTRecordUtil.changeSetTemp(data.getCoolingSetTemp()));
    hash.put(SET_TEMP_HEAT, 
	     CHTRecordUtil.changeSetTemp(data.getHeatingSetTemp()));

    // changeSysUnitCount limits unit counts to 0..24, so larger values show "--".
    hash.put(UNIT_DRIVING,
	     CHTRecordUtil.changeSysUnitCount(data.getDrivingUnitCount()));
    hash.put(UNIT_NUMBER,
	     CHTRecordUtil.changeSysUnitCount(data.getUnitCount()));

    hash.put(DEMAND_STATUS,
	     CHTRecordUtil.changePercentageRate(data.getDemandState()));

    hash.put(SERIOUS_FAILURE,
	     CHTRecordUtil.changeDegital(data.getCriticalAlarm()));

    hash.put(ERROR_SIGN,
	     CHTRecordUtil.changeDegital(data.getAlarm()));

    // Water temperatures are accepted only within raw -700..1000 and are printed with one decimal
    // place.
    hash.put(HEAD_INLET_TEMP,
	     CHTRecordUtil.changeWaterTemp(data.getInletTemp()));
    hash.put(HEAD_OUTLET_TEMP,
	     CHTRecordUtil.changeWaterTemp(data.getOutletTemp()));

    // Capacity and energy print with two decimal places: raw 1234 becomes "12.34".
    hash.put(SYSTEM_PERFORMANCE,
	     CHTRecordUtil.changeEnergyData(data.getCapacity()));
    hash.put(SYSTEM_POWER,
	     CHTRecordUtil.changeEnergyData(data.getElectricEnergy()));
    hash.put(SYSTEM_COP,
	     CHTRecordUtil.changeCop(data.getCop()));

    hash.put(SYSTEM_FLOW_RATE,
	     CHTRecordUtil.changeFlowRate(data.getFlowRate()));

    return hash;
  }

}
