/*
 * Answers a request for the EnergyCsvList table by turning a span type and a yyyyMMdd date range
 * into a list of data-file slices. getRequest routes the table to getEMList, which checks the list
 * attributes and then calls one of three record builders for the chosen span, passing the
 * index-date list fetched through Manager. Each builder reorders the entries where their index
 * number drops and finds the entries dated inside the range. It then wraps each index into a slot
 * number and emits one EnergyCsvRecord per file those slots fall in, giving the file name and
 * first and last slot. The builders fill the shared EnergyCsvRecordList, and getEMList then copies
 * it into the table as its records.
 */
package belvinor.openduet.database;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM5MinIndexDateRecord;

public class EnergyCsv extends OpenDuet{
	private static final String ENERGY_CSV_NAME = "EnergyCsv";
	private static final String ENERGY_CSV_LIST = "EnergyCsvList";
	private static final String SPAN		= "Span";
	private static final String START_DATE	= "StartDate";
	private static final String END_DATE	= "EndDate";

	/**
	 * Appended to the yyyyMMdd request dates so the range runs from 0000 on the start day to 2359
	 * on the end day, giving two 12-digit numbers.
	 */
	private static final String HM_MAX	= "2359";
	private static final String HM_MIN	= "0000";

	/**
	 * Inclusive bounds applied by checkDateStr to the year, month and day parts.
	 */
	private static final int YEAR_MAX	= 2038;
	private static final int YEAR_MIN	= 1970;
	private static final int MONTH_MAX	= 12;
	private static final int MONTH_MIN	= 1;
	private static final int DAY_MAX	= 31;
	private static final int DAY_MIN	= 1;

	/**
	 * Slots held by one data file for each span: a wrapped slot s lies in file ((s - 1) / max) +
	 * 1, so with 744 slot 744 is in file 1 and slot 745 in file 2.
	 */
	private static final int FILE_REC_MAX_5MIN	= 744;
	private static final int FILE_REC_MAX_30MIN	= 372;
	private static final int FILE_REC_MAX_1DAY	= 388;

	/**
	 * The only accepted Span values, matched exactly and case-sensitively.
	 */
	private static final String SPAN_5MIN	= "5MIN";
	private static final String SPAN_30MIN	= "30MIN";
	private static final String SPAN_1DAY	= "1DAY";

	/**
	 * A file name is this prefix plus the three-digit file number plus ".dat", e.g.
	 * ENE5MIN002.dat.
	 */
	private static final String FILE_5MIN	= "ENE5MIN";
	private static final String FILE_30MIN	= "ENE30MIN";
	private static final String FILE_1DAY	= "ENE1DAY";

	/**
	 * Output of the last createEM*Record call, which clears it before building; getEMList copies
	 * it into the table, and because getRequest is synchronized, one request's build and copy stay
	 * together.
	 */
	private Vector EnergyCsvRecordList;

	public EnergyCsv() {
		super();
		TagName = ENERGY_CSV_NAME;
		EnergyCsvRecordList = new Vector();
	}

	/**
	 * Manager's InsEnergyManagement supplies the index-date lists that getEMList reads for each
	 * span.
	 */
	public EnergyCsv(XmlDeliverer manager) {
		this();
		this.Manager = manager;
	}

/**
 * Handles a request for the energy CSV list table.
 *
 * @return true if no error message was produced
 */
	public synchronized boolean getRequest(XmlManager obj, AttrTable table) {
		String tableName = table.tableName;

		// Only the list table is served; any other name adds error 0001 to whatever messages the
		// table already carries.
		if(EnergyCsv.ENERGY_CSV_LIST.equals(tableName)) {
			getEMList(table);
		} else {
			table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(tableName, "0001") + "\r\n");
		}

		// This covers every message, including the 0101 messages for unknown attributes, which
		// getEMList adds while still filling records, so false can come back with records present.
		if(!table.msgStr.equals("")) {
			return false;
		}
		else {
			return true;
		}
	}

