package belvinor.openduet.database;

/**
 * IOUtil
 *
 * IO関連のユーティリティクラス。
 *
 *
 */

public class IOUtil {
	
	public static final String N = "N";
	public static final String S = "S";
	
	/**
	 * An S string holds 3 output flags followed by 4 input flags, so S_LEN is 7.
	 */
	private static final int OUTPUT_NO_MAX    = 3;		//出力論理アドレス数。
	private static final int INPUT_NO_MAX     = 4;		//入力論理アドレス数。
	public  static final int S_LEN            = 7;		//S文字列長。
															//例）"*0*1*0*"
	public  static final char OFF      = '0';			//OFF/短絡
	public  static final char ON       = '1';			//ON/開放
	public  static final char NONE     = '*';			//無し
	public  static final char NOP      = '-';			//無変化
	
	public static final String NONE_ALL = createSAll(NONE);
	private static final String NOP_ALL = createSAll(NOP);
	
	/**
	 * IC入出力データＳ文字列を作成する。
	 * 
	 * @param all_data ＩＯデータ
	 * @return ＩＯデータＳ文字列
	 */
	private static String createSAll(char all_data) {
		char[] cAll = new char[S_LEN];
		for(int i = 0; i < cAll.length; i++) {
			cAll[i] = all_data;
		}
		return new String(cAll);
	}
	
	/**
	 * IC入出力データＳ文字列をＪＮＩデータに変換する。
	 * 
	 * @param s Ｓ文字列データ
	 * @return ＪＮＩデータ
	 */
	public static byte[] changeOutJNI(char[] s) {
		if(s == null){
			return null;
		}
		if(s.length != S_LEN){
			return null;
		}
		int status = 0;
		// Only indexes 0 to 2 are written; the rest of the array stays zero.
		byte[] data = new byte[S_LEN*2+1];
		
		data[0] = (byte)0x83;
		data[1] = 0x00;
		data[2] = 0x00;
		// Only the three output positions are encoded; bit i of data[1] marks the output to change
		// and bit i of data[2] holds its value. For example "1-0...." sets data[1]=0x05 and
		// data[2]=0x01.
		for(int i = 0; i < OUTPUT_NO_MAX; i++) {
			int data_on = (1<<i);
			switch(s[i]) {
			case OFF:
				data[1] |= data_on;
				status = 1;
				break;
			case ON:
				data[1] |= data_on;
				data[2] |= data_on;
				status = 1;
				break;
			}
		}
		// Returns null when no output is '0' or '1', so nothing is written for an all-'-' or
		// all-'*' request.
		if(status != 0){
			return data;
		}
		return null;
	}

	/**
	 * IN/OUTデータを文字列に変換します。
	 * 
	 * @param addrMax    最大ビット数。
	 *                   出力データは3ビット、入力データは4ビットです。
	 * @param bytData    処理対象byte配列。
	 *                   [0]有効フラグ(0x80)と有効アドレス数(下位6ビット)。
	 *                   [2]ビットごとの状態。
	 * @return char[]。
	 */
	private static char[] changeInOut(int addrMax, byte[] bytData) {
		// 短絡開放IN/OUT有効情報
		byte bytIsDataEnabled = bytData[0];

		// データ抜き出し
		byte bytAddata = bytData[2];

		// 短絡開放IN/OUT状態が有効な場合の
		// 有効論理アドレス数を求めます。
		// 残りは「*」文字を設定します。
		int numMax = 0;

		// Without the 0x80 flag every position becomes '*'. The low 6 bits give the count of valid
		// addresses, capped at addrMax; a byte of 0x82 gives two valid positions.
		if ( (bytIsDataEnabled & 0x80) != 0) {
			numMax = (bytIsDataEnabled & 0x3F);

			// 最大アドレス数以上が判定される可能性が
			// あるのでチェックします。
			if (numMax > addrMax) {
				// 念のため
				numMax = addrMax;
			}
		}

		// データ抜き出し
		char[] strData = new char[addrMax];
	
		// Bit i of the state byte selects ON or OFF for position i.
		for (int i = 0; i < numMax; i++) {
			if ( (bytAddata & (1 << i)) != 0) {
				strData[i] = ON;
			} else {
				strData[i] = OFF;
			}
		}

		// Positions past the valid count are filled with '*'.
		for (int i = numMax; i < addrMax; i++) {
			strData[i] = NONE;
		}
		return strData;
	}

