/*
 * Collects XML data as a table: an AttrRecord of attributes for the enclosing tag, a list of
 * AttrRecords each written as one empty child element named recordName, and a body text. Callers
 * fill it through addRecord, through newRecord followed by addAttr, or through setAttrRecord;
 * constructXML then turns it into a string. The index-based getters and setters return null, 0 or
 * false on a bad index rather than throwing.
 */
package belvinor.openduet.database;

import java.util.Vector;

/**
 * XMLに書き込む情報をテーブル形式で保存するクラス：
 */
public class AttrTable {
	/**
	 * One indentation step; each nest level adds one copy, and child records get one more.
	 */
	private static String JISAGE = "  ";
	public Vector record;
	public AttrRecord listAttr;
	public String tableName;
	public String recordName;
	public String msgStr;
	/**
	 * When false, constructXML skips the tag and its records but still appends the body text.
	 */
	public boolean availableFlag;
	public AttrTable() {
		super();
		init();
	}
	public AttrTable(String name) {
		this();
		this.tableName = name.toString();
	}
	public void setTableName(String name) {
		this.tableName = name.toString();
	}
	public void setRecordName(String name) {
		this.recordName = name.toString();
	}
	public void newRecord() {
		AttrRecord record = new AttrRecord();
		this.record.addElement(record);
	}
	// 新しくデータレコードを追加する
	public void addRecord(AttrRecord record) {
		this.record.addElement(record);
	}
	// 最後のデータレコードに、新しく属性を追加する
	public int addAttr(Attr attr) {
		AttrRecord lastRecord = getLastRecord();
		lastRecord.addElement(attr);
		return lastRecord.size();
	}
	public int getRecordCount() {
		return record.size();
	}
	public int getAttrCount(int recordIdx) {
		int ret = 0;
		try {
			ret = ((AttrRecord)record.elementAt(recordIdx)).size();
		} catch (Exception e) {
			ret = 0;
		}
		return ret;
	}
	public boolean setAttrName(int recordIdx, int attrIdx, String name) {
		try {
			Attr obj = getAttr(recordIdx, attrIdx);
			obj.setAttrName(name);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public boolean setAttrValue(int recordIdx, int attrIdx, String Value) {
		try {
			Attr obj = getAttr(recordIdx, attrIdx);
			obj.setAttrVal(Value);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public String getAttrName(int recordIdx, int attrIdx) {
		String ret = null;
		try {
			Attr obj = getAttr(recordIdx, attrIdx);
			ret = obj.name.toString();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	public String getAttrValue(int recordIdx, int attrIdx) {
		String ret = null;
		try {
			Attr obj = getAttr(recordIdx, attrIdx);
			ret = obj.val.toString();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * Stores a copy; an index equal to the current size appends, and any larger index returns
	 * false.
	 */
	public boolean setAttrRecord(int idx, AttrRecord obj) {
		try {
			boolean ret = false;
			AttrRecord ar = new AttrRecord(obj);
			if (idx < record.size()) {
				record.setElementAt(ar, idx);
				ret = true;
			} else if (idx == record.size()) {
				record.addElement(ar);
				ret = true;
			}
			return ret;
		} catch (Exception e) {}
		return false;
	}
	/**
	 * Returns a new list that shares the Attr objects, while its msgStr and availableFlag start at
	 * their defaults.
	 */
	public AttrRecord getAttrRecord(int idx) {
		try {
			Vector obj = (Vector)record.elementAt(idx);
			return new AttrRecord(obj);
		} catch (Exception e) {}
		return null;
	}
	public AttrRecord getAttrs(int idx) {
		return getAttrRecord(idx);
	}
	public void setListAttr(AttrRecord listAttr) {
		this.listAttr = new AttrRecord(listAttr);
	}
	public AttrRecord getListAttr() {
		return listAttr;
	}

	//
	// 以下は、内部的にVectorを構成する時に使用する内部関数。
	//
	protected Attr getAttr(int recordIdx, int attrIdx) {
		Attr ret = null;
		try {
			AttrRecord ar = (AttrRecord)record.elementAt(recordIdx);
			ret = (Attr)ar.elementAt(attrIdx);
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	protected AttrRecord getLastRecord() {
		AttrRecord ret = null;
		try {
			ret = (AttrRecord)record.lastElement();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	//
	// XML構成関数
	//
	public String constructXML(int nest, String tagstr) {
		StringBuffer xml = new StringBuffer();
		if (availableFlag) {
			// タグをつける
			for (int i = 0; i < nest; i++) xml.append(JISAGE);
			xml.append("<");
			xml.append(tagstr);
			if (listAttr != null) {
				AttrRecord record = listAttr;
				int elements = record.size();
				for (int i = 0; i < elements; i++) {
					Attr xa = (Attr)record.elementAt(i);
					if (xa != null) {
						xml.append(" ");
						xml.append(xa.name);
						xml.append("=\"");
						xml.append(escapeAttrValue(xa.val));
						xml.append("\"");
					}
				}
			}
			xml.append(">");
			xml.append("\r\n");

			// レコードを並べる
			StringBuffer table = new StringBuffer();
			StringBuffer rec = new StringBuffer();
			rec.append(JISAGE);
			rec.append("<");
			rec.append(recordName);
			int recordNum = record.size();
			for (int i = 0; i < recordNum; i++) {
				// レコードをつける
				for (int k = 0; k < nest; k++) table.append(JISAGE);
				table.append(rec);
				int attrNum = getAttrCount(i);
				// Each attribute is followed by a space, so a record with attributes ends with a
				// space before />.
				if (attrNum > 0) table.append(" ");
				for (int j = 0; j < attrNum; j++) {
					Attr attr = getAttr(i, j);
					if (attr != null) {
						table.append(attr.name);
						table.append("=\"");
						table.append(escapeAttrValue(attr.val));
						table.append("\" ");
					}
				}
				table.append("/>\r\n");
			}
			xml.append(table.toString());

			// タグを閉じる
			for (int i = 0; i < nest; i++) xml.append(JISAGE);
			xml.append("</");
			xml.append(tagstr);
			xml.append(">");
		}

		// bodyテキストを追加する
		int str_end = 0;
		int str_front = 0;
		int str_tail = 0;
		String str = null;
		if (msgStr.length() > 0) {
			str = msgStr;
			str_front = 0;
			str_tail = str.length();
			// Trailing CR and LF are trimmed first; a body made only of line breaks adds nothing.
			while ((str_tail > 0) &&
				((str.charAt(str_tail-1) == '\r') ||
				(str.charAt(str_tail-1) == '\n'))) {
				str_tail--;
			}
			if (str_tail > 0) {
				xml.append("\r\n");
				// Copies each line up to and including its LF, with the indentation in front; for
				// "ab\ncd\n" at nest 1 this gives a CRLF, then "  ab\n", then "  cd".
				while (((str_end = str.indexOf("\n",str_front)) < str_tail) && (str_end >= 0)) {
					for (int i = 0; i < nest; i++) xml.append(JISAGE);
					xml.append(str.substring(str_front,str_end+1));
					str_front = str_end+1;
				}
				for (int i = 0; i < nest; i++) xml.append(JISAGE);
				xml.append(str.substring(str_front,str_tail));
			}
		}
		return xml.toString();
	}
	public String constructXML(String tagstr) {
		return constructXML(0, tagstr);
	}

	// 属性値をXMLの文字参照に置き換える
	private static String escapeAttrValue(String val) {
		if (val == null)
			return null;
		StringBuffer sb = new StringBuffer(val.length());
		for (int i = 0; i < val.length(); i++) {
			char c = val.charAt(i);
			switch (c) {
			case '&':  sb.append("&amp;");  break;
			case '<':  sb.append("&lt;");   break;
			case '>':  sb.append("&gt;");   break;
			case '"':  sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default:   sb.append(c);        break;
			}
		}
		return sb.toString();
	}

	/**
	 * Both constructors rely on this, so record, listAttr and the strings are never null at the
	 * start.
	 */
	private void init() {
		record = new Vector();
		listAttr = new AttrRecord();
		tableName = "";
		recordName = "";
		msgStr = "";
		availableFlag = true;
	}
}
