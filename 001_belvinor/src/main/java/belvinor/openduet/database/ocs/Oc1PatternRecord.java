/*
 * Holds one timed pattern entry: six setting codes beside the hour and minute kept by
 * OcPatternRecord, converted between three forms. The stream factory reads a 9-byte storage form,
 * and getStorageStyle writes it. getAttrRecord builds a text attribute form through the change*
 * helpers. The check* helpers turn text input into codes of the kind the int factory takes. Each
 * setting uses code 255 for unset: getters turn it into null, change* turns it into the _NON text,
 * and check* produces it from that text.
 */
package belvinor.openduet.database.ocs;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * OC-1用パターンプロファイル
 */
public class Oc1PatternRecord extends OcPatternRecord {
	/**
	 * Attribute names used as keys in the AttrRecord built by getAttrRecord, next to HOUR and
	 * MINUTE from the base class.
	 */
	public static final String ET_MODE = "EtMode";
	public static final String POWER_SAVE_MODE = "PowerSaveMode";
	public static final String POWER_SAVE_LEVEL = "PowerSaveLevel";
	public static final String SENSIBLE_MODE = "SensibleMode";
	public static final String SENSIBLE_LEVEL = "SensibleLevel";
	public static final String MAX_SAVE_VALUE = "MaxSaveValue";
	
    /**
     * For each setting, the text constants and the _I codes form a pair table: check* maps text to
     * code and change* maps code back, so a new value needs a text, a code and a branch in both
     * helpers.
     */
    private static final String ET_MODE_OFF = "OFF";
    private static final String ET_MODE_ON = "ON";
    private static final String ET_MODE_NON = "";
    public static final int ET_MODE_OFF_I = 0;
    public static final int ET_MODE_ON_I = 1;
    /**
     * 255 is the unset code and the largest value a stored byte yields after & 0xff, so it
     * round-trips through getStorageStyle and the stream factory like any other code.
     */
    private static final int ET_MODE_NON_I = 255;

    private static final String POWER_SAVE_MODE_OFF = "OFF";
    private static final String POWER_SAVE_MODE_ON = "ON";
    private static final String POWER_SAVE_MODE_NON = "";
    public static final int POWER_SAVE_MODE_OFF_I = 0;
    public static final int POWER_SAVE_MODE_ON_I = 1;
    private static final int POWER_SAVE_MODE_NON_I = 255;
    
    private static final String POWER_SAVE_LEVEL_OFF = "OFF";
    private static final String POWER_SAVE_LEVEL_LOW = "LOW";
    private static final String POWER_SAVE_LEVEL_MID = "MID";
    private static final String POWER_SAVE_LEVEL_HIGH = "HIGH";
    private static final String POWER_SAVE_LEVEL_NON = "";
    public static final int POWER_SAVE_LEVEL_OFF_I = 0;
    public static final int POWER_SAVE_LEVEL_LOW_I = 1;
    public static final int POWER_SAVE_LEVEL_MID_I = 2;
    public static final int POWER_SAVE_LEVEL_HIGH_I = 3;
    private static final int POWER_SAVE_LEVEL_NON_I = 255;
    
    private static final String SENSIBLE_MODE_PERMIT = "PERMIT";
    private static final String SENSIBLE_MODE_PROHIBIT = "PROHIBIT";
    private static final String SENSIBLE_MODE_NON = "";
    public static final int SENSIBLE_MODE_PERMIT_I = 0;
    public static final int SENSIBLE_MODE_PROHIBIT_I = 1;
    private static final int SENSIBLE_MODE_NON_I = 255;
    
    private static final String SENSIBLE_LEVEL_OFF = "OFF";
    private static final String SENSIBLE_LEVEL_LOW = "LOW";
    private static final String SENSIBLE_LEVEL_HIGH = "HIGH";
    private static final String SENSIBLE_LEVEL_NON = "";
    public static final int SENSIBLE_LEVEL_OFF_I = 0;
    public static final int SENSIBLE_LEVEL_LOW_I = 1;
    public static final int SENSIBLE_LEVEL_HIGH_I = 2;
    private static final int SENSIBLE_LEVEL_NON_I = 255;
    
