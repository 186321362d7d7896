package belvinor.openduet.database.cht;

/**
 * CHTDataUtil.<br>
 * <br>
 * 本クラスは、CHTバージョンでデータ関連の変換処理を行います.<br>
 * 
 */
class CHTDataUtil
{
    /**
     * コンストラクタ.<br>
     */
    private CHTDataUtil()
    {
    }
    
    /**
     * intからbyte[2]へのデータ変換.
     * @param data int変換したいデータ
     * @return バイト配列
     */
    public static byte[] changeByte2(int data)
    {
        byte[] ret = new byte[2];
        // Only the low 16 bits are kept, for example 2024 becomes 0x07,0xE8 and 70000 becomes
        // 0x11,0x70.
        ret[0] = (byte)((data & 0x0000FF00) >>> 8);
        ret[1] = (byte)((data & 0x000000FF) >>> 0);
        
        return ret;
    }
    
    /**
     * intからbyte[4]へのデータ変換.
     * @param data int変換したいデータ
     * @return バイト配列
     */
    public static byte[] changeByte4(int data)
    {
        byte[] ret = new byte[4];
        ret[0] = (byte)((data & 0xFF000000) >>> 24);
        ret[1] = (byte)((data & 0x00FF0000) >>> 16);
        ret[2] = (byte)((data & 0x0000FF00) >>> 8);
        ret[3] = (byte)((data & 0x000000FF) >>> 0);
        
        return ret;
    }
    
    /**
     * byteからintへのデータ変換
     * @param highData 変換するByte
     * @return int データ
     */
    public static int changeInt(byte highData)
    {
        // The single byte goes to the lowest position, so the result is 0 to 255; (byte)-1 gives
        // 255.
        return changeInt((byte)0, (byte)0, (byte)0, highData);
    }

    /**
     * byteからintへのデータ変換
     * @param highData 上位Byte
     * @param middleData 下位Byte
     * @return int データ
     */
    public static int changeInt(byte highData, byte middleData)
    {
        return changeInt((byte)0, (byte)0, highData, middleData);
    }
    
    /**
     * byteからintへのデータ変換
     * @param highData 上位Byte
     * @param middleData 中位Byte
     * @param lowData 下位Byte
     * @return int データ
     */
    public static int changeInt(byte highData, byte middleData, byte lowData)
    {
        return changeInt((byte)0, highData, middleData, lowData);
    }
    
    /**
     * byteからintへのデータ変換
     * @param highData 上位先頭Byte
     * @param middleData 中位Byte
     * @param middleData2 中位Byte2
     * @param lowData 下位Byte
     * @return int データ
     */
    public static int changeInt(byte highData, byte middleData, byte middleData2, byte lowData)
    {
        // Each mask drops the sign extension of the shifted byte; without it (byte)0x80 << 16
        // would set every upper bit.
        return ((highData << 24) & 0xFF000000) | ((middleData << 16) & 0x00FF0000)
                | ((middleData2 << 8) & 0x0000FF00) | ((lowData << 0) & 0x000000FF);
    }
    
    /**
     * byteからlong型へのデータ変換
     * @param highData 上位Byte
     * @param data2 Byte
     * @param data3 Byte
     * @param data4 Byte
     * @param lowData 下位Byte
     * @return long型 データ
     */
    public static long changeLong(byte highData, byte data2, byte data3, byte data4, byte lowData)
    {
        // The masks keep each byte unsigned; 0x01,0,0,0,0 gives 4294967296.
        return ((long)highData << 32) & 0xFF00000000L | ((long)data2 << 24) & 0xFF000000L
                | ((long)data3 << 16) & 0x00FF0000L | ((long)data4 << 8) & 0x0000FF00L
                | ((long)lowData << 0) & 0x000000FFL;
    }
    
    /**
     * byteからshort型へのデータ変換
     * @param highData 上位Byte
     * @param lowData 下位Byte
     * @return short型 データ
     */
    public static short changeShort(byte highData, byte lowData)
    {
        // The final cast to short gives a signed result: 0x80,0x00 gives -32768.
        return (short)(((short)highData << 8) & 0xFF00
            | ((short)lowData << 0) & 0x000000FF);
    }
}
