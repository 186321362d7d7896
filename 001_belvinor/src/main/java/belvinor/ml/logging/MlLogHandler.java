/*
 * Buffers log records in a list that every access locks. Subclasses supply open, out and close,
 * and flush opens the resource, drains the cached records through out, then closes it.
 */
package belvinor.ml.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * ログクラス
 */
abstract class MlLogHandler{

	/** キャッシュ件数の上限を設定 */
	private static final int RECOREDS_LIMIT = 100;

	/** ログ出力レベル */
	private MlLogLevel Level;

	/** レコードキャッシュ */
	private List Records;

	/**
	 * コンストラクタ
	 */
	protected MlLogHandler(MlLogLevel level){
		this.Level = level;

		//キャッシュ領域を生成
		this.Records = new ArrayList();
	}

	/**
	 * 蓄積されたログを出力
	 */
	public void flush(){
		synchronized(this.Records){
			//未出力記録無し
			if(this.Records.isEmpty() == true){
				// An empty cache returns before open, so no resource is touched.
				return;
			}
		}

		try{
			//リソースの初期化
			if(this.open() == false){
				// When open fails, the records stay cached for the next flush, and close still
				// runs through the finally block.
				return;
			}

			synchronized(this.Records){
				//未出力記録をすべて出力
				while(this.Records.isEmpty() == false){
					// Because the record is removed before it is written, a record whose out call
					// throws is dropped and not retried.
					MlLogRecord record = (MlLogRecord)this.Records.remove(0);

					//１，２行のログの書込み失敗では処理を止めない
					try{
						this.out(record);
					} catch(RuntimeException e){
						e.printStackTrace();
					}
				}
			}
		} finally{
			this.close();
		}
	}

	/**
	 * リソースの初期化
	 * @return 初期化に成功した場合は<code>true</code>、失敗した場合は<code>false</code>
	 */
	protected abstract boolean open();

	/**
	 * ログの出力
	 */
	protected abstract void out(MlLogRecord record);

	/**
	 * リソースを閉じる
	 */
	protected abstract void close();

	/**
	 * ログ出力レベルを取得する
	 * @return ログ出力レベル
	 */
	public MlLogLevel getLevel(){
		return this.Level;
	}

	/**
	 * ログを出力する
	 * @param record ログ記録
	 * @return キャシュされている記録件数が規定の件数を越えた場合は<code>true</code>、それ以外は<code>false</code>
	 */
	public boolean publish(MlLogRecord record){
		synchronized(this.Records){
			this.Records.add(record);
			// Returns true once more than 100 records are pending, that is, on the 101st.
			return (this.Records.size() > RECOREDS_LIMIT);
		}
	}
}
