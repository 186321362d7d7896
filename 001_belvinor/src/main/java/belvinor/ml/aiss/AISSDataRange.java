/*
 * Describes an integer range with inclusive Min and Max and supplies fixed ranges used to scale
 * model inputs and a time value through Normalize. getRangeX picks three input ranges by mode,
 * with 0 using the cool limits and 1 the heat limits, and normalizeX scales the first three values
 * with them. normalizeT and denormalizeT scale a time against 0..TIME_MAX minutes. Instances never
 * change: extend returns a widened copy and round only clamps a value.
 */
package belvinor.ml.aiss;

import belvinor.ml.util.Normalize;

public class AISSDataRange {
    private static final int COOL_OA_TEMP_MIN = 140;
    private static final int COOL_OA_TEMP_MAX = 570;
    private static final int COOL_INLET_TEMP_MIN = 140;
    private static final int COOL_INLET_TEMP_MAX = 470;
    private static final int COOL_SET_TEMP_MIN = 140;
    private static final int COOL_SET_TEMP_MAX = 350;
    private static final int HEAT_OA_TEMP_MIN = -100;
    private static final int HEAT_OA_TEMP_MAX = 330;
    private static final int HEAT_INLET_TEMP_MIN = 0;
    private static final int HEAT_INLET_TEMP_MAX = 330;
    private static final int HEAT_SET_TEMP_MIN = 120;
    private static final int HEAT_SET_TEMP_MAX = 330;

    /**
     * Each difference range spans the widest gap its two limits allow. For cooling, outdoor minus
     * inlet runs from 140-470 = -330 to 570-140 = 430.
     */
    private static final int COOL_OUT_IN_DIFF_MIN = COOL_OA_TEMP_MIN - COOL_INLET_TEMP_MAX;
    private static final int COOL_OUT_IN_DIFF_MAX = COOL_OA_TEMP_MAX - COOL_INLET_TEMP_MIN;
    private static final int COOL_IN_SET_DIFF_MIN = COOL_INLET_TEMP_MIN - COOL_SET_TEMP_MAX;
    private static final int COOL_IN_SET_DIFF_MAX = COOL_INLET_TEMP_MAX - COOL_SET_TEMP_MIN;
    /**
     * For heating this gives -430..330 for outdoor minus inlet and -330..210 for inlet minus set.
     */
    private static final int HEAT_OUT_IN_DIFF_MIN = HEAT_OA_TEMP_MIN - HEAT_INLET_TEMP_MAX;
    private static final int HEAT_OUT_IN_DIFF_MAX = HEAT_OA_TEMP_MAX - HEAT_INLET_TEMP_MIN;
    private static final int HEAT_IN_SET_DIFF_MIN = HEAT_INLET_TEMP_MIN - HEAT_SET_TEMP_MAX;
    private static final int HEAT_IN_SET_DIFF_MAX = HEAT_INLET_TEMP_MAX - HEAT_SET_TEMP_MIN;

    private static final int DRIVE_IC_COUNT_MIN = 0;
    private static final int DRIVE_IC_COUNT_MAX = 49;

    protected static final int TIME_MAX = 120; // min

    private int Min;
    private int Max;

    public AISSDataRange(int min, int max) {
        this.Min = min;
        this.Max = max;
    }

    /**
     * Only modes 0 and 1 fill the first two slots; any other mode leaves them null and sets only
     * the drive count range.
     */
    public static AISSDataRange[] getRangeX(int mode) {
        AISSDataRange[] ret = new AISSDataRange[3];
        if (0 == mode) {
            ret[0] = new AISSDataRange(COOL_IN_SET_DIFF_MIN, COOL_IN_SET_DIFF_MAX);
            ret[1] = new AISSDataRange(COOL_OUT_IN_DIFF_MIN, COOL_OUT_IN_DIFF_MAX);
        }
        if (1 == mode) {
            ret[0] = new AISSDataRange(HEAT_IN_SET_DIFF_MIN, HEAT_IN_SET_DIFF_MAX);
            ret[1] = new AISSDataRange(HEAT_OUT_IN_DIFF_MIN, HEAT_OUT_IN_DIFF_MAX);
        }
        ret[2] = new AISSDataRange(DRIVE_IC_COUNT_MIN, DRIVE_IC_COUNT_MAX);
        return ret;
    }

    private static AISSDataRange getRangeT() {
        return new AISSDataRange(0, TIME_MAX);
    }

    public static double[] normalizeX(int mode, int[] values) {
        // values needs at least three entries, and any entries beyond the third stay 0.0 in the
        // result.
        double[] ret = new double[values.length];
        AISSDataRange[] ranges = getRangeX(mode);
        for (int i = 0; i < ranges.length; i++) {
            ret[i] = ranges[i].normalize(values[i]);
        }
        return ret;
    }

    public static double normalizeT(int value) {
        return getRangeT().normalize(value);
    }

    public static int denormalizeT(double value) {
        return getRangeT().denormalize(value);
    }

    public int getMin() {
        return Min;
    }

    public int getMax() {
        return Max;
    }

    /**
     * Example: 0..120 extended with 150 gives a new 0..150, while extending it with 60 returns
     * this same object.
     */
    public AISSDataRange extend(int value) {
        if (Min <= value && Max >= value) {
            return this; // no extend
        }
        int min = Math.min(Min, value);
        int max = Math.max(Max, value);
        return new AISSDataRange(min, max);
    }

    /**
     * Clamps to Min..Max; a value equal to a bound returns that bound.
     */
    public int round(int value) {
        if (Min >= value) {
            return Min;
        }
        if (Max <= value) {
            return Max;
        }
        return value;
    }

    private double normalize(int value) {
        return Normalize.normalize(value, Min, Max);
    }

    private int denormalize(double value) {
        return Normalize.denormalize(value, Min, Max);
    }
}
