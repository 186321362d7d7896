package belvinor.openduet.communication;

import java.io.IOException;

/**
* SMTPエラー
*/
public class SmtpException extends IOException
{
	/**
	* エラーNO
	*/
	private int errNo;

	/**
	* コンストラクタ
	*/
	public SmtpException(int a_errNo, String a_msg)
	{
		// errNo is one of the SmtpErr codes. Because this extends IOException, callers catching
		// IOException also receive it.
		super(a_msg);
		errNo = a_errNo;
	}
	
	/**
	* エラーNOを取得する
	* @return エラーNO
	*/
	public int getErrNo()
	{
		return errNo;
	}
}
