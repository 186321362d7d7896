/*
 * Serves XML get and set requests for AHC units at addresses 201 to 250 and keeps a list of I/O
 * names for each address. A get on one attribute record is checked and answered from the unit's
 * AHCUtil, which is fetched through Manager.InsMnetManager. A table get returns either live remote
 * I/O records or the stored name list, and the one table set replaces that list. Every handler
 * appends error lines to the request's msgStr and reports success only if msgStr stays empty. Each
 * set writes the whole name list to a serial file, and resume rebuilds the list from that file.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class AHC extends OpenDuet {
	public static final String AHC_NAME = "AHC";

	private static final String REMOTE_IO_LIST = "RemoteIOList";
	private static final String IO_NAME_LIST = "IoNameList";

	public static final String N = "N";
	private static final String DI_NUMBER = "DI_Number";
	public static final String DI_S = "DI_S";
	public static final String DI_CODE = "DI_Code";
	private static final String DO_NUMBER = "DO_Number";
	public static final String DO_S = "DO_S";
	private static final String DO_CODE = "DO_Code";
	private static final String AI_NUMBER = "AI_Number";
	private static final String AI_SET = "AI_Set";
	private static final String AI_S = "AI_S";
	private static final String AI_CODE = "AI_Code";
	private static final String AO_NUMBER = "AO_Number";
	public static final String AO_S = "AO_S";
	private static final String AO_CODE = "AO_Code";
	private static final String ADDRESS = "Address";
	private static final String STATUS = "Status";
	private static final String RESET = "Reset";

	// Serial File Name
	private static final String SFN_TAG = "AHC";
	/**
	 * Joined as "AHC_IONL", the name of the serial file that backupIoNameList writes and
	 * resumeIoNameList reads.
	 */
	private static final String SFN_IONL = "IONL";

	public static final int ADDRESS_MAX = 250;
	public static final int ADDRESS_MIN = 201;
	/**
	 * Equals 200, so address 201 maps to index 1 and address 250 to index 50 of IoNameList.
	 */
	public static final int ADDRESS_OFFSET = ADDRESS_MIN - 1;

	/**
	 * One Vector of IoNameRecord per address, indexed by address minus ADDRESS_OFFSET; the array
	 * has 51 slots, index 0 is never used, and a null slot means no names are stored for that
	 * address.
	 */
	private Vector[] IoNameList;

	private AHC() {
		TagName = AHC_NAME;
		IoNameList = new Vector[ADDRESS_MAX - ADDRESS_OFFSET + 1];
	}

	public AHC(XmlDeliverer output) {
		this();
		// Manager must be set before any request or resume, because every handler reaches
		// InsMnetManager or InsFileManager through it.
		Manager = output;
	}
	
	/**
	 * Returns the parsed address only if it lies in 201..250, otherwise null; a non-numeric or
	 * null string makes the Integer constructor throw, and the catch turns that into null, so
	 * "abc" and "200" both yield null while "201" yields 201.
	 */
	private static Integer checkN(String n) {
		try {
			Integer num = new Integer(n);
			if (num.intValue()<ADDRESS_MIN || num.intValue()>ADDRESS_MAX) {
				return null;
			}
			return num;
		}
		catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	 * Handles a flat request for one unit by sorting its attributes by name. An unknown name adds
	 * a 0101 error, but scanning goes on, and a repeated name keeps its last occurrence. N is
	 * required (0102 if absent) and must pass checkN (0201). Only then is each requested attribute
	 * overwritten with the matching value from the unit's AHCUtil.
	 */
	public synchronized boolean getRequest(XmlManager parent, AttrRecord request) {
		String n = null;
		Attr diNumber = null;
		Attr doNumber = null;
		Attr aiNumber = null;
		Attr aoNumber = null;
		Attr aiSet = null;
		Attr diS = null;
		Attr doS = null;
		Attr aiS = null;
		Attr aoS = null;
		Attr diCode = null;
		Attr doCode = null;
		Attr aiCode = null;
		Attr aoCode = null;
		
		for (int i=0;i<request.size();i++) {
			Attr attr = (Attr)request.elementAt(i);
			String name = attr.getAttrName();
			String value = attr.getAttrVal();
			if (N.equals(name)) {n = value;}
			else if (DI_NUMBER.equals(name)) {diNumber = attr;}
			else if (DO_NUMBER.equals(name)) {doNumber = attr;}
			else if (AI_NUMBER.equals(name)) {aiNumber = attr;}
			else if (AO_NUMBER.equals(name)) {aoNumber = attr;}
			else if (AI_SET.equals(name))    {aiSet     = attr;}
			else if (DI_S.equals(name))      {diS       = attr;}
			else if (DO_S.equals(name))      {doS       = attr;}
			else if (AI_S.equals(name))      {aiS       = attr;}
			else if (AO_S.equals(name))      {aoS       = attr;}
			else if (DI_CODE.equals(name))   {diCode    = attr;}
			else if (DO_CODE.equals(name))   {doCode    = attr;}
			else if (AI_CODE.equals(name))   {aiCode    = attr;}
			else if (AO_CODE.equals(name))   {aoCode    = attr;}
			else {
				String msg = OpenDuetError.getErrXmlMsg(name,"0101");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
			}
		}
		
		if (n == null) {
			String msg = OpenDuetError.getErrXmlMsg(N,"0102");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return false;
		}

		Integer intN = checkN(n);
		if (intN == null) {
			String errValue = N + "[" + n + "]";
			String msg = OpenDuetError.getErrXmlMsg(errValue,"0201");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return false;
		}
		
		AHCUtil ahc = Manager.InsMnetManager.getAHC(intN);
		
		if (diNumber != null)    {diNumber.setAttrVal(ahc.getDiNumber());}
		if (doNumber != null)    {doNumber.setAttrVal(ahc.getDoNumber());}
		if (aiNumber != null)    {aiNumber.setAttrVal(ahc.getAiNumber());}
		if (aoNumber != null)    {aoNumber.setAttrVal(ahc.getAoNumber());}
		if (aiSet != null)       {aiSet.setAttrVal(ahc.getAiSet());}
		if (diS != null)         {diS.setAttrVal(ahc.getDiS());}
		if (doS != null)         {doS.setAttrVal(ahc.getDoS());}
		if (aiS != null)         {aiS.setAttrVal(ahc.getAiS());}
		if (aoS != null)         {aoS.setAttrVal(ahc.getAoS());}
		if (diCode != null)      {diCode.setAttrVal(ahc.getDiCode());}
		if (doCode != null)      {doCode.setAttrVal(ahc.getDoCode());}
		if (aiCode != null)      {aiCode.setAttrVal(ahc.getAiCode());}
		if (aoCode != null)      {aoCode.setAttrVal(ahc.getAoCode());}
		
		// Known attributes are filled even when an unknown one was reported, yet the result is
		// false in that case because msgStr is no longer empty.
		return (request.msgStr.equals(""));
	}
	
	/**
	 * Dispatches table gets by table name; any other name adds a 0001 error.
	 */
	public synchronized boolean getRequest(XmlManager parent, AttrTable request) {
		String name = request.tableName;
		
		if (REMOTE_IO_LIST.equals(name)) {getRemoteIoList(request);}
		else if (IO_NAME_LIST.equals(name)) {getIoNameList(request);}
		else {
			String msg = OpenDuetError.getErrXmlMsg(name,"0001");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
		}
		
		return (request.msgStr.equals(""));
	}
	
	/**
	 * IoNameList is the only table that can be set.
	 */
	public synchronized boolean setRequest(XmlManager parent, AttrTable request) {
		String name = request.tableName;
		
		if (IO_NAME_LIST.equals(name)) {setIoNameList(request);}
		else {
			String msg = OpenDuetError.getErrXmlMsg(name,"0001");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
		}
		
		return (request.msgStr.equals(""));
	}
	
	/**
	 * Reads the live remote I/O table for one address. Reset is optional and is passed on as is,
	 * possibly null. Status, if present, receives the read status.
	 */
	private void getRemoteIoList(AttrTable request) {
		String addressStr = null;
		String resetStr = null;
		Attr status = null;
		for (int i=0;i<request.getListAttr().size();i++) {
			String aName = request.getListAttr().getAttrName(i);
			String aVal = request.getListAttr().getAttrValue(i);
			if (ADDRESS.equals(aName)) {addressStr = aVal;}
			else if (STATUS.equals(aName)) {status = (Attr)request.getListAttr().elementAt(i);}
			else if (RESET.equals(aName)) {resetStr = aVal;}
			else {
				String msg = OpenDuetError.getErrXmlMsg(aName, "0101");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
			}
		}
		if (addressStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer address = checkN(addressStr);
		if (address == null) {
			String errValue = ADDRESS+"["+addressStr+"]";
			String msg = OpenDuetError.getErrXmlMsg(errValue, "0201");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}
		AHCRemoteIOUtil ahcRemoteIO = Manager.InsMnetManager.getAHCRemoteIO(address, resetStr);
		
		// Records are cleared before the status check, so a BUSY or ERROR reply leaves the table
		// with no records and only the Status attribute set.
		request.record.removeAllElements();
		String stsmsg = ahcRemoteIO.getRemoteIOGetStatus();
		if (status != null) {status.setAttrVal(stsmsg);}
		if (stsmsg.equals(AHCRemoteIOUtil.GET_STATUS_OK) == false) {return;}
		RemoteIORecord[] recs = ahcRemoteIO.getRemoteIORecord();
		request.recordName = "RemoteIORecord";
		// getRemoteIORecord can leave null slots in its array, so only filled entries are added.
		for (int i=0;i<recs.length;i++) {
			if (recs[i] != null) {
				request.record.addElement(recs[i].getAttrRecord());
			}
		}
	}
	
	/**
	 * Answers from the in-memory list only, with no device access; an address that never had names
	 * set yields an empty IoNameRecord table.
	 */
	private void getIoNameList(AttrTable request) {
		String addressStr = null;
		for (int i=0;i<request.getListAttr().size();i++) {
			String aName = request.getListAttr().getAttrName(i);
			String aVal = request.getListAttr().getAttrValue(i);
			if (ADDRESS.equals(aName)) {addressStr = aVal;}
			else {
				String msg = OpenDuetError.getErrXmlMsg(aName, "0101");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
			}
		}
		if (addressStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer address = checkN(addressStr);
		if (address == null) {
			String errValue = ADDRESS+"["+addressStr+"]";
			String msg = OpenDuetError.getErrXmlMsg(errValue, "0201");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}
		
		request.record.removeAllElements();
		request.recordName = "IoNameRecord";
		Vector addressList = IoNameList[address.intValue() - ADDRESS_OFFSET];
		if (addressList != null) {
			for (int i=0;i<addressList.size();i++) {
				AttrRecord rec = ((IoNameRecord)addressList.elementAt(i)).getAttrRecord();
				request.addRecord(rec);
			}
		}
	}
	
	/**
	 * Replaces the whole name list for one address with the records of this request. Each record
	 * needs an IoNum and an IoName that pass IoNameRecord's checks. A record that fails is
	 * reported and skipped, while the valid ones are still stored, so a request whose records all
	 * fail leaves that address with an empty list.
	 */
	private void setIoNameList(AttrTable request) {
		String addressStr = null;
		
		for (int i=0;i<request.getListAttr().size();i++) {
			String aName = request.getListAttr().getAttrName(i);
			String aVal = request.getListAttr().getAttrValue(i);
			if (ADDRESS.equals(aName)) {addressStr = aVal;}
			else {
				String msg = OpenDuetError.getErrXmlMsg(aName, "0101");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
			}
		}
		if (addressStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer address = checkN(addressStr);
		if (address == null) {
			String errValue = ADDRESS+"["+addressStr+"]";
			String msg = OpenDuetError.getErrXmlMsg(errValue, "0201");
			request.msgStr = request.msgStr.concat(msg + "\r\n");
			return;
		}

		Vector ioNames = new Vector();
		for (int i=0;i<request.getRecordCount();i++) {
			String ioNumStr = null;
			String ioNameStr = null;
			Enumeration e = request.getAttrRecord(i).elements();
			while (e.hasMoreElements()) {
				Attr attr = (Attr)e.nextElement();
				String aName = attr.getAttrName();
				String aVal = attr.getAttrVal();
				if ("IoNum".equals(aName)) {ioNumStr = aVal;}
				else if ("IoName".equals(aName)) {ioNameStr = aVal;}
				else {
					String msg = OpenDuetError.getErrXmlMsg(aName, "0101");
					request.msgStr = request.msgStr.concat(msg + "\r\n");
				}
			}
			if (ioNumStr == null) {
				String msg = OpenDuetError.getErrXmlMsg("IoNum", "0102");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
				continue;
			}
			if (ioNameStr == null) {
				String msg = OpenDuetError.getErrXmlMsg("IoName", "0102");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
				continue;
			}
			String resultIoNum = IoNameRecord.checkIoNum(ioNumStr);
			if (resultIoNum == null) {
				String errValue = "IoNum" + "[" + ioNumStr + "]";
				String msg = OpenDuetError.getErrXmlMsg(errValue, "0201");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
				continue;
			}
			String resultIoName = IoNameRecord.checkIoName(ioNameStr);
			if (resultIoName == null) {
				String errValue = "IoName" + "[" + ioNameStr + "]";
				String msg = OpenDuetError.getErrXmlMsg(errValue, "0201");
				request.msgStr = request.msgStr.concat(msg + "\r\n");
				continue;
			}
			ioNames.addElement(new IoNameRecord(address, resultIoNum, resultIoName));
		}
		// The assignment happens even when msgStr carries errors, and the backup that follows
		// rewrites the file from all addresses.
		IoNameList[address.intValue() - ADDRESS_OFFSET] = ioNames;
		backupIoNameList();
	}
	
	/**
	 * Runs the restore between init(true) and endRestore, and returns false if the name list could
	 * not be read back.
	 */
	public boolean resume() {
		boolean result = true;
		
		init(true);
		boolean r = resumeIoNameList();
		if (r == false) {result = false;}
		endRestore();
		
		return result;
	}
	
	/**
	 * Builds the list into a fresh array and installs it only after the whole file has been read,
	 * so old and new data never mix. A missing file (null data) gives an empty list and true. A
	 * record that cannot be decoded clears the list and returns false.
	 */
	private boolean resumeIoNameList() {
		try {
			Vector[] v = new Vector[ADDRESS_MAX - ADDRESS_OFFSET + 1];
			
			FileReadAccess readRequest = new FileReadAccess(SFN_TAG + "_" + SFN_IONL);
			Manager.InsFileManager.getRequest(readRequest);
			byte[] data = readRequest.getData();
			if (data != null) {
				ByteArrayInputStream bi = new ByteArrayInputStream(data);
				while (bi.available() > 0) {
					IoNameRecord newRec = IoNameRecord.getIoNameRecord(bi);
					if (newRec != null) {
						try {
							// An address that falls outside the array after the offset throws
							// here; the exception is printed and only that record is dropped.
							int row = newRec.getAddress() - ADDRESS_OFFSET;
							if (v[row] == null) {v[row] = new Vector();}
							v[row].addElement(newRec);
						}
						catch (RuntimeException e) {e.printStackTrace();}
					}
					else {
						IoNameList = new Vector[ADDRESS_MAX - ADDRESS_OFFSET + 1];
						return false;
					}
				}
			}
			
			IoNameList = v;
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Serializes every stored record in address order 201 to 250 by concatenating their storage
	 * bytes, which is the stream resumeIoNameList decodes record by record.
	 */
	private void backupIoNameList() {
		// Any exception is caught and ignored, so the in-memory list stays changed even if the
		// file could not be written.
		try {
			Vector[] v = IoNameList;
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			
			for (int address=ADDRESS_MIN;address<=ADDRESS_MAX;address++) {
				Vector w = v[address - ADDRESS_OFFSET];
				if (w != null) {
					Enumeration e = w.elements();
					while (e.hasMoreElements()) {
						IoNameRecord rec = (IoNameRecord)e.nextElement();
						byte[] s = rec.getStorageStyle();
						bo.write(s, 0, s.length);
					}
				}
			}
			
			byte[] data = bo.toByteArray();
			String serialFileName = SFN_TAG + "_" + SFN_IONL;
			// With no records left, the file is removed rather than written empty.
			if (data == null || data.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(serialFileName));
			}
			else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(serialFileName, data));
			}
		}
		catch (Exception e) {}
	}
}
