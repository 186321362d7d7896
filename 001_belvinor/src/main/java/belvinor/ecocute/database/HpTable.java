package belvinor.ecocute.database;

/**
 * ヒートポンプ アプリケーション用コンポーネント共通属性値定義
 */
public interface HpTable {
	/** 制御ＮＯ */
	String SYSTEM_NO			= "SystemNo";			// システムＮＯ

	/**
	 * Valid system numbers are 1..24 inclusive. HpUtil.checkSystemNo enforces this range.
	 */
	int SYSTEM_NO_MIN			= 1;					// システムＮＯ 最小値
	int SYSTEM_NO_MAX			= 24;					// システムＮＯ 最大値

	/**
	 * Valid device addresses are 1..50 inclusive.
	 */
	int ADDRESS_MIN				= 1;					// アドレス 最小値
	int ADDRESS_MAX				= 50;					// アドレス 最大値
}
