package belvinor.openduet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.Hashtable;

import belvinor.openduet.database.OdVersion;

/**
 * Builds a settings archive from /mnt/iffs/data and restores one by checking it, unpacking it into
 * RESTORE_DIR and leaving a request file in RESTORE_REQ_DIR.
 */
public class SettingUtil {
	/** Debug flag **/
	private static final boolean DEBUG		= false;

	/** Setting File Version **/
	private static final String FILE_VERSION		= "0";

	/** Working directory **/
	private static final String WORK_DIR			= "Setting/";

	/** command string **/
	private static final String CMD_COPY			= "cp -Rfp {0} {1}";
	/**
	 * The checksum list is written beside the working directory and only then moved in, so find
	 * never sees it and DataInfo2 never lists itself; checkDataInfo2 relies on that.
	 */
	private static final String CMD_MD5				= "cd {0};find -type f | xargs md5sum  > {1};mv -f {1} {2}";
	/**
	 * Only the exit status matters: md5sum -c is non-zero if any listed file is missing or
	 * differs. The paths in the list are relative, hence the cd.
	 */
	private static final String CMD_MD5_CHK			= "cd {0};md5sum -c {1} > /dev/null 2>&1";
	/**
	 * {2} is passed as an unquoted "*" so the shell expands it, storing entries relative to the
	 * working directory. Top-level names starting with "." do not match "*".
	 */
	private static final String CMD_COMPRESS		= "cd {0};tar -czf {1} {2}";
	/**
	 * Entries are unpacked relative to the working directory, matching how CMD_COMPRESS stored
	 * them.
	 */
	private static final String CMD_UNCOMPRESS		= "cd {0};tar -xzf {1}";
	private static final String CMD_REBOOT			= "watchtaskutil --reset";

	/** Restore setting for WatchTask **/
	private static final String RESTORE_DIR			= "/mnt/temp/initialdata/";
	private static final String RESTORE_REQ_DIR		= "/mnt/temp/";
	/**
	 * An empty file whose presence is the request; createRequestFile writes nothing into it.
	 */
	private static final String RESTORE_REQ_FILE	= "SettingRestore.req";

	/** Setting file name **/
	private static final String FILE_NAME_DATA_INFO		= "DataInfo";
	private static final String FILE_NAME_DATA_INFO2	= "DataInfo2";

	/** File except from the choice of model. **/
	private static final String[] EXC_FILE			= {FILE_NAME_DATA_INFO2};
	/**
	 * Used instead of EXC_FILE when the archive's Number differs from the current one.
	 */
	private static final String[] NUMBER_ERR_EXC_FILE	= {FILE_NAME_DATA_INFO2, "Func_FL", "Func_UKCL"};

	/** Error code information (for package state) **/
	/** success. **/
	public static final int RESTORE_SETTING_STATUS_SUCCESS			= 0;
	/** There is no setting file or failed checking md5sum. **/
	public static final int RESTORE_SETTING_STATUS_ERR_HASH			= 1;
	/** setting file has been created by different models. **/
	public static final int RESTORE_SETTING_STATUS_ERR_MODEL		= 2;
	/** setting file has been created by different versions. **/
	public static final int RESTORE_SETTING_STATUS_ERR_VERSION		= 3;
	/** unexpected error. **/
	public static final int RESTORE_SETTING_STATUS_ERR_DEFAULT		= 99;

	/** Do not instance. **/
	private SettingUtil() {
		super();
	}

