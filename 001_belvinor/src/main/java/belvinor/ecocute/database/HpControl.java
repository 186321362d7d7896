/*
 * Serves the HpSystemNoList and HpViewList tables through getRequest and setRequest, both
 * synchronized on this object. The view list is kept in memory as an array indexed by system
 * number. resume or updateHVL loads it from the file HpControl_HVL, setHpViewList replaces it
 * wholesale, and backupHpViewList writes it back. The system number list is fetched from the
 * heat-pump manager on every read. Errors are reported by appending messages to the table's
 * msgStr.
 */
package belvinor.ecocute.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class HpControl extends OpenDuet {
	private static final String	HP_CONTROL_NAME	= "HpControl";
	// list
	private static final String	HP_SYSTEM_NO_LIST	= "HpSystemNoList";
	private static final String	HP_VIEW_LIST	    = "HpViewList";
	// serialize
	private static final String	SFN_TAG			= "HpControl";
	private static final String	SFN_HVL			= "HVL";

	/**
	 * Slot i holds the record for system number i. The loops here read and write slots 1 to 24
	 * only, so slot 0 is never reported or stored.
	 */
	private HpViewRecord HpViewList[];

	private HpControl() {
		super();
		TagName = HP_CONTROL_NAME;
		HpViewList = new HpViewRecord[25];
	}

	public HpControl(XmlDeliverer xmlDeliverer) {
		this();
		Manager = xmlDeliverer;
	}

	// restore
	public boolean resume() {
		init(true);
		// HVL
		HpViewList = resumeHpViewList();
		// 完了
		endRestore();
		return true;
	}

	/**
	 * Decodes records one after another until the buffer is used up or a record fails to decode,
	 * and keeps everything read before that point. A record whose system number falls outside the
	 * array is skipped by the inner catch, and a later record with the same number replaces an
	 * earlier one. A missing file or any other failure returns the records gathered so far, which
	 * may be an all-null list.
	 */
	private HpViewRecord[] resumeHpViewList() {
		HpViewRecord[] tmpHVL = new HpViewRecord[25];
		try {
			// ファイル読み出しリクエストを発行する。
			String folderName = HpUtil.createFolder();
			FileReadAccess fileReadAccess = new FileReadAccess(folderName, SFN_TAG + '_' + SFN_HVL);
			Manager.InsFileManager.getRequest(fileReadAccess);
			byte buf[] = fileReadAccess.getData();
			if (buf != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(buf);
				while (bis.available() > 0) {
					HpViewRecord hd = HpViewRecord.getHpViewRecord(bis);
					if (hd == null) {
						// 不正データの場合はそこまでの読み込み結果を返す
						break;
					}
					try {
						tmpHVL[hd.getSystemNo()] = hd;
					} catch (RuntimeException e) {
					}
				}
			}
		} catch (RuntimeException e1) {
		}
		// 完了
		return tmpHVL;
	}

	public void updateHVL() {
		HpViewList = resumeHpViewList();
	}

	/**
	 * Writes slots 1 to 24 in order as one byte stream. When every slot is empty, the file is
	 * removed rather than written with zero bytes.
	 */
	private void backupHpViewList(HpViewRecord newHVL[]) {
		try {
			// 出力ストリーム
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// data
			for (int i = 1; i <= 24; i++) {
				HpViewRecord hvr = newHVL[i];
				if (hvr != null) {
					byte[] buf = hvr.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			// リクエスト
			String folder = HpUtil.createFolder();
			String name = SFN_TAG + '_' + SFN_HVL;
			byte[] buf = bos.toByteArray();
			if (buf.length == 0) {
				// 削除
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folder, name));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folder, name, buf));
			}
		} catch (RuntimeException e) {
		}
	}

	// getRequest
	public synchronized boolean getRequest(XmlManager xmlManager, AttrTable attrTable) {
		String tableName = attrTable.tableName;
		if (HP_SYSTEM_NO_LIST.equals(tableName)) {
			getHpSystemNoList(attrTable);
		} else if (HP_VIEW_LIST.equals(tableName)) {
			getHpViewList(attrTable);
		} else {
			// 指定されたテーブル名が存在しない
			String errMsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errMsg + "\r\n");
		}
		// Returns true only when msgStr is still empty, so messages already on the table before
		// this call also make the request report failure.
		return attrTable.msgStr.equals("");
	}

	private void getHpSystemNoList(AttrTable retAtTb) {
		int i;
		HpSystemNoRecord hsnrArray[];
		HpSystemNoRecord hsnr;
		// 1 属性指定チェック
		for (i = 0; i < retAtTb.getListAttr().size(); i++) {
			String errMsg = OpenDuetError.getErrXmlMsg(retAtTb.getListAttr().getAttrName(i), "0101");
			retAtTb.msgStr = retAtTb.msgStr.concat(errMsg + "\r\n");
		}
		// 2 HpSystemNoList
		retAtTb.record.removeAllElements();
		retAtTb.recordName = "HpSystemNoRecord";
		// 2.1 テーブル取得
		hsnrArray = Manager.InsHpManager.getHpSystemNoList();
		// 2.2 各
		for (i = 1; i <= 50; i++) {
			hsnr = hsnrArray[i];
			if (hsnr != null) {
				retAtTb.record.addElement(hsnr.getAttrRecord());
			}
		}
		// 完了
	}

	private void getHpViewList(AttrTable retAtTb) {
		int i;
		HpViewRecord hvrArray[];
		HpViewRecord hsnr;
		// 1 属性指定チェック
		for (i = 0; i < retAtTb.getListAttr().size(); i++) {
			String errMsg = OpenDuetError.getErrXmlMsg(retAtTb.getListAttr().getAttrName(i), "0101");
			retAtTb.msgStr = retAtTb.msgStr.concat(errMsg + "\r\n");
		}
		// 2 HpViewList
		retAtTb.record.removeAllElements();
		retAtTb.recordName = "HpViewRecord";
		// 2.1 テーブル取得
		hvrArray = HpViewList;
		// 2.2 各
		for (i = 1; i <= 24; i++) {
			hsnr = hvrArray[i];
			if (hsnr != null) {
				retAtTb.record.addElement(hsnr.getAttrRecord());
			}
		}
		// 完了
	}

	// setRequest
	public synchronized boolean setRequest(XmlManager xmlManager, AttrTable attrTable) {
		String tableName = attrTable.tableName;
		if (HP_VIEW_LIST.equals(tableName)) {
			setHpViewList(attrTable);
		} else {
			// 指定されたテーブル名が存在しない
			String errMsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			attrTable.msgStr = attrTable.msgStr.concat(errMsg + "\r\n");
		}
		return attrTable.msgStr.equals("");
	}

	private void setHpViewList(AttrTable reqAtTb) {
		int i;
		// 1 属性指定チェック
		for (i = 0; i < reqAtTb.getListAttr().size(); i++) {
			String errMsg = OpenDuetError.getErrXmlMsg(reqAtTb.getListAttr().getAttrName(i), "0101");
			reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
		}
		// 2 新HVL
		HpViewRecord newHVL[] = new HpViewRecord[25];
		// 2.1 各
		for (i = 0; i < reqAtTb.record.size(); i++) {
			String systemNoValue = null;
			String nameValue = null;
			String iconValue = null;
			// 2.1.1 各
			AttrRecord ar = (AttrRecord) reqAtTb.record.elementAt(i);
			// If an attribute appears twice in one record, the last value wins. Unknown attributes
			// are reported but do not stop the record from being used.
			for (int j = 0; j < ar.size(); j++) {
				String attrName = ar.getAttrName(j);
				String attrValue = ar.getAttrValue(j);
				if ("SystemNo".equals(attrName)) {
					systemNoValue = attrValue;
				} else if ("Name".equals(attrName)) {
					nameValue = attrValue;
				} else if ("Icon".equals(attrName)) {
					iconValue = attrValue;
				} else {
					// 指定されたテーブル内に存在しない属性が含まれる。
					String errMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
					reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				}
			}
			// 2.1.2 ペア未指定
			if (systemNoValue == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("SystemNo", "0102");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (nameValue == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Name", "0102");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (iconValue == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Icon", "0102");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			// 2.1.3 値
			Integer systemNoInt = HpUtil.checkSystemNo(systemNoValue);
			if (systemNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("SystemNo" + '[' + systemNoValue + ']', "0201");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			String checkedName = HpViewRecord.checkName(nameValue);
			if (checkedName == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Name" + '[' + nameValue + ']', "0201");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer iconInt = HpViewRecord.checkIcon(iconValue);
			if (iconInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Icon" + '[' + iconValue + ']', "0201");
				reqAtTb.msgStr = reqAtTb.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			HpViewRecord hvr = new HpViewRecord(systemNoInt, checkedName, iconInt);
			newHVL[systemNoInt.intValue()] = hvr;
		}
		// 3 バックアップ
		HpViewList = newHVL;
		backupHpViewList(newHVL);
		// 完了
	}

}
