package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;

/** Weekly schedules over the XML protocol: the pattern of today's weekday makes today's list of a group. */
public class ScheduleProtocolTest extends TheProgram {

	private static final String GROUP = "44";

	/**
	 * After each case all seven weekday patterns of the group are set empty, so no case leaves an
	 * entry behind that would show in another case's today list.
	 */
	@After
	public void patternsRemoved() throws Exception {
		for (int p = 1; p <= 7; p++) {
			xml("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + p
					+ "\"></WPatternList></ScheduleControl>");
		}
	}

	@Test
	public void aWeeklyPatternForTodayMakesTodaysList() throws Exception {
		// Today's pattern comes from the test machine's clock, so the program must read the same
		// weekday for today's list to match.
		int today = todaysPattern();
		String set = xml("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + today
				+ "\">" + event(1, 7, 30, "ON", "COOL", "26.0") + event(2, 18, 0, "OFF", "", "")
				+ "</WPatternList></ScheduleControl>");
		assertTrue(set, set.contains("<Command>setResponse</Command>"));

		String week = xml("getRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + today
				+ "\"/></ScheduleControl>");
		// The regex accepts 7 or 18 with 30 or 0 in any pairing, so this counts the two stored
		// records rather than checking each one exactly.
		assertEquals(2, count(week, "<WPatternRecord Index=\"\\d\" Hour=\"(7|18)\" Minute=\"(30|0)\""));

		String list = xml("getRequest", "<ScheduleControl><TodayList Group=\"" + GROUP + "\"/></ScheduleControl>");
		assertTrue(list, list.contains("<Command>getResponse</Command>"));
		// SetTemp goes in as "26.0" and comes back in today's list as "26".
		assertEquals(list, 1, count(list, "<TodayRecord Index=\"1\" Hour=\"7\" Minute=\"30\" Drive=\"ON\" Mode=\"COOL\""
				+ " SetTemp=\"26\""));
		assertEquals(list, 1, count(list, "<TodayRecord Index=\"2\" Hour=\"18\" Minute=\"0\" Drive=\"OFF\""));

		// another weekday's pattern does not reach today's list
		xml("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + today
				+ "\"></WPatternList><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + (today % 7 + 1) + "\">"
				+ event(1, 9, 0, "ON", "HEAT", "21.0") + "</WPatternList></ScheduleControl>");
		// The set before this emptied today's pattern and filled the next weekday's, today % 7 +
		// 1, which wraps Saturday 7 to Sunday 1. Today's list must therefore be empty.
		list = xml("getRequest", "<ScheduleControl><TodayList Group=\"" + GROUP + "\"/></ScheduleControl>");
		assertEquals(list, 0, count(list, "<TodayRecord"));
	}

	@Test
	public void anEventOutsideTheRulesIsNotStored() throws Exception {
		int today = todaysPattern();
		String set = xml("setRequest", "<ScheduleControl><WPatternList Group=\"" + GROUP + "\" Pattern=\"" + today
				+ "\">" + event(1, 24, 0, "ON", "COOL", "26.0") + event(2, 8, 0, "ON", "COOL", "26.3")
				+ event(3, 9, 0, "ON", "COOL", "") + "</WPatternList></ScheduleControl>");
		// Of the three records only the third is kept. Hour 24 and a SetTemp of 26.3 are refused,
		// while an empty SetTemp is accepted. The reply is an error, yet the valid record is still
		// stored.
		assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
		String list = xml("getRequest", "<ScheduleControl><TodayList Group=\"" + GROUP + "\"/></ScheduleControl>");
		assertEquals(list, 1, count(list, "<TodayRecord"));
		assertEquals(list, 1, count(list, "<TodayRecord Index=\"3\" Hour=\"9\" Minute=\"0\" Drive=\"ON\""));
	}

	/**
	 * Builds one record with every item attribute empty. Mode and SetTemp are passed as given,
	 * including empty.
	 */
	private static String event(int index, int hour, int minute, String drive, String mode, String setTemp) {
		return "<WPatternRecord Index=\"" + index + "\" Hour=\"" + hour + "\" Minute=\"" + minute + "\" Drive=\""
				+ drive + "\" Mode=\"" + mode + "\" SetTemp=\"" + setTemp + "\" AirDirection=\"\" FanSpeed=\"\""
				+ " DriveItem=\"\" ModeItem=\"\" SetTempItem=\"\"/>";
	}

	/** The weekly pattern number of today: Sunday 1 .. Saturday 7. */
	private static int todaysPattern() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Counts the non-overlapping matches of regex in text.
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}
}
