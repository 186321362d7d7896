/*
 * Holds an ENABLE/DISABLE flag for each of 25 named properties, stored as 0 or 1 at the position
 * the name has in PROPERTY_NAME. The flags start from fixed defaults, are loaded from the
 * "Avai_SET" file by resume or updateSET, and are changed or read through XML attribute records.
 * Every set request rewrites the whole flag array to that file as one byte per property in table
 * order. The order of PROPERTY_NAME and the _I constants therefore defines both the name lookup
 * and the file layout. Errors for unknown names or values are appended to the record's msgStr, and
 * the boolean result reports whether it stayed empty.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteAccess;


public class AvailableSet
    extends OpenDuet
{
    private static final String AVAILABLE_SET_NAME = "AvailableSet";

    private static final String DATE_TIME = "DateTime";
    private static final String BASIC_SYSTEM = "BasicSystem";
    private static final String GROUP_NAMES = "GroupNames";
    private static final String GROUP_STRUCTURE = "GroupStructure";
    private static final String INTERLOCKED_LOSSNAY = "InterlockedLOSSNAY";
    private static final String BLOCK_NAMES = "BlockNames";
    private static final String BLOCK_STRUCTURE = "BlockStructure";
    private static final String E_MAIL = "EMail";
    private static final String PEAK_CUT_METHOD = "PeakCutMethod";
    private static final String PEAK_CUT_SYSTEM = "PeakCutSystem";
    private static final String SET_TEMP_RANGE = "SetTempRange";
    private static final String NIGHT_MODE = "NightMode";
    private static final String AUTO_CHANGEOVER = "AutoChangeover";
    private static final String MEASUREMENT = "Measurement";
    private static final String SETBACK = "Setback";
    private static final String OUT_TEMP = "OutTemp";
    private static final String INTERLOCK_CONTROL = "InterlockControl";
    private static final String ENERGY_MANAGEMENT = "EnergyManagement";

    private static final String AHC_SETTINGS = "AHCSettings";
    private static final String VENT24H = "Vent24h";
    private static final String NIGHT_PURGE = "NightPurge";
    private static final String ET_SHIFT = "ETShift";
    private static final String THERMO_OFF_FAN = "ThermoOffFan";
    private static final String POWER_SAVE = "PowerSave";
    private static final String SENSIBLE_CONTROL = "SensibleControl";

    /**
     * This order must match the _I constants below and the byte layout of the saved file. A saved
     * file shorter than this table leaves the later entries at their defaults.
     */
    private static final String PROPERTY_NAME[] = {
        DATE_TIME,
        BASIC_SYSTEM,
        GROUP_NAMES,
        GROUP_STRUCTURE,
        INTERLOCKED_LOSSNAY,
        BLOCK_NAMES,
        BLOCK_STRUCTURE,
        E_MAIL,
        PEAK_CUT_METHOD,
        PEAK_CUT_SYSTEM,
        SET_TEMP_RANGE,
        NIGHT_MODE,
        AUTO_CHANGEOVER,
        MEASUREMENT,
        SETBACK,
        OUT_TEMP,
        INTERLOCK_CONTROL,
        ENERGY_MANAGEMENT,
        AHC_SETTINGS,
        VENT24H,
        NIGHT_PURGE,
        ET_SHIFT,
        THERMO_OFF_FAN,
        POWER_SAVE,
        SENSIBLE_CONTROL,
    };
    private static final int DATE_TIME_I = 0;
    private static final int BASIC_SYSTEM_I = 1;
    private static final int GROUP_NAMES_I = 2;
    private static final int GROUP_STRUCTURE_I = 3;
    private static final int INTERLOCKED_LOSSNAY_I = 4;
    private static final int BLOCK_NAMES_I = 5;
    private static final int BLOCK_STRUCTURE_I = 6;
    private static final int E_MAIL_I = 7;
    private static final int PEAK_CUT_METHOD_I = 8;
    private static final int PEAK_CUT_SYSTEM_I = 9;
    private static final int SET_TEMP_RANGE_I = 10;
    private static final int NIGHT_MODE_I = 11;
    private static final int AUTO_CHANGEOVER_I = 12;
    private static final int MEASUREMENT_I = 13;
    private static final int SETBACK_I = 14;
    private static final int OUT_TEMP_I = 15;
    private static final int INTERLOCK_CONTROL_I = 16;
    private static final int ENERGY_MANAGEMENT_I = 17;

    private static final int AHC_SETTINGS_I = 18;
    private static final int VENT24H_I = 19;
    private static final int NIGHT_PURGE_I = 20;
    private static final int ET_SHIFT_I = 21;
    private static final int THERMO_OFF_FAN_I = 22;
    private static final int POWER_SAVE_I = 23;
    private static final int SENSIBLE_CONTROL_I = 24;

    private static final String AVAILABLE_DISABLE = "DISABLE";
    private static final String AVAILABLE_ENABLE = "ENABLE";
    /**
     * The position is the stored code: DISABLE is 0 and ENABLE is 1.
     */
    private static final String AVAILABLE_SELECT[] = {
        AVAILABLE_DISABLE,
        AVAILABLE_ENABLE,
    };
    private static final int AVAILABLE_DISABLE_I = 0;
    private static final int AVAILABLE_ENABLE_I = 1;
    private static final String SFN_TAG = "Avai";
    private static final String SFN_SET = "SET";

    public AvailableSet()
    {
        TagName = AVAILABLE_SET_NAME;

        PropertyValue = getDefault();
    }

    /**
     * Returns a new array on every call, so callers can modify it without affecting later
     * defaults.
     */
    private static int[] getDefault()
    {
        int PropertyValue[] = new int[PROPERTY_NAME.length];

        PropertyValue[DATE_TIME_I] = AVAILABLE_ENABLE_I;
        PropertyValue[BASIC_SYSTEM_I] = AVAILABLE_DISABLE_I;
        PropertyValue[GROUP_NAMES_I] = AVAILABLE_ENABLE_I;
        PropertyValue[GROUP_STRUCTURE_I] = AVAILABLE_DISABLE_I;
        PropertyValue[INTERLOCKED_LOSSNAY_I] = AVAILABLE_DISABLE_I;
        PropertyValue[BLOCK_NAMES_I] = AVAILABLE_ENABLE_I;
        PropertyValue[BLOCK_STRUCTURE_I] = AVAILABLE_DISABLE_I;
        PropertyValue[E_MAIL_I] = AVAILABLE_DISABLE_I;
        PropertyValue[PEAK_CUT_METHOD_I] = AVAILABLE_ENABLE_I;
        PropertyValue[PEAK_CUT_SYSTEM_I] = AVAILABLE_DISABLE_I;
        PropertyValue[SET_TEMP_RANGE_I] = AVAILABLE_ENABLE_I;
        PropertyValue[NIGHT_MODE_I] = AVAILABLE_ENABLE_I;
        PropertyValue[AUTO_CHANGEOVER_I] = AVAILABLE_ENABLE_I;
        PropertyValue[MEASUREMENT_I] = AVAILABLE_ENABLE_I;
        PropertyValue[SETBACK_I] = AVAILABLE_ENABLE_I;
        PropertyValue[OUT_TEMP_I] = AVAILABLE_ENABLE_I;
        PropertyValue[INTERLOCK_CONTROL_I] = AVAILABLE_ENABLE_I;
        PropertyValue[ENERGY_MANAGEMENT_I] = AVAILABLE_ENABLE_I;
        PropertyValue[AHC_SETTINGS_I] = AVAILABLE_ENABLE_I;
        PropertyValue[VENT24H_I] = AVAILABLE_ENABLE_I;
        PropertyValue[NIGHT_PURGE_I] = AVAILABLE_ENABLE_I;
        PropertyValue[ET_SHIFT_I] = AVAILABLE_ENABLE_I;
        PropertyValue[THERMO_OFF_FAN_I] = AVAILABLE_ENABLE_I;
        PropertyValue[POWER_SAVE_I] = AVAILABLE_ENABLE_I;
        PropertyValue[SENSIBLE_CONTROL_I] = AVAILABLE_ENABLE_I;

        return (PropertyValue);
    }

    public AvailableSet(XmlDeliverer manager)
    {
        this();
        Manager = manager;
    }

    /**
     * Maps the exact, case-sensitive text "DISABLE" or "ENABLE" to 0 or 1; anything else,
     * including null, gives null. Setting index to the length ends the loop after the first match.
     */
    private static Integer checkAvailable(String str)
    {
        Integer ret = null;

        try {
            for (int index = 0;  index < AVAILABLE_SELECT.length;  ++index) {
                if (AVAILABLE_SELECT[index].equals(str)) {
                    ret = new Integer(index);
                    index = AVAILABLE_SELECT.length;
                }
            }
        }
        catch (RuntimeException ex) {
            ;
        }

        return (ret);
    }

    /**
     * Always returns true. When the file is missing or unreadable, the current flags (the
     * constructor's defaults at start-up) are kept.
     */
    public boolean resume() 
    {
        boolean ret = true;

        init(true);

        int PropertyValue[] = resumeSET();

        if (PropertyValue != null) {
            this.PropertyValue = PropertyValue;
        }

        endRestore();

        return (ret);
    }

    /**
     * Starts from the defaults and overwrites the first min(25, file length) entries with the
     * file's unsigned bytes. For example, a 20-byte file sets entries 0..19 and leaves 20..24 at
     * their defaults, while any bytes past 25 are ignored. Returns null when the file has no data
     * or the read throws. Byte values are not range-checked here.
     */
    public int[] resumeSET()
    {
        FileReadAccess fileReadAccess;
        byte data[];
        int dst[];

        try {
            fileReadAccess =
                new FileReadAccess(SFN_TAG + "_" + SFN_SET);

            Manager.InsFileManager.getRequest(fileReadAccess);

            data = fileReadAccess.getData();
            if (data == null) {
                return (null);
            }

            dst = getDefault();

            int len = dst.length;
            if (len > data.length) {
                len = data.length;
            }
            for (int index = 0;  index < len;  ++index) {
                dst[index] = (int)(data[index] & 0xff);
            }
        }
        catch (RuntimeException ex) {
            dst = null;
        }

        return (dst);
    }

    /**
     * Unlike resume, this falls back to the defaults when the file cannot be read, discarding the
     * current flags.
     */
    public void updateSET()
    {
        int PropertyValue[] = resumeSET();

        if (PropertyValue == null) {
            PropertyValue = getDefault();
        }

        this.PropertyValue = PropertyValue;
    }

    public synchronized boolean setRequest(XmlManager manager,
                                           AttrRecord record)
    {
        String attrName, attrValue, errStr;
        Integer name, value;

        for (int recordIndex = 0; recordIndex < record.size();  ++recordIndex) {
            attrName = record.getAttrName(recordIndex);
            attrValue = record.getAttrValue(recordIndex);

            try {
                name = null;

                // The search starts at the record's own position and wraps around, so a record
                // that lists properties in table order matches on the first comparison. For
                // example, recordIndex 3 with "DateTime" tries entries 3..24, then 0, and finds 0.
                // Because the names are unique, the result equals a plain linear search.
                for (int index = 0; index < PROPERTY_NAME.length; ++index) {
                    int indexi = recordIndex + index;
                    while (indexi >= PROPERTY_NAME.length) {
                        indexi = indexi - PROPERTY_NAME.length;
                    }
                    if ( PROPERTY_NAME[indexi].equals(attrName)) {
                        name = new Integer(indexi);
                        break;
                    }
                }

                if (name != null) {
                    value = checkAvailable(attrValue);

                    // An invalid value reports 0202 and leaves the flag unchanged.
                    if (value != null) {
                        PropertyValue[name.intValue()] = value.intValue();
                    }
                    else {
                        errStr = OpenDuetError.getErrXmlMsg(attrName +
                                   "[" + attrValue + "]", "0202");
                        record.msgStr = record.msgStr.concat(errStr + "\r\n");
                    }
                }
                else {
                    errStr = OpenDuetError.getErrXmlMsg(attrName,  "0101");
                    record.msgStr = record.msgStr.concat(errStr + "\r\n");
                }
            }
            catch (RuntimeException ex) {
                ;
            }
        }

        // The whole array is written even when errors were reported or no name matched.
        try {
            byte b[] = new byte[PropertyValue.length];

            for (int index = 0;  index < b.length;  ++index) {
                b[index] = (byte)PropertyValue[index];
            }

            Manager.InsFileManager.
                setRequest(new FileWriteAccess(SFN_TAG + "_" + SFN_SET, b));
        }
        catch (RuntimeException ex) {
            ;
        }

        return (record.msgStr.equals(""));
    }

    public synchronized boolean getRequest(XmlManager manager,
                                           AttrRecord record)
    {
        String attrName, errStr;
        Integer name;

        // Each known attribute has its value replaced in place by "ENABLE" or "DISABLE"; unknown
        // names report 0101 and keep their value.
        for (int recordIndex = 0; recordIndex < record.size();  ++recordIndex) {
            attrName = record.getAttrName(recordIndex);
            try {
                name = null;

                for (int index = 0; index < PROPERTY_NAME.length; ++index) {
                    int indexi = recordIndex + index;
                    while (indexi >= PROPERTY_NAME.length) {
                        indexi = indexi - PROPERTY_NAME.length;
                    }
                    if (PROPERTY_NAME[indexi].equals(attrName)) {
                        name = new Integer(indexi);
                        break;
                    }
                }

                if (name != null) {
                    record.setAttrValue(recordIndex,
                                        getValue(name.intValue()));
                }
                else {
                    errStr = OpenDuetError.getErrXmlMsg(attrName,  "0101");
                    record.msgStr = record.msgStr.concat(errStr + "\r\n");
                }
            }
            catch (RuntimeException ex) {
                ;
            }
        }

        return (record.msgStr.equals(""));
    }
    /**
     * Any stored code outside 0..1, such as a byte 2 loaded from the file, is reported as
     * "DISABLE".
     */
    private String getValue(int index)
    {
        String ret;

        ret = AVAILABLE_DISABLE;
        try {
            int integer = PropertyValue[index];
            ret = AVAILABLE_SELECT[integer];
        }
        catch (RuntimeException ex) {
            ;
        }

        return (ret);
    }


    /**
     * Indexed by the _I constants. Values set through requests are 0 or 1, but resumeSET can load
     * any value from 0 to 255.
     */
    private int PropertyValue[];
}
