/*
 * Mail manager that queues MnetMailDoc items and sends each over SMTP, choosing between the
 * system-wide SMTP settings and the per-mail settings. sendMailLan picks the server and local
 * address and enables SMTP authentication only with the system settings. On a failed send it calls
 * resetSmtpAddress on the system data.
 */
package belvinor.openduet.database;

import java.util.Hashtable;

import belvinor.openduet.communication.XmlDeliverer;

public class MnetMailManager extends MailManager {

	/**
	 * constructor
	 */
	public MnetMailManager(XmlDeliverer pDeliver) {
		super(pDeliver);
		
		this.setMaxMails(10);
		
		// Mail最大再送信数
		this.setMaxRetries(3);
		
		this.setTimer(7);
		
		this.setProps("MnetMailManager", 10);
	}

	public synchronized void addMail(MailBase doc) {
		
		super.start();
				
		// メールをマネージャに追加します。
		super.addMail(doc);
	}
	
	/**
	 * The doc must be an MnetMailDoc; the cast runs outside the try, so any other MailBase type
	 * throws ClassCastException to the caller instead of returning false.
	 */
	protected boolean sendMailLan(MailBase doc) {
		
		MnetMailDoc mnetMail = (MnetMailDoc) doc;
		MnetMailSetting setting = mnetMail.getSettings();
		
		try {
			long t1 = System.currentTimeMillis();
			System.out.println("MnetMailMng::sendMail Start");
			
			String smtp;
			String local;
			int port;
			boolean systemSetting = true;
			
			
			String smtp1 = Manager.InsSystemData.getSmtpServer();			// SMTPサーバアドレス(LAN側)
			int port1 = Manager.InsSystemData.getPortNo_i();					// ポート番号(LAN側)
			String local1 = Manager.InsSystemData.getLocalAddress();		// ローカルアドレス(LAN側)
			
			String local2 = setting.getLocalAddress();	// ローカルアドレス
			String smtp2 = setting.getSmtpServer();		// SMTPサーバアドレス
			
			// SMTPサーバアドレス設定
			if ((smtp2 == null && local2 == null) || (
					local1 != null && local1.equals(local2) &&
					smtp1 != null && smtp1.equals(smtp2))) {
				
				// The system settings are used when the mail has neither a server nor a local
				// address, or when both equal the system's. The server then comes from
				// getSmtpAddress, not getSmtpServer. A mail with only a server set and a null
				// local address takes the else branch and returns false below.
				smtp = Manager.InsSystemData.getSmtpAddress();
				local = local1;
				
				port = port1;
			} else {
				
				systemSetting = false;
				smtp = smtp2;
				local = local2;
				
				port = setting.getPortNo();
			}
			
			if (smtp == null || local == null) {
				
				return false;
			}
			
			Hashtable props = new Hashtable();
			boolean auth = false;
			// Authentication is turned on only with the system settings; a mail's own server
			// always gets auth false, though the user name and password are still passed.
			if (systemSetting) {
					
				if (Manager.InsSystemData.getSmtpAuth()) {
					props.put("host", smtp1);
					props.put("use-realm", "true");
					auth = true;
				}
			}
			
			String username1 = Manager.InsSystemData.getPopUser();		// SMTP認証用ユーザ名(LAN側)
			String password1 = Manager.InsSystemData.getPopPass();		// SMTP認証用パスワード(LAN側)
			
			MailClient MailSv = new MailClient(
				smtp,					// [in]LAN用SMTPアドレス
				Integer.toString(port),	// [in]SMTPポート番号
				local,					// [in]From Address: ローカルIPアドレス
				auth,					// [in]SMTP認証オプション
				username1,				// [in]SMTP認証のユーザー名
				password1,				// [in]SMTP認証のパスワード
				props,					// [in]Propertyテーブル
				false);					// [in]SOCKS使用
		
			boolean bRtn = MailSv.SendMail(doc);
			
			if (bRtn == false) {
				
				Manager.InsSystemData.resetSmtpAddress();
			}
			
			long t2 = System.currentTimeMillis();
			
			long t = t2 - t1;
			System.out.println("sendMail:" + t + "[ms]");
			return bRtn;
			
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean sendMail(MnetMailDoc doc) {
		return sendMailLan(doc);
	}
}
