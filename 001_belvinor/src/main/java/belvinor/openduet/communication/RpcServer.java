/*
 * Runs a UDP JSON-RPC listener on its own thread: start spawns a thread that executes run, which
 * waits 30 seconds, binds port 60000 and then receives one datagram at a time. Each non-empty
 * datagram goes to respond, which turns its bytes into a key/value table with parse, sends the
 * "get" method to method_get, and returns a JSON object to the sender's address and port on the
 * same socket. The socket field is shared by run and respond and is rebuilt after any receive-side
 * exception. method_get reads the control level from the XmlDeliverer given to the constructor.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Hashtable;

import belvinor.openduet.system.ThreadManager;

//--------------------------------------------------------------------------
//
// This class accepts JSON-RPC requests as UDP packets and answers
// the "get" method with the current power control level.
//
//--------------------------------------------------------------------------
public class RpcServer implements Runnable {
	
	private static final boolean DEBUG = false;

	public static final int RPC_PORT = 60000;			// UDP port number

	/**
	 * Used both as the pause before rebinding after a failure and as the socket timeout applied
	 * while a reply is sent.
	 */
	private static final int SEND_TIMEOUT = 5000;     //  タイムアウト時間（ミリ秒）

    /**
     * Receive buffer size; DatagramSocket discards any bytes of a longer datagram beyond this
     * length.
     */
    private static final int MAXPACKETSIZE = 512;
    /**
     * JSON literal written into replies for absent values; method_get also returns it to signal
     * missing or unknown params.
     */
    private static final String NULL = "null";
    /**
     * Marker returned by method_get when the level is unavailable; respond turns it into result
     * null with error 02.
     */
    private static final String INVALID = "*";

    /**
     * Source of the control level and, on a fatal Error, of the busy-thread count and clock shown
     * in the log.
     */
    private XmlDeliverer manager;
    /**
     * Created lazily in run and set back to null after a failure, so the next loop pass binds a
     * new socket.
     */
    private DatagramSocket socket = null;

    public RpcServer(XmlDeliverer xmlm) {
        super();
        manager = xmlm;
    }
    
    public void start(){
        new Thread(this).start();
    }
    
    public void run(){
    	
    	try {
    		// Delays service by 30 seconds before the port is bound.
    		Thread.sleep(30000);
    	}
        catch ( InterruptedException ie) {} 

        System.out.println("RpcServer in service");
        
    	try {
    		while (true){
            	try {
  	            	if (socket == null){
	                socket = new DatagramSocket(RPC_PORT);
	                }
	                // Clears the 5 s timeout that respond sets for sending, so receive blocks
	                // until a datagram arrives.
	                socket.setSoTimeout(0);
	                // A new zeroed buffer per datagram matters because respond parses the whole
	                // array, not just the received length; the zero tail stops parse.
	                byte[] datain = new byte[MAXPACKETSIZE];
	                DatagramPacket dpIn = new DatagramPacket(datain, MAXPACKETSIZE);
	                socket.receive(dpIn);
	                // Zero-length datagrams get no reply.
	                if (dpIn.getLength() > 0) {
	                    respond(dpIn);
	                }	                
            	} 
                catch (Exception e) {
                    // Any exception from binding or receiving closes and drops the socket, then
                    // waits SEND_TIMEOUT before the loop binds again.
                    e.printStackTrace();
    	            try {
        	            socket.close();        	            
        	        } 
		        	catch (Exception e2) {}
	                socket = null;
                    try {
                        Thread.sleep(SEND_TIMEOUT);
    	            } 
    	            catch ( InterruptedException ie) {}
                }
            }
    	} catch(Error err) {
	        // An Error leaves the while loop and ends the thread; free memory is sampled before gc
	        // so the log shows the figure at failure time.
	        long free = Runtime.getRuntime().freeMemory();
	        Runtime.getRuntime().gc();
	        err.printStackTrace();
	        System.out.println("\n\n[!!! FreeMemory : " + free + " bytes !!!]\n");
	        if (manager != null)
	           System.out.println("\n[!!! BusyThread : " + manager.busyThread.size() + " threads !!!]");
	        System.out.println("\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!      <<< Fatal ERROR occurred at RpcServer >>>         !!");
	        System.out.println("!!     ---  G-50 will be reset in 10 seconds.  ---        !!");
	        System.out.println("!!                                                        !!");
	        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n");
	        // Hands over to ThreadManager.TaskmgrEntry with fixed arguments once the banner is
	        // printed.
	        ThreadManager.TaskmgrEntry(200, 0, 100000);
          	// ここで10秒停止後、リセットかかる
	        if (manager != null && manager.InsTimerManager != null){
	            String time_str = manager.InsTimerManager.calndr2str(manager.InsTimerManager.getCalendarNow());
	            System.out.println("[ " + time_str + " ]\n\n");
	        }
    	}
    }

    //--------------------------------------------------------------------------
    //  受信したJSON-RPC要求を処理し、結果を送信元へ返信する
    //--------------------------------------------------------------------------
    private void respond(DatagramPacket dpIn) {
    	try {
    	// get json string received, parse it as hashtable
        Hashtable request = parse(new ByteArrayInputStream(dpIn.getData()));
        // parse keeps quotes, so keys are looked up with their quotes and the method is compared
        // as "\"get\"".
        String method = (String) request.get("\"method\"");
        String params = (String) request.get("\"params\"");
        // id is copied into the reply as raw text, so a numeric or quoted id comes back exactly as
        // sent.
        String id = (String) request.get("\"id\"");
        if (id == null) id = NULL;

        String result = NULL;
        String error = NULL;
 
        if (method == null) {
            error = "\"90:No method specified\"";
        } else if (method.equals("\"get\"")) {
            // Example: {"method":"get","params":["ControlLevel"],"id":7} with a level of 42 yields
            // the reply {"result":42,"error":null,"id":7}.
            result = method_get(params);
            // The null literal from method_get means params were missing or not recognised.
            if (result.equals(NULL)) {
                error = "\"01:Invalid params\"";
            } else if (result.equals(INVALID)) {
                result = NULL;
                error = "\"02:Invalid\"";
            }
        } else {
            error = "\"91:Method not implemented\"";
        }
        // make json string to be sent
        StringBuffer strbuf = new StringBuffer(100);
        strbuf.append("{\"result\":");
        strbuf.append(result);
        strbuf.append(",\"error\":");
        strbuf.append(error);
        strbuf.append(",\"id\":");
        strbuf.append(id);
        strbuf.append('}');
        // Encoded with the platform default charset.
        byte[] dataout = strbuf.toString().getBytes();

        // send result
        socket.setSoTimeout(SEND_TIMEOUT);
        DatagramPacket dpOut =
            new DatagramPacket(dataout, dataout.length,
                               dpIn.getAddress(), dpIn.getPort());
        socket.send(dpOut);
        }
        catch (Exception e) {
            System.out.println("RpcServer.respond(): " + e.toString());
        }
    }
	//-----------------------------------------------------------------------------------
	//　**Hashtableを返す**
	// <<目的>>
	// 入力ストリームのjSON文字列を解析し、キーと値をHashtableに収納して返す
	// <<概要>>
	// 最初の"{"までは読み飛ばし、"}"またはストリーム終端(0を含む)で終了する
	// コンマで区切られた各要素を":"でキーと値に分け、前後の空白を除いて収納する
	// "["と"]"の括弧ペアで囲まれた部分はまとめて値とする
	// 引用符は除去せず、キー・値にそのまま含まれる
	//-----------------------------------------------------------------------------------	
    public static Hashtable parse(InputStream stream){
    	
    	Hashtable jSONdata_table = new Hashtable();								//jSONデータの解析結果を格納するHash表
    	
    	try{
    		/********最初の"{"まで読み飛ばす***********************************************/
    		int inStream = 0;													//String型変換前のバイト型文字
    		while((inStream = stream.read()) >= 0 && inStream !='{');
    		/*************以降は"{"以降の文字列を解析する処理***********************************************************/
    		int array_bracket = 0;												//"["で1，"]"で0．1の間はコンマとコロンを区切りとみなさない
    		boolean key_flag = true;											//キーと値の判断フラグ　
    		if(inStream < 0) return jSONdata_table;								//"{"が見つからない場合は空のまま終了
    		
    		StringBuffer key = new StringBuffer(50);							//Hashtabled等の"キー"に使用する文字列
    		StringBuffer value = new StringBuffer(50);
    		
    		// Reading stops at end of stream and also at a zero byte, which is how the zero-padded
    		// datagram buffer ends; a pending pair is stored only when a closing brace is read.
    		while((inStream = stream.read()) > 0)  {
    			if(inStream == ',' && array_bracket == 0){		//キ−と値を作成する準備、次のキ−に使用する文字列を格納するバッファを作成
    				// A duplicate key replaces the earlier value; text with no colon is stored as
    				// a key with an empty value.
    				jSONdata_table.put(key.toString().trim(),value.toString().trim());
    				
    				key = new StringBuffer(50);
    				value = new StringBuffer(50);
    				key_flag = true;
    			}
    			else if(inStream == '}'){											//jSON終了記号
    				jSONdata_table.put(key.toString().trim(),value.toString().trim());
        			break;
    			}
    			else if(inStream == ':' && array_bracket == 0){		//キーと値の振り分け
    				// Only the first top-level colon splits key from value; later ones become part
    				// of the value.
    				if(key_flag){
    					key_flag = false;
    				}
    				else value.append((char)inStream);
    			}
    			else if(inStream == '[') {	
    				value.append((char)inStream);
    				// A single flag rather than a depth count, so the first closing bracket
    				// re-enables comma and colon splitting.
    				array_bracket = 1; 
    			}
    			else if(inStream == ']'){	
    				value.append((char)inStream);
    				array_bracket = 0;
    			}
	    		else if(key_flag) key.append((char)inStream);
    			else value.append((char)inStream);
							
    		}
    	}
    	catch(Exception e){
    		// On a read error the pairs stored so far are still returned.
    		System.out.println("RpcServer.parse(): " + e.toString());
    	}
    	return jSONdata_table;
    }

    /**
     * Only the exact raw text ["ControlLevel"] matches; since parse trims only the ends, spaces
     * inside the brackets give the null literal. A level is returned as decimal text.
     */
    private synchronized String method_get(String param) {
        if (param == null) {
            return NULL;
        } else if (param.equals("[\"ControlLevel\"]")) {
            Integer result = manager.InsEnergyControl.getControlLevel();
            if (result == null) {
                return INVALID;
            } else {
                return result.toString();
            }
        } else {
            return NULL;
        }
    }
    
    /**
     * Echoes params, substituting the null literal when it is absent.
     */
    private String method_test(String param) {
        if (param == null) {
            param = NULL;
        }
        return param;
    }

}
