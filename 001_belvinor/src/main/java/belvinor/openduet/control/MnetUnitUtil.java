package belvinor.openduet.control;

/**
 *  MnetUnit 管理テーブルのデータのメンテナンスを行うユーティリティ
 *  
 */
public class MnetUnitUtil implements MnetUnitValTb {
    /**
     * Input numbers are 1-based; changeInput shifts the third byte right by inputNo - 1, so 1
     * reads bit 0 and 4 reads bit 3.
     */
    private static final int INPUT_NO_1 = 1;
    private static final int INPUT_NO_2 = 2;
    private static final int INPUT_NO_3 = 3;
    private static final int INPUT_NO_4 = 4;

    /**
     * Output numbers are 1-based; checkOutput builds a mask of 0x01 << (outputNo - 1), so 3 gives
     * 0x04.
     */
    private static final int OUTPUT_NO_1 = 1;
    private static final int OUTPUT_NO_2 = 2;
    private static final int OUTPUT_NO_3 = 3;
    /**
     *  コンストラクタ
     */
    private MnetUnitUtil() {
        // 何もしない
    }
    
    
    /**
     *  マイコンからのデータの 0, 1, 2 を OFF, ON, RESET に変換
     *  @param data1 マイコンから受け取ったデータ
     *  @return 変換後の値
     */
    public static String changeSign(int data1) {
        // Any value other than 0, 1 or 2 maps to an empty string, unlike the other converters,
        // which fall back to OFF.
        switch (data1) {
        case SIGN_OFF_I:
            return SIGN_OFF;
        case SIGN_ON_I:
            return SIGN_ON;
        case SIGN_RESET_I:
            return SIGN_RESET;
        default:
            return "";
        }
    }
    
    
    /**
     *  マイコンからの byte[] をアラームコードに変換
     *  @param data1 マイコンからの byte[]
     *  @return アラームコード
     */
    public static String changeAlarmCode(byte[] data1) {
        // Each byte is appended as signed decimal text, not as a character, so {1, 2, 3, 4} gives
        // "1234" and a byte of -1 adds "-1"; the length-4 buffer only sets initial capacity.
        try {
            StringBuffer tempBuf = new StringBuffer(4);
            tempBuf.append(data1[0]);
            tempBuf.append(data1[1]);
            tempBuf.append(data1[2]);
            tempBuf.append(data1[3]);
            return tempBuf.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
    

    /**
     *  マイコンからのデータを 0, 1 から ON, OFF に変換
     *  エラーの場合は OFF として変換
     *  @param data1 マイコンからのデータ
     *  @return 変換後の値
     */
    public static String changeCurrentData(int data1) {
        // Anything other than 0 or 1, including negative values, is reported as OFF rather than
        // rejected.
        if (data1 == CURRENT_DATA_OFF_I) {
            return CURRENT_DATA_OFF;
        }
        if (data1 == CURRENT_DATA_ON_I) {
            return CURRENT_DATA_ON;
        }
        return CURRENT_DATA_OFF;
    }
    

    /**
     *  マイコンからの数値( 0〜100 ) を文字列に変換
     *  @param data1 マイコンから受け取ったデータ
     *  @return 変換後の値
     */
    public static String changeMaxSaveValue(int data1) {
        // 255 is treated as "no value" and yields an empty string; every other number, even
        // outside 0 to 100, passes through unchecked.
        if(data1 == 255) 
            return "";

        return Integer.toString(data1);
    }

    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeInput1(byte[] data) {
        return changeInput(data, INPUT_NO_1);
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeInput2(byte[] data) {
        return changeInput(data, INPUT_NO_2);
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeInput3(byte[] data) {
        return changeInput(data, INPUT_NO_3);
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeInput4(byte[] data) {
        return changeInput(data, INPUT_NO_4);
    }
    
    
    /**
     *  byte[] の内容をマッピング状態テーブルの内容に変換
     *  @param data1 データ
     *  @param inputNo 入力番号
     *  @return 変換後の値
     */
    private static String changeInput(byte[] data1, int inputNo) {
        try {
            // The top bit of the first byte must be set, otherwise the unit reports no input at
            // all and NONE is returned.
            if ((data1[0] & 0x80) != 0x80) {
                return INPUT_NONE;
            }
            
            // The low six bits of the first byte give how many inputs exist; asking for input 3
            // when they read 2 returns NONE. Example: 0x82 has the top bit set and a count of 2.
            if ((data1[0] & 0x3f) < inputNo) {
                return INPUT_NONE;
            }
            
            // The unsigned shift runs on the byte widened to int, but masking with 0x01 keeps only
            // the wanted bit, so sign extension does no harm here.
            int bit = (data1[2] >>> (inputNo - 1)) & 0x01;
            
            if (bit == SIGN_ON_I) {
                return INPUT_ON;
            }
            
            if (bit == SIGN_OFF_I) {
                return INPUT_OFF;
            }
            
            // The masked bit can only be 0 or 1, so this line is reached only if the constants
            // change.
            return INPUT_OFF;
        } catch (RuntimeException e) {
            return INPUT_OFF;
        }
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeOutput1(byte[] data) {
        return changeOutput(data, OUTPUT_NO_1);
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeOutput2(byte[] data) {
        return changeOutput(data, OUTPUT_NO_2);
    }
    
    
    /**
     *  byte[] の内容から change... を呼び出す
     */
    public static String changeOutput3(byte[] data) {
        return changeOutput(data, OUTPUT_NO_3);
    }
    
    
    /**
     *  byte[] の内容をマッピング状態テーブルの内容に変換
     *  @param data1 データ
     *  @param outputNo 出力番号
     *  @return 変換後の値
     */
    private static String changeOutput(byte[] data1, int outputNo) {
        try {
            // Same layout as input decoding: top bit of byte 0 flags presence and its low six bits
            // give the output count.
            if ((data1[0] & 0x80) != 0x80) {
                return OUTPUT_NONE;
            }
            
            if ((data1[0] & 0x3f) < outputNo) {
                return OUTPUT_NONE;
            }
            
            // Example: byte 2 equal to 0x05 with outputNo 3 shifts by 2 to 0x01, so output 3 reads
            // ON.
            int bit = (data1[2] >>> (outputNo - 1)) & 0x01;
            
            if (bit == SIGN_ON_I) {
                return OUTPUT_ON;
            }
            
            if (bit == SIGN_OFF_I) {
                return OUTPUT_OFF;
            }
            
            return OUTPUT_OFF;
        } catch (RuntimeException e) {
            return OUTPUT_OFF;
        }
    }
    
    
    /**
     *  ナイトモードがONかOFFかを取得する
     *  @param data1 マイコンからのデータ
     *  @return ナイトモード
     */
    public static String changeNightMode(int data1) {
        switch (data1) {
        case NIGHT_MODE_OFF_I:
            return NIGHT_MODE_OFF;
        case NIGHT_MODE_ON_I:
            return NIGHT_MODE_ON;
        default:
            return NIGHT_MODE_OFF;
        }
    }
    
    
    /**
     *  ナイトモードレベルを取得する
     *  @param data1 マイコンからのデータ
     *  @return ナイトモードレベル
     */
    public static String changeNightModeLevel(int data1) {
        // 値は 1〜3 のみ
        if (data1 < NIGHT_MODE_LEVEL_MIN ||
                data1 > NIGHT_MODE_LEVEL_MAX) {
            return "";
        }
        
        return Integer.toString(data1);
    }
    
    
    /**
     *  省エネ状況を取得する
     *  @param data1 マイコンからのデータ
     *  @return 省エネ状況
     */
    public static String changeSaveStatus(int data1) {
        // 値は 0 〜 100 のみ
        if (data1 < MAX_SAVE_VALUE_MIN ||
                data1 > MAX_SAVE_VALUE_MAX) {
            return "";
        }
        
        return Integer.toString(data1);
    }
    
    
    /**
     *  CH系統番号を取得する
     *  @param data1 マイコンからのデータ
     *  @return CH系統番号
     */
    public static String changeSystemNo(int data1) {
        
        // 値は 1〜24 のみ
        if (data1 < SYSTEM_NO_MIN ||
                data1 > SYSTEM_NO_MAX) {
            return "";
        }
        
        return Integer.toString(data1);
    }
    
    
    /**
     *  温度を取得する
     *  @param data1 マイコンからのデータ
     *  @return 温度
     */
    public static String changeTemp(int data1) {
        // 値は -7999 〜 7999 のみ
        if (data1 < -7999 ||
                data1 > 7999) {
            // The raw value is in tenths of a degree, so -7999 to 7999 covers -799.9 to 799.9;
            // outside that an empty string is returned.
            return "";
        }
        
        // Float division keeps one decimal: 235 becomes "23.5", and 240 becomes "24.0" rather than
        // "24".
        return Float.toString(data1 / 10.0f);
    }
    
    
    /**
     *  現在レベルを表す文字列を取得する
     *  @param data1 マイコンからのデータ
     *  @return 現在レベルを表す文字列
     */
    public static String changeCurrentLevel(int data1) {
        
        switch (data1) {
        case CURRENT_LEVEL_OFF_I:
            return CURRENT_LEVEL_OFF;
        case CURRENT_LEVEL_LOW_I:
            return CURRENT_LEVEL_LOW;
        case CURRENT_LEVEL_HIGH_I:
            return CURRENT_LEVEL_HIGH;
        default:
            return CURRENT_LEVEL_OFF;
        }
    }
    
    
    /**
     *  SWの状況を表す文字列を取得する
     *  @param data1 マイコンからのデータ
     *  @return SWの状況を表す文字列
     */
    public static String changeSW(int data1) {
        
        switch (data1) {
        case SW_DISABLE_I:
            return SW_DISABLE;
        case SW_ENABLE_I:
            return SW_ENABLE;
        default:
            return SW_DISABLE;
        }
    }
    
    /**
     * Maps 1 to ENABLE; 0 and any unknown value map to DISABLE.
     */
    public static String changeAICCapacitySW(int data1) {
        
        switch (data1) {
        case AIC_CAPACITY_SW_DISABLE_I:
            return AIC_CAPACITY_SW_DISABLE;
        case AIC_CAPACITY_SW_ENABLE_I:
            return AIC_CAPACITY_SW_ENABLE;
        default:
            return AIC_CAPACITY_SW_DISABLE;
        }
    }
    
    /**
     *  現在の霜取り状態を表す文字列を取得する
     *  @param data1 マイコンからのデータ
     *  @return 現在の霜取り状態を表す文字列
     */
    public static String changeDefrostStatus(int data1) {
        
        switch (data1) {
        case DEFROST_STATUS_OFF_I:
            return DEFROST_STATUS_OFF;
        case DEFROST_STATUS_ON_I:
            return DEFROST_STATUS_ON;
        default:
            return DEFROST_STATUS_OFF;
        }
    }
    
    
    /**
     *  AIスマートスタートSWの状況を表す文字列を取得する
     *  @param data1 マイコンからのデータ
     *  @return AIスマートスタートSWの状況を表す文字列
     */
    public static String changeAISmartStartSW(int data1) {
        
        switch (data1) {
        case AI_SMART_START_SW_DISABLE_I:
            return AI_SMART_START_SW_DISABLE;
        case AI_SMART_START_SW_ENABLE_I:
            return AI_SMART_START_SW_ENABLE;
        default:
            return AI_SMART_START_SW_DISABLE;
        }
    }
    
    
    /**
     *  OCスケジュールの状況を表す文字列を取得する
     *  @param data1 マイコンからのデータ
     *  @return OCスケジュールの状況を表す文字列
     */
    public static String changeOcSchedule(boolean data1) {
        // A plain boolean already chosen by the caller, so no invalid input is possible.
        if (data1) {
            return OC_SCHEDULE_ON;
        } else {
            return OC_SCHEDULE_OFF;
        }
    }
    
    
    /**
     *  ナイトモードがONかOFFかを取得する
     *  @param data1 マイコンからのデータ
     *  @return ナイトモード
     */
    public static String changeNightModeSh(int data1) {
        switch (data1) {
        case NIGHT_MODE_SH_OFF_I:
            // The _SH integer codes map onto the ordinary NIGHT_MODE strings, not the
            // NIGHT_MODE_SH strings; both sets hold the same OFF and ON text.
            return NIGHT_MODE_OFF;
        case NIGHT_MODE_SH_ON_I:
            return NIGHT_MODE_ON;
        default:
            return NIGHT_MODE_OFF;
        }
    }
    
    
    /**
     *  省エネ最大値を取得する
     *  @param data1 マイコンからのデータ
     *  @return 省エネ最大値
     */
    public static String changeMaxSaveValueSh(int data1) {
        // 値は 0 〜 100 のみ
        if (data1 < MAX_SAVE_VALUE_MIN ||
                data1 > MAX_SAVE_VALUE_MAX) {
            return "";
        }
        
        return Integer.toString(data1);
    }
    
    
    /**
     *  ブラウザからのデータが RESET ならば 2 に変換
     *  @param data1 ブラウザから受け取ったデータ
     *  @return 変換後のデータ
     */
    public static Integer checkSign(String data1) {
        // Only RESET is turned into a value to send; ON, OFF, null and any other text all give
        // null, so the caller sends nothing.
        if (SIGN_RESET.equals(data1)) {
            return new Integer(SIGN_RESET_I);
        }
        
        return null;
    }
    
    
    /**
     *  ブラウザから受け取ったデータが数値の場合は Integer に変換
     *  文字列が数値で無い場合には null を返す
     *  @param data1 数値文字列
     *  @return 数値 (エラー時 null)
     */
    public static Integer checkMaxSaveValue(String data1) {
        try {
            // Parsing text that is not a number, or null, throws a runtime exception, which the
            // catch turns into null.
            Integer num = new Integer(data1);
            // The range 0 to 100 is inclusive at both ends.
            if (num.intValue() < MAX_SAVE_VALUE_MIN ||
                    num.intValue() > MAX_SAVE_VALUE_MAX) {
                return null;
            }
            return num;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    
    /**
     *  ブラウザから受け取ったデータを作成
     */
    public static byte[] checkOutput1(String data) {
        return checkOutput(data, OUTPUT_NO_1);
    }
    
    
    /**
     *  ブラウザから受け取ったデータを作成
     */
    public static byte[] checkOutput2(String data) {
        return checkOutput(data, OUTPUT_NO_2);
    }
    
    
    /**
     *  ブラウザから受け取ったデータを作成
     */
    public static byte[] checkOutput3(String data) {
        return checkOutput(data, OUTPUT_NO_3);
    }
    
    
    /**
     *  ブラウザから受け取った文字列を byte[] に変換
     *  @param data 文字列
     *  @param outputNo 出力番号
     */
    private static byte[] checkOutput(String data, int outputNo) {
        // The three bytes are the target marker 0x83, a mask with just the chosen output's bit,
        // and the new state of that bit.
        byte[] rcData = new byte[3];
        int bit = outputNo - 1;
        // セット先
        rcData[0] = (byte) 0x83;
        // 制御対象ビット
        rcData[1] = (byte) (0x01 << bit);
        
        if (OUTPUT_ON.equals(data)) {
            // 制御状態ビット
            rcData[2] = (byte) (0x01 << bit);
        } else if (OUTPUT_OFF.equals(data)) {
            // 制御状態ビット
            rcData[2] = (byte) 0x00;
        } else {
            // Text other than exactly ON or OFF, including null, produces no command.
            return null;
        }
        
        return rcData;
    }
    
    
    /**
     *  ナイトモード ON/OFF 指定値の検証
     *  @param data1 文字列
     *  @return Integer に変換された OFF=0, ON=1 を返す。エラー時は null を返す
     */
    public static Integer checkNightMode(String data1) {
        // Matching is exact and case-sensitive, so "on" is rejected with null.
        if (NIGHT_MODE_ON.equals(data1)) {
            return new Integer(NIGHT_MODE_ON_I);
        } else if (NIGHT_MODE_OFF.equals(data1)) {
            return new Integer(NIGHT_MODE_OFF_I);
        }
        
        // 値が正しくない場合
        return null;
    }
    
    
    /**
     *  ナイトモードレベルの指定値の検証
     *  @param data1 文字列
     *  @return Integer に変換された 1,2,3 を返す。エラー時は null を返す
     */
    public static Integer checkNightModeLevel(String data1) {
        try {
            // Values parse as decimal; "2" is accepted, while "2.0", a blank string or null give
            // null.
            Integer num = new Integer(data1);
            if (num.intValue() < NIGHT_MODE_LEVEL_MIN ||
                    num.intValue() > NIGHT_MODE_LEVEL_MAX) {
                return null;
            }
            return num;
        } catch (RuntimeException e) {
            return null;
        }
    }
    
    
    /**
     *  CH系統番号の検証
     *  @param data1 整数値
     *  @return Integer に変換された 1〜24 を返す。範囲外の場合は null を返す
     */
    public static Integer checkSystemNo(int data1) {
        // Both ends are inclusive, so 1 and 24 are valid.
        if (data1 < SYSTEM_NO_MIN ||
                data1 > SYSTEM_NO_MAX) {
            return null;
        }
        
        return new Integer(data1);
    }
    
    
}
