/*
 * Queues outgoing mails and sends them one at a time over SMTP from a single background thread.
 * Callers push mails with addMail; the thread created by start waits waitForStart ms, then takes
 * the next mail and tries it. On failure it keeps that mail as currentMail and retries every
 * retryInterval on timer timerNo until maxRetries is reached. Giving up, or any mail route other
 * than LAN, reports failure on that mail and on every queued mail through postProcess(false) and
 * empties the queue. Subclasses tune the name, delay, retries, interval, timer and queue size
 * through the protected setters.
 */
package belvinor.openduet.database;

import java.util.Hashtable;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.ThreadManager;

//**************************************************************
//
// 概略           :メール送信マネージャです。
//                 メールの送信キューイングと送信管理をします。
//
//**************************************************************
public class MailManager implements Runnable {
	// 送信要求メールリストの最大数
	private static final int MAX_MAILS = 2200;
	// 送信リトライ要求チェック間隔
	private static final long RETRY_CHECK_INTERVAL = 1000L;
	// 送信可能最小チェック間隔
	private static final long MINI_INTERVAL = 50L;

	private String managerName = "MailManager";		// マネージャの名称（派生するマネージャで変える）
	private int waitForStart = 30000;			// 起動後のwait時間(msec)

	// 継承するクラスのコンストラクタで呼ばれる
	protected void setProps(String name, int wait){		// パラメータ設定
		managerName = name;
		waitForStart = wait;
	}

	/**
	 * The only thread that run lets through. addMail interrupts it to wake the loop, so start must
	 * be called before the first addMail on an empty queue, or kick is still null.
	 */
	private Thread kick = null;					// 本スレッドへの起動をかけるスレッド

	private int maxRetries = 5;							// 最大リトライ回数　（　継承先で設定）
	protected void setMaxRetries(int n) {
		maxRetries = n;
	}

	private int retryInterval = 3 * 60 * 1000;					// リトライ間隔　（　継承先で設定）
	protected void setRetryInterval(int n) {
		retryInterval = n;
	}

	private int timerNo = 6;							// 次の送信を制御しているタイマのIndex　（　継承先で設定）
	protected void setTimer(int n) {
		timerNo = n;
	}

	protected void setMaxMails(int n) {		// 送信待ちメールリストの最大数
		// Can shrink the limit while mails are queued; run then discards pending mails for as long
		// as isLimit holds.
		mails.setMaxElements(n);
	}

	/**
	 * メール送信を要求します。このメソッドは各業務処理スレッドが呼びます。
	 * このメソッドは同期されるので他業務処理からの呼び出しは待ちとなります。
	 * @param mail メール送信要求
	 */
	public synchronized void addMail(MailBase mail){
		// Only a change from empty wakes the worker, because an empty queue is the only case where
		// it sleeps for Long.MAX_VALUE; otherwise it wakes by itself within 50 ms or 1 s.
		boolean wasEmpty = mails.is_empty();
		// mails is PQueue type
		mails.push(mail);
		if (wasEmpty) 
			kick.interrupt();
	}
	
	protected MailBase currentMail = null;				// 今送ろうとしているメール
	protected int retryCount = 0;						// リトライ回数
	protected XmlDeliverer Manager;
	protected PQueue mails;			// 送信要求待ちのメールリスト

	/**
	 *  MailManagerを生成します。
	 * @param m XmlDeliverer
	 */
	public MailManager(XmlDeliverer m){
		this.Manager = m;
		mails = new PQueue();
		mails.setMaxElements(MAX_MAILS);
	}

	/**
	 * メール送信を開始します。コンストラクタの後に呼ばれます。
	 */
	public void start()
	{
		if (kick == null)
		{
			kick = new Thread(this);
			kick.start();
		}
	}

	/**
	 * メール送信を管理します。
	 * キック用のスレッドの実行はここに制御されその後実体のスレッドの実行に移行します。
	 */
	public void run(){
		// Calls from any other thread return at once, so invoking run directly does nothing.
		if (Thread.currentThread() != kick) return;
		// An interrupt from addMail during this wait cuts the startup delay short, since the
		// exception is ignored.
		try{ Thread.sleep(waitForStart); }catch(InterruptedException e){}

		System.out.println("\n"+managerName + " started");

		try{
			while (true)
			{
				try{
					// currentMail is null when nothing is in flight; non-null means a send failed
					// and the mail is waiting for its retry.
					if (this.currentMail == null)
					{
						// 送信バッファのメール取り出し
						this.currentMail = this.mails.getTop();
						if (this.currentMail != null)
						{
							// メール送信
							this.sendNewMail();
						}
					}
					else
					{
						// Queue数の最大数は設定変更により動的に変わる可能性があるため
						// 上限に達している間は保留中のメールを破棄する
						while ( this.mails.isLimit() ) {
							this.currentMail.postProcess(false);
							this.currentMail = this.mails.getTop();
						}
						
						// リトライタイマ確認
						this.retryToSend();
					}
					
					// Empty queue: sleep until addMail interrupts. Queue not empty but nothing
					// taken: pause 50 ms. Mail awaiting retry: check the retry timer every second.
					if (this.currentMail == null)
					{
						if (mails.is_empty())
						{
							// メール無し状態
							Thread.sleep(Long.MAX_VALUE);
						}
						else
						{
							// 考えにくいが最小チェック間隔設定
							Thread.sleep(MINI_INTERVAL);
						}
					}
					else
					{
						// リトライ待ち状態
						Thread.sleep(RETRY_CHECK_INTERVAL);
					}
				}
				catch (Exception e) 
				{
					// This also catches the InterruptedException from addMail's wake-up; the loop
					// simply continues.
					Debug.Warning("MailManager.run :" + e.getMessage());
				}
			}
		} catch (Error e) {
			// Free memory is read before gc, so the printed figure shows memory at the moment of
			// failure; after the report the thread ends and no more mail is sent.
			long free = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();

			e.printStackTrace();

			System.out.println("\n\n[!!! FreeMemory : " + free + " bytes !!!]\n");
			if (Manager != null) {
				System.out.println("\n[!!! BusyThread : " + 
						Manager.busyThread.size() + " threads !!!]");
			}
			if (mails != null) {
				System.out.println("\n[!!! mails : " + mails.getSize() + " mails !!!]");
			}
			System.out.println("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!      <<< Fatal ERROR occurred at "+managerName+"  >>>  !!");
			System.out.println("!!     ---  AG-150 will be reset in 10 seconds.   ---     !!");
			System.out.println("!!                                                        !!");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");

			ThreadManager.TaskmgrEntry(200, 0, 100000);

			if (Manager != null && Manager.InsTimerManager != null) {
				String strCal;
				strCal = Manager.InsTimerManager.calndr2str(
									Manager.InsTimerManager.getCalendarNow());
				System.out.println("[ "+strCal+" ]\n\n");
			}
			return;
		}
	}


