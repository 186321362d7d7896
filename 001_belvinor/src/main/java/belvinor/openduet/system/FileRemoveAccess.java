package belvinor.openduet.system;

import java.io.File;

/**
  Delete file class
*/
public class FileRemoveAccess extends FileAccess {
	/** A name of file for access */
	private String[] FileNameA;
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 削除ファイル名
	*/
	public FileRemoveAccess(String dataDir, String fileName) {
		this(dataDir, new String[]{fileName});
	}
	/**
		コンストラクタ
		@param fileName 削除ファイル名
	*/
	public FileRemoveAccess(String fileName) {
		this(null, new String[]{fileName});
	}
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileNameA 削除ファイル名
	*/
	public FileRemoveAccess(String dataDir, String[] fileNameA) {
		super(dataDir);
		FileNameA = fileNameA;
	}
	/**
		コンストラクタ
		@param fileNameA 削除ファイル名
	*/
	public FileRemoveAccess(String[] fileNameA) {
		this(null, fileNameA);
	}
	/**	
		削除処理
		@return  true:削除失敗なし
	*/
	public boolean access() {
		// Null entries in the array are skipped, while a null array is a parameter error.
		if (FileNameA == null) {
			printParamWarning();
			return false;
		}
		boolean norm = true;
		for (int i = 0; i < FileNameA.length; i++) {
			if (FileNameA[i] != null) {
				String fileName = createFileName(FileNameA[i]);
				File file = new File(fileName);
				// Names that are not existing files are skipped without counting as failures.
				if (file.isFile()) {
					boolean del = file.delete();
					if (!del) {
						printFailure(fileName + " del " + del);
						// One failed delete does not stop the rest from being tried.
						norm = false;
					} else {
						printResult("Remove:", fileName);
					}
				}
			}
		}
		return norm;
	}
}
