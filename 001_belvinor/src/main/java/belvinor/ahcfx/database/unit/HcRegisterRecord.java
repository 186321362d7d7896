/*
 * Holds one register definition row (address, register, register type, upper and lower limit) and
 * renders it as an XmlObject tagged "HcRegisterRecord" whose attributes are all strings. Private
 * switch helpers turn the numeric codes from HcRegisterType into names, and each maps null or an
 * unknown code to "". The unit code is written through HcControlUtil.changeUnitCode as two-digit
 * hex. The class has no setters, so a row is fixed at construction.
 */
package belvinor.ahcfx.database.unit;

import belvinor.ahcfx.control.HcRegisterType;
import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * レジスタ定義の1レコードです。
 */
public class HcRegisterRecord
{
     /**
     * レジスタ定義レコードを生成します。
     * @param address アドレス
     * @param register レジスタ
     * @param registerType レジスタタイプ
     * @param upperLimit 上限値
     * @param lowerLimit 下限値
     */
     public HcRegisterRecord(int address,
        int register,
        HcRegisterType registerType,
        Long upperLimit,
        Long lowerLimit)
    {
        // Values are stored as given with no check; either limit may be null, and toXmlObject then
        // writes it as an empty attribute.
        Address = address;
        Register = register;
        RegisterType = registerType;
        UpperLimit = upperLimit;
        LowerLimit = lowerLimit;
    }

    /**
     * XMLオブジェクトに変換します。
     * @return XMLオブジェクト
     */
    public XmlObject toXmlObject()
    {
        // RegisterType must be non-null here, since every attribute after Register is read from
        // it.
        HcRegisterType regist = RegisterType;
        XmlObject object = new XmlObject(TAG_NAME);
        object.addAttribute(new Attribute(ADDRESS, Integer.toString(Address)));
        object.addAttribute(new Attribute(REGISTER, Integer.toString(Register)));
        // Each code goes through a helper that turns the number into a name, so an unknown code
        // shows as an empty value rather than a number.
        object.addAttribute(new Attribute(STATUS_TYPE, changeStatusType(regist.getStatusType())));
        object.addAttribute(new Attribute(VALUE_TYPE, changeValueType(regist.getValueType())));
        object.addAttribute(new Attribute(DIGIT_CODE, changeDigitCode(regist.getDigitCode())));
        // The unit code is written as two-digit upper-case hex, for example 5 as "05", the same
        // form HcControlUtil.checkUnitCode parses.
        object.addAttribute(new Attribute(UNIT_CODE, HcControlUtil.changeUnitCode(regist.getUnitCode())));
        object.addAttribute(new Attribute(UPPER_LIMIT, changeLimit(UpperLimit)));
        object.addAttribute(new Attribute(LOWER_LIMIT, changeLimit(LowerLimit)));
        return object;
    }

    /**
     * 状態変数(Integer)から状態変数(String)に変換する。<br>
     * @param statusType 状態変数(Integer)
     * @return 状態変数(String)
     */
    private static String changeStatusType(Integer statusType)
    {
        String changeStatus;
        // Code 0 gives "MONITOR" and 1 gives "CONTROL"; null or any other code, such as 2, gives
        // an empty string.
        if (statusType == null)
        {
            changeStatus = "";
        }
        else
        {
            switch (statusType.intValue())
            {
            case 0:
                changeStatus = STATUS_TYPE_MONITOR;
                break;
            case 1:
                changeStatus = STATUS_TYPE_CONTROL;
                break;
            default:
                changeStatus = "";
            }
        }
        return changeStatus;
    }

    /**
     * 値種別(Integer)から値種別(String)に変換する。<br>
     * @param valueType 値種別(Integer)
     * @return 値種別(String)
     */
    private static String changeValueType(Integer valueType)
    {
        String changeValue;
        // Code 0 maps to "DIGITAL" and 1 to "ANALOG"; null and other codes give "".
        if (valueType == null)
        {
            changeValue = "";
        }
        else
        {
            switch (valueType.intValue())
            {
            case 0:
                changeValue = VALUE_TYPE_DIGITAL;
                break;
            case 1:
                changeValue = VALUE_TYPE_ANALOG;
                break;
            default:
                changeValue = "";
            }
        }
        return changeValue;
    }

    /**
     * 桁数(Integer)から桁数(String)に変換する。<br>
     * @param digitCode 桁数(Integer)
     * @return 桁数(String)
     */
    private static String changeDigitCode(Integer digitCode)
    {
        String changeDigit;
        // Code 0 is written as "4" and code 1 as "10", matching the 4-digit and 10-digit
        // constants; null and other codes give "".
        if (digitCode == null)
        {
            changeDigit = "";
        }
        else
        {
            switch (digitCode.intValue())
            {
            case 0:
                changeDigit = DIGIT_CODE_4;
                break;
            case 1:
                changeDigit = DIGIT_CODE_10;
                break;
            default:
                changeDigit = "";
            }
        }
        return changeDigit;
    }

    /**
     * リミット(Long)からリミット(String)に変換する。<br>
     *　リミットがNULLの場合は無条件に""で返す。 
     * @param limit 上限値(下限値)(Long)
     * @return 上限値(下限値)(String)
     */
    private static String changeLimit(Long limit)
    {
        String transLimit;
        // A null limit gives "", so the attribute is still present; a set limit such as -5 is
        // written in decimal as "-5".
        if (limit == null)
        {
            transLimit = "";
        }
        else
        {
            transLimit = limit.toString();
        }

        return transLimit;
    }

    /**
     * TAG名
     */
    private static final String TAG_NAME = "HcRegisterRecord";

    /** アドレス */
    private static final String ADDRESS = "Address";
    /** レジスタ */
    private static final String REGISTER = "Register";
    /** 状態変数 */
    private static final String STATUS_TYPE = "StatusType";
    /** 値種別 */
    private static final String VALUE_TYPE = "ValueType";
    /** 桁数 */
    private static final String DIGIT_CODE = "DigitCode";
    /** ユニットコード */
    private static final String UNIT_CODE = "UnitCode";
    /** 上限値 */
    private static final String UPPER_LIMIT = "UpperLimit";
    /** 下限値 */
    private static final String LOWER_LIMIT = "LowerLimit";

    /** 状態変数 監視 */
    private static final String STATUS_TYPE_MONITOR = "MONITOR";
    /** 状態変数 制御 */
    private static final String STATUS_TYPE_CONTROL = "CONTROL";

    /** 値種別 デジタル */
    private static final String VALUE_TYPE_DIGITAL = "DIGITAL";
    /** 値種別 アナログ */
    private static final String VALUE_TYPE_ANALOG = "ANALOG";

    /** 桁数 4桁 を示す */
    private static final String DIGIT_CODE_4 = "4";
    /** 桁数 10桁 を示す */
    private static final String DIGIT_CODE_10 = "10";

    /** アドレス */
    private int Address;
    /** レジスタ */
    private int Register;
    /** レジスタタイプ */
    private HcRegisterType RegisterType;
    /** 上限値 */
    private Long UpperLimit;
    /** 下限値 */
    private Long LowerLimit;
}
