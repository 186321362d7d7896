/*
 * Runs a ticket-based login over three requests. A form POST with Action=auth checks UserID and
 * Password through the UserAuthInterface and, on success, returns a new session's ticket. A GET
 * with Action=login and that ticket moves the session from STEP_INIT to STEP_LOGIN, swaps in a
 * fresh ticket and redirects to the control page with it. A form POST with Action=valid and the
 * fresh ticket removes the session and echoes the ticket back. Every request ends with one pass of
 * expired-session cleanup.
 */
package belvinor.openduet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AutoLogin extends HttpServlet {

	private static final String WEB_URL = "/control/index.html";
	private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
	private static final String CONTENT_TYPE_HTML = "text/html";
	private static final String BAD_TICKET = "<html><body>Bad ticket</body></html>";
	private static final String BAD_REQUEST = "<html><body>Bad request</body></html>";
	private static final String OTHER_CONTENT_TYPE = "<HTML><BODY>AutoLogin servlet</BODY></HTML>";
	/**
	 * Set through setUserAuthInterface; while it is null, the auth call throws and is caught,
	 * leaving the ticket empty.
	 */
	private UserAuthInterface UserAuth;
	private AutoLoginSessions Sessions = new AutoLoginSessions();

	public AutoLogin() {
	}

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void destroy()
	{
		super.destroy();
	}

	public String getServletInfo() {
		return "AutoLogin";
	}

	public void setUserAuthInterface(UserAuthInterface user_auth)
	{
		UserAuth = user_auth;
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		String action = request.getParameter("Action");
		if ("login".equals(action)) {
			String ticket_text = request.getParameter("Ticket");
			AutoLoginSession session = Sessions.lookupTicket(ticket_text);

			// Only a session still at STEP_INIT is accepted, so a ticket from auth logs in at most
			// once.
			if (session == null || session.getStep() != AutoLoginSession.STEP_INIT) {
				sendContent(response, HttpServletResponse.SC_NOT_FOUND, CONTENT_TYPE_HTML, BAD_TICKET);

			} else {
				// After this the auth ticket no longer matches; only the new ticket in the
				// redirect URL finds the session.
				session.updateTicket();
				session.nextStep();

				String url = WEB_URL + "?Ticket=" + session.getTicket();
				sendRedirect(response, url);
			}

		} else {
			sendContent(response, HttpServletResponse.SC_BAD_REQUEST, CONTENT_TYPE_HTML, BAD_REQUEST);
		}

		Sessions.validSession();
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		String content_type = request.getContentType();
		// Exact comparison, so a content type carrying parameters such as "; charset=UTF-8" falls
		// through to the generic 200 page.
		if (CONTENT_TYPE.equals(content_type)) {
			String action = request.getParameter("Action");
			if ("auth".equals(action)) {
				String ticket_text = "";
				String user_id = request.getParameter("UserID");
				String password = request.getParameter("Password");

				if (checkRequire(user_id) && checkRequire(password)) {
					try {
						if (UserAuth.authenticate(user_id, password)) {
							AutoLoginSession session = Sessions.createSession();
							ticket_text = session.getTicket();
						}
					} catch (RuntimeException e) {
					}

				} else {
					// Nulls become empty strings so that the reply never contains the text "null".
					if (user_id == null) {
						user_id = "";
					}
					if (password == null) {
						password = "";
					}
				}

				// The ticket is empty when a field was missing, or when authentication failed or
				// threw.
				String content = "UserID=" + user_id + "&Password=" + password + "&Ticket=" + ticket_text;
				sendContent(response, HttpServletResponse.SC_OK, CONTENT_TYPE, content);

			} else if ("valid".equals(action)) {
				String ticket_text = request.getParameter("Ticket");
				String content = "";
				AutoLoginSession session = Sessions.lookupTicket(ticket_text);

				if (session != null && session.getStep() == AutoLoginSession.STEP_LOGIN) {
					// Removing the session makes validation one-shot: a second valid call with the
					// same ticket gets an empty reply.
					Sessions.removeSession(session);
					content = "Ticket=" + ticket_text; // ticket_text is valid string, not null
				}

				sendContent(response, HttpServletResponse.SC_OK, CONTENT_TYPE, content);

			} else {
				sendContent(response, HttpServletResponse.SC_BAD_REQUEST, CONTENT_TYPE_HTML, BAD_REQUEST);
			}

		} else {
			sendContent(response, HttpServletResponse.SC_OK, CONTENT_TYPE_HTML, OTHER_CONTENT_TYPE);
		}

		Sessions.validSession();
	}

	private static boolean checkRequire(final String str) {
		if (str == null) {
			return false;
		}

		if (str.length() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Does nothing for null content; write failures are swallowed, and getBytes uses the platform
	 * default charset.
	 */
	private static void sendContent(HttpServletResponse response, int error_code, String content_type, String content)
	{
		if (content == null) {
			return;
		}

		try
		{
			response.setStatus(error_code);
			response.setContentType(content_type);
			response.setHeader("connection", "close");

			byte[] data = content.getBytes();
			response.setContentLength(data.length);

			ServletOutputStream os = response.getOutputStream();
			os.write(data);
			os.flush();

		} catch (IOException e) {
		} catch (RuntimeException e) {
		}

	}

	private static void sendRedirect(HttpServletResponse response, String url)
	{
		try
		{
			response.sendRedirect(url);

		} catch (IOException e) {
		} catch (RuntimeException e) {
		}
	}
}
