package belvinor.openduet.communication;

/**
* SMTPエラー
*/
public class SmtpErr
{
	/**
	* 接続エラー
	*/
	public static final int CONNECT_ERR = 1;
	/**
	* HELOエラー
	*/
	public static final int HELO_ERR = 2;
	/**
	* MAIL FROMエラー
	*/
	public static final int MAIL_FROM_ERR = 3;
	/**
	* RCPT TOエラー
	*/
	public static final int RCPT_TO_ERR = 4;
	/**
	* DATAエラー
	*/
	public static final int DATA_ERR = 5;
	/**
	* CRLFエラー
	*/
	public static final int CRLF_ERR = 6;
	/**
	* 認証失敗
	*/
	public static final int AUTH_FAILED = 7;
}
