/*
 * Holds an address and three on/off settings as integer codes. It renders them as an attribute
 * record in which each code becomes ENABLE or DISABLE text.
 */
package belvinor.openduet.database;

import java.io.Serializable;

public class OcRecord implements Serializable {

  public static final String OC_RECORD = "OcRecord";

  public static final String ADDRESS = "Address";

  private static final String POWER_TREND = "PowerTrend";

  private static final String COP_TREND = "COPTrend";
  private static final String GAS_CHECK = "GasCheck";

  private static final String DISABLE = "DISABLE";
  private static final String ENABLE  = "ENABLE";

  public static final int DISABLE_I = 0;
  public static final int ENABLE_I  = 1;

  private int Address;

  private int PowerTrend;

  private int COPTrend;
  private int GasCheck;

  public OcRecord(int Address_i, int PowerTrend_i, int COPTrend_i, int GasCheck_i) {
    Address = Address_i;
    PowerTrend = PowerTrend_i;
    COPTrend = COPTrend_i;
    GasCheck = GasCheck_i;
  }

  public int getAddress() { return Address; }

  public int getPowerTrend_i() { return PowerTrend; }

  public int getCOPTrend_i() { return COPTrend; }
  public int getGasCheck_i()  { return GasCheck; }

  /**
   * Only ENABLE_I, that is 1, maps to ENABLE. 0 and every other value, such as 2 or -1, map to
   * DISABLE.
   */
  private static String change(int in) {
    if (in == ENABLE_I) {
      return ENABLE;
    } else {
      return DISABLE;
    }
  }

  /**
   * Attributes are added in a fixed order: Address, PowerTrend, COPTrend, GasCheck. The address is
   * decimal text and each setting is its mapped word.
   */
  public AttrRecord getAttrRecord() {
    AttrRecord record = new AttrRecord();
    record.addElement(new Attr(ADDRESS, Integer.toString(Address)));
    record.addElement(new Attr(POWER_TREND, change(PowerTrend)));
    record.addElement(new Attr(COP_TREND, change(COPTrend)));
    record.addElement(new Attr(GAS_CHECK, change(GasCheck)));
    return record;
  }

}
