package belvinor.swupdate;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.http.HttpContext;

public class SWUpdateHttpContext implements HttpContext{

	/**
	 * セキュリティチェックを行うメソッド
	 */
	public boolean handleSecurity(HttpServletRequest request,
			HttpServletResponse response) throws IOException {

		System.out.println("[SWUPDATEHTTPCONTEXT][handleSecurity] >>>>>>");

		System.out.println("[SWUPDATEHTTPCONTEXT][handleSecurity] <<<<<<");

		// Returning true lets the HTTP service go on serving every request.
		return true;
	}

	/**
	 * HTTPサービスに登録するHTMLファイルのURLを返すメソッド
	 * 
	 * @param name : 開くリソースのURL
	 * @return
	 */
	public URL getResource(String name) {

		System.out.println("[SWUPDATEHTTPCONTEXT][getResource] >>>>>>");

		try {
			System.out.println("DBG:reqest name = " + name);
			URL url = new URL(name);
			System.out.println("return URL = " + url.toString());
			System.out.println("[SWUPDATEHTTPCONTEXT][getResource] <<<<<<");
			return url;
		} catch (MalformedURLException e) {
			System.out.println("[SWUPDATEHTTPCONTEXT][getResource] <<<<<<");
			// Null tells the HTTP service that the resource does not exist.
			return null;
		}
	}

	/**
	 * 詳細は未定とする
	 */
	public String getMimeType(String arg0) {

		System.out.println("[SWUPDATEHTTPCONTEXT][getMimeType] >>>>>>");

		System.out.println("[SWUPDATEHTTPCONTEXT][getMimeType] <<<<<<");

		// Null leaves the choice of MIME type to the HTTP service.
		return null;
	}
}
