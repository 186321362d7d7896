package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetManager;
import belvinor.openduet.system.FileReadAccess;

/**
 * Peak cut: patterns set through XML, and the pattern each group receives for the level, that of its area. The
 * peak cut licence (function 11) is off: the minute's control is called past that check, as the cycle calls it
 * once the function is on.
 */
public class EnergyControlTest {

	private static final int AREA = 7;

	/**
	 * Every pattern read or written here is that of area 7 only.
	 */
	private static String patterns(String command, String records) throws Exception {
		return TheProgram.xml(TheProgram.packet(command, "<EnergyControl><ControlPatternList Area=\"" + AREA + "\">"
				+ records + "</ControlPatternList></EnergyControl>"));
	}

	private static Calendar at(int hour, int minute) {
		// The date is fixed; only the hour and minute differ between the two times passed.
		return new GregorianCalendar(2030, Calendar.JULY, 15, hour, minute, 0);
	}

	@Test
	public void controlPatternSetThroughXmlIsReadBack() throws Exception {
		TheProgram.start();
		try {
			// Sent as level 2 then 1, with level 3 carrying FREEZE, which is refused with 0202.
			String set = patterns("setRequest",
					"<ControlPatternRecord ControlLevel=\"2\" ControlTime=\"10\" ControlContents=\"CHANGE_TEMP\"/>"
					+ "<ControlPatternRecord ControlLevel=\"1\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"/>"
					+ "<ControlPatternRecord ControlLevel=\"3\" ControlTime=\"30\" ControlContents=\"FREEZE\"/>");
			// One bad record turns the whole reply into setErrorResponse, yet the read below shows
			// the two good records were stored, ordered by level.
			assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
			assertTrue(set, set.contains("Code=\"0202\""));

			String got = patterns("getRequest", "");
			assertTrue(got, got.contains("<Command>getResponse</Command>"));
			assertTrue(got, got.matches("(?s).*<ControlPatternList Area=\"" + AREA + "\">\\s*"
					+ "<ControlPatternRecord ControlLevel=\"1\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"\\s*/>\\s*"
					+ "<ControlPatternRecord ControlLevel=\"2\" ControlTime=\"10\" ControlContents=\"CHANGE_TEMP\"\\s*/>\\s*"
					+ "</ControlPatternList>.*"));
		} finally {
			// An empty list clears area 7; the file read queued behind the writes makes the next
			// test start from what is stored.
			patterns("setRequest", "");
			// waits for the queued setting writes
			TheProgram.start().InsFileManager.getRequest(new FileReadAccess("EnergyControl_ConPL_" + AREA));
		}
	}

	@Test
	public void eachGroupReceivesThePatternOfItsAreaForTheLevel() throws Exception {
		XmlDeliverer program = TheProgram.start();
		// The current area assignment is kept so the finally block can put it back.
		String areas = TheProgram.list(TheProgram.xml("getRequest", "<ControlGroup><AreaGroupList/></ControlGroup>"),
				"AreaGroupList");
		try {
			// group 3 is in area 7; group 7 is in no area
			assertTrue(TheProgram.xml("setRequest", "<ControlGroup><AreaGroupList>"
					+ "<AreaGroupRecord Area=\"7\" Group=\"3\" ModelID=\"MNET\"/></AreaGroupList></ControlGroup>")
					.contains("<Command>setResponse</Command>"));
			patterns("setRequest", "<ControlPatternRecord ControlLevel=\"2\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"/>");

			// a peak cut over the program's files and groups, whose external signal gives level 2; what the
			// groups receive is what it hands the Mnet manager, which reads it by group
			XmlDeliverer manager = mock(XmlDeliverer.class);
			// Only the fields the control reads are set on the mock; files and groups are the
			// program's, so the area and pattern set through XML above are what it sees.
			manager.InsFileManager = program.InsFileManager;
			manager.InsControlGroup = program.InsControlGroup;
			manager.InsMnetManager = mock(MnetManager.class);
			// Level 2 is the level whose pattern was set for area 7.
			when(manager.InsMnetManager.getExternalLevel()).thenReturn(2);
			EnergyControl control = new EnergyControl(manager);
			assertTrue(control.resume());
			// The control for minute 10:05 after 10:04, with the level taken from the external
			// signal.
			control.minuteControl(true, "EXTERNAL", null, at(10, 5), at(10, 4));
			assertEquals(Integer.valueOf(2), control.getControlLevel());

			ArgumentCaptor<ControlPatternRecord[]> received = ArgumentCaptor.forClass(ControlPatternRecord[].class);
			verify(manager.InsMnetManager).setControlPatternList(received.capture());
			// The array is indexed by group number: group 3 gets area 7's TURN_OFF, and group 7,
			// in no area, gets nothing.
			assertEquals(ControlPatternRecord.CONTROL_CONTENTS_TURN_OFF_I, received.getValue()[3].getControlContents_i());
			assertNull(received.getValue()[7]);
		} finally {
			patterns("setRequest", "");
			TheProgram.xml("setRequest", "<ControlGroup>" + areas + "</ControlGroup>");
			// waits for the queued setting writes
			program.InsFileManager.getRequest(new FileReadAccess("EnergyControl_ConPL_" + AREA));
		}
	}
}
