/*
 * Decodes one to four raw bytes into an int value plus flags for the sentinel patterns. The
 * constructor picks the decoding by how many bytes it gets: one byte is unsigned, two bytes are
 * unsigned or signed as requested, and three or four bytes are unsigned big-endian through
 * CHTDataUtil. The flags are always tested on the raw bytes, not on the decoded value. Each
 * pattern needs a distinct last byte, so at most one flag is set. Only the two-byte form can
 * report a sensor error.
 */
package belvinor.openduet.database.cht;

/**
 * CHTDataクラス.<br>
 * <br>
 * 本クラスは、CHTバージョンでのデータを格納するクラスです.<br>
 * 
 */
class CHTData
{
    /** 各種データ */
    private int Data;
    
    /** 接続エラー */
    private boolean ConnectionError;
    
    /** 異常値 */
    private boolean InvalidValue;
    
    /** センサー異常 */
    private boolean SensorError;
    
    /**
     * 一部データ情報を格納.
     * @param highData 先頭バイト
     */
    public CHTData(byte highData)
    {
        // Gives 0 to 255. For example, 0xFE gives 254 and sets InvalidValue.
        Data = CHTDataUtil.changeInt(highData);
        ConnectionError = isConnectionError(highData);
        InvalidValue = isInvalidValue(highData);
        SensorError = false;
    }
    
    /**
     * 一部データ情報を格納.
     * @param highData 上位バイト
     * @param lowData 下位バイト
     */
    public CHTData(byte highData, byte lowData)
    {
        this(highData, lowData, false);
    }

    /**
     * 一部データ情報を格納.
     * @param highData 上位バイト
     * @param lowData 下位バイト
     * @param isShort short型に変換
     */
    public CHTData(byte highData, byte lowData, boolean isShort)
    {
        if (isShort == true)
        {
            // A signed 16-bit result, so 0x80 0x00 gives -32768.
            Data = CHTDataUtil.changeShort(highData, lowData);
        }
        else
        {
            // An unsigned result, so 0x80 0x00 gives 32768.
            Data = CHTDataUtil.changeInt(highData, lowData);
        }
        // The flags do not depend on isShort. 0x7F 0xFF gives 32767 either way and is still marked
        // as a connection error.
        ConnectionError = isConnectionError(highData, lowData);
        InvalidValue = isInvalidValue(highData, lowData);
        SensorError = isSensorError(highData, lowData);
    }

    /**
     * 一部データ情報を格納.
     * @param highData 上位バイト
     * @param midData 中位バイト
     * @param lowData 下位バイト
     */
    public CHTData(byte highData, byte midData, byte lowData)
    {
        // Three bytes are unsigned up to 0xFFFFFF. The sentinels use 0x7F followed by 0xFF bytes,
        // ending in 0xFF for a connection error or 0xFE for an invalid value.
        Data = CHTDataUtil.changeInt(highData, midData, lowData);
        ConnectionError = isConnectionError(highData, midData, lowData);
        InvalidValue = isInvalidValue(highData, midData, lowData);
        SensorError = false;
    }
    
    /**
     * 各種データ情報を格納.
     * @param highData 上位バイト
     * @param middleData 中位バイト
     * @param middleData2 中位バイト
     * @param lowData 下位バイト
     */
    public CHTData(byte highData, byte middleData, byte middleData2, byte lowData)
    {
        // Four bytes fill the whole int, so a high byte of 0x80 or above gives a negative Data.
        Data = CHTDataUtil.changeInt(highData, middleData, middleData2, lowData);
        ConnectionError = isConnectionError(highData, middleData, middleData2, lowData);
        InvalidValue = isInvalidValue(highData, middleData, middleData2, lowData);
        SensorError = false;
    }

    /**
     * Dataを取得する.
     * @return Data
     */
    public int getData()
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
     * SensorErrorを取得する.
     * @return SensorError
     */
    public boolean isSensorError()
    {
        return SensorError;
    }
    
    /**
     * 接続エラーor未接続かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isConnectionError(byte data)
    {
        // -1 is the byte 0xFF.
        if (-1 == data)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 接続エラーor未接続かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isConnectionError(byte highData, byte lowData)
    {
        // The pair 0x7F 0xFF is the largest positive signed 16-bit value, 32767.
        if (127 == highData
            && -1 == lowData)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 接続エラーor未接続かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isConnectionError(byte firstData, byte midData, byte lastData)
    {
        // Needs exactly 0x7F 0xFF 0xFF. Any other middle byte clears the flag.
        if (127 == firstData
            && -1 == midData
            && -1 == lastData)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 接続エラーor未接続かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isConnectionError(byte highData, byte middleData,
            byte middleData2, byte lowData)
    {
        if (127 == highData
            && -1 == middleData
            && -1 == middleData2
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
    private static boolean isInvalidValue(byte data)
    {
        if (-2 == data)
        {
            return true;
        }
        return false;
    }

    /**
     * 異常値かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isInvalidValue(byte highData, byte lowData)
    {
        // The pair 0x7F 0xFE decodes to 32766 in either mode.
        if (127 == highData
            && -2 == lowData)
        {
            return true;
        }
        return false;
    }

    /**
     * 異常値かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isInvalidValue(byte firstData, byte midData, byte lastData)
    {
        if (127 == firstData
            && -1 == midData
            && -2 == lastData)
        {
            return true;
        }
        return false;
    }

    /**
     * 異常値かの判定.
     * @return true：該当, false：未該当
     */
    private static boolean isInvalidValue(byte highData, byte middleData,
            byte middleData2, byte lowData)
    {
        if (127 == highData
            && -1 == middleData
            && -1 == middleData2
            && -2 == lowData)
        {
            return true;
        }
        return false;
    }
    
    /**
     * センサー異常かの判定.
     * 
     * @return true：該当, false：未該当
     */
    private static boolean isSensorError(byte highData, byte lowData)
    {
        // 0x7F 0xFD decodes to 32765. This check is reached only from the two-byte constructor.
        if (127 == highData
            && -3 == lowData)
        {
            return true;
        }
        return false;
    }
}
