/*
 * Keeps up to three notify destinations, one slot per accepted ID, and regularly sends only what
 * changed in the Mnet and heat-pump state. mainControl adds up elapsed time and counts down each
 * destination's lifetime. Every 10000 counts it calls control, which counts consecutive Mnet init
 * checks and then does one of three things: refresh the snapshot, report Mnet status, or pass the
 * differences to polling. setRequest and getRequest handle SET, DELETE and read requests, adding
 * errors to the record's msgStr. Changed slots are written to or removed from per-slot files,
 * which resume reads back.
 */
package belvinor.openduet.database;

import java.util.Vector;

import belvinor.ecocute.database.NotifyHeatPump;
import belvinor.openduet.communication.NotifyDoc;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

////////////////////////////////////////////////////////////////////////
// NotifyInfo;                      // Notify情報を保有する
//                                  // (NotifyヘッダはNotifyIDにて保有。)
////////////////////////////////////////////////////////////////////////
public class NotifyInfo extends  OpenDuet{
    //////// ** TEST用情報出力 ** ////////
    private final static boolean DEBUG_PRINT = false;
    
    // XMLタグ名
    private final static String NOTIFY_INFO_NAME	= "NotifyInfo";
    
    // 属性名
    private final static String ID						= "ID";
    private final static String OPERATION				= "Operation";

    // ID
    private final static String ID_FACIMA				= "FACIMA";
    private final static String ID_TG2000				= "TG-2000";
    private final static String ID_WEB					= "WEB";

    // ID 添字
    private final static int ID_FACIMA_I				= 0;
    private final static int ID_TG2000_I				= 1;
    private final static int ID_WEB_I					= 2;
    
    /**
     * Sizes NotifyId and the storage-file loop; slots 0 to 2 match the indexes that checkId
     * returns.
     */
    private final static int ID_NUM = 3;			// ID数
    
    // Operation
    private final static String OPERATION_SET			= "SET";
    private final static String OPERATION_DELETE		= "DELETE";
    
    /**
     * Together these form the per-slot file names, e.g. slot 1 is stored as "NotifyInfo_ID_1".
     */
    private final static String SFN_TAG					= "NotifyInfo";
    private final static String SFN_ID					= "ID";

    /**
     * 0 to 250 inclusive is the index range that sendUnit compares in both snapshots.
     */
    private final static int ADDRESS_MIN					= 0x000;
    private final static int ADDRESS_MAX					= 0x0fa;

    /**
     * 1 to 50 inclusive is the index range used by sendIO and getNotifyGroup.
     */
    private final static int IC_ADDRESS_MIN					= 0x001;
    private final static int IC_ADDRESS_MAX					= 0x032;			// 50

    /**
     * getNotifyUnit uses 51 to 100 for the OC schedule flags; OC_ADDRESS_MIN also sizes EnergyA,
     * giving indexes 0 to 50.
     */
    private final static int OC_ADDRESS_MIN					= 0x033;			// 51
    private final static int OC_ADDRESS_MAX					= 0x064;			// 100


    // メイン周期監視パラメータ
    private final static long MAIN_COUNTER_LIMIT			= 10000;	// 10秒
 
    // リトライ回数
    private final static long MNET_STATUS_CNT_LIMIT			= 6;//60秒後に送信開始
    
    // 宛先情報
    private NotifyID NotifyId[];				// [0]-notify_id(FACIMA) 
										// [1]-notify_id(TG-2000) 
										// [2]-notify_id(WEB) 
    // Notify通知メイン周期監視
    private long MainCounter;					// (Main_control)計数値
    /**
     * Counts consecutive control runs in which isInitSt was true; it goes back to 0 on the first
     * false.
     */
    private long MnetStatusCnt;					// (control)Mnet初期異常status連続検出数
    
    // Notify通知DB(現在値)
    private NotifySystem SystemDt;				// Mnet制御状態 
    /**
     * Last snapshot, kept only so the next polling run has something to compare against; isDt
     * treats it as usable only when all seven fields are set.
     */
    private NotifyUnit AddressDt[];				// 接続IC
    private NotifyIO IODt[];					// 接続IO
    private NotifyAHC AHCDt[];					// 空調コントロール
    private NotifyURC URCDt[];					// リモコンIF
    private NotifyGroup GroupDt[];				// GR単位
    private NotifyHeatPump HeatPumpDt[];		// 室外機単位
    
