package belvinor.ml.logging;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ログ制御クラス
 */
public class MlLogger{

	/** 改行コード */
	public static final String LINE_SAPARATOR = "\r\n";

	/** ログ書き出しスレッド */
	private static Thread Writer = null;

	/** ハンドラーリスト */
	private static Map Handlers = new HashMap();

	/**
	 * コンストラクタ
	 */
	private MlLogger(){
	}

	/**
	 * ログ出力ハンドラを設定する
	 * @param type ログ種別
	 * @param level ログ出力レベル
	 */
	public static void setHandler(int type, MlLogLevel level){
		MlLogHandler handler = new MlLogStdHandler(level);

		synchronized(Handlers){
			//ハンドラーを登録
			Handlers.put(new Integer(type), handler);
		}
	}

	/**
	 * ログ出力ハンドラを設定する
	 * @param type ログ種別
	 * @param level ログ出力レベル
	 * @param fileName ログを書き込むファイル名
	 */
	public static void setHandler(int type, MlLogLevel level, String fileName){
		MlLogHandler handler = new MlLogFileHandler(level, fileName);

		synchronized(Handlers){
			//ハンドラーを登録
			Handlers.put(new Integer(type), handler);
		}

		//書き込みスレッドの開始
		startWriter();
	}

	/**
	 * ログを出力するかどうか
	 * @param type ログ種別
	 * @param level ログの書き込みレベル
	 * @return ログを出力する場合は<code>true</code>、ログを出力しない場合は<code>false</code>
	 */
	public static boolean isOutLog(int type, MlLogLevel level){
		//ハンドラーを取得
		MlLogHandler handler;
		synchronized(Handlers){
			handler = (MlLogHandler)Handlers.get(new Integer(type));
		}

		//書き込み無し
		if(handler == null){
			return false;
		}

		//登録レベルがログのレベル未満
		if(level.intValue() < handler.getLevel().intValue()){
			return false;
		}

		return true;
	}

	/**
	 * ログ書き込みスレッドを開始する
	 */
	private static synchronized void startWriter(){
		//二重開始を抑止
		if(Writer != null){
			return;
		}

		//ログ書き込みスレッドを生成
		Writer = new Thread(new LogWriter());
		Writer.start();
	}

	/**
	 * ログ出力スレッドを停止する
	 */
	public static synchronized void stop(){
		//二重停止を抑止
		if(Writer == null){
			return;
		}

		//中断
		Thread dying = Writer;
		// Clearing Writer before the interrupt makes the writer loop fail its check and exit.
		Writer = null;
		try{
			dying.interrupt();
		} catch(RuntimeException e){
			e.printStackTrace();
		}

		synchronized(Handlers){
			try{
				//残されたログをすべてフラッシュ
				LogWriter.flush(Handlers.values());
			} catch(RuntimeException e){
				e.printStackTrace();
			} finally{
				//ログの記録が完了
				Handlers.clear();
			}
		}
	}

	/**
	 * 異常情報の記録
	 * @param type ログ種別
	 * @param message ログメッセージ
	 */
	public static void warning(int type, String message){
		log(type, MlLogLevel.WARNING, message);
	}

	/**
	 * 参考情報の記録
	 * @param type ログ種別
	 * @param message ログメッセージ
	 */
	public static void info(int type, String message){
		log(type, MlLogLevel.INFO, message);
	}

	/**
	 * パラメータ情報の記録
	 * @param type ログ種別
	 * @param message ログメッセージ
	 */
	public static void fine(int type, String message){
		log(type, MlLogLevel.FINE, message);
	}

	/**
	 * 特定パラメータ情報の記録
	 * @param type ログ種別
	 * @param message ログメッセージ
	 */
	public static void finer(int type, String message){
		log(type, MlLogLevel.FINER, message);
	}

	/**
	 * ログの記録
	 */
	private static void log(int type, MlLogLevel level, String message){
		//ログレコードを生成
		MlLogRecord record = new MlLogRecord(type, level, message);

		synchronized(Handlers){
			//ログハンドラーが未定義
			if(isOutLog(type, level) == false){
				return;
			}

			//ログがキャッシュ件数に達した
			MlLogHandler handler = (MlLogHandler)Handlers.get(new Integer(type));
			if(handler.publish(record) == true){
				try{
					//ログレコードのフラッシュをスレッドに指示
					if(Writer != null){
						// An interrupt wakes the writer from its sleep so the full cache is
						// flushed early.
						Writer.interrupt();
					}
				} catch(RuntimeException e){
					//フラッシュが中断されても問題なし
				}
			}
		}
	}

	/**
	 * ログ書き込みクラス
	 */
	private static class LogWriter implements Runnable{

		/** スリープする時間（ミリ秒）を設定 */
		private static final int SLEEP_TIME = 10 * 1000;

		/**
		 * {@inheritDoc}
		 */
		public void run(){
			//自身が記録スレッドである間は繰り返す
			while(Writer == Thread.currentThread()){
				// Holding Handlers while flushing keeps the set of handlers fixed during the pass.
				synchronized(Handlers){
					//ログのフラッシュ
					LogWriter.flush(Handlers.values());
				}

				//スレッドのスリープ
				try{
					// An interrupt only cuts the sleep short; the loop then checks Writer again
					// and flushes or exits.
					Thread.sleep(SLEEP_TIME);
				} catch(InterruptedException e){}
			}
		}
		
		/**
		 * ハンドラーに格納されたログレコードをフラッシュする
		 * @param handlers ハンドラーリスト
		 */
		public static void flush(Collection handlers){
			Iterator iterator = handlers.iterator();

			//ハンドラーからレコードをフラッシュ
			while(iterator.hasNext() == true){
				MlLogHandler handler = (MlLogHandler)iterator.next();
				flush(handler);
			}
		}

		/**
		 * フラッシュ処理
		 * @param handler ログハンドラ
		 */
		private static void flush(MlLogHandler handler){
			try{
				handler.flush();
			} catch(RuntimeException e){
				//１，２点のログ出力失敗ではスレッドを中断しない
				e.printStackTrace();
			}
		}
	}
}
