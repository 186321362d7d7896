/*
 * Base for the register-series records: a subclass supplies its tag name and a Long array.
 * toXmlObject turns these into one XML element with a Register attribute and a Data attribute that
 * holds the comma-joined values. The subclasses use the protected changeData(int, HCData) for each
 * entry; it yields null when an entry is missing or has a different unit code.
 */
package belvinor.ahcfx.database.hct;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * HC端末が割り当てたXMLタグの管理
 */
abstract class AnalogRecord {

	/** レジスタ */
	private static final String REGISTER = "Register";
	/** データ */
	private static final String DATA     = "Data";
	
	private int Register;
	private Long[] Data;

	protected AnalogRecord(int reg, Long[] data) {
		Register = reg;
		Data     = data;
	}

	public XmlObject toXmlObject() {
		return toXmlObject(
				getTagName(),
				Register,
				Data);
	}
	
	protected abstract String getTagName();
	
	protected static Long changeData(int unitCode, HCData source) {
		if (source == null) {
			return null;
		}
		if (source.getUnitCode() != unitCode) {
			return null;
		}
		return source.getValueA();
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	// XmlObjectの作成
	////////////////////////////////////////////////////////////////////////////////
	private static XmlObject toXmlObject(String tag, int reg, Long[] data) {
		XmlObject result = new XmlObject(tag);
		result.addAttribute(new Attribute(REGISTER, Integer.toString(reg)));
		result.addAttribute(new Attribute(DATA, changeData(data)));
		return result;
	}

	/**
	 * Null entries become empty text between commas, so {5, null, 7} gives "5,,7"; a null array
	 * gives "".
	 */
	private static String changeData(Long[] source) {
		if (source == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < source.length; i++) {
			if (i > 0) {
				buf.append(',');
			}
			buf.append(changeData(source[i]));
		}
		return buf.toString();
	}

	private static String changeData(Long source) {
		if (source == null) {
			return "";
		}
		return source.toString();
	}
}
