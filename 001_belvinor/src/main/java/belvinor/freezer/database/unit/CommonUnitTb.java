/*
 * Holds the shared integer codes and their text forms for unit data; CommonUnitUtil implements it
 * so its converters can switch on the integer constants and return the paired strings. Most groups
 * pair an _I code with a string, while error and demand levels are written out as their decimal
 * digits.
 */
package belvinor.freezer.database.unit;

/**
 * ユニットデータの名前静的テーブル
 * (ルート、ライン、ユニット共通)
 */
interface CommonUnitTb {
	// 初期化状態
	static final int INITIAL_STATUS_INITIAL_I = 0x00;
	static final int INITIAL_STATUS_NORMAL_I = 0x32;
	
	// 初期化状態の変換データ
	static final String INITIAL_STATUS_INITIAL = "INITIAL";
	static final String INITIAL_STATUS_NORMAL = "NORMAL";
	
	// エラー出力の変換データ
	static final String ERROR_SIGN_ON = "ON";
	static final String ERROR_SIGN_OFF = "OFF";
	
	// エラーレベル
	static final int ERROR_LEVEL_0 = 0x00;
	static final int ERROR_LEVEL_1 = 0x01;
	static final int ERROR_LEVEL_2 = 0x02;
	static final int ERROR_LEVEL_3 = 0x03;
	static final int ERROR_LEVEL_4 = 0x04;
	/**
	 * A level outside 0 to 4, 0xFF included, has no case in the level converters and becomes an
	 * empty string.
	 */
	static final int ERROR_LEVEL_NONE = 0xFF;
	
	// エラーコード
	static final int ERROR_CODE_MIN = 0;
	/**
	 * Inclusive bounds for error codes; changeErrorCode returns an empty string outside them and
	 * otherwise zero-pads to four digits, so 12 becomes 0012 and 8000 stays 8000.
	 */
	static final int ERROR_CODE_MAX = 8000;
	
	// デマンドレベル
	static final int DEMAND_LEVEL_0 = 0x00;
	static final int DEMAND_LEVEL_1 = 0x01;
	static final int DEMAND_LEVEL_2 = 0x02;
	static final int DEMAND_LEVEL_3 = 0x03;
	static final int DEMAND_LEVEL_4 = 0x04;
	
	// デマンド情報
	static final int DEMAND_INFO_NORMAL_I = 0x00;
	static final int DEMAND_INFO_DEMAND_I = 0x01;
	/**
	 * The prohibit code is 3, not 2, so a demand info of 2 has no case and converts to an empty
	 * string.
	 */
	static final int DEMAND_INFO_PROHIBIT_I = 0x03;
	static final String DEMAND_INFO_NORMAL = "NORMAL";
	static final String DEMAND_INFO_DEMAND = "DEMAND";
	static final String DEMAND_INFO_PROHIBIT = "PROHIBIT";
	
	// プリ予告設定
	static final int PRE_ALARM_MODE_OFF_I = 0x00;
	static final int PRE_ALARM_MODE_ON_I = 0x01;
	static final String PRE_ALARM_MODE_OFF = "OFF";
	static final String PRE_ALARM_MODE_ON = "ON";
	
	// プリ予告運転時リレー回数の比較結果
	static final int PRE_ALARM_OFF_I = 0x00;
	static final int PRE_ALARM_ON_I = 0x01;
	/**
	 * changePreAlarm maps this code, and any other unknown code, to NONE, while
	 * changePreAlarmRound maps unknown codes to OFF.
	 */
	static final int PRE_ALARM_NONE_I = 0xff;
	
	// プリ予告の変換データ
	static final String PRE_ALARM_OFF = "OFF";
	static final String PRE_ALARM_ON = "ON";
	static final String PRE_ALARM_NONE = "NONE";
	
	// 緊急停止サポート対応
	static final int EMERGENCY_STOP_SUPPORT_OFF_I = 0x00;
	static final int EMERGENCY_STOP_SUPPORT_ON_I = 0x01;
	/**
	 * changeEmergencyStopSupport returns OFF for every code other than 1.
	 */
	static final String EMERGENCY_STOP_SUPPORT_OFF = "OFF";
	static final String EMERGENCY_STOP_SUPPORT_ON = "ON";
	
}
