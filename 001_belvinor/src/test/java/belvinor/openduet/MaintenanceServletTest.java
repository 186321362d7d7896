package belvinor.openduet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram.Reply;

/** MaintenanceServlet lists and sends the maintenance tool's files of /mnt_sd/iffs/log (folder /maintenance). */
public class MaintenanceServletTest {

	private static final File DIR = new File("/mnt_sd/iffs/log");
	private static final File UNIT_INFO = new File(DIR, "unit_info_20010203040506.csv");
	private static final File RESULT = new File(DIR, "data_mnetreq1_20010203040506.xml");
	private static final File OTHER = new File(DIR, "unit_info_20010203040506.txt");
	/** A folder whose name the allow-list takes, so that only the check of the separator refuses a path through it. */
	private static final File SUB = new File(DIR, "unit_info_sub.csv");
	/**
	 * Its byte count appears in the listing.
	 */
	private static final byte[] CSV = "Address,Model\r\n1,IC\r\n".getBytes();

	@Before
	public void placeFiles() throws Exception {
		Files.write(UNIT_INFO.toPath(), CSV);
		Files.write(RESULT.toPath(), "<x/>".getBytes());
		Files.write(OTHER.toPath(), "not offered".getBytes());
		SUB.mkdir();
	}

	@After
	public void removeFiles() {
		UNIT_INFO.delete();
		RESULT.delete();
		OTHER.delete();
		// SUB is empty, so delete removes it.
		SUB.delete();
	}

	@Test
	public void listsAndDownloadsTheMaintenanceFiles() throws Exception {
		String list = get("list", "/maintenance", null).text();
		Reply download = get("download", "/maintenance", UNIT_INFO.getName());

		assertTrue(list, list.contains(" " + CSV.length + " unit_info_20010203040506.csv\r\n"));
		// "<x/>" is 4 bytes, hence " 4 ".
		assertTrue(list, list.contains(" 4 data_mnetreq1_20010203040506.xml\r\n"));
		// The .txt file with the same stem is not listed.
		assertFalse(list, list.contains(".txt"));
		assertEquals("attachment; filename=\"unit_info_20010203040506.csv\"", download.headers.get("content-disposition"));
		assertArrayEquals(CSV, download.body.toByteArray());
	}

	@Test
	public void refusesWhatItDoesNotOffer() throws Exception {
		assertEquals(400, get("download", "/maintenance", OTHER.getName()).status);
		// A name the allow-list takes, with no file behind it.
		assertEquals(400, get("download", "/maintenance", "unit_info_20010203040507.csv").status);
		assertEquals(400, get("download", "/maintenance", "unit_info_sub.csv/../" + UNIT_INFO.getName()).status);
		// /log holds these files but is not the maintenance folder, so both download and list are
		// refused there.
		assertEquals(400, get("download", "/log", UNIT_INFO.getName()).status);
		assertEquals(400, get("list", "/log", null).status);
		assertEquals(400, get("remove", "/maintenance", UNIT_INFO.getName()).status);
	}

	private static Reply get(String operation, String folder, String file) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("operation", operation);
		params.put("folder", folder);
		if (file != null) {
			params.put("file", file);
		}
		return TheProgram.call("/servlet/MaintenanceServlet", "GET", params, null, null);
	}
}
