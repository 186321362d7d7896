package belvinor.freezer.database;

/**
 * Database(アドレス)テーブル情報インターフェース
 * 
 *
 */
public interface AddressTable {
	
	/** アドレス */
	public static final String ADDRESS = "Address";
	/** アドレス最小値 */
	public static final int ADDRESS_MIN = 0;
	/** アドレス最大値 */
	public static final int ADDRESS_MAX = 250;

	/** アドレス(CC) 最小値 */
	public static final int ADDRESS_CC_MIN = 1;
	/** アドレス(CC) 最大値 */
	public static final int ADDRESS_CC_MAX = 50;
	/** アドレス(OC) 最小値 */
	public static final int ADDRESS_OC_MIN = 151;
	/** アドレス(OC) 最大値 */
	public static final int ADDRESS_OC_MAX = 182;
	/** アドレス(OS1) 最小値 */
	public static final int ADDRESS_OS1_MIN = 183;
	/** アドレス(OS1) 最大値 */
	public static final int ADDRESS_OS1_MAX = 214;
	/** アドレス(OS2) 最小値 */
	public static final int ADDRESS_OS2_MIN = 215;
	/** アドレス(OS2) 最大値 */
	public static final int ADDRESS_OS2_MAX = 246;
	/** アドレス(DU) 最小値 */
	public static final int ADDRESS_DU_MIN = 1;
	/** アドレス(DU) 最大値 */
	public static final int ADDRESS_DU_MAX = 50;
}
