/*
 * Deletes a directory and everything under it. access() treats a missing path as success and
 * rejects a plain file. The recursive helper removes files and subdirectories depth-first, then
 * the directory itself. It keeps going after a failure and reports whether every deletion
 * succeeded.
 */
package belvinor.openduet.system;

import java.io.File;

/**
  Delete directory class
*/
public class FileRemoveDirAccess extends FileAccess {
	/**
		コンストラクタ
		@param dataDir 削除するフォルダ
	*/
	public FileRemoveDirAccess(String dataDir) {
		super(dataDir);
	}
	/**	
		ディレクトリ削除処理
		@return  true:削除成功
	*/
	public boolean access() {
		String fileName = createFileName("");
		File file = new File(fileName);
		if (!file.exists()) {
			return true;
		}
		if (!file.isDirectory()) {
			printParamWarning();
			return false;
		}
		boolean norm = access(file);
		if (norm) {
			printResult("Remove:", fileName);
		} else {
			printFailure(fileName + " del");
		}
		return norm;
	}
	private static boolean access(File file) {
		boolean norm = true;
		String[] fileNameA = file.list();
		// list() returns null when the path cannot be listed, which counts as failure.
		if (fileNameA == null) {return false;}
		File f = null;
		for (int i = 0; i < fileNameA.length; i++) {
			f = new File(file, fileNameA[i]);
			if (f.isDirectory()) {
				norm &= access(f);
			} else if (f.isFile()) {
				norm &= f.delete();
			}
		}
		// directory file
		norm &= file.delete();
		return norm;
	}
}
