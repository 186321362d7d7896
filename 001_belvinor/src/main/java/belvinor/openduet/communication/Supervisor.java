package belvinor.openduet.communication;

/**
 * SVパスワードの作成にかかわるメソッドを提供する。
 */
public class Supervisor {

	/** メンテナンス用を示す定数 */
	public static final String FOR_MAINTENANCE = "ForMaintenance";
	
	/** 暗号作成に用いる数表 */
	private static final char[] cipherTable = {
		'A','E','J','N','S','V','Y','1','4','7',
		'B','F','K','P','T','W','Z','2','5','8',
		'C','G','L','Q','U','X','0','3','6','9',
		'D','H','M','R'
	};
	
	/**
	 *	Supervisorのメソッドは全て静的メソッドなのでコンストラクタを隠す。
	 */
	private Supervisor() {
		//何もしない
	}
	
	/**
	 * 指定されたシリアルナンバーに対応するメンテナンス用のSVパスワード
	 * を取得します。
	 * 
	 * @param serialNo	8桁の本体シリアルナンバー
	 * @return	指定されたシリアルナンバーに対応するSVパスワード
	 */
	public static String getForMaintenansePassword(String serialNo) {
		return encryptSVPassword(serialNo);
	}
	
	/**
	 * SVパスワードを暗号化します。
	 * 
	 * @param SVPassword	暗号化する文字列
	 * @return	暗号文、8文字でない場合はnull
	 */
	private static String encryptSVPassword(String SVPassword){
		// Capacity 10 is the result length: 8 chained characters plus 2 check characters.
		StringBuffer vSVPassword = new StringBuffer(SVPassword.length() + 2);
		int i, dummy_i;
		int Acc1st = 0;
		int Acc2nd = 0;
		// Only exactly 8 characters are accepted; any other length gives null.
		if(SVPassword.length() != 8){
			return null;
		}
		// Each character maps to 0..12. Acc1st is the plain sum and Acc2nd weights each value by
		// position 1..8, so a swap of two characters changes Acc2nd.
		for(i = 0; i < 8; i++){
			// '0'～'9'と'A'～'C'を数値にする、それ以外は0
			char c = SVPassword.charAt(i);
			if(c >= '0' && c <= '9'){
				dummy_i = c - '0';
			} else if(c >= 'A' && c <= 'C'){
				dummy_i = c - 'A' + 10;
			} else {
				dummy_i = 0;
			}
			Acc1st += dummy_i;
			Acc2nd += (dummy_i * (i + 1));
		}
		// The sums are folded into 1..34 rather than 0..33, so "- 1" is always a valid table
		// index; for example, a sum of 68 becomes 34.
		Acc1st %= 34;
		if(Acc1st == 0){
			Acc1st = 34;
		}
		Acc2nd %= 34;
		if(Acc2nd == 0){
			Acc2nd = 34;
		}
		vSVPassword.append(cipherTable[Acc1st - 1]);
		vSVPassword.append(cipherTable[Acc2nd - 1]);
		Acc1st += Acc2nd;
		Acc1st %= 34;
		if(Acc1st == 0){
			Acc1st = 34;
		}
		dummy_i = 0;
		// Walks from the last character to the first, inserting at the front so the output keeps
		// input order. Each step adds the previous output code, chaining the characters.
		for(i = 7; i >= 0; i--){
			Acc2nd = charToCode(SVPassword.charAt(i)) + Acc1st + dummy_i;
			// Reduces into 1..34. The total is at most 34+34+34, so at most a few subtractions are
			// needed.
			while(Acc2nd > 34){
				Acc2nd -= 34;
			}
			vSVPassword.insert(0, cipherTable[Acc2nd - 1]);
			dummy_i = Acc2nd;
		}
		return new String(vSVPassword);
	}
	
	/**
	 * 文字を数表上の番号 (1～34) に変換します。
	 * 数表にない文字は戻り値0となります。
	 * 
	 * @param c	変換する文字
	 * @return	引数に対して対応する数値
	 */
	private static int charToCode(char c){
		for(int i = 0; i < 34; i++){
			if(cipherTable[i] == c){
				return i + 1;
			}
		}
		return 0;
	}
}
