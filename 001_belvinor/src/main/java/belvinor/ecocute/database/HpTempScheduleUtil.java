/*
 * Builds folder paths and bare file names for operation-schedule data from a base folder and a
 * system number. Folder paths nest: HpUtil.createFolder supplies the base Hp folder,
 * createHpTempFolder adds HpTempSchedule, and an optional system-number folder can be added after
 * that. Each level ends in the platform separator. The file-name builders all follow one pattern:
 * the common tag, a kind tag and decimal numbers, joined by underscores. They return names without
 * a folder or extension.
 */
package belvinor.ecocute.database;

import java.io.File;

/**
 * ヒートポンプ 運転スケジュール フォルダ生成/ファイル名生成のためのユーティリティクラス
 */
public class HpTempScheduleUtil {
	/** フォルダ */
	private static final char FILE_SEPARATOR = File.separatorChar;	// ファイル区切り文字

	/**
	 * First segment of every name built below. For example, createHTYLFileName(4) gives
	 * "HpTSch_HTYL_4".
	 */
	private static final String SFN_TAG		= "HpTSch";				// ヒートポンプ 運転スケジュール用タグ

	private static final String SFN_HTWPL	= "HTWPL";				// ヒートポンプ 運転スケジュール 予定時刻データ
	private static final String SFN_HTYPL	= "HTYPL";				// ヒートポンプ 運転スケジュール 予定前日有効データ
	private static final String SFN_HTYL	= "HTYL";				// ヒートポンプ 運転スケジュール 手動時前日有効データ
	private static final String SFN_HTTPL	= "HTTPL";				// ヒートポンプ 運転スケジュール デジタル温度数値

	private static final String SFN_DATE	= "DATE";				// ヒートポンプ 運転スケジュール 現在日時ファイル名
	private static final String SFN_SA		= "SA";				// ヒートポンプ 運転スケジュール 日光エリアファイル名

	/**
	 * コンストラクタ
	 */
	private HpTempScheduleUtil() {
	}

	/**
	 * ヒートポンプ 運転スケジュール用のフォルダの生成
	 */
	public static String createHpTempFolder(String folder) {
		// folder is passed on to HpUtil.createFolder, which uses its default data folder when
		// folder is null. A non-null folder is appended with no separator added, so it must
		// already end with one: "d/" yields "d/Hp/HpTempSchedule/" where the separator is '/'.
		StringBuffer parentFolder = new StringBuffer();
		parentFolder.append(HpUtil.createFolder(folder));
		parentFolder.append("HpTempSchedule");
		parentFolder.append(FILE_SEPARATOR);
		return parentFolder.toString();
	}

	/**
	 * ヒートポンプ 運転スケジュール用のフォルダの生成
	 */
	public static String createHpTempFolder() {
		// This shorthand and the int-only overload both pass null, so they always resolve under
		// HpUtil's default data folder.
		return createHpTempFolder(null);
	}
	
	/**
	 * ヒートポンプ 運転スケジュール用のフォルダの生成
	 * @param sys_no システムＮＯ
	 */
	public static String createHpTempFolder(int sys_no) {
		return createHpTempFolder(null, sys_no);
	}

	/**
	 * ヒートポンプ 運転スケジュール用のフォルダの生成
	 * @param sys_no システムＮＯ
	 */
	public static String createHpTempFolder(String folder, int sys_no) {
		// The number is written in plain decimal, with no padding and no range check. Folder "d/"
		// and 3 give "d/Hp/HpTempSchedule/3/".
		String no = Integer.toString(sys_no);

		StringBuffer parentFolder = new StringBuffer();
		parentFolder.append(createHpTempFolder(folder));
		parentFolder.append(no);
		parentFolder.append(FILE_SEPARATOR);
		return parentFolder.toString();
	}

	//////////////////////////////////////////////////////////////////////////
	// ★ここから：ヒートポンプ　運転スケジュールファイル名生成;
	/** 予定時刻（自動）のファイル名の生成 */
	public static String createHTWPLFileName(int systemNo, int autoTimeNo, int dayNo) {
		// Numbers are not zero-padded, so only the underscores keep the fields apart: (1, 12, 3)
		// gives "HpTSch_HTWPL_1_12_3" and (11, 2, 3) gives "HpTSch_HTWPL_11_2_3".
		String systemNoStr = Integer.toString(systemNo);
		String autoTimeNoStr = Integer.toString(autoTimeNo);
		String dayNoStr = Integer.toString(dayNo);
		
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_HTWPL + "_");
		sb.append(systemNoStr + "_");
		sb.append(autoTimeNoStr + "_");
		sb.append(dayNoStr);
		return sb.toString();
	}

	/** 予定前日有効（自動）のファイル名の生成 */
	public static String createHTYPLFileName(int systemNo, int dayNo) {
		String systemNoStr = Integer.toString(systemNo);
		String dayNoStr = Integer.toString(dayNo);
		
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_HTYPL + "_");
		sb.append(systemNoStr + "_");
		sb.append(dayNoStr);
		return sb.toString();
	}

	/** 手動時前日有効（手動）のファイル名の生成 */
	public static String createHTYLFileName(int systemNo) {
		String systemNoStr = Integer.toString(systemNo);
		
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_HTYL + "_");
		sb.append(systemNoStr);
		return sb.toString();
	}
	
	/** デジタル温度数値のファイル名の生成 */
	 public static String createHTTPLFileName(int systemNo) {
		String systemNoStr = Integer.toString(systemNo);
		
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_HTTPL + "_");
		sb.append(systemNoStr);
		return sb.toString();
	}

	/** 現在日時のファイル名の生成 */
	public static String createDATEFileName() {
		// This is the only name with no number in it, so every call returns the same string,
		// "HpTSch_DATE".
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_DATE);	
		return sb.toString();
	}
	
	/** 日光エリアのファイル名の生成 */
	public static String createSAFileName(int systemNo) {
		String systemNoStr = Integer.toString(systemNo);
		
		StringBuffer sb = new StringBuffer();
		sb.append(SFN_TAG + "_");
		sb.append(SFN_SA + "_");
		sb.append(systemNoStr);
		return sb.toString();
	}
	//////////////////////////////////////////////////////////////////////////
	//　★ここまで
}
