/*
 * Supplies one string constant naming the Oc2W pattern record.
 */
package belvinor.openduet.database.ocs;

/**
 * OC-2W用パターンプロファイル
 */
public interface Oc2WPatternRecord {
	public static final String OC_2_W_PATTERN_RECORD = "Oc2WPatternRecord";
}
