/*
 * Serves get and set requests for three tables (HpStorageWPatternList, HpStorageYPatternList and
 * HpStorageYearlyList), each keyed by a system number and kept as a file in a per-system folder. A
 * get request checks the AttrTable's attributes, reads the file through Manager.InsFileManager,
 * decodes it, and writes the values back into that same AttrTable as attributes and records. A set
 * request checks attributes and records, builds a pattern object or a record list, encodes it, and
 * submits a write or a remove to the file manager. The submitted access then notifies
 * Manager.InsGUIManager with a stage number once it has run. Problems are appended as lines to
 * data.msgStr, and both entry points report success only when that string is empty.
 */
package belvinor.ecocute.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ecocute.database.sschedule.HpStoragePatternRecord;
import belvinor.ecocute.database.sschedule.HpStorageWPattern;
import belvinor.ecocute.database.sschedule.HpStorageYPattern;
import belvinor.ecocute.database.sschedule.HpStorageYearlyRecord;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * OpenDuet subclass whose TagName identifies it. It reaches files and the GUI only through the
 * inherited Manager, so it must be built with the public constructor.
 */
public class HpStorageSchedule extends OpenDuet {

	/**
	 * Also used as a folder name in changeFolder, so changing it moves where every file of this
	 * class is stored.
	 */
	private static final String HP_STORAGE_SCHEDULE_NAME = "HpStorageSchedule";

	/**
	 * Compared with data.tableName in both getRequest and setRequest; a name outside these three
	 * produces an error message and no other action.
	 */
	private static final String HP_STORAGE_W_PATTERN_LIST = "HpStorageWPatternList";
	private static final String HP_STORAGE_Y_PATTERN_LIST = "HpStorageYPatternList";
	private static final String HP_STORAGE_YEARLY_LIST = "HpStorageYearlyList";

	/**
	 * Attribute names read from the table's attribute list; PATTERN is also the field name inside
	 * each yearly record.
	 */
	private static final String SYSTEM_NO = "SystemNo";
	private static final String PATTERN = "Pattern";
	private static final String ADJUST = "Adjust";
	private static final String KEEP_TEMP = "KeepTemp";
	private static final String LEARN_LEVEL = "LearnLevel";

	/**
	 * Inclusive bounds for W pattern numbers, so 1 to 7 are accepted and each number has its own
	 * file.
	 */
	private static final int W_PATTERN_MIN = 1;
	private static final int W_PATTERN_MAX = 7;
	/**
	 * Inclusive bounds for Y pattern numbers, 1 to 5. They also limit the Pattern field of yearly
	 * records, both when records are set and when stored records are read back.
	 */
	private static final int Y_PATTERN_MIN = 1;
	private static final int Y_PATTERN_MAX = 5;

	/**
	 * Pieces joined with "_" to form file names; for example, system 2 and W pattern 3 give
	 * "HpSSch_HSWPL_2_3".
	 */
	private static final String SFN_TAG = "HpSSch";
	private static final String SFN_HSWPL = "HSWPL";
	private static final String SFN_HSYPL = "HSYPL";
	private static final String SFN_HSYL = "HSYL";

	/**
	 * Only sets the tag; the public constructor chains here so that every instance carries it.
	 */
	private HpStorageSchedule() {
		TagName = HP_STORAGE_SCHEDULE_NAME;
	}

	/**
	 * Every file read, write and remove, and every GUI notification, goes through the manager
	 * stored here.
	 */
	public HpStorageSchedule(XmlDeliverer manager) {
		this();
		Manager = manager;
	}

	/**
	 * Inclusive range test: 1 and 7 pass, 0 and 8 fail.
	 */
	private static boolean checkWPattern(int pattern) {
		if ((pattern < W_PATTERN_MIN) || (pattern > W_PATTERN_MAX))
			return false;
		return true;
	}

