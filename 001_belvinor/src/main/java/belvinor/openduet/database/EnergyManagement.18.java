package belvinor.openduet.database;
import java.util.Vector;
import belvinor.openduet.database.emrec.AhcTrendDRecord;
import belvinor.openduet.database.emrec.MctTrendDRecord;
import belvinor.openduet.database.emrec.MctTrendMRecord;
import belvinor.openduet.database.emrec.MctTrendYRecord;
import belvinor.openduet.database.emrec.TrendDRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;

/**
 * Builds trend-list responses for MCT and AHC devices. Each method reads its parameters from the
 * attribute list, reports problems through attr.msgStr, and on success replaces attr.record with
 * one record.
 */
public class EnergyManagement extends OpenDuet
{
	/*-----------------------------
	*
	*	MTR Trend List Get Processing
	*
	*-----------------------------*/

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

}
