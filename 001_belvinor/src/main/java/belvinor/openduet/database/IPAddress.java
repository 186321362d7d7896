/*
 * Checks dotted IPv4 text and turns it into four shorts, and formats four shorts back into dotted
 * text; check chains the two steps to normalize a string.
 */
package belvinor.openduet.database;

import java.util.StringTokenizer;

/**
 * IPAddress
 *
 *
 */
public class IPAddress {
	
	/**
	 * デフォルトコンストラクタ
	 */
	private IPAddress() {
	}

	/**
	 * IPアドレスチェック→配列へ。
	 *   アドレスは"999.999.999.999"形式で各値は0～255
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	public static short[] checkA(String in) {
		try {
			// StringTokenizer skips empty tokens. Anything other than exactly four parts, a
			// non-numeric part, or a value outside 0 to 255 gives null. Parts are trimmed, so "
			// 10. 0.0.1" becomes {10,0,0,1}.
			StringTokenizer st = new StringTokenizer(in, ".",false);
			int max = st.countTokens();
			if(max != 4){
				return null;
			}
			short[] out = new short[4];
			for(int i = 0; i < out.length; i++){
				String out_tmp = st.nextToken().trim();
				Short out_s = Short.parseShort(out_tmp);
				if((out_s.shortValue() > 255) || (out_s.shortValue() < 0)){
					return null;
				}
				out[i] = out_s.shortValue();
			}
			return out;
		} catch(RuntimeException e){
			return null;
		}
	}
	
	/**
	 * IPアドレスチェック→文字列へ。
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	public static String check(String in) {
		short[] tmp = checkA(in);
		if(tmp == null){
			return null;
		}
		return change(tmp);
	}
	
	/** IPアドレス変換
	 *   配列→文字列へ。
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	public static String change(short[] in) {
		// A null or too-short array gives an empty string instead of an exception.
		try {
			return new StringBuffer()
				.append(Short.toString(in[0]))
				.append(".")
				.append(Short.toString(in[1]))
				.append(".")
				.append(Short.toString(in[2]))
				.append(".")
				.append(Short.toString(in[3]))
				.toString();
		} catch(RuntimeException e){
			return ""; 
		}
	}
}
