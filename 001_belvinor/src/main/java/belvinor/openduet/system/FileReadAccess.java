package belvinor.openduet.system;

import java.io.File;
import java.io.FileInputStream;

/**
  Read file class
*/
public class FileReadAccess extends FileAccess {
	/** A name of file for access */
	private String FileName;
	/** Read data */
	private byte[] Data;
	/**
	 * Byte offset into the file where reading starts.
	 */
	private int Offset;
	/**
	 * Zero means read from Offset to the end of the file.
	 */
	private int Len;

	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 読み出しファイル名
	*/
	public FileReadAccess(String dataDir, String fileName) {
		this(dataDir, fileName, 0, 0);
	}
	/**
		コンストラクタ
		@param fileName 読み出しファイル名
	*/
	public FileReadAccess(String fileName) {
		this(null, fileName, 0, 0);
	}
	/**
		コンストラクタ
		@param dataDir 日付別データ格納フォルダ
		@param fileName 読み出しファイル名
		@param offset 読み出し開始位置
		@param len 読み出しサイズ（0:ファイル末尾まで）
	*/
	public FileReadAccess(String dataDir, String fileName, int offset, int len) {
		super(dataDir);
		FileName = fileName;
		Data = null;
		Offset = offset;
		Len = len;
	}
	/**
		コンストラクタ
		@param fileName 読み出しファイル名
		@param offset 読み出し開始位置
		@param len 読み出しサイズ（0:ファイル末尾まで）
	*/
	public FileReadAccess(String fileName, int offset, int len) {
		this(null, fileName, offset, len);
	}
	/**
		読み出し処理
	*/
	public boolean access() {
		if (Offset < 0 || Len < 0) {
			printParamWarning();
			return false;
		}
		String fileName = createFileName(FileName);
		File file = new File(fileName);
		if (!file.isFile()) {
			// A missing file counts as success and leaves getData returning null.
			return true;
		}
		int len = Len;
		// An Offset beyond the file length makes len negative and the array allocation throws,
		// which ends in a false return.
		if (len == 0) {len = (int)file.length() - Offset;}
		FileInputStream fis = null;
		try {
			byte[] b = new byte[len];
			fis = new FileInputStream(fileName);
			if (Offset != 0) { fis.skip(Offset); }
			// A single read must fill the whole buffer; a short read is treated as failure.
			if (fis.read(b) != len) {
				return false;
			}
			Data = b;
			printResult("read:", fileName);
			return true;
		} catch (Exception exception) {
			printException(exception);
		} finally {
			try { fis.close(); } catch (Exception ex) { ; }
		}
		return false;
	}
	/**	
		読み出しデータ取得
		@return  読み出しデータ
	*/
	public byte[] getData() {
		return Data;
	}
}
