/*
 * Converts between colon-separated IPv6 text and eight 16-bit groups held as shorts, and checks or
 * formats a prefix length from 0 to 128. Parsing and formatting are inverses for full eight-group
 * addresses.
 */
package belvinor.openduet.database;

import java.util.StringTokenizer;

/**
 * IPv6Address
 *
 * IPv6アドレス関連のユーティリティクラス。
 */
public class IPv6Address {

	/**
	 * デフォルトコンストラクタ
	 */
	private IPv6Address() {
	}

	/**
	 * IPv6アドレス チェック＆配列化
	 *   ":"区切りの8グループ(各16進4桁以内)のみ受け付ける。
	 *   "::"による省略形式は受け付けない。
	 * 
	 * @param in		IPv6アドレス文字列
	 * @return			アドレス配列(不正時はnull)
	 */	
	public static short[] checkIPv6Adrs(String in) {
		try {
			// Only the full eight-group form is accepted. Each group is trimmed, must be at most
			// four hex digits, and is parsed in base 16.
			StringTokenizer st = new StringTokenizer(in, ":",false);
			int max = st.countTokens();
			if(max != 8){
				return null;
			}
			short[] out = new short[8];
			for(int i = 0; i < out.length; i++){
				String out_str = st.nextToken().trim();
				if(out_str.length() > 4){
					return null;
				}
				int out_tmp = Integer.parseInt(out_str, 16);
				// Values above 0x7FFF wrap to negative shorts; for example "ffff" is stored as -1,
				// and shortToHexString reverses this.
				out[i] = (short)out_tmp;
			}
			return out;
		} catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * IPv6アドレス 変換
	 *   short配列を":"区切りの16進4桁文字列に変換する。
	 * 
	 * @param in		アドレス配列
	 * @return			IPv6アドレス文字列
	 */	
	public static String changeIPv6Adrs(short[] in) {
		try {
			// Always produces eight four-digit lowercase groups with no "::" shortening; a null or
			// too-short array gives an empty string.
			return new StringBuffer()
				.append(shortToHexString(in[0]))
				.append(":")
				.append(shortToHexString(in[1]))
				.append(":")
				.append(shortToHexString(in[2]))
				.append(":")
				.append(shortToHexString(in[3]))
				.append(":")
				.append(shortToHexString(in[4]))
				.append(":")
				.append(shortToHexString(in[5]))
				.append(":")
				.append(shortToHexString(in[6]))
				.append(":")
				.append(shortToHexString(in[7]))
				.toString();
		} catch(RuntimeException e){
			return ""; 
		}
	}

	/**
	 * shortを16進4桁の文字列に変換する。
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	private static String shortToHexString(short in) {
		// A negative short is sign-extended, so -1 gives "ffffffff" and only the last four digits,
		// "ffff", are kept; 1 is padded to "0001".
		String out = Integer.toHexString(in);
		while(out.length() < 4){
			out = new StringBuffer().append("0").append(out).toString();
		}
		out = out.substring((out.length() - 4), out.length());

		return out;
	}

	/**
	 * IPv6プレフィックス長
	 *    0 ～ 128
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	public static Integer checkIPv6PrefixLen(String in) {
		try {
			// Accepts 0 to 128; non-numeric or out-of-range text gives null.
			Integer out = new Integer(in);
			if(out.intValue() < 0 || out.intValue() > 128){
				return null;
			}
			return out;
		} catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * IPv6プレフィックス長
	 *   [ 0 ～ 128 ]範囲外は0
	 * 
	 * @param in		変換元データ
	 * @return			変換後データ
	 */	
	public static String changeIPv6PrefixLen(int in) {
		// An out-of-range length is formatted as "0"; for example 200 gives "0".
		if((in < 0) || (in > 128)){
			in = 0;
		}
		return Integer.toString(in);
	}

}
