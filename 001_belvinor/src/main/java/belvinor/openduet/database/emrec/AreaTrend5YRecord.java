/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface AreaTrend5YRecord {
	/**
	 * 領域のトレンド記録を保有するインターフェイス。
	 */
	public final static String AREA_TREND_5Y_RECORD = "AreaTrend5YRecord";
}
