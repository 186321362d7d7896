package belvinor.openduet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.system.MnetDriver;

/**
 * The SBC servlet reads and sets air-conditioner groups through MnetManager. A group's state is what the M-NET
 * hardware reports for it (its group record, MnetDriver group item 99); a test plays the hardware by putting that
 * record on the device stand-in. Commands the program sends land in the group's command items (3 mode, 4 set
 * temperature, 51 drive).
 */
public class SBCServletTest extends TheProgram {

	/**
	 * Model codes as written into byte 17 of the group record.
	 */
	private static final int IC = 31, LC = 2, DC = 50, BU = 53;
	/**
	 * Every group the tests report, cleared after each test.
	 */
	private static final int[] GROUPS = { 37, 38, 39, 40, 41 };

	@After
	public void groupsNoLongerReported() {
		for (int g : GROUPS) {
			// All zeros, so byte 0 no longer marks the group present.
			MnetDriver.SetGroupInfo(0, g, 99, new byte[165]);
		}
	}

	@Test
	public void aGroupIsReadAndSetThroughTheServlet() throws Exception {
		// an indoor unit group, off, cooling at 24.0, room 25.5, fan high, louvre MID1, no error (code 8000)
		reportGroup(37, IC, 0, 1, 24, 255, 3, 3);
		MnetDriver.SetGroupInfo(37, 108, new byte[] { 8, 0, 0, 0 });

		Map<String, String> query = new HashMap<String, String>();
		query.put("xml", "OpGroup");
		TheProgram.Reply get = TheProgram.call("/servlet/SBC", "GET", query, null, null);
		assertEquals(200, get.status);
		assertEquals("text/xml", get.headers.get("Content-Type"));
		assertEquals("<OpGroup GrNo=\"37\" OnOff=\"OFF\" Mode=\"COOL\" SetTemp=\"24\" RoomTemp=\"25.5\" FanSpeed=\"HIGH\""
				+ " AirDirection=\"MID1\" FilterSign=\"OFF\" ErrorStatus=\"NORMAL\" ErrorCode=\"\" />",
				opGroup(get.text(), 37));
		// The GET answers fifty OpGroup elements; -1 keeps a trailing empty piece, so length - 1
		// counts every one.
		assertEquals(50, get.text().split("<OpGroup ", -1).length - 1);

		String set = post("setRequest", "<OpGroup GrNo=\"37\" OnOff=\"ON\" Mode=\"HEAT\" SetTemp=\"26\"/>");
		assertTrue(set, set.contains("<Command>setResponse</Command>"));
		assertEquals("<OpGroup GrNo=\"37\" OnOff=\"ON\" Mode=\"HEAT\" SetTemp=\"26\" />", opGroup(set, 37));
		// HEAT goes out as 2 in item 3, 26 degrees as {26, 0} in item 4, and ON as 1 at the head
		// of item 51.
		assertArrayEquals(new byte[] { 2 }, command(37, 3, 1));
		assertArrayEquals(new byte[] { 26, 0 }, command(37, 4, 2));
		assertArrayEquals(new byte[] { 1, (byte) 0xFE, (byte) 0xFE }, command(37, 51, 3));
	}

	@Test
	public void valuesOutsideTheRulesAreAnsweredEmptyAndNeverSent() throws Exception {
		reportGroup(38, IC, 0, 1, 24, 255, 3, 3);

		String refused = post("setRequest", "<OpGroup GrNo=\"38\" OnOff=\"TESTRUN\" Mode=\"DRY\" SetTemp=\"31\""
				+ " FanSpeed=\"MID1\" AirDirection=\"SWING\" FilterReset=\"ON\"/>"
				+ "<OpGroup GrNo=\"38\" SetTemp=\"13\"/><OpGroup GrNo=\"38\" SetTemp=\"22.5\"/>"
				+ "<OpGroup GrNo=\"51\" OnOff=\"ON\" SetTemp=\"26\"/>");
		// Every attribute of this element is answered empty, and none of it reaches the items
		// checked below.
		assertTrue(refused, refused.contains("<OpGroup GrNo=\"38\" OnOff=\"\" Mode=\"\" SetTemp=\"\" FanSpeed=\"\""
				+ " AirDirection=\"\" FilterReset=\"\" />"));
		// 13 lies below 14 and 22.5 is no whole degree; group 51 is answered empty as well.
		assertTrue(refused, refused.contains("<OpGroup GrNo=\"38\" SetTemp=\"\" />"));
		assertTrue(refused, refused.contains("<OpGroup GrNo=\"51\" OnOff=\"\" SetTemp=\"\" />"));
		for (int item : new int[] { 3, 4, 6, 7, 15, 51 }) {
			// 0 from GetGroupInfo means no command landed in that item.
			assertEquals("item " + item, 0, MnetDriver.GetGroupInfo(0, 38, item, new byte[3]));
		}

		// the ends of 14..30 pass; the reply's AUTO is the device's LC_AUTO (130)
		post("setRequest", "<OpGroup GrNo=\"38\" SetTemp=\"14\"/>");
		assertArrayEquals(new byte[] { 14, 0 }, command(38, 4, 2));
		String accepted = post("setRequest", "<OpGroup GrNo=\"38\" SetTemp=\"30\" Mode=\"AUTO\"/>");
		assertEquals("<OpGroup GrNo=\"38\" SetTemp=\"30\" Mode=\"AUTO\" />", opGroup(accepted, 38));
		assertArrayEquals(new byte[] { 30, 0 }, command(38, 4, 2));
		assertArrayEquals(new byte[] { (byte) 130 }, command(38, 3, 1));
	}

