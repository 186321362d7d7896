/*
 * Tests whether the folder given at construction is a directory; getExist returns that result, or
 * null before access runs.
 */
package belvinor.openduet.system;

import java.io.File;

public class FileExistDirAccess extends FileAccess {
	private Boolean Exist;
	
	public FileExistDirAccess(String Folder) {
		super(Folder);
	}

	public boolean access() {
		String FolderName = createFileName("");
		File dir = new File(FolderName);
		Exist = new Boolean(dir.isDirectory());
		return true;
	}
	
	public Boolean getExist() {
		return Exist;
	}
}