    // 他Timer Info参照用
    private boolean EnergyA[];					// (1-Indexed) 室内機単位電力デマンド制御


    // NotifyInfo初期化
    private NotifyInfo()
    {
	// タグ名設定
	    TagName = NOTIFY_INFO_NAME;

	// Notify宛先アドレス/ポート情報初期化
	    NotifyId = new NotifyID[ID_NUM];

	// Notify監視( Main_control )初期化
	// カウント値等クリア
	MainCounter = 0;					// (Main_control)計数値
	MnetStatusCnt = 0;					// (control)Mnet初期異常status連続検出数

	// データ系初期化
	initDt();

	// Energy保存領域生成
	// (1-indexed -> [0]使用しない)
	EnergyA = new boolean[OC_ADDRESS_MIN];	
										
	return;
    }
    /**
     * Manager must be set before resume, mainControl or any request, because they all reach
     * storage, timers and Mnet through it.
     */
    public NotifyInfo( XmlDeliverer manager )
    {
	this();
	Manager = manager;
	return;
    }


    // データ系初期化
    private void initDt()
    {
	// Dropping the snapshot makes every sendX return null on the next run, so the first polling
	// run after a reset only refills the snapshot.
	SystemDt = null;
	AddressDt = null;
	IODt = null;
	AHCDt = null;
	URCDt = null;
	GroupDt = null;
	HeatPumpDt = null;
	return;
    }


    // データ系存在チェック
    private boolean isDt()
    {
	if( (SystemDt != null) && (AddressDt != null) && (IODt != null) && (AHCDt != null) && (URCDt != null) 
			&& (GroupDt != null) && (HeatPumpDt != null) )
	    return true;

	return false;
    }


    // NotifyInfo復帰
    public boolean resume()
    {
	// Slots are rebuilt from storage between init and endRestore; the method always returns true.
	init( true );

	// NotifyIDの復帰
	NotifyId = resumeIDInfo();

	endRestore();

	return true;
    }

    // NotifyIDの復帰
    private NotifyID[] resumeIDInfo()
    {
	// A slot whose file has no data stays null, so after a resume that destination is unset.
	NotifyID r[] = new NotifyID[ID_NUM];

	for( int i = 0; i < ID_NUM; i++ ){
	    String fn = SFN_TAG + '_' + SFN_ID + '_' + Integer.toString(i);
	    FileReadAccess req = new FileReadAccess( fn );
	    Manager.InsFileManager.getRequest( req );
	    byte[] data = req.getData();
	    if( data != null )
		    r[i] = NotifyID.getNotifyID( data );
	}

	return r;
    }

    // NotifyIDの差分バックアップ(指定ID分)
    private void backupIDInfo( int i, NotifyID id )
    {
	// A non-null id writes its storage bytes and null removes the file. A RuntimeException here is
	// ignored, so the in-memory slot keeps the change even if storage failed.
	try{
	    String fn = SFN_TAG + '_' + SFN_ID + '_' + Integer.toString(i);
	    if( id != null ){ 
		byte[] b = id.getStorageStyle();
		Manager.InsFileManager.setRequest( new FileWriteAccess( fn, b ) );
	    }else{
		Manager.InsFileManager.setRequest( new FileRemoveAccess( fn ) );
	    }
	}catch( RuntimeException e ){}

	return;
    }
    
    // IDのチェック
    private static Integer checkId( String sfid )
    {
	// Notify IDチェック FACIMA TG-2000 WEB
	if( ID_FACIMA.equals( sfid ) )
	    return new Integer(ID_FACIMA_I);
	else if( ID_TG2000.equals( sfid ) )
	    return new Integer(ID_TG2000_I);
	else if( ID_WEB.equals( sfid ) )
	    return new Integer(ID_WEB_I);

	// Any other string, including null or a case variant, gives null; callers report this as error
	// 0202.
	return null;
    }


