/*
 * Runs a two-request backup flow chosen by the step parameter. step=create takes a lock file,
 * empties the download directory, has SettingUtil write the settings file there and redirects to
 * the download page while still holding the lock. step=download then streams that file as an
 * attachment, deletes the directory and releases the lock by opening a new SimpleLockFile on the
 * same path. So create must come first; the lock file is the only state carried between the two
 * requests, and any other step value writes no response.
 */
package belvinor.openduet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SettingBackup extends HttpServlet {

	/*==================================================================
	 *
	 * 静的定数フィールド
	 *
	 *==================================================================*/

	// ロックファイルディレクトリ
	private static final String LOCK_DIR = "/var/run/BackupRestore/";

	// ロックファイル名
	private static final String LOCK_FILE = "Backup_Lock";

	// ファイル送信時のバッファサイズ
	private static final int SEND_CACHE_SIZE = 1024 * 1024;

	// ダウンロードディレクトリ
	private static final String DOWNLOAD_DIR = "/mnt/Download/BackupRestore/";

	// ダウンロードファイル名
	private static final String DOWNLOAD_FILE = "SettingData.dat";

	// 手動復旧時にバックアップ・リストアの処理結果を
	// 通知するURLのサブフォルダ実行パス
	private static final String COM_URL_PATH = "../init/";

	// ロック中遷移先URL
	private static final String LOCK_ERR_URL = "backup_err_lock.html";

	// 書き出し遷移先URL
	private static final String DOWNLOAD_URL = "backup_download.html";

	// 想定外エラー遷移先URL
	private static final String DEFAULT_ERR_URL = "backup_err_io.html";

	// パラメータ
	private static final String PARAM_STEP = "step";






	/*==================================================================
	 *
	 * init
	 *
	 * 	初期化。
	 *==================================================================*/
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/*==================================================================
	 *
	 * destroy
	 *
	 * 	終了処理。
	 *==================================================================*/
	public void destroy() {
		super.destroy();
	}

	/*==================================================================
	 *
	 * getServletInfo
	 *
	 * 	サーブレット情報取得。
	 *==================================================================*/
	public String getServletInfo() {
		return "SettingBackupServlet";
	}

	/*==================================================================
	 *
	 * doGet
	 *
	 * 	get  メソッド の実行。
	 *==================================================================*/
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		// Every exception and error is caught and printed, so a failure never reaches the
		// container and may leave the response empty.
		try {

			///////////////////////////////
			// 言語
			final String lang = ParamLangUtil.checkLang(request.getParameter("lang"));

			// ダウンロードURL
			final String downloadUrl = new StringBuffer()
												.append(COM_URL_PATH)
												.append(lang)
												.append("/")
												.append(DOWNLOAD_URL)
												.toString();
			// ロックエラーURL
			final String lockErrUrl = new StringBuffer()
												.append(COM_URL_PATH)
												.append(lang)
												.append("/")
												.append(LOCK_ERR_URL)
												.toString();
			// デフォルトエラーURL
			final String defaultErrUrl = new StringBuffer()
												.append(COM_URL_PATH)
												.append(lang)
												.append("/")
												.append(DEFAULT_ERR_URL)
												.toString();


			// 処理用パラメータ取得
			String param = request.getParameter(PARAM_STEP);

			// ロック用インスタンス
			SimpleLockFile lockFile = null;

			if("create".equals(param)) {

				////////////////////////////////////////
				// 設定データ作成
				////////////////////////////////////////

				// ロック取得
				lockFile = getLock(LOCK_DIR, LOCK_FILE);
				// A null lock means another create is in progress or the lock could not be made,
				// so nothing on disk is touched.
				if(lockFile == null) {
					// ロックを取得できない場合は、他で処理しているのでエラー遷移
					sendRedirect(response, lockErrUrl);
					return;
				}

				// 既存のディレクトリ削除
				SettingUtil.deleteDir(DOWNLOAD_DIR);

				// 実行
				boolean isSuccess = SettingUtil.createSetting(DOWNLOAD_DIR, DOWNLOAD_FILE);
				// On success the lock is deliberately kept so the download step can release it
				// after sending the file.
				if(isSuccess) {
					// 成功時はファイルダウンロード画面へ
					sendRedirect(response, downloadUrl);
				}
				else {
					// ディレクトリ削除
					SettingUtil.deleteDir(DOWNLOAD_DIR);

					// 異常時はエラー画面へ
					sendRedirect(response, defaultErrUrl);
					// ロック解除
					lockFile.unlock();
				}
			}
			else if ("download".equals(param)) {

				////////////////////////////////////////
				// ファイルダウンロード
				////////////////////////////////////////

				// ファイル送信
				boolean isSuccess = sendFile(response, DOWNLOAD_DIR + DOWNLOAD_FILE);
				// 異常時
				if(!isSuccess) {
					// The directory and lock below are cleared whether or not sending succeeded,
					// so a failed download needs a fresh create.
					sendRedirect(response, defaultErrUrl);
				}

				// ファイル・ディレクトリ削除
				SettingUtil.deleteDir(DOWNLOAD_DIR);

				// ロック解除
				lockFile = new SimpleLockFile(LOCK_DIR, LOCK_FILE);
				// A new instance on the same directory and name stands for the lock taken by the
				// earlier create request.
				lockFile.unlock();
			}
		}
		catch(Exception e) {
			// スタックトレース
			e.printStackTrace();
		}
		catch(Error e) {
			// スタックトレース
			e.printStackTrace();
		}
	}

    /**
     * 取得ロック。
     * @param lockDir ディレクトリ
     * @param lockFile ファイル名
     * @return ロック、取れない場合はnull
     */
    private static synchronized SimpleLockFile getLock(final String lockDir, final String lockFile) {
    	// Synchronized on the class, so within this JVM two create requests cannot both pass the
    	// isLocked check before one of them locks.
    	SimpleLockFile lock = new SimpleLockFile(lockDir, lockFile);
        if (!lock.isLocked()) {
	        boolean isLock = lock.lock();
	        if (isLock) {
	        	return lock;
	        }
        }
        return null;
    }

	/**
	 * ファイル送信。
	 * @param response HttpServletResponse
	 * @param filePath 対象ファイルパス
	 * @return 結果
	 */
	private static boolean sendFile(HttpServletResponse response, String filePath) {

		FileInputStream fis = null;

		try {
			File sendFile = new File(filePath);

			// ファイル存在チェック
			if(!sendFile.isFile()) {
				// Returns before any header is set, so the caller can still redirect to the error
				// page.
				return false;
			}

			// ファイルサイズ
			int fsize = (int)sendFile.length();

			// ヘッダ設定
	        response.setContentType("application/octet-stream");
	        // The download name is fixed and matches DOWNLOAD_FILE.
	        response.setHeader("content-disposition","attachment; filename=\"SettingData.dat\"");
	        response.setHeader("connection", "close");
	        // ファイルサイズが0の場合は設定しない
	        if(fsize != 0) {
			    // The long length is cast to int; for a zero-length file Content-Length is left
			    // unset.
			    response.setContentLength(fsize);
	        }

		    // 出力準備
			OutputStream os = response.getOutputStream();

			// ファイル読み込み
			fis = new FileInputStream(sendFile);
			byte[] cache = new byte[SEND_CACHE_SIZE];
			int readlen;

			// Reads in 1 MiB chunks and flushes after each, so a large file is never held in
			// memory at once.
			while ((readlen = fis.read(cache)) > 0) {
				// 書き込み
		        os.write(cache, 0, readlen);
		        os.flush();
			}

			return true;
		}
		catch(IOException e) {
			// ログ出力せず
			return false;
		}
		catch(RuntimeException e) {
			// ログ出力せず
			return false;
	    }
		finally {
			// The input stream is closed on every path; the response stream is left to the
			// container.
			try{
				if(fis != null) {
					fis.close();
				}
			}
			catch(Exception e) {
				// 握りつぶし
			}
		}
	}

	/**
	 * リダイレクト。
	 * @param response HttpServletResponse
	 * @param url URL
	 */
	private static void sendRedirect(HttpServletResponse response, String url) {
		try {
			// Redirect failures are ignored silently; the caller continues with its cleanup either
			// way.
			response.sendRedirect(url);
		}
		catch(IOException e) {}
		// ログ出力せず
		catch(RuntimeException e) {}
	}
}
