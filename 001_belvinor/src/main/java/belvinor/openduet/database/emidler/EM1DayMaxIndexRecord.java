package belvinor.openduet.database.emidler;

/**
 * EM1日集約の最大インデックス番号保持用クラス
 */
public class EM1DayMaxIndexRecord {
    /**
     * Starts at 0 and is never checked by the setter, so negative values are kept as given.
     */
    private int MaxIndexNo = 0;         //最大インデックス番号

    /**
     * 最大インデックス番号を返します。
     * @return 最大インデックス番号
     */
    public int getMaxIndexNo(){
        return MaxIndexNo;
    }

    /**
     * 最大インデックス番号を設定します。
     * @param MaxIndexNo 設定する最大インデックス番号
     */
    public void setMaxIndexNo( int MaxIndexNo ){
        this.MaxIndexNo = MaxIndexNo;
    }
}
