/*
 * Handles read and write requests for one air-conditioning unit's ThermoOffFan settings, addressed
 * by an Address attribute that must be a unit number from 1 to 50. Both request methods first pull
 * Address out of the attribute record and stop at once if it is missing or invalid. They then
 * handle each remaining attribute in order, reading from or writing to Manager.InsMnetManager.
 * Each error is appended as a line to the record's msgStr, and the methods return true only when
 * msgStr is empty at the end. Both methods are synchronized on the instance.
 */
package belvinor.openduet.database;

import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;

/**                                                       
 * <pre>
 * 滞留時間送風モードテーブル操作クラス。
 * </pre>
 */
public class ThermoOffFan extends OpenDuet {

    /** 滞留時間送風モードテーブルタグ名 */
    private static final String THERMO_OFF_FAN_NAME = "ThermoOffFan";

    /** 空調機番号属性名 */
    private static final String ADDRESS = "Address";

    /** 送風モード属性名 */
    private static final String THERMO_OFF_FAN_SW = "ThermoOffFanSW";
    
    /** 内部温度冷房属性名 */
    private static final String THERMO_OFF_FAN_COOL_MODE = "ThermoOffFanCoolMode";

    /** 内部温度暖房属性名 */
    private static final String THERMO_OFF_FAN_HEAT_MODE = "ThermoOffFanHeatMode";

    /** 空調機番号最大値 */
    private static final int ADDRESS_MAX = 50;

    /** 空調機番号最小値 */
    private static final int ADDRESS_MIN = 1;

    /** 送風モード属性値：ENABLE */
    public static final String THERMO_OFF_FAN_SW_ENABLE = "ENABLE";

    /** 送風モード属性値：DISABLE */
    public static final String THERMO_OFF_FAN_SW_DISABLE = "DISABLE";

    /** 内部温度冷房属性値：設定値 */
    public static final String THERMO_OFF_FAN_COOL_MODE_SETVALUE = "SETVALUE";

    /** 内部温度冷房属性値：OFF */
    public static final String THERMO_OFF_FAN_COOL_MODE_OFF = "OFF";

    /** 内部温度暖房属性値：EXLOW */
    public static final String THERMO_OFF_FAN_HEAT_MODE_EXLOW = "EXLOW";

    /** 内部温度暖房属性値：LOW */
    public static final String THERMO_OFF_FAN_HEAT_MODE_LOW = "LOW";

    /** 内部温度暖房属性値：設定値 */
    public static final String THERMO_OFF_FAN_HEAT_MODE_SETVALUE = "SETVALUE";

    /** 内部温度暖房属性値：OFF */
    public static final String THERMO_OFF_FAN_HEAT_MODE_OFF = "OFF";

    /**
     * コンストラクタ。
     */
    private ThermoOffFan() {
        // The public constructor chains here first, so TagName is set before Manager is assigned.
        TagName = THERMO_OFF_FAN_NAME;
    }

    /**
     * コンストラクタ。
     *
     * @param   deliverer       XmlDeliverer
     */
    public ThermoOffFan(XmlDeliverer deliverer) {
        this();
        // Both request methods do all reads and writes through this deliverer's InsMnetManager.
        this.Manager = deliverer;
    }

    /**
     * 空調機番号をチェックします。
     *
     * @param   strAddress              空調機番号
     * @return  Integer                 空調機番号用Integer(範囲外・不正時はnull)
     */
    private static Integer checkAddress(String strAddress) {
        Integer no = null;
        try {
            no = new Integer(strAddress);
            // The bounds are inclusive, so "1" and "50" pass, while "0" or "51" return null just
            // like unparsable text.
            if (no.intValue() < ADDRESS_MIN || no.intValue() > ADDRESS_MAX) {
                no = null;
            }
        } catch (RuntimeException e) {
            no = null;
        }
        return no;
    }

