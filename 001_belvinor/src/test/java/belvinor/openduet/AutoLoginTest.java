package belvinor.openduet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.communication.Crypt;
import belvinor.openduet.system.FileReadAccess;

/**
 * Single sign-on: a web user known to WebUserAuth (set through AdvancedWebServlet, passwords encrypted with a
 * PasswordKey as the program's Crypt does) gets a ticket from Action=auth, Action=login trades it for a new one and
 * redirects to the control pages, and Action=valid confirms that one once.
 */
public class AutoLoginTest {

	/**
	 * The content type AutoLogin expects on a POST. The same request under text/plain gets only
	 * the servlet's plain page.
	 */
	private static final String FORM = "application/x-www-form-urlencoded";

	/**
	 * Each test ends with no web users, so a user set by one test cannot get a ticket in the next.
	 */
	@After
	public void noWebUsersLeft() throws Exception {
		webUsers("");
		// a read is served once the file queue is empty
		TheProgram.start().InsFileManager.getRequest(new FileReadAccess("/mnt/iffs/data/AdvancedWeb/", "WebUserAuth_WUL"));
	}

	@Test
	public void aWebUserGetsATicketThatLogsInOnce() throws Exception {
		// A setResponse means the record was kept.
		assertTrue(webUsers(user("operator7", "s3cret", Crypt.createKey())).contains("setResponse"));

		String auth = post("Action", "auth", "UserID", "operator7", "Password", "s3cret").text();
		// auth echoes the UserID and Password it was given and appends a 64-digit hex ticket.
		assertTrue(auth, auth.matches("UserID=operator7&Password=s3cret&Ticket=[0-9a-f]{64}"));
		// 7 is the length of "Ticket=".
		String ticket = auth.substring(auth.indexOf("Ticket=") + 7);

		TheProgram.Reply login = get("Action", "login", "Ticket", ticket);
		assertEquals(302, login.status);
		String location = login.headers.get("Location");
		assertTrue(location, location.matches("/control/index\\.html\\?Ticket=[0-9a-f]{64}"));
		String loggedIn = location.substring(location.indexOf("Ticket=") + 7);
		// login answers a fresh ticket, not the one it was given.
		assertNotEquals(ticket, loggedIn);

		TheProgram.Reply valid = post("Action", "valid", "Ticket", loggedIn);
		assertEquals(200, valid.status);
		assertEquals(FORM, valid.headers.get("Content-Type"));
		assertEquals("Ticket=" + loggedIn, valid.text());
	}

	@Test
	public void onlyAKnownUserWithItsPasswordGetsATicket() throws Exception {
		// a PasswordKey must be five digits ending in 1..4: a record with another key is refused and not kept
		String set = webUsers(user("operator7", "s3cret", Crypt.createKey()) + user("operator8", "pa55", "12345"));
		assertTrue(set, set.contains("<ERROR Point=\"PasswordKey[12345]\" Code=\"0201\""));

		assertEquals("UserID=operator7&Password=wrong&Ticket=",
				post("Action", "auth", "UserID", "operator7", "Password", "wrong").text());
		assertEquals("UserID=operator8&Password=pa55&Ticket=",
				post("Action", "auth", "UserID", "operator8", "Password", "pa55").text());
		// A missing Password is echoed as empty and gets no ticket.
		assertEquals("UserID=operator7&Password=&Ticket=", post("Action", "auth", "UserID", "operator7").text());

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/plain");
		TheProgram.Reply other = TheProgram.call("/servlet/AutoLogin", "POST", params("Action", "auth", "UserID",
				"operator7", "Password", "s3cret"), headers, null);
		assertEquals("<HTML><BODY>AutoLogin servlet</BODY></HTML>", other.text());
	}

	@Test
	public void aTicketIsRefusedOutOfTurnAndOnceUsed() throws Exception {
		webUsers(user("operator7", "s3cret", Crypt.createKey()));
		String auth = post("Action", "auth", "UserID", "operator7", "Password", "s3cret").text();
		String ticket = auth.substring(auth.indexOf("Ticket=") + 7);

		// valid refuses a ticket that has not been through login yet, and does not use it up:
		// login still takes it below.
		assertEquals("", post("Action", "valid", "Ticket", ticket).text());
		String location = get("Action", "login", "Ticket", ticket).headers.get("Location");
		String loggedIn = location.substring(location.indexOf("Ticket=") + 7);

		TheProgram.Reply again = get("Action", "login", "Ticket", ticket);
		assertEquals(404, again.status);
		assertEquals("<html><body>Bad ticket</body></html>", again.text());
		// The ticket from login is only for valid, never for another login.
		assertEquals(404, get("Action", "login", "Ticket", loggedIn).status);
		assertEquals("Ticket=" + loggedIn, post("Action", "valid", "Ticket", loggedIn).text());
		assertEquals("", post("Action", "valid", "Ticket", loggedIn).text());
		// valid answers only a POST; a GET of it is 400.
		assertEquals(400, get("Action", "valid", "Ticket", loggedIn).status);
	}

	/** A WebUserRecord with the password encrypted by the program's Crypt under the given key. */
	private static String user(String id, String password, String key) {
		// The encrypted password may hold XML special characters, so it is escaped for the
		// attribute.
		return "<WebUserRecord User=\"" + id + "\" Password=\"" + escape(Crypt.encryption(password, key))
				+ "\" PasswordKey=\"" + key + "\" UserName=\"\"/>";
	}

	private static String webUsers(String records) throws Exception {
		String body = TheProgram.packet("setRequest",
				"<WebUserAuth><WebUserList>" + records + "</WebUserList></WebUserAuth>");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		return TheProgram.call("/servlet/AdvancedWebServlet", "POST", null, headers, body.getBytes("UTF-8")).text();
	}

	private static TheProgram.Reply post(String... nameValues) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", FORM);
		return TheProgram.call("/servlet/AutoLogin", "POST", params(nameValues), headers, null);
	}

	private static TheProgram.Reply get(String... nameValues) throws Exception {
		return TheProgram.call("/servlet/AutoLogin", "GET", params(nameValues), null, null);
	}

	private static Map<String, String> params(String... nameValues) {
		Map<String, String> p = new HashMap<String, String>();
		// Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			p.put(nameValues[i], nameValues[i + 1]);
		}
		return p;
	}

	private static String escape(String s) {
		// The & goes first, so the "&" of an "&lt;" added later is not turned into "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
