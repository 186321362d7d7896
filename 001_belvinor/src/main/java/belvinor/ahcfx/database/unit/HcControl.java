/*
 * Answers XML get and set requests for controller data addressed by an address (201–250) and a
 * register (1–100), and keeps two pieces of local state that are saved to files: a view list and a
 * meter offset table for each address. resume loads both through the member's file manager, and
 * each set that changes them rewrites the matching file, deleting it when nothing is left.
 * getRequest and setRequest first handle root attributes for one address/register point, then pass
 * each child element to a list handler chosen by its tag. Live values, address, register and sync
 * lists go through the member's HC manager and schedule data through its schedule object, while
 * meter offsets and the view list are held here. Unknown tags, missing attributes and bad values
 * are reported as XmlError codes and processing carries on with the next item.
 */
package belvinor.ahcfx.database.unit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.AhcFxMember;
import belvinor.ahcfx.database.HcUtil;
import belvinor.framework.Attribute;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
	HcDigitalController(HC)の制御用データベースクラス
*/
public class HcControl implements XmlAcceptor, Resumable {

	/*** XmlAcceptorで使用される定数・変数              ***/
	// 項目のタグ
	private static final String TAG_NAME = "HcControl";	// このクラスのタグ
	/**
	 * Child element tags that the dispatch loops recognise; HcRegisterList has a branch only in
	 * getRequest, so sending it to setRequest produces error "0001".
	 */
	private static final String HC_ADDRESS_LIST = "HcAddressList";
	private static final String HC_REGISTER_LIST = "HcRegisterList";
	private static final String HC_SYNC_LIST = "HcSyncList";
	private static final String HC_VIEW_LIST = "HcViewList";
	// 属性のタグ
	private static final String ADDRESS = "Address";
	/**
	 * Attribute names on the root element; Address and Register pick the point and are never
	 * overwritten or applied as values.
	 */
	private static final String REGISTER = "Register";
	private static final String UNIT_CODE = "UnitCode";
	private static final String VALUE_A = "ValueA";
	private static final String VALUE_D = "ValueD";
	private static final String SET_VALUE_A = "SetValueA";
	private static final String SET_VALUE_D = "SetValueD";
	private static final String METER_OFFSET_UNIT_CODE = "MeterOffsetUnitCode";
	private static final String METER_OFFSET_VALUE = "MeterOffsetValue";
	private static final String SCHEDULE = "Schedule";
	private static final String SCHEDULE_AVAIL = "ScheduleAvail";
	// 範囲情報
	private static final int ADDRESS_MIN = 201;
	/**
	 * Inclusive bounds: the address range drives the resume loop and the register-list scan, and
	 * REGISTER_MAX+1 sizes each offset row so a register number is used as its own index, leaving
	 * slot 0 unused.
	 */
	private static final int ADDRESS_MAX = 250;
	private static final int REGISTER_MIN = 1;
	private static final int REGISTER_MAX = 100;
	// ファイル保存用の定数
	private static final String SFN_TAG = "FxControl";
	/**
	 * File names are joined with underscores, giving "FxControl_FVL" for the view list and one
	 * "FxControl_FMO_<address>" per address, for example "FxControl_FMO_201".
	 */
	private static final String SFN_FVL = "FVL";
	private static final String SFN_FMO = "FMO";

	/*** その他の変数                                   ***/
	private Vector HcViewList = new Vector();
	/**
	 * Sized 251 so an address is its own index; only rows 201–250 are ever filled, by resume or
	 * updateFMO, and every row stays null until then.
	 */
	private HcMeterOffset[][] HcMeterOffsetA = new HcMeterOffset[251][];
	private AhcFxMember Manager;

	// Constructor
	public HcControl(AhcFxMember mem) {
		Manager = mem;
	}

	// For XmlAcceptor
	public String getTagName() {
		return TAG_NAME;
	}

	// For Resumable
	public boolean resume() {
		// Replaces both in-memory structures with what the files hold; it returns true even when
		// files are missing or unreadable, because the loaders absorb runtime errors and return
		// empty results.
		HcViewList = resumeHcViewList();
		for(int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			HcMeterOffset[] ary = resumeHcMeterOffset(address);
			HcMeterOffsetA[address] = ary;
		}
		return true;
	}
	
