/*
 * Handles an XML set request for the "LANRouter" tag whose attributes give an IP address, a port
 * and data to send. setRequest first collects the attributes, then checks that all three are
 * present and that each is valid. It sends the data through PlcClient.send and writes the reply
 * into the request's RcvData attribute when one is given. Each problem is added as an error text
 * to attrs.msgStr, and the boolean result reflects whether that text stayed empty.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.PlcClient;
import belvinor.openduet.communication.XmlDeliverer;

public class LANRouter extends OpenDuet {
  // 各タグ＆属性＆属性値（必ず文字列）
  private static final String  LAN_ROUTER_NAME  = "LANRouter";
  private static final String  ADDRESS          = "Address";
  private static final String  PORT             = "Port";
  private static final String  DATA             = "Data";
  private static final String  RCV_DATA         = "RcvData";
  private static final String  RCV_DATA_SOCKET_ERROR      = "#Socket Error";
  private static final String  RCV_DATA_NO_ANSWER_ERROR   = "#No Answer Error";

  /**
   * Sets the tag name this handler answers to; the second constructor also keeps the XmlDeliverer
   * in Manager.
   */
  public LANRouter() {
    super();
    TagName = LAN_ROUTER_NAME;
  }

  public LANRouter(XmlDeliverer Manager) {
    this();
    this.Manager = Manager;
  }

  /**
   * IPアドレス部分チェック
   */
  private static String checkAddress(String input) {
    return(IPAddress.check(input));
  }

  /**
   * ポート番号部分チェック
   */
  private static Integer checkPort(String input) {
    // "80" is accepted; "-1" and "70000" fall outside 0 to 65535 and give null, and non-numeric
    // text throws NumberFormatException, which is caught and gives null.
    try{
      Integer iret = new Integer(input);
      // 範囲が正しくない場合エラー
      if(iret.intValue() < 0 || iret.intValue() > 65535) {
        return null;
      }
      return iret;
    }  catch(RuntimeException e) { return null; }
  }

  /**
   * データ部分チェック
   */
  public static String checkData(String input) {
    try{
      // nullの場合エラー
      if(input == null) {
        return null;
      }
      return input;
    }  catch(RuntimeException e) { return null; }
  }

  /**
   * Set処理
   * @param Xm XmlManager
   * @param attrs 属性
   * @return 処理の成功
   */
  public synchronized boolean setRequest(XmlManager Xm, AttrRecord attrs) {
    Attr attr;
    String ipaddr_str         = null;
    String port_str           = null;
    String data_str           = null;
    Attr   rcv_data_attr      = null;

    String key, val;
    // An unknown attribute adds a 0101 message but does not stop the loop, so the send still
    // happens; the final return is then false because msgStr is no longer empty.
    for(int i = 0; i < attrs.size(); i++) {
      attr = (Attr)attrs.elementAt(i);
      key = attr.getAttrName();
      val = attr.getAttrVal();
      if(LANRouter.ADDRESS.equals(key))
        ipaddr_str = val;
      else if(LANRouter.PORT.equals(key))
        port_str   = val;
      else if(LANRouter.DATA.equals(key))
        data_str   = val;
      else if(LANRouter.RCV_DATA.equals(key))
        rcv_data_attr   = attr;
      else
        attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(key, "0101") + "\r\n");
    }
    // The presence checks run before any value check and each returns at once, so at most one 0102
    // or 0201 message is added and nothing is sent.
    if(null == ipaddr_str){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.ADDRESS, "0102") + "\r\n");
      return(false);
    }
    if(null == port_str){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.PORT, "0102") + "\r\n");
      return(false);
    }
    if(null == data_str){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.DATA, "0102") + "\r\n");
      return(false);
    }
    String c_ipaddr = checkAddress(ipaddr_str);
    if(null == c_ipaddr){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.ADDRESS + "[" + ipaddr_str + "]", "0201") + "\r\n");
      return(false);
    }
    Integer c_port = checkPort(port_str);
    if(null == c_port){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.PORT + "[" + port_str + "]", "0201") + "\r\n");
      return(false);
    }
    String c_data = checkData(data_str);
    if(null == c_data){
      attrs.msgStr = attrs.msgStr.concat(OpenDuetError.getErrXmlMsg(LANRouter.DATA + "[" + data_str + "]", "0201") + "\r\n");
      return(false);
    }

    // The data is sent only after all three values pass their checks, with 10000 as the third
    // argument. A null reply becomes "#Socket Error" and an empty reply becomes "#No Answer
    // Error", so RcvData never receives null or an empty string.
    c_data = PlcClient.send(c_ipaddr, c_port, 10000, c_data);
    if(null == c_data){
      c_data = LANRouter.RCV_DATA_SOCKET_ERROR;
    } else if(c_data.equals("")){
      c_data = LANRouter.RCV_DATA_NO_ANSWER_ERROR;
    }
    // The reply is set on the caller's own Attr object, which is how it reaches the response;
    // without a RcvData attribute the reply is dropped.
    if(null != rcv_data_attr){
      rcv_data_attr.setAttrVal(c_data);
    }
    // Also returns false when msgStr already held text before this call.
    return(attrs.msgStr.equals(""));
  }

}
