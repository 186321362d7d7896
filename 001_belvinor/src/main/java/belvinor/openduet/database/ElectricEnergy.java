/*
 * Keeps a setting that switches apportioning on or off, plus a list of energy readings keyed by
 * year, month, day, hour and minute, and serves both through XML get and set requests. Table set
 * requests build one reading per date-time and add it to the list, summing it into any entry with
 * the same date-time. mergeElectricEnergy takes the whole list at once, sorts its entries into the
 * two time slots of a 30-minute record, and adds their values into a copy of the given per-address
 * totals. The on/off setting is saved to a file when changed through an interface, and resume
 * reads it back. The setting and the list are shared state, guarded by this object's monitor.
 */
package belvinor.openduet.database;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/*
	管理対象 XML タグ "ElectricEnergy"
*/
public class ElectricEnergy extends OpenDuet {
	private static final String ELECTRIC_ENERGY_NAME = "ElectricEnergy";
	private static final String APPORTION = "Apportion";
	/**
	 * These two strings are the only values checkApportion accepts for the Apportion tag, and the
	 * only ones changeApportion returns.
	 */
	public static final String APPORTION_ON = "ON";
	public static final String APPORTION_OFF = "OFF";

	/**
	 * Cap on stored readings; addElectricEnergyData drops the oldest entries to stay within it.
	 */
	private static final int ELECTRIC_ENERGY_LIST_MAX = 48;
	/**
	 * Largest total a sum may hold; calcElectricEnergy wraps anything above it by subtracting
	 * ELECTRIC_ENERGY_OFFSET, 10000000000.
	 */
	private static final long ELECTRIC_ENERGY_MAX = 9999999999l;
	private static final long ELECTRIC_ENERGY_OFFSET = (ElectricEnergy.ELECTRIC_ENERGY_MAX + 1);

	/**
	 * resumeApportion and backupApportion both build the file name as SFN_TAG + "_" +
	 * SFN_APPORTION, so they read and write the same file.
	 */
	private static final String SFN_TAG = "ElectricEnergy";		// 構成ファイル
	private static final String SFN_APPORTION = "APPORTION";

	private boolean Apportion;
	/**
	 * Holds ElectricEnergyData entries, oldest first, with at most one entry per date-time.
	 * mergeElectricEnergy replaces it with an empty list each time it runs.
	 */
	private Vector ElectricEnergyList;

	private ElectricEnergy() {
		TagName = ELECTRIC_ENERGY_NAME;

		Apportion = false;

		initElectricEnergyList();
	}

	/**
	 * Manager must be set before resume or a set request with an interface, because both reach the
	 * file manager through it.
	 */
	public ElectricEnergy(XmlDeliverer xml_deliverer) {
		this();

		Manager = xml_deliverer;
	}

	private void initElectricEnergyList() {
		ElectricEnergyList = new Vector();
	}

	/**
	*	設定復元処理
	*/
	public boolean resume() {
		boolean status = true;

		init(true);
		// Reads the saved setting between init(true) and endRestore().
		resumeApportion();
		endRestore();

		return status;
	}

	private void resumeApportion() {
		// 電力多数割案分機能有効無効 設定 read
		FileReadAccess freadac = new FileReadAccess(SFN_TAG + "_" + SFN_APPORTION);

		Manager.InsFileManager.getRequest(freadac);

		byte[] data = freadac.getData();

		// Reset before reading, so a missing or unparsable file leaves apportioning off.
		Apportion = false;
		if (data != null) {
			AttrRecord conscr = FileUtil.changeAttrRecord(data);

			// Passing a null interface applies the stored value without writing it back to the
			// same file.
			if (conscr != null)
				setRequest(null, conscr);
		}
	}

	private void backupApportion(boolean apportion) {
		// A RuntimeException from the write is caught, so the in-memory setting stays applied even
		// if saving fails.
		try {
			// 電力多数割案分機能有効無効 設定 write
			AttrRecord conscr = new AttrRecord();
			conscr.addElement(new Attr(APPORTION, changeApportion(apportion)));

			String sfn = SFN_TAG + "_" + SFN_APPORTION;
			byte[] data = FileUtil.changeAttrRecord(conscr);
			Manager.InsFileManager.setRequest(new FileWriteAccess(sfn, data));
		} catch( RuntimeException ex ) {
		}
	}

