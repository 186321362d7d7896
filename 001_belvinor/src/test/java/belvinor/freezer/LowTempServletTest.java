package belvinor.freezer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import belvinor.freezer.system.FreezerDriver;
import belvinor.openduet.TheProgram;

/**
 * The low-temperature freezer servlet answers HiQ (freezer groups) and HiQunit (units) only for the MELTOUCH
 * User-Agent. Group commands land in the freezer driver's group items (2 drive, 6 set temperature), which the
 * group read answers from; what only a unit reports is put on the device stand-in as the hardware would hold it.
 */
public class LowTempServletTest extends TheProgram {

	@Test
	public void aFreezerGroupIsSetAndReadForMeltouch() throws Exception {
		// unit 12 of group 7 runs normally, with a level-2 error 6607 and a pre-alarm
		FreezerDriver.setUnitInfo(12, 11, new byte[] { 7 });
		FreezerDriver.setUnitInfo(12, 12, new byte[] { 0x21 });
		FreezerDriver.setUnitInfo(12, 3, new byte[] { 1, 2, 0x66, 0x07 });
		FreezerDriver.setUnitInfo(12, 9, new byte[] { 1 });

		TheProgram.Reply set = post("MELTOUCH/2.1", "setRequest", "<HiQ Group=\"7\" Drive=\"ON\" SetTemp=\"-20.5\"/>");
		assertEquals(200, set.status);
		assertTrue(set.text(), set.text().contains("<HiQ Group=\"7\" Drive=\"ON\" SetTemp=\"-20.5\" />"));
		byte[] drive = new byte[2];
		FreezerDriver.getGroupInfo(7, 2, drive);
		// The group item holds what the Drive ON command wrote; the read below answers from it.
		assertArrayEquals(new byte[] { 1, (byte) 255 }, drive);

		TheProgram.Reply get = post("MELTOUCH/2.1", "getRequest", "<HiQ Group=\"7\" Drive=\"*\" SetTemp=\"*\"/>"
				+ "<HiQunit Address=\"12\" Group=\"*\" DriveInfo=\"*\" ErrorSign=\"*\" ErrorLevel=\"*\" PreAlarm=\"*\"/>");
		assertEquals(200, get.status);
		assertEquals("text/xml", get.headers.get("Content-Type"));
		assertTrue(get.text(), get.text().contains("<HiQ Group=\"7\" Drive=\"ON\" SetTemp=\"-20.5\" />"));
		assertTrue(get.text(), get.text().contains("<HiQunit Address=\"12\" Group=\"7\" DriveInfo=\"NORMAL_ON\""
				+ " ErrorSign=\"ON\" ErrorLevel=\"LEVEL2\" PreAlarm=\"ON\" />"));

		// Any other User-Agent gets 500 with an empty body, and a request with no User-Agent at
		// all is refused the same way.
		TheProgram.Reply other = post("Mozilla/5.0", "getRequest", "<HiQ Group=\"7\" Drive=\"*\"/>");
		assertEquals(500, other.status);
		assertEquals(0, other.body.size());
		assertEquals(500, post(null, "getRequest", "<HiQ Group=\"7\" Drive=\"*\"/>").status);
	}

	@Test
	public void refusedValuesAreReportedAndNotSent() throws Exception {
		// "meltouch" in lower case is still served, with an error response instead of an empty
		// body, so the agent check ignores case.
		TheProgram.Reply set = post("meltouch", "setRequest", "<HiQ Group=\"8\" Drive=\"RUN\" SetTemp=\"800\""
				+ " ScheduleOperation=\"NOW\"/><HiQ Group=\"51\" Drive=\"ON\"/><HiQ Drive=\"ON\"/>"
				+ "<HiQunit Address=\"12\" Group=\"8\"/>");
		assertEquals(500, set.status);
		String r = set.text();
		assertTrue(r, r.contains("<Command>setErrorResponse</Command>"));
		for (String error : new String[] { "Point=\"Drive[RUN]\" Code=\"0202\"", "Point=\"SetTemp[800]\" Code=\"0201\"",
				"Point=\"ScheduleOperation[NOW]\" Code=\"0202\"", "Point=\"Group[51]\" Code=\"0201\"",
				"Point=\"Group\" Code=\"0102\"" }) {
			assertTrue(error + " in " + r, r.contains(error));
		}
		// The unit is echoed and then refused with 0101, because a unit's Group cannot be set.
		assertTrue(r, r.matches("(?s).*<HiQunit Address=\"12\" Group=\"8\" />\\s*<ERROR Point=\"Address\" Code=\"0101\".*"));
		// A return of 0 means the group items were never written, so nothing from the refused
		// group reached the driver.
		for (int item : new int[] { 2, 4, 6 }) {
			assertEquals("item " + item, 0, FreezerDriver.getGroupInfo(8, item, new byte[6]));
		}

		// Mode can be set but not read
		String get = post("MELTOUCH", "getRequest", "<HiQ Group=\"8\" Mode=\"*\"/>").text();
		// Mode is refused with 0101 on a read even though it can be set.
		assertTrue(get, get.contains("Point=\"Mode\" Code=\"0101\""));
	}

	private static TheProgram.Reply post(String userAgent, String command, String elements) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		if (userAgent != null) {
			headers.put("User-Agent", userAgent);
		}
		return TheProgram.call("/servlet/LowTempServlet", "POST", null, headers,
				TheProgram.packet(command, elements).getBytes("UTF-8"));
	}
}
