package belvinor.openduet.communication;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * The XML server on TCP port 1025 (ServerManager): it listens 30 s after the start, answers an HTTP POST of XML
 * with search index 1 when licence function 1 or 12 is enabled (function 1 is, by the program's definition), and
 * refuses any other method with 501.
 */
public class ServerManagerTest {

	@BeforeClass
	public static void theServerListens() throws Exception {
		TheProgram.start();
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				// The connection only proves the port listens. It is refused until the server
				// starts.
				new Socket("127.0.0.1", 1025).close();
				return;
			} catch (ConnectException e) {
				if (System.currentTimeMillis() > end) {
					fail("nothing listens on port 1025");
				}
				Thread.sleep(500);
			}
		}
	}

	@Test
	public void aPostedRequestIsAnswered() throws Exception {
		String body = TheProgram.packet("getRequest", "<Clock Year=\"*\" Month=\"*\"/><FunctionControl Index=\"1\""
				+ " Status=\"*\"/>");
		String reply = exchange("POST / HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Type: text/xml\r\nContent-Length: "
				+ body.getBytes("UTF-8").length + "\r\n\r\n" + body);
		assertTrue(reply, reply.startsWith("HTTP/1.1 200 NO ERROR\r\n"));
		assertTrue(reply, reply.contains("content-type: text/xml\r\n"));
		assertTrue(reply, reply.matches("(?s).*<Clock Year=\"20\\d\\d\" Month=\"\\d+\" />.*"));
		assertTrue(reply, reply.contains("<FunctionControl Index=\"1\" Status=\"ENABLE\" />"));
	}

	@Test
	public void anErrorReplyIs500AndAnotherMethod501() throws Exception {
		String body = TheProgram.packet("getRequest", "<Clock Week=\"*\"/>");
		// Characters stand in for bytes here, which holds only while the body is ASCII.
		String reply = exchange("POST / HTTP/1.1\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
		assertTrue(reply, reply.startsWith("HTTP/1.1 500 ERROR\r\n"));
		// Asking for Week gives an error record for that point, which makes the reply a 500.
		assertTrue(reply, reply.contains("<ERROR Point=\"Week\" Code=\"0101\""));

		reply = exchange("GET / HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n");
		assertTrue(reply, reply.startsWith("HTTP/1.1 501 ERROR\r\n"));
		assertTrue(reply, reply.contains("The method is not supported."));
	}

	private static String exchange(String request) throws IOException {
		Socket socket = new Socket("127.0.0.1", 1025);
		try {
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until the server closes the connection. A server that keeps it open ends the
			// read with the 10 s timeout.
			for (int n; (n = in.read(buf)) > 0;) {
				all.write(buf, 0, n);
			}
			return new String(all.toByteArray(), "UTF-8");
		} finally {
			socket.close();
		}
	}
}
