package belvinor.openduet.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.emidler.EMIndexFlagList;

/**
 * The energy-management trend: at the hour its cycle writes the hour's 5-minute records to the SD
 * log, which the file download serves.
 */
public class TrendRunTest {

	private TimeZone zone;

	@After
	public void restoreTime() throws Exception {
		// Only restores when the case changed the default zone.
		if (zone != null) {
			TimeZone.setDefault(zone);
			TheProgram.setClock(Calendar.getInstance());
		}
	}

	@Test
	public void hourOfFiveMinuteRecordsIsWrittenAndServed() throws Exception {
		XmlDeliverer program = TheProgram.start();
		// The cycle starts once it has read the index of its log files (about 30 s after the start).
		Field flags = EnergyManagement.class.getDeclaredField("EMIndexFlagList");
		flags.setAccessible(true);
		// The cycle's private index list is read by reflection. getIndexFlg1Year turns true once
		// the log index has been read.
		EMIndexFlagList index = (EMIndexFlagList) flags.get(program.InsEnergyManagement);
		long end = System.currentTimeMillis() + 90000;
		while (!index.getIndexFlg1Year()) {
			assertTrue("index not read", System.currentTimeMillis() < end);
			Thread.sleep(500);
		}
		Thread.sleep(1000);

		// The time given to the program: the clock is set to 5 s before the next hour, as on the
		// device, where the set moves the system clock the program reads.
		long now = System.currentTimeMillis();
		Calendar hour = Calendar.getInstance();
		hour.add(Calendar.HOUR_OF_DAY, 1);
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		zone = TimeZone.getDefault();
		// The default zone is shifted so local time reads 5 s before the next hour. The offset
		// grows by (hour - 5000 - now), so at 10:20:00 it grows by 39 min 55 s and local time
		// reads 10:59:55.
		TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(now) + (int) (hour.getTimeInMillis() - 5000 - now),
				"device"));
		TheProgram.setClock(Calendar.getInstance());
		// A file modified no more than 1 s before this moment counts as written by the hour's
		// cycle.
		long set = System.currentTimeMillis();

		File written = null;
		end = set + 20000;
		while (written == null && System.currentTimeMillis() < end) {
			Thread.sleep(250);
			for (File f : new File("/mnt_sd/iffs/log").listFiles()) {
				if (f.getName().startsWith("ENE5MIN") && f.lastModified() >= set - 1000) {
					written = f;
				}
			}
		}
		assertTrue("no 5-minute file written", written != null);
		// Waits for the write to settle before reading. The size must be a whole number of
		// 2512-byte blocks.
		Thread.sleep(500);
		byte[] file = Files.readAllBytes(written.toPath());
		assertEquals(0, file.length % 2512);

		Map<String, String> params = new HashMap<String, String>();
		params.put("operation", "download");
		// The download folder /sd_log serves the files of /mnt_sd/iffs/log. The body must match
		// the file byte for byte.
		params.put("folder", "/sd_log");
		params.put("file", written.getName());
		TheProgram.Reply reply = TheProgram.call("/servlet/FileDownloadServlet", "GET", params, null, null);
		assertEquals(200, reply.status);
		assertArrayEquals(file, reply.body.toByteArray());
	}
}
