/*
 * Maps one pattern entry between int fields and XML attribute text. Control modes travel as int
 * codes inside the program and as fixed words in XML, while setback temperatures travel as ints in
 * tenths and as decimal text. The static check methods turn attribute text into the stored form
 * and return null on bad input. toXmlObject turns a record back into attributes, under a tag name
 * the caller chooses.
 */
package belvinor.freezer.database.schedule;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * PatternレコードのMapping用レコードクラス
 *
 */
class PatternRecord {
    
    public static final String CONTROL_MODE = "ControlMode";
    
    public static final String HOUR         = "Hour";
    
    public static final String MINUTE       = "Minute";
    
    public static final String SETBACK_TEMP = "SetbackTemp";
    
    /**
     * The int codes skip 4, so only six codes are known; changeControlMode and both
     * checkControlMode methods must be kept in step when a mode is added.
     */
    private static final int CONTROL_MODE_NORMAL_I       = 0;
    
    private static final int CONTROL_MODE_SETBACK_I      = 1;
    
    private static final int CONTROL_MODE_FORCEDOFF_I    = 2;
    
    private static final int CONTROL_MODE_DEFROST_I      = 3;
    
    private static final int CONTROL_MODE_FORCEDTHERMOOFF_I = 5;
    
    private static final int CONTROL_MODE_DRIVEON_I      = 6;

    private static final String CONTROL_MODE_NORMAL       = "NORMAL";
    
    private static final String CONTROL_MODE_SETBACK      = "SETBACK";
    
    private static final String CONTROL_MODE_FORCEDOFF    = "FORCEDOFF";
    
    private static final String CONTROL_MODE_DEFROST      = "DEFROST";
    
    private static final String CONTROL_MODE_FORCEDTHERMOOFF = "FORCEDTHERMOOFF";
    
    private static final String CONTROL_MODE_DRIVEON      = "DRIVEON";
    
    private final static int HOUR_MIN = 0;
    
    private final static int HOUR_MAX = 23;
    
    private final static int MINUTE_MIN = 0;
    
    private final static int MINUTE_MAX = 59;
    
    private final static int SETBACK_TEMP_MIN = 0;
    
    private final static int SETBACK_TEMP_MAX = 7999;
    
    /**
     * Stored when the setback text is empty; it lies outside 0..7999, so changeSetbackTemp writes
     * it back as an empty string.
     */
    private final static int SETBACK_TEMP_NON = 32767;

    private int ControlMode;
    
    private int Hour;
    
    private int Minute;
    
    private int SetbackTemp;

    /**
     * No range check is done here; values are stored as given.
     */
    public PatternRecord(int ControlMode, int Hour, int Minute, int SetbackTemp) {
        this.ControlMode = ControlMode;
        this.Hour        = Hour;
        this.Minute      = Minute;
        this.SetbackTemp = SetbackTemp;
    }
    
    /**
     * Unknown control codes and out-of-range temperatures are written as empty attribute values
     * rather than causing a failure.
     */
    public XmlObject toXmlObject(String tagName) {
        XmlObject o = new XmlObject(tagName);
        o.addAttribute(new Attribute(CONTROL_MODE, changeControlMode(ControlMode)));
        o.addAttribute(new Attribute(HOUR,         Integer.toString(Hour)));
        o.addAttribute(new Attribute(MINUTE,       Integer.toString(Minute)));
        o.addAttribute(new Attribute(SETBACK_TEMP, changeSetbackTemp(SetbackTemp)));
        return o;
    }
    
    /**
     * Codes without a case, such as 4 or -1, fall to default and give an empty string.
     */
    private static String changeControlMode(int mode) {
        String s;
        switch (mode) {
        case CONTROL_MODE_NORMAL_I:
            s = CONTROL_MODE_NORMAL;
            break;
        case CONTROL_MODE_SETBACK_I:
            s = CONTROL_MODE_SETBACK;
            break;
        case CONTROL_MODE_FORCEDOFF_I:
            s = CONTROL_MODE_FORCEDOFF;
            break;
        case CONTROL_MODE_DEFROST_I:
            s = CONTROL_MODE_DEFROST;
            break;
        case CONTROL_MODE_FORCEDTHERMOOFF_I:
            s = CONTROL_MODE_FORCEDTHERMOOFF;
            break;
        case CONTROL_MODE_DRIVEON_I:
            s = CONTROL_MODE_DRIVEON;
            break;
        default:
            s = "";
            break;
        }
        return s;
    }
    
