package belvinor.openduet.database.emidler;

/**
 * EM1年集約の起点日保持用クラス
 */
public class EM1YearIndexDateRecord {
    /**
     * Both fields start at 0, so an unset record reads as index 0 with a zero date.
     */
    private int  IndexNo = 0;           //インデックス番号
    private long Date = 0;              //取得日時

    /**
     * インデックス番号を返します。
     * @return インデックス番号
     */
    public int getIndexNo(){
        return IndexNo;
    }

    /**
     * 取得日時を返します。
     * @return 取得日時
     */
    public long getDate(){
        // The date is returned exactly as it was stored.
        return Date;
    }

    /**
     * インデックス番号を設定します。
     * @param IndexNo 設定するインデックス番号
     */
    public void setIndexNo( int IndexNo ){
        this.IndexNo = IndexNo;
    }

    /**
     * 取得日時を設定します。
     * @param Date 設定する取得日時
     */
    public void setDate( long Date ){
        this.Date = Date;
    }
}
