/*
 * Serves read and write requests for peak-cut demand settings, exchanged as XML with the freezer
 * manager obtained from the member passed in. getRequest and setRequest both dispatch each child
 * element to a handler for either a group list (keyed by a Group attribute) or a unit list (keyed
 * by an Address attribute). On a read, the handler fetches the stored demand, filters its details
 * into record objects and writes them back as children of the same request node. On a write, it
 * parses and checks each child record, converts the accepted ones into detail arrays, and passes
 * them to the manager. Each problem is added to the shared XmlError with a code, and processing
 * continues where it can.
 */
package belvinor.freezer.database.peakcut;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.GroupDemand;
import belvinor.freezer.control.GroupDemandDetail;
import belvinor.freezer.control.UnitDemand;
import belvinor.freezer.control.UnitDemandDetail;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.GroupUtil;

public class PeakCutDemand implements XmlAcceptor
{
	/**
	 * Supplies, through insFreezerManager(), the store that every get and set handler reads from
	 * and writes to.
	 */
	private FreezerMember Manager;

	private static final String	TAG_NAME = "PeakCutDemand";
	private static final String	GROUP_DEMAND_LIST = "GroupDemandList";
	private static final String	UNIT_DEMAND_LIST = "UnitDemandList";
	private static final String GROUP = "Group";
	private static final String ADDRESS = "Address";

	public
	PeakCutDemand(FreezerMember member)
	{
		this.Manager = member;
	}

	public String
	getTagName()
	{
		return TAG_NAME;
	}

	/**
	 * Because the method is synchronized, a read cannot interleave with a setRequest on the same
	 * instance. Each list child is answered independently, so an error in one list does not stop
	 * the next.
	 */
	public synchronized void
	getRequest(XmlObject node, XmlError error)
	{
		if (node.existAttribute())
		{
			// Unknown attributes on the root are reported, but the children are still processed.
			XmlAcceptorUtil.setUnknownAttribute(node, error);
		}

		Enumeration	enumeration = node.getChildren();
		while (enumeration.hasMoreElements())
		{
			XmlObject	child = (XmlObject)enumeration.nextElement();
			String	tag_name = child.getTagName();

			if (GROUP_DEMAND_LIST.equals(tag_name))
			{
				getGroupDemandList(child, error);
			}
			else if (UNIT_DEMAND_LIST.equals(tag_name))
			{
				getUnitDemandList(child, error);
			}
			else
			{
				// Any child other than the two list tags gets code 0001 and is skipped, and the
				// loop goes on.
				error.addError(child, tag_name, "0001");
			}
		}
	}

	/**
	 * Answers one group list by replacing the node's children with the stored records for that
	 * group. The response is therefore built in the request tree itself.
	 */
	private void
	getGroupDemandList(XmlObject node, XmlError error)
	{
		String group = null;
		Enumeration enumeration = node.getAttribute();
		while (enumeration.hasMoreElements())
		{
			Attribute attribute = (Attribute)enumeration.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			if (GROUP.equals(name))
			{
				// If Group appears more than once, the last value read wins.
				group = value;
			}
			else
			{
				error.addError(node, name, "0101");
			}
		}
		if (group == null)
		{
			// Without a Group attribute there is nothing to look up, so the node keeps whatever
			// children it arrived with.
			error.addError(node, GROUP, "0102");
			return;
		}

		// グループアドレスチェック
		Integer Ins_Group = GroupUtil.checkGroup(group);
		if (Ins_Group == null)
		{
			// checkGroup returns null for a value it rejects; the rejected text is included in the
			// error.
			error.addError(node, GROUP, group, "0201");
			return;
		}

		// Children sent in the request are dropped before the stored records are appended, so they
		// never appear in the answer alongside them.
		node.removeAllChildren();

		Enumeration enumeration2 = PeakCutDemand.changeGroupDemandList(
			Manager.insFreezerManager().getGroupDemand(Ins_Group)).elements();
		while (enumeration2.hasMoreElements())
		{
			node.addChildren(((GroupDemandRecord)enumeration2.nextElement())
				.toXmlObject());
		}
	}

