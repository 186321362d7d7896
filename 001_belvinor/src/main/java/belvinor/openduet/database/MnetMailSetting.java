/*
 * Supplies the SMTP server, port, local address and recipients for one mail.
 */
package belvinor.openduet.database;

public interface MnetMailSetting {
	
	public String getSmtpServer();
	
	public int getPortNo();
	
	public String getLocalAddress();

	public String[] getSendAddressTrim();
}
