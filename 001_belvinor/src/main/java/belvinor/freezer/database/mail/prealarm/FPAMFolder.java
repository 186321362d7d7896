/*
 * Supplies the folder paths and base file names for this mail feature, all built from one tag so
 * they stay consistent. It has only static methods and a private constructor, so it is never
 * instantiated.
 */
package belvinor.freezer.database.mail.prealarm;

import java.io.File;

class FPAMFolder
{
	private static final char FILE_SEPARATOR = File.separatorChar ;
	private static final String SFN_TAG = "FreezerPreAlarmMail";

	private static final String SFN_SET = "SET";
	private static final String SFN_MRL = "MRL";
	private static final String SFN_PAMLL = "PAMLL";

	private FPAMFolder() {}

	// folder

	public static String folderData()
	{
		// Folder strings end with the platform separator, so a file name such as nameSET()
		// ("FreezerPreAlarmMail_SET") can be appended directly.
		return	"/mnt/iffs/data/" + SFN_TAG + FILE_SEPARATOR ;
	}

	public static String folderLog()
	{
		return	"/mnt/iffs/log/" + SFN_TAG + FILE_SEPARATOR ;
	}


	// file

	public static String nameSET()
	{
		return SFN_TAG + "_" + SFN_SET;
	}

	public static String nameMRL()
	{
		return SFN_TAG + "_" + SFN_MRL;
	}

	public static String namePAMLL()
	{
		return SFN_TAG + "_" + SFN_PAMLL;
	}
}
