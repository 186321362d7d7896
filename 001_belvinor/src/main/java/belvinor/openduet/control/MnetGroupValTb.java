/*
 * Holds the fixed vocabulary of group settings as interface constants: each setting has integer
 * codes and text labels. Where a setting has both an _ALL_I and an _ALL_S array, the two arrays
 * are parallel, so element i of one pairs with element i of the other. To turn a code into its
 * label, find the code's index in the int array and read the string array at that same index.
 * Codes often differ from their index, and in some tables several codes share a label, so for
 * those settings the pairing runs cleanly only from code to label. Some settings define constants
 * with no arrays, and some define a label with no code.
 */
package belvinor.openduet.control;

/**
 * Because it extends both other tables, any class implementing this interface can also use the
 * model and mode constants by their simple names.
 */
public interface MnetGroupValTb extends MnetModelTb, MnetModeTable {

  /* Operating status variable */
  public final static int DRIVE_OFF_I = 0;
  public final static int DRIVE_ON_I = 1;
  public final static int DRIVE_TESTRUN_I = 2;
  /**
   * Code 3 is not used; 4 and 5 pair with the ON label and 6 with the OFF label, at indices 3, 4
   * and 5 of the arrays below.
   */
  public final static int DRIVE_ON4_I = 4;
  public final static int DRIVE_ON5_I = 5;
  public final static int DRIVE_OFF6_I = 6;
  /**
   * Index i here pairs with index i of DRIVE_ALL_S. The codes are not the indices: code 6 sits at
   * index 5, and using the code directly as an index into this six-element array would run past
   * its end.
   */
  public final static int [] DRIVE_ALL_I = {DRIVE_OFF_I, DRIVE_ON_I, DRIVE_TESTRUN_I, DRIVE_ON4_I, DRIVE_ON5_I, DRIVE_OFF6_I};
  /**
   * These three labels are the only ones in the drive table, and the six codes reuse them.
   */
  public final static String DRIVE_OFF = "OFF";
  public final static String DRIVE_ON = "ON";
  public final static String DRIVE_TESTRUN = "TESTRUN";
  /**
   * Codes 1, 4 and 5 all read as ON, and codes 0 and 6 both read as OFF. A label alone therefore
   * cannot recover codes 4, 5 or 6.
   */
  public final static String [] DRIVE_ALL_S = {DRIVE_OFF, DRIVE_ON, DRIVE_TESTRUN, DRIVE_ON, DRIVE_ON, DRIVE_OFF};

  /* Air side */
  public final static int AIR_DIRECTION_SWING_I = 0;
  public final static int AIR_DIRECTION_VERTICAL_I = 1;
  public final static int AIR_DIRECTION_MID2_I = 2;
  public final static int AIR_DIRECTION_MID1_I = 3;
  public final static int AIR_DIRECTION_HORIZONTAL_I = 4;
  public final static int AIR_DIRECTION_MID0_I = 5;
  public final static int AIR_DIRECTION_AUTO_I = 6;
  /**
   * Here codes 0 through 6 equal their indices, so reading AIR_DIRECTION_ALL_S by position gives
   * the same result as searching by code; that is not true of every table in this file.
   */
  public final static int [] AIR_DIRECTION_ALL_I = {AIR_DIRECTION_SWING_I, AIR_DIRECTION_VERTICAL_I, AIR_DIRECTION_MID2_I, AIR_DIRECTION_MID1_I,
                                                    AIR_DIRECTION_HORIZONTAL_I, AIR_DIRECTION_MID0_I, AIR_DIRECTION_AUTO_I};
  public final static String AIR_DIRECTION_SWING = "SWING";
  public final static String AIR_DIRECTION_VERTICAL = "VERTICAL";
  public final static String AIR_DIRECTION_MID2 = "MID2";
  public final static String AIR_DIRECTION_MID1 = "MID1";
  public final static String AIR_DIRECTION_HORIZONTAL = "HORIZONTAL";
  public final static String AIR_DIRECTION_MID0 = "MID0";
  public final static String AIR_DIRECTION_AUTO = "AUTO";
  /**
   * This array is parallel to AIR_DIRECTION_ALL_I, so a new direction must be added at the same
   * position in both arrays. Otherwise every later label pairs with the wrong code.
   */
  public final static String [] AIR_DIRECTION_ALL_S =  {AIR_DIRECTION_SWING, AIR_DIRECTION_VERTICAL, AIR_DIRECTION_MID2, AIR_DIRECTION_MID1,
                                                    AIR_DIRECTION_HORIZONTAL, AIR_DIRECTION_MID0, AIR_DIRECTION_AUTO};

