package belvinor.openduet.communication;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * ソケット作成用ユーティリティ。
 */
public class SocketCreator {
	/** ソケットタイムアウトms */
	private static final int SOCKET_TIME_OUT = 100 * 1000;

	/** 単なるUtilクラスなのでコンストラクタは隠される */
	private SocketCreator() {
		//何もしない
	}

	/**
	 * @param host SMTPサーバーアドレス
	 * @param port ポート番号
	 * @param useSSL SSL使用フラグ
	 * @return 作成されたソケット
	 * @throws IOException 入出力エラー
	 */
	public static Socket createSocket(String host, int port, boolean useSSL)
							throws IOException {
		Socket socket;
		if(useSSL) {
			// The default factory uses the JVM's default trust store and TLS settings.
			socket = createSSLSocketFactory().createSocket(host, port);
		} else {
			socket = new Socket(host, port);
		}
		// Every blocking read, including each SMTP reply, waits at most 100 s before
		// SocketTimeoutException is thrown.
		socket.setSoTimeout(SOCKET_TIME_OUT);
		return socket;
	}
	
	/**
	 * SSL用のセットアップ。証明書は検証される。
	 * @return SSLのファクトリー
	 */
	private static SSLSocketFactory createSSLSocketFactory() {
		return (SSLSocketFactory) SSLSocketFactory.getDefault();
	}
}
