/*
 * Sets the text names and numeric codes of heat-pump models and sub-models used by HpModelUtil.
 * MODEL_QQ marks an unknown model, and SUB_MODEL_NOP, an empty string, means no sub-model.
 */
package belvinor.ecocute.database;

public interface HpModelTable {
	
	// Model
	public static final String	MODEL_CEW	= "CEW";
	public static final String	MODEL_CES	= "CES";
	public static final String	MODEL_QQ	= "??";	// 不明
	public static final String	MODEL_NONE	= "NONE";
	public static final int	MODEL_CEW_I	= 68;
	public static final int	MODEL_CES_I	= 69;
	public static final int	MODEL_QQ_I	= 98;	// 不明
	public static final int	MODEL_NONE_I	= 99;
	
	// SubModel
	public static final String	SUB_MODEL_NOP	= "";
	public static final String	SUB_MODEL_SEH	= "SEH";
	public static final String	SUB_MODEL_SU	= "SU";
	public static final int	SUB_MODEL_NOP_I	= 0;
	public static final int	SUB_MODEL_SEH_I	= 8;
	public static final int	SUB_MODEL_SU_I	= 9;

}
