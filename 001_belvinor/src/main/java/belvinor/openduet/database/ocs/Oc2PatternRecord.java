/*
 * Holds one timed pattern entry: three setting codes beside the hour and minute kept by
 * OcPatternRecord, converted the same way as in Oc1PatternRecord. The stream factory and
 * getStorageStyle share one 6-byte layout. getAttrRecord renders codes through the change*
 * helpers, and the check* helpers turn text back into codes. Code 255 means unset for each
 * setting: getters give null, change* gives the _NON text, and check* maps that text to 255.
 */
package belvinor.openduet.database.ocs;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * OC-2用パターンプロファイル
 */
public class Oc2PatternRecord extends OcPatternRecord {
	/**
	 * Attribute keys used by getAttrRecord next to HOUR and MINUTE.
	 */
	public static final String NIGHT_MODE = "NightMode";
	public static final String NIGHT_MODE_LEVEL = "NightModeLevel";
	public static final String DEFROST_MODE = "DefrostMode";
	
    private static final String NIGHT_MODE_OFF = "OFF";
    private static final String NIGHT_MODE_ON = "ON";
    private static final String NIGHT_MODE_NON = "";
    public static final int NIGHT_MODE_OFF_I = 0;
    public static final int NIGHT_MODE_ON_I = 1;
    private static final int NIGHT_MODE_NON_I = 255;
    
    /**
     * NightModeLevel is a plain number, not a table: checkNightModeLevel accepts 1 to 3 inclusive,
     * so "0" is rejected.
     */
    private static final int  NIGHT_MODE_LEVEL_MIN = 1;
    private static final int  NIGHT_MODE_LEVEL_MAX = 3;
    private static final String NIGHT_MODE_LEVEL_NON = "";
    private static final int NIGHT_MODE_LEVEL_NON_I = 255;
    
    /**
     * DefrostMode is also a plain number, checked to 1 to 50 inclusive by checkDefrostMode; 255
     * appears only as the unset code.
     */
    private static final int  DEFROST_MODE_MIN = 1;
    private static final int  DEFROST_MODE_MAX = 50;
    private static final String DEFROST_MODE_NON = "";
    private static final int DEFROST_MODE_NON_I = 255;
    
    /**
     * Raw codes, 255 meaning unset; nothing here range-checks them.
     */
    private int NightMode;
    private int NightModeLevel;
    private int DefrostMode;
    
    /**
     * Private; records come only from the two getOc2PatternRecord factories, which store their
     * arguments unchecked.
     */
    private Oc2PatternRecord( int hour 
    		                , int minute 
    		                , int nightMode
    		                , int nightModeLevel
    	                      , int defrostMode ) {
        super(hour, minute);
        NightMode = nightMode;
        NightModeLevel = nightModeLevel;
        DefrostMode = defrostMode;
    }
    public static Oc2PatternRecord getOc2PatternRecord( int hour 
    		                                          , int minute 
    		                                          , int nightMode
    		                                          , int nightModeLevel
    		                                          , int defrostMode) {
    	return new Oc2PatternRecord( hour
        		                   , minute
        		                   , nightMode
	                               , nightModeLevel
                                   , defrostMode
	                               ); 
    }
    
    /**
     * Reads the layout getStorageStyle writes: status byte 0, then hour, minute, NightMode,
     * NightModeLevel and DefrostMode. It returns null for a nonzero status, at end of stream, or
     * when fewer than 5 bytes remain; otherwise it consumes 6 bytes.
     */
    public static Oc2PatternRecord getOc2PatternRecord( ByteArrayInputStream in ) {
    	// データベース用ストレージ形式
    	// ステータス，時，分，ナイトモード，ナイトモードレベル，霜取りモード
    	try {
    		if( in.read() != 0 ) { 
    			return null;
    		}	                // レコードステータス
    		
    		byte[] buf = new byte[5];
    		if( in.read( buf, 0, buf.length ) != buf.length ) {
    			return null;
    		}
			
			// & 0xff turns signed bytes back into 0 to 255, so a stored unset 255 reads as 255
			// rather than -1.
			return getOc2PatternRecord( buf[0] & 0xff 		                                          
									  , buf[1] & 0xff 		                                          
									  , buf[2] & 0xff 		                                          
									  , buf[3] & 0xff 		                                          
									  , buf[4] & 0xff
				                      );	
			
		} catch( RuntimeException e ) {
		}
        
		return null;
    }
    
    /**
     * Each value keeps only its low 8 bits, so a code above 255 would not read back unchanged.
     */
    public byte[] getStorageStyle() {
    	byte[] buf = new byte[6];
    	buf[0] = 0;	// レコードステータス 
    	buf[1] = (byte)getHour();
    	buf[2] = (byte)getMinute();
    	buf[3] = (byte)NightMode;
    	buf[4] = (byte)NightModeLevel;
    	buf[5] = (byte)DefrostMode;
    	return buf;
    }
    
