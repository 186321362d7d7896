/*
 * Declares a single constant holding the T pattern record name.
 */
package belvinor.ecocute.database.tschedule;

/**
 HP出湯温度スケジューリングTパターンレコード
 
 */

public interface HpTempTPatternRecord {

	public static final String	HP_TEMP_T_PATTERN_RECORD = "HpTempTPatternRecord";

}
