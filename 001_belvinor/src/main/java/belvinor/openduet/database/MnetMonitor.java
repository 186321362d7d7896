/*
 * Keeps up to seven monitoring requests, each named by a RequestID, and links them to XML
 * requests, a maintenance driver and outgoing mail. The AttrRecord overloads of setRequest and
 * getRequest create, refresh, delete, reject or read one request's settings. The AttrTable
 * overloads register or read its send-command list, mail a unit info list at once, or list the IDs
 * in use. Entries live in MnetMonitorGroup at index id minus one and are backed up to two files
 * per id, so resume can rebuild them. Each mainControl call alternates between checking receive
 * counts to decide when mail is due and reading received frames into a queued mail; sendMailResult
 * clears the busy flag that pauses mainControl meanwhile.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;
import belvinor.openduet.system.MainteDriver;

/**
 * The constructors set TagName and Manager, which come from OpenDuet. mainControl passes this
 * object to MnetMailDoc as the mail callback, and sendMailResult then clears mailBusySt.
 */
public class MnetMonitor extends OpenDuet implements MnetMailCallBack {

	private static final String MNET_MONITOR_NAME = "MnetMonitor";

	/**
	 * Table names handled by the AttrTable overloads: setRequest takes SEND_COMMAND_LIST and
	 * UNIT_INFO_LIST, and getRequest takes SEND_COMMAND_LIST and ID_LIST.
	 */
	private static final String SEND_COMMAND_LIST = "SendCommandList";
	private static final String UNIT_INFO_LIST = "UnitInfoList";
	private static final String ID_LIST = "IDList";

	private static final String ID_RECORD = "IDRecord";

	private static final String ID = "ID";
	private static final String REQUEST_ID = "RequestID";
	private static final String COMMAND = "Command";
	private static final String LOCAL_ADDRESS = "LocalAddress";
	private static final String SMTP_SERVER = "SmtpServer";
	private static final String PORT_NO = "PortNo";
	private static final String SUBJECT = "Subject";
	private static final String SEND_ADDRESS = "SendAddress";
	private static final String SEND_INTERVAL = "SendInterval";
	private static final String COMMAND_INTERVAL = "CommandInterval";
	private static final String LIFE_SPAN = "LifeSpan";
	private static final String LIFE_DATE = "LifeDate";
	private static final String NOTIFY_INTERVAL = "NotifyInterval";
	private static final String NOTIFY_COUNT = "NotifyCount";
	private static final String START_DATE = "StartDate";
	private static final String START_TIME = "StartTime";

	/**
	 * Number of slots in MnetMonitorGroup. setMnetMonitorData assigns id = index + 1, so ids run
	 * from 1 to 7 even though the driver wrappers below accept ids up to 10.
	 */
	private static final int REQUEST_ID_NUM = 7;

	private static final String COMMAND_SET = "SET";
	private static final String COMMAND_REFRESH = "REFRESH";
	private static final String COMMAND_DELETE = "DELETE";
	private static final String COMMAND_REJECT = "REJECT";

	/**
	 * Bounds of the single digit after "SendAddress" that checkSendAddressNo accepts. setRequest
	 * requires SendAddress1 for SET.
	 */
	public static final int SEND_ADDRESS_MAX = 5;
	public static final int SEND_ADDRESS_MIN = 1;

	/**
	 * Digit table for writing a byte as two uppercase hex characters, high nibble first.
	 * getMainteReceiveCommand also indexes it with 0 to 9 to write decimal digits.
	 */
	private static char hexTb[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Texts reported in place of hex data for a received frame whose status byte is 0xFF. Each is
	 * paired by index with the command value at the same index of mdMsgTb_I.
	 */
	private static String mdMsgTb_S[] =
		{ "#Monitor Start", "#Tx Data Error", "#No Ack Error", "#HardWare Error", "#BusBusy Error", "#Invalid Command Error",
			"#Response Time Out Error","#Driver Error", "#No Answer Error", "#Unknown Error" };

	/**
	 * Compared with the command byte of a status frame. A match at index j selects mdMsgTb_S[j],
	 * and a match at index 0 also blanks the SA field.
	 */
	private static int[] mdMsgTb_I = { 0, 0x02, 0x04, 0x05, 0x06, 0x08, 0x0C, 0x0D, 0x0E, 0x10 };

	/**
	 * Backup file names are SFN_TAG_SFN_ID_id for the monitor data and SFN_TAG_SFN_SCL_id for the
	 * packed send-command list. For example, id 3 gives "MMoni_ID_3" and "MMoni_SCL_3".
	 */
	private static final String SFN_TAG = "MMoni";
	private static final String SFN_ID = "ID";
	private static final String SFN_SCL = "SCL";

	/**
	 * Most frames read into one mail. A clean read that returns this many keeps the pending-mail
	 * flag set, so a later mail pass reads the rest.
	 */
	private static final int GETRCVCOM_MAX = 200;

	/**
	 * Slot array. A null entry is free, and the entry at index i carries id i+1. Lookup, insert,
	 * removal, getIDList and the mainControl scans all synchronize on this array.
	 */
	private MnetMonitorData[] MnetMonitorGroup;

	/**
	 * Chooses which half of mainControl runs next: false runs the mail pass, true runs the
	 * receive-count check. Each completed pass flips it.
	 */
	private boolean rxChkRun;
	/**
	 * Round-robin start positions for the two passes, so each scan begins just after the slot that
	 * was last handled.
	 */
	private int mailRunIdx;
	private int rxckRunIdx;
	/**
	 * Set while a mail built by mainControl is queued. While it is true, mainControl returns after
	 * the clock-change step without running either pass. sendMailResult clears it, and so does a
	 * failure while queuing.
	 */
	private boolean mailBusySt;

	/**
	 * Leaves every slot empty and starts mainControl on the mail pass. The public constructor
	 * chains here.
	 */
	private MnetMonitor() {
		TagName = MNET_MONITOR_NAME;
		MnetMonitorGroup = new MnetMonitorData[REQUEST_ID_NUM];

		rxChkRun= false;
		mailRunIdx = 0;
		rxckRunIdx = 0;
		mailBusySt = false;
	}

	/**
	 * Manager supplies the file, timer, system data and mail managers that every other method
	 * uses, so it must be set before resume or any request.
	 */
	public MnetMonitor(XmlDeliverer manager) {
		this();
		Manager = manager;
	}

	/**
	 * Packs each record as one DA byte, one byte count and the data bytes, for the SCL backup
	 * file. A record that lacks DA or a valid Data, or that throws while parsing, is skipped
	 * instead of failing the list. For example, DA="5" with Data="0A1B" packs to bytes 05 02 0A
	 * 1B.
	 */
	private static byte[] changeSendCommandList(AttrTable attrTable) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for(int i=0; i<attrTable.record.size(); i++) {
			try {
				AttrRecord attrRecord = (AttrRecord) attrTable.record.elementAt(i);
				byte[] daData = null;
				byte[] dataData = null;
				byte[] bcData = null;
				for(int j=0; j<attrRecord.size(); j++) {
					String name = attrRecord.getAttrName(j);
					String value = attrRecord.getAttrValue(j);
					if(name.equals("DA")) {
						// Masking keeps the low eight bits, so DA="300" is stored as 44. A
						// non-numeric value throws NumberFormatException, which the outer catch
						// turns into a skipped record.
						int da = Integer.parseInt(value) & 0xFF;
						if(!(!(da>=0 && da<=255))) {
							daData = new byte[1];
							daData[0] = (byte)da;
						}
					} else if(name.equals("Data")) {
						int dataSize = value.length();
						// Data must hold an even number of hex characters from 4 to 32, which is 2
						// to 16 bytes. The byte count is half the length: "0A1B2C" gives 3.
						if(!(!((dataSize % 2 == 0) && (dataSize >= 4) && (dataSize <= 32)))) {
							dataData = new byte[dataSize / 2];
							for(int k=0; k<dataData.length; k++) {
								dataData[k] = (byte) (Integer.parseInt(value.substring(k * 2, (k * 2) + 2), 16) & 0xFF);
							}
							bcData = new byte[1];
							bcData[0] = (byte)((dataSize / 2) & 0xff);
						}
					}
				}
				// A record is written only when DA, the count and the data are all present, so a
				// record with DA alone adds nothing.
				if(!((daData == null) || (bcData == null) || (dataData == null)) && ((daData != null) || (bcData != null) || (dataData != null))) {
					baos.write(daData, 0, daData.length);
					baos.write(bcData, 0, bcData.length);
					baos.write(dataData, 0, dataData.length);
				}
			}catch(RuntimeException e) {
			}
		}
		// Empty when no record qualifies. backup then removes the SCL file instead of writing it.
		byte[] data = baos.toByteArray();
		return data;
	}

