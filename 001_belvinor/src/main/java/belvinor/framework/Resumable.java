/*
 * Callback that Resumer.execute calls; its boolean result is ignored there.
 */
package belvinor.framework;

public interface Resumable {
	public boolean resume();
}
