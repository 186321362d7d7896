/*
 * Holds one monitoring mail request: SMTP settings, subject, five recipient slots, intervals, a
 * life span, an expiry date and a start time, plus runtime counters and flags. getStorageStyle
 * flattens the stored fields into 18 strings in a fixed order, and getMnetMonitorData reads them
 * back in that same order, so the two must change together. The runtime fields are not part of
 * that layout, so a reloaded object starts with them at their defaults.
 */
package belvinor.openduet.database;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class MnetMonitorData implements MnetMailSetting {
	
	private String RequestID;
	private int Id;
	private String LocalAddress;
	private String SmtpServer;
	private int PortNo;
	private String Subject;
	private String[] SendAddress;
	private int SendInterval;
	private int CommandInterval;
	private int LifeSpan;				//day
	private Calendar LifeDate;
	private int NotifyInterval;		//hour
	private int NotifyCount;
	private Calendar StartDateTime;

	// 動作
	private boolean entrySendCommand = false;
	/**
	 * Runtime state only, read and written through the protected accessors below and never stored
	 * by getStorageStyle.
	 */
	private long timePass = 0;
	private long lifePass = 0;

	private long timePrev = 0;
	private boolean mailTxSts = false;
	private boolean delReqSts = false;
	
	public MnetMonitorData() {
		
		RequestID = null;
		Id = 0;
		LocalAddress = null;
		SmtpServer = null;
		// Default SMTP port 25; getMnetMonitorData overwrites it with the stored value.
		PortNo = 25;
		Subject = "";
		SendAddress = new String[5];
		// Slot 1 starts as null and slots 2 to 5 as empty strings; getSendAddressTrim treats both
		// as unset.
		SendAddress[0] = null;
		for (int i = 1; i < SendAddress.length; i++) {
			SendAddress[i] = "";
		}
	    SendInterval = 0;
	    CommandInterval = 0;
	   	LifeSpan = 0;
	   	LifeDate = null;
	   	NotifyInterval = 0;
	   	NotifyCount = 0;
	    StartDateTime = null;
	}

	public String getRequestID() {
		return RequestID;
	}
	
	public void setRequestID(String requestID) {
		RequestID = requestID;
	}
	
	public int getId() {
		return Id;
	}
	
	public void setId(int Id) {
		this.Id = Id;
	}
	
	public String getLocalAddress() {
		return LocalAddress;
	}
	
	public void setLocalAddress(String localAddress) {
		LocalAddress = localAddress;
	}
	
	public String getSmtpServer() {
		return SmtpServer;
	}
	
	public void setSmtpServer(String smtpServer) {
		SmtpServer = smtpServer;
	}
	
	public int getPortNo() {
		return PortNo;
	}
	
	public void setPortNo(int portNo) {
		this.PortNo = portNo;
	}

	public String getSubject() {
		return Subject;
	}
	
	public void setSubject(String Subject) {
		this.Subject = Subject;
	}

	/**
	 * idx is 1-based; 0 or anything above 5 throws inside and returns null.
	 */
	public String getSendAddress(int idx) {
		try {
			return SendAddress[idx - 1];
		} catch (RuntimeException e) {
			
		}
		return null;
	}
	
	/**
	 * Copies the set slots in order, skipping null and empty ones; for example, slots null, "a",
	 * "", "b", "" give the two-element array {"a", "b"}.
	 */
	public String[] getSendAddressTrim() {
		Vector li = new Vector(SendAddress.length);
		for (int i = 0; i < SendAddress.length; i++) {
			String sendAddr = SendAddress[i];
			if (sendAddr != null && !sendAddr.equals("") ) {
				li.addElement(sendAddr);
			}
		}
		String[] sendAddrs = new String[li.size()];
		for (int i = 0; i < li.size(); i++) {
			sendAddrs[i] = (String)li.elementAt(i);
		}
		return sendAddrs;
	}
	
	/**
	 * idx is 1-based; an out-of-range index is silently ignored.
	 */
	public void setSendAddress(int idx, String sendAddr) {
		try {
			SendAddress[idx - 1] = sendAddr;
		} catch (RuntimeException e) {
		    ;
		}
	}
	
	public int getSendInterval() {
		return SendInterval;
	}
	
	public void setSendInterval(int sendInterval) {
		SendInterval = sendInterval;
	}
	
	public int getCommandInterval() {
		return CommandInterval;
	}
	
	public void setCommandInterval(int commandInterval) {
		CommandInterval = commandInterval;
	}
	
	public int getLifeSpan() {
		return LifeSpan;
	}
	
	public void setLifeSpan(int lifeSpan) {
		LifeSpan = lifeSpan;
	}
	
	public String getLifeDate_s() {
		return toStringDate(LifeDate);
	}
	
	public Calendar getLifeDate() {
		return LifeDate;
	}
	
	public void setLifeDate(Calendar time) {
		LifeDate = time;
	}
	
	public int getNotifyInterval() {
		return NotifyInterval;
	}
	
	public void setNotifyInterval(int notifyInterval) {
		NotifyInterval = notifyInterval;
	}
	
	public int getNotifyCount() {
		return NotifyCount;
	}
	
	public void setNotifyCount(int notifyCount) {
		NotifyCount = notifyCount;
	}
	
	public void setStartDateTime(Calendar time) {
		StartDateTime = time;
	}
	
	public String getStartDate_s() {
		return toStringDate(StartDateTime);
	}
	
	public String getStartTime_s() {
		return toStringTime(StartDateTime);
	}
	
	/**
	 * Formats the year, then the month and day each padded to 2 digits, giving 8 chars for a
	 * 4-digit year; Calendar months are 0-based, hence the +1. A null time gives an empty string.
	 */
	private static String toStringDate(Calendar time) {
		if (time == null) {
			return "";
		}
		StringBuffer timeBuf = new StringBuffer(8);
		String year = Integer.toString(time.get(Calendar.YEAR));
		timeBuf.append(year);
		String month = Integer.toString(time.get(Calendar.MONTH) + 1);
		if (month.length() < 2) {
			timeBuf.append("0");
		}
		timeBuf.append(month);
		String date = Integer.toString(time.get(Calendar.DATE));
		if (date.length() < 2) {
			timeBuf.append("0");
		}
		timeBuf.append(date);
		return timeBuf.toString();
	}
	
	/**
	 * Formats the 24-hour hour, minute and second, each padded to 2 digits, giving 6 chars; a null
	 * time gives an empty string.
	 */
	private static String toStringTime(Calendar time) {
		if (time == null) {
			return "";
		}
		StringBuffer timeBuf = new StringBuffer(6);
		String hour = Integer.toString(time.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2) {
			timeBuf.append("0");
		}
		timeBuf.append(hour);
		String minute = Integer.toString(time.get(Calendar.MINUTE));
		if (minute.length() < 2) {
			timeBuf.append("0");
		}
		timeBuf.append(minute);
		String second = Integer.toString(time.get(Calendar.SECOND));
		if (second.length() < 2) {
			timeBuf.append("0");
		}
		timeBuf.append(second);
		return timeBuf.toString();
	}
	
	/**
	 * The order is id, request id, local address, SMTP server, port, subject, send addresses 1 to
	 * 5, send interval, command interval, life span, life date, notify interval, notify count,
	 * then start date and time, which is 14 chars when set and empty otherwise.
	 */
	public Vector getStorageStyle() {
		Vector li = new Vector();

		// ID
		li.addElement(Integer.toString(getId()));

		// 管理ＩＤ
		li.addElement(getRequestID());

		// ローカルアドレス
		String localAdr = getLocalAddress();
		// A null address is stored as an empty string, and getMnetMonitorData turns it back into
		// null.
		if (localAdr == null) {
			localAdr = "";
		}
		li.addElement(localAdr);

		// SMTPサーバアドレス
		String smtpSvr = getSmtpServer();
		if (smtpSvr == null) {
			smtpSvr = "";
		}
		li.addElement(smtpSvr);

		// ポート番号
		li.addElement(Integer.toString(getPortNo()));

		// 件名
		li.addElement(getSubject());

		// メールアドレス1〜5
		for (int i = 1; i <= 5; i++) {
			// An unset slot 1 is added as a null element, not an empty string.
			li.addElement(getSendAddress(i));
		}

		// 送信間隔
		li.addElement(Integer.toString(getSendInterval()));

		// 指令送信間隔
		li.addElement(Integer.toString(getCommandInterval()));

		// 有効時間(日)
		li.addElement(Integer.toString(getLifeSpan()));
		
		// 有効期限
		li.addElement(getLifeDate_s());

		// 通知間隔(時間)
		li.addElement(Integer.toString(getNotifyInterval()));

		// 最大通知件数
		li.addElement(Integer.toString(getNotifyCount()));

		// 開始日時
		li.addElement(getStartDate_s() + getStartTime_s());
		
		li.trimToSize();
		return li;
	}

	/**
	 * Rebuilds the data from the layout written by getStorageStyle.
	 */
	public static MnetMonitorData getMnetMonitorData(Vector get_li) {
		// A missing element, a non-numeric number field, a wrong element type, or a null in the
		// local or SMTP address position throws a RuntimeException, and the method then returns
		// null.
		try {
			Enumeration enu = get_li.elements();
			MnetMonitorData add = new MnetMonitorData();
			
			// ID			
			add.Id = Integer.parseInt((String) enu.nextElement());

			// 管理ＩＤ
			add.RequestID = (String) enu.nextElement();
			
			// ローカルアドレス 
			add.LocalAddress = (String) enu.nextElement();
			// An empty stored address becomes null again, matching the default of a new object.
			if (add.LocalAddress.length() == 0) {
				add.LocalAddress = null;
			}
			
			// SMTPサーバアドレス 
			add.SmtpServer = (String) enu.nextElement();
			if (add.SmtpServer.length() == 0) {
				add.SmtpServer = null;
			}
	
			// ポート番号 
			add.PortNo = Integer.parseInt((String) enu.nextElement());
		
			// 件名
			add.Subject = (String) enu.nextElement();
	
			// 送信先メールアドレス(1〜5) 
			for (int i = 1; i <= 5; i++) {
				add.setSendAddress(i, (String)enu.nextElement());
			}

			// 送信間隔 
			add.SendInterval = Integer.parseInt((String) enu.nextElement());

			// 指令送信間隔 
			add.CommandInterval = Integer.parseInt((String) enu.nextElement());

			// 有効時間(日) 
			add.LifeSpan = Integer.parseInt((String) enu.nextElement());
			
			// 有効期限 
			String lifeDate_s = (String) enu.nextElement();
			// Only an 8-char value is parsed, and anything else leaves LifeDate null. The stored
			// date has no time, so the expiry is set to 23:59:59 of that day.
			if (lifeDate_s.length() == 8) {
				Calendar time = Calendar.getInstance();
				// clear() drops the current time's fields, including milliseconds, so only the
				// values set below remain.
				time.clear();
				time.set(
					Integer.parseInt(lifeDate_s.substring(0, 4)),
					Integer.parseInt(lifeDate_s.substring(4, 6)) - 1,
					Integer.parseInt(lifeDate_s.substring(6, 8)),
					23, 59, 59);
				add.LifeDate = time;
			}
	
			// 通知間隔(時間) 
			add.NotifyInterval = Integer.parseInt((String) enu.nextElement());

			// 最大通知件数 
			add.NotifyCount = Integer.parseInt((String) enu.nextElement());

			// 開始日時
			String start_time_s = (String) enu.nextElement();
			// Only a 14-char value is parsed, with the month converted back to 0-based; an empty
			// string leaves StartDateTime null.
			if (start_time_s.length() == 14) {
				Calendar startTime = Calendar.getInstance();
				startTime.clear();
				startTime.set(
					Integer.parseInt(start_time_s.substring(0, 4)),
					Integer.parseInt(start_time_s.substring(4, 6)) - 1,
					Integer.parseInt(start_time_s.substring(6, 8)),
					Integer.parseInt(start_time_s.substring(8, 10)),
					Integer.parseInt(start_time_s.substring(10, 12)),
					Integer.parseInt(start_time_s.substring(12, 14)));
				add.StartDateTime = startTime;
			}
			
			return add;
			
		} catch (RuntimeException e) {
		}
		return null;
	}
	
	public boolean isEntrySendCommand() {
		return entrySendCommand;
	}

	/**
	 * One-way flag: no method sets it back to false.
	 */
	public void setEntrySendCommand() {
		entrySendCommand = true;
	}

	protected long getTimePass() {
		return timePass;
	}

	protected void setTimePass( long temp ) {
		timePass = temp;
	}

	protected long getLifePass() {
		return lifePass;
	}

	protected void setLifePass( long temp ) {
		lifePass = temp;
	}

	protected long getTimePrev() {
		return timePrev;
	}

	protected void setTimePrev( long temp ) {
		timePrev = temp;
	}

	protected boolean getMailTxStatus() {
		return mailTxSts;
	}

	protected void setMailTxStatus( boolean temp ) {
		mailTxSts = temp;
	}

	protected boolean getDelReqStatus() {
		return delReqSts;
	}

	protected void setDelReqStatus( boolean temp ) {
		delReqSts = temp;
	}

}
