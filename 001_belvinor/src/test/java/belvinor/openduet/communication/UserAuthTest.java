package belvinor.openduet.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.database.AttrTable;

/** A user set through the XML protocol, read back through it and from UserAuth's setting file. */
public class UserAuthTest {

	/**
	 * The lazy match ends each record at its first "/>".
	 */
	private static final Pattern RECORD = Pattern.compile("<UserRecord [^>]*?/>");

	private static String attr(String record, String name) {
		// The leading space and the trailing =" keep a name from matching inside another one, e.g.
		// Password within PasswordKey.
		Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(record);
		return m.find() ? m.group(1) : null;
	}

	private static List<String> userRecords() throws Exception {
		String reply = TheProgram.xml(TheProgram.packet("getRequest", "<UserAuth><UserList/></UserAuth>"));
		assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
		List<String> records = new ArrayList<String>();
		Matcher m = RECORD.matcher(reply);
		while (m.find()) {
			records.add(m.group());
		}
		return records;
	}

	private static String setUserRecords(List<String> records) throws Exception {
		StringBuilder sb = new StringBuilder("<UserAuth><UserList>");
		for (String r : records) {
			sb.append(r);
		}
		return TheProgram.xml(TheProgram.packet("setRequest", sb.append("</UserList></UserAuth>").toString()));
	}

	private static String record(String user, String password) {
		// the password travels encrypted with a one-time key, as the program's clients send it
		String key = Crypt.createKey();
		// The encrypted text is escaped for an XML attribute. & is replaced first, so the escapes
		// added after it are not escaped again.
		return "<UserRecord User=\"" + user + "\" Password=\"" + Crypt.encryption(password, key).replace("&", "&amp;")
				.replace("<", "&lt;").replace("\"", "&quot;") + "\" PasswordKey=\"" + key + "\"/>";
	}

	@Test
	public void userSetThroughXmlIsReadBackAndKeptInItsFile() throws Exception {
		XmlDeliverer program = TheProgram.start();
		List<String> before = userRecords();
		try {
			List<String> set = new ArrayList<String>();
			set.add(record("operator1", "pass123"));
			set.add(record("x", "no")); // a password of two characters is refused
			String reply = setUserRecords(set);
			// One refused record makes the reply an error, yet the valid record is still stored,
			// as the next check shows.
			assertTrue(reply, reply.contains("<Command>setErrorResponse</Command>"));
			assertTrue(reply, reply.contains("Code=\"0201\""));

			List<String> got = userRecords();
			assertEquals(got.toString(), 1, got.size());
			String rec = got.get(0);
			assertEquals("operator1", attr(rec, "User"));
			String key = attr(rec, "PasswordKey");
			// checkKey turns the key text into the number decryption takes.
			assertEquals("pass123", Crypt.decryption(attr(rec, "Password"), Crypt.checkKey(key).intValue()));

			// a UserAuth resumed from the setting file holds the same user
			UserAuth resumed = new UserAuth(program);
			resumed.resume();
			AttrTable table = new AttrTable("UserList");
			resumed.getRequest(null, table);
			assertEquals(1, table.getRecordCount());
			assertEquals("operator1", table.getAttrRecord(0).getAttrValue(0));
		} finally {
			// Puts the users back as they were, even when an assertion fails.
			setUserRecords(before);
		}
		// the list as stored again (the read waits for the queued write)
		UserAuth stored = new UserAuth(program);
		stored.resume();
		AttrTable table = new AttrTable("UserList");
		stored.getRequest(null, table);
		assertEquals(before.size(), table.getRecordCount());
	}
}