    /**
     * Inclusive bounds used by checkMaxSaveValue; 255 lies outside them and so reaches this field
     * only as the unset code.
     */
    private static final int  MAX_SAVE_VALUE_MIN = 0;
    private static final int  MAX_SAVE_VALUE_MAX = 100;
    private static final String MAX_SAVE_VALUE_NON = "";
    private static final int MAX_SAVE_VALUE_NON_I = 255;
    
    /**
     * Raw codes as stored, 255 meaning unset; nothing here range-checks them.
     */
    private int EtMode;
    private int PowerSaveMode;
    private int PowerSaveLevel;
    private int SensibleMode;
    private int SensibleLevel;
    private int MaxSaveValue;
    
    /**
     * Private, so records come only from the two getOc1PatternRecord factories, which pass their
     * arguments through unchecked.
     */
    private Oc1PatternRecord( int hour 
    		                , int minute 
    		                , int etMode
                            , int powerSaveMode
    			  		    , int powerSaveLevel
    	                    , int sensibleMode
    	                    , int sensibleLevel
    	                    , int maxSaveValue ) {
        super(hour, minute);
        EtMode = etMode;
        PowerSaveMode = powerSaveMode;
        PowerSaveLevel = powerSaveLevel;
        SensibleMode = sensibleMode;
        SensibleLevel = sensibleLevel;
        MaxSaveValue = maxSaveValue;
    }
    /**
     * The check* helpers return Integer codes in the form taken here; a null from them marks
     * invalid text and cannot be passed, since unboxing it throws NullPointerException.
     */
    public static Oc1PatternRecord getOc1PatternRecord( int hour 
    		                                          , int minute 
    		                                          , int etMode
    		                                          , int powerSaveMode
    		                                          , int powerSaveLevel
    		                                          , int sensibleMode
    		                                          , int sensibleLevel 
    		                                          , int maxSaveValue) {
    	return new Oc1PatternRecord( hour
        		                   , minute
        		                   , etMode
	                               , powerSaveMode
	  		                       , powerSaveLevel
	                               , sensibleMode
	                               , sensibleLevel
	                               , maxSaveValue
	                               ); 
    }
    
    /**
     * Reads the layout getStorageStyle writes: a status byte that must be 0, then hour, minute and
     * the six codes in field order. It returns null for a nonzero status, for fewer than 8
     * remaining bytes, or on a RuntimeException. On success it consumes exactly 9 bytes; bytes
     * read before a failure stay consumed.
     */
    public static Oc1PatternRecord getOc1PatternRecord( ByteArrayInputStream in ) {
    	// データベース用ストレージ形式
    	// ステータス，時，分，ETモード，電力セーブモード，電力セーブレベル，センシブルモード，センシブルレベル，最大セーブ値
    	try {
    		// read() gives -1 at end of stream, which also fails this test, so an empty stream
    		// yields null.
    		if( in.read() != 0 ) { 
    			return null;
    		}	                // レコードステータス
    		
    		byte[] buf = new byte[8];
    		// ByteArrayInputStream returns fewer bytes than requested only when its data runs out,
    		// so a short count means a truncated record.
    		if( in.read( buf, 0, buf.length ) != buf.length ) {
    			return null;
    		}
			
			// & 0xff undoes Java's signed bytes: a stored 255 reads as -1 and becomes 255 again,
			// the unset code.
			return getOc1PatternRecord( buf[0] & 0xff 		                                          
									  , buf[1] & 0xff 		                                          
									  , buf[2] & 0xff 		                                          
									  , buf[3] & 0xff 		                                          
									  , buf[4] & 0xff
				                      , buf[5] & 0xff
				                      , buf[6] & 0xff
				                      , buf[7] & 0xff
				                      );
			
		} catch( RuntimeException e ) {
		}
        
		return null;
    }
    
