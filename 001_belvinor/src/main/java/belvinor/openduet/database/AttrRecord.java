/*
 * Keeps an ordered list of Attr name/value pairs that AttrTable writes out as one XML element,
 * plus a message string and a flag. The index accessors turn a bad index or a non-Attr element
 * into false or null instead of throwing.
 */
package belvinor.openduet.database;

import java.util.Vector;

public class AttrRecord extends Vector {
	public String msgStr;
	public boolean availableFlag;
	public AttrRecord() {
		super();
		msgStr = "";
		availableFlag = true;
	}
	/**
	 * Copies element references, so the Attr objects stay shared with vec.
	 */
	public AttrRecord(Vector vec) {
		this();
		int size = vec.size();
		for (int i = 0; i < size; i++)
			addElement(vec.elementAt(i));
	}
	public boolean setAttrName(int idx, String str) {
		try {
			Attr obj = (Attr)elementAt(idx);
			obj.setAttrName(str);
			setElementAt(obj, idx);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public boolean setAttrValue(int idx, String str) {
		try {
			Attr obj = (Attr)elementAt(idx);
			obj.setAttrVal(str);
			setElementAt(obj, idx);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public String getAttrName(int idx) {
		String ret = null;
		try {
			Attr obj = (Attr)elementAt(idx);
			ret = obj.getAttrName().toString();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	public String getAttrValue(int idx) {
		String ret = null;
		try {
			Attr obj = (Attr)elementAt(idx);
			ret = obj.getAttrVal().toString();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
}
