/*
 * Registers a fixed set of servlets and one static file tree with the OSGi HttpService when the
 * bundle starts, and removes them when it stops. start looks up the service and keeps it in
 * httpService. It registers each servlet under its path constant with one shared
 * ServletContextImpl, then hands the XmlDeliverer from MIMEReceiveServlet.getAppMan() to the
 * servlets that need it and gives AutoLogin its user authentication object. Static resources are
 * registered last, under the root alias. stop unregisters the same aliases and clears httpService.
 */
package belvinor.openduet;

import belvinor.ahcfx.HcServlet;
import belvinor.freezer.FreezerServlet;
import belvinor.freezer.LowTempServlet;
import belvinor.ml.aiss.AISmartStartLogBackup;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;

/**
 * 通信を担うServletを登録する。
 * 
 * 
 */
public class BundleActivatorImpl implements BundleActivator {

	/** 登録サーブレットパス。 */
	private static final String pathToMIMEReceive = "/servlet/MIMEReceiveServlet";

	/**
	 * These aliases are shared by start and stop, so a new servlet needs its constant both
	 * registered in start and unregistered in stop.
	 */
	private static final String pathToAutoLogin = "/servlet/AutoLogin";

	private static final String pathToDBExport = "/servlet/DBExport";

	private static final String pathToDBImport = "/servlet/DBImport";

	private static final String pathToSettingBackup = "/servlet/SettingBackup";

	private static final String pathToSettingRestore = "/servlet/SettingRestore";

	private static final String pathToSBC = "/servlet/SBC";

	private static final String pathToFileDownload = "/servlet/FileDownloadServlet";

	private static final String pathToCSVDownload = "/servlet/CSVDownloadServlet";

	private static final String pathToMaintenance = "/servlet/MaintenanceServlet";

	private static final String pathToAdvancedWeb = "/servlet/AdvancedWebServlet";

	private static final String pathToHcServlet = "/servlet/HcServlet";

	private static final String pathToLowTemp = "/servlet/LowTempServlet";

	private static final String pathToFreezer = "/servlet/FreezerServlet";

	private static final String pathToAISmartStartLogBackup = "/servlet/AISmartStartLogBackup";

	/**
	 * Root of the static web content; start registers the same directory literal under the "/"
	 * alias.
	 */
	private static final String BASE_URL = "file:///usr/pub/www";
	/**
	 * Character count of BASE_URL, computed once when the class is initialized and exposed as a
	 * public constant.
	 */
	public static final int BASE_URL_LEN = BASE_URL.length();

	/** HttpService。登録作業に必要。 */
	private HttpService httpService = null;