    /**
     * Writes the storage form; each int keeps only its low 8 bits, so values must lie in 0 to 255
     * to read back unchanged (300 would come back as 44).
     */
    public byte[] getStorageStyle() {
    	byte[] buf = new byte[9];
    	// The stream factory accepts only status 0.
    	buf[0] = 0;	// レコードステータス 
    	buf[1] = (byte)getHour();
    	buf[2] = (byte)getMinute();
    	buf[3] = (byte)EtMode;
    	buf[4] = (byte)PowerSaveMode;
    	buf[5] = (byte)PowerSaveLevel;
    	buf[6] = (byte)SensibleMode;
    	buf[7] = (byte)SensibleLevel;
    	buf[8] = (byte)MaxSaveValue;
    	return buf;
    }
    
    /**
     * Null for the unset code 255, otherwise the stored code boxed; the other five getters follow
     * the same rule.
     */
    public Integer getEtMode() {
    	if ( EtMode == ET_MODE_NON_I) {
    		return null;
    	}else {
    		return new Integer( EtMode );
    	}
    }
    
    public Integer getPowerSaveMode() {
    	if ( PowerSaveMode == POWER_SAVE_MODE_NON_I) {
    		return null;
    	}else {
    		return new Integer( PowerSaveMode);
    	}
    }    
    
    public Integer getPowerSaveLevel() {
    	if ( PowerSaveLevel == POWER_SAVE_LEVEL_NON_I) {
    		return null;
    	}else {
    		return new Integer( PowerSaveLevel);
    	}
    }

    public Integer getSensibleMode() {
    	if ( SensibleMode == SENSIBLE_MODE_NON_I) {
    		return null;
    	}else {
    		return new Integer( SensibleMode);
    	}
    }
    public Integer getSensibleLevel() {
    	if ( SensibleLevel == SENSIBLE_LEVEL_NON_I) {
    		return null;
    	}else {
    		return new Integer( SensibleLevel);
    	}
    }
    
    public Integer getMaxSaveValue() {
    	if ( MaxSaveValue == MAX_SAVE_VALUE_NON_I) {
    		return null;
    	}else {
    		return new Integer( MaxSaveValue);
    	}
    }
   
    /**
     * Hour and minute become decimal strings, and each setting goes through its change* helper, so
     * unset or unknown codes appear as the _NON text.
     */
    public AttrRecord getAttrRecord() {
    	AttrRecord ar = new AttrRecord();
        ar.addElement( new Attr( HOUR, Integer.toString( getHour() ) ) );
		ar.addElement( new Attr( MINUTE, Integer.toString( getMinute() ) ) );
		ar.addElement( new Attr( ET_MODE, changeEtMode(EtMode) ) );
		ar.addElement( new Attr( POWER_SAVE_MODE, changePowerSaveMode(PowerSaveMode) ) );
		ar.addElement( new Attr( POWER_SAVE_LEVEL, changePowerSaveLevel(PowerSaveLevel) ) );
		ar.addElement( new Attr( SENSIBLE_MODE, changeSensibleMode(SensibleMode) ) );
		ar.addElement( new Attr( SENSIBLE_LEVEL, changeSensibleLevel(SensibleLevel) ) );
		ar.addElement( new Attr( MAX_SAVE_VALUE, changeMaxSaveValue(MaxSaveValue) ) );
		return ar;     
    }

	/**
	 * Both the early 255 check and the fallback after the switch give the _NON text, so a code
	 * outside the table, such as 7, shows as unset rather than failing. The other enumerated
	 * change* helpers follow this pattern.
	 */
	private static String changeEtMode(int etmode) {
    	if (etmode == ET_MODE_NON_I) {
    		return ET_MODE_NON;
    	}
    	
    	switch( etmode ) {
	    	case ET_MODE_OFF_I: 
	    		return ET_MODE_OFF;
	    	case ET_MODE_ON_I:
	    		return ET_MODE_ON;
    	}
    	return ET_MODE_NON;
    }
    
