/*
 * Builds the folder paths and file names for schedule set 1 or 2, exposed as the two shared
 * instances ONE and TWO because the constructor is private. Each protected method passes the
 * instance's number to a static helper, which joins fixed tags, the numbers and separators. For
 * example, ONE.createOWPLFileName(2, 3, 15) gives OcSch1_OWPL_2_3_15, ONE.createOTPLFileName(4)
 * gives OcSch1_OTPL_4, and TWO.createDATEFileName() gives OcSch2_DATE.
 */
package belvinor.openduet.database.ocs;

import java.io.File;

public class OcScheduleFolderUtil {
	// *** file name element ...
	private static final char FILE_SEPARATOR = File.separatorChar;
	private static final String SFN_TAG = "OcSch";
	private static final String SFN_OWPL = "OWPL";
	private static final String SFN_OTPL = "OTPL";
	private static final String SFN_DATE = "DATE";

	// *** file No ...
	private static final int NO_1 = 1;
	private static final int NO_2 = 2;
	public static final OcScheduleFolderUtil ONE = new OcScheduleFolderUtil(NO_1);
	public static final OcScheduleFolderUtil TWO = new OcScheduleFolderUtil(NO_2);
	
	// *** working ...
	private int No;
	
	private OcScheduleFolderUtil(int No) {
		this.No = No;
	}
	
	// ***** create file name *****
	
	//1 スケジュールフォルダの生成
	private static String createOcFolder() {
		// The result ends with a separator, so callers can append folder or file names directly.
		return "/mnt/iffs" + "/data/" + "Oc" + FILE_SEPARATOR;
	}
	
	//2 スケジュールフォルダの生成
	protected String createOcScheduleFolder() {
		return createOcScheduleFolderTop(No);
	}
	
	//3 スケジュールフォルダの生成(ユーティリティ)
	private static String createOcScheduleFolderTop(int No) {
		String fileNo = Integer.toString(No);
		// For set 1 this yields /mnt/iffs/data/Oc followed by a separator, OcSchedule1 and another
		// separator.
		return createOcFolder() + "OcSchedule" + fileNo + FILE_SEPARATOR;
	}
	
	//2 サブスケジュールフォルダの生成
	protected String createOcScheduleFolder(int subNo) {
		return createOcScheduleFolder(No, subNo);
	}
	
	//3 サブスケジュールフォルダの生成(ユーティリティ)
	private static String createOcScheduleFolder(int No, int subNo) {
		String subNoStr = Integer.toString(subNo);
		// Appends the sub number as one more folder level, so sub 3 of set 2 ends in OcSchedule2,
		// a separator, 3 and a separator.
		return createOcScheduleFolderTop(No) + subNoStr + FILE_SEPARATOR;
	}
	
	//2 OcW パターンファイル名の生成
	protected String createOWPLFileName(int Day, int Hour, int Min) {
		return createOWPLFileName(No, Day, Hour, Min);
	}
	
	//3 OcW パターンファイル名の生成(ユーティリティ)
	private static String createOWPLFileName(int No, int Day, int Hour, int Min) {
		String fileNo = Integer.toString(No);
		String fileDay = Integer.toString(Day);
		String fileHour = Integer.toString(Hour);
		String fileMin = Integer.toString(Min);
		return SFN_TAG + fileNo + "_" + SFN_OWPL + "_" + fileDay + "_" + fileHour + "_" + fileMin;
	}
	
	//2 OcT パターンファイル名の取得
	protected String createOTPLFileName(int subNo) {
		return createOTPLFileName(No, subNo);
	}
	
	//3 OcT パターンファイル名の生成(ユーティリティ)
	private static String createOTPLFileName(int No, int subNo) {
		String fileNo = Integer.toString(No);
		String fileSub = Integer.toString(subNo);
		return SFN_TAG + fileNo + "_" + SFN_OTPL + "_" + fileSub;
	}
	
	//2 DATE ファイル名の取得
	protected String createDATEFileName() {
		return createDATEFileName(No);
	}
	
	//3 DATE ファイル名の生成(ユーティリティ)
	private static String createDATEFileName(int No) {
		String fileNo = Integer.toString(No);
		return SFN_TAG + fileNo + "_" + SFN_DATE;
	}
}
