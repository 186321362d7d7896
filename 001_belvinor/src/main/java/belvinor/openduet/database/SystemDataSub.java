/*
 * Answers read requests for SystemDataSub with data that Manager.InsMnetManager holds for one
 * AeSubNo, which defaults to 0 when the request omits it. The table form of getRequest picks
 * DdcGroupList or DdcInfoList by table name. Each of these checks AeSubNo, clears the table and
 * refills it with records that MnetDdcUtil converts to protocol values. The record form fills each
 * requested attribute in place with text from SystemDataSubUtil. Both forms append errors to
 * msgStr, one CR LF line each, and return true only when msgStr is still empty.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.AeSysInfo;
import belvinor.openduet.control.MnetDdcUtil;

/*********************
 *SystemDataSub
 *belvinor.openduet.database
 *********************/
public class SystemDataSub extends OpenDuet{
	// ---------------------- System data sub -------------------------------
	private static final String SYSTEM_DATA_SUB_NAME = "SystemDataSub";	
	// Group Name
	private static final String DDC_GROUP_LIST = "DdcGroupList";
	private static final String DDC_INFO_LIST  = "DdcInfoList";

	// Attr Name
	// Common
	private static final String CONNECTION_IP   = "ConnectionIP";
	private static final String MNET_ADRS       = "MnetAdrs";
	private static final String PROHIBIT        = "Prohibit";
	private static final String EXTERNAL        = "External";
	private static final String EX_OUTPUT       = "ExOutput";
	// DdcData
	private static final String MNET_STATUS     = "MnetStatus";
	private static final String COMM_ERROR      = "CommError";
	private static final String ALL_TURN_OFF    = "AllTurnOff";
	private static final String ALL_BACKUP_TURN_OFF = "AllBackupTurnOff";
	private static final String ALL_TURN_OFF_INFO   = "AllTurnOffInfo";
	private static final String VERSION         = "Version";
	private static final String VERSION_DETAIL  = "VersionDetail";
	private static final String VERSION_IF      = "VersionIF";
	private static final String NUMBER          = "Number";

	// Constructor
	private SystemDataSub(){
		TagName    = SYSTEM_DATA_SUB_NAME;
	}

	public SystemDataSub(XmlDeliverer manager){
		this();
		// Manager must be set before any request, since every lookup goes through
		// Manager.InsMnetManager.
		Manager = manager;
	}

	/**
	 * Errors written by the list methods also land in tbl.msgStr, so the return value reflects
	 * them.
	 */
	public synchronized boolean getRequest(XmlManager manager, AttrTable tbl){

		// Invoke sub method by Table name
		String Name = tbl.tableName;

		// if Table name is an appropriate value, invoke each sub method
		if(DDC_GROUP_LIST.equals(Name)){
			getDdcGroupList(tbl);
		}
		else if(DDC_INFO_LIST.equals(Name)){
			getDdcInfoList(tbl);
		}
		else{
			// An unknown table name gets error 0001 and leaves the table's records untouched.
			String err = OpenDuetError.getErrXmlMsg(Name, "0001");	
			tbl.msgStr = tbl.msgStr.concat(err + "\r\n");
		}
		
		return tbl.msgStr.equals("");
	}

	// DdcGroupList
	private void getDdcGroupList(AttrTable tbl){

		// get list attr name and value
		//   AeSubNo
		String AeSubNoStr = null;

		// Any list attribute other than AeSubNo is reported with 0101 but does not stop the fill;
		// if AeSubNo appears twice, the last one wins.
		for(int i=0; i<tbl.getListAttr().size(); i++){
			String AttrName = tbl.getListAttr().getAttrName(i);
			String AttrVal = tbl.getListAttr().getAttrValue(i);
			if("AeSubNo".equals(AttrName)){
				AeSubNoStr = AttrVal;
			}
			else{
				String err = OpenDuetError.getErrXmlMsg(AttrName, "0101");	
				tbl.msgStr = tbl.msgStr.concat(err + "\r\n");
			}
		}

		// check AeSubNoStr
		Integer AeSubNoInt = null;
		if(AeSubNoStr == null){
			// A missing AeSubNo means sub number 0.
			AeSubNoInt = new Integer(0);
		}
		else{
			AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			// A value that AeUtil.checkAeSubNo rejects, say "x", is reported under the name
			// AeSubNo[x] with 0201, and the method returns before clearing, so the old records
			// stay.
			if(AeSubNoInt == null){
				String Name = "AeSubNo" + "[" + AeSubNoStr + "]";
				String err = OpenDuetError.getErrXmlMsg(Name, "0201");
				tbl.msgStr = tbl.msgStr.concat(err + "\r\n");
				return;
			}
		}

		// set table data
		tbl.record.removeAllElements();
		// Records were cleared on the line above, so the reply holds only the current list; the
		// row tag is then set to match.
		tbl.recordName = "DdcGroupRecord";
		// import DdcData from MnetManager
		// change DdcGroupInfo values to XML protocol values
		Vector DdcGroupInfo = MnetDdcUtil.changeDdcGroupList(Manager.InsMnetManager.getDdcGroupInfo(AeSubNoInt));
		// store each DdcGroupRecord in the table
		Enumeration e = DdcGroupInfo.elements();
		// Every element of the converted vector is cast to DdcGroupRecord, so the conversion must
		// yield only that type.
		while(e.hasMoreElements()){
			DdcGroupRecord rec = (DdcGroupRecord)e.nextElement();
			// Each row goes in as the AttrRecord it yields, in the order of the vector.
			tbl.addRecord(rec.getAttrRecord());
		}
	}

