/*
 * Converts a mail send outcome between three forms: a boolean result, a stored int of 1 or 0, and
 * the text OK or NG written to XML. Subclasses share the SendStatus attribute name.
 */
package belvinor.freezer.database.mail;

//
// メールログ基底
//
public abstract class BaseMailLogRecord {
	// 共通論理名
	protected static final String SEND_STATUS = "SendStatus";
	
	// 送信結果
	private static final String SEND_STATUS_NG_S = "NG";
	private static final String SEND_STATUS_OK_S = "OK";
	private static final int SEND_STATUS_NG_I = 0x00;
	private static final int SEND_STATUS_OK_I = 0x01;
	
	//
	// 送信結果設定
	//
	protected static int changeSendStatus(boolean result) {
		if (result) {
			return SEND_STATUS_OK_I;
		}
		return SEND_STATUS_NG_I;
	}
	
	//
	// 送信結果出力
	//
	protected static String changeSendStatus(int result) {
		switch (result) {
		case SEND_STATUS_NG_I:
			return SEND_STATUS_NG_S;
			
		case SEND_STATUS_OK_I:
			return SEND_STATUS_OK_S;
			
		default:
			// Any stored value other than 0 or 1 gives an empty string instead of an error.
			return "";
		}
	}
}
