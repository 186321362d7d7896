/*
 * Runs the control channel of an FTP server for one client socket, on its own thread. run reads CR
 * and LF terminated command lines and answers each with text from a fixed reply table. Along the
 * way it keeps per-session state: a login flag, the current directory, the client's active-mode
 * address and port, and which of two DataConnection objects carries transfers. Listings and file
 * downloads are handed to that DataConnection, which receives this object as an argument; uploads
 * are refused. The session ends on QUIT, after 30 seconds without input, on a read failure, or,
 * for ordinary users, once a transfer was made and the data connection has closed.
 */
package belvinor.openduet.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * One instance serves one accepted control socket; the constructor wires the streams and start()
 * runs the command loop in run.
 */
class ControlConnection extends Thread
{
    /**
     * When false, no debug output is produced from this flag.
     */
    private static final boolean DEBUG = false;                             // デバッグ表示フラグ
    /**
     * PASS accepts any user name whose password equals this value.
     */
    private static final String PASSWORD = "ftppassword";                   // 無印パスワード
    private static final String ROOTDIR = "/";                              // ルートディレクトリ

    /**
     * The only directories CWD accepts; any other resolved path is answered with 550 and
     * currentPath is left unchanged.
     */
    public static final String DIRS[] = {
                    ROOTDIR,                // 0
          "/log"                            // 1
        , "/sd_log"                         // 2
        };

    //ディレクトリ区切り文字
    private static final char PATH_SEPARATOR = '/';

    // タイムアウト
    private static final int MAX_INACTIVE_TIME = 30000;

    // ソケットタイムアウト
    private static final int TIMEOUT_SOCKET = 500;

    // FTPコマンド・メッセージ
    private static final String MESSAGES[] = {
        /* 125 */ "125 Data connection already open; transfer starting.\r\n",
        /* 150 */ "150 Data connection opened.\r\n",
        /* 200 */ "200 OK\r\n",
        /* 220 */ "220 AG-150 FTP server ready.\r\n",
        /* 221 */ "221 Service closing.\r\n",
        /* 226 */ "226 Transfer complete.\r\n",
        /* 227 */ "227 Entering Passive Mode ($).\r\n",
        /* 230 */ "230 User logged in, proceed.\r\n",
        /* 257 */ "257 \"$\"\r\n",
        /* 331 */ "331 Password required.\r\n",
        /* 421 */ "421 Service not available, closing control connection.\r\n",
        /* 425 */ "425 Can't open data connection.\r\n",
        /* 426 */ "426 Connection closed; transfer aborted.\r\n",
        /* 500 */ "500 Command unrecognized.\r\n",
        /* 501 */ "501 Error in parameters.\r\n",
        /* 503 */ "503 Bad sequence of commands.\r\n",
        /* 504 */ "504 Command not implemented for that parameter.\r\n",
        /* 530 */ "530 Not logged in.\r\n",
        /* 532 */ "532 Need account for storing files.\r\n",
        /* 550 */ "550 Requested action not taken.\r\n",
        /* 550 */ "550 No such directory.\r\n",
    };

    // csvdltool / user
    private static final String CSVDLTOOL_USER = "csvdltool";

    // 無通信タイムアウトの残り時間
    private int timeout_inactive;

    // コントロール相対
    private Socket client;
    /**
     * Raw byte stream read one character at a time by run to build command lines.
     */
    private InputStream in;
    /**
     * Replies are written here and flushed after each message by both printMessage methods.
     */
    private PrintWriter out;
    private XmlDeliverer manager;
    /**
     * Data channel used for PASV, RETR and LIST; it starts as element 0 of dataConnArray and
     * switches to element 1 when USER names the CSVDLTOOL_USER account.
     */
    private DataConnection dataConnection = null;
    private DataConnection dataConnArray[] = null;

    // ユーザへの接続関連
    private String userAddress = null;
    /**
     * Target port for active-mode data connections; replaced by the constructor argument and later
     * by each successful PORT command.
     */
    private int userPort = 20;
    private FtpServer server = null;

    // 内部処理関係
    private String currentPath = ROOTDIR;            // カレントディレクトリ

