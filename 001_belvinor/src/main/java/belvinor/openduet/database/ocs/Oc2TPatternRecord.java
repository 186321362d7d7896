/*
 * Supplies one string constant naming the Oc2T pattern record.
 */
package belvinor.openduet.database.ocs;

/**
 * OC-2T用パターンプロファイル
 */
public interface Oc2TPatternRecord {
	public static final String OC_2_T_PATTERN_RECORD = "Oc2TPatternRecord";
}
