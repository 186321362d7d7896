/*
 * Supplies one string constant naming the Oc1W pattern record.
 */
package belvinor.openduet.database.ocs;

/**
 * OC-1W用パターンプロファイル
 */
public interface Oc1WPatternRecord {
	public static final String OC_1_W_PATTERN_RECORD = "Oc1WPatternRecord";
}
