package belvinor.freezer.control;

/**
 * スケジュール個別データ内容に含まれるもの(レスポンス)
 * @see FreezerControl
 */
public class ScheduleStatus {
	// DATA
	protected static final int DATA_LEN = 3;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected ScheduleStatus(byte[] data) {
		Data = data;
	}

	/**
	 * スケジュール制御設定を取得
	 * @return スケジュール制御設定
	 */
	public int getControl() {
		// Only the first two of the three DATA_LEN bytes are read here.
		return FreezerValueUtil.changeInt(Data[0]);
	}

	/**
	 * スケジュールデフロスト設定を取得
	 * @return スケジュールデフロスト設定
	 */
	public int getDefrost() {
		return FreezerValueUtil.changeInt(Data[1]);
	}
}
