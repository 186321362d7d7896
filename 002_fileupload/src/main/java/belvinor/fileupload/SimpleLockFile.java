/*
 * Guards a named file in a directory (default /var/run/) as a lock that lapses by time. lock()
 * refuses while isLocked() sees an open window. Otherwise it writes a 16-byte record of now and
 * now plus one minute through SimpleLockFileExpire. isLocked() reads that record back and checks
 * the window, and unlock() deletes the file whoever wrote it. Caught exceptions end as false or
 * null rather than propagating.
 */
package belvinor.fileupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SimpleLockFile {
	
	private static final String  LOCK_FILE_DIR_DEF = "/var/run/";
	private static final int     EXPIRE_MINUTE_DEF = 1;
	private String LockFileDir;
	private String LockFileName;

	public SimpleLockFile(String LockFileName){
		this(LOCK_FILE_DIR_DEF,LockFileName);
	}

	public SimpleLockFile(String LockFileDir,String LockFileName){
		this.LockFileDir = LockFileDir;
		this.LockFileName = LockFileName;
	}

	private SimpleLockFileExpire resumeExpire() { 
		FileInputStream in = null;
		try {
			File file = getLockFile();
			in = new FileInputStream(file);
			byte[] buf = new byte[SimpleLockFileExpire.FILE_LEN];

			// A short read means a truncated or foreign file; returning null makes isLocked()
			// treat it as unlocked.
			if( in.read(buf) != buf.length ) { return null; }
			return SimpleLockFileExpire.createSimpleLockFileExpire(buf);

		} catch(IOException e) {
			return null;

		} catch(RuntimeException e) {
			return null;

		} finally {
			if( in!=null ) { try { in.close(); } catch(Exception e) {} }
		}
	}

	private boolean backupExpire(long start,long end) { 
		FileOutputStream out = null;
		try {
			byte[] buf = new SimpleLockFileExpire(start,end).getFileStyle();
			File file = getLockFile();
			// Overwrites any existing file; lock() calls this only when no window is open.
			out = new FileOutputStream(file);
			out.write(buf);
			return true;

		} catch(IOException e) {
			return false;

		} catch(RuntimeException e) {
			return false;

		} finally {
			if( out!=null ) { try { out.close(); } catch(Exception e) {} }
		}
	}

	private File getLockFile() {
		try{
			File dir = new File(LockFileDir);
			if( ! dir.exists() ) {
				// The mkdirs result is not checked; a failure shows up later, when the file is
				// tested or opened.
				dir.mkdirs();
			}
			return new File(LockFileDir,LockFileName);

		} catch(RuntimeException e) {
			return null;
		}
	}

	public boolean lock() {
		return lock(EXPIRE_MINUTE_DEF);
	}

	private boolean lock(int useminute) {
		// Zero is allowed and gives start equal to end, an open window of a single millisecond.
		if( useminute < 0 ) { return false; }

		try{
			// Another holder's window is still open: can not lock.
			if( isLocked() ) { return false; }
			long start = 0;
			long end   = 0;
			long nowtime = Calendar.getInstance().getTime().getTime();
			start = nowtime;
			end   = addMinute(start,useminute);

			return backupExpire(start,end);

		} catch(RuntimeException e) {
			return false;
		}
	}

	private static long addMinute(long srctime,int minute) {
		// The long literals widen the product before multiplying, so large minute counts do not
		// overflow int; one minute adds 60000 ms.
		return ( srctime + minute*60L*1000L );
	}

	public boolean isLocked() {
		try{
			File file = getLockFile();
			// A missing file means no lock.
			if( !file.isFile() ) { return false; }

			SimpleLockFileExpire exp = resumeExpire();
			if( exp==null ) { return false; }
			// Only a readable record whose window contains the current time counts as held; an
			// expired file stays in place and is ignored until lock() overwrites it.
			if( !exp.isExpire() ) {
				return true;
			}
			
			return false;

		} catch(RuntimeException e) {
			return false;
		}
	}

	public boolean unlock() {
		try{
			File file = getLockFile();
			if( !file.isFile() ) { return false; }
			// Deletes without comparing the stored window, so any caller can release the lock.
			return file.delete();

		} catch(RuntimeException e) {
			return false;
		}
	}
}
