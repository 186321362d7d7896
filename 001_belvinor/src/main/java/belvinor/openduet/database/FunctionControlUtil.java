/*
 * Static helpers that validate function-control fields and convert them between text and numbers:
 * the function index range, status names and codes, product IDs stripped of dashes, option bytes
 * as hexadecimal, two-digit year, month and day, and date-only Calendars. The string parsers
 * return null instead of throwing, because they catch RuntimeException, so null or non-numeric
 * input gives null. FunctionRecord uses the int checks and createYMD while decoding stored entries
 * and changeOption when reporting them.
 */
package belvinor.openduet.database;

import java.util.Calendar;

public class FunctionControlUtil implements FunctionControlTb {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private FunctionControlUtil() { }

    // Index

    public static Integer checkFunctionIndex(String indexStr) {
        // Decimal parse followed by the range check: "5" gives 5, "0" and "39" fail the range and
        // give null, and "x" or null throw NumberFormatException, which is caught below.
        try {
            Integer index = new Integer(indexStr);
            if (!checkFunctionIndex(index.intValue())) return null;
            return index;
        }
        catch (RuntimeException e) { return null; }
    }
    
    /**
     * Inclusive range, 1 through 38.
     */
    public static boolean checkFunctionIndex(int index) {
        if (index > FUNCTION_INDEX_MAX) return false;
        if (index < FUNCTION_INDEX_MIN) return false;
        return true;
    }

    // Status 

    public static Integer checkStatus(String statusStr) {
        // Every matching branch overwrites this starting value, and anything unmatched returns
        // null; null input never throws because equals is called on the constant, and "enable" in
        // lower case is rejected.
        int status = STATUS_DISABLE_I;
        if (STATUS_DISABLE.equals(statusStr)) status = STATUS_DISABLE_I;
        else if (STATUS_ENABLE.equals(statusStr)) status = STATUS_ENABLE_I;
        else if (STATUS_TRIAL.equals(statusStr)) status = STATUS_TRIAL_I;
        else return null;
        
        return new Integer(status);
    }

    public static boolean checkStatus(int status) {
        switch (status) {
        case STATUS_DISABLE_I:
        case STATUS_ENABLE_I:
        case STATUS_TRIAL_I:
            return true;
        default:
            return false;
        }
    }
            

    /**
     * An unknown code gives an empty string rather than null, so printed or reported status text
     * is simply blank.
     */
    public static String changeStatus(int status) {
        switch (status) {
        case STATUS_DISABLE_I:
            return STATUS_DISABLE;
        case STATUS_ENABLE_I:
            return STATUS_ENABLE;
        case STATUS_TRIAL_I:
            return STATUS_TRIAL;
        default:
            return "";
        }
    }

    // ProductID

    public static String changeProductID(String productStr) {
        // Drops every '-' and accepts the result only when exactly 8 characters remain:
        // "1234-5678" gives "12345678", "123-45" gives "00000000"; the characters are not checked
        // to be digits, and a null input throws inside the try and also gives "00000000".
        StringBuffer pidBuf = new StringBuffer();
        try {
            for (int i =0; i < productStr.length(); i++) {
                char c = productStr.charAt(i);
                switch (c) {
                case '-':
                    break;
                default:
                    pidBuf.append(c);
                }
            }
            String pid = pidBuf.toString();
            if (pid.length() != 8) return "00000000";
            return pid;
        }
        catch (RuntimeException e) { 
            return "00000000";
        }
    }

    // Option
    public static Integer checkOption(String optionStr) {
        // Parses base 16 with no range check: "1A" gives 26, "100" gives 256 and "-1" gives -1,
        // although storage keeps only the low byte of an option.
        try { return Integer.valueOf(optionStr, 16); }
        catch (RuntimeException e) { return null; }
    }

    public static Integer checkOption2(String optionStr) {
        try { return Integer.valueOf(optionStr, 16); }
        catch (RuntimeException e) { return null; }
    }

    public static String changeOption(int iOption) {
        // Upper-case hex padded to at least two digits: 10 gives "0A" and 255 gives "FF"; larger
        // values give more digits, and negatives give eight digits because toHexString treats the
        // value as unsigned.
        String hexStr = Integer.toHexString(iOption).toUpperCase();
        if (hexStr.length() == 1) hexStr = "0" + hexStr;
        return hexStr;
    }

    public static String changeOption2(int iOption) {
        String hexStr = Integer.toHexString(iOption).toUpperCase();
        if (hexStr.length() == 1) hexStr = "0" + hexStr;
        return hexStr;
    }


    // Date 
     
    public static Integer checkYear(String yearStr) {
        // Accepts 0 through 99; getFunctionRecord reads this two-digit value as an offset from
        // 2000.
        try {
            Integer year = new Integer(yearStr);
            if (!checkYear(year.intValue())) return null;
            return year;
        }
        catch (RuntimeException e) { return null; }
    }
    
    public static boolean checkYear(int year) {
        if (0 > year) return false;
        if (99 < year) return false;
        return true;
    }

    public static Integer checkMonth(String monthStr) {
        try {
            Integer month = new Integer(monthStr);
            if (!checkMonth(month.intValue())) return null;
            return month;
        }
        catch (RuntimeException e) { return null; }
    }
    
    public static boolean checkMonth(int month) {
        if (1 > month) return false;
        if (12 < month) return false;
        return true;
    }

    /**
     * The day is not checked against the month, so February 31 passes here, and the lenient
     * Calendar in createYMD rolls it into early March.
     */
    public static Integer checkDay(String dayStr) {
        try {
            Integer day = new Integer(dayStr);
            if (!checkDay(day.intValue())) return null;
            return day;
        }
        catch (RuntimeException e) { return null; }
    }
    
    public static boolean checkDay(int day) {
        if (1 > day) return false;
        if (31 < day) return false;
        return true;
    }

    /**
     * Keeps only the year, month and date of the source, so the copy has no time of day and shares
     * nothing with the argument; null gives null.
     */
    public static Calendar createYMD(Calendar yot) {
        if (yot == null) return null;
        return createYMD(yot.get(Calendar.YEAR),
                         yot.get(Calendar.MONTH) + 1,
                         yot.get(Calendar.DATE));
    }

    public static Calendar createYMD(int year, int month, int day) {
        // clear() zeroes every field first, so the result is midnight in the default time zone;
        // month - 1 converts the 1-based month to Calendar's zero-based one.
        Calendar yot = Calendar.getInstance();
        yot.clear();
        
        yot.set(year, month - 1, day);
        return yot;
    }
}
