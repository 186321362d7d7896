/*
 * Turns system-wide status codes into change notifications. Each instance holds one snapshot of
 * three integer codes. isChange compares this current snapshot with an earlier one passed in, and
 * toXml builds a SystemData XML document holding only the codes that differ, each mapped to text
 * by SystemDataUtil. createMnetStatus is separate from these fields: it wraps a fixed NORMAL or
 * INITIAL MnetStatus message in a NotifyObject.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyObject;
import belvinor.openduet.communication.NotifyUtil;

public class NotifySystem implements NotifyBase {

  private static final String SYSTEM_DATA = "SystemData";

  private int MnetStatus;

  private int AllTurnOff;

  private int AllBackupTurnOff;

  public NotifySystem(int MnetStatus_i, int AllTurnOff_i, int AllBackupTurnOff_i) {
    MnetStatus = MnetStatus_i;
    AllTurnOff = AllTurnOff_i;
    AllBackupTurnOff = AllBackupTurnOff_i;
  }

  private static String changeValMnetStatus(int MnetStatus_i) { return SystemDataUtil.changeMnetStatus(MnetStatus_i); }
  private static String changeValAllTurnOff(int AllTurnOff_i) { return SystemDataUtil.changeAllTurnOff(AllTurnOff_i); }
  private static String changeValAllBackupTurnOff(int AllBackupTurnOff_i) { return SystemDataUtil.changeAllBackupTurnOff(AllBackupTurnOff_i); }

  /**
   * The argument is the earlier snapshot and this object is the current one. A null argument gives
   * false, and so does an argument of another NotifyBase type, because the cast fails.
   */
  public boolean isChange(NotifyBase in) {
    try {
      return isChange((NotifySystem)in, this);
    } catch (RuntimeException e) { return false; }
  }
  /**
   * Returns true at the first code that differs by raw value, so a change is reported even where
   * SystemDataUtil would map both values to the same text.
   */
  private static boolean isChange(NotifySystem out, NotifySystem in) {
    try {
      if (out == null) return false;
      if (in == null) return false;
    } catch (RuntimeException e) { return false; }
    try {
      {
        int i; int o;
        i = out.MnetStatus;
        o = in.MnetStatus;
        if (i != o) return true;
      }
      {
        int i; int o;
        i = out.AllTurnOff;
        o = in.AllTurnOff;
        if (i != o) return true;
      }
      {
        int i; int o;
        i = out.AllBackupTurnOff;
        o = in.AllBackupTurnOff;
        if (i != o) return true;
      }
      return false;
    } catch (RuntimeException e) { return false; }
  }

  public byte[] toXml(NotifyBase in) {
    try {
      return toXml((NotifySystem)in, this);
    } catch (RuntimeException e) { return null; }
  }
  /**
   * Each differing field adds one attribute carrying the current value's text, and a field whose
   * text maps to null is left out. With only AllTurnOff changed from 0 to 1, the document holds
   * the single attribute AllTurnOff with the text for 1. Returns null when nothing is added or on
   * any RuntimeException.
   */
  private static byte[] toXml(NotifySystem out, NotifySystem in) {
    try {
      AttrRecord attr = null;
      {
        int i; int o;
        i = out.MnetStatus;
        o = in.MnetStatus;
        if (i != o) {
          String name = "MnetStatus";
          String value = changeValMnetStatus(o);
          if (value != null) {
            attr = getAttrRecord(attr);
            attr.addElement(new Attr(name, value));
          }
        }
      }
      {
        int i; int o;
        i = out.AllTurnOff;
        o = in.AllTurnOff;
        if (i != o) {
          String name = "AllTurnOff";
          String value = changeValAllTurnOff(o);
          if (name != null && value != null) {
            attr = getAttrRecord(attr);
            attr.addElement(new Attr(name, value));
          }
        }
      }
      {
        int i; int o;
        i = out.AllBackupTurnOff;
        o = in.AllBackupTurnOff;
        if (i != o) {
          String name = "AllBackupTurnOff";
          String value = changeValAllBackupTurnOff(o);
          if (name != null && value != null) {
            attr = getAttrRecord(attr);
            attr.addElement(new Attr(name, value));
          }
        }
      }
      if (attr == null) return null;
      return NotifyUtil.makeXml(SYSTEM_DATA, attr);
    } catch (RuntimeException e) { return null; }
  }

  /**
   * Creates the record only when the first field is emitted, so an unchanged snapshot never builds
   * one.
   */
  private static AttrRecord getAttrRecord(AttrRecord attr) {
    if (attr != null) return attr;
    attr = new AttrRecord();
    return attr;
  }

  private static byte[] toMnetStatusXml(boolean MnetStatus) {
    AttrRecord attr = new AttrRecord();
    if (MnetStatus == true) {
      attr.addElement(new Attr("MnetStatus", "NORMAL"));
    } else {
      attr.addElement(new Attr("MnetStatus", "INITIAL"));
    }
    return NotifyUtil.makeXml(SYSTEM_DATA, attr);
  }

  /**
   * The captured flag alone decides the XML, which is built anew on each toXml call.
   */
  public static NotifyObject createMnetStatus(final boolean mnet_status) {
    NotifyObject obj = new NotifyObject() {
      public byte[] toXml() {
        return NotifySystem.toMnetStatusXml(mnet_status);
      }
    };
    return obj;
  }

}
