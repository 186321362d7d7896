package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * AccountM storage class.
 */
public class AccountMRecord implements Serializable {

    /** This tag name */
    public static final String ACCOUNT_M_RECORD = "AccountMRecord";
    /** Year string */
    private static final String YEAR = "Year";
    /** Month string */
    private static final String MONTH = "Month";
    /** Day */
    private static final String DAY = "Day";
    /** Count */
    private static final String COUNT_1 = "Count1";
    /** Count */
    private static final String COUNT_2 = "Count2";
    /** Count */
    private static final String COUNT_3 = "Count3";
    /** Count */
    private static final String COUNT_4 = "Count4";
    /** Count (not set) */
    public static final int COUNT_NOP = -1;
    /** Count string when not set */
    private static final String COUNT_NOP_S = "";
    /** Maximum numbering for counters */
    public static final int COUNT_NO_MAX = 4;
    /** Minimum numbering for counters */
    public static final int COUNT_NO_MIN = 1;
    /** Magnification for Count */
    public static final int COUNT_BAIRITSU = 100;
    /** Storage length (byte) */
    public static final int STORAGE_LEN = 21;

    /** Year */
    private int Year;
    /** Month */
    private int Month;
    /** Day */
    private int Day;
    /** Count */
    private int Count1;
    /** Count */
    private int Count2;
    /** Count */
    private int Count3;
    /** Count */
    private int Count4;

    /**
     * Constructor with argument storage.
     * @param year Year
     * @param month Month
     * @param day Day
     * @param c1 Count
     * @param c2 Count
     * @param c3 Count
     * @param c4 Count
     */
    private AccountMRecord(int year, int month, int day,
                           int c1, int c2, int c3, int c4) {
        // No range checks are made; getStorageStyle keeps only the low 16 bits of Year and the low
        // 8 bits of Month and Day.
        Year = year;
        Month = month;
        Day = day;
        Count1 = c1;
        Count2 = c2;
        Count3 = c3;
        Count4 = c4;
    }
    
    /**
     * Constructor for a record with no counts set.
     * @param year Year
     * @param month Month
     * @param day Day
     */
    public AccountMRecord(int year, int month, int day) {
        // -1 is COUNT_NOP, which marks each counter as not set.
        this (year, month, day, -1, -1, -1, -1);
    }

