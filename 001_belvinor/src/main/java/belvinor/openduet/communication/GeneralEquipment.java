/*
 * Keeps a table of up to twenty PLCRecord entries, indexed by address 1 to 20. The table is edited
 * and read through setRequest and getRequest with table name PLCList, and saved to a stored file
 * that resume reloads. A thread owned by this object calls control about once a second. Once five
 * minutes have built up, each call sends COMMAND_STOP_MON to the next configured entry in address
 * order, checks the reply and adds an alarm record only when an address changes between failing
 * and succeeding.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;
import belvinor.openduet.system.ThreadManager;

/**
 * General-purpose equipment
 */
public
class GeneralEquipment
	extends	OpenDuet
	implements	Runnable
{
	/** XML Description */

	///// Definition of Tag

	private	static final String	GENERAL_EQUIPMENT_NAME	= "GeneralEquipment";

	private	static final String	PLC_LIST	= "PLCList";

	///// Definition of AlarmCode ////////////////

	private static final int	ALARM_CODE_0003	= 0x0003;
	private static final int	ALARM_CODE_0007	= 0x0007;

	//////////////////////////////////////////////

	///// Definition of Support Function ////////

	private	static final String	SFN_TAG	= "Gene";
	/**
	 * Together with SFN_TAG this forms the stored file name Gene_PL, shared by resumePLCList and
	 * backupPLCList.
	 */
	private	static final String	SFN_PL	= "PL";

	//////////////////////////////////////////////

	/** Settings */
	private	static final int	TARGET_ADDRESS_NON	= 0;
	/**
	 * Milliseconds of elapsed time, 1000 × 5 × 60 = 300000, that must build up before a new
	 * polling round starts.
	 */
	private	static final long	COUNTER_LIMIT	= 1000 * 5 * 60;	// 5 minutes
	private	static final String	COMMAND_STOP_MON	= makeCommandStopMon();

	/** Memory */
	private	PLCRecord[] PLCList;
	/**
	 * Next slot control will look at, 1 to 20 during a round; TARGET_ADDRESS_NON (0) means no
	 * round is running.
	 */
	private	int			TargetAddress;
	/**
	 * Compared with COUNTER_LIMIT in control and reset to 0 when a round starts or the list is
	 * replaced.
	 */
	private	long		Counter;
	private	long		TimePrev;
		
	/** Internal Information */
	boolean[]	ErrorStatus;

	/** Control (thread) */
	private	Thread	Kick;

	/** 
	 * Constructor
	 */
	public
	GeneralEquipment()
	{
		super();
		TagName		= GENERAL_EQUIPMENT_NAME;
		// Size 21 lets addresses 1 to 20 index the array directly; slot 0 stays unused because 0
		// marks the idle state.
		PLCList		= new PLCRecord[ 21 ];
		Counter		= 0;
		TargetAddress	= TARGET_ADDRESS_NON;
		// One flag per address, true while that address is in the failed state, so alarms fire on
		// changes only.
		ErrorStatus	= new boolean[ 21 ];
		// The thread is only created here; polling begins once start is called.
		Kick	= new Thread( this );
	}

	/** 
	 * Constructor
	 */
	public
	GeneralEquipment( XmlDeliverer	deli )
	{
		this();
		Manager	= deli;
	}

	/**
	 * Restore data
	 *
	 * @return True - OK, False - Error
	 */
	public
	boolean
	resume()
	{
		boolean	r	= true;

		init( true );	//not cleared

		// A read failure makes resume return false, but endRestore still runs afterwards.
		if ( ! resumePLCList() ) r	= false;

		endRestore();

		return r;
	}

	private
	boolean
	resumePLCList()
	{
		boolean	r	= true;

		try{

			FileReadAccess	fra;
			byte[]	d;

			///// 1.Read data

			fra	= new FileReadAccess( SFN_TAG + "_" + SFN_PL );
			Manager.InsFileManager.getRequest( fra );
			d	= fra.getData();
			// Null data leaves PLCList as it was and still counts as success.
			if ( d != null )
			{
				ByteArrayInputStream	bai;
				bai	= new ByteArrayInputStream( d );

				for(;;)
				{
					PLCRecord	pr;

					if ( bai.available() <= 0 ) break;

					pr	= PLCRecord.getPLCRecord( bai );
					if ( pr == null ) break;
					try{
						// A record whose address falls outside the array throws here and is
						// dropped without stopping the load.
						PLCList[ pr.getAddress() ]	= pr;
					}catch( RuntimeException e1 ){
					}
				}
			}

		}catch( RuntimeException e ){
			r	= false;
		}

		return r;
	}

	private
	void
	backupPLCList()
	{
		try{

			String				sfn;
			byte[]				d;
			PLCRecord[]			pl;
			PLCRecord			pr;
			ByteArrayOutputStream	baos;

			pl		= PLCList;

			///// 1.Write data

			baos	= new ByteArrayOutputStream();

			// Writes the storage bytes of each filled slot in address order, the layout
			// resumePLCList reads back record by record.
			for( int i = 1; i <= 20; i ++ )
			{
				pr	= pl[ i ];
				if ( pr == null ) continue;
				byte[]	sst	= pr.getStorageStyle();
				baos.write( sst, 0, sst.length );
			}

			sfn	= SFN_TAG + "_" + SFN_PL;
			d	= baos.toByteArray();
			// With no filled slots the stored file is removed rather than written empty.
			if ( ( d == null ) || ( d.length == 0 ) )
			{
				Manager.InsFileManager.setRequest( new FileRemoveAccess( sfn ) );
			}else{
				Manager.InsFileManager.setRequest( new FileWriteAccess( sfn, d ) );
			}

		}catch( RuntimeException e ){}
	}

	public
	synchronized
	boolean
	setRequest( XmlManager xm, AttrTable atb )
	{
		String	str_tem;

		str_tem	= atb.tableName;

		if ( PLC_LIST.equals( str_tem ) )
		{
			setPLCList( atb );
		}else{
			str_tem	= OpenDuetError.getErrXmlMsg( str_tem, "0001" );
			atb.msgStr	= atb.msgStr.concat( str_tem + "\r\n" );
		}

		// True only when no error line was appended, including lines already in msgStr before this
		// call.
		return atb.msgStr.equals( "" );
	}

	public
	synchronized
	boolean
	getRequest( XmlManager xm, AttrTable atb )
	{
		String	str_tem;

		str_tem	= atb.tableName;

		if ( PLC_LIST.equals( str_tem ) )
		{
			getPLCList( atb );
		}else{
			str_tem	= OpenDuetError.getErrXmlMsg( str_tem, "0001" );
			atb.msgStr	= atb.msgStr.concat( str_tem + "\r\n" );
		}

		return atb.msgStr.equals( "" );
	}

	private
	void
	setPLCList( AttrTable atb )
	{
		AttrRecord		atr;
		AttrRecord		vc;
		String			tstr_err;
		PLCRecord[]		pl;
		PLCRecord		pr;

		///// 1.Check list attributes

		vc	= atb.getListAttr();
		for ( int ii = 0; ii < vc.size(); ii ++ )
		{
			tstr_err	= OpenDuetError.getErrXmlMsg( vc.getAttrName( ii ), "0101" );
			atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
		}

		///// 2.Make new PLCList

		pl	= new PLCRecord[ 21 ];

		// Each record needs Address, IP and Port; unknown attribute names are reported but do not
		// reject the record.
		for( int i = 0; i < atb.record.size(); i ++ )
		{
			atr	= (AttrRecord) atb.record.elementAt( i );

			String	aa	= null;
			String	sip	= null;
			String	ssp	= null;
			Integer	ia	= null;
			short[]	sip2	= null;
			Integer	ip	= null;

			///// 2.1.Check Attributes
						
			for ( int ii = 0; ii < atr.size(); ii ++ )
			{
				String	str_name;
				String	str_value;

				str_name	= atr.getAttrName( ii );
				str_value	= atr.getAttrValue( ii );

				if ( "Address".equals( str_name ) )
				{
					aa	= str_value;
				}else
				if ( "IP".equals( str_name ) )
				{
					sip	= str_value;
				}else
				if ( "Port".equals( str_name ) )
				{
					ssp	= str_value;
				}else{
					tstr_err	= OpenDuetError.getErrXmlMsg( str_name, "0101" );
					atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
				}
			}
			// Only the first missing attribute is reported, and the record is left out of the new
			// list.
			if ( aa == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "Address", "0102" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else
			if ( sip == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "IP", "0102" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else
			if ( ssp == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "Port", "0102" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else{

			///// 2.2.Parameter Check

			if ( ( ia = PLCRecord.checkAddress( aa ) ) == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "Address" + "[" + aa + "]", "0201" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else
			if ( ( sip2 = PLCRecord.checkIp( sip ) ) == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "IP" + "[" + sip + "]", "0201" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else
			if ( ( ip = PLCRecord.checkPort( ssp ) ) == null )
			{
				tstr_err	= OpenDuetError.getErrXmlMsg( "Port" + "[" + ssp + "]", "0201" );
				atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
			}else{
				pr	= new PLCRecord( ia, sip2, ip );
				// Two records with the same address leave only the later one in the list.
				pl[ ia.intValue() ]	= pr;
			}

			}
		}

		///// 3.Set PLCList

		PLCList			= pl;
		// The new list replaces the old one even when some records were rejected; zeroing Counter
		// and TargetAddress ends any running round and waits a full five minutes before the next,
		// then the list is saved.
		Counter			= 0;
		TargetAddress	= TARGET_ADDRESS_NON;
		backupPLCList();
	}

	private
	void
	getPLCList( AttrTable atb )
	{
		AttrRecord		atr;
		AttrRecord		vc;
		String			tstr_err;
		PLCRecord[]		pl;
		PLCRecord		pr;
		
		///// 1.Check list attributes

		vc	= atb.getListAttr();
		for ( int ii = 0; ii < vc.size(); ii ++ )
		{
			tstr_err	= OpenDuetError.getErrXmlMsg( vc.getAttrName( ii ), "0101" );
			atb.msgStr	= atb.msgStr.concat( tstr_err + "\r\n" );
		}

		///// 2.Get PLCList

		pl	= PLCList;

		atb.record.removeAllElements();
		atb.recordName	= "PLCRecord";
		for( int i = 1; i <= 20; i ++ )
		{
			pr	= pl[ i ];
			if ( pr == null ) continue;
			atr	= pr.getAttrRecord();
			atb.record.addElement( atr );
		}
	}

	//===============================================================================
	//
	//  Control(thread)
	//
	//===============================================================================

	public
	void
	start()
	{
		Kick.start();
	}

	public	boolean	isKick()
	{
		// Lets run refuse to loop when invoked from any thread other than Kick.
		if ( Thread.currentThread() == Kick ) return true;
		else	return false;
	}

	private
	void
	control()
	{
		PLCRecord	pr;
		pr	= null;

		// Reading and advancing the round happens under the same lock as setRequest and
		// getRequest, so a list swap never lands mid-step.
		synchronized( this ){

			long	now	= System.currentTimeMillis();
			long	ept	= now - TimePrev;

			///// 1.Check Counter

			TimePrev	= now;
			if ( ept > 0 )
			{
				Counter	+= ept;
				// If the sum overflows to a negative value, Counter is pinned to the limit so a
				// round still starts.
				if ( Counter < 0 ) Counter	= COUNTER_LIMIT;
			}

			///// 2.Check Counter -> Set TargetAddress

			if ( Counter >= COUNTER_LIMIT )
			{
				// A new round starts only when none is running; with slots 3 and 7 filled, the
				// first call scans 1 to 3 and returns 3, the next scans 4 to 7 and returns 7, the
				// third scans 8 to 20, finds nothing and goes idle.
				if ( TargetAddress == TARGET_ADDRESS_NON )
				{
					TargetAddress	= 1;
					Counter	= 0;
				}
			}

			///// 3.TargetAddress -> Get PLCRecord

			while( 
				( TargetAddress >= 1 )
			&& 	( TargetAddress <= 20 )
			)
			{
				pr	= (PLCRecord)PLCList[ TargetAddress ];
				TargetAddress	++;
				if ( TargetAddress > 20 )
				{
					TargetAddress	= TARGET_ADDRESS_NON;
				}
				if ( pr != null ) break;
			}
		}

		///// 4.Send command and check

		if ( pr != null )
		{
			int				rcv_address;
			String			rcv_recv;
			int				rcv_err;
			int				rcv_port;
			String			rcv_ip;
			Calendar		rcv_cal;
			int				rc;

			rcv_address	= pr.getAddress();
			rcv_ip		= pr.getIp();
			rcv_port	= pr.getPort();

			// The send runs after the lock is released, so configuration requests are not blocked
			// while waiting for a reply.
			rcv_recv	= PlcClient.send( rcv_ip, rcv_port, 10000, COMMAND_STOP_MON );

			// No reply maps to ALARM_CODE_0003, a reply failing chkRcvCommandStopMon to
			// ALARM_CODE_0007, otherwise 8000.
			if ( rcv_recv == null )
			{
				rcv_err	= ALARM_CODE_0003;
			}else{
			if ( ! chkRcvCommandStopMon( rcv_recv ) )
			{
				rcv_err	= ALARM_CODE_0007;
			}else{
				rcv_err	= 8000;	// no error
			}
			}

			///// 5.Alarm check

			if ( rcv_err != 8000 )
			{
				// An alarm is added only on the first failure after success, and a clearing record
				// only on the first success after failure, so repeated results add nothing.
				if ( ! ErrorStatus[ rcv_address ] )
				{
					ErrorStatus[ rcv_address ]	= true;
					rc	= getMnetAdrs();
					try{
						rcv_cal	= Calendar.getInstance();
						Manager.InsAlarm.addRecord( rcv_err, rcv_address, rc, true, rcv_cal, 0, new Integer( ALARM_CODE_0003 ) );
					}catch( RuntimeException e1 ){
					}
				}
			}else{
				if ( ErrorStatus[ rcv_address ] )
				{
					ErrorStatus[ rcv_address ]	= false;
					rc	= getMnetAdrs();
					try{
						rcv_cal	= Calendar.getInstance();
						Manager.InsAlarm.addRecord( rcv_err, rcv_address, rc, false, rcv_cal, 0, new Integer( ALARM_CODE_0003 ) );
					}catch( RuntimeException e1 ){
					}
				}
			}
		}
	}

	/**
	 * Get MNET address
	 *
	 * @return MNET address
	 */
	private
	int
	getMnetAdrs()
	{
		return Manager.InsMnetManager.getMnetAdrs();
	}

	public
	void
	run()
	{
		try{

		if ( ! isKick() ) return;

		for( int i = 0; i < 10; i ++ ) Thread.yield();

		///// 1.Resume Timer

		TimePrev	= System.currentTimeMillis();

		// TimePrev is seeded just before this loop so the first control call sees about one second
		// elapsed rather than the whole epoch; RuntimeExceptions from control are printed and the
		// loop keeps going.
		for(;;)
		{
			try{ Thread.sleep( 1000 );	}catch( InterruptedException e1 ){}

			///// 2.Control

			try{ control();	}
			catch( RuntimeException e ){ e.printStackTrace(); }
		}

		///// Error area

		}catch( Error e ){

       		// Any Error escaping the loop ends polling; this branch prints free memory and the
       		// busy-thread count, calls ThreadManager.TaskmgrEntry, then prints the current time
       		// when a timer manager exists.
       		long  freemem;

			freemem = Runtime.getRuntime().freeMemory();    
			Runtime.getRuntime().gc();                        
			e.printStackTrace();
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : " + freemem + " bytes !!!]");
			System.out.println("");
			if(Manager!=null){
				System.out.println("\n[!!! BusyThread : " + Manager.busyThread.size() + " threads !!!]");
			}
			System.out.println("");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!      <<< Fatal ERROR occurred at General     >>>       !!");
			System.out.println("!!     ---  G-50 will be reset after 10 seconds.  ---     !!");
			System.out.println("!!                                                        !!");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("");

			ThreadManager.TaskmgrEntry( 200, 0, 100000 );

			if(Manager!=null){
			 if(Manager.InsTimerManager!=null){
			 	String caldr	= Manager.InsTimerManager.calndr2str(Manager.InsTimerManager.getCalendarNow());
			 	System.out.println("[ "+caldr+" ]\n\n");
			 }
			}
		}
	}


	//////////////////////////////////////////////
	// private static method
	//////////////////////////////////////////////

	private static String makeCommandStopMon()
	{
		StringBuffer	sb;

		sb	= new StringBuffer();

		sb.append( "5000" );			//subHeader
		sb.append( "00" );				//netWorkNumber
		sb.append( "FF" );				//pcNumber
		sb.append( "03FF" );			//unitIOnumber
		sb.append( "00" );				//unitStationNumber
		sb.append( "0018" );			//requestDataLength
		sb.append( "0010" );			//timerNL
		sb.append( "0401" );			//PTL command
		sb.append( "0000" );			//SUBPTL command
		sb.append( "SD" );				//Address Code
		sb.append( "000203" );			//Head Address
		sb.append( "0001" );			//Device points

		return sb.toString();
	}

	private static boolean chkRcvCommandStopMon( String rr )
	{
		try{
			// The reply passes only if characters 18 to 25 are all '0'; a reply shorter than 26
			// characters throws here and counts as a failure.
			if (
				( rr.charAt( 18 ) == '0' )
			&&	( rr.charAt( 19 ) == '0' )
			&&	( rr.charAt( 20 ) == '0' )
			&&	( rr.charAt( 21 ) == '0' )
			&&	( rr.charAt( 22 ) == '0' )
			&&	( rr.charAt( 23 ) == '0' )
			&&	( rr.charAt( 24 ) == '0' )
			&&	( rr.charAt( 25 ) == '0' )
			){
				return true;
			}
		}catch( RuntimeException e ){}

		return false;
	}
}
