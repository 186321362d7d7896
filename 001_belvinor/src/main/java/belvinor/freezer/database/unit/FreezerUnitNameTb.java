/*
 * Attribute names FreezerUnit accepts, each matched with equals against the incoming name.
 * Several, such as Model, Group and RoomTemp, repeat names in DehumiUnitNameTb with the same text;
 * Address is handled separately, and any name not listed here is reported as an error.
 */
package belvinor.freezer.database.unit;

/**
 * フリーザユニットデータの名前静的テーブル
 */
interface FreezerUnitNameTb {
	// タグ名
	static final String MODEL = "Model";
	static final String INITIAL_STATUS = "InitialStatus";
	static final String ERROR_SIGN = "ErrorSign";
	static final String ERROR_LEVEL = "ErrorLevel";
	static final String ERROR_CODE = "ErrorCode";
	static final String DEMAND_LEVEL = "DemandLevel";
	static final String DEMAND_INFO = "DemandInfo";
	static final String PRE_ALARM_MODE = "PreAlarmMode";
	static final String PRE_ALARM_ROUND = "PreAlarmRound";
	static final String PRE_ALARM = "PreAlarm";
	static final String GROUP = "Group";
	static final String DRIVE_INFO = "DriveInfo";
	static final String CONTROL_SCHEDULE = "ControlSchedule";
	static final String DEFROST_SCHEDULE = "DefrostSchedule";
	static final String ROOM_TEMP = "RoomTemp";
	static final String SET_TEMP = "SetTemp";
	static final String EMERGENCY_STOP_SUPPORT = "EmergencyStopSupport";
}
