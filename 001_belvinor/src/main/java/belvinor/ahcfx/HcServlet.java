/*
 * Answers HTTP requests for the HC component. GET returns a fixed HTML page. POST reads a
 * MIME-wrapped XML body, hands it to an XmlOperator built from the acceptors added through
 * registerMap, and writes back that operator's response XML. The acceptor map is static, so
 * registrations made before requests arrive are seen by every servlet instance. Each response
 * carries an explicit content length and a connection: close header.
 */
package belvinor.ahcfx;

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

/**
 * これは、XmlOperatorをリストアップ登録して、
 * <br>HttpコネクションからのPostを解析して、
 * <br>応答する
 *
 */

public class HcServlet extends HttpServlet
{
	/**
	 * Shared by all instances and by the static registerMap, so acceptors can be added without a
	 * servlet reference.
	 */
	private static XmlAcceptorMap AcceptorMap = new XmlAcceptorMap();

	public HcServlet()
	{
		super();
	}

	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
	}

	public static void registerMap(XmlAcceptor[] acceptors)
	{
		AcceptorMap.addXmlAcceptor(acceptors);
	}

	public void destroy()
	{
		super.destroy();
	}

	public String getServletInfo()
	{
		return "HcServlet";
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			byte[] hyperText = createGetHTML("HcServlet Output");

			response.setStatus(HttpServletResponse.SC_OK);
			response.setContentType("text/html");

			response.setContentLength(hyperText.length);
			response.setHeader("connection", "close");

			OutputStream responseStream = response.getOutputStream();
			responseStream.write(hyperText);
			responseStream.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Error e)
		{
			e.printStackTrace();
		}
	}

	private static byte[] createGetHTML(String title)
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("<HTML><HEAD><TITLE>\r\n");
		buffer.append(title);
		buffer.append("\r\n");
		buffer.append("</TITLE></HEAD><BODY>\r\n");
		buffer.append("<H1>");
		buffer.append(title);
		buffer.append("</H1>\r\n");
		buffer.append("<P>This is output from Servlet.</P>\r\n");
		buffer.append("</BODY></HTML>\r\n");

		// getBytes uses the platform default charset, and the length header is taken from this
		// byte array rather than from the character count.
		return buffer.toString().getBytes();
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			String contentType = request.getContentType();

			int contentLength = request.getContentLength();

			MimeMessage message = new MimeMessage(request.getInputStream(), contentLength);

			message.parse(contentType);

			byte[] requestXml = message.getBody();

			XmlOperator operator = XmlOperator.create(AcceptorMap, requestXml);

			// Without an operator the reply is 500 with an empty body, and the request is not
			// processed further.
			if (operator == null)
			{
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				response.setContentLength(0);
				response.setHeader("connection", "close");

				return;
			}

			// request() decides only the status; the response XML below is written in both the
			// success and the failure case.
			if (operator.request())
			{
				response.setStatus(HttpServletResponse.SC_OK);
			}
			else
			{
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

			byte[] responseXml = operator.getResponseXml();

			response.setContentType("text/xml");

			response.setContentLength(responseXml.length);
			response.setHeader("connection", "close");

			OutputStream responseStream = response.getOutputStream();
			responseStream.write(responseXml);
			responseStream.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Status and headers can only change before the response is committed; once bytes have
			// been flushed, the exception is only printed.
			if (!response.isCommitted())
			{
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				response.setContentLength(0);
				response.setHeader("connection", "close");
			}
		}
		catch (Error e)
		{
			e.printStackTrace();
		}
	}
}
