/*
 * Runs the external update command on its own thread and records the outcome so other threads can
 * poll for it. start() marks the thread as executing. run() calls execute() to launch the command
 * and wait for its exit code, maps that code to one of three results, reports it to the native
 * side through SWUpdateNative, and finally marks the thread complete. Other threads read the
 * progress through getStatus and getResult, and setStatus lets a poller return a finished thread
 * to idle.
 */
package belvinor.swupdate;

import java.io.IOException;
import java.io.InputStream;

public class SWUpdateExecuteThread extends Thread{

	// スレッドステータスの定義
	public static final int SWUPDATEEXECUTE_STATE_IDLE = 0;
	/**
	 * start() sets EXEC and run() ends on COMP. setStatus can set any value.
	 */
	public static final int SWUPDATEEXECUTE_STATE_EXEC = 1;
	public static final int SWUPDATEEXECUTE_STATE_COMP = 2;
	
	// アップデート結果の定義
	public static final int SWUPDATEEXECUTE_RESULT_SUCCESS = 0;
	/**
	 * These result codes belong to this class and differ from the native codes passed to
	 * setResult. For example, version error is 2 here and -5 there.
	 */
	public static final int SWUPDATEEXECUTE_RESULT_UPDATEFAIL = 1;
	public static final int SWUPDATEEXECUTE_RESULT_VERSIONERROR = 2;
	

	// SWUPDATEEXECUTETHREADの実行結果保持変数
	private int result = SWUPDATEEXECUTE_RESULT_SUCCESS;

	// SWUPDATEの現在のステータス
	private int status = SWUPDATEEXECUTE_STATE_IDLE;

	/**
	 * スレッドスタートメソッド
	 */
	public void start() {

		System.out.println("[SWUPDATEEXECUTETHREAD][start] >>>>>>");

		// This is set before super.start so that a caller polling getStatus sees EXEC even before
		// run begins.
		status = SWUPDATEEXECUTE_STATE_EXEC;

		super.start();

		System.out.println("[SWUPDATEEXECUTETHREAD][start] <<<<<<");
	}

	public void run() {

		System.out.println("[SWUPDATEEXECUTETHREAD][run] >>>>>>");

		final int execSuccess = 0;
		final int versionError = -4;
		SWUpdateResult rslt = new SWUpdateResult();
		// Preset to -1 so that an exception in execute leaves a code that falls into the failure
		// branch.
		rslt.result = -1;

		try {
			// アップデート機能の実行関数をコール
			execute(rslt);
		} catch (Exception e) {
			System.out.println("[SWUPDATEEXECUTETHREAD][run] Exception.");
			e.printStackTrace();
		}

		// アップデート成功の場合
		if (rslt.result == execSuccess) {
			System.out.println("[SWUPDATEEXECUTETHREAD][run] exec result = success.");

			// 正常終了結果の設定
			SWUpdateNative.setResult(SWUpdateNative.UPDATE_RESULT_SUCCESS);
			result = SWUPDATEEXECUTE_RESULT_SUCCESS;

			// reboot前のリセット
			try {
				Runtime.getRuntime().exec("watchtaskutil --reset");
			} catch (Exception e) {
				System.out.println("[SWUPDATEEXECUTETHREAD][run] Exception (by reset).");
				e.printStackTrace();
			}
		}
		// バージョンエラーの場合
		else if (rslt.result == versionError || rslt.result == (versionError & 0xFF)) {

			System.out.println("[SWUPDATEEXECUTETHREAD][run] exec result = version-error.");
			SWUpdateNative.setResult(SWUpdateNative.UPDATE_RESULT_VERSION_ERROR);
			// Only the version-error and failure branches call releaseSemaphore. The success
			// branch reports success and requests the reset instead.
			SWUpdateNative.releaseSemaphore();
			result = SWUPDATEEXECUTE_RESULT_VERSIONERROR;
		}
		// アップデート失敗の場合
		else {
			System.out.println("[SWUPDATEEXECUTETHREAD][run] exec result = failed.");
			SWUpdateNative.setResult(SWUpdateNative.UPDATE_RESULT_UPDATE_ERROR);
			SWUpdateNative.releaseSemaphore();
			result = SWUPDATEEXECUTE_RESULT_UPDATEFAIL;
		}

		// Set after result so that a poller that sees COMP reads the final result.
		status = SWUPDATEEXECUTE_STATE_COMP;

		System.out.println("[SWUPDATEEXECUTETHREAD][run] <<<<<<");
	}

	/**
	 * アップデート処理を実行するメソッド
	 * 
	 * @param rslt
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws NullPointerException
	 * @throws RuntimeException
	 */
	private void execute(SWUpdateResult rslt) throws InterruptedException, IOException, NullPointerException,
			RuntimeException {

		System.out.println("[SWUPDATEEXECUTETHREAD][execute] >>>>>>");

		Process proc = null;
		Runtime rtm = null;
		InputStream is = null;
		InputStream es = null;
		
		rtm = Runtime.getRuntime();
		// Error output is merged into standard output, so reading the input stream drains
		// everything and the separate error stream carries nothing.
		proc = new ProcessBuilder("swupdate_update", "-n").redirectErrorStream(true).start();
		is = proc.getInputStream();
		// Output is read to end of stream before waitFor, so the child cannot stall on a full
		// pipe.
		SWUpdateServlet.printInputStream(is);
		es = proc.getErrorStream();
		SWUpdateServlet.printInputStream(es);
			
		// プロセス実行完了の待ち合わせ
		proc.waitFor();
		
		// 実行結果の取得
		rslt.result = proc.exitValue();

		System.out.println("[SWUPDATEEXECUTETHREAD][execute] <<<<<<");
	}

	/**
	 * スレッド実行結果を返すメソッド
	 * 
	 * @return
	 */
	public int getResult() {
		System.out.println("[SWUPDATEEXECUTETHREAD][getResult] >>>>>>");
		System.out.println("[SWUPDATEEXECUTETHREAD][getResult] <<<<<< result : " + result);
		return result;
	}

	/**
	 * スレッドのステータスを変更するメソッド
	 * 
	 * @param itmstatus
	 */
	public void setStatus(int itmstatus) {
		System.out.println("[SWUPDATEEXECUTETHREAD][setStatus] >>>>>> status : " + itmstatus);
		status = itmstatus;
		System.out.println("[SWUPDATEEXECUTETHREAD][setStatus] <<<<<<");
	}

	/**
	 * スレッドのステータスを返すメソッド
	 * 
	 * @return
	 */
	public int getStatus() {
		System.out.println("[SWUPDATEEXECUTETHREAD][getStatus] >>>>>>");
		System.out.println("[SWUPDATEEXECUTETHREAD][getStatus] <<<<<< status : " + status);
		return status;
	}
}
