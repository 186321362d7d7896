/*
 * Declares the names used for group status and group control columns as String constants in an
 * interface, under three table headings: the group status table, its HKIM2 additions and the BNR
 * control table. Each constant holds one case-sensitive string, mostly its own name written in
 * camel case, so code that addresses those columns can use the constant instead of retyping the
 * text. The interface declares no methods, so implementing it only brings the constants into scope
 * without qualification.
 */
package belvinor.openduet.control;

/**
 * グループに関するデータベースのテーブル名、カラム名を定数として保持するためのインターフェースです。
 */
public interface MnetGroupTb {

	// tb_mnet_group_status
	public static final String DRIVE = "Drive";									// ドライブ
	/**
	 * Each value is the exact text of a name, and Java string equality is case-sensitive, so
	 * "Mode" and "MODE" would not match; editing a value changes what every user of the constant
	 * refers to.
	 */
	public static final String MODE = "Mode";									// 運転モード
	public static final String SET_TEMP = "SetTemp";							// 設定温度
	public static final String INLET_TEMP = "InletTemp";						// 吸込み温度（空調）
	public static final String AIR_DIRECTION = "AirDirection";					// 風向
	public static final String FAN_SPEED = "FanSpeed";							// 風速
	public static final String REMO_CON = "RemoCon";							// リモコン禁止
	/**
	 * The names ending in ITEM are distinct strings from the plain setting names, e.g. DRIVE_ITEM
	 * is "DriveItem" while DRIVE is "Drive", so a setting and its item entry are addressed
	 * separately.
	 */
	public static final String DRIVE_ITEM = "DriveItem";						// ドライブ項目
	public static final String MODE_ITEM = "ModeItem";							// モード項目
	public static final String SET_TEMP_ITEM = "SetTempItem";					// 設定温度項目
	public static final String FILTER_ITEM = "FilterItem";						// フィルタ点検項目
	public static final String VENTILATION = "Ventilation";						// 換気状態
	public static final String SCHEDULE = "Schedule";							// スケジュール禁止
	public static final String FILTER_SIGN = "FilterSign";						// フィルタサイン
	public static final String ERROR_SIGN = "ErrorSign";						// 異常サイン
	public static final String MODEL = "Model";									// 型式
	public static final String IC_KIND = "IcKind";								// しきい値IC
	/**
	 * Constants ending in SW differ from their base names only by that suffix, e.g. FAN_SPEED_SW
	 * is "FanSpeedSW" and FAN_SPEED is "FanSpeed", so dropping the suffix silently selects a
	 * different column.
	 */
	public static final String AUTO_MODE_SW = "AutoModeSW";						// 自動運転対象のSW
	public static final String DRY_MODE_SW = "DryModeSW";						// ドライ運転対象のSW
	public static final String FAN_SPEED_SW = "FanSpeedSW";						// 風速自動
	public static final String AIR_DIRECTION_SW = "AirDirectionSW";				// 風向自動
	public static final String SWING_SW = "SwingSW";							// スイング運転
	public static final String VENTILATION_SW = "VentilationSW";				// 換気-OFF
	public static final String BYPASS_SW = "BypassSW";							// バイパス
	public static final String LC_AUTO_SW = "LcAutoSW";							// 自動
	public static final String HEAT_RECOVERY_SW = "HeatRecoverySW";				// 熱交換
	public static final String GROUP_NAME_LCD = "GroupNameLcd";					// LCD表示用グループ自由記入名
	public static final String MODE_STATUS = "ModeStatus";						// モードステータス
	public static final String MID_TEMP_SW = "MidTempSW";						// 空調中間温度切替状態
	public static final String TEMP_LIMIT_COOL = "TempLimitCool";				// 室温制限
	public static final String TEMP_LIMIT_HEAT = "TempLimitHeat";				// 室温制限暖房
	/**
	 * The bounds come in lower-then-upper pairs for cooling, heating and automatic; these
	 * constants carry no numbers themselves, only the names under which the limits are kept.
	 */
	public static final String COOL_MIN = "CoolMin";							// 冷房設定値下限
	public static final String COOL_MAX = "CoolMax";							// 冷房設定値上限
	public static final String HEAT_MIN = "HeatMin";							// 暖房設定値下限
	public static final String HEAT_MAX = "HeatMax";							// 暖房設定値上限
	public static final String AUTO_MIN = "AutoMin";							// 自動設定値下限
	public static final String AUTO_MAX = "AutoMax";							// 自動設定値上限
	public static final String CONTROL_VALUE = "ControlValue";					// 設定値変更割合
	public static final String MAX_SAVE_VALUE = "MaxSaveValue";					// 設定最大
	public static final String TURN_OFF = "TurnOff";							// 温度上昇OFF
	/**
	 * TURN_OFF and BACNET_TURN_OFF share a description but hold different strings, "TurnOff" and
	 * "BACnetTurnOff", so they name two separate columns.
	 */
	public static final String BACNET_TURN_OFF = "BACnetTurnOff";				// 温度上昇OFF
	public static final String TEMP_LIMIT = "TempLimit";						// 「室温制限」個別制御有効フラグ
	public static final String TEMP_DETAIL = "TempDetail";						// 外気条件ムシ転
	public static final String FAN_MODE_SW = "FanModeSW";						// 換気運転スイッチ
	public static final String AIR_STAGE_SW = "AirStageSW";						// 「冷風」制御リモコン食い切り
	public static final String AIR_AUTO_SW = "AirAutoSW";						// 「風速/風向」自動制御リモコン食い切り
	public static final String FAN_AUTO_SW = "FanAutoSW";						// 「風速」自動制御リモコン食い切り
	public static final String SET_HUMIDITY = "SetHumidity";					// 目標湿度
	public static final String INLET_HUMIDITY = "InletHumidity";				// 現在湿度
	public static final String HUMIDITY_SW = "HumiditySW";						// 湿度制御設定可否
	public static final String HEATING_SW = "HeatingSW";						// 【暖房】ボタンの有効無効
	public static final String HEATING_ECO_SW = "HeatingEcoSW";					// 【暖房(エコ)】ボタンの有効無効
	public static final String HOT_WATER_SW = "HotWaterSW";						// 【給湯】ボタンの有効無効
	public static final String ANTI_FREEZE_SW = "AntiFreezeSW";					// 【不凍液】ボタンの有効無効
	public static final String COOLING_SW = "CoolingSW";						// 【冷房】ボタンの有効無効
	public static final String CHECK_WATER_ITEM = "CheckWaterItem";				// 【加熱停止】加熱停止項目
	public static final String CHECK_WATER = "CheckWater";						// 【加熱停止】解除設定
	public static final String VENTI_DRIVE = "VentiDrive";						// 送風ユニットDRIVE
	public static final String VENTI_FAN = "VentiFan";							// 送風ユニットVentiFan
	public static final String FAN_EX_LOW_SW = "FanExLowSW";					// 【送風全室】送風風速(低風速)
	public static final String FAN_EX_HIGH_SW = "FanExHighSW";					// 【送風全室】送風風速(強風速)
	public static final String LOW_TEMP_SW = "LowTempSW";						// 【外気】低温外気カット回避可否フラグ
	public static final String SUB_MODEL = "SubModel";							// 【全熱】タイマーモード
	public static final String NIGHT_PURGE = "NightPurge";						// 【全熱】夜間外気自動許可フラグ
	public static final String VENT24H_MODE = "Vent24hMode";					// 【換気】24時間換気タイマーモード
	public static final String VENT24H = "Vent24h";								// 【換気】24時間換気
	public static final String HUMID_SW = "HumidSW";							// 【加湿】
	public static final String HUMID_AUTO_SW = "HumidAutoSW";					// 【加湿】自動モードスイッチ
	public static final String HUMID_OFF_SW = "HumidOffSW";						// 【加湿】OFFモードスイッチ
	public static final String FAN_HUMID_SW = "FanHumidSW";						// 【送風】加湿モードスイッチ
	public static final String COOL_HUMID_SW = "CoolHumidSW";					// 【冷風】加湿モードスイッチ
	public static final String VENT24H_SW = "Vent24hSW";						// 【換気】24時間換気スイッチ
	public static final String NIGHT_PURGE_SW = "NightPurgeSW";					// 【全熱】夜間自動外気スイッチ
	public static final String VENT_MODE = "VentMode";							// 【換気】熱回収モード
	public static final String HUMID = "Humid";									// 【加湿】自動モード
	/**
	 * TEMP_DETAIL__C, with a double underscore, holds "TempDetail_C", while TEMP_DETAIL_C holds
	 * "TempDetailC"; the constant names differ by one underscore and so do the strings, so
	 * choosing the wrong one addresses a different column.
	 */
	public static final String TEMP_DETAIL__C = "TempDetail_C";					// 【換気】換気運転 外気温条件ムシ転フラグ_冷房
	public static final String TEMP_DETAIL_C = "TempDetailC";					// 【換気】換気運転 外気温条件ムシ転フラグ_冷房
	public static final String ENERGY_CONTROL_IC = "EnergyControlIC";			// エネルギー自動制御接続
	/**
	 * The trailing digit in SET_TEMP1 to SET_TEMP5 is an ordinary Arabic digit in both the
	 * constant and its value, e.g. "SetTemp3".
	 */
	public static final String SET_TEMP1 = "SetTemp1";							// 設定温度Ⅰ
	public static final String SET_TEMP2 = "SetTemp2";							// 設定温度Ⅱ
	public static final String SET_TEMP3 = "SetTemp3";							// 設定温度Ⅲ
	public static final String SET_TEMP4 = "SetTemp4";							// 設定温度Ⅳ
	public static final String SET_TEMP5 = "SetTemp5";							// 設定温度Ⅴ
	public static final String INLET_TEMP_HWHP = "InletTempHWHP";				// 入水温度（HWHP）
	public static final String OUTLET_TEMP_HWHP = "OutletTempHWHP";				// 吹出温度（HWHP）
	public static final String HEAD_TEMP_HWHP = "HeadTempHWHP";					// ヘッド温度（HWHP）
	public static final String OUTDOOR_TEMP = "OutdoorTemp";					// 外気入力温度（HWHP）
	public static final String BRINE_TEMP = "BrineTemp";						// 冷暖ブライン温度（一元）
	public static final String HEAD_INLET_TEMP_CH = "HeadInletTempCH";			// 吸込温度ヘッド（冷暖切替機）
	public static final String SNOW_FAN_MODE = "SnowFanMode";					// 雪止めモードフラグ
	/**
	 * Ten names follow as Low and High pairs numbered 1 to 5, each pair ordered lower bound first,
	 * e.g. TEMP_RANGE1_LOW2 is "TempRange1Low2".
	 */
	public static final String TEMP_RANGE1_LOW1 = "TempRange1Low1";				// 温度範囲Ⅰ，冷房下限温度1
	public static final String TEMP_RANGE1_HIGH1 = "TempRange1High1";			// 温度範囲Ⅰ，冷房上限温度1
	public static final String TEMP_RANGE1_LOW2 = "TempRange1Low2";				// 温度範囲Ⅰ，冷房下限温度2
	public static final String TEMP_RANGE1_HIGH2 = "TempRange1High2";			// 温度範囲Ⅰ，冷房上限温度2
	public static final String TEMP_RANGE1_LOW3 = "TempRange1Low3";				// 温度範囲Ⅰ，冷房下限温度3
	public static final String TEMP_RANGE1_HIGH3 = "TempRange1High3";			// 温度範囲Ⅰ，冷房上限温度3
	public static final String TEMP_RANGE1_LOW4 = "TempRange1Low4";				// 温度範囲Ⅰ，冷房下限温度4
	public static final String TEMP_RANGE1_HIGH4 = "TempRange1High4";			// 温度範囲Ⅰ，冷房上限温度4
	public static final String TEMP_RANGE1_LOW5 = "TempRange1Low5";				// 温度範囲Ⅰ，冷房下限温度5
	public static final String TEMP_RANGE1_HIGH5 = "TempRange1High5";			// 温度範囲Ⅰ，冷房上限温度5
	/**
	 * PROHIBIT_SW ("ProhibitSW") is separate from REMO_CON_PROHIBIT_SW ("RemoConProhibitSW")
	 * further down, although both contain Prohibit.
	 */
	public static final String PROHIBIT_SW = "ProhibitSW";						// 【共通】禁止設定対象のスイッチ
	public static final String TIMER_ITEM = "TimerItem";						// 【タイマー】
	public static final String FAN_SPEED_ITEM = "FanSpeedItem";					// 【風速】
	public static final String AIR_DIR_ITEM = "AirDirItem";						// 【風向】
	public static final String SETBACK_MODE_SW = "SetbackModeSW";				// あと付け旧ｰSetback機器対応
	/**
	 * AUTO_MODE_SW_EX holds "AutoModeSWEx", a different string from AUTO_MODE_SW ("AutoModeSW"),
	 * so the two are not interchangeable.
	 */
	public static final String AUTO_MODE_SW_EX = "AutoModeSWEx";				// 【共通】自動運転対象のスイッチ
	public static final String GROUP_TYPE = "GroupType";						// 【空調】グループタイプ
	public static final String DEADBAND = "Deadband";							// 【空調】不感帯
	/**
	 * HOLD_SW and HOLD, like other SW pairs, are two separate names: "HoldSW" for the switch and
	 * "Hold" for the state.
	 */
	public static final String HOLD_SW = "HoldSW";								// ホールドスイッチ
	public static final String HOLD = "Hold";									// ホールド状態

