/*
 * Supplies one string constant naming the Oc1T pattern record.
 */
package belvinor.openduet.database.ocs;

public interface Oc1TPatternRecord {
	public static final String OC_1_T_PATTERN_RECORD = "Oc1TPatternRecord";
}
