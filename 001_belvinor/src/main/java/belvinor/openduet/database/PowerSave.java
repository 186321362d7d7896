/*
 * Keeps the power-save settings for addresses 51 to 100 in an array indexed by address, saves that
 * array to one storage file and pushes each address's mode and level, together with the ETShift
 * state, to the Mnet manager. resume and updatePSL reload the array from storage, and the XML
 * interface reads or replaces it through the PowerSaveList table. mainControl pushes every address
 * again when function 23 changes state or the calendar date changes. Until mainControl has run
 * once, FunctionETShift is null, and setPowerSave() and setPowerSaveRecord push nothing.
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

/** <TT>PowerSave</TT>、<TT>PowerSaveRecord</TT> のコントローラとなるクラスです。<BR>
*/

public class PowerSave extends OpenDuet {

	private static final String POWER_SAVE_NAME = "PowerSave";
	private static final String POWER_SAVE_LIST = "PowerSaveList";
	private static final String ADDRESS     = "Address";
	private static final String POWER_SAVE_SW = "PowerSaveSW";
	/**
	 * Valid addresses run from 51 to 100 inclusive; the save, push and read loops use only this
	 * range.
	 */
	private static final int ADDRESS_MAX = 100;
	private static final int ADDRESS_MIN = 51;
	public static final String POWER_SAVE_SW_ENABLE = "ENABLE";
	public static final String POWER_SAVE_SW_DISABLE = "DISABLE";

	
	/**
	 * The storage file name is built as these two joined by an underscore, giving "PowerSave_PSL".
	 */
	private static final String SFN_TAG = "PowerSave";
	private static final String SFN_PSL = "PSL";

	/**
	 * Holds the last seen state of function 23; it stays null until the first mainControl call.
	 */
	private Boolean FunctionETShift;

	private PowerSaveRecord [] PowerSaveList;

	/** コンストラクタ
	 */
	private PowerSave() {
		super();

		TagName = POWER_SAVE_NAME;
		// Sized ADDRESS_MAX + 1 so an address indexes the array directly, for example address 60
		// goes in slot 60; slots 0 to 50 are outside every loop.
		PowerSaveList = new PowerSaveRecord[ADDRESS_MAX + 1];
	}

	public PowerSave( XmlDeliverer maker ) {
		this();
		Manager = maker;
	}

	/** アドレスの範囲チェック(数値).
	 * 
	 * @param String          address
	 * @return	Integer(address) 範囲外・数値でない場合は null
	 */
	 private static Integer checkAddress(String address) {
		// new Integer throws NumberFormatException, a RuntimeException, on null or non-numeric
		// text, so "abc" gives null; "50" gives null because it is below range, and "51" gives 51.
		try {
			Integer result = new Integer(address);

			if ((result.intValue() < ADDRESS_MIN) || (ADDRESS_MAX < result.intValue())){
				return null;
			}

			return result;
		} catch (RuntimeException e) {
			return null;
		}

	}

	/*	******************************	*
	 *	リセット処理	*
	 *	******************************	*/

	public boolean resume() {
		init(true);

		// The result is false only when reading the stored list threw; endRestore runs either way.
		boolean status = true;
		if (!resumePowerSaveList()) {
			status = false;
		}

		endRestore();
		return status;
	}

	private boolean resumePowerSaveList() {
		boolean status = true;

		// A fresh array means any address missing from the file ends up empty, and the list is
		// replaced even when the read failed.
		PowerSaveRecord[] resume = new PowerSaveRecord[ADDRESS_MAX + 1];
		try {
			FileReadAccess access;
			access = new FileReadAccess(SFN_TAG + "_" + SFN_PSL);
			Manager.InsFileManager.getRequest(access);
			byte [] data = access.getData();

			if (data != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				// Records are read 4 bytes at a time until the stream is empty or a null record
				// ends the loop; a record whose address is over 100 throws on the index, is
				// skipped, and reading goes on with the next bytes.
				while (0 < bis.available()) {
					try {
						PowerSaveRecord record = PowerSaveRecord.getPowerSaveRecord(bis);
						if (record != null) {
							resume[record.getAddress()] = record;
						} else {
							break;
						}
					} catch (RuntimeException e) {
						// 無視
					}
				}
			}
		} catch (RuntimeException e) {
			status = false;
		}

		PowerSaveList = resume;
		return status;
	}
	
