package belvinor.ml.aiss;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram;
import belvinor.openduet.TheProgram.Reply;

/** AISmartStartLogBackup sends the AI smart start log folder as AISmartStartLog.zip. */
public class AISmartStartLogBackupTest {

	private static final File LOGS = new File("/mnt_sd/iffs/log/ml/aiss/log");
	private static final File GROUP_LOG = new File(LOGS, "schedule/48");
	private static final File TRAIN_LOG = new File(LOGS, "train/48");

	/** The outermost folders the test made, removed with what they hold. */
	private final File[] made = new File[2];

	@Before
	public void makeLogFolders() {
		// Missing folders are recorded before mkdirs; only what this test created is removed, so
		// existing logs stay.
		made[0] = outermostMissing(GROUP_LOG);
		made[1] = outermostMissing(TRAIN_LOG);
		GROUP_LOG.mkdirs();
		TRAIN_LOG.mkdirs();
	}

	@After
	public void removeLogs() {
		for (File dir : made) {
			delete(dir);
		}
	}

	private static File outermostMissing(File dir) {
		File missing = null;
		// The search walks up while folders are missing, and the result is null when the folder
		// already exists.
		for (File f = dir; f != null && !f.exists(); f = f.getParentFile()) {
			missing = f;
		}
		return missing;
	}

	private static void delete(File file) {
		// Contents are deleted before their folder, since a folder that is not empty is not
		// deleted.
		File[] files = file == null ? null : file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		if (file != null) {
			file.delete();
		}
	}

	@Test
	public void zipsTheLogFolder() throws Exception {
		Files.write(new File(GROUP_LOG, "20010203.csv").toPath(), "time,temp\r\n08:00,21.5\r\n".getBytes());
		Files.write(new File(TRAIN_LOG, "20010203.log").toPath(), "trained\n".getBytes());

		Reply reply = TheProgram.call("/servlet/AISmartStartLogBackup", "GET", null, null, null);

		assertEquals("attachment; filename=\"AISmartStartLog.zip\"", reply.headers.get("content-disposition"));
		Map<String, String> entries = new TreeMap<String, String>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(reply.body.toByteArray()));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (int b; (b = zip.read()) >= 0;) {
				data.write(b);
			}
			entries.put(entry.getName(), data.toString("US-ASCII"));
		}
		assertEquals("time,temp\r\n08:00,21.5\r\n", entries.get("log/schedule/48/20010203.csv"));
		assertEquals("trained\n", entries.get("log/train/48/20010203.log"));
		// A folder has its own entry with no data, and entry names start at the log folder.
		assertEquals("", entries.get("log/schedule/48/"));
	}
}
