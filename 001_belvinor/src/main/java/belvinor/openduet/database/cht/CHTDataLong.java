package belvinor.openduet.database.cht;

/**
 * CHTDataLongクラス.<br>
 * <br>
 * 本クラスは、CHTバージョンでのデータ（long型）を格納するクラスです.<br>
 * 
 */
class CHTDataLong
{
    /** 各種データ */
    private long Data;
    
    /** 接続エラー */
    private boolean ConnectionError;
    
    /** 異常値 */
    private boolean InvalidValue;
    
    /**
     * 一部データ情報を格納.
     * @param highData 先頭バイト
     * @param data2 バイト
     * @param data3 バイト
     * @param data4 バイト
     * @param lowData 終端バイト
     */
    public CHTDataLong(byte highData, byte data2, byte data3,
            byte data4, byte lowData)
    {
        // The five bytes form an unsigned 40-bit value, 0 to 0xFFFFFFFFFF, so the result is never
        // negative.
        Data = CHTDataUtil.changeLong(highData, data2, data3, data4, lowData);
        ConnectionError = isConnectionError(highData, data2, data3, data4, lowData);
        InvalidValue = isInvalidValue(highData, data2, data3, data4, lowData);
    }
    
    /**
     * Dataを取得する.
     * @return Data
     */
    public long getData()
    {
        return Data;
    }
    
    /**
     * ConnectionErrorを取得する.
     * @return ConnectionError
     */
    public boolean isConnectionError()
    {
        return ConnectionError;
    }
    
    /**
     * InvalidValueを取得する.
     * @return InvalidValue
     */
    public boolean isInvalidValue()
    {
        return InvalidValue;
    }
    
    /**
     * 接続エラーor未接続かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isConnectionError(byte highData, byte data2, byte data3,
            byte data4, byte lowData)
    {
        // Connection error is 0x7F followed by four 0xFF bytes. Invalid differs only in the last
        // byte, 0xFE.
        if (127 == highData
            && -1 == data2
            && -1 == data3
            && -1 == data4
            && -1 == lowData)
        {
            return true;
        }
        return false;
    }

    /**
     * 異常値かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isInvalidValue(byte highData, byte data2, byte data3,
            byte data4, byte lowData)
    {
        if (127 == highData
            && -1 == data2
            && -1 == data3
            && -1 == data4
            && -2 == lowData)
        {
            return true;
        }
        return false;
    }
}