	/**
	 * bytData(out)を文字列に変換します。
	 * 
	 * @param bytData bytData(out)。
	 * @return char[]。
	 */
	private static char[] changeOut(byte[] bytData) {
		return changeInOut(OUTPUT_NO_MAX, bytData);
	}

	/**
	 * bytData(in)を文字列に変換します。
	 * 
	 * @param bytData bytData(in)。
	 * @return char[]。
	 */
	private static char[] changeIn(byte[] bytData) {
		return changeInOut(INPUT_NO_MAX, bytData);
	}

	/**
	 * bytData配列を文字列に変換します。
	 * 
	 * @param bytIn  byte配列値(in)。
	 * @param bytOut byte配列値(out)。
	 * @return String。
	 */
	public static String changeS(byte[] bytIn, byte[] bytOut) {
		char[] strOut = changeOut(bytOut);
		char[] strIn = changeIn(bytIn);

		// Output characters come before input characters, matching the S layout.
		return new StringBuffer().append(new String(strOut)).append(new String(strIn)).toString();
	}

	/**
	 * IN/OUTの変化を文字列で返却します。
	 * 変化がない場合はnullを返却します。
	 * 
	 * @param bytOldIn  前回IN値。
	 * @param bytOldOut 前回OUT値。
	 * @param bytNowIn  現在IN値。
	 * @param bytNowOut 現在OUT値。
	 * @return OUT,INの順に並べた文字列。
	 *         例)"---1---"
	 */
	public static String checkS(byte[] bytOldIn, byte[] bytOldOut
								, byte[] bytNowIn, byte[] bytNowOut) {
		// 比較側パターンを取得・変換します。
		// 先に判定して、変化がない場合変換を行いません。（パフォーマンスの為
		if (bytOldIn[0] == bytNowIn[0] && bytOldIn[2] == bytNowIn[2]
		    && bytOldOut[0] == bytNowOut[0] && bytOldOut[2] == bytNowOut[2]) {
			// A fast path: when the flag and state bytes match, nothing can differ, so conversion
			// is skipped.
			return null;
		}

		char[] strOldOut = changeOut(bytOldOut);
		char[] strOldIn = changeIn(bytOldIn);
	
		// 被比較側パターンを取得・変換します。
		char[] strNowOut = changeOut(bytNowOut);
		char[] strNowIn = changeIn(bytNowIn);
	
		return checkS(strOldOut, strOldIn, strNowOut, strNowIn);
	}

	/**
	 * IN/OUTの変化を文字列で返却します。
	 * 変化がない場合はnullを返却します。
	 * 
	 * @param strOldOut  前回OUT値。
	 * @param strOldIn   前回IN値。
	 * @param strNowOut  現在OUT値。
	 * @param strNowIn   現在IN値。
	 * @return String。
	 */
	private static String checkS(char[] strOldOut, char[] strOldIn
									, char[] strNowOut, char[] strNowIn) {
		// 戻り値を作成します。
		char[] chrOverall = null;
		for (int i = 0; i < OUTPUT_NO_MAX; i++) {
			// 前回値と比較して異なる場合は現在値を設定
			if (strOldOut[i] != strNowOut[i]) {
				if (chrOverall == null){
					// Unchanged positions read '-'; the array is created only on the first
					// difference, so no change returns null.
					chrOverall = NOP_ALL.toCharArray();
				}
				chrOverall[i] = strNowOut[i];
			}
		}
		for (int i = 0; i < INPUT_NO_MAX; i++) {
			// 前回値と比較して異なる場合は現在値を設定
			if (strOldIn[i] != strNowIn[i]) {
				if (chrOverall == null){
					chrOverall = NOP_ALL.toCharArray();
				}
				// Input positions follow the three output positions in the result.
				chrOverall[i + OUTPUT_NO_MAX] = strNowIn[i];
			}
		}

		if (chrOverall != null){
			return new String(chrOverall);
		}
	
		return null;
	}
}
