/*
 * Collects the fixed limits of the energy-management store: device address ranges, date field
 * ranges, frame counts and file-count limits per category, and the directory and category names.
 * EMUtil combines these into folder paths, file sizes and file-count limits. Because this is an
 * interface, every field is implicitly public, static and final.
 */
package belvinor.openduet.database.em;

import java.io.File;

public interface EMTable {

	/**
	 * 1. 室外機(OC)のアドレス範囲
	 */
	int							OC_ADDRESS_MIN			= 1 + 50;
	/**
	 * Outdoor-unit addresses therefore run from 51 to 100, above the indoor range of 1 to 50.
	 */
	int							OC_ADDRESS_MAX			= OC_ADDRESS_MIN + 49;

	/**
	 * 2. 室内機(IC)のアドレス範囲
	 */
	int							IC_ADDRESS_MIN			= 1;
	int							IC_ADDRESS_MAX			= IC_ADDRESS_MIN + 49;

	/**
	 * 3. 電力メータ(MCP)のアドレス範囲
	 */
	int							MCP_ADDRESS_ZERO		= 0;
	int							MCP_ADDRESS_MIN			= 1;
	int							MCP_ADDRESS_MAX			= MCP_ADDRESS_MIN + 49;

	/**
	 * 4. ガスメータ(MCT)のアドレス範囲
	 */
	int							MCT_ADDRESS_MIN			= 1;
	int							MCT_ADDRESS_MAX			= MCT_ADDRESS_MIN + 49;

	/**
	 * 5. 空調機(AHC)のアドレス範囲
	 */
	int							AHC_ADDRESS_MIN			= 201;
	int							AHC_ADDRESS_MAX			= AHC_ADDRESS_MIN + 49;

	/**
	 * 1.3.5. デバイスの最大数
	 */
	int							OC_ADDRESS_CNT			= OC_ADDRESS_MAX - OC_ADDRESS_MIN + 1;
	/**
	 * Each count is max - min + 1, which is 50 for every range here except the meters.
	 */
	int							IC_ADDRESS_CNT			= IC_ADDRESS_MAX - IC_ADDRESS_MIN + 1;
	/**
	 * The leading 1 counts MCP_ADDRESS_ZERO, so meters have 51 address slots, 0 through 50.
	 */
	int							MCP_ADDRESS_CNT			= 1 + MCP_ADDRESS_MAX - MCP_ADDRESS_MIN + 1;
	int							MCT_ADDRESS_CNT			= MCT_ADDRESS_MAX - MCT_ADDRESS_MIN + 1;
	int							AHC_ADDRESS_CNT			= AHC_ADDRESS_MAX - AHC_ADDRESS_MIN + 1;

	/**
	 * 6. 年データのフィールド値の範囲
	 */
	int							YEAR_MIN				= 1970;
	int							YEAR_MAX				= 2037;

	/*
	 * 6. 月データのフィールド値の範囲
	 */
	int							MONTH_MIN				= 1;
	int							MONTH_MAX				= 12;

	/*
	 * 6. 日データのフィールド値の範囲
	 */
	int							DAY_MIN					= 1;
	int							DAY_MAX					= 31;

	/*
	 * 6. 30分データのフィールド値の範囲
	 */
	int							MINUTE_30_MIN			= 0;
	/**
	 * Gives 48 half-hour slots per day, 0 through 47. EMOcUtil.filterDay adds one more slot for
	 * the next day's 0:00.
	 */
	int							MINUTE_30_MAX			= MINUTE_30_MIN + 47;

	// 8. 5分値のフレーム位置の範囲 {0, 1, ... ,18142, 18143}
	int							FRAME_MAX_5MIN			= 18144;

	// 8. 30分値のフレーム位置の範囲 {0, 1, ... ,37246, 37247}
	int							FRAME_MAX_30MIN			= 37248;

	// 8. 日値のフレーム位置の範囲 {0, 1, ... ,774, 775}
	int							FRAME_MAX_DAY			= 776;

	// 8. 月値のフレーム位置の範囲 {0, 1, ... ,24, 25}
	int							FRAME_MAX_MONTH			= 26;

	// 8. 年値のフレーム位置の範囲 {0, 1, 2, 3, 4, 5}
	int							FRAME_MAX_YEAR			= 6;

	// 10. 5分値デバイスごとのファイル数の上限
	int							FILE_CNT_MAX_5MIN		= 100;

	// 10. 30分デバイスごとのファイル数の上限
	int							FILE_CNT_MAX_30MIN		= 800;

	// 10. 日値デバイスごとのファイル数の上限
	int							FILE_CNT_MAX_DAY		= 800;

	// 10. 月値デバイスごとのファイル数の上限
	int							FILE_CNT_MAX_MONTH		= 50;

	// 10. 年値デバイスごとのファイル数の上限
	int							FILE_CNT_MAX_YEAR		= 10;

	// 10. 固定ファイルサイズ：1MB → 1048576 byte
	final static int			FILE_SIZE_MAX			= 1048576;

	/**
	 * 10. ディレクトリ名
	 */
	String						FOLDER_TAG				= "EnergyManagement";

	/**
	 * 10. ディレクトリ構造パス
	 */
	String						FOLDER					= "/mnt_sd/iffs/log/EnergyManagement" + File.separatorChar;

	// 10. カテゴリの列挙値
	String						CATE_MCP_5MIN			= "Mcp5Min";
	/**
	 * Each name becomes a subdirectory of FOLDER through EMUtil.changeFolder. EMUtil matches all
	 * ten names one by one when it picks limits, so a new category must be added there as well as
	 * to CATE.
	 */
	String						CATE_MCP_30MIN			= "Mcp30Min";
	String						CATE_MCP_DAY			= "McpDay";
	String						CATE_MCP_MONTH			= "McpMonth";
	String						CATE_MCP_YEAR			= "McpYear";
	String						CATE_OC_5MIN			= "Oc5Min";
	String						CATE_OC_30MIN			= "Oc30Min";
	String						CATE_OC_DAY				= "OcDay";
	String						CATE_OC_MONTH			= "OcMonth";
	String						CATE_OC_YEAR			= "OcYear";

	// 10. カテゴリ(ディレクトリ名リスト)
	String[]					CATE					= {	CATE_MCP_5MIN, CATE_MCP_30MIN, CATE_MCP_DAY, CATE_MCP_MONTH, CATE_MCP_YEAR,
															CATE_OC_5MIN, CATE_OC_30MIN, CATE_OC_DAY, CATE_OC_MONTH, CATE_OC_YEAR
														};

}
