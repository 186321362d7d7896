/*
 * An immutable changeover entry holding a group, a reference block and a weight code. It converts
 * to and from a 4-byte storage block and an XML attribute record, and provides range checks for
 * incoming text. getStorageStyle and getChangeoverRecord use the same layout: a zero marker byte
 * followed by the three values, one byte each.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;


public class ChangeoverRecord
{

    public static final String CHANGEOVER_RECORD = "ChangeoverRecord";

    public static final String GROUP = "Group";

    public static final String REF_BLOCK = "RefBlock";

    public static final String WEIGHT_CODE = "WeightCode";

    public static final int REF_BLOCK_MIN = 1;

    public static final int REF_BLOCK_MAX = 50;

    public static final int WEIGHT_CODE_MIN = 0;

    public static final int WEIGHT_CODE_MAX = 100;

    public ChangeoverRecord(
        int Group, int RefBlock, int WeightCode)
    {
        this.Group = Group;
        this.RefBlock = RefBlock;
        this.WeightCode = WeightCode;
    }

    public int getGroup()
    {
        return (Group);
    }

    public int getRefBlock()
    {
        return (RefBlock);
    }

    public int getWeightCode()
    {
        return (WeightCode);
    }

    /**
     * Returns null when the marker is not zero, the stream is at its end (read gives -1), or fewer
     * than three bytes follow. Decoded values are unsigned 0..255 and are not range-checked.
     */
    public static ChangeoverRecord getChangeoverRecord(
        ByteArrayInputStream bais)
    {
        ChangeoverRecord changeoverRecord;
        byte b[];
        int index;
        int Group;
        int RefBlock;
        int WeightCode;

        try {
            index = bais.read();
            if (index != 0) {
                return (null);
            }

            b = new byte[3];
            if (bais.read(b, 0, b.length) != b.length) {
                return (null);
            }
            Group = (int)(b[0] & 0xff);
            RefBlock = (int)(b[1] & 0xff);
            WeightCode = (int)(b[2] & 0xff);

            changeoverRecord =
                new ChangeoverRecord(Group, RefBlock, WeightCode);
        }
        catch (RuntimeException ex) {
            changeoverRecord = null;
        }

        return (changeoverRecord);
    }

    public byte[] getStorageStyle()
    {
        byte b[];

        // Each value is cast to one byte, so only values 0..255 survive a save and reload; the
        // range checks below keep values built from requests within that range.
        b = new byte[4];

        b[0] = (byte)0;
        b[1] = (byte)Group;
        b[2] = (byte)RefBlock;
        b[3] = (byte)WeightCode;

        return (b);
    }

    /**
     * Uses the same attribute names and decimal text that setChangeoverList parses, so a listed
     * record can be sent back unchanged.
     */
    public AttrRecord getAttrRecord()
    {
        AttrRecord record;

        record = new AttrRecord();

        record.addElement(new Attr(GROUP, Integer.toString(Group)));
        record.addElement(
            new Attr(REF_BLOCK, Integer.toString(RefBlock)));
        record.addElement(
            new Attr(WEIGHT_CODE, Integer.toString(WeightCode)));

        return (record);
    }

    /**
     * Accepts decimal text in 1..50; unparsable text, null or out-of-range values give null, e.g.
     * "0" or "51".
     */
    public static Integer checkRefBlock(String str)
    {
        Integer refBlock;

        try {
            refBlock = new Integer(str);

            if (refBlock.intValue() < REF_BLOCK_MIN ||
                refBlock.intValue() > REF_BLOCK_MAX) {
                refBlock = null;
            }
        }
        catch (RuntimeException ex) {
            refBlock = null;
        }

        return (refBlock);
    }

    /**
     * Accepts 0..100 by the same parsing, e.g. "0" and "100" pass while "101" or "-1" give null.
     */
    public static Integer checkWeightCode(String str)
    {
        Integer weightCode;

        try {
            weightCode = new Integer(str);

            if (weightCode.intValue() < WEIGHT_CODE_MIN ||
                weightCode.intValue() > WEIGHT_CODE_MAX) {
                weightCode = null;
            }
        }
        catch (RuntimeException ex) {
            weightCode = null;
        }

        return (weightCode);
    }

    private int Group;

    private int RefBlock;

    private int WeightCode;
}
