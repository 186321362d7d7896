/*
 * Turns the state of one Mnet unit into change notifications. Each instance is a snapshot of an
 * error sign, raw current-data bytes, three optional integer settings and two schedule flags.
 * isChange and toXml compare this current snapshot with an earlier one passed in. Most fields are
 * compared through MnetUnitUtil's text mappings, so raw values that map to the same text count as
 * unchanged. toXml emits one Mnet document: the address comes first, then the changed fields in a
 * fixed order. The schedule flags start false and are set only through their setters after
 * construction.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyUtil;
import belvinor.openduet.control.MnetCurrentData;
import belvinor.openduet.control.MnetUnitUtil;

public class NotifyUnit implements NotifyBase {

  private static final String MNET = "Mnet";

  private static final String ADDRESS = "Address";

  private int Address;

  private int ErrorSign;

  /**
   * MnetCurrentData.getIns parses these bytes into save value, thermo, fan and sub-heater status.
   * When the current snapshot holds null here, those four fields are not compared.
   */
  private byte CurrentData[];

  /**
   * A null in the current snapshot skips this comparison, as it does for NightMode and
   * CurrentLevel. Otherwise the earlier snapshot's value is unboxed as well, so a null there
   * throws inside the try and ends the whole call with false or null.
   */
  private Integer MaxSaveValue;

  private Integer NightMode;

  private Integer CurrentLevel;

  private boolean OcSchedule1;
  private boolean OcSchedule2;

  public NotifyUnit(int Address_i, int ErrorSign_i, byte CurrentData_b[], Integer MaxSaveValue_i, Integer NightMode_i, Integer CurrentLevel_i) {
    Address = Address_i;
    ErrorSign = ErrorSign_i;
    CurrentData = CurrentData_b;
    MaxSaveValue = MaxSaveValue_i;
    NightMode = NightMode_i;
    CurrentLevel = CurrentLevel_i;
    OcSchedule1 = false;
    OcSchedule2 = false;
  }

  public void setOcSchedule1(boolean oc) { OcSchedule1 = oc; }
  public void setOcSchedule2(boolean oc) { OcSchedule2 = oc; }

  public int getAddress() { return Address; }

  /**
   * The argument is the earlier snapshot. An argument that is not a NotifyUnit fails the cast and
   * yields false.
   */
  public boolean isChange(NotifyBase in) {
    try {
      return isChange((NotifyUnit)in, this);
    } catch (RuntimeException e) { return false; }
  }
  private static boolean isChange(NotifyUnit out, NotifyUnit in) {
    try {
      if (out == null) return false;
      if (in == null) return false;
    } catch (RuntimeException e) { return false; }
    try {
      {
        int i; int o;
        i = out.ErrorSign;
        o = in.ErrorSign;
        // The raw values are compared first only as a shortcut. Two different sign codes that
        // changeSign maps to the same string still count as unchanged.
        if (i != o) {
          String i_s = MnetUnitUtil.changeSign(i);
          String o_s = MnetUnitUtil.changeSign(o);
          if (! i_s.equals(o_s)) return true;
        }
      }
      if (in.CurrentData != null) {
        MnetCurrentData i = MnetCurrentData.getIns(out.CurrentData);
        MnetCurrentData o = MnetCurrentData.getIns(in.CurrentData);
        {
          int ii; int oo;
          // SaveValue is the one current-data field compared by raw integer rather than by mapped
          // text.
          ii = i.getSaveValue();
          oo = o.getSaveValue();
          if (ii != oo) return true;
        }
        {
          int ii; int oo;
          ii = i.getThermoStatus();
          oo = o.getThermoStatus();
          if (ii != oo) {
            String i_s = MnetUnitUtil.changeCurrentData(ii);
            String o_s = MnetUnitUtil.changeCurrentData(oo);
            if (! i_s.equals(o_s)) return true;
          }
        }
        {
          int ii; int oo;
          ii = i.getFanStatus();
          oo = o.getFanStatus();
          if (ii != oo) {
            String i_s = MnetUnitUtil.changeCurrentData(ii);
            String o_s = MnetUnitUtil.changeCurrentData(oo);
            if (! i_s.equals(o_s)) return true;
          }
        }
        {
          int ii; int oo;
          ii = i.getSubHeaterStatus();
          oo = o.getSubHeaterStatus();
          if (ii != oo) {
            String i_s = MnetUnitUtil.changeCurrentData(ii);
            String o_s = MnetUnitUtil.changeCurrentData(oo);
            if (! i_s.equals(o_s)) return true;
          }
        }
      }
      if (in.MaxSaveValue != null) {
        if (out.MaxSaveValue.intValue() != in.MaxSaveValue.intValue()) return true;
      }
      if (in.NightMode != null) {
        int i; int o;
        i = out.NightMode;
        o = in.NightMode;
        if (i != o) {
          String i_s = MnetUnitUtil.changeNightMode(i);
          String o_s = MnetUnitUtil.changeNightMode(o);
          if (! i_s.equals(o_s)) return true;
        }
      }
      if (in.CurrentLevel != null) {
        int i; int o;
        i = out.CurrentLevel;
        o = in.CurrentLevel;
        if (i != o) {
          String i_s = MnetUnitUtil.changeCurrentLevel(i);
          String o_s = MnetUnitUtil.changeCurrentLevel(o);
          if (! i_s.equals(o_s)) return true;
        }
      }
      // The schedule flags have no mapped form, so they are compared directly.
      if (out.OcSchedule1 != in.OcSchedule1) return true;
      if (out.OcSchedule2 != in.OcSchedule2) return true;
      return false;
    } catch (RuntimeException e) { return false; }
  }

  public byte[] toXml(NotifyBase in) {
    try {
      return toXml((NotifyUnit)in, this);
    } catch (RuntimeException e) { return null; }
  }
  /**
   * Each block follows the same checks as isChange and appends an attribute carrying the current
   * snapshot's value. Returns null when no block fires or on any RuntimeException.
   */
  private static byte[] toXml(NotifyUnit out, NotifyUnit in) {
    try {
      AttrRecord attr = null;
      {
        int i; int o;
        i = out.ErrorSign;
        o = in.ErrorSign;
        String i_s = MnetUnitUtil.changeSign(i);
        String o_s = MnetUnitUtil.changeSign(o);
        if (! i_s.equals(o_s)) {
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("ErrorSign", o_s));
        }
      }
      if (in.CurrentData != null) {
        MnetCurrentData i = MnetCurrentData.getIns(out.CurrentData);
        MnetCurrentData o = MnetCurrentData.getIns(in.CurrentData);
        {
          int ii; int oo;
          ii = i.getSaveValue();
          oo = o.getSaveValue();
          if (ii != oo) {
            // SaveValue is sent as its decimal number, so 35 becomes "35", while the status fields
            // are sent as mapped text.
            String value = Integer.toString(oo);
            attr = getAttrRecord(attr, in.Address);
            attr.addElement(new Attr("SaveValue", value));
          }
        }
        {
          int ii; int oo;
          ii = i.getThermoStatus();
          oo = o.getThermoStatus();
          String ii_s = MnetUnitUtil.changeCurrentData(ii);
          String oo_s = MnetUnitUtil.changeCurrentData(oo);
          if (! ii_s.equals(oo_s)) {
            attr = getAttrRecord(attr, in.Address);
            attr.addElement(new Attr("ThermoStatus", oo_s));
          }
        }
        {
          int ii; int oo;
          ii = i.getFanStatus();
          oo = o.getFanStatus();
          String ii_s = MnetUnitUtil.changeCurrentData(ii);
          String oo_s = MnetUnitUtil.changeCurrentData(oo);
          if (! ii_s.equals(oo_s)) {
            attr = getAttrRecord(attr, in.Address);
            attr.addElement(new Attr("FanStatus", oo_s));
          }
        }
        {
          int ii; int oo;
          ii = i.getSubHeaterStatus();
          oo = o.getSubHeaterStatus();
          String ii_s = MnetUnitUtil.changeCurrentData(ii);
          String oo_s = MnetUnitUtil.changeCurrentData(oo);
          if (! ii_s.equals(oo_s)) {
            attr = getAttrRecord(attr, in.Address);
            attr.addElement(new Attr("SubHeaterStatus", oo_s));
          }
        }
      }
      if (in.MaxSaveValue != null) {
        int i; int o;
        i = out.MaxSaveValue;
        o = in.MaxSaveValue;
        // Unlike NightMode and CurrentLevel, a MaxSaveValue change is detected on the raw number,
        // and only the new value is mapped, through changeMaxSaveValue.
        if (i != o) {
          String o_s = MnetUnitUtil.changeMaxSaveValue(o);
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("MaxSaveValue", o_s));
        }
      }
      if (in.NightMode != null) {
        int i; int o;
        i = out.NightMode;
        o = in.NightMode;
        String o_s = MnetUnitUtil.changeNightMode(o);
        if (! MnetUnitUtil.changeNightMode(i).equals(o_s)) {
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("NightMode", o_s));
        }
      }
      if (in.CurrentLevel != null) {
        int i; int o;
        i = out.CurrentLevel;
        o = in.CurrentLevel;
        String i_s = MnetUnitUtil.changeCurrentLevel(i);
        String o_s = MnetUnitUtil.changeCurrentLevel(o);
        if (! i_s.equals(o_s)) {
          attr = getAttrRecord(attr, in.Address);
          attr.addElement(new Attr("CurrentLevel", o_s));
        }
      }
      if (out.OcSchedule1 != in.OcSchedule1) {
        attr = getAttrRecord(attr, in.Address);
        String s = MnetUnitUtil.changeOcSchedule(in.OcSchedule1);
        attr.addElement(new Attr("OcSchedule1", s));
      }
      if (out.OcSchedule2 != in.OcSchedule2) {
        attr = getAttrRecord(attr, in.Address);
        String s = MnetUnitUtil.changeOcSchedule(in.OcSchedule2);
        attr.addElement(new Attr("OcSchedule2", s));
      }
      if (attr == null) return null;
      return NotifyUtil.makeXml(MNET, attr);
    } catch (RuntimeException e) { return null; }
  }
  /**
   * Creating the record also writes the Address attribute. So the address always comes first, and
   * it appears only when at least one field changed.
   */
  private static AttrRecord getAttrRecord(AttrRecord attr, int address) {
    if (attr != null) return attr;
    attr = new AttrRecord();
    attr.addElement(new Attr(ADDRESS, Integer.toString(address)));
    return attr;
  }

}
