/*
 * Interface with no methods; it only supplies the record-name constant.
 */
package belvinor.openduet.database.emrec;

public interface GroupTrendMRecord {
	/**
	 * グループの月のトレンド記録を保有するインターフェイス。
	 */
	public final static String GROUP_TREND_M_RECORD = "GroupTrendMRecord";
}
