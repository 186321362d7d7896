/*
 * Codes and text that FreezerUnitUtil uses for drive info, schedules and room temperature, plus
 * the range a room temperature must fall in to be shown as a number.
 */
package belvinor.freezer.database.unit;

/**
 * フリーザユニットデータの名前静的テーブル
 */
interface FreezerUnitTb {
	// 運転情報
	static final int DRIVE_INFO_NORMAL_OFF_I = 0x11;
	static final int DRIVE_INFO_SETBACK_OFF_I = 0x12;
	static final int DRIVE_INFO_SHIFT_OFF_I = 0x13;
	static final int DRIVE_INFO_NORMAL_ON_I = 0x21;
	static final int DRIVE_INFO_SETBACK_ON_I = 0x22;
	static final int DRIVE_INFO_SHIFT_ON_I = 0x23;
	static final int DRIVE_INFO_DEFROST_I = 0x61;
	static final int DRIVE_INFO_FORCEDDEFROST_I = 0x62;
	static final int DRIVE_INFO_ERROR_I = 0x88;
	/**
	 * The off state is 0x00 and is matched like the other codes; drive codes not listed here
	 * convert to an empty string.
	 */
	static final int DRIVE_INFO_OFF_I = 0x00;
	
	// 運転情報変換データ
	static final String DRIVE_INFO_NORMAL_OFF = "NORMAL_OFF";
	static final String DRIVE_INFO_SETBACK_OFF = "SETBACK_OFF";
	static final String DRIVE_INFO_SHIFT_OFF = "SHIFT_OFF";
	static final String DRIVE_INFO_NORMAL_ON = "NORMAL_ON";
	static final String DRIVE_INFO_SETBACK_ON = "SETBACK_ON";
	static final String DRIVE_INFO_SHIFT_ON = "SHIFT_ON";
	static final String DRIVE_INFO_DEFROST = "DEFROST";
	static final String DRIVE_INFO_FORCEDDEFROST = "FORCEDDEFROST";
	static final String DRIVE_INFO_ERROR = "ERROR";
	static final String DRIVE_INFO_OFF = "OFF";
	
	// 温度異常時の表示
	static final int TEMP_SHORT_I = 0x7ffb;
	static final int TEMP_OPEN_I = 0x7ffc;
	static final int TEMP_NONE_I = 0x7ffd;
	/**
	 * All four sentinel codes lie above VALUE_MAX, so changeRoomTemp has to match them before the
	 * range test.
	 */
	static final int TEMP_NO_RESPONSE_I = 0x7ffe;
	// 温度異常時の表示
	static final String TEMP_SHORT = "SHORT";
	static final String TEMP_OPEN = "OPEN";
	static final String TEMP_NONE = "NONE";
	/**
	 * No response is shown as an empty string, the same text an out-of-range value gets.
	 */
	static final String TEMP_NO_RESPONSE = "";
	
	// スケジュール
	static final int SCHEDULE_BASE_I = 0x00;
	static final int SCHEDULE_WEEKLY_I = 0x01;
	/**
	 * Schedule codes are not contiguous, so 2 to 5 have no name and convert to an empty string.
	 */
	static final int SCHEDULE_ANNUAL_I = 0x06;
	// スケジュール変換データ
	static final String SCHEDULE_BASE = "BASE";
	static final String SCHEDULE_WEEKLY = "WEEKLY";
	static final String SCHEDULE_ANNUAL = "ANNUAL";
	
	// 許容内の値
	static final int VALUE_MIN = -7999;
	/**
	 * Inclusive range of raw room temperatures that are shown after division by 10; -7999 becomes
	 * -799.9.
	 */
	static final int VALUE_MAX = 7999;
}