	/**
	 * Decodes back-to-back records until the stream is exhausted or a record fails to parse; on a
	 * RuntimeException it still returns the records read before it, since ans is created outside
	 * the try.
	 */
	private Vector resumeHcViewList() {
		Vector ans = new Vector();
		try {
			String folder = HcUtil.createFolder();
			String fileName = SFN_TAG + "_" + SFN_FVL;
			FileReadAccess req = new FileReadAccess(folder, fileName);
			// The request is passed to the file manager and the bytes are read back from it; null
			// data skips parsing, so the result is an empty Vector.
			Manager.insFileManager().getRequest(req);
			byte[] file = req.getData();
			if( file != null ) {
				ByteArrayInputStream bis = new ByteArrayInputStream(file);
				while( bis.available()>0 ) {
					HcViewRecord buff = HcViewRecord.create(bis);
					if( buff == null ) {	// 何かの原因で不正データになっているとnullが返ってくるので、ここに来たらおしまい
						break;
					}
					ans.addElement(buff);
				}
			}
		} catch( RuntimeException ex ) {
		}
		return ans;
	}

	/**
	 * Returns a 101-slot array indexed by register number, each slot taken from the record's own
	 * getRegister value; a later record with the same register overwrites an earlier one, and with
	 * no file every slot stays null.
	 */
	private HcMeterOffset[] resumeHcMeterOffset(int address) {
		HcMeterOffset[] ans = new HcMeterOffset[REGISTER_MAX+1];
		try {
			String folder = HcUtil.createFolder();
			String fileName = SFN_TAG + "_" + SFN_FMO + "_" + Integer.toString(address);
			FileReadAccess req = new FileReadAccess(folder, fileName);
			Manager.insFileManager().getRequest(req);
			byte[] file = req.getData();
			if( file != null ) {
				ByteArrayInputStream bis = new ByteArrayInputStream(file);
				while( bis.available()>0 ) {
					HcMeterOffset buff = HcMeterOffset.create(bis);
					if( buff == null ) {
						break;
					}
					ans[buff.getRegister()] = buff;
				}
			}
		} catch( RuntimeException ex ) {
		}
		return ans;
	}

	/**
	 * Discards the in-memory view list and reloads it from the saved file only, without consulting
	 * the HC manager.
	 */
	public void updateFVL() {					// セーブデータのみからのレジューム
		HcViewList = resumeHcViewList();
	}

	public void updateFMO(int address) {
		// The int overload gives a yes/no answer and guards the array index; an address outside
		// the range returns with no change.
		if( ! HcUtil.checkAddress(address) ) {
			return;
		}
		HcMeterOffset[] ary = resumeHcMeterOffset(address);
		HcMeterOffsetA[address] = ary;
	}

