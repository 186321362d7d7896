/*
 * Builds a one-attribute record that names a remote-controller address, and checks address text
 * against its own range. It is used only through static methods, because the constructor is
 * private.
 */
package belvinor.openduet.database;

//--------------------------------------------------------------
//	[SensibleHumidRcRecord]
//  湿度センシブル制御を行うリモコン
//--------------------------------------------------------------

public class SensibleHumidRcRecord {
	// 属性名
	public static final String SENSIBLE_HUMID_RC_RECORD = "SensibleHumidRcRecord";
	public static final String RC_ADDRESS = "RcAddress";
	
	/**
	 * Inclusive bounds; they do not overlap the 1-50 range used by the IcAddress records.
	 */
	private static final int RC_ADDRESS_MIN = 101;
	private static final int RC_ADDRESS_MAX = 200;
	
	private SensibleHumidRcRecord() {
		// ここは無いはず
	}
	
	// AttrRecordを出力する
	public static AttrRecord getAttrRecord( int address ) {
		AttrRecord rec = new AttrRecord();
		// Any int is written as given; only checkRcAddress enforces the range.
		rec.addElement( new Attr( RC_ADDRESS, Integer.toString( address ) ) );
		return rec;
	}
	
	// RC_ADDRESSの値文字列をチェックして値に変換する(失敗した場合はnull)
	public static Integer checkRcAddress( String value ) {
		try {
			// Bad or null text is caught below as null: "100" gives null, while "101" and "200"
			// are returned.
			Integer address = new Integer( value );
			if( address.intValue() < RC_ADDRESS_MIN ) return null;
			if( address.intValue() > RC_ADDRESS_MAX ) return null;
			return address;
		} catch (RuntimeException exp) {
			return null;
		}
	}

}
