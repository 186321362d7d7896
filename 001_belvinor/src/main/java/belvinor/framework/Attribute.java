/*
 * Holds one name/value pair of an element and writes it as name="value" when XmlObject serializes
 * its attributes. The value is copied into the text exactly as stored.
 */
package belvinor.framework;

/**
 *  Attribute<BR><BR>
 *  
 *  Attribute (Name="Value")のクラスです。 <BR><BR>
 *
 */
public class Attribute implements Cloneable {
	private String Name;
	private String Value;
	
	/**
	 *  valueとして空文字列をセットします。 <BR><BR>
	 */
	public Attribute(String name) {
		this(name, "");
	}

	/**
	 *  JIS X 0208範囲のものを指定してください。 <BR><BR>
	 */
	public Attribute(String name, String value) {
		this.Name  = name;
		this.Value = value;
	}
	
	public void setValue(String value) {
		this.Value = value;
	}

	public String getName() {
		return this.Name;
	}
	
	public String getValue() {
		return this.Value;
	}
	
	/**
	 *  XML形式の文字列に変換。 <BR><BR>
	 */
	protected String toXml() {
		String name   = this.Name;
		String value  = this.Value;
		// A null name or value gives an empty string, so XmlObject then writes only the separating
		// space for this attribute.
		if ((name == null) || (value == null)) {
			return "";
		}
		
		StringBuffer buf = new StringBuffer();
		buf.append(name);
		buf.append("=\"");
		buf.append(value);
		buf.append("\"");
		return buf.toString();
	}
	
	/**
	 *  clone生成。 <BR><BR>
	 */
	public Object clone() {
		try {
			// A field copy is enough because both fields are Strings.
			return super.clone();
		}
		catch (CloneNotSupportedException cnse) {
			return (new Attribute(this.Name, this.Value));
		}
	}
}
