/*
 * Holds the shared limits for week and year pattern numbers and for the defrost cycle, which is
 * kept in tenths, with 32767 returned for empty text.
 */
package belvinor.freezer.database.schedule;

/**
 * Scheduleテーブルの共通情報定義クラス
 *
 */
interface ScheduleTable {
    
    public final static int W_PATTERN_MIN = 1;

    public final static int W_PATTERN_MAX = 7;

    public final static int Y_PATTERN_MIN = 1;

    public final static int Y_PATTERN_MAX = 5;
    
    public final static int DEFROST_CYCLE_MIN = 0;
    
    public final static int DEFROST_CYCLE_MAX = 7999;
    
    public final static int DEFROST_CYCLE_NON = 32767;

}
