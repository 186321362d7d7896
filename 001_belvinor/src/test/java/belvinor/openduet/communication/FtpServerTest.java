package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/** A client logs in to the program's FTP server, lists /log and fetches a log file (passive mode). */
public class FtpServerTest {

	private static final File LOG = new File("/mnt/iffs/log/Acc_AL_ftptest");
	private static final File OTHER = new File("/mnt/iffs/log/Other_ftptest");

	private Socket control;
	private BufferedReader in;
	private OutputStream out;
	private int dataPort;

	@After
	public void removeLog() throws Exception {
		close();
		LOG.delete();
		OTHER.delete();
	}

	private void close() throws Exception {
		if (control != null) {
			control.close();
		}
	}

	@Test
	public void listsLogAndFetchesAFile() throws Exception {
		TheProgram.start();
		Files.write(LOG.toPath(), "apportioned log\r\n".getBytes(StandardCharsets.US_ASCII));

		// A user's session ends after one transfer, so each transfer gets its own.
		login();
		String listing = transfer("LIST");
		assertTrue(listing, listing.matches("(?s).*\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d 17 Acc_AL_ftptest\r\n.*"));
		login();
		assertEquals("apportioned log\r\n", transfer("RETR Acc_AL_ftptest"));
	}

	/** Only the log files the server lists are served: another file or a way out of the folder is refused. */
	@Test
	public void filesOutsideTheAllowListAreRefused() throws Exception {
		TheProgram.start();
		Files.write(OTHER.toPath(), "not for FTP\r\n".getBytes(StandardCharsets.US_ASCII));
		for (String path : new String[] { "Other_ftptest", "/log/../../etc/hostname", "/etc/hostname" }) {
			login();
			String pasv = command("PASV");
			Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(pasv);
			assertTrue(pasv, m.find());
			Socket data = new Socket("127.0.0.1", Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6)));
			String reply = command("RETR " + path);
			if (reply.startsWith("125")) {
				reply = in.readLine();
			}
			assertTrue(path + ": " + reply, reply.startsWith("550"));
			assertEquals(-1, data.getInputStream().read());
			data.close();
		}
	}

	/** The passive port is closed once its transfer is done: no listening port is left behind. */
	@Test
	public void passivePortIsClosedAfterTheTransfer() throws Exception {
		TheProgram.start();
		login();
		transfer("LIST");
		try {
			new Socket("127.0.0.1", dataPort).close();
			fail("passive port " + dataPort + " still listens");
		} catch (ConnectException e) {
		}
	}

	/** A user name alone logs no one in, nor does a wrong password. */
	@Test
	public void aUserIsLoggedInOnlyWithThePassword() throws Exception {
		TheProgram.start();
		login();
		assertTrue(command("USER other").startsWith("331"));
		assertTrue(command("CWD /log").startsWith("530"));
		assertTrue(command("PASS wrong").startsWith("530"));
		assertTrue(command("CWD /log").startsWith("530"));
	}

	/** Opens a session in /log; the server listens 30 s after the start. */
	private void login() throws Exception {
		close();
		control = null;
		long end = System.currentTimeMillis() + 60000;
		while (control == null) {
			try {
				control = new Socket("127.0.0.1", 21);
			} catch (java.net.ConnectException e) {
				assertTrue("no FTP server", System.currentTimeMillis() < end);
				Thread.sleep(500);
			}
		}
		in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.US_ASCII));
		out = control.getOutputStream();
		assertTrue(in.readLine().startsWith("220"));
		assertTrue(command("USER tester").startsWith("331"));
		assertTrue(command("PASS ftppassword").startsWith("230"));
		assertTrue(command("CWD /log").startsWith("200"));
	}

	private String command(String line) throws Exception {
		out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
		return in.readLine();
	}

	/** PASV, then the command; answers what came over the data connection. */
	private String transfer(String line) throws Exception {
		String pasv = command("PASV");
		Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(pasv);
		assertTrue(pasv, pasv.startsWith("227") && m.find());
		dataPort = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
		Socket data = new Socket(m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4), dataPort);
		String start = command(line);
		assertTrue(start, start.startsWith("150") || start.startsWith("125"));
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		InputStream din = data.getInputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = din.read(buf)) > 0;) {
			got.write(buf, 0, n);
		}
		data.close();
		String done = in.readLine();
		assertTrue(done, done.startsWith("226"));
		return new String(got.toByteArray(), StandardCharsets.US_ASCII);
	}
}
