package belvinor.freezer.database.schedule;

/**
 * WPatternテーブル定義レコード
 *
 */
interface WPatternRecord {
    
    /** XML上のタグ名 */
    public static final String TAG_NAME = "WPatternRecord";
}
