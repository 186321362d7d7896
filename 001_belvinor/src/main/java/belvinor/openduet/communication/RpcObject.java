/*
 * Carries one RPC call: target server and port, method name, params text and a sequence id, plus
 * the result and error strings that RpcClient.invoke fills in. Accessors split the error into a
 * numeric code before the first colon and a message after it.
 */
package belvinor.openduet.communication;

/**
 * RPCのI/Oのためのクラス．
 */
public class RpcObject {

	/*
	 * ライブラリ
	 */

	/**
	 * コンストラクタ． 外から渡された文字列を保持する（nullは空文字列にする）．
	 */
	public RpcObject(
		String svr,
		int port,
		String meth,
		String params,
		RpcResultHandler h) {
		server = svr;
		this.port = port;
		method = (meth == null) ? "" : meth;
		this.params = (params == null) ? "" : params;
		handler = h;
		// Ids run from 1 to 256 and then restart: when id_seq reaches 257 it is reset to 1. The
		// counter is shared by all instances.
		id = id_seq;
		if (++id_seq > 256)
			id_seq = 1;
		result = null;
		error = null;
	}

	/**
	 * RpcClientからのコール．result,errorを保持する．
	 */
	public void setResult(String res, String err) {
		// The literal text "null" means no value and leaves the field null.
		if (!res.equals("null"))
			result = res;
		if (!err.equals("null"))
			error = unquote(err);
	}

	/**
	 * 送信先サーバ名を得る．
	 */
	public String getServer() {
		return server;
	}

	/**
	 * 送信先ポートを得る．
	 */
	public int getPort() {
		return port;
	}

	/**
	 * メソッド名を得る．
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * パラメータを得る．
	 */
	public String getParams() {
		return params;
	}

	/**
	 * IDを得る．
	 */
	public int getID() {
		return id;
	}

	/**
	 * result値を文字列で得る．
	 */
	public String getStringResult() {
		if (result == null)
			return null;
		else
			return unquote(result);
	}

	/**
	 * result値を整数で得る．
	 */
	public int getIntResult() {
		int rn = 0;
		try {
			// A missing or non-numeric result yields 0, because parseInt throws
			// NumberFormatException for null as well.
			rn = Integer.parseInt(result);
		} catch (NumberFormatException e) {
			rn = 0;
		}
		return rn;
	}

	/**
	 * エラーコードを得る．
	 */
	public int getErrorCode() {
		int ern = 0;
		if (error == null)
			ern = 0;
		else {
			int n = error.indexOf(':');
			if (n < 0)
				n = error.length();
			try {
				ern = Integer.parseInt(error.substring(0, n));
			} catch (NumberFormatException e) {
				// 98 marks an error whose prefix is not a number, e.g. "timeout" with no colon.
				ern = 98;
			}
		}

		return ern;
	}

	/**
	 * エラーメッセージを得る．
	 */
	public String getErrorMsg() {
		String im;
		if (error == null)
			im = "";
		else {
			int n = error.indexOf(':');
			// Without a colon, indexOf returns -1 and the whole error text is returned.
			im = error.substring(n + 1);
		}

		return im;
	}

	/*
	 * ローカルなメソッド
	 */

	private String unquote(String s) {
		// Expects a non-empty string and strips one pair of quotes only when both ends are quotes.
		if ((s.charAt(0) == '"') && (s.charAt(s.length() - 1) == '"'))
			return s.substring(1, s.length() - 1);
		else
			return s;
	}

	/*
	 * ローカルな変数
	 */

	/** サーバ名 */
	private String server;
	/** ポート */
	private int port;
	/** メソッド名 */
	private String method;
	/** パラメータ */
	private String params;
	/** ID */
	private int id;
	/** result値 */
	private String result;
	/** error値 */
	private String error;
	/** 処理完了ハンドラ */
	public RpcResultHandler handler;

	// id値
	private static int id_seq = 1;

}
