/*
 * Serves network XML get and set requests for four lists and a floor count, keeping each one in
 * its own file. Table-type requests are routed by table name. A get reads that list's file into a
 * fixed-size array indexed by the records' keys and copies the filled slots into the response
 * table in key order. A set checks each incoming record, builds a fresh array and writes it back,
 * or removes the file when nothing valid remains. Record-type requests read or write the one-byte
 * FloorNum file, and every request succeeds only if msgStr ends up empty.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * TagName and Manager are inherited from OpenDuet. Every file read and write below goes through
 * Manager.InsFileManager, so the request methods depend on the public constructor having set
 * Manager.
 */
public class Web extends OpenDuet implements AeTable, WebTable {

	private static final String WEB_NAME = "Web";
	
	/**
	 * These table names are the only ones the table-type getRequest and setRequest accept. Any
	 * other name is answered with error code 0001 and touches no file.
	 */
	private static final String CONTROL_AE_LIST = "ControlAeList";
	private static final String WEB_F_G_LIST = "WebFGList";
	private static final String WEB_F_A_LIST = "WebFAList";
	private static final String WEB_F_LIST = "WebFList";
	
	/**
	 * This is the only attribute name the record-type requests accept. Its value must parse to an
	 * integer from FLOOR_NUM_MIN to FLOOR_NUM_MAX inclusive, which fits in the single byte it is
	 * stored as.
	 */
	private static final String FLOOR_NUM = "FloorNum";
	private static final int FLOOR_NUM_MIN = 0;
	private static final int FLOOR_NUM_MAX = 99;
	
	private static final String SFN_TAG = WEB_NAME;
	
	/**
	 * Each file name is SFN_TAG, an underscore and one of these suffixes. For example, the control
	 * list lives in "Web_CAL" inside the folder returned by AeUtil.createFolder.
	 */
	private static final String SFN_CAL = "CAL";
	private static final String SFN_WFGL = "WFGL";
	private static final String SFN_WFAL = "WFAL";
	private static final String SFN_WFL = "WFL";
	
	private static final String SFN_FN = "FN";
	
	// コンストラクタ
	private Web() {
		// Only the tag name is set here; the public constructor chains to this one and then adds
		// the deliverer.
		TagName = WEB_NAME;
	}
	
	public Web(XmlDeliverer deli) {
		this();
		// The deliverer passed here decides where every list is loaded from and saved to.
		Manager = deli;
	}
	
	public int getSearchIndex() {
		return 2;
	}
	
	// フロア番号チェック
	private static Integer checkFloorNum(String floorNumStr) {
		try {
			// new Integer throws NumberFormatException, a RuntimeException, for null, empty or
			// non-numeric text, and the catch below turns that into null. For example, "7" gives
			// 7, "100" parses but fails the range check and gives null, and "x" gives null.
			Integer wk_FloorNum = new Integer(floorNumStr);
			if (checkFloorNum(wk_FloorNum.intValue()) == false) {
				return null;
			}
			return wk_FloorNum;
		} catch (RuntimeException e) {
		}
		return null;
	}
	
	private static boolean checkFloorNum(int floorNum) {
		// The range is inclusive: 0 and 99 pass, while -1 and 100 fail.
		if (FLOOR_NUM_MIN <= floorNum && floorNum <= FLOOR_NUM_MAX) {}
		else {
			return false;
		}
		return true;
	}
		
	//ControlAeListのリジューム
	private ControlAeRecord[][] resumeControlAeList() {
			
		// The array is indexed [AeNo][AeSubNo]. Its 41 rows let AeNo values up to 40 be used
		// directly as indexes, and its 5 columns hold sub numbers 0 to 4; slots with no record
		// stay null.
		ControlAeRecord[][] controlAeArray = new ControlAeRecord[41][5];					//戻りのレコード配列
				
		try {
			String createFolder = AeUtil.createFolder();						//フォルダ名の作成
			FileReadAccess cs_Access = new FileReadAccess(createFolder, SFN_TAG + "_" + SFN_CAL);		//ファイル名の作成
			
			// After the read request, a null from getData leaves every slot empty, so callers then
			// list nothing.
			Manager.InsFileManager.getRequest(cs_Access);						//ファイルリクエスト

			byte[] fileData = cs_Access.getData();
			
			if (fileData != null) {
				ByteArrayInputStream byteArrayInStream = new ByteArrayInputStream(fileData);
				
				// Records are parsed back to back from one stream, so each call continues where
				// the previous record ended, until no bytes remain.
				while (byteArrayInStream.available() > 0) {
					ControlAeRecord getInfo = ControlAeRecord.getControlAeRecord(byteArrayInStream);
					
					// When a record cannot be built, the partly filled array is replaced with an
					// empty one and parsing stops. A file with one unreadable record therefore
					// yields an empty list rather than a partial one.
					if (getInfo == null) {
						controlAeArray = new ControlAeRecord[41][5];	//初期化
						break;
					}
					
					try {
						// The record's own key picks its slot. A key outside the array bounds
						// throws and is swallowed, dropping only that record, and a repeated key
						// overwrites the earlier record.
						controlAeArray[getInfo.getAeNo()][getInfo.getAeSubNo()] = getInfo;
					} catch (RuntimeException e) {}
				}
			}
			
			// If a runtime failure happens earlier, control reaches the second return instead,
			// which hands back whatever the array held at that moment.
			return controlAeArray;
		} catch (RuntimeException e) {}
				
		return controlAeArray;
	}
	
