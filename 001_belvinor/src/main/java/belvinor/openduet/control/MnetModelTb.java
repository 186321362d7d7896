/*
 * Lists model codes and their text labels as interface constants, with a second, smaller set for
 * sub-model codes. Unlike the other tables there are no arrays here, so each code is linked to its
 * label only by the shared name stem, as with MODEL_GW_I and MODEL_GW. Values are written partly
 * in hex and partly in decimal; where a trailing comment is present, it gives the decimal value.
 */
package belvinor.openduet.control;

/**
 * MnetGroupValTb extends this interface, so its implementers can use these constants unqualified.
 */
public interface MnetModelTb {

  /* mnetModelTb var */
  public final static int MODEL_FU_I = 0x01;
  public final static int MODEL_LC_I = 0x02;
  public final static int MODEL_OC_I = 0x03;
  public final static int MODEL_BC_I = 0x04;
  public final static int MODEL_IU_I = 0x05;
  public final static int MODEL_OS_I = 0x06;
  /**
   * 0x12 (18) is declared out of numeric order, between 6 and 7. No constant uses 0x11 (17).
   */
  public final static int MODEL_TU_I = 0x12;
  public final static int MODEL_SC_I = 0x07;
  public final static int MODEL_GW_I = 0x08;
  public final static int MODEL_TR_I = 0x09;
  public final static int MODEL_AN_I = 0x0A;
  public final static int MODEL_KA_I = 0x0B;
  public final static int MODEL_MA_I = 0x0C;
  public final static int MODEL_IDC_I = 0x0D;
  public final static int MODEL_MC_I = 0x0E;
  public final static int MODEL_CDC_I = 0x0F;
  public final static int MODEL_VDC_I = 0x10;
  /**
   * From here on, values are written in decimal and the trailing comments repeat them. The jump
   * from 18 to 31 leaves 19 through 30 unused.
   */
  public final static int MODEL_IC_I = 31;        // 31
  public final static int MODEL_DDC_I = 32;       // 32
  public final static int MODEL_RC_I = 33;        // 33
  public final static int MODEL_KIC_I = 34;       // 34
  public final static int MODEL_AIC_I = 35;       // 35
  public final static int MODEL_GR_I = 36;        // 36
  public final static int MODEL_OCi_I = 37;       // 37
  public final static int MODEL_BS_I = 38;        // 38
  /**
   * SC39 and IC40 have integer codes but no label constants, unlike their neighbours.
   */
  public final static int MODEL_SC39_I = 39;      // 39
  public final static int MODEL_IC40_I = 40;      // 40
  public final static int MODEL_ME_I  = 41;       // 41
  public final static int MODEL_CR_I  = 42;       // 42
  public final static int MODEL_SR_I  = 43;       // 43
  public final static int MODEL_ST_I  = 44;       // 44
  /**
   * 45 through 49 are skipped, so 50 follows 44.
   */
  public final static int MODEL_DC_I  = 50;       // 50
  public final static int MODEL_MCt_I = 51;       // 51
  public final static int MODEL_MCp_I = 52;       // 52
  public final static int MODEL_BU_I  = 53;       // 53
  public final static int MODEL_WH_I  = 54;       // 54
  /**
   * These values are written in hex again: 0x37 is 55, continuing directly from 54, and runs to
   * 0x3D (61).
   */
  public final static int MODEL_CE_I  = 0x37;     // 55
  public final static int MODEL_HB_I  = 0x38;     // 56
  public final static int MODEL_HS_I  = 0x39;     // 57
  public final static int MODEL_AHC_I = 0x3A;     // 58
  public final static int MODEL_URC_I = 0x3B;     // 59
  public final static int MODEL_CEh_I = 0x3C;     // 60
  public final static int MODEL_CL_I  = 0x3D;     // 61
  /**
   * Decimal resumes, and 62 follows 0x3D (61) with no gap, running through 71.
   */
  public final static int MODEL_CH_I  = 62;       // 62
  public final static int MODEL_CHL_I = 63;       // 63
  public final static int MODEL_AHCFX_I  = 64;    // 64
  public final static int MODEL_GEC_I    = 65;    // 65
  public final static int MODEL_CHE_I    = 66;    // 66
  public final static int MODEL_CHEL_I   = 67;    // 67
  public final static int MODEL_CEW_I    = 68;    // 68
  public final static int MODEL_CES_I    = 69;    // 69
  public final static int MODEL_CHM_I    = 70;    // 70
  public final static int MODEL_HU_I    = 71;    // 71
  /**
   * 72 through 95 are unused. The last four codes, 96 to 99, stand apart from the model numbers
   * above.
   */
  public final static int MODEL_NOUSE_I= 96;      // 0x60
  public final static int MODEL_TMP_I = 97;       // 0x61
  public final static int MODEL_QQ_I = 98;        // 0x62
  /**
   * 99 is the largest model code defined. It has a label, MODEL_NONE, but no trailing comment.
   */
  public final static int MODEL_NONE_I = 99;
  public final static String MODEL_FU = "FU";
  public final static String MODEL_LC = "LC";
  public final static String MODEL_OC = "OC";
  public final static String MODEL_BC = "BC";
  public final static String MODEL_IU = "IU";
  public final static String MODEL_OS = "OS";
  public final static String MODEL_TU = "TU";
  public final static String MODEL_SC = "SC";
  public final static String MODEL_GW = "GW";
  public final static String MODEL_TR = "TR";
  public final static String MODEL_AN = "AN";
  public final static String MODEL_KA = "KA";
  public final static String MODEL_MA = "MA";
  public final static String MODEL_IDC = "IDC";
  public final static String MODEL_MC = "MC";
  public final static String MODEL_CDC = "CDC";
  public final static String MODEL_VDC = "VDC";
  public final static String MODEL_IC = "IC";
  public final static String MODEL_DDC = "DDC";
  public final static String MODEL_RC = "RC";
  public final static String MODEL_KIC = "KIC";
  public final static String MODEL_AIC = "AIC";
  public final static String MODEL_GR = "GR";
  public final static String MODEL_OCi = "OCi";
  public final static String MODEL_BS = "BS";
  public final static String MODEL_ME = "ME";
  public final static String MODEL_CR = "CR";
  public final static String MODEL_SR = "SR";
  public final static String MODEL_ST = "ST";
  public final static String MODEL_DC = "DC";
  public final static String MODEL_MCt = "MCt";
  public final static String MODEL_MCp = "MCp";
  public final static String MODEL_BU = "BU";
  public final static String MODEL_WH = "WH";
  public final static String MODEL_CE = "CE";
  public final static String MODEL_HB = "HB";
  public final static String MODEL_HS = "HS";
  public final static String MODEL_AHC = "AHC";
  public final static String MODEL_URC = "URC";
  public final static String MODEL_CEh = "CEh";
  public final static String MODEL_CL  = "CL";
  public final static String MODEL_CH  = "CH";
  public final static String MODEL_CHL = "CHL";
  public final static String MODEL_AHCFX  = "AHCFX";
  public final static String MODEL_GEC    = "GEC";
  public final static String MODEL_CHE    = "CHE";
  public final static String MODEL_CHEL   = "CHEL";
  public final static String MODEL_CEW    = "CEW";
  public final static String MODEL_CES    = "CES";
  public final static String MODEL_CHM    = "CHM";
  public final static String MODEL_HU    = "HU";
  public final static String MODEL_NOUSE= "NOUSE";
  public final static String MODEL_TMP  = "TMP";
  public final static String MODEL_QQ   = "??";
  public final static String MODEL_NONE = "NONE";