    // Energy指定処理
    public void setEnergy( int gr_no, boolean energy )
    {
	try{
	    // An index outside 0 to 50 throws and is ignored. getNotifyGroup reads these flags only
	    // for 1 to 50.
	    EnergyA[gr_no] = energy;
	}catch( RuntimeException e ){}
	return;
    }
    

    // メイン周期処理
    public void mainControl()
    {
	// 現在時刻・前回時刻・時刻変更の取得
	long NowTime = Manager.InsTimerManager.getTimeNow();
	long PrevTime = Manager.InsTimerManager.getTimePrev();
	boolean time_chg = Manager.InsTimerManager.isTimeChange();

	// 前回との差分時間取得
	long dt = NowTime - PrevTime;
	// A clock change or backward jump would give a wrong or negative dt; clamping it to 0 stops
	// lifetimes and the counter from jumping.
	if( time_chg || dt < 0 )	// 時刻変更又は負値算出時
	    dt = 0;

	// Notify ID時間減算
	decNotifyId( dt );
	
	// Mainカウント計算
	// Controlメイン周期10秒毎に通知処理
	MainCounter += dt;
	
	// While a NotifyDoc is still pending, control is skipped and the counter keeps growing, so
	// control runs on the first tick after the doc clears. The counter resets to 0 rather than
	// keeping the remainder, e.g. 10500 becomes 0.
	if( ( MainCounter >= MAIN_COUNTER_LIMIT ) && !Manager.InsNotifyManager.isNotifyDoc() ){
	    control();
	    MainCounter = 0;
	}
	
	return;
    }
    
    // Notify ID時間減算
    private void decNotifyId( long dt )
    {
	// When decRestOfLifeTime returns true, the destination is treated as expired: its slot is
	// cleared and its file removed.
	for( int i = 0; i < NotifyId.length; i++ ){
	    NotifyID old = NotifyId[i];
	    if( old != null && old.decRestOfLifeTime( dt ) ){
		// The slot is cleared only if it still holds the same object, so a destination stored by
		// setRequest after the read is not wiped.
		if( old == NotifyId[i] ){
		    NotifyId[i] = null;
		    backupIDInfo( i, null );
		}
		System.out.println( "notify_id timeout" );
	    }
	}
		
	return;
    }
    
    // Notify送信データclass(NotifyDoc)生成
    private NotifyDoc createNotifyDoc()
    {
	// Collects the set slots in slot order; with only WEB set, the doc gets one IP and one port.
	// With no slots set it returns null.
	Vector v = null;

	for( int i = 0; i < NotifyId.length; i++ ){
	    NotifyID nid = NotifyId[i];
	    if( nid != null ){
		if( v == null )	v = new Vector();
		v.addElement( nid );
	    }
	}

	if( v == null ) return null;

	String[] sa = new String[v.size()];
	int[] ia = new int[v.size()];
	
	for( int i = 0; i < v.size(); i++ ){
	    NotifyID nid = (NotifyID)v.elementAt( i );
	    sa[i] = nid.getNotifyIP();
	    ia[i] = nid.getNotifyPort();
	}

	NotifyDoc d = new NotifyDoc( sa, ia );
	
	return d;
    }
    
