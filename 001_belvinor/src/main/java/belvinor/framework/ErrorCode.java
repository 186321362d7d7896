package belvinor.framework;

/**
 *  ErrorCode<BR><BR>
 *  
 *  XmlErrorの代表コード定義インターフェイス。 <BR><BR>
 *
 */
public interface ErrorCode {
	/**
	 *  0001 未対応オブジェクト。 <BR><BR>
	 */
	public static final String UNKNOWN_OBJECT        = "0001";

	/**
	 *  0101 未対応属性。 <BR><BR>
	 */
	public static final String UNKNOWN_ATTRIBUTE     = "0101";

	/**
	 *  0102 不足属性。 <BR><BR>
	 */
	public static final String INSUFFICIENCY_ATTRIBUTE= "0102";

	/**
	 *  0201 値不正。 <BR><BR>
	 */
	public static final String INVALID_VALUE         = "0201";

	/**
	 *  0202 選択ミス。 (マルチセレクタの下に動的オプションがないのに<br>
	 *  その動的オプションが入ってきてる等） <BR><BR>
	 */
	public static final String MISTAKE_OF_SELECTION  = "0202";

}
