/*
 * Wraps mail contents as a MailBase mail. The subject is taken from the contents when the mail is
 * constructed, and the body is built on first request and cached. After sending, the outcome
 * becomes status 1 or 0 and goes to the log handler along with this mail.
 */
package belvinor.freezer.database.mail;

import java.io.IOException;
import java.io.OutputStream;

import belvinor.openduet.database.MailBase;

//
// 冷凍冷蔵系用MailDoc
//
public class FreezerMailDoc extends MailBase {
	// メール内容
	private FreezerMailContents Contents;
	
	// ログメール
	private FreezerMailInterface Handler;
	
	//
	// コンストラクタ
	//
	public FreezerMailDoc(String[] address,
						  FreezerMailContents contents,
						  FreezerMailInterface logmail) {
		// createSubject runs before anything else, so contents must not be null.
		super(address, contents.createSubject());
		
		Contents = contents;
		Handler = logmail;
	}
	
	//
	// メール内容出力
	//
	public FreezerMailContents getContents() {
		return Contents;
	}
	
	///////////////////////////////// MailBaseのオーバーライド
	
	//
	// ヘッダーデータ
	// 文字コード追加
	//
	public void getHeaderBytes(OutputStream out, String hostName) {
		super.getHeaderBytes(out, hostName);
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("Content-Type: text/plain; charset=");
			sb.append(charset);
			sb.append("\r\n");
			
			byte[] buf = sb.toString().getBytes();
			out.write(buf, 0, buf.length);
			
			// The empty line ends the header block, so it must be written after every other header
			// line.
			buf = "\r\n".getBytes();
			out.write(buf, 0, buf.length);
		}
			
		catch (IOException | RuntimeException ignored) {
		}
	}
	
	//
	// 本文作成
	//
	public String getMessage() {
		if (message == null) {
			message = Contents.createMessage();
		}
		return message;
	}
	
	//
	// メール送信後処理
	//
	public void postProcess(boolean success) {
		try {
			int result = BaseMailLogRecord.changeSendStatus(success);
			// Runtime exceptions from the handler are swallowed, so a failing handler does not
			// reach the sender.
			Handler.resultMailDoc(result, this);
		}
			
		catch (RuntimeException ignored) {
		}
	}
}
