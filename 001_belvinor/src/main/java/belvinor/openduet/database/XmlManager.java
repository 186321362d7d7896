/*
 * Builds a reply document for a received request message while the com.microstar XmlParser streams
 * it: doParse feeds the bytes to the parser, which calls back startElement, attribute, charData,
 * endElement, error and endDocument on this same object. Until Packet and Command have been seen
 * (the Delivery bits are preset), statusFlag only records the envelope and echoes it with sender
 * and receiver swapped. After that, each data element or List is looked up through
 * InstanceListSearch and passed to getRequest or setRequest of the matching OpenDuet object, and
 * is written back into returnXml. The parallel tag and endTag stacks and xmlLevel track the open
 * elements, and error text queued on errorStack is written after the matching closing tag. Finally
 * the response command name is inserted into the empty Command element, so the getters give the
 * parse result only after doParse returns.
 */
package belvinor.openduet.database;

import com.microstar.xml.XmlHandler;
import com.microstar.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * One instance handles one message at a time; every doParse call resets all parse state through
 * init, so the results of the previous message are lost.
 */
public class XmlManager implements XmlHandler {

	/**
	 * Bit flags OR-ed into statusFlag; each envelope element has a START bit in the low byte and
	 * an END bit 0x100 times larger.
	 */
	private static int FLG_PACKET_START      = 0x0001;
	private static int FLG_PACKET_END        = 0x0100;
	private static int FLG_DELIVERY_START    = 0x0002;
	private static int FLG_DELIVERY_END      = 0x0200;
	private static int FLG_COMMAND_START     = 0x0004;
	private static int FLG_COMMAND_END       = 0x0400;
	/**
	 * 0x0607 is Packet start plus the start and end bits of Delivery and Command: the envelope has
	 * been read and data elements get normal handling.
	 */
	private static int FLG_NORMAL_ANLZ       = 0x0607;
	private static int FLG_ENDDOC            = 0x8000;
	/**
	 * FLG_NORMAL_ANLZ plus FLG_PACKET_END; endDocument sets exactly this value when it closes a
	 * Packet left open with nothing else open.
	 */
	private static int FLG_NORMAL_END        = 0x0707;
	private static int FLG_ERROR             = 0x4000;

	/**
	 * Results of chkDelivCommand, choosing which OpenDuet method a data element is passed to.
	 */
	private static final int DELIV_SET   = 1;
	private static final int DELIV_GET   = -1;
	private static final int DELIV_ERR   = 0;

	/**
	 * Values kept on endTag per open element: ETAG_FULL means its start tag already got ">" and
	 * needs a full closing tag, ETAG_NONE means the start tag is still open and "/>" can end it.
	 */
	private static final int ETAG_FULL   = 1;
	private static final int ETAG_SHORT  = -1;
	private static final int ETAG_NONE   = 0;
	
	/**
	 * Two-space indent used for error lines placed directly under Packet.
	 */
	private static String JISAGE = "  ";
	
	/**
	 * Holds FLG_ bits; init presets the Delivery start and end bits, so a message without a
	 * Delivery element still reaches FLG_NORMAL_ANLZ.
	 */
	private int statusFlag = 0;
	/**
	 * Number of open elements, kept equal to the sizes of tag and endTag; indentation is derived
	 * from it.
	 */
	private int xmlLevel = 0;
	/**
	 * Names of the open elements with Packet at index 0; endTag holds the ETAG_ state of the
	 * element at the same index.
	 */
	private Stack tag = null;
	private Stack endTag = null;

	/**
	 * errorOccur marks a rejected element or incomplete envelope, syntaxError a parse failure or
	 * unclosed document; either one turns the reply command into its Error form.
	 */
	private boolean errorOccur = false;
	private boolean syntaxError = false;
	
	/**
	 * Finds the OpenDuet object for each data element; set only by the two-argument constructor.
	 */
	private InstanceListSearch ListInstanceList = null;
	private StringBuffer orgXml = null;

	/**
	 * Text of the Command element, captured in charData; it selects get or set dispatch and the
	 * response name.
	 */
	private String command = "";
	/**
	 * Delivery addresses read from the received Delivery attributes; init puts defaults here that
	 * stay when a message has no Delivery or omits an attribute.
	 */
	private String delivSrcDomain = "";
	private String delivSrcCategory = "";
	private String delivSrcManager = "";
	private String delivDstDomain = "";
	private String delivDstCategory = "";
	private String delivDstManager = "";
	
	/**
	 * Reply document, appended to step by step by the parser callbacks.
	 */
	private StringBuffer returnXml = null;
	/**
	 * Passed to the instance searches and written as an InstanceID attribute when non-empty;
	 * cleared after each data element.
	 */
	private String InstanceID = "";
	/**
	 * Name of the open element ending in List; while non-empty, child elements are collected as
	 * records into attrTable instead of being dispatched one by one.
	 */
	private String listName = "";
	private String charData = "";

	/**
	 * attrRecord collects the attributes of the element about to start and is replaced after each
	 * end tag; attrTable collects the records of the current List.
	 */
	private AttrTable attrTable = null;
	private AttrRecord attrRecord = null;

	/**
	 * Last data element started outside a List, other than ERROR; endElement uses it to tell a
	 * leaf, which may end with "/>", from a parent.
	 */
	private String prevStartTag = "";
	/**
	 * Object of the last dispatched element; a following ERROR element is passed to it through
	 * setError, and it is cleared when an element matches no object.
	 */
	private OpenDuet prevObj = null;
	