  /* Fan */
  public final static int FAN_SPEED_LOW_I = 0;
  public final static int FAN_SPEED_MID2_I = 1;
  public final static int FAN_SPEED_MID1_I = 2;
  public final static int FAN_SPEED_HIGH_I = 3;
  /**
   * Codes 4 and 5 are skipped: AUTO is code 6 but stays at index 4 of both arrays.
   */
  public final static int FAN_SPEED_AUTO_I = 6;
  /**
   * The array has five entries and codes up to 6, so code 6 has to be found by searching; index 6
   * lies past the end.
   */
  public final static int [] FAN_SPEED_ALL_I = {FAN_SPEED_LOW_I, FAN_SPEED_MID2_I, FAN_SPEED_MID1_I, FAN_SPEED_HIGH_I, FAN_SPEED_AUTO_I};
  /**
   * MID2 has the lower code (1) and MID1 the higher (2). The air direction table uses the same
   * order, with MID2 at 2 and MID1 at 3.
   */
  public final static String FAN_SPEED_LOW = "LOW";
  public final static String FAN_SPEED_MID2 = "MID2";
  public final static String FAN_SPEED_MID1 = "MID1";
  public final static String FAN_SPEED_HIGH = "HIGH";
  public final static String FAN_SPEED_AUTO = "AUTO";
  public final static String [] FAN_SPEED_ALL_S = {FAN_SPEED_LOW, FAN_SPEED_MID2, FAN_SPEED_MID1, FAN_SPEED_HIGH, FAN_SPEED_AUTO};

   /* RemoteControll */
  public final static int REMO_CON_PERMIT_I = 0;
  public final static int REMO_CON_PROHIBIT_I = 1;
  /**
   * Codes 0 and 1 equal their indices, so REMO_CON_ALL_S[1] gives PROHIBIT.
   */
  public final static int [] REMO_CON_ALL_I = {REMO_CON_PERMIT_I, REMO_CON_PROHIBIT_I};
  public final static String REMO_CON_PERMIT = "PERMIT";
  public final static String REMO_CON_PROHIBIT = "PROHIBIT";
  public final static String [] REMO_CON_ALL_S = {REMO_CON_PERMIT, REMO_CON_PROHIBIT};

  /* Item var */
  public final static int ITEM_CHK_OFF_I = 0;
  public final static int ITEM_CHK_ON_I = 1;
  public final static int [] ITEM_ALL_I = {ITEM_CHK_OFF_I, ITEM_CHK_ON_I};
  public final static String ITEM_CHK_OFF = "CHK_OFF";
  public final static String ITEM_CHK_ON = "CHK_ON";
  public final static String [] ITEM_ALL_S = {ITEM_CHK_OFF, ITEM_CHK_ON};

  /* Ventilation */
  public final static int VENTILATION_OFF_I = 0;
  public final static int VENTILATION_LOW_I = 1;
  public final static int VENTILATION_HIGH_I = 2;
  public final static int VENTILATION_NONE_I = 3;
  public final static int [] VENTILATION_ALL_I = {VENTILATION_OFF_I, VENTILATION_LOW_I,
                                               VENTILATION_HIGH_I, VENTILATION_NONE_I};
  public final static String VENTILATION_OFF = "OFF";
  public final static String VENTILATION_LOW = "LOW";
  public final static String VENTILATION_HIGH = "HIGH";
  public final static String VENTILATION_NONE = "NONE";
  public final static String [] VENTILATION_ALL_S = {VENTILATION_OFF, VENTILATION_LOW,
                                                     VENTILATION_HIGH, VENTILATION_NONE};

