package belvinor.openduet.database;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM1MonIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinHashTableIndexList;
import belvinor.openduet.database.emidler.EMIndexFlagList;
import belvinor.openduet.system.FileMultiReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class EnergyManagement extends OpenDuet {

	private EM1DayIndexDateRecord[] EnergyManagement1DayIndexDateList;

	private EM1MonIndexDateRecord[] EnergyManagement1MonIndexDateList;

	private EM30MinHashTableIndexList EM30MinHashTableIndexList;

	private EMIndexFlagList EMIndexFlagList;

	private String TimeSource = "";

	private UnitSourceRecord[] UnitSourceList;

	private Vector TargetEnergyList;

	private Vector MonthlyRateList;

	private Vector DailyRateList;

	private Vector AreaRateList;

	private EMMcp EmMcp;

	private EMOc EmOc;

	private void backupUnitSourceList() {

		try {
			UnitSourceRecord[] data = this.UnitSourceList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			UnitSourceRecord backup;
			// Entries 1 to 50 are written and index 0 is never stored, matching indoor unit
			// addresses 1 to 50. The array must therefore have at least 51 slots.
			for (int i = 1; i <= 50; i++) {
				backup = data[i];
				if (backup != null) {
					byte[] buf = backup.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			byte[] bytes = bos.toByteArray();

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_USL";

			// When no record exists, the file is removed rather than written empty, so a later
			// resume finds no stale data.
			if (bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	private void backupTargetEnergyList() {

		try {
			Vector data = this.TargetEnergyList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (data != null) {
				for (Enumeration e = data.elements(); e.hasMoreElements();) {
					TargetEnergyRecord backup = (TargetEnergyRecord) e.nextElement();
					byte[] buf = backup.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			byte[] bytes = bos.toByteArray();

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_TEL";

			if (bytes == null || bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	private void backupMonthlyRateList() {

		try {
			Vector data = this.MonthlyRateList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (data != null) {
				for (Enumeration e = data.elements(); e.hasMoreElements();) {
					MonthlyRateRecord backup = (MonthlyRateRecord) e.nextElement();
					byte[] buf = backup.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			byte[] bytes = bos.toByteArray();

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_MRL";

			if (bytes == null || bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	private void backupDailyRateList() {

		try {
			Vector data = this.DailyRateList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (data != null) {
				for (Enumeration e = data.elements(); e.hasMoreElements();) {
					DailyRateRecord backup = (DailyRateRecord) e.nextElement();
					byte[] buf = backup.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			byte[] bytes = bos.toByteArray();

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_DRL";

			if (bytes == null || bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	private void backupAreaRateList() {

		try {
			Vector data = this.AreaRateList;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (data != null) {
				for (Enumeration e = data.elements(); e.hasMoreElements();) {
					AreaRateRecord backup = (AreaRateRecord) e.nextElement();
					byte[] buf = backup.getStorageStyle();
					bos.write(buf, 0, buf.length);
				}
			}
			byte[] bytes = bos.toByteArray();

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_ARL";

			if (bytes == null || bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	private void backupTimeSourceData() {

		try {
			byte[] bytes = null;

			String backup = this.TimeSource;

			if (backup != null) {
				String name = null;
				byte[] temp;
				try {
					// Falls back to the platform charset only if UTF-8 is not supported.
					temp = backup.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					temp = backup.getBytes();
				}
				// 32-byte record: reserved byte, length byte, up to 30 bytes of text
				int len = Math.min(30, temp.length);
				bytes = new byte[32];
				bytes[0] = (byte) 0x00;
				bytes[1] = (byte) len;
				System.arraycopy(temp, 0, bytes, 2, len);
			}

			String folderName = "/mnt/iffs/data/";
			String fileName = "EM_SET";

			if (bytes == null || bytes.length == 0) {
				Manager.InsFileManager.setRequest(new FileRemoveAccess(folderName, fileName));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(folderName, fileName, bytes));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each check returns the parsed value inside its range, or null for out-of-range, non-numeric
	 * or null input, since NumberFormatException is a RuntimeException.
	 */
	private static Integer checkOcAddress(String omAddress) {
		try {
			Integer ret = new Integer(omAddress);
			// Outdoor addresses use 51 to 100, following indoor addresses 1 to 50.
			if (ret.intValue() < 51 || ret.intValue() > 100)
				return null;
			return ret;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkIcAddress(String icAddress) {
		try {
			Integer ret = new Integer(icAddress);

			if (ret.intValue() < 1 || ret.intValue() > 50)
				return null;
			return ret;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkGroup(String group) {
		try {
			Integer ret = new Integer(group);
			if (ret.intValue() < 1 || ret.intValue() > 50)
				return null;
			return ret;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkArea(String area) {
		try {
			Integer ret = new Integer(area);
			if (ret.intValue() < 1 || ret.intValue() > 50)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkMcpAddress(String mcpAddress) {
		try {
			Integer ret = new Integer(mcpAddress);
			// Unlike the other address checks, 0 is accepted here.
			if (ret.intValue() < 0 || ret.intValue() > 50)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkAhcAddress(String ahcAddress) {
		try {
			Integer ret = new Integer(ahcAddress);
			if (ret.intValue() < 201 || ret.intValue() > 250)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkYear(String year) {
		try {
			Integer ret = new Integer(year);
			// Years are limited to 1970 to 2038.
			if (ret.intValue() < 1970 || ret.intValue() > 2038)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkMonth(String month) {
		try {
			Integer ret = new Integer(month);
			if (ret.intValue() < 1 || ret.intValue() > 12)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Integer checkDay(String day) {
		try {
			Integer ret = new Integer(day);
			// Only the range 1 to 31 is checked, not whether the day exists in the given month.
			if (ret.intValue() < 1 || ret.intValue() > 31)
				return null;
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Each name check returns the name if it is in the allowed set and null otherwise, including
	 * for null input. The sets differ by period: ELECTRIC_POWER is accepted only for daily outdoor
	 * data.
	 */
	private static String checkOcDayDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"ENERGY_ACTUAL".equals(dataName)
				&& !"ENERGY_ESTIMATED".equals(dataName)
				&& !"ELECTRIC_POWER".equals(dataName) && !"COP".equals(dataName)) {
			return null;
		}
		return dataName;
	}

	private static String checkOcMonthDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"ENERGY_ACTUAL".equals(dataName)
				&& !"ENERGY_ESTIMATED".equals(dataName) && !"COP".equals(dataName)) {

			return null;
		}
		return dataName;
	}

	private static String checkOcYearDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"ENERGY_ACTUAL".equals(dataName)
				&& !"ENERGY_ESTIMATED".equals(dataName) && !"COP".equals(dataName)) {

			return null;
		}
		return dataName;
	}

	private static String checkIcDayDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"FAN_TIME".equals(dataName) && !"THERMO_TIME".equals(dataName)
				&& !"SAVE_VALUE".equals(dataName)
				&& !"COOL_THERMO_TIME".equals(dataName)
				&& !"HEAT_THERMO_TIME".equals(dataName)
				&& !"COOL_SET_TEMP".equals(dataName)
				&& !"HEAT_SET_TEMP".equals(dataName)
				&& !"ROOM_TEMP".equals(dataName)) {

			return null;
		}
		return dataName;
	}

	private static String checkIc5YearDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"TARGET_ENERGY".equals(dataName) && !"FAN_TIME".equals(dataName)
				&& !"THERMO_TIME".equals(dataName) && !"SAVE_VALUE".equals(dataName)
				&& !"COOL_THERMO_TIME".equals(dataName)
				&& !"HEAT_THERMO_TIME".equals(dataName)) {

			return null;
		}
		return dataName;
	}

	private static String checkIcDataName(String dataName) {

		try {

			// Calling equals on the argument throws for null input, and that exception is caught
			// below and returns null.
			if (!dataName.equals("ELECTRIC_ENERGY")
					&& !dataName.equals("TARGET_ENERGY")
					&& !dataName.equals("FAN_TIME")
					&& !dataName.equals("THERMO_TIME")
					&& !dataName.equals("SAVE_VALUE")
					&& !dataName.equals("COOL_THERMO_TIME")
					&& !dataName.equals("HEAT_THERMO_TIME")
					&& !dataName.equals("COOL_SET_TEMP")
					&& !dataName.equals("HEAT_SET_TEMP")
					&& !dataName.equals("ROOM_TEMP"))

				return null;
			return dataName;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkCalcIcDayDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName))
			return null;
		return dataName;
	}

	private static String checkCalcIcDataName(String dataName) {
		if (!"ELECTRIC_ENERGY".equals(dataName)
				&& !"TARGET_ENERGY".equals(dataName))
			return null;
		return dataName;
	}

	private static String checkMcpDataName(String dataName) {
		try {
			if (!dataName.equals("DATA1") && !dataName.equals("DATA2")
					&& !dataName.equals("DATA3") && !dataName.equals("DATA4")) {

				return null;
			}
			return dataName;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkMcpUnitCode(String unitCode) {
		try {
			if (!unitCode.equals("KWH") && !unitCode.equals("M3")
					&& !unitCode.equals("MJ"))
				return null;
			return unitCode;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkMctDataName(String mctDataName) {
		try {
			if (!mctDataName.equals("DATA1") && !mctDataName.equals("DATA2"))
				return null;
			return mctDataName;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkMctUnitCode(String mctUnitCode) {
		try {
			if (!mctUnitCode.equals("TEMP") && !mctUnitCode.equals("HUMIDITY"))
				return null;
			return mctUnitCode;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkAhcDataName(String ahcDataName) {
		try {
			if (!ahcDataName.equals("DATA1") && !ahcDataName.equals("DATA2"))
				return null;
			return ahcDataName;

		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String checkAhcUnitCode(String ahcUnitCode) {
		try {
			if (!ahcUnitCode.equals("TEMP") && !ahcUnitCode.equals("HUMIDITY"))
				return null;
			return ahcUnitCode;

		} catch (RuntimeException e) {
			return null;
		}
	}

	public boolean resume() {

		boolean ret = true;

		// init must run before the lists are reloaded, and endRestore only after every part,
		// including EmMcp and EmOc, has resumed.
		init(true);

		this.UnitSourceList = resumeUnitSourceList();
		// Each step runs even if an earlier one fails. The result is false if any of them failed,
		// while the unit source list has no failure report.
		if (!resumeTargetEnergyData()) {
			ret = false;
		}
		if (!resumeMonthlyRateData()) {
			ret = false;
		}
		if (!resumeDailyRateData()) {
			ret = false;
		}
		if (!resumeAreaRateData()) {
			ret = false;
		}
		if (!resumeTimeSourceData()) {
			ret = false;
		}
		this.EmMcp.resume();
		this.EmOc.resume();

		this.endRestore();

		return ret;
	}

	private boolean isEMIndexFlagList() {

		if (this.EMIndexFlagList.getIndexFlg5Min()
				&& this.EMIndexFlagList.getIndexFlg30Min()
				&& this.EMIndexFlagList.getIndexFlg1Day()
				&& this.EMIndexFlagList.getIndexFlg1Mon()
				&& this.EMIndexFlagList.getIndexFlg1Year())
			return true;

		System.out.println("EM:Index Information Acquisition Incomplete");
		return false;
	}

	// Locates the 30-minute records of one day (48 slots plus 00:00 of the next day).
	private EnergyMFileMultiParam[] searchFileMultiParam(int year, int month,
			int day) {

		// Returns null until every index level is loaded, and callers pass that null through
		// resumeEneData.
		if (!isEMIndexFlagList())
			return null;

		// 49 slots: 48 half-hours of the requested day plus the first half-hour boundary of the
		// next day.
		EnergyMFileMultiParam[] ret = new EnergyMFileMultiParam[49];

		DecimalFormat yyyy = new DecimalFormat("0000");
		DecimalFormat MM = new DecimalFormat("00");
		DecimalFormat dd = new DecimalFormat("00");
		DecimalFormat HHmm = new DecimalFormat("0000");

		String key;
		int indexNo;
		int timeKey;
		int[][] targetDate = new int[49][3];
		for (int hhmm = 0; hhmm < 48; hhmm++) {

			// Turns slot number into HHmm. Even slots are on the hour and odd slots add 30; for
			// example, slot 3 gives 0130 and slot 47 gives 2330.
			timeKey = hhmm / 2 * 100;
			if (hhmm % 2 != 0)
				timeKey += 30;

			key = yyyy.format(year) + MM.format(month) + dd.format(day)
					+ HHmm.format(timeKey);
			if (this.EM30MinHashTableIndexList.containsKey(key)) {
				indexNo = Integer.parseInt(this.EM30MinHashTableIndexList.get(key));
				targetDate[hhmm][0] = indexNo;
				targetDate[hhmm][1] = 1;
				targetDate[hhmm][2] = hhmm;
			}
		}

		// Calendar rolls month and year over for the last day of a month, so the key for the
		// following day's 00:00 is always a valid date. Other Calendar fields keep the current
		// time, but only the date parts are read.
		Calendar calen = Calendar.getInstance();
		calen.set(year, month - 1, day);
		calen.add(Calendar.DATE, 1);
		int y = calen.get(Calendar.YEAR);
		int m = calen.get(Calendar.MONTH) + 1;
		int d = calen.get(Calendar.DATE);

		key = yyyy.format(y) + MM.format(m) + dd.format(d)
				+ HHmm.format(0);
		if (this.EM30MinHashTableIndexList.containsKey(key)) {
			indexNo = Integer.parseInt(this.EM30MinHashTableIndexList.get(key));
			targetDate[48][0] = indexNo;
			targetDate[48][1] = 1;
			targetDate[48][2] = 48;
		}

		for (int i = 0; i < 49; i++) {

			int pageNo = 0;
			int fileNo = 0;

			if (targetDate[i][1] == 1) {
				// Index numbers start at 1. Zero means no record, and it would also give a
				// negative offset below.
				if (targetDate[i][0] > 0) {

					// 372 records per file, 100 files in rotation
					if (targetDate[i][0] <= 37200) {
							// An index that is an exact multiple of 372 is the last record of the
							// previous file, so it must not be rounded up. For example, 372 is in
							// file 1 and 373 is in file 2.
							if (targetDate[i][0] % 372 == 0){
							fileNo = targetDate[i][0] / 372;
						} else {
							fileNo = targetDate[i][0] / 372 + 1;
						}
					} else {
						// Past 37200, index numbers wrap around the 100 files. An exact multiple
						// of 37200 is the last record of file 100, not file 0.
						if (targetDate[i][0] % 37200 == 0) {
							fileNo = 100;
						} else {
							if (targetDate[i][0] % 37200 % 372 == 0){
								fileNo = targetDate[i][0] % 37200 / 372;
							} else {
								fileNo = targetDate[i][0] % 37200 / 372 + 1;
							}
						}
					}

					DecimalFormat fff = null;
					fff = new DecimalFormat("000");
					String fName = "ENE30MIN" + fff.format(fileNo) + ".dat";

					// Byte offset of the record inside its file: each record takes 4912 bytes, and
					// there are 372 records per file. For example, index 373 gives file 2 at
					// offset 0, and index 37572 wraps back to file 1 at offset 371 * 4912.
					pageNo = (targetDate[i][0] - 1) % 372 * 4912;

					EnergyMFileMultiParam em30 = new EnergyMFileMultiParam("/mnt_sd/iffs/log/", fName, pageNo, 4912);

					// Slot i of the result matches slot i of targetDate, so callers can read entry
					// 48 as 00:00 of the next day. Slots with no index entry stay null.
					ret[i] = em30;
				}
			}
		}
		return ret;
	}

	// Locates the daily records of one month, indexed by day of month.
	private EnergyMFileMultiParam[] searchFileMultiParam(int year, int month) {

		if (!isEMIndexFlagList())
			return null;

		// 32 slots so the day of month, 1 to 31, can be used directly as the index; slot 0 stays
		// unused.
		EnergyMFileMultiParam[] ret = new EnergyMFileMultiParam[32];

		long[][] tempData = new long[776][2];
		for (int i = 0; i < 776; i++) {
			EM1DayIndexDateRecord em1Day = this.EnergyManagement1DayIndexDateList[i];

			tempData[i][0] = em1Day.getIndexNo();
			tempData[i][1] = em1Day.getDate();
		}

		DecimalFormat yyyy = new DecimalFormat("0000");
		DecimalFormat MM = new DecimalFormat("00");
		String yyyyMM = yyyy.format(year) + MM.format(month);

		long date;
		int dd = 0;
		int[][] targetDate = new int[32][3];
		for (int i = 0; i < 776; i++) {

			// Only fully formed 12-digit yyyyMMddHHmm dates are used; zero or shorter values mark
			// empty index entries.
			if (tempData[i][1] > 0 && Long.toString(tempData[i][1]).length() == 12) {
				date = tempData[i][1];

				if (yyyyMM.equals(Long.toString(date).substring(0, 6))) {
					dd = Integer.parseInt(Long.toString(date).substring(6, 8));
					// Several entries can carry the same day. The one with the highest index
					// number wins, so the most recently written record is read.
					if (tempData[i][0] >= targetDate[dd][0]) {
						targetDate[dd][0] = (int) tempData[i][0];
						targetDate[dd][1] = 1;
						targetDate[dd][2] = dd;
					}
				}
			}
		}

		for (int i = 0; i < 32; i++) {

			int pageNo = 0;
			int fileNo = 0;

			if (targetDate[i][1] == 1) {
				if (targetDate[i][0] > 0) {

					if (targetDate[i][0] <= 776) {
						fileNo = targetDate[i][0] / 389 + 1;
					} else {
						if (targetDate[i][0] % 776 == 0) {
							fileNo = 2;
						} else {
							fileNo = targetDate[i][0] % 776 / 389 + 1;
						}
					}

					DecimalFormat fff = null;
					fff = new DecimalFormat("000");
					String fName = "ENE1DAY" + fff.format(fileNo) + ".dat";

					pageNo = (targetDate[i][0] - 1) % 388 * 4912;

					EnergyMFileMultiParam em1day = new EnergyMFileMultiParam("/mnt_sd/iffs/log/", fName, pageNo, 4912);

					ret[i] = em1day;
				}
			}
		}
		return ret;
	}

	// Locates the monthly records of one year, indexed by month.
	private EnergyMFileMultiParam[] searchFileMultiParam(int year) {

		if (!isEMIndexFlagList())
			return null;

		// 13 slots so month 1 to 12 indexes directly; slot 0 stays unused.
		EnergyMFileMultiParam[] ret = new EnergyMFileMultiParam[13];
		long[][] tempData = new long[25][2];

		for (int i = 0; i < 25; i++) {
			EM1MonIndexDateRecord em1Mon = this.EnergyManagement1MonIndexDateList[i];

			tempData[i][0] = em1Mon.getIndexNo();
			tempData[i][1] = em1Mon.getDate();
		}

		DecimalFormat yyyy = new DecimalFormat("0000");
		String key = yyyy.format(year);

		int mm = 0;
		int[][] targetDate = new int[13][3];
		for (int i = 0; i < 25; i++) {
			if (tempData[i][1] > 0 && Long.toString(tempData[i][1]).length() == 12) {
				if (key.equals(Long.toString(tempData[i][1]).substring(0, 4))) {
					// Picks the MM digits out of a 12-digit yyyyMMddHHmm value by dropping ddHHmm
					// and keeping the last two digits left.
					mm = (int) (tempData[i][1]/1000000%100);
					// As with days, the highest index number for a month wins.
					if (tempData[i][0] >= targetDate[mm][0]) {
						targetDate[mm][0] = (int) tempData[i][0];
						targetDate[mm][1] = 1;
						targetDate[mm][2] = mm;
					}
				}
			}
		}

		for (int i = 0; i < 13; i++) {

			int pageNo = 0;
			if (targetDate[i][1] == 1) {
				if (targetDate[i][0] > 0) {
					DecimalFormat fff = null;
					String fName = "ENE1MON" + ".dat";

					// The monthly file holds 25 records of 4912 bytes in rotation, so index
					// numbers wrap every 25.
					pageNo = (targetDate[i][0] - 1) % 25 * 4912;

					EnergyMFileMultiParam em1mon = new EnergyMFileMultiParam("/mnt_sd/iffs/log/", fName, pageNo, 4912);

					ret[i] = em1mon;
				}
			}
		}
		return ret;
	}

	private byte[][] resumeEneData(EnergyMFileMultiParam[] req) {

		// A null request array, for example while the index is incomplete, is passed back as null
		// rather than as an empty result.
		if (req == null) {
			return (byte[][]) null;
		}

		byte[][] ret = new byte[req.length][];

		Hashtable key2Vec = null;
		Hashtable key2BufVec = null;
		try {
			// Group requests by file so that each file is read once
			key2Vec = new Hashtable();
			for (int i = 0; i < req.length; i++) {
				EnergyMFileMultiParam tmp = req[i];
				if (tmp != null) {
					String key = tmp.getKey();
					Vector vec = (Vector)key2Vec.get(key);
					if (vec == null) {
						vec = new Vector();
						key2Vec.put(key, vec);
					}
					vec.addElement(tmp);
				}
			}

			key2BufVec = new Hashtable();
			for (Enumeration e = key2Vec.keys(); e.hasMoreElements();) {
				try {
					String key = (String)e.nextElement();
					Vector vec = (Vector)key2Vec.get(key);
					EnergyMFileMultiParam tmp = (EnergyMFileMultiParam)vec.firstElement();
					String folderName = tmp.getFolder();
					String fileName = tmp.getFileName();
					FileMultiReadAccess access = new FileMultiReadAccess(folderName, fileName, vec);
					Manager.InsFileManager.getRequest(access);
					Vector bufVec = access.getVecData();

					// A failed read still stores an empty Vector, so the lookup below finds a
					// Vector for the key, and elementAt throws there; that error is caught, which
					// gives an empty record.
					if (bufVec == null) {
						bufVec = new Vector();
					}
					key2BufVec.put(key, bufVec);
				} catch (RuntimeException e1) {
				}
			}

			for (int i = 0; i < req.length; i++) {
				EnergyMFileMultiParam tmp = req[i];
				// Every slot of the result is filled, never left null: missing requests and failed
				// reads both give a zero-length array. Callers can tell "no data" by length 0.
				if (tmp == null) {
					ret[i] = new byte[0];
					continue;
				}
				String key = tmp.getKey();
				Vector hashKeyVec = (Vector) key2Vec.get(key);
				Vector hashBufVec = (Vector) key2BufVec.get(key);
				// The position in the per-file request Vector is also the position of the matching
				// buffer in the read result.
				int index = hashKeyVec.indexOf(tmp);
				byte[] bytes = null;
				try {
					bytes = (byte[]) hashBufVec.elementAt(index);
				} catch (RuntimeException e) {
				}
				if (bytes == null) {
					bytes = new byte[0];
				}
				ret[i] = bytes;
			}
		} catch (RuntimeException e) {
		}
		return ret;

	}

}
