package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import belvinor.openduet.TheProgram;

/**
 * PopManager fetches the mails of the controller's POP account: a request from a sender in the
 * MailRouter list is answered by mail with the XML reply; one from another sender is dropped.
 */
public class PopRequestTest {

	// PopPortNo takes 0..9999.
	private static final int POP_PORT = 7110;

	private GreenMail mail;
	private GreenMailUser ctl;

	@Before
	public void startServers() {
		mail = new GreenMail(new ServerSetup[] {
				new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
				new ServerSetup(POP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
		mail.start();
		// The login and password here must match PopUser and PopPass in the setting.
		ctl = mail.setUser("ctl@pop.test", "ctl@127.0.0.1", "ctlpw");
	}

	@After
	public void stop() throws Exception {
		// An empty POP server stops the polling, so later tests do not meet it.
		TheProgram.xml(TheProgram.packet("setRequest", "<SystemData PopServer=\"\"/>"));
		mail.stop();
	}

	@Test
	public void requestFromListedSenderIsAnswered() throws Exception {
		// A changed setting makes PopManager empty the mailbox first, as the controller does.
		ctl.deliver(message("old@pop.test", "left over", "-"));
		String reply = TheProgram.xml(TheProgram.packet("setRequest",
				"<SystemData Name=\"pop-test\" MailRoute=\"LAN\" SmtpServer=\"127.0.0.1\" PortNo=\""
						+ mail.getSmtp().getPort() + "\" SmtpEncryption=\"NONE\" SmtpAuth=\"ENABLE\""
						+ " PopServer=\"127.0.0.1\" PopPortNo=\"" + POP_PORT + "\" PopUser=\"ctl@127.0.0.1\""
						+ " PopPass=\"ctlpw\" PopIntervalMin=\"1\" LocalAddress=\"ctl@pop.test\"/>"
						+ "<MailRouter FromAddress1=\"ops@pop.test\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
		// The leftover mail must be gone before the requests arrive, or it would be fetched along
		// with them.
		waitFor(() -> inbox() == 0, 60000);

		String request = TheProgram.packet("getRequest", "<SystemData Name=\"*\"/>");
		// The unlisted sender goes first, so a single answer shows it was dropped rather than
		// simply not reached yet.
		ctl.deliver(message("stranger@pop.test", "XMLRequest 2", request));
		ctl.deliver(message("ops@pop.test", "XMLRequest 1", request));
		waitFor(() -> answers().size() > 0 && inbox() == 0, 60000);

		List<MimeMessage> answers = answers();
		assertEquals(1, answers.size());
		MimeMessage answer = answers.get(0);
		assertEquals("ops@pop.test", answer.getAllRecipients()[0].toString());
		assertEquals("Re: XMLRequest 1", answer.getSubject());
		String body = GreenMailUtil.getBody(answer);
		assertTrue(body, body.contains("<Command>getResponse</Command>"));
		assertTrue(body, body.contains("Name=\"pop-test\""));
	}

	private int inbox() throws Exception {
		// GreenMail keeps the POP mailbox as the user's IMAP inbox.
		return mail.getManagers().getImapHostManager().getInbox(ctl).getMessageCount();
	}

	/** The mails the controller sent (everything received by SMTP except what was put in its box). */
	private List<MimeMessage> answers() throws Exception {
		List<MimeMessage> out = new ArrayList<MimeMessage>();
		for (MimeMessage m : mail.getReceivedMessages()) {
			// Mails addressed to the controller itself are not answers.
			if (!"ctl@pop.test".equals(m.getAllRecipients()[0].toString())) {
				out.add(m);
			}
		}
		return out;
	}

	private MimeMessage message(String from, String subject, String text) throws Exception {
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
		m.setFrom(new InternetAddress(from));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress("ctl@pop.test"));
		m.setSubject(subject);
		m.setText(text);
		m.saveChanges();
		return m;
	}

	private interface Check {
		boolean ok() throws Exception;
	}

	private static void waitFor(Check check, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!check.ok()) {
			// The check always runs at least once; after the deadline the test fails.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(250);
		}
	}
}
