package belvinor.openduet.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import belvinor.openduet.TheProgram;
import belvinor.openduet.TheProgram.Reply;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetManager;
import belvinor.openduet.system.FileReadAccess;

/**
 * Peak cut: patterns set through XML, the level a demand above the target raises and the groups receive, and
 * the day's log in the /Peakcut CSV. The peak cut licence (function 11) is off: the minute's control is called
 * past that check, as the cycle calls it once the function is on.
 */
public class EnergyControlTest {

	private static final int AREA = 45;

	private static String patterns(String command, String records) throws Exception {
		return TheProgram.xml(TheProgram.packet(command, "<EnergyControl><ControlPatternList Area=\"" + AREA + "\">"
				+ records + "</ControlPatternList></EnergyControl>"));
	}

	private static Calendar at(int hour, int minute) {
		return new GregorianCalendar(2030, Calendar.JULY, 15, hour, minute, 0);
	}

	@Test
	public void controlPatternSetThroughXmlIsReadBack() throws Exception {
		TheProgram.start();
		try {
			String set = patterns("setRequest",
					"<ControlPatternRecord ControlLevel=\"2\" ControlTime=\"10\" ControlContents=\"CHANGE_TEMP\"/>"
					+ "<ControlPatternRecord ControlLevel=\"1\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"/>"
					+ "<ControlPatternRecord ControlLevel=\"3\" ControlTime=\"30\" ControlContents=\"FREEZE\"/>");
			assertTrue(set, set.contains("<Command>setErrorResponse</Command>"));
			assertTrue(set, set.contains("Code=\"0202\""));

			String got = patterns("getRequest", "");
			assertTrue(got, got.contains("<Command>getResponse</Command>"));
			assertTrue(got, got.matches("(?s).*<ControlPatternList Area=\"45\">\\s*"
					+ "<ControlPatternRecord ControlLevel=\"1\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"\\s*/>\\s*"
					+ "<ControlPatternRecord ControlLevel=\"2\" ControlTime=\"10\" ControlContents=\"CHANGE_TEMP\"\\s*/>\\s*"
					+ "</ControlPatternList>.*"));
		} finally {
			patterns("setRequest", "");
			// waits for the queued setting writes
			TheProgram.start().InsFileManager.getRequest(new FileReadAccess("EnergyControl_ConPL_45"));
		}
	}

	@Test
	public void demandAboveTheTargetRaisesTheLevelTheGroupsReceive() throws Exception {
		XmlDeliverer program = TheProgram.start();
		String before = TheProgram.xml(TheProgram.packet("getRequest", "<EnergyControl TargetPower=\"*\"/>"));
		Matcher target = Pattern.compile("TargetPower=\"(\\d*)\"").matcher(before);
		assertTrue(before, target.find());
		try {
			assertTrue(TheProgram.xml(TheProgram.packet("setRequest", "<EnergyControl TargetPower=\"1\"/>"))
					.contains("<Command>setResponse</Command>"));
			patterns("setRequest", "<ControlPatternRecord ControlLevel=\"1\" ControlTime=\"30\" ControlContents=\"TURN_OFF\"/>");

			// a peak cut over the program's settings, files and clock-free minutes; what the groups receive
			// is what it hands the Mnet manager
			XmlDeliverer manager = mock(XmlDeliverer.class);
			manager.InsFileManager = program.InsFileManager;
			manager.InsSystemData = program.InsSystemData;
			manager.InsMnetManager = mock(MnetManager.class);
			EnergyControl control = new EnergyControl(manager);
			assertTrue(control.resume());

			// 1 kW for 30 minutes is 500 Wh; 100 Wh in the minute to 10:05 predicts 2600 Wh by 10:30
			control.minuteControl(true, "MC_P", 5000L, at(10, 4), at(10, 3));
			assertEquals(Integer.valueOf(0), control.getControlLevel());
			control.minuteControl(true, "MC_P", 5100L, at(10, 5), at(10, 4));
			assertEquals(Integer.valueOf(1), control.getControlLevel());

			ArgumentCaptor<ControlPatternRecord[]> received = ArgumentCaptor.forClass(ControlPatternRecord[].class);
			verify(manager.InsMnetManager, atLeastOnce()).setControlPatternList(received.capture());
			ControlPatternRecord pattern = received.getValue()[AREA];
			assertEquals(1, pattern.getControlLevel());
			assertEquals(ControlPatternRecord.CONTROL_CONTENTS_TURN_OFF_I, pattern.getControlContents_i());
			assertNull(received.getValue()[AREA - 1]);

			// the period ends and its log is written; 50 Wh a minute over a new period is still above: one up
			control.minuteControl(true, "MC_P", 5150L, at(10, 30), at(10, 29));
			assertEquals(Integer.valueOf(2), control.getControlLevel());
			// nothing used: below the target, one down
			control.minuteControl(true, "MC_P", 5150L, at(10, 31), at(10, 30));
			assertEquals(Integer.valueOf(1), control.getControlLevel());

			// the day's peak cut CSV
			Map<String, String> params = new HashMap<String, String>();
			params.put("folder", "/Peakcut");
			params.put("file", "Peakcut_2030_07_15.csv");
			Reply csv = TheProgram.call("/servlet/CSVDownloadServlet", "GET", params, null, null);
			assertEquals(200, csv.status);
			String text = new String(csv.body.toByteArray(), "ISO-8859-1");
			// 150 Wh in the half hour is 0.30 kW; the level in force in each logged minute
			assertTrue(text, text.contains("10:04,0.30,0\r\n"));
			assertTrue(text, text.contains("10:29,0.30,1\r\n"));
		} finally {
			patterns("setRequest", "");
			// the queued setting writes are done before the target's file is touched
			program.InsFileManager.getRequest(new FileReadAccess("EnergyControl_SET"));
			if (target.group(1).isEmpty()) {
				// no target before: its setting file goes, and the program re-reads it as the panel makes it
				new File("/mnt/iffs/data/EnergyControl_SET").delete();
				program.InsEnergyControl.updateSET();
			} else {
				TheProgram.xml(TheProgram.packet("setRequest", "<EnergyControl TargetPower=\"" + target.group(1) + "\"/>"));
			}
			program.InsFileManager.getRequest(new FileReadAccess("EnergyControl_SET"));
			File[] logs = new File(EnergyControlFileInfo.FOLDER).listFiles((dir, name) -> name.startsWith("EDL_20300715"));
			for (File f : logs == null ? new File[0] : logs) {
				f.delete();
			}
		}
	}
}