    /**
     * Converts a byte stream from getStorageStyle to an AccountMRecord instance.
     * @param as byte Array data
     * @return instance
     */
    public static AccountMRecord getAccountMRecord(ByteArrayInputStream as) {

        try {
            // The status byte must be 0.
            if (as.read() != 0) return null;
            // Read the remaining 20 bytes.
            byte[] lenar = new byte[20];
            // A short read, such as a truncated record at the end of the file, gives null.
            if (as.read(lenar, 0, lenar.length) != lenar.length) {
                return null;
            }
            // Create a class from byte array.
            int y = 0;
            // Masking after the shift removes the sign extension of the byte; for example, 0x07
            // and 0xE8 give 2024.
            y |= (lenar[0] << 8) & 0x0000ff00;
            y |= (lenar[1] << 0) & 0x000000ff;
            int m = 0;
            m |= (lenar[2] << 0) & 0x000000ff;
            int d = 0;
            d |= (lenar[3] << 0) & 0x000000ff;
            int c1 = 0;
            // The top byte keeps its sign, so COUNT_NOP (0xFFFFFFFF) decodes back to -1.
            c1 |= (lenar[4] << 24) & 0xff000000;
            c1 |= (lenar[5] << 16) & 0x00ff0000;
            c1 |= (lenar[6] << 8) & 0x0000ff00;
            c1 |= (lenar[7] << 0) & 0x000000ff;
            int c2 = 0;
            c2 |= (lenar[8] << 24) & 0xff000000;
            c2 |= (lenar[9] << 16) & 0x00ff0000;
            c2 |= (lenar[10] << 8) & 0x0000ff00;
            c2 |= (lenar[11] << 0) & 0x000000ff;
            int c3 = 0;
            c3 |= (lenar[12] << 24) & 0xff000000;
            c3 |= (lenar[13] << 16) & 0x00ff0000;
            c3 |= (lenar[14] << 8) & 0x0000ff00;
            c3 |= (lenar[15] << 0) & 0x000000ff;
            int c4 = 0;
            c4 |= (lenar[16] << 24) & 0xff000000;
            c4 |= (lenar[17] << 16) & 0x00ff0000;
            c4 |= (lenar[18] << 8) & 0x0000ff00;
            c4 |= (lenar[19] << 0) & 0x000000ff;
            return new AccountMRecord(y, m, d, c1, c2, c3, c4);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Convert to byte array.
     * @return byte[]
     */
    public byte[] getStorageStyle() {

        byte[] ar = new byte[STORAGE_LEN];
        // The status byte is always 0, which getAccountMRecord requires in order to decode the
        // record.
        ar[0] = (byte)0;
        ar[1] = (byte)((Year & 0x0000ff00) >>> 8);
        ar[2] = (byte)((Year & 0x000000ff) >>> 0);
        // Only the low 8 bits are stored; Month and Day are read back as 0..255.
        ar[3] = (byte)Month;
        ar[4] = (byte)Day;
        ar[5] = (byte)((Count1 & 0xff000000) >>> 24);
        ar[6] = (byte)((Count1 & 0x00ff0000) >>> 16);
        ar[7] = (byte)((Count1 & 0x0000ff00) >>> 8);
        ar[8] = (byte)((Count1 & 0x000000ff) >>> 0);
        ar[9] = (byte)((Count2 & 0xff000000) >>> 24);
        ar[10] = (byte)((Count2 & 0x00ff0000) >>> 16);
        ar[11] = (byte)((Count2 & 0x0000ff00) >>> 8);
        ar[12] = (byte)((Count2 & 0x000000ff) >>> 0);
        ar[13] = (byte)((Count3 & 0xff000000) >>> 24);
        ar[14] = (byte)((Count3 & 0x00ff0000) >>> 16);
        ar[15] = (byte)((Count3 & 0x0000ff00) >>> 8);
        ar[16] = (byte)((Count3 & 0x000000ff) >>> 0);
        ar[17] = (byte)((Count4 & 0xff000000) >>> 24);
        ar[18] = (byte)((Count4 & 0x00ff0000) >>> 16);
        ar[19] = (byte)((Count4 & 0x0000ff00) >>> 8);
        ar[20] = (byte)((Count4 & 0x000000ff) >>> 0);

        return ar;
    }

    /**
     * Return the year.
     * @return year
     */
    public int getYear() {
        return Year;
    }

    /**
     * Return the month.
     * @return month
     */
    public int getMonth() {
        return Month;
    }

    /**
     * Return the date.
     * @return date
     */
    public int getDay() {
        return Day;
    }

    /**
     * Return the count value for counter 1.
     * @return Count value
     */
    public int getCount1() {
        return Count1;
    }

    /**
     * Return the count value for counter 2.
     * @return Count value
     */
    public int getCount2() {
        return Count2;
    }

    /**
     * Return the count value for counter 3.
     * @return Count value
     */
    public int getCount3() {
        return Count3;
    }

    /**
     * Return the count value for counter 4.
     * @return Count value
     */
    public int getCount4() {
        return Count4;
    }

    /**
     * Returns whether any counter is set.
     * @return true if any count value is set
     */
    public boolean isCount() {
        // A counter that is legitimately set to -1 would be indistinguishable from not set.
        if (Count1 != COUNT_NOP) return true;
        if (Count2 != COUNT_NOP) return true;
        if (Count3 != COUNT_NOP) return true;
        if (Count4 != COUNT_NOP) return true;
        return false;
    }

    /**
     * Set the count value.
     * @param no Counter numbering
     * @param val Count
     */
    protected void setCount(int no, int val) {
        // Numbers other than 1..4 are ignored silently.
        switch (no) {
        case 1:
            Count1 = val;
            break;
        case 2:
            Count2 = val;
            break;
        case 3:
            Count3 = val;
            break;
        case 4:
            Count4 = val;
            break;
        }
    }

    /**
     * Converts this record to an AttrRecord.
     * @return AttrRecord
     */
    public AttrRecord getAttrRecord() {

        // Create horizontal data.
        AttrRecord rl = new AttrRecord();

        // Set attribute.
        rl.addElement(new Attr(YEAR, Integer.toString(Year)));
        rl.addElement(new Attr(MONTH, Integer.toString(Month)));
        rl.addElement(new Attr(DAY, Integer.toString(Day)));

        if (Count1 == COUNT_NOP) {
            rl.addElement(new Attr(COUNT_1, COUNT_NOP_S));
        } else {
            // Stored counts are scaled by 100; for example, 12345 is sent as "123.45".
            rl.addElement(new Attr(COUNT_1, Double.toString((double)Count1/COUNT_BAIRITSU)));
        }
        if (Count2 == COUNT_NOP) {
            rl.addElement(new Attr(COUNT_2, COUNT_NOP_S));
        } else {
            rl.addElement(new Attr(COUNT_2, Double.toString((double)Count2/COUNT_BAIRITSU)));
        }
        if (Count3 == COUNT_NOP) {
            rl.addElement(new Attr(COUNT_3, COUNT_NOP_S));
        } else {
            rl.addElement(new Attr(COUNT_3, Double.toString((double)Count3/COUNT_BAIRITSU)));
        }
        if (Count4 == COUNT_NOP) {
            rl.addElement(new Attr(COUNT_4, COUNT_NOP_S));
        } else {
            rl.addElement(new Attr(COUNT_4, Double.toString((double)Count4/COUNT_BAIRITSU)));
        }

        return rl;
    }
}
