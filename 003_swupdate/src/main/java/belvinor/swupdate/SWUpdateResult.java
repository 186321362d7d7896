/*
 * A mutable holder through which execute hands the process exit code back to run.
 */
package belvinor.swupdate;

public class SWUpdateResult {

	// アップデート実行結果保持変数
	public int result;
	
	public SWUpdateResult() {
		result = 0;
	}
}
