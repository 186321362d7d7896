package belvinor.openduet.database;

/**
 * <p>Title: DtrGroupTable</p>
 *
 * <p>Description: ダクタイルグループ関連の定義</p>
 *
 */
public interface DtrGroupTable {
//-----<属性定義部>-----
	/** 属性：運転状態					Drive */
	public static final String DRIVE = "Drive";
	/** 属性：運転モード				Mode */
	public static final String MODE = "Mode";
	/** 属性：雪対策運転限界設定		SnowFanMode */
	public static final String SNOW_FAN_MODE = "SnowFanMode";
	/** 属性：設定温度(冷房)			SetTempCool */
	public static final String SET_TEMP_COOL = "SetTempCool";
	/** 属性：設定温度(暖房)			SetTempHeat */
	public static final String SET_TEMP_HEAT = "SetTempHeat";
	/** 属性：外気温度による能力抑制上限設定	MaxSaveValue */
	public static final String MAX_SAVE_VALUE = "MaxSaveValue";
	/** 属性：温調冷温水(往き)温度		HeadInletTemp */
	public static final String HEAD_INLET_TEMP = "HeadInletTemp";
	/** 属性：温調冷温水(還り)温度		HeadOutletTemp */
	public static final String HEAD_OUTLET_TEMP = "HeadOutletTemp";
	/** 属性：集計駆動台数				UnitDriving */
	public static final String UNIT_DRIVING = "UnitDriving";
	/** 属性：集計ユニット台数			UnitNumber */
	public static final String UNIT_NUMBER = "UnitNumber";
	/** 属性：外部制御入力状態 		DemandStatus */
	public static final String DEMAND_STATUS = "DemandStatus";
	/** 属性：運転異常集計状態			ErrorSign */
	public static final String ERROR_SIGN = "ErrorSign";
	/** 属性：重故障集計状態			SeriousFailure */
	public static final String SERIOUS_FAILURE = "SeriousFailure";
	/** 属性：制御系統流量				SystemFlowRate */
	public static final String SYSTEM_FLOW_RATE = "SystemFlowRate";
	/** 属性：系統全冷却能力			SystemPerformance */
	public static final String SYSTEM_PERFORMANCE = "SystemPerformance";
	/** 属性：系統全消費電力			SystemPower */
	public static final String SYSTEM_POWER = "SystemPower";
	/** 属性：系統全COP				SystemCOP */
	public static final String SYSTEM_COP = "SystemCOP";
}
