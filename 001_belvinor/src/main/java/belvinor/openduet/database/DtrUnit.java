/*
 * Answers a monitoring request for one DTR unit. The request's attributes are split into the
 * required Address and the names to fill, and the address must be 1 to 50. The matching
 * MnetDtrUnit is fetched from Manager.InsMnetManager, and each requested name gets a value
 * converted by DtrUnitUtil. Problems are appended to attr.msgStr, each followed by CRLF, and the
 * boolean result is true only when msgStr ends up empty.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetDtrUnit;

public class DtrUnit extends OpenDuet
implements G50Table, DtrUnitTable{

	/**
	 * Tag name set by the private constructor; the public constructor calls this() first, so
	 * TagName is set before Manager is stored.
	 */
	private static final String DTR_UNIT_NAME	="DtrUnit";
	// 属性
	private static final String ADDRESS			="Address";
	//アドレス範囲
	private static final int 	ADDRESS_MIN		=1;
	private static final int 	ADDRESS_MAX		=50;
	 // コンストラクタ
	 private DtrUnit(){ TagName=DTR_UNIT_NAME; }
	 /**
	  * Manager must be set before getRequest runs, because the unit lookup goes through
	  * Manager.InsMnetManager.
	  */
	 public DtrUnit(XmlDeliverer managercall){ this(); Manager = managercall; }


	/**
	 * Parses the Address text as a decimal number and returns null for anything unparseable or out
	 * of range, so the caller needs only one null test. For example "7" gives 7, "51" gives null,
	 * and "7a" or " 7" throw NumberFormatException inside new Integer and also give null.
	 */
	private static Integer checkAddress( String address){
		try{
			Integer		addr	= new Integer(address);
			int			addrval	= addr.intValue();
			if( addrval < ADDRESS_MIN || addrval > ADDRESS_MAX ){
				return( null );		// 1～50以外は受け付けない
			}else{
				return (addr);
			}
		}catch( RuntimeException e ){		// NumberFormatException など
			return (null);
		}
	}

	/* =========================================================
				MRMP DTR モニタ情報要求				
	   ========================================================= */
	public synchronized boolean getRequest(XmlManager tagdata, AttrRecord attr){
		// Sorts the request in one pass: the Address value goes to adstr and every other attribute
		// goes to monarr to be filled later. If Address appears more than once, the last one wins
		// because adstr is simply overwritten. The method is synchronized, so calls on the same
		// DtrUnit run one at a time.
		String adstr=null;
		AttrRecord monarr=new AttrRecord();

		// まず最初に属性をチェック、必ず必要な属性Addressは値のみチェック
		for( int ix=0; ix<attr.size(); ix++){
			Attr elem =(Attr)(attr.elementAt(ix));
			String attname=elem.getAttrName();
			String attval =elem.getAttrVal();

			if ( ADDRESS.equals(attname)==true ){		// Addressだったら
				adstr=attval;
			}else{
				monarr.addElement(elem);				// その他のデータはモニタリスト
			}
		}

		// 必須の属性Address
		if(adstr==null){
			// A missing Address ends the request with error 0102 before any unit is looked up, so
			// no other attribute gets a value.
			String errmsg=OpenDuetError.getErrXmlMsg(ADDRESS, "0102");
			attr.msgStr=attr.msgStr.concat(errmsg+"\r\n");
			return(false);
		}

		// アドレスをチェック
		Integer add=checkAddress( adstr );				// アドレスをチェック
		if(add==null){
			// The rejected text goes into the reported name, so an Address of 60 is reported as
			// Address[60] with error 0201.
			String attname=ADDRESS+"["+adstr+"]";
			String errmsg=OpenDuetError.getErrXmlMsg(attname, "0201");
			attr.msgStr=attr.msgStr.concat(errmsg+"\r\n");
			return(false);
		}
		// The validated address selects the unit object; isTarget then decides whether any reading
		// is taken from it.
		MnetDtrUnit du=Manager.InsMnetManager.getDtrUnit(add);		// DTRオブジェクトを取得する
		boolean isinit=du.isTarget();								// 中身が無いと値は出ない→はず

		// モニタしているデータを取得
		for( int ix=0; ix<monarr.size(); ix++){
			Attr elem =(Attr)(monarr.elementAt(ix));
			String attname=elem.getAttrName();
			// Starts empty, so a recognised attribute is set to "" when the unit is not a target.
			// The converters also return "" for out-of-range readings: a raw outdoor temperature
			// of 235 becomes "23.5", but 8000 becomes "".
			String attval ="";

			// Each branch matches one DtrUnitTable name by exact, case-sensitive comparison and
			// then continues. Only names that reach the end of the chain are reported as unknown.
			if ( OUT_DOOR_TEMP.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeTemp(du.getOutdoorTemp());
				elem.setAttrVal(attval);
				continue;
			}
			if ( INLET_TEMP.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeTemp(du.getInletTemp());
				elem.setAttrVal(attval);
				continue;
			}
			if ( OUTLET_TEMP.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeTemp(du.getOutletTemp());
				elem.setAttrVal(attval);
				continue;
			}
			if ( PUMP_FREQUENCY.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getPumpFrequency());
				elem.setAttrVal(attval);
				continue;
			}
			if ( DRIVE_RATIO.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeDriveRatio(du.getDriveRatio());
				elem.setAttrVal(attval);
				continue;
			}
			if ( DRIVE_STATUS.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeDriveStatus(du.getDriveStatus());
				elem.setAttrVal(attval);
				continue;
			}
			if ( DEFROST_STATUS.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeDefrostStatus(du.getDefrostStatus());
				elem.setAttrVal(attval);
				continue;
			}
			if ( WATER_STATUS.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeWaterStatus(du.getWaterStatus());
				elem.setAttrVal(attval);
				continue;
			}
			if ( ERROR_SIGN.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeErrorSign(du.getErrorSign());
				elem.setAttrVal(attval);
				continue;
			}
			// Compressor and fan frequencies share changeFrequency and are written as plain
			// integers from 0 to 9999.
			if ( COMP_FREQUENCY_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getCompFrequency1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_FREQUENCY_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getCompFrequency1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_FREQUENCY_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getCompFrequency2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_FREQUENCY_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getCompFrequency2B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( FAN_FREQUENCY_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getFanFrequency1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( FAN_FREQUENCY_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getFanFrequency1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( FAN_FREQUENCY_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getFanFrequency2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( FAN_FREQUENCY_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFrequency(du.getFanFrequency2B());
				elem.setAttrVal(attval);
				continue;
			}
			// Pressures keep two fixed decimals, so a raw 1234 is written as "12.34" and a raw 5
			// as "0.05".
			if ( HIGH_PRESSURE_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getHighPressure1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( HIGH_PRESSURE_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getHighPressure1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( HIGH_PRESSURE_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getHighPressure2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( HIGH_PRESSURE_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getHighPressure2B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( LOW_PRESSURE_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getLowPressure1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( LOW_PRESSURE_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getLowPressure1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( LOW_PRESSURE_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getLowPressure2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( LOW_PRESSURE_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changePressure(du.getLowPressure2B());
				elem.setAttrVal(attval);
				continue;
			}
			// Run times and start counts are plain integers up to 999999; a larger raw value is
			// written as "".
			if ( COMP_TIME_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompTime(du.getCompTime1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_TIME_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompTime(du.getCompTime1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_TIME_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompTime(du.getCompTime2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_TIME_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompTime(du.getCompTime2B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_STARTS_1A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompStarts(du.getCompStarts1A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_STARTS_1B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompStarts(du.getCompStarts1B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_STARTS_2A.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompStarts(du.getCompStarts2A());
				elem.setAttrVal(attval);
				continue;
			}
			if ( COMP_STARTS_2B.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeCompStarts(du.getCompStarts2B());
				elem.setAttrVal(attval);
				continue;
			}
			if ( FLOW_RATE.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeFlowRate(du.getFlowRate());
				elem.setAttrVal(attval);
				continue;
			}
			if ( UNIT_PERFORMANCE.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeUnitPerformance(du.getUnitPerformance());
				elem.setAttrVal(attval);
				continue;
			}
			if ( UNIT_POWER.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeUnitPower(du.getUnitPower());
				elem.setAttrVal(attval);
				continue;
			}
			if ( UNIT_COP.equals(attname)==true ){
				if(isinit) attval=DtrUnitUtil.changeUnitCop(du.getUnitCop());
				elem.setAttrVal(attval);
				continue;
			}

			// 該当する属性名が無い
			String errmsg=OpenDuetError.getErrXmlMsg(attname, "0101");
			// An unknown name adds error 0101 but does not stop the loop, so every bad name is
			// reported and later recognised names are still filled.
			attr.msgStr=attr.msgStr.concat(errmsg+"\r\n");
		}
		// Success means msgStr is still empty afterwards, so a message already present before the
		// call also makes the result false.
		return (attr.msgStr.equals("")==true);
	}
}
