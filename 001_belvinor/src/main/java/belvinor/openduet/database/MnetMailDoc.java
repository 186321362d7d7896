/*
 * Mail document that carries a prebuilt message body as bytes, together with the settings and
 * callback for its delivery. Recipients come from settings.getSendAddressTrim, so empty address
 * slots are dropped, and postProcess reports the outcome to the handler if one was given.
 */
package belvinor.openduet.database;

import java.io.IOException;
import java.io.OutputStream;

public class MnetMailDoc extends MailBase {

	private MnetMailSetting Settings;
	private byte[] messageBytes;
	
	private MnetMailCallBack handler;
	
	public MnetMailDoc(
		String subject,
		byte[] messageBytes,
		short priority,
		MnetMailSetting settings,
		MnetMailCallBack handler ) {
			
	    super(
				settings.getSendAddressTrim(),
				subject);

	    this.message = "dummy";
		this.messageBytes = messageBytes;
		this.priority = priority;
		this.Settings = settings;
		this.handler = handler;
	}

	public void getHeaderBytes(OutputStream outs, String message) {

		super.getHeaderBytes(outs, message);

		try {
			// Content-type
			byte[] b10 = ("Content-Type: text/plain; charset=" + charset + "\r\n").getBytes();
			outs.write(b10, 0, b10.length);
			outs.write("\r\n".getBytes(), 0, 2);
		} catch (IOException e) {
		}
	}

	public byte[] getMessageBytes() {
		return messageBytes;
	}

	public MnetMailSetting getSettings() {
		return Settings;
	}

	public void postProcess(boolean result) {
		if (handler != null) {
			handler.sendMailResult(result);
		}
	}
}
