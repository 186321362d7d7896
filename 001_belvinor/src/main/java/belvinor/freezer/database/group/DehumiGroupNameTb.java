package belvinor.freezer.database.group;

interface DehumiGroupNameTb {
	/**
	 * Attribute names of the DehumiGroup element; these strings are the XML wire names.
	 */
	String	MODEL = "Model";			// 機種
	String	DRIVE_INFO = "DriveInfo";		// DU制御情報
	String	MODE = "Mode";				// 運転モード
	String	SET_TEMP = "SetTemp";			// 設定温度
	String	SET_HUMI = "SetHumi";			// 設定湿度(%)
	String	SCHEDULE = "Schedule";			// スケジュール運転情報
	String	SCHEDULE_AVAIL = "ScheduleAvail";	// スケジュール運転有効
	String	FAN_MODE = "FanMode";			// ファンモード
	String	DEHUMI_MODE = "DehumiMode";		// 除湿モード
	String	AUTO_MODE = "AutoMode";			// AUTOモード
	String	COOL_MODE = "CoolMode";			// 冷却モード
	String	SET_TEMP_DISP = "SetTempDisp";		// SetTemp表示
	String	SET_TEMP_HIGH = "SetTempHigh";		// SetTemp設定範囲High
	String	SET_TEMP_LOW = "SetTempLow";		// SetTemp設定範囲Low
	String	SET_HUMI_HIGH = "SetHumiHigh";		// SetHumi設定範囲High
	String	SET_HUMI_LOW = "SetHumiLow";		// SetHumi設定範囲Low
	String	ERROR_SIGN = "ErrorSign";		// 警報信号
	String	EMERGENCY_STOP_SUPPORT = "EmergencyStopSupport";// 非常停止サポート
}
