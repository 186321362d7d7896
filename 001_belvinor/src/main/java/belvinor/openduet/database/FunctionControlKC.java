/*
 * Parses a key code into license fields taken from fixed positions: index at 0-2, year 2-4, month
 * 4-6, day 6-8, time limit 8-10, option 10-12, option2 12-14 and product id 14-22. Characters 22
 * and 23 are not read by create. Most fields are validated by FunctionControlUtil, while the time
 * limit is read in base 34 over TABLE. decryptKeyCode undoes a chained substitution over the same
 * 34-symbol alphabet.
 */
package belvinor.openduet.database;

/**
*	キーコード（24文字）の解析クラス
*/
public class FunctionControlKC implements FunctionControlTb
{
	//キーコードの文字数
	public static final int KEYCODE_LEN	= 24;

	//34進数のアルファベット（コード 1～34）
	private static final char[] TABLE =
	{
		'A', 'E', 'J', 'N', 'S', 'V', 'Y',
		'1', '4', '7', 'B', 'F', 'K', 'P', 'T', 'W', 'Z',
		'2', '5', '8', 'C', 'G', 'L', 'Q', 'U', 'X',
		'0', '3', '6', '9', 'D', 'H', 'M', 'R',
	};

	//===============================================================
	//機能定義
	//===============================================================

	//機能のINDEX(2ketu)
	private int		Index;
	//機能の使用期限(6ketu)
	private int		Year, Month, Day;
	//機能の時間(2ketu)
	private int		TimeLimit;
	//オプション (2ketu)
	private int		Option, Option2;
	//Product ID (8文字)
	private String	ProductID;


	//===============================================================
	// Constructor 
	//===============================================================

	private FunctionControlKC(int index, int year, int month, int day, int timeLimit, int option, int option2, String productID)
	{
		Index	= index;
		Year	= year;
		Month	= month;
		Day		= day;
		TimeLimit	= timeLimit;
		Option	= option;
		Option2	= option2;
		ProductID = productID;
	}

	/**
	 * Returns null as soon as any field fails. A string shorter than 22 characters fails at the
	 * first substring that runs past its end, and create itself does not check KEYCODE_LEN.
	 */
	public static FunctionControlKC create(String keyCode)
	{
		Integer index		= checkIndex(keyCode);
		if(index==null) {
			return null;
		}
		Integer year		= checkYear(keyCode);
		if(year==null) {
			return null;
		}
		Integer month		= checkMonth(keyCode);
		if(month==null) {
			return null;
		}
		Integer day			= checkDay(keyCode);
		if(day==null) {
			return null;
		}
		Integer timeLimit	= checkTimeLimit(keyCode);
		if(timeLimit==null) {
			return null;
		}
		Integer option		= checkOption(keyCode);
		if(option==null) {
			return null;
		}
		Integer option2		= checkOption2(keyCode);
		if(option2==null) {
			return null;
		}
		String productID = getProductID(keyCode);
		if(productID==null) {
			return null;
		}
		return new FunctionControlKC(index.intValue(), year.intValue(), month.intValue(), day.intValue(), timeLimit.intValue(), option.intValue(), option2.intValue(), productID);
	}

	//=========================================
	//getters 
	//=========================================

	public int getIndex()			{ return Index; }
	public int getYear()			{ return Year; }
	public int getMonth()			{ return Month; }
	public int getDay()				{ return Day; }
	public int getTimeLimit()		{ return TimeLimit; }
	public int getOption()			{ return Option; }
	public int getOption2()			{ return Option2; }
	public String getProductID()	{ return ProductID; }

	//=========================================
	//Lexser 
	//=========================================

