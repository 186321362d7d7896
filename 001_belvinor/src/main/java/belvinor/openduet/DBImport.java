/*
 * Runs a one-shot import over HTTP GET: it reads the fixed upload file as UTF-8, drops a leading
 * byte-order mark, joins the lines and passes the text to DBXmlDocUtil.importDBXml. The leading
 * code of the result picks the redirect page. After the import attempt, the upload directory is
 * emptied, the lock file under LOCK_DIR is released and the browser is redirected, in that order.
 */
package belvinor.openduet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.DBXmlDocUtil;

// 
//	インポート ファイルを読み込み DB 更新
// 
public class DBImport extends HttpServlet {
//	ロックファイル作成ディレクトリ
	private static final String LOCK_DIR = "/var/run/ImportExport/";
//	ロックファイル名
	private static final String LOCK_FILE = "DBImport_Lock";

//	インポート ディレクトリ
	private static final String IMPORT_PATH = "/mnt/Upload/ImportExport/";
//	インポート ファイル
	private static final String IMPORT_FILE_PATH = IMPORT_PATH + "SystemSetting.xml";

//	リダイレクト先
	private static final String COM_URL_PATH = "../init/";
	/**
	 * Page names are resolved under ../init/<lang>/, and any result not matched below ends on
	 * DEFAULT_ERR_URL.
	 */
	private static final String SUCCESS_URL = "import_success.html";
	private static final String INPUT_FILE_ERR_URL = "import_err_file.html";
	private static final String DEFAULT_ERR_URL = "import_err_io.html";

	
//	リクエスト時の処理
	public void doGet( HttpServletRequest req, HttpServletResponse resp ) {
		// Any Exception or Error that escapes the steps below is only printed, so no redirect is
		// sent, and the lock stays held if the failure came before unlock.
		try {
//			言語設定
			String lang = ParamLangUtil.checkLang( req.getParameter( "lang" ) );

			String success = "../init/"+lang+"/"+SUCCESS_URL;
			String error = "../init/"+lang+"/"+INPUT_FILE_ERR_URL;
			// Starts as the generic error page and is replaced only when importDBXml returns code
			// '0' or '2'; for example, lang "en" gives ../init/en/import_err_io.html.
			String url = COM_URL_PATH + lang + "/" + DEFAULT_ERR_URL;

//			取込 XML ファイル読込
			File f = new File( IMPORT_FILE_PATH );
			// A missing file leaves url on the generic error page, but the cleanup and unlock
			// below still run.
			if (f.isFile() ) {
				BufferedReader reader = null;
				try {
//					読込
					reader = new BufferedReader( new InputStreamReader( new FileInputStream( f ), "UTF-8" ) );
					StringBuffer sb = new StringBuffer();
					int c = 0;
					// The first character is read on its own so that a U+FEFF mark can be dropped;
					// any other first character is kept, and readLine carries on from the second
					// character.
					if (( c = reader.read() ) != -1 ) {
//						BOM 削除
						if (c != 0xFEFF ) {
							sb.append(( char )c );
						}
					}
					String line = null;
					// readLine strips line terminators, so lines are joined with nothing between
					// them: "<a>" then "<b>" becomes "<a><b>".
					while (( line = reader.readLine() ) != null ) {
						sb.append( line );
					}
					String message = ( new DBXmlDocUtil() ).importDBXml( sb.toString() );
					
//					戻り値の先頭 '0' は正常、'2' はファイルエラー
					
					if ( message.charAt(0) == '0' ) {
						url = success;
					} else if ( message.charAt(0) == '2' ) {
						// Drops the code character and URL-encodes the rest for the query string,
						// so "2bad tag" becomes SrvMsg=bad+tag.
						message = message.substring(1);
						try {
							message = URLEncoder.encode( message, "UTF-8" );
						} catch ( UnsupportedEncodingException ure ) {
						}
						url = error + "?SrvMsg=" + message;
					}
					
				} catch ( RuntimeException e ) {
				} catch ( IOException e ) {
				} finally {
					// Closing in finally releases the file even when reading or the import throws,
					// and a failing close is ignored.
					if ( reader != null ) {
						try { reader.close(); } catch ( Exception e ) {}
					}
				}
			}

//			インポート ディレクトリ内のファイルを削除
			try {
				File dir = new File( IMPORT_PATH );
				if ( dir.exists() ) {
				
					// Each listed name is deleted once; File.delete cannot remove a non-empty
					// subdirectory, and its result is not checked.
					String[] flist = dir.list();
					if ( flist != null ) {
						for ( int i = 0; i < flist.length; i++ ) {
							( new File( IMPORT_PATH, flist[i] ) ).delete();
						}
					}
				}
			} catch ( RuntimeException e ) {
			}

//			ロック解除
			SimpleLockFile lock = new SimpleLockFile( LOCK_DIR, LOCK_FILE );
			// Unlock comes after the cleanup and before the redirect.
			lock.unlock();

//			リダイレクト
			sendRedirect( resp, url );

		} catch ( Exception e ) {
			e.printStackTrace();
		} catch ( Error e ) {
			e.printStackTrace();
		}
	}

//	リダイレクト送信
	private static void sendRedirect( HttpServletResponse resp, String url ) {
		try {
			// A redirect that fails, for example on an already committed response, is ignored.
			resp.sendRedirect( url );
		} catch ( IOException e ) {
		} catch ( RuntimeException e ) {
		}
	}

//	サーブレット情報
	public String getServletInfo() {
		return "DBImportServlet";
	}

//	起動 初期化
	public void init( ServletConfig param ) throws ServletException {
		super.init( param );
	}

//	終了
	public void destroy() {
		super.destroy();
	}
}
