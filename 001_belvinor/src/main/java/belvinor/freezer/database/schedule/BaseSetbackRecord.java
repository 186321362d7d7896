/*
 * Defines the setback kind of base schedule record; like the normal kind it accepts indexes 1
 * through 4, and differs only in the tag name its XML object gets.
 */
package belvinor.freezer.database.schedule;

/**
 * ベース部分のセットバックスケジュール定義レコードクラス
 *
 */
class BaseSetbackRecord extends BaseRecord {
    
    private final static String TAG_NAME = "BaseSetbackRecord";
    
    private final static int INDEX_MIN = 1;
    
    private final static int INDEX_MAX = 4;

    
    protected BaseSetbackRecord(int Index, int Hour, int Minute) {
        super(Index, Hour, Minute);
    }
    
    @Override
    protected String getTagName() {
        return TAG_NAME;
    }

    /**
     * Parses, then range-tests; unparseable text or an index outside 1..4 yields null instead of
     * an exception.
     */
    public static Integer checkIndex(String Index) {
        try {
            Integer i = new Integer(Index);
            if (checkIndex(i.intValue()) == false) {
                return null;
            }
            return i;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkIndex(int Index) {
        if (Index < INDEX_MIN || Index > INDEX_MAX) {
            return false;
        }
        return true;
    }
}
