/*
 * Holds one address and model pair, turns it into an attribute record with a caller-supplied
 * OcAddress, and offers a 51 to 100 range check for OcAddress strings.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelUtil;

public class RefSystemRecord {
  public static final String REF_SYSTEM_RECOED = "RefSystemRecord";
  public static final String OC_ADDRESS = "OcAddress";
  private static final String ADDRESS = "Address";
  private static final String MODEL = "Model";
  public static final int OC_ADDRESS_MAX = 100;
  public static final int OC_ADDRESS_MIN = 51;

  private int Address;
  private int Model;

  
  public RefSystemRecord (int Address, int Model)
  {
    this.Address = Address;
    this.Model = Model;
  }
  /**
   * "60" gives 60, while "101" and "50" give null; null or non-numeric text also gives null,
   * through the caught parse exception.
   */
  public static Integer checkOcAddress (String str) {
    try {
      Integer OcAddress = new Integer(str);
      if ( (OcAddress.intValue() < OC_ADDRESS_MIN) ||
           (OcAddress.intValue() > OC_ADDRESS_MAX) ) {
        return null;
      }
      return OcAddress;
    } catch (RuntimeException e) {
      return null;
    }
  }
  /**
   * The OcAddress comes from the caller rather than from a field, and the model number appears as
   * the text MnetModelUtil.changeModel returns for it.
   */
  public AttrRecord getAttrRecord (int OcAddress) {
    String pOcAddress = Integer.toString(OcAddress);
    String pAddress = Integer.toString(Address);
    String pModel = MnetModelUtil.changeModel(Model);

    AttrRecord rc = new AttrRecord();
    rc.addElement(new Attr(OC_ADDRESS,pOcAddress));
    rc.addElement(new Attr(ADDRESS,pAddress));
    rc.addElement(new Attr(MODEL,pModel));
    rc.trimToSize();
    return rc;
  }
}
