package belvinor.openduet.system;

import java.io.File;
import java.io.RandomAccessFile;

/**
  Update write file class
*/
public class FileWriteUpdateAccess extends FileAccess {
	/** A name of file for access */
	private String FileName;
	/** Written data */
	private byte[] Data;
	/**
	 * Byte offset into the file where writing starts; a file shorter than that is extended first.
	 */
	private int Offset;

	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 書き込みファイル名
		@param b 書き込みデータ
		@param offset 書き込み開始位置
	*/
	public FileWriteUpdateAccess(String dataDir, String fileName, byte[] b, int offset) {
		super(dataDir);
		FileName = fileName;
		Data = b;
		Offset = offset;
	}
	/**
		書き込み処理（指定位置への上書き）
		@return true:書き込み成功
	*/
	public boolean access() {
		// Null or empty data and a negative offset are refused before any folder or file is
		// touched, so a bad request leaves the disk unchanged.
		if (Data == null || Data.length == 0 || Offset < 0) {
			printParamWarning();
			return false;
		}
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		// A missing file is created, so its parent folders are made first.
		mkdir(file);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			// Seeking past the end and writing fills the gap with zero bytes.
			raf.seek(Offset);
			raf.write(Data);
			printResult("write up:", fileName);
			// Success is reported only after the whole array has been written at the offset.
			return true;
		} catch (Exception exception) {
			printException(exception);
		} finally {
			// If the open failed, raf is still null; the exception from close is swallowed here,
			// so the caught failure above is the one reported.
			try { raf.close(); } catch (Exception ex) { ; }
		}
		return false;
	}
}
