/*
 * Represents capacity pattern entries whose control-contents code is one of six named levels,
 * built on EnergyPatternRecord. getCapacityPatternRecord decodes one entry from a stream, and the
 * two lookups convert between the numeric code and its text in both directions.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;


public class CapacityPatternRecord
    extends EnergyPatternRecord
    implements Serializable
{
    public static final String CAPACITY_PATTERN_RECORD = "CapacityPatternRecord";

    private static final String CONTROL_CONTENTS_NONE = "NONE";
    private static final String CONTROL_CONTENTS_CAPACITY_60 = "CAPACITY_60";
    private static final String CONTROL_CONTENTS_CAPACITY_70 = "CAPACITY_70";
    private static final String CONTROL_CONTENTS_CAPACITY_80 = "CAPACITY_80";
    private static final String CONTROL_CONTENTS_CAPACITY_90 = "CAPACITY_90";
    private static final String CONTROL_CONTENTS_CAPACITY_50 = "CAPACITY_50";
    /**
     * The position is the numeric code, so CAPACITY_50 is 5 even though it is listed after
     * CAPACITY_90; reordering would change how codes read from a stream are named.
     */
    private static final String CONTROL_CONTENTS_SELECT[] = {
        CONTROL_CONTENTS_NONE,
        CONTROL_CONTENTS_CAPACITY_60,
        CONTROL_CONTENTS_CAPACITY_70,
        CONTROL_CONTENTS_CAPACITY_80,
        CONTROL_CONTENTS_CAPACITY_90,
        CONTROL_CONTENTS_CAPACITY_50,
    };
    public static final int CONTROL_CONTENTS_NONE_I = 0;
    public static final int CONTROL_CONTENTS_CAPACITY_60_I = 1;
    public static final int CONTROL_CONTENTS_CAPACITY_70_I = 2;
    public static final int CONTROL_CONTENTS_CAPACITY_80_I = 3;
    public static final int CONTROL_CONTENTS_CAPACITY_90_I = 4;
    public static final int CONTROL_CONTENTS_CAPACITY_50_I = 5;

    public CapacityPatternRecord(int No, int ReservationTime,
                                 int ControlContents, int ControlObj)
    {
        super(No, ReservationTime, ControlContents, ControlObj);
    }

    public int getAddress()
    {
        return (getNo());
    }

    /**
     * Reads a 5-byte block: a zero marker, then No, ReservationTime, ControlContents and
     * ControlObj as unsigned bytes. Returns null when the marker is not zero (including -1 at end
     * of stream) or fewer than four bytes follow. The field values are not range-checked.
     */
    public static CapacityPatternRecord getCapacityPatternRecord(
        ByteArrayInputStream bais)
    {
        CapacityPatternRecord capacityPatternRecord;
        byte b[];
        int index;
        int No;
        int ReservationTime;
        int ControlContents;
        int ControlObj;

        try {
            index = bais.read();
            if (index != 0) {
                return (null);
            }

            b = new byte[4];
            if (bais.read(b, 0, b.length) != b.length) {
                return (null);
            }
            No = (int)(b[0] & 0xff);
            ReservationTime = (int)(b[1] & 0xff);
            ControlContents = (int)(b[2] & 0xff);
            ControlObj = (int)(b[3] & 0xff);

            capacityPatternRecord = new CapacityPatternRecord(
                No, ReservationTime, ControlContents, ControlObj);
        }
        catch (RuntimeException ex) {
            capacityPatternRecord = null;
        }

        return (capacityPatternRecord);
    }

    public String getControlContents()
    {
        String ret;

        ret = "";

        try {
            // A code outside 0..5 throws an index exception, and the method returns the empty
            // string.
            ret = CONTROL_CONTENTS_SELECT[getControlContents_i()];
        }
        catch (RuntimeException ex) {
            ;
        }

        return (ret);
    }

    /**
     * The exact-match reverse of getControlContents; e.g. "CAPACITY_50" gives 5, while unknown
     * text or null gives null.
     */
    public static Integer checkControlContents(String str)
    {
        Integer ret;

        ret = null;
        try {
            for (int index = 0;  index < CONTROL_CONTENTS_SELECT.length;
                 ++index) {
                if (CONTROL_CONTENTS_SELECT[index].equals(str)) {
                    ret = new Integer(index);
                    index = CONTROL_CONTENTS_SELECT.length;
                }
            }
        }
        catch (RuntimeException ex) {
            ;
        }

        return (ret);
    }
}
