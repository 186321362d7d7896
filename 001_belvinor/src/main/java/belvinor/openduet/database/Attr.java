/*
 * Holds one name/value pair of strings, used as an XML attribute by AttrRecord and AttrTable; each
 * setter and getter calls toString, so a null argument or an unset field throws
 * NullPointerException.
 */
package belvinor.openduet.database;

/**
 * XML解析結果を保存するためのクラス
 */
public class Attr {
	public String name;
	public String val;
	public Attr() {}
	public Attr(String name, String val) {
		this.name = name.toString();
		this.val  = val.toString();
	}
	public void set(String name, String val) {
		this.name = name.toString();
		this.val  = val.toString();
	}
	public void setAttrName(String name) {
		this.name = name.toString();
	}
	public void setAttrVal(String val) {
		this.val  = val.toString();
	}
	public String getAttrName() {
		return this.name.toString();
	}
	public String getAttrVal() {
		return this.val.toString();
	}
}
