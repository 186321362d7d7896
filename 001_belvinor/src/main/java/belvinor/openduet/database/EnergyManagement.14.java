package belvinor.openduet.database;
import java.util.Vector;
import belvinor.openduet.database.emrec.IcTrendDRecord;
import belvinor.openduet.database.emrec.OcTrendDRecord;
import belvinor.openduet.database.emrec.OcTrendMRecord;
import belvinor.openduet.database.emrec.OcTrendYRecord;
import belvinor.openduet.database.emrec.TrendDRecord;
import belvinor.openduet.database.emrec.TrendMRecord;
import belvinor.openduet.database.emrec.TrendYRecord;

/**
 * Serves trend requests for outdoor units (Oc) and indoor units (Ic); each handler reads request
 * attributes from the AttrTable and writes either error text into msgStr or one or more records
 * into Table.record.
 */
public class EnergyManagement extends OpenDuet {

	/**
	 * Instance handle, while isUseDataName is called on the EMOc type itself, so the choice of
	 * data source depends on the DataName alone and not on this instance.
	 */
	private EMOc EmOc;	//	外交ユニットEM

	/*
	* 外交ユニット日単位リスト
	* リクエストされたXMLより30分単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendDList( AttrTable Table ){
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String Day        = null;
		String DataName   = null;
		// Unknown attribute names are reported with code 0101 but do not stop processing; a
		// repeated attribute keeps its last value.
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "Day".equals( AttrName ) ){
				Day = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				// Errors are appended with CRLF, so several messages can pile up in msgStr for one
				// request.
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			// Missing required attributes are checked in a fixed order and only the first missing
			// one is reported (code 0102).
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Day == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetDay = checkDay( Day );
		if( TargetDay == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day[" + Day + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcDayDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		// The record list is cleared only after every check has passed, so a rejected request
		// leaves Table.record as it was.
		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendDRecord";
		//	ライブラリデータ　完全コード30分単位データ作成
		byte[][] EneData_30Min = null;
		Vector OcTrendData = null;
		// DataNames that EMOc handles are read from it directly; the rest are taken from the
		// library 30-minute data for that day and filtered by outdoor address.
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.get30MinData( TargetAddress, TargetYear, TargetMonth, TargetDay, TargetDataName );
		}else{
			EneData_30Min = resumeEne30Min( TargetYear, TargetMonth, TargetDay );
			//	30分単位データ取得
			OcTrendData = changeOcEne30Min( TargetAddress.intValue(), EneData_30Min, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String ElectricPower = null;
		String COP = null;
		// Only the attribute matching DataName is filled; the rest stay null so the record carries
		// a single series. A DataName allowed by checkOcDayDataName but not listed here yields a
		// record with all attributes null.
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendDRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendDRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendDRecord.changeData( OcTrendData );
		}else if( "ELECTRIC_POWER".equals( TargetDataName ) ){
			ElectricPower = TrendDRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendDRecord.changeData( OcTrendData );
		}
		OcTrendDRecord OcRec = new OcTrendDRecord( ElectricEnergy, EnergyActual, EnergyEstimated, ElectricPower, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}

	/*
	* 外交ユニット月単位リスト
	* リクエストされたXMLより1日単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendMList( AttrTable Table ){
		// Same flow as the daily list, without Day; the data is per day for the requested month.
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcMonthDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendMRecord";
		//	ライブラリデータ　完全コード1日単位データ作成
		byte[][] EneData_1Day = null;
		Vector OcTrendData = null;
		// ELECTRIC_POWER has no branch in the monthly record, so only four series can be set here.
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.getDayData( TargetAddress, TargetYear, TargetMonth, TargetDataName );
		}else{
			EneData_1Day = resumeEne1Day( TargetYear, TargetMonth );
			//	1日単位データ取得
			OcTrendData = changeOcEne1Day( TargetAddress.intValue(), EneData_1Day, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String COP = null;
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendMRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendMRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendMRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendMRecord.changeData( OcTrendData );
		}
		OcTrendMRecord OcRec = new OcTrendMRecord( ElectricEnergy, EnergyActual, EnergyEstimated, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}

	/*
	* 外交ユニット年単位リスト
	* リクエストされたXMLより1月単位データを取得し、レスポンスXMLを生成
	*/
	private void getOcTrendYList( AttrTable Table ){
		// Same flow with Year only; the data is per month for the requested year.
		String Address    = null;
		String Year       = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		if( Address == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		Integer TargetAddress = checkOcAddress( Address );
		if( TargetAddress == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkOcYearDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="OcTrendYRecord";
		//	ライブラリデータ　完全コード1月単位データ作成
		byte[][] EneData_1Mon = null;
		Vector OcTrendData = null;
		if( EMOc.isUseDataName( TargetDataName ) ){
			OcTrendData = EmOc.getMonthData( TargetAddress, TargetYear, TargetDataName );
		}else{
			EneData_1Mon = resumeEne1Mon( TargetYear );
			//	1月単位データ取得
			OcTrendData = changeOcEne1Mon( TargetAddress.intValue(), EneData_1Mon, TargetDataName );
		}

		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String EnergyActual = null;
		String EnergyEstimated = null;
		String COP = null;
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendYRecord.changeData( OcTrendData );
		}else if( "ENERGY_ACTUAL".equals( TargetDataName ) ){
			EnergyActual = TrendYRecord.changeData( OcTrendData );
		}else if( "ENERGY_ESTIMATED".equals( TargetDataName ) ){
			EnergyEstimated = TrendYRecord.changeData( OcTrendData );
		}else if( "COP".equals( TargetDataName ) ){
			COP = TrendYRecord.changeData( OcTrendData );
		}
		OcTrendYRecord OcRec = new OcTrendYRecord( ElectricEnergy, EnergyActual, EnergyEstimated, COP );
		//	レスポンスXMLへレコード一覧登録
		Table.record.addElement( OcRec.getAttrRecord() );
	}


	/*
	 *	Modelに従い、集計対象か判断させる
	 */
	private static boolean isTargetModel( int Model, String DataName ){
		// Models 1, 31, 34, 35, 40, 53 and 54 count for every DataName; model 2 counts only for
		// FAN_TIME. Case 2 falls through to return false for any other name, including null.
		switch( Model ){
		case 1:
		case 31:
		case 34:
		case 35:
		case 40:
		case 53:
		case 54:
			return true;
		case 2:		//	FAN_TIMEのみ対象
			if( "FAN_TIME".equals( DataName ) ){
				return true;
			}
		}
		return false;
	}
	/**
	 * With a null DataName model 2 never qualifies, so the existCalc* helpers below skip model 2
	 * units.
	 */
	private static boolean isTargetModel( int Model ){
		return isTargetModel( Model, null );
	}


	/*
	 *	全アドレス対象とし、対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcAllAddress(){
		// Index 0 is left unused (false) so that indexes 1 to 50 match addresses 1 to 50.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				if( isTargetModel( Area.getModel() ) ){
					ExistAddress[i] = true;
				}
			}
		}
		return ExistAddress;
	}


	/*
	 *	対象グループで対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcGroupAddress( int Group ){
		// Units with no group assigned (null) never match, whatever Group is asked for.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				if( isTargetModel( Area.getModel() ) ){
					Integer TargetGroup = Area.getGroup();

					if( TargetGroup != null ){
						if( TargetGroup.intValue() == Group ){
							ExistAddress[i] = true;
						}
					}
				}
			}
		}
		return ExistAddress;
	}


	/*
	 *	対象エリア（0はエリア未設定）で対象Modelが存在すれば、対応するindex毎にtrue設定された配列を返す
	 */
	private boolean[] existCalcAreaAddress( int Area ){
		// Area 0 selects units with no area set; any other value selects units whose area equals
		// it.
		boolean[] ExistAddress = new boolean[51];
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea AreaManager = Manager.InsMnetManager.getModelGroupArea( i );

			if( AreaManager != null ){
				if( isTargetModel( AreaManager.getModel() ) ){
					if( Area == 0 ){
						if( AreaManager.getArea() == null ){
							ExistAddress[i] = true;
						}
					}else{
						Integer TargetArea = AreaManager.getArea();

						if( TargetArea != null ){
							if( TargetArea.intValue() == Area ){
								ExistAddress[i] = true;
							}
						}
					}
				}
			}
		}
		return ExistAddress;
	}