	private static String changePowerSaveMode(int powersavemode) {
    	if (powersavemode == POWER_SAVE_MODE_NON_I) {
    		return POWER_SAVE_MODE_NON;
    	}
    	
    	switch( powersavemode ) {
	    	case POWER_SAVE_MODE_OFF_I: 
	    		return POWER_SAVE_MODE_OFF;
	    	case POWER_SAVE_MODE_ON_I:
	    		return POWER_SAVE_MODE_ON;
    	}
    	return POWER_SAVE_MODE_NON;
    }
	
	private static String changePowerSaveLevel(int powersavelevel) {
    	if (powersavelevel == POWER_SAVE_LEVEL_NON_I) {
    		return POWER_SAVE_LEVEL_NON;
    	}
    	
    	switch( powersavelevel ) {
	    	case POWER_SAVE_LEVEL_OFF_I: 
	    		return POWER_SAVE_LEVEL_OFF;
	    	case POWER_SAVE_LEVEL_LOW_I:
	    		return POWER_SAVE_LEVEL_LOW;
	    	case POWER_SAVE_LEVEL_MID_I:
	    		return POWER_SAVE_LEVEL_MID;
	    	case POWER_SAVE_LEVEL_HIGH_I:
	    		return POWER_SAVE_LEVEL_HIGH;
    	}
    	return POWER_SAVE_LEVEL_NON;
    }
	 
	private static String changeSensibleMode(int sensiblemode) {
    	if (sensiblemode == SENSIBLE_MODE_NON_I) {
    		return SENSIBLE_MODE_NON;
    	}
    	
    	switch( sensiblemode ) {
	    	case SENSIBLE_MODE_PERMIT_I: 
	    		return SENSIBLE_MODE_PERMIT;
	    	case SENSIBLE_MODE_PROHIBIT_I:
	    		return SENSIBLE_MODE_PROHIBIT;
    	}
    	return SENSIBLE_MODE_NON;
    }
	 
	private static String changeSensibleLevel(int sensiblelevel) {
    	if (sensiblelevel == SENSIBLE_LEVEL_NON_I) {
    		return SENSIBLE_LEVEL_NON;
    	}
    	
    	switch( sensiblelevel ) {
	    	case SENSIBLE_LEVEL_OFF_I: 
	    		return SENSIBLE_LEVEL_OFF;
	    	case SENSIBLE_LEVEL_LOW_I:
	    		return SENSIBLE_LEVEL_LOW;
	    	case SENSIBLE_LEVEL_HIGH_I:
	    		return SENSIBLE_LEVEL_HIGH;
    	}
    	return SENSIBLE_LEVEL_NON;
    }
	
	/**
	 * No table: any code except 255 shows as its decimal string, even one outside 0 to 100.
	 */
	private static String changeMaxSaveValue(int maxsavevalue) {
    	if (maxsavevalue == MAX_SAVE_VALUE_NON_I) {
    		return MAX_SAVE_VALUE_NON;
    	}
    	return Integer.toString(maxsavevalue);
    }

	/**
	 * Inverse of changeEtMode. The _NON text gives 255, each known text gives its code, and
	 * anything else, including null or lower-case text, gives null, because equals is called on
	 * the constant and matches exactly. The other enumerated check* helpers work the same way.
	 */
	public static Integer checkEtMode(String etmode) {
		if (ET_MODE_NON.equals( etmode)) { 
			return new Integer( ET_MODE_NON_I );
    	} else if (ET_MODE_OFF.equals( etmode)) {
    		return new Integer( ET_MODE_OFF_I);
    	} else if (ET_MODE_ON.equals( etmode)) {
    		return new Integer( ET_MODE_ON_I);
    	} else {
    		return null;
    	}
        
    }
	public static Integer checkPowerSaveMode(String powersavemode) {
		if (POWER_SAVE_MODE_NON.equals( powersavemode)) { 
			return new Integer( POWER_SAVE_MODE_NON_I );
    	} else if (POWER_SAVE_MODE_OFF.equals( powersavemode)) {
    		return new Integer( POWER_SAVE_MODE_OFF_I);
    	} else if (POWER_SAVE_MODE_ON.equals( powersavemode)) {
    		return new Integer( POWER_SAVE_MODE_ON_I);
    	} else {
    		return null;
    	}
    }
	
