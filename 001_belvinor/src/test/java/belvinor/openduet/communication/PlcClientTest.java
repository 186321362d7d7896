package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * The program's PLC client against a PLC on loopback speaking the MC protocol (3E frame, ASCII). (The power count
 * read by PlcManager's request: PlcTest.)
 */
public class PlcClientTest {

	/** Batch read of R3200, 64 words: the request PlcDoc builds. */
	private static final String READ_R3200 = "500000FF03FF000018001004010000R*0032000040";

	private static String words() {
		StringBuilder sb = new StringBuilder("12340005");
		while (sb.length() < 256) {
			sb.append("0000");
		}
		return sb.toString();
	}

	private static String response(String endCode, String data) {
		return "D00000FF03FF00" + String.format("%04X", endCode.length() + data.length()) + endCode + data;
	}

	@Test
	public void answerInPiecesIsReadToItsLengthAndARefusalGivesNoWords() throws Exception {
		// the answer's length field says when it is complete, however it arrives
		try (Plc plc = new Plc(request -> READ_R3200.equals(request) ? response("0000", words()) : "")) {
			String words = new PlcDoc(new PlcClient("127.0.0.1", Integer.toString(plc.port()), 3000)).send();
			assertEquals(words(), words);
		}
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
		private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		private final Thread thread;

		Plc(Function<String, String> answer) throws Exception {
			thread = new Thread(() -> {
				while (!socket.isClosed()) {
					try (Socket s = socket.accept()) {
						InputStream in = s.getInputStream();
						byte[] buf = new byte[2048];
						int n = in.read(buf);
						String request = new String(buf, 0, n, StandardCharsets.ISO_8859_1);
						byte[] reply = answer.apply(request).getBytes(StandardCharsets.ISO_8859_1);
						OutputStream out = s.getOutputStream();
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
			thread.join(5000);
		}
	}
}
