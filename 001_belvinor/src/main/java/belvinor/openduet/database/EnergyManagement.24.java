package belvinor.openduet.database;
import java.util.Enumeration;
import java.util.Vector;

public class EnergyManagement extends OpenDuet {
	//対象年
	private int TargetEnergyCurrentYear;
	//対象月
	private int TargetEnergyCurrentMonth;
	//対象日
	private int TargetEnergyCurrentDay;
	//対象年の目標エネルギー値
	private long[][] TargetEnergyCurrentYearValue;
	//対象月の目標エネルギー値
	private long[][] TargetEnergyCurrentMonthValue;
	//MCP
	private EMMcp EmMcp;

	/**
	 * Builds the daily series (31 slots) for the bar item of a monthly trend. It returns null when
	 * the address list is null or empty, and also when itemCode matches no branch or no branch
	 * produces data.
	 */
	private long[] getBarData_EMMonthlyTrend(int year,int month,Vector address,int layout,String itemCode){
		if(address != null && !address.isEmpty()){
			long[] returnValue = null;
			// The target-energy fields are copied to locals once, so every conversion in this call
			// uses the same values.
			int targetEnergyCurrentYear = TargetEnergyCurrentYear;
			int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
			int targetEnergyCurrentDay = TargetEnergyCurrentDay;
			long[][] targetEnergyCurrentMonthValue = TargetEnergyCurrentMonthValue;
			byte[][] calData = null;
			Enumeration addType = null;
			int icAddress = 0;
			int mcpAddress = 0;
			//起動時間(空調：B02)
			if("B02".equals(itemCode)){
				// Time items only use the smallest IC address in the list. The other addresses are
				// ignored, and a null result leaves the series null.
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"FAN_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//温調時間(空調：B03)
			}else if("B03".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//冷房温調時間(空調：B04)
			}else if("B04".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"COOL_THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//暖房温調時間(空調：B05)
			}else if("B05".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Day(year, month);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"HEAT_THERMO_TIME", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
					);
				}
			//MCP電力使用量
			}else if("B06".equals(itemCode)){
				// Only the first address is used, and it must be an Integer or the cast fails.
				// itemCode is then replaced by the data name for this layout, so the original code
				// is not used after this point.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					// When EMMcp handles this address, its data is used and the 1..50 range check
					// below is skipped. The range check only applies to the fallback path.
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addIntegerString(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"KWH")
						);
					}
					else{
						// Outside 1..50 the series stays null.
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addIntegerString(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "KWH")
							);
						}
					}
				}
			//OC電力使用量
			}else if("B07".equals(itemCode)){
				mcpAddress = ((Integer)address.firstElement()).intValue();
				// OC data is accepted only for addresses 51..100.
				if(51 <= mcpAddress && mcpAddress <= 100){
					returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeOcEne1Day(mcpAddress, resumeEne1Day(year, month), "ELECTRIC_ENERGY")
					);
				}
			//BH/BH-MPD ガス使用量
			}else if("B08".equals(itemCode)){
				// Same pattern as B06, but with unit "M3" and two decimal places (the _100 form).
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"M3")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "M3")
							);
						}
					}
				}
			//BH/BH-MPD 熱量
			}else if("B09".equals(itemCode)){
				// Same pattern as B06, but with unit "MJ" and two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							31,
							EmMcp.getDayData(mcpAddress,year,month,itemCode,"MJ")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								31,
								changeMcpEne1Day(mcpAddress, resumeEne1Day(year, month), itemCode, "MJ")
							);
						}
					}
				}
			//目標エネルギー(空調：B01_1)
			}else if("B01_1".equals(itemCode)){
				// The calendar data is loaded once, and every address reuses it. Each IC result is
				// passed back in together with the running returnValue, so all valid addresses in
				// the group feed one series.
				calData = resumeEne1Day(year,month);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					// Addresses outside 1..50 are skipped without an error. If none qualify, the
					// result is null.
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							31,
							changeIcEne1Day(icAddress, calData, "TARGET_ENERGY", year, month, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentDay, targetEnergyCurrentMonthValue)
						);
					}
				}
			//エネルギー消費(空調：B01)
			}else if("B01".equals(itemCode)){
				// Same loop as B01_1, but reading ELECTRIC_ENERGY instead of TARGET_ENERGY.
				calData = resumeEne1Day(year,month);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							31,
							changeIcEne1Day(icAddress, calData, "ELECTRIC_ENERGY", year, month, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentDay, targetEnergyCurrentMonthValue)
						);
					}
				}
			}
			return returnValue;
		}
		return null;
	}

	/**
	 * Builds the daily line series (31 slots). L06 takes its source from the system setting, so it
	 * may run with a null or empty address list. Every other item needs at least one address.
	 */
	private long[] getLineData_EMMonthlyTrend(int year,int month,Vector address,int layout,String itemCode){
		//外気温度(L06)はアドレス指定なしでも取得する
		if(!"L06".equals(itemCode) && (address == null || address.isEmpty())){
			return null;
		}
		long[] returnValue = null;
		int targetEnergyCurrentYear = TargetEnergyCurrentYear;
		int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
		int targetEnergyCurrentDay = TargetEnergyCurrentDay;
		long[][] targetEnergyCurrentMonthValue = TargetEnergyCurrentMonthValue;
		byte[][] calData = null;
		int icAddress = 0;
		Integer iccMinAdrs;
		//冷房設定温度(空調：L01)
		if("L01".equals(itemCode)){
			// Temperatures use only the smallest IC address. If there is none, the series is null.
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"COOL_SET_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//暖房設定温度(空調：L02)
		}else if("L02".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"HEAT_SET_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//室内温度(空調：L03)
		}else if("L03".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Day(year, month);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						31,
						changeIcEne1Day(
								icAddress, 
								calData, 
								"ROOM_TEMP", 
								year, 
								month, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentDay, 
								targetEnergyCurrentMonthValue)
				);
			}
		//MCT出力データ温度(L04)
		}else if("L04".equals(itemCode)){
			// Only the first address is used, and it must fall in 1..50.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Day(year,month);
				Vector mctData = null;
				// A layout other than 1 or 2 leaves mctData null, and null is still passed to the
				// converter.
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Day(mctAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Day(mctAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
			}
		//AHC出力データ温度(L05)
		}else if("L05".equals(itemCode)){
			// AHC addresses are accepted only in 201..250.
			int ahcAddress = ((Integer)address.firstElement()).intValue();
			if(201 <= ahcAddress && ahcAddress <= 250){
				calData = resumeEne1Day(year, month);
				Vector ahcData = null;
				if(layout == 1){
					//AHCデータ1
					ahcData = changeAhcEne1Day(ahcAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//AHCデータ2
					ahcData = changeAhcEne1Day(ahcAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,ahcData);
			}
		//外気温度(L06)
		}else if("L06".equals(itemCode)){
			//[1]:アドレス [2]:データ番号
			int[] outTempAddr = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
			if(outTempAddr != null){
				calData = resumeEne1Day(year, month);
				// The address range decides which device type is read. An address in neither 1..50
				// nor 201..250 gives null.
				if(1 <= outTempAddr[1] && outTempAddr[1] <= 50){
					//MCT
					Vector mctData = null;
					// Any data number other than 1 or 2 passes null to the converter.
					if(outTempAddr[2] == 1){
						//MCTデータ1
						mctData = changeMctEne1Day(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//MCTデータ2
						mctData = changeMctEne1Day(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
				}else if(201 <= outTempAddr[1] && outTempAddr[1] <= 250){
					//AHC
					Vector ahcData = null;
					if(outTempAddr[2] == 1){
						//AHCデータ1
						ahcData = changeAhcEne1Day(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//AHCデータ2
						ahcData = changeAhcEne1Day(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,ahcData);
				}
			}
		//COP(L07)
		}else if("L07".equals(itemCode)){
			// COP comes from the first address only, which must be in 51..100. It is scaled to two
			// decimal places.
			int ocAddress = ((Integer)address.firstElement()).intValue();
			if(51 <= ocAddress && ocAddress <= 100){
				returnValue = EnergyManagementCSVUtil.addFloatString_100(
						returnValue,
						31,
						changeOcEne1Day(ocAddress, resumeEne1Day(year, month), "COP")
				);
			}
		//MCT出力データ湿度(L08)
		}else if("L08".equals(itemCode)){
			// Same as L04, but reading HUMIDITY.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Day(year,month);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Day(mctAddress, calData, "DATA1", "HUMIDITY");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Day(mctAddress, calData, "DATA2", "HUMIDITY");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,31,mctData);
			}
		}
		return returnValue;
	}

	/**
	 * EMグループデータのCSV(年間トレンド)を生成する
	 * @param sDataYear 対象年1
	 * @param sAreas 対象グループ1
	 * @param sDataNo 対象データNo.1
	 * @param eDataYear 対象年2
	 * @param eAreas 対象グループ2
	 * @param eDataNo 対象データNo.2
	 * @param sLeftItem 棒グラフのアイテム
	 * @param sRightItem 線グラフのアイテム
	 * @return EMグループデータのCSV(年間トレンド)
	 */
	public String getCsv_EMAnnualTrend(
			int sDataYear,String sAreas,int sDataNo,int eDataYear,String eAreas,int eDataNo,
			String sLeftItem,String sRightItem){
		//エリアグループ情報
		AreaGroupData grouping = Manager.InsControlGroup.getAreaGroup();
		// icGroup is built from the first area and the bar item only, and the second point reuses
		// it below.
		Vector[] icGroup = getIcGroupList(sAreas,sLeftItem);
		//1つ目の棒
		Vector addresses = EnergyManagementCSVUtil.getAddress(sAreas, grouping, icGroup);
		//Ｙ軸
		long[] point1BarData = getBarData_EMAnnualTrend(sDataYear,addresses,sDataNo,sLeftItem);
		//右側Ｙ軸
		long[] point1LineData = getLineData_EMAnnualTrend(sDataYear,addresses,sDataNo,sRightItem);
		//目標エネルギー
		long[] spLineData = null;
		//エネルギー消費の場合は目標エネルギーも出力
		if("B01".equals(sLeftItem)){
			// The target-energy series is produced only for the first point. The second point
			// never gets one, so spLineData is null unless the bar item is B01.
			spLineData = getBarData_EMAnnualTrend(sDataYear,addresses,sDataNo,"B01_1");
		}
		//2つ目の棒
		addresses = EnergyManagementCSVUtil.getAddress(eAreas, grouping, icGroup);
		//Ｙ軸
		long[] point2BarData = getBarData_EMAnnualTrend(eDataYear,addresses,eDataNo,sLeftItem);
		//右側Ｙ軸
		long[] point2LineData = getLineData_EMAnnualTrend(eDataYear,addresses,eDataNo,sRightItem);
		// charAt(0) needs a non-empty sAreas. A null or empty value throws here, after all the
		// data has already been read.
		return EnergyManagementCSVUtil.changeCsv_EMAnnualTrend(
				sAreas.charAt(0),
				sDataYear,getTargetName(sAreas,sDataNo),
				eDataYear,getTargetName(eAreas,eDataNo),
				sLeftItem,sRightItem,
				point1BarData,point1LineData,point2BarData,point2LineData,spLineData,
				OdVersion.JAPANESE,
				Manager.InsMnetManager.isCorF(),
				Manager.InsSystemData.getDecimalPoint(),
				Manager.InsSystemData.getCSVSeparator(),
				Manager.InsSystemData.getDateFormat());
	}
	
	/**
	 * Builds the monthly series (12 slots) for the bar item of an annual trend. The branches
	 * mirror the monthly-trend version, but use per-month data and the yearly target values.
	 */
	private long[] getBarData_EMAnnualTrend(int year,Vector address,int layout,String itemCode){
		if(address != null && !address.isEmpty()){
			long[] returnValue = null;
			// These locals are taken from the fields once per call, so every conversion here sees
			// the same target values.
			int targetEnergyCurrentYear = TargetEnergyCurrentYear;
			int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
			long[][] targetEnergyCurrentYearValue = TargetEnergyCurrentYearValue;
			byte[][] calData = null;
			Enumeration addType = null;
			int icAddress = 0;
			int mcpAddress = 0;
			//起動時間(空調：B02)
			if("B02".equals(itemCode)){
				// Only the smallest IC address is used. A null result leaves the series null.
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"FAN_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//温調時間(空調：B03)
			}else if("B03".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//冷房温調時間(空調：B04)
			}else if("B04".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"COOL_THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//暖房温調時間(空調：B05)
			}else if("B05".equals(itemCode)){
				Integer icMinAdrs = searchIcMinAddress(address);
				if(icMinAdrs != null){
					calData = resumeEne1Mon(year);
					icAddress = icMinAdrs.intValue();
					returnValue = EnergyManagementCSVUtil.addIntegerString(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"HEAT_THERMO_TIME", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
					);
				}
			//MCP電力使用量
			}else if("B06".equals(itemCode)){
				// Only the first address is used. itemCode is overwritten with the layout's data
				// name, and a null name yields no data.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					// When EMMcp handles the address, the 1..50 check below is skipped.
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addIntegerString(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"KWH")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addIntegerString(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "KWH")
							);
						}
					}
				}
			//OC電力使用量
			}else if("B07".equals(itemCode)){
				// OC data is accepted only for 51..100.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				if(51 <= mcpAddress && mcpAddress <= 100){
					returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeOcEne1Mon(mcpAddress, resumeEne1Mon(year), "ELECTRIC_ENERGY")
					);
				}
			//BH/BH-MPD ガス使用量
			}else if("B08".equals(itemCode)){
				// Same pattern as B06, but in M3 with two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"M3")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "M3")
							);
						}
					}
				}
			//BH/BH-MPD 熱量
			}else if("B09".equals(itemCode)){
				// Same pattern as B06, but in MJ with two decimal places.
				mcpAddress = ((Integer)address.firstElement()).intValue();
				itemCode = changeMcpDataName(layout);
				if(itemCode != null){
					if(EMMcp.isUseEMMcp(mcpAddress)){
						returnValue = EnergyManagementCSVUtil.addFloatString_100(
							returnValue,
							12,
							EmMcp.getMonthData(mcpAddress,year,itemCode,"MJ")
						);
					}
					else{
						if(1 <= mcpAddress && mcpAddress <= 50){
							returnValue = EnergyManagementCSVUtil.addFloatString_100(
								returnValue,
								12,
								changeMcpEne1Mon(mcpAddress, resumeEne1Mon(year), itemCode, "MJ")
							);
						}
					}
				}
			//目標エネルギー(空調：B01_1)
			}else if("B01_1".equals(itemCode)){
				// One calendar load is shared by every address. Each valid 1..50 address is folded
				// into the running returnValue, and others are skipped.
				calData = resumeEne1Mon(year);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							12,
							changeIcEne1Mon(icAddress, calData, "TARGET_ENERGY", year, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentYearValue)
						);
					}
				}
			//エネルギー消費(空調：B01)
			}else if("B01".equals(itemCode)){
				// Same as B01_1, but reading ELECTRIC_ENERGY.
				calData = resumeEne1Mon(year);
				addType = address.elements();
				while(addType.hasMoreElements()){
					icAddress = ((Integer)addType.nextElement()).intValue();
					if(1 <= icAddress && icAddress <= 50){
						returnValue = EnergyManagementCSVUtil.addFloatString_10(
							returnValue,
							12,
							changeIcEne1Mon(icAddress, calData, "ELECTRIC_ENERGY", year, targetEnergyCurrentYear, targetEnergyCurrentMonth, targetEnergyCurrentYearValue)
						);
					}
				}
			}
			return returnValue;
		}
		return null;
	}

	/**
	 * Builds the monthly line series (12 slots). Only L06 is allowed to run without addresses.
	 */
	private long[] getLineData_EMAnnualTrend(int year,Vector address,int layout,String itemCode){
		//外気温度(L06)はアドレス指定なしでも取得する
		if(!"L06".equals(itemCode) && (address == null || address.isEmpty())){
			return null;
		}
		long[] returnValue = null;
		int targetEnergyCurrentYear = TargetEnergyCurrentYear;
		int targetEnergyCurrentMonth = TargetEnergyCurrentMonth;
		long[][] targetEnergyCurrentYearValue = TargetEnergyCurrentYearValue;
		byte[][] calData = null;
		int icAddress = 0;
		Integer iccMinAdrs;
		//冷房設定温度(空調：L01)
		if("L01".equals(itemCode)){
			// Only the smallest IC address is used. If there is none, the result is null.
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"COOL_SET_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//暖房設定温度(空調：L02)
		}else if("L02".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"HEAT_SET_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//室内温度(空調：L03)
		}else if("L03".equals(itemCode)){
			iccMinAdrs = searchIcMinAddress(address);
			if(iccMinAdrs != null){
				calData = resumeEne1Mon(year);
				icAddress = iccMinAdrs.intValue();
				returnValue = EnergyManagementCSVUtil.addFloatString_10(
						returnValue,
						12,
						changeIcEne1Mon(
								icAddress, 
								calData, 
								"ROOM_TEMP", 
								year, 
								targetEnergyCurrentYear, 
								targetEnergyCurrentMonth, 
								targetEnergyCurrentYearValue)
				);
			}
		//MCT出力データ温度(L04)
		}else if("L04".equals(itemCode)){
			// Only the first address is used, and it must be in 1..50. A layout other than 1 or 2
			// passes null data on.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Mon(year);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
			}
		//AHC出力データ温度(L05)
		}else if("L05".equals(itemCode)){
			// Only the first address is used, and it must be in 201..250.
			int ahcAddress = ((Integer)address.firstElement()).intValue();
			if(201 <= ahcAddress && ahcAddress <= 250){
				calData = resumeEne1Mon(year);
				Vector ahcData = null;
				if(layout == 1){
					//AHCデータ1
					ahcData = changeAhcEne1Mon(ahcAddress, calData, "DATA1", "TEMP");
				}
				else if(layout == 2){
					//AHCデータ2
					ahcData = changeAhcEne1Mon(ahcAddress, calData, "DATA2", "TEMP");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,ahcData);
			}
		//外気温度(L06)
		}else if("L06".equals(itemCode)){
			//[1]:アドレス [2]:データ番号
			int[] outTempAddr = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
			// With no configured source, the series stays null. Otherwise the address range picks
			// MCT or AHC, and any other address gives null.
			if(outTempAddr != null){
				calData = resumeEne1Mon(year);
				if(1 <= outTempAddr[1] && outTempAddr[1] <= 50){
					//MCT
					Vector mctData = null;
					// A data number other than 1 or 2 passes null to the converter.
					if(outTempAddr[2] == 1){
						//MCTデータ1
						mctData = changeMctEne1Mon(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//MCTデータ2
						mctData = changeMctEne1Mon(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
				}else if(201 <= outTempAddr[1] && outTempAddr[1] <= 250){
					//AHC
					Vector ahcData = null;
					if(outTempAddr[2] == 1){
						//AHCデータ1
						ahcData = changeAhcEne1Mon(outTempAddr[1], calData, "DATA1", "TEMP");
					}
					else if(outTempAddr[2] == 2){
						//AHCデータ2
						ahcData = changeAhcEne1Mon(outTempAddr[1], calData, "DATA2", "TEMP");
					}
					returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,ahcData);
				}
			}
		//COP(L07)
		}else if("L07".equals(itemCode)){
			// Only the first address is used, and it must be in 51..100. The value is scaled to
			// two decimal places.
			int ocAddress = ((Integer)address.firstElement()).intValue();
			if(51 <= ocAddress && ocAddress <= 100){
				returnValue = EnergyManagementCSVUtil.addFloatString_100(
						returnValue,
						12,
						changeOcEne1Mon(ocAddress, resumeEne1Mon(year), "COP")
				);
			}
		//MCT出力データ湿度(L08)
		}else if("L08".equals(itemCode)){
			// Same as L04, but reading HUMIDITY.
			int mctAddress = ((Integer)address.firstElement()).intValue();
			if( 1 <= mctAddress && mctAddress <= 50){
				calData = resumeEne1Mon(year);
				Vector mctData = null;
				if(layout == 1){
					//MCTデータ1
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA1", "HUMIDITY");
				}
				else if(layout == 2){
					//MCTデータ2
					mctData = changeMctEne1Mon(mctAddress, calData, "DATA2", "HUMIDITY");
				}
				returnValue = EnergyManagementCSVUtil.addFloatString_10(returnValue,12,mctData);
			}
		}
		return returnValue;
	}

}
