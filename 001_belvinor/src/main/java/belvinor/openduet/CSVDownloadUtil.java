/*
 * Rebuilds a downloadable CSV from a folder and a file name by reading fixed character positions
 * out of the name and asking the XmlDeliverer subsystems for the text. createCsvBinary calls
 * createCsv, which picks a builder by exact folder and by file-name prefix. Each builder parses
 * its date and option fields by index, calls InsEnergyControl, InsEnergyManagement or
 * InsScheduleControl, and returns null on any runtime failure. The text is then encoded to bytes,
 * with the charset chosen by folder; a null result at any stage means no CSV.
 */
package belvinor.openduet;

import java.io.UnsupportedEncodingException;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.OdVersion;

/**
 * <p>
 * タイトル: CSVDownloadUtil.java
 * </p>
 * <p>
 * 説明: CSVダウンロード処理に必要
 * </p>
 * 
 * 
 */
public class CSVDownloadUtil {

	/** XmlDeliverer */
	private XmlDeliverer Manager;

	/**
	 * コンストラクタ
	 * 
	 * @param appman
	 *            XmlDeliverer
	 */
	public CSVDownloadUtil(XmlDeliverer appman) {
		// The XmlDeliverer is only stored here; each builder reads its subsystem fields at call
		// time.
		Manager = appman;
	}

	/**
	 * CSV再作成を実行して、CSVダウンロード(文字列 -> バイナリ)
	 * 
	 * @param folder
	 *            String
	 * @param file
	 *            String
	 * @return byte[] CSVバイナリ
	 */
	public byte[] createCsvBinary(String folder, String file) {

		// バイナリの作成
		byte[] bf = null;

		// CSVの文字列の作成
		String csv = createCsv(folder, file);

		// CSVのバイナリの作成
		if (csv != null) {
			// Peakcut CSVs use Shift_JIS when OdVersion.JAPANESE is set and ASCII otherwise; every
			// other folder gets UTF-8.
			if ("/Peakcut".equals(folder)) {
				try {
					if (OdVersion.JAPANESE) {
						bf = csv.getBytes("Shift_JIS");
					} else {
						bf = csv.getBytes("ASCII");
					}
				} catch (UnsupportedEncodingException e) {
					// If the JVM lacks the named charset, the platform default encoding is used
					// instead of failing.
					bf = csv.getBytes();
				}
			} else {
				try {
					bf = csv.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					bf = csv.getBytes();
				}
			}
		}

		return bf;
	}

