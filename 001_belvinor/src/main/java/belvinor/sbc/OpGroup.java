/*
 * Answers getRequest and setRequest messages on one XmlObject by rewriting each attribute's value
 * in place. A GrNo attribute selects the group, whose state comes from getBulk through the
 * XmlDeliverer's managers. Every later attribute is answered from that group or applied to it,
 * while attributes before a valid GrNo, or for an excluded model, are blanked. Which attribute
 * names are handled depends on the group's model: MODEL_DC, MODEL_LC and MODEL_FU, or any other.
 * On/off changes are collected during the scan and sent once after it; other settings are sent as
 * each attribute is read.
 */
package belvinor.sbc;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.MnetGroupUtil;

class OpGroup implements OpGroupNameTb{

	private static final int MODEL_DC = 50;
	private static final int MODEL_FU = 1;
	private static final int MODEL_LC = 2;
	private XmlDeliverer Manager;

	public OpGroup(XmlDeliverer Manager){
		this.Manager = Manager;
	}

	/**
	 * Returns false for the six listed model codes, which makes both requests blank every non-GrNo
	 * attribute of such groups.
	 */
	private static boolean checkModel( int model )
	{
		switch( model )
		{
		case 53:
		case 54:
		case 60:
		case 62:
		case 66:
		case 70:
			return( false );
		default:
			return( true );
		}

	}