	/**
	 * 未送信のメールを送信する
	 */
	protected void sendNewMail(){
		// The route is read again on every attempt, and only the exact string LAN allows sending.
		if ("LAN".equals(Manager.InsSystemData.getMailRoute()))
		{
			if (sendMailLan(currentMail))
			{
				// メール送信処理後の処理をする
				currentMail.postProcess(true);
				currentMail = null;
				// リトライはしない

			}
			else
			{
				// Resetting timer timerNo to zero makes retryToSend wait a full retryInterval
				// before the first retry; retryCount starts at 0.
				Manager.InsTimerManager.setTime(timerNo, 0);	// リトライのスタート
				retryCount = 0;
				System.out.println("MailMng: failed("+retryCount+")");
			}
		}
		else
		{
			// ルート異常
			currentMail.postProcess(false);
			currentMail = null;
			
			// 送信バッファのメール取り出し
			this.removeAllMails();
		}
	}

	/**
	 * 送信バッファに残された全てのメールを除去する
	 */
	protected synchronized void removeAllMails() {
		// 送信バッファのメール取り出し
		MailBase mail;
		// Synchronized on the same lock as addMail, so no mail is added while the queue drains;
		// each drained mail is reported failed, and removeAll then clears anything left.
		while (true) {
			mail = this.mails.getTop();
			if (mail != null) {
				// メール送信処理後の処理をする
				mail.postProcess(false);
			} else {
				break;
			}
		}
		this.mails.removeAll();
	}

	/**
	 * メールのリトライ送信をする
	 */
	protected void retryToSend(){
		// Returns at once until timer timerNo reaches retryInterval, which the run loop checks
		// about once a second.
		if (Manager.InsTimerManager.getTime(timerNo) < retryInterval){
			return;		// まだ待つ
		}
		if ("LAN".equals(Manager.InsSystemData.getMailRoute()))
		{
			if (sendMailLan(currentMail))
			{
				// メール送信処理後の処理をする
				currentMail.postProcess(true);
				currentMail = null;
				// リトライはしない
				Manager.InsTimerManager.setTime(timerNo, Long.MIN_VALUE);		// タイマ停止
			}
			else
			{
				// With the defaults (5 retries, 3 minutes), the first attempt fails with
				// retryCount 0, retries raise it to 1 through 5, and the fifth failed retry drops
				// everything: six attempts over about 15 minutes.
				if (++retryCount >= maxRetries)
				{
					// メール送信処理後の処理をする
					currentMail.postProcess(false);
					currentMail = null;
					
					// 送信バッファのメール取り出し
					this.removeAllMails();

					// リトライ送信も失敗し、これ以上実行不可
					Manager.InsTimerManager.setTime(timerNo, Long.MIN_VALUE);		// タイマ停止
					System.out.println("MailMng: retry out; All mails erased");
				}
				else
				{
					Manager.InsTimerManager.setTime(timerNo, 0);	// リトライ
					System.out.println("MailMng: failed("+retryCount+")");
				}
			}
		}
		else
		{
			// ルート異常
			currentMail.postProcess(false);
			currentMail = null;
			
			// 送信バッファのメール取り出し
			this.removeAllMails();

			// 後続処理制御
			Manager.InsTimerManager.setTime(timerNo, Long.MIN_VALUE);		// タイマ停止
		}
	}

	/**
	 * LAN経由メール送信をする
	 */
	protected boolean sendMailLan(MailBase mail){
		try {
			Debug.Trace2("MailMng:sendMailLan");
			
			// The SMTP settings are read from system data on every call, so changes apply to the
			// next attempt.
			Hashtable props = new Hashtable();
	        props.put("host", Manager.InsSystemData.getSmtpServer());
	        props.put("use-realm", "true");

			MailClient poster =
				new MailClient(Manager.InsSystemData.getSmtpAddress(),
						Manager.InsSystemData.getPortNo(),
						Manager.InsSystemData.getLocalAddress(),
						Manager.InsSystemData.getSmtpAuth(),
						Manager.InsSystemData.getPopUser(),
						Manager.InsSystemData.getPopPass(),
						props,
						Manager.InsSystemData.isSmtpEncryptionSslOrTls()); 
			
			// Callers treat true as success whatever the variable name says; a false result resets
			// the stored SMTP address before returning.
			boolean err = poster.SendMail(mail);

			if (err == false)	 Manager.InsSystemData.resetSmtpAddress();
			
			return err;

		} catch (RuntimeException e) {
			return false;
		}
	}
	
}
