/*
 * Holds one row of the floor table (a floor number with a short name and a long name) and converts
 * it between a 73-byte resource-file entry and an attribute record. The entry is a tag byte 0, the
 * floor, then each name as a length byte followed by a fixed-size UTF-8 area: 9 bytes for
 * FloorName1 and 60 for FloorName2, which allows three bytes per character. checkFloorName1 and
 * checkFloorName2 limit names to 3 and 20 characters, so a name that passes fits its area.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * フロアテーブル(WebFテーブル)
 *
 */
public class WebFRecord
{
    /*
        ---------+-------------+-------------+-------------------+-------------+-----------------------------+
          mask   | Floor       | len1        | FloorName1[9]     | len2        | FloorName2[60]              |
        ---------+-------------+-------------+-------------------+-------------+-----------------------------+
    */

    // ---------------------------------------------------------
    // 外部I/F用の情報 (Public)
    // ---------------------------------------------------------

    /** WebFRecord */
    public static final String  WEB_F_RECORD                    = "WebFRecord";

    /** Floor */
    public static final String  FLOOR                           = "Floor";

    /** FloorName1 */
    public static final String  FLOOR_NAME_1                    = "FloorName1";

    /** FloorName2 */
    public static final String  FLOOR_NAME_2                    = "FloorName2";

    // ---------------------------------------------------------
    // 内部I/F用の情報 (Private)
    // ---------------------------------------------------------

    /** FloorName1 */
    private static final int    FLOOR_NAME_1_MAX                = 3;

    /** FloorName2 */
    private static final int    FLOOR_NAME_2_MAX                = 20;

    // ---------------------------------------------------------
    // 値 (Private)
    // ---------------------------------------------------------

    /** Floor */
    private int                 Floor;

    /** FloorName1 */
    private String              FloorName1;

    /** FloorName2 */
    private String              FloorName2;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------

    /**
     * Constructor
     */
    public WebFRecord(int setFloor, String setFloorName1, String setFloorName2)
    {
        Floor       = setFloor;
        FloorName1  = setFloorName1;
        FloorName2  = setFloorName2;
    }

    // ---------------------------------------------------------
    // static
    // ---------------------------------------------------------

    /**
     * 資源ファイル->内部フォーマット変換
     */
    public static WebFRecord getWebFRecord(ByteArrayInputStream bais)
    {
        try
        {
            // The tag byte must be 0; any other value, or -1 at the end of the stream, gives null.
            if (bais.read() != 0)
            {
                return null;
            }

            // サイズ
            byte[] wbyte = new byte[72];
            // 72 bytes follow the tag: floor (1), len1 (1), the FloorName1 area (9), len2 (1) and
            // the FloorName2 area (60).
            if (bais.read(wbyte, 0, wbyte.length) != wbyte.length)
            {
                return null;
            }

            // Floor
            int offset  = 0;
            // The floor is masked to 0..255.
            int floor   = wbyte[offset] & 0xFF;
            offset += 1;

            // FloorName1
            String  floorName1  = null;
            // The length is clamped to the 9-byte area, so a corrupt length byte cannot read into
            // len2 or beyond.
            int     len1        = Math.min(wbyte[offset] & 0xFF, FLOOR_NAME_1_MAX * 3);
            offset += 1;
            try
            {
                // Only len1 bytes are decoded and the rest of the area is ignored; the platform
                // default charset is used only if the UTF8 encoding name is unknown.
                floorName1 = new String(wbyte, offset, len1, "UTF8");
            }
            catch (UnsupportedEncodingException uc)
            {
                floorName1 = new String(wbyte, offset, len1);
            }
            // The offset skips the whole 9-byte area and not just len1, so len2 is always read at
            // position 11 of the buffer.
            offset += FLOOR_NAME_1_MAX * 3;

            // FloorName2
            String  floorName2  = null;
            // The clamp to 60 keeps decoding inside the second area, which runs from position 12
            // to the end of the buffer.
            int     len2        = Math.min(wbyte[offset] & 0xFF, FLOOR_NAME_2_MAX * 3);
            offset += 1;
            try
            {
                floorName2 = new String(wbyte, offset, len2, "UTF8");
            }
            catch (UnsupportedEncodingException uc)
            {
                floorName2 = new String(wbyte, offset, len2);
            }

            return new WebFRecord(floor, floorName1, floorName2);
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
        byte[] wbyte = new byte[1 + 1 + 1 + FLOOR_NAME_1_MAX * 3 +
                                1 + FLOOR_NAME_2_MAX * 3];

        // タグ種別
        int offset = 0;
        // 73 bytes are written (tag, floor, len1, 9 name bytes, len2, 60 name bytes) and unused
        // name bytes stay 0. The tag 0 is what getWebFRecord checks.
        wbyte[offset] = 0;
        offset += 1;

        // Floor
        wbyte[offset] = (byte)Floor;
        offset += 1;

        // FloorName1：enc
        byte[] enc1 = null;
        try
        {
            // In UTF-8, "3F" takes 2 bytes, and a three-character name in a script that needs
            // three UTF-8 bytes per character fills all 9.
            enc1 = FloorName1.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            enc1 = FloorName1.getBytes();
        }
        // FloorName1：len
        int len1 = Math.min(enc1.length, FLOOR_NAME_1_MAX * 3);
        // The length byte records the bytes actually copied, at most 9, so reading back decodes
        // the same bytes.
        wbyte[offset] = (byte)len1;
        offset += 1;
        // FloorName1：buf
        System.arraycopy(enc1, 0, wbyte, offset ,len1);
        // The offset moves past the full area whatever the name's length, which matches the fixed
        // position the reader expects for len2.
        offset += FLOOR_NAME_1_MAX * 3;

        // FloorName2：enc
        byte[] enc2 = null;
        try
        {
            enc2 = FloorName2.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            enc2 = FloorName2.getBytes();
        }
        // FloorName2：len
        int len2 = Math.min(enc2.length, FLOOR_NAME_2_MAX * 3);
        // len2 is at most 60, so the copy stays inside the buffer's last area.
        wbyte[offset] = (byte)len2;
        offset += 1;
        // FloorName2：buf
        System.arraycopy(enc2, 0, wbyte, offset ,len2);

        return wbyte;
    }

    // ** ---- 要素取り出し ---- **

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
        AttrRecord resultAttrRecord = new AttrRecord();

        // Floor
        resultAttrRecord.addElement(new Attr(FLOOR, Integer.toString(Floor)));

        // FloorName1
        resultAttrRecord.addElement(new Attr(FLOOR_NAME_1, FloorName1));

        // FloorName2
        resultAttrRecord.addElement(new Attr(FLOOR_NAME_2, FloorName2));

        // The attributes come in the order Floor, FloorName1, FloorName2, and the names are given
        // as decoded.
        return resultAttrRecord;
    }

    // ** ---- 各種チェック ---- **

    /**
     * FloorName1チェック
     */
    public static String checkFloorName1(String floorName1)
    {
        try
        {
            // The limit counts characters (UTF-16 units), not bytes; a null name throws here and
            // the catch below returns null. An accepted name is returned as it is.
            if (floorName1.length() > FLOOR_NAME_1_MAX)
            {
                return null;
            }
            return floorName1;
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }

    /**
     * FloorName2チェック
     */
    public static String checkFloorName2(String floorName2)
    {
        try
        {
            // The same rule applies with a 20-character limit, which matches the 60-byte area at
            // three bytes per character.
            if (floorName2.length() > FLOOR_NAME_2_MAX)
            {
                return null;
            }
            return floorName2;
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }
}
