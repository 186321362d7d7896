/*
 * Runs queued file jobs on a single background thread. Callers queue FileAccess objects with
 * setAccessBuffer. run() repeatedly waits for work and then executes up to 500 queued jobs per
 * batch, oldest first. setAccess instead waits until the queue drains and runs its job on the
 * caller's thread. Within this class every access() call holds FA_LOCK, so no two jobs run at
 * once. Both waiting loops interrupt the worker to cut its 200 ms sleep short.
 */
package belvinor.openduet.system;

import java.util.Calendar;
import java.util.Vector;

/**
  File access thread
*/
public class FileThread extends Thread {
	/** buffer limit size */
	private static final int BUF_LIMIT = 1500;
	private Vector AccessBuffer;
	/**
	 * Held around every access() call, so direct and queued jobs never overlap.
	 */
	private Object FA_LOCK = new Object();
	private static final long INTERVAL = 200;
	
	/**
	    コンストラクタ
	 */
	public FileThread() {
		super();
		AccessBuffer = new Vector(BUF_LIMIT, 50);
	}
	/**	
		バッファが空になるのを待ってから直接処理する
		@param fileAccess  Thread access elements
	 */
	public void setAccess(FileAccess fileAccess) {
		try {
			// Waits only while the worker is alive; if the worker was never started or has died,
			// the job runs at once.
			while (isAlive() && !AccessBuffer.isEmpty()) {
				interrupt();
				Thread.yield();
			}
			synchronized (FA_LOCK) { fileAccess.access(); }
		} catch (RuntimeException re) {
			re.printStackTrace();
		}
	}
	/**	
		バッファに書き込み処理をセットする
		@param fileAccess  Thread access elements
	*/
	public void setAccessBuffer(FileAccess fileAccess) {
		if (fileAccess == null) { return ; }
		// Blocks the producer once 1500 jobs are queued; the interrupt wakes a sleeping worker so
		// it starts draining.
		while (isAlive() && AccessBuffer.size() >= BUF_LIMIT) {
			interrupt();
			Thread.yield();
		}
		AccessBuffer.addElement(fileAccess);
		System.out.print("+");
	}
	/**
		バッファからデータをひとつづつ取り出して処理する
	*/
	private void getAccessBuffer() {
		do {
			// Polls in 200 ms steps; an interrupt from a producer ends the sleep early and the
			// emptiness check repeats.
			try { Thread.sleep(INTERVAL); } catch (InterruptedException ie) { ; }
		} while (AccessBuffer.isEmpty());
		System.out.print("[S]");
		int i = 0;
		FileAccess fa = null;
		for (; i < 500; i++) {
			synchronized (AccessBuffer) {
				if (AccessBuffer.isEmpty()) { break; }
				fa = (FileAccess)AccessBuffer.firstElement();
			}
			try {
				synchronized (FA_LOCK) { fa.access(); }
			} finally {
				// The job is removed even when access() throws, so a failing job is not retried
				// forever.
				AccessBuffer.removeElement(fa);
			}
		}
		System.out.println("[E:" + i + "]");
	}
	public int getAccessBufferSize() {
		return AccessBuffer.size();
	}
	public void run() {
		// Returns unless this code runs on this thread itself, so calling run() directly does no
		// work.
		if( Thread.currentThread() != this)
			return;
		try {
			for (;;) {
				try {
					for (;;) {
						// データを読み込む
						getAccessBuffer();
					}
				} catch (RuntimeException re) {
					// A runtime exception ends only the current batch, and the loop then goes back
					// to waiting.
					re.printStackTrace();
				}
			}
		} catch (Error err) {
			// Free memory is sampled before gc, so the printed figure shows the state at the time
			// of the error.
			long size = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();	// GC実行
			
//***************************  デバッグ用メッセージ ここから ***************************
			err.printStackTrace();
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : "+size+" bytes !!!]");
			System.out.println("");
			if( AccessBuffer != null )
				System.out.println("\n[!!! AccessBuffer : "+AccessBuffer.size()+" files !!!]");
			
			System.out.println("");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!     <<< Fatal ERROR occurred at FileThread >>>         !!");
			System.out.println("!!     ---  G-50 will be reset after 10 seconds.  ---     !!");
			System.out.println("!!                                                        !!");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("");
//***************************  デバッグ用メッセージ ここまで ***************************
			ThreadManager.TaskmgrEntry(200L, 0, 100000);
			// 発生時刻を出力する
			Calendar calendar = Calendar.getInstance();
			if (calendar != null) {
				int second = calendar.get(Calendar.SECOND);
				int minute = calendar.get(Calendar.MINUTE);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int date = calendar.get(Calendar.DATE);
				// Calendar.MONTH is zero-based, hence the +1.
				int month = calendar.get(Calendar.MONTH) + 1;
				int year = calendar.get(Calendar.YEAR);
				String date_str = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(date) + " ";
				String time = date_str + String.valueOf(hour) + ":" + String.valueOf(minute) + ":" + String.valueOf(second);
				System.out.println("[ " + time + " ]\n\n");
			}
			// After an Error the thread ends, and no further queued jobs are run.
			return;
		}
	}
}
