package belvinor.openduet.system;

import java.io.File;
import java.io.FileOutputStream;

/**
  Write file class
*/
public class FileWriteAccess extends FileAccess {
	/** A name of file for access */
	private String FileName;
	/** Written data */
	private byte[] Data;
	/**
	 * True appends the data to the end of the file; false replaces the whole file.
	 */
	private boolean Append;

	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
		@param append true:追記、false:上書き
	*/
	public FileWriteAccess(String dataDir, String fileName, byte[] b, boolean append) {
		super(dataDir);
		FileName = fileName;
		Data = b;
		Append = append;
	}
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
	*/
	public FileWriteAccess(String dataDir, String fileName, byte[] b) {
		this(dataDir, fileName, b, false);
	}
	/**
		コンストラクタ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
	*/
	public FileWriteAccess(String fileName, byte[] b) {
		this(null, fileName, b, false);
	}
	/**
		書き込み処理
		@return true:書き込み成功
	*/
	public boolean access() {
		// Null data leaves the file untouched. An empty array still creates the file, or empties
		// it when Append is false.
		if (Data == null) {
			printParamWarning();
			return false;
		}
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		// Writing may create the file, so its parent folders are made first.
		mkdir(file);
		FileOutputStream fos = null;
		try {
			// With Append false, an existing file is truncated before the write.
			fos = new FileOutputStream(fileName, Append);
			fos.write(Data);
			fos.flush();
			printResult("write:", fileName);
			return true;
		} catch (Exception exception) {
			printException(exception);
		} finally {
			// If opening failed, fos is still null; the exception from close is caught and
			// ignored, and access() returns false.
			try { fos.close(); } catch (Exception ex) { ; }
		}
		return false;
	}
}