	/**
	 * Builds the list of records to answer with. Details that fail the checks in
	 * changeGroupDemandRecord are left out, so the list can be shorter than the stored array.
	 */
	private static Vector
	changeGroupDemandList(GroupDemand group_demand)
	{
		Vector	group_demand_list = new Vector();

		// Any RuntimeException is swallowed and the records gathered so far are returned. For
		// example, a null group_demand or a null detail array throws NullPointerException, and the
		// caller gets an empty list and sends back no children.
		try
		{
			GroupDemandDetail[]	detail = group_demand.getDetail();
			for (int i = 0; i < detail.length; i++)
			{
				 GroupDemandRecord	group_demand_record
					= PeakCutDemand.changeGroupDemandRecord(detail[i]);
				if (group_demand_record != null)
				{
					group_demand_list.addElement(group_demand_record);
				}
			}
		}
		catch (RuntimeException e)
		{
		}

		return group_demand_list;
	}

	/**
	 * Returns null for a null detail or for one whose level, mode or time fails the int checks in
	 * DemandUtil; the caller skips nulls.
	 */
	private static GroupDemandRecord
	changeGroupDemandRecord(GroupDemandDetail group_demand_detail)
	{
		if (group_demand_detail == null)
		{
			return null;
		}

		int demand_level = group_demand_detail.getDemandLevel();
		int demand_mode = group_demand_detail.getDemandMode();
		int demand_temp = group_demand_detail.getDemandTemp();
		int demand_time = group_demand_detail.getDemandTime();

		// Only level, group mode and time are tested here, and the temperature is copied
		// unchecked.
		if (!DemandUtil.checkLevel(demand_level))
		{
			return null;
		}
		if (!DemandUtil.checkModeGroup(demand_mode))
		{
			return null;
		}
		if (!DemandUtil.checkTime(demand_time))
		{
			return null;
		}
		return new GroupDemandRecord(
			demand_level, demand_mode, demand_temp, demand_time);
	}

	/**
	 * Does the same as getGroupDemandList for one unit: it checks an Address attribute with
	 * checkOcAddress and fills the node with the stored unit records.
	 */
	private void
	getUnitDemandList(XmlObject node, XmlError error)
	{
		String address = null;
		Enumeration enumeration = node.getAttribute();
		while (enumeration.hasMoreElements())
		{
			Attribute attribute = (Attribute)enumeration.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			if (ADDRESS.equals(name))
			{
				address = value;
			}
			else
			{
				error.addError(node, name, "0101");
			}
		}
		if (address == null)
		{
			error.addError(
				node, ADDRESS, "0102");
			return;
		}

		// アドレスチェック
		Integer Ins_Address = AddressUtil.checkOcAddress(address);
		if (Ins_Address == null)
		{
			error.addError(
				node, ADDRESS, address, "0201");
			return;
		}

		node.removeAllChildren();

		Enumeration enumeration2 = PeakCutDemand.changeUnitDemandList(
			Manager.insFreezerManager().getUnitDemand(
				Ins_Address)).elements();
		while (enumeration2.hasMoreElements())
		{
			node.addChildren(
				((UnitDemandRecord)enumeration2.nextElement()).toXmlObject());
		}
	}

	/**
	 * Does the same as changeGroupDemandList for unit details, including returning an empty or
	 * partial list when a RuntimeException occurs.
	 */
	private static Vector
	changeUnitDemandList(UnitDemand unit_demand)
	{
		Vector	unit_demand_list = new Vector();

		try
		{
			UnitDemandDetail[]	detail = unit_demand.getDetail();
			for (int i = 0; i < detail.length; i++)
			{
				UnitDemandRecord	unit_demand_record
					= PeakCutDemand.changeUnitDemandRecord(detail[i]);
				if (unit_demand_record != null)
				{
					unit_demand_list.addElement(unit_demand_record);
				}
			}
		}
		catch (RuntimeException e)
		{
		}

		return unit_demand_list;
	}

