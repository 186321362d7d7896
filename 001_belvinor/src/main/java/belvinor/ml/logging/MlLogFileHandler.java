package belvinor.ml.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ファイル出力ログクラス
 */
class MlLogFileHandler extends MlLogHandler{

	/** ログを書き込むファイル名 */
	private String FileName;

	/** 書込み中の出力先 */
	private OutputStream Stream;

	/**
	 * コンストラクタ
	 */
	public MlLogFileHandler(MlLogLevel level, String fileName){
		// Records are cached by the parent class and appended to the file on each flush.
		super(level);
		this.FileName = fileName;
		this.Stream = null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean open(){
		try{
			// Opened in append mode, so earlier flushes are kept; a missing file is created.
			this.Stream = new FileOutputStream(this.FileName, true);
			return true;
		} catch(IOException e){
			// A failed open leaves Stream null and returns false. close then does nothing.
			e.printStackTrace();
			this.Stream = null;
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void out(MlLogRecord record){
		// Bytes use the platform default charset. A failed write loses this record and is only
		// printed.
		try{
			//ファイル出力
			this.Stream.write(record.toString().getBytes());
		} catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void close(){
		// Also called after a failed open, when there is nothing to close.
		if(this.Stream == null){
			return;
		}
		try{
			this.Stream.close();
		} catch(IOException e){
			e.printStackTrace();
		} finally{
			// Cleared even when close fails, so a later close does not retry the same stream.
			this.Stream = null;
		}
	}
}