  /* VentiDriveStatus var */
  public final static int VENTI_DRIVE_OFF_I = 0;
  public final static int VENTI_DRIVE_ON_I = 1;
  /**
   * 99 lies well outside the 0/1 pair; it sits at index 2 of both arrays, so VENTI_DRIVE_ALL_S[2]
   * gives NONE.
   */
  public final static int VENTI_DRIVE_NONE_I = 99;
  public final static int [] VENTI_DRIVE_ALL_I = {VENTI_DRIVE_OFF_I, VENTI_DRIVE_ON_I,
                                               VENTI_DRIVE_NONE_I};
  public final static String VENTI_DRIVE_OFF = "OFF";
  public final static String VENTI_DRIVE_ON = "ON";
  public final static String VENTI_DRIVE_NONE = "NONE";
  public final static String [] VENTI_DRIVE_ALL_S = {VENTI_DRIVE_OFF, VENTI_DRIVE_ON, VENTI_DRIVE_NONE};


  /* VentiFanSpeed var */
  public final static int VENTI_FAN_LOW_I = 0;
  public final static int VENTI_FAN_HIGH_I = 1;
  public final static int [] VENTI_FAN_ALL_I = {VENTI_FAN_LOW_I, VENTI_FAN_HIGH_I};
  public final static String VENTI_FAN_LOW = "LOW";
  public final static String VENTI_FAN_HIGH = "HIGH";
  public final static String [] VENTI_FAN_ALL_S = {VENTI_FAN_LOW, VENTI_FAN_HIGH};

  /* Sign var */
  public final static int SIGN_OFF_I = 0;
  public final static int SIGN_ON_I = 1;
  public final static int SIGN_RESET_I = 2;
  /**
   * Codes 0 to 2 equal their indices, so code 2 gives SIGN_RESET.
   */
  public final static int [] SIGN_ALL_I = {SIGN_OFF_I, SIGN_ON_I, SIGN_RESET_I};
  public final static String SIGN_OFF = "OFF";
  public final static String SIGN_ON = "ON";
  public final static String SIGN_RESET = "RESET";
  public final static String [] SIGN_ALL_S = {SIGN_OFF, SIGN_ON, SIGN_RESET};

  /* USS Sw var */
  public final static int SW_DISABLE_I = 0;
  public final static int SW_ENABLE_I = 1;
  public final static int [] SW_ALL_I = {SW_DISABLE_I, SW_ENABLE_I};
  public final static String SW_DISABLE = "DISABLE";
  public final static String SW_ENABLE = "ENABLE";
  public final static String [] SW_ALL_S = {SW_DISABLE, SW_ENABLE};

  /* Schedule var */
  public final static int SCHEDULE_OFF_I = 0;
  public final static int SCHEDULE_ON_I = 1;
  public final static int [] SCHEDULE_ALL_I = {SCHEDULE_OFF_I, SCHEDULE_ON_I};
  public final static String SCHEDULE_OFF = "OFF";
  public final static String SCHEDULE_ON = "ON";
  public final static String [] SCHEDULE_ALL_S = {SCHEDULE_OFF, SCHEDULE_ON};

  /* Kind var */
  public final static int IC_KIND_COOL_I = 0;
  public final static int IC_KIND_NORMAL_I = 1;
  public final static int [] IC_KIND_ALL_I = {IC_KIND_COOL_I, IC_KIND_NORMAL_I};
  public final static String IC_KIND_COOL = "COOL";
  public final static String IC_KIND_NORMAL = "NORMAL";
  public final static String [] IC_KIND_ALL_S = {IC_KIND_COOL, IC_KIND_NORMAL};

  /* FAN_SPEED_SW_ALL_S var */
  public final static int FAN_SPEED_SW_2STAGES_I = 0;
  public final static int FAN_SPEED_SW_4STAGES_I = 1;
  public final static int FAN_SPEED_SW_NONE_I = 2;
  public final static int FAN_SPEED_SW_3STAGES_I = 3;
  /**
   * The codes do not follow the stage count: NONE is code 2 and 3STAGES is code 3. Both arrays
   * keep code order, so index still equals code.
   */
  public final static int [] FAN_SPEED_SW_ALL_I = {FAN_SPEED_SW_2STAGES_I, FAN_SPEED_SW_4STAGES_I,
                                                   FAN_SPEED_SW_NONE_I, FAN_SPEED_SW_3STAGES_I};
  public final static String FAN_SPEED_SW_2STAGES = "2STAGES";
  public final static String FAN_SPEED_SW_4STAGES = "4STAGES";
  public final static String FAN_SPEED_SW_NONE = "NONE";
  public final static String FAN_SPEED_SW_3STAGES = "3STAGES";
  public final static String [] FAN_SPEED_SW_ALL_S = {FAN_SPEED_SW_2STAGES, FAN_SPEED_SW_4STAGES,
                                                      FAN_SPEED_SW_NONE, FAN_SPEED_SW_3STAGES};

