package belvinor.openduet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * File lock provided:
 * If implement means, Flock However, there is a disadvantage that it is difficult to recover from failure. And since it is used as a lock file that does not Flock could become a cause of congestion. By using a lock file that automatically return if can be solved. However, there is a possibility that the lock is returned prematurely if the load increases, such as Linux.
 */
public class SimpleLockFile {
	/** Define preserved directory. **/
	private static final String LOCK_FILE_DIR_DEF = "/var/run/";

	/** Define the default expiration time. **/
	private static final int EXPIRE_MINUTE_DEF = 1;

	/** Store the directory name. **/
	private String LockFileDir;	

	/** Store your file name. **/
	private String LockFileName;

	/**
	 * To initialize the directory name storage area as default constructor.
	 *
	 * @param lockFileName The lock file name
	 */
	public SimpleLockFile(String lockFileName) {
		// Uses /var/run/ as the lock directory.
		this(LOCK_FILE_DIR_DEF, lockFileName);
	}

	/**
	 * It is initialized to the directory name and the file name.
	 *
	 * @param lockFileDir Lock file directory
	 * @param lockFileName The lock file name
	 */
	public SimpleLockFile(String lockFileDir, String lockFileName) {
		LockFileDir = lockFileDir;
		LockFileName = lockFileName;
	}

	/**
	 * To restore the file logs to objects.
	 * @return SimpleLockFileExpire object peak file log
	 */
	private SimpleLockFileExpire resumeExpire() {
		FileInputStream lockFileIS = null;

		try {
			File lockFile = getLockFile();
			lockFileIS = new FileInputStream(lockFile);

			byte[] bin = new byte[SimpleLockFileExpire.FILE_LEN];
			// Only the first FILE_LEN bytes are read, so a longer file is still accepted. A
			// shorter one gives null, which isLocked treats as unlocked.
			int rl = lockFileIS.read(bin);

			if (rl != SimpleLockFileExpire.FILE_LEN) {
				/** Data file length error **/
				return null;
			}
			SimpleLockFileExpire stored = SimpleLockFileExpire.createSimpleLockFileExpire(bin);

			return stored;
		} catch (IOException e) {
			return null;
		} catch (RuntimeException rtne) {
			return null;
		} finally {
			if (lockFileIS != null) {
				try {
					lockFileIS.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * To store the log file mandatory overwritten.
	 * @param start Set date of beginning of the validity period
	 * @param end Set date of end of the validity period
	 * @return return If success true, if failed false
	 */
	private boolean backupExpire(long start, long end) {
		FileOutputStream lockFileEOS = null;

		try {
			SimpleLockFileExpire elt = new SimpleLockFileExpire(start, end);
			byte[] fstyle = elt.getFileStyle();

			File lockFile = getLockFile();
			// Truncates and rewrites the whole file.
			lockFileEOS = new FileOutputStream(lockFile);
			lockFileEOS.write(fstyle);

			return true;
		} catch (IOException e) {
			return false;
		} catch (RuntimeException rtne) {
			return false;
		} finally {
			if (lockFileEOS != null) {
				try {
					lockFileEOS.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * Returns the lock file object.
	 * @return Lock the File object
	 */
	private File getLockFile() {
		// null on a RuntimeException; callers then hit a RuntimeException themselves and return
		// false.
		try {
			File tdir = new File(LockFileDir);
			if (!tdir.exists()) {
				/** If you do not have a directory, to create it. **/
				tdir.mkdirs();
			}

			File lockFile = new File(LockFileDir, LockFileName);

			return lockFile;
		} catch (RuntimeException rtne) {
			return null;
		}
	}

	/**
	 * Lock. Set the validity period in a predetermined period. (At that time, the total number of minutes)
	 * If you can not lock and return false.
	 *
	 * @return return If you can lock return true If you can not lock and return false.
	 */
	public boolean lock() {
		return lock(EXPIRE_MINUTE_DEF);
	}

	/**
	 * Lock. Set the validity period in minutes of the period. (After this, the total number of minutes)
	 * If you can not lock and return false.
	 *
	 * @param minute Period (minutes): After this, you want to lock time
	 * @return return If you can lock return true If you can not lock and return false.
	 */
	private boolean lock(int minute) {
		// A minute of 0 makes start equal end, so the lock holds only within that same
		// millisecond.
		if (minute < 0) {
			/** Definitive error: Less than 0 **/
			return false;
		}

		try {
			// An expired or unreadable lock file is simply overwritten.
			if (isLocked()) {
				/** Held by another unexpired lock: can not lock. **/
				return false;
			}
			long ct = Calendar.getInstance().getTime().getTime();
			long per = addMinute(ct, minute);

			return backupExpire(ct, per);
		} catch (RuntimeException rtne) {
			return false;
		}
	}

	/**
	 * Adds the specified minutes.
	 *
	 * @param base Base time
	 * @param minute Time to add
	 * @return Time calculation result(millsec) 
	 */
	private static long addMinute(long base, int minute) {
		// 60L forces long arithmetic; one minute adds 60000 ms.
		long min  = base + (minute * 60L * 1000L);
		return min;
	}

	/**
	 * Return the current lock state.
	 * @return true If the lock is in the
	 */
	public boolean isLocked() {
		try {
			File lockFile = getLockFile();
			if (!lockFile.isFile()) {
				/** If you do not have a file, you have not been locked. **/
				return false;
			}
			SimpleLockFileExpire stored = resumeExpire();
			if (stored == null) {
				/** Or error state, to ignore the lock file. **/
				return false;
			}
			if (stored.isExpire()) {
				/** If expired elapsed, lock released. **/
				return false;
			} else {
				/** Or locked. **/
				return true;
			}
		} catch (RuntimeException rtne) {
			/** In the event of an error, lock the synchronous meaning the error side. **/
			return false;
		}
	}

	/**
	 * Unlock. Unlock forcibly If you can delete and return true If you can not delete and return false.
	 *
	 * @return return If you can delete and return true If you can not delete and return false.
	 */
	public boolean unlock() {

		// Deletes the file whatever its period. Returns false when there is no file.
		try {
			File lockFile = getLockFile();
			if (!lockFile.isFile()) {
				/** If you do not have a file, do nothing. **/
				return false;
			}

			return lockFile.delete();
		} catch (RuntimeException rtne) {
			return false;
		}
	}
}
