/*
 * Pairs an Ae number and address with a point string in which each character stands for one bit:
 * '1' for set, '-' for clear. The second constructor builds that string from a bit mask, and
 * getPoint_i turns the string back into a mask, so the two round-trip.
 */
package belvinor.openduet.database;

/** AeAddressPoint
**/
public class AeAddressPoint
{
    /* DATA */
    private int Ae;
    private int Address;
    private String Point;

    /** コンストラクタ
    **/
    public AeAddressPoint(int ae,
                          int address,
                          String point)
    {
        Ae = ae;
        Address = address;
        Point = point;
        return;
    }

    /** コンストラクタ(ﾋﾞｯﾄ値から'1'/'-'の文字列を作成)
    **/
    public AeAddressPoint(int ae,
                          int address,
                          int point,
                          int len)
    {
        char[] cBuf;
        int i;
        Ae = ae;
        Address = address;
        cBuf = new char[len];
        for (i = 0; i < len; i++)
        {
            // Character i holds bit i, lowest bit first. For example, point 5 with len 4 gives
            // "1-1-". Bits at or above len are dropped.
            if ((point & (1 << i)) != 0)
            {
                cBuf[i] = '1';
            }
            else
            {
                cBuf[i] = '-';
            }
        }
        Point = new String(cBuf);
        return;
    }

    /** Ae取得
    **/
    public int getAe()
    {
        return (Ae);
    }

    /** 負荷ｺﾝﾄﾛｰﾙｱﾄﾞﾚｽ取得
    **/
    public int getAddress()
    {
        return (Address);
    }

    /** Point取得
    **/
    public String getPoint()
    {
        return (Point);
    }

    /** Point文字列をﾋﾞｯﾄ値に変換
    **/
    public int getPoint_i()
    {
        String str;
        int ret;
        int i;

        str = Point;
        ret = 0;
        for (i = 0; i < str.length(); i++)
        {
            // Any character other than '1', not only '-', counts as a clear bit.
            if (str.charAt(i) == '1')
            {
                ret = ret | (1 << i);
            }
        }
        return (ret);
    }
}
