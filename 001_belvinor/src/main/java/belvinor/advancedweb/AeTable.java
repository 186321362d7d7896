package belvinor.advancedweb;

/**
 * AEテーブルインターフェース
 *
 */
public interface AeTable
{
    /** AEテーブル：AeNo */
    public static final String AE_NO                = "AeNo";   // in

    /** AEテーブル：AeSubNo */
    public static final String AE_SUB_NO            = "AeSubNo";// in

    /** AEテーブル：AeNo 最小値 */
    public static final int AE_NO_MIN               = 1;        // in

    /** AEテーブル：AeNo 最大値 */
    public static final int AE_NO_MAX               = 40;       // in

    /** AEテーブル：AeSubNo 最小値 */
    public static final int AE_SUB_NO_ZERO          = 0;        // in

    /** AEテーブル：AeSubNo 最大値 */
    public static final int AE_SUB_NO_MAX           = 4;        // in
}
