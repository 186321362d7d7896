package belvinor.freezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;

/** The freezer alarm mail and pre-alarm mail settings, set and read back through FreezerServlet. */
public class FreezerServletTest {

	private static final String ALARM = "/mnt/iffs/data/FreezerAlarmMail/";
	private static final String PRE_ALARM = "/mnt/iffs/data/FreezerPreAlarmMail/";

	@After
	public void settingsBackToTheirDefaults() throws Exception {
		post("setRequest", "<FreezerAlarmMail SendEnable=\"ON\"><MailRouteList AlarmLevel=\"2\"/>"
				+ "<MailRouteList AlarmLevel=\"COMMUNICATION\"/></FreezerAlarmMail>"
				+ "<FreezerPreAlarmMail SendEnable=\"ON\" SendHour=\"10\" SendMinute=\"0\" MailSubject=\"\">"
				+ "<MailRouteList/></FreezerPreAlarmMail>");
		// The setting files are removed so that each test starts as if nothing had been set.
		TheProgram.start().InsFileManager.setRequest(new FileRemoveAccess(ALARM, "FreezerAlarmMail_SET"));
		TheProgram.start().InsFileManager.setRequest(new FileRemoveAccess(PRE_ALARM, "FreezerPreAlarmMail_SET"));
		// a read is served once the file queue is empty
		TheProgram.start().InsFileManager.getRequest(new FileReadAccess(PRE_ALARM, "FreezerPreAlarmMail_SET"));
	}

	@Test
	public void mailSettingsAreSetKeptAndReadBack() throws Exception {
		String settings = "<FreezerAlarmMail SendEnable=\"OFF\"><MailRouteList AlarmLevel=\"2\">"
				+ "<MailRouteRecord SendAddress=\"ops@localhost\"/></MailRouteList></FreezerAlarmMail>"
				+ "<FreezerPreAlarmMail SendEnable=\"ON\" SendHour=\"7\" SendMinute=\"30\" MailSubject=\"Pre-alarm\">"
				+ "<MailRouteList><MailRouteRecord SendAddress=\"svc@localhost\"/></MailRouteList></FreezerPreAlarmMail>";
		TheProgram.Reply set = post("setRequest", settings);
		assertEquals(200, set.status);
		assertEquals("text/xml", set.headers.get("Content-Type"));
		assertTrue(set.text(), flat(set.text()).contains("<Command>setResponse</Command>"));

		TheProgram.Reply get = post("getRequest", "<FreezerAlarmMail SendEnable=\"*\"><MailRouteList AlarmLevel=\"2\"/>"
				+ "</FreezerAlarmMail><FreezerPreAlarmMail SendEnable=\"*\" SendHour=\"*\" SendMinute=\"*\""
				+ " MailSubject=\"*\"><MailRouteList/></FreezerPreAlarmMail>");
		assertEquals(200, get.status);
		// The flattened settings must match the reply exactly, so their attribute and element
		// order has to follow the reply's order.
		assertTrue(get.text(), flat(get.text()).contains("<Command>getResponse</Command><DatabaseManager>"
				+ flat(settings) + "</DatabaseManager>"));

		// The files are written by the file queue after the reply, so the check waits for them
		// rather than reading at once.
		assertTrue(fileSays(ALARM + "FreezerAlarmMail_SET", "SendEnable=\"OFF\""));
		assertTrue(fileSays(PRE_ALARM + "FreezerPreAlarmMail_SET", "SendHour=\"7\""));
	}

	@Test
	public void aRefusedValueIsReportedAndTheSettingKept() throws Exception {
		post("setRequest", "<FreezerAlarmMail SendEnable=\"OFF\"><MailRouteList AlarmLevel=\"2\">"
				+ "<MailRouteRecord SendAddress=\"ops@localhost\"/></MailRouteList></FreezerAlarmMail>"
				+ "<FreezerPreAlarmMail SendHour=\"7\" SendMinute=\"30\" MailSubject=\"Pre-alarm\"/>");

		// This subject is 41 characters long and is refused with 0201; "Pre-alarm" is accepted.
		String subject41 = "12345678901234567890123456789012345678901";
		// The refusals are YES for SendEnable (0202), level 5 (0202), a list without AlarmLevel
		// (0102), an unknown AlarmMailList (0001) and hour 24 (0201). The COMMUNICATION route and
		// minute 15 are valid and still applied.
		TheProgram.Reply refused = post("setRequest", "<FreezerAlarmMail SendEnable=\"YES\">"
				+ "<MailRouteList AlarmLevel=\"5\"/><MailRouteList/>"
				+ "<MailRouteList AlarmLevel=\"COMMUNICATION\"><MailRouteRecord SendAddress=\"noc@localhost\"/>"
				+ "</MailRouteList><AlarmMailList/></FreezerAlarmMail>"
				+ "<FreezerPreAlarmMail SendHour=\"24\" SendMinute=\"15\" MailSubject=\"" + subject41 + "\"/>");
		assertEquals(500, refused.status);
		String r = flat(refused.text());
		assertTrue(r, r.contains("<Command>setErrorResponse</Command>"));
		for (String error : new String[] { "Point=\"SendEnable[YES]\" Code=\"0202\"",
				"Point=\"AlarmLevel[5]\" Code=\"0202\"", "Point=\"AlarmLevel\" Code=\"0102\"",
				"Point=\"AlarmMailList\" Code=\"0001\"", "Point=\"SendHour[24]\" Code=\"0201\"",
				"Point=\"MailSubject[" + subject41 + "]\" Code=\"0201\"" }) {
			assertTrue(error + " in " + r, r.contains(error));
		}

		// what was valid in the refused request applies; the rest keeps its earlier value
		String got = flat(post("getRequest", "<FreezerAlarmMail SendEnable=\"*\"><MailRouteList AlarmLevel=\"2\"/>"
				+ "<MailRouteList AlarmLevel=\"COMMUNICATION\"/></FreezerAlarmMail><FreezerPreAlarmMail"
				+ " SendHour=\"*\" SendMinute=\"*\" MailSubject=\"*\"/>").text());
		assertTrue(got, got.contains("<FreezerAlarmMail SendEnable=\"OFF\"><MailRouteList AlarmLevel=\"2\">"
				+ "<MailRouteRecord SendAddress=\"ops@localhost\"/></MailRouteList>"
				+ "<MailRouteList AlarmLevel=\"COMMUNICATION\"><MailRouteRecord SendAddress=\"noc@localhost\"/>"
				+ "</MailRouteList></FreezerAlarmMail>"));
		assertTrue(got, got.contains("<FreezerPreAlarmMail SendHour=\"7\" SendMinute=\"15\" MailSubject=\"Pre-alarm\"/>"));
	}

	private static TheProgram.Reply post(String command, String elements) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		return TheProgram.call("/servlet/FreezerServlet", "POST", null, headers,
				TheProgram.packet(command, elements).getBytes("UTF-8"));
	}

	/** The reply without the layout between elements. */
	private static String flat(String xml) {
		// Whitespace between tags and the space before a closing bracket are dropped, so
		// comparisons ignore the reply's layout.
		return xml.replaceAll(">\\s+<", "><").replace(" >", ">").replace(" />", "/>");
	}

	/** The settings are written by the program's file queue; waits a bounded time for the file to say so. */
	private static boolean fileSays(String path, String text) throws Exception {
		File f = new File(path);
		// This waits up to about 50 * 100 ms = 5 s.
		for (int i = 0; i < 50; i++) {
			if (f.exists() && new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
