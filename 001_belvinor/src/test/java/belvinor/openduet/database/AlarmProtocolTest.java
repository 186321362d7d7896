package belvinor.openduet.database;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/**
 * Alarms over the XML protocol. The hardware reports an error through MnetDriver.GetErrorInfo and rates its code
 * through GetErrorLevel; the device stand-in reads both from its feed folder.
 */
public class AlarmProtocolTest extends TheProgram {

	private static final File FEED = new File("/var/run/devicestub");
	private static final int CODE = 4116;
	private static final int ADDRESS = 44;

	@After
	public void feedRemoved() {
		new File(FEED, "errorlevel_" + CODE).delete();
	}

	@Test
	public void anErrorTheUnitReportsIsListedAtItsLevel() throws Exception {
		Calendar at = Calendar.getInstance();
		int second = at.get(Calendar.SECOND);
		FEED.mkdirs();
		Files.write(new File(FEED, "errorlevel_" + CODE).toPath(), "02\n".getBytes(StandardCharsets.US_ASCII));
		int code = CODE + 800000;
		String entry = String.format("%02X %02X %02X %02X %02X 01 01 %02X %02X %02X %02X %02X %02X %02X 00%n", ADDRESS,
				code >>> 24, (code >>> 16) & 0xff, (code >>> 8) & 0xff, code & 0xff, at.get(Calendar.YEAR) >> 8,
				at.get(Calendar.YEAR) & 0xff, at.get(Calendar.MONTH) + 1, at.get(Calendar.DATE),
				at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), second);
		Files.write(new File(FEED, "errorqueue").toPath(), entry.getBytes(StandardCharsets.US_ASCII));

		String expected = "Address=\"" + ADDRESS + "\" Detect=\"1\" AlarmCode=\"" + CODE + "\" Year=\""
				+ at.get(Calendar.YEAR) + "\" Month=\"" + (at.get(Calendar.MONTH) + 1) + "\" Day=\""
				+ at.get(Calendar.DATE) + "\" Hour=\"" + at.get(Calendar.HOUR_OF_DAY) + "\" Minute=\""
				+ at.get(Calendar.MINUTE) + "\" Second=\"" + second + "\"";
		String list = "";
		long end = System.currentTimeMillis() + 10000;
		while (!list.contains(expected) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			list = xml("getRequest", "<Alarm><AlarmList PriorityLevel=\"2\"/></Alarm>");
		}
		assertTrue(list, list.contains("<Command>getResponse</Command>"));
		assertTrue(list, list.contains(expected));
		String other = xml("getRequest", "<Alarm><AlarmList PriorityLevel=\"1\"/></Alarm>");
		assertTrue(other, !other.contains("AlarmCode=\"" + CODE + "\""));
	}
}
