package belvinor.openduet.database;

import java.util.Hashtable;

public class OpenDuetError{
	public static final String ERROR_CODE_0001 = "0001"; 	//実体を置かない項目への設定があった場合
	public static final String ERROR_CODE_0002 = "0002"; 	//オブジェクト数が版のキャパシティを越えている < ObjNUm
	public static final String ERROR_CODE_0003 = "0003"; 	//オブジェクトの setdataが実行不可能な場合 <引数なし>
	public static final String ERROR_CODE_0101 = "0101"; 	//アトリビュートなし
	public static final String ERROR_CODE_0102 = "0102"; 	//アトリビュート不足
	public static final String ERROR_CODE_0201 = "0201"; 	//アトリビュートの設定値が不正
	public static final String ERROR_CODE_0202 = "0202";	//アトリビュートの選択値が不正
	public static final String ERROR_CODE_0301 = "0301"; 	//引数のパケットが存在しない < パケット名 >
	public static final String ERROR_CODE_0302 = "0302"; 	//引数の送出のサーチ名が存在しない < 検索直 >
	public static final String ERROR_CODE_0303 = "0303"; 	//引数のコマンド名が存在しない < コマンド名 >
	public static final String ERROR_CODE_0999 = "0999"; 	//不正なXMLフォーマット
	public static final String ERROR_CODE_1001 = "1001";	//Service Pin TimeOut
	public static final String ERROR_CODE_1002 = "1002";	//Setting isn't permitted
	public static final String ERROR_CODE_1004 = "1004";	//Storage Buffer Full

	/**
	 * Built once at class load; it is only read afterwards.
	 */
	private static final Hashtable ERROR_TB= create();

    private static Hashtable create(){
        Hashtable tb = new Hashtable();;

        tb.put("0001", "Unknown Object");		//実体を置かない項目への設定があった場合
        tb.put("0002", "Object number exceeds");		//オブジェクト数が版のキャパシティを越えている < ObjNUm
        tb.put("0003", "Setting object is impossible"); // オブジェクトの setdataが実行不可能な場合 <引数なし>

    	tb.put("0101", "Unknown Attribute");	//アトリビュートなし
    	tb.put("0102", "Insufficiency Attribute");	//アトリビュート不足
    	tb.put("0201", "Invalid Value");	//アトリビュートの設定値が不正
    	tb.put("0202", "Mistake of Selection");	//アトリビュートの選択値が不正
    	tb.put("0301", "Packet not found");	//引数のパケットが存在しない < パケット名 >
    	tb.put("0302", "Delivery not found");	//引数の送出のサーチ名が存在しない < 送出サーチ直 >
    	tb.put("0303", "Command not found");	//引数のコマンド名が存在しない < コマンド名 >
    	tb.put("0999", "XML Syntax Error"); //不正なXMLフォーマット

        tb.put("1001", "Service Pin Time Out"); //Sirvice Pin TimeOut
        tb.put("1002", "Setting isn't permitted"); // Setting isn't permitted
        tb.put("1004", "Storage Buffer Full"); // Storage Buffer Full

        return tb;
    }


    /**
     *  get error Message.
     *
     * @param code. error code
     *
     * @return error message.
     */
    /*--------------------------------------------------------------------------------*/
    private static String getErrMsg(String code){
      String ret = "";
      try{
          // Unknown codes give an empty message instead of null, so the XML never contains "null"
          // for Message.
          ret = (String)ERROR_TB.get(code);
          if(ret == null){ return ""; }
      } catch(RuntimeException e){
        return "";
      }

      return ret;
    }

    /**
     *  get error Message.
     *
     * @param name. name
     * @param code. error code
     *
     * @return error xml string.
     */
    /*--------------------------------------------------------------------------------*/
    public static String getErrXmlMsg(String name, String code){

      String ret = "";
      // A null name becomes an empty Point attribute.
      if(name != null){
        ret = XmlCharPatch.ChangeString(name);
      }
      String msg = getErrMsg(code);

      // The name is escaped for the attribute; the message is a fixed text from the table.
      return ( "<ERROR Point=\""+ ret +"\" Code=\""+ code +"\" Message=\""+ msg +"\" />") ; // ERROR_XML
    }

    /**
     *  get error Message.
     *
     * @param name. name
     * @param err. err
     * @param code. error code
     *
     * @return error xml string.
     */
    /*--------------------------------------------------------------------------------*/
    public static String getErrXmlMsg(String name, String err,String code){

      // Builds a Point of the form name[err]; a null name or err shows as "null" here because
      // concatenation runs before the null check.
      return  getErrXmlMsg( name +"["+ err +"]", code);
    }


}
