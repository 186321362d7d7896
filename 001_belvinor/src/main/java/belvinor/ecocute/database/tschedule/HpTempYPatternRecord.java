/*
 * Declares a single constant holding the year pattern record name.
 */
package belvinor.ecocute.database.tschedule;

/**
 HP出湯温度スケジューリング年パターンレコード
 
 */

public interface HpTempYPatternRecord {

	public static final String	HP_TEMP_Y_PATTERN_RECORD = "HpTempYPatternRecord";

}
