/*
 * Builds the device database and manager objects, each given this deliverer as its owner, and
 * registers the database objects in an instance list. It then wires them into a main controller
 * and a resumer, restores saved state, starts the manager threads and serves XML requests. The
 * constructor fixes the order: init creates every object, putIns fills the instance list from
 * getIns, and the member groups register their XML acceptors. After that, registerMainControllable
 * reads the list back, and start resumes state and launches the threads with OdMain last. sendXML
 * is the request entry point: it parses one XML packet against the list and returns the reply
 * text, tracking the calling thread in busyThread while it runs.
 */
package belvinor.openduet.communication;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.advancedweb.Web;
import belvinor.advancedweb.WebFreezer;
import belvinor.advancedweb.WebSystemData;
import belvinor.advancedweb.WebUserAuth;
import belvinor.ahcfx.AhcFxMember;
import belvinor.ahcfx.database.hct.HcTrend;
import belvinor.ahcfx.database.schedulehc.HcSchedule;
import belvinor.ahcfx.database.unit.HcControl;
import belvinor.ecocute.control.HpManager;
import belvinor.ecocute.database.HeatPump;
import belvinor.ecocute.database.HpControl;
import belvinor.ecocute.database.HpStorageSchedule;
import belvinor.ecocute.database.HpTempSchedule;
import belvinor.ecocute.database.HpTrend;
import belvinor.framework.MainControllable;
import belvinor.framework.MainController;
import belvinor.framework.Resumable;
import belvinor.framework.Resumer;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.database.scheduledu.DuSchedule;
import belvinor.openduet.PlatformInfo;
import belvinor.openduet.control.GUIManager;
import belvinor.openduet.control.InterlockManager;
import belvinor.openduet.control.MnetManager;
import belvinor.openduet.database.AHC;
import belvinor.openduet.database.Account;
import belvinor.openduet.database.AccountM;
import belvinor.openduet.database.Alarm;
import belvinor.openduet.database.AutoChangeover;
import belvinor.openduet.database.AvailableSet;
import belvinor.openduet.database.Clock;
import belvinor.openduet.database.ControlGroup;
import belvinor.openduet.database.CountManager;
import belvinor.openduet.database.Dtr;
import belvinor.openduet.database.DtrUnit;
import belvinor.openduet.database.ETShift;
import belvinor.openduet.database.ElectricEnergy;
import belvinor.openduet.database.EnergyControl;
import belvinor.openduet.database.EnergyCsv;
import belvinor.openduet.database.EnergyManagement;
import belvinor.openduet.database.FunctionControl;
import belvinor.openduet.database.GuiData;
import belvinor.openduet.database.IO;
import belvinor.openduet.database.ISTool;
import belvinor.openduet.database.IncidentReport;
import belvinor.openduet.database.InstanceList;
import belvinor.openduet.database.InstanceListSearch;
import belvinor.openduet.database.InstanceRecord;
import belvinor.openduet.database.InterlockControl;
import belvinor.openduet.database.LANRouter;
import belvinor.openduet.database.MailManager;
import belvinor.openduet.database.MailRouter;
import belvinor.openduet.database.Maintenance;
import belvinor.openduet.database.Measure;
import belvinor.openduet.database.MeasureSelf;
import belvinor.openduet.database.Mnet;
import belvinor.openduet.database.MnetMailManager;
import belvinor.openduet.database.MnetMonitor;
import belvinor.openduet.database.MnetRouter;
import belvinor.openduet.database.NightControl;
import belvinor.openduet.database.NightPurge;
import belvinor.openduet.database.NotifyInfo;
import belvinor.openduet.database.OcSchedule1;
import belvinor.openduet.database.OcSchedule2;
import belvinor.openduet.database.OdMain;
import belvinor.openduet.database.OdVersion;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OutTempControl;
import belvinor.openduet.database.PowerSave;
import belvinor.openduet.database.RefCheck;
import belvinor.openduet.database.RefCheckSchedule;
import belvinor.openduet.database.RemoteEnergyManager;
import belvinor.openduet.database.SCInletTemp;
import belvinor.openduet.database.ScheduleControl;
import belvinor.openduet.database.SensibleControl;
import belvinor.openduet.database.SetbackControl;
import belvinor.openduet.database.SummerTime;
import belvinor.openduet.database.SystemControl;
import belvinor.openduet.database.SystemData;
import belvinor.openduet.database.SystemDataSub;
import belvinor.openduet.database.ThermoOffFan;
import belvinor.openduet.database.TimerManager;
import belvinor.openduet.database.URC;
import belvinor.openduet.database.Utility;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.database.cht.ChTrend;
import belvinor.openduet.system.FileManager;

