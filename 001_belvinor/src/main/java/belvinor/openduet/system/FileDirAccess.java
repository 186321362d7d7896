/*
 * Lists one folder, optionally through a filename filter, and records each entry's length,
 * last-modified time and directory flag in arrays parallel to the name array. The arrays are
 * replaced together only after a listing succeeds. Each getter returns a copy, or null before any
 * listing.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FilenameFilter;

public class FileDirAccess extends FileAccess {
	private FilenameFilter Filter;
	private String[] FileNameA;
	private long[] LengthA;
	private long[] ModifiedA;
	private boolean[] DirectoryA;
	
	public FileDirAccess(String Folder) {
		this(Folder, null);
	}
	
	public FileDirAccess(String Folder, FilenameFilter Filter) {
		super(Folder);
		this.Filter = Filter;
	}
	
	/**
	 * Strips one trailing separator; the folder must be non-empty, since an empty string has no
	 * last character.
	 */
	private static String changeFolder(String Folder) {
		String newFolder = Folder;
		if (Folder.charAt(Folder.length() - 1) == File.separatorChar) {
			newFolder = Folder.substring(0, Folder.length() - 1);
		}
		return newFolder;
	}

	public boolean access() {
		String FolderName = FileDirAccess.changeFolder(createFileName(""));
		File dir = new File(FolderName);
		if (dir.isDirectory()) {
			// A null result means the folder could not be read even though it tested as a
			// directory; the previous results stay in place.
			String[] fileNameA = dir.list(Filter);
			if (fileNameA == null) {
				printResult("no dir(list):", FolderName);
				return true;
			}
			long[] lengthA = new long[fileNameA.length];
			long[] modifiedA = new long[fileNameA.length];
			boolean[] directoryA = new boolean[fileNameA.length];
			for (int ix = 0; ix < fileNameA.length; ix++) {
				File fi = new File(FolderName + File.separator + fileNameA[ix]);
				lengthA[ix] = fi.length();
				modifiedA[ix] = fi.lastModified();
				directoryA[ix] = fi.isDirectory();
			}
			FileNameA = fileNameA;
			LengthA = lengthA;
			ModifiedA = modifiedA;
			DirectoryA = directoryA;
			printResult("dir:", FolderName);
		} else {
			// A missing folder also reports success and keeps any earlier results, so callers must
			// check the arrays for null.
			return true;
		}
		return true;
	}
	
	public String[] getFileNameA() {
		if (FileNameA != null) {
			return (String[])FileNameA.clone();
		}
		return null;
	}
	
	public long[] getLengthA() {
		if (LengthA != null) {
			return (long[])LengthA.clone();
		}
		return null;
	}
	
	public long[] getModifiedA() {
		if (ModifiedA != null) {
			return (long[])ModifiedA.clone();
		}
		return null;
	}
	
	public boolean[] getDirectoryA() {
		if (DirectoryA != null) {
			return (boolean[])DirectoryA.clone();
		}
		return null;
	}
}
