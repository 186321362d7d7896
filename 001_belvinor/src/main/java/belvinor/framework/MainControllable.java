/*
 * Callback that MainController.execute calls with each MainControlTime snapshot.
 */
package belvinor.framework;

public interface MainControllable {
	public void mainControl(MainControlTime mct);
}
