/*
 * Keeps a name for an address in three forms: in memory, in a fixed 63-byte storage layout and as
 * an attribute record. getStorageStyle writes the name as UTF-8, and getOcNameRecord reads that
 * layout back from a stream. checkName limits names to NAME_MAX characters before they are stored.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class OcNameRecord implements Serializable {

  public static final String OC_NAME_RECORD = "OcNameRecord";

  public static final String ADDRESS = "Address";

  public static final String NAME = "Name";

  private static final int NAME_MAX = 20;

  private int Address;

  private String Name;

  public OcNameRecord(int Address_i, String Name_s) {
    Address = Address_i;
    Name = Name_s;
  }

  /**
   * Expects a zero marker byte, then 62 bytes: the address, the name length and the whole 60-byte
   * name area, of which only the first length bytes are decoded. A different marker, a short read
   * or a length over 60 gives null.
   */
  public static OcNameRecord getOcNameRecord(ByteArrayInputStream bais) {
    try {
      if (bais.read() != 0) return null;
      byte buf[] = new byte[1+1+NAME_MAX*3];
      if (bais.read(buf, 0, buf.length) != buf.length) return null;
      int pos = 0;
      int address = buf[pos] & 0xff;
      pos++;
      int len = buf[pos] & 0xff;
      pos++;
      String name = null;
      try {
        name = new String(buf, pos, len, "UTF8");
      } catch (UnsupportedEncodingException e) {
        name = new String(buf, pos, len);
      }
      OcNameRecord rec = new OcNameRecord(address, name);
      return rec;
    } catch (RuntimeException e) { return null; }
  }

  public byte[] getStorageStyle() {
    byte c[] = null;
    try {
      c = Name.getBytes("UTF8");
    } catch (UnsupportedEncodingException e) {
      c = Name.getBytes();
    }
    // Bytes past 60 are cut off. A name that passes checkName has at most 20 chars and never
    // exceeds 60 UTF-8 bytes, so it is stored whole.
    int len = Math.min(NAME_MAX * 3, c.length);
    // fixed size: marker, address, length, then the name area padded to NAME_MAX*3 bytes
    int total_size = 1+1+1+NAME_MAX*3;
    byte buf[] = new byte[total_size];
    {
      int pos = 0;
      buf[pos] = (byte)0;
      pos++;
      // Only the low eight bits of the address are kept, and the reader restores them as a value
      // from 0 to 255.
      buf[pos] = (byte)Address;
      pos++;
      buf[pos] = (byte)len;
      pos++;
      System.arraycopy(c, 0, buf, pos, len);
    }
    return buf;
  }

  public int getAddress() { return Address; }

  public String getName() { return Name; }

  public AttrRecord getAttrRecord() {
    AttrRecord record = new AttrRecord();
    record.addElement(new Attr(ADDRESS, Integer.toString(Address)));
    record.addElement(new Attr(NAME, Name));
    return record;
  }

  /**
   * Builds the record for an address that has no stored name, with an empty Name value.
   */
  public static AttrRecord getAttrRecord(int Address_i) {
    AttrRecord record = new AttrRecord();
    record.addElement(new Attr(ADDRESS, Integer.toString(Address_i)));
    record.addElement(new Attr(NAME, ""));
    return record;
  }

  /**
   * Counts Java chars, not encoded bytes. A null input throws inside the try and gives null.
   */
  public static String checkName(String in) {
    try {
      if (in.length() > NAME_MAX) return null;
      return in;
    } catch (RuntimeException e) { return null; }
  }

}
