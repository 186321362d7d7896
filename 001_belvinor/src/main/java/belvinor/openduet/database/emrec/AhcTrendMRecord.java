/*
 * Monthly counterpart of the Ahc daily record: two optional strings rendered as Data1 and Data2
 * attributes.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * Unlike the Ic records, this class has no address overload, so its output never carries an
 * Address attribute.
 */
public class AhcTrendMRecord extends TrendMRecord {
	/**
	 * ƒŒƒR[ƒhƒlƒp[ƒ€
	 */
	public final static String AHC_TREND_M_RECORD = "AhcTrendMRecord";
	private final static String DATA1 = "Data1";
	private final static String DATA2 = "Data2";
	private String Data1;
	private String Data2;
	
	
	/**
	 * コンストラクタ
	 * @param data1
	 * @param data2
	 */
	public AhcTrendMRecord( String data1, String data2) {
		this.Data1 = data1;
		this.Data2 = data2;
	}
	
	/**
	 * 照会結果を作成する
	 * @return 照会結果
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord tempRec = new AttrRecord();
		// Null fields are skipped, so passing null to the constructor removes that key from every
		// record built later.
		if( this.Data1 != null){
			tempRec.addElement( new Attr(DATA1, this.Data1) );
		}
		if( this.Data2 != null){
			tempRec.addElement( new Attr(DATA2, this.Data2) );
		}
		return tempRec;
	}


}
