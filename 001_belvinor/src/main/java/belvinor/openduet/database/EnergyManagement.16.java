package belvinor.openduet.database;
import java.util.Vector;
import belvinor.openduet.database.emrec.IcTrend5YRecord;
import belvinor.openduet.database.emrec.IcTrendDRecord;
import belvinor.openduet.database.emrec.IcTrendMRecord;
import belvinor.openduet.database.emrec.IcTrendYRecord;

public class EnergyManagement extends OpenDuet {
	private int TargetEnergyCurrentYear;
	private int TargetEnergyCurrentMonth;
	private int TargetEnergyCurrentDay;
	private long[][] TargetEnergyCurrentYearValue;
	private long[][] TargetEnergyCurrentMonthValue;
	
	
	/**
	 * Monthly group trend. Reads Group, Year, Month and DataName from the request, validates them
	 * in that order, and adds one GroupTrendMRecord to table.record. A missing or invalid
	 * attribute adds one message to table.msgStr and returns with table.record untouched.
	 */
	private void getGroupTrendMList( AttrTable table ){
		String sGroup = null;
		String sYear  = null;
		String sMonth = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				// msgStr is appended to and never reset here, so it must be non-null before the
				// call. Each message ends with CRLF.
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		// Presence of all required attributes is checked before any value is parsed, so a missing
		// attribute is reported before an invalid one.
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		

		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		// The record list is cleared only after every check has passed, so a rejected request
		// leaves the previous records in place.
		table.recordName = "GroupTrendMRecord";
		
		byte ene[][] = resumeEne1Day( year.intValue(), month.intValue() );
		// These fields are read only after resumeEne1Day has run, so they reflect whatever state
		// that call left. Keep this read after it.
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		int currentDay   = TargetEnergyCurrentDay;
		long monthValue[][] = TargetEnergyCurrentMonthValue; 
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		// A non-null result from checkCalcIcDataName means the data is a calculated log, so the
		// values of every address in the group are summed. Otherwise only the group's single
		// target address is used.
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );
			
			// Addresses run from 1 to 50, so slot 0 is left null and the array needs 51 slots.
			// existCalc must also have at least 51 entries.
			Vector list[] = new Vector[51];
			for( i=1; i<=50; i++ ){
				if( existCalc[i] ){
					list[i] = changeIcEne1Day( i, ene, sDataName1, year.intValue(), month.intValue(),
												currentYear, currentMonth, currentDay, monthValue );
				}
			}
			// 31 is the number of daily slots in a month, the most any month can have.
			IcTrendMRecord rec = createIcTrendMRecord( sDataName1, calcIcTotalValue( list, 31 ) );
			table.record.addElement( rec.getAttrRecord() );			
			
		}else{
			Vector list = null;
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			// If the group has no target address, list stays null, yet a record is still added.
			// The reply therefore always holds exactly one record.
			if( address != null ){
				list = changeIcEne1Day( address.intValue(), ene, sDataName1, year.intValue(), month.intValue(),
										currentYear, currentMonth, currentDay, monthValue );
			}
			IcTrendMRecord rec = createIcTrendMRecord( sDataName1, list );
			table.record.addElement( rec.getAttrRecord() );			
		}		
	}

// **************************************************
//   グループ年間トレンド
// **************************************************
	private void getGroupTrendYList( AttrTable table ){

		String sGroup = null;
		String sYear  = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "GroupTrendYRecord";
		
		byte ene[][] = resumeEne1Mon( year.intValue() );
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		long yearValue[][] = TargetEnergyCurrentYearValue; 
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );
			
			Vector list[] = new Vector[51];
			for( i=1; i<=50; i++ ){
				if( existCalc[i] ){
					list[i] = changeIcEne1Mon( i, ene, sDataName1, year.intValue(), 
												currentYear, currentMonth, yearValue );
				}
			}
			// 12 is the number of monthly slots summed across addresses.
			IcTrendYRecord rec = createIcTrendYRecord( sDataName1, calcIcTotalValue( list, 12 ) );
			table.record.addElement( rec.getAttrRecord() );			
			
		}else{
			Vector list = null;
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			if( address != null ){
				list = changeIcEne1Mon( address.intValue(), ene, sDataName1, year.intValue(), 
										currentYear, currentMonth, yearValue );
			}
			IcTrendYRecord rec = createIcTrendYRecord( sDataName1, list );
			table.record.addElement( rec.getAttrRecord() );			
		}
	}

