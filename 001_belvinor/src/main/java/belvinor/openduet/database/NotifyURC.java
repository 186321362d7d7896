/*
 * Turns brightness and occupancy readings, held as byte arrays, into URC change notifications
 * keyed by Address. isChange and toXml both take the earlier snapshot as their argument and ask
 * URCUtil to compare each array pair. A non-null result from URCUtil means the pair differs, and
 * that result is itself the text to send.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyUtil;

public class NotifyURC implements NotifyBase {

  private int Address;

  private byte Brightness[];

  private byte Occupancy[];

  public NotifyURC(int Address_i, byte Brightness_b[], byte Occupancy_b[]) {
    Address = Address_i;
    Brightness = Brightness_b;
    Occupancy = Occupancy_b;
  }

  public int getAddress() { return Address; }

  public boolean isChange(NotifyBase in) {
    try {
      return isChange((NotifyURC)in, this);
    } catch (RuntimeException e) { return false; }
  }
  /**
   * Checks brightness before occupancy and stops at the first non-null comparison result. Null
   * snapshots, a failed cast or any RuntimeException give false.
   */
  private static boolean isChange(NotifyURC out, NotifyURC in) {
    try {
      if (out == null) return false;
      if (in == null) return false;
    } catch (RuntimeException e) { return false; }
    try {
      {
        byte i[]; byte o[];
        i = out.Brightness;
        o = in.Brightness;
        if (URCUtil.checkBrightness(i, o) != null) return true;
      }
      {
        byte i[]; byte o[];
        i = out.Occupancy;
        o = in.Occupancy;
        if (URCUtil.checkOccupancy(i, o) != null) return true;
      }
      return false;
    } catch (RuntimeException e) { return false; }
  }

  public byte[] toXml(NotifyBase in) {
    try {
      return toXml((NotifyURC)in, this);
    } catch (RuntimeException e) { return null; }
  }
  private static byte[] toXml(NotifyURC out, NotifyURC in) {
    try {
      AttrRecord attr = null;
      {
        byte i[]; byte o[];
        i = out.Brightness;
        o = in.Brightness;
        String value;
        value = URCUtil.checkBrightness(i, o);
        if (value != null) {
          // The address comes from the current snapshot and is added once, as the first attribute,
          // when the first changed field creates the record.
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("Brightness", value));
        }
      }
      {
        byte i[]; byte o[];
        i = out.Occupancy;
        o = in.Occupancy;
        String value;
        value = URCUtil.checkOccupancy(i, o);
        if (value != null) {
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("Occupancy", value));
        }
      }
      // When no field changed, attr is still null, so the method returns null rather than an empty
      // URC document.
      if (attr == null) return null;
      return NotifyUtil.makeXml("URC", attr);
    } catch (RuntimeException e) { return null; }
  }
  private static AttrRecord getAttrRecord(AttrRecord attr, int address) {
    if (attr != null) return attr;
    attr = new AttrRecord();
    attr.addElement(new Attr("Address", Integer.toString(address)));
    return attr;
  }

}
