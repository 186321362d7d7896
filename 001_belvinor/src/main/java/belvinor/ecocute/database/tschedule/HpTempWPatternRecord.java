/*
 * Declares a single constant holding the week pattern record name.
 */
package belvinor.ecocute.database.tschedule;

/**
 HP出湯温度スケジューリング週パターンレコード
 
 */

public interface HpTempWPatternRecord {

	public static final String	HP_TEMP_W_PATTERN_RECORD = "HpTempWPatternRecord";

}
