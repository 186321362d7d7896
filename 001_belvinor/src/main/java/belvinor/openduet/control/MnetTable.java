/*
 * Holds fixed range limits and record byte lengths for MNET addressing and grouping as public
 * constants; the private constructor prevents instances.
 */
package belvinor.openduet.control;

//**********************************************************************
/**
 * MNET-system table class.<br>
 * General system data modules defining the class / attribute.<br>
 *
 */
public class MnetTable {	
	
	//================================================================================
	// Class variables
	//================================================================================
	//************************************************************
	// Simple-setting of MNET-system code min/max
	//************************************************************
	public static final int GROUP_MIN	= 1;
	/**
	 * Group numbers are valid from GROUP_MIN to GROUP_MAX inclusive; MnetTagMsg drops any group
	 * message whose group is outside 1 to 50.
	 */
	public static final int GROUP_MAX	= 50;
	public static final int MNET_ADRS_MIN	= 0;
	/**
	 * The full address range of 0 to 250 is split below into 1 to 50 for IC, 51 to 100 for OC and
	 * 101 to 200 for RC; these constants assign no kind to 201 to 250.
	 */
	public static final int MNET_ADRS_MAX	= 250;
	public static final int IC_ADRS_MIN	= 1;
	public static final int IC_ADRS_MAX	= 50;
	public static final int OC_ADRS_MIN	= 51;
	public static final int OC_ADRS_MAX	= 100;
	public static final int RC_ADRS_MIN	= 101;
	public static final int RC_ADRS_MAX	= 200;
	/**
	 * MnetTagMsg uses this range to bound the addresses it accepts for models 51 and 52.
	 */
	public static final int XMC_ADRS_MIN	= 1;
	public static final int XMC_ADRS_MAX	= 50;
	public static final int GR_IC_AMT_MAX	= 16;
	public static final int GR_SC_AMT_MAX	= 4;
	public static final int CG_OCS_AMT_MAX	= 5;
	public static final int CTRL_GRP_MIN	= 1;
	public static final int CTRL_GRP_MAX	= 50;
	public static final int GR_HENSEI_ITEM = 2;
	//************************************************************
	// Database-table byte length.
	//************************************************************
	public static final int GROUP_INFO_BYTE = 42;
	public static final int ERROR_INFO_BYTE = 15;
	public static final int UNIT_INFO_BYTE = 201;

	private MnetTable() {
	}

} //**********************************************************************
//end of MnetTable class.
//**********************************************************************
