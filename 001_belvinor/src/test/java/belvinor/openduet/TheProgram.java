package belvinor.openduet;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileExistAccess;

/**
 * Bundle 001 as its host joins it, once per test run: BundleActivatorImpl is started with an HttpService that
 * initialises each servlet it registers (as the real one does), so the one XmlDeliverer is built, resumed and
 * started on the device stand-in. Tests reach the servlets by their aliases. A test class that extends it has the
 * program started before its tests and the program's queued file writes done after them.
 */
public class TheProgram {

	/**
	 * Alias to initialised servlet, filled once by the mocked registerServlet.
	 */
	private static final Map<String, HttpServlet> servlets = new HashMap<String, HttpServlet>();

	protected TheProgram() {
	}

	/** Starts the program before the tests of a class that extends this one. */
	@BeforeClass
	public static void theProgramRuns() throws Exception {
		start();
	}

	/** Waits, after the tests of a class that extends this one, until the program's queued file writes are done. */
	@AfterClass
	public static void settingsWritten() throws Exception {
		// a read waits until the program's queued file writes are done
		start().InsFileManager.getRequest(new FileExistAccess("Sys_SET"));
	}

	/**
	 * Starts the bundle the first time; later calls answer the same program. The stand-in device reports its
	 * software version (SystemInfo mode 3) as 1.00.00, as a unit does.
	 */
	public static synchronized XmlDeliverer start() throws Exception {
		if (servlets.isEmpty()) {
			File version = new File("/var/run/devicestub/sysinfo_3");
			version.getParentFile().mkdirs();
			// Written before the bundle starts, so the version is in place from the first read.
			Files.write(version.toPath(), "31 2e 30 30 2e 30 30\n".getBytes("US-ASCII"));
			HttpService http = mock(HttpService.class);
			doAnswer(inv -> {
				HttpServlet servlet = inv.getArgument(1);
				ServletConfig config = mock(ServletConfig.class);
				when(config.getServletContext()).thenReturn(mock(ServletContext.class));
				when(config.getInitParameterNames()).thenReturn(Collections.<String>emptyEnumeration());
				// Init runs before the servlet is stored, so callers only ever find initialised
				// servlets.
				servlet.init(config);
				servlets.put(inv.getArgument(0), servlet);
				return null;
			}).when(http).registerServlet(anyString(), any(HttpServlet.class), any(), any());
			ServiceReference ref = mock(ServiceReference.class);
			BundleContext context = mock(BundleContext.class);
			when(context.getServiceReference("org.osgi.service.http.HttpService")).thenReturn(ref);
			when(context.getService(ref)).thenReturn(http);
			new BundleActivatorImpl().start(context);
		}
		// Every call returns the XmlDeliverer that MIMEReceiveServlet holds.
		return MIMEReceiveServlet.getAppMan();
	}

	/** Hands an XML request to the program as MIMEReceiveServlet does, and answers the reply. */
	public static String xml(String body) throws Exception {
		return start().sendXML(body.getBytes("UTF-8"), 1);
	}

