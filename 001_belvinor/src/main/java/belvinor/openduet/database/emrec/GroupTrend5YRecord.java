/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface GroupTrend5YRecord {
	/**
	 * グループのトレンド記録を保有するインターフェイス。
	 */
	public final static String GROUP_TREND_5Y_RECORD = "GroupTrend5YRecord";
}