  /* TURN_OFF var */
  public final static int TURN_OFF_OFF_I = 0;
  /**
   * TURN_OFF, TEMP_LIMIT and TEMP_DETAIL have no _ALL arrays, so their codes and labels are paired
   * only by their shared name stems.
   */
  public final static int TURN_OFF_ON_I = 1;
  public final static String TURN_OFF_OFF = "OFF";
  public final static String TURN_OFF_ON = "ON";

  /* TEMP_LIMIT var */
  public final static int TEMP_LIMIT_DISABLE_I = 0;
  public final static int TEMP_LIMIT_ENABLE_I = 1;
  public final static String TEMP_LIMIT_DISABLE = "DISABLE";
  public final static String TEMP_LIMIT_ENABLE = "ENABLE";

  /* TEMP_DETAIL var */
  public final static int TEMP_DETAIL_DISABLE_I = 0;
  public final static int TEMP_DETAIL_ENABLE_I = 1;
  public final static String TEMP_DETAIL_DISABLE = "DISABLE";
  public final static String TEMP_DETAIL_ENABLE = "ENABLE";

  /* AIR_STAGE_SW var */
  public final static int AIR_STAGE_SW_4STAGES_I = 0;
  public final static int AIR_STAGE_SW_5STAGES_I = 1;
  /**
   * AIR_STAGE_SW_ALL_I and AIR_STAGE_SW_ALL_S are parallel two-element arrays: code 1 at index 1
   * gives 5STAGES.
   */
  public final static int [] AIR_STAGE_SW_ALL_I = {AIR_STAGE_SW_4STAGES_I, AIR_STAGE_SW_5STAGES_I};
  public final static String AIR_STAGE_SW_4STAGES = "4STAGES";
  public final static String AIR_STAGE_SW_5STAGES = "5STAGES";
  public final static String [] AIR_STAGE_SW_ALL_S = {AIR_STAGE_SW_4STAGES, AIR_STAGE_SW_5STAGES};

  /* TEMP_DETAIL_C var */
  public final static int TEMP_DETAIL_C_DISABLE_I = 0;
  /**
   * Like TEMP_DETAIL, this setting has no _ALL arrays; only the single constants exist.
   */
  public final static int TEMP_DETAIL_C_ENABLE_I = 1;
  public final static String TEMP_DETAIL_C_DISABLE = "DISABLE";
  public final static String TEMP_DETAIL_C_ENABLE = "ENABLE";

  /* AUTO_MODE_SW_EX var */
  public final static int AUTO_MODE_SW_EX_DISABLE_I = 0;
  public final static int AUTO_MODE_SW_EX_ONE_I = 1;
  public final static int AUTO_MODE_SW_EX_TWO_I = 2;
  /**
   * Codes 0 to 2 equal their indices here: code 2 gives TWO_SETPOINT.
   */
  public final static int [] AUTO_MODE_SW_EX_ALL_I = {AUTO_MODE_SW_EX_DISABLE_I, AUTO_MODE_SW_EX_ONE_I, AUTO_MODE_SW_EX_TWO_I};
  public final static String AUTO_MODE_SW_EX_DISABLE = "DISABLE";
  public final static String AUTO_MODE_SW_EX_ONE = "ONE_SETPOINT";
  public final static String AUTO_MODE_SW_EX_TWO = "TWO_SETPOINT";
  public final static String [] AUTO_MODE_SW_EX_ALL_S = {AUTO_MODE_SW_EX_DISABLE, AUTO_MODE_SW_EX_ONE, AUTO_MODE_SW_EX_TWO};
  /**
   * MIX has a label but no integer code, and it is not in AUTO_MODE_SW_EX_ALL_S, so searching that
   * array for it finds nothing.
   */
  public final static String AUTO_MODE_SW_EX_MIX = "MIX_SETPOINT";

