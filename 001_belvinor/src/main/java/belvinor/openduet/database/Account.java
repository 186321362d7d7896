/*
 * Accumulates per-minute sample data for 50 addresses across 5 core-time slots, rolls it into
 * daily account records, and serves schedules and totals through attribute-table requests.
 * mainControl is polled repeatedly; when the minute changes, it picks a core index for each
 * elapsed minute from the yearly schedule and then the weekly one, adds the network manager's
 * samples into CurrentDataList, and periodically writes those samples to a length-prefixed file.
 * When the day changes, it writes one AccountRecord per address and core and removes the
 * current-data file. The day is taken after shifting the clock back by the HourMinute offset, and
 * the DATE and MID files let a restart tell which day was already rolled over. resume rebuilds
 * schedules and totals from files, and the get/set request methods read or change the schedules
 * and the offset, store them and push them to each MCp.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileRandomReadAccess;
import belvinor.openduet.system.FileRandomReadLastAccess;
import belvinor.openduet.system.FileRandomWriteAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/**
 * TagName and Manager are inherited from OpenDuet; Manager supplies the file, timer and network
 * managers that every persistence, clock and device call here goes through.
 */
public class Account extends OpenDuet {
	private static final String ACCOUNT_NAME	= "Account";
	/**
	 * These names are matched against AttrTable.tableName: getRequest accepts all four tables,
	 * while setRequest accepts only the two schedule tables.
	 */
	private static final String W_CORE_TIME_LIST	= "WCoreTimeList";	/* 週間コアタイムスケジュール */
	private static final String Y_CORE_TIME_LIST	= "YCoreTimeList";	/* 年間コアタイムスケジュール */
	private static final String ACCOUNT_LIST	= "AccountList";	/* アカウント積算情報 */
	private static final String CURRENT_DATA_LIST	= "CurrentDataList";/* 現在時刻月累積用データ */

	/**
	 * Attribute names used by the single-record getRequest and setRequest, and also as the keys
	 * stored in the Acc_TIME file.
	 */
	private static final String HOUR	= "Hour";
	private static final String MINUTE	= "Minute";
	private static final String DAY		= "Day";

	private static final String W_INDEX	= "WIndex";
	private static final String ADDRESS	= "Address";
	private static final String CORE_INDEX	= "CoreIndex";

	private static final String Y_INDEX	= "YIndex";
	private static final String YEAR	= "Year";
	private static final String MONTH	= "Month";
	private static final String INDEX	= "Index";
	private static final String START_HOUR	= "StartHour";
	private static final String START_MINUTE	= "StartMinute";
	private static final String END_HOUR	= "EndHour";
	private static final String END_MINUTE	= "EndMinute";

	/**
	 * Codes passed to OpenDuetError.getErrXmlMsg; each resulting message is appended to msgStr
	 * with CRLF, and any request whose msgStr ends non-empty returns false.
	 */
	private static final String ERR_NOT_FOUND_TABLE	= "0001";
	private static final String ERR_NON_SUPPORTED_ATTR	= "0101";
	private static final String ERR_EMPTY_ATTR_VALUE	= "0102";
	private static final String ERR_INVALID_ATTR_VALUE	= "0201";

	/**
	 * Index ranges are 1-based; the arrays below are sized MAX + 1, so slot 0 of each dimension is
	 * left empty and loops start at the MIN value.
	 */
	public static final int W_INDEX_MAX	= 7;
	public static final int W_INDEX_MIN	= 1;
	private static final int Y_INDEX_MAX	= 100;
	private static final int Y_INDEX_MIN	= 1;
	private static final int ADDRESS_MAX	= 50;
	private static final int ADDRESS_MIN	= 1;
	private static final int ADDRESS_ZERO	= 0;
	private static final int CORE_INDEX_MAX	= 5;
	private static final int CORE_INDEX_MIN	= 1;
	/**
	 * Range for the Day setting only; setRequest rejects values outside 0..28, and the value
	 * itself is only reported, stored and sent to MCp units here.
	 */
	private static final int DAY_MAX	= 28;
	private static final int DAY_MIN	= 0;
	private static final int HOUR_MAX	= 23;
	private static final int HOUR_MIN	= 0;
	private static final int MINUTE_MAX	= 59;
	private static final int MINUTE_MIN	= 0;

	/**
	 * Values handed to InsMnetManager.setUnitTimeSet and mirrored in UnitTimeSet once a call
	 * reports success.
	 */
	private static final boolean UNIT_TIME_SET_ENABLE	= true;
	private static final boolean UNIT_TIME_SET_DISABLE	= false;

	/**
	 * File names are "Acc_" plus a part, for example address 3 and core 2 give "Acc_AL_3_2", and
	 * weekly slot 5 gives "Acc_WCTL_5".
	 */
	private static final String SFN_TAG	= "Acc";
	private static final String SFN_WCTL	= "WCTL";
	private static final String SFN_YCTL	= "YCTL";
	private static final String SFN_AL	= "AL";
	private static final String SFN_CD	= "CD";
	private static final String SFN_DATE	= "DATE";
	private static final String SFN_MID	= "MID";
	private static final String SFN_TIME	= "TIME";

	/**
	 * Only the AL, CD, DATE and MID files are passed this directory; the schedule and TIME files
	 * are requested without a path argument.
	 */
	private static final String LOG_PATH	= "/mnt/iffs/log/";
	/**
	 * Each stored AccountRecord takes 18 bytes; this size and the record cap are handed to the
	 * random-access file requests for the AL files.
	 */
	private static final int ACCOUNT_RECORD_SIZE	= 18;

	/**
	 * At most 62 records are kept per address and core: readers drop the oldest beyond that, and
	 * the same cap is passed to the file writer.
	 */
	private static final int ACCOUNT_LIST_MAX	= 63 - 1;	/* 最大62個のレコード */
	private static final int ACCOUNT_LIST_62_MAX	= 63 - 1;	/* 最大62個のレコード */
	/**
	 * Current sample data is written out every 5 minutes, counted from the minute part of the
	 * HourMinute offset rather than from the top of the hour.
	 */
	private static final int CURRENT_DATA_SAMPLING_LEN	= 5;
	/*************************************************************************
	* Instance Data
	*************************************************************************/

	private Vector[]					WCoreTimeList;		/* 週間コアタイムスケジュールリスト{day of the week=1-7} */
	/**
	 * Each non-null slot is a dated group whose records override the weekly schedule on that exact
	 * year, month and day.
	 */
	private YCoreTimeGroup[]			YCoreTimeList;		/* 年間コアタイムスケジュールリスト{index=1-100} */
	/**
	 * Stays null as constructed, so account history is read from the AL files on demand and every
	 * in-memory branch that tests it is bypassed.
	 */
	private Vector[][]					AccountList;		/* アカウント積算情報 [address=1-50][core_index=1-5] */
	/**
	 * One record per address and core index, created in the constructor, holding both running
	 * totals and not-yet-saved samples.
	 */
	private CurrentDataRecord[][]		CurrentDataList;	/* 現在時刻累積用データ [address=1-50][core_index=1-5] */

	/**
	 * Two elements, hour then minute, giving the daily rollover time: every "today" in this class
	 * is the clock minus this offset.
	 */
	private int[]				HourMinute;
	/**
	 * The offset seen on the previous poll; mainControl compares it with HourMinute to detect a
	 * changed rollover time.
	 */
	private int[]				BackHourMinute;
	/**
	 * Day setting in 0..28, only stored, reported and forwarded here.
	 */
	private int					Day;

	/**	IO Unit Time Set 状態 false=禁止 true=許可 */
	private boolean				UnitTimeSet;

	/** main初期化完了時ture */
	private boolean				MainInitFlag;

	/** ひとつ前の日付 */
	private int					OldYear;
	/**
	 * The last day whose records were written; all three at 0 means not yet set, which
	 * mainControl's first enabled pass fills in.
	 */
	private int					OldMonth;
	private int					OldDay;

/**
*      Function Name : Account	コンストラクター
*      Description   : インスタンス変数の初期化処理を行う。
*      Parameter     :
*      Return        :
*      Notes         :
*/
	private Account() {
		TagName			= ACCOUNT_NAME;
		// Constructor: sized one larger than the maximum index so indexes 1..7, 1..100 and 1..50
		// by 1..5 can be used directly.
		WCoreTimeList	= new Vector[W_INDEX_MAX + 1];
		YCoreTimeList	= new YCoreTimeGroup[Y_INDEX_MAX + 1];
		CurrentDataList	= new CurrentDataRecord[ADDRESS_MAX + 1][CORE_INDEX_MAX + 1];

		// アカウント積算情報はメモリに保持せず、必要時にファイルから読み込む
		if (true) {
			// Account history is not cached; resumeAccountList returns at once, and getAccountList
			// and resumeCurrentDataList read the files instead.
			AccountList = null;
		} else {
			AccountList = new Vector[ADDRESS_MAX + 1][CORE_INDEX_MAX + 1];
			for (int address_w = ADDRESS_MIN; address_w <= ADDRESS_MAX; address_w++) {
				for (int core_index_w = CORE_INDEX_MIN ; core_index_w <= CORE_INDEX_MAX; core_index_w++) {
					AccountList[address_w][core_index_w] = new Vector(ACCOUNT_LIST_MAX);
				}
			}
		}
		// Fills all 250 address and core slots, so code indexing CurrentDataList with in-range
		// values never sees null.
		for (int address_w = ADDRESS_MIN; address_w <= ADDRESS_MAX; address_w++) {
			for (int core_index_w = CORE_INDEX_MIN ; core_index_w <= CORE_INDEX_MAX; core_index_w++) {
				CurrentDataList[address_w][core_index_w] =
					new CurrentDataRecord(address_w, core_index_w);
			}
		}
		int[] time_init = { HOUR_MIN, MINUTE_MIN };
		HourMinute = time_init;
		// Both fields share one array; setRequest later assigns HourMinute a new clone instead of
		// writing into it, so BackHourMinute keeps the old values for comparison.
		BackHourMinute = HourMinute;
		Day = DAY_MIN;
		// Starts enabled, so while changes are not allowed mainControl does not call
		// setUnitTimeSet at all.
		UnitTimeSet = UNIT_TIME_SET_ENABLE;
		MainInitFlag = false;

		OldYear = 0;
		OldMonth = 0;
		OldDay = 0;

		return;
	}

/**
*      Function Name : Account	コンストラクター
*      Description   : インスタンス変数の初期化処理を行う。
*      Parameter     : insXmlManager)	Managerクラスインスタンス
*      Return        :
*      Notes         :
*/
	public Account(XmlDeliverer insXmlManager) {
		// Runs the field setup before Manager is set; Manager must be set before mainControl,
		// resume or any request is used.
		this();

		Manager = insXmlManager;

		return;
	}

/**
*      Function Name : checkYIndex		Y_INDEX入力チェック、Integerクラス返却
*      Description   : Y_INDEX入力チェック、Integerクラス返却
*      Parameter     : value			Y_INDEX
*      Return        : ret				Y_INDEX
*      Notes         :
*/
	private static Integer checkYIndex(String value) {
		Integer	ret;

		try {
			// A null or non-numeric string makes the Integer constructor throw
			// NumberFormatException, which is caught and turned into null; "0" or "101" also give
			// null.
			ret = new Integer(value);
			if (ret.intValue() < Y_INDEX_MIN || ret.intValue() > Y_INDEX_MAX) {
				ret = null;
			}
		} catch(RuntimeException e) {
			ret = null;
		}
		return ret;
	}

/**
*      Function Name : checkWIndex		W_INDEX入力チェック、Integerクラス返却
*      Description   : 文字列を数値に変換し、W_INDEXの範囲内ならInteger型のW_INDEXを返却
*                      値が設定範囲からはずれていたらnullを返却
*      Parameter     : value			W_INDEX(String)
*      Return        : ret				W_INDEX
*      Notes         :
*/
	private static Integer checkWIndex(String value) {
		Integer	ret;

		try {
			// Same pattern as checkYIndex with range 1..7, so "8" or "abc" give null.
			ret = new Integer(value);
			if (ret.intValue() < W_INDEX_MIN || ret.intValue() > W_INDEX_MAX) {
				ret = null;
			}
		} catch(RuntimeException e) {
			ret = null;
		}
		return ret;
	}
/**
*      Function Name : checkWIndex		Calendarから該当する W_INDEX を返却
*      Description   : Calendarクラスのカレンダーを解析し、対応する W_INDEX を返却する。
*/
	public static int checkWIndex(Calendar calendar) {

		// Returns 0 for null, which indexes the unused slot 0 of WCoreTimeList.
		if (calendar == null) {
			return 0;
		}

		int w_index = 0;
		// Maps Sunday to 1 through Saturday to 7, the weekly schedule's index order; an unexpected
		// value leaves 0.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			w_index = 1;
			break;
		case Calendar.MONDAY:
			w_index = 2;
			break;
		case Calendar.TUESDAY:
			w_index = 3;
			break;
		case Calendar.WEDNESDAY:
			w_index = 4;
			break;
		case Calendar.THURSDAY:
			w_index = 5;
			break;
		case Calendar.FRIDAY:
			w_index = 6;
			break;
		case Calendar.SATURDAY:
			w_index = 7;
			break;
		}
		return w_index;
	}