	// each stored record is: DA byte, byte count, data bytes
	private static AttrTable changeSendCommandList(byte[] data, String requestID) {
		// Rebuilds a SEND_COMMAND_LIST table for requestID from the packed bytes. Each entry
		// becomes a record with DA in decimal and Data in uppercase hex, which is the form
		// setMainteSendCommand parses. For example, 05 02 0A 1B becomes DA "5" and Data "0A1B".
		AttrTable attrTable = new AttrTable(SEND_COMMAND_LIST);
		attrTable.listAttr.addElement(new Attr(REQUEST_ID, requestID));
		attrTable.listAttr.trimToSize();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		// available() counts the unread bytes, so the loop ends once every stored byte has been
		// consumed.
		while(bais.available() > 0) {
			try {
				byte[] daData = new byte[1];
				bais.read(daData, 0, daData.length);
				byte[] bcData = new byte[1];
				bais.read(bcData, 0, bcData.length);
				int bc = bcData[0] & 0xFF;
				byte[] dataData = new byte[bc];
				bais.read(dataData, 0, dataData.length);
				AttrRecord attrRecord = new AttrRecord();
				attrRecord.addElement(new Attr("DA", Integer.toString(daData[0] & 0xFF)));
				StringBuffer strData = new StringBuffer();
				for(int i=0; i<dataData.length; i++) {
					String workString = Integer.toHexString(dataData[i] & 0xFF).toUpperCase();
					// Integer.toHexString gives a single character below 16, so a zero is added
					// first to keep two characters per byte: 0x0A becomes "0A".
					if(workString.length() < 2) {
						strData.append("0");
					}
					strData.append(workString);
				}
				attrRecord.addElement(new Attr("Data", strData.toString()));
				attrRecord.trimToSize();
				attrTable.record.addElement(attrRecord);
			}catch(RuntimeException e) {
			}
		}
		attrTable.record.trimToSize();
		// The record name is set only when at least one record was decoded.
		if(!attrTable.record.isEmpty()) {
			attrTable.setRecordName("SendCommandRecord");
		}
		return attrTable;
	}

	/**
	 * Rebuilds slots 1 to 7 from their backup files, between init(true) and endRestore. A slot is
	 * kept only if its ID file decodes and holds the same id, its SCL file exists, its life date
	 * has not passed, and the driver registration succeeds. Otherwise the slot is cleared and both
	 * files are removed. The method returns true in every case.
	 */
	public boolean resume(){
		boolean retFlag = true;
		init(true);
		for(int i=0; i<MnetMonitorGroup.length; i++) {
			try {
				int id = i + 1;
				byte[] storageStyle = null;
				byte[] storageStyle2 = null;
				String fileName = SFN_TAG + "_" + SFN_ID + "_" + (id);
				FileReadAccess fileReadAccess = new FileReadAccess(fileName);
				Manager.InsFileManager.getRequest(fileReadAccess);
				storageStyle = fileReadAccess.getData();
				if(storageStyle != null) {
					Vector<byte[]> data = FileUtil.changeVector(storageStyle);
					if(data != null) {
						MnetMonitorData mnetMonitorData = MnetMonitorData.getMnetMonitorData(data);
						// The decoded id must match the file's id, so the entry lands in the slot
						// its id names. On a mismatch the slot stays empty and the files are left
						// as they are.
						if(mnetMonitorData != null && id == mnetMonitorData.getId()) {
							MnetMonitorGroup[id-1] = mnetMonitorData;
							boolean errorFlg = false;
							fileName = SFN_TAG + "_" + SFN_SCL + "_" + (id);
							fileReadAccess = new FileReadAccess(fileName);
							Manager.InsFileManager.getRequest(fileReadAccess);
							storageStyle2 = fileReadAccess.getData();
							if(storageStyle2 != null) {
								// Marks the list as entered, so setSendCommandList refuses a
								// second list for this request.
								mnetMonitorData.setEntrySendCommand();
								// An entry whose life date passed while it was stored is dropped
								// instead of being registered again.
								if(Manager.InsTimerManager.getCalendarNow().after(mnetMonitorData.getLifeDate())) {
									errorFlg = true;
								} else {
									AttrTable attrTable = changeSendCommandList(storageStyle2, mnetMonitorData.getRequestID());
									boolean result = setMainteSendCommand(mnetMonitorData.getId(), mnetMonitorData, attrTable);
									if(!result) {
										errorFlg = true;
									} else {
										try {
											long now = Manager.InsTimerManager.getTimeNow();
											// Restarts elapsed-time counting from the restore
											// moment. mainControl adds the time from timePrev to
											// the next check.
											mnetMonitorData.setTimePrev(now);
										}catch(Exception e) {
										}
									}
								}
							} else {
								errorFlg = true;
							}
							// Reached when the SCL file is missing, the life date has passed or
							// registration failed. The slot is emptied and both files are deleted.
							if(errorFlg) {
								MnetMonitorGroup[id-1]  = null;
								backupDelete(id);
							}
						}
					}
				}
			}catch(RuntimeException e) {
			}
		}
		endRestore();
		return retFlag;
	}

	/**
	 * Writes the monitor data to the ID file and the packed list to the SCL file. When packing
	 * yields no bytes it removes the SCL file instead. Each half has its own try, so a failure in
	 * the first half still lets the list be saved.
	 */
	private void backup(MnetMonitorData backupData, AttrTable sclAttrTable) {
		try {
			int id = backupData.getId();
			Vector<byte[]> data = backupData.getStorageStyle();
			byte[] storageStyle = FileUtil.changeVector(data);
			String fileName = new String(SFN_TAG + "_" + SFN_ID + "_" + (id));
			FileWriteAccess fileWriteAccess = new FileWriteAccess(fileName, storageStyle);
			Manager.InsFileManager.setRequest(fileWriteAccess);
		}catch(RuntimeException e) {
		}

		try{
			byte[] storageStyle2 = changeSendCommandList(sclAttrTable);
			int id = backupData.getId();
			String fileName2 = new String(SFN_TAG + "_" + SFN_SCL + "_" + (id));
			if((storageStyle2 != null) && (storageStyle2.length!=0)) {
				FileWriteAccess fileWriteAccess2 = new FileWriteAccess(fileName2, storageStyle2);
				Manager.InsFileManager.setRequest(fileWriteAccess2);
			} else {
				FileRemoveAccess fileRemoveAccess = new FileRemoveAccess(fileName2);
				Manager.InsFileManager.setRequest(fileRemoveAccess);
			}
		}catch(RuntimeException e) {
		}
	}

	/**
	 * Removes the SCL file and then the ID file for id. Each removal has its own try, so one
	 * failing does not stop the other.
	 */
	private void backupDelete(int id) {
		try {
			String fileName2 = new String(SFN_TAG + "_" + SFN_SCL + "_" + (id));
			FileRemoveAccess fileRemoveAccess = new FileRemoveAccess(fileName2);
			Manager.InsFileManager.setRequest(fileRemoveAccess);
		}catch(RuntimeException e) {
		}

		try {
			String fileName = SFN_TAG + "_" + SFN_ID + "_" + (id);
			FileRemoveAccess fileRemoveAccess1 = new FileRemoveAccess(fileName);
			Manager.InsFileManager.setRequest(fileRemoveAccess1);
		}catch(RuntimeException e) {
		}
	}

	/**
	 * Linear search under the array lock. Returns the first slot whose RequestID equals requestID,
	 * or null when none does.
	 */
	private MnetMonitorData getMnetMonitorData(String requestID) {
		MnetMonitorData mnetMonitorData = null;
		synchronized (MnetMonitorGroup) {
			for(int i=0; i<MnetMonitorGroup.length; i++) {
				if(MnetMonitorGroup[i] != null) {
					if(MnetMonitorGroup[i].getRequestID().equals(requestID)) {
						mnetMonitorData = MnetMonitorGroup[i];
						break;
					}
				}
			}
		}
		return mnetMonitorData;
	}

