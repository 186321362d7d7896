package belvinor.ahcfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import belvinor.ahcfx.database.hct.HCTData;
import belvinor.ahcfx.database.hct.HcTrend;
import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/**
 * HcServlet answers the HC trend lists from the trend files the program writes. Which registers of an HC unit are
 * trended is set on the local panel: it writes HcTrend_TAL_<address> and tells the program with notice 0x27
 * (played here through the device stand-in's panel mailbox); the unit's register values are what the hardware
 * reports (MnetDriver unit items 2102 register type, 2106 value).
 */
public class HcServletTest extends TheProgram {

	/**
	 * The address must fit in one byte, since it is written as two hex digits in the panel notice;
	 * 233 becomes E9.
	 */
	private static final int UNIT = 233;
	private static final String TAL = "/mnt/iffs/data/AhcFX/HcTrend_TAL_" + UNIT;
	private static final String HCT5MIN = "/mnt_sd/iffs/log/HcTrend/HCT5Min/";

	@Test
	public void theFiveMinuteTrendIsAnsweredFromTheFilesTheProgramWrites() throws Exception {
		try {
			// The panel settings must be taken first; without register 3 marked on, the samples
			// below would not be trended.
			panelSetsTrend(new byte[] { 0, 3, 1 });
			assertTrue(waitForTrendAvail("<TrendAvailRecord Register=\"3\" Avail=\"ON\" />"));

			// register 3 of the unit is a temperature (unit code 41) reading 21.5 and then 21.8; the hourly energy
			// cycle samples it for 10:05 and 10:10 and writes the 5-minute trend (EnergyManagement.backup5MinDataRecord)
			HcTrend trend = TheProgram.start().insHcTrend();
			MnetDriver.SetUnitInfo(UNIT, 2102, new byte[] { 3, 0, 1, 0, 0x41 });
			MnetDriver.SetUnitInfo(UNIT, 2106, new byte[] { 3, 0, 0, 0, 0, (byte) 215 });
			HCTData at1005 = trend.smpHCTData(2024, 5, 1, 10, 5);
			MnetDriver.SetUnitInfo(UNIT, 2106, new byte[] { 3, 0, 0, 0, 0, (byte) 218 });
			HCTData at1010 = trend.smpHCTData(2024, 5, 1, 10, 10);
			trend.backup5MinData(new HCTData[] { at1005, at1010 });

			// One slot per five minutes of the day is 24 * 60 / 5 = 288 slots.
			String[] slots = new String[288];
			Arrays.fill(slots, "");
			// 10:05 is minute 605, so slot 121, and 10:10 is slot 122; every other slot stays
			// blank.
			slots[(10 * 60 + 5) / 5] = "215";
			slots[(10 * 60 + 10) / 5] = "218";
			String reply = post("getRequest", "<HcTrend><Analog5MinList Year=\"2024\" Month=\"5\" Day=\"1\" Address=\""
					+ UNIT + "\" UnitCode=\"41\"/></HcTrend>").text();
			assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
			assertEquals("<Analog5MinRecord Register=\"3\" Data=\"" + String.join(",", slots) + "\" />",
					record(reply));

			// asked in another unit code, the samples of that register are blank
			Arrays.fill(slots, "");
			String other = post("getRequest", "<HcTrend><Analog5MinList Year=\"2024\" Month=\"5\" Day=\"1\" Address=\""
					+ UNIT + "\" UnitCode=\"42\"/></HcTrend>").text();
			assertEquals("<Analog5MinRecord Register=\"3\" Data=\"" + String.join(",", slots) + "\" />",
					record(other));
		} finally {
			// The settings file is removed and the notice sent again, so the program drops
			// register 3; the wait then makes sure later tests start with no trend settings.
			new File(TAL).delete();
			panelSetsTrend(null);
			waitForTrendAvail(null);
			// The day's 5-minute files are deleted so that a rerun does not read the samples of
			// this run.
			File[] written = new File(HCT5MIN).listFiles((d, n) -> n.startsWith("HCT5Min_20240501."));
			for (File f : written == null ? new File[0] : written) {
				f.delete();
			}
		}
	}

