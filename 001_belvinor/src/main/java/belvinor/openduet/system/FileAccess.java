/*
 * Base for file operations. A subclass does its work in access, keeps the results in fields for
 * its own getters, and reports the outcome as the boolean result. The folder defaults to
 * /mnt/iffs/data/ when null is passed, and createFileName simply concatenates, so a given folder
 * must end with a separator.
 */
package belvinor.openduet.system;

import java.io.File;

public abstract class FileAccess {
	private String Folder;
	// === constructer ===
	public FileAccess(String Folder) {
		this.Folder = "/mnt/iffs" + "/data/";
		if (Folder != null) {
			this.Folder = Folder;
		}
	}
	// === get method ===
	public String getFolder() {
		return Folder;
	}
	// === abstract method ===
	public abstract boolean access();
	// === debug ===
	protected void printResult(String Mode, String FiName) {
		System.out.println(Mode + FiName);
	}
	protected void printParamWarning() {
		System.out.println("ParamWorning:" + getClass().getName());
	}
	protected void printWarning(String Message) {
		System.out.println("Warning:" + Message);
	}
	protected void printException(Exception e) {
		System.out.println(e.toString());
	}
	protected void printFailure(String Message) {
		System.out.println("Failure:" + Message);
	}
	// === util ===
	protected String createFileName(String FileName) {
		return Folder + FileName;
	}
	/**
	 * Creates each missing ancestor folder up to the last separator, and returns at once if the
	 * path is already a regular file. The search starts at index 1 so a leading separator is not
	 * taken as an empty prefix; for /a/b/c.txt it makes /a and /a/b but not c.txt.
	 */
	protected static void mkdir(File fi) {
		try {
			if (fi.isFile()) {
				return;
			}
			char separatorChar = File.separatorChar;
			int fromIndex = 1;
			String path = fi.getPath();
			while (true) {
				int fromIndex2 = path.indexOf(separatorChar, fromIndex);
				if (fromIndex2 < 0) {
					break;
				}
				String path2 = path.substring(0, fromIndex2);
				File fi2 = new File(path2);
				if (fi2.isDirectory()) {
				} else {
					if (!fi2.mkdir()) {
						System.out.println("mkdirNG: " + fi2);
					}
				}
				fromIndex = fromIndex2 + 1;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
