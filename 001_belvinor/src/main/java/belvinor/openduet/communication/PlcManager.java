/*
 * Samples the PLC power reading once a minute into a rolling buffer of at most 31 Long values,
 * where Long.MIN_VALUE marks a minute with no valid reading. mainControl, driven by the caller's
 * clock, creates a PlcDoc about 10 seconds before each minute boundary and interrupts the worker
 * thread. run then sends that request and leaves the reply in RxDoc. At the next minute change,
 * mainControl parses RxDoc with calcPower and appends the result. TxDoc and RxDoc are the hand-off
 * between the two threads, and disabling sampling or changing a setting clears both of them and
 * the buffer.
 */
package belvinor.openduet.communication;

import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.database.OdVersion;
import belvinor.openduet.system.ThreadManager;

/**
 *
 * <code>PlcManager</code>クラスは、
 * PLCから1分ごとに使用電力値を取得し、直近の値をバッファに保持する。
 *
 */

public class PlcManager implements Runnable{

	private final static int SOCKET_TIMEOUT = 30000;
	private Thread PlcKick=null;
	private PlcDoc TxDoc;
	private String RxDoc;
	private XmlDeliverer Manager;
	private Vector PowBuffer;
	private String IPPowerCount;
	private int PortPowerCount;
	private int WhmNo;

	private PlcManager(){
		PlcKick = new Thread(this);
		TxDoc = null;
		RxDoc = null;
		PowBuffer = new Vector();
		IPPowerCount = "";
		// With these initial values, the first mainControl call that sees a non-empty IP detects a
		// settings change. That first call after startup therefore only clears state.
		PortPowerCount = 49152;
		WhmNo = 1;
	}

	public PlcManager(XmlDeliverer man){
		this();
		Manager=man;
	}

	public void start(){
		PlcKick.start();
	}

	public boolean isPlcKick(){
		if(Thread.currentThread()==PlcKick) return true;
		return false;
	}
	
	/**
	 　最新の使用電力値を返す。
	 　値が取得できていない時はnullを返す。
	 */

	public Long getPresentPower(){

		try{

			// lastElement throws on an empty buffer, and the catch turns that into null, the same
			// as the invalid marker.
			Long nowPower = (Long)PowBuffer.lastElement();
			if(nowPower.longValue()==Long.MIN_VALUE) return null;
			return nowPower;
		}
		catch(RuntimeException e){
			return null;
		}

	}
	
	public Vector getPowBuffer(){
		return (Vector)PowBuffer.clone();
	}
	
	private void addPowBuffer(Long power){
		synchronized(PowBuffer){
			PowBuffer.addElement(power);
			// Trims from the front so the buffer keeps only the newest 31 minutes.
			while(PowBuffer.size()>31){
				PowBuffer.removeElementAt(0);
			}
		}
	}
	
