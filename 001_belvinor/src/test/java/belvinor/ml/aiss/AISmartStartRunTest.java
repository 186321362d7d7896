package belvinor.ml.aiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/**
 * AI smart start, with the models it resumed at the start (none present here): a schedule entry
 * "AI_SMART" 90 minutes ahead hands the group to the per-minute control, which ends it (the
 * group's unit model is not one it controls) and logs that where AISmartStartLogBackup zips the
 * logs from.
 */
public class AISmartStartRunTest {

	private static final int GROUP = 43;
	private static final File LOGS = new File("/mnt_sd/iffs/log/ml/aiss/log/schedule/" + GROUP);

	/**
	 * The weekday is kept so restore clears the same pattern the test wrote.
	 */
	private int weekday;

	@After
	public void restore() throws Exception {
		TheProgram.xml(TheProgram.packet("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP
				+ "\" Season=\"1\" Pattern=\"" + weekday + "\"/></ScheduleControl>"));
		MnetDriver.SetGroupInfo(GROUP, 1, new byte[0]);
		// A zeroed bulk block puts back the state set before the test changed it.
		MnetDriver.SetGroupInfo(0, GROUP, 99, new byte[165]);
	}

	@Test
	public void aiSmartEntryIsControlledLoggedAndZipped() throws Exception {
		TheProgram.start();
		MnetDriver.SetGroupInfo(GROUP, 1, new byte[] { GROUP, 1 });
		byte[] bulk = new byte[165];
		bulk[0] = 1;
		MnetDriver.SetGroupInfo(0, GROUP, 99, bulk);

		Calendar now = Calendar.getInstance();
		Calendar at = (Calendar) now.clone();
		// 90 minutes ahead is exactly the schedule's look-ahead, so the current minute's schedule
		// finds the entry.
		at.add(Calendar.MINUTE, 90);
		// Near midnight the target falls on the next day, so the pattern uses the target's
		// weekday, not today's.
		weekday = at.get(Calendar.DAY_OF_WEEK);
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<ScheduleControl><WPatternList Group=\""
				+ GROUP + "\" Season=\"1\" Pattern=\"" + weekday + "\"><WPatternRecord Index=\"1\" Hour=\""
				+ at.get(Calendar.HOUR_OF_DAY) + "\" Minute=\"" + at.get(Calendar.MINUTE) + "\" Drive=\"AI_SMART\""
				+ " Mode=\"COOL\" SetTemp=\"26.0\" AirDirection=\"\" FanSpeed=\"\" DriveItem=\"\" ModeItem=\"\""
				+ " SetTempItem=\"\"/></WPatternList></ScheduleControl>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// The clock set into this minute runs the minute's schedule, whose 90-minute look-ahead
		// finds the entry; the next per-minute control takes the group.
		String[] before = LOGS.list();
		TheProgram.setClock(now);

		long end = System.currentTimeMillis() + 10000;
		// This waits up to 10 s for the number of log files to grow, so logs from earlier runs do
		// not count as this run's log.
		while ((LOGS.list() == null || LOGS.list().length == (before == null ? 0 : before.length))
				&& System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		String[] logs = LOGS.list();
		assertTrue("no log", logs != null && logs.length > (before == null ? 0 : before.length));

		TheProgram.Reply zip = TheProgram.call("/servlet/AISmartStartLogBackup", "GET", null, null, null);
		assertEquals(200, zip.status);
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.body.toByteArray()))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				entries.add(e.getName());
			}
		}
		// Every log now in the folder must be in the zip under log/schedule/43/.
		for (String log : logs) {
			assertTrue(entries.toString(), entries.contains("log/schedule/" + GROUP + "/" + log));
		}
	}
}
