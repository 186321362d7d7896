/*
 * Runs one worker thread that takes queued HttpDoc requests from SendBuffer and sends them one at
 * a time through doc.send(). Producers call notifyRequest, which polls every 2 seconds while the
 * worker is alive and 256 or more requests are queued, then appends the request and interrupts the
 * worker to cut its 60-second idle sleep short. clearRequest and retryRequest act only when called
 * on the worker thread itself. retryRequest puts a document back at the head of the queue and sets
 * a delay in seconds that the worker waits out before its next send. An Error on the worker prints
 * memory and queue diagnostics, waits through ThreadManager, and ends the thread.
 */
package belvinor.openduet.communication;

import java.util.Vector;

import belvinor.openduet.system.ThreadManager;

public class HttpManager implements Runnable
{
	public static final String COMMAND_NOTIFY_REQUEST	= "notifyRequest";
	public static final String COMMAND_GET_REQUEST		= "getRequest";
	public static final String COMMAND_SET_REQUEST		= "setRequest";

	private		XmlDeliverer	Manager;
	private		Thread			HttpKick;
	/**
	 * Shared by producer threads and the worker; each Vector call locks on its own, but a check
	 * followed by an add is not one atomic step.
	 */
	private		Vector			SendBuffer	= new Vector();
	/**
	 * Seconds the worker waits before its next send; set by retryRequest, and reset to 0 once the
	 * wait is done or while a producer is blocked on a full queue.
	 */
	private		int				WaitTime;

	private	static final int	SEND_BUFFER_LIMIT	= 256;


////////////////////////////////////////////////////////////////////////////////
//	コンストラクタ																												//
////////////////////////////////////////////////////////////////////////////////
	private HttpManager()
	{
		HttpKick	= new Thread(this);
		WaitTime	= 0;
	}

	public HttpManager(XmlDeliverer ins)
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
		HttpKick.start();
		return;
	}

	public boolean isHttpKick()
	{
		// True only on the worker thread, which keeps clearRequest and retryRequest from changing
		// the queue from outside a send.
		if (Thread.currentThread() != HttpKick)	return false;
		else									return true;
	}

	public void notifyRequest(HttpDoc doc)
	{
		// If the worker has died nothing drains the queue, so the loop stops waiting and the
		// request is appended regardless of size.
		while (HttpKick.isAlive() && SendBuffer.size() >= SEND_BUFFER_LIMIT)
		{
			try
			{
				// Dropping a pending retry delay lets the worker get back to draining the full
				// queue sooner.
				WaitTime	= 0;
				Thread.sleep(2000);
			}
			catch (InterruptedException e) {}
		}

		SendBuffer.addElement(doc);
		// Wakes the worker from its idle sleep or from a one-second step of the retry wait.
		HttpKick.interrupt();

		return;
	}

	public void clearRequest(HttpDoc doc)
	{
		if (!isHttpKick())	return;

		SendBuffer.removeElement(doc);

		return;
	}

	public void retryRequest(HttpDoc doc, int sec)
	{
		if (!isHttpKick())	return;

		WaitTime	= sec;
		// Index 0 makes this the next document sent, ahead of requests queued earlier.
		SendBuffer.insertElementAt(doc, 0);

		return;
	}

	public void run()
	{
		try
		{
//----- スタート時のwait -----//
			if (isHttpKick())
			{
				for (int i=0; i<10; i++)
				{
					Thread.yield();
				}
				while(true)
				{
//----- 送信バッファが空の時 -----//
					if (SendBuffer.isEmpty())
					{
						try
						{
							// An interrupt from notifyRequest ends the sleep early; continue then
							// checks the queue again.
							Thread.sleep(60*1000);
						}
						catch (InterruptedException e) {}
						continue;
					}

//----- パケットを送信 -----//
					try
					{
						if (WaitTime != 0)
						{
						//----- ミリ秒単位で調べる -----//
							long startTime	= 0;
							long limitTime	= System.currentTimeMillis();
							// Only forward clock steps are added, so the wait is measured in
							// elapsed milliseconds; with WaitTime 3 the loop runs until about 3000
							// ms add up, roughly three one-second sleeps, and an interrupt cuts
							// only the current sleep short, not the whole wait.
							while (WaitTime*1000 > startTime)
							{
								try
								{
									Thread.sleep(1000);
								}
								catch (InterruptedException e) {}
								long nowTime	= System.currentTimeMillis();
								if (nowTime > limitTime)	startTime	+= nowTime - limitTime;
								limitTime	= nowTime;
							}
							WaitTime	= 0;
						}
					}
					catch (RuntimeException e) {}

					try
					{
						// The document leaves the queue before send runs, so it is queued again
						// only if retryRequest is called on this thread.
						HttpDoc doc = (HttpDoc) SendBuffer.firstElement();
						SendBuffer.removeElement(doc);

						String stats	=	doc.send();
						if (stats == null)
						{
						}
					}
					catch (RuntimeException e) {}
					catch (Exception e) {}

					for (int i=0; i<5; i++)
					{
						Thread.yield();
					}
				}
			}
		}
		//-------------------------------------//
		//  一部の例外はここで吸収        //
		//-------------------------------------//
		catch (Error e)
		{
			// Free memory is read before gc so the printed figure reflects the state at the moment
			// of the Error.
			long freeMem = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();

			e.printStackTrace();
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : " + freeMem + " bytes !!!]");
			System.out.println("");
			if (Manager != null)
				System.out.println("\n[!!! BusyThread : " + Manager.busyThread.size() + " threads !!!]");
			if (SendBuffer != null)
				System.out.println("\n[!!! SendBuffer : " + SendBuffer.size() + " mails !!!]");
			System.out.println("");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!      <<< Fatal ERROR occurred at HttpManager >>>       !!");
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

			// Returning ends the worker, after which notifyRequest no longer blocks on a full
			// queue.
			return;
		}
	}
}
