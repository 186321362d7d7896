/*
 * Constants shared across the package: inclusive ranges for address (201–250), register (1–100),
 * year, month, day and the two slot indexes, the unit codes, a maximum count per category, a byte
 * cap on file size, the trend folder path and the five category names that HCTFileInfo reads as
 * file name prefixes. HCTUtil checks values against these ranges and maps categories to the folder
 * and count. HCTData sizes its address-by-register array from ADDRESS_MAX and REGISTER_MAX.
 */
package belvinor.ahcfx.database.hct;

import java.io.File;

/**
 * Fields of an interface are implicitly public, static and final, so the repeated modifiers below
 * change nothing.
 */
public interface HCTTable {

	/* 最小 アドレス */
	public static final int ADDRESS_MIN = 201;
	
	/* 最大 アドレス */
	public static final int ADDRESS_MAX = 250;

	/* 最小 レジスタ */
	public static final int REGISTER_MIN = 1;

	/* 最大 レジスタ */
	public static final int REGISTER_MAX = 100;
	
	/* 最大 年 */
	public static final int YEAR_MAX = 2037;

	/* 最小 年 */
	public static final int YEAR_MIN = 1970;
	
	/* 最大 月 */
	public static final int MONTH_MAX = 12;
	
	/* 最小 月 */
	public static final int MONTH_MIN = 1;

	/* 最大 日 */
	public static final int DAY_MAX = 31;
	
	/* 最小 日 */
	public static final int DAY_MIN = 1;
	
	/* 最大 分 */
	public static final int MINUTE_30_MAX = 47;
	
	/* 最小 分 */
	public static final int MINUTE_30_MIN = 0;

	/* 最大 分 */
	public static final int MINUTE_5_MAX = 287;
	
	/* 最小 分 */
	public static final int MINUTE_5_MIN = 0;

	/* ユニットコード */
	public static final int UNIT_CODE_00 = 0x0000000000;
	/**
	 * Hex literals whose name suffix repeats the hex digits, so UNIT_CODE_4A is 74 decimal; the
	 * leading zeros add nothing. HCTUtil.isTargetUnitCode accepts these ten and rejects
	 * UNIT_CODE_00.
	 */
	public static final int UNIT_CODE_41 = 0x0000000041;
	public static final int UNIT_CODE_42 = 0x0000000042;
	public static final int UNIT_CODE_43 = 0x0000000043;
	public static final int UNIT_CODE_44 = 0x0000000044;
	public static final int UNIT_CODE_48 = 0x0000000048;
	public static final int UNIT_CODE_49 = 0x0000000049;
	public static final int UNIT_CODE_4A = 0x000000004A;
	/**
	 * The only code HCTData.filterData keeps, after it has dropped dummy entries.
	 */
	public static final int UNIT_CODE_55 = 0x0000000055;
	public static final int UNIT_CODE_56 = 0x0000000056;
	public static final int UNIT_CODE_57 = 0x0000000057;

	/* トレンドデータ最大数・５分毎 */
	public static final int FILE_CNT_MAX_5MIN = 100;
	/* トレンドデータ最大数・３０分毎 */
	public static final int FILE_CNT_MAX_30MIN = 800;
	/* トレンドデータ最大数・日毎 */
	public static final int FILE_CNT_MAX_DAY = FILE_CNT_MAX_30MIN;
	/* トレンドデータ最大数・月毎 */
	public static final int FILE_CNT_MAX_MONTH = 50;
	/* トレンドデータ最大数・年毎 */
	public static final int FILE_CNT_MAX_YEAR = 10;
	
	/* トレンドデータ最大ファイルサイズ */
	public static final int FILE_SIZE_MAX = 1024 * 1024;
	
	/* フォルダ・対象 */
	public static final String FOLDER_TAG = "HcTrend";
	/* フォルダ・ホーム */
	public static final String FOLDER = "/mnt_sd/iffs/log/" + FOLDER_TAG + File.separatorChar;

	/* 区分・５分毎 */
	public static final String CATE_HCT_5MIN = "HCT5Min";
	/* 区分・３０分毎 */
	public static final String CATE_HCT_30MIN = "HCT30Min";
	/* 区分・日毎 */
	public static final String CATE_HCT_DAY = "HCTDay";
	/* 区分・月毎 */
	public static final String CATE_HCT_MONTH = "HCTMonth";
	/* 区分・年毎 */
	public static final String CATE_HCT_YEAR = "HCTYear";
}