	/**
	*	電力多数割按分機能処理
	*/
	public ENE30MinData mergeElectricEnergy(ENE30MinData org_electric_energy,
										Long[] ic_data_array) {
		// When apportioning is off, the collected readings are dropped, so they cannot be merged
		// after it is turned on again.
		if (Apportion == false) {
			initElectricEnergyList();

			return org_electric_energy;
		}

		if ((org_electric_energy == null) || (ic_data_array == null))
			return null;

		ENE30MinData merge_data = new ENE30MinData(org_electric_energy);
		// Cloned so the sums below do not change the caller's array. Addresses 1 to 50 are read,
		// so the array needs a length of at least 51. Index 0 is carried over unchanged.
		Long[] elec_array = (Long[])ic_data_array.clone();

		synchronized (this) {
			// Takes the current list and starts a new one under the lock. Readings added after
			// this go into the next merge, and each reading is merged at most once.
			Vector el = ElectricEnergyList;
			initElectricEnergyList();

			Vector[] judge_frame = ElectricEnergy.judgeFrame(el, org_electric_energy);
			// elec_array is not reset between slots, so slot 1 gets the totals after both frames
			// are added. Example: start 100, frame 0 adds 5, frame 1 adds 7: slot 0 gets 105 and
			// slot 1 gets 112.
			for (int i = 0; i <= 1; ++i) {
				if (judge_frame[i] != null) {
					Enumeration enu = judge_frame[i].elements();
					while (enu.hasMoreElements()) {
						ElectricEnergyData eed = (ElectricEnergyData)enu.nextElement();
						for (int j = 1; j <= 50; ++j) {
							Long l = eed.getValue(j);

							elec_array[j] = calcElectricEnergy(elec_array[j], l);
						}
					}
				}
				for (int j = 1; j <= 50; ++j) {
					merge_data.setIcElectricEnergy(i, j, elec_array[j]);
				}
			}
		}

		return merge_data;
	}

	/**
	*	日時判定
	*/
	private static Vector[] judgeFrame(Vector el, ENE30MinData data) {
		// Always returns two non-null vectors, index 0 for slot 0 and index 1 for slot 1.
		Vector[] judge_frame = new Vector[2];

		for (int i = 0; i <= 1; ++i) {
			judge_frame[i] = new Vector();

			// A slot with a zero number or zero date-time matches nothing here, but it can still
			// receive unmatched entries below.
			if ((data.getNo(i) == 0) || (data.getDateTime(i) == 0))
				continue;

			int year = data.getYear(i);
			int month = data.getMonth(i);
			int day = data.getDay(i);
			int hour = data.getHour(i);
			int minute = data.getMinute(i);

			Enumeration erl = el.elements();
			while (erl.hasMoreElements()) {
				ElectricEnergyData eed = (ElectricEnergyData)erl.nextElement();

				// An entry whose date-time matches both slots is added to both frames.
				if (eed.isDateTime(year, month, day, hour, minute))
					judge_frame[i].addElement(eed);
			}
		}

		int index;

		{
			Enumeration erl = el.elements();
			while (erl.hasMoreElements()) {
				ElectricEnergyData eed = (ElectricEnergyData)erl.nextElement();

				boolean found = false;
				for (int i = 0; i <= 1; ++i) {
					if (judge_frame[i].contains(eed) == true) {
						found = true;
						break;
					}
				}

				// An entry matching neither slot goes to the first slot whose number and date-time
				// are both nonzero. Example: both slots valid gives 0, only slot 1 valid gives 1,
				// no valid slot gives the default 1.
				if (found == false) {
					index = 1;
					for (int i = 0; i <= 1; ++i) {
						if (data.getNo(i) == 0)
							continue;
						if (data.getDateTime(i) == 0)
							continue;
						index = i;
						break;
					}

					judge_frame[index].addElement(eed);
				}
			}
		}

		return judge_frame;
	}

