/*
 * Manages licensed functions by keeping a list of function records and a list of recently used key
 * codes, restoring both from stored files and writing them back after each change. resumeFunction
 * loads both lists at start-up, and mainControl lets the list react to the current time and saves
 * it whenever it reports a change. getRequest with a table lists every function; getRequest with a
 * record issues a one-time function key and reports one function's state. setRequest consumes that
 * key, checks the function ID, and then either removes a function or validates a key code and
 * enables the function. Every lookup goes through getFunctionRecord, which never returns null.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class FunctionControl extends OpenDuet implements FunctionControlTb {
	private static final String FUNCTION_CONTROL_NAME="FunctionControl";

	private static final String FUNCTION_LIST="FunctionList";

	private static final String FUNCTION_KEY="FunctionKey";

	private static final String FUNCTION_INDEX="FunctionIndex";

	private static final String FUNCTION_ID="FunctionID";

	private static final String STATUS="Status";

	private static final String KEY_CODE="KeyCode";

	private static final String REPLY="Reply";

	private static final String REASON="Reason";

	/**
	 * Cap on remembered key codes; once it is exceeded, the oldest entry is dropped. Keeping the
	 * count at 20 or below also lets it fit the single count byte written by
	 * backupUsedKeyCodeList.
	 */
	private static final int USED_KEY_CODE_LIST_NUM=20;

	/**
	 * Stored file names are this tag, an underscore and one of the two suffixes below.
	 */
	private static final String SFN_TAG="Func";

	private static final String SFN_FL="FL";

	private static final String SFN_UKCL="UKCL";

	/**
	 * Stored function records, looked up by function index; replaced as a whole on every resume.
	 */
	private FunctionControlData List;

	/**
	 * Key code strings in order of use, oldest first; setRequest checks it to refuse a code that
	 * was already applied.
	 */
	private Vector UsedKeyCodeList;

	/**
	 * One-time key set by getRequest(AttrRecord) and cleared by the next setRequest that carries a
	 * FunctionID attribute.
	 */
	private String FunctionKey;

	/**
	 * Defaults only; the public constructor chains here and then supplies the manager.
	 */
	private FunctionControl() {
		TagName=FUNCTION_CONTROL_NAME;
		List=new FunctionControlData();
		UsedKeyCodeList=new Vector();
		FunctionKey=null;
	}

	public FunctionControl(XmlDeliverer xmlmanager) {
		this();
		Manager=xmlmanager;
	}

	/**
	 * init(true) and endRestore bracket the restore. The list must be loaded before isEnabled is
	 * called, because isEnabled reads it. Unit time-set is turned off only when function 3 or
	 * function 24 is enabled.
	 */
	public void resumeFunction() {
		init(true);
		resumeFunctionList(null);
		Manager.InsMnetManager.setUnitSchedule(false);
		if(isEnabled(3)||isEnabled(24)) {
			Manager.InsMnetManager.setUnitTimeSet(false);
		}
		UsedKeyCodeList=resumeUsedKeyCodeList();
		endRestore();
	}

	/**
	 * A missing file or a RuntimeException while reading leaves data null, and a new
	 * FunctionControlData is still built from the previous List. resumeFunction passes a null
	 * calendar, while updateFL passes the current time.
	 */
	private void resumeFunctionList(Calendar nowCalendar) {
		byte[]data=null;
		try {
			FileReadAccess access=new FileReadAccess(SFN_TAG+"_"+SFN_FL);
			Manager.InsFileManager.getRequest(access);
			byte[]recvData=access.getData();
			if(recvData!=null)
				data=recvData;
		} catch(RuntimeException e) {
		}

		List=new FunctionControlData(List,data,nowCalendar);
	}

	/**
	 * The file holds one count byte followed by fixed 24-byte ASCII entries. Reading stops at a
	 * short trailing chunk or once the count is reached. For example, count 2 with 73 bytes in
	 * total yields two codes, and the third entry is ignored. A missing file, an empty file or a
	 * read failure gives an empty list.
	 */
	private Vector resumeUsedKeyCodeList() {
		Vector newUsedKeyCodeList=new Vector();
		try {
			FileReadAccess access=new FileReadAccess(SFN_TAG+"_"+SFN_UKCL);
			Manager.InsFileManager.getRequest(access);
			byte[]data=access.getData();
			if(data!=null) {
				ByteArrayInputStream stream=new ByteArrayInputStream(data);
				// first byte holds the number of stored key codes
				int num=stream.read();
				while(stream.available()>0) {
					byte[]elementByte=new byte[24];
					if(stream.read(elementByte,0,elementByte.length)==elementByte.length) {
						String keyCode;
						try {
							keyCode=new String(elementByte,"ASCII");
						} catch(UnsupportedEncodingException e) {
							keyCode=new String(elementByte);
						}
						// The check runs after decoding, so an entry beyond the count is read but
						// never added.
						if(newUsedKeyCodeList.size()>=num)
							break;
						newUsedKeyCodeList.addElement(keyCode);
					} else {
						break;
					}
				}
				return newUsedKeyCodeList;
			}
		} catch(RuntimeException e) {
		}
		return newUsedKeyCodeList;
	}

	/**
	 * Refreshes both lists from storage, used key codes first.
	 */
	public void updateALL() {
		updateUK();
		updateFL();
	}

	public synchronized void updateFL() {
		Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
		resumeFunctionList(nowCalendar);
	}

	public void updateUK() {
		UsedKeyCodeList=resumeUsedKeyCodeList();
	}

	/**
	 * An empty or null storage form deletes the file instead of writing zero bytes. The work is
	 * handed to the file manager as a request, and the overridden access() notifies the GUI with 1
	 * once it has run, whether or not it completed.
	 */
	private void backupFunctionList() {
		try {
			String file=SFN_TAG+"_"+SFN_FL;
			byte[]data=List.getStorageStyle();
			if((data==null)||(data.length==0)) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(file) {
					public boolean access() {
						boolean completed=super.access();
						setUpdatetFunctionControl(1);
						return completed;
					}
				});
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(file,data) {
					public boolean access() {
						boolean completed=super.access();
						setUpdatetFunctionControl(1);
						return completed;
					}
				});
			}
		} catch(RuntimeException e) {
		}
	}

	/**
	 * Writes the count byte, taken as the size masked to 8 bits, and then each code as exactly 24
	 * bytes. For example, two codes produce 1 + 48 = 49 bytes. The GUI is notified with 2 after
	 * the write runs.
	 */
	private void backupUsedKeyCodeList() {
		try {
			ByteArrayOutputStream stream=new ByteArrayOutputStream();
			stream.write(UsedKeyCodeList.size()&0xFF);
			for(Enumeration enumerate=UsedKeyCodeList.elements();enumerate.hasMoreElements();) {
				String keyCode=(String)enumerate.nextElement();
				byte[]elementByte;
				try {
					elementByte=keyCode.getBytes("ASCII");
				} catch(UnsupportedEncodingException e) {
					elementByte=keyCode.getBytes();
				}
				// Longer codes are cut to 24 bytes; shorter ones are padded with zero bytes, so a
				// 20-character code gains 4 zeros.
				if(elementByte.length!=24) {
					byte[]tmpByte=new byte[24];
					System.arraycopy(elementByte,0,tmpByte,0,Math.min(tmpByte.length,elementByte.length));
					elementByte=tmpByte;
				}
				stream.write(elementByte,0,elementByte.length);
			}
			byte[]data=stream.toByteArray();
			Manager.InsFileManager.setRequest(new FileWriteAccess(SFN_TAG+"_"+SFN_UKCL,data) {
				public boolean access() {
					boolean completed=super.access();
					setUpdatetFunctionControl(2);
					return completed;
				}
			});
		} catch(RuntimeException e) {
		}
	}

	private void setUpdatetFunctionControl(int num) {
		Manager.InsGUIManager.setUpdatetFunctionControl(num);
	}

	/**
	 * List.control returns true when it changed the list, and only then is the list persisted.
	 */
	public void mainControl() {
		Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
		boolean timeChangeTrigger=Manager.InsTimerManager.isTimeChange();
		if(List.control(nowCalendar,timeChangeTrigger)) {
			backupFunctionList();
		}
	}

	/**
	 * First tries the indices that FunctionControlLP links to this index; the first enabled linked
	 * record is returned as a copy under the requested index. A bad entry that throws is skipped.
	 * Then come the license-based cases, then the stored record, and finally a disabled record, so
	 * the result is never null.
	 */
	private FunctionRecord getFunctionRecord(int index,Calendar nowCalendar) {
		for(Enumeration enumerate=FunctionControlLP.get(index);enumerate!=null&&enumerate.hasMoreElements();) {
			try {
				Integer listIndexInteger=(Integer)enumerate.nextElement();
				int listIndex=listIndexInteger.intValue();
				FunctionRecord record=List.get(listIndex);
				if(record!=null&&record.isEnabled(nowCalendar)) {
					return record.copy(index);
				}
			} catch(RuntimeException e) {
				continue;
			}
		}
		FunctionRecord record=List.get(index);
		switch(index) {
			case 1: {
				// The license value is divided by 24 and rounded up: 25 gives 2, 24 gives 1, and 0
				// gives no trial. A trial record replaces a stored one that is missing, disabled
				// or shorter than this value.
				int leftHour=(Manager.InsMnetManager.getNativeWebLicense()+23)/24;
				if(leftHour>0) {
					boolean makeRecord=false;
					if(record==null) {
						makeRecord=true;
					} else if(!record.isEnabled(nowCalendar)) {
						makeRecord=true;
					} else if(record.getTimeLimit(nowCalendar)<leftHour) {
						makeRecord=true;
					}
					if(makeRecord) {
						return FunctionRecord.trial(index,nowCalendar,leftHour);
					}
				}
				break;
			}
			case 7: {
				// The license only supplies a record when nothing is stored for this index; a
				// stored record, even a disabled one, takes precedence.
				if(record==null&&Manager.InsMnetManager.hasNativeMainteToolLicense()) {
					return FunctionRecord.enable(index,nowCalendar);
				}
				break;
			}
			case 10: {
				if(record==null&&Manager.InsMnetManager.hasNativeMainteFullLicense()) {
					return FunctionRecord.enable(index,nowCalendar);
				}
				break;
			}
		}
		if(record!=null) {
			return record;
		}
		return FunctionRecord.disable(index);
	}

	public boolean isEnabled(int index) {
		// An index that fails the range check is reported as disabled without any lookup.
		if(!FunctionControlUtil.checkFunctionIndex(index)) {
			return false;
		}
		Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
		return getFunctionRecord(index,nowCalendar).isEnabled(nowCalendar);
	}

	private String getOption(int index) {
		if(!FunctionControlUtil.checkFunctionIndex(index)) {
			return null;
		}
		Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
		FunctionRecord record=getFunctionRecord(index,nowCalendar);
		if(record.isEnabled(nowCalendar)) {
			return record.getOption();
		}
		return null;
	}

	/**
	 * Returns -1 when the index is invalid or the function is disabled, and 0 when the option is
	 * not a decimal number: "12" gives 12, "A" gives 0.
	 */
	public int getOptionDec(int functionNum) {
		String option=getOption(functionNum);
		if(option==null) {
			return -1;
		} else {
			try {
				return Integer.parseInt(option);
			} catch(RuntimeException e) {
				return 0;
			}
		}
	}

	/**
	 * Only the FunctionList table is served. Success means no error text has accumulated in
	 * msgStr.
	 */
	public synchronized boolean getRequest(XmlManager xmlmanager,AttrTable table) {
		String tableName=table.tableName;
		if(FUNCTION_LIST.equals(tableName)) {
			getFunctionList(table);
		} else {
			addError(table,tableName,"0001");
		}
		return table.msgStr.equals("");
	}

	/**
	 * Requested attribute names are each reported as error 0101, yet the records are still filled.
	 * The output is always 38 records, indices 1 to 38, so linked and license-derived records
	 * appear as well.
	 */
	private void getFunctionList(AttrTable table) {
		for(int i=0;i<table.getListAttr().size();i++) {
			addError(table,table.getListAttr().getAttrName(i),"0101");
		}
		table.record.removeAllElements();
		table.recordName="FunctionRecord";
		Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
		for(int i=1;i<=38;i++) {
			FunctionRecord record=getFunctionRecord(i,nowCalendar);
			table.addRecord(record.getAttrRecord(nowCalendar));
		}
	}

	/**
	 * Malformed input (a missing or invalid attribute) adds an error and returns false. A refusal
	 * on content (function ID, key code, product, expiry, reuse) is reported through Reply and
	 * Reason, and the method returns true unless other errors were recorded.
	 */
	public synchronized boolean setRequest(XmlManager xmlmanager,AttrRecord record) {
		String functionIndexStr=null;
		String functionIDStr=null;
		String statusStr=null;
		String keyCodeStr=null;
		Attr replyAttr=null;
		Attr reasonAttr=null;
		String sFunctionKey=null;

		for(Enumeration enumerate=record.elements();enumerate.hasMoreElements();) {
			Attr attr=(Attr)enumerate.nextElement();
			String attrName=attr.getAttrName();
			String attrVal=attr.getAttrVal();
			if(FUNCTION_INDEX.equals(attrName)) {
				functionIndexStr=attrVal;
			} else if(FUNCTION_ID.equals(attrName)) {
				functionIDStr=attrVal;
				// The issued key is taken and cleared as soon as FunctionID is seen, even if
				// validation later fails, so each key serves at most one such request.
				sFunctionKey=FunctionKey;
				FunctionKey=null;
			} else if(STATUS.equals(attrName)) {
				statusStr=attrVal;
			} else if(KEY_CODE.equals(attrName)) {
				keyCodeStr=attrVal;
			} else if(REPLY.equals(attrName)) {
				replyAttr=attr;
			} else if(REASON.equals(attrName)) {
				reasonAttr=attr;
			} else {
				addError(record,attrName,"0101");
			}
		}

		if(functionIndexStr==null) {
			addError(record,FUNCTION_INDEX,"0102");
			return false;
		} else if(functionIDStr==null) {
			addError(record,FUNCTION_ID,"0102");
			return false;
		} else if(statusStr==null) {
			addError(record,STATUS,"0102");
			return false;
		} else {
			// Created here when absent so that the later setAttrVal calls always have a target.
			if(replyAttr==null) {
				replyAttr=new Attr(REPLY,"*");
			}
			if(reasonAttr==null) {
				reasonAttr=new Attr(REASON,"*");
			}
		}

		Integer functionIndexInteger=FunctionControlUtil.checkFunctionIndex(functionIndexStr);
		if(functionIndexInteger==null) {
			addError(record,FUNCTION_INDEX,functionIndexStr,"0201");
			return false;
		}
		Integer statusInteger=FunctionControlUtil.checkStatus(statusStr);
		if(statusInteger==null) {
			addError(record,STATUS,statusStr,"0202");
			return false;
		}

		if(!FunctionControlID.checkFunctionID(functionIndexInteger,functionIDStr,sFunctionKey)) {
			replyAttr.setAttrVal("REJECT");
			reasonAttr.setAttrVal("FUNCTION_ID");
			return checkNoError(record);
		}

		int status=statusInteger.intValue();

		// Status 0 removes the stored record and saves the list, but only when the definition's
		// isEnable() is false; the reply is ACCEPT either way.
		if(0==status) {
			if(!FunctionControlDef.get(functionIndexInteger).isEnable()) {
				List.remove(functionIndexInteger);

				backupFunctionList();
			}

			replyAttr.setAttrVal("ACCEPT");
			reasonAttr.setAttrVal("NO_ERR");

		} else {
			if(keyCodeStr==null) {
				addError(record,KEY_CODE,"0102");
				return false;
			}

			// The key code must decrypt, parse, name the same function index and carry the product
			// ID derived from OdVersion.Number, checked in that order, before its dates are
			// examined.
			String inputKeyCode=FunctionControlKC.decryptKeyCode(keyCodeStr);
			if(inputKeyCode==null) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("KEYCODE_ERR");
				return checkNoError(record);
			}

			FunctionControlKC keyCode=FunctionControlKC.create(inputKeyCode);

			if(keyCode==null) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("KEYCODE_ERR");
				return checkNoError(record);
			}

			int index=keyCode.getIndex();

			int licenseYear=keyCode.getYear();
			int licenseMonth=keyCode.getMonth();
			int licenseDate=keyCode.getDay();
			int timeLimit=keyCode.getTimeLimit();
			int option=keyCode.getOption();
			int option2=keyCode.getOption2();
			String productID=keyCode.getProductID();

			if(functionIndexInteger.intValue()!=index) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("KEYCODE_ERR");
				return checkNoError(record);
			}

			String successKeyCode=FunctionControlUtil.changeProductID(OdVersion.Number);

			if(!successKeyCode.equals(productID)) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("PRODUCT_ID");
				return checkNoError(record);
			}

			Calendar nowKeyCode=FunctionControlUtil.createYMD(Manager.InsTimerManager.getCalendarNow());
			Calendar startKeyCode=null;
			Calendar endKeyCode=null;
			// time limit 1155 marks an unlimited key code
			if(timeLimit==1155) {
				startKeyCode=FunctionControlUtil.createYMD(1900,1,1);
				endKeyCode=FunctionControlUtil.createYMD(2999,12,31);
				timeLimit=9999;
			} else {
				// The year is offset from 2000. The window includes the start day, so a limit of 1
				// ends on the start day and a limit of 30 ends 29 days after it.
				startKeyCode=FunctionControlUtil.createYMD(2000+licenseYear,licenseMonth,licenseDate);
				endKeyCode=FunctionControlUtil.createYMD(2000+licenseYear,licenseMonth,licenseDate);
				endKeyCode.add(Calendar.DATE,timeLimit-1);
			}

			// createYMD is applied to both sides of the comparison. A limit of 0 puts the end one
			// day before the start, and it is refused explicitly in any case.
			if((endKeyCode.before(nowKeyCode))||(timeLimit==0)) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("EXPIRE");
				return checkNoError(record);
			}

			// Reuse is detected on the decrypted code string, not on the submitted text.
			if(UsedKeyCodeList.contains(inputKeyCode)) {
				replyAttr.setAttrVal("REJECT");
				reasonAttr.setAttrVal("OVERLAP");
				return checkNoError(record);
			}

			// The code is recorded and saved before the function is enabled. Adding a 21st code
			// drops the first one.
			UsedKeyCodeList.addElement(inputKeyCode);
			int removeLimit=USED_KEY_CODE_LIST_NUM;
			if(UsedKeyCodeList.size()>removeLimit) {
				UsedKeyCodeList.removeElementAt(0);

			}
			backupUsedKeyCodeList();

			if(!FunctionControlDef.get(functionIndexInteger).isEnable()) {

				int functionIndex=index;
				int functionStatus=statusInteger.intValue();

				FunctionRecord list=FunctionRecord.enable(functionIndex,
					functionStatus,
					startKeyCode,timeLimit,
					option,option2);

				// List.set returns the start date to use; a start still after today yields
				// ACCEPT_LATER instead of ACCEPT.
				startKeyCode=List.set(functionIndexInteger,list,nowKeyCode,startKeyCode);
				backupFunctionList();
			}
			if((startKeyCode!=null)&&(startKeyCode.after(nowKeyCode))) {

				replyAttr.setAttrVal("ACCEPT_LATER");
			} else {

				replyAttr.setAttrVal("ACCEPT");
			}
			reasonAttr.setAttrVal("NO_ERR");
		}

		return checkNoError(record);
	}

	/**
	 * A FunctionKey attribute makes a new key, replacing any unused one. Status, TimeLimit, Option
	 * and Option2 are filled from getFunctionRecord and require Index; Index alone with none of
	 * them does nothing.
	 */
	public synchronized boolean getRequest(XmlManager xmlmanager,AttrRecord record) {
		Attr attrFunctionKey=null;
		String functionIndexStr=null;
		Attr attrStatus=null;
		Attr attrTimeLimit=null;
		Attr attrOption=null;
		Attr attrOption2=null;

		for(Enumeration enumerate=record.elements();enumerate.hasMoreElements();) {
			Attr attr=(Attr)enumerate.nextElement();
			String attrName=attr.getAttrName();
			String attrVal=attr.getAttrVal();
			if(FUNCTION_KEY.equals(attrName)) {
				attrFunctionKey=attr;
			} else if("Index".equals(attrName)) {
				functionIndexStr=attrVal;
			} else if(STATUS.equals(attrName)) {
				attrStatus=attr;
			} else if("TimeLimit".equals(attrName)) {
				attrTimeLimit=attr;
			} else if("Option".equals(attrName)) {
				attrOption=attr;
			} else if("Option2".equals(attrName)) {
				attrOption2=attr;
			} else {
				addError(record,attrName,"0101");
			}
		}

		if(attrFunctionKey!=null) {
			FunctionKey=FunctionControlID.makeFunctionKey();
			attrFunctionKey.setAttrVal(FunctionKey);
		}

		if((attrStatus!=null)||
			(attrTimeLimit!=null)||
			(attrOption!=null)||
			(attrOption2!=null)) {
			if(functionIndexStr==null) {
				addError(record,"Index","0102");
			} else {
				Integer functionIndexInteger=FunctionControlUtil.checkFunctionIndex(functionIndexStr);
				if(functionIndexInteger==null) {
					addError(record,"Index",functionIndexStr,"0201");
				} else {
					int index=functionIndexInteger.intValue();
					Calendar nowCalendar=Manager.InsTimerManager.getCalendarNow();
					FunctionRecord funcRecord=getFunctionRecord(index,nowCalendar);
					String status=funcRecord.getStatus(nowCalendar);
					String timeLimit=Integer.toString(funcRecord.getTimeLimit(nowCalendar));
					String option=funcRecord.getOption();
					String option2=funcRecord.getOption2();
					if(attrStatus!=null) {
						attrStatus.setAttrVal(status);
					}
					if(attrTimeLimit!=null) {
						attrTimeLimit.setAttrVal(timeLimit);
					}
					if(attrOption!=null) {
						attrOption.setAttrVal(option);
					}
					if(attrOption2!=null) {
						attrOption2.setAttrVal(option2);
					}
				}
			}

		}

		return checkNoError(record);
	}

// ==================================================
// Common Methods
// ==================================================
	private static boolean checkNoError(AttrRecord record) {
		return "".equals(record.msgStr);
	}

	/**
	 * Each message is appended with CRLF, so errors accumulate, and the request methods treat an
	 * empty msgStr as success.
	 */
	private static void addError(AttrTable table,String attrName,String messageNumber) {
		String msg=OpenDuetError.getErrXmlMsg(attrName,messageNumber);
		table.msgStr=table.msgStr.concat(msg+"\r\n");
	}

	private static void addError(AttrRecord record,String attrName,String messageNumber) {
		String msg=OpenDuetError.getErrXmlMsg(attrName,messageNumber);
		record.msgStr=record.msgStr.concat(msg+"\r\n");
	}

	private static void addError(AttrRecord record,String attrName,String attrVal,String messageNumber) {
		String msg=OpenDuetError.getErrXmlMsg(attrName,attrVal,messageNumber);
		record.msgStr=record.msgStr.concat(msg+"\r\n");
	}
}
