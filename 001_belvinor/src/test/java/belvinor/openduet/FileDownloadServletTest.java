package belvinor.openduet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram.Reply;

/** FileDownloadServlet lists the folders it offers and the files of each, and sends a file of its allow-list. */
public class FileDownloadServletTest {

	/**
	 * Offered as folder /sd_log/PeakCut.
	 */
	private static final File FOLDER = new File("/mnt_sd/iffs/log/PeakCut");
	private static final File LOG = new File(FOLDER, "EDL_20010101.1");
	private static final File NOTES = new File(FOLDER, "notes.txt");
	/** A folder whose name the allow-list takes, so that only the check of the separator refuses a path through it. */
	private static final File SUB = new File(FOLDER, "EDL_20010103.d");
	private static final byte[] DATA = { 0, 7, (byte)0xd1, 1, 1, 10, 0, 0, 0, 3, (byte)0xe8, 0x12 };

	@Before
	public void placeFiles() throws Exception {
		FOLDER.mkdirs();
		Files.write(LOG.toPath(), DATA);
		Files.write(NOTES.toPath(), "not offered".getBytes("US-ASCII"));
		SUB.mkdir();
	}

	@After
	public void removeFiles() {
		LOG.delete();
		NOTES.delete();
		// SUB is empty, so delete removes it.
		SUB.delete();
	}

	@Test
	public void listsAndDownloadsTheFilesOfAFolder() throws Exception {
		String folders = get("list", null, null).text();
		String files = get("list", "/sd_log/PeakCut", null).text();
		Reply download = get("download", "/sd_log/PeakCut", LOG.getName());

		assertTrue(folders, folders.contains("/sd_log/PeakCut\r\n"));
		assertTrue(folders, folders.contains("/log\r\n"));
		// A file line is the date and time as MM-dd-yy HH:mm, the size in bytes, then the name.
		String stamp = new SimpleDateFormat("MM-dd-yy HH:mm").format(new Date(LOG.lastModified()));
		assertTrue(files, files.contains(stamp + " " + DATA.length + " EDL_20010101.1\r\n"));
		// notes.txt lies in the folder but is not listed.
		assertTrue(files, !files.contains("notes.txt"));
		assertEquals(200, download.status);
		assertEquals("attachment; filename=\"EDL_20010101.1\"", download.headers.get("content-disposition"));
		assertArrayEquals(DATA, download.body.toByteArray());
	}

	@Test
	public void refusesWhatItDoesNotOffer() throws Exception {
		assertEquals(400, get("download", "/sd_log/PeakCut", "notes.txt").status);
		// A name the allow-list takes is refused when no such file exists.
		assertEquals(400, get("download", "/sd_log/PeakCut", "EDL_20010102.1").status);
		assertEquals(400, get("download", "/sd_log/PeakCut", "EDL_20010103.d/../EDL_20010101.1").status);
		// A folder outside the offered list is refused.
		assertEquals(400, get("download", "/etc", "passwd").status);
		// Any operation but list and download is refused.
		assertEquals(400, get("delete", "/sd_log/PeakCut", LOG.getName()).status);
	}

	private static Reply get(String operation, String folder, String file) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("operation", operation);
		if (folder != null) {
			params.put("folder", folder);
		}
		if (file != null) {
			params.put("file", file);
		}
		return TheProgram.call("/servlet/FileDownloadServlet", "GET", params, null, null);
	}
}
