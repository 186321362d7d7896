package belvinor.ahcfx.database.unit;

import java.io.ByteArrayInputStream;

/**
 * 計測器入力設定
 */
class HcMeterOffset
{
    
    /**
     * コンストラクタ<br>
     * setterはない。各パラメータをセットするときにはコンストラクタでセットする。
     * @param Register 入力レジスタ
     * @param UnitCode ユニットコード
     * @param Value オフセット値
     */
    public HcMeterOffset(int Register, int UnitCode, long Value)
    {
        this.Register = Register;
        this.UnitCode = UnitCode;
        this.Value = Value;
    }

    /**
     * 計測器入力設定 画面入力値判定<br>
     * オフセット値<br>
     * -9999999999～0～9999999999の範囲にあるか判定する。<br>
     * 上記以外はエラーとする。
     * 
     * @param valueInput 入力値
     * @return Long型変換後の値
     */
    public static Long checkValue(String valueInput)
    {
        try
        {
            Long value = new Long(valueInput);
            // The accepted range here is symmetric, -9999999999 to 9999999999, unlike
            // checkSetValueA.
            if (value < VALUE_MIN || value > VALUE_MAX)
            {
                return null;
            }
            return value;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 計測器入力設定 DBデータからのオブジェクト生成処理
     * 
     * @param stream BLOBデータ
     * @return オブジェクト<br>
     * 参考：DB(BLOB)内データ<br>
     * 1 byte目：タイプ（0固定）<br>
     * 2 byte目：入力レジスタ<br>
     * 3 byte目：ユニットコード 0～255<br>
     * 4 byte目：オフセットのMSB 5 byte目<br>
     * 6 byte目：オフセット 7 byte目 8 byte目のLSB<br>
     * <br>
     * 画面にはオフセット値の表示でよい<br>
     */
    public static HcMeterOffset create(ByteArrayInputStream stream)
    {
        try
        {
            // 1バイト目 タイプ
            int type = stream.read();
            if (type != 0)
            {
                return null;
            }

            // 2～8バイト目
            byte[] readBytes = new byte[7];
            // A short read, for example a BLOB of fewer than 8 bytes, makes the whole record
            // invalid.
            if (stream.read(readBytes, 0, readBytes.length) != readBytes.length)
            {
                return null;
            }
            int register = readBytes[0] & 0xff;
            int unitCode = readBytes[1] & 0xff;

            // The offset is a 40-bit big-endian value in bytes 4 to 8; each byte is masked so sign
            // extension from the byte cast cannot leak into higher bits.
            long value = ((long) readBytes[2] << 32 & 0xff00000000L)
                | ((long) readBytes[3] << 24 & 0xff000000L)
                | ((long) readBytes[4] << 16 & 0xff0000L)
                | ((long) readBytes[5] << 8 & 0xff00L)
                | ((long) readBytes[6] << 0 & 0xffL);

            // 負の数であれば上位バイトをff で埋める.
            if ((readBytes[2] & 0x80) == 0x80)
            {
                value = 0xffffff0000000000L | value;
            }

            return new HcMeterOffset(register, unitCode, value);
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 計測器入力設定 書込用オブジェクト取得処理
     * 
     * @return ssjd,ssjeに書き込むバイトデータ
     */
    public byte[] getStorageStyle()
    {
        // Layout mirrors create: type 0, register, unit code, then the low 40 bits of Value
        // big-endian, so a value read by create round-trips unchanged.
        byte buf[] = new byte[8];
        buf[0] = 0;
        buf[1] = (byte) Register;
        buf[2] = (byte) UnitCode;
        // Only the low 40 bits are kept; values within ±9999999999 fit, since 40 bits signed
        // covers about ±549 billion.
        buf[3] = (byte) ((Value & 0xff00000000L) >>> 32);
        buf[4] = (byte) ((Value & 0xff000000L) >>> 24);
        buf[5] = (byte) ((Value & 0xff0000L) >>> 16);
        buf[6] = (byte) ((Value & 0xff00L) >>> 8);
        buf[7] = (byte) ((Value & 0xffL) >>> 0);

        return buf;
    }

    /**
     * 計測器入力設定 入力レジスタを取得する。
     * 
     * @return 入力レジスタ
     */
    public int getRegister()
    {
        return this.Register;
    }

    /**
     * 計測器入力設定 ユニットコードを取得する。
     * 
     * @return ユニットコード
     */
    public int getUnitCode()
    {
        return this.UnitCode;
    }

    /**
     * 計測器入力設定 オフセット値を取得する。
     * 
     * @return オフセット値
     */
    public long getValue()
    {
        return this.Value;
    }

    /**
     * 計測器入力設定 オフセット値を文字列に変換する。
     * 
     * @param value オフセット値
     * @return 型変換後のオフセット値(String)
     */
    public static String changeValue(long value)
    {
        return Long.toString(value);
    }

    /** オフセット値の最小値 */
    private static final long VALUE_MIN = -9999999999L;
    /** オフセット値の最大値 */
    private static final long VALUE_MAX = 9999999999L;

    /** 入力レジスタ */
    private int Register;

    /** ユニットコード */
    private int UnitCode;

    /** オフセット値 */
    private long Value;
}
