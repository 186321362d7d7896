/*
 * Holds two optional strings fixed at construction and turns them into an AttrRecord keyed Data1
 * and Data2.
 */
package belvinor.openduet.database.emrec;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * Multiä·‚Ìˆêúƒg[ƒhƒŒƒR[ƒh‚ğ•Û—L‚·‚éクSクラス
 */
public class AhcTrendDRecord extends TrendDRecord {
	/**
	 * ƒŒƒR[ƒhƒlƒp[ƒ€
	 */
	public final static String AHC_TREND_D_RECORD = "AhcTrendDRecord";
	/**
	 * These are the attribute names written into the result.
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
	public AhcTrendDRecord( String data1, String data2) {
		this.Data1 = data1;
		this.Data2 = data2;
	}
	
	/**
	 * 照会結果を作成する
	 * @return 照会結果
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord tempRec = new AttrRecord();
		// A null value is left out, so the result holds zero, one or two attributes, with Data1
		// always before Data2; each call builds a new AttrRecord.
		if( this.Data1 != null){
			tempRec.addElement( new Attr(DATA1, this.Data1) );
		}
		if( this.Data2 != null){
			tempRec.addElement( new Attr(DATA2, this.Data2) );
		}
		return tempRec;
	}


}
