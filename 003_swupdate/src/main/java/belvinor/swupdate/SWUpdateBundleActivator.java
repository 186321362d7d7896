/*
 * Starts and stops the update web interface inside an OSGi framework. On start it loads the native
 * update library, creates one SWUpdateThreadMng, and registers the status servlet, the upload
 * servlet and a directory of HTML pages with the framework's HttpService. On stop it unregisters
 * the same three aliases. Both servlets get the same manager, so they see the same update thread.
 */
package belvinor.swupdate;

import javax.servlet.http.HttpServlet;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;

public class SWUpdateBundleActivator 
                  implements BundleActivator {

	/**
	 * These aliases are kept in fields so that stop() unregisters exactly the strings that start()
	 * registered.
	 */
	private final String updateServletURL = "/servlet/SWUpdateServlet";
	private final String uploadServletURL = "/servlet/SWUpdateUploadServlet";
	private final String swupdateHtmlAlias = "/swupdate";

	// スレッド管理マネージャクラス
	private SWUpdateThreadMng threadMng = null;
	
	private HttpService service = null;

	/**
	 * モジュール起動時の処理
	 * @param bundlectx
	 */
	public void start(BundleContext bundlectx) throws Exception {

		System.out.println("[SWUPDATEBUNDLEACTIVATOR][start] >>>>>>");

		// A failed load is only printed and start carries on. The native methods in SWUpdateNative
		// would then throw UnsatisfiedLinkError when first called.
		try {
			final String libPathRev = "/opt/belvinor/lib/libswupdate.so";

			// SWUPDATE NATIVEのロード
			System.out.println("load start " + libPathRev);
			System.load(libPathRev);
			System.out.println("load end " + libPathRev);

		} catch (RuntimeException rE) {
			rE.printStackTrace();	
		} catch (Error eE) {
			eE.printStackTrace();	
		}

		// スレッド管理マネージャクラスのインスタンス化
		threadMng = new SWUpdateThreadMng();
		
		// HTTP servce取得
		ServiceReference sRef = bundlectx.getServiceReference("org.osgi.service.http.HttpService");
		service = (HttpService)bundlectx.getService(sRef);

		// Throwing from start makes the framework treat the bundle as not started.
		if (service == null)
		{
            //Abort starting bundle
			System.out.println("[SWUPDATEBUNDLEACTIVATOR][START] httpService is null.");
			throw new Exception("defaulthtml.SWUpdateBundleActivator.start: HttpService not exist");
        }
		
		// サーブレット生成
		HttpServlet sUpdateServlet = new SWUpdateServlet(threadMng);
		HttpServlet sUploadServlet = new SWUpdateUploadServlet(threadMng);
		// httpサーブレットに渡す、コンテキストオブジェクトの生成
		HttpContext context = new SWUpdateServletContext();
		
		
		// A registration failure is rethrown as a plain Exception that carries only the message
		// text, and this also aborts start.
		try {
			// サーブレット登録
			service.registerServlet(updateServletURL, sUpdateServlet, null, context);
			service.registerServlet(uploadServletURL, sUploadServlet, null, context);
		}
        catch (Exception e)
		{
        	//Abort starting bundle
        	throw new Exception(e.toString());
		}

		// HttpContext生成
		SWUpdateHttpContext httpContext = new SWUpdateHttpContext();

		// htmlファイルの登録
		service.registerResources(swupdateHtmlAlias, "file:///usr/pub/www2/swupdate", httpContext);

		System.out.println("[SWUPDATEBUNDLEACTIVATOR][start] <<<<<<");
	}

	/**
	 * モジュール停止時の処理
	 * @param bundlectx
	 */
	public void stop(BundleContext bundlectx) throws Exception {

		System.out.println("[SWUPDATEBUNDLEACTIVATOR][stop] >>>>>>");
		
		// service is null when start never reached the lookup. unregister throws
		// IllegalArgumentException for an alias that is not registered, which aborts stop here and
		// leaves service set.
		if (service != null) {
			System.out.println("[SWUPDATEBUNDLEACTIVATOR][STOP] httpService is not null.");
			
			// サーブレットの登録解除
			try {
				service.unregister(updateServletURL);
				service.unregister(uploadServletURL);
				service.unregister(swupdateHtmlAlias);
				// HttpService開放
				service = null;
			}
			catch(IllegalArgumentException e) {
				//Abort stopping bundle
				throw new Exception(e.toString());
			}
		}
		System.out.println("[SWUPDATEBUNDLEACTIVATOR][stop] <<<<<<");
	}
}
