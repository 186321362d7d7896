/*
 * Represents a power-saving control pattern for one area, holding the area number, two temperature
 * values and an index into a fixed list of control names. getControlPatternRecord decodes it from
 * a stored byte stream. getControlContents and checkControlContents translate between the index
 * and its name for text use.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * 節電制御パターンのデータ構造クラス
 * 区域ごとに節電パターンを設定
 */
public class ControlPatternRecord extends EnergyPatternRecord implements Serializable {
    public ControlPatternRecord(int no, int tempH, int tempC, int controlContents_i) {
        super(no, tempH, tempC, controlContents_i);
    }

    public int getArea() {
        return getNo();
    }

    /**
     * Expects a leading 0 subcategory byte, then four bytes read as unsigned values in the order
     * area, TempH, TempC, control index. An empty stream reads -1 and any short read gives null.
     * For example, bytes 00 03 1A 16 01 give area 3 with CHANGE_TEMP.
     */
    public static ControlPatternRecord getControlPatternRecord(ByteArrayInputStream InsByteArrayInputStream) {
        try {
            // サブカテゴリ
            if (0 != InsByteArrayInputStream.read()) return null;

            // Area, TempH, TempC, ControlContents_i
            byte[] InsByteArray = new byte[4];
            if (InsByteArray.length != InsByteArrayInputStream.read(InsByteArray, 0, InsByteArray.length)) {
                // 期待したバイト数を読み取れなかった
                return null;
            }

            // & 0xFF turns the signed byte into 0 to 255, so 0xC8 becomes 200 rather than -56.
            int Area                 = InsByteArray[0] & 0xFF;
            int TempH                = InsByteArray[1] & 0xFF;
            int TempC                = InsByteArray[2] & 0xFF;
            int ControlContents_i    = InsByteArray[3] & 0xFF;
            return new ControlPatternRecord(Area, TempH, TempC, ControlContents_i);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException and yields an empty string
     * instead of a name.
     */
    public String getControlContents() {
        try {
            return CONTROL_CONTENTS_SELECT[getControlContents_i()];
        }
        catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Performs a case-sensitive search of the name list and returns the position, which matches
     * the *_I constants. An unknown name or null input gives null; for example, "TURN_OFF" gives 3
     * and "turn_off" gives null.
     */
    public static Integer checkControlContents(String input) {
        try {
            for (int i = 0; i < CONTROL_CONTENTS_SELECT.length; i++) {
                if (CONTROL_CONTENTS_SELECT[i].equals(input)) return new Integer(i);
            }
        }
        catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static final String CONTROL_PATTERN_RECORD    = "ControlPatternRecord"; // XML用カスタム属性値のカスタムタグ識別

    private static final String CONTROL_CONTENTS_NONE        = "NONE";
    private static final String CONTROL_CONTENTS_CHANGE_TEMP = "CHANGE_TEMP";
    private static final String CONTROL_CONTENTS_CHANGE_MODE = "CHANGE_MODE";
    private static final String CONTROL_CONTENTS_TURN_OFF    = "TURN_OFF";

    /**
     * The order of this array defines the stored index values and must stay in step with the *_I
     * constants below.
     */
    private static final String[] CONTROL_CONTENTS_SELECT = {
        CONTROL_CONTENTS_NONE,
        CONTROL_CONTENTS_CHANGE_TEMP,
        CONTROL_CONTENTS_CHANGE_MODE,
        CONTROL_CONTENTS_TURN_OFF
    };

    public static final int CONTROL_CONTENTS_NONE_I        = 0;
    public static final int CONTROL_CONTENTS_CHANGE_TEMP_I = 1;
    public static final int CONTROL_CONTENTS_CHANGE_MODE_I = 2;
    public static final int CONTROL_CONTENTS_TURN_OFF_I    = 3;
}
