/*
 * Plans, for each group 1 to 50, how many calls ahead of a scheduled pattern to release it so that
 * the group's inlet temperature reaches its set temperature on time, and learns the rates used for
 * that plan. setPatternRecordOptimized stores a pattern and marks the group with a request. Each
 * later getOptimizedData call first turns a request into a countdown through optimizedStartTime,
 * then counts down and returns the pattern on the call where it reaches zero, then steps a 66-call
 * exam window in optimizedExamine that measures how the inlet temperature actually moves.
 * optimizedPreExamine runs inside the start-time computation and turns the last exam's readings,
 * plus readings of up to four neighbour groups supplied through setAllInletTemp, into the base
 * rate, rise rate and Beta used by the prediction. State lives in parallel arrays indexed by group
 * number and in one WorkOptimizedData per group, and the learned values there survive
 * initGroupData.
 */
package belvinor.openduet.control.works;

import java.util.Vector;

import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.database.FloorGroupRecord;
import belvinor.openduet.database.PatternRecord;

public class WorkOptimized {

	/**
	 * Group numbers index the arrays directly, so each array has GROUP_MAX + 1 slots; the loops
	 * here cover 1 to 50 and leave slot 0 unused.
	 */
	private static final int GROUP_MIN = 1;
	private static final int GROUP_MAX = 50;
	/**
	 * Marker stored in OptimizedMinute meaning a start time must still be computed; it lies above
	 * every countdown value, which is at most 56, so isOptimizedReq can tell the two apart.
	 */
	private static final int OPTIMIZED_REQ = 2000;
	/**
	 * Length of the exam window in calls. The countdown is 61 - dTm_int, so the pattern is
	 * released on exam call 61 - dTm_int and the predicted arrival, dTm_int calls later, always
	 * falls on exam call 61, where OptimizedExamTime reads 6; five calls remain after that.
	 */
	private static final int OPTIEXAM_TIME = 66;
	
	/**
	 * Pattern held per group until its countdown ends; set only by setPatternRecordOptimized and
	 * cleared by initGroupData.
	 */
	private PatternRecord[] OptimizedPatternList = new PatternRecord[GROUP_MAX + 1];
	/**
	 * Per group: OPTIMIZED_REQ while waiting for a start time, 1 to 56 while counting down, 0 when
	 * idle.
	 */
	private int[] OptimizedMinute = new int[GROUP_MAX + 1];
	/**
	 * Remaining exam calls per group, started at OPTIEXAM_TIME and decremented once per
	 * getOptimizedData call until 0.
	 */
	private int[] OptimizedExamTime = new int[GROUP_MAX + 1];
	/**
	 * Latest inlet reading per group from setAllInletTemp, with Short.MAX_VALUE meaning no
	 * reading; sampled when neighbour temperatures are recorded.
	 */
	private short[] OptimizedInletMonList = new short[GROUP_MAX + 1];
	/**
	 * Learning state per group, created once in the constructor and kept across schedules because
	 * initGroupData does not touch it.
	 */
	private WorkOptimizedData[] optiExamList = new WorkOptimizedData[GROUP_MAX + 1];
	
	public WorkOptimized() {
		for (int grp = GROUP_MIN; grp <= GROUP_MAX; grp++) {
			optiExamList[grp] = new WorkOptimizedData();
		}
	}

	private static void trace(String str) {
		System.out.println(str);
	}

	/**
	 * Ends a group's optimized start by dropping its pattern, countdown and exam window, so
	 * nothing more happens for the group until a new pattern is set; learned data in optiExamList
	 * is kept.
	 */
	public void initGroupData(int grp) {
		OptimizedPatternList[grp] = null;
		OptimizedMinute[grp] = 0;
		OptimizedExamTime[grp] = 0; // for Examine
	}

	/**
	 * True if any group is still waiting for its start time to be computed or is inside its exam
	 * window, i.e. still needs inlet readings.
	 */
	public boolean isAllInletTemp() {
		final boolean TRUE = true, FALSE = false;
		for (int grp = GROUP_MIN; grp <= GROUP_MAX; grp++) {
			// 蓄熱開始時間が未セットのグループが有る
			if (isOptimizedReq(grp) == TRUE) { // Reqあり＆待ち
				return TRUE;
			}
			// Inlet温度調査中のグループが有る
			if (isOptimizedExam(grp) == TRUE) { // 1以上(調査中)
				return TRUE;
			}
		}
		return FALSE;
	}

	private boolean isOptimizedReq(int grp) {
		final boolean TRUE = true, FALSE = false;
		if (OptimizedMinute[grp] == OPTIMIZED_REQ)
			return TRUE;
		else
			return FALSE;
	}

	private boolean isOptimizedExam(int grp) {
		final boolean TRUE = true, FALSE = false;
		if (OptimizedExamTime[grp] > 0)
			return TRUE;
		else
			return FALSE;
	}

	// 蓄熱パターン設定分単時間制御
	public PatternRecord getOptimizedData(int grp, MnetGroupBulk groupBulk,
			Vector floorGroupList) {
		// Order matters: a fresh countdown is set and then decremented in the same call, the
		// countdown step may release the pattern, and the exam step runs last so it sees the
		// countdown after its decrement. Example: a countdown of 48 becomes 47 on this call and
		// the pattern is returned on the 48th call; every other call returns null.
		PatternRecord patRecd = null;

		// Inlet温度蓄熱開始時間設定
		setOptimizedTime(grp, groupBulk, floorGroupList); // OptimizedMinute[group]

		// 蓄熱パターンデータ取得
		patRecd = getPatternRecordOptimized(grp, groupBulk);

		// Inlet温度調査
		decOptimizedExamTime(grp, groupBulk);

		return patRecd;
	}

	/*
	 *	蓄熱時間(Inlet温度からの蓄熱開始時間設定)
	 *	OptimizedMinute数値：
	 *		1～56	蓄熱開始までの時間（分）
	 *		2000	開始時間の計算要求
	 *		0		未使用or時間終了
	 */
	private void setOptimizedTime(int grp, MnetGroupBulk bulk,
			Vector floorGroupList) {
		// Runs only while the request marker is set, so the start time is computed once per stored
		// pattern; if the group no longer qualifies, the request is dropped instead.
		if (isOptimizedReq(grp) == true) { // Reqあり＆待ち
			if (targetOptimized(bulk.getModel_i(), bulk.getSubModel_i(), bulk.getHold_i())) {
				// 蓄熱時間(minute)を開始温度から設定
				int min = optimizedStartTime(grp, bulk, floorGroupList);

				// 空調処理時間更新
				OptimizedMinute[grp] = min; // 0 or (1～56)
				// A result of 0 leaves OptimizedMinute at 0, so the group goes idle and no exam
				// window is opened.
				trace("Opt:" + grp + " minute:" + min);

				// Inlet温度調査開始
				if (min > 0)
					OptimizedExamTime[grp] = OPTIEXAM_TIME;
			} else {
				initGroupData(grp); // 蓄熱パターン終了
			}
		}
	}

	// 蓄熱対象
	private static boolean targetOptimized(int model, int subModel, int hold) {
		// A group qualifies only when WorkModelUtil.checkOptimized accepts its model and sub model
		// and WorkUtil.checkHold reports no hold.
		final boolean TRUE = true, FALSE = false;
		// 対象機種
		if (WorkModelUtil.checkOptimized(model, subModel) == FALSE) {
			return FALSE;
		}
		// 保留状態
		if (WorkUtil.checkHold(hold) == TRUE) {
			return FALSE;
		}
		return TRUE;
	}

	// 蓄熱パターン
	private PatternRecord getPatternRecordOptimized(int grp,
			MnetGroupBulk bulk) {
		// Returns the stored pattern only on the call where the countdown reaches 0 and the group
		// still qualifies; if it no longer qualifies the group is reset. The pattern stays stored
		// after release, but the countdown is then 0, so it is not returned again.
		final boolean TRUE = true, FALSE = false;

		if (isOptimizedMin(grp) == TRUE) { // 開始時間到達
			PatternRecord rec = OptimizedPatternList[grp];
			if (rec != null) { // パターンあり
				if (targetOptimized(bulk.getModel_i(), bulk.getSubModel_i(),
						bulk.getHold_i())) {
					trace("Opt:" + grp);
					return rec;
				} else {
					initGroupData(grp); // 蓄熱パターン終了
				}
			}
		}

		return null;
	}

