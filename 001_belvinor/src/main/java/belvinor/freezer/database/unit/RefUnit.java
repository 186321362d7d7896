/*
 * Answers XML get and set requests for a refrigeration unit chosen by its Address attribute,
 * filling values in place on the XmlObject it is handed. getRequest fills the element's own
 * attributes from records fetched through Manager.insFreezerManager(), and rebuilds each
 * MonitorUnitList child from one bulk monitor snapshot. setRequest accepts only MonitorRequest,
 * which triggers a monitor request for an OC address. Request problems are recorded in XmlError
 * under a code, and processing goes on with the next attribute or child. Both entry points are
 * synchronized on the instance, so a get and a set on the same RefUnit never interleave.
 */
package belvinor.freezer.database.unit;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.DemandStatus;
import belvinor.freezer.control.ErrorStatus;
import belvinor.freezer.control.LowPressCut;
import belvinor.freezer.control.LowPressCutDelay;
import belvinor.freezer.control.PreAlarm;
import belvinor.freezer.control.RefUnitMonitorBulk;
import belvinor.freezer.control.RefUnitMonitorBulkSeparate;
import belvinor.freezer.control.SetTempWithRange;
import belvinor.freezer.database.AddressUtil;

/**
 * As an XmlAcceptor it works by mutating the passed XmlObject: attribute values are overwritten,
 * attributes are added, and children are replaced; nothing is returned.
 */
