/*
 * Builds and owns the freezer application's components and hands them to the surrounding
 * framework. The constructor keeps the XmlDeliverer and creates each component with a reference
 * back to this object, so components reach shared services through the ins* accessors, which read
 * the deliverer's manager fields. The framework then asks for subsets of the components: main
 * control targets, resumable ones and XML receivers. registerXmlAcceptor installs the XML
 * receivers into the static maps of the two servlets, and it has to run before those servlets get
 * POST requests for these acceptors to be found.
 */
package belvinor.freezer;

import belvinor.framework.MainControllable;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.freezer.control.FreezerManager;
import belvinor.freezer.database.alarm.UnitAlarm;
import belvinor.freezer.database.group.DehumiGroup;
import belvinor.freezer.database.group.FreezerGroup;
import belvinor.freezer.database.group.HiQ;
import belvinor.freezer.database.mail.alarm.FreezerAlarmMail;
import belvinor.freezer.database.mail.prealarm.FreezerPreAlarmMail;
import belvinor.freezer.database.peakcut.PeakCutDemand;
import belvinor.freezer.database.schedule.FreezerSchedule;
import belvinor.freezer.database.scheduledu.DuSchedule;
import belvinor.freezer.database.setting.SystemInfo;
import belvinor.freezer.database.structure.RefSystem;
import belvinor.freezer.database.structure.StructureInfo;
import belvinor.freezer.database.trend.dt.DuTrend;
import belvinor.freezer.database.trend.ft.FreezerTrend;
import belvinor.freezer.database.unit.DehumiUnit;
import belvinor.freezer.database.unit.FreezerUnit;
import belvinor.freezer.database.unit.HiQunit;
import belvinor.freezer.database.unit.RefUnit;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.GUIManager;
import belvinor.openduet.database.CountManager;
import belvinor.openduet.database.FunctionControl;
import belvinor.openduet.database.MailManager;
import belvinor.openduet.database.SystemData;
import belvinor.openduet.database.TimerManager;
import belvinor.openduet.system.FileManager;

public class FreezerMember
{
	//=====
	// データ定義
	//-----
	private XmlDeliverer Manager;
	
	//=====
	// アプリケーションクラス
	//-----
	private FreezerManager InsFreezerManager; // 冷蔵庫共通データ管理
	private UnitAlarm InsUnitAlarm; // エラー管理
	private DehumiGroup InsDehumiGroup;
	private FreezerGroup InsFreezerGroup;
	private HiQ InsHiQ; // HiQ通信関連
	private HiQunit InsHiQunit; // HiQ通信(Unit)関連
	private FreezerAlarmMail InsFreezerAlarmMail; // 警報メール関連
	private FreezerPreAlarmMail InsFreezerPreAlarmMail; // 予告メール関連
	private PeakCutDemand InsPeakCutDemand; // ピークカット要求関連
	private FreezerSchedule InsFreezerSchedule; // スケジュール関連
	private DuSchedule InsDuSchedule;
	private SystemInfo InsSystemInfo;
	private RefSystem InsRefSystem;
	private StructureInfo InsStructureInfo; // システム構造ファイル関連
	private FreezerTrend InsFreezerTrend;
	private DuTrend InsDuTrend;
	private DehumiUnit InsDehumiUnit;
	private FreezerUnit InsFreezerUnit;
	private RefUnit InsRefUnit;
	
	
	/*
	 * コンストラクタ
	 */
	public FreezerMember(XmlDeliverer manager)
	{
		// Assigned before any component is created, so a component constructor that calls an ins*
		// accessor already sees the deliverer's managers.
		Manager = manager;
		// Created without a back reference to this object; components reach it through
		// insFreezerManager.
		InsFreezerManager = new FreezerManager();
		InsUnitAlarm = new UnitAlarm(this);
		InsDehumiGroup = new DehumiGroup(this);
		InsFreezerGroup = new FreezerGroup(this);
		InsHiQ = new HiQ(this);
		InsHiQunit = new HiQunit(this);
		InsFreezerAlarmMail = new FreezerAlarmMail(this);
		InsFreezerPreAlarmMail = new FreezerPreAlarmMail(this);
		InsPeakCutDemand = new PeakCutDemand(this);
		InsFreezerSchedule = new FreezerSchedule(this);
		// The components are built one at a time in this order, so until this line runs
		// insDuSchedule returns null to any constructor above that calls it.
		InsDuSchedule = new DuSchedule(this);
		InsSystemInfo = new SystemInfo(this);
		InsRefSystem = new RefSystem(this);
		InsStructureInfo = new StructureInfo(this);
		InsFreezerTrend = new FreezerTrend(this);
		InsDuTrend = new DuTrend(this);
		InsDehumiUnit = new DehumiUnit(this);
		InsFreezerUnit = new FreezerUnit(this);
		InsRefUnit = new RefUnit(this);
	}
	
