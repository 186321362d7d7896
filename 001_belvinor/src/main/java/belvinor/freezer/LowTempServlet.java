/*
 * Does the same POST-to-XmlOperator routing as FreezerServlet, for the low-temperature acceptors,
 * but processes a request only when its User-Agent header contains the USER_AGENT_MELTOUCH marker.
 * Other requests, including those with no User-Agent, get an empty 500 reply, and their body is
 * never read.
 */
package belvinor.freezer;

import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorMap;
import belvinor.framework.XmlOperator;
import belvinor.openduet.MimeMessage;

public class LowTempServlet extends HttpServlet
{
	//=====
	// データ定義
	//-----
	private static XmlAcceptorMap AcceptorMap = new XmlAcceptorMap();
	
	private static final String HEADER_USER_AGENT = "User-Agent";
	private static final String USER_AGENT_MELTOUCH = "MELTOUCH";


	public void init(ServletConfig cfg) throws ServletException
	{
		super.init(cfg);
		return;
	}
	public static void registerMap(XmlAcceptor[] acceptor)
	{
		AcceptorMap.addXmlAcceptor(acceptor);
		return;
	}

	public void destroy()
	{
		super.destroy();
		return;
	}

	public String getServletInfo()
	{
		String ret = "LowTempServlet";
		return(ret);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse rsp)
	{
		try
		{
			byte[] html = createGetHTML("LowTempServlet Output");
			rsp.setStatus(HttpServletResponse.SC_OK);
			rsp.setContentType("text/html");
			rsp.setContentLength(html.length);
			rsp.setHeader("connection", "close");
			
			OutputStream out = rsp.getOutputStream();
			out.write(html);
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(java.lang.Error e)
		{
			e.printStackTrace();
		}
		return;
	}
	
	private static byte[] createGetHTML(String title)
	{

		StringBuffer sb = new StringBuffer();
		sb.append("<HTML><HEAD><TITLE>\r\n");
		sb.append(title);
		sb.append("\r\n");
		sb.append("</TITLE></HEAD><BODY>\r\n");
		sb.append("<H1>");
		sb.append(title);
		sb.append("</H1>\r\n");
		sb.append("<P>This is output from Servlet.</P>\r\n");
		sb.append("</BODY></HTML>\r\n");

		return(sb.toString().getBytes());
	}

	public void doPost(HttpServletRequest req, HttpServletResponse rsp)
	{
		try
		{
			String userAgent = req.getHeader(HEADER_USER_AGENT);
			// abort is true when the header passed the check, so the false branch is the rejection
			// path.
			boolean abort = checkUserAgent(userAgent);
			if (false == abort)
			{
				rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				rsp.setContentLength(0);
				rsp.setHeader("connection", "close");
			}
			else
			{
				String contentType = req.getContentType();
				int contentLength = req.getContentLength();
			
				// The body is only read after the header check passes, so a rejected request never
				// reaches MimeMessage or an acceptor.
				MimeMessage mime = new MimeMessage(req.getInputStream(), contentLength);
				mime.parse(contentType);
				byte[] request = mime.getBody();
			
				XmlOperator oper = XmlOperator.create(AcceptorMap, request);
				if (null == oper)
				{
					rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					rsp.setContentLength(0);
					rsp.setHeader("connection", "close");
				}
				else
				{
					// A false result still returns the operator's XML, only with status 500.
					if (true == oper.request())
					{
						rsp.setStatus(HttpServletResponse.SC_OK);					
					}
					else
					{
						rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					}
					byte[] response = oper.getResponseXml();

					rsp.setContentType("text/xml");
					rsp.setContentLength(response.length);
					rsp.setHeader("connection", "close");
			
					OutputStream out = rsp.getOutputStream();
					out.write(response);
					out.flush();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Both exceptions and Errors set status 500 here; under the servlet API this has no
			// effect on a response that is already committed.
			rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		catch(java.lang.Error e)
		{
			e.printStackTrace();
			rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return;
	}
	
	/**
	 * Returns true when the marker occurs anywhere in the header, compared without regard to case;
	 * a null header returns false.
	 */
	private static boolean checkUserAgent(String userAgent)
	{
		// 値が存在しない場合は条件不成立
		if (null == userAgent)
		{
			return(false);
		}
		
		// 値が一致しない場合は条件不成立
		userAgent = userAgent.toUpperCase();
		int idx = userAgent.indexOf(USER_AGENT_MELTOUCH);
		if (idx >= 0)
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}
 }
