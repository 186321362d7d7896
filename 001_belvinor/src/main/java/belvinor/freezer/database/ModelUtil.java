package belvinor.freezer.database;

/**
 * Database(機種)テーブルデータの整形・チェック行うクラス
 * 
 *
 */
public class ModelUtil implements ModelTable {
	
	private ModelUtil() {}

    /**
     * グループ機種 整形・チェック（コンバート）
     *
     * @param model コンバート対象の機種
     * @return 機種(数値)(チェックOK) または null(チェックNG)
     */
    public static Integer checkGroupModel(String model) {
    	// Comparison is case-sensitive and null-tolerant; "cc" or null returns null.
    	if (GROUP_MODEL_CC.equals(model)) {
    		return new Integer(GROUP_MODEL_CC_I);
    	} else if (GROUP_MODEL_DU.equals(model)) {
    		return new Integer(GROUP_MODEL_DU_I);
    	} else if (GROUP_MODEL_NONE.equals(model)) {
    		return new Integer(GROUP_MODEL_NONE_I);
    	} else {
    		return null;
    	}
    }
    
    /**
     * 機種 整形(コンバート)
     * 
     * @param model 整形対象のグループ機種
     * @return グループ機種(文字) または "NONE"(異常値)
     */
    public static String changeGroupModel(int model) {
    	// Any code other than 1 or 2, including 99 and garbage, maps to "NONE", so this is not the
    	// exact inverse of checkGroupModel.
    	switch(model) {
    	case GROUP_MODEL_CC_I:
    		return GROUP_MODEL_CC;
    	case GROUP_MODEL_DU_I:
    		return GROUP_MODEL_DU;
    	default:
    		return GROUP_MODEL_NONE;
    	}
    }
    
    /**
     * 機種 整形(コンバート)
     *
     * @param model 整形(コンバート)対象の機種
     * @return 機種(文字) または ""(異常値)
     */
    public static String changeModel(int model) {
    	// Unknown codes map to "", not to a group-style "NONE"; the group and model codes are
    	// unrelated numbering schemes.
    	switch(model) {
    	case MODEL_CC_I:
    		return MODEL_CC;
    	case MODEL_CS_I:
    		return MODEL_CS;
    	case MODEL_DU_I:
    		return MODEL_DU;
    	case MODEL_OC_I:
    		return MODEL_OC;
    	case MODEL_OS_I:
    		return MODEL_OS;
    	default:
    		return "";
    	}
    }
}
