/*
 * Writes records to standard output as soon as they are published, with nothing to open or close.
 */
package belvinor.ml.logging;

/**
 * 標準出力ログクラス
 */
class MlLogStdHandler extends MlLogHandler{

	/**
	 * コンストラクタ
	 */
	public MlLogStdHandler(MlLogLevel level){
		super(level);
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean open(){
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void out(MlLogRecord record){
		//標準出力
		System.out.print(record.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	protected void close(){}

	/**
	 * {@inheritDoc}
	 */
	public boolean publish(MlLogRecord record){
		//キャシュせずに即座に出力
		this.out(record);
		// Nothing is cached, so this handler never asks for a flush.
		return false;
	}
}
