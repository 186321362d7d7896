/*
 * Holds one row of the available-group table (an AeNo, an AeSubNo and 50 on/off group flags) and
 * converts it between three forms. getAvailableGroupRecord and getStorageStyle read and write a
 * 10-byte resource-file entry: tag byte 0, AeNo, AeSubNo, then seven bytes of packed flags.
 * getAttrRecord exposes the row as AeNo, AeSubNo and AvailableGroup attributes, with the flags as
 * a 50-character string of '0' and '1'. checkAvailableGroup parses that string form back into
 * flags, and createAvailableGroup builds an all-set or all-clear array for a new row.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 * 操作可グループテーブル(AvailableGroupテーブル)
 *
 */
public class AvailableGroupRecord
{
    /*
                                        8          16          24          32          40          48          56          64          72          80
        ------------------------4-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+
        AvailableGroup[0-49] |     mask    | AeNo             | AeSubNo   | AvailableGroup[00-07]         | AvailableGroup[08-15]         | AvailableGroup[16-23]         |
        ---------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+
                             | AvailableGroup[24-31]         | AvailableGroup[32-39]         | AvailableGroup[40-47]         | AvailableGroup[48-55]         |
        ---------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+
    */

    // ---------------------------------------------------------
    // 外部I/F用の情報 (Public)
    // ---------------------------------------------------------

    /** AeRecord */
    public static final String  AVAILABLE_GROUP_RECORD      = "AvailableGroupRecord";

    /** AeNo */
    public static final String  AE_NO                       = "AeNo";

    /** AeSubNo */
    public static final String  AE_SUB_NO                   = "AeSubNo";

    /** AvailableGroup */
    public static final String  AVAILABLE_GROUP             = "AvailableGroup";

    /** AvailableGroup 最大長 */
    public static final int     AVAILABLE_GROUP_LEN_MAX     = 50;

    // ---------------------------------------------------------
    // 内部I/F用の情報 (Private)
    // ---------------------------------------------------------

    /** AvailableGroup時の1グループ操作不可を表す文字 */
    private static final char       ONE_GROUP_0 = '0';

    /** AvailableGroup時の1グループ操作可を表す文字 */
    private static final char       ONE_GROUP_1 = '1';

    // ---------------------------------------------------------
    // 値 (Private)
    // ---------------------------------------------------------

    /** AeNo */
    private int                     AeNo;

    /** AeSubNo */
    private int                     AeSubNo;

    /** AvailableGroup */
    private boolean[]               AvailableGroup;

    // ---------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------

    /**
     * Constructor
     */
    public AvailableGroupRecord(int setAeNo, int setAeSubNo, boolean[] setAvailableGroup)
    {
        AeNo            = setAeNo;
        AeSubNo         = setAeSubNo;
        // The array is stored by reference, so later changes the caller makes to it show in this
        // record.
        AvailableGroup  = setAvailableGroup;
    }

    // ---------------------------------------------------------
    // static
    // ---------------------------------------------------------