	// DdcInfoList
	private void getDdcInfoList(AttrTable tbl){

		// get list attr name and value
		//   AeSubNo
		String AeSubNoStr = null;

		// Same steps as getDdcGroupList, but rows come from getDdcInfo and are named
		// DdcInfoRecord.
		for(int i=0; i<tbl.getListAttr().size(); i++){
			String AttrName = tbl.getListAttr().getAttrName(i);
			String AttrVal = tbl.getListAttr().getAttrValue(i);
			if("AeSubNo".equals(AttrName)){
				AeSubNoStr = AttrVal;
			}
			else{
				String err = OpenDuetError.getErrXmlMsg(AttrName, "0101");	
				tbl.msgStr = tbl.msgStr.concat(err + "\r\n");
			}
		}

		// check AeSubNoStr
		Integer AeSubNoInt = null;
		if(AeSubNoStr == null){
			AeSubNoInt = new Integer(0);
		}
		else{
			AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			if(AeSubNoInt == null){
				String Name = "AeSubNo" + "[" + AeSubNoStr + "]";
				String err = OpenDuetError.getErrXmlMsg(Name, "0201");
				tbl.msgStr = tbl.msgStr.concat(err + "\r\n");
				return;
			}
		}

		// set table data
		tbl.record.removeAllElements();
		tbl.recordName = "DdcInfoRecord";
		// import DdcData from MnetManager
		// change DdcInfo values to XML protocol values
		Vector DdcGroupInfo = MnetDdcUtil.changeDdcInfoList(Manager.InsMnetManager.getDdcInfo(AeSubNoInt));
		// store each DdcInfoRecord in the table
		Enumeration e = DdcGroupInfo.elements();
		// The vector is named DdcGroupInfo but holds DdcInfoRecord elements from
		// changeDdcInfoList.
		while(e.hasMoreElements()){
			DdcInfoRecord rec = (DdcInfoRecord)e.nextElement();
			tbl.addRecord(rec.getAttrRecord());
		}
	}

	// ----------------- Respond Get Method of AttrRecord -----------------------

