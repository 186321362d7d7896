package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/** * NightControl Record object */
public class NightControlRecord implements Serializable {

    public static final String NIGHT_CONTROL_RECORD  = "NightControlRecord";
    public static final String ADDRESS               = "Address";
    public static final String NIGHT_MODE            = "NightMode";

    // value list
    private static final String NIGHT_MODE_DISABLE    = "DISABLE";
    private static final String NIGHT_MODE_ENABLE     = "ENABLE";
    /**
     * The array position is the mode's integer value, so the order must stay in line with
     * NIGHT_MODE_DISABLE_I (0) and NIGHT_MODE_ENABLE_I (1).
     */
    private static final String[] NIGHT_MODE_SELECT    = {NIGHT_MODE_DISABLE, NIGHT_MODE_ENABLE};



    // index
    public static final int    NIGHT_MODE_DISABLE_I   = 0;
    public static final int    NIGHT_MODE_ENABLE_I    = 1;


    // instance variable
    private int     Address;         // Address
    private int     NightMode;       // NightMode



    // Constructor
    public NightControlRecord(int address, int nightMode) {
        // No range check is done here. Values read from the file are stored as they are.
        Address   = address;
        NightMode = nightMode;
    }


    /**
     * Address get
     * @return int : value (Address)
     */
    public int getAddress() {
        return Address;
    }

    /**
     * Night mode get(int)
     * @return int : value (night mode)
     */
    public int getNightMode_i() {
        return NightMode;
    }

    /**
     * Night mode get
     * @return String : value (night mode)
     */
    public String getNightMode() {
        // A NightMode outside 0..1 throws ArrayIndexOutOfBoundsException.
        return NIGHT_MODE_SELECT[NightMode];
    }


    /**
     * Night mode check(used by the value)
     * @param check(String) : check data ("DISABLE"/"ENABLE")
     * @return Integer : Night mode value(DISABLE_I/ENABLE_I), null=error
     */
    public static Integer checkNightMode(String check) {
        try {
            for (int i = 0; i < NIGHT_MODE_SELECT.length; i++) {
                // The match is exact and case-sensitive. A null input never matches, so it returns
                // null.
                if (NIGHT_MODE_SELECT[i].equals(check)) {   // matched!
                    return new Integer(i);
                }
            }
        } catch (RuntimeException e1) {}
        //
        // error
        return null;
    }


    /**
     * get NightControlRecord (in file format)
     * @param in(ByteArrayInputStream) : input stream
     * @return NightControlRecord : NightControlRecord (null=error)
     */
    public static NightControlRecord getNightControlRecord(ByteArrayInputStream in) {
        //
        try {
            //
            // read reserve size
            if (in.read() != 0)
                return null;
            //
            // read Address, NightMode
            byte[] buffer = new byte[2];
            // A short read at the end of the data rejects the record. The bytes are still
            // consumed, so the caller's loop ends.
            if (in.read(buffer, 0, buffer.length) != buffer.length)
                return null;
            //
            // convert
            int address   =  buffer[0] & 0xff;
            int nightMode =  buffer[1] & 0xff;
            //
            // make NightControlRecord
            return new NightControlRecord(address, nightMode);
        }
        catch (RuntimeException e1) {}
        return null;
    }


    /**
     * get storage style(byte) * file access
     * @return byte[] : data in file format
     */
    public byte[] getStorageStyle() {
        //  reserve size(0)
        byte[] out = new byte[3];
        // The first byte is always 0, and getNightControlRecord checks for this value on read.
        out[0] = 0;                                         // Reserve(Size)
        // The narrowing keeps only the low 8 bits, which is enough for addresses 51..100.
        out[1] = (byte) Address;                            // Address
        out[2] = (byte) NightMode;                          // NightMode
        //
        return out;
    }


    /**
     * get AttrRecord
     * @return AttrRecord : NightControlRecord AttrRecord
     */
    public AttrRecord getAttrRecord() {
        AttrRecord ar = new AttrRecord();
        ar.addElement(new Attr(ADDRESS,   Integer.toString(Address)));  // Address
        ar.addElement(new Attr(NIGHT_MODE,NIGHT_MODE_SELECT[NightMode]));// NightMode
        return ar;
    }

}