    private void control()
    {
	// Keeps the count from before this run so that transitions into and out of the zero state can
	// be detected.
	long old_mnet_status_cnt = MnetStatusCnt;
	
	boolean init_st = Manager.InsMnetManager.isInitSt();
	
	if( !init_st )				// Mnet初期異常検出時
	    MnetStatusCnt = 0;
	else						// Mnet初期異常未検出時
	    MnetStatusCnt += 1;

	long mnet_status_cnt = MnetStatusCnt;

	NotifyDoc ndoc = createNotifyDoc();

	// With no destination set, the snapshot is dropped and nothing is sent, but MnetStatusCnt has
	// already been updated above.
	if( ndoc == null ){				// Notify送信先(NotifyIP/Port)無しの場合！
	    initDt();
	    return;
	}

	// 初期異常状態検出
	if( mnet_status_cnt == 0 ){
	    // 前回まで未検出だった場合はMnet状態を通知
	    if( old_mnet_status_cnt != 0 ){
		// The status is reported only on the step from a nonzero count back to 0, not on every run
		// that stays at 0.
		ndoc.addData( NotifySystem.createMnetStatus( init_st ) );
	    }

	    // データ系無効化
	    initDt();		
	}else{
	    // Trace with limit 6: at count 1, or whenever the snapshot is incomplete, polling(false)
	    // only refreshes it. At counts 2 to 5 with a full snapshot, nothing is polled. At count 6
	    // the status is added and differences are sent, and every later run sends differences too.
	    Boolean polling = null;

	    // リトライ終了未検出なら
	    if( mnet_status_cnt < MNET_STATUS_CNT_LIMIT ){

		// 初回検出又はデータ系無しの場合は現在値取得のみ(差分送信無し)
		if( (old_mnet_status_cnt == 0) || !isDt() )
		    polling = Boolean.FALSE;

        }else if( mnet_status_cnt >= MNET_STATUS_CNT_LIMIT ){			

		// 初回リトライ終了時はMnet状態を通知
		if( mnet_status_cnt == MNET_STATUS_CNT_LIMIT ){
		    ndoc.addData( NotifySystem.createMnetStatus( init_st ) );
		}

		// 継続検出中は差分送信
		polling = Boolean.TRUE;
	    }
	
	    // ポーリング要求時
	    if( polling != null )
		polling( polling.booleanValue(), ndoc );
	}
	
	// 差分データ有りの場合のみ送信
	if( !ndoc.isInitDt() ){
	    // Once a doc is queued, mainControl skips control for as long as
	    // InsNotifyManager.isNotifyDoc() is true.
	    Manager.InsNotifyManager.setNotifyDoc( ndoc );
	}

	return;
    }

    /**
     * The snapshot is replaced even when send is false, so the next difference is measured against
     * this fetch.
     */
    private void polling( boolean send, NotifyDoc ndoc )
    {
	// 現在値L->Old
	NotifySystem OldSystem = SystemDt;
	NotifyUnit OldAddress[] = AddressDt;
	NotifyIO OldIO[] = IODt;
	NotifyAHC OldAHC[] = AHCDt;
	NotifyURC OldURC[] = URCDt;
	NotifyGroup OldGroup[] = GroupDt;
	NotifyHeatPump OldHeatPump[] = HeatPumpDt;

	// Mnet内の最新データ取得
	NotifySystem NowSystem = getNotifySystem(); 
	SystemDt = NowSystem;						

	NotifyUnit NowAddress[] = getNotifyUnit();	
	AddressDt = NowAddress;
	
	NotifyIO NowIO[] = getNotifyIO();			
	IODt = NowIO;

	NotifyAHC NowAHC[] = getNotifyAHC();		
	AHCDt = NowAHC;

	NotifyURC NowURC[] = getNotifyURC();		
	URCDt = NowURC;

	NotifyGroup NowGroup[] = getNotifyGroup();
	GroupDt = NowGroup;

	NotifyHeatPump NowHeatPump[] = getNotifyHeatPump();
	HeatPumpDt = NowHeatPump;
	
	// ポーリング要求の場合
	if( send ){
	    // 差分データ生成
	    NotifyOldNow o_system = sendSystem( OldSystem, NowSystem);			if( o_system != null )	ndoc.addData( o_system );
	    // A sendX result is null when either snapshot is missing or nothing changed, so only real
	    // differences reach the doc.
	    Vector o_address      = sendUnit( OldAddress, NowAddress );			if( o_address != null )	ndoc.addData( o_address );
	    Vector o_io           = sendIO( OldIO, NowIO );						if( o_io != null )		ndoc.addData( o_io );
	    Vector o_ahc          = sendAHC( OldAHC, NowAHC );					if( o_ahc != null )		ndoc.addData( o_ahc );
	    Vector o_urc          = sendURC( OldURC, NowURC );					if( o_urc != null )		ndoc.addData( o_urc );
	    Vector o_group        = sendGroup( OldGroup, NowGroup );			if( o_group != null )	ndoc.addData( o_group );
	    Vector o_heatpump     = sendHeatPump( OldHeatPump, NowHeatPump );	if( o_heatpump != null )ndoc.addData( o_heatpump );
	}
	return;
    }

