/*
 * Yearly variant of the Ahc records: two optional strings fixed at construction and exposed as an
 * AttrRecord.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * Multiä·‚ÌˆêúƒŠƒ‚[ƒgƒŒƒR[ƒh‚ğ•Û—L‚·‚éCƒNƒ‰ƒX
 */
public class AhcTrendYRecord extends TrendYRecord {
	/**
	 * ƒŒƒR[ƒhƒlƒp[ƒ€
	 */
	public final static String AHC_TREND_Y_RECORD = "AhcTrendYRecord";
	/**
	 * These attribute keys match the Ahc daily and monthly records, so consumers read all three
	 * variants the same way.
	 */
	private final static String DATA1 = "Data1";
	private final static String DATA2 = "Data2";
	private String Data1;
	private String Data2;
	
	
	/**
	 * コンストラクタ
	 * @param data1
	 * @param data2
	 */
	public AhcTrendYRecord( String data1, String data2) {
		this.Data1 = data1;
		this.Data2 = data2;
	}
	
	/**
	 * 照会結果を作成する
	 * @return 照会結果
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord tempRec = new AttrRecord();
		// Order is fixed as Data1 then Data2; a null value produces no attribute rather than an
		// empty one.
		if( this.Data1 != null){
			tempRec.addElement( new Attr(DATA1, this.Data1) );
		}
		if( this.Data2 != null){
			tempRec.addElement( new Attr(DATA2, this.Data2) );
		}
		return tempRec;
	}


}