	//WebFGListのリジューム
	private WebFGRecord[][][] resumeWebFGList() {
		
		// The array is indexed [AeNo][AeSubNo][Group], and 51 group slots let group numbers up to
		// 50 be used directly. Reading and failure handling follow resumeControlAeList step for
		// step.
		WebFGRecord[][][] webFGArray = new WebFGRecord[41][5][51];	//戻りのレコード配列
				
		try {
			String createFolder = AeUtil.createFolder(); 						//フォルダ名の作成
			FileReadAccess wfg_Access = new FileReadAccess(createFolder, SFN_TAG + "_" + SFN_WFGL);			//ファイル名の作成
			
			Manager.InsFileManager.getRequest(wfg_Access);						//ファイルリクエスト

			byte[] fileData = wfg_Access.getData();								// ファイルレスポンスデータ読み取り
			
			if (fileData != null) {
				ByteArrayInputStream byteArrayInStream = new ByteArrayInputStream(fileData);
				
				// WebFGRecord取得
				while (byteArrayInStream.available() > 0) { 
					WebFGRecord getInfo = WebFGRecord.getWebFGRecord(byteArrayInStream);
					
					if (getInfo == null) {
						// As with the control list, a single unreadable record empties the whole
						// result.
						webFGArray = new WebFGRecord[41][5][51];	//初期化
						break;
					}
					
					try {
						webFGArray[getInfo.getAeNo()][getInfo.getAeSubNo()][getInfo.getGroup()] = getInfo;
					} catch (RuntimeException e) {}
				}
			}
			
			return webFGArray;
		} catch (RuntimeException e) {}

		return webFGArray;
	}
	
	//WebFAListのリジューム
	private WebFARecord[][][] resumeWebFAList() {
		
		// The array is indexed [AeNo][AeSubNo][Address], with 251 slots for addresses 0 to 250.
		// Slot 0 is a real address here, unlike group slot 0 in the group list.
		WebFARecord[][][] webFAArray = new WebFARecord[41][5][251];	//戻りのレコード配列
				
		try {
			String createFolder = AeUtil.createFolder(); 						//フォルダ名の作成
			FileReadAccess wfl_Access = new FileReadAccess(createFolder, SFN_TAG + "_" + SFN_WFAL);		//ファイル名の作成
			
			Manager.InsFileManager.getRequest(wfl_Access);						//ファイルリクエスト

			byte[] fileData = wfl_Access.getData();								// ファイルレスポンスデータ読み取り
			
			if (fileData != null) {
				ByteArrayInputStream byteArrayInStream = new ByteArrayInputStream(fileData);
				
				while (byteArrayInStream.available() > 0) { 
					WebFARecord getInfo = WebFARecord.getWebFARecord(byteArrayInStream);
					
					if (getInfo == null) {
						webFAArray = new WebFARecord[41][5][251];	//初期化
						break;
					}
					
					try {
						// An address beyond 250 or a negative one throws here and is swallowed, so
						// only that record is lost.
						webFAArray[getInfo.getAeNo()][getInfo.getAeSubNo()][getInfo.getAddress()] = getInfo;
					} catch (RuntimeException e) {}
				}
			}
			
			return webFAArray;
		} catch (RuntimeException e) {}
		
		return webFAArray;
	}
	
	//WebFListのリジューム
	private WebFRecord[] resumeWebFList() {
			
		// Floor numbers index this array directly, and 100 slots cover floors 0 to 99. Only floors
		// 1 to 99 are written by backupWebFList and listed by getWebFList.
		WebFRecord[] webFArray = new WebFRecord[100];		//戻りのレコード配列
				
		try {
			String createFolder = AeUtil.createFolder(); 						//フォルダ名の作成
			FileReadAccess wfl_Access = new FileReadAccess(createFolder, SFN_TAG + "_" + SFN_WFL);			//ファイル名の作成
			
			Manager.InsFileManager.getRequest(wfl_Access);						//ファイルリクエスト

			byte[] fileData = wfl_Access.getData();								// ファイルレスポンスデータ読み取り
			
			if (fileData != null) {
				ByteArrayInputStream byteArrayInStream = new ByteArrayInputStream(fileData);
				
				while (byteArrayInStream.available() > 0) { 
					WebFRecord getInfo = WebFRecord.getWebFRecord(byteArrayInStream);
					
					if (getInfo == null) {
						webFArray = new WebFRecord[100];	//初期化
						break;
					}
					
					try {
						// A floor outside 0 to 99 throws and is swallowed, dropping that record
						// only.
						webFArray[getInfo.getFloor()] = getInfo;
					} catch (RuntimeException e) {}
				}
			}
			
			return webFArray;
		} catch (RuntimeException e) {}
		
		return webFArray;
	}
	