    // Notify SystemDt取得
    private NotifySystem getNotifySystem()
    {
	NotifySystem r = Manager.InsMnetManager.getNotifySystem();
	return r;
    }


    // Notify AddressDt取得
    private NotifyUnit[] getNotifyUnit()
    {
	NotifyUnit r[] = Manager.InsMnetManager.getNotifyUnit();
	// The OC schedule flags are set before the array becomes the snapshot, so a change in a flag
	// shows up as a difference on the next run.
	if( r != null ){
	    // OCスケジュール情報の付加 (OCAddress_Min~OCAddress_Max)
	    for( int i = OC_ADDRESS_MIN; i <= OC_ADDRESS_MAX; i++ ){
		NotifyUnit u = r[i];
		if( u != null ){
		    u.setOcSchedule1( Manager.InsOcSchedule1.isOcSchedule(i) );
		    u.setOcSchedule2( Manager.InsOcSchedule2.isOcSchedule(i) );
		}
	    }
	}

	return r;
    }

    // Notify IO取得
    private NotifyIO[] getNotifyIO()
    {
	NotifyIO r[] = Manager.InsMnetManager.getNotifyIO();

	return r;
    }


    // Notify AHC取得
    private NotifyAHC[] getNotifyAHC()
    {
	NotifyAHC r[] = Manager.InsMnetManager.getNotifyAHC();		
	return r;
    }


    // Notify URC取得
    private NotifyURC[] getNotifyURC()
    {
	NotifyURC r[] = Manager.InsMnetManager.getNotifyURC();		
	return r;
    }


    // Notify Group取得
    private NotifyGroup[] getNotifyGroup()
    {
	NotifyGroup r[] = Manager.InsMnetManager.getNotifyGroup();		

	if( r != null ){
	    //他Timer Info参照
	    for( int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++ ){
		NotifyGroup g = r[i];
		if( g != null ){
		    // i runs from 1 to 50, which fits in EnergyA's length of 51.
		    g.setEnergy( EnergyA[i] );				// 室内機単位電力デマンド制御フラグ
		    g.setSetback( Manager.InsSetbackControl.isSetbackControl(i) );		// セットバック制御フラグ
		    g.setSchedule( Manager.InsScheduleControl.isSchedule(i) );	// スケジュールフラグ
		    g.setScheduleAvail( Manager.InsScheduleControl.getScheduleAvail(i) );	// スケジュール予約状態
		    g.setAISmartStart( Manager.InsMnetManager.isAISmartStart(i) );	// AI制御スタートアップフラグ
		}
	    }
	}
		
	return r;
    }


    // Notify HeatPump取得
    private NotifyHeatPump[] getNotifyHeatPump()
    {
	NotifyHeatPump r[] = Manager.InsHpManager.getNotifyHeatPump();		

	if( r != null ){
	    //他Timer Info参照
	    for( int i = 1; i <= 24; i++ ){
		NotifyHeatPump h = r[i];
		if( h != null ){
		    h.setSchedule( Manager.InsHpTempSchedule.isHpTempSchedule(i) ); // HpSchedule指示フラグ
		    h.setScheduleAvail( Manager.InsHpTempSchedule.getScheduleAvail(i) ); // HpSchedule予約状態
		}
	    }
	}

	return r;
    }

    // Notify SystemDt送信
    private static NotifyOldNow sendSystem( NotifySystem o, NotifySystem n )
    {
	// Gives null when either snapshot is missing, so the system entry is compared only after two
	// successive fetches.
	NotifyOldNow ret = NotifyOldNow.isChange( o, n );
	return ret;
    }

