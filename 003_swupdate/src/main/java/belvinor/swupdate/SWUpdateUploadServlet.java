/*
 * Accepts a software update file through a multipart POST, copies it to a fixed path on the SD
 * card and, if nothing failed, starts the update thread and redirects the browser to a result
 * page. doPostImpl takes a native semaphore, streams the form parts and records failures as bits
 * in a shared SWUpdateUploadResult. doPost then picks one redirect from those bits and either
 * starts the thread or releases the semaphore. GET requests are always sent to the authentication
 * failure page.
 */
package belvinor.swupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.output.NullOutputStream;

public class SWUpdateUploadServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/** アップデートファイルパス */
	private static final String UPDATE_FILE_PATH = "/mnt_sd/Upload/UpdateDataFile.zip";
	/** アップデートスレッド管理用インスタンス */
	private SWUpdateThreadMng mThreadMng;
	/** Success */
	private static final int SWUPLOAD_SUCCESS = 0x0000;
	/** UploadFail */
	private static final int SWUPLOAD_UPLOADFAIL = 0x0001;
	/** ConflictFail */
	private static final int SWUPLOAD_CONFLICTFAIL = 0x0002;
	/** AuthFail */
	private static final int SWUPLOAD_AUTHFAIL = 0x0004;
	/**
	 * 128 * 1024 = 131072 bytes, the chunk size used for each read and write when copying an
	 * uploaded file.
	 */
	private static final int BUFFER_SIZE = 128*1024;
	/**
	 * Used only to check for and delete an old update file; new data is written through
	 * UPDATE_FILE_PATH directly.
	 */
	private File updatefile;

	/**
	 * コンストラクタ
	 * @param threadMng
	 */
	public SWUpdateUploadServlet(SWUpdateThreadMng threadMng) {
		super();
		mThreadMng = threadMng;
		updatefile = new File(UPDATE_FILE_PATH);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		System.out.println("[SWUPLOADSERVLET][doPost] >>>>>>");
		SWUpdateUploadResult uploadResult = new SWUpdateUploadResult();
		// Bits from doPostImpl are OR'ed into this value, so 0 means that no failure of any kind
		// was recorded.
		uploadResult.result = SWUPLOAD_SUCCESS;
		boolean fileUploadError = false;
		// スレッドのステータスが2の場合はステータスを0に戻してスレッドを作り直す
		if (mThreadMng.getThread().getStatus() == 2) {
			mThreadMng.getThread().setStatus(0);
			// Runs before doPostImpl, so the start() in the success branch calls whatever thread
			// getThread returns after renewThread.
			mThreadMng.renewThread();
		}

		// Every exception declared by doPostImpl is caught and turned into the UPLOADFAIL bit, so
		// every outcome ends in one of the redirects below.
		try {
			doPostImpl(request, response, uploadResult);
		} catch (ServletException e) {
			System.out.println("[SWUPLOADSERVLET][doPost] ServletException.");
			e.printStackTrace();
			fileUploadError = true;
		} catch (NullPointerException e) {
			System.out.println("[SWUPLOADSERVLET][doPost] NullPointerException.");
			e.printStackTrace();
			fileUploadError = true;
		} catch (RuntimeException e) {
			System.out.println("[SWUPLOADSERVLET][doPost] RuntimeException.");
			e.printStackTrace();
			fileUploadError = true;
		} catch (IOException e) {
			System.out.println("[SWUPLOADSERVLET][doPost] IOException.");
			e.printStackTrace();
			fileUploadError = true;
		} catch (FileUploadException e) {
			System.out.println("[SWUPLOADSERVLET][doPost] FileUploadException.");
			e.printStackTrace();
			fileUploadError = true;
		}

		//アップロードエラー処理
		if (fileUploadError) {
			System.out.println("[SWUPLOADSERVLET][doPost] uploadResult.result <- uploadfail.");
			// The OR keeps bits already set; for example, a conflict (0x0002) followed by an
			// exception gives 0x0003, which leads to the conflict page.
			uploadResult.result |= SWUPLOAD_UPLOADFAIL;
		}

		//アップロード成功時
		if (uploadResult.result == SWUPLOAD_SUCCESS) {
			// In this branch the semaphore taken in doPostImpl is not released here; the update
			// thread is started while it is still held.
			System.out.println("[SWUPLOADSERVLET][doPost] sendRedirect UpdateExecute" +
					" uploadResult.result = " + uploadResult.result);
			//アップデートスレッドを開始してから"実行中"画面へ
			mThreadMng.getThread().start();
			System.out.println("[SWUPLOADSERVLET][doPost] <<<<<<");
			sendRedirect(response, "../swupdate/UpdateExecFrame.html");
		} else if((uploadResult.result & SWUPLOAD_CONFLICTFAIL) == SWUPLOAD_CONFLICTFAIL
				&& (uploadResult.result & SWUPLOAD_AUTHFAIL) == SWUPLOAD_AUTHFAIL ) {
			//認証失敗かつConflict失敗時
			System.out.println("[SWUPLOADSERVLET][doPost] AuthError + ConfloctError");
			// Result 0x0006 lands here; no native calls are made, because the conflict bit means
			// this request never obtained the semaphore.
			System.out.println("[SWUPLOADSERVLET][doPost] sendRedirect AuthFail" +
					" uploadResult.result = " + uploadResult.result);
			System.out.println("[SWUPLOADSERVLET][doPost] <<<<<<");
			sendRedirect(response, "../swupdate/UpdateAuthFail.html");
		} else if ((uploadResult.result & SWUPLOAD_CONFLICTFAIL) == SWUPLOAD_CONFLICTFAIL) {
			//Conflict失敗時:他アップデートが実行中
			System.out.println("[SWUPLOADSERVLET][doPost] sendRedirect UpdateConflictFail" +
					" uploadResult.result = " + uploadResult.result);
			System.out.println("[SWUPLOADSERVLET][doPost] <<<<<<");
			// Conflict without auth failure (0x0002 or 0x0003) leaves the semaphore untouched,
			// because it belongs to another update.
			sendRedirect(response, "../swupdate/UpdateConflictFail.html");
		} else if ((uploadResult.result & SWUPLOAD_AUTHFAIL) == SWUPLOAD_AUTHFAIL) {
			//認証失敗
			System.out.println("[SWUPLOADSERVLET][doPost] sendRedirect UpdateAuthFail" +
					" uploadResult.result = " + uploadResult.result);
			// Auth failure without conflict means this request holds the semaphore, so the result
			// is marked -1 and the semaphore is released.
			SWUpdateNative.setResult(-1);
			SWUpdateNative.releaseSemaphore();
			System.out.println("[SWUPLOADSERVLET][doPost] <<<<<<");
			sendRedirect(response, "../swupdate/UpdateAuthFail.html");
		} else {
			//Upload実行結果のハンドリングで異常発生
			System.out.println("[SWUPLOADSERVLET][doPost] sendRedirect UploadExecResultFail" +
					" uploadResult.result = " + uploadResult.result);
			// This branch is reached when neither conflict nor auth bits are set, in practice
			// 0x0001, and the semaphore is released here after the result is marked -1.
			SWUpdateNative.setResult(-1);
			SWUpdateNative.releaseSemaphore();
			System.out.println("[SWUPLOADSERVLET][doPost] <<<<<<");
			sendRedirect(response, "../swupdate/UploadExecResultFail.html");
		}
	}

	private void doPostImpl(HttpServletRequest request, HttpServletResponse response,
			SWUpdateUploadResult uploadResult) throws ServletException, NullPointerException,
			RuntimeException, IOException, FileUploadException {
		uploadResult.result = SWUPLOAD_SUCCESS;
		ServletFileUpload upload = new ServletFileUpload();
		int lockFileResult;

		System.out.println("[SWUPLOADSERVLET][doPostImpl] >>>>>>");
		// A nonzero result sets the conflict bit, but the body is still read below; because the
		// result is no longer 0, each file part is drained into a NullOutputStream.
		lockFileResult = SWUpdateNative.acquireSemaphore();
		if (lockFileResult != 0) {
			// ロックファイルがすでに存在
			uploadResult.result |= SWUPLOAD_CONFLICTFAIL;
			System.out.println("[SWUPLOADSERVLET][doPostImpl] lockFile exist."
					+ " uploadResult.result = " + uploadResult.result);
		} else {
			// Written only once the semaphore is held, before any part has been read; the failure
			// paths in doPost overwrite it with -1.
			SWUpdateNative.setResult(-100);
			// ロックを取得できた
			System.out.println("[SWUPLOADSERVLET][doPostImpl] lockFile not exist."
					+ " uploadResult.result = " + uploadResult.result);
			// 前のUPDATEデータが残っている場合はここで消す
			if (updatefile.exists()) {
				// updateファイルは新しくアップロードされたファイルと置き換えられる為、削除する
				System.out.println("[SWUPLOADSERVLET][doPostImpl] old updateFile exist."
						+ " uploadResult.result = " + uploadResult.result);
				// The return value of delete is ignored; the FileOutputStream below recreates the
				// file in any case.
				updatefile.delete();
			} else {
				System.out.println("[SWUPLOADSERVLET][doPostImpl] old updateFile not exist."
						+ " uploadResult.result = " + uploadResult.result);
			}
		}

		// アップロードファイルの処理
		FileItemIterator iter = null;
		// The streaming iterator hands out parts in body order, one at a time, so a form field
		// affects only the file parts that come after it.
		iter = upload.getItemIterator(request);
		// アップデートファイルサイズ制限なし
		upload.setSizeMax(-1);
		//アップデートファイルの存在チェック
		while (iter.hasNext()) {
			FileItemStream item = iter.next();
			if (item.isFormField()) {
				// Only a field named "execute" is accepted; any other field name sets the auth
				// failure bit.
				if (item.getFieldName().equals("execute")) {
					System.out.println("[SWUPLOADSERVLET][doPostImpl] parameter 'execute' is exist. "
							+ " uploadResult.result = " + uploadResult.result);
					System.out.println("[SWUPLOADSERVLET][doPostImpl] parameter is not file."
							+ " uploadResult.result = " + uploadResult.result);
				} else {
					System.out.println("[SWUPLOADSERVLET][doPostImpl] parameter 'execute' is not exist."
							+ "  uploadResult.result = " + uploadResult.result);
					uploadResult.result |= SWUPLOAD_AUTHFAIL;
				}
			} else {
				System.out.println("[SWUPLOADSERVLET][doPostImpl] parameter is file."
						+ " uploadResult.result = " + uploadResult.result);
				String filename = item.getName();
				// A file input left empty in the browser gives an empty name, which counts as an
				// upload failure rather than being skipped.
				if (filename != null && !filename.equals("")) {
					System.out.println("[SWUPLOADSERVLET][doPostImpl] updatefile exist."
							+ " uploadResult.result = " + uploadResult.result);

					InputStream input = item.openStream();
					OutputStream output = null;
					// The file is written only while no bit is set, so neither a conflict nor an
					// earlier auth failure can overwrite the update file.
					if (uploadResult.result == SWUPLOAD_SUCCESS) {
						// アップデートファイルに書き込み、ファイル名を記録する
						System.out.println("[SWUPLOADSERVLET][doPostImpl] UploadFile to File.");
						output = new FileOutputStream(UPDATE_FILE_PATH);
						FileWriter fr_file = null;

						try {
							fr_file = new FileWriter("/tmp/swupdate.txt");
							fr_file.write(FilenameUtils.getName(filename));
						} finally {
							// 操作が完了したら、確実にstreamを閉じる
							if (fr_file != null) {
								fr_file.close();
							}
						}
					} else {
						// 既にエラーが発生している場合はデータを読み捨てる
						System.out.println("[SWUPLOADSERVLET][doPostImpl] UploadFile to Null.");
						output = new NullOutputStream();
					}

					try {
						outputUploadFile(input, output);
					} catch (IOException e) {
						System.out.println("[SWUPLOADSERVLET][doPostImpl] outputUploadFile Exception.");
						e.printStackTrace();
						// The copy error is recorded as a bit and not rethrown, so the remaining
						// parts are still read.
						uploadResult.result |= SWUPLOAD_UPLOADFAIL;
					} finally {
						// Both streams are closed even when the copy fails; closing the
						// FileOutputStream completes the file on disk.
						input.close();
						output.close();
					}

				} else {
					// ファイルが指定されていないのでアップロード失敗とする
					System.out.println("[SWUPLOADSERVLET][doPostImpl] updatefile not exist and upload error."
							+ " uploadResult.result = " + uploadResult.result);
					uploadResult.result |= SWUPLOAD_UPLOADFAIL;
				}
			}
		}

	}

	private void sendRedirect(HttpServletResponse response, String fileName) {
		// A 303 makes the browser follow the Location with a GET, so reloading the result page
		// does not resend the upload; no body is written.
		response.setStatus(303);
		response.setHeader("Location", fileName);
	}

	/**
	 * GETメソッドはアップデート不許可とします。
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		System.out.println("[SWUPLOADSERVLET][doGet] >>>>>>");
		System.out.println("[SWUPLOADSERVLET][doGet] swupload is auth error.");
		System.out.println("[SWUPLOADSERVLET][doGet] <<<<<<");
		// Unlike POST, this uses the container's sendRedirect and touches neither the semaphore
		// nor the native result.
		response.sendRedirect("../swupdate/UpdateAuthFail.html");
	}
	
	// アップロードファイルをアウトプットストリームに書き込むためのメソッド
	private void outputUploadFile(InputStream input, OutputStream output) throws IOException {
		int readLength = 0;
		byte[] buf = new byte[BUFFER_SIZE];
		System.out.println("[SWUPLOADSERVLET][outputUploadFile] >>>>>>");
		System.out.println("[SWUPLOADSERVLET][outputUploadFile] start upload");
		// The loop stops only when read returns -1; the streams are neither flushed nor closed
		// here, and the caller closes them.
		while ((readLength = input.read(buf)) != -1) {
			output.write(buf, 0, readLength);
		}
		System.out.println("[SWUPLOADSERVLET][outputUploadFile] <<<<<<");
	}

}
