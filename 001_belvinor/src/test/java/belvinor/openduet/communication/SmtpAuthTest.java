package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslServer;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.database.MailBase;
import belvinor.openduet.database.MailClient;

/**
 * Mail sent by the program's MailClient with SMTP AUTH to a small loopback server that offers PLAIN alone, or
 * CRAM-MD5 checked by the JDK's SASL server.
 */
public class SmtpAuthTest {

	/** The user name as MailManager sends it: with use-realm, LOGIN and CRAM-MD5 add "@" + host. */
	private static final String USER = "alice";
	/**
	 * USER + "@" + host, as use-realm makes LOGIN and CRAM-MD5 send it.
	 */
	private static final String REALM_USER = "alice@127.0.0.1";
	private static final String PASSWORD = "s3cret";

	private static boolean send(int port, String password) throws Exception {
		TheProgram.start();
		Hashtable env = new Hashtable();
		env.put("host", "127.0.0.1");
		env.put("use-realm", "true");
		MailClient client = new MailClient("127.0.0.1", Integer.toString(port), "g50@example.com", true, USER,
				password, env, false);
		MailBase mail = new MailBase(new String[] { "ops@example.com" }, "Alarm") {
			{
				message = "Group 1 alarm 6607";
			}
		};
		return client.SendMail(mail);
	}

	@Test
	public void plainWhenTheServerOffersOnlyPlain() throws Exception {
		try (AuthServer server = new AuthServer("PLAIN")) {
			// The wrong password is tried first, so the good send that follows must come from a
			// new attempt.
			assertFalse(send(server.port(), "wrong"));
			assertTrue(send(server.port(), PASSWORD));
			assertEquals(USER, server.user);
			assertTrue(server.data, server.data.contains("Group 1 alarm 6607"));
		}
	}

	@Test
	public void cramMd5WhenTheServerOffersIt() throws Exception {
		try (AuthServer server = new AuthServer("CRAM-MD5 PLAIN")) {
			assertFalse(send(server.port(), "wrong"));
			assertTrue(send(server.port(), PASSWORD));
			assertEquals(REALM_USER, server.user);
			assertTrue(server.data, server.data.contains("Group 1 alarm 6607"));
		}
	}

	/** One-connection-at-a-time SMTP server on loopback that checks AUTH and keeps the last message. */
	private static final class AuthServer implements AutoCloseable {
		private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		private final String mechanisms;
		private final Thread thread;
		/**
		 * Written by the server thread and read by the test thread.
		 */
		volatile String user;
		volatile String data = "";

		AuthServer(String mechanisms) throws Exception {
			this.mechanisms = mechanisms;
			thread = new Thread(() -> {
				while (!socket.isClosed()) {
					try (Socket s = socket.accept()) {
						s.setSoTimeout(10000);
						serve(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)),
								new PrintWriter(s.getOutputStream(), true));
					} catch (Exception e) {
						// closed, or the client went away
					}
				}
			});
			thread.start();
		}

		int port() {
			return socket.getLocalPort();
		}

		private void serve(BufferedReader in, PrintWriter out) throws Exception {
			reply(out, "220 loopback ESMTP");
			// Reset on each connection, so every mail must authenticate again.
			boolean authenticated = false;
			String line;
			while ((line = in.readLine()) != null) {
				String upper = line.toUpperCase();
				// Only the last 250 line lists the mechanisms, so the client can choose only among
				// these.
				if (upper.startsWith("EHLO")) {
					reply(out, "250-loopback");
					reply(out, "250 AUTH " + mechanisms);
				} else if (upper.startsWith("AUTH PLAIN ")) {
					// 11 is the length of "AUTH PLAIN ". The payload is authzid NUL user NUL
					// password. The -1 keeps an empty authzid, so a good payload splits into
					// exactly 3 parts. "AUTH PLAIN" with no initial response falls through to 502.
					String[] parts = new String(Base64.getDecoder().decode(line.substring(11).trim()),
							StandardCharsets.UTF_8).split("\0", -1);
					authenticated = parts.length == 3 && PASSWORD.equals(parts[2]);
					if (authenticated) {
						user = parts[1];
					}
					reply(out, authenticated ? "235 ok" : "535 no");
				} else if (upper.startsWith("AUTH CRAM-MD5")) {
					// The JDK CRAM-MD5 server gets the password from here and accepts only
					// REALM_USER. The name the client sent is recorded as user.
					SaslServer sasl = Sasl.createSaslServer("CRAM-MD5", "smtp", "127.0.0.1", null,
							callbacks -> {
								for (Callback c : callbacks) {
									if (c instanceof PasswordCallback) {
										((PasswordCallback) c).setPassword(PASSWORD.toCharArray());
									} else if (c instanceof AuthorizeCallback) {
										AuthorizeCallback a = (AuthorizeCallback) c;
										a.setAuthorized(REALM_USER.equals(a.getAuthenticationID()));
									} else if (c instanceof NameCallback) {
										user = ((NameCallback) c).getDefaultName();
									}
								}
							});
					// An empty first response makes the SASL server produce the challenge, sent
					// base64 in the 334 line.
					reply(out, "334 " + Base64.getEncoder().encodeToString(sasl.evaluateResponse(new byte[0])));
					try {
						// A wrong digest throws, and the client gets 535.
						sasl.evaluateResponse(Base64.getDecoder().decode(in.readLine().trim()));
						authenticated = sasl.isComplete();
					} catch (Exception e) {
						authenticated = false;
					}
					reply(out, authenticated ? "235 ok" : "535 no");
				} else if (upper.startsWith("MAIL") || upper.startsWith("RCPT")) {
					// MAIL and RCPT are refused until AUTH succeeds.
					reply(out, authenticated ? "250 ok" : "530 authentication required");
				} else if (upper.startsWith("DATA")) {
					reply(out, "354 go on");
					StringBuilder sb = new StringBuilder();
					// Reads up to the lone "." line. If the stream ends first, readLine gives
					// null, the equals throws and the connection is dropped.
					while (!(line = in.readLine()).equals(".")) {
						sb.append(line).append('\n');
					}
					data = sb.toString();
					reply(out, "250 kept");
				} else if (upper.startsWith("QUIT")) {
					reply(out, "221 bye");
					return;
				} else {
					reply(out, "502 unknown");
				}
			}
		}

		private static void reply(PrintWriter out, String s) {
			// SMTP needs CRLF, which println does not give on every platform.
			out.print(s + "\r\n");
			out.flush();
		}

		public void close() throws Exception {
			socket.close();
			thread.join(5000);
		}
	}
}
