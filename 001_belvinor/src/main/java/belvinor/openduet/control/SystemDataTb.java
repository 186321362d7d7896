/*
 * Holds only int constants that give numeric codes to the fields of the SystemData management
 * table, with no methods or state. Each group shares a name prefix and numbers its codes from 0
 * upward: most groups have two codes (0 and 1), and the external group runs from 0 to 6. The same
 * numbers recur across groups, so a value read alone cannot tell which constant it stands for; it
 * must be matched against the group of the field it came from.
 */
package belvinor.openduet.control;

/**
 *  SystemData 管理テーブルの定数定義
 */
public interface SystemDataTb {
    // SC_MASTER_WITHOUT_I
    public static final int SC_MASTER_WITHOUT_I = 0;
    // SC_MASTER_WITH_I
    public static final int SC_MASTER_WITH_I = 1;
    // PROHIBIT_SC_ALL_I
    public static final int PROHIBIT_SC_ALL_I = 0;
    // PROHIBIT_RC_ONLY_I
    public static final int PROHIBIT_RC_ONLY_I = 1;
    // EXTERNAL_WITHOUT_I
    public static final int EXTERNAL_WITHOUT_I = 0;
    // EXTERNAL_EMERGENCY_I
    public static final int EXTERNAL_EMERGENCY_I = 1;
    // EXTERNAL_ONOFF_I
    public static final int EXTERNAL_ONOFF_I = 2;
    // EXTERNAL_ALL_I
    public static final int EXTERNAL_ALL_I = 3;
    // EXTERNAL_RESTORE_I
    public static final int EXTERNAL_RESTORE_I = 4;
    // EXTERNAL_ALARM_I
    public static final int EXTERNAL_ALARM_I = 5;
    // EXTERNAL_LOWTEMPSTOP_I
    public static final int EXTERNAL_LOWTEMPSTOP_I = 6;
    // MNET_STATUS_INITIAL_I
    public static final int MNET_STATUS_INITIAL_I = 0;
    // MNET_STATUS_NORMAL_I
    public static final int MNET_STATUS_NORMAL_I = 1;
    // TEMP_UNIT_C_I
    public static final int TEMP_UNIT_C_I = 0;
    // TEMP_UNIT_F_I
    public static final int TEMP_UNIT_F_I = 1;
    // ALL_TURN_OFF_OFF_I
    public static final int ALL_TURN_OFF_OFF_I = 0;
    // ALL_TURN_OFF_ON_I
    public static final int ALL_TURN_OFF_ON_I = 1;
    // FILTER_SIGN_OFF_I
    public static final int FILTER_SIGN_OFF_I = 0;
    // FILTER_SIGN_ON_I
    public static final int FILTER_SIGN_ON_I = 1;
    // OC_ERR_LOG_NOT_CLEAR_I
    public static final int OC_ERR_LOG_NOT_CLEAR_I = 0;
    // OC_ERR_LOG_CLEAR_I
    public static final int OC_ERR_LOG_CLEAR_I = 1;
    // ONOFF_STATUS_OFF_I
    public static final int ONOFF_STATUS_OFF_I = 0;
    // ONOFF_STATUS_ON_I
    public static final int ONOFF_STATUS_ON_I = 1;
    // ERR_STATUS_NORMAL_I
    public static final int ERR_STATUS_NORMAL_I = 0;
    // ERR_STATUS_ERROR_I
    public static final int ERR_STATUS_ERROR_I = 1;
    // TIME_MASTER_MASTER_I
    public static final int TIME_MASTER_MASTER_I = 0;
    // TIME_MASTER_SUB_I
    public static final int TIME_MASTER_SUB_I = 1;
    // ALL_BACKUP_TURN_OFF_OFF_I
    public static final int ALL_BACKUP_TURN_OFF_OFF_I = 0;
    // ALL_BACKUP_TURN_OFF_ON_I
    public static final int ALL_BACKUP_TURN_OFF_ON_I = 1;
    // ALL_BACKUP_TURN_OFF_WAIT_I
    public static final int ALL_BACKUP_TURN_OFF_WAIT_I = 2;
    // ALL_BACKUP_TURN_OFF_OFF_RESTORE_I
    public static final int ALL_BACKUP_TURN_OFF_OFF_RESTORE_I = 1;
    // ALL_BACKUP_TURN_OFF_OFF_SCH_I
    public static final int ALL_BACKUP_TURN_OFF_OFF_SCH_I = 2;
    // OLD_TYPE_MODE_OFF_I
    public static final int OLD_TYPE_MODE_OFF_I = 0;
    // OLD_TYPE_MODE_ON_I
    public static final int OLD_TYPE_MODE_ON_I = 1;
    // EX_OUTPUT_PATTERN1_I
    public static final int EX_OUTPUT_PATTERN1_I = 0;
    // EX_OUTPUT_PATTERN2_I
    public static final int EX_OUTPUT_PATTERN2_I = 1;
    // USE_MNET_USE_I
    public static final int USE_MNET_USE_I = 0;
    // USE_MNET_NOT_USE_I
    public static final int USE_MNET_NOT_USE_I = 1;
    // APPORTION_OFF_I
        public static final int APPORTION_OFF_I = 0;
        // APPORTION_ON_I
        public static final int APPORTION_ON_I = 1;

        /**
         * Codes for the all-turn-off info field, from 0 to 2. The ALL_TURN_OFF group above has
         * only the two codes 0 and 1, so code 2 exists only in this group. 0 is the off code.
         */
        public static final int ALL_TURN_OFF_INFO_OFF_I = 0;
        /**
         * Code 1 has the same value as ALL_TURN_OFF_ON_I, so a stored 1 is read the same way
         * whichever of these two groups is used.
         */
        public static final int ALL_TURN_OFF_INFO_ALL_TURN_OFF_I = 1;
        /**
         * Code 2 is the highest in this group. Any range check on this field must allow 2, not
         * just 0 and 1.
         */
        public static final int ALL_TURN_OFF_INFO_LEVEL_INPUT_OFF_I = 2;
        
        /**
         * The initial flow mode codes follow the usual pair: 0 for off and 1 for on.
         */
        public static final int INITIAL_FLOW_MODE_OFF_I = 0;
        /**
         * Any value other than 0 or 1 has no constant in this group.
         */
        public static final int INITIAL_FLOW_MODE_ON_I = 1;
}