// ===========================================================================
//   XmlDeliverer
// ===========================================================================

public  class   XmlDeliverer
{
    /**
     * Path prefix used for the first of the two records that putIns writes per object;
     * getInsOpenDuet also filters on it, so it picks out one record per registered object for
     * control and resume.
     */
    public  static  final   String  XMLPATH="DatabaseManager$LonDevice$";                   // Lon機器用
    /**
     * Path prefix used for the second record putIns writes per object, so each object can also be
     * found under this shorter path; getInsOpenDuet skips these records.
     */
    private static final String XMLPATH_APPEND = "DatabaseManager$";
	public  static  final   String  XML_MSG="<Packet>XML Not Available</Packet>";

    /**
     * Threads currently inside sendXML; each is added on entry and removed in a finally block, and
     * all access in this class locks on the vector itself.
     */
    public  Vector          busyThread;                                  // ﾋﾞｼﾞｰｽﾚｯﾄﾞリスト

    /**
     * Holds the static instance records that putIns writes; sendXML searches it and getInsOpenDuet
     * reads it back.
     */
    public  InstanceList    ListInstanceList;           // インスタンスリスト   <0>
    public  SystemData      InsSystemData;              // システムデータ       <1>
    private SystemDataSub   InsSystemDataSub;           // システムデータサブ   <2>
    private Utility         InsUtility;                 // ユーティリティ       <3>
    private Clock           InsClock;                   // クロック             <4>
    public  TimerManager    InsTimerManager;            // タイマーマネージャ   <5>
    public  CountManager    InsCountManager;            // カウントマネージャ   <6>
    private OdMain          InsOdMain;                  // オープンデュエット   <7>
    public  MailManager     InsMailManager;             // メールマネージャ     <8>
    public  MnetMailManager InsMnetMailManager;         // ＭＮｅｔメール       <9>
    public  Alarm           InsAlarm;                   // アラーム             <10>
    public  MnetManager     InsMnetManager;             // ＭＮｅｔマネージャ   <11>
    public  InterlockManager    InsInterlockManager;    //インタロックマネージャ<12>
    public  GUIManager      InsGUIManager;              //ＧＵＩマネージャ     <13>
    private Mnet            InsMnet;                    // ＭＮｅｔ             <14>
    private IO              InsIO;                      // I/O                  <15>
    private RefCheck        InsRefCheck;                //冷媒封入量適正チェック<16>
    public  Measure         InsMeasure;                 // 計測器               <17>
    private FtpServer       InsFtpServer;               // ＦＴＰサーバ         <18>
    private RpcServer       InsRpcServer;               // ＲＰＣサーバ         <19>
    public  RpcClient       InsRpcClient;               // ＲＰＣクライアント   <20>
    public  RemoteEnergyManager InsRemoteEnergyManager; // リモートエナジーマネージャ<21>
    public  MCpManager      InsMCpManager;              // ＭＣＰマネージャ     <22>
    private MnetRouter      InsMnetRouter;              // ＭＮｅｔルータ       <23>
    public  FileManager     InsFileManager;             // ＦＩＬＥマネージャ   <24>
    public  UserAuth        InsUserAuth;                // ユーザ認証           <25>
    public  ControlGroup    InsControlGroup;            // コントロールグループ <26>
    public  ScheduleControl     InsScheduleControl;     // スケジュールコントロール < 27 >
    public  Account         InsAccount;                 // アカウント             < 28 >
    public  AccountM        InsAccountM;                // アカウント（機器）     < 29 >
    public  FunctionControl InsFunctionControl;         // 機能コントロール       <30>
    private SystemControl   InsSystemControl;           // システムコントロール   <31>
    private MnetMonitor     InsMnetMonitor;             // Mnetモニター           <32>
    private IncidentReport  InsIncidentReport;          // インシデントレポート   <33>
    public HttpManager  InsHttpManager;                 //Httpマネージャ          <34>
    /**
     * Created and started, but left out of getIns, so it gets no instance-list record and is not
     * in the controllable or resumable arrays built from that list.
     */
    public  PlcManager      InsPlcManager;              // ＰＬＣマネージャ

