package belvinor.ahcfx.database;

/**
 * HCデータのテーブル情報
 */
public interface HcTable {

	////////////////////////////////////////////////////////////////////////////////
	// 定数定義
	////////////////////////////////////////////////////////////////////////////////
	/** アドレス 有効範囲開始番号 */
	public static final int ADDRESS_MIN  = 201;
	/** アドレス 有効範囲終了番号 */
	public static final int ADDRESS_MAX  = 250;
	/** レジスタ 有効範囲開始番号 */
	public static final int REGISTER_MIN = 1;
	/** レジスタ 有効範囲終了番号 */
	public static final int REGISTER_MAX = 100;

	////////////////////////////////////////////////////////////////////////////////
	// 共通
	////////////////////////////////////////////////////////////////////////////////
	/** アドレス */
	public static final String ADDRESS  = "Address";
	/** レジスタ */
	public static final String REGISTER = "Register";
}
