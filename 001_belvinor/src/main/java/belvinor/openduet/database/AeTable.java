/*
 * Holds the attribute name and valid range, 1 to 4, for an Ae sub number, with 0 given its own
 * constant.
 */
package belvinor.openduet.database;

/** AeのDB表抽象界面
**/
public interface AeTable
{
    /** ﾌﾚｰﾑ名定義
    **/
    public static final String AE_SUB_NO = "AeSubNo";
    public static final int AE_SUB_NO_ZERO = 0;
    public static final int AE_SUB_NO_MIN = 1;
    public static final int AE_SUB_NO_MAX = 4;

}
