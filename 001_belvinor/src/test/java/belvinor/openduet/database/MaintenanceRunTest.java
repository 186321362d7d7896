package belvinor.openduet.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MainteDriver;

/**
 * The maintenance jobs on the M-NET maintenance driver: MaintenanceSub's request files, MnetMonitor's
 * monitor requests and IncidentReport's report modes.
 */
public class MaintenanceRunTest {

	/**
	 * FEED holds what the hardware reports: aesystem_0_2 marks the M-NET ready, and
	 * mainte_<registration> holds the answer frames, one per line. DIR is the folder where
	 * requests and results are exchanged as files.
	 */
	private static final File FEED = new File("/var/run/devicestub");
	private static final File DIR = new File("/mnt_sd/iffs/log");

	@After
	public void clean() throws Exception {
		// Answer and result files are removed and incident modes cleared so nothing is left queued
		// for the next test.
		new File(FEED, "aesystem_0_2").delete();
		new File(FEED, "mainte_7").delete();
		new File(DIR, "mnet_req_data.csv").delete();
		new File(DIR, "mnet_res_data.csv").delete();
		new File(DIR, "mnet_res_data.flg").delete();
		TheProgram.xml(TheProgram.packet("setRequest", "<IncidentReport><IncidentModeList/></IncidentReport>"));
	}

	@Test
	public void requestFileIsSentAndItsAnswerWrittenOut() throws Exception {
		// Unit 30 answers 0A0B.
		assertEquals("30,0A0B\r\n", answerToReadRequest("00 00 00 00 00 00 1E 02 0A 0B"));
	}

	@Test
	public void anAnswerWithoutDataIsWrittenOutAsItsAddress() throws Exception {
		// A byte count of 0 leaves the data field empty, but the line with its address is still
		// written.
		assertEquals("30,\r\n", answerToReadRequest("00 00 00 00 00 00 1E 00"));
	}

	/** Puts a read request of unit 30 in the request file while the M-NET answers the frame given; the result file. */
	private static String answerToReadRequest(String frame) throws Exception {
		TheProgram.start();
		FEED.mkdirs();
		// "01" in aesystem_0_2 reports the M-NET ready; without it nothing is sent.
		Files.write(new File(FEED, "aesystem_0_2").toPath(), "01\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(FEED, "mainte_7").toPath(), (frame + "\n").getBytes(StandardCharsets.US_ASCII));

		Files.write(new File(DIR, "mnet_req_data.csv").toPath(), "30,0102,f\r\n".getBytes(StandardCharsets.US_ASCII));
		// The flag is written after the request, so the request file is complete when the flag
		// appears.
		Files.write(new File(DIR, "mnet_req_data.flg").toPath(), new byte[0]);

		// The worker looks every 3 s and listens for answers until 3 looks find none.
		File done = new File(DIR, "mnet_res_data.flg");
		// Three empty 3-second looks plus the first take about 12 s; 40 s leaves margin on a slow
		// machine.
		long end = System.currentTimeMillis() + 40000;
		while (!done.exists() && System.currentTimeMillis() < end) {
			Thread.sleep(250);
		}
		assertTrue("no result", done.exists());
		// The worker removes the request flag when it takes the request.
		assertTrue(!new File(DIR, "mnet_req_data.flg").exists());
		return new String(Files.readAllBytes(new File(DIR, "mnet_res_data.csv").toPath()), StandardCharsets.US_ASCII);
	}

	@Test
	public void monitorRequestSendsItsCommandAndMailsTheAnswer() throws Exception {
		// Port 0 with dynamicPort takes a free port, which is then passed to the monitor as
		// PortNo.
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		smtp.start();
		int registration = 0;
		try {
			// LifeDate is tomorrow so the registration is still in force while the test runs.
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			String reply = TheProgram.xml(TheProgram.packet("setRequest", "<MnetMonitor RequestID=\"bg-monitor\""
					+ " Command=\"SET\" LocalAddress=\"ctl@monitor.test\" SmtpServer=\"127.0.0.1\" PortNo=\""
					+ smtp.getSmtp().getPort() + "\" SendAddress1=\"ops@monitor.test\" SendInterval=\"60\""
					+ " NotifyCount=\"1\" LifeDate=\"" + new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime())
					+ "\"/>"));
			assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
			reply = TheProgram.xml(TheProgram.packet("getRequest", "<MnetMonitor><IDList/></MnetMonitor>"));
			Matcher id = Pattern.compile("ID=\"(\\d+)\" RequestID=\"bg-monitor\"").matcher(reply);
			assertTrue(reply, id.find());
			reply = TheProgram.xml(TheProgram.packet("setRequest", "<MnetMonitor><SendCommandList RequestID=\"bg-monitor\">"
					+ "<SendCommandRecord DA=\"30\" Data=\"0102\"/></SendCommandList></MnetMonitor>"));
			assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

			// The command is handed to the driver under the request's registration; unit 30 answers.
			byte[] frame = new byte[4];
			// The ID from IDList is the driver registration; the answer file is named after it.
			registration = Integer.parseInt(id.group(1));
			// The command queued under the registration: DA 30, data byte count 2, then 01 02.
			assertTrue(MainteDriver.mainteRegMon(registration, 1, new byte[4], new byte[4], frame, new byte[4]) > 0);
			assertArrayEquals(new byte[] { 30, 2, 1, 2 }, frame);
			FEED.mkdirs();
			Files.write(new File(FEED, "mainte_" + registration).toPath(),
					"00 00 00 00 00 00 1E 02 0A 0B\n".getBytes(StandardCharsets.US_ASCII));

			long end = System.currentTimeMillis() + 15000;
			while (smtp.getReceivedMessages().length == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(250);
			}
			// Exactly one mail for the one answer frame.
			assertEquals(1, smtp.getReceivedMessages().length);
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("ops@monitor.test", mail.getAllRecipients()[0].toString());
			String text = GreenMailUtil.getWholeMessage(mail);
			assertTrue(text, text.contains("RequestID=\"bg-monitor\"") && text.matches("(?s).*,30,0A0B\r\n.*"));
		} finally {
			TheProgram.xml(TheProgram.packet("setRequest", "<MnetMonitor RequestID=\"bg-monitor\" Command=\"DELETE\"/>"));
			new File(FEED, "mainte_" + registration).delete();
			smtp.stop();
		}
	}

