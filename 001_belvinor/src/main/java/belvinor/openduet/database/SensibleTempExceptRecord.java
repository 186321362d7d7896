/*
 * Builds a one-attribute record that names a unit address, and checks address text against a fixed
 * range. Only static methods are offered, since the constructor is private.
 */
package belvinor.openduet.database;

//--------------------------------------------------------------
//	[SensibleTempExceptRecord]
//  温度センシブル制御を行わない個別ADC
//--------------------------------------------------------------

public class SensibleTempExceptRecord {
	// 属性名
	public static final String SENSIBLE_TEMP_EXCEPT_RECORD = "SensibleTempExceptRecord";
	public static final String IC_ADDRESS = "IcAddress";
	
	/**
	 * Inclusive bounds applied by checkIcAddress.
	 */
	private static final int IC_ADDRESS_MIN = 1;
	private static final int IC_ADDRESS_MAX = 50;
	
	private SensibleTempExceptRecord() {
		// ここは無いはず
	}
	// AttrRecordを出力する
	public static AttrRecord getAttrRecord( int address ){
		AttrRecord rec = new AttrRecord();
		// The address is written in decimal; getAttrRecord applies no range check.
		rec.addElement(new Attr( IC_ADDRESS, Integer.toString( address ) ) );
		return rec;
	}
	
	// IC_ADDRESSの値文字列をチェックして値に変換する(失敗した場合はnull)
	public static Integer checkIcAddress( String value ) {
		try {
			// Parsing failures, null included, are caught below and give null: "-3" gives null,
			// while "25" is returned.
			Integer address = new Integer(value);
			if( address.intValue() < IC_ADDRESS_MIN ) return null;
			if( address.intValue() > IC_ADDRESS_MAX ) return null;
			return address;
		} catch (RuntimeException exp) {
			return null;
		}
	}

}
