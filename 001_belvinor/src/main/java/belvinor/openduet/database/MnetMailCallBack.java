/*
 * Receives the send outcome of a mail through MnetMailDoc.postProcess.
 */
package belvinor.openduet.database;

public interface MnetMailCallBack {
	public void sendMailResult(boolean result);
}
