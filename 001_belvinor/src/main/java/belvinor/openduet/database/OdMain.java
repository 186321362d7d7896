/*
 * Runs one background loop that drives the OpenDuet managers held by an XmlDeliverer and then the
 * MainController. start() creates the thread once, resets timer 3, records a baseline free-memory
 * value after a collection, registers with ThreadManager and starts the thread. Each pass of run()
 * ticks the timer and counter managers, measures the time since the previous pass, calls each
 * manager's mainControl and then the controller, and tracks minimum free memory. Every 30 seconds
 * of timer 3, if no threads are busy, it may force a garbage collection. An Error ends the loop
 * after printing memory and busy-thread diagnostics.
 */
package belvinor.openduet.database;

import java.util.Calendar;

import belvinor.framework.MainControlTime;
import belvinor.framework.MainController;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.ThreadManager;

//-----------------------------------------------------------------------//
// OpenDuet用メインクラス
//-----------------------------------------------------------------------//
public class OdMain implements Runnable{

	/**
	 * 各マネージャを保持するデリバラ
	 */
	private XmlDeliverer Manager = null;
	
	/**
	 * 空きメモリの最小値
	 */
	private long MinimumFreeMem = 0;
	
	/**
	 * 初期時点の空きメモリ値
	 */
	private long InitFreeMem = 0;

	/**
	 * メインコントローラ
	 */
	private MainController Controller;

	/**
	 * メインクラスをキックするスレッド
	 */
	private Thread Kick = null;

	/**
	 * コンストラクタ
	 */
	private OdMain() {
		super();
		// コントローラを初期化
		this.Controller = null;
	}


	/**
	 * コンストラクタ(通常はこのコンストラクタを使用)
	 * @param manager  OpenDuetのサービスを実行するコントローラ
	 */
	public OdMain(XmlDeliverer manager) {
		// this() leaves Controller null, so setMainController must be called before start(); until
		// then each pass's Controller.execute throws a NullPointerException that mainControl
		// catches and prints.
		this();
		this.Manager = manager;

	}
	/*
	 * 下位のMainControllerを設定する
	 */
	public void setMainController(MainController controller) {
		this.Controller = controller;
	}
	/**
	 * 空きメモリの最小値を更新する
	 */
	public void updateMinimumFreeMem(){
		try {
			long now = Runtime.getRuntime().freeMemory();
			// MinimumFreeMem stays 0 until start() seeds it, because no free-memory reading is
			// below 0.
			if(now < this.MinimumFreeMem){
				this.MinimumFreeMem = now;
			}
		} catch (RuntimeException e) {
		}
	}

	/**
	 * 処理を開始する
	 */
	public void start() {
		// Kick is set once, so any later call to start() does nothing.
		if(this.Kick == null){
			this.Kick = new Thread(this);

			//ルーチン用タイマを初期化
			if(Manager!=null)
				Manager.InsTimerManager.setTime(3, 0L);

			// 空きメモリの最小値を初期化
			this.MinimumFreeMem = Runtime.getRuntime().freeMemory();

			// Collecting first keeps garbage out of the baseline; judgeGc measures use as
			// InitFreeMem minus current free memory.
			Runtime.getRuntime().gc();

			//処理開始時の空きメモリ値をセットする
			this.InitFreeMem = Runtime.getRuntime().freeMemory() ;


			//OSへのタスク登録
			try{
				// A failure here is ignored so that the thread still starts.
				ThreadManager.TaskmgrEntry(100L, 0, 3000000);
			}catch(Exception e){
			}
			this.Kick.start();
		}
	}

	/**
	 * スレッドの処理、メインクラスのモジュールをコールする
	 */