/**
*      Function Name : checkAddress		ADDRESS入力チェック、Integerクラス返却
*      Description   : ADDRESS入力チェック、Integerクラス返却
*      Parameter     : value			ADDRESS
*      Return        : ret				ADDRESS
*      Notes         :
*/
	private static Integer checkAddress(String value) {
		Integer	ret;

		try {
			// Range 1..50; out-of-range or non-numeric input gives null.
			ret = new Integer(value);
			if (ret.intValue() < ADDRESS_MIN || ret.intValue() > ADDRESS_MAX) {
				ret = null;
			}
		} catch(RuntimeException e) {
			ret = null;
		}
		return ret;
	}

/**
*      Function Name : checkCoreIndex	CORE_INDEX入力チェック、Integerクラス返却
*      Description   : CORE_INDEX入力チェック、Integerクラス返却
*      Parameter     : value			CORE_INDEX
*      Return        : ret				CORE_INDEX
*      Notes         :
*/
	private static Integer checkCoreIndex(String value) {
		Integer	ret;

		try {
			// Range 1..5; this check is shared with changeCoreTimeRecord for each record's
			// CoreIndex.
			ret = new Integer(value);
			if (ret.intValue() < CORE_INDEX_MIN || ret.intValue() > CORE_INDEX_MAX) {
				ret = null;
			}
		} catch(RuntimeException e) {
			ret = null;
		}
		return ret;
	}

/**
*      Function Name : searchCoreIndex       CoreIndexを探索
*      Description   : CoreIndexを設定データから検索を行い、見つからないときはデフォルトの1を返却
*      Parameter     : year, month, day	検索日付
*                      w_index	曜日インデックス
*                      hour, minute	検索時刻
*      Return        : core_index	CoreIndex
*      Notes         :
*/
	private int searchCoreIndex(int year, int month, int day, int w_index, int hour, int minute) {

		// Defaults to 1 when no schedule record's start-end span contains hour:minute.
		int core_index = CORE_INDEX_MIN;

		boolean findYCore = false;
		// The label lets a matching record end both the record loop and the group loop at once.
		search:
		for(int ycore_index_w = Y_INDEX_MIN; ycore_index_w <= Y_INDEX_MAX; ycore_index_w++) {
			YCoreTimeGroup ycore_w = YCoreTimeList[ycore_index_w];
			if(ycore_w != null) {
				// The first group whose exact date matches decides; once one matches, the weekly
				// list is skipped even if none of that group's records covers the time.
				if(ycore_w.getDay() == day && ycore_w.getMonth() == month && ycore_w.getYear() == year) {
					findYCore = true;

					Enumeration elements = ycore_w.elements();
					while(elements.hasMoreElements()) {
						// A element that fails its cast or whose check throws is skipped, and the
						// search goes on with the next record.
						try {
							YCoreTimeRecord record = (YCoreTimeRecord)elements.nextElement();
							if(record.isStartEnd(hour, minute)) {
								core_index = record.getCoreIndex();
								break search;
							}
						} catch(RuntimeException e) {
						}
					}
				}
			}
		}
		// Falls back to the weekly list for the weekday; w_index comes from checkWIndex, so slot 0
		// is null and yields the default.
		if(!findYCore) {
			Vector vec = WCoreTimeList[w_index];
			if(vec != null) {
				Enumeration elements = vec.elements();
				while(elements.hasMoreElements()) {
					try {
						WCoreTimeRecord record = (WCoreTimeRecord)elements.nextElement();
						if(record.isStartEnd(hour, minute)) {
							core_index = record.getCoreIndex();
							break;
						}
					} catch(RuntimeException e) {
					}
				}
			}
		}

		return core_index;
	}

