/*
 * Serves a single-threaded HTTP endpoint on port 1025 that accepts only POST. run, on the thread
 * created with the object, waits 30 seconds, opens a ServerSocket and handles each accepted
 * connection inline with connect, so a slow client delays the next one. connect reads the request
 * line and headers with readLine, reads at most 2048 body bytes, passes the UTF-8 text to sendXML
 * for the XML reply, and sends it wrapped in the status line and headers built by getResponse.
 * Non-POST requests get the 501 page from getErrorResponse instead.
 */
package belvinor.openduet.communication;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Calendar;

import belvinor.openduet.database.InstanceListSearch;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.ThreadManager;

//--------------------------------------------------------------------------
//
// This class accepts XML requests from a host program by HTTP POST
// and returns the XML response.
//
//--------------------------------------------------------------------------
public class ServerManager implements Runnable{
	
	private static final int PORT_NO = 1025;     //ポート番号
	/**
	 * Backlog of pending connections while one is being handled.
	 */
	private static final int SERVER_SOCKET_QUE_MAX = 4;
	private static final int TIME_OUT = 10000;   // この時間応答がなければタイムアウトとする

    // maximum request content length to read
	private static final int MAXCONTENTLENGTH = 1024 * 2;

    private static final boolean DEBUG = false;

	private XmlDeliverer Manager = null;
	
	/**
	 * Built at construction with this object as target; run only does work when executed on this
	 * thread.
	 */
	private Thread ServerKick = new Thread(this);                        //Server立ち上げ用スレッド
	
	/**
	 * Reached only through the public constructor, which also sets Manager.
	 */
	private ServerManager(){
	}
	
	//コンストラクター		
	public ServerManager(XmlDeliverer _in_){
		this();
		Manager = _in_;
	}
	
	//Threadデーモンを稼働させる
	public void start(){
		ServerKick.start();
	}
	
	public boolean isServerKick(){
		// Lets callers tell whether they are running on the listener thread.
		if(Thread.currentThread() == ServerKick) {
			return true;
		}
		else {
			return false;
		}
	}
	