	/**
	 * CSV再作成(文字列)
	 * 
	 * @param folder
	 *            String
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsv(String folder, String file) {

		// 引数チェック
		if (file == null) {
			// A null file yields null, which createCsvBinary passes on as no CSV.
			return null;
		}

		// CSVの文字列の作成
		String csv = null;
		// Folder matching is exact and case-sensitive, and file matching is by prefix; an unknown
		// folder or prefix leaves csv null. None of the EM prefixes is a prefix of another, so the
		// order of the tests does not change which builder runs.
		if ("/Peakcut".equals(folder)) {
			// 負荷制御
			if (file.startsWith("Peakcut")) {
				csv = createCsvPeakcut(file);
			}

		} else if ("/EnergyManagement".equals(folder)) {
			// エネルギー管理
			if (file.startsWith("EM_DailyTrend")) {
				csv = createCsvEM_DailyTrend(file);

			} else if (file.startsWith("EM_MonthlyTrend")) {
				csv = createCsvEM_MonthlyTrend(file);

			} else if (file.startsWith("EM_AnnualTrend")) {
				csv = createCsvEM_AnnualTrend(file);

			} else if (file.startsWith("EM_DailyRanking")) {
				csv = createCsvEM_DailyRanking(file);

			} else if (file.startsWith("EM_MonthlyRanking")) {
				csv = createCsvEM_MonthlyRanking(file);

			} else if (file.startsWith("EM_AnnualRanking")) {
				csv = createCsvEM_AnnualRanking(file);

			}

		} else if ("/Schedule".equals(folder)) {
			// スケジュール
			csv = createCsvSchedule(file);

		}

		return csv;
	}

	/**
	 * 負荷制御CSV再作成(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvPeakcut(String file) {

		// The name is read by position: "Peakcut" fills indexes 0-6, the year is 8-11, the month
		// 13-14 and the day 16-17, and the characters between them are skipped unchecked. A name
		// that is too short or has non-digits there throws, and that is caught below as null.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(8, 12));
			int month = Integer.parseInt(file.substring(13, 15));
			int day = Integer.parseInt(file.substring(16, 18));

			// CSV再作成
			return Manager.InsEnergyControl.getCSV(year, month, day);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(日別推移)(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvEM_DailyTrend(String file) {

		// Past the 13-character prefix, the year sits at 14-17, the month at 19-20 and the day at
		// 22-23; the options start at index 25, and their layout is picked by total length.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(14, 18));
			int month = Integer.parseInt(file.substring(19, 21));
			int day = Integer.parseInt(file.substring(22, 24));

			// ファイルから共通の情報を取得
			String gType = "";
			// These defaults are passed unchanged when the length matches none of the four
			// layouts, and the short layouts leave eType, eNum, print, typeE and type at them.
			int unit = 0;
			int eType = 0;
			int eNum = 0;
			int print = 0;
			String typeE = "";
			int type = 0;
			String typeL = "";
			String typeJ = "";

			// ファイル名の長さで書式を判別する
			if (file.length() == 63) {

				// The 63-character layout has a four-character gType and typeE, a two-digit unit,
				// eNum, print and type, and a four-digit eType. typeL and typeJ have three
				// characters each, every field is one character apart, and four characters follow
				// typeJ.
				gType = file.substring(25, 29);

				unit = Integer.parseInt(file.substring(30, 32));

				eType = Integer.parseInt(file.substring(33, 37));

				eNum = Integer.parseInt(file.substring(38, 40));

				print = Integer.parseInt(file.substring(41, 43));

				typeE = file.substring(44, 48);

				type = Integer.parseInt(file.substring(49, 51));

				typeL = file.substring(52, 55);

				typeJ = file.substring(56, 59);

			} else if (file.length() == 44) {

				// The 44-character layout has only gType (four characters), unit, typeL and typeJ,
				// and it ends four characters after typeJ.
				gType = file.substring(25, 29);

				unit = Integer.parseInt(file.substring(30, 32));

				typeL = file.substring(33, 36);

				typeJ = file.substring(37, 40);

			} else if (file.length() == 57) {

				// The 57-character layout is the 63 one with a one-character gType and typeE,
				// which removes six characters and shifts every later index.
				gType = file.substring(25, 26);

				unit = Integer.parseInt(file.substring(27, 29));

				eType = Integer.parseInt(file.substring(30, 34));

				eNum = Integer.parseInt(file.substring(35, 37));

				print = Integer.parseInt(file.substring(38, 40));

				typeE = file.substring(41, 42);

				type = Integer.parseInt(file.substring(43, 45));

				typeL = file.substring(46, 49);

				typeJ = file.substring(50, 53);

			} else if (file.length() == 41) {

				// The 41-character layout is the 44 one with a one-character gType.
				gType = file.substring(25, 26);

				unit = Integer.parseInt(file.substring(27, 29));

				typeL = file.substring(30, 33);

				typeJ = file.substring(34, 37);

			}

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMDailyTrend(year, month, day, gType, unit, eType, eNum, print, typeE, type, typeL, typeJ);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(月別推移)(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvEM_MonthlyTrend(String file) {

		// Month names put the year at 16-19 and the month at 21-22. The options start at 24 and
		// have no print field, so the full layouts are 59 and 53 characters and the short ones 43
		// and 40.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(16, 20));
			int month = Integer.parseInt(file.substring(21, 23));

			// ファイルから共通の情報を取得
			String gType = "";
			int unit = 0;
			int eType = 0;
			int eNum = 0;
			String typeE = "";
			int type = 0;
			String typeL = "";
			String typeJ = "";

			// ファイル名の長さで書式を判別する
			if (file.length() == 59) {

				gType = file.substring(24, 28);

				unit = Integer.parseInt(file.substring(29, 31));

				eType = Integer.parseInt(file.substring(32, 36));

				eNum = Integer.parseInt(file.substring(37, 39));

				typeE = file.substring(40, 44);

				type = Integer.parseInt(file.substring(45, 47));

				typeL = file.substring(48, 51);

				typeJ = file.substring(52, 55);

			} else if (file.length() == 43) {

				gType = file.substring(24, 28);

				unit = Integer.parseInt(file.substring(29, 31));

				typeL = file.substring(32, 35);

				typeJ = file.substring(36, 39);

			} else if (file.length() == 53) {

				gType = file.substring(24, 25);

				unit = Integer.parseInt(file.substring(26, 28));

				eType = Integer.parseInt(file.substring(29, 33));

				eNum = Integer.parseInt(file.substring(34, 36));

				typeE = file.substring(37, 38);

				type = Integer.parseInt(file.substring(39, 41));

				typeL = file.substring(42, 45);

				typeJ = file.substring(46, 49);

			} else if (file.length() == 40) {

				gType = file.substring(24, 25);

				unit = Integer.parseInt(file.substring(26, 28));

				typeL = file.substring(29, 32);

				typeJ = file.substring(33, 36);

			}

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMMonthlyTrend(year, month, gType, unit, eType, eNum, typeE, type, typeL, typeJ);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(年間推移)(文字列)<br>
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvEM_AnnualTrend(String file) {

		// Annual names carry only a year, at 15-18. The options start at 20, with no eNum or
		// print, giving layouts of 52 and 46 with eType and 39 and 36 without; the shorter of each
		// pair uses a one-character gType and typeE.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(15, 19));

			// ファイルから共通の情報を取得
			String gType = "";
			int unit = 0;
			int eType = 0;
			String typeE = "";
			int type = 0;
			String typeL = "";
			String typeJ = "";

			// ファイル名の長さで書式を判別する
			if (file.length() == 52) {

				gType = file.substring(20, 24);

				unit = Integer.parseInt(file.substring(25, 27));

				eType = Integer.parseInt(file.substring(28, 32));

				typeE = file.substring(33, 37);

				type = Integer.parseInt(file.substring(38, 40));

				typeL = file.substring(41, 44);

				typeJ = file.substring(45, 48);

			} else if (file.length() == 39) {

				gType = file.substring(20, 24);

				unit = Integer.parseInt(file.substring(25, 27));

				typeL = file.substring(28, 31);

				typeJ = file.substring(32, 35);

			} else if (file.length() == 46) {

				gType = file.substring(20, 21);

				unit = Integer.parseInt(file.substring(22, 24));

				eType = Integer.parseInt(file.substring(25, 29));

				typeE = file.substring(30, 31);

				type = Integer.parseInt(file.substring(32, 34));

				typeL = file.substring(35, 38);

				typeJ = file.substring(39, 42);

			} else if (file.length() == 36) {

				gType = file.substring(20, 21);

				unit = Integer.parseInt(file.substring(22, 24));

				typeL = file.substring(25, 28);

				typeJ = file.substring(29, 32);

			}

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMAnnualTrend(year, gType, unit, eType, typeE, type, typeL, typeJ);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(日別ランキング)(文字列)
	 * 
	 * @param file
	 *            String ファイル名
	 * @return String
	 */
	private String createCsvEM_DailyRanking(String file) {

		// Ranking names have one fixed layout. After the 15-character prefix come the year at
		// 16-19, the month at 21-22, the day at 24-25, a four-character gType at 27-30 and typeL
		// at 32-34; extra characters are ignored, and too few throw and give null.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(16, 20));
			int month = Integer.parseInt(file.substring(21, 23));
			int day = Integer.parseInt(file.substring(24, 26));

			// ファイルから共通の情報を取得
			String gType = file.substring(27, 31);
			String typeL = file.substring(32, 35);

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMDailyRanking(year, month, day, gType, typeL);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(月別ランキング)(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvEM_MonthlyRanking(String file) {

		// This is the same scheme after the 17-character prefix: year 18-21, month 23-24, gType
		// 26-29 and typeL 31-33.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(18, 22));
			int month = Integer.parseInt(file.substring(23, 25));

			// ファイルから共通の情報を取得
			String gType = file.substring(26, 30);
			String typeL = file.substring(31, 34);

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMMonthlyRanking(year, month, gType, typeL);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * エネルギー管理CSV再作成(年間ランキング)(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvEM_AnnualRanking(String file) {

		// After the 16-character prefix come the year at 17-20, gType at 22-25 and typeL at 27-29.
		try {

			// ファイルから日付を取得
			int year = Integer.parseInt(file.substring(17, 21));

			// ファイルから共通の情報を取得
			String gType = file.substring(22, 26);
			String typeL = file.substring(27, 30);

			// CSV再作成
			return Manager.InsEnergyManagement.getCsv_EMAnnualRanking(year, gType, typeL);

		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * スケジュールCSV再作成(文字列)
	 * 
	 * @param file
	 *            String
	 * @return String
	 */
	private String createCsvSchedule(String file) {

		// Only the exact name schedule.csv produces a CSV; any other name, or a runtime failure in
		// the call, returns null.
		try {

			// ファイルが既定のファイル名の場合、スケジュールCSVの作成
			if (file.equals("schedule.csv")) {

				// CSV再作成
				return Manager.InsScheduleControl.getCSV();

			}

		} catch (RuntimeException e) {
		}

		return null;
	}

}
