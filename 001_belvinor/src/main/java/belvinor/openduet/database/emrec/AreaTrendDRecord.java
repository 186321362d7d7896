/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface AreaTrendDRecord {
	/**
	 * 領域の日のトレンド記録を保有するインターフェイス。
	 */
	public final static String AREA_TREND_D_RECORD = "AreaTrendDRecord";
}
