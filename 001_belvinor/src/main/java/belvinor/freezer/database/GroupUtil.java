package belvinor.freezer.database;

/**
 * Database(グループ)テーブルデータの整形・チェック行うクラス
 * 
 *
 */
public class GroupUtil implements GroupTable {

	/**
	 * コンストラクタ
	 */
	private GroupUtil() {
	}
	
	/**
	 * グループ項目 整形・チェック
	 *
	 * @param unitGroup チェック対象のグループ
	 * @return グループ値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkGroup (String unitGroup) {
		Integer checkedGroup;
		try {
			// Null, blank or non-numeric text makes the parse throw, which is mapped to null like
			// an out-of-range value.
			checkedGroup = new Integer(unitGroup);
			if (checkGroup(checkedGroup.intValue()) == false) {
				return null;
			} 
		} catch (RuntimeException e) {
			return null;
		}
		return checkedGroup;
	}
	
	public static boolean checkGroup(int group) {
		// Inclusive range 1..50.
		if (group < GROUP_MIN || GROUP_MAX < group) {
			return false;
		}
		return true;
	}

	/**
	 * グループ項目 整形
	 *
	 * @param group 整形対象のグループ
	 * @return グループ(文字) または ""(異常値)
	 */
	public static String changeGroup (Integer group) {
		// Null and out-of-range values both come back as "", so callers cannot tell them apart.
		if (group == null) {
			return "";
		}
		return changeGroup(group.intValue());
	}
	
	/**
	 * グループ項目 整形
	 *
	 * @param group 整形対象のグループ
	 * @return グループ(文字) または ""(異常値)
	 */
	private static String changeGroup (int group) {
		if (checkGroup(group)) {
			return Integer.toString(group);
		}
		return "";
	}
}
