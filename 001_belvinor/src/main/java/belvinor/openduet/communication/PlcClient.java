package belvinor.openduet.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 	PLCとTCPで通信するクライアント。
	MCプロトコル(3Eフレーム、ASCIIコード)のコマンドを送信し、応答を受け取る。
 */
public class PlcClient{

	private static final int MAXBUF = 2048;
	private static final String CHARSET = "ISO-8859-1";

	/**
	 	応答のサブヘッダ
	 */
	private static final String RESPONSE_SUBHEADER = "D000";
	/**
	 	応答データ長の位置 (サブヘッダ、ネットワーク番号、PC番号、要求先ユニットI/O番号、
		要求先ユニット局番号の後の4文字)
	 */
	private static final int RESPONSE_LENGTH_POS = 14;
	/**
	 	応答データ長までのヘッダの長さ。応答データ長は、これより後ろ(終了コード + 応答データ)の文字数。
	 */
	private static final int RESPONSE_HEADER_LEN = 18;
	private static final String END_CODE_NORMAL = "0000";

	private String Host;
	private int Port;
	private int Timeout;

	/**
	 	@param host	PLCのIPアドレス
		@param port	PLCのポート番号
		@param timeout	接続・受信のタイムアウト(ms)
	 */
	public PlcClient(String host, String port, int timeout){
		Host = host;
		Port = Integer.parseInt(port);
		Timeout = timeout;
	}

	/**
	 	コマンドを送信し、応答データ(終了コードより後ろ)を返す。
		応答がない時、または終了コードが正常(0000)でない時はnullを返す。
	 */
	public String sendCommand(String command){
		String response = send(Host, Port, Timeout, command);
		// The reply must hold the 18-character header plus the 4-character end code, so anything
		// under 22 characters, including the "" of a timeout, gives null.
		if(response == null || response.length() < RESPONSE_HEADER_LEN + END_CODE_NORMAL.length()) return null;
		// The end code is read at characters 18 to 21, just after the header.
		if(!response.startsWith(END_CODE_NORMAL, RESPONSE_HEADER_LEN)) return null;
		return response.substring(RESPONSE_HEADER_LEN + END_CODE_NORMAL.length());
	}

	/**
	 	dataを送信し、受信した応答をそのまま返す。
		MCプロトコルの応答は応答データ長の分まで受信する。それ以外の応答は最初に届いた分を返す。
		@return	応答。接続・送信できない時はnull、タイムアウトまでに応答がない時は""。
	 */
	public static String send(String host, int port, int timeout, String data){
		Socket soc = null;
		try{
			soc = new Socket();
			soc.connect(new InetSocketAddress(host, port), timeout);
			soc.setSoTimeout(timeout);	// Timeout will cause InterruptedIOException

			OutputStream sock_out = soc.getOutputStream();
			sock_out.write(data.getBytes(CHARSET));
			sock_out.flush();

			InputStream sock_in = soc.getInputStream();
			ByteArrayOutputStream received = new ByteArrayOutputStream(MAXBUF);
			byte[] chunk = new byte[MAXBUF];
			try{
				// The whole buffer is decoded on every pass. ISO-8859-1 maps each byte to one
				// char, so string lengths here are byte counts.
				while(!isComplete(received.toString(CHARSET))){
					int size = sock_in.read(chunk);
					if(size < 0) break;	// disconnected by the PLC
					received.write(chunk, 0, size);
				}
			}
			catch(InterruptedIOException e){
				// No (more) answer within the timeout: what was received is the answer.
			}
			return received.toString(CHARSET);
		}
		catch(IOException e){
			System.out.println("PlcClient.send(): " + e);
			return null;
		}
		finally{
			try{ if(soc != null) soc.close(); }catch(IOException e){}
		}
	}

	/**
	 	応答を受信し終えたか判定する。
	 */
	private static boolean isComplete(String response){
		if(response.length() == 0) return false;
		// Not an MC protocol response: the first data received is the answer.
		if(!response.startsWith(RESPONSE_SUBHEADER)){
			// A partial subheader such as "D0" keeps waiting for more data. Any other start counts
			// as complete at once.
			return !RESPONSE_SUBHEADER.startsWith(response);
		}
		if(response.length() < RESPONSE_HEADER_LEN) return false;
		try{
			// Characters 14 to 17 hold the length in hex. For example, "000C" means 12 characters
			// of end code and data, so the reply is complete at 30 characters.
			int length = Integer.parseInt(response.substring(RESPONSE_LENGTH_POS, RESPONSE_HEADER_LEN), 16);
			return response.length() >= RESPONSE_HEADER_LEN + length;
		}
		catch(NumberFormatException e){
			// If the length field is not hex, reading stops and whatever arrived is returned.
			return true;
		}
	}
}
