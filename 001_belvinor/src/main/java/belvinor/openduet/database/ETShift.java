/*
 * Keeps one ET shift mode for each address from 51 to 100, stores the table as a byte file, sends
 * the modes to the network manager, and serves the table through XML get and set requests. The
 * ETShiftList array is the shared state. resume and updateETSL reload it from storage.
 * setETShiftList and setETShiftRecord change it and then write it back. mainControl reads it on
 * each periodic call. Nothing is sent until mainControl has set FunctionETShift, because every
 * send path skips while that field is null.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class ETShift extends OpenDuet {

	private static final String ET_SHIFT_NAME = "ETShift";
	private static final String ET_SHIFT_LIST = "ETShiftList";
	private static final String ADDRESS = "Address";
	private static final String ET_SHIFT_SW = "ETShiftSW";

	/**
	 * Arrays are sized ADDRESS_MAX + 1 so that an address indexes its own slot directly, while the
	 * loops visit only slots 51 to 100.
	 */
	private static final int ADDRESS_MAX = 100;
	private static final int ADDRESS_MIN = 51;

	public static final String ET_SHIFT_SW_ENABLE = "ENABLE";
	public static final String ET_SHIFT_SW_DISABLE = "DISABLE";

	private static final String SFN_TAG = ET_SHIFT_NAME;
	private static final String SFN_ETSL = "ETSL";

	/**
	 * Enable flag last seen by mainControl. Null means mainControl has not run yet.
	 */
	private Boolean FunctionETShift;
	/**
	 * Indexed by address, where a null slot means no mode is stored. Reloads and XML sets swap in
	 * a whole new array.
	 */
	private ETShiftRecord ETShiftList[];

	private ETShift() {
		TagName = ET_SHIFT_NAME;

		ETShiftList = new ETShiftRecord[ADDRESS_MAX+1];
	}
	public ETShift(XmlDeliverer manager) {
		this();
		this.Manager = manager;
	}

	/**
	 * Accepts a decimal integer only in the range 51 to 100. For example, "51" gives 51, while
	 * "50", "101" and "abc" give null, the last through the caught NumberFormatException.
	 */
	private static Integer
	checkAddress(String str) {
		try {
			Integer address = new Integer(str);
			if (address.intValue() < ADDRESS_MIN
			||	address.intValue() > ADDRESS_MAX) {
				return null;
			}
			return address;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public boolean resume() {
		init(true);
		resumeETShiftList();
		endRestore();
		return true;
	}
	/**
	 * Assigns the fresh array even when reading fails, so a missing or unreadable file leaves the
	 * table empty instead of keeping the old entries.
	 */
	private void resumeETShiftList() {
		ETShiftRecord etsl[] = new ETShiftRecord[ADDRESS_MAX + 1];

		try {
			FileReadAccess fileReadAccess = new FileReadAccess(SFN_TAG + "_" + SFN_ETSL);
			Manager.InsFileManager.getRequest(fileReadAccess);
			byte srcBytes[] = fileReadAccess.getData();
			if (srcBytes != null) {
				ByteArrayInputStream storageBytes = new ByteArrayInputStream(srcBytes);
				// Each record is three bytes. A null result means a bad leading byte or a short
				// read, and it ends parsing, so any bytes after that point are ignored.
				while (storageBytes.available() > 0) {
					try {
						ETShiftRecord etShiftRecord = ETShiftRecord.getETShiftRecord(storageBytes);
						if (etShiftRecord != null) {
							// An address above 100 throws here. The inner catch drops only that
							// record, and the loop moves on to the next three bytes.
							etsl[etShiftRecord.getAddress()] = etShiftRecord;
						} else {
							break;
						}
					} catch (RuntimeException e) {
					}
				}
			}
		} catch (RuntimeException e) {
		}
		ETShiftList = etsl;
	}
	public void updateETSL() {
		resumeETShiftList();
		setETShift();
	}

	/**
	 * Writes non-null records in address order, three bytes each. With 51 ON and 60 OFF, the file
	 * holds 0,51,1,0,60,0.
	 */
	private void backupETShiftList() {
		try {
			ETShiftRecord etsl[] = ETShiftList;
			ByteArrayOutputStream storageBytes = new ByteArrayOutputStream();

			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				try {
					ETShiftRecord etShiftRecord = etsl[address];
					if (etShiftRecord != null) {
						byte[] bytes = etShiftRecord.getStorageStyle();
						storageBytes.write(bytes, 0, bytes.length);
					}
				} catch (RuntimeException e1) {
				}
			}

			byte[] bytes = storageBytes.toByteArray();

			String storageName = SFN_TAG + "_" + SFN_ETSL;

			// An empty table removes the file instead of writing zero bytes, so a later reload
			// finds no data and starts empty.
			if (bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(storageName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(storageName, bytes));
			}

		} catch (RuntimeException e) {
		}
	}

	/**
	 * The address is not range-checked. An index past the array throws before anything is stored,
	 * and the catch drops the whole call.
	 */
	protected void setETShiftRecord(int address, int mode) {
		try {
			ETShiftRecord etShiftRecord = new ETShiftRecord(address, mode);

			ETShiftList[address] = etShiftRecord;

			backupETShiftList();

			// The field is read once into a local, and that one value serves as both the current
			// and the previous state.
			Boolean functionEShift = FunctionETShift;
			if (functionEShift != null) {
				System.out.println("setEtShift " + address);
				setETShift(address, etShiftRecord, functionEShift.booleanValue(), functionEShift.booleanValue());
			}
		} catch (RuntimeException e) {
		}
	}
	/**
	 * Returns at once for version types 2 and 3. Otherwise it compares isEnabled(23) with
	 * FunctionETShift.
	 */
	public void mainControl() {
		if (OdVersion.TYPE == 2||OdVersion.TYPE == 3){
			return;
		}
		boolean  functionOn = Manager.InsFunctionControl.isEnabled(23);
		// On the first call, sends every address with the same value as current and previous
		// state.
		if (FunctionETShift == null) {
			setETShift(functionOn, functionOn);
			FunctionETShift = new Boolean(functionOn);
		} else {
			// When the flag changes, every address is resent with the new value and the old one,
			// for example true and false when it turns on.
			if (functionOn != FunctionETShift.booleanValue()) {
				setETShift(functionOn, FunctionETShift.booleanValue());

				FunctionETShift = new Boolean(functionOn);
			} else {
				Calendar clNow = Manager.InsTimerManager.getCalendarNow();
				Calendar clPrev = Manager.InsTimerManager.getCalendarPrev();
				// With the flag unchanged, each new minute scans for addresses that still have no
				// record.
				if (clNow.get(Calendar.MINUTE) !=
					clPrev.get(Calendar.MINUTE)) {
					checkNoETShiftRecord();
				}

				int nowYear = clNow.get(Calendar.YEAR);
				int prevYear = clPrev.get(Calendar.YEAR);
				int nowMonth = clNow.get(Calendar.MONTH) + 1;
				int prevMonth = clPrev.get(Calendar.MONTH) + 1;
				int nowDay = clNow.get(Calendar.DAY_OF_MONTH);
				int prevDay = clPrev.get(Calendar.DAY_OF_MONTH);
				// Any date change, including a new year, resends every stored mode once.
				if ((nowYear != prevYear)
				||	(nowMonth != prevMonth)
				|| 	(nowDay != prevDay)) {
					setETShift();
				}
			}
		}
	}
	/**
	 * Fills only empty slots whose switch is enabled. It collects the fetched records separately
	 * so that only those are saved and sent. If nothing was fetched, storage is left untouched.
	 */
	private synchronized void checkNoETShiftRecord() {
		ETShiftRecord etSiftList[] = null;
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			if (ETShiftList[address] == null
			&& isETShiftSWEnable(address)) {
				ETShiftRecord etShiftRecord = Manager.InsMnetManager.getETShift(address);
				if (etShiftRecord != null) {
					if (etSiftList == null) {
						etSiftList = new ETShiftRecord[ADDRESS_MAX + 1];
					}
					etSiftList[address] = etShiftRecord;
					ETShiftList[address] = etShiftRecord;
				}
			}
		}
		if (etSiftList == null) {
			return;
		}
		backupETShiftList();
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			if (etSiftList[address] != null) {
				Boolean functionEShift = FunctionETShift;
				if (functionEShift != null){
					boolean functionOn = functionEShift.booleanValue();
					System.out.println("setEtShift " + address);
					setETShift(address, etSiftList[address], functionOn, functionOn);
				}
			}
		}
	}
	/**
	 * Returns false, without querying the switch, when getModel gives 99 or isInitSt is false.
	 */
	private boolean isETShiftSWEnable(int address) {
		if (99 == Manager.InsMnetManager.getModel(address)) {
			return false;
		}
		if (!Manager.InsMnetManager.isInitSt(address)) {
			return false;
		}
		return Manager.InsMnetManager.isETShiftSWEnable(address);

	}
	/**
	 * Resends every address with the current flag. Does nothing before mainControl has run.
	 */
	private void  setETShift(){
		try {
			Boolean functionETEA = FunctionETShift;

			if (functionETEA != null) {
				boolean functionOn = functionETEA.booleanValue();
				setETShift(functionOn, functionOn);
			}
		} catch (RuntimeException e) {
		}
	}
	private void setETShift(boolean functionOn, boolean prev) {
		System.out.println("setEtShift");
		ETShiftRecord etsl[] = ETShiftList;

		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			setETShift(address, etsl[address], functionOn, prev);
		}
	}
	private void setETShift(int address, ETShiftRecord etShiftRecord, boolean functionOn, boolean prev) {
		/* 254 is sent when no record is stored for the address */
		int mode = 254;

		if (etShiftRecord != null) {
			mode = etShiftRecord.getMode();
		}

		Manager.InsMnetManager.setETShift(address, mode,functionOn,prev);

	}

	/**
	 * Only the ETShiftList table is served; any other name appends error 0001. The result is true
	 * only if msgStr ends up empty, so errors already in the table also give false.
	 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable table){
		String getName = table.tableName;
		if(ET_SHIFT_LIST.equals(getName)){
			getETShiftList(table);
		}else{
			table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(getName, "0001")+"\r\n");
		}
		return table.msgStr.equals("");
	}
	private void getETShiftList(AttrTable table){
		// Each list attribute in the request is answered with error 0101, but the records are
		// still filled.
		for(int i=0; i<table.getListAttr().size(); i++){
			table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i),"0101")+"\r\n");

		}
		ETShiftRecord etslTmp[] = ETShiftList;
		table.record.removeAllElements();
		table.recordName = ETShiftRecord.ET_SHIFT_RECORD;
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			try {
				ETShiftRecord etShiftRecord = etslTmp[address];
				if (etShiftRecord != null) {
					table.record.addElement(etShiftRecord.getAttrRecord());
				}
			} catch (RuntimeException e) {
			}
		}
	}
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable table){
		String setName = table.tableName;
		if(ET_SHIFT_LIST.equals(setName)){
			setETShiftList(table);
		}else{
			table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(setName, "0001")+"\r\n");
		}
		return table.msgStr.equals("");
	}
	/**
	 * The new table is built only from the records in this request, so any address left out is
	 * cleared. It replaces the stored table even when some records fail.
	 */
	private void setETShiftList(AttrTable table){
		for(int i=0; i<table.getListAttr().size(); i++){
			table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i),"0101")+"\r\n");
		}
	 	ETShiftRecord etsl[] = new ETShiftRecord[ADDRESS_MAX + 1];
 		for(int i=0; i<table.record.size(); i++){
 			AttrRecord	record = (AttrRecord)table.record.elementAt(i);
 			String addressStr = null;
 			String modeStr = null;

			for(int j=0; j<record.size(); j++){
				String tmpAttrName = record.getAttrName(j);
				String tmpAttrVal = record.getAttrValue(j);

				if(ADDRESS.equals(tmpAttrName)){
					addressStr = tmpAttrVal;
				}else if (ETShiftRecord.MODE.equals(tmpAttrName)){
					modeStr = tmpAttrVal;
				}else{
					table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(tmpAttrName, "0101")+"\r\n");
				}
			}

			// Address is checked first, so a record missing both attributes reports only Address.
			if (addressStr == null) {
				table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(ADDRESS,"0102")+"\r\n");
			} else if (modeStr == null) {
				table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(ETShiftRecord.MODE,"0102")+"\r\n");
			} else {
				Integer address = checkAddress(addressStr);
				if (address == null) {
					table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(ADDRESS + "[" + addressStr +"]", "0201")+"\r\n");
				} else {
					Integer mode = ETShiftRecord.checkMode(modeStr);
					if (mode == null) {
						table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(ETShiftRecord.MODE + "[" + modeStr +"]", "0202")+"\r\n");
					}else {
						ETShiftRecord etShiftRecord = new ETShiftRecord(address.intValue(), mode.intValue());
						// A repeated address overwrites the earlier record, so the last one wins.
						etsl[etShiftRecord.getAddress()] = etShiftRecord;
					}
 				}
			}
    	}

		ETShiftList = etsl;

		backupETShiftList();

		// Saves before sending. The send covers every address, with 254 for cleared ones.
		setETShift();
	}
	/**
	 * Address is required and range-checked. Each ETShiftSW attribute is then filled from the
	 * network manager, and any other name gets error 0101.
	 */
	public synchronized boolean getRequest(XmlManager xmlManager, AttrRecord  rec){
   		String addressStr = null;
      	Vector attrMessageVec = new Vector();
		for (int i = 0; i < rec.size(); i++){
    		Attr attr = (Attr) rec.elementAt(i);
    		String attrName = attr.getAttrName();
    		String attrVal = attr.getAttrVal();

    		if(ADDRESS.equals(attrName)){
    			addressStr = attrVal;
    		}else{
    			attrMessageVec.addElement(attr);
    		}

    	}

		if (addressStr == null) {
			rec.msgStr = rec.msgStr.concat(OpenDuetError.getErrXmlMsg(ADDRESS, "0102")+"\r\n");
			return false;
		}

		Integer address = checkAddress(addressStr);
		if (address == null) {
			rec.msgStr = rec.msgStr.concat(OpenDuetError.getErrXmlMsg(ADDRESS + "[" + addressStr +"]", "0201")+"\r\n");
			return false;
		}

	   	for (int i =0; i < attrMessageVec.size(); i++){
    		Attr attr = (Attr) attrMessageVec.elementAt(i);
    		String attrName = attr.getAttrName();

    		if (ET_SHIFT_SW.equals(attrName)){
	   			attr.setAttrVal(Manager.InsMnetManager.getETShiftSW(address.intValue()));
    		} else {
				rec.msgStr = rec.msgStr.concat(OpenDuetError.getErrXmlMsg(attrName,"0101")+"\r\n");
    		}
    	}
		return rec.msgStr.equals("");
	}
}
