package belvinor.freezer.control;

/**
 * 営業/非営業パターンデフォルトデータ内容に含まれるもの
 * @see FreezerControl
 */
public class SchedulePattern {
	private static final int DETAIL_NUM_MAX = 24;
	// DATA
	protected static final int DATA_LEN = 4 + DETAIL_NUM_MAX*SchedulePatternDetail.DATA_LEN;
	private byte[] Data;

	/**
	 * コンストラクタ
	 * protectedにして、ここで生成させない
	 * @param data データ
	 */
	protected SchedulePattern(byte[] data) {
		Data = data;
	}

	/**
	 * コンストラクタ
	 * 任意の内容を設定して生成
	 * 24個を超えたデータは無視される
	 * @param pattern パターン
	 * @param defrostCycle デフロスト周期
	 * @param detail 内容の配列
	 */
	public SchedulePattern(int pattern, int defrostCycle, SchedulePatternDetail[] detail) {
		int limit = Math.min(detail.length, DETAIL_NUM_MAX);
		Data = new byte[DATA_LEN];
		Data[0] = (byte)pattern;
		// The cycle is stored high byte first. For example, 300 becomes 0x01 0x2C.
		byte[] b = changeByte(defrostCycle);
		Data[1] = b[0];
		Data[2] = b[1];
		// The count written here is the clamped limit, so it never exceeds 24.
		Data[3] = (byte)limit;
		for (int i=0;i<limit;i++) {
			System.arraycopy(detail[i].getData(), 0, Data, 4+i*SchedulePatternDetail.DATA_LEN, SchedulePatternDetail.DATA_LEN);
		}
	}

	/**
	 * パターンを返す
	 * @return パターン
	 */
	public int getPattern() {
		return FreezerValueUtil.changeInt(Data[0]);
	}

	/**
	 * デフロスト周期を返す
	 * @return デフロスト周期
	 */
	public int getDefrostCycle() {
		return FreezerValueUtil.changeShort(Data[1], Data[2]);
	}

	/**
	 * 内容数を取得
	 * もらった値がDETAIL_NUM_MAXを超えていたら、DETAIL_NUM_MAXが返る
	 * @return 内容数
	 */
	private int getDetailNum() {
		// A count byte above 24 is clamped so that reads stay inside the 124-byte layout.
		return Math.min(FreezerValueUtil.changeInt(Data[3]), DETAIL_NUM_MAX);
	}

	/**
	 * 内容を返す
	 * @return 内容
	 */
	public SchedulePatternDetail[] getDetail() {
		int len = getDetailNum();
		SchedulePatternDetail[] ret = new SchedulePatternDetail[len];
		for (int i=0;i<len;i++) {
			byte[] data = new byte[SchedulePatternDetail.DATA_LEN];
			System.arraycopy(Data, 4+i*SchedulePatternDetail.DATA_LEN, data, 0, SchedulePatternDetail.DATA_LEN);
			ret[i] = new SchedulePatternDetail(data);
		}
		return ret;
	}

	/**
	 * フィールドDataを返す
	 * @return フィールドData
	 */
	protected byte[] getData() {
		return Data;
	}

	/**
	 * 値をbyte配列に変換する
	 * @param value 変換前の値
	 * @return 変換後のbyte配列(0:上位Byte, 1:下位Byte)
	 */
	private static byte[] changeByte(int value) {
		byte[] newData = new byte[2];
		// int値の下位2バイトをバイト配列に分解(0:上位Byte〜1:下位Byte)
		newData[0] = (byte)((value & 0x00ff00) >> 8);
		newData[1] = (byte)((value & 0x0000ff) >> 0);
		return newData;
	}
}
