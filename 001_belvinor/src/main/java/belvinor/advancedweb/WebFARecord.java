/*
 * Holds one row of the device address table (AeNo, AeSubNo, an address, a floor, and X and Y
 * coordinates) and converts it between a 9-byte resource-file entry and an attribute record. The
 * entry is a tag byte 0, one byte each for AeNo, AeSubNo, Address and Floor, then X and Y as
 * 16-bit big-endian values. getWebFARecord reads back exactly the layout that getStorageStyle
 * writes. getAttrRecord passes Floor, X and Y through WebUtil for their text form, while AeNo,
 * AeSubNo and Address are given as plain decimal.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * 機器登録アドレステーブル(WebFAテーブル)
 *
 */
public class WebFARecord
{
    /*
        ---------+-------------+-------------+-------------+-------------+---------------------------+---------------------------+
          mask   | AeNo        | AeSubNo     | Address     | Floor       | X                         | Y                         |
        ---------+-------------+-------------+-------------+-------------+---------------------------+---------------------------+
    */

    // ---------------------------------------------------------
    // 外部I/F用の情報 (Public)
    // ---------------------------------------------------------

    /** WebFARecord */
    public static final String      WEB_F_A_RECORD         = "WebFARecord";

    /** AeNo */
    public static final String      AE_NO                  = "AeNo";

    /** AeSubNo */
    public static final String      AE_SUB_NO              = "AeSubNo";

    /** Address */
    public static final String      ADDRESS                = "Address";

    /** Floor */
    public static final String      FLOOR                  = "Floor";

    /** X */
    public static final String      XX                     = "X";

    /** Y */
    public static final String      YY                     = "Y";

    // ---------------------------------------------------------
    // 値 (Private)
    // ---------------------------------------------------------

    /** AeNo */
    private int                     AeNo;

    /** AeSubNo */
    private int                     AeSubNo;

    /** Address */
    private int                     Address;

    /** Floor */
    private int                     Floor;

    /** X */
    private int                     Xx;

    /** Y */
    private int                     Yy;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------

    /**
     * Constructor
     */
    public WebFARecord(int setAeNo, int setAeSubNo, int setAddress, int setFloor, int setXx, int setYy)
    {
        AeNo            = setAeNo;
        AeSubNo         = setAeSubNo;
        Address         = setAddress;
        Floor           = setFloor;
        Xx              = setXx;
        Yy              = setYy;
    }

    // ---------------------------------------------------------
    // static
    // ---------------------------------------------------------

    /**
     * 資源ファイル->内部フォーマット変換
     */
    public static WebFARecord getWebFARecord(ByteArrayInputStream bais)
    {
        try
        {
            // The tag byte must be 0; any other value, or -1 at the end of the stream, gives null.
            if (bais.read() != 0)
            {
                return null;
            }

            // サイズ
            byte[] wbyte = new byte[8];
            // Eight bytes must follow the tag (four single-byte fields and two 2-byte
            // coordinates); fewer means a truncated entry.
            if (bais.read(wbyte, 0, wbyte.length) != wbyte.length)
            {
                return null;
            }

            // AeNo
            int offset  = 0;
            // Each single-byte field is masked with 0xFF, so its range is 0..255.
            int aeNo    = wbyte[offset] & 0xFF;
            offset += 1;

            // AeSubNo
            int aeSubNo = wbyte[offset] & 0xFF;
            offset += 1;

            // Address
            int address = wbyte[offset] & 0xFF;
            offset += 1;

            // Floor
            int floor = wbyte[offset] & 0xFF;
            offset += 1;

            // X
            int xx = 0;
            // The high byte is shifted left by 8 and masked with 0xFF00, which drops the sign bits
            // a negative byte would carry; the low byte is masked with 0x00FF for the same reason.
            // For example, bytes 0x01 and 0xC8 give 0x0100 | 0x00C8 = 456.
            xx = (xx | ((wbyte[offset] << 8) & 0xFF00));
            offset += 1;
            xx = (xx | ((wbyte[offset] << 0) & 0x00FF));
            offset += 1;

            // Y
            int yy = 0;
            yy = (yy | ((wbyte[offset] << 8) & 0xFF00));
            offset += 1;
            // Y is built the same way; the offset is not advanced after the last byte because
            // nothing follows it.
            yy = (yy | ((wbyte[offset] << 0) & 0x00FF));

            return new WebFARecord(aeNo, aeSubNo, address, floor, xx, yy);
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
        byte[] wbyte = new byte[1 + 4 + 4];

        // タグ種別
        int offset = 0;
        // Nine bytes are written: the tag 0 that getWebFARecord checks, then the fields. Each
        // (byte) cast keeps only the low 8 bits, so an Address or Floor of 256 is stored as 0.
        wbyte[offset] = 0;
        offset += 1;

        // AeNo
        wbyte[offset] = (byte)AeNo;
        offset += 1;

        // AeSubNo
        wbyte[offset] = (byte)AeSubNo;
        offset += 1;

        // Address
        wbyte[offset] = (byte)Address;
        offset += 1;

        // Floor
        wbyte[offset] = (byte)Floor;
        offset += 1;

        // X
        wbyte[offset] = (byte)((Xx & 0xFF00) >>> 8);
        offset += 1;
        // X is split big-endian, with the high byte just before this line and the low byte here;
        // 456 becomes 0x01 then 0xC8. Bits above 16 are dropped, so only 0..65535 round-trips.
        wbyte[offset] = (byte)((Xx & 0x00FF) >>> 0);
        offset += 1;

        // Y
        wbyte[offset] = (byte)((Yy & 0xFF00) >>> 8);
        offset += 1;
        // Y uses the same two-byte split as X and ends the buffer.
        wbyte[offset] = (byte)((Yy & 0x00FF) >>> 0);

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

    /**
     * Address参照
     */
    public int getAddress()
    {
        return Address;
    }

    /**
     * Floor参照
     */
    public int getFloor()
    {
        return Floor;
    }

    // ** ---- AttrRecord取り出し ---- **

    /**
     * ResultAttrRecord取り出し
     */
    public AttrRecord getAttrRecord()
    {
        // The attributes come in the order AeNo, AeSubNo, Address, Floor, X, Y.
        AttrRecord resultAttrRecord = new AttrRecord();

        // AeNo
        resultAttrRecord.addElement(new Attr(AE_NO, Integer.toString(AeNo)));

        // AeSubNo
        resultAttrRecord.addElement(new Attr(AE_SUB_NO, Integer.toString(AeSubNo)));

        // Address
        resultAttrRecord.addElement(new Attr(ADDRESS, Integer.toString(Address)));

        // Floor
        resultAttrRecord.addElement(new Attr(FLOOR, WebUtil.changeFloor(Floor)));

        // X
        resultAttrRecord.addElement(new Attr(XX, WebUtil.changeX(Xx)));

        // Y
        resultAttrRecord.addElement(new Attr(YY, WebUtil.changeY(Yy)));

        return resultAttrRecord;
    }
}
