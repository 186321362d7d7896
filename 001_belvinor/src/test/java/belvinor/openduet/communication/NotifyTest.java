package belvinor.openduet.communication;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/**
 * The outgoing notifies: NotifyManager's UDP notify to an address registered through XML, and IO's
 * change notify posted through HttpManager.
 */
public class NotifyTest {

	private static final File MNET_STATUS = new File("/var/run/devicestub/aesystem_0_2");
	private static final int UNIT = 45;

	private DatagramSocket udp;
	private HttpServer http;

	@After
	public void stop() throws Exception {
		MNET_STATUS.delete();
		if (udp != null) {
			// Unregisters the notify so later tests send nothing to this closed port.
			TheProgram.xml(TheProgram.packet("setRequest", "<NotifyInfo ID=\"WEB\" Operation=\"DELETE\"/>"));
			udp.close();
		}
		if (http != null) {
			TheProgram.xml(TheProgram.packet("setRequest", "<SystemData IPIoNotify=\"\"/>"));
			// Puts the unit back to its first state for later tests.
			MnetDriver.SetUnitInfo(UNIT, 0, new byte[] { 0 });
			http.stop(0);
		}
	}

	@Test
	public void mnetStatusChangeIsNotifiedByUdp() throws Exception {
		udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// With no notify within 30 s, receive throws and the test fails.
		udp.setSoTimeout(30000);
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<NotifyInfo ID=\"WEB\" Operation=\"SET\""
				+ " NotifyIP=\"127.0.0.1\" NotifyPort=\"" + udp.getLocalPort() + "\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// The M-NET reports normal for a notify cycle (10 s), then falls back to its initial state:
		// the fall is notified.
		MNET_STATUS.getParentFile().mkdirs();
		Files.write(MNET_STATUS.toPath(), "01\n".getBytes(StandardCharsets.US_ASCII));
		// Longer than the 10 s notify cycle, so the normal state is seen before it falls back.
		Thread.sleep(11000);
		MNET_STATUS.delete();

		byte[] buf = new byte[4096];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		udp.receive(packet);
		String notify = new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8);
		assertTrue(notify, notify.contains("MnetStatus=\"INITIAL\""));
	}

	@Test
	public void ioChangeIsPostedToTheNotifyAddress() throws Exception {
		final List<String> posts = new CopyOnWriteArrayList<String>();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				body.write(b, 0, n);
			}
			posts.add(exchange.getRequestURI() + " " + body.toString("UTF-8"));
			byte[] ok = "<Packet><Command>notifyResponse</Command></Packet>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, ok.length);
			exchange.getResponseBody().write(ok);
			exchange.close();
		});
		http.start();
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<SystemData IPIoNotify=\"127.0.0.1\""
				+ " PortIoNotify=\"" + http.getAddress().getPort() + "\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// A unit of group 45 with 3 outputs and 4 inputs, all off; then its first input turns on.
		MnetDriver.SetUnitInfo(UNIT, 13, new byte[] { (byte) 0x83, 0, 0 });
		MnetDriver.SetUnitInfo(UNIT, 11, new byte[] { (byte) 0x84, 0, 0 });
		MnetDriver.SetUnitInfo(UNIT, 0, new byte[] { UNIT });
		// Gives the all-off state time to be taken before the input changes.
		Thread.sleep(4000);
		MnetDriver.SetUnitInfo(UNIT, 11, new byte[] { (byte) 0x84, 0, 1 });

		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && !changed(posts)) {
			Thread.sleep(250);
		}
		assertTrue(posts.toString(), changed(posts));
	}

	/** A notifyRequest of IO posted to the MIME servlet with input 1 of the unit on. */
	private static boolean changed(List<String> posts) {
		for (String post : posts) {
			if (post.startsWith("/servlet/MIMEReceiveServlet ") && post.contains("<Command>notifyRequest</Command>")
					&& post.matches("(?s).*<IO [^>]*N=\"" + UNIT + "\" S=\"...1...\".*")) {
				return true;
			}
		}
		return false;
	}
}
