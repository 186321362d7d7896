/*
 * Shared constants for function control: function indexes 1 through 0x26 with MIN and MAX bounds,
 * day-limit values, status names with their integer codes, and reply and reason strings.
 * FunctionControlUtil and FunctionRecord implement the interface so they can use these constants
 * unqualified.
 */
package belvinor.openduet.database;

public interface FunctionControlTb {

    /* 
        Index 1-38
        Status 0:DISABLE 1:ENABLE 2:TRIAL
    */
    
    public static final int FUNCTION_INDEX_WEB_BROWSE   = 0x1;
    public static final int FUNCTION_INDEX_SCHEDULE     = 0x2;
    public static final int FUNCTION_INDEX_ACCOUNT      = 0x3;
    public static final int FUNCTION_INDEX_BEFORE_MAL   = 0x4;
    public static final int FUNCTION_INDEX_SEND_MAIL    = 0x5;
    public static final int FUNCTION_INDEX_SAVE_ENERGY  = 0x6;
    public static final int FUNCTION_INDEX_MAINTE_TOOL = 0x7;
    public static final int FUNCTION_INDEX_USER_WEB     = 0x8;

    public static final int FUNCTION_INDEX_BACNET       = 0x9;
    public static final int FUNCTION_INDEX_MAINTE_FULL = 0xA;
    public static final int FUNCTION_INDEX_PEAK_CUT     = 0xB;
    public static final int FUNCTION_INDEX_PLC_IO       = 0xC;
    public static final int FUNCTION_INDEX_GB50_LP      = 0xD;
    public static final int FUNCTION_INDEX_OCMEASURE    = 0xE;
    public static final int FUNCTION_INDEX_AG150ALP     = 0xF;
    public static final int FUNCTION_INDEX_ENERGYLP     = 0x10;
    public static final int FUNCTION_INDEX_GB24LP       = 0x11;
    public static final int FUNCTION_INDEX_INTERLOCK    = 0x12;
    public static final int FUNCTION_INDEX_TG2000       = 0x13;
    public static final int FUNCTION_INDEX_GB50ADALP    = 0x14;
    public static final int FUNCTION_INDEX_ECOCUTE      = 0x15;
    public static final int FUNCTION_INDEX_ET_SHIFTLP = 0x16;
    public static final int FUNCTION_INDEX_ET_SHIFT = 0x17;
    public static final int FUNCTION_INDEX_ET_ACCOUNT = 0x18;
    public static final int FUNCTION_INDEX_SUPER_USER = 0x19;

    public static final int FUNCTION_INDEX_OC_MON       = 0x1A;
    public static final int FUNCTION_INDEX_ENERGY_MON   = 0x1B;
    public static final int FUNCTION_INDEX_MAINTE_EB   = 0x1C;
    public static final int FUNCTION_INDEX_EB50LP       = 0x1D;
    public static final int FUNCTION_INDEX_BACNET_AE    = 0x1E;

    public static final int FUNCTION_INDEX_COOL       = 0x1F;
    public static final int FUNCTION_INDEX_SENSIBLE_CONT = 0x20;

    public static final int FUNCTION_INDEX_ADVANCED_WEB = 0x21;

    public static final int FUNCTION_INDEX_TENANT_USER = 0x22;
    public static final int FUNCTION_INDEX_CCDTR    = 0x23;
    public static final int FUNCTION_INDEX_FXAHC    = 0x24;
    public static final int FUNCTION_INDEX_RMILP     = 0x25;
    public static final int FUNCTION_INDEX_BRAIN_CH = 0x26;


    /**
     * These bounds drive FunctionControlUtil.checkFunctionIndex, so an index added past 0x26 also
     * needs MAX moved to it; otherwise string parsing gives null for it and
     * FunctionRecord.getFunctionRecord rejects its stored entries.
     */
    public static final int FUNCTION_INDEX_MIN          = FUNCTION_INDEX_WEB_BROWSE;
    public static final int FUNCTION_INDEX_MAX          = FUNCTION_INDEX_BRAIN_CH;

    /**
     * A day limit equal to 9999 marks an unlimited entry: FunctionRecord then never expires it,
     * reports 9999 as its time limit and sets its hours to 9999 * 24 = 239976, which still fits
     * the two-byte hours field.
     */
    public static final int TIME_LIMIT_9999             = 9999;
    public static final int TIME_LIMIT_1155             = 1155;

    /**
     * These names are what FunctionControlUtil.changeStatus produces and checkStatus(String)
     * accepts, matched case-sensitively; RESERVED has no integer code and comes only from
     * FunctionRecord.getStatus before the start date.
     */
    public static final String STATUS_DISABLE           = "DISABLE";
    public static final String STATUS_ENABLE            = "ENABLE";
    public static final String STATUS_TRIAL             = "TRIAL";
    public static final String STATUS_RESERVED          = "RESERVED";

    /**
     * Codes kept in the status byte of a stored record; checkStatus(int) accepts exactly these
     * three values.
     */
    public static final int STATUS_DISABLE_I            = 0;
    public static final int STATUS_ENABLE_I             = 1;
    public static final int STATUS_TRIAL_I              = 2;

    public static final String REPLY_ACCEPT             = "ACCEPT";
    public static final String REPLY_ACCEPT_LATER       = "ACCEPT_LATER";
    public static final String REPLY_REJECT             = "REJECT";

    public static final String REASON_NO_ERR            = "NO_ERR";
    public static final String REASON_FUNCTION_ID       = "FUNCTION_ID";
    public static final String REASON_KEYCODE_ERR       = "KEYCODE_ERR";
    public static final String REASON_PRODUCT_ID        = "PRODUCT_ID";
    public static final String REASON_EXPIRE            = "EXPIRE";
    public static final String REASON_OVERLAP           = "OVERLAP";
}