	/**
	*	ElectricEnergy値算出
	*/
	private Long calcElectricEnergy(Long elec_sum, Long input_elec) {
		// A null on either side returns the other value, so both null gives null and a missing
		// reading keeps the existing total.
		if (elec_sum == null)
			return input_elec;

		if (input_elec == null)
			return elec_sum;

		// Example: 9999999990 + 20 = 10000000010, which is above the max, so it becomes
		// 10000000010 - 10000000000 = 10.
		long l = elec_sum.longValue() + input_elec.longValue();
		if (l > ElectricEnergy.ELECTRIC_ENERGY_MAX)
			l -= ElectricEnergy.ELECTRIC_ENERGY_OFFSET;

		return new Long(l);
	}

	/**
	*	ElectricEnergyData出力
	*/
	private ElectricEnergyData getElectricEnergyData(int year, int month, int day, int hour, int minute) {
		// Linear search; returns the first entry with that date-time, or null.
		Enumeration enu = ElectricEnergyList.elements();
		while (enu.hasMoreElements()) {
			ElectricEnergyData eed = (ElectricEnergyData)enu.nextElement();

			if (eed.isDateTime(year, month, day, hour, minute) == true)
				return eed;
		}

		return null;
	}

	/**
	*	ElectricEnergyData登録
	*/
	private void addElectricEnergyData(ElectricEnergyData edata) {

		ElectricEnergyData add_data = edata;

		// A reading for a date-time already stored is summed with the stored one, and the stored
		// one is removed so the list keeps one entry per date-time.
		ElectricEnergyData find_data = getElectricEnergyData(edata.getYear(), edata.getMonth(), edata.getDay(), edata.getHour(), edata.getMinute());
		if (find_data != null) {
			add_data = ElectricEnergyData.sum(find_data, edata);
			ElectricEnergyList.removeElement(find_data);
		}

		// Trims from the front until there is room for one more. At 48 entries, one is removed and
		// the append brings the list back to 48.
		while (ElectricEnergy.ELECTRIC_ENERGY_LIST_MAX <= ElectricEnergyList.size())
			ElectricEnergyList.removeElementAt(0);

		// If sum returns null, nothing is appended, and the matched entry has already been
		// removed.
		if (add_data != null)
			ElectricEnergyList.addElement(add_data);
	}

	/**
	*	XML 取得処理	(XML message)
	*/
	public synchronized boolean getRequest(XmlManager to_iface,		// 接続 I/F (xml)
											AttrRecord ar) {		// 取得タグ (xml)

		Enumeration elem = ar.elements();
		while (elem.hasMoreElements()) {
			Attr attr = (Attr)elem.nextElement();

			String tag = attr.getAttrName();

			// Only Apportion is readable. Its value is written into the request record as ON or
			// OFF.
			if ( APPORTION.equals(tag) ) {
				attr.setAttrVal(changeApportion(Apportion));
			} else {
				String msg = OpenDuetError.getErrXmlMsg(tag, "0101");
				ar.msgStr = ar.msgStr.concat(msg + "\r\n");
			}
		}
		// True only when msgStr is empty, so messages already present before the call also make it
		// return false.
		return (ar.msgStr.equals("") ? true : false);
	}

	private static String changeApportion(boolean apportion) {
		if (apportion)
			return APPORTION_ON;
		return APPORTION_OFF;
	}

	/**
	*	XML 設定処理	(XML message)
	*/
	public synchronized boolean setRequest(XmlManager from_iface,	// 接続 I/F (xml)
											AttrRecord ar) {		// 設定タグ (xml)
		String apportion_str = null;

		Enumeration elem = ar.elements();
		while (elem.hasMoreElements()) {
			Attr attr = (Attr)elem.nextElement();

			String tag = attr.getAttrName();
			String value = attr.getAttrVal();

			// If the tag appears more than once, the last value is used.
			if ( APPORTION.equals(tag) ) {
				apportion_str = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(tag, "0101");
				ar.msgStr = ar.msgStr.concat(msg + "\r\n");
			}
		}

		if (apportion_str != null) {
			Boolean apportion = ElectricEnergy.checkApportion(apportion_str);
			// An invalid value adds a 0202 message and leaves the current setting unchanged.
			// Unknown tags do not stop a valid value from being applied.
			if (apportion == null) {
				String value_tag = APPORTION + "[" + apportion_str + "]";
				String msg = OpenDuetError.getErrXmlMsg(value_tag, "0202");
				ar.msgStr = ar.msgStr.concat(msg + "\r\n");
			} else {
				Apportion = apportion.booleanValue();

				System.out.println("ElectricEnergy.setRequest: " + APPORTION + "[" + apportion_str + "]");

				// Only requests that come from an interface are saved; resume passes null to avoid
				// rewriting the file it just read.
				if (from_iface != null)
					backupApportion(Apportion);
			}
		}

		return (ar.msgStr.equals("") ? true : false);
	}

