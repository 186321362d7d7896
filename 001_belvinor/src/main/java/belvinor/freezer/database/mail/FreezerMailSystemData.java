/*
 * Copies the site name, location ID, date format setting and language flag once, at construction.
 * It then uses them to format mail dates and to build the From label and value in the configured
 * language.
 */
package belvinor.freezer.database.mail;

import java.text.SimpleDateFormat;

import belvinor.openduet.database.OdVersion;
import belvinor.openduet.database.SystemData;

//
// 冷凍冷蔵系用SystemData
//
public class FreezerMailSystemData {
	// システムデータ
	private String Name;
	private String LocationID;
	private String DateFormat;
	private boolean Japanese;
	
	//
	// コンストラクタ
	//
	public FreezerMailSystemData(SystemData data) {
		Name = data.getName();
		LocationID = data.getLocationID();
		DateFormat = data.getDateFormat();
		Japanese = OdVersion.JAPANESE;
	}
	
	//
	// 日付文字列変換
	//
	public String toDateTime(FreezerMailDateTime dt) {
		// A null or unknown DateFormat keeps this year-first pattern. Only the three exact
		// upper-case names change it.
		String format = "yyyy/MM/dd HH:mm:ss";
		
		if ("DDMMYYYY".equals(DateFormat)) {
			format = "dd/MM/yyyy HH:mm:ss";
		}
		else if ("MMDDYYYY".equals(DateFormat)) {
			format = "MM/dd/yyyy HH:mm:ss";
		}
		else if ("YYYYMMDD".equals(DateFormat)) {
			format = "yyyy/MM/dd HH:mm:ss";
		}
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// A null dt throws NullPointerException here, which is caught and turned into an empty
			// string.
			return sdf.format(dt.getDate());
		}
			
		catch (RuntimeException e) {
			return "";
		}
	}
	
	//
	// 言語判定
	//
	public boolean isJapanese() {
		return Japanese;
	}
	
	//
	// ヘッダFrom作成
	//
	
	public String nameFrom() {
		if (Japanese) {
			return "物件名：";
		}
		else {
			return "From:";
		}
	}
	
	public String valFrom() {
		StringBuffer sb = new StringBuffer();
		// With Name "Store" and LocationID "A1", the result is "Store(A1)".
		sb.append(Name);
		sb.append("(");
		sb.append(LocationID);
		sb.append(")");
		
		return sb.toString();
	}
}
