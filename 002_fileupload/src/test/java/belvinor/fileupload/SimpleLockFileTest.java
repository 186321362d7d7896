package belvinor.fileupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lock file: held inside its one-minute window, released by unlock, and no longer held once
 * the window has passed.
 */
public class SimpleLockFileTest {

	/**
	 * Width of the lock window in milliseconds.
	 */
	private static final long MINUTE = 60L * 1000L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * lock() writes a window of one minute from now, isLocked() sees it, unlock() removes it.
	 */
	@Test
	public void lockHoldsForOneMinuteUntilUnlocked() throws IOException {
		File dir = new File(tmp.getRoot(), "run");
		// The folder "run" does not exist yet, so lock() must create it. Here the path ends with
		// "/", while the other cases pass it without one.
		SimpleLockFile lock = new SimpleLockFile(dir.getPath() + "/", "Backup_Lock");
		File file = new File(dir, "Backup_Lock");

		assertFalse(lock.isLocked());
		// Unlock with no file returns false.
		assertFalse(lock.unlock());

		long before = System.currentTimeMillis();
		assertTrue(lock.lock());
		long after = System.currentTimeMillis();
		assertTrue(lock.isLocked());
		// A second object on the same name sees the lock, because the lock lives in the file, not
		// in the object.
		assertTrue(new SimpleLockFile(dir.getPath() + "/", "Backup_Lock").isLocked());

		long[] window = readWindow(file);
		// The start lies between the clock readings taken around lock(), and the end is exactly
		// one minute after it.
		assertTrue(window[0] >= before && window[0] <= after);
		assertEquals(MINUTE, window[1] - window[0]);

		assertTrue(lock.unlock());
		assertFalse(file.exists());
		assertFalse(lock.isLocked());
		assertFalse(lock.unlock());
	}

	/**
	 * While one holder's window is open a second lock() is refused and leaves that window alone.
	 */
	@Test
	public void lockIsRefusedWhileHeld() throws IOException {
		File file = new File(tmp.getRoot(), "Backup_Lock");
		long now = System.currentTimeMillis();
		// A window opened 1 s ago that closes a minute from now.
		writeWindow(file, now - 1000L, now + MINUTE);

		assertFalse(new SimpleLockFile(tmp.getRoot().getPath(), "Backup_Lock").lock());
		// An unchanged start shows that the refused lock did not rewrite the file.
		assertEquals(now - 1000L, readWindow(file)[0]);
	}

	/**
	 * A lock file is held only while now lies inside its window: a past or future window, or a
	 * short file, does not block; unlock still removes the stale file.
	 */
	@Test
	public void lockOutsideItsWindowIsNotHeld() throws IOException {
		File dir = tmp.getRoot();
		SimpleLockFile lock = new SimpleLockFile(dir.getPath(), "Restore_Lock");
		File file = new File(dir, "Restore_Lock");
		long now = System.currentTimeMillis();

		// A window that has already closed.
		writeWindow(file, now - 2 * MINUTE, now - MINUTE);
		assertFalse(lock.isLocked());

		// A window that has not yet opened.
		writeWindow(file, now + MINUTE, now + 2 * MINUTE);
		assertFalse(lock.isLocked());

		writeWindow(file, now - MINUTE, now + MINUTE);
		assertTrue(lock.isLocked());

		FileOutputStream out = new FileOutputStream(file);
		// 8 bytes is short of the 16-byte window and must read as not held.
		out.write(new byte[8]);
		out.close();
		assertFalse(lock.isLocked());

		// Unlock removes the file even when it was not holding.
		assertTrue(lock.unlock());
		assertFalse(file.exists());
	}

	/** Writes the 16-byte window: start then end, big-endian longs. */
	private static void writeWindow(File file, long start, long end) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeLong(start);
			out.writeLong(end);
		} finally {
			out.close();
		}
	}

	/** Reads the 16-byte window back as {start, end}. */
	private static long[] readWindow(File file) throws IOException {
		// A window file is exactly 16 bytes: two longs.
		assertEquals(16, file.length());
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			return new long[] { in.readLong(), in.readLong() };
		} finally {
			in.close();
		}
	}
}