	/**
	 * Indented error text waiting to be written; errorTagStack holds, at the same index, the
	 * element after whose closing tag that text goes.
	 */
	private Stack errorStack = null;
	private Stack errorTagStack = null;
	private XmlParser parser = null;
	
	/**
	 * Elements whose name and ancestor path both occur in this string are echoed as plain
	 * containers instead of being looked up.
	 */
	public String XmlPath = "";
	
	// インデント用の空白文字
	private char[] tabChar;
	
	public XmlManager() {
		init();
	}

	/**
	 * XmlPath_string must not be null, since toString is called on it.
	 */
	public XmlManager(InstanceListSearch listInstanceListSearch, String XmlPath_string) {
		init();
		ListInstanceList = listInstanceListSearch;
		XmlPath = XmlPath_string.toString();
	}

	// 基本モデルの判定フラグと対象リスト
	private boolean basicFlag = false;
	/**
	 * Names tested by isBasicModel; basicFlag decides whether the array admits or excludes them.
	 */
	private String[] basicModel = null;
	
	// 基本モデルの判定条件をセット
	public void setBasicModel(boolean flag, String[] model) {
		basicFlag = flag;
		basicModel = model;
	}

	// 基本モデル検索
	private boolean isBasicModel(String search) {
		// Returns basicFlag for a listed name and its negation otherwise, so true makes basicModel
		// an allow-list and false a deny-list; with the initial false flag and null array every
		// name is accepted.
		boolean retval = basicFlag;
		String [] array = basicModel;
		
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (search.equals(array[i])) {
					return retval;
				}
			}
		}
		
		// 該当なし
		return !retval;
	}

	/**
	 * Resets state, keeps the text for getOrgXML and runs the parser; results are left in the
	 * fields read by the getters.
	 */
	public void doParse(byte[] orgXmlByte) {
		// フィールドの初期化
		init();

		// パーザーの生成
		parser = new XmlParser();
		parser.setHandler(this);

		// 受信メッセージの保持
		try {
			// Only the copy for getOrgXML is decoded as UTF-8, falling back to the platform
			// charset; the parser reads the raw bytes.
			orgXml = new StringBuffer(new String(orgXmlByte, "UTF8"));
		} catch (UnsupportedEncodingException e1) {
			orgXml = new StringBuffer(new String(orgXmlByte));
		}
		
		// パーザーの起動
		ByteArrayInputStream in = new ByteArrayInputStream(orgXmlByte, 0, orgXmlByte.length);
		try {
			parser.parse(null, null, in, null);
		} catch (Exception e) {
			// 末尾が切れている場合の対策
			if (xmlLevel == 1) {
				// Runs when parsing stops with exactly Packet open: the reply is closed as if
				// </Packet> had arrived; once error() has unwound every element xmlLevel is 0 and
				// this does nothing.
				endTag.pop();
				String etag = (String) tag.pop();
				xmlLevel--;
				
				if (etag.equals("Packet")) {
					returnXml.append("\r\n</Packet>");
					statusFlag |= FLG_ENDDOC;
					this.insertReturnCommand();
				}
			}
		}
		
		return;
	}

	/**
	 * Same flow as the byte version; the string is encoded to UTF-8 bytes for the parser, falling
	 * back to the platform charset.
	 */
	public void doParse(String orgXmlString) {
		// フィールドの初期化
		init();

		// パーザーの生成
		parser = new XmlParser();
		parser.setHandler(this);

		// 受信メッセージの保持
		orgXml = new StringBuffer(orgXmlString);

		// パーザーの起動
		byte[] orgXmlByte = null;
		try {
			orgXmlByte = orgXmlString.getBytes("UTF8");
		} catch (UnsupportedEncodingException e1) {
			orgXmlByte = orgXmlString.getBytes();
		}
		ByteArrayInputStream in = new ByteArrayInputStream(orgXmlByte, 0, orgXmlByte.length);
		try {
			parser.parse(null, null, in, null);
		} catch (Exception e) {
			// 末尾が切れている場合の対策
			if (xmlLevel == 1) {
				endTag.pop();
				String etag = (String) tag.pop();
				xmlLevel--;
				
				if (etag.equals("Packet")) {
					returnXml.append("\r\n</Packet>");
					statusFlag |= FLG_ENDDOC;
					this.insertReturnCommand();
				}
			}
		}
		
		return;
	}
	
	public String getReturnXML() {
		return returnXml.toString();
	}

	public String getOrgXML() {
		return orgXml.toString();
	}
	
	public String getSourceDomain() {
		return delivSrcDomain.toString();
	}

	public String getSourceCategory() {
		return delivSrcCategory.toString();
	}

	public String getSourceManager() {
		return delivSrcManager.toString();
	}

	public String getDestinationDomain() {
		return delivDstDomain.toString();
	}

	public String getDestinationCategory() {
		return delivDstCategory.toString();
	}

	public String getDestinationManager() {
		return delivDstManager.toString();
	}

	public String getCommand() {
		return command.toString();
	}

	/**
	 * The setters call toString on the argument, so null throws NullPointerException; values set
	 * before doParse are overwritten by init.
	 */
	public void setSourceDomain(String source) {
		delivSrcDomain = source.toString();
	}

	public void setSourceCategory(String source) {
		delivSrcCategory = source.toString();
	}

	public void setSourceManager(String source) {
		delivSrcManager = source.toString();
	}

	public void setDestinationDomain(String destination) {
		delivDstDomain = destination.toString();
	}

	public void setDestinationCategory(String destination) {
		delivDstCategory = destination.toString();
	}
	
	public void setDestinationManager(String destination) {
		delivDstManager = destination.toString();
	}
	
	public void setCommand(String source) {
		command = source.toString();
	}
	
	private void insertReturnCommand() {
		int ind;
		
		String source;
		// Turns the request name into the response name, e.g. getRequest gives getResponse, or
		// getErrorResponse when errorOccur or syntaxError is set. A command without "Request"
		// makes substring(0, -1) throw, which is caught, so nothing is inserted; once filled, the
		// empty-Command marker is gone, so later calls insert nothing.
		if (command.length() > 0) {
			try {
				// <Command></Command> の間に応答コマンドを挿入
				ind = returnXml.toString().indexOf("<Command></Command>");
				if (ind >= 0) {
					source = command.substring(0, (command.indexOf("Request")));
					if (errorOccur || syntaxError) {
						source += "Error";
					}
					source += "Response";
					ind += ("<Command>").length();
					returnXml.insert(ind, source);
				}
			} catch (Exception e) {
			}
		}
	}
	
	private String getHierarchy(int shl, int shr) {
		int i, sz;

		// Joins tag-stack entries from index shl to size-shr-1, each followed by "$": with stack
		// Packet, DatabaseManager, LonDevice, InstanceList, (1, 1) gives
		// "DatabaseManager$LonDevice$"; an empty range gives "".
		String retval="";
		sz = tag.size();
		for (i = shl; i < (sz - shr); i++) {
			retval += ((String) tag.elementAt(i)).toString();
			retval += "$";
		}
		
		return retval;
	}

	// スタック先頭から depth 個下の要素名

	private String getHierarchy(int depth) {
		String retval = "";
		// Depth 0 is the element on top and 1 its parent; a depth past the bottom of the stack
		// gives "".
		int index = tag.size() - depth - 1;
		if (index >= 0) {
			retval = ((String) tag.elementAt(index)).toString();
		}

		return retval;
	}

	
	private int chkDelivCommand() {

		// Only getRequest maps to get dispatch; setRequest, notifyRequest and both Response forms
		// map to set, and anything else, including an empty command, to DELIV_ERR.
		if (command.equals("getRequest"))
			return DELIV_GET;
		if (command.equals("setRequest"))
			return DELIV_SET;
		if (command.equals("notifyRequest"))
			return DELIV_SET;
		if (command.equals("setResponse"))
			return DELIV_SET;
		if (command.equals("getResponse"))
			return DELIV_SET;

		return DELIV_ERR;
	}

	private void appendRecXML(int sl, String tagname, AttrRecord rec) {

		// Writes a start tag for rec without its closing ">", leaving endElement to end it with
		// "/>" or a child List to add ">"; every attribute is followed by a space. rec.msgStr is
		// not written here but queued on errorStack under tagname.
		String retstr = "";
		int j;

		int sz = 0;
		int ind = 0;

		int up = 0;
		int down = 0;

		int tab = 0;

		if (tagname == null) {
			return;
		}

		if (rec == null) {
			return;
		}

		// Two spaces per level for levels 1 to 31, otherwise no indent.
		if ((sl > 0) && (sl < 32)) {
			tab = (sl) << 1;
		}

		// When availableFlag is false no tag is written, yet msgStr is still queued below.
		if (rec.availableFlag) {
			returnXml.append(tabChar, 0, tab);
			returnXml.append("<");
			returnXml.append(tagname);

			sz = rec.size();

			if (InstanceID.length() > 0) {
				returnXml.append(" " + "InstanceID=\"");
				returnXml.append(InstanceID);
				returnXml.append("\" ");
			} else if (sz > 0) {
				returnXml.append(" ");
			}

			for (j = 0; j < sz; j++) {
				returnXml.append(rec.getAttrName(j));
				returnXml.append("=\"");
				returnXml.append(rec.getAttrValue(j));
				returnXml.append("\" ");
			}
		}

		// Trailing CR and LF are dropped and each line is indented: with tab 2 and msgStr "A",
		// newline, "B", newline, j becomes 3, the loop copies two spaces, "A" and the first
		// newline, stops at the newline at index 3, and the tail adds two spaces and "B".
		if (rec.msgStr.length() > 0) {
			j = rec.msgStr.length();
			while (j > 0) {
				if ((rec.msgStr.charAt(j - 1) == '\r')
						|| (rec.msgStr.charAt(j - 1) == '\n')) {
					j--;
				} else {
					break;
				}
			}

			if (j > 0) {
				up = j;
				down = 0;

				StringBuffer retStrBf = new StringBuffer();

				// indexOf gives -1 when no newline remains, which is below up, so the ind >= 0
				// test is what ends the loop then.
				while ((ind = rec.msgStr.indexOf("\n", down)) < up) {
					if (ind >= 0) {
						retStrBf.append(tabChar, 0, tab);
						retstr = rec.msgStr.substring(down, ++ind);
						down = ind;
						retStrBf.append(retstr);
					} else {
						break;
					}
				}
				retStrBf.append(tabChar, 0, tab);
				retStrBf.append(rec.msgStr.substring(down, up));
				errorStack.push(retStrBf.toString());
				errorTagStack.push(tagname.toString());
			}

			return;
		}

		return;
	}

	public void startDocument() throws Exception {
		// init runs again here, so every parse starts with empty stacks, flags and reply buffer;
		// the received message is kept.
		StringBuffer keepOrgXml = orgXml;
		init();
		orgXml = keepOrgXml;
		
		// The reply starts with an XML declaration naming UTF-8.
		returnXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	public void endDocument() throws Exception {
		String retval = "";

		String topElement = "";
		
		// Equals FLG_NORMAL_ANLZ exactly only when the envelope was read but neither </Packet> nor
		// an error followed. With only Packet open it is closed normally; otherwise each open
		// element is closed with indentation, a 0999 message is added under the level-2 element,
		// and syntaxError marks the reply.
		if (statusFlag == FLG_NORMAL_ANLZ) {
			if (xmlLevel == 1) 
				topElement = (String) tag.peek();
			
			if (topElement.equals("Packet")) {
				returnXml.append("\r\n</Packet>");
				statusFlag = FLG_NORMAL_END;
				
				endTag.pop();
				retval = (String) tag.pop();
				
				xmlLevel--;
			} else {

				while (xmlLevel > 0) {
					endTag.pop();
					retval = (String) tag.pop();

					returnXml.append("\r\n");
					returnXml.append(tabChar, 0, (xmlLevel - 1) << 1);
					returnXml.append("</");
					returnXml.append(retval);
					returnXml.append(">");

					if (xmlLevel == 2) {
						returnXml.append("\r\n");
						returnXml.append(JISAGE);
						returnXml.append(OpenDuetError.getErrXmlMsg("", "0999"));
					}
					
					xmlLevel--;
				}
				
				syntaxError = true;
			}
		}
		
		// Runs on every path, also after a normal </Packet>; a second call finds the Command
		// element filled and changes nothing.
		insertReturnCommand();
		statusFlag |= FLG_ENDDOC;

		return;
	}

	/**
	 * The empty reader makes every external entity expand to nothing.
	 */
	public Object resolveEntity(String publicId, String systemId)
			throws Exception {
		// 外部エンティティは読み込まない
		return new StringReader("");
	}

	public void startExternalEntity(String name) throws Exception {
	}

	public void endExternalEntity(String name) throws Exception {
	}

	public void doctypeDecl(String name, String publicId, String systemId)
			throws Exception {
	}

	public void attribute(String name, String value, boolean specified)
			throws Exception {
		Attr at = null;

		// The parser reports each attribute before startElement of its element, so this fills
		// attrRecord for that element; null names or values are skipped.
		if ((name == null) || (value == null)) {
			;
		} else {
			at = new Attr();
			at.set(name, value);
			attrRecord.addElement(at);
		}

		return;
	}

	public void startElement(String elname) throws Exception {

		int j, k;
		int ind = 0;

		String retValue = "";

		boolean isValidRec = true;

		String value = "";
		boolean xmlPathPossibile = false;
		OpenDuet obj = null;

		// After an error or the end of the document has been recorded, later start tags are
		// ignored.
		if (((statusFlag & FLG_ERROR) == FLG_ERROR)
				|| ((statusFlag & FLG_ENDDOC) == FLG_ENDDOC)) {
			return;
		}

		// Pushed first, so getHierarchy and the endTag lookups below see the new element on top.
		tag.push(elname.toString());
		endTag.push(new Integer(ETAG_NONE));
		xmlLevel++;

		// Two spaces per level below Packet, for levels 2 to 32, so at most 62 characters.
		if ((xmlLevel > 1) && (xmlLevel <= 32))
			ind = (xmlLevel - 1) << 1;

		// Before the envelope is complete only Packet, Delivery and Command are acted on; any
		// other element is pushed but writes nothing.
		if ((statusFlag & FLG_NORMAL_ANLZ) != FLG_NORMAL_ANLZ) {

			// まだNormalな状態でない場合
			if (elname.equals("Packet")) {
				statusFlag |= FLG_PACKET_START;
				returnXml.append("\r\n<Packet>");
			} else if (elname.equals("Delivery")) {
				// init already set both Delivery bits, so this OR changes nothing.
				statusFlag |= FLG_DELIVERY_START;

				// attribute check
				int sz = attrRecord.size();

				// Unknown attribute names are skipped and missing ones keep the init defaults.
				for (j = 0; j < sz; j++) {
					value = attrRecord.getAttrName(j);

					if (value.equals("SourceDomain")) {
						delivSrcDomain = attrRecord.getAttrValue(j);
					} else if (value.equals("SourceCategory")) {
						delivSrcCategory = attrRecord.getAttrValue(j);
					} else if (value.equals("SourceManager")) {
						delivSrcManager = attrRecord.getAttrValue(j);
					} else if (value.equals("DestinationDomain")) {
						delivDstDomain = attrRecord.getAttrValue(j);
					} else if (value.equals("DestinationCategory")) {
						delivDstCategory = attrRecord.getAttrValue(j);
					} else if (value.equals("DestinationManager")) {
						delivDstManager = attrRecord.getAttrValue(j);
					}
				}

				// The Delivery start tag is left open here; endElement ends it with "/>".
				returnXml.append("\r\n");
				returnXml.append(tabChar, 0, ind);
				returnXml.append("<Delivery");
				returnXml.append("\r\n");
				ind += 2;

				// 対向システムからは送信元／先が逆になっているので、対向システムに合わせて変換して
				// 戻す
				returnXml.append(tabChar, 0, ind);
				returnXml.append("SourceDomain=\"");
				returnXml.append(delivDstDomain);
				returnXml.append("\"");
				returnXml.append("\r\n");

				returnXml.append(tabChar, 0, ind);
				returnXml.append("SourceCategory=\"");
				returnXml.append(delivDstCategory);
				returnXml.append("\"");
				returnXml.append("\r\n");

				returnXml.append(tabChar, 0, ind);
				returnXml.append("SourceManager=\"");
				returnXml.append(delivDstManager);
				returnXml.append("\"");
				returnXml.append("\r\n");

				returnXml.append(tabChar, 0, ind);
				returnXml.append("DestinationDomain=\"");
				returnXml.append(delivSrcDomain);
				returnXml.append("\"");
				returnXml.append("\r\n");

				returnXml.append(tabChar, 0, ind);
				returnXml.append("DestinationCategory=\"");
				returnXml.append(delivSrcCategory);
				returnXml.append("\"");
				returnXml.append("\r\n");

				returnXml.append(tabChar, 0, ind);
				returnXml.append("DestinationManager=\"");
				returnXml.append(delivSrcManager);
				returnXml.append("\"");
				ind -= 2;
			} else if (elname.equals("Command")) {
				// <Command> is written empty: charData captures the text, and insertReturnCommand
				// later puts the response name between the tags.
				statusFlag |= FLG_COMMAND_START;
				returnXml.append("\r\n");
				returnXml.append(tabChar, 0, ind);
				returnXml.append("<Command>");
			}
		} else {
			// 通常の処理が行われている場合
			if (listName.length() > 0) {
				// Recordのみ解釈して処理する
				// 上記以外の要素が存在した場合はエラー

				if (elname.endsWith("Record")) {
					// Takes the attrRecord filled for this Record element; endElement then
					// replaces attrRecord, so each record keeps its own object.
					attrTable.addRecord(attrRecord);
					attrTable.setRecordName(elname);
				} else {
					// Listの中にRecord以外のタグが存在してはいけない
					attrTable.msgStr += OpenDuetError.getErrXmlMsg(elname, "0001") + "\r\n";
				}
			} else if (elname.endsWith("List")) {
				// Listの開始：AttrTableを生成する
				attrTable = new AttrTable(elname);
				// The List element's own attributes become the table's list attributes.
				attrTable.setListAttr(attrRecord);

				listName = elname.toString();
				
				// 親要素の開始タグが未完結なら ">" で閉じる
				k = ((Integer) endTag.elementAt(endTag.size() - 2)).intValue();
				// endTag.size() - 2 is the parent, since the List is on top; marking it ETAG_FULL
				// makes endElement write a full closing tag for the parent.
				if (k == ETAG_NONE) {
					returnXml.append(">");
					endTag.setElementAt(new Integer(ETAG_FULL), endTag.size() - 2);
				}

				// Record用に新しいレコードを用意する
				attrRecord = new AttrRecord();
			} else {
				if (!elname.equals("ERROR")) {
					prevStartTag = elname.toString();
				}

				// 自分のInstanceのツリーを作る
				retValue = getHierarchy(1, 1);

				// retValue is the ancestor path without Packet and without this element; an
				// XmlPath match needs this name and that path inside XmlPath, with XmlPath longer
				// than the path.
				if (XmlPath.indexOf(elname) >= 0 && XmlPath.indexOf(retValue) >= 0
						&& XmlPath.length() > retValue.length())
					xmlPathPossibile = true;
				else if (this.isBasicModel(elname)) {
					// Dynamic instances are searched before static ones here; the List branch of
					// endElement uses the reverse order.
					obj = ListInstanceList.searchInstance(delivDstManager,
							retValue, elname, InstanceID);
					if (obj == null)
						obj = ListInstanceList.searchStaticInstance(
								delivDstManager, retValue, elname, InstanceID);
				}

				if (obj != null) {
					prevObj = obj;
					k = chkDelivCommand();

					returnXml.append("\r\n");

					// The get or set call is made only when the element has attributes, and an
					// exception counts as a rejected element; the element is echoed in every case.
					switch (k) {
					case DELIV_GET:	// <getRequest>の場合
						if (attrRecord.size() > 0) {
							try {
								isValidRec = ((obj.getRequest(this,
										attrRecord)));
							} catch (Exception e) {
								isValidRec = false;
							}
						}
						appendRecXML(xmlLevel - 1, elname, attrRecord);
						break;
					case DELIV_SET:	// <setRequest>の場合
						if (attrRecord.size() > 0) {
							try {
								isValidRec = (obj.setRequest(this, attrRecord));
							} catch (Exception e) {
								isValidRec = false;
							}
						}

						appendRecXML(xmlLevel - 1, elname, attrRecord);
						break;
					// An unsupported command echoes the element and queues a 0102 message under
					// it.
					default:
						isValidRec = false;
						appendRecXML(xmlLevel - 1, elname, attrRecord);
						StringBuffer retStrBf = new StringBuffer();
						retStrBf.append(tabChar, 0, ind);
						retStrBf.append(OpenDuetError.getErrXmlMsg(command, "0102"));
						errorStack.push(retStrBf.toString());
						errorTagStack.push(elname.toString());
					}
				} else if (xmlPathPossibile) {
					returnXml.append("\r\n");
					returnXml.append(tabChar, 0, ind);
					returnXml.append("<");
					returnXml.append(elname);
					if (InstanceID.length() > 0)
						returnXml.append(" InstanceID=\"" + InstanceID + "\" ");

					returnXml.append(">");

					// Marks this container ETAG_FULL, so its end becomes a full closing tag rather
					// than "/>".
					endTag.setElementAt(new Integer(ETAG_FULL), endTag.size() - 1);
				} else if (elname.equals("ERROR")) {
					// An ERROR element writes nothing itself; its attributes go to the object of
					// the preceding element.
					if (prevObj != null) {
						try {
							prevObj.setError(this, attrRecord);
						} catch (Exception e) {
						}
					}
				} else {
					// No object matched: the element is still echoed with a queued 0001 message,
					// and prevObj is cleared so a following ERROR goes nowhere.
					isValidRec = false;
					prevObj = null;
					returnXml.append("\r\n");

					appendRecXML(xmlLevel - 1, elname, attrRecord);

					StringBuffer retStrBf = new StringBuffer();
					retStrBf.append(tabChar, 0, ind);
					retStrBf.append(OpenDuetError.getErrXmlMsg(elname, "0001"));
					errorStack.push(retStrBf.toString());
					errorTagStack.push(elname.toString());
				}

				// InstanceID applies to a single element only.
				InstanceID = "";

				// errorOccur stays set for the rest of the message and makes the reply an Error
				// response.
				if (!isValidRec) {
					errorOccur = true;
				}
			}
		}

		return;
	}

	public void endElement(String name) throws Exception {
		int k = 0;
		int ind = 0;

		boolean isValidRec = true;

		String retval = "";
		String thHierarchy = ""; // Instanceツリー

		OpenDuet obj = null; // 要素に対応するInstance
		
		// After an error or the end of the document only the stacks are popped.
		if (((statusFlag & FLG_ERROR) != FLG_ERROR)
				&& ((statusFlag & FLG_ENDDOC) != FLG_ENDDOC)) {
		} else {
			if (xmlLevel >= 1) {
				tag.pop();
				endTag.pop();
				xmlLevel--;
			}

			return;
		}

		if ((xmlLevel > 1) && (xmlLevel <= 32))
			ind = (xmlLevel - 1) << 1;

		if ((statusFlag & FLG_NORMAL_ANLZ) != FLG_NORMAL_ANLZ) {
			// Closing Packet before the envelope is complete: 0302 or 0303 messages are added when
			// the Delivery or Command start/end pair is incomplete.
			if (name.equals("Packet")) {
				k = FLG_DELIVERY_START | FLG_DELIVERY_END;

				if ((statusFlag & k) != k) {
					returnXml.append("\r\n");
					returnXml.append(tabChar, 0, ind);
					returnXml.append(OpenDuetError.getErrXmlMsg("", "0302"));
					errorOccur = true;
				}
				
				k = FLG_COMMAND_START | FLG_COMMAND_END;
				if ((statusFlag & k) != k) {
					returnXml.append("\r\n");
					returnXml.append(tabChar, 0, ind);
					returnXml.append(OpenDuetError.getErrXmlMsg("", "0303"));
					errorOccur = true;
				}
				
				returnXml.append("\r\n</Packet>");
				statusFlag |= FLG_PACKET_END;
				statusFlag |= FLG_ENDDOC;
			} else if (name.equals("Delivery")) {
				// Ends the Delivery start tag that startElement left open.
				returnXml.append("\r\n");
				returnXml.append(tabChar, 0, ind);
				returnXml.append("/>");
				statusFlag |= FLG_DELIVERY_END;
			} else if (name.equals("Command")) {
				returnXml.append("</Command>");
				statusFlag |= FLG_COMMAND_END;
			}

		} else {
			// End of the current List: the whole table goes to one object and is written out by
			// constructXML.
			if (name.equals(listName)) {
				if (name.equals("InstanceList")) {
					// 宛先がDatabaseManagerの場合のみ
					if (delivDstManager.equals("DatabaseManager")) {
						// LonDevice配下の場合のみ処理
						retval = getHierarchy(1, 1);
						// The path excludes Packet and the List itself; here the object comes from
						// getIns rather than from a search.
						if (retval.equals("DatabaseManager$LonDevice$")) {
							prevObj = ListInstanceList.getIns();
						
							k = chkDelivCommand();

							returnXml.append("\r\n");

							switch (k) {
							case DELIV_GET:	// 　<getRequest>の場合
								try {
									isValidRec = (ListInstanceList.getIns().getRequest(this, attrTable));
								} catch (Exception e) {
									isValidRec = false;
								}
								returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
								break;
							case DELIV_SET:	// 　<setRequest>の場合
								try {
									isValidRec = (ListInstanceList.getIns().setRequest(this, attrTable));
								} catch (Exception e) {
									isValidRec = false;
								}
								returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
								break;
							default:
								returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
								returnXml.append("\r\n");
								isValidRec = false;
								returnXml.append(tabChar, 0, ind);
								returnXml.append(OpenDuetError.getErrXmlMsg(command, "0102"));
							}
						} else {
							// Any other path, or any other destination manager, echoes the table
							// with a 0001 message naming the List's parent.
							isValidRec = false;
							prevObj = null;
							returnXml.append("\r\n");
							returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
							returnXml.append("\r\n");
							returnXml.append(tabChar, 0, ind);
							thHierarchy = getHierarchy(1);
							returnXml.append(OpenDuetError.getErrXmlMsg(thHierarchy, "0001"));
						}
					} else {
						isValidRec = false;
						prevObj = null;
						
						returnXml.append("\r\n");

						returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
						
						returnXml.append("\r\n");

						returnXml.append(tabChar, 0, ind);
						thHierarchy = getHierarchy(1);
						
						returnXml.append(OpenDuetError.getErrXmlMsg(thHierarchy, "0001"));
					}
	
					if(!isValidRec){
						errorOccur = true;
					}
				} else {
					// thHierarchy drops Packet, the List and its parent, and retval is the
					// parent's name: with stack Packet, A, B, XList they are "A$" and "B".
					thHierarchy = getHierarchy(1, 2);
					retval = getHierarchy(1);
	
					if (this.isBasicModel(retval)) {
						obj = ListInstanceList.searchStaticInstance(delivDstManager, thHierarchy, retval, InstanceID);
						if (obj == null)
							obj = ListInstanceList.searchInstance(delivDstManager, thHierarchy, retval, InstanceID);
					}
	
					if (obj != null) {
						prevObj = obj;
						k = chkDelivCommand();
	
						returnXml.append("\r\n");
						
						switch (k) {
						case DELIV_GET: /* <getRequest> */
							try {
								isValidRec = (obj.getRequest(this, attrTable));
							} catch (Exception e) {
								isValidRec = false;
							}
							returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
							break;
						case DELIV_SET: /* <setRequest> */
							try {
								isValidRec = (obj.setRequest(this, attrTable));
							} catch (Exception e) {
								isValidRec = false;
							}
							returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
							break;
						default:
							isValidRec = false;
							returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
							returnXml.append("\r\n");
							returnXml.append(tabChar, 0, ind);
							returnXml.append(OpenDuetError.getErrXmlMsg(command, "0102"));
						}
					} else {
						// No object found: the table is echoed without a message, but errorOccur
						// is still set.
						isValidRec = false;
						prevObj = null;
						
						returnXml.append("\r\n");
						returnXml.append(attrTable.constructXML(xmlLevel - 1, name));
					}
	
					if(!isValidRec){
						errorOccur = true;
					}
				}
	
				// Leaves List mode so following siblings are dispatched one by one again.
				listName = "";
				InstanceID = "";
			} else {
				// Record end tags inside a List write nothing; the records are written out with
				// the table.
				if (listName.length() > 0) {
					;
				} else {
					if (name.equals("Packet")) {
						k = FLG_DELIVERY_START | FLG_DELIVERY_END;
						if ((statusFlag & k) != k) {
							returnXml.append("\r\n");
							returnXml.append(tabChar, 0, ind);
							returnXml.append(OpenDuetError.getErrXmlMsg("", "0302"));
							errorOccur = true;
						}
						
						k = FLG_COMMAND_START | FLG_COMMAND_END;
						if ((statusFlag & k) != k) {
							returnXml.append("\r\n");
							returnXml.append(tabChar, 0, ind);
							returnXml.append(OpenDuetError.getErrXmlMsg("", "0303"));
							errorOccur = true;
						}
						
						returnXml.append("\r\n</Packet>");
						statusFlag |= FLG_PACKET_END;
						statusFlag |= FLG_ENDDOC;
					} else {
						// Closing the last started element: ETAG_NONE means its start tag is still
						// open, so "/>" ends it; ETAG_FULL means it got ">" and needs a closing
						// tag.
						if (name.equals(prevStartTag)) {
							k = ((Integer) endTag.peek()).intValue();
							if (k == ETAG_FULL) {
								returnXml.append("\r\n");
								returnXml.append(tabChar, 0, ind);
								returnXml.append("</");
								returnXml.append(name);
								returnXml.append(">");
							} else {
								returnXml.append("/>");
							}
						} else {
							// Other names are parents of the last element and get a full closing
							// tag; ERROR gets none because no tag was written for it.
							if (!name.equals("ERROR")) {
								returnXml.append("\r\n");
								returnXml.append(tabChar, 0, ind);
								returnXml.append("</");
								returnXml.append(name);
								returnXml.append(">");
							}
						}
	
						// Queued messages for this element are written after its closing tag,
						// newest first, stopping at the first entry for another element.
						if (!errorTagStack.empty()) {
							do {
								if (name.equals((String) errorTagStack.peek())) {
									retval = (String) errorStack.pop();
									returnXml.append("\r\n");
									returnXml.append(retval);
	
									retval = (String) errorTagStack.pop();
								} else {
									break;
								}
							} while (!errorTagStack.empty());
						}
					}

					InstanceID = "";
				}
			}
		}
		
		// A fresh record for the next element's attributes, so a record already handed to
		// attrTable or an OpenDuet object is left as it is.
		attrRecord = new AttrRecord();

		if (xmlLevel >= 1) {
			tag.pop();
			endTag.pop();
			xmlLevel--;
		}

		return;
	}

	public void charData(char[] ch, int start, int length) throws Exception {
		// Text is trimmed, so only non-blank chunks count; chunks are not joined, so the last
		// non-blank chunk inside Command becomes the command.
		charData = new String(ch, start, length).trim();

		if (charData.length() > 0) {
			// Command文字列の設定
			String retval = "";
			// Only while Command has started but not ended, and only when Command is the innermost
			// open element.
			if ((!tag.empty())
					&& ((statusFlag & (FLG_COMMAND_START | FLG_COMMAND_END)) == FLG_COMMAND_START)) {
				retval = (String) tag.peek();
				if (retval.equals("Command")) {
					command = charData.toString();
				}
			}
		}

		return;
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws Exception {
	}

	public void processingInstruction(String target, String data)
			throws Exception {
	}

	public void error(String message, String systemID, int line, int column)
			throws Exception {
		int i, k, sz;
		String retval = "";
		
		try {
			// Messages about multi-byte sequences return at once without touching the stacks or
			// flags.
			if (message != null) {
				i = message.indexOf("multi-byte sequence");
				if (i >= 0) {
					return;
				}
			}
		} catch (Exception e1) {
		}

		// Normal End while analyzing XML
		if ((statusFlag & FLG_NORMAL_END) == FLG_NORMAL_END) {
			return;
		}

		// Error has been occured. or End Document successfully
		if ((statusFlag & FLG_ERROR) == FLG_ERROR) {
			return;
		}
		if ((statusFlag & FLG_ENDDOC) == FLG_ENDDOC) {
			return;
		}

		// No element open yet: four messages are written with no enclosing Packet.
		if (xmlLevel <= 0) {
			// まだ<Packet>も来ていない場合

			returnXml.append("\r\n");
			returnXml.append(OpenDuetError.getErrXmlMsg("", "0301"));
			returnXml.append("\r\n");
			returnXml.append(OpenDuetError.getErrXmlMsg("", "0302"));

			returnXml.append("\r\n");
			returnXml.append(OpenDuetError.getErrXmlMsg("", "0303"));
			returnXml.append("\r\n");
			returnXml.append(OpenDuetError.getErrXmlMsg("", "0999"));

			returnXml.append("\r\n");
		} else {

			// Envelope incomplete: the stack is unwound; on reaching Packet, messages for an
			// incomplete Delivery or Command pair and a 0999 message are written before </Packet>.
			if ((statusFlag & FLG_NORMAL_ANLZ) != FLG_NORMAL_ANLZ) {
				do {
					if (xmlLevel > 0) {
						endTag.pop();
						retval = (String) tag.pop();
					}

					sz = 0;

					if ((retval.equals("Packet")) || (xmlLevel <= 0)) {
						k = FLG_DELIVERY_START | FLG_DELIVERY_END;
						if ((statusFlag & k) != k) {
							returnXml.append("\r\n");
							returnXml.append(JISAGE);
							returnXml.append(OpenDuetError.getErrXmlMsg("", "0302"));
							errorOccur = true;
						}
						
						k = FLG_COMMAND_START | FLG_COMMAND_END;
						if ((statusFlag & k) != k) {
							returnXml.append("\r\n");
							returnXml.append(JISAGE);
							returnXml.append(OpenDuetError.getErrXmlMsg("", "0303"));
							errorOccur = true;
						}
						
						returnXml.append("\r\n");
						returnXml.append(JISAGE);
						returnXml.append(OpenDuetError.getErrXmlMsg("", "0999"));

						if (xmlLevel <= 0) {
							xmlLevel = 1;
						}
					}

					// Packet, Delivery and Command get closing tags; any other element gets a 0001
					// message instead of a closing tag.
					if (retval.equals("Packet")) {
						// Setting xmlLevel to 1 makes the decrement below end the loop at Packet.
						xmlLevel = 1;
					} else if (retval.equals("Delivery")) {
						// 閉じタグのみ出力する
					} else if (retval.equals("Command")) {
						// 閉じタグのみ出力する
					} else {
						sz = 1;
						returnXml.append("\r\n");
						returnXml.append(tabChar, 0, ((xmlLevel - 1) << 1));
						returnXml.append(OpenDuetError.getErrXmlMsg(retval, "0001"));
					}

					if (sz == 0) {
						returnXml.append("\r\n");
						returnXml.append(tabChar, 0, ((xmlLevel - 1) << 1));
						returnXml.append("</");
						returnXml.append(retval);
						returnXml.append(">");
					}

					xmlLevel--;
				} while (xmlLevel > 0);

			} else {
				// 開いている要素を順に閉じる
				while (xmlLevel > 0) {
					// Normal state: elements are closed from the innermost out, a 0999 message
					// goes just before </Packet>, and reaching Packet stops the loop with xmlLevel
					// 0.
					endTag.pop();
					retval = (String) tag.pop();

					if (retval.equals("Packet")) {
						returnXml.append("\r\n");
						returnXml.append(JISAGE);
						returnXml.append(OpenDuetError.getErrXmlMsg("", "0999"));
					}

					returnXml.append("\r\n");
					returnXml.append(tabChar, 0, ((xmlLevel - 1) << 1));
					returnXml.append("</");
					returnXml.append(retval);
					returnXml.append(">");

					if (retval.equals("Packet")) {
						xmlLevel = 0;
						break;
					}

					xmlLevel--;
				}
			}
		}

		// From here startElement, endElement and later error calls skip their work, and the reply
		// command takes its Error form.
		statusFlag |= FLG_ERROR | FLG_ENDDOC;
		syntaxError = true;

		insertReturnCommand();

		return;
	}

	private void init() {
		int i;

		// Delivery bits are preset so Packet and Command alone reach FLG_NORMAL_ANLZ: 0x0202 plus
		// 0x0001, 0x0004 and 0x0400 gives 0x0607.
		statusFlag = FLG_DELIVERY_START | FLG_DELIVERY_END;

		xmlLevel = 0;
		tag = new Stack();
		endTag = new Stack();

		errorOccur = false;
		syntaxError = false;

		orgXml = new StringBuffer();

		command = "";

		// 送信元／宛先のデフォルト値
		delivSrcDomain = "Display";
		delivSrcCategory = "Client";
		delivSrcManager = "ViewManager";

		delivDstDomain = "Database";
		delivDstCategory = "Server";
		delivDstManager = "DatabaseManager";

		returnXml = new StringBuffer();
		InstanceID = "";
		listName = "";
		charData = "";

		attrTable = new AttrTable();
		attrRecord = new AttrRecord();

		prevStartTag = "";

		errorStack = new Stack();
		errorTagStack = new Stack();
		prevObj = null;

		parser = null;

		// インデント用の空白
		tabChar = new char[100];
		// 100 spaces; startElement, endElement and appendRecXML take at most 62 of them, since
		// their indents apply only to levels up to 32.
		for (i = 0; i < 100; i++) {
			tabChar[i] = ' ';
		}

		return;
	}
	
}
