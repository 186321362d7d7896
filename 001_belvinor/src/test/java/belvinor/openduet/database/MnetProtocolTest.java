/*
 * Tests air-conditioner groups 42 and 43 over the XML protocol by putting hardware reports into
 * MnetDriver and reading back what the program writes there. A set request is checked in the
 * group's command items. A get request is checked after a state record is put in item 99, and the
 * group list after unit lists are put in item 1001. After each test both groups are reset to a
 * zeroed state record and an empty unit list.
 */
package belvinor.openduet.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/**
 * Air-conditioner groups over the XML protocol. What a group holds is what the M-NET hardware reports for it: its
 * units (MnetDriver group item 1001, address and model pairs) and its state record (group item 99). A test plays
 * the hardware by putting those on the device stand-in; the program's commands land in the group's command items
 * (51 drive, 3 mode, 4 set temperature).
 */
public class MnetProtocolTest extends TheProgram {

	private static final int GROUP = 42;
	private static final int OTHER = 43;

	@After
	public void groupsNoLongerReported() {
		for (int g : new int[] { GROUP, OTHER }) {
			// A zeroed 165-byte state record is what aGroupWithoutAStateRecordAnswersNoValues
			// relies on for group 43.
			MnetDriver.SetGroupInfo(0, g, 99, new byte[165]);
			MnetDriver.SetGroupInfo(g, 1001, new byte[0]);
		}
	}

	@Test
	public void driveModeAndSetTempAreSentToTheGroupAndReadBack() throws Exception {
		String set = xml("setRequest", "<Mnet Group=\"42\" Drive=\"ON\" Mode=\"HEAT\" SetTemp=\"22.5\"/>");
		assertTrue(set, set.contains("<Command>setResponse</Command>"));
		// Drive takes three bytes, mode one and set temperature two.
		byte[] drive = command(GROUP, 51, 3);
		byte[] mode = command(GROUP, 3, 1);
		byte[] temp = command(GROUP, 4, 2);
		// ON is sent as 1 in the first byte, and the other two bytes are 0xFE.
		assertArrayEquals(new byte[] { 1, (byte) 0xFE, (byte) 0xFE }, drive);
		assertArrayEquals(new byte[] { 2 }, mode);
		// The temperature is split into whole degrees and tenths: 22.5 becomes 22 and 5.
		assertArrayEquals(new byte[] { 22, 5 }, temp);

		// the units carry out the command and the hardware reports it in the group's state record
		byte[] state = new byte[165];
		// With the first byte at 1 the record is read as a state; the all-zero record left by the
		// reset gives no values.
		state[0] = 1;
		state[1] = drive[0];
		state[2] = mode[0];
		state[3] = temp[0];
		state[4] = temp[1];
		MnetDriver.SetGroupInfo(0, GROUP, 99, state);
		String get = xml("getRequest", "<Mnet Group=\"42\" Drive=\"*\" Mode=\"*\" SetTemp=\"*\"/>");
		assertTrue(get, get.contains("<Command>getResponse</Command>"));
		assertTrue(get, get.contains("<Mnet Group=\"42\" Drive=\"ON\" Mode=\"HEAT\" SetTemp=\"22.5\" />"));
	}

	@Test
	public void mnetListNamesTheGroupsThatHoldUnits() throws Exception {
		String before = xml("getRequest", "<ControlGroup><MnetList/></ControlGroup>");
		// the hardware reports indoor unit 42 in group 42 and none in group 43
		MnetDriver.SetGroupInfo(GROUP, 1001, new byte[] { 42, 1 });
		try {
			// Both groups get a name, but only group 42 reports units at this point.
			String set = xml("setRequest", "<ControlGroup><MnetList><MnetRecord Group=\"42\" GroupNameWeb=\"Hall\"/>"
					+ "<MnetRecord Group=\"43\" GroupNameWeb=\"Store\"/></MnetList></ControlGroup>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			String get = xml("getRequest", "<ControlGroup><MnetList/></ControlGroup>");
			assertTrue(get, get.contains("<MnetRecord Group=\"42\" GroupNameWeb=\"Hall\" />"));
			// Group 43 is left out of the list while the hardware reports no units for it.
			assertTrue(get, !get.contains("Group=\"43\""));

			MnetDriver.SetGroupInfo(OTHER, 1001, new byte[] { 43, 1 });
			get = xml("getRequest", "<ControlGroup><MnetList/></ControlGroup>");
			// Once group 43 reports a unit, the name set earlier is listed, so the name was stored
			// even while the group was not listed.
			assertTrue(get, get.contains("<MnetRecord Group=\"43\" GroupNameWeb=\"Store\" />"));
		} finally {
			// Writes back the MnetList read before the test, undoing the names set here.
			xml("setRequest", "<ControlGroup>" + list(before, "MnetList") + "</ControlGroup>");
		}
	}

	@Test
	public void aGroupWithoutAStateRecordAnswersNoValues() throws Exception {
		String get = xml("getRequest", "<Mnet Group=\"43\" Drive=\"*\" Bulk=\"*\"/>");
		assertTrue(get, get.contains("<Command>getErrorResponse</Command>"));
		// Drive is answered as the asked "*" and flagged with 0101, while Bulk comes back empty.
		assertTrue(get, get.contains("<Mnet Group=\"43\" Drive=\"*\" Bulk=\"\" />"));
		assertTrue(get, get.contains("<ERROR Point=\"Drive\" Code=\"0101\""));
	}

	@Test
	public void invalidValuesAreRefusedAndNeverSent() throws Exception {
		String set = xml("setRequest", "<Mnet Group=\"43\" Drive=\"START\" Mode=\"WARM\" SetTemp=\"22.3\"/>"
				+ "<Mnet Group=\"51\" Drive=\"ON\"/>");
		assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
		// Unknown words are refused with 0202. A value out of range, such as a temperature of 22.3
		// or group 51, is refused with 0201.
		assertTrue(set, set.contains("<ERROR Point=\"Drive[START]\" Code=\"0202\""));
		assertTrue(set, set.contains("<ERROR Point=\"Mode[WARM]\" Code=\"0202\""));
		assertTrue(set, set.contains("<ERROR Point=\"SetTemp[22.3]\" Code=\"0201\""));
		assertTrue(set, set.contains("<ERROR Point=\"Group[51]\" Code=\"0201\""));
		for (int item : new int[] { 3, 4, 51 }) {
			// GetGroupInfo answering 0 for items 3, 4 and 51 shows that none of the refused values
			// reached group 43.
			assertEquals("item " + item, 0, MnetDriver.GetGroupInfo(0, OTHER, item, new byte[3]));
		}
	}

	@Test
	public void aQuoteInARefusedValueIsEscapedInTheErrorPoint() throws Exception {
		String set = xml("setRequest", "<Mnet Group=\"43\" Drive=\"ON&quot;\"/>");
		assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
		// The quote that arrives as &quot; in the request is escaped again when it is written into
		// the Point attribute.
		assertTrue(set, set.contains("<ERROR Point=\"Drive[ON&quot;]\" Code=\"0202\""));
	}

	private static byte[] command(int group, int item, int length) {
		byte[] data = new byte[length];
		// Asserts that GetGroupInfo answers 1 for the item, meaning the program wrote that command
		// item for the group, and returns the bytes it filled in.
		assertEquals("item " + item, 1, MnetDriver.GetGroupInfo(0, group, item, data));
		return data;
	}
}
