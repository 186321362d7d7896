/*
 * Keeps at most 50 sessions in a Vector in creation order. Every method is synchronized on the
 * instance, so servlet threads can share it.
 */
package belvinor.openduet;

import java.util.Enumeration;
import java.util.Vector;

public class AutoLoginSessions {

	private static final int MAX_SESSIONS = 50;
	private Vector Sessions = new Vector();

	public AutoLoginSessions() {
		Sessions = new Vector();
	}

	public synchronized AutoLoginSession createSession() {
			AutoLoginSession session = new AutoLoginSession();
			Sessions.addElement(session);

			//  too many sessions: drop the oldest one
			if (Sessions.size() > MAX_SESSIONS) {
				// The 51st session evicts the one at index 0, which is the oldest.
				Sessions.removeElementAt(0);
				System.out.println("SSO Session: too many requests");
			}
			return session;
	}

	public synchronized void removeSession(final AutoLoginSession session) {
			if (session == null) {
				return;
			}
			Sessions.removeElement(session);
	}

	public synchronized void validSession() {
		// Only the oldest session is checked, and only when at least two exist, so each call
		// removes at most one expired entry.
		if (Sessions.size() < 2) {
			return;
		}
		AutoLoginSession session = (AutoLoginSession)Sessions.firstElement();

		if (session.isValid()) {
			return;
		}
		//  remove the oldest session once it has expired
		Sessions.removeElement(session);
		System.out.println("SSO Session: expired! " + session.getTicket());
	}

	public synchronized AutoLoginSession lookupTicket(final String ticket) {
			if (ticket == null) {
				return null;
			}
		try {
			for (Enumeration e = Sessions.elements(); e.hasMoreElements(); ) {
				AutoLoginSession session = (AutoLoginSession)e.nextElement();
				// Tickets are matched as hex strings. An expired match is removed and treated as
				// not found, and the method returns at once, so the enumeration never resumes
				// after the removal.
				if (ticket.equals(session.getTicket())) {
					if (!session.isValid()) {
						Sessions.removeElement(session);
						System.out.println("SSO Session: expired! " + session.getTicket());
						return null;
					}
					return session;
				}
			}
		} catch (RuntimeException e) {
		}
			return null;
	}
}
