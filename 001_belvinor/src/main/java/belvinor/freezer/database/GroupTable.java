package belvinor.freezer.database;

/**
 * Database(グループ)テーブル情報インターフェース
 * 
 *
 */
public interface GroupTable {
	
	/** グループ */
	public static final String GROUP = "Group";
	/** グループ最小値 */
	public static final int GROUP_MIN = 1;
	/** グループ最大値 */
	public static final int GROUP_MAX = 50;
}
