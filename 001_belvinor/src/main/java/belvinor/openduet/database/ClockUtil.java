/*
 * Provides range checks for clock fields. Each checkX method parses a string and returns the
 * Integer only when it lies within the inclusive limits below, otherwise null. getMin and getMax
 * build ClockData for the lowest and highest accepted values of every field.
 */
package belvinor.openduet.database;

/**
 * アプリケーション用時刻ユーティリティクラス
 */
class ClockUtil {
    public static ClockData getMin() {
        return new ClockData(YEAR_MIN,
                             MONTH_MIN,
                             DAY_MIN,
                             HOUR_MIN,
                             MINUTE_MIN,
                             SECOND_MIN
                );
    }

    public static ClockData getMax() {
        return new ClockData(YEAR_MAX,
                             MONTH_MAX,
                             DAY_MAX,
                             HOUR_MAX,
                             MINUTE_MAX,
                             SECOND_MAX
                );
    }

    public static Integer checkYear(String Year) {
        return check(Year, YEAR_MIN, YEAR_MAX);
    }

    public static Integer checkMonth(String Month) {
        return check(Month, MONTH_MIN, MONTH_MAX);
    }

    public static Integer checkDay(String Day) {
        return check(Day, DAY_MIN, DAY_MAX);
    }

    public static Integer checkHour(String Hour) {
        return check(Hour, HOUR_MIN, HOUR_MAX);
    }

    public static Integer checkMinute(String Minute) {
        return check(Minute, MINUTE_MIN, MINUTE_MAX);
    }

    public static Integer checkSecond(String Second) {
        return check(Second, SECOND_MIN, SECOND_MAX);
    }

    private static Integer check(String input, int min, int max) {
        try {
            // new Integer parses a decimal string and throws NumberFormatException, a
            // RuntimeException, for null, empty or non-numeric input; the catch turns that into
            // null. For example, "07" gives 7, and "60" checked as seconds gives null.
            Integer InsInteger = new Integer(input);
            if (!(check(InsInteger.intValue(), min, max))) return null;
            return InsInteger;
        }
        catch (RuntimeException RE) {
            ; // 保留
        }
        return null; // 例外発生時（数値でない、null など）
    }

    /**
     * Both bounds are inclusive: with limits 0 and 59, both 0 and 59 pass and 60 fails.
     */
    private static boolean check(int input, int min, int max) {
        if (min <= input && max >= input) return true;
        else return false;
    }

    /**
     * These limits serve both the check methods and getMin/getMax, so changing one changes the
     * accepted input and the extreme ClockData together.
     */
    private static final int YEAR_MIN   = 1970;
    private static final int YEAR_MAX   = 2068;
    private static final int MONTH_MIN  = 1;
    private static final int MONTH_MAX  = 12;
    private static final int DAY_MIN    = 1;
    private static final int DAY_MAX    = 31;
    private static final int HOUR_MIN   = 0;
    private static final int HOUR_MAX   = 23;
    private static final int MINUTE_MIN = 0;
    private static final int MINUTE_MAX = 59;
    private static final int SECOND_MIN = 0;
    private static final int SECOND_MAX = 59;
}
