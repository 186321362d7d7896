package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/** System settings over the XML protocol: SystemData, Clock, SummerTime and Utility. */
public class SystemSettingsProtocolTest extends TheProgram {

	@Test
	public void aSystemDataValueOutsideTheRulesIsRefusedAndTheOthersApplied() throws Exception {
		// The current Name is saved here and restored in the finally, because the set applies the
		// valid Name despite the other errors.
		String before = value(xml("getRequest", "<SystemData Name=\"*\"/>"), "Name");
		try {
			String set = xml("setRequest", "<SystemData Name=\"Annex C\" PortNo=\"70000\" Colour=\"RED\"/>");
			assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
			// A value out of range is reported with the value in brackets and code 0201. An
			// unknown attribute is reported by its bare name with code 0101.
			assertTrue(set, set.contains("<ERROR Point=\"PortNo[70000]\" Code=\"0201\""));
			assertTrue(set, set.contains("<ERROR Point=\"Colour\" Code=\"0101\""));
			assertEquals("Annex C", value(xml("getRequest", "<SystemData Name=\"*\"/>"), "Name"));
		} finally {
			xml("setRequest", "<SystemData Name=\"" + before + "\"/>");
		}
	}

	@Test
	public void clockSetGoesToTheControllersClock() throws Exception {
		try {
			String set = xml("setRequest", "<Clock Year=\"2030\" Month=\"1\" Day=\"2\" Hour=\"3\" Minute=\"4\""
					+ " Second=\"5\"/>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			// The controller's clock is read as system info item 8 into 15 bytes. The year is
			// big-endian in bytes 1 and 2, high byte times 256 plus low byte, and month, day, hour
			// and minute follow in bytes 3 to 6.
			byte[] rtc = new byte[15];
			MnetDriver.GetSystemInfo(8, rtc);
			assertEquals(2030, ((rtc[1] & 0xff) << 8) | (rtc[2] & 0xff));
			assertEquals(1, rtc[3]);
			assertEquals(2, rtc[4]);
			assertEquals(3, rtc[5]);
			assertEquals(4, rtc[6]);

			// The first Clock has month 13, which gives code 0201. The second lacks Hour, which is
			// reported as missing with code 0102.
			String refused = xml("setRequest", "<Clock Year=\"2030\" Month=\"13\" Day=\"2\" Hour=\"3\" Minute=\"4\""
					+ " Second=\"5\"/><Clock Year=\"2030\" Month=\"1\" Day=\"2\"/>");
			assertTrue(refused, refused.contains("<ERROR Point=\"Month[13]\" Code=\"0201\""));
			assertTrue(refused, refused.contains("<ERROR Point=\"Hour\" Code=\"0102\""));
		} finally {
			// The set moved the controller's clock, so it is set back from the test machine's
			// current time.
			Calendar now = Calendar.getInstance();
			xml("setRequest", "<Clock Year=\"" + now.get(Calendar.YEAR) + "\" Month=\"" + (now.get(Calendar.MONTH) + 1)
					+ "\" Day=\"" + now.get(Calendar.DATE) + "\" Hour=\"" + now.get(Calendar.HOUR_OF_DAY)
					+ "\" Minute=\"" + now.get(Calendar.MINUTE) + "\" Second=\"" + now.get(Calendar.SECOND) + "\"/>");
		}
	}

	@Test
	public void summerTimeFollowsTheCountrysRule() throws Exception {
		try {
			String set = xml("setRequest", "<SummerTime CountryCode=\"GB0\"/>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			String get = xml("getRequest", "<SummerTime CountryCode=\"*\" Month1=\"*\" Month2=\"*\"/>");
			// The country rule fills in months 3 and 10. The expected reply has a space before
			// "/>".
			assertTrue(get, get.contains("<SummerTime CountryCode=\"GB0\" Month1=\"3\" Month2=\"10\" />"));

			String refused = xml("setRequest", "<SummerTime CountryCode=\"XX9\"/>");
			// An unknown country code gives code 0202, and the earlier code stays in force.
			assertTrue(refused, refused.contains("<ERROR Point=\"CountryCode[XX9]\" Code=\"0202\""));
			assertEquals("GB0", value(xml("getRequest", "<SummerTime CountryCode=\"*\"/>"), "CountryCode"));
		} finally {
			// An empty country code clears the country rule.
			xml("setRequest", "<SummerTime CountryCode=\"\"/>");
		}
	}

	@Test
	public void aRefusedSummerTimePointKeepsTheOldOne() throws Exception {
		try {
			// An empty CountryCode with explicit points sets a known Month1 of 3, so the refused
			// 13 can be checked against it.
			xml("setRequest", "<SummerTime CountryCode=\"\" Month1=\"3\" Day1=\"30\" Hour1=\"2\" Minute1=\"0\""
					+ " ShiftMin1=\"60\"/>");
			String refused = xml("setRequest", "<SummerTime Month1=\"13\" Day1=\"30\" Hour1=\"2\" Minute1=\"0\""
					+ " ShiftMin1=\"60\"/>");
			assertTrue(refused, refused.contains("<ERROR Point=\"Month1[13]\" Code=\"0201\""));
			assertEquals("3", value(xml("getRequest", "<SummerTime Month1=\"*\"/>"), "Month1"));
		} finally {
			xml("setRequest", "<SummerTime CountryCode=\"\" Month1=\"\" Day1=\"\" Hour1=\"\" Minute1=\"\""
					+ " ShiftMin1=\"\"/>");
		}
	}

	@Test
	public void aProhibitTimerOutsideTheRulesIsRefused() throws Exception {
		// There is no restore here: the refused set must leave the value exactly as read before.
		String before = value(xml("getRequest", "<Utility ProhibitTimer=\"*\"/>"), "ProhibitTimer");
		String refused = xml("setRequest", "<Utility ProhibitTimer=\"MAYBE\"/>");
		assertTrue(refused, refused.contains("<ERROR Point=\"ProhibitTimer[MAYBE]\" Code=\"0202\""));
		assertEquals(before, value(xml("getRequest", "<Utility ProhibitTimer=\"*\"/>"), "ProhibitTimer"));
	}
}
