/*
 * Integer codes naming log categories, which MlLogger uses as handler keys. toString maps an
 * unknown code to an empty string.
 */
package belvinor.ml.logging;

/**
 * ログの種別を表す
 */
public class MlLogType{

	/** コア */
	public static final int CORE = 0;

	/** データ解析 */
	public static final int AISS = 1;

	/**
	 * コンストラクタ
	 */
	private MlLogType(){
	}

	/**
	 * 種別の文字列表現を返す
	 * @return 文字列表現
	 */
	protected static String toString(int type){
		switch(type){
		case CORE:
			return "CORE";
		case AISS:
			return "AI Smart Start";
		default:
			break;
		}
		return "";
	}
}