	/**
	 * Returns null when the text is not a decimal integer or is out of range. A null string also
	 * ends up here, because the parse failure is a RuntimeException. For example, "7" gives 7,
	 * while "8" and "x" give null.
	 */
	private static Integer checkWPattern(String pattern) {
		try {
			Integer ret = new Integer(pattern);
			if (checkWPattern(ret.intValue()) == false)
				ret = null;
			return ret;
		} catch (RuntimeException e) {
		}
		return null;
	}

	/**
	 * Inclusive range test: 1 and 5 pass, 0 and 6 fail.
	 */
	private static boolean checkYPattern(int pattern) {
		if ((pattern < Y_PATTERN_MIN) || (pattern > Y_PATTERN_MAX))
			return false;
		return true;
	}

	/**
	 * Same parse-then-range rule as the W version, but against 1 to 5; for example, "5" gives 5
	 * and "6" gives null.
	 */
	private static Integer checkYPattern(String pattern) {
		try {
			Integer ret = new Integer(pattern);
			if (checkYPattern(ret.intValue()) == false)
				ret = null;
			return ret;
		} catch (RuntimeException e) {
		}
		return null;
	}

	/**
	 * Reads and decodes one stored W pattern. Null means no data came back or a RuntimeException
	 * occurred while reading or decoding, and callers treat null as nothing stored.
	 */
	private HpStorageWPattern resumeHpStorageWPattern(int system_no,
			int pattern) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSWPL(system_no, pattern);
			FileReadAccess fra = new FileReadAccess(folder, name);
			// The read request is handed to the file manager, and the bytes are then taken from
			// the same access object; null data means there is nothing to decode.
			Manager.InsFileManager.getRequest(fra);
			byte[] data = fra.getData();
			if (data == null)
				return null;
			return HpStorageWPattern.getHpStorageWPattern(data);
		} catch (RuntimeException e) {
		}
		return null;
	}

	/**
	 * Same read path as the W version, but with the HSYPL file name and HpStorageYPattern
	 * decoding.
	 */
	private HpStorageYPattern resumeHpStorageYPattern(int system_no, int pattern) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSYPL(system_no, pattern);
			FileReadAccess fra = new FileReadAccess(folder, name);
			Manager.InsFileManager.getRequest(fra);
			byte[] data = fra.getData();
			if (data == null)
				return null;
			return HpStorageYPattern.getHpStorageYPattern(data);
		} catch (RuntimeException e) {
		}
		return null;
	}

	/**
	 * The yearly file is several encoded records laid end to end, so records are parsed one after
	 * another from a single stream. Null is returned when there is no data or when a
	 * RuntimeException occurs. A file whose records are all rejected yields an empty Vector.
	 */
	private Vector resumeHpStorageYearlyList(int system_no) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSYL(system_no);
			FileReadAccess fra = new FileReadAccess(folder, name);
			Manager.InsFileManager.getRequest(fra);
			byte[] data = fra.getData();
			if (data == null)
				return null;

			Vector ret = new Vector();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			while (bais.available() > 0) {
				HpStorageYearlyRecord record = HpStorageYearlyRecord
						.getHpStorageYearlyRecord(bais);
				// A record that cannot be parsed ends the loop, and any bytes left after it are
				// ignored.
				if (record == null)
					break;
				// Records with an invalid date, or a pattern outside 1 to 5, are skipped, and
				// reading continues with the next record.
				if (record.isYMD() == false)
					continue;
				if (checkYPattern(record.getPattern()) == false)
					continue;
				ret.addElement(record);
			}
			return ret;
		} catch (RuntimeException e) {
		}
		return null;
	}

	/**
	 * A null pattern removes the file; otherwise the encoded form replaces it. Stage 1 with the
	 * pattern number is what the GUI is told after the access runs.
	 */
	private void backupHpStorageWPattern(int system_no, int pattern,
			HpStorageWPattern data) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSWPL(system_no, pattern);
			if (data == null) {
				Manager.InsFileManager.setRequest(getFileRemoveAccess(folder, name, 1, system_no, new Integer(pattern)));
			} else {
				byte[] buf = data.getStorageStyle();
				Manager.InsFileManager.setRequest(getFileWriteAccess(folder, name, buf, 1, system_no, new Integer(pattern)));
			}
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Same as the W version, but with stage 2 and the HSYPL file name.
	 */
	private void backupHpStorageYPattern(int system_no, int pattern,
			HpStorageYPattern data) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSYPL(system_no, pattern);
			if (data == null) {
				Manager.InsFileManager.setRequest(getFileRemoveAccess(folder, name, 2, system_no, new Integer(pattern)));
			} else {
				byte[] buf = data.getStorageStyle();
				Manager.InsFileManager.setRequest(getFileWriteAccess(folder, name, buf, 2, system_no, new Integer(pattern)));
			}
		} catch (RuntimeException e) {
		}
	}

	/**
	 * A null or empty list removes the file, so an empty file is never written for the yearly
	 * list. The GUI is told stage 3 with no pattern number.
	 */
	private void backupHpStorageYearlyList(int system_no, Vector data) {
		try {
			String folder = changeFolder(system_no);
			String name = changeHSYL(system_no);
			if (data == null || data.isEmpty()) {
				Manager.InsFileManager.setRequest(getFileRemoveAccess(folder, name, 3, system_no, null));
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Records are encoded in Vector order and concatenated; resumeHpStorageYearlyList
				// splits them back in the same order.
				for (Enumeration e = data.elements(); e.hasMoreElements();) {
					HpStorageYearlyRecord record = (HpStorageYearlyRecord) e.nextElement();
					byte[] buf = record.getStorageStyle();
					baos.write(buf, 0, buf.length);
				}
				byte[] buf = baos.toByteArray();
				Manager.InsFileManager.setRequest(getFileWriteAccess(folder, name, buf, 3, system_no, null));
			}
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Wraps the remove so that the GUI update runs in the finally block after super.access(),
	 * whether it returns true or false or throws. The parameters are final so the anonymous class
	 * can capture them.
	 */
	private FileRemoveAccess getFileRemoveAccess(String folder, String name, final int stage, final int system_no, final Integer pattern) {
		FileRemoveAccess fra = new FileRemoveAccess(folder, name) {
			public boolean access() {
				try {
					return super.access();
				} finally {
					HpStorageSchedule.this.setUpdateGUI(stage, system_no, pattern);
				}
			}
		};
		return fra;
	}
	
	/**
	 * Same wrapping as the remove access: the GUI is notified after the write attempt, whatever
	 * its outcome.
	 */
	private FileWriteAccess getFileWriteAccess(String folder, String name, byte[] data, final int stage, final int system_no, final Integer pattern) {
		FileWriteAccess fwa = new FileWriteAccess(folder, name, data) {
			public boolean access() {
				try {
					return super.access();
				} finally {
					HpStorageSchedule.this.setUpdateGUI(stage, system_no, pattern);
				}
			}
		};
		return fwa;
	}
	
	private void setUpdateGUI(int stage, int system_no, Integer pattern) {
		Manager.InsGUIManager.setUpdateHpStorageSchedule(stage,system_no, pattern);
	}

	/**
	 * Dispatches on the table name. It returns true only if data.msgStr is empty afterwards, so a
	 * message already present on entry also makes it return false. data.msgStr must not be null,
	 * since messages are added with concat.
	 */
	public synchronized boolean getRequest(XmlManager manager, AttrTable data) {
		String tableName = data.tableName;
		if (HP_STORAGE_W_PATTERN_LIST.equals(tableName)) {
			getHpStorageWPatternList(data);
		} else if (HP_STORAGE_Y_PATTERN_LIST.equals(tableName)) {
			getHpStorageYPatternList(data);
		} else if (HP_STORAGE_YEARLY_LIST.equals(tableName)) {
			getHpStorageYearlyList(data);
		} else {
			String msg = OpenDuetError.getErrXmlMsg(tableName,
					"0001");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
		}

		return (data.msgStr.equals(""));
	}

	/**
	 * Scans every attribute before deciding. SystemNo and Pattern are kept as text, while
	 * LearnLevel, Adjust and KeepTemp are kept as the Attr objects themselves so they can be
	 * overwritten in place. An unknown name adds a message but does not stop the scan.
	 */
	private void getHpStorageWPatternList(AttrTable data) {
		String systemStr = null;
		String patternStr = null;
		Attr learnLevelAttr = null;
		Attr adjustAttr = null;
		Attr keepTempAttr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			Attr ma = (Attr) data.getListAttr().elementAt(i);
			String name = ma.getAttrName();
			String value = ma.getAttrVal();
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else if (PATTERN.equals(name)) {
				patternStr = value;
			} else if (LEARN_LEVEL.equals(name)) {
				learnLevelAttr = ma;
			} else if (ADJUST.equals(name)) {
				adjustAttr = ma;
			} else if (KEEP_TEMP.equals(name)) {
				keepTempAttr = ma;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		// Each check returns at the first failure, which leaves data.record and the attributes
		// untouched.
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (patternStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer pattern = checkWPattern(patternStr);
		if (pattern == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN + "[" + patternStr
					+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		// Records are cleared and the record name is set before the read, so a failed or empty
		// read returns no stale records.
		data.record.removeAllElements();
		data.recordName = "HpStorageWPatternRecord";
		HpStorageWPattern pattern_hsw = resumeHpStorageWPattern(
				system_no.intValue(), pattern.intValue());
		// Nothing stored: only value attributes the caller sent are blanked to "", and none are
		// added. The call still succeeds if no message was recorded.
		if (pattern_hsw == null) {
			if (learnLevelAttr != null) {
				learnLevelAttr.setAttrVal("");
			}
			if (adjustAttr != null) {
				adjustAttr.setAttrVal("");
			}
			if (keepTempAttr != null) {
				keepTempAttr.setAttrVal("");
			}
			return;
		}

		// An existing attribute is overwritten; a missing one is appended to the list, so the
		// reply carries all three values.
		String learn_level = pattern_hsw.getLearnLevel();
		if (learnLevelAttr == null) {
			learnLevelAttr = new Attr(LEARN_LEVEL, learn_level);
			data.getListAttr().addElement(learnLevelAttr);
		} else {
			learnLevelAttr.setAttrVal(learn_level);
		}
		String adjust = pattern_hsw.getAdjust();
		if (adjustAttr == null) {
			adjustAttr = new Attr(ADJUST, adjust);
			data.getListAttr().addElement(adjustAttr);
		} else {
			adjustAttr.setAttrVal(adjust);
		}
		String keep_temp = pattern_hsw.getKeepTemp();
		if (keepTempAttr == null) {
			keepTempAttr = new Attr(KEEP_TEMP, keep_temp);
			data.getListAttr().addElement(keepTempAttr);
		} else {
			keepTempAttr.setAttrVal(keep_temp);
		}
		// Each stored pattern record becomes one AttrRecord in stored order; null entries are
		// skipped.
		for (Enumeration e = pattern_hsw.getPatternList(); e.hasMoreElements();) {
			HpStoragePatternRecord record = (HpStoragePatternRecord) e
					.nextElement();
			if (record != null) {
				data.addRecord(record.getAttrRecord());
			}
		}
	}

	/**
	 * Same flow as the W version, without LearnLevel. Adjust and KeepTemp are overwritten in place
	 * or appended.
	 */
	private void getHpStorageYPatternList(AttrTable data) {
		String systemStr = null;
		String patternStr = null;
		Attr adjustAttr = null;
		Attr keepTempAttr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			Attr ma = (Attr) data.getListAttr().elementAt(i);
			String name = ma.getAttrName();
			String value = ma.getAttrVal();
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else if (PATTERN.equals(name)) {
				patternStr = value;
			} else if (ADJUST.equals(name)) {
				adjustAttr = ma;
			} else if (KEEP_TEMP.equals(name)) {
				keepTempAttr = ma;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (patternStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer pattern = checkYPattern(patternStr);
		if (pattern == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN + "[" + patternStr
					+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		// Cleared before the read so that a failed read leaves an empty record list.
		data.record.removeAllElements();
		data.recordName = "HpStorageYPatternRecord";
		HpStorageYPattern pattern_hsy = resumeHpStorageYPattern(system_no
				.intValue(), pattern.intValue());
		// Nothing stored: only the attributes that were sent are blanked.
		if (pattern_hsy == null) {
			if (adjustAttr != null) {
				adjustAttr.setAttrVal("");
			}
			if (keepTempAttr != null) {
				keepTempAttr.setAttrVal("");
			}
			return;
		}

		String adjust = pattern_hsy.getAdjust();
		if (adjustAttr == null) {
			adjustAttr = new Attr(ADJUST, adjust);
			data.getListAttr().addElement(adjustAttr);
		} else {
			adjustAttr.setAttrVal(adjust);
		}
		String keep_temp = pattern_hsy.getKeepTemp();
		if (keepTempAttr == null) {
			keepTempAttr = new Attr(KEEP_TEMP, keep_temp);
			data.getListAttr().addElement(keepTempAttr);
		} else {
			keepTempAttr.setAttrVal(keep_temp);
		}
		for (Enumeration e = pattern_hsy.getPatternList(); e.hasMoreElements();) {
			HpStoragePatternRecord record = (HpStoragePatternRecord) e
					.nextElement();
			if (record != null) {
				data.addRecord(record.getAttrRecord());
			}
		}
	}

	/**
	 * Only SystemNo is accepted. Any other attribute name adds a message, but the records are
	 * still filled if SystemNo is valid.
	 */
	private void getHpStorageYearlyList(AttrTable data) {
		String systemStr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			String name = data.getListAttr().getAttrName(i);
			String value = data.getListAttr().getAttrValue(i);
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		data.record.removeAllElements();
		data.recordName = "HpStorageYearlyRecord";
		// Null (no file, or a failed read) leaves the record list empty. Records rejected while
		// reading are already gone from the Vector.
		Vector vector = resumeHpStorageYearlyList(system_no.intValue());
		if (vector == null) {
			return;
		}
		for (Enumeration e = vector.elements(); e.hasMoreElements();) {
			HpStorageYearlyRecord record = (HpStorageYearlyRecord) e
					.nextElement();
			if (record != null) {
				data.addRecord(record.getAttrRecord());
			}
		}
	}

	/**
	 * Same dispatch and result rule as getRequest: true only if data.msgStr is empty afterwards.
	 */
	public synchronized boolean setRequest(XmlManager manager, AttrTable data) {
		String tableName = data.tableName;
		if (HP_STORAGE_W_PATTERN_LIST.equals(tableName)) {
			setHpStorageWPatternList(data);
		} else if (HP_STORAGE_Y_PATTERN_LIST.equals(tableName)) {
			setHpStorageYPatternList(data);
		} else if (HP_STORAGE_YEARLY_LIST.equals(tableName)) {
			setHpStorageYearlyList(data);
		} else {
			String msg = OpenDuetError.getErrXmlMsg(tableName,
					"0001");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
		}

		return (data.msgStr.equals(""));
	}

	/**
	 * Checks run in a fixed order: SystemNo, Pattern, then the three settings. Unknown attribute
	 * names add messages but do not return, so the pattern can still be saved while the call
	 * reports false.
	 */
	private void setHpStorageWPatternList(AttrTable data) {
		String systemStr = null;
		String patternStr = null;
		String learnLevelStr = null;
		String adjustStr = null;
		String keepTempStr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			String name = data.getListAttr().getAttrName(i);
			String value = data.getListAttr().getAttrValue(i);
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else if (PATTERN.equals(name)) {
				patternStr = value;
			} else if (LEARN_LEVEL.equals(name)) {
				learnLevelStr = value;
			} else if (ADJUST.equals(name)) {
				adjustStr = value;
			} else if (KEEP_TEMP.equals(name)) {
				keepTempStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (patternStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer pattern = checkWPattern(patternStr);
		if (pattern == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN + "[" + patternStr
					+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		// no settings given: the stored pattern is removed
		if ((learnLevelStr == null) && (adjustStr == null)
				&& (keepTempStr == null)) {
			backupHpStorageWPattern(system_no.intValue(), pattern.intValue(),
					null);
			return;
		}

		// Once any one setting is present, all three are required. For example, LearnLevel and
		// Adjust without KeepTemp add a message, and nothing is written or removed.
		if (learnLevelStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(LEARN_LEVEL,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (adjustStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(ADJUST,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (keepTempStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(KEEP_TEMP,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		// Range checks for the settings belong to HpStorageWPattern; each failure adds one message
		// and returns before anything is written.
		Integer learnLevel = HpStorageWPattern.checkLearnLevel(learnLevelStr);
		if (learnLevel == null) {
			String msg = OpenDuetError.getErrXmlMsg(LEARN_LEVEL + "["
					+ learnLevelStr + "]", "0202");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer adjust = HpStorageWPattern.checkAdjust(adjustStr);
		if (adjust == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					ADJUST + "[" + adjustStr + "]", "0202");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer keepTemp = HpStorageWPattern.checkKeepTemp(keepTempStr);
		if (keepTemp == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					KEEP_TEMP + "[" + keepTempStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		// Each request record is converted separately. One that fails adds a message and is left
		// out, while the remaining valid records are still saved, so a partly valid request writes
		// the file and returns false.
		HpStorageWPattern pattern_hsw = new HpStorageWPattern(learnLevel,
				adjust, keepTemp);
		for (int i = 0; i < data.record.size(); i++) {
			HpStoragePatternRecord record = changeHpStoragePatternRecord(data,
					(AttrRecord) data.record.elementAt(i));
			if (record != null) {
				pattern_hsw.addPatternRecord(record);
			}
		}
		// The write replaces the whole stored pattern, so records not sent in this request are not
		// kept.
		backupHpStorageWPattern(system_no.intValue(), pattern.intValue(),
				pattern_hsw);
	}

	/**
	 * Same order as the W setter, but only Adjust and KeepTemp are settings; both absent means
	 * remove, and one present means both are required.
	 */
	private void setHpStorageYPatternList(AttrTable data) {
		String systemStr = null;
		String patternStr = null;
		String adjustStr = null;
		String keepTempStr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			String name = data.getListAttr().getAttrName(i);
			String value = data.getListAttr().getAttrValue(i);
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else if (PATTERN.equals(name)) {
				patternStr = value;
			} else if (ADJUST.equals(name)) {
				adjustStr = value;
			} else if (KEEP_TEMP.equals(name)) {
				keepTempStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (patternStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer pattern = checkYPattern(patternStr);
		if (pattern == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN + "[" + patternStr
					+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		// no settings given: the stored pattern is removed
		if ((adjustStr == null) && (keepTempStr == null)) {
			backupHpStorageYPattern(system_no.intValue(), pattern.intValue(),
					null);
			return;
		}

		if (adjustStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(ADJUST,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		if (keepTempStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(KEEP_TEMP,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		// Range checks come from HpStorageYPattern, not HpStorageWPattern, because the two kinds
		// have separate limits.
		Integer adjust = HpStorageYPattern.checkAdjust(adjustStr);
		if (adjust == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					ADJUST + "[" + adjustStr + "]", "0202");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer keepTemp = HpStorageYPattern.checkKeepTemp(keepTempStr);
		if (keepTemp == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					KEEP_TEMP + "[" + keepTempStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		// Invalid records add messages and are skipped, and the rest are still written.
		HpStorageYPattern pattern_hsw = new HpStorageYPattern(adjust, keepTemp);
		for (int i = 0; i < data.record.size(); i++) {
			HpStoragePatternRecord record = changeHpStoragePatternRecord(data,
					(AttrRecord) data.record.elementAt(i));
			if (record != null) {
				pattern_hsw.addPatternRecord(record);
			}
		}
		backupHpStorageYPattern(system_no.intValue(), pattern.intValue(),
				pattern_hsw);
	}

	/**
	 * Converts one request record into a pattern record. All four fields are required. It returns
	 * null after adding one message for the first missing or invalid field. Unknown field names
	 * add messages without stopping the conversion.
	 */
	private static HpStoragePatternRecord changeHpStoragePatternRecord(
			AttrTable data, AttrRecord record) {
		String endHourStr = null;
		String endMinuteStr = null;
		String setTempStr = null;
		String setAmountStr = null;
		for (Enumeration e = record.elements(); e.hasMoreElements();) {
			Attr ma = (Attr) e.nextElement();
			String name = ma.getAttrName();
			String value = ma.getAttrVal();
			if ("EndHour".equals(name)) {
				endHourStr = value;
			} else if ("EndMinute".equals(name)) {
				endMinuteStr = value;
			} else if ("SetTemp".equals(name)) {
				setTempStr = value;
			} else if ("SetAmount".equals(name)) {
				setAmountStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (endHourStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"EndHour", "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (endMinuteStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"EndMinute", "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (setTempStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"SetTemp", "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (setAmountStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"SetAmount", "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}

		// Value ranges are decided by HpStoragePatternRecord; the checks run in field order, so
		// only the first bad field is reported.
		Integer endHour = HpStoragePatternRecord.checkHour(endHourStr);
		if (endHour == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"EndHour" + "[" + endHourStr + "]",
					"0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		Integer endMinute = HpStoragePatternRecord.checkMinute(endMinuteStr);
		if (endMinute == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"EndMinute" + "[" + endMinuteStr
							+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		Integer setTemp = HpStoragePatternRecord.checkSetTemp(setTempStr);
		if (setTemp == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"SetTemp" + "[" + setTempStr + "]",
					"0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		Integer setAmount = HpStoragePatternRecord
				.checkSetAmount(setAmountStr);
		if (setAmount == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"SetAmount" + "[" + setAmountStr
							+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}

		return HpStoragePatternRecord.getHpStoragePatternRecord(endHour
				.intValue(), endMinute.intValue(), setTemp.intValue(),
				setAmount.intValue());
	}

	/**
	 * Always rewrites the whole yearly list from the request's records. If no record converts (for
	 * example, a request with no records), the list is empty and backupHpStorageYearlyList removes
	 * the file.
	 */
	private void setHpStorageYearlyList(AttrTable data) {
		String systemStr = null;
		for (int i = 0; i < data.getListAttr().size(); i++) {
			String name = data.getListAttr().getAttrName(i);
			String value = data.getListAttr().getAttrValue(i);
			if (SYSTEM_NO.equals(name)) {
				systemStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (systemStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO,
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}
		Integer system_no = HpUtil.checkSystemNo(systemStr);
		if (system_no == null) {
			String msg = OpenDuetError.getErrXmlMsg(SYSTEM_NO + "["
					+ systemStr + "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return;
		}

		// Only records that convert without error are collected; each failed one has already added
		// a message.
		Vector vector = new Vector();
		for (int i = 0; i < data.record.size(); i++) {
			HpStorageYearlyRecord record = changeHpStorageYearlyRecord(data,
					(AttrRecord) data.record.elementAt(i));
			if (record != null) {
				vector.addElement(record);
			}
		}
		backupHpStorageYearlyList(system_no.intValue(), vector);
	}

	/**
	 * Converts one request record into a yearly record. Year, Month, Day and Pattern are all
	 * required, and the first missing or invalid field adds a message and yields null.
	 */
	private static HpStorageYearlyRecord changeHpStorageYearlyRecord(
			AttrTable data, AttrRecord record) {
		String yearStr = null;
		String monthStr = null;
		String dayStr = null;
		String patternStr = null;
		for (Enumeration e = record.elements(); e.hasMoreElements();) {
			Attr ma = (Attr) e.nextElement();
			String name = ma.getAttrName();
			String value = ma.getAttrVal();
			if ("Year".equals(name)) {
				yearStr = value;
			} else if ("Month".equals(name)) {
				monthStr = value;
			} else if ("Day".equals(name)) {
				dayStr = value;
			} else if (PATTERN.equals(name)) {
				patternStr = value;
			} else {
				String msg = OpenDuetError.getErrXmlMsg(name,
						"0101");
				data.msgStr = data.msgStr.concat(msg + "\r\n");
			}
		}
		if (yearStr == null) {
			String msg = OpenDuetError.getErrXmlMsg("Year",
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (monthStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"Month", "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (dayStr == null) {
			String msg = OpenDuetError.getErrXmlMsg("Day",
					"0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		if (patternStr == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					PATTERN, "0102");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}

		// Year, month and day are each checked on their own by HpStorageYearlyRecord; whether the
		// full date is valid is tested only when the file is read back.
		Integer year = HpStorageYearlyRecord.checkYear(yearStr);
		if (year == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"Year" + "[" + yearStr + "]",
					"0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		Integer month = HpStorageYearlyRecord.checkMonth(monthStr);
		if (month == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"Month" + "[" + monthStr + "]",
					"0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		Integer day = HpStorageYearlyRecord.checkDay(dayStr);
		if (day == null) {
			String msg = OpenDuetError.getErrXmlMsg(
					"Day" + "[" + dayStr + "]",
					"0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}
		// Uses the Y range, 1 to 5, the same filter applied when the stored list is read, so every
		// record accepted here passes that filter.
		Integer pattern = checkYPattern(patternStr);
		if (pattern == null) {
			String msg = OpenDuetError.getErrXmlMsg(PATTERN + "[" + patternStr
					+ "]", "0201");
			data.msgStr = data.msgStr.concat(msg + "\r\n");
			return null;
		}

		return HpStorageYearlyRecord.getHpStorageYearlyRecord(year.intValue(),
				month.intValue(), day.intValue(), pattern.intValue());
	}

	/**
	 * Builds the base from HpUtil.createFolder(), then "HpStorageSchedule", then the system
	 * number, each followed by the platform separator. For example, system 2 with '/' gives base +
	 * "HpStorageSchedule/2/".
	 */
	private static String changeFolder(int system_no) {
		String ret = HpUtil.createFolder() + HP_STORAGE_SCHEDULE_NAME
				+ File.separatorChar;
		ret += (Integer.toString(system_no) + File.separatorChar);
		return ret;
	}

	/**
	 * For example, system 1 and pattern 7 give "HpSSch_HSWPL_1_7"; all W patterns of one system
	 * share the folder from changeFolder.
	 */
	private static String changeHSWPL(int system_no, int pattern) {
		String system_str = Integer.toString(system_no);
		String pattern_str = Integer.toString(pattern);
		String ret = SFN_TAG + "_" + SFN_HSWPL + "_" + system_str + "_"
				+ pattern_str;
		return ret;
	}

	/**
	 * For example, system 1 and pattern 5 give "HpSSch_HSYPL_1_5", distinct from the W name by its
	 * middle part.
	 */
	private static String changeHSYPL(int system_no, int pattern) {
		String system_str = Integer.toString(system_no);
		String pattern_str = Integer.toString(pattern);
		String ret = SFN_TAG + "_" + SFN_HSYPL + "_" + system_str + "_"
				+ pattern_str;
		return ret;
	}

	/**
	 * One yearly file per system, with no pattern part; for example, system 1 gives
	 * "HpSSch_HSYL_1".
	 */
	private static String changeHSYL(int system_no) {
		String system_str = Integer.toString(system_no);
		String ret = SFN_TAG + "_" + SFN_HSYL + "_" + system_str;
		return ret;
	}
}
