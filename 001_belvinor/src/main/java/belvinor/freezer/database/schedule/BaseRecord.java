/*
 * Holds one base schedule entry as an index plus an hour and minute, and turns it into an
 * XmlObject whose tag comes from the subclass through getTagName. Static check methods parse and
 * range-test hour and minute text. The constructor stores its values unchecked, and the index
 * range is left to each subclass's own checkIndex.
 */
package belvinor.freezer.database.schedule;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * ベース部分のスケジュール定義レコード抽象クラス
 *
 */
abstract class BaseRecord {
    
    public static final String INDEX  = "Index";
    
    public static final String HOUR   = "Hour";
    
    public static final String MINUTE = "Minute";

    private final static int HOUR_MIN = 0;
    
    private final static int HOUR_MAX = 23;
    
    private final static int MINUTE_MIN = 0;
    
    private final static int MINUTE_MAX = 59;

    private int Index;
    private int Hour;
    private int Minute;
    
    
    protected BaseRecord(int Index, int Hour, int Minute) {
        this.Index  = Index;
        this.Hour   = Hour;
        this.Minute = Minute;
    }
    
    /**
     * レコードに対応するXMLタグ名を取得する
     * 
     * @return XMLタグ名
     */
    protected abstract String getTagName();
    
    /**
     * XmlObjectに変換する
     * 
     * @return XmlObject
     */
    public XmlObject toXmlObject() {
        // Each value is written as a plain decimal string, so Hour 7 and Minute 5 become "7" and
        // "5" with no zero padding.
        XmlObject o = new XmlObject(getTagName());
        o.addAttribute(new Attribute(INDEX,  Integer.toString(Index)));
        o.addAttribute(new Attribute(HOUR,   Integer.toString(Hour)));
        o.addAttribute(new Attribute(MINUTE, Integer.toString(Minute)));
        return o;
    }
    
    /**
     * Any RuntimeException from parsing, such as a NumberFormatException for null or "ab", is
     * turned into null, so callers test for null rather than catching; "24" parses but fails the
     * 0..23 range and also gives null.
     */
    public static Integer checkHour(String Hour) {
        try {
            Integer i = new Integer(Hour);
            if (checkHour(i.intValue()) == false) {
                return null;
            }
            return i;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkHour(int Hour) {
        if (Hour < HOUR_MIN || Hour > HOUR_MAX) {
            return false;
        }
        return true;
    }

    public static Integer checkMinute(String Minute) {
        try {
            Integer i = new Integer(Minute);
            if (checkMinute(i.intValue()) == false) {
                return null;
            }
            return i;
        }
        catch (RuntimeException e) {
            return null;
        }
    }
    
    public static boolean checkMinute(int Minute) {
        if (Minute < MINUTE_MIN || Minute > MINUTE_MAX) {
            return false;
        }
        return true;
    }
    
    public int getHour() {
        return Hour;
    }
    
    public int getMinute() {
        return Minute;
    }
}
