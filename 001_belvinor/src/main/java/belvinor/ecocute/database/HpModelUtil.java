/*
 * Turns numeric model and sub-model codes into their text names from HpModelTable.
 */
package belvinor.ecocute.database;

public abstract class HpModelUtil implements HpModelTable {

	private HpModelUtil() {
	}
	
	// Model
	public static String changeModel(int i) {
		switch (i) {
		case MODEL_CEW_I:
			return MODEL_CEW;
		case MODEL_CES_I:
			return MODEL_CES;
		case MODEL_QQ_I:
			return MODEL_QQ;
		case MODEL_NONE_I:
			return MODEL_NONE;
		}
		// An unknown model code gives ??, the same text as code 98, rather than an empty string.
		return MODEL_QQ;
	}

	// SubModel
	public static String changeSubModel(int i) {
		switch (i) {
		case SUB_MODEL_NOP_I:
			return SUB_MODEL_NOP;
		case SUB_MODEL_SEH_I:
			return SUB_MODEL_SEH;
		case SUB_MODEL_SU_I:
			return SUB_MODEL_SU;
		}
		// An unknown sub-model gives the empty string, which is also the text for code 0, so the
		// two look the same.
		return "";
	}

}
