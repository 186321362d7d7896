/*
 * Schedules and sends pre-alarm notification mail for the freezer, and keeps its settings,
 * recipient list and send log in storage files. resume() loads the settings set and mail route
 * list from storage, and every setRequest change to either is written back at once. On each
 * mainControl tick whose time the settings accept, a mail document is built from the pre-alarm
 * state read through the freezer manager and queued with the mail manager. The send result comes
 * back through resultMailDoc, which appends a log record. getRequest and setRequest expose the
 * settings, route list and log as an XML tree.
 */
package belvinor.freezer.database.mail.prealarm;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.MainControlTime;
import belvinor.framework.MainControllable;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.PreAlarm;
import belvinor.freezer.database.mail.FreezerMailDoc;
import belvinor.freezer.database.mail.FreezerMailInterface;
import belvinor.freezer.database.mail.FreezerMailSystemData;
import belvinor.freezer.database.mail.MailRouteRecord;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomWriteAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class FreezerPreAlarmMail implements XmlAcceptor, Resumable, MainControllable, FreezerMailInterface {

	private static final String		TAG_NAME = "FreezerPreAlarmMail";
	private static final String		MAIL_ROUTE_LIST = "MailRouteList";
	private static final String		PRE_ALARM_MAIL_LOG_LIST = "PreAlarmMailLogList";
	/**
	 * Record count passed with the fixed record length on every log file read and write, so the
	 * log file is treated as at most 64 slots of PreAlarmMailLogRecord.STORAGE_LEN bytes.
	 */
	private static final int		PRE_ALARM_MAIL_LOG_LIST_NUM = 64;
	
	/**
	 * Source of the file, mail, freezer and system-data services used here; it comes from the
	 * caller and is not replaced afterwards.
	 */
	private FreezerMember Manager;
	private FPAMSet Set;
	private Vector MailRouteList;
	
	public FreezerPreAlarmMail(FreezerMember manager) {
		super();
		Manager = manager;
		Set = new FPAMSet();
		MailRouteList = new Vector();
	}

	public String getTagName() { return TAG_NAME; }
	
	/**
	 * Until this runs, Set and MailRouteList hold the empty defaults made in the constructor, so a
	 * send before resume finds no addresses and queues nothing.
	 */
	public boolean resume() {
		Set = resumeSET();
		MailRouteList = resumeMailRouteList();
		return true;
	}
	
	/**
	 * Reads the whole file synchronously through the file manager and returns its bytes, which may
	 * be null or empty when nothing was stored; the create methods receive that value as is.
	 */
	private byte[] resume(String folder, String file) {
		FileReadAccess req = new FileReadAccess(folder, file);
		Manager.insFileManager().getRequest(req);
		return req.getData();
	}
	
	private FPAMSet resumeSET() {
		byte[] data = resume(FPAMFolder.folderData(), FPAMFolder.nameSET());
		return FPAMSet.createSet(TAG_NAME, data);
	}

	private Vector resumeMailRouteList() {
		byte[] data = resume(FPAMFolder.folderData(), FPAMFolder.nameMRL());
		return MailRouteRecord.createList(data);
	}
	
	/**
	 * The log is re-read from storage on every call rather than cached; a missing or unreadable
	 * file yields an empty list instead of null.
	 */
	private Vector resumePreAlarmMailLogList() {
		String folder = FPAMFolder.folderLog();
		String file = FPAMFolder.namePAMLL();
		FileRandomReadAccess req =
			new FileRandomReadAccess(
				folder,
				file,
				PreAlarmMailLogRecord.STORAGE_LEN,
				PRE_ALARM_MAIL_LOG_LIST_NUM);
		Manager.insFileManager().getRequest(req);
		Vector data = req.getVecData();
		if (data == null) {
			return new Vector();
		} else {
			return PreAlarmMailLogRecord.createList(data);
		}
	}
	
	/**
	 * An absent or zero-length storage image removes the file instead of writing an empty one, so
	 * a later resume reads no data.
	 */
	private void backup(String folder, String file, byte[] data) {
		if ((data == null) || (data.length == 0)) {
			Manager.insFileManager().setRequest(new FileRemoveAccess(folder, file));
		} else {
			Manager.insFileManager().setRequest(new FileWriteAccess(folder, file, data));
		}
	}
	
	private void backupSET(FPAMSet set) {
		backup(FPAMFolder.folderData(), FPAMFolder.nameSET(), set.getStorageStyle(TAG_NAME));
	}
	
	private void backupMailRouteList(Vector list) {
		backup(FPAMFolder.folderData(), FPAMFolder.nameMRL(), MailRouteRecord.getStorageStyle(list));
	}
	
	/**
	 * Clearing the log deletes the whole log file rather than rewriting its records.
	 */
	private void backupPreAlarmMailLogList() {
		String folder = FPAMFolder.folderLog();
		String file = FPAMFolder.namePAMLL();
		Manager.insFileManager().setRequest(new FileRemoveAccess(folder, file));
	}
	
	/**
	 * Each result is written as one fixed-length record through a random-write request sized by
	 * STORAGE_LEN and PRE_ALARM_MAIL_LOG_LIST_NUM; a null record writes nothing.
	 */
	private void backupPreAlarmMailLogRecord(PreAlarmMailLogRecord record) {
		if (record == null) {
			return;
		}
		String folder = FPAMFolder.folderLog();
		String file = FPAMFolder.namePAMLL();
		byte[] data = record.getStorageStyle();
		FileRandomWriteAccess req = 
			new FileRandomWriteAccess(
				folder,
				file,
				data,
				PreAlarmMailLogRecord.STORAGE_LEN,
				PRE_ALARM_MAIL_LOG_LIST_NUM);
		Manager.insFileManager().setRequest(req);
	}
	
	//------------------------------------------------------------------------
	//  MainControllable
	
	public void mainControl(MainControlTime time) {
		// The settings decide whether this tick is a send time; on every other tick the method
		// returns before touching the route list or freezer state.
		if (!Set.isSendTime(time)) {
			return;
		}
		FreezerMailDoc mailDoc = createMailDoc();
		if (mailDoc == null) {
			return;
		}
		Manager.insMailManager().addMail(mailDoc);
	}
	
	/**
	 * Returns null when the route list yields no send address, so no mail is queued and no log
	 * record is written for that tick.
	 */
	private FreezerMailDoc createMailDoc() {
		String[] address = MailRouteRecord.getSendAddress(MailRouteList);
		if (address.length == 0) {
			return null;
		}
		
		FPAMData data = getFPAMData();
		FPAMContents contents = new FPAMContents(new FreezerMailSystemData(Manager.insSystemData()),
												 Set.getMailSubject(),
												 data);
		// Passing this object as the document's FreezerMailInterface is what routes the send
		// status back to resultMailDoc.
		FreezerMailDoc mailDoc = new FreezerMailDoc(address, contents, this);
		return mailDoc;
	}
	
	private FPAMData getFPAMData() {
		return new FPAMData(getPreAlarmCC(), getPreAlarmOC());
	}
	
	/**
	 * Index 0 is left unused so a position number can index the array directly; entries 1 to 50
	 * hold whether that position is in pre-alarm.
	 */
	private boolean[] getPreAlarmCC() {
		boolean[] data = new boolean[50 + 1];
		for (int position = 1; position <= 50; position++) {
			data[position] =
				FPAMData.isPreAlarm(Manager.insFreezerManager().getPreAlarmRound(position));
		}
		return data;
	}
	
	/**
	 * The array runs to 182 so positions index it directly; entries 0 to 150 stay null, and a
	 * position from 151 to 182 gets a PreAlarm only when it is in pre-alarm, otherwise its entry
	 * stays null too.
	 */
	private PreAlarm[] getPreAlarmOC() {
		PreAlarm[] data = new PreAlarm[182 + 1];
		for (
			int position = 151;
			position <= 182;
			position++)
		{
			if (FPAMData.isPreAlarm(Manager.insFreezerManager().getPreAlarmRound(position))) {
				data[position] = Manager.insFreezerManager().getPreAlarm(position);
			}
		}
		return data;
	}
	
	//------------------------------------------------------------------------
	//  FreezerMailInterface
	
	public void resultMailDoc(int status, FreezerMailDoc mailDoc) {
		// Only the status is logged, paired with the time at which the record is built here.
		if (mailDoc == null) {
			return;
		}
		backupPreAlarmMailLogRecord(new PreAlarmMailLogRecord(status));
	}
	
	//--------------------------------------------------------------------------
	//  XmlAcceptor
	
	public synchronized void getRequest(XmlObject get, XmlError error) {
		// Root attributes are filled from the current settings; each child element is then
		// answered by tag name.
		if (get.existAttribute()) {
			getFreezerAlarmMail(get, error);
		}
		Enumeration e = get.getChildren();
		while (e.hasMoreElements()) {
			XmlObject child = (XmlObject)e.nextElement();
			String tagName = child.getTagName();
			if (MAIL_ROUTE_LIST.equals(tagName)) {
				getMailRouteList(child, error);
				continue;
			}
			if (PRE_ALARM_MAIL_LOG_LIST.equals(tagName)) {
				getPreAlarmMailLogList(child, error);
				continue;
			}
			// An unknown child is reported and skipped, and processing goes on with the remaining
			// children.
			error.addError(child, tagName, "0001");
		}
	}
	
	private void getFreezerAlarmMail(XmlObject get, XmlError error) {
		Set.getSET(get, error);
	}
	
	private void getMailRouteList(XmlObject get, XmlError error) {
		// Any attribute on the list element is reported as unknown, then the element's children
		// are replaced by one element per stored route record.
		if (get.existAttribute()) {
			XmlAcceptorUtil.setUnknownAttribute(get, error);
		}
		get.removeAllChildren();
		Enumeration e = MailRouteList.elements();
		while (e.hasMoreElements()) {
			MailRouteRecord record = (MailRouteRecord)e.nextElement();
			get.addChildren(record.toXmlObject());
		}
	}
	
	/**
	 * Children are replaced with the records decoded from the log file; records that fail to
	 * decode are left out.
	 */
	private void getPreAlarmMailLogList(XmlObject get, XmlError error) {
		if (get.existAttribute()) {
			XmlAcceptorUtil.setUnknownAttribute(get, error);
		}
		get.removeAllChildren();
		Enumeration e = resumePreAlarmMailLogList().elements();
		while (e.hasMoreElements()) {
			PreAlarmMailLogRecord record = (PreAlarmMailLogRecord)e.nextElement();
			get.addChildren(record.toXmlObject());
		}
	}
	
	/**
	 * Root attributes change the settings; each recognised child replaces the route list or acts
	 * on the log, in document order.
	 */
	public synchronized void setRequest(XmlObject set, XmlError error) {
		if (set.existAttribute()) {
			setFreezerAlarmMail(set, error);
		}
		Enumeration e = set.getChildren();
		while (e.hasMoreElements()) {
			XmlObject child = (XmlObject)e.nextElement();
			String tagName = child.getTagName();
			if (MAIL_ROUTE_LIST.equals(tagName)) {
				setMailRouteList(child, error);
				continue;
			}
			if (PRE_ALARM_MAIL_LOG_LIST.equals(tagName)) {
				setPreAlarmMailLogList(child, error);
				continue;
			}
			
			error.addError(child, tagName, "0001");
		}
	}
	
	private void setFreezerAlarmMail(XmlObject set, XmlError error) {
		// setSET returns null when the request is rejected, in which case the current settings
		// stay in memory and on disk unchanged.
		FPAMSet set_ = Set.setSET(set, error);
		if (set_ != null) {
			Set = set_;
			backupSET(Set);
		}
	}
	
	private void setMailRouteList(XmlObject set, XmlError error) {
		if (set.existAttribute()) {
			XmlAcceptorUtil.setUnknownAttribute(set, error);
		}
		// The new list replaces the old one even when the parse reported errors, and is stored
		// straight away.
		Vector list = MailRouteRecord.createList(set, error);
		MailRouteList = list;
		backupMailRouteList(MailRouteList);
	}
	
	/**
	 * The only accepted form is an Operation attribute with value DELETE, which empties the log.
	 */
	private void setPreAlarmMailLogList(XmlObject set, XmlError error) {
		String operation = null;
		Enumeration e = set.getAttribute();
		while (e.hasMoreElements()) {
			Attribute child = (Attribute)e.nextElement();
			String name = child.getName();
			String value = child.getValue();
			if ("Operation".equals(name)) {
				operation = value;
				continue;
			}
			// Any other attribute is reported but does not stop the operation from running.
			error.addError(set, name, "0101");
		}
		if (operation == null) {
			error.addError(set, "Operation", "0102");
			return;
		}
		// Any value other than DELETE, including one that differs only in case, is rejected and
		// the log is left as it is.
		if (!"DELETE".equals(operation)) {
			error.addError(set, "Operation", operation, "0202");
			return;
		}
		backupPreAlarmMailLogList();
	}

}
