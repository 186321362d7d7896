/*
 * Holds the device-registration screen data for one device and converts it among three forms.
 * create reads a fixed 123-byte BLOB layout and getStorageStyle writes it; toXmlObject renders the
 * record for the screen; and the static check methods validate screen input. The BLOB opens with a
 * type byte that must be 0, then four one-byte numbers (address, register, operation switch,
 * icon). Four strings follow, each stored as a length byte plus a fixed UTF-8 area of 60, 24, 15
 * and 15 bytes. Parse and validation failures return null instead of throwing.
 */
package belvinor.ahcfx.database.unit;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * 機器登録画面管理クラスです。<br>
 * 機器登録に必要なデータを受け持ちます。
 */
class HcViewRecord
{
    
    /**
     * 機器登録画面管理オブジェクトを生成します。<br>
     * コンストラクタ
     * @param address アドレス
     * @param register 出力レジスタ
     * @param operationSw 運転モード1:permit,0:prohibit
     * @param icon アイコン種別
     * @param name 名称
     * @param unitName ユニット名称
     * @param unitNameOn ユニット名称(ON時)
     * @param unitNameOff ユニット名称(OFF時)
     */
    public HcViewRecord(int address,
                        int register,
                        int operationSw,
                        int icon,
                        String name,
                        String unitName,
                        String unitNameOn,
                        String unitNameOff)
    {
        Address = address;
        Register = register;
        OperationSW = operationSw;
        Icon = icon;
        Name = name;
        UnitName = unitName;
        UnitNameON = unitNameOn;
        UnitNameOFF = unitNameOff;
    }

    /**
     * 機器登録画面管理オブジェクトを生成します。
     * 
     * @param stream BLOBデータ
     * @return オブジェクト
     */
    public static HcViewRecord create(ByteArrayInputStream stream)
    {
        try
        {
            // 1バイト目 タイプ
            int type = stream.read();
            // An empty stream makes read return -1, which fails this check like any nonzero type.
            if (type != 0)
            {
                return null;
            }

            // 2～123バイト目
            byte[] readBytes = new byte[122];
            // A short read, such as a 50-byte BLOB, returns null instead of parsing partial
            // fields; these 122 bytes plus the type byte make the full 123-byte record.
            if (stream.read(readBytes, 0, readBytes.length) != readBytes.length)
            {
                return null;
            }

            // 各文字列は長さ1バイトと固定長の領域で格納されている
            int index = 0;
            // Masking with 0xff turns each signed byte into 0..255, so a stored 0xC8 reads as 200
            // rather than -56.
            int address = readBytes[index] & 0xff;
            ++index;
            int register =readBytes[index] & 0xff;
            ++index;
            int operationSw =readBytes[index] & 0xff;
            ++index;
            int icon =readBytes[index] & 0xff;
            ++index;
            // The stored length is capped at the 60-byte area, so a corrupt length byte of 200
            // still reads only 60 bytes. The name starts at offset 5 of readBytes, and the next
            // length byte is at 65.
            int len = Math.min(readBytes[index] & 0xff, 60);
            ++index;
            String name = changeUTF8String(readBytes, index, len);
            // The index skips the whole fixed area, not just the used length, because each string
            // has a fixed slot.
            index += 60;
            len = Math.min(readBytes[index] & 0xff, 24);
            ++index;
            String unitName = changeUTF8String(readBytes, index, len);
            index += 24;
            len = Math.min(readBytes[index] & 0xff, 15);
            ++index;
            String unitNameOn = changeUTF8String(readBytes, index, len);
            index += 15;
            len = Math.min(readBytes[index] & 0xff, 15);
            ++index;
            String unitNameOff = changeUTF8String(readBytes, index, len);

            return new HcViewRecord(address, register, operationSw, icon, name, unitName,
                unitNameOn, unitNameOff);
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure while decoding is reported as null, like the other format
            // errors.
            return null;
        }
    }
    /**
     * 機器登録画面 書込用オブジェクト取得処理
     * 
     * @return ssjf,ssjgに書き込むバイトデータ
     */
    public byte[] getStorageStyle()
    {

        // The layout mirrors create: byte 0 is type 0 and bytes 1..4 hold the numbers. The name
        // length is at 5 with area 6..65, the unit name at 66 and 67..90, the ON text at 91 and
        // 92..106, and the OFF text at 107 and 108..122.
        final int len = STRAGE_STYLE_LEN;

        byte[] buf = new byte[len];
        int index = 0;
        buf[index] = (byte) 0;
        ++index;
        // The cast keeps only the low 8 bits, so 300 would be written as 44, and create reads it
        // back as 44.
        buf[index] = (byte) Address;
        ++index;
        buf[index] = (byte) Register;
        ++index;
        buf[index] = (byte) OperationSW;
        ++index;
        buf[index] = (byte) Icon;
        ++index;
        // name
        byte[] nameBytes = changeUTF8Bytes(Name);
        // Encoded text longer than 60 bytes is cut to 60, and the length byte records the cut
        // size. Unused bytes of the area keep the zero fill of the new array.
        int nameLen = Math.min(nameBytes.length, 60);
        buf[index] = (byte) nameLen;
        ++index;
        System.arraycopy(nameBytes, 0, buf, index, nameLen);
        // Advancing by the full 60 keeps the next length byte at offset 66 whatever the name
        // length.
        index += 60;
        // unitName
        byte[] nameBytes2 = changeUTF8Bytes(UnitName);
        int len2 = Math.min(nameBytes2.length, 24);
        buf[index] = (byte) len2;
        ++index;
        System.arraycopy(nameBytes2, 0, buf, index, len2);
        index += 24;
        // unitNameOn
        byte[] nameBytes3 = changeUTF8Bytes(UnitNameON);
        int len3 = Math.min(nameBytes3.length, 15);
        buf[index] = (byte) len3;
        ++index;
        System.arraycopy(nameBytes3, 0, buf, index, len3);
        index += 15;
        // unitNameOff
        byte[] nameBytes4 = changeUTF8Bytes(UnitNameOFF);
        int len4 = Math.min(nameBytes4.length, 15);
        buf[index] = (byte) len4;
        ++index;
        System.arraycopy(nameBytes4, 0, buf, index, len4);

        return buf;
    }

