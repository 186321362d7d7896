package belvinor.swupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ReadListener;
import javax.servlet.Servlet;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;

/**
 * The software update as the activator joins it: the upload servlet stores the update file and
 * starts the update, the update servlet follows it to its result page.
 * The upload and execute cases need the stand-in /opt/belvinor/lib/libswupdate.so and the
 * stand-in programs swupdate_update and watchtaskutil on the PATH.
 */
public class SWUpdateServletsTest {

	private static final String UPDATE_URL = "/servlet/SWUpdateServlet";
	private static final String UPLOAD_URL = "/servlet/SWUpdateUploadServlet";
	/**
	 * Where the upload servlet stores the update file.
	 */
	private static final File UPDATE_FILE = new File("/mnt_sd/Upload/UpdateDataFile.zip");
	private static final String BOUNDARY = "swupdate-boundary";

	/**
	 * Redirect targets relative to the servlet path. checkPage requires each one to exist in
	 * www2/swupdate.
	 */
	private static final String AUTH_FAIL = "../swupdate/UpdateAuthFail.html";
	private static final String CONFLICT_FAIL = "../swupdate/UpdateConflictFail.html";
	private static final String EXEC_FRAME = "../swupdate/UpdateExecFrame.html";
	private static final String EXEC_SUCCESS = "../swupdate/UpdateExecResultSuccess.html";
	private static final String EXEC_FAIL = "../swupdate/UpdateExecResultFail.html";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BundleContext bundleContext;
	private HttpService http;
	private SWUpdateBundleActivator activator;
	private Map<String, Servlet> servlets;

	@Before
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void startBundle() throws Exception {
		bundleContext = mock(BundleContext.class);
		ServiceReference ref = mock(ServiceReference.class);
		http = mock(HttpService.class);
		// The activator looks up HttpService by its class name, and both stubs hand back the mock.
		when(bundleContext.getServiceReference("org.osgi.service.http.HttpService")).thenReturn(ref);
		when(bundleContext.getService(ref)).thenReturn(http);

		activator = new SWUpdateBundleActivator();
		activator.start(bundleContext);

		ArgumentCaptor<String> alias = ArgumentCaptor.forClass(String.class);
		ArgumentCaptor<Servlet> servlet = ArgumentCaptor.forClass(Servlet.class);
		// Exactly two servlets must be registered, each with null init parameters and a context.
		// Aliases and servlets are paired by capture order.
		verify(http, times(2)).registerServlet(alias.capture(), servlet.capture(), isNull(), any(HttpContext.class));
		servlets = new HashMap<String, Servlet>();
		for (int i = 0; i < alias.getAllValues().size(); i++) {
			servlets.put(alias.getAllValues().get(i), servlet.getAllValues().get(i));
		}
	}

	@After
	public void stopBundle() throws Exception {
		// Follow an update still running to its end, so that the next case starts idle.
		get();
		activator.stop(bundleContext);
	}

	/**
	 * With no update started, the update servlet and a GET of the upload servlet refuse.
	 */
	@Test
	public void idleUpdateIsRefused() throws Exception {
		// With no update started, the update servlet redirects to the authorisation failure page.
		assertEquals(AUTH_FAIL, get());

		HttpServletResponse resp = mock(HttpServletResponse.class);
		// A GET of the upload servlet answers with sendRedirect, whereas a POST answers with a 303
		// and a Location header.
		servlets.get(UPLOAD_URL).service(request("GET", null, null), resp);
		verify(resp).sendRedirect(AUTH_FAIL);
	}

	/**
	 * The pages are registered from their folder; the context opens the file: URL it is given.
	 */
	@Test
	public void pagesAreServedFromTheirFolder() throws Exception {
		ArgumentCaptor<HttpContext> context = ArgumentCaptor.forClass(HttpContext.class);
		// Pages are registered under /swupdate from a file: URL of their folder.
		verify(http).registerResources(eq("/swupdate"), eq("file:///usr/pub/www2/swupdate"), context.capture());
		HttpContext pages = context.getValue();

		File page = tmp.newFile("UpdateAuthFail.html");
		Files.write(page.toPath(), "page".getBytes("UTF-8"));
		// The context opens the file: URL it is given directly, not relative to the registered
		// folder.
		URL url = pages.getResource("file://" + page.getPath());
		assertEquals(page, new File(url.toURI()));
		assertEquals("page", new String(Files.readAllBytes(new File(url.toURI()).toPath()), "UTF-8"));
	}

