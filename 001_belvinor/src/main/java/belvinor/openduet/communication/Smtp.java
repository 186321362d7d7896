package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

import belvinor.openduet.database.OdVersion;

/**
* SMTP通信を行う。
*/
public class Smtp
{
	private static final boolean DEBUG_PRINT = false;
	private static final String CRLF = "\r\n";
	/**
	* SMTPサーバー
	*/
	private String smtpServer;
	/**
	* ポート番号
	*/
	private int portNo;
	/**
	* 送信元メールアドレス
	*/
	private String myMailAddr;
	/**
	* 送信先メールアドレス
	*/
	private String[] sendaddr;
	/**
	* SSL使用
	*/
	private boolean SSL;

	/**
	* 認証ユーザ
	*/
	private String username;
	/**
	* 認証パスワード
	*/
	private String password;
	/**
	* 拡張情報
	*/
	private Hashtable env;
	/**
	* 文字コード
	*/
	private String charset = null;
	/**
	* ホスト名称
	*/
	private String localHostName = null;

	/**
	* コンストラクタ
	* SMTPサーバーやポート番号などを指定する
	*/
	public Smtp(String a_smtpServer, int a_portNo, String a_myMailAddr, String[] a_sendaddr, boolean a_SSL)
	{
		smtpServer = a_smtpServer;
		portNo = a_portNo;
		myMailAddr = a_myMailAddr;
		sendaddr = a_sendaddr;
		password = null;
		username = null;
		env = null;
		//HELOで名乗るホスト名を決める
		if(OdVersion.TYPE == 4
				|| OdVersion.TYPE == 6
				|| OdVersion.TYPE == 7
				|| OdVersion.TYPE == 8)
		{
			localHostName = "MITSUBISHI_ELE";
		}
		else
		{
			//ローカルホストの情報を調べる
			
			try {
				InetAddress addr = InetAddress.getLocalHost();
				// 名前解決失敗を考慮する
				this.localHostName= addr.getHostName();
				// getHostName may return the address text itself. An empty result also falls back
				// to the address.
				if ((this.localHostName == null) || (this.localHostName.length() == 0)) {
					// 名前解決できなければIPアドレス表記を採用する
					this.localHostName = addr.getHostAddress();
				}
			}
			catch (UnknownHostException e) {
			}
			// Only null when getLocalHost threw, so HELO always gets some name.
			if (this.localHostName == null) {
				// 取得失敗時は無難なところにしておく
				this.localHostName = "g50";
			}
		}
		SSL = a_SSL;
	}
	
	/**
	* コンストラクタ
	* SMTPサーバーやポート番号などを指定する
	*/
	public Smtp(String a_smtpServer, int a_portNo, String a_myMailAddr, String[] a_sendaddr, String charset)
	{
		this(a_smtpServer, a_portNo, a_myMailAddr, a_sendaddr, false);
		// A null charset keeps the platform default encoding for both the socket writer and the
		// body reader.
		if(charset!=null)
			this.charset = charset;
	}

	/**
	* 認証方式とパスワードを設定する。
	*/
	public void setAuthInfo(String a_username, String a_password, Hashtable a_env)
	{
		username = a_username;
		password = a_password;
		env = a_env;
		// Auth extensions default to an empty table. "host" defaults to the SMTP server name
		// unless the caller set it.
		if(env == null)
			env = new Hashtable();
		if(env.get("host") == null)
			env.put("host", smtpServer);
	}

	/**
	* 指定されたInputStreamのメールを送信する
	*/
	public boolean sendMessage(InputStream is)
			throws IOException, SmtpException
	{
		try{
			return sendMessage(is, this);
		}
		catch(Throwable e){
			throw e;
		}
	}
	
