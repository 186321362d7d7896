/*
 * Sends queued RPC requests over UDP from a single worker thread, one per second, and passes each
 * outcome to the request's RpcResultHandler. Callers build an RpcObject and pass it to enqueue.
 * The worker started by start takes it, sends a JSON-style call, waits up to 10 seconds for one
 * reply and stores the result or error on the object. start must run before enqueue, because the
 * thread field is assigned only there.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.openduet.system.ThreadManager;

/**
 * RPCクライアント．
 */
public class RpcClient implements Runnable {

	/*
	 * ライブラリ
	 */

	/**
	 * コンストラクタ． 呼び出し元からxmldlv を渡す
	 */
	public RpcClient(XmlDeliverer man) {
		manager = man;
		queue = new Vector(MAXQUEUE);
	}

	/**
	 * スレッド利用開始． 呼び出し元からこのメソッドを一度だけ呼び出す．
	 */
	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * リクエストを処理キューに登録．キューが最大数を越えていたら最も古いリクエストを消す．
	 * 呼び出し元からこのメソッドを使ってリクエストを登録する．
	 */
	public void enqueue(RpcObject rpc) {
		synchronized (queue) {
			// When 10 requests are already queued, the oldest is dropped and its handler is never
			// called.
			if (queue.size() >= MAXQUEUE) {
				queue.removeElementAt(0);
				//RPCキューの一番前の要素を除去
			}
			queue.addElement(rpc);
			//RPCキューの最後に要素を追加
		}
		// Interrupts the worker so its current or next sleep ends early, including the 30-second
		// startup delay, and the queue is checked sooner.
		thread.interrupt();
	}

	/*
	 * スレッド
	 */

	/**
	 * キューに登録されているリクエストを1件ずつ処理．
	 */
	public void run() {
		//起動直後は30秒待つ
		try{Thread.sleep(30000);}catch(InterruptedException e){}
		System.out.println("RPC Client started");
		try {
			while (true) {
				//処理するリクエストを、キューから取り出す
				RpcObject rpc = null;
				synchronized (queue) {
					// Takes at most one request per pass, so a full queue of 10 drains over about
					// 10 seconds plus send time.
					if (queue.size() > 0) {
						rpc = (RpcObject) queue.firstElement();
						queue.removeElementAt(0);
					}
				}
				//リクエストを処理
				if (rpc != null) {
					//リクエストが存在したなら
					invoke(rpc);
				}
				//次の処理再開は、1秒後
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}
		} catch (Error e) {
			long mem_size = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();
			e.printStackTrace();
			System.out.println("\n\n[!!! FreeMemory : " + mem_size + " bytes !!!]\n");
			if (manager != null)
				System.out.println("\n[!!! BusyThread : " + manager.busyThread.size() + " threads !!!]");
			System.out.println(
				"\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!      <<< Fatal ERROR occurred at RpcClient >>>         !!");
			System.out.println("!!     ---  G-50 will be reset in 10 seconds.  ---        !!");
			System.out.println("!!                                                        !!");
			System.out.println(
				"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
			ThreadManager.TaskmgrEntry(200, 0, 100000);

			if (manager != null && manager.InsTimerManager != null) {
				Calendar calndr = manager.InsTimerManager.getCalendarNow();
				String dstr = manager.InsTimerManager.calndr2str(calndr);
				System.out.println("[ " + dstr + " ]\n\n");
			}
		}
	}

	/**
	 * RPCをUDPで呼び出す。 RPC IDを付与したメソッド呼び出しパケットを組み立て、送信し、応答を受信・解析する。
	 */
	public void invoke(RpcObject rpc) {
		DatagramSocket sock = null;

		try {
			//DatagramSocketオブジェクトの生成
			sock = new DatagramSocket();
			//ソケットのタイムアウトを設定
			sock.setSoTimeout(TIMEOUT);

			//送信文字列を組み立てるStringBufferの生成
			StringBuffer sb = new StringBuffer(100);
			sb.append("{\"method\":\"");
			sb.append(rpc.getMethod());
			sb.append("\",\"params\":");
			// params is inserted as it is, so callers must supply JSON text. An id of 5 with
			// method m and params [1] gives {"method":"m","params":[1],"id":5}.
			sb.append(rpc.getParams());
			sb.append(",\"id\":");
			sb.append(rpc.getID());
			sb.append('}');
			//構築された文字列をバイトバッファに変換
			byte[] buf = sb.toString().getBytes();
			//IPアドレスを取得
			InetAddress inetaddr = InetAddress.getByName(rpc.getServer());
			sock.send(
				new DatagramPacket(
					buf,
					buf.length,
					inetaddr,
					rpc.getPort())); //パケットの送信
			buf = new byte[MAXPACKETSIZE];

			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			// A reply longer than 512 bytes is cut to the buffer size by DatagramPacket.
			sock.receive(packet);
			//受信データをストリームにしてRpcServer.parseで解析する
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			Hashtable hash = RpcServer.parse(bais);
			// Keys are looked up with their quote characters included.
			rpc.setResult(
				(String) hash.get("\"result\""),
				(String) hash.get("\"error\""));

		} catch (Exception e) {
			// ソケット例外処理
			rpc.setResult("null", "\"" + "99:" + e.toString() + "\"");
			//RpcObjectに、通信エラーの文字列を設定
			System.out.println("RpcClient.invoke: " + e.toString());

			// A failure leaves error code 99 plus the exception text, which getErrorCode later
			// reads back as 99. The result stays null because "null" was passed.
			return;
		} finally {
			try {
				sock.close();
			} catch (Exception e) {
			} //ソケット閉じる
			// The handler runs in finally, so it is called after both success and failure,
			// including after the early return above.
			if (rpc.handler != null)
				rpc.handler.rpcResult(rpc);
		}

		return;
	}

	/** デバッグ出力 */
	private static final boolean DEBUG = false;
	/** キューの最大数 */
	private static final int MAXQUEUE = 10;
	/** クライアントタイムアウト 10秒 */
	private static final int TIMEOUT = 10000;
	/** 最大パケットサイズ */
	private static final int MAXPACKETSIZE = 512;

	Thread thread;
	private XmlDeliverer manager;
	/** 送信待ちリクエストのキュー */
	private Vector queue;

}