	/*
	 * 	DataName値によっては、Modelを限定しMNETアドレス値取得
	 */
	private Integer getTargetAddress( int Group, String DataName ){
		// Returns at the first address in Group, even when its model does not qualify; in that
		// case the result is null and later addresses in the same group are not checked.
		for( int i = 1; i <= 50; i++ ){
			ModelGroupArea Area = Manager.InsMnetManager.getModelGroupArea( i );

			if( Area != null ){
				Integer TargetGroup = Area.getGroup();

				if( TargetGroup != null ){
					if( TargetGroup.intValue() == Group ){
						Integer Result = null;

						if( isTargetModel( Area.getModel(), DataName ) ){
							Result = new Integer(i);
						}
						return Result;
					}
				}
			}
		}
		return null;
	}


	/*
	* 内交ユニット日単位リスト
	* リクエストされたXMLより30分単位データを取得し、レスポンスXMLを生成
	*/
	private void getIcTrendDList( AttrTable Table ){
		// Same attribute parsing as the outdoor lists, but Address is optional and changes the
		// result: absent gives a single summed record, empty gives one record per address 1 to 50,
		// a number gives one record for that address.
		String Address    = null;
		String Year       = null;
		String Month      = null;
		String Day        = null;
		String DataName   = null;
		for( int i = 0; i < Table.getListAttr().size(); i++ ){
			String	AttrName = Table.getListAttr().getAttrName( i );
			String	AttrValue = Table.getListAttr().getAttrValue( i );
			if( "Address".equals( AttrName ) ){
				Address = AttrValue;
			}else if( "Year".equals( AttrName ) ){
				Year = AttrValue;
			}else if( "Month".equals( AttrName ) ){
				Month = AttrValue;
			}else if( "Day".equals( AttrName ) ){
				Day = AttrValue;
			}else if( "DataName".equals( AttrName ) ){
				DataName = AttrValue;
			}else{
				String ErrorCode = OpenDuetError.getErrXmlMsg( AttrName, "0101" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			}
		}	//	end for

		//	Rec属性必須チェック
		//	Addressは省略可
		if( Year == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Month == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( Day == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		if( DataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName" , "0102" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}

		//	Rec属性チェック
		//　Address省略された場合があるので、初期化NULLとする
		Integer TargetAddress = null;
		// An empty Address is not validated and leaves TargetAddress null; this selects the
		// all-addresses branch further down.
		if( ( Address != null ) && !( Address.equals("") ) ){
			TargetAddress = checkIcAddress( Address );
			if( TargetAddress == null ){
				String ErrorCode = OpenDuetError.getErrXmlMsg( "Address[" + Address + "]", "0201" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
				return;
			}
		}

		Integer TargetYear = checkYear( Year );
		if( TargetYear == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Year[" + Year + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetMonth = checkMonth( Month );
		if( TargetMonth == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Month[" + Month + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		Integer TargetDay = checkDay( Day );
		if( TargetDay == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "Day[" + Day + "]", "0201" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		String TargetDataName = checkIcDayDataName( DataName );
		if( TargetDataName == null ){
			String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
			Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
			return;
		}
		// Only when Address is fully absent must DataName also pass checkCalcIcDayDataName, since
		// that path sums values over units.
		if( Address == null ){
			TargetDataName = checkCalcIcDayDataName( DataName );
			if( TargetDataName == null ){
				String ErrorCode = OpenDuetError.getErrXmlMsg( "DataName[" + DataName + "]", "0202" );
				Table.msgStr = Table.msgStr.concat( ErrorCode + "\r\n" );
				return;
			}
		}

		Table.record.removeAllElements();
		//	レコード名決まり
		Table.recordName ="IcTrendDRecord";
		//	ライブラリデータ　完全コード30分単位データ作成
		byte[][] EneData_30Min = null;
		// The 30-minute data for the day is loaded once and shared by every address handled below.
		EneData_30Min = resumeEne30Min( TargetYear, TargetMonth, TargetDay );

		if( Address == null ){	//	アドレスの指定無し
									//	合算値作成
			boolean[] ExistAddress = existCalcAllAddress();
			// Slot 0 holds the total and slots 1 to 50 hold each address; addresses whose model
			// does not qualify stay null.
			Vector[] IcTrendData = new Vector[51];
			//	存在するアドレスのみ、データ作成
			for( int i = 1; i <= 50; i++ ){
				if( ExistAddress[i] ){
					IcTrendData[i] = changeIcEne30Min( i, EneData_30Min, TargetDataName );
				}
			}
			//	合算値を作成
			IcTrendData[0] = calcIcTotalValue( IcTrendData, 48 );

			//　必要な属性のみ設定
			IcTrendDRecord IcRec = createIcTrendDRecord( TargetDataName, IcTrendData[0] );
			//	レスポンスXMLへレコード一覧登録
			Table.record.addElement( IcRec.getAttrRecord() );
		}else{
			//	個別アドレス分設定（Addressが空なら全アドレス）
			for( int i = 1; i <= 50; i++ ){
				// This branch runs for every address 1 to 50 without checking the model, unlike
				// the summed branch.
				if( ( TargetAddress == null )||( TargetAddress.intValue() == i ) ){
					//	日単位データ取得
					Vector IcTrendData = changeIcEne30Min( i, EneData_30Min, TargetDataName );

					//　必要な属性のみ設定
					IcTrendDRecord IcRec = createIcTrendDRecord( TargetDataName, IcTrendData );
					//	レスポンスXMLへレコード一覧登録
					if( TargetAddress == null ){
						// With several records, each one is tagged with its address through
						// getAttrRecord(i); a single-address request leaves the address tag out.
						Table.record.addElement( IcRec.getAttrRecord( i ) );
					}else{
						Table.record.addElement( IcRec.getAttrRecord() );
					}
				}
			}
		}
	}
	/*
	 *	DataNameに対応する属性のみ設定した内交ユニット日単位レコードを作成
	 */
	private static IcTrendDRecord createIcTrendDRecord( String TargetDataName, Vector IcTrendData ){
		//　必要な属性のみ設定
		String ElectricEnergy = null;
		String FanTime = null;
		String ThermoTime = null;
		String SaveValue = null;
		String CoolThermoTime = null;
		String HeatThermoTime = null;
		String CoolSetTemp = null;
		String HeatSetTemp = null;
		String RoomTemp = null;
		// A DataName not listed here gives a record whose attributes are all null.
		if( "ELECTRIC_ENERGY".equals( TargetDataName ) ){
			ElectricEnergy = TrendDRecord.changeData( IcTrendData );
		}else if( "FAN_TIME".equals( TargetDataName ) ){
			FanTime = TrendDRecord.changeData( IcTrendData );
		}else if( "THERMO_TIME".equals( TargetDataName ) ){
			ThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "SAVE_VALUE".equals( TargetDataName ) ){
			SaveValue = TrendDRecord.changeData( IcTrendData );
		}else if( "COOL_THERMO_TIME".equals( TargetDataName ) ){
			CoolThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "HEAT_THERMO_TIME".equals( TargetDataName ) ){
			HeatThermoTime = TrendDRecord.changeData( IcTrendData );
		}else if( "COOL_SET_TEMP".equals( TargetDataName ) ){
			CoolSetTemp = TrendDRecord.changeData( IcTrendData );
		}else if( "HEAT_SET_TEMP".equals( TargetDataName ) ){
			HeatSetTemp = TrendDRecord.changeData( IcTrendData );
		}else if( "ROOM_TEMP".equals( TargetDataName ) ){
			RoomTemp = TrendDRecord.changeData( IcTrendData );
		}
		IcTrendDRecord IcRec = new IcTrendDRecord( ElectricEnergy, FanTime, ThermoTime, SaveValue, CoolThermoTime, HeatThermoTime, CoolSetTemp, HeatSetTemp, RoomTemp );
		return IcRec;
	}

}