// **************************************************
//   グループ年間トレンド(5年)
// **************************************************
	private void getGroupTrend5YList( AttrTable table ){

		String sGroup = null;
		String sData = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Group".equals(key) )    sGroup    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sGroup == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		Integer group = checkGroup( sGroup );
		if( group == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Group["+sGroup+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		String sDataName1 = checkIc5YearDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "GroupTrend5YRecord";
		
		byte ene[] = resumeEne1Year();
		
		// 計算ログ取得便利値
		String sDataName2 = checkCalcIcDataName( sDataName1 );
		
		if( sDataName2 != null ){
			// 計算ログを取得する場合、各アドレス値を足しこむ
			boolean existCalc[] = existCalcGroupAddress( group.intValue() );

			// In the calculated case changeIcEne1Year receives the whole existCalc mask and does
			// the per-address handling itself. It must return at least 5 rows of 2 fields each.
			String list[][] = changeIcEne1Year( existCalc, ene, sDataName1 );
			for( i=0; i<5; i++ ){
				// Rows with a null first field are skipped, so fewer than five records can be
				// returned.
				if( list[i][0] != null ){
					if( list[i][1] == null ){
						// A null second field is sent as an empty string, so the record never
						// receives null there.
						list[i][1] = "";
					}
					IcTrend5YRecord rec = createIcTrend5YRecord( sDataName1, list[i][0], list[i][1] );
					table.record.addElement( rec.getAttrRecord() );			
				}
			}
			
		}else{
			// The default is all nulls. If the group has no target address, the loop below adds no
			// records, and the reply is empty rather than an error.
			String list[][] = new String[5][2];
			
			Integer address = getTargetAddress( group.intValue(), sDataName1 );
			if( address != null ){
				list = changeIcEne1Year( address.intValue(), ene, sDataName1 );
			}
			for( i=0; i<5; i++ ){
				if( list[i][0] != null ){
					if( list[i][1] == null ){
						list[i][1] = "";
					}
					IcTrend5YRecord rec = createIcTrend5YRecord( sDataName1, list[i][0], list[i][1] );
					table.record.addElement( rec.getAttrRecord() );			
				}
			}
		}
	}

	/**
	 * Daily area trend. It always takes the calculated-log path, summing every address in the
	 * area. DataName is checked only against checkCalcIcDayDataName.
	 */
	private void getAreaTrendDList( AttrTable table ){
		String sArea   = null;
		String sYear  = null;
		String sMonth = null;
		String sDay   = null;
		String sData  = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Area".equals(key) )    sArea    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "Day".equals(key) )      sDay      = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sArea == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Area", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sDay == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Day", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		Integer area = null;
		// The empty-string test must come before checkArea, because an empty Area is accepted here
		// as 0 and is never passed to checkArea.
		if( "".equals(sArea) ){
			// 空文字の場合は、全ユニット使用とする
			area = new Integer( 0 );
			
		}else{
			area = checkArea( sArea );
			if( area == null ){
				// 無効なチェック値xxxです。
				String xmlMsg = OpenDuetError.getErrXmlMsg( "Area["+sArea+"]", "0201" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
				return;
			}
		}
		
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer day = checkDay( sDay );
		if( day == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Day["+sDay+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName = checkCalcIcDayDataName( sData );
		if( sDataName == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "AreaTrendDRecord";
		
		byte ene[][] = resumeEne30Min( year.intValue(), month.intValue(), day.intValue() );
		
		// 計算ログを取得するので、各アドレス値を合計
		boolean existCalc[] = existCalcAreaAddress( area.intValue() );
		
		// As in the group trends, slot 0 stays null and addresses run from 1 to 50.
		Vector list[] = new Vector[51];
		for( i=1; i<=50; i++ ){
			if( existCalc[i] ){
				list[i] = changeIcEne30Min( i, ene, sDataName );
			}
		}
		// 48 is the number of 30-minute slots in one day, 24 × 2.
		IcTrendDRecord rec = createIcTrendDRecord( sDataName, calcIcTotalValue( list, 48 ) );
		table.record.addElement( rec.getAttrRecord() );	
	}

	/**
	 * Monthly area trend. Unlike the group version, DataName must already be a calculated-log
	 * name, so the per-address sum is always used.
	 */
	private void getAreaTrendMList( AttrTable table ){
		String sArea   = null;
		String sYear  = null;
		String sMonth = null;
		String sData  = null;
		int i;
	
		// ----- 引数チェック --------------------------------
		for( i=0; i<table.getListAttr().size(); i++ ){
			String key = table.getListAttr().getAttrName(i);
			String val = table.getListAttr().getAttrValue(i);
			
			if      ( "Area".equals(key) )    sArea    = val;
			else if ( "Year".equals(key) )     sYear     = val;
			else if ( "Month".equals(key) )    sMonth    = val;
			else if ( "DataName".equals(key) ) sData     = val;
			else{
			// XMLコマンド要求には無い属性です
				String xmlMsg = OpenDuetError.getErrXmlMsg( key, "0101" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			}
		}
		if( sArea == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Area", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sYear == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sMonth == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		if( sData == null ){
			// XMLコマンド要求に必須属性[{0}]が無いです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName", "0102" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}

		Integer area = null;
		if( "".equals(sArea) ){
			// 空文字の場合は、全ユニット使用とする
			area = new Integer( 0 );
			
		}else{
			area = checkArea( sArea );
			if( area == null ){
				// 無効なチェック値xxxです。
				String xmlMsg = OpenDuetError.getErrXmlMsg( "Area["+sArea+"]", "0201" );
				table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
				return;
			}
		}
		
		Integer year = checkYear( sYear );
		if( year == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Year["+sYear+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		Integer month = checkMonth( sMonth );
		if( month == null ){
			// 無効なチェック値xxxです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "Month["+sMonth+"]", "0201" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		String sDataName1 = checkCalcIcDataName( sData );
		if( sDataName1 == null ){
			// 属性値xxxは未サポートです。
			String xmlMsg = OpenDuetError.getErrXmlMsg( "DataName["+sData+"]", "0202" );
			table.msgStr = table.msgStr.concat(xmlMsg+"\r\n");
			return;
		}
		
		// ----- DBアクセス ----------------------------------
		table.record.removeAllElements();
		table.recordName = "AreaTrendMRecord";
		
		// The current-date fields are read after resumeEne1Day for the same reason as in
		// getGroupTrendMList.
		byte ene[][] = resumeEne1Day( year.intValue(), month.intValue() );
		int currentYear  = TargetEnergyCurrentYear;
		int currentMonth = TargetEnergyCurrentMonth;
		int currentDay   = TargetEnergyCurrentDay;
		long monthValue[][] = TargetEnergyCurrentMonthValue; 
		
		// 計算ログを取得するので、各アドレス値を足しこむ
		boolean existCalc[] = existCalcAreaAddress( area.intValue() );
		
		Vector list[] = new Vector[51];
		for( i=1; i<=50; i++ ){
			if( existCalc[i] ){
				list[i] = changeIcEne1Day( i, ene, sDataName1, year.intValue(), month.intValue(),
											currentYear, currentMonth, currentDay, monthValue );
			}
		}
		// The summed values cover 31 daily slots, the same as the monthly group trend.
		IcTrendMRecord rec = createIcTrendMRecord( sDataName1, calcIcTotalValue( list, 31 ) );
		table.record.addElement( rec.getAttrRecord() );			
	}

}
