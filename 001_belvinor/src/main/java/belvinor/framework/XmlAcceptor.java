package belvinor.framework;

/**
 *  XmlAcceptor<BR><BR>
 *  
 *  XML Request Accept Interface <BR><BR>
 *
 */
public interface XmlAcceptor {
	/**
	 *  XMLのタグ名を返して下さい <BR><BR>
	 */
	public String getTagName();

	/**
	 *  XmlObject request とレスポンスデータ error を使って処理して下さい。 <BR><BR>
	 */
	public void getRequest(XmlObject request, XmlError error);

	/**
	 *  XmlObject request とレスポンスデータ error を使って処理して下さい。 <BR><BR>
	 */
	public void setRequest(XmlObject request, XmlError error);

}