	/** A getRequest or setRequest packet around the given elements of DatabaseManager. */
	public static String packet(String command, String elements) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Packet><Command>" + command
				+ "</Command><DatabaseManager>" + elements + "</DatabaseManager></Packet>";
	}

	/** Hands the program a getRequest or setRequest packet around the given elements, and answers the reply. */
	public static String xml(String command, String elements) throws Exception {
		return xml(packet(command, elements));
	}

	/** The list element of a reply, as a request that sets it back. */
	public static String list(String reply, String name) {
		// Non-greedy and across lines: the first element of that name, with its tags.
		Matcher m = Pattern.compile("(?s)<" + name + ">.*?</" + name + ">").matcher(reply);
		assertTrue(reply, m.find());
		return m.group();
	}

	/** The value of the first attribute of that name in a reply. */
	public static String value(String reply, String attribute) {
		// The leading space keeps "Year" from matching inside "RecovYear".
		Matcher m = Pattern.compile(" " + attribute + "=\"([^\"]*)\"").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	/** Sets the program's clock to the time c holds with a Clock setRequest, which must be answered setResponse. */
	public static void setClock(Calendar c) throws Exception {
		// Calendar months count from 0, so 1 is added to send January as 1.
		String reply = xml("setRequest", "<Clock Year=\"" + c.get(Calendar.YEAR)
				+ "\" Month=\"" + (c.get(Calendar.MONTH) + 1) + "\" Day=\"" + c.get(Calendar.DAY_OF_MONTH)
				+ "\" Hour=\"" + c.get(Calendar.HOUR_OF_DAY) + "\" Minute=\"" + c.get(Calendar.MINUTE)
				+ "\" Second=\"" + c.get(Calendar.SECOND) + "\"/>");
		assertTrue(reply, reply.contains("<Command>setResponse</Command>"));
	}

	/** Calls the servlet registered at alias as the container would. */
	public static Reply call(String alias, String method, Map<String, String> params, Map<String, String> headers,
			byte[] body) throws Exception {
		start();
		// The alias must be one the bundle registered; otherwise servlet is null and service
		// fails.
		HttpServlet servlet = servlets.get(alias);
		// Missing params, headers or body are treated as empty, so a parameter absent from the map
		// reads as null.
		final Map<String, String> p = params == null ? new HashMap<String, String>() : params;
		final Map<String, String> h = headers == null ? new HashMap<String, String>() : headers;
		final byte[] in = body == null ? new byte[0] : body;
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getMethod()).thenReturn(method);
		when(req.getRequestURI()).thenReturn(alias);
		when(req.getServletPath()).thenReturn(alias);
		when(req.getProtocol()).thenReturn("HTTP/1.1");
		when(req.getParameter(anyString())).thenAnswer(inv -> p.get(inv.getArgument(0)));
		when(req.getParameterNames()).thenAnswer(inv -> Collections.enumeration(p.keySet()));
		when(req.getHeader(anyString())).thenAnswer(inv -> header(h, inv.getArgument(0)));
		when(req.getHeaderNames()).thenAnswer(inv -> Collections.enumeration(h.keySet()));
		when(req.getContentType()).thenAnswer(inv -> header(h, "Content-Type"));
		when(req.getContentLength()).thenReturn(in.length);
		// A fresh stream each call, so a servlet that asks twice still reads from the start.
		when(req.getInputStream()).thenAnswer(inv -> new BytesIn(in));
		final Reply reply = new Reply();
		HttpServletResponse resp = mock(HttpServletResponse.class);
		// The status is recorded whether it is set directly or through sendError.
		doAnswer(inv -> reply.status = inv.getArgument(0)).when(resp).setStatus(any(Integer.class));
		doAnswer(inv -> reply.status = inv.getArgument(0)).when(resp).sendError(any(Integer.class));
		doAnswer(inv -> reply.status = inv.getArgument(0)).when(resp).sendError(any(Integer.class),
				anyString());
		// Only sendRedirect yields 302 with a Location.
		doAnswer(inv -> {
			reply.status = 302;
			return reply.headers.put("Location", inv.getArgument(0));
		}).when(resp).sendRedirect(anyString());
		doAnswer(inv -> reply.headers.put(inv.getArgument(0), inv.getArgument(1))).when(resp)
				.setHeader(anyString(), anyString());
		doAnswer(inv -> reply.headers.put(inv.getArgument(0), inv.getArgument(1))).when(resp)
				.addHeader(anyString(), anyString());
		doAnswer(inv -> reply.headers.put("Content-Type", inv.getArgument(0))).when(resp)
				.setContentType(anyString());
		when(resp.getOutputStream()).thenReturn(new BytesOut(reply.body));
		when(resp.getWriter()).thenReturn(new PrintWriter(new OutputStreamWriter(reply.body, "UTF-8"), true));
		servlet.service(req, resp);
		return reply;
	}

	/**
	 * Header names are matched ignoring case, as in HTTP; an absent header answers null.
	 */
	private static String header(Map<String, String> headers, String name) {
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	/** What a servlet answered: status (200 unless set), headers and body. */
	public static final class Reply {
		public int status = 200;
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		public final ByteArrayOutputStream body = new ByteArrayOutputStream();

		public String text() throws IOException {
			return new String(body.toByteArray(), "UTF-8");
		}
	}

	private static final class BytesIn extends ServletInputStream {
		private final ByteArrayInputStream in;

		BytesIn(byte[] data) {
			in = new ByteArrayInputStream(data);
		}

		public int read() {
			return in.read();
		}

		public boolean isFinished() {
			// True once every byte is read; an empty body is finished at once.
			return in.available() == 0;
		}

		public boolean isReady() {
			return true;
		}

		public void setReadListener(ReadListener l) {
		}
	}

	private static final class BytesOut extends ServletOutputStream {
		private final ByteArrayOutputStream out;

		BytesOut(ByteArrayOutputStream out) {
			this.out = out;
		}

		public void write(int b) {
			out.write(b);
		}

		public boolean isReady() {
			return true;
		}

		public void setWriteListener(WriteListener l) {
		}
	}
}
