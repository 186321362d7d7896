/*
 * Holds one unit's address, model code, sub-model code and group number, and turns them into an
 * attribute record. The group's web name is passed in by the caller rather than stored.
 */
package belvinor.openduet.database;

import belvinor.openduet.control.MnetModelUtil;

public class FilterStatusRecord
{
	public static final String FILTER_STATUS_RECOED = "FilterStatusRecord";

	private static final String ADDRESS       = "Address";
	private static final String MODEL         = "Model";
	private static final String SUB_MODEL     = "SubModel";
	private static final String GROUP         = "Group";
	private static final String GROUP_NAME_WEB = "GroupNameWeb";

	// Address設定可能範囲
	public static final int ADDRESS_MIN = 1;
	public static final int ADDRESS_MAX = 50;

	private int Address;
	private int Model;
	private int SubModel;
	private int Group;

	public FilterStatusRecord(int Address, int Model, int SubModel, int Group)
	{
		this.Address  = Address;
		this.Model    = Model;
		this.SubModel = SubModel;
		this.Group    = Group;
	}

	public int getGroup()
	{
		return Group;
	}

	public AttrRecord getAttrRecord(String group_name_web)
	{
		String address = Integer.toString(Address);
		// Model and sub-model are numeric codes turned into text by MnetModelUtil, while address
		// and group are written as plain decimal.
		String model   = MnetModelUtil.changeModel(Model);
		String sub_model = MnetModelUtil.changeSubModel(SubModel);
		String group   = Integer.toString(Group);

		AttrRecord record = new AttrRecord();

		record.addElement(new Attr(ADDRESS       , address));
		record.addElement(new Attr(MODEL         , model));
		record.addElement(new Attr(SUB_MODEL     , sub_model));
		record.addElement(new Attr(GROUP         , group));
		// group_name_web is added as given, with no check or conversion, as the last of the five
		// attributes.
		record.addElement(new Attr(GROUP_NAME_WEB, group_name_web));

		return record;
	}
}
