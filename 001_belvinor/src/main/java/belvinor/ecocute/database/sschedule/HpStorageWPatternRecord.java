/*
 * Declares the record-name string for the W pattern record kind.
 */
package belvinor.ecocute.database.sschedule;

public interface HpStorageWPatternRecord {

	/** Record name */
	public static final String HP_STORAGE_W_PATTERN_RECORD = "HpStorageWPatternRecord";

}