    private static String changeSetbackTemp(int temp) {
        if (checkSetbackTemp(temp) == false) {
            return "";
        }
        // Divides the tenths value back to a decimal: 125 becomes 12.5f and the text "12.5", and 0
        // becomes "0.0".
        return Float.toString(temp / 10.0f);
    }
    
    /**
     * Matching is exact and case-sensitive, so "normal" or null returns null; the result is the
     * int code stored in ControlMode.
     */
    public static Integer checkControlMode(String ControlMode) {
        if (CONTROL_MODE_NORMAL.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_NORMAL_I);
        }
        else if (CONTROL_MODE_SETBACK.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_SETBACK_I);
        }
        else if (CONTROL_MODE_FORCEDOFF.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_FORCEDOFF_I);
        }
        else if (CONTROL_MODE_DEFROST.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_DEFROST_I);
        }
        else if (CONTROL_MODE_FORCEDTHERMOOFF.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_FORCEDTHERMOOFF_I);
        }
        else if (CONTROL_MODE_DRIVEON.equals(ControlMode)) {
            return new Integer(CONTROL_MODE_DRIVEON_I);
        }
        return null;
    }
    
    public static boolean checkControlMode(int ControlMode) {
        switch (ControlMode) {
        case CONTROL_MODE_NORMAL_I:
        case CONTROL_MODE_SETBACK_I:
        case CONTROL_MODE_FORCEDOFF_I:
        case CONTROL_MODE_DEFROST_I:
        case CONTROL_MODE_FORCEDTHERMOOFF_I:
        case CONTROL_MODE_DRIVEON_I:
            return true;
        default:
            return false;
        }
    }

    /**
     * Same parse-then-range pattern as BaseRecord: unparseable text or an hour outside 0..23 gives
     * null.
     */
    public static Integer checkHour(String Hour) {
        try {
            Integer i = new Integer(Hour);
            if (checkHour(i.intValue()) == false) {
                return null;
            }
            return i;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkHour(int Hour) {
        if (Hour < HOUR_MIN || Hour > HOUR_MAX) {
            return false;
        }
        return true;
    }

    /**
     * Minutes outside 0..59, such as "60", give null.
     */
    public static Integer checkMinute(String Minute) {
        try {
            Integer i = new Integer(Minute);
            if (checkMinute(i.intValue()) == false) {
                return null;
            }
            return i;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkMinute(int Minute) {
        if (Minute < MINUTE_MIN || Minute > MINUTE_MAX) {
            return false;
        }
        return true;
    }
    
    
    public static Integer checkSetbackTemp(String SetbackTemp) {
        // Empty text is accepted and mapped to SETBACK_TEMP_NON, so an empty XML value survives a
        // round trip.
        if ("".equals(SetbackTemp)) {
            return new Integer(SETBACK_TEMP_NON);
        }
        try {
            double d = new Double(SetbackTemp).doubleValue();
            // The range test runs on the scaled value before rounding. "12.5" gives 125.0 and is
            // stored as 125, and "799.95" gives 7999.5, which exceeds 7999 and returns null. "NaN"
            // fails both comparisons and returns null.
            d *= 10;
            if ((d >= SETBACK_TEMP_MIN) && (d <= SETBACK_TEMP_MAX)) {
                // Math.round settles leftover fractions, so "0.04" scales to about 0.4 and is
                // stored as 0.
                int i = (int)Math.round(d);
                return new Integer(i);
            }
            return null;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    /**
     * Called only by changeSetbackTemp, to decide whether a stored value is written as text or as
     * empty.
     */
    private static boolean checkSetbackTemp(int SetbackTemp) {
        if ((SetbackTemp >= SETBACK_TEMP_MIN) && (SetbackTemp <= SETBACK_TEMP_MAX)) {
            return true;
        }
        return false;
    }
    
    public int getControlMode() {
        return ControlMode;
    }
    
    public int getHour() {
        return Hour;
    }
    
    public int getMinute() {
        return Minute;
    }
    
    public int getSetbackTemp() {
        return SetbackTemp;
    }
}
