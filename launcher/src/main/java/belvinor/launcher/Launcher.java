package belvinor.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The host's start: starts the OSGi framework, then installs the bundles given and starts them in the order given
 * (the HttpService first, the program's bundles last).
 * usage: Launcher STORAGE_DIR BUNDLE.jar...
 * The HTTP port is the setting org.osgi.service.http.port (a system property, default 8080).
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		Map<String, String> cfg = new HashMap<String, String>();
		// args[0], the storage folder, is required; without it this throws
		// ArrayIndexOutOfBoundsException.
		cfg.put(Constants.FRAMEWORK_STORAGE, args[0]);
		// The storage is wiped only the first time the framework is initialised there.
		cfg.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		cfg.put("org.osgi.service.http.port", System.getProperty("org.osgi.service.http.port", "8080"));
		// Takes the first FrameworkFactory found; with none, next() throws NoSuchElementException.
		final Framework fw = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(cfg);
		fw.start();
		BundleContext bc = fw.getBundleContext();
		List<Bundle> bundles = new ArrayList<Bundle>();
		// Every bundle is installed before any is started, so a bundle's imports can resolve
		// against bundles listed after it.
		for (int i = 1; i < args.length; i++) {
			bundles.add(bc.installBundle(new File(args[i]).toURI().toString()));
		}
		for (Bundle b : bundles) {
			b.start();
		}
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					fw.stop();
					fw.waitForStop(10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 0 waits with no limit, keeping main alive until the framework stops.
		fw.waitForStop(0);
	}
}
