/*
 * Callback receiving a mail send's success flag and its log record.
 */
package belvinor.openduet.database;

public interface MailInterface {
	public void MailInterfaceResult( boolean result, MailLogRecord mailLogRecord );
}
