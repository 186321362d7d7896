package belvinor.openduet.control;

/**
 *  MnetUnit 管理テーブルの値定義定数インタフェース
 */
public interface MnetUnitValTb {
    // SIGN_OFF
    public static final int SIGN_OFF_I = 0;
    // SIGN_ON
    public static final int SIGN_ON_I = 1;
    // SIGN_RESET
    public static final int SIGN_RESET_I = 2;
    // SIGN_OFF
    public static final String SIGN_OFF = "OFF";
    // SIGN_ON
    public static final String SIGN_ON = "ON";
    // SIGN_RESET
    public static final String SIGN_RESET = "RESET";
    // CURRENT_DATA_OFF
    public static final int CURRENT_DATA_OFF_I = 0;
    // CURRENT_DATA_ON
    public static final int CURRENT_DATA_ON_I = 1;
    // CURRENT_DATA_OFF
    public static final String CURRENT_DATA_OFF = "OFF";
    // CURRENT_DATA_ON
    public static final String CURRENT_DATA_ON = "ON";
    // MAX_SAVE_VALUE_MIN
    public static final int MAX_SAVE_VALUE_MIN = 0;
    // MAX_SAVE_VALUE_MAX
    public static final int MAX_SAVE_VALUE_MAX = 100;
    // INPUT_OFF
    public static final String INPUT_OFF = "OFF";
    // INPUT_ON
    public static final String INPUT_ON = "ON";
    // INPUT_NONE
    public static final String INPUT_NONE = "NONE";
    // OUTPUT_OFF
    public static final String OUTPUT_OFF = "OFF";
    // OUTPUT_ON
    public static final String OUTPUT_ON = "ON";
    // OUTPUT_NONE
    public static final String OUTPUT_NONE = "NONE";
    // CONTACT_MIN
    public static final int CONTACT_MIN = 1;
    // CONTACT_MAX
    public static final int CONTACT_MAX = 6;
    // NIGHT_MODE_OFF
    public static final int NIGHT_MODE_OFF_I = 0;
    // NIGHT_MODE_ON
    public static final int NIGHT_MODE_ON_I = 1;
    // NIGHT_MODE_OFF
    public static final String NIGHT_MODE_OFF = "OFF";
    // NIGHT_MODE_ON
    public static final String NIGHT_MODE_ON = "ON";
    // NIGHT_MODE_LEVEL_MIN
    public static final int NIGHT_MODE_LEVEL_MIN = 1;
    // NIGHT_MODE_LEVEL_MAX
    public static final int NIGHT_MODE_LEVEL_MAX = 3;
    // SYSTEM_NO_MIN
    public static final int SYSTEM_NO_MIN = 1;
    // SYSTEM_NO_MAX
    public static final int SYSTEM_NO_MAX = 24;
    // CURRENT_LEVEL_OFF_I
    public static final int CURRENT_LEVEL_OFF_I = 0;
    // CURRENT_LEVEL_LOW_I
    public static final int CURRENT_LEVEL_LOW_I = 1;
    // CURRENT_LEVEL_HIGH_I
    public static final int CURRENT_LEVEL_HIGH_I = 2;
    // CURRENT_LEVEL_OFF
    public static final String CURRENT_LEVEL_OFF = "OFF";
    // CURRENT_LEVEL_LOW
    public static final String CURRENT_LEVEL_LOW = "LOW";
    // CURRENT_LEVEL_HIGH
    public static final String CURRENT_LEVEL_HIGH = "HIGH";
    // SW_DISABLE_I
    public static final int SW_DISABLE_I = 0;
    // SW_ENABLE_I
    public static final int SW_ENABLE_I = 1;
    // SW_DISABLE
    public static final String SW_DISABLE = "DISABLE";
    // SW_ENABLE
    public static final String SW_ENABLE = "ENABLE";
    // DEFROST_MODE_MIN
    public static final int DEFROST_MODE_MIN = 1;
    // DEFROST_MODE_MAX
    public static final int DEFROST_MODE_MAX = 50;
    // DEFROST_STATUS_OFF_I
    public static final int DEFROST_STATUS_OFF_I = 0;
    // DEFROST_STATUS_ON_I
    public static final int DEFROST_STATUS_ON_I = 1;
    // DEFROST_STATUS_OFF
    public static final String DEFROST_STATUS_OFF = "OFF";
    // DEFROST_STATUS_ON
    public static final String DEFROST_STATUS_ON = "ON";
    // AI_SMART_START_SW_DISABLE_I
    public static final int AI_SMART_START_SW_DISABLE_I = 0;
    // AI_SMART_START_SW_ENABLE_I
    public static final int AI_SMART_START_SW_ENABLE_I = 1;
    // AI_SMART_START_SW_DISABLE
    public static final String AI_SMART_START_SW_DISABLE = "DISABLE";
    // AI_SMART_START_SW_ENABLE
    public static final String AI_SMART_START_SW_ENABLE = "ENABLE";
    // AIC_CAPACITY_SW_DISABLE_I
    public static final int AIC_CAPACITY_SW_DISABLE_I = 0;
    // AIC_CAPACITY_SW_ENABLE_I
    public static final int AIC_CAPACITY_SW_ENABLE_I = 1;
    // AIC_CAPACITY_SW_DISABLE
    public static final String AIC_CAPACITY_SW_DISABLE = "DISABLE";
    // AIC_CAPACITY_SW_ENABLE
    public static final String AIC_CAPACITY_SW_ENABLE = "ENABLE";
    // OC_SCHEDULE_OFF
    public static final String OC_SCHEDULE_OFF = "OFF";
    // OC_SCHEDULE_ON
    public static final String OC_SCHEDULE_ON = "ON";
    // NIGHT_MODE_SH_OFF_I
    public static final int NIGHT_MODE_SH_OFF_I = 0;
    // NIGHT_MODE_SH_ON_I
    public static final int NIGHT_MODE_SH_ON_I = 1;
    // NIGHT_MODE_SH_OFF
    public static final String NIGHT_MODE_SH_OFF = "OFF";
    // NIGHT_MODE_SH_ON
    public static final String NIGHT_MODE_SH_ON = "ON";
    
}
