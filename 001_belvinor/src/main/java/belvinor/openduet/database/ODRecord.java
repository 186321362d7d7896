/*
 * Holds an address and its save-status text and turns them into an attribute record with the short
 * keys A and SS. The address is written in decimal, so address 12 gives A "12", and the status
 * string is passed through as stored.
 */
package belvinor.openduet.database;

import java.io.Serializable;

public class ODRecord implements Serializable {

  public static final String O_D_RECORD = "ODRecord";

  private static final String A = "A";

  private static final String S_S = "SS";

  private int Address;

  private String SaveStatus;

  public ODRecord(int Address_i, String SaveStatus_s) {
    Address = Address_i;
    SaveStatus = SaveStatus_s;
  }

  public int getAddress() { return Address; }

  public String getSaveStatus() { return SaveStatus; }

  public AttrRecord getAttrRecord() {
    AttrRecord record = new AttrRecord();
    record.addElement(new Attr(A, Integer.toString(Address)));
    record.addElement(new Attr(S_S, SaveStatus));
    return record;
  }

}