    // Notify AddressDt送信
    private static Vector sendUnit( NotifyUnit o[], NotifyUnit n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	// A RuntimeException at one index, such as an array shorter than 251, skips only that index
	// and the loop goes on.
	for( int i = ADDRESS_MIN; i <= ADDRESS_MAX; i++ ){
	    try{
		NotifyUnit u = n[i];		

		NotifyOldNow now = NotifyOldNow.isChange( o[i], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}

	return ret;
    }


    // Notify IODt送信
    private static Vector sendIO( NotifyIO o[], NotifyIO n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	for( int i = IC_ADDRESS_MIN; i <= IC_ADDRESS_MAX; i++ ){
	    try{
		NotifyIO u = n[i];		

		NotifyOldNow now = NotifyOldNow.isChange( o[i], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}
	return ret;
    }


    // Notify AHCDt送信
    private static Vector sendAHC( NotifyAHC o[], NotifyAHC n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	// Addresses 201 to 250 map to array indexes 1 to 50, e.g. 201 becomes index 1.
	for( int i = 201; i <= 250; i++ ){
	    try{
		NotifyAHC u = n[i - 200];							//ここ脆い!?

		NotifyOldNow now = NotifyOldNow.isChange( o[i - 200], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}
	return ret;
    }


    // Notify URCDt送信
    private static Vector sendURC( NotifyURC o[], NotifyURC n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	// Addresses 101 to 200 map to array indexes 1 to 100, e.g. 150 becomes index 50.
	for( int i = 101; i <= 200; i++ ){
	    try{
		NotifyURC u = n[i - 100];							//ここ脆い!?

		NotifyOldNow now = NotifyOldNow.isChange( o[i - 100], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}
	return ret;
    }


    // Notify GroupDt送信
    private static Vector sendGroup( NotifyGroup o[], NotifyGroup n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	// Groups are compared over 1 to 50, the same range that getNotifyGroup fills with flags.
	for( int i = 1; i <= 50; i++ ){
	    try{
		NotifyGroup u = n[i];		

		NotifyOldNow now = NotifyOldNow.isChange( o[i], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}

	return ret;

    }


    // Notify HeatPumpDt送信
    private static Vector sendHeatPump( NotifyHeatPump o[], NotifyHeatPump n[] )
    {
	if( o == null )		return null;
	if( n == null )		return null;

	Vector ret = null;
	// Compares heat pumps 1 to 24 index by index; an index that throws is skipped.
	for( int i = 1; i <= 24; i++ ){
	    try{
		NotifyHeatPump u = n[i];		

		NotifyOldNow now = NotifyOldNow.isChange( o[i], u );
		if( now != null ){
		    if( ret == null )	ret = new Vector();
		    ret.addElement( now );
		}
	    }catch( RuntimeException e ){}
	}

	return ret;

    }


    // Notify送信IDの設定
    public synchronized boolean setRequest( XmlManager manager, AttrRecord rec )
    {
	// Unknown attribute names add error 0101 without stopping. A missing ID or Operation gives
	// 0102, an unknown ID or operation gives 0202, and a bad IP, port or lifetime gives 0201. An
	// early 0101 still lets the change apply, but the method then returns false.
	String sid = null;
	String operation = null;
	String notifyIP = null;
	String notifyPort = null;
	String lifeTime = null;
	
	for( int i = 0; i < rec.size(); i++ ){
		String name = rec.getAttrName( i );
		String val = rec.getAttrValue( i );
		if( ID.equals( name ) )						sid = val;
		else if( OPERATION.equals( name ) )			operation = val;
		else if( "NotifyIP".equals( name ) )		notifyIP = val;
		else if( "NotifyPort".equals( name ) )		notifyPort = val;
		else if( "LifeTime".equals( name ) )		lifeTime = val;
		else						addError( rec, name, "0101" );
	}

    // IDのチェック
	if( sid == null ){
	    addError( rec, ID, "0102" );			//必須
	    return false;
	}
	if( operation == null ){
	    addError( rec, OPERATION, "0102" );	//必須
	    return false;
	}
	Integer id = checkId( sid );
	if( id == null ){
	    addError( rec, ID, sid, "0202" );
	    return false;
	}
	if( OPERATION_SET.equals( operation ) ){
	    if( notifyIP == null ){						//必須
		addError( rec, "NotifyIP", "0102" );
		return false;
	    }
	    if( notifyPort == null ){				//必須
		addError( rec, "NotifyPort", "0102" );
		return false;
	    }
	    // notify_ipのチェック
	    short[] na = NotifyID.checkNotifyIP(notifyIP);
	    if( na == null ){
		addError( rec, "NotifyIP", notifyIP, "0201" );
		return false;
	    }
	    // notify_portのチェック
	    Integer np = NotifyID.checkNotifyPort( notifyPort );
	    if( np == null ){
		addError( rec, "NotifyPort", notifyPort, "0201" );
		return false;
	    }
	    // life_timeのチェック (省略時は300)
	    Integer lt;				//オプション
	    // With no LifeTime attribute the lifetime is 300.
	    if( lifeTime == null )
		lt = new Integer(300);
	    else{
		lt = NotifyID.checkLifeTime( lifeTime );
		if( lt == null ){
		    addError( rec, "LifeTime", lifeTime, "0201" );
		    return false;
		}
	    }

	    NotifyID oid = NotifyId[id.intValue()];
	    NotifyID nid = new NotifyID( na, np, lt );
	    NotifyId[id.intValue()] = nid;
	    // The slot is always replaced, resetting its lifetime, but storage is written only when
	    // NotifyID.same reports a difference.
	    if( !NotifyID.same(oid,nid) )
		backupIDInfo( id.intValue(), nid );
	}else if( OPERATION_DELETE.equals( operation ) ){
	    NotifyID oid = NotifyId[id.intValue()];
	    NotifyId[id.intValue()] = null;
	    // Deleting a slot that is already empty removes no file.
	    if( oid != null )
		backupIDInfo( id.intValue(), null );
	}else{
	    addError( rec, OPERATION, operation, "0202" );
	    return false;
	}
	
    /////// エラーチェック結果を返す
	return checkNoError(rec);
    }


    // Notify送信IDを取得する。
    public synchronized boolean getRequest( XmlManager d, AttrRecord r )
    {
	// Fills the requested attributes in place; IP, port, lifetime and remaining lifetime are
	// written only if the record asks for them.
	String id = null;
	Attr nip = null;
	Attr npo = null;
	Attr ltm = null;
	Attr rem = null;
	
	for( int i = 0; i < r.size(); i++ ){
	    Attr a = (Attr)r.elementAt( i );
	    String name = a.getAttrName();
	    String val = a.getAttrVal();
	    if( ID.equals( name ) )					id = val;
	    else if( "NotifyIP".equals( name ) )		nip = a;
	    else if( "NotifyPort".equals( name ) )	npo = a;
	    else if( "LifeTime".equals( name ) )		ltm = a;
	    else if( "RestOfLifeTime".equals( name ) )	rem = a;
	    else						addError( r, name, "0101" );
	}

    // IDのチェック
	if( id == null ){							//必須
	    addError( r, ID, "0102" );
	    return false;
	}
	Integer psid = checkId( id );
	if( psid == null ){
	    addError( r, ID, id, "0202" );		// IDエラー
	    return false;
	}
	NotifyID nid = NotifyId[psid.intValue()];
	if( nid == null ){
		// An unset slot returns empty strings rather than an error.
		if( nip != null ) nip.setAttrVal( "" );	// 未設定時は空値にする
		if( npo != null ) npo.setAttrVal( "" );
		if( ltm != null ) ltm.setAttrVal( "" );
		if( rem != null ) rem.setAttrVal( "" );
	}else{
		if( nip != null ) nip.setAttrVal( nid.getNotifyIP() );
		if( npo != null ) npo.setAttrVal( Integer.toString(nid.getNotifyPort()) );
		if( ltm != null ) ltm.setAttrVal( Integer.toString(nid.getLifeTime()) );
		if( rem != null ) rem.setAttrVal( Integer.toString(nid.getRestOfLifeTime()) );
	}
	
	return checkNoError(r);
    }

    // 正常検出又はエラー検出の判定
    private static boolean checkNoError( AttrRecord r )
    {
	// Success means no addError call has appended anything; each call appends one message followed
	// by CRLF.
	return "".equals( r.msgStr );
    }

    private static void addError( AttrRecord r, String en, String eno )
    {
	r.msgStr = r.msgStr.concat( OpenDuetError.getErrXmlMsg(en,eno) + "\r\n" );
    }

    private static void addError( AttrRecord r, String rn, String rv, String eno )
    {
	r.msgStr = r.msgStr.concat( OpenDuetError.getErrXmlMsg(rn,rv,eno) + "\r\n" );
    }
}