	// 蓄熱時間更新(1分ごとに減算、0で開始)
	private boolean isOptimizedMin(int grp) {
		// Decrements a positive countdown and is true only on the step that makes it 0. The
		// request marker never reaches this point, because setOptimizedTime replaces it earlier in
		// the same call.
		final boolean TRUE = true, FALSE = false;
		if (OptimizedMinute[grp] > 0) {
			OptimizedMinute[grp]--;
			if (OptimizedMinute[grp] == 0) {
				return TRUE;
			}
		}
		return FALSE;
	}

	// Inlet調査時間更新
	private void decOptimizedExamTime(int grp, MnetGroupBulk bulk) {

		// Inlet温度調査
		if (isOptimizedExam(grp) == true) { // 1以上(Exm有り)
			// Inlet温度調査
			optimizedExamine(grp, bulk);

			// Inlet調査時間減算(0→動作終了)
			OptimizedExamTime[grp]--;
		}
	}

	// Inlet温度蓄熱パターンデータセット
	public void setPatternRecordOptimized(int group, PatternRecord rec) {
		// Patterns rejected by WorkScheduleX.isOptimized are ignored, leaving any earlier pattern
		// and state of the group as they were.
		if (WorkScheduleX.isOptimized(rec) == false) {
		    return;
		}
		OptimizedPatternList[group] = rec;
		OptimizedMinute[group] = OPTIMIZED_REQ; // [OptimizedTime]を計算する印
	}

	// Inlet温度蓄熱計算用
	public void setAllInletTemp(Integer[] inletTemEx) {
		// Builds a fresh array, maps null to Short.MAX_VALUE, the no-reading mark checked when
		// neighbours are picked, and narrows other values to short. If the input is null or
		// shorter than 51 entries, the caught exception stops the loop, the slots not reached stay
		// 0, and the new array still replaces the old one.
		short[] inletTemp_nex = new short[GROUP_MAX + 1];
		try {
			for (int group = GROUP_MIN; group <= GROUP_MAX; group++) {
				if (inletTemEx[group] == null)
					inletTemp_nex[group] = Short.MAX_VALUE;
				else
					inletTemp_nex[group] = (short) inletTemEx[group].intValue();
			}
		} catch (RuntimeException e) {
			;
		}
		OptimizedInletMonList = inletTemp_nex;
	}

	// OPE拡張モード群とINLET温度蓄熱モード群のマッピング (1:COOL 0:HEAT 8:対象外)
	private static int changeModeCate(int mode) {
		// Maps a schedule mode for optimizedStartTime: 1 selects the cooling branch and 0 the
		// heating branch; 8 matches neither test there, so it also ends in the heating branch.
		switch (mode) {
		case 1:
		case 3:
		case 9:
		case 11:
			return 1;

		case 2:
		case 5:
		case 10:
		case 12:
			return 0;

		default:
			return 8;
		}
	}

	// AutoSetback Mode
	private static boolean isModeAutoSetback(int mode) {
		// Modes listed here choose cooling or heating from the temperatures instead of from
		// changeModeCate: a set temperature at or above the inlet reading gives heating, below it
		// gives cooling.
		final boolean TRUE = true, FALSE = false;
		switch (mode) {
		case 4:
		case 6:
		case 7:
		case 20:
		case 21:
		case 22:
			return TRUE;

		default:
			return FALSE;
		}
	}

