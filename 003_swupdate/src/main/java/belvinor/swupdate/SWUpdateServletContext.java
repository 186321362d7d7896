/*
 * Supplies the HttpContext used by both servlets. Every request passes the security check,
 * resources are looked up through this class, and MIME types are left to the HTTP service.
 */
package belvinor.swupdate;

import java.io.IOException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.http.HttpContext;

public class SWUpdateServletContext implements HttpContext {

    /**
     * セキュリティチェックを行うメソッド
     * @param  req サーブレットリクエスト
     * @param  res サーブレットレスポンス
     * @return true
     */
    public boolean handleSecurity (HttpServletRequest req,
             HttpServletResponse res) throws IOException {

        System.out.println("[SWUPDATESERVLETCONTEXT][hendleSecurity] >>>>>>");

        System.out.println("[SWUPDATESERVLETCONTEXT][hendleSecurity] <<<<<<");
        return true;
    }

    /**
     * getResource
     * @param  name string
     * @return リソースのURL
     */
    public URL getResource(String name){

        System.out.println("[SWUPDATESERVLETCONTEXT][getResource] >>>>>>");

        // Class.getResource resolves a name without a leading slash relative to this class's
        // package and returns null when nothing is found. The lookup runs twice, once for the log
        // and once for the return value.
        System.out.println(" getResource returns = " + this.getClass().getResource(name));


        System.out.println("[SWUPDATESERVLETCONTEXT][getResource] <<<<<<");

        return this.getClass().getResource(name);
    }

    /**
     * 未定
     * @param  file String
     * @return null
     */
    public String getMimeType(String file) {

        System.out.println("[SWUPDATESERVLETCONTEXT][getMimeType] >>>>>>");

        System.out.println("[SWUPDATESERVLETCONTEXT][getMimeType] <<<<<<");
        return null;
    }
}