/**
 * Validates the list attributes and fills the table with the matching CSV file records.
 */
	private boolean getEMList(AttrTable table) {

		String strSpan = null;
		String strStartDate = null;
		String strEndDate = null;
		// Earlier messages are discarded here, so afterwards msgStr holds only this list's errors.
		table.msgStr = "";

		// An unknown attribute name is reported with 0101 but does not stop processing; a repeated
		// name keeps its last value.
		for(int i = 0; i < table.getListAttr().size(); i++) {
			String attrName = table.getListAttr().getAttrName(i);

			if(EnergyCsv.SPAN.equals(attrName)) {
				strSpan = table.getListAttr().getAttrValue(i);
			} else if(EnergyCsv.START_DATE.equals(attrName)) {
				strStartDate = table.getListAttr().getAttrValue(i);
			} else if(EnergyCsv.END_DATE.equals(attrName)) {
				strEndDate = table.getListAttr().getAttrValue(i);
			} else {
				table.msgStr += OpenDuetError.getErrXmlMsg(attrName, "0101") + "\r\n";
			}
		}

		// Required attributes
		if(strSpan == null) {
			// Only the first missing attribute, in the order Span, StartDate, EndDate, is reported
			// before returning.
			table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.SPAN, "0102") + "\r\n";
			return false;
		} else if(strStartDate == null) {
			table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.START_DATE, "0102") + "\r\n";
			return false;
		} else if(strEndDate == null) {
			table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.END_DATE, "0102") + "\r\n";
			return false;
		}else {
			// All three value checks run so that every bad value is reported together, each with
			// its value in brackets.
			boolean isError = false;

			if(checkSpanType(strSpan) == false) {
				table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.SPAN + "[" + strSpan + "]", 
															"0201") + "\r\n";
				isError = true;
			}
			if(checkDateStr(strStartDate) == false) {
				table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.START_DATE + "[" + strStartDate + "]", 
															"0201") + "\r\n";
				isError = true;
			}
			if(checkDateStr(strEndDate) == false) {
				table.msgStr += OpenDuetError.getErrXmlMsg(EnergyCsv.END_DATE + "[" + strEndDate + "]", 
															"0201") + "\r\n";
				isError = true;
			}

			if(isError == true) {
				return false;
			}
		}

		// checkSpanType has passed, so exactly one branch runs; a builder failure adds a RECORD
		// ERR message and returns before the table's records are touched.
		if(strSpan.equals(SPAN_5MIN)) {
			if(false == createEM5Record(
					strStartDate,
					strEndDate,
					Manager.InsEnergyManagement.getEnergyManagement5MinIndexDateList()
				)) {
				table.msgStr += OpenDuetError.getErrXmlMsg("RECORD ERR", "0201") + "\r\n";
				return false;
			}
		} else if(strSpan.equals(SPAN_30MIN)) {
			if(false == createEM30Record(
					strStartDate,
					strEndDate,
					Manager.InsEnergyManagement.getEnergyManagement30MinIndexDateList())) {
				table.msgStr += OpenDuetError.getErrXmlMsg("RECORD ERR", "0201") + "\r\n";
				return false;
			}
		} else if(strSpan.equals(SPAN_1DAY)) {
			if(false == createEM1DRecord(
					strStartDate,
					strEndDate,
					Manager.InsEnergyManagement.getEnergyManagement1DayIndexDateList())) {
				table.msgStr += OpenDuetError.getErrXmlMsg("RECORD ERR", "0201") + "\r\n";
				return false;
			}
		}

		// Old records are dropped so the table holds only this request's slices; if nothing was in
		// range the table ends with no records and true is still returned.
		table.record.removeAllElements();
		table.recordName = EnergyCsvRecord.ENERGY_CSV_RECORD;

		Enumeration eEnergyCsvRecordList = EnergyCsvRecordList.elements();
		while(eEnergyCsvRecordList.hasMoreElements()) {
			EnergyCsvRecord EnergyCsvRecordWk = (EnergyCsvRecord)eEnergyCsvRecordList.nextElement();
			table.addRecord(EnergyCsvRecordWk.getAttrRecord());
		}

		table.record.trimToSize();
		return true;
	}

	/**
	 * Builds the file slices for 5-minute data, ignoring entries whose index is 0. Returns false
	 * only if a date fails to parse or a slice spans 744 slots or more; finding nothing in range
	 * returns true with an empty list.
	 */
	private boolean createEM5Record(String strStartDate, String strEndDate, EM5MinIndexDateRecord emrec[]) {

		// Cleared first so that an empty or failed build never leaves slices from a previous
		// request.
		EnergyCsvRecordList.removeAllElements();

		Vector recvBef = new Vector();
		Vector recvAft = new Vector();
		int extBef = -1;
		boolean bPrevMaxOver = false;

		// Split the entries at the point where the index number drops
		int inemin = emrec.length;
		for(int i = 0; i < inemin; i++) {
			if(emrec[i].getIndexNo() != 0) {

				// Once an index is lower than the one before it, this entry and every later
				// non-zero one go to recvAft, even if indices rise again; e.g. indices 5, 6, 7, 1,
				// 2 give recvBef [5, 6, 7] and recvAft [1, 2].
				if(bPrevMaxOver == false && emrec[i].getIndexNo() < extBef) {
					bPrevMaxOver = true;
				}

				if(bPrevMaxOver == true) {
					recvAft.addElement(emrec[i]);
				} else {
					recvBef.addElement(emrec[i]);
				}

				extBef = emrec[i].getIndexNo();
			}
		}

		// Entries after the drop come first
		int iemlen = recvAft.size() + recvBef.size();
		// The array holds new records that copy only index and date, so the example order becomes
		// 1, 2, 5, 6, 7 while emrec itself stays as it was.
		EM5MinIndexDateRecord emsort[] = new EM5MinIndexDateRecord[iemlen];
		EM5MinIndexDateRecord emsortwk;

		int ib = 0;
		for(int i = 0; i < recvAft.size(); i++, ib++) {
			emsortwk = (EM5MinIndexDateRecord)recvAft.elementAt(i);
			emsort[ib] = new EM5MinIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		// Runs until the array is full, which takes exactly recvBef.size() more steps.
		for(int i = 0; ib < iemlen; i++, ib++) {
			emsortwk = (EM5MinIndexDateRecord)recvBef.elementAt(i);
			emsort[ib] = new EM5MinIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		long lngStartDate = 0;
		long lngEndDate = 0;

		try {
			// checkDateStr has already required eight characters, so each result is a 12-digit
			// number compared directly with the getDate() values.
			lngStartDate = Long.parseLong(strStartDate + HM_MIN);
			lngEndDate = Long.parseLong(strEndDate + HM_MAX);
		} catch(Exception e) {
			return false;
		}

		int i = 0;
		int startChk = -1;
		int endChk = -1;
		int fileNoBk = 0;
		int ifr = 0;
		int ifrStart = 0;
		long datebuf = 0;
		long datebufBk = 0;
		int fileno = 0;
		int iMaxIdx = 0;

		// Pads the file number to three digits, e.g. 2 becomes 002.
		DecimalFormat dformat = new DecimalFormat("000");


		// 17856 is 24 × 744, so wrapped slots 1 to 17856 fall in files 001 to 024.
		int iemsrt = emsort.length;

		// Index numbers repeat after this value
		iMaxIdx = 17856;

		// Find the first and last entries inside the requested period
		for(i = 0; i < iemsrt; i++) {
			datebuf = emsort[i].getDate();

			// getSurplusVal maps the raw index into 1..iMaxIdx, e.g. 17857 becomes 1 while 17856
			// stays 17856.
			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			if(lngStartDate <= datebuf) {
				// datebufBk marks that a start has been taken: startChk is the first entry of the
				// current run dated at or after the start, and the starting file number and first
				// slot come from that entry.
				if(datebufBk == 0) {
					datebufBk = datebuf;
					startChk = i;

					fileno = ((ifr - 1) / FILE_REC_MAX_5MIN) + 1;
					fileNoBk = fileno;
					ifrStart = ifr;
				}
				// endChk moves to the last entry in the run dated no later than 2359 on the end
				// day, so it is never below startChk.
				if(lngEndDate >= datebuf) {
					endChk = i;
				}
			} else if(datebuf != 0) {
				// An entry before the start date restarts the search
				datebufBk = 0;
				// An entry with date 0 matches neither branch, so it neither starts nor resets a
				// run; the search therefore keeps only the last run.
				fileNoBk = 0;
				startChk = -1;
				endChk = -1;
			}
		}

		// No start, or no entry in the run on or before the end day, gives an empty list and
		// success.
		if(startChk == -1 || endChk == -1) {
			return true;
		}

		// One record per data file covered by the period
		for(i = startChk; i <= endChk; i++) {
			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			fileno = ((ifr- 1) / FILE_REC_MAX_5MIN) + 1;

			// The pass at startChk always matches fileNoBk, so emsort[i - 1] is read only from
			// startChk + 1 on. On a file change the previous slot closes the old slice and this
			// slot opens the next, e.g. slots 740 to 750 give ENE5MIN001.dat 740 to 744, then
			// ENE5MIN002.dat 745 to 750.
			if(fileNoBk != fileno) {
				int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);
				// A slice of 744 slots or more fails the whole build.
				if(iire - ifrStart >= FILE_REC_MAX_5MIN) {
					return false;
				}

				EnergyCsvRecord nemrec = new EnergyCsvRecord(
						EnergyCsv.FILE_5MIN + dformat.format(fileNoBk) + ".dat",
						ifrStart,
						iire
					);
				EnergyCsvRecordList.addElement(nemrec);
				nemrec = null;

				fileNoBk = fileno;
				ifrStart = ifr;
			}
		}

		// The loop leaves i at endChk + 1, so this is the last in-range entry, closing the slice
		// that is still open.
		int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);

		if(iire - ifrStart >= FILE_REC_MAX_5MIN) {
			return false;
		}

		EnergyCsvRecord nemrec = new EnergyCsvRecord(
				EnergyCsv.FILE_5MIN + dformat.format(fileNoBk) + ".dat",
				ifrStart,
				iire
			);
		EnergyCsvRecordList.addElement(nemrec);
		nemrec = null;

		return true;
	}

	/**
	 * Same steps as createEM5Record for 30-minute data, with 372 slots per file and ENE30MIN file
	 * names.
	 */
	private boolean createEM30Record(String strStartDate, String strEndDate, EM30MinIndexDateRecord emrec[]) {

		EnergyCsvRecordList.removeAllElements();

		Vector recvBef = new Vector();
		Vector recvAft = new Vector();
		int extBef = -1;
		boolean bPrevMaxOver = false;

		// Split the entries at the point where the index number drops
		int inemin = emrec.length;
		for(int i = 0; i < inemin; i++) {
			if(emrec[i].getIndexNo() != 0) {

				// As in the 5-minute builder, the first drop sends this and all later non-zero
				// entries to recvAft.
				if(bPrevMaxOver == false && emrec[i].getIndexNo() < extBef) {
					bPrevMaxOver = true;
				}

				if(bPrevMaxOver == true) {
					recvAft.addElement(emrec[i]);
				} else {
					recvBef.addElement(emrec[i]);
				}
                
				extBef = emrec[i].getIndexNo();
			}
		}

		// Entries after the drop come first
		int iemlen = recvAft.size() + recvBef.size();
		EM30MinIndexDateRecord emsort[] = new EM30MinIndexDateRecord[iemlen];
		EM30MinIndexDateRecord emsortwk;

		int ib = 0;
		for(int i = 0; i < recvAft.size(); i++, ib++) {
			emsortwk = (EM30MinIndexDateRecord)recvAft.elementAt(i);
			emsort[ib] = new EM30MinIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		for(int i = 0; ib < iemlen; i++, ib++) {
			emsortwk = (EM30MinIndexDateRecord)recvBef.elementAt(i);
			emsort[ib] = new EM30MinIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		long lngStartDate = 0;
		long lngEndDate = 0;

		try {
			lngStartDate = Long.parseLong(strStartDate + HM_MIN);
			lngEndDate = Long.parseLong(strEndDate + HM_MAX);
		} catch(Exception e) {
			return false;
		}

		int i = 0;
		int startChk = -1;
		int endChk = -1;
		int fileNoBk = 0;
		int ifr = 0;
		int ifrStart = 0;
		long datebuf = 0;
		long datebufBk = 0;
		int fileno = 0;
		int iMaxIdx = 0;

		DecimalFormat dformat = new DecimalFormat("000");


		// 37200 is 100 × 372, so wrapped slots fall in files 001 to 100.
		int iemsrt = emsort.length;

		// Index numbers repeat after this value
		iMaxIdx = 37200;

		// Find the first and last entries inside the requested period
		for(i = 0; i < iemsrt; i++) {
			datebuf = emsort[i].getDate();

			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			// The run logic matches the 5-minute builder: an earlier nonzero date resets it, so
			// only the last run counts.
			if(lngStartDate <= datebuf) {
				if(datebufBk == 0) {
					datebufBk = datebuf;
					startChk = i;

					fileno = ((ifr - 1) / FILE_REC_MAX_30MIN) + 1;
					fileNoBk = fileno;
					ifrStart = ifr;
				}
				if(lngEndDate >= datebuf) {
					endChk = i;
				}
			} else if(datebuf != 0) {
				// An entry before the start date restarts the search
				datebufBk = 0;
				fileNoBk = 0;
				startChk = -1;
				endChk = -1;
			}
		}

		if(startChk == -1 || endChk == -1) {
			return true;
		}

		// One record per data file covered by the period
		for(i = startChk; i <= endChk; i++) {
			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			// e.g. slot 372 gives file 1 and slot 373 file 2.
			fileno = ((ifr- 1) / FILE_REC_MAX_30MIN) + 1;

			if(fileNoBk != fileno) {
				int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);
				if(iire - ifrStart >= FILE_REC_MAX_30MIN) {
					return false;
				}

				EnergyCsvRecord nemrec = new EnergyCsvRecord(
						EnergyCsv.FILE_30MIN + dformat.format(fileNoBk) + ".dat",
						ifrStart,
						iire
					);
				EnergyCsvRecordList.addElement(nemrec);
				nemrec = null;

				fileNoBk = fileno;
				ifrStart = ifr;
			}
		}

		// i is endChk + 1 here, so this closes the final slice.
		int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);

		if(iire - ifrStart >= FILE_REC_MAX_30MIN) {
			return false;
		}

		EnergyCsvRecord nemrec = new EnergyCsvRecord(
				EnergyCsv.FILE_30MIN + dformat.format(fileNoBk) + ".dat",
				ifrStart,
				iire
			);
		EnergyCsvRecordList.addElement(nemrec);
		nemrec = null;

		return true;
	}

	/**
	 * Same steps for daily data, with 388 slots per file and ENE1DAY file names.
	 */
	private boolean createEM1DRecord(String strStartDate, String strEndDate, EM1DayIndexDateRecord emrec[]) {

		EnergyCsvRecordList.removeAllElements();

		Vector recvBef = new Vector();
		Vector recvAft = new Vector();
		int extBef = -1;
		boolean bPrevMaxOver = false;

		// Split the entries at the point where the index number drops
		int inemin = emrec.length;
		for(int i = 0; i < inemin; i++) {
			if(emrec[i].getIndexNo() != 0) {

				if(bPrevMaxOver == false && emrec[i].getIndexNo() < extBef) {
					bPrevMaxOver = true;
				}

				if(bPrevMaxOver == true) {
					recvAft.addElement(emrec[i]);
				} else {
					recvBef.addElement(emrec[i]);
				}

				extBef = emrec[i].getIndexNo();
			}
		}

		// Entries after the drop come first
		int iemlen = recvAft.size() + recvBef.size();
		EM1DayIndexDateRecord emsort[] = new EM1DayIndexDateRecord[iemlen];
		EM1DayIndexDateRecord emsortwk;

		int ib = 0;
		for(int i = 0; i < recvAft.size(); i++, ib++) {
			emsortwk = (EM1DayIndexDateRecord)recvAft.elementAt(i);
			emsort[ib] = new EM1DayIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		for(int i = 0; ib < iemlen; i++, ib++) {
			emsortwk = (EM1DayIndexDateRecord)recvBef.elementAt(i);
			emsort[ib] = new EM1DayIndexDateRecord();

			emsort[ib].setIndexNo((int)emsortwk.getIndexNo());
			emsort[ib].setDate(emsortwk.getDate());
		}

		long lngStartDate = 0;
		long lngEndDate = 0;

		try {
			lngStartDate = Long.parseLong(strStartDate + HM_MIN);
			lngEndDate = Long.parseLong(strEndDate + HM_MAX);
		} catch(Exception e) {
			return false;
		}

		int i = 0;
		int startChk = -1;
		int endChk = -1;
		int fileNoBk = 0;
		int ifr = 0;
		int ifrStart = 0;
		long datebuf = 0;
		long datebufBk = 0;
		int fileno = 0;
		int iMaxIdx = 0;

		DecimalFormat dformat = new DecimalFormat("000");


		// 776 is 2 × 388, so wrapped slots fall only in files 001 and 002.
		int iemsrt = emsort.length;

		// Index numbers repeat after this value
		iMaxIdx = 776;

		// Find the first and last entries inside the requested period
		for(i = 0; i < iemsrt; i++) {
			datebuf = emsort[i].getDate();

			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			if(lngStartDate <= datebuf) {
				if(datebufBk == 0) {
					datebufBk = datebuf;
					startChk = i;

					fileno = ((ifr - 1) / FILE_REC_MAX_1DAY) + 1;
					fileNoBk = fileno;
					ifrStart = ifr;
				}
				if(lngEndDate >= datebuf) {
					endChk = i;
				}
			} else if(datebuf != 0) {
				// An entry before the start date restarts the search
				datebufBk = 0;
				fileNoBk = 0;
				startChk = -1;
				endChk = -1;
			}
		}

		if(startChk == -1 || endChk == -1) {
			return true;
		}

		// One record per data file covered by the period
		for(i = startChk; i <= endChk; i++) {
			ifr = getSurplusVal(emsort[i].getIndexNo(), iMaxIdx);

			// e.g. slot 388 gives file 1 and slot 389 file 2.
			fileno = ((ifr- 1) / FILE_REC_MAX_1DAY) + 1;

			if(fileNoBk != fileno) {
				int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);
				if(iire - ifrStart >= FILE_REC_MAX_1DAY) {
					return false;
				}

				EnergyCsvRecord nemrec = new EnergyCsvRecord(
						EnergyCsv.FILE_1DAY + dformat.format(fileNoBk) + ".dat",
						ifrStart,
						iire
					);
				EnergyCsvRecordList.addElement(nemrec);
				nemrec = null;

				fileNoBk = fileno;
				ifrStart = ifr;
			}
		}

		// i is endChk + 1 here, so this closes the final slice.
		int iire = getSurplusVal(emsort[i - 1].getIndexNo(), iMaxIdx);

		if(iire - ifrStart >= FILE_REC_MAX_1DAY) {
			return false;
		}

		EnergyCsvRecord nemrec = new EnergyCsvRecord(
				EnergyCsv.FILE_1DAY + dformat.format(fileNoBk) + ".dat",
				ifrStart,
				iire
			);
		EnergyCsvRecordList.addElement(nemrec);
		nemrec = null;

		return true;
	}

	/**
	 * Accepts only an exact, case-sensitive match of one of the three span values; null gives
	 * false.
	 */
	private static boolean checkSpanType(String strSpan) {

		try {
			if(strSpan == null) {
				return false;
			}

			String temp = strSpan;

			if(temp.equals(SPAN_5MIN) || temp.equals(SPAN_30MIN) || temp.equals(SPAN_1DAY)) {
				return true;
			}
		} catch(RuntimeException e) {
			return false;
		}
		return false;
	}

	/**
	 * Accepts exactly eight characters read as yyyyMMdd, with year 1970 to 2038, month 1 to 12 and
	 * day 1 to 31 for every month. A non-numeric part makes parseInt throw, which is caught and
	 * gives false.
	 */
	private static boolean checkDateStr(String strDate) {

		try {
			if((strDate == null) || (strDate.length() !=8)) {
				return false;
			}

			String strYyyy = strDate.substring(0, 4);
			String strMm = strDate.substring(4, 6);
			String strDd = strDate.substring(6, 8);

			int iYyyy = Integer.parseInt(strYyyy);
			int iMm = Integer.parseInt(strMm);
			int iDd = Integer.parseInt(strDd);

			if(iYyyy < YEAR_MIN || iYyyy > YEAR_MAX) {
				return false;
			}
			if(iMm < MONTH_MIN || iMm > MONTH_MAX) {
				return false;
			}
			if(iDd < DAY_MIN || iDd > DAY_MAX) {
				return false;
			}
		} catch(RuntimeException e) {
			return false;
		}
		return true;
	}

	/**
	 * Wraps an index into 1..iMax by taking the remainder and turning 0 into iMax, e.g. 744 with
	 * iMax 744 gives 744 rather than 0, keeping slot numbers one-based for positive input.
	 */
	private static int getSurplusVal(int iVal, int iMax) {
		int iRet = iVal % iMax;

		if(iRet == 0) {
			iRet = iMax;
		}
		return iRet;
	}

}
