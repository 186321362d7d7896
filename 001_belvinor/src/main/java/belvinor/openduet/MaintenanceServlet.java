/*
 * Answers maintenance GET requests. With operation=list it returns a plain-text listing of the log
 * folder, and with operation=download it streams one file as an attachment. Every request gets 503
 * until other code calls setAppMan, because init does not set the deliverer; doGet only checks
 * that it is present. Folder-key and file-name rules live in MaintenanceUtil. ContentLengthSetter
 * is handed to the file read, so Content-Length can be set from the file size before the body
 * bytes are written.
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
import belvinor.openduet.system.FileReadOutAccessInterceptor;

/**
 * メンテナンス用 HTTP 受信リクエストサーブレット。
 */
public class MaintenanceServlet extends HttpServlet {

    /**
     * 動作を示すパラメータ。リスト。
     */
    private static final String PARAM_OPERATION_LIST = "list";

    /**
     * 動作を示すパラメータ。ダウンロード。
     */
    private static final String PARAM_OPERATION_DOWNLOAD = "download";

    /**
     * 受信リクエストを通知するデータログマネージャ。
     */
    private XmlDeliverer AppMan = null;

    /**
     * Servletの初期化を行います。
     *
     * @param config ServletConfig ServletConfigのインスタンス。
     * @exception ServletException Servlet例外。
     */
    public void init( ServletConfig config ) throws ServletException {
        super.init( config );
    }

    /**
     * データログマネージャを設定します。
     */
    public void setAppMan( XmlDeliverer AppMan ){
        // This is the only place the deliverer is set; destroy clears it again.
        this.AppMan = AppMan;
    }

    /**
     * Servletの停止を行います。
     *
     */
    public void destroy(){
        super.destroy();
        AppMan = null;
    }

    /**
     * サーブレットの情報を返します。
     *
     * @return Stringサーブレットの情報
     */
    public String getServletInfo(){
        return( "MaintenanceServlet" );
    }

    /**
     * HTTPのGETリクエスト受信時の処理を行います。
     *
     * @param  req HttpServletRequest リクエスト情報。
     * @param  res HttpServletResponse クライアント側への出力情報。
     */
    public void doGet( HttpServletRequest req, HttpServletResponse res ) throws IOException {
        try {
            // Without a deliverer, the servlet answers 503 before even reading parameters.
            if( AppMan == null ) {
                res.sendError( HttpServletResponse.SC_SERVICE_UNAVAILABLE );
                return;
            }
            // A missing operation parameter or any unknown value becomes null, which gives 400.
            String operation = checkOperation( req.getParameter( "operation" ) );
            if( operation == null ) {
                res.sendError( HttpServletResponse.SC_BAD_REQUEST );
                return;
            }
            // Built with the no-argument constructor, so file access goes through
            // MaintenanceUtil's static synchronized path, not a manager.
            MaintenanceUtil utils = new MaintenanceUtil();
            if( PARAM_OPERATION_DOWNLOAD.equals( operation ) ) {
                String folder = req.getParameter( "folder" );
                String file = req.getParameter( "file" );
                // ファイルが存在しない場合は、BAD REQUEST(400)
                if( utils.existFile( folder, file ) == false ) {
                    // existFile returns false for a wrong folder key, a name that fails the
                    // pattern check, or an absent file, and all three give the same 400.
                    res.sendError( HttpServletResponse.SC_BAD_REQUEST );
                    return;
                }
                // レスポンスヘッダを設定
                String encodedFileName = URLEncoder.encode( file, "UTF-8" ); 
                // The file name was URL-encoded as UTF-8 just above, so a space in the name
                // becomes '+' in the disposition header. No Content-Length is set here;
                // ContentLengthSetter sets it during output.
                res.setContentType( "application/octet-stream" );
                res.setHeader( "content-disposition", "attachment; filename=\"" + encodedFileName + "\"" );
                res.setHeader("connection", "close" ); // HTTP/1.1の場合、データ受信後にconnectionを切る
                // 出力
                utils.outputBinary( folder, file, res.getOutputStream(), new ContentLengthSetter( res ) );

            } else if( PARAM_OPERATION_LIST.equals( operation ) ) {
                String folder = req.getParameter( "folder" );
                // bBuff stays null when the folder key is rejected (list returns null) or list
                // throws, and that gives 400. A valid folder with no matching files gives 200 with
                // an empty body.
                byte[] bBuff = null;
                try {
                    String databaseList = utils.list( folder );
                    if( databaseList != null ){
                        bBuff = databaseList.getBytes( "UTF8" );
                    }
                }catch (RuntimeException e) {
                }
                if( bBuff != null ) {
                    res.setContentType( "text/plain;charset=UTF-8" );
                    //HTTP/1.1の場合、データ受信後にconnectionを切る
                    res.setHeader("connection", "close" );
                    res.setContentLength( bBuff.length );
                    OutputStream out = res.getOutputStream();
                    out.write( bBuff );
                    out.flush();
                } else {
                    res.sendError( HttpServletResponse.SC_BAD_REQUEST );
                }
            }

        } catch( Exception e ){
            e.printStackTrace();

        } catch( Error e ){
            e.printStackTrace();
        }
    }

    /**
     * 動作指定パラメータの値をチェックします。
     *
     * @param operation 動作指定
     * @return operation 動作指定(正しい値)
     * @return null 正しくない値
     */
    private String checkOperation( String operation ) {
        // The match is exact and case-sensitive, so "List" or "DOWNLOAD" is rejected.
        if( PARAM_OPERATION_DOWNLOAD.equals( operation ) || PARAM_OPERATION_LIST.equals( operation ) ) {
            return operation;
        }
        return null;
    }

    /**
     * ファイル出力前に、Content Lengthを設定する
     */
    private static class ContentLengthSetter implements FileReadOutAccessInterceptor {

        /**
         * ヘッダを設定するレスポンス。
         */
        private HttpServletResponse Response;

        /**
         * ファイルの出力前に、レスポンスヘッダのContent Lengthを設定するコンストラクタ。
         */
        public ContentLengthSetter( HttpServletResponse res ) {
            Response = res;
        }

        /**
         * @see belvinor.openduet.system.FileReadOutAccessInterceptor#beforeOut(java.lang.String, long)
         */
        public void beforeOut( String folder, long length ) {
            // Sets Content-Length from the length given to beforeOut, narrowed to int.
            Response.setContentLength( (int)length );
        }
    }
}
