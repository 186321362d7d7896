/*
 * Keeps a list of distinct Resumable objects and calls resume on each in registration order. Any
 * RuntimeException is logged and the next one still runs.
 */
package belvinor.framework;

import java.util.Enumeration;
import java.util.Vector;

public class Resumer {
	private Vector ResumableList;
	public Resumer() {
		this.ResumableList = new Vector();
	}

	public void addResumable(Resumable rs[]) {
		if (rs == null) {
			return;
		}
		for (int i = 0; i < rs.length; i ++) {
			this.addResumable(rs[i]);
		}
	}

	private synchronized void addResumable(Resumable rs) {
		if (rs == null) {
			return;
		}
		if (this.ResumableList.contains(rs)) {
			return;
		}
		this.ResumableList.addElement(rs);
	}

	/**
	 * The boolean each resume returns is discarded; a failure only prints its message and class
	 * name.
	 */
	public synchronized void execute() {
		Enumeration e = this.ResumableList.elements();
		while (e.hasMoreElements()) {
			Resumable r = (Resumable)e.nextElement();
			try {
				r.resume();
			} catch (RuntimeException graple) {
				System.out.println("resume :" + graple.getMessage());
				System.out.println(r.getClass().getName());
			}
		}
	}
}
