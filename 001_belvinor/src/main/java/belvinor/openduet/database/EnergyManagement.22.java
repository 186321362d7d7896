package belvinor.openduet.database;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.database.hct.HCData;
import belvinor.openduet.control.ModelAddress;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;

public class EnergyManagement extends OpenDuet {
	private EM1MinDataRecord[][] EnergyManagement1MinDataList = null;
    private EM30MinDataRecord[][] EnergyManagement30MinDataList = null;
    private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex = null;
    private String TimeSource = "";
    private UnitSourceRecord[] UnitSourceList;
    private Vector TargetEnergyList;
    private Vector MonthlyRateList;
    private Vector DailyRateList;
    private Vector AreaRateList;
    private boolean ReservedSetTargetEnergyCurrent;

    private void setUnitSourceList(AttrTable table) {
        String errXmlMsg;
        for (int i = 0; i < table.getListAttr().size(); i++) {
            // Every list-level attribute is reported as unknown (0101). Processing still goes on
            // with the records.
            errXmlMsg = OpenDuetError.getErrXmlMsg(table.getListAttr().getAttrName(i), "0101");
            table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
        }
        String addressStr, powerSrcStr;
        // 添字はユニットアドレス(1～50)
        UnitSourceRecord[] wk = new UnitSourceRecord[51];
        for (int recIdx = 0; recIdx < table.record.size(); recIdx++) {
            AttrRecord rec = (AttrRecord)table.record.elementAt(recIdx);
            addressStr = null;
            powerSrcStr = null;
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Address").equals(attrName)) {
                    addressStr = attrVal;
                } else if (("PowerSource").equals(attrName)) {
                    powerSrcStr = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            // A record that is missing a required attribute, or has one that fails its check, is
            // skipped after one message is logged. Only the first problem found in that record is
            // reported.
            if (addressStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Address", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (powerSrcStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("PowerSource", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            Integer addressInt = UnitSourceRecord.checkAddress(addressStr);
            if (addressInt == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Address[" + addressStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            int[] powerSrcIntA = UnitSourceRecord.checkPowerSource(powerSrcStr);
            if (powerSrcIntA == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("PowerSource[" + powerSrcStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            UnitSourceRecord newRec = new UnitSourceRecord(addressInt, powerSrcIntA);
            // If two records give the same address, the later one replaces the earlier one.
            wk[addressInt.intValue()] = newRec;
        }
        // The list is replaced even when every record failed validation. In that case all slots
        // become null.
        UnitSourceList = wk;
        backupUnitSourceList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setTargetEnergyList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String targetEnergyStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            targetEnergyStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("TargetEnergy").equals(attrName)) {
                    targetEnergyStr = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (targetEnergyStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("TargetEnergy", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String targetEnergyIntStr = TargetEnergyRecord.checkTargetEnergy(targetEnergyStr);
            if (targetEnergyIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("TargetEnergy[" + targetEnergyStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            TargetEnergyRecord newRec = new TargetEnergyRecord(targetEnergyIntStr);
            wk.addElement(newRec);
        }
        // The new list replaces the old one as a whole, even if it is empty. The backup and the
        // reserved flag are then set, so the target energy is recalculated.
        TargetEnergyList = wk;
        backupTargetEnergyList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setMonthlyRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String monthStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            monthStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Month").equals(attrName)) {
                    monthStr = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (monthStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Month", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String monthIntStr = MonthlyRateRecord.checkMonth(monthStr);
            if (monthIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Month[" + monthStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateIntStr = MonthlyRateRecord.checkRate(rateStr);
            if (rateIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            MonthlyRateRecord newRec = new MonthlyRateRecord(monthIntStr, rateIntStr);
            wk.addElement(newRec);
        }
        // Records that fail are left out, and the order of the records that pass is kept. The list
        // is replaced even when it is empty.
        MonthlyRateList = wk;
        backupMonthlyRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setDairyRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String dayStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            dayStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Day").equals(attrName)) {
                    dayStr = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (dayStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Day", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String dayEnumStr = DailyRateRecord.checkDay(dayStr);
            if (dayEnumStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Day[" + dayStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateIntStr = DailyRateRecord.checkRate(rateStr);
            if (rateIntStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            DailyRateRecord newRec = new DailyRateRecord(dayEnumStr, rateIntStr);
            wk.addElement(newRec);
        }
        // Same replace-then-backup rule as the other rate lists. The order of the backup call and
        // the flag assignment is the same in all of them.
        DailyRateList = wk;
        backupDailyRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    private void setAreaRateList(AttrTable table) {
        String errXmlMsg;
        Vector wk = new Vector();
        String areaStr = null;
        String autosetStr = null;
        String rateStr = null;
        for (int recIdx = 0; recIdx < table.getRecordCount(); recIdx++) {
            areaStr = null;
            autosetStr = null;
            rateStr = null;
            AttrRecord rec = table.getAttrRecord(recIdx);
            for (Enumeration attrs = rec.elements(); attrs.hasMoreElements(); ) {
                Attr attr = (Attr)attrs.nextElement();
                String attrName = attr.getAttrName();
                String attrVal  = attr.getAttrVal();
                if (("Area").equals(attrName)) {
                    areaStr = attrVal;
                } else if (("AutoSet").equals(attrName)) {
                    autosetStr  = attrVal;
                } else if (("Rate").equals(attrName)) {
                    rateStr  = attrVal;
                } else {
                    errXmlMsg = OpenDuetError.getErrXmlMsg(attrName, "0101");
                    table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                }
            }
            if (areaStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Area", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (autosetStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("AutoSet", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            if (rateStr == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate", "0102");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String areaStrX = AreaRateRecord.checkArea(areaStr);
            if (areaStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Area[" + areaStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String autosetStrX = AreaRateRecord.checkAutoSet(autosetStr);
            if (autosetStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("AutoSet[" + autosetStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            String rateStrX = AreaRateRecord.checkRate(rateStr);
            if (rateStrX == null) {
                errXmlMsg = OpenDuetError.getErrXmlMsg("Rate[" + rateStr + "]", "0201");
                table.msgStr = table.msgStr.concat(errXmlMsg + "\r\n");
                continue;
            }
            AreaRateRecord newRec = new AreaRateRecord(areaStrX, autosetStrX, rateStrX);
            wk.addElement(newRec);
        }
        // A record is kept only if all three attributes are present and each passes its check.
        AreaRateList = wk;
        backupAreaRateList();
        this.ReservedSetTargetEnergyCurrent = true;
    }

    
    /**
     * 過去30分間のIC消費電力を算出し、30分データへ積算値を登録する
     * @param index   算出タイミング(0 または 30)
     * @param em2Data 計測データ
     * @param hctData HCデータ
     */
    private void calcIcPDElectricPower(int index, EMMcpData[] em2Data, HCData[][] hctData) {
    	// Any RuntimeException stops processing for all remaining units. Values already written
    	// for earlier units are kept, and no error is passed back to the caller.
    	try {
    		// 01:UnitSource
    		int[][] unitSource = this.getUnitSource();
    		// 02:ICに接続されるCoolant情報
    		int[][] icCoolantInfo = this.getCoolantInfo();
    		// 03:IU容量計算
    		int[][] icCapacity = this.getCapacityCode(unitSource, icCoolantInfo, this.getTimeSourceA(index));
    		// 04:過去計算期間中の各ICの待機電力値を算出
    	    long[][] icStandbyPower = calcStandbyPower(unitSource, icCoolantInfo, icCapacity);
    	    // 05:OP/SPの機器のIC消費電力算出
    	    for (int ic=1; ic<=50; ic++) {
    	    	// 初期化
  				long icPDElectricPower = -1;
    	    	int  icIdx = ic - 1;
    	    	// Only these model codes get a computed PD power. Every other unit keeps -1 and
    	    	// falls through to the carry-forward branch.
    	    	int  icModel = Manager.InsMnetManager.getModel(ic);
	    	    // 01:IC機種判定
				if ((icModel == 1) ||
					(icModel == 31)||
					(icModel == 34)||
					(icModel == 35)||
					(icModel == 40)||
					(icModel == 53)||
					(icModel == 54)) {
					// 02:Source電力を算出
					long hcPDElectricPower = this.getSourcePower(index, unitSource[icIdx][0], unitSource[icIdx][1], em2Data, hctData);
					// 03:SP/OP分岐
					long opSpPower = Long.MAX_VALUE;
					// A source power of -1 means the source could not be measured. opSpPower then
					// stays at Long.MAX_VALUE, which marks the unit as not computable, and no SP
					// or OP result is produced.
					if (hcPDElectricPower != -1) {
						// opSpPower=【Source電力(PD) 】-【待機電力(PD) 】
						opSpPower = hcPDElectricPower - icStandbyPower[icIdx][1];
					}
					// 03-1:SP/OPが異常でないとき
					if (opSpPower != Long.MAX_VALUE) {
						// 03-2:opSpPower≦０のときはSP処理
						if (opSpPower <= 0L) {
							// A result of zero or less means the source delivered no more than the
							// unit's share of standby power, so the SP path is used. Any positive
							// remainder goes to the OP path together with that remainder.
							icPDElectricPower = calcPDPowerSp(hcPDElectricPower, ic, icCapacity, unitSource);
						} else {
						// OP処理
							icPDElectricPower = calcPDPowerOp(opSpPower, ic, icCapacity, unitSource, icStandbyPower);
						}
					}
				}
				// 04:IC消費電力算出可能なとき
				if (icPDElectricPower != -1) {
					// The PD value is capped at 9999999999 so that, with a previous total that is
					// also at most 9999999999, the rollover below needs only one subtraction of
					// 10000000000.
					if (icPDElectricPower > 9999999999L) {
						icPDElectricPower = 9999999999L;
					}
					// 05:積算値の算出
					long smpWk = 0;
					long maxWk = 0;
					// Index 0 reads slot 0 and writes slot 1. Index 30 reads the max-index record
					// and writes slot 0. Any other index computes a value but stores nothing.
					if (index == 0) {
						// 積算値の作成
						if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp() != -1) {
							// The running total wraps to stay in the range 0 to 9999999999, like a
							// 10-digit meter. For example, 9999999000 + 2000 gives 10000001000,
							// which is stored as 1000.
							if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower > 9999999999L) {
								smpWk = EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower - 10000000000L;
							} else {
								smpWk = EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp()+icPDElectricPower;
							}
						} else {
							smpWk = icPDElectricPower;
						}
						// 推定30分登録
						EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(smpWk);
					} else if (index == 30) {
						// 積算値の作成
						if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx) != -1) {
							if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower > 9999999999L) {
								smpWk = EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower - 10000000000L;
							} else {
								smpWk = EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx)+icPDElectricPower;
							}
						} else {
							smpWk = icPDElectricPower;
						}
						// 推定30分登録
						EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(smpWk);
					}
	    		} else {
					// 積算値の作成
					if (index == 0) {
						// 推定30分登録
						if (EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp() != -1) {
							// If the unit can't be computed this time, the previous running total
							// is carried forward unchanged. If there was no total yet, it stays
							// -1, so a gap never resets a valid total.
							EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(EnergyManagement30MinDataList[0][icIdx].getIcPDElectricPowerSmp());
						} else {
							// 推定30分登録
							EnergyManagement30MinDataList[1][icIdx].setIcPDElectricPowerSmp(-1);
						}
					} else if (index == 30) {
						// 推定30分登録
						if (EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx) != -1) {
							// At index 30 the previous total is read from the max-index record
							// instead of slot 0 of the 30-minute list, so this branch writes slot
							// 0 rather than slot 1.
							EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(EnergyManagement30MinMaxIndex.getIcPDElectricPower(icIdx));
						} else {
							// 推定30分登録
							EnergyManagement30MinDataList[0][icIdx].setIcPDElectricPowerSmp(-1);
						}
					}
				}
    	    }
    	} catch(RuntimeException e) {
    		System.out.println("calcIcPD ERROR");
    	}
	}

    /**
     * 各ユニットのSource(アドレス, Ch)を取得する
     * @return [ユニット-1][0:Sourceアドレス, 1:Ch]
     */
    private int[][] getUnitSource() {
		int[][] unitSourceInfo = new int[50][2];
    	UnitSourceRecord[] unitSource = this.UnitSourceList;
	    for (int unit=1; unit<=50; unit++) {
			try {
				// UnitSourceList is indexed by unit address, with slot 0 unused, while the result
				// is indexed by address-1. A null list or a short array throws, and the catch
				// leaves that unit at 0,0.
				UnitSourceRecord unitSourceRec = unitSource[unit];
		    	if (unitSourceRec != null) {
		    		Integer powerSourceAddress = unitSourceRec.getPowerSourceAddress();
		    		Integer powerSourceCh = unitSourceRec.getPowerSourceCh();
		    		// A unit that has no source, or whose address or channel is missing, keeps 0
		    		// in both columns. Callers treat channel 0 as meaning not connected.
		    		if ((powerSourceAddress != null) && (powerSourceCh != null)) {
		    			unitSourceInfo[unit-1][0] = powerSourceAddress.intValue();
		    			unitSourceInfo[unit-1][1] = powerSourceCh.intValue();
		    		}
		    	}
	    	}catch(RuntimeException e) {
	    		// 取得できないユニットは未設定のまま
	    	}
	    }
	    return unitSourceInfo;
    }

    /**
     * @return [ユニット-1][0:Coolant系統の台数, 1:Coolantアドレス]
     */
    private int[][] getCoolantInfo() {
    	int icCoolantInfo[][] = new int[50][2];
		try {
			for (int icTlogIdx=0; icTlogIdx<50; icTlogIdx++) {
				// IC機種の場合
				int icModel = Manager.InsMnetManager.getModel(icTlogIdx+51);
				if ((icModel == 3)||
				   (icModel == 6)||
				   (icModel == 37)) {
					// coolant情報取得
					Vector refInfo = Manager.InsMnetManager.getRefSystemInfo(icTlogIdx+51);
					// 同一系統のアドレス51～100の機器を検索
					int functionIuNum = 1;
					int refInfoSize = refInfo.size();
					int unit;
					int model;
					for (int i=0; i<refInfoSize; i++) {
						unit = ((ModelAddress)refInfo.elementAt(i)).getAddress();
						model = ((ModelAddress)refInfo.elementAt(i)).getModel();
						// 台数をカウント
						if ((51<=unit)&&(unit<=100)) {
							if ((model == 3)||
							    (model == 6)||
							    (model == 37)) {
								functionIuNum++;
							}
						}
					}
					for (int i=0; i<refInfoSize; i++) {
						unit = ((ModelAddress)refInfo.elementAt(i)).getAddress();
						if ((1<=unit)&&(unit<=50)) {
							// A unit found in several coolant systems keeps the first one scanned,
							// which is the lowest coolant address. A stored key of 0 means not yet
							// assigned.
							if (icCoolantInfo[unit-1][1] == 0) {
								icCoolantInfo[unit-1][0] = functionIuNum;
								icCoolantInfo[unit-1][1] = icTlogIdx+51;
							}
						}
					}
				}
			}
		}catch(RuntimeException e) {
			System.out.println("getCoolantInfo ERROR");
		}
		return icCoolantInfo;
    }
    
    /**
     * @param index 算出タイミング(0 または 30)
     * @return ユニットごとの稼動時間合計
     */
    private int[] getTimeSourceA(int index) {
		int icOtTimeSource[] = new int[50];
		try {
			String timeSource = TimeSource;
			// 集計範囲(分)の算出
			int startMin = 0;
			int endMin = 0;
			// An index other than 0 or 30 leaves the range at 0..0. Minute slot 0 is then read
			// once.
			if (index == 0) {
				startMin = 31;
				endMin = 60;
			} else if (index == 30) {
				startMin = 1;
				endMin = 30;
			}
			for (int i=0; i<50; i++) {
				// If TimeSource matches none of the three keywords, every unit's total stays 0.
				// The capacity-times-time products built from it are then 0 as well.
				if (("FAN_ON").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						// The minute index is taken mod 60, so the 31..60 window for index 0 reads
						// minutes 31 to 59 and then slot 0. The 1..30 window for index 30 reads
						// slots 1 to 30.
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						// A per-minute value of -1 means no sample, and it is skipped rather than
						// added. A unit with no samples therefore sums to 0, not -1.
						if (em1MinData.getFanTimeSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getFanTimeSmp();
						}
					}
				} else if (("THERMO_ON").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						if (em1MinData.getThermoTimeSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getThermoTimeSmp();
						}
					}
				} else if (("SAVE_VALUE").equals(timeSource)) {
					for (int min=startMin; min<=endMin; min++) {
						EM1MinDataRecord em1MinData = EnergyManagement1MinDataList[min%60][i];
						if (em1MinData.getSaveValueSmp() != -1) {
							icOtTimeSource[i] = icOtTimeSource[i] + em1MinData.getSaveValueSmp();
						}
					}
				}
			}
		}catch(RuntimeException e) {
			System.out.println("getTimeSource ERROR");
		}
		return icOtTimeSource;
    }

    /**
     * @param unitSource     ユニットソース
     * @param icCoolantInfo  IUネットシステム情報
     * @param icOtTimeSource IU稼動時間
     * @return
     */
    private int[][] getCapacityCode(int[][] unitSource, int[][] icCoolantInfo, int[] icOtTimeSource) {
		// Columns per unit: 0 is the connected unit count, 1 is capacity code, 2 is total capacity
		// sharing the same coolant key, 3 is total capacity sharing the same source, 4 is own
		// capacity times on-time, and 5 is the sum over same-source units of capacity times
		// on-time.
		int[][] iuCodeInfo = new int[50][6];
		try {
			// 1.IU容量属性値を取得
	    	for (int i=0; i<50; i++) {
    			// Capacity is looked up by unit address 1 to 50. An exception partway through
    			// leaves the remaining capacity codes and every derived column at 0.
    			int unit_capacity = Manager.InsMnetManager.getUnitInfo(i+1).getCapacityCode();
    	    	iuCodeInfo[i][1] = unit_capacity;
	    	}
	    	// 2.IU容量計算
	    	for (int i=0; i<50; i++) {
	    		// IC接続IU台数セット
	    		iuCodeInfo[i][0] = icCoolantInfo[i][0];
	    		// IU容量*稼動時間
	        	iuCodeInfo[i][4] = iuCodeInfo[i][1]*icOtTimeSource[i];
	    		// IUが接続されるCOOLANTIUが存在する場合
	    		if (icCoolantInfo[i][1] != 0){
	    			// CoolantIC換算ICが等しいのIUの装置容量合計算出
	    			for (int j=0; j<50; j++) {
	    				// The sum includes the unit itself, so column 2 is never smaller than
	    				// column 1 when a coolant key is set.
	    				if (icCoolantInfo[i][1] == icCoolantInfo[j][1]){
	    					iuCodeInfo[i][2] = iuCodeInfo[i][2] + iuCodeInfo[j][1];
	    				}
	    			}
	    		}
	    		// IUが接続されるSourceIUが存在する場合
	    		if (unitSource[i][1] != 0){
	    			// SourceIC,ChNoが等しのIUの装置容量合計算出
	    			for (int j=0; j<50; j++) {
	    				// Units are grouped only when both the source address and the channel
	    				// match. The unit itself is always part of its own group.
	    				if ((unitSource[i][0] == unitSource[j][0]) && (unitSource[i][1] == unitSource[j][1])) {
	    					iuCodeInfo[i][3] = iuCodeInfo[i][3]+iuCodeInfo[j][1];
	    					// iuCodeInfo[i][5]=Σ（接続IUの容量）*(接続IUのon時間)
	    					iuCodeInfo[i][5] = iuCodeInfo[i][5]+iuCodeInfo[j][1] * icOtTimeSource[j];
	    				}
	    			}
	    		}
	    	}
		}catch(RuntimeException e) {
			System.out.println("getCapacityCode ERROR");
		}
		return iuCodeInfo;
    }

	    /**
	     * @param unitSource
	     * @param icCoolantInfo
	     * @param iuCodeInfo
	     * @return
	     */
	    private static long[][] calcStandbyPower(int[][] unitSource, int[][] icCoolantInfo, int[][] iuCodeInfo) {
	    	// Column 0 is each unit's own standby power and column 1 is the total for its source
	    	// group. Both use a long so the sums cannot overflow an int.
	    	long icStanbyPower[][] = new long[50][2];
	    	try {
				// 1.各IUの待機電力値セット
				for (int i=0; i<50; i++) {
					// IUが接続されるICが存在する場合
					if (iuCodeInfo[i][0] != 0) {
						// IUの接続先にCOOLANTIUが存在する場合
						if (iuCodeInfo[i][2] != 0){
							// 該当時間の待機電力は
							// 「350W設定値」×「ICに接続された親子IUの台数」×「(自身のIUの装置容量)/(ICに接続されたIUの装置容量合計)」
							icStanbyPower[i][0] = (long)(350.0*iuCodeInfo[i][0]*((double)iuCodeInfo[i][1]/iuCodeInfo[i][2]));
						} else {
							// 2.接続先にIUが存在しない場合
							// 該当時間の待機電力は「350W設定値」×「ICに接続された親子IUの台数」÷「同一系統のIU台数」
							int functionSystemIUNum = 0;
							if (icCoolantInfo[i][1] != 0){
								for (int j=0; j<50; j++) {
									if (icCoolantInfo[i][1] == icCoolantInfo[j][1]){
										functionSystemIUNum++;
									}
								}
							}
							// Without a coolant key the group count stays 0. The zero guard then
							// sets the standby power to 0 instead of dividing by zero.
							if (functionSystemIUNum > 0) {
								icStanbyPower[i][0] = (long)(350.0*iuCodeInfo[i][0]/functionSystemIUNum);
							} else{
								icStanbyPower[i][0] = 0;
							}
						}
					} else {
						// 3.ICに接続されるIUが存在しない場合
						icStanbyPower[i][0] = 0;
					}
				}
				// 2.各ICの待機電力値セット
				for (int i=0; i<50; i++) {
					// ICが接続されるsourceICが存在する場合
					if (unitSource[i][1] != 0) {
						// sourceIC,ChNoが等しいICの待機電力合計算出
						for (int j=0; j<50; j++) {
							if ((unitSource[i][0] == unitSource[j][0]) && (unitSource[i][1] == unitSource[j][1])) {
								icStanbyPower[i][1] = icStanbyPower[i][1] + icStanbyPower[j][0];
							}
						}
					}
				}
			}catch(RuntimeException e) {
				System.out.println("calcStanbyPower ERROR");
			}
			return icStanbyPower;
	    }


}
