/*
 * Answers read requests for a dehumidifier unit element. After checking the Address attribute, it
 * walks every other attribute and overwrites its value with the matching reading from the freezer
 * manager, turned into text by CommonUnitUtil, DehumiUnitUtil or the local changeModel. Attribute
 * names come from DehumiUnitNameTb, and any name it does not know is recorded in the XmlError
 * while the loop carries on. The error status is fetched at most once per request and is shared by
 * the sign, level and code attributes. Set requests are not handled and go to
 * XmlAcceptorUtil.setUnknown.
 */
package belvinor.freezer.database.unit;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.ErrorStatus;
import belvinor.freezer.database.AddressUtil;

/**
 * 除湿ユニット
 */
public class DehumiUnit 
				implements XmlAcceptor
				, DehumiUnitNameTb{

	private static final String TAG_NAME = "DehumiUnit";			//!<タグ名
	private static final String ADDRESS = "Address";				//!<アドレス名

	/**
	 * Source of every unit reading; each attribute branch looks its value up through
	 * insFreezerManager().
	 */
	private FreezerMember Manager;									//!<フリーザ管理

	/**
	 * コンストラクタ
	 */
	public DehumiUnit(FreezerMember manager)
	{
		Manager = manager;
	}

	/**
	 * タグ名取得
	 */
	public String getTagName()
	{
		return TAG_NAME;
	}

	/**
	 * 取得リクエスト<br>
	 * タグ対応
	 * @param object XMLオブジェクト
	 * @param error エラーデータ
	 */
	public synchronized void getRequest(XmlObject object, XmlError error)
	{
		// Attribute lookup runs only when the element carries attributes; setUnknownChild below is
		// called either way.
		if(object.existAttribute()){
			getDehumiUnit(object, error);
		}
		XmlAcceptorUtil.setUnknownChild(object, error);
	}

	/**
	 * 除湿ユニットデータ取得メソッド
	 * @param object XMLオブジェクト 
	 * @param error エラーデータ
	 */
	private void getDehumiUnit(XmlObject object, XmlError error)
	{
		// アドレス取得
		String address = XmlAcceptorUtil.searchAttributeValue(
			object, ADDRESS);

		// アドレス未設定エラー
		if(address == null){
			// Without an address nothing can be looked up, so the error is recorded and no
			// attribute is filled in.
			error.addError(object, ADDRESS, "0102");
			return;
		}

		// アドレス異常チェック
		Integer duAddress = AddressUtil.checkDuAddress(address);

		// アドレスフォーマットエラー
		if(duAddress == null){
			// checkDuAddress returns null for an address it rejects; the raw text goes into the
			// error and the request ends here.
			error.addError(object, ADDRESS, address, "0201");
			return;
		}

		// 複数回取得しないようにデータを保持
		ErrorStatus errorStatus = null;

		// アトリビュートループ
		Enumeration enu = object.getAttribute();
		// Attributes are handled in the order the enumeration gives them, and each branch replaces
		// that attribute's value in place.
		while(enu.hasMoreElements()){

			Attribute attribute = (Attribute)enu.nextElement();
			String key = attribute.getName();

			//  -------------- アドレス --------------
			if(ADDRESS.equals(key)){

				// Address was already read above and its value is left unchanged.
				continue;

			}
				
			// -------------- 型式 --------------
			else if(MODEL.equals(key)){
					
				attribute.setValue(changeModel(
					Manager.insFreezerManager().getUnitModel(duAddress)));					
					
			}
			
			// -------------- 初期化状態 --------------
			else if(INITIAL_STATUS.equals(key)){
					
				attribute.setValue(CommonUnitUtil.changeInitialStatus(
					Manager.insFreezerManager().getInitialStatus(duAddress)));
					
			}
			
			// -------------- エラー出力 --------------
			else if(ERROR_SIGN.equals(key)){

				// The first error attribute loads the status, so ErrorSign, ErrorLevel and
				// ErrorCode in one request all read the same object.
				errorStatus = getErrorStatus(errorStatus, duAddress);
				attribute.setValue(CommonUnitUtil.changeErrorSign(
					errorStatus.getSign()));
					
			}
			
			// -------------- エラーレベル --------------
			else if(ERROR_LEVEL.equals(key)){

				errorStatus = getErrorStatus(errorStatus, duAddress);
				// Uses the dehumidifier variant, which also accepts level 0; levels outside 0 to 4
				// become an empty string.
				attribute.setValue(CommonUnitUtil.changeDuErrorLevel(
					errorStatus.getLevel()));
					
			}
					
			// -------------- エラーコード --------------
			else if(ERROR_CODE.equals(key)){

				errorStatus = getErrorStatus(errorStatus, duAddress);
				attribute.setValue(CommonUnitUtil.changeErrorCode(
					errorStatus.getErrorCode()));
					
			}
	
			// -------------- グループ--------------
			else if(GROUP.equals(key)){
					
				attribute.setValue(CommonUnitUtil.changeGroup(
						Manager.insFreezerManager().getGroup(duAddress)));
					
			}
			// -------------- 緊急停止サポート対応--------------
			else if(EMERGENCY_STOP_SUPPORT.equals(key)){
				attribute.setValue(CommonUnitUtil.changeEmergencyStopSupport(
					Manager.insFreezerManager().getUnitEmergencyStopSupport(duAddress)));
					
			}
	
			// -------------- 室内温度[℃] --------------
			else if(ROOM_TEMP.equals(key)){
					
				// changeTemp divides by 10, so a reading of -125 is written as -12.5.
				attribute.setValue(CommonUnitUtil.changeTemp(
					Manager.insFreezerManager().getDuRoomTemp(duAddress.intValue())));
					
			}
	
			// -------------- 室内湿度[%] --------------
			else if(ROOM_HUMI.equals(key)){
					
				// Humidity is written as the plain integer with no scaling; a null reading gives
				// an empty string.
				attribute.setValue(DehumiUnitUtil.changeRoomHumi(
					Manager.insFreezerManager().getDuRoomHumi(duAddress)));
					
			}
	
			// -------------- ステータス --------------
			else if(STATUS.equals(key)){
					
				attribute.setValue(DehumiUnitUtil.changeStatus(
					Manager.insFreezerManager().getDuStatus(duAddress)));
					
			}
	
			// -------------- 無効タグ --------------
			else{
					
				// Unknown names are reported one by one without stopping the loop, so valid
				// attributes after them are still filled.
				error.addError(object, key, "0101");
					
			}
			
		}
	}

	/**
	 * エラーステータスを取得する<br>
	 * 同じデータを複数回取得しないように
	 * @param errorStatus エラーステータス
	 * @param duAddress ユニットアドレス
	 * @return エラーステータス
	 */
	private ErrorStatus getErrorStatus(ErrorStatus errorStatus, int duAddress)	{
			
		// Fetches only when nothing is cached yet; the caller must store the returned object back
		// into its variable for later attributes to reuse it.
		if(errorStatus == null){
				
			errorStatus = Manager.insFreezerManager().getDuErrorStatus(duAddress);
				
		}
			
		return errorStatus;
			
	}

	/**
	 * 設定リクエスト<br>
	 * タグ対応しない->エラーを返す
	 * @param object XMLオブジェクト
	 * @param error エラーデータ
	 */
	public void setRequest(XmlObject object, XmlError error)
	{
		XmlAcceptorUtil.setUnknown(object, error);
	}

	/**
	 * 型式変換メソッド
	 * @param model 型式
	 * @return 型式
	 */
	private static String changeModel(int model) {

		String result = "";

		switch(model)	{
		// Model code 180 is the only one mapped; any other model yields an empty string.
		case 180: result = "DU"; break;
		default: break;
	}
	return result;
}
}
