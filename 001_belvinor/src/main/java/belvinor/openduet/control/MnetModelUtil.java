/*
 * Turns numeric model and sub-model codes into short display strings through two static switch
 * lookups; the private constructor blocks instances, so callers use the static methods directly.
 */
package belvinor.openduet.control;

//**********************************************************************
/**
 * Model code conversion utility class.<br>
 */
public class MnetModelUtil implements MnetModelTb {

	/**
	 * Constructor.
	 */
	private MnetModelUtil() {
	}
	
    //************************************************************
    /**
     * This class provides the conversion method from model code to string.
     */
	public static String changeModel(int model){
		// Each code is matched exactly, and several codes share one string; unlisted codes such as
		// 17 or 19 to 30 fall to the default, so the result is never null.
		switch (model) {
		case 1:	return "FU";
		case 2:	return "LC";
		case 3:	return "OC";
		case 4:	return "BC";
		case 5:	return "IU";
		case 6:	return "OS";
		// Codes 7 and 39 both give "SC" by fall-through, and codes 31 and 40 below both give "IC"
		// the same way.
		case 7:
		case 39:	return "SC";
		case 8:	return "GW";
		case 9:	return "TR";
		case 10:	return "AN";
		case 11:	return "KA";
		case 12:	return "MA";
		case 13:	return "IDC";
		case 14:	return "MC";
		case 15:	return "CDC";
		case 16:	return "VDC";
		case 18:	return "TU";
		case 31:
		case 40:	return "IC";
		case 32:	return "DDC";
		case 33:	return "RC";
		case 34:	return "KIC";
		case 35:	return "AIC";
		case 36:	return "GR";
		case 37:	return "OCi";
		case 38:	return "BS";
		case 41:	return "ME";
		case 42:	return "CR";
		case 43:	return "SR";
		case 44:	return "ST";
		case 50:	return "DC";
		case 51:	return "MCt";
		case 52:	return "MCp";
		case 53:	return "BU";
		case 54:	return "WH";
		case 55:	return "CE";
		case 56:	return "HB";
		case 57:	return "HS";
		case 58:	return "AHC";
		case 59:	return "URC";
		case 60:	return "CEh";
		case 61:	return "CL";
		case 62:	return "CH";
		case 63:	return "CHL";
		case 64:	return "AHCFX";
		case 65:	return "GEC";
		case 66:	return "CHE";
		case 67:	return "CHEL";
		case 68:	return "CEW";
		case 69:	return "CES";
		case 70:	return "CHM";
		case 71:	return "HU";
		case 96:	return "NOUSE";
		case 97:	return "TMP";
		// Code 98 returns the same "??" as any unknown code, so a caller cannot tell the two apart
		// from the string alone.
		case 98:	return "??";
		case 99:	return "NONE";
		default:	return "??";
		}
	}
	
    //************************************************************
    /**
     * This class provides the conversion method from sub model code to string.
     */
	public static String changeSubModel(int subModel){
		switch (subModel){
		case 1: return "HH";
		case 2: return "CT";
		case 3: return "CRHV";
		case 4: return "SH";
		case 5: return "GH";
		case 6: return "DOAS";
		case 8: return "SEH";
		case 9: return "SU";
		case 10: return "M3000";
		case 11: return "W3000";
		case 12: return "EOA";
		// Unknown sub-model codes, including 0 and 7, give an empty string rather than the "??"
		// that the model lookup returns.
		default: return "";
		}
	}
}
	
//**********************************************************************
// end of MnetModelUtil
//**********************************************************************