	private static String getIndex(String str)
	{
		String v = null;
		try {
			// A null str makes substring throw, which is caught here, so a null key code yields
			// null.
			v = str.substring(0, 2);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getYear(String str)
	{
		String v = null;
		try {
			v = str.substring(2, 4);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getMonth(String str)
	{
		String v = null;
		try {
			v = str.substring(4, 6);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getDay(String str)
	{
		String v = null;
		try {
			v = str.substring(6, 8);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getTimeLimit(String str)
	{
		String v = null;
		try {
			v = str.substring(8, 10);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getOption(String str)
	{
		String v = null;
		try {
			v = str.substring(10, 12);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getOption2(String str)
	{
		String v = null;
		try {
			v = str.substring(12, 14);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	private static String getProductID(String str)
	{
		String v = null;
		try {
			v = str.substring(14, 22);
		} catch(RuntimeException e) {
			// ignore
		}
		return v;
	}

	//=========================================
	//Bool 
	//=========================================

	private static Integer checkIndex(String str)
	{
		String v = getIndex(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkFunctionIndex(v);
	}

	private static Integer checkYear(String str)
	{
		String v = getYear(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkYear(v);
	}

	private static Integer checkMonth(String str)
	{
		String v = getMonth(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkMonth(v);
	}

	private static Integer checkDay(String str)
	{
		String v = getDay(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkDay(v);
	}

	private static Integer checkOption(String str)
	{
		String v = getOption(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkOption(v);
	}

	private static Integer checkOption2(String str)
	{
		String v = getOption2(str);
		if(v==null) {
			return null;
		}
		return FunctionControlUtil.checkOption2(v);
	}

	//=========================================
	//Utility
	//=========================================

	private static Integer checkTimeLimit(String str)
	{
		String v = getTimeLimit(str);
		if(v==null) {
			return null;
		}
		// The time limit is decoded in base 34 rather than through FunctionControlUtil.
		return parse34(v);
	}

	private static Integer parse34(String str)
	{
		int value = 0;
		for(int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			int v = charToCode(c);
			if(v==0) {
				return null;
			}
			// Each digit contributes its code minus 1, a value from 0 to 33. Example: codes 3 then
			// 5 give (0*34+2)*34+4 = 72, and two digits cover 0 to 1155.
			value = value * 34 + v - 1;
		}
		return new Integer(value);
	}

	private static int charToCode(char c)
	{
		// Linear search that returns 1 to 34, and returns 0 for a character not in the table,
		// which callers treat as invalid.
		for(int i=0; i<34; i++) {
			if(TABLE[i]==c) {
				return i + 1;
			}
		}
		//テーブルにない文字
		return 0;
	}

	/**
	 *	キーコードを機能情報に戻す
	 */
	public static String decryptKeyCode(String keyString)
	{
		// 末尾2文字から求めたキーと直前に処理した文字のコードを使い、
		// 後ろから順に1文字ずつ復号する

		if(keyString==null) {
			return null;
		}
		// Only exactly 24 characters are accepted, and the last two must be table characters
		// because they form the key.
		if(keyString.length()!=24) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(24);
		char c0 = keyString.charAt(22);
		char c1 = keyString.charAt(23);
		int prev0 = charToCode(c0);
		if(prev0==0) {
			return null;
		}
		int prev1 = charToCode(c1);
		if(prev1==0) {
			return null;
		}

		//復号キー（1～34）
		int key = (prev0 + prev1) % 34;
		// The sum of two codes mod 34 is 0 to 33, and 0 is mapped to 34 to keep the key in 1 to
		// 34. Example: codes 30 and 4 give 34 % 34 = 0, so the key becomes 34.
		if(key==0) {
			key = 34;
		}

		// The last two characters are copied unchanged.
		buffer.append(c0);
		buffer.append(c1);

		int prev = 0;
		int code = 0;
		// Walks from position 21 down to 0, and each plain code is the cipher code minus the key
		// minus the cipher code of the character to its right, with 0 used at position 21.
		for(int i=21; i>=0; i--) {
			char c = keyString.charAt(i);
			code = charToCode(c);
			if(code==0) {
				return null;
			}
			// Example: with key 6 and a code of 5 at position 21, index is -1, wrapped to 33,
			// giving TABLE[32]. The loop adds 34 as many times as needed to reach 1 to 34.
			int index = code - prev - key;
			while(index<=0) {
				//1～34の範囲に収める
				index += TABLE.length;
			}
			buffer.insert(0, TABLE[index - 1]);
			prev = code;
		}
		return new String(buffer);
	}

}