	// Inlet温度による蓄熱処理開始時間(制御分単位)の設定
	private int optimizedStartTime(int grp, MnetGroupBulk bulk,
			Vector floorGroupList) {
		// Returns the countdown 61 - dTm_int, where dTm_int is the predicted number of minutes to
		// reach the set temperature, clamped to 5 to 60, so results run from 1 to 56. calcOk
		// starts as a nonzero flag, and a missing input or any caught exception forces it to 0,
		// the error result.
		String str = null;

		final boolean TRUE = true, FALSE = false;

		// 蓄熱時間[dTm_int]は5～60分、戻り値は 61 - [dTm_int] (0:エラー)

		int calcOk = 60;
		str = "";
		int dTm_int = 0;
		double dTm_real = 0.0;

		double opt_dTout = 0.0; // delta t out
		double opt_dTm = 0.0; // delta t

		// The pattern supplies the set temperatures and the learning data supplies the rates for
		// this group.
		PatternRecord patGrp = OptimizedPatternList[grp];
		WorkOptimizedData optInletTempGrp = optiExamList[grp];

		int mode = 0;
		int modeCate = 8; // 対象外
		boolean modeAutoSetback = FALSE; // AutoSetbackMode
		// Set temperature in the units of the inlet reading; if no rule below yields one it stays
		// null and the result is 0.
		Integer reqSetTemp = null;

		if (patGrp == null) {
			// 蓄熱スケジュール無設定
			calcOk = 0;
		} else {
			try {
				// Temperature Setting Temperatures
				Integer tmep1 = null;
				Integer tmep2 = null;

				// Inlet温度収集(リアルタイム)
				short inletTemp0 = bulk.getInletTemp_s();

				Integer changeMode = null;
				// A null mode leaves reqSetTemp null, so the result is 0.
				changeMode = WorkScheduleX.changeMode(patGrp);

				// 設定温度の選択
				if (changeMode != null) {
					mode = changeMode.intValue();
					// ctrl 0 or model 98 uses the single set temperature; ctrl 1 picks one by
					// mode; any other ctrl value, or a mode not handled under ctrl 1, gives no set
					// temperature.
					int ctrl = WorkUtil.maskGroupType(bulk.getGroupType_i());
					int model = bulk.getModel_i();
					int amSettingEx;
					if (ctrl == 0 || model == 98) {
						// 単独グループ
						reqSetTemp = patGrp.getSetTemp_i();
						if (reqSetTemp == null) {
							calcOk = 0; // 設定温度無し
						}
					} else if (ctrl == 1) {
						// 上位グループ
						if (mode == 1 || mode == 3) {
							reqSetTemp = patGrp.getSetTemp1_i();
							if (reqSetTemp == null) {
								calcOk = 0;
							}
						} else if (mode == 2) {
							reqSetTemp = patGrp.getSetTemp2_i();
							if (reqSetTemp == null) {
								calcOk = 0;
							}
						} else if (mode == 4) {
							amSettingEx = bulk.getAutoModeSWEx_i();
							// Auto switch setting 2 uses a band with SetTemp1 as upper and
							// SetTemp2 as lower bound, setting 1 uses SetTemp3, and any other
							// value gives no set temperature.
							if (amSettingEx == 2) {
								tmep1 = patGrp.getSetTemp1_i();
								tmep2 = patGrp.getSetTemp2_i();
								if (tmep1 == null || tmep2 == null) {
									calcOk = 0;
								} else {
									// 設定範囲内なら現在温度、下回れば下限設定
									if (tmep1.intValue() >= inletTemp0
											&& tmep2.intValue() < inletTemp0) {
										tmep1 = new Integer(inletTemp0);
									} else if (tmep1.intValue() >= inletTemp0) {
										tmep1 = tmep2;
									}
									// The result is the inlet reading clamped into the band: with
									// SetTemp1 260 and SetTemp2 220, an inlet of 240 gives 240,
									// 200 gives 220 and 280 gives 260.
									reqSetTemp = tmep1;
								}
							} else if (amSettingEx == 1) {
								reqSetTemp = patGrp.getSetTemp3_i();
								if (reqSetTemp == null) {
									calcOk = 0;
								}
							} else {
								calcOk = 0; // 設定温度無し
							}
						} else if (mode == 20) {
							// Mode 20 applies the same band with SetTemp4 as upper and SetTemp5 as
							// lower bound.
							tmep1 = patGrp.getSetTemp4_i();
							tmep2 = patGrp.getSetTemp5_i();
							if (tmep1 == null || tmep2 == null) {
								calcOk = 0;
							} else {
								// 設定範囲内なら現在温度、下回れば下限設定
								if (tmep1.intValue() >= inletTemp0
										&& tmep2.intValue() < inletTemp0) {
									tmep1 = new Integer(inletTemp0);
								} else if (tmep1.intValue() >= inletTemp0) {
									tmep1 = tmep2;
								}
								reqSetTemp = tmep1;
							}
						}
					}

					// Computed only when a mode was found; otherwise modeCate stays 8 and
					// modeAutoSetback stays false.
					modeCate = changeModeCate(mode);

					modeAutoSetback = isModeAutoSetback(mode);
				}
			} catch (RuntimeException e) {
				// Any runtime error while reading the pattern or group data makes the result 0.
				e.printStackTrace();
				calcOk = 0;
			}
			if (reqSetTemp == null) {
				calcOk = 0; // 設定温度無し
			}
		}

		if (bulk != null && optInletTempGrp != null && calcOk != 0) {
			try {
				short inletTemp = bulk.getInletTemp_s();

				// In auto setback modes the branch follows the temperatures: a set temperature of
				// 220 with an inlet of 250 uses the cooling branch.
				if (modeAutoSetback == TRUE) {
					if (reqSetTemp >= inletTemp) {
						modeCate = 0;
					} else {
						modeCate = 1;
					}
				}

				if (modeCate == 1) {
					str += " (Md)=COOL";
					// Switching between cooling and heating clears the peak tracking both modes
					// share, so optimizedPreExamine finds anteiTimeCt at 0 and skips the fallback
					// rate built from counts of the other mode.
					if (optInletTempGrp.estmMode != modeCate) {
						optInletTempGrp.anteiTimeCt = 0;
						optInletTempGrp.peakTimeCt = 0;
						optInletTempGrp.peakTemp = Short.MAX_VALUE;
					}
					optInletTempGrp.estmMode = 1;
					optInletTempGrp.reqSetTemp = reqSetTemp.intValue();
					// Must run before the reads below: it stores dT_INIT_C and the current
					// readings and may replace Alpha0_base_C and Beta0_C.
					optimizedPreExamine(grp, bulk, floorGroupList);
					// Cooling prediction, temperatures in tenths divided by 10. No usable base
					// rate gives 30 minutes. Without Tup it is dT / alpha, e.g. dT_INIT_C 30 with
					// alpha 0.2 gives 15. With Tup it is (dT + 60 * Tup) / (alpha + Tup + Beta *
					// dTout), e.g. dT_INIT_C 30, alpha 0.2, Tup 0.01 and no Beta give 3.6 / 0.21 =
					// 17.14.
					if (optInletTempGrp.Alpha0_base_C != 0.0
							&& optInletTempGrp.Alpha0_base_C != WorkOptimizedData.NO_RATE) {
						if (optInletTempGrp.Tup_C == WorkOptimizedData.NO_RATE) { // Tup未
							dTm_real = ((double) optInletTempGrp.dT_INIT_C) / 10.0
									/ optInletTempGrp.Alpha0_base_C;

							str += " (Tup)=X (dT)="
									+ ((double) optInletTempGrp.dT_INIT_C) / 10.0
									+ " (aBASE)=" + optInletTempGrp.Alpha0_base_C;
						} else {
							opt_dTm = optInletTempGrp.Alpha0_base_C
									+ optInletTempGrp.Tup_C;

							str += " (Tup)=" + optInletTempGrp.Tup_C
									+ " (aBASE)=" + optInletTempGrp.Alpha0_base_C;
							str += " (prevDifMin)=" + optInletTempGrp.prevDif_C;
							if (optInletTempGrp.Beta0_C != WorkOptimizedData.NO_RATE) {
								opt_dTout = ((double) optInletTempGrp.dTout_INIT_now_C) / 10; // deg.c
								str += " (Beta)=" + optInletTempGrp.Beta0_C
										+ " (dTout_init)=" + opt_dTout;
								opt_dTm += optInletTempGrp.Beta0_C * opt_dTout;
							}

							if (opt_dTm != 0) {
								dTm_real = ((((double) optInletTempGrp.dT_INIT_C) / 10.0) + 60.0 * optInletTempGrp.Tup_C)
										/ opt_dTm;

								str += " (dT)="
										+ ((double) optInletTempGrp.dT_INIT_C)
										/ 10.0;
							} else {
								// A zero denominator takes the 60-minute maximum instead of
								// dividing.
								dTm_real = 60.0;
								str += " !(aBASE+Beta*dTout+Tup) -> div0!";
							}
						}
					} else {
						str += " (aBASE)=X";
						dTm_real = 30.0;
					}
				} else {
					// Any modeCate other than 1 lands here, including 8. The formulas match
					// cooling but use the heating data, whose base rates the neighbour-based
					// update in optimizedPreExamine keeps only when negative.
					str += " (Md)=HEAT";
					if (optInletTempGrp.estmMode != modeCate) {
						optInletTempGrp.anteiTimeCt = 0;
						optInletTempGrp.peakTimeCt = 0;
						optInletTempGrp.peakTemp = Short.MAX_VALUE;
					}
					optInletTempGrp.estmMode = 0;
					optInletTempGrp.reqSetTemp = reqSetTemp.intValue();
					optimizedPreExamine(grp, bulk, floorGroupList);
					if (optInletTempGrp.Alpha0_base_H != 0.0
							&& optInletTempGrp.Alpha0_base_H != WorkOptimizedData.NO_RATE) {
						if (optInletTempGrp.Tup_H == WorkOptimizedData.NO_RATE) { // Tup未
							dTm_real = ((double) optInletTempGrp.dT_INIT_H) / 10.0
									/ optInletTempGrp.Alpha0_base_H;

							str += " (Tup)=X (dT)="
									+ ((double) optInletTempGrp.dT_INIT_H) / 10.0
									+ " (aBASE)=" + optInletTempGrp.Alpha0_base_H;
						} else {
							opt_dTm = optInletTempGrp.Alpha0_base_H
									+ optInletTempGrp.Tup_H;

							str += " (Tup)=" + optInletTempGrp.Tup_H
									+ " (aBASE)=" + optInletTempGrp.Alpha0_base_H;
							str += " (prevDifMin)=" + optInletTempGrp.prevDif_H;
							if (optInletTempGrp.Beta0_H != WorkOptimizedData.NO_RATE) {
								opt_dTout = ((double) optInletTempGrp.dTout_INIT_now_H) / 10; // deg.c
								str += " (Beta)=" + optInletTempGrp.Beta0_H
										+ " (dTout_init)=" + opt_dTout;
								opt_dTm += optInletTempGrp.Beta0_H * opt_dTout;
							}

							if (opt_dTm != 0) {
								dTm_real = ((((double) optInletTempGrp.dT_INIT_H) / 10.0) + 60.0 * optInletTempGrp.Tup_H)
										/ opt_dTm;

								str += " (dT)="
										+ ((double) optInletTempGrp.dT_INIT_H)
										/ 10.0;
							} else {
								dTm_real = 60.0;
								str += " !(aBASE+Beta*dTout+Tup) -> div0!";
							}
						}
					} else {
						str += " (aBASE)=X";
						dTm_real = 30.0;
					}
				}

				// The clamp, the +0.9 and the second clamp turn the prediction into whole minutes
				// 5 to 60: 17.14 becomes 18.04 and then 18, giving a countdown of 61 - 18 = 43.
				str += " [dTm_real]=" + dTm_real;

				// Lower Limit
				if (dTm_real < 5.0) {
					dTm_real = 5.0; // 5<
				}
				// Upper Limit
				else if (dTm_real > 60.0) {
					dTm_real = 60.0; // >60
				}

				dTm_real += 0.9; // 小数点以下を概ね切り上げ

				// A NaN prediction fails both range tests above, casts to 0 here and is raised to
				// 5 below.
				dTm_int = (int) dTm_real;

				// Limit
				if (dTm_int < 5) {
					dTm_int = 5; // 5<
				} else if (dTm_int > 60) {
					dTm_int = 60; // >60
				}

				str += " [dTm_int]=" + dTm_int + "min";

			} catch (RuntimeException e) {
				e.printStackTrace();
				calcOk = 0;
			}
		}

		if (calcOk > 0) {
			// dTm_int 5 to 60 maps to 56 to 1; with 18 the countdown is 43 and, counting the
			// current call, the pattern comes out on the 43rd getOptimizedData call.
			calcOk = 61 - dTm_int;
		} else {
			str += " !<ERROR>!";
		}

		trace("[MM:optimizedStartTime](" + grp + ")" + str);

		return calcOk; // 正時までの処理時間(1～56)
	}

