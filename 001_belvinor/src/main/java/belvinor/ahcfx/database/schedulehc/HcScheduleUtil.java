/*
 * Builds folder paths and file names for schedule data. The folder overloads nest, each appending
 * one segment and the platform separator to the previous result. The file-name methods join the
 * FxSch tag, a kind code and the numbers with underscores. All methods are static and the
 * constructor is private.
 */
package belvinor.ahcfx.database.schedulehc;

import java.io.File;

import belvinor.ahcfx.database.HcUtil;

class HcScheduleUtil
{
	private final static String FILE_SEPARATOR = File.separator;
	private final static String SFN_TAG = "FxSch";
	private final static String SFN_FSPWL = "FSPWL";
	private final static String SFN_FSPYL = "FSPYL";
	private final static String SFN_FSPTL = "FSPTL";
	private final static String SFN_FSYL = "FSYL";
	private final static String SFN_DATE = "DATE";
	private final static String SFN_SA = "SA";
	
	private HcScheduleUtil()
	{ }

	public static String createHcScheduleFolder()
	{ return(createHcScheduleFolder(null)); }

	/**
	 * Appends FxSchedule and a separator to whatever HcUtil.createFolder returns for filepath, so
	 * the result ends with a separator ready for the next segment.
	 */
	public static String createHcScheduleFolder(String filepath)
	{ 
		StringBuffer folder = new StringBuffer();
		folder.append(HcUtil.createFolder(filepath));
		folder.append("FxSchedule" + FILE_SEPARATOR);
		return(folder.toString());
	}
		
	public static String createHcScheduleFolder(int address)
	{ return(createHcScheduleFolder(null, address)); }

	public static String createHcScheduleFolder(String filepath, int address)
	{ 
		String addr = Integer.toString(address);

		StringBuffer folder = new StringBuffer();
		folder.append(createHcScheduleFolder(filepath));
		folder.append(addr + FILE_SEPARATOR);
		return(folder.toString());
	}

	public static String createHcScheduleFolder(int address, int register)
	{ return(createHcScheduleFolder(null, address, register)); }

	/**
	 * With address 12 and register 3 on a Unix-like system the result is the base folder plus
	 * FxSchedule/12/3/, built through the two shorter overloads.
	 */
	public static String createHcScheduleFolder(String filepath, int address, int register)
	{ 
		String reg = Integer.toString(register);
		
		StringBuffer folder = new StringBuffer();
		folder.append(createHcScheduleFolder(filepath, address));
		folder.append(reg + FILE_SEPARATOR);
		return(folder.toString());
	}

	/**
	 * Joins tag, kind, address, register, col and eachcol with underscores; for 12, 3, 2, 4 the
	 * name is FxSch_FSPWL_12_3_2_4. Negative numbers keep the minus sign that Integer.toString
	 * gives them.
	 */
	public static String createFSPWLFileName(int address, int register, int col, int eachcol)
	{ 
		String addr = Integer.toString(address);
		String reg = Integer.toString(register);
		String column = Integer.toString(col);
		String row = Integer.toString(eachcol);
		StringBuffer filename = new StringBuffer();
		filename.append(SFN_TAG + "_");
		filename.append(SFN_FSPWL + "_");
		filename.append(addr + "_");
		filename.append(reg + "_");
		filename.append(column + "_");
		filename.append(row);
		return(filename.toString());	
	}

	/**
	 * Same pattern without eachcol; for 12, 3, 2 it yields FxSch_FSPYL_12_3_2.
	 */
	public static String createFSPYLFileName(int address, int register, int col)
	{ 
		String addr = Integer.toString(address);
		String reg = Integer.toString(register);
		String column = Integer.toString(col);
		StringBuffer filename = new StringBuffer();
		filename.append(SFN_TAG + "_");
		filename.append(SFN_FSPYL + "_");
		filename.append(addr + "_");
		filename.append(reg + "_");
		filename.append(column);
		return(filename.toString());	
	}

	public static String createFSPTLFileName(int address, int register)
	{ 
		String addr = Integer.toString(address);
		String reg = Integer.toString(register);
		StringBuffer filename = new StringBuffer();
		filename.append(SFN_TAG + "_");
		filename.append(SFN_FSPTL + "_");
		filename.append(addr + "_");
		filename.append(reg);
		return(filename.toString());		
	}

	public static String createFSYLFileName(int address, int register)
	{ 
		String addr = Integer.toString(address);
		String reg = Integer.toString(register);
		StringBuffer filename = new StringBuffer();
		filename.append(SFN_TAG + "_");
		filename.append(SFN_FSYL + "_");
		filename.append(addr + "_");
		filename.append(reg);
		return(filename.toString());		
	}

	/**
	 * Takes no numbers, so a single DATE file name is shared by all addresses and registers.
	 */
	public static String createDATEFileName()
	{
		return(SFN_TAG + "_" + SFN_DATE); 	
	}

	/**
	 * Gives FxSch_SA_12_3 for address 12 and register 3; the FSPTL and FSYL names follow the same
	 * two-number layout with their own kind codes.
	 */
	public static String createSAFileName(int address, int register)
	{ 
		String addr = Integer.toString(address);
		String reg = Integer.toString(register);
		StringBuffer filename = new StringBuffer();
		filename.append(SFN_TAG + "_");
		filename.append(SFN_SA + "_");
		filename.append(addr + "_");
		filename.append(reg);
		return(filename.toString());	
	}
}
