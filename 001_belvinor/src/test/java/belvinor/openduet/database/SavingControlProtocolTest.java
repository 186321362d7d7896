package belvinor.openduet.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/**
 * Energy-saving controls over the XML protocol: night mode and power save of outdoor units (addresses 51..100),
 * setback temperatures of groups. What the program sends to a unit lands in its unit items on the device stand-in
 * (91 night mode, 66 and 67 power save).
 */
public class SavingControlProtocolTest extends TheProgram {

	@Test
	public void nightModeIsSentToTheEnabledOutdoorUnits() throws Exception {
		try {
			// a window that starts and ends at the same time is night all day
			String set = xml("setRequest", "<NightControl StartHour=\"0\" StartMinute=\"0\" EndHour=\"0\""
					+ " EndMinute=\"0\"/><NightControl><NightControlList>"
					+ "<NightControlRecord Address=\"61\" NightMode=\"ENABLE\"/>"
					+ "<NightControlRecord Address=\"62\" NightMode=\"DISABLE\"/></NightControlList></NightControl>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			// Only the hours are asked for, so only they come back.
			String get = xml("getRequest", "<NightControl StartHour=\"*\" EndHour=\"*\"/>"
					+ "<NightControl><NightControlList/></NightControl>");
			assertTrue(get, get.contains("<NightControl StartHour=\"0\" EndHour=\"0\" />"));
			assertTrue(get, get.contains("<NightControlRecord Address=\"61\" NightMode=\"ENABLE\" />"));
			assertTrue(get, get.contains("<NightControlRecord Address=\"62\" NightMode=\"DISABLE\" />"));
			// The all-day window makes it night now, so ENABLE sends 1 and DISABLE 0 in item 91's
			// first byte.
			assertArrayEquals(new byte[] { 1, (byte) 0xFE }, unit(61, 91, 2));
			assertArrayEquals(new byte[] { 0, (byte) 0xFE }, unit(62, 91, 2));
		} finally {
			// Empty times clear the window.
			xml("setRequest", "<NightControl StartHour=\"\" StartMinute=\"\" EndHour=\"\" EndMinute=\"\"/>"
					+ "<NightControl><NightControlList></NightControlList></NightControl>");
		}
	}

	@Test
	public void setbackTemperaturesAreKeptPerGroup() throws Exception {
		try {
			String set = xml("setRequest", "<SetbackControl><SetbackControlList>"
					+ "<SetbackControlRecord Group=\"45\" TopTemp=\"28.5\" BottomTemp=\"17\"/>"
					+ "<SetbackControlRecord Group=\"46\" TopTemp=\"35.5\" BottomTemp=\"17\"/>"
					+ "</SetbackControlList></SetbackControl>");
			// TopTemp 35.5 is refused (0201); group 45 is stored while group 46 is not.
			assertTrue(set, set.contains("<ERROR Point=\"TopTemp[35.5]\" Code=\"0201\""));
			String get = xml("getRequest", "<SetbackControl><SetbackControlList/></SetbackControl>");
			// BottomTemp 17 comes back as given, without a decimal.
			assertTrue(get, get.contains("<SetbackControlRecord Group=\"45\" TopTemp=\"28.5\" BottomTemp=\"17\" />"));
			assertTrue(get, !get.contains("Group=\"46\""));
		} finally {
			xml("setRequest", "<SetbackControl><SetbackControlList></SetbackControlList></SetbackControl>");
		}
	}

	@Test
	public void powerSaveIsSentToTheOutdoorUnits() throws Exception {
		try {
			String set = xml("setRequest", "<PowerSave><PowerSaveList>"
					+ "<PowerSaveRecord Address=\"63\" Mode=\"ON\" Level=\"HIGH\"/></PowerSaveList></PowerSave>");
			assertTrue(set, set.contains("<Command>setResponse</Command>"));
			String get = xml("getRequest", "<PowerSave><PowerSaveList/></PowerSave>");
			assertTrue(get, get.contains("<PowerSaveRecord Address=\"63\" Mode=\"ON\" Level=\"HIGH\" />"));
			// Mode ON arrives as 1 in item 66, Level HIGH as 3 in item 67.
			assertEquals(1, unit(63, 66, 3)[0]);
			assertEquals(3, unit(63, 67, 1)[0]);
			// a unit left out of the list is sent off
			assertEquals(0, unit(64, 66, 3)[0]);
		} finally {
			xml("setRequest", "<PowerSave><PowerSaveList></PowerSaveList></PowerSave>");
		}
	}

	/**
	 * GetUnitInfo returns 1 when something was sent to that unit item; the assert fails otherwise.
	 */
	private static byte[] unit(int address, int item, int length) {
		byte[] data = new byte[length];
		assertEquals("unit " + address + " item " + item, 1, MnetDriver.GetUnitInfo(address, item, data));
		return data;
	}
}
