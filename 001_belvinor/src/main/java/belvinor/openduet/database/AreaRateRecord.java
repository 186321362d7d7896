package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

// エリア温度設定温度上げ幅情報
public class AreaRateRecord {
	public static final String AREA_RATE_RECORD	= "AreaRateRecord"; // テーブル名
	public static final String AREA				= "Area";
	public static final String AUTO_SET			= "AutoSet";
	public static final String RATE				= "Rate";

	private static final int AREA_MIN = 1;   // エリア下限値
	private static final int AREA_MAX = 50;  // エリア上限値
	private static final int AREA_SIZE_MAX = 2; // エリア文字列最大サイズ

	private static final String AUTO_SET_ENABLE = "ENABLE";   // AutoSet値パターン
	private static final String AUTO_SET_DISABLE = "DISABLE"; // AutoSet値パターン
	/**
	 * Taken from the longer of the two accepted words, so the stored area fits either of them.
	 */
	private static final int AUTO_SET_SIZE_MAX = AUTO_SET_DISABLE.length(); // AutoSet文字列最大サイズ(必要な場合増やす)

	private static final float RATE_MIN = 0;    // 温度範囲最小値
	private static final float RATE_MAX = 100;    // 温度範囲最大値
	/**
	 * Five chars allow a value such as "100.0".
	 */
	private static final int RATE_SIZE_MAX = 5;    // 温度範囲文字列最大サイズ(fff.f)

	private String Area;
	private String AutoSet;
	private String Rate;

	/********************************************************************
	 * public AreaRateRecord(String Area, String AutoSet, String Rate)
	 * Purpose : コンストラクタ
	 * Receives : エリア値, AutoSet値, 上げ幅値
	 * Returns : なし
	********************************************************************/
	public AreaRateRecord(String Area, String AutoSet, String Rate) {
		this.Area = Area;
		this.AutoSet = AutoSet;
		this.Rate = Rate;
	}

	/********************************************************************
	 * public String getArea()
	 * Purpose : エリアを取得する
	 * Receives : なし
	 * Returns : エリア値
	********************************************************************/
	public String getArea() {
		return Area;
	}
	/********************************************************************
	 * public String getAutoSet()
	 * Purpose : AutoSetを取得する
	 * Receives : なし
	 * Returns : AutoSet値
	********************************************************************/
	public String getAutoSet() {
		return AutoSet;
	}
	/********************************************************************
	 * public String getRate()
	 * Purpose : rateを取得する
	 * Receives : なし
	 * Returns : 上げ幅値
	********************************************************************/
	public String getRate() {
		return Rate;
	}
	/********************************************************************
	 * public AttrRecord getAttrRecord()
	 * Purpose : 属性を取得する
	 * Receives : なし
	 * Returns : 属性レコード
	********************************************************************/
	public AttrRecord getAttrRecord() {
		return getAttrRecord(Area, AutoSet, Rate);
	}
	/********************************************************************
	 * public static AttrRecord getAttrRecord(String Area, String AutoSet, String Rate)
	 * Purpose : 属性を取得する
	 * Receives : エリア値, AutoSet値, 上げ幅値
	 * Returns : 属性レコード
	********************************************************************/
	public static AttrRecord getAttrRecord(String Area, String AutoSet,
		String Rate) {

		AttrRecord record = new AttrRecord();
		record.addElement(new Attr(AREA, Area));
		record.addElement(new Attr(AUTO_SET, AutoSet));
		record.addElement(new Attr(RATE, Rate));
		record.trimToSize();
		return record;
	}

	// エリア値を検査する。
	// 正しければ、そのエリア値を返す。
	// 誤っていれば、nullを返す。
	/********************************************************************
	 * public static String checkArea(String Area)
	 * Purpose : エリア値検査
	 * Receives : エリア値
	 * Returns : エリア値 or null
	********************************************************************/
	public static String checkArea(String Area) {
		try {
			int i = Integer.parseInt(Area);
			// Accepts 0 to 50 inclusive, so the lower bound in use is 0, not AREA_MIN.
			if ((i < 0) || (i > AREA_MAX))
				return null;
			return Area;
		} catch (RuntimeException e) {}
		return null;
	}

	// AutoSet値を検査する。
	// 正しければ、そのAutoSet値を返す。
	// 誤っていれば、nullを返す。
	/********************************************************************
	 * public static String checkAutoSet(String AutoSet)
	 * Purpose : AutoSet値検査
	 * Receives : AutoSet値
	 * Returns : AutoSet値 or null
	********************************************************************/
	public static String checkAutoSet(String AutoSet) {
		try {
			if (AutoSet.equals(AUTO_SET_ENABLE) || AutoSet.equals(AUTO_SET_DISABLE))
				return AutoSet;
		} catch (RuntimeException e) {}
		return null;
	}

