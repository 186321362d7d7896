package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.BeforeClass;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * The JSON-RPC server on UDP port 60000 (RpcServer): it serves 30 s after the start and answers "get" of
 * ControlLevel with the control level of EnergyControl, which has none while peak cut (licence function 11) is
 * off.
 */
public class RpcServerTest {

	@BeforeClass
	public static void theServerServes() throws Exception {
		TheProgram.start();
		long end = System.currentTimeMillis() + 60000;
		// Each try waits 500 ms, so an unanswered datagram is sent again until 60 s have passed.
		while (ask("{\"method\":\"get\",\"params\":[\"ControlLevel\"],\"id\":0}", 500) == null) {
			if (System.currentTimeMillis() > end) {
				fail("no answer on UDP port 60000");
			}
		}
	}

	@Test
	public void getAnswersTheControlLevelOfEnergyControl() throws Exception {
		// With no control level the error is 02:Invalid. The request's id comes back unchanged.
		assertEquals("{\"result\":null,\"error\":\"02:Invalid\",\"id\":7}",
				ask("{\"method\":\"get\",\"params\":[\"ControlLevel\"],\"id\":7}", 5000));
	}

	@Test
	public void otherMethodsAndParamsAreRefused() throws Exception {
		assertEquals("{\"result\":null,\"error\":\"91:Method not implemented\",\"id\":8}",
				ask("{\"method\":\"set\",\"params\":[\"ControlLevel\"],\"id\":8}", 5000));
		assertEquals("{\"result\":null,\"error\":\"01:Invalid params\",\"id\":9}",
				ask("{\"method\":\"get\",\"params\":[\"Power\"],\"id\":9}", 5000));
		// A request without an id is answered with id null.
		assertEquals("{\"result\":null,\"error\":\"90:No method specified\",\"id\":null}",
				ask("{\"params\":[\"ControlLevel\"]}", 5000));
	}

	/** Sends one datagram and answers the reply, or null when none came within the time. */
	private static String ask(String request, int timeout) throws Exception {
		// Bound to any free local port, which receives the reply.
		DatagramSocket socket = new DatagramSocket();
		try {
			socket.setSoTimeout(timeout);
			byte[] out = request.getBytes("UTF-8");
			socket.send(new DatagramPacket(out, out.length, InetAddress.getByName("127.0.0.1"), RpcServer.RPC_PORT));
			// Replies longer than 512 bytes would be cut short.
			DatagramPacket in = new DatagramPacket(new byte[512], 512);
			socket.receive(in);
			return new String(in.getData(), 0, in.getLength(), "UTF-8");
		} catch (SocketTimeoutException e) {
			return null;
		} finally {
			socket.close();
		}
	}
}