	public void updatePSL(){
		// Reloads the list from storage and then pushes every address using the current ETShift
		// state.
		resumePowerSaveList();
		setPowerSave();
	}

	private void backupPowerSaveList() {
		try {
			PowerSaveRecord[] backup = PowerSaveList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Only addresses 51 to 100 are written, 4 bytes each, in address order.
			for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
				try {
					PowerSaveRecord record = backup[i];
					if (record != null) {
						byte [] buffer = record.getStorageStyle();
						bos.write(buffer, 0, buffer.length);
					}
				} catch (RuntimeException e) {
					// 無視
				}
			}

			byte [] data = bos.toByteArray();

			String pathname = SFN_TAG + "_" + SFN_PSL;
			// When no record is set, the file is removed instead of written with zero bytes, so
			// the next resume finds no data.
			if (data.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(pathname));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(pathname, data));
			}
		} catch (RuntimeException e) {
			// 無視
		}
	}

	/** パワーセーブレコードの設定.
	 * 
	 * @param int　address
	 * @param int　mode
	 * @param int  level
	 */
	 protected void setPowerSaveRecord(int address, int mode, int level ) {
		try {
			PowerSaveRecord record = new PowerSaveRecord(address, mode, level );
			// The address is not range checked here; an index outside the array throws before
			// backup and is swallowed, so nothing is stored or pushed.
			PowerSaveList[address] = record;
			backupPowerSaveList();
			// Only this one address is pushed, with the enable and force flags both set to the
			// current state.
			Boolean function = FunctionETShift;
			if (function != null) {
				System.out.println("setPowerSave "+address);
				setPowerSave(address, record,	function.booleanValue(),	function.booleanValue());
			}
		} catch (RuntimeException e) {
			// 無視
		}
	}

	/*	******************************	*
	 *	メイン使用		*
	 *	******************************	*/

	/** ETShift 機能の状態変化・日付変更に応じてパワーセーブを設定する.
	 * 
	 */

	public void mainControl() {
		// 機種タイプ 2, 3 のときは無視する
		if(OdVersion.TYPE == 2 ||
				OdVersion.TYPE == 3) return;

		// The state of function 23 is read again on each call and compared with the stored one.
		boolean eco2 = Manager.InsFunctionControl.isEnabled(23);
		if (FunctionETShift == null) {
			// On the first call every address is pushed with both flags set to the current state.
			setPowerSave(eco2, eco2);
			FunctionETShift = new Boolean(eco2);
		} else {
			if (eco2 != FunctionETShift.booleanValue()) {
				// On a change, the new state is the enable flag and the old state is the force
				// flag; for example, a change from true to false calls setPowerSave(false, true).
				setPowerSave(eco2, FunctionETShift.booleanValue());
				FunctionETShift = new Boolean(eco2);
			} else {
				// 日付変更チェック
				Calendar cnow = Manager.InsTimerManager.getCalendarNow();
				Calendar cprev = Manager.InsTimerManager.getCalendarPrev();
				int ynow = cnow.get(Calendar.YEAR);
				int yprev = cprev.get(Calendar.YEAR);
				int mnow = cnow.get(Calendar.MONTH) + 1;
				int mprev = cprev.get(Calendar.MONTH) + 1;
				int dnow = cnow.get(Calendar.DATE);
				int dprev = cprev.get(Calendar.DATE);
				// When the year, month or day differs from the previous timer reading, every
				// address is pushed again; adding 1 to the month does not affect the comparison.
				if ((ynow != yprev) || (mnow != mprev) || (dnow != dprev)) {
					setPowerSave();
				}
			}
		}
	}

	/** 現在の ETShift 機能の状態で全アドレスのパワーセーブを再設定する.
	 * 
	 */
	private void setPowerSave() {
		try {
			Boolean function = FunctionETShift;

			if (function != null) {
				setPowerSave(function.booleanValue(), function.booleanValue());
			}
		} catch (RuntimeException e) {
			// 無視
		}
	}

	/** パワーセーブ設定.
	 * 
	 */
	private void setPowerSave(boolean enableETShift,
												 boolean forceETShift) {
System.out.println("setPowerSave");
		// The array reference is read once, so the loop works on one array even if PowerSaveList
		// is replaced meanwhile.
		PowerSaveRecord [] powersave = PowerSaveList;
		for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
			setPowerSave(i, powersave[i], enableETShift, forceETShift);
		}
	}

	  private void setPowerSave(	int i,
																PowerSaveRecord powersave,
															boolean enableETShift,
														 boolean forceETShift) {
		// An empty address sends mode 0 and level 0, which are the OFF codes in PowerSaveRecord.
		int mode = 0;
		int level = 0;

		if (powersave != null) {
			mode = powersave.getMode();
			level = powersave.getLevel();
	  }

		Manager.InsMnetManager.setPowerSave(i,  mode, level, enableETShift, forceETShift);
	}

	/*	******************************	*
	 *	インターフェース処理	*
	 *	******************************	*/

	/** 管理しているデータを取得する.<br>
	 * インターフェースマネージャから呼び出される.<br>
	 * 
	 * @param attrtable   属性テーブル
	 * @return boolean    処理結果
	 */
	public synchronized boolean getRequest(XmlManager interfaceManager, AttrTable attrtable) {
		// テーブル名取得
		String tableName = attrtable.tableName;

		// Only the PowerSaveList table is supported; any other table name adds error 0001.
		if (POWER_SAVE_LIST.equals(tableName)) {

			getPowerSaveList(attrtable);

		} else {

			String errMsg;
			errMsg = OpenDuetError.getErrXmlMsg(	tableName,
													"0001"	);
			attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");

		}

		// Returns true only when msgStr is empty, and that includes any text it already held on
		// entry.
		return ((attrtable.msgStr.equals("")) ? true : false);
	}

	private void getPowerSaveList(AttrTable attrtable) {
		// Each list attribute adds error 0101, but the records are still returned.
		for (int i = 0; i < attrtable.getListAttr().size(); i++) {
			String errMsg;
			errMsg = OpenDuetError.getErrXmlMsg(	attrtable.getListAttr().getAttrName(i),
													"0101"	);
			attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
		}

		PowerSaveRecord [] list = PowerSaveList;

		// Previous records are cleared, and output follows address order from 51 to 100, skipping
		// empty addresses.
		attrtable.record.removeAllElements();
		attrtable.recordName = PowerSaveRecord.POWER_SAVE_RECORD;
		for (int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++) {
			try {
				PowerSaveRecord record = list[i];
				if (record != null) {
					attrtable.record.addElement(record.getAttrRecord());
				}
			} catch (RuntimeException e) {
				// 無視
			}
		}
	}


	/** 受け取ったデータを設定・登録する.<br>
	 * インターフェースマネージャから呼び出される.<br>
	 * 
	 * @param attrtable   属性テーブル
	 * @return boolean    処理結果(true=正常,false=エラー)
	 */
	public synchronized boolean setRequest(XmlManager interfaceManager, AttrTable attrtable) {
		// テーブル名取得
		String tableName = attrtable.tableName;

		if (POWER_SAVE_LIST.equals(tableName)) {
			setPowerSaveList(attrtable);
		} else {
			String errMsg;
			errMsg = OpenDuetError.getErrXmlMsg(	tableName,
													"0001"	);
			attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
		}

		return ((attrtable.msgStr.equals("")) ? true : false);
	}

	private void setPowerSaveList(AttrTable attrtable) {
		for (int i = 0; i < attrtable.getListAttr().size(); i++) {
			String errMsg;
			errMsg = OpenDuetError.getErrXmlMsg(	attrtable.getListAttr().getAttrName(i),
													"0101"	);
			attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
		}

		// A new array makes the request a full replacement: any address not given in it is
		// cleared.
		PowerSaveRecord [] list = new PowerSaveRecord[ADDRESS_MAX + 1];
		for (int i = 0; i < attrtable.record.size(); i++) {
			AttrRecord record = (AttrRecord)attrtable.record.elementAt(i);

			String address = null;
			String mode = null;
			String level = null;

			// Unknown attribute names add error 0101 without rejecting the record.
			for (int j = 0; j < record.size(); j++) {
				String attrname = record.getAttrName(j);
				String attrval  = record.getAttrValue(j);

				if (ADDRESS.equals(attrname)) {
					address = attrval;
				} else if (PowerSaveRecord.MODE.equals(attrname)) {
					mode = attrval;
				} else if (PowerSaveRecord.LEVEL.equals(attrname)) {
					level = attrval;
				} else {
					String errMsg;
					errMsg = OpenDuetError.getErrXmlMsg(	attrname,
															"0101"	);
					attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
				}
			}

			String errMsg;
			// Fields are checked in a fixed order, so only the first missing or invalid field of a
			// record is reported, and that record is skipped.
			if	(address == null) {
				errMsg = OpenDuetError.getErrXmlMsg(	ADDRESS,
														"0102"	);
				attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
			} else if (mode == null) {
				errMsg = OpenDuetError.getErrXmlMsg(	PowerSaveRecord.MODE,
														"0102"	);
				attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
			} else if (level == null) {
				errMsg = OpenDuetError.getErrXmlMsg(	PowerSaveRecord.LEVEL,
														"0102"	);
				attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
			} else {
				Integer paramAddress = checkAddress(address);
				if (paramAddress == null) {
					errMsg = OpenDuetError.getErrXmlMsg(	ADDRESS + "[" + address + "]",
															"0201"	);
					attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
				} else {
					Integer paramMode = PowerSaveRecord.checkMode(mode);
					if (paramMode == null) {
						errMsg = OpenDuetError.getErrXmlMsg(	PowerSaveRecord.MODE + "[" + mode + "]",
																"0202"	);
						attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
					} else {
						Integer paramLevel = PowerSaveRecord.checkLevel(level);
						if (paramLevel == null) {
							errMsg = OpenDuetError.getErrXmlMsg(	PowerSaveRecord.LEVEL + "[" + level + "]",
																	"0202"	);
							attrtable.msgStr = attrtable.msgStr.concat(errMsg + "\r\n");
						} else {
							PowerSaveRecord item = new PowerSaveRecord(	paramAddress.intValue(),
																		paramMode.intValue(),
																		paramLevel.intValue()	);
							// When the same address appears twice, the later record wins.
							list[item.getAddress()] = item;
						}
					}
				}
			}
		}
		// The list is replaced, saved and pushed even if some records had errors.
		PowerSaveList = list;
		backupPowerSaveList();
		setPowerSave();
	}

	// アドレス指定でパワーセーブスイッチの状態を取得
	public synchronized boolean getRequest(XmlManager interfaceManager, AttrRecord attrRecord) {
		boolean status = true;
		String address = null;
		Vector data = new Vector();
		// The Address attribute is taken out; every other attribute is a field to be filled in.
		for (int i = 0; i < attrRecord.size(); i++) {
			Attr attr = ((Attr)(attrRecord.elementAt(i)));
			String name = attr.getAttrName();
			String value = attr.getAttrVal();
			if (ADDRESS.equals(name)) {
				address = value;
			} else {
				data.addElement(attr);
			}
		}

		String errMsg;
		if	(address == null) {
			errMsg = OpenDuetError.getErrXmlMsg(	ADDRESS,
													"0102"	);
			attrRecord.msgStr = attrRecord.msgStr.concat(errMsg + "\r\n");
			status = false;
		} else {
			Integer address2 = checkAddress(address);

			if (address2 == null) {
				errMsg = OpenDuetError.getErrXmlMsg(	ADDRESS + "[" + address + "]",
														"0201"	);
				attrRecord.msgStr = attrRecord.msgStr.concat(errMsg + "\r\n");
				status = false;
			} else {
				for (int i = 0; i < data.size(); i++) {
					Attr item = (Attr)(data.elementAt(i));
			
					String name = item.getAttrName();
			
					if (POWER_SAVE_SW.equals(name)) {
						// The value is written into the caller's own Attr object, so the answer
						// goes back through attrRecord.
						item.setAttrVal(Manager.InsMnetManager.getPowerSaveSW(address2.intValue()));
					} else {
						attrRecord.msgStr = attrRecord.msgStr.concat(OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
					}
				}

				// The status is false if msgStr holds any text, including text that was there
				// before the call.
				status = attrRecord.msgStr.equals("");
			}
		}

		return status;
	}
}
