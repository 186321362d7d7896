/*
 * Declares only the string constant TAG_NAME, with no methods.
 */
package belvinor.freezer.database.scheduledu;

interface DuSchePTRecord {
	public static final String TAG_NAME = "DuSchePTRecord";
}
