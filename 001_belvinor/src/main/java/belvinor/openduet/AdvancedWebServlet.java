/*
 * Serves a fixed HTML page on GET. On POST it extracts the body part from the MIME request, hands
 * it to the XmlDeliverer set through setAppMan, and returns the reply as text/xml. The status is
 * 200 or 500, as isSuccess decides. Failures are printed and not rethrown.
 */
package belvinor.openduet;

import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import belvinor.openduet.communication.XmlDeliverer;

public class AdvancedWebServlet extends HttpServlet
{
	/**
	 * Null until setAppMan is called and again after destroy; a POST in either state throws inside
	 * the try and ends in the 500 branch.
	 */
	private XmlDeliverer AppMan = null;

	public AdvancedWebServlet() {
	}

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void setAppMan(final XmlDeliverer appMan) {
		AppMan = appMan;
	}

	public void destroy()
	{
		super.destroy();
		AppMan = null;
	}

	public String getServletInfo() {
		return "AdvancedWebServlet";
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			final String title = "AdvancedWebServlet Output";

			final StringBuffer buf = new StringBuffer();
			buf.append("<HTML><HEAD><TITLE>\r\n");
			buf.append(title);
			buf.append("\r\n</TITLE></HEAD><BODY>\r\n");
			buf.append("<H1>");
			buf.append(title);
			buf.append("</H1>\r\n");
			buf.append("<P>This is output from Servlet.\r\n");
			buf.append("</BODY></HTML>\r\n");

			final byte[] data = buf.toString().getBytes();

			response.setStatus(HttpServletResponse.SC_OK);
			response.setContentType("text/html");
			// The length comes from the same encoded bytes that are written, so the header matches
			// the body.
			response.setContentLength(data.length);
			response.setHeader("connection", "close");

			final OutputStream os = response.getOutputStream();
			os.write(data);
			os.flush();
		}
		catch(Exception ignored)
		{
			ignored.printStackTrace();
		}
		catch(Error ignored)
		{
			ignored.printStackTrace();
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			final String contentType = request.getContentType();
			final int length = request.getContentLength();

			final MimeMessage mm = new MimeMessage(request.getInputStream(), length);
			mm.parse(contentType);
			final byte[] xmlPart = mm.getBody();

			final String resBuf = AppMan.sendXML(xmlPart, 2);
			// The status must be set before any body bytes are written, since writing may commit
			// the headers.
			if(isSuccess(resBuf))
			{
				response.setStatus(HttpServletResponse.SC_OK);
			}
			else
			{
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

			final byte[] data = resBuf.getBytes("UTF8");

			response.setContentType("text/xml");
			response.setContentLength(data.length);
			response.setHeader("connection", "close");

			final OutputStream os = response.getOutputStream();
			os.write(data);
			os.flush();
		}
		catch(Exception ignored)
		{
			ignored.printStackTrace();
			// Changes headers only while the response is uncommitted; after a partial write, what
			// was already sent stands.
			if(!response.isCommitted())
			{
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				response.setContentLength(0);
				response.setHeader("connection", "close");
			}
		}
		catch(Error ignored)
		{
			ignored.printStackTrace();
		}
	}

	/**
	 * True only when a Command element holds non-empty text with no "error" in any case.
	 * "<Command>Ok</Command>" passes, while "<Command>GetError</Command>" fails. If the end tag
	 * comes before the start tag, substring throws, which also yields false.
	 */
	private static boolean isSuccess(final String response)
	{
		if(null == response) return false;
		try
		{
			final String cmdTag = "<Command>";
			final String endCmdTag = "</Command>";
			final int cmdStart = response.indexOf(cmdTag);
			final int cmdEnd = response.indexOf(endCmdTag);
			if(0 > cmdStart || 0 > cmdEnd)
			{
				return false;
			}
			final String cmdstr = response.substring(cmdStart + cmdTag.length(), cmdEnd);
			final String cmdlc = cmdstr.toLowerCase();
			if("".equals(cmdstr) || cmdlc.indexOf("error") != -1)
			{
				return false;
			}
			return true;
		}catch(RuntimeException e){}
		return false;
	}
}