    /**
     * 内部温度冷房属性値をチェックします。
     *
     * @param   val             OFF/SETVALUE
     * @return  boolean         OFF/SETVALUEの時はtrue
     */
    private static boolean checkThermoOffFanCoolMode(String val) {
        // Calling equals on the constant makes a null value return false instead of throwing.
        if (THERMO_OFF_FAN_COOL_MODE_OFF.equals(val)) {
            return true;
        }
        if (THERMO_OFF_FAN_COOL_MODE_SETVALUE.equals(val)) {
            return true;
        }

        return false;
    }

    /**
     * 内部温度暖房属性値をチェックします。
     *
     * @param   val             EXLOW/LOW/SETVALUE/OFF
     * @return  boolean         EXLOW/LOW/SETVALUE/OFFの時はtrue
     */
    private static boolean checkThermoOffFanHeatMode(String val) {
        if (THERMO_OFF_FAN_HEAT_MODE_EXLOW.equals(val)) {
            return true;
        }
        if (THERMO_OFF_FAN_HEAT_MODE_LOW.equals(val)) {
            return true;
        }
        if (THERMO_OFF_FAN_HEAT_MODE_SETVALUE.equals(val)) {
            return true;
        }
        if (THERMO_OFF_FAN_HEAT_MODE_OFF.equals(val)) {
            return true;
        }

        return false;
    }
    
    /**
     * DB参照(GET処理)
     *
     * @param   getAttr                 タグのAttr情報
     * @param   manager                 XMLManager
     *
     * @return  boolean                 true   : SUCCESS
     *                                  false  : FAIL
     */
    public synchronized boolean getRequest(XmlManager manager,
                                           AttrRecord getAttr) {
        // Attr[]用Vectorを作成
        Vector ary = new Vector();
        Attr attr;
        String attrName;
        String strAddress = null;
        String strVal;
        Integer address;
        String[] fan = null;

        // Address is split from the other attributes, which keep their order in ary; if Address
        // appears more than once, the last value wins.
        for (int i = 0; i < getAttr.size(); i++) {
            attr = (Attr) getAttr.elementAt(i);
            attrName = attr.getAttrName();
            strVal = attr.getAttrVal();
            if (ADDRESS.equals(attrName)) {
                strAddress = strVal;
            } else {
                ary.addElement(attr);
            }
        }

        // With no Address, error 0102 is recorded and the call returns before any other attribute
        // is read or reported.
        if (strAddress == null) {
            getAttr.msgStr = getAttr.msgStr.concat(
                    OpenDuetError.getErrXmlMsg(ADDRESS, "0102")
                                  + "\r\n");
            return false;
        }

        // フォーマットチェック
        address = checkAddress(strAddress);
        // An out-of-range or unparsable address is echoed in brackets with error 0201, and the
        // call returns without filling any attribute.
        if (address == null) {
            getAttr.msgStr = getAttr.msgStr.concat(
                OpenDuetError.getErrXmlMsg(ADDRESS + "[" + strAddress + "]", 
                                                      "0201")
                           + "\r\n");
            return false;
        }

        for (int i = 0; i < ary.size(); i++) {
            attr = (Attr) ary.elementAt(i);
            attrName = attr.getAttrName();
            if (THERMO_OFF_FAN_SW.equals(attrName)) {
                // The switch value is fetched separately for each ThermoOffFanSW attribute, with
                // no caching.
                attr.setAttrVal(Manager.InsMnetManager.getThermoOffFanSW(
                                                            address));
            } else if (THERMO_OFF_FAN_COOL_MODE.equals(attrName)) {
                // Both modes come from one array, where index 0 is cooling and index 1 is heating.
                // It is fetched lazily once, so asking for both modes costs a single call.
                if (fan == null) {
                    fan = Manager.InsMnetManager.getThermoOffFan(
                                                         address);
                }
                attr.setAttrVal(fan[0]);
            } else if (THERMO_OFF_FAN_HEAT_MODE.equals(attrName)) {
                if (fan == null) {
                    fan = Manager.InsMnetManager.getThermoOffFan(
                                                        address);
                }
                attr.setAttrVal(fan[1]);
            } else {
                // An unknown attribute is recorded as error 0101, but the loop goes on, so the
                // known attributes are still filled.
                getAttr.msgStr = getAttr.msgStr.concat(
                    OpenDuetError.getErrXmlMsg(attrName,
                                               "0101")
                               + "\r\n");
            }
        }

        // The whole msgStr is tested, so any text already in the record before this call also
        // makes the result false.
        return getAttr.msgStr.equals("");
    }

