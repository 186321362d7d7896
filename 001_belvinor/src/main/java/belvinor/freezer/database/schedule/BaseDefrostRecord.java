/*
 * Defines the defrost kind of base schedule record. It inherits hour, minute and XML output from
 * BaseRecord and supplies its own tag name. It limits the index to 1 through 12, wider than the 1
 * through 4 of the normal and setback kinds.
 */
package belvinor.freezer.database.schedule;

/**
 * ベース部分のデフロストスケジュール定義レコードクラス
 *
 */
class BaseDefrostRecord extends BaseRecord {
    
    private final static String TAG_NAME = "BaseDefrostRecord";
    
    private final static int INDEX_MIN = 1;
    
    private final static int INDEX_MAX = 12;

    
    protected BaseDefrostRecord(int Index, int Hour, int Minute) {
        super(Index, Hour, Minute);
    }
    
    @Override
    protected String getTagName() {
        return TAG_NAME;
    }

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
