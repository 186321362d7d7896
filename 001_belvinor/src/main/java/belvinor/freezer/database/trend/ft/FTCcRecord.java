package belvinor.freezer.database.trend.ft;

/**
 * 冷凍（C_コース）の FT用レコードです。<br>
 */
abstract class FTCcRecord
	extends FTRecord
{
	/** モデル */
	protected static final String MODEL = "Model";

	/** 主従 */
	protected static final String MAINSUB = "MainSub";

	/** グループ */
	protected static final String GROUP = "Group";

	/** 内気温度 */
	protected static final String INSIDE_TEMP = "InsideTemp";

	/** 設定温度 */
	protected static final String SET_TEMP = "SetTemp";
}
