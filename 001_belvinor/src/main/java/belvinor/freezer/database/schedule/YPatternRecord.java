package belvinor.freezer.database.schedule;

/**
 * YPatternテーブル定義レコード
 *
 */
interface YPatternRecord {
    
    /** XML上のタグ名 */
    public static final String TAG_NAME = "YPatternRecord";
}
