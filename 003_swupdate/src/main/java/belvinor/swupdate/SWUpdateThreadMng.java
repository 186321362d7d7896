/*
 * Holds the one current update thread shared by both servlets and replaces it on demand, because a
 * finished Java Thread cannot be started again.
 */
package belvinor.swupdate;

public class SWUpdateThreadMng {

	// マネージャー内で保持するスレッド
	private SWUpdateExecuteThread executeThread;

	public SWUpdateThreadMng() {
		executeThread = new SWUpdateExecuteThread();
	}

	public void renewThread() {
		System.out.println("[SWUPDATETHREADMNG][renewThread] >>>>>>");
		
		executeThread = new SWUpdateExecuteThread();

		System.out.println("[SWUPDATETHREADMNG][renewThread] <<<<<<");
	}

	public SWUpdateExecuteThread getThread()
	{
		System.out.println("[SWUPDATETHREADMNG][getThread] >>>>>>");

		System.out.println("[SWUPDATETHREADMNG][getThread] <<<<<<");

		return executeThread;
	}
}
