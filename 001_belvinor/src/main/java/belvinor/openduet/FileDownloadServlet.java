/*
 * Serves two GET operations through the XmlDeliverer supplied by setAppMan. operation=list returns
 * a plain-text list of the virtual folders, or of one folder's entries, and operation=download
 * streams a single file as an attachment. Both go through FileDownloadUtil, which resolves folder
 * names and filters file names. Until setAppMan has been called each request gets 503, and any
 * other operation value gets 400.
 */
package belvinor.openduet;

import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadOutAccessInterceptor;

// 
//	フォルダ一覧を取得し、ファイルをダウンロードするサーブレット
// 
public class FileDownloadServlet extends HttpServlet {
//	起動時のXmlDeliverer
	private XmlDeliverer AppMan = null;

//	operation パラメータの値
	private static final String PARAM_OPERATION_LIST = "list";
	private static final String PARAM_OPERATION_DOWNLOAD = "download";

//	初期化
	public void init( ServletConfig param ) throws ServletException {
		super.init( param );
	}

//	XmlDeliverer 設定
	public void setAppMan( XmlDeliverer appMan ) {
		AppMan = appMan;
	}

//	終了
	public void destroy() {
		super.destroy();
		AppMan = null;
	}

//	サーブレット情報
	public String getServletInfo() {
		return "FileDownloadServlet";
	}

//	GET 処理
	public void doGet(
			HttpServletRequest request, HttpServletResponse response ) {
		try {
// 			管理処理が無いので処理しない
			if ( AppMan == null ) {
				response.sendError( 503 );
				return;
			}

//			処理の選択
			String operation = checkOperation( request.getParameter( "operation" ) );

			if ( operation == null ) {
				response.sendError( 400 );
				return;
			}

			FileDownloadUtil fdu = new FileDownloadUtil( AppMan );

//			ダウンロード
			if ( PARAM_OPERATION_DOWNLOAD.equals( operation ) ) {
//				ファイル存在チェック
				String folder = request.getParameter( "folder" );
				String file = request.getParameter( "file" );
				// existFile also applies the folder lookup and the file-name filter, so unknown
				// folders, names containing slashes and filtered names all end in 400.
				if ( fdu.existFile( folder, file ) ) {
//					エンコード
					String cdFileName = URLEncoder.encode( file, "UTF-8" );
//					ヘッダ
					response.setContentType("application/octet-stream");
					response.setHeader(
						"content-disposition",
							"attachment; filename=\"" + cdFileName + "\"" );
					// Headers must be set before outputBinary writes the body; Content-Length is
					// left to the ContentLengthSetter passed as interceptor.
					response.setHeader("connection", "close");
//					ファイルを読み出すリクエスト
					fdu.outputBinary(
						folder, file, response.getOutputStream(),
							new ContentLengthSetter( response ) );
				} else {
					response.sendError( 400 );
				}

//			リスト
			} else if ( PARAM_OPERATION_LIST.equals( operation ) ) {
//				リスト、一覧を取得する
				String folder = request.getParameter( "folder" );
				String list = null;
				byte[] data = null;
				try {
					// With no folder parameter the virtual folder names are listed, and with one,
					// that folder's entries; an unknown folder yields null.
					if ( folder == null ) {
						list = fdu.list();
					} else {
						list = fdu.list( folder );
					}
					if ( list != null ) {
						data = list.getBytes( "UTF8" );
					}
				} catch ( RuntimeException e ) {
				}
//				応答
				response.setContentType(
					"text/plain;charset=UTF-8" );
				response.setHeader("connection", "close");
				// A null list, including one left by a RuntimeException above, is answered with
				// the default status and an empty body rather than an error.
				if ( data != null ) {
					response.setContentLength( data.length );
					OutputStream out = response.getOutputStream();
					out.write( data );
					out.flush();
				} else {
					response.setContentLength( 0 );
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} catch ( Error e ) {
			e.printStackTrace();
		}
	}

//	リクエスト パラメータのチェック
	private String checkOperation( String operation ) {
		if ( PARAM_OPERATION_DOWNLOAD.equals( operation ) ||
				PARAM_OPERATION_LIST.equals( operation ) ) {
			return operation;
		} else {
			return null;
		}
	}

//	Content-Length 設定クラス
	private static class ContentLengthSetter implements FileReadOutAccessInterceptor {
		private HttpServletResponse response;

		public ContentLengthSetter( HttpServletResponse r ) {
			response = r;
		}

		/**
		 * Narrows the long length to int because setContentLength takes an int.
		 */
		public void beforeOut( String file, long len ) {
			response.setContentLength( ( int )len );
		}
	}
}
