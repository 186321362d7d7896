/*
 * A servlet that answers a GET by streaming the log directory as a zip download. It uses
 * ZipFileUtil with the directory itself left out, so entry names start below it. Failures are
 * printed and swallowed, so the client may receive a partial or empty body.
 */
package belvinor.ml.aiss;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AISmartStartLogBackup extends HttpServlet {
	private static final String DOWNLOAD_DIR  = "/mnt_sd/iffs/log/ml/aiss/";
	private static final String DOWNLOAD_FILE = "AISmartStartLog.zip";

	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
	}

	public void destroy()
	{
		super.destroy();
	}

	public String getServletInfo()
	{
		return "AISmartStartLogBackup";
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		// Exceptions and Errors are printed rather than propagated to the container.
		try {
			sendZipFile(new File(DOWNLOAD_DIR), DOWNLOAD_FILE, response);
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
	}

	public void sendZipFile(File file, String fileName, HttpServletResponse response){
		try {
			// Headers are set before getOutputStream. If the directory is missing or empty,
			// ZipFileUtil writes nothing and the download is empty.
			response.setContentType("application/octet-stream");
			response.setHeader("content-disposition", "attachment; filename=\"" + fileName + "\"");
			response.setHeader("connection", "close");
			ServletOutputStream o = response.getOutputStream();
			if(o != null) {
				ZipFileUtil.outputZipFromFile(o, file, false);
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
}
