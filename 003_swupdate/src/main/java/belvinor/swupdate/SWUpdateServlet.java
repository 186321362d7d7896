/*
 * Answers a GET for the update outcome by blocking until the shared update thread finishes, then
 * redirecting to a success, version-error or failure page. It reads the thread through
 * SWUpdateThreadMng, returns a finished thread to idle and has the manager replace it, so the next
 * update starts on a fresh thread. It also offers printInputStream, which the update thread uses
 * to echo the command's output.
 */
package belvinor.swupdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SWUpdateServlet extends HttpServlet {

    /**
	 * 持久化
	 */
	private static final long serialVersionUID = 1L;

	// アップデートファイル
    private static final String UPDATE_FILE_PATH = "/mnt_sd/Upload/UpdateDataFile.zip";

    // index.html
    private static final String INDEX_FILE_PATH = "/usr/pub/www/index.html";

    /** クラス変数:独自入力スレッドマネージャ */
    private SWUpdateThreadMng mThreadMng = null;

    // アップデートファイル
    private File updateFile;
    // index.html
    private File indexFile;

    /**
     * 送信データの表示メソッド
     * @param in
     * @throws IOException
     */
    public static void printInputStream(InputStream in) throws IOException {

        System.out.println("[SWUPDATESERVLET][printInputStream] >>>>>>");

        String strLine = null;
        BufferedReader br;

        // Reads line by line until end of stream and echoes each line to standard output. Closing
        // the reader also closes the given stream.
        br = new BufferedReader(new InputStreamReader(in));

            while(true) {
                strLine = br.readLine();

                if (strLine == null) {
                    System.out.println("[SWUPDATESERVLET][printInputStream] line == null");
                    break;
                }
                System.out.println(strLine);
            }
        br.close();

        System.out.println("[SWUPDATESERVLET][printInputStream] <<<<<<");

    }

    /**
     * コンストラクタ
     * @param pThreadMng   独自入力スレッドマネージャ
     */
    public SWUpdateServlet(SWUpdateThreadMng pThreadMng)
    {
        // updateFile is deleted after a failed or version-error update, and indexFile after a
        // success.
        mThreadMng = pThreadMng;
        updateFile = new File(UPDATE_FILE_PATH);
        indexFile  = new File(INDEX_FILE_PATH);
    }

    /**
     * アップデート状態取得
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException{

        System.out.println("[SWUPDATESERVLET][doGet] >>>>>>");

        final int INTERVAL_TIME = 1000;
        final int INTERVAL_COUNT = 3600;
        // Starts as failure, so if the loop ends before the thread finishes, the failure page is
        // shown.
        int result = SWUpdateExecuteThread.SWUPDATEEXECUTE_RESULT_UPDATEFAIL;
        int itmStatus;

        // 認証を済んでいるかをチェックする。(認証済みフラグでチェック)
        itmStatus = mThreadMng.getThread().getStatus();
        // An idle thread means no update was started, because start() moves the thread to EXEC.
        if (itmStatus == SWUpdateExecuteThread.SWUPDATEEXECUTE_STATE_IDLE) {
            System.out.println("[SWUPDATESERVLET][doGet] swupdate auth error.");
            // Relative to /servlet/SWUpdateServlet, this resolves to
            // /swupdate/UpdateAuthFail.html, which the resource alias registered by the activator
            // serves.
            resp.sendRedirect("../swupdate/UpdateAuthFail.html");

            System.out.println("[SWUPDATESERVLET][doGet] <<<<<<");
            return;
        }

        // スレッドの実行結果を、1秒毎に、1時間ずっとチェックする。
        for (int intrCount = 0; intrCount < INTERVAL_COUNT; intrCount++) {
            itmStatus = mThreadMng.getThread().getStatus();
            // Any state other than EXEC ends the wait, normally the COMP that run sets at its end.
            if (itmStatus != SWUpdateExecuteThread.SWUPDATEEXECUTE_STATE_EXEC) {
            	// スレッドが完了の場合、スレッドの実行結果を、取得
                result = mThreadMng.getThread().getResult();

                // スレッドのステータスをIDLEへ
                mThreadMng.getThread().setStatus(SWUpdateExecuteThread.SWUPDATEEXECUTE_STATE_IDLE);
                // A Java Thread cannot be started twice, so the manager swaps in a new instance
                // for the next update. getThread calls after this return the new one.
                mThreadMng.renewThread();
                break;
            } else {
                try {
                    // 1秒待つ
                    Thread.sleep(INTERVAL_TIME);
                } catch (Exception e) {
                    // Excepton処理
                    e.printStackTrace();
                }
            }
        }

        // 1時間ずっと実行中の場合、失敗に遷移

        if (result == SWUpdateExecuteThread.SWUPDATEEXECUTE_RESULT_SUCCESS) {
        	// 成功の場合
        	System.out.println("[SWUPDATESERVLET][doGet] swupdate success.");
        	// index.htmlを消す
        	indexFile.delete();
            // 成功ページに遷移
            resp.sendRedirect("../swupdate/UpdateExecResultSuccess.html");
            // 再起動
            Runtime.getRuntime().exec("watchtaskutil --reset");

            // The update thread also requests the reset on success, so the command runs a second
            // time here, after the redirect has been sent.
            System.out.println("[SWUPDATESERVLET][doGet] <<<<<<");
        } else if (result == SWUpdateExecuteThread.SWUPDATEEXECUTE_RESULT_VERSIONERROR) {
        	// バージョン異常終了の場合
        	System.out.println("[SWUPDATESERVLET][doGet] swupdate version-error.");
        	// 前回指定したアップデートファイルを削除
        	updateFile.delete();
        	// バージョン異常終了ページに遷移
            resp.sendRedirect("../swupdate/UpdateExecResultVersionError.html");

            System.out.println("[SWUPDATESERVLET][doGet] <<<<<<");
        } else {
        	// 失敗の場合
        	System.out.println("[SWUPDATESERVLET][doGet] swupdate failed.");
        	// 前回指定したアップデートファイルを削除
        	updateFile.delete();
        	// 失敗ページに遷移
            resp.sendRedirect("../swupdate/UpdateExecResultFail.html");

            System.out.println("[SWUPDATESERVLET][doGet] <<<<<<");
        }
    }
}
