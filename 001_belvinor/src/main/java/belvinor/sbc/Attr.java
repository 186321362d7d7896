/*
 * Holds one mutable name and value pair and renders it as an XML attribute, with a content
 * comparison separate from equals.
 */
package belvinor.sbc;

import java.io.Serializable;

/**
 * 属性を扱うクラス。
 */
public class Attr implements Serializable,Cloneable{

	private String name;
	private String val;

	public Attr(String name, String val){
		this.name = name;
		this.val = val;
	}

	public String getAttrName(){
		return name;
	}

	public String getAttrVal(){
		return val;
	}

	public void setAttrName(String name){
		this.name = name;
	}

	public void setAttrVal(String val){
		this.val = val;
	}

	/**
	 * Produces name="val", e.g. GrNo="3". A null name or value makes toString throw, and the
	 * result is then an empty string.
	 */
	public String toXml(){
		try{
			return new StringBuffer().append(name.toString()).append("=")
						.append("\"").append(val.toString()).append("\"").toString();
		}catch(RuntimeException e){
		}
		return("");
	}

	/**
	 * The copy is shallow and shares the same String references.
	 */
	public Object clone(){
		try{
			return (Attr)super.clone();
		}catch(CloneNotSupportedException e){
		}
		return new Attr(name, val);
	}

	/**
	 * True when name and value are equal by content. A null argument gives false, and a null name
	 * or value on this object also gives false unless attr is this same object.
	 */
	public boolean same(Attr attr){
		try{
			if(attr==null) return false;
			if(this==attr) return true;
			if(!this.name.equals(attr.name)) return false;
			if(this.val.equals(attr.val)) return true;
			return false;
		}catch(RuntimeException e){
			return false;
		}
	}

}