    public EnergyControl    InsEnergyControl;           // 省エネコントロール     <35>
    private ServerManager   InsServerManager;           // サーバーマネージャ     <36>
    private NightControl    InsNightControl;            // ナイトコントロール     <37>
    public  MailRouter      InsMailRouter;              // メールルータ           <38>
    private PopManager      InsPopManager;              // ＰＯＰマネージャ       <39>
    private AutoChangeover  InsAutoChangeover;          // オートチェンジオーバ   <40>
    public SetbackControl   InsSetbackControl;          // セットバックコントロール<41>
    public OutTempControl   InsOutTempControl;          // 外気温度コントロール   <42>
    private InterlockControl  InsInterlockControl;      // インタロックコントロール   <43>
    public AvailableSet     InsAvailableSet;                //    <44>
    private LANRouter       InsLANRouter;               // ＬＡＮルータ           <45>
    public  SummerTime      InsSummerTime;              // 自動サマータイム       <46>
    private GeneralEquipment    InsGeneralEquipment;    // 他システム連系コントロール <47>
    public  NotifyInfo      InsNotifyInfo;              // 通知情報               <48>
    public  NotifyManager   InsNotifyManager;           // 通知マネージャ         <49>
    public  ETShift         InsETShift;                 // ＥＴシフト             <50>
    public  PowerSave       InsPowerSave;               //   <51>
    private ThermoOffFan    InsThermoOffFan;            //                <52>
    private AHC             InsAHC;                     //                <53>
    private URC             InsURC;                     //                <54>
    public Maintenance      InsMaintenance;                 //            <55>

    public  EnergyManagement    InsEnergyManagement;    //                  <56>
    public  ElectricEnergy      InsElectricEnergy;      //                  <57>
    private  EnergyCsv          InsEnergyCsv;           //                  <58>
    public  NightPurge          InsNightPurge;          //                   <59>
    private  SensibleControl    InsSensibleControl;     //                   <60>
    public  MeasureSelf         InsMeasureSelf;         //             <61>
    private  ChTrend            InsChTrend;             //             <62>
    private  Dtr                InsDtr;                 //             <63>
    private  DtrUnit            InsDtrUnit;             //             <64>
    private  ISTool             InsISTool;              //             <65>

    private  GuiData            InsGuiData;             //             <66>
    public  OcSchedule1         InsOcSchedule1;         //             <67>
    public  OcSchedule2         InsOcSchedule2;         //             <68>
    public  RefCheckSchedule    InsRefCheckSchedule;    //    <69>
    private  SCInletTemp            InsSCInletTemp;     //     <70>

    private  Web                InsWeb;                           // <71>
    private  WebFreezer         InsWebFreezer;                        // <72>
    private  WebSystemData      InsWebSystemData;                        // <73>
    public  WebUserAuth      InsWebUserAuth;                        // <74>

    /**
     * Created in init but not placed in getIns and not started in start(), unlike HeatPump and
     * HpControl, which are registered.
     */
    public  HpManager       InsHpManager;                  // ＨＰマネージャ
    private HeatPump        InsHeatPump;
    public  HpControl       InsHpControl;
    private HpStorageSchedule InsHpStorageSchedule;      //                    <84>
    public HpTempSchedule   InsHpTempSchedule;           //                    <85>
    private HpTrend         InsHpTrend;                  //                    <86>

