/*
 * Checked exception carrying a caller-chosen code string, returned by getCode.
 */
package belvinor.openduet.database;

public class XmlException extends Exception {

  private String Code;

  public XmlException( String c ) {
    Code = c;
  }

  public String getCode() {
    return Code;
  }

}