	@Test
	public void monitorMailsTheGoodFramesOfABatchWithABadOne() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		smtp.start();
		int registration = 0;
		try {
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			TheProgram.xml(TheProgram.packet("setRequest", "<MnetMonitor RequestID=\"bg-batch\" Command=\"SET\""
					+ " LocalAddress=\"ctl@monitor.test\" SmtpServer=\"127.0.0.1\" PortNo=\"" + smtp.getSmtp().getPort()
					+ "\" SendAddress1=\"ops@monitor.test\" SendInterval=\"60\" NotifyCount=\"1\" LifeDate=\""
					+ new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()) + "\"/>"));
			String reply = TheProgram.xml(TheProgram.packet("getRequest", "<MnetMonitor><IDList/></MnetMonitor>"));
			Matcher id = Pattern.compile("ID=\"(\\d+)\" RequestID=\"bg-batch\"").matcher(reply);
			assertTrue(reply, id.find());
			registration = Integer.parseInt(id.group(1));
			// Unit 31's frame has a byte count of 1, unit 30's is good.
			FEED.mkdirs();
			Files.write(new File(FEED, "mainte_" + registration).toPath(),
					"00 00 00 00 00 00 1F 01 0A\n00 00 00 00 00 00 1E 02 0A 0B\n".getBytes(StandardCharsets.US_ASCII));

			long end = System.currentTimeMillis() + 15000;
			while (smtp.getReceivedMessages().length == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(250);
			}
			assertEquals(1, smtp.getReceivedMessages().length);
			String text = GreenMailUtil.getWholeMessage(smtp.getReceivedMessages()[0]);
			// The good frame of unit 30 is still mailed though the bad frame comes first in the
			// batch.
			assertTrue(text, text.matches("(?s).*,30,0A0B\r\n.*"));
		} finally {
			TheProgram.xml(TheProgram.packet("setRequest", "<MnetMonitor RequestID=\"bg-batch\" Command=\"DELETE\"/>"));
			new File(FEED, "mainte_" + registration).delete();
			smtp.stop();
		}
	}

	@Test
	public void incidentModeIsRegisteredWithTheDriverByTheCycle() throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<IncidentReport><IncidentModeList>"
				+ "<IncidentModeRecord Address=\"60\" ReportMode=\"ENABLE\" ReportAddress=\"200\"/>"
				+ "</IncidentModeList></IncidentReport>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// Report-mode commands go out under registration 9.
		byte[] frame = new byte[18];
		long end = System.currentTimeMillis() + 5000;
		// Polls until the cycle registers the report mode; mainteRegMon returns 0 while nothing is
		// queued under 9.
		while (MainteDriver.mainteRegMon(9, 1, new byte[4], new byte[4], frame, new byte[4]) == 0
				&& System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// The report address is written as (byte) 200 because Java bytes are signed: 200 is held
		// as -56.
		assertArrayEquals(new byte[] { 60, 0x04, 0x15, 0x21, 0x01, (byte) 200 }, Arrays.copyOf(frame, 6));
	}
}