public class RefUnit 
	implements XmlAcceptor, RefUnitNameTb
{
	private final static String TAG_NAME = "RefUnit";
	/**
	 * Name of the only child element getRequest understands; any other child tag is reported with
	 * code 0001.
	 */
	private final static String MONITOR_UNIT_LIST = "MonitorUnitList";
	/**
	 * Key attribute read by every request path; it is skipped when values are filled, so its text
	 * is left as the caller sent it.
	 */
	private final static String ADDRESS = "Address";

	/**
	 * Source of all unit data, reached through insFreezerManager() on each lookup; set once in the
	 * constructor.
	 */
	private FreezerMember Manager;

	public RefUnit( FreezerMember Manager ) {
		super();
		this.Manager = Manager;
	}

	/**
	 * Element name this acceptor answers for.
	 */
	public String getTagName() {
		return TAG_NAME;
	}

	/****************** Get Request ******************/
	public synchronized void getRequest( XmlObject xmlobj, XmlError error ) {
		// The element's own attributes are processed only when it has at least one, so an element
		// carrying only children skips the address check entirely.
		if ( xmlobj.existAttribute() ) {
			getRefUnit( xmlobj, error );
		}
		// Each child is handled on its own; an unknown tag gets 0001 and the loop moves on, so one
		// bad child does not stop the others.
		Enumeration child = xmlobj.getChildren();
		while ( child.hasMoreElements() ) {
			XmlObject childObj = (XmlObject)child.nextElement();
			String tagname = childObj.getTagName();
			if ( MONITOR_UNIT_LIST.equals( tagname ) ) {
				getMonitorUnitList( childObj, error );
			} else {
				error.addError( childObj, tagname, "0001" );
			}
		}
	}

	/**
	 * Validates the address, then walks the requested attributes in their given order and
	 * overwrites each value with formatted unit data.
	 */
	private void getRefUnit( XmlObject xmlobj, XmlError error ) {

		String addressStr = XmlAcceptorUtil.searchAttributeValue( xmlobj, ADDRESS );
		// Without an Address nothing can be looked up, so code 0102 is recorded and no attribute
		// is filled.
		if ( addressStr == null ) {
			error.addError( xmlobj, ADDRESS, "0102" );
			return;
		}
		// checkOcOsAddress yields null for text that is not an acceptable address; the bad text
		// goes into the 0201 error and processing stops.
		Integer address = AddressUtil.checkOcOsAddress( addressStr );
		if ( address == null ) {
			error.addError( xmlobj, ADDRESS, addressStr, "0201" );
			return;	// 後段処理不用
		}
		// Decides later whether MonitorStatus may be answered; an address that passed the OC-or-OS
		// check but fails this one gets 0101 for MonitorStatus.
		boolean OCAddr = AddressUtil.checkOcAddress( address.intValue() );

		// Each local caches one record for this request; the matching lazy getter fetches it at
		// most once, so for example ErrorSign, ErrorLevel and ErrorCode asked together all come
		// from a single getErrorStatus call and one consistent snapshot.
		ErrorStatus errorStatus = null;
		DemandStatus demandStatus = null;
		SetTempWithRange targetEvaporateTemp0 = null;
		SetTempWithRange targetCondensingTemp0 = null;
		LowPressCutDelay lowPressCutDelay = null;
		LowPressCut lowPressCutOff = null;
		LowPressCut lowPressCutOn = null;
		PreAlarm preAlarm = null;

		Enumeration attr = xmlobj.getAttribute();
		while ( attr.hasMoreElements() ) {
			Attribute attribute = (Attribute)attr.nextElement();
			String name = attribute.getName();
			if ( ADDRESS.equals( name ) ) {
				/* pass */
			} else if ( "Model".equals( name ) ) {
				// changeModel turns the raw model code into text: 0x83 gives "OC", 0x9B gives
				// "OS", any other code gives an empty string.
				attribute.setValue( changeModel( Manager.insFreezerManager().getUnitModel( address ) ) );
			} else if ( "InitialStatus".equals( name ) ) {
				attribute.setValue( CommonUnitUtil.changeInitialStatus( Manager.insFreezerManager().getInitialStatus( address ) ) );
			} else if ( "ErrorSign".equals( name ) ) {
				// First use fetches the error record; later error attributes reuse the same object
				// instead of calling the manager again.
				errorStatus = getErrorStatus( errorStatus, address );
				attribute.setValue( CommonUnitUtil.changeErrorSign( errorStatus.getSign() ) );
			} else if ( "ErrorLevel".equals( name ) ) {
				errorStatus = getErrorStatus( errorStatus, address );
				attribute.setValue( CommonUnitUtil.changeErrorLevel( errorStatus.getLevel() ) );
			} else if ( "ErrorCode".equals( name ) ) {
				errorStatus = getErrorStatus( errorStatus, address );
				attribute.setValue( CommonUnitUtil.changeErrorCode( errorStatus.getErrorCode() ) );
			} else if ( "DemandLevel".equals( name ) ) {
				// DemandLevel and DemandInfo share one demand record in the same way.
				demandStatus = getDemandStatus( demandStatus, address );
				attribute.setValue( CommonUnitUtil.changeDemandLevel( demandStatus.getLevel() ) );
			} else if ( "DemandInfo".equals( name ) ) {
				demandStatus = getDemandStatus( demandStatus, address );
				attribute.setValue( CommonUnitUtil.changeDemandInfo( demandStatus.getStatus() ) );
			} else if ( "PreAlarmMode".equals( name ) ) {
				attribute.setValue( CommonUnitUtil.changePreAlarmMode( Manager.insFreezerManager().getPreAlarmMode( address ) ) );
			} else if ( "PreAlarmRound".equals( name ) ) {
				attribute.setValue( CommonUnitUtil.changePreAlarmRound( Manager.insFreezerManager().getPreAlarmRound( address ) ) );
			} else if ( "PreAlarm".equals( name ) ) {
				attribute.setValue( CommonUnitUtil.changePreAlarm( Manager.insFreezerManager().getPreAlarmStatus( address ) ) );
			} else if ( "ControlMode".equals( name ) ) {
				// Calls RefUnitUtil directly with the manager's value, not through the
				// null-checking private wrapper of the same name.
				attribute.setValue( RefUnitUtil.changeControlModeAll( Manager.insFreezerManager().getModeR( address ) ) );
			} else if ( "HeadOutdoorTemp".equals( name ) ) {
				attribute.setValue( RefUnitUtil.changeHeadOutdoorTemp( Manager.insFreezerManager().getHeadOutdoorTemp( address ).getValueDetail() ) );
			} else if ( "TargetEvaporateTemp0".equals( name ) ) {
				// The three TargetEvaporateTemp0 attributes read the value, upper bound and lower
				// bound of one SetTempWithRange, all formatted by changeTargetTemp.
				targetEvaporateTemp0 = getTargetEvaporateTemp0( targetEvaporateTemp0, address );
				Integer value = targetEvaporateTemp0.getValueDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "TargetEvaporateTemp0High".equals( name ) ) {
				targetEvaporateTemp0 = getTargetEvaporateTemp0( targetEvaporateTemp0, address );
				Integer value = targetEvaporateTemp0.getHighDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "TargetEvaporateTemp0Low".equals( name ) ) {
				targetEvaporateTemp0 = getTargetEvaporateTemp0( targetEvaporateTemp0, address );
				Integer value = targetEvaporateTemp0.getLowDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "TargetCondensingTemp0".equals( name ) ) {
				// Same pattern for the condensing target, with its own cache so it never mixes
				// with the evaporating record.
				targetCondensingTemp0 = getTargetCondensingTemp0( targetCondensingTemp0, address );
				Integer value = targetCondensingTemp0.getValueDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "TargetCondensingTemp0High".equals( name ) ) {
				targetCondensingTemp0 = getTargetCondensingTemp0( targetCondensingTemp0, address );
				Integer value = targetCondensingTemp0.getHighDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "TargetCondensingTemp0Low".equals( name ) ) {
				targetCondensingTemp0 = getTargetCondensingTemp0( targetCondensingTemp0, address );
				Integer value = targetCondensingTemp0.getLowDetail();
				attribute.setValue( RefUnitUtil.changeTargetTemp( value ) );
			} else if ( "LowPressCutDelay".equals( name ) ) {
				// The delay group is formatted with changeDelay, not with the temperature
				// formatter used above.
				lowPressCutDelay = getLowPressCutDelay( lowPressCutDelay, address );
				attribute.setValue( RefUnitUtil.changeDelay( lowPressCutDelay.getValueDetail() ) );
			} else if ( "LowPressCutDelayHigh".equals( name ) ) {
				lowPressCutDelay = getLowPressCutDelay( lowPressCutDelay, address );
				Integer value = lowPressCutDelay.getHighDetail();
				attribute.setValue( RefUnitUtil.changeDelay( value ) );
			} else if ( "LowPressCutDelayLow".equals( name ) ) {
				lowPressCutDelay = getLowPressCutDelay( lowPressCutDelay, address );
				Integer value = lowPressCutDelay.getLowDetail();
				attribute.setValue( RefUnitUtil.changeDelay( value ) );
			} else if ( "LowPressCutOff".equals( name ) ) {
				// Off and On are separate LowPressCut records with separate caches; both use
				// changeLowPressCut for value, upper and lower bound.
				lowPressCutOff = getLowPressCutOff( lowPressCutOff, address );
				Integer value = lowPressCutOff.getValueDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LowPressCutOffHigh".equals( name ) ) {
				lowPressCutOff = getLowPressCutOff( lowPressCutOff, address );
				Integer value = lowPressCutOff.getHighDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LowPressCutOffLow".equals( name ) ) {
				lowPressCutOff = getLowPressCutOff( lowPressCutOff, address );
				Integer value = lowPressCutOff.getLowDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LowPressCutOn".equals( name ) ) {
				lowPressCutOn = getLowPressCutOn( lowPressCutOn, address );
				Integer value = lowPressCutOn.getValueDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LowPressCutOnHigh".equals( name ) ) {
				lowPressCutOn = getLowPressCutOn( lowPressCutOn, address );
				Integer value = lowPressCutOn.getHighDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LowPressCutOnLow".equals( name ) ) {
				lowPressCutOn = getLowPressCutOn( lowPressCutOn, address );
				Integer value = lowPressCutOn.getLowDetail();
				attribute.setValue( RefUnitUtil.changeLowPressCut( value ) );
			} else if ( "LackOfRefrigerant".equals( name ) ) {
				// The seven pre-alarm detail attributes from here through SensorTrouble read
				// fields of one PreAlarm record and share changePreAlarmDetail.
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getLackOfRefrigerant();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "LiquidBack".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getLiquidBack();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "CloggingCondenser".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getCloggingCondenser();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "ShortCycle".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getShortCycle();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "HighAmbientTemp".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getHighAmbientTemp();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "CompOperationTime".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer value = preAlarm.getCompOperationTime();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( value ) );
			} else if ( "SensorTrouble".equals( name ) ) {
				preAlarm = getPreAlarm( preAlarm, address );
				Integer detail = preAlarm.getSensorTrouble();
				attribute.setValue( RefUnitUtil.changePreAlarmDetail( detail ) );
			} else if ( "MonitorStatus".equals( name ) ) {
				// MonitorStatus exists only for an OC address; for any other address it is
				// reported with 0101 like an unknown name, and its value is left untouched.
				if ( OCAddr ) {
					attribute.setValue( RefUnitUtil.changeMonitorStatus( Manager.insFreezerManager().getMonitorStatus( address ) ) );
				} else {	// OC以外なら
					error.addError( xmlobj, name, "0101" );
				}
			} else {
				// Unknown attribute names are reported and left unchanged; the loop continues with
				// the next attribute.
				error.addError( xmlobj, name, "0101" );
			}
		}
	}

	/**
	 * Lazy fetch shared by the cached lookups: a null argument triggers one manager call, a
	 * non-null one is returned as is. For example, ErrorSign passes null and fetches, then
	 * ErrorLevel passes that result and makes no call.
	 */
	private ErrorStatus getErrorStatus( ErrorStatus status, int address ) {
		if ( status == null ) {
			status = Manager.insFreezerManager().getErrorStatus( address );
		}
		return status;
	}

	/**
	 * Same lazy fetch, using the manager's per-unit demand lookup.
	 */
	private DemandStatus getDemandStatus( DemandStatus status, int address ) {
		if ( status == null ) {
			status = Manager.insFreezerManager().getDemandStatusUnit( address );
		}
		return status;
	}

	/**
	 * Lazy fetch of the evaporating target with its range.
	 */
	private SetTempWithRange getTargetEvaporateTemp0( SetTempWithRange range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getTargetEvaporateTemp0( address );
		}
		return range;
	}

	/**
	 * Lazy fetch of the condensing target with its range.
	 */
	private SetTempWithRange getTargetCondensingTemp0( SetTempWithRange range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getTargetCondensingTemp0( address );
		}
		return range;
	}

	/**
	 * Lazy fetch of the low-pressure cut delay record.
	 */
	private LowPressCutDelay getLowPressCutDelay( LowPressCutDelay range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getLowPressCutDelay( address );
		}
		return range;
	}

	/**
	 * Lazy fetch of the cut-off record; kept apart from the cut-on fetch below because both share
	 * the LowPressCut type.
	 */
	private LowPressCut getLowPressCutOff( LowPressCut range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getLowPressCutOff( address );
		}
		return range;
	}

	/**
	 * Lazy fetch of the cut-on record.
	 */
	private LowPressCut getLowPressCutOn( LowPressCut range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getLowPressCutOn( address );
		}
		return range;
	}

	/**
	 * Lazy fetch of the pre-alarm detail record.
	 */
	private PreAlarm getPreAlarm( PreAlarm range, int address ) {
		if ( range == null ) {
			range = Manager.insFreezerManager().getPreAlarm( address );
		}
		return range;
	}

	/**
	 * Fills a MonitorUnitList element: validates the address, captures or creates its fourteen
	 * head attributes, fills them from one bulk snapshot and replaces all children with one record
	 * per separate unit.
	 */
	private void getMonitorUnitList( XmlObject mulXmlObj, XmlError error ) {

		String addressStr = XmlAcceptorUtil.searchAttributeValue( mulXmlObj, ADDRESS );
		if ( addressStr == null ) {
			error.addError( mulXmlObj, ADDRESS, "0102" );
			return;
		}
		// Unlike getRefUnit, only an OC address is accepted here, via the String overload; null
		// means rejected and gives 0201.
		Integer address = AddressUtil.checkOcAddress( addressStr );
		if ( address == null ) {
			error.addError( mulXmlObj, ADDRESS, addressStr, "0201" );
			return;
		}

		// Slots keep the request's own Attribute objects so their values can be written later;
		// null means the attribute was not in the request.
		Attribute unitNumAtb = null;
		Attribute controlModeAtb = null;
		Attribute demandLevelAtb = null;
		Attribute demandInfoAtb = null;
		Attribute demandModeAtb = null;
		Attribute headLowPressAtb = null;
		Attribute headHighPressAtb = null;
		Attribute headSaturationTempAtb = null;
		Attribute headTargetCondensationTempAtb = null;
		Attribute headTargetEvaporationTempAtb = null;
		Attribute headLiquidPipeTempAtb = null;
		Attribute headDischargeTempAtb = null;
		Attribute headSuctionTempAtb = null;
		Attribute headCompFrequencyRealAtb = null;

		// Recognised names are captured; for a duplicate name the last occurrence wins the slot
		// and earlier copies keep their old value. Unknown names get 0101 but stay on the element.
		Enumeration atbs = mulXmlObj.getAttribute();
		while ( atbs.hasMoreElements() ) {
			Attribute atb = (Attribute)atbs.nextElement();
			String name = atb.getName();
			if ( ADDRESS.equals( name ) ) {
				/* pass */
			} else if ( "UnitNum".equals( name ) ) {
				unitNumAtb = atb;
			} else if ( "ControlMode".equals( name ) ) {
				controlModeAtb = atb;
			} else if ( "DemandLevel".equals( name ) ) {
				demandLevelAtb = atb;
			} else if ( "DemandInfo".equals( name ) ) {
				demandInfoAtb = atb;
			} else if ( "DemandMode".equals( name ) ) {
				demandModeAtb = atb;
			} else if ( "HeadLowPress".equals( name ) ) {
				headLowPressAtb = atb;
			} else if ( "HeadHighPress".equals( name ) ) {
				headHighPressAtb = atb;
			} else if ( "HeadSaturationTemp".equals( name ) ) {
				headSaturationTempAtb = atb;
			} else if ( "HeadTargetCondensationTemp".equals( name ) ) {
				headTargetCondensationTempAtb = atb;
			} else if ( "HeadTargetEvaporationTemp".equals( name ) ) {
				headTargetEvaporationTempAtb = atb;
			} else if ( "HeadLiquidPipeTemp".equals( name ) ) {
				headLiquidPipeTempAtb = atb;
			} else if ( "HeadDischargeTemp".equals( name ) ) {
				headDischargeTempAtb = atb;
			} else if ( "HeadSuctionTemp".equals( name ) ) {
				headSuctionTempAtb = atb;
			} else if ( "HeadCompFrequencyReal".equals( name ) ) {
				headCompFrequencyRealAtb = atb;
			} else {
				error.addError( mulXmlObj, name, "0101" );
			}
		}

		// Every absent head attribute is appended empty, so after these lines all fourteen slots
		// are non-null, which setAttributeValue needs because it calls setValue on each without a
		// check.
		unitNumAtb = addAttribute( mulXmlObj, unitNumAtb, "UnitNum" );
		controlModeAtb = addAttribute( mulXmlObj, controlModeAtb, "ControlMode" );
		demandLevelAtb = addAttribute( mulXmlObj, demandLevelAtb, "DemandLevel" );
		demandInfoAtb = addAttribute( mulXmlObj, demandInfoAtb, "DemandInfo" );
		demandModeAtb = addAttribute( mulXmlObj, demandModeAtb, "DemandMode" );
		headLowPressAtb = addAttribute( mulXmlObj, headLowPressAtb, "HeadLowPress" );
		headHighPressAtb = addAttribute( mulXmlObj, headHighPressAtb, "HeadHighPress" );
		headSaturationTempAtb = addAttribute( mulXmlObj, headSaturationTempAtb, "HeadSaturationTemp" );
		headTargetCondensationTempAtb = addAttribute( mulXmlObj, headTargetCondensationTempAtb, "HeadTargetCondensationTemp" );
		headTargetEvaporationTempAtb = addAttribute( mulXmlObj, headTargetEvaporationTempAtb, "HeadTargetEvaporationTemp" );
		headLiquidPipeTempAtb = addAttribute( mulXmlObj, headLiquidPipeTempAtb, "HeadLiquidPipeTemp" );
		headDischargeTempAtb = addAttribute( mulXmlObj, headDischargeTempAtb, "HeadDischargeTemp" );
		headSuctionTempAtb = addAttribute( mulXmlObj, headSuctionTempAtb, "HeadSuctionTemp" );
		headCompFrequencyRealAtb = addAttribute( mulXmlObj, headCompFrequencyRealAtb, "HeadCompFrequencyReal" );

		// Any children sent in the request are discarded; the response children come only from the
		// monitor records below.
		mulXmlObj.removeAllChildren();

        // One bulk snapshot feeds both the head attributes and the per-unit records, so the two
        // parts of the reply agree with each other.
        RefUnitMonitorBulk monitor = Manager.insFreezerManager().getRefUnitMonitorBulk( address );
		setAttributeValue( 
			monitor,
			unitNumAtb, controlModeAtb, demandLevelAtb, demandInfoAtb,
			demandModeAtb, headLowPressAtb, headHighPressAtb, headSaturationTempAtb,
			headTargetCondensationTempAtb, headTargetEvaporationTempAtb, headLiquidPipeTempAtb,
			headDischargeTempAtb, headSuctionTempAtb, headCompFrequencyRealAtb
		);

		// Records are appended in the order returned by getRefUnitMonitorBulkSeparate.
		Vector vec = changeMonitorUnitList( monitor );
		Enumeration enumeration = vec.elements();
		while( enumeration.hasMoreElements() ) {
			MonitorUnitRecord record = (MonitorUnitRecord)enumeration.nextElement();
			XmlObject xmlobj = record.toXmlObject();
			mulXmlObj.addChildren( xmlobj );
		}
	}

	/**
	 * Creates and appends the attribute only when the request lacked it; new ones therefore follow
	 * the request's own attributes.
	 */
	private static Attribute addAttribute( XmlObject mulXmlObj, Attribute atb, String AttributeName ) {
		if ( atb == null ) {
			atb = new Attribute( AttributeName );
			mulXmlObj.addAttribute( atb );
		}
		return atb;
	}

	/**
	 * Computes all fourteen strings before assigning any, so if a conversion throws, none of these
	 * attributes has been changed yet by this call.
	 */
	private static void setAttributeValue( RefUnitMonitorBulk r,
		Attribute unitNumAtb, Attribute controlModeAtb, Attribute demandLevelAtb, Attribute demandInfoAtb,
		Attribute demandModeAtb, Attribute headLowPressAtb, Attribute headHighPressAtb, Attribute headSaturationTempAtb,
		Attribute headTargetCondensationTempAtb, Attribute headTargetEvaporationTempAtb, Attribute headLiquidPipeTempAtb,
		Attribute headDischargeTempAtb, Attribute headSuctionTempAtb, Attribute headCompFrequencyRealAtb
	) {

		String unitNumVal = RefUnitUtil.changeUnitNum( r.getUnitNum() );
		// Goes through the private wrapper, which turns a null control mode into an empty string.
		String controlModeVal = changeControlModeAll( r.getControlMode() );
		String demandLevelVal = RefUnitUtil.changeDemandLevel( r.getDemandLevel() );
		String demandInfoVal = RefUnitUtil.changeDemandInfo( r.getDemandInfo() );
		String demandModeVal = RefUnitUtil.changeDemandMode( r.getDemandMode() );
		String headLowPressVal = CommonUnitUtil.changePress( r.getHeadLowPress() );
		String headHighPressVal = CommonUnitUtil.changePress( r.getHeadHighPress() );
		String headSaturationTempVal = CommonUnitUtil.changeTemp( r.getHeadSaturationTemp() );
		String headTargetCondensationTempVal = CommonUnitUtil.changeTemp( r.getHeadTargetCondensationTemp() );
		String headTargetEvaporationTempVal = CommonUnitUtil.changeTemp( r.getHeadTargetEvaporationTemp() );
		String headLiquidPipeTempVal = CommonUnitUtil.changeTemp( r.getHeadLiquidPipeTemp() );
		String headDischargeTempVal = CommonUnitUtil.changeTemp( r.getHeadDischargeTemp() );
		String headSuctionTempVal = CommonUnitUtil.changeTemp( r.getHeadSuctionTemp() );
		String headCompFrequencyRealVal = RefUnitUtil.changeHeadCompFrequencyReal( r.getHeadCompFrequencyReal() );

		unitNumAtb.setValue( unitNumVal );
		controlModeAtb.setValue( controlModeVal );
		demandLevelAtb.setValue( demandLevelVal );
		demandInfoAtb.setValue( demandInfoVal );
		demandModeAtb.setValue( demandModeVal );
		headLowPressAtb.setValue( headLowPressVal );
		headHighPressAtb.setValue( headHighPressVal );
		headSaturationTempAtb.setValue( headSaturationTempVal );
		headTargetCondensationTempAtb.setValue( headTargetCondensationTempVal );
		headTargetEvaporationTempAtb.setValue( headTargetEvaporationTempVal );
		headLiquidPipeTempAtb.setValue( headLiquidPipeTempVal );
		headDischargeTempAtb.setValue( headDischargeTempVal );
		headSuctionTempAtb.setValue( headSuctionTempVal );
		headCompFrequencyRealAtb.setValue( headCompFrequencyRealVal );
	}

	/**
	 * Any RuntimeException inside the loop ends the list but keeps the records built so far: if
	 * the third of five entries throws, two records are returned. A null array throws on length
	 * and yields an empty list.
	 */
	private static Vector changeMonitorUnitList( RefUnitMonitorBulk r ) {
		Vector vec = new Vector();
		try {
			RefUnitMonitorBulkSeparate[] rumbs = r.getRefUnitMonitorBulkSeparate();
			for ( int i = 0; i < rumbs.length; i++ ) {
				MonitorUnitRecord record = changeMonitorUnitRecord( rumbs[i] );
				// Null entries in the array produce no record and are skipped.
				if ( record != null ) {
					vec.addElement( record );
				}
			}
		} catch ( RuntimeException e ) {}
		return vec;
	}

	/**
	 * Returns null for a null entry so the caller skips it; otherwise converts its nineteen fields
	 * to strings, with null fields becoming empty strings in the private helpers.
	 */
	private static MonitorUnitRecord changeMonitorUnitRecord( RefUnitMonitorBulkSeparate bulk ) {
		if ( bulk == null ) {
			return null;
		}
		String controlModeVal = RefUnitUtil.changeControlMode( bulk.getControlMode() );
		String dischargeTempVal = CommonUnitUtil.changeTemp( bulk.getDischargeTemp() );
		String shellTempVal = CommonUnitUtil.changeTemp( bulk.getShellTemp() );
		String outdoorTempVal = CommonUnitUtil.changeTemp( bulk.getOutdoorTemp() );
		String suctionTempVal = CommonUnitUtil.changeTemp( bulk.getSuctionTemp() );
		String liquidPipeTempVal = CommonUnitUtil.changeTemp( bulk.getLiquidPipeTemp() );
		String highPressVal = CommonUnitUtil.changePress( bulk.getHighPress() );
		String lowPressVal = CommonUnitUtil.changePress( bulk.getLowPress() );
		// Current and bus voltage are sent in tenths and scaled to decimals; see the helpers
		// below.
		String directCurrentVal = changeDirectCurrent( bulk.getDirectCurrent() );
		String busVoltageVal = changeBusVoltage( bulk.getBusVoltage() );
		String condensationTempVal = CommonUnitUtil.changeTemp( bulk.getCondensationTemp() );
		String evaporationTempVal = CommonUnitUtil.changeTemp( bulk.getEvaporationTemp() );
		// Level, frequencies, fan and opening are written as plain integers through change.
		String accumulationLevelVal = change( bulk.getAccumulationLevel() );
		String targetCondensationTempVal = CommonUnitUtil.changeTemp( bulk.getTargetCondensationTemp() );
		String targetEvaporationTempVal = CommonUnitUtil.changeTemp( bulk.getTargetEvaporationTemp() );
		String compFrequencyTemporaryVal = change( bulk.getCompFrequencyTemporary() );
		String fanVal = change( bulk.getFan() );
		String compFrequencyRealVal = change( bulk.getCompFrequencyReal() );
		String injLevOpeningVal = change( bulk.getInjLevOpening() );

		// Argument order must match the MonitorUnitRecord constructor exactly; all are Strings, so
		// a swapped pair would compile without any warning.
		MonitorUnitRecord r = new MonitorUnitRecord(
			controlModeVal, dischargeTempVal, shellTempVal, outdoorTempVal,
			suctionTempVal, liquidPipeTempVal, highPressVal, lowPressVal,
			directCurrentVal, busVoltageVal, condensationTempVal, evaporationTempVal,
			accumulationLevelVal, targetCondensationTempVal, targetEvaporationTempVal,
            compFrequencyTemporaryVal, fanVal, compFrequencyRealVal, injLevOpeningVal);
		return r;
	}

	/****************** Set Request ******************/
	public synchronized void setRequest( XmlObject xmlobj, XmlError error ) {
		// Same shape as getRequest; the element's attributes are handled only when present.
		if ( xmlobj.existAttribute() ) {
			setRefUnit( xmlobj, error );
		}
		// Child elements are all passed to XmlAcceptorUtil.setUnknownChild; this acceptor sets
		// nothing through children.
		XmlAcceptorUtil.setUnknownChild( xmlobj, error );
	}

	/**
	 * Same address validation as getRefUnit, including acceptance of both OC and OS addresses;
	 * only MonitorRequest is settable.
	 */
	private void setRefUnit( XmlObject xmlobj, XmlError error ) {
		String addressStr = XmlAcceptorUtil.searchAttributeValue( xmlobj, ADDRESS );
		if ( addressStr == null ) {
			error.addError( xmlobj, ADDRESS, "0102" );
			return;
		}
		Integer address = AddressUtil.checkOcOsAddress( addressStr );
		if ( address == null ) {
			error.addError( xmlobj, ADDRESS, addressStr, "0201" );
			return;	// 後段処理不用
		}
		boolean OCAddr = AddressUtil.checkOcAddress( address.intValue() );

		Enumeration attr = xmlobj.getAttribute();
		while ( attr.hasMoreElements() ) {
			Attribute attribute = (Attribute)attr.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			if ( ADDRESS.equals( name ) ) {
				/* pass */
			} else if ( "MonitorRequest".equals( name ) ) {
				// The request needs an OC address and a value passing checkMonitorRequest; the
				// value itself is not forwarded, setUnitMonitorRequest only receives the address.
				if ( OCAddr ) {
					if ( RefUnitUtil.checkMonitorRequest( value ) ) {
						Manager.insFreezerManager().setUnitMonitorRequest( address );
					} else {
						// A bad value is reported with 0202 including the value text; a non-OC
						// address gets 0202 without it.
						error.addError( xmlobj, name, value, "0202" );
					}
				} else {
					error.addError( xmlobj, name, "0202" );
				}
			} else {
				// Every other attribute name is reported with 0101 and nothing is set.
				error.addError( xmlobj, name, "0101" );
			}
		}
	}

	/**************** change util *****************/
	private static String changeModel( int code ) {
		// Example: 0x9B yields "OS"; a code such as 0 falls to the default and yields an empty
		// string.
		switch ( code )	{
			case 0x83:
				return "OC";
			case 0x9B:
				return "OS";
			default:
				return "";
		}
	}

	/**
	 * Null guard so a missing control mode gives an empty string instead of reaching RefUnitUtil.
	 */
	private static String changeControlModeAll( Integer code ) {
		if ( code == null ) { 
			return "";
		} else {
			return RefUnitUtil.changeControlModeAll( code );
		}
	}

	/**
	 * Raw value is in tenths: 123 becomes 12.3f and Float.toString gives "12.3"; -5 gives "-0.5"
	 * and 0 gives "0.0".
	 */
	private static String changeDirectCurrent( Integer value ) {
		if ( value == null ) { 
			return "";
		} else {
			float fvalue = value.intValue() / 10.0f;
			return Float.toString( fvalue );
		}
	}

	/**
	 * Same tenths scaling for the bus voltage: 2805 gives "280.5".
	 */
	private static String changeBusVoltage( Integer value ) {
		if ( value == null ) { 
			return "";
		} else {
			float fvalue = value.intValue() / 10.0f;
			return Float.toString( fvalue );
		}
	}

	/**
	 * Plain decimal text for a count or level: 42 gives "42", null gives an empty string.
	 */
	private static String change( Integer integer ) {
		if ( integer == null ) { 
			return "";
		} else {
			return integer.toString();
		}
	}

}