	// Inlet温度蓄熱調査処理(開始前の学習値調整)
	private void optimizedPreExamine(int group, MnetGroupBulk bulk,
									 Vector floorGroupList) {
		// Runs while a start time is computed. It records the readings at that moment (the INIT
		// values) and, from the readings at the last release (the OPON values) and the last exam's
		// result, updates the base rate and Beta of the current mode. A completed run clears
		// startOK so the next exam captures the release readings again.
		String str = null;

		double opt_alpha = 0.0;
		double opt_beta = 0.0;
		double opt_est = 0.0; // delta t

		str = "";

		int nworkGrp;

		//Inlet condition control
		int modeBBB;
		int reqSettingTemp;

		WorkOptimizedData optInletTempGrp = optiExamList[group];

		int typ_p, typ_d;
		int typ_sel; // 0x100:早める 0x200:遅める | 対象近隣番号
		int[] type = new int[5];

		if (bulk == null || optInletTempGrp == null) {
			return; // NO Execution!!
		}

		try {
			//real time acquisition
			short inletTmp_r = bulk.getInletTemp_s();

			modeBBB = optInletTempGrp.estmMode;
			reqSettingTemp = optInletTempGrp.reqSetTemp;

			// Get neighbor group

			if (floorGroupList == null || floorGroupList.isEmpty()) {
				// Without a floor group list all four neighbour slots are cleared, so the later
				// loops sample no neighbours.
				for (int nfil = 1; nfil <= 4; nfil++) {
					optInletTempGrp.neighborGrp[nfil] = 0;
				}
			} else {
				// Slot 0 of each temperature array is the group itself, so neighbours fill slots 1
				// to 4. The scan starts at the list's second element and takes a record when
				// getAeSubNo is 0 and its group has an inlet reading; a bad element only skips
				// itself through the inner catch.
				nworkGrp = 1; // 本体温0+neighbor

				for (int li = 1; li < floorGroupList.size(); li++) {
					try {
						FloorGroupRecord aExample = (FloorGroupRecord) floorGroupList
								.elementAt(li);

						if (aExample.getAeSubNo() == 0) // 本体
						{
							int ngrp = aExample.getGroup();
							if (OptimizedInletMonList[ngrp] != Short.MAX_VALUE) {
								// add
								optInletTempGrp.neighborGrp[nworkGrp] = ngrp;
								nworkGrp++;
							}
						}

						// Stops once slot 4 is filled; the unused slots are then cleared so
						// neighbours from an earlier call are not sampled.
						if (nworkGrp > 4) { // Neighborは4まで
							break;
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}

				if (nworkGrp <= 4) {
					for (int nfil = nworkGrp; nfil <= 4; nfil++) {
						optInletTempGrp.neighborGrp[nfil] = 0;
					}
				}
			}

			// 1:COOL 0:HEAT
			if (modeBBB == 1) {
                // Delta
				for (int i = 0; i <= 4; i++) {
					// Shifts the last computation's readings into Tprv_INIT_C before overwriting
					// Tnow_INIT_C. dT_INIT_C is inlet minus set temperature in tenths, e.g. inlet
					// 265 with set 240 gives 25.
					optInletTempGrp.Tprv_INIT_C[i] = optInletTempGrp.Tnow_INIT_C[i];
				}

				optInletTempGrp.dT_INIT_C = inletTmp_r - reqSettingTemp;

				optInletTempGrp.Tnow_INIT_C[0] = inletTmp_r;

				str += " (neighbor)=";

				for (int nf = 1; nf <= 4; nf++) {
					if (optInletTempGrp.neighborGrp[nf] != 0) {
						int ngrp = optInletTempGrp.neighborGrp[nf];

						// OptimizedInletTemp_NEW /10 Permit
						optInletTempGrp.Tnow_INIT_C[nf] = OptimizedInletMonList[ngrp];

						double temp = optInletTempGrp.Tnow_INIT_C[nf] / 10.0;
						str += "(" + ngrp + ")" + temp + " ";
					}
				}

				// Adjust Alpha_base

				if (optInletTempGrp.Alpha0_base_C == WorkOptimizedData.NO_RATE) {
					// With no base rate yet, the last measured rate Alpha_now_C is promoted;
					// failing that, one is derived from the last release reading and the exam's
					// peak, (Tnow_OPON_C[0] - peakTemp) / 10 / anteiTimeCt. Either way the older
					// base rates move into the two backups.
					if (optInletTempGrp.Alpha_now_C != WorkOptimizedData.NO_RATE) {
						optInletTempGrp.Alpha2_base_C = optInletTempGrp.Alpha1_base_C; // Backup2
						optInletTempGrp.Alpha1_base_C = optInletTempGrp.Alpha0_base_C; // Backup1
						optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha_now_C; // OK_New

						str += " (aBASE)=" + optInletTempGrp.Alpha0_base_C;
					} else if (optInletTempGrp.anteiTimeCt > 0
							&& optInletTempGrp.peakTemp != Short.MAX_VALUE) {
						optInletTempGrp.Alpha_now_C = (optInletTempGrp.Tnow_OPON_C[0] - optInletTempGrp.peakTemp)
								/ 10.0 / optInletTempGrp.anteiTimeCt; // 終了時新規学習

						optInletTempGrp.Alpha2_base_C = optInletTempGrp.Alpha1_base_C; // Backup2
						optInletTempGrp.Alpha1_base_C = optInletTempGrp.Alpha0_base_C; // Backup1
						optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha_now_C; // OK_New

						str += " (aBASE)[not5min]="
								+ optInletTempGrp.Alpha0_base_C;
					}
				}

				// typ_sel records the decision: 0x100 plus the chosen slot when the last exam's
				// prevDif_C was -5 or less, 0x200 plus the slot when it was 5 or more, and 0
				// otherwise or when either release reading is missing.
				typ_sel = 0;

				optInletTempGrp.typGrp_C = 0;

				if (optInletTempGrp.Tprv_OPON_C[0] != Short.MAX_VALUE
						&& optInletTempGrp.Tnow_OPON_C[0] != Short.MAX_VALUE) {
					// A neighbour scores when it was above the group's release reading minus 2.0
					// degrees last time and is below it now; the score is how far below. Example:
					// own 250 then 260, neighbour 240 then 220 gives (260 - 20) - 220 = 20.
					if (optInletTempGrp.prevDif_C <= -5) { // 直前未達のため早める処理
						for (int nfil = 1; nfil <= 4; nfil++) {
							type[nfil] = 0;
							if (optInletTempGrp.neighborGrp[nfil] != 0) {
								typ_p = optInletTempGrp.Tprv_OPON_C[nfil];
								typ_d = optInletTempGrp.Tnow_OPON_C[nfil];
								if (typ_p != Short.MAX_VALUE
										&& typ_d != Short.MAX_VALUE) {
									/* neighbor */if (optInletTempGrp.Tprv_OPON_C[0] - 20 < typ_p
											&& optInletTempGrp.Tnow_OPON_C[0]
													- 20 > typ_d) {
										// 置き換わり判定
										type[nfil] = (optInletTempGrp.Tnow_OPON_C[0] - 20)
												- typ_d;
									}
								}
							}
						}
						// max_val Group NO.
						type[0] = 0;
						// type[0] is 0 and the comparison is strict, so only a positive score
						// selects a slot, and on ties the lowest slot wins.
						for (int nfil = 1; nfil <= 4; nfil++) {
							if (type[optInletTempGrp.typGrp_C] < type[nfil]) {
									optInletTempGrp.typGrp_C = nfil; // 今回(type++)が最大
							}
						}

						if (optInletTempGrp.typGrp_C != 0) { // Addended Backup
							// typGrp_last_C remembers the last chosen slot so later computations
							// can still refresh dTout_INIT_now_C from it.
							optInletTempGrp.typGrp_last_C = optInletTempGrp.typGrp_C;
						}

						typ_sel = 0x100 | (optInletTempGrp.typGrp_C & 0x00ff); // 早める判定

						str += " (typGrp_Fast)=" + optInletTempGrp.typGrp_C;
					} else if (optInletTempGrp.prevDif_C >= 5) {
						// Mirror case, scoring a neighbour that was below and is now above, using
						// last time's readings. prevDif_C reaches 5 only when the goal comes on
						// the final exam call or the window times out in optimizedExamine.
						for (int nfil = 1; nfil <= 4; nfil++) {
							type[nfil] = 0;
							if (optInletTempGrp.neighborGrp[nfil] != 0) { // 本体未のため遅める処理
								typ_p = optInletTempGrp.Tprv_OPON_C[nfil];
								typ_d = optInletTempGrp.Tnow_OPON_C[nfil];
								if (typ_p != Short.MAX_VALUE
										&& typ_d != Short.MAX_VALUE) {
									/* neighbor */if (optInletTempGrp.Tprv_OPON_C[0] - 20 > typ_p
											&& optInletTempGrp.Tnow_OPON_C[0]
													- 20 < typ_d) {
										// 置き換わり判定
										type[nfil] = optInletTempGrp.Tprv_OPON_C[0]
												- 20 - typ_p;
									}
								}
							}
						}

						// max_val Group NO.
						type[0] = 0;
						for (int nfil = 1; nfil <= 4; nfil++) {
							if (type[optInletTempGrp.typGrp_C] < type[nfil]) {
								optInletTempGrp.typGrp_C = nfil;
							}
						}

						if (optInletTempGrp.typGrp_C != 0) {
							optInletTempGrp.typGrp_last_C = optInletTempGrp.typGrp_C;
						}

						typ_sel = 0x200 | (optInletTempGrp.typGrp_C & 0x00ff); // 遅める判定

						str += " (typGrp_Late)=" + optInletTempGrp.typGrp_C;
					}
				}

				// A decision without a scoring neighbour refreshes the base rate from the last
				// exam as above, empties all three Beta slots, since the assignments copy NO_RATE
				// down the chain, and recomputes dTout_INIT_now_C against the last chosen
				// neighbour.
				if (typ_sel != 0 && (typ_sel & 0x00ff) == 0) {
					// 判定あり && 対象グループ無し
					if (optInletTempGrp.Alpha_now_C != WorkOptimizedData.NO_RATE) {
						optInletTempGrp.Alpha2_base_C = optInletTempGrp.Alpha1_base_C; // Backup2
						optInletTempGrp.Alpha1_base_C = optInletTempGrp.Alpha0_base_C; // Backup1
						optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha_now_C; // OK_New

						str += " (Re:aBASE)=" + optInletTempGrp.Alpha0_base_C;
					} else if (optInletTempGrp.anteiTimeCt > 0
							&& optInletTempGrp.peakTemp != Short.MAX_VALUE) {
						optInletTempGrp.Alpha_now_C = (optInletTempGrp.Tnow_OPON_C[0] - optInletTempGrp.peakTemp)
								/ 10.0 / optInletTempGrp.anteiTimeCt;

						optInletTempGrp.Alpha2_base_C = optInletTempGrp.Alpha1_base_C; // Backup2
						optInletTempGrp.Alpha1_base_C = optInletTempGrp.Alpha0_base_C; // Backup1
						optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha_now_C; // OK_New

						str += " (Re:aBASE)[not5min]="
								+ optInletTempGrp.Alpha0_base_C;
					}

					optInletTempGrp.Beta0_C = WorkOptimizedData.NO_RATE; // Delete
					optInletTempGrp.Beta1_C = optInletTempGrp.Beta0_C;
					optInletTempGrp.Beta2_C = optInletTempGrp.Beta1_C;

					// Check And >Set Back Up Now<
					if (optInletTempGrp.typGrp_last_C != 0) {
						optInletTempGrp.dTout_INIT_now_C = (optInletTempGrp.Tnow_INIT_C[0] - optInletTempGrp.Tnow_INIT_C[optInletTempGrp.typGrp_last_C]); // 今基準
					}
				} else if ((typ_sel & 0x00ff) != 0) {
					// 対象グループあり

					int nfil = (typ_sel & 0x00ff); // 対象グループ

					// With a chosen neighbour, own-minus-neighbour differences are taken at both
					// releases and now; the backups rotate before any new value is computed, so a
					// rejected value can fall back to them.
					optInletTempGrp.dTout_OPON_prv_C = (optInletTempGrp.Tprv_OPON_C[0] - optInletTempGrp.Tprv_OPON_C[nfil]); // dT対象S|T

					optInletTempGrp.dTout_OPON_now_C = (optInletTempGrp.Tnow_OPON_C[0] - optInletTempGrp.Tnow_OPON_C[nfil]); // dT対象S|T

					optInletTempGrp.dTout_INIT_now_C = (optInletTempGrp.Tnow_INIT_C[0] - optInletTempGrp.Tnow_INIT_C[nfil]); // dT対象S|T

					// Adjust Alpha_base&Beta+ Backup2 back up!!
					optInletTempGrp.Beta2_C = optInletTempGrp.Beta1_C;
					optInletTempGrp.Beta1_C = optInletTempGrp.Beta0_C;
					optInletTempGrp.Alpha2_base_C = optInletTempGrp.Alpha1_base_C; // Backup2
					optInletTempGrp.Alpha1_base_C = optInletTempGrp.Alpha0_base_C; // Backup1

					// opt_est is the change of that difference between the two releases in
					// degrees. A change under 1.0 cannot support a Beta, so Alpha2_base_C is
					// restored if set, else Alpha1_base_C, and likewise for Beta.
					opt_est = ((double) (optInletTempGrp.dTout_OPON_prv_C - optInletTempGrp.dTout_OPON_now_C)) / 10.0; // dTout_OPON_prv基準

					//get beta opt_est(dt)
					if (Math.abs(opt_est) < 1) {
						if (optInletTempGrp.Alpha2_base_C != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha2_base_C;
							str += " (aBASE)[2kaimae]="
									+ optInletTempGrp.Alpha0_base_C;
						} else {
							optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha1_base_C;
							str += " (aBASE)[zenkai]="
									+ optInletTempGrp.Alpha0_base_C;
						}
						if (optInletTempGrp.Beta2_C != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Beta0_C = optInletTempGrp.Beta2_C;
							str += " (Beta)[2kaimae]="
									+ optInletTempGrp.Beta0_C;
						} else {
							optInletTempGrp.Beta0_C = optInletTempGrp.Beta1_C;
							str += " (Beta)[zenkai]=" + optInletTempGrp.Beta0_C;
						}
					} else {
						// Beta
						opt_beta = 0.0;
						if (optInletTempGrp.Alpha_prv_C != WorkOptimizedData.NO_RATE
								&& optInletTempGrp.Alpha_now_C != WorkOptimizedData.NO_RATE) {
							// Beta is the change of the measured rate per degree of change in the
							// difference, e.g. Alpha_prv_C 0.30, Alpha_now_C 0.20 and opt_est 2.0
							// give 0.05. It is kept only if positive and less than half of a
							// positive base rate; otherwise both values fall back to the backups.
							opt_beta = (double) (optInletTempGrp.Alpha_prv_C - optInletTempGrp.Alpha_now_C)
									/ opt_est;
						}

						if (opt_beta <= 0.0
								|| optInletTempGrp.Alpha0_base_C == WorkOptimizedData.NO_RATE
								|| optInletTempGrp.Alpha0_base_C <= 0.0
								|| Math.abs(optInletTempGrp.Alpha0_base_C) <= opt_beta * 2) {
							if (optInletTempGrp.Alpha2_base_C != WorkOptimizedData.NO_RATE) { // 3->2
								optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha2_base_C;
								str += " (aBASE)[2kaimae]="
										+ optInletTempGrp.Alpha0_base_C;
							} else {
								optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha1_base_C;
								str += " (aBASE)[zenkai]="
										+ optInletTempGrp.Alpha0_base_C;
							}
							if (optInletTempGrp.Beta2_C != WorkOptimizedData.NO_RATE) {
								optInletTempGrp.Beta0_C = optInletTempGrp.Beta2_C;
								str += " (Beta)[2kaimae]="
										+ optInletTempGrp.Beta0_C;
							} else {
								optInletTempGrp.Beta0_C = optInletTempGrp.Beta1_C;
								str += " (Beta)[zenkai]="
										+ optInletTempGrp.Beta0_C;
							}
						} else {
							optInletTempGrp.Beta0_C = opt_beta;

							str += " (Beta)=" + optInletTempGrp.Beta0_C;
						}
					}

					// Alpha
					opt_alpha = 0.0;
					if (optInletTempGrp.Alpha_now_C != WorkOptimizedData.NO_RATE) {
						// The new base rate removes the neighbour part from the measured rate:
						// with Alpha_now_C 0.20, Beta 0.05 and dTout_OPON_now_C 10 it is 0.20 -
						// 0.05 = 0.15, kept because it exceeds 2 * Beta = 0.10. With
						// dTout_OPON_now_C 20 it would be 0.10 and fall back.
						opt_alpha = optInletTempGrp.Alpha_now_C
								- (optInletTempGrp.Beta0_C * optInletTempGrp.dTout_OPON_now_C)
								/ 10.0;
					}// dTout_OPON_now 基準

					if (optInletTempGrp.Beta0_C <= 0.0 || opt_alpha <= 0.0
							|| Math.abs(opt_alpha) <= optInletTempGrp.Beta0_C * 2) {
						if (optInletTempGrp.Alpha2_base_C != WorkOptimizedData.NO_RATE) { // 3->2
							optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha2_base_C;
							str += " (aBASE)[2kaimae]="
									+ optInletTempGrp.Alpha0_base_C;
						} else {
							optInletTempGrp.Alpha0_base_C = optInletTempGrp.Alpha1_base_C;
							str += " (aBASE)[zenkai]="
									+ optInletTempGrp.Alpha0_base_C;
						}
						if (optInletTempGrp.Beta2_C != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Beta0_C = optInletTempGrp.Beta2_C;
							str += " (Beta)[2kaimae]="
									+ optInletTempGrp.Beta0_C;
						} else {
							optInletTempGrp.Beta0_C = optInletTempGrp.Beta1_C;
							str += " (Beta)[zenkai]=" + optInletTempGrp.Beta0_C;
						}
					} else {
						optInletTempGrp.Alpha0_base_C = opt_alpha;

						str += " (aBASE)=" + optInletTempGrp.Alpha0_base_C;
					}

				} else {
					// Check And >Set Back Up Now<
					if (optInletTempGrp.typGrp_last_C != 0) {
						// With no decision only dTout_INIT_now_C is refreshed, so the Beta term of
						// the next prediction uses the current readings.
						optInletTempGrp.dTout_INIT_now_C = (optInletTempGrp.Tnow_INIT_C[0] - optInletTempGrp.Tnow_INIT_C[optInletTempGrp.typGrp_last_C]); // 今基準
					}
				}

			} else if (modeBBB == 0) {

				// Heating repeats the cooling steps with the _H data and reversed signs.
				for (int i = 0; i <= 4; i++) {
					optInletTempGrp.Tprv_INIT_H[i] = optInletTempGrp.Tnow_INIT_H[i];
				}

				optInletTempGrp.dT_INIT_H = inletTmp_r - reqSettingTemp;

				optInletTempGrp.Tnow_INIT_H[0] = inletTmp_r;

				str += " (neighbor)=";

				for (int nf = 1; nf <= 4; nf++) {
					if (optInletTempGrp.neighborGrp[nf] != 0) {
						int ngrp = optInletTempGrp.neighborGrp[nf];

						optInletTempGrp.Tnow_INIT_H[nf] = OptimizedInletMonList[ngrp]; // /10 Permit

						double temp = optInletTempGrp.Tnow_INIT_H[nf] / 10.0;

						str += "(" + ngrp + ")" + temp + " ";
					}
				}

				// Adjust Alpha_base

				if (optInletTempGrp.Alpha0_base_H == WorkOptimizedData.NO_RATE) {
					if (optInletTempGrp.Alpha_now_H != WorkOptimizedData.NO_RATE) {
						optInletTempGrp.Alpha2_base_H = optInletTempGrp.Alpha1_base_H; // Backup2
						optInletTempGrp.Alpha1_base_H = optInletTempGrp.Alpha0_base_H; // Backup1
						optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha_now_H; // OK_New

						str += " (aBASE)=" + optInletTempGrp.Alpha0_base_H;
					} else if (optInletTempGrp.anteiTimeCt > 0
							&& optInletTempGrp.peakTemp != Short.MAX_VALUE) {
						optInletTempGrp.Alpha_now_H = (optInletTempGrp.Tnow_OPON_H[0] - optInletTempGrp.peakTemp)
								/ 10.0 / optInletTempGrp.anteiTimeCt; // 終了時新規学習

						optInletTempGrp.Alpha2_base_H = optInletTempGrp.Alpha1_base_H; // Backup2
						optInletTempGrp.Alpha1_base_H = optInletTempGrp.Alpha0_base_H; // Backup1
						optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha_now_H; // OK_New

						str += " (aBASE)[not5min]="
								+ optInletTempGrp.Alpha0_base_H;
					}
				}
				typ_sel = 0;

				optInletTempGrp.typGrp_H = 0;

				if (optInletTempGrp.Tprv_OPON_H[0] != Short.MAX_VALUE
						&& optInletTempGrp.Tnow_OPON_H[0] != Short.MAX_VALUE) {
					if (optInletTempGrp.prevDif_H <= -5) { // 直前未達
						for (int nfil = 1; nfil <= 4; nfil++) {
							type[nfil] = 0;
							if (optInletTempGrp.neighborGrp[nfil] != 0) {
								typ_p = optInletTempGrp.Tprv_OPON_H[nfil];
								typ_d = optInletTempGrp.Tnow_OPON_H[nfil];
								if (typ_p != Short.MAX_VALUE
										&& typ_d != Short.MAX_VALUE) {
									// Heating scoring reverses the tests around the group's
									// reading plus 2.0 degrees. Example for the early case: own
									// 250 then 240 and neighbour 260 then 270 scores 270 - 260 =
									// 10.
									if (optInletTempGrp.Tprv_OPON_H[0] + 20 > typ_p
											&& optInletTempGrp.Tnow_OPON_H[0]
													+ 20 < typ_d) { // 置き換は逆転あり
										type[nfil] = typ_d
												- (optInletTempGrp.Tnow_OPON_H[0] + 20); // Tnow_OPON_H
																						 // 基準
									}
								}
							}
						}

						type[0] = 0;
						for (int nfil = 1; nfil <= 4; nfil++) {
							if (type[optInletTempGrp.typGrp_H] < type[nfil]) {
								optInletTempGrp.typGrp_H = nfil;
								// max_val Group NO.
							}
						}

						if (optInletTempGrp.typGrp_H != 0) { // Addended Backup
							optInletTempGrp.typGrp_last_H = optInletTempGrp.typGrp_H;
						}
						typ_sel = 0x100 | (optInletTempGrp.typGrp_H & 0x00ff); // 早める判定

						str += " (typGrp_Fast)=" + optInletTempGrp.typGrp_H;
					} else if (optInletTempGrp.prevDif_H >= 5) {
						for (int nfil = 1; nfil <= 4; nfil++) {
							type[nfil] = 0;
							if (optInletTempGrp.neighborGrp[nfil] != 0) { // 本体未のため遅める処理
								typ_p = optInletTempGrp.Tprv_OPON_H[nfil];
								typ_d = optInletTempGrp.Tnow_OPON_H[nfil];
								if (typ_p != Short.MAX_VALUE
										&& typ_d != Short.MAX_VALUE) {
									if (optInletTempGrp.Tprv_OPON_H[0] + 20 < typ_p
											&& optInletTempGrp.Tnow_OPON_H[0]
													+ 20 > typ_d) { // 置き換は逆転あり
										type[nfil] = typ_p
												- (optInletTempGrp.Tprv_OPON_H[0] + 20); // Tprv_OPON_H
																						 // 基準
									}
								}
							}
						}

						type[0] = 0;
						for (int nfil = 1; nfil <= 4; nfil++) {
							if (type[optInletTempGrp.typGrp_H] < type[nfil]) {
								optInletTempGrp.typGrp_H = nfil;
								// max_val Group NO.
							}
						}

						if (optInletTempGrp.typGrp_H != 0) { // Addended Backup
							optInletTempGrp.typGrp_last_H = optInletTempGrp.typGrp_H;
						}
						typ_sel = 0x200 | (optInletTempGrp.typGrp_H & 0x00ff); // 遅める判定

						str += " (typGrp_Late)=" + optInletTempGrp.typGrp_H;
					}
				}

				if (typ_sel != 0 && (typ_sel & 0x00ff) == 0) {
					// 判定あり && 対象グループ無し
					if (optInletTempGrp.Alpha_now_H != WorkOptimizedData.NO_RATE) {
						optInletTempGrp.Alpha2_base_H = optInletTempGrp.Alpha1_base_H; // Backup2
						optInletTempGrp.Alpha1_base_H = optInletTempGrp.Alpha0_base_H; // Backup1
						optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha_now_H; // OK_New

						str += " (Re:aBASE)=" + optInletTempGrp.Alpha0_base_H;
					} else if (optInletTempGrp.anteiTimeCt > 0
							&& optInletTempGrp.peakTemp != Short.MAX_VALUE) {
						optInletTempGrp.Alpha_now_H = (optInletTempGrp.Tnow_OPON_H[0] - optInletTempGrp.peakTemp)
								/ 10.0 / optInletTempGrp.anteiTimeCt;

						optInletTempGrp.Alpha2_base_H = optInletTempGrp.Alpha1_base_H; // Backup2
						optInletTempGrp.Alpha1_base_H = optInletTempGrp.Alpha0_base_H; // Backup1
						optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha_now_H; // OK_New

						str += " (Re:aBASE)[not5min]="
								+ optInletTempGrp.Alpha0_base_H;
					}

					optInletTempGrp.Beta0_H = WorkOptimizedData.NO_RATE; // Delete
					optInletTempGrp.Beta1_H = optInletTempGrp.Beta0_H;
					optInletTempGrp.Beta2_H = optInletTempGrp.Beta1_H;

					//Check And Set Back Up Now
					if (optInletTempGrp.typGrp_last_H != 0) {
						optInletTempGrp.dTout_INIT_now_H = (optInletTempGrp.Tnow_INIT_H[0] - optInletTempGrp.Tnow_INIT_H[optInletTempGrp.typGrp_last_H]); // 今基準
					}
				} else if ((typ_sel & 0x00ff) != 0) {
					// 対象グループあり
					int nfil = (typ_sel & 0x00ff);

					optInletTempGrp.dTout_OPON_prv_H = (optInletTempGrp.Tprv_OPON_H[0] - optInletTempGrp.Tprv_OPON_H[nfil]);

					optInletTempGrp.dTout_OPON_now_H = (optInletTempGrp.Tnow_OPON_H[0] - optInletTempGrp.Tnow_OPON_H[nfil]);

					optInletTempGrp.dTout_INIT_now_H = (optInletTempGrp.Tnow_INIT_H[0] - optInletTempGrp.Tnow_INIT_H[nfil]);

					// Adjust Alpha_base&Beta+ Backup2 back up!!
					optInletTempGrp.Beta2_H = optInletTempGrp.Beta1_H; // Backup
					optInletTempGrp.Beta1_H = optInletTempGrp.Beta0_H; // Backup
					optInletTempGrp.Alpha2_base_H = optInletTempGrp.Alpha1_base_H; // Backup
					optInletTempGrp.Alpha1_base_H = optInletTempGrp.Alpha0_base_H; // Backup

					//  Beta

					opt_est = ((double) (optInletTempGrp.dTout_OPON_prv_H - optInletTempGrp.dTout_OPON_now_H)) / 10.0;

					if (Math.abs(opt_est) < 1) {
						if (optInletTempGrp.Alpha2_base_H != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha2_base_H;
							str += " (aBASE)[2kaimae]="
									+ optInletTempGrp.Alpha0_base_H;
						} else {
							optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha1_base_H;
							str += " (aBASE)[zenkai]="
									+ optInletTempGrp.Alpha0_base_H;
						}
						if (optInletTempGrp.Beta2_H != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Beta0_H = optInletTempGrp.Beta2_H;
							str += " (Beta)[2kaimae]="
									+ optInletTempGrp.Beta0_H;
						} else {
							optInletTempGrp.Beta0_H = optInletTempGrp.Beta1_H;
							str += " (Beta)[zenkai]=" + optInletTempGrp.Beta0_H;
						}
					} else {
						opt_beta = 0.0;
						if (optInletTempGrp.Alpha_prv_H != WorkOptimizedData.NO_RATE
								&& optInletTempGrp.Alpha_now_H != WorkOptimizedData.NO_RATE) {
							opt_beta = (double) (optInletTempGrp.Alpha_prv_H - optInletTempGrp.Alpha_now_H)
									/ opt_est;
						}

						// Heating base rates must be negative, so a base rate at or above 0
						// rejects the new Beta.
						if (opt_beta <= 0.0
								|| optInletTempGrp.Alpha0_base_H == WorkOptimizedData.NO_RATE
								|| optInletTempGrp.Alpha0_base_H >= 0.0
								|| Math.abs(optInletTempGrp.Alpha0_base_H) <= opt_beta * 2) {
							if (optInletTempGrp.Alpha2_base_H != WorkOptimizedData.NO_RATE) { // 3->2
								optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha2_base_H;
								str += " (aBASE)[2kaimae]="
										+ optInletTempGrp.Alpha0_base_H;
							} else {
								optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha1_base_H;
								str += " (aBASE)[zenkai]="
										+ optInletTempGrp.Alpha0_base_H;
							}
							if (optInletTempGrp.Beta2_H != WorkOptimizedData.NO_RATE) {
								optInletTempGrp.Beta0_H = optInletTempGrp.Beta2_H;
								str += " (Beta)[2kaimae]="
										+ optInletTempGrp.Beta0_H;
							} else {
								optInletTempGrp.Beta0_H = optInletTempGrp.Beta1_H;
								str += " (Beta)[zenkai]=" + optInletTempGrp.Beta0_H;
							}
						} else {
							optInletTempGrp.Beta0_H = opt_beta;

							str += " (Beta)=" + optInletTempGrp.Beta0_H;
						}
					}
					// Alpha

					opt_alpha = 0.0;
					if (optInletTempGrp.Alpha_now_H != WorkOptimizedData.NO_RATE) {
						opt_alpha = optInletTempGrp.Alpha_now_H
								- (optInletTempGrp.Beta0_H * optInletTempGrp.dTout_OPON_now_H)
								/ 10.0; // dTout_OPON_now 基準
					}

					// Likewise a new heating base rate is kept only if it is below 0 and larger in
					// size than 2 * Beta.
					if (optInletTempGrp.Beta0_H <= 0.0 || opt_alpha >= 0.0
							|| Math.abs(opt_alpha) <= optInletTempGrp.Beta0_H * 2) {
						if (optInletTempGrp.Alpha2_base_H != WorkOptimizedData.NO_RATE) { // 3->2
							optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha2_base_H;
							str += " (aBASE)[2kaimae]="
									+ optInletTempGrp.Alpha0_base_H;
						} else {
							optInletTempGrp.Alpha0_base_H = optInletTempGrp.Alpha1_base_H;
							str += " (aBASE)[zenkai]="
									+ optInletTempGrp.Alpha0_base_H;
						}
						if (optInletTempGrp.Beta2_H != WorkOptimizedData.NO_RATE) {
							optInletTempGrp.Beta0_H = optInletTempGrp.Beta2_H;
							str += " (Beta)[2kaimae]="
									+ optInletTempGrp.Beta0_H;
						} else {
							optInletTempGrp.Beta0_H = optInletTempGrp.Beta1_H;
							str += " (Beta)[zenkai]=" + optInletTempGrp.Beta0_H;
						}
					} else {
						optInletTempGrp.Alpha0_base_H = opt_alpha;

						str += " (aBASE)=" + optInletTempGrp.Alpha0_base_H;
					}

				} else {
					//Check And Set Back Up Now
					if (optInletTempGrp.typGrp_last_H != 0) {
						optInletTempGrp.dTout_INIT_now_H = (optInletTempGrp.Tnow_INIT_H[0] - optInletTempGrp.Tnow_INIT_H[optInletTempGrp.typGrp_last_H]); // 今基準
					}

				}
			}

			// Cleared only after a complete run; optimizedExamine sets it again when it captures
			// the release readings.
			optInletTempGrp.startOK = false; // modeOK!

			trace("[MM:optimizedPreExamine](" + group + ")" + str); // Tracer
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	// Inlet温度蓄熱調査処理(開始後の到達時間計測)
	private void optimizedExamine(int group, MnetGroupBulk bulk) {
		// Called once per getOptimizedData call during the exam window. Before release it only
		// waits; on the release call it records the OPON readings and Tup; after that it follows
		// the inlet reading until the set temperature is reached, the reading stops moving for
		// five calls, or the window ends, and stores the measured rate and the timing error
		// prevDif.
		String str = null;

		// On call k of the window nowExamTime is 67 - k, so it reads 66 on the first call and 1 on
		// the last.
		int nowExamTime = OptimizedExamTime[group]; // 減算前
		int nowOptimizedMinute = OptimizedMinute[group]; // 減算後

		WorkOptimizedData opev = optiExamList[group];

		str = "";

		//Inlet condition control
		int modeBBB;
		int reqSettingTemp = 0;

		if (bulk == null || opev == null) {
			return;
		}

		try {
			short inletTmp_r = bulk.getInletTemp_s();

			modeBBB = opev.estmMode;

			/* for calculation */

			reqSettingTemp = opev.reqSetTemp;

			// 1:COOL 0:HEAT
			if (modeBBB == 1) {
				if (nowExamTime == OPTIEXAM_TIME) // 調査開始, NEW Alpha
				{
					// On the first exam call the previous measured rate becomes Alpha_prv_C for
					// the Beta estimate, and Alpha_now_C is cleared for this run.
					opev.Alpha_prv_C = opev.Alpha_now_C;
					opev.Alpha_now_C = WorkOptimizedData.NO_RATE; // NEW
				}

				// Release call: the countdown has just reached 0 in this same call, and startOK
				// limits this block to one run per window.
				if (nowOptimizedMinute == 0 && opev.startOK == false) {
					// Optimize out Dump

					str += " <<Opt. OUT>> (neighbor)=";

					// 蓄熱開始時の温度を記録

					for (int i = 0; i <= 4; i++) {
						opev.Tprv_OPON_C[i] = opev.Tnow_OPON_C[i];
					}

					opev.dT_OPON_C = inletTmp_r - reqSettingTemp; // start
					opev.Tnow_OPON_C[0] = inletTmp_r;

					for (int nf = 1; nf <= 4; nf++) {
						if (opev.neighborGrp[nf] != 0) {
							int ngrp = opev.neighborGrp[nf];

							opev.Tnow_OPON_C[nf] = OptimizedInletMonList[ngrp]; // /10
																				// Permit

							double temp = opev.Tnow_OPON_C[nf] / 10.0;

							str += "(" + ngrp + ")" + temp + " ";
						}
					}

					opev.peakTemp = Short.MAX_VALUE;
					opev.anteiTimeCt = 0; // ini
					opev.peakTimeCt = 0; // ini

					//基準は直前調査の温度
					if ((OPTIEXAM_TIME - nowExamTime) > 0) {
						// Tup_C is the change per call since the reading taken when the start time
						// was computed, e.g. 250 then 262 over 66 - 19 = 47 calls gives 0.0255. A
						// countdown of 1 releases on the first call, where no calls have passed,
						// so Tup_C keeps its old value.
						opev.Tup_C = ((inletTmp_r - opev.Tnow_INIT_C[0]) / 10.0)
								/ (OPTIEXAM_TIME - nowExamTime); // base : up/t1
						str += " (Tup)=" + opev.Tup_C;
					}
					opev.startOK = true;
				} else if (opev.startOK) {
					// opt live
					if (opev.peakTemp == Short.MAX_VALUE
							|| opev.peakTemp > reqSettingTemp) {
						// Active while no goal is recorded; peakTemp equal to the set temperature
						// marks the goal, and anteiTimeCt counts calls since release.
						opev.anteiTimeCt++;
						// Reaching the set temperature gives the rate from release, e.g. 270 to
						// 240 in 10 calls gives 0.3, and prevDif_C = 6 - nowExamTime, which is 0
						// on exam call 61 and negative when earlier.
						if (inletTmp_r <= reqSettingTemp) {
							opev.Alpha_now_C = ((opev.Tnow_OPON_C[0] - inletTmp_r) / 10.0)
									/ opev.anteiTimeCt;

							opev.peakTemp = reqSettingTemp;
							opev.prevDif_C = 6 - nowExamTime;

							str += " <<GOAL>> (aNOW)=" + opev.Alpha_now_C;
							str += " (Diff)=" + opev.prevDif_C + "[min]";
						} else if (opev.peakTemp == Short.MAX_VALUE) {
							// init
							opev.peakTemp = inletTmp_r;
						} else if (inletTmp_r < opev.peakTemp) {
							// A new low restarts the stall count; after the fifth call, each call
							// without a new low adds one.
							opev.peakTemp = inletTmp_r;
							opev.peakTimeCt = 0;
						} else if (opev.anteiTimeCt > 5) {
							opev.peakTimeCt++; // base: appear up counter
						}

						// Five such calls end the run with the rate up to the low: release 270 and
						// a low of 255 held from the third call count 5 by the tenth call, giving
						// (270 - 255) / 10 / (10 - 5) = 0.3. The divisor is at least 5 because
						// counting starts after the fifth call.
						if (opev.peakTimeCt >= 5) {
							opev.Alpha_now_C = ((opev.Tnow_OPON_C[0] - opev.peakTemp) / 10.0)
									/ (opev.anteiTimeCt - 5);

							opev.peakTemp = reqSettingTemp;
							opev.prevDif_C = 6 - nowExamTime;

							str += " <<GOAL(5min)>> (aNOW)=" + opev.Alpha_now_C;
							str += " (Diff)=" + opev.prevDif_C + "[min]";
						}

					}

					// If the window ends without a goal, the error is set to 5, which selects the
					// prevDif_C >= 5 branch in optimizedPreExamine.
					if (nowExamTime == 1) // Terminal Time
					{
						if (opev.peakTemp != reqSettingTemp) {
							opev.prevDif_C = 5;

							str += " <<TimeOver>> (Diff)=" + opev.prevDif_C
									+ "[min]";
						}
					}

				}
			} else if (modeBBB == 0) {
				// Heating repeats the cooling steps: the goal is an inlet at or above the set
				// temperature, and peakTemp follows the highest reading.
				if (nowExamTime == OPTIEXAM_TIME) {
					opev.Alpha_prv_H = opev.Alpha_now_H;
					opev.Alpha_now_H = WorkOptimizedData.NO_RATE; // NEW Alpha
				}

				if (nowOptimizedMinute == 0 && opev.startOK == false) {
					// Optimize out Dump
					str += " <<Opt. OUT>> (neighbor)=";

					for (int i = 0; i <= 4; i++) {
						opev.Tprv_OPON_H[i] = opev.Tnow_OPON_H[i];
					}

					opev.dT_OPON_H = inletTmp_r - reqSettingTemp; // start
					opev.Tnow_OPON_H[0] = inletTmp_r;

					for (int nf = 1; nf <= 4; nf++) {
						if (opev.neighborGrp[nf] != 0) {
							int ngrp = opev.neighborGrp[nf];

							opev.Tnow_OPON_H[nf] = OptimizedInletMonList[ngrp]; // /10
																				// Permit

							double temp = opev.Tnow_OPON_H[nf] / 10.0;

							str += "(" + ngrp + ")" + temp + " ";
						}
					}

					opev.peakTemp = Short.MAX_VALUE;
					opev.anteiTimeCt = 0; // ini
					opev.peakTimeCt = 0; // ini

					if ((OPTIEXAM_TIME - nowExamTime) > 0) {
						opev.Tup_H = ((inletTmp_r - opev.Tnow_INIT_H[0]) / 10.0)
								/ (OPTIEXAM_TIME - nowExamTime); // base : up/t1
						str += " (Tup)=" + opev.Tup_H;
					}
					opev.startOK = true;
				} else if (opev.startOK) {
					if (opev.peakTemp == Short.MAX_VALUE
							|| opev.peakTemp < reqSettingTemp) {
						opev.anteiTimeCt++;

						if (inletTmp_r >= reqSettingTemp) {
							opev.Alpha_now_H = ((opev.Tnow_OPON_H[0] - inletTmp_r) / 10.0)
									/ opev.anteiTimeCt;

							opev.peakTemp = reqSettingTemp;
							opev.prevDif_H = 6 - nowExamTime;

							str += " <<GOAL>> (aNOW)=" + opev.Alpha_now_H;
							str += " (Diff)=" + opev.prevDif_H + "[min]";
						} else if (opev.peakTemp == Short.MAX_VALUE) {
							opev.peakTemp = inletTmp_r;
						} else if (inletTmp_r > opev.peakTemp) {
							opev.peakTemp = inletTmp_r;
							opev.peakTimeCt = 0;
						} else if (opev.anteiTimeCt > 5) {
							opev.peakTimeCt++;
						}

						if (opev.peakTimeCt >= 5) {
							opev.Alpha_now_H = ((opev.Tnow_OPON_H[0] - opev.peakTemp) / 10.0)
									/ (opev.anteiTimeCt - 5);

							opev.peakTemp = reqSettingTemp;

							opev.prevDif_H = 6 - nowExamTime;

							str += " <<GOAL(5min)>> (aNOW)=" + opev.Alpha_now_H;
							str += " (Diff)=" + opev.prevDif_H + "[min]";
						}
					}

					if (nowExamTime == 1) // Terminal Time
					{
						if (opev.peakTemp != reqSettingTemp)
						{
							opev.prevDif_H = 5;

							str += " <<TimeOver>> (Diff)=" + opev.prevDif_H
									+ "[min]";
						}
					}
				}
			}

			// Traces only calls that produced output.
			if (str.length() > 0) {
				trace("[MM:optimizedExamine](" + group + ")" + str); // Tracer
			}
		} // try end
		catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
