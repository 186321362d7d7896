/*
 * Watches the IC input/output states of every logical address and sends them by HTTP to a
 * configured notification host, and also serves SetIoStatus and GetIoStatus requests. mainControl
 * runs each cycle. It rereads the destination, adds the elapsed timer ticks, and calls notifyIcIo.
 * On its first pass notifyIcIo sends the full state of each address; after that, once per period,
 * it sends only the addresses that changed. Each sent HttpDoc is kept in HttpTryDoc until endHttp
 * gets its callback, and endHttp then decides whether to resend it, drop it, or clear every
 * pending document.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.HttpCallBack;
import belvinor.openduet.communication.HttpClient;
import belvinor.openduet.communication.HttpDoc;
import belvinor.openduet.communication.XmlDeliverer;

/**
 * IO
 *
 *
 */
public class IO extends OpenDuet implements HttpCallBack{

	//***** 定 数 定 義 *****
	private static final String IO_NAME = "IO";
	/**
	 * Notification period in milliseconds; mainControl adds up elapsed timer ticks and allows a
	 * change notice once the total reaches this value.
	 */
	private static final long IO_NOTIFY_SPAN = 3000;			//通知周期(msec)
	//***** メ ン バ 変 数 *****
	private long IoNotifyCounter;								//IO通知カウンタ
	/**
	 * Snapshot of IC input/output states. Null means there is no snapshot yet, so the next
	 * notifyIcIo sends full states instead of changes. It is cleared whenever the destination IP
	 * is empty.
	 */
	private IcIoData IcInOutData;								//IcIoData
	private String IPIoNotify;									//IO通知先IPアドレス
	private int PortIoNotify;									//IO通知先ポート番号
	/**
	 * HttpDoc objects that were sent and have not finished. endHttp removes each completed one,
	 * and clears all of them from the HTTP manager when it gives up or when the destination is
	 * unset.
	 */
	private Vector HttpTryDoc;									//HTTP通信記憶ベクタ
	/**
	 * Count of consecutive failed responses, shared by all outstanding documents. It is reset on
	 * success, on give-up, and when the destination is empty or has changed.
	 */
	private int HttpRetryCount;									//HTTP通信再試行回数
	
	/**
	 * デフォルトコンストラクタ
	 */
	private IO() {
		super();
		TagName = IO_NAME;
		IoNotifyCounter = 0;
		IcInOutData = null;
		IPIoNotify = "";
		PortIoNotify = 49154;
		HttpTryDoc = new Vector();
		HttpRetryCount = 0;
	}
	
	/**
	 * コンストラクタ
	 * @param xd XmlDeliverer
	 */
	public IO(XmlDeliverer xd) {
		this();
		Manager = xd;
	}
	
	/**
	 * メイン制御
	 */
	public void mainControl() {
		// The destination is reread on every call, so a change takes effect on the next cycle. An
		// empty IP turns notification off and drops the snapshot, so the next destination that is
		// set first receives full states.
		IPIoNotify = Manager.InsSystemData.getIPIoNotify();
		PortIoNotify = Manager.InsSystemData.getPortIoNotify();
		if(IPIoNotify.equals("")) {
			IoNotifyCounter = 0;
			IcInOutData = null;
			return;
		}
		boolean bSend = false;
		
		// Example: with the counter at 2900 and a 200 ms tick, the total is 3100, which allows a
		// send and resets the counter to 0; the extra 100 ms is lost. A zero or negative
		// difference is ignored.
		long tPeriod = Manager.InsTimerManager.getTimeNow() - Manager.InsTimerManager.getTimePrev();
		if(tPeriod > 0){
			IoNotifyCounter += tPeriod;
		}
		if(IoNotifyCounter >= IO_NOTIFY_SPAN) {
			IoNotifyCounter = 0;
			bSend = true;
		}
		
		// Called on every cycle, not only when sending, so the first snapshot goes out on the
		// first call that has a destination, without waiting a full period.
		notifyIcIo(bSend);
	}
	
