/*
 * Checks a batch of file names in one folder and records, for each name, whether it is a regular
 * file. Its length and last-modified time are recorded too when those modes are switched on.
 * Results sit in arrays in the same order as the names, and the single-value getters read the
 * first entry, which suits the one-name constructors.
 */
package belvinor.openduet.system;

import java.io.File;

public class FileExistAccess extends FileAccess {
	private String[] FileNameA;
	private boolean[] ExistA;
	private long[] LengthA;
	private long[] ModifiedA;
	private boolean ModeLength = false;
	private boolean ModeModified = false;
	
	public FileExistAccess(String Folder, String FileName) {
		this(Folder, new String[] {FileName});
	}
	
	public FileExistAccess(String FileName) {
		this(null, new String[] {FileName});
	}
	
	public FileExistAccess(String Folder, String[] FileNameA) {
		super(Folder);
		this.FileNameA = FileNameA;
	}
	
	public FileExistAccess(String[] FileNameA) {
		this(null, FileNameA);
	}
	
	/**
	 * Must be called before access, since access sizes the length array only when this flag is
	 * set.
	 */
	public void setModeLength() {
		ModeLength = true;
	}
	
	public void setModeModified() {
		ModeModified = true;
	}
	
	public boolean access() {
		if (FileNameA == null) {
			printParamWarning();
			return false;
		}
		boolean[] existA = new boolean[FileNameA.length];
		long[] lengthA = null;
		if (ModeLength) {
			lengthA = new long[FileNameA.length];
		}
		long[] modifiedA = null;
		if (ModeModified) {
			modifiedA = new long[FileNameA.length];
		}
		for (int ix = 0; ix < FileNameA.length; ix++) {
			// A null name is skipped and stays false, with 0 for its length and time.
			if (FileNameA[ix] != null) {
				String FiName = createFileName(FileNameA[ix]);
				File fi = new File(FiName);
				if (fi.isFile()) {
					existA[ix] = true;
					if (lengthA != null) {
						lengthA[ix] = fi.length();
					}
					if (modifiedA != null) {
						modifiedA[ix]= fi.lastModified();
					}
				}
			}
		}
		ExistA = existA;
		LengthA = lengthA;
		ModifiedA = modifiedA;
		return true;
	}
	
	/**
	 * Returns null before access or when the name array is empty, since both cases raise
	 * exceptions that are caught here.
	 */
	public Boolean getExist() {
		try {
			return new Boolean(ExistA[0]);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	public boolean[] getExistA() {
		return ExistA;
	}
	
	/**
	 * Also null when the length mode was never set, since the array then stays null.
	 */
	public Long getLength() {
		try {
			return new Long(LengthA[0]);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	public long[] getLengthA() {
		return LengthA;
	}
	
	public Long getModified() {
		try {
			return new Long(ModifiedA[0]);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	public long[] getModifiedA() {
		return ModifiedA;
	}
}
