package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.system.MnetDriver;

/** A weekly schedule entry for the minute the clock shows switches its group on at the device. */
public class ScheduleRunTest {

	private static final int GROUP = 44;

	private int weekday;

	/**
	 * Empties the pattern the case filled, clears the group's unit list and bulk data, and puts
	 * the clock back to now. weekday stays 0 if the case failed before reading it.
	 */
	@After
	public void restore() throws Exception {
		TheProgram.xml(TheProgram.packet("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP
				+ "\" Season=\"1\" Pattern=\"" + weekday + "\"/></ScheduleControl>"));
		MnetDriver.SetGroupInfo(GROUP, 1, new byte[0]);
		MnetDriver.SetGroupInfo(0, GROUP, 99, new byte[165]);
		TheProgram.setClock(Calendar.getInstance());
	}

	@Test
	public void weeklyEntrySwitchesTheGroupOnAtItsMinute() throws Exception {
		TheProgram.start();
		// The device reports group 44 with one unit (address 44), stopped.
		MnetDriver.SetGroupInfo(GROUP, 1, new byte[] { GROUP, 1 });
		byte[] bulk = new byte[165];
		bulk[0] = 1;
		MnetDriver.SetGroupInfo(0, GROUP, 99, bulk);
		// Drive item 2 starts at 0. The loop below waits for the schedule to turn it to 1.
		MnetDriver.SetGroupInfo(0, GROUP, 2, new byte[] { 0 });

		// The entry's hour and minute come from the same Calendar that later sets the clock, so
		// the entry and the clock agree even if a minute boundary passes in between.
		Calendar at = Calendar.getInstance();
		weekday = at.get(Calendar.DAY_OF_WEEK);
		String reply = TheProgram.xml(TheProgram.packet("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP
				+ "\" Season=\"1\" Pattern=\"" + weekday + "\"><WPatternRecord Index=\"1\" Hour=\""
				+ at.get(Calendar.HOUR_OF_DAY) + "\" Minute=\"" + at.get(Calendar.MINUTE)
				+ "\" Drive=\"ON\" Mode=\"\" SetTemp=\"\" AirDirection=\"\" FanSpeed=\"\" DriveItem=\"\""
				+ " ModeItem=\"\" SetTempItem=\"\"/>"
				+ "</WPatternList></ScheduleControl>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));

		// The time given to the cycle: the clock set into that minute runs the minute's entries.
		at.set(Calendar.SECOND, 30);
		TheProgram.setClock(at);

		byte[] drive = new byte[1];
		// Polls every 200 ms for up to 10 s. The assert then reports the last value read.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(200);
			MnetDriver.GetGroupInfo(0, GROUP, 2, drive);
		} while (drive[0] != 1 && System.currentTimeMillis() < end);
		assertEquals(1, drive[0]);
	}
}