    /**
     * コンストラクタ
     * @param server
     * @param userPort
     * @param client
     * @param manager
     * @param dataConnArray
     */
    public ControlConnection(FtpServer server, int userPort, Socket client, XmlDeliverer manager, DataConnection[] dataConnArray)
    {
        // Assignments come before the stream setup so the fields are set even if getting the
        // streams fails.
        this.userPort = userPort;
        this.client = client;
        this.manager = manager;
        this.dataConnArray = dataConnArray;
        // Index 0 is the data connection for ordinary users.
        dataConnection = this.dataConnArray[0];
        this.server = server;

        try{
            in = this.client.getInputStream();
            out = new PrintWriter(this.client.getOutputStream());
        }catch( IOException e ){
            // On stream failure the socket is closed and the constructor returns early, so
            // userAddress keeps its initial null.
            try{
                this.client.close();
            }catch( IOException ie ){}

            System.out.println( "FTP control: Couldn't get socket streams" );
            return;
        }

        userAddress = this.client.getInetAddress().getHostAddress();
    }

    /**
     * XmlDeliverer の取得
     * @return XmlDeliverer
     */
    public XmlDeliverer getManager(){
        return manager;
    }

    /**
     * コマンドに対する応答メッセージの取得
     * @param   command
     * @return  応答メッセージ
     */
    private String getMessage( String command )
    {
        // Matches by prefix, so the first entry starting with the code wins: "550" yields "550
        // Requested action not taken." while "550 N" reaches "550 No such directory.".
        for( int i=0; i<MESSAGES.length; i++ ){
            if( MESSAGES[i].startsWith( command ) )
                return MESSAGES[i];
        }

        // Reply used when no table entry starts with the given text.
        return "500 \r\n";
    }

    /**
     * メッセージの出力
     * @param   command
     */
    public void printMessage( String command )
    {
        // Unlike the two-argument version, any '$' in the template is sent unchanged.
        String message = getMessage( command );

        out.print( message );
        out.flush();
    }

    /**
     * メッセージの出力
     * @param   command
     * @param   param
     */
    public void printMessage( String command, String param )
    {
        // Fills the first '$' in the template with param, e.g. "257" with "/log" gives 257 "/log"
        // followed by CRLF; templates without '$' are sent as they are.
        String message = getMessage( command );
        int replacePoint = message.indexOf( '$' );
        if( replacePoint >= 0 ){
            message = message.substring( 0, replacePoint )
                    + param
                    + message.substring( replacePoint + 1 );
        }

        out.print( message );
        out.flush();
    }

    /**
     * PORTコマンドの解析
     *
     * @param   str
     * @return  ポート番号
     */
    private static int[] parsePort(String str){
        // Parses the PORT argument "h1,h2,h3,h4,p1,p2": the first four numbers go to res[0..3] and
        // res[4] is the port p1*256+p2, e.g. "192,168,0,10,4,1" gives 192,168,0,10 and 4*256+1 =
        // 1025.
        try{
            int[] res = new int[5];

            int p0 = 0;
            int p1;
            // Each pass takes the text before the next comma; fewer than four commas leaves p1
            // below 4.
            for( p1=0; p1<4; p1++ ){
                int p2 = str.indexOf(',', p0);
                if( p2 < 0 )
                    break;

                res[p1] = Integer.parseInt(str.substring(p0, p2));
                p0 = p2 + 1;
            }
            if( p1 < 4 ){
                return null;
            }

            // After the loop, p0 points at "p1,p2", so one more comma must follow.
            p1 = str.indexOf(',',p0);
            if( p1 < 0 ){
                return null;
            }
            res[4] = 256 * Integer.parseInt(str.substring(p0, p1))
                        + Integer.parseInt(str.substring(p1 + 1));

            return res;

        }catch(NumberFormatException e){
            // Any non-numeric field makes the whole argument invalid, reported by the caller as
            // 501.
            return null;
        }
    }

