/*
 * Declares the record-name string for the Y pattern record kind.
 */
package belvinor.ecocute.database.sschedule;

public interface HpStorageYPatternRecord {

	/** Record name */
	public static final String HP_STORAGE_Y_PATTERN_RECORD = "HpStorageYPatternRecord";

}
