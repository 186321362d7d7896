/*
 * Decides a changeover mode for each group, 1 for cooling or 2 for heating, from how far the
 * groups' inlet temperatures are from their set temperatures. setList stores the per-group records
 * and raises a change flag. setNextSt turns the first init, a data change or a time-region change
 * into a pending request, and targetGroup consumes that request and reports which groups have
 * records. judgeChangeoverMode collects the records into reference blocks and skips any block that
 * holds a setback group. For each remaining block it adds up weighted points from the qualifying
 * groups and maps the sign of the sum to a mode for every group in that block. ChangeoverSt
 * records whether a first judgment has been made, which decides how a zero sum is treated.
 */
package belvinor.openduet.control.works;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.SetTempXICTb;
import belvinor.openduet.database.ChangeoverRecord;

public class WorkChangeover
	{
	private static final int GROUP_MIN = 1;
	private static final int GROUP_MAX = 50;

	// 一時保存

	// next
	private boolean NextSt;
	// change
	private boolean ChangeSt;
	// init
	private boolean InitSt;
	// リスト
	private ChangeoverRecord[] ChangeoverList;
	// ＣＨモード
	private boolean ChangeoverSt;

	/**
	 * NextSt means a judgment is pending and is cleared by targetGroup. ChangeSt is raised by
	 * setList and consumed by setNextSt. InitSt is set once on the first init, and ChangeoverSt
	 * becomes true after a judgment.
	 */
	public WorkChangeover()
		{
		NextSt = false;
		ChangeSt = false;
		InitSt = false;
		// An empty 51-slot list lets existGroup and createRefBlockData index groups 1..50 before
		// any setList call.
		ChangeoverList = new ChangeoverRecord[51];
		ChangeoverSt = false;
		}

	// ［セット］データ変更
	public synchronized void setList(ChangeoverRecord[] cr)
		{
		// The caller's array is kept by reference and indexed by group 1..50, so it needs at least
		// 51 slots.
		ChangeoverList = cr;
		ChangeSt = true;
		}

	// ［セット］判定必要かチェック
	public void setNextSt(int hour, int minute, boolean init)
		{
		// 初回
		if (!InitSt && init)
			{
			// 初起動時を確認する
			InitSt = true;
			// Clearing ChangeoverSt makes the next judgment return cooling for a zero point sum
			// instead of null; a data change below does the same.
			ChangeoverSt = false;
			NextSt = true;
			}

		// データ変更
		if (ChangeSt)
			{
			// 処理待ち状態
			ChangeSt = false;
			ChangeoverSt = false;
			NextSt = true;
			}

		// 時刻変更
		if (WorkUtil.isTimeRegionChange(hour, minute, 5, 15))
			{
			// Only this check can request a judgment again without init or new data; the arguments
			// 5 and 15 are passed through to WorkUtil.
			NextSt = true;
			}
		}

	// ［ゲット］
	public boolean[] targetGroup()
		{
		// 要求なし
		if (!NextSt)
			{
			return null;
			}

		// 判定 existGroup を行う
		NextSt = false;

		// NextSt is cleared before the scan, so each request yields one result. The result is null
		// when no group has a record, and the caller then sees the same answer as no request.
		boolean[] exist_group = existGroup(ChangeoverList);
		if(null != exist_group)
			{
			return exist_group;
			}

		return null;
		}

	private static boolean[] existGroup(ChangeoverRecord[] list)
		{
		boolean[] exist_group = null;

		for (int group=GROUP_MIN; GROUP_MAX>=group; group++)
			{
			ChangeoverRecord cr = list[group];

			if (null != cr)
				{
				if (null == exist_group)
					{
					// The array is allocated only on the first group that has a record, which is
					// why a null result means no groups at all.
					exist_group = new boolean[51];
					}

				exist_group[group] = true;
				}
			}

		return exist_group;
		}

	// 判定
	public Integer[] judgeChangeoverMode(MnetGroupBulk[] mgb, WorkStatusX[] status)
		{
		// A slot stays null when its group has no record, when its block contains a setback, or
		// when a zero sum arrives after the first judgment.
		Integer[] result = new Integer[51];

		// 基準機器単位がnullの場合、誰も、判定に参加していないので、ワークはnullである。
		Vector[] ref_list = createRefBlockData(ChangeoverList);

		// 基準機器番号単位に、プログラムを処理する
		for (int ref_block=GROUP_MIN; GROUP_MAX>=ref_block; ref_block++)
			{
			// 処理
			Vector<ChangeoverRecord> calc_vec = ref_list[ref_block];

			// A setback anywhere in the block leaves every group of that block null, and no points
			// are counted for it.
			if (null != calc_vec)
				{
				// ［９．］「機器番号」のセットバック(ag_setback_st != 0) かチェックする。
				boolean setback_st = checkSetbackSt(calc_vec, mgb, status);

				// ［１０］セットバックを発見しないので、次の処理を進む。
				if (!setback_st)
					{
					// ４．カウント
					int point = calcPoint(calc_vec, mgb, status);

					// ５．ポイント・ＯＮＯＦＦ判定
					Integer changeover_mode = checkChangeoverMode(point, ChangeoverSt);

					// ６．結果出力
					for (Enumeration e=calc_vec.elements(); e.hasMoreElements(); )
						{
						ChangeoverRecord dc = (ChangeoverRecord)e.nextElement();

						// 判定の出力
						int target_group = dc.getGroup();
						// Every group in the block gets the same mode, including groups that were
						// filtered out of the point count.
						result[target_group] = changeover_mode;
						}
					}
				}
			}
		// ７．初回判定済みをセットする。
		trace(ChangeoverSt, result); // ChangeoverStは基準値
		// Set only after the trace, so the log shows whether this was the first judgment since the
		// last reset.
		ChangeoverSt = true;

		// ８．判定結果を戻る
		return result;
		} 

		/**
		 * Logs each group with a non-null result, for example "Changeover(false) : 3(1) 7(2) ".
		 * Any RuntimeException while building the text is ignored.
		 */
		private static void trace(boolean st, Integer[] result)
			{
			try
				{
				StringBuffer msg = new StringBuffer();
				msg.append("Changeover(" + st + ") : ");
				for (int i=1; 50>=i; i++)
					{
					// 結果
					Integer code = result[i];
					if (null != code)
						{
						msg.append(i + "(" + code.intValue() + ") ");
						}
					}
				System.out.println(msg.toString());
				}
			catch (RuntimeException e)
				{
				}
			}

	// 基準単位データ
	private static Vector[] createRefBlockData(ChangeoverRecord[] list)
		{
		// Groups records by their reference block number. Blocks that no record names stay null,
		// and judgeChangeoverMode reads blocks 1..50.
		Vector[] vec_data = new Vector[51];

		// 機器番号単位に、処理する。
		for (int group=GROUP_MIN; GROUP_MAX>=group; group++)
			{
			// データ収集
			ChangeoverRecord cor = list[group];

			// 該当機器発見
			if (null != cor)
				{
				// 基準番号をチェックする。
				int ref_block = cor.getRefBlock();

				// A block number outside 0..50 throws ArrayIndexOutOfBoundsException on the array
				// access, and the catch drops that record.
				try
					{
					// 初回処理
					if (null == vec_data[ref_block])
						{
						// vectorリスト作成
						vec_data[ref_block] = new Vector();
						}
					// 空ではないので、追加するだけである。
					vec_data[ref_block].addElement(cor);
					}
				catch (RuntimeException e)
					{
					// 範囲外の基準番号は無視する。
					}
				}
			}

		return vec_data;
		}

	// ７／８
	private static boolean checkSetbackSt(Vector calc_vec, MnetGroupBulk[] mnet_all_data, WorkStatusX[] status_all_data)
		{
		// A group with no MnetGroupBulk takes no part. The first group whose status has a non-null
		// setback value ends the scan with true.
		for (Enumeration e=calc_vec.elements(); e.hasMoreElements(); )
			{
			// 一件だけ処理
			ChangeoverRecord dc = (ChangeoverRecord)e.nextElement();

			// アドレス
			int group = dc.getGroup();
			// データ収集
			MnetGroupBulk mgb = mnet_all_data[group];

			// ７．機器パラメータのnullチェックと、ＷＳテーブルのnullチェックする。
			if (null == mgb)
				{
				// これは、setBack 状態の判定について参加しないので、次の機器まで行く
				continue;
				}

			// ８．状態ワークからセットバック状態をチェックする。
			WorkStatusX status = status_all_data[group];

			// （不具合防止のため、ＮＵＬＬチェックする。）
			if (   null != status
			    && null != status.getAgSetbackSt() )
				{
				// ＯＫ処理、終了
				return true;
				}
			}

		return false;
		}

	// ４／８
	private static int calcPoint(Vector calc_vec, MnetGroupBulk[] mnet_all_data, WorkStatusX[] status_all_data)
		{
		// Adds the weighted points of the eligible groups. A failure on one record is printed and
		// skipped, and the sum keeps the others.
		int point = 0;

		// 単独項目追加
		Vector single_vec = targetCalcGroupPoint(calc_vec, mnet_all_data, status_all_data);

		// １０．カウントを行う機器が指定した数量を行う。
		for (Enumeration e=single_vec.elements(); e.hasMoreElements(); )
			{
			// The record is fetched inside the try, so a bad element is skipped as well and the
			// loop moves to the next one.
			try
				{
				// 一件だけ処理
				ChangeoverRecord dc = (ChangeoverRecord)e.nextElement();

				// アドレス
				int group = dc.getGroup();
				// Ｗ付き
				int weight_code = dc.getWeightCode();

				// 個別、累計する。
				point += calcGroupPoint(mnet_all_data[group], status_all_data[group], weight_code);
				}
			catch (RuntimeException e2)
				{
				e2.printStackTrace();
				}
			}

		return point;
		}

		// ８．カレント機器に対して、走行状態が条件において指定した数量だけ確認する。
		private static Vector targetCalcGroupPoint(Vector calc_vec, MnetGroupBulk[] mnet_all_data, WorkStatusX[] status_all_data)
			{
			// Keeps the eligible records in block order. An eligible record with weight 100
			// replaces the list and stops the scan, so that one group alone decides the block; for
			// example, eligible weights 1, 2, 100, 3 leave only the 100 record.
			Vector single = new Vector();

			for (Enumeration e=calc_vec.elements(); e.hasMoreElements(); )
				{
				// 一件だけ処理
				ChangeoverRecord dc = (ChangeoverRecord)e.nextElement();

				// アドレス
				int group = dc.getGroup();
				// ［ＣＨ／Ｗ付き］
				int weight_code = dc.getWeightCode();

				// ＣＨ対象機器かチェックする。
				boolean target_st = checkCalcGroupPoint(mnet_all_data[group], status_all_data[group]);

				if (!target_st)
					{
					continue;
					}

				// 後の処理ＯＫ
				if (100 == weight_code)
					{
					// 処理を終了する条件
					single = new Vector();
					single.addElement(dc);
					break;
					}
				else
					{
					// 対象機器として追加する。
					single.addElement(dc);
					}
				}
			return single;
			}

			// ＣＨ対象機器かチェックする。
			private static boolean checkCalcGroupPoint(MnetGroupBulk mgb, WorkStatusX status)
				{
				// データ存在チェック
				if (null == mgb)
					{
					// A group qualifies only if it has data, its model and sub-model support
					// changeover, it is running, it is not in 24-hour ventilation or night purge,
					// and its mode is non-zero.
					return false;
					}

				// レコードのモデルを判定して、必要な場合、ＣＨモード制御あり
				if (!WorkModelUtil.checkChangeover(mgb.getModel_i(), mgb.getSubModel_i()))
					{
					return false;
					}

				// 前処理
				// ［運転／状態ワーク↑↓／ＯＦＦ］
				int drive = changeDrive(mgb, status);
				if (!WorkUtil.isDriveOn(drive))
					{
					return false;
					}

				// 換気
				if (1 == changeVent24(mgb, status))
					{
					return false;
					}

				// スーパーナイトパージ
				if (1 == mgb.getNightPurge_i())
					{
					return false;
					}

				// モード変換
				int mode = changeMode(mgb, status);
				if (0 == mode)
					{
					return false;
					}

				// ＯＫ
				return true;
				}

				// ［運転変換］
				private static int changeDrive(MnetGroupBulk mgb, WorkStatusX status)
					{
					// データ存在チェック
					if (null == status)
						{
						// 元データを返す
						return mgb.getDrive_i();
						}
					// ステータス決定
					if (3 == status.getControlContents())
						{
						// When the control contents is 3, the drive from before control is used if
						// the status has one; otherwise the live drive is used.
						Integer data = status.getOrgDrive();
						if (null != data)
							{
							return data.intValue();
							}
						}
					// 元
					return mgb.getDrive_i();
					}

				// [換気]
				private static int changeVent24(MnetGroupBulk mgb, WorkStatusX status)
					{
					// データ存在チェック
					if (null == status)
						{
						// Same rule as changeDrive: the original 24-hour ventilation value
						// replaces the live one only when the control contents is 3 and a value
						// exists.
						return mgb.getVent24h_i();
						}

					// ステータス決定
					if (3 == status.getControlContents())
						{
						Integer data = status.getOrgVent24h();
						if (null != data)
							{
							return data.intValue();
							}
						}
					// 元データを返す
					return mgb.getVent24h_i();
					}

				// ［モード変換］
				private static int changeMode(MnetGroupBulk mgb, WorkStatusX status)
					{
					// データ存在チェック
					if (null == status)
						{
						// The original mode is used only when both the model passes
						// checkDemandModeFan and the control contents is 2; in every other case
						// the live mode is used.
						return mgb.getMode_i();
						}

					// モデルを判定して、ファンの場合、ドライを参照する。そうではない場合、モードを処理する。
					if (   WorkModelUtil.checkDemandModeFan(mgb.getModel_i()) 
					    && 2 == status.getControlContents() )
						{
						// ステータス決定
						Integer data = status.getOrgMode();
						if (null != data)
							{
							return data.intValue();
							}
						}
					// 元データを返す
					return mgb.getMode_i();
					}

		// ４～６／８
		private static int calcGroupPoint(MnetGroupBulk mgb, WorkStatusX status, int weight_code)
			{
			// データから、モード自動変換エリアかチェックする。
			if (!checkModeAutoChg(changeMode(mgb, status)))
				{
				// Only modes in the heating set {2, 5, 12} or the cooling set {1, 3, 11} score;
				// any other mode contributes 0.
				return 0;
				}

			// インレット温度
			short inlet_temp_s = mgb.getInletTemp_s();
			// Inlet and set temperatures are compared in the same unit, tenths of a degree, which
			// the 15 and 30 thresholds below assume.
			int inlet_temp = inlet_temp_s;

			// ５．ＣＨ温度処理に、合わせるプロセスを処理すること。
			// まず、ビル単位は何の問題もないが、ＬＧ単位になると、一行を入れる。
			Integer set_temp = null;

			int model = mgb.getModel_i();
			int group_type_i = WorkUtil.maskGroupType(mgb.getGroupType_i());

			// Model 98 or group type 0 uses the single set temperature. Type 1 picks one of its
			// two set temperatures, and any other type leaves set_temp null and scores 0.
			if (   98 == model
			    || 0 == group_type_i )
				{
				// データ入力は処理を実行する。
				int set_temp_i = changeSetTemp(mgb, status);
				set_temp = new Integer(set_temp_i);
				}
			else if (1 == group_type_i)
				{
				// 設定温度１／２でＣＨテーブルを活用して、入力温度より、「高い」、「低い」の処理を確認すること。
				int set_temp1_i = changeSetTemp1(mgb, status);
				int set_temp2_i = changeSetTemp2(mgb, status);
				// Gives null when the inlet temperature lies strictly between the two set
				// temperatures, and that group then scores 0.
				set_temp = selectSetTemp(set_temp1_i, set_temp2_i, inlet_temp);
				}

			if (null == set_temp)
				{
				// ざんねん
				return 0;
				}
			else
				{
				return calcGroupPoint(set_temp.intValue(), inlet_temp, weight_code);
				}
			}

			// [ＣＨポイント出力]
			private static int calcGroupPoint(int set_temp, int inlet_temp, int weight_code)
				{
				// 絶対温度を処理する。
				int diff = Math.abs(inlet_temp - set_temp);

				// ６．１・５度未満の場合
				if (15 > diff)
					{
					// A gap under 15 scores 0. With the inlet at or above the set temperature, a
					// gap under 30 scores +weight and a larger gap +2·weight; below the set
					// temperature the signs are reversed. For example, set 240 and inlet 265 give
					// a gap of 25 and +weight, while set 240 and inlet 200 give a gap of 40 and
					// -2·weight.
					return 0;
					}
				// ７．設定温度 ＵＰ ＡＬＬ ＬＯＷ状態
				if (set_temp <= inlet_temp)
					{
					// ＰＯＩＮＴは＋くわえる
					if (30 > diff)
						{
						// ８．１・５度以上～３・０度未満の場合
						return (weight_code * 1);
						}
					else
						{
						// ８．３・０度以上の場合 Point X weight code * 2
						return (weight_code * 2);
						}
					}
				// ９．設定温度 ＤＯＷＮ状態
				else
					{
					// ＰＯＩＮＴは−くわえる
					if (30 > diff)
						{
						// １０．１・５度以上～３・０度未満の場合
						return (weight_code * (-1));
						}
					else
						{
						// １０．３・０度以上の場合 Point X weight code * ( -2 ) ※減らす
						return (weight_code * (-2));
						}
					}
				}

				private static boolean checkModeAutoChg(int mode)
					{
					if (   checkModeAutoChgHeat(mode)
						  || checkModeAutoChgCool(mode) )
						{
						return true;
						}

					return false;
					}

				// 暖房系モードかチェックする。
				public static boolean checkModeAutoChgHeat(int mode)
					{
					// The cases have no break, so 2, 5 and 12 set the result and then fall into
					// default; every other value leaves it false.
					boolean result = false;
					switch (mode)
						{
						case 2:
						case 5:
						case 12:
							{
							result = true;
							}
						default:
							{
							break;
							}
						}
					return result;
					}


				// 冷房系モードかチェックする。
				public static boolean checkModeAutoChgCool(int mode)
					{
					boolean result = false;
					switch (mode)
						{
						case 1:
						case 3:
						case 11:
							{
							result = true;
							}
						default:
							{
							break;
							}
						}
					return result;
					}


			// ［設定温度変換］
		private static int changeSetTemp(MnetGroupBulk mgb, WorkStatusX status)
			{
			// While the status reports a shift, the original set temperature replaces the live
			// one, provided the status has one.
			if (null == status)
				{
				// 元の温度を戻る
				return mgb.getSetTemp_i();
				}
			// 処理
			if (status.isShift())
				{
				// ステータス決定
				Integer data = status.getOrgSetTemp();
				if (null != data)
					{
					return data.intValue();
					}
				}
			// 元データを返す
			return mgb.getSetTemp_i();
			}

			// 改造
			private static int changeSetTemp1(MnetGroupBulk mgb, WorkStatusX status)
				{
				// The original set temperature replaces SetTemp1 only during a shift and only in
				// mode 1 or 3. Otherwise the raw SetTemp1 goes through
				// SetTempXICTb.changeSetTemp1_i.
				if (null == status)
					{
					// 元の温度を戻る
					int set = mgb.getSetTemp1_i();
					return SetTempXICTb.changeSetTemp1_i(set);
					}
				// 処理
				if (status.isShift())
					{
					// ステータス決定
					Integer data = status.getOrgSetTemp();
					if (null != data)
						{
						// モード追加
						int mode = changeMode(mgb, status);
						if (1 == mode || 3 == mode) // 冷房系
							{
							return data.intValue();
							}
						}
					}
				// 元データを返す
				int set = mgb.getSetTemp1_i();
				return SetTempXICTb.changeSetTemp1_i(set);
				}

			// 改造
			private static int changeSetTemp2(MnetGroupBulk mgb, WorkStatusX status)
				{
				// The counterpart of changeSetTemp1 for SetTemp2: the original value is used only
				// during a shift in mode 2, and otherwise the raw value goes through SetTempXICTb.
				if (null == status)
					{
					// 元の温度を戻る
					int set = mgb.getSetTemp2_i();
					return SetTempXICTb.changeSetTemp2_i(set);
					}
				// 処理
				if (status.isShift())
					{
					// ステータス決定
					Integer data = status.getOrgSetTemp();
					if (null != data)
						{
						// モード判定
						if (2 == changeMode(mgb, status)) // 暖房
							{
							return data.intValue();
							}
						}
					}
				// 元データを返す
				int set = mgb.getSetTemp2_i();
				return SetTempXICTb.changeSetTemp2_i(set);
				}

				// ［設定温度下記の選択］
				private static Integer selectSetTemp(int set_temp1, int set_temp2, int inlet_temp)
					{
					// 高い温度
					int set_temp_higher = higher(set_temp1, set_temp2);
					// 低い温度
					int set_temp_lower = lower(set_temp1, set_temp2);

					// 判定する。
					if (set_temp_higher <= inlet_temp)
						{
						// Set temperatures 220 and 260 give 260 for an inlet of 270 and 220 for an
						// inlet of 200. An inlet of 240 lies between them, so the result is null.
						return new Integer(set_temp_higher);
						}

					if (set_temp_lower >= inlet_temp)
						{
						return new Integer(set_temp_lower);
						}

					// ざんねん
					return null;
					}


						// (暖房)高い温度を求めする
						private static int higher(int set_temp1, int set_temp2)
							{
							// Ties return set_temp2; lower below returns set_temp1 on a tie, and
							// either way the value is the same.
							if (set_temp1 > set_temp2)
								{
								return set_temp1;
								}
							else
								{
								return set_temp2;
								}
							}

						// (冷房)低い温度を求めする
						private static int lower(int set_temp1, int set_temp2)
							{
							if (set_temp1 > set_temp2)
								{
								return set_temp2;
								}
							else
								{
								return set_temp1;
								}
							}

							// 判定・変換機能
							private static Integer checkChangeoverMode(int point, boolean ch_st)
								{
								// A positive sum gives cooling and a negative sum gives heating. A
								// zero sum gives cooling only before the first judgment since the
								// last reset, and null after it.
								if (0 < point)
				    				{
									return new Integer(1); // 冷房
									}
								else if (0 > point)
									{
									return new Integer(2); // 暖房
									}
								else if (!ch_st)
									{
									return new Integer(1); // 冷房
									}

								// 条件なし
								return null;
								}
	}