    /**
     * FTPサーバコントロールスレッド
     */
    public void run(){

        // 制御フラグ
        boolean loggedIn = false; // 認証処理済み
        // Set when QUIT arrives during a transfer; the loop then answers 421 to every command
        // until the data connection closes.
        boolean quitting = false; // ソケット終了
        // Set after a RETR or LIST reaches a connected data channel; for ordinary users it makes
        // the session end once that channel closes.
        boolean hasTransfer = false; // 送信処理を行なったか

        // csvdl関係フラグ
        String csvdlUserName = null;

        String line;                    // リクエスト

        // パラメータ判定用の文字定数
        final int A = 'A';
        final int N = 'N';
        final int F = 'F';
        final int S = 'S';

        try{
            // The greeting is sent before any command is read.
            printMessage("220");

            timeout_inactive = MAX_INACTIVE_TIME;
            // Reads block for at most 500 ms, which lets the loop count idle time and check the
            // exit conditions between reads.
            client.setSoTimeout(TIMEOUT_SOCKET);

            while (true){
                // コマンド入力待ち
                line = "";
                // Bit 1 is set by a CR and bit 2 by a LF that follows at least one character; the
                // line is complete when both are set. For "NOOP\r\n" the four letters are
                // collected, CR gives 1 and LF gives 3.
                int lineStatus = 0;
                while(lineStatus != 3){
                    try{
                        int c = in.read();

                        // End of stream leaves lineStatus below 3, which ends the session after
                        // the inner loop.
                        if ( c < 0 )
                            break;

                        if ( c == '\r' )
                            lineStatus |= 1;

                        else if ( c == '\n' ){
                            // A LF on an empty line does not count, so bare "\r\n" lines are
                            // skipped and reading continues.
                            if ( !line.equals("") )
                                lineStatus |= 2;

                        }else{
                            line = line + (char)c;
                        }

                        // Any received byte restarts the 30 second idle allowance.
                        timeout_inactive = MAX_INACTIVE_TIME;

                    }catch(InterruptedIOException e){
                        // Each read timeout uses up 500 ms, so 60 timeouts in a row (30000 / 500)
                        // end the session.
                        timeout_inactive -= TIMEOUT_SOCKET;
                        if ( timeout_inactive <= 0 )
                            break;

                    }catch(IOException e){
                        break;
                    }

                    // Checked after every read or timeout so the thread can stop while idle, e.g.
                    // after a deferred QUIT once the data connection closes; the CSVDLTOOL_USER
                    // account stays connected after transfers.
                    if ( (quitting && dataConnection.isClosed() )
                            || ( hasTransfer && dataConnection.isClosed()
                                && csvdlUserName != null
                                && !csvdlUserName.equals(CSVDLTOOL_USER) )){
                        break;
                    }
                }

                // ソケット終了判定
                if((quitting && dataConnection.isClosed() )
                        || ( hasTransfer && dataConnection.isClosed()
                        && csvdlUserName != null
                        && !csvdlUserName.equals(CSVDLTOOL_USER))){
                    // Same condition as inside the read loop, needed because the inner loop can
                    // also exit through a complete line.
                    break;
                }

                // 切断指示あり
                if ( lineStatus != 3 )
                    break;

                // コマンド解析
                String command = null;
                String param = null;
                // Splits at the first space; the command is upper-cased but the parameter keeps
                // its case. A line starting with a space is taken whole as the command.
                int spinx = line.indexOf( ' ' );
                if ( spinx > 0 ){
                    command = line.substring(0,spinx).toUpperCase();
                    param = line.substring(spinx+1);
                } else {
                    command = line.toUpperCase();
                    param = "";
                }

                // コマンド処理
                if ( quitting ){
                    printMessage("421");

                }else{
                    // USER, PASS, QUIT and NOOP are handled before the login check; every other
                    // command needs a successful PASS first.
                    if ( command.equals("USER")){
                        // USER

                        // ユーザ名チェック
                        loggedIn = false;
                        // Any new USER cancels an earlier login.
                        String returnCode = null;

                        if ( param.length() == 0 ){
                            returnCode = "501";
                            csvdlUserName = null;

                        }else{
                            // ユーザ名を保持し、PASS でパスワードを確認してからログインを許可
                            csvdlUserName = param;
                            returnCode = "331";

                            // This account takes the second data connection and is accepted only
                            // if the server's chkCsvDlComm check returns true; otherwise it gets
                            // 501 and the name is cleared.
                            if(csvdlUserName.equals(CSVDLTOOL_USER)){
                                // csvdlTool用でのデータコネクション取得
                                dataConnection = dataConnArray[1];
                                if(server.chkCsvDlComm()){
                                    // csv受信要求の為、サーバーと空きがあれば、
                                    returnCode = "331";
                                }else{
                                    // 他のコネクションを閉じないと作成する事ができない
                                    returnCode = "501";
                                    loggedIn = false;
                                    csvdlUserName = null;
                                }
                            }
                        }

                        printMessage( returnCode );

                    }else if( command.equals("PASS")){
                        // PASS

                        // パスワードチェック
                        loggedIn = false;
                        // A PASS also clears the login flag first, so a wrong password logs out an
                        // earlier session.
                        String returnCode = null;

                        // PASS without a prior accepted USER is a sequence error.
                        if ( csvdlUserName == null ){
                            returnCode = "503";

                        }else if ( PASSWORD.equals(param) ){
                            returnCode = "230";
                            loggedIn = true;

                        }else{
                            returnCode = "530";
                        }

                        printMessage( returnCode );

                    }else if( command.equals("QUIT")){
                        // QUIT
                        printMessage("221");

                        // With a transfer running, the loop keeps going with quitting set instead
                        // of breaking, so the transfer can finish before the socket is closed.
                        if ( dataConnection.inProgress() ){
                            quitting = true;
                        } else {
                            break;
                        }

                    }else if(command.equals("NOOP")){
                        // NOOP
                        printMessage("200");

                    }else if ( !loggedIn ){
                        // 未ログイン
                        printMessage("530");

                    }else if ( command.equals("PORT") ){
                        // PORT
                        String returnCode = null;
                        // A successful PORT replaces both the address and the port used later when
                        // RETR or LIST open an active data connection.
                        int[] port = parsePort( param );
                        if( port == null){
                            returnCode = "501";

                        }else{
                            // PORT 取得
                            userAddress = "";
                            for ( int i=0; i<4; i++ ){
                                userAddress += Integer.toString( port[i] );
                                if ( i < 3 )
                                    userAddress += '.';
                            }
                            userPort = port[4];
                            returnCode = "200";
                        }

                        printMessage( returnCode );

                    }else if ( command.equals("TYPE")){
                        // TYPE
                        String returnCode = null;
                        // Accepted types are A, "A N" and I, in any case; other types that start
                        // with an upper-case E or L give 504 and the rest give 501.
                        if(param.equalsIgnoreCase("A") || param.equalsIgnoreCase("A N") || param.equalsIgnoreCase("I")){
                            returnCode = "200";

                        }else{
                            if ( param.length() > 0 && ( param.charAt(0) == 'E' || param.charAt(0) == 'L' ) ){
                                returnCode = "504";

                            }else{
                                returnCode = "501";
                            }
                        }

                        printMessage( returnCode );

                    }else if ( command.equals("MODE")){
                        // MODE
                        String returnCode = null;
                        // Only stream mode is accepted; B and C are known but refused.
                        if ( param.equalsIgnoreCase("S")){
                            returnCode = "200";

                        }else if ( param.equalsIgnoreCase("B") || param.equalsIgnoreCase("C")){
                            returnCode = "504";

                        }else{
                            returnCode = "501";
                        }

                        printMessage( returnCode );

                    }else if ( command.equals("STRU")){
                        // STRU
                        String returnCode = null;
                        // Only file structure is accepted; record structure is known but refused.
                        if ( param.equalsIgnoreCase("F")){
                            returnCode = "200";

                        }else if( param.equalsIgnoreCase("R")){
                            returnCode = "504";

                        }else{
                            returnCode = "501";
                        }

                        printMessage( returnCode );

                    }else if ( command.equals("PASV")){
                        // PASV

                        if ( dataConnection.inProgressWait( 3000 ) ){
                            // 425 when the DataConnection's inProgressWait(3000) call returns
                            // true; otherwise no reply is written in this branch.
                            printMessage("425");

                        }else{

                            // IPアドレスの取得
                            String localhost = client.getLocalAddress().getHostAddress();
                            // The passive open uses this socket's local address and is skipped
                            // when the data connection is already open.
                            if( dataConnection.isClosed()) {
                                dataConnection.open( localhost, this );
                            }
                        }

                    }else if ( command.equals("RETR")){
                        // RETR
                        if ( param.length() == 0){
                            printMessage("501");

                        }else{

                            // Same 425 rule as PASV, checked before the file name is resolved.
                            if ( dataConnection.inProgressWait( 3000 ) ){

                                printMessage("425");

                            }else{

                                // 参照ファイルの決定
                                String inFileName;
                                // Absolute names are used unchanged; relative ones are joined to
                                // currentPath, e.g. "a.txt" becomes "/log/a.txt" in /log and
                                // "/a.txt" at the root.
                                if ( param.charAt(0) == '/' ){
                                    inFileName = param;
                                } else{
                                    inFileName = PATH_SEPARATOR + param;
                                    if ( !currentPath.equals( ROOTDIR ) )
                                        inFileName = currentPath + inFileName;
                                }

                                // A closed data connection is opened actively to the address and
                                // port from PORT, or to the client's address and the constructor's
                                // port if no PORT was sent; an open one, e.g. from PASV, gets 125
                                // instead.
                                if( dataConnection.isClosed()){
                                    dataConnection.open( userAddress, userPort, this );
                                } else {
                                    printMessage("125");
                                }

                                // The file is sent only if the connection attempt succeeded;
                                // hasTransfer then arms the end-of-session check for ordinary
                                // users.
                                if (dataConnection.isConnected()){
                                	dataConnection.sendFile(inFileName);
                                    hasTransfer = true;
                                }
                            }
                        }

                    }else if ( command.equals("STOR")){
                        // STOR

                        printMessage("532");

                    }else if ( command.equals("LIST") || command.equals("NLST")){
                        // LIST

                        if ( dataConnection.inProgressWait( 3000 ) ){
                            printMessage("425");

                        }else{

                            // 送信コマンドの実行
                            if( dataConnection.isClosed()){
                                // Opened the same way as for RETR, to userAddress and userPort.
                                dataConnection.open( userAddress, userPort, this );

                            } else {
                                printMessage("125");
                            }

                            // A parameter is passed to sendList as given, without resolving it
                            // against currentPath.
                            String dirName = currentPath;
                            if ( param.length() > 0 )
                                dirName = param;

                            if (dataConnection.isConnected()){
                                dataConnection.sendList( dirName );
                                hasTransfer = true;
                            }
                        }

                    }else if ( command.equals("CWD")){
                        // CWD
                        String returnCode = null;
                        if ( param.length() == 0 ){
                            returnCode = "501";

                        }else{

                            // PARAM最後の "/" をカット
                            if ( ( param.length() > 1 )
                                    && ( param.charAt( param.length()-1 ) == '/' ) ){
                                // Drops one trailing slash so "/log/" compares equal to "/log"; a
                                // lone "/" is kept.
                                param = param.substring( 0, param.length()-1 );
                            }

                            // チェック用PATHの生成
                            String path;
                            if( param.charAt(0) == '/' ){
                                //フルPATH指定
                                path = param;

                            }else if ( param.startsWith( "../",0 ) ){
                                // ".." 指定
                                String parentPath;
                                // Parent of currentPath: for "/log" the last '/' is at index 0, so
                                // the parent is the root and "../sd_log" resolves to "/sd_log".
                                int parentIndex = currentPath.lastIndexOf( PATH_SEPARATOR );
                                if ( parentIndex <= 0 ){
                                    parentPath = ROOTDIR;
                                } else {
                                    parentPath = currentPath.substring(0, parentIndex+1);
                                }
                                path = parentPath + param.substring( 3 );

                            } else if ( param.startsWith( "./",0 ) ){
                                // "." 指定
                                path = currentPath + PATH_SEPARATOR + param.substring( 2 );

                            } else {
                                // At the root no extra separator is added, so "log" becomes
                                // "/log".
                                if ( currentPath.equals( ROOTDIR ) ){
                                    path = currentPath + param;
                                } else {
                                    path = currentPath + PATH_SEPARATOR +param;
                                }
                            }

                            // 対応PATHかチェック
                            returnCode = "550 N";
                            // The resolved path must match an entry of DIRS exactly; otherwise
                            // "550 N" selects the "No such directory" reply.
                            for( int i=0; i<DIRS.length; i++ ){
                                if( DIRS[i].equals( path ) ){
                                    currentPath = path;
                                    returnCode = "200";
                                    break;
                                }
                            }
                        }

                        printMessage( returnCode );

                    }else if ( command.equals("CDUP")){
                        // CDUP
                        String returnCode;
                        // CDUP at the root fails with 550 instead of staying put.
                        if ( currentPath.equals( ROOTDIR ) ){
                            returnCode = "550";

                        }else{
                            int parentIndex = currentPath.lastIndexOf(PATH_SEPARATOR);
                            // For a top-level directory such as "/sd_log" the separator is at
                            // index 0, so the result is the root; deeper paths lose their last
                            // segment.
                            if ( parentIndex <= 0 ){
                                currentPath = ROOTDIR;
                            } else {
                                currentPath = currentPath.substring(0, parentIndex);
                            }
                            returnCode = "200";
                        }

                        // Sends 200 on success or 550 when already at the root.
                        printMessage( returnCode );

                    }else if(command.equals("PWD")){
                        // PWD
                        printMessage("257", currentPath);

                    }else{
                        // 対応処理群以外コマンド
                        printMessage("500");
                    }
                 }
            }

        }catch(IOException e){
        }finally{
            // force a disconnect
            if(csvdlUserName != null && csvdlUserName.equals(CSVDLTOOL_USER)){
                // csvdl用の接続を終了
                server.closeCsvDl();
            }
            // For the CSVDLTOOL_USER account the server's closeCsvDl is called first; the data
            // connection is closed only if a user name was set and it is still open.
            if(csvdlUserName != null && !dataConnection.isClosed()){
                dataConnection.close();
            }
            // The control socket is closed on every exit path, including I/O errors that the catch
            // above ignores.
            try{
                client.close();
            }catch(IOException ex){
            }
        }
    }
}