	/*
	 * 制御メインインターフェース取得メソッド
	 */
	public MainControllable[] getMainControllable()
	{
		// Five components go to the framework's main control; the two mail components and
		// DuSchedule are also returned by getResumable.
		MainControllable[] main = {
			InsFreezerAlarmMail,
			InsFreezerPreAlarmMail,
			InsDuSchedule,
			InsFreezerTrend,
			InsDuTrend
		};
		return(main);		
	}
	/*
	 * XML受信インターフェース登録メソッド
	 */
	public void registerXmlAcceptor()
	{
		// Each servlet keeps its own static map, so the general freezer acceptors and the
		// low-temperature acceptors can only be reached through their own servlet.
		FreezerServlet.registerMap(getXmlAcceptorFreezer());
		LowTempServlet.registerMap(getXmlAcceptorLowTemp());
		return;
	}
	
	/*
	 * XML受信インターフェース取得メソッド(一般冷蔵庫関連)
	 */
	private XmlAcceptor[] getXmlAcceptorFreezer()
	{
		XmlAcceptor[] acceptor = {
			InsFreezerAlarmMail,
			InsFreezerPreAlarmMail
		};
		
		return(acceptor);
	}
	
	/*
	 * XML受信インターフェース取得メソッド(業務用低温冷凍庫関連)
	 */
	private XmlAcceptor[] getXmlAcceptorLowTemp()
	{
		XmlAcceptor[] acceptor = {
			InsHiQ,
			InsHiQunit
		};
		
		return(acceptor);
	}

	/*
	 * 再開可能インターフェース取得メソッド
	 */
	public Resumable[] getResumable()
	{
		
		// Three of the five main-control components; the two trend components are not included
		// here.
		Resumable[] resumable = {
			InsFreezerAlarmMail,
			InsFreezerPreAlarmMail,
			InsDuSchedule
		};
		return(resumable);	
	}
	
    public FileManager insFileManager()
	{
		// Each of these accessors returns the deliverer's field as it stands when called.
		return(Manager.InsFileManager);
	}
	public TimerManager insTimerManager()
	{
		return(Manager.InsTimerManager);
	}
	public GUIManager insGUIManager()
	{
		return(Manager.InsGUIManager);
	}
	public FunctionControl insFunctionControl()
	{
		return(Manager.InsFunctionControl);
	}
	public MailManager insMailManager()
	{
		return(Manager.InsMailManager);
	}
    public CountManager insCountManager()
	{
		return(Manager.InsCountManager);
	}
	public SystemData insSystemData()
	{
		return(Manager.InsSystemData);
	}
    public FreezerManager insFreezerManager()
	{
		return(InsFreezerManager);
	}
    public DuSchedule insDuSchedule()
	{
		return(InsDuSchedule);
	}

	public void stop()
	{
		// Nothing is released here; the components created by the constructor are left as they
		// are.
		return;
	}


}
