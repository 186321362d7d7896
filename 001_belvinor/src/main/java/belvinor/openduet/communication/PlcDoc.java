/*
 * Builds the ASCII read request that PlcManager sends once a minute: a fixed header followed by a
 * batch-read body asking for COUNT_OF_WHM meters of WHMVALUE_DEVICECNT words each, starting at one
 * device. send passes this text to the PlcClient given in the constructor and screens out short
 * replies.
 */
package belvinor.openduet.communication;

/**
 	MCプロトコルに従って、信号ラインの電力値をデバイスメモリから読み出すPLCコマンドを組み立て、
	PlcClientに渡してレスポンスを受け取るクラス。
 */
public class PlcDoc{

	/**
	 	電力量計の数
	 */
	private static final int COUNT_OF_WHM = 32;
	private static final int REQUEST_BODY_LEN = 24;
	private static final int REQUEST_WORD_LIMIT = 960;
	
	private static final String WHMVALUE_DEVICECORD = "R*";
	private static final String WHMVALUE_TOPDEVICE = "003200";
	private static final int WHMVALUE_DEVICECNT = 2;

	/**
	 	リクエストの送信先となるPLCクライアント
	 */
	private PlcClient PCSetting;

	public PlcDoc(PlcClient PCS){
		PCSetting = PCS;
	}

	/**
	 	各信号ラインに対応しているPLC内のレジスタTOPを参照して、信号ライン数だけの使用電力値をリクエストする。
	 */
	private String toRequestCommand(){

		StringBuffer command = new StringBuffer();
		makeRequestHead(command);
		// The point count is 32 meters times 2 words = 64, which makeRequestBody writes as hex
		// "0040".
		makeRequestBody(WHMVALUE_DEVICECORD,WHMVALUE_TOPDEVICE,COUNT_OF_WHM*WHMVALUE_DEVICECNT,command);

		return command.toString();
	}
	
	public String send(){
		String result = PCSetting.sendCommand(toRequestCommand());
		// A reply shorter than 256 characters is treated as a failure and returned as null.
		if(result!=null)if(result.length()<256) result=null;
		return result;
	}
	
	/**
 		網羅的なヘッダではない。ReadDeviceコマンドにおいて固定の部分について
	 */	
	private static void makeRequestHead(StringBuffer cmd){

		if(cmd==null) return;
		cmd.append("5000");
		cmd.append("00");
		cmd.append("FF");
		cmd.append("03FF");
		cmd.append("00");
		// A body length of 24 becomes hex "18", so this appends "0018".
		cmd.append("00"+Integer.toHexString(REQUEST_BODY_LEN));
		cmd.append("0010");
		return;
	}

	/**
	 	デバイスの一括読み出しコマンド。
	 */
	private static void makeRequestBody(String devcord,String topdev,int points,StringBuffer cmd){

		if(cmd==null||devcord==null||topdev==null) return;
		// A point count outside 1..960 leaves the body unwritten, so only the header would be
		// sent.
		if(points<1||points>REQUEST_WORD_LIMIT) return;
	
		cmd.append("0401");
		cmd.append("0000");
		cmd.append(devcord);
		cmd.append(topdev);
		
		String temp = Integer.toHexString(points);
		int len = temp.length();
		if(len<=4){
			cmd.append(("0000".substring(0,(4-len)))+temp);
		}
		else{
			cmd.append("0000");
		}
		
		return;
	}

}
