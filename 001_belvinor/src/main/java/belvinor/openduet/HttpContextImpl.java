/*
 * Provides the OSGi HttpContext for registered resources. Every request passes handleSecurity, and
 * getResource logs the requested name and turns it into a URL. getMimeType picks a content type
 * from the file extension using MIME_TABLE, with application/octet-stream as the fallback.
 */
package belvinor.openduet;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.http.HttpContext;

//
//	コンテキスト
//
public class HttpContextImpl implements HttpContext {
//	MIME TYPE
	private static final String DEFAULT_MIMETYPE = "application/octet-stream";
	private static final String[][] MIME_TABLE = {
		{"gif",     "image/gif" },
		{"jpg",     "image/jpeg" },
		{"jpeg",    "image/jpeg" },
		{"txt",     "text/plain" },
		{"html",    "text/html" },
		{"htm",     "text/html" },
		{"xml",     "text/xml" },
		{"jar",     DEFAULT_MIMETYPE },
		{"class",   DEFAULT_MIMETYPE }
	};
	
//	セットアップ
	private Hashtable mimeIndex = new Hashtable();
	/**
	 * Loads MIME_TABLE into a Hashtable keyed by extension for getMimeType.
	 */
	public HttpContextImpl() {
		for(int i=0;i<MIME_TABLE.length;i++)
			mimeIndex.put(MIME_TABLE[i][0], MIME_TABLE[i][1]);
	}

//	セキュリティチェックは行わない
	public boolean handleSecurity(
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		return true;
	}

//	リソースの URL を返す
	public URL getResource(String name) {

		try {
//			要求されたリソース名を出力
			try {
				// Prints the name without its first BASE_URL_LEN characters; if it is shorter or
				// null, the caught exception falls back to printing it whole.
				System.out.println(" " + name.substring(BundleActivatorImpl.BASE_URL_LEN));
			} catch(Exception e) {
				System.out.println(" " + name);
			}
			return new URL( name );
		} catch(MalformedURLException e) {
			// A name that is not a valid URL is reported as no resource.
			return null;
		}
	}

//	拡張子から MIME TYPE を取得する
	public String getMimeType(String name) {
		int seq = name.lastIndexOf('.');
		if(seq < 0) {
			return DEFAULT_MIMETYPE;
		} else {
			// Only the text after the last dot is used, lower-cased: Index.HTML gives text/html,
			// while archive.tar.gz looks up gz and gets the default.
			String suffix = name.substring(seq + 1).toLowerCase();
			String mimetype = (String)mimeIndex.get(suffix);
			if(mimetype == null)
				mimetype = DEFAULT_MIMETYPE;
			return mimetype;
		}
	}
}