	@Test
	public void theGroupsModelDecidesWhatIsAnsweredAndAccepted() throws Exception {
		reportGroup(39, LC, 1, 1, 24, 255, 3, 3);
		MnetDriver.SetGroupInfo(39, 108, new byte[] { 8, 0, 0, 0 });
		reportGroup(40, DC, 1, 1, 24, 255, 3, 3);
		// The four bytes answer as digits: {6, 6, 0, 7} gives ErrorCode 6607.
		MnetDriver.SetGroupInfo(40, 108, new byte[] { 6, 6, 0, 7 });
		reportGroup(41, BU, 1, 1, 24, 255, 3, 3);

		String all = " OnOff=\"*\" Mode=\"*\" SetTemp=\"*\" RoomTemp=\"*\" FanSpeed=\"*\" AirDirection=\"*\""
				+ " ErrorCode=\"*\"";
		String got = post("getRequest", "<OpGroup GrNo=\"39\"" + all + "/><OpGroup GrNo=\"40\"" + all
				+ "/><OpGroup GrNo=\"41\"" + all + "/>");
		assertEquals("<OpGroup GrNo=\"39\" OnOff=\"ON\" Mode=\"COOL\" SetTemp=\"\" RoomTemp=\"\" FanSpeed=\"HIGH\""
				+ " AirDirection=\"\" ErrorCode=\"\" />", opGroup(got, 39));
		assertEquals("<OpGroup GrNo=\"40\" OnOff=\"ON\" Mode=\"\" SetTemp=\"\" RoomTemp=\"\" FanSpeed=\"\""
				+ " AirDirection=\"\" ErrorCode=\"6607\" />", opGroup(got, 40));
		// A BU group answers every attribute empty, though its record is present.
		assertEquals("<OpGroup GrNo=\"41\" OnOff=\"\" Mode=\"\" SetTemp=\"\" RoomTemp=\"\" FanSpeed=\"\""
				+ " AirDirection=\"\" ErrorCode=\"\" />", opGroup(got, 41));

		// a set temperature is no setting of an LC group; a DC group switches only when its DDC allows it
		String set = post("setRequest", "<OpGroup GrNo=\"39\" SetTemp=\"26\" FanSpeed=\"LOW\"/>"
				+ "<OpGroup GrNo=\"40\" OnOff=\"OFF\"/>");
		assertEquals("<OpGroup GrNo=\"39\" SetTemp=\"\" FanSpeed=\"LOW\" />", opGroup(set, 39));
		assertEquals("<OpGroup GrNo=\"40\" OnOff=\"\" />", opGroup(set, 40));
		// Nothing was sent for the LC set temperature or for the DC switch.
		assertEquals(0, MnetDriver.GetGroupInfo(0, 39, 4, new byte[2]));
		assertEquals(0, MnetDriver.GetGroupInfo(40, 51, new byte[3]));
	}

	/**
	 * The group record the hardware reports: byte 0 = 1 (present), 1 drive, 2 mode, 3-4 set temperature (degrees,
	 * tenths), 5-6 room temperature in tenths, 7 louvre, 8 fan speed, 15 filter sign, 16 error sign, 17 model.
	 */
	private static void reportGroup(int group, int model, int drive, int mode, int setTemp, int roomTemp10,
			int louvre, int fan) {
		// 165 bytes is the record length also used to clear a group.
		byte[] b = new byte[165];
		b[0] = 1;
		b[1] = (byte) drive;
		b[2] = (byte) mode;
		// Only whole degrees are written; byte 4, the tenths, stays 0.
		b[3] = (byte) setTemp;
		// High byte then low: 255 tenths gives b[5] = 0 and b[6] = (byte) 0xFF, answered as 25.5.
		b[5] = (byte) (roomTemp10 >> 8);
		b[6] = (byte) roomTemp10;
		b[7] = (byte) louvre;
		b[8] = (byte) fan;
		b[17] = (byte) model;
		MnetDriver.SetGroupInfo(0, group, 99, b);
	}

	private static byte[] command(int group, int item, int length) {
		byte[] b = new byte[length];
		// 1 means a command landed in the item; the assertion fails when nothing was sent.
		assertEquals("item " + item + " sent", 1, MnetDriver.GetGroupInfo(0, group, item, b));
		return b;
	}

	private static String post(String command, String groups) throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Packet><Command>" + command
				+ "</Command><AirConditioner>" + groups + "</AirConditioner></Packet>";
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		TheProgram.Reply reply = TheProgram.call("/servlet/SBC", "POST", null, headers, body.getBytes("UTF-8"));
		assertEquals(200, reply.status);
		return reply.text();
	}

	private static String opGroup(String reply, int group) {
		// The quote after the group number keeps group 3 from matching GrNo="37".
		Matcher m = Pattern.compile("<OpGroup GrNo=\"" + group + "\"[^>]*>").matcher(reply);
		assertTrue(reply, m.find());
		return m.group();
	}
}