	// tb_mnet_group_status(HKIM2用)
	public static final String ROOM_HUMIDITY = "RoomHumidity";					// 室内湿度
	/**
	 * The names in this group are kept apart from the general status names, e.g. ROOM_HUMIDITY
	 * ("RoomHumidity") is not INLET_HUMIDITY ("InletHumidity").
	 */
	public static final String BRIGHTNESS = "Brightness";						// 明るさ
	public static final String OCCUPANCY = "Occupancy";							// 人体感知
	public static final String REMO_CON_PROHIBIT_SW = "RemoConProhibitSW";		// リモコン側流量上限指定グループ
	/**
	 * AI_SMART_START_SW ("AISmartStartSW") belongs to the status group, while AI_SMART_START
	 * ("AISmartStart") sits under the control table below.
	 */
	public static final String AI_SMART_START_SW = "AISmartStartSW";			// AIスマートスタートスイッチ

	// tb_mnet_group_control_bnr
	public static final String THERMO_MODE = "ThermoMode";						// サーモコントロール
	/**
	 * The remaining names belong under the control table heading rather than the status one, so a
	 * status lookup using one of them refers to a name listed for the other table.
	 */
	public static final String BULK = "Bulk";									// バルク制御
	public static final String ENERGY_CONTROL = "EnergyControl";				// エナコン制御有効グループ
	public static final String SETBACK_CONTROL = "SetbackControl";				// セットバック制御有効グループ
	public static final String SCHEDULE_AVAIL = "ScheduleAvail";				// スケジュール制御有効グループ
	public static final String AI_SMART_START = "AISmartStart";					// AIスマートスタートグループ
}
