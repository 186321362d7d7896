/*
 * Turns each kind of interlock target into an AttrRecord of name and value attributes: a group, an
 * address with a point, or a plain address. Numbers are written as decimal text, and the sub
 * number attribute is added only when ae is nonzero.
 */
package belvinor.openduet.database;

public class InterlockInputRecord {

	public static final String INTERLOCK_INPUT_RECOED = "InterlockInputRecord";

	private static final String AE_SUB_NO = "AeSubNo";
	private static final String GROUP = "Group";
	private static final String ADDRESS = "Address";
	private static final String POINT = "Point";

	private InterlockInputRecord() {};

	static public AttrRecord getAttrRecord(AeGroup aeGroup) {
		AttrRecord attrRecord= new AttrRecord();
		int ae = aeGroup.getAe();
		int group = aeGroup.getGroup();

		// An ae of 0 leaves AeSubNo out, so a record without it implies ae 0; the group attribute
		// is always added.
		if (ae != 0) {
			attrRecord.addElement(new Attr(AE_SUB_NO, Integer.toString(ae)));
		}
		attrRecord.addElement(new Attr(GROUP, Integer.toString(group)));

		return attrRecord;
	}

	static public AttrRecord getAttrRecord(AeAddressPoint aeAddressPoint) {
		AttrRecord attrRecord= new AttrRecord();
		int ae = aeAddressPoint.getAe();
		int address = aeAddressPoint.getAddress();
		String point = aeAddressPoint.getPoint();

		if (ae != 0) {
			attrRecord.addElement(new Attr(AE_SUB_NO, Integer.toString(ae)));
		}
		attrRecord.addElement(new Attr(ADDRESS, Integer.toString(address)));
		// The point goes in as the string from getPoint rather than a numeric code.
		attrRecord.addElement(new Attr(POINT, point));

		return attrRecord;
	}

	static public AttrRecord getAttrRecord(AeAddress aeAddress) {
		AttrRecord attrRecord= new AttrRecord();
		int ae = aeAddress.getAe();
		int address = aeAddress.getAddress();

		if (ae != 0) {
			attrRecord.addElement(new Attr(AE_SUB_NO, Integer.toString(ae)));
		}
		attrRecord.addElement(new Attr(ADDRESS, Integer.toString(address)));

		return attrRecord;
	}

}
