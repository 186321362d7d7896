/*
 * Lists the attribute names DehumiUnit recognises, each matched with equals against the incoming
 * name; any other name except Address is reported as an error.
 */
package belvinor.freezer.database.unit;

/**
 * 除湿ユニットデータの名前静的テーブル
 */
interface DehumiUnitNameTb {
	// タグ名
	static final String MODEL = "Model";
	static final String INITIAL_STATUS = "InitialStatus";
	static final String ERROR_SIGN = "ErrorSign";
	static final String ERROR_LEVEL = "ErrorLevel";
	static final String ERROR_CODE = "ErrorCode";
	static final String GROUP = "Group";
	static final String EMERGENCY_STOP_SUPPORT = "EmergencyStopSupport";
	static final String ROOM_TEMP = "RoomTemp";
	static final String ROOM_HUMI = "RoomHumi";
	static final String STATUS = "Status";
}
