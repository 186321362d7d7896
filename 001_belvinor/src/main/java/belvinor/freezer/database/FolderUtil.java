/*
 * Builds output folder path strings: one for DU data under a base folder given by the caller,
 * falling back to a fixed data folder when none is given, and one fixed folder for MERAP logs;
 * each result ends with the platform file separator.
 */
package belvinor.freezer.database;

import java.io.File;

/**
 * Databaseファイルのフォルダ名 整形・設定 を行うクラス
 *
 *
 */
public class FolderUtil {
	/** ファイルセパレータ */
	private static final String FILE_SEPARATOR = File.separator;

	/**
	 * コンストラクタ
	 */
	private FolderUtil() {

	}

	/**
	 * DUデータの出力フォルダ名を作成する。
	 * 
	 * @param baseFolder データの出力先フォルダ
	 * @return DUデータの出力フォルダ名
	 */
	public static String createFolderDu(String baseFolder) {
		String folder = baseFolder;

		if (folder == null) {
			// 指定なしの場合は既定のデータフォルダを使用する
			folder = "/mnt/iffs/data/";
		}
		
		// The base is joined without adding a separator, so it must end with one itself: a base of
		// "/x/" gives "/x/Du" plus the separator, but "/x" gives "/xDu".
		return new StringBuffer().append(folder).append("Du").append(
				FILE_SEPARATOR).toString();
	}

	/**
	 * MERAPデータの出力フォルダ名を作成する。
	 * 
	 * @return MERAPデータの出力フォルダ名
	 */
	public static String createFolderMerap() {
		return new StringBuffer().append("/mnt/iffs/log/MERAP").append(
				FILE_SEPARATOR).toString();
	}

}
