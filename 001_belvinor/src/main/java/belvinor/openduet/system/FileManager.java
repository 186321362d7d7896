/*
 * Wraps one FileThread created with the manager: start starts it, and getRequest and setRequest
 * pass a FileAccess to that thread through setAccess and setAccessBuffer respectively.
 */
package belvinor.openduet.system;

public class FileManager {
	private FileThread FileKick;
	// === constructer ===
	public FileManager() {
		FileKick = new FileThread();
	}
	// === start ===
	public void start() {
		try {
			FileKick.start();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	// === clear ===
	public void clearRequest() {
		SystemFlash.flushIffsStatus((byte) -16);
	}
	// === garbage collection ===
	public void gcRequest() {
	}
	// === get ===
	public void getRequest(FileAccess FiAc) {
		FileKick.setAccess(FiAc);
	}
	// === set ===
	public void setRequest(FileAccess FiAc) {
		FileKick.setAccessBuffer(FiAc);
	}
}