	public static Integer checkPowerSaveLevel(String powersavelevel) {
		if (POWER_SAVE_LEVEL_NON.equals( powersavelevel)) { 
			return new Integer( POWER_SAVE_LEVEL_NON_I );
    	} else if (POWER_SAVE_LEVEL_OFF.equals( powersavelevel)) {
    		return new Integer( POWER_SAVE_LEVEL_OFF_I);
    	} else if (POWER_SAVE_LEVEL_LOW.equals( powersavelevel)) {
    		return new Integer( POWER_SAVE_LEVEL_LOW_I);
    	} else if (POWER_SAVE_LEVEL_MID.equals( powersavelevel)) {
    		return new Integer( POWER_SAVE_LEVEL_MID_I);
    	} else if (POWER_SAVE_LEVEL_HIGH.equals( powersavelevel)) {
    		return new Integer( POWER_SAVE_LEVEL_HIGH_I);
    	} else {
    		return null;
    	}
    }
	
	public static Integer checkSensibleMode(String sensiblemode) {
		if (SENSIBLE_MODE_NON.equals( sensiblemode)) { 
			return new Integer( SENSIBLE_MODE_NON_I );
    	} else if (SENSIBLE_MODE_PERMIT.equals( sensiblemode)) {
    		return new Integer( SENSIBLE_MODE_PERMIT_I);
    	} else if (SENSIBLE_MODE_PROHIBIT.equals( sensiblemode)) {
    		return new Integer( SENSIBLE_MODE_PROHIBIT_I);
    	} else {
    		return null;
    	}
    }
	
	public static Integer checkSensibleLevel(String sensiblelevel) {
		if (SENSIBLE_LEVEL_NON.equals( sensiblelevel)) { 
			return new Integer( SENSIBLE_LEVEL_NON_I );
    	} else if (SENSIBLE_LEVEL_OFF.equals( sensiblelevel)) {
    		return new Integer( SENSIBLE_LEVEL_OFF_I);
    	} else if (SENSIBLE_LEVEL_LOW.equals( sensiblelevel)) {
    		return new Integer( SENSIBLE_LEVEL_LOW_I);
    	} else if (SENSIBLE_LEVEL_HIGH.equals( sensiblelevel)) {
    		return new Integer( SENSIBLE_LEVEL_HIGH_I);
    	} else {
    		return null;
    	}
    }
	
	/**
	 * Accepts the _NON text as 255, or a decimal integer from 0 to 100: "100" gives 100, while
	 * "101" and "abc" give null. A null argument also gives null, because the Integer constructor
	 * throws NumberFormatException, which is caught below.
	 */
	public static Integer checkMaxSaveValue(String maxsavevalue) {
		if (MAX_SAVE_VALUE_NON.equals( maxsavevalue)) { 
			return new Integer( MAX_SAVE_VALUE_NON_I );
		} else {
			try {
		        // Integer(String) parses like Integer.parseInt and throws NumberFormatException, a
		        // RuntimeException, on text that is not a decimal int.
		        Integer result = new Integer( maxsavevalue );
		        if ( ( result.intValue() < MAX_SAVE_VALUE_MIN ) ||
		             ( result.intValue() > MAX_SAVE_VALUE_MAX ) ) {
		            return null;   
		        }
		        return result;
		    } catch ( RuntimeException e ) {
		    	return null;
		    }
    	}
    }

}