	/**
	 * Unit details are checked with checkModeUnit instead of checkModeGroup; frequency, like
	 * temperature, is copied without a check.
	 */
	private static UnitDemandRecord
	changeUnitDemandRecord(UnitDemandDetail unit_demand_detail)
	{
		if (unit_demand_detail == null)
		{
			return null;
		}

		int demand_level = unit_demand_detail.getDemandLevel();
		int demand_mode = unit_demand_detail.getDemandMode();
		int demand_temp = unit_demand_detail.getDemandTemp();
		int demand_freq = unit_demand_detail.getDemandFrequency();
		int demand_time = unit_demand_detail.getDemandTime();

		if (!DemandUtil.checkLevel(demand_level))
		{
			return null;
		}
		if (!DemandUtil.checkModeUnit(demand_mode))
		{
			return null;
		}
		if (!DemandUtil.checkTime(demand_time))
		{
			return null;
		}
		return new UnitDemandRecord(
			demand_level, demand_mode, demand_temp, demand_freq, demand_time);
	}

	/**
	 * Mirrors getRequest. Each list child is parsed and stored independently, so a bad group list
	 * does not stop a following unit list from being saved.
	 */
	public synchronized void
	setRequest(XmlObject node, XmlError error)
	{
		if (node.existAttribute())
		{
			XmlAcceptorUtil.setUnknownAttribute(node, error);
		}

		Enumeration	enumeration = node.getChildren();
		while (enumeration.hasMoreElements())
		{
			XmlObject	child = (XmlObject)enumeration.nextElement();
			String	tag_name = child.getTagName();

			if (GROUP_DEMAND_LIST.equals(tag_name))
			{
				setGroupDemandList(child, error);
			}
			else if (UNIT_DEMAND_LIST.equals(tag_name))
			{
				setUnitDemandList(child, error);
			}
			else
			{
				error.addError(child, tag_name, "0001");
			}
		}
	}

	/**
	 * Parses the records under one group list and passes the accepted ones to the manager.
	 * Rejected records are reported and left out, but the remaining ones are still stored.
	 */
	private void
	setGroupDemandList(XmlObject node, XmlError error)
	{
		String group = null;
		Enumeration enumeration = node.getAttribute();
		while (enumeration.hasMoreElements())
		{
			Attribute attribute = (Attribute)enumeration.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			if (GROUP.equals(name))
			{
				group = value;
			}
			else
			{
				error.addError(node, name, "0101");
			}
		}
		if (group == null)
		{
			error.addError(node, GROUP, "0102");
			return;
		}

		// グループアドレスチェック
		Integer Ins_Group = GroupUtil.checkGroup(group);
		if (Ins_Group == null)
		{
			error.addError(node, GROUP, group, "0201");
			return;
		}

		// Holds only records whose four attributes were all present and passed their checks, in
		// the order the children appear.
		Vector	group_demand_list = new Vector();
		Enumeration enumeration2 = node.getChildren();
		while (enumeration2.hasMoreElements())
		{
			// Every child is read as a record whatever its tag name.
			XmlObject child2 = (XmlObject)enumeration2.nextElement();

			String demand_level = null;
			String demand_mode = null;
			String demand_temp = null;
			String demand_time = null;

			Enumeration enumeration3 = child2.getAttribute();
			while (enumeration3.hasMoreElements())
			{
				Attribute attribute3 = (Attribute)enumeration3.nextElement();
				String name = attribute3.getName();
				String value = attribute3.getValue();
				if ("DemandLevel".equals(name))
				{
					demand_level = value;
				}
				else if ("DemandMode".equals(name))
				{
					demand_mode = value;
				}
				else if ("DemandTemp".equals(name))
				{
					demand_temp = value;
				}
				else if ("DemandTime".equals(name))
				{
					demand_time = value;
				}
				else
				{
					error.addError(
						child2, name, "0101");
				}
			}
			// 必須属性チェック
			if (demand_level == null)
			{
				error.addError(
						child2, "DemandLevel",
						"0102");
				// Only the first missing attribute of a record is reported, because each check
				// skips straight to the next child.
				continue;
			}
			if (demand_mode == null)
			{
				error.addError(
					child2, "DemandMode",
					"0102");
				continue;
			}
			if (demand_temp == null)
			{
				error.addError(
					child2, "DemandTemp",
					"0102");
				continue;
			}
			if (demand_time == null)
			{
				error.addError(
					child2, "DemandTime",
					"0102");
				continue;
			}

			// level・mode・temp・timeチェック
			Integer	ins_demand_level = DemandUtil.checkLevel(demand_level);
			// These String overloads parse and check at once, returning null on rejection.
			// Otherwise they return the int value that is stored.
			if (ins_demand_level == null)
			{
				error.addError(
					child2, "DemandLevel", demand_level, "0201");
				continue;
			}
			Integer ins_demand_mode = DemandUtil.checkModeGroup(demand_mode);
			if (ins_demand_mode == null)
			{
				error.addError(
					child2, "DemandMode", demand_mode, "0202");
				// A rejected mode is reported with code 0202, while the other value checks use
				// 0201.
				continue;
			}
			Integer ins_demand_temp = DemandUtil.checkTemp(demand_temp);
			if (ins_demand_temp == null)
			{
				error.addError(
					child2, "DemandTemp", demand_temp, "0201");
				continue;
			}
			Integer ins_demand_time = DemandUtil.checkTime(demand_time);
			if (ins_demand_time == null)
			{
				error.addError(
					child2, "DemandTime", demand_time, "0201");
				continue;
			}
			group_demand_list.addElement(
				new GroupDemandRecord(
					ins_demand_level, ins_demand_mode, ins_demand_temp, ins_demand_time));
		}
		// FreezerManagerへ設定
		GroupDemand	group_demand = convertGroupDemandList(group_demand_list);
		// The call is made even when no record was accepted or the list had no children, in which
		// case a GroupDemand with a zero-length detail array is handed over.
		this.Manager.insFreezerManager().setGroupDemand(
			Ins_Group, group_demand);
	}