    /**
     * DB設定(SET処理)
     *
     * @param   setAttr                 タグのAttr情報
     * @param   manager                 XMLManager
     *
     * @return  boolean                 true   : SUCCESS
     *                                  false  : FAIL
     */
    public synchronized boolean setRequest(XmlManager manager,
                                           AttrRecord setAttr) {
        // Attr[]用Vectorを作成
        Vector ary = new Vector();
        Attr attr;
        String attrName;
        String strAddress = null;
        String strVal;
        Integer address;
        String cool = null;
        String heat = null;

        for (int i = 0; i < setAttr.size(); i++) {
            attr = (Attr) setAttr.elementAt(i);
            attrName = attr.getAttrName();
            strVal = attr.getAttrVal();
            // As in getRequest, the last Address wins and all other attributes are kept in ary for
            // the second pass.
            if (ADDRESS.equals(attrName)) {
                strAddress = strVal;
            } else {
                ary.addElement(attr);
            }
        }

        // A missing Address fails with 0102 before any value is checked or written.
        if (strAddress == null) {
            setAttr.msgStr = setAttr.msgStr.concat(
                    OpenDuetError.getErrXmlMsg(ADDRESS,
                                               "0102")
                                  + "\r\n");
            return false;
        }

        // フォーマットチェック
        address = checkAddress(strAddress);
        // A bad address stops the call with 0201, so nothing is sent to InsMnetManager.
        if (address == null) {
            setAttr.msgStr = setAttr.msgStr.concat(
                OpenDuetError.getErrXmlMsg(ADDRESS + "[" + strAddress + "]", 
                                                      "0201")
                + "\r\n");
            return false;
        }

        for (int i = 0; i < ary.size(); i++) {
            attr = (Attr) ary.elementAt(i);
            attrName = attr.getAttrName();
            strVal = attr.getAttrVal();
            // A valid value is kept for the final write, and a later repeat of the same attribute
            // overwrites it. An invalid value gets error 0202 and leaves the earlier value in
            // place.
            if (THERMO_OFF_FAN_COOL_MODE.equals(attrName)) {
                if (checkThermoOffFanCoolMode(strVal)) {
                    cool = strVal;
                } else {
                    setAttr.msgStr = setAttr.msgStr.concat(
                      OpenDuetError.getErrXmlMsg(attrName + "[" + strVal + "]", 
                                                            "0202")
                      + "\r\n");
                }
            } else if (THERMO_OFF_FAN_HEAT_MODE.equals(attrName)) {
                // Heating accepts four values (EXLOW, LOW, SETVALUE, OFF), while cooling accepts
                // only OFF and SETVALUE.
                if (checkThermoOffFanHeatMode(strVal)) {
                    heat = strVal;
                } else {
                    setAttr.msgStr = setAttr.msgStr.concat(
                      OpenDuetError.getErrXmlMsg(attrName + "[" + strVal + "]", 
                                                            "0202")
                      + "\r\n");
                }
            } else {
                // Every other name, ThermoOffFanSW included, is rejected here with 0101, so the
                // switch can be read through this class but not set.
                setAttr.msgStr = setAttr.msgStr.concat(
                        OpenDuetError.getErrXmlMsg(attrName,
                                                   "0101")
                        + "\r\n");
            }
        }

        // 冷房・暖房のどちらかが指定されていれば滞留時間送風モード設定
        if (heat != null || cool != null) {
            // The write happens whenever at least one mode is valid, even if other attributes
            // failed, and the mode not given is passed as null. For example, cool "OFF" with heat
            // "HIGH" records 0202 for heat, still calls setThermoOffFan(address, "OFF", null), and
            // then returns false.
            Manager.InsMnetManager.setThermoOffFan(address,
                                                   cool, heat);
        }

        // A false result can therefore come after a partial write has already been sent.
        return setAttr.msgStr.equals("");
    }
}
