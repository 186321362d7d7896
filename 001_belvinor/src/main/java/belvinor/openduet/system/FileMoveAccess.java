/*
 * Moves each entry of one folder that the filter accepts into another folder, replacing any entry
 * of the same name. The inherited folder is left at its default and is not used; both paths come
 * from the constructor.
 */
package belvinor.openduet.system;

import java.io.File;
import java.io.FilenameFilter;

public class FileMoveAccess extends FileAccess {
	private String FolderBefore;
	private FilenameFilter Filter;
	private String FolderAfter;
	
	public FileMoveAccess(String FolderBefore, FilenameFilter Filter, String FolderAfter) {
		super(null);
		this.FolderBefore = FolderBefore;
		this.Filter = Filter;
		this.FolderAfter = FolderAfter;
	}
	
	public boolean access() {
		try {
			File file1 = new File(FolderBefore);
			File file2 = new File(FolderAfter);
			// A source that is a regular file fails, a missing one succeeds without work, and only
			// a directory goes on.
			if (file1.isFile()) {
				printWarning("Move file " + FolderBefore);
				return false;
			} else if (file1.isDirectory()) {
			} else {
				printResult("Move NOP:", FolderBefore);
				return true;
			}
			String[] strA = file1.list(Filter);
			if (strA == null || strA.length == 0) {
				printResult("Move NOP 0:", FolderAfter);
				return true;
			}
			// A regular file sitting where the target folder should be is deleted so the folder
			// can be created in its place.
			if (file2.isFile()) {
				printWarning("Move file del " + FolderAfter);
				file2.delete();
			}
			if (file2.isDirectory()) {
			} else {
				file2.mkdirs();
			}
			// Errors on one entry are ignored so the rest still move; the printed count is the
			// number listed, not the number moved.
			for (int ix = 0; ix < strA.length; ix++) {
				try {
					String fiName = strA[ix];
					File oldFile = new File(file1, fiName);
					File newFile = new File(file2, fiName);
					if (newFile.exists()) {
						deleteAll(newFile);
					}
					oldFile.renameTo(newFile);
				} catch (RuntimeException e) {
				}
			}
			printResult("Move:", FolderAfter + " " + strA.length);
			return true;
		} catch (RuntimeException e) {
			printException(e);
			return false;
		}
	}
	
	private static void deleteAll(File file) {
		try {
			if (file == null) {
				return;
			}
			if (file.exists() == false) {
				return;
			}
			// Children are deleted first, because a directory can only be deleted once it is
			// empty.
			if (file.isDirectory()) {
				String[] strNoA = file.list();
				if (strNoA != null) {
					for (int ix = 0; ix < strNoA.length; ix++) {
						try {
							File file2 = new File(file, strNoA[ix]);
							deleteAll(file2);
						} catch (RuntimeException e) {
						}
					}
				}
			}
			file.delete();
		} catch (RuntimeException e) {
		}
	}
}
