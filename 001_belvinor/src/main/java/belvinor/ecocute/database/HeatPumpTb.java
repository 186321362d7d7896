/*
 * Names the attributes of heat-pump data as strings, and sets the number ranges used to build
 * numbered attribute names. HeatPumpUtil treats SENSOR_VALUE, ON_SENSOR, OFF_SENSOR and
 * DIFFERENTIAL as prefixes. It uses the SENSOR_NO and MODE_NO bounds to check and build full names
 * such as SensorValue05 or OnSensor2.
 */
package belvinor.ecocute.database;

public interface HeatPumpTb {
	// データの種類
	public static final String	DRIVE				= "Drive";					// 運転モード
	public static final String	MODE				= "Mode";					// 加熱モード
	public static final String	SET_TEMP			= "SetTemp";				// 沸き上げ温度
	public static final String	SNOW_FAN_MODE		= "SnowFanMode";			// 除雪運転
	public static final String	BOIL_MODE			= "BoilMode";				// 湯張りモード
	public static final String	SET_AMOUNT			= "SetAmount";				// 湯張り量
	public static final String	DRIVE_ITEM			= "DriveItem";				// 運転チェック機能
	public static final String	SCHEDULE_AVAIL		= "ScheduleAvail";			// スケジュール機能選択
	public static final String	ERROR_SIGN			= "ErrorSign";				// エラー解除
	public static final String	MODEL				= "Model";					// 機種
	public static final String	SUB_MODEL			= "SubModel";				// サブ機種
	public static final String	TANK_TYPE			= "TankType";				// タンク種別
	public static final String	STATUS				= "Status";					// 現在状態
	public static final String	HEAD_TEMP			= "HeadTemp";				// ヘッダ温度
	public static final String	STORAGE_TEMP	 	= "StorageTemp";	 		// 貯湯温度
	public static final String	OUTDOOR_TEMP	 	= "OutdoorTemp";			// 外気温
	public static final String	INLET_TEMP	 		= "InletTemp";				// 入水温度
	public static final String	OUTLET_TEMP	 		= "OutletTemp";				// 出湯温度
	public static final String	SENSOR_NUM	 		= "SensorNum";				// ｾﾝｻｰ台数選択
	public static final String	SCHEDULE			= "Schedule";				// スケジュール
	public static final String	CLEANING	 		= "Cleaning";				// 自動洗い
	public static final String	STORAGE_AMOUNT	 	= "StorageAmount";	 		// 残湯量
	public static final String	UNIT_STATUS			= "UnitStatus";				// ユニットステータス
	public static final String	POWER_SAVE_NOW		= "PowerSaveNow";			// マイコンピュータ節電実施状態
	public static final String	POWER_SAVE_TODAY	= "PowerSaveToday";			// マイコンピュータ節電指定今日
	public static final String	POWER_SAVE_TOMORROW	= "PowerSaveTomorrow";		// マイコンピュータ節電指定明日
	public static final String	POWER_SAVE_AFT_TOMRW = "PowerSaveAftTomrw";		// マイコンピュータ節電指定明後日
	public static final String	OUTLET_HW_TEMP		= "OutletHWTemp";			// 往ﾍﾞｰｽ出湯温度
	public static final String	OUTLET_HW_TEMP_MIN	= "OutletHWTempMin";		// 往ﾍﾞｰｽ出湯温度下限値
	public static final String	OUTLET_HW_TEMP_MAX	= "OutletHWTempMax";		// 往ﾍﾞｰｽ出湯温度上限値
	public static final String	EFFECTIVE_TEMP		= "EffectiveTemp";			// ﾍﾞｰｽ有効貯湯温度
	public static final String	STORAGE_HOUR		= "StorageHour";		 	// 沸き上げ時刻時間
	public static final String	STORAGE_MINUTE		= "StorageMinute";		 	// 沸き上げ時刻分
	public static final String	MINIMUM_AMOUNT		= "MinimumAmount";			// ﾍﾞｰｽ動作下限湯量
	public static final String	MODE_1_SW			= "Mode1SW";				// MODE1選択可否
	public static final String	MODE_2_SW			= "Mode2SW";				// MODE2選択可否
	public static final String	MODE_3_SW			= "Mode3SW";				// MODE3選択可否
	/**
	 * These names share identifiers with the int bounds in HeatPumpValTb. HeatPumpUtil implements
	 * only HeatPumpValTb, so an unqualified SET_TEMP_MIN there is the number -7999, and these
	 * strings must be written as HeatPumpTb.SET_TEMP_MIN.
	 */
	public static final String	SET_TEMP_MIN		= "SetTempMin";				// 沸き上げ温度最小値
	public static final String	SET_TEMP_MAX		= "SetTempMax";				// 沸き上げ温度最大値
	public static final String	TANK_SENSOR_NUM		= "TankSensorNum";			// ﾀﾝｸｾﾝｻｰ台数選択
	public static final String	DIFFERENTIAL_MIN	= "DifferentialMin";		// 復帰差分値最小値
	public static final String	DIFFERENTIAL_MAX	= "DifferentialMax";		// 復帰差分値最大値
	public static final String	STORAGE_START_TEMP	= "StorageStartTemp";		// 沸き上げ開始温度
	public static final String	STORAGE_END_TEMP	= "StorageEndTemp";			// 沸き上げ終了温度
	/**
	 * This is only a prefix. A full name adds a two-digit sensor number, because HeatPumpUtil pads
	 * and checks the suffix to the digit count of SENSOR_NO_MAX. So 7 becomes SensorValue07, and
	 * SensorValue7 is rejected.
	 */
	public static final String	SENSOR_VALUE		= "SensorValue";			// 基盤センサ１～１２温度
	public static final int		SENSOR_NO_MIN		= 1;						// 基盤センサNo.最小値
	/**
	 * Changing this value changes the suffix width as well as the range. A maximum of 100 would
	 * make every sensor name carry three digits, for example SensorValue007.
	 */
	public static final int		SENSOR_NO_MAX		= 12;						// 基盤センサNo.最大値
	/**
	 * ON_SENSOR, OFF_SENSOR and DIFFERENTIAL are prefixes completed by a one-digit mode number
	 * from MODE_NO_MIN to MODE_NO_MAX. For example OffSensor3 is accepted, while OffSensor03 fails
	 * the length test and OffSensor4 fails the range test.
	 */
	public static final String	ON_SENSOR			= "OnSensor";				// ON判定センサ番号
	public static final String	OFF_SENSOR			= "OffSensor";				// OFF判定センサ番号
	public static final String	DIFFERENTIAL		= "Differential";			// 復帰差分値
	public static final int		MODE_NO_MIN			= 1;						// モードNo.最小値
	public static final int		MODE_NO_MAX			= 3;						// モードNo.最大値
}
