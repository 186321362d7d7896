/*
 * Non-instantiable holder for four native calls on a long thd argument; being static synchronized,
 * no two of them run at the same time.
 */
package belvinor.openduet.system;

public class ThreadManager
{
	private ThreadManager(){}
	public synchronized static native int TaskmgrEntry( long thd, int pri, int siz );
	public synchronized static native int TaskmgrRemove( long thd );
	public synchronized static native int TaskmgrControl( long thd, int cmd );
	public synchronized static native int TaskmgrAction( long thd );
}
