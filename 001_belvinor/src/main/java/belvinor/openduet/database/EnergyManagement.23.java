package belvinor.openduet.database;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.database.hct.HCData;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;

public class EnergyManagement 
        extends OpenDuet
{
    /**
     * 30分間消費電力量計算
     */
    private EM30MinDataRecord[][] EnergyManagement30MinDataList;       // EMの30分間データ
    private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex;       // EMの30分間最大インデックス


    /**
     * EM M.C.P.制御
     */
    private EMMcp             EmMcp;
    private EMMcpData[][]   McpData30Min_A;	// MCP30分データ
    

    /**
     * 拡張アダプタ制御
     */
    private HCTData[]  HcData30Min_A;      // 30分間データ


    // *******************************************************************
    //
    // [Function] Calc
    //
    // calc. source power      :getSourcePower
    //                         :getSourcePowerEM
    //                         :getSourcePowerEMMcp
    //                         :getSourcePowerEMHc
    // calc. source power(P.D.):calcPDPowerSp
    // calc. source power(P.D.):calcPDPowerOp
    //
    // *******************************************************************
    // source power
    private long getSourcePower(int intCode, int unitNo, int port, EMMcpData[] MCPData, HCData[][] hcData) 
    {
        long lReturn   =  -1L;

        // Unit 0 with port 0 always yields -1. The result is in hundredths of the source delta: a
        // delta of 123 returns 12300. Units 1..50 go to EM or EM-MCP and units 201..250 go to
        // EM-HC. Any other unit, and any null result from the helpers, returns -1.
        if ((0 == unitNo) && (0 == port)) {
            // (0, 0) set
            return lReturn;
        } else if ((0 <= unitNo) && (50 >= unitNo)) {
            // IC adrs.
            if (EMMcp.isUseEMMcp(unitNo)) {
                Integer IntegerReturn = null;

                IntegerReturn = getSourcePowerEMMcp(intCode, unitNo, port, MCPData);
                if (null != IntegerReturn) {
                    lReturn = ((long)IntegerReturn.intValue() * 100l);
                }
            } else {
                Integer IntegerReturn = null;

                IntegerReturn = getSourcePowerEM(intCode, unitNo, port);
                if (null != IntegerReturn) {
                    lReturn = ((long)IntegerReturn.intValue() * 100l);
                }
            }
        } else if ((201 <= unitNo) && (250 >= unitNo)) {
            Long LongReturn = null;

            LongReturn = getSourcePowerEMHc(intCode, unitNo, port, hcData);
            if (null != LongReturn) {
                lReturn = ((long)LongReturn.longValue() * 100l);
            }
        }

        return (lReturn);
    }

    // source power from EM
    private Integer getSourcePowerEM(int inCode, int inUnit, int port) 
    {
        Integer Returnvalue = null;

        try {
            int startPower  =  -1;
            int endPower    =  -1;

            // Unit numbers start at 1 here, while getSourcePowerEMMcp and getSourcePowerEMHc index
            // directly by unit number. Unit 0, or a unit past the array length, throws and is
            // caught below, which returns null.
            int unitIdx     =  (inUnit - 1);
            // For code 0 the delta runs from sample 0 to sample 1 of the 30-minute list. For code
            // 30 it runs from the max-index record to sample 0.
            if (inCode == 0) {
                // 00分 set
                switch (port) {
                case 1:
                    // 87 is the unit code that both readings must carry before their power values
                    // are used. If either side has another code, the port yields no result.
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode1Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode1Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower1Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower1Smp();
                    }
                    break;
                case 2:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode2Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode2Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower2Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower2Smp();
                    }
                    break;
                case 3:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode3Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode3Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower3Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower3Smp();
                    }
                    break;
                case 4:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode4Smp()) &&
                            (87 == EnergyManagement30MinDataList[1][unitIdx].getMcpUnitCode4Smp())) {
                        // start value
                        startPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower4Smp();
                        // end value
                        endPower = EnergyManagement30MinDataList[1][unitIdx].getMcpElectricPower4Smp();
                    }
                    break;

                default:
                    break;
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value from max index
                switch (port) {
                case 1:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode1Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode1(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower1(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower1Smp();
                    }
                    break;
                case 2:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode2Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode2(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower2(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower2Smp();
                    }

                    break;
                case 3:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode3Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode3(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower3(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower3Smp();
                    }
                    break;
                case 4:
                    if ((87 == EnergyManagement30MinDataList[0][unitIdx].getMcpUnitCode4Smp()) &&
                            (87 == EnergyManagement30MinMaxIndex.getMcpUnitCode4(unitIdx))) {
                        // start value
                        startPower = EnergyManagement30MinMaxIndex.getMcpElectricPower4(unitIdx);
                        // end value
                        endPower = EnergyManagement30MinDataList[0][unitIdx].getMcpElectricPower4Smp();
                    }
                    break;

                default:
                    break;
                }
            }

            // -1 means no valid reading was taken: the unit code was not 87 on both samples, the
            // port was outside 1..4, or inCode was neither 0 nor 30. The method then returns null
            // rather than a delta.
            if ((-1 == endPower) || (-1 == startPower)) {
                return null;
            }

            // delta value (counter wraps at 100000000)
            int deltaPower = (endPower - startPower);
            if (0 > deltaPower) {
                deltaPower = ((100000000 - startPower) + endPower);
            }
            Returnvalue = new Integer(deltaPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEM ERROR");
        }

        return (Returnvalue);
    }

    // source power from EM-MCP
    private Integer getSourcePowerEMMcp(int inCode, int inUnit, int port, EMMcpData[] MCPData) 
    {
        Integer Returnvalue = null;

        try {
            int startUnit = 0;
            Integer startPower = null;
            int endUnit = 0;
            Integer endPower = null;

            int unitIdx = inUnit;
            if (inCode == 0) {
                // 00分 set

                // start value
                if (null != McpData30Min_A[0][unitIdx]) {
                    startUnit = McpData30Min_A[0][unitIdx].getDataUnit(port);
                    startPower = McpData30Min_A[0][unitIdx].getData(port);
                }
                // end value
                if (null != McpData30Min_A[1][unitIdx]) {
                    endUnit = McpData30Min_A[1][unitIdx].getDataUnit(port);
                    endPower = McpData30Min_A[1][unitIdx].getData(port);
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value
                EMMcpData data = MCPData[unitIdx];
                if (null != data) {
                    startUnit = data.getDataUnit(port);
                    startPower = data.getData(port);
                }
                // end value
                if (null != McpData30Min_A[0][unitIdx]) {
                    endUnit = McpData30Min_A[0][unitIdx].getDataUnit(port);
                    endPower = McpData30Min_A[0][unitIdx].getData(port);
                }
            }

            // Both sides must report unit code 87. The units stay 0 when a record is null or
            // inCode is neither 0 nor 30, so any missing record returns null. deltaData is never
            // reached in that case.
            if ((startUnit != 87) || (endUnit != 87)) {
                return null;
            }
            Returnvalue = EMMcpData.deltaData(startPower, endPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEMMcp ERROR");
        }

        return (Returnvalue);
    }

    // source power from EM-HC
    private Long getSourcePowerEMHc(int inCode, int inUnit, int port, HCData[][] hcData) 
    {
        Long Returnvalue = null;

        try {
            HCData startPower   =  null;
            HCData endPower     =  null;

            int unitIdx     =  inUnit;
            if (inCode == 0) {
                // 00分 set
                if (null != HcData30Min_A[0]) {
                    startPower = HcData30Min_A[0].getData(unitIdx, port);
                }
                if (null != HcData30Min_A[1]) {
                    endPower = HcData30Min_A[1].getData(unitIdx, port);
                }
            } else if (inCode == 30) {
                // 30分 set

                // start value
                if (null != hcData[unitIdx]) {
                    // The caller's hcData is indexed by unit number and then by port. A port past
                    // the row length throws and is caught below.
                    startPower = hcData[unitIdx][port];
                }
                // end value
                if (null != HcData30Min_A[0]) {
                    endPower = HcData30Min_A[0].getData(unitIdx, port);
                }
            }
            // There is no unit-code or null check here, so deltaDataEM receives null for any side
            // that was not found. It decides the result in that case.
            Returnvalue = HCData.deltaDataEM(startPower, endPower);
        } catch (RuntimeException e) {
            Returnvalue = null;
            System.out.println("getSourcePowerEMHc ERROR");
        }

        return (Returnvalue);
    }

    // calc. source power(P.D.) for SV
    private static long calcPDPowerSp(long powerSmp, int unitNo, int[][] scalingData, int[][] srcPDNo) 
    {
        long value = -1L;

        try {
            int unitIdx = unitNo - 1;
            // When scalingData[unitIdx][3] is 0, the power is split evenly among all units sharing
            // this unit's srcPDNo pair. With three matches, 900 gives 300. Otherwise it scales by
            // [1]/[3]: 900 * 2 / 3 gives 600.
            if (scalingData[unitIdx][3] == 0) {
                int cnt = 0;

                // A zero second PD number leaves cnt at 0, so the result is 0. The loop covers
                // only the first 50 rows, so srcPDNo must hold at least 50 rows. A matching row
                // always includes the unit's own row.
                if (srcPDNo[unitIdx][1] != 0) {
                    for (int idx=0; idx < 50; idx++) {
                        if ((srcPDNo[unitIdx][0] == srcPDNo[idx][0]) && (srcPDNo[unitIdx][1] == srcPDNo[idx][1])) {
                            cnt++;
                        }
                    }
                }

                if (cnt > 0) {
                    value = powerSmp / cnt;
                } else {
                    value = 0;
                }
            } else {
                value = (long)((double)powerSmp * scalingData[unitIdx][1] / scalingData[unitIdx][3]);
            }
        } catch (RuntimeException e) {
            System.out.println("calcPDPowerSp ERROR");
        }

        return (value);
    }

    // calc. source power(P.D.) for OP
    private static long calcPDPowerOp(long powerSmp, int unitNo, int[][] scalingData, int[][] srcPDNo, long[][] PDOffset) 
    {
        long value = -1L;

        try {
            int unitIdx = unitNo-1;
            // A non-zero [5] takes precedence and scales by [4]/[5]. Otherwise this matches
            // calcPDPowerSp, with PDOffset[unitIdx][0] added to each result except the no-match
            // case, which stays 0.
            if (scalingData[unitIdx][5] == 0) {
                if (scalingData[unitIdx][3] == 0) {
                    int cnt = 0;

                    if (srcPDNo[unitIdx][1] != 0) {
                        for (int idx=0; idx < 50; idx++) {
                            if ((srcPDNo[unitIdx][0] == srcPDNo[idx][0]) && (srcPDNo[unitIdx][1] == srcPDNo[idx][1])) {
                                cnt++;
                            }
                        }
                    }

                    if (cnt > 0) {
                        value = PDOffset[unitIdx][0] + (powerSmp / cnt);
                    } else {
                        value = 0;
                    }
                } else {
                    // The offset is added in double before truncation: offset 10, power 5, ratio
                    // 1/2 gives (long)(10 + 2.5) = 12.
                    value = (long)(PDOffset[unitIdx][0] + (double)powerSmp * scalingData[unitIdx][1] / scalingData[unitIdx][3]);
                }
            } else {
                value = (long)(PDOffset[unitIdx][0] + (double)powerSmp * scalingData[unitIdx][4] / scalingData[unitIdx][5]);
            }
        } catch (RuntimeException e) {
            System.out.println("calcPDPowerOP ERROR");
        }

        return (value);
    }


    // *******************************************************************
    // 
    // [Function] CSV
    // 
    // *******************************************************************
    public String getCsv_EMDailyTrend(int year1, int month1, int day1, String userCode1, int decimalPoint1,
	    int year2, int month2, int day2, String userCode2, int decimalPoint2, String itemCode, String webCode) {

	AreaGroupData areaGroupData  =  Manager.InsControlGroup.getAreaGroup();
	Vector[]      vIcGroupList   =  this.getIcGroupList(userCode1, itemCode);

	// 1つ目のトレンド
	Vector address1            =  EnergyManagementCSVUtil.getAddress(userCode1, areaGroupData, vIcGroupList);
	long[] barDailyPowers1     =  this.getBarData_EMDailyTrend(year1, month1, day1, address1, decimalPoint1, itemCode);
	long[] lineDailyPowers1    =  this.getLineData_EMDailyTrend(year1, month1, day1, address1, decimalPoint1, webCode);;

	// 2つ目のトレンド
	Vector address2            =  EnergyManagementCSVUtil.getAddress(userCode2, areaGroupData, vIcGroupList);
	long[] barDailyPowers2     =  this.getBarData_EMDailyTrend(year2, month2, day2, address2, decimalPoint2, itemCode);
	long[] lineDailyPowers2    =  this.getLineData_EMDailyTrend(year2, month2, day2, address2, decimalPoint2, webCode);

	// The first character of userCode1 is passed as a type flag, so userCode1 must be non-empty.
	return (EnergyManagementCSVUtil.changeCsv_EMDailyTrend( userCode1.charAt(0)
		, year1, month1, day1, this.getTargetName(userCode1, decimalPoint1)
		, year2, month2, day2, this.getTargetName(userCode2, decimalPoint2), itemCode, webCode
		, barDailyPowers1, lineDailyPowers1
		, barDailyPowers2, lineDailyPowers2
		, OdVersion.JAPANESE, Manager.InsMnetManager.isCorF(), Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getCSVSeparator(), Manager.InsSystemData.getDateFormat()));
    }

    private long[] getBarData_EMDailyTrend(int f_year1, int f_month1, int f_day1, Vector addressVector, 
	    int decimalPoint, String itemCode) {
	long[] returnData  =  null;

	// A null or empty address list gives null. An unknown itemCode also gives null.
	if ( (null != addressVector) && (false == addressVector.isEmpty()) ) {
	    if ("B01".equals(itemCode)) {
		// 積算電力量(IC)
		// from EM data(IC:EM)
		byte[][]       f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		Enumeration    eAddress    =  addressVector.elements();
		while (eAddress.hasMoreElements()) {
		    int address = ((Integer)eAddress.nextElement()).intValue();
		    if ( (1 <= address) && (50 >= address) ) {
			// Summing across every IC address in the group, each from 1 to 50, uses a 48-element
			// array, one element per 30-minute slot of the day. Addresses outside 1..50 are
			// skipped.
			returnData  =  EnergyManagementCSVUtil.addFloatString_10( returnData, 48
				, this.changeIcEne30Min(address, f30MinData, "ELECTRIC_ENERGY"));
		    }
		}
	    } else if ("B02".equals(itemCode)) {
		// 積算送風時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "FAN_TIME"));
		}
	    } else if ("B03".equals(itemCode)) {
		// 積算サーモON時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "THERMO_TIME"));
		}
	    } else if ("B04".equals(itemCode)) {
		// 積算冷房サーモ時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "COOL_THERMO_TIME"));
		}
	    } else if ("B05".equals(itemCode)) {
		// 積算暖房サーモ時間(IC)
		// from operation data
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "HEAT_THERMO_TIME"));
		}
	    } else if ("B06".equals(itemCode)) {
		// 積算電力量(電力パルス)
		// from EM data(EM-MCP) ,operation data(EM-MCP, EM-HC)
		int   address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item1 = this.changeMcpDataName(decimalPoint);
		if (null != data_item1) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item1, "KWH"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addIntegerString( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item1, "KWH"));
		    }
		}
	    } else if ("B07".equals(itemCode)) {
		// 積算消費電力量(熱源)
		// from EM data(COM)
		int   address1 = ((Integer)addressVector.firstElement()).intValue();
		// The heat-source items accept only addresses 51..100.
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "ELECTRIC_ENERGY"));
		}
	    } else if ("B08".equals(itemCode)) {
		// 積算ガス流量(ガスバルス)
		// from operation data
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item2 = this.changeMcpDataName(decimalPoint);
		if (null != data_item2) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item2, "M3"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item2, "M3"));
		    }
		}
	    } else if ("B09".equals(itemCode)) {
		// 積算熱量(ガスバルス)
		// from operation data
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		String data_item3 = this.changeMcpDataName(decimalPoint);
		if (null != data_item3) {
		    if (EMMcp.isUseEMMcp(address1)) {
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, EmMcp.get30MinData(address1, f_year1, f_month1, f_day1, data_item3, "MJ"));
		    } else if ((1 <= address1) && (50 >= address1)) {
			byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
			returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
				, this.changeMcpEne30Min(address1, f30MinData, data_item3, "MJ"));
		    }
		}
	    }
	}
	return returnData;
    }
    
    private long[] getLineData_EMDailyTrend(int f_year1, int f_month1, int f_day1, Vector addressVector, 
	    int decimalPoint, String webCode) {

	// L06 takes its address from system settings, so it runs even when the address list is null or
	// empty. The && binds tighter than ||.
	if ("L06".equals(webCode) || (null != addressVector) && (false == addressVector.isEmpty()) ) {
	    long[]      returnData        =  null;

	    if ("L01".equals(webCode)) {
		// 冷房設定温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "COOL_SET_TEMP"));
		}
	    } else if ("L02".equals(webCode)) {
		// 暖房設定温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "HEAT_SET_TEMP"));
		}
	    } else if ("L03".equals(webCode)) {
		// 検知温度(IC)
		// from EM data(IC:EM)
		Integer firstAddress = this.searchIcMinAddress(addressVector);
		if (null != firstAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeIcEne30Min(firstAddress.intValue(), f30MinData, "ROOM_TEMP"));
		}
	    } else if ("L04".equals(webCode)) {
		// 冷温水温度(空調MCT)
		// from operation data
		int               address1          =  ((Integer)addressVector.firstElement()).intValue();
		if ( (1 <= address1) && (50 >= address1)) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector   ivTempData       =  null;
		    
		    // Only decimalPoint 1 or 2 picks a data channel. Any other value passes null to
		    // addFloatString_10.
		    if (1 == decimalPoint) {
			ivTempData  =  this.changeMctEne30Min(address1, f30MinData, "DATA1", "TEMP");
		    } else if (2 == decimalPoint) {
			ivTempData  =  this.changeMctEne30Min(address1, f30MinData, "DATA2", "TEMP");
		    }

		    returnData  =  EnergyManagementCSVUtil.addFloatString_10(returnData, 48, ivTempData);
		}
	    } else if ("L05".equals(webCode)) {
		// 冷温水温度(拡張ACH)
		// from operation data
		int  address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (201 <= address1) && (250 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector  ivTempData = null;

		    if (1 == decimalPoint) {
			ivTempData = this.changeAhcEne30Min(address1, f30MinData, "DATA1", "TEMP");
		    } else if (2 == decimalPoint) {
			ivTempData = this.changeAhcEne30Min(address1, f30MinData, "DATA2", "TEMP");
		    }
		    returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, ivTempData);
		}
	    } else if ("L06".equals(webCode)) {
		// 外気温度(MCT,拡張ACH)
		// from operation data
		int[] outTempAddress = SystemData.changeOutTempAdrs(Manager.InsSystemData.getOutTempAdrs());
		if (null != outTempAddress) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    if ( (1 <= outTempAddress[1]) && (50 >= outTempAddress[1]) ) {
			Vector tempData = null;
			if (1 == outTempAddress[2]) {
			    tempData = this.changeMctEne30Min(outTempAddress[1], f30MinData, "DATA1", "TEMP");
			} else if (2 == outTempAddress[2]) {
			    tempData = this.changeMctEne30Min(outTempAddress[1], f30MinData, "DATA2", "TEMP");
			}
			returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, tempData);
		    } else if ( (201 <= outTempAddress[1]) && (250 >= outTempAddress[1]) ) {
			Vector tempData = null;
			if (1 == outTempAddress[2]) {
			    tempData = this.changeAhcEne30Min(outTempAddress[1], f30MinData, "DATA1", "TEMP");
			} else if (2 == outTempAddress[2]) {
			    tempData = this.changeAhcEne30Min(outTempAddress[1], f30MinData, "DATA2", "TEMP");
			}
			returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, tempData);
		    }
		}
	    } else if ("L07".equals(webCode)) {
		// COP(熱源)
		// from EM data(COM)
		int address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_100( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "COP"));
		}
	    } else if ("L08".equals(webCode)) {
		// 湿度(空調MCT)
		// from operation data
		int               address1          =  ((Integer)addressVector.firstElement()).intValue();
		if ( (1 <= address1) && (50 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    Vector humidityData = null;
		    if (1 == decimalPoint) {
			humidityData  =  this.changeMctEne30Min( address1, f30MinData
				, "DATA1", "HUMIDITY");
		    } else if (2 == decimalPoint) {
			humidityData  =  this.changeMctEne30Min( address1, f30MinData
				, "DATA2", "HUMIDITY");
		    }
		    
		    returnData = EnergyManagementCSVUtil.addFloatString_10(returnData, 48, humidityData);
		}
	    } else if ("L09".equals(webCode)) {
		// 電力(熱源)
		// from operation data
		int  address1 = ((Integer)addressVector.firstElement()).intValue();
		if ( (51 <= address1) && (100 >= address1) ) {
		    byte[][] f30MinData = this.resumeEne30Min(f_year1, f_month1, f_day1);
		    returnData = EnergyManagementCSVUtil.addFloatString_10( null, 48
			    , this.changeOcEne30Min(address1, f30MinData, "ELECTRIC_POWER"));
		}
	    }
	    return returnData;
	}
	return null;
    }

    public String getCsv_EMMonthlyTrend(int f_year1, int f_month1, String userCode1, int decimalPoint1,
	    int f_year2, int f_month2, String userCode2, int decimalPoint2, String itemCode, String webCode) 
    {

	AreaGroupData areaGroupData      =  Manager.InsControlGroup.getAreaGroup();
	// The IC group list is built from the first user code only, and the second trend reuses it.
	// The same holds in getCsv_EMDailyTrend.
	Vector[]      vIcGroupList   =  this.getIcGroupList(userCode1, itemCode);
	long[] barMonthlyPowerInitialValue = null;

	// 1つ目のトレンド
	Vector         address1           =  EnergyManagementCSVUtil.getAddress(userCode1, areaGroupData, vIcGroupList);
	long[]         barMonthlyPowerRelativeValue1 =  this.getBarData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, itemCode);
	long[]         lineMonthlyPowers1 =  this.getLineData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, webCode);

	// 積算電力絶対値波形初期値 取得
	if ("B01".equals(itemCode)) {
	    String itemCodeInitialValue = "B01_1";
	    barMonthlyPowerInitialValue = this.getBarData_EMMonthlyTrend(f_year1, f_month1, address1, decimalPoint1, itemCodeInitialValue);
	} else {
	    barMonthlyPowerInitialValue = null;
	}

	// 2つ目のトレンド
	Vector         address2 = EnergyManagementCSVUtil.getAddress(userCode2, areaGroupData, vIcGroupList);
	long[]         barMonthlyPowerRelativeValue2 =  this.getBarData_EMMonthlyTrend(f_year2, f_month2, address2, decimalPoint2, itemCode);
	long[]         lineMonthlyPowers2 =  this.getLineData_EMMonthlyTrend(f_year2, f_month2, address2, decimalPoint2, webCode);

	return EnergyManagementCSVUtil.changeCsv_EMMonthlyTrend(
		userCode1.charAt(0)
		, f_year1, f_month1, this.getTargetName(userCode1, decimalPoint1)
		, f_year2, f_month2, this.getTargetName(userCode2, decimalPoint2)
		, itemCode, webCode
		, barMonthlyPowerRelativeValue1, lineMonthlyPowers1
		    , barMonthlyPowerRelativeValue2, lineMonthlyPowers2
		    , barMonthlyPowerInitialValue

		    , OdVersion.JAPANESE, Manager.InsMnetManager.isCorF(), Manager.InsSystemData.getDecimalPoint(), Manager.InsSystemData.getCSVSeparator(), Manager.InsSystemData.getDateFormat());
    }

}
