/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface AreaTrendYRecord {
	/**
	 * 領域の年のトレンド記録を保有するインターフェイス。
	 */
	public final static String AREA_TREND_Y_RECORD = "AreaTrendYRecord";
}
