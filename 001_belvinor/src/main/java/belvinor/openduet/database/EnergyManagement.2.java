package belvinor.openduet.database;

import java.util.Calendar;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.em.EMOc5MinData;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinDataRecord;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;
import belvinor.openduet.database.emidler.EM5MinDataRecord;
import belvinor.openduet.database.emidler.EMIndexFlagList;

public class EnergyManagement extends OpenDuet
{
	// デバイスデータ
	private EM1MinDataRecord[][] EnergyManagement1MinDataList;
	private EM5MinDataRecord[][] EnergyManagement5MinDataList;
	private EM30MinDataRecord[][] EnergyManagement30MinDataList;
	private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex;
	private EM30MinIndexDateRecord[] EnergyManagement30MinIndexDateList;
	private EMIndexFlagList EMIndexFlagList;
	private boolean MainInitFlag;
	private boolean ReservedSetTargetEnergyCurrent;
	private int TargetEnergyCurrentDay;
	
	// ユニットデータ
	private EMMcp EmMcp;
	private EMMcpData[][] McpData5Min_A;
	private EMMcpData[][] McpData30Min_A;
	private EMOc EmOc;
	private EMOc5MinData[][] OcData5Min_A;
	private EMOc5MinData[] OcData5Min_A_L;
	private EMOc30MinData[][] OcData30Min_A;
	private HCTData[] HcData5Min_A;
	private HCTData[] HcData30Min_A;
	
	private ENE30MinData Ene30MinData;


