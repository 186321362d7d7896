/*
 * Static helpers for the device monitoring and registration screens. The check methods parse
 * screen text, test a range or an exact keyword, and return null instead of throwing on any
 * failure. The change methods turn a stored value, which may be null, into display text, using ""
 * for null or unknown codes. checkSetValueD and changeValueD convert between "ON"/"OFF" and 1/0 in
 * opposite directions. checkUnitCode and changeUnitCode round-trip codes 0 to 255 through
 * two-digit upper-case hex.
 */
package belvinor.ahcfx.database.unit;

/**
 * HCコントロールライブラリユーティリティクラスです。
 */
public class HcControlUtil
{
    
    /**
     * 処理なし
     */
    private HcControlUtil()
    {
    }

    /**
     * 機器監視管理情報変更 出力データエリアA値の入力値判定<br>
     * -7999999999～9999999999の範囲にあるか判定する。<br>
     * 上記以外はエラーとする。
     * @param valueInput 出力データエリアA値の入力値
     * @return 判定した出力データエリアA値
     */
    public static Long checkSetValueA(String valueInput)
    {
        try
        {
            // new Long throws NumberFormatException for null, empty or non-decimal text such as
            // "12a", and the catch below turns that into null.
            Long valueA = new Long(valueInput);
            // Both bounds are inclusive: "9999999999" passes, while "10000000000" and
            // "-8000000000" return null.
            if (valueA < VALUE_A_MIN || valueA > VALUE_A_MAX)
            {
                return null;
            }
            return valueA;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 機器監視管理情報変更 出力データエリアD値の入力値判定<br>
     * ON→1、OFF→0 変換<br>
     * ON,OFF以外はエラーとする。
     * @param valueInput 入力値
     * @return Integer型変換後の値
     */
    public static Integer checkSetValueD(String valueInput)
    {
        try
        {
            Integer valueD;
            // Matching is exact and case-sensitive, so "on" falls to the null branch. A null input
            // also gives null, because equals is called on the constant.
            if (VALUE_D_ON.equals(valueInput))
            {
                valueD = new Integer(VALUE_D_ON_I);
            }
            else if (VALUE_D_OFF.equals(valueInput))
            {
                valueD = new Integer(VALUE_D_OFF_I);
            }
            else
            {
                return null;
            }

            return valueD;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * DBから読み出したHC機器状態情報から "状態値(出力データエリアA値)" 文字列を返す。<br>
     * パラメータがnullの場合は空文字列を返す。
     * @param ValueA 値
     * @return 値(String)
     */
    public static String changeValueA(Long ValueA)
    {
        String setupBufA;

        if (ValueA == null)
        {
            setupBufA = "";
        }
        else
        {
            setupBufA = ValueA.toString();
        }

        return setupBufA;
    }

    /**
     * DBから読み出したHC機器状態情報から "状態値(出力データエリアD値)" 文字列を返す。<br>
     * パラメータがnullの場合は空文字列を返す。
     * @param ValueD 値
     * @return 値(String)
     */
    public static String changeValueD(Integer ValueD)
    {
        String setupBufD;

        // Only 1 and 0 have display strings; null and any other code, such as 2, both give "".
        if (ValueD == null)
        {
            setupBufD = "";
        }
        else if (VALUE_D_ON_I == ValueD.intValue())
        {
            setupBufD = VALUE_D_ON;
        }
        else if (VALUE_D_OFF_I == ValueD.intValue())
        {
            setupBufD = VALUE_D_OFF;
        }
        else
        {
            setupBufD = "";
        }

        return setupBufD;
    }

    /**
     * スケジュール実行(ON/OFF)存在有無 から型変換を行う。
     * @param exist ON/OFF有無
     * @return 型変換後の状態値
     */
    public static String changeSchedule(boolean exist)
    {
        if (exist)
        {
            return SCHEDULE_ON;
        }
        return SCHEDULE_OFF;
    }

    /**
     * 機器登録画面 入力値判定<br>
     * 機器登録用ユニットコード<br>
     * 0-255の範囲にあるか判定する。<br>
     * 上記以外はエラーとする。<br>
     * 本メソッドはWeb処理でバンドル登録エラーに該当する項目をチェックするものです。<br>
     * DB処理で発生するバンドル登録エラー(ユニットコードが被っているなど)は本メソッドでは対応しません。
     * @param unitCodeInput 入力値
     * @return 判定したユニットコード
     */
    public static Integer checkUnitCode(String unitCodeInput)
    {
        try
        {
            // The input is read as hexadecimal, the form changeUnitCode produces: "FF" gives 255
            // and "0A" gives 10, while "100" gives 256, which the range check rejects.
            int input = Integer.parseInt(unitCodeInput, 16);
            if (input < UNIT_CODE_MIN || input > UNIT_CODE_MAX)
            {
                return null;
            }
            return new Integer(input);
        }
        catch (RuntimeException ex)
        {
            // Catches NumberFormatException for null or non-hex text such as "G1".
            return null;
        }
    }

    /**
     * 機器登録画面 ユニットコードの型変換<br>
     * @param unitCode DB値
     * @return 型変換後の値(String)
     */
    public static String changeUnitCode(int unitCode)
    {
        // 入力画面に合わせ16進数の文字列を返す。
        StringBuffer buf = new StringBuffer();
        // Only a single hex digit is padded, so 10 becomes "0A" and 255 stays "FF"; values above
        // 255 come out with three or more digits.
        String buf2 = Integer.toHexString(unitCode).toUpperCase();
        if (buf2.length() == 1)
        {
            buf.append('0');
        }
        buf.append(buf2);
        return buf.toString();
    }

    /**
     * 出力データエリアA値 最小値
     */
    private static final long VALUE_A_MIN = -7999999999L;

    /**
     * 出力データエリアA値 最大値
     */
    private static final long VALUE_A_MAX = 9999999999L;

    /**
     * 出力データエリアD値 ON
     */
    private static final String VALUE_D_ON = "ON";

    /**
     * 出力データエリアD値 OFF
     */
    private static final String VALUE_D_OFF = "OFF";

    /**
     * 出力データエリアD値 ON(数字)
     */
    private static final int VALUE_D_ON_I = 1;

    /**
     * 出力データエリアD値 OFF(数字)
     */
    private static final int VALUE_D_OFF_I = 0;

    /**
     * スケジュール実行 ON
     */
    private static final String SCHEDULE_ON = "ON";

    /**
     * スケジュール実行 OFF
     */
    private static final String SCHEDULE_OFF = "OFF";

    /** ユニットコードの最小値 */
    private static final int UNIT_CODE_MIN = 0;
    /** ユニットコードの最大値 */
    private static final int UNIT_CODE_MAX = 255;
}
