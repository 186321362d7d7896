/*
 * Stores and aggregates per-address metering records for addresses 0 to 50 in five file categories
 * (Mcp5Min, Mcp30Min, McpDay, McpMonth, McpYear), going through the file requests of a shared
 * XmlDeliverer. smpEMMcpData samples all addresses into a 51-slot snapshot. The backup methods
 * serialize snapshots and write them to the category folder, with nextFileInfo choosing between
 * the current file and a new numbered one. The calc methods read the files of one category to
 * build the aggregate for the next, and the get methods turn stored records into formatted strings
 * for one address, data slot and unit. The five current-file fields tie writing together: resume()
 * loads them from disk, and until it runs or a first backup succeeds, nextFileInfo starts each
 * category at file number 1 with an assumed length of 0.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.EMMcpUnitSmpData;
import belvinor.openduet.database.em.EMFileInfo;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMMcpUtil;
import belvinor.openduet.database.em.EMUtil;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class EMMcp {

	private static final boolean USE_ALL_MCP = false;
	
	/**
	 * データ名
	 */
	private static final String DATA_NAME_DATA1="DATA1";
	private static final String DATA_NAME_DATA2="DATA2";
	private static final String DATA_NAME_DATA3="DATA3";
	private static final String DATA_NAME_DATA4="DATA4";
	
	/**
	 * 単位コード
	 */
	private static final String UNIT_CODE_KWH = "KWH";
	/**
	 * Only these three unit codes are recognised by changeUnitCode and the string formatter; any
	 * other code yields null values and empty strings.
	 */
	private static final String UNIT_CODE_M3  = "M3";
	private static final String UNIT_CODE_MJ  = "MJ";
	
	/**
	 * Provides the three services used here: InsFileManager for listing, reading, writing and
	 * removing files, InsCountManager for the count stamped on new records, and InsMnetManager for
	 * per-address samples.
	 */
	private XmlDeliverer Manager;
	
	/**
	 * Each field holds the file its category is currently writing to, together with its known
	 * length. A field is null until resume() or a backup sets it, and backupEMData replaces it
	 * after every write.
	 */
	private EMFileInfo FileInfoCurrent5Min;
	private EMFileInfo FileInfoCurrent30Min;
	private EMFileInfo FileInfoCurrentDay;
	private EMFileInfo FileInfoCurrentMonth;
	private EMFileInfo FileInfoCurrentYear;
	
	private EMMcp() {}
	
	public EMMcp(XmlDeliverer m) {
		this();
		
		this.Manager = m;
	}
	
	/**
	 * Returns true only for level 0; every other level, negative ones included, gives false.
	 */
	public static boolean isUseEMMcp(int level) {
		boolean bret = false;
		
		if (level == 0) {
			bret = true;
		}
		
		return bret;
	}
	
	/**
	 * Chooses the field by the category EMFileInfo derives from the file name; a category outside
	 * the five known ones is ignored and no field changes.
	 */
	private void setFileInfoCurrent(EMFileInfo fInfo) {
		String cate = fInfo.getCate();
		if ("Mcp5Min".equals(cate)) {
			FileInfoCurrent5Min = fInfo;
			
		} else if ("Mcp30Min".equals(cate)) {
			FileInfoCurrent30Min = fInfo;
			
		} else if ("McpDay".equals(cate)) {
			FileInfoCurrentDay = fInfo;
			
		} else if ("McpMonth".equals(cate)) {
			FileInfoCurrentMonth = fInfo;
			
		} else if ("McpYear".equals(cate)) {
			FileInfoCurrentYear = fInfo;
		}
	}

	/**
	 * Returns null for an unknown category or for one that has no current file yet.
	 */
	private EMFileInfo getFileInfoCurrent(String cate) {
		EMFileInfo rFInfo = null;
		
		if ("Mcp5Min".equals(cate)) {
			rFInfo = FileInfoCurrent5Min;
			
		} else if ("Mcp30Min".equals(cate)) {
			rFInfo = FileInfoCurrent30Min;
			
		} else if ("McpDay".equals(cate)) {
			rFInfo = FileInfoCurrentDay;
			
		} else if ("McpMonth".equals(cate)) {
			rFInfo = FileInfoCurrentMonth;
			
		} else if ("McpYear".equals(cate)) {
			rFInfo = FileInfoCurrentYear;
		}
		
		return rFInfo;
	}
	
	/**
	 * Decides where a write of writeLength bytes dated ymd goes. A new file is started when the
	 * date differs from the current file's date or when the current length plus writeLength
	 * exceeds 1048576 bytes. For example, a length of 1048000 plus a 600-byte write gives 1048600,
	 * so file number nextFileNo(fileNo) is created with length 0. A total exactly equal to the
	 * limit still fits.
	 */
	private EMFileInfo nextFileInfo(String cate, String ymd, long writeLength) {
		EMFileInfo rFInfo = null;
		
		EMFileInfo fInfoCurrent = getFileInfoCurrent(cate);
		if (fInfoCurrent != null) {
			int fileNo = fInfoCurrent.getFileNo();	
			
			String oldDate = fInfoCurrent.getYMD();
			long length = fInfoCurrent.getLength();
			
			boolean chgFlag = false;
			
			if (!(ymd.equals(oldDate))) {
				chgFlag = true;	
			} else {
				if ((length+writeLength) > 1048576L) {
					chgFlag = true;
				}
			}
			
			if (chgFlag == true) {
				String filename = EMFileInfo.changeFileName(cate, ymd, EMFileInfo.nextFileNo(fileNo));
				rFInfo = EMFileInfo.createFileInfo(filename, 0L);
				
			} else {
				rFInfo = fInfoCurrent;
			}
		}
		
		// Reached when the category has no current file, and also when createFileInfo returned
		// null for the rolled-over name; numbering then restarts at 1.
		if (rFInfo == null) {
			String filename = EMFileInfo.changeFileName(cate, ymd, 1);
			rFInfo = EMFileInfo.createFileInfo(filename, 0L);
		}
		
		return rFInfo;
	}

	
	/**
	 * Rebuilds all five current-file fields from disk, taking the highest-numbered file per
	 * category as found by EMUtil.searchFileNoMax; a category with no files keeps its previous
	 * value.
	 */
	public void resume() {
		resumeFileInfoCurrent("Mcp5Min");
		resumeFileInfoCurrent("Mcp30Min");
		resumeFileInfoCurrent("McpDay");
		resumeFileInfoCurrent("McpMonth");
		resumeFileInfoCurrent("McpYear");
	}
	
	private void resumeFileInfoCurrent(String cate) {
		Vector fInfoV = resumeEMFileInfo(cate);
		EMFileInfo fInfo = EMUtil.searchFileNoMax(fInfoV);
		
		if (fInfo != null) {
			setFileInfoCurrent(fInfo);
		}
	}
	
	/**
	 * Lists the category's folder through a FileDirAccess request, keeping only names that
	 * EMFileInfo.equalsCate accepts for cate. Each name and length pair becomes an EMFileInfo, and
	 * names that createFileInfo rejects are dropped. The result is an empty vector, never null,
	 * when nothing is listed.
	 */
	private Vector resumeEMFileInfo(String cate) {
		String baseDir = EMUtil.changeFolder(cate);
		
		FilenameFilter filter = new FilenameFilter() {
 			public boolean accept(File f, String name) {
 				boolean flag = false;
 				if (EMFileInfo.equalsCate(cate, name)) {
 					flag = true;
 				}
 				return flag;
 			}
 		};

		FileDirAccess fda = new FileDirAccess(baseDir, filter);
		
 		// The listing is read from fda right after this call, so the request must have filled it
 		// by the time getRequest returns.
 		Manager.InsFileManager.getRequest(fda);
 		
 		String[] fileA = fda.getFileNameA();
 		long[] lenA = fda.getLengthA();
 		Vector fInfoV = new Vector();
 		
 		if (fileA != null) {
 			// lenA is indexed in step with fileA, so the two arrays must be the same length and in
 			// the same order.
 			for (int i = 0; i < fileA.length; i++) {
 				EMFileInfo fInfo = EMFileInfo.createFileInfo(fileA[i], lenA[i]);
 				if (fInfo != null) {
 					fInfoV.addElement(fInfo);
 				}
 			}
 		}
 		
 		return fInfoV;
	}
	
	/**
	 * Reads the whole file in one request and decodes records back to back until the bytes run out
	 * or createEMMcpData returns null; any bytes after that point are ignored. A null buffer gives
	 * an empty vector.
	 */
	private Vector resumeEMMcpData(EMFileInfo fInfo) {
		Vector mcpV = new Vector();

		String baseDir = EMUtil.changeFolder(fInfo.getCate());
		String filename = fInfo.getFileName();
		
		FileReadAccess fra = new FileReadAccess(baseDir, filename);
		Manager.InsFileManager.getRequest(fra);
		byte[] buf = fra.getData();
		
		if (buf != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			while (bais.available() > 0) {
				EMMcpData mcpData = EMMcpData.createEMMcpData(bais);
				if (mcpData == null) {
					break;
				}
				mcpV.addElement(mcpData);
			}
		}
		
		return mcpV;
	}

	/**
	 * Decodes the file the same way but keeps only records whose address matches. Returns null
	 * rather than an empty vector when nothing matches, and callers test for that.
	 */
	private Vector resumeEMMcpData(EMFileInfo fInfo, int address) {
		Vector extV = null;
		
		for (Enumeration e = resumeEMMcpData(fInfo).elements(); e.hasMoreElements(); ) {
			EMMcpData mcpData = (EMMcpData)e.nextElement();
			if (address == mcpData.getAddress()) {
				if (extV == null) {
					extV = new Vector();
				}
				extV.addElement(mcpData);
			}
		}
		
		return extV;
	}
	
	/**
	 * Indexes the records of the highest-numbered 30-minute file by address, so when an address
	 * appears twice the later record in the file wins. Addresses of 51 or more are dropped, and
	 * slots for absent addresses stay null.
	 */
	private EMMcpData[] resumeMcp30MinDataLast() {

		EMMcpData[] mcpData30MinA = new EMMcpData[51];		// START=0 END=50
		
		Vector fInfoV = resumeEMFileInfo("Mcp30Min");

		EMFileInfo fInfo = EMUtil.searchFileNoMax(fInfoV);
		if (fInfo != null) {
			Vector mcpV = resumeEMMcpData(fInfo);
			
			for (Enumeration e = mcpV.elements(); e.hasMoreElements(); ) {
				EMMcpData mcpData30Min = (EMMcpData)e.nextElement();
				int adr = mcpData30Min.getAddress();
				if (mcpData30MinA.length > adr) {
					mcpData30MinA[adr] = mcpData30Min;
				}
			}
		}
		
		return mcpData30MinA;
	}

	
	/**
	 * Appends buf when writeAdd is true and replaces the file otherwise, then records the file as
	 * current with its new length. For example, appending 300 bytes to a 1000-byte file records
	 * 1300, while replacing it records 300. A RuntimeException anywhere here is swallowed and
	 * leaves the current-file field as it was.
	 */
	private void backupEMData(EMFileInfo fInfo, byte[] buf, boolean writeAdd) {
		try {
			String baseDir = EMUtil.changeFolder(fInfo.getCate());
			String filename = fInfo.getFileName();
	
			FileWriteAccess fwa = new FileWriteAccess(baseDir, filename, buf, writeAdd);
			Manager.InsFileManager.setRequest(fwa);
			
			long fSize = 0L;
			if (writeAdd) {
				fSize = fInfo.getLength()+buf.length;
			} else {
				fSize = buf.length;
			}
			EMFileInfo fInfoSet = EMFileInfo.createFileInfo(filename, fSize);
			
			setFileInfoCurrent(fInfoSet);
		} catch (RuntimeException e) {
			
		}
	}
	
	/**
	 * Serializes the non-null records of every row in address order into one buffer and flushes it
	 * whenever the record date changes. Each appended chunk therefore holds a single date, which
	 * nextFileInfo uses to pick or roll the file. Every row needs at least 51 slots, and nothing
	 * is written when all records are null.
	 */
	public void backupMcp5MinData(EMMcpData[][] mcpData5MinAA) {
		String lastDate = null;
		String nowDate = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i < mcpData5MinAA.length; i++) {
			EMMcpData[] mcpData5MinA = mcpData5MinAA[i];
			// For rows dated day A and then day B, row A's bytes are flushed under A as soon as
			// the first B record is met.
			for (int adr = 0; adr <= 50; adr++) {
				EMMcpData mcpData5Min = mcpData5MinA[adr];
				if (mcpData5Min == null) continue;
				nowDate = EMFileInfo.changeYMD(mcpData5Min.getYear(), mcpData5Min.getMonth(), mcpData5Min.getDay());
				if (lastDate != null) {
					if (!lastDate.equals(nowDate)) {
						byte[] buf = baos.toByteArray();
						EMFileInfo fInfo = nextFileInfo("Mcp5Min", lastDate, buf.length);
						if (fInfo != null) {
							backupEMData(fInfo, buf, true);	
						}
						// A fresh buffer starts the next date's chunk; the record that triggered
						// the flush is written into it just below.
						baos = new ByteArrayOutputStream();
					}
				}
				lastDate = nowDate;	
				byte[] btmp = mcpData5Min.getStorageStyle();
				baos.write(btmp, 0, btmp.length);
			}
		}
		// Flushes the final date's chunk; a non-null lastDate means at least one record was
		// buffered.
		if (lastDate != null) {
			byte[] buf = baos.toByteArray();
			EMFileInfo fInfo = nextFileInfo("Mcp5Min", lastDate, buf.length);
			if (fInfo != null) {
    			backupEMData(fInfo, buf, true);	
			}
		}
	}
	
	/**
	 * Uses the same date-chunked appending as the 5-minute backup, but dummy records are removed
	 * first so they never reach the file.
	 */
	public void backupMcp30MinData(EMMcpData[][] mcpData30MinAA) {
		String lastDate = null;
		String nowDate = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		mcpData30MinAA = fillterMcp30MinData(mcpData30MinAA);
		
		for (int i = 0; i < mcpData30MinAA.length; i++) {
			EMMcpData[] mcpData30MinA = mcpData30MinAA[i];
			for (int adr = 0; adr <= 50; adr++) {
				EMMcpData mcpData30Min = mcpData30MinA[adr];
				if (mcpData30Min == null) continue;
				nowDate = EMFileInfo.changeYMD(mcpData30Min.getYear(), mcpData30Min.getMonth(), mcpData30Min.getDay());
				if (lastDate != null) {
					if (!lastDate.equals(nowDate)) {
						byte[] buf = baos.toByteArray();
						EMFileInfo fInfo = nextFileInfo("Mcp30Min", lastDate, buf.length);
						if (fInfo != null) {
							backupEMData(fInfo, buf, true);	
						}
						baos = new ByteArrayOutputStream();
					}
				}
				lastDate = nowDate;	
				byte[] btmp = mcpData30Min.getStorageStyle();
				baos.write(btmp, 0, btmp.length);
			}
		}
		if (lastDate != null) {
			byte[] buf = baos.toByteArray();
			EMFileInfo fInfo = nextFileInfo("Mcp30Min", lastDate, buf.length);
			if (fInfo != null) {
    			backupEMData(fInfo, buf, true);	
			}
		}
	}
	
	/**
	 * Copies the input into new rows of 51 slots, leaving null wherever the record was null or
	 * isDummy() is true; the caller's arrays are not changed.
	 */
	private static EMMcpData[][] fillterMcp30MinData(EMMcpData[][] mcpData30MinAA) {
		EMMcpData[][] rMcp = new EMMcpData[mcpData30MinAA.length][51];
		
		for (int i = 0; i < mcpData30MinAA.length; i++) {
			EMMcpData[] mcpData30MinA = mcpData30MinAA[i];
			for (int adr = 0; adr <= 50; adr++) {
				EMMcpData mcpData30Min = mcpData30MinA[adr];
				if ((mcpData30Min == null) ||
					(mcpData30Min.isDummy())) {
					continue;	
				}
				rMcp[i][adr] = mcpData30Min;
			}
		}
		
		return rMcp;
	}
	
	/**
	 * Serializes all non-null records of one day snapshot and replaces the target file instead of
	 * appending, so the file holds the latest full set for that date. Because mcpData is
	 * overwritten on each pass, the date used to choose the file comes from the highest-address
	 * non-null record.
	 */
	public void backupMcpDayData(EMMcpData[] mcpDataDayA) {
		EMMcpData mcpData = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int adr = 0; adr <= 50; adr++) {
			if (mcpDataDayA[adr] == null) continue;
			mcpData = mcpDataDayA[adr];
			byte[] btmp = mcpData.getStorageStyle();
			baos.write(btmp, 0, btmp.length);
		}
		if (mcpData != null) {
			byte[] buf = baos.toByteArray();
			EMFileInfo fInfo = nextFileInfo("McpDay", EMFileInfo.changeYMD(mcpData.getYear(), mcpData.getMonth(), mcpData.getDay()), buf.length);
			if (fInfo != null) {
    			backupEMData(fInfo, buf, false);	
			}
		}
	}
	
	/**
	 * Works like the day backup but keys the file by year and month through changeYMD(year,
	 * month).
	 */
	public void backupMcpMonthData(EMMcpData[] mcpDataMonthA) {
		EMMcpData mcpData = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int adr = 0; adr <= 50; adr++) {
			if (mcpDataMonthA[adr] == null) continue;
			mcpData = mcpDataMonthA[adr];
			byte[] btmp = mcpData.getStorageStyle();
			baos.write(btmp, 0, btmp.length);
		}
		if (mcpData != null) {
			byte[] buf = baos.toByteArray();
			EMFileInfo fInfo = nextFileInfo("McpMonth", EMFileInfo.changeYMD(mcpData.getYear(), mcpData.getMonth()), buf.length);
			if (fInfo != null) {
    			backupEMData(fInfo, buf, false);	
			}
		}
	}
	
	/**
	 * Works like the day backup but keys the file by year alone.
	 */
	public void backupMcpYearData(EMMcpData[] mcpDataYearA) {
		EMMcpData mcpData = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int adr = 0; adr <= 50; adr++) {
			if (mcpDataYearA[adr] == null) continue;
			mcpData = mcpDataYearA[adr];
			byte[] btmp = mcpData.getStorageStyle();
			baos.write(btmp, 0, btmp.length);
		}
		if (mcpData != null) {
			byte[] buf = baos.toByteArray();
			EMFileInfo fInfo = nextFileInfo("McpYear", EMFileInfo.changeYMD(mcpData.getYear()), buf.length);
			if (fInfo != null) {
    			backupEMData(fInfo, buf, false);	
			}
		}
	}
	
	/**
	 * Fetched again for each record built in smpEMMcpData and the calc methods.
	 */
	private int getCount() {
		return Manager.InsCountManager.getCountEM();
	}
	
	/**
	 * Builds one snapshot of all 51 addresses stamped with the given time. An address gets a
	 * record only when InsMnetManager returns sample data and existUnit() reports a unit;
	 * otherwise its slot stays null.
	 */
	public EMMcpData[] smpEMMcpData(int year, int month, int day, int hour, int minute) {
		EMMcpData[] mcpA = new EMMcpData[51];
		
		for (int address = 0; address <= 50; address++) {
			EMMcpUnitSmpData mcpUSD = Manager.InsMnetManager.getEMMcpUnitSmpData(address);
			if (mcpUSD != null) {
				if (mcpUSD.existUnit()) {
					mcpA[address] = new EMMcpData(getCount(), address, year, month, day, hour, minute
							, mcpUSD.getMcpDataUnit1(), mcpUSD.getMcpData1()
							, mcpUSD.getMcpDataUnit2(), mcpUSD.getMcpData2()
							, mcpUSD.getMcpDataUnit3(), mcpUSD.getMcpData3()
							, mcpUSD.getMcpDataUnit4(), mcpUSD.getMcpData4());
				}
			}
		}
		
		return mcpA;
	}
	
	/**
	 * Merges two 51-slot snapshots address by address. When base has a record, its count and
	 * timestamp are kept and each data slot takes base's unit and value; where base's value is
	 * null and add has a record, add's unit and value fill that slot instead. For example, a null
	 * base slot 2 and an add slot 2 value of 40 give 40 with add's unit. When only add has a
	 * record, it is rebuilt with the constructor that takes no count or timestamp.
	 */
	public EMMcpData[] mergeMcpData(EMMcpData[] baseA, EMMcpData[] addA) {
		EMMcpData[] unionA = new EMMcpData[51];
		
		for (int i = 0; i <= 50; i++) {
			EMMcpData baseMcp = baseA[i];
			EMMcpData addMcp = addA[i];
			if (baseMcp != null) {
				int count = baseMcp.getCount();
				int year   = baseMcp.getYear();
				int month  = baseMcp.getMonth();
				int day    = baseMcp.getDay();
				int hour   = baseMcp.getHour();
				int minute = baseMcp.getMinute();
				
				// Size 5 lets data slot numbers 1 to 4 index the arrays directly; element 0 is
				// never used.
				int[] dataUnitA = new int[5];
				Integer[] dataA = new Integer[5];
				
				int j = 1;
				do {
					dataUnitA[j] = baseMcp.getDataUnit(j);
					dataA[j] = baseMcp.getData(j);
					if ((addMcp != null) &&
						(dataA[j] == null)) {
						dataUnitA[j] = addMcp.getDataUnit(j);
    					dataA[j] = addMcp.getData(j);
					}
					j++;
				} while (j <= 4);

				unionA[i] = new EMMcpData(count, i, year, month, day, hour, minute, dataUnitA[1], dataA[1], dataUnitA[2], dataA[2], dataUnitA[3], dataA[3], dataUnitA[4], dataA[4]);
			} else if (addMcp != null) {
				unionA[i] = new EMMcpData(i, addMcp.getDataUnit(1), addMcp.getData(1), addMcp.getDataUnit(2), addMcp.getData(2), addMcp.getDataUnit(3), addMcp.getData(3), addMcp.getDataUnit(4), addMcp.getData(4)); 
			}
		}
		
		return unionA;
	}
	
	/**
	 * Builds one day record per address from that date's 30-minute files. The files are visited in
	 * the order sortFileNo(..., true) gives, and later files overwrite earlier ones slot by slot.
	 * Each address's merged array is then reduced per data slot by deltaMcpData, using the unit
	 * chosen by searchMcpDataUnit. Results are stamped 00:00 of the date, and addresses without
	 * records stay null.
	 */
	public EMMcpData[] calcDayData(int year, int month, int day) {
		EMMcpData[] mcpData30MinA = new EMMcpData[51];
		
		Vector fInfoV = resumeEMFileInfo("Mcp30Min");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year, month, day, true);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);

		EMMcpData[][] filtedMcpAA = new EMMcpData[51][];
		EMMcpData[] filtedMcpA;
		
		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo);			// １ファイル分
			if (mcpV != null) {
				for (int address = 0; address <= 50; address++) {
					Vector mcpAdrV = EMMcpUtil.filterAddress(mcpV, address);
					if (mcpAdrV != null) {
						filtedMcpA = EMMcpUtil.filterDay(mcpAdrV, year, month, day);
						// The first file's filtered array is stored as it is; later files copy in
						// only their non-null slots, so a slot left empty in a later file keeps
						// its earlier value.
						if (filtedMcpAA[address] == null) {
							filtedMcpAA[address] = filtedMcpA;
						} else {								// すでにaddressの要素が存在する
							for (int i = 0; i < filtedMcpAA[address].length; i++) {
								if (filtedMcpA[i] != null) {
									filtedMcpAA[address][i] = filtedMcpA[i];
								}
							}
						}
					}
				}
			}
		}
		
		for (int address = 0; address <= 50; address++) {
			filtedMcpA = filtedMcpAA[address];
			if (filtedMcpA == null) {
				continue;
			}

			int[] unitA = new int[5];
			Integer[] dataA = new Integer[5];
			
			// Fills data slots 1 to 4; this do-while always runs exactly four times.
			int found = 1;
			do {
				unitA[found] = EMMcpUtil.searchMcpDataUnit(filtedMcpA, found);
				dataA[found] = EMMcpUtil.deltaMcpData(filtedMcpA, found, unitA[found]);
				found ++;
			} while (found <= 4);
			
			mcpData30MinA[address] = new EMMcpData(getCount(), address, year, month, day, 0, 0, unitA[1], dataA[1], unitA[2], dataA[2], unitA[3], dataA[3], unitA[4], dataA[4]);	

		}
		
		return mcpData30MinA;
	}
	
	/**
	 * Follows the same merge as calcDayData over the month's day files, but adds the values with
	 * sumMcpData instead of taking a delta; the result is stamped on day 1 of the month.
	 */
	public EMMcpData[] calcMonthData(int year, int month) {
		EMMcpData[] mcpDataDayA = new EMMcpData[51];
		
		Vector fInfoV = resumeEMFileInfo("McpDay");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year, month);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);
		
		EMMcpData[][] filtedMcpAA = new EMMcpData[51][];
		EMMcpData[] filtedMcpA;

		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo);			// １ファイル分
			if (mcpV != null) {
				for (int address = 0; address <= 50; address++) {
					Vector mcpAdrV = EMMcpUtil.filterAddress(mcpV, address);
					if (mcpAdrV != null) {
						filtedMcpA = EMMcpUtil.filterMonth(mcpAdrV, year, month);
						if (filtedMcpAA[address] == null) {
							filtedMcpAA[address] = filtedMcpA;
						} else {								// すでにaddressの要素が存在する
							for (int i = 0; i < filtedMcpAA[address].length; i++) {
								if (filtedMcpA[i] != null) {
									filtedMcpAA[address][i] = filtedMcpA[i];
								}
							}
						}
					}
				}
			}
		}
		
		for (int address = 0; address <= 50; address++) {
			filtedMcpA = filtedMcpAA[address];
			if (filtedMcpA == null) {
				continue;
			}
			
			int[] unitA = new int[5];
			Integer[] dataA = new Integer[5];
			
			int found = 1;
			do {
				unitA[found] = EMMcpUtil.searchMcpDataUnit(filtedMcpA, found);
				dataA[found] = EMMcpUtil.sumMcpData(filtedMcpA, found, unitA[found]);
				found ++;
			} while (found <= 4);
			
			mcpDataDayA[address] = new EMMcpData(getCount(), address, year, month, 1, 0, 0, unitA[1], dataA[1], unitA[2], dataA[2], unitA[3], dataA[3], unitA[4], dataA[4]);
		}
		
		return mcpDataDayA;
	}
	
	/**
	 * Follows the same merge over the year's month files, summed, and stamps the result January 1
	 * at 00:00.
	 */
	public EMMcpData[] calcYearData(int year) {
		EMMcpData mcpDataYearA[] = new EMMcpData[51];
		
		Vector fInfoV = resumeEMFileInfo("McpMonth");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);
		
		EMMcpData[][] filtedMcpAA = new EMMcpData[51][];
		EMMcpData[] filtedMcpA;
		
		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo);			// １ファイル分
			if (mcpV != null) {
				for (int address = 0; address <= 50; address++) {
					Vector mcpAdrV = EMMcpUtil.filterAddress(mcpV, address);
					if (mcpAdrV != null) {
						filtedMcpA = EMMcpUtil.filterYear(mcpAdrV, year);
						if (filtedMcpAA[address] == null) {
							filtedMcpAA[address] = filtedMcpA;
						} else {								// すでにaddressの要素が存在する
							for (int i = 0; i < filtedMcpAA[address].length; i++) {
								if (filtedMcpA[i] != null) {
									filtedMcpAA[address][i] = filtedMcpA[i];
								}
							}
						}
					}
				}
			}
		}
		
		for (int address = 0; address <= 50; address++) {
			filtedMcpA = filtedMcpAA[address];
			if (filtedMcpA == null) {
				continue;
			}
			
			int[] unitA = new int[5];
			Integer[] dataA = new Integer[5];
			
			int found = 1;
			do {
				unitA[found] = EMMcpUtil.searchMcpDataUnit(filtedMcpA, found);
				dataA[found] = EMMcpUtil.sumMcpData(filtedMcpA, found, unitA[found]);
				found ++;
			} while (found <= 4);

			mcpDataYearA[address] = new EMMcpData(getCount(), address, year, 1, 1, 0, 0, unitA[1], dataA[1], unitA[2], dataA[2], unitA[3], dataA[3], unitA[4], dataA[4]);
		}
		
		return mcpDataYearA;
	}

	public void removeOldFile() {
		removeOldFile("Mcp5Min");
		removeOldFile("Mcp30Min");
		removeOldFile("McpDay");
		removeOldFile("McpMonth");
		removeOldFile("McpYear");
	}
	
	/**
	 * Removes files in the order sortFileNo(..., true) gives while either the file count or the
	 * total size is over the category's limit from EMUtil. For example, with a limit of 10, 12
	 * files and the size within bounds, the first two files are removed and the loop stops at the
	 * third. The running totals drop as each removal request is issued, without checking its
	 * outcome.
	 */
	private void removeOldFile(String cate) {
		Vector fInfoV = resumeEMFileInfo(cate);
		int fileCount = fInfoV.size();
		
		long fileSize = 0L;
		for (Enumeration fe = fInfoV.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			fileSize += fInfo.getLength();
		}
		
		int MAX_COUNT = EMUtil.changeMaxCount(cate);
		long MAX_SIZE  = EMUtil.changeMaxSize(cate);
		
		fInfoV = EMUtil.sortFileNo(fInfoV, true);
		for (Enumeration fe = fInfoV.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			if ((fileCount > MAX_COUNT) ||
				(fileSize  > MAX_SIZE)) {
				String baseDir = EMUtil.changeFolder(cate);
				String filename = fInfo.getFileName();
				
				FileRemoveAccess frma = new FileRemoveAccess(baseDir, filename);
				Manager.InsFileManager.setRequest(frma);
				fileCount--;
    			fileSize -= fInfo.getLength();
			} else {
				break;
			}
		}
	}
	
	/**
	 * Reads from disk on every call, since nothing is cached.
	 */
	public EMMcpData[] getMcp30MinDataLast() {
		return resumeMcp30MinDataLast();
	}
	
	/**
	 * Returns 48 strings for one address and day, one per gap between neighbouring 30-minute
	 * records. Records are placed in 49 slots by filterDay, later files overriding earlier ones.
	 * Each string is the difference between slot i and slot i+1 for the chosen data slot and unit.
	 * It is empty where either neighbour is missing or the units do not match.
	 */
	public Vector get30MinData(int address, int year, int month, int day, String sData, String sUnitCode) {
		Vector seqV = new Vector();
		
		// mcp取得
		Vector fInfoV = resumeEMFileInfo("Mcp30Min");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year, month, day, true);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);
		
		// Uses 49 slots so that 48 neighbour differences can be formed; filterDay's result must
		// have at least this many entries.
		EMMcpData[] filtedMcpA = new EMMcpData[49];
		
		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo, address);
			if (mcpV != null) {
				EMMcpData[] filtedMcpAOne = EMMcpUtil.filterDay(mcpV, year, month, day);
				for (int i = 0; i < filtedMcpA.length; i++) {
					if (filtedMcpAOne[i] != null) {
						filtedMcpA[i] = filtedMcpAOne[i];
					}
				}
			}
		}
		
		// 隣り合う30分値の差分を求める
		for (int i = 0; i <= 47; i++) {
			EMMcpData mcpDataBase = filtedMcpA[i];
			EMMcpData mcpDataNext = filtedMcpA[i+1];
			Integer data = null;
			if (mcpDataBase != null &&
				mcpDataNext != null) {
				data = deltaData(mcpDataBase, mcpDataNext, sData, sUnitCode);
			}
			seqV.addElement(changeData(data, sUnitCode));
		}
		return seqV;
	}
	
	/**
	 * Returns 31 strings for days 1 to 31 from the month's day files; slot 0 of the 32-slot array
	 * is never output. Days with no record or with a non-matching unit give empty strings.
	 */
	public Vector getDayData(int address, int year, int month, String sData, String sUnitCode) {
		Vector seqV = new Vector();

		Vector fInfoV = resumeEMFileInfo("McpDay");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year, month);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);
		
		EMMcpData[] filtedMcpA = new EMMcpData[32];
		
		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo, address);
			if (mcpV != null) {
				EMMcpData[] filtedMcpAOne = EMMcpUtil.filterMonth(mcpV, year, month);
				for (int i = 0; i < filtedMcpA.length; i++) {
					if (filtedMcpAOne[i] != null) {
						filtedMcpA[i] = filtedMcpAOne[i];
					}
				}
			}
		}
		
		for (int i = 1; i <= 31; i++) {
			EMMcpData mcpData = filtedMcpA[i];
			Integer data = null;
			if (mcpData != null) {
				data = changeData(mcpData, sData, sUnitCode);
			}
			seqV.addElement(changeData(data, sUnitCode));
		}
		return seqV;
	}
	
	/**
	 * Returns 12 strings for months 1 to 12 from the year's month files, with the same
	 * empty-string rule.
	 */
	public Vector getMonthData(int address, int year, String sData, String sUnitCode) {
		Vector seqV = new Vector();
		
		Vector fInfoV = resumeEMFileInfo("McpMonth");				
		Vector fInfoY = EMUtil.searchYMD(fInfoV, year);
		fInfoY = EMUtil.sortFileNo(fInfoY, true);
		
		EMMcpData[] filtedMcpA = new EMMcpData[13];
		
		for (Enumeration fe = fInfoY.elements(); fe.hasMoreElements(); ) {
			EMFileInfo fInfo = (EMFileInfo)fe.nextElement();
			Vector mcpV = resumeEMMcpData(fInfo, address);
			if (mcpV != null) {
				EMMcpData[] filtedMcpAOne = EMMcpUtil.filterYear(mcpV, year);
				for (int i = 0; i < filtedMcpA.length; i++) {
					if (filtedMcpAOne[i] != null) {
						filtedMcpA[i] = filtedMcpAOne[i];
					}
				}
			}
		}
		
		for (int i = 1; i <= 12; i++) {
			EMMcpData mcpData = filtedMcpA[i];
			Integer data = null;
			if (mcpData != null) {
				data = changeData(mcpData, sData, sUnitCode);
			}
			seqV.addElement(changeData(data, sUnitCode));
		}
		
		return seqV;
	}

	/**
	 * Extracts the selected value from both records and lets EMMcpData.deltaData compute their
	 * difference; either value may be null when the unit does not match.
	 */
	private static Integer deltaData(EMMcpData baseMcpData, EMMcpData nextMcpData, String sData, String sUnitCode) {
		Integer ret = null;
		Integer baseData = changeData(baseMcpData, sData, sUnitCode);
		Integer nextData = changeData(nextMcpData, sData, sUnitCode);
		ret = EMMcpData.deltaData(baseData, nextData);
		
		return ret;
	}
	
	/**
	 * Maps the requested unit code to the unit number stored in records: KWH to 87, M3 to 101 and
	 * MJ to 114. Any other code, null included, gives null.
	 */
	private static Integer changeUnitCode(String sUnitCode) {
		Integer picunit1= null;
		
		if (UNIT_CODE_KWH.equals(sUnitCode)) {
			picunit1 = new Integer(87);
		} else
		if (UNIT_CODE_M3.equals(sUnitCode)) {
			picunit1 = new Integer(101);
		} else
		if (UNIT_CODE_MJ.equals(sUnitCode)) {
			picunit1 = new Integer(114);
		}
		
		return picunit1;
	}
	
	/**
	 * Selects data slot 1 to 4 by name and returns its value only if the record's unit for that
	 * slot equals the number for sUnitCode. For example, DATA2 with M3 returns getData(2) only
	 * when getDataUnit(2) is 101. An unknown sData leaves the unit at 0, which matches none of the
	 * three codes, so the result is null.
	 */
	private static Integer changeData(EMMcpData mcpData, String sData, String sUnitCode) {
		Integer ret = null;
		Integer picunit1 = null;
		int dataunit1 = 0;
		Integer data1 = null;
		
		picunit1 = changeUnitCode(sUnitCode);
		if (picunit1 == null) {
			return ret;
		}

		if (DATA_NAME_DATA1.equals(sData)) {
			dataunit1 = mcpData.getDataUnit(1);
			data1 = mcpData.getData(1);
		} else
		if (DATA_NAME_DATA2.equals(sData)) {
			dataunit1 = mcpData.getDataUnit(2);
			data1 = mcpData.getData(2);
		} else
		if (DATA_NAME_DATA3.equals(sData)) {
			dataunit1 = mcpData.getDataUnit(3);
			data1 = mcpData.getData(3);
		} else
		if (DATA_NAME_DATA4.equals(sData)) {
			dataunit1 = mcpData.getDataUnit(4);
			data1 = mcpData.getData(4);
		}
		
		if ((picunit1.intValue() == dataunit1) &&
			(data1 != null)) {
			ret = data1;
		}
		
		return ret;
	}
	
	/**
	 * For KWH the value is multiplied by 10 and printed as an integer, so 123 gives 1230. For M3
	 * and MJ a decimal point is placed two digits from the right, so 123 gives 1.23. A null value
	 * or any other unit code gives an empty string.
	 */
	private static String changeData(Integer bdata, String sUnitCode) {
		String ret = "";
		
		if (bdata != null) {
			if (UNIT_CODE_KWH.equals(sUnitCode)) {
				ret = String.valueOf(bdata.intValue() * 10);		// KWH*10
			} else
			if (UNIT_CODE_M3.equals(sUnitCode) ||
				UNIT_CODE_MJ.equals(sUnitCode)) {
				ret = toStringFixedPoint(bdata.intValue(), 2, '.');
			}
		}
		
		return ret;
	}

	/**
	 * Writes the digits backwards and reverses the buffer at the end: first syositenBu fractional
	 * digits, then the separator, then the integer digits, then the sign. For example, -5 with 2
	 * places builds "50.0-" and returns "-0.05".
	 */
	private static String toStringFixedPoint(int seisuBu, int syositenBu, char separator) {
		StringBuffer sb = new StringBuffer();
		
		boolean negative = false;
		
		int value = seisuBu;
		if (value < 0) {
			value = - value;
			negative = true;
		}
		
		int x = 0;

        // 小数点以下はsyositenBu分
		while (x < syositenBu) {
			sb.append((char)('0' + (value % 10)));
			value = value / 10;
			x++;
		}

		sb.append(separator);

		// The do-while writes at least one digit, so a value with no integer part still gets a 0
		// before the separator.
		do {
			sb.append((char)('0' + (value % 10)));
			value = value / 10;
		} while (value > 0);

		if (negative) {
			sb.append('-');
		}

		return sb.reverse().toString();
	}

}
