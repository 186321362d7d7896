/*
 * Holds one row of the remote-connection control table (an AeNo and AeSubNo with a connection IP
 * string) and converts it between a 19-byte resource-file entry and an attribute record. The entry
 * is a tag byte 0, AeNo, AeSubNo, a length byte, then a fixed 15-byte ASCII area for the IP.
 * getControlAeRecord reads exactly the layout that getStorageStyle writes. checkConnectionIP
 * checks IP text from outside before a record is built with it.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.IPAddress;

/**
 * 遠隔接続制御テーブル(ControlAeテーブル)
 *
 */
public class ControlAeRecord
{
    /*
        ---------+-------------+-------------+-------------+-------------------------------------+
          mask   | AeNo        | AeSubNo     | len         |          ConnectionIP[15]           |
        ---------+-------------+-------------+-------------+-------------------------------------+
    */

    // ---------------------------------------------------------
    // 外部I/F用の情報 (Public)
    // ---------------------------------------------------------

    /** ControlAeRecord */
    public static final String      CONTROL_AE_RECORD      = "ControlAeRecord";

    /** AeNo */
    public static final String      AE_NO                  = "AeNo";

    /** AeSubNo */
    public static final String      AE_SUB_NO              = "AeSubNo";

    /** ConnectionIP */
    public static final String      CONNECTION_IP          = "ConnectionIP";

    /** ConnectionIP 最大長 */
    private static final int        CONNECTION_IP_LEN_MAX  = 15;

    // ---------------------------------------------------------
    // 値 (Private)
    // ---------------------------------------------------------

    /** AeNo */
    private int                     AeNo;

    /** AeSubNo */
    private int                     AeSubNo;

    /** ConnectionIP */
    private String                  ConnectionIP;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------

    /**
     * Constructor
     */
    public ControlAeRecord(int setAeNo, int setAeSubNo, String setConnectionIP)
    {
        AeNo            = setAeNo;
        AeSubNo         = setAeSubNo;
        ConnectionIP    = setConnectionIP;
    }

    // ** ---- 各種チェック ---- **

    /**
     * ConnectionIP形式チェック
     */
    public static String checkConnectionIP(String connectionIP)
    {
        // An empty string is accepted as it is, before IPAddress.check sees it, so a row can have
        // no connection IP.
        if ("".equals(connectionIP))
        {
            return "";
        }
        return IPAddress.check(connectionIP);
    }

    // ---------------------------------------------------------
    // static
    // ---------------------------------------------------------

    /**
     * 資源ファイル->内部フォーマット変換
     */
    public static ControlAeRecord getControlAeRecord(ByteArrayInputStream bais)
    {
        try
        {
            // The tag byte must be 0; -1 at the end of the stream also fails and gives null.
            if (bais.read() != 0)
            {
                return null;
            }

            // サイズ
            byte[] wbyte = new byte[2 + 1 + CONNECTION_IP_LEN_MAX];
            // Eighteen bytes follow the tag: AeNo, AeSubNo, the length byte and the 15-byte IP
            // area. The whole area is read whatever length is used, so the next entry starts at a
            // fixed position.
            if (bais.read(wbyte, 0, wbyte.length) != wbyte.length)
            {
                return null;
            }

            // AeNo
            int offset  = 0;
            // Masking with 0xFF gives 0..255 rather than a negative value for bytes of 0x80 and
            // above.
            int aeNo    = wbyte[offset] & 0xFF;
            offset += 1;

            // AeSubNo
            int aeSubNo = wbyte[offset] & 0xFF;
            offset += 1;

            // ConnectionIP
            int     len             = Math.min(wbyte[offset] & 0xFF, CONNECTION_IP_LEN_MAX);
            offset += 1;
            String  connectionIP    = null;
            try
            {
                // The IP is decoded as ASCII; the platform default charset is used only if the
                // runtime does not know that encoding name.
                connectionIP = new String(wbyte, offset, len, "ASCII");
            }
            catch (UnsupportedEncodingException uc)
            {
                connectionIP = new String(wbyte, offset, len);
            }

            return new ControlAeRecord(aeNo, aeSubNo, connectionIP);
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }

    /**
     * 内部フォーマット->資源ファイル用
     */
    public byte[] getStorageStyle()
    {
        // サイズ
        byte[] wbyte = new byte[3 + 1 + CONNECTION_IP_LEN_MAX];

        // タグ種別
        int offset = 0;
        // The entry is 19 bytes (tag, AeNo, AeSubNo, length and the 15 IP bytes) and unused IP
        // bytes stay 0. The tag 0 written here is what getControlAeRecord expects.
        wbyte[offset] = 0;
        offset += 1;

        // AeNo
        wbyte[offset] = (byte)AeNo;
        offset += 1;

        // AeSubNo
        wbyte[offset] = (byte)AeSubNo;
        offset += 1;

        // ConnectionIP：enc
        byte[] enc = null;
        try
        {
            enc = ConnectionIP.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException e)
        {
            enc = ConnectionIP.getBytes();
        }

        // ConnectionIP：len
        int len = Math.min(enc.length, CONNECTION_IP_LEN_MAX);
        wbyte[offset] = (byte)len;
        offset += 1;

        // ConnectionIP：buf
        System.arraycopy(enc, 0, wbyte, offset ,len);

        return wbyte;
    }

    // ** ---- 要素取り出し ---- **

    /**
     * AeNo参照
     */
    public int getAeNo()
    {
        return AeNo;
    }

    /**
     * AeSubNo参照
     */
    public int getAeSubNo()
    {
        return AeSubNo;
    }

    // ** ---- AttrRecord取り出し ---- **

    /**
     * ResultAttrRecord取り出し
     */
    public AttrRecord getAttrRecord()
    {
        AttrRecord resultAttrRecord = new AttrRecord();

        // AeNo
        resultAttrRecord.addElement(new Attr(AE_NO, Integer.toString(AeNo)));

        // AeSubNo
        resultAttrRecord.addElement(new Attr(AE_SUB_NO, Integer.toString(AeSubNo)));

        // ConnectionIP
        resultAttrRecord.addElement(new Attr(CONNECTION_IP, ConnectionIP));

        // The attributes come in the order AeNo, AeSubNo, ConnectionIP, and the IP is given as
        // stored, which may be empty.
        return resultAttrRecord;
    }
}
