/*
 * Receives XML carried in HTTP POST bodies, hands it to a shared XmlDeliverer, and sends the
 * deliverer's reply back as XML. The status is 200 or 500, chosen by isSuccess from the reply
 * text. The deliverer sits in a static field, so every instance of this servlet in the class
 * loader shares it. It is created by the first init, stopped and cleared by destroy, and exposed
 * to other code through getAppMan. GET returns a fixed HTML page. A failing POST gets a bare 500
 * if nothing has been committed yet. An Error during POST prints a memory and thread report and
 * calls ThreadManager.TaskmgrEntry.
 */
package belvinor.openduet;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.ThreadManager;

/**
 * 【説明】
 *  HTTPのMIME(XML)データ受信用Servletクラスです。
 */
public class MIMEReceiveServlet extends HttpServlet {

    // 共通タスク管理。
    private static XmlDeliverer m_AppMan = null;

    /**
     * Returns the shared deliverer; it is null before the first init and again after destroy.
     */
    public static XmlDeliverer getAppMan(){
        return m_AppMan;
    }

    /**
     * Servletの初期化を行います。
     *
     * @param config ServletConfig ServletConfigのインスタンス。
     * @exception ServletException Servlet例外。
     */
    public void init( ServletConfig config ) throws ServletException {
        super.init( config );
        // The null check makes a second init reuse the deliverer that already exists instead of
        // creating another one.
        if (null == m_AppMan){
            m_AppMan = new XmlDeliverer();
        }
        System.out.println( "AppMan init." );
    }

    /**
     * Servletの停止を行います。
     *
     */
    public void destroy(){
        // 共通タスク管理
        m_AppMan.stop();
        // Clearing the field lets a later init build a fresh deliverer instead of reusing the
        // stopped one.
        m_AppMan = null;
        System.out.println( "AppMan Stop." );
        super.destroy();
    }

    /**
     * サーブレットの情報を返します。
     *
     * @return Stringサーブレットの情報
     */
    public String getServletInfo(){
        return( "MIMEReceiveServlet" );
    }

    /**
     * HTTPのGETリクエスト受信時の処理を行います。
     *
     * @param  req HttpServletRequest リクエスト情報。
     * @param  res HttpServletResponse クライアント側への出力情報。
     */
    public void doGet( HttpServletRequest req, HttpServletResponse res ){
        try{
            // ヘッダ
            String sBuff = "MIMEReceiveServlet Output";

            // 生成
            StringBuffer sb = new StringBuffer();
            sb.append("<HTML><HEAD><TITLE>\r\n");
            sb.append(sBuff);
            sb.append("\r\n</TITLE></HEAD><BODY>\r\n");
            sb.append("<H1>").append(sBuff).append("</H1>\r\n");
            sb.append("<P>This is output from Servlet.\r\n");
            sb.append("</BODY></HTML>\r\n");

            // 応答
            byte[] bBuff = sb.toString().getBytes();
            // Content-Length is the byte count of the page in the platform default encoding, and
            // it is set before getOutputStream so the headers go out intact.
            res.setStatus( HttpServletResponse.SC_OK );
            res.setContentType( "text/html" );
            res.setContentLength( bBuff.length );
            //HTTP/1.1の場合、データ受信後にconnectionを切る
            res.setHeader("connection", "close");
            OutputStream out = res.getOutputStream();
            out.write( bBuff );
            out.flush();

        }catch( Exception e ){
            // Exceptions and Errors are only printed here; nothing more is sent to the client.
            e.printStackTrace();

        }catch( Error e ){
            e.printStackTrace();
        }
    }

