package belvinor.openduet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram.Reply;
import belvinor.openduet.database.DailyReportRecord;
import belvinor.openduet.database.EnergyControlFileInfo;
import belvinor.openduet.database.OdVersion;

/**
 * CSVDownloadServlet builds a CSV from the program's data: the schedule of each group, the peak cut day logs
 * (EDL_* files of EnergyControl) and the energy management data.
 */
public class CSVDownloadServletTest {

	private static final String SCHEDULE_45 = "<ScheduleControl><WPatternList Group=\"45\" Season=\"1\" Pattern=\"3\">%s"
			+ "</WPatternList></ScheduleControl>";
	private static final String RECORD = "<WPatternRecord Index=\"1\" Hour=\"8\" Minute=\"0\" Drive=\"ON\" Mode=\"COOL\""
			+ " SetTemp=\"26.0\" AirDirection=\"\" FanSpeed=\"\" DriveItem=\"CHK_ON\" ModeItem=\"CHK_ON\""
			+ " SetTempItem=\"CHK_ON\"/>";

	/**
	 * Two logs of 2001-02-03, numbered .1 and .2, and one of 2001-02-04, which the peak cut CSV of
	 * 02-03 must leave out.
	 */
	private final File[] logs = { new File(EnergyControlFileInfo.FOLDER, "EDL_20010203.1"),
			new File(EnergyControlFileInfo.FOLDER, "EDL_20010203.2"),
			new File(EnergyControlFileInfo.FOLDER, "EDL_20010204.3") };

	@Before
	public void setFormats() throws Exception {
		// The expected texts rest on these formats: dates as 2001/02/03, a dot in 3.00 and commas
		// between fields.
		String reply = TheProgram.xml(TheProgram.packet("setRequest",
				"<SystemData DateFormat=\"YYYYMMDD\" DecimalPoint=\"DOT\" CSVSeparator=\"COMMA\"/>"));
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
	}

	@After
	public void cleanUp() throws Exception {
		// Empties group 45's pattern, so a later run starts with 45 OFF.
		TheProgram.xml(TheProgram.packet("setRequest", String.format(SCHEDULE_45, "")));
		for (File log : logs) {
			log.delete();
		}
	}

	@Test
	public void scheduleCsvShowsWhichGroupsHaveASchedule() throws Exception {
		String set = TheProgram.xml(TheProgram.packet("setRequest", String.format(SCHEDULE_45, RECORD)));
		assertTrue(set, set.contains("<Command>setResponse</Command>"));

		Reply reply = csv("/Schedule", "schedule.csv");
		Reply byPath = csv(null, "/Schedule/schedule.csv");

		assertEquals(200, reply.status);
		assertEquals("attachment; filename=\"schedule.csv\"", reply.headers.get("content-disposition"));
		String text = reply.text();
		assertTrue(text, text.contains("\r\nGroup,Schedule\r\n"));
		// Only group 45 has a pattern, so its neighbours show OFF.
		assertTrue(text, text.contains("\r\n44,OFF\r\n45,ON\r\n46,OFF\r\n"));
		// With the folder inside the file name the CSV is the same from the first line break on.
		assertEquals(text.substring(text.indexOf("\r\n")), byPath.text().substring(byPath.text().indexOf("\r\n")));
	}

	/** A period logged in parts over two files is joined; a record logged twice counts once; other days are left out. */
	@Test
	public void peakcutCsvJoinsTheDayLogs() throws Exception {
		// Levels 0 and 1 are the record's first and second minute; a 0x0f level gives no row, so
		// first and rest fill 10:00 and 10:01 between them.
		DailyReportRecord first = record(10, 0, 1000, 1, 0x0f);
		DailyReportRecord rest = record(10, 0, 500, 0x0f, 2);
		DailyReportRecord half = record(10, 30, 250, 3, 0x0f);
		DailyReportRecord otherDay = new DailyReportRecord(2001, 2, 4, 11, 0);
		otherDay.setControlLevel(0, 4);
		write(logs[0], first, half);
		write(logs[1], rest, half);
		write(logs[2], otherDay);

		Reply reply = csv("/Peakcut", "Peakcut_2001_02_03.csv");

		// The CSV's charset follows OdVersion.JAPANESE, so the bytes are decoded with the matching
		// one.
		String text = new String(reply.body.toByteArray(), OdVersion.JAPANESE ? "Shift_JIS" : "US-ASCII");
		assertTrue(text, text.startsWith("123\r\n2001/02/03\r\n"));
		// 1000 + 500 = 1500 for the joined 10:00 period shows as 3.00, and 250 shows 0.50; half,
		// written in both files, is not doubled to 1.00.
		assertTrue(text, text.endsWith("\r\n10:00,3.00,1\r\n10:01,3.00,2\r\n10:30,0.50,3\r\n"));
		// Seven lines in all: nothing of 2001-02-04 and no 10:31 row for half's 0x0f level.
		assertEquals(text, 7, text.split("\r\n").length);
	}

	@Test
	public void energyManagementCsvIsForTheDayAndTargetOfItsName() throws Exception {
		// The name carries the day and the target; the last line's leading 7 goes with the A007 of
		// the name.
		Reply reply = csv("/EnergyManagement", "EM_DailyRanking_2001_02_03_A007_B01.csv");

		assertEquals(200, reply.status);
		String[] lines = reply.text().split("\r\n");
		assertEquals("2001/02/03", lines[1]);
		assertTrue(reply.text(), lines[lines.length - 1].startsWith("7,"));
	}

	@Test
	public void refusesWhatItCannotBuild() throws Exception {
		assertEquals(400, csv("/Schedule", "other.csv").status);
		// A month that is not digits; then a name without a day, a folder with no CSV, and no file
		// name at all.
		assertEquals(400, csv("/Peakcut", "Peakcut_2001_0X_03.csv").status);
		assertEquals(400, csv("/EnergyManagement", "EM_DailyRanking_2001.csv").status);
		assertEquals(400, csv("/Log", "schedule.csv").status);
		assertEquals(400, csv("/Schedule", null).status);
	}

	private static DailyReportRecord record(int hour, int minute, int power, int level0, int level1) {
		DailyReportRecord record = new DailyReportRecord(2001, 2, 3, hour, minute);
		record.addPowerConsumption(power);
		record.setControlLevel(0, level0);
		record.setControlLevel(1, level1);
		return record;
	}

	/** Writes the records as EnergyControl logs them. */
	private static void write(File file, DailyReportRecord... records) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (DailyReportRecord record : records) {
			out.write(record.getStorageStyle());
		}
		// The log folder may not exist yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), out.toByteArray());
	}

	private static Reply csv(String folder, String file) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (folder != null) {
			params.put("folder", folder);
		}
		if (file != null) {
			params.put("file", file);
		}
		return TheProgram.call("/servlet/CSVDownloadServlet", "GET", params, null, null);
	}
}