  /* Sub Model var */
  public final static int SUB_MODEL_NOP_I = 0;
  /**
   * Sub-model codes run from 0 to 12 and pair with the labels below by name.
   */
  public final static int SUB_MODEL_HH_I = 1;
  public final static int SUB_MODEL_CT_I = 2;
  public final static int SUB_MODEL_CRHV_I = 3;
  public final static int SUB_MODEL_SH_I = 4;
  public final static int SUB_MODEL_GH_I = 5;
  public final static int SUB_MODEL_DOAS_I = 6;
  /**
   * No sub-model constant uses code 7; SEH takes 8 and the codes continue to 12.
   */
  public final static int SUB_MODEL_SEH_I = 8;
  public final static int SUB_MODEL_SU_I = 9;
  public final static int SUB_MODEL_M3000_I = 10;
  public final static int SUB_MODEL_W3000_I = 11;
  public final static int SUB_MODEL_EOA_I = 12;
  public final static String SUB_MODEL_NOP = "";
  public final static String SUB_MODEL_HH = "HH";
  public final static String SUB_MODEL_CT = "CT";
  public final static String SUB_MODEL_CRHV = "CRHV";
  public final static String SUB_MODEL_SH = "SH";
  public final static String SUB_MODEL_GH = "GH";
  public final static String SUB_MODEL_DOAS = "DOAS";
  public final static String SUB_MODEL_SEH = "SEH";
  public final static String SUB_MODEL_SU = "SU";
  public final static String SUB_MODEL_M3000 = "M3000";
  public final static String SUB_MODEL_W3000 = "W3000";
  public final static String SUB_MODEL_EOA = "EOA";

}
