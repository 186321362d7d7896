/*
 * Defines the normal kind of base schedule record, reusing BaseRecord for hour, minute and XML
 * output while giving its own tag name and an index range of 1 through 4.
 */
package belvinor.freezer.database.schedule;

/**
 * ベース部分のノーマルスケジュール定義レコードクラス
 *
 */
class BaseNormalRecord extends BaseRecord {
    
    private final static String TAG_NAME = "BaseNormalRecord";
    
    private final static int INDEX_MIN = 1;
    
    private final static int INDEX_MAX = 4;

    
    protected BaseNormalRecord(int Index, int Hour, int Minute) {
        super(Index, Hour, Minute);
    }
    
    @Override
    protected String getTagName() {
        return TAG_NAME;
    }

    /**
     * Returns null for text that new Integer cannot parse, such as null, or for a value outside
     * 1..4; "3" gives 3 and "5" gives null.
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