  /* GroupType var */
  public final static int GROUP_TYPE_OLD_I = 0;
  public final static int GROUP_TYPE_NEW_I = 1;
  /**
   * Codes 0 and 1 pair with OLD and NEW by position.
   */
  public final static int [] GROUP_TYPE_ALL_I = {GROUP_TYPE_OLD_I, GROUP_TYPE_NEW_I};
  public final static String GROUP_TYPE_OLD = "OLD";
  public final static String GROUP_TYPE_NEW = "NEW";
  public final static String [] GROUP_TYPE_ALL_S = {GROUP_TYPE_OLD, GROUP_TYPE_NEW};
  /**
   * As with AUTO_MODE_SW_EX_MIX, this label has no code and is not in GROUP_TYPE_ALL_S.
   */
  public final static String GROUP_TYPE_MIX = "MIX";

  /* RecordingStatus var */
  public final static int HOLD_OFF_I = 0;
  public final static int HOLD_ON_I = 1;
  /**
   * Codes 2 and 3 are unused: HOLD_ALL_I runs 0, 1, 4, 5, so code 5 sits at index 3 and gives
   * ON_FORCE.
   */
  public final static int HOLD_ON_FORCE_PASSIVE_I = 4;
  public final static int HOLD_ON_FORCE_I = 5;
  public final static int [] HOLD_ALL_I = {HOLD_OFF_I, HOLD_ON_I, HOLD_ON_FORCE_PASSIVE_I, HOLD_ON_FORCE_I};
  public final static String HOLD_OFF = "OFF";
  public final static String HOLD_ON = "ON";
  public final static String HOLD_ON_FORCE_PASSIVE = "ON_FORCE_PASSIVE";
  public final static String HOLD_ON_FORCE = "ON_FORCE";
  public final static String [] HOLD_ALL_S = {HOLD_OFF, HOLD_ON, HOLD_ON_FORCE_PASSIVE, HOLD_ON_FORCE};

  /* BrightnessSensor var */
  public final static int BRIGHTNESS_OFF_I = 0;
  public final static int BRIGHTNESS_ON_I = 1;
  public final static int BRIGHTNESS_NON_I = 2;
  /**
   * Codes 2 and 3 both pair with BRIGHTNESS_NON in the string array below.
   */
  public final static int BRIGHTNESS_NON3_I = 3;
  public final static int [] BRIGHTNESS_ALL_I = {BRIGHTNESS_OFF_I, BRIGHTNESS_ON_I, BRIGHTNESS_NON_I, BRIGHTNESS_NON3_I};
  public final static String BRIGHTNESS_OFF = "OFF";
  public final static String BRIGHTNESS_ON = "ON";
  public final static String BRIGHTNESS_NON = "";
  /**
   * This array has four entries but only three distinct labels, so a label lookup cannot tell code
   * 2 from code 3.
   */
  public final static String [] BRIGHTNESS_ALL_S = {BRIGHTNESS_OFF, BRIGHTNESS_ON, BRIGHTNESS_NON, BRIGHTNESS_NON};

  /* OCCUPANCY var */
  public final static int OCCUPANCY_OFF_I = 0;
  public final static int OCCUPANCY_ON_I = 1;
  public final static int OCCUPANCY_NON_I = 2;
  public final static int OCCUPANCY_NON3_I = 3;
  public final static int [] OCCUPANCY_ALL_I = {OCCUPANCY_OFF_I, OCCUPANCY_ON_I, OCCUPANCY_NON_I, OCCUPANCY_NON3_I};
  public final static String OCCUPANCY_OFF = "OFF";
  public final static String OCCUPANCY_ON = "ON";
  public final static String OCCUPANCY_NON = "";
  /**
   * Same layout as the brightness table: codes 2 and 3 share OCCUPANCY_NON, so a label lookup
   * cannot tell them apart.
   */
  public final static String [] OCCUPANCY_ALL_S = {OCCUPANCY_OFF, OCCUPANCY_ON, OCCUPANCY_NON, OCCUPANCY_NON};

  /* NightPurgeStatus var */
  public final static int NIGHT_PURGE_OFF_I = 0;
  public final static int NIGHT_PURGE_ON_I = 1;
  /**
   * 99 lies outside the 0/1 on-off pair and has its own label, NIGHT_PURGE_NOP. This setting has
   * no _ALL arrays.
   */
  public final static int NIGHT_PURGE_NOP_I = 99;
  public final static String NIGHT_PURGE_OFF = "OFF";
  public final static String NIGHT_PURGE_ON = "ON";
  public final static String NIGHT_PURGE_NOP = "";

