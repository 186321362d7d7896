/*
 * Checks AeNo and AeSubNo text against the AeTable ranges and builds the fixed folder path that
 * holds resource files. Each check parses the string and returns it as an Integer, or null when it
 * is not a number or is out of range.
 */
package belvinor.advancedweb;

import java.io.File;

/**
 * AE関連値変換クラス
 *
 */
class AeUtil
{
    private AeUtil()
    {
    }

    // ** ---- 各種チェック ---- **

    /**
     * AeNo形式チェック
     */
    public static Integer checkAeNo(String aeNo)
    {
        try
        {
            // A null or non-numeric string throws NumberFormatException, which the catch turns
            // into null; "0" and "41" parse but fail the 1..40 range.
            Integer wi = new Integer(aeNo);
            if (wi.intValue() < AeTable.AE_NO_MIN || wi.intValue() > AeTable.AE_NO_MAX)
            {
                return null;
            }
            return wi;
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }

    /**
     * AeSubNo形式チェック
     */
    public static Integer checkAeSubNo(String aeSubNo)
    {
        try
        {
            // The AeSubNo range is 0..4, so "0" is valid here though it is not valid for AeNo.
            Integer wi = new Integer(aeSubNo);
            if (wi.intValue() < AeTable.AE_SUB_NO_ZERO || wi.intValue() > AeTable.AE_SUB_NO_MAX)
            {
                return null;
            }
            return wi;
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }

    // ** ---- フォルダパス作成 ---- **

    /**
     * 資源ファイル格納フォルダのパス作成
     */
    public static String createFolder()
    {
        StringBuffer sb = new StringBuffer();

        // Both the read and backup sides in WebFreezer build their paths here.
        sb.append("/mnt/iffs/data/AdvancedWeb");
        sb.append(File.separator);

        return sb.toString();
    }
}
