/*
 * Turns one AeGroup or AeAddressPoint target of an interlock output into an AttrRecord of
 * name/value Attr entries. The AE number is written only when it is non-zero.
 */
package belvinor.openduet.database;

/**InterlockOutputRecord
 *	インターロック出力の AeGroup / AeAddressPoint を
 *	属性レコード（AttrRecord）に変換する。
 */

public class InterlockOutputRecord {
	public static final String INTERLOCK_OUTPUT_RECOED	= "InterlockOutputRecord";	//KEY
	private static final String AE_SUB_NO				= "AeSubNo";
	private static final String GROUP                   = "Group";
	private static final String ADDRESS                 = "Address";
	private static final String POINT                   = "Point";
	
	
	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private InterlockOutputRecord(){}
	public static AttrRecord getAttrRecord(AeGroup record){
		AttrRecord attrRecord = new AttrRecord();
		int aeSubNo = record.getAe();
		int group = record.getGroup();
		// An AE number of 0 adds no AeSubNo entry, so the record carries only Group.
		if (aeSubNo != 0) {
			attrRecord.addElement(new Attr(AE_SUB_NO,  Integer.toString(aeSubNo)));
		}
		attrRecord.addElement(new Attr(GROUP,  Integer.toString(group)));
		return attrRecord;
	}
	public static AttrRecord getAttrRecord(AeAddressPoint record){
		AttrRecord attrRecord = new AttrRecord();
		int aeSubNo = record.getAe();
		int address = record.getAddress();
		// Point is taken as text from getPoint, whereas the storage format writes the numeric
		// getPoint_i.
		String point = record.getPoint();
		if (aeSubNo != 0) {
			attrRecord.addElement(new Attr(AE_SUB_NO,  Integer.toString(aeSubNo)));
		}
		attrRecord.addElement(new Attr(ADDRESS,  Integer.toString(address)));
		attrRecord.addElement(new Attr(POINT,  point));
		return attrRecord;
	}
}
