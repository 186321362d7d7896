/*
 * Normalizes a lang parameter to a supported code: it returns the matching entry from a fixed list
 * of nine codes, or "en" for anything else, including null.
 */
package belvinor.openduet;

/**
 * 言語指定パラメータ値処理ユーティリティ。
 */
public class ParamLangUtil {

    /**
     * パラメータ名。
     */
    public static final String PARAM_LANG = "lang";
    
    /**
     * 動作を示すパラメータ。言語取得。
     */
    private static final String[] PARAM_LANG_VALUES = { "de", "en", "es", "fr", "it", "ja", "pt", "ru", "zh" };

    /**
     * 動作を示すパラメータ。言語取得。デフォルト値。
     */
    private static final String PARAM_LANG_VALUE_DEFAULT = "en";

    /**
     * コンストラクタ。隠蔽。
     */
    private ParamLangUtil() {
    }

    /**
     * 動作指定パラメータの値をチェックします。
     *
     * @param lang 言語指定
     * @return lang 言語指定(正しい値)
     * @return "en" デフォルト
     */
    public static String checkLang( String lang ) {
        // The match is case-sensitive, so "JA" falls through to the default "en".
        for( int i = 0; i < PARAM_LANG_VALUES.length; i++ ) {
            if( PARAM_LANG_VALUES[ i ].equals( lang ) ) {
                return PARAM_LANG_VALUES[ i ];
            }
        }
        return PARAM_LANG_VALUE_DEFAULT;
    }
}
