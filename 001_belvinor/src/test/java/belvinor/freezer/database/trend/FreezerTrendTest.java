package belvinor.freezer.database.trend;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import belvinor.framework.MainControlTime;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorMap;
import belvinor.framework.XmlOperator;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.database.trend.ft.FreezerTrend;
import belvinor.freezer.system.FreezerDriver;
import belvinor.openduet.TheProgram;

/** A freezer trend sampled by its cycle for a date and time, written to its log and read back for that date. */
public class FreezerTrendTest {

	private static final int UNIT = 37;

	/**
	 * The previous time is one second before the minute starts, so each call covers exactly one
	 * minute boundary.
	 */
	private static MainControlTime minute(int hour, int minute, int prevHour, int prevMinute) {
		return new MainControlTime(new GregorianCalendar(2031, Calendar.MARCH, 4, hour, minute, 0),
				new GregorianCalendar(2031, Calendar.MARCH, 4, prevHour, prevMinute, 59), false);
	}

	@Test
	public void trendWrittenByItsCycleIsReadForItsDateAndTime() throws Exception {
		FreezerTrend trend = new FreezerTrend(new FreezerMember(TheProgram.start()));
		// as the hardware reports it: a refrigeration indoor unit at this address
		FreezerDriver.setUnitInfo(UNIT, 0, new byte[] { (byte) 0x88, 0, 0, 0 });
		try {
			// Crossing from 10:04 to 10:05 makes this a 5-minute sample.
			trend.mainControl(minute(10, 5, 10, 4)); // a 5-minute sample at 10:05
			// Crossing into 11:00 takes the last sample of the hour and writes the hour's data,
			// which the read below needs.
			trend.mainControl(minute(11, 0, 10, 59)); // samples at 11:00; the hour's data is written

			XmlAcceptorMap map = new XmlAcceptorMap();
			map.addXmlAcceptor(new XmlAcceptor[] { trend });
			XmlOperator operator = XmlOperator.create(map, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Packet>"
					+ "<Command>getRequest</Command><DatabaseManager><FreezerTrend><FTCc5MinList Address=\"" + UNIT
					+ "\" Year=\"2031\" Month=\"3\" Day=\"4\"/></FreezerTrend></DatabaseManager></Packet>").getBytes("UTF-8"));
			operator.request();
			String reply = new String(operator.getResponseXml(), "UTF-8");
			assertTrue(reply, reply.contains("<Command>getResponse</Command>"));
			assertTrue(reply, reply.matches("(?s).*<FTCc5MinRecord [^>]*Hour=\"10\" Minute=\"5\"[^>]*/>.*"));
			assertTrue(reply, reply.matches("(?s).*<FTCc5MinRecord [^>]*Hour=\"11\" Minute=\"0\"[^>]*/>.*"));
		} finally {
			// The unit item is reset to zeros, and this day's files are deleted from every trend
			// folder so a rerun starts empty.
			FreezerDriver.setUnitInfo(UNIT, 0, new byte[4]);
			File[] folders = new File("/mnt_sd/iffs/log/FreezerTrend").listFiles();
			for (File folder : folders == null ? new File[0] : folders) {
				File[] files = folder.listFiles((dir, name) -> name.contains("20310304"));
				for (File f : files == null ? new File[0] : files) {
					f.delete();
				}
			}
		}
	}
}
