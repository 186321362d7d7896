/*
 * Serves HTTP access to an SBCManager that is built from an XmlDeliverer handed in through the
 * static setAppMan. A GET with xml=OpGroup builds a fixed status query for groups 1 to 50, sends
 * it through the manager and returns the reply as XML; any other GET gets a fixed HTML page. A
 * POST must carry a MIME body whose content type is text/xml; its bytes go to the manager and the
 * reply bytes come back as text/xml. An Error in either handler prints free memory, the
 * busy-thread count and a fatal banner, then calls ThreadManager.TaskmgrEntry.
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
import belvinor.sbc.Attr;
import belvinor.sbc.SBCManager;
import belvinor.sbc.XmlObject;

public class SBCServlet extends HttpServlet {
	/*====================
	 *   Member
	 *==================*/
	static private XmlDeliverer m_AppMan = null;
	/**
	 * Always assigned together with m_AppMan in setAppMan, so it is null exactly when m_AppMan is
	 * null.
	 */
	static private SBCManager sbcManager;


	/*==================================================================
	 * setAppMan
	 *==================================================================*/
	public static void setAppMan(XmlDeliverer appMan) {
		// Keeps both statics paired: a non-null deliverer gets a fresh SBCManager, and null clears
		// both.
		m_AppMan = appMan;
		if(appMan!=null) {
			sbcManager = new SBCManager(appMan);
		}
		else {
			sbcManager = null;
		}
	}

	/*==================================================================
	 * init
	 *==================================================================*/
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

	}

	/*==================================================================
	 * destroy
	 *==================================================================*/
	public void destroy() {
		// Clears the shared deliverer and manager for every instance, since both fields are
		// static.
		setAppMan(null);
		super.destroy();
	}
	/*==================================================================
	 *
	 * getServletInfo
	 *
	 * 	サーブレット情報取得。
	 *==================================================================*/
	public String getServletInfo() {
		return "SBCServlet";
	}
	/*==================================================================
	 *
	 * doGet
	 *
	 * 	get  メソッド の実行。
	 *==================================================================*/
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
	throws IOException {

	    try {
			try {
				// Only the exact value "OpGroup" takes the XML path; a missing parameter or any
				// other value falls through to the HTML page.
				if("OpGroup".equals(req.getParameter("xml"))==true){
					XmlObject send = sbcManager.sendXML(createOpGroupXml());
					// The reply object is serialized to bytes first so Content-Length can be set
					// from the real byte count.
					byte[] bts = SBCManager.changeXML(send);
					int size = bts.length;
					//ヘッダー設定
					resp.setStatus(HttpServletResponse.SC_OK);
					resp.setContentType("text/xml");
					resp.setContentLength(size);
					resp.setHeader("connection", "close");
					//レスポンス
					OutputStream os = resp.getOutputStream();
					os.write(bts);
					os.flush();
					return;
				}
			} catch (RuntimeException e) {
				//握りつぶし
				e.printStackTrace();
			}
			String title;
			title = "SBCServlet Output";
			// getBytes uses the platform default charset; Content-Length below is taken from this
			// byte array, not from the character count.
			byte[] bytes = new StringBuffer()
					.append("<HTML><HEAD><TITLE>\r\n")
					.append(title)
					.append("\r\n</TITLE></HEAD><BODY>\r\n")
					.append("<H1>")
					.append(title)
					.append("</H1>\r\n")
					.append("<P>This is output from Servlet.\r\n")
					.append("</BODY></HTML>\r\n")
					.toString().getBytes();
			//ヘッダー設定
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.setContentType("text/html");
			resp.setContentLength(bytes.length);
			resp.setHeader("connection", "close");
			//出力
			OutputStream os = resp.getOutputStream();
			os.write(bytes);
			os.flush();

			return;

		}catch (Error e) {
	        // フリーメモリー＆割り込みスレッド数表示と、システムリセット
	        long freemem = Runtime.getRuntime().freeMemory();
	        // Free memory is sampled before gc, so the printed figure shows the state at the
	        // moment of the Error.
	        Runtime.getRuntime().gc();
	        e.printStackTrace();
	        System.out.println("\n");
	        System.out.println("\n[!!! FreeMemory : " + freemem + " bytes !!!]");
	        System.out.println("");
	        // Guarded because setAppMan(null) or destroy leaves the deliverer null.
	        if(m_AppMan != null)
	        	System.out.println("\n[!!! BusyThread : " + m_AppMan.busyThread.size() + " threads !!!]");
	        System.out.println("");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!   <<< Fatal ERROR at SBCServlet.doGet() >>>            !!");
	        System.out.println("!!     ---  AG-150 will be reset in 10 seconds.  ---      !!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("");
			ThreadManager.TaskmgrEntry(200, 0, 100000);

			// The timestamp is printed only when both the deliverer and its timer manager exist,
			// and only after the ThreadManager call.
			if(m_AppMan != null && m_AppMan.InsTimerManager != null) {
				String date = m_AppMan.InsTimerManager.calndr2str(m_AppMan.InsTimerManager.getCalendarNow());
		        System.out.println("[ " + date + " ]\n\n");
			}
	    }
	}

	/*==================================================================
	 *
	 * doPost
	 *
	 * 	POST  メソッド の実行。
	 *==================================================================*/
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
	    try {
			byte[] bytes;
			int status = HttpServletResponse.SC_OK;
			// マルチパートとしてパースを行う
			String cType = req.getContentType();
			int cLength = req.getContentLength();
			// The whole request body, limited by the declared content length, is parsed as a MIME
			// message using the request's Content-Type.
			MimeMessage msg = new MimeMessage(req.getInputStream(), cLength);
			msg.parse(cType);
			// The part's content type is lowercased and compared exactly, so "TEXT/XML" passes but
			// "text/xml; charset=UTF-8" does not and gets 406.
			String ct = msg.getHeader("content-type").getValue().toLowerCase();
			if("text/xml".equals(ct)){
				// 要求パケット
				bytes = msg.getBody();
			}
			else {
				status = HttpServletResponse.SC_NOT_ACCEPTABLE;
				// The content type is escaped because respondHTML inserts its text into the page
				// unchanged.
				respondHTML(resp, status, "Content-type("+escapeHtml(ct)+") not accepted");
				return;
			}

			//レスポンス
			int size;
			byte[] send = null;
			try {
				// This overload takes and returns raw bytes; a RuntimeException here is only
				// logged and leaves send null.
				send = sbcManager.sendXML(bytes);
			} catch (RuntimeException e) {
				//握りつぶす
				e.printStackTrace();
			}
			if(send != null) {
				size = send.length;
				status = HttpServletResponse.SC_OK;
			}
			else {
				// A null reply still answers 200 with an empty text/xml body (Content-Length 0)
				// rather than an error status.
				send = "".getBytes();
				size = send.length;
				status = HttpServletResponse.SC_OK;
			}
			//ヘッダー設定
			resp.setStatus(status);
			resp.setContentType("text/xml");
			resp.setContentLength(size);
			resp.setHeader("connection", "close");
			//レスポンス
			OutputStream os = resp.getOutputStream();
			os.write(send);
			os.flush();

			// Any other Exception, such as an IOException from the input stream or parsing, is
			// only printed; this method then writes no response of its own.
			return;
		} catch (Exception e) {
			// スタックトレース
			e.printStackTrace();
	    }catch (Error e) {
	        // フリーメモリー＆割り込みスレッド数表示と、システムリセット
	        long freemem = Runtime.getRuntime().freeMemory();
	        Runtime.getRuntime().gc();
	        e.printStackTrace();
	        System.out.println("\n");
	        System.out.println("\n[!!! FreeMemory : " + freemem + " bytes !!!]");
	        System.out.println("");
	        if(m_AppMan != null)
	        	System.out.println("\n[!!! BusyThread : " + m_AppMan.busyThread.size() + " threads !!!]");
	        System.out.println("");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!   <<< Fatal ERROR at SBCServlet.doPost() >>>           !!");
	        System.out.println("!!     ---  AG-150 will be reset in 10 seconds.  ---      !!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("");
			ThreadManager.TaskmgrEntry(200, 0, 100000);

			if(m_AppMan != null && m_AppMan.InsTimerManager != null) {
				String date = m_AppMan.InsTimerManager.calndr2str(m_AppMan.InsTimerManager.getCalendarNow());
		        System.out.println("[ " + date + " ]\n\n");
			}
	    }
	}

	/*==================================================================
	 * respondHTML
	 *==================================================================*/
	public static void respondHTML(HttpServletResponse resp,
			int status, String infoot) {

		// Only non-200 statuses are echoed to the console, prefixed with the servlet name.
		if(status != HttpServletResponse.SC_OK) {
			System.out.println("SBCServlet: " + infoot);
		}

		resp.setStatus(status);
		// infoot goes into the HTML unescaped, so callers must escape any text taken from the
		// request first.
		byte[] bytes = new StringBuffer()
				.append("<HTML><BODY>")
				.append(infoot)
				.append("</BODY></HTML>")
				.toString().getBytes();
		resp.setContentType("text/html");
		resp.setContentLength(bytes.length);
		resp.setHeader("connection", "close");//コネクション使わないように・・・のはず
		try {
			OutputStream os = resp.getOutputStream();
			os.write(bytes);
			os.flush();
		} catch (IOException e) {
			//握りつぶす
			System.out.println("SBCServlet.respondHTML: IOException");
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, for example "a<b&c" becomes
	 * "a&lt;b&amp;c"; s must be non-null, and the only caller passes a lowercased header value.
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if(c == '<') sb.append("&lt;");
			else if(c == '>') sb.append("&gt;");
			else if(c == '&') sb.append("&amp;");
			else if(c == '"') sb.append("&quot;");
			else if(c == '\'') sb.append("&#39;");
			else sb.append(c);
		}
		return sb.toString();
	}

	/*==================================================================
	 * createOpGroupXml
	 *==================================================================*/
	private static XmlObject createOpGroupXml() {
		// Builds Packet containing Command "getRequest" followed by one AirConditioner element.
		XmlObject requestPacket = new XmlObject("Packet");
		XmlObject cmdObj = new XmlObject("Command");
		cmdObj.setTagText("getRequest");
		requestPacket.addChildren(cmdObj);
		//AirConditioner
		XmlObject acObj = new XmlObject("AirConditioner");
		// Groups 1 to 50 inclusive, giving 50 OpGroup children, each naming the same nine
		// attributes with the value "*".
		for(int i=1; i <= 50; i++){
			//OpGroup
			XmlObject opGroupObj = new XmlObject("OpGroup");
			opGroupObj.addAttribute(new Attr("GrNo",Integer.toString(i)));
			opGroupObj.addAttribute(new Attr("OnOff","*"));
			opGroupObj.addAttribute(new Attr("Mode","*"));
			opGroupObj.addAttribute(new Attr("SetTemp","*"));
			opGroupObj.addAttribute(new Attr("RoomTemp","*"));
			opGroupObj.addAttribute(new Attr("FanSpeed","*"));
			opGroupObj.addAttribute(new Attr("AirDirection","*"));
			opGroupObj.addAttribute(new Attr("FilterSign","*"));
			opGroupObj.addAttribute(new Attr("ErrorStatus","*"));
			opGroupObj.addAttribute(new Attr("ErrorCode","*"));
			acObj.addChildren(opGroupObj);
		}
		requestPacket.addChildren(acObj);

		return requestPacket;
	}
}
