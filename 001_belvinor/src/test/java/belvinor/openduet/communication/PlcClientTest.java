package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Function;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.database.FunctionControl;
import belvinor.openduet.database.TimerManager;

/**
 * The program's PLC client against a PLC on loopback speaking the MC protocol (3E frame, ASCII): PlcManager's read
 * of the power count, and the LAN router.
 */
public class PlcClientTest {

	/** Batch read of R3200, 64 words: the request PlcDoc builds. */
	private static final String READ_R3200 = "500000FF03FF000018001004010000R*0032000040";

	/**
	 * The answer as the MC protocol 3E ASCII frame carries it. The four hex digits count the
	 * characters of end code plus data: "0000" with 256 data characters gives 260, written "0104".
	 */
	private static String response(String endCode, String data) {
		return "D00000FF03FF00" + String.format("%04X", endCode.length() + data.length()) + endCode + data;
	}

	/**
	 * The date is fixed, so only the hour, minute and second vary between calls.
	 */
	private static Calendar at(int hour, int minute, int second) {
		return new GregorianCalendar(2030, Calendar.JULY, 15, hour, minute, second);
	}

	@Test
	public void powerCountIsReadFromThePlcTheSettingsName() throws Exception {
		// 64 words; meter 2 holds low word 1234, high word 0005
		StringBuilder words = new StringBuilder("0000000012340005");
		// 64 words of four hex characters each make 256 characters. Everything after meter 2 is
		// padded with zeros.
		while (words.length() < 256) {
			words.append("0000");
		}
		// Any other request gets an empty answer, so the PLC closes the connection without
		// writing.
		try (Plc plc = new Plc(request -> READ_R3200.equals(request) ? response("0000", words.toString()) : "")) {
			XmlDeliverer program = TheProgram.start();
			String reply = TheProgram.xml(TheProgram.packet("setRequest", "<SystemData DemandUnit=\"PLC_P\""
					+ " IPPowerCount=\"127.0.0.1\" PortPowerCount=\"" + plc.port() + "\" WhmNo=\"2\"/>"));
			assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

			// a PlcManager over the program's settings, past the check of function 6 (not licensed here), on a
			// clock that asks the PLC 10 s before the minute and counts the answer at the minute
			XmlDeliverer manager = mock(XmlDeliverer.class);
			manager.InsSystemData = program.InsSystemData;
			manager.InsFunctionControl = mock(FunctionControl.class);
			when(manager.InsFunctionControl.isEnabled(6)).thenReturn(true);
			manager.InsTimerManager = mock(TimerManager.class);
			// Mockito hands out these values in turn and then repeats the last one. So the first
			// call sees 10:59:50 and every later call sees 11:00:00.
			when(manager.InsTimerManager.getCalendarNow()).thenReturn(at(10, 59, 50), at(11, 0, 0));
			when(manager.InsTimerManager.getCalendarPrev()).thenReturn(at(10, 59, 49), at(10, 59, 59));
			PlcManager plcs = new PlcManager(manager);
			plcs.start();
			plcs.mainControl(); // takes the settings
			plcs.mainControl(); // asks the PLC
			// Polled for at most 10 s, because the PLC thread answers the manager asynchronously.
			long end = System.currentTimeMillis() + 10000;
			do { // the minute comes once the PLC thread has the answer
				Thread.sleep(100);
				plcs.mainControl();
			} while (plcs.getPresentPower() == null && System.currentTimeMillis() < end);
			assertEquals(Long.valueOf(512340L), plcs.getPresentPower());
		}
	}

	@Test
	public void aRefusalGivesNoWords() throws Exception {
		// the PLC refuses the read (end code other than 0000)
		try (Plc plc = new Plc(request -> response("C059", ""))) {
			assertNull(new PlcDoc(new PlcClient("127.0.0.1", Integer.toString(plc.port()), 3000)).send());
		}
	}

	@Test
	public void lanRouterPassesDataToThePlcAndBack() throws Exception {
		try (Plc plc = new Plc(request -> "ACK:" + request)) {
			String reply = TheProgram.xml(TheProgram.packet("setRequest", "<LANRouter Address=\"127.0.0.1\" Port=\""
					+ plc.port() + "\" Data=\"STOPMON\" RcvData=\"*\"/>"));
			assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
			assertTrue(reply, reply.contains("RcvData=\"ACK:STOPMON\""));
		}
		// the PLC hangs up without a word: no answer
		try (Plc plc = new Plc(request -> "")) {
			assertEquals("", PlcClient.send("127.0.0.1", plc.port(), 3000, "STOPMON"));
		}
		// nothing listens: a socket error
		int closed;
		// A free port is taken and closed again, so a connection to it is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		assertNull(PlcClient.send("127.0.0.1", closed, 3000, READ_R3200));
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<LANRouter Address=\"127.0.0.1\" Port=\""
				+ closed + "\" Data=\"STOPMON\" RcvData=\"*\"/>"));
		assertTrue(reply, reply.contains("RcvData=\"#Socket Error\""));
	}

	/** A PLC on loopback: answers each connection's request; an MC protocol answer comes in two pieces. */
	private static final class Plc implements AutoCloseable {
		/**
		 * Port 0 lets the system pick a free port; bound to loopback only.
		 */
		private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		private final Thread thread;

		Plc(Function<String, String> answer) throws Exception {
			thread = new Thread(() -> {
				// Once close() shuts the socket, accept() throws and the loop ends through the
				// catch.
				while (!socket.isClosed()) {
					try (Socket s = socket.accept()) {
						InputStream in = s.getInputStream();
						byte[] buf = new byte[2048];
						// A single read takes the whole request. If the client closes without
						// sending, n is -1, the String constructor throws and the connection is
						// dropped.
						int n = in.read(buf);
						String request = new String(buf, 0, n, StandardCharsets.ISO_8859_1);
						byte[] reply = answer.apply(request).getBytes(StandardCharsets.ISO_8859_1);
						OutputStream out = s.getOutputStream();
						// Only MC answers (starting with 'D') are split in two with a 50 ms pause,
						// so the client must join the pieces. Any other answer goes in one write.
						int half = reply.length > 4 && reply[0] == 'D' ? reply.length / 2 : reply.length;
						out.write(reply, 0, half);
						out.flush();
						Thread.sleep(50);
						out.write(reply, half, reply.length - half);
						out.flush();
						Thread.sleep(50);
					} catch (Exception e) {
						// closed
					}
				}
			});
			thread.start();
		}

		int port() {
			return socket.getLocalPort();
		}

		public void close() throws Exception {
			socket.close();
			// The wait for the thread is capped at 5 s, so a stuck connection cannot hang the
			// test.
			thread.join(5000);
		}
	}
}