	/**
	 * Static and synchronized, so all instances share one class lock and only one mail is sent at
	 * a time in the whole process.
	 */
	private static synchronized boolean sendMessage(
		InputStream is, Smtp thiz)
			throws IOException, SmtpException
	{
		Socket socket = null;
		BufferedReader reader = null;
		PrintWriter printWriter = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try{
			socket = SocketCreator.createSocket(thiz.smtpServer, thiz.portNo, thiz.SSL);

			inputStream  = socket.getInputStream();
			outputStream = socket.getOutputStream();

			reader = new BufferedReader(new InputStreamReader(inputStream));
			if(thiz.charset != null)
				printWriter=new PrintWriter(new OutputStreamWriter(outputStream,thiz.charset), true);
			else
				printWriter = new PrintWriter(new OutputStreamWriter(outputStream), true);

			//リプレスコードが無い (初期接続)
			while (true) {
				String s = reader.readLine();
				if (! s.startsWith("220")) {
					throw new SmtpException(SmtpErr.CONNECT_ERR, s);
				}
				//最終行 (コードの後が空白) ならbreak
				if (s.length() <= "220".length() || s.charAt("220".length()) == ' ')
					break;
			}

			// 認証する場合はEHLOで名乗り、サーバが応答する認証方式をSmtpAuthが読む
			protHelo(reader, printWriter, thiz.localHostName, thiz.username != null);
			// Authentication runs after the greeting and before MAIL FROM. A false result becomes
			// AUTH_FAILED.
			if(!(new SmtpAuth(reader, printWriter)).authenticate(thiz.username, thiz.password, thiz.env))
			{
				System.out.println("Smtp.sendMessage: Auth.failed.");
				throw new SmtpException(SmtpErr.AUTH_FAILED,"authentication failed");
			}
			protMailFrom(reader, printWriter, thiz.myMailAddr);
			//複数宛先対応
			for(int i=0;i<thiz.sendaddr.length;i++)
				protRcptTo(reader, printWriter, thiz.sendaddr[i]);
			protData(reader, printWriter);

			//ストリームからデータを送信する
			String line;
			BufferedReader br;
			if(thiz.charset != null)
				br = new BufferedReader(new InputStreamReader(is,thiz.charset));
			else
				br = new BufferedReader(new InputStreamReader(is));
			// The body is re-sent line by line with CRLF endings, whatever line endings the source
			// used. A last line without a newline still gets CRLF, which the "." terminator needs.
			while( (line = br.readLine()) != null){
				if(line.startsWith("."))
					printWriter.print(".");
				printWriter.print(line);
				printWriter.print(CRLF);
			}
			// Flush before the terminator so the whole body is on the wire before "." is written.
			printWriter.flush();
			protPeriod(reader, printWriter);
			return true;
		}finally{
			// QUIT is attempted on success and on failure alike. Its errors are dropped so they
			// cannot replace the exception already being thrown. Reader and writer may still be
			// null here.
			try {
				protQuit(reader, printWriter);
			} catch (Exception e) {
			}
			if(socket != null){
				try {
					socket.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	private static void protHelo(BufferedReader reader, PrintWriter printWriter, String localhost, boolean ehlo) throws IOException, SmtpException
	{
		//サーバにHELOする (認証する場合はEHLO)
		printWriter.print((ehlo ? "EHLO " : "HELO ") + localhost);
		printWriter.print(CRLF);
		printWriter.flush();
		//EHLOの応答 (認証方式の行を含む) はSmtpAuthが読み直すので、読み始めの位置を覚える
		reader.mark(8192);
		while (true) {
			String s = reader.readLine();
			if (! s.startsWith("250")) {
				throw new SmtpException(SmtpErr.HELO_ERR, s);
			}
			//最終行 (コードの後が空白) ならbreak
			if (s.length() <= "250".length() || s.charAt("250".length()) == ' ')
				break;
		}
		if (ehlo)
			reader.reset();
	}

	private static void protMailFrom(BufferedReader reader, PrintWriter printWriter, String mail) throws IOException, SmtpException
	{
		//サーバにMAIL FROM:<送信元メールアドレス>を送信する
		printWriter.print("MAIL FROM:<" + mail + ">");
		printWriter.print(CRLF);
		//サーバ応答を読み取る
		printWriter.flush();
		String s = reader.readLine();//←送った後のチェックのためのもの
		if (! s.startsWith("250")) {
			throw new SmtpException(SmtpErr.MAIL_FROM_ERR, s);
		}
	}

	private static void protRcptTo(BufferedReader reader, PrintWriter printWriter, String mail) throws IOException, SmtpException
	{
		//サーバにRCPT TOを送信する
		printWriter.print("RCPT TO:<" + mail + ">");
		printWriter.print(CRLF);

		//サーバ応答を読み取る
		printWriter.flush();
		String s = reader.readLine();//←送った後のチェックのためのもの
		if (! s.startsWith("250")) {
			throw new SmtpException(SmtpErr.RCPT_TO_ERR, s);
		}
	}

	private static void protData(BufferedReader reader, PrintWriter printWriter) throws IOException, SmtpException
	{
		//サーバにDATAを送信する
		printWriter.print("DATA");
		printWriter.print(CRLF);

		//サーバ応答を読み取る
		printWriter.flush();
		String s = reader.readLine();
		if (! s.startsWith("354")) {
			throw new SmtpException(SmtpErr.DATA_ERR, s);
		}
	}

	private static void protPeriod(BufferedReader reader, PrintWriter printWriter) throws IOException, SmtpException
	{
		//サーバに.を送信する
		printWriter.print(".");
		printWriter.print(CRLF);

		//サーバ応答を読み取る
		printWriter.flush();
		String s = reader.readLine();
		if (! s.startsWith("250")) {
			throw new SmtpException(SmtpErr.CRLF_ERR, s);
		}
	}

	private static void protQuit(BufferedReader reader, PrintWriter printWriter) throws IOException
	{
		//サーバにQUITを送信する
		printWriter.print("QUIT");
		printWriter.print(CRLF);

		//サーバ応答を読み取る
		printWriter.flush();
		reader.readLine();
	}
}