	/**
	 * Runs once per control cycle. It first loads the stored index dates one level per call, then
	 * does a single catch-up backup on the first cycle. After that it samples, backs up and merges
	 * energy data, depending on how the current time moved from the previous time.
	 */
	public void mainControl()
	{
		// 種別 2, 3 では処理しない
		if (OdVersion.TYPE == 2) {
			MainInitFlag = false;
			return;
		} else {
			if (OdVersion.TYPE == 3){
				MainInitFlag = false;
				return;
			}
		}

		if (
				(EMIndexFlagList.getIndexFlg5Min())
				&&(EMIndexFlagList.getIndexFlg30Min())	
				&&(EMIndexFlagList.getIndexFlg1Day())	
				&&(EMIndexFlagList.getIndexFlg1Mon())	
				&&(EMIndexFlagList.getIndexFlg1Year())	
			) {

			Calendar calendarNow = Manager.InsTimerManager.getCalendarNow();
			Calendar calendarPrev = Manager.InsTimerManager.getCalendarPrev();
			// Copies are taken so that clone-and-add on these calendars further down cannot change
			// the timer manager's own instances.
			calendarNow = (Calendar)calendarNow.clone();
			calendarPrev = (Calendar)calendarPrev.clone();
			int nowYear = calendarNow.get(Calendar.YEAR);
			int nowMonth = calendarNow.get(Calendar.MONTH) + 1;
			int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);
			int nowHour = calendarNow.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendarNow.get(Calendar.MINUTE);
			int prevYear = calendarPrev.get(Calendar.YEAR);
			int prevMonth = calendarPrev.get(Calendar.MONTH) + 1;
			int prevDay = calendarPrev.get(Calendar.DAY_OF_MONTH);
			int prevHour = calendarPrev.get(Calendar.HOUR_OF_DAY);
			int prevMinute = calendarPrev.get(Calendar.MINUTE);
			
			if (MainInitFlag == false) {
				MainInitFlag = true;
				ReservedSetTargetEnergyCurrent = false;

				// 目標値積算電力の設定
				setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
				
				//所定データのバックアップ
				int MaxIndexNo = EnergyManagement30MinMaxIndex.getMaxIndexNo();
				// The 30-minute index is a ring of 37200 slots, and MaxIndexNo counts from 1. For
				// example, 37200 maps to slot 37199, 37201 maps to slot 0, and 5 maps to slot 4. A
				// value of 0 means nothing has been stored yet, so the backup is skipped.
				if (MaxIndexNo >0) {
					int MaxIndexNo37200;
					if((MaxIndexNo % 37200) == 0) {
						MaxIndexNo37200 = 37199;
					} else {
						MaxIndexNo37200 = (MaxIndexNo % 37200)-1;
					}

					long LastBackupDate = EnergyManagement30MinIndexDateList[MaxIndexNo37200].getDate();

					// The stored date is laid out as YYYYMMDDhhmm. Dividing by 10000 drops hhmm,
					// so further divisions by 100 give the day, month and year. The remainder of
					// 10000, divided by 100, gives the hour.
					int LastBackupYear = (int)(LastBackupDate / 10000 / 100 / 100);
					int LastBackupMonth = (int)((LastBackupDate / 10000 / 100) % 100);
					int LastBackupDay = (int)((LastBackupDate / 10000) % 100);
					int LastBackupHour = (int)((LastBackupDate % 10000) / 100);
					
					// A zero year, month or day means the slot holds no date, so no catch-up
					// backup is made from it.
					if(
						( LastBackupYear!=0 )&&( LastBackupMonth!=0 )&&( LastBackupDay!=0 )
					) {

						// Day, month and year records are backed up again only when the last
						// stored slot is older than now, down to the hour. A slot in the current
						// hour or later is left alone.
						if( LastBackupYear < nowYear ){
							backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
							backup1MonDataRecord(LastBackupYear,LastBackupMonth);
							backup1YearDataRecord(LastBackupYear);
						} else {
							if( LastBackupYear == nowYear ){
								if( LastBackupMonth < nowMonth ){
									backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
									backup1MonDataRecord(LastBackupYear,LastBackupMonth);
									backup1YearDataRecord(LastBackupYear);
								} else {
									if( LastBackupMonth == nowMonth ){
										if( LastBackupDay < nowDay ){
											backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
											backup1MonDataRecord(LastBackupYear,LastBackupMonth);
											backup1YearDataRecord(LastBackupYear);
										} else {
											if( LastBackupDay == nowDay ){
												if( nowHour - LastBackupHour > 0 ){
													backup1DayDataRecord(LastBackupYear,LastBackupMonth,LastBackupDay);
													backup1MonDataRecord(LastBackupYear,LastBackupMonth);
													backup1YearDataRecord(LastBackupYear);
												}
											}
										}
									}
								}
							}
						}	
					}
				}
				// 古いファイルの削除
				EmMcp.removeOldFile();
				EmOc.removeOldFile();
				Manager.insHcTrend().removeOldFile();
				return;
			}
			
			
			//==================================================
			// 時刻切替発生
			//==================================================
			if (Manager.InsTimerManager.isTimeChange() == true) {
				try{

					//---------------------------------------------------------------------------------------------
					// 古いファイルの削除
					//---------------------------------------------------------------------------------------------
					EmMcp.removeOldFile();
					EmOc.removeOldFile();
					Manager.insHcTrend().removeOldFile();

					//---------------------------------------------------------------------------------------------
					// 電力量情報のマージ
					//---------------------------------------------------------------------------------------------

					
					if (Ene30MinData != null) {
						// The field is cleared before merging, so a merge that returns null or
						// throws is not retried on the next time change.
						ENE30MinData merge_target = Ene30MinData;
						Ene30MinData = null;
						
						ENE30MinData mergeresult = mergeElectricEnergy(merge_target);
						if (mergeresult != null) {
							// 電力量情報のバックアップ
							backupENE30MinData(mergeresult);
							
							// 1Day ～ 1Year のバックアップ
							if (prevHour == 0) {
								Calendar yesterday = (Calendar)calendarPrev.clone();
								yesterday.add(Calendar.DAY_OF_MONTH, -1);
								int targetYear = yesterday.get(Calendar.YEAR);
								int targetMonth = yesterday.get(Calendar.MONTH) + 1;
								int targetDay = yesterday.get(Calendar.DAY_OF_MONTH);
								backup1DayDataRecord(targetYear,targetMonth,targetDay);
								backup1MonDataRecord(targetYear,targetMonth);
								backup1YearDataRecord(targetYear);
							}
							else {
								backup1DayDataRecord(prevYear,prevMonth,prevDay);
								backup1MonDataRecord(prevYear,prevMonth);
								backup1YearDataRecord(prevYear);
							}
						}
					}

					if (
						(nowYear != prevYear)
						||(nowMonth != prevMonth)
						||(nowDay != prevDay)
						||(nowHour != prevHour)
						||(nowMinute != prevMinute)
					) {
						if (
							(nowYear == prevYear)
							&&(nowMonth == prevMonth)
							&&(nowDay == prevDay)
							&&(nowHour == prevHour)
							&&(nowMinute != prevMinute)
						) {
							//---------------------------------------------------------------------------------------------
							// 分の飛び越し検出
							//---------------------------------------------------------------------------------------------
							if (nowMinute < prevMinute) {
								//***********************************************************************************************
								// 1Min ～ 5Min ～ 30Min
								//***********************************************************************************************
								
								//-----------------------------------------------
								// バックアップ対象データ
								//-----------------------------------------------
								// 1Minのクリア
								for(int i=nowMinute;i<=prevMinute;i++) {
									for(int j=0;j<50;j++) {
										EnergyManagement1MinDataList[i][j] = new EM1MinDataRecord();
									} 
								} 
								
								// 現在時刻（分）と前回取得時刻（分）から、クリアする5Minデータの範囲を決定
								int minute5MinDataStart = 0, minute5MinDataEnd = 0;
								
								// 5-minute slot k holds the sample taken at minute 5*(k+1), and
								// slot 11 holds minute 0. For example, with now at 12 and prev at
								// 40, slots 2 to 7 are cleared (minutes 15 to 40). With now at 10,
								// the start is slot 1, so the minute-10 sample is taken again.
								if(nowMinute % 5 == 0) {
									if(nowMinute == 0) {
										minute5MinDataStart = 0;
									} else {
										minute5MinDataStart = (nowMinute / 5) - 1;
									}
								} else {
									minute5MinDataStart = nowMinute / 5;
								}
								// A previous minute of 0 means the whole hour up to slot 11 is
								// cleared.
								if(prevMinute == 0) {
									minute5MinDataEnd = 11;
								} else {
									minute5MinDataEnd = (prevMinute / 5) - 1;
								}
								for(int i=minute5MinDataStart;i<=minute5MinDataEnd;i++){
									for(int j=0;j<50;j++) {
										EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
									}
									
									// The unit arrays are sized 51 and 101, larger than the 50
									// device records. The per-slot data is replaced so old values
									// are not backed up with the new samples.
									McpData5Min_A[i] = new EMMcpData[51];
									OcData5Min_A[i] = new EMOc5MinData[101];
									HcData5Min_A[i] = null;
								}
								
								// 30分をまたぐときのみ、30Minデータもクリア
								if(nowMinute <= 30 && prevMinute >= 30) {
									for(int j=0;j<50;j++) {
										EnergyManagement30MinDataList[0][j] = new EM30MinDataRecord();
									}
	
									McpData30Min_A[0] = new EMMcpData[51];
									OcData30Min_A[0] = new EMOc30MinData[101];
									HcData30Min_A[0] = null;
								}
							}
	
						} else {
							
							//---------------------------------------------------------------------------------------------
							// 飛び越し検出
							//---------------------------------------------------------------------------------------------
							int nowHighFlg = 1;
							if (
								(nowYear == prevYear)
								&&(nowMonth == prevMonth)
								&&(nowDay == prevDay)
								&&(nowHour != prevHour)
							) {
								if (nowHour > prevHour ) {
									nowHighFlg = 1;
								} else {
									if (nowHour < prevHour ) {
										nowHighFlg = 0;
									}
								}
							}
							
							if (
								(nowYear == prevYear)
								&&(nowMonth == prevMonth)
								&&(nowDay != prevDay)
							) {
								if (nowDay > prevDay ) {
									nowHighFlg = 1;
								} else {
									if (nowDay < prevDay) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								TargetEnergyCurrentDay = nowDay;
							}
	
							if (
								(nowYear == prevYear)
								&&(nowMonth != prevMonth)
							) {
								if (nowMonth > prevMonth ) {
									nowHighFlg = 1;
								} else {
									if (nowMonth < prevMonth ) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								ReservedSetTargetEnergyCurrent = false;
								// On a month or year change, the target is set right away, and any
								// reservation made at the hour change is cancelled.
								setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
							}
	
							if (
								(nowYear != prevYear)
							) {
								if (nowYear > prevYear) {
									nowHighFlg = 1;
								} else {
									if (nowYear < prevYear ) {
										nowHighFlg = 0;
									}
								}

								// 目標積算電力値の設定
								ReservedSetTargetEnergyCurrent = false;
								setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
							}
							
							if (nowHighFlg == 1) {
								// When prev is exactly on the hour, the previous interval was
								// already closed by the hour-change handling, so there is nothing
								// to fill in.
								if (prevMinute == 0) {
									
									// 前回取得時刻（分）が０ピッタリのときは何もしない
									
								} else {
									//***********************************************************************************************
									// 1Min ～ 5Min ～ 30Min
									//***********************************************************************************************
									Calendar targetCalendar = Calendar.getInstance();
									//-----------------------------------------------
									// 5Minサンプルデータ取得
									//-----------------------------------------------
									int sample5MinYear = prevYear;
									int sample5MinMonth = prevMonth;
									int sample5MinDay = prevDay;
									int sample5MinHour = prevHour;
									int sample5MinMinute = prevMinute;
									// Rounds prev up to the end of its 5-minute window, so the
									// missed sample is taken at that boundary. For minutes 56 to
									// 59, Calendar adds 5 minutes and then the minute is forced to
									// 0. For example, 23:57 becomes 00:00 on the next day, with
									// the date rolling over.
									if (prevMinute >= 1 && prevMinute <= 5) {
										sample5MinMinute = 5;
									} else if(prevMinute >= 6 && prevMinute <= 10) {
										sample5MinMinute = 10;
									} else if(prevMinute >= 11 && prevMinute <= 15) {
										sample5MinMinute = 15;
									} else if(prevMinute >= 16 && prevMinute <= 20) {
										sample5MinMinute = 20;
									} else if(prevMinute >= 21 && prevMinute <= 25) {
										sample5MinMinute = 25;
									} else if(prevMinute >= 26 && prevMinute <= 30) {
										sample5MinMinute = 30;
									} else if(prevMinute >= 31 && prevMinute <= 35) {
										sample5MinMinute = 35;
									} else if(prevMinute >= 36 && prevMinute <= 40) {
										sample5MinMinute = 40;
									} else if(prevMinute >= 41 && prevMinute <= 45) {
										sample5MinMinute = 45;
									} else if(prevMinute >= 46 && prevMinute <= 50) {
										sample5MinMinute = 50;
									} else if(prevMinute >= 51 && prevMinute <= 55) {
										sample5MinMinute = 55;
									} else if(prevMinute >= 56 && prevMinute <= 59) {
										targetCalendar.set(prevYear, prevMonth - 1, prevDay, prevHour, prevMinute);
										targetCalendar.add(Calendar.MINUTE, 5);
										sample5MinYear = targetCalendar.get(Calendar.YEAR);
										sample5MinMonth = targetCalendar.get(Calendar.MONTH) + 1;
										sample5MinDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
										sample5MinHour = targetCalendar.get(Calendar.HOUR_OF_DAY);
										sample5MinMinute = 0;
									}
									
									//-----------------------------------------------
									// 30Minサンプルデータ取得
									//-----------------------------------------------
									int sample30MinYear = prevYear;
									int sample30MinMonth = prevMonth;
									int sample30MinDay = prevDay;
									int sample30MinHour = prevHour;
									int sample30MinMinute = prevMinute;
									// Rounds up to the end of the 30-minute window. For minutes 31
									// to 59, 30 minutes are added and the minute is forced to 0.
									// For example, 10:45 becomes 11:00.
									if (prevMinute >= 1 && prevMinute <= 30) {
										sample30MinMinute = 30;
									} else if(prevMinute >= 31 && prevMinute <= 59) {
										targetCalendar.set(prevYear, prevMonth - 1, prevDay, prevHour, prevMinute);
										targetCalendar.add(Calendar.MINUTE, 30);
										sample30MinYear = targetCalendar.get(Calendar.YEAR);
										sample30MinMonth = targetCalendar.get(Calendar.MONTH) + 1;
										sample30MinDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
										sample30MinHour = targetCalendar.get(Calendar.HOUR_OF_DAY);
										sample30MinMinute = 0;
									}

									//-----------------------
									// サンプルデータ取得
									//-----------------------
									get5MinSmpData(sample5MinYear,sample5MinMonth,sample5MinDay,sample5MinHour,sample5MinMinute);
									get30MinSmpData(sample30MinYear,sample30MinMonth,sample30MinDay,sample30MinHour,sample30MinMinute);								

									//-----------------------------------------------
									// バックアップ対象データ
									//-----------------------------------------------
									// 5Minデータバックアップ
									backup5MinDataRecord();
								
									// 30Minデータバックアップ
									backup30MinDataRecord();

									// 1Day ～ 1Year のバックアップ
									backup1DayDataRecord(prevYear,prevMonth,prevDay);
									backup1MonDataRecord(prevYear,prevMonth);
									backup1YearDataRecord(prevYear);
								}
							} else {
								//---------------------------------------------------------------------------------------------
								// 過去に遡る飛び越し検出
								//---------------------------------------------------------------------------------------------
								//***********************************************************************************************
								// 1Min ～ 5Min ～ 30Min
								//***********************************************************************************************
								
								//-----------------------------------------------
								// バックアップ対象データ
								//-----------------------------------------------
								//  ダミー値を格納する
								for(int i=0;i<60;i++) {
									for(int j=0;j<50;j++) {
										EnergyManagement1MinDataList[i][j] = new EM1MinDataRecord();
									} 
								} 
								
								for(int i=0;i<12;i++){
									for(int j=0;j<50;j++) {
										EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
									}
								}

								McpData5Min_A = new EMMcpData[12][51];
								OcData5Min_A = new EMOc5MinData[12][101];
								HcData5Min_A = new HCTData[12];
								
								for(int j=0;j<50;j++) {
									EnergyManagement30MinDataList[0][j] = new EM30MinDataRecord();
									EnergyManagement30MinDataList[1][j] = new EM30MinDataRecord();
								}

								McpData30Min_A = new EMMcpData[2][51];
								OcData30Min_A = new EMOc30MinData[2][101];
								HcData30Min_A = new HCTData[2];
								
							} 

							// The last-value buffer for 5-minute unit data is reset after any jump
							// that is not a plain minute change.
							OcData5Min_A_L = new EMOc5MinData[101];
						}
						
					}
					
				} catch (RuntimeException re) {
					
				}
				//-----------------------------------------------------------------------------------
				// 以降、処理スキップ
				//-----------------------------------------------------------------------------------
			} else {


				//==================================================
				// 時間更新チェック（年月日時変化無しのチェック）
				//==================================================				
				if (
					(nowYear != prevYear)
					||(nowMonth != prevMonth)
					||(nowDay != prevDay)
				) {
					//---------------------------------------------------------------------------------------------
					// 年月日切替時、古いファイルを削除
					//---------------------------------------------------------------------------------------------
					EmMcp.removeOldFile();
					EmOc.removeOldFile();
					Manager.insHcTrend().removeOldFile();
				}

				if (nowMinute != prevMinute) {
					try{
						//---------------------------------------------------------------------------------------------
						// 時刻更新時
						//---------------------------------------------------------------------------------------------
						// １分サンプルデータ取得
						get1MinSmpData(nowMinute);
					} catch (RuntimeException re) {
						
					}

					try {
						// ５分サンプルデータ取得
						if (nowMinute >= 5 && nowMinute <= 9) {
							if (EnergyManagement5MinDataList[0][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,5);
						} else if (nowMinute >= 10 && nowMinute <= 14) {
							if (EnergyManagement5MinDataList[1][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,10);
						} else if (nowMinute >= 15 && nowMinute <= 19) {
							if (EnergyManagement5MinDataList[2][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,15);
						} else if (nowMinute >= 20 && nowMinute <= 24) {
							if (EnergyManagement5MinDataList[3][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,20);
						} else if (nowMinute >= 25 && nowMinute <= 29) {
							if (EnergyManagement5MinDataList[4][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,25);
						} else if (nowMinute >= 30 && nowMinute <= 34) {
							if (EnergyManagement5MinDataList[5][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,30);
						} else if (nowMinute >= 35 && nowMinute <= 39) {
							if (EnergyManagement5MinDataList[6][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,35);
						} else if (nowMinute >= 40 && nowMinute <= 44) {
							if (EnergyManagement5MinDataList[7][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,40);
						} else if (nowMinute >= 45 && nowMinute <= 49) {
							if (EnergyManagement5MinDataList[8][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,45);
						} else if (nowMinute >= 50 && nowMinute <= 54) {
							if (EnergyManagement5MinDataList[9][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,50);
						} else if (nowMinute >= 55 && nowMinute <= 59) {
							if (EnergyManagement5MinDataList[10][0].getAcquisitionDateSmp() == 0)
								get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,55);
						}
					} catch (RuntimeException re) {
						
					}
					
					try {
						
						// ３０分サンプルデータ取得
						if (nowMinute >= 30 && nowMinute <= 59) {
							if (EnergyManagement30MinDataList[0][0].getAcquisitionDateSmp() == 0)
								get30MinSmpData(nowYear,nowMonth,nowDay,nowHour,30);
						}
					
					} catch (RuntimeException re) {
						
					}
					
				}
				//---------------------------------------------------------------------------------------------
				// 分ごと、時変化の遷移（１時間に１回）
				//---------------------------------------------------------------------------------------------
				
				try {
				
					// Once an hour, the hour-top samples are filled (5-minute slot 11 and
					// 30-minute slot 1) before the 5-minute interval backup runs.
					if (nowHour != prevHour) {

						// ５分サンプルデータ取得
						if (EnergyManagement5MinDataList[11][0].getAcquisitionDateSmp() == 0)
							get5MinSmpData(nowYear,nowMonth,nowDay,nowHour,0);

						// ３０分サンプルデータ取得
						if (EnergyManagement30MinDataList[1][0].getAcquisitionDateSmp() == 0)
							get30MinSmpData(nowYear,nowMonth,nowDay,nowHour,0);
						
						// ５分インターバルデータ生成
						backup5MinDataRecord();
						
						// ３０分インターバル電力量情報取得
						ENE30MinData electricEnergyData = createENE30MinData();
						if (electricEnergyData != null) {
							// 必ず次時刻に消費電力情報を登録するので、ここでは一旦保存するのみ
							Ene30MinData = electricEnergyData;
						}
						
						// 目標積算電力値の設定
						ReservedSetTargetEnergyCurrent = true;
					}
					
					// The energy data stored at the hour change is merged only from minute 15
					// onward. The field is cleared first, so the merge is attempted only once.
					if (Ene30MinData != null && nowMinute >= 15) {
						ENE30MinData merge_target = Ene30MinData;
						Ene30MinData = null;
						
						ENE30MinData mergeresult = mergeElectricEnergy(merge_target);
						if (mergeresult != null) {
							// 電力量情報のバックアップ
							backupENE30MinData(mergeresult);
							
							// 1Day ～ 1Year のバックアップ
							if (nowHour == 0) {
								Calendar yesterday = (Calendar)calendarNow.clone();
								yesterday.add(Calendar.DAY_OF_MONTH, -1);
								int targetYear = yesterday.get(Calendar.YEAR);
								int targetMonth = yesterday.get(Calendar.MONTH) + 1;
								int targetDay = yesterday.get(Calendar.DAY_OF_MONTH);
								backup1DayDataRecord(targetYear,targetMonth,targetDay);
								backup1MonDataRecord(targetYear,targetMonth);
								backup1YearDataRecord(targetYear);
							}
							else {
								backup1DayDataRecord(nowYear,nowMonth,nowDay);
								backup1MonDataRecord(nowYear,nowMonth);
								backup1YearDataRecord(nowYear);
							}
						}
					}
				} catch (RuntimeException re) {
					
				}
				
				try {
				
					// 目標積算電力値の設定
					if ( ReservedSetTargetEnergyCurrent == true ) {
						ReservedSetTargetEnergyCurrent = false;
						
						setTargetEnergyCurrent(nowYear,nowMonth,nowDay);
					}
				
				}  catch (Exception e) {
					
				}
				
			}
			
			
		} else {
			
			// 未取得のインデックス日付を順に取得
			if (EMIndexFlagList.getIndexFlg5Min() == false) {
				get5MinIndexDate();
			} else {
				if (EMIndexFlagList.getIndexFlg30Min() == false) {
					get30MinIndexDate();
				} else {
					if (EMIndexFlagList.getIndexFlg1Day() == false) {
						get1DayIndexDate();
					} else {
						if (EMIndexFlagList.getIndexFlg1Mon() == false) {
							get1MonIndexDate();
						} else {
							if (EMIndexFlagList.getIndexFlg1Year() == false)				
								get1YearIndexDate();
						}
					}
				}
			}
			
			MainInitFlag = false;
		}
	}
	private ENE30MinData mergeElectricEnergy(ENE30MinData merge_target)
	{
		// 最新の電力量情報を取得
		Long[] previousElectricEnergy = getLastElectricEnergy();
		
		// 電力量情報のマージ
		ENE30MinData mergeresult = Manager.InsElectricEnergy.mergeElectricEnergy(merge_target, previousElectricEnergy);
		
		return mergeresult;
	}
	private Long[] getLastElectricEnergy()
	{
		// The array is indexed by device id from 1 to 50, so element 0 is always null. Devices
		// whose stored value is -1 are also left null.
		Long[] previousElectricEnergy = new Long[51]; 

		EM30MinMaxIndexRecord indexRecord = EnergyManagement30MinMaxIndex;

		long icPDElectricPower;
		try {
			for (int device_id = 1; device_id <= 50; device_id++) {
				// 圧縮タイプでは、・・・の値が、同じ値の場合に、圧縮されるため値が取得できない場合もある。
				icPDElectricPower = indexRecord.getIcPDElectricPower(device_id - 1);
				if (icPDElectricPower != -1) {
					previousElectricEnergy[device_id] = new Long(icPDElectricPower);
				}
				// 値が -1 のデバイスは null のまま
			}
		} catch (RuntimeException re) {
			// 次の機会に再度取得する
		}
		
		return previousElectricEnergy;
	}
	

}
