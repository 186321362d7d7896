/*
 * Restores settings from a file already uploaded to the restore directory. doGet moves that file
 * to a temporary directory, clears the upload directory, asks SettingUtil to restore from the
 * moved copy and maps its result code to a language-specific result page. It then clears the
 * restore directory again, releases the restore lock file, redirects, and reboots only when the
 * result was 0. This class only releases the lock; it never takes it.
 */
package belvinor.openduet;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SettingRestore extends HttpServlet {

	/*==================================================================
	 *
	 * 静的定数
	 *
	 *==================================================================*/
	// ロックファイルディレクトリ
	private static final String LOCK_DIR = "/var/run/BackupRestore/";

	// ロックファイル名
	private static final String LOCK_FILE = "Restore_Lock";

	// アップロードファイル退避ディレクトリ
	private static final String UPLOAD_BACKUP_DIR = "/mnt/temp/";

	// リストアディレクトリ
	private static final String RESTORE_DIR = "/mnt/Upload/BackupRestore/";

	// リストアファイル名
	private static final String RESTORE_FILE = "Setting.dat";

	// 手動復旧時にバックアップ・リストアの処理結果を
	// 通知するURLのサブフォルダ実行パス
	private static final String COM_URL_PATH = "../init/";

	// 復旧完了URL
	private static final String SUCCESS_URL = "restore_success.html";

	// ハッシュ値不正URL
	private static final String HASH_ERR_URL = "restore_err_hash.html";

	// 機種不正URL
	private static final String MODEL_ERR_URL = "restore_err_model.html";

	// バージョン不正URL
	private static final String VERSION_ERR_URL = "restore_err_version.html";

	// デフォルトエラーURL
	private static final String DEFAULT_ERR_URL = "restore_err_io.html";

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
		return "SettingRestoreServlet";
	}

	/*==================================================================
	 *
	 * doGet
	 *
	 * 	get  メソッド の実行。
	 *==================================================================*/
	public void doGet(HttpServletRequest request, HttpServletResponse response) {

		try {

			///////////////////////////////
			// 言語
			final String lang = ParamLangUtil.checkLang(request.getParameter("lang"));

			// 復旧完了画面URL
			final String success_url = new StringBuffer()
												.append(COM_URL_PATH)
												.append(lang)
												.append("/")
												.append(SUCCESS_URL)
												.toString();
			// ハッシュ値不正URL
			final String hash_err_url = new StringBuffer()
			.append(COM_URL_PATH)
			.append(lang)
			.append("/")
			.append(HASH_ERR_URL)
			.toString();

			// 機種不正URL
			final String model_err_url = new StringBuffer()
											.append(COM_URL_PATH)
											.append(lang)
											.append("/")
											.append(MODEL_ERR_URL)
											.toString();

			// バージョン不正URL
			final String version_err_url = new StringBuffer()
											.append(COM_URL_PATH)
											.append(lang)
											.append("/")
											.append(VERSION_ERR_URL)
											.toString();

			// デフォルトエラーURL
			final String default_err_url = new StringBuffer()
											.append(COM_URL_PATH)
											.append(lang)
											.append("/")
											.append(DEFAULT_ERR_URL)
											.toString();


			// ロック用インスタンス
			SimpleLockFile lockFile;

			////////////////////////////////////////
			// リストア実行
			////////////////////////////////////////

			String url = default_err_url;
			// Starts at 99 so that a missing upload maps to the default error page and never
			// triggers the reboot below.
			int result = 99;

			// リストアファイル存在チェック(アップロードチェック）
			File restoreFile = new File(RESTORE_DIR, RESTORE_FILE);
			// The only check is that the upload path is a regular file; its contents are judged by
			// restoreSetting.
			if(!restoreFile.isFile()) {
				// 未アップロードの場合デフォルトエラーへ
				url = default_err_url;
			}
			else {
				// アップロードファイルのバックアップ
				backupUploadFile();

				// アップロードファイルは破棄単に初期化の為削除
				SettingUtil.deleteDir(RESTORE_DIR);

				// 実行
				result = SettingUtil.restoreSetting((UPLOAD_BACKUP_DIR + RESTORE_FILE), RESTORE_DIR);
				// Codes 0 to 3 select success, hash, model and version pages; 99 and any other
				// value, for example 7, fall to the default error page.
				switch (result) {
					case 0:
						url = success_url;
						break;
					case 1:
						url = hash_err_url;
						break;
					case 2:
						url = model_err_url;
						break;
					case 3:
						url = version_err_url;
						break;
					case 99:
						// 想定外エラーの場合
						url = default_err_url;
						break;
					default:
						// 想定外結果の場合
						url = default_err_url;
						break;
				}
			}

			// リストアファイル・ファイルは破棄単に初期化の為削除
			SettingUtil.deleteDir(RESTORE_DIR);

			// ロック解除
			lockFile = new SimpleLockFile(LOCK_DIR, LOCK_FILE);
			// Runs for every outcome, including a missing upload, so the lock is released even
			// when nothing was restored.
			lockFile.unlock();

			// 遷移
			sendRedirect(response, url);

			// 成功したら再起動処理
			if(result == 0) {
				// The redirect is sent first so the browser can receive the result page before the
				// reboot starts.
				SettingUtil.reboot();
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

	/*==================================================================
	 *
	 * backupUploadFile
	 *
	 * 	アップロードファイルバックアップ処理。
	 *==================================================================*/
	private static boolean backupUploadFile() {

		// Returns false when the rename fails or a RuntimeException is thrown, true otherwise.
		try {
			// いったん退避ディレクトリに移す
			File backupFile = new File(RESTORE_DIR, RESTORE_FILE);
			File backupDir = new File(UPLOAD_BACKUP_DIR);
			File backupToFile = new File(backupDir, RESTORE_FILE);

			// 既にファイルが存在する場合は削除
			if(backupToFile.isFile()) {
				// An old copy is removed first because File.renameTo can fail when the target
				// already exists on some platforms.
				backupToFile.delete();
			}

			// ディレクトリ作成
			if(!backupDir.exists()) {
				// Creates the temporary directory and any missing parents before the move.
				backupDir.mkdirs();
			}

			// リネーム
			boolean isSuccess = backupFile.renameTo(backupToFile);

			// バックアップ結果が失敗の場合
			if(!isSuccess) {
				return false;
			}
		}
		catch(RuntimeException e) {
			return false;
	    }

		return true;
	}


	/**
	 * リダイレクト。
	 * @param response HttpServletResponse
	 * @param url URL
	 */
	private static void sendRedirect(HttpServletResponse response, String url) {
		try {
			// Errors while redirecting are ignored, so the reboot after it still runs.
			response.sendRedirect(url);
		}
		catch(IOException e) {}
		// ログ出力せず
		catch(RuntimeException e) {}
	}
}
