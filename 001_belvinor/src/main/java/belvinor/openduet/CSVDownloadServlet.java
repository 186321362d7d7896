/*
 * Serves a CSV file built on demand as a download attachment. doGet reads the folder and file
 * parameters, lets CSVDownloadUtil build the bytes through the XmlDeliverer injected by setAppMan,
 * and answers 503 while none is set or 400 when no CSV results.
 */
package belvinor.openduet;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.XmlDeliverer;

/**
 * <p>タイトル: CSVDownloadServlet.java</p>
 * <p>説明: CSVダウンロードを行う。</p>
 * 
 * 
 */
public class CSVDownloadServlet extends HttpServlet {

	/**
	 * Set after registration through setAppMan and cleared in destroy; while it is null, requests
	 * get 503.
	 */
	private XmlDeliverer AppMan = null;

	/**
	 * CSVDownloadServletがインスタンス化された際に行う処理。
	 * 
	 * @param conf
	 *            ServletConfig
	 * @exception ServletException
	 */
	public void init(ServletConfig conf) throws ServletException {
		super.init(conf);
	}

	/**
	 * AppManの設定を行う。
	 * 
	 * @param appMan XmlDeliverer
	 */
	public void setAppMan(XmlDeliverer appMan) {
		this.AppMan = appMan;
	}

	/**
	 * CSVDownloadServletを終了する際に行う処理。
	 * 
	 */
	public void destroy() {
		super.destroy();
		AppMan = null;
	}

	/**
	 * CSVDownloadServletに関する情報を返す。<br>
	 * 
	 * @return CSVDownloadServletに関する情報
	 */
	public String getServletInfo() {
		return "CSVDownloadServlet";
	}

	/**
	 * CSVダウンロードを行う。
	 * 
	 * @param req
	 *            要求に対する処理
	 * @param res
	 *            要求に対する応答
	 * @exception IOException
	 *                入出力に異常が起きた場合の例外処理
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {

		try {

			if (AppMan == null) { // 異常

				// サービス使用不可を送信
				res.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
				return;
			}

			String folder = null;
			String file = null;

			// フォルダとファイルを取得
			folder = req.getParameter("folder");
			file = req.getParameter("file");

			// 【取得パラメータ】folderがnullの場合(filename部に"/folder/filename"と指定された場合)
			try {
				// With no folder parameter, the folder is split off at the last slash, so file
				// "/Peakcut/x" gives folder "/Peakcut" and file "x"; a missing file parameter
				// throws here and the exception is ignored.
				if (folder == null) {
					int pos = file.lastIndexOf('/');
					if (pos >= 0) {
						folder = file.substring(0, pos);
						file = file.substring(pos + 1);
					}
				}
			} catch (RuntimeException e) {
			}

			// CSVのバイナリの作成
			CSVDownloadUtil cdu = new CSVDownloadUtil(AppMan);
			byte[] bf = null;
			try {
				// Failures inside the builder are swallowed, leaving bf null and leading to the
				// 400 reply.
				bf = cdu.createCsvBinary(folder, file);
			} catch (RuntimeException e) {
			}

			// ファイルの送信
			if (bf != null) {

				// The file name is URL-encoded with UTF-8 before it is placed inside the quoted
				// filename of the header.
				String encodedFile = URLEncoder.encode(file, "UTF-8");
				res.setContentType("application/octet-stream");
				res.setHeader("content-disposition", new StringBuffer().append("attachment; filename=\"")
						.append(encodedFile).append("\"").toString());
				res.setHeader("connection", "close");
				res.setContentLength(bf.length);

				// 応答ストリーム取得
				OutputStream out = res.getOutputStream();

				out.write(bf);
				out.flush();

			} else {

				// 400エラーを送信
				res.sendError(HttpServletResponse.SC_BAD_REQUEST);
			}

		} catch (Exception e) {
			// Exceptions and Errors are printed and not rethrown, so the servlet container never
			// sees them.
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

}
