/*
 * Base for timed pattern records: keeps a record's hour and minute, compares them, and validates
 * hour and minute text. Subclasses supply the byte storage form and the attribute form through the
 * two abstract methods.
 */
package belvinor.openduet.database.ocs;

import belvinor.openduet.database.AttrRecord;

/**
 * OC用パターンプロファイル
 */
public abstract class OcPatternRecord {
	public static final String HOUR = "Hour";
	public static final String MINUTE = "Minute";
	
	/**
	 * Inclusive bounds used by checkHour and checkMinute; the constructor does not apply them.
	 */
	private static final int HOUR_MIN = 0;
    private static final int HOUR_MAX = 23;
    private static final int MINUTE_MIN = 0;
    private static final int MINUTE_MAX = 59;
    
	private int Hour;
    private int Minute;
    
    protected OcPatternRecord( int hour, int minute ) {
        Hour = hour;
        Minute = minute;
    }
      
    public abstract byte[] getStorageStyle();
    
    protected int getHour() {
        return Hour;
    }
    
    protected int getMinute() {
        return Minute;
    }
    
    public abstract AttrRecord getAttrRecord();
        
    /**
     * True only when both hour and minute match.
     */
    protected boolean sameTime( int hour, int minute ) {
    	if ( ( Hour == hour ) && ( Minute == minute ) ) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Parses decimal text; null, non-numeric text or a value outside 0 to 23 gives null, so "24"
     * gives null and "0" gives 0. checkMinute works the same way for 0 to 59.
     */
    public static Integer checkHour( String hour ) {
    	try {
	        Integer result = new Integer( hour );
	        if ( ( result.intValue() < HOUR_MIN ) ||
	        ( result.intValue() > HOUR_MAX ) ) {
	            return null;   
	        }
	        return result;
	    } catch ( RuntimeException e ) {
	    	return null;   
	    }
    }
    
    public static Integer checkMinute( String minute ) {
        try {
	        Integer result = new Integer( minute );
	        if ( ( result.intValue() < MINUTE_MIN ) ||
	        ( result.intValue() > MINUTE_MAX ) ) {
	            return null;   
	        }
	        return result;
	    } catch ( RuntimeException e ) {
	    	return null;
	    }
    }
    
}