	/**
	 * Only the update form (field "execute") stores the file and starts the update; a form without
	 * it is refused and gives the semaphore back; a second upload while the first holds the
	 * semaphore is refused and leaves the stored file alone.
	 */
	@Test
	public void uploadStoresTheFileOnlyFromTheUpdateForm() throws Exception {
		// A successful update keeps the semaphore until the device restarts; free it as that restart would.
		SWUpdateNative.releaseSemaphore();
		byte[] first = zip("first");

		// A form with "login" instead of "execute" is refused and stores nothing.
		assertEquals(AUTH_FAIL, post("login", first));
		assertFalse(UPDATE_FILE.exists());

		assertEquals(EXEC_FRAME, post("execute", first));
		assertArrayEquals(first, Files.readAllBytes(UPDATE_FILE.toPath()));
		// Once the upload has started the update, /tmp/swupdate.txt holds the file name the form
		// gave.
		assertEquals("update.zip", new String(Files.readAllBytes(new File("/tmp/swupdate.txt").toPath()), "UTF-8"));

		// The first upload still holds the semaphore, so this one gets the conflict page and the
		// stored file stays the first one.
		assertEquals(CONFLICT_FAIL, post("execute", zip("second")));
		assertArrayEquals(first, Files.readAllBytes(UPDATE_FILE.toPath()));
	}

	/**
	 * The update servlet waits for the update: a readable zip ends at the success page; anything
	 * else ends at the failure page, removes the file and frees the semaphore for the next upload.
	 */
	@Test
	public void updateEndsAtItsResultPage() throws Exception {
		SWUpdateNative.releaseSemaphore();
		assertEquals(EXEC_FRAME, post("execute", zip("update")));
		// get() returns only once the update has ended and its result page is known.
		assertEquals(EXEC_SUCCESS, get());
		assertTrue(UPDATE_FILE.isFile());

		SWUpdateNative.releaseSemaphore();
		// Success kept the semaphore, so it is freed again before the next upload.
		assertEquals(EXEC_FRAME, post("execute", "not a zip".getBytes("UTF-8")));
		assertEquals(EXEC_FAIL, get());
		assertFalse(UPDATE_FILE.exists());

		// No release here: the failure freed the semaphore itself, so this upload is accepted.
		// stopBundle then follows it to its end.
		assertEquals(EXEC_FRAME, post("execute", "not a zip either".getBytes("UTF-8")));
	}

	/** GET of the update servlet; answers where it redirects. */
	private String get() throws Exception {
		// service is called directly, and the mocked response lets the redirect be captured.
		HttpServletResponse resp = mock(HttpServletResponse.class);
		servlets.get(UPDATE_URL).service(request("GET", null, null), resp);
		ArgumentCaptor<String> location = ArgumentCaptor.forClass(String.class);
		// Exactly one sendRedirect is expected.
		verify(resp).sendRedirect(location.capture());
		return checkPage(location.getValue());
	}

	/** POST of a form with the given field and the file update.zip; answers the 303 Location. */
	private String post(String field, byte[] file) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The multipart body holds the named field with value "Update", then the file part. Each
		// boundary line is "--" plus BOUNDARY, and the closing one adds a trailing "--".
		body.write(("--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + field + "\"\r\n\r\n"
				+ "Update\r\n"
				+ "--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"UpdateFile\"; filename=\"update.zip\"\r\n"
				+ "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

		HttpServletResponse resp = mock(HttpServletResponse.class);
		servlets.get(UPLOAD_URL).service(
				request("POST", "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()), resp);
		// The upload must answer with 303 and a Location header.
		verify(resp).setStatus(303);
		ArgumentCaptor<String> location = ArgumentCaptor.forClass(String.class);
		verify(resp).setHeader(eq("Location"), location.capture());
		return checkPage(location.getValue());
	}

	/** A redirect must name a page that the bundle ships in www2/swupdate. */
	private static String checkPage(String location) {
		// The location must be "../swupdate/" plus its last segment, and that page must exist in
		// www2/swupdate relative to the working directory.
		String page = location.substring(location.lastIndexOf('/') + 1);
		assertEquals("../swupdate/" + page, location);
		assertTrue(location, new File("www2/swupdate", page).isFile());
		return location;
	}

	private static HttpServletRequest request(String method, String contentType, byte[] body) throws IOException {
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getMethod()).thenReturn(method);
		// Without a body the content type, length and stream stay unstubbed, so the mock answers
		// null for the stream and type and 0 for the length.
		if (body != null) {
			final ByteArrayInputStream in = new ByteArrayInputStream(body);
			when(req.getContentType()).thenReturn(contentType);
			when(req.getContentLength()).thenReturn(body.length);
			when(req.getInputStream()).thenReturn(new ServletInputStream() {
				public int read() {
					return in.read();
				}

				public int read(byte[] b, int off, int len) {
					return in.read(b, off, len);
				}

				public boolean isFinished() {
					// Finished once every body byte has been read.
					return in.available() == 0;
				}

				public boolean isReady() {
					return true;
				}

				// No listener is kept, so reads are always blocking.
				public void setReadListener(ReadListener listener) {
				}
			});
		}
		return req;
	}

	/** A zip holding one entry with the given text. */
	private static byte[] zip(String text) throws IOException {
		// A zip with one entry, version.txt, holding the text.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(text.getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
