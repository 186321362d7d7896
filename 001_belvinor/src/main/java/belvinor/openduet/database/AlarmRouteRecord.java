/*
 * Holds one alarm destination, a priority and an address, and moves it between three forms: a
 * fixed 63-byte stored block, an AttrRecord of name/value strings for XML output, and string input
 * checked by checkPriorityLevel and checkSendAddress. getAlarmRouteRecord reads the block and
 * getStorageStyle writes it, with one shared layout: a kind byte of 0, the priority byte, a length
 * byte, then a 60-byte ASCII address slot.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

// 障害発報先にかんする情報
public class AlarmRouteRecord implements Serializable {
	public static final String ALARM_ROUTE_RECORD	= "AlarmRouteRecord"; // テーブル名
	public static final String PRIORITY_LEVEL	= "PriorityLevel";
	public static final String SEND_ADDRESS		= "SendAddress";

	private static final int PRIORITY_LEVEL_MIN = 0;   // 優先順位下限値
	private static final int PRIORITY_LEVEL_MAX = 9;   // 優先順位上限値
	private static final int SEND_ADDRESS_LEN_MIN = 1; // 通知先アドレス文字列最小値
	private static final int SEND_ADDRESS_LEN_MAX = 60;// 通知先アドレス文字列最大値

	private int    PriorityLevel;  // 優先順位
	private String SendAddress;    // 通知先アドレス

	public AlarmRouteRecord(int PriorityLevel, String SendAddress) {
		this.PriorityLevel = PriorityLevel;
		this.SendAddress = SendAddress;
	}

	/**
	 * Returns null when the kind byte is not 0, when fewer than 62 bytes follow it, or when a
	 * length byte above 60 makes the String constructor throw.
	 */
	public static AlarmRouteRecord getAlarmRouteRecord(ByteArrayInputStream bais) {
		try {
			// 種別チェック
			if (bais.read() != 0)
				return null;
			// 値を取り出す
			byte b[] = new byte[1 + 1 + SEND_ADDRESS_LEN_MAX];
			if (bais.read(b, 0, b.length) != b.length)
				return null;
			int i;
			// Masking with 0xff reads each byte as 0..255, so a stored byte of 0xF0 comes back as
			// 240, not -16.
			i = (int)b[0] & 0x000000ff;
			int PriorityLevel = i;
			i = (int)b[1] & 0x000000ff;
			int len1 =  i;
			String SendAddress;
			try {
				SendAddress = new String(b, 2, len1, "ASCII");
			} catch (UnsupportedEncodingException e) {
				SendAddress = new String(b, 2, len1);
			}

			return new AlarmRouteRecord(PriorityLevel, SendAddress);
		} catch (RuntimeException e) { return null; }
	}

	public byte[] getStorageStyle() {
		byte b2[] = null;
		try {
			b2 = SendAddress.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			b2 = SendAddress.getBytes();
		}
		// Only the first 60 encoded bytes are kept; the unused tail of the slot stays zero.
		int len = SEND_ADDRESS_LEN_MAX;
		len = Math.min(len, b2.length);
		byte b[] = new byte[1 + 1 + 1 + SEND_ADDRESS_LEN_MAX];
		int cnt = 0;
		b[cnt++] = 0;
		b[cnt++] = (byte)PriorityLevel;
		// SendAddress
		b[cnt++] = (byte)len;
		// データ
		System.arraycopy(b2, 0, b, cnt , len);

		return b;
	}

	// 優先順位を取得する。
	public int getPriorityLevel() {
		return PriorityLevel;
	}

	// 通知先アドレスを取得する。
	public String getSendAddress() {
		return SendAddress;
	}

	// 自分を表すrecordエレメントを構成する。
	public AttrRecord getAttrRecord() {
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(PRIORITY_LEVEL, Integer.toString(PriorityLevel)));
		record.addElement(new Attr(SEND_ADDRESS, SendAddress));
		record.trimToSize();
		return record;
	}

	// 指定したAlarmRouteRecordと中味が双方等しいか調べる。
	public boolean same(AlarmRouteRecord arr) {
		try {
			if ((PriorityLevel != arr.PriorityLevel)
				|| (!SendAddress.equals(arr.SendAddress)))
				return false;
			return true;
		} catch (Exception e) {}
		return false;
	}

	// 優先順位の値を検査する。
	// 正しければIntegerでその値を返す。
	// 誤っていればnullを返す。
	public static Integer checkPriorityLevel(String priorityLevel) {
		// Rejects non-numbers, null and values outside 0..9; for example "10" gives null and "3"
		// gives 3.
		try {
			Integer pl = new Integer(priorityLevel);
			if ((pl.intValue() < PRIORITY_LEVEL_MIN) || (pl.intValue() > PRIORITY_LEVEL_MAX))
				return null;
			return pl;
		} catch (Exception e) {}
		return null;
	}

	// 通知先アドレスの値を検査する。
	// 正しければ、その値を返す。
	// 誤っていれば、nullを返す。
	public static String checkSendAddress(String sendAddress) {
		try {
			int len = sendAddress.length();
			if ((len < SEND_ADDRESS_LEN_MIN) || (len > SEND_ADDRESS_LEN_MAX))
				return null;
			return sendAddress;
		} catch (Exception e) {}
		return null;
	}
}
