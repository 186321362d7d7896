/*
 * Builds the HC component's objects around an XmlDeliverer and hands them out. The constructor
 * stores the deliverer and creates one HcManager, then creates HcSystem, HcControl, HcSchedule and
 * HcTrend, each given this object so it can reach the others through the getters below. The array
 * methods group these objects by the framework role each fills. registerXmlAcceptor pushes the
 * acceptor group into HcServlet's shared map. The system getters forward to fields of the
 * deliverer, while the HC getters return objects created here.
 */
package belvinor.ahcfx;

import belvinor.ahcfx.control.HcManager;
import belvinor.ahcfx.database.hct.HcTrend;
import belvinor.ahcfx.database.schedulehc.HcSchedule;
import belvinor.ahcfx.database.system.HcSystem;
import belvinor.ahcfx.database.unit.HcControl;
import belvinor.framework.MainControllable;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.GUIManager;
import belvinor.openduet.database.CountManager;
import belvinor.openduet.database.FunctionControl;
import belvinor.openduet.database.TimerManager;
import belvinor.openduet.system.FileManager;

public class AhcFxMember
{
// member Object
	private XmlDeliverer Manager;
	private HcManager InsHcManager;
	private HcSystem InsHcSystem;
	private HcControl InsHcControl;
	private HcSchedule InsHcSchedule;
	private HcTrend InsHcTrend;

// constructor
	public AhcFxMember(XmlDeliverer delivers)
	{
		// SystemMember
		Manager = delivers;
		// Manager and InsHcManager are set before the database objects are built, so getters those
		// constructors call return them. A getter for a database member created later in this
		// sequence still returns null at that point.
		InsHcManager = new HcManager();

		// DatabaseMember
		InsHcSystem = new HcSystem(this);
		InsHcControl = new HcControl(this);
		InsHcSchedule = new HcSchedule(this);
		InsHcTrend = new HcTrend(this);
	}

// リソースの回収
	public void stop()
	{
		// 拡張すべきリソースは拡張してください。
	}

	public void registerXmlAcceptor()
	{
		// Must run before POSTs can reach HcTrend through HcServlet, because the servlet looks up
		// acceptors only in that static map.
		HcServlet.registerMap(getXmlAcceptor());
	}

// XmlAcceptor の抽出
	private XmlAcceptor[] getXmlAcceptor()
	{
		return new XmlAcceptor[]
		{
			InsHcTrend,
		};
	}

// MainControllable の抽出
	public MainControllable[] getMainControllable()
	{
		return new MainControllable[]
		{
			InsHcSchedule
		};
	}

// Resumable の抽出
	public Resumable[] getResumable()
	{
		// HcTrend is listed here and in the acceptor group, so it fills both roles.
		return new Resumable[]
		{
			InsHcControl,

			InsHcTrend,
		};
	}

//////////////////////////////////////////////////////////////////////////
////////////////////////////以下 GET文/////////////////////////////
/////////////////////////////////////////////////////////////////////////
	// ○Systemに関する読み込み。
	public FileManager insFileManager()
	{
		return Manager.InsFileManager;
	}

	public TimerManager insTimerManager()
	{
		return Manager.InsTimerManager;
	}

	public GUIManager insGUIManager()
	{
		return Manager.InsGUIManager;
	}

	public FunctionControl insFunctionControl()
	{
		return Manager.InsFunctionControl;
	}

	public CountManager insCountManager()
	{
		return Manager.InsCountManager;
	}

	public HcManager insHcManager()
	{
		return InsHcManager;
	}

	// ○Databaseに関する読み込み。
	public HcControl insHcControl()
	{
		return InsHcControl;
	}

	public HcSchedule insHcSchedule()
	{
		return InsHcSchedule;
	}

	public HcTrend insHcTrend()
	{
		return InsHcTrend;
	}

}