	// 上げ幅値を検査する。
	// 正しければ、その上げ幅値を返す。
	// 誤っていれば、nullを返す。
	/********************************************************************
	 * public static String checkRate(String Rate)
	 * Purpose : 上げ幅値検査
	 * Receives : 上げ幅値
	 * Returns : 上げ幅値 or null
	********************************************************************/
	public static String checkRate(String Rate) {
		try {
			// Any text that Float parses is accepted, such as "1e1"; its length is not checked, so
			// text longer than 5 chars is cut when stored.
			float f = Float.valueOf(Rate);
			if ((f >= RATE_MIN) && (f <= RATE_MAX))
				return Rate;
		} catch (RuntimeException e) {}
		return null;
	}


	public static AreaRateRecord getAreaRateRecord(ByteArrayInputStream bais) {
		try {
			// 種別チェック
			int i;
			i = bais.read(); // 種別を取得する
			if (i != 0)
				return null;

			// 各文字列は1文字あたり3バイト分の領域を持つ
			byte b[] = new byte[
				(1+AREA_SIZE_MAX*3)+ // エリアのサイズ込み
				(1+AUTO_SET_SIZE_MAX*3)+ // AutoSetのサイズ込み
				(1+RATE_SIZE_MAX*3)]; // 上げ幅のサイズ込み
			if (bais.read(b, 0, b.length) != b.length)
				return null;

			int cnt = 0;
			int len;		// 文字列の長さ
			String Area; // エリア値
			String AutoSet; // AutoSet値
			String Rate; // 上げ幅値

			len = (int)b[cnt++] & 0x000000ff;
			try {
				Area = new String(b, cnt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				Area = new String(b, cnt, len);
			}
			// The next field starts after the full fixed area, however many bytes the text used.
			cnt += AREA_SIZE_MAX*3;

			len = (int)b[cnt++] & 0x000000ff;
			try {
				AutoSet = new String(b, cnt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				AutoSet = new String(b, cnt, len);
			}
			cnt += AUTO_SET_SIZE_MAX*3;

			len = (int)b[cnt++] & 0x000000ff;
			try {
				Rate = new String(b, cnt, len, "UTF8");
			} catch (UnsupportedEncodingException e) {
				Rate = new String(b, cnt, len);
			}

			return new AreaRateRecord(Area, AutoSet, Rate);

		} catch (RuntimeException e) {}
		return null;
	}

	public byte[] getStorageStyle() {
		byte[] b2_Area = null;
		byte[] b2_AutoSet = null;
		byte[] b2_Rate = null;
		try {
			b2_Area = Area.getBytes("UTF8");
			b2_AutoSet = AutoSet.getBytes("UTF8");
			b2_Rate = Rate.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			b2_Area = Area.getBytes();
			b2_AutoSet = AutoSet.getBytes();
			b2_Rate = Rate.getBytes();
		}
		// A field longer than its area is cut by bytes, which can split a multi-byte UTF-8 char.
		int len_Area = Math.min(AREA_SIZE_MAX*3, b2_Area.length);
		int len_AutoSet = Math.min(AUTO_SET_SIZE_MAX*3, b2_AutoSet.length);
		int len_Rate = Math.min(RATE_SIZE_MAX*3, b2_Rate.length);

		// 各文字列は1文字あたり3バイト分の領域を持つ
		byte b[] = new byte[1 + // 種別
			(1+AREA_SIZE_MAX*3)+ // エリアのサイズ込み
			(1+AUTO_SET_SIZE_MAX*3)+ // AutoSetのサイズ込み
			(1+RATE_SIZE_MAX*3)]; // 上げ幅のサイズ込み
		int cnt = 0; // bのカウンタ、配列への格納位置
		b[cnt++] = 0; // 種別
		// エリア
		b[cnt++] = (byte)len_Area;
		// エリアデータ
		System.arraycopy(b2_Area, 0, b, cnt , len_Area);
		cnt += AREA_SIZE_MAX*3;
		// AutoSet
		b[cnt++] = (byte)len_AutoSet;
		// データ
		System.arraycopy(b2_AutoSet, 0, b, cnt , len_AutoSet);
		cnt += AUTO_SET_SIZE_MAX*3;
		// 上げ幅
		b[cnt++] = (byte)len_Rate;
		// データ
		System.arraycopy(b2_Rate, 0, b, cnt , len_Rate);
		return b;
	}

}
