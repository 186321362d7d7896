/*
 * Sends the whole database, exported as XML by DBXmlDocUtil, to the client as the attachment
 * SystemSetting.xml. doGet first tries to take a file lock through getLock and exports nothing if
 * that fails. Otherwise it streams the UTF-8 bytes in fixed-size chunks and releases the lock in a
 * finally block. When the lock is not obtained or the export is empty, the client is redirected to
 * its Referer, provided that header passes checkURL.
 */
package belvinor.openduet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.DBXmlDocUtil;

/**
 * データベースの情報をXMLデータとしてクライアントに送信するServlet。
 * 
 * 
 */
public class DBExport extends HttpServlet {

	/**
	 * Chunk size for copying to the response is 128 × 1024 = 131072 bytes, so a 300000-byte export
	 * is written as 131072, 131072 and 37856 bytes, with a flush after each.
	 */
	private static final int SEND_CACHE_SIZE = 128 * 1024;

	/**
	 * A Referer containing any of these, whether the encoded or the raw line feed or carriage
	 * return, is not used as a redirect target, so the value cannot add extra lines to the
	 * Location header.
	 */
	private final static String[] URL_ILLEGAL_A = { "%0A", "%0D", "\r", "\n" };

	private static final String FILE_NAME = "SystemSetting.xml";

	// ファイルロック
	private static final String LOCK_DIR = "/var/run/ImportExport/";

	private static final String LOCK_FILE = "DBExport_Lock";

	/**
	 * DBExportがインスタンス化された際に行う処理。
	 * 
	 * @param conf
	 *            ServletConfig
	 * @exception ServletException
	 */
	public void init(ServletConfig conf) throws ServletException {
		super.init(conf);
	}

	/**
	 * DBExportを終了する際に行う処理。
	 * 
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * DBExportに関する情報を返す。
	 * 
	 * @return DBExportに関する情報
	 */
	public String getServletInfo() {
		return "DBExportServlet";
	}

	/**
	 * DBからデータを取得してファイルをクライアントへ送るメソッド。
	 * 
	 * @param req
	 *            要求に対する処理
	 * @param res
	 *            要求に対する応答
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) {

		try {

			// ロック
			SimpleLockFile lock = null;
			lock = getLock(LOCK_DIR, LOCK_FILE);
			// Without the lock nothing is exported; the client is redirected to its Referer or,
			// when it has no usable one, gets a response with nothing written.
			if (lock == null) {
				// ロック不可
				sendReferer(req, res);
				return;
			}

			// The finally releases the lock after success, after the redirect or after any
			// exception, so a failed export does not leave it held.
			try {
				// DBからデータ取得
				String wkStr = new DBXmlDocUtil().exportDBXml();
				// A null or empty export is handled like a failure, by redirecting.
				if (wkStr != null && !"".equals(wkStr)) {

					byte[] byteArray = wkStr.getBytes("UTF8");

					res.setContentType("application/octet-stream");
					res.setHeader("content-disposition", "attachment; filename=\"" + FILE_NAME + "\"");
					res.setHeader("connection", "close");
					// Content-Length is the full UTF-8 byte count and is set before any chunk is
					// written.
					res.setContentLength(byteArray.length);

					// 応答ストリーム取得
					OutputStream out = res.getOutputStream();

					ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
					byte[] bf = null;
					bf = new byte[SEND_CACHE_SIZE];

					int readBytes = 0;
					while ((readBytes = is.read(bf)) > 0) {
						out.write(bf, 0, readBytes);
						out.flush();
					}
				} else {
					// 取得失敗
					sendReferer(req, res);
				}
			} finally {
				// ロック解除
				lock.unlock();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * ロックを獲得する
	 * 
	 * @param lockpath String ロックファイルディレクトリ
	 * @param name String ロックファイル名
	 * @return SimpleLockFile ロックファイルオブジェクト
	 */
	private static synchronized SimpleLockFile getLock(String lockpath, String name) {

		// The method is synchronized so that, within this JVM, the isLocked check and the lock
		// call of two requests cannot interleave; the lock is returned only when it was free and
		// lock reports success.
		SimpleLockFile lock = new SimpleLockFile(lockpath, name);

		// ロックの獲得
		if (!lock.isLocked() && lock.lock()) {
			// ロック取得
			return lock;
		}

		return null;
	}

	/**
	 * Refererへのリダイレクトをクライアントに送信
	 * 
	 * @param req
	 *            要求に対する処理
	 * @param res
	 *            要求に対する応答
	 */
	private static void sendReferer(HttpServletRequest req, HttpServletResponse res) {

		// Refererを取得
		String referer = req.getHeader("referer");

		// With no Referer, or one rejected by checkURL, nothing is sent and the response stays as
		// it is.
		if (referer == null) {
			return;
		}

		// URLチェック
		String url = checkURL(referer);
		if (url == null) {
			return;
		}

		// リダイレクト
		sendRedirect(res, url);
	}

	/**
	 * URLをチェックし、問題がなければそのまま返す。 <br>
	 * 問題があればnullを返す。<br>
	 * 「%0A」、「%0D」、改行・復帰文字が含まれていないかチェック。
	 * 
	 * @param url
	 *            文字列
	 * @return チェック後の文字列。
	 */
	private static String checkURL(String url) {

		if (url == null) {
			return null;
		}

		for (int i = 0; i < URL_ILLEGAL_A.length; i++) {
			if (url.indexOf(URL_ILLEGAL_A[i]) >= 0) {
				return null;
			}
		}

		return url;
	}

	/**
	 * クライアントにリダイレクト指示を送信
	 * 
	 * @param res
	 *            HttpServletResponse
	 * @param url
	 *            String URL
	 */
	private static void sendRedirect(HttpServletResponse res, String url) {
		// IOException and RuntimeException from sendRedirect are ignored, so a failed redirect
		// leaves the response unchanged.
		try {
			res.sendRedirect(url);
		} catch (IOException e) {
		} catch (RuntimeException e) {
		}
	}

}