	/**
	 * Places the entry in the first free slot and gives it id = index + 1. For example, with slots
	 * 1 and 2 taken it gets id 3. Returns false when all seven are in use.
	 */
	private boolean setMnetMonitorData(MnetMonitorData mnetMonitorData) {
		boolean retFlag = false;
		synchronized (MnetMonitorGroup) {
			for(int i=0; i< MnetMonitorGroup.length; i++) {
				if(MnetMonitorGroup[i] == null) {
					mnetMonitorData.setId(i+1);
					MnetMonitorGroup[i] = mnetMonitorData;
					retFlag = true;
					break;
				}
			}
		}
		return retFlag;
	}
	/**
	 * Empties the matching slot and deletes its backup files. It does not call the driver, so
	 * callers that need the registration gone call setMainteDel themselves. Returns the removed
	 * entry, or null when nothing matched.
	 */
	private MnetMonitorData removeMnetMonitorData(String requestID) {
		synchronized (MnetMonitorGroup) {
			for(int i=0; i<MnetMonitorGroup.length; i++) {
				if(MnetMonitorGroup[i] != null) {
					if(MnetMonitorGroup[i].getRequestID().equals(requestID)) {
						MnetMonitorData removed = MnetMonitorGroup[i];
						MnetMonitorGroup[i] = null;
						backupDelete(removed.getId());
						System.out.println("removeMnetMonitorData:[" + requestID + "]");
						return removed;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns N for a name of the form SendAddressN with a single digit N from 1 to 5.
	 * "SendAddress3" gives 3, while "SendAddress0", "SendAddress12" and "SendAddressX" give null;
	 * the last one throws NumberFormatException and is caught. A null name also ends in the catch
	 * and returns null.
	 */
	private static Integer checkSendAddressNo(String attrName) {
		try {
			Integer retVal = null;
			if(attrName.startsWith(SEND_ADDRESS)) {
				String num_s = attrName.substring(SEND_ADDRESS.length());
				if(num_s.length() == 1) {
					Integer num = new Integer(num_s);
					if( (num.intValue() >= SEND_ADDRESS_MIN)
						&& (num.intValue() <= SEND_ADDRESS_MAX)) {
						retVal = num;
					}
				}
			}
			return retVal;
		}catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 * Accepts a RequestID of 1 to 30 characters. A null value throws NullPointerException, which
	 * the catch turns into false.
	 */
	private static boolean checkRequestID(String requestID) {
		try {
			boolean retVal = false;
			if((requestID.length() > 0) && (requestID.length() <= 30)) {
				retVal = true;
			}
			return retVal;
		}catch(RuntimeException e) {
			return false;
		}
	}

	/**
	 * Works in two phases. First every attribute is parsed into a new MnetMonitorData, with
	 * problems appended to record.msgStr. Then the Command acts on the stored requests. The result
	 * is true only if msgStr is still empty at the end, so any note, even for an unknown name,
	 * makes it false.
	 */
	public synchronized boolean setRequest(XmlManager xmlManager, AttrRecord record) {
		MnetMonitorData mnetMonitorData = new MnetMonitorData();
		boolean errorFlg = false;
		String requestID = null;
		String command = null;
		for(int i=0; i<record.size(); i++) {
			String name = record.getAttrName(i);
			String value = record.getAttrValue(i);
			try {
				if(name.equals(REQUEST_ID)) {
					requestID = value;
					mnetMonitorData.setRequestID(requestID);
				} else if(name.equals(COMMAND)) {
					command = value;
				} else if(name.equals(LOCAL_ADDRESS)) {
					mnetMonitorData.setLocalAddress(value);
				} else if(name.equals(SMTP_SERVER)) {
					mnetMonitorData.setSmtpServer(value);
				} else if(name.equals(PORT_NO)) {
					mnetMonitorData.setPortNo(Integer.parseInt(value));
				} else if(name.equals(SUBJECT)) {
					mnetMonitorData.setSubject(value);
				} else if(name.equals(SEND_INTERVAL)) {
					mnetMonitorData.setSendInterval(Integer.parseInt(value));
				} else if(name.equals(COMMAND_INTERVAL)) {
					mnetMonitorData.setCommandInterval(Integer.parseInt(value));
				} else if(name.equals(LIFE_SPAN)) {
					mnetMonitorData.setLifeSpan(Integer.parseInt(value));
				} else if(name.equals(LIFE_DATE)) {
					// LifeDate is read as four year digits, two month digits and two day digits;
					// the month is decreased by one because Calendar months start at 0. The time
					// is set to 23:59:59 so the request stays valid through its last day. An empty
					// value leaves the life date unset here, and a value shorter than eight
					// characters throws an exception that is caught below.
					if(value.length() > 0) {
						Calendar lifeDate = Calendar.getInstance();
						// clear() zeroes every field, including milliseconds, before the set call,
						// so no part of the current time is carried into the life date.
						lifeDate.clear();
						lifeDate.set(Integer.parseInt(value.substring(0, 4)),
									Integer.parseInt(value.substring(4, 6)) - 1,
									Integer.parseInt(value.substring(6, 8)),
									23, 59, 59);
						mnetMonitorData.setLifeDate(lifeDate);
					}
				} else if(name.equals(NOTIFY_INTERVAL)) {
					mnetMonitorData.setNotifyInterval(Integer.parseInt(value));
				} else if(name.equals(NOTIFY_COUNT)) {
					mnetMonitorData.setNotifyCount(Integer.parseInt(value));
				} else {
					Integer num = checkSendAddressNo(name);
					if(num != null) {
						mnetMonitorData.setSendAddress(num.intValue(), value);
					} else {
						// An unknown name is reported but does not set errorFlg, so parsing
						// continues. The final msgStr check still makes the call return false.
						String errorString = OpenDuetError.getErrXmlMsg(name, "0101");

						record.msgStr = record.msgStr.concat(errorString + "\r\n");
					}
				}
			}catch(NumberFormatException e){
				String errorString = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}catch(ArrayIndexOutOfBoundsException e){
				String errorString = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}catch(RuntimeException e){
				String errorString = OpenDuetError.getErrXmlMsg(name + "[" + value + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
		}

		// Checked only after the loop, because the two attributes may appear in any order.
		if(requestID == null) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			errorFlg = true;
		}
		if(command == null) {
			String errorString = OpenDuetError.getErrXmlMsg(COMMAND, "0102");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			errorFlg = true;
		}

		// Returning here also guarantees that command is not null when it is compared below.
		if(errorFlg) {
			return false;
		}

		// Only the SET branch checks errorFlg again. For other commands, the message left in
		// msgStr is what makes the final result false.
		if(!checkRequestID(requestID)) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0201");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			errorFlg = true;
		}
		if(command.equals(COMMAND_SET)) {
			String mailAddr = mnetMonitorData.getLocalAddress();
			String smtpServ = mnetMonitorData.getSmtpServer();
			// LocalAddress and SmtpServer must be given together or not at all. When both are
			// absent, makeSendCommandListMail falls back to the system data values.
			if(mailAddr == null && smtpServ != null) {
				String errorString = OpenDuetError.getErrXmlMsg(LOCAL_ADDRESS, "0102");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			else if(mailAddr != null && smtpServ == null) {
				String errorString = OpenDuetError.getErrXmlMsg(SMTP_SERVER, "0102");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if(mailAddr != null && (mailAddr.length() < 1 || mailAddr.length() > 60)) {
				String errorString = OpenDuetError.getErrXmlMsg(LOCAL_ADDRESS + "[" + mailAddr + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if(smtpServ != null && smtpServ.length() == 0) {
				String errorString = OpenDuetError.getErrXmlMsg(SMTP_SERVER + "[" + smtpServ + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			// The port must lie in 0 to 65535.
			if((mnetMonitorData.getPortNo() < 0) || (mnetMonitorData.getPortNo() > 65535)) {
				String errorString = OpenDuetError.getErrXmlMsg(PORT_NO + "[" + mnetMonitorData.getPortNo() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			// SendAddress1 is required and must be 1 to 60 characters; if it is missing, the loop
			// stops at once. SendAddress2 to SendAddress5 are optional and may be empty, but no
			// longer than 60 characters.
			for(int i=SEND_ADDRESS_MIN; i<=SEND_ADDRESS_MAX; i++) {
				String sendAddress = mnetMonitorData.getSendAddress(i);
				if(i == SEND_ADDRESS_MIN) {
					if(sendAddress == null) {
						String errorString = OpenDuetError.getErrXmlMsg(SEND_ADDRESS + i, "0102");
						record.msgStr = record.msgStr.concat(errorString + "\r\n");
						errorFlg = true;
						break;
					} else {
						if((sendAddress.length() == 0) || (sendAddress.length() > 60)) {
							String errorString = OpenDuetError.getErrXmlMsg(SEND_ADDRESS + i + "[" + sendAddress + "]", "0201");
							record.msgStr = record.msgStr.concat(errorString + "\r\n");
							errorFlg = true;
						}
					}
				}
				else {
					if(sendAddress != null) {
						if((sendAddress.length() > 60)) {
							String errorString = OpenDuetError.getErrXmlMsg(SEND_ADDRESS + i + "[" + sendAddress + "]", "0201");
							record.msgStr = record.msgStr.concat(errorString + "\r\n");
							errorFlg = true;
						}
					}
				}
			}
			// The subject is limited to 30 characters.
			if(mnetMonitorData.getSubject().length() > 30) {
				String errorString = OpenDuetError.getErrXmlMsg(SUBJECT + "[" + mnetMonitorData.getSubject() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			// SendInterval, CommandInterval, LifeSpan and NotifyInterval are limited to 0 to
			// 1000000, and NotifyCount to 0 to 100000. mainControl relies on these limits for its
			// millisecond arithmetic.
			if((mnetMonitorData.getSendInterval() < 0) || (mnetMonitorData.getSendInterval() > 1000000)) {
				String errorString = OpenDuetError.getErrXmlMsg(SEND_INTERVAL + "[" + mnetMonitorData.getSendInterval() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if((mnetMonitorData.getCommandInterval() < 0) || (mnetMonitorData.getCommandInterval() > 1000000)) {
				String errorString = OpenDuetError.getErrXmlMsg(COMMAND_INTERVAL + "[" + mnetMonitorData.getCommandInterval() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if((mnetMonitorData.getLifeSpan() < 0) || (mnetMonitorData.getLifeSpan() > 1000000)) {
				String errorString = OpenDuetError.getErrXmlMsg(LIFE_SPAN + "[" + mnetMonitorData.getLifeSpan() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if((mnetMonitorData.getNotifyInterval() < 0) || (mnetMonitorData.getNotifyInterval() > 1000000)) {
				String errorString = OpenDuetError.getErrXmlMsg(NOTIFY_INTERVAL + "[" + mnetMonitorData.getNotifyInterval() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if((mnetMonitorData.getNotifyCount() < 0) || (mnetMonitorData.getNotifyCount() > 100000)) {
				String errorString = OpenDuetError.getErrXmlMsg(NOTIFY_COUNT + "[" + mnetMonitorData.getNotifyCount() + "]", "0201");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				errorFlg = true;
			}
			if(errorFlg) {
				return false;
			}
			// A RequestID already in use is refused, so lookups by RequestID stay unambiguous.
			if(getMnetMonitorData(requestID) != null) {
				String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				return false;
			}
			boolean hret = false;
			{
				// Records a copy of the current calendar as the start time, so later changes to
				// the timer's own calendar do not alter it.
				mnetMonitorData.setStartDateTime((Calendar)Manager.InsTimerManager.getCalendarNow().clone());
				hret = setMnetMonitorData(mnetMonitorData);
			}
			// All seven slots are in use.
			if(hret == false) {
				String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0002");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				return false;
			}
		} else if(command.equals(COMMAND_REFRESH)) {
			// REFRESH sets the accumulated life time back to zero, which restarts the LifeSpan
			// countdown that mainControl measures. It does not change LifeDate.
			MnetMonitorData delMnetMonitorData = getMnetMonitorData(requestID);
			if(delMnetMonitorData == null) {
				String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				return false;
			} else {
				delMnetMonitorData.setLifePass(0);
			}
		} else if(command.equals(COMMAND_DELETE)) {
			// DELETE clears the driver registration first, then empties the slot and deletes its
			// backup files.
			MnetMonitorData delData = getMnetMonitorData(requestID);
			if(delData == null) {
				String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				return false;
			} else {
				setMainteDel(delData.getId());
				removeMnetMonitorData(delData.getRequestID());
			}
		} else if(command.equals(COMMAND_REJECT)) {
			// REJECT calls mainteReject for the request's id and leaves the slot in place.
			MnetMonitorData delMnetMonitorData = getMnetMonitorData(requestID);
			if(delMnetMonitorData == null) {
				String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
				record.msgStr = record.msgStr.concat(errorString + "\r\n");
				return false;
			} else {
				setMainteReject(delMnetMonitorData.getId());
			}
		} else {
			String errorString = OpenDuetError.getErrXmlMsg(COMMAND + "[" + command + "]", "0202");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			return false;
		}
		// An unknown attribute noted during parsing also makes this false, even when the command
		// itself succeeded.
		return	record.msgStr.equals("");
	}

	/**
	 * Splits off RequestID and fills each remaining attribute with the request's current value.
	 * The Attr objects in getMailRecord are the same objects held in record, so setAttrVal updates
	 * the caller's record in place. A missing LocalAddress or SmtpServer is returned as an empty
	 * string, and an unknown name is reported in msgStr.
	 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrRecord record) {
		AttrRecord getMailRecord = new AttrRecord();
		String requestID = null;
		for(int i=0; i<record.size(); i++) {
			Attr attr = (Attr) record.elementAt(i);
			String name = attr.getAttrName();
			if(name.equals(REQUEST_ID)) {
				requestID = attr.getAttrVal();
			} else {
				getMailRecord.addElement(attr);
			}
		}
		if(requestID == null) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			return false;
		}
		if(!checkRequestID(requestID)){
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0201");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			return false;
		}
		MnetMonitorData mnetMonitorData = getMnetMonitorData(requestID);
		if(mnetMonitorData == null){
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
			record.msgStr = record.msgStr.concat(errorString + "\r\n");
			return false;
		}
		for(int i=0; i<getMailRecord.size(); i++) {
			Attr attr = (Attr) getMailRecord.elementAt(i);
			String name = attr.getAttrName();
			if(name.equals(LOCAL_ADDRESS)) {
				String value = mnetMonitorData.getLocalAddress();
				if(value == null) {
					value = "";
				}
				attr.setAttrVal(value);
			} else if(name.equals(SMTP_SERVER)) {
				String value = mnetMonitorData.getSmtpServer();
				if(value == null) {
					value = "";
				}
				attr.setAttrVal(value);
			} else if(name.equals(PORT_NO)) {
				String value = Integer.toString(mnetMonitorData.getPortNo());
				attr.setAttrVal(value);
			} else if(name.equals(SUBJECT)) {
				String value = mnetMonitorData.getSubject();
				attr.setAttrVal(value);
			} else if(name.equals(SEND_INTERVAL)) {
				String value = Integer.toString(mnetMonitorData.getSendInterval());
				attr.setAttrVal(value);
			} else if(name.equals(COMMAND_INTERVAL)) {
				String value = Integer.toString(mnetMonitorData.getCommandInterval());
				attr.setAttrVal(value);
			} else if(name.equals(LIFE_SPAN)) {
				String value = Integer.toString(mnetMonitorData.getLifeSpan());
				attr.setAttrVal(value);
			} else if(name.equals(LIFE_DATE)) {
				String value = mnetMonitorData.getLifeDate_s();
				attr.setAttrVal(value);
			} else if(name.equals(NOTIFY_INTERVAL)) {
				String value = Integer.toString(mnetMonitorData.getNotifyInterval());
				attr.setAttrVal(value);
			} else if(name.equals(NOTIFY_COUNT)) {
				String value = Integer.toString(mnetMonitorData.getNotifyCount());
				attr.setAttrVal(value);
			} else if(name.equals(START_DATE)) {
				String value = mnetMonitorData.getStartDate_s();
				attr.setAttrVal(value);
			} else if(name.equals(START_TIME)) {
				String value = mnetMonitorData.getStartTime_s();
				attr.setAttrVal(value);
			} else {
				Integer num = checkSendAddressNo(name);
				if(num != null) {
					String value = mnetMonitorData.getSendAddress(num.intValue());
					attr.setAttrVal(value);
				} else {
					String errorString = OpenDuetError.getErrXmlMsg(name, "0101");
					record.msgStr = record.msgStr.concat(errorString + "\r\n");
				}
			}
		}
		return	record.msgStr.equals("");
	}

	/**
	 * Dispatches on the table name. Any message appended by the handler, or the one for an unknown
	 * table, makes the result false.
	 */
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable attrTable) {
		String tableName = attrTable.tableName;
		if(tableName.equals(SEND_COMMAND_LIST)){
			setSendCommandList(attrTable);
		} else if(tableName.equals(UNIT_INFO_LIST)){
			setUnitInfoList(attrTable);
		} else {
			String errorString = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
		}
		return attrTable.msgStr.equals("");
	}

	/**
	 * List attributes other than RequestID are reported, but processing goes on. The list is
	 * rejected if the request already has one, and the entry flag is set before the checks that
	 * follow. An expired request, or a list the driver refuses, removes the request and its files.
	 * On success the list is backed up only when SendInterval is not 0, and timePrev is set to
	 * now.
	 */
	private void setSendCommandList(AttrTable attrTable) {
		String requestID = null;
		for(int i=0; i<attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			if(name.equals(REQUEST_ID)) {
				requestID = attrTable.getListAttr().getAttrValue(i);
			} else {
				String errorString = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			}
		}
		if(requestID == null) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}
		MnetMonitorData mnetMonitorData = getMnetMonitorData(requestID);
		if(mnetMonitorData == null){
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}
		if(mnetMonitorData.isEntrySendCommand()) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		} else {
			mnetMonitorData.setEntrySendCommand();
		}
		// Expiry is checked when the list arrives, so a request past its LifeDate never gets a
		// registration.
		if(Manager.InsTimerManager.getCalendarNow().after(mnetMonitorData.getLifeDate())) {
			String errorString = OpenDuetError.getErrXmlMsg(LIFE_DATE + "[" + mnetMonitorData.getLifeDate_s() + "]", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			removeMnetMonitorData(mnetMonitorData.getRequestID());
			return;
		}
		boolean hret = setMainteSendCommand(mnetMonitorData.getId(), mnetMonitorData, attrTable);
		if(!hret) {
			removeMnetMonitorData(mnetMonitorData.getRequestID());
			return;
		}
		// A request with SendInterval 0 is never written to backup files, so resume cannot restore
		// it.
		if(mnetMonitorData.getSendInterval() != 0) {
			backup(mnetMonitorData, attrTable);
		}
		try {
			long now = Manager.InsTimerManager.getTimeNow();
			mnetMonitorData.setTimePrev(now);
		}catch(Exception e) {
		}
	}

	/**
	 * Builds the mail body as text: a [MnetMonitor] header, then key="value" lines, then a [Data]
	 * section with one "Time,SA,Data" line per received record, then [END]. When the request has
	 * no LocalAddress or SmtpServer, the system data values are used. The interval lines appear
	 * only when SendInterval is not 0.
	 */
	private void makeSendCommandListMail(ByteArrayOutputStream baos, MnetMonitorData data, AttrTable attrTable) {
		StringBuffer writeBuf = new StringBuffer(10240);
		String localAddress = data.getLocalAddress();
		if(localAddress == null) {
			localAddress = Manager.InsSystemData.getLocalAddress();
		}
		String smtpServer = data.getSmtpServer();
		if(smtpServer == null) {
			smtpServer = Manager.InsSystemData.getSmtpServer();
		}

		writeBuf.append("[" + MNET_MONITOR_NAME + "]" + "\r\n");
		writeBuf.append(REQUEST_ID + "=" + "\"" + data.getRequestID() + "\"");
		writeBuf.append("\r\n");
		writeBuf.append(LOCAL_ADDRESS + "=" + "\"" + localAddress + "\"");
		writeBuf.append("\r\n");
		writeBuf.append(SMTP_SERVER + "=" + "\"" + smtpServer + "\"");
		writeBuf.append("\r\n");

		// The literal 1..5 matches SEND_ADDRESS_MIN..SEND_ADDRESS_MAX. Empty or unset addresses
		// are left out.
		for(int s=1; s<=5; s++) {
			String sendAdd = data.getSendAddress(s);
			if((sendAdd != null) && (!sendAdd.equals(""))) {
				writeBuf.append(SEND_ADDRESS + s + "=" + "\"" + sendAdd + "\"");
				writeBuf.append("\r\n");
			}
		}

		if(data.getSendInterval() != 0) {
			writeBuf.append(SEND_INTERVAL + "=" + "\"" + data.getSendInterval() + "\"");
			writeBuf.append("\r\n");
			writeBuf.append(COMMAND_INTERVAL + "=" + "\"" + data.getCommandInterval() + "\"");
			writeBuf.append("\r\n");
			writeBuf.append(NOTIFY_INTERVAL + "=" + "\"" + data.getNotifyInterval() + "\"");
			writeBuf.append("\r\n");
		}

		writeBuf.append(START_DATE + "=" + "\"" + data.getStartDate_s() + "\"");
		writeBuf.append("\r\n");
		writeBuf.append(START_TIME + "=" + "\"" + data.getStartTime_s() + "\"");
		writeBuf.append("\r\n");

		// Date comes from the list attribute that getMainteReceiveCommand adds from the first
		// frame read. If there is none, the line is written with an empty value.
		String date = "";
		for(int i=0; i<attrTable.getListAttr().size(); i++) {
			String attrName = attrTable.getListAttr().getAttrName(i);
			if(attrName.equals("Date")) {
				date = attrTable.getListAttr().getAttrValue(i);
				break;
			}
		}
		writeBuf.append("Date" + "=" + "\"" + date + "\"");
		writeBuf.append("\r\n");

		writeBuf.append("[Data]");
		writeBuf.append("\r\n");
		for(int i=0; i<attrTable.record.size(); i++) {
			Object obj = attrTable.getAttrRecord(i);
			AttrRecord attrRecord = (AttrRecord) obj;
			String time = "";
			String sa = "";
			String dataValue = "";
			for(int j=0; j<attrRecord.size(); j++) {
				String name = attrRecord.getAttrName(j);
				String value = attrRecord.getAttrValue(j);
				if(name.equals("Time")) {
					time = value;
				} else if(name.equals("SA")) {
					sa = value;
				} else if(name.equals("Data")) {
					dataValue = value;
				}
			}
			writeBuf.append(time);
			writeBuf.append(",");
			writeBuf.append(sa);
			writeBuf.append(",");
			writeBuf.append(dataValue);
			writeBuf.append("\r\n");
		}
		writeBuf.append("[END]");
		writeBuf.append("\r\n");

		String writeString = writeBuf.toString();
		byte[] readData = null;
		try {
			// With the ASCII charset, String.getBytes replaces each character that ASCII cannot
			// represent with '?'.
			readData = writeString.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
		}

		// If getBytes threw, readData is still null and write throws NullPointerException. This
		// catch absorbs it and leaves baos empty.
		try{
			baos.write(readData, 0, readData.length);
		}catch(RuntimeException e) {
		}
	}

	/**
	 * Rebuilds the received table as an XML packet and sends it at once through sendMail, with no
	 * callback, instead of queuing it through addMail as mainControl does. A false result from
	 * sendMail adds an SMTP message, so the caller's setRequest returns false.
	 */
	private void setUnitInfoList(AttrTable attrTable) {
		String requestID = null;
		for(int i=0; i<attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			if(name.equals(REQUEST_ID)) {
				requestID = attrTable.getListAttr().getAttrValue(i);
			} else {
				String errorString = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			}
		}
		if(requestID == null) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}
		MnetMonitorData mnetMonitorData = getMnetMonitorData(requestID);
		if(mnetMonitorData == null){
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}

		ByteArrayOutputStream mailBaos = new ByteArrayOutputStream( 10240);
		makeUnitInfoListMail(mailBaos,attrTable);
		byte[] mailData = mailBaos.toByteArray();
		MnetMailDoc mailDoc = new MnetMailDoc(mnetMonitorData.getSubject(), mailData, (short)0, mnetMonitorData, null);
		boolean boolRet = Manager.InsMnetMailManager.sendMail(mailDoc);
		if(!boolRet) {
			String errorString = OpenDuetError.getErrXmlMsg("SMTP", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
		}
		return;
	}

	// escapes a value for use inside a double-quoted XML attribute
	private static String escapeXmlAttr(String value) {
		// A null value stays null, and the string concatenation in makeUnitInfoListMail then
		// writes it as the text "null".
		if(value == null) {
			return null;
		}
		// Replaces the four characters that would break a double-quoted attribute: "a<b" becomes
		// "a&lt;b". Apostrophes are left as they are because every attribute is written in double
		// quotes.
		StringBuffer buf = new StringBuffer(value.length());
		for(int i=0; i<value.length(); i++) {
			char ch = value.charAt(i);
			if(ch == '&') {
				buf.append("&amp;");
			} else if(ch == '<') {
				buf.append("&lt;");
			} else if(ch == '>') {
				buf.append("&gt;");
			} else if(ch == '"') {
				buf.append("&quot;");
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * Writes a setRequest packet that nests DatabaseManager, the TagName element and the table
	 * element. The list attributes become attributes of the table element, and each record becomes
	 * an empty element named recordName. The text is encoded with the same ASCII getBytes call as
	 * the mail body.
	 */
	private void makeUnitInfoListMail(ByteArrayOutputStream baos, AttrTable attrTable) {

		StringBuffer writeBuf = new StringBuffer(10240);
		writeBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n");
		writeBuf.append("<Packet>" + "\r\n");
		writeBuf.append(" <Command>setRequest</Command>" + "\r\n");
		writeBuf.append(" <DatabaseManager>" + "\r\n");
		writeBuf.append("  <" + TagName + ">" + "\r\n");
		writeBuf.append("   <" + attrTable.tableName);
		AttrRecord listAttr = attrTable.getListAttr();
		for(int i=0; i<listAttr.size(); i++) {
			String name = listAttr.getAttrName(i);
			String value= listAttr.getAttrValue(i);
			writeBuf.append(" " + name + "=" + "\"" + escapeXmlAttr(value) + "\"");
		}
		writeBuf.append(">" + "\r\n");
		for(int i=0; i<attrTable.record.size(); i++) {
			writeBuf.append("    <" + attrTable.recordName);
			AttrRecord attrRecord = attrTable.getAttrRecord(i);
			for(int j=0; j<attrRecord.size(); j++) {
				String name = attrRecord.getAttrName(j);
				String value = attrRecord.getAttrValue(j);
				writeBuf.append(" " + name + "=" + "\"" + escapeXmlAttr(value) + "\"");
			}
			writeBuf.append("/>" + "\r\n");
		}
		writeBuf.append("   </" + attrTable.tableName + ">" + "\r\n");
		writeBuf.append("  </" + TagName + ">" + "\r\n");
		writeBuf.append(" </DatabaseManager>" + "\r\n");
		writeBuf.append("</Packet>");

		String writeString = writeBuf.toString();
		byte[] readData = null;
		try {
			readData = writeString.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
		}

		try{
			baos.write(readData, 0, readData.length);
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the set overload, an unknown table returns false at once. Otherwise the result
	 * depends on the messages appended by the handler.
	 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable attrTable) {
		String tableName = attrTable.tableName;
		if(SEND_COMMAND_LIST.equals(tableName)) {
			getSendCommandList(attrTable);
		} else if(ID_LIST.equals(tableName)) {
			getIDList(attrTable);
		} else {
			String errorString = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return false;
		}
		return	attrTable.msgStr.equals("");
	}

	/**
	 * Resolves RequestID to the slot's id and lets getMainteSendCommand append the registered
	 * frames to attrTable as DA and Data records.
	 */
	private void getSendCommandList(AttrTable attrTable) {
		String requestID = null;
		for(int i=0; i<attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			if(name.equals(REQUEST_ID)) {
				requestID = attrTable.getListAttr().getAttrValue(i);
			} else {
				String errorString = OpenDuetError.getErrXmlMsg(name, "0101");
				attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			}
		}
		if(requestID == null) {
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID, "0102");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}
		MnetMonitorData mnetMonitorData = getMnetMonitorData(requestID);
		if(mnetMonitorData == null){
			String errorString = OpenDuetError.getErrXmlMsg(REQUEST_ID + "[" + requestID + "]", "0003");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
			return;
		}
		getMainteSendCommand(mnetMonitorData.getId(), attrTable);
	}

	/**
	 * Any list attribute is reported, because this listing takes no parameters. One ID and
	 * RequestID record is added for each occupied slot, in slot order, under the array lock.
	 */
	private void getIDList(AttrTable attrTable) {
		for(int i=0; i<attrTable.getListAttr().size(); i++) {
			String name = attrTable.getListAttr().getAttrName(i);
			String errorString = OpenDuetError.getErrXmlMsg(name, "0101");
			attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
		}
		attrTable.setRecordName(ID_RECORD);
		synchronized (MnetMonitorGroup) {
			for(int i=0; i<MnetMonitorGroup.length; i++) {
				if(MnetMonitorGroup[i] != null) {
					MnetMonitorData myData = MnetMonitorGroup[i];
					AttrRecord record = new AttrRecord();
					record.addElement(new Attr(ID, Integer.toString(myData.getId())));
					record.addElement(new Attr(REQUEST_ID, myData.getRequestID()));
					record.trimToSize();
					attrTable.record.addElement(record);
				}
			}
		}
		attrTable.record.trimToSize();
	}

	/**
	 * Clears the driver registration for id, then registers each record with mainteReg, passing a
	 * frame flag, the request's send and command intervals, and a buffer holding DA, the byte
	 * count and the data bytes. Every problem adds a message to attrTable and makes ret false. Ids
	 * from 1 to 10 are accepted. Being static synchronized, it runs under the class lock, one at a
	 * time with the other driver wrappers.
	 */
	private static synchronized boolean setMainteSendCommand(int id, MnetMonitorData data, AttrTable attrTable) {
		boolean ret = true;
		int c;
		int da,i,j,k;
		int fNum;
		String dataString;
		byte[] daAndData;
		byte[] errRet;
		AttrRecord attrRecord;
		Object obj;

		// 18 bytes hold 1 DA byte, 1 count byte and up to 16 data bytes. The buffer is reused for
		// every record, so bytes past the current count still hold the previous record's data.
		daAndData = new byte[18];
		errRet = new byte[4];

		if((id >=1 && id <=10) && (data != null) && (attrTable != null)) {
			MainteDriver.mainteDel(id, errRet);
			fNum = attrTable.getRecordCount();
			// frame flag for mainteReg: 0 before the first registration, 1 after it, 2 for the last record
			c = 0;
			for(i=0; i<fNum; i++) {
				// The last record always gets flag 2, and c becomes 1 after any mainteReg call.
				// Three records that all register therefore get flags 0, 1 and 2, and a single
				// record gets 2.
				if(i == (fNum-1)) {
					c = 2;
				}
				attrRecord = attrTable.getAttrRecord(i);
				// da goes back to -1 whenever DA or Data fails, which keeps that record from being
				// registered.
				da = -1;
				boolean daFound = false;
				boolean dataFound = false;
				for(j=0; j<attrRecord.size(); j++) {
					obj = (Object) attrRecord.elementAt(j);
					Attr daAttr = (Attr) obj;
					String name = daAttr.name;
					{
						if(name.equals("DA")) {
							daFound = true;
							dataString = daAttr.val;
							try {
								da = Integer.parseInt(dataString);
								if((da >= 0) && (da <= 255)) {
									daAndData[0] = (byte)(da & 0xFF);
								}
								else {
									System.out.println("!!! [MnetMonitor] setMainteSendCommand(): " + "DA" + " =" + daAttr.val + " !!!");
									da = -1;
									String errorString = OpenDuetError.getErrXmlMsg(daAttr.name, "0201");
									attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
									ret = false;
								}
							} catch(Exception e) {
								System.out.println(e);
								if((daAttr != null) && (daAttr.val != null)) {
									System.out.println("!!! [MnetMonitor] setMainteSendCommand(): " + "DA" + " =" + daAttr.val + " !!!");
								}
								da = -1;
								String errorString = OpenDuetError.getErrXmlMsg(daAttr.name, "0201");
								attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
								ret = false;
							}
						} else if(name.equals("Data")) {
							dataFound = true;
							dataString = daAttr.val;
							try {
								dataString = daAttr.val;
								int bc = dataString.length();
								// Data must be an even number of characters from 4 to 32. bc >>> 1
								// halves the length, so "0A1B2C" writes count 3 and bytes 0A, 1B,
								// 2C at indexes 2 to 4.
								if((bc < 4) || (bc > 32) || ((bc & 0x01) != 0)) {
									System.out.println("!!! [MnetMonitor] setMainteSendCommand(): " + "Data" +  " =" + dataString + " !!!");
									da = -1;
									String errorString = OpenDuetError.getErrXmlMsg(daAttr.name, "0201");
									attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
									ret = false;
								}
								else {
									daAndData[1] = (byte)((bc >>> 1) & 0xFF);
									for(k=0; k<bc; k+=2) {
										daAndData[2+(k >>> 1)] =
											(byte)(Integer.parseInt(dataString.substring(k, k + 2), 16) & 0xFF);
									}
								}
							} catch(Exception e) {
								System.out.println(e);
								if((daAttr != null) && (daAttr.val != null)) {
									System.out.println("!!! [MnetMonitor] setMainteSendCommand(): " + "Data" +  " =" + dataString + " !!!");
								}
								da = -1;
								String errorString = OpenDuetError.getErrXmlMsg(daAttr.name, "0201");
								attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
								ret = false;
							}
						} else {
							// Here any attribute other than DA or Data is an error, while the
							// packing in changeSendCommandList ignores such names.
							String errorString = OpenDuetError.getErrXmlMsg(daAttr.name, "0101");
							attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
							ret = false;
						}
					}
				}
				// A record is registered only when it has both DA and Data and neither failed to
				// parse. A missing DA or Data is reported by name.
				if(daFound && dataFound) {
					if(da >= 0) {
						if(MainteDriver.mainteReg(id, c, data.getSendInterval(),
								data.getCommandInterval(),
								daAndData, errRet) != 0) {
							System.out.println("!!! [MnetMonitor] setMainteSendCommand(): mainteReg errRet[] =" +
								errRet[0] + "," + errRet[1] + "," + errRet[2] + "," + errRet[3] + " !!!");
							String errorString = OpenDuetError.getErrXmlMsg("DA" + "[" + da + "]" + " or RegFull or UnsptCom", "0201");
							attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
							ret = false;
						}
						c = 1;
					}
				} else {
					if(!daFound) {
						String errorString = OpenDuetError.getErrXmlMsg("DA", "0102");
						attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
						ret = false;
					}
					if(!dataFound) {
						String errorString = OpenDuetError.getErrXmlMsg("Data", "0102");
						attrTable.msgStr = attrTable.msgStr.concat(errorString + "\r\n");
						ret = false;
					}
				}
			}
			// After any failure the registration is cleared again, so part of a list never stays
			// registered.
			if(!ret) {
				MainteDriver.mainteDel(id, errRet);
			}
			else {
				System.out.println("\n" +
					"[MnetMonitor] setMainteSendCommand():" +
					"(JNI)mainteReg OK (ID = " + id +
					", fNum = " + fNum + ")");
			}
		}
		else {
			System.out.println("!!! [MnetMonitor] setMainteSendCommand(): ID = " + id + " !!!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Asks mainteCmdCntSts how many frames are registered, then reads each one with mainteRegMon,
	 * counting frames from 1. A frame whose byte count is 2 to 16 becomes a DA and Data record in
	 * attrTable. A count of 0 adds nothing and returns true, and a negative count returns false.
	 */
	private static synchronized boolean getMainteSendCommand(int id, AttrTable attrTable) {
		boolean ret = true;
		int i,j;
		int fNum;
		int da;
		int bc;
		byte[] daAndData = new byte[18];
		byte[] readCount = new byte[4];
		byte[] regMonBuf1 = new byte[4];
		byte[] regMonBuf2 = new byte[4];
		byte[] errRet = new byte[4];

		if((id >=1 && id <=10) && (attrTable != null)) {
			fNum = MainteDriver.mainteCmdCntSts(id, readCount, errRet);
			if(fNum > 0) {
				for(i=1; i<=fNum; i++) {
					if(MainteDriver.mainteRegMon(id, i, regMonBuf1, regMonBuf2, daAndData, errRet) < 0) {
						System.out.println("!!! [MnetMonitor] getMainteSendCommand(): mainteRegMon errRet[] =" +
								errRet[0] + "," + errRet[1] + "," + errRet[2] + "," + errRet[3] + " !!!");
						ret = false;
					}
					else {
						try {
							bc = daAndData[1] & 0xFF;
							// Same 2 to 16 byte range that setMainteSendCommand accepts when
							// registering.
							if(bc >= 2 && bc <= 16) {
								da = daAndData[0] & 0xFF;
								Attr daAttr = new Attr("DA", Integer.toString(da));
								byte[] validByte = new byte[bc];
								System.arraycopy(daAndData, 2, validByte, 0, validByte.length);
								StringBuffer writeBuffer = new StringBuffer(32);
								for(j=0; j<bc; j++) {
									int idx = validByte[j] & 0xFF;
									// Two characters per byte, high nibble first: 0xAB becomes
									// "AB".
									writeBuffer.append(hexTb[(idx >>> 4) & 0x0f]);
									writeBuffer.append(hexTb[idx & 0x0f]);
								}
								Attr dataAttr = new Attr("Data", writeBuffer.toString());
								{
									AttrRecord attrRecord2 = new AttrRecord();
									attrRecord2.addElement(daAttr);
									attrRecord2.addElement(dataAttr);
									attrTable.addRecord(attrRecord2);
								}
							}
							else {
								System.out.println("!!! [MnetMonitor] getMainteSendCommand(): mainteRegMon BC =" + bc + " !!!");
								ret = false;
							}
						}
						catch(Exception e) {
							System.out.println("!!! [MnetMonitor] getMainteSendCommand(): mainteRegMon frm =" + i + " !!!");
							ret = false;
						}
					}
				}
				// The record name is set whenever the count was positive, even if no frame turned
				// out valid.
				attrTable.setRecordName("SendCommandRecord");
				if(ret) {
					System.out.println("\n" +
					"[MnetMonitor] getMainteSendCommand():" +
					"(JNI)mainteRegMon OK (ID = " + id +
					", fNum = " + fNum + ")");
				}
			}
			else {
				if(fNum < 0) {
					System.out.println("!!! [MnetMonitor] getMainteSendCommand(): mainteCmdCntSts ID = " + id + " errRet[] = " +
							errRet[0] + "," + errRet[1] + "," + errRet[2] + "," + errRet[3] + " !!!");
					ret = false;
				}
			}
		}
		else {
			System.out.println("!!! [MnetMonitor] getMainteSendCommand(): ID = " + id + " !!!");
			ret = false;
		}

		return ret;
	}

	/**
	 * Succeeds unless mainteDel returns a negative value or the id is outside 1 to 10.
	 */
	private static synchronized boolean setMainteDel(int id) {
		boolean ret = true;
		byte[] errRet = new byte[4];
		if((id >=1 && id <=10)) {
			if(MainteDriver.mainteDel(id, errRet) < 0) {
				System.out.println("!!! [MnetMonitor] setMainteDel(): ID = " + id + " !!!");
				ret = false;
			}
			else {
				System.out.println("\n" +
					"[MnetMonitor] setMainteDel():" +
					"(JNI)mainteDel OK (ID = " + id + ")");
			}
		}
		else {
			System.out.println("!!! [MnetMonitor] setMainteDel(): ID = " + id + " !!!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Same checks as setMainteDel, using mainteReject.
	 */
	private static synchronized boolean setMainteReject(int id) {
		boolean ret = true;
		byte[] errRet = new byte[4];
		if((id >=1 && id <=10)) {
			if(MainteDriver.mainteReject(id, errRet) < 0) {
				System.out.println("!!! [MnetMonitor] setMainteReject(): ID = " + id + " !!!");
				ret = false;
			}
			else {
				System.out.println("\n" +
					"[MnetMonitor] setMainteReject():" +
					"(JNI)mainteReject OK (ID = " + id + ")");
			}
		}
		else {
			System.out.println("!!! [MnetMonitor] setMainteReject(): ID = " + id + " !!!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Element 0 is the value returned by mainteRxCntSts, or -1 for an id outside 1 to 10. Element
	 * 1 packs the four status bytes big-endian: 00 00 01 02 gives 258. For an out-of-range id the
	 * buffer stays zero, so element 1 is 0.
	 */
	private static synchronized int[] getMainteRxCnt(int id) {
		int stat, rxcnt;
		byte[] rxcntBuf = new byte[4];
		byte[] errRet = new byte[4];
		int[] rxcntSt = new int[2];
		if((id >=1 && id <=10)) {
			stat = MainteDriver.mainteRxCntSts(id, rxcntBuf, errRet);
			if(stat < 0) {
				System.out.println("!!! [MnetMonitor] getMainteRxCnt(): ID = " + id + " !!!");
			}
			rxcnt = stat;
		}
		else {
			System.out.println("!!! [MnetMonitor] getMainteRxCnt(): ID = " + id + " !!!");
			rxcnt = -1;
		}
		rxcntSt[0] = rxcnt;
		// second element: the four status bytes as one big-endian value
		for(int i=0; i<4; i++) {
			rxcntSt[1] <<= 8;
			rxcntSt[1] |= (rxcntBuf[i] & 0xFF);
		}
		return rxcntSt;
	}

	/**
	 * Reads up to recordLimit frames with mainteRead into a 24-byte buffer. Bytes 0 to 5 hold the
	 * time fields, byte 6 the SA, byte 7 the byte count, and the data starts at byte 8, with the
	 * status at byte 8 and the command at byte 9. Each valid frame becomes a Date, Time, SA and
	 * Data record. A count of 0 returns true without adding anything, and a negative count returns
	 * false.
	 */
	private static synchronized boolean getMainteReceiveCommand(int id, int recordLimit, AttrTable attrTable) {
		boolean ret = true;
		int rxcnt;
		int i,j;
		int bc;

		byte[] rxcntBuf = new byte[4];

		byte[] rxData = new byte[24];

		byte[] errRet = new byte[4];

		if((id >=1 && id <=10) && (attrTable != null)) {
			rxcnt = MainteDriver.mainteRxCntSts(id, rxcntBuf, errRet);
			if(rxcnt <= 0) {
				if(rxcnt < 0) {
					System.out.println("!!! [MnetMonitor] getMainteReceiveCommand(): mainteRxCntSts ID = " +
						id + " errRet[] = " +
						errRet[0] + "," + errRet[1] + "," + errRet[2] + "," + errRet[3] + " !!!");
					ret = false;
				}
				return ret;
			}
			// The cap leaves extra frames for a later call: 250 waiting with a limit of 200 reads
			// 200 and leaves 50.
			if(rxcnt > recordLimit) {
				rxcnt = recordLimit;
			}
			attrTable.setRecordName("ReceiveCommandRecord");
			for(i=0; i<rxcnt; i++) {
				if(MainteDriver.mainteRead(id, rxData, errRet) < 0) {
					System.out.println("!!! [MnetMonitor] getMainteReceiveCommand(): mainteRead errRet[] =" +
							errRet[0] + "," + errRet[1] + "," + errRet[2] + "," + errRet[3] + " !!!");
					ret = false;
				} else {
					try {
						bc = rxData[7] & 0xFF;
						if(bc >= 0x02 && bc <= 0x10) {
							String sa = Integer.toString((int)(rxData[6] & 0xFF));
							int status = rxData[8] & 0xFF;
							int command= rxData[9] & 0xFF;
							String value;
							// A status frame reports the text for its command byte instead of hex
							// data. A command with no match in mdMsgTb_I gives "#?".
							if(status == 0xFF) {
								// driver status frame: reported as a message text
								value = "#?";
								for(j=0; j<mdMsgTb_I.length; j++) {
									if(command == mdMsgTb_I[j]) {
										value = mdMsgTb_S[j];
										if(j == 0) {
											sa = "";
										}
										break;
									}
								}
							} else {
								StringBuffer writeBuffer = new StringBuffer(32);
								// The hex covers bc bytes starting at byte 8, so bc = 3 writes
								// bytes 8, 9 and 10.
								for(j=0; j<bc; j++) {
									int idx = rxData[8 + j] & 0xFF;
									writeBuffer.append(hexTb[(idx >>> 4) & 0x0f]);
									writeBuffer.append(hexTb[idx & 0x0f]);
								}
								value = writeBuffer.toString();
							}
							// receive time as yyyyMMddHHmmss from the first six bytes
							StringBuffer tmpBuf = new StringBuffer();
							tmpBuf.append("20");
							for(j=0; j<6; j++) {
								// Each byte is taken modulo 100 and written as two decimal digits
								// through hexTb indexes 0 to 9, so 7 gives "07" and 123 gives
								// "23". The leading "20" makes the year four digits.
								int val = (rxData[j] & 0xFF) % 100;
								tmpBuf.append(hexTb[val / 10]);
								tmpBuf.append(hexTb[val % 10]);
							}
							String dateTime = tmpBuf.toString();
							// Only the first frame's date goes into the list attribute that
							// makeSendCommandListMail writes as Date.
							if(i == 0) {
								AttrRecord listAttr2 = attrTable.getListAttr();
								if(listAttr2 == null) {
									listAttr2 = new AttrRecord();
								}
								listAttr2.addElement(new Attr("Date", dateTime.substring(0, 8)));
								attrTable.setListAttr(listAttr2);
							}
							AttrRecord attrRecord2 = new AttrRecord();
							// The 14-character stamp splits into an eight-character date and a
							// six-character time.
							attrRecord2.addElement(new Attr("Date", dateTime.substring(0, 8)));
							attrRecord2.addElement(new Attr("Time", dateTime.substring(8, 14)));
							attrRecord2.addElement(new Attr("SA", sa));
							attrRecord2.addElement(new Attr("Data", value));
							attrTable.addRecord(attrRecord2);
						}
						else {
							System.out.println("!!! [MnetMonitor] getMainteReceiveCommand(): mainteRead BC =" + bc + " !!!");
							ret = false;
						}
					}
					catch(Exception e) {
						System.out.println("!!! [MnetMonitor] getMainteReceiveCommand(): mainteRead frm =" + i + " !!!");
						ret = false;
					}
				}
			}
			if(ret) {
				System.out.println("\n" +
				"[MnetMonitor] getMainteReceiveCommand():" +
				"(JNI)mainteRead OK (ID = " + id +
				", fNum = " + rxcnt + ")");
			}
			return ret;
		}
		System.out.println("!!! [MnetMonitor] getMainteReceiveCommand(): ID = " + id + " !!!");
		return false;
	}

	// alternates on each call between sending pending mail and checking receive status
	public void mainControl() {
		Calendar calendarNow = Manager.InsTimerManager.getCalendarNow();
		Calendar calendarPrev = Manager.InsTimerManager.getCalendarPrev();
		// On a clock change every entry's timePrev is reset to now, so the jump is not counted as
		// elapsed time. This runs even while a mail is busy.
		boolean timeChange = Manager.InsTimerManager.isTimeChange();
		int secNow = calendarNow.get(Calendar.SECOND);
		int secPrev = calendarPrev.get(Calendar.SECOND);
		long timeNow = Manager.InsTimerManager.getTimeNow();
		Manager.InsTimerManager.getTimePrev();
		MnetMonitorData data = null;

		if(timeChange) {
			synchronized (MnetMonitorGroup) {
				try {
					for(int i=0; i<MnetMonitorGroup.length; i++) {
						if(MnetMonitorGroup[i] != null) {
							MnetMonitorGroup[i].setTimePrev(timeNow);
						}
					}
				}catch(Exception e) {
					System.out.println("!!! (Exception) [MnetMonitor]mainControl(): time change !!!");
				}
			}
		}
		// While a mail is queued neither pass runs, and rxChkRun does not flip.
		if(mailBusySt) {
			return;
		}
		if(!rxChkRun) {
			// The mail pass runs only when the second changed since the previous tick; otherwise
			// the call returns without flipping rxChkRun. The receive-check pass has no such gate.
			if(secNow == secPrev) {
				return;
			}
			try {
				// Scans round-robin from mailRunIdx for the first entry with mail pending. Only
				// found tells whether one was found, because data may hold a slot that was scanned
				// but not pending.
				int found = -1;
				synchronized (MnetMonitorGroup) {
					for(int i=0; i<MnetMonitorGroup.length; i++) {
						int idx = (mailRunIdx + i) % MnetMonitorGroup.length;
						if(MnetMonitorGroup[idx] != null) {
							data = MnetMonitorGroup[idx];
							if(data.getMailTxStatus()) {
								found = idx;
								break;
							}
						}
					}
				}
				if(found >= 0) {
					int id = data.getId();
					AttrTable attrTable = new AttrTable();
					// Frames already read are mailed even when another frame in the batch failed.
					boolean rcvOk = getMainteReceiveCommand(id, GETRCVCOM_MAX, attrTable);
					int recordCount = attrTable.getRecordCount();
					// mailBusySt is set before addMail, so mainControl waits for sendMailResult.
					// If building or queuing throws, the flag is cleared at once.
					if(recordCount > 0) {
						mailBusySt = true;
						try {
							ByteArrayOutputStream mailBaos = new ByteArrayOutputStream(10240);
							makeSendCommandListMail(mailBaos, data, attrTable);
							byte[] mailData = mailBaos.toByteArray();
							// Passing this as the callback is how completion reaches
							// sendMailResult.
							MnetMailDoc mailDoc = new MnetMailDoc(data.getSubject(), mailData, (short)0, data, this);
							Manager.InsMnetMailManager.addMail(mailDoc);
						}catch(Exception e) {
							System.out.print("!!! [MnetMonitor] Mail failure (Exception) !!! ");
							mailBusySt = false;
						}
					}
					// A clean read of fewer than GETRCVCOM_MAX frames means the receive queue
					// was drained. Only then does the pending-mail flag clear and a requested
					// delete run.
					if(rcvOk && recordCount < GETRCVCOM_MAX) {
						data.setMailTxStatus(false);
						// A requested delete runs only after the receive queue was drained. It
						// clears the driver registration, then the slot and its files.
						if(data.getDelReqStatus()) {
							data.setDelReqStatus(false);
							setMainteDel(id);
							removeMnetMonitorData(data.getRequestID());
						}
					}
					// The next mail scan starts after the slot just handled. When no entry was
					// pending, the start still moves on by one.
					mailRunIdx = (found + 1) % MnetMonitorGroup.length;
				} else {
					mailRunIdx = (mailRunIdx + 1) % MnetMonitorGroup.length;
				}
			}catch(Exception e) {
				System.out.println("!!! (Exception) [MnetMonitor]mainControl(): mail send !!!");
			}
			// Flips whatever the outcome, so the next call runs the receive check.
			rxChkRun = true;
		} else {
			try {
				// Handles one occupied slot per call, taking the first one found from rxckRunIdx
				// onward.
				int found = -1;
				synchronized (MnetMonitorGroup) {
					for(int i=0; i<MnetMonitorGroup.length; i++) {
						int idx = (rxckRunIdx + i) % MnetMonitorGroup.length;
						if(MnetMonitorGroup[idx] != null) {
							data = MnetMonitorGroup[idx];
							found = idx;
							break;
						}
					}
				}
				if(found >= 0) {
					int[] rxcntSt = getMainteRxCnt(data.getId());
					long timePrev = data.getTimePrev();
					// A timePrev of 0 or less skips accumulation, so that check only starts the
					// clock.
					if(timePrev > 0) {
						// The elapsed milliseconds go into timePass, which NotifyInterval
						// measures, and into lifePass, which LifeSpan measures.
						long pass = timeNow - timePrev;
						data.setTimePass(data.getTimePass() + pass);
						data.setLifePass(data.getLifePass() + pass);
					}
					data.setTimePrev(timeNow);
					// For a request with SendInterval 0, the count and interval rules do not
					// apply. It is marked for mail and delete once the packed status value equals
					// 32.
					if(data.getSendInterval() == 0) {
						if(rxcntSt[1] == 32) {
							data.setMailTxStatus(true);
							data.setDelReqStatus(true);
						}
					} else if(data.getNotifyCount() > 0 && rxcntSt[0] >= data.getNotifyCount()) {
						data.setMailTxStatus(true);
						data.setTimePass(0L);
					} else if(data.getNotifyInterval() > 0 && data.getTimePass() >= data.getNotifyInterval() * 1000) {
						data.setMailTxStatus(true);
						data.setTimePass(0L);
					}
					// LifeSpan is in seconds, and the product is computed as long. A LifeSpan of 0
					// disables this rule, but LifeDate still applies.
					long lifeSpan = data.getLifeSpan();
					// An expired request gets one last mail and a delete request. The mail pass
					// carries out the delete once its receive queue is drained.
					if((data.getLifePass() >= lifeSpan * 1000L && lifeSpan > 0) || calendarNow.after(data.getLifeDate())) {
						data.setMailTxStatus(true);
						data.setDelReqStatus(true);
						data.setTimePass(0L);
					}
					// The next receive check moves on to the slot after this one.
					rxckRunIdx = (found + 1) % MnetMonitorGroup.length;
				} else {
					rxckRunIdx = (rxckRunIdx + 1) % MnetMonitorGroup.length;
				}
			}catch(Exception e) {
				System.out.println("!!! (Exception) [MnetMonitor]mainControl(): receive chack !!!");
			}
			// Flips back so the next call runs the mail pass.
			rxChkRun = false;
		}
	}

	/**
	 * The result is not examined, so success and failure both let mainControl resume.
	 */
	public void sendMailResult(boolean result) {
		mailBusySt = false;
	}
}