	/**
	 * Writes each record's storage bytes one after another, the same layout resumeHcViewList reads
	 * back; an element that is not an HcViewRecord would throw ClassCastException, which the catch
	 * absorbs so no write request is sent.
	 */
	private void backupHcViewList(Vector ary) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for( Enumeration e=ary.elements(); e.hasMoreElements(); ) {
				HcViewRecord buff = (HcViewRecord)e.nextElement();
				byte[] b = buff.getStorageStyle();
				bos.write(b, 0, b.length);
			}
			String folder = HcUtil.createFolder();
			String fileName = SFN_TAG + "_" + SFN_FVL;
			byte[] data = bos.toByteArray();
			// An empty list removes the file instead of writing zero bytes, so a later resume
			// finds no data and yields an empty list.
			if( data.length == 0 ) {
				// 空ならファイルを削除する
				FileRemoveAccess buff = new FileRemoveAccess(folder, fileName);
				Manager.insFileManager().setRequest(buff);
			} else {
				FileWriteAccess buff = new FileWriteAccess(folder, fileName, data);
				Manager.insFileManager().setRequest(buff);
			}
		} catch( RuntimeException ex ) {
		}
	}

	/**
	 * Writes registers 1 to 100 in order and skips empty slots, so slot 0 is never saved and the
	 * file holds only set offsets.
	 */
	private void backupHcMeterOffset(int address, HcMeterOffset[] ary) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for(int i=REGISTER_MIN;i<=REGISTER_MAX;i++) {
				HcMeterOffset buff = ary[i];
				if( buff != null ) {
					byte[] b = buff.getStorageStyle();
					bos.write(b, 0, b.length);
				}
			}
			String folder = HcUtil.createFolder();
			String fileName = SFN_TAG + "_" + SFN_FMO + "_" + Integer.toString(address);
			byte[] data = bos.toByteArray();
			// When every slot is null the file for that address is removed, and
			// resumeHcMeterOffset then returns an all-null row.
			if( data.length == 0 ) {
				// 空ならファイルを削除する
				FileRemoveAccess buff = new FileRemoveAccess(folder, fileName);
				Manager.insFileManager().setRequest(buff);
			} else {
				FileWriteAccess buff = new FileWriteAccess(folder, fileName, data);
				Manager.insFileManager().setRequest(buff);
			}
		} catch( RuntimeException ex ) {
		}
	}

	/*** 以下XmlAcceptorの実装部分                  ***/
	// Get
	public synchronized void getRequest(XmlObject xmlset, XmlError err) {
		// Root attributes are answered before children, so one request can both query a single
		// point and ask for lists.
		if(xmlset.existAttribute() ) {
			getHcControl(xmlset, err);
		}

		// Each child is routed by tag; an unknown tag records "0001" and the loop continues with
		// the remaining children.
		for(Enumeration e=xmlset.getChildren(); e.hasMoreElements(); ) {
			XmlObject object = (XmlObject)e.nextElement();
			String str = object.getTagName();
			if( HC_ADDRESS_LIST.equals(str) ) {
				getHcAddressList(object, err);
			} else if( HC_REGISTER_LIST.equals(str) ) {
				getHcRegisterList(object, err);
			} else if( HC_SYNC_LIST.equals(str) ) {
				getHcSyncList(object, err);
			} else if( HC_VIEW_LIST.equals(str) ) {
				getHcViewList(object, err);
			} else {
				err.addError(object, str, "0001");
			}
		}
	}

	// Get Server
	private void getHcControl(XmlObject xmlset, XmlError err) {
		// Both attributes are required; Address is checked first, so a request missing both
		// reports only Address with "0102".
		String WK_ADDRESS = XmlAcceptorUtil.searchAttributeValue(xmlset, ADDRESS);
		String WK_REGISTER = XmlAcceptorUtil.searchAttributeValue(xmlset, REGISTER);
		if( WK_ADDRESS == null ) {
			err.addError(xmlset, ADDRESS, "0102");
			return;
		} else if( WK_REGISTER == null) {
			err.addError(xmlset, REGISTER, "0102");
			return;
		}
		// The String overload returns the parsed number, or null when the text is not a valid
		// address, which becomes error "0201".
		Integer address = HcUtil.checkAddress(WK_ADDRESS);
		if(address == null ) {
			err.addError(xmlset, ADDRESS, WK_ADDRESS, "0201");
			return;
		}
		Integer register = HcUtil.checkRegister(WK_REGISTER);
		if(register == null ) {
			err.addError(xmlset, REGISTER, WK_REGISTER, "0201");
			return;
		}

		// Meter offset attributes are only remembered during the loop and answered together
		// afterwards, so both come from one table lookup.
		Attribute MeterOffsetValue = null;	// MeterOffsetUnitCode属性と関連性が高いので保存しておく
		Attribute MeterOffsetUnitCode = null;

		for(Enumeration e = xmlset.getAttribute(); e.hasMoreElements(); ) {
			Attribute att = (Attribute)e.nextElement();
			String str = att.getName();

			// Address Register属性は飛ばし
			if( ADDRESS.equals(str) || REGISTER.equals(str) ) {
				continue;
			}

			// 個別属性処理
			if( UNIT_CODE.equals(str) ) {
				// Each recognised attribute has its value overwritten in place, and the caller
				// reads the answers from the same XmlObject; for example Address=201, Register=5
				// and an empty ValueA becomes ValueA set to changeValueA(getValueA(201, 5)).
				att.setValue(HcControlUtil.changeUnitCode(
					Manager.insHcManager().getHcRegisterType(address, register).getUnitCode() ));
			} else if( VALUE_A.equals(str) ) {
				att.setValue(HcControlUtil.changeValueA(Manager.insHcManager().getValueA(address, register)));
			} else if( VALUE_D.equals(str) ) {
				att.setValue(HcControlUtil.changeValueD(Manager.insHcManager().getValueD(address, register)));
			} else if( SET_VALUE_A.equals(str) ) {
				att.setValue(HcControlUtil.changeValueA(Manager.insHcManager().getSetValueA(address, register)));
			} else if( SET_VALUE_D.equals(str) ) {
				att.setValue(HcControlUtil.changeValueD(Manager.insHcManager().getSetValueD(address, register)));
			} else if( METER_OFFSET_UNIT_CODE.equals(str) ) {
				MeterOffsetUnitCode = att;
			} else if( METER_OFFSET_VALUE.equals(str) ) {
				MeterOffsetValue = att;
			} else if( SCHEDULE.equals(str) ) {
				att.setValue(HcControlUtil.changeSchedule(Manager.insHcSchedule().isHcSchedule(address, register)));
			} else if( SCHEDULE_AVAIL.equals(str) ) {
				att.setValue(Manager.insHcSchedule().getScheduleAvail(address, register));
			} else {
				// An unrecognised attribute records "0101" but does not stop the remaining
				// attributes from being answered.
				err.addError(xmlset, str, "0101");
			}
		}

		// Meter Offset の処理
		if( (MeterOffsetUnitCode != null) || (MeterOffsetValue != null) ) {
			// Indexing needs the address row to have been loaded by resume or updateFMO; with no
			// offset stored for the register both attributes come back as empty strings.
			HcMeterOffset ref = HcMeterOffsetA[address.intValue()][register.intValue()];
			if( MeterOffsetUnitCode != null ) {
				if( ref != null ) {
					MeterOffsetUnitCode.setValue(
						HcControlUtil.changeUnitCode(ref.getUnitCode()) );
				} else {
					MeterOffsetUnitCode.setValue("");
				}
			}
			if( MeterOffsetValue != null ) {
				if( ref != null ) {
					MeterOffsetValue.setValue(HcMeterOffset.changeValue(ref.getValue()));
				} else {
					MeterOffsetValue.setValue("");
				}
			}
		}
	}

	// Get Server
	private void getHcAddressList(XmlObject xmlset, XmlError err) {
		// List elements take no attributes; any given are reported as unknown, yet the list is
		// still returned.
		if( xmlset.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute(xmlset, err);
		}
		// Existing children are cleared first so the reply holds only the current records, not
		// whatever the caller sent.
		xmlset.removeAllChildren();
		for( Enumeration list= Manager.insHcManager().getHcAddressList().elements(); list.hasMoreElements(); ) {
			HcAddressRecord buff = (HcAddressRecord)list.nextElement();
			xmlset.addChildren(buff.toXmlObject());
		}
	}

	// Get Server
	private void getHcRegisterList(XmlObject xmlset, XmlError err) {
		if( xmlset.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute(xmlset, err);
		}
		xmlset.removeAllChildren();
		// 存在するアドレスのみ出力する
		boolean isExist[] = Manager.insHcManager().existAddress();
		for(int i=ADDRESS_MIN;i<=ADDRESS_MAX;i++) {
			if(isExist[i] ==false) continue;
			for( Enumeration list= Manager.insHcManager().getHcRegisterList(i).elements(); list.hasMoreElements(); ) {
				HcRegisterRecord buff = (HcRegisterRecord)list.nextElement();
				xmlset.addChildren(buff.toXmlObject());
			}
		}
	}

	// Get Server
	private void getHcSyncList(XmlObject xmlset, XmlError err) {
		String WK_ADDRESS = null;

		// Address is the only allowed attribute here; extra ones are reported with "0101" without
		// stopping the lookup.
		for(Enumeration e = xmlset.getAttribute(); e.hasMoreElements(); ) {
			Attribute att = (Attribute)e.nextElement();
			String str = att.getName();
			String val = att.getValue();

			if( ADDRESS.equals(str) ) {
				WK_ADDRESS = val;
			} else {
				err.addError(xmlset, str, "0101");
			}
		}

		if( WK_ADDRESS == null ) {
			err.addError(xmlset, ADDRESS, "0102");
			return;
		}

		Integer address = HcUtil.checkAddress(WK_ADDRESS);
		if(address == null ) {
			err.addError(xmlset, ADDRESS, WK_ADDRESS, "0201");
			return;
		}

		// Children are replaced only after the address passes validation; on an error the element
		// is returned as it was sent.
		xmlset.removeAllChildren();
		for( Enumeration list= Manager.insHcManager().getHcSyncList(address).elements(); list.hasMoreElements(); ) {
			HcSyncRecord buff = (HcSyncRecord)list.nextElement();
			xmlset.addChildren(buff.toXmlObject());
		}
	}

	// Get Server
	private void getHcViewList(XmlObject xmlset, XmlError err) {
		if( xmlset.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute(xmlset, err);
		}
		xmlset.removeAllChildren();
		// The view list is served from this object's memory, not from the HC manager.
		for( Enumeration list= HcViewList.elements(); list.hasMoreElements(); ) {
			HcViewRecord buff = (HcViewRecord)list.nextElement();
			xmlset.addChildren(buff.toXmlObject());
		}
	}

	// Put
	public synchronized void setRequest(XmlObject xmlset, XmlError err) {
		// Mirrors getRequest: root attributes are applied first, then children are dispatched,
		// with no branch for the register list.
		if(xmlset.existAttribute() ) {
			setHcControl(xmlset, err);
		}

		for(Enumeration e=xmlset.getChildren(); e.hasMoreElements(); ) {
			XmlObject object = (XmlObject)e.nextElement();
			String str = object.getTagName();
			if( HC_ADDRESS_LIST.equals(str) ) {
				setHcAddressList(object, err);
			} else if( HC_SYNC_LIST.equals(str) ) {
				setHcSyncList(object, err);
			} else if( HC_VIEW_LIST.equals(str) ) {
				setHcViewList(object, err);
			} else {
				err.addError(object, str, "0001");
			}
		}
	}

	// Set Server
	private void setHcControl(XmlObject xmlset, XmlError err) {
		// Same required-attribute and range checks as getHcControl, with the same error codes.
		String WK_ADDRESS = XmlAcceptorUtil.searchAttributeValue(xmlset, ADDRESS);
		String WK_REGISTER = XmlAcceptorUtil.searchAttributeValue(xmlset, REGISTER);
		if( WK_ADDRESS == null ) {
			err.addError(xmlset, ADDRESS, "0102");
			return;
		} else if( WK_REGISTER == null) {
			err.addError(xmlset, REGISTER, "0102");
			return;
		}
		Integer address = HcUtil.checkAddress(WK_ADDRESS);
		if(address == null ) {
			err.addError(xmlset, ADDRESS, WK_ADDRESS, "0201");
			return;
		}
		Integer register = HcUtil.checkRegister(WK_REGISTER);
		if(register == null ) {
			err.addError(xmlset, REGISTER, WK_REGISTER, "0201");
			return;
		}

		String WK_MeterOffsetValue = null;	// MeterOffsetUnitCode属性との関連性が高いので保存しておく
		String WK_MeterOffsetUnitCode = null;

		for(Enumeration e = xmlset.getAttribute(); e.hasMoreElements(); ) {
			Attribute att = (Attribute)e.nextElement();
			String str = att.getName();
			String val = att.getValue();

			//  Address Register属性は飛ばし
			if( ADDRESS.equals(str) || REGISTER.equals(str) ) {
				continue;
			}

			// 個別属性処理
			if( SET_VALUE_A.equals(str) ) {
				Long value = HcControlUtil.checkSetValueA(val);
				if( value == null ) {
					err.addError(xmlset, SET_VALUE_A, val, "0201");
				} else {
					Manager.insHcManager().setSetValueA(address, register, value);
				}
			} else if( SET_VALUE_D.equals(str) ) {
				Integer value = HcControlUtil.checkSetValueD(val);
				if( value == null ) {
					err.addError(xmlset, SET_VALUE_D, val, "0201");
				} else {
					Manager.insHcManager().setSetValueD(address, register, value);
				}
			} else if( METER_OFFSET_UNIT_CODE.equals(str) ) {
				WK_MeterOffsetUnitCode = val;
			} else if( METER_OFFSET_VALUE.equals(str) ) {
				WK_MeterOffsetValue = val;
			} else if( SCHEDULE_AVAIL.equals(str) ) {
				// The schedule object returns false when it rejects the value, which is reported
				// as "0202".
				if( ! Manager.insHcSchedule().setScheduleAvail(address, register, val) ) {
					err.addError(xmlset, SCHEDULE_AVAIL, val, "0202");
				}
			} else {
				// Read-only attributes such as UnitCode, ValueA, ValueD and Schedule are not
				// accepted on set and fall here with "0101".
				err.addError(xmlset, str, "0101");
			}
		}

		// Meter Offset の処理
		if( (WK_MeterOffsetUnitCode != null) || (WK_MeterOffsetValue != null) ) {
			// An offset needs both attributes; when only one is sent the missing one is reported
			// with "0102" and the stored offset is left unchanged.
			if( WK_MeterOffsetUnitCode == null ) {	// Unitの方がnull
				err.addError(xmlset, METER_OFFSET_UNIT_CODE, "0102");

			} else if( WK_MeterOffsetValue == null ) {	// Valueの方がnull
				err.addError(xmlset, METER_OFFSET_VALUE, "0102");

			} else if( (WK_MeterOffsetUnitCode.equals("")) && (WK_MeterOffsetValue.equals("")) ) {
				// Meter Offset 消去の処理
				HcMeterOffsetA[address.intValue()][register.intValue()] = null;
				// Clearing both attributes to empty strings removes the entry and rewrites the
				// whole row; if it was the last offset for that address the file is deleted.
				backupHcMeterOffset(address, HcMeterOffsetA[address.intValue()]);

			} else {	// 一応チェックする
				// Both values are parsed before any error is reported, and a bad unit code takes
				// precedence, so only one error is recorded per request.
				Integer UnitCodeInt = HcControlUtil.checkUnitCode(WK_MeterOffsetUnitCode);
				Long ValueLong = HcMeterOffset.checkValue(WK_MeterOffsetValue);
				if( UnitCodeInt == null ) {	// Address Register以外のエラーチェック
					err.addError(xmlset, METER_OFFSET_UNIT_CODE, WK_MeterOffsetUnitCode, "0201");
				} else if( ValueLong == null ) {
					err.addError(xmlset, METER_OFFSET_VALUE, WK_MeterOffsetValue, "0201");
				} else {
					// The new entry replaces any existing one for this register, and the row is
					// saved at once, so memory and file agree after a successful set.
					HcMeterOffset buff = new HcMeterOffset(register, UnitCodeInt, ValueLong);
					HcMeterOffsetA[address.intValue()][register.intValue()] = buff;
					backupHcMeterOffset(address, HcMeterOffsetA[address.intValue()]);
				}
			}
		}
	}

	// Set Server
	private void setHcAddressList(XmlObject xmlset, XmlError err) {
		if( xmlset.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute(xmlset, err);
		}

		// Valid entries are collected; an entry with a missing or bad Address is reported and left
		// out, while the others are kept.
		Vector buffV = new Vector();
		for(Enumeration e=xmlset.getChildren(); e.hasMoreElements(); ) {
			XmlObject object = (XmlObject)e.nextElement();
			String WK_ADDRESS = null;

			for(Enumeration e2 = object.getAttribute(); e2.hasMoreElements(); ) {
				Attribute att = (Attribute)e2.nextElement();
				String str = att.getName();
				String val = att.getValue();

				if( ADDRESS.equals(str) ) {
					WK_ADDRESS = val;
				}
				else err.addError(object, str, "0101");
			}

			if( WK_ADDRESS == null ) {
				err.addError(object, ADDRESS, "0102");
				continue;
			}

			// 個々のチェック
			Integer address = HcUtil.checkAddress(WK_ADDRESS);
			if(address == null ) {
				err.addError(object, ADDRESS, WK_ADDRESS, "0201");
			} else {
				// After the loop the collected list goes to the HC manager in one call, even when
				// it is empty or some entries failed.
				buffV.addElement(new HcAddressRecord(address));
			}
		}

		// 一括送信
		Manager.insHcManager().setHcAddressList(buffV);
	}

	// Set Server
	private void setHcSyncList(XmlObject xmlset, XmlError err) {
		// The Address on the list element says which controller the sync pairs belong to; the
		// child elements do not carry one.
		String WK_ADDRESS = null;

		for(Enumeration e = xmlset.getAttribute(); e.hasMoreElements(); ) {
			Attribute att = (Attribute)e.nextElement();
			String str = att.getName();
			String val = att.getValue();

			if( ADDRESS.equals(str) ) {
				WK_ADDRESS = val;
			} else {
				err.addError(xmlset, str, "0101");
			}
		}

		if( WK_ADDRESS == null ) {
			err.addError(xmlset, ADDRESS, "0102");
			return;
		}

		// 個々のチェック
		Integer address = HcUtil.checkAddress(WK_ADDRESS);
		if(address == null ) {
			err.addError(xmlset, ADDRESS, WK_ADDRESS, "0201");
			return;
		}

		// 個々のデータロード
		Vector buffV = new Vector();
		// Each child needs ControlRegister and MonitorRegister; a missing or out-of-range value
		// skips only that child, after recording the error.
		for(Enumeration e3=xmlset.getChildren(); e3.hasMoreElements(); ) {
			XmlObject object = (XmlObject)e3.nextElement();
			String WK_CTRLREG = null;
			String WK_MONREG = null;	// 個々のエレメント分
			for(Enumeration e2 = object.getAttribute(); e2.hasMoreElements(); ) {
				Attribute att = (Attribute)e2.nextElement();
				String str = att.getName();
				String val = att.getValue();

				if( "ControlRegister".equals(str) ) {
					WK_CTRLREG = val;
				} else if( "MonitorRegister".equals(str) ) {
					WK_MONREG = val;
				} else {
					err.addError(object, str, "0101");
				}
			}

			if( WK_CTRLREG == null ) {
				err.addError(object, "ControlRegister", "0102");
				continue;
			} else if( WK_MONREG == null ) {
				err.addError(object, "MonitorRegister", "0102");
				continue;
			}

					// 個々のデータチェック

		    Integer ctrlReg = HcUtil.checkRegister(WK_CTRLREG);
		    if(ctrlReg == null ) {
				err.addError(object, "ControlRegister", WK_CTRLREG, "0201");
		    	continue;
		    }

		    Integer monReg = HcUtil.checkRegister(WK_MONREG);
		    if(monReg == null ) {
				err.addError(object, "MonitorRegister", WK_MONREG, "0201");
		    	continue;
		    }

		    // Valid pairs are gathered and handed to the HC manager together with the address in a
		    // single call after the loop.
		    buffV.addElement(new HcSyncRecord(ctrlReg, monReg));
		}

		// 一括送信
		Manager.insHcManager().setHcSyncList(address, buffV);
	}

	// Set Server
	private void setHcViewList(XmlObject xmlset, XmlError err) {
		// Unexpected attributes on the list element are reported but do not stop the entries from
		// being read.
		if( xmlset.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute(xmlset, err);
		}

		// The collected entries replace the whole view list, so any entry not sent again is
		// dropped.
		Vector buffV = new Vector();
		for(Enumeration e=xmlset.getChildren(); e.hasMoreElements(); ) {
			XmlObject object = (XmlObject)e.nextElement();
			String WK_ADDRESS = null;
			String WK_REGISTER = null;
			String WK_OPERATIONSW = null;
			String WK_ICON = null;
			String WK_NAME = null;
			String WK_UNITNAME = null;
			String WK_UNITNAMEON = null;
			String WK_UNITNAMEOFF = null;

			for(Enumeration e2 = object.getAttribute(); e2.hasMoreElements(); ) {
				Attribute att = (Attribute)e2.nextElement();
				String str = att.getName();
				String val = att.getValue();

				if( ADDRESS.equals(str) ) {
					WK_ADDRESS = val;
				} else if( REGISTER.equals(str) ) {
					WK_REGISTER = val;
				} else if( "OperationSW".equals(str) ) {
					WK_OPERATIONSW = val;
				} else if( "Icon".equals(str) ) {
					WK_ICON = val;
				} else if( "Name".equals(str) ) {
					WK_NAME = val;
				} else if( "UnitName".equals(str) ) {
					WK_UNITNAME = val;
				} else if( "UnitNameON".equals(str) ) {
					WK_UNITNAMEON = val;
				} else if( "UnitNameOFF".equals(str) ) {
					WK_UNITNAMEOFF = val;
				} else {
					err.addError(object, str, "0101");
				}
			}

			// 個別のエレメントに対する必要パラメータ不足チェック
			if( WK_ADDRESS == null ) {
				// Required attributes are checked in a fixed order and only the first missing one
				// is reported before the entry is skipped.
				err.addError(object, ADDRESS, "0102");
				continue;
			} else if( WK_REGISTER == null ) {
				err.addError(object, REGISTER, "0102");
				continue;
			} else if( WK_OPERATIONSW == null ) {
				err.addError(object, "OperationSW", "0102");
				continue;
			} else if( WK_ICON == null ) {
				err.addError(object, "Icon", "0102");
				continue;
			} else if( WK_NAME == null ) {
				err.addError(object, "Name", "0102");
				continue;
			} else if( WK_UNITNAME == null ) {
				err.addError(object, "UnitName", "0102");
				continue;
			} else if( WK_UNITNAMEON == null ) {
				err.addError(object, "UnitNameON", "0102");
				continue;
			} else if( WK_UNITNAMEOFF == null ) {
				err.addError(object, "UnitNameOFF", "0102");
				continue;
			}

			// 個々のデータチェックに入る

		    Integer address = HcUtil.checkAddress(WK_ADDRESS);
		    if(address == null ) {
				err.addError(object, ADDRESS, WK_ADDRESS, "0201");
		    	continue;
		    }

		    Integer register = HcUtil.checkRegister(WK_REGISTER);
		    if(register == null ) {
				err.addError(object, REGISTER, WK_REGISTER, "0201");
		    	continue;
		    }

			// OperationSW and Icon rejections use code "0202", while the other value checks use
			// "0201"; the first failed check skips the entry.
			Integer OperationSW = HcViewRecord.checkOperationSW(WK_OPERATIONSW);
			if( OperationSW == null ){
				err.addError(object, "OperationSW", WK_OPERATIONSW, "0202");
				continue;
			}

			Integer Icon = HcViewRecord.checkIcon(WK_ICON);
			if( Icon == null){
				err.addError(object, "Icon", WK_ICON, "0202");
				continue;
			}

			String Name = HcViewRecord.checkName(WK_NAME);
			if( Name == null ){
				err.addError(object, "Name", WK_NAME, "0201");
				continue;
			}

			String UnitName= HcViewRecord.checkUnitName(WK_UNITNAME);
			if( UnitName == null){
				err.addError(object, "UnitName", WK_UNITNAME, "0201");
				continue;
			}

			String UnitNameON = HcViewRecord.checkUnitNameOnOff(WK_UNITNAMEON);
			if( UnitNameON == null ){
				err.addError(object, "UnitNameON", WK_UNITNAMEON, "0201");
				continue;
			}

			String UnitNameOFF = HcViewRecord.checkUnitNameOnOff(WK_UNITNAMEOFF);
			if( UnitNameOFF == null){
				err.addError(object, "UnitNameOFF", WK_UNITNAMEOFF, "0201");
				continue;
			}

			// The record takes the checked values in this order, the form getStorageStyle later
			// saves and create reads back.
			buffV.addElement(new HcViewRecord(address, register, OperationSW, Icon, Name, UnitName, UnitNameON, UnitNameOFF));
		}

		// 一括送信
		HcViewList = buffV;
		// The new list is saved immediately; sending an empty HcViewList therefore clears the list
		// in memory and deletes its file.
		backupHcViewList(HcViewList);
	}
}