/**
*      Function Name : mainControl       main制御
*      Description   : main制御でAccount処理を行う。
*      Parameter     :
*      Return        :
*      Notes         :
*/
	public void mainControl() {

		// Returns before any accumulation, unit-time change or file write for these type values.
		if(OdVersion.TYPE == 2 || OdVersion.TYPE == 3) {
			// この機種種別では積算処理を行わない
			return;
		}

		// Accumulation runs only when function 3 or 24 is enabled; otherwise the unit time setting
		// is restored and the pass stops.
		boolean change_sw = Manager.InsFunctionControl.isEnabled(3) || Manager.InsFunctionControl.isEnabled(24);
		if (!change_sw) {
			/* 変更不許可で有る */
			if (!UnitTimeSet) {
				try {
					// UnitTimeSet flips only if the call returns true, so a refused or throwing
					// call is retried on the next poll.
					if (Manager.InsMnetManager.setUnitTimeSet(UNIT_TIME_SET_ENABLE)) {
						UnitTimeSet = UNIT_TIME_SET_ENABLE;
						Debug.Trace2("\nCHANGE UnitTimeSet:" + UnitTimeSet);
					}
				} catch(RuntimeException e) {
				}
			}
			// Clearing the flag makes the next allowed pass act as a first pass, so time spent
			// while disallowed is not counted.
			MainInitFlag = false;
			return;
		}

		/* 変更許可 */
		if (UnitTimeSet) {
			try {
				// Mirror of the block above: while changes are allowed, unit time setting is
				// switched off, and the flag follows only on success.
				if (Manager.InsMnetManager.setUnitTimeSet(UNIT_TIME_SET_DISABLE)) {
					UnitTimeSet = UNIT_TIME_SET_DISABLE;
					Debug.Trace2("\nCHANGE UnitTimeSet:" + UnitTimeSet);
				}
			} catch(RuntimeException e) {
			}
		}

		Calendar now = Manager.InsTimerManager.getCalendarNow();
		int now_hour = now.get(Calendar.HOUR_OF_DAY);
		int now_minute = now.get(Calendar.MINUTE);

		// One reference to the offset for the whole pass; setRequest assigns a new array instead
		// of editing this one, so hm stays consistent.
		int[] hm = HourMinute;

		if (!MainInitFlag) {
			// The first allowed pass only takes the offset as baseline and sets the old date, then
			// returns without adding samples.
			MainInitFlag = true;
			BackHourMinute = hm;

			if (OldYear == 0 && OldMonth == 0 && OldDay == 0) {
				// OldYear, OldMonth, OldDayが未初期化の場合は初期化をおこなう
				Calendar oldCal = (Calendar) now.clone();
				// Example with offset 05:00 at 03:00 on the 10th: minus five hours gives 22:00 on
				// the 9th, the current accounting day, and minus one day marks the 8th as already
				// written.
				oldCal.add(Calendar.HOUR_OF_DAY, -1 * hm[0]);
				oldCal.add(Calendar.MINUTE,      -1 * hm[1]);
				oldCal.add(Calendar.DATE,        -1);

				OldYear = oldCal.get(Calendar.YEAR);
				OldMonth = oldCal.get(Calendar.MONTH) + 1;
				OldDay = oldCal.get(Calendar.DATE);

				Debug.Trace2("Old init :" + OldYear + "/" + OldMonth + "/" + OldDay);
			}

			return;
		}

		Calendar prev = Manager.InsTimerManager.getCalendarPrev();
		// After a clock jump, prev is replaced by now so no minutes are counted across the jump,
		// and the samples gathered so far are written out first.
		if (Manager.InsTimerManager.isTimeChange()) {
			prev = (Calendar) now.clone();
			Debug.Trace2("==ac bkup timing by time change==");
			backupCurrentDataRecord();	// AC積算用データバックアップ
		}
		int prev_minute = prev.get(Calendar.MINUTE);

		if (now_minute != prev_minute) {
			Debug.Trace2("\nAC Minute:" + prev_minute + "-->" + now_minute);
			// Only minute fields are compared, so the gap is taken modulo 60: previous 58 and now
			// 2 give -56, then 4, processing minutes 58, 59, 0 and 1.
			int add_time = now_minute - prev_minute;
			if(add_time < 0) {
				add_time += 60;			/* 残り時間調整 */
			}
			// Samples are fetched once per address and reused for every elapsed minute in this
			// pass; a null entry means that address is skipped.
			AccountSmpData[] smp_data_array = new AccountSmpData[ADDRESS_MAX+1];
			for(int address_w = ADDRESS_MIN; address_w <= ADDRESS_MAX; address_w++) {
				smp_data_array[address_w] = Manager.InsMnetManager.getAccountSmpData(address_w);
			}

			// AC積算ロケーションにサンプリング値を積算する
			for(int loop = add_time; loop > 0; loop--) {
				Calendar calendar_w = (Calendar) now.clone();
				// loop counts down, so minutes are processed oldest first; each minute can fall in
				// a different core slot or even a different day.
				calendar_w.add(Calendar.MINUTE, -loop);

				int year = calendar_w.get(Calendar.YEAR);
				int month = calendar_w.get(Calendar.MONTH) + 1;
				int day = calendar_w.get(Calendar.DATE);
				int w_index = checkWIndex(calendar_w);
				int hour = calendar_w.get(Calendar.HOUR_OF_DAY);
				int minute = calendar_w.get(Calendar.MINUTE);

				int core_index = searchCoreIndex(year, month, day, w_index, hour, minute);
				Debug.Trace2("CoreIndex=" + core_index + " " + year + "/" + month + "/" + day + "[" + w_index + "]" + hour + ":" + minute);
				for(int address_w = ADDRESS_MIN; address_w <= ADDRESS_MAX; address_w++) {
					AccountSmpData smp_data_w = smp_data_array[address_w];
					if (smp_data_w != null) {
						// The minute's samples go into the slot of the core index chosen for that
						// minute, not the current one.
						CurrentDataRecord data_record = CurrentDataList[address_w][core_index];
						data_record.addSaveValueSmp(smp_data_w.getSaveValue());
						data_record.addThermoTimeSmp(smp_data_w.getThermoTime());
						data_record.addFanTimeSmp(smp_data_w.getFanTime());
						data_record.addSubHeaterSmp(smp_data_w.getSubHeater());
					}
				}

				Calendar calendar_w2 = (Calendar) now.clone();
				calendar_w2.add(Calendar.MINUTE, -loop + 1);
				// The minute just completed, measured from the offset minute: with hm[1] = 3,
				// finishing minute 7 makes calendar_w2 minute 8, giving 5, which triggers a write.
				int minute_w = calendar_w2.get(Calendar.MINUTE) - hm[1];
				if (minute_w < 0) {
					minute_w += 60;
				}
				if ((minute_w % CURRENT_DATA_SAMPLING_LEN) == 0) {
					Debug.Trace2("==ac bkup timing==");
					backupCurrentDataRecord();	// AC積算用データバックアップ
				}
			}
		}

		// Fetched again because prev was replaced above only for the accumulation step; here the
		// real previous time is needed to log the jump and date the rollover.
		Calendar prev_tc = Manager.InsTimerManager.getCalendarPrev();
		if (Manager.InsTimerManager.isTimeChange()) {
			Debug.Trace2("ac time_change true");
			Debug.Trace2(Debug.changeCal(prev_tc) + "-->" + Debug.changeCal(now));
			if(now.before(prev_tc)) {
				/* 時間が戻った */
				Debug.Trace2("before");
				// When time went backwards, the previous time is treated as now, so the day
				// comparison below sees no change from the jump itself.
				prev_tc = (Calendar) now.clone();
			}

			/* 時刻調整分を引いた日付に変換して日付保存 */
			Calendar calendar = (Calendar) now.clone();
			// The offset-adjusted date at the jump is stored in Acc_DATE, so a restart compares
			// against the day in force after the jump.
			calendar.add(Calendar.HOUR_OF_DAY, -1 * hm[0]);
			calendar.add(Calendar.MINUTE,      -1 * hm[1]);
			backupDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
		}

		boolean ac_time_rq = false;
		if ((hm[0] != BackHourMinute[0]) || (hm[1] != BackHourMinute[1])) {
			Debug.Trace2("ac HM change");
			// Times are compared as minutes of the day: 05:00 is 300, 03:00 is 180.
			int h_m =  BackHourMinute[0] * 60 +  BackHourMinute[1];
			int h_m2 = hm[0] * 60 + hm[1];
			int now_min = now_hour * 60 + now_minute;
			/* 新しい集計時刻を越えていて、旧集計時刻前なら更新する */
			if ((h_m2 <= now_min) && (h_m > now_min)) {
				ac_time_rq = true;
				Debug.Trace2("ac_time_rq 1");
			}
			/* AC集計時刻をまたぐ場合は更新する */
			if ((h_m2 < h_m) && (h_m <= now_min)) {
				ac_time_rq = true;
				Debug.Trace2("ac_time_rq 2");
			}

			// Taking the new offset as baseline stops this branch from firing again on the next
			// poll.
			BackHourMinute = hm;
		}

		/* 時刻調整分を引いた日付に変換して数値算出 */
		Calendar no_time_adjust_cal = (Calendar) now.clone();
		no_time_adjust_cal.add(Calendar.HOUR_OF_DAY, -1 * hm[0]);
		no_time_adjust_cal.add(Calendar.MINUTE,      -1 * hm[1]);
		Calendar pret_no_time_adjust_cal = (Calendar) prev_tc.clone();
		pret_no_time_adjust_cal.add(Calendar.HOUR_OF_DAY, -1 * hm[0]);
		pret_no_time_adjust_cal.add(Calendar.MINUTE,      -1 * hm[1]);

		/* 現在の日付 */
		int now_year = no_time_adjust_cal.get(Calendar.YEAR);
		int now_month = no_time_adjust_cal.get(Calendar.MONTH) + 1;
		int now_day = no_time_adjust_cal.get(Calendar.DATE);

		int prev_day = pret_no_time_adjust_cal.get(Calendar.DATE);

		// Only the day of month is compared; a forced request from the offset change also enters
		// here even if the day number is unchanged.
		if ((now_day != prev_day) || ac_time_rq) {
			Debug.Trace2("ac_now_day  : " + now_day);
			Debug.Trace2("ac_prev_day : " + prev_day);
			Debug.Trace2("Old :" + OldYear + "/" + OldMonth + "/" + OldDay);
			boolean mid_bkup_fg = false;

			/* 前日の日付を求める */
			Calendar old_cal = (Calendar) no_time_adjust_cal.clone();
			// The day to write is the one before the adjusted current day; the Old fields keep it
			// from being written twice, such as when both triggers fire for the same day.
			old_cal.add(Calendar.DATE, -1);

			int old_year = old_cal.get(Calendar.YEAR);
			int old_month = old_cal.get(Calendar.MONTH) + 1;
			int old_day = old_cal.get(Calendar.DATE);

			if (old_year != OldYear || old_month != OldMonth || old_day != OldDay) {
				/* 前日がまだ集計されていない */
				OldYear = old_year;
				OldMonth = old_month;
				OldDay = old_day;

				/* 集計中の日付を保存してから前日分の積算値をバックアップする */
				backupMid(old_year, old_month, old_day);

				for(int address_w = ADDRESS_MIN; address_w <= ADDRESS_MAX; address_w++) {
					for(int core_index_w = CORE_INDEX_MIN; core_index_w <= CORE_INDEX_MAX; core_index_w++) {
						backupAccountRecord(address_w, core_index_w, old_year, old_month, old_day);
					}
				}
				// Removing the CD file after the records are written keeps those samples from
				// being counted again on restart.
				backupCurrentDataRecordClear();

				mid_bkup_fg = true;
			}

			// DATE always moves to the new adjusted day; MID is removed only after DATE is
			// written, so a restart finds DATE current and no pending day.
			backupDate(now_year, now_month, now_day);

			if (mid_bkup_fg) {
				backupMidClear();
			}
		}

		return;
	}

	// 再開の為の初期化を行う
	public boolean resume() {
		boolean pass_fg = true;

		// 初期化
		init(true);

		// 時刻調整設定を読み込む
		try {
			// sfn 「Acc_TIME」から読み込む
			String sfn_file = SFN_TAG + "_" + SFN_TIME;
			// The settings file is applied through setRequest with a null manager, so nothing is
			// rewritten and no MCp is told, but BackHourMinute is synced; this must precede
			// resumeCurrentDataList, which uses the offset.
			FileReadAccess access = new FileReadAccess(sfn_file);
			Manager.InsFileManager.getRequest(access);
			byte[] data = access.getData();
			if (data != null) {
				AttrRecord record = FileUtil.changeAttrRecord(data);
				if (record != null) {
					if (!setRequest(null, record))
						pass_fg = false;
				} else {
					// A missing file leaves data null and is not a failure; only unreadable
					// contents are.
					pass_fg = false;
				}
			}
		} catch(RuntimeException e) {
		}

		// sfn 「Acc_WCTL_n」から読み込む
		if (!resumeWCoreTimeList()) {
			pass_fg = false;
		}

		// sfn 「Acc_YCTL_n」から読み込む
		if (!resumeYCoreTimeList()) {
			pass_fg = false;
		}

		// アカウント積算情報を読み込む(AL)
		if (!resumeAccountList()) {
			pass_fg = false;
		}

		// 月累積用生データを読み込む(CurrentData)
		if (!resumeCurrentDataList()) {
			pass_fg = false;
		}

		// リストア終了
		endRestore();

		return pass_fg;
	}

	// WCoreTimeListに再開データをセットする
	private boolean resumeWCoreTimeList() {
		// Rebuilds each weekday slot from Acc_WCTL_1 to Acc_WCTL_7, parsing records back to back
		// until the bytes run out.
		boolean pass_fg = true;

		for (int index = W_INDEX_MIN; index <= W_INDEX_MAX; index++) {
			try {
				Vector wCTRecordList = new Vector();	// WCoreTimeRecordを追加するベクタ

				// ソースファイル名を取得する		Acc_WCTL_x
				String sfn_part = SFN_WCTL + "_" + Integer.toString(index);
				String sfname = SFN_TAG + '_' + sfn_part;

				// sfn のデータを得る
				FileReadAccess access = new FileReadAccess(sfname);
				Manager.InsFileManager.getRequest(access);

				// 読み込んだデータから WCoreTimeRecord オブジェクトを順に生成する
				byte[] sdata = access.getData();
				if (sdata != null) {
					ByteArrayInputStream in = new ByteArrayInputStream(sdata);

					while (in.available() > 0) {
						WCoreTimeRecord record = WCoreTimeRecord.getWCoreTimeRecord(in);
						if (record != null) {
							wCTRecordList.addElement(record);
						} else {
							// A record that cannot be parsed stops that file and marks failure,
							// but the records parsed before it are still stored.
							pass_fg = false;
							break;
						}
					}
				}

				// 生成された WCoreTimeRecord オブジェクトを WCoreTimeList に格納する。
				if (!wCTRecordList.isEmpty()) {
					// ベクターをトリムする
					wCTRecordList.trimToSize();

					// Empty or missing files leave the slot untouched, which after the constructor
					// means null.
					WCoreTimeList[index] = wCTRecordList;
				}
			} catch(RuntimeException e) {
				pass_fg = false;
			}
		}

		return pass_fg;
	}

	// YCoreTimeListに再開データをセットする
	private boolean resumeYCoreTimeList() {
		boolean pass_fg = true;

		// One dated group per file, Acc_YCTL_1 to Acc_YCTL_100; the index is passed so the group
		// knows its own slot.
		for (int index = Y_INDEX_MIN; index <= Y_INDEX_MAX; index++) {
			try {
				// ソースファイル名を取得する		Acc_YCTL_x
				String sfn_part = SFN_YCTL + "_" + Integer.toString(index);
				String sfname = SFN_TAG + '_' + sfn_part;

				// sfn のデータを得る
				FileReadAccess access = new FileReadAccess(sfname);
				Manager.InsFileManager.getRequest(access);

				// 読み込んだデータから YCoreTimeGroup オブジェクトを生成する
				byte[] sdata = access.getData();
				if (sdata != null) {
					YCoreTimeGroup yCTGroup = YCoreTimeGroup.getYCoreTimeGroup(new ByteArrayInputStream(sdata), index);
					if (yCTGroup != null) {
						if (!yCTGroup.isEmpty()) {
							// ベクターをトリムする
							yCTGroup.trimToSize();

							YCoreTimeList[index] = yCTGroup;
						}
					} else {
						// A file that cannot be parsed marks failure; an empty group is not a
						// failure but is not stored.
						pass_fg = false;
					}
				}
			} catch(RuntimeException e) {
				pass_fg = false;
			}
		}

		return pass_fg;
	}

