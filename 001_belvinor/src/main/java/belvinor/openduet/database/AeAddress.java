/*
 * Immutable pair of an Ae number and a load control address, set once in the constructor and read
 * back through the getters.
 */
package belvinor.openduet.database;

/** AeAddress
**/
public class AeAddress
{
    /* DATA */
    private int Ae;
    private int Address;

    /** コンストラクタ
    **/
    public AeAddress(int ae,
                     int address)
    {
        Ae = ae;
        Address = address;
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
}
