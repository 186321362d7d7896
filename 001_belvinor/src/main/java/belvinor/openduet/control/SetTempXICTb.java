package belvinor.openduet.control;

/**
 *  SetTempXIC 管理テーブルの定数定義クラス
 */
public class SetTempXICTb {
    // SETTEMP1_INIT
    public static final int SETTEMP1_INIT = 240;
    // SETTEMP1_INIT_STR
    public static final String SETTEMP1_INIT_STR = "24";
    // SETTEMP2_INIT
    public static final int SETTEMP2_INIT = 190;
    // SETTEMP2_INIT_STR
    public static final String SETTEMP2_INIT_STR = "19";
    // SETTEMP3_INIT
    public static final int SETTEMP3_INIT = 190;
    // SETTEMP3_INIT_STR
    public static final String SETTEMP3_INIT_STR = "19";
    // SETTEMP4_INIT
    public static final int SETTEMP4_INIT = 280;
    // SETTEMP4_INIT_STR
    public static final String SETTEMP4_INIT_STR = "28";
    // SETTEMP5_INIT
    public static final int SETTEMP5_INIT = 140;
    // SETTEMP5_INIT_STR
    public static final String SETTEMP5_INIT_STR = "14";
    // TEMP_RANGE1_LOW1_INIT
    public static final int TEMP_RANGE1_LOW1_INIT = 190;
    // TEMP_RANGE1_LOW1_INIT_STR
    public static final String TEMP_RANGE1_LOW1_INIT_STR = "19";
    // TEMP_RANGE1_HIGH1_INIT
    public static final int TEMP_RANGE1_HIGH1_INIT = 300;
    // TEMP_RANGE1_HIGH1_INIT_STR
    public static final String TEMP_RANGE1_HIGH1_INIT_STR = "30";
    // TEMP_RANGE1_LOW2_INIT
    public static final int TEMP_RANGE1_LOW2_INIT = 190;
    // TEMP_RANGE1_LOW2_INIT_STR
    public static final String TEMP_RANGE1_LOW2_INIT_STR = "19";
    // TEMP_RANGE1_HIGH2_INIT
    public static final int TEMP_RANGE1_HIGH2_INIT = 280;
    // TEMP_RANGE1_HIGH2_INIT_STR
    public static final String TEMP_RANGE1_HIGH2_INIT_STR = "28";
    // TEMP_RANGE1_LOW3_INIT
    public static final int TEMP_RANGE1_LOW3_INIT = 170;
    // TEMP_RANGE1_LOW3_INIT_STR
    public static final String TEMP_RANGE1_LOW3_INIT_STR = "17";
    // TEMP_RANGE1_HIGH3_INIT
    public static final int TEMP_RANGE1_HIGH3_INIT = 280;
    // TEMP_RANGE1_HIGH3_INIT_STR
    public static final String TEMP_RANGE1_HIGH3_INIT_STR = "28";
    // TEMP_RANGE1_LOW4_INIT
    public static final int TEMP_RANGE1_LOW4_INIT = 0;
    // TEMP_RANGE1_LOW4_INIT_STR
    public static final String TEMP_RANGE1_LOW4_INIT_STR = "";
    // TEMP_RANGE1_HIGH4_INIT
    public static final int TEMP_RANGE1_HIGH4_INIT = 0;
    // TEMP_RANGE1_HIGH4_INIT_STR
    public static final String TEMP_RANGE1_HIGH4_INIT_STR = "";
    // TEMP_RANGE1_LOW5_INIT
    public static final int TEMP_RANGE1_LOW5_INIT = 0;
    // TEMP_RANGE1_LOW5_INIT_STR
    public static final String TEMP_RANGE1_LOW5_INIT_STR = "";
    // TEMP_RANGE1_HIGH5_INIT
    public static final int TEMP_RANGE1_HIGH5_INIT = 0;
    // TEMP_RANGE1_HIGH5_INIT_STR
    public static final String TEMP_RANGE1_HIGH5_INIT_STR = "";
    
    
    /**
     *  コンストラクタ
     */
    private SetTempXICTb() {
        // 何もしない
    }
    
    
    /**
     *  SetTemp1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeSetTemp1(String value1) {
        // Only an exact empty string is replaced by the default; null passes straight through, and
        // so does any other text, even if it is not a number.
        if ("".equals(value1)) {
            // This default text must match SETTEMP1_INIT divided by ten: 240 tenths is "24".
            return SETTEMP1_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  SetTemp1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeSetTemp1_i(Integer value1) {
        // A null value gets the default in tenths of a degree, the same unit as the converted
        // values; 240 stands for 24 degrees.
        if (value1 == null) {
            return SETTEMP1_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  SetTemp2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeSetTemp2(String value1) {
        // An empty string takes the default "19", which matches 190 tenths.
        if ("".equals(value1)) {
            return SETTEMP2_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  SetTemp2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeSetTemp2_i(Integer value1) {
        if (value1 == null) {
            return SETTEMP2_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  SetTemp3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeSetTemp3(String value1) {
        if ("".equals(value1)) {
            return SETTEMP3_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  SetTemp3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeSetTemp3_i(Integer value1) {
        if (value1 == null) {
            return SETTEMP3_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  SetTemp4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeSetTemp4(String value1) {
        // An empty string takes the default "28", which matches 280 tenths.
        if ("".equals(value1)) {
            return SETTEMP4_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  SetTemp4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeSetTemp4_i(Integer value1) {
        if (value1 == null) {
            return SETTEMP4_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  SetTemp5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeSetTemp5(String value1) {
        // An empty string takes the default "14", which matches 140 tenths.
        if ("".equals(value1)) {
            return SETTEMP5_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  SetTemp5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeSetTemp5_i(Integer value1) {
        if (value1 == null) {
            return SETTEMP5_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1Low1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1Low1(String value1) {
        // Low1 defaults to "19" and High1 to "30", so the pair gives the range 19 to 30.
        if ("".equals(value1)) {
            return TEMP_RANGE1_LOW1_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1Low1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1Low1_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_LOW1_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1High1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1High1(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_HIGH1_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1High1 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1High1_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_HIGH1_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1Low2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1Low2(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_LOW2_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1Low2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1Low2_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_LOW2_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1High2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1High2(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_HIGH2_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1High2 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1High2_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_HIGH2_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1Low3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1Low3(String value1) {
        // Low3 defaults to "17", below the 19 used for ranges 1 and 2.
        if ("".equals(value1)) {
            return TEMP_RANGE1_LOW3_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1Low3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1Low3_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_LOW3_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1High3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1High3(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_HIGH3_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1High3 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1High3_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_HIGH3_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1Low4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1Low4(String value1) {
        // Ranges 4 and 5 have an empty default, so an empty input stays empty and the range is
        // simply left blank.
        if ("".equals(value1)) {
            return TEMP_RANGE1_LOW4_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1Low4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1Low4_i(Integer value1) {
        // The integer default for ranges 4 and 5 is 0, so a caller cannot tell a blank range from
        // a real zero by the number alone.
        if (value1 == null) {
            return TEMP_RANGE1_LOW4_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1High4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1High4(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_HIGH4_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1High4 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1High4_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_HIGH4_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1Low5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1Low5(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_LOW5_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1Low5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1Low5_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_LOW5_INIT;
        }
        return value1.intValue();
    }
    
    
    /**
     *  TempRange1High5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static String changeTempRange1High5(String value1) {
        if ("".equals(value1)) {
            return TEMP_RANGE1_HIGH5_INIT_STR;
        }
        return value1;
    }
    
    
    /**
     *  TempRange1High5 を初期化する
     *  @param value1 マイコンからの値
     *  @return 変換された値
     */
    public static int changeTempRange1High5_i(Integer value1) {
        if (value1 == null) {
            return TEMP_RANGE1_HIGH5_INIT;
        }
        return value1.intValue();
    }
    
    

}