    /**
     * Member group that owns its own database objects; the insHc accessors below reach them
     * through it, and it supplies its own controllables, resumables and XML acceptors.
     */
    private AhcFxMember     InsAhcFxMember;
    /**
     * Second member group, handled like the one above; insDuSchedule reads through it.
     */
    private FreezerMember   InsFreezerMember;

    /**
     * Delegates to the member group, so it works only after init has set InsAhcFxMember; before
     * that the call throws NullPointerException.
     */
    public  HcControl insHcControl() {
        return InsAhcFxMember.insHcControl();
    }

    /**
     * Same delegation as insHcControl, with the same requirement that init has already run.
     */
    public  HcSchedule insHcSchedule() {
        return InsAhcFxMember.insHcSchedule();
    }

    /**
     * Same delegation, returning the trend object held by the member group.
     */
    public HcTrend insHcTrend()
    {
        return InsAhcFxMember.insHcTrend();
    }

    /**
     * Delegates to the freezer member group, which must already exist from init.
     */
    public DuSchedule insDuSchedule() {
        return InsFreezerMember.insDuSchedule();
    }



// ===========================================================================
//   コンストラクタ
// ===========================================================================
    public XmlDeliverer()
{

    // Loads platform information before any database object is created, so the constructors in
    // init run after it.
    PlatformInfo.load();
    OdVersion.dsp();        // バージョン表示
    // Must come first, because getIns reads the fields that init assigns; without it every added
    // element would be null and the casts in putIns would fail.
    init();                                 // イニシャライズ
    // Fills the instance list. registerMainControllable and createResumer read their arrays back
    // from this list, so this step must come before both.
    putIns(getIns());                      // インスタンス登録
    registerXmlAcceptor();                  // ＸＭＬ受け取り機登録
    // Hands the main controller to OdMain; OdMain is only started at the end of start().
    registerMainControllable();             // メインコントローラ登録
    // Resumes saved state and then starts the threads; by this point the instance list is filled
    // and the controller is set.
    start();                                // スタート
}

// ===========================================================================
//   init()
// ===========================================================================
private void init()
{
    // Created before anything else, so sendXML always has a lock object and a list to register
    // into.
    busyThread = new Vector();                                       // ﾋﾞｼﾞｰｽﾚｯﾄﾞリスト
    //    -- 管理系の生成

    ListInstanceList = new InstanceList(this, XMLPATH);
    //      -- OpenDuetの生成
    InsSystemData   = new SystemData(this);
    InsSystemDataSub = new SystemDataSub(this);
    InsUtility = new Utility(this);
    InsClock   = new Clock(this);
    InsTimerManager = new TimerManager(this);
    InsCountManager = new CountManager(this);
    InsOdMain       = new OdMain(this);
    InsMailManager  = new MailManager(this);
    InsAlarm        = new Alarm(this);
    // The only object here built without this deliverer as its argument.
    InsFileManager = new FileManager();
    InsMnetManager = new MnetManager(this);
    InsInterlockManager = new InterlockManager(this);
    InsGUIManager   = new GUIManager(this);
    InsMnet         = new Mnet(this);
    InsIO           = new IO(this);
    InsRefCheck     = new RefCheck(this);
    InsMeasure      = new Measure(this);
    InsMnetMailManager   = new MnetMailManager(this);
    InsFtpServer       = new FtpServer(this);
    InsRpcServer       = new RpcServer(this);
    InsRpcClient       = new RpcClient(this);
    InsRemoteEnergyManager = new RemoteEnergyManager(this);
    InsMCpManager        = new MCpManager(this);
    InsMnetRouter       = new MnetRouter(this);
    InsUserAuth     = new UserAuth(this);
    InsControlGroup = new ControlGroup(this);
    InsScheduleControl  = new ScheduleControl(this);
    InsAccount          = new Account(this);
    InsAccountM         = new AccountM(this);
    InsFunctionControl  = new FunctionControl(this);
    InsSystemControl    = new SystemControl(this);
    InsMnetMonitor      = new MnetMonitor(this);
    InsIncidentReport   = new IncidentReport(this);
    InsHttpManager   = new HttpManager(this);
    // Like the other managers above, created here but started only in start().
    InsPlcManager   = new PlcManager(this);

    InsEnergyControl    = new EnergyControl(this);
    InsServerManager    = new ServerManager(this);
    InsNightControl     = new NightControl(this);
    InsMailRouter       = new MailRouter(this);
    InsPopManager       = new PopManager(this);
    InsAutoChangeover   = new AutoChangeover(this);
    InsSetbackControl   = new SetbackControl(this);
    InsOutTempControl   = new OutTempControl(this);
    InsInterlockControl = new InterlockControl(this);
    InsAvailableSet     = new AvailableSet(this);
    InsLANRouter        = new LANRouter(this);
    InsSummerTime       = new SummerTime(this);
    InsGeneralEquipment = new GeneralEquipment(this);
    InsNotifyInfo       = new NotifyInfo(this);
    InsNotifyManager    = new NotifyManager(this);
    InsETShift          = new ETShift(this);
    InsPowerSave        = new PowerSave(this);
    InsThermoOffFan     = new ThermoOffFan(this);
    InsAHC              = new AHC(this);
    InsURC              = new URC(this);
    InsMaintenance      = new Maintenance(this);
    InsEnergyManagement = new EnergyManagement(this);
    InsElectricEnergy   = new ElectricEnergy(this);
    InsEnergyCsv        = new EnergyCsv(this);
    InsNightPurge       = new NightPurge(this);
    InsSensibleControl  = new SensibleControl(this);
    InsMeasureSelf      = new MeasureSelf(this);
    InsChTrend          = new ChTrend(this);
    InsDtr              = new Dtr(this);
    InsDtrUnit          = new DtrUnit(this);
    InsISTool           = new ISTool(this);

    InsGuiData          = new GuiData(this);
    InsOcSchedule1      = new OcSchedule1(this);
    InsOcSchedule2      = new OcSchedule2(this);
    InsRefCheckSchedule = new RefCheckSchedule(this);
    InsSCInletTemp      = new SCInletTemp(this);

    InsWeb       = new Web(this);
    InsWebFreezer      = new WebFreezer(this);
    InsWebSystemData    = new WebSystemData(this);
    InsWebUserAuth    = new WebUserAuth(this);

    // The heat-pump manager comes before the heat-pump database objects; only the database objects
    // below are listed in getIns.
    InsHpManager = new HpManager(this);
    InsHeatPump = new HeatPump(this);
    InsHpControl = new HpControl(this);

    InsHpStorageSchedule = new HpStorageSchedule(this);
    InsHpTempSchedule  = new HpTempSchedule(this);
    InsHpTrend = new HpTrend(this);

    // The member groups are created last, after every field they might read through this deliverer
    // has been assigned.
    InsAhcFxMember = new AhcFxMember(this);
    InsFreezerMember = new FreezerMember(this);

}

// ===========================================================================
//   getIns()
// ===========================================================================
private Vector getIns()
{
    // Collects the objects to register in the instance list; putIns casts each element to
    // OpenDuet, so any object added here must be an OpenDuet, or the cast throws
    // ClassCastException.
    Vector vec = new Vector();

    // The list holds 61 entries in all; managers such as the Mnet, mail and HTTP managers are not
    // included and so get no records.
    vec.addElement( InsSystemData           );      // 機器構成設定
    vec.addElement( InsSystemDataSub        );      // 機器構成設定サブ
    vec.addElement( InsUtility              );      // ユーティリティ
    vec.addElement( InsClock                );      // 時計
    vec.addElement( InsAlarm                );      // アラーム
    vec.addElement( InsControlGroup         );      // 機器グループ
    vec.addElement( InsMnet                 );      // MNET マスター
    vec.addElement( InsIO                   );      // IOマスター
    vec.addElement( InsRefCheck             );      // 冷媒封入量
    vec.addElement( InsMeasure              );      // 計測器マスター
    vec.addElement( InsMnetRouter           );      // Mnetルータ
    vec.addElement( InsUserAuth             );      // ユーザ認証
    vec.addElement( InsScheduleControl      );      // スケジュールコントロール
    vec.addElement( InsAccount              );      // アカウント
    vec.addElement( InsAccountM             );      // アカウント(機器)
    vec.addElement( InsFunctionControl      );      // 機能コントロール
    vec.addElement( InsSystemControl        );      // システムコントロール
    vec.addElement( InsMnetMonitor          );      // Mnetモニター
    vec.addElement( InsIncidentReport       );      // インシデントレポート

    vec.addElement(InsEnergyControl);                       // 省エネコントロール
    vec.addElement(InsNightControl);                        // 夜間コントロール
    vec.addElement(InsMailRouter);                          // メールルータ
    vec.addElement(InsAutoChangeover);                      // オートチェンジオーバコントロール
    vec.addElement(InsSetbackControl);                      // セットバックコントロール
    vec.addElement(InsOutTempControl);                      // 外気温度コントロール
    vec.addElement(InsInterlockControl);                    // インタロックコントロール
    vec.addElement(InsAvailableSet);
    vec.addElement(InsLANRouter);                           // ＬＡＮルータ
    vec.addElement(InsSummerTime);                          // サマータイムコントロール
    vec.addElement(InsGeneralEquipment);                    // 他システム連系コントロール
    vec.addElement(InsNotifyInfo);                          //通知情報


    vec.addElement(InsEnergyManagement);
    vec.addElement(InsElectricEnergy);
    vec.addElement(InsETShift);
    vec.addElement(InsPowerSave);
    vec.addElement(InsThermoOffFan);
    vec.addElement(InsAHC);
    vec.addElement(InsURC);
    vec.addElement(InsMaintenance);
    vec.addElement(InsEnergyCsv);
    vec.addElement(InsNightPurge);
    vec.addElement(InsSensibleControl);
    vec.addElement(InsMeasureSelf);
    vec.addElement(InsChTrend);
    vec.addElement(InsDtr);
    vec.addElement(InsDtrUnit);
    vec.addElement(InsISTool);

    vec.addElement(InsGuiData);
    vec.addElement(InsOcSchedule1);
    vec.addElement(InsOcSchedule2);
    vec.addElement(InsRefCheckSchedule);
    vec.addElement(InsSCInletTemp);

    vec.addElement(InsWeb);
    vec.addElement(InsWebFreezer);
    vec.addElement(InsWebSystemData);
    vec.addElement(InsWebUserAuth);
    // HpManager is absent from the list; only the heat-pump database objects are registered.
    vec.addElement(InsHeatPump);
    vec.addElement(InsHpControl);

    vec.addElement(InsHpStorageSchedule);
    vec.addElement(InsHpTempSchedule);
    vec.addElement(InsHpTrend);

    return vec;
}

// ===========================================================================
//   putIns()
// ===========================================================================
private void putIns(Vector vec)
{

        // ＸＭＬ用
        Enumeration en = vec.elements();
        // Walks the vector twice, writing two records per object: the first pass uses XMLPATH and
        // the second uses XMLPATH_APPEND. With the 61 entries from getIns this yields 122 static
        // records, each pair sharing the same instance and tag name.
        OpenDuet ins;

        while ( en.hasMoreElements() ) {
            // Cast of each element; a non-OpenDuet element stops registration with
            // ClassCastException.
            ins = (OpenDuet)en.nextElement();

            // Record under the prefix XMLPATH; getInsOpenDuet selects these records only.
            ListInstanceList.putStaticInstance(
                new InstanceRecord(
                    ins,
                    ins.TagName,
                    "",
                    "DatabaseManager",
                    XMLPATH
                )
            );
        }

        // 直接用
        en = vec.elements();
        // Second pass over a fresh enumeration, since the first one is used up.
        while ( en.hasMoreElements() ) {
            ins = (OpenDuet)en.nextElement();

            // Same instance and tag again, under XMLPATH_APPEND, so lookups under either prefix
            // find the object.
            ListInstanceList.putStaticInstance(
                new InstanceRecord(
                    ins,
                    ins.TagName,
                    "",
                    "DatabaseManager",
                    XMLPATH_APPEND
                )
            );
        }
}

// ===========================================================================
//   getInsOpenDuet()
// ===========================================================================
private OpenDuet[] getInsOpenDuet()
{
    // Rebuilds the object list from the instance list rather than from the fields; it keeps only
    // records whose path equals XMLPATH, so each object written by putIns appears once, not twice.
    Vector list = new Vector();

    for ( Enumeration en = ListInstanceList.StaticInstanceElements(); en.hasMoreElements(); ) {
        InstanceRecord recs = (InstanceRecord)en.nextElement();

        // Any static record with exactly this path is kept, whatever code put it there; records
        // under XMLPATH_APPEND are dropped here.
        if (recs.XmlPath.equals(XMLPATH)) {
            list.addElement(recs.ins);
        }
    }

    // Copies into a typed array; if no record matches, the result is an empty array, not null.
    OpenDuet[] ins = new OpenDuet[list.size()];
    for (int i=0; i<ins.length; i++) {
        ins[i] = (OpenDuet)list.elementAt(i);
    }

    return ins;
}


// ===========================================================================
//   getMainControllable()
// ===========================================================================
private MainControllable[] getMainControllable()
{
    // The OpenDuet array is returned as a MainControllable array through Java array covariance,
    // which compiles only because OpenDuet is a MainControllable subtype.
    return getInsOpenDuet();
}

// ===========================================================================
//   registerMainControllable()
// ===========================================================================
private void registerMainControllable()
{
    // Gathers controllables from three sources: the registered database objects and the two member
    // groups. Then it passes the controller to OdMain.
    MainController mc = new MainController();

    mc.addMainControllable(getMainControllable());
    mc.addMainControllable(InsAhcFxMember.getMainControllable());
    mc.addMainControllable(InsFreezerMember.getMainControllable());

    // Must come before start(), whose last step starts OdMain.
    InsOdMain.setMainController(mc);
}

// ===========================================================================
//   registerXmlAcceptor()
// ===========================================================================
private void registerXmlAcceptor()
{
    // Each member group registers its own XML acceptor; this runs before registerMainControllable
    // reads the instance list.
    InsFreezerMember.registerXmlAcceptor();
    InsAhcFxMember.registerXmlAcceptor();
}

// ===========================================================================
//   getResumable()
// ===========================================================================
private Resumable[] getResumable()
{
    // Same array as getMainControllable, viewed as Resumable; this also relies on array
    // covariance.
    return getInsOpenDuet();
}

// ===========================================================================
//   createResumer()
// ===========================================================================
private Resumer createResumer()
{
    // Built fresh in start(), after putIns has filled the instance list. It collects resumables
    // from the database objects and both member groups, in that order.
    Resumer resumer = new Resumer();
    resumer.addResumable(getResumable());
    resumer.addResumable(InsAhcFxMember.getResumable());
    resumer.addResumable(InsFreezerMember.getResumable());
    return resumer;
}

// ===========================================================================
//   start()
// ===========================================================================
private void start()
{
    // These targeted resumes all run before the bulk resume at resumer.execute() below, in the
    // order shown.
    InsSummerTime.resumeSummerTime();           //  サマータイムレジューム
    InsFunctionControl.resumeFunction();        //  機能レジューム
    InsControlGroup.resumeControlGroup();       //  コントロールグループレジューム

    // カウンタのレジューム
    InsCountManager.resumeCount();

    // AISS機器のレジューム
    InsMnetManager.resumeAiss();


    // レジュームの実行（機種まとめてレジュームメソッドを実行）
    Resumer resumer = createResumer();
    // Runs the bulk resume over all collected resumables before any manager thread below is
    // started.
    resumer.execute();          // 実行

    // Threads start only after every resume step has finished.
    InsFileManager.start();                     // ＦＩＬＥマネージャ
    InsInterlockManager.start();                // インタロックマネージャ
    InsMnetManager.start();                     // Ｍｎｅｔマネージャー起動
    InsMailManager.start();                     // メールマネージャスレット起動
    InsHttpManager.start();                     // ＨＴＴＰマネージャスレット起動

    InsPlcManager.start();

    InsServerManager.start();                   // サーバーマネージャ
    InsPopManager.start();                      // ＰＯＰマネージャー起動
    InsGeneralEquipment.start();                // システム連系
    InsFtpServer.start();                       // ＦＴＰサーバ
    InsRpcServer.start();                       // ＲＰＣサーバ
    InsRpcClient.start();                       // ＲＰＣクライアント
    InsNotifyManager.start();                   // 通知マネージャ起動
    InsOdMain.start();                          // OpenDuet  ーーー 最後に実行

}

// ===========================================================================
//   sendXML()
// ===========================================================================
public String sendXML(byte[] input,int cn)
{
    // Holds the reply; if any step throws, the exception propagates after the finally block and
    // nothing is returned.
    String out = "";
    Thread thread = null;
    try {
        // Registers the calling thread under the vector's own lock, so concurrent requests don't
        // modify the list at the same time.
        synchronized (busyThread) {
            thread = Thread.currentThread();
            busyThread.addElement(thread);  // ﾋﾞｼﾞｰｽﾚｯﾄﾞ登録
        }
        // -- インスタンスリスト
        InstanceListSearch list
                        = new InstanceListSearch(ListInstanceList, cn);

        // -- ＸＭＬ操作クラス
        XmlManager xmlManager = new XmlManager(list, XMLPATH);

        // -- 基本モデル設定
        setBasicModel(xmlManager);


        // -- 解析
        xmlManager.doParse(input);

        // -- ＸＭＬ回答
        String returnXml = xmlManager.getReturnXML();

        // Drops only this method's reference to the request bytes; the caller still holds its own.
        input = null;

        // Guarded by a null check, since sendXML reads InsOdMain without requiring that init has
        // run.
        if (InsOdMain != null) {
            InsOdMain.updateMinimumFreeMem();
        }
        out = returnXml.toString();
    } finally {
        // Runs on success and on failure, so a thread whose parse throws is still removed.
        // removeElement drops only the first matching entry, so nested calls from the same thread
        // each remove one entry.
        synchronized (busyThread) {
            busyThread.removeElement(thread);  // ﾋﾞｼﾞｰｽﾚｯﾄﾞ登録抹消
        }
    }
    return out;
}

// ===========================================================================
//   setBasicModel
// ===========================================================================
private void setBasicModel(XmlManager xmlManager)
{
    // 機能1が無効の場合のみ制限を設定する
   if (!InsFunctionControl.isEnabled(1))
   {

            // 機能7または機能10が有効
        if (InsFunctionControl.isEnabled(7) ||
            InsFunctionControl.isEnabled(10)) {
            xmlManager.setBasicModel(false,                 // 機能制限無し
                new String[]{
                    InsUserAuth.TagName
                }
            );
        }
        else {
            // Reached only when functions 1, 7 and 10 are all disabled.
            xmlManager.setBasicModel(true,                  // 機能制限有り
                new String[]{
                    InsSystemData.TagName,
                    InsFunctionControl.TagName
                }
            );
        }
    }

}

// ===========================================================================
//   stop()
// ===========================================================================
public void stop() {
    // Stops only the two member groups; none of the manager threads launched in start() are
    // stopped here.
    InsAhcFxMember.stop();
    InsFreezerMember.stop();
}

}
