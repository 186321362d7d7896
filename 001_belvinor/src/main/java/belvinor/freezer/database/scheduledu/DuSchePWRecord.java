/*
 * Declares only the string constant TAG_NAME, with no methods.
 */
package belvinor.freezer.database.scheduledu;

interface DuSchePWRecord {
	public static final String TAG_NAME = "DuSchePWRecord";
}