	/**
	 * BundleActivatorクラスのstartメソッドを実装する。<br>
	 * サーブレットとリソースの登録処理。
	 * 
	 */
	public void start(BundleContext context) throws Exception {

        System.out.println("ODframework bundle start.");

		// The service is fetched by its interface name; if no service object comes back, start
		// fails before any servlet is created or registered.
		ServiceReference serviceReference = context.getServiceReference("org.osgi.service.http.HttpService");
		httpService = (HttpService) context.getService(serviceReference);
		if (httpService == null) {
			throw new Exception("defaulthtml.BundleActivatorImpl.start: HttpService not exist");
		}

		// 登録対象のServletをインスタンス化する。
		MIMEReceiveServlet mimeReceiveServlet = new MIMEReceiveServlet();
		AutoLogin login = new AutoLogin();
		DBExport export = new DBExport();
		DBImport dbi = new DBImport();
		SettingBackup sb = new SettingBackup();
		SettingRestore sr = new SettingRestore();
		SBCServlet sbcServlet = new SBCServlet();
		FileDownloadServlet fileDownloadServlet = new FileDownloadServlet();
		CSVDownloadServlet csvDownloadServlet = new CSVDownloadServlet();
		MaintenanceServlet maintenanceServlet = new MaintenanceServlet();
		AdvancedWebServlet advancedWebServlet = new AdvancedWebServlet();
		HcServlet hcSerblet = new HcServlet();
		LowTempServlet lowTempServlet = new LowTempServlet();
		FreezerServlet freezerServlet = new FreezerServlet();
		AISmartStartLogBackup aiSmartStartLogBackup = new AISmartStartLogBackup();

		// One try covers every registration and the XmlDeliverer wiring, so a failure at any step
		// skips all remaining steps, including resource registration.
		try {
			// HttpContext。サーブレット登録に必要。
			ServletContextImpl contextImpl = new ServletContextImpl();
			// サーブレット登録。
			httpService.registerServlet(pathToMIMEReceive, mimeReceiveServlet, null, contextImpl);
			httpService.registerServlet(pathToAutoLogin, login, null, contextImpl);
			httpService.registerServlet(pathToDBExport, export, null, contextImpl);
			httpService.registerServlet(pathToDBImport, dbi, null, contextImpl);
			httpService.registerServlet(pathToSettingBackup, sb, null, contextImpl);
			httpService.registerServlet(pathToSettingRestore, sr, null, contextImpl);
			httpService.registerServlet(pathToSBC, sbcServlet, null, contextImpl);
			httpService.registerServlet(pathToFileDownload, fileDownloadServlet, null, contextImpl);
			httpService.registerServlet(pathToCSVDownload, csvDownloadServlet, null, contextImpl);
			httpService.registerServlet(pathToMaintenance, maintenanceServlet, null, contextImpl);
			httpService.registerServlet(pathToAdvancedWeb, advancedWebServlet, null, contextImpl);
			httpService.registerServlet(pathToHcServlet, hcSerblet, null, contextImpl);
			httpService.registerServlet(pathToLowTemp, lowTempServlet, null, contextImpl);
			httpService.registerServlet(pathToFreezer, freezerServlet, null, contextImpl);
			// The setAppMan calls below run only after every servlet is registered, so a request
			// arriving in between finds AppMan unset; CSVDownloadServlet answers that case with
			// 503.
			httpService.registerServlet(pathToAISmartStartLogBackup, aiSmartStartLogBackup, null, contextImpl);

			// SBCServletのXmlDelivererを設定する。
			SBCServlet.setAppMan(MIMEReceiveServlet.getAppMan());

			// FileDownloadServletのXmlDelivererを設定する。
			((FileDownloadServlet) fileDownloadServlet).setAppMan(MIMEReceiveServlet.getAppMan());

			// CSVDownloadServletのXmlDelivererを設定する。
			((CSVDownloadServlet) csvDownloadServlet).setAppMan(MIMEReceiveServlet.getAppMan());

			// MaintenanceServletのXmlDelivererを設定する。
			((MaintenanceServlet) maintenanceServlet).setAppMan(MIMEReceiveServlet.getAppMan());

			// AdvancedWebServletのXmlDelivererを設定する。
			((AdvancedWebServlet) advancedWebServlet).setAppMan(MIMEReceiveServlet.getAppMan());

			// ログイン管理のインターフェースを設定
			((AutoLogin) login).setUserAuthInterface(MIMEReceiveServlet.getAppMan().InsWebUserAuth);

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing makes the framework treat start as failed; only the message text of the
			// original exception is carried into the new one.
			throw new Exception(e.toString());
		}

		// Resources are registered in a separate step that is reached only when every servlet
		// registered without error; the root alias serves files from the directory BASE_URL names.
		try {
			// HttpContext。リソース登録に必要。
			HttpContextImpl resourceContextImpl = new HttpContextImpl();
			// リソース登録。
			httpService.registerResources("/", "file:///usr/pub/www", resourceContextImpl);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.toString());
		}

	}

	/**
	 * BundleActivatorクラスのstopメソッドを実装する。<br>
	 * サーブレットとリソースの登録削除処理。
	 * 
	 */
	public void stop(BundleContext context) throws Exception {

		// httpService is null when start never obtained it or stop already finished, which makes a
		// repeated stop do nothing but log.
		if (httpService != null) {
			try {
				// Each servlet alias from start is unregistered, then the root resource alias; an
				// IllegalArgumentException from any call aborts the rest.
				httpService.unregister(pathToMIMEReceive);
				httpService.unregister(pathToAutoLogin);
				httpService.unregister(pathToDBExport);
				httpService.unregister(pathToDBImport);
				httpService.unregister(pathToSettingBackup);
				httpService.unregister(pathToSettingRestore);
				httpService.unregister(pathToSBC);
				httpService.unregister(pathToFileDownload);
				httpService.unregister(pathToCSVDownload);
				httpService.unregister(pathToMaintenance);
				httpService.unregister(pathToLowTemp);
				httpService.unregister(pathToFreezer);
				httpService.unregister(pathToAdvancedWeb);
				httpService.unregister(pathToHcServlet);
				httpService.unregister(pathToAISmartStartLogBackup);

				httpService.unregister("/");

				// Clearing the field marks everything as unregistered, which makes a second stop
				// skip this block.
				httpService = null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// On this path httpService keeps its value, so a later stop enters the block
				// again.
				throw new Exception(e.toString());
			}
		}

        System.out.println("ODframework bundle stop.");

	}

}