	@Test
	public void requestsOutsideTheRulesAreAnsweredWithErrors() throws Exception {
		TheProgram.Reply set = post("setRequest", "<HcTrend><TrendAvailList Address=\"" + UNIT
				+ "\"><TrendAvailRecord Register=\"3\" Avail=\"ON\"/></TrendAvailList></HcTrend>");
		// The trend settings are set only from the panel, so a set through the servlet is refused
		// with 0001.
		assertEquals(500, set.status);
		assertTrue(set.text(), set.text().contains("<ERROR Point=\"TrendAvailList\" Code=\"0001\""));

		String list = "<Analog5MinList Year=\"2024\" Month=\"5\" Day=\"1\" Address=\"" + UNIT + "\" UnitCode=\"41\"/>";
		// Each list breaks a single rule: month 13, unit code 100, a missing Day, address 200, and
		// a list the servlet does not know.
		TheProgram.Reply get = post("getRequest", "<HcTrend>" + list.replace("Month=\"5\"", "Month=\"13\"")
				+ list.replace("UnitCode=\"41\"", "UnitCode=\"100\"") + list.replace(" Day=\"1\"", "")
				+ list.replace("\"" + UNIT + "\"", "\"200\"") + "<Analog1MinList/></HcTrend>");
		assertEquals(500, get.status);
		String r = get.text();
		assertTrue(r, r.contains("<Command>getErrorResponse</Command>"));
		for (String error : new String[] { "Point=\"Month[13]\" Code=\"0201\"", "Point=\"UnitCode[100]\" Code=\"0201\"",
				"Point=\"Day\" Code=\"0102\"", "Point=\"Address[200]\" Code=\"0201\"",
				"Point=\"Analog1MinList\" Code=\"0001\"" }) {
			assertTrue(error + " in " + r, r.contains(error));
		}
		// A request with errors answers no records, not even partial ones.
		assertTrue(r, !r.contains("<Analog5MinRecord"));
	}

	/** What the panel does: writes the unit's trend settings (or removes them) and posts notice 0x27 1 <address>. */
	private static void panelSetsTrend(byte[] records) throws Exception {
		if (records != null) {
			new File(TAL).getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(TAL)) {
				out.write(records);
			}
		}
		new File("/var/run/devicestub").mkdirs();
		// The file is opened for appending, so notices not yet taken by the program are kept in
		// order.
		try (FileOutputStream out = new FileOutputStream("/var/run/devicestub/guimailbox", true)) {
			// The frame is kind 0x27, then 1, then the address, padded with zeros to 8 bytes.
			out.write(String.format("27 01 %02X 00 00 00 00 00\n", UNIT).getBytes("US-ASCII"));
		}
	}

	/** The panel notice is taken by the program's cycle; waits a bounded time until the list shows (or lacks) it. */
	private static boolean waitForTrendAvail(String record) throws Exception {
		// This waits up to about 50 * 200 ms = 10 s for the program's cycle to take the notice.
		for (int i = 0; i < 50; i++) {
			String reply = post("getRequest", "<HcTrend><TrendAvailList Address=\"" + UNIT + "\"/></HcTrend>").text();
			// A null record means waiting until the list has no records at all.
			if (record == null ? !reply.contains("<TrendAvailRecord") : reply.contains(record)) {
				return true;
			}
			Thread.sleep(200);
		}
		return false;
	}

	private static TheProgram.Reply post(String command, String elements) throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/xml");
		return TheProgram.call("/servlet/HcServlet", "POST", null, headers,
				TheProgram.packet(command, elements).getBytes("UTF-8"));
	}

	private static String record(String reply) {
		Matcher m = Pattern.compile("<Analog5MinRecord [^>]*>").matcher(reply);
		assertTrue(reply, m.find());
		return m.group();
	}
}