//------------------------------------------------------------
	// アカウント積算情報を読み込む(AL)。 指定アドレス・コアインデックスのリストを取得する
	private Vector resumeAccountList(int address, int core_index) {
		// 指定アドレスでのアカウント積算情報を格納するベクタの領域確保
		Vector alRecordList = new Vector(ACCOUNT_LIST_MAX + 1);		// AccountRecordを追加するベクタ

		// Reads one AL file as 18-byte records and returns a new list, possibly empty but never
		// null; a record that cannot be parsed is skipped, and an exception leaves whatever was
		// collected.
		try {
			// ソースファイル名を取得する		Acc_AL_x_y
			String sfname = SFN_TAG + '_' + SFN_AL + '_' + Integer.toString(address) + '_' + Integer.toString(core_index);;

			// sfn のデータを得る
			FileRandomReadAccess access = new FileRandomReadAccess(LOG_PATH, sfname, ACCOUNT_RECORD_SIZE, ACCOUNT_LIST_MAX);
			Manager.InsFileManager.getRequest(access);

			// 読み込んだ各レコードデータから AccountRecord オブジェクトを生成する
			Vector vecData = access.getVecData();
			if (vecData != null) {
				Enumeration elements = vecData.elements();
				while (elements.hasMoreElements()) {
					byte[] sdata = (byte[])elements.nextElement();

					AccountRecord record = AccountRecord.getAccountRecord(new ByteArrayInputStream(sdata));
					if (record != null) {
						alRecordList.addElement(record);
					}
				}

				// Caps the list at 62 by dropping from the front, the oldest records in file
				// order.
				while(alRecordList.size() > ACCOUNT_LIST_MAX) {
					alRecordList.removeElementAt(0);
				}
			}
		} catch(RuntimeException e) {
		}
		return alRecordList;
	}

	// アカウント積算情報を読み込む(AL)。 指定アドレスより最後のデータを読み込む
	private AccountRecord resumeAccountListLast(int address, int core_index) {
		// Reads only the newest 18-byte record; a missing file, no data or an exception all give
		// null.
		try {
			// ソースファイル名を取得する		Acc_AL_x_y
			String sfname = SFN_TAG + '_' + SFN_AL + '_' + Integer.toString(address) + '_' + Integer.toString(core_index);;

			// sfn のデータを得る
			FileRandomReadLastAccess access = new FileRandomReadLastAccess(LOG_PATH, sfname, ACCOUNT_RECORD_SIZE, ACCOUNT_LIST_62_MAX);
			Manager.InsFileManager.getRequest(access);

			// 最後のレコードデータから AccountRecord オブジェクトを生成する
			byte[] sdata = access.getData();
			if (sdata == null) {
				return null;
			}

			return AccountRecord.getAccountRecord(new ByteArrayInputStream(sdata));
		} catch(RuntimeException e) {
		}
		return null;

	}

	// アカウント積算情報を読み込む(AL)。 全アドレス
	private boolean resumeAccountList() {
		// AccountList is null as constructed, so this returns true at once without reading the
		// files.
		if (AccountList == null) {
			return true;
		}

		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			//アドレスごとにコアインデックス分のリストを読み込むループ
			for (int core_index = CORE_INDEX_MIN; core_index <= CORE_INDEX_MAX; core_index++) {
				Vector alRecordList = resumeAccountList(address, core_index);

				if (alRecordList != null)
					AccountList[address][core_index] = alRecordList;
			}
		}

		return true;
	}

	// CurrentDataListに再開データをセットする
	private boolean resumeCurrentDataList() {
		// Restores current totals and finishes any rollover missed while stopped: it reloads saved
		// samples, adds each slot's latest account record, and if the stored day differs from
		// today, writes records for that day.
		boolean pass_fg = true;

		// 現在の日付参照する
		Calendar calendar = (Calendar)Manager.InsTimerManager.getCalendarNow().clone();

		int[] hm = HourMinute;

		// Today is worked out with the offset, the same way mainControl does, so both agree on
		// which day is open.
		calendar.add(Calendar.HOUR_OF_DAY, -1 * hm[0]);
		calendar.add(Calendar.MINUTE,         -1 * hm[1]);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int old_year = year;
		int old_month = month;
		int old_day = day;

		// sfn_date
		int[] date_array = resumeDate();

		if (date_array != null && date_array.length == 3) {
			old_year = date_array[0];
			old_month = date_array[1];
			old_day = date_array[2];
			Debug.Trace2("ac sfn_date read:" + old_year + "/" + old_month + "/" + old_day);
		} else {
			// With no valid DATE file, today is written and old_* equal today, so no catch-up
			// rollover happens.
			backupDate(year, month, day);
		}

		/* 保存された日付から日付が変わっているか */
		boolean date_change_fg = false;
		// Example: DATE holds the 9th, and after the offset today is the 10th, so the 9th's
		// records are written below.
		if (year != old_year || month != old_month || day != old_day) {
			date_change_fg = true;
		}

		try {
			// ソースファイル名を取得する		Acc_CD
			String sfname = SFN_TAG + '_' + SFN_CD;

			// sfn のデータを得る
			FileReadAccess access = new FileReadAccess(LOG_PATH, sfname);
			Manager.InsFileManager.getRequest(access);

			// 2バイトの長さ付きブロックごとに CurrentDataRecord オブジェクトを生成する
			byte[] saveData = access.getData();
			if (saveData != null) {
				ByteArrayInputStream in = new ByteArrayInputStream(saveData);

				// The CD file is a sequence of blocks, each a two-byte big-endian length then that
				// many bytes of records; a length of 0x01 0x2C means 300 bytes follow.
				while (true) {
					int high = in.read();
					if (high < 0) break;
					int low = in.read();
					if (low < 0) break;
					int length = 0;
					length |= (high << 8) & 0xFF00;
					length |= (low << 0) & 0x00FF;
					// End of data, zero length or a short read ends parsing; blocks read before
					// that are kept.
					if (length <= 0) break;

					byte[] data_w = new byte[length];
					int rlen = in.read(data_w, 0, length);
					if (rlen != length) break;

					ByteArrayInputStream in_w = new ByteArrayInputStream(data_w);

					while (in_w.available() > 0) {
						CurrentDataRecord record = CurrentDataRecord.getCurrentDataRecord(in_w);
						// An unparseable record ends only the current block; the outer loop goes
						// on with the next length prefix.
						if (record == null) break;

						int address = record.getAddress();
						int core_index = record.getCoreIndex();
						try {
							CurrentDataRecord cdRecord = CurrentDataList[address][core_index];
							// Saved samples are folded into the running totals, not back into the
							// sample fields; an address or core out of range throws and that
							// record is skipped.
							cdRecord.addSaveValue(record.getSaveValueSmp());
							cdRecord.addThermoTime(record.getThermoTimeSmp());
							cdRecord.addFanTime(record.getFanTimeSmp());
							cdRecord.addSubHeater(record.getSubHeaterSmp());
						} catch(RuntimeException e) {
						}
					}
				}
			}
		} catch(RuntimeException e) {
		}

		// sfn_mid
		int[] mid_array = resumeMid();
		// Zeros stand for no pending day; sameYearMonthDay is only called when mid_array is
		// non-null, so these zeros are never matched against.
		int mid_year = 0;
		int mid_month = 0;
		int mid_day = 0;
		if ((mid_array != null) && (mid_array.length == 3)) {
			mid_year = mid_array[0];
			mid_month = mid_array[1];
			mid_day = mid_array[2];
			Debug.Trace2("ac sfn_mid read:" + mid_year + "/" + mid_month + "/" + mid_day);
		}

		// アカウント積算情報の一番最後を現在データに加える
		boolean mid_write_fg = false;	// sfn_midを書き込み済みか否かのフラグ
		for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
			for (int core_index = CORE_INDEX_MIN; core_index <= CORE_INDEX_MAX; core_index++) {

				boolean clear_fg = false;
				AccountRecord record = null;
				// Takes each slot's newest account record, from the file since AccountList is
				// null.
				if (AccountList != null) {
					// メモリ読み込み
					if (!AccountList[address][core_index].isEmpty()) {
						record = (AccountRecord)AccountList[address][core_index].lastElement();
					}
				} else {
					// ファイル読み込み
					record = resumeAccountListLast(address, core_index);
				}
				if (record != null) {
					CurrentDataRecord cdRecord = CurrentDataList[address][core_index];

					if (mid_array != null) {
						// 集計途中の日付のレコードなら現在データはクリアする
						if (record.sameYearMonthDay(mid_year, mid_month, mid_day)) {
							cdRecord.clearData();
							clear_fg = true;
							Debug.Trace2("bkup_end adrs=" + address + " c_index=" + core_index);
						}
					}

					cdRecord.addSaveValue(record.getSaveValue());
					cdRecord.addThermoTime(record.getThermoTime());
					cdRecord.addFanTime(record.getFanTime());
					cdRecord.addSubHeater(record.getSubHeater());
				}

				// 日付が変わっていれば保存されていた日付でバックアップ
				if (date_change_fg) {
					if (!clear_fg) {
						if (!mid_write_fg) {
							mid_write_fg = true;
							// MID is written once, before the first catch-up record, and only when
							// no pending day was already on file.
							if (mid_array == null) {
								backupMid(old_year, old_month, old_day);
							}
						}
						backupAccountRecord(address, core_index, old_year, old_month, old_day);
					}
				}
			}
		}
		// After the catch-up, the sample file is removed and DATE set to today, matching the order
		// in mainControl.
		if (date_change_fg) {
			backupCurrentDataRecordClear();
		}

		if (date_change_fg) {
			backupDate(year, month, day);
		}

		// Clears MID whether it came from a previous run or was written just now.
		if ((mid_array != null) || mid_write_fg) {
			backupMidClear();
		}

		return pass_fg;
	}

	// sfn_date
	private int[] resumeDate() {
		// Acc_DATE holds four bytes: year as two big-endian bytes, then month and day as one byte
		// each; any other length gives null.
		try {
			// ソースファイル名を取得する		Acc_DATE
			String sfname = SFN_TAG + '_' + SFN_DATE;

			// sfn のデータを得る
			FileReadAccess access = new FileReadAccess(LOG_PATH, sfname);
			Manager.InsFileManager.getRequest(access);

			byte[] saveData = access.getData();
			if (saveData == null || saveData.length != 4) {
				return null;
			}

			int[] date = new int[3];

			date[0] = 0;
			// Masks undo sign extension from the signed bytes, so a stored 0xE8 reads as 232, not
			// -24.
			date[0] |= (saveData[0] << 8) & 0xFF00;
			date[0] |= (saveData[1] << 0) & 0x00FF;

			date[1] = (saveData[2] & 0x00FF);
			date[2] = (saveData[3] & 0x00FF);

			return date;
		} catch(RuntimeException e) {
		}
		return null;
	}

	// sfn_mid
	private int[] resumeMid() {
		// Same four-byte layout as resumeDate, read from Acc_MID.
		try {
			// ソースファイル名を取得する		Acc_MID
			String sfname = SFN_TAG + '_' + SFN_MID;

			// sfn のデータを得る
			FileReadAccess access = new FileReadAccess(LOG_PATH, sfname);
			Manager.InsFileManager.getRequest(access);

			byte[] saveData = access.getData();
			if (saveData == null || saveData.length != 4) {
				return null;
			}

			int[] date = new int[3];

			date[0] = 0;
			date[0] |= (saveData[0] << 8) & 0xFF00;
			date[0] |= (saveData[1] << 0) & 0x00FF;

			date[1] = (saveData[2] & 0x00FF);
			date[2] = (saveData[3] & 0x00FF);

			return date;
		} catch(RuntimeException e) {
		}
		return null;
	}

	// バックアップメソッド

	// WCoreTimeListのバックアップを行う
	private void backupWCoreTimeList(int w_index) {
		// Writes a weekday slot by concatenating each record's stored bytes, the back-to-back
		// layout resumeWCoreTimeList reads.
		try {
			byte[] sdata = null;

			Vector wCoreTimeRecordList = WCoreTimeList[w_index];
			if (wCoreTimeRecordList != null && !wCoreTimeRecordList.isEmpty()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				Enumeration elements = wCoreTimeRecordList.elements();
				while (elements.hasMoreElements()) {
					WCoreTimeRecord record = (WCoreTimeRecord)elements.nextElement();
					byte[] data = record.getStorageStyle();
					out.write(data, 0, data.length);
				}

				sdata = out.toByteArray();
			}

			// ソースファイル名を取得する		Acc_WCTL_x
			String sfn_part = SFN_WCTL + "_" + Integer.toString(w_index);
			String sfname = SFN_TAG + '_' + sfn_part;

			// An empty or null slot removes its file, so a restart leaves the slot null instead of
			// reading stale records.
			if (sdata == null || sdata.length == 0) {
				// ファイルデータがない場合はファイルを削除する
				Manager.InsFileManager.setRequest(new FileRemoveAccess(sfname));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(sfname, sdata));
			}
		} catch(RuntimeException e) {
		}
	}

	// YCoreTimeListのバックアップを行う
	private void backupYCoreTimeList(Integer y_index) {
		// Same write-or-remove rule as the weekly slot, using the group's own byte layout.
		try {
			byte[] sdata = null;

			YCoreTimeGroup yCoreTimeRecordList = YCoreTimeList[y_index.intValue()];
			if (yCoreTimeRecordList != null && !yCoreTimeRecordList.isEmpty()) {
				sdata = yCoreTimeRecordList.getStorageStyle();
			}

			// ソースファイル名を取得する		Acc_YCTL_x
			String sfn_part = SFN_YCTL + "_" + y_index.toString();
			String sfname = SFN_TAG + '_' + sfn_part;

			if (sdata == null || sdata.length == 0) {
				// ファイルデータがない場合はファイルを削除する
				Manager.InsFileManager.setRequest(new FileRemoveAccess(sfname));
			} else {
				Manager.InsFileManager.setRequest(new FileWriteAccess(sfname, sdata));
			}

		} catch(RuntimeException e) {
		}
	}

	// AccountListのバックアップを行う
	private void backupAccountRecord(int address, int core_index, int year, int month, int day) {
		// Builds one AccountRecord from a slot's current data, dated with the given day, and hands
		// it to the AL file writer with the 18-byte size and 62-record cap.
		try {
			CurrentDataRecord data = CurrentDataList[address][core_index];
			// Slots still in their initial state produce no record, so days with no data leave no
			// AL entry.
			if (data != null && !data.isInitData()) {
				AccountRecord record = new AccountRecord(year, month, day, data);

				if (AccountList != null) {
					synchronized(AccountList[address][core_index]) {
						AccountList[address][core_index].addElement(record);
						if (AccountList[address][core_index].size() > ACCOUNT_LIST_MAX) {
							AccountList[address][core_index].removeElementAt(0);
						}
					}
				}

				// 追加レコードデータを取得する
				byte[] sdata = record.getStorageStyle();

				// ソースファイル名を取得する		Acc_AL_x_y
				String sfname = SFN_TAG + '_' + SFN_AL + '_' + Integer.toString(address) + '_' + Integer.toString(core_index);

				Manager.InsFileManager.setRequest(new FileRandomWriteAccess(LOG_PATH, sfname, sdata, ACCOUNT_RECORD_SIZE, ACCOUNT_LIST_MAX));
			}
		} catch(RuntimeException e) {
		}
	}

	// CurrentData(CD)のバックアップを行う
	private void backupCurrentDataRecord() {
		// Collects every slot that has unsaved samples into one block; after a slot's bytes are
		// written, addDataSmp is called on it.
		try {
			// CurrentDataRecordを格納する ByteArrayOutputStream を生成する
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			for (int address = ADDRESS_MIN; address <= ADDRESS_MAX; address++) {
				for (int core_index = CORE_INDEX_MIN; core_index <= CORE_INDEX_MAX; core_index++) {
					// データを取り出す
					CurrentDataRecord data = CurrentDataList[address][core_index];

					if (!data.isInitDataSmp()) {   // データが格納されている場合
						// データを出力ストリームに加える
						byte[] sdata = data.getStorageStyle();
						out.write(sdata, 0, sdata.length);
						data.addDataSmp();
					}
				}
			}

			// レコードデータを取得する
			byte[] wdata = out.toByteArray();

			if (wdata != null && wdata.length != 0) {
				// CurrentDataRecordのバイナリデータを2バイトの長さ付きで格納する ByteArrayOutputStream を生成する
				ByteArrayOutputStream out2 = new ByteArrayOutputStream();

				// レコードのバイトサイズを算出する
				int high = (wdata.length & 0xFF00) >>> 8;
				int low = (wdata.length & 0x00FF) >>> 0;

				out2.write(high);	// データの2バイト長さを書き込む
				out2.write(low);
				out2.write(wdata, 0, wdata.length);	// レコードデータを書き込む

				// レコードデータを取得する
				byte[] sdata = out2.toByteArray();

				// ソースファイル名を取得する		Acc_CD
				String sfname = SFN_TAG + '_' + SFN_CD;

				Manager.InsFileManager.setRequest(new FileWriteAccess(LOG_PATH, sfname, sdata, true));
			}
		} catch(RuntimeException e) {
		}
	}

	// CurrentData(CD)のクリアを行う
	private void backupCurrentDataRecordClear() {
		// Removes Acc_CD; mainControl and resumeCurrentDataList call this right after rollover
		// records are written.
		try {
			// ソースファイル名を取得する	Acc_CD
			String sfname = SFN_TAG + '_' + SFN_CD;

			Manager.InsFileManager.setRequest(new FileRemoveAccess(LOG_PATH, sfname));
		} catch(RuntimeException e) {
		}
	}

	// 日付のバックアップを行う
	private void backupDate(int year, int month, int day) {
		// Stores the open accounting day in the four-byte layout resumeDate reads; month and day
		// take one byte each, the year two.
		try {
			Debug.Trace2("ac sfn_date write:" + year + "/" + month + "/" + day);

			byte[] sdata = new byte[4];

			sdata[0] = (byte) ((year & 0xFF00) >>> 8);
			sdata[1] = (byte) ((year & 0x00FF) >>> 0);
			sdata[2] = (byte) (month);
			sdata[3] = (byte) (day);

			// ソースファイル名を取得する		Acc_DATE
			String sfname = SFN_TAG + '_' + SFN_DATE;

			Manager.InsFileManager.setRequest(new FileWriteAccess(LOG_PATH, sfname, sdata));
		} catch(RuntimeException e) {
		}
	}

	// 集計中の日付のバックアップを行う
	private void backupMid(int year, int month, int day) {
		// Marks a day whose records are being written; same layout as Acc_DATE.
		try {
			Debug.Trace2("ac sfn_mid write:" + year + "/" + month + "/" + day);
			byte[] sdata = new byte[4];

			sdata[0] = (byte) ((year & 0xFF00) >>> 8);
			sdata[1] = (byte) ((year & 0x00FF) >>> 0);
			sdata[2] = (byte) (month);
			sdata[3] = (byte) (day);

			// ソースファイル名を取得する		Acc_MID
			String sfname = SFN_TAG + '_' + SFN_MID;

			Manager.InsFileManager.setRequest(new FileWriteAccess(LOG_PATH, sfname, sdata));
		} catch(RuntimeException e) {
		}
	}

	// Midのバックアップを削除する
	private void backupMidClear() {
		// Removing the marker tells the next restart that no rollover is pending.
		try {
			Debug.Trace2("ac sfn_mid remove");
			// ソースファイル名を取得する
			String sfname = SFN_TAG + '_' + SFN_MID;
			Manager.InsFileManager.setRequest(new FileRemoveAccess(LOG_PATH, sfname));
		} catch(RuntimeException e) {
		}
	}

	/************************************************************
	分岐メッセージ処理
		IN:
			XmlManager xml_manager
			AttrRecord attr_record
		OUT:
			boolean boolean :OK-->true, NG-->false
			AttrRecord attr_record
	************************************************************/
	/**
	 *  Get_Request_Account分岐メッセージ処理
	 */
	public synchronized boolean getRequest(XmlManager xml_manager, AttrRecord attr_record) {
		// Fills each requested Hour, Minute or Day with the current value; any other name adds an
		// error but the rest are still filled.
		int[] hm = HourMinute;
		int day = Day;

		for (int i = 0; i < attr_record.size(); i++) {
			String att_name = attr_record.getAttrName(i);
			if (HOUR.equals(att_name)) {
				attr_record.setAttrValue(i, Integer.toString(hm[0]));
			} else if (MINUTE.equals(att_name)) {
				attr_record.setAttrValue(i, Integer.toString(hm[1]));
			} else if (DAY.equals(att_name)) {
				attr_record.setAttrValue(i, Integer.toString(day));
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_record.msgStr = attr_record.msgStr.concat(err_message_w+"\r\n");
			}
		}

		// True only if no attribute produced an error.
		return (attr_record.msgStr.equals(""))?true:false;
	}

	/**
	 *  Set_Request_Account分岐メッセージ処理
	 */
	public synchronized boolean setRequest(XmlManager xml_manager, AttrRecord attr_record) {

		// AttrRecordから属性値を読み取る
		String hour   = null;
		String minute = null;
		String day    = null;

		// Unknown names add an error, but the recognized ones are still applied below.
		for (int i = 0; i < attr_record.size(); i++) {
			String att_name = attr_record.getAttrName(i);
			String value_w = attr_record.getAttrValue(i);
			if (HOUR.equals(att_name)) {
				hour = value_w;
			} else if (MINUTE.equals(att_name)) {
				minute = value_w;
			} else if (DAY.equals(att_name)) {
				day = value_w;
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_record.msgStr = attr_record.msgStr.concat(err_message_w+"\r\n");
			}
		}

		Integer Hour;
		Integer Minute;
		Integer new_day = null;
		int[] new_hm = null;

		// 時分引数があるとき
		if (hour != null || minute != null) {
			// Hour and minute must come together; giving only one adds an empty-value error and
			// leaves the offset unchanged.
			if (hour == null) {
				String errmsg_w = OpenDuetError.getErrXmlMsg(HOUR,ERR_EMPTY_ATTR_VALUE);
				attr_record.msgStr = attr_record.msgStr.concat(errmsg_w+"\r\n");
			} else if (minute == null) {
				String errmsg_w = OpenDuetError.getErrXmlMsg(MINUTE,ERR_EMPTY_ATTR_VALUE);
				attr_record.msgStr = attr_record.msgStr.concat(errmsg_w+"\r\n");
			} else {
				try {
					Hour = new Integer(hour);
					// Hour must be 0..23 and minute 0..59; an invalid hour is reported ahead of an
					// invalid minute.
					if (Hour.intValue() < HOUR_MIN || Hour.intValue() > HOUR_MAX) {
						Hour = null;
					}
				} catch(RuntimeException e) {
					Hour = null;
				}

				try {
					Minute = new Integer(minute);
					if (Minute.intValue() < MINUTE_MIN || Minute.intValue() > MINUTE_MAX) {
						Minute = null;
					}
				} catch(RuntimeException e) {
					Minute = null;
				}

				if (Hour == null) {
					String errmsg_w = OpenDuetError.getErrXmlMsg(HOUR + '[' + hour + ']',ERR_INVALID_ATTR_VALUE);
					attr_record.msgStr = attr_record.msgStr.concat(errmsg_w+"\r\n");
				} else if (Minute == null) {
					String errmsg_w = OpenDuetError.getErrXmlMsg(MINUTE + '[' + minute + ']',ERR_INVALID_ATTR_VALUE);
					attr_record.msgStr = attr_record.msgStr.concat(errmsg_w+"\r\n");
				} else {
					new_hm = new int[2];
					new_hm[0] = Hour.intValue();
					new_hm[1] = Minute.intValue();
					// A fresh clone is assigned instead of writing into the old array, so
					// BackHourMinute and any local hm in mainControl keep the previous values.
					HourMinute = (int[]) new_hm.clone();
				}
			}
		}

		// Day is validated on its own, so a valid Day is applied even when the hour/minute part
		// failed.
		if (day != null) {
			try {
				new_day = new Integer(day);
				if (new_day.intValue() < DAY_MIN || new_day.intValue() > DAY_MAX) {
					new_day = null;
				}
			} catch(RuntimeException e) {
				new_day = null;
			}

			if (new_day == null) {
				String errmsg_w = OpenDuetError.getErrXmlMsg(DAY + '[' + day + ']',ERR_INVALID_ATTR_VALUE);
				attr_record.msgStr = attr_record.msgStr.concat(errmsg_w+"\r\n");
			} else {
				Day = new_day.intValue();
			}
		}

		// With a manager, the full current settings are written to Acc_TIME and changes are sent
		// to each MCp; with null, as from resume, only BackHourMinute is synced so mainControl
		// sees no offset change.
		if (xml_manager != null) {
			// 設定値をファイルに保存する
			try {
				AttrRecord attr_record_w = new AttrRecord();
				Attr attr_w = null;

				attr_w = new Attr(DAY, Integer.toString(Day));
				attr_record_w.addElement(attr_w);
				attr_w = new Attr(HOUR, Integer.toString(HourMinute[0]));
				attr_record_w.addElement(attr_w);
				attr_w = new Attr(MINUTE, Integer.toString(HourMinute[1]));
				attr_record_w.addElement(attr_w);
				attr_record_w.trimToSize();

				// ソースファイル名を取得する		Acc_TIME
				String sfname = SFN_TAG + '_' + SFN_TIME;

				// 変換したデータを取得する
				byte[] sdata = FileUtil.changeAttrRecord(attr_record_w);

				Manager.InsFileManager.setRequest(new FileWriteAccess(sfname, sdata));
			} catch(RuntimeException e) {
			}

			// new_hm or new_day may be null when only the other part changed; both are passed to
			// each MCp as they are.
			if (new_hm != null || new_day != null) {
				// 各MCpへ設定を通知する
				Vector mcpList = existMCp();
				if (mcpList != null) {
					Enumeration elements = mcpList.elements();
					while (elements.hasMoreElements()) {
						int mcpId = ((Integer)elements.nextElement()).intValue();
						Manager.InsMnetManager.setHourMinuteDay(mcpId, new_hm, new_day);
					}
				}
			}
		} else {
			// xml_manager == null の場合、バックアップ時刻を更新する
			BackHourMinute = HourMinute;
		}

		return (attr_record.msgStr.equals(""))?true:false;
	}

	/**
	 *  Get_Request_Accountすべての分岐メッセージ処理
	 */
	public synchronized boolean getRequest(XmlManager xml_manager, AttrTable attr_table) {

		// Hands the table to the reader for its name; an unknown table name only adds an error.
		String tname = attr_table.tableName;

		if (W_CORE_TIME_LIST.equals(tname)) {
			getWCoreTimeList(attr_table);
		} else if (Y_CORE_TIME_LIST.equals(tname)) {
			getYCoreTimeList(attr_table);
		} else if (ACCOUNT_LIST.equals(tname)) {
			getAccountList(attr_table);
		} else if (CURRENT_DATA_LIST.equals(tname)) {
			getCurrentDataList(attr_table);
		} else {
			String err_message_w = OpenDuetError.getErrXmlMsg(tname,ERR_NOT_FOUND_TABLE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
		}

		return (attr_table.msgStr.equals(""))?true:false;
	}

	/**
	 *  GET_WCoreTimeList分岐処理の場合
		指定曜日の週間コアタイムレコードをテーブルに格納する。
	 */
	private void getWCoreTimeList(AttrTable attr_table) {

		// AttrTableから属性値を読み取る
		String w_index_str = null;

		// Only WIndex is accepted; any other list attribute adds an error but the lookup still
		// runs.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			String att_name = attr_table.getListAttr().getAttrName(i);
			if (W_INDEX.equals(att_name)) {
				w_index_str = attr_table.getListAttr().getAttrValue(i);
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		if (w_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(W_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer w_index = checkWIndex(w_index_str);
		if (w_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(W_INDEX+'['+w_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// The table's records are cleared before filling, so a null slot gives an empty record
		// list.
		attr_table.record.removeAllElements();
		attr_table.recordName = "WCoreTimeRecord";
		Vector wCoreTimeRecordList = WCoreTimeList[w_index.intValue()];
		if (wCoreTimeRecordList != null) {
			Enumeration elements = wCoreTimeRecordList.elements();
			while (elements.hasMoreElements()) {
				WCoreTimeRecord record = (WCoreTimeRecord)elements.nextElement();
				attr_table.record.addElement(record.getAttrRecord());
			}
		}
	}

	/**
	 *  GET_YCoreTimeList分岐処理の場合
		指定インデックスの年間コアタイムの日付とレコードをテーブルに格納する。
	 */
	private void getYCoreTimeList(AttrTable attr_table) {

		// AttrTableから属性値を読み取る
		String y_index_str = null;
		Attr y_attr = null;
		Attr m_attr = null;
		Attr d_attr = null;

		// Keeps the Attr objects for Year, Month and Day so they can be filled with the stored
		// group's date.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			Attr attr = (Attr)attr_table.getListAttr().elementAt(i);
			String att_name = attr.getAttrName();
			if (Y_INDEX.equals(att_name)) {
				y_index_str = attr.getAttrVal();
			} else if (YEAR.equals(att_name)) {
				y_attr = attr;
			} else if (MONTH.equals(att_name)) {
				m_attr = attr;
			} else if (DAY.equals(att_name)) {
				d_attr = attr;
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		if (y_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(Y_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer y_index = checkYIndex(y_index_str);
		if (y_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(Y_INDEX+'['+y_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		attr_table.record.removeAllElements();
		attr_table.recordName = "YCoreTimeRecord";
		YCoreTimeGroup yCoreTimeRecordList = YCoreTimeList[y_index.intValue()];
		if (yCoreTimeRecordList != null) {
			// Missing date attributes are appended and present ones overwritten, so the reply
			// always carries the group's date when one exists.
			if (y_attr == null) {
				Attr attr = new Attr(YEAR, Integer.toString(yCoreTimeRecordList.getYear()));
				attr_table.getListAttr().addElement(attr);;
			} else {
				y_attr.setAttrVal(Integer.toString(yCoreTimeRecordList.getYear()));
			}
			if (m_attr == null) {
				Attr attr = new Attr(MONTH, Integer.toString(yCoreTimeRecordList.getMonth()));
				attr_table.getListAttr().addElement(attr);;
			} else {
				m_attr.setAttrVal(Integer.toString(yCoreTimeRecordList.getMonth()));
			}
			if (d_attr == null) {
				Attr attr = new Attr(DAY, Integer.toString(yCoreTimeRecordList.getDay()));
				attr_table.getListAttr().addElement(attr);;
			} else {
				d_attr.setAttrVal(Integer.toString(yCoreTimeRecordList.getDay()));
			}

			Enumeration elements = yCoreTimeRecordList.elements();
			while (elements.hasMoreElements()) {
				YCoreTimeRecord record = (YCoreTimeRecord)elements.nextElement();
				attr_table.record.addElement(record.getAttrRecord());
			}
		} else {
			// With no group in the slot, any supplied date attributes are blanked rather than left
			// with the caller's values.
			if (y_attr != null) y_attr.setAttrVal("");
			if (m_attr != null) m_attr.setAttrVal("");
			if (d_attr != null) d_attr.setAttrVal("");
		}
	}

	/**
		指定アドレス・コアインデックスのアカウント積算レコードをテーブルに格納する。
	 */
	private void getAccountList(AttrTable attr_table) {

		// AttrTableから属性値を読み取る
		String address_str = null;
		String core_index_str = null;

		// Both Address and CoreIndex are needed; a missing or invalid one stops the request before
		// the table is cleared.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			String att_name = attr_table.getListAttr().getAttrName(i);
			if (ADDRESS.equals(att_name)) {
				address_str = attr_table.getListAttr().getAttrValue(i);
			} else if (CORE_INDEX.equals(att_name)) {
				core_index_str = attr_table.getListAttr().getAttrValue(i);
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		if (address_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(ADDRESS,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}
		if (core_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer address = checkAddress(address_str);
		if (address == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(ADDRESS+'['+address_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer core_index = checkCoreIndex(core_index_str);
		if (core_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX+'['+core_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		attr_table.record.removeAllElements();
		attr_table.recordName = "AccountRecord";
		Vector accountList = null;
		if (AccountList != null) {
			accountList = AccountList[address.intValue()][core_index.intValue()];
		} else {
			// History is read fresh from the AL file each time because AccountList is null.
			accountList = resumeAccountList(address.intValue(), core_index.intValue());
		}
		if (accountList != null) {
			// Only the newest record per date is returned: stored dates A, B, A give B then the
			// second A.
			Enumeration elements = maskAccountList(accountList, ACCOUNT_LIST_62_MAX).elements();
			while (elements.hasMoreElements()) {
				AccountRecord record = (AccountRecord)elements.nextElement();
				attr_table.record.addElement(record.getAttrRecord());
			}
		}
	}

	// 同じ日付のレコードが複数あるときは最後のものだけを残す
	//		max		末尾から対象とする件数
	private static Vector maskAccountList(Vector accountList, int max) {
		// For each record it looks for a later one with the same day, month and year; it keeps the
		// record only if none exists, so order follows each date's last copy.
		Vector newVec = new Vector(accountList.size());

		synchronized (accountList) {
			int back_max = 0;

			// With max at 62 or more, back_max stays 0 and the whole list is scanned; a smaller
			// max scans only the last max records.
			if (max < ACCOUNT_LIST_62_MAX) {
				back_max = Math.max(0, accountList.size() - max);
			}

			for (int i = back_max; i < accountList.size(); i++) {
				AccountRecord record = (AccountRecord)accountList.elementAt(i);

				int j;
				for (j = i + 1; j < accountList.size(); j++) {
					AccountRecord nextRecord = (AccountRecord)accountList.elementAt(j);

					if (record.getDay() != nextRecord.getDay()) {
						continue;
					}

					if (record.getMonth() != nextRecord.getMonth()) {
						continue;
					}

					if (record.getYear() != nextRecord.getYear()) {
						continue;
					}

					break;
				}

				// j reaching the end means no later duplicate was found.
				if (j == accountList.size()) {
					newVec.addElement(record);
					continue;
				}
			}
		}

		newVec.trimToSize();

		return newVec;
	}

	/**
		指定アドレス・コアインデックスの現在データをテーブルに格納する。
	 */
	private void getCurrentDataList(AttrTable attr_table) {

		// AttrTableから属性値を読み取る
		String address_str = null;
		String core_index_str = null;

		// Same Address and CoreIndex checks as getAccountList.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			String att_name = attr_table.getListAttr().getAttrName(i);
			if (ADDRESS.equals(att_name)) {
				address_str = attr_table.getListAttr().getAttrValue(i);
			} else if (CORE_INDEX.equals(att_name)) {
				core_index_str = attr_table.getListAttr().getAttrValue(i);
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		if (address_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(ADDRESS,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}
		if (core_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer address = checkAddress(address_str);
		if (address == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(ADDRESS+'['+address_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer core_index = checkCoreIndex(core_index_str);
		if (core_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX+'['+core_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		attr_table.record.removeAllElements();
		attr_table.recordName = "CurrentDataRecord";
		CurrentDataRecord currentDataRecord = null;
		// Returns the live in-memory record for the slot as one table row.
		currentDataRecord = CurrentDataList[address.intValue()][core_index.intValue()];
		if (currentDataRecord != null) {
			attr_table.record.addElement(currentDataRecord.getAttrRecord());
		}
	}


	/**
	 *  Set_Request_Account
	 */
	public synchronized boolean setRequest(XmlManager xml_manager, AttrTable attr_table) {

		String tname = attr_table.tableName;

		if (W_CORE_TIME_LIST.equals(tname)) {
			// The table name is set again because changeCoreTimeRecord chooses the record type
			// from it.
			attr_table.tableName = W_CORE_TIME_LIST;
			setWCoreTimeList(attr_table);
		} else if (Y_CORE_TIME_LIST.equals(tname)) {
			attr_table.tableName = Y_CORE_TIME_LIST;
			setYCoreTimeList(attr_table);
		} else {
			String err_message_w = OpenDuetError.getErrXmlMsg(tname,ERR_NOT_FOUND_TABLE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
		}

		return (attr_table.msgStr.equals(""))?true:false;
	}

	/**
	 * SET_WCoreTimeList
	 */
	private void setWCoreTimeList(AttrTable attr_table) {

		// AttrTableから属性値w_indexを読み取る
		String w_index_str = null;

		// Only WIndex is accepted as a list attribute.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			String att_name = attr_table.getListAttr().getAttrName(i);
			if (W_INDEX.equals(att_name)) {
				w_index_str = attr_table.getListAttr().getAttrValue(i);
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		if (w_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(W_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer w_index = checkWIndex(w_index_str);
		if (w_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(W_INDEX+'['+w_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// レコードを変換し、同じIndexのものは置き換える
		Vector new_vec = new Vector();
		// Records that fail conversion are reported and dropped; the valid ones are still applied,
		// and a later record with the same Index replaces the earlier one.
		for (int i = 0; i < attr_table.record.size(); i++) {
			AttrRecord attr_record = (AttrRecord)attr_table.record.elementAt(i);
			CoreTimeRecord record = changeCoreTimeRecord(attr_table, attr_record);
			if (record != null) {
				boolean repl_fg = false;
				for (int j = 0; j < new_vec.size(); j++) {
					CoreTimeRecord w_record = (CoreTimeRecord)new_vec.elementAt(j);
					if (record.getIndex() == w_record.getIndex()) {
					new_vec.setElementAt(record, j);
					repl_fg = true;
					break;
					}
				}
				if (!repl_fg) {
					new_vec.addElement(record);
				}
			}
		}

		// ベクターをトリムする
		new_vec.trimToSize();

		// The slot is replaced as a whole; an empty result clears it, and backupWCoreTimeList then
		// removes its file.
		if (!new_vec.isEmpty()) {
			WCoreTimeList[w_index.intValue()] = new_vec;;
		} else {
			WCoreTimeList[w_index.intValue()] = null;;
		}

		backupWCoreTimeList(w_index.intValue());

		// existMCp never returns null, so the schedule is always sent, starting with id 0.
		Vector mcpList = existMCp();

		if (mcpList != null) {
			sendWCoreTimeList(mcpList, w_index.intValue());
		}

		return;
	}

	/**
	 * SET_YCoreTimeList
	 */
	private void setYCoreTimeList(AttrTable attr_table) {

		// AttrTableから属性値y_index, year, month, dayを読み取る
		String y_index_str = null;
		String year_str = null;
		String month_str = null;
		String day_str = null;

		// YIndex, Year, Month and Day are all required; a missing one stops before any record is
		// converted.
		for (int i = 0; i < attr_table.getListAttr().size(); i++) {
			String att_name = attr_table.getListAttr().getAttrName(i);
			String attr_val = attr_table.getListAttr().getAttrValue(i);
			if (Y_INDEX.equals(att_name)) {
				y_index_str = attr_val;
			} else if (YEAR.equals(att_name)) {
				year_str = attr_val;
			} else if (MONTH.equals(att_name)) {
				month_str = attr_val;
			} else if (DAY.equals(att_name)) {
				day_str = attr_val;
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		// 属性値y_indexのチェック
		if (y_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(Y_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// 属性値yearのチェック
		if (year_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(YEAR,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// 属性値monthのチェック
		if (month_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(MONTH,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// 属性値dayのチェック
		if (day_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(DAY,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer y_index = checkYIndex(y_index_str);
		if (y_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(Y_INDEX+'['+y_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		// Year, month and day ranges are set by YCoreTimeGroup's checks.
		Integer year = YCoreTimeGroup.checkYear(year_str);
		if (year == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(YEAR+'['+year_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer month = YCoreTimeGroup.checkMonth(month_str);
		if (month == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(MONTH+'['+month_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		Integer day = YCoreTimeGroup.checkDay(day_str);
		if (day == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(DAY+'['+day_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return;
		}

		YCoreTimeGroup new_yCoreTimeGroup = new YCoreTimeGroup(y_index, year, month, day);
		// The old group is read before replacement so its date can be re-sent when the date moves.
		YCoreTimeGroup old_yCoreTimeGroup = YCoreTimeList[y_index.intValue()];

		// レコードを変換し、同じIndexのものは置き換える
		for (int i = 0; i < attr_table.record.size(); i++) {
			AttrRecord attr_record = (AttrRecord)attr_table.record.elementAt(i);
			CoreTimeRecord record = changeCoreTimeRecord(attr_table, attr_record);
			if (record != null) {
				boolean repl_fg = false;
				for (int j = 0; j < new_yCoreTimeGroup.size(); j++) {
					CoreTimeRecord w_record = (CoreTimeRecord)new_yCoreTimeGroup.elementAt(j);
					if (record.getIndex() == w_record.getIndex()) {
						new_yCoreTimeGroup.setElementAt(record, j);
						repl_fg = true;
						break;
					}
				}
				if (!repl_fg) {
					new_yCoreTimeGroup.addElement(record);
				}
			}
		}

		// ベクターをトリムする
		new_yCoreTimeGroup.trimToSize();

		// As with the weekly slot, an empty group clears the slot and removes its file.
		if (!new_yCoreTimeGroup.isEmpty()) {
			YCoreTimeList[y_index.intValue()] = new_yCoreTimeGroup;
		} else {
			YCoreTimeList[y_index.intValue()] = null;
		}

		backupYCoreTimeList(y_index);

		Vector mcpList = existMCp();

		if (mcpList != null) {
			int[] new_date = null;
			if (new_yCoreTimeGroup != null) {
				new_date = new int[3];
				new_date[0] = new_yCoreTimeGroup.getYear();
				new_date[1] = new_yCoreTimeGroup.getMonth();
				new_date[2] = new_yCoreTimeGroup.getDay();
			}

			int[] old_date = null;
			if (old_yCoreTimeGroup != null) {
				old_date = new int[3];
				old_date[0] = old_yCoreTimeGroup.getYear();
				old_date[1] = old_yCoreTimeGroup.getMonth();
				old_date[2] = old_yCoreTimeGroup.getDay();
				if (new_date != null) {
					// Same old and new date means a single resend is enough, so old_date is
					// dropped.
					if (new_date[0] == old_date[0] && new_date[1] == old_date[1] && new_date[2] == old_date[2]) {
						old_date = null;
					}
				}
			}

			// Old and new dates are re-sent only if they fall within the next seven days.
			sendYCoreTimeList(mcpList, old_date, new_date);
		}
	}

	/**
	 * CoreTimeRecord変換
	 */
	private static CoreTimeRecord changeCoreTimeRecord(AttrTable attr_table, AttrRecord attr_record) {

		// AttrRecordから属性値を読み取る
		String index_str = null;
		String core_index_str = null;
		String s_hour_str = null;
		String s_minute_str = null;
		String e_hour_str = null;
		String e_minute_str = null;

		// Reads the six required attributes; unknown names add an error but do not by themselves
		// reject the record.
		Enumeration elements = attr_record.elements();
		while (elements.hasMoreElements()) {
			Attr attr = (Attr)elements.nextElement();
			String att_name = attr.getAttrName();
			String att_val = attr.getAttrVal();
			if (INDEX.equals(att_name)) {
				index_str = att_val;
			} else if (CORE_INDEX.equals(att_name)) {
				core_index_str = att_val;
			} else if (START_HOUR.equals(att_name)) {
				s_hour_str = att_val;
			} else if (START_MINUTE.equals(att_name)) {
				s_minute_str = att_val;
			} else if (END_HOUR.equals(att_name)) {
				e_hour_str = att_val;
			} else if (END_MINUTE.equals(att_name)) {
				e_minute_str = att_val;
			} else {
				String err_message_w = OpenDuetError.getErrXmlMsg(att_name,ERR_NON_SUPPORTED_ATTR);
				attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			}
		}

		// 各必須属性のチェック
		if (index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		if (core_index_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		if (s_hour_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(START_HOUR,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		if (s_minute_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(START_MINUTE,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		if (e_hour_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(END_HOUR,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		if (e_minute_str == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(END_MINUTE,ERR_EMPTY_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		Integer index = CoreTimeRecord.checkIndex(index_str);
		if (index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(INDEX+'['+index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		Integer core_index = checkCoreIndex(core_index_str);
		if (core_index == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(CORE_INDEX+'['+core_index_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		Integer s_hour = CoreTimeRecord.checkStartHour(s_hour_str);
		if (s_hour == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(START_HOUR+'['+s_hour_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		Integer s_minute = CoreTimeRecord.checkStartMinute(s_minute_str);
		if (s_minute == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(START_MINUTE+'['+s_minute_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		Integer e_hour = CoreTimeRecord.checkEndHour(e_hour_str);
		if (e_hour == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(END_HOUR+'['+e_hour_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		// The end minute is checked together with the end hour, so its valid range can depend on
		// that hour.
		Integer e_minute = CoreTimeRecord.checkEndMinute(e_minute_str, e_hour);
		if (e_minute == null) {
			String err_message_w = OpenDuetError.getErrXmlMsg(END_MINUTE+'['+e_minute_str+']',ERR_INVALID_ATTR_VALUE);
			attr_table.msgStr = attr_table.msgStr.concat(err_message_w+"\r\n");
			return null;
		}

		CoreTimeRecord record = null;

		// For any other table name, record stays null and the caller drops it.
		String tname = attr_table.tableName;
		if (W_CORE_TIME_LIST.equals(tname)) {
			record = new WCoreTimeRecord(index, core_index, s_hour, s_minute, e_hour, e_minute);
		} else if (Y_CORE_TIME_LIST.equals(tname)) {
			record = new YCoreTimeRecord(index, core_index, s_hour, s_minute, e_hour, e_minute);
		}

		return record;
	}

	/**
	コアタイムスケジュールを取得する
	 */
	public Vector getCoreTimeList(Calendar calendar) {

		// Returns a copy of the first yearly group dated on the calendar's day; a slot that throws
		// is skipped.
		for (int ycore_index_w = Y_INDEX_MIN; ycore_index_w <= Y_INDEX_MAX; ycore_index_w++) {
			try {
				YCoreTimeGroup ycore_w = YCoreTimeList[ycore_index_w];
				if(ycore_w == null) {
					continue;
				}

				int day = calendar.get(Calendar.DAY_OF_MONTH);
				if(ycore_w.getDay() != day) {
					continue;
				}
				int month = calendar.get(Calendar.MONTH) + 1;
				if(ycore_w.getMonth() != month) {
					continue;
				}
				int year = calendar.get(Calendar.YEAR);
				if(ycore_w.getYear() != year) {
					continue;
				}

				return (Vector)ycore_w.clone();

			} catch(RuntimeException e) {
			}
		}

		// With no yearly match, the weekday's weekly list is used, and if that slot is empty, an
		// empty Vector is returned.
		int w_index = checkWIndex(calendar);

		Vector w_core = WCoreTimeList[w_index];
		if(w_core != null) {
			// Vector.clone is shallow: the caller gets its own list, but it holds the same record
			// objects.
			return (Vector)w_core.clone();
		}

		return new Vector(0);
	}

	/**
	 * 週間コアタイムスケジュール設定を送信する
	 */
	private void sendWCoreTimeList(Vector mcpList, int set_w_index) {
		// Finds the first day within the next seven, starting today, with the changed weekday, and
		// sends that date's list; a yearly override for that date replaces the weekly list.
		Calendar calendar_w = (Calendar)Manager.InsTimerManager.getCalendarNow().clone();

		for(int loop = 0; loop < W_INDEX_MAX; loop++) {
			Calendar calendar = (Calendar)calendar_w.clone();
			calendar.add(Calendar.DAY_OF_MONTH, loop);

			int w_index = checkWIndex(calendar);

			if(w_index == set_w_index) {
				Vector coreTimeList = getCoreTimeList(calendar);
				Enumeration elements = mcpList.elements();
				while (elements.hasMoreElements()) {
					int mcpId = ((Integer)elements.nextElement()).intValue();
					Manager.InsMnetManager.setCoreTimeList(mcpId, set_w_index, coreTimeList);
				}
				break;
			}
		}
	}

	/**
	 * 年間コアタイムスケジュール設定を送信する
	 */
	private void sendYCoreTimeList(Vector mcpList, int[] old_date, int[] new_date) {
		// Checks today and the next six days; matches for the old and the new date are each sent
		// once, and the scan stops once both are handled.
		Calendar calendar_w = (Calendar)Manager.InsTimerManager.getCalendarNow().clone();

		for(int loop = 0; loop < W_INDEX_MAX; loop++) {
			Calendar calendar = (Calendar)calendar_w.clone();
			calendar.add(Calendar.DAY_OF_MONTH, loop);

			if(old_date != null) {
				if(calendar.get(Calendar.DATE) == old_date[2]
				&& calendar.get(Calendar.MONTH) + 1 == old_date[1]
				&& calendar.get(Calendar.YEAR) == old_date[0]) {
					Vector coreTimeList = getCoreTimeList(calendar);

					int w_index = checkWIndex(calendar);

					Enumeration elements = mcpList.elements();
					while (elements.hasMoreElements()) {
						int mcpId = ((Integer)elements.nextElement()).intValue();
						Manager.InsMnetManager.setCoreTimeList(mcpId, w_index, coreTimeList);
					}
					old_date = null;
				}
			}

			if(new_date != null) {
				if(calendar.get(Calendar.DATE) == new_date[2]
				&& calendar.get(Calendar.MONTH) + 1 == new_date[1]
				&& calendar.get(Calendar.YEAR) == new_date[0]) {
					Vector coreTimeList = getCoreTimeList(calendar);

					int w_index = checkWIndex(calendar);

					Enumeration elements = mcpList.elements();
					while (elements.hasMoreElements()) {
						int mcpId = ((Integer)elements.nextElement()).intValue();
						Manager.InsMnetManager.setCoreTimeList(mcpId, w_index, coreTimeList);
					}
					new_date = null;
				}
			}

			if(old_date == null && new_date == null) {
				break;
			}
		}
	}

	/**
	 * Inserts id 0 at the front of the list from the network manager, or of a new list, so callers
	 * always get a non-null list that starts with 0.
	 */
	private Vector existMCp() {
		Vector mcpList = Manager.InsMnetManager.existMCp();

		if (mcpList == null) {
			mcpList = new Vector();
		}

		mcpList.insertElementAt(new Integer(0), 0);

		return mcpList;
	}

}