	public void mainControl(){

		//機種種別2,3では何もしない
		if(OdVersion.TYPE==2|
			OdVersion.TYPE==3){
			return;
		}
		
		boolean EmoniF = Manager.InsFunctionControl.isEnabled(6);
		boolean OpManF = Manager.InsFunctionControl.isEnabled(11);
		String PowerUnit = Manager.InsSystemData.getDemandUnit();
		String oldIPPowerCount = IPPowerCount;
		IPPowerCount = Manager.InsSystemData.getIPPowerCount();
		int oldPortPowerCount = PortPowerCount;
		PortPowerCount = Manager.InsSystemData.getPortPowerCount();
		int oldWhmNo = WhmNo;
		WhmNo = Manager.InsSystemData.getWhmNo();
		
		//使用電力値の取得が不要な時
		if(!(EmoniF|OpManF)){
			TxDoc = null;
			RxDoc = null;
			PowBuffer.removeAllElements();
			return;
		}
		
		//使用電力値の取得元がPLCでない時
		if(!"PLC_P".equals(PowerUnit)){
			TxDoc = null;
			RxDoc = null;
			PowBuffer.removeAllElements();
			return;
		}

		//使用電力値の取得相手が不確定な時
		if(IPPowerCount.equals("")){
			TxDoc = null;
			RxDoc = null;
			PowBuffer.removeAllElements();
			return;
		}

		//使用電力値の設定が変更された時
		if(!IPPowerCount.equals(oldIPPowerCount)||
			PortPowerCount!=oldPortPowerCount||
			WhmNo!=oldWhmNo){
			
			// A change of IP, port or meter number discards samples taken under the old setting;
			// sampling resumes on the following call.
			TxDoc = null;
			RxDoc = null;
			PowBuffer.removeAllElements();
			return;
		}

		//時間情報フラグが真の時
		if(Manager.InsTimerManager.isTimeChange()) return;
		
		//時間情報フラグが偽の時
		Calendar nowCalndr = Manager.InsTimerManager.getCalendarNow();
		Calendar oldCalndr = Manager.InsTimerManager.getCalendarPrev();
		int nowMinute = nowCalndr.get(Calendar.MINUTE);
		int oldMinute = oldCalndr.get(Calendar.MINUTE);
		if(nowMinute!=oldMinute){
			//分単位が進んでいる時

			int CalclMinute = nowMinute - oldMinute;
			// Wraps over the hour: going from minute 58 to minute 1 gives 1-58+60 = 3. The loop
			// below then adds 2 invalid entries, for minutes 59 and 0, before this minute's value.
			if(CalclMinute<0) CalclMinute+=60;
			
			//飛ばされた分は無効値で埋める
			while(--CalclMinute>0){
				addPowBuffer(new Long(Long.MIN_VALUE));
			}
			
			Long oneMinusPower = null;
			try{
				oneMinusPower = calcPower(RxDoc,WhmNo);
			}
			catch(RuntimeException e){
			}
			finally{
				// RxDoc is cleared whether or not parsing worked, so a reply counts toward only
				// one minute.
				RxDoc = null;
			}
			if(oneMinusPower==null){
				oneMinusPower = new Long(Long.MIN_VALUE);
			}
			addPowBuffer(oneMinusPower);
		}

		Calendar nowCalndrPlus10Sec = (Calendar)nowCalndr.clone();
		Calendar oldCalndrPlus10Sec = (Calendar)oldCalndr.clone();
		// Shifting both times by 10 seconds detects the last 10 seconds before a minute change.
		// For example, now 12:00:52 becomes 12:01:02, while a previous 12:00:49 stays in minute
		// 00.
		nowCalndrPlus10Sec.add(Calendar.SECOND,10);
		oldCalndrPlus10Sec.add(Calendar.SECOND,10);
		int i = nowCalndrPlus10Sec.get(Calendar.MINUTE);
		int j = oldCalndrPlus10Sec.get(Calendar.MINUTE);
		
		if(i!=j){
			//10秒後の時刻で分単位が変わる時
			if(TxDoc==null){
				//リクエスト用のオブジェクトが空の時
				//リクエスト用のオブジェクトを生成する
				
				PlcClient PCS = null;
				PCS = new PlcClient(IPPowerCount,Integer.toString(PortPowerCount),
					SOCKET_TIMEOUT);
				TxDoc = new PlcDoc(PCS);
				
				// Wakes run from its 10-second sleep so the request goes out before the minute
				// boundary.
				PlcKick.interrupt();
			}
		}
	}
	
	/**
	 	リクエストに対するレスポンスから総使用電力値を算出する
		This method must handle runtime exceptions by itself.
	 */
	private static Long calcPower(String res,int WhmNo){
		
		try{
			int i = (WhmNo-1)*8;
			int xxxx = i + 4;
			int yyyy = i + 8;
			int zzzz = i;			
			// Each meter takes 8 characters, and its second 4-character word is the high part. For
			// meter 1 and a reply starting "12340005", the text "00051234" parses to 51234, which
			// is then scaled to 512340.
			String wword = res.substring(xxxx,yyyy);
			String vword = res.substring(zzzz,zzzz+4);
			long power = Long.parseLong(wword+vword);
			power *= 10;
			return new Long(power);
		}
		catch(RuntimeException e){
			return null;
		}
	}
	
	public void run(){
		try{
			// Only the thread created in the constructor runs the loop; a call to run on any other
			// thread returns at once.
			if(isPlcKick()){
				while(true){
					if(TxDoc!=null){

						try{
							RxDoc = TxDoc.send();
						}
						catch(RuntimeException e){
						}
						finally{
							// Clearing TxDoc after each attempt means each request is sent once,
							// even if send fails.
							TxDoc = null;
						}
						for(int i=0;i<5;i++) Thread.yield();
					}
					else{
						try{Thread.sleep(10000);}
						catch(InterruptedException e){}
					}
				}
			}
		}
		catch(Error e){
			long mem_size  = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();
			e.printStackTrace();
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : "+mem_size+" bytes !!!]"); 
			System.out.println(""); 
			if(Manager != null)
				System.out.println("\n[!!! BusyThread : "+Manager.busyThread.size()+" threads !!!]"); 
			System.out.println(""); 
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 
			System.out.println("!!                                                        !!"); 
			System.out.println("!!      <<< Fatal ERROR occurred at PlcManager >>>        !!"); 
			System.out.println("!!     ---  G-50 will be reset after 10 seconds.  ---     !!"); 
			System.out.println("!!                                                        !!"); 
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 
			System.out.println(""); 
			ThreadManager.TaskmgrEntry(200, 0, 100000);
			
			if(Manager != null && Manager.InsTimerManager != null){
				Calendar calndr = Manager.InsTimerManager.getCalendarNow();
				String dstr = Manager.InsTimerManager.calndr2str(calndr);
				System.out.println("[ "+dstr+" ]\n\n");
			}
		}
		
	}

}
