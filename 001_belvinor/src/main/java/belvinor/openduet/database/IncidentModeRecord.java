/*
 * Holds one incident-mode setting as three ints (address, report mode, report destination address)
 * and supplies static checks that turn text input into those ints. checkAddress and
 * checkReportAddress parse decimal text and return null when it is not a number or lies outside
 * their inclusive ranges, while checkReportMode maps the exact text "DISABLE" or "ENABLE" to its
 * index in REPORT_MODE_ALL. getReportMode uses the stored mode as that same index, so the int form
 * and the text form stay in step.
 */
package belvinor.openduet.database;

import java.io.Serializable;

/**
 * 異常モード設定を保持します。
 */
public class IncidentModeRecord implements Serializable {
    /** 異常モード設定 */
    public static final String INCIDENT_MODE_RECORD = "IncidentModeRecord";
    /** アドレス */
    public static final String ADDRESS = "Address";
    /** 報告モード */
    public static final String REPORT_MODE = "ReportMode";
    /** 報告先アドレス */
    public static final String REPORT_ADDRESS = "ReportAddress";
    /** アドレス下限、上限 */
    public static final int ADDRESS_MIN = 51;
    /**
     * Both bounds are inclusive in checkAddress: 51 and 100 pass, while 50 and 101 give null.
     */
    public static final int ADDRESS_MAX = 100;
    /** 報告モード(無効) */
    public static final String REPORT_MODE_DISABLE = "DISABLE";
    /** 報告モード(有効) */
    public static final String REPORT_MODE_ENABLE = "ENABLE";
    /** 報告モード(上記配列) */
    public static final String[] REPORT_MODE_ALL =
        new String[]{REPORT_MODE_DISABLE, REPORT_MODE_ENABLE};
    /** 報告モード(無効) */
    public static final int REPORT_MODE_DISABLE_I = 0;
    /** 報告モード(有効) */
    public static final int REPORT_MODE_ENABLE_I = 1;
    /** 報告先アドレス上限、下限 */
    public static final int REPORT_ADDRESS_MAX = 250;
    /**
     * Inclusive in checkReportAddress: 0 and 250 pass, while -1 and 251 give null.
     */
    public static final int REPORT_ADDRESS_MIN = 0;

    /** アドレス */
    private int Address;
    /** 報告モード */
    private int ReportMode;
    /** 報告先アドレス */
    private int ReportAddress;

    /**
     * 異常モード設定 コンストラクタ
     *
     * @param Address_i int アドレス
     * @param ReportMode_i int 報告モード(REPORT_MODE_ENABLE_I または REPORT_MODE_DISABLE_I)
     * @param ReportAddress_i int 報告先アドレス
     */
    public IncidentModeRecord(final int Address_i, final int ReportMode_i, final int ReportAddress_i){
        // No range check happens here. A ReportMode other than 0 or 1 makes getReportMode throw
        // ArrayIndexOutOfBoundsException.
        this.Address = Address_i;
        this.ReportMode = ReportMode_i;
        this.ReportAddress = ReportAddress_i;
    }

    /**
     * アドレス(int)を取得します
     */
    public int getAddress(){
        return (this.Address);
    }

    /**
     * 報告モードを取得します
     */
    public String getReportMode(){
        // The stored int indexes REPORT_MODE_ALL, so 0 (REPORT_MODE_DISABLE_I) yields "DISABLE"
        // and 1 (REPORT_MODE_ENABLE_I) yields "ENABLE".
        return (REPORT_MODE_ALL[this.ReportMode]);
    }

    /**
     * 報告モード(int)を取得します
     */
    public int getReporMode_i(){
        return (this.ReportMode);
    }

    /**
     * 報告先アドレスを取得します
     */
    public int getReportAddress(){
        return (this.ReportAddress);
    }

    /**
     * Addressのチェックを行います。
     *  正常値の場合、Integerを返します。数値でない場合や範囲外の場合はnullを返します
     * @param value_s String
     * @return Integer
     */
    public static Integer checkAddress(final String value_s){
        try{
            // new Integer(String) throws NumberFormatException, a RuntimeException, for null or
            // non-decimal text such as "5a". The catch below turns that into null.
            Integer value_i = new Integer(value_s);
            if((value_i.intValue() < ADDRESS_MIN) || (value_i.intValue() > ADDRESS_MAX)){
                return (null);
            }else{
                return (value_i);
            }
        }catch(RuntimeException e){
            return (null);
        }
    }

    /**
     * ReportModeのチェックを行います。
     *  正常値の場合、Integerを返します。値が存在しない場合はnullを返します
     * @param value_s String
     * @return Integer
     */
    public static Integer checkReportMode(final String value_s){
        for(int i = 0; i < REPORT_MODE_ALL.length; i++){
            // The match is exact and case-sensitive, so "enable" returns null. A null value_s
            // matches nothing, because equals is called on the array element.
            if(REPORT_MODE_ALL[i].equals(value_s)){
                return (new Integer(i));
            }
        }
        return (null);
    }

    /**
     * ReportAddressのチェックを行います。
     *  正常値の場合、Integerを返します。数値でない場合や範囲外の場合はnullを返します
     * @param value_s String
     * @return Integer
     */
    public static Integer checkReportAddress(final String value_s){
        try{
            // Uses the same parse-then-range rule as checkAddress: "250" returns 250, while "251"
            // or "x" returns null.
            Integer value_i = new Integer(value_s);
            if((value_i.intValue() < REPORT_ADDRESS_MIN) || (value_i.intValue() > REPORT_ADDRESS_MAX)){
                return (null);
            }else{
                return (value_i);
            }
        }catch(RuntimeException e){
            return (null);
        }
    }
}