	//--------------------------------------------------------------------------
	//　**接続**
	// <<目的>>
	// 受け付けた接続からHTTP POST要求を読み込み、XML応答を返信する
	// <<概要>>
	// POST以外の要求には501エラーを返す。
	// 処理後、ストリームとソケットを閉じる。応答を送信できた場合はtrueを返す。
	//--------------------------------------------------------------------------	
	private boolean connect(Socket sock) {
		
		//********領域確保***********************************************************
		boolean return_bool = false;								//戻り値指定するための変数
		InputStream dataInputstream = null;  
		OutputStream dataoutputstream = null;  
		BufferedWriter out = null;										//応答書き込み用のバッファ付き文字出力ストリーム
        try {
			
	        //--------------------------------------------------------------------------
	        // get request header and content from delivery
	        //--------------------------------------------------------------------------
			sock.setSoTimeout(TIME_OUT);
			dataInputstream = sock.getInputStream();  
			StringBuffer requestheader = new StringBuffer();
			// With no valid content-length the body is read until 2048 bytes, end of stream or
			// timeout.
			int contentlength = MAXCONTENTLENGTH;
			//read request header from inputstream
			try {
				String line = null;
				line = readLine(dataInputstream);
				// readLine returns an empty string at end of stream, so a connection that sends
				// nothing also gets the 501 reply.
				if (!line.startsWith("POST")) {
					line = getErrorResponse(501);			// 501: "Not implemented"
					dataoutputstream = sock.getOutputStream();
					dataoutputstream.write(line.getBytes());
					dataoutputstream.flush();
					return return_bool;
				}
				while (true) {
					line = readLine(dataInputstream);
					// A blank line, or end of stream, ends the header block.
					if (line.length() <= 0) {
						break;
					}
					// check content length
					String tmp = line.toLowerCase();
					
					// Matched as a substring of the lowercased line, so header name case does not
					// matter.
					if (tmp.indexOf("content-length") >= 0) {
						try {
							contentlength =
							Integer.parseInt(getFieldValue(line));
							// Example: content-length: 5000 reads only 2048 bytes; anything after
							// stays unread and is dropped when the socket closes.
							if (contentlength > MAXCONTENTLENGTH) {
								contentlength = MAXCONTENTLENGTH;
							}
						} 
						catch (NumberFormatException nfe) {
							System.out.println("ServerManager.connect(): content-length error");
						}
					}
					requestheader.append(line + "\r\n");
				}
			}
			catch (InterruptedIOException ioie) {
				System.out.println("ServerManager.connect(): Timeout while receiving headers");
			    return return_bool;
			}
			int totalReadContentLength = 0;				//受け取ったバイト数
			byte[] readContent = new byte[contentlength];
			try {
				int bytesRead = 0;
				// read may return fewer bytes than asked, so it repeats until the declared length
				// is filled.
				while (totalReadContentLength < contentlength) {
					bytesRead = dataInputstream.read(readContent,totalReadContentLength,contentlength -totalReadContentLength);
					// End of stream keeps whatever arrived; the body is then shorter than
					// declared.
					if (bytesRead < 0) {
						break;
					}
					totalReadContentLength += bytesRead;
				}
			} 
			catch (InterruptedIOException ioie) {
			    // A body timeout is logged but processing continues with the bytes already read.
			    System.out.println("ServerManager.connect(): Timeout while receiving content");
			}			
			//post xml string to deliverer
			String strContent = null;
			try {
				// Only the bytes actually read are decoded, so the unfilled tail of the array is
				// ignored.
				strContent = new String(readContent, 0, totalReadContentLength,"UTF8");
			}
			catch (UnsupportedEncodingException uee) {
				strContent = new String(readContent, 0, totalReadContentLength);
			}
			//---------------------------------------------------------------------
			// 受信データをsendXML()へ渡して応答XMLを得る
			//---------------------------------------------------------------------			
			strContent = sendXML(strContent.toString());
			String responseContent = getResponse(strContent);
			dataoutputstream = sock.getOutputStream();
			try {
				// Writes UTF-8 to match the byte count getResponse puts in content-length.
				out = new BufferedWriter(new OutputStreamWriter(dataoutputstream,"UTF8"));
			} 
			catch (UnsupportedEncodingException uee) {
				out = new BufferedWriter(new OutputStreamWriter(dataoutputstream));
			}
			out.write(responseContent, 0, responseContent.length());
			out.flush();
			// True only once the full response has been written and flushed.
			return_bool = true;
		} catch(SocketException e){
			System.out.println("ServerManager.connect(): Disconnected");  
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (RuntimeException rte) {
			rte.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Short pause before closing; each close has its own try so a stream that was
				// never opened just throws and is ignored.
				Thread.sleep(300);
			} catch (InterruptedException ie) {}
			try {
				out.close();
			}
			catch (Exception ignoredException)  {
			}
			try {
				dataoutputstream.close();
			}
			catch (Exception ignoredException)  {
			}
			try {
				dataInputstream.close();
			}
			catch (Exception ignoredException)  {
			}
			try {
				sock.close();
			}
			catch (Exception ignoredException)  {
			}
		}
		return return_bool;
	}
	
	
    //-----------------------------------------------------------------------------------
    // **readLine**
    // <<目的>>
    //	InputStreamから1行を読み込んで、String型の文字列を返す
    // <<概要>>
    // CRとLFの両方を読んだ時点、またはストリーム終端で行の終わりとする。
    // CRとLFは結果の文字列に含めない。
    //	
    //-----------------------------------------------------------------------------------	
	private String readLine(InputStream _is) throws IOException, InterruptedIOException {
		
		StringBuffer buffer = new StringBuffer(50);
		int ch = 0;
		int state = 0;
		// CR sets bit 1 and LF sets bit 2; the line ends once both are seen, in either order.
		// Example: "Host: x\r\n" returns "Host: x", while a lone LF does not end the line and the
		// text after it is appended.
		while (state != 3 && (ch = _is.read()) >= 0) {
			switch (ch) {
			case '\r':
				state |= 1;
				break;
			case '\n':
				state |= 2;
				break;
			 default:
				buffer.append((char) ch);
				break;
			}
		}
		return buffer.toString();
	}

		
	private String getFieldValue(String _valueInLine_) {
		// Example: "Content-Length: 120" returns "120".
		int ix = _valueInLine_.indexOf(':');
		if (ix < 0) {
			return null;
		}
		return _valueInLine_.substring(ix + 1).trim();
	}
	//-----------------------------------------------------------------------------------------------------------
	// **XMLデータを解析して応答XMLを得る**
	//
	// [概要]
	// XML出力機能が無効の場合は"<Packet>XML Not Available</Packet>"を返す。
	// 有効の場合はXmlManagerで要求XMLを解析し、その応答XMLを返す。
	// 実行時例外が発生した場合は空文字列を返す。
	//-----------------------------------------------------------------------------------------------------------
	private String sendXML(String _content){
		String return_string ="";
		try{
			// The placeholder packet is returned unless function 1 or function 12 reports enabled.
			if(  !( Manager.InsFunctionControl.isEnabled( 1 ) ||
					Manager.InsFunctionControl.isEnabled( 12 )
				  )
			  ) 
			{
				return_string = "<Packet>XML Not Available</Packet>";
			}
			else{
				// A new search and parser are built for every request, so no parse state carries
				// over between connections.
				InstanceListSearch search = new InstanceListSearch(Manager.ListInstanceList, 1);
				XmlManager xmlParser = new XmlManager(search, "DatabaseManager$LonDevice$");
				
				xmlParser.doParse(_content.toString());
				return_string = xmlParser.getReturnXML();
			}
		}
		catch(RuntimeException re){
		}
		return return_string;
	}	
	//-----------------------------------------------------------------------------------------------------------
	// **getResponse**
	//
	// [目的]
	//　XML文書にHTTPレスポンスヘッダを付けた返送文の編集
	//
	// [概要]
	//　<Command>の値が空または"error"を含む場合は500 ERROR、それ以外は200 NO ERRORとする
	//-----------------------------------------------------------------------------------------------------------	
	private static String getResponse(String _xmlselToDeliver_) {
		int contentlength = 0;

		try {																		
			// Byte length, not character length, so multi-byte UTF-8 text gets a correct
			// content-length.
			contentlength = _xmlselToDeliver_.getBytes("UTF8").length;
		}
		catch (UnsupportedEncodingException uee) {
			contentlength = _xmlselToDeliver_.getBytes().length;
		}
		
		//XMLドキュメントから<Command></Command>の値取得startは‘<Command>’タグが終わった文字
		int start = _xmlselToDeliver_.indexOf("<Command>") + 9;
		// <Command></Command>の値取得endは‘</Command>’の<の文字
		int end = _xmlselToDeliver_.indexOf("</Command>", start);
		String command = "";
	    // Example: "<Command>getResponse</Command>" gives start 9, end 20, command "getresponse"
	    // and status 200; an empty reply from sendXML gives end -1, an empty command and status
	    // 500.
	    if (end > start) {
    		command = _xmlselToDeliver_.substring(start, end).trim().toLowerCase();   
	    } 
	    else {
	      	command = "";
	    }
		// ステータス文字列は500 ERROR又は200 NO ERRORを設定
	    String status = "500 ERROR";
	    if (command.indexOf("error") < 0 && command.length() != 0) {
	    	status = "200 NO ERROR";
	    }
	    // Sized for the body plus the header lines.
	    StringBuffer buffer = new StringBuffer(contentlength + 100);  //コンテンツ長+100文字
	    buffer.append("HTTP/1.1 " + status);
	    buffer.append("\r\n");
	    buffer.append(getDateTime());
	    buffer.append("\r\n");
	    buffer.append("content-type: text/xml");
	    buffer.append("\r\n");
	    buffer.append("connection: close");
	    buffer.append("\r\n");
	    buffer.append("content-length: " + contentlength);
	    buffer.append("\r\n");
	    buffer.append("\r\n");
	    buffer.append(_xmlselToDeliver_);
	    return buffer.toString();
	}
	/**
	 * content-length counts characters, which equals bytes here because the page is ASCII. The 501
	 * page is 54 characters; any other code gets the 31-character "Error" page.
	 */
	private static String getErrorResponse(int _errorcode_) {
		String msg = "Error";
		switch (_errorcode_) {
		case 501:
			msg = "The method is not supported.";						//please use POST as method
			break;
		}
		msg = "<html><body>" + msg + "</body></html>";
		StringBuffer buffer = new StringBuffer(100);
		buffer.append("HTTP/1.1 ");
		buffer.append(_errorcode_);
		buffer.append(" ERROR");
		buffer.append("\r\n");
		buffer.append(getDateTime());
		buffer.append("\r\n");
		buffer.append("content-type: text/html\r\n");
		buffer.append("connection: close\r\n");
		buffer.append("content-length: ");
		buffer.append(msg.length());
		buffer.append("\r\n\r\n");
		buffer.append(msg);
		return buffer.toString();
	}
	private static String getDateTime() {
		final String[] months =
			{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
		final String[] days = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		// Fields come from Calendar.getInstance() in its default time zone; the suffix is fixed
		// text.
		Calendar c = Calendar.getInstance();
		String year = intToString(c.get(Calendar.YEAR), 4);
		int i = c.get(Calendar.MONTH);
		// Calendar months are 0 to 11 and days of week 1 (Sunday) to 7, hence the range guards and
		// the -1 index.
		String month = (i >= 0 && i < 12) ? months[i] : "---";
		String date = intToString(c.get(Calendar.DATE), 2);
		String hours = intToString(c.get(Calendar.HOUR_OF_DAY), 2);
		String minutes = intToString(c.get(Calendar.MINUTE), 2);
		String seconds = intToString(c.get(Calendar.SECOND), 2);
		i = c.get(Calendar.DAY_OF_WEEK);
		String day = (i >= 1 && i <= 7) ? days[i - 1] : "---";
		return
			"date: "
				+ day
				+ ", "
				+ date
				+ " "
				+ month
				+ " "
				+ year
				+ " "
				+ hours
				+ ":"
				+ minutes
				+ ":"
				+ seconds
				+ " GMT";
	}
	/**
	 * Writes exactly _digit digits from the lowest up, zero-padding short values and dropping
	 * higher digits. Example: (7, 2) gives "07"; (123, 2) gives "23".
	 */
	private static String intToString(int _var, int _digit) {
		StringBuffer buffer = new StringBuffer(_digit);
		while (_digit > 0) {
			buffer.insert(0, (char) ('0' + _var % 10));
			_var /= 10;
			--_digit;
		}
		return new String(buffer);
	}

	public void run(){
		try{
			// Calls on any other thread return at once without opening a socket.
			if(Thread.currentThread() == ServerKick) {
				try {
					Thread.sleep(30000);
				}
				catch ( InterruptedException ie) {}
				ServerSocket listening = null;
					while(true){
						try{
							Thread.yield();
							if (listening == null){
								// Created lazily and again after each failure.
								listening = new ServerSocket(PORT_NO,SERVER_SOCKET_QUE_MAX);
								System.out.println("ServerManager.run(): ServerSocket created");
							}
						// Handled inline, so the next accept waits until this connection is
						// closed.
						connect(listening.accept());		//HTTP接続処理
						}
					catch (Exception e) {
						// Any exception closes and drops the listener, then waits 5 s before the
						// loop recreates it.
						e.printStackTrace();
						try {
							listening.close();
						} 
						catch (Exception e2) {}
						listening = null;
						try {
	                        Thread.sleep(5000);
	                    } 
						catch ( InterruptedException ie) {}
					}
				}
			} 
		}catch(Error err){
	        // An Error ends the loop and the thread; free memory is sampled before gc so the log
	        // reflects the failure point.
	        long free = Runtime.getRuntime().freeMemory();
	        Runtime.getRuntime().gc();
	        err.printStackTrace();
	        System.out.println("\n");
	        System.out.println("\n[!!! FreeMemory : " + free + " bytes !!!]");
	        System.out.println("");
	        if(Manager != null){
	            System.out.println("\n[!!! BusyThread : "+ Manager.busyThread.size() +" threads !!!]");
	        }
	        System.out.println("");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!      <<< Fatal ERROR occurred at ServerManager >>>       !!");
	        System.out.println("!!     ---  G-50 will be reset after 10 seconds.  ---     !!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("");
	        // Hands over to ThreadManager.TaskmgrEntry with fixed arguments after the banner is
	        // printed.
	        ThreadManager.TaskmgrEntry(200 ,0, 100000);
          // ここで10秒停止後、リセットかかる
	        if(Manager != null && Manager.InsTimerManager != null){
	            String time_str = Manager.InsTimerManager.calndr2str(Manager.InsTimerManager.getCalendarNow());
	            System.out.println("[ " + time_str + " ]\n\n");
	        }
		}
	}
}
