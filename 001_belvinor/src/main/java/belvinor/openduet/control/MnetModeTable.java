/*
 * Defines operating-mode codes and their text labels as interface constants, plus a smaller set of
 * ventilation modes. MODE_ALL_I and MODE_ALL_S are parallel 24-element arrays in the same order,
 * so a mode's label sits at the index where its code appears in MODE_ALL_I. Codes are written in
 * hexadecimal and are not contiguous, so index and code agree only for the first thirteen entries.
 */
package belvinor.openduet.control;

/**
 * Holds constants only. MnetGroupValTb extends it, so that interface's implementers see these
 * names unqualified.
 */
public interface MnetModeTable {

    /* Operation var */
    public final static int MODE_FAN_I = 0x00;
    public final static int MODE_COOL_I = 0x01;
    public final static int MODE_HEAT_I = 0x02;
    public final static int MODE_DRY_I = 0x03;
    public final static int MODE_AUTO_I = 0x04;
    public final static int MODE_BAHP_I = 0x05;
    public final static int MODE_AUTOCOOL_I = 0x06;
    public final static int MODE_AUTOHEAT_I = 0x07;
    public final static int MODE_VENTILATE_I = 0x08;
    public final static int MODE_PANECOOL_I = 0x09;
    public final static int MODE_PANEHEAT_I = 0x0A;
    public final static int MODE_OUTCOOL_I = 0x0B;
    public final static int MODE_DEFLOST_I = 0x0C;
    /**
     * A gap follows 0x0C: no mode uses 0x0D through 0x13, so SETBACK (0x14, decimal 20) sits at
     * index 13 of the arrays.
     */
    public final static int MODE_SETBACK_I = 0x14;
    public final static int MODE_SETBACKCOOL_I = 0x15;
    public final static int MODE_SETBACKHEAT_I = 0x16;
    /**
     * The codes jump to 0x80 (128) here. HEATRECOVERY, BYPASS and LC_AUTO share their values and
     * label text with the VENT_MODE constants below.
     */
    public final static int MODE_HEATRECOVERY_I = 0x80;
    public final static int MODE_BYPASS_I = 0x81;
    public final static int MODE_LC_AUTO_I = 0x82;
    /**
     * 0x90 to 0x94 (144 to 148) form the last block; COOLING at 0x94 is index 23, the final
     * element.
     */
    public final static int MODE_HEATING_I = 0x90;
    public final static int MODE_HEATING_ECO_I = 0x91;
    public final static int MODE_HOT_WATER_I = 0x92;
    public final static int MODE_ANTI_FREEZE_I = 0x93;
    public final static int MODE_COOLING_I = 0x94;
    /**
     * Index i pairs with MODE_ALL_S[i]. A new code needs its label inserted at the same position,
     * or every later label shifts onto the wrong code.
     */
    public final static int [] MODE_ALL_I = {MODE_FAN_I, MODE_COOL_I, MODE_HEAT_I, MODE_DRY_I, MODE_AUTO_I, MODE_BAHP_I, MODE_AUTOCOOL_I, MODE_AUTOHEAT_I,
                                             MODE_VENTILATE_I, MODE_PANECOOL_I, MODE_PANEHEAT_I, MODE_OUTCOOL_I, MODE_DEFLOST_I, MODE_SETBACK_I, MODE_SETBACKCOOL_I, MODE_SETBACKHEAT_I,
                                             MODE_HEATRECOVERY_I, MODE_BYPASS_I, MODE_LC_AUTO_I, MODE_HEATING_I, MODE_HEATING_ECO_I, MODE_HOT_WATER_I, MODE_ANTI_FREEZE_I, MODE_COOLING_I};
    public final static String MODE_FAN = "FAN";
    public final static String MODE_COOL = "COOL";
    public final static String MODE_HEAT = "HEAT";
    public final static String MODE_DRY = "DRY";
    public final static String MODE_AUTO = "AUTO";
    public final static String MODE_BAHP = "BAHP";
    public final static String MODE_AUTOCOOL = "AUTOCOOL";
    public final static String MODE_AUTOHEAT = "AUTOHEAT";
    public final static String MODE_VENTILATE = "VENTILATE";
    public final static String MODE_PANECOOL = "PANECOOL";
    public final static String MODE_PANEHEAT = "PANEHEAT";
    public final static String MODE_OUTCOOL = "OUTCOOL";
    public final static String MODE_DEFLOST = "DEFLOST";
    public final static String MODE_SETBACK = "SETBACK";
    public final static String MODE_SETBACKCOOL = "SETBACKCOOL";
    public final static String MODE_SETBACKHEAT = "SETBACKHEAT";
    public final static String MODE_HEATRECOVERY = "HEATRECOVERY";
    public final static String MODE_BYPASS = "BYPASS";
    public final static String MODE_LC_AUTO = "LC_AUTO";
    public final static String MODE_HEATING = "HEATING";
    public final static String MODE_HEATING_ECO = "HEATING_ECO";
    public final static String MODE_HOT_WATER = "HOT_WATER";
    public final static String MODE_ANTI_FREEZE = "ANTI_FREEZE";
    public final static String MODE_COOLING = "COOLING";
    public final static String [] MODE_ALL_S = {MODE_FAN, MODE_COOL, MODE_HEAT, MODE_DRY, MODE_AUTO, MODE_BAHP, MODE_AUTOCOOL, MODE_AUTOHEAT,
                                                MODE_VENTILATE, MODE_PANECOOL, MODE_PANEHEAT,  MODE_OUTCOOL, MODE_DEFLOST, MODE_SETBACK, MODE_SETBACKCOOL, MODE_SETBACKHEAT,
                                                MODE_HEATRECOVERY, MODE_BYPASS, MODE_LC_AUTO, MODE_HEATING, MODE_HEATING_ECO, MODE_HOT_WATER, MODE_ANTI_FREEZE, MODE_COOLING};

    /* VentMode var */
    public final static int VENT_MODE_HEATRECOVERY_I = 0x80;
    /**
     * These codes and labels equal MODE_HEATRECOVERY, MODE_BYPASS and MODE_LC_AUTO, so a value
     * looked up in either table gives the same text.
     */
    public final static int VENT_MODE_BYPASS_I = 0x81;
    public final static int VENT_MODE_LC_AUTO_I = 0x82;
    /**
     * This is a three-entry parallel table: 0x81 is found at index 1, which gives BYPASS.
     */
    public final static int [] VENT_MODE_ALL_I = {VENT_MODE_HEATRECOVERY_I, VENT_MODE_BYPASS_I, VENT_MODE_LC_AUTO_I};
    public final static String VENT_MODE_HEATRECOVERY = "HEATRECOVERY";
    public final static String VENT_MODE_BYPASS = "BYPASS";
    public final static String VENT_MODE_LC_AUTO = "LC_AUTO";
    public final static String [] VENT_MODE_ALL_S = {VENT_MODE_HEATRECOVERY, VENT_MODE_BYPASS, VENT_MODE_LC_AUTO};

}