    /**
     * 資源ファイル->内部フォーマット変換
     */
    public static AvailableGroupRecord getAvailableGroupRecord(ByteArrayInputStream bais)
    {
        try
        {
            // The leading byte is the tag that getStorageStyle writes and must be 0; any other
            // value, or -1 at the end of the stream, rejects the entry with null.
            if (bais.read() != 0)
            {
                return null;
            }

            // サイズ
            byte[] wbyte = new byte[9];
            // The nine bytes after the tag are AeNo, AeSubNo and the seven flag bytes; a short
            // read means a truncated entry and gives null.
            if (bais.read(wbyte, 0, wbyte.length) != wbyte.length)
            {
                return null;
            }

            // AeNo
            int offset  = 0;
            // Masking with 0xFF turns the signed byte into 0..255, so a stored 200 reads back as
            // 200 and not as -56.
            int aeNo    = wbyte[offset] & 0xFF;
            offset += 1;

            // AeSubNo
            int aeSubNo = wbyte[offset] & 0xFF;
            offset += 1;

            // AvailableGroup
            boolean[] availableGroup = new boolean[AVAILABLE_GROUP_LEN_MAX];
            for (int ii = 0; ii < availableGroup.length; ++ii)
            {
                // Flags are packed eight per byte, lowest bit first; group 10 gives windex 1 and
                // bindex 2, so it is bit 0x04 of wbyte[3]. Only the first 50 of the 56 bits are
                // read.
                int windex = ii / 8;
                int bindex = ii % 8;
                if ((wbyte[offset + windex] & (1 << bindex)) != 0)
                {
                    availableGroup[ii] = true;
                }
            }

            // Flags whose bit is clear stay false from array creation, so only set bits need a
            // write.
            return new AvailableGroupRecord(aeNo, aeSubNo, availableGroup);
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
        byte[] wbyte = new byte[10];

        // タグ種別
        int offset = 0;
        // Tag byte 0 matches the check in getAvailableGroupRecord, so an entry written here reads
        // back.
        wbyte[offset] = 0;
        offset += 1;

        // AeNo
        wbyte[offset] = (byte)AeNo;
        offset += 1;

        // AeSubNo
        wbyte[offset] = (byte)AeSubNo;
        offset += 1;

        // データ
        boolean[] wdata = AvailableGroup;
        // The seven bytes hold at most 56 flags, so the loop expects an array no longer than that;
        // createAvailableGroup and checkAvailableGroup both produce 50.
        for (int ii = 0; ii < wdata.length; ++ii)
        {
            if (wdata[ii])
            {
                int windex = ii / 8;
                int bindex = ii % 8;
                // OR-ing sets this bit and keeps any bits already packed into the same byte; bytes
                // start at zero, so false flags need no write.
                wbyte[offset + windex] |= (1 << bindex);
            }
        }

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
     * AvailableGroup参照
     */
    private String getAvailableGroup()
    {
        // The string has one character per flag in array order, so character 0 is group 0.
        return changeAvailableGroup(AvailableGroup);
    }

    /**
     * AvailableGroup作成
     */
    public static boolean[] createAvailableGroup(boolean all)
    {
        // Every one of the 50 entries gets the same value: true enables every group, false
        // disables them all.
        boolean[] wk = new boolean[AVAILABLE_GROUP_LEN_MAX];
        for (int ii = 0 ; ii < AVAILABLE_GROUP_LEN_MAX; ++ii)
        {
            wk[ii] = all;
        }
        return wk;
    }

    // ** ---- AttrRecord取り出し ---- **

    /**
     * AvailableGroup書き換え
     */
    private static String changeAvailableGroup(boolean[] group)
    {
        // true becomes '1' and false becomes '0'; for example {true, false, true} gives "101".
        StringBuffer sb = new StringBuffer();
        for (int ii = 0; ii < group.length; ++ii)
        {
            if (group[ii])
            {
                sb.append(ONE_GROUP_1);
            }
            else
            {
                sb.append(ONE_GROUP_0);
            }
        }

        return sb.toString();
    }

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

        // AvailableGroup
        resultAttrRecord.addElement(new Attr(AVAILABLE_GROUP, getAvailableGroup()));

        // The attributes come in the order AeNo, AeSubNo, AvailableGroup.
        return resultAttrRecord;
    }

    // ** ---- 各種チェック ---- **

    /**
     * AvailableGroup形式チェック
     */
    public static boolean[] checkAvailableGroup(String available)
    {
        try
        {
            // Exactly 50 characters are required; a null string throws here and the catch below
            // turns it into null.
            if (available.length() != AVAILABLE_GROUP_LEN_MAX)
            {
                return null;
            }
            boolean[] groupFlag = new boolean[available.length()];
            for (int ii = 0; ii < available.length(); ++ii)
            {
                char wc = available.charAt(ii);
                if (wc == ONE_GROUP_1)
                {
                    groupFlag[ii] = true;
                }
                else if (wc == ONE_GROUP_0)
                {
                    groupFlag[ii] = false;
                }
                else
                {
                    // Any character other than '0' or '1' rejects the whole string; it is not
                    // skipped.
                    return null;
                }
            }
            return groupFlag;
        }
        catch (RuntimeException re)
        {
            return null;
        }
    }
}
