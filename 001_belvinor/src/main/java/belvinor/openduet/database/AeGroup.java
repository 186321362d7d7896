/*
 * Immutable pair of an Ae number and a group value, set in the constructor and read back through
 * the getters.
 */
package belvinor.openduet.database;

/** AeGroup
**/
public class AeGroup
{
    /* DATA */
    private int Ae;
    private int Group;

    /** コンストラクタ
    **/
    public AeGroup(int ae,
                   int group)
    {
        Ae = ae;
        Group = group;
        return;
    }

    /** Ae取得
    **/
    public int getAe()
    {
        return (Ae);
    }

    /** GROUP情報取得
    **/
    public int getGroup()
    {
        return (Group);
    }
}
