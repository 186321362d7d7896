package belvinor.ecocute.database;

import java.io.File;

/**
 * ヒートポンプ アプリケーション用ユーティリティクラス
 */
public abstract class HpUtil implements HpTable {
	/** フォルダ */
	private static final String FILE_SEPARATOR = File.separator;	// ファイル区切り文字

	/**
	 * コンストラクタ
	 */
	private HpUtil() {
	}

	/**
	 * 制御 ＮＯの妥当性確認／設定
	 * @param systemNo 制御 ＮＯ
	 * @return 制御 ＮＯ
	 */
	public static Integer checkSystemNo(String systemNo) {
		// Returns null for null input, non-numeric input, or a value outside 1..24. Otherwise it
		// returns the parsed value.
		try {
			Integer systemNoLong = new Integer(systemNo);
			if (!checkSystemNo(systemNoLong.intValue())) {
				return null;
			}
			return systemNoLong;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 制御 ＮＯの妥当性確認／設定
	 * @param systemNo 制御 ＮＯ
	 * @return true:正常
	 */
	public static boolean checkSystemNo(int systemNo) {
		if ((SYSTEM_NO_MIN > systemNo) || (SYSTEM_NO_MAX < systemNo)) {
			return false;
		}
		return true;
	}

	/**
	 * ヒートポンプ用のフォルダの生成
	 */
	public static String createFolder() {
		return createFolder(null);
	}

	/**
	 * ヒートポンプ用のフォルダの生成
	 */
	public static String createFolder(String folder) {
		// A null folder selects "/mnt/iffs/data/". A folder passed in must already end with a
		// separator, because "Hp" is appended directly.
		if (folder == null) {
			// 既定のデータフォルダを使用
			folder = "/mnt/iffs/data/";
		}

		StringBuffer parentFolder = new StringBuffer();
		parentFolder.append(folder);
		parentFolder.append("Hp");
		parentFolder.append(FILE_SEPARATOR);
		return parentFolder.toString();
	}
}