	public void run(){

		try {
			int fMax=0;
			long plate=0;
			long k=0;
			long max=0;
			long perMax=0;
			long now=0;
			long gcTime=0;

			while(true){
				//タイマ・カウンタの処理
				mainControlInit();

				System.out.print("*");

				// One "*" is printed per pass, with a newline after every 50.
				plate++;
				if(plate>=50){

					System.out.println("");
					plate = 0;
				}
				//時間経過値の取得
				try {
					// 初回または時刻変更時は基準時刻を取り直す
					if( (now == 0) || (Manager.InsTimerManager.isTimeChange()))
					{
						now = Manager.InsTimerManager.getTimeNow();
					}
					// 前回の時間との比較
					k= Manager.InsTimerManager.getTimeNow() - now;
					now = Manager.InsTimerManager.getTimeNow();
				}catch (Exception  e1) {
				}

				//前回の周期で最大値が更新されていれば出力
				if(fMax != 0){
					System.out.println("\n[MAIN_MAX: "+max+"ms, (kako30sec) "+ perMax+"ms]");
					fMax = 0;
				}

				//最大値の比較
				if(k > perMax){
					perMax = k;

					if(k > max) max = k;

					fMax = 1;
				}
				// OpenDuetのコア機能
				mainControl();

				//空きメモリの最小値をアップデートする
				updateMinimumFreeMem();

				int sleep_term = 1;

				//■■■　ガベージコレクションの実行
				try{
						long time = Manager.InsTimerManager.getTime(3);

						// gcTime only advances when no thread is busy, so a busy check that finds
						// threads is retried on every following pass.
						if((time - gcTime)>=30000){//前回の判定から30秒経過後に実行
							int busy;
							synchronized(Manager.busyThread){
								busy = Manager.busyThread.size();
							}
							if(busy==0){
								//この周期で最大値の更新がなければ、30秒間の最大値をクリア
								if(fMax == 0) perMax = 0;
								if(judgeGc()){
									sleep_term = 0;
								}

								// 変数のオーバーフローを避けるために、1時間に一回タイマをリセットする
								if(time >= 3600000){
									try {
										Manager.InsTimerManager.setTime(3, 0L);
									} catch (Exception e) {
									}
									// Zeroing time keeps gcTime in step with the reset timer;
									// otherwise time minus gcTime would stay negative.
									time = 0L;
								}
								gcTime=time;
							}
						}
					}catch (Exception e) {
					}
				// GCを実行しなかった場合のみスリープする
				if(sleep_term >0){
					try{
						Thread.sleep(200L);

					} catch (InterruptedException e) {
					}
                }
				//タスクマネージャへの通知
				try{
					ThreadManager.TaskmgrAction(100L);
				}catch(Exception e){
				}
			}
		} catch (Error e) {
			// Free memory is read before the collection so the printed value is the one at the
			// time of the failure.
			long fMem = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();

			e.printStackTrace();

			//空きメモリ値
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : " +fMem +" bytes !!!]");

			System.out.println("");

			if(this.Manager != null)
			System.out.println("\n[!!! BusyThread : " +this.Manager.busyThread.size() + " threads !!!]");

			System.out.println("");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                            !!");
			System.out.println("!!   <<< Fatal ERROR occurred at OdMain >>>   !!");
			System.out.println("!!    G-50 will be reset after 10 seconds.    !!");
			System.out.println("!!                                            !!");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("");

			ThreadManager.TaskmgrEntry(200L, 0, 100000);

			if(this.Manager != null && this.Manager.InsTimerManager != null){
				String str = Manager.InsTimerManager.calndr2str(Manager.InsTimerManager.getCalendarNow());
				System.out.println("[ "+str+" ]\n\n");
			}

			return;
		}
	}

	/*
	 * ガベージコレクションを実行したほうが良いかを判定して実行する。
	 * 判定...空きメモリから逆算したメモリ使用量が
	 *       初期空きメモリの1/4以上の場合、ガベージコレクションを実行する。
	 *       1/4未満であれば何もしない。
	 */
	private boolean judgeGc(){
			boolean b = true;
			long e =0;
			long nowGMem = 0;
			String eStr = "-";
			String nowFm = "-";
			String nowUg = "-";

			//負荷が小さい範囲の空きメモリ取得
			try{
				nowGMem = Runtime.getRuntime().freeMemory();
				// e is memory used since the baseline and can be negative if free memory has
				// grown.
				e = this.InitFreeMem - nowGMem;
				nowFm = numFmt(nowGMem);
				eStr = numFmt(e);
				System.out.println("\n"+"[Mem:initFree="+numFmt(this.InitFreeMem)+" minFree="+numFmt(this.MinimumFreeMem)+" nowFree="+nowFm+" Use="+eStr+"bytes]");

			}catch(RuntimeException re){
				b = false;
			}

			// 空きメモリから逆算したメモリ使用量が初期空きメモリの1/4未満のとき、GC実行見合わせ
			if(b && ((e << 2) < this.InitFreeMem)){
				b=false;
			}

			// 実際にガベージコレクション実行する。
			try{
				if(b){
					long pastTime = System.currentTimeMillis();
					Runtime.getRuntime().gc();
					long nowTime = System.currentTimeMillis();
					// GCにかかった時間はログに残すのみとする
					e =  nowTime - pastTime;
					nowGMem = Runtime.getRuntime().freeMemory();
					long use = this.InitFreeMem - nowGMem;
					nowFm = numFmt(nowGMem);
					nowUg = numFmt(use);
					System.out.println("[GC EXEC: "+e+"ms, nowFree="+nowFm+"  nowUse="+nowUg+"bytes]");
				}
			}catch(RuntimeException re){
				b = false;
			}
			// true means a collection ran, which makes run() skip its sleep for this pass.
			return b;
	}
	/*
	 * 引数のlong型の整数を数値型文字列で返却する。
	 *  例：12345000 -> 12,345,000
	 */
	private static String numFmt(long num){
		String str = "";
		StringBuffer sb = new StringBuffer();
		long lNum = num;
		long prev = 0;
		int neg = 1;

		if(lNum<0){
			neg = -1;
			lNum *= -1;
		}

		// Digits are appended least significant first, three per round, with a comma when more
		// remain, then reversed: 12345000 builds "000,543,21" and reversing gives "12,345,000".
		do{
			long wk = lNum % 10;
			prev = lNum / 10;
			sb.append(wk);
			if(prev == 0){
				break;
			}
			wk = prev % 10;
			prev = prev / 10;
			sb.append(wk);
			if(prev == 0){
				break;
			}
			wk = prev % 10;
			prev = prev / 10;
			sb.append(wk);
			if(prev == 0){
				break;
			}
			sb.append(',');
			lNum = prev;

		}while(true);

		if(neg < 0){
			// The minus sign is appended before reversal so that it ends up first.
			sb.append('-');
		}

		str = new String(sb.reverse());

		return str;
	}

	/**
	 * OpenDuetの基本処理のタイマ処理
	 */
	private void mainControlInit() {

		// Each manager call has its own try so that a RuntimeException in one does not stop the
		// rest; the timer runs before the counter.
		try {
			Manager.InsTimerManager.mainControl();
		} catch (RuntimeException e) {
			// エラー処理なし
			e.printStackTrace();

		}
		try {
			Manager.InsCountManager.mainControl();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * OpenDuetの基本処理
	 */
	private void mainControl() {
		try {
			Manager.InsInterlockManager.mainControl();
		} catch (RuntimeException e) {
			// エラー処理なし
			e.printStackTrace();
		}

		try {
			Manager.InsMnetManager.mainControl();
		} catch (RuntimeException e) {
			// エラー処理なし
			e.printStackTrace();
		}


		try {
			Manager.InsGUIManager.mainControl();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		try {
			Manager.InsPlcManager.mainControl();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		try {
			Manager.InsRemoteEnergyManager.mainControl();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		try {
			Manager.InsMCpManager.mainControl();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		try {
			// 現在の時刻情報のみをControllerに渡す
			MainControlTime conTime = createMainControlTime();
			Controller.execute(conTime);
		} catch (RuntimeException e) {
				e.printStackTrace();
		}
	}

	/**
	 * タイマの情報からMainControlTimeを生成する
	 */
	private MainControlTime createMainControlTime(){
		// The controller receives only the current and previous calendars and the time-change flag
		// from the timer manager.
		Calendar nowTime = this.Manager.InsTimerManager.getCalendarNow();
		Calendar preTime = this.Manager.InsTimerManager.getCalendarPrev();
		boolean threadSleeped = this.Manager.InsTimerManager.isTimeChange();
		return new MainControlTime(nowTime, preTime, threadSleeped);
	}

}
