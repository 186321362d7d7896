package jp.co.belvinor.layoutimageupload.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jp.co.belvinor.layoutimageupload.util.logger.LWLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The util library: lap timing, the level-filtered logger, and the request printer that logs
 * through it.
 */
public class LayoutUtilTest {

	/** What is written to System.out, from the time this class is loaded. */
	private static final ByteArrayOutputStream CAPTURED = new ByteArrayOutputStream();

	/** A time stamp as the logger prints it, followed by a tab. */
	private static final String STAMP = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}\t";

	static {
		// LWLogger takes System.out once, when it is first used, so the copy is put in place
		// before any test touches it.
		final PrintStream original = System.out;
		// Each byte goes both to the capture and to the real console, so the output still shows
		// when a test runs; the bulk write is passed on in one piece rather than byte by byte.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				CAPTURED.write(b);
				original.write(b);
			}

			public void write(byte[] b, int off, int len) {
				CAPTURED.write(b, off, len);
				original.write(b, off, len);
			}
		}, true));
	}

	@Before
	public void clearOutput() {
		// Reset before each test so output() holds only what that test printed.
		CAPTURED.reset();
	}

	@After
	public void defaultLevel() {
		// LWLogger.OUT is shared by every test, and the first assertions of each test expect WARN,
		// so the level is put back even when a test fails.
		LWLogger.OUT.setLogLevel(LWLogger.WARN);
	}

	/**
	 * The ring keeps the last laps, lists them oldest first and sums them up as min, max and
	 * average; clear() empties it.
	 */
	@Test
	public void lapTimeKeepsTheLastLapsWithMinMaxAndAverage() throws InterruptedException {
		// Room for two laps while three are recorded: the first, empty lap is pushed out, and the
		// listing shows the slow and fast laps numbered 1 and 2.
		LapTime lap = new LapTime(2);
		assertEquals("", lap.getTimeInfo());

		lap.start();
		lap.stop();
		lap.start();
		// The sleep makes the middle lap at least 100 ms, so it is told apart from the two
		// near-zero laps.
		Thread.sleep(100);
		lap.stop();
		long slow = lap.getLastTime();
		lap.start();
		lap.stop();
		long fast = lap.getLastTime();
		assertTrue(slow >= 100);

		// The average is integer division, e.g. laps of 101 and 0 ms give 50.
		String expected = String.format("[00001] LAP : %5d ms\n", slow)
				+ String.format("[00002] LAP : %5d ms\n", fast)
				+ "--------------------\n"
				+ " min\t : " + Math.min(slow, fast) + " ms\n"
				+ " max\t : " + Math.max(slow, fast) + " ms\n"
				+ " avg\t : " + (slow + fast) / 2 + " ms\n";
		assertEquals(expected, lap.getTimeInfo());

		lap.clear();
		// After clear() the last time is -1, not 0.
		assertEquals(-1, lap.getLastTime());
		assertEquals("", lap.getTimeInfo());
	}

	/**
	 * A message is printed with its time stamp only at or above the logger's level; an exception
	 * follows its message; trace with an exception argument names the calling method.
	 */
	@Test
	public void loggerDropsWhatIsBelowItsLevel() {
		LWLogger log = LWLogger.OUT;
		log.debug("debug at warn");
		log.info("info at warn");
		log.warn("warn at warn");
		log.error("error at warn", new IllegalStateException("boom"));
		String out = output();
		assertFalse(out.contains("debug at warn"));
		assertFalse(out.contains("info at warn"));
		// (?s) lets ".*" run over the stack trace lines printed after the exception's first line.
		assertTrue(out, out.matches("(?s)" + STAMP + "warn at warn\n"
				+ STAMP + "error at warn\njava.lang.IllegalStateException: boom\n\tat .*"));

		CAPTURED.reset();
		log.setLogLevel(LWLogger.ERROR);
		assertFalse(log.isLoggable(LWLogger.WARN));
		log.warn("warn at error");
		log.fatal("fatal at error");
		log.bug("bug at error");
		// fatal and bug both pass at ERROR, so both rank at or above it.
		assertTrue(output(), output().matches(STAMP + "fatal at error\n" + STAMP + "bug at error\n"));

		CAPTURED.reset();
		log.setLogLevel(LWLogger.TRACE);
		log.trace("trace at trace");
		// A null exception still takes the two-argument form, which adds the caller's class and
		// method.
		log.trace("trace at trace", null);
		log.debug("debug at trace");
		// The expected caller is this test method, so renaming it breaks this match.
		assertTrue(output(), output().matches(STAMP + "trace at trace\n" + STAMP + LayoutUtilTest.class.getName()
				+ "#loggerDropsWhatIsBelowItsLevel\\(\\) trace at trace\n"));
	}

	/**
	 * The printer logs the request's method, URI, paths, query and every header at DEBUG, and
	 * nothing below it.
	 */
	@Test
	public void printerLogsTheRequestAtDebug() {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Host", "localhost:8080");
		headers.put("Content-Type", "text/plain");
		HttpServletRequest request = request("POST", "/servlet/Upload", "/servlet/Upload", "a=1", headers);

		ServletInfoPrinter.printHttpServletRequest(request);
		// At the default WARN level the printer writes nothing.
		assertEquals("", output());

		LWLogger.OUT.setLogLevel(LWLogger.DEBUG);
		ServletInfoPrinter.printHttpServletRequest(request);
		String expected = "\n"
				+ "===== HttpServletRequest =====\n"
				+ "Method          : POST\n"
				+ "URI             : /servlet/Upload\n"
				+ "PathInfo        : null\n"
				+ "ServletPath     : /servlet/Upload\n"
				+ "QueryString     : a=1\n"
				+ "\n"
				+ "----- HEADERS -----\n"
				+ "Host            : localhost:8080\n"
				+ "Content-Type    : text/plain\n"
				+ "\n";
		// \Q...\E takes the block literally. The single stamp shows the whole request is one log
		// message, ended by one more newline.
		assertTrue(output(), output().matches(STAMP + "\\Q" + expected + "\\E\n"));
	}

	/** What was printed since the last reset, with Unix line ends. */
	private static String output() {
		// Line ends are made "\n" so the expected strings also match where the separator is
		// "\r\n".
		return CAPTURED.toString().replace(System.lineSeparator(), "\n");
	}

	/** A request answering the given values; every other call answers null. */
	private static HttpServletRequest request(final String method, final String uri, final String servletPath,
			final String query, final Map<String, String> headers) {
		// A proxy returning null for a method with a primitive result throws NullPointerException,
		// so the printer may only call the methods that return objects. getPathInfo() answers null
		// and is printed as "null".
		return (HttpServletRequest) Proxy.newProxyInstance(LayoutUtilTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						String name = m.getName();
						if (name.equals("getMethod")) {
							return method;
						} else if (name.equals("getRequestURI")) {
							return uri;
						} else if (name.equals("getServletPath")) {
							return servletPath;
						} else if (name.equals("getQueryString")) {
							return query;
						} else if (name.equals("getHeaderNames")) {
							// The LinkedHashMap keeps insertion order, which the expected header
							// lines follow. Each call gives a fresh enumeration.
							return Collections.enumeration(headers.keySet());
						} else if (name.equals("getHeader")) {
							return headers.get(args[0]);
						}
						return null;
					}
				});
	}
}