	/**
	 * 【IO通知】（内部処理）
	 */
	private void notifyIcIo(boolean send) {
		Vector v = null;
		// First pass: record the current state of every address from IC_ADDRESS_MIN to
		// IC_ADDRESS_MAX that has data and is not all '*'.
		if(IcInOutData == null) {
			IcInOutData = new IcIoData();
			Manager.InsMnetManager.getIcIoOutData(IcInOutData);
			for(int n = IcIoData.IC_ADDRESS_MIN; n <= IcIoData.IC_ADDRESS_MAX; n++) {
				AttrRecord ar = IcInOutData.getAttrRecordInit(n);
				if(ar != null) {
					if(v == null) {
						v = new Vector();
					}
					v.addElement(ar);
				}
			}
		} else if(send) {
			// Later passes refresh the snapshot, which moves the current values to the previous
			// slots, and collect only the addresses whose states differ.
			Manager.InsMnetManager.getIcIoOutData(IcInOutData);
			for(int n = IcIoData.IC_ADDRESS_MIN; n <= IcIoData.IC_ADDRESS_MAX; n++) {
				AttrRecord ar = IcInOutData.getAttrRecord(n);
				if(ar != null) {
					if(v == null) {
						v = new Vector();
					}
					v.addElement(ar);
				}
			}
		}

		if(v != null) {
			Debug.Trace2("--IO IcIo Send--");
			
			// All collected records go into one notifyRequest document. The document is added to
			// the tracking list before it is queued, so endHttp can find it.
			AttrRecord a[] = new AttrRecord[v.size()];
			for(int i = 0; i < v.size(); i++) {
				a[i] = (AttrRecord)v.elementAt(i);
			}
			HttpDoc doc = new HttpDoc(new HttpClient(IPIoNotify, PortIoNotify),
					"notifyRequest",
					IO_NAME,
					a,
					this);
			HttpTryDoc.addElement(doc);
			Manager.InsHttpManager.notifyRequest(doc);
		}
	}

	
	//*******************************************
	//**		HTTPコールバック関数
	//*******************************************
	
	/**
	 * 【HTTP通信終了】（内部処理）
	 */
	public void endHttp(HttpDoc doc, String response) {
		try {
			// When isHttpKick is false the callback does nothing, leaving the document in
			// HttpTryDoc and the retry count unchanged.
			if (!Manager.InsHttpManager.isHttpKick()) return;

			HttpTryDoc.removeElement(doc);
			
			String ip = IPIoNotify;
			int port = PortIoNotify;
	
			if(ip.equals("")) {
				//通知先が設定されていなかったらHTTP通信終了
				synchronized(HttpTryDoc) {
					Enumeration e = HttpTryDoc.elements();
					while(e.hasMoreElements()) {
						Manager.InsHttpManager.clearRequest((HttpDoc)e.nextElement());
					}
					HttpTryDoc.removeAllElements();
				}
				HttpRetryCount = 0;
				return;
			}
			
			HttpClient hc = doc.getHCSetting();
			String sendHost = hc.getHost();
			int sendPort = hc.getPort();
			
			// A reply for a document sent to an older host or port is ignored, apart from
			// resetting the retry count; the document has already been removed from tracking.
			if(!ip.equals(sendHost) || port != sendPort) {
				//通知先が切り替わっていたらHTTP通信終了
				HttpRetryCount = 0;
				return;
			}
				
			if(response == null) {
				//通信エラー
				HttpRetryCount++;
				// Failures 1 to 5 put the same document back at the front of the tracking list and
				// retry it. The sixth consecutive failure discards every pending document and
				// resets the counter.
				if(HttpRetryCount <= 5) {
					//再送実行
					Debug.Trace2("IO Http Retry[" + HttpRetryCount + "]");
					HttpTryDoc.insertElementAt(doc, 0);
					Manager.InsHttpManager.retryRequest(doc, 10);
				} else {
					Debug.Trace2("IO Http Retry GiveUp");
					//再送実行しない
					synchronized(HttpTryDoc) {
						Enumeration e = HttpTryDoc.elements();
						while(e.hasMoreElements()) {
							Manager.InsHttpManager.clearRequest((HttpDoc)e.nextElement());
						}
						HttpTryDoc.removeAllElements();
					}
					HttpRetryCount = 0;
				}
			} else {
				Debug.Trace2("IO Http response OK");
				//正常終了
				HttpRetryCount = 0;
			}
		} catch (RuntimeException e) {
		}
	}
	
/*************************/	
	
