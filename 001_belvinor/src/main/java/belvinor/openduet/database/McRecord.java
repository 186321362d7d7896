/*
 * Holds a controller address and a numeric model and turns them into Address and Model attributes,
 * with the model rendered as text by MnetModelUtil.changeModel.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelUtil;

public class McRecord {

	public static final String MC_RECORD = "McRecord";
	public static final String ADDRESS = "Address";
	public static final String MODEL = "Model";

	private int Address;
	private int Model;

	public McRecord(int address, int model) {
		Address = address;
		Model = model;
	}

	public int getModel() {
		return Model;
	}
  
	public AttrRecord getAttrRecord() {
		return McRecord.getAttrRecord(Address, Model);
	}
  
	public static AttrRecord getAttrRecord(
		int address, int model) {
		String address_s = Integer.toString(address);
		String model_s = MnetModelUtil.changeModel(model);
		AttrRecord attr = new AttrRecord();
		attr.addElement(new Attr(ADDRESS, address_s));
		attr.addElement(new Attr(MODEL, model_s));
		return attr;
	}

	/**
	 * Maps the text codes "MCt" and "MCp" to 51 and 52; any other string, including null, gives
	 * null.
	 */
	public static Integer checkModel(String strParam) {
		if ("MCt".equals(strParam)) {
			return new Integer(51);
		}
		else if ("MCp".equals(strParam)) {
			return new Integer(52);
		}
		return null;		
	}
}
