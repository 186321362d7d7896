/*
 * A mutable holder for an integer upload result, initialised to zero.
 */
package belvinor.swupdate;

public class SWUpdateUploadResult {

	// アップロード結果保持変数
	public int result;
	
	public SWUpdateUploadResult() {
		result = 0;
	}
}
