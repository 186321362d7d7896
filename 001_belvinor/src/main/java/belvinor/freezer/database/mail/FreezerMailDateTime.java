/*
 * Holds a date and time as six plain integers and converts it to and from a 7-byte stored form, to
 * an XML element with one attribute per field, and to a java.util.Date. now() reads the local
 * clock. createDateTime reverses getStorageStyle for years 0 to 65535 and other fields 0 to 255.
 */
package belvinor.freezer.database.mail;

import java.util.Calendar;
import java.util.Date;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

//
// 冷凍冷蔵系用DateTime
//
public class FreezerMailDateTime {
	// 論理名
	private static final String YEAR = "Year";
	private static final String MONTH = "Month";
	private static final String DAY = "Day";
	private static final String HOUR = "Hour";
	private static final String MINUTE = "Minute";
	private static final String SECOND = "Second";
	
	// データ長
	public static final int STORAGE_LEN = 7;
	
	// 属性
	private int Year;
	private int Month;
	private int Day;
	private int Hour;
	private int Minute;
	private int Second;
	
	//
	// コンストラクタ
	//
	public FreezerMailDateTime(int year,
							   int month,
							   int day,
							   int hour,
							   int minute,
							   int second) {
		Year = year;
		Month = month;
		Day = day;
		Hour = hour;
		Minute = minute;
		Second = second;
	}
	
	//
	// 現在時間取得
	//
	public static FreezerMailDateTime now() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added here and subtracted again in getDate,
		// which keeps Month in 1 to 12.
		return new FreezerMailDateTime(c.get(Calendar.YEAR),
									   c.get(Calendar.MONTH) + 1,
									   c.get(Calendar.DATE),
									   c.get(Calendar.HOUR_OF_DAY),
									   c.get(Calendar.MINUTE),
									   c.get(Calendar.SECOND));
	}
	
	//
	// 日付作成
	//
	public static FreezerMailDateTime createDateTime(byte[] b) {
		if (b == null) {
			return null;
		}
		
		// データ長不正
		if (b.length < STORAGE_LEN) {
			// Only the first seven bytes are read, and longer arrays are accepted. This lets a
			// caller pass a whole record buffer that starts with the date.
			return null;
		}
		
		// Masking with 0xFF undoes sign extension of Java's signed bytes. For example, b[0]=0x01
		// and b[1]=(byte)0xF4 give 0x0100 | 0xF4 = 500.
		int year = ((((int)b[0]) <<  8) & 0x0000FF00)
		         | ((((int)b[1]) <<  0) & 0x000000FF);
		
		int month = ((int)b[2]) & 0x000000FF;
		int day = ((int)b[3]) & 0x000000FF;
		int hour = ((int)b[4]) & 0x000000FF;
		int minute = ((int)b[5]) & 0x000000FF;
		int second = ((int)b[6]) & 0x000000FF;
		
		return new FreezerMailDateTime(year, month, day, hour, minute, second);
	}
	
	//
	// 保存形式出力
	//
	public byte[] getStorageStyle() {
		byte[] b = new byte[STORAGE_LEN];
		
		// Only the low 16 bits of Year survive, and each other field keeps only its low 8 bits.
		b[0] = (byte)((Year & 0x0000FF00) >>> 8);
		b[1] = (byte)((Year & 0x000000FF) >>> 0);
		b[2] = (byte)Month;
		b[3] = (byte)Day;
		b[4] = (byte)Hour;
		b[5] = (byte)Minute;
		b[6] = (byte)Second;
		
		return b;
	}
	
	//
	// XMLオブジェクト出力
	//
	public XmlObject toXmlObject(String tagName) {
		XmlObject obj = new XmlObject(tagName);
		
		obj.addAttribute(new Attribute(YEAR, Integer.toString(Year)));
		obj.addAttribute(new Attribute(MONTH, Integer.toString(Month)));
		obj.addAttribute(new Attribute(DAY, Integer.toString(Day)));
		obj.addAttribute(new Attribute(HOUR, Integer.toString(Hour)));
		obj.addAttribute(new Attribute(MINUTE, Integer.toString(Minute)));
		obj.addAttribute(new Attribute(SECOND, Integer.toString(Second)));
		
		return obj;
	}
	
	//
	// 日時必要時
	//
	public Date getDate() {
		Calendar c = Calendar.getInstance();
		// clear() first zeroes the milliseconds and every other field, so the result has nothing
		// left over from the current time.
		c.clear();
		c.set(Year,
			  Month - 1,
			  Day,
			  Hour,
			  Minute,
			  Second);
		return c.getTime();
	}
}
