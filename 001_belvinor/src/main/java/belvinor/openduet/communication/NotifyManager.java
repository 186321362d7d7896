/*
 * Runs a worker thread that sends at most one pending NotifyDoc at a time. setNotifyDoc replaces
 * the pending document and interrupts the worker. The worker checks every 5 seconds, or sooner
 * when interrupted, and sends whatever document is set. It then clears the slot only if the same
 * document is still there, so a document set during the send goes out next, while one replaced
 * before the worker picked it up is never sent. A Throwable other than a RuntimeException escaping
 * the loop prints diagnostics, waits through ThreadManager, and ends the thread.
 */
package belvinor.openduet.communication;

import belvinor.openduet.system.ThreadManager;

public class NotifyManager implements Runnable
{
	private XmlDeliverer	Manager;
	private Thread			Kick;
	/**
	 * Single pending slot; read and written through the synchronized methods, except for the
	 * diagnostic read in resetWDT.
	 */
	private NotifyDoc		Doc		= null;


////////////////////////////////////////////////////////////////////////////////
//	コンストラクタ																												//
////////////////////////////////////////////////////////////////////////////////
	private NotifyManager()
	{
	//----- スレッドの生成 -----//
		Kick		= new Thread(this);
	}

	public NotifyManager(XmlDeliverer ins)
	{
		this();
		//----- インスタンス保存 -----//
		Manager		= ins;
	}


////////////////////////////////////////////////////////////////////////////////
//	そのほかのメソッド																												//
////////////////////////////////////////////////////////////////////////////////
	public void start()
	{
		Kick.start();
		return;
	}

	public synchronized void setNotifyDoc(NotifyDoc doc)
	{
		try
		{
			Doc = doc;
			// Cuts the worker's 5-second sleep short.
			Kick.interrupt();
		}
		catch (RuntimeException e) {}

		return;
	}

	public synchronized boolean isNotifyDoc()
	{
		// Also stays true while the document is being sent, since it is cleared only after send
		// returns.
		if (Doc != null)	return true;

		return false;
	}

	private synchronized NotifyDoc getNotifyDoc()
	{
		return Doc;
	}

	private synchronized void clearNotifyDoc(NotifyDoc doc)
	{
		// Identity comparison, so a newer document set meanwhile is left in place.
		if (Doc == doc)	Doc = null;
		return;
	}

	public void run()
	{
		try
		{
//----- スタート時のwait -----//
			if (Thread.currentThread() == Kick)
			{
				// A few yields before the loop starts.
				for (int i=0; i<10; i++)
				{
					Thread.yield();
				}
				while (true)
				{
					NotifyDoc doc = null;
					try
					{
						// sleeping never returns null, so send is always called on a document.
						doc = sleeping();
						doc.send();
					}
					//-------------------------------------//
					//  一部の例外はここで吸収        //
					//-------------------------------------//
					catch (RuntimeException e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Cleared even after a failed send; a document set during the send is
						// kept for the next round.
						clearNotifyDoc(doc);
					}
				}
			}
		}
		//-------------------------------------//
		//  Exception:G50を再起動させる     //
		//-------------------------------------//
		catch (Throwable e)
		{
			resetWDT(e);
		}
	}

	private NotifyDoc sleeping()
	{
		while (true)
		{
			try
			{
				// An interrupt from setNotifyDoc ends the sleep early and the slot is checked at
				// once.
				Thread.sleep(5000);
			}
			catch (InterruptedException e) {}

			NotifyDoc doc = getNotifyDoc();
			if (doc != null)	return doc;
		}
	}

	private void resetWDT(Throwable e)
	{
		long freeMem = Runtime.getRuntime().freeMemory();
		Runtime.getRuntime().gc();

		e.printStackTrace();
		System.out.println("\n");
		System.out.println("\n[!!! FreeMemory : " + freeMem + " bytes !!!]");
		System.out.println("");
		if (Manager != null)
			System.out.println("\n[!!! BusyThread : " + Manager.busyThread.size() + " threads !!!]");
		if (Doc != null)
			System.out.println("\n[!!! NotifyDoc exist !!!]");
		System.out.println("");
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		System.out.println("!!                                                        !!");
		System.out.println("!!      <<< Fatal ERROR occurred at NotifyManager >>>     !!");
		System.out.println("!!     ---  G-50 will be reset after 10 seconds.  ---     !!");
		System.out.println("!!                                                        !!");
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		System.out.println("");

		//----- エラーを表示するためにしばらく待つ -----//
		ThreadManager.TaskmgrEntry(200, 0, 100000);

		if (Manager != null && Manager.InsTimerManager != null)
		{
			String dateTime	= Manager.InsTimerManager.calndr2str(Manager.InsTimerManager.getCalendarNow());
			System.out.println("[ " + dateTime + " ]\n\n");
		}

		// Returning ends the worker thread; setNotifyDoc still stores documents but nothing sends
		// them.
		return;
	}
}
