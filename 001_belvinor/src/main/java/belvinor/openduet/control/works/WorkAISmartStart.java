/*
 * Connects AISmartStart to the controller: it builds monitor snapshots from MnetManager, passes
 * them in, and keeps the most recent per-group requests. timeChange stores fan speeds and save
 * values and then refreshes each group's AI/Smart mark through the GUI manager. control stores
 * group pattern records and save values, and clearRequest drops all three request arrays. The
 * getters return null until a request is stored or after a clear. RuntimeExceptions in the timed
 * operations are printed, and the previous requests are kept.
 */
package belvinor.openduet.control.works;

import java.util.Vector;

import belvinor.ml.aiss.AISSMinuteOfDay;
import belvinor.ml.aiss.AISSMonitorData;
import belvinor.ml.aiss.AISSRequest;
import belvinor.ml.aiss.AISmartStart;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.MnetManager;
import belvinor.openduet.database.AlarmStatusRecord;
import belvinor.openduet.database.PatternRecord;

public class WorkAISmartStart
	{
	// 一時保存 XmlDeliverer
	private XmlDeliverer Manager;

	// ＡＩ_ＳｍａｒｔＳｔａｒｔ
	private AISmartStart Aiss;

	// ＲｅＱｕｅｓｔ
	private PatternRecord[] RequestGroup;
	/**
	 * Each request array is indexed by group number, or null when no request of that kind is held;
	 * the getters below depend on this.
	 */
	private Integer[] RequestFanSpeed;
	private Integer[] RequestOcSaveValue;

	public WorkAISmartStart(XmlDeliverer mng)
		{
		// ７・２．ＡＩ＿ＳｍａｒｔＳｔａｒｔを作成する。
		Aiss = new AISmartStart(mng);

		// ＲｅＱｕｅｓｔ
		RequestGroup = null;
		RequestFanSpeed = null;
		RequestOcSaveValue = null;

		// 一時保存 XmlDeliverer
		Manager = mng;
		}

	// 復電機能
	public void resume()
		{
		// ７・１．復電処理では、ＡＩ＿ＳｍａｒｔＳｔａｒｔの復電処理を実行すること。
		Aiss.resume();
		}

	// グループ変更
	public void resetData(int group)
		{
		// ８．グループ変更では、ＡＩ＿ＳｍａｒｔＳｔａｒｔのremoveDataを実行すること。
		Aiss.removeData(group);
		}

	// ＡＩ／Ｓｍａｒｔマーク
	public void updateAISmartStart()
		{
		// ９・１．データ変更をチェックして、ＡＩ／Ｓｍａｒｔマークをセットすること。
		for (int group=1; 50>=group; group++)
			{
			// チェック
			boolean update = isAISmartStart(group);
			// セット
			Manager.InsGUIManager.setAISmartStart(group, update);
			}
		}

	/**
	 * Also called for every group 1..50 by updateAISmartStart, which pushes the result to the GUI
	 * manager.
	 */
	public boolean isAISmartStart(int group)
		{
		// ＩｓＡＩＳｍａｒｔＳｔａｒｔ
		return Aiss.isAISmartStart(group);
		}

	// ＡＩ／Ｓｍａｒｔ対象グループ
	public void setPatternRecord(int group, PatternRecord pr)
		{
		// ＩｓＡＩｓｍａｒｔ
		if (!WorkScheduleX.isAISmartStart(pr))
			{
			// Records that WorkScheduleX does not class as AI smart start are dropped here, so
			// AISmartStart never receives them.
			return;
			}
		// ３．入チェックにて、「ＩｓＡＩｓｍａｒｔ」は「trueを返す」
		Aiss.setPatternRecord(group, pr);
		}

	// 時刻変更
	public void timeChange()
		{
		try
			{
			// ７・３．時刻が変更したら、ＡＩ＿ＳｍａｒｔＳｔａｒｔのtimeChangeを実行すること。
			AISSRequest request = Aiss.timeChange();
			// 保存
			RequestFanSpeed = request.getFanSpeed();
			// timeChange leaves RequestGroup as it is, while RequestOcSaveValue is overwritten by
			// both timeChange and control, so the latest call of either one wins.
			RequestOcSaveValue = request.getRequestOcSaveValue();
			// チェック
			updateAISmartStart();
			}
		catch (RuntimeException e)
			{
			e.printStackTrace();
			}
		}

	public void control(int hour, int minute)
		{
		try
			{
			// ７・４．デマンドセッティング（定常部）
			// 準備処理
			// ＭｉｎｕｔｅＯｆＤａｙを生成する
			AISSMinuteOfDay time = new AISSMinuteOfDay(hour, minute);
			// ＭｏｎｉｔｏｒＤａｔａを生成する
			AISSMonitorData md = getAISSMonitorData();
			// 演算
			AISSRequest ocr = Aiss.control(time, md);
			if (null == ocr)
				{
				// A null result keeps the previous requests instead of clearing them; only
				// clearRequest clears them.
				return;
				}
			// 保存
			RequestGroup = ocr.getRequestGroupDrive();
			// control does not touch RequestFanSpeed, which keeps whatever the last timeChange
			// stored.
			RequestOcSaveValue = ocr.getRequestOcSaveValue();
			}
		catch (RuntimeException e)
			{
			e.printStackTrace();
			}
		}

	public PatternRecord getRequestPatternRecord(int group)
		{
		if (null == RequestGroup)
			{
			return null;
			}
		else
			{
			// The group number indexes the stored array directly, so it must lie within that
			// array's bounds or an ArrayIndexOutOfBoundsException is thrown; the next two getters
			// follow the same rule.
			return RequestGroup[group];
			}
		}

	public Integer getRequestFanSpeed(int group)
		{
		if (null == RequestFanSpeed)
			{
			return null;
			}
		else
			{
			return RequestFanSpeed[group];
			}
		}

	public Integer getRequestSaveValue(int group)
		{
		if (null == RequestOcSaveValue)
			{
			return null;
			}
		else
			{
			return RequestOcSaveValue[group];
			}
		}

	public void clearRequest()
		{
		// ７・５．デマンドセッティング（定常部）
		RequestGroup = null;
		RequestFanSpeed = null;
		RequestOcSaveValue = null;
		}

	public void addInputData()
		{
		try
			{
			// ７・６．ＡＩ＿ＳｍａｒｔＳｔａｒｔのaddInputDataを実行すること。
			// ＭｏｎｉｔｏｒＤａｔａを生成する
			AISSMonitorData md = getAISSMonitorData();
			// 追加
			Aiss.addInputData(md);
			}
		catch (RuntimeException e)
			{
			e.printStackTrace();
			}
		}

	// 補助
	private AISSMonitorData getAISSMonitorData()
		{
		// 共通
		MnetManager mc = Manager.InsMnetManager;
		// 室内機グループ単位Vector
		Vector[] groupRoomData = new Vector[51];
		// グループ単位
		MnetGroupBulk[] groupBulkData = new MnetGroupBulk[51];
		// Groups 1..50 fill arrays of 51 slots, and slot 0 stays null.
		for (int group=1; 50>=group; group++)
			{
			// データコピー
			groupRoomData[group] = mc.getGroupData(true, group);
			groupBulkData[group] = mc.getMnetGroupBulk(group);
			}
		// ＯＵアドレス単位のＶｅｃｔｏｒ
		Vector[] ouCapaData = new Vector[101];
		// 個別空調機
		int[] saveStatusData = new int[101];
		int[] oaTempData = new int[101];
		// Only addresses 51..100 are collected, so slots 0..50 of these 101-slot arrays stay null
		// or zero.
		for (int ad=51; 100>=ad; ad++)
			{
			// データ収集
			ouCapaData[ad] = mc.getRefSystemInfo(ad);
			saveStatusData[ad] = mc.getSaveStatus(ad);
			oaTempData[ad] = mc.getOATemp(ad);
			}
		// 異常情報データ
		AlarmStatusRecord[] alarmStatusData = new AlarmStatusRecord[251];
		// Alarm records cover addresses 0..250 inclusive, which needs 251 slots.
		for (int alarmAdrs=0; 250>=alarmAdrs; alarmAdrs++)
			{
			// データ収集
			alarmStatusData[alarmAdrs] = mc.getAlarmStatusRecord(alarmAdrs);
			}
		return new  AISSMonitorData
		                  (
		                   groupRoomData,
		                   groupBulkData,
		                   ouCapaData,
		                   saveStatusData,
		                   oaTempData,
		                   alarmStatusData
		                  );
		}
	}
