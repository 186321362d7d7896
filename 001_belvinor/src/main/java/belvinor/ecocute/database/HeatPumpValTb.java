/*
 * Pairs each text value of a heat-pump attribute with the integer code used on the device side,
 * and fixes the numeric ranges that HeatPumpUtil checks. A text's meaning depends on its
 * attribute, because texts repeat across groups. OFF and ON serve Drive, Schedule, ErrorSign,
 * Cleaning and PowerSave, and NORMAL serves both SnowFanMode and BoilMode.
 */
package belvinor.ecocute.database;

public interface HeatPumpValTb {
	// Drive
	public static final String	DRIVE_OFF	= "OFF";
	public static final String	DRIVE_ON	= "ON";
	public static final int		DRIVE_OFF_I	= 0;
	public static final int		DRIVE_ON_I	= 1;

	// Mode
	public static final String	MODE_MODE1	= "MODE1";
	public static final String	MODE_MODE2	= "MODE2";
	public static final String	MODE_MODE3	= "MODE3";
	public static final int		MODE_MODE1_I	= 1;
	public static final int		MODE_MODE2_I	= 2;
	public static final int		MODE_MODE3_I	= 3;
	
	// SnowFanMode
	public static final String	SNOW_FAN_MODE_NORMAL	= "NORMAL";
	public static final String	SNOW_FAN_MODE_SNOW	= "SNOW";
	public static final int		SNOW_FAN_MODE_NORMAL_I	= 0;
	public static final int		SNOW_FAN_MODE_SNOW_I	= 1;
	
	// BoilMode
	public static final String	BOIL_MODE_NORMAL	= "NORMAL";
	public static final String	BOIL_MODE_BOIL	= "BOIL";
	public static final int		BOIL_MODE_NORMAL_I	= 0;
	public static final int		BOIL_MODE_BOIL_I	= 1;
	
	// 沸き上げ温度 (10倍値)
	public static final int		SET_TEMP_MIN	= -7999;
	public static final int		SET_TEMP_MAX	= 7999;
	
	// SetAmount
	public static final int		SET_AMOUNT_MIN	= 0;
	public static final int		SET_AMOUNT_MAX	= 9999;
	
	// DriveItem
	public static final String	DRIVE_ITEM_CHK_OFF	= "CHK_OFF";
	public static final String	DRIVE_ITEM_CHK_ON	= "CHK_ON";
	public static final int		DRIVE_ITEM_CHK_OFF_I	= 0;
	public static final int		DRIVE_ITEM_CHK_ON_I	= 1;
	
	// スケジュール機能選択
	public static final String	SCHEDULE_OFF	= "OFF";
	public static final String	SCHEDULE_ON	= "ON";

	// ErrorSign
	public static final String	ERROR_SIGN_OFF	= "OFF";
	public static final String	ERROR_SIGN_ON	= "ON";
	/**
	 * checkErrorSign parses RESET from text, but changeErrorSign outputs only OFF and ON.
	 */
	public static final String	ERROR_SIGN_RESET	= "RESET";
	public static final int		ERROR_SIGN_OFF_I	= 0;
	public static final int		ERROR_SIGN_ON_I	= 1;
	public static final int		ERROR_SIGN_RESET_I	= 2;
	
	// ﾀﾝｸ種別
	public static final String	TANK_TYPE_OT	= "OT";
	public static final String	TANK_TYPE_CT	= "CT";
	public static final int		TANK_TYPE_OT_I	= 0;
	public static final int		TANK_TYPE_CT_I	= 1;

	// 現在状態
	public static final String	STATUS_STORAGE	= "STORAGE";
	public static final String	STATUS_KEEP	= "KEEP";
	public static final int		STATUS_STORAGE_I	= 0;
	public static final int		STATUS_KEEP_I	= 1;
	
	// ｾﾝｻｰ台数選択
	public static final int		SENSOR_NUM_MIN	= 0;
	public static final int		SENSOR_NUM_MAX	= 12;
	
	// 自動洗浄
	public static final String	CLEANING_OFF	= "OFF";
	public static final String	CLEANING_ON	= "ON";
	public static final int		CLEANING_OFF_I	= 0;
	public static final int		CLEANING_ON_I	= 1;

	// マイコンピュータ節電設定
	public static final String	POWER_SAVE_OFF	= "OFF";
	public static final String	POWER_SAVE_ON	= "ON";
	public static final int		POWER_SAVE_OFF_I	= 0;
	public static final int		POWER_SAVE_ON_I	= 1;
	
	// ON/OFF判定センサ番号
	public static final int		ON_OFF_SENSOR_MIN	= 1;
	public static final int		ON_OFF_SENSOR_MAX	= 6;
	
	// 沸き上げ時間
	public static final int		STORAGE_HOUR_MIN	= 0;
	public static final int		STORAGE_HOUR_MAX	= 23;
	public static final int		STORAGE_MINUTE_MIN	= 0;
	public static final int		STORAGE_MINUTE_MAX	= 59;

	// MODE選択可否
	public static final String	MODE_SW_DISABLE	= "DISABLE";
	public static final String	MODE_SW_ENABLE	= "ENABLE";
	public static final int		MODE_SW_DISABLE_I	= 0;
	public static final int		MODE_SW_ENABLE_I	= 1;
	
	// ﾀﾝｸｾﾝｻｰ台数選択
	public static final int		TANK_SENSOR_NUM_3		= 3;
	public static final int		TANK_SENSOR_NUM_6		= 6;
}