  /* Vent24hModeStatus  */
  public final static int VENT24H_MODE_OFF_I = 0;
  /**
   * Neither VENT24H setting has _ALL arrays; codes and labels are paired by name.
   */
  public final static int VENT24H_MODE_ON_I = 1;
  public final static String VENT24H_MODE_OFF = "OFF";
  public final static String VENT24H_MODE_ON = "ON";

  /* Vent24hStatus  */
  public final static int VENT24H_OFF_I = 0;
  public final static int VENT24H_ON_I = 1;
  public final static String VENT24H_OFF = "OFF";
  public final static String VENT24H_ON = "ON";

  /* HumidificationStatus  */
  public final static int HUMID_OFF_I = 0;
  public final static int HUMID_ON_I = 1;
  /**
   * AUTO is code 32, not 2, so it does not continue the 0/1 sequence of OFF and ON.
   */
  public final static int HUMID_AUTO_I = 32;
  public final static String HUMID_OFF = "OFF";
  public final static String HUMID_ON = "ON";
  public final static String HUMID_AUTO = "AUTO";

  /* EnergyControlICSw */
  public final static int ENERGY_CONTROL_IC_OFF_I = 0;
  public final static int ENERGY_CONTROL_IC_ON_I = 1;
  public final static String ENERGY_CONTROL_IC_OFF = "OFF";
  public final static String ENERGY_CONTROL_IC_ON = "ON";

  /**
   * These OFF/ON labels have no integer codes of their own, unlike the ENERGY_CONTROL_IC pair
   * above.
   */
  public final static String ENERGY_CONTROL_OFF = "OFF";
  public final static String ENERGY_CONTROL_ON = "ON";

  /* SetbackControlSw */
  public final static String SETBACK_CONTROL_OFF = "OFF";
  /**
   * The setback setting defines labels only; no integer codes exist for it.
   */
  public final static String SETBACK_CONTROL_ON = "ON";

  /* SnowFanModeStatus var */
  public final static int SNOW_FAN_MODE_NORMAL_I = 0;
  public final static int SNOW_FAN_MODE_SNOW_I = 1;
  /**
   * 254 has a label, SNOW_FAN_MODE_NOP, but sits far above the 0/1 range of the other two codes.
   */
  public final static int SNOW_FAN_MODE_NOP_I = 254;
  public final static String SNOW_FAN_MODE_NORMAL = "NORMAL";
  public final static String SNOW_FAN_MODE_SNOW = "SNOW";
  public final static String SNOW_FAN_MODE_NOP = "";

  /* RemoConProhibitSw var */
  public final static int REMO_CON_PROHIBIT_SW_DISABLE_I = 0;
  public final static int REMO_CON_PROHIBIT_SW_ENABLE_I = 1;
  /**
   * 255 has no matching label constant, unlike the enable and disable codes.
   */
  public final static int REMO_CON_PROHIBIT_SW_NON_I = 255;
  public final static String REMO_CON_PROHIBIT_SW_DISABLE = "DISABLE";
  public final static String REMO_CON_PROHIBIT_SW_ENABLE = "ENABLE";

  /* AISmartStartSw var */
  public final static int AI_SMART_START_SW_DISABLE_I = 0;
  public final static int AI_SMART_START_SW_ENABLE_I = 1;
  public final static String AI_SMART_START_SW_DISABLE = "DISABLE";
  public final static String AI_SMART_START_SW_ENABLE = "ENABLE";

  /**
   * The on/off labels for this setting have no integer codes, unlike the switch pair above.
   */
  public final static String AI_SMART_START_OFF = "OFF";
  public final static String AI_SMART_START_ON = "ON";

  /* ThermoMode var */
  public final static int THERMO_MODE_UNIT_I = 255;
  public final static String THERMO_MODE_UNIT = "UNIT";
  /**
   * Ordinary values lie between MIN (0) and MAX (250). The special codes 254 and 255 sit above
   * MAX, so neither falls inside that range.
   */
  public final static int THERMO_MODE_MIN_I = 0;
  public final static int THERMO_MODE_MAX_I = 250;

  public final static int THERMO_MODE_NONE_I = 254;
  public final static String THERMO_MODE_NONE = "";

}
