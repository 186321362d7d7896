package belvinor.openduet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import belvinor.openduet.TheProgram.Reply;
import belvinor.openduet.database.OdVersion;

/**
 * SettingBackup packs /mnt/iffs/data into SettingData.dat (a tar.gz with DataInfo and the md5 list DataInfo2);
 * SettingRestore checks an uploaded one (hash, model, version) before handing it to the device's restart.
 */
public class SettingBackupRestoreTest {

	/**
	 * SettingRestore reads the uploaded archive under this name in this folder.
	 */
	private static final File UPLOAD_DIR = new File("/mnt/Upload/BackupRestore");
	private static final File UPLOAD = new File(UPLOAD_DIR, "Setting.dat");
	/**
	 * Where an accepted archive is handed to the restart; a refused restore must leave no request
	 * file.
	 */
	private static final File HAND_OFF_DIR = new File("/mnt/temp/initialdata");
	private static final File HAND_OFF_REQUEST = new File("/mnt/temp/SettingRestore.req");

	private File work;

	@Before
	public void setUp() throws Exception {
		// This class does not extend TheProgram, so each test starts the program itself; later
		// calls return the running one.
		TheProgram.start();
		work = Files.createTempDirectory("setting").toFile();
	}

	@After
	public void cleanUp() throws Exception {
		// Clears the hand-off too, so no test sees a request file left by an earlier restore.
		sh("rm -rf '" + work + "' /mnt/temp/Setting.dat '" + HAND_OFF_DIR + "' '" + HAND_OFF_REQUEST + "'");
		// Releases the backup lock, so a test that stops between create and download cannot get
		// the next test's create refused with backup_err_lock.
		new SimpleLockFile("/var/run/BackupRestore/", "Backup_Lock").unlock();
		SettingUtil.deleteDir("/mnt/Download/BackupRestore/");
		// The next test finds the upload folder in place.
		UPLOAD_DIR.mkdirs();
	}

	@Test
	public void backupDownloadsTheSettingsWithTheirChecksums() throws Exception {
		assertEquals("../init/en/backup_download.html", backup("create").headers.get("Location"));
		Reply download = backup("download");

		assertEquals("attachment; filename=\"SettingData.dat\"", download.headers.get("content-disposition"));
		unpack(download.body.toByteArray());
		List<String> info = Files.readAllLines(new File(work, "DataInfo").toPath(), StandardCharsets.US_ASCII);
		// The trailing empty string means DataInfo ends with a blank line.
		assertEquals(Arrays.asList("0", "Model=" + OdVersion.getModel(), "VersionDetail=" + OdVersion.VersionAll,
				"Number=" + OdVersion.Number, ""), info);
		// Exit status 0 only if every file listed in DataInfo2 has its recorded md5.
		assertEquals(0, sh("cd '" + work + "' && md5sum -c --quiet DataInfo2"));
		// The file count, without DataInfo2 itself, must equal the number of list lines, so no
		// file in the archive is left unlisted.
		assertEquals(0, sh("cd '" + work + "' && test $(find . -type f ! -name DataInfo2 | wc -l) -eq $(wc -l < DataInfo2)"));
		// A download removes the archive it served.
		assertFalse(new File("/mnt/Download/BackupRestore/SettingData.dat").exists());
	}

	@Test
	public void backupIsOneAtATime() throws Exception {
		backup("create");

		assertEquals("../init/en/backup_err_lock.html", backup("create").headers.get("Location"));
		assertEquals(200, backup("download").status);
		// The first download took the archive, so a second one has nothing to serve.
		assertEquals("../init/en/backup_err_io.html", backup("download").headers.get("Location"));
	}

