package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import belvinor.openduet.TheProgram;

/**
 * An alarm that the device reports is mailed by MailManager, with SMTP AUTH, to the address the
 * alarm route gives, through the SMTP server the system data name.
 */
public class AlarmMailTest {

	private static final File FEED = new File("/var/run/devicestub");
	private static final int CODE = 6607;

	private GreenMail smtp;

	@Before
	public void startSmtp() {
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		smtp.start();
		// SMTP AUTH LOGIN names the POP user with the server's name as its realm.
		smtp.setUser("ctl@alarm.test", "ctl@127.0.0.1", "ctlpw");
	}

	@After
	public void stop() throws Exception {
		TheProgram.xml(TheProgram.packet("setRequest", "<Alarm><AlarmRouteList/></Alarm>"));
		TheProgram.xml(TheProgram.packet("setRequest", "<Alarm><AlarmCodeList/></Alarm>"));
		for (int code : new int[] { CODE, CODE + 1, CODE + 2 }) {
			new File(FEED, "errorlevel_" + code).delete();
		}
		smtp.stop();
	}

	@Test
	public void deviceAlarmIsMailedWithAuth() throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<SystemData MailRoute=\"LAN\""
				+ " SmtpServer=\"127.0.0.1\" PortNo=\"" + smtp.getSmtp().getPort() + "\" SmtpEncryption=\"NONE\""
				+ " SmtpAuth=\"ENABLE\" PopUser=\"ctl\" PopPass=\"ctlpw\" LocalAddress=\"ctl@alarm.test\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
		reply = TheProgram.xml(TheProgram.packet("setRequest", "<Alarm><AlarmRouteList>"
				+ "<AlarmRouteRecord PriorityLevel=\"2\" SendAddress=\"ops@alarm.test\"/></AlarmRouteList></Alarm>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// The hardware rates the code at level 2 and reports it for address 10.
		FEED.mkdirs();
		Files.write(new File(FEED, "errorlevel_" + CODE).toPath(), "02\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(FEED, "errorqueue").toPath(), entry(10, CODE, 1, 30, 0).getBytes(StandardCharsets.US_ASCII));

		// MailManager sends 30 s after the start at the earliest.
		long end = System.currentTimeMillis() + 90000;
		while (smtp.getReceivedMessages().length == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("ops@alarm.test", mails[0].getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body, body.contains("6607"));

		// The send is logged as the newest record of the mail log.
		String logged = "(?s).*AlarmCode=\"6607\"[^>]*SendStatus=\"OK\" />\\s*</MailLogList>.*";
		end = System.currentTimeMillis() + 5000;
		while (!(reply = TheProgram.xml(TheProgram.packet("getRequest", "<Alarm><MailLogList/></Alarm>")))
				.matches(logged) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertTrue(reply, reply.matches(logged));
	}

	/**
	 * The level the hardware rates a code with files the alarm; level 1 (high) is kept for outdoor
	 * units (addresses 51-100) only, other addresses get level 2; a code the hardware does not rate
	 * is not filed; the recovery report closes the alarm.
	 */
	@Test
	public void hardwareLevelFilesTheAlarm() throws Exception {
		TheProgram.start();
		FEED.mkdirs();
		Files.write(new File(FEED, "errorlevel_" + (CODE + 1)).toPath(), "01\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(FEED, "errorlevel_" + (CODE + 2)).toPath(), "01\n".getBytes(StandardCharsets.US_ASCII));
		// A stamp of this run in the alarms' minute and second tells them from older ones.
		int minute = (int) (System.currentTimeMillis() / 60000 % 60);
		int second = (int) (System.currentTimeMillis() / 1000 % 60);
		String feed = entry(11, CODE, 1, minute, second) + entry(10, CODE + 1, 1, minute, second)
				+ entry(60, CODE + 2, 1, minute, second) + entry(60, CODE + 2, 0, minute, second);
		Files.write(new File(FEED, "errorqueue").toPath(), feed.getBytes(StandardCharsets.US_ASCII));

		// The device's errors are taken one a second.
		String stamp = "Year=\"2026\" Month=\"5\" Day=\"1\" Hour=\"10\" Minute=\"" + minute + "\" Second=\""
				+ second + "\"";
		String recovered = "(?s).*Address=\"60\"[^>]*AlarmCode=\"" + (CODE + 2) + "\"[^>]*" + stamp
				+ " RecovYear=\"\\d+\".*";
		long end = System.currentTimeMillis() + 15000;
		while (!alarms(1).matches(recovered) && System.currentTimeMillis() < end) {
			Thread.sleep(250);
		}
		assertTrue(alarms(1), alarms(1).matches(recovered));
		String demoted = "(?s).*Address=\"10\" Detect=\"1\" AlarmCode=\"" + (CODE + 1) + "\" " + stamp + ".*";
		assertTrue(alarms(2), alarms(2).matches(demoted));
		assertTrue(alarms(1), !alarms(1).matches(demoted));
		for (int level = 0; level <= 3; level++) {
			assertTrue(alarms(level), !alarms(level).matches("(?s).*AlarmCode=\"" + CODE + "\"[^>]*" + stamp + ".*"));
		}
	}

	/** A code can be given one of the alarm levels 0-3 as its user level, as a route can. */
	@Test
	public void alarmCodeTakesLowLevel() throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<Alarm><AlarmCodeList>"
				+ "<AlarmCodeRecord AlarmCode=\"6607\" PriorityLevel=\"2\"/></AlarmCodeList></Alarm>"));
		assertTrue(reply, !reply.contains("PriorityLevel[2]"));
		reply = TheProgram.xml(TheProgram.packet("getRequest", "<Alarm><AlarmCodeList/></Alarm>"));
		assertTrue(reply, reply.contains("AlarmCode=\"6607\" PriorityLevel=\"2\""));
	}

	private static String alarms(int level) throws Exception {
		return TheProgram.xml(TheProgram.packet("getRequest", "<Alarm><AlarmList PriorityLevel=\"" + level
				+ "\"/></Alarm>"));
	}

	/** An error record as the device reports it: address, code, on (1) or off (0), 2026-05-01 10:mm:ss. */
	private static String entry(int address, int code, int on, int minute, int second) {
		int c = code + 800000;
		return String.format("%02X %02X %02X %02X %02X %02X 01 07 EA 05 01 0A %02X %02X 00%n", address, c >>> 24,
				(c >>> 16) & 0xff, (c >>> 8) & 0xff, c & 0xff, on, minute, second);
	}
}
