package belvinor.openduet.database;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import belvinor.ahcfx.database.hct.HCData;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetModelUtil;
import belvinor.openduet.control.ModelAddress;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.em.EMOc5MinData;
import belvinor.openduet.database.em.EMOcDayData;
import belvinor.openduet.database.em.EMOcMonthData;
import belvinor.openduet.database.em.EMOcYearData;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM1DayMaxIndexRecord;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM1MonIndexDateRecord;
import belvinor.openduet.database.emidler.EM1MonMaxIndexRecord;
import belvinor.openduet.database.emidler.EM1YearIndexDateRecord;
import belvinor.openduet.database.emidler.EM1YearMaxIndexRecord;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinHashTableIndexList;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;
import belvinor.openduet.database.emidler.EM5MinDataRecord;
import belvinor.openduet.database.emidler.EM5MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM5MinMaxIndexRecord;
import belvinor.openduet.database.emidler.EMIndexFlagList;
import belvinor.openduet.database.emrec.AhcTrendDRecord;
import belvinor.openduet.database.emrec.AhcTrendMRecord;
import belvinor.openduet.database.emrec.AhcTrendYRecord;
import belvinor.openduet.database.emrec.IcTrend5YRecord;
import belvinor.openduet.database.emrec.IcTrendDRecord;
import belvinor.openduet.database.emrec.IcTrendMRecord;
import belvinor.openduet.database.emrec.IcTrendYRecord;
import belvinor.openduet.database.emrec.McpTrendDRecord;
import belvinor.openduet.database.emrec.McpTrendMRecord;
import belvinor.openduet.database.emrec.McpTrendYRecord;
import belvinor.openduet.database.emrec.MctTrendDRecord;
import belvinor.openduet.database.emrec.MctTrendMRecord;
import belvinor.openduet.database.emrec.MctTrendYRecord;
import belvinor.openduet.database.emrec.OcTrendDRecord;
import belvinor.openduet.database.emrec.OcTrendMRecord;
import belvinor.openduet.database.emrec.OcTrendYRecord;
import belvinor.openduet.database.emrec.TrendDRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;
import belvinor.openduet.system.FileMultiReadAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

/**********************************************************************/
/** 省エネ管理クラス
 **
 **********************************************************************/

public class EnergyManagement extends OpenDuet {
   private static final String ENERGY_MANAGEMENT_NAME             = "EnergyManagement";

/* 省エネ管理 Xml要素固有定義 */
   private static final String OC_TREND_D_LIST          = "OcTrendDList";
   private static final String OC_TREND_M_LIST          = "OcTrendMList";
   private static final String OC_TREND_Y_LIST          = "OcTrendYList";
   private static final String IC_TREND_D_LIST          = "IcTrendDList";
   private static final String IC_TREND_M_LIST          = "IcTrendMList";
   private static final String IC_TREND_Y_LIST          = "IcTrendYList";
   private static final String IC_TREND_5Y_LIST         = "IcTrend5YList";
   private static final String GROUP_TREND_D_LIST       = "GroupTrendDList";
   private static final String GROUP_TREND_M_LIST       = "GroupTrendMList";
   private static final String GROUP_TREND_Y_LIST       = "GroupTrendYList";
   private static final String GROUP_TREND_5Y_LIST      = "GroupTrend5YList";
   private static final String AREA_TREND_D_LIST        = "AreaTrendDList";
   private static final String AREA_TREND_M_LIST        = "AreaTrendMList";
   private static final String AREA_TREND_Y_LIST        = "AreaTrendYList";
   private static final String AREA_TREND_5Y_LIST       = "AreaTrend5YList";
   private static final String MCP_TREND_D_LIST         = "McpTrendDList";
   private static final String MCP_TREND_M_LIST         = "McpTrendMList";
   private static final String MCP_TREND_Y_LIST         = "McpTrendYList";
   private static final String MCT_TREND_D_LIST         = "MctTrendDList";
   private static final String MCT_TREND_M_LIST         = "MctTrendMList";
   private static final String MCT_TREND_Y_LIST         = "MctTrendYList";
   private static final String AHC_TREND_D_LIST         = "AhcTrendDList";
   private static final String AHC_TREND_M_LIST         = "AhcTrendMList";
   private static final String AHC_TREND_Y_LIST         = "AhcTrendYList";
   private static final String UNIT_SOURCE_LIST         = "UnitSourceList";
   private static final String TARGET_ENERGY_LIST       = "TargetEnergyList";
   private static final String MONTHLY_RATE_LIST        = "MonthlyRateList";
   private static final String DAIRY_RATE_LIST          = "DailyRateList";
   private static final String AREA_RATE_LIST           = "AreaRateList";

   private static final String ADDRESS                  = "Address";
   private static final String GROUP                    = "Group";
   private static final String AREA                     = "Area";
   private static final String YEAR                     = "Year";
   private static final String MONTH                    = "Month";
   private static final String DAY                      = "Day";

   private static final String DATA_NAME                = "DataName";
   private static final String UNIT_CODE                = "UnitCode";
   private static final String TIME_SOURCE              = "TimeSource";
   private static final String ELECTRIC_ENERGY          = "ELECTRIC_ENERGY";
   private static final String ENERGY_ACTUAL            = "ENERGY_ACTUAL";
   private static final String ENERGY_ESTIMATED         = "ENERGY_ESTIMATED";
   private static final String COP                      = "COP";
   private static final String ELECTRIC_POWER           = "ELECTRIC_POWER";
   private static final String FAN_TIME                 = "FAN_TIME";
   private static final String THERMO_TIME              = "THERMO_TIME";
   private static final String SAVE_VALUE               = "SAVE_VALUE";
   private static final String COOL_THERMO_TIME         = "COOL_THERMO_TIME";
   private static final String HEAT_THERMO_TIME         = "HEAT_THERMO_TIME";
   private static final String COOL_SET_TEMP            = "COOL_SET_TEMP";
   private static final String HEAT_SET_TEMP            = "HEAT_SET_TEMP";
   private static final String ROOM_TEMP                = "ROOM_TEMP";
   private static final String TARGET_ENERGY            = "TARGET_ENERGY";

   private static final String MCP_DATA1                = "DATA1";
   private static final String MCP_DATA2                = "DATA2";
   private static final String MCP_DATA3                = "DATA3";
   private static final String MCP_DATA4                = "DATA4";

   /**
    * The MCT and AHC data names reuse the same strings as the MCP ones; they differ only by which
    * trend list they are used with.
    */
   private static final String MCT_DATA1                = "DATA1";
   private static final String MCT_DATA2                = "DATA2";

   private static final String AHC_DATA1                = "DATA1";
   private static final String AHC_DATA2                = "DATA2";

   private static final String MCP_UNIT_CODE_KWH        = "KWH";
   private static final String MCP_UNIT_CODE_M3         = "M3";
   private static final String MCP_UNIT_CODE_MJ         = "MJ";

   private static final String MCT_UNIT_CODE_TEMP        = "TEMP";
   private static final String MCT_UNIT_CODE_HUMIDITY    = "HUMIDITY";

   private static final String AHC_UNIT_CODE_TEMP        = "TEMP";
   private static final String AHC_UNIT_CODE_HUMIDITY    = "HUMIDITY";

   /**
    * The default time source is the empty string, matching the initial value of TimeSource.
    */
   private static final String TIME_SOURCE_DEF           = "";
   private static final String TIME_SOURCE_FAN_ON        = "FAN_ON";
   private static final String TIME_SOURCE_THERMO_ON     = "THERMO_ON";
   private static final String TIME_SOURCE_SAVE_VALUE    = "SAVE_VALUE";
   /**
    * Fixed width of a time-source value; the named sources FAN_ON, THERMO_ON and SAVE_VALUE are
    * all within 10 characters.
    */
   private static final int    TIME_SOURCE_VAL_LEN       = 10;

/*  HashTable Key定義 */
   private static final String SFN_TAG = "EM";
   private static final String SFN_USL = "USL";
   private static final String SFN_TEL = "TEL";
   private static final String SFN_MRL = "MRL";
   private static final String SFN_DRL = "DRL";
   private static final String SFN_ARL = "ARL";
   private static final String SFN_SET = "SET";

/*  Address定義 */
   private static  final int AHC_ADDRESS_MAX = 250;
   private static  final int AHC_ADDRESS_MIN = 201;
   private static  final int OC_ADDRESS_MAX  = 100;
   private static  final int OC_ADDRESS_MIN  =  51;
   private static  final int IC_ADDRESS_MAX  =  50;
   private static  final int IC_ADDRESS_MIN  =   1;
   private static  final int GROUP_MAX       =  50;
   private static  final int GROUP_MIN       =   1;
   private static  final int AREA_MAX        =  50;
   private static  final int AREA_MIN        =   1;
   /**
    * An area of 0 stands apart from the valid range 1–50; AREA_ZERO_S is its string form.
    */
   private static  final int AREA_ZERO       =   0;
   private static  final String AREA_ZERO_S  = "";
   private static  final int YEAR_MAX        = 2038;
   private static  final int YEAR_MIN        = 1970;
   private static  final int MONTH_MAX       =   12;
   private static  final int MONTH_MIN       =    1;
   private static  final int DAY_MAX         =   31;
   private static  final int DAY_MIN         =    1;


/*  Region定義 */
   private static final int BYTE_5MIN_MAX       = 2512;
   private static final int BYTE_30MIN_MAX      = 4912;
   private static final int BYTE_1DAY_MAX       = 4912;
   private static final int BYTE_1MON_MAX       = 4912;
   private static final int BYTE_1YEAR_MAX      = 3912;

   /**
    * Each maximum below sets the length of the matching index-date array allocated in the
    * constructor.
    */
   private static final int REC_5MIN_MAX        = 17856;
   private static final int REC_30MIN_MAX       = 37200;
   private static final int REC_1DAY_MAX        = 776;
   private static final int REC_1MON_MAX        = 25;
   private static final int REC_1YEAR_MAX       = 5;

   /**
    * Per-file record counts: the 5-minute and 30-minute maxima are 24 and 100 times these, and the
    * 1-day maximum is twice its per-file count.
    */
   private static final int REC_5MIN_1FIL       = 744;
   private static final int REC_30MIN_1FIL      = 372;
   private static final int REC_1DAY_1FIL       = 388;

/*  IcModel定義 */
   /**
    * The "LC" model is counted only where ICMODELS itself is passed.
    */
   private static final String[] ICMODELS = {"IC","AIC","KIC","BU","WH","FU","LC"};
   /**
    * Same model list as ICMODELS, without "LC".
    */
   private static final String[] ICMODELS_EXT_LC = {"IC","AIC","KIC","BU","WH","FU"};
/*  Control定義 */
   private static final int ENE30MIN_DELAY_MINUTUE = 15;

/*  変数定義 */
   // デバイスデータ
   // Energy management 1min data list
   // エネルギーマネジメント1分データリスト　[分][IC No]
   private EM1MinDataRecord[][]                               EnergyManagement1MinDataList;

   // Energy management 5min data list
   private EM5MinDataRecord[][]                               EnergyManagement5MinDataList;   // [12 slots][units]
   // エネルギーマネジメント30分データトレンド　[履歴No][IC No]
   /**
    * 30分間消費電力量計算
    */
   // EMの30分間データ
   private EM30MinDataRecord[][]                              EnergyManagement30MinDataList;   // [2 slots][units]

   // Energy management 5min max index
   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(5分) MAXインデックスＮｏ
   **************************************************************************************/
   private EM5MinMaxIndexRecord                               EnergyManagement5MinMaxIndex;
   // エネルギーマネジメント30分MAX値データレコード
   /** 30分エネルギー最大値データ管理オブジェクト */
   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(30分) MAXインデックスＮｏ
   **************************************************************************************/
   private EM30MinMaxIndexRecord                              EnergyManagement30MinMaxIndex;   // EMの30分間最大インデックス

   private EM1DayMaxIndexRecord                               EnergyManagement1DayMaxIndex;
   private EM1MonMaxIndexRecord                               EnergyManagement1MonMaxIndex;
   private EM1YearMaxIndexRecord                              EnergyManagement1YearMaxIndex;

   // Energy management 5min index,date list
   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(5分) インデックス日付ワークテーブル
   **************************************************************************************/
   private EM5MinIndexDateRecord[]                            EnergyManagement5MinIndexDateList;
   /** 30分エネルギーで使用される日付とデータ番号インデックスクラス */
   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(30分) インデックス日付ワークテーブル
   **************************************************************************************/
   private EM30MinIndexDateRecord[]                           EnergyManagement30MinIndexDateList;

   private EM1DayIndexDateRecord[]                            EnergyManagement1DayIndexDateList;
   private EM1MonIndexDateRecord[]                            EnergyManagement1MonIndexDateList;
   private EM1YearIndexDateRecord[]                           EnergyManagement1YearIndexDateList;


   /** 30分エネルギーの日付とインデックスNoの対応テーブル */
   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(30分) ハッシュテーブル
   **************************************************************************************/
   private EM30MinHashTableIndexList                          EM30MinHashTableIndexList;

   /**************************************************************************************
   * @detailTitle  データ登録 エネルギー管理(5分)(30分) 状態フラグ
   **************************************************************************************/
   private EMIndexFlagList                                    EMIndexFlagList;

   // Time Source
   private String                                             TimeSource = "";

   // Unit Source List (51 Address)
   private UnitSourceRecord[]                                 UnitSourceList;

   // Target Energy List
   private Vector                                             TargetEnergyList;
   // Monthly Rate List
   private Vector                                             MonthlyRateList;
   // Daily Rate List
   private Vector                                             DailyRateList;
   // Area Rate List
   private Vector                                             AreaRateList;

   private boolean                                            MainInitFlag;
   private boolean                                            ReservedSetTargetEnergyCurrent;
   // Private Variables
   /** 目標エネルギの設定年。 **/
   //対象年
   private int                                                TargetEnergyCurrentYear;
   /** 目標エネルギの設定月。 **/
   //対象月
   private int                                                TargetEnergyCurrentMonth;
   //対象日
   private int                                                TargetEnergyCurrentDay;
   /** 目標エネルギを格納する配列。 **/
   //対象年の目標エネルギー値
   private long[][]                                           TargetEnergyCurrentYearValue;
   //対象月の目標エネルギー値
   private long[][]                                           TargetEnergyCurrentMonthValue;

   // ユニットデータ
   // Mcp data
   // ＭＣＰオブジェクト
   /** MCPデータ管理クラス */
   /** エネルギ管理電力消費量情報データベースクラス。 **/
   /**
    * EM M.C.P.制御
    */
   //MCP
   private EMMcp                                              EmMcp;
   // Mcp 5min data list
   private EMMcpData[][]                                      McpData5Min_A;
   // エネルギーマネジメント30分定周期ＭＣＰデータ
   private EMMcpData[][]                                      McpData30Min_A;   // MCP30分データ

   // Oc data
   /** OCデータ管理クラス */
   /**
    * Instance handle, while isUseDataName is called on the EMOc type itself, so the choice of
    * data source depends on the DataName alone and not on this instance.
    */
   private EMOc                                               EmOc;   //	外交ユニットEM
   // Oc 5min data list
   private EMOc5MinData[][]                                   OcData5Min_A;
   // Oc 5min data list L
   /**
    * Holds the outdoor-unit sample that slot 0 builds on, because slot 0 has no earlier slot in
    * OcData5Min_A.
    */
   private EMOc5MinData[]                                     OcData5Min_A_L;   // previous sample used when filling slot 0
   // エネルギーマネジメント外気データ30分定周期
   private EMOc30MinData[][]                                  OcData30Min_A;

   // Hc 5min data list
   private HCTData[]                                          HcData5Min_A;
   // エネルギーマネジメントHCT30分定周期トレンド
   /**
    * 拡張アダプタ制御
    */
   private HCTData[]                                          HcData30Min_A;   // 30分間データ

   private ENE30MinData                                       Ene30MinData;


   /**
    * Allocates every buffer and index table up front and fills each array slot with a fresh
    * record, so later code can write into any slot without a null check.
    */
   private EnergyManagement() {
/*  Tag */
      super.TagName = ENERGY_MANAGEMENT_NAME;
/*  領域生成 */
      EnergyManagement1MinDataList = new EM1MinDataRecord[60][50];
      // The 1-minute buffer holds 60 slots by 50 entries, the same 50 as IC_ADDRESS_MAX.
      for ( int i = 0; i < 60; i++)
      {
         for( int j = 0; j < 50; j++)
         {
            EnergyManagement1MinDataList[i][j] = new EM1MinDataRecord();
         }
      }

      // The 5-minute buffer holds 12 slots by 50 entries; 12 × 5 minutes covers one hour.
      EnergyManagement5MinDataList = new EM5MinDataRecord[12][50];
      for ( int i = 0; i < 12; i++)
      {
         for( int j = 0; j < 50; j++)
         {
            EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
         }
      }
      // The second dimension is 51, one more than IC_ADDRESS_MAX, so index 0 is left over beside
      // 50 usable positions. These slots are not pre-filled and stay null until assigned.
      McpData5Min_A = new EMMcpData[12][51];        // 5分データ
      // Sized OC_ADDRESS_MAX + 1 = 101 so an outdoor address (51–100) can be used as the index
      // directly. Slots stay null until assigned.
      OcData5Min_A  = new EMOc5MinData[12][101];    // 5分データ
      OcData5Min_A_L= new EMOc5MinData[101];        // 5分データ
      HcData5Min_A  = new HCTData[12];              // Hcデータ

      // The 30-minute buffer holds 2 slots by 50 entries; 2 × 30 minutes covers one hour.
      EnergyManagement30MinDataList = new EM30MinDataRecord[2][50];
      for ( int i = 0; i < 2; i++)
      {
         for( int j = 0; j < 50; j++)
         {
            EnergyManagement30MinDataList[i][j] = new EM30MinDataRecord();
         }
      }
      // Same 51 width as the 5-minute MCP buffer, with 2 slots instead of 12. Left unfilled here.
      McpData30Min_A = new EMMcpData[2][51];        // 30分データ
      // Same 101 width as the 5-minute outdoor buffer, so outdoor addresses index directly. Left
      // unfilled here.
      OcData30Min_A  = new EMOc30MinData[2][101];   // 30分データ
      HcData30Min_A  = new HCTData[2];              // Hcデータ

/*  領域生成 */
      EMIndexFlagList = new EMIndexFlagList();
/*  5分単位インデックス */
      EnergyManagement5MinMaxIndex = new EM5MinMaxIndexRecord();
/*  5分単位インデックス日時 */
      EnergyManagement5MinIndexDateList = new EM5MinIndexDateRecord[REC_5MIN_MAX];
      // All 17856 date records are created eagerly. That is REC_5MIN_1FIL × 24 (744 × 24), so
      // construction allocates tens of thousands of objects across the index tables.
      for ( int i =0; i <REC_5MIN_MAX; i++)
      {
         EnergyManagement5MinIndexDateList[i] =  new EM5MinIndexDateRecord();
      }
/*  30分単位ハッシュテーブル */
      EM30MinHashTableIndexList = new EM30MinHashTableIndexList();
/*  30分単位インデックス */
      EnergyManagement30MinMaxIndex = new EM30MinMaxIndexRecord();
/*  30分単位インデックス日時 */
      EnergyManagement30MinIndexDateList = new EM30MinIndexDateRecord[REC_30MIN_MAX];
      // 37200 records, which is REC_30MIN_1FIL × 100 (372 × 100).
      for ( int i =0; i < REC_30MIN_MAX; i++)
      {
         EnergyManagement30MinIndexDateList[i] =  new EM30MinIndexDateRecord();
      }
/*  1日単位インデックス */
      EnergyManagement1DayMaxIndex = new EM1DayMaxIndexRecord();
/*  1日単位インデックス日時 */
      EnergyManagement1DayIndexDateList = new EM1DayIndexDateRecord[REC_1DAY_MAX];
      // 776 records, which is REC_1DAY_1FIL × 2 (388 × 2).
      for ( int i =0; i < REC_1DAY_MAX; i++)
      {
         EnergyManagement1DayIndexDateList[i] =  new EM1DayIndexDateRecord();
      }
/*  1月単位インデックス */
      EnergyManagement1MonMaxIndex = new EM1MonMaxIndexRecord();
/*  1月単位インデックス日時 */
      EnergyManagement1MonIndexDateList = new EM1MonIndexDateRecord[REC_1MON_MAX];
      for ( int i =0; i < REC_1MON_MAX; i++)
      {
         EnergyManagement1MonIndexDateList[i] =  new EM1MonIndexDateRecord();
      }

/*  1年単位インデックス */
      EnergyManagement1YearMaxIndex = new EM1YearMaxIndexRecord();
/*  1年単位インデックス日時 */
      EnergyManagement1YearIndexDateList = new EM1YearIndexDateRecord[REC_1YEAR_MAX];
      for ( int i =0; i < REC_1YEAR_MAX; i++)
      {
         EnergyManagement1YearIndexDateList[i] =  new EM1YearIndexDateRecord();
      }

      // Stays false after construction; nothing in the constructor marks the main data as
      // initialised.
      MainInitFlag = false;

//    30Min Data
      Ene30MinData = null;

      // Sized IC_ADDRESS_MAX + 1 so indoor addresses 1–50 index directly and slot 0 is spare. The
      // elements are not created here and stay null until assigned.
      UnitSourceList = new UnitSourceRecord[IC_ADDRESS_MAX + 1];
   }

   /**
    * The public constructor runs the private one first, so every record array and index list
    * exists before the communicator and the EMMcp and EMOc helpers are attached.
    */
   public EnergyManagement(XmlDeliverer Deliver)
   {
      this();
      Manager = Deliver;

     EmMcp = new EMMcp(Deliver);
     EmOc = new EMOc(Deliver);
   }

	/**
	 * Runs once per control cycle. It first loads the stored index dates one level per call, then
	 * does a single catch-up backup on the first cycle. After that it samples, backs up and merges
	 * energy data, depending on how the current time moved from the previous time.
	 */
	public void mainControl()
	{
		// 種別 2, 3 では処理しない
		if (OdVersion.TYPE == 2) {
			MainInitFlag = false;
			return;
		} else {
			if (OdVersion.TYPE == 3){
				MainInitFlag = false;
				return;
			}
		}

		if (
				(EMIndexFlagList.getIndexFlg5Min())
				&&(EMIndexFlagList.getIndexFlg30Min())	
				&&(EMIndexFlagList.getIndexFlg1Day())	
				&&(EMIndexFlagList.getIndexFlg1Mon())	
				&&(EMIndexFlagList.getIndexFlg1Year())	
			) {

			Calendar calendarNow = Manager.InsTimerManager.getCalendarNow();
			Calendar calendarPrev = Manager.InsTimerManager.getCalendarPrev();
			// Copies are taken so that clone-and-add on these calendars further down cannot change
			// the timer manager's own instances.
			calendarNow = (Calendar)calendarNow.clone();
			calendarPrev = (Calendar)calendarPrev.clone();
			int nowYear = calendarNow.get(Calendar.YEAR);
			int nowMonth = calendarNow.get(Calendar.MONTH) + 1;
			int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);
			int nowHour = calendarNow.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendarNow.get(Calendar.MINUTE);
			int prevYear = calendarPrev.get(Calendar.YEAR);
			int prevMonth = calendarPrev.get(Calendar.MONTH) + 1;
			int prevDay = calendarPrev.get(Calendar.DAY_OF_MONTH);
			int prevHour = calendarPrev.get(Calendar.HOUR_OF_DAY);
			int prevMinute = calendarPrev.get(Calendar.MINUTE);
			
			if (MainInitFlag == false) {
				MainInitFlag = true;
				ReservedSetTargetEnergyCurrent = false;

				// 目標値積算電力の設定
				setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
				
				//所定データのバックアップ
				int MaxIndexNo = EnergyManagement30MinMaxIndex.getMaxIndexNo();
				// The 30-minute index is a ring of 37200 slots, and MaxIndexNo counts from 1. For
				// example, 37200 maps to slot 37199, 37201 maps to slot 0, and 5 maps to slot 4. A
				// value of 0 means nothing has been stored yet, so the backup is skipped.
				if (MaxIndexNo >0) {
					int MaxIndexNo37200;
					if((MaxIndexNo % 37200) == 0) {
						MaxIndexNo37200 = 37199;
					} else {
						MaxIndexNo37200 = (MaxIndexNo % 37200)-1;
					}

					long LastBackupDate = EnergyManagement30MinIndexDateList[MaxIndexNo37200].getDate();

					// The stored date is laid out as YYYYMMDDhhmm. Dividing by 10000 drops hhmm,
					// so further divisions by 100 give the day, month and year. The remainder of
					// 10000, divided by 100, gives the hour.
					int LastBackupYear = (int)(LastBackupDate / 10000 / 100 / 100);
					int LastBackupMonth = (int)((LastBackupDate / 10000 / 100) % 100);
					int LastBackupDay = (int)((LastBackupDate / 10000) % 100);
					int LastBackupHour = (int)((LastBackupDate % 10000) / 100);
					
					// A zero year, month or day means the slot holds no date, so no catch-up
					// backup is made from it.
					if(
						( LastBackupYear!=0 )&&( LastBackupMonth!=0 )&&( LastBackupDay!=0 )
					) {

						// Day, month and year records are backed up again only when the last
						// stored slot is older than now, down to the hour. A slot in the current
						// hour or later is left alone.
						if( LastBackupYear < nowYear ){
							backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
							backup1MonDataRecord(LastBackupYear,LastBackupMonth);
							backup1YearDataRecord(LastBackupYear);
						} else {
							if( LastBackupYear == nowYear ){
								if( LastBackupMonth < nowMonth ){
									backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
									backup1MonDataRecord(LastBackupYear,LastBackupMonth);
									backup1YearDataRecord(LastBackupYear);
								} else {
									if( LastBackupMonth == nowMonth ){
										if( LastBackupDay < nowDay ){
											backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
											backup1MonDataRecord(LastBackupYear,LastBackupMonth);
											backup1YearDataRecord(LastBackupYear);
										} else {
											if( LastBackupDay == nowDay ){
												if( nowHour - LastBackupHour > 0 ){
													backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
													backup1MonDataRecord(LastBackupYear,LastBackupMonth);
													backup1YearDataRecord(LastBackupYear);
												}
											}
										}
									}
								}
							}
						}	
					}
				}
				// 古いファイルの削除
				EmMcp.removeOldFile();
				EmOc.removeOldFile();
				Manager.insHcTrend().removeOldFile();
				return;
			}
			
			
			//==================================================
			// 時刻切替発生
			//==================================================
			if (Manager.InsTimerManager.isTimeChange() == true) {
				try{

					//---------------------------------------------------------------------------------------------
					// 古いファイルの削除
					//---------------------------------------------------------------------------------------------
					EmMcp.removeOldFile();
					EmOc.removeOldFile();
					Manager.insHcTrend().removeOldFile();

					//---------------------------------------------------------------------------------------------
					// 電力量情報のマージ
					//---------------------------------------------------------------------------------------------

					
					if (Ene30MinData != null) {
						// The field is cleared before merging, so a merge that returns null or
						// throws is not retried on the next time change.
						ENE30MinData merge_target = Ene30MinData;
						Ene30MinData = null;
						
						ENE30MinData mergeresult = mergeElectricEnergy(merge_target);
						if (mergeresult != null) {
							// 電力量情報のバックアップ
							backupENE30MinData(mergeresult);
							
							// 1Day ～ 1Year のバックアップ
							if (prevHour == 0) {
								Calendar yesterday = (Calendar)calendarPrev.clone();
								yesterday.add(Calendar.DAY_OF_MONTH, -1);
								int targetYear = yesterday.get(Calendar.YEAR);
								int targetMonth = yesterday.get(Calendar.MONTH) + 1;
								int targetDay = yesterday.get(Calendar.DAY_OF_MONTH);
								backup1DayDataRecord(targetYear,targetMonth,targetDay);
								backup1MonDataRecord(targetYear,targetMonth);
								backup1YearDataRecord(targetYear);
							}
							else {
								backup1DayDataRecord(prevYear,prevMonth,prevDay);
								backup1MonDataRecord(prevYear,prevMonth);
								backup1YearDataRecord(prevYear);
							}
						}
					}

					if (
						(nowYear != prevYear)
						||(nowMonth != prevMonth)
						||(nowDay != prevDay)
						||(nowHour != prevHour)
						||(nowMinute != prevMinute)
					) {
						if (
							(nowYear == prevYear)
							&&(nowMonth == prevMonth)
							&&(nowDay == prevDay)
							&&(nowHour == prevHour)
							&&(nowMinute != prevMinute)
						) {
							//---------------------------------------------------------------------------------------------
							// 分の飛び越し検出
							//---------------------------------------------------------------------------------------------
							if (nowMinute < prevMinute) {
								//***********************************************************************************************
								// 1Min ～ 5Min ～ 30Min
								//***********************************************************************************************
								
								//-----------------------------------------------
								// バックアップ対象データ
								//-----------------------------------------------
								// 1Minのクリア
								for(int i=nowMinute;i<=prevMinute;i++) {
									for(int j=0;j<50;j++) {
										EnergyManagement1MinDataList[i][j] = new EM1MinDataRecord();
									} 
								} 
								
								// 現在時刻（分）と前回取得時刻（分）から、クリアする5Minデータの範囲を決定
								int minute5MinDataStart = 0, minute5MinDataEnd = 0;
								
								// 5-minute slot k holds the sample taken at minute 5*(k+1), and
								// slot 11 holds minute 0. For example, with now at 12 and prev at
								// 40, slots 2 to 7 are cleared (minutes 15 to 40). With now at 10,
								// the start is slot 1, so the minute-10 sample is taken again.
								if(nowMinute % 5 == 0) {
									if(nowMinute == 0) {
										minute5MinDataStart = 0;
									} else {
										minute5MinDataStart = (nowMinute / 5) - 1;
									}
								} else {
									minute5MinDataStart = nowMinute / 5;
								}
								// A previous minute of 0 means the whole hour up to slot 11 is
								// cleared.
								if(prevMinute == 0) {
									minute5MinDataEnd = 11;
								} else {
									minute5MinDataEnd = (prevMinute / 5) - 1;
								}
								for(int i=minute5MinDataStart;i<=minute5MinDataEnd;i++){
									for(int j=0;j<50;j++) {
										EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
									}
									
									// The unit arrays are sized 51 and 101, larger than the 50
									// device records. The per-slot data is replaced so old values
									// are not backed up with the new samples.
									McpData5Min_A[i] = new EMMcpData[51];
									OcData5Min_A[i] = new EMOc5MinData[101];
									HcData5Min_A[i] = null;
								}
								
								// 30分をまたぐときのみ、30Minデータもクリア
								if(nowMinute <= 30 && prevMinute >= 30) {
									for(int j=0;j<50;j++) {
										EnergyManagement30MinDataList[0][j] = new EM30MinDataRecord();
									}
	
									McpData30Min_A[0] = new EMMcpData[51];
									OcData30Min_A[0] = new EMOc30MinData[101];
									HcData30Min_A[0] = null;
								}
							}
	
						} else {
							
							//---------------------------------------------------------------------------------------------
							// 飛び越し検出
							//---------------------------------------------------------------------------------------------
							int nowHighFlg = 1;
							if (
								(nowYear == prevYear)
								&&(nowMonth == prevMonth)
								&&(nowDay == prevDay)
								&&(nowHour != prevHour)
							) {
								if (nowHour > prevHour ) {
									nowHighFlg = 1;
								} else {
									if (nowHour < prevHour ) {
										nowHighFlg = 0;
									}
								}
							}
							
							if (
								(nowYear == prevYear)
								&&(nowMonth == prevMonth)
								&&(nowDay != prevDay)
							) {
								if (nowDay > prevDay ) {
									nowHighFlg = 1;
								} else {
									if (nowDay < prevDay) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								TargetEnergyCurrentDay = nowDay;
							}
	
							if (
								(nowYear == prevYear)
								&&(nowMonth != prevMonth)
							) {
								if (nowMonth > prevMonth ) {
									nowHighFlg = 1;
								} else {
									if (nowMonth < prevMonth ) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								ReservedSetTargetEnergyCurrent = false;
								// On a month or year change, the target is set right away, and any
								// reservation made at the hour change is cancelled.
								setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
							}
	
							if (
								(nowYear != prevYear)
							) {
								if (nowYear > prevYear) {
									nowHighFlg = 1;
								} else {
									if (nowYear < prevYear ) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								ReservedSetTargetEnergyCurrent = false;
								setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
							}
							
							if (nowHighFlg == 1) {
								// When prev is exactly on the hour, the previous interval was
								// already closed by the hour-change handling, so there is nothing
								// to fill in.
								if (prevMinute == 0) {
									
									// 前回取得時刻（分）が０ピッタリのときは何もしない
									
								} else {
									//***********************************************************************************************
									// 1Min ～ 5Min ～ 30Min
									//***********************************************************************************************
									Calendar targetCalendar = Calendar.getInstance();
									//-----------------------------------------------
									// 5Minサンプルデータ取得
									//-----------------------------------------------
									int sample5MinYear = prevYear;
									int sample5MinMonth = prevMonth;
									int sample5MinDay = prevDay;
									int sample5MinHour = prevHour;
									int sample5MinMinute = prevMinute;
									// Rounds prev up to the end of its 5-minute window, so the
									// missed sample is taken at that boundary. For minutes 56 to
									// 59, Calendar adds 5 minutes and then the minute is forced to
									// 0. For example, 23:57 becomes 00:00 on the next day, with
									// the date rolling over.
									if (prevMinute >= 1 && prevMinute <= 5) {
										sample5MinMinute = 5;
									} else if(prevMinute >= 6 && prevMinute <= 10) {
										sample5MinMinute = 10;
									} else if(prevMinute >= 11 && prevMinute <= 15) {
										sample5MinMinute = 15;
									} else if(prevMinute >= 16 && prevMinute <= 20) {
										sample5MinMinute = 20;
									} else if(prevMinute >= 21 && prevMinute <= 25) {
										sample5MinMinute = 25;
									} else if(prevMinute >= 26 && prevMinute <= 30) {
										sample5MinMinute = 30;
									} else if(prevMinute >= 31 && prevMinute <= 35) {
										sample5MinMinute = 35;
									} else if(prevMinute >= 36 && prevMinute <= 40) {
										sample5MinMinute = 40;
									} else if(prevMinute >= 41 && prevMinute <= 45) {
										sample5MinMinute = 45;
									} else if(prevMinute >= 46 && prevMinute <= 50) {
										sample5MinMinute = 50;
									} else if(prevMinute >= 51 && prevMinute <= 55) {
										sample5MinMinute = 55;
									} else if(prevMinute >= 56 && prevMinute <= 59) {
										targetCalendar.set(prevYear, prevMonth - 1, prevDay, prevHour, prevMinute);
										targetCalendar.add(Calendar.MINUTE, 5);
										sample5MinYear = targetCalendar.get(Calendar.YEAR);
										sample5MinMonth = targetCalendar.get(Calendar.MONTH) + 1;
										sample5MinDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
										sample5MinHour = targetCalendar.get(Calendar.HOUR_OF_DAY);
										sample5MinMinute = 0;
									}
									
									//-----------------------------------------------
									// 30Minサンプルデータ取得
									//-----------------------------------------------
									int sample30MinYear = prevYear;
									int sample30MinMonth = prevMonth;
									int sample30MinDay = prevDay;
									int sample30MinHour = prevHour;
									int sample30MinMinute = prevMinute;
									// Rounds up to the end of the 30-minute window. For minutes 31
									// to 59, 30 minutes are added and the minute is forced to 0.
									// For example, 10:45 becomes 11:00.
									if (prevMinute >= 1 && prevMinute <= 30) {
										sample30MinMinute = 30;
									} else if(prevMinute >= 31 && prevMinute <= 59) {
										targetCalendar.set(prevYear, prevMonth - 1, prevDay, prevHour, prevMinute);
										targetCalendar.add(Calendar.MINUTE, 30);
										sample30MinYear = targetCalendar.get(Calendar.YEAR);
										sample30MinMonth = targetCalendar.get(Calendar.MONTH) + 1;
										sample30MinDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
										sample30MinHour = targetCalendar.get(Calendar.HOUR_OF_DAY);
										sample30MinMinute = 0;
									}

									//-----------------------
									// サンプルデータ取得
									//-----------------------
									get5MinSmpData(sample5MinYear,sample5MinMonth,sample5MinDay,sample5MinHour,sample5MinMinute);
									get30MinSmpData(sample30MinYear,sample30MinMonth,sample30MinDay,sample30MinHour,sample30MinMinute);								

									//-----------------------------------------------
									// バックアップ対象データ
									//-----------------------------------------------
									// 5Minデータバックアップ
									backup5MinDataRecord();
								
									// 30Minデータバックアップ
									backup30MinDataRecord();

									// 1Day ～ 1Year のバックアップ
									backup1DayDataRecord(prevYear,prevMonth,prevDay);
									backup1MonDataRecord(prevYear,prevMonth);
									backup1YearDataRecord(prevYear);
								}
							} else {
								//---------------------------------------------------------------------------------------------
								// 過去に遡る飛び越し検出
								//---------------------------------------------------------------------------------------------
								//***********************************************************************************************
								// 1Min ～ 5Min ～ 30Min
								//***********************************************************************************************
								
								//-----------------------------------------------
								// バックアップ対象データ
								//-----------------------------------------------
								//  ダミー値を格納する
								for(int i=0;i<60;i++) {
									for(int j=0;j<50;j++) {
										EnergyManagement1MinDataList[i][j] = new EM1MinDataRecord();
									} 
								} 
								
								for(int i=0;i<12;i++){
									for(int j=0;j<50;j++) {
										EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
									}
								}

								McpData5Min_A = new EMMcpData[12][51];
								OcData5Min_A = new EMOc5MinData[12][101];
								HcData5Min_A = new HCTData[12];
								
								for(int j=0;j<50;j++) {
									EnergyManagement30MinDataList[0][j] = new EM30MinDataRecord();
									EnergyManagement30MinDataList[1][j] = new EM30MinDataRecord();
								}

								McpData30Min_A = new EMMcpData[2][51];
								OcData30Min_A = new EMOc30MinData[2][101];
								HcData30Min_A = new HCTData[2];
								
							} 

							// The last-value buffer for 5-minute unit data is reset after any jump
							// that is not a plain minute change.
							OcData5Min_A_L = new EMOc5MinData[101];
						}
						
					}
					
				} catch (RuntimeException re) {
					
				}
				//-----------------------------------------------------------------------------------
				// 以降、処理スキップ
				//-----------------------------------------------------------------------------------
			} else {


				//==================================================
				// 時間更新チェック（年月日時変化無しのチェック）
				//==================================================				
				if (
					(nowYear != prevYear)
					||(nowMonth != prevMonth)
					||(nowDay != prevDay)
				) {
					//---------------------------------------------------------------------------------------------
					// 年月日切替時、古いファイルを削除
					//---------------------------------------------------------------------------------------------
					EmMcp.removeOldFile();
					EmOc.removeOldFile();
					Manager.insHcTrend().removeOldFile();
				}

				if (nowMinute != prevMinute) {
					try{
						//---------------------------------------------------------------------------------------------
						// 時刻更新時
						//---------------------------------------------------------------------------------------------
						// １分サンプルデータ取得
						get1MinSmpData(nowMinute);
					} catch (RuntimeException re) {
						
					}

					try {
						// ５分サンプルデータ取得
						if (nowMinute >= 5 && nowMinute <= 9) {
							if (EnergyManagement5MinDataList[0][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,5);
						} else if (nowMinute >= 10 && nowMinute <= 14) {
							if (EnergyManagement5MinDataList[1][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,10);
						} else if (nowMinute >= 15 && nowMinute <= 19) {
							if (EnergyManagement5MinDataList[2][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,15);
						} else if (nowMinute >= 20 && nowMinute <= 24) {
							if (EnergyManagement5MinDataList[3][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,20);
						} else if (nowMinute >= 25 && nowMinute <= 29) {
							if (EnergyManagement5MinDataList[4][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,25);
						} else if (nowMinute >= 30 && nowMinute <= 34) {
							if (EnergyManagement5MinDataList[5][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,30);
						} else if (nowMinute >= 35 && nowMinute <= 39) {
							if (EnergyManagement5MinDataList[6][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,35);
						} else if (nowMinute >= 40 && nowMinute <= 44) {
							if (EnergyManagement5MinDataList[7][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,40);
						} else if (nowMinute >= 45 && nowMinute <= 49) {
							if (EnergyManagement5MinDataList[8][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,45);
						} else if (nowMinute >= 50 && nowMinute <= 54) {
							if (EnergyManagement5MinDataList[9][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,50);
						} else if (nowMinute >= 55 && nowMinute <= 59) {
							if (EnergyManagement5MinDataList[10][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,55);
						}
					} catch (RuntimeException re) {
						
					}
					
					try {
						
						// ３０分サンプルデータ取得
						if (nowMinute >= 30 && nowMinute <= 59) {
							if (EnergyManagement30MinDataList[0][0].getAcquisitionDateSmp() == 0)
								get30MinSmpData(nowYear,nowMonth,nowDay,nowHour,30);
						}
					
					} catch (RuntimeException re) {
						
					}
					
				}
				//---------------------------------------------------------------------------------------------
				// 分ごと、時変化の遷移（１時間に１回）
				//---------------------------------------------------------------------------------------------
				
				try {
				
					// Once an hour, the hour-top samples are filled (5-minute slot 11 and
					// 30-minute slot 1) before the 5-minute interval backup runs.
					if (nowHour != prevHour) {

						// ５分サンプルデータ取得
						if (EnergyManagement5MinDataList[11][0].getAcquisitionDateSmp() == 0)
							get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,0);

						// ３０分サンプルデータ取得
						if (EnergyManagement30MinDataList[1][0].getAcquisitionDateSmp() == 0)
							get30MinSmpData(nowYear,nowMonth,nowDay,nowHour,0);
						
						// ５分インターバルデータ生成
						backup5MinDataRecord();
						
						// ３０分インターバル電力量情報取得
						ENE30MinData electricEnergyData = createENE30MinData();
						if (electricEnergyData != null) {
							// 必ず次時刻に消費電力情報を登録するので、ここでは一旦保存するのみ
							Ene30MinData = electricEnergyData;
						}
						
						// 目標積算電力値の設定
						ReservedSetTargetEnergyCurrent = true;
					}
					
					// The energy data stored at the hour change is merged only from minute 15
					// onward. The field is cleared first, so the merge is attempted only once.
					if (Ene30MinData != null && nowMinute >= 15) {
						ENE30MinData merge_target = Ene30MinData;
						Ene30MinData = null;
						
						ENE30MinData mergeresult = mergeElectricEnergy(merge_target);
						if (mergeresult != null) {
							// 電力量情報のバックアップ
							backupENE30MinData(mergeresult);
							
							// 1Day ～ 1Year のバックアップ
							if (nowHour == 0) {
								Calendar yesterday = (Calendar)calendarNow.clone();
								yesterday.add(Calendar.DAY_OF_MONTH, -1);
								int targetYear = yesterday.get(Calendar.YEAR);
								int targetMonth = yesterday.get(Calendar.MONTH) + 1;
								int targetDay = yesterday.get(Calendar.DAY_OF_MONTH);
								backup1DayDataRecord(targetYear,targetMonth,targetDay);
								backup1MonDataRecord(targetYear,targetMonth);
								backup1YearDataRecord(targetYear);
							}
							else {
								backup1DayDataRecord(nowYear,nowMonth,nowDay);
								backup1MonDataRecord(nowYear,nowMonth);
								backup1YearDataRecord(nowYear);
							}
						}
					}
				} catch (RuntimeException re) {
					
				}
				
				try {
				
					// 目標積算電力値の設定
					if ( ReservedSetTargetEnergyCurrent == true ) {
						ReservedSetTargetEnergyCurrent = false;
						
						setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
					}
				
				}  catch (Exception e) {
					
				}
				
			}
			
			
		} else {
			
			// 未取得のインデックス日付を順に取得
			if (EMIndexFlagList.getIndexFlg5Min() == false) {
				get5MinIndexDate();
			} else {
				if (EMIndexFlagList.getIndexFlg30Min() == false) {
					get30MinIndexDate();
				} else {
					if (EMIndexFlagList.getIndexFlg1Day() == false) {
						get1DayIndexDate();
					} else {
						if (EMIndexFlagList.getIndexFlg1Mon() == false) {
							get1MonIndexDate();
						} else {
							if (EMIndexFlagList.getIndexFlg1Year() == false)				
								get1YearIndexDate();
						}
					}
				}
			}
			
			MainInitFlag = false;
		}
	}
	private ENE30MinData mergeElectricEnergy(ENE30MinData merge_target)
	{
		// 最新の電力量情報を取得
		Long[] previousElectricEnergy = getLastElectricEnergy();
		
		// 電力量情報のマージ
		ENE30MinData mergeresult = Manager.InsElectricEnergy.mergeElectricEnergy(merge_target, previousElectricEnergy);
		
		return mergeresult;
	}
	private Long[] getLastElectricEnergy()
	{
		// The array is indexed by device id from 1 to 50, so element 0 is always null. Devices
		// whose stored value is -1 are also left null.
		Long[] previousElectricEnergy = new Long[51]; 

		EM30MinMaxIndexRecord indexRecord = EnergyManagement30MinMaxIndex;

		long icPDElectricPower;
		try {
			for (int device_id = 1; device_id <= 50; device_id++) {
				// 圧縮タイプでは、・・・の値が、同じ値の場合に、圧縮されるため値が取得できない場合もある。
				icPDElectricPower = indexRecord.getIcPDElectricPower(device_id - 1);
				if (icPDElectricPower != -1) {
					previousElectricEnergy[device_id] = new Long(icPDElectricPower);
				}
				// 値が -1 のデバイスは null のまま
			}
		} catch (RuntimeException re) {
			// 次の機会に再度取得する
		}
		
		return previousElectricEnergy;
	}

/**
 * Energy management.
 */
	/**
	 * Backup 5min data record.
	 */
	private void backup5MinDataRecord() {

		// Each of the 12 five-minute slots takes the 50 units' samples from its own five
		// one-minute entries. Any runtime failure here is swallowed, so packing still runs on
		// whatever was set.
		try {

			// Set for electric power and efficiency smp
			for (int i = 0; i < 12; i++) {

				// Get units
				for (int j = 0; j < 50; j++) {
					// These totals are per unit and per slot. They restart at zero for every (i,
					// j) pair.
					int electricPowerSmp = 0;
					int efficiencySmp = 0;
					int effwork = 0;
					int effcnt = 0;
					int effdataexist = 0;
					int powerexist = 0;

					// get smp data
					for (int idx = ((i * 5) + 1); idx < (((i * 5) + 5) + 1); idx++) {
						int powerval = EnergyManagement1MinDataList[idx % 60][j].getElectricPowerSmp();
						int effval = EnergyManagement1MinDataList[idx % 60][j].getEfficiencySmp();

						// -1 marks no power sample. The slot keeps the largest valid value, so it
						// is a five-minute peak, not a sum.
						if (powerval != -1) {
							powerexist = 1;
							if (electricPowerSmp < powerval) {
								electricPowerSmp = powerval;
							}
						}
						// 65535 marks no efficiency sample. A zero reading counts as data present
						// but is left out of the average.
						if (effval != 65535) {
							effdataexist++;
							if (effval != 0) {
								effwork += effval;
								effcnt++;
							}
						}
					}

					// save smp data
					if (powerexist != 0) {
						EnergyManagement5MinDataList[i][j].setOcElectricPowerSmp(electricPowerSmp);
					} else {
						// If none of the five minutes had a power value, the slot is written as -1
						// to keep the "no data" marker.
						EnergyManagement5MinDataList[i][j].setOcElectricPowerSmp(-1);
					}

					// The average covers only nonzero readings. For example, 80, 0 and 90 give 170
					// / 2 = 85. If all present readings are zero the result is 0. It is 65535 only
					// when no reading existed at all.
					if ((effwork > 0) && (effcnt > 0)) {
						efficiencySmp = effwork / effcnt;
					} else if ((effwork > 0) && (effcnt == 0)) {
						efficiencySmp = 0;
					} else if ((effwork == 0) && (effcnt > 0)) {
						efficiencySmp = 0;
					} else if ((effwork == 0) && (effcnt == 0)) {
						if (effdataexist != 0) {
							efficiencySmp = 0;
						} else {
							efficiencySmp = 65535;
						}
					}
					EnergyManagement5MinDataList[i][j].setOcEfficiencySmp(efficiencySmp);
				}
			}
		} catch (RuntimeException e) {
		}

		try {

			// Pack 5min data list into bytes
			byte[] datalist = new byte[30144];
			int Index = 0;
			long[][] deta_date_work = new long[12][2];
			for (int i = 0; i < 12; i++) {
				// Block indexes continue from the stored maximum. With max 100, the blocks get
				// 101..112. All fields are written big-endian.
				Index = EnergyManagement5MinMaxIndex.getMaxIndexNo() + i + 1;
				datalist[(0 + i * 2512)] = (byte) ((Index & 0xFF000000) >>> 24);
				datalist[(1 + i * 2512)] = (byte) ((Index & 0x00FF0000) >>> 16);
				datalist[(2 + i * 2512)] = (byte) ((Index & 0x0000FF00) >>> 8);
				datalist[(3 + i * 2512)] = (byte) ((Index & 0x000000FF) >>> 0);

				// save data
				deta_date_work[i][0] = Index;
				for (int j = 0; j < 50; j++) {
					EM5MinDataRecord smpData = EnergyManagement5MinDataList[i][j];
					// The date bytes sit once per block, so each unit overwrites them. The last
					// unit's date is the one stored and remembered.
					deta_date_work[i][1] = (long) smpData.getAcquisitionDateSmp();
					datalist[(4 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0xFF00000000000000l) >>> 56);
					datalist[(5 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00FF000000000000l) >>> 48);
					datalist[(6 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x0000FF0000000000l) >>> 40);
					datalist[(7 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x000000FF00000000l) >>> 32);
					datalist[(8 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00000000FF000000l) >>> 24);
					datalist[(9 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x0000000000FF0000l) >>> 16);
					datalist[(10 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x000000000000FF00l) >>> 8);
					datalist[(11 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00000000000000FFl) >>> 0);

					datalist[(12 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0xFF000000) >>> 24);
					datalist[(13 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x00FF0000) >>> 16);
					datalist[(14 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x0000FF00) >>> 8);
					datalist[(15 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x000000FF) >>> 0);

					datalist[(212 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0xFF000000) >>> 24);
					datalist[(213 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x00FF0000) >>> 16);
					datalist[(214 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x0000FF00) >>> 8);
					datalist[(215 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x000000FF) >>> 0);

					datalist[(412 + i * 2512 + j * 2)] = (byte) ((smpData.getOcEfficiencySmp() & 0x0000FF00) >>> 8);
					datalist[(413 + i * 2512 + j * 2)] = (byte) ((smpData.getOcEfficiencySmp() & 0x000000FF) >>> 0);
					datalist[(512 + i * 2512 + j * 2)] = (byte) ((smpData.getOcOutTempSmp() & 0x0000FF00) >>> 8);
					datalist[(513 + i * 2512 + j * 2)] = (byte) ((smpData.getOcOutTempSmp() & 0x000000FF) >>> 0);
					datalist[(612 + i * 2512 + j * 2)] = (byte) ((smpData.getIcCoolSetTempSmp() & 0x0000FF00) >>> 8);
					datalist[(613 + i * 2512 + j * 2)] = (byte) ((smpData.getIcCoolSetTempSmp() & 0x000000FF) >>> 0);
					datalist[(712 + i * 2512 + j * 2)] = (byte) ((smpData.getIcHeatSetTempSmp() & 0x0000FF00) >>> 8);
					datalist[(713 + i * 2512 + j * 2)] = (byte) ((smpData.getIcHeatSetTempSmp() & 0x000000FF) >>> 0);
					datalist[(812 + i * 2512 + j * 2)] = (byte) ((smpData.getIcInTempSmp() & 0x0000FF00) >>> 8);
					datalist[(813 + i * 2512 + j * 2)] = (byte) ((smpData.getIcInTempSmp() & 0x000000FF) >>> 0);

					// Each unit has four mcp entries of 5 bytes (1-byte code, 4-byte power),
					// giving 20 bytes per unit.
					datalist[(912 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(913 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0xFF000000) >>> 24);
					datalist[(914 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x00FF0000) >>> 16);
					datalist[(915 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x0000FF00) >>> 8);
					datalist[(916 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x000000FF) >>> 0);
					datalist[(917 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(918 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0xFF000000) >>> 24);
					datalist[(919 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x00FF0000) >>> 16);
					datalist[(920 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x0000FF00) >>> 8);
					datalist[(921 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x000000FF) >>> 0);
					datalist[(922 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode3Smp() & 0x000000FF) >>> 0);
					datalist[(923 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0xFF000000) >>> 24);
					datalist[(924 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x00FF0000) >>> 16);
					datalist[(925 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x0000FF00) >>> 8);
					datalist[(926 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x000000FF) >>> 0);
					datalist[(927 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode4Smp() & 0x000000FF) >>> 0);
					datalist[(928 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0xFF000000) >>> 24);
					datalist[(929 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x00FF0000) >>> 16);
					datalist[(930 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x0000FF00) >>> 8);
					datalist[(931 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x000000FF) >>> 0);

					// Each unit has two mct entries of 3 bytes (1-byte code, 2-byte temperature).
					// The ahc section uses the same layout.
					datalist[(1912 + i * 2512 + j * 6)] = (byte) ((smpData.getMctUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(1913 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp1Smp() & 0x0000FF00) >>> 8);
					datalist[(1914 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp1Smp() & 0x000000FF) >>> 0);
					datalist[(1915 + i * 2512 + j * 6)] = (byte) ((smpData.getMctUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(1916 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp2Smp() & 0x0000FF00) >>> 8);
					datalist[(1917 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp2Smp() & 0x000000FF) >>> 0);

					datalist[(2212 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(2213 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp1Smp() & 0x0000FF00) >>> 8);
					datalist[(2214 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp1Smp() & 0x000000FF) >>> 0);
					datalist[(2215 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(2216 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp2Smp() & 0x0000FF00) >>> 8);
					datalist[(2217 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp2Smp() & 0x000000FF) >>> 0);
				}
			}

			if ((datalist != null) && (datalist.length != 0)) {

				// write Data
				int wfileNo = 0;
				// Indexes wrap in a ring of 17856 slots, with 1-based positions. A multiple of
				// 17856 maps to the last slot, not 0.
				if (((int) deta_date_work[0][0] % 17856) == 0) {
					Index = 17856;
				} else {
					Index = (int) deta_date_work[0][0] % 17856;
				}
				int wbytenums = 0;
				int wseek = 0;
				// Each file holds 744 blocks, so the ring spans 24 files. For example, index 745
				// gives file 2 at seek 0, and index 750 gives file 2 at seek 5 x 2512.
				if ((int) (Index % 744) == 0) {
					wfileNo = (int) (Index / 744);
					wseek = 1838784;
				} else {
					wfileNo = (int) (Index / 744) + 1;
					wseek = (int) ((Index % 744) - 1) * 2512;
				}

				// The file number is zero-padded to three digits, as in ENE5MIN002.dat.
				DecimalFormat df = new DecimalFormat("000");
				StringBuffer sb = new StringBuffer();
				sb.append("ENE5MIN");
				sb.append(df.format(wfileNo));
				sb.append(".dat");

				FileWriteUpdateAccess fileWriteUpdateAccess = new FileWriteUpdateAccess("/mnt_sd/iffs/log/", sb.toString(), datalist, wseek);
				Manager.InsFileManager.setRequest(fileWriteUpdateAccess);

				// read data
				int compare_index_write = -1;
				// The last of the 12 blocks is read back to confirm the write landed. Its position
				// comes from the same ring and file arithmetic.
				if (((int) deta_date_work[11][0] % 17856) == 0) {
					Index = 17856;
				} else {
					Index = (int) deta_date_work[11][0] % 17856;
				}

				int rfileNo = 0;
				int rseek = 0;
				if ((Index % 744) == 0) {
					rfileNo = (int) (Index / 744);
					// 1866416 is 743 x 2512, the offset of the final block in a 744-block file.
					rseek = 1866416;
				} else {
					rfileNo = (int) (Index / 744) + 1;
					rseek = (int) ((Index % 744) - 1) * 2512;
				}

				sb = new StringBuffer();
				sb.append("ENE5MIN");
				sb.append(df.format(rfileNo));
				sb.append(".dat");
				FileReadAccess fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", sb.toString(), rseek, 2512);
				Manager.InsFileManager.getRequest(fileReadAccess);

				byte[] readBuffer = new byte[2512];
				readBuffer = fileReadAccess.getData();
				int compare_index_read = 0;
				if ((readBuffer != null) && (readBuffer.length != 0)) {
					// The first four bytes are rebuilt as the big-endian index. Masking each byte
					// undoes sign extension from the byte type.
					compare_index_read
							|= ((readBuffer[0] << 24) & 0xFF000000) | ((readBuffer[1] << 16) & 0x00FF0000) | ((readBuffer[2] << 8) & 0x0000FF00) | ((readBuffer[3] << 0) & 0x000000FF);
					if (compare_index_read == (int) deta_date_work[11][0]) {
						compare_index_write = 1;
					}
				}

				// A mismatch or empty read is only logged. The index bookkeeping and reset below
				// still go ahead.
				if (compare_index_write == -1) {
					System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					System.out.println("!!                                                        !!");
					System.out.println("!!   <<< IO ERROR at backup5MinDataRecord >>>             !!");
					System.out.println("!!                                                        !!");
					System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

					if ((readBuffer != null) && (readBuffer.length != 0)) {
						System.out.println("write index:" + deta_date_work[11][0] + " read index:" + compare_index_read);
					} else {
						System.out.println("read error write index:" + deta_date_work[11][0]);
					}
				}

				for (int i = 0; i < 12; i++) {
					int index_and_date = 0;
					// This maps the 1-based ring position to an array slot. Index 1 goes to slot
					// 0, and a multiple of 17856 goes to slot 17855.
					if (((int) deta_date_work[i][0] % 17856) == 0) {
						index_and_date = 17855;
					} else {
						index_and_date = (int) deta_date_work[i][0] % 17856 - 1;
					}
					EnergyManagement5MinIndexDateList[index_and_date].setIndexNo((int) deta_date_work[i][0]);
					EnergyManagement5MinIndexDateList[index_and_date].setDate((long) deta_date_work[i][1]);

					// After the loop, the stored maximum equals the twelfth block's index, so the
					// next backup continues from there.
					EnergyManagement5MinMaxIndex.setMaxIndexNo((int) deta_date_work[i][0]);
				}
			}

			// Reset 5min data list
			for (int i = 0; i < 12; i++) {
				// Fresh records replace every entry, so the next period starts without the values
				// just written.
				for (int j = 0; j < 50; j++) {

					// Reset smp data
					EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
				}
			}

			// Backup mcp 5min data
			EmMcp.backupMcp5MinData(McpData5Min_A);
			// The mcp, oc and hc buffers are handed off first and then replaced. The next period's
			// samples never land in the arrays just passed on.
			McpData5Min_A = new EMMcpData[12][51];

			// Backup oc 5min data
			EmOc.backup5MinData(OcData5Min_A);
			// The last row of the outgoing oc buffer is kept before the replacement.
			OcData5Min_A_L = OcData5Min_A[OcData5Min_A.length - 1];
			OcData5Min_A = new EMOc5MinData[12][101];

			// Backup hc 5min data
			Manager.insHcTrend().backup5MinData(HcData5Min_A);
			HcData5Min_A = new HCTData[12];
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Backup 30min data record.
	 */
	private void backup30MinDataRecord() {
		// Nothing is written when merging yields no 30-minute record.
		ENE30MinData ene30MinData = mergeElectricEnergy(createENE30MinData());

		if (ene30MinData != null) {

			// Backup ene 30min data
			backupENE30MinData(ene30MinData);
		}
	}

    /**
     * Builds the two 30-minute records (slot 0 and slot 1) for all 50 units from the 60 one-minute
     * samples. It fills in gaps from earlier values, merges the MCP and HC trends, and serialises
     * both slots into one byte buffer. It then resets the minute and 30-minute tables and hands
     * back the old MCP, outdoor and HC tables. Returns null only if the serialising or reset stage
     * throws a RuntimeException.
     */
    private ENE30MinData createENE30MinData() {
        // Failures in aggregation are swallowed, so the method still goes on to carry-forward,
        // merge and serialise with whatever was written so far.
        try
        {
            // 30分定周期データ集計
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int unit_no = 0; unit_no < 50; unit_no++) {
                    // All accumulators are reset for every unit and every slot, so nothing leaks
                    // between units or between the two halves. Each Flag records whether at least
                    // one of the 30 samples was valid (not -1). That lets a window with no data be
                    // told apart from a genuine total of 0.
                    int PowerMax 				 = 0;		    // 消費電力Max値
                    int PowerFlag                = 0;
                    // The efficiency sentinel is 65535, not -1, which is why it has its own
                    // counters instead of a flag.
                    int EfficiencyCal			 = 0;		// 効率計算値
                    int EfficiencyBuf			 = 0;		// 効率バッファ
                    int EfficiencyCntFull		 = 0;		// 効率カウントオール値
                    int EfficiencyCntValid		 = 0;		// 効率カウント有効値
                    int FanTime					 = 0;		// ファン時間
                    int FanTimeFlag				 = 0;
                    int FanTimeCool				 = 0;		// ファン時間（冷房）
                    int FanTimeCoolFlag			 = 0;
                    int FanTimeHeat				 = 0;		// ファン時間（暖房）
                    int FanTimeHeatFlag			 = 0;
                    int ThermoTime				 = 0;		// サーモON時間
                    int ThermoTimeFlag			 = 0;
                    int ThermoTimeCool			 = 0;		// サーモON時間（冷房）
                    int ThermoTimeCoolFlag		 = 0;
                    int ThermoTimeHeat			 = 0;		// サーモON時間（暖房）
                    int ThermoTimeHeatFlag		 = 0;
                    int ThermoStartStopCnt		 = 0;		// サーモON/OFF回数
                    int ThermoStartStopCntFlag	 = 0;
                    int SaveValue				 = 0;		// 停止時節電効果
                    int SaveValueFlag			 = 0;
                    int SaveValueCool			 = 0;		// 停止時節電効果（冷房）
                    int SaveValueCoolFlag		 = 0;
                    int SaveValueHeat			 = 0;		// 停止時節電効果（暖房）
                    int SaveValueHeatFlag		 = 0;

                    // 30件スキャン
                    for (int minute = (i * 30 + 1); minute < (i * 30 + 30 + 1); minute++) {
                        // The scan covers minutes i*30+1 through i*30+30, so slot 0 reads indices
                        // 1..30 and slot 1 reads 31..59 and then 0. The modulo wraps minute 60
                        // onto index 0, so index 0 of the minute table is treated as the last
                        // minute of the hour, not the first.
                        int ElectricPower		 = EnergyManagement1MinDataList[minute%60][unit_no].getElectricPowerSmp();			// 消費電力
                        int Efficiency			 = EnergyManagement1MinDataList[minute%60][unit_no].getEfficiencySmp();			// 効率値
                        int FanTimeVal			 = EnergyManagement1MinDataList[minute%60][unit_no].getFanTimeSmp();				// ファン時間
                        int FanTimeCoolVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolFanTimeSmp();			// ファン時間（冷房）
                        int FanTimeHeatVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatFanTimeSmp();			// ファン時間（暖房）
                        int ThermoTimeVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getThermoTimeSmp();			// サーモON時間
                        int ThermoTimeCoolVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolThermoTimeSmp();		// サーモON時間（冷房）
                        int ThermoTimeHeatVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatThermoTimeSmp();		// サーモON時間（暖房）
                        int ThermoStartStopCntVal= EnergyManagement1MinDataList[minute%60][unit_no].getThermoStartStopCntSmp();	// サーモON/OFF回数
                        int SaveValueVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getSaveValueSmp();				// 停止時節電効果
                        int SaveValueCoolVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolSaveValueSmp();          // 停止時節電効果（冷房）
                        int SaveValueHeatVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatSaveValueSmp();          // 停止時節電効果（暖房）

                        // 電力Max値取得
                        if (ElectricPower != -1) {
                            PowerFlag = 1;
                            if (PowerMax < ElectricPower) {
                                PowerMax = ElectricPower;
                            }
                        }

                        // 効率値集計
                        if (Efficiency != 65535) {
                            EfficiencyCntFull +=1;
                            if (Efficiency != 0) {
                                EfficiencyBuf += Efficiency;
                                EfficiencyCntValid += 1;
                            }
                        }

                        // ファン時間
                        if (FanTimeVal != -1) {
                            FanTimeFlag = 1;
                            FanTime += FanTimeVal;
                        }

                        // ファン時間（冷房）
                        if (FanTimeCoolVal != -1) {
                            FanTimeCoolFlag = 1;
                            FanTimeCool += FanTimeCoolVal;
                        }

                        // ファン時間（暖房）
                        if (FanTimeHeatVal != -1) {
                            FanTimeHeatFlag = 1;
                            FanTimeHeat += FanTimeHeatVal;
                        }

                        // サーモON時間
                        if (ThermoTimeVal != -1) {
                            ThermoTimeFlag = 1;
                            ThermoTime += ThermoTimeVal;
                        }

                        // サーモON時間（冷房）
                        if (ThermoTimeCoolVal != -1) {
                            ThermoTimeCoolFlag = 1;
                            ThermoTimeCool += ThermoTimeCoolVal;
                        }

                        // サーモON時間（暖房）
                        if (ThermoTimeHeatVal != -1) {
                            ThermoTimeHeatFlag = 1;
                            ThermoTimeHeat += ThermoTimeHeatVal;
                        }

                        // サーモON/OFF回数
                        if (ThermoStartStopCntVal != -1) {
                            ThermoStartStopCntFlag = 1;
                            ThermoStartStopCnt += ThermoStartStopCntVal;
                        }

                        // 停止時節電効果
                        if (SaveValueVal != -1) {
                            SaveValueFlag = 1;
                            SaveValue += SaveValueVal;
                        }

                        // 停止時節電効果（冷房）
                        if (SaveValueCoolVal != -1) {
                            SaveValueCoolFlag = 1;
                            SaveValueCool += SaveValueCoolVal;
                        }

                        // 停止時節電効果（暖房）
                        if (SaveValueHeatVal != -1) {
                            SaveValueHeatFlag = 1;
                            SaveValueHeat += SaveValueHeatVal;
                        }
                    }

                    // 消費電力
                    if (PowerFlag != 0) {
                        EnergyManagement30MinDataList[i][unit_no].setOcElectricPowerSmp(PowerMax);
                    } else {
                        EnergyManagement30MinDataList[i][unit_no].setOcElectricPowerSmp(-1);
                    }

                    // 効率
                    if (EfficiencyBuf > 0  && EfficiencyCntValid > 0) {
                        EfficiencyCal = EfficiencyBuf / EfficiencyCntValid;
                    }
                    else if (EfficiencyBuf > 0  && EfficiencyCntValid == 0) {
                        EfficiencyCal = 0;
                    } else if (EfficiencyBuf == 0  && EfficiencyCntValid > 0) {
                        EfficiencyCal = 0;
                    } else if (EfficiencyBuf == 0  && EfficiencyCntValid == 0) {
                        // 65535 is kept only when every sample in the window was 65535. If at
                        // least one real sample existed but all of them were 0, the result is 0.
                        if (EfficiencyCntFull != 0) {
                            EfficiencyCal = 0;
                        } else {
                            EfficiencyCal = 65535;
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setOcEfficiencySmp(EfficiencyCal);

                    // ファン時間
                    if (FanTimeFlag == 0) FanTime = -1;
                    // If this window is empty but a previous total exists, the previous total is
                    // copied through unchanged. If both are -1, the value stays -1. Example:
                    // previous 1200 plus window 30 gives 1230; previous 1200 with no data gives
                    // 1200.
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcFanTime(unit_no) != -1) {
                            if (FanTime != -1) {
                                FanTime += EnergyManagement30MinMaxIndex.getIcFanTime(unit_no);
                            } else {
                                FanTime = EnergyManagement30MinMaxIndex.getIcFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp() != -1) {
                            if (FanTime != -1) {
                                FanTime += EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp();
                            } else {
                                FanTime = EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcFanTimeSmp(FanTime);

                    // ファン時間（冷房）
                    if (FanTimeCoolFlag == 0) FanTimeCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no) != -1) {
                            if (FanTimeCool != -1) {
                                FanTimeCool += EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no);
                            } else {
                                FanTimeCool = EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp() != -1) {
                            if (FanTimeCool != -1) {
                                FanTimeCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp();
                            } else {
                                FanTimeCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolFanTimeSmp(FanTimeCool);

                    // ファン時間（暖房）
                    if (FanTimeHeatFlag == 0) FanTimeHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no) != -1) {
                            if (FanTimeHeat != -1) {
                                FanTimeHeat += EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no);
                            } else {
                                FanTimeHeat = EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp() != -1) {
                            if (FanTimeHeat != -1) {
                                FanTimeHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp();
                            } else {
                                FanTimeHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatFanTimeSmp(FanTimeHeat);

                    // サーモON時間
                    if (ThermoTimeFlag == 0) ThermoTime = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no) != -1) {
                            if (ThermoTime != -1) {
                                ThermoTime += EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no);
                            } else {
                                ThermoTime = EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp() != -1) {
                            if (ThermoTime != -1) {
                                ThermoTime += EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp();
                            } else {
                                ThermoTime = EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcThermoTimeSmp(ThermoTime);

                    // サーモON時間（冷房）
                    if (ThermoTimeCoolFlag == 0) ThermoTimeCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no) != -1) {
                            if (ThermoTimeCool != -1) {
                                ThermoTimeCool += EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no);
                            } else {
                                ThermoTimeCool = EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp() != -1) {
                            if (ThermoTimeCool != -1) {
                                ThermoTimeCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp();
                            } else {
                                ThermoTimeCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolThermoTimeSmp(ThermoTimeCool);

                    // サーモON時間（暖房）
                    if (ThermoTimeHeatFlag == 0) ThermoTimeHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no) != -1) {
                            if (ThermoTimeHeat != -1) {
                                ThermoTimeHeat += EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no);
                            } else {
                                ThermoTimeHeat = EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp() != -1) {
                            if (ThermoTimeHeat != -1) {
                                ThermoTimeHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp();
                            } else {
                                ThermoTimeHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatThermoTimeSmp(ThermoTimeHeat);

                    // サーモON/OFF回数
                    if (ThermoStartStopCntFlag == 0) ThermoStartStopCnt = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no) != -1) {
                            if (ThermoStartStopCnt != -1) {
                                ThermoStartStopCnt += EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no);
                            } else {
                                ThermoStartStopCnt = EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp() != -1) {
                            if (ThermoStartStopCnt != -1) {
                                ThermoStartStopCnt += EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp();
                            } else {
                                ThermoStartStopCnt = EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcThermoStartStopCntSmp(ThermoStartStopCnt);

                    // 停止時節電効果値
                    if (SaveValueFlag == 0) SaveValue = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no) != -1) {
                            if (SaveValue != -1) {
                                SaveValue += EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no);
                            } else {
                                SaveValue = EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp() != -1) {
                            if (SaveValue != -1) {
                                SaveValue += EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp();
                            } else {
                                SaveValue = EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcSaveValueSmp(SaveValue);

                    // 停止時節電効果値（冷房）
                    if (SaveValueCoolFlag == 0) SaveValueCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no) != -1) {
                            if (SaveValueCool != -1) {
                                SaveValueCool += EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no);
                            } else {
                                SaveValueCool = EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp() != -1) {
                            if (SaveValueCool != -1) {
                                SaveValueCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp();
                            } else {
                                SaveValueCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolSaveValueSmp(SaveValueCool);

                    // 停止時節電効果値（暖房）
                    if (SaveValueHeatFlag == 0) SaveValueHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no) != -1) {
                            if (SaveValueHeat != -1) {
                                SaveValueHeat += EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no);
                            } else {
                                SaveValueHeat = EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp() != -1) {
                            if (SaveValueHeat != -1) {
                                SaveValueHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp();
                            } else {
                                SaveValueHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatSaveValueSmp(SaveValueHeat);
                }
            }

        }
        catch (RuntimeException e) {
        }

        // 30分定周期データに前回値コピー（積算・MCP）
        try
        {
            // Fields these loops did not fill (energy and MCP readings, already in the records)
            // are carried forward when missing. Slot 0 takes the value from the max-index record
            // and slot 1 takes it from slot 0, so a gap repeats the last known value instead of
            // writing -1.
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int unit_no = 0; unit_no < 50; unit_no++) {
                    // 積算
                    if (EnergyManagement30MinDataList[i][unit_no].getOcElectricEnergySmp() == -1) {
                        // Energy is replaced only when it is -1. A valid value is never
                        // overwritten.
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setOcElectricEnergySmp(EnergyManagement30MinMaxIndex.getOcElectricEnergy(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setOcElectricEnergySmp(EnergyManagement30MinDataList[i - 1][unit_no].getOcElectricEnergySmp());
                        }
                    }

                    // MCP 1-1
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower1Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode1Smp() == 255)) {
                        // An MCP pair counts as missing when the power is -1 or the unit code is
                        // 255. Code and power are always copied together, so they stay from the
                        // same source.
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode1Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode1(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower1Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower1(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode1Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode1Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower1Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower1Smp());
                        }
                    }

                    // MCP 1-2
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower2Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode2Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode2Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode2(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower2Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower2(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode2Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode2Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower2Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower2Smp());
                        }
                    }

                    // MCP 1-3
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower3Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode3Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode3Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode3(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower3Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower3(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode3Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode3Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower3Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower3Smp());
                        }
                    }

                    // MCP 1-4
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower4Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode4Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode4Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode4(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower4Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower4(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode4Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode4Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower4Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower4Smp());
                        }
                    }
                }
            }
        }
        catch (RuntimeException e) {
        }

        // The latest MCP and OHU pointers are read once and reused for both the merge and both
        // power calculations below.
        EMMcpData[] pLatestHour = EmMcp.getMcp30MinDataLast();

        // OHU30分単位データ最新ポインター取得
        HCData[][] pLatestHourOhu = Manager.insHcTrend().get30MinDataLast();

        // マージ
        try
        {
            // Slot 0 merges in the latest hour, then slot 1 merges in the already-merged slot 0.
            // Swapping these two lines would feed slot 1 the unmerged slot 0.
            McpData30Min_A[0] = EmMcp.mergeMcpData(McpData30Min_A[0], pLatestHour);
            McpData30Min_A[1] = EmMcp.mergeMcpData(McpData30Min_A[1], McpData30Min_A[0]);
            HcData30Min_A[0] = HCTData.mergeHCData(HcData30Min_A[0], pLatestHourOhu);
            HcData30Min_A[1] = HCTData.mergeHCData(HcData30Min_A[1], HcData30Min_A[0]);
        }
        catch (RuntimeException e) {
        }
        // IC消費電力算出
        calcIcPDElectricPower(30, pLatestHour, pLatestHourOhu);
        // Called with 30 and then 0. These calls sit outside any try block, so an exception here
        // propagates out of the method.
        calcIcPDElectricPower(0, pLatestHour, pLatestHourOhu);

        try
        {
        	// 9824 = 2 × 4912, one 4912-byte block per slot. BufCnt tracks i, so block 1 starts at
        	// byte 4912. All multi-byte fields are big-endian.
        	byte[] pData = new byte[9824];
            // Each block has the history number in bytes 0–3 and the acquisition date in bytes
            // 4–11. The per-unit arrays follow, and each array's start is the previous start plus
            // 50 times its field width. Example: energy occupies 12–211 (4×50), power 212–411,
            // efficiency 412–511 (2×50), and the AHC area ends at 4612 + 6×50 = 4912.
            int BufCnt = 0;
            // 30分定周期データ書き込み
            for (int i = 0; i < 2; i++) {
                // 履歴No
                int HistNo = EnergyManagement30MinMaxIndex.getMaxIndexNo() + i + 1;
                // The history number is the stored max index plus 1 for slot 0 and plus 2 for slot
                // 1.
                pData[0 + (BufCnt * 4912)] = (byte)((HistNo & 0xff000000) >>> 24);
                pData[1 + (BufCnt * 4912)] = (byte)((HistNo & 0x00ff0000) >>> 16);
                pData[2 + (BufCnt * 4912)] = (byte)((HistNo & 0x0000ff00) >>> 8);
                pData[3 + (BufCnt * 4912)] = (byte)((HistNo & 0x000000ff) >>> 0);

                // 台数分
                for (int a = 0; a < 50; a++) {
                    // 取得日時
                    EM30MinDataRecord pList = EnergyManagement30MinDataList[i][a];
                    // These eight bytes have no unit offset, so every unit writes the same
                    // position and the value from unit 49 is what remains.
                    pData[4 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0xff00000000000000L) >>> 56);
                    pData[5 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00ff000000000000L) >>> 48);
                    pData[6 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x0000ff0000000000L) >>> 40);
                    pData[7 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x000000ff00000000L) >>> 32);
                    pData[8 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00000000ff000000L) >>> 24);
                    pData[9 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x0000000000ff0000L) >>> 16);
                    pData[10 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x000000000000ff00L) >>> 8);
                    pData[11 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00000000000000ffL) >>> 0);

                    // 消費電力量
                    pData[12 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0xff000000) >>> 24);
                    pData[13 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x00ff0000) >>> 16);
                    pData[14 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x0000ff00) >>> 8);
                    pData[15 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x000000ff) >>> 0);

                    // 電力
                    pData[212 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0xff000000) >>> 24);
                    pData[213 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x00ff0000) >>> 16);
                    pData[214 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x0000ff00) >>> 8);
                    pData[215 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x000000ff) >>> 0);

                    // 効率値
                    pData[412 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcEfficiencySmp() & 0x0000ff00) >>> 8);
                    pData[413 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcEfficiencySmp() & 0x000000ff) >>> 0);

                    // 外気温度
                    pData[512 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcOutTempSmp() & 0x0000ff00) >>> 8);
                    pData[513 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcOutTempSmp() & 0x000000ff) >>> 0);

                    // 設定温度(冷房)
                    pData[612 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcCoolSetTempSmp() & 0x0000ff00) >>> 8);
                    pData[613 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcCoolSetTempSmp() & 0x000000ff) >>> 0);

                    // 設定温度(暖房)
                    pData[712 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcHeatSetTempSmp() & 0x0000ff00) >>> 8);
                    pData[713 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcHeatSetTempSmp() & 0x000000ff) >>> 0);

                    // 吸込温度
                    pData[812 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcInTempSmp() & 0x0000ff00) >>> 8);
                    pData[813 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcInTempSmp() & 0x000000ff) >>> 0);

                    // ファン時間
                    pData[912 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0xff000000) >>> 24);
                    pData[913 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[914 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[915 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x000000ff) >>> 0);
                    // ファン時間（冷房）
                    pData[1112 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0xff000000) >>> 24);
                    pData[1113 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1114 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1115 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x000000ff) >>> 0);
                    // ファン時間（暖房）
                    pData[1312 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0xff000000) >>> 24);
                    pData[1313 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1314 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1315 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間
                    pData[1512 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1513 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1514 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1515 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間（冷房）
                    pData[1712 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1713 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1714 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1715 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間（暖房）
                    pData[1912 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1913 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1914 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1915 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON/OFF回数
                    pData[2112 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0xff000000) >>> 24);
                    pData[2113 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x00ff0000) >>> 16);
                    pData[2114 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x0000ff00) >>> 8);
                    pData[2115 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値
                    pData[2312 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2313 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2314 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2315 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値（冷房）
                    pData[2512 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2513 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2514 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2515 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値（暖房）
                    pData[2712 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2713 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2714 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2715 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x000000ff) >>> 0);

                    // IC消費電力
                    pData[2912 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0xff00000000000000L) >>> 56);
                    pData[2913 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00ff000000000000L) >>> 48);
                    pData[2914 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x0000ff0000000000L) >>> 40);
                    pData[2915 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x000000ff00000000L) >>> 32);
                    pData[2916 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00000000ff000000L) >>> 24);
                    pData[2917 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x0000000000ff0000L) >>> 16);
                    pData[2918 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x000000000000ff00L) >>> 8);
                    pData[2919 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00000000000000ffL) >>> 0);

                    // MCPユニットコード

                    pData[3312 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode1Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-1消費電力4byte
                    pData[3313 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0xff000000) >>> 24);
                    pData[3314 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x00ff0000) >>> 16);
                    pData[3315 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x0000ff00) >>> 8);
                    pData[3316 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3317 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode2Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-2消費電力4byte
                    pData[3318 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0xff000000) >>> 24);
                    pData[3319 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x00ff0000) >>> 16);
                    pData[3320 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x0000ff00) >>> 8);
                    pData[3321 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3322 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode3Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-3消費電力4byte
                    pData[3323 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0xff000000) >>> 24);
                    pData[3324 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x00ff0000) >>> 16);
                    pData[3325 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x0000ff00) >>> 8);
                    pData[3326 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3327 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode4Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-4消費電力4byte
                    pData[3328 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0xff000000) >>> 24);
                    pData[3329 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x00ff0000) >>> 16);
                    pData[3330 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x0000ff00) >>> 8);
                    pData[3331 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x000000ff) >>> 0);

                    // MCT1-1温度
                    pData[4312 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctUnitCode1Smp() & 0x000000ff) >>> 0);
                    pData[4313 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp1Smp() & 0x0000ff00) >>> 8);
                    pData[4314 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp1Smp() & 0x000000ff) >>> 0);

                    // MCT1-2温度
                    pData[4315 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctUnitCode2Smp() & 0x000000ff) >>> 0);
                    pData[4316 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp2Smp() & 0x0000ff00) >>> 8);
                    pData[4317 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp2Smp() & 0x000000ff) >>> 0);

                    // AHC1-1Min1温度
                    pData[4612 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcUnitCode1Smp() & 0x000000ff) >>> 0);
                    pData[4613 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp1Smp() & 0x0000ff00) >>> 8);
                    pData[4614 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp1Smp() & 0x000000ff) >>> 0);

                    // AHC1-2Min1温度
                    pData[4615 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcUnitCode2Smp() & 0x000000ff) >>> 0);
                    pData[4616 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp2Smp() & 0x0000ff00) >>> 8);
                    pData[4617 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp2Smp() & 0x000000ff) >>> 0);
                }
                // This advances to the next 4912-byte block, and it must stay in step with i.
                BufCnt += 1;
            }

            // 30分定周期データ初期化
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int a = 0; a < 50; a++) {
                    // Reset happens only after serialising, because the records just written must
                    // not be replaced first. The next cycle then starts from fresh records.
                    EnergyManagement30MinDataList[i][a] = new EM30MinDataRecord();
                }
            }

            // 1分データ初期化
            for (int minute = 0; minute < 60; minute++) {
                // 台数分
                for (int a = 0; a < 50; a++) {
                	// All 60 minute slots are cleared, including index 0, which the next cycle
                	// reads as minute 60.
                	EnergyManagement1MinDataList[minute][a] = new EM1MinDataRecord();
                }
            }

            // 構造体バックアップ
            EMMcpData[][] saveMcp = McpData30Min_A;
            McpData30Min_A = new EMMcpData[2][51];
            EMOc30MinData[][] saveOc = OcData30Min_A;
            OcData30Min_A = new EMOc30MinData[2][101];
            HCTData[] saveHc = HcData30Min_A;
            HcData30Min_A = new HCTData[2];

            return(new ENE30MinData(pData, saveMcp, saveOc, saveHc));
        }
        catch (RuntimeException e) {
            // Any RuntimeException while packing or resetting yields null, and in that case the
            // tables may already be partly reset.
            return (null);
        }
    }

	//============================================================================
	//   ENE30MINデータバックアップメンバメソッド
	//============================================================================

    /** 
     * <b><i>backupENE30MinData</i></b>
     * 引数のENE30MINデータのバイト列をSDカードログのENE30MINファイルに書き込み、
     * 書き込み結果を読み戻して確認した後、ENE30MINインデックス更新メンバメソッドを呼び出す。<br>
     * その後、MCP・OC・HCトレンドの30分データをバックアップする。<br>
     * @param data 最新の30分ENE30MINデータリスト
     */
    private void backupENE30MinData(ENE30MinData data){

        // Any RuntimeException is swallowed here, so a failure in one step silently skips every
        // later step, including the MCP, OC and HC trend backups.
        try{
        	//===================================================================
            //  ENE30MINデータリストからSDカード用のバイト列取得
        	//===================================================================
            byte[] bData = data.getData();
            // A null or empty byte array skips the file write and the index update, but the MCP,
            // OC and HC trend backups below still run.
            if(bData != null && bData.length != 0){
            	//=============== SDカードログのENE30MINファイルに書き込む =============
                long[][] idx = new long[2][2];
                // 新しく追加されたENE30MINデータのNo取得。
                idx[0][0] = data.getNo(0);
                idx[1][0] = data.getNo(1);

                // 上限数37200個で丸めたNoから、ファイル番号とファイル内の位置を求める(1ファイル372件、1件4912バイト)
                int remainder;
                // Nos are folded onto 1..37200, so a multiple of 37200 maps to 37200, never 0. For
                // example, No 37200 gives 37200 and No 37201 gives 1.
                if(((int)idx[0][0] % 37200) == 0)
                    remainder = 37200;
                else
                    remainder = (int)idx[0][0] % 37200;
                int fileIndex;
                int startAddress;
                // Each file holds 372 records of 4912 bytes. For example, remainder 373 gives file
                // 2 at offset 0, and remainder 372 gives file 1.
                if(remainder % 372 == 0){
                    fileIndex = remainder / 372;
                    // 1817440 is 370 × 4912, the start of the 371st record in the file.
                    startAddress = 1817440;
                }
                else{
                    fileIndex = remainder / 372 + 1;
                    // A 1-based position p inside the file starts at (p-1) × 4912 bytes. For
                    // example, position 5 starts at 19648.
                    startAddress = (remainder % 372 - 1) * (4912);
                }
                // ENE30MINファイルに書き込む
        		DecimalFormat df = new DecimalFormat("000");
                String FilePath = "/mnt_sd/iffs/log/";
                // The file number is zero-padded to three digits, from ENE30MIN001.dat up to
                // ENE30MIN100.dat.
                String sdFileName = "ENE30MIN"+ df.format(fileIndex) + ".dat";
                // The byte array is written starting at the record slot of the first No, so the
                // second No's record is expected in the slot after it.
                Manager.InsFileManager.setRequest( new FileWriteUpdateAccess( FilePath, sdFileName, bData, startAddress ) );
                // ENE30MINファイルからもらったデータを書き込んだ後に書き込んだデータを読み込み書き込みが正しく行われたかチェックする。
                boolean write_flag = false;
                int read_idx = 0;

                // The read-back check uses the second No, because its record is the last one
                // written by this request.
                if(((int)idx[1][0] % 37200) == 0)
                    remainder = 37200;
                else
                    remainder = (int)idx[1][0] % 37200;
                if(remainder % 372 == 0){
                    fileIndex = remainder / 372;
                    // 1822352 is 371 × 4912, the start of the 372nd (last) record in the file.
                    startAddress = 1822352;
                }
                else{
                    fileIndex = remainder / 372 + 1;
                    startAddress = (remainder % 372 - 1) * (4912);
                }
                sdFileName = "ENE30MIN"+ df.format(fileIndex) + ".dat";
            	// Only one record length is read, enough to get its leading index No.
            	int iLength = 4912; 
                FileReadAccess fReadAccess = new FileReadAccess(  FilePath, sdFileName,  startAddress, iLength );
                Manager.InsFileManager.getRequest( fReadAccess );
                byte[] sdDataBuf = new byte[iLength]; /* READデータ用バッファ */
                sdDataBuf = fReadAccess.getData();
                
                // A null or empty read counts as a failed write. It is only reported on the
                // console.
                if(sdDataBuf != null && sdDataBuf.length != 0){
                    // 先頭4バイトに書き込まれたインデックスNo
                    read_idx = ((int)(sdDataBuf[0])<< 24) & 0xff000000 |
                    ((int)(sdDataBuf[1] << 16) & 0x00ff0000 )|
                    ((int)(sdDataBuf[2] << 8)  & 0x0000ff00 )|
                    ((int)(sdDataBuf[3] << 0)  & 0x000000ff );
                    // Only the first 4 bytes are compared, read as a big-endian int. The record
                    // body is not checked.
                    if( read_idx == (int)idx[1][0] )
                        write_flag = true;
                }
                if(write_flag != true){
                    // デバッグ
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    System.out.println("!!                                                        !!");
                    System.out.println("!!   <<< IO ERROR at backupENE30MinData >>>               !!");
                    System.out.println("!!                                                        !!");
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    if(sdDataBuf != null && sdDataBuf.length != 0)
                        System.out.println("write index:" + idx[1][0] + " read index:" + read_idx);
                    else
                        System.out.println("read error write index:" + idx[1][0]);
                }
                // The index is updated even when the read-back check fails, so the index can point
                // to a record that was not stored correctly.
                updateIndexENE30MinData(data);
            }
        	//==========================================================
            //  ENE30MINデータ詳細登録アクセス
        	//==========================================================
            // MCPデータ
            EMMcpData[][] mCPData = data.getEMMcpData();
            EmMcp.backupMcp30MinData(mCPData);
            // OCデータ
            EMOc30MinData[][] ocData = data.getEMOcData();
            EmOc.backup30MinData(ocData);
            //HC作成データ
            HCTData hctData[] = data.getHctData();
            Manager.insHcTrend().backup30MinData(hctData);
        }catch(RuntimeException e){
        }
    }

	//============================================================================
	//   ENE30MINインデックス更新メンバメソッド
	//============================================================================

    /** 
     * <b><i>updateIndexENE30MinData</i></b>
     * 30分ENE30MINデータをバックアップした後、インデックス情報を更新する。<br>
     * EnergyManagement30MinIndexDateList : 上限数37200個で丸めた位置ごとのインデックスNoと日付時刻。<br>
     * EM30MinHashTableIndexList : 日付時刻からインデックスNoを引くテーブル。上書きされる古い日付の登録は削除する。<br>
     * EnergyManagement30MinMaxIndex : 最大インデックスNoと、OC・IC・MCPの最新値。<br>
     * @param data 最新の30分ENE30MINデータリスト
     */
    private void updateIndexENE30MinData(ENE30MinData data){
        // Any RuntimeException is swallowed, which can leave the index tables partly updated.
        try{    	
        	int i,j;
            int endIndex;
            Integer indexInt;
            int unitCode;
        	
            // 追加されたENE30MINデータのNo, Date取得
            long[][] idx = new long[2][2];
            idx[0][0] = data.getNo(0);
            idx[0][1] = data.getDateTime(0);
            idx[1][0] = data.getNo(1);
            idx[1][1] = data.getDateTime(1);

            // Both new records are registered in order, so the maximum index No ends up as the
            // second record's No.
            for(i = 0; i < 2 ; i++){
                // 上限数37200個で丸めたENE30MINデータNo取得
                if(((int)idx[i][0] % 37200) == 0)
                    endIndex = 37199;
                else
                    endIndex = ((int)idx[i][0] % 37200) -1;
                // 同じ位置に登録済みのENE30MINインデックスNo
                j = EnergyManagement30MinIndexDateList[endIndex].getIndexNo();
                // 上書きされる登録済みの日付がテーブルにあり、インデックスNoが一致すれば削除する
                if(EM30MinHashTableIndexList.containsKey((Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate())))
                        && Integer.parseInt(EM30MinHashTableIndexList.get(Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate()))) == j){
                    // The old date is removed only while it still maps to the No being
                    // overwritten. A date already re-registered to another No keeps its entry.
                    EM30MinHashTableIndexList.remove((Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate())));
                }
                // 新しい日付とインデックスNoを登録
                EM30MinHashTableIndexList.put((Long.toString(idx[i][1])), (Long.toString(idx[i][0])));
                // Slot endIndex runs from 0 to 37199. For example, No 37200 uses slot 37199 and No
                // 37201 reuses slot 0.
                EnergyManagement30MinIndexDateList[endIndex].setIndexNo((int)idx[i][0]);
                EnergyManagement30MinIndexDateList[endIndex].setDate(idx[i][1]);
                // ENE30MIN最大インデックスNo更新
                EnergyManagement30MinMaxIndex.setMaxIndexNo((int)idx[i][0]);
            }
			////////// ENE30MIN最大値アクセス //////////
			for(i = 0;i < 50;i++){
				// OCのデータ取得、データがある場合のみUPDATE
				indexInt = data.getOcElectricEnergy(i+51);
				// The OC getter is read from key 51 upward, while the IC and MCP getters below
				// start at key 1. Slot i of the maximum record always gets 0-based storage.
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setOcElectricEnergy(i,indexInt);
				// ICデータ取得
				indexInt = data.getIcFanTime(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcFanTime(i,indexInt);
				indexInt = data.getIcFanTimeCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolFanTime(i,indexInt);
				indexInt = data.getIcFanTimeHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatFanTime(i,indexInt);
				indexInt = data.getIcThermoTime(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcThermoTime(i,indexInt);
				indexInt = data.getIcThermoTimeCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolThermoTime(i,indexInt);
				indexInt = data.getIcThermoTimeHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatThermoTime(i,indexInt);
				indexInt = data.getIcThermoStartStopCnt(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcThermoStartStopCnt(i,indexInt);
				indexInt = data.getIcSaveValue(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcSaveValue(i,indexInt);
				indexInt = data.getIcSaveValueCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolSaveValue(i,indexInt);
				indexInt = data.getIcSaveValueHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatSaveValue(i,indexInt);
				Long indexLong = data.getIcElectricEnergy(i+1);
				if(indexLong != null)
					EnergyManagement30MinMaxIndex.setIcPDElectricPower(i,indexLong);
				// MCPデータ取得、電力データがある場合のみ単位コードと共にUPDATE
				unitCode = data.getMcpDataUnit1(i+1);
				indexInt = data.getMcpData1(i+1);
				// The unit code is stored only together with a present power value, so a unit code
				// is never kept without its power value.
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode1(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower1(i,indexInt);
				}
				unitCode = data.getMcpDataUnit2(i+1);
				indexInt = data.getMcpData2(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode2(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower2(i,indexInt);
				}
				unitCode = data.getMcpDataUnit3(i+1);
				indexInt = data.getMcpData3(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode3(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower3(i,indexInt);
				}
				unitCode = data.getMcpDataUnit4(i+1);
				indexInt = data.getMcpData4(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode4(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower4(i,indexInt);
				}
			}
        }catch(RuntimeException e){
        }
    }

	/**
	 * <p>1日集計データのバックアップ
	 * @param dateYear
	 * @param dateMonth
	 * @param dateDay
	 */
	private void backup1DayDataRecord(int dateYear, int dateMonth, int dateDay){
		
		int maxIndexNo = EnergyManagement1DayMaxIndex.getMaxIndexNo();
		long wDate = 0;
		
		//対象日付（yyyyMMdd0000）
		wDate = ((long)dateYear * 100000000 + (long)dateMonth * 1000000 + dateDay * 10000);
		
		//設定された日付の翌日を取得
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so one is subtracted on the way in and added back at 42.
		// Adding one DATE rolls over month and year ends, which the next-day 00:00 key at 135
		// relies on.
		cal.set(dateYear, dateMonth-1, dateDay);
		cal.add(Calendar.DATE, 1);
		int ntyy = cal.get(Calendar.YEAR);
		int ntmm = cal.get(Calendar.MONTH)+1;
		int ntdd = cal.get(Calendar.DATE);
		
		//集計用ワーク領域定義
		int[] work12ENESENMIN = new int[50];
		int[] work13ENESENMIN = new int[50];
		int[][] work14ENESENMIN = new int[50][3];
		int[][] work51ENESENMIN = new int[50][2];
		int[][] work53ENESENMIN = new int[50][2];
		int[][] work55ENESENMIN = new int[50][2];
		int[][] work57ENESENMIN = new int[50][2];
		int[] work69ENESENMIN = new int[50];
		int[] work70ENESENMIN = new int[50];
		int[] work72ENESENMIN = new int[50];
		int[] work73ENESENMIN = new int[50];
		int[] work75ENESENMIN = new int[50];
		int[] work76ENESENMIN = new int[50];
		int[] work78ENESENMIN = new int[50];
		int[] work79ENESENMIN = new int[50];
		int[] work81ENESENMIN = new int[50];
		int[] work82ENESENMIN = new int[50];
		int[] work84ENESENMIN = new int[50];
		int[] work85ENESENMIN = new int[50];
		int[] work87ENESENMIN = new int[50];
		int[] work88ENESENMIN = new int[50];
		int[] work90ENESENMIN = new int[50];
		int[] work91ENESENMIN = new int[50];
		int[] work95ENESENMIN = new int[50];
		int[] work96ENESENMIN = new int[50];
		long[] work98ENESENMIN = new long[50];
		long[] work99ENESENMIN = new long[50];
		long[] work100ENESENMIN = new long[50];
		int[] work101ENESENMIN = new int[50];
		int[] work102ENESENMIN = new int[50];
		int[] work110ENESENMIN = new int[50];
		int[] work111ENESENMIN = new int[50];
		int[] work112ENESENMIN = new int[50];
		int[] work113ENESENMIN = new int[50];
		int[] work114ENESENMIN = new int[50];
		int[] work115ENESENMIN = new int[50];
		int[] work116ENESENMIN = new int[50];
		int[] work117ENESENMIN = new int[50];
		int[] work118ENESENMIN = new int[50];
		int[] work119ENESENMIN = new int[50];
		int[] work121ENESENMIN = new int[50];
		int[][] work122ENESENMIN = new int[50][2];
		int[] work124ENESENMIN = new int[50];
		int[][] work125ENESENMIN = new int[50][2];
		int[] work128ENESENMIN = new int[50];
		int[][] work129ENESENMIN = new int[50][2];
		int[] work131ENESENMIN = new int[50];
		int[][] work132ENESENMIN = new int[50][2];

		//前回書き込みレコードと日付が異なる場合は次のレコード番号を使う
		int lastIndex;
		// The day index is a ring of 776 slots numbered 1..776, so a multiple of 776 maps to the
		// last slot (array index 775). For example, maxIndexNo 776 gives slot 775 and 777 gives
		// slot 0.
		if(maxIndexNo % 776 == 0){
			lastIndex = 775;
		}else{
			lastIndex = maxIndexNo % 776 - 1;
		}
		// A new record number is used only when the last written slot holds a different date.
		// Re-running for the same date reuses maxIndexNo, so the earlier record for that date is
		// overwritten in place instead of taking a new slot.
		if(wDate != EnergyManagement1DayIndexDateList[lastIndex].getDate()){
			maxIndexNo++;
		}

		//背景用配列定義
		byte[][] bgEmBackUp = new byte[49][4912];
		// Counts only the records actually found. Rows are packed from 0 without gaps, so every
		// later loop must stop at bgcount, not 49. Rows at or beyond bgcount are not read.
		int bgcount = 0;
		try {
		//30分データのレコード№を取得する
		int[][] keyinfo = new int[49][3];
		DecimalFormat nf4 = new DecimalFormat("0000");
		DecimalFormat nf2 = new DecimalFormat("00");
		// Slot i covers HHmm = (i/2)*100 plus 30 when i is odd. For example, i=0 is 0000, i=3 is
		// 0130 and i=47 is 2330.
		for(int i = 0; i < 48; i++){

			int ttime = (i/2)*100;
			if(i%2 != 0){
				ttime += 30;
			}
			StringBuffer bf = new StringBuffer();
			bf.append(nf4.format(dateYear));
			bf.append(nf2.format(dateMonth));
			bf.append(nf2.format(dateDay));
			// The lookup key is yyyyMMddHHmm as 12 zero-padded digits. It must match the format
			// the half-hour hash table was filled with.
			bf.append(nf4.format(ttime));

			// A missing key leaves keyinfo[i][1] at 0, and that slot is skipped when the records
			// are read.
			if(EM30MinHashTableIndexList.containsKey(bf.toString()) == true){
				keyinfo[i][0] = Integer.parseInt(
						EM30MinHashTableIndexList.get(bf.toString()));
				keyinfo[i][1] = 1; //レコードあり 0:レコードなし
				keyinfo[i][2] = i; //対象時刻
			}
		}

		//翌日の0:00データを取り込む
		StringBuffer bf = new StringBuffer();
		bf.append(nf4.format(ntyy));
		bf.append(nf2.format(ntmm));
		bf.append(nf2.format(ntdd));
		bf.append(nf4.format(0));
		if(EM30MinHashTableIndexList.containsKey(bf.toString()) == true){
			keyinfo[48][0] = Integer.parseInt(
					EM30MinHashTableIndexList.get(bf.toString()));
			keyinfo[48][1] = 1; //レコードあり 0:レコードなし
			keyinfo[48][2] = 48; //対象時刻
		}


		//レコードが存在する場合、データ領域を読み込む
		FileReadAccess bgFPMain;
		for(int i = 0; i < 49; i++){
			// Clears the next free row before a possible read. If nothing more is found, the row
			// stays null, but it is never indexed because later loops stop at bgcount.
			bgEmBackUp[ bgcount ] = null;
			int rsegno;
			int wposition;
			if(keyinfo[i][1] == 1){
				// Half-hour record numbers map to 100 files of 372 records (37200 in all). Numbers
				// above 37200 wrap back onto the same files. For example, 373 gives file 2, and
				// 37573 (37573 % 37200 = 373) also gives file 2. An exact multiple of 37200 goes
				// to file 100.
				if(keyinfo[i][0] <= 37200){
					if(keyinfo[i][0]%372 == 0){
						rsegno = keyinfo[i][0]/372;
					}else{
						rsegno = keyinfo[i][0]/372+1;
					}
				}else{
					if(keyinfo[i][0]%37200 == 0){
						rsegno = 100;
					}else{
						//筆頭レコード
						if((keyinfo[i][0]%37200)%372 == 0){
							//ファイル番号
							rsegno = (keyinfo[i][0]%37200)/372;
						}else{
							//ファイル番号
							rsegno = (keyinfo[i][0]%37200)/372+1;
						}
					}
				}

				String fileName = null;
				DecimalFormat nf = new DecimalFormat("000");
				StringBuffer rfName = new StringBuffer();
				rfName.append("ENE30MIN");
				rfName.append(nf.format(rsegno));
				rfName.append(".dat");
				fileName = rfName.toString();

				// The position inside the file is ((n % 372) - 1) * 4912, with a remainder of 0
				// meaning the last record, (372-1)*4912. For example, record 373 is read from
				// offset 0 of file 2.
				if(keyinfo[i][0]%372 == 0){
					wposition = (372-1)*4912;
					bgFPMain = new FileReadAccess(
							"/mnt_sd/iffs/log/",
							fileName,
							wposition,
							0
					);
				}else{
					wposition =
						(keyinfo[i][0]%372-1)*4912;
					bgFPMain = new FileReadAccess(
							"/mnt_sd/iffs/log/",
							fileName,
							wposition,
							4912
					);
				}
				// The read is carried out through the shared file manager, and getData is taken
				// only after this request returns. Records keep time order because rows are filled
				// in slot order.
				Manager.InsFileManager.getRequest(bgFPMain);
				bgEmBackUp[ bgcount++ ] = bgFPMain.getData();
			}
		}
		} catch (RuntimeException e){

		}

		try {
		if(bgEmBackUp != null){

		// Fifty channels are aggregated independently. Channel i uses 4-byte fields at base + i*4,
		// 8-byte fields at base + i*8, 20-byte groups from 3312, and 6-byte groups from 4312 and
		// 4612.
		for(int i=0; i < 50; i++){
			//先頭・末尾の有効値を取得（オフセット12）
			int last12 = 0;
			work12ENESENMIN[i] = -1;
			work13ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				// Big-endian 32-bit decoding. Each byte is masked after shifting because Java
				// bytes are signed and would otherwise spread sign bits into the upper bytes. All
				// bytes 0xFF (read as -1) marks an empty field.
				int work12 = ( bgEmBackUp[bg][(12+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(13+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(14+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(15+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work13ENESENMIN[i] = work12;
					last12 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last12; bg++) {
				int work12 = ( bgEmBackUp[bg][(12+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(13+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(14+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(15+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work12ENESENMIN[i] = work12;
					break;
				}
			}

			// The same first/last search as above, for the 4-byte counters at input offsets 912,
			// 1112, 1312, 1512, 1712, 1912, 2312, 2512 and 2712. Note that the output offsets
			// written below differ from these input offsets.
			int last69 = 0;
			work69ENESENMIN[i] = -1;
			work70ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(915+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work70ENESENMIN[i] = work12;
					last69 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last69; bg++) {
				int work12 = ( bgEmBackUp[bg][(912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(915+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work69ENESENMIN[i] = work12;
					break;
				}
			}

			int last72 = 0;
			work72ENESENMIN[i] = -1;
			work73ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1112+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1113+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1114+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1115+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work73ENESENMIN[i] = work12;
					last72 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last72; bg++) {
				int work12 = ( bgEmBackUp[bg][(1112+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1113+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1114+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1115+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work72ENESENMIN[i] = work12;
					break;
				}
			}

			int last75 = 0;
			work75ENESENMIN[i] = -1;
			work76ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1315+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work76ENESENMIN[i] = work12;
					last75 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last75; bg++) {
				int work12 = ( bgEmBackUp[bg][(1312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1315+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work75ENESENMIN[i] = work12;
					break;
				}
			}

			int last78 = 0;
			work78ENESENMIN[i] = -1;
			work79ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1515+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work79ENESENMIN[i] = work12;
					last78 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last78; bg++) {
				int work12 = ( bgEmBackUp[bg][(1512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1515+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work78ENESENMIN[i] = work12;
					break;
				}
			}

			int last81 = 0;
			work81ENESENMIN[i] = -1;
			work82ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1715+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work82ENESENMIN[i] = work12;
					last81 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last81; bg++) {
				int work12 = ( bgEmBackUp[bg][(1712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1715+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work81ENESENMIN[i] = work12;
					break;
				}
			}

			int last84 = 0;
			work84ENESENMIN[i] = -1;
			work85ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1915+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work85ENESENMIN[i] = work12;
					last84 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last84; bg++) {
				int work12 = ( bgEmBackUp[bg][(1912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1915+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work84ENESENMIN[i] = work12;
					break;
				}
			}

			int last87 = 0;
			work87ENESENMIN[i] = -1;
			work88ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2315+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work88ENESENMIN[i] = work12;
					last87 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last87; bg++) {
				int work12 = ( bgEmBackUp[bg][(2312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2315+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work87ENESENMIN[i] = work12;
					break;
				}
			}

			int last90 = 0;
			work90ENESENMIN[i] = -1;
			work91ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2515+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work91ENESENMIN[i] = work12;
					last90 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last90; bg++) {
				int work12 = ( bgEmBackUp[bg][(2512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2515+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work90ENESENMIN[i] = work12;
					break;
				}
			}

			int last95 = 0;
			work95ENESENMIN[i] = -1;
			work96ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2715+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work96ENESENMIN[i] = work12;
					last95 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last95; bg++) {
				int work12 = ( bgEmBackUp[bg][(2712+i*4)]  << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2715+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work95ENESENMIN[i] = work12;
					break;
				}
			}

			//64bit型integer
			int last98 = 0;
			work98ENESENMIN[i] = -1L;
			work99ENESENMIN[i] = -1L;
			for(int bg=bgcount-1; bg>=0; bg--){
				long work12 = ( (long)bgEmBackUp[bg][(2912+i*8)] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][(2913+i*8)] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][(2914+i*8)] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][(2915+i*8)] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][(2916+i*8)] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][(2917+i*8)] << 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][(2918+i*8)] << 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][(2919+i*8)] << 0  & 0x00000000000000ffL );
				if(work12 != 0xFFFFFFFFFFFFFFFFL){
					work99ENESENMIN[i] = work12;
					last98 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last98; bg++) {
				long work12 = ( (long)bgEmBackUp[bg][(2912+i*8)] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][(2913+i*8)] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][(2914+i*8)] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][(2915+i*8)] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][(2916+i*8)] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][(2917+i*8) ]<< 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][(2918+i*8)] << 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][(2919+i*8)] << 0  & 0x00000000000000ffL );
				if (work12 != 0xFFFFFFFFFFFFFFFFL) {
					work98ENESENMIN[i] = work12;
					break;
				}
			}

			//項目コード（0xFF:未設定）
			work101ENESENMIN[i] = 0xFF;
			work111ENESENMIN[i] = 0xFF;
			work114ENESENMIN[i] = 0xFF;
			work117ENESENMIN[i] = 0xFF;
			//先頭値
			work102ENESENMIN[i] = -1;
			work112ENESENMIN[i] = -1;
			work115ENESENMIN[i] = -1;
			work118ENESENMIN[i] = -1;
			//末尾値
			work110ENESENMIN[i] = -1;
			work113ENESENMIN[i] = -1;
			work116ENESENMIN[i] = -1;
			work119ENESENMIN[i] = -1;
			//積算値１（オフセット3312）
			int last101 = 0;
			// Scanning backward, the first record with a valid code and a value other than -1
			// supplies the code and last value. Before that, the first code seen (valid or not,
			// but not 0xFF) is kept, so a channel reporting another item still carries that code
			// into the output.
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3312+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3313+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3314+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3315+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3316+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work101ENESENMIN[i] = work;
						work110ENESENMIN[i] = time;
						last101 = bg;
						break;
					}
					if(work101ENESENMIN[i] == 0xFF){
						work101ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work101ENESENMIN[i] == 0xFF){
						work101ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work101ENESENMIN[i] == 87 )
					||(work101ENESENMIN[i] == 101)
					||(work101ENESENMIN[i] == 114)
					||(work101ENESENMIN[i] == 253) ){
				// The first value must carry the same code as the last value. A record whose code
				// changed during the day is skipped instead of being subtracted from a different
				// item.
				for (int bg = 0; bg < last101; bg++) {
					int work = ( bgEmBackUp[bg][(3312+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3313+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3314+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3315+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3316+i*20)] << 0  & 0x000000ff );
					if((work101ENESENMIN[i] == work)&&(time != -1)){
						work102ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値２（オフセット3317）
			int last111 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3317+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3318+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3319+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3320+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3321+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work111ENESENMIN[i] = work;
						work113ENESENMIN[i] = time;
						last111 = bg;
						break;
					}
					if(work111ENESENMIN[i] == 0xFF){
						work111ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work111ENESENMIN[i] == 0xFF){
						work111ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work111ENESENMIN[i] == 87 )
					||(work111ENESENMIN[i] == 101)
					||(work111ENESENMIN[i] == 114)
					||(work111ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last111; bg++) {
					int work = ( bgEmBackUp[bg][(3317+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3318+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3319+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3320+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3321+i*20)] << 0  & 0x000000ff );
					if((work111ENESENMIN[i] == work)&&(time != -1)){
						work112ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値３（オフセット3322）
			int last114 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3322+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3323+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3324+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3325+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3326+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work114ENESENMIN[i] = work;
						work116ENESENMIN[i] = time;
						last114 = bg;
						break;
					}
					if(work114ENESENMIN[i] == 0xFF){
						work114ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work114ENESENMIN[i] == 0xFF){
						work114ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work114ENESENMIN[i] == 87 )
					||(work114ENESENMIN[i] == 101)
					||(work114ENESENMIN[i] == 114)
					||(work114ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last114; bg++) {
					int work = ( bgEmBackUp[bg][(3322+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3323+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3324+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3325+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3326+i*20)] << 0  & 0x000000ff );
					if((work114ENESENMIN[i] == work)&&(time != -1)){
						work115ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値４（オフセット3327）
			int last117 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3327+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3328+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3329+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3330+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3331+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work117ENESENMIN[i] = work;
						work119ENESENMIN[i] = time;
						last117 = bg;
						break;
					}
					if(work117ENESENMIN[i] == 0xFF){
						work117ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work117ENESENMIN[i] == 0xFF){
						work117ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work117ENESENMIN[i] == 87 )
					||(work117ENESENMIN[i] == 101)
					||(work117ENESENMIN[i] == 114)
					||(work117ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last117; bg++) {
					int work = ( bgEmBackUp[bg][(3327+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3328+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3329+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3330+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3331+i*20)] << 0  & 0x000000ff );
					if((work117ENESENMIN[i] == work)&&(time != -1)){
						work118ENESENMIN[i] = time;
						break;
					}
				}
			}

			// Average groups use item codes 17 or 26 at offsets 4312/4315, and 17 or 27 at offsets
			// 4612/4615. A 16-bit value of 0x7FFF means unset. Codes are picked from the newest
			// record with a set value, or else from the newest code seen.
			work121ENESENMIN[i] = 0xFF;
			work124ENESENMIN[i] = 0xFF;
			//平均値の項目コード（オフセット4312/4315）
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4312+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4313+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4314+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 26)){
					if(wVal != 0x7FFF){
						work121ENESENMIN[i] = work;
						break;
					}else{
						if(work121ENESENMIN[i] == 0xFF){
							work121ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work121ENESENMIN[i] == 0xFF){
						work121ENESENMIN[i] = work;
					}
				}
			}
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4315+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4316+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4317+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 26)){
					if(wVal != 0x7FFF){
						work124ENESENMIN[i] = work;
						break;
					}else{
						if(work124ENESENMIN[i] == 0xFF){
							work124ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work124ENESENMIN[i] == 0xFF){
						work124ENESENMIN[i] = work;
					}
				}
			}
			work128ENESENMIN[i] = 0xFF;
			work131ENESENMIN[i] = 0xFF;
			//平均値の項目コード（オフセット4612/4615）
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4612+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4613+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4614+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 27)){
					if(wVal != 0x7FFF){
						work128ENESENMIN[i] = work;
						break;
					}else{
						if(work128ENESENMIN[i] == 0xFF){
							work128ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work128ENESENMIN[i] == 0xFF){
						work128ENESENMIN[i] = work;
					}
				}
			}
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4615+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4616+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4617+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 27)){
					if(wVal != 0x7FFF){
						work131ENESENMIN[i] = work;
						break;
					}else{
						if(work131ENESENMIN[i] == 0xFF){
							work131ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work131ENESENMIN[i] == 0xFF){
						work131ENESENMIN[i] = work;
					}
				}
			}

			// Bytes 4..11 of each half-hour record hold its yyyyMMddHHmm stamp. ttl4 % 100 == 0
			// therefore selects the on-the-hour records, and only those feed the averages below.
			for(int bg=0; bg<bgcount; bg++){
				long ttl4 = ( (long)bgEmBackUp[bg][ 4 ] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][ 5 ] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][ 6 ] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][ 7 ] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][ 8 ] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][ 9 ] << 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][ 10 ]<< 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][ 11 ]<< 0  & 0x00000000000000ffL );

				//データが未設定（0xFFFF）の場合
				int w51 = ( bgEmBackUp[bg][(412 + i * 2)]  << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(413 + i * 2)]  << 0  & 0x000000ff );
				if(w51 != 0xFFFF){
					work14ENESENMIN[i][2]++;
					//値が０以外の場合は加算対象
					if(w51 != 0){
						work14ENESENMIN[i][0] += w51;
						work14ENESENMIN[i][1]++;
					}
				}
				//正時のレコードのみ平均の対象
				if(ttl4 % 100 == 0){
					// Cast to short so the 16-bit field is read as signed; for example, bytes FF
					// FE give -2. 32767 (0x7FFF) marks an unset reading and is left out of both
					// sum and count.
					short w52 = (short)(((short)( bgEmBackUp[bg][(512 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(513 + i * 2)]  << 0  & 0x000000ff ));
					if(w52 != 32767){
						//加算対象
						work51ENESENMIN[i][0] += w52;
						work51ENESENMIN[i][1]++;
					}
					short w53 = (short)(((short)( bgEmBackUp[bg][(612 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(613 + i * 2)]  << 0  & 0x000000ff ));
					if(w53 != 32767){
						//加算対象
						work53ENESENMIN[i][0] += w53;
						work53ENESENMIN[i][1]++;
					}
					short w54 = (short)(((short)( bgEmBackUp[bg][(712 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(713 + i * 2)]  << 0  & 0x000000ff ));
					if(w54 != 32767){
						//加算対象
						work55ENESENMIN[i][0] += w54;
						work55ENESENMIN[i][1]++;
					}
					short w56 = (short)(((short)( bgEmBackUp[bg][(812 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(813 + i * 2)]  << 0  & 0x000000ff ));
					if(w56 != 32767){
						//加算対象
						work57ENESENMIN[i][0] += w56;
						work57ENESENMIN[i][1]++;
					}

					// A reading enters an average only when its own code matches the code chosen
					// for the channel. Hours reporting a different item are left out.
					if((work121ENESENMIN[i] == 17)||(work121ENESENMIN[i] == 26)){
						int wVal = ( bgEmBackUp[bg][(4312+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4313+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4314+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work121ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work122ENESENMIN[i][0] += wstr;
							work122ENESENMIN[i][1]++;
						}
					}
					if((work124ENESENMIN[i] == 17)||(work124ENESENMIN[i] == 26)){
						int wVal = ( bgEmBackUp[bg][(4315+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4316+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4317+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work124ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work125ENESENMIN[i][0] += wstr;
							work125ENESENMIN[i][1]++;
						}
					}
					if((work128ENESENMIN[i] == 17)||(work128ENESENMIN[i] == 27)){
						int wVal = ( bgEmBackUp[bg][(4612+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4613+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4614+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work128ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work129ENESENMIN[i][0] += wstr;
							work129ENESENMIN[i][1]++;
						}
					}
					if((work131ENESENMIN[i] == 17)||(work131ENESENMIN[i] == 27)){
						int wVal = ( bgEmBackUp[bg][(4615+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4616+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4617+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work131ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work132ENESENMIN[i][0] += wstr;
							work132ENESENMIN[i][1]++;
						}
					}
				}
			}
		}
		//＊＊＊＊ICターゲット電力の取得
		long [] emp1day = getIcTargetElectricPower(dateYear, dateMonth, dateDay);

		// The output is written in a separate layout of the same 4912-byte record size. Bytes 0..3
		// hold the record number and 4..11 the date, both big-endian.
		byte[] outDataEmMin = new byte[4912];

		//エントリNo.セット
		outDataEmMin[0] = (byte)(( maxIndexNo & 0xFF000000L ) >>> 24 );
		outDataEmMin[1] = (byte)(( maxIndexNo & 0x00FF0000L ) >>> 16 );
		outDataEmMin[2] = (byte)(( maxIndexNo & 0x0000FF00L ) >>>  8 );
		outDataEmMin[3] = (byte)(( maxIndexNo & 0x000000FFL ) >>>  0 );

		//対象日付をセット
		outDataEmMin[ 4] = (byte)((  wDate & 0xFF00000000000000L ) >>> 56 );
		outDataEmMin[ 5] = (byte)((  wDate & 0x00FF000000000000L ) >>> 48 );
		outDataEmMin[ 6] = (byte)((  wDate & 0x0000FF0000000000L ) >>> 40 );
		outDataEmMin[ 7] = (byte)((  wDate & 0x000000FF00000000L ) >>> 32 );
		outDataEmMin[ 8] = (byte)((  wDate & 0x00000000FF000000L ) >>> 24 );
		outDataEmMin[ 9] = (byte)((  wDate & 0x0000000000FF0000L ) >>> 16 );
		outDataEmMin[10] = (byte)((  wDate & 0x000000000000FF00L ) >>>  8 );
		outDataEmMin[11] = (byte)((  wDate & 0x00000000000000FFL ) >>>  0 );

		// Counter differences wrap at 100000000. For example, first 99999990 and last 10 give
		// (100000000 - 99999990) + 10 = 20. -1 is written when either end is missing.
		for(int i=0; i < 50; i++){
			//末尾−先頭（桁あふれ時は1億で折り返し）
			int value12ENESENMIN = -1;
			if((work12ENESENMIN[i] != -1) && (work13ENESENMIN[i] != -1)){
				int w = work13ENESENMIN[i] - work12ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work12ENESENMIN[i]) + work13ENESENMIN[i];
				}
				value12ENESENMIN = w;
			}
			outDataEmMin[(12+i*4)] = (byte)(( value12ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(13+i*4)] = (byte)(( value12ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(14+i*4)] = (byte)(( value12ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(15+i*4)] = (byte)(( value12ENESENMIN & 0x000000FFL ) >>>  0 );

			//０以外の値の平均
			int work11ENESENMIN = 0;
			// The average of non-zero readings uses integer division. A channel whose set readings
			// were all zero writes 0. 0xFFFF is written only when no set reading was found at all.
			if((work14ENESENMIN[i][0] > 0) && (work14ENESENMIN[i][1] > 0)){
				work11ENESENMIN = work14ENESENMIN[i][0]/work14ENESENMIN[i][1];
			}else if((work14ENESENMIN[i][0] == 0) && (work14ENESENMIN[i][1] > 0)){
				work11ENESENMIN = 0;
			}else if((work14ENESENMIN[i][0] > 0) && (work14ENESENMIN[i][1] == 0)){
				work11ENESENMIN = 0;
			}else if((work14ENESENMIN[i][0] == 0) && (work14ENESENMIN[i][1] == 0)){
				//有効レコードがなければ未設定（0xFFFF）
				if(work14ENESENMIN[i][2] != 0){
					work11ENESENMIN = 0;
				}else{
					work11ENESENMIN = 0xFFFF;
				}
			}

			outDataEmMin[(212+i*2)] = (byte)(( work11ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(213+i*2)] = (byte)(( work11ENESENMIN & 0x000000FF ) >>>  0 );

			// Hourly averages use integer division, truncated toward zero. They stay 32767 when no
			// on-the-hour record had a set value.
			short value51ENESENMIN = 32767;
			if(work51ENESENMIN[i][1] > 0){
				value51ENESENMIN = (short)(work51ENESENMIN[i][0]/work51ENESENMIN[i][1]);
			}
			outDataEmMin[(312+i*2)] = (byte)(( value51ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(313+i*2)] = (byte)(( value51ENESENMIN & 0x000000FF ) >>>  0 );

			short value53ENESENMIN = 32767;
			if(work53ENESENMIN[i][1] > 0){
				value53ENESENMIN = (short)(work53ENESENMIN[i][0]/work53ENESENMIN[i][1]);
			}
			outDataEmMin[(412+i*2)] = (byte)(( value53ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(413+i*2)] = (byte)(( value53ENESENMIN & 0x000000FF ) >>>  0 );

			short value55ENESENMIN = 32767;
			if(work55ENESENMIN[i][1] > 0){
				value55ENESENMIN = (short)(work55ENESENMIN[i][0]/work55ENESENMIN[i][1]);
			}
			outDataEmMin[(512+i*2)] = (byte)(( value55ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(513+i*2)] = (byte)(( value55ENESENMIN & 0x000000FF ) >>>  0 );

			short value57ENESENMIN = 32767;
			if(work57ENESENMIN[i][1] > 0){
				value57ENESENMIN = (short)(work57ENESENMIN[i][0]/work57ENESENMIN[i][1]);
			}
			outDataEmMin[(612+i*2)] = (byte)(( value57ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(613+i*2)] = (byte)(( value57ENESENMIN & 0x000000FF ) >>>  0 );

			// These differences have no wrap handling, so a counter that wrapped during the day
			// gives a negative result.
			int value69ENESENMIN = -1;
			if((work69ENESENMIN[i] != -1) && (work70ENESENMIN[i] != -1)){
				value69ENESENMIN = work70ENESENMIN[i] - work69ENESENMIN[i];
			}
			outDataEmMin[(712+i*4)] = (byte)(( value69ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(713+i*4)] = (byte)(( value69ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(714+i*4)] = (byte)(( value69ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(715+i*4)] = (byte)(( value69ENESENMIN & 0x000000FFL ) >>>  0 );

			int value72ENESENMIN = -1;
			if((work72ENESENMIN[i] != -1) && (work73ENESENMIN[i] != -1)){
				value72ENESENMIN = work73ENESENMIN[i] - work72ENESENMIN[i];
			}
			outDataEmMin[(912+i*4)] = (byte)(( value72ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(913+i*4)] = (byte)(( value72ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(914+i*4)] = (byte)(( value72ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(915+i*4)] = (byte)(( value72ENESENMIN & 0x000000FFL ) >>>  0 );

			int value75ENESENMIN = -1;
			if((work75ENESENMIN[i] != -1) && (work76ENESENMIN[i] != -1)){
				value75ENESENMIN = work76ENESENMIN[i] - work75ENESENMIN[i];
			}
			outDataEmMin[(1112+i*4)] = (byte)(( value75ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1113+i*4)] = (byte)(( value75ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1114+i*4)] = (byte)(( value75ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1115+i*4)] = (byte)(( value75ENESENMIN & 0x000000FFL ) >>>  0 );

			int value78ENESENMIN = -1;
			if((work78ENESENMIN[i] != -1) && (work79ENESENMIN[i] != -1)){
				value78ENESENMIN = work79ENESENMIN[i] - work78ENESENMIN[i];
			}
			outDataEmMin[(1312+i*4)] = (byte)(( value78ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1313+i*4)] = (byte)(( value78ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1314+i*4)] = (byte)(( value78ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1315+i*4)] = (byte)(( value78ENESENMIN & 0x000000FFL ) >>>  0 );

			int value81ENESENMIN = -1;
			if((work81ENESENMIN[i] != -1) && (work82ENESENMIN[i] != -1)){
				value81ENESENMIN = work82ENESENMIN[i] - work81ENESENMIN[i];
			}
			outDataEmMin[(1512+i*4)] = (byte)(( value81ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1513+i*4)] = (byte)(( value81ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1514+i*4)] = (byte)(( value81ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1515+i*4)] = (byte)(( value81ENESENMIN & 0x000000FFL ) >>>  0 );

			int value84ENESENMIN = -1;
			if((work84ENESENMIN[i] != -1) && (work85ENESENMIN[i] != -1)){
				value84ENESENMIN = work85ENESENMIN[i] - work84ENESENMIN[i];
			}
			outDataEmMin[(1712+i*4)] = (byte)(( value84ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1713+i*4)] = (byte)(( value84ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1714+i*4)] = (byte)(( value84ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1715+i*4)] = (byte)(( value84ENESENMIN & 0x000000FFL ) >>>  0 );

			int value87ENESENMIN = -1;
			if((work87ENESENMIN[i] != -1) && (work88ENESENMIN[i] != -1)){
				value87ENESENMIN = work88ENESENMIN[i] - work87ENESENMIN[i];
			}
			outDataEmMin[(1912+i*4)] = (byte)(( value87ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1913+i*4)] = (byte)(( value87ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1914+i*4)] = (byte)(( value87ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1915+i*4)] = (byte)(( value87ENESENMIN & 0x000000FFL ) >>>  0 );

			int value90ENESENMIN = -1;
			if((work90ENESENMIN[i] != -1) && (work91ENESENMIN[i] != -1)){
				value90ENESENMIN = work91ENESENMIN[i] - work90ENESENMIN[i];
			}
			outDataEmMin[(2112+i*4)] = (byte)(( value90ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(2113+i*4)] = (byte)(( value90ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(2114+i*4)] = (byte)(( value90ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(2115+i*4)] = (byte)(( value90ENESENMIN & 0x000000FFL ) >>>  0 );

			int value95ENESENMIN = -1;
			if((work95ENESENMIN[i] != -1) && (work96ENESENMIN[i] != -1)){
				value95ENESENMIN = work96ENESENMIN[i] - work95ENESENMIN[i];
			}
			outDataEmMin[(2312+i*4)] = (byte)(( value95ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(2313+i*4)] = (byte)(( value95ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(2314+i*4)] = (byte)(( value95ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(2315+i*4)] = (byte)(( value95ENESENMIN & 0x000000FFL ) >>>  0 );

			//64bit値（桁あふれ時は100億で折り返し）
			long value98ENESENMIN = -1L;
			if((work98ENESENMIN[i] != -1L) && (work99ENESENMIN[i] != -1L)){
				long w = work99ENESENMIN[i] - work98ENESENMIN[i];
				if(w < 0){
					w = (10000000000L - work98ENESENMIN[i]) + work99ENESENMIN[i];
				}
				value98ENESENMIN = w;
			}
			outDataEmMin[(2512+i*8)] = (byte)(( value98ENESENMIN & 0xFF00000000000000L ) >>> 56 );
			outDataEmMin[(2513+i*8)] = (byte)(( value98ENESENMIN & 0x00FF000000000000L ) >>> 48 );
			outDataEmMin[(2514+i*8)] = (byte)(( value98ENESENMIN & 0x0000FF0000000000L ) >>> 40 );
			outDataEmMin[(2515+i*8)] = (byte)(( value98ENESENMIN & 0x000000FF00000000L ) >>> 32 );
			outDataEmMin[(2516+i*8)] = (byte)(( value98ENESENMIN & 0x00000000FF000000L ) >>> 24 );
			outDataEmMin[(2517+i*8)] = (byte)(( value98ENESENMIN & 0x0000000000FF0000L ) >>> 16 );
			outDataEmMin[(2518+i*8)] = (byte)(( value98ENESENMIN & 0x000000000000FF00L ) >>>  8 );
			outDataEmMin[(2519+i*8)] = (byte)(( value98ENESENMIN & 0x00000000000000FFL ) >>>  0 );

			//ICターゲット電力
			outDataEmMin[(2912+i*8)] = (byte)((emp1day[i] & 0xFF00000000000000L ) >>> 56 );
			outDataEmMin[(2913+i*8)] = (byte)((emp1day[i] & 0x00FF000000000000L ) >>> 48 );
			outDataEmMin[(2914+i*8)] = (byte)((emp1day[i] & 0x0000FF0000000000L ) >>> 40 );
			outDataEmMin[(2915+i*8)] = (byte)((emp1day[i] & 0x000000FF00000000L ) >>> 32 );
			outDataEmMin[(2916+i*8)] = (byte)((emp1day[i] & 0x00000000FF000000L ) >>> 24 );
			outDataEmMin[(2917+i*8)] = (byte)((emp1day[i] & 0x0000000000FF0000L ) >>> 16 );
			outDataEmMin[(2918+i*8)] = (byte)((emp1day[i] & 0x000000000000FF00L ) >>>  8 );
			outDataEmMin[(2919+i*8)] = (byte)((emp1day[i] & 0x00000000000000FFL ) >>>  0 );

			//積算値１〜４
			int value82ENESENMIN = -1;
			int value85ENESENMIN = -1;
			int value88ENESENMIN = -1;
			int value91ENESENMIN = -1;
			// A difference is produced only for a valid integrated code with both ends found. The
			// code byte is still written when the value stays -1.
			if(       ((work101ENESENMIN[i] == 87 )
					||(work101ENESENMIN[i] == 101)
					||(work101ENESENMIN[i] == 114)
					||(work101ENESENMIN[i] == 253))
					&&(work102ENESENMIN[i] != -1)
					&&(work110ENESENMIN[i] != -1) ){
				int w = work110ENESENMIN[i] - work102ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work102ENESENMIN[i]) + work110ENESENMIN[i];
				}
				value82ENESENMIN = w;
			}
			if(       ((work111ENESENMIN[i] == 87 )
					||(work111ENESENMIN[i] == 101)
					||(work111ENESENMIN[i] == 114)
					||(work111ENESENMIN[i] == 253))
					&&(work112ENESENMIN[i] != -1)
					&&(work113ENESENMIN[i] != -1) ){
				int w = work113ENESENMIN[i] - work112ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work112ENESENMIN[i]) + work113ENESENMIN[i];
				}
				value85ENESENMIN = w;
			}
			if(       ((work114ENESENMIN[i] == 87 )
					||(work114ENESENMIN[i] == 101)
					||(work114ENESENMIN[i] == 114)
					||(work114ENESENMIN[i] == 253))
					&&(work115ENESENMIN[i] != -1)
					&&(work116ENESENMIN[i] != -1) ){
				int w = work116ENESENMIN[i] - work115ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work115ENESENMIN[i]) + work116ENESENMIN[i];
				}
				value88ENESENMIN = w;
			}
			if(       ((work117ENESENMIN[i] == 87 )
					||(work117ENESENMIN[i] == 101)
					||(work117ENESENMIN[i] == 114)
					||(work117ENESENMIN[i] == 253))
					&&(work118ENESENMIN[i] != -1)
					&&(work119ENESENMIN[i] != -1) ){
				int w = work119ENESENMIN[i] - work118ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work118ENESENMIN[i]) + work119ENESENMIN[i];
				}
				value91ENESENMIN = w;
			}
			outDataEmMin[(3312+i*20)] = (byte)(( work101ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3313+i*20)] = (byte)(( value82ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3314+i*20)] = (byte)(( value82ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3315+i*20)] = (byte)(( value82ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3316+i*20)] = (byte)(( value82ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3317+i*20)] = (byte)(( work111ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3318+i*20)] = (byte)(( value85ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3319+i*20)] = (byte)(( value85ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3320+i*20)] = (byte)(( value85ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3321+i*20)] = (byte)(( value85ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3322+i*20)] = (byte)(( work114ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3323+i*20)] = (byte)(( value88ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3324+i*20)] = (byte)(( value88ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3325+i*20)] = (byte)(( value88ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3326+i*20)] = (byte)(( value88ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3327+i*20)] = (byte)(( work117ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3328+i*20)] = (byte)(( value91ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3329+i*20)] = (byte)(( value91ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3330+i*20)] = (byte)(( value91ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3331+i*20)] = (byte)(( value91ENESENMIN    & 0x000000FFL ) >>>  0 );

			//平均値（オフセット4312/4315）
			short wVal94ENESENMIN = 32767;
			short wVal96ENESENMIN = 32767;
			if(((work121ENESENMIN[i] == 17)||(work121ENESENMIN[i] == 26))&&(work122ENESENMIN[i][1] > 0)){
				wVal94ENESENMIN = (short)(work122ENESENMIN[i][0]/work122ENESENMIN[i][1]);
			}
			if(((work124ENESENMIN[i] == 17)||(work124ENESENMIN[i] == 26))&&(work125ENESENMIN[i][1] > 0)){
				wVal96ENESENMIN = (short)(work125ENESENMIN[i][0]/work125ENESENMIN[i][1]);
			}

			outDataEmMin[(4312+i*6)] = (byte)((work121ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4313+i*6)] = (byte)((wVal94ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4314+i*6)] = (byte)((wVal94ENESENMIN       & 0x000000FF ) >>>  0 );
			outDataEmMin[(4315+i*6)] = (byte)((work124ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4316+i*6)] = (byte)((wVal96ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4317+i*6)] = (byte)((wVal96ENESENMIN       & 0x000000FF ) >>>  0 );

			//平均値（オフセット4612/4615）
			short wVal97ENESENMIN = 32767;
			short wVal98ENESENMIN = 32767;
			if(((work128ENESENMIN[i] == 17)||(work128ENESENMIN[i] == 27))&&(work129ENESENMIN[i][1] > 0)){
				wVal97ENESENMIN = (short)(work129ENESENMIN[i][0]/work129ENESENMIN[i][1]);
			}
			if(((work131ENESENMIN[i] == 17)||(work131ENESENMIN[i] == 27))&&(work132ENESENMIN[i][1] > 0)){
				wVal98ENESENMIN = (short)(work132ENESENMIN[i][0]/work132ENESENMIN[i][1]);
			}

			outDataEmMin[(4612+i*6)] = (byte)((work128ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4613+i*6)] = (byte)((wVal97ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4614+i*6)] = (byte)((wVal97ENESENMIN       & 0x000000FF ) >>>  0 );
			outDataEmMin[(4615+i*6)] = (byte)((work131ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4616+i*6)] = (byte)((wVal98ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4617+i*6)] = (byte)((wVal98ENESENMIN       & 0x000000FF ) >>>  0 );

		}
		// Day records are placed in two files of 388 slots (776 in all). Slots 1..388 go to file 1
		// and 389..776 to file 2, at offset ((slot % 388) - 1) * 4912. A remainder of 0 means the
		// last position, 387*4912 = 1900944.
		if((outDataEmMin != null)&&(outDataEmMin.length != 0)){
			//ファイル番号・書き込み位置取得
			int wfNo;
			int wposition;
			int rfNo;
			int rposition;
			FileWriteUpdateAccess fp12ENESENMIN ;

			int rfile = 0;
			if(maxIndexNo % 776 == 0){
				rfile = 776;
			}else{
				rfile = maxIndexNo % 776;
			}
			if(rfile%388 == 0){
				wfNo = rfile/388;
				wposition = 1900944; //(388-1)*4912
			}else{
				wfNo = rfile/388+1;
				wposition = ((rfile%388)-1)*4912;
			}

			String fileName = null;
			DecimalFormat nf = new DecimalFormat("000");
			StringBuffer wfName = new StringBuffer();
			wfName.append("ENE1DAY");
			wfName.append(nf.format(wfNo));
			wfName.append(".dat");
			fileName = wfName.toString();


			fp12ENESENMIN = new FileWriteUpdateAccess("/mnt_sd/iffs/log/",fileName,outDataEmMin,wposition);
			// The write is queued through the shared file manager. The read-back at 1256 goes
			// through the same manager and expects to see this record.
			Manager.InsFileManager.setRequest( fp12ENESENMIN );
			boolean wflg = false;

			//書き込んだレコードを読み戻して確認
			rfile = 0;
			if(maxIndexNo%776 == 0){
				rfile = 776;
			}else{
				rfile = maxIndexNo%776;
			}
			if(rfile%388 == 0){
				rfNo = rfile/388;
				rposition = 1900944; //(388-1)*4912
			}else{
				rfNo = rfile/388+1;
				rposition = ((rfile%388)-1)*4912;
			}
			String rfName = null;
			StringBuffer rffName = new StringBuffer();
			rffName.append("ENE1DAY");
			rffName.append(nf.format(rfNo));
			rffName.append(".dat");
			rfName = rffName.toString();

			FileReadAccess rfpMIN44 = new FileReadAccess("/mnt_sd/iffs/log/",rfName,rposition,4912);

			Manager.InsFileManager.getRequest(rfpMIN44);
			//レスポンスを受け取る
			byte[] rdata = new byte[4912];
			rdata = rfpMIN44.getData();
			int rIndex = 0;
			if((rdata == null)||(rdata.length == 0)){

			}else{
				// Only the record number in bytes 0..3 is compared. A matching number confirms the
				// slot was written, not that the rest of the record is correct.
				rIndex = ( rdata[0] << 24 & 0xFF000000 )
						| ( rdata[1] << 16 & 0x00FF0000 )
						| ( rdata[2] << 8  & 0x0000FF00 )
						| ( rdata[3] << 0  & 0x000000FF );
				if(rIndex == (int)maxIndexNo){
					wflg = true;
				}
			}
			// A failed check is only printed. The index list and the maximum index are still
			// advanced below, so the slot counts as written.
			if(wflg == false){

				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				System.out.println("!!                                                        !!");
				System.out.println("!!   <<< IO ERROR at backup1DayDataRecord >>>             !!");
				System.out.println("!!                                                        !!");
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				if((rdata == null)||(rdata.length == 0)){
					System.out.println("read error write index:"+maxIndexNo);
				}else{
					System.out.println("write index:"+maxIndexNo+" read index:"+rIndex);
				}

			}

			//＊＊＊＊対象レコード№・対象日付・更新
			int windex = 0;
			// The same 1..776 to 0..775 slot mapping as at 97. The stored date here is what the
			// next call compares against to decide whether to reuse or advance the record number.
			if(maxIndexNo % 776 == 0){
				windex = 776-1;
			}else{
				windex = maxIndexNo % 776-1;
			}
			EnergyManagement1DayIndexDateList[windex].setIndexNo(
					maxIndexNo);
			EnergyManagement1DayIndexDateList[windex].setDate(
					wDate);
			//１日集計レコード末尾情報更新処理
			EnergyManagement1DayMaxIndex.setMaxIndexNo(maxIndexNo);
		}
		}

		//１日データの算出とバックアップ
		EMMcpData[] mCPDD = EmMcp.calcDayData(dateYear, dateMonth, dateDay);
		EmMcp.backupMcpDayData(mCPDD);

		EMOcDayData[] oCDD = EmOc.calcDayData(dateYear, dateMonth, dateDay);
		EmOc.backupDayData(oCDD);

		HCTData hIHD = Manager.insHcTrend().calcDayData(dateYear, dateMonth, dateDay);
		Manager.insHcTrend().backupDayData(hIHD);
		} catch (RuntimeException e){

		}
	}

    /**
     * Builds the monthly summary record for the given year and month from the latest stored day
     * record of each day in that month. It writes the record into the 25-slot ring file
     * ENE1MON.dat, updates the month index table, and then runs the monthly backups of EmMcp, EmOc
     * and the HC trend. Any RuntimeException is swallowed, so the caller gets no sign of failure.
     */
    private void backup1MonDataRecord(int year, int month) {
        int index = -1;
        int maxIndexNo = EnergyManagement1MonMaxIndex.getMaxIndexNo();
        // The record date has the form yyyymmddhhmm with the day fixed to 01 and the time to 0000.
        // For example, year 2023 and month 4 give 202304010000. That is 12 digits, which is what
        // the day-record filter below expects of stored dates.
        long date = (year * 100000000L) + (month * 1000000L) + 10000L;

        int sumEnergy1Mon[][] = new int[50][2];
        /* pulse: sum, count of non-zero values, count of valid values */
        int sumEnergy1MonPulse[][] = new int[50][3];
        int sumEnergy1MonDetectionCurrent[][] = new int[50][2];
        int sumEnergy1MonDetectionVoltage[][] = new int[50][2];
        int sumEnergy1MonCalibrationPulseRate[][] = new int[50][2];
        int sumEnergy1MonValue612[][] = new int[50][2];
        int sumEnergy1MonGrossElectricityPrice[][] = new int[50][2];
        int sumEnergy1MonGrossWaterPrice[][] = new int[50][2];
        int sumEnergy1MonUnitPriceOfElectricity[][] = new int[50][2];
        int sumEnergy1MonUnitPriceOfWater[][] = new int[50][2];
        int sumEnergy1MonCO2[][] = new int[50][2];
        int sumEnergy1MonCO2Rate[][] = new int[50][2];
        int sumEnergy1MonCO2RateBasicUnit[][] = new int[50][2];
        int sumEnergy1MonValue2112[][] = new int[50][2];
        int sumEnergy1MonValue2312[][] = new int[50][2];
        long sumEnergy1MonIcActualElectricPower[][] = new long[50][2];

        int maxEnergy1MonDetectionCurrentStatus[] = new int[50];
        int sumEnergy1MonDetectionCurrentStatus[][] = new int[50][2];
        int maxEnergy1MonGrossElectricityPriceStatus[] = new int[50];
        int sumEnergy1MonGrossElectricityPriceStatus[][] = new int[50][2];
        int maxEnergy1MonGrossWaterPriceStatus[] = new int[50];
        int sumEnergy1MonGrossWaterPriceStatus[][] = new int[50][2];
        int maxEnergy1MonCO2Status[] = new int[50];
        int sumEnergy1MonCO2Status[][] = new int[50][2];

        int maxEnergy1MonLineTemperatureStatus[] = new int[50];
        int sumEnergy1MonLineTemperatureStatus[][] = new int[50][2];
        int maxEnergy1MonLineWaterFlowStatus[] = new int[50];
        int sumEnergy1MonLineWaterFlowStatus[][] = new int[50][2];
        int maxEnergy1MonStatus4612[] = new int[50];
        int sumEnergy1MonStatus4612[][] = new int[50][2];
        int maxEnergy1MonStatus4615[] = new int[50];
        int sumEnergy1MonStatus4615[][] = new int[50][2];

        // maxIndexNo is a running counter, and the month file holds 25 slots. The slot of the
        // current maximum is (maxIndexNo % 25) - 1, with a remainder of 0 mapping to the last
        // slot, 24. For example, 26 gives slot 0 and 25 gives slot 24. A counter of 0 also lands
        // on slot 24.
        if ((maxIndexNo % 25) == 0) {
            index = 24;
        } else {
            index = ((maxIndexNo % 25) - 1);
        }

        // If the newest slot already holds this month's date, the month is rebuilt in place under
        // the same number. Any other month advances the counter, which moves the write to the next
        // ring slot and overwrites the oldest month there.
        if (date != EnergyManagement1MonIndexDateList[index].getDate()) {
            maxIndexNo++;
        }
        int dayCount = 0;
        byte[][] dayBuffer = new byte[31][4912];
        // read the latest day record of every day of the month
        try {
            // The day index table has 776 entries. Each entry's number and date are copied here
            // before matching.
            long indexDate[][] = new long[776][2];
            for (int i = 0; i < 776; i++) {
                EM1DayIndexDateRecord em1DayIndexDate = EnergyManagement1DayIndexDateList[i];
                indexDate[i][0] = em1DayIndexDate.getIndexNo();
                indexDate[i][1] = em1DayIndexDate.getDate();
            }
            DecimalFormat dfYear = new DecimalFormat("0000");
            DecimalFormat dfMonth = new DecimalFormat("00");
            String targetStrDate = new StringBuffer().append(dfYear.format(year)).append(dfMonth.format(month)).toString();

            int maxIndex[][] = new int[31][3];
            for (int j = 0; j < 776; j++) {
                // A day entry counts only if its date is positive, has exactly 12 digits, and its
                // first six characters equal the target yyyymm. Characters 6 and 7 give the day of
                // month, 1 to 31, which then selects a row of maxIndex.
                if (indexDate[j][1] > 0 && Long.toString(indexDate[j][1]).length() == 12 && targetStrDate.equals(Long.toString(indexDate[j][1]).substring(0, 6))) {
                    int targetIndex = Integer.parseInt(Long.toString(indexDate[j][1]).substring(6, 8));
                    // When several entries share a day, the one with the highest index number is
                    // kept, because ">=" lets later equal or larger numbers replace earlier ones.
                    // Column 1 flags that the day was found, and column 2 holds the zero-based
                    // day.
                    if (indexDate[j][0] >= maxIndex[targetIndex - 1][0]) {
                        maxIndex[targetIndex - 1][0] = (int) indexDate[j][0];
                        maxIndex[targetIndex - 1][1] = 1;
                        maxIndex[targetIndex - 1][2] = targetIndex - 1;
                    }
                }
            }
            // dayBuffer is filled densely in calendar order, so dayCount is the number of days
            // found, not the day of month. Day data for day 5 may sit at position 0 if days 1 to 4
            // are absent. Every later loop runs only up to dayCount.
            for (int m = 0; m < 31; m++) {
                dayBuffer[dayCount] = null;
                if (maxIndex[m][1] == 1) {
                    final int MAX_INDEX_COUNT = 776;
                    int indexNo;
                    // day records are spread over two files of 388 records each
                    if (maxIndex[m][0] <= MAX_INDEX_COUNT) {
                        if ((maxIndex[m][0] % 388) == 0) {
                            indexNo = maxIndex[m][0] / 388;
                        } else {
                            indexNo = (maxIndex[m][0] / 388) + 1;
                        }
                    } else {
                        if ((maxIndex[m][0] % MAX_INDEX_COUNT) == 0) {
                            indexNo = 2;
                        } else if (((maxIndex[m][0] % MAX_INDEX_COUNT) % 388) == 0) {
                            indexNo = (maxIndex[m][0] % MAX_INDEX_COUNT) / 388;
                        } else {
                            indexNo = ((maxIndex[m][0] % MAX_INDEX_COUNT) / 388) + 1;
                        }
                    }
                    FileReadAccess fileReadAccess;
                    DecimalFormat df = new DecimalFormat("000");
                    String fileName = new StringBuffer().append("ENE1DAY").append(df.format(indexNo)).append(".dat").toString();

                    // A number that is an exact multiple of 388 is the last record of its file.
                    // Its offset 1900944 equals 387 * 4912.
                    if ((maxIndex[m][0] % 388) == 0) {
                        fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", fileName, 1900944, 0);
                    } else {
                        // Other records sit at ((n % 388) - 1) * 4912. For example, n = 390 gives
                        // offset 4912, the second record. The shared variable index is reused here
                        // as the byte offset and is recomputed before every later use.
                        index = (((maxIndex[m][0] % 388) - 1) * 4912);
                        fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", fileName, index, 4912);
                    }
                    Manager.InsFileManager.getRequest(fileReadAccess);
                    dayBuffer[dayCount] = fileReadAccess.getData();
                    dayCount = dayCount + 1;
                }
            }
        } catch (RuntimeException e) {
        }
        try {
            if (dayBuffer != null) {
                int nEnergyData1DayIndex = 0;
                int statusValue = 0;
                int value = 0;
                for (int i = 0; i < 50; i++) {
                    // 0xff is the "no status" marker. It stays in place only if no day in the
                    // month carried a status other than 0xff for the channel.
                    maxEnergy1MonDetectionCurrentStatus[i] = 0xff;
                    maxEnergy1MonGrossElectricityPriceStatus[i] = 0xff;
                    maxEnergy1MonGrossWaterPriceStatus[i] = 0xff;
                    maxEnergy1MonCO2Status[i] = 0xff;

                    // the status of the latest day with a valid value wins
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3312 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        // The four bytes after the status form a signed big-endian int. A value of
                        // -1 (all 0xff bytes) means the day had no value.
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        // The status codes 87, 101, 114 and 253 are preferred. The newest day that
                        // has one of these codes together with a valid value decides the month's
                        // status, and the loop stops there. If a preferred code appears only with
                        // a -1 value, or another non-0xff code appears, it is kept merely as a
                        // fallback for the newest such day. Even so, a valid preferred code on an
                        // older day still overrides it.
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonDetectionCurrentStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonDetectionCurrentStatus[i] == 0xff) {
                                    maxEnergy1MonDetectionCurrentStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonDetectionCurrentStatus[i] == 0xff) {
                                maxEnergy1MonDetectionCurrentStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the second 5-byte group of each channel, at 3317 + i
                    // * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3317 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonGrossElectricityPriceStatus[i] == 0xff) {
                                    maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonGrossElectricityPriceStatus[i] == 0xff) {
                                maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the third 5-byte group, at 3322 + i * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3322 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonGrossWaterPriceStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonGrossWaterPriceStatus[i] == 0xff) {
                                    maxEnergy1MonGrossWaterPriceStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonGrossWaterPriceStatus[i] == 0xff) {
                                maxEnergy1MonGrossWaterPriceStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the fourth 5-byte group, at 3327 + i * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3327 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonCO2Status[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonCO2Status[i] == 0xff) {
                                    maxEnergy1MonCO2Status[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonCO2Status[i] == 0xff) {
                                maxEnergy1MonCO2Status[i] = value;
                            }
                        }
                    }

                    // Record layout of this block: from byte 4312, each channel has 6 bytes, made
                    // of two 3-byte groups. Each group is a status byte and a 2-byte big-endian
                    // value, and 32767 marks "no value". Here the preferred codes are 17 and 26,
                    // and the same newest-valid-wins rule with fallback applies.
                    maxEnergy1MonLineTemperatureStatus[i] = 0xff;
                    maxEnergy1MonLineWaterFlowStatus[i] = 0xff;
                    // First 3-byte group of the channel, at 4312 + i * 6.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4312 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int lineTemperatureStatus = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 26) {
                            if (lineTemperatureStatus != 32767) {
                                maxEnergy1MonLineTemperatureStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonLineTemperatureStatus[i] == 0xff) {
                                    maxEnergy1MonLineTemperatureStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonLineTemperatureStatus[i] == 0xff) {
                                maxEnergy1MonLineTemperatureStatus[i] = value;
                            }
                        }
                    }
                    // Second 3-byte group, at 4315 + i * 6.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4315 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int linewaterFlowStatus = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 26) {
                            if (linewaterFlowStatus != 32767) {
                                maxEnergy1MonLineWaterFlowStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonLineWaterFlowStatus[i] == 0xff) {
                                    maxEnergy1MonLineWaterFlowStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonLineWaterFlowStatus[i] == 0xff) {
                                maxEnergy1MonLineWaterFlowStatus[i] = value;
                            }
                        }
                    }

                    // Block at 4612 with the same 6-byte, two-group layout. Here the preferred
                    // codes are 17 and 27 rather than 17 and 26.
                    maxEnergy1MonStatus4612[i] = 0xff;
                    maxEnergy1MonStatus4615[i] = 0xff;
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4612 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int status4612Value = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 27) {
                            if (status4612Value != 32767) {
                                maxEnergy1MonStatus4612[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonStatus4612[i] == 0xff) {
                                    maxEnergy1MonStatus4612[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonStatus4612[i] == 0xff) {
                                maxEnergy1MonStatus4612[i] = value;
                            }
                        }
                    }
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4615 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int status4615Value = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 27) {
                            if (status4615Value != 32767) {
                                maxEnergy1MonStatus4615[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonStatus4615[i] == 0xff) {
                                    maxEnergy1MonStatus4615[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonStatus4615[i] == 0xff) {
                                maxEnergy1MonStatus4615[i] = value;
                            }
                        }
                    }

                    // This loop runs oldest to newest over the days read and accumulates each
                    // field per channel. Column 0 holds the sum and column 1 the count of days
                    // with a valid value. The status choices above must be complete before this
                    // loop, because the status sums compare against them.
                    for (int Counter = 0; Counter < dayCount; Counter++) {
                        index = 12 + (i * 4);
                        // 4-byte big-endian value at 12 + i * 4. A value of -1 is skipped, so a
                        // missing day adds nothing to the sum and nothing to the count.
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                        | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                        | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                        | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1Mon[i][0] += value;
                            sumEnergy1Mon[i][1]++;
                        }
                        index = 212 + (i * 2);
                        // The 2-byte pulse value is read unsigned, 0 to 65535. 0xffff means no
                        // value. Column 2 counts every valid reading, and columns 0 and 1 count
                        // only the non-zero readings.
                        value = 0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff;
                        if (value != 0xffff) {
                            sumEnergy1MonPulse[i][2]++;
                            if (value != 0) {
                                sumEnergy1MonPulse[i][0] += value;
                                sumEnergy1MonPulse[i][1]++;
                            }
                        }
                        index = 312 + (i * 2);
                        // The 2-byte fields at 312, 412, 512 and 612 are read as signed shorts, so
                        // negative readings subtract from the sum. 32767 marks "no value".
                        short shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonDetectionCurrent[i][0] += shortValue;
                            sumEnergy1MonDetectionCurrent[i][1]++;
                        }
                        index = 412 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonDetectionVoltage[i][0] += shortValue;
                            sumEnergy1MonDetectionVoltage[i][1]++;
                        }
                        index = 512 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonCalibrationPulseRate[i][0] += shortValue;
                            sumEnergy1MonCalibrationPulseRate[i][1]++;
                        }
                        index = 612 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonValue612[i][0] += shortValue;
                            sumEnergy1MonValue612[i][1]++;
                        }
                        index = 712 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonGrossElectricityPrice[i][0] += value;
                            sumEnergy1MonGrossElectricityPrice[i][1]++;
                        }
                        index = 912 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonGrossWaterPrice[i][0] += value;
                            sumEnergy1MonGrossWaterPrice[i][1]++;
                        }
                        index = 1112 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonUnitPriceOfElectricity[i][0] += value;
                            sumEnergy1MonUnitPriceOfElectricity[i][1]++;
                        }
                        index = 1312 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonUnitPriceOfWater[i][0] += value;
                            sumEnergy1MonUnitPriceOfWater[i][1]++;
                        }
                        index = 1512 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2[i][0] += value;
                            sumEnergy1MonCO2[i][1]++;
                        }
                        index = 1712 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2Rate[i][0] += value;
                            sumEnergy1MonCO2Rate[i][1]++;
                        }
                        index = 1912 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2RateBasicUnit[i][0] += value;
                            sumEnergy1MonCO2RateBasicUnit[i][1]++;
                        }
                        index = 2112 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonValue2112[i][0] += value;
                            sumEnergy1MonValue2112[i][1]++;
                        }
                        index = 2312 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonValue2312[i][0] += value;
                            sumEnergy1MonValue2312[i][1]++;
                        }
                        index = 2512 + (i * 8);
                        // 8-byte big-endian value at 2512 + i * 8, accumulated in a long. -1 marks
                        // "no value".
                        long lvalue = 0L | (long) dayBuffer[Counter][index] << 56 & 0xff00000000000000L
                                | (long) dayBuffer[Counter][index + 1] << 48 & 0x00ff000000000000L
                                | (long) dayBuffer[Counter][index + 2] << 40 & 0x0000ff0000000000L
                                | (long) dayBuffer[Counter][index + 3] << 32 & 0x000000ff00000000L
                                | (long) dayBuffer[Counter][index + 4] << 24 & 0x00000000ff000000L
                                | (long) dayBuffer[Counter][index + 5] << 16 & 0x0000000000ff0000L
                                | (long) dayBuffer[Counter][index + 6] << 8 & 0x000000000000ff00L
                                | (long) dayBuffer[Counter][index + 7] << 0 & 0x00000000000000ffL;
                        if (lvalue != -1L) {
                            sumEnergy1MonIcActualElectricPower[i][0] += lvalue;
                            sumEnergy1MonIcActualElectricPower[i][1] += 1L;
                        }

                        // A day contributes to a status sum only when its own status byte equals
                        // the status chosen for the month and its value is not -1. Values recorded
                        // under any other status are left out. When the chosen status is not a
                        // preferred code, nothing is summed and the sum is written as -1 further
                        // down.
                        if (maxEnergy1MonDetectionCurrentStatus[i] == 87
                         || maxEnergy1MonDetectionCurrentStatus[i] == 101
                         || maxEnergy1MonDetectionCurrentStatus[i] == 114
                         || maxEnergy1MonDetectionCurrentStatus[i] == 253) {
                            index = 3312 + (i * 20);
                            int detectionCurrentStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int detectionEnergyValue = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (detectionCurrentStatus == maxEnergy1MonDetectionCurrentStatus[i]
                                         && detectionEnergyValue != -1) {
                                sumEnergy1MonDetectionCurrentStatus[i][0] += detectionEnergyValue;
                                sumEnergy1MonDetectionCurrentStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonGrossElectricityPriceStatus[i] == 87
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 101
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 114
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 253) {
                            index = 3317 + (i * 20);
                            int grossElectricityStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int grossElectricityPrice = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (grossElectricityStatus == maxEnergy1MonGrossElectricityPriceStatus[i]
                                         && grossElectricityPrice != -1) {
                                sumEnergy1MonGrossElectricityPriceStatus[i][0] += grossElectricityPrice;
                                sumEnergy1MonGrossElectricityPriceStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonGrossWaterPriceStatus[i] == 87
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 101
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 114
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 253) {
                            index = 3322 + (i * 20);
                            int grossWaterStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int grossWaterPrice = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (grossWaterStatus == maxEnergy1MonGrossWaterPriceStatus[i]
                                            && grossWaterPrice != -1) {
                                sumEnergy1MonGrossWaterPriceStatus[i][0] += grossWaterPrice;
                                sumEnergy1MonGrossWaterPriceStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonCO2Status[i] == 87
                         || maxEnergy1MonCO2Status[i] == 101
                         || maxEnergy1MonCO2Status[i] == 114
                         || maxEnergy1MonCO2Status[i] == 253) {
                            index = 3327 + (i * 20);
                            int cO2Status = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int cO2Value = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (cO2Status == maxEnergy1MonCO2Status[i]
                                         && cO2Value != -1) {
                                sumEnergy1MonCO2Status[i][0] += cO2Value;
                                sumEnergy1MonCO2Status[i][1]++;
                            }
                        }

                        // The 3-byte status groups follow the same rule. Only days whose status
                        // equals the chosen code 17 or 26 (or 17 or 27 for the block at 4612) and
                        // whose value is not 0x7fff are added.
                        if (maxEnergy1MonLineTemperatureStatus[i] == 17 || maxEnergy1MonLineTemperatureStatus[i] == 26) {
                            index = 4312 + (i * 6);
                            int nLineTemperatureStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nLineTemperatureValue = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nLineTemperatureStatus == maxEnergy1MonLineTemperatureStatus[i]
                                         && nLineTemperatureValue != (short) 0x7fff) {
                                sumEnergy1MonLineTemperatureStatus[i][0] += nLineTemperatureValue;
                                sumEnergy1MonLineTemperatureStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonLineWaterFlowStatus[i] == 17 || maxEnergy1MonLineWaterFlowStatus[i] == 26) {
                            index = 4315 + (i * 6);
                            int nLineWaterFlowStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nLineWaterFlowValue = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nLineWaterFlowStatus == maxEnergy1MonLineWaterFlowStatus[i]
                                         && nLineWaterFlowValue != (short) 0x7fff) {
                                sumEnergy1MonLineWaterFlowStatus[i][0] += nLineWaterFlowValue;
                                sumEnergy1MonLineWaterFlowStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonStatus4612[i] == 17 || maxEnergy1MonStatus4612[i] == 27) {
                            index = 4612 + (i * 6);
                            int nStatus4612 = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nValue4612 = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nStatus4612 == maxEnergy1MonStatus4612[i]
                                         && nValue4612 != (short) 0x7fff) {
                                sumEnergy1MonStatus4612[i][0] += nValue4612;
                                sumEnergy1MonStatus4612[i][1]++;
                            }
                        }
                        if (maxEnergy1MonStatus4615[i] == 17 || maxEnergy1MonStatus4615[i] == 27) {
                            index = 4615 + (i * 6);
                            int nStatus4615 = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nValue4615 = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nStatus4615 == maxEnergy1MonStatus4615[i]
                                         && nValue4615 != (short) 0x7fff) {
                                sumEnergy1MonStatus4615[i][0] += nValue4615;
                                sumEnergy1MonStatus4615[i][1]++;
                            }
                        }
                    }
                }

                // Holds the IC target power for the month, read per channel. Entries 0 to 49 are
                // copied unchanged to offset 2912.
                long icTargetElectricPowerMonthBuffer[] = getIcTargetElectricPower(year, month); /* ICターゲット電力月データ取得 */

                byte[] saveBuffer = new byte[4912];
                // Record header: bytes 0 to 3 hold maxIndexNo and bytes 4 to 11 hold the date,
                // both big-endian. The per-channel data starts at byte 12, the same offsets used
                // in the day records. The re-read check further down compares these first four
                // bytes.
                saveBuffer[(index = 0)] = (byte) ((maxIndexNo & 0xff000000) >>> 24);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x00ff0000) >>> 16);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x0000ff00) >>> 8);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x000000ff) >>> 0);

                saveBuffer[(index = (index + 1))] = (byte) ((date & 0xff00000000000000L) >>> 56);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00ff000000000000L) >>> 48);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x0000ff0000000000L) >>> 40);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x000000ff00000000L) >>> 32);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00000000ff000000L) >>> 24);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x0000000000ff0000L) >>> 16);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x000000000000ff00L) >>> 8);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00000000000000ffL) >>> 0);

                for (int count = 0; count < 50; count++) {
                    // A channel with no valid day is written as -1, i.e. all 0xff bytes, which is
                    // the same "no value" marker the day records use. Otherwise the monthly total
                    // is written, not an average.
                    if (sumEnergy1Mon[count][1] == 0) {
                        sumEnergy1Mon[count][0] = -1;
                    }
                    saveBuffer[(index = (12 + (count * 4)))] = (byte) ((sumEnergy1Mon[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x000000ff) >>> 0);
                }

                /* pulse average: 65535 when no day had a valid value */
                for (int count = 0; count < 50; count++) {
                    int nPulseMonValue = 0;
                    // The pulse average is taken over non-zero days only. For example, a sum of
                    // 300 over 3 non-zero days gives 100. Valid readings that were all zero give
                    // 0, and no valid reading at all gives 65535 (0xffff), the pulse "no value"
                    // marker.
                    if (sumEnergy1MonPulse[count][0] > 0 && sumEnergy1MonPulse[count][1] > 0) {
                        nPulseMonValue = sumEnergy1MonPulse[count][0] / sumEnergy1MonPulse[count][1];
                    } else {
                        if ((sumEnergy1MonPulse[count][0] == 0) && (sumEnergy1MonPulse[count][1] > 0)) {
                            nPulseMonValue = 0;
                        } else if ((sumEnergy1MonPulse[count][0] > 0) && (sumEnergy1MonPulse[count][1] == 0)) {
                            nPulseMonValue = 0;
                        } else if ((sumEnergy1MonPulse[count][0] == 0) && sumEnergy1MonPulse[count][1] == 0) {
                            if (sumEnergy1MonPulse[count][2] != 0) {
                                nPulseMonValue = 0;
                            } else {
                                nPulseMonValue = 65535;
                            }
                        }
                    }
                    saveBuffer[(index = (212 + (count * 2)))] = (byte) ((nPulseMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nPulseMonValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nDetectionCurrentDayValue = (short) 0x7fff;
                    if (sumEnergy1MonDetectionCurrent[count][1] > 0) {
                        // The average uses integer division truncated toward zero, then is cast to
                        // short. For example, -7 over 2 days gives -3. With no valid day the field
                        // keeps 0x7fff.
                        nDetectionCurrentDayValue = (short) (sumEnergy1MonDetectionCurrent[count][0] / sumEnergy1MonDetectionCurrent[count][1]);
                    }
                    saveBuffer[(index = (312 + (count * 2)))] = (byte) ((nDetectionCurrentDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nDetectionCurrentDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nDetectionVoltageDayValue = (short) 0x7fff;
                    if (sumEnergy1MonDetectionVoltage[count][1] > 0) {
                        nDetectionVoltageDayValue = (short) (sumEnergy1MonDetectionVoltage[count][0] / sumEnergy1MonDetectionVoltage[count][1]);
                    }
                    saveBuffer[(index = (412 + (count * 2)))] = (byte) ((nDetectionVoltageDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nDetectionVoltageDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nCalibrationPulseRateDayValue = (short) 0x7fff;
                    if (sumEnergy1MonCalibrationPulseRate[count][1] > 0) {
                        nCalibrationPulseRateDayValue = (short) (sumEnergy1MonCalibrationPulseRate[count][0] / sumEnergy1MonCalibrationPulseRate[count][1]);
                    }
                    saveBuffer[(index = (512 + (count * 2)))] = (byte) ((nCalibrationPulseRateDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nCalibrationPulseRateDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nValue612 = (short) 0x7fff;
                    if (sumEnergy1MonValue612[count][1] > 0) {
                        nValue612 = (short) (sumEnergy1MonValue612[count][0] / sumEnergy1MonValue612[count][1]);
                    }
                    saveBuffer[(index = (612 + (count * 2)))] = (byte) ((nValue612 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nValue612 & 0x000000ff) >>> 0);
                }

                // The remaining 4-byte fields are written the same way: the monthly sum, or -1
                // when no day had a value.
                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonGrossElectricityPrice[count][1] == 0) {
                        sumEnergy1MonGrossElectricityPrice[count][0] = -1;
                    }
                    saveBuffer[(index = (712 + (count * 4)))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonGrossWaterPrice[count][1] == 0) {
                        sumEnergy1MonGrossWaterPrice[count][0] = -1;
                    }
                    saveBuffer[(index = (912 + (count * 4)))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonUnitPriceOfElectricity[count][1] == 0) {
                        sumEnergy1MonUnitPriceOfElectricity[count][0] = -1;
                    }
                    saveBuffer[(index = (1112 + (count * 4)))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonUnitPriceOfWater[count][1] == 0) {
                        sumEnergy1MonUnitPriceOfWater[count][0] = -1;
                    }
                    saveBuffer[(index = (1312 + (count * 4)))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2[count][1] == 0) {
                        sumEnergy1MonCO2[count][0] = -1;
                    }
                    saveBuffer[(index = (1512 + (count * 4)))] = (byte) ((sumEnergy1MonCO2[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2Rate[count][1] == 0) {
                        sumEnergy1MonCO2Rate[count][0] = -1;
                    }
                    saveBuffer[(index = (1712 + (count * 4)))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2RateBasicUnit[count][1] == 0) {
                        sumEnergy1MonCO2RateBasicUnit[count][0] = -1;
                    }
                    saveBuffer[(index = (1912 + (count * 4)))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonValue2112[count][1] == 0) {
                        sumEnergy1MonValue2112[count][0] = -1;
                    }
                    saveBuffer[(index = (2112 + (count * 4)))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonValue2312[count][1] == 0) {
                        sumEnergy1MonValue2312[count][0] = -1;
                    }
                    saveBuffer[(index = (2312 + (count * 4)))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x000000ff) >>> 0);
                }

                // 8-byte monthly sum. -1L when no day had a value.
                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonIcActualElectricPower[count][1] == 0L) {
                        sumEnergy1MonIcActualElectricPower[count][0] = -1L;
                    }
                    saveBuffer[(index = (2512 + (count * 8)))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0xff00000000000000L) >>> 56);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00ff000000000000L) >>> 48);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x0000ff0000000000L) >>> 40);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x000000ff00000000L) >>> 32);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00000000ff000000L) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x0000000000ff0000L) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x000000000000ff00L) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00000000000000ffL) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    saveBuffer[(index = (2912 + (count * 8)))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0xff00000000000000L) >>> 56);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00ff000000000000L) >>> 48);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x0000ff0000000000L) >>> 40);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x000000ff00000000L) >>> 32);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00000000ff000000L) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x0000000000ff0000L) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x000000000000ff00L) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00000000000000ffL) >>> 0);
                }

                /* status byte followed by the sum of the values that carried that status */
                for (int count = 0; count < 50; count++) {
                    // A status sum with no matching day is written as -1. Its status byte is still
                    // written, so a reader sees the chosen status even without a value.
                    if (sumEnergy1MonDetectionCurrentStatus[count][1] == 0) {
                        sumEnergy1MonDetectionCurrentStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonGrossElectricityPriceStatus[count][1] == 0) {
                        sumEnergy1MonGrossElectricityPriceStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonGrossWaterPriceStatus[count][1] == 0) {
                        sumEnergy1MonGrossWaterPriceStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonCO2Status[count][1] == 0) {
                        sumEnergy1MonCO2Status[count][0] = -1;
                    }
                    // Each 20-byte channel entry is written in the same order it was read: status,
                    // value, four times.
                    saveBuffer[(index = (3312 + (count * 20)))] = (byte) ((maxEnergy1MonDetectionCurrentStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonGrossElectricityPriceStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonGrossWaterPriceStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonCO2Status[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x000000ff) >>> 0);
                }

                /* status byte followed by the average of the values that carried that status */
                for (int count = 0; count < 50; count++) {
                    // Unlike the 5-byte groups, which store sums, the 3-byte groups store the
                    // average of matching days. They fall back to 0x7fff when the status is not a
                    // preferred code or no day matched.
                    short nLineTemperatureMonValue = (short) 0x7fff;
                    short nLineWaterFlowMonValue = (short) 0x7fff;
                    if ((maxEnergy1MonLineTemperatureStatus[count] == 17 || maxEnergy1MonLineTemperatureStatus[count] == 26)
                            && sumEnergy1MonLineTemperatureStatus[count][1] > 0) {
                        nLineTemperatureMonValue = (short) (sumEnergy1MonLineTemperatureStatus[count][0] / sumEnergy1MonLineTemperatureStatus[count][1]);
                    }
                    if ((maxEnergy1MonLineWaterFlowStatus[count] == 17 || maxEnergy1MonLineWaterFlowStatus[count] == 26)
                            && sumEnergy1MonLineWaterFlowStatus[count][1] > 0) {
                        nLineWaterFlowMonValue = (short) (sumEnergy1MonLineWaterFlowStatus[count][0] / sumEnergy1MonLineWaterFlowStatus[count][1]);
                    }
                    saveBuffer[(index = (4312 + (count * 6)))] = (byte) ((maxEnergy1MonLineTemperatureStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineTemperatureMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineTemperatureMonValue & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonLineWaterFlowStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineWaterFlowMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineWaterFlowMonValue & 0x000000ff) >>> 0);

                    short nMonValue4612 = (short) 0x7fff;
                    short nMonValue4615 = (short) 0x7fff;
                    if ((maxEnergy1MonStatus4612[count] == 17 || maxEnergy1MonStatus4612[count] == 27)
                            && sumEnergy1MonStatus4612[count][1] > 0) {
                        nMonValue4612 = (short) (sumEnergy1MonStatus4612[count][0] / sumEnergy1MonStatus4612[count][1]);
                    }
                    if ((maxEnergy1MonStatus4615[count] == 17 || maxEnergy1MonStatus4615[count] == 27)
                            && sumEnergy1MonStatus4615[count][1] > 0) {
                        nMonValue4615 = (short) (sumEnergy1MonStatus4615[count][0] / sumEnergy1MonStatus4615[count][1]);
                    }
                    saveBuffer[(index = (4612 + (count * 6)))] = (byte) ((maxEnergy1MonStatus4612[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4612 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4612 & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonStatus4615[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4615 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4615 & 0x000000ff) >>> 0);
                }

                if (saveBuffer != null && saveBuffer.length != 0) {
                    // The write slot runs from 1 to 25, so a remainder of 0 means slot 25. Its
                    // offset 117888 is 24 * 4912. Other slots sit at (slot - 1) * 4912; for
                    // example, maxIndexNo 27 gives slot 2 and offset 4912.
                    int indexNo = maxIndexNo % 25;
                    if (indexNo == 0) {
                        indexNo = 25;
                    }
                    int fileIndex;
                    if ((indexNo % 25) == 0) {
                        fileIndex = 117888;
                    } else {
                        fileIndex = ((indexNo % 25) - 1) * 4912;
                    }
                    Manager.InsFileManager.setRequest(new FileWriteUpdateAccess("/mnt_sd/iffs/log/", "ENE1MON.dat", saveBuffer, fileIndex));
                    //再度読み込み、書き込みチェック
                    boolean writeComplete = false;
                    int indexNo1 = maxIndexNo % 25;
                    if (indexNo1 == 0) {
                        indexNo1 = 25;
                    }
                    int fileIndex1;
                    if ((indexNo1 % 25) == 0) {
                        fileIndex1 = 117888;
                    } else {
                        fileIndex1 = ((indexNo1 % 25) - 1) * 4912;
                    }
                    // The slot just written is read back, and its first four bytes are compared
                    // with maxIndexNo. A mismatch or an empty read is only logged. The index table
                    // below is updated either way.
                    FileReadAccess requestFile = new FileReadAccess("/mnt_sd/iffs/log/", "ENE1MON.dat", fileIndex1, 4912);
                    Manager.InsFileManager.getRequest(requestFile);
                    int datamaxIndexNo = 0;
                    byte data[] = new byte[4912];
                    data = requestFile.getData();
                    if (data != null && data.length != 0) {
                        datamaxIndexNo = data[0] << 24 & 0xff000000
                        | data[1] << 16 & 0x00ff0000
                        | data[2] << 8 & 0x0000ff00
                        | data[3] << 0 & 0x000000ff;
                        if (datamaxIndexNo == maxIndexNo) {
                            writeComplete = true;
                        }
                    }
                    if (writeComplete == false) {
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        System.out.println("!!                                                        !!");
                        System.out.println("!!   <<< IO ERROR at backup1MonDataRecord >>>             !!");
                        System.out.println("!!                                                        !!");
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        if ((data == null) || (data.length == 0)) {
                            System.out.println("read error write index:" + maxIndexNo);
                        } else {
                            System.out.println("write index:" + maxIndexNo + " read index:" + datamaxIndexNo);
                        }
                    }

                    // This uses the same 0 to 24 slot mapping as at the top of the method.
                    // Updating the month index table and the max counter only after the write
                    // keeps them pointing at the record that was just stored.
                    if ((maxIndexNo % 25) == 0) {
                        indexNo1 = 24;
                    } else {
                        indexNo1 = (maxIndexNo % 25) - 1;
                    }
                    EnergyManagement1MonIndexDateList[indexNo1].setIndexNo(maxIndexNo);
                    EnergyManagement1MonIndexDateList[indexNo1].setDate(date);
                    EnergyManagement1MonMaxIndex.setMaxIndexNo(maxIndexNo);
                }
            }
            // The MCP, OC and HC trend monthly backups run only if nothing above threw a
            // RuntimeException. An exception in any one of them also skips the ones after it.
            EMMcpData[] emMcpMonData = EmMcp.calcMonthData(year, month);
            EmMcp.backupMcpMonthData(emMcpMonData);
            EMOcMonthData[] emOcMonData = EmOc.calcMonthData(year, month);
            EmOc.backupMonthData(emOcMonData);
            HCTData hcMonData = Manager.insHcTrend().calcMonthData(year, month);
            Manager.insHcTrend().backupMonthData(hcMonData);
        } catch (RuntimeException e) {
        }
    }

//==============================================================================
// クラス名   ： EnergyManagement
// 名　　称   ： 電気集計（年報）ログバックアップ
// 機　　能   ： 年度集計したデータをバックアップする。
// 引　　数   ： 算出年 int intYear
// 戻 り 値   ： なし
// その他     ： なし
//==============================================================================
	private void backup1YearDataRecord(int intYear) {
		// The yearly log is a ring of five slots. The max index number counts upward without
		// wrapping, and the slot is derived from it with modulo 5.
		int intMaxIndexNo = EnergyManagement1YearMaxIndex.getMaxIndexNo(); // 年度集計ログ最大インデクス番号
		// This builds a 12-digit YYYYMMDDhhmm stamp for January 1st, 00:00 of the year. For
		// example, 2023 gives 202301010000. It is the same shape as the month log dates parsed
		// below.
		long dateYear = intYear * 100000000L + 1000000L * 1 + 10000L;
		// Each accumulator has one row per item, 50 rows in all. Column 0 holds the running sum
		// and column 1 holds how many months contributed. A count of 0 later makes the written
		// value the 0xffffffff "no data" marker.
		int intMainData1[][] = new int[50][2];
		// Column 2 counts months with any valid 16-bit value, including zero. This lets an
		// all-zero year be told apart from a year with no data.
		int intMainData2[][] = new int[50][3];
		int intCounter[][] = new int[50][2];
		int intEndPower[][] = new int[50][2];
		int intBasePower[][] = new int[50][2];
		int intActiDemand[][] = new int[50][2];
		int intPF[][] = new int[50][2];
		int intMainPower[][] = new int[50][2];
		int intChangePower[][] = new int[50][2];
		int intMaxDemand[][] = new int[50][2];
		long lngElectPower[][] = new long[50][2];
		long lngIcTargetElectPower[] = new long[50];
		// This and the other three status arrays hold one status byte per item. It is chosen from
		// the month logs, and 0xff means no status was picked.
		int intPowerDataCompensationTsw[] = new int[50];
		int intExternalTSW[][] = new int[50][2];
		int intPowerDataCompensationTswUp[] = new int[50];
		int intExternalTSWUp[][] = new int[50][2];
		int intPowerDataCompensationTswDown[] = new int[50];
		int intExternalTSWDown[][] = new int[50][2];
		int intPowerDataCompensationTswDownAlmTime[] = new int[50];
		int intExternalTSWDownAlmTime[][] = new int[50][2];
		int intCompensationEnCo2Load[][] = new int[50][2];
		boolean isContainsTarget = false;
		int intIndex;

		// 年度最大値インデックスを確認する
		if (intMaxIndexNo % 5 == 0) {
			intIndex = 4;
		} else {
			intIndex = (intMaxIndexNo % 5) - 1;
		}
		// A new index is taken only when the current slot belongs to another year. Backing up the
		// same year again overwrites its slot instead of advancing the ring.
		if (dateYear != EnergyManagement1YearIndexDateList[intIndex]
				.getDate()) {
			// 新しいインデックスを採番する
			intMaxIndexNo++;
		}

		// 月ログからバックアップする年と同一年の最大値インデックスを探す
		int intBackupBlock1[][] = new int[12][3];	// index,mark,month
		// A runtime exception here silently ends the scan. Months not reached stay unmarked and
		// are simply left out of the year totals.
		try {
			long lngIndexDate[][] = new long[25][2];
			// The month log index list has 25 entries, matching the 25 records in ENE1MON.dat.
			for (int rn = 0; rn < 25; rn++) {
				EM1MonIndexDateRecord enmet = EnergyManagement1MonIndexDateList[rn];
				lngIndexDate[rn][0] = enmet.getIndexNo();
				lngIndexDate[rn][1] = enmet.getDate();
			}
			String strYear = (new DecimalFormat("0000")).format(intYear);
			String strCheckYear;
			for (int rn = 0; rn < 25; rn++) {
				// Only 12-digit dates are parsed. Any other length would make the substring year
				// and month positions meaningless.
				if (lngIndexDate[rn][1] > 0
						&& Long.toString(lngIndexDate[rn][1]).length() == 12) {
					strCheckYear = Long.toString(lngIndexDate[rn][1])
							.substring(0, 4);
					if (strYear.equals(strCheckYear)) {
						// 同一月の一番大きいインデックスを見つける
						boolean find = false;
						// Characters 4 to 5 are the month. For example, 202306150000 gives month
						// 06, so row i = 5.
						int i = Integer.parseInt(Long.toString(
								lngIndexDate[rn][1]).substring(4, 6)) - 1;
						// Among entries with the same month, the highest index wins. Because the
						// rows start at 0, an entry whose index is 0 still marks its month.
						if (lngIndexDate[rn][0] >= intBackupBlock1[i][0]) {
							intBackupBlock1[i][0] = (int)lngIndexDate[rn][0];
							intBackupBlock1[i][1] = 1;
							intBackupBlock1[i][2] = i;
						}
					}
				}
			}
		} catch (RuntimeException r) {
		}

		// 月ログファイルを読み込む
		byte byteFromData[][] = new byte[12][4912];
		// This counts the records actually read. They are stored packed from position 0 in month
		// order, so positions at or beyond intBlock stay null.
		int intBlock = 0;
		try {
			for (int i = 0; i < 12; i++) {
				// This clears the slot, so unused trailing slots are null rather than zeroed
				// buffers.
				byteFromData[i] = null;
				int intReadSize = 0;
				if (intBackupBlock1[i][1] == 1) {
					// 読み込み要求
					Object objReadData = null;
					String strFileName1 = "ENE1MON.dat";
					FileReadAccess objReadAcc;
					// An index that is a multiple of 25 lives in the last of the 25 records.
					// Otherwise the record is (index mod 25) − 1. For example, index 27 reads at
					// byte offset 1 × 4912 = 4912.
					if (intBackupBlock1[i][0] % 25 == 0) {
						objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/", strFileName1,
								24 * 4912, 0);
					} else {
						int max = (intBackupBlock1[i][0] % 25 - 1) * 4912;
						objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/",
								strFileName1, max, 4912);
					}
					Manager.InsFileManager.getRequest(objReadAcc);
					byteFromData[intBlock] = objReadAcc.getData();
					intBlock++;
				}
			}
		} catch (RuntimeException r) {
		}

		// サマーリーデータ処理
		try {
			if (byteFromData != null) {
				int readMaxIndex = 0;
				int readIndexNoForSum = 0;
				long readDateForSum = 0;
				// This loop runs over the 50 items. For each one it first selects the status bytes
				// and then sums every read month into the accumulators.
				for (int rn = 0; rn < 50; rn++) {
					// 変数初期化
					intPowerDataCompensationTsw[rn] = 0xff;
					intPowerDataCompensationTswUp[rn] = 0xff;
					intPowerDataCompensationTswDown[rn] = 0xff;
					intPowerDataCompensationTswDownAlmTime[rn] = 0xff;

					// 補正ＴＳＷデータ作成（１）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// Each item has a 20-byte block at 3312 in the month record. It holds four
						// groups, each made of a status byte followed by a 4-byte big-endian
						// value. This group is at +0.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3312 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3313 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3314 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3315 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3316 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTsw[rn] == 0xff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTsw[rn] == 0xff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（２）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the second group of the item's 20-byte block, at +5.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3317 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3318 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3319 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3320 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3321 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswUp[rn] == 0xff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswUp[rn] == 0xff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（３）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the third group of the item's 20-byte block, at +10.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3322 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3323 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3324 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3325 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3326 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswDown[rn] == 0xff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswDown[rn] == 0xff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（４）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the fourth group of the item's 20-byte block, at +15.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3327 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3328 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3329 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3330 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3331 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswDownAlmTime[rn] == 0xff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswDownAlmTime[rn] == 0xff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
							}
						}
					}

					// This sums across every month read. Any 4-byte field equal to 0xffffffff, or
					// 8-byte field of all ones, is treated as missing and neither added nor
					// counted.
					for (int rn2 = 0; rn2 < intBlock; rn2++) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// All multi-byte fields are big-endian. Each byte is masked after the
						// shift so that sign extension of Java's signed byte does not pollute the
						// higher bits.
						intSumChar1 = (byteFromData[readMainAddrForSum][12 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][13 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][14 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][15 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMainData1[rn][0] += intSumChar1;
							intMainData1[rn][1]++;
						}
						// The 16-bit field uses 0xffff as its missing marker. A zero is counted as
						// present but is left out of the average.
						intSumChar2 = (byteFromData[readMainAddrForSum][212 + rn * 2] << 8) & 0x0000ff00;
						intSumChar2 |= (byteFromData[readMainAddrForSum][213 + rn * 2] << 0) & 0x000000ff;
						if (intSumChar2 != 0x0000ffff) {
							intMainData2[rn][2]++;
							if (intSumChar2 != 0) {
								intMainData2[rn][0] += intSumChar2;
								intMainData2[rn][1]++;
							}
						}
						// Month record sections from 712 onward sit 400 bytes later than the
						// matching yearly record sections. For example, the counter is at 712 here
						// and is written at 312.
						intSumChar1 = (byteFromData[readMainAddrForSum][712 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][713 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][714 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][715 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intCounter[rn][0] += intSumChar1;
							intCounter[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][912 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][913 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][914 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][915 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intEndPower[rn][0] += intSumChar1;
							intEndPower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1112 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1113 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1114 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1115 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intBasePower[rn][0] += intSumChar1;
							intBasePower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1312 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1313 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1314 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1315 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intActiDemand[rn][0] += intSumChar1;
							intActiDemand[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1512 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1513 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1514 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1515 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intPF[rn][0] += intSumChar1;
							intPF[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1712 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1713 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1714 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1715 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMainPower[rn][0] += intSumChar1;
							intMainPower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1912 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1913 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1914 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1915 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intChangePower[rn][0] += intSumChar1;
							intChangePower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][2112 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2113 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2114 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2115 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMaxDemand[rn][0] += intSumChar1;
							intMaxDemand[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][2312 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2313 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2314 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2315 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intCompensationEnCo2Load[rn][0] += intSumChar1;
							intCompensationEnCo2Load[rn][1]++;
						}
						// The 8-byte total at 2512 in the month record is written at 2112 in the
						// yearly record.
						long lngSumChar1 = 0;
						lngSumChar1 = ((long) byteFromData[readMainAddrForSum][2512 + rn * 8] << 56) & 0xff00000000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2513 + rn * 8] << 48) & 0x00ff000000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2514 + rn * 8] << 40) & 0x0000ff0000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2515 + rn * 8] << 32) & 0x000000ff00000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2516 + rn * 8] << 24) & 0x00000000ff000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2517 + rn * 8] << 16) & 0x0000000000ff0000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2518 + rn * 8] << 8) & 0x000000000000ff00L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2519 + rn * 8] << 0) & 0x00000000000000ffL;
						if (lngSumChar1 != 0xffffffffffffffffL) {
							lngElectPower[rn][0] += lngSumChar1;
							lngElectPower[rn][1] += 1;
						}

						// A month's value is summed only when its own status byte equals the
						// status chosen for the year. Months recorded under another status are
						// skipped.
						if (intPowerDataCompensationTsw[rn] == 'W'
								|| intPowerDataCompensationTsw[rn] == 'e'
								|| intPowerDataCompensationTsw[rn] == 'r'
								|| intPowerDataCompensationTsw[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3312 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3313 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3314 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3315 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3316 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTsw[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSW[rn][0] += readAddr;
									intExternalTSW[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswUp[rn] == 'W'
								|| intPowerDataCompensationTswUp[rn] == 'e'
								|| intPowerDataCompensationTswUp[rn] == 'r'
								|| intPowerDataCompensationTswUp[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3317 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3318 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3319 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3320 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3321 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswUp[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWUp[rn][0] += readAddr;
									intExternalTSWUp[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswDown[rn] == 'W'
								|| intPowerDataCompensationTswDown[rn] == 'e'
								|| intPowerDataCompensationTswDown[rn] == 'r'
								|| intPowerDataCompensationTswDown[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3322 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3323 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3324 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3325 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3326 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswDown[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWDown[rn][0] += readAddr;
									intExternalTSWDown[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswDownAlmTime[rn] == 'W'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 'e'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 'r'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3327 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3328 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3329 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3330 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3331 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswDownAlmTime[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWDownAlmTime[rn][0] += readAddr;
									intExternalTSWDownAlmTime[rn][1]++;
								}
							}
						}
					}
				}

				// データ生成呼び出し処理
				// ＩＣ目標使用電力量の取得
				long lngIcTargetEPower[] = getIcTargetElectricPower(intYear);
				// The yearly record is 3912 bytes. It starts with the 4-byte index number and the
				// 8-byte date stamp.
				byte byteWriteData[] = new byte[3912];
				byteWriteData[0] = (byte) ((intMaxIndexNo & 0xff000000) >>> 24);
				byteWriteData[1] = (byte) ((intMaxIndexNo & 0x00ff0000) >>> 16);
				byteWriteData[2] = (byte) ((intMaxIndexNo & 0x0000ff00) >>> 8);
				byteWriteData[3] = (byte) ((intMaxIndexNo & 0x000000ff) >>> 0);
				byteWriteData[4] = (byte) ((dateYear & 0xff00000000000000L) >>> 56);
				byteWriteData[5] = (byte) ((dateYear & 0x00ff000000000000L) >>> 48);
				byteWriteData[6] = (byte) ((dateYear & 0x0000ff0000000000L) >>> 40);
				byteWriteData[7] = (byte) ((dateYear & 0x000000ff00000000L) >>> 32);
				byteWriteData[8] = (byte) ((dateYear & 0x00000000ff000000L) >>> 24);
				byteWriteData[9] = (byte) ((dateYear & 0x0000000000ff0000L) >>> 16);
				byteWriteData[10] = (byte) ((dateYear & 0x000000000000ff00L) >>> 8);
				byteWriteData[11] = (byte) ((dateYear & 0x00000000000000ffL) >>> 0);
				for (int i = 0; i < 50; i++) {
					// フロー積算電力データ
					if (intMainData1[i][1] == 0) {
						// This writes the 0xffffffff missing marker when no month had valid data.
						// A genuine sum of zero is still written as 0.
						intMainData1[i][0] = 0xffffffff;
					}
					byteWriteData[12 + i * 4] = (byte) ((intMainData1[i][0] & 0xff000000) >>> 24);
					byteWriteData[13 + i * 4] = (byte) ((intMainData1[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[14 + i * 4] = (byte) ((intMainData1[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[15 + i * 4] = (byte) ((intMainData1[i][0] & 0x000000ff) >>> 0);

					// 平均電力データ
					int intWriteData = 0;
					// The average is truncated by integer division. If no month had a valid 16-bit
					// value, it is written as 0xffff. If there were valid months but none was
					// nonzero, it is written as 0.
					if (intMainData2[i][0] > 0 && intMainData2[i][1] > 0) {
						intWriteData = intMainData2[i][0] / intMainData2[i][1];
					} else if (intMainData2[i][0] == 0 && intMainData2[i][1] > 0) {
						intWriteData = 0;
					} else if (intMainData2[i][0] > 0 && intMainData2[i][1] == 0) {
						intWriteData = 0;
					} else if (intMainData2[i][0] == 0 && intMainData2[i][1] == 0) {
						if (intMainData2[i][2] != 0) {
							intWriteData = 0;
						} else {
							intWriteData = 0xffff;
						}
					}
					byteWriteData[212 + i * 2] = (byte) ((intWriteData & 0x0000ff00) >>> 8);
					byteWriteData[213 + i * 2] = (byte) ((intWriteData & 0x000000ff) >>> 0);

					// カウンタデータ
					if (intCounter[i][1] == 0) {
						intCounter[i][0] = 0xffffffff;
					}
					byteWriteData[312 + i * 4] = (byte) ((intCounter[i][0] & 0xff000000) >>> 24);
					byteWriteData[313 + i * 4] = (byte) ((intCounter[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[314 + i * 4] = (byte) ((intCounter[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[315 + i * 4] = (byte) ((intCounter[i][0] & 0x000000ff) >>> 0);

					// 積算終点データ
					if (intEndPower[i][1] == 0) {
						intEndPower[i][0] = 0xffffffff;
					}
					byteWriteData[512 + i * 4] = (byte) ((intEndPower[i][0] & 0xff000000) >>> 24);
					byteWriteData[513 + i * 4] = (byte) ((intEndPower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[514 + i * 4] = (byte) ((intEndPower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[515 + i * 4] = (byte) ((intEndPower[i][0] & 0x000000ff) >>> 0);

					// 積算起点データ
					if (intBasePower[i][1] == 0) {
						intBasePower[i][0] = 0xffffffff;
					}
					byteWriteData[712 + i * 4] = (byte) ((intBasePower[i][0] & 0xff000000) >>> 24);
					byteWriteData[713 + i * 4] = (byte) ((intBasePower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[714 + i * 4] = (byte) ((intBasePower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[715 + i * 4] = (byte) ((intBasePower[i][0] & 0x000000ff) >>> 0);

					// 有効電力計データ
					if (intActiDemand[i][1] == 0) {
						intActiDemand[i][0] = 0xffffffff;
					}
					byteWriteData[912 + i * 4] = (byte) ((intActiDemand[i][0] & 0xff000000) >>> 24);
					byteWriteData[913 + i * 4] = (byte) ((intActiDemand[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[914 + i * 4] = (byte) ((intActiDemand[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[915 + i * 4] = (byte) ((intActiDemand[i][0] & 0x000000ff) >>> 0);

					// 電力系数データ
					if (intPF[i][1] == 0) {
						intPF[i][0] = 0xffffffff;
					}
					byteWriteData[1112 + i * 4] = (byte) ((intPF[i][0] & 0xff000000) >>> 24);
					byteWriteData[1113 + i * 4] = (byte) ((intPF[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1114 + i * 4] = (byte) ((intPF[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1115 + i * 4] = (byte) ((intPF[i][0] & 0x000000ff) >>> 0);

					// 廻り電力データ
					if (intMainPower[i][1] == 0) {
						intMainPower[i][0] = 0xffffffff;
					}
					byteWriteData[1312 + i * 4] = (byte) ((intMainPower[i][0] & 0xff000000) >>> 24);
					byteWriteData[1313 + i * 4] = (byte) ((intMainPower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1314 + i * 4] = (byte) ((intMainPower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1315 + i * 4] = (byte) ((intMainPower[i][0] & 0x000000ff) >>> 0);

					// 力率改善稼動データ
					if (intChangePower[i][1] == 0) {
						intChangePower[i][0] = 0xffffffff;
					}
					byteWriteData[1512 + i * 4] = (byte) ((intChangePower[i][0] & 0xff000000) >>> 24);
					byteWriteData[1513 + i * 4] = (byte) ((intChangePower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1514 + i * 4] = (byte) ((intChangePower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1515 + i * 4] = (byte) ((intChangePower[i][0] & 0x000000ff) >>> 0);

					// 最大需要電力データ
					if (intMaxDemand[i][1] == 0) {
						intMaxDemand[i][0] = 0xffffffff;
					}
					byteWriteData[1712 + i * 4] = (byte) ((intMaxDemand[i][0] & 0xff000000) >>> 24);
					byteWriteData[1713 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1714 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1715 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x000000ff) >>> 0);

					// 補正積算電力量・ＣＯ２・負荷データ
					if (intCompensationEnCo2Load[i][1] == 0) {
						intCompensationEnCo2Load[i][0] = 0xffffffff;
					}
					byteWriteData[1912 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0xff000000) >>> 24);
					byteWriteData[1913 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1914 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1915 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x000000ff) >>> 0);

					// 積算電力データ
					if (lngElectPower[i][1] == 0) {
						lngElectPower[i][0] = 0xffffffffffffffffL;
					}
					byteWriteData[2112 + i * 8] = (byte) ((lngElectPower[i][0] & 0xff00000000000000L) >>> 56);
					byteWriteData[2113 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00ff000000000000L) >>> 48);
					byteWriteData[2114 + i * 8] = (byte) ((lngElectPower[i][0] & 0x0000ff0000000000L) >>> 40);
					byteWriteData[2115 + i * 8] = (byte) ((lngElectPower[i][0] & 0x000000ff00000000L) >>> 32);
					byteWriteData[2116 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00000000ff000000L) >>> 24);
					byteWriteData[2117 + i * 8] = (byte) ((lngElectPower[i][0] & 0x0000000000ff0000L) >>> 16);
					byteWriteData[2118 + i * 8] = (byte) ((lngElectPower[i][0] & 0x000000000000ff00L) >>> 8);
					byteWriteData[2119 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00000000000000ffL) >>> 0);
					// ＩＣ目標使用電力量
					byteWriteData[2512 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0xff00000000000000L) >>> 56);
					byteWriteData[2513 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00ff000000000000L) >>> 48);
					byteWriteData[2514 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x0000ff0000000000L) >>> 40);
					byteWriteData[2515 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x000000ff00000000L) >>> 32);
					byteWriteData[2516 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00000000ff000000L) >>> 24);
					byteWriteData[2517 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x0000000000ff0000L) >>> 16);
					byteWriteData[2518 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x000000000000ff00L) >>> 8);
					byteWriteData[2519 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00000000000000ffL) >>> 0);

					// The status byte is written even when its value is marked missing. A reader
					// must check the value against 0xffffffff.
					if (intExternalTSW[i][1] == 0) {
						intExternalTSW[i][0] = 0xffffffff;
					}
					if (intExternalTSWUp[i][1] == 0) {
						intExternalTSWUp[i][0] = 0xffffffff;
					}
					if (intExternalTSWDown[i][1] == 0) {
						intExternalTSWDown[i][0] = 0xffffffff;
					}
					if (intExternalTSWDownAlmTime[i][1] == 0) {
						intExternalTSWDownAlmTime[i][0] = 0xffffffff;
					}

					// 補正積算電力量
					byteWriteData[2912 + i * 20] = (byte) ((intPowerDataCompensationTsw[i] & 0x000000ff) >>> 0);
					byteWriteData[2913 + i * 20] = (byte) ((intExternalTSW[i][0] & 0xff000000) >>> 24);
					byteWriteData[2914 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2915 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2916 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x000000ff) >>> 0);
					// ＣＯ２
					byteWriteData[2917 + i * 20] = (byte) ((intPowerDataCompensationTswUp[i] & 0x000000ff) >>> 0);
					byteWriteData[2918 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0xff000000) >>> 24);
					byteWriteData[2919 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2920 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2921 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x000000ff) >>> 0);
					// 負荷データ
					byteWriteData[2922 + i * 20] = (byte) ((intPowerDataCompensationTswDown[i] & 0x000000ff) >>> 0);
					byteWriteData[2923 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0xff000000) >>> 24);
					byteWriteData[2924 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2925 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2926 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x000000ff) >>> 0);
					// 負荷データ
					byteWriteData[2927 + i * 20] = (byte) ((intPowerDataCompensationTswDownAlmTime[i] & 0x000000ff) >>> 0);
					byteWriteData[2928 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0xff000000) >>> 24);
					byteWriteData[2929 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2930 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2931 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x000000ff) >>> 0);
				}

				// 算出したデータを元にログファイルにバックアップする

				if (byteWriteData != null && byteWriteData.length != 0) {
					// 書き込み要求
					String strFileNameW = "ENE1YEAR.dat";
					intIndex = 0;
					// This uses slots 1 to 5 here, where the earlier code used slots 0 to 4. Slot
					// 5 maps to 7824 × 2 = 15648 = 4 × 3912, so both forms give the same byte
					// offset. For example, index 7 is written at 3912.
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 5;
					} else {
						intIndex = intMaxIndexNo % 5;
					}
					int max = 0;
					if ((intIndex % 5) == 0) {
						max = 7824 * 2;
					} else {
						max = ((intIndex % 5) - 1) * 3912;
					}
					FileWriteUpdateAccess objWriteUpdateAcc = new FileWriteUpdateAccess("/mnt_sd/iffs/log/",
							strFileNameW, byteWriteData, max);
					Manager.InsFileManager.setRequest(objWriteUpdateAcc);

					// Read Check
					boolean readResult = false;
					// The read check recomputes the same offset as the write, so the two must be
					// kept in step.
					intIndex = 0;
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 5;
					} else {
						intIndex = intMaxIndexNo % 5;
					}
					if ((intIndex % 5) == 0) {
						max = 7824 * 2;
					} else {
						max = ((intIndex % 5) - 1) * 3912;
					}
					FileReadAccess objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/", strFileNameW, max,
							3912);
					Manager.InsFileManager.getRequest(objReadAcc);
					byte byteArray[] = new byte[3912];
					byte readData[] = objReadAcc.getData();
					int readIndexNo = 0;
					if (readData != null && readData.length != 0) {
						readIndexNo |= (readData[0] << 24) & 0xff000000;
						readIndexNo |= (readData[1] << 16) & 0x00ff0000;
						readIndexNo |= (readData[2] << 8) & 0x0000ff00;
						readIndexNo |= (readData[3] << 0) & 0x000000ff;
						// Only the 4-byte index number at the start is compared. The rest of the
						// record is not verified.
						if (readIndexNo == intMaxIndexNo) {
							readResult = true;
						}
					}
					// A failed check is only printed. The index list and max index are still
					// updated below.
					if (readResult == false) {
						System.out
								.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						System.out
								.println("!!                                                        !!");
						System.out
								.println("!!   <<< IO ERROR at backup1YearDataRecord >>>            !!");
						System.out
								.println("!!                                                        !!");
						System.out
								.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						if (readData != null && readData.length != 0) {
							System.out
									.println("write index:" + intMaxIndexNo + " read index:" + readIndexNo);
						} else {
							System.out
									.println("read error write index:" + intMaxIndexNo);
						}
					}
					// This converts back to the 0-to-4 slot used by the index list, matching the
					// mapping at the top.
					intIndex = 0;
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 4;
					} else {
						intIndex = (intMaxIndexNo % 5) - 1;
					}

					// 年度最大値インデックスを更新する
					EnergyManagement1YearIndexDateList[intIndex]
							.setIndexNo(intMaxIndexNo);
					EnergyManagement1YearIndexDateList[intIndex].setDate(dateYear);
					// Storing the max index last makes the next backup derive its slot from this
					// one.
					EnergyManagement1YearMaxIndex.setMaxIndexNo(intMaxIndexNo);
				}
			}

			// ＭＣＰ年報データ作成・バックアップ
			EMMcpData mcpYearData[] = EmMcp.calcYearData(intYear);
			EmMcp.backupMcpYearData(mcpYearData);

			// 原単位管理年報ログ
			EMOcYearData ocArray[] = EmOc.calcYearData(intYear);
			EmOc.backupYearData(ocArray);

			// 熱源ＳＶ集計
			HCTData data = Manager.insHcTrend().calcYearData(intYear);
			Manager.insHcTrend().backupYearData(data);
		} catch (RuntimeException r) {
		}

	}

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

/** 
 *  Energy管理クラス.<br>
 */
    /**
     * Energy: 30分レポートを取得する.<br>
     */
    private byte[][] resumeEne30Min( final int pid, final int yyyymm, final int dd )
    {
        // The 30-minute report is chosen by year-month and day. The parameters found are passed
        // straight to the shared reader.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid, yyyymm, dd );
        return resumeEneData( params );
    }

    /**
     * Energy: DAYレポートを取得する
     */
    private byte[][] resumeEne1Day( final int pid, final int yyyymm )
    {
        // The day report is chosen by year-month only.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid, yyyymm );
        return resumeEneData( params );
    }

    /**
     * Energy: MON1レポートを取得する
     */
    private byte[][] resumeEne1Mon( final int pid )
    {
        // The month report is chosen by id alone.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid );
        return resumeEneData( params );
    }

    /**
     * Energy: YEARレポートを取得する
     * @return 読み込んだデータ（ENEのlistチェックNGの場合はnull）
     */
    private byte[] resumeEne1Year()
    {
        // ENEのlistチェックを行う
        if ( !isEMIndexFlagList() ) return null;

        // The yearly report is read from this fixed file only after the list check above has
        // passed.
        FileReadAccess access = new FileReadAccess( "/mnt_sd/iffs/log/", "ENE1YEAR.dat" );
        // The request goes through the shared file manager, and the data is read from the access
        // object once the request is made.
        Manager.InsFileManager.getRequest( access );
        return access.getData();
    }
    

    /** 
     * Energy ⇒ Oc Display（30分）.
     * <pre>
     * 電力量：次の積算値との差分*10
     * 電力：取得値*10
     * COP：取得値/100
     * </pre>
     * @param pid 対象のID
     * @param byteData 30分毎の生データ
     * @param itemCd 項目コード
     * @return 48件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne30Min( int pid, byte[][] byteData, String itemCd ){
        Vector tmpVcOut = new Vector();
        String[] strData = new String[ 48 ];
        // Vector (48個)のStringData を null　で　クリア
        for(int j=0; j<48; j++){
            strData[j] = null;
        }
        try{
            //--------------------------------------------------
	        // 対象pidのOffsetを取得
	        //--------------------------------------------------
	        int pid_offset  = pid - 51;
        
	        byte[] inBuf2 = null;
        
	        //--------------------------------------------------
	        // 指定されたpidの30min_dataにoffsetする
	        //--------------------------------------------------
	        int id_offset = 0;
	        // Each record starts with a 12-byte header, followed by per-item blocks at byte 0, 200
	        // and 400. Energy and power use 4 bytes per id, and COP uses 2 bytes. Example: pid 53
	        // with ELECTRIC_ENERGY gives (2 * 4) + 12 = 20.
	        if( itemCd.equals("ELECTRIC_ENERGY")){
	            id_offset = ((pid_offset * 4))
	                      + 12 + 0;
	        }else if( itemCd.equals("ELECTRIC_POWER")){
	            id_offset = ((pid_offset * 4))
	                      + 12 + 200;
	        }else if( itemCd.equals("COP")){
	            id_offset = ((pid_offset * 2))
	                      + 12 + 400;
	        }
        
	        //--------------------------------------------------
	        // 48件分処理
	        //--------------------------------------------------
	        for (int i=0; i<48; i++) {
	            //---------------------------------------------------
	            // 電力（積算値）:計算で求める Energy：
	            //   (次の積算値 - 現在の積算値)*10
	            //   (100000000 - 現在の積算値 + 次の積算値)*10 if 
	            //     (次の積算値 - 現在の積算値) < 0
	            //---------------------------------------------------
	            if( itemCd.equals("ELECTRIC_ENERGY")){
	                // データなしの場合はnull
	                DecimalFormat decimal = null;
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // 次の件のデータがない場合はnull
	                    if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
	                        strData[i] = null;
	                    } else{
        	            
	                        // 1) 現在値取得
	                        inBuf2 = new byte[4];
	                        // The four bytes are read big-endian, and each byte is masked after
	                        // the shift so that a negative byte cannot sign-extend into the higher
	                        // bytes. For example, the bytes 00 00 01 2C give 300.
	                        inBuf2[0] = byteData[i][id_offset+0];
	                        inBuf2[1] = byteData[i][id_offset+1];
	                        inBuf2[2] = byteData[i][id_offset+2];
	                        inBuf2[3] = byteData[i][id_offset+3];
	                        int currValue = 0;
	                        currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                        currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                        currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                        currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
	                        // 2) 次の値取得
	                        inBuf2[0] = byteData[i+1][id_offset+0];
	                        inBuf2[1] = byteData[i+1][id_offset+1];
	                        inBuf2[2] = byteData[i+1][id_offset+2];
	                        inBuf2[3] = byteData[i+1][id_offset+3];
	                        int nextValue = 0;
	                        nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                        nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                        nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                        nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
	                        // 3)計算
	                        if ((currValue==-1) || (nextValue == -1)){
	                            // 無効値
	                            strData[i] = null;
	                        }else{
	                            long calcValue = 0;
	                            // The counter wraps back to zero after 100000000. Example: current
	                            // 99999990 and next 5 give 100000000 - 99999990 + 5 = 15, shown as
	                            // "150.0".
	                            if( (nextValue-currValue)<0 ){
	                                // 積算値が一周した場合
	                                calcValue = (100000000 - currValue + nextValue) * 10L ;
	                            }else{
	                                // Example: current 1000 and next 1012 give 12 * 10 = 120,
	                                // formatted as "120.0". The "#0.0" pattern always keeps at
	                                // least one integer digit and one decimal place.
	                                calcValue = (nextValue-currValue) * 10L ;
	                            }
	                            decimal = new DecimalFormat("#0.0");
	                            strData[i] = decimal.format(calcValue).toString();
	                        }
	                    }
	                }
        	            
        	            
	            //----------------------------------------
	            // 電力（瞬時）：取得値*10
	            //----------------------------------------
	            }else if( itemCd.equals("ELECTRIC_POWER")){
	                // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	            
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        // Example: a raw power value of 42 becomes 420, shown as "420.0".
	                        strData[i] = decimal.format(currValue * 10L).toString();
	                    }
	                }
        	            
	            //----------------------------------------
	            // COP
	            //----------------------------------------
	            }else if( itemCd.equals("COP")){
	                // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    // COP is read as a 2-byte unsigned value from 0 to 65535, because the
	                    // masks keep the upper bytes at zero. 65535 (FF FF) marks an invalid
	                    // value.
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
        	            
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        // Example: a raw value of 250 is divided by 100 and shown as "2.50".
	                        strData[i] = decimal.format(currValue/100f).toString();
	                    }
	                }
	            }
	        }
        }catch(RuntimeException re){
            //---------------------------------------
            // 実行時例外が発生：
            //   strData　に対しての処理続行
            //---------------------------------------
        }
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
        for (int i=0; i<48; i++) {
            // The vector always has exactly 48 elements in slot order, and null means no data for
            // that slot.
            tmpVcOut.addElement( strData[i] );
		}
        return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Oc Display（日）.
     * <pre>
     * 電力量：取得値*10
     * COP：取得値/100
     * byteData[1]～[31]を使用する
     * </pre>
     * @param pid 対象のID
     * @param byteData 日毎の生データ
     * @param itemCd 項目コード
     * @return 31件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne1Day( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 31 ];
		// Vector (31個)のStringData を null　で　クリア
		for(int j=0; j<31; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 51;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    // The day layout has the energy block at header + 0 and the COP block at header + 200.
		    // There is no power block in this layout.
		    if( itemCd.equals("ELECTRIC_ENERGY")){
		        id_offset = ((pid_offset * 4))
		                  + 12 + 0;
		    }else if( itemCd.equals("COP")){
		        id_offset = ((pid_offset * 2))
		                  + 12 + 200;
		    }
    
		    //--------------------------------------------------
		    // 31件分処理
		    //--------------------------------------------------
		    for (int i=1; i<=31; i++) {
		        
		        //----------------------------------------
		        // 電力（積算値）:
		        //          現在の積算値*10
		        //----------------------------------------
		        if( itemCd.equals("ELECTRIC_ENERGY")){
    	            
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
	                    
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        // Day values are stored per day rather than as a running total, so no
	                        // difference to a neighbouring row is taken. Example: 57 gives
	                        // "570.0".
	                        strData[i-1] = decimal.format(currValue * 10L).toString();
	                    }
	                    
	                }
		            
		            
		        //----------------------------------------
		        // COP
		        //----------------------------------------
		        }else if( itemCd.equals("COP")){
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
	                    
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        strData[i-1] = decimal.format(currValue/100f).toString();
	                    }
	                }
		        }
		    }
		}catch(RuntimeException re){
		    //---------------------------------------
		    // 実行時例外が発生：
		    //   strData　に対しての処理続行
		    //---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<31; i++) {
		    tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Oc Display（月）.
     * <pre>
     * 電力量：取得値*10
     * COP：取得値/100
     * byteData[1]～[12]を使用する
     * </pre>
     * @param pid 対象のID
     * @param byteData 月毎の生データ
     * @param itemCd 項目コード
     * @return 12件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne1Mon( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 12 ];
		// Vector (12個)のStringData を null　で　クリア
		for(int j=0; j<12; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 51;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    // The month layout uses the same offsets as the day layout: energy at header + 0 and
		    // COP at header + 200.
		    if( itemCd.equals("ELECTRIC_ENERGY")){
		        id_offset = ((pid_offset * 4))
		                  + 12 + 0;
		    }else if( itemCd.equals("COP")){
		        id_offset = ((pid_offset * 2))
		                  + 12 + 200;
		    }
    
		    //--------------------------------------------------
		    // 12件分処理
		    //--------------------------------------------------
		    for (int i=1; i<=12; i++) {
		        
		        //----------------------------------------
		        // 電力（積算値）:
		        //          現在の積算値*10
		        //----------------------------------------
		        if( itemCd.equals("ELECTRIC_ENERGY")){
    	            
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
	                    
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        strData[i-1] = decimal.format(currValue * 10L).toString();
	                    }
	                    
	                }
		            
		        //----------------------------------------
		        // COP
		        //----------------------------------------
		        }else if( itemCd.equals("COP")){
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
	                    
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        strData[i-1] = decimal.format(currValue/100f).toString();
	                    }
	                }
		        }
		    }
		}catch(RuntimeException re){
		    //---------------------------------------
		    // 実行時例外が発生：
		    //   strData　に対しての処理続行
		    //---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<12; i++) {
		    tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Ic Display.
     * <pre>
     * ocData_Rmon[1]～[50]の値を件毎に合計する
     * </pre>
     * @param ocData_Rmon 合計対象のVector配列
     * @param divSize 件数
     * @return divSize件分の合計値の文字列（該当なしはnull）
     */
    private static Vector calcIcTotalValue( final Vector[] ocData_Rmon
				                          , final int divSize
				                          ){
		//---------------------------------------
		// 合計処理
		//---------------------------------------
        final Long[] rData_calc = new Long[divSize];
        // Only elements 1 to 50 of ocData_Rmon are summed, so element 0 is ignored and the array
        // needs at least 51 entries. A null entry is skipped.
        for (int i=1; i<=50; i++) {
            try {
        	    if( ocData_Rmon[i] != null ){
        	        for (int y=0; y<divSize; y++) {
        	            final String s_tmp = (String)ocData_Rmon[i].elementAt(y);
        	            if ( s_tmp != null ){
        	                // long型で計算 ← String->doubleに変換後に10倍
        	                long targetvalue = (long)( (new Double(s_tmp)).doubleValue() * 10 );
        	                // 件毎の配列に加算して保持
        	                if (rData_calc[y] == null) {
        	                    rData_calc[y] = new Long(targetvalue);
        	                }else{
        	                    rData_calc[y] = new Long(targetvalue + rData_calc[y].longValue());
        	                }
        	            }
        	        }
        	    }
            }catch(RuntimeException re){
        		//---------------------------------------
        		// 実行時例外が発生：
                //   計算処理継続
        		//---------------------------------------
            }
        }

		//---------------------------------------
		// Vectorへのセット＋１０で割る処理
		//---------------------------------------
		DecimalFormat decimal;
		String retvalue;
		Vector allResv = new Vector();
        for (int i=0; i<divSize; i++) {
        	// 該当があった場合のみ実行
        	decimal = null;
        	retvalue = null;
        	if( rData_calc[i] != null ){
        	    try{
        	        decimal = new DecimalFormat("#0.0");
        	        // The total is divided by 10 to undo the earlier scaling. Example: 168 gives
        	        // "16.8".
        	        retvalue = decimal.format( rData_calc[i].doubleValue() / 10 ).toString();
        	        
        	    }catch(RuntimeException re){
            		//---------------------------------------
            		// 実行時例外が発生：
            		//   nullのまま
            		//---------------------------------------
        	    }
        	}
    		// The result always has divSize elements, and null means no source had a value for
    		// that slot.
    		allResv.addElement( retvalue );
        }
		return allResv;
    }
    
    
    
    /** 
     * Energy ⇒ Ic Display.
     * <pre>
     * IC用、30分
     * </pre>
     * @param pid 対象のID
     * @param byteData 30分毎の生データ
     * @param itemCd 項目コード
     * @return 48件分の文字列（データなしはnull）
     */
    private static Vector changeIcEne30Min( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 48 ];
		// Vector (48個)のStringData を null　で　クリア
		for(int j=0; j<48; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 1;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの30min_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    	// The per-item blocks start after the 12-byte header. Temperatures use 2 bytes per
		    	// id, times and save values use 4, and electric energy uses 8. Example: pid 3 with
		    	// ROOM_TEMP gives (2 * 2) + 12 + 800 = 816.
		    	if( itemCd.equals("COOL_SET_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 600;
		    	}else if( itemCd.equals("HEAT_SET_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 700;
		    	}else if( itemCd.equals("ROOM_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 800;
		    	}else if( itemCd.equals("FAN_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 900;
		    	}
		    	else if( itemCd.equals("THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1500;
		    	}
		    	else if( itemCd.equals("COOL_THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1700;
		    	}
		    	else if( itemCd.equals("HEAT_THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1900;
		    	}
		    	else if( itemCd.equals("SAVE_VALUE")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 2300;
		    	}
		    	else if( itemCd.equals("ELECTRIC_ENERGY")){
		    		id_offset = ((pid_offset * 8))
		    		+ 12 + 2900;
		    	}
    
		    //--------------------------------------------------
		    // 48件分処理
		    //--------------------------------------------------
		    for (int i=0; i<48; i++) {
		    	//----------------------------------------
		    	// 冷房設定温度：取得値/10
		    	//----------------------------------------
		    	if( itemCd.equals("COOL_SET_TEMP")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else{
    	            
		    			// id_offsetのi個目の生データから値を取得
		    			inBuf2 = new byte[2];
		    			inBuf2[0] = byteData[i][id_offset+0];
		    			inBuf2[1] = byteData[i][id_offset+1];
		    			short currValue = 0;
		    			// Casting to short keeps the sign, so temperatures can be negative.
		    			// Example: FF 38 gives -200, shown as "-20.0".
		    			currValue = (short)(currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 ));
		    			currValue = (short)(currValue | ( (inBuf2[1]<< 0) & 0x000000FF ));
    	            
		    			// 32767 (7F FF) marks an invalid temperature.
		    			if (currValue == 32767){
		    				// 無効値
		    				strData[i] = null;
		    			}else{
		    				DecimalFormat decimal = new DecimalFormat("#0.0");	
		    				// Example: a raw value of 235 is divided by 10 and shown as "23.5".
		    				strData[i] = decimal.format(currValue/10f).toString();

		    			}
		    		}
            	            
                //----------------------------------------
                // 暖房設定温度：取得値/10
                //----------------------------------------
            }else if( itemCd.equals("HEAT_SET_TEMP")){
                // データなしの場合はnull
                if ((byteData[i] == null) || (byteData[i].length==0)) {
                    strData[i] = null;
                } else{
                    // id_offsetのi個目の生データから値を取得
                    inBuf2 = new byte[2];
                    inBuf2[0] = byteData[i][id_offset+0];
                    inBuf2[1] = byteData[i][id_offset+1];
                    short currValue = 0;
                    currValue = (short)(currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 ));
                    currValue = (short)(currValue | ( (inBuf2[1]<< 0) & 0x000000FF ));
        	            
                    if (currValue == 32767){
                        // 無効値
                        strData[i] = null;
                    }else{
                        DecimalFormat decimal = new DecimalFormat("#0.0");
                        strData[i] = decimal.format(currValue/10f).toString();
                    }
                }
        	            
            //----------------------------------------
            // 室温：取得値/10
            //----------------------------------------
            }else if( itemCd.equals("ROOM_TEMP")){
                // データなしの場合はnull
                if ((byteData[i] == null) || (byteData[i].length==0)) {
                    strData[i] = null;
                } else{
                    // id_offsetのi個目の生データから値を取得
                    inBuf2 = new byte[2];
                    inBuf2[0] = byteData[i][id_offset+0];
                    inBuf2[1] = byteData[i][id_offset+1];
                    short currValue = 0;
                    currValue = (short)(currValue | ( (inBuf2[0]<< 8)& 0x0000FF00 ));
                    currValue = (short)(currValue | ( (inBuf2[1]<< 0)     & 0x000000FF ));
        	            
                    if (currValue == 32767){
                        // 無効値
                        strData[i] = null;
                    }else{
                        DecimalFormat decimal = new DecimalFormat("#0.0");
                        strData[i] = decimal.format(currValue/10f).toString();
                    }
                }
		    	//----------------------------------------
		    	// ファン時間：次の積算値 - 現在の積算値（負の場合はnull）
		    	//----------------------------------------
		    	}else if( itemCd.equals("FAN_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					// The time counters have no wrap handling. A negative difference,
		    					// such as after a counter reset, makes the slot null instead of
		    					// being corrected.
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						// The difference is written as a plain integer string without
		    						// decimal formatting. Example: current 3600 and next 5400 give
		    						// "1800".
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 冷房サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("COOL_THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 暖房サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("HEAT_THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 省エネ値：(次の積算値 - 現在の積算値)/100（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("SAVE_VALUE")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// When the next slot is missing, nothing is assigned here, and the slot
		    			// keeps the null set at the start.
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				// 次の件のデータがない場合はnullのまま
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						// 戻り値の編集
		    						DecimalFormat decimal = new DecimalFormat("#0.00");	
		    						// Example: a difference of 1234 is divided by 100 and shown as
		    						// "12.34".
		    						strData[i] = decimal.format(calcValue/100.0000000000).toString();
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 電力（積算値）：
		    		//          (次の積算値 - 現在の積算値)/10
		    		//          負の場合は10000000000を加算する
		    		//----------------------------------------
		    	}else if( itemCd.equals("ELECTRIC_ENERGY")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[8];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				inBuf2[4] = byteData[i][id_offset+4];
		    				inBuf2[5] = byteData[i][id_offset+5];
		    				inBuf2[6] = byteData[i][id_offset+6];
		    				inBuf2[7] = byteData[i][id_offset+7];
		    				long currValue = 0;
		    				// Eight bytes are combined big-endian into a long. Each byte is cast
		    				// to long before shifting so that shifts of 32 bits and more do not
		    				// wrap, and the masks stop sign extension.
		    				currValue = currValue | ( ((long)inBuf2[0]<<56) & 0xFF00000000000000L );
		    				currValue = currValue | ( ((long)inBuf2[1]<<48) & 0x00FF000000000000L );
		    				currValue = currValue | ( ((long)inBuf2[2]<<40) & 0x0000FF0000000000L );
		    				currValue = currValue | ( ((long)inBuf2[3]<<32) & 0x000000FF00000000L );
		    				currValue = currValue | ( ((long)inBuf2[4]<<24) & 0x00000000FF000000L );
		    				currValue = currValue | ( ((long)inBuf2[5]<<16) & 0x0000000000FF0000L );
		    				currValue = currValue | ( ((long)inBuf2[6]<< 8) & 0x000000000000FF00L );
		    				currValue = currValue | ( ((long)inBuf2[7]<< 0) & 0x00000000000000FFL );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				inBuf2[4] = byteData[i+1][id_offset+4];
		    				inBuf2[5] = byteData[i+1][id_offset+5];
		    				inBuf2[6] = byteData[i+1][id_offset+6];
		    				inBuf2[7] = byteData[i+1][id_offset+7];
		    				long nextValue = 0;
		    				nextValue = nextValue | ( ((long)inBuf2[0]<<56) & 0xFF00000000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[1]<<48) & 0x00FF000000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[2]<<40) & 0x0000FF0000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[3]<<32) & 0x000000FF00000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[4]<<24) & 0x00000000FF000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[5]<<16) & 0x0000000000FF0000L );
		    				nextValue = nextValue | ( ((long)inBuf2[6]<< 8) & 0x000000000000FF00L );
		    				nextValue = nextValue | ( ((long)inBuf2[7]<< 0) & 0x00000000000000FFL );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						// フォーマット
		    						DecimalFormat decimal = new DecimalFormat("#0.0");
		    						// The 8-byte counter wraps at 10000000000. Example: current
		    						// 9999999995 and next 20 give a difference of -9999999975.
		    						// Adding 10000000000 gives 25, shown as "2.5".
		    						strData[i] = decimal.format((calcValue+10000000000L)/10.0000000000).toString();
		    					}else{
		    						// フォーマット
		    						DecimalFormat decimal = new DecimalFormat("#0.0");
		    						// Here the difference is divided by 10, which is the opposite
		    						// of the Oc energy scaling that multiplies by 10. Example: a
		    						// difference of 125 gives "12.5".
		    						strData[i] = decimal.format((calcValue)/10.0000000000).toString();
		    					}
		    				}
		    			}
		    		}
		    	}
		    }
		}catch(RuntimeException re){
			//---------------------------------------
			// 実行時例外が発生：
			//   strData　に対しての処理続行
			//---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<48; i++) {
			// The result always has 48 entries in slot order, and null means no data or an invalid
			// value.
			tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }

/**
 *
 * 空気調和機 消費電力管理
 *
 */
	/**
	 * 日単位の項目値を変換します。
	 *
	 * @param targetNo 対象番号
	 * @param reads データ
	 * @param item 取得項目名
	 * @param dateFromYear 取得開始年
	 * @param dateFromMonth 取得開始月
	 * @param date7Year 取得終了年
	 * @param date7Month 取得終了月
	 * @param date7Day 取得終了日
	 * @param energySaveTargets 省エネ目標データ
	 * @return 日単位の項目一覧
	 */
	private static Vector changeIcEne1Day(
		int targetNo
		, byte[][] reads
		, String item
		, int dateFromYear
		, int dateFromMonth
		, int date7Year
		, int date7Month
		, int date7Day
		, long[][] energySaveTargets
		) {

		// Always returns exactly 31 elements, index 0 for day 1. A day with no data, a sentinel
		// value or an unknown item stays null.
		Vector vos = new Vector();
		String value = null;
		String[] values = new String[31];
		for (int index = 0; index < 31; index++) {
			values[index] = null;
		}

		// Any RuntimeException, such as a short record or a targetNo out of range, is swallowed.
		// Days already decoded keep their values and the rest stay null, so callers cannot tell a
		// failure from missing data.
		try {

			byte[] temp2 = new byte[2];
			byte[] temp4 = new byte[4];
			byte[] temp8 = new byte[8];

			int offset = 0;

			// Offset is 12 + item base + field width * (targetNo - 1). For example,
			// ELECTRIC_ENERGY with targetNo 3 gives 12 + 2500 + 16 = 2528. An unrecognised item
			// leaves offset 0, but no decode branch below matches it, so every day stays null.
			if (item.equals("COOL_SET_TEMP")) {
				offset = 12 + 400 + (2 * (targetNo - 1));
			} else if (item.equals("HEAT_SET_TEMP")) {
				offset = 12 + 500 + (2 * (targetNo - 1));
			} else if (item.equals("ROOM_TEMP")) {
				offset = 12 + 600 + (2 * (targetNo - 1));
			} else if (item.equals("FAN_TIME")) {
				offset = 12 + 700 + (4 * (targetNo - 1));
			}

			 else if (item.equals("THERMO_TIME")) {
				offset = 12 + 1300 + (4 * (targetNo - 1));
			} else if (item.equals("COOL_THERMO_TIME")) {
				offset = 12 + 1500 + (4 * (targetNo - 1));
			} else if (item.equals("HEAT_THERMO_TIME")) {
				offset = 12 + 1700 + (4 * (targetNo - 1));
			} else if (item.equals("SAVE_VALUE")) {
				offset = 12 + 1900 + (4 * (targetNo - 1));
			} else if (item.equals("ELECTRIC_ENERGY")) {
				offset = 12 + 2500 + (8 * (targetNo - 1));
			} else if (item.equals("TARGET_ENERGY")) {
				offset = 12 + 2900 + (8 * (targetNo - 1));
			}

			// reads is indexed by day 1..31, so reads[0] is never read and reads needs at least 32
			// entries.
			for (int masterDay = 1; masterDay <= 31; masterDay++) {

				// A null or empty record means no data for that day and takes the else branch.
				if (reads[masterDay] != null
					&& reads[masterDay].length != 0) {

					if (item.equals("COOL_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							// Builds a big-endian signed 16-bit value. The mask stops sign
							// extension of each byte from overwriting the other bits. For example,
							// bytes 0x00 0xFA give 250, and 0xFF 0x9C give -100.
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						// 0x7fff marks a missing reading and becomes null rather than "3276.7".
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							// Value is in tenths of a degree, so 250 gives "25.0" and -100 gives
							// "-10.0". The format follows the default locale.
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ROOM_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("FAN_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							// Same big-endian decode into a 32-bit int. The mask keeps a negative
							// byte from setting the higher bits.
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						// (short) 0xffffffff is -1, so this matches the all-ones 32-bit value,
						// which is treated as missing.
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Written as the raw integer with no scaling.
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("COOL_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("SAVE_VALUE")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Stored in hundredths, so 1234 gives "12.34".
							value = (new java.text.DecimalFormat("#0.00")).format(conv / 100D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ELECTRIC_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							// The cast to long before shifting is required. An int shift by 32 or
							// more wraps, and the upper four bytes would be lost.
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						// All eight bytes 0xFF decode to -1L, which is treated as missing.
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							// Stored in tenths, so 12345 gives "1234.5".
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("TARGET_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					}
				} else {
					// Only TARGET_ENERGY may fill a day that has no record. Every other item
					// leaves it null.
					values[masterDay - 1] = null;

					if(item.equals("TARGET_ENERGY")) {
						boolean flg = false;
						// 取得開始年月と取得終了年月が同じで、取得終了日以降の日なら処理を実施する
						if(date7Year == dateFromYear && date7Month == dateFromMonth && date7Day <= masterDay) {
							flg = true;
						}

						if(flg == true){
							// 省エネ目標データが存在すれば省エネ目標データをセットする
							if (energySaveTargets != null && energySaveTargets[targetNo - 1][masterDay] != -1) {
								long conv = energySaveTargets[targetNo-1][masterDay];
								// Uses the same tenths scaling as the decoded TARGET_ENERGY
								// values, so both sources format alike.
								value = (new DecimalFormat("#0.0")).format(conv / 10D).toString();
								values[masterDay - 1] = value;
							}
						}
					}

				}

			}
		} catch ( RuntimeException e ) {
		}

		// The Vector is built after the try block so that it still gets all 31 entries when
		// decoding stops early.
		for (int index = 0; index < values.length; index++) {
			vos.addElement(values[index]);
		}
		return vos;
	}

	/**
	 * 月単位の項目値を変換します。
	 *
	 * @param targetNo 対象番号
	 * @param reads データ
	 * @param item 取得項目名
	 * @param dateFrom 取得開始年
	 * @param date7Year 取得終了年
	 * @param date7Month 取得終了月
	 * @param energySaveTargets 省エネ目標データ
	 * @return 月単位の項目一覧
	 */
	private static Vector changeIcEne1Mon(
		int targetNo
		, byte[][] reads
		, String item
		, int dateFrom
		, int date7Year
		, int date7Month
		, long[][] energySaveTargets
		) {

		// Always returns exactly 12 elements, index 0 for month 1. The byte layout and sentinels
		// are the same as in the daily version.
		Vector vos = new Vector();
		String value = null;
		String[] values = new String[12];
		for (int index = 0; index < 12; index++) {
			values[index] = null;
		}

		// As in the daily version, a RuntimeException is swallowed. Months already decoded keep
		// their values and the rest stay null.
		try {

			byte[] temp2 = new byte[2];
			byte[] temp4 = new byte[4];
			byte[] temp8 = new byte[8];

			int offset = 0;

			// Offsets match the daily layout, so each monthly record has the same structure as a
			// daily one.
			if (item.equals("COOL_SET_TEMP")) {
				offset = 12 + 400 + (2 * (targetNo - 1));
			} else if (item.equals("HEAT_SET_TEMP")) {
				offset = 12 + 500 + (2 * (targetNo - 1));
			} else if (item.equals("ROOM_TEMP")) {
				offset = 12 + 600 + (2 * (targetNo - 1));
			} else if (item.equals("FAN_TIME")) {
				offset = 12 + 700 + (4 * (targetNo - 1));
			} else if (item.equals("THERMO_TIME")) {
				offset = 12 + 1300 + (4 * (targetNo - 1));
			} else if (item.equals("COOL_THERMO_TIME")) {
				offset = 12 + 1500 + (4 * (targetNo - 1));
			} else if (item.equals("HEAT_THERMO_TIME")) {
				offset = 12 + 1700 + (4 * (targetNo - 1));
			} else if (item.equals("SAVE_VALUE")) {
				offset = 12 + 1900 + (4 * (targetNo - 1));
			} else if (item.equals("ELECTRIC_ENERGY")) {
				offset = 12 + 2500 + (8 * (targetNo - 1));
			} else if (item.equals("TARGET_ENERGY")) {
				offset = 12 + 2900 + (8 * (targetNo - 1));
			}

			// masterDay here counts months 1..12. reads[0] is unused, so reads needs at least 13
			// entries.
			for (int masterDay = 1; masterDay <= 12; masterDay++) {

				if (reads[masterDay] != null
					&& reads[masterDay].length != 0) {

					if (item.equals("COOL_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							// Big-endian signed 16-bit decode. The mask prevents sign extension
							// from the low byte.
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						// 0x7fff marks a missing reading.
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ROOM_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("FAN_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						// (short) 0xffffffff equals -1, so this tests for the all-ones 32-bit
						// value.
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("COOL_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("SAVE_VALUE")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Stored in hundredths, so 1234 gives "12.34".
							value = (new java.text.DecimalFormat("#0.00")).format(conv / 100D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ELECTRIC_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							// The long cast must come before the shift, or the bytes shifted by 32
							// or more would be lost.
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						// -1L, all eight bytes 0xFF, is treated as missing.
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("TARGET_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					}
				} else {
					values[masterDay - 1] = null;

					// Only TARGET_ENERGY has a fallback for months with no record.
					if(item.equals("TARGET_ENERGY")) {

						boolean flg = false;
						// 取得開始年と取得終了年が同じで、取得終了月以降の月なら処理を実施する
						if(date7Year == dateFrom && date7Month <= masterDay) {
							flg = true;
						}

						if(flg == true){
							// 省エネ目標データが存在すれば省エネ目標データをセットする
							if (energySaveTargets != null && energySaveTargets[targetNo - 1][masterDay] != -1) {
								long conv = energySaveTargets[targetNo-1][masterDay];
								value = (new DecimalFormat("#0.0")).format(conv / 10D).toString();
								values[masterDay - 1] = value;
							}
						}
					}


				}
			}
		} catch ( RuntimeException e ) {
		}

		// The result is filled after the try block, so it always has 12 entries even after an
		// exception.
		for (int index = 0; index < values.length; index++) {
			vos.addElement(values[index]);
		}
		return vos;
	}

/**
 * オープンDUETデータベースから、エネルギー管理用データのデコード・エンコードを行う
 * 
 */
	/**
	 * 月別・１年分のエアコンの稼働時間または設定値を取得する。
	 * （年度、値の順で5件）
	 * 存在しない項目の場合は、nullを入れる
	 * 不正なデータの場合は、例外を破棄し、nullを入れる
	 * 古い月別データは排除（同じ年度で新しく更新されたものを残す）
	 * 年度でソート
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param type 取得する項目/FAN_TIME（送風経過時間） | THERMO_TIME（サーモオン経過時間） | COOL_THERMO_TIME（冷房サーモオン経過時間） | HEAT_THERMO_TIME（暖房サーモオン経過時間） | SAVE_VALUE（省エネ率） | ELECTRIC_ENERGY | TARGET_ENERGY
	 * @return 取得した配列
	 */
	private static String[][] changeIcEne1Year(int month, byte[] data, String type) {
		String[][] retData = new String[5][2];
		int[] revision = new int[retData.length];
		
		if (data == null || data.length == 0) {
			return retData;
		}
		
		int addr = 0;
		if ("FAN_TIME".equals(type)) {
			// Four-byte values are stored per month, so month 1..12 selects an offset inside a
			// 48-byte table after the 12-byte header; e.g. FAN_TIME for month 3 reads at
			// 8+12+300=320.
			addr = ((month-1)*4 + 12 + 300);
		} else if ("THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 900);
		} else if ("COOL_THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 1100);
		} else if ("HEAT_THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 1300);
		} else if ("SAVE_VALUE".equals(type)) {
			addr = ((month-1)*4 + 12 + 1500);
		} else if ("ELECTRIC_ENERGY".equals(type)) {
			// Energy values are eight bytes per month, so their stride is 8 rather than 4.
			addr = ((month-1)*8 + 12 + 2100);
		} else if ("TARGET_ENERGY".equals(type)) {
			addr = ((month-1)*8 + 12 + 2500);
		} else {
			// An unknown type returns five empty rows without reading data.
			return retData;
		}
		
		try {
			for (int i=0; i<retData.length; i++) {
				// Each year block is 3912 bytes; a block that does not fully fit stops the scan,
				// so short input yields fewer than five entries.
				if (i*3912 + 3912 > data.length) {
					break;
				}
				
				revision[i] = 0;
				revision[i] = (revision[i] | ((data[i*3912 + 0] << 24) & 0xFF000000));
				revision[i] = (revision[i] | ((data[i*3912 + 1] << 16) & 0x00FF0000));
				revision[i] = (revision[i] | ((data[i*3912 + 2] << 8) & 0x0000FF00));
				revision[i] = (revision[i] | ((data[i*3912 + 3] << 0) & 0x000000FF));
				
				long work = 0;
				work = (work | (((long)data[i*3912 + 4] << 56) & 0xFF00000000000000L));
				work = (work | (((long)data[i*3912 + 5] << 48) & 0x00FF000000000000L));
				work = (work | (((long)data[i*3912 + 6] << 40) & 0x0000FF0000000000L));
				work = (work | (((long)data[i*3912 + 7] << 32) & 0x000000FF00000000L));
				work = (work | (((long)data[i*3912 + 8] << 24) & 0x00000000FF000000L));
				work = (work | (((long)data[i*3912 + 9] << 16) & 0x0000000000FF0000L));
				work = (work | (((long)data[i*3912 + 10] << 8) & 0x000000000000FF00L));
				work = (work | (((long)data[i*3912 + 11] << 0) & 0x00000000000000FFL));
				// The first 12 bytes of a block hold a 4-byte revision and an 8-byte stamp whose
				// leading digits, after dividing by 100000000, give the year.
				int intDate = (int)(work / 100000000L);
				
				String value = null;
				if ("FAN_TIME".equals(type) || "THERMO_TIME".equals(type)
						 || "COOL_THERMO_TIME".equals(type) || "HEAT_THERMO_TIME".equals(type)) {
					int hogeValue = 0;
					hogeValue = (hogeValue | ((data[i*3912 + addr + 0] << 24) & 0xFF000000));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 1] << 16) & 0x00FF0000));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 2] << 8) & 0x0000FF00));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 3] << 0) & 0x000000FF));
					// All four bytes 0xFF read as -1 here; that pattern marks an empty slot and
					// yields null instead of "-1".
					if (hogeValue == 0xFFFFFFFF) {
						value = null;
					} else {
						value = String.valueOf(hogeValue);
					}
				} else if ("SAVE_VALUE".equals(type)) {
					int tmp = 0;
					tmp = (tmp | ((data[i*3912 + addr + 0] << 24) & 0xFF000000));
					tmp = (tmp | ((data[i*3912 + addr + 1] << 16) & 0x00FF0000));
					tmp = (tmp | ((data[i*3912 + addr + 2] << 8) & 0x0000FF00));
					tmp = (tmp | ((data[i*3912 + addr + 3] << 0) & 0x000000FF));
					if (tmp == 0xFFFFFFFF) {
						value = null;
					} else {
						// The raw integer carries two decimals, e.g. 1234 becomes "12.34".
						value = new DecimalFormat("#0.00").format(tmp/100.0).toString();
					}
				} else if ("ELECTRIC_ENERGY".equals(type) || "TARGET_ENERGY".equals(type)) {
					long tmp = 0;
					tmp = (tmp | (((long)data[i*3912 + addr + 0] << 56) & 0xFF00000000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 1] << 48) & 0x00FF000000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 2] << 40) & 0x0000FF0000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 3] << 32) & 0x000000FF00000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 4] << 24) & 0x00000000FF000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 5] << 16) & 0x0000000000FF0000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 6] << 8) & 0x000000000000FF00L));
					tmp = (tmp | (((long)data[i*3912 + addr + 7] << 0) & 0x00000000000000FFL));
					
					if (tmp == 0xFFFFFFFFFFFFFFFFL) {
						value = null;
					} else {
						// The raw long carries one decimal, e.g. 1234 becomes "123.4".
						value = new DecimalFormat("#0.0").format(tmp/10.0).toString();
					}
				}

				// Entries whose year falls outside 1970..2038 are left null even if a value was
				// read, so invalid blocks drop out before masking.
				if (1970 <= intDate && intDate <= 2038) {
					retData[i][0] = String.valueOf(intDate);
					retData[i][1] = value;
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		// Masking must run before sorting, because masking pairs each value with its revision by
		// position and sorting reorders the rows but not the revisions.
		return sortIcEne1Year(maskIcEne1Year(retData, revision));	//古い月別データは排除
	}
	
	/**
	 * 月別・１年分のエアコンの稼働時間または設定値を、指定された全データ分合計して取得する。
	 * （年度、値の順で5件）
	 * 存在しない項目の場合は、nullを入れる
	 * 不正なデータの場合は、例外を破棄し、nullを入れる
	 * 古い月別データは排除（同じ年度で新しく更新されたものを残す）
	 * 
	 * @param monthFlg DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param type 取得する項目/FAN_TIME（送風経過時間） | THERMO_TIME（サーモオン経過時間） | COOL_THERMO_TIME（冷房サーモオン経過時間） | HEAT_THERMO_TIME（暖房サーモオン経過時間） | SAVE_VALUE（省エネ率） | ELECTRIC_ENERGY | TARGET_ENERGY
	 * @return 取得した配列
	 */
	private static String[][] changeIcEne1Year(boolean[] monthFlg, byte[] data, String type) {
		String[][] retData = new String[5][2];
		Vector vec[] = new Vector[51];
		
		for (int i=1; i<=50; i++) {
			// monthFlg must have at least 51 entries; index 0 is never read, and indexes 1..50 are
			// passed on as month numbers.
			boolean monthFlgHoge = monthFlg[i];
			
			if (monthFlgHoge) {
				String[][] result = changeIcEne1Year(i, data, type);
				
				for (int j=0; j<5; j++) {
					// The year for each row comes from the first selected month that has one;
					// later months do not overwrite it.
					if (retData[j][0] == null && result[j][0] != null) {
						retData[j][0] = result[j][0];
					}
					
					if (vec[i] == null) {
						vec[i] = new Vector();
					}
					
					// Each selected month contributes five values in row order, including nulls,
					// so the totals line up by position.
					vec[i].addElement(result[j][1]);
				}
			} else {
				//何もしない
			}
		}
		
		// The row years are not re-sorted or masked together here, so rows are taken in per-month
		// order.
		Vector vec2 = calcIcTotalValue(vec, 5);
		for (int i=0; i<5; i++) {
			retData[i][1] = (String)vec2.elementAt(i);
		}
		
		return retData;
	}
	
	/**
	 * 古い月別データを探し、年度と値をnullにする
	 * （同じ年度で新しく更新されたものを残す）
	 * 
	 * @param arr 配列
	 * @param revision チェックする、リビジョン番号
	 * @return 古い月のデータの年度と値をnullにした配列
	 */
	private static String[][] maskIcEne1Year(String[][] arr, int[] revision) {
		String[][] retData;
		
		try {
			// clone is shallow, so the inner rows are shared with arr and nulling here also
			// changes the caller's rows.
			retData = (String[][])arr.clone();
			
			for (int i=0; i<retData.length; i++) {
				for (int j=i+1; j<retData.length; j++) {
					if (retData[i][0] != null && retData[i][0].equals(retData[j][0])) {
						// When two blocks report the same year, only the higher revision survives;
						// on equal revisions the earlier index wins.
						if (revision[i] < revision[j]) {
							retData[i][0] = null;
							retData[i][1] = null;
						} else {
							retData[j][0] = null;
							retData[j][1] = null;
						}
					}
				}
			}
		} catch (RuntimeException rte) {
			retData = arr;
		}
		
		return retData;
	}
	
	/**
	 * ソートします（年度でソート）
	 * @param arr ソートしたい配列
	 * @return 配列
	 */
	private static String[][] sortIcEne1Year(String[][] arr) {
		String[][] retData;
		
		try {
			// Only the outer array is copied; the swaps reorder rows without touching the caller's
			// array order.
			retData = (String[][])arr.clone();
			
			//バブルソート
			for (int i=0; i<retData.length-1; i++) {
				for (int j=0; j<retData.length-i-1; j++) {
					boolean flg = false;
					
					// Rows with a null year sort to the end, and two null rows are never swapped.
					if (retData[j][0] != null && retData[j+1][0] != null) {
						int hoge1 = Integer.parseInt(retData[j][0]);
						int hoge2 = Integer.parseInt(retData[j+1][0]);
						if (hoge1 > hoge2) {
							flg = true;
						}
					} else if (retData[j][0] == null && retData[j+1][0] != null) {
						flg = true;
					}
					
					if (flg) {
						String[] tmp = retData[j];
						retData[j] = retData[j+1];
						retData[j+1] = tmp;
					}
				}
			}
		} catch (RuntimeException rte) {
			retData = arr;
		}
		
		return retData;
	}
	
	/**
	 * 累積電力量データを30分毎の差分値（48件）に変換する。
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne30Min(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[48];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				// Each month takes 20 bytes: four 5-byte measurements, each one type byte followed
				// by a 4-byte value.
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			// An unknown unit leaves check at 0, so no record matches and every slot stays null.
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			for (int i=0; i<retData.length; i++) {
				// data is indexed 0..47 here, while the daily and monthly conversions index from
				// 1.
				if (data[i] == null || data[i].length == 0) {
					retData[i] = null;
					continue;
					
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[1];
				byte[] buf3 = new byte[4];
				byte[] buf4 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					// Each 30-minute difference needs the next record too, so data must hold 49
					// entries; a missing data[48] throws and leaves the last slot null.
					if (data[i+1] == null || data[i+1].length == 0) {
						retData[i] = null;
						continue;
					}
					
					buf1[0] = data[i][addr1];
					buf2[0] = data[i+1][addr1];
					int type1 = 0;
					int type2 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					type2 = (type2 | ((buf2[0] << 0) & 0x000000FF));
					
					int work1 = 0;
					int work2 = 0;
					
					// Both neighbouring records must carry the requested unit code, otherwise no
					// difference is formed.
					if (type1 == check && type2 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work1 = (work1 | ((buf3[0] << 24) & 0xFF000000));
						work1 = (work1 | ((buf3[1] << 16) & 0x00FF0000));
						work1 = (work1 | ((buf3[2] << 8) & 0x0000FF00));
						work1 = (work1 | ((buf3[3] << 0) & 0x000000FF));
						
						buf4[0] = data[i+1][addr2];
						buf4[1] = data[i+1][addr2+1];
						buf4[2] = data[i+1][addr2+2];
						buf4[3] = data[i+1][addr2+3];
						work2 = (work2 | ((buf4[0] << 24) & 0xFF000000));
						work2 = (work2 | ((buf4[1] << 16) & 0x00FF0000));
						work2 = (work2 | ((buf4[2] << 8) & 0x0000FF00));
						work2 = (work2 | ((buf4[3] << 0) & 0x000000FF));
					} else {
						retData[i] = null;
						continue;
					}
					
					if (type1 == 0x57 && type2 == 0x57) {
						long value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							// The counter wraps at 100000000, so a negative difference is taken as
							// one rollover, e.g. work1=99999990, work2=5 gives 15, times 10 = 150.
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								// The int sum is formed before widening to long, so it must stay
								// within int range, which holds for counters below 100000000.
								value = (100000000 - work1 + work2) * 10L;	//桁あふれの分を足す
							} else {
								// Energy counts are in units of 10, so the difference is
								// multiplied by 10, e.g. 12 becomes "120".
								value = (work2 - work1) * 10L;
							}
							retData[i] = String.valueOf(value);
						}
					} else if (type1 == 0x65 && type2 == 0x65) {
						int value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								// The same rollover at 100000000 applies, with the result shown
								// with two decimals, e.g. 250 becomes "2.50".
								value = 100000000;				//桁あふれの分を足す
								value = value - work1 + work2;
							} else {
								value = work2 - work1;
							}
							retData[i] = new DecimalFormat("#0.00").format(value/100.0).toString();
						}
					} else if (type1 == 0x72 && type2 == 0x72) {
						int value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								value = 100000000;				//桁あふれの分を足す
								value = value - work1 + work2;
							} else {
								value = work2 - work1;
							}
							retData[i] = new DecimalFormat("#0.00").format(value/100.0).toString();
						}
					} else {
						retData[i] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 日別・１ヶ月分の累積電力量データの形式に変換する。
	 * （31日分）
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne1Day(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[31];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			// Days are read from data[1]..data[31] and stored at index day-1, so data needs 32
			// entries.
			for (int i=1; i<=31; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf3 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					int work = 0;
					if (type1 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work = (work | ((buf3[0] << 24) & 0xFF000000));
						work = (work | ((buf3[1] << 16) & 0x00FF0000));
						work = (work | ((buf3[2] << 8) & 0x0000FF00));
						work = (work | ((buf3[3] << 0) & 0x000000FF));
					} else {
						retData[i-1] = null;
						continue;
					}
					
					if (type1 == 0x57) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							// Widening to long before multiplying avoids int overflow for large
							// readings.
							long value = (long)work * 10;
							retData[i-1] = String.valueOf(value);
						}
					} else if (type1 == 0x65) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else if (type1 == 0x72) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * １年分の累積電力量データの形式に変換する。
	 * （12ヶ月分）
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne1Mon(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[12];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			// Months are read from data[1]..data[12] and stored at index month-1.
			for (int i=1; i<=12; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf3 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					int work = 0;
					if (type1 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work = (work | ((buf3[0] << 24) & 0xFF000000));
						work = (work | ((buf3[1] << 16) & 0x00FF0000));
						work = (work | ((buf3[2] << 8) & 0x0000FF00));
						work = (work | ((buf3[3] << 0) & 0x000000FF));
					} else {
						retData[i-1] = null;
						continue;
					}
					
					if (type1 == 0x57) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							long value = (long)work * 10;
							retData[i-1] = String.valueOf(value);
						}
					} else if (type1 == 0x65) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else if (type1 == 0x72) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 土木計測１日分のデータを３０分データに変換する。
	 * （各測定のデータの順）
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２）
	 * @param type 欲しい単位/TEMP（温度） | HUMIDITY（湿度）
	 * @return retData 取得した配列
	 */
	private static Vector changeMctEne30Min(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[48];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				// Each month takes 6 bytes: two 3-byte measurements, each one type byte followed
				// by a signed 2-byte value.
				addr1 = ((month-1)*6 + 12 + 4300);
				addr2 = ((month-1)*6 + 12 + 4301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*6 + 12 + 4303);
				addr2 = ((month-1)*6 + 12 + 4304);
			}
			
			int check = 0;
			if (type.equals("TEMP")) {
				check = 0x11;
			} else if (type.equals("HUMIDITY")) {
				check = 0x1A;
			}
			
			for (int i=0; i<retData.length; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[2];
				
				if (target.equals("DATA1") || target.equals("DATA2")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					if (type1 == check) {
						buf2[0] = data[i][addr2];
						buf2[1] = data[i][addr2+1];
						short work = 0;
						// The short keeps the sign, so temperatures below zero decode as
						// negatives, e.g. 0xFF9C becomes "-10.0".
						work = (short)(work | ((buf2[0] << 8) & 0xFF00));
						work = (short)(work | ((buf2[1] << 0) & 0x00FF));
						
						// 0x7FFF marks a missing reading and yields null.
						if (work == 0x7FFF) {
							retData[i] = null;	//データが無い場合
						} else {
							// The value carries one decimal, e.g. 253 becomes "25.3".
							retData[i] = new DecimalFormat("#0.0").format(work/10.0f).toString();
						}
					} else {
						retData[i] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 土木計測１月分の日データを変換する。
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２）
	 * @param type 欲しい単位/TEMP（温度） | HUMIDITY（湿度）
	 * @return 取得した配列
	 */
	private static Vector changeMctEne1Day(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[31];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*6 + 12 + 4300);
				addr2 = ((month-1)*6 + 12 + 4301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*6 + 12 + 4303);
				addr2 = ((month-1)*6 + 12 + 4304);
			}
			
			int check = 0;
			if (type.equals("TEMP")) {
				check = 0x11;
			} else if (type.equals("HUMIDITY")) {
				check = 0x1A;
			}
			
			// Days come from data[1]..data[31] and are stored at index day-1.
			for (int i=1; i<=31; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[2];
				
				if (target.equals("DATA1") || target.equals("DATA2")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					if (type1 == check) {
						buf2[0] = data[i][addr2];
						buf2[1] = data[i][addr2+1];
						short work = 0;
						work = (short)(work | ((buf2[0] << 8) & 0xFF00));
						work = (short)(work | ((buf2[1] << 0) & 0x00FF));
						
						// 0x7FFF marks a missing daily reading.
						if (work == 0x7FFF) {
							retData[i-1] = null;	//データが無い場合
						} else {
							retData[i-1] = new DecimalFormat("#0.0").format(work/10.0f).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}

    //
    // Convert a MctEne1Mon raw data to Vector Elements.
    //
    private static Vector changeMctEne1Mon(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[12];

        for( int i=0; i<12; i++) {
            strElements[i] = null;
        }

        try {
            // Point numbers start at 1 here, so 1 is index 0. Converters of the Ahc kind start at
            // 201 instead.
            no  = no - 1;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                // Byte layout used by all four converters: a 12-byte lead-in, 7*600 bytes, then
                // 100 bytes, then 6 bytes per point. DATA1 takes bytes 0..2 of a point and DATA2
                // bytes 3..5. The first byte is a type code and the next two hold a big-endian
                // value. Example: no=3 gives index 2, so DATA1 sits at 2*6+12+4200+100 = 4324 and
                // DATA2 at 4327.
                offset1 = (no * 6) + 12 + 7*600 + 100;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 100 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else
            if ( val.equals("HUMIDITY") )  {
                valType = 0x1A;
            } else {
                valType = 0;
            }

            // Rows 1..12 of value are read, so value must hold at least 13 rows. Row 0 is never
            // read. Output slot i-1 matches row i.
            for (int i=1; i<=12; i++) {
                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    // A value is only decoded when the type code matches the kind asked for. For
                    // any val other than TEMP or HUMIDITY the expected code is 0, so only slots
                    // whose type byte is 0 produce a value.
                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        // The two bytes form a signed 16-bit value. Example: 0xFF 0x38 gives -200,
                        // which formats as "-20.0".
                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        // 0x7FFF marks a missing reading and is returned as null, not as "3276.7".
                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            // The stored value is in tenths. Example: 235 becomes "23.5".
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<12; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne30Min raw data to Vector Elements.
    //
    private static Vector changeAhcEne30Min(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[48];

        for( int i=0; i<48; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                // Same layout as the Mct converter, but the points block starts 400 bytes past the
                // 7*600 area instead of 100. Example: no=201 gives index 0, so DATA1 is at offset
                // 4612.
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                // Humidity uses type code 0x1b here, while the Mct converter uses 0x1A.
                valType = 0x1b;
            } else {
                valType = 0;
            }

            // This one reads rows 0..47 directly. The 1-day and 1-month forms use rows 1..N.
            for (int i=0; i<48; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i] = null;
                        } else {
                            strElements[i] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<48; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne1Day raw data to Vector Elements.
    //
    private static Vector changeAhcEne1Day(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[31];

        for( int i=0; i<31; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                valType = 0x1b;
            } else {
                valType = 0;
            }

            for (int i=1; i<=31; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<31; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Convert a AhcEne1Mon raw data to Vector Elements.
    //
    private static Vector changeAhcEne1Mon(
        int no, byte[][] value, String attr, String val
    ){
        Vector Elements = new Vector();
        String strElements[] = new String[12];

        for( int i=0; i<12; i++) {
            strElements[i] = null;
        }

        try {
            no  = no - 201;

            int offset1 = 0;
            int offset2 = 0;
            if ( attr.equals("DATA1") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400;
                offset2 = offset1 + 1;
            } else if ( attr.equals("DATA2") ) {
                offset1 = (no * 6) + 12 + 7*600 + 400 + 3;
                offset2 = offset1 + 1;
            }

            int valType = 0;
            if ( val.equals("TEMP") )  {
                valType = 0x11;
            } else if ( val.equals("HUMIDITY") )  {
                valType = 0x1b;
            } else {
                valType = 0;
            }

            for (int i=1; i<=12; i++) {

                // no data
                if ( value[i]==null || value[i].length==0) {
                    strElements[i-1] = null;
                    continue;
                }

                byte[] bytTemp1 = new byte[1];
                byte[] bytTemp2 = new byte[2];

                // DATA1, DATA2
                if ( attr.equals("DATA1") || attr.equals("DATA2") ) {
                    bytTemp1[0] = value[i][offset1];

                    if ( ((int)(bytTemp1[0]<<0 & 0xff)) == valType ) {
                        bytTemp2[0] = value[i][offset2];
                        bytTemp2[1] = value[i][offset2+1];

                        short sValue = (short)((short)(bytTemp2[0]<<8 & 0xff00) |
                                       (short)(bytTemp2[1]<<0 & 0x00ff));

                        if ( sValue == 0x7FFF ) {
                            strElements[i-1] = null;
                        } else {
                            strElements[i-1] = new DecimalFormat("#0.0").format(sValue/10.0f).toString();
                        }
                    } else {
                        strElements[i-1] = null;
                    }
                }
            }

        } catch (RuntimeException rte){

        }

        for( int i=0; i<12; i++) {
            Elements.addElement(strElements[i]);
        }
        return Elements;
    }


    //
    // Resume UnitSourceList from Back up File.
    //
    private UnitSourceRecord[] resumeUnitSourceList()
    {
        // The array is indexed by the address stored in each record, so slots with no record stay
        // null. A missing file gives all 51 slots null.
        UnitSourceRecord[] value = new UnitSourceRecord[51];

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_USL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to UnitSourceList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                while( data_in.available() > 0 ) {
                    UnitSourceRecord unitSourceRecord = UnitSourceRecord.getUnitSourceRecord( data_in );
                    // A record that cannot be parsed ends the read. Records read before it are
                    // kept.
                    if ( unitSourceRecord == null ) break;
                    // An address outside 0..50 throws here. The exception is ignored and the array
                    // is returned as filled so far.
                    value[unitSourceRecord.getAddress()] = unitSourceRecord;
                }
            }

        } catch (RuntimeException e){

            // Ignore

        }
        return value;
    }


    //
    // Update UnitSourceList.
    //
    public void updateUSL()
    {
        // This replaces the whole list, so addresses missing from the file become null.
        UnitSourceList = resumeUnitSourceList();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume TargetEnergyData from Back up file.
    //
    private boolean resumeTargetEnergyData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_TEL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            // A missing file is not an error: the list becomes empty and true is returned.
            if ( data != null ) {
                // Convert to TargetEnergyList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Unlike the unit source list, one bad record discards the whole list and false is
                // returned.
                while( data_in.available() > 0 ) {
                    TargetEnergyRecord targetEnergyRecord = TargetEnergyRecord.getTargetEnergyRecord(
                        data_in
                    );
                    if ( targetEnergyRecord != null ) {
                        try {
                            value.addElement( targetEnergyRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        TargetEnergyList = new Vector();
                        return false;
                    }
                }
            }

            // The field is only replaced once the whole file has parsed, so readers never see a
            // half-built list.
            TargetEnergyList = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            TargetEnergyList = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get TargetEnergyData from BackUp File.
    //
    public void updateTEL()
    {
        // read from back up file
        resumeTargetEnergyData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume MonthlyRateData from Back up file.
    //
    private boolean resumeMonthlyRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_MRL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to MonthlyRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    MonthlyRateRecord monthlyRateRecord = MonthlyRateRecord.getMonthlyRateRecord(
                        data_in
                    );
                    if ( monthlyRateRecord != null ) {
                        try {
                            value.addElement( monthlyRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        MonthlyRateList   = new Vector();
                        return false;
                    }
                }
            }

            MonthlyRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            MonthlyRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get MonthlyRateData from BackUp File.
    //
    public void updateMRL()
    {
        // read from back up file
        resumeMonthlyRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume DailyRateData from Back up file.
    //
    private boolean resumeDailyRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_DRL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to DailyRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    DailyRateRecord dailyRateRecord = DailyRateRecord.getDailyRateRecord(
                        data_in
                    );
                    if ( dailyRateRecord != null ) {
                        try {
                            value.addElement( dailyRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        DailyRateList   = new Vector();
                        return false;
                    }
                }
            }

            DailyRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            DailyRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get DailyRateData from BackUp File.
    //
    public void updateDRL()
    {
        // read from back up file
        resumeDailyRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume AreaRateData from Back up file.
    //
    private boolean resumeAreaRateData()
    {
        // Create Return Value
        Vector value = new Vector();

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_ARL"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to AreaRateList
                ByteArrayInputStream data_in = new ByteArrayInputStream( data );
                // Same rule as the target energy list: one unreadable record leaves the list
                // empty.
                while( data_in.available() > 0 ) {
                    AreaRateRecord areaRateRecord = AreaRateRecord.getAreaRateRecord(
                        data_in
                    );
                    if ( areaRateRecord != null ) {
                        try {
                            value.addElement( areaRateRecord );
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        // Error Occurred
                        AreaRateList   = new Vector();
                        return false;
                    }
                }
            }

            AreaRateList   = value;

            // Command Accepted
            return true;

        } catch (RuntimeException e){

            // Error Occurred
            AreaRateList   = new Vector();

            // Command rejected
            return false;

        }

    }


    //
    // Get AreaRateData from BackUp File.
    //
    public void updateARL()
    {
        // read from back up file
        resumeAreaRateData();

        // backup
        ReservedSetTargetEnergyCurrent = true;
        return;
    }


    //
    // resume TimeSourceData from Back up file.
    //
    private boolean resumeTimeSourceData()
    {
        // init
        boolean init_ok    = true;
        String  init_value = new String("");

        try {
            // Create Read Request
            FileReadAccess read_req = new FileReadAccess(
                "/mnt/iffs/data/","EM_SET"
            );

            // Request to FileReadManager
            Manager.InsFileManager.getRequest(read_req);

            // Read data from Flash memory
            byte[] data = read_req.getData();
            if ( data != null ) {
                // Convert to TimeSourceData
                String value  = null;
                try {
                    // The value is only taken when the first byte is 0. Otherwise value stays null
                    // and the result is false.
                    if ( data[0] == 0 ) {
                        // Byte 1 is the length as an unsigned count 0..255, capped at 30. Example:
                        // 0xC8 would be 200, which becomes 30.
                        int valueLen  = data[1] & 0xff;
                        valueLen      = Math.min(valueLen, 30);    // value length is at most 30 bytes
                        try {
                            value     = new String(data, 2, valueLen, "UTF8");
                        } catch (UnsupportedEncodingException ue) {
                            // If the UTF8 charset is not available, the platform default charset
                            // is used.
                            value     = new String(data, 2, valueLen);
                        }
                    }
                } catch (RuntimeException e) { }
                if ( value != null ) {
                    init_value = value;
                } else {
                    init_ok = false;
                }
            }

        } catch (RuntimeException e){}

        // This always assigns the field. On any failure or a missing file, TimeSource becomes "".
        TimeSource = init_value;
        return init_ok;
    }


    //
    // Update TimeSource.
    //
    public void updateSET()
    {
        // The result is ignored, so a bad file leaves TimeSource as "".
        resumeTimeSourceData();
    }


    // request processing for SET request
    public synchronized boolean setRequest( XmlManager mgr, AttrRecord next )
    {
        String timeSource       = null;

        Enumeration attrs = next.elements();
        while( attrs.hasMoreElements() ) {
            Attr attr = (Attr)attrs.nextElement();
            String key   = attr.getAttrName();
            String value = attr.getAttrVal();

            // Keys are case-sensitive. Any other key adds error 0101 but does not stop TimeSource
            // from being processed.
            if ( "TimeSource".equals(key) ) {
                timeSource = value;

            } else {
                // set error message
                next.msgStr = next.msgStr.concat( OpenDuetError.getErrXmlMsg(key, "0101") + "\r\n");
            }
        }

        // attribute check&set
        if ( timeSource!=null ) {
            // An invalid value leaves the current TimeSource and its backup untouched.
            if ( checkTimeSource(timeSource) == false ) {
                // Invalid Value.
                next.msgStr = next.msgStr.concat( OpenDuetError.getErrXmlMsg("TimeSource["+timeSource+"]", "0202") + "\r\n");
            }
            else {
                // Set TimeSource, and Backup it.
                TimeSource = timeSource;
                // The field is set before the backup is written, so the in-memory value changes
                // even if the backup fails.
                backupTimeSourceData();

            }
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Accepts only the empty string and three exact names. Matching is case-sensitive. Null fails
     * every test and returns false.
     */
    private static boolean checkTimeSource(
        String timeSource
    ){
        // ""
        if (  "".equals(timeSource) ) {
            return true;
        }

        // FAN_ON
        if ( "FAN_ON".equals(timeSource) ) {
            return true;
        }

        // THERMO_ON
        if ( "THERMO_ON".equals(timeSource) ) {
            return true;
        }

        // SAVE_VALUE
        if ( "SAVE_VALUE".equals(timeSource) ) {
            return true;
        }

        /* ATTRIBUTE ERROR */
        return false;
    }


    // request processing for SET request
    public synchronized boolean setRequest( XmlManager mgr, AttrTable next )
    {
        String tableName = next.tableName;

        // UnitSourceList
        if ( "UnitSourceList".equals(tableName) ) {
            setUnitSourceList( next );
        }

        // TargetEnergyList
        else  if ( "TargetEnergyList".equals(tableName) ) {
            setTargetEnergyList( next );
        }

        // MonthlyRateList
        else  if ( "MonthlyRateList".equals(tableName) ) {
            setMonthlyRateList( next );
        }

        // DailyRateList
        else  if ( "DailyRateList".equals(tableName) ) {
            setDairyRateList( next );
        }

        // AreaRateList
        else  if ( "AreaRateList".equals(tableName) ) {
            setAreaRateList( next );
        }

        // Illegal Table Name
        else {
            String errMsg =  OpenDuetError.getErrXmlMsg(tableName, "0001");
            next.msgStr = next.msgStr.concat( errMsg + "\r\n");
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    // request processing for GET request
    public synchronized boolean getRequest( XmlManager mgr, AttrRecord next )
    {
        Enumeration attrs = next.elements();
        while( attrs.hasMoreElements() ) {
            Attr attr = (Attr)attrs.nextElement();
            String key = attr.getAttrName();

            // Only TimeSource can be read. Each other key adds a 0101 message, but TimeSource is
            // still filled in.
            if ( "TimeSource".equals(key) ) {
                attr.setAttrVal(TimeSource);
            } else {

                String errMsg =  OpenDuetError.getErrXmlMsg(key, "0101");
                next.msgStr = next.msgStr.concat(errMsg + "\r\n" );
            }
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    // request processing for GET request
    public synchronized boolean getRequest( XmlManager mgr, AttrTable next )
    {
        String tableName = next.tableName;

        // OcTrendDList
        if ( "OcTrendDList".equals(tableName) ) {
            getOcTrendDList( next );
        }

        // OcTrendMList
        else  if ( "OcTrendMList".equals(tableName) ) {
            getOcTrendMList( next );
        }

        // OcTrendYList
        else  if ( "OcTrendYList".equals(tableName) ) {
            getOcTrendYList( next );
        }

        // IcTrendDList
        else  if ( "IcTrendDList".equals(tableName) ) {
            getIcTrendDList( next );
        }

        // IcTrendMList
        else  if ( "IcTrendMList".equals(tableName) ) {
            getIcTrendMList( next );
        }

        // IcTrendYList
        else  if ( "IcTrendYList".equals(tableName) ) {
            getIcTrendYList( next );
        }

        // IcTrend5YList
        else  if ( "IcTrend5YList".equals(tableName) ) {
            getIcTrend5YList( next );
        }

        // GroupTrendDList
        else  if ( "GroupTrendDList".equals(tableName) ) {
            getGroupTrendDList( next );
        }

        // GroupTrendMList
        else  if ( "GroupTrendMList".equals(tableName) ) {
            getGroupTrendMList( next );
        }

        // GroupTrendYList
        else  if ( "GroupTrendYList".equals(tableName) ) {
            getGroupTrendYList( next );
        }

        // GroupTrend5YList
        else  if ( "GroupTrend5YList".equals(tableName) ) {
            getGroupTrend5YList( next );
        }

        // AreaTrendDList
        else  if ( "AreaTrendDList".equals(tableName) ) {
            getAreaTrendDList( next );
        }

        // AreaTrendMList
        else  if ( "AreaTrendMList".equals(tableName) ) {
            getAreaTrendMList( next );
        }

        // AreaTrendYList
        else  if ( "AreaTrendYList".equals(tableName) ) {
            getAreaTrendYList( next );
        }

        // AreaTrend5YList
        else  if ( "AreaTrend5YList".equals(tableName) ) {
            getAreaTrend5YList( next );
        }

        // McpTrendDList
        else  if ( "McpTrendDList".equals(tableName) ) {
            getMcpTrendDList( next );
        }

        // McpTrendMList
        else  if ( "McpTrendMList".equals(tableName) ) {
            getMcpTrendMList( next );
        }

        // McpTrendYList
        else  if ( "McpTrendYList".equals(tableName) ) {
            getMcpTrendYList( next );
        }

        // MctTrendDList
        else  if ( "MctTrendDList".equals(tableName) ) {
            getMctTrendDList( next );
        }

        // MctTrendMList
        else  if ( "MctTrendMList".equals(tableName) ) {
            getMctTrendMList( next );
        }

        // MctTrendYList
        else  if ( "MctTrendYList".equals(tableName) ) {
            getMctTrendYList( next );
        }

        // AhcTrendDList
        else  if ( "AhcTrendDList".equals(tableName) ) {
            getAhcTrendDList( next );
        }

        // AhcTrendMList
        else  if ( "AhcTrendMList".equals(tableName) ) {
            getAhcTrendMList( next );
        }

        // AhcTrendYList
        else  if ( "AhcTrendYList".equals(tableName) ) {
            getAhcTrendYList( next );
        }

        // UnitSourceList
        else  if ( "UnitSourceList".equals(tableName) ) {
            getUnitSourceList( next );
        }

        // TargetEnergyList
        else  if ( "TargetEnergyList".equals(tableName) ) {
            getTargetEnergyList( next );
        }

        // MonthlyRateList
        else  if ( "MonthlyRateList".equals(tableName) ) {
            getMonthlyRateList( next );
        }

        // DailyRateList
        else  if ( "DailyRateList".equals(tableName) ) {
            getDairyRateList( next );
        }

        // AreaRateList
        else  if ( "AreaRateList".equals(tableName) ) {
            getAreaRateList( next );
        }

        // Illegal Table Name
        else {
            String errMsg =  OpenDuetError.getErrXmlMsg(tableName, "0001");
            next.msgStr = next.msgStr.concat( errMsg + "\r\n");
        }

        // end function
        if (next.msgStr.equals("")) {
            return true;
        } else {
            return false;
        }
    }

/**
 * Serves trend requests for outdoor units (Oc) and indoor units (Ic); each handler reads request
 * attributes from the AttrTable and writes either error text into msgStr or one or more records
 * into Table.record.
 */
	/*
	* 外交ユニット日単位リスト
	* リクエストされたXMLより30分単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendDList( AttrTable Table ){
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String Day        = null;
		String DataName   = null;
		// Unknown attribute names are reported with code 0101 but do not stop processing; a
		// repeated attribute keeps its last value.
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "Day".equals( AttrName ) ){
				Day = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				// Errors are appended with CRLF, so several messages can pile up in msgStr for one
				// request.
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			// Missing required attributes are checked in a fixed order and only the first missing
			// one is reported (code 0102).
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Day == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetDay = checkDay( Day );
		if( TargetDay == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day[" + Day + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcDayDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		// The record list is cleared only after every check has passed, so a rejected request
		// leaves Table.record as it was.
		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendDRecord";
		//	ライブラリデータ　完全コード30分単位データ作成
		byte[][] EneData_30Min = null;
		Vector OcTrendData = null;
		// DataNames that EMOc handles are read from it directly; the rest are taken from the
		// library 30-minute data for that day and filtered by outdoor address.
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.get30MinData( TargetAddress, TargetYear, TargetMonth, TargetDay, TargetDataName );
		}else{
			EneData_30Min = resumeEne30Min( TargetYear, TargetMonth, TargetDay );
			//	30分単位データ取得
			OcTrendData = changeOcEne30Min( TargetAddress.intValue(), EneData_30Min, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String ElectricPower = null;
		String COP = null;
		// Only the attribute matching DataName is filled; the rest stay null so the record carries
		// a single series. A DataName allowed by checkOcDayDataName but not listed here yields a
		// record with all attributes null.
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendDRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendDRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendDRecord.changeData( OcTrendData );
		}else if( "ELECTRIC_POWER".equals( TargetDataName ) ){
			ElectricPower = TrendDRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendDRecord.changeData( OcTrendData );
		}
		OcTrendDRecord OcRec = new OcTrendDRecord( ElectricEnergy, EnergyActual, EnergyEstimated, ElectricPower, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}

	/*
	* 外交ユニット月単位リスト
	* リクエストされたXMLより1日単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendMList( AttrTable Table ){
		// Same flow as the daily list, without Day; the data is per day for the requested month.
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcMonthDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendMRecord";
		//	ライブラリデータ　完全コード1日単位データ作成
		byte[][] EneData_1Day = null;
		Vector OcTrendData = null;
		// ELECTRIC_POWER has no branch in the monthly record, so only four series can be set here.
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.getDayData( TargetAddress, TargetYear, TargetMonth, TargetDataName );
		}else{
			EneData_1Day = resumeEne1Day( TargetYear, TargetMonth );
			//	1日単位データ取得
			OcTrendData = changeOcEne1Day( TargetAddress.intValue(), EneData_1Day, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String COP = null;
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendMRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendMRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendMRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendMRecord.changeData( OcTrendData );
		}
		OcTrendMRecord OcRec = new OcTrendMRecord( ElectricEnergy, EnergyActual, EnergyEstimated, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}

	/*
	* 外交ユニット年単位リスト
	* リクエストされたXMLより1月単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendYList( AttrTable Table ){
		// Same flow with Year only; the data is per month for the requested year.
		String Address    = null;
		String Year       = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcYearDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendYRecord";
		//	ライブラリデータ　完全コード1月単位データ作成
		byte[][] EneData_1Mon = null;
		Vector OcTrendData = null;
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.getMonthData( TargetAddress, TargetYear, TargetDataName );
		}else{
			EneData_1Mon = resumeEne1Mon( TargetYear );
			//	1月単位データ取得
			OcTrendData = changeOcEne1Mon( TargetAddress.intValue(), EneData_1Mon, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String COP = null;
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendYRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendYRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendYRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendYRecord.changeData( OcTrendData );
		}
		OcTrendYRecord OcRec = new OcTrendYRecord( ElectricEnergy, EnergyActual, EnergyEstimated, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}


	/*
	 *	Modelに従い、集計対象か判断させる
	 */
	private static boolean isTargetModel( int Model, String DataName ){
		// Models 1, 31, 34, 35, 40, 53 and 54 count for every DataName; model 2 counts only for
		// FAN_TIME. Case 2 falls through to return false for any other name, including null.
		switch( Model ){
		case 1:
		case 31:
		case 34:
		case 35:
		case 40:
		case 53:
		case 54:
			return true;
		case 2:		//	FAN_TIMEのみ対象
			if( "FAN_TIME".equals( DataName ) ){
				return true;
			}
		}
		return false;
	}
	/**
	 * With a null DataName model 2 never qualifies, so the existCalc* helpers below skip model 2
	 * units.
	 */
	private static boolean isTargetModel( int Model ){
		return isTargetModel( Model, null );
	}


	/*
	 *	全アドレス対象とし、対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcAllAddress(){
		// Index 0 is left unused (false) so that indexes 1 to 50 match addresses 1 to 50.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				if( isTargetModel( Area.getModel() ) ){
					ExistAddress[i] = true;
				}
			}
		}
		return ExistAddress;
	}


	/*
	 *	対象グループで対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcGroupAddress( int Group ){
		// Units with no group assigned (null) never match, whatever Group is asked for.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				if( isTargetModel( Area.getModel() ) ){
					Integer TargetGroup = Area.getGroup();

					if( TargetGroup != null ){
						if( TargetGroup.intValue() == Group ){
							ExistAddress[i] = true;
						}
					}
				}
			}
		}
		return ExistAddress;
	}


	/*
	 *	対象エリア（0はエリア未設定）で対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcAreaAddress( int Area ){
		// Area 0 selects units with no area set; any other value selects units whose area equals
		// it.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea AreaManager = Manager.InsMnetManager.getModelGroupArea( i );

			if( AreaManager != null ){
				if( isTargetModel( AreaManager.getModel() ) ){
					if( Area == 0 ){
						if( AreaManager.getArea() == null ){
							ExistAddress[i] = true;
						}
					}else{
						Integer TargetArea = AreaManager.getArea();

						if( TargetArea != null ){
							if( TargetArea.intValue() == Area ){
								ExistAddress[i] = true;
							}
						}
					}
				}
			}
		}
		return ExistAddress;
	}


	/*
	 * 	DataName値によっては、Modelを限定しMNETアドレス値取得
	 */
	private Integer getTargetAddress( int Group, String DataName ){
		// Returns at the first address in Group, even when its model does not qualify; in that
		// case the result is null and later addresses in the same group are not checked.
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				Integer TargetGroup = Area.getGroup();

				if( TargetGroup != null ){
					if( TargetGroup.intValue() == Group ){
						Integer Result = null;

						if( isTargetModel( Area.getModel(), DataName ) ){
							Result = new Integer(i);
						}
						return Result;
					}
				}
			}
		}
		return null;
	}


	/*
	* 内交ユニット日単位リスト
	* リクエストされたXMLより30分単位データを取得し、レスポンスXMLを生成
	*/
	private void getIcTrendDList( AttrTable Table ){
		// Same attribute parsing as the outdoor lists, but Address is optional and changes the
		// result: absent gives a single summed record, empty gives one record per address 1 to 50,
		// a number gives one record for that address.
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String Day        = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "Day".equals( AttrName ) ){
				Day = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		//	Addressは省略可
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Day == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		//　Address省略された場合があるので、初期化NULLとする
		Integer TargetAddress = null;
		// An empty Address is not validated and leaves TargetAddress null; this selects the
		// all-addresses branch further down.
		if( ( Address != null ) && !( Address.equals("") ) ){
			TargetAddress = checkIcAddress( Address );
			if( TargetAddress == null ){
				String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
				return;
			}
		}

		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetDay = checkDay( Day );
		if( TargetDay == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day[" + Day + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkIcDayDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		// Only when Address is fully absent must DataName also pass checkCalcIcDayDataName, since
		// that path sums values over units.
		if( Address == null ){
			TargetDataName = checkCalcIcDayDataName( DataName );
			if( TargetDataName == null ){
				String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
				return;
			}
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="IcTrendDRecord";
		//	ライブラリデータ　完全コード30分単位データ作成
		byte[][] EneData_30Min = null;
		// The 30-minute data for the day is loaded once and shared by every address handled below.
		EneData_30Min = resumeEne30Min( TargetYear, TargetMonth, TargetDay );

		if( Address == null ){	//	アドレスの指定無し
									//	合算値作成
			boolean[] ExistAddress = existCalcAllAddress();
			// Slot 0 holds the total and slots 1 to 50 hold each address; addresses whose model
			// does not qualify stay null.
			Vector[] IcTrendData = new Vector[51];
			//	存在するアドレスのみ、データ作成
			for( int i = 1; i <= 50; i++ ){
				if( ExistAddress[i] ){
					IcTrendData[i] = changeIcEne30Min( i, EneData_30Min, TargetDataName );
				}
			}
			//	合算値を作成
			IcTrendData[0] = calcIcTotalValue( IcTrendData, 48 );

			//　必要な属性のみ設定
			IcTrendDRecord IcRec = createIcTrendDRecord( TargetDataName, IcTrendData[0] );
			//	レスポンスXMLへレコード一覧登録
			Table.record.addElement( IcRec.getAttrRecord() );
		}else{
			//	個別アドレス分設定（Addressが空なら全アドレス）
			for( int i = 1; i <= 50; i++ ){
				// This branch runs for every address 1 to 50 without checking the model, unlike
				// the summed branch.
				if( ( TargetAddress == null )||( TargetAddress.intValue() == i ) ){
					//	日単位データ取得
					Vector IcTrendData = changeIcEne30Min( i, EneData_30Min, TargetDataName );

					//　必要な属性のみ設定
					IcTrendDRecord IcRec = createIcTrendDRecord( TargetDataName, IcTrendData );
					//	レスポンスXMLへレコード一覧登録
					if( TargetAddress == null ){
						// With several records, each one is tagged with its address through
						// getAttrRecord(i); a single-address request leaves the address tag out.
						Table.record.addElement( IcRec.getAttrRecord( i ) );
					}else{
						Table.record.addElement( IcRec.getAttrRecord() );
					}
				}
			}
		}
	}
	/*
	 *	DataNameに対応する属性のみ設定した内交ユニット日単位レコードを作成
	 */
	private static IcTrendDRecord createIcTrendDRecord( String TargetDataName, Vector IcTrendData ){
		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String FanTime = null;
		String ThermoTime = null;
		String SaveValue = null;
		String CoolThermoTime = null;
		String HeatThermoTime = null;
		String CoolSetTemp = null;
		String HeatSetTemp = null;
		String RoomTemp = null;
		// A DataName not listed here gives a record whose attributes are all null.
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendDRecord.changeData( IcTrendData );
		}else if( "FAN_TIME".equals( TargetDataName ) ){
			FanTime = TrendDRecord.changeData( IcTrendData );
		}else if( "THERMO_TIME".equals( TargetDataName ) ){
			ThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "SAVE_VALUE".equals( TargetDataName ) ){
			SaveValue = TrendDRecord.changeData( IcTrendData );
		}else if( "COOL_THERMO_TIME".equals( TargetDataName ) ){
			CoolThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "HEAT_THERMO_TIME".equals( TargetDataName ) ){
			HeatThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "COOL_SET_TEMP".equals( TargetDataName ) ){
			CoolSetTemp = TrendDRecord.changeData( IcTrendData );
		}else if( "HEAT_SET_TEMP".equals( TargetDataName ) ){
			HeatSetTemp = TrendDRecord.changeData( IcTrendData );
		}else if( "ROOM_TEMP".equals( TargetDataName ) ){
			RoomTemp = TrendDRecord.changeData( IcTrendData );
		}
		IcTrendDRecord IcRec = new IcTrendDRecord( ElectricEnergy, FanTime, ThermoTime, SaveValue, CoolThermoTime, HeatThermoTime, CoolSetTemp, HeatSetTemp, RoomTemp );
		return IcRec;
	}

//-----------
// getIcTrendMList
//-----------
  private void getIcTrendMList(AttrTable tbl) {
    String address  = null;
    String year  = null;
    String month  = null;
    String dataName  = null;

    // Unknown attributes are reported but do not stop the request. Parsing goes on with the next
    // attribute.
    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("Month".equals(name)) { month = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        }
      }
    // A required attribute that is missing ends the request. Only the first missing one is
    // reported.
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (month == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer addrno = null;
    // An empty Address is treated like no filter for the unit number. It still counts as present,
    // so no total is built.
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    Integer monthno = checkMonth(month);
    if (monthno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month["+month+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    String dName  = checkIcDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    // Only the total needs a data name that can be summed, so this stricter check applies only
    // when no Address was sent. Both checks must pass.
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    // The old records are cleared only after every check has passed, so a rejected request leaves
    // the previous result in the table.
    tbl.record.removeAllElements();
    tbl.recordName = "IcTrendMRecord";

    // The TargetEnergyCurrent fields are read only after resumeEne1Day returns. Keep this order so
    // the snapshot matches this request and not an earlier one.
    byte[][] resume = resumeEne1Day(yearno.intValue(), monthno.intValue());
    int ene_year  = TargetEnergyCurrentYear;
    int ene_month = TargetEnergyCurrentMonth;
    int ene_day   = TargetEnergyCurrentDay;
    long[][] ene_value = TargetEnergyCurrentMonthValue;

    // A missing Address attribute asks for one total over all units in the calculation set. An
    // empty Address leaves addrno null and returns one record per unit, 1 to 50, each tagged with
    // its address.
    if (address == null) {
      boolean[] exCalc = existCalcAllAddress();
      // This has 51 slots so the address can be used as the index. Slot 0 and the slots of units
      // outside the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne1Day(ii, resume, dName, yearno.intValue(), monthno.intValue(),
                                                      ene_year, ene_month, ene_day, ene_value);
          }
        }
      // 31 is the number of slots, one per day, enough for the longest month.
      IcTrendMRecord rec1 = createIcTrendMRecord(dName, calcIcTotalValue(trendList, 31));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
      for (int ii=1; ii<=50; ii++) {
        // With no address filter every unit from 1 to 50 is emitted. Otherwise only the requested
        // address is emitted.
        if ((addrno == null) || (addrno.intValue() == ii)) {
          IcTrendMRecord rec1 = createIcTrendMRecord(dName, changeIcEne1Day(ii, resume, dName,
                                                     yearno.intValue(), monthno.intValue(), ene_year,
                                                     ene_month, ene_day, ene_value));
          // Records are tagged with their address only when several units are listed. A single
          // requested unit needs no tag.
          if (addrno == null) {
            tbl.record.addElement(rec1.getAttrRecord(ii));
          } else {
            tbl.record.addElement(rec1.getAttrRecord());
            }
          }
        }
      }
    }

  /**
   * Only the field named by dataName is filled. The others stay null, and an unknown name gives a
   * record with every field null.
   */
  private static IcTrendMRecord createIcTrendMRecord(String dataName, Vector value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;
    String coolSetTemp        = null;
    String heatSetTemp        = null;
    String roomTemp           = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = TrendMRecord.changeData(value);
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = TrendMRecord.changeData(value);
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = TrendMRecord.changeData(value);
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = TrendMRecord.changeData(value);
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = TrendMRecord.changeData(value);
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = TrendMRecord.changeData(value);
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = TrendMRecord.changeData(value);
    } else   if ("COOL_SET_TEMP".equals(dataName)) {
      coolSetTemp = TrendMRecord.changeData(value);
    } else   if ("HEAT_SET_TEMP".equals(dataName)) {
      heatSetTemp = TrendMRecord.changeData(value);
    } else   if ("ROOM_TEMP".equals(dataName)) {
      roomTemp = TrendMRecord.changeData(value);
    }

    return new IcTrendMRecord(electricEnergy, targetEnergy, fanTime,
                              thermoTime, saveValue, coolThermoTime,
                              heatThermoTime, coolSetTemp, heatSetTemp, roomTemp);

  }

//-----------
// getIcTrendYList
//-----------
  private void getIcTrendYList(AttrTable tbl) {
    String address  = null;
    String year  = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
           }
    }
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
     }

    Integer addrno = null;
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }
    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    String dName  = checkIcDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    // The summing check applies only when a total over all units is requested.
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    tbl.record.removeAllElements();
    tbl.recordName = "IcTrendYRecord";

    // The TargetEnergyCurrent fields are read only after resumeEne1Mon returns, so they belong to
    // this request.
    byte[][] resume = resumeEne1Mon(yearno.intValue());
    int ene_year  = TargetEnergyCurrentYear;
    int ene_month = TargetEnergyCurrentMonth;
    long[][] ene_value = TargetEnergyCurrentYearValue;

    if (address == null) {
      boolean[] exCalc = existCalcAllAddress();
      // Indexed by address 1 to 50. Slots of units outside the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne1Mon(ii, resume, dName, yearno.intValue(),
                                                      ene_year, ene_month, ene_value);
          }
        }
      // 12 is the number of slots, one per month of the year.
      IcTrendYRecord rec1 = createIcTrendYRecord(dName, calcIcTotalValue(trendList, 12));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
      for (int ii=1; ii<=50; ii++) {
      if ((addrno == null) || (addrno.intValue() == ii)) {
          IcTrendYRecord rec1 = createIcTrendYRecord(dName,
                                           changeIcEne1Mon(ii, resume, dName,
                                                           yearno.intValue(), ene_year,
                                                           ene_month, ene_value));
          // The address tag is added only when all units are listed.
          if (addrno == null) {
            tbl.record.addElement(rec1.getAttrRecord(ii));
          } else {
            tbl.record.addElement(rec1.getAttrRecord());
            }
          }
        }
      }
    }

  /**
   * This is the same selection as the monthly builder, but the values are formatted for yearly
   * records.
   */
  private static IcTrendYRecord createIcTrendYRecord(String dataName, Vector value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;
    String coolSetTemp        = null;
    String heatSetTemp        = null;
    String roomTemp           = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = TrendYRecord.changeData(value);
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = TrendYRecord.changeData(value);
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = TrendYRecord.changeData(value);
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = TrendYRecord.changeData(value);
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = TrendYRecord.changeData(value);
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = TrendYRecord.changeData(value);
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = TrendYRecord.changeData(value);
    } else   if ("COOL_SET_TEMP".equals(dataName)) {
      coolSetTemp = TrendYRecord.changeData(value);
    } else   if ("HEAT_SET_TEMP".equals(dataName)) {
      heatSetTemp = TrendYRecord.changeData(value);
    } else   if ("ROOM_TEMP".equals(dataName)) {
      roomTemp = TrendYRecord.changeData(value);
    }

    return new IcTrendYRecord(electricEnergy, targetEnergy, fanTime,
                              thermoTime, saveValue, coolThermoTime,
                              heatThermoTime, coolSetTemp, heatSetTemp, roomTemp);

  }

//-----------
// getIcTrend5YList
//-----------
  private void getIcTrend5YList(AttrTable tbl) {
    String address  = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Address".equals(name)) { address = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
           }
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer addrno = null;
    if ((address != null) && (!address.equals(""))) {
      addrno = checkIcAddress(address);
      if (addrno == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("Address["+address+"]", "0201");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }
    // The five-year view has its own set of allowed data names, and it has no temperature fields.
    String dName  = checkIc5YearDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    if (address == null) {
      dName  = checkCalcIcDataName(dataName);
      if (dName == null) {
        String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
        tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        return;
        }
      }

    tbl.record.removeAllElements();
    tbl.recordName = "IcTrend5YRecord";

    byte[] resume = resumeEne1Year();

    if (address == null) {
      // The result has one row per year, at most 5. Column 0 is the year and column 1 is the
      // value.
      String[][] energy = changeIcEne1Year(existCalcAllAddress(), resume, dName);
      for (int ii=0; ii<5; ii++) {
        // Rows without a year are skipped. A year with no value gets an empty string, so the
        // record still carries the year.
        if (energy[ii][0] != null) {
          if (energy[ii][1] == null) energy[ii][1] = "";
          IcTrend5YRecord rec1 = createIcTrend5YRecord(dName, energy[ii][0], energy[ii][1]);
          tbl.record.addElement(rec1.getAttrRecord());
          }
        }
    } else {
      // An empty Address lists every unit, with up to five records each. A numbered Address lists
      // only that unit.
      for (int ii=1; ii<=50; ii++) {
        if ((addrno == null) || (addrno.intValue() == ii)) {
          String[][] energy = changeIcEne1Year(ii, resume, dName);
          for (int iii=0; iii<5; iii++) {
            if (energy[iii][0] != null) {
              if (energy[iii][1] == null) energy[iii][1] = "";
              IcTrend5YRecord rec1 = createIcTrend5YRecord(dName, energy[iii][0], energy[iii][1]);
              if (addrno == null){
                tbl.record.addElement(rec1.getAttrRecord(ii));
              } else {
                tbl.record.addElement(rec1.getAttrRecord());
                }
              }
            }
          }
        }
      }
    }

  /**
   * Temperature names have no field here, so any name other than the seven listed gives a record
   * with only the year filled.
   */
  private static IcTrend5YRecord createIcTrend5YRecord(String dataName, String year, String value) {
    String electricEnergy     = null;
    String targetEnergy       = null;
    String fanTime            = null;
    String thermoTime         = null;
    String saveValue          = null;
    String coolThermoTime     = null;
    String heatThermoTime     = null;

    if ("ELECTRIC_ENERGY".equals(dataName)) {
      electricEnergy = value;
    } else if ("TARGET_ENERGY".equals(dataName)) {
      targetEnergy = value;
    } else if ("FAN_TIME".equals(dataName)) {
      fanTime = value;
    } else if ("THERMO_TIME".equals(dataName)) {
      thermoTime = value;
    } else if ("SAVE_VALUE".equals(dataName)) {
      saveValue = value;
    } else   if ("COOL_THERMO_TIME".equals(dataName)) {
      coolThermoTime = value;
    } else   if ("HEAT_THERMO_TIME".equals(dataName)) {
      heatThermoTime = value;
    }

    return new IcTrend5YRecord(year, electricEnergy, targetEnergy, fanTime,
                               thermoTime, saveValue, coolThermoTime, heatThermoTime);
  }

//-----------
// getGroupTrendDList
//-----------
  private void getGroupTrendDList(AttrTable tbl) {
    String group   = null;
    String year  = null;
    String month = null;
    String day = null;
    String dataName  = null;

    for (int iii=0; iii<tbl.getListAttr().size(); iii++) {
      String name  = tbl.getListAttr().getAttrName(iii);
      String value = tbl.getListAttr().getAttrValue(iii);

      if ("Group".equals(name)) { group = value; }
      else if ("Year".equals(name)) { year = value; }
      else if ("Month".equals(name)) { month = value; }
      else if ("Day".equals(name)) { day = value; }
      else if ("DataName".equals(name)) { dataName = value; }
      else {
         String errMsg = OpenDuetError.getErrXmlMsg(name,"0101");
         tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
        }
      }
    // All five attributes are required. The first missing one ends the request.
    if (group == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Group", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (year == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (month == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (day == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }
    if (dataName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    Integer groupno = checkGroup(group);
    if (groupno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Group["+group+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer yearno = checkYear(year);
    if (yearno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Year["+year+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer monthno = checkMonth(month);
    if (monthno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Month["+month+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }
    Integer dayno = checkDay(day);
    if (dayno == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("Day["+day+"]", "0201");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
      }

    // The daily view validates against its own list of data names, not the monthly or yearly one.
    String dName = checkIcDayDataName(dataName);
    if (dName == null) {
      String errMsg = OpenDuetError.getErrXmlMsg("DataName["+dataName+"]", "0202");
      tbl.msgStr = tbl.msgStr.concat(errMsg+"\r\n");
      return;
    }

    tbl.record.removeAllElements();
    tbl.recordName = "GroupTrendDRecord";

    // Data comes in half-hour slots: 48 slots of 30 minutes cover 1440 minutes, one full day.
    byte[][] resume = resumeEne30Min(yearno.intValue(), monthno.intValue(), dayno.intValue());
    // Names that can be summed are totalled over every unit of the group that is in the
    // calculation set. Any other name is read from a single unit chosen for the group.
    if (checkCalcIcDayDataName(dName) != null) {
      boolean[] exCalc = existCalcGroupAddress(groupno.intValue());
      // Indexed by address 1 to 50. Units outside the group or the calculation set stay null.
      Vector[] trendList = new Vector[51];
      for (int ii=1; ii<=50; ii++) {
        if (exCalc[ii]) {
          trendList[ii] = changeIcEne30Min(ii, resume, dName);
          }
        }
      IcTrendDRecord rec1 = createIcTrendDRecord(dName, calcIcTotalValue(trendList, 48));
      tbl.record.addElement(rec1.getAttrRecord());
    } else {
        Vector vec = null;
        // When no target unit is found, vec stays null and the record is built from null.
        Integer target = getTargetAddress(groupno.intValue(), dName);
        if (target != null) {
          vec = changeIcEne30Min(target.intValue(), resume, dName);
          }
        IcTrendDRecord rec1 = createIcTrendDRecord(dName, vec);
        tbl.record.addElement(rec1.getAttrRecord());
    }

  }

	/**
	 * Monthly group trend. Reads Group, Year, Month and DataName from the request, validates them
	 * in that order, and adds one GroupTrendMRecord to table.record. A missing or invalid
	 * attribute adds one message to table.msgStr and returns with table.record untouched.
	 */
	private void getGroupTrendMList( AttrTable table ){
		String sGroup = null;
		String sYear  = null;
		String sMonth = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				// msgStr is appended to and never reset here, so it must be non-null before the
				// call. Each message ends with CRLF.
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		// Presence of all required attributes is checked before any value is parsed, so a missing
		// attribute is reported before an invalid one.
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		

		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		// The record list is cleared only after every check has passed, so a rejected request
		// leaves the previous records in place.
		table.recordName = "GroupTrendMRecord";
		
		byte ene[][] = resumeEne1Day( year.intValue(), month.intValue() );
		// These fields are read only after resumeEne1Day has run, so they reflect whatever state
		// that call left. Keep this read after it.
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		int currentDay   = TargetEnergyCurrentDay;
		long monthValue[][] = TargetEnergyCurrentMonthValue; 
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		// A non-null result from checkCalcIcDataName means the data is a calculated log, so the
		// values of every address in the group are summed. Otherwise only the group's single
		// target address is used.
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );
			
			// Addresses run from 1 to 50, so slot 0 is left null and the array needs 51 slots.
			// existCalc must also have at least 51 entries.
			Vector list[] = new Vector[51];
			for( i=1; i<=50; i++ ){
				if( existCalc[i] ){
					list[i] = changeIcEne1Day( i, ene, sDataName1, year.intValue(), month.intValue(),
												currentYear, currentMonth, currentDay, monthValue );
				}
			}
			// 31 is the number of daily slots in a month, the most any month can have.
			IcTrendMRecord rec = createIcTrendMRecord( sDataName1, calcIcTotalValue( list, 31 ) );
			table.record.addElement( rec.getAttrRecord() );			
			
		}else{
			Vector list = null;
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			// If the group has no target address, list stays null, yet a record is still added.
			// The reply therefore always holds exactly one record.
			if( address != null ){
				list = changeIcEne1Day( address.intValue(), ene, sDataName1, year.intValue(), month.intValue(),
										currentYear, currentMonth, currentDay, monthValue );
			}
			IcTrendMRecord rec = createIcTrendMRecord( sDataName1, list );
			table.record.addElement( rec.getAttrRecord() );			
		}		
	}

// **************************************************
//   グループ年間トレンド
// **************************************************
	private void getGroupTrendYList( AttrTable table ){

		String sGroup = null;
		String sYear  = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "GroupTrendYRecord";
		
		byte ene[][] = resumeEne1Mon( year.intValue() );
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		long yearValue[][] = TargetEnergyCurrentYearValue; 
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );
			
			Vector list[] = new Vector[51];
			for( i=1; i<=50; i++ ){
				if( existCalc[i] ){
					list[i] = changeIcEne1Mon( i, ene, sDataName1, year.intValue(), 
												currentYear, currentMonth, yearValue );
				}
			}
			// 12 is the number of monthly slots summed across addresses.
			IcTrendYRecord rec = createIcTrendYRecord( sDataName1, calcIcTotalValue( list, 12 ) );
			table.record.addElement( rec.getAttrRecord() );			
			
		}else{
			Vector list = null;
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			if( address != null ){
				list = changeIcEne1Mon( address.intValue(), ene, sDataName1, year.intValue(), 
										currentYear, currentMonth, yearValue );
			}
			IcTrendYRecord rec = createIcTrendYRecord( sDataName1, list );
			table.record.addElement( rec.getAttrRecord() );			
		}
	}

// **************************************************
//   グループ年間トレンド(5年)
// **************************************************
	private void getGroupTrend5YList( AttrTable table ){

		String sGroup = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		String sDataName1 = checkIc5YearDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "GroupTrend5YRecord";
		
		byte ene[] = resumeEne1Year();
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );

			// In the calculated case changeIcEne1Year receives the whole existCalc mask and does
			// the per-address handling itself. It must return at least 5 rows of 2 fields each.
			String list[][] = changeIcEne1Year( existCalc, ene, sDataName1 );
			for( i=0; i<5; i++ ){
				// Rows with a null first field are skipped, so fewer than five records can be
				// returned.
				if( list[i][0] != null ){
					if( list[i][1] == null ){
						// A null second field is sent as an empty string, so the record never
						// receives null there.
						list[i][1] = "";
					}
					IcTrend5YRecord rec = createIcTrend5YRecord( sDataName1, list[i][0], list[i][1] );
					table.record.addElement( rec.getAttrRecord() );			
				}
			}
			
		}else{
			// The default is all nulls. If the group has no target address, the loop below adds no
			// records, and the reply is empty rather than an error.
			String list[][] = new String[5][2];
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			if( address != null ){
				list = changeIcEne1Year( address.intValue(), ene, sDataName1 );
			}
			for( i=0; i<5; i++ ){
				if( list[i][0] != null ){
					if( list[i][1] == null ){
						list[i][1] = "";
					}
					IcTrend5YRecord rec = createIcTrend5YRecord( sDataName1, list[i][0], list[i][1] );
					table.record.addElement( rec.getAttrRecord() );			
				}
			}
		}
	}

	/**
	 * Daily area trend. It always takes the calculated-log path, summing every address in the
	 * area. DataName is checked only against checkCalcIcDayDataName.
	 */
	private void getAreaTrendDList( AttrTable table ){
		String sArea   = null;
		String sYear  = null;
		String sMonth = null;
		String sDay   = null;
		String sData  = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Area".equals(key) )    sArea    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "Day".equals(key) )      sDay      = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sArea == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Area", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sDay == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Day", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		Integer area = null;
		// The empty-string test must come before checkArea, because an empty Area is accepted here
		// as 0 and is never passed to checkArea.
		if( "".equals(sArea) ){
			// 空文字の場合は、全ユニット使用とする
			area = new Integer( 0 );
			
		}else{
			area = checkArea( sArea );
			if( area == null ){
				// 無効なチェック値xxxです。
				String xmlMsg = OpenDuetError.getErrXmlMsg( "Area["+sArea+"]", "0201" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
				return;
			}
		}
		
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer day = checkDay( sDay );
		if( day == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Day["+sDay+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName = checkCalcIcDayDataName( sData );
		if( sDataName == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "AreaTrendDRecord";
		
		byte ene[][] = resumeEne30Min( year.intValue(), month.intValue(), day.intValue() );
		
		// 計算ログを取得するので、各アドレス値を合計
		boolean existCalc[] = existCalcAreaAddress( area.intValue() );
		
		// As in the group trends, slot 0 stays null and addresses run from 1 to 50.
		Vector list[] = new Vector[51];
		for( i=1; i<=50; i++ ){
			if( existCalc[i] ){
				list[i] = changeIcEne30Min( i, ene, sDataName );
			}
		}
		// 48 is the number of 30-minute slots in one day, 24 × 2.
		IcTrendDRecord rec = createIcTrendDRecord( sDataName, calcIcTotalValue( list, 48 ) );
		table.record.addElement( rec.getAttrRecord() );	
	}

	/**
	 * Monthly area trend. Unlike the group version, DataName must already be a calculated-log
	 * name, so the per-address sum is always used.
	 */
	private void getAreaTrendMList( AttrTable table ){
		String sArea   = null;
		String sYear  = null;
		String sMonth = null;
		String sData  = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Area".equals(key) )    sArea    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sArea == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Area", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		Integer area = null;
		if( "".equals(sArea) ){
			// 空文字の場合は、全ユニット使用とする
			area = new Integer( 0 );
			
		}else{
			area = checkArea( sArea );
			if( area == null ){
				// 無効なチェック値xxxです。
				String xmlMsg = OpenDuetError.getErrXmlMsg( "Area["+sArea+"]", "0201" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
				return;
			}
		}
		
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkCalcIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "AreaTrendMRecord";
		
		// The current-date fields are read after resumeEne1Day for the same reason as in
		// getGroupTrendMList.
		byte ene[][] = resumeEne1Day( year.intValue(), month.intValue() );
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		int currentDay   = TargetEnergyCurrentDay;
		long monthValue[][] = TargetEnergyCurrentMonthValue; 
		
		// 計算ログを取得するので、各アドレス値を足しこむ
		boolean existCalc[] = existCalcAreaAddress( area.intValue() );
		
		Vector list[] = new Vector[51];
		for( i=1; i<=50; i++ ){
			if( existCalc[i] ){
				list[i] = changeIcEne1Day( i, ene, sDataName1, year.intValue(), month.intValue(),
											currentYear, currentMonth, currentDay, monthValue );
			}
		}
		// The summed values cover 31 daily slots, the same as the monthly group trend.
		IcTrendMRecord rec = createIcTrendMRecord( sDataName1, calcIcTotalValue( list, 31 ) );
		table.record.addElement( rec.getAttrRecord() );			
	}

/**
 * Title: EnergyManagement<br>
 * 説明: エネルギ管理ライブラリのアクセスデータベースクラス。
 *
 */
    /**
     * Builds one AreaTrendYRecord from the Area, Year and DataName attributes. Every problem is
     * reported by appending a line to table.msgStr, never by throwing. table.record is only
     * cleared and refilled once every check has passed.
     */
    private void getAreaTrendYList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String area = null;
        String year = null;
        String dataName = null;

        // When an attribute name appears more than once, the last value wins. An unknown name is
        // reported as 0101, but parsing carries on, so one call can report several unknown names.
        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Area".equals(attrName)) {
                area = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // This else-if chain reports only the first missing required attribute. With both Area and
        // Year absent, only Area is reported.
        if (area == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Area", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // An empty Area string is not passed to checkArea. It is taken as area 0 directly. Any
            // other value that checkArea rejects ends the call with 0201.
            Integer area_val = null;
            if (("").equals(area)) {
                area_val = new Integer(0);
            } else {
                area_val = EnergyManagement.checkArea(area);
                if (area_val == null) {
                    String errMsg =
                        OpenDuetError.getErrXmlMsg(
                            "Area" + "[" + area + "]",
                            "0201");
                    // メッセージ文字列に、エラーメッセージを追加する。
                    table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                    // This returns before the output is cleared, so table.record still holds
                    // whatever it held before this call.
                    return;
                }
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // An unknown DataName is reported as 0202, not 0201, which is the code the Area and
            // Year range failures use.
            String dataName_val = EnergyManagement.checkCalcIcDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "AreaTrendYRecord";

            // The target-energy fields are copied into locals after resumeEne1Mon has run. Reading
            // them before this call would capture their values from before it.
            byte[][] old = resumeEne1Mon(year_val.intValue());
            int MonthMax = TargetEnergyCurrentYear;
            int MonthMax2 = TargetEnergyCurrentMonth;
            long[][] TargetEnergyData = TargetEnergyCurrentYearValue;

            // existCalcAreaAddress must return at least 51 flags, because the loop indexes 1
            // through 50.
            boolean[] AreaCalcAddress = existCalcAreaAddress(area_val.intValue());
            // Slot 0 is never filled, and slots whose flag is false stay null. calcIcTotalValue
            // receives the array with these gaps in it.
            Vector[] new_vec = new Vector[51];
            for (int i = 1; i <= 50; i++) {
                if (AreaCalcAddress[i]) {
                    new_vec[i] =
                        changeIcEne1Mon(i, old, dataName_val, year_val.intValue(), MonthMax,
                            MonthMax2, TargetEnergyData);
                }
            }

            Vector ResultData = calcIcTotalValue(new_vec, 12);

            IcTrendYRecord tab =
                EnergyManagement.createIcTrendYRecord(dataName_val, ResultData);
            // A successful call adds exactly one record, holding the totals combined across all
            // flagged addresses.
            table.record.addElement(tab.getAttrRecord());

            return;
        }

        // This is reached only when a required attribute was missing. In that case table.record is
        // left untouched.
        return;
    } // メソッド getAreaTrendYList の終わり

    /**
     * Builds AreaTrend5YRecord rows from the Area and DataName attributes. Unlike the yearly
     * variant, this one takes no Year.
     */
    private void getAreaTrend5YList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String area = null;
        String dataName = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Area".equals(attrName)) {
                area = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        if (area == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Area", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            Integer area_val = null;
            // As in the yearly variant, an empty Area means area 0 and skips checkArea.
            if (("").equals(area)) {
                area_val = new Integer(0);
            } else {
                area_val = EnergyManagement.checkArea(area);
                if (area_val == null) {
                    String errMsg =
                        OpenDuetError.getErrXmlMsg(
                            "Area" + "[" + area + "]",
                            "0201");
                    // メッセージ文字列に、エラーメッセージを追加する。
                    table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                    // This returns before the output is cleared, so table.record keeps its earlier
                    // contents.
                    return;
                }
            }

            String dataName_val = EnergyManagement.checkCalcIcDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "AreaTrend5YRecord";

            byte[] old = resumeEne1Year();
            boolean[] AreaCalcAddress = existCalcAreaAddress(area_val.intValue());
            // Each of the five rows holds a pair: column 0 and column 1.
            String[][] value = changeIcEne1Year(AreaCalcAddress, old, dataName_val);
            IcTrend5YRecord tab;
            // Between zero and five records are added. A row whose column 0 is null is skipped
            // completely.
            for (int i = 0; i < 5; i++) {
                if (value[i][0] != null) {
                    // A missing column 1 is sent as an empty string rather than null, so the
                    // record is still built for that row.
                    if (value[i][1] == null) {
                        value[i][1] = "";
                    }
                    tab =
                        EnergyManagement.createIcTrend5YRecord(dataName_val, value[i][0],
                            value[i][1]);
                    table.record.addElement(tab.getAttrRecord());
                }
            }

            return;
        }

        return;
    } // メソッド getAreaTrend5YList の終わり

    /**
     * Builds one McpTrendDRecord for a single Address and day. All six attributes are required,
     * and they are checked in the declared order.
     */
    private void getMcpTrendDList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String month = null;
        String day = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("Month".equals(attrName)) {
                month = attrValue;
            } else if ("Day".equals(attrName)) {
                day = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute in this chain is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (month == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Month", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (day == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Day", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Each value check returns at the first failure, so later attributes are not validated
            // once one has failed. Address, Year, Month and Day range failures use 0201. DataName
            // and UnitCode failures use 0202.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer month_val = EnergyManagement.checkMonth(month);
            if (month_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Month" + "[" + month + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // checkDay is given only the day string. Whether the day is valid for the given month
            // is not checked here.
            Integer day_val = EnergyManagement.checkDay(day);
            if (day_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Day" + "[" + day + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendDRecord";

            Vector pVector = null;

            // The address decides the data source: EmMcp for addresses it handles, otherwise the
            // 30-minute data restored for the requested date. Both branches must give changeData a
            // Vector of the same shape.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.get30MinData(address_val.intValue(), year_val.intValue(), month_val
                        .intValue(), day_val.intValue(), dataName_val, unitCode_val);
            } else {
                byte[][] old =
                    resumeEne30Min(year_val.intValue(), month_val.intValue(), day_val
                        .intValue());
                pVector =
                    EnergyManagement.changeMcpEne30Min(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only the field that matches DataName is filled, and the other three stay null. If
            // the checked name is none of DATA1 to DATA4, all four are null and an empty record is
            // still added.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendDRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendDRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendDRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendDRecord.changeData(pVector);
            }

            // A successful call always adds exactly one record.
            McpTrendDRecord McpTrendDIObj = new McpTrendDRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendDIObj.getAttrRecord());

            return;
        }

        return;
    } // メソッド getMcpTrendDList の終わり

    /**
     * Builds one McpTrendMRecord for an Address, year and month. It follows the same validation
     * rules as the daily variant, but without Day.
     */
    private void getMcpTrendMList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String month = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("Month".equals(attrName)) {
                month = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (month == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Month", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Failures return before table.record is cleared. Range failures use 0201 and name
            // failures use 0202.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer month_val = EnergyManagement.checkMonth(month);
            if (month_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Month" + "[" + month + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendMRecord";

            Vector pVector = null;

            // For addresses that EmMcp handles, its daily data is used. Otherwise the per-day data
            // restored for the year and month is converted for this address.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.getDayData(address_val.intValue(), year_val.intValue(), month_val
                        .intValue(), dataName_val, unitCode_val);
            } else {
                byte[][] old =
                    resumeEne1Day(year_val.intValue(), month_val.intValue());
                pVector =
                    EnergyManagement.changeMcpEne1Day(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only the slot for the chosen DataName is set. The other slots are passed as null.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendMRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendMRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendMRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendMRecord.changeData(pVector);
            }

            // Exactly one record is added on success.
            McpTrendMRecord McpTrendMIObj = new McpTrendMRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendMIObj.getAttrRecord());

            return;
        }

        return;
    } // メソッド getMcpTrendMList の終わり

    /**
     * Builds one McpTrendYRecord for an Address and year. Month and Day are not accepted and would
     * be reported as 0101.
     */
    private void getMcpTrendYList(final AttrTable table) {
        // --------------------------------------------------
        // 入力属性、必須属性、チェックの取得
        // --------------------------------------------------
        String address = null;
        String year = null;
        String dataName = null;
        String unitCode = null;

        for (int j = 0; j < table.getListAttr().size(); j++) {
            String attrName = table.getListAttr().getAttrName(j);
            String attrValue = table.getListAttr().getAttrValue(j);
            if ("Address".equals(attrName)) {
                address = attrValue;
            } else if ("Year".equals(attrName)) {
                year = attrValue;
            } else if ("DataName".equals(attrName)) {
                dataName = attrValue;
            } else if ("UnitCode".equals(attrName)) {
                unitCode = attrValue;
            } else {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(attrName, "0101");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
            }
        }

        // Only the first missing attribute is reported.
        if (address == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Address", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (year == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "Year", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (dataName == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "DataName", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else if (unitCode == null) {
            String errMsg = OpenDuetError.getErrXmlMsg(
                    "UnitCode", "0102");
            // メッセージ文字列に、エラーメッセージを追加する。
            table.msgStr = table.msgStr.concat(errMsg + "\r\n");
        } else {
            // Each failed check returns before the output is cleared, so any earlier records
            // remain.
            Integer address_val = EnergyManagement.checkMcpAddress(address);
            if (address_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Address" + "[" + address + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            Integer year_val = EnergyManagement.checkYear(year);
            if (year_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "Year" + "[" + year + "]",
                        "0201");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String dataName_val = EnergyManagement.checkMcpDataName(dataName);
            if (dataName_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "DataName" + "[" + dataName + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            String unitCode_val = EnergyManagement.checkMcpUnitCode(unitCode);
            if (unitCode_val == null) {
                String errMsg =
                    OpenDuetError.getErrXmlMsg(
                        "UnitCode" + "[" + unitCode + "]",
                        "0202");
                // メッセージ文字列に、エラーメッセージを追加する。
                table.msgStr = table.msgStr.concat(errMsg + "\r\n");
                return;
            }

            // --------------------------------------------------
            // コンバータ
            // --------------------------------------------------

            // 出力レコードをクリアする。
            table.record.removeAllElements();
            // レコード名を設定する。
            table.recordName = "McpTrendYRecord";

            Vector pVector = null;

            // The source is chosen per address, as in the daily and monthly variants. The fallback
            // uses the monthly data restored by resumeEne1Mon.
            if (EMMcp.isUseEMMcp(address_val.intValue())) {
                pVector =
                    EmMcp.getMonthData(address_val.intValue(), year_val.intValue(),
                        dataName_val, unitCode_val);
            } else {
                byte[][] old = resumeEne1Mon(year_val.intValue());
                pVector =
                    EnergyManagement.changeMcpEne1Mon(address_val.intValue(), old,
                        dataName_val, unitCode_val);
            }
            // データ名ごとの結果文字列
            String dt1 = null;
            String dt2 = null;
            String dt3 = null;
            String dt4 = null;
            // Only one of dt1 to dt4 is set. A name outside DATA1 to DATA4 leaves all four null.
            if ("DATA1".equals(dataName_val)) {
                dt1 = TrendYRecord.changeData(pVector);
            } else if ("DATA2".equals(dataName_val)) {
                dt2 = TrendYRecord.changeData(pVector);
            } else if ("DATA3".equals(dataName_val)) {
                dt3 = TrendYRecord.changeData(pVector);
            } else if ("DATA4".equals(dataName_val)) {
                dt4 = TrendYRecord.changeData(pVector);
            }

            // Exactly one record is added on success.
            McpTrendYRecord McpTrendYIObj = new McpTrendYRecord(dt1, dt2, dt3, dt4);
            table.record.addElement(McpTrendYIObj.getAttrRecord());

            return;
        }

        // This is reached only when a required attribute was missing, and table.record is then
        // left unchanged.
        return;
    } // メソッド getMcpTrendYList の終わり

	/*-----------------------------
	*
	*	MTR Trend List Get Processing
	*
	*-----------------------------*/

/**
 * Builds trend-list responses for MCT and AHC devices. Each method reads its parameters from the
 * attribute list, reports problems through attr.msgStr, and on success replaces attr.record with
 * one record.
 */
	/**
	 *  MCT日指定Entry(30分毎)用のトレンドリスト取得
	 */
	private void getMctTrendDList(AttrTable attr)
	{

		// These stay null unless the attribute appears in the list, and the required-attribute
		// checks below rely on that.
		String	icAddress	= null;
		String	year		= null;
		String	month		= null;
		String	day			= null;
		String	dataName	= null;
		String	unitCode	= null;

		/* get attr info */
		for( int i=0; i<attr.getListAttr().size(); i++ ){
			// If the same name appears more than once, the later value overwrites the earlier one
			// without any error.
			String name = attr.getListAttr().getAttrName(i);
			String value = attr.getListAttr().getAttrValue(i);

			if ( "Address".equals( name ) ) {
				icAddress = value;
			}
			else if ( "Year".equals( name ) ) {
				year = value;
			}
			else if ( "Month".equals( name ) ) {
				month = value;
			}
			else if ( "Day".equals( name ) ) {
				day = value;
			}
			else if ( "DataName".equals( name ) ) {
				dataName = value;
			}
			else if ( "UnitCode".equals( name ) ) {
				unitCode = value;
			}
			else {
				// An unknown attribute name is reported but does not stop processing; the request
				// still succeeds if every required attribute is present and valid.
				String errMsg = OpenDuetError.getErrXmlMsg(name, "0101");
				// Each error is appended to attr.msgStr with a CRLF, so several messages can
				// collect in one call; msgStr must not be null when this method is entered.
				attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			}
		}
		// Missing attributes are checked in a fixed order and only the first missing one is
		// reported before returning, so a request lacking both Year and Day gets an error only for
		// Year.
		if ( icAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( year == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( month == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( day == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( dataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( unitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		/* check */
		Integer intIcAddress = checkIcAddress(icAddress);
		// Each check returns null for a value it rejects; the first rejected value ends the method
		// before attr.record is touched, so an earlier response stays in place.
		if ( intIcAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address["+ icAddress +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intYear = checkYear(year);
		if ( intYear == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year["+ year +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intMonth = checkMonth(month);
		if ( intMonth == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month["+ month +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intDay = checkDay(day);
		if ( intDay == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Day["+ day +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		// Data name and unit code rejections use code "0202", whereas address and date rejections
		// use "0201".
		String strMctDataName = checkMctDataName(dataName);
		if ( strMctDataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName["+ dataName +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strMctUnitCode = checkMctUnitCode(unitCode);
		if ( strMctUnitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode["+ unitCode +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}

		/* make response */
		attr.record.removeAllElements();
		attr.recordName = "MctTrendDRecord";

		// Only the date parts select the stored data here; the address, data name and unit code
		// are applied afterwards when the raw values are converted to strings.
		byte[][] values = resumeEne30Min(intYear, intMonth, intDay);
		/* change int to strings */
		Vector trendDRecord = changeMctEne30Min(intIcAddress, values, strMctDataName, strMctUnitCode);

		/* Trend Data変換 */
		String data1 = null;
		String data2 = null;
		// Only one of data1 and data2 is filled, chosen by the validated data name; the other
		// stays null. If checkMctDataName ever returns a name other than "DATA1" or "DATA2", both
		// stay null and the record is still added with no trend data.
		if ( "DATA1".equals(strMctDataName) )
			data1 = TrendDRecord.changeData(trendDRecord);
		else if ( "DATA2".equals(strMctDataName) )
			data2 = TrendDRecord.changeData(trendDRecord);

		MctTrendDRecord mctTrendDRecord = new MctTrendDRecord(data1, data2);
		attr.record.addElement(mctTrendDRecord.getAttrRecord());
	}

	/**
	 *  MCT月指定Entry(日毎)用のトレンドリスト取得
	 */
	private void getMctTrendMList(AttrTable attr)
	{

		String	icAddress	= null;
		String	year		= null;
		String	month		= null;
		String	dataName	= null;
		String	unitCode	= null;

		/* get AttrList */
		for( int i=0; i<attr.getListAttr().size(); i++ ){
			String name = attr.getListAttr().getAttrName(i);
			String value = attr.getListAttr().getAttrValue(i);

			if ( "Address".equals( name ) ) {
				icAddress = value;
			}
			else if ( "Year".equals( name ) ) {
				year = value;
			}
			else if ( "Month".equals( name ) ) {
				month = value;
			}
			else if ( "DataName".equals( name ) ) {
				dataName = value;
			}
			else if ( "UnitCode".equals( name ) ) {
				unitCode = value;
			}
			else {
				String errMsg = OpenDuetError.getErrXmlMsg(name, "0101");
				attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			}
		}
		// As in the day variant, only the first missing attribute is reported.
		if ( icAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( year == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( month == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( dataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( unitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		/* check */
		Integer intIcAddress = checkIcAddress(icAddress);
		if ( intIcAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address["+ icAddress +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intYear = checkYear(year);
		if ( intYear == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year["+ year +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intMonth = checkMonth(month);
		if ( intMonth == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month["+ month +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strMctDataName = checkMctDataName(dataName);
		if ( strMctDataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName["+ dataName +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strMctUnitCode = checkMctUnitCode(unitCode);
		if ( strMctUnitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode["+ unitCode +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}

		/* make response */
		attr.record.removeAllElements();
		attr.recordName = "MctTrendMRecord";


		// Monthly data is selected by year and month only; there is no Day attribute, so a Day
		// sent in the request is reported as unknown with code "0101".
		byte[][] values = resumeEne1Day(intYear, intMonth);
		/* change int to strings */
		Vector trendMRecord = changeMctEne1Day(intIcAddress, values, strMctDataName, strMctUnitCode);

		/* Trend Data変換 */
		String data1 = null;
		String data2 = null;
		// Only the slot named by the validated data name is filled; the other stays null.
		if ( "DATA1".equals(strMctDataName) )
			data1 = TrendMRecord.changeData(trendMRecord);
		else if ( "DATA2".equals(strMctDataName) )
			data2 = TrendMRecord.changeData(trendMRecord);

		MctTrendMRecord mctTrendMRecord = new MctTrendMRecord(data1, data2);
		attr.record.addElement(mctTrendMRecord.getAttrRecord());
	}

	/**
	 *  MCT年指定Entry(月毎)用のトレンドリスト取得
	 */
	private void getMctTrendYList(AttrTable attr)
	{

		String	icAddress	= null;
		String	year		= null;
		String	dataName	= null;
		String	unitCode	= null;

		/* get AttrList */
		for( int i=0; i<attr.getListAttr().size(); i++ ){
			String name = attr.getListAttr().getAttrName(i);
			String value = attr.getListAttr().getAttrValue(i);

			if ( "Address".equals( name ) ) {
				icAddress = value;
			}
			else if ( "Year".equals( name ) ) {
				year = value;
			}
			else if ( "DataName".equals( name ) ) {
				dataName = value;
			}
			else if ( "UnitCode".equals( name ) ) {
				unitCode = value;
			}
			else {
				String errMsg = OpenDuetError.getErrXmlMsg(name, "0101");
				attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			}
		}
		// The yearly request needs no Month or Day; sending either is reported as an unknown
		// attribute while the request still proceeds.
		if ( icAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( year == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( dataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( unitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		/* check */
		Integer intIcAddress = checkIcAddress(icAddress);
		if ( intIcAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address["+ icAddress +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intYear = checkYear(year);
		if ( intYear == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year["+ year +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strMctDataName = checkMctDataName(dataName);
		if ( strMctDataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName["+ dataName +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strMctUnitCode = checkMctUnitCode(unitCode);
		if ( strMctUnitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode["+ unitCode +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}

		/* make response */
		attr.record.removeAllElements();
		attr.recordName = "MctTrendYRecord";


		// The monthly values for the whole year are selected by year alone.
		byte[][] values = resumeEne1Mon(intYear);
		/* change int to strings */
		Vector trendYRecord = changeMctEne1Mon(intIcAddress, values, strMctDataName, strMctUnitCode);

		/* Trend Data変換 */
		String data1 = null;
		String data2 = null;
		// Only the slot named by the validated data name is filled; the other stays null.
		if ( "DATA1".equals(strMctDataName) )
			data1 = TrendYRecord.changeData(trendYRecord);
		else if ( "DATA2".equals(strMctDataName) )
			data2 = TrendYRecord.changeData(trendYRecord);

		MctTrendYRecord mctTrendYRecord = new MctTrendYRecord(data1, data2);
		attr.record.addElement(mctTrendYRecord.getAttrRecord());
	}

	/*-----------------------------
	*
	*	AHC Trend List Get Processing
	*
	*-----------------------------*/

	/**
	 *  AHC日指定Entry(30分毎)用のトレンドリスト取得
	 */
	private void getAhcTrendDList(AttrTable attr)
	{

		String	icAddress	= null;
		String	year		= null;
		String	month		= null;
		String	day			= null;
		String	dataName	= null;
		String	unitCode	= null;

		/* get attr info */
		for( int i=0; i<attr.getListAttr().size(); i++ ){
			String name = attr.getListAttr().getAttrName(i);
			String value = attr.getListAttr().getAttrValue(i);

			if ( "Address".equals( name ) ) {
				icAddress = value;
			}
			else if ( "Year".equals( name ) ) {
				year = value;
			}
			else if ( "Month".equals( name ) ) {
				month = value;
			}
			else if ( "Day".equals( name ) ) {
				day = value;
			}
			else if ( "DataName".equals( name ) ) {
				dataName = value;
			}
			else if ( "UnitCode".equals( name ) ) {
				unitCode = value;
			}
			else {
				String errMsg = OpenDuetError.getErrXmlMsg(name, "0101");
				attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			}
		}
		if ( icAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( year == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( month == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( day == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( dataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		else if ( unitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		/* check */
		Integer intIcAddress = checkAhcAddress(icAddress);
		if ( intIcAddress == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Address["+ icAddress +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intYear = checkYear(year);
		if ( intYear == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Year["+ year +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intMonth = checkMonth(month);
		if ( intMonth == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Month["+ month +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		Integer intDay = checkDay(day);
		if ( intDay == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("Day["+ day +"]", "0201");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strAhcDataName = checkAhcDataName(dataName);
		if ( strAhcDataName == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("DataName["+ dataName +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}
		String strAhcUnitCode = checkAhcUnitCode(unitCode);
		if ( strAhcUnitCode == null ) {
			String errMsg = OpenDuetError.getErrXmlMsg("UnitCode["+ unitCode +"]", "0202");
			attr.msgStr = attr.msgStr.concat(errMsg + "\r\n");
			return;
		}

		/* make response */
		attr.record.removeAllElements();
		attr.recordName = "AhcTrendDRecord";

		// This is the same resumeEne30Min source as the MCT day list; only the conversion step
		// differs.
		byte[][] values = resumeEne30Min(intYear, intMonth, intDay);
		/* change int to strings */
		Vector trendDRecord = changeAhcEne30Min(intIcAddress, values, strAhcDataName, strAhcUnitCode);

		/* Trend Data変換 */
		String data1 = null;
		String data2 = null;
		// Only the slot named by the validated AHC data name is filled; if it is neither "DATA1"
		// nor "DATA2", both stay null.
		if ( "DATA1".equals(strAhcDataName) )
			data1 = TrendDRecord.changeData(trendDRecord);
		else if ( "DATA2".equals(strAhcDataName) )
			data2 = TrendDRecord.changeData(trendDRecord);

		AhcTrendDRecord ahcTrendDRecord = new AhcTrendDRecord(data1, data2);
		attr.record.addElement(ahcTrendDRecord.getAttrRecord());
	}

	private void getAhcTrendMList(AttrTable attrtbl) {
		String addr = null;
		String year = null;
		String month = null;
		String dataName = null;
		String unitCode = null;
		String msg;
		String str;
		
		// An unknown attribute name is reported with code 0101 and does not stop the request. A
		// repeated name keeps its last value.
		for (int i = 0; i < attrtbl.getListAttr().size(); i++) {
			String name = attrtbl.getListAttr().getAttrName(i);
			String value = attrtbl.getListAttr().getAttrValue(i);
			if ("Address".equals(name)) 					addr = value;
			else if ("Year".equals(name)) 				year = value;
			else if ("Month".equals(name)) 			month = value;
			else if ("DataName".equals(name)) 			dataName = value;
			else if ("UnitCode".equals(name)) 			unitCode = value;
			else
			{
				msg = OpenDuetError.getErrXmlMsg(name, "0101");
				attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			}
		}
		// The required attributes are checked in a fixed order. Only the first missing one is
		// reported (code 0102), and the method returns without touching the record list.
		if(addr==null) {
			msg = OpenDuetError.getErrXmlMsg("Address", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(year==null) {
			msg = OpenDuetError.getErrXmlMsg("Year", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(month==null) {
			msg = OpenDuetError.getErrXmlMsg("Month", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(dataName==null) {
			msg = OpenDuetError.getErrXmlMsg("DataName", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		if(unitCode==null) {
			msg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		
		// validate the attribute values
		Integer _addr     = checkAhcAddress(addr);
		if(_addr==null) {
			str = new StringBuffer().append("Address").append("[").append(addr).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		Integer _year     = checkYear(year);
		if(_year==null) {
			str = new StringBuffer().append("Year").append("[").append(year).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		Integer _month    = checkMonth(month);
		if(_month==null) {
			str = new StringBuffer().append("Month").append("[").append(month).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0201");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		String _dataName  = checkAhcDataName(dataName);
		if(_dataName==null) {
			str = new StringBuffer().append("DataName").append("[").append(dataName).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0202");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
		String _unitCode  = checkAhcUnitCode(unitCode);
		if(_unitCode==null) {
			str = new StringBuffer().append("UnitCode").append("[").append(unitCode).append("]").toString();
			msg = OpenDuetError.getErrXmlMsg(str, "0202");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
			return;
		}
	
		// Earlier records are cleared only after every check has passed. A request that fails
		// validation leaves the previous result in place.
		attrtbl.record.removeAllElements();
		attrtbl.recordName = "AhcTrendMRecord";
		byte[][] ene1day = resumeEne1Day(_year.intValue(), _month.intValue()); 

		Vector ch_data = changeAhcEne1Day(_addr.intValue(), ene1day, _dataName, _unitCode);
		String data1 = null;
		String data2 = null;
		// Only the field named by DataName is filled and the other stays null. A name other than
		// DATA1 or DATA2 leaves both fields null.
		if("DATA1".equals(_dataName)) { data1 = TrendMRecord.changeData(ch_data); }
		else if("DATA2".equals(_dataName)) { data2 = TrendMRecord.changeData(ch_data); }
		AhcTrendMRecord trend= new AhcTrendMRecord(data1, data2);
	
	
		attrtbl.record.addElement(trend.getAttrRecord());
}

private void getAhcTrendYList(AttrTable attrtbl) {
	String addr = null;
	String year = null;
	String dataName = null;
	String unitCode = null;
	String msg;
	String str;
	
	// An unknown attribute name is reported with code 0101 and does not stop the request. A
	// repeated name keeps its last value.
	for (int i = 0; i < attrtbl.getListAttr().size(); i++) {
		String name = attrtbl.getListAttr().getAttrName(i);
		String value = attrtbl.getListAttr().getAttrValue(i);
		if ("Address".equals(name)) 					addr = value;
		else if ("Year".equals(name)) 				year = value;
		else if ("DataName".equals(name)) 			dataName = value;
		else if ("UnitCode".equals(name)) 			unitCode = value;
		else
		{
			msg = OpenDuetError.getErrXmlMsg(name, "0101");
			attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		}
	}
	// The required attributes are checked in a fixed order. Only the first missing one is
	// reported, and the method returns with the record list untouched.
	if(addr==null) {
		msg = OpenDuetError.getErrXmlMsg("Address", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(year==null) {
		msg = OpenDuetError.getErrXmlMsg("Year", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(dataName==null) {
		msg = OpenDuetError.getErrXmlMsg("DataName", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	if(unitCode==null) {
		msg = OpenDuetError.getErrXmlMsg("UnitCode", "0102");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	
	// validate the attribute values
	Integer _addr     = checkAhcAddress(addr);
	if(_addr==null) {
		str = new StringBuffer().append("Address").append("[").append(addr).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0201");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	Integer _year     = checkYear(year);
	if(_year==null) {
		str = new StringBuffer().append("Year").append("[").append(year).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0201");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	String _dataName  = checkAhcDataName(dataName);
	if(_dataName==null) {
		str = new StringBuffer().append("DataName").append("[").append(dataName).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0202");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}
	String _unitCode  = checkAhcUnitCode(unitCode);
	if(_unitCode==null) {
		str = new StringBuffer().append("UnitCode").append("[").append(unitCode).append("]").toString();
		msg = OpenDuetError.getErrXmlMsg(str, "0202");
		attrtbl.msgStr = attrtbl.msgStr.concat(msg+"\r\n");
		return;
	}

	// Records are cleared only after every check has passed.
	attrtbl.record.removeAllElements();
	attrtbl.recordName = "AhcTrendYRecord";
	byte[][] ene1mon = resumeEne1Mon(_year.intValue()); 
	Vector ch_data = changeAhcEne1Mon(_addr.intValue(), ene1mon, _dataName, _unitCode);
	String data1 = null;
	String data2 = null;
	// Only the field named by DataName is filled. Any other name leaves both fields null.
	if("DATA1".equals(_dataName)) { data1 = TrendYRecord.changeData(ch_data); }
	else if("DATA2".equals(_dataName)) { data2 = TrendYRecord.changeData(ch_data); }
	AhcTrendYRecord trend= new AhcTrendYRecord(data1, data2);
	attrtbl.record.addElement(trend.getAttrRecord());
}


private void getUnitSourceList(AttrTable attrTable) {	
	String msg;
	// this list takes no attributes
	for (int i = 0; i < attrTable.getListAttr().size(); i++){
		msg = OpenDuetError.getErrXmlMsg(attrTable.getListAttr().getAttrName(i), "0101");
		attrTable.msgStr = attrTable.msgStr.concat(msg+"\r\n");
	}
	attrTable.record.removeAllElements();
	attrTable.recordName = "UnitSourceRecord";
	UnitSourceRecord[] unitSrcList = UnitSourceList;
	UnitSourceRecord rec = null;
	// Only indices 1 to 50 are read, so unitSrcList needs at least 51 entries. Index 0 is never
	// read, and null entries are skipped.
	for(int i=1;i<=50;i++){
		rec = unitSrcList[i];
		if(rec != null){
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

private void getTargetEnergyList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "TargetEnergyRecord";
	TargetEnergyRecord rec;
	Vector tgtlist = TargetEnergyList;
	// A null list gives an empty table with the record name still set.
	if(tgtlist != null){
		for(int i=0; i < tgtlist.size(); i++){
			rec = (TargetEnergyRecord)(tgtlist.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

private void getMonthlyRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "MonthlyRateRecord";
	MonthlyRateRecord rec;
	Vector monthlyRateList = MonthlyRateList;
	// A null list gives an empty table with the record name still set.
	if(monthlyRateList != null){
		for(int i=0; i < monthlyRateList.size(); i++){
			rec = (MonthlyRateRecord)(monthlyRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

/**
 * Fills the table with the daily rate records.
 */
private void getDairyRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "DailyRateRecord";
	DailyRateRecord rec;
	Vector dailyRateList = DailyRateList;
	// A null list gives an empty table with the record name still set.
	if(dailyRateList != null){
		for(int i=0; i < dailyRateList.size(); i++){
			rec = (DailyRateRecord)(dailyRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

/**
 * Fills the table with the area rate records.
 */
private void getAreaRateList(AttrTable attrTable) {
	attrTable.record.removeAllElements();
	attrTable.recordName = "AreaRateRecord";
	AreaRateRecord rec;
	Vector areaRateList = AreaRateList;
	// A null list gives an empty table with the record name still set.
	if(areaRateList != null){
		for(int i=0; i < areaRateList.size(); i++){
			rec = (AreaRateRecord)(areaRateList.elementAt(i));
			attrTable.addRecord(rec.getAttrRecord());
		}
	}
}

	/**
	* Copies the 1-minute sample data of each unit into slot indx of EnergyManagement1MinDataList.
	*/
	private void get1MinSmpData(int indx) {
		EM1MinSmpData[] list1Min_alist = new EM1MinSmpData[50];
		EM1MinSmpData rec_alist = null;
		// Unit numbers run from 1 to 50 and map to columns 0 to 49. A unit that returns null keeps
		// the earlier values in slot indx.
		for (int i = 0; i < 50; i++) {
			list1Min_alist[i] = Manager.InsMnetManager.getEM1MinSmpData(i+1);
			rec_alist = list1Min_alist[i];
			if(rec_alist!=null) {
				// Writes into the record that already exists at [indx][i]. The record is not
				// created here.
				EnergyManagement1MinDataList[indx][i].setElectricPowerSmp(rec_alist.getElectricPower());
				EnergyManagement1MinDataList[indx][i].setEfficiencySmp(rec_alist.getEfficiency());
				EnergyManagement1MinDataList[indx][i].setFanTimeSmp(rec_alist.getFanTime());
				EnergyManagement1MinDataList[indx][i].setCoolFanTimeSmp(rec_alist.getCoolFanTime());
				EnergyManagement1MinDataList[indx][i].setHeatFanTimeSmp(rec_alist.getHeatFanTime());
				EnergyManagement1MinDataList[indx][i].setThermoTimeSmp(rec_alist.getThermoTime());
				EnergyManagement1MinDataList[indx][i].setCoolThermoTimeSmp(rec_alist.getCoolThermoTime());
				EnergyManagement1MinDataList[indx][i].setHeatThermoTimeSmp(rec_alist.getHeatThermoTime());
				EnergyManagement1MinDataList[indx][i].setThermoStartStopCntSmp(rec_alist.getThermoStartStopCnt());
				EnergyManagement1MinDataList[indx][i].setSaveValueSmp(rec_alist.getSaveValue());
				EnergyManagement1MinDataList[indx][i].setCoolSaveValueSmp(rec_alist.getCoolSaveValue());
				EnergyManagement1MinDataList[indx][i].setHeatSaveValueSmp(rec_alist.getHeatSaveValue());
			}
		}
	}

	/**
	* Copies the 5-minute sample data of each unit into the slot for the given minute.
	*/
	private void get5MinSmpData(int ye, int mo, int da, int ho, int mi) {
		// Slot index follows the minute: minute 5 goes to slot 0 and minute 55 to slot 10, with
		// minute 0 last in slot 11, so one hour's samples fill slots 0..11 in time order. Any
		// minute that is not a multiple of 5 leaves setInx at 0 and overwrites slot 0.
		int setInx = 0;
		// Packs the timestamp as decimal digits YYYYMMDDhhmm, e.g. 2024, 3, 7, 14, 25 gives
		// 202403071425. The multipliers are long literals so the year term does not overflow int.
		long accqDate = ye * 100000000L + mo * 1000000L + da * 10000L + ho * 100L + mi;
		// minute 5 maps to slot 0, minute 0 to slot 11
		if(mi==0) { setInx = 11; }
		else if(mi==5) { setInx = 0; }
		else if(mi==10) { setInx = 1; }
		else if(mi==15) { setInx = 2; }
		else if(mi==20) { setInx = 3; }
		else if(mi==25) { setInx = 4; }
		else if(mi==30) { setInx = 5; }
		else if(mi==35) { setInx = 6; }
		else if(mi==40) { setInx = 7; }
		else if(mi==45) { setInx = 8; }
		else if(mi==50) { setInx = 9; }
		else if(mi==55) { setInx = 10; }
		
		EM5MinSmpData rec_alist = null;
		// Units are numbered from 1 to 50, so unit i+1 goes to column i. A unit with no sample
		// keeps the values its record already held in this slot.
		for (int i = 0; i < 50; i++) {
			rec_alist = Manager.InsMnetManager.getEM5MinSmpData(i+1);
			if(rec_alist!=null) {
				// The record in this slot must already exist. It is written field by field, not
				// replaced.
				EnergyManagement5MinDataList[setInx][i].setAcquisitionDateSmp(accqDate);
				EnergyManagement5MinDataList[setInx][i].setOcElectricEnergySmp(rec_alist.getOcElectricEnergy());
				EnergyManagement5MinDataList[setInx][i].setOcOutTempSmp(rec_alist.getOcOutTemp());
				EnergyManagement5MinDataList[setInx][i].setIcCoolSetTempSmp(rec_alist.getIcCoolSetTemp());
				EnergyManagement5MinDataList[setInx][i].setIcHeatSetTempSmp(rec_alist.getIcHeatSetTemp());
				EnergyManagement5MinDataList[setInx][i].setIcInTempSmp(rec_alist.getIcInTemp());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode1Smp(rec_alist.getMcpUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower1Smp(rec_alist.getMcpElectricPower1());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode2Smp(rec_alist.getMcpUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower2Smp(rec_alist.getMcpElectricPower2());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode3Smp(rec_alist.getMcpUnitCode3());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower3Smp(rec_alist.getMcpElectricPower3());
				EnergyManagement5MinDataList[setInx][i].setMcpUnitCode4Smp(rec_alist.getMcpUnitCode4());
				EnergyManagement5MinDataList[setInx][i].setMcpElectricPower4Smp(rec_alist.getMcpElectricPower4());
				EnergyManagement5MinDataList[setInx][i].setMctUnitCode1Smp(rec_alist.getMctUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setMctTemp1Smp(rec_alist.getMctTemp1());
				EnergyManagement5MinDataList[setInx][i].setMctUnitCode2Smp(rec_alist.getMctUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setMctTemp2Smp(rec_alist.getMctTemp2());
				EnergyManagement5MinDataList[setInx][i].setAhcUnitCode1Smp(rec_alist.getAhcUnitCode1());
				EnergyManagement5MinDataList[setInx][i].setAhcTemp1Smp(rec_alist.getAhcTemp1());
				EnergyManagement5MinDataList[setInx][i].setAhcUnitCode2Smp(rec_alist.getAhcUnitCode2());
				EnergyManagement5MinDataList[setInx][i].setAhcTemp2Smp(rec_alist.getAhcTemp2());
			}
		}

		// MCP samples
		McpData5Min_A[setInx] = EmMcp.smpEMMcpData(ye,mo,da,ho,mi);
		// outdoor unit samples, based on the previous slot
		EMOc5MinData[] ocdat;
		// Slot 0 has no earlier slot in this array, so the outdoor-unit sample is built from
		// OcData5Min_A_L instead. Every other slot builds on the slot just before it, so the slots
		// must be filled in ascending order within the hour.
		if(setInx == 0) {
			ocdat = OcData5Min_A_L;
		} else {
			ocdat = OcData5Min_A[setInx-1];
		}
		OcData5Min_A[setInx] = EmOc.smp5MinData(ye,mo,da,ho,mi,ocdat);

		// HC trend samples
		HcData5Min_A[setInx] = Manager.insHcTrend().smpHCTData(ye,mo,da,ho,mi);
	}

	/**
	* Copies the 30-minute sample data of each unit into the slot for the given minute.
	*/
	private void get30MinSmpData(int ye, int mo, int da, int ho, int mi) {
		// Same YYYYMMDDhhmm packing as the 5-minute sample, e.g. 2024, 3, 7, 14, 30 gives
		// 202403071430.
		long accqDate = ye * 100000000L + mo * 1000000L + da * 10000L + ho * 100L + mi;
		int setInx = 0;
		// Minute 30 goes to slot 0 and minute 0 to slot 1, so the half hour that ends on the hour
		// comes second. Any other minute falls through to slot 0.
		if(mi==0) { setInx = 1; }
		else if(mi==30) { setInx = 0; }
		
		EM30MinSmpData rec_alist = null;
		// Units are numbered from 1 to 50, so unit i+1 goes to column i. A unit that returns null
		// keeps the values its slot record already held.
		for (int i = 0; i < 50; i++) {
			rec_alist = Manager.InsMnetManager.getEM30MinSmpData(i+1);
			if(rec_alist!=null) {
				EnergyManagement30MinDataList[setInx][i].setAcquisitionDateSmp(accqDate);
				EnergyManagement30MinDataList[setInx][i].setOcElectricEnergySmp(rec_alist.getOcElectricEnergy());
				EnergyManagement30MinDataList[setInx][i].setOcOutTempSmp(rec_alist.getOcOutTemp());
				EnergyManagement30MinDataList[setInx][i].setIcCoolSetTempSmp(rec_alist.getIcCoolSetTemp());
				EnergyManagement30MinDataList[setInx][i].setIcHeatSetTempSmp(rec_alist.getIcHeatSetTemp());
				EnergyManagement30MinDataList[setInx][i].setIcInTempSmp(rec_alist.getIcInTemp());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode1Smp(rec_alist.getMcpUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower1Smp(rec_alist.getMcpElectricPower1());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode2Smp(rec_alist.getMcpUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower2Smp(rec_alist.getMcpElectricPower2());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode3Smp(rec_alist.getMcpUnitCode3());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower3Smp(rec_alist.getMcpElectricPower3());
				EnergyManagement30MinDataList[setInx][i].setMcpUnitCode4Smp(rec_alist.getMcpUnitCode4());
				EnergyManagement30MinDataList[setInx][i].setMcpElectricPower4Smp(rec_alist.getMcpElectricPower4());
				EnergyManagement30MinDataList[setInx][i].setMctUnitCode1Smp(rec_alist.getMctUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setMctTemp1Smp(rec_alist.getMctTemp1());
				EnergyManagement30MinDataList[setInx][i].setMctUnitCode2Smp(rec_alist.getMctUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setMctTemp2Smp(rec_alist.getMctTemp2());
				EnergyManagement30MinDataList[setInx][i].setAhcUnitCode1Smp(rec_alist.getAhcUnitCode1());
				EnergyManagement30MinDataList[setInx][i].setAhcTemp1Smp(rec_alist.getAhcTemp1());
				EnergyManagement30MinDataList[setInx][i].setAhcUnitCode2Smp(rec_alist.getAhcUnitCode2());
				EnergyManagement30MinDataList[setInx][i].setAhcTemp2Smp(rec_alist.getAhcTemp2());
			}
		}
		// MCP samples
		McpData30Min_A[setInx] = EmMcp.smpEMMcpData(ye,mo,da,ho,mi);
		// outdoor unit samples
		OcData30Min_A[setInx] =EmOc.smp30MinData(ye,mo,da,ho,mi);
		// HC trend samples
		HcData30Min_A[setInx] = Manager.insHcTrend().smpHCTData(ye,mo,da,ho,mi);
	}

/**
 * Builds the index-to-date work tables, the highest index numbers and the per-date index table
 * from the 5-minute and 30-minute energy log files on the SD card, reading one file per call.
 */
	/**************************************************************************************
	* @detailTitle インデックス日付取得処理(5分)
	* @argument	 なし
	* @Return		 なし
	**************************************************************************************/
	private void get5MinIndexDate() {

		// Resumes from the saved file number, so each call handles exactly one log file.
		int AfileName = this.EMIndexFlagList.getFileNo5Min();
		int IndexList = this.EnergyManagement5MinMaxIndex.getMaxIndexNo();

		try{
			// Pads the file number to three digits. For example, 7 gives ENE5MIN007.dat.
			DecimalFormat d = new DecimalFormat("000");
			String name = "ENE5MIN"+d.format(AfileName)+".dat";
	        FileReadAccess fr = new FileReadAccess("/mnt_sd/iffs/log/",name);

	        // ログ操作をリクエスト
			Manager.InsFileManager.getRequest(fr);

			// 取得したログファイルのデータを取得
	        byte[] a_text = fr.getData();

	        // データが無ければ処理終了
			if( a_text != null ){

				// データの長さを取得（１レコードのデータは2512byte）
				int recordSize = a_text.length;
				int n = 0;

				// データを1レコードづつ取り込む
				for (int i = 0; i < recordSize; i+=2512) {

					long[] Data1 = {0, 0};
					byte[] LogDate = new byte[4];
			    	byte[] LogDate1 = new byte[8];

					LogDate[n+0] = a_text[i+0+n];
					LogDate[n+1] = a_text[i+1+n];
					LogDate[n+2] = a_text[i+2+n];
					LogDate[n+3] = a_text[i+3+n];

			    	LogDate1[0] = a_text[i+0+n+4];
			    	LogDate1[1] = a_text[i+1+n+4];
			    	LogDate1[2] = a_text[i+2+n+4];
			    	LogDate1[3] = a_text[i+3+n+4];
			    	LogDate1[4] = a_text[i+4+n+4];
			    	LogDate1[5] = a_text[i+5+n+4];
			    	LogDate1[6] = a_text[i+6+n+4];
			    	LogDate1[7] = a_text[i+7+n+4];

					Data1[0] = 0;
					Data1[1] = 0;

					// ログ日付（8byte ビッグエンディアン）
					Data1[0] |= (((long) LogDate1[0]<<56) & 0xFF00000000000000l);
					Data1[0] |= (((long) LogDate1[1]<<48) & 0x00FF000000000000l);
					Data1[0] |= (((long) LogDate1[2]<<40) & 0x0000FF0000000000l);
					Data1[0] |= (((long) LogDate1[3]<<32) & 0x000000FF00000000l);
					Data1[0] |= ((long) ((LogDate1[4]<<24) & 0x00000000FF000000l));
					Data1[0] |= ((long) ((LogDate1[5]<<16) & 0x0000000000FF0000l));
					Data1[0] |= ((long) ((LogDate1[6]<< 8) & 0x000000000000FF00l));
					Data1[0] |= ((long) ((LogDate1[7]<< 0) & 0x00000000000000FFl));

					// インデックスＮｏ（4byte ビッグエンディアン）
					Data1[1] |= ((long) ((LogDate[0]<<24) & 0xFF000000   ));
					Data1[1] |= ((long) ((LogDate[1]<<16) & 0x00FF0000l   ));
					Data1[1] |= ((long) ((LogDate[2]<<8) & 0x0000FF00l   ));
					Data1[1] |= ((long) ((LogDate[3]<< 0) & 0x000000FFl   ));

					// An index number of 0 or less marks an unused record, so its date and units
					// are skipped.
					if(0 < Data1[1]) {

						// ログ日付１
						int Offset = 0;
						// Index numbers wrap onto a fixed table of 17856 slots, with 1..17856
						// going to slots 0..17855. For example, 17856 goes to slot 17855 and 17857
						// goes back to slot 0. A newer record overwrites the slot of an older one
						// with the same remainder.
						if(0 == (int)Data1[1] % 17856){
							Offset = 17855;
						}
						else{
							Offset = (int)Data1[1] % 17856 -1;
						}
						this.EnergyManagement5MinIndexDateList[Offset].setDate(Data1[0]);
						this.EnergyManagement5MinIndexDateList[Offset].setIndexNo((int)Data1[1]);

						// The local copy keeps the comparison current within this call, while the
						// stored maximum carries it across calls and files.
						if(IndexList < (int)Data1[1]){
							IndexList = (int)Data1[1];
							this.EnergyManagement5MinMaxIndex.setMaxIndexNo((int)Data1[1]);
						}
					}
				}
			}
		}
		catch(RuntimeException e)
        {
			//ログ操作に失敗した場合処理なし
        }

		// The number advances even when the read failed or the file held no data, so a bad file is
		// never retried and never blocks the scan.
		AfileName +=1;

		// ファイル番号の保存
		this.EMIndexFlagList.setFileNo5Min(AfileName);

		// 一度もインデックス取得を行っていないログファイルが無くなった時点で完了
		if(24 < AfileName){
			this.EMIndexFlagList.setIndexFlg5Min(true);
		}
	}

	/**************************************************************************************
	* @detailTitle インデックス日付取得処理(30分)
	* @argument	 なし
	* @Return		 なし
	**************************************************************************************/
	private void get30MinIndexDate() {

		int AfileName = this.EMIndexFlagList.getFileNo30Min();
		int IndexList = this.EnergyManagement30MinMaxIndex.getMaxIndexNo();

		try{
			// Same padding. For example, 42 gives ENE30MIN042.dat.
			DecimalFormat d = new DecimalFormat("000");
			String name = "ENE30MIN"+d.format(AfileName)+".dat";
	        FileReadAccess fr = new FileReadAccess("/mnt_sd/iffs/log/",name);

	        // ログ操作をリクエスト
			Manager.InsFileManager.getRequest(fr);

			// 取得したログファイルのデータを取得
	        byte[] a_text = fr.getData();

	        // データが無ければ処理終了
			if( a_text != null ){

				// データの長さを取得（１レコードのデータは4912byte）
				int recordSize = a_text.length;

				// データを1レコードづつ取り込む
				for (int i = 0; i < recordSize; i+=4912) {

					int n = 0;

					long[] Data1 = {0, 0};
			    	byte[] LogDate = new byte[4];
			    	byte[] LogDate1 = new byte[8];

					LogDate[n+0] = a_text[i+0+n];
					LogDate[n+1] = a_text[i+1+n];
					LogDate[n+2] = a_text[i+2+n];
					LogDate[n+3] = a_text[i+3+n];

			    	LogDate1[0] = a_text[i+0+n+4];
			    	LogDate1[1] = a_text[i+1+n+4];
			    	LogDate1[2] = a_text[i+2+n+4];
			    	LogDate1[3] = a_text[i+3+n+4];
			    	LogDate1[4] = a_text[i+4+n+4];
			    	LogDate1[5] = a_text[i+5+n+4];
			    	LogDate1[6] = a_text[i+6+n+4];
			    	LogDate1[7] = a_text[i+7+n+4];

					Data1[0] = 0;
					Data1[1] = 0;

					// ログ日付（8byte ビッグエンディアン）
					Data1[0] |= (((long) LogDate1[0]<<56) & 0xFF00000000000000l);
					Data1[0] |= (((long) LogDate1[1]<<48) & 0x00FF000000000000l);
					Data1[0] |= (((long) LogDate1[2]<<40) & 0x0000FF0000000000l);
					Data1[0] |= (((long) LogDate1[3]<<32) & 0x000000FF00000000l);
					Data1[0] |= ((long) ((LogDate1[4]<<24) & 0x00000000FF000000l));
					Data1[0] |= ((long) ((LogDate1[5]<<16) & 0x0000000000FF0000l));
					Data1[0] |= ((long) ((LogDate1[6]<< 8) & 0x000000000000FF00l));
					Data1[0] |= ((long) ((LogDate1[7]<< 0) & 0x00000000000000FFl));

					// インデックスＮｏ（4byte ビッグエンディアン）
					Data1[1] |= ((long) ((LogDate[0]<<24) & 0xFF000000   ));
					Data1[1] |= ((long) ((LogDate[1]<<16) & 0x00FF0000l   ));
					Data1[1] |= ((long) ((LogDate[2]<<8) & 0x0000FF00l   ));
					Data1[1] |= ((long) ((LogDate[3]<< 0) & 0x000000FFl   ));

					if(0 < Data1[1]) {

						// ログ日付１
						int Offset = 0;
						// Same wrap-around as the 5-minute table but with 37200 slots. For
						// example, 37200 goes to slot 37199 and 37201 goes to slot 0.
						if(0 == (int)Data1[1] % 37200){
							Offset = 37199;
						}
						else{
							Offset = (int)Data1[1] % 37200 -1;
						}
						this.EnergyManagement30MinIndexDateList[Offset].setDate(Data1[0]);
						this.EnergyManagement30MinIndexDateList[Offset].setIndexNo((int)Data1[1]);

						// Unit values are loaded only when a record raises the highest index.
						// After the loop they hold the values of the record with the largest index
						// seen. A record whose index only equals the current maximum does not
						// reload them.
						if(IndexList < (int)Data1[1]){
							IndexList = (int)Data1[1];
							this.EnergyManagement30MinMaxIndex.setMaxIndexNo((int)Data1[1]);
							// 最新レコードの各ユニット(50件)の値を取り込む
							for(int j = 0; j < 50; j++ ){
								int Data2 = 0;
								int Data3 = 0;
								int Data4 = 0;
								int Data5 = 0;
								int Data6 = 0;
								int Data7 = 0;
								int Data8 = 0;
								int Data9 = 0;
								int Data10 = 0;
								int Data11 = 0;
								int Data12 = 0;
								long Data13 = 0;
								int Data14 = 0;
								int Data15 = 0;
								int Data16 = 0;
								int Data17 = 0;
								int Data18 = 0;
								int Data19 = 0;
								int Data20 = 0;
								int Data21 = 0;
								byte[] ByteData2 =  new byte[4];
								byte[] ByteData3 =  new byte[4];
								byte[] ByteData4 =  new byte[4];
								byte[] ByteData5 =  new byte[4];
								byte[] ByteData6 =  new byte[4];
								byte[] ByteData7 =  new byte[4];
								byte[] ByteData8 =  new byte[4];
								byte[] ByteData9 =  new byte[4];
								byte[] ByteData10 =  new byte[4];
								byte[] ByteData11 =  new byte[4];
								byte[] ByteData12 =  new byte[4];
								byte[] ByteData13 =  new byte[8];
								byte[] ByteData14 =  new byte[1];
								byte[] ByteData15 =  new byte[4];
								byte[] ByteData16 =  new byte[1];
								byte[] ByteData17 =  new byte[4];
								byte[] ByteData18 =  new byte[1];
								byte[] ByteData19 =  new byte[4];
								byte[] ByteData20 =  new byte[1];
								byte[] ByteData21 =  new byte[4];

								// Field positions within one 4912-byte record. The per-unit fields
								// start 12 bytes in, after the 4-byte index and 8-byte date. Each
								// 4-byte field is an array of 50 units, indexed by j*4. For
								// example, unit 3's value for Offset3 is at i+12+12+900.
								int Offset2 =  i + j*4 + 12 + 0;
								int Offset3 =  i + j*4 + 12 + 900;
								int Offset4 =  i + j*4 + 12 + 1100;
								int Offset5 =  i + j*4 + 12 + 1300;
								int Offset6 =  i + j*4 + 12 + 1500;
								int Offset7 =  i + j*4 + 12 + 1700;
								int Offset8 =  i + j*4 + 12 + 1900;
								int Offset9 =  i + j*4 + 12 + 2100;
								int Offset10 =  i + j*4 + 12 + 2300;
								int Offset11 =  i + j*4 + 12 + 2500;
								int Offset12 =  i + j*4 + 12 + 2700;
								// The 8-byte field steps by j*8, so its 50 units span 400 bytes
								// from 2900.
								int Offset13 =  i + j*8 + 12 + 2900;
								// From 3300 each unit has a 20-byte group of four pairs, each a
								// 1-byte code followed by a 4-byte power. For example, unit 2's
								// group starts at i+12+3300+40 = i+3352.
								int Offset14 =  i + j*20 + 12 + 3300;
								int Offset15 =  i + j*20 + 12 + 3301;
								int Offset16 =  i + j*20 + 12 + 3305;
								int Offset17 =  i + j*20 + 12 + 3306;
								int Offset18 =  i + j*20 + 12 + 3310;
								int Offset19 =  i + j*20 + 12 + 3311;
								int Offset20 =  i + j*20 + 12 + 3315;
								int Offset21 =  i + j*20 + 12 + 3316;

								ByteData2[0] = a_text[Offset2];
								ByteData2[1] = a_text[Offset2+1];
								ByteData2[2] = a_text[Offset2+2];
								ByteData2[3] = a_text[Offset2+3];

								ByteData3[0] = a_text[Offset3];
								ByteData3[1] = a_text[Offset3+1];
								ByteData3[2] = a_text[Offset3+2];
								ByteData3[3] = a_text[Offset3+3];

								ByteData4[0] = a_text[Offset4];
								ByteData4[1] = a_text[Offset4+1];
								ByteData4[2] = a_text[Offset4+2];
								ByteData4[3] = a_text[Offset4+3];

								ByteData5[0] = a_text[Offset5];
								ByteData5[1] = a_text[Offset5+1];
								ByteData5[2] = a_text[Offset5+2];
								ByteData5[3] = a_text[Offset5+3];

								ByteData6[0] = a_text[Offset6];
								ByteData6[1] = a_text[Offset6+1];
								ByteData6[2] = a_text[Offset6+2];
								ByteData6[3] = a_text[Offset6+3];

								ByteData7[0] = a_text[Offset7];
								ByteData7[1] = a_text[Offset7+1];
								ByteData7[2] = a_text[Offset7+2];
								ByteData7[3] = a_text[Offset7+3];

								ByteData8[0] = a_text[Offset8];
								ByteData8[1] = a_text[Offset8+1];
								ByteData8[2] = a_text[Offset8+2];
								ByteData8[3] = a_text[Offset8+3];

								ByteData9[0] = a_text[Offset9];
								ByteData9[1] = a_text[Offset9+1];
								ByteData9[2] = a_text[Offset9+2];
								ByteData9[3] = a_text[Offset9+3];

								ByteData10[0] = a_text[Offset10];
								ByteData10[1] = a_text[Offset10+1];
								ByteData10[2] = a_text[Offset10+2];
								ByteData10[3] = a_text[Offset10+3];

								ByteData11[0] = a_text[Offset11];
								ByteData11[1] = a_text[Offset11+1];
								ByteData11[2] = a_text[Offset11+2];
								ByteData11[3] = a_text[Offset11+3];

								ByteData12[0] = a_text[Offset12];
								ByteData12[1] = a_text[Offset12+1];
								ByteData12[2] = a_text[Offset12+2];
								ByteData12[3] = a_text[Offset12+3];

								ByteData13[0] = a_text[Offset13];
								ByteData13[1] = a_text[Offset13+1];
								ByteData13[2] = a_text[Offset13+2];
								ByteData13[3] = a_text[Offset13+3];
								ByteData13[4] = a_text[Offset13+4];
								ByteData13[5] = a_text[Offset13+5];
								ByteData13[6] = a_text[Offset13+6];
								ByteData13[7] = a_text[Offset13+7];

								ByteData14[0] = a_text[Offset14];
								ByteData15[0] = a_text[Offset15];
								ByteData15[1] = a_text[Offset15+1];
								ByteData15[2] = a_text[Offset15+2];
								ByteData15[3] = a_text[Offset15+3];

								ByteData16[0] = a_text[Offset16];
								ByteData17[0] = a_text[Offset17];
								ByteData17[1] = a_text[Offset17+1];
								ByteData17[2] = a_text[Offset17+2];
								ByteData17[3] = a_text[Offset17+3];

								ByteData18[0] = a_text[Offset18];
								ByteData19[0] = a_text[Offset19];
								ByteData19[1] = a_text[Offset19+1];
								ByteData19[2] = a_text[Offset19+2];
								ByteData19[3] = a_text[Offset19+3];

								ByteData20[0] = a_text[Offset20];
								ByteData21[0] = a_text[Offset21];
								ByteData21[1] = a_text[Offset21+1];
								ByteData21[2] = a_text[Offset21+2];
								ByteData21[3] = a_text[Offset21+3];

								Data2 |= ByteData2[0]<<24 & 0xFF000000;
								Data2 |= ByteData2[1]<<16 & 0x00FF0000;
								Data2 |= ByteData2[2]<<8  & 0x0000FF00;
								Data2 |= ByteData2[3]<<0   & 0x000000FF;

								Data3 |= ByteData3[0]<<24 & 0xFF000000;
								Data3 |= ByteData3[1]<<16 & 0x00FF0000;
								Data3 |= ByteData3[2]<<8  & 0x0000FF00;
								Data3 |= ByteData3[3]<<0  & 0x000000FF;

								Data4 |= ByteData4[0]<<24 & 0xFF000000;
								Data4 |= ByteData4[1]<<16 & 0x00FF0000;
								Data4 |= ByteData4[2]<<8  & 0x0000FF00;
								Data4 |= ByteData4[3]<<0  & 0x000000FF;

								Data5 |= ByteData5[0]<<24 & 0xFF000000;
								Data5 |= ByteData5[1]<<16 & 0x00FF0000;
								Data5 |= ByteData5[2]<<8  & 0x0000FF00;
								Data5 |= ByteData5[3]<<0  & 0x000000FF;

								Data6 |= ByteData6[0]<<24 & 0xFF000000;
								Data6 |= ByteData6[1]<<16 & 0x00FF0000;
								Data6 |= ByteData6[2]<<8  & 0x0000FF00;
								Data6 |= ByteData6[3]<<0  & 0x000000FF;

								Data7 |= ByteData7[0]<<24 & 0xFF000000;
								Data7 |= ByteData7[1]<<16 & 0x00FF0000;
								Data7 |= ByteData7[2]<<8  & 0x0000FF00;
								Data7 |= ByteData7[3]<<0  & 0x000000FF;

								Data8 |= ByteData8[0]<<24 & 0xFF000000;
								Data8 |= ByteData8[1]<<16 & 0x00FF0000;
								Data8 |= ByteData8[2]<<8  & 0x0000FF00;
								Data8 |= ByteData8[3]<<0  & 0x000000FF;

								Data9 |= ByteData9[0]<<24 & 0xFF000000;
								Data9 |= ByteData9[1]<<16 & 0x00FF0000;
								Data9 |= ByteData9[2]<<8  & 0x0000FF00;
								Data9 |= ByteData9[3]<<0  & 0x000000FF;

								Data10 |= ByteData10[0]<<24& 0xFF000000;
								Data10 |= ByteData10[1]<<16& 0x00FF0000;
								Data10 |= ByteData10[2]<<8 & 0x0000FF00;
								Data10 |= ByteData10[3]<<0 & 0x000000FF;

								Data11 |= ByteData11[0]<<24& 0xFF000000;
								Data11 |= ByteData11[1]<<16& 0x00FF0000;
								Data11 |= ByteData11[2]<<8 & 0x0000FF00;
								Data11 |= ByteData11[3]<<0 & 0x000000FF;

								Data12 |= ByteData12[0]<<24& 0xFF000000;
								Data12 |= ByteData12[1]<<16& 0x00FF0000;
								Data12 |= ByteData12[2]<<8 & 0x0000FF00;
								Data12 |= ByteData12[3]<<0 & 0x000000FF;

								Data13 |= ((long) ByteData13[0]<<56&0xFF00000000000000l);
								Data13 |= ((long) ByteData13[1]<<48&0x00FF000000000000l);
								Data13 |= ((long) ByteData13[2]<<40&0x0000FF0000000000l);
								Data13 |= ((long) ByteData13[3]<<32&0x000000FF00000000l);
								Data13 |= ((long) (ByteData13[4]<<24&0x00000000FF000000l));
								Data13 |= ((long) (ByteData13[5]<<16&0x0000000000FF0000l));
								Data13 |= ((long) (ByteData13[6]<<8 &0x000000000000FF00l));
								Data13 |= ((long) (ByteData13[7]<<0 &0x00000000000000FFl));

								Data14 |= ByteData14[0]<<0   & 0x000000FF;

								Data15 |= ByteData15[0]<<24 & 0xFF000000;
								Data15 |= ByteData15[1]<<16 & 0x00FF0000;
								Data15 |= ByteData15[2]<<8  & 0x0000FF00;
								Data15 |= ByteData15[3]<<0   & 0x000000FF;

								Data16 |= ByteData16[0]<<0   & 0x000000FF;

								Data17 |= ByteData17[0]<<24 & 0xFF000000;
								Data17 |= ByteData17[1]<<16 & 0x00FF0000;
								Data17 |= ByteData17[2]<<8  & 0x0000FF00;
								Data17 |= ByteData17[3]<<0  & 0x000000FF;

								Data18 |= ByteData18[0]<<0   & 0x000000FF;

								Data19 |= ByteData19[0]<<24 & 0xFF000000;
								Data19 |= ByteData19[1]<<16 & 0x00FF0000;
								Data19 |= ByteData19[2]<<8  & 0x0000FF00;
								Data19 |= ByteData19[3]<<0   & 0x000000FF;

								Data20 |= ByteData20[0]<<0   & 0x000000FF;

								Data21 |= ByteData21[0]<<24 & 0xFF000000;
								Data21 |= ByteData21[1]<<16 & 0x00FF0000;
								Data21 |= ByteData21[2]<<8  & 0x0000FF00;
								Data21 |= ByteData21[3]<<0   & 0x000000FF;

								// A value of -1 (all four bytes 0xFF) means no value for that
								// unit, so the stored value is left as it was.
								if(-1 != Data2){
			    					this.EnergyManagement30MinMaxIndex.setOcElectricEnergy(j,Data2);
								}

								if(-1 != Data3){
			    					this.EnergyManagement30MinMaxIndex.setIcFanTime(j,Data3);
								}

								if(-1 != Data4){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolFanTime(j,Data4);
								}

								if(-1 != Data5){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatFanTime(j,Data5);
								}

								if(-1 != Data6){
			    					this.EnergyManagement30MinMaxIndex.setIcThermoTime(j,Data6);
								}

								if(-1 != Data7){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolThermoTime(j,Data7);
								}

								if(-1 != Data8){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatThermoTime(j,Data8);
								}

								if(-1 != Data9){
			    					this.EnergyManagement30MinMaxIndex.setIcThermoStartStopCnt(j,Data9);
								}

								if(-1 != Data10){
			    					this.EnergyManagement30MinMaxIndex.setIcSaveValue(j,Data10);
								}

								if(-1 != Data11){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolSaveValue(j,Data11);
								}

								if(-1 != Data12){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatSaveValue(j,Data12);
								}

								if(-1 != Data13){
			    					this.EnergyManagement30MinMaxIndex.setIcPDElectricPower(j,Data13);
								}

								// The 1-byte unit code is stored only when its paired power value
								// is not -1. Code and power are therefore always updated together.
								if(-1 != Data15){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode1(j,Data14);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower1(j,Data15);
								}

								if(-1 != Data17){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode2(j,Data16);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower2(j,Data17);
								}

								if(-1 != Data19){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode3(j,Data18);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower3(j,Data19);
								}

								if(-1 != Data21){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode4(j,Data20);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower4(j,Data21);
								}
							}
						}

						// ログ日付ごとに最大のインデックスＮｏを保持
						if(this.EM30MinHashTableIndexList.containsKey(Long.toString(Data1[0]))){
							// Keyed by the date's decimal string, this keeps the highest index
							// number seen for each date across all files read. The stored value is
							// a decimal string and is parsed back before comparing.
							if(Integer.parseInt(this.EM30MinHashTableIndexList.get(Long.toString(Data1[0]))) < (int)Data1[1]){
								this.EM30MinHashTableIndexList.put(Long.toString(Data1[0]),Long.toString(Data1[1]));
							}
						}
						else{
							this.EM30MinHashTableIndexList.put(Long.toString(Data1[0]),Long.toString(Data1[1]));
						}
					}
				}
			}
		}
		catch(RuntimeException e)
        {
			//ログ操作に失敗した場合処理なし
        }

		// Advances even on failure, for the same reason as in the 5-minute reader.
		AfileName +=1;

		// ファイル番号の保存
		this.EMIndexFlagList.setFileNo30Min(AfileName);

		// 一度もインデックス取得を行っていないログファイルが無くなった時点で完了
		if(100 < AfileName){
			this.EMIndexFlagList.setIndexFlg30Min(true);
		}
	}

  private void get1DayIndexDate()
  {
    int iFileIndex = this.EMIndexFlagList.getFileNo1Day();
    int lIndexNo = this.EnergyManagement1DayMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      DecimalFormat df3 = new DecimalFormat("000");
      // The file number is padded to three digits, so file 1 is read as ENE1DAY001.dat.
      String ss = "ENE1DAY" + df3.format(iFileIndex) + ".dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];
        // Each record starts with a big-endian 4-byte index number followed by an 8-byte date
        for (int i = 0; i < bLen; i += 4912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          // Each byte is masked after shifting because Java bytes are signed; without the mask a
          // byte of 0x80 or above would sign-extend and set every higher bit.
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          // An index number of zero or below marks an unused record and is skipped, so it neither
          // fills a slot nor moves the maximum.
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Index numbers wrap over 776 slots: index 1 goes to slot 0, 776 to slot 775, and 777
          // back to slot 0, so a newer record overwrites the older one in the same slot.
          if ((int)l[1] % 776 == 0) {
            iDispNo = 775;
          }
          else {
            iDispNo = (int)l[1] % 776 - 1;
          }
          this.EnergyManagement1DayIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1DayIndexDateList[iDispNo].setIndexNo((int)l[1]);

          // The stored maximum only ever rises; a record with an index at or below the current
          // maximum still fills its slot but leaves the maximum alone.
          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1DayMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // The file number advances even when the read failed or returned no data, so each call moves
    // on to the next file; once it passes 2 the daily index is flagged as loaded.
    iFileIndex++;
    this.EMIndexFlagList.setFileNo1Day(iFileIndex);
    if (iFileIndex > 2)
      this.EMIndexFlagList.setIndexFlg1Day(true);
  }

  private void get1MonIndexDate()
  {
    int lIndexNo = this.EnergyManagement1MonMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      String ss = "ENE1MON.dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];

        for (int i = 0; i < bLen; i += 4912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Monthly index numbers wrap over 25 slots in the same way: 25 goes to slot 24 and 26 to
          // slot 0.
          if ((int)l[1] % 25 == 0) {
            iDispNo = 24;
          }
          else {
            iDispNo = (int)l[1] % 25 - 1;
          }
          this.EnergyManagement1MonIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1MonIndexDateList[iDispNo].setIndexNo((int)l[1]);

          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1MonMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // The flag is set even when the read failed, so the monthly index is treated as loaded after
    // one attempt.
    this.EMIndexFlagList.setIndexFlg1Mon(true);
  }

  private void get1YearIndexDate() {
    int lIndexNo = this.EnergyManagement1YearMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      String ss = "ENE1YEAR.dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];

        // Yearly records are 3912 bytes apart, unlike the 4912-byte daily and monthly records.
        for (int i = 0; i < bLen; i += 3912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Yearly index numbers wrap over 5 slots: 5 goes to slot 4 and 6 to slot 0.
          if ((int)l[1] % 5 == 0) {
            iDispNo = 4;
          }
          else {
            iDispNo = (int)l[1] % 5 - 1;
          }
          this.EnergyManagement1YearIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1YearIndexDateList[iDispNo].setIndexNo((int)l[1]);

          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1YearMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // As with the monthly index, one attempt marks the yearly index as loaded whatever the
    // outcome.
    this.EMIndexFlagList.setIndexFlg1Year(true);
  }

  /**
   * Returns one value per unit address 1 to 50 at position address minus 1; -1 means no target for
   * that unit.
   */
  private long[] getIcTargetElectricPower(int aYear)
  {
    long[] iAns = new long[50];
    // Long.MIN_VALUE means no target was found; units are then left at -1.
    long iTargetElectricPower = -9223372036854775808L;

    float[] rateArea = new float[51];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateArea.length; i++) {
      // 1.4E-45F is Float.MIN_VALUE and marks an area with no rate; a real rate never compares
      // equal to it here.
      rateArea[i] = (1.4E-45F);
    }

    Vector vTargetEnergyList = new Vector();
    vTargetEnergyList = this.TargetEnergyList;
    if (vTargetEnergyList != null)
    {
      for (i = 0; i < vTargetEnergyList.size(); i++) {
        TargetEnergyRecord targetEnergyRecord = 
          (TargetEnergyRecord)vTargetEnergyList.elementAt(i);
        // When several target records exist the last one wins; the value is scaled by 10000.
        iTargetElectricPower = Long.parseLong(targetEnergyRecord.getTargetEnergy()) * 10000L;
      }

      Vector vAreaRateList = new Vector();
      vAreaRateList = this.AreaRateList;
      if (vAreaRateList != null)
      {
        for (int ii = 0; ii < vAreaRateList.size(); ii++) {
          AreaRateRecord areaRateRecord = (AreaRateRecord)vAreaRateList.elementAt(ii);
          int iArea = Integer.parseInt(areaRateRecord.getArea());
          // An area number outside 0 to 50 throws out of this method.
          rateArea[iArea] = Float.valueOf(areaRateRecord.getRate()).floatValue();
        }

        // Per unit address: [0] indoor unit flag, [1] area number, [2] capacity code, [3] total capacity of the area
        int[][] chkPwrMng = new int[51][4];
        for (int ii = 1; ii <= 50; ii++) {
          int module = Manager.InsMnetManager.getModel(ii);
          if ((module == 1) || 
            (module == 31) || 
            (module == 34) || 
            (module == 35) || 
            (module == 40) || 
            (module == 53) || 
            (module == 54)) {
            chkPwrMng[ii][0] = 1;
          }

          int ICCapacityCode = Manager.InsMnetManager.getUnitInfo(ii)
            .getCapacityCode();
          chkPwrMng[ii][2] = ICCapacityCode;
        }

        AreaGroupData areaGroup = Manager.InsControlGroup.getAreaGroup();
        Vector[] vAdrsGroupList = getGroupList(ICMODELS_EXT_LC, false, 50);

        // Area numbers run 0 to 50; each unit address found in an area's groups takes that area
        // number, and a later area overwrites an earlier one for the same address.
        for (int ii = 0; ii <= 50; ii++) {
          int[] areaData = areaGroup.getAreaData(ii);
          for (int ijj = 0; ijj < areaData.length; ijj++) {
            Vector vGroupAdrs = vAdrsGroupList[areaData[ijj]];
            if (vGroupAdrs == null)
              continue;
            for (int iid = 0; iid < vGroupAdrs.size(); iid++) {
              String[] s = (String[])vGroupAdrs.elementAt(iid);
              try {
                int ii1 = Integer.parseInt(s[0]);
                chkPwrMng[ii1][1] = ii;
              }
              catch (Exception e) {
              }
            }
          }
        }
        // Column 3 becomes the summed capacity code of all indoor units sharing the area,
        // including the unit itself.
        for (int iu = 1; iu <= 50; iu++) {
          for (int dy = 1; dy <= 50; dy++) {
            if ((chkPwrMng[iu][1] != chkPwrMng[dy][1]) || 
              (chkPwrMng[iu][0] != 1) || 
              (chkPwrMng[dy][0] != 1))
              continue;
            chkPwrMng[iu][3] += chkPwrMng[dy][2];
          }
        }

        for (int iu = 1; iu <= 50; iu++) {
          if ((chkPwrMng[iu][0] != 1) || 
            (iTargetElectricPower == -9223372036854775808L) || 
            (rateArea[chkPwrMng[iu][1]] == (1.4E-45F)))
            continue;
          if (chkPwrMng[iu][3] > 0) {
            // Share by capacity, where rate*10/1000 is rate/100: target 5 gives 50000; a rate of
            // 50 gives 25000; a unit with capacity 20 in an area totalling 40 gets 12500.
            iAns[(iu - 1)] = ((long)((double)iTargetElectricPower * (rateArea[chkPwrMng[iu][1]] * 10.0F) / 1000.0 * 
              chkPwrMng[iu][2] / chkPwrMng[iu][3]));
          } else {
            // When the area's capacities add up to zero, the target is split evenly across the
            // indoor units in that area instead.
            int iTotalReplacementHeat = 0;
            for (int iu1 = 1; iu1 <= 50; iu1++) {
              if ((chkPwrMng[iu1][0] != 1) || 
                (chkPwrMng[iu][1] != chkPwrMng[iu1][1]))
                continue;
              iTotalReplacementHeat++;
            }
            iAns[(iu - 1)] = ((long)((double)iTargetElectricPower * (rateArea[chkPwrMng[iu][1]] * 10.0F) / 1000.0 / 
              iTotalReplacementHeat));
          }
        }

        return iAns;
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Scales the yearly per-unit target by the rate of aMonth, read as a percentage; units without a
   * yearly target or months without a rate stay -1.
   */
  private long[] getIcTargetElectricPower(int aYear, int aMonth)
  {
    long[] iAns = new long[50];
    long[] iTargetElectricPower = new long[50];

    float[] rateMonth = new float[13];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateMonth.length; i++) {
      rateMonth[i] = (1.4E-45F);
    }

    iTargetElectricPower = getIcTargetElectricPower(aYear);

    Vector vMonthlyRateList = new Vector();
    vMonthlyRateList = this.MonthlyRateList;
    if (vMonthlyRateList != null)
    {
      for (i = 0; i < vMonthlyRateList.size(); i++) {
        MonthlyRateRecord monthlyRateRecord = 
          (MonthlyRateRecord)vMonthlyRateList.elementAt(i);
        int iMonth = Integer.parseInt(monthlyRateRecord.getMonth());
        // A month number outside 0 to 12 throws out of this method.
        rateMonth[iMonth] = Float.valueOf(monthlyRateRecord.getRate()).floatValue();
      }

      for (int i1 = 1; i1 <= 50; i1++) {
        if ((iTargetElectricPower[(i1 - 1)] == -1L) || 
          (rateMonth[aMonth] == (1.4E-45F)))
          continue;
        // Example: a yearly value of 12500 with a monthly rate of 8 gives 12500*80/1000 = 1000.
        iAns[(i1 - 1)] = ((long)
          ((double)iTargetElectricPower[(i1 - 1)] * 
          (rateMonth[aMonth] * 10.0F) / 1000.0));
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Spreads the monthly target over every occurrence of aDay's weekday in the month, weighted by
   * that weekday's rate.
   */
  private long[] getIcTargetElectricPower(int aYear, int aMonth, int aDay)
  {
    long[] iAns = new long[50];
    long[] iTargetElectricPower = new long[50];

    float[] rateDay = new float[13];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateDay.length; i++) {
      rateDay[i] = (1.4E-45F);
    }

    iTargetElectricPower = getIcTargetElectricPower(aYear, aMonth);

    Vector vDailyRateList = new Vector();
    vDailyRateList = this.DailyRateList;
    if (vDailyRateList != null)
    {
      for (i = 0; i < vDailyRateList.size(); i++) {
        DailyRateRecord dailyRateRecord = (DailyRateRecord)vDailyRateList.elementAt(i);
        int iDay = Integer.parseInt(dailyRateRecord.getDay());
        rateDay[iDay] = Float.valueOf(dailyRateRecord.getRate()).floatValue();
      }

      Calendar calendar = Calendar.getInstance();
      calendar.set(aYear, aMonth - 1, aDay);
      // Field 7 is DAY_OF_WEEK, 1 to 7, which is the index into rateDay.
      int dayOfWeek = calendar.get(7);

      // Number of occurrences of this weekday in the month
      int iDayMax = getDayMax(aYear, aMonth);
      // Stepping a week at a time from aDay until the month ends, the last DAY_OF_WEEK_IN_MONTH
      // (field 8) read is the weekday's total count: in a 30-day month whose day 1 is a Monday,
      // Mondays fall on 1, 8, 15, 22 and 29, giving 5.
      int dayOfWeekMax = 0;
      for (int i1 = aDay; i1 <= iDayMax; i1 += 7) {
        dayOfWeekMax = calendar.get(8);
        calendar.add(5, 7);
      }

      for (int i1 = 1; i1 <= 50; i1++) {
        if ((iTargetElectricPower[(i1 - 1)] == -1L) || 
          (rateDay[dayOfWeek] == (1.4E-45F)))
          continue;
        // Example: monthly 1000, weekday rate 20 and 5 such weekdays gives 1000*200/1000/5 = 40.
        iAns[(i1 - 1)] = ((long)(
          iTargetElectricPower[(i1 - 1)] * (rateDay[dayOfWeek] * 10.0F / 1000.0) / dayOfWeekMax));
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Fills the cached yearly table (per unit, months 1 to 12) and monthly table (per unit, days 1
   * to 31) for the given date; element 0 of each row is never set and stays 0, and -1 means no
   * value.
   */
  private void setTargetEnergyCurrent(int aYear, int aMonth, int aDay)
  {
    long[][] rateYear = new long[50][13];
    long[][] rateMonth = new long[50][32];
    long[] iTargetElectricPower = new long[50];

    float[] rateMonthlyList = new float[13];
    float[] rateDailyList = new float[8];
    int[] dayOfWeekMaxListMonth = new int[32];
    int[] dayOfWeekListMonth = new int[32];
    int i;
    for (i = 0; i < rateYear.length; i++) {
      for (int j = 1; j <= 12; j++) {
        rateYear[i][j] = -1L;
      }
    }
    for (i = 0; i < rateMonth.length; i++) {
      for (int j = 1; j <= 31; j++) {
        rateMonth[i][j] = -1L;
      }
    }
    for (i = 0; i < rateMonthlyList.length; i++) {
      rateMonthlyList[i] = (1.4E-45F);
    }
    for (i = 0; i < rateDailyList.length; i++) {
      rateDailyList[i] = (1.4E-45F);
    }

    if (this.MonthlyRateList != null) {
      for (i = 0; i < this.MonthlyRateList.size(); i++) {
        // Records whose month or rate does not parse, or whose month is out of range, are skipped
        // one by one instead of stopping the loop.
        try {
          MonthlyRateRecord monthlyRateRecord = 
            (MonthlyRateRecord)this.MonthlyRateList.elementAt(i);

          int month = Integer.parseInt(monthlyRateRecord.getMonth());
          rateMonthlyList[month] = Float.valueOf(monthlyRateRecord.getRate()).floatValue();
        }
        catch (Exception e) {
        }
      }
    }
    if (this.DailyRateList != null) {
      for (i = 0; i < this.DailyRateList.size(); i++) {
        try {
          DailyRateRecord dailyRateRecord = (DailyRateRecord)this.DailyRateList.elementAt(i);

          int day = Integer.parseInt(dailyRateRecord.getDay());
          rateDailyList[day] = Float.valueOf(dailyRateRecord.getRate()).floatValue();
        }
        catch (Exception e) {
        }
      }
    }
    int iDay = getDayMax(aYear, aMonth);
    // Days beyond the month's length get -1 for weekday and count, which the day loop below skips.
    for (i = 1; i <= 31; i++) {
      if (i <= iDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(aYear, aMonth - 1, i);
        dayOfWeekListMonth[i] = calendar.get(7);

        dayOfWeekMaxListMonth[i] = 0;
        for (int j = i; j <= iDay; j += 7) {
          dayOfWeekMaxListMonth[i] = calendar.get(8);
          calendar.add(5, 7);
        }
      } else {
        dayOfWeekMaxListMonth[i] = -1;
        dayOfWeekListMonth[i] = -1;
      }

    }

    try {
      iTargetElectricPower = getIcTargetElectricPower(aYear);
      for (i = 1; i <= 50; i++) {
        for (int j = 1; j <= 12; j++) {
          if ((iTargetElectricPower[(i - 1)] == -1L) || 
            (rateMonthlyList[j] == (1.4E-45F)))
            continue;
          rateYear[(i - 1)][j] = ((long)
            ((double)iTargetElectricPower[(i - 1)] * 
            (rateMonthlyList[j] * 10.0F) / 1000.0));
        }

        for (int j = 1; j <= 31; j++) {
          // A day only gets a value when it exists in the month, its weekday has a rate and the
          // unit has a value for aMonth.
          if ((dayOfWeekMaxListMonth[j] <= 0) || 
            (dayOfWeekListMonth[j] <= 0) || 
            (rateYear[(i - 1)][aMonth] == -1L) || 
            (rateDailyList[dayOfWeekListMonth[j]] == (1.4E-45F)))
            continue;
          rateMonth[(i - 1)][j] = ((long)(
            rateYear[(i - 1)][aMonth] * (rateDailyList[dayOfWeekListMonth[j]] * 10.0F / 1000.0) / dayOfWeekMaxListMonth[j]));
        }
      }
    }
    catch (Exception e)
    {
    }

    this.TargetEnergyCurrentYearValue = ((long[][])null);
    this.TargetEnergyCurrentMonthValue = ((long[][])null);

    // Year, month, day and both tables are replaced together at the end, so readers see either the
    // old set or the new one; a failure above leaves the new tables partly at -1.
    this.TargetEnergyCurrentYear = aYear;
    this.TargetEnergyCurrentMonth = aMonth;
    this.TargetEnergyCurrentDay = aDay;
    this.TargetEnergyCurrentYearValue = rateYear;
    this.TargetEnergyCurrentMonthValue = rateMonth;
  }

  /**
   * Returns the number of days in aMonth (1 to 12), falling back to 31 if the calendar throws.
   */
  private static int getDayMax(int aYear, int aMonth) {
    try {
      Calendar rtCalendar = Calendar.getInstance();
      rtCalendar.clear();
      rtCalendar.set(1, aYear);
      // Calendar months are 0-based, so setting aMonth selects the following month; going back one
      // day from its first gives aMonth's last day: aMonth 2 lands on 28 or 29.
      rtCalendar.set(2, aMonth);
      rtCalendar.set(5, 1);
      rtCalendar.add(5, -1);

      return rtCalendar.get(5);
    }
    catch (RuntimeException e) {
    }
    return 31;
  }

    private void setUnitSourceList(AttrTable table) {
        String errXmlMsg;
        for (int i = 0; i < table.getListAttr().size(); i++) {
            // Every list-level attribute is reported as unknown (0101). Processing still goes on
            // with the records.
            errXmlMsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
            table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
        }
        String addressStr, powerSrcStr;
        // 添字はユニットアドレス(1～50)
        UnitSourceRecord[] wk = new UnitSourceRecord[51];
        for (int recIdx = 0; recIdx < table.record.size(); recIdx++) {
            AttrRecord rec = (AttrRecord)table.record.elementAt(recIdx);
            addressStr = null;
            powerSrcStr = null;
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Address").equals(attrName)) {
                    addressStr = attrVal;
                } else if (("PowerSource").equals(attrName)) {
                    powerSrcStr = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            // A record that is missing a required attribute, or has one that fails its check, is
            // skipped after one message is logged. Only the first problem found in that record is
            // reported.
            if (addressStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (powerSrcStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("PowerSource", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            Integer addressInt = UnitSourceRecord.checkAddress(addressStr);
            if (addressInt == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Address[" + addressStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            int[] powerSrcIntA = UnitSourceRecord.checkPowerSource(powerSrcStr);
            if (powerSrcIntA == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("PowerSource[" + powerSrcStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            UnitSourceRecord newRec = new UnitSourceRecord(addressInt, powerSrcIntA);
            // If two records give the same address, the later one replaces the earlier one.
            wk[addressInt.intValue()] = newRec;
        }
        // The list is replaced even when every record failed validation. In that case all slots
        // become null.
        UnitSourceList = wk;
        backupUnitSourceList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setTargetEnergyList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String targetEnergyStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            targetEnergyStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("TargetEnergy").equals(attrName)) {
                    targetEnergyStr = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (targetEnergyStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("TargetEnergy", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String targetEnergyIntStr = TargetEnergyRecord.checkTargetEnergy(targetEnergyStr);
            if (targetEnergyIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("TargetEnergy[" + targetEnergyStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            TargetEnergyRecord newRec = new TargetEnergyRecord(targetEnergyIntStr);
            wk.addElement(newRec);
        }
        // The new list replaces the old one as a whole, even if it is empty. The backup and the
        // reserved flag are then set, so the target energy is recalculated.
        TargetEnergyList = wk;
        backupTargetEnergyList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setMonthlyRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String monthStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            monthStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Month").equals(attrName)) {
                    monthStr = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (monthStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String monthIntStr = MonthlyRateRecord.checkMonth(monthStr);
            if (monthIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Month[" + monthStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateIntStr = MonthlyRateRecord.checkRate(rateStr);
            if (rateIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            MonthlyRateRecord newRec = new MonthlyRateRecord(monthIntStr, rateIntStr);
            wk.addElement(newRec);
        }
        // Records that fail are left out, and the order of the records that pass is kept. The list
        // is replaced even when it is empty.
        MonthlyRateList = wk;
        backupMonthlyRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setDairyRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String dayStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            dayStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Day").equals(attrName)) {
                    dayStr = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (dayStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String dayEnumStr = DailyRateRecord.checkDay(dayStr);
            if (dayEnumStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Day[" + dayStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateIntStr = DailyRateRecord.checkRate(rateStr);
            if (rateIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            DailyRateRecord newRec = new DailyRateRecord(dayEnumStr, rateIntStr);
            wk.addElement(newRec);
        }
        // Same replace-then-backup rule as the other rate lists. The order of the backup call and
        // the flag assignment is the same in all of them.
        DailyRateList = wk;
        backupDailyRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setAreaRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String areaStr = null;
        String autosetStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            areaStr = null;
            autosetStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Area").equals(attrName)) {
                    areaStr = attrVal;
                } else if (("AutoSet").equals(attrName)) {
                    autosetStr  = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (areaStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Area", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (autosetStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("AutoSet", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String areaStrX = AreaRateRecord.checkArea(areaStr);
            if (areaStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Area[" + areaStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String autosetStrX = AreaRateRecord.checkAutoSet(autosetStr);
            if (autosetStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("AutoSet[" + autosetStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateStrX = AreaRateRecord.checkRate(rateStr);
            if (rateStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            AreaRateRecord newRec = new AreaRateRecord(areaStrX, autosetStrX, rateStrX);
            wk.addElement(newRec);
        }
        // A record is kept only if all three attributes are present and each passes its check.
        AreaRateList = wk;
        backupAreaRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    
    /**
     * 過去30分間のIC消費電力を算出し、30分データへ積算値を登録する
     * @param index   算出タイミング(0 または 30)
     * @param em2Data 計測データ
     * @param hctData HCデータ
     */
    private void calcIcPDElectricPower(int index, EMMcpData[] em2Data, HCData[][] hctData) {
    	// Any RuntimeException stops processing for all remaining units. Values already written
    	// for earlier units are kept, and no error is passed back to the caller.
    	try {
    		// 01:UnitSource
    		int[][] unitSource = this.getUnitSource();
    		// 02:ICに接続されるCoolant情報
    		int[][] icCoolantInfo = this.getCoolantInfo();
    		// 03:IU容量計算
    		int[][] icCapacity = this.getCapacityCode(unitSource, icCoolantInfo, this.getTimeSourceA(index));
    		// 04:過去計算期間中の各ICの待機電力値を算出
    	    long[][] icStandbyPower = calcStandbyPower(unitSource, icCoolantInfo, icCapacity);
    	    // 05:OP/SPの機器のIC消費電力算出
    	    for (int ic=1; ic<=50; ic++) {
    	    	// 初期化
  				long icPDElectricPower = -1;
    	    	int  icIdx = ic - 1;
    	    	// Only these model codes get a computed PD power. Every other unit keeps -1 and
    	    	// falls through to the carry-forward branch.
    	    	int  icModel = Manager.InsMnetManager.getModel(ic);
	    	    // 01:IC機種判定
				if ((icModel == 1) ||
					(icModel == 31)||
					(icModel == 34)||
					(icModel == 35)||
					(icModel == 40)||
					(icModel == 53)||
					(icModel == 54)) {
					// 02:Source電力を算出
					long hcPDElectricPower = this.getSourcePower(index, unitSource[icIdx][0], unitSource[icIdx][1], em2Data, hctData);
					// 03:SP/OP分岐
					long opSpPower = Long.MAX_VALUE;
					// A source power of -1 means the source could not be measured. opSpPower then
					// stays at Long.MAX_VALUE, which marks the unit as not computable, and no SP
					// or OP result is produced.
					if (hcPDElectricPower != -1) {
						// opSpPower=【Source電力(PD) 】-【待機電力(PD) 】
						opSpPower = hcPDElectricPower - icStandbyPower[icIdx][1];
					}
					// 03-1:SP/OPが異常でないとき
					if (opSpPower != Long.MAX_VALUE) {
						// 03-2:opSpPower≦０のときはSP処理
						if (opSpPower <= 0L) {
							// A result of zero or less means the source delivered no more than the
							// unit's share of standby power, so the SP path is used. Any positive
							// remainder goes to the OP path together with that remainder.
							icPDElectricPower = calcPDPowerSp(hcPDElectricPower, ic, icCapacity, unitSource);
						} else {
						// OP処理
							icPDElectricPower = calcPDPowerOp(opSpPower, ic, icCapacity, unitSource, icStandbyPower);
						}
					}
				}
				// 04:IC消費電力算出可能なとき
				if (icPDElectricPower != -1) {
					// The PD value is capped at 9999999999 so that, with a previous total that is
					// also at most 9999999999, the rollover below needs only one subtraction of
					// 10000000000.
					if (icPDElectricPower > 9999999999L) {
						icPDElectricPower = 9999999999L;
					}
					// 05:積算値の算出
					long smpWk = 0;
					long maxWk = 0;
					// Index 0 reads slot 0 and writes slot 1. Index 30 reads the max-index record
					// and writes slot 0. Any other index computes a value but stores nothing.
					if (index == 0) {
						// 積算値の作成
						if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp() != -1) {
							// The running total wraps to stay in the range 0 to 9999999999, like a
							// 10-digit meter. For example, 9999999000 + 2000 gives 10000001000,
							// which is stored as 1000.
							if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower > 9999999999L) {
								smpWk = EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower - 10000000000L;
							} else {
								smpWk = EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower;
							}
						} else {
							smpWk = icPDElectricPower;
						}
						// 推定30分登録
						EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(smpWk);
					} else if (index == 30) {
						// 積算値の作成
						if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx) != -1) {
							if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower > 9999999999L) {
								smpWk = EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower - 10000000000L;
							} else {
								smpWk = EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower;
							}
						} else {
							smpWk = icPDElectricPower;
						}
						// 推定30分登録
						EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(smpWk);
					}
	    		} else {
					// 積算値の作成
					if (index == 0) {
						// 推定30分登録
						if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp() != -1) {
							// If the unit can't be computed this time, the previous running total
							// is carried forward unchanged. If there was no total yet, it stays
							// -1, so a gap never resets a valid total.
							EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp());
						} else {
							// 推定30分登録
							EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(-1);
						}
					} else if (index == 30) {
						// 推定30分登録
						if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx) != -1) {
							// At index 30 the previous total is read from the max-index record
							// instead of slot 0 of the 30-minute list, so this branch writes slot
							// 0 rather than slot 1.
							EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx));
						} else {
							// 推定30分登録
							EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(-1);
						}
					}
				}
    	    }
    	} catch(RuntimeException e) {
    		System.out.println("calcIcPD ERROR");
    	}
	}

    /**
     * 各ユニットのSource(アドレス, Ch)を取得する
     * @return [ユニット-1][0:Sourceアドレス, 1:Ch]
     */
    private int[][] getUnitSource() {
		int[][] unitSourceInfo = new int[50][2];
    	UnitSourceRecord[] unitSource = this.UnitSourceList;
	    for (int unit=1; unit<=50; unit++) {
			try {
				// UnitSourceList is indexed by unit address, with slot 0 unused, while the result
				// is indexed by address-1. A null list or a short array throws, and the catch
				// leaves that unit at 0,0.
				UnitSourceRecord unitSourceRec = unitSource[unit];
		    	if (unitSourceRec != null) {
		    		Integer powerSourceAddress = unitSourceRec.getPowerSourceAddress();
		    		Integer powerSourceCh = unitSourceRec.getPowerSourceCh();
		    		// A unit that has no source, or whose address or channel is missing, keeps 0
		    		// in both columns. Callers treat channel 0 as meaning not connected.
		    		if ((powerSourceAddress != null) && (powerSourceCh != null)) {
		    			unitSourceInfo[unit-1][0] = powerSourceAddress.intValue();
		    			unitSourceInfo[unit-1][1] = powerSourceCh.intValue();
		    		}
		    	}
	    	}catch(RuntimeException e) {
	    		// 取得できないユニットは未設定のまま
	    	}
	    }
	    return unitSourceInfo;
    }

    /**
     * @return [ユニット-1][0:Coolant系統の台数, 1:Coolantアドレス]
     */
    private int[][] getCoolantInfo() {
    	int icCoolantInfo[][] = new int[50][2];
		try {
			for (int icTlogIdx=0; icTlogIdx<50; icTlogIdx++) {
				// IC機種の場合
				int icModel = Manager.InsMnetManager.getModel(icTlogIdx+51);
				if ((icModel == 3)||
				   (icModel == 6)||
				   (icModel == 37)) {
					// coolant情報取得
					Vector refInfo = Manager.InsMnetManager.getRefSystemInfo(icTlogIdx+51);
					// 同一系統のアドレス51～100の機器を検索
					int functionIuNum = 1;
					int refInfoSize = refInfo.size();
					int unit;
					int model;
					for (int i=0; i<refInfoSize; i++) {
						unit = ((ModelAddress)refInfo.elementAt(i)).getAddress();
						model = ((ModelAddress)refInfo.elementAt(i)).getModel();
						// 台数をカウント
						if ((51<=unit)&&(unit<=100)) {
							if ((model == 3)||
							    (model == 6)||
							    (model == 37)) {
								functionIuNum++;
							}
						}
					}
					for (int i=0; i<refInfoSize; i++) {
						unit = ((ModelAddress)refInfo.elementAt(i)).getAddress();
						if ((1<=unit)&&(unit<=50)) {
							// A unit found in several coolant systems keeps the first one scanned,
							// which is the lowest coolant address. A stored key of 0 means not yet
							// assigned.
							if (icCoolantInfo[unit-1][1] == 0) {
								icCoolantInfo[unit-1][0] = functionIuNum;
								icCoolantInfo[unit-1][1] = icTlogIdx+51;
							}
						}
					}
				}
			}
		}catch(RuntimeException e) {
			System.out.println("getCoolantInfo ERROR");
		}
		return icCoolantInfo;
    }
    
    /**
     * @param index 算出タイミング(0 または 30)
     * @return ユニットごとの稼動時間合計
     */
    private int[] getTimeSourceA(int index) {
		int icOtTimeSource[] = new int[50];
		try {
			String timeSource = TimeSource;
			// 集計範囲(分)の算出
			int startMin = 0;
			int endMin = 0;
			// An index other than 0 or 30 leaves the range at 0..0. Minute slot 0 is then read
			// once.
			if (index == 0) {
				startMin = 31;
				endMin = 60;
			} else if (index == 30) {
				startMin = 1;
				endMin = 30;
			}
			for (int i=0; i<50; i++) {
				// If TimeSource matches none of the three keywords, every unit's total stays 0.
				// The capacity-times-time products built from it are then 0 as well.
				if (("FAN_ON").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						// The minute index is taken mod 60, so the 31..60 window for index 0 reads
						// minutes 31 to 59 and then slot 0. The 1..30 window for index 30 reads
						// slots 1 to 30.
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						// A per-minute value of -1 means no sample, and it is skipped rather than
						// added. A unit with no samples therefore sums to 0, not -1.
						if (em1MinData.getFanTimeSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getFanTimeSmp();
						}
					}
				} else if (("THERMO_ON").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						if (em1MinData.getThermoTimeSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getThermoTimeSmp();
						}
					}
				} else if (("SAVE_VALUE").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						if (em1MinData.getSaveValueSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getSaveValueSmp();
						}
					}
				}
			}
		}catch(RuntimeException e) {
			System.out.println("getTimeSource ERROR");
		}
		return icOtTimeSource;
    }

    /**
     * @param unitSource     ユニットソース
     * @param icCoolantInfo  IUネットシステム情報
     * @param icOtTimeSource IU稼動時間
     * @return
     */
    private int[][] getCapacityCode(int[][] unitSource, int[][] icCoolantInfo, int[] icOtTimeSource) {
		// Columns per unit: 0 is the connected unit count, 1 is capacity code, 2 is total capacity
		// sharing the same coolant key, 3 is total capacity sharing the same source, 4 is own
		// capacity times on-time, and 5 is the sum over same-source units of capacity times
		// on-time.
		int[][] iuCodeInfo = new int[50][6];
		try {
			// 1.IU容量属性値を取得
	    	for (int i=0; i<50; i++) {
    			// Capacity is looked up by unit address 1 to 50. An exception partway through
    			// leaves the remaining capacity codes and every derived column at 0.
    			int unit_capacity = Manager.InsMnetManager.getUnitInfo(i+1).getCapacityCode();
    	    	iuCodeInfo[i][1] = unit_capacity;
	    	}
	    	// 2.IU容量計算
	    	for (int i=0; i<50; i++) {
	    		// IC接続IU台数セット
	    		iuCodeInfo[i][0] = icCoolantInfo[i][0];
	    		// IU容量*稼動時間
	        	iuCodeInfo[i][4] = iuCodeInfo[i][1]*icOtTimeSource[i];
	    		// IUが接続されるCOOLANTIUが存在する場合
	    		if (icCoolantInfo[i][1] != 0){
	    			// CoolantIC換算ICが等しいのIUの装置容量合計算出
	    			for (int j=0; j<50; j++) {
	    				// The sum includes the unit itself, so column 2 is never smaller than
	    				// column 1 when a coolant key is set.
	    				if (icCoolantInfo[i][1] == icCoolantInfo[j][1]){
	    					iuCodeInfo[i][2] = iuCodeInfo[i][2] + iuCodeInfo[j][1];
	    				}
	    			}
	    		}
	    		// IUが接続されるSourceIUが存在する場合
	    		if (unitSource[i][1] != 0){
	    			// SourceIC,ChNoが等しのIUの装置容量合計算出
	    			for (int j=0; j<50; j++) {
	    				// Units are grouped only when both the source address and the channel
	    				// match. The unit itself is always part of its own group.
	    				if ((unitSource[i][0] == unitSource[j][0]) && (unitSource[i][1] == unitSource[j][1])) {
	    					iuCodeInfo[i][3] = iuCodeInfo[i][3]+iuCodeInfo[j][1];
	    					// iuCodeInfo[i][5]=Σ（接続IUの容量）*(接続IUのon時間)
	    					iuCodeInfo[i][5] = iuCodeInfo[i][5]+iuCodeInfo[j][1] * icOtTimeSource[j];
	    				}
	    			}
	    		}
	    	}
		}catch(RuntimeException e) {
			System.out.println("getCapacityCode ERROR");
		}
		return iuCodeInfo;
    }

	    /**
	     * @param unitSource
	     * @param icCoolantInfo
	     * @param iuCodeInfo
	     * @return
	     */
	    private static long[][] calcStandbyPower(int[][] unitSource, int[][] icCoolantInfo, int[][] iuCodeInfo) {
	    	// Column 0 is each unit's own standby power and column 1 is the total for its source
	    	// group. Both use a long so the sums cannot overflow an int.
	    	long icStanbyPower[][] = new long[50][2];
	    	try {
				// 1.各IUの待機電力値セット
				for (int i=0; i<50; i++) {
					// IUが接続されるICが存在する場合
					if (iuCodeInfo[i][0] != 0) {
						// IUの接続先にCOOLANTIUが存在する場合
						if (iuCodeInfo[i][2] != 0){
							// 該当時間の待機電力は
							// 「350W設定値」×「ICに接続された親子IUの台数」×「(自身のIUの装置容量)/(ICに接続されたIUの装置容量合計)」
							icStanbyPower[i][0] = (long)(350.0*iuCodeInfo[i][0]*((double)iuCodeInfo[i][1]/iuCodeInfo[i][2]));
						} else {
							// 2.接続先にIUが存在しない場合
							// 該当時間の待機電力は「350W設定値」×「ICに接続された親子IUの台数」÷「同一系統のIU台数」
							int functionSystemIUNum = 0;
							if (icCoolantInfo[i][1] != 0){
								for (int j=0; j<50; j++) {
									if (icCoolantInfo[i][1] == icCoolantInfo[j][1]){
										functionSystemIUNum++;
									}
								}
							}
							// Without a coolant key the group count stays 0. The zero guard then
							// sets the standby power to 0 instead of dividing by zero.
							if (functionSystemIUNum > 0) {
								icStanbyPower[i][0] = (long)(350.0*iuCodeInfo[i][0]/functionSystemIUNum);
							} else{
								icStanbyPower[i][0] = 0;
							}
						}
					} else {
						// 3.ICに接続されるIUが存在しない場合
						icStanbyPower[i][0] = 0;
					}
				}
				// 2.各ICの待機電力値セット
				for (int i=0; i<50; i++) {
					// ICが接続されるsourceICが存在する場合
					if (unitSource[i][1] != 0) {
						// sourceIC,ChNoが等しいICの待機電力合計算出
						for (int j=0; j<50; j++) {
							if ((unitSource[i][0] == unitSource[j][0]) && (unitSource[i][1] == unitSource[j][1])) {
								icStanbyPower[i][1] = icStanbyPower[i][1] + icStanbyPower[j][0];
							}
						}
					}
				}
			}catch(RuntimeException e) {
				System.out.println("calcStanbyPower ERROR");
			}
			return icStanbyPower;
	    }

    // *******************************************************************
    //
    // [Function] Calc
    //
    // calc. source power      :getSourcePower
    //                         :getSourcePowerEM
    //                         :getSourcePowerEMMcp
    //                         :getSourcePowerEMHc
    // calc. source power(P.D.):calcPDPowerSp
    // calc. source power(P.D.):calcPDPowerOp
    //
    // *******************************************************************
    // source power
    private long getSourcePower(int intCode, int unitNo, int port, EMMcpData[] MCPData, HCData[][] hcData) 
    {
        long lReturn   =  -1L;

        // Unit 0 with port 0 always yields -1. The result is in hundredths of the source delta: a
        // delta of 123 returns 12300. Units 1..50 go to EM or EM-MCP and units 201..250 go to
        // EM-HC. Any other unit, and any null result from the helpers, returns -1.
        if ((0 == unitNo) && (0 == port)) {
            // (0, 0) set
            return lReturn;
        } else if ((0 <= unitNo) && (50 >= unitNo)) {
            // IC adrs.
            if (EMMcp.isUseEMMcp(unitNo)) {
                Integer IntegerReturn = null;

                IntegerReturn = getSourcePowerEMMcp(intCode, unitNo, port, MCPData);
                if (null != IntegerReturn) {
                    lReturn = ((long)IntegerReturn.intValue() * 100l);
                }
            } else {
                Integer IntegerReturn = null;

                IntegerReturn = getSourcePowerEM(intCode, unitNo, port);
                if (null != IntegerReturn) {
                    lReturn = ((long)IntegerReturn.intValue() * 100l);
                }
            }
        } else if ((201 <= unitNo) && (250 >= unitNo)) {
            Long LongReturn = null;

            LongReturn = getSourcePowerEMHc(intCode, unitNo, port, hcData);
            if (null != LongReturn) {
                lReturn = (LongReturn.longValue() * 100l);
            }
        }

        return (lReturn);
    }

    // source power from EM
    private Integer getSourcePowerEM(int inCode, int inUnit, int port) 
    {
        Integer Returnvalue = null;

        try {
            int startPower  =  -1;
            int endPower    =  -1;

            // Unit numbers start at 1 here, while getSourcePowerEMMcp and getSourcePowerEMHc index
            // directly by unit number. Unit 0, or a unit past the array length, throws and is
            // caught below, which returns null.
            int unitIdx     =  (inUnit - 1);
            // For code 0 the delta runs from sample 0 to sample 1 of the 30-minute list. For code
            // 30 it runs from the max-index record to sample 0.
            if (inCode == 0) {
                // 00分 set
                switch (port) {
                case 1:
                    // 87 is the unit code that both readings must carry before their power values
                    // are used. If either side has another code, the port yields no result.
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode1Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode1Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower1Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower1Smp();
                    }
                    break;
                case 2:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode2Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode2Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower2Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower2Smp();
                    }
                    break;
                case 3:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode3Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode3Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower3Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower3Smp();
                    }
                    break;
                case 4:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode4Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode4Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower4Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower4Smp();
                    }
                    break;

                default:
                    break;
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value from max index
                switch (port) {
                case 1:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode1Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode1(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower1(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower1Smp();
                    }
                    break;
                case 2:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode2Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode2(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower2(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower2Smp();
                    }

                    break;
                case 3:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode3Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode3(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower3(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower3Smp();
                    }
                    break;
                case 4:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode4Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode4(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower4(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower4Smp();
                    }
                    break;

                default:
                    break;
                }
            }

            // -1 means no valid reading was taken: the unit code was not 87 on both samples, the
            // port was outside 1..4, or inCode was neither 0 nor 30. The method then returns null
            // rather than a delta.
            if ((-1 == endPower) || (-1 == startPower)) {
                return null;
            }

            // delta value (counter wraps at 100000000)
            int deltaPower = (endPower - startPower);
            if (0 > deltaPower) {
                deltaPower = ((100000000 - startPower) + endPower);
            }
            Returnvalue = new Integer(deltaPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEM ERROR");
        }

        return (Returnvalue);
    }

    // source power from EM-MCP
    private Integer getSourcePowerEMMcp(int inCode, int inUnit, int port, EMMcpData[] MCPData) 
    {
        Integer Returnvalue = null;

        try {
            int startUnit = 0;
            Integer startPower = null;
            int endUnit = 0;
            Integer endPower = null;

            int unitIdx = inUnit;
            if (inCode == 0) {
                // 00分 set

                // start value
                if (null != McpData30Min_A[0][unitIdx]) {
                    startUnit = McpData30Min_A[0][unitIdx].getDataUnit(port);
                    startPower = McpData30Min_A[0][unitIdx].getData(port);
                }
                // end value
                if (null != McpData30Min_A[1][unitIdx]) {
                    endUnit = McpData30Min_A[1][unitIdx].getDataUnit(port);
                    endPower = McpData30Min_A[1][unitIdx].getData(port);
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value
                EMMcpData data = MCPData[unitIdx];
                if (null != data) {
                    startUnit = data.getDataUnit(port);
                    startPower = data.getData(port);
                }
                // end value
                if (null != McpData30Min_A[0][unitIdx]) {
                    endUnit = McpData30Min_A[0][unitIdx].getDataUnit(port);
                    endPower = McpData30Min_A[0][unitIdx].getData(port);
                }
            }

            // Both sides must report unit code 87. The units stay 0 when a record is null or
            // inCode is neither 0 nor 30, so any missing record returns null. deltaData is never
            // reached in that case.
            if ((startUnit != 87) || (endUnit != 87)) {
                return null;
            }
            Returnvalue = EMMcpData.deltaData(startPower, endPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEMMcp ERROR");
        }

        return (Returnvalue);
    }

    // source power from EM-HC
    private Long getSourcePowerEMHc(int inCode, int inUnit, int port, HCData[][] hcData) 
    {
        Long Returnvalue = null;

        try {
            HCData startPower   =  null;
            HCData endPower     =  null;

            int unitIdx     =  inUnit;
            if (inCode == 0) {
                // 00分 set
                if (null != HcData30Min_A[0]) {
                    startPower = HcData30Min_A[0].getData(unitIdx, port);
                }
                if (null != HcData30Min_A[1]) {
                    endPower = HcData30Min_A[1].getData(unitIdx, port);
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value
                if (null != hcData[unitIdx]) {
                    // The caller's hcData is indexed by unit number and then by port. A port past
                    // the row length throws and is caught below.
                    startPower = hcData[unitIdx][port];
                }
                // end value
                if (null != HcData30Min_A[0]) {
                    endPower = HcData30Min_A[0].getData(unitIdx, port);
                }
            }
            // There is no unit-code or null check here, so deltaDataEM receives null for any side
            // that was not found. It decides the result in that case.
            Returnvalue = HCData.deltaDataEM(startPower, endPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEMHc ERROR");
        }

        return (Returnvalue);
    }

    // calc. source power(P.D.) for SV
    private static long calcPDPowerSp(long powerSmp, int unitNo, int[][] scalingData, int[][] srcPDNo) 
    {
        long value = -1L;

        try {
            int unitIdx = unitNo - 1;
            // When scalingData[unitIdx][3] is 0, the power is split evenly among all units sharing
            // this unit's srcPDNo pair. With three matches, 900 gives 300. Otherwise it scales by
            // [1]/[3]: 900 * 2 / 3 gives 600.
            if (scalingData[unitIdx][3] == 0) {
                int cnt = 0;

                // A zero second PD number leaves cnt at 0, so the result is 0. The loop covers
                // only the first 50 rows, so srcPDNo must hold at least 50 rows. A matching row
                // always includes the unit's own row.
                if (srcPDNo[unitIdx][1] != 0) {
                    for (int idx=0; idx < 50; idx++) {
                        if ((srcPDNo[unitIdx][0] == srcPDNo[idx][0]) && (srcPDNo[unitIdx][1] == srcPDNo[idx][1])) {
                            cnt++;
                        }
                    }
                }

                if (cnt > 0) {
                    value = powerSmp / cnt;
                } else {
                    value = 0;
                }
            } else {
                value = (long)((double)powerSmp * scalingData[unitIdx][1] / scalingData[unitIdx][3]);
            }
        } catch (RuntimeException e) {
            System.out.println("calcPDPowerSp ERROR");
        }

        return (value);
    }

    // calc. source power(P.D.) for OP
    private static long calcPDPowerOp(long powerSmp, int unitNo, int[][] scalingData, int[][] srcPDNo, long[][] PDOffset) 
    {
        long value = -1L;

        try {
            int unitIdx = unitNo-1;
            // A non-zero [5] takes precedence and scales by [4]/[5]. Otherwise this matches
            // calcPDPowerSp, with PDOffset[unitIdx][0] added to each result except the no-match
            // case, which stays 0.
            if (scalingData[unitIdx][5] == 0) {
                if (scalingData[unitIdx][3] == 0) {
                    int cnt = 0;

                    if (srcPDNo[unitIdx][1] != 0) {
                        for (int idx=0; idx < 50; idx++) {
                            if ((srcPDNo[unitIdx][0] == srcPDNo[idx][0]) && (srcPDNo[unitIdx][1] == srcPDNo[idx][1])) {
                                cnt++;
                            }
                        }
                    }

                    if (cnt > 0) {
                        value = PDOffset[unitIdx][0] + (powerSmp / cnt);
                    } else {
                        value = 0;
                    }
                } else {
                    // The offset is added in double before truncation: offset 10, power 5, ratio
                    // 1/2 gives (long)(10 + 2.5) = 12.
                    value = (long)(PDOffset[unitIdx][0] + (double)powerSmp * scalingData[unitIdx][1] / scalingData[unitIdx][3]);
                }
            } else {
                value = (long)(PDOffset[unitIdx][0] + (double)powerSmp * scalingData[unitIdx][4] / scalingData[unitIdx][5]);
            }
        } catch (RuntimeException e) {
            System.out.println("calcPDPowerOP ERROR");
        }

        return (value);
    }


    // *******************************************************************
    // 
    // [Function] CSV
    // 
    // *******************************************************************
    public String getCsv_EMDailyTrend(int year1, int month1, int day1, String userCode1, int decimalPoint1,
	    int year2, int month2, int day2, String userCode2, int decimalPoint2, String itemCode, String webCode) {

	AreaGroupData areaGroupData  =  Manager.InsControlGroup.getAreaGroup();
	Vector[]      vIcGroupList   =  this.getIcGroupList(userCode1, itemCode);

	// 1つ目のトレンド
	Vector address1            =  EnergyManagementCSVUtil.getAddress(userCode1, areaGroupData, vIcGroupList);
	long[] barDailyPowers1     =  this.getBarData_EMDailyTrend(year1, month1, day1, address1, decimalPoint1, itemCode);
	long[] lineDailyPowers1    =  this.getLineData_EMDailyTrend(year1, month1, day1, address1, decimalPoint1, webCode);;

	// 2つ目のトレンド
	Vector address2            =  EnergyManagementCSVUtil.getAddress(userCode2, areaGroupData, vIcGroupList);
	long[] barDailyPowers2     =  this.getBarData_EMDailyTrend(year2, month2, day2, address2, decimalPoint2, itemCode);
	long[] lineDailyPowers2    =  this.getLineData_EMDailyTrend(year2, month2, day2, address2, decimalPoint2, webCode);

	// The first character of userCode1 is passed as a type flag, so userCode1 must be non-empty.
	return (EnergyManagementCSVUtil.changeCsv_EMDailyTrend( userCode1.charAt(0)
		, year1, month1, day1, this.getTargetName(userCode1, decimalPoint1)
		, year2, month2, day2, this.getTargetName(userCode2, decimalPoint2), itemCode, webCode
		, barDailyPowers1, lineDailyPowers1
		, barDailyPowers2, lineDailyPowers2
		, OdVersion.JAPANESE, Manager.InsMnetManager.isCorF(), Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getCSVSeparator(), Manager.InsSystemData.getDateFormat()));
    }

    private long[] getBarData_EMDailyTrend(int f_year1, int f_month1, int f_day1, Vector addressVector, 
	    int decimalPoint, String itemCode) {
	long[] returnData  =  null;

	// A null or empty address list gives null. An unknown itemCode also gives null.
	if ( (null != addressVector) && (false == addressVector.isEmpty()) ) {
	    if ("B01".equals(itemCode)) {
		// 積算電力量(IC)
		// from EM data(IC:EM)
		byte[][]       f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		Enumeration    eAddress    =  addressVector.elements();
		while (eAddress.hasMoreElements()) {
		    int address = ((Integer)eAddress.nextElement()).intValue();
		    if ( (1 <= address) && (50 >= address) ) {
			// Summing across every IC address in the group, each from 1 to 50, uses a 48-element
			// array, one element per 30-minute slot of the day. Addresses outside 1..50 are
			// skipped.
			returnData  =  EnergyManagementCSVUtil.addFloatString_10( returnData, 48
				, this.changeIcEne30Min(address, f30MinData, "ELECTRIC_ENERGY"));
		    }
		}
	    } else if ("B02".equals(itemCode)) {
		// 積算送風時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "FAN_TIME"));
		}
	    } else if ("B03".equals(itemCode)) {
		// 積算サーモON時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "THERMO_TIME"));
		}
	    } else if ("B04".equals(itemCode)) {
		// 積算冷房サーモ時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "COOL_THERMO_TIME"));
		}
	    } else if ("B05".equals(itemCode)) {
		// 積算暖房サーモ時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "HEAT_THERMO_TIME"));
		}
	    } else if ("B06".equals(itemCode)) {
		// 積算電力量(電力パルス)
		// from EM data(EM-MCP) ,operation data(EM-MCP, EM-HC)
		int   address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item1 = this.changeMcpDataName(decimalPoint);
		if (null != data_item1) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item1, "KWH"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item1, "KWH"));
		    }
		}
	    } else if ("B07".equals(itemCode)) {
		// 積算消費電力量(熱源)
		// from EM data(COM)
		int   address1 = ((Integer)addressVector.firstElement()).intValue();
		// The heat-source items accept only addresses 51..100.
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "ELECTRIC_ENERGY"));
		}
	    } else if ("B08".equals(itemCode)) {
		// 積算ガス流量(ガスバルス)
		// from operation data
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item2 = this.changeMcpDataName(decimalPoint);
		if (null != data_item2) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item2, "M3"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item2, "M3"));
		    }
		}
	    } else if ("B09".equals(itemCode)) {
		// 積算熱量(ガスバルス)
		// from operation data
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item3 = this.changeMcpDataName(decimalPoint);
		if (null != data_item3) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item3, "MJ"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item3, "MJ"));
		    }
		}
	    }
	}
	return returnData;
    }
    
    private long[] getLineData_EMDailyTrend(int f_year1, int f_month1, int f_day1, Vector addressVector, 
	    int decimalPoint, String webCode) {

	// L06 takes its address from system settings, so it runs even when the address list is null or
	// empty. The && binds tighter than ||.
	if ("L06".equals(webCode) || (null != addressVector) && (false == addressVector.isEmpty()) ) {
	    long[]      returnData        =  null;

	    if ("L01".equals(webCode)) {
		// 冷房設定温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "COOL_SET_TEMP"));
		}
	    } else if ("L02".equals(webCode)) {
		// 暖房設定温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "HEAT_SET_TEMP"));
		}
	    } else if ("L03".equals(webCode)) {
		// 検知温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "ROOM_TEMP"));
		}
	    } else if ("L04".equals(webCode)) {
		// 冷温水温度(空調MCT)
		// from operation data
		int               address1          =  ((Integer)addressVector.firstElement()).intValue();
		if ( (1 <= address1) && (50 >= address1)) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector   ivTempData       =  null;
		    
		    // Only decimalPoint 1 or 2 picks a data channel. Any other value passes null to
		    // addFloatString_10.
		    if (1 == decimalPoint) {
			ivTempData  =  this.changeMctEne30Min(address1, f30MinData, "DATA1", "TEMP");
		    } else if (2 == decimalPoint) {
			ivTempData  =  this.changeMctEne30Min(address1, f30MinData, "DATA2", "TEMP");
		    }

		    returnData  =  EnergyManagementCSVUtil.addFloatString_10(returnData, 48, ivTempData);
		}
	    } else if ("L05".equals(webCode)) {
		// 冷温水温度(拡張ACH)
		// from operation data
		int  address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (201 <= address1) && (250 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector  ivTempData = null;

		    if (1 == decimalPoint) {
			ivTempData = this.changeAhcEne30Min(address1, f30MinData, "DATA1", "TEMP");
		    } else if (2 == decimalPoint) {
			ivTempData = this.changeAhcEne30Min(address1, f30MinData, "DATA2", "TEMP");
		    }
		    returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, ivTempData);
		}
	    } else if ("L06".equals(webCode)) {
		// 外気温度(MCT,拡張ACH)
		// from operation data
		int[] outTempAddress = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
		if (null != outTempAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    if ( (1 <= outTempAddress[1]) && (50 >= outTempAddress[1]) ) {
			Vector tempData = null;
			if (1 == outTempAddress[2]) {
			    tempData = this.changeMctEne30Min(outTempAddress[1], f30MinData, "DATA1", "TEMP");
			} else if (2 == outTempAddress[2]) {
			    tempData = this.changeMctEne30Min(outTempAddress[1], f30MinData, "DATA2", "TEMP");
			}
			returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, tempData);
		    } else if ( (201 <= outTempAddress[1]) && (250 >= outTempAddress[1]) ) {
			Vector tempData = null;
			if (1 == outTempAddress[2]) {
			    tempData = this.changeAhcEne30Min(outTempAddress[1], f30MinData, "DATA1", "TEMP");
			} else if (2 == outTempAddress[2]) {
			    tempData = this.changeAhcEne30Min(outTempAddress[1], f30MinData, "DATA2", "TEMP");
			}
			returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, tempData);
		    }
		}
	    } else if ("L07".equals(webCode)) {
		// COP(熱源)
		// from EM data(COM)
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "COP"));
		}
	    } else if ("L08".equals(webCode)) {
		// 湿度(空調MCT)
		// from operation data
		int               address1          =  ((Integer)addressVector.firstElement()).intValue();
		if ( (1 <= address1) && (50 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector humidityData = null;
		    if (1 == decimalPoint) {
			humidityData  =  this.changeMctEne30Min( address1, f30MinData
				, "DATA1", "HUMIDITY");
		    } else if (2 == decimalPoint) {
			humidityData  =  this.changeMctEne30Min( address1, f30MinData
				, "DATA2", "HUMIDITY");
		    }
		    
		    returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, humidityData);
		}
	    } else if ("L09".equals(webCode)) {
		// 電力(熱源)
		// from operation data
		int  address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "ELECTRIC_POWER"));
		}
	    }
	    return returnData;
	}
	return null;
    }

    public String getCsv_EMMonthlyTrend(int f_year1, int f_month1, String userCode1, int decimalPoint1,
	    int f_year2, int f_month2, String userCode2, int decimalPoint2, String itemCode, String webCode) 
    {

	AreaGroupData areaGroupData      =  Manager.InsControlGroup.getAreaGroup();
	// The IC group list is built from the first user code only, and the second trend reuses it.
	// The same holds in getCsv_EMDailyTrend.
	Vector[]      vIcGroupList   =  this.getIcGroupList(userCode1, itemCode);
	long[] barMonthlyPowerInitialValue = null;

	// 1つ目のトレンド
	Vector         address1           =  EnergyManagementCSVUtil.getAddress(userCode1, areaGroupData, vIcGroupList);
	long[]         barMonthlyPowerRelativeValue1 =  this.getBarData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, itemCode);
	long[]         lineMonthlyPowers1 =  this.getLineData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, webCode);

	// 積算電力絶対値波形初期値 取得
	if ("B01".equals(itemCode)) {
	    String itemCodeInitialValue = "B01_1";
	    barMonthlyPowerInitialValue = this.getBarData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, itemCodeInitialValue);
	} else {
	    barMonthlyPowerInitialValue = null;
	}

	// 2つ目のトレンド
	Vector         address2 = EnergyManagementCSVUtil.getAddress(userCode2, areaGroupData, vIcGroupList);
	long[]         barMonthlyPowerRelativeValue2 =  this.getBarData_EMMonthlyTrend(f_year2, f_month2, address2, decimalPoint2, itemCode);
	long[]         lineMonthlyPowers2 =  this.getLineData_EMMonthlyTrend(f_year2, f_month2, address2, decimalPoint2, webCode);

	return EnergyManagementCSVUtil.changeCsv_EMMonthlyTrend(
		userCode1.charAt(0)
		, f_year1, f_month1, this.getTargetName(userCode1, decimalPoint1)
		, f_year2, f_month2, this.getTargetName(userCode2, decimalPoint2)
		, itemCode, webCode
		, barMonthlyPowerRelativeValue1, lineMonthlyPowers1
		    , barMonthlyPowerRelativeValue2, lineMonthlyPowers2
		    , barMonthlyPowerInitialValue

		    , OdVersion.JAPANESE, Manager.InsMnetManager.isCorF(), Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getCSVSeparator(), Manager.InsSystemData.getDateFormat());
    }

	/**
	 * Builds the daily series (31 slots) for the bar item of a monthly trend. It returns null when
	 * the address list is null or empty, and also when itemCode matches no branch or no branch
	 * produces data.
	 */
	private long[] getBarData_EMMonthlyTrend(int year,int month,Vector address,int layout,String itemCode){
		if(address != null && !address.isEmpty()){
			long[] returnValue = null;
			// The target-energy fields are copied to locals once, so every conversion in this call
			// uses the same values.
			int targetEnergyCurrentYear = TargetEnergyCurrentYear;
			int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
			int targetEnergyCurrentDay = TargetEnergyCurrentDay;
			long[][] targetEnergyCurrentMonthValue = TargetEnergyCurrentMonthValue;
			byte[][] calData = null;
			Enumeration addType = null;
			int icAddress = 0;
			int mcpAddress = 0;
			//起動時間(空調：B02)
			if("B02".equals(itemCode)){
				// Time items only use the smallest IC address in the list. The other addresses are
				// ignored, and a null result leaves the series null.
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"FAN_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//温調時間(空調：B03)
			}else if("B03".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//冷房温調時間(空調：B04)
			}else if("B04".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"COOL_THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//暖房温調時間(空調：B05)
			}else if("B05".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"HEAT_THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//MCP電力使用量
			}else if("B06".equals(itemCode)){
				// Only the first address is used, and it must be an Integer or the cast fails.
				// itemCode is then replaced by the data name for this layout, so the original code
				// is not used after this point.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					// When EMMcp handles this address, its data is used and the 1..50 range check
					// below is skipped. The range check only applies to the fallback path.
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addIntegerString(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"KWH")
						);
					}
					else{
						// Outside 1..50 the series stays null.
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addIntegerString(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "KWH")
							);
						}
					}
				}
			//OC電力使用量
			}else if("B07".equals(itemCode)){
				mcpAddress = ((Integer)address.firstElement()).intValue();
				// OC data is accepted only for addresses 51..100.
				if(51 <= mcpAddress && mcpAddress <= 100){
					returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeOcEne1Day(mcpAddress, resumeEne1Day(year, month), "ELECTRIC_ENERGY")
					);
				}
			//BH/BH-MPD ガス使用量
			}else if("B08".equals(itemCode)){
				// Same pattern as B06, but with unit "M3" and two decimal places (the _100 form).
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"M3")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "M3")
							);
						}
					}
				}
			//BH/BH-MPD 熱量
			}else if("B09".equals(itemCode)){
				// Same pattern as B06, but with unit "MJ" and two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"MJ")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "MJ")
							);
						}
					}
				}
			//目標エネルギー(空調：B01_1)
			}else if("B01_1".equals(itemCode)){
				// The calendar data is loaded once, and every address reuses it. Each IC result is
				// passed back in together with the running returnValue, so all valid addresses in
				// the group feed one series.
				calData = resumeEne1Day(year,month);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					// Addresses outside 1..50 are skipped without an error. If none qualify, the
					// result is null.
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							31,
							changeIcEne1Day(icAddress, calData, "TARGET_ENERGY", year, month, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentDay, targetEnergyCurrentMonthValue)
						);
					}
				}
			//エネルギー消費(空調：B01)
			}else if("B01".equals(itemCode)){
				// Same loop as B01_1, but reading ELECTRIC_ENERGY instead of TARGET_ENERGY.
				calData = resumeEne1Day(year,month);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							31,
							changeIcEne1Day(icAddress, calData, "ELECTRIC_ENERGY", year, month, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentDay, targetEnergyCurrentMonthValue)
						);
					}
				}
			}
			return returnValue;
		}
		return null;
	}

	/**
	 * Builds the daily line series (31 slots). L06 takes its source from the system setting, so it
	 * may run with a null or empty address list. Every other item needs at least one address.
	 */
	private long[] getLineData_EMMonthlyTrend(int year,int month,Vector address,int layout,String itemCode){
		//外気温度(L06)はアドレス指定なしでも取得する
		if(!"L06".equals(itemCode) && (address == null || address.isEmpty())){
			return null;
		}
		long[] returnValue = null;
		int targetEnergyCurrentYear = TargetEnergyCurrentYear;
		int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
		int targetEnergyCurrentDay = TargetEnergyCurrentDay;
		long[][] targetEnergyCurrentMonthValue = TargetEnergyCurrentMonthValue;
		byte[][] calData = null;
		int icAddress = 0;
		Integer iccMinAdrs;
		//冷房設定温度(空調：L01)
		if("L01".equals(itemCode)){
			// Temperatures use only the smallest IC address. If there is none, the series is null.
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"COOL_SET_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//暖房設定温度(空調：L02)
		}else if("L02".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"HEAT_SET_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//室内温度(空調：L03)
		}else if("L03".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"ROOM_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//MCT出力データ温度(L04)
		}else if("L04".equals(itemCode)){
			// Only the first address is used, and it must fall in 1..50.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Day(year,month);
				Vector mctData = null;
				// A layout other than 1 or 2 leaves mctData null, and null is still passed to the
				// converter.
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Day(mctAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Day(mctAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
			}
		//AHC出力データ温度(L05)
		}else if("L05".equals(itemCode)){
			// AHC addresses are accepted only in 201..250.
			int ahcAddress = ((Integer)address.firstElement()).intValue();
			if(201 <= ahcAddress && ahcAddress <= 250){
				calData = resumeEne1Day(year, month);
				Vector ahcData = null;
				if(layout == 1){
					//AHCデータ1
					ahcData = changeAhcEne1Day(ahcAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//AHCデータ2
					ahcData = changeAhcEne1Day(ahcAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,ahcData);
			}
		//外気温度(L06)
		}else if("L06".equals(itemCode)){
			//[1]:アドレス [2]:データ番号
			int[] outTempAddr = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
			if(outTempAddr != null){
				calData = resumeEne1Day(year, month);
				// The address range decides which device type is read. An address in neither 1..50
				// nor 201..250 gives null.
				if(1 <= outTempAddr[1] && outTempAddr[1] <= 50){
					//MCT
					Vector mctData = null;
					// Any data number other than 1 or 2 passes null to the converter.
					if(outTempAddr[2] == 1){
						//MCTデータ1
						mctData = changeMctEne1Day(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//MCTデータ2
						mctData = changeMctEne1Day(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
				}else if(201 <= outTempAddr[1] && outTempAddr[1] <= 250){
					//AHC
					Vector ahcData = null;
					if(outTempAddr[2] == 1){
						//AHCデータ1
						ahcData = changeAhcEne1Day(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//AHCデータ2
						ahcData = changeAhcEne1Day(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,ahcData);
				}
			}
		//COP(L07)
		}else if("L07".equals(itemCode)){
			// COP comes from the first address only, which must be in 51..100. It is scaled to two
			// decimal places.
			int ocAddress = ((Integer)address.firstElement()).intValue();
			if(51 <= ocAddress && ocAddress <= 100){
				returnValue = EnergyManagementCSVUtil.addFloatString_100(
						returnValue,
						31,
						changeOcEne1Day(ocAddress, resumeEne1Day(year, month), "COP")
				);
			}
		//MCT出力データ湿度(L08)
		}else if("L08".equals(itemCode)){
			// Same as L04, but reading HUMIDITY.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Day(year,month);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Day(mctAddress, calData, "DATA1", "HUMIDITY");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Day(mctAddress, calData, "DATA2", "HUMIDITY");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
			}
		}
		return returnValue;
	}

	/**
	 * EMグループデータのCSV(年間トレンド)を生成する
	 * @param sDataYear 対象年1
	 * @param sAreas 対象グループ1
	 * @param sDataNo 対象データNo.1
	 * @param eDataYear 対象年2
	 * @param eAreas 対象グループ2
	 * @param eDataNo 対象データNo.2
	 * @param sLeftItem 棒グラフのアイテム
	 * @param sRightItem 線グラフのアイテム
	 * @return EMグループデータのCSV(年間トレンド)
	 */
	public String getCsv_EMAnnualTrend(
			int sDataYear,String sAreas,int sDataNo,int eDataYear,String eAreas,int eDataNo,
			String sLeftItem,String sRightItem){
		//エリアグループ情報
		AreaGroupData grouping = Manager.InsControlGroup.getAreaGroup();
		// icGroup is built from the first area and the bar item only, and the second point reuses
		// it below.
		Vector[] icGroup = getIcGroupList(sAreas,sLeftItem);
		//1つ目の棒
		Vector addresses = EnergyManagementCSVUtil.getAddress(sAreas, grouping, icGroup);
		//Ｙ軸
		long[] point1BarData = getBarData_EMAnnualTrend(sDataYear,addresses,sDataNo,sLeftItem);
		//右側Ｙ軸
		long[] point1LineData = getLineData_EMAnnualTrend(sDataYear,addresses,sDataNo,sRightItem);
		//目標エネルギー
		long[] spLineData = null;
		//エネルギー消費の場合は目標エネルギーも出力
		if("B01".equals(sLeftItem)){
			// The target-energy series is produced only for the first point. The second point
			// never gets one, so spLineData is null unless the bar item is B01.
			spLineData = getBarData_EMAnnualTrend(sDataYear,addresses,sDataNo,"B01_1");
		}
		//2つ目の棒
		addresses = EnergyManagementCSVUtil.getAddress(eAreas, grouping, icGroup);
		//Ｙ軸
		long[] point2BarData = getBarData_EMAnnualTrend(eDataYear,addresses,eDataNo,sLeftItem);
		//右側Ｙ軸
		long[] point2LineData = getLineData_EMAnnualTrend(eDataYear,addresses,eDataNo,sRightItem);
		// charAt(0) needs a non-empty sAreas. A null or empty value throws here, after all the
		// data has already been read.
		return EnergyManagementCSVUtil.changeCsv_EMAnnualTrend(
				sAreas.charAt(0),
				sDataYear,getTargetName(sAreas,sDataNo),
				eDataYear,getTargetName(eAreas,eDataNo),
				sLeftItem,sRightItem,
				point1BarData,point1LineData,point2BarData,point2LineData,spLineData,
				OdVersion.JAPANESE,
				Manager.InsMnetManager.isCorF(),
				Manager.InsSystemData.getDecimalPoint(),
				Manager.InsSystemData.getCSVSeparator(),
				Manager.InsSystemData.getDateFormat());
	}
	
	/**
	 * Builds the monthly series (12 slots) for the bar item of an annual trend. The branches
	 * mirror the monthly-trend version, but use per-month data and the yearly target values.
	 */
	private long[] getBarData_EMAnnualTrend(int year,Vector address,int layout,String itemCode){
		if(address != null && !address.isEmpty()){
			long[] returnValue = null;
			// These locals are taken from the fields once per call, so every conversion here sees
			// the same target values.
			int targetEnergyCurrentYear = TargetEnergyCurrentYear;
			int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
			long[][] targetEnergyCurrentYearValue = TargetEnergyCurrentYearValue;
			byte[][] calData = null;
			Enumeration addType = null;
			int icAddress = 0;
			int mcpAddress = 0;
			//起動時間(空調：B02)
			if("B02".equals(itemCode)){
				// Only the smallest IC address is used. A null result leaves the series null.
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"FAN_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//温調時間(空調：B03)
			}else if("B03".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//冷房温調時間(空調：B04)
			}else if("B04".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"COOL_THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//暖房温調時間(空調：B05)
			}else if("B05".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"HEAT_THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//MCP電力使用量
			}else if("B06".equals(itemCode)){
				// Only the first address is used. itemCode is overwritten with the layout's data
				// name, and a null name yields no data.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					// When EMMcp handles the address, the 1..50 check below is skipped.
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addIntegerString(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"KWH")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addIntegerString(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "KWH")
							);
						}
					}
				}
			//OC電力使用量
			}else if("B07".equals(itemCode)){
				// OC data is accepted only for 51..100.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				if(51 <= mcpAddress && mcpAddress <= 100){
					returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeOcEne1Mon(mcpAddress, resumeEne1Mon(year), "ELECTRIC_ENERGY")
					);
				}
			//BH/BH-MPD ガス使用量
			}else if("B08".equals(itemCode)){
				// Same pattern as B06, but in M3 with two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"M3")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "M3")
							);
						}
					}
				}
			//BH/BH-MPD 熱量
			}else if("B09".equals(itemCode)){
				// Same pattern as B06, but in MJ with two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"MJ")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "MJ")
							);
						}
					}
				}
			//目標エネルギー(空調：B01_1)
			}else if("B01_1".equals(itemCode)){
				// One calendar load is shared by every address. Each valid 1..50 address is folded
				// into the running returnValue, and others are skipped.
				calData = resumeEne1Mon(year);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							12,
							changeIcEne1Mon(icAddress, calData, "TARGET_ENERGY", year, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentYearValue)
						);
					}
				}
			//エネルギー消費(空調：B01)
			}else if("B01".equals(itemCode)){
				// Same as B01_1, but reading ELECTRIC_ENERGY.
				calData = resumeEne1Mon(year);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							12,
							changeIcEne1Mon(icAddress, calData, "ELECTRIC_ENERGY", year, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentYearValue)
						);
					}
				}
			}
			return returnValue;
		}
		return null;
	}

	/**
	 * Builds the monthly line series (12 slots). Only L06 is allowed to run without addresses.
	 */
	private long[] getLineData_EMAnnualTrend(int year,Vector address,int layout,String itemCode){
		//外気温度(L06)はアドレス指定なしでも取得する
		if(!"L06".equals(itemCode) && (address == null || address.isEmpty())){
			return null;
		}
		long[] returnValue = null;
		int targetEnergyCurrentYear = TargetEnergyCurrentYear;
		int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
		long[][] targetEnergyCurrentYearValue = TargetEnergyCurrentYearValue;
		byte[][] calData = null;
		int icAddress = 0;
		Integer iccMinAdrs;
		//冷房設定温度(空調：L01)
		if("L01".equals(itemCode)){
			// Only the smallest IC address is used. If there is none, the result is null.
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"COOL_SET_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//暖房設定温度(空調：L02)
		}else if("L02".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"HEAT_SET_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//室内温度(空調：L03)
		}else if("L03".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"ROOM_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//MCT出力データ温度(L04)
		}else if("L04".equals(itemCode)){
			// Only the first address is used, and it must be in 1..50. A layout other than 1 or 2
			// passes null data on.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Mon(year);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
			}
		//AHC出力データ温度(L05)
		}else if("L05".equals(itemCode)){
			// Only the first address is used, and it must be in 201..250.
			int ahcAddress = ((Integer)address.firstElement()).intValue();
			if(201 <= ahcAddress && ahcAddress <= 250){
				calData = resumeEne1Mon(year);
				Vector ahcData = null;
				if(layout == 1){
					//AHCデータ1
					ahcData = changeAhcEne1Mon(ahcAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//AHCデータ2
					ahcData = changeAhcEne1Mon(ahcAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,ahcData);
			}
		//外気温度(L06)
		}else if("L06".equals(itemCode)){
			//[1]:アドレス [2]:データ番号
			int[] outTempAddr = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
			// With no configured source, the series stays null. Otherwise the address range picks
			// MCT or AHC, and any other address gives null.
			if(outTempAddr != null){
				calData = resumeEne1Mon(year);
				if(1 <= outTempAddr[1] && outTempAddr[1] <= 50){
					//MCT
					Vector mctData = null;
					// A data number other than 1 or 2 passes null to the converter.
					if(outTempAddr[2] == 1){
						//MCTデータ1
						mctData = changeMctEne1Mon(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//MCTデータ2
						mctData = changeMctEne1Mon(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
				}else if(201 <= outTempAddr[1] && outTempAddr[1] <= 250){
					//AHC
					Vector ahcData = null;
					if(outTempAddr[2] == 1){
						//AHCデータ1
						ahcData = changeAhcEne1Mon(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//AHCデータ2
						ahcData = changeAhcEne1Mon(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,ahcData);
				}
			}
		//COP(L07)
		}else if("L07".equals(itemCode)){
			// Only the first address is used, and it must be in 51..100. The value is scaled to
			// two decimal places.
			int ocAddress = ((Integer)address.firstElement()).intValue();
			if(51 <= ocAddress && ocAddress <= 100){
				returnValue = EnergyManagementCSVUtil.addFloatString_100(
						returnValue,
						12,
						changeOcEne1Mon(ocAddress, resumeEne1Mon(year), "COP")
				);
			}
		//MCT出力データ湿度(L08)
		}else if("L08".equals(itemCode)){
			// Same as L04, but reading HUMIDITY.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Mon(year);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA1", "HUMIDITY");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA2", "HUMIDITY");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
			}
		}
		return returnValue;
	}

    // 日ランキンググラフ用
/*!
  A root class of class to reference OpenDuet database data from 
  both OpenDUET and Web Client
 */
    public String getCsv_EMDailyRanking(int year, int month, int day, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // A null result means the target could not be resolved, and the caller gets null instead
        // of CSV text.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMDailyRanking(year, month, day, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // Electric energy also carries its target series as a second bar set. Other items leave
        // barDataSub null.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMDailyRanking(year, month, day, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        // Names are looked up only for slots that hold units. The slot index doubles as the area
        // or group number.
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMDailyRanking(
                target_kind,
                year,
                month,
                day,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE,
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMDailyRanking(int year, int month, int day, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        // These fields are copied into locals once, so every unit in this call is converted
        // against the same current-date snapshot.
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        int currentDay = TargetEnergyCurrentDay;
        long[][] currentMonthValue = TargetEnergyCurrentMonthValue;

        // ret stays null until some slot contributes a value, so a target with no units in range
        // returns null bar data.
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne30Min(year, month, day);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        // Only addresses 1 to 50 are summed. Energy adds the value of every unit
                        // in the slot, while the time items below take only the lowest-address
                        // unit.
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne30Min(address, resume, "ELECTRIC_ENERGY");
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    byte[][] resume = resumeEne1Day(year, month);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Day(address, resume, "TARGET_ENERGY", year, month,
                                currentYear, currentMonth, currentDay, currentMonthValue);
                            // The target value is picked per day, so index day-1 turns a 1-based
                            // day into a 0-based element. A missing day or a null vector makes the
                            // runtime exception skip this unit and leave ret unchanged.
                            try {
                                temp = new Vector();
                                temp.addElement(temp2.elementAt(day-1));
                                ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                            }
                            catch (RuntimeException e) {
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "FAN_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "COOL_THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                   Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne30Min(year, month, day);
                        temp2 = changeIcEne30Min(address.intValue(), resume, "HEAT_THERMO_TIME");
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }
    
    // 月ランキンググラフ用
    public String getCsv_EMMonthlyRanking(int year, int month, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // Same null contract as the daily ranking.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMMonthlyRanking(year, month, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // The monthly ranking pairs energy with the monthly target, which is read from the yearly
        // resume data.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMMonthlyRanking(year, month, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMMonthlyRanking(
                target_kind,
                year,
                month,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE,
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMMonthlyRanking(int year, int month, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        int currentDay = TargetEnergyCurrentDay;
        long[][] currentMonthValue = TargetEnergyCurrentMonthValue;
        long[][] currentYearValue = TargetEnergyCurrentYearValue;
        
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne1Day(year, month);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Day(address, resume, "ELECTRIC_ENERGY", year, month,
                                currentYear, currentMonth, currentDay, currentMonthValue);
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    byte[][] resume = resumeEne1Mon(year);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Mon(address, resume, "TARGET_ENERGY", year,
                                currentYear, currentMonth, currentYearValue);
                            try {
                                temp = new Vector();
                                // Index month-1 selects this month from the per-month target list.
                                // Out-of-range or missing data makes this unit be skipped
                                // silently.
                                temp.addElement(temp2.elementAt(month-1));
                                ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                            }
                            catch (RuntimeException e) {
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "FAN_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "COOL_THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Day(year, month);
                        temp2 = changeIcEne1Day(address.intValue(), resume, "HEAT_THERMO_TIME", year, month,
                            currentYear, currentMonth, currentDay, currentMonthValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }
    
    // 年間ランキンググラフ用
    public String getCsv_EMAnnualRanking(int year, String target, String item) {
        // ユニットアドレス変換
        Vector[] unitAddress = EnergyManagementCSVUtil.getUnitAddress(target, Manager.InsControlGroup.getAreaGroup(), getIcGroupList(target, item));
        // Same null contract as the daily ranking.
        if (unitAddress == null)
            return null;
        // グラフ用データ取得
        long[] barData = getBarData_EMAnnualRanking(year, unitAddress, item);
        
        // SubitemCode＋suffixの場合に使用
        long[] barDataSub = null;
        // The annual ranking pairs energy with the per-year target rows.
        if ("B01".equals(item)) {
            barDataSub = getBarData_EMAnnualRanking(year, unitAddress, "B01_1");
        }

        // targetName、unitName取得
        char target_kind = target.charAt(0);
        String[] unitName = new String[unitAddress.length];
        for (int i = 0; i < unitAddress.length; i++) {
            if (unitAddress[i] != null)
                unitName[i] = getUnitName(target_kind, i);
        }

        // csv変換
        return EnergyManagementCSVUtil.changeCsv_EMAnnualRanking(
                target_kind,
                year,
                getTargetName(target, 0),
                item,
                unitName,
                barData,
                barDataSub,
                OdVersion.JAPANESE, 
                Manager.InsSystemData.getDecimalPoint(),
                Manager.InsSystemData.getCSVSeparator(),
                Manager.InsSystemData.getDateFormat());
    }
    
    // データ取得
    private long[] getBarData_EMAnnualRanking(int year, Vector[] unitAddress, String item) {
        // データ取得
        long[] ret = null;
        int currentYear = TargetEnergyCurrentYear;
        int currentMonth = TargetEnergyCurrentMonth;
        long[][] currentYearValue = TargetEnergyCurrentYearValue;
        
        int unitAddressLength = unitAddress.length;
        for (int idx = 0; idx < unitAddressLength; idx++) {
            Vector temp = unitAddress[idx];
            if (temp != null) {
                Vector temp2;
                Enumeration elements;
                if ("B01".equals(item)) {   // 電気使用量
                    byte[][] resume = resumeEne1Mon(year);
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            temp2 = changeIcEne1Mon(address, resume, "ELECTRIC_ENERGY", year,
                                currentYear, currentMonth, currentYearValue);
                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp2, idx);
                        }
                    }
                }
                else if ("B01_1".equals(item)) {   // 目標電気使用量
                    // The yearly target is read from one flat record, not per period, so it has a
                    // different shape from the other resume calls.
                    byte[] resume = resumeEne1Year();
                    elements = temp.elements();
                    while (elements.hasMoreElements()) {
                        int address = ((Integer)elements.nextElement()).intValue();
                        if ((1 <= address) && (address <= 50)) {
                            // Each row pairs a year with a value. Only rows whose first field
                            // parses to the requested year are added, and unparsable rows are
                            // skipped.
                            String[][] temp3 = changeIcEne1Year(address, resume, "TARGET_ENERGY");
                            if (temp3 != null) {
                                for (int i = 0; i < temp3.length; i++) {
                                    try {
                                        if (Integer.parseInt(temp3[i][0]) == year) {
                                            temp = new Vector();
                                            temp.addElement(temp3[i][1]);
                                            ret = EnergyManagementCSVUtil.addFloatString_10(ret, unitAddressLength, temp, idx);
                                        }
                                    } catch (RuntimeException e) {
                                    }
                                }
                            }
                        }
                    }
                }
                else if ("B02".equals(item)) {   // ファン時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "FAN_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B03".equals(item)) {   // サーモ時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B04".equals(item)) {   // 冷房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "COOL_THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
                else if ("B05".equals(item)) {   // 暖房時間
                    // 対象となるユニットの中から、最も小さなアドレスをもつユニットの情報を使用する。
                    Integer address = searchIcMinAddress(temp);   // 最小アドレスを特定
                    if (address != null) {
                        byte[][] resume = resumeEne1Mon(year);
                        temp2 = changeIcEne1Mon(address.intValue(), resume, "HEAT_THERMO_TIME", year,
                            currentYear, currentMonth, currentYearValue);
                        ret = EnergyManagementCSVUtil.addIntegerString(ret, unitAddressLength, temp2, idx);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Picks which models count for a target kind and item. Only an item-code prefix 'B', 'G' or
     * 'A' on the target is handled. Any other prefix, or an area target with an item other than
     * "B01", yields 51 null slots. The "LC" model is included only for fan time, and the
     * empty-group rule applies only to logical groups.
     */
    private Vector[] getIcGroupList(String target, String itemCode) {
        // Size 51 gives one slot per group number 0 to 50.
        Vector[] unitAddresses = new Vector[51];
        
        // An exception here, including from charAt on an empty target, leaves the array of null
        // slots in place rather than propagating.
        try {
            if ('B' == target.charAt(0)) {                      // エリアのグループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                }
            } else if ('G' == target.charAt(0)) {               // 論理グループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B02".equals(itemCode)) {            // ファン時間
                    unitAddresses = getGroupList(ICMODELS, true, 50);
                } else if ("B03".equals(itemCode)) {            // サーモ時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else if ("B04".equals(itemCode)) {            // 冷房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else if ("B05".equals(itemCode)) {            // 暖房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                } else {
                    // Unknown item codes on a logical group fall back to the same list as the
                    // thermo items.
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, true, 50);
                }
            } else if ('A' == target.charAt(0)) {               // 全ユニットのグループ
                if ("B01".equals(itemCode)) {                   // 電気使用量
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B02".equals(itemCode)) {            // ファン時間
                    unitAddresses = getGroupList(ICMODELS, false, 50);
                } else if ("B03".equals(itemCode)) {            // サーモ時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B04".equals(itemCode)) {            // 冷房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                } else if ("B05".equals(itemCode)) {            // 暖房時間
                    unitAddresses = getGroupList(ICMODELS_EXT_LC, false, 50);
                }
            }
        } catch (Exception e) {

        }

        return unitAddresses;
    }

    /**
     * Builds one slot per group number, 0 to 50, each holding the units whose model is in the
     * given list, scanning unit addresses 0 to maxUnitAddress in ascending order. Groups above 50
     * fold into slot 0, so slot 0 gathers every unit whose group is out of range. Slots for groups
     * with no matching unit stay null.
     */
    private Vector[] getGroupList(String[] models, boolean empty, int maxUnitAddress) {
        // emptyがtrueの場合、対象Modelのユニットより先に対象外Modelのユニットが見つかったグループ(0以外)は以降追加しない
        Vector[] unitAddresses = new Vector[51];
        // Marks groups closed to further additions. This only takes effect when "empty" is true,
        // and slot 0 is never closed.
        boolean[] groupCont = new boolean[51];
        
        String model;
        for (int address = 0; address <= maxUnitAddress; address++) {
            // Any exception while reading one address skips only that address, so the scan always
            // covers the full range.
            try {
                model = MnetModelUtil.changeModel(Manager.InsMnetManager.getModel(address));
                boolean flg = false;
                for (int i=0; i < models.length; i++) {
                    if (models[i].equals(model))
                        flg = true;
                }
                if (flg) {
                    int group = Manager.InsMnetManager.getGroup(address);
                    if (group > 50) {
                        group = 0;
                    }
                    if (!groupCont[group]) {
                        if (unitAddresses[group] == null) {
                            unitAddresses[group] = new Vector();
                        }
                        unitAddresses[group].addElement(new String[] {Integer.toString(address), model});
                    }
                } else if (empty) {
                    int group = Manager.InsMnetManager.getGroup(address);
                    if (group > 50) {
                        group = 0;
                    }
                    // A group is closed only if a unit of an unlisted model is seen before any
                    // listed unit of that group. For example, if address 3 is an unlisted model in
                    // group 7 and address 5 is an "IC" in group 7, group 7 stays empty. If the
                    // order is reversed, the "IC" is kept and later unlisted units change nothing.
                    if (unitAddresses[group] == null && group != 0)
                        groupCont[group] = true;
                }
            } catch (Exception e) {

            }
        }
        return unitAddresses;
    }

    /**
     * Returns "" for null, and for anything other than "A" or a 4-character target. Otherwise it
     * uses the configured area or group name. An empty name, or a lookup that throws, falls back
     * to the default name.
     */
    private String getTargetName(String target, int version) {
        if (target == null)
            return "";
        if ((target.length() != 4) && !("A".equals(target)))
            return "";
        
        String ret = "";
        try {
            if ('B' == target.charAt(0)) {                      // エリアのグループ
                // The three characters after the kind letter are the number. A non-numeric suffix
                // throws and ends in the default name.
                int no = Integer.parseInt(target.substring(1));
                ret = Manager.InsControlGroup.getAreaName(no);
            } else if ('G' == target.charAt(0)) {               // 論理グループ
                int no = Integer.parseInt(target.substring(1));
                ret = Manager.InsControlGroup.getGroupNameWeb(no);
            }
        } catch (Exception e) {

        }
        if ("".equals(ret))
              ret = EnergyManagementCSVUtil.getTargetNameDefault(target, version, OdVersion.JAPANESE);
        return ret;
    }

    /**
     * Kind 'A' has no named lookup and always uses the default unit name.
     */
    private String getUnitName(char kind, int address) {
        // kind：'B', 'G', 'A'
        String ret = "";
        try {
            if ('B' == kind) {                                      // エリアのグループ
                ret = Manager.InsControlGroup.getAreaName(address);
            } else if ('G' == kind) {                               // 論理グループ
                ret = Manager.InsControlGroup.getGroupNameWeb(address);
            }
        } catch (Exception e) {

        }
        // Covers both an empty configured name and a failed lookup.
        if ("".equals(ret))
            ret = EnergyManagementCSVUtil.getUnitNameDefault(kind, address, OdVersion.JAPANESE);
        return ret;
    }

    /**
     * Returns the smallest address in the range 1 to 50 found in the vector, or null if there is
     * none. Any runtime exception during the scan ends it and returns whatever minimum was found
     * so far. For example, the elements 0, 12, 7 and 60 give 7.
     */
    private static Integer searchIcMinAddress(Vector address) {
        Integer ret = null;
        try {
            Integer temp;
            Enumeration elements = address.elements();
            while (elements.hasMoreElements()) {
                temp = (Integer)elements.nextElement();
                int add = temp.intValue();
                if (1 <= add && add <= 50) {
                    if (ret == null) {
                        ret = temp;
                    }
                    else {
                        if (add < ret.intValue()) {
                            ret = temp;                    
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
        }
        return ret;
    }   
    
    /**
     * Maps 1 to 4 to their data names. Any other number gives null.
     */
    private static String changeMcpDataName(int dataNum){
        String ret = null;
        if (dataNum == 1) {
            ret = "DATA1";
        }
        else if (dataNum == 2) {
            ret = "DATA2";
        }
        else if (dataNum == 3) {
            ret = "DATA3";
        }
        else if (dataNum == 4) {
            ret = "DATA4";
        }
        return ret;
    }    

    /*!
      Gets EnergyManagement5MinIndexDate(Array).

      \return Array of EnergyManagement5MinIndexDate
     */
    public EM5MinIndexDateRecord[] getEnergyManagement5MinIndexDateList() {
        return EnergyManagement5MinIndexDateList;
    }


    /*!
      Gets EnergyManagement30MinIndexDate(Array).

      \return Array of EnergyManagement30MinIndexDate
     */
    public EM30MinIndexDateRecord[] getEnergyManagement30MinIndexDateList() {
        return EnergyManagement30MinIndexDateList;
    }

    /*!
      Gets EnergyManagement1DayIndexDate(Array).

      \return Array of EnergyManagement1DayIndexDate
     */
    public EM1DayIndexDateRecord[] getEnergyManagement1DayIndexDateList() {
        return EnergyManagement1DayIndexDateList;
    }

}//End of Class