	/**
	 * The archive of this controller passes the hash, model and version checks: it is handed over to the
	 * restart (initialdata and the request file) and the reset is asked of the device; a newer version is refused.
	 */
	@Test
	public void restoreOfThisControllersBackupIsHandedToTheRestart() throws Exception {
		byte[] archive = backupArchive();
		File resets = new File("/mnt/iffs/log/watchtaskutil.log");
		// The reset request is detected by this log growing past its current length.
		long before = resets.length();

		assertEquals("../init/en/restore_success.html", restore(archive));

		assertFalse(UPLOAD.exists());
		assertTrue(new File(HAND_OFF_DIR, "DataInfo").isFile());
		assertTrue(HAND_OFF_REQUEST.exists());
		assertTrue(resets.length() > before);

		// Clears the accepted hand-off, so the check after the refused restore sees only what that
		// restore did.
		sh("rm -rf '" + HAND_OFF_DIR + "' '" + HAND_OFF_REQUEST + "'");
		unpack(archive);
		// The list is rebuilt outside the folder, so the find does not list the list itself;
		// hashes then pass and only the newer version is refused.
		sh("cd '" + work + "' && sed -i 's/^VersionDetail=.*/VersionDetail=9.99.99/' DataInfo && rm DataInfo2"
				+ " && find . -type f | xargs md5sum > ../DataInfo2.tmp && mv ../DataInfo2.tmp DataInfo2");
		assertEquals("../init/en/restore_err_version.html", restore(pack()));
		assertFalse(HAND_OFF_REQUEST.exists());
	}

	@Test
	public void restoreRefusesATamperedArchive() throws Exception {
		unpack(backupArchive());
		// An unlisted file must fail the hash check even though every listed file still matches.
		sh("cd '" + work + "' && echo extra > Extra");
		byte[] extraFile = pack();
		sh("cd '" + work + "' && rm Extra && echo changed > DataInfo");
		byte[] changed = pack();

		assertEquals("../init/en/restore_err_hash.html", restore(changed));
		assertEquals("../init/en/restore_err_hash.html", restore(extraFile));
		assertFalse(HAND_OFF_REQUEST.exists());
	}

	@Test
	public void restoreRefusesAnotherModelsArchiveAndAMissingUpload() throws Exception {
		unpack(backupArchive());
		sh("cd '" + work + "' && sed -i 's/^Model=.*/Model=OTHER-1/' DataInfo && rm DataInfo2"
				+ " && find . -type f | xargs md5sum > ../DataInfo2.tmp && mv ../DataInfo2.tmp DataInfo2");

		assertEquals("../init/en/restore_err_model.html", restore(pack()));
		// No file is written, so this relies on the refused restore above leaving no Setting.dat.
		assertEquals("../init/en/restore_err_io.html", restore(null));
	}

	private static Reply backup(String step) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("step", step);
		params.put("lang", "en");
		return TheProgram.call("/servlet/SettingBackup", "GET", params, null, null);
	}

	private static byte[] backupArchive() throws Exception {
		backup("create");
		return backup("download").body.toByteArray();
	}

	/** Places the archive (none when null) as the upload does and runs SettingRestore; answers the redirect. */
	private static String restore(byte[] archive) throws Exception {
		if (archive != null) {
			UPLOAD_DIR.mkdirs();
			Files.write(UPLOAD.toPath(), archive);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("lang", "en");
		Reply reply = TheProgram.call("/servlet/SettingRestore", "GET", params, null, null);
		// Every SettingRestore outcome, success or refusal, is a redirect to a result page.
		assertEquals(302, reply.status);
		return reply.headers.get("Location");
	}

	private void unpack(byte[] archive) throws Exception {
		// The archive lies beside the work folder, not in it, so it is never packed with the
		// files.
		File file = new File(work.getParentFile(), work.getName() + ".tgz");
		Files.write(file.toPath(), archive);
		assertEquals(0, sh("tar -xzf '" + file + "' -C '" + work + "' && rm '" + file + "'"));
	}

	private byte[] pack() throws Exception {
		File file = new File(work.getParentFile(), work.getName() + ".tgz");
		// The shell glob skips dot files; only visible files go into the archive.
		assertEquals(0, sh("cd '" + work + "' && tar -czf '" + file + "' *"));
		byte[] data = Files.readAllBytes(file.toPath());
		file.delete();
		return data;
	}

	private static int sh(String command) throws Exception {
		// The command's output goes to the test log; the answer is its exit status.
		return new ProcessBuilder("/bin/sh", "-c", command).inheritIO().start().waitFor();
	}
}
