/*
 * Static helper, not instantiable, that validates an Ae sub number given as text.
 */
package belvinor.openduet.database;

/** Ae系統補助機能
**/
public class AeUtil
{
    /** コンストラクタ
    **/
    private AeUtil()
    {
        return;
    }

    /** 枝番チェック
    **/
    public static Integer checkAeSubNo(String strNo)
    {
        Integer wkNo;

        try
        {
            wkNo = new Integer(strNo);
            // Non-numeric text, null, and values outside 1 to 4 all give null; "3" gives 3.
            if ((wkNo.intValue() < AeTable.AE_SUB_NO_MIN) ||
                (wkNo.intValue() > AeTable.AE_SUB_NO_MAX))
            {
                /* 異常 */
                return (null);
            }
            /* 成功 */
            return (wkNo);
        }
        catch (RuntimeException e)
        {
            /* 異常 */
            return (null);
        }
    }
}
