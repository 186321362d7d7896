package belvinor.advancedweb;

/**
 Advanced Web のユーティリティクラス
 */
class WebUtil implements WebTable
{
    /**
     コンストラクタ
     */
    private WebUtil()
    {
    }

    /**
     ****************************************************************************<br>
     フロア NoのString変換
     ****************************************************************************<br>
     int値から String値に変換する
     @param x 変換する階数
     @return 該当する場合は String(x)、該当しない場合は空文字
     */
    public static String changeFloor(int x)
    {
        // Floor 0 becomes the empty string. Any other value, even outside 1 to 99, is printed as
        // is.
        if (x == FLOOR_ZERO)
        {
            return FLOOR_ZERO_S;
        }

        return Integer.toString(x);
    }

    /**
     ****************************************************************************<br>
     座標値のString変換
     ****************************************************************************<br>
     int値 から String値に変換する
     @param x 変換するX座標値
     @return 該当する場合は String(x)、該当しない場合は空文字
     */
    public static String changeX(int x)
    {
        // X_NONE prints as the empty string, and other values are not range-checked here.
        if (x == X_NONE)
        {
            return "";
        }

        return Integer.toString(x);
    }

    /**
     座標値のString変換
     @param y 変換するY座標値
     @return 該当する場合は String(y)、該当しない場合は空文字
     */
    public static String changeY(int y)
    {
        if (y == Y_NONE)
        {
            return "";
        }

        return Integer.toString(y);
    }

    /**
     グループ番号チェック
     @param data グループ番号
     @return 該当する場合はグループ番号、該当しない場合は null
     */
    public static Integer checkGroup(String data)
    {
        try
        {
            // null and non-numeric text throw NumberFormatException and give null. The accepted
            // range is 1 to 50.
            Integer num = new Integer(data);

            if (!checkGroup(num.intValue()))
            {
                return null;
            }

            return num;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     グループ番号チェック
     @param data グループ番号
     @return 該当する場合はtrue
     */
    private static boolean checkGroup(int data)
    {
        if (data < GROUP_MIN)
        {
            return false;
        }
        else if (GROUP_MAX < data)
        {
            return false;
        }

        return true;
    }

    /**
     アドレスチェック
     @param data アドレス
     @return 該当する場合はアドレス、該当しない場合は null
     */
    public static Integer checkAddress(String data)
    {
        try
        {
            // Address 0 is valid, and the range is 0 to 250.
            Integer num = new Integer(data);

            if (!checkAddress(num.intValue()))
            {
                return null;
            }

            return num;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     アドレスチェック
     @param data アドレス
     @return 該当する場合はtrue
     */
    private static boolean checkAddress(int data)
    {
        if (data < ADDRESS_MIN)
        {
            return false;
        }
        else if (ADDRESS_MAX < data)
        {
            return false;
        }

        return true;
    }

    /**
     フロアーチェック
     @param data フロアー
     @return 該当する場合はフロアー、該当しない場合は null
     */
    public static Integer checkFloor(String data)
    {
        try
        {
            // Unlike the coordinates, an empty floor string is rejected here, although
            // changeFloor(0) produces one.
            Integer num = new Integer(data);

            if (!checkFloor(num.intValue()))	// 該当しない場合
            {
                return null;
            }

            return num;	// 該当する場合
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     フロアーチェック
     @param data フロアー
     @return 該当する場合は true
     */
    private static boolean checkFloor(int data)
    {
        if (data < FLOOR_MIN)
        {
            return false;
        }
        else if (FLOOR_MAX < data)
        {
            return false;
        }

        return true;
    }

    /**
     座標値チェック X
     @param data 座標値
     @return 該当する場合は Integer値、それ以外は null
     */
    public static Integer checkX(String data)
    {
        // An empty string means no coordinate and maps to X_NONE, which changeX turns back into
        // "". The floor constant is reused here only for its value "".
        if (FLOOR_ZERO_S.equals(data))
        {
            return new Integer(X_NONE);
        }

        try
        {
            Integer num = new Integer(data);

            if (!checkX(num.intValue()))
            {
                return null;
            }

            return num;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     座標値チェック X
     @param data 座標値
     @return 該当する場合はtrue
     */
    private static boolean checkX(int data)
    {
        if (data < X_MIN)
        {
            return false;
        }
        else if (X_MAX < data)
        {
            return false;
        }

        return true;
    }

    /**
     座標値チェック Y
     @param data 座標値
     @return 該当する場合は Integer値、それ以外は null
     */
    public static Integer checkY(String data)
    {
        // This follows the same empty-string rule as checkX, but maps to Y_NONE. Y is limited to 0
        // to 899.
        if (FLOOR_ZERO_S.equals(data))
        {
            return new Integer(Y_NONE);
        }

        try
        {
            Integer num = new Integer(data);

            if (!checkY(num.intValue()))
            {
                return null;
            }

            return num;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     座標値チェック Y
     @param data 座標値
     @return 該当する場合は true
     */
    private static boolean checkY(int data)
    {
        if (data < Y_MIN)
        {
            return false;
        }
        else if (Y_MAX < data)
        {
            return false;
        }

        return true;
    }
}