    /**
     * HTTPのPOSTリクエスト受信時の処理を行います。
     *
     * @param  req HttpServletRequest リクエスト情報。
     * @param  res HttpServletResponse クライアント側への出力情報。
     * @exception ServletException Servlet例外。
     * @exception IOException IO例外。
     */
    public void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException {
        // The container's Content-Type is passed to parse, so MimeMessage takes it as the only
        // top-level header and does not read header lines from the stream. When the length is
        // unknown (-1), there is no content-length header to fall back on, so the body comes out
        // empty.
        String contentType = req.getContentType();
        int contentLength = req.getContentLength();
        try{
            // MIMEメッセージの取得・解析
            MimeMessage mimeMsg = new MimeMessage(req.getInputStream(), contentLength);
            mimeMsg.parse(contentType);

            // Content-Type 確認
            String typeValue = mimeMsg.getHeader( "content-type" ).getValue().toLowerCase();
            // typeValue is only the part before the first ';', lowercased. For example, "Text/XML;
            // charset=UTF-8" becomes "text/xml" and is accepted. Any other type gets a 406 page
            // with &, < and > escaped in the echoed type.
            if( "text/xml".equals( typeValue ) ) {
                // 取得したXMLデータの解析、対応処理実行
                byte[] body = mimeMsg.getBody();
                // The raw body bytes go to the deliverer unchanged; its returned string is both
                // the response body and the input to the success test.
                String resultMsg = m_AppMan.sendXML( body, 1 );

                // レスポンス
                if( isSuccess( resultMsg ) ) {
                    res.setStatus( HttpServletResponse.SC_OK );
                } else {
                    res.setStatus( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
                }
                // 結果は、xmlとして送信
                byte[] bBuff = resultMsg.getBytes( "UTF8" );
                res.setContentType("text/xml");
                res.setContentLength( bBuff.length );
                //HTTP/1.1の場合、データ受信後にconnectionを切る
                res.setHeader("connection", "close" );
                OutputStream out = res.getOutputStream();
                out.write( bBuff );
                out.flush();
                return;

            } else {
                // 対応するフォーマット以外の場合は、エラーとする
                respondHTML( res, 406, "Content-type(" + typeValue.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ) + ") not accepted" );
            }

        }catch( Exception e ){
            e.printStackTrace();
            // Status and headers can only change before the response is committed; once it is
            // committed, whatever was already sent stands.
            if( !res.isCommitted() ){
                res.setStatus( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
                res.setContentLength( 0 );
                res.setHeader("connection", "close" );
            }

        }catch( Error e ){
            // Free memory is sampled before gc runs, so the printed figure shows the state at the
            // moment of the failure.
            long mem = Runtime.getRuntime().freeMemory(); //フリーメモリ[byte]取得
            Runtime.getRuntime().gc(); //ガベージコレクションを気休めに呼び出す

            e.printStackTrace();
            System.out.println("\n");
            System.out.println("\n[!!! FreeMemory : " + mem + " bytes !!!]");
            System.out.println("");
            // The deliverer may already be null if destroy has run, so the thread count is printed
            // only when it exists.
            if (m_AppMan != null){
                System.out.println("\n[!!! BusyThread : " + m_AppMan.busyThread.size() + " threads !!!]");
            }
            System.out.println("");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("!!                                                        !!");
            System.out.println("!!   <<< Fatal ERROR at MIMEReceiveServlet.doPost() >>>   !!");
            System.out.println("!!     ---  AG-150 will be reset in 10 seconds.  ---      !!");
            System.out.println("!!                                                        !!");
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("");
            ThreadManager.TaskmgrEntry(200L, 0, 100000);
            // The timestamp needs both the deliverer and its timer manager, so it is skipped if
            // either is missing.
            if (null != m_AppMan  &&  null != m_AppMan.InsTimerManager){
                String now = m_AppMan.InsTimerManager.calndr2str(m_AppMan.InsTimerManager.getCalendarNow());
                System.out.println("[ " + now + " ]\n\n");
            }
        }
    }

    /**
     * Returns true only when the reply contains "<Command>" and "</Command>" and the text between
     * their first occurrences is non-empty and does not contain "error" in any letter case. For
     * example, "<Command>setResponse</Command>" gives true, while
     * "<Command>getErrorResponse</Command>" gives false.
     */
    private static boolean isSuccess(String resultMsg){
        if( null == resultMsg ) {
            return false;
        }
        try {
            String startTag = "<Command>";
            String endTag = "</Command>";
            int startIdx = resultMsg.indexOf( startTag );
            int endIdx = resultMsg.indexOf( endTag );
            if( startIdx < 0 || endIdx < 0) {
                return false;
            }
            // If "</Command>" appears before "<Command>", substring throws
            // StringIndexOutOfBoundsException; the catch below turns that into false.
            String command = resultMsg.substring( startIdx + startTag.length(), endIdx); 
            String commandLower = command.toLowerCase();
            if( "".equals( command ) || commandLower.indexOf( "error" ) != -1 ) {
                return false;
            }
        } catch( RuntimeException e ) {
            return false;
        }
        return true;
    }


    /**
     * 外部へ応答する HTML 文字列を返します。
     *
     * @param res 応答ストリーム
     * @param statusCode ステータスコード
     * @param message 応答メッセージ
     */
    public static void respondHTML( HttpServletResponse res, int statusCode, String message ) {
        // Only non-200 responses are logged to the console.
        if ( statusCode != 200) {
            System.out.println("MIMEReceiveServlet: " + message);
        }
        res.setStatus( statusCode );
        // The message is inserted into the page as is, so callers must escape any markup
        // themselves, as doPost does. The bytes use the platform default encoding.
        byte[] b = ("<HTML><BODY>" + message + "</BODY></HTML>").getBytes();
        res.setContentType( "text/html" );
        res.setContentLength( b.length );
        //HTTP/1.1の場合、データ受信後にconnectionを切る
        res.setHeader("connection", "close" );
        try {
            OutputStream out = res.getOutputStream();
            out.write( b );
            out.flush();
        } catch( IOException e ) {
            // Headers are already set at this point, so a write failure is only logged.
            System.out.println("MIMEReceiveServlet.respondHTML: IOException");
        }
    }

}
