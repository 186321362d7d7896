package belvinor.openduet.database;

/**
 * <p>Title: DtrGroupValTable</p>
 *
 * <p>Description: ダクタイルグループ値定義</p>
 *
 */
public interface DtrGroupValTable {
//-----<属性値定義部>-----
	/** 属性値：運転状態：停止				OFF */
	public static final String DRIVE_OFF = "OFF";
	/** 属性値：運転状態：運転				ON */
	public static final String DRIVE_ON = "ON";
	/** 属性数値：運転状態：停止			0 */
	public static final int DRIVE_OFF_I = 0x00;
	/** 属性数値：運転状態：運転			1 */
	public static final int DRIVE_ON_I = 0x01;
//-----
	/** 属性値：運転モード：暖房			HEATING */
	public static final String MODE_HEATING = "HEATING";
	/** 属性値：運転モード：冷房			COOLING */
	public static final String MODE_COOLING = "COOLING";
	/** 属性数値：運転モード：暖房			144 */
	public static final int MODE_HEATING_I = 0x90;
	/** 属性数値：運転モード：冷房			148 */
	public static final int MODE_COOLING_I = 0x94;
//-----
	/** 属性値：雪対策運転限界設定：通常	NORMAL */
	public static final String SNOW_FAN_MODE_NORMAL = "NORMAL";
	/** 属性値：雪対策運転限界設定：雪		SNOW */
	public static final String SNOW_FAN_MODE_SNOW = "SNOW";
	/** 属性数値：雪対策運転限界設定：通常	0 */
	public static final int SNOW_FAN_MODE_NORMAL_I = 0x00;
	/** 属性数値：雪対策運転限界設定：雪	1 */
	public static final int SNOW_FAN_MODE_SNOW_I = 0x01;

//-----
/* 設定温度
 	単位[℃]
	小数点1桁表示
	-799.9～799.9
	設定しない場合はNullを返す	*/
	/** 最小温度 */
	public static final int SET_TEMP_MIN = -7999;
	/** 最高温度 */
	public static final int SET_TEMP_MAX = 7999;
//-----
/* 外気温度による能力抑制上限設定
 	0～100
	設定しない場合はNullを返す	*/
	/** 最小の外気温度による能力抑制上限 */
	public static final int MAX_SAVE_VALUE_MIN = 0;
	/** 最高の外気温度による能力抑制上限 */
	public static final int MAX_SAVE_VALUE_MAX = 100;
//-----
/* 温調冷温水(往き)温度
	単位[℃]
	小数点1桁表示
	-799.9～799.9
	設定しない場合はNullを返す	*/
	/** 最小温度 */
	public static final int HEAD_TEMP_MIN = -7999;
	/** 最高温度 */
	public static final int HEAD_TEMP_MAX = 7999;
//-----
/* 集計駆動台数
 	0～24
	設定しない場合はNullを返す	*/
	/** 集計駆動台数 */
	public static final int UNIT_NUMBER_MIN = 0;
	/** 最大ユニット台数 */
	public static final int UNIT_NUMBER_MAX = 24;
//-----
	/** 属性値：外部制御入力状態		OFF */
	public static final String DEMAND_STATUS_OFF = "OFF";
	/** 属性値：外部制御入力状態		ON */
	public static final String DEMAND_STATUS_ON = "ON";
	/** 属性数値：外部制御入力状態	0 */
	public static final int DEMAND_STATUS_OFF_I = 0x00;
	/** 属性数値：外部制御入力状態	1 */
	public static final int DEMAND_STATUS_ON_I = 0x01;
//-----
	/** 属性値：運転異常集計状態：正常	OFF */
	public static final String ERROR_SIGN_OFF = "OFF";
	/** 属性値：運転異常集計状態：異常	ON */
	public static final String ERROR_SIGN_ON = "ON";
	/** 属性数値：運転異常集計状態：正常	0 */
	public static final int ERROR_SIGN_OFF_I = 0x00;
	/** 属性数値：ビットパターン		3 */
	public static final int ERROR_SIGN_BIT_PTN_I = 0x03;
	/** 属性数値：運転異常集計状態：無効	255 */
	public static final int ERROR_SIGN_INVALID_I = 0xff;
//-----
	/** 属性値：重故障集計状態：正常	OFF */
	public static final String SERIOUS_FAILURE_OFF = "OFF";
	/** 属性値：重故障集計状態：異常	ON */
	public static final String SERIOUS_FAILURE_ON = "ON";
	/** 属性数値：重故障集計状態：正常	0 */
	public static final int SERIOUS_FAILURE_OFF_I = 0x00;
	/** 属性数値：重故障集計状態：異常	1 */
	public static final int SERIOUS_FAILURE_ON_I = 0x01;
//-----
/* 系統全流量
	単位[L/min]
	小数点1桁表示
	0～99999.9
	無効値の場合は何も返さない */
	/** 最小系統流量 */
	public static final int SYSTEM_FLOW_RATE_MIN = 0;
	/** 最大系統流量 */
	public static final int SYSTEM_FLOW_RATE_MAX = 999999;
//-----
/* 系統全冷却能力
	単位[kW]
	小数点2桁表示
	0～999999.99
	無効値の場合は何も返さない */
	/** 最小系統全冷却能力 */
	public static final int SYSTEM_PERFORMANCE_MIN = 0;
	/** 最大系統全冷却能力 */
	public static final int SYSTEM_PERFORMANCE_MAX = 99999999;
//-----
/* 系統全消費電力
	単位[kw]
	小数点2桁表示
	0～999999.99
	無効値の場合は何も返さない */
	/** 最小系統全消費電力 */
	public static final int SYSTEM_POWER_MIN = 0;
	/** 最大系統全消費電力 */
	public static final int SYSTEM_POWER_MAX = 99999999;
//-----
/* 系統全COP
	小数点2桁表示
	0～99.99
	無効値の場合は何も返さない */
	/** 最小系統全COP */
	public static final long SYSTEM_COP_MIN = 0;
	/** 最大系統全COP */
	public static final long SYSTEM_COP_MAX = 9999;
}
