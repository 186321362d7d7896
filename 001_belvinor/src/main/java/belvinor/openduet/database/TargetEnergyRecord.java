/*
 * Holds one target-energy value as text and moves it between three forms: a length-prefixed byte
 * record read from a stream, a fixed 23-byte storage block, and an attribute record with a single
 * TargetEnergy entry. checkTargetEnergy validates text before it is stored. The stream reader and
 * getStorageStyle share one layout: a zero byte, a length byte, then a 21-byte text area.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class TargetEnergyRecord {

    public static final String TARGET_ENERGY_RECORD = "TargetEnergyRecord";

    public static final String TARGET_ENERGY = "TargetEnergy";

    private static final int TARGET_ENERGY_MIN = 0;

    /**
     * The largest accepted value has seven digits, the same count as TARGET_ENERGY_SIZE_MAX.
     */
    private static final int TARGET_ENERGY_MAX = 4294967;

    /**
     * At three bytes per character, the text area is 7 * 3 = 21 bytes, and the storage block adds
     * two header bytes for 23 in total.
     */
    private static final int TARGET_ENERGY_SIZE_MAX = 7;

    private String TargetEnergy;

    public TargetEnergyRecord(String targetEnergy) {
        TargetEnergy = targetEnergy;
    }

    public String getTargetEnergy() {
        return (TargetEnergy);
    }

    public AttrRecord getAttrRecord() {
        return (getAttrRecord(TargetEnergy));
    }

    /**
     * Builds a record holding the single attribute TARGET_ENERGY set to the given text; the
     * instance method passes its own value.
     */
    public static AttrRecord getAttrRecord(String targetEnergy) {
        AttrRecord returnValue = new AttrRecord();
        returnValue.addElement(new Attr(TARGET_ENERGY, targetEnergy));
        returnValue.trimToSize();
        return (returnValue);
    }

    /**
     * Returns the input text itself when it parses to 0..4294967. Null, non-numeric text, or a
     * value beyond int range throws NumberFormatException and gives null, so "5000000" and "-1"
     * both give null.
     */
    public static String checkTargetEnergy(String array) {
        try {
            return (Integer.parseInt(array) < TARGET_ENERGY_MIN
                    || Integer.parseInt(array) > TARGET_ENERGY_MAX) ? null : array;
        } catch (RuntimeException e) {
            return (null);
        }
    }

    public static TargetEnergyRecord getTargetEnergyRecord(
            ByteArrayInputStream jniRecord) {
        try {
            // The leading byte must be 0; end of stream reads as -1 and is rejected too.
            if (jniRecord.read() != 0) {
                return (null);
            }
            // The 22 bytes are the length byte plus the 21-byte text area; a short read means a
            // truncated record and gives null.
            byte[] targetEnergy = new byte[22];
            if (jniRecord.read(targetEnergy, 0, targetEnergy.length) != targetEnergy.length) {
                return (null);
            }
            int len = (targetEnergy[0] & 0xff);
            String str;
            try {
                // A length byte above 21 makes the String constructor throw
                // IndexOutOfBoundsException, which the outer catch turns into null.
                str = new String(targetEnergy, 1, len, "UTF8");
            } catch (UnsupportedEncodingException e2) {
                str = new String(targetEnergy, 1, len);
            }
            return (new TargetEnergyRecord(str));
        } catch (RuntimeException e) {
            return (null);
        }
    }

    public byte[] getStorageStyle() {
        byte[] convertedStr;
        try {
            convertedStr = TargetEnergy.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            convertedStr = TargetEnergy.getBytes();
        }
        // Text longer than 21 UTF-8 bytes is cut by bytes, not characters, and the unused tail of
        // the block stays zero.
        int len = Math.min(TARGET_ENERGY_SIZE_MAX * 3, convertedStr.length);
        byte[] returnValue = new byte[TARGET_ENERGY_SIZE_MAX * 3 + 2];
        returnValue[0] = 0;
        returnValue[1] = (byte) len;
        System.arraycopy(convertedStr, 0, returnValue, 2, len);
        return (returnValue);
    }

}
