/*
 * Declares the entry points into the native library that the bundle activator loads, plus the
 * result codes handed to setResult. The private constructor keeps the class static-only.
 */
package belvinor.swupdate;

public class SWUpdateNative {

    /** アップデートの結果_正常終了  */
    public static final int UPDATE_RESULT_SUCCESS = 0;
    /** アップデートの結果_異常終了 */
    public static final int UPDATE_RESULT_UPDATE_ERROR = -1;
    /** アップデートの結果_バージョン異常終了 */
    public static final int UPDATE_RESULT_VERSION_ERROR = -5;
    /** アップデートの結果_アップデート実行中 */
    public static final int UPDATE_RESULT_UPDATING = -100;
     
	
    /**
     * ネイティブリソース初期化
     */
    public static native int acquireSemaphore();
    
    /**
     * ネイティブリソース開放
     */
    public static native void releaseSemaphore();
	
    /**
     * セットリザルト
     * @param result
     */
    public static native void setResult(int result);

    private SWUpdateNative()
    {
    }
}