	private static Boolean checkApportion(String attr_val) {
		if (ElectricEnergy.APPORTION_ON.equals(attr_val))
			return new Boolean(true);
		if (ElectricEnergy.APPORTION_OFF.equals(attr_val))
			return new Boolean(false);
		return null;
	}

	/**
	*	XML テーブル取得処理	(XML message)
	*/
	public synchronized boolean getRequest(XmlManager to_iface,		// 接続 I/F (xml)
											AttrTable at) {			// 取得タグ (xml)
		String tableName = at.tableName;

		// ElectricEnergyList is the only table name handled; any other name adds a 0001 message.
		if  ( "ElectricEnergyList".equals(tableName) ) {
			getElectricEnergyList(at);
		} else {
			String msg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
		}
		return (at.msgStr.equals("") ? true : false);
	}

	private void getElectricEnergyList(AttrTable at) {

		String year_str = null;
		String month_str = null;
		String day_str = null;
		String hour_str = null;
		String minute_str = null;

		// Unknown list attributes add a 0101 message, but parsing goes on with the rest.
		for (int i=0; i < at.getListAttr().size(); i++) {
			String tag = at.getListAttr().getAttrName(i);
			String value = at.getListAttr().getAttrValue(i);

			if ( "Year".equals(tag) ) {
				year_str = value;
			} else if ( "Month".equals(tag) ) {
				month_str = value;
			} else {
				if ( "Day".equals(tag) ) {
					day_str = value;
				} else if ( "Hour".equals(tag) ) {
					hour_str = value;
				} else if ( "Minute".equals(tag) ) {
					minute_str = value;
				} else {
					String msg = OpenDuetError.getErrXmlMsg(tag, "0101");
					at.msgStr = at.msgStr.concat(msg + "\r\n");
				}
			}
		}

		// Checks stop at the first missing field (0102) and then at the first value that fails its
		// check (0201), so only one such message is added.
		if (year_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Year", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (month_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Month", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (day_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Day", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (hour_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Hour", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (minute_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Minute", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}

		Integer year = ElectricEnergyData.checkYear(year_str);
		if (year == null) {
			String value_tag = "Year[" + year_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer month = ElectricEnergyData.checkMonth(month_str);
		if (month == null) {
			String value_tag = "Month[" + month_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer day = ElectricEnergyData.checkDay(day_str);
		if (day == null) {
			String value_tag = "Day[" + day_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer hour = ElectricEnergyData.checkHour(hour_str);
		if (hour == null) {
			String value_tag = "Hour[" + hour_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer minute = ElectricEnergyData.checkMinute(minute_str);
		if (minute == null) {
			String value_tag = "Minute[" + minute_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}

		// Existing records are cleared only after all fields pass. If no entry matches the
		// date-time, the table is returned with no records and no error.
		at.record.removeAllElements();

		at.recordName = "ElectricEnergyRecord";
		ElectricEnergyData eed = getElectricEnergyData(year.intValue(),
												month.intValue(),
												day.intValue(),
												hour.intValue(),
												minute.intValue());
		if (eed != null) {
			Enumeration enu = eed.getAttrRecord().elements();
			while (enu.hasMoreElements())
				at.addRecord((AttrRecord)enu.nextElement());
		}

		return;
	}

	/**
	*	XML テーブル設定処理	(XML message)
	*/
	public synchronized boolean setRequest(XmlManager from_iface,	// 接続 I/F (xml)
											AttrTable at) {			// 設定タグ (xml)
		String tableName = at.tableName;

		// Mirrors the table get request: only ElectricEnergyList is accepted.
		if  ( "ElectricEnergyList".equals(tableName) ) {
			setElectricEnergyList(at);
		} else {
			String msg = OpenDuetError.getErrXmlMsg(tableName, "0001");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
		}

		return (at.msgStr.equals("") ? true : false);
	}

	private void setElectricEnergyList(AttrTable at) {

		String year_str = null;
		String month_str = null;
		String day_str = null;
		String hour_str = null;
		String minute_str = null;

		for (int i=0; i < at.getListAttr().size(); i++) {
			String tag = at.getListAttr().getAttrName(i);
			String value = at.getListAttr().getAttrValue(i);

			if ( "Year".equals(tag) ) {
				year_str = value;
			} else if ( "Month".equals(tag) ) {
				month_str = value;
			} else {
				if ( "Day".equals(tag) ) {
					day_str = value;
				} else if ( "Hour".equals(tag) ) {
					hour_str = value;
				} else if ( "Minute".equals(tag) ) {
					minute_str = value;
				} else {
					String msg = OpenDuetError.getErrXmlMsg(tag, "0101");
					at.msgStr = at.msgStr.concat(msg + "\r\n");
				}
			}
		}

		if (year_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Year", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (month_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Month", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (day_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Day", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (hour_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Hour", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		if (minute_str == null) {
			String msg = OpenDuetError.getErrXmlMsg("Minute", "0102");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}

		Integer year = ElectricEnergyData.checkYear(year_str);
		if (year == null) {
			String value_tag = "Year[" + year_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer month = ElectricEnergyData.checkMonth(month_str);
		if (month == null) {
			String value_tag = "Month[" + month_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer day = ElectricEnergyData.checkDay(day_str);
		if (day == null) {
			String value_tag = "Day[" + day_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer hour = ElectricEnergyData.checkHour(hour_str);
		if (hour == null) {
			String value_tag = "Hour[" + hour_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer minute = ElectricEnergyData.checkMinute(minute_str);
		if (minute == null) {
			String value_tag = "Minute[" + minute_str + "]";
			String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
			at.msgStr = at.msgStr.concat(msg + "\r\n");
			return;
		}

		// The date-time fields are validated as in getElectricEnergyList before this reading is
		// built.
		ElectricEnergyData edata = new ElectricEnergyData(year, month, day, hour, minute);

		Enumeration reg = at.record.elements();
		while (reg.hasMoreElements()) {
			AttrRecord set_record = (AttrRecord)reg.nextElement();

			String aval = null;
			String bval = null;

			Enumeration elem = set_record.elements();
			while (elem.hasMoreElements()) {
				Attr attr = (Attr)elem.nextElement();

				String tag = attr.getAttrName();
				String value = attr.getAttrVal();

				if ( "Address".equals(tag) ) {
					aval = value;
				} else if ( "Value".equals(tag) ) {
					bval = value;
				} else {
					String msg = OpenDuetError.getErrXmlMsg(tag, "0101");
					at.msgStr = at.msgStr.concat(msg + "\r\n");
				}
			}

			// A record missing Address or Value, or with one that fails its check, is skipped with
			// a message, and the rest are still applied.
			if (aval == null) {
				String msg = OpenDuetError.getErrXmlMsg("Address", "0102");
				at.msgStr = at.msgStr.concat(msg + "\r\n");
				continue;
			}
			if (bval == null) {
				String msg = OpenDuetError.getErrXmlMsg("Value", "0102");
				at.msgStr = at.msgStr.concat(msg + "\r\n");
				continue;
			}

			Integer address = ElectricEnergyRecord.checkAddress(aval);
			if (address == null) {
				String value_tag = "Address[" + aval + "]";
				String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
				at.msgStr = at.msgStr.concat(msg + "\r\n");
				continue;
			}
			Long value = ElectricEnergyRecord.checkValue(bval);
			if (value == null) {
				String value_tag = "Value[" + bval + "]";
				String msg = OpenDuetError.getErrXmlMsg(value_tag, "0201");
				at.msgStr = at.msgStr.concat(msg + "\r\n");
				continue;
			}

			// Stores the value at the checked address on the new reading; a repeated address in
			// the same request is handled by ElectricEnergyData.
			edata.setValue(address, value);
		}

		// The reading is added even if some records failed or none were given, and it is summed
		// into any stored entry with the same date-time.
		addElectricEnergyData(edata);

		return;
	}

}
