/*
 * Answers read requests for a freezer unit element in the same way as DehumiUnit, but it checks
 * the Address with checkCcAddress and supports the larger attribute set in FreezerUnitNameTb. Each
 * attribute other than Address is overwritten with a manager reading converted by CommonUnitUtil,
 * FreezerUnitUtil or changeModel. The error, demand and schedule status objects are each fetched
 * at most once per request, on first use, and are then shared by every attribute that reads from
 * them. Set requests are rejected through XmlAcceptorUtil.setUnknown.
 */
package belvinor.freezer.database.unit;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DemandStatus;
import belvinor.freezer.control.ErrorStatus;
import belvinor.freezer.control.ScheduleStatus;
import belvinor.freezer.database.AddressUtil;

/**
 * フリーザーユニット
 */
public class FreezerUnit 
				implements XmlAcceptor
				, FreezerUnitNameTb{

	private static final String TAG_NAME = "FreezerUnit";			//!<タグ名
	private static final String ADDRESS = "Address";				//!<アドレス名

	/**
	 * Source of every unit reading; each attribute branch looks its value up through
	 * insFreezerManager().
	 */
	private FreezerMember Manager;									//!<フリーザ管理

	/**
	 * コンストラクタ
	 */
	public FreezerUnit(FreezerMember manager)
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
		// The attribute pass runs only when attributes exist; setUnknownChild is called either
		// way.
		if(object.existAttribute()){
			getFreezerUnit(object, error);
		}
		XmlAcceptorUtil.setUnknownChild(object, error);
	}
	
	/**
	 * フリーザーユニットデータ取得メソッド
	 * @param object XMLオブジェクト 
	 * @param error エラーデータ
	 */
	private void getFreezerUnit(XmlObject object, XmlError error)
	{
		// アドレス取得
		String address = XmlAcceptorUtil.searchAttributeValue(
			object, ADDRESS);

		// アドレス未設定エラー
		if(address == null){
			// With no address nothing can be looked up, so the error is recorded and no attribute
			// is filled in.
			error.addError(object, ADDRESS, "0102");
			return;
		}

		// アドレス異常チェック
		Integer ccAddress = AddressUtil.checkCcAddress(address);

		// アドレスフォーマットエラー
		if(ccAddress == null){
			// A null from checkCcAddress means the address was rejected; its raw text goes into
			// the error and the request ends.
			error.addError(object, ADDRESS, address, "0201");
			return;
		}

		// 複数回取得しないようにデータを保持
		ErrorStatus errorStatus = null;
		// These stay null until an attribute needs them, so a request that asks for no demand or
		// schedule field makes no such lookup.
		DemandStatus demandStatus = null;
		ScheduleStatus scheduleStatus = null;

		// アトリビュートループ
		Enumeration enu = object.getAttribute();
		// Attributes are processed in enumeration order and each value is replaced in place;
		// unknown names are reported without stopping the loop.
		while(enu.hasMoreElements()){

			Attribute attribute = (Attribute)enu.nextElement();
			String key = attribute.getName();

			//  -------------- アドレス --------------
			if(ADDRESS.equals(key)){
				
				continue;
				
			}
			// -------------- 型式 --------------
			else if(MODEL.equals(key)){
					
				attribute.setValue(changeModel(
						Manager.insFreezerManager().getUnitModel(ccAddress)));					
					
			}
			
			// -------------- 初期化状態 --------------
			else if(INITIAL_STATUS.equals(key)){
					
				attribute.setValue(CommonUnitUtil.changeInitialStatus(
						Manager.insFreezerManager().getInitialStatus(ccAddress)));
					
			}
			
			// -------------- エラー出力 --------------
			else if(ERROR_SIGN.equals(key)){

				// The first error attribute loads the status, and ErrorSign, ErrorLevel and
				// ErrorCode then share it.
				errorStatus = getErrorStatus(errorStatus, ccAddress);
				attribute.setValue(CommonUnitUtil.changeErrorSign(
					errorStatus.getSign()));
					
			}
			
			// -------------- エラーレベル --------------
			else if(ERROR_LEVEL.equals(key)){

				errorStatus = getErrorStatus(errorStatus, ccAddress);
				// The common converter has no case for level 0, so a level of 0 is written as an
				// empty string here, while DehumiUnit writes 0.
				attribute.setValue(CommonUnitUtil.changeErrorLevel(
					errorStatus.getLevel()));
					
			}
					
			// -------------- エラーコード --------------
			else if(ERROR_CODE.equals(key)){

				errorStatus = getErrorStatus(errorStatus, ccAddress);
				// Codes from 0 to 8000 are padded to four digits, so 57 becomes 0057; any other
				// code becomes an empty string.
				attribute.setValue(CommonUnitUtil.changeErrorCode(
					errorStatus.getErrorCode()));
					
			}
					
			// -------------- デマンドレベル --------------
			else if(DEMAND_LEVEL.equals(key)){
					
				demandStatus = getDemandStatus(demandStatus, ccAddress);
				// DemandLevel and DemandInfo share one cached DemandStatus; levels outside 0 to 4
				// give an empty string.
				attribute.setValue(CommonUnitUtil.changeDemandLevel(
					demandStatus.getLevel()));
					
			}
	
			// -------------- デマンド情報 --------------
			else if(DEMAND_INFO.equals(key)){
					
				demandStatus = getDemandStatus(demandStatus, ccAddress);
				// Info codes 0, 1 and 3 map to NORMAL, DEMAND and PROHIBIT; any other code gives
				// an empty string.
				attribute.setValue(CommonUnitUtil.changeDemandInfo(
					demandStatus.getStatus()));
					
			}
	
			// -------------- プリ予告警告設定値 --------------
			else if(PRE_ALARM_MODE.equals(key)){
					
				// Unknown mode codes are written as OFF.
				attribute.setValue(CommonUnitUtil.changePreAlarmMode(
					Manager.insFreezerManager().getPreAlarmMode(ccAddress)));
					
			}
	
			// -------------- プリ予告運転時リレー回数 --------------
			else if(PRE_ALARM_ROUND.equals(key)){
					
				// Any code other than 1 is written as OFF.
				attribute.setValue(CommonUnitUtil.changePreAlarmRound(
					Manager.insFreezerManager().getPreAlarmRound(ccAddress)));
					
			}
	
			// -------------- プリ予告 --------------
			else if(PRE_ALARM.equals(key)){
					
				// Unlike the two attributes above, an unknown code here becomes NONE rather than
				// OFF.
				attribute.setValue(CommonUnitUtil.changePreAlarm(
					Manager.insFreezerManager().getPreAlarmStatus(ccAddress)));
					
			}
	
			// -------------- グループ--------------
			else if(GROUP.equals(key)){
					
				attribute.setValue(CommonUnitUtil.changeGroup(
						Manager.insFreezerManager().getGroup(ccAddress)));
					
			}
	
			// -------------- 運転情報 --------------
			else if(DRIVE_INFO.equals(key)){
					
				// Drive codes with no case in changeDriveInfo produce an empty string.
				attribute.setValue(FreezerUnitUtil.changeDriveInfo(
					Manager.insFreezerManager().getDriveInfo(ccAddress)));
					
			}
	
			// -------------- コントロールスケジュール --------------
			else if(CONTROL_SCHEDULE.equals(key)){
					
				// Control and defrost schedules both read from one ScheduleStatus that is fetched
				// on first use.
				scheduleStatus = getScheduleStatus(scheduleStatus, ccAddress);
				attribute.setValue(FreezerUnitUtil.changeSchedule(
					scheduleStatus.getControl()));
					
			}
	
			// -------------- デフロストスケジュール --------------
			else if(DEFROST_SCHEDULE.equals(key)){
					
				scheduleStatus = getScheduleStatus(scheduleStatus, ccAddress);
				// Both schedule attributes use the same converter, where 0, 1 and 6 map to BASE,
				// WEEKLY and ANNUAL.
				attribute.setValue(FreezerUnitUtil.changeSchedule(
					scheduleStatus.getDefrost()));
					
			}
			
			// -------------- 室内温度 --------------
			else if(ROOM_TEMP.equals(key)){
				
				// The getValueDetail() code is passed on, so sentinel codes become SHORT, OPEN,
				// NONE or empty, and values from -7999 to 7999 are divided by 10.
				attribute.setValue(FreezerUnitUtil.changeRoomTemp(
						Manager.insFreezerManager().getRoomTemp(ccAddress)
								.getValueDetail()));
				
			}
			
			// -------------- 設定温度 --------------
			else if(SET_TEMP.equals(key)){

				// The set temperature is divided by 10 with no range check; null gives an empty
				// string.
				attribute.setValue(FreezerUnitUtil.changeSetTemp(
					Manager.insFreezerManager().getSetTempUnit(ccAddress)));
				
			}
			// -------------- 緊急停止サポート対応 --------------
			else if(EMERGENCY_STOP_SUPPORT.equals(key)){

				attribute.setValue(CommonUnitUtil.changeEmergencyStopSupport(
					Manager.insFreezerManager().getUnitEmergencyStopSupport(ccAddress)));
				
			}
	
			// -------------- 無効タグ --------------
			else{
					
				error.addError(object, key, "0101");
					
			}
			
		}
	}

	/**
	 * エラーステータスを取得する<br>
	 * 同じデータを複数回取得しないように
	 * @param errorStatus エラーステータス
	 * @param ccAddress ユニットアドレス
	 * @return エラーステータス
	 */
	private ErrorStatus getErrorStatus(ErrorStatus errorStatus, int ccAddress)	{
			
		if(errorStatus == null){
				
			// Fetches only when the caller has nothing cached; the caller must keep the returned
			// object so that later attributes reuse it.
			errorStatus = Manager.insFreezerManager().getErrorStatus(ccAddress);
		}
			
		return errorStatus;
			
	}
		
	/**
	 * デマンドステータスを取得する<br>
	 * 同じデータを複数回取得しないように
	 * @param demandStatus デマンドステータス
	 * @param ccAddress ユニットアドレス
	 * @return デマンドステータス
	 */
	private DemandStatus getDemandStatus(DemandStatus demandStatus, int ccAddress){
			
		if(demandStatus == null){
				
			// Same lazy pattern as getErrorStatus, loading the unit demand status once.
			demandStatus = Manager.insFreezerManager().getDemandStatusUnit(ccAddress);
		}
			
		return demandStatus;
			
	}
		
	/**
	 * スケジュールステータスを取得する<br>
	 * 同じデータを複数回取得しないように
	 * @param scheduleStatus スケジュールステータス
	 * @param ccAddress ユニットアドレス
	 * @return スケジュールステータス
	 */
	private ScheduleStatus getScheduleStatus(ScheduleStatus scheduleStatus, int ccAddress){
			
		if(scheduleStatus == null){
				
			// Same lazy pattern, loading the unit schedule status once for both schedule
			// attributes.
			scheduleStatus = Manager.insFreezerManager().
				getScheduleStatusUnit(ccAddress);
		}
			
		return scheduleStatus;
	}


	/**
	 * 設定リクエスト<br>
	 * タグ対応しない->エラーを返す
	 * @param object XMLオブジェクト
	 * @param error エラーデータ
	 */
	public synchronized void setRequest(XmlObject object, XmlError error)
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
		// Only 136 and 157 are mapped; other model codes become an empty string.
		case 136: result = "CC"; break;
		case 157: result = "CS"; break;
		default: break;
		}
		return result;
	}
}