	/**
	 * Create user setting file.
	 *
	 * @param fileLoc File location of Setting file.
	 * @param fileName Setting file name.
	 * @return Setting success or not.
	 */
	public static boolean createSetting(String fileLoc, String fileName) {
		try {
			/** Create a setting file for the template. **/
			String settingDir = fileLoc + SettingUtil.WORK_DIR;
			// fileLoc must end with a separator, because names are appended to it by plain
			// concatenation.
			File settingDirFile = new File(settingDir);

			// The directory is emptied first so leftovers from an earlier run end up in neither
			// the archive nor the checksum list.
			if (settingDirFile.exists()) {
				SettingUtil.deleteDir(settingDir);
			}

			if (!settingDirFile.exists()) {
				settingDirFile.mkdirs();
			}

			/** Copy the current data. **/
			if (!copyData("/mnt/iffs/data/*", settingDir)) {
				/** fail **/
				return false;
			}

			/** Create a data information file. **/
			if (!createDataInfo(settingDir)) {
				/** fail **/
				return false;
			}

			/** Create a CheckSum information file. **/
			if (!createDataInfo2(settingDir)) {
				/** fail **/
				return false;
			}

			/** Archive **/
			if (!compressFile(fileLoc + fileName, settingDir)) {
				/** fail **/
				return false;
			}

			/** success **/
			return true;
		} catch (Exception e) {
			// On any exception the partly built working directory is left as it is.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Restore setting.
	 *
	 * @param settingFile Setting file path.
	 * @param fileLoc Working directory.
	 * @return Result code.
	 */
	public static int restoreSetting(String settingFile, String fileLoc) {
		// The order matters. DataInfo2 is checked before DataInfo is trusted, and the request file
		// is written last, only after the rename has succeeded.
		try {

/** Delete files that were created by previous restore. **/
			File requestFile = new File(RESTORE_REQ_DIR + RESTORE_REQ_FILE);
			// Removed first so that a restore which fails later never leaves a request pointing at
			// old data.
			if (requestFile.isFile()) {
				requestFile.delete();
			}
			File defaultDir = new File(RESTORE_DIR);

			// The earlier staged directory is cleared so the rename below has nothing in its way.
			if (defaultDir.exists()) {
				SettingUtil.deleteDir(RESTORE_DIR);
			}
			String settingDir = fileLoc + WORK_DIR;
			File settingDirFile = new File(settingDir);

			if (settingDirFile.exists()) {
				SettingUtil.deleteDir(settingDir);
			}

			if (!settingDirFile.exists()) {
				settingDirFile.mkdirs();
			}

			/** archive extension(extraction of file) **/
			if (!uncompressFile(settingFile, settingDir)) {
				/** fail **/
				return RESTORE_SETTING_STATUS_ERR_DEFAULT;
			}
			File dataInfoDir = new File(settingDir);
			if (!dataInfoDir.exists()) {
				/** not exist **/
				return RESTORE_SETTING_STATUS_ERR_DEFAULT;
			}
			/** Check CheckSum information. **/
			if (!checkDataInfo2(settingDir)) {
				// Also returned when the number of files disagrees with the checksum list, not
				// only on a hash mismatch.
				return RESTORE_SETTING_STATUS_ERR_HASH;
			}

/** Read data information. **/
			Hashtable hashtable = readDataInfo(settingDir);

/** Determine the model name. **/
			if (!checkModel(hashtable)) {
				// Also returned when DataInfo is missing or has no Model line, because
				// readDataInfo then yields an empty table.
				return RESTORE_SETTING_STATUS_ERR_MODEL;
			}

/** Determine the version. **/
			if (!checkVersionDetail(hashtable)) {
				return RESTORE_SETTING_STATUS_ERR_VERSION;
			}
			// A missing Number key counts as a mismatch. It does not fail the restore; it only
			// removes more files.
			if (checkNumber(hashtable)) {
				/** Delete file to ignore. **/
				try {
					for (int i = 0; i < EXC_FILE.length; i++) {
						File file = new File(settingDir + EXC_FILE[i]);
						if (file.isFile()) {
							file.delete();
						}
					}
				} catch (Exception e) {
					return RESTORE_SETTING_STATUS_ERR_DEFAULT;
				}

			} else {
				/** Delete file to ignore. **/
				try {
					for (int i = 0; i < NUMBER_ERR_EXC_FILE.length; i++) {
						File file = new File(settingDir + NUMBER_ERR_EXC_FILE[i]);
						if (file.isFile()) {
							file.delete();
						}
					}
				} catch (Exception e) {
					return RESTORE_SETTING_STATUS_ERR_DEFAULT;
				}

			}

			/** Rename to Initialdata. **/
			if (!settingDirFile.renameTo(defaultDir)) {
				/** fail **/
				return RESTORE_SETTING_STATUS_ERR_DEFAULT;
			}

			/**
			 * Create the request file (WatchTask when applying.)
			 * request file.
			 *
			 **/
			if (!createRequestFile()) {
				/** fail **/
				return RESTORE_SETTING_STATUS_ERR_DEFAULT;
			}

			/** Success **/
			return RESTORE_SETTING_STATUS_SUCCESS;
		} catch (Exception e) {
			// Any step may have left the working directory or RESTORE_DIR partly populated.
			e.printStackTrace();
			return RESTORE_SETTING_STATUS_ERR_DEFAULT;
		}
	}

	/**
	 * Recursive folder delete
	 * @param path The path
	 */
	public static void deleteDir(String path) {
		// Best effort: failures are ignored. A directory that still has a child is left in place.
		try {
			File now = new File(path);
			if (now.exists()) {
				// list() is null when path is a plain file, so a plain file at path is deleted
				// too.
				String[] list = now.list();
				/** Delete files and folders under the folder. **/
				for (int i = 0; list != null && i < list.length; i++) {
					File target = new File(path, list[i]);
					if (target.isDirectory()) {
						/** If directory, recursion. **/
						deleteDir(target.getPath());
					} else {
						/** If file, Delete**/
						target.delete();
					}
				}
				/** delete itself. **/
				now.delete();
			}
		} catch (RuntimeException ex) {
		}
	}

	/**
	 * device reboot.
	 *
	 * REBOOT for WatchTask.
	 */
	public static void reboot() {
		// Failure to start the command is only printed; the exit status is not checked.
		try {
			/** reboot. **/
			executeProcess(CMD_REBOOT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create data information file.
	 *
	 * @param fileLoc Setting working directory.
	 * @return result.
	 */
	private static boolean createDataInfo(String fileLoc) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			fos = new FileOutputStream(fileLoc + FILE_NAME_DATA_INFO);
			osw = new OutputStreamWriter(fos, "ASCII");
			// The first line is FILE_VERSION without a key, so readDataInfo stores it under "0".
			// Lines end with CRLF and the file ends with a blank line.
			osw.write(SettingUtil.FILE_VERSION);
			osw.write("\r\n");

			/** Model name. **/
			osw.write("Model=" + OdVersion.getModel());
			osw.write("\r\n");

			/** Version. **/
			osw.write("VersionDetail=" + OdVersion.VersionAll);
			osw.write("\r\n");

			/** INI file number(uniqueness) **/
			osw.write("Number=" + OdVersion.Number);

			osw.write("\r\n");
			osw.write("\r\n");
			osw.close();

		// Closing the writer already closed fos; the second close, and those in finally, have no
		// further effect.
		fos.close();

			/** Success **/
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			/** fail **/
			return false;

		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Read data information file.
	 *
	 * @param filepath File path.
	 * @return Hash table of information.
	 */
	private static Hashtable readDataInfo(String filepath) {
		FileInputStream fis = null;
		BufferedReader br = null;
		Hashtable hashtable = new Hashtable();

		try {
			fis = new FileInputStream(filepath + FILE_NAME_DATA_INFO);
			br = new BufferedReader(new InputStreamReader(fis, "ASCII"));
			String str = null;
			// i counts every non-empty line, including key=value lines, so a keyless line gets its
			// position among non-empty lines.
			int i = 0;

			while ((str = br.readLine()) != null) {

				if (!"".equals(str)) {
					/** "key=value" lines are stored by key, other lines by line number. **/
					int pos = str.indexOf("=");

					// pos > 0 means a line starting with "=" is stored by position. The value may
					// itself contain "=" because the split is at the first one. A repeated key
					// keeps its last value.
					if (pos > 0) {
						hashtable.put(str.substring(0, pos),  str.substring(pos + 1));
					} else {
						hashtable.put(Integer.toString(i), str);
					}

					i++;
				}
			}

		} catch (Exception e) {
			// A read error returns whatever was read so far; the checks then fail on missing keys.
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}

		return hashtable;
	}

	/**
	 * Check the model name.
	 *
	 * @param hashtable The Hash table of restore target file.
	 * @return result.
	 */
	private static boolean checkModel(Hashtable hashtable) {
		try {
			/** Is there Model Name. **/
			if (!hashtable.containsKey("Model")) {
				return false;
			}

			String restoreModel = (String) hashtable.get("Model");
			int currentTYPE = OdVersion.TYPE;

			/** Type 4 is compared by model type instead of model name. **/
			if (currentTYPE == 4) {
				Integer type = OdVersion.checkType(restoreModel);

				// null means checkType did not recognise the archive's model name.
				if (type == null) {
					return false;
				}

				if (currentTYPE != type.intValue()) {
					return false;
				}
			} else {
				if (!restoreModel.equals(OdVersion.getModel())) {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}

		/** Normally. **/
		return true;
	}

	/**
	 * Check Version.
	 *
	 * @param hashtable The Hash table of restore target file.
	 * @return result.
	 */
	private static boolean checkVersionDetail(Hashtable hashtable) {
		try {
			/** Is there a Version of information. **/
			if (!hashtable.containsKey("VersionDetail")) {
				return false;
			}

			float nowVer = Float.MIN_VALUE;
			float restoreVer = Float.MIN_VALUE;

			String nowVersion = OdVersion.VersionAll;
			// The last three characters are dropped before parsing, e.g. "1.25.03" becomes "1.25".
			// A string shorter than three characters throws, and the check returns false.
			nowVersion = nowVersion.substring(0, nowVersion.length() - 3);
			nowVer = new Float(nowVersion).floatValue();

			String restoreVerStr = (String) hashtable.get("VersionDetail");
			restoreVerStr = restoreVerStr.substring(0, restoreVerStr.length() - 3);

			restoreVer = new Float(restoreVerStr).floatValue();

			// Only an archive from the same or an older version is accepted. The comparison is
			// numeric, so "1.9" counts as newer than "1.10". A NaN parse fails through !(<=).
			if ((restoreVer == Float.MIN_VALUE) || (nowVer == Float.MIN_VALUE)
				|| (!(restoreVer <= nowVer))) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		/** Normally. **/
		return true;
	}

	/**
	 * Number check.
	 *
	 * @param hashtable The Hash table of restore target file.
	 * @return result.
	 */
	private static boolean checkNumber(Hashtable hashtable) {
		try {
			/** Is there a Number of information. **/
			if (!hashtable.containsKey("Number")) {
				return false;
			}

			String restoreNumber = (String) hashtable.get("Number");

			// Exact string match; no numeric comparison.
			if (!OdVersion.Number.equals(restoreNumber)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		/** Normally. **/
		return true;
	}

	/**
	 * Data Copy.
	 *
	 * @param src The source.
	 * @param dest Destination.
	 * @return result.
	 */
	private static boolean copyData(String src, String dest) {
		try {
			MessageFormat mf = new MessageFormat(CMD_COPY);
			// src stays unquoted so the shell expands its glob; dest is quoted. -p keeps modes and
			// timestamps.
			String cmd = mf.format(new Object[] {src, quoteArg(dest)});

			/** execute **/
			int rtn = executeProcess(cmd);

			if (rtn == 0) {
				/** success **/
				return true;
			} else {
				/** fail **/
				return false;
			}
		} catch (RuntimeException ex) {
			/** fail **/
			return false;
		}
	}

	/**
	 * Data information creation file 2.
	 *
	 * @param fileLoc Setting working directory.
	 * @return result.
	 */
	private static boolean createDataInfo2(String fileLoc) {
		try {
			File f = new File(fileLoc);
			String parentDir = f.getParent();
			MessageFormat mf = new MessageFormat(CMD_MD5);
			// File drops the trailing slash, so "/tmp/Setting/" has parent "/tmp" and the list is
			// first written to "/tmp/DataInfo2".
			String cmd = mf.format(new Object[] {quoteArg(fileLoc), quoteArg(parentDir + File.separator + FILE_NAME_DATA_INFO2), quoteArg(fileLoc + FILE_NAME_DATA_INFO2)});
			int rtn = executeProcess(cmd);
			if (rtn == 0) {
				/** success **/
				return true;
			}
			/** fail **/
			return false;

		} catch (RuntimeException ex) {
			/** fail **/
			return false;
		}
	}

	/**
	 * Check Data information file 2.
	 *
	 * @param fileLoc Setting working directory.
	 * @return result.
	 */
	private static boolean checkDataInfo2(String fileLoc) {
		try {
			/** DataInfo2 information total number of rows. **/
			int line2 = countLine(fileLoc + FILE_NAME_DATA_INFO2);

			int file_number = countFile(fileLoc);

			// The +1 is DataInfo2 itself. E.g. 5 listed files plus DataInfo2 must give 6, so any
			// extra, unlisted file fails the check.
			if ((line2 + 1) != file_number) {
				return false;
			}
			MessageFormat mf = new MessageFormat(CMD_MD5_CHK);
			String cmd = mf.format(new Object[] {quoteArg(fileLoc), quoteArg(fileLoc + FILE_NAME_DATA_INFO2)});
			int rtn = executeProcess(cmd);
			if (rtn == 0) {
				/** success **/
				return true;
			}
			/** fail **/
			return false;
		} catch (RuntimeException ex) {
			/** fail **/
			return false;
		}
	}

	/**
	 * tar file compression.
	 *
	 * @param fileName File name.
	 * @param fileLoc Working directory.
	 * @return result.
	 */
	private static boolean compressFile(String fileName, String fileLoc) {
		try {
			MessageFormat mf = new MessageFormat(CMD_COMPRESS);
			// A relative fileName resolves inside fileLoc after the cd.
			String cmd = mf.format(new Object[] {quoteArg(fileLoc), quoteArg(fileName), "*"});
			int rtn = executeProcess(cmd);
			if (rtn == 0) {
				/** success **/
				return true;
			}
			/** fail **/
			return false;
		} catch (RuntimeException ex) {
			/** fail **/
			return false;
		}
	}

	/**
	 * tar file extraction.
	 *
	 * @param fileName File name.
	 * @param fileLoc Working directory.
	 * @return result.
	 */
	private static boolean uncompressFile(String fileName, String fileLoc) {
		try {
			MessageFormat mf = new MessageFormat(CMD_UNCOMPRESS);
			String cmd = mf.format(new Object[] {quoteArg(fileLoc), quoteArg(fileName)});
			int rtn = executeProcess(cmd);
			if (rtn == 0) {
				/** Success **/
				return true;
			}
			/** fail **/
			return false;
		} catch (RuntimeException ex) {
			/** fail **/
			return false;
		}
	}

	/**
	 * WatchTask send a request for restoration file.
	 *
	 * @return result.
	 */
	private static boolean createRequestFile() {
		FileOutputStream fos = null;
		try {
			/** Create a directory. **/
			File tempDir = new File(RESTORE_REQ_DIR);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}

			/** Create file. **/
			String cmd = RESTORE_REQ_DIR + RESTORE_REQ_FILE;
			// An existing request file is truncated; its content is never used.
			fos = new FileOutputStream(cmd);

			/** success **/
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			/** fail **/
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Count the total number of rows in the file.
	 *
	 * @param filepath File name(absolut path).
	 * @return Total number of rows.
	 */
	private static int countLine(String filepath) {
		FileInputStream fis = null;
		BufferedReader br = null;
		int line = 0;

		try {
			fis = new FileInputStream(filepath);
			br = new BufferedReader(new InputStreamReader(fis));
			String str = null;

			while ((str = br.readLine()) != null) {
				if (!"".equals(str)) {
					line++;
				}
			}
		} catch (Exception e) {
			// -1 marks a read error. Only non-empty lines are counted, in the default charset.
			line = -1;
		} finally {

			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e4) {
			}

			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e6) {
			}
		}
		return line;
	}

	/**
	 * Count the number of files.
	 *
	 * @param dirPath Folder path.
	 * @return number of files.
	 */
	private static int countFile(String dirPath) {
		// Counts every non-directory entry, recursively. Returns 0 if the path does not exist or a
		// RuntimeException occurs.
		try {
			int number = 0;

			File now = new File(dirPath);
			if (now.exists()) {
				String[] list = now.list();
				/** Folder under the file number. **/
				for (int i = 0; list != null && i < list.length; i++) {
					File target = new File(dirPath, list[i]);
					if (target.isDirectory()) {
						/** recursion **/
						number += countFile(target.getPath());
					} else {
						/** number +1 **/
						number++;
					}
				}
			}
			return number;
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	/**
	 * Quote a single argument for the shell.
	 *
	 * @param arg Argument.
	 * @return quoted argument.
	 */
	private static String quoteArg(String arg) {
		// Each embedded quote closes the quoting, adds an escaped quote and reopens it: a'b
		// becomes 'a'\''b'. null becomes 'null'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/**
	 * process execution.
	 *
	 * @param cmd Command.
	 * @return return code.
	 */
	private static int executeProcess(String cmd) {
		Process process = null;
		String[] sh = null;
		try {
			// Run through /bin/sh so that ";", pipes, redirections and globs in cmd work.
			sh = new String[] {"/bin/sh", "-c", cmd};
			process = Runtime.getRuntime().exec(sh);
			process.waitFor();

			return process.exitValue();
		} catch (Exception e) {
			e.printStackTrace();
			// -1 also covers an interrupted wait, so callers see it as a failed command.
			return -1;
		} finally {
			if (process != null) {
				try {
					process.getInputStream().close();
				} catch (Exception e2) {
				}
				try {
					process.getOutputStream().close();
				} catch (Exception e2) {
				}
				try {
					process.getErrorStream().close();
				} catch (Exception e2) {
				}
				try {
					process.destroy();
				} catch (Exception e2) {
				}
			}
		}
	}
}
