/*
 * Holds one group number and control value, and converts them to and from two forms. One is a
 * 3-byte storage record: type byte 0, then the group, then the value. The other is an AttrRecord
 * with Group and ControlTemp attributes. checkControlTemp checks text input against the inclusive
 * range 0 to 4 before a record is built, because the constructor itself does not check anything.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/************************************************************************/
/*                                                                      */
/*              OutTempControlRecord                                    */
/*                                                                      */
/************************************************************************/

public class OutTempControlRecord  implements Serializable
{
    //=================================================================//
    //                                                                 //
    //      static final variable                                       //
    //                                                                 //
    //=================================================================//

    public static final String  OUT_TEMP_CONTROL_RECORD = "OutTempControlRecord";
    /**
     * These attribute names are the same ones that OutTempControl matches when it reads a set
     * request, so a list returned by a get can be sent back as a set.
     */
    public static final String  GROUP = "Group";
    public static final String  CONTROL_TEMP = "ControlTemp";

    /**
     * Both bounds are inclusive in checkControlTemp.
     */
    public static final int     CONTROL_TEMP_MIN = 0;
    public static final int     CONTROL_TEMP_MAX = 4;

    //=================================================================//
    //                                                                 //
    //      private variable                                           //
    //                                                                 //
    //=================================================================//

    private int Group;
    private int ControlTemp;

    //=================================================================//
    //                                                                 //
    //      constructor                                                //
    //                                                                 //
    //=================================================================//

    public OutTempControlRecord(int GroupIn, int ControlTempIn)
    {
        // No range check is done here; callers validate first, or the values come straight from
        // stored bytes.
        super();

        Group = GroupIn;
        ControlTemp = ControlTempIn;
    }

    //=================================================================//
    //                                                                 //
    //      getter                                                     //
    //                                                                 //
    //=================================================================//

    public int getGroup()
    {
        return Group;
    }

    //------------------------------------------------------------

    public int getControlTemp()
    {
        return ControlTemp;
    }

    //=================================================================//
    //                                                                 //
    //      checkControlTemp                                           //
    //                                                                 //
    //=================================================================//

    public static Integer checkControlTemp(String ControlTempStr)
    {
        try
        {
            // For example, "2" gives 2, while "5", "-1", "x" or null give null; parse errors land
            // in the catch.
            Integer ControlTemp = new Integer(ControlTempStr);

            if(ControlTemp.intValue() < CONTROL_TEMP_MIN ||
                ControlTemp.intValue() > CONTROL_TEMP_MAX)
            {
                return null;
            }

            return ControlTemp;
        }
        catch(RuntimeException  e)
        {
            return null;
        }
    }

    //=================================================================//
    //                                                                 //
    //      getOutTempControlRecord                                    //
    //                                                                 //
    //=================================================================//

    public static OutTempControlRecord getOutTempControlRecord(ByteArrayInputStream byteArrayIn)
    {
        try
        {
            // Every stored record begins with type byte 0. At the end of the stream, read()
            // returns -1, so that case also returns null.
            int RECORD_TYPE_OTCL = 0;
            int tag = byteArrayIn.read();

            if(tag != RECORD_TYPE_OTCL)
                return null;

            byte  buf [] = new byte [2];

            // Group, ControlTemp
            if(byteArrayIn.read(buf, 0, buf.length) != buf.length)
                return null;

            // Masking with 0xFF reads each byte as 0 to 255 rather than as a signed value. For
            // example, the stored byte -56 reads back as 200.
            int Group = (((int)(buf[0])) & 0x00FF);
            int ControlTemp = (((int)(buf[1])) & 0x00FF);

            OutTempControlRecord recordLocal = new OutTempControlRecord(Group, ControlTemp);

            return recordLocal;
        }
        catch(RuntimeException  e)
        {
            return null;
        }
    }

    //=================================================================//
    //                                                                 //
    //      getStorageStyle                                            //
    //                                                                 //
    //=================================================================//

    public byte [] getStorageStyle()
    {
        final int RECORD_TYPE_OTCL = 0;
        // Each field is cast to one byte, which keeps only its low 8 bits. Groups 1 to 50 and
        // values 0 to 4 therefore come back unchanged through getOutTempControlRecord.
        byte  result [] = new byte [3];

        result [0] = (byte)RECORD_TYPE_OTCL;

        // Group
        result [1] = (byte)(Group);

        // ControlTemp
        result [2] = (byte)(ControlTemp);

        return result;
    }
    
    //=================================================================//
    //                                                                 //
    //      getAttrRecord                                              //
    //                                                                 //
    //=================================================================//

    public AttrRecord getAttrRecord()
    {
        AttrRecord record = new AttrRecord();
        // Values are written as decimal strings. For example, group 7 with value 3 gives Group="7"
        // and ControlTemp="3", which checkControlTemp accepts back.
        record.addElement(new Attr(GROUP, Integer.toString(Group)));
        record.addElement(new Attr(CONTROL_TEMP, Integer.toString(ControlTemp)));

        return record;
    }
}