    /**
     * Null for the unset code 255, otherwise the code boxed; the other two getters follow the same
     * rule.
     */
    public Integer getNightMode() {
    	if ( NightMode == NIGHT_MODE_NON_I) {
    		return null;
    	}else {
    		return new Integer( NightMode);
    	}
    }
    
    public Integer getNightModeLevel() {
    	if ( NightModeLevel == NIGHT_MODE_LEVEL_NON_I) {
    		return null;
    	}else {
    		return new Integer (NightModeLevel);
    	}
    }

    public Integer getDefrostMode() {
    	if ( DefrostMode == DEFROST_MODE_NON_I) {
    		return null;
    	}else {
    		return new Integer (DefrostMode);
    	}
    }

    public AttrRecord getAttrRecord() {
    	AttrRecord ar = new AttrRecord();
        ar.addElement( new Attr( HOUR, Integer.toString( getHour() ) ) );
		ar.addElement( new Attr( MINUTE, Integer.toString( getMinute() ) ) );
		ar.addElement( new Attr( NIGHT_MODE, changeNightMode(NightMode) ) );
		ar.addElement( new Attr( NIGHT_MODE_LEVEL, changeNightModeLevel(NightModeLevel) ) );
		ar.addElement( new Attr( DEFROST_MODE, changeDefrostMode(DefrostMode) ) );
		return ar;     
    }

	/**
	 * Codes other than 0, 1 and 255 also render as the _NON text, so they look unset.
	 */
	private static String changeNightMode(int nightmode) {
    	if (nightmode == NIGHT_MODE_NON_I) {
    		return NIGHT_MODE_NON;
    	}
    	
    	switch( nightmode ) {
	    	case NIGHT_MODE_OFF_I: 
	    		return NIGHT_MODE_OFF;
	    	case NIGHT_MODE_ON_I:
	    		return NIGHT_MODE_ON;
    	}
    	return NIGHT_MODE_NON;
    }
    
	/**
	 * Any code except 255 shows in decimal, even one outside 1 to 3.
	 */
	private static String changeNightModeLevel(int nightmodelevel) {
    	if (nightmodelevel == NIGHT_MODE_LEVEL_NON_I) {
    		return NIGHT_MODE_LEVEL_NON;
    	}
    	return Integer.toString(nightmodelevel);
    }
	
	private static String changeDefrostMode(int defrostmode) {
    	if (defrostmode == DEFROST_MODE_NON_I) {
    		return DEFROST_MODE_NON;
    	}
    	return Integer.toString(defrostmode);
    }
	
	/**
	 * Exact, case-sensitive match against the constants: the _NON text gives 255, and unknown text
	 * or null gives null.
	 */
	public static Integer checkNightMode(String nightmode) {
		if (NIGHT_MODE_NON.equals( nightmode)) { 
			return new Integer( NIGHT_MODE_NON_I );
    	} else if (NIGHT_MODE_OFF.equals( nightmode)) {
    		return new Integer( NIGHT_MODE_OFF_I);
    	} else if (NIGHT_MODE_ON.equals( nightmode)) {
    		return new Integer( NIGHT_MODE_ON_I);
    	} else {
    		return null;
    	}
        
    }
	
	/**
	 * For example, "2" gives 2, "0" and "4" give null, and the _NON text gives 255; a null
	 * argument makes the Integer constructor throw NumberFormatException, which is caught and
	 * returned as null.
	 */
	public static Integer checkNightModeLevel(String nightmodelevel) {
		if (NIGHT_MODE_LEVEL_NON.equals( nightmodelevel)) { 
			return new Integer( NIGHT_MODE_LEVEL_NON_I );
		} else {
			try {
		        Integer result = new Integer( nightmodelevel );
		        if ( ( result.intValue() < NIGHT_MODE_LEVEL_MIN ) ||
		             ( result.intValue() > NIGHT_MODE_LEVEL_MAX ) ) {
		            return null;   
		        }
		        return result;
		    } catch ( RuntimeException e ) {
		    	return null;
		    }
    	}
    }
	
	/**
	 * Same pattern with the range 1 to 50: "50" gives 50, "51" gives null.
	 */
	public static Integer checkDefrostMode(String defrostmode) {
		if (DEFROST_MODE_NON.equals( defrostmode)) { 
			return new Integer( DEFROST_MODE_NON_I );
		} else {
			try {
		        Integer result = new Integer( defrostmode );
		        if ( ( result.intValue() < DEFROST_MODE_MIN ) ||
		             ( result.intValue() > DEFROST_MODE_MAX ) ) {
		            return null;   
		        }
		        return result;
		    } catch ( RuntimeException e ) {
		    	return null;
		    }
    	}
    }
}
