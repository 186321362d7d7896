/*
 * Supplies the OSGi HttpContext used when registering servlets or resources: every request is
 * allowed, resources come from this class's classpath location, and MIME types are left to the
 * HTTP service.
 */
package belvinor.openduet;

import java.io.IOException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.http.HttpContext;

public class ServletContextImpl implements HttpContext {
    public boolean handleSecurity(HttpServletRequest req, HttpServletResponse res)
            throws IOException {
    // Accepts every request unconditionally.
    return true;
    }
    /* path を入力とし、このクラスと同じ場所から resource の URL を返す */
    public URL getResource(String path){
       System.out.println(" getResource returns = " + 
                this.getClass().getResource(path));
       // Class.getResource resolves a relative path against this class's package and a leading "/"
       // against the classpath root; null when not found.
       return this.getClass().getResource(path);
    }

    public String getMimeType(final String name) {
           // Null lets the HTTP service choose the MIME type itself.
           return null;
    }
}
