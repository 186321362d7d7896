/*
 * Holds one unit's sensible-control setting as an address, a mode code and a level code, and maps
 * the codes to and from the text values used in attribute records. checkMode and checkLevel turn
 * incoming strings into codes and return null when nothing matches. getAttrRecord turns a record
 * into an AttrRecord of three name/value attributes.
 */
package belvinor.openduet.database;

//--------------------------------------------------------------
//	[SensibleControlRecord] 個別空調機のセンシブル制御設定
//--------------------------------------------------------------

public class SensibleControlRecord {
	// 属性名
	public static final String SENSIBLE_CONTROL_RECORD = "SensibleControlRecord";
	/**
	 * Attribute names used as keys in the record built by getAttrRecord.
	 */
	public static final String ADDRESS = "Address";
	public static final String MODE    = "Mode";
	public static final String LEVEL   = "Level";
	
	// モードに指定する値文字列
	private static final String MODE_PROHIBIT = "PROHIBIT" ;
	private static final String MODE_PERMIT   = "PERMIT"   ;

	// モードに指定する値 
	public static final int MODE_PROHIBIT_I = 1 ;
	public static final int MODE_PERMIT_I   = 0 ;

	// レベルに指定する値文字列
	private static final String LEVEL_HIGH = "HIGH" ;
	private static final String LEVEL_LOW  = "LOW"  ;
	private static final String LEVEL_OFF  = "OFF"  ;

	// レベルに指定する値 
	public static final int LEVEL_HIGH_I = 2;
	public static final int LEVEL_LOW_I  = 1;
	public static final int LEVEL_OFF_I  = 0;
	
	// データ
	private int Address;
	private int Mode;
	private int Level;
	
	public SensibleControlRecord( int address, int mode, int level ) {
		Address = address;
		Mode  = mode;
		Level = level;
	}
	
	// アドレスを得る
	public int getAddress() { return Address; }
	// モードを得る
	public int getMode() { return Mode; }
	// 制御レベルを得る
	public int getLevel() { return Level; }
	
	// モードを文字列に変換する
	private static String changeMode( int mode ) {
		// Any mode code other than the two known ones falls through to PROHIBIT, so the output is
		// always one of the two strings.
		if( mode == MODE_PROHIBIT_I ){
			return MODE_PROHIBIT;
		}
		if( mode == MODE_PERMIT_I ){
			return MODE_PERMIT;
		}
		return MODE_PROHIBIT; // FIXME 仮
	}
	
	// レベルを文字列に変換する
	private static String changeLevel( int level ) {
		// Unknown level codes fall through to OFF; for example, a level of 5 is written as "OFF".
		if( level == LEVEL_HIGH_I ){
			return LEVEL_HIGH;
		}
		if( level == LEVEL_LOW_I ){
			return LEVEL_LOW;
		}
		if( level == LEVEL_OFF_I ){
			return LEVEL_OFF;
		}
		return LEVEL_OFF; // FIXME 仮
	}
	
	// モードの値文字列をチェックして値に変換する(失敗した場合はnull)
	public static Integer checkMode( String mode ) {
		// equals is called on the constant, so a null argument fails every match and returns null;
		// matching is case-sensitive, so "permit" also returns null.
		if( MODE_PROHIBIT.equals(mode) ) return new Integer( MODE_PROHIBIT_I );
		if( MODE_PERMIT.equals(mode) )   return new Integer( MODE_PERMIT_I );
		return null;
	}

	// レベルの値文字列をチェックして値に変換する(失敗した場合はnull)
	public static Integer checkLevel( String level ){
		if( LEVEL_HIGH.equals(level) ) return new Integer( LEVEL_HIGH_I );
		if( LEVEL_LOW.equals(level) ) return new Integer( LEVEL_LOW_I );
		if( LEVEL_OFF.equals(level) ) return new Integer( LEVEL_OFF_I );
		return null;
	}

	// AttrRecordを出力する
	public AttrRecord getAttrRecord() {
		// Attributes are added in address, mode, level order, with the address written in decimal.
		AttrRecord rec = new AttrRecord();
		rec.addElement( new Attr( ADDRESS, Integer.toString( Address ) ) );
		rec.addElement( new Attr( MODE   , changeMode( Mode) ) );
		rec.addElement( new Attr( LEVEL  , changeLevel( Level ) ) );
		return rec;
	}
}
