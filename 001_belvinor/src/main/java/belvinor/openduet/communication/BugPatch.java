package belvinor.openduet.communication;

/**
 * 不具合を回避するためのヘルパクラス。<br>
 * 当クラスのメソッドを中間的に使う事で各種クラスの不具合を回避する.
 */
public class BugPatch {
    /**
     * コンストラクタ
     */
    private BugPatch() {
    }
    
    /**
     * 「－（全角マイナス）」、「～（全角チルダ）」、「∥（平行）」は
     * マイクロソフトの原文から直接・間接に UTF-8 へ変換してはいけない。<br>
     * 代用文字に変換する。
     * @param message
     *          変換元文字列。null の場合は null を返す。
     * @return  変換後文字列。文字列の変換で不測の例外が発生した場合は null を返す。
     */
    public static String replaceChar(String message) {
        // Each replacement swaps one char for one char, so the result keeps the input's length and
        // the position of every other character.
        String ret = null;
        try {
            if (message == null) {
                ret = null;
            } else {
                ret = message.replace('－' , '−')
                                .replace('～' , '〜')
                                .replace('∥' , '‖');
            }
        } catch (RuntimeException e) {
            ret = null;
        }
        return ret;
    }
}
