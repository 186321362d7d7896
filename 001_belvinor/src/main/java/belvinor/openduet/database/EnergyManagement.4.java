package belvinor.openduet.database;

import belvinor.ahcfx.database.hct.HCData;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;

public class EnergyManagement extends OpenDuet {
    // エネルギーマネジメント1分データリスト　[分][IC No]
    private EM1MinDataRecord[][] EnergyManagement1MinDataList;

    // エネルギーマネジメント30分データトレンド　[履歴No][IC No]
    private EM30MinDataRecord[][] EnergyManagement30MinDataList;

    // エネルギーマネジメント30分MAX値データレコード
    private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex;

    // ＭＣＰオブジェクト
    private EMMcp EmMcp;

    // エネルギーマネジメント30分定周期ＭＣＰデータ
    private EMMcpData[][] McpData30Min_A;

    // エネルギーマネジメント外気データ30分定周期
    private EMOc30MinData[][] OcData30Min_A;

    // エネルギーマネジメントHCT30分定周期トレンド
    private HCTData[] HcData30Min_A;


    /**
     * Builds the two 30-minute records (slot 0 and slot 1) for all 50 units from the 60 one-minute
     * samples. It fills in gaps from earlier values, merges the MCP and HC trends, and serialises
     * both slots into one byte buffer. It then resets the minute and 30-minute tables and hands
     * back the old MCP, outdoor and HC tables. Returns null only if the serialising or reset stage
     * throws a RuntimeException.
     */
    private ENE30MinData createENE30MinData() {
        // Failures in aggregation are swallowed, so the method still goes on to carry-forward,
        // merge and serialise with whatever was written so far.
        try
        {
            // 30分定周期データ集計
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int unit_no = 0; unit_no < 50; unit_no++) {
                    // All accumulators are reset for every unit and every slot, so nothing leaks
                    // between units or between the two halves. Each Flag records whether at least
                    // one of the 30 samples was valid (not -1). That lets a window with no data be
                    // told apart from a genuine total of 0.
                    int PowerMax 				 = 0;		    // 消費電力Max値
                    int PowerFlag                = 0;
                    // The efficiency sentinel is 65535, not -1, which is why it has its own
                    // counters instead of a flag.
                    int EfficiencyCal			 = 0;		// 効率計算値
                    int EfficiencyBuf			 = 0;		// 効率バッファ
                    int EfficiencyCntFull		 = 0;		// 効率カウントオール値
                    int EfficiencyCntValid		 = 0;		// 効率カウント有効値
                    int FanTime					 = 0;		// ファン時間
                    int FanTimeFlag				 = 0;
                    int FanTimeCool				 = 0;		// ファン時間（冷房）
                    int FanTimeCoolFlag			 = 0;
                    int FanTimeHeat				 = 0;		// ファン時間（暖房）
                    int FanTimeHeatFlag			 = 0;
                    int ThermoTime				 = 0;		// サーモON時間
                    int ThermoTimeFlag			 = 0;
                    int ThermoTimeCool			 = 0;		// サーモON時間（冷房）
                    int ThermoTimeCoolFlag		 = 0;
                    int ThermoTimeHeat			 = 0;		// サーモON時間（暖房）
                    int ThermoTimeHeatFlag		 = 0;
                    int ThermoStartStopCnt		 = 0;		// サーモON/OFF回数
                    int ThermoStartStopCntFlag	 = 0;
                    int SaveValue				 = 0;		// 停止時節電効果
                    int SaveValueFlag			 = 0;
                    int SaveValueCool			 = 0;		// 停止時節電効果（冷房）
                    int SaveValueCoolFlag		 = 0;
                    int SaveValueHeat			 = 0;		// 停止時節電効果（暖房）
                    int SaveValueHeatFlag		 = 0;

                    // 30件スキャン
                    for (int minute = (i * 30 + 1); minute < (i * 30 + 30 + 1); minute++) {
                        // The scan covers minutes i*30+1 through i*30+30, so slot 0 reads indices
                        // 1..30 and slot 1 reads 31..59 and then 0. The modulo wraps minute 60
                        // onto index 0, so index 0 of the minute table is treated as the last
                        // minute of the hour, not the first.
                        int ElectricPower		 = EnergyManagement1MinDataList[minute%60][unit_no].getElectricPowerSmp();			// 消費電力
                        int Efficiency			 = EnergyManagement1MinDataList[minute%60][unit_no].getEfficiencySmp();			// 効率値
                        int FanTimeVal			 = EnergyManagement1MinDataList[minute%60][unit_no].getFanTimeSmp();				// ファン時間
                        int FanTimeCoolVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolFanTimeSmp();			// ファン時間（冷房）
                        int FanTimeHeatVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatFanTimeSmp();			// ファン時間（暖房）
                        int ThermoTimeVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getThermoTimeSmp();			// サーモON時間
                        int ThermoTimeCoolVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolThermoTimeSmp();		// サーモON時間（冷房）
                        int ThermoTimeHeatVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatThermoTimeSmp();		// サーモON時間（暖房）
                        int ThermoStartStopCntVal= EnergyManagement1MinDataList[minute%60][unit_no].getThermoStartStopCntSmp();	// サーモON/OFF回数
                        int SaveValueVal		 = EnergyManagement1MinDataList[minute%60][unit_no].getSaveValueSmp();				// 停止時節電効果
                        int SaveValueCoolVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getCoolSaveValueSmp();          // 停止時節電効果（冷房）
                        int SaveValueHeatVal	 = EnergyManagement1MinDataList[minute%60][unit_no].getHeatSaveValueSmp();          // 停止時節電効果（暖房）

                        // 電力Max値取得
                        if (ElectricPower != -1) {
                            PowerFlag = 1;
                            if (PowerMax < ElectricPower) {
                                PowerMax = ElectricPower;
                            }
                        }

                        // 効率値集計
                        if (Efficiency != 65535) {
                            EfficiencyCntFull +=1;
                            if (Efficiency != 0) {
                                EfficiencyBuf += Efficiency;
                                EfficiencyCntValid += 1;
                            }
                        }

                        // ファン時間
                        if (FanTimeVal != -1) {
                            FanTimeFlag = 1;
                            FanTime += FanTimeVal;
                        }

                        // ファン時間（冷房）
                        if (FanTimeCoolVal != -1) {
                            FanTimeCoolFlag = 1;
                            FanTimeCool += FanTimeCoolVal;
                        }

                        // ファン時間（暖房）
                        if (FanTimeHeatVal != -1) {
                            FanTimeHeatFlag = 1;
                            FanTimeHeat += FanTimeHeatVal;
                        }

                        // サーモON時間
                        if (ThermoTimeVal != -1) {
                            ThermoTimeFlag = 1;
                            ThermoTime += ThermoTimeVal;
                        }

                        // サーモON時間（冷房）
                        if (ThermoTimeCoolVal != -1) {
                            ThermoTimeCoolFlag = 1;
                            ThermoTimeCool += ThermoTimeCoolVal;
                        }

                        // サーモON時間（暖房）
                        if (ThermoTimeHeatVal != -1) {
                            ThermoTimeHeatFlag = 1;
                            ThermoTimeHeat += ThermoTimeHeatVal;
                        }

                        // サーモON/OFF回数
                        if (ThermoStartStopCntVal != -1) {
                            ThermoStartStopCntFlag = 1;
                            ThermoStartStopCnt += ThermoStartStopCntVal;
                        }

                        // 停止時節電効果
                        if (SaveValueVal != -1) {
                            SaveValueFlag = 1;
                            SaveValue += SaveValueVal;
                        }

                        // 停止時節電効果（冷房）
                        if (SaveValueCoolVal != -1) {
                            SaveValueCoolFlag = 1;
                            SaveValueCool += SaveValueCoolVal;
                        }

                        // 停止時節電効果（暖房）
                        if (SaveValueHeatVal != -1) {
                            SaveValueHeatFlag = 1;
                            SaveValueHeat += SaveValueHeatVal;
                        }
                    }

                    // 消費電力
                    if (PowerFlag != 0) {
                        EnergyManagement30MinDataList[i][unit_no].setOcElectricPowerSmp(PowerMax);
                    } else {
                        EnergyManagement30MinDataList[i][unit_no].setOcElectricPowerSmp(-1);
                    }

                    // 効率
                    if (EfficiencyBuf > 0  && EfficiencyCntValid > 0) {
                        EfficiencyCal = EfficiencyBuf / EfficiencyCntValid;
                    }
                    else if (EfficiencyBuf > 0  && EfficiencyCntValid == 0) {
                        EfficiencyCal = 0;
                    } else if (EfficiencyBuf == 0  && EfficiencyCntValid > 0) {
                        EfficiencyCal = 0;
                    } else if (EfficiencyBuf == 0  && EfficiencyCntValid == 0) {
                        // 65535 is kept only when every sample in the window was 65535. If at
                        // least one real sample existed but all of them were 0, the result is 0.
                        if (EfficiencyCntFull != 0) {
                            EfficiencyCal = 0;
                        } else {
                            EfficiencyCal = 65535;
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setOcEfficiencySmp(EfficiencyCal);

                    // ファン時間
                    if (FanTimeFlag == 0) FanTime = -1;
                    // If this window is empty but a previous total exists, the previous total is
                    // copied through unchanged. If both are -1, the value stays -1. Example:
                    // previous 1200 plus window 30 gives 1230; previous 1200 with no data gives
                    // 1200.
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcFanTime(unit_no) != -1) {
                            if (FanTime != -1) {
                                FanTime += EnergyManagement30MinMaxIndex.getIcFanTime(unit_no);
                            } else {
                                FanTime = EnergyManagement30MinMaxIndex.getIcFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp() != -1) {
                            if (FanTime != -1) {
                                FanTime += EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp();
                            } else {
                                FanTime = EnergyManagement30MinDataList[i - 1][unit_no].getIcFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcFanTimeSmp(FanTime);

                    // ファン時間（冷房）
                    if (FanTimeCoolFlag == 0) FanTimeCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no) != -1) {
                            if (FanTimeCool != -1) {
                                FanTimeCool += EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no);
                            } else {
                                FanTimeCool = EnergyManagement30MinMaxIndex.getIcCoolFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp() != -1) {
                            if (FanTimeCool != -1) {
                                FanTimeCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp();
                            } else {
                                FanTimeCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolFanTimeSmp(FanTimeCool);

                    // ファン時間（暖房）
                    if (FanTimeHeatFlag == 0) FanTimeHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no) != -1) {
                            if (FanTimeHeat != -1) {
                                FanTimeHeat += EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no);
                            } else {
                                FanTimeHeat = EnergyManagement30MinMaxIndex.getIcHeatFanTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp() != -1) {
                            if (FanTimeHeat != -1) {
                                FanTimeHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp();
                            } else {
                                FanTimeHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatFanTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatFanTimeSmp(FanTimeHeat);

                    // サーモON時間
                    if (ThermoTimeFlag == 0) ThermoTime = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no) != -1) {
                            if (ThermoTime != -1) {
                                ThermoTime += EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no);
                            } else {
                                ThermoTime = EnergyManagement30MinMaxIndex.getIcThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp() != -1) {
                            if (ThermoTime != -1) {
                                ThermoTime += EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp();
                            } else {
                                ThermoTime = EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcThermoTimeSmp(ThermoTime);

                    // サーモON時間（冷房）
                    if (ThermoTimeCoolFlag == 0) ThermoTimeCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no) != -1) {
                            if (ThermoTimeCool != -1) {
                                ThermoTimeCool += EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no);
                            } else {
                                ThermoTimeCool = EnergyManagement30MinMaxIndex.getIcCoolThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp() != -1) {
                            if (ThermoTimeCool != -1) {
                                ThermoTimeCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp();
                            } else {
                                ThermoTimeCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolThermoTimeSmp(ThermoTimeCool);

                    // サーモON時間（暖房）
                    if (ThermoTimeHeatFlag == 0) ThermoTimeHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no) != -1) {
                            if (ThermoTimeHeat != -1) {
                                ThermoTimeHeat += EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no);
                            } else {
                                ThermoTimeHeat = EnergyManagement30MinMaxIndex.getIcHeatThermoTime(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp() != -1) {
                            if (ThermoTimeHeat != -1) {
                                ThermoTimeHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp();
                            } else {
                                ThermoTimeHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatThermoTimeSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatThermoTimeSmp(ThermoTimeHeat);

                    // サーモON/OFF回数
                    if (ThermoStartStopCntFlag == 0) ThermoStartStopCnt = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no) != -1) {
                            if (ThermoStartStopCnt != -1) {
                                ThermoStartStopCnt += EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no);
                            } else {
                                ThermoStartStopCnt = EnergyManagement30MinMaxIndex.getIcThermoStartStopCnt(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp() != -1) {
                            if (ThermoStartStopCnt != -1) {
                                ThermoStartStopCnt += EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp();
                            } else {
                                ThermoStartStopCnt = EnergyManagement30MinDataList[i - 1][unit_no].getIcThermoStartStopCntSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcThermoStartStopCntSmp(ThermoStartStopCnt);

                    // 停止時節電効果値
                    if (SaveValueFlag == 0) SaveValue = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no) != -1) {
                            if (SaveValue != -1) {
                                SaveValue += EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no);
                            } else {
                                SaveValue = EnergyManagement30MinMaxIndex.getIcSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp() != -1) {
                            if (SaveValue != -1) {
                                SaveValue += EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp();
                            } else {
                                SaveValue = EnergyManagement30MinDataList[i - 1][unit_no].getIcSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcSaveValueSmp(SaveValue);

                    // 停止時節電効果値（冷房）
                    if (SaveValueCoolFlag == 0) SaveValueCool = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no) != -1) {
                            if (SaveValueCool != -1) {
                                SaveValueCool += EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no);
                            } else {
                                SaveValueCool = EnergyManagement30MinMaxIndex.getIcCoolSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp() != -1) {
                            if (SaveValueCool != -1) {
                                SaveValueCool += EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp();
                            } else {
                                SaveValueCool = EnergyManagement30MinDataList[i - 1][unit_no].getIcCoolSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcCoolSaveValueSmp(SaveValueCool);

                    // 停止時節電効果値（暖房）
                    if (SaveValueHeatFlag == 0) SaveValueHeat = -1;
                    if (i == 0) {
                        if (EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no) != -1) {
                            if (SaveValueHeat != -1) {
                                SaveValueHeat += EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no);
                            } else {
                                SaveValueHeat = EnergyManagement30MinMaxIndex.getIcHeatSaveValue(unit_no);
                            }
                        }
                    } else if (i == 1) {
                        if (EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp() != -1) {
                            if (SaveValueHeat != -1) {
                                SaveValueHeat += EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp();
                            } else {
                                SaveValueHeat = EnergyManagement30MinDataList[i - 1][unit_no].getIcHeatSaveValueSmp();
                            }
                        }
                    }
                    EnergyManagement30MinDataList[i][unit_no].setIcHeatSaveValueSmp(SaveValueHeat);
                }
            }

        }
        catch (RuntimeException e) {
        }

        // 30分定周期データに前回値コピー（積算・MCP）
        try
        {
            // Fields these loops did not fill (energy and MCP readings, already in the records)
            // are carried forward when missing. Slot 0 takes the value from the max-index record
            // and slot 1 takes it from slot 0, so a gap repeats the last known value instead of
            // writing -1.
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int unit_no = 0; unit_no < 50; unit_no++) {
                    // 積算
                    if (EnergyManagement30MinDataList[i][unit_no].getOcElectricEnergySmp() == -1) {
                        // Energy is replaced only when it is -1. A valid value is never
                        // overwritten.
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setOcElectricEnergySmp(EnergyManagement30MinMaxIndex.getOcElectricEnergy(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setOcElectricEnergySmp(EnergyManagement30MinDataList[i - 1][unit_no].getOcElectricEnergySmp());
                        }
                    }

                    // MCP 1-1
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower1Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode1Smp() == 255)) {
                        // An MCP pair counts as missing when the power is -1 or the unit code is
                        // 255. Code and power are always copied together, so they stay from the
                        // same source.
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode1Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode1(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower1Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower1(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode1Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode1Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower1Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower1Smp());
                        }
                    }

                    // MCP 1-2
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower2Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode2Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode2Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode2(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower2Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower2(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode2Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode2Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower2Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower2Smp());
                        }
                    }

                    // MCP 1-3
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower3Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode3Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode3Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode3(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower3Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower3(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode3Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode3Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower3Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower3Smp());
                        }
                    }

                    // MCP 1-4
                    if ((EnergyManagement30MinDataList[i][unit_no].getMcpElectricPower4Smp() == -1) || (EnergyManagement30MinDataList[i][unit_no].getMcpUnitCode4Smp() == 255)) {
                        if (i == 0) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode4Smp(EnergyManagement30MinMaxIndex.getMcpUnitCode4(unit_no));
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower4Smp(EnergyManagement30MinMaxIndex.getMcpElectricPower4(unit_no));
                        } else if (i == 1) {
                            EnergyManagement30MinDataList[i][unit_no].setMcpUnitCode4Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpUnitCode4Smp());
                            EnergyManagement30MinDataList[i][unit_no].setMcpElectricPower4Smp(EnergyManagement30MinDataList[i - 1][unit_no].getMcpElectricPower4Smp());
                        }
                    }
                }
            }
        }
        catch (RuntimeException e) {
        }

        // The latest MCP and OHU pointers are read once and reused for both the merge and both
        // power calculations below.
        EMMcpData[] pLatestHour = EmMcp.getMcp30MinDataLast();

        // OHU30分単位データ最新ポインター取得
        HCData[][] pLatestHourOhu = Manager.insHcTrend().get30MinDataLast();

        // マージ
        try
        {
            // Slot 0 merges in the latest hour, then slot 1 merges in the already-merged slot 0.
            // Swapping these two lines would feed slot 1 the unmerged slot 0.
            McpData30Min_A[0] = EmMcp.mergeMcpData(McpData30Min_A[0], pLatestHour);
            McpData30Min_A[1] = EmMcp.mergeMcpData(McpData30Min_A[1], McpData30Min_A[0]);
            HcData30Min_A[0] = HCTData.mergeHCData(HcData30Min_A[0], pLatestHourOhu);
            HcData30Min_A[1] = HCTData.mergeHCData(HcData30Min_A[1], HcData30Min_A[0]);
        }
        catch (RuntimeException e) {
        }
        // IC消費電力算出
        calcIcPDElectricPower(30, pLatestHour, pLatestHourOhu);
        // Called with 30 and then 0. These calls sit outside any try block, so an exception here
        // propagates out of the method.
        calcIcPDElectricPower(0, pLatestHour, pLatestHourOhu);

        try
        {
        	// 9824 = 2 × 4912, one 4912-byte block per slot. BufCnt tracks i, so block 1 starts at
        	// byte 4912. All multi-byte fields are big-endian.
        	byte[] pData = new byte[9824];
            // Each block has the history number in bytes 0–3 and the acquisition date in bytes
            // 4–11. The per-unit arrays follow, and each array's start is the previous start plus
            // 50 times its field width. Example: energy occupies 12–211 (4×50), power 212–411,
            // efficiency 412–511 (2×50), and the AHC area ends at 4612 + 6×50 = 4912.
            int BufCnt = 0;
            // 30分定周期データ書き込み
            for (int i = 0; i < 2; i++) {
                // 履歴No
                int HistNo = EnergyManagement30MinMaxIndex.getMaxIndexNo() + i + 1;
                // The history number is the stored max index plus 1 for slot 0 and plus 2 for slot
                // 1.
                pData[0 + (BufCnt * 4912)] = (byte)((HistNo & 0xff000000) >>> 24);
                pData[1 + (BufCnt * 4912)] = (byte)((HistNo & 0x00ff0000) >>> 16);
                pData[2 + (BufCnt * 4912)] = (byte)((HistNo & 0x0000ff00) >>> 8);
                pData[3 + (BufCnt * 4912)] = (byte)((HistNo & 0x000000ff) >>> 0);

                // 台数分
                for (int a = 0; a < 50; a++) {
                    // 取得日時
                    EM30MinDataRecord pList = EnergyManagement30MinDataList[i][a];
                    // These eight bytes have no unit offset, so every unit writes the same
                    // position and the value from unit 49 is what remains.
                    pData[4 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0xff00000000000000L) >>> 56);
                    pData[5 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00ff000000000000L) >>> 48);
                    pData[6 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x0000ff0000000000L) >>> 40);
                    pData[7 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x000000ff00000000L) >>> 32);
                    pData[8 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00000000ff000000L) >>> 24);
                    pData[9 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x0000000000ff0000L) >>> 16);
                    pData[10 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x000000000000ff00L) >>> 8);
                    pData[11 + (BufCnt * 4912)] = (byte)((pList.getAcquisitionDateSmp() & 0x00000000000000ffL) >>> 0);

                    // 消費電力量
                    pData[12 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0xff000000) >>> 24);
                    pData[13 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x00ff0000) >>> 16);
                    pData[14 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x0000ff00) >>> 8);
                    pData[15 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricEnergySmp() & 0x000000ff) >>> 0);

                    // 電力
                    pData[212 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0xff000000) >>> 24);
                    pData[213 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x00ff0000) >>> 16);
                    pData[214 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x0000ff00) >>> 8);
                    pData[215 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getOcElectricPowerSmp() & 0x000000ff) >>> 0);

                    // 効率値
                    pData[412 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcEfficiencySmp() & 0x0000ff00) >>> 8);
                    pData[413 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcEfficiencySmp() & 0x000000ff) >>> 0);

                    // 外気温度
                    pData[512 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcOutTempSmp() & 0x0000ff00) >>> 8);
                    pData[513 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getOcOutTempSmp() & 0x000000ff) >>> 0);

                    // 設定温度(冷房)
                    pData[612 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcCoolSetTempSmp() & 0x0000ff00) >>> 8);
                    pData[613 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcCoolSetTempSmp() & 0x000000ff) >>> 0);

                    // 設定温度(暖房)
                    pData[712 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcHeatSetTempSmp() & 0x0000ff00) >>> 8);
                    pData[713 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcHeatSetTempSmp() & 0x000000ff) >>> 0);

                    // 吸込温度
                    pData[812 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcInTempSmp() & 0x0000ff00) >>> 8);
                    pData[813 + (BufCnt * 4912) + (a * 2)] = (byte)((pList.getIcInTempSmp() & 0x000000ff) >>> 0);

                    // ファン時間
                    pData[912 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0xff000000) >>> 24);
                    pData[913 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[914 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[915 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcFanTimeSmp() & 0x000000ff) >>> 0);
                    // ファン時間（冷房）
                    pData[1112 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0xff000000) >>> 24);
                    pData[1113 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1114 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1115 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolFanTimeSmp() & 0x000000ff) >>> 0);
                    // ファン時間（暖房）
                    pData[1312 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0xff000000) >>> 24);
                    pData[1313 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1314 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1315 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatFanTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間
                    pData[1512 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1513 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1514 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1515 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間（冷房）
                    pData[1712 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1713 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1714 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1715 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON時間（暖房）
                    pData[1912 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0xff000000) >>> 24);
                    pData[1913 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x00ff0000) >>> 16);
                    pData[1914 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x0000ff00) >>> 8);
                    pData[1915 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatThermoTimeSmp() & 0x000000ff) >>> 0);

                    // サーモON/OFF回数
                    pData[2112 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0xff000000) >>> 24);
                    pData[2113 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x00ff0000) >>> 16);
                    pData[2114 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x0000ff00) >>> 8);
                    pData[2115 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcThermoStartStopCntSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値
                    pData[2312 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2313 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2314 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2315 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcSaveValueSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値（冷房）
                    pData[2512 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2513 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2514 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2515 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcCoolSaveValueSmp() & 0x000000ff) >>> 0);

                    // 停止時節電効果値（暖房）
                    pData[2712 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0xff000000) >>> 24);
                    pData[2713 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x00ff0000) >>> 16);
                    pData[2714 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x0000ff00) >>> 8);
                    pData[2715 + (BufCnt * 4912) + (a * 4)] = (byte)((pList.getIcHeatSaveValueSmp() & 0x000000ff) >>> 0);

                    // IC消費電力
                    pData[2912 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0xff00000000000000L) >>> 56);
                    pData[2913 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00ff000000000000L) >>> 48);
                    pData[2914 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x0000ff0000000000L) >>> 40);
                    pData[2915 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x000000ff00000000L) >>> 32);
                    pData[2916 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00000000ff000000L) >>> 24);
                    pData[2917 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x0000000000ff0000L) >>> 16);
                    pData[2918 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x000000000000ff00L) >>> 8);
                    pData[2919 + (BufCnt * 4912) + (a * 8)] = (byte)((pList.getIcPDElectricPowerSmp() & 0x00000000000000ffL) >>> 0);

                    // MCPユニットコード

                    pData[3312 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode1Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-1消費電力4byte
                    pData[3313 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0xff000000) >>> 24);
                    pData[3314 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x00ff0000) >>> 16);
                    pData[3315 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x0000ff00) >>> 8);
                    pData[3316 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower1Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3317 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode2Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-2消費電力4byte
                    pData[3318 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0xff000000) >>> 24);
                    pData[3319 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x00ff0000) >>> 16);
                    pData[3320 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x0000ff00) >>> 8);
                    pData[3321 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower2Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3322 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode3Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-3消費電力4byte
                    pData[3323 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0xff000000) >>> 24);
                    pData[3324 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x00ff0000) >>> 16);
                    pData[3325 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x0000ff00) >>> 8);
                    pData[3326 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower3Smp() & 0x000000ff) >>> 0);

                    // MCPユニットコード

                    pData[3327 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpUnitCode4Smp() & 0x000000ff) >>> 0);

                    // ハイドラ1-4消費電力4byte
                    pData[3328 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0xff000000) >>> 24);
                    pData[3329 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x00ff0000) >>> 16);
                    pData[3330 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x0000ff00) >>> 8);
                    pData[3331 + (BufCnt * 4912) + (a * 20)] = (byte)((pList.getMcpElectricPower4Smp() & 0x000000ff) >>> 0);

                    // MCT1-1温度
                    pData[4312 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctUnitCode1Smp() & 0x000000ff) >>> 0);
                    pData[4313 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp1Smp() & 0x0000ff00) >>> 8);
                    pData[4314 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp1Smp() & 0x000000ff) >>> 0);

                    // MCT1-2温度
                    pData[4315 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctUnitCode2Smp() & 0x000000ff) >>> 0);
                    pData[4316 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp2Smp() & 0x0000ff00) >>> 8);
                    pData[4317 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getMctTemp2Smp() & 0x000000ff) >>> 0);

                    // AHC1-1Min1温度
                    pData[4612 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcUnitCode1Smp() & 0x000000ff) >>> 0);
                    pData[4613 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp1Smp() & 0x0000ff00) >>> 8);
                    pData[4614 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp1Smp() & 0x000000ff) >>> 0);

                    // AHC1-2Min1温度
                    pData[4615 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcUnitCode2Smp() & 0x000000ff) >>> 0);
                    pData[4616 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp2Smp() & 0x0000ff00) >>> 8);
                    pData[4617 + (BufCnt * 4912) + (a * 6)] = (byte)((pList.getAhcTemp2Smp() & 0x000000ff) >>> 0);
                }
                // This advances to the next 4912-byte block, and it must stay in step with i.
                BufCnt += 1;
            }

            // 30分定周期データ初期化
            for (int i = 0; i < 2; i++) {
                // 台数分
                for (int a = 0; a < 50; a++) {
                    // Reset happens only after serialising, because the records just written must
                    // not be replaced first. The next cycle then starts from fresh records.
                    EnergyManagement30MinDataList[i][a] = new EM30MinDataRecord();
                }
            }

            // 1分データ初期化
            for (int minute = 0; minute < 60; minute++) {
                // 台数分
                for (int a = 0; a < 50; a++) {
                	// All 60 minute slots are cleared, including index 0, which the next cycle
                	// reads as minute 60.
                	EnergyManagement1MinDataList[minute][a] = new EM1MinDataRecord();
                }
            }

            // 構造体バックアップ
            EMMcpData[][] saveMcp = McpData30Min_A;
            McpData30Min_A = new EMMcpData[2][51];
            EMOc30MinData[][] saveOc = OcData30Min_A;
            OcData30Min_A = new EMOc30MinData[2][101];
            HCTData[] saveHc = HcData30Min_A;
            HcData30Min_A = new HCTData[2];

            return(new ENE30MinData(pData, saveMcp, saveOc, saveHc));
        }
        catch (RuntimeException e) {
            // Any RuntimeException while packing or resetting yields null, and in that case the
            // tables may already be partly reset.
            return (null);
        }
    }
}