	//フロア番号のリジューム
	private int resumeFloorNum() {
		// The result stays 0 when there is no data or reading fails.
		int floorNumInt = 0;
		
		try {
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			FileReadAccess hc_Access = new FileReadAccess(createFolder, SFN_TAG + "_" + SFN_FN);	//ファイル名の作成
			
			Manager.InsFileManager.getRequest(hc_Access);	//ファイルリクエスト

			byte[] fileData = hc_Access.getData();			// ファイルレスポンスデータ読み取り
			if (fileData != null) {
				// The value was saved as one byte, and the mask reads it back as unsigned so it
				// comes out in 0 to 255. For example, a file written by backupFloorNum(99) returns
				// 99. A zero-length array makes fileData[0] throw, which the catch turns into 0.
				floorNumInt = 0x000000FF & (int)fileData[0];	
			}
		} catch (RuntimeException e) {}

		return floorNumInt;
	}
	
	//ControlAeListのバックアップ
	private void backupControlAeList(ControlAeRecord[][] resume_ControlAeArray) {

		// Non-null records are written in key order, AeNo 1 to 40 and then sub number 0 to 4, so
		// row 0 is never written. The file is the concatenated getStorageStyle bytes, which
		// resumeControlAeList parses back one record at a time.
		ByteArrayOutputStream byteArrayOutStream = null;
		try {
			byteArrayOutStream = new ByteArrayOutputStream();
			for (int aeNbrIds = 1; aeNbrIds <= 40; aeNbrIds++) { 
				for (int aeSubNbr = 0; aeSubNbr <= 4; aeSubNbr++) { 
					ControlAeRecord target_AeInfo = resume_ControlAeArray[aeNbrIds][aeSubNbr];
					
					if (target_AeInfo != null) {
						byte[] byteArray = target_AeInfo.getStorageStyle();
						byteArrayOutStream.write(byteArray, 0, byteArray.length);		
					}
				}
					
			}	
			
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			String fileName = SFN_TAG + "_" + SFN_CAL;
			byte[] fileData = byteArrayOutStream.toByteArray();
			// When no record remains, the file is removed rather than written with zero bytes, so
			// a set with no valid records clears the stored list. Any runtime failure in this
			// method is swallowed, and the caller gets no sign that the save did not happen.
			if (fileData.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(createFolder, fileName));	//ファイル削除
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(createFolder, fileName, fileData));	//ファイル書き込み
			}
		} catch (RuntimeException e) {}
	}
	
	
	//WebFGListのバックアップ
	private void backupWebFGList(WebFGRecord[][][] resume_WebFGArray) {

		ByteArrayOutputStream byteArrayOutStream = null;
		try {
			byteArrayOutStream = new ByteArrayOutputStream();
			// The loop order fixes the file order: AeNo, then sub number, then group 1 to 50.
			// Group slot 0 is never written.
			for (int aeNbrIds = 1; aeNbrIds <= 40; aeNbrIds++) { 
				for (int aeSubNbr = 0; aeSubNbr <= 4; aeSubNbr++) { 
					for (int group = 1; group <= 50; group++) {
						WebFGRecord target_WebFGInfo = resume_WebFGArray[aeNbrIds][aeSubNbr][group];
					
						if (target_WebFGInfo != null) {
							byte[] byteArray = target_WebFGInfo.getStorageStyle();
							byteArrayOutStream.write(byteArray, 0, byteArray.length);		
						}
					}
				}
					
			}	
			
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			String fileName = SFN_TAG + "_" + SFN_WFGL;
			byte[] fileData = byteArrayOutStream.toByteArray();
			if (fileData.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(createFolder, fileName));	//ファイル削除
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(createFolder, fileName, fileData));	//ファイル書き込み
			}
		} catch (RuntimeException e) {}
	}
	
	//WebFAListのバックアップ
	private void backupWebFAList(WebFARecord[][][] resume_WebFAArray) {

		ByteArrayOutputStream byteArrayOutStream = null;
		try {
			byteArrayOutStream = new ByteArrayOutputStream();
			for (int aeNbrIds = 1; aeNbrIds <= 40; aeNbrIds++) { 
				for (int aeSubNbr = 0; aeSubNbr <= 4; aeSubNbr++) { 
					// Addresses run from 0 to 250 inclusive, covering every slot of the third
					// dimension.
					for (int address = 0; address <= 250; address++) {
						WebFARecord target_WebFAInfo = resume_WebFAArray[aeNbrIds][aeSubNbr][address];
					
						if (target_WebFAInfo != null) {
							byte[] byteArray = target_WebFAInfo.getStorageStyle();
							byteArrayOutStream.write(byteArray, 0, byteArray.length);		
						}
					}
				}
					
			}	
			
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			String fileName = SFN_TAG + "_" + SFN_WFAL;
			byte[] fileData = byteArrayOutStream.toByteArray();
			if (fileData.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(createFolder, fileName));	//ファイル削除
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(createFolder, fileName, fileData));	//ファイル書き込み
			}
		} catch (RuntimeException e) {}
	}
	
	//WebFListのバックアップ
	private void backupWebFList(WebFRecord[] resume_WebFArray) {

		ByteArrayOutputStream byteArrayOutStream = null;
		try {
			byteArrayOutStream = new ByteArrayOutputStream();
			// Only floors 1 to 99 are written; slot 0 is skipped even if it holds a record.
			for (int floor = 1; floor <= 99; floor++) { 
				WebFRecord target_WebFInfo = resume_WebFArray[floor];
				
				if (target_WebFInfo != null) {
					byte[] byteArray = target_WebFInfo.getStorageStyle();
					byteArrayOutStream.write(byteArray, 0, byteArray.length);		
				}
					
			}	
			
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			String fileName = SFN_TAG + "_" + SFN_WFL;
			byte[] fileData = byteArrayOutStream.toByteArray();
			if (fileData.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(createFolder, fileName));	//ファイル削除
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(createFolder, fileName, fileData));	//ファイル書き込み
			}
		} catch (RuntimeException e) {}
	}
	
	//フロア番号のバックアップ
	private void backupFloorNum(int floorNumInt) {
			
		try {
			byte[] fileInfoArray = new byte[1];
			// The cast keeps the low 8 bits, and values from checkFloorNum are 0 to 99, so nothing
			// is lost. Unlike the list backups, the file is always written, even for 0.
			fileInfoArray[0] = (byte)floorNumInt;
			
			String createFolder = AeUtil.createFolder();							//フォルダ名の作成
			Manager.InsFileManager.setRequest(new FileWriteAccess(createFolder, SFN_TAG + "_" + SFN_FN, fileInfoArray));	//ファイル書き込み
		} catch (RuntimeException e) {}
	}
	
	// NW経由のXMLリクエストを受け取る窓口（リクエスト種別ｇｅｔ）	
	public synchronized boolean getRequest(XmlManager manager, AttrTable table) {
		
		// The table name alone chooses the handler, and each handler both fills the table and
		// appends its errors to table.msgStr.
		String tableName = table.tableName;
		
		if (CONTROL_AE_LIST.equals(tableName)) {
			getControlAeList(table);
		} else if (WEB_F_G_LIST.equals(tableName)) {
			getWebFGList(table);
		} else if (WEB_F_A_LIST.equals(tableName)) {
			getWebFAList(table);
		} else if (WEB_F_LIST.equals(tableName)) {
			getWebFList(table);
		} else {
			String errmsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		// msgStr is only appended to during the request, so any text already present when this
		// method is called also makes it return false.
		if (table.msgStr.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Any list-level attribute is reported with code 0101, yet the stored records are still
	 * listed. The response can therefore carry both rows and errors.
	 */
	private void getControlAeList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		// The table's incoming records are cleared so the response holds only stored data, and the
		// row name is set for the records added below.
		table.record.removeAllElements();
		table.recordName = "ControlAeRecord";
		
		// ファイル読み込み
		ControlAeRecord[][] resume_ControlAeArray = resumeControlAeList();
		
		// 取得情報格納
		for (int aeNbr = 1; aeNbr <= 40; aeNbr++) { 
			// Rows come out in key order, AeNo 1 to 40 and then sub number 0 to 4, with empty
			// slots skipped.
			for (int aeSubNbr = 0; aeSubNbr <= 4; aeSubNbr++) { 
				ControlAeRecord target_AeInfo = resume_ControlAeArray[aeNbr][aeSubNbr];
									
				if (target_AeInfo != null) {
					table.addRecord(target_AeInfo.getAttrRecord());
				}
			}
		}
	}

	/**
	 * Only a Floor list attribute is accepted, and if it appears more than once, the last value
	 * wins. Other names are reported but do not stop the listing.
	 */
	private void getWebFGList(AttrTable table) {
		String floorStr = null;
		
		// リストタグ内にFloor以外のAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String Name = table.getListAttr().getAttrName(i);
			
			if ("Floor".equals(Name)) {
				floorStr = table.getListAttr().getAttrValue(i);
			} else {
				String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
				table.msgStr = table.msgStr.concat(errmsg + "\r\n");
			}
		}
		
		// Records are cleared before the Floor check, so an invalid Floor leaves the response with
		// no rows and one error.
		table.record.removeAllElements();
		table.recordName = "WebFGRecord";
		
		// ファイル読み込み（リスト）
		WebFGRecord[][][] resume_WebFGArray = resumeWebFGList();
		
		// 指定があれば、対象設定取得 Floor
		Integer target_Floor = null;
		// There are three cases. With no Floor attribute, every record whose floor is not 0 is
		// listed. An empty Floor selects only floor 0, which is what setWebFGList stores for an
		// empty Floor. Any other value must pass WebUtil.checkFloor and selects that floor. For
		// example, stored floors 0, 3 and 3 give two rows with no filter, one row for Floor="" and
		// two for Floor=3.
		if (floorStr != null) {
			if ("".equals(floorStr)) {
				target_Floor = new Integer(0);
			} else {
				target_Floor = WebUtil.checkFloor(floorStr);
				if (target_Floor == null) {
					// The error names the rejected value in brackets, such as Floor[abc], and
					// returning here skips the listing entirely.
					String errmsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + floorStr + "]", "0201");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
					return;
				}
			}
		}
		
		// 取得情報格納
		for (int aeNbr = 1; aeNbr <= 40; aeNbr++) { 
			for (int subAeNbr = 0; subAeNbr <= 4; subAeNbr++) { 
				for (int group = 1; group <= 50; group++) {
					WebFGRecord wrk_WebFGInfo = resume_WebFGArray[aeNbr][subAeNbr][group];
					
					if (wrk_WebFGInfo != null) {
						if (target_Floor == null) {
							if ((0 != wrk_WebFGInfo.getFloor()))
							{
								// 一覧に追加
								table.addRecord(wrk_WebFGInfo.getAttrRecord());
							}
						}
						else {
								if ((target_Floor.intValue() == wrk_WebFGInfo.getFloor()))
								{
									// 一覧に追加
									table.addRecord(wrk_WebFGInfo.getAttrRecord());
								}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Filtering matches getWebFGList, applied to the address-keyed list. Rows come out by AeNo,
	 * then sub number, then address 0 to 250.
	 */
	private void getWebFAList(AttrTable table) {
		String floorStr = null;
		
		// リストタグ内にFloor以外のAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String Name = table.getListAttr().getAttrName(i);
			
			if ("Floor".equals(Name)) {
				floorStr = table.getListAttr().getAttrValue(i);
			} else {
				String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
				table.msgStr = table.msgStr.concat(errmsg + "\r\n");
			}
		}
		
		table.record.removeAllElements();
		table.recordName = "WebFARecord";
		
		// ファイル読み込み（リスト）
		WebFARecord[][][] resume_WebFAArray = resumeWebFAList();
		
		// 指定があれば、対象設定取得 Floor
		Integer target_Floor = null;
		// An empty Floor maps to 0 exactly as in the group listing, so records saved with an empty
		// Floor can be requested explicitly.
		if (floorStr != null) {
			if ("".equals(floorStr)) {
				target_Floor = new Integer(0);
			} else {
				target_Floor = WebUtil.checkFloor(floorStr);
				if (target_Floor == null) {
					String errmsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + floorStr + "]", "0201");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
					return;
				}
			}
		}
		
		// 取得情報格納
		for (int aeNbr = 1; aeNbr <= 40; aeNbr++) { 
			for (int subAeNbr = 0; subAeNbr <= 4; subAeNbr++) { 
				for (int address = 0; address <= 250; address++) {
					WebFARecord wrk_WebFAInfo = resume_WebFAArray[aeNbr][subAeNbr][address];
					
					if (wrk_WebFAInfo != null) {
						if (target_Floor == null) {
							if ((0 != wrk_WebFAInfo.getFloor()))
							{
								// 一覧に追加
								table.addRecord(wrk_WebFAInfo.getAttrRecord());
							}
						}
						else {
								if ((target_Floor.intValue() == wrk_WebFAInfo.getFloor()))
								{
									// 一覧に追加
									table.addRecord(wrk_WebFAInfo.getAttrRecord());
								}
						}
						
					}
				}
			}
		}
	}
	
	/**
	 * Rows come out ordered by floor, 1 to 99. Any list-level attribute is reported but does not
	 * stop the listing.
	 */
	private void getWebFList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		table.record.removeAllElements();
		table.recordName = "WebFRecord";
		
		// ファイル読み込み
		WebFRecord[] resume_WebFArray = resumeWebFList();
		
		// 取得情報格納
		for (int floor = 1; floor <= 99; floor++) { 
			WebFRecord target_WebFInfo = resume_WebFArray[floor];
								
			if (target_WebFInfo != null) {
				table.addRecord(target_WebFInfo.getAttrRecord());
			}
		}
	}
	
	// NW経由のXMLリクエストを受け取る窓口（リクエスト種別ｓｅｔ）	
	public synchronized boolean setRequest(XmlManager manager, AttrTable table) {
		
		// Dispatch and the success rule match the table getRequest, but each handler here replaces
		// the stored list instead of reading it.
		String tableName = table.tableName;
		if (CONTROL_AE_LIST.equals(tableName)) {
			setControlAeList(table);
		} else if (WEB_F_G_LIST.equals(tableName)) {
			setWebFGList(table);
		} else if (WEB_F_A_LIST.equals(tableName)) {
			setWebFAList(table);
		} else if (WEB_F_LIST.equals(tableName)) {
			setWebFList(table);
		} else {
			String errmsg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		if (table.msgStr.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The list is built from the request alone and not merged with the stored file. The saved file
	 * therefore ends up holding exactly the valid records of this request.
	 */
	private void setControlAeList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		// The array starts empty, and the save at the end runs even when errors were reported. A
		// request with some invalid records still replaces the stored list with its valid ones and
		// returns false, while a request with no records removes the file.
		ControlAeRecord[][] setInfoArray = new ControlAeRecord[41][5];
		
		// リストデータチェック
		for (int j = 0; j < table.getRecordCount(); j++){
			// These fields are reset for each record. A repeated attribute within one record keeps
			// its last value, and an unknown name is reported with 0101 but does not reject the
			// record.
			String AeNoStr = null;
			String AeSubNoStr = null;
			String ConnectionIPStr = null;
			
			Enumeration enumeration = table.getAttrRecord(j).elements();	
			while(enumeration.hasMoreElements()){	//設定情報要素数分繰り返し
				Attr attr = (Attr)enumeration.nextElement();
				
				String Name = attr.getAttrName();
				String Val = attr.getAttrVal();
				
				if ("AeNo".equals(Name)) {
					AeNoStr = Val;
				} else if ("AeSubNo".equals(Name)) {
					AeSubNoStr = Val;
				} else if("ConnectionIP".equals(Name)) {
					ConnectionIPStr = Val;
				}else {
					String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
				}
				
			}
			
			// 必須チェック
			if (AeNoStr == null) {
				// A missing required field gives code 0102 and skips the record. Checks stop at
				// the first failure, so a record missing both AeNo and AeSubNo reports only AeNo.
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (AeSubNoStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (ConnectionIPStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("ConnectionIP", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// 範囲チェック
			Integer AeNoInt = AeUtil.checkAeNo(AeNoStr);
			// A value that fails its check gives code 0201 with the value in brackets, such as
			// AeNo[abc]. Only that record is left out; the others are still saved.
			if (AeNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo" + "[" + AeNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			if (AeSubNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo" + "[" + AeSubNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			// The string returned by checkConnectionIP, not the raw ConnectionIPStr, is what goes
			// into the record.
			String ConnectionIPstr = ControlAeRecord.checkConnectionIP(ConnectionIPStr);
			if (ConnectionIPstr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("ConnectionIP" + "[" + ConnectionIPStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// レコードをリスト中のインデックスに   
			ControlAeRecord ctrlAeInfo = new ControlAeRecord(AeNoInt, AeSubNoInt, ConnectionIPstr);
			// This write relies on checkAeNo and checkAeSubNo returning values inside the 41 by 5
			// array. A later record with the same AeNo and sub number replaces an earlier one.
			setInfoArray[AeNoInt.intValue()][AeSubNoInt.intValue()] = ctrlAeInfo;
		}
	
		// データ保存
		backupControlAeList(setInfoArray);
	}
	
	/**
	 * The flow matches setControlAeList, but with six required fields and records keyed by AeNo,
	 * sub number and group.
	 */
	private void setWebFGList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		// Group is the third index, so the write below relies on WebUtil.checkGroup returning
		// values within 0 to 50. backupWebFGList then saves groups 1 to 50.
		WebFGRecord[][][] setInfoArray = new WebFGRecord[41][5][51];
		
		// リストデータチェック
		for (int j = 0; j < table.getRecordCount(); j++){
			
			String AeNoStr = null;
			String AeSubNoStr = null;
			String GroupStr = null;
			String FloorStr = null;
			String XStr = null;
			String YStr = null;

			Enumeration enumeration = table.getAttrRecord(j).elements();	
			while(enumeration.hasMoreElements()){	//設定情報要素数分繰り返し
				Attr attr = (Attr)enumeration.nextElement();
				
				String Name = attr.getAttrName();
				String Val = attr.getAttrVal();
				
				if ("AeNo".equals(Name)) {
					AeNoStr = Val;
				} else if ("AeSubNo".equals(Name)) {
					AeSubNoStr = Val;
				} else if ("Group".equals(Name)) {
					GroupStr = Val;
				} else if ("Floor".equals(Name)) {
					FloorStr = Val;	
				} else if ("X".equals(Name)) {
					XStr = Val;	
				} else if ("Y".equals(Name)) {
					YStr = Val;	
				} else {
					String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
				}		
			}
			
			// 必須チェック
			if (AeNoStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (AeSubNoStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (GroupStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (FloorStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Floor", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (XStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("X", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (YStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Y", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// 範囲チェック
			Integer AeNoInt = AeUtil.checkAeNo(AeNoStr);
			if (AeNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo" + "[" + AeNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			if (AeSubNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo" + "[" + AeSubNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer GroupInt = WebUtil.checkGroup(GroupStr);
			if (GroupInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Group" + "[" + GroupStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer FloorInt = null;
			// An empty Floor skips the range check and is stored as 0, and getWebFGList omits such
			// records unless Floor="" is requested. For example, Floor "" saves 0, while Floor "3"
			// must pass checkFloor and saves 3.
			if ("".equals(FloorStr))
			{
				FloorInt = new Integer(0);
			}
			else {
				FloorInt = WebUtil.checkFloor(FloorStr);
				if (FloorInt == null) {
					String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + FloorStr + "]", "0201");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					continue;
				}
			}
			
			Integer XInt = WebUtil.checkX(XStr);
			if (XInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("X" + "[" + XStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer YInt = WebUtil.checkY(YStr);
			if (YInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Y" + "[" + YStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// レコードをリスト中のインデックスに   
			WebFGRecord webFGInfo = new WebFGRecord(AeNoInt, AeSubNoInt, GroupInt, FloorInt, XInt, YInt);
			// A duplicate key overwrites the earlier record from the same request.
			setInfoArray[AeNoInt.intValue()][AeSubNoInt.intValue()][GroupInt.intValue()] = webFGInfo;
		}
	
		// データ保存
		backupWebFGList(setInfoArray);
	}
	
	/**
	 * This mirrors setWebFGList, keyed by address instead of group, with address slots from 0 to
	 * 250.
	 */
	private void setWebFAList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		WebFARecord[][][] setInfoArray = new WebFARecord[41][5][251];
		
		// リストデータチェック
		for (int j = 0; j < table.getRecordCount(); j++){
			
			String AeNoStr = null;
			String AeSubNoStr = null;
			String AddressStr = null;
			String FloorStr = null;
			String XStr = null;
			String YStr = null;

			Enumeration enumeration = table.getAttrRecord(j).elements();	
			while(enumeration.hasMoreElements()){	//設定情報要素数分繰り返し
				Attr attr = (Attr)enumeration.nextElement();
				
				String Name = attr.getAttrName();
				String Val = attr.getAttrVal();
				
				if ("AeNo".equals(Name)) {
					AeNoStr = Val;
				} else if ("AeSubNo".equals(Name)) {
					AeSubNoStr = Val;
				} else if ("Address".equals(Name)) {
					AddressStr = Val;
				} else if ("Floor".equals(Name)) {
					FloorStr = Val;	
				} else if ("X".equals(Name)) {
					XStr = Val;	
				} else if ("Y".equals(Name)) {
					YStr = Val;	
				} else {
					String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
				}		
			}
			
			// 必須チェック
			if (AeNoStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (AeSubNoStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (AddressStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (FloorStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Floor", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (XStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("X", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (YStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Y", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// 範囲チェック
			Integer AeNoInt = AeUtil.checkAeNo(AeNoStr);
			if (AeNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeNo" + "[" + AeNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer AeSubNoInt = AeUtil.checkAeSubNo(AeSubNoStr);
			if (AeSubNoInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("AeSubNo" + "[" + AeSubNoStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer AddressInt = WebUtil.checkAddress(AddressStr);
			if (AddressInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Address" + "[" + AddressStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			Integer FloorInt = null;
			// The same empty-Floor rule applies as in the group list: "" is stored as 0 without a
			// range check.
			if ("".equals(FloorStr))
			{
				FloorInt = new Integer(0);
			}
			else {
				FloorInt = WebUtil.checkFloor(FloorStr);
				if (FloorInt == null) {
					String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + FloorStr + "]", "0201");
					table.msgStr = table.msgStr.concat(errMsg + "\r\n");
					continue;
				}
			}
			
			Integer XInt = WebUtil.checkX(XStr);
			if (XInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("X" + "[" + XStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			Integer YInt = WebUtil.checkY(YStr);
			if (YInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Y" + "[" + YStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// レコードをリスト中のインデックスに   
			WebFARecord webFAInfo = new WebFARecord(AeNoInt, AeSubNoInt, AddressInt, FloorInt, XInt, YInt);
			// This index stays inside the array only if WebUtil.checkAddress returns 0 to 250.
			setInfoArray[AeNoInt.intValue()][AeSubNoInt.intValue()][AddressInt.intValue()] = webFAInfo;
		}
	
		// データ保存
		backupWebFAList(setInfoArray);
	}
	
	/**
	 * The floor list is rebuilt from the request, with one record per floor and a later record for
	 * the same floor winning. As with the other sets, the list is saved even when some records
	 * were rejected.
	 */
	private void setWebFList(AttrTable table) {
		// リストタグ内にAttrタグがある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); i++) {
			String errmsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
			table.msgStr = table.msgStr.concat(errmsg + "\r\n");
		}
		
		WebFRecord[] setInfoArray = new WebFRecord[100];
		
		// リストデータチェック
		for (int j = 0; j < table.getRecordCount(); j++){
			String FloorStr = null;
			String Floor1Str = null;
			String Floor2Str = null;
			
			Enumeration enumeration = table.getAttrRecord(j).elements();	
			while(enumeration.hasMoreElements()){	//設定情報要素数分繰り返し
				Attr attr = (Attr)enumeration.nextElement();
				
				String Name = attr.getAttrName();
				String Val = attr.getAttrVal();
				
				if ("Floor".equals(Name)) {
					FloorStr = Val;
				} else if ("FloorName1".equals(Name)) {
					Floor1Str = Val;
				} else if ("FloorName2".equals(Name)) {
					Floor2Str = Val;
				}else {
					String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
					table.msgStr = table.msgStr.concat(errmsg + "\r\n");
				}
			}
			
			// 必須チェック
			if (FloorStr == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Floor", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (Floor1Str == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName1", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			if (Floor2Str == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName2", "0102");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// 範囲チェック
			Integer FloorInt = WebUtil.checkFloor(FloorStr);
			// Unlike the group and address lists, an empty Floor has no special case here and goes
			// straight to WebUtil.checkFloor.
			if (FloorInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("Floor" + "[" + FloorStr + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			String Floor1str = WebFRecord.checkFloorName1(Floor1Str);
			if (Floor1str == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName1" + "[" + Floor1Str + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			String Floor2str = WebFRecord.checkFloorName2(Floor2Str);
			if (Floor2str == null) {
				String errMsg = OpenDuetError.getErrXmlMsg("FloorName2" + "[" + Floor2Str + "]", "0201");
				table.msgStr = table.msgStr.concat(errMsg + "\r\n");
				continue;
			}
			
			// レコードをリスト中のインデックスに   
			WebFRecord webFInfo = new WebFRecord(FloorInt, Floor1str, Floor2str);
			// A record placed at floor 0 would not reach the file, because backupWebFList writes
			// only floors 1 to 99.
			setInfoArray[FloorInt.intValue()] = webFInfo;
		}
	
		// データ保存
		backupWebFList(setInfoArray);
	}
	
	// NW経由のXMLリクエストを受け取る窓口（リクエスト種別ｇｅｔ）	
	public synchronized boolean getRequest(XmlManager manager, AttrRecord record) {
		
		// Each FloorNum attribute is filled in place with the stored value, and the file is reread
		// for every occurrence. Other names are reported with 0101 and left unchanged.
		for (int i = 0; i < record.size(); i++) {
			
			Attr attr = (Attr)record.elementAt(i);
			String Name = attr.getAttrName();
			
			if (FLOOR_NUM.equals(Name)) {
				int floorNumInt = resumeFloorNum();
				// For example, a stored byte of 12 sets the value to "12", and a missing or
				// unreadable file gives "0".
				attr.setAttrVal(Integer.toString(floorNumInt));
			} else {
				String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
				record.msgStr = record.msgStr.concat(errmsg + "\r\n");
			}
		}
		
		if (record.msgStr.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	// NW経由のXMLリクエストを受け取る窓口（リクエスト種別ｓｅｔ）	
	public synchronized boolean setRequest(XmlManager manager, AttrRecord record) {
		
		// フロア数設定取得
		Integer floorNumInt = null;
		// Only the last FloorNum in the record is kept. Other names are reported but do not block
		// saving a valid FloorNum.
		String floorNumStr = null;
		
		for (int i = 0; i < record.size(); i++) {
			
			Attr attr = (Attr)record.elementAt(i);
			String Name = attr.getAttrName();
			String Val = attr.getAttrVal();
			
			if (FLOOR_NUM.equals(Name)) {
				floorNumStr = Val;
			} else {
				String errmsg = OpenDuetError.getErrXmlMsg(Name, "0101");
				record.msgStr = record.msgStr.concat(errmsg + "\r\n");
			}
		}
		
		// パラメータ解析（チェック）
		if (floorNumStr != null) {
			// Without any FloorNum, the stored value is left untouched, and the call still returns
			// true if nothing else was reported. An invalid value is reported with 0201 and is not
			// saved.
			floorNumInt = checkFloorNum(floorNumStr);
			if (floorNumInt == null) {
				String errMsg = OpenDuetError.getErrXmlMsg(FLOOR_NUM + "[" + floorNumStr + "]", "0201");
				record.msgStr = record.msgStr.concat(errMsg + "\r\n");
			} else {
				// データ保存
				backupFloorNum(floorNumInt.intValue());
			}
		}
		
		if (record.msgStr.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
