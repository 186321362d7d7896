/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface AreaTrendMRecord {
	/**
	 * 領域の月のトレンド記録を保有するインターフェイス。
	 */
	public final static String AREA_TREND_M_RECORD = "AreaTrendMRecord";
}