	/**
	 * Accepts only integers 1..50; anything else, including null, "0" or non-numeric text, yields
	 * null.
	 */
	private static Integer checkGrNo(String val){
		try{
			Integer grNo = new Integer(val);
			if( 1 <= grNo.intValue() && grNo.intValue() <= 50 ){
				return grNo;
			}else{
				return null;
			}
		}catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * Any other obj value leaves XmlObj untouched. The method is synchronized, so two requests on
	 * this instance never interleave.
	 */
	public synchronized void request(String obj, XmlObject XmlObj){
		if("getRequest".equals(obj)){
			getRequest(XmlObj);
		}else if("setRequest".equals(obj)){
			setRequest(XmlObj);
		}
	}

	/**
	 * Replaces each attribute's value with the group's current state, converted by OpGroupUtil.
	 * For example, GrNo="3" OnOff="" Mode="" fills both fields for an ordinary model, but for a
	 * MODEL_DC group it fills OnOff and leaves Mode empty.
	 */
	private void getRequest( XmlObject obj )
	{
		Integer grNo = null;
		MnetGroupBulk grData = null;

		for( Enumeration e = obj.getAttribute(); e.hasMoreElements(); )
		{
			Attr attr = (Attr)e.nextElement();

			String key = attr.getAttrName();
			// Default reply; it stays empty unless a branch below fills it.
			String data = "";

			if( "GrNo".equals( key ) )
			{
				// Once a group is found, later GrNo attributes are ignored. After an invalid or
				// unknown GrNo, the next GrNo attribute is tried.
				if( grNo == null || grData == null )
				{
					grNo = checkGrNo( attr.getAttrVal() );
					if( grNo != null )
					{
						grData = getBulk( grNo.intValue() );
						// Clearing grNo keeps grNo and grData null together, so later attributes
						// stay blank.
						if( grData == null ) { grNo = null; }
					}
				}
				// the group number attribute keeps its value
				continue;
			}
			else if( grNo != null && grData != null )
			{
				int model = grData.getModel_i();
				if( checkModel( model ) )
				{
					// MODEL_DC groups report only OnOff, ErrorStatus and ErrorCode.
					if( model == MODEL_DC )
					{
						if( "OnOff".equals( key ) )
						{
							data = OpGroupUtil.changeOnOff( grData.getDrive() );
						}
						else if( "ErrorStatus".equals( key ) )
						{
							data = OpGroupUtil.changeErrorStatus( grData.getErrorSign() );
						}
						else if( "ErrorCode".equals( key ) )
						{
							data = getErrorCode( grNo.intValue() );
						}
					}
					else if( model != MODEL_LC && model != MODEL_FU )
					{
						// Models other than MODEL_DC, MODEL_LC and MODEL_FU get the full set,
						// including the temperatures and air direction.
						if( "OnOff".equals( key ) )
						{
							data = OpGroupUtil.changeOnOff( grData.getDrive() );
						}
						else if( "Mode".equals( key ) )
						{
							data = OpGroupUtil.changeMode( grData.getMode() );
						}
						else if( "SetTemp".equals( key ) )
						{
							data = OpGroupUtil.changeSetTemp( grData.getSetTemp() );
						}
						else if( "RoomTemp".equals( key ) )
						{
							data = OpGroupUtil.changeRoomTemp( grData.getInletTemp() );
						}
						else if( "FanSpeed".equals( key ) )
						{
							data = OpGroupUtil.changeFanSpeed( grData.getFanSpeed() );
						}
						else if( "AirDirection".equals( key ) )
						{
							data = OpGroupUtil.changeAirDirection( grData.getAirDirection() );
						}
						else if( "FilterSign".equals( key ) )
						{
							data = OpGroupUtil.changeFilterSign( grData.getFilterSign() );
						}
						else if( "ErrorStatus".equals( key ) )
						{
							data = OpGroupUtil.changeErrorStatus( grData.getErrorSign() );
						}
						else if( "ErrorCode".equals( key ) )
						{
							data = getErrorCode( grNo.intValue() );
						}
					}
					else
					{
						// MODEL_LC and MODEL_FU omit SetTemp, RoomTemp and AirDirection.
						if( "OnOff".equals( key ) )
						{
							data = OpGroupUtil.changeOnOff( grData.getDrive() );
						}
						else if( "Mode".equals( key ) )
						{
							data = OpGroupUtil.changeMode( grData.getMode() );
						}
						else if( "FanSpeed".equals( key ) )
						{
							data = OpGroupUtil.changeFanSpeed( grData.getFanSpeed() );
						}
						else if( "FilterSign".equals( key ) )
						{
							data = OpGroupUtil.changeFilterSign( grData.getFilterSign() );
						}
						else if( "ErrorStatus".equals( key ) )
						{
							data = OpGroupUtil.changeErrorStatus( grData.getErrorSign() );
						}
						else if( "ErrorCode".equals( key ) )
						{
							data = getErrorCode( grNo.intValue() );
						}
					}
				}
			}

			attr.setAttrVal( data );
		}
	}

	/**
	 * Checks each value with OpGroupUtil and, on success, echoes it back; rejected or unsupported
	 * attributes are answered with an empty string, so the reply shows what was accepted. OnOff is
	 * only remembered, so with two valid OnOff attributes the last one wins and a single drive
	 * command goes out after the scan.
	 */
	private void setRequest( XmlObject obj )
	{
		Integer grNo = null;
		MnetGroupBulk grData = null;
		String Drive = null;
		String DriveDC = null;

		for( Enumeration e = obj.getAttribute(); e.hasMoreElements(); )
		{
			Attr attr = (Attr)e.nextElement();

			String key = attr.getAttrName();
			String val = attr.getAttrVal();
			String data = "";

			if( "GrNo".equals( key ) )
			{
				if( grNo == null || grData == null )
				{
					grNo = checkGrNo( val );
					if( grNo != null )
					{
						grData = getBulk( grNo.intValue() );
						if( grData == null ) { grNo = null; }
					}
				}
				// the group number attribute keeps its value
				continue;
			}
			else if( grNo != null && grData != null )
			{
				String work;

				int model = grData.getModel_i();
				if( checkModel( model ) )
				{
					if( model == MODEL_DC )
					{
						// A MODEL_DC group accepts only OnOff, and only when isSetDriveDC allows
						// it for this group.
						if( "OnOff".equals( key ) && isSetDriveDC( grNo.intValue() ) )
						{
							if( (work = OpGroupUtil.checkOnOff( val )) != null )
							{
								DriveDC = work;
								data = val;
							}
						}
					}
					else if( model != MODEL_LC && model != MODEL_FU )
					{
						if( "OnOff".equals( key ) )
						{
							if( (work = OpGroupUtil.checkOnOff( val )) != null )
							{
								Drive = work;
								data = val;
							}
						}
						else if( "Mode".equals( key ) )
						{
							if( (work = OpGroupUtil.checkMode( val )) != null )
							{
								setMode( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "SetTemp".equals( key ) )
						{
							if( (work = OpGroupUtil.checkSetTemp( val )) != null )
							{
								setSetTemp( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "FanSpeed".equals( key ) )
						{
							if( (work = OpGroupUtil.checkFanSpeed( val )) != null )
							{
								setFanSpeed( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "AirDirection".equals( key ) )
						{
							if( (work = OpGroupUtil.checkAirDirection( val )) != null )
							{
								setAirDirection( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "FilterReset".equals( key ) )
						{
							if( (work = OpGroupUtil.checkFilterReset( val )) != null )
							{
								setFilterSign( grNo.intValue(), work );
								data = val;
							}
						}
					}
					else
					{
						if( "OnOff".equals( key ) )
						{
							if( (work = OpGroupUtil.checkOnOff( val )) != null )
							{
								Drive = work;
								data = val;
							}
						}
						else if( "Mode".equals( key ) )
						{
							if( (work = OpGroupUtil.checkMode( val )) != null )
							{
								setMode( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "FanSpeed".equals( key ) )
						{
							if( (work = OpGroupUtil.checkFanSpeed( val )) != null )
							{
								setFanSpeed( grNo.intValue(), work );
								data = val;
							}
						}
						else if( "FilterReset".equals( key ) )
						{
							if( (work = OpGroupUtil.checkFilterReset( val )) != null )
							{
								setFilterSign( grNo.intValue(), work );
								data = val;
							}
						}
					}
				}
			}

			attr.setAttrVal( data );
		}

		// When no other OnOff was accepted, a DC on/off value is also sent as the ordinary drive
		// command, so a MODEL_DC group receives both setDrive and setDriveDC. Drive and DriveDC
		// are set only after a group was found, and grNo never changes after that, so it is not
		// null here.
		if( Drive == null ) { Drive = DriveDC; }
		if( Drive != null ) { setDrive( grNo.intValue(), Drive ); }
		if( DriveDC != null ) { setDriveDC( grNo.intValue(), DriveDC ); }
	}

	/**
	 * Tries the ordinary group data first unless isDCNativeGroup reports the group. If that yields
	 * nothing, it builds the data from the group's DC list through getDCBulk, and returns null if
	 * both give nothing.
	 */
	private MnetGroupBulk getBulk( int grNo )
	{
		MnetGroupBulk grData = null;

		if( Manager.InsControlGroup.isDCNativeGroup( grNo ) == false )
		{
			grData = Manager.InsMnetManager.getMnetGroupBulk( grNo );
		}
		if( grData == null )
		{
			Vector Gr = Manager.InsControlGroup.getDCGroup( grNo );
			if( Gr != null && Gr.isEmpty() == false )
			{
				grData = Manager.InsMnetManager.getDCBulk( Gr );
			}
		}

		return( grData );
	}

	/**
	 * Maps a missing code and the code "8000" to an empty string; any other code is returned as
	 * given.
	 */
	private String getErrorCode( int grNo )
	{
		String code = Manager.InsMnetManager.getErrorCode( grNo );
		if( code == null ) { return( "" ); }
		if( code.equals( "8000" ) ) { return( "" ); }
		return( code );
	}

	private boolean isSetDriveDC( int grNo )
	{
		if( Manager.InsControlGroup.isDdcOperationSW( grNo ) )
		{
			return( true );
		}
		return( false );
	}

	/**
	 * Does nothing when the group has no DC list or MnetGroupUtil.checkDrive rejects the value.
	 */
	private void setDriveDC( int grNo, String val )
	{
		Vector Gr = Manager.InsControlGroup.getDCGroup( grNo );
		if( Gr != null && Gr.isEmpty() == false )
		{
			Integer i;
			if( (i = MnetGroupUtil.checkDrive( val )) != null )
			{
				Manager.InsMnetManager.setDCDrive( Gr, i );
			}
		}
	}

	/**
	 * Each of these setters converts the already checked string again with MnetGroupUtil and sends
	 * nothing if that conversion returns null.
	 */
	private void setDrive( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkDrive( val )) != null )
		{
			Manager.InsMnetManager.setDriveVentiDriveFan( grNo, i, null, null );
		}
	}

	private void setMode( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkMode( val )) != null )
		{
			Manager.InsMnetManager.setMode( grNo, i );
		}
	}

	private void setSetTemp( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkSetTemp( val )) != null )
		{
			// The converted temperature is narrowed to short before it is sent.
			Manager.InsMnetManager.setSetTemp( grNo, i.shortValue() );
		}
	}

	private void setFanSpeed( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkFanSpeed( val )) != null )
		{
			Manager.InsMnetManager.setFanSpeed( grNo, i );
		}
	}

	private void setAirDirection( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkAirDirection( val )) != null )
		{
			Manager.InsMnetManager.setAirDirection( grNo, i );
		}
	}

	private void setFilterSign( int grNo, String val )
	{
		Integer i;
		if( (i = MnetGroupUtil.checkSign( val )) != null )
		{
			Manager.InsMnetManager.setFilterSignGroup( grNo, i );
		}
	}
}