	public synchronized boolean getRequest(XmlManager manager, AttrRecord rec){
		// get AeSubNo 
		String AeSubNoStr = null;
		// Other attributes are set aside so AeSubNo is known before any value is fetched, wherever
		// it sits in the record; they keep their order.
		Vector AttrVc = new Vector();
		
		for(int i=0; i<rec.size(); i++){
			Attr attr = (Attr)rec.elementAt(i);
			String Name = attr.getAttrName();
			String Val = attr.getAttrVal();
			
			if("AeSubNo".equals(Name)){
				AeSubNoStr = Val;
			}
			else{
				AttrVc.addElement(attr);
			}
		}

		// check AeSubNo String (if AeSubNo is not appropriate, return error)
		Integer AeSubNoInt =null;
		if(AeSubNoStr == null){
			AeSubNoInt = new Integer(0);
		}
		else{
			AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			if(AeSubNoInt == null){
				String Name = "AeSubNo" + "[" + AeSubNoStr + "]";
				String err = OpenDuetError.getErrXmlMsg(Name, "0201");
				rec.msgStr = rec.msgStr.concat(err + "\r\n");
				// Returns before any attribute is filled, so a bad AeSubNo leaves every value as
				// sent.
				return false;
			}
		}

		// decode AttrVc initial data
		AeSysInfo AeSysInfoRecord = null;
    	// Both caches start empty and are filled on first need, so one request makes at most one
    	// getAeSysInfo call and one getVersionAll call.
    	byte[] VersionRecord = null;

		for(int i=0; i<AttrVc.size(); i++){
			Attr attr = (Attr)AttrVc.elementAt(i);
			
			String Name = attr.getAttrName();

			// ---------------  values below are taken from InsMnetManager ----------------------
			// SystemDataSub table
			if(CONNECTION_IP.equals(Name)){
				// For example, a record asking for Prohibit and External fetches AeSysInfo once,
				// and both values are read from it.
				if(AeSysInfoRecord == null){
					AeSysInfoRecord = Manager.InsMnetManager.getAeSysInfo(AeSubNoInt);
				}
				String ConnectLast4Oct = SystemDataSubUtil.changeConnectionIP(AeSysInfoRecord.getConnectionIP());

				attr.setAttrVal(ConnectLast4Oct);
			}
			else if(MNET_ADRS.equals(Name)){
				if(AeSysInfoRecord == null){
					AeSysInfoRecord = Manager.InsMnetManager.getAeSysInfo(AeSubNoInt);
				}
				int MnetAdrsVal = AeSysInfoRecord.getMnetAdrs();

				// The address is written as a decimal string, so 51 becomes "51".
				String MnetAdrs = Integer.toString(MnetAdrsVal);
				attr.setAttrVal(MnetAdrs);
			}
			else if(PROHIBIT.equals(Name)){
				if(AeSysInfoRecord == null){
					AeSysInfoRecord = Manager.InsMnetManager.getAeSysInfo(AeSubNoInt);
				}
				String Prohibit = SystemDataSubUtil.changeProhibit(AeSysInfoRecord.getProhibit());

				attr.setAttrVal(Prohibit);
			}
			else if(EXTERNAL.equals(Name)){
				if(AeSysInfoRecord == null){
					AeSysInfoRecord = Manager.InsMnetManager.getAeSysInfo(AeSubNoInt);
				}
				String External = SystemDataSubUtil.changeExternal(AeSysInfoRecord.getExternal());

				attr.setAttrVal(External);
			}
			else if(EX_OUTPUT.equals(Name)){
				if(AeSysInfoRecord == null){
					AeSysInfoRecord = Manager.InsMnetManager.getAeSysInfo(AeSubNoInt);
				}
				String ExOutput = SystemDataSubUtil.changeExOutput(AeSysInfoRecord.getExOutput());

				attr.setAttrVal(ExOutput);
			}
			else if(MNET_STATUS.equals(Name)){
				// These status lookups take a plain int from AeSubNoInt.intValue(), while
				// getAeSysInfo, getVersionAll, getCommError and getNumber take the Integer; each
				// status is fetched fresh per attribute.
				String MnetStatusStr = SystemDataSubUtil.changeMnetStatus(Manager.InsMnetManager.getMnetStatus(AeSubNoInt.intValue()));

				attr.setAttrVal(MnetStatusStr);
			}
			else if(VERSION.equals(Name)){
				// Version and VersionDetail share the one byte array and differ only in how
				// SystemDataSubUtil renders it.
				if(VersionRecord == null){
					VersionRecord = Manager.InsMnetManager.getVersionAll(AeSubNoInt);
				}
				String Version = SystemDataSubUtil.changeVersion(VersionRecord);
				attr.setAttrVal(Version);
			}
			else if(VERSION_DETAIL.equals(Name)){
				if(VersionRecord == null){
					VersionRecord = Manager.InsMnetManager.getVersionAll(AeSubNoInt);
				}
				String VersionDetail = SystemDataSubUtil.changeVersionDetail(VersionRecord);
				attr.setAttrVal(VersionDetail);
			}
			else if(COMM_ERROR.equals(Name)){
				String Error = SystemDataSubUtil.changeCommError(Manager.InsMnetManager.getCommError(AeSubNoInt));

				attr.setAttrVal(Error);
			}
			else if(ALL_TURN_OFF.equals(Name)){
				String AllTurnOff = SystemDataSubUtil.changeAllTurnOff(Manager.InsMnetManager.getAllTurnOff(AeSubNoInt.intValue()));
				attr.setAttrVal(AllTurnOff);
			}
			else if(ALL_BACKUP_TURN_OFF.equals(Name)){
				String AllTurnOff = SystemDataSubUtil.changeAllBackupTurnOff(Manager.InsMnetManager.getAllBackupTurnOff(AeSubNoInt.intValue()));
				attr.setAttrVal(AllTurnOff);
			}
			else if(ALL_TURN_OFF_INFO.equals(Name)){
				String AllTurnOffInfo = SystemDataSubUtil.changeAllTurnOffInfo(Manager.InsMnetManager.getAllTurnOffInfo(AeSubNoInt.intValue()));
				attr.setAttrVal(AllTurnOffInfo);
			}
			else if(VERSION_IF.equals(Name)){
				String Version = SystemDataSubUtil.changeVersionIF(Manager.InsMnetManager.getVersionIF(AeSubNoInt.intValue()));
				attr.setAttrVal(Version);
			}
			else if(NUMBER.equals(Name)){
				String Version = SystemDataSubUtil.changeNumber(Manager.InsMnetManager.getNumber(AeSubNoInt));
				attr.setAttrVal(Version);
			}
			else{
				// An unknown name is reported with 0101 and left unset, but the loop goes on, so
				// the other attributes are still filled.
				String err = OpenDuetError.getErrXmlMsg(Name, "0101");	
				rec.msgStr = rec.msgStr.concat(err + "\r\n");
			}
		}

		// return result
		return rec.msgStr.equals("");
	}

}
