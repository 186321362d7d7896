/*
 * Describes one group member by group number, model code string, address and an optional contact
 * number, and converts it to an attribute list. The static check methods validate text input:
 * checkModel and changeModel map model codes to numbers, while checkAddress and checkContact parse
 * decimal strings and enforce their ranges, returning null for any rejected value.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelTb;

public class MnetGroupRecord implements MnetModelTb {
	
	public static final String MNET_GROUP_RECOED = "MnetGroupRecord";
	public static final String GROUP = "Group";
	public static final String MODEL = "Model";
	private static final String SUB_MODEL = "SubModel";
	public static final String ADDRESS = "Address";
	public static final String CONTACT = "Contact";
	
	private static final String MODEL_UC = "UC";
	
	/**
	 * The address range is inclusive: 0 and 250 pass, 251 fails.
	 */
	private static final int ADDRESS_MIN = 0;
	private static final int ADDRESS_MAX = 250;
	
	private static final int CONTACT_MIN = 1;
	private static final int CONTACT_MAX = 6;
	
	private int Group;
	private String Model;
	private int Address;
	private Integer Contact;

	public MnetGroupRecord(int group, String model, int address) {
		// Contact defaults to null, which leaves the Contact attribute out of getAttrRecord.
		this(group, model, address, null);
	}

	public MnetGroupRecord(
		int group, String model, int address, Integer contact) {
		Group = group;
		Model = model;
		Address = address;
		Contact = contact;
	}

	public int getGroup() {
		return Group;
	}

	public String getModel() {
		return Model;
	}

	public int getAddress() {
		return Address;
	}

	public Integer getContact() {
		return Contact;
	}

	/**
	 * Passes null as subModel, so for instances the SubModel attribute is always written as an
	 * empty string.
	 */
	public AttrRecord getAttrRecord() {
		return MnetGroupRecord.getAttrRecord(Group, Model, null, Address, Contact);
	}
  
	public static AttrRecord getAttrRecord(
		int group, String model, String subModel, int address, Integer contact) {
		
		AttrRecord attr = new AttrRecord();
		attr.addElement(new Attr(GROUP, Integer.toString(group)));
		attr.addElement(new Attr(MODEL, model));
		// SubModel is added in both branches, so only Contact can be missing from the list, and
		// when present it comes last.
		if (subModel != null) {
			attr.addElement(new Attr(SUB_MODEL, subModel));
		}
		else {
			attr.addElement(new Attr(SUB_MODEL, ""));
		}
		attr.addElement(new Attr(ADDRESS, Integer.toString(address)));
		if (contact != null) {
			attr.addElement(new Attr(CONTACT, contact.toString()));
		}
		attr.trimToSize();
		return attr;
	}

	/**
	 * Returns null for an unknown code or null; matching is case sensitive, so "uc" is not
	 * accepted.
	 */
	public static Integer checkModel(String strParam) {
		if (MODEL_UC.equals(strParam)) {
			return new Integer(98);
		} else if ("IC".equals(strParam)) {
			return new Integer(31);
		} else if ("KIC".equals(strParam)) {
			return new Integer(34);
		} else if ("AIC".equals(strParam)) {
			return new Integer(35);
		} else if ("LC".equals(strParam)) {
			return new Integer(2);
		} else if ("FU".equals(strParam)) {
			return new Integer(1);
		} else if ("RC".equals(strParam)) {
			return new Integer(33);
		} else if ("TR".equals(strParam)) {
			return new Integer(9);
		} else if ("AN".equals(strParam)) {
			return new Integer(10);
		} else if ("GR".equals(strParam)) {
			return new Integer(36);
		} else if ("SC".equals(strParam)) {
			return new Integer(7);
		} else if ("KA".equals(strParam)) {
			return new Integer(11);
		} else if ("AHC".equals(strParam)) {
			return new Integer(58);
		} else if ("DC".equals(strParam)) {
			return new Integer(50);
		}
		return null;
	}

	/**
	 * Unknown or null codes fall back to 98, the same number that "UC" maps to.
	 */
	public static int changeModel(String tmpModel) {
		Integer model = checkModel(tmpModel);
		if (model != null) {
			return model.intValue();
		}
		return 98;
	}


	/**
	 * Parses strParam as a decimal int; null, non-numeric text such as "abc", or values outside 0
	 * to 250 all give null.
	 */
	public static Integer checkAddress(String strParam) {
		try {
			Integer addr = new Integer(strParam);
			if (addr.intValue() < ADDRESS_MIN ||
				addr.intValue() > ADDRESS_MAX) {
				return null;
			}
			return addr;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Uses the same parsing as checkAddress, with an accepted range of 1 to 6 inclusive, so "0"
	 * and "7" give null.
	 */
	public static Integer checkContact(String strParam) {
		try {
			Integer contact = new Integer(strParam);
			if (contact.intValue() < CONTACT_MIN ||
				contact.intValue() > CONTACT_MAX) {
				return null;
			}
			return contact;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
