/*
 * Static helpers that parse week and year pattern numbers and the defrost cycle from text, and
 * format the defrost cycle back. They take their limits by implementing ScheduleTable, and the
 * private constructor stops instances.
 */
package belvinor.freezer.database.schedule;

class ScheduleUtil implements ScheduleTable {
    private ScheduleUtil() {}
    
    /**
     * Takes a tenths value: 150 gives "15.0", while DEFROST_CYCLE_NON or any value outside 0..7999
     * gives an empty string.
     */
    public static String changeDefrostCycle(int defrost_cycle) {
        if (checkDefrostCycle(defrost_cycle) == false) {
            return "";
        }
        return Float.toString(defrost_cycle / 10.0f);
    }
    
    public static Integer checkWPattern(String W_Pattern) {
        try {
            Integer i = new Integer(W_Pattern);
            // Unboxes the Integer for the comparison; null or non-numeric text has already become
            // null through the catch.
            if (i < W_PATTERN_MIN || i > W_PATTERN_MAX) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    public static Integer checkYPattern(String Y_Pattern) {
        try {
            Integer i = new Integer(Y_Pattern);
            if (i < Y_PATTERN_MIN || i > Y_PATTERN_MAX) {
                return null;
            }
            return i;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    public static Integer checkDefrostCycle(String DefrostCycle) {
        if ("".equals(DefrostCycle)) {
            return new Integer(DEFROST_CYCLE_NON);
        }
        try {
            double d = (new Double(DefrostCycle)).doubleValue();
            // The value is scaled by ten and range-tested before rounding, so "1.5" is stored as
            // 15 and "-0.1" gives null.
            d *= 10;
            if ((d >= DEFROST_CYCLE_MIN) && (d <= DEFROST_CYCLE_MAX)) {
                int i = (int)Math.round(d);
                return new Integer(i);
            }
            return null;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    private static boolean checkDefrostCycle(int DefrostCycle) {
        if ((DefrostCycle >= DEFROST_CYCLE_MIN) && (DefrostCycle <= DEFROST_CYCLE_MAX)) {
            return true;
        }
        return false;
    }
}
