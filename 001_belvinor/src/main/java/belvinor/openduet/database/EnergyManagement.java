package belvinor.openduet.database;
import java.util.Vector;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.em.EMOc5MinData;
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
   private static final String[] ICMODELS = {"IC","AIC","KIC","BU","WH","FU","LC"};
   /**
    * Same model list as ICMODELS, without "LC".
    */
   private static final String[] ICMODELS_EXT_LC = {"IC","AIC","KIC","BU","WH","FU"};
/*  Control定義 */
   private static final int ENE30MIN_DELAY_MINUTUE = 15;

/*  変数定義 */
   private EM1MinDataRecord[][]                               EnergyManagement1MinDataList;

   private EM5MinDataRecord[][]                               EnergyManagement5MinDataList;
   private EM30MinDataRecord[][]                              EnergyManagement30MinDataList;

   private EM5MinMaxIndexRecord                               EnergyManagement5MinMaxIndex;
   private EM30MinMaxIndexRecord                              EnergyManagement30MinMaxIndex;

   private EM1DayMaxIndexRecord                               EnergyManagement1DayMaxIndex;
   private EM1MonMaxIndexRecord                               EnergyManagement1MonMaxIndex;
   private EM1YearMaxIndexRecord                              EnergyManagement1YearMaxIndex;

   private EM5MinIndexDateRecord[]                            EnergyManagement5MinIndexDateList;
   private EM30MinIndexDateRecord[]                           EnergyManagement30MinIndexDateList;

   private EM1DayIndexDateRecord[]                            EnergyManagement1DayIndexDateList;
   private EM1MonIndexDateRecord[]                            EnergyManagement1MonIndexDateList;
   private EM1YearIndexDateRecord[]                           EnergyManagement1YearIndexDateList;


   private EM30MinHashTableIndexList                          EM30MinHashTableIndexList;

   private EMIndexFlagList                                    EMIndexFlagList;

   private String                                             TimeSource = "";

   private UnitSourceRecord[]                                 UnitSourceList;

   private Vector                                             TargetEnergyList;
   private Vector                                             MonthlyRateList;
   private Vector                                             DailyRateList;
   private Vector                                             AreaRateList;

   private boolean                                            MainInitFlag;
   private boolean                                            ReservedSetTargetEnergyCurrent;
   private int                                                TargetEnergyCurrentYear;
   private int                                                TargetEnergyCurrentMonth;
   private int                                                TargetEnergyCurrentDay;
   private long[][]                                           TargetEnergyCurrentYearValue;
   private long[][]                                           TargetEnergyCurrentMonthValue;

   private EMMcp                                              EmMcp;
   private EMMcpData[][]                                      McpData5Min_A;
   private EMMcpData[][]                                      McpData30Min_A;

   private EMOc                                               EmOc;
   private EMOc5MinData[][]                                   OcData5Min_A;
   private EMOc5MinData[]                                     OcData5Min_A_L;
   private EMOc30MinData[][]                                  OcData30Min_A;

   private HCTData[]                                          HcData5Min_A;
   private HCTData[]                                          HcData30Min_A;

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

}//End of Class
