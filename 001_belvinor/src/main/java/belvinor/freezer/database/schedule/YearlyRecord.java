/*
 * Holds one yearly entry that assigns a pattern number to a calendar date, and writes it as an
 * XmlObject with Year, Month, Day and Pattern attributes. Each field has a String check that
 * parses and range-tests attribute text, returning null on failure. Each also has an int check
 * that only tests the range, and the String form calls the int form.
 */
package belvinor.freezer.database.schedule;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

class YearlyRecord {
    
    private final static String TAG_NAME = "YearlyRecord";
    
    public final static String YEAR    = "Year";
    
    public final static String MONTH   = "Month";
    
    public final static String DAY     = "Day";
    
    public final static String PATTERN = "Pattern";
    
    /**
     * Years from 1970 through 2038 inclusive are accepted; anything else makes checkYear return
     * false or null.
     */
    private static final int YEAR_MIN  = 1970;
    
    private static final int YEAR_MAX  = 2038;
    
    private static final int MONTH_MIN = 1;
    
    private static final int MONTH_MAX = 12;
    
    private static final int DAY_MIN   = 1;
    
    private static final int DAY_MAX   = 31;
    
    /**
     * The 1 through 5 range equals Y_PATTERN_MIN and Y_PATTERN_MAX in ScheduleTable but is
     * declared separately here, so changing one does not change the other.
     */
    private static final int PATTERN_MIN = 1;
    
    private static final int PATTERN_MAX = 5;
    
    /**
     * Stores values without range checks, and the date is not tested as a whole.
     */
    public YearlyRecord(int Year, int Month, int Day, int Pattern) {
        this.Year    = Year;
        this.Month   = Month;
        this.Day     = Day;
        this.Pattern = Pattern;
    }
    
    public XmlObject toXmlObject() {
        XmlObject o = new XmlObject(TAG_NAME);
        // Values are written as plain decimals, so Month 3 and Day 5 give "3" and "5" with no
        // padding.
        o.addAttribute(new Attribute(YEAR,    Integer.toString(Year)));
        o.addAttribute(new Attribute(MONTH,   Integer.toString(Month)));
        o.addAttribute(new Attribute(DAY,     Integer.toString(Day)));
        o.addAttribute(new Attribute(PATTERN, Integer.toString(Pattern)));
        return o;
    }
    
    /**
     * Returns null both when new Integer throws, as for null or "20x4", and when the parsed year
     * is outside the range.
     */
    public static Integer checkYear(String Year) {
        try {
            Integer i = new Integer(Year);
            if (checkYear(i.intValue()) == false) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkYear(int Year) {
        if ((Year < YEAR_MIN) || (Year > YEAR_MAX)) {
            return false;
        }
        return true;
    }
    
    public static Integer checkMonth(String Month) {
        try {
            Integer i = new Integer(Month);
            if (checkMonth(i.intValue()) == false) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkMonth(int Month) {
        if ((Month < MONTH_MIN) || (Month > MONTH_MAX)) {
            return false;
        }
        return true;
    }
    
    public static Integer checkDay(String Day) {
        try {
            Integer i = new Integer(Day);
            if (checkDay(i.intValue()) == false) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    /**
     * The bound is the same for every month, so Day 31 passes even when paired with Month 2; no
     * check against the month is made here.
     */
    public static boolean checkDay(int Day) {
        if ((Day < DAY_MIN) || (Day > DAY_MAX)) {
            return false;
        }
        return true;
    }
    
    /**
     * "5" gives 5, while "6" or "0" gives null.
     */
    public static Integer checkPattern(String Pattern) {
        try {
            Integer i = new Integer(Pattern);
            if (checkPattern(i.intValue()) == false) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkPattern(int Pattern) {
        if ((Pattern < PATTERN_MIN) || (Pattern > PATTERN_MAX)) {
            return false;
        }
        return true;
    }

    /**
     * Declared after the methods, these fields are set only by the constructor and read through
     * the getters.
     */
    private int Year;
    
    private int Month;
    
    private int Day;
    
    private int Pattern;
    
    public int getYear() {
        return Year;
    }
    
    public int getMonth() {
        return Month;
    }
    
    public int getDay() {
        return Day;
    }
    
    public int getPattern() {
        return Pattern;
    }
}
