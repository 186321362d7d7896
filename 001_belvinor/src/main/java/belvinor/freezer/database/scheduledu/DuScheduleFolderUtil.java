/*
 * Builds the folder paths and file names used for schedule storage. Apart from the call to
 * FolderUtil.createFolderDu, each method only concatenates strings. Folder paths end with the
 * platform separator, so a file name can be appended directly. File names start with "DuSch_",
 * followed by a kind code and then any numbers, each joined with an underscore and written without
 * padding.
 */
package belvinor.freezer.database.scheduledu;

import java.io.File;

import belvinor.freezer.database.FolderUtil;

class DuScheduleFolderUtil {

	/**
	 * The platform's separator, taken from File.separator: "/" on Unix-like systems and "\" on
	 * Windows.
	 */
	private static final String FILE_SEPARATOR = File.separator;
	
	private static final String SFN_TAG = "DuSch";
	
	private static final String SFN_DWSL = "DWSL";
	private static final String SFN_DSPWL = "DSPWL";
	private static final String SFN_DSPYL = "DSPYL";
	private static final String SFN_DSPTL = "DSPTL";
	private static final String SFN_DATE = "DATE";
	private static final String SFN_DSYL = "DSYL";
	private static final String SFN_SA = "SA";

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DuScheduleFolderUtil() {
	}
	public static String createDuScheduleFolder() {
		return createDuScheduleFolder(null);
	}
	/**
	 * Appends "DuSchedule" and a separator to whatever FolderUtil.createFolderDu returns for path;
	 * the no-argument overload passes null.
	 */
	public static String createDuScheduleFolder(String path) {
		StringBuffer fullPath = new StringBuffer();
		fullPath.append(FolderUtil.createFolderDu(path));
		fullPath.append("DuSchedule");
		fullPath.append(FILE_SEPARATOR);
		return fullPath.toString(); 
	}
	public static String createDuScheduleFolder(int group) {
		return createDuScheduleFolder(null, group);
	}
	/**
	 * Adds the group number as one more folder level; for example, group 3 on a "/" system gives
	 * the base path followed by "DuSchedule/3/".
	 */
	public static String createDuScheduleFolder(String path, int group) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		fullPath.append(createDuScheduleFolder(path));
		fullPath.append(s_group);
		fullPath.append(FILE_SEPARATOR);
		return fullPath.toString();
	}
	/**
	 * Takes no group, so the result is the fixed name "DuSch_DWSL"; createDATEFileName likewise
	 * always gives "DuSch_DATE".
	 */
	public static String createDWSLFileName() {
		StringBuffer fullPath = new StringBuffer();
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DWSL);
		return fullPath.toString();
	}
	/**
	 * For example, group 3, startDay 1 and endDay 7 give "DuSch_DSPWL_3_1_7". Negative numbers
	 * keep their minus sign.
	 */
	public static String createDSPWLFileName(int group, int startDay, int endDay) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		String s_startDay = Integer.toString(startDay);
		String s_endDay = Integer.toString(endDay);
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DSPWL);
		fullPath.append("_");
		fullPath.append(s_group);
		fullPath.append("_");
		fullPath.append(s_startDay);
		fullPath.append("_");
		fullPath.append(s_endDay);
		return fullPath.toString();
	}
	/**
	 * For example, group 2 with year 1970 gives "DuSch_DSPYL_2_1970".
	 */
	public static String createDSPYLFileName(int group, int year) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		String s_year = Integer.toString(year);
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DSPYL);
		fullPath.append("_");
		fullPath.append(s_group);
		fullPath.append("_");
		fullPath.append(s_year);
		return fullPath.toString();
	}
	public static String createDSPTLFileName(int group) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DSPTL);
		fullPath.append("_");
		fullPath.append(s_group);
		return fullPath.toString();
	}
	public static String createDATEFileName() {
		StringBuffer fullPath = new StringBuffer();
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DATE);
		return fullPath.toString();
	}
	/**
	 * For example, group 5 gives "DuSch_DSYL_5"; createSAFileName builds "DuSch_SA_5" the same
	 * way.
	 */
	public static String createDSYLFileName(int group) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_DSYL);
		fullPath.append("_");
		fullPath.append(s_group);
		return fullPath.toString();
	}
	public static String createSAFileName(int group) {
		StringBuffer fullPath = new StringBuffer();
		String s_group = Integer.toString(group);
		fullPath.append(SFN_TAG);
		fullPath.append("_");
		fullPath.append(SFN_SA);
		fullPath.append("_");
		fullPath.append(s_group);
		return fullPath.toString();
	}
}
