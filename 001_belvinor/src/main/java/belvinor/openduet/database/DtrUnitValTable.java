/*
 * Inclusive value ranges and status codes that DtrUnitUtil checks raw readings against before
 * formatting them. Readings outside a range are turned into "".
 */
package belvinor.openduet.database;

public interface DtrUnitValTable{
	// 値域
	//温度範囲
	static final int 	TEMP_MIN				=-7999;
	static final int 	TEMP_MAX				=7999;
	//周波数範囲
	static final int 	FREQUENCY_MIN			=0;
	static final int 	FREQUENCY_MAX			=9999;
	//駆動率範囲
	static final int 	DRIVE_RATIO_MIN			=0;
	static final int 	DRIVE_RATIO_MAX			=100;
	//駆動状態
	static final String DRIVE_STATUS_OFF		="OFF";
	static final String DRIVE_STATUS_ON			="ON";
	/**
	 * The integer codes are what the unit reports, and the strings with the same stem are what is
	 * written out; any other code gives "".
	 */
	static final int 	DRIVE_STATUS_OFF_I		=0;
	static final int 	DRIVE_STATUS_ON_I		=1;
	//デフロスト状態
	static final String DEFROST_STATUS_OFF		="OFF";
	static final String DEFROST_STATUS_ON		="ON";
	static final int 	DEFROST_STATUS_OFF_I	=0;
	static final int 	DEFROST_STATUS_ON_I		=1;
	//給水ポンプ状態
	static final String WATER_STATUS_OFF		="OFF";
	static final String WATER_STATUS_ON			="ON";
	static final int 	WATER_STATUS_OFF_I		=0;
	static final int 	WATER_STATUS_ON_I		=1;

	//エラーサイン
	static final String ERROR_SIGN_OFF	="OFF";
	static final String ERROR_SIGN_ON	="ON";
	static final int 	ERROR_SIGN_OFF_I		=0;
	static final int 	ERROR_SIGN_ON_I		=1;

	//圧力範囲
	static final int 	PRESSURE_MIN			=0;
	/**
	 * At two fixed decimals the largest pressure is shown as "99.99".
	 */
	static final int 	PRESSURE_MAX			=9999;
	//運転時間範囲
	static final int 	COMP_TIME_MIN			=0;
	static final int 	COMP_TIME_MAX			=999999;
	//運転回数範囲
	static final int 	COMP_STARTS_MIN			=0;
	static final int 	COMP_STARTS_MAX			=999999;
	//流量範囲
	static final int 	FLOW_RATE_MIN			=0;
	static final int 	FLOW_RATE_MAX			=9999;
	//能力範囲
	static final int 	UNIT_PERFORMANCE_MIN		=0;
	/**
	 * At two fixed decimals these bounds allow values up to "9999.99".
	 */
	static final int 	UNIT_PERFORMANCE_MAX		=999999;
	//kW範囲
	static final int 	UNIT_POWER_MIN			=0;
	static final int 	UNIT_POWER_MAX			=999999;
	//COP範囲
	static final int 	UNIT_COP_MIN			=0;
	static final int 	UNIT_COP_MAX			=9999;
}
