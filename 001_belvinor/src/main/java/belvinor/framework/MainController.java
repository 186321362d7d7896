/*
 * Keeps a list of distinct MainControllable callbacks in registration order and calls each with
 * the same MainControlTime on execute. A RuntimeException is printed and skipped, so one failing
 * callback does not stop the rest.
 */
package belvinor.framework;

import java.util.Enumeration;
import java.util.Vector;

public class MainController {
	private Vector MainControllableList;
	
	public MainController() {
		this.MainControllableList = new Vector();
	}

	public void addMainControllable(MainControllable mc[]) {
		if (mc == null) {
			return;
		}
		for (int i = 0; i < mc.length; i ++) {
			this.addMainControllable(mc[i]);
		}
	}

	private synchronized void addMainControllable(MainControllable mc) {
		if (mc == null) {
			return;
		}
		// Vector.contains compares with equals, so registering the same object twice has no
		// effect.
		if (this.MainControllableList.contains(mc)) {
			return;
		}
		this.MainControllableList.addElement(mc);
	}

	/**
	 * Synchronized with registration, so the list cannot change while it is being walked.
	 */
	public synchronized void execute(MainControlTime mct) {
		Enumeration e = this.MainControllableList.elements();
		while (e.hasMoreElements()) {
			MainControllable m = (MainControllable)e.nextElement();
			try {
				m.mainControl(mct);
			} catch (RuntimeException graple) {
				System.out.println("main exc :" + graple.getMessage());
				System.out.println(m.getClass().getName());
			}
		}
	}
}