	/**
	 * Copies the records one for one into GroupDemandDetail objects in the same order; the list
	 * holds only GroupDemandRecord instances, so the cast holds.
	 */
	private static GroupDemand
	convertGroupDemandList(Vector group_demand_list)
	{
		GroupDemandDetail[]	detail
			= new GroupDemandDetail[group_demand_list.size()];
		for (int i = 0; i < detail.length; i++)
		{
			GroupDemandRecord	group_demand_record
				= (GroupDemandRecord)group_demand_list.elementAt(i);
			int demand_level = group_demand_record.getDemandLevel();
			int demand_mode = group_demand_record.getDemandMode();
			int demand_temp = group_demand_record.getDemandTemp();
			int demand_time = group_demand_record.getDemandTime();
			detail[i] = new GroupDemandDetail(
				demand_level, demand_mode, demand_temp, demand_time);
		}
		return new GroupDemand(detail);
	}

	/**
	 * Does the same as setGroupDemandList for one unit address, with a fifth required attribute,
	 * DemandFrequency.
	 */
	private void
	setUnitDemandList(XmlObject node, XmlError error)
	{
		String address = null;
		Enumeration enumeration = node.getAttribute();
		while (enumeration.hasMoreElements())
		{
			Attribute attribute = (Attribute)enumeration.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			if (ADDRESS.equals(name))
			{
				address = value;
			}
			else
			{
				error.addError(node, name, "0101");
			}
		}
		// 必須属性チェック
		if (address == null)
		{
			error.addError(
				node, ADDRESS, "0102");
			return;
		}

		// アドレスチェック
		Integer Ins_Address = AddressUtil.checkOcAddress(address);
		if (Ins_Address == null)
		{
			error.addError(
				node, ADDRESS, address, "0201");
			return;
		}

		Vector	unit_demand_list = new Vector();
		Enumeration enumeration2 = node.getChildren();
		while (enumeration2.hasMoreElements())
		{
			XmlObject child2 = (XmlObject)enumeration2.nextElement();

			String demand_level = null;
			String demand_mode = null;
			String demand_temp = null;
			String demand_freq = null;
			String demand_time = null;

			Enumeration enumeration3 = child2.getAttribute();
			while (enumeration3.hasMoreElements())
			{
				Attribute attribute3 = (Attribute)enumeration3.nextElement();
				String name = attribute3.getName();
				String value = attribute3.getValue();
				if ("DemandLevel".equals(name))
				{
					demand_level = value;
				}
				else if ("DemandMode".equals(name))
				{
					demand_mode = value;
				}
				else if ("DemandTemp".equals(name))
				{
					demand_temp = value;
				}
				else if ("DemandFrequency".equals(name))
				{
					demand_freq = value;
				}
				else if ("DemandTime".equals(name))
				{
					demand_time = value;
				}
				else
				{
					error.addError(
						child2, name, "0101");
				}
			}
			// 必須属性チェック
			if (demand_level == null)
			{
				error.addError(
						child2, "DemandLevel",
						"0102");
				continue;
			}
			if (demand_mode == null)
			{
				error.addError(
					child2, "DemandMode",
					"0102");
				continue;
			}
			if (demand_temp == null)
			{
				error.addError(
					child2, "DemandTemp",
					"0102");
				continue;
			}
			if (demand_freq == null)
			{
				error.addError(
					child2, "DemandFrequency",
					"0102");
				continue;
			}
			if (demand_time == null)
			{
				error.addError(
					child2, "DemandTime",
					"0102");
				continue;
			}

			// level・mode・temp・freq・timeチェック
			Integer	ins_demand_level = DemandUtil.checkLevel(demand_level);
			if (ins_demand_level == null)
			{
				error.addError(
					child2, "DemandLevel", demand_level, "0201");
				continue;
			}
			Integer ins_demand_mode = DemandUtil.checkModeUnit(demand_mode);
			if (ins_demand_mode == null)
			{
				error.addError(
					child2, "DemandMode", demand_mode, "0202");
				continue;
			}
			Integer ins_demand_temp = DemandUtil.checkTemp(demand_temp);
			if (ins_demand_temp == null)
			{
				error.addError(
					child2, "DemandTemp", demand_temp, "0201");
				continue;
			}
			// Frequency is checked after temperature and before time, so a record with several bad
			// values reports only the first of them in this order.
			Integer ins_demand_freq = DemandUtil.checkFrequency(demand_freq);
			if (ins_demand_freq == null)
			{
				error.addError(
					child2, "DemandFrequency", demand_freq, "0201");
				continue;
			}
			Integer ins_demand_time = DemandUtil.checkTime(demand_time);
			if (ins_demand_time == null)
			{
				error.addError(
					child2, "DemandTime", demand_time, "0201");
				continue;
			}
			unit_demand_list.addElement(
				new UnitDemandRecord(
					ins_demand_level, ins_demand_mode,
					ins_demand_temp, ins_demand_freq, ins_demand_time));
		}
		// FreezerManagerへ設定
		UnitDemand	unit_demand = convertUnitDemandList(unit_demand_list);
		// As in the group case, the call is made even when no record was accepted, passing an
		// empty detail array.
		this.Manager.insFreezerManager().setUnitDemand(
			Ins_Address,  unit_demand);
	}

	/**
	 * Converts the accepted records one for one into UnitDemandDetail objects in list order.
	 */
	private static UnitDemand
	convertUnitDemandList(Vector unit_demand_list)
	{
		UnitDemandDetail[]	detail
			= new UnitDemandDetail[unit_demand_list.size()];
		for (int i = 0; i < detail.length; i++)
		{
			UnitDemandRecord	unit_demand_record
				= (UnitDemandRecord)unit_demand_list.elementAt(i);
			int demand_level = unit_demand_record.getDemandLevel();
			int demand_mode = unit_demand_record.getDemandMode();
			int demand_temp = unit_demand_record.getDemandTemp();
			int demand_freq = unit_demand_record.getDemandFrequency();
			int demand_time = unit_demand_record.getDemandTime();
			detail[i] = new UnitDemandDetail(
				demand_level, demand_mode, demand_temp, demand_freq, demand_time);
		}
		return new UnitDemand(detail);
	}
}
