/*
 * Keeps six temperature limits (cool, heat and auto, each with a minimum and maximum), each as a
 * BCD whole-number byte plus a separate tenths digit. getIns unpacks them from the 9-byte JNI
 * array, and getJNI packs them back in the same layout. The setters parse text through
 * MnetGroupUtil.checkSetTemp, and the getters format each byte and digit pair back into text. An
 * empty string stores zeros, which the getters show as empty text again.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetGroupUtil;

public class TempLimitData {

    /**
     * Bytes 0..5 hold CoolMin, HeatMax, CoolMax, HeatMin, AutoMin and AutoMax. Bytes 6..8 hold the
     * tenths digits as nibble pairs, high nibble first: CoolMinDec/HeatMaxDec,
     * CoolMaxDec/HeatMinDec, AutoMinDec/AutoMaxDec.
     */
    public static final int JNI_LEN = 9;

    private static final int DOWN_LIMIT = 10;

    private static final int UP_LIMIT = 900;

    /**
     * Each limit byte starts at -2 (0xFE) until getIns or a setter replaces it.
     */
    private byte CoolMin = -2;

    private byte CoolMax = -2;

    private byte HeatMin = -2;

    private byte HeatMax = -2;

    private byte AutoMin = -2;

    private byte AutoMax = -2;

    private int CoolMinDec = 0;

    private int CoolMaxDec = 0;

    private int HeatMinDec = 0;

    private int HeatMaxDec = 0;

    private int AutoMinDec = 0;

    private int AutoMaxDec = 0;

    // staticファクトリメソッド
    public static TempLimitData getIns(byte array[]) {
        if (array == null){
            return (null);
        }
        // An array shorter than JNI_LEN throws ArrayIndexOutOfBoundsException inside the try and
        // yields null.
        try {
            TempLimitData ins = new TempLimitData();
            ins.CoolMin = array[0];
            ins.CoolMax = array[2];
            ins.HeatMin = array[3];
            ins.HeatMax = array[1];
            ins.AutoMin = array[4];
            ins.AutoMax = array[5];
            // The byte is sign-extended to int before >>> 4, and the & 0xf mask keeps only the
            // high nibble, so 0x95 gives 9 and the low-nibble lines give 5.
            ins.CoolMinDec = (array[6] >>> 4) & 0xf;
            ins.CoolMaxDec = (array[7] >>> 4) & 0xf;
            ins.HeatMinDec = (array[7] & 0xf);
            ins.HeatMaxDec = (array[6] & 0xf);
            ins.AutoMinDec = (array[8] >>> 4) & 0xf;
            ins.AutoMaxDec = (array[8] & 0xf);
            return (ins);
        } catch (RuntimeException e) {
            return (null);
        }
    }

    // JNI形式へ
    public byte[] getJNI() {
        byte[] array = new byte[JNI_LEN];
        array[0] = CoolMin;
        array[2] = CoolMax;
        array[3] = HeatMin;
        array[1] = HeatMax;
        array[4] = AutoMin;
        array[5] = AutoMax;
        // Digits set through the setters are 0..9, so each fits its nibble: CoolMinDec 5 and
        // HeatMaxDec 3 pack to 0x53.
        array[6] = (byte) (CoolMinDec * 16 + HeatMaxDec);
        array[7] = (byte) (CoolMaxDec * 16 + HeatMinDec);
        array[8] = (byte) (AutoMinDec * 16 + AutoMaxDec);
        return (array);
    }

    // JNI形式の固定値(温度部0xff、小数部0)
    public static byte[] getJNITeiji() {
        byte[] array = new byte[JNI_LEN];
        array[0] = (byte) 0xff;
        array[1] = (byte) 0xff;
        array[2] = (byte) 0xff;
        array[3] = (byte) 0xff;
        array[4] = (byte) 0xff;
        array[5] = (byte) 0xff;
        array[6] = (byte) 0x00;
        array[7] = (byte) 0x00;
        array[8] = (byte) 0x00;
        return (array);
    }

    /**
     * Null is rejected and leaves the fields as they were, and empty text stores 0 and 0. Any
     * other text must pass checkTemp; a failing value returns false and also leaves the fields
     * unchanged. The five setters below follow the same steps.
     */
    public boolean setCoolMin(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            CoolMin = 0;
            CoolMinDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            CoolMin = calc(data[0]);
            CoolMinDec = data[1];
            return (true);
        }
        return (false);
    }

    public boolean setCoolMax(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            CoolMax = 0;
            CoolMaxDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            CoolMax = calc(data[0]);
            CoolMaxDec = data[1];
            return (true);
        }
        return (false);
    }

    public boolean setHeatMin(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            HeatMin = 0;
            HeatMinDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            HeatMin = calc(data[0]);
            HeatMinDec = data[1];
            return (true);
        }
        return (false);
    }

    public boolean setHeatMax(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            HeatMax = 0;
            HeatMaxDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            HeatMax = calc(data[0]);
            HeatMaxDec = data[1];
            return (true);
        }
        return (false);
    }

    public boolean setAutoMin(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            AutoMin = 0;
            AutoMinDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            AutoMin = calc(data[0]);
            AutoMinDec = data[1];
            return (true);
        }
        return (false);
    }

    public boolean setAutoMax(String temp) {
        if (temp == null){
            return (false);
        } else if (temp.equals("")) {
            AutoMax = 0;
            AutoMaxDec = 0;
            return (true);
        }
        int data[] = checkTemp(temp);
        if (data != null) {
            AutoMax = calc(data[0]);
            AutoMaxDec = data[1];
            return (true);
        }
        return (false);
    }

    // 整数部をBCDに変換する
    private static byte calc(int after_dot) {
        // Precedence makes this ((n / 10) << 4) | (n % 10), two decimal digits in nibbles: 25
        // gives 0x25 and 90 gives 0x90.
        return ((byte) ((after_dot / DOWN_LIMIT << 4) | (after_dot % DOWN_LIMIT)));
    }

    private static int[] checkTemp(String temp) {
        // Only a checked value in 10..900 passes; it is split by 10, so 255 gives whole part 25
        // and tenths digit 5, and 900 gives 90 and 0.
        Integer check = MnetGroupUtil.checkSetTemp(temp);
        if (check == null) {
            return (null);
        }
        int set = check.intValue();
        if (set < DOWN_LIMIT || set > UP_LIMIT) {
            return (null);
        }
        int data[] = new int[2];
        data[0] = set / DOWN_LIMIT;
        data[1] = set % DOWN_LIMIT;
        return (data);
    }

    public String getCoolMin() {
        return (change(CoolMin, CoolMinDec));
    }

    public String getCoolMax() {
        return (change(CoolMax, CoolMaxDec));
    }

    public String getHeatMin() {
        return (change(HeatMin, HeatMinDec));
    }

    public String getHeatMax() {
        return (change(HeatMax, HeatMaxDec));
    }

    public String getAutoMin() {
        return (change(AutoMin, AutoMinDec));
    }

    public String getAutoMax() {
        return (change(AutoMax, AutoMaxDec));
    }

    /**
     * Reads the BCD byte back through hex, so 0x25 prints as "25". A zero byte gives empty text
     * whatever the digit. The digit is appended only when it is 1..9, so 0x25 with 5 gives "25.5"
     * and with 0 gives "25".
     */
    private static String change(byte data, int dec) {
        String temp = "";
        int min = data & 0xff;
        if (min != 0) {
            temp = Integer.toHexString(min);
            if (0 < dec && dec < 10) {
                temp = new StringBuffer().append(temp).append(".").append(
                        Integer.toString(dec)).toString();
            }
        }
        return (temp);
    }

}