	/**
	 * N->Integer
	 *   1 ～ 50
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	private static Integer checkN(String in) {
		// Accepts decimal 1 to 50, the range of IcIoData addresses; "0", "51" or non-numeric text
		// gives null.
		try {
			Integer out = new Integer(in);
			if(out.intValue() < 1 || out.intValue() > 50){
				return null;
			}
			return out;
		} catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * S->ICIOSTATUS
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	private static String checkS(String in) {
		// Accepts exactly seven characters, each '0', '1', '-' or '*', for example "1-0****"; null
		// input is caught and gives null.
		try {
			if(in.length() != 7){
				return null;
			}
			for(int i = 0; i < in.length(); i++) {
				char data = in.charAt(i);
				if((data != '0') && (data != '1') ){
					if((data != '-') && (data != '*') ){
						return null;
					}
				}
			}
			return in;
		} catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * 「SetIoStatus」の処理
	 * 
	 * @param xe	XmlManager
	 * @param req	AttrRecord
	 * @return		boolean
	 */	
	public synchronized boolean setRequest(XmlManager xe, AttrRecord req) {
		String n_data = null;
		String s_data = null;

		// A repeated N or S attribute keeps its last value. An unknown attribute adds error 0101
		// but parsing continues, so the call later returns false.
		for(int i = 0; i < req.size(); i++) {
			Attr attr = (Attr)req.elementAt(i);
			String name = attr.getAttrName();
			String val = attr.getAttrVal();
			if(IOUtil.N.equals(name)) {
				n_data = val;
			} else if(IOUtil.S.equals(name)) {
				s_data = val;
			} else {
				//N,S以外の属性
				String err = OpenDuetError.getErrXmlMsg(name
						, "0101");
				req.msgStr = req.msgStr.concat(err + "\r\n");
				continue;
			}
		}
		if(n_data == null) {
			//N指定なし
			String err = OpenDuetError.getErrXmlMsg(IOUtil.N
					, "0102");
			req.msgStr = req.msgStr.concat(err + "\r\n");
			return false;
		}
		Integer n = checkN(n_data);
		if(n == null) {
			//n_data異常
			String err = OpenDuetError.getErrXmlMsg(IOUtil.N + "[" + n_data + "]"
					, "0201");
			req.msgStr = req.msgStr.concat(err + "\r\n");
			return false;
		}
		
		// S is optional: without it nothing is changed. An invalid S records error 0202 without
		// returning early. A RuntimeException from setICIO is discarded, so the result depends
		// only on the recorded messages.
		if(s_data != null) {
			String s = checkS(s_data);
			if(s == null) {
				//s_data異常
				String err = OpenDuetError.getErrXmlMsg(IOUtil.S + "[" + s_data + "]"
						, "0202");
				req.msgStr = req.msgStr.concat(err + "\r\n");
			} else {
				try{
					Manager.InsMnetManager.setICIO(n, s);
				} catch(RuntimeException e){
				}
			}
		}

		// True only if no error text is in the request, including any text that was there before
		// this call.
		return req.msgStr.equals("");
	}

	/**
	 * 「GetIoStatus」の処理
	 * 
	 * @param xe	XmlManager
	 * @param req	AttrRecord
	 * @return		boolean
	 */	
	public synchronized boolean getRequest(XmlManager xe, AttrRecord req) {
		String n_data = null;
		Attr attrS = null;

		for(int i = 0; i < req.size(); i++) {
			Attr attr = (Attr)req.elementAt(i);
			String name = attr.getAttrName();
			String val = attr.getAttrVal();
			if(IOUtil.N.equals(name)) {
				n_data = val;
			} else if(IOUtil.S.equals(name)) {
				attrS = attr;
			} else {
				//N,S以外の属性
				String err = OpenDuetError.getErrXmlMsg(name
						, "0101");
				req.msgStr = req.msgStr.concat(err + "\r\n");
				continue;
			}
		}
		if(n_data == null) {
			//N指定なし
			String err = OpenDuetError.getErrXmlMsg(IOUtil.N
					, "0102");
			req.msgStr = req.msgStr.concat(err + "\r\n");
			return false;
		}
		Integer n = checkN(n_data);
		if(n == null) {
			//n_data異常
			String err = OpenDuetError.getErrXmlMsg(IOUtil.N + "[" + n_data + "]"
					, "0201");
			req.msgStr = req.msgStr.concat(err + "\r\n");
			return false;
		}
		
		// The S attribute is overwritten in place with the current status. If getICIO returns null
		// or throws, the supplied value is left as it was.
		if(attrS != null) {
			try{
				String s = Manager.InsMnetManager.getICIO(n);
				if(s != null) {
					attrS.setAttrVal(s);
				}
			} catch(RuntimeException e){
			}
		}

		return req.msgStr.equals("");
	}

}
