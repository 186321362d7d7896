package belvinor.openduet.database.cht;

import java.util.Hashtable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

class CHTRecordUtil {

  private CHTRecordUtil() {
  }

  /**
   * Uses the full int range, so only null, error or invalid flags can give a non-numeric result.
   */
  private static String changeIntegerString(CHTData chtData) {
    return changeIntegerString(chtData,
			       Integer.MIN_VALUE,
			       Integer.MAX_VALUE);
  }

  /**
   * The connection error is checked before the invalid flag, so data flagged as both yields an
   * empty string, not "--". The bounds are inclusive: with changeDegital's 0..1, a raw 2 gives
   * "--".
   */
  private static String changeIntegerString(CHTData chtData,
					    int min,
					    int max) {
    if (chtData == null) {
      return "--";
    } else if (chtData.isConnectionError()) {
      return "";
    } else if (chtData.isInvalidValue()) {
      return "--";
    } else {
      int data = chtData.getData();
      if (min <= data && data <= max) {
	return Integer.toString(data);
      } else {
	return "--";
      }
    }
  }

  private static String changeDecimalString(CHTData chtData,
					    int numPoint) {
    return changeDecimalString(chtData, numPoint,
			       Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  /**
   * min and max bound the raw scaled integer, not the printed number: with numPoint 1 and range
   * -700..1000, raw 1000 prints "100.0" and 1001 prints "--".
   */
  private static String changeDecimalString(CHTData chtData,
					    int numPoint,
					    int min,
					    int max) {
    if (chtData == null) {
      return "--";
    } else if (chtData.isConnectionError()) {
      return "";
    } else if (chtData.isInvalidValue()) {
      return "--";
    } else {
      int data = chtData.getData();
      if (min <= data && data <= max) {
	return toStringFixedPoint(data, numPoint, '.');
      } else {
	return "--";
      }
    }
  }

  /**
   * The long variant has no range check, so any valid value is rendered.
   */
  private static String changeDecimalString(CHTDataLong chtData,
					    int numPoint) {
    if (chtData == null) {
      return "--";
    } else if (chtData.isConnectionError()) {
      return "";
    } else if (chtData.isInvalidValue()) {
      return "--";
    } else {
      return toStringFixedPoint(chtData.getData(), numPoint, '.');
    }
  }

  /**
   * Builds the digits least significant first and reverses them at the end. Example: data -1234
   * with numPoint 2 appends 4, 3, the point, 2, 1, then the sign, giving "-12.34". The do-while
   * always emits at least one integer digit, so 5 with numPoint 1 gives "0.5".
   */
  private static String toStringFixedPoint(long data,
				    int numPoint,
				    char point) {
    boolean isNegative = false;
    StringBuffer digitsBuf = new StringBuffer();

    if (data < 0) {
      isNegative = true;
      data = -data;
    }

    for (int i = 0; i < numPoint; i++) {
      digitsBuf.append((char)('0' + data % 10));
      data = data / 10;
    }

    digitsBuf.append(point);

    do {
      digitsBuf.append((char)('0' + data % 10));
      data = data / 10;
    } while (data > 0);

    if (isNegative) {
      digitsBuf.append('-');
    }
    return digitsBuf.reverse().toString();
  }

  public static String changeDegital(CHTData data) {
    return changeIntegerString(data, 0, 1);
  }

  /**
   * Only raw 144 and 148 are accepted, mapped to "0" and "1"; any other valid value gives "--".
   */
  public static String changeMode(CHTData data) {
    if (data == null) {
      return "--";
    } else if (data.isConnectionError()) {
      return "";
    } else if (data.isInvalidValue()) {
      return "--";
    } else {
      int value = data.getData();
      if (144 == value) {
	return "0";
      } else if (148 == value) {
	return "1";
      } else {
	return "--";
      }	
    }
  }

  public static String changeSetTemp(CHTData data) {
    return changeDecimalString(data, 1);
  }

  /**
   * A sensor error is checked here, before the shared fallbacks, and shows as "--".
   */
  public static String changeWaterTemp(CHTData data) {
    if (data == null) {
      return "--";
    } else if (data.isSensorError()) {
      return "--";
    } else {
      return changeDecimalString(data, 1, -700, 1000);
    }
  }

  public static String changeOutdoorTemp(CHTData data) {
    if (data == null) {
      return "--";
    } else if (data.isSensorError()) {
      return "--";
    } else {
      return changeDecimalString(data, 1, -500, 800);
    }
  }

  public static String changeFrequency(CHTData data) {
    return changeIntegerString(data);
  }

  public static String changePercentageRate(CHTData data) {
    return changeIntegerString(data, 0, 100);
  }

  public static String changeSysUnitCount(CHTData data) {
    return changeIntegerString(data, 0, 24);
  }

  public static String changePress(CHTData data) {
    if (data == null) {
      return "--";
    } else if (data.isSensorError()) {
      return "--";
    } else {
      return changeDecimalString(data, 2);
    }
  }

  public static String changeEnergyData(CHTData data) {
    return changeDecimalString(data, 2);
  }

  public static String changeCop(CHTData data) {
    return changeDecimalString(data, 2);
  }

  public static String changeCop(CHTDataLong data) {
    return changeDecimalString(data, 2);
  }

  public static String changeFlowRate(CHTData data) {
    return changeDecimalString(data, 1);
  }

  public static String changeTime(CHTData data) {
    return changeIntegerString(data, 0, 999999);
  }

  public static String changeCount(CHTData data) {
    return changeIntegerString(data, 0, 999999);
  }

  /**
   * The result always has items.length fields in items order, so an item missing from data keeps
   * its column as an empty field. With three items and only the first present as "x", the result
   * is "x,,".
   */
  public static String changeDataCSV(String[] items, Hashtable data) {
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < items.length; i++) {
      String itemName = items[i];
      if (i != 0) {
	buf.append(',');
      }
      String valueStr = (String) data.get(itemName);
      if (valueStr == null) {
	valueStr = "";
      }
      buf.append(valueStr);
    }

    return buf.toString();
  }

  /**
   * Adds one Attr per item in items order, with an empty string where data has no entry.
   */
  public static void addDataAttrs(AttrRecord attrRec,
				  String[] items,
				  Hashtable data) {
    for (int i = 0; i < items.length; i++) {
      String itemName = items[i];
      String valueStr = (String) data.get(itemName);

      if (valueStr == null) {
	valueStr = "";
      }
      attrRec.addElement(new Attr(itemName, valueStr));
    }

  }

}