    /**
     * UTF8Stringから、文字列型の読み出し処理
     * 
     * @param readBytes 読み出しバイトデータ
     * @param index 先頭アドレス
     * @param len 読み出し長さ
     * @return String 文字列
     */
    private static String changeUTF8String(byte[] readBytes, int index, int len)
    {
        if (readBytes == null)
        {
            return "";
        }

        try
        {
            // Every Java platform must support UTF-8, so the platform-default fallback in the
            // catch is not normally reached.
            return new String(readBytes, index, len, "UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            return new String(readBytes, index, len);
        }
    }

    /**
     * 文字列型からUTF8Stringの書き込み処理
     * 
     * @param str 書き込み文字列
     * @return writeBytes 書き込むバイトデータ
     */
    private static byte[] changeUTF8Bytes(String str)
    {

        // A null string encodes as zero bytes, so getStorageStyle writes a length byte of 0 and an
        // all-zero area for it.
        if (str == null)
        {
            return new byte[0];
        }

        try
        {
            return str.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            return str.getBytes();
        }

    }

    /**
     * 機器登録画面 入力値判定<br>
     * アイコン<br>
     * 0-100の範囲にあるか判定する。<br>
     * 上記以外はエラーとする。
     * @param iconInput 入力値
     * @return 判定後の値
     */
    public static Integer checkIcon(String iconInput)
    {
        try
        {
            // Decimal parse: null or text like "1.5" throws NumberFormatException and returns
            // null. The range 0..100 is inclusive, so "100" passes and "101" fails.
            Integer iconOfInt = new Integer(iconInput);
            if (iconOfInt.intValue() < ICON_MIN || iconOfInt.intValue() > ICON_MAX)
            {
                return null;
            }
            return iconOfInt;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 機器登録画面 入力値判定<br>
     * 名称<br>
     * 20文字以内はOK<br>
     * 上記以外はエラーとする。
     * @param name 入力値
     * @return 判定後の値
     */
    public static String checkName(String name)
    {
        try
        {
            // The limit counts UTF-16 chars, not bytes. 20 chars encode to at most 60 UTF-8 bytes,
            // the size of the name area, so a name that passes is never cut. A null name throws
            // here and returns null.
            if (name.length() > NAME_MAX)
            {
                return null;
            }
            return name;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 機器登録画面 入力値判定<br>
     * 運転モード<br>
     * 入力値が"PERMIT"→1、"PROHIBIT"→0<br>
     * それ以外はエラーとする。
     * @param operationInput 入力値
     * @return 判定した値
     */
    public static Integer checkOperationSW(String operationInput)
    {
        // Matching is exact and case-sensitive, with "PERMIT" giving 1 and "PROHIBIT" giving 0;
        // null and "permit" both return null without an exception.
        if (PERMIT.equals(operationInput))
        {
            return new Integer(OPERATION_SW_PERMIT_I);
        }
        if (PROHIBIT.equals(operationInput))
        {
            return new Integer(OPERATION_SW_PROHIBIT_I);
        }

        return null;
    }

    /**
     * 機器登録画面 入力値判定<br>
     * ユニット名称<br>
     * 8文字以内はOK<br>
     * 上記以外はエラーとする。
     * @param unitName 入力値
     * @return 判定した値
     */
    public static String checkUnitName(String unitName)
    {
        try
        {
            // 8 chars encode to at most 24 UTF-8 bytes, the unit name area; a null name returns
            // null through the catch.
            if (unitName.length() > UNIT_NAME_MAX)
            {
                return null;
            }
            return unitName;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * 機器登録画面 入力値判定<br>
     * 運転状態(ON)/運転状態(OFF)<br>
     * 5文字以内はOK<br>
     * 上記以外はエラーとする。
     * @param unitName 入力値
     * @return 判定した値
     */
    public static String checkUnitNameOnOff(String unitName)
    {
        try
        {
            // 5 chars encode to at most 15 UTF-8 bytes, the size of each ON/OFF area; null returns
            // null through the catch.
            if (unitName.length() > UNIT_NAME_ON_OFF_MAX)
            {
                return null;
            }
            return unitName;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * XMLオブジェクトに変換します。
     * @return XMLオブジェクト
     */
    public XmlObject toXmlObject()
    {
        XmlObject object = new XmlObject(TAG_NAME);
        object.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));
        object.addAttribute(new Attribute(REGISTER, Integer.toString(Register)));
        object.addAttribute(new Attribute(OPERATION_SW, changeOperationSW(OperationSW)));
        object.addAttribute(new Attribute(ICON, Integer.toString(Icon)));
        // Strings read by create are never null, but values given to the constructor reach
        // Attribute unchanged.
        object.addAttribute(new Attribute(NAME, Name));
        object.addAttribute(new Attribute(UNIT_NAME, UnitName));
        object.addAttribute(new Attribute(UNIT_NAME_ON, UnitNameON));
        object.addAttribute(new Attribute(UNIT_NAME_OFF, UnitNameOFF));
        return object;
    }

    /**
     * 運転モード(Integer)から運転モード(String)に変換する。<br>
     * @param operationSW 運転モード(Integer)
     * @return 運転モード(String)
     */
    private static String changeOperationSW(int operationSW)
    {
        // Only 1 shows as "PERMIT"; 0 and every other stored value, such as 2 from a BLOB, show as
        // "PROHIBIT".
        switch (operationSW)
        {
        case OPERATION_SW_PERMIT_I:
            return PERMIT;

        default:
            return PROHIBIT;
        }
    }
    
    /** TAG名 */
    private static final String TAG_NAME = "HcViewRecord";
    /** アドレス */
    public static final String ADDRESS = "Address";
    /** 出力レジスタ */
    public static final String REGISTER = "Register";
    /** 運転モード */
    public static final String OPERATION_SW = "OperationSW";
    /** アイコン種別 */
    public static final String ICON = "Icon";
    /** 名称 */
    public static final String NAME = "Name";
    /** ユニット名称 */
    public static final String UNIT_NAME = "UnitName";
    /** ユニット名称(ON) */
    public static final String UNIT_NAME_ON = "UnitNameON";
    /** ユニット名称(OFF) */
    public static final String UNIT_NAME_OFF = "UnitNameOFF";

    /** 運転モード 許可 */
    private static final String PERMIT = "PERMIT";
    /** 運転モード 禁止 */
    private static final String PROHIBIT = "PROHIBIT";
    /** 運転モード 許可（数字） */
    private static final int OPERATION_SW_PERMIT_I = 1;
    /** 運転モード 禁止（数字） */
    private static final int OPERATION_SW_PROHIBIT_I = 0;

    /** アイコンの最小値 */
    private static final int ICON_MIN = 0;
    /** アイコンの最大値 */
    private static final int ICON_MAX = 100;

    /** 名称の最大長さ */
    private static final int NAME_MAX = 20;
    /** ユニット名称の最大長さ */
    private static final int UNIT_NAME_MAX = 8;
    /** ユニット名称(ON/OFF)の最大長さ */
    private static final int UNIT_NAME_ON_OFF_MAX = 5;
    /** 書き込み配列の長さ */

    private static final int STRAGE_STYLE_LEN = 123;

    /** アドレス */
    private int Address;
    /** 出力レジスタ */
    private int Register;
    /** 運転モード */
    private int OperationSW;
    /** アイコン種別 */
    private int Icon;
    /** 名称 */
    private String Name;
    /** ユニット名称 */
    private String UnitName;
    /** ユニット名称(ON) */
    private String UnitNameON;
    /** ユニット名称(OFF) */
    private String UnitNameOFF;
}
