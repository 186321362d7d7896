/*
 * Runs per-group start-up control and OC saving control. The caller first calls resume() to load
 * two models per group and the trainer, then calls control() on each tick with the current time
 * and a monitor snapshot. Each tick drops groups that no longer qualify, turns queued pattern
 * records into new group controls, and returns null when no group or OC control exists. Otherwise
 * it adds or drops OC controls, runs predictions on the prediction interval, and collects start
 * and save requests. The ControlGroup and ControlOc arrays, indexed directly by group number and
 * address, are the state every method shares, and timeChange() empties both.
 */
package belvinor.ml.aiss;

import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.train.AISSTrain;
import belvinor.ml.core.Matrix;
import belvinor.ml.logging.MlLogLevel;
import belvinor.ml.logging.MlLogger;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.PatternRecord;

public class AISmartStart {
	/**
	 * Group numbers run from 1 to 50 and OC addresses from 51 to 100. The arrays are sized max+1
	 * and indexed by these numbers directly, so slots below the minimum are never used.
	 */
	private static final int GROUP_MIN       =  1;
	private static final int GROUP_MAX       = 50;
	private static final int OC_ADRS_MIN     = 51;
	private static final int OC_ADRS_MAX     = 100;
	/**
	 * Passed to every new group control, and used by the untrained fallback prediction as the
	 * total from which the time elapsed since control start is subtracted.
	 */
	private static final int TIME_B          = 90;
	/**
	 * predict() only runs at times where CurrentTime.isJustInterval(5) holds.
	 */
	private static final int SPAN_PREDICT    =  5;
	/**
	 * Value handed to AISSControlOc.save. getSaveValue picks the heat value only when a started
	 * group on the address reports temperature type 1.
	 */
	private static final int SAVE_VALUE_COOL = 50;
	private static final int SAVE_VALUE_HEAT = 70;

	private XmlDeliverer	Manager;
	/**
	 * Indexed as [group][temperature type 0 or 1]. It is null until resume() runs, so control()
	 * and removeData() need resume() to have run first.
	 */
	private AISSModel[][]	Model        = null;
	private AISSTrain		Train        = null;

	/**
	 * Holds one pending pattern per group, which addNewControlGroup consumes and clears on the
	 * next control() call.
	 */
	private PatternRecord[]	PatternList;

	/**
	 * Set by control(). addInputData(AISSMonitorData) reuses the time from the last control()
	 * call.
	 */
	private AISSMinuteOfDay  CurrentTime = null;
	private AISSMonitorData  MonitorData = null;

	private AISSControlGroup[]	ControlGroup;
	private AISSControlOc[]		ControlOc;

	public AISmartStart(XmlDeliverer pManager)
	{
		PatternList = new PatternRecord[GROUP_MAX + 1];
		ControlGroup = new AISSControlGroup[GROUP_MAX + 1];
		ControlOc   = new AISSControlOc[OC_ADRS_MAX + 1];

		Manager     = pManager;
	}

	//----- Initialize Instance -----//
	public void resume()
	{
		MlLogger.setHandler(1, MlLogLevel.INFO);

		AISSModel[][] models = new AISSModel[GROUP_MAX + 1][];
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			models[group] = resume(group);
		}
		Model = models;

		// The trainer gets the same model array that predictions read.
		Train = new AISSTrain(Manager.InsFileManager, models);
	}
	/**
	 * Each group gets one model for temperature type 0 and one for type 1, each restored through
	 * the file manager.
	 */
	private AISSModel[] resume(int group)
	{
		AISSModel model0 = new AISSModel(group, 0);
		AISSModel model1 = new AISSModel(group, 1);
		model0.resume(Manager.InsFileManager);
		model1.resume(Manager.InsFileManager);

		AISSModel[] model = new AISSModel[2];
		model[0] = model0;
		model[1] = model1;

		return model;
	}

	//----- Group Control -----//
	private void endGroupData(int group, int log)
	{
		AISSControlGroup control = ControlGroup[group];
		if (null == control)
		{
			return;
		}
		// isEnd is read before end(), so the checkpoint and log below are written only for a group
		// that had not already ended, giving one log per control run.
		boolean end = control.isEnd();
		control.end();
		// Codes 2 and 3 always clear the slot. For other codes the ended control stays in the
		// array while isAISmartStart still reports true, so it keeps blocking a new control for
		// that group and keeps existControl() true.
		if ((3 != log) &&
			(2 != log)    )
		{
			if (!isAISmartStart(group))
			{
				ControlGroup[group] = null;
			}
		}
		else
		{
			ControlGroup[group] = null;
		}
		if (end)
		{
			return;
		}

		control.logCheckPoint(MonitorData.getAISSLogMonitorCP(group));
		control.saveLog(Manager.InsFileManager, log);
		MlLogger.info(1, "init group:" + group + " end code:" + log);
	}
	public boolean isAISmartStart(int group)
	{
		AISSControlGroup control = ControlGroup[group];
		if (null == control)
		{
			return false;
		}
		// An ended control still counts as active until isCtrTargetTimeBeforeOrOver reports true
		// for the current time.
		if (control.isEnd())
		{
			if (control.isCtrTargetTimeBeforeOrOver(CurrentTime, 0))
			{
				return false;
			}
		}
		return true;
	}
	public void setPatternRecord(int group, PatternRecord pattern)
	{
		// Only the first pattern is kept until addNewControlGroup consumes it; later ones for the
		// same group are dropped.
		if (null != PatternList[group])
		{
			return;
		}

		PatternList[group] = pattern;
	}
	/**
	 * Flushes all control. Started groups add their fan speed requests and every group ends with
	 * code 2, which always clears its slot. Saving OCs add their end requests, then every OC slot
	 * is cleared.
	 */
	public AISSRequest timeChange()
	{
		AISSRequest request = new AISSRequest();

		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			AISSControlGroup control = ControlGroup[group];
			if (null != control)
			{
				if (control.isStarted())
				{
					control.requetFanSpeed(request);
				}
				endGroupData(group, 2);
			}
		}

		for (int address = OC_ADRS_MIN; address <= OC_ADRS_MAX; address++)
		{
			AISSControlOc controlOc = ControlOc[address];
			if (null != controlOc)
			{
				if (controlOc.isSaving())
				{
					controlOc.end(request);
				}
				ControlOc[address] = null;
			}
		}

		return request;
	}

	//----- Control -----//
	public AISSRequest control(AISSMinuteOfDay currentTime, AISSMonitorData monitorData)
	{
		// Train.checkStart sees the new time before CurrentTime is updated.
		Train.checkStart(currentTime);
		CurrentTime = currentTime;
		MonitorData = monitorData;

		// Existing groups are checked before new ones are added. New controls get their own check
		// inside addNewControlGroup, so each group is checked once per tick.
		checkExcludedGroup();

		addNewControlGroup();
		// Null tells the caller there is nothing to send, and OC setup, prediction and requests
		// are skipped.
		if (!existControl())
		{
			return null;
		}

		// OC controls are created after the group changes so that existGroup sees this tick's
		// groups.
		addNewControlOc();
		checkExcludedOc();
		predict();

		AISSRequest request = new AISSRequest();
		controlGroup(request);
		controlOc(request);

		return request;
	}

	//----- Start Control Group -----//
	private void addNewControlGroup()
	{
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			PatternRecord pattern = PatternList[group];
			if (null != pattern)
			{
				// The pattern is consumed even when the group is already under control, so in that
				// case it is discarded.
				PatternList[group] = null;
				if (null != ControlGroup[group])
				{
					continue;
				}
				ControlGroup[group] = new AISSControlGroup(group, pattern, CurrentTime, TIME_B);
				MlLogger.info(1, "start control group:" + group);
				checkExcludedGroup(group);
			}
		}
	}
	private void checkExcludedGroup()
	{
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			checkExcludedGroup(group);
		}
	}
	private void checkExcludedGroup(int group)
	{
		AISSControlGroup control = ControlGroup[group];
		if (null == control)
		{
			return;
		}

		// Checks run in a fixed order and the first failing one ends the group with its own code:
		// first control time, then checkGroupEnable, then the checks for the init or started
		// phase.
		if (!control.isCtrTime(CurrentTime))
		{
			endGroupData(group, 3);
			return;
		}
		// Already-ended controls are only removed once isAISmartStart turns false; they are not
		// logged again.
		if (control.isEnd())
		{
			if (!isAISmartStart(group))
			{
				ControlGroup[group] = null;
			}
			return;
		}

		if (!checkGroupEnable(group))
		{
			return;
		}

		if (control.isInit())
		{
			// While waiting to start, the group ends if its target time is already before or over,
			// or if drive is already on.
			if (control.isCtrTargetTimeBeforeOver(CurrentTime, 0))
			{
				endGroupData(group, 9);
				return;
			}
			if (MonitorData.isDriveOn(group))
			{
				endGroupData(group, 10);
				return;
			}
		}

		if (control.isStarted())
		{
			// A started group ends when drive goes off, when mode or set temperature differs from
			// the control's values, or when the fan is not high while the target time is not yet
			// reached.
			if (!MonitorData.isDriveOn(group))
			{
				endGroupData(group, 11);
				return;
			}
			int mode = control.getMode();
			if (!MonitorData.isMode(group, mode))
			{
				endGroupData(group, 12);
				return;
			}
			int tempType = control.getTempType();
			int setTemp  = control.getSetTemp();
			if (!MonitorData.isSetTemp(group, tempType, mode, setTemp))
			{
				endGroupData(group, 13);
				return;
			}
			if (!control.isCtrTargetTimeBeforeOrOver(CurrentTime, 0))
			{
				if (!MonitorData.isFanSpeedHigh(group))
				{
					endGroupData(group, 14);
					return;
				}
			}

			AISSTempUtil temp = MonitorData.getAISSTempUtil(group);
			// A true result from checkTempChange keeps the group running. Otherwise its last input
			// sample is stored and it ends with code 15.
			if (control.checkTempChange(CurrentTime, temp))
			{
				return;
			}
			addInputData(control);
			endGroupData(group, 15);
			return;
		}
	}
	/**
	 * Returns false after ending the group with the code of the first failing condition, so
	 * callers just skip the group.
	 */
	private boolean checkGroupEnable(int group)
	{
		if (MonitorData.isNoBulk(group))
		{
			endGroupData(group, 4);
			return false;
		}
		if (!MonitorData.isAISSModel(group))
		{
			endGroupData(group, 5);
			return false;
		}
		if (MonitorData.isHoldOn(group))
		{
			endGroupData(group, 6);
			return false;
		}
		if (MonitorData.isError(group))
		{
			endGroupData(group, 7);
			return false;
		}
		if (null == MonitorData.getRefSystem(group))
		{
			endGroupData(group, 8);
			return false;
		}
		return true;
	}

	//----- Start Control OC -----//
	private void addNewControlOc()
	{
		// An OC control is created for an address only when at least one of its groups has a
		// control.
		for (int address = OC_ADRS_MIN; address <= OC_ADRS_MAX; address++)
		{
			if (null != ControlOc[address])
			{
				continue;
			}
			if (!existGroup(address))
			{
				continue;
			}
			ControlOc[address] = new AISSControlOc(address);
		}
	}
	private void checkExcludedOc()
	{
		for (int address = OC_ADRS_MIN; address <= OC_ADRS_MAX; address++)
		{
			AISSControlOc control = ControlOc[address];
			if (null == control)
			{
				continue;
			}
			// Only OCs that have not begun saving are removed here. Saving ones are ended through
			// controlOcEnd, so their end request gets sent.
			if (!control.isInit())
			{
				continue;
			}
			if (!existGroup(address))
			{
				ControlOc[address] = null;
			}
		}
	}
	private boolean existGroup(int address)
	{
		// getGroup lists the group numbers on this address as Integer values, which index
		// ControlGroup directly.
		List list = MonitorData.getGroup(address);
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			int group = ((Integer)iter.next()).intValue();
			if (null == ControlGroup[group])
			{
				continue;
			}
			return true;
		}
		return false;
	}

	//----- Control -----//
	private boolean existControl()
	{
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			if (null != ControlGroup[group])
			{
				return true;
			}
		}
		for (int address = OC_ADRS_MIN; address <= OC_ADRS_MAX; address++)
		{
			if (null != ControlOc[address])
			{
				return true;
			}
		}
		return false;
	}

	//----- Predict -----//
	private void predict()
	{
		if (!CurrentTime.isJustInterval(SPAN_PREDICT))
		{
			return;
		}
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			predictGroup(group);
		}
	}
	private void predictGroup(int group)
	{
		AISSControlGroup control = ControlGroup[group];
		if (null == control)
		{
			return;
		}
		// Only groups still waiting to start get a prediction. A null temperature type or set
		// temperature skips the group with a log line.
		if (!control.isInit())
		{
			return;
		}
		AISSTempUtil temp       = MonitorData.getAISSTempUtil(group);
		Integer      modelTemp  = control.getTempType(temp);
		Integer      modelSetT  = control.selectSetTemp(temp);
		if ((null == modelTemp) ||
			(null == modelSetT)    )
		{
			MlLogger.info(1, "predict model cannot be selected group:" + group);
			return;
		}
		// The temperature type picks one of the group's two models; an untrained model falls back
		// to the fixed prediction.
		AISSModel model = Model[group][modelTemp.intValue()];
		if (model.isTrained())
		{
			predictGroup(model, MonitorData, modelSetT.intValue(), CurrentTime, control);
		}
		else
		{
			predictGroupFix(model.getTempType(), modelSetT, CurrentTime, control);
		}
	}
	private static void predictGroup(AISSModel model, AISSMonitorData monitor, int setTemp, AISSMinuteOfDay currentTime, AISSControlGroup control)
	{
		int group = model.getGroup();
		int temp  = model.getTempType();

		AISSDataRange[] range = model.getTrainedRange();
		AISSInputData   input = monitor.getInputData (group);
		// Input values are taken within the model's trained ranges and normalised before
		// predicting. The output is denormalised before it is stored, and a null prediction stores
		// nothing.
		int[] valX = input.getDataXVals(setTemp, range);

		Double predictT = model.predict(Matrix.create(AISSDataRange.normalizeX(temp, valX)));
		if (null == predictT)
		{
			return;
		}

		control.setPredictResult(currentTime, AISSDataRange.denormalizeT(predictT), temp, setTemp);
		// The log receives the raw normalised prediction, not the denormalised value.
		control.logPredict(temp, input, setTemp, valX, predictT);
	}
	private static void predictGroupFix(int temp, int setTemp, AISSMinuteOfDay currentTime, AISSControlGroup control)
	{
		int ctrStartTimeAfter = control.getCtrStartTimeAfter(currentTime);
		// Example: with TIME_B at 90 and 30 elapsed since control start, the stored prediction is
		// 60.
		int predictTimeAfter  = TIME_B - ctrStartTimeAfter;
		control.setPredictResult(currentTime, predictTimeAfter, temp, setTemp);
	}

	//----- Control -----//
	private void controlGroup(AISSRequest request)
	{
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			AISSControlGroup control = ControlGroup[group];
			if (null == control)
			{
				continue;
			}
			// Ended controls still in the array match neither branch and get no request.
			if (control.isInit())
			{
				controlGroupStart(control, request);
			}
			else if (control.isStarted())
			{
				controlGroupStop(control);
			}
		}
	}
	//----- Start Group -----//
	private void controlGroupStart(AISSControlGroup control, AISSRequest request)
	{
		if (!control.isStartTime(CurrentTime))
		{
			return;
		}

		int group = control.getGroup();
		AISSTempUtil temp = MonitorData.getAISSTempUtil(group);
		// If the target temperature is already reached at start time, the group is not started.
		// Its sample is stored and it ends with code 16, without a training file.
		if (control.isReachedTargetTemp(temp))
		{
			addInputData(control);
			endGroupData(group, 16);
			return;
		}

		control.start(CurrentTime, request);
	}
	//----- Stop Group -----//
	private void controlGroupStop(AISSControlGroup control)
	{
		int            group      = control.getGroup();
		AISSTempUtil   temp       = MonitorData.getAISSTempUtil(group);
		if (!control.isReachedTargetTemp(temp))
		{
			return;
		}

		control.logReachedTargetTemp(MonitorData.getInletTemp(group));

		addInputData(control);
		// saveTrainFile must run before endGroupData, because endGroupData may clear the slot that
		// saveTrainFile reads.
		saveTrainFile(group);

		endGroupData(group, 1);
	}
	private void saveTrainFile(int group)
	{
		AISSControlGroup control = ControlGroup[group];
		if (null == control)
		{
			return;
		}
		Integer tempType = control.getTempType();
		Integer setTemp  = control.getSetTemp();
		// Train.saveTrainFile needs both values, so nothing is saved when either is null.
		if ((null == tempType) || (null == setTemp))
		{
			return;
		}
		List list = control.getInputDataForTrain();
		Train.saveTrainFile(group, tempType.intValue(), setTemp.intValue(), list);
	}
	//----- Control OC -----//
	private void controlOc(AISSRequest request)
	{
		for (int address = OC_ADRS_MIN; address <= OC_ADRS_MAX; address++)
		{
			AISSControlOc control = ControlOc[address];
			if (null == control)
			{
				continue;
			}
			if (control.isInit())
			{
				controlOcStart(control, request);
			}
			else if (control.isSaving())
			{
				// A saving OC ends once no started group remains. Otherwise save is sent again
				// with the current value, which may switch between cool and heat as the groups
				// change.
				if (controlOcEnd(control, request))
				{
					continue;
				}
				control.save(getSaveValue(address), request);
			}
		}
	}
	private void controlOcStart(AISSControlOc control, AISSRequest request)
	{
		int address = control.getAddress();
		if (!existStartedGroup(address))
		{
			return;
		}
		control.save(getSaveValue(address), request);
	}
	private boolean controlOcEnd(AISSControlOc control, AISSRequest request)
	{
		if (!existStartedGroup(control.getAddress()))
		{
			control.end(request);
			return true;
		}
		return false;
	}
	/**
	 * Returns SAVE_VALUE_HEAT as soon as any started group still before its target time reports
	 * temperature type 1. Otherwise it returns SAVE_VALUE_COOL, so an address with no such group
	 * gets 50.
	 */
	private int getSaveValue(int address)
	{
		List list = MonitorData.getGroup(address);
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			int group = ((Integer)iter.next()).intValue();
			AISSControlGroup control = ControlGroup[group];
			if (null == control)
			{
				continue;
			}
			if (control.isCtrTargetTimeBeforeOrOver(CurrentTime, 0))
			{
				continue;
			}
			if (!control.isStarted())
			{
				continue;
			}
			AISSTempUtil temp    = MonitorData.getAISSTempUtil(group);
			Integer      tempMod = control.getTempType(temp);
			if ((null != tempMod) &&
				(1 == tempMod.intValue()))
			{
				return SAVE_VALUE_HEAT;
			}
		}
		return SAVE_VALUE_COOL;
	}
	/**
	 * Uses the same filter as getSaveValue: a control exists, its target time is not yet before or
	 * over, and the group has started.
	 */
	private boolean existStartedGroup(int address)
	{
		List list = MonitorData.getGroup(address);
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			int group = ((Integer)iter.next()).intValue();
			AISSControlGroup control = ControlGroup[group];
			if (null == control)
			{
				continue;
			}
			if (control.isCtrTargetTimeBeforeOrOver(CurrentTime, 0))
			{
				continue;
			}
			if (!control.isStarted())
			{
				continue;
			}
			return true;
		}
		return false;
	}

	//----- InputData -----//
	public void addInputData(AISSMonitorData monitorData)
	{
		// Called between control() ticks with fresh monitor data. CurrentTime stays at the value
		// from the last control() call, so control() must have run first.
		MonitorData = monitorData;
		for (int group = GROUP_MIN; group <= GROUP_MAX; group++)
		{
			AISSControlGroup control = ControlGroup[group];
			if (null == control)
			{
				continue;
			}
			if (control.isEnd())
			{
				continue;
			}
			// Like checkExcludedGroup, this may end the group as a side effect.
			if (!checkGroupEnable(group))
			{
				continue;
			}

			// Checkpoints are logged while isCtrTargetTimeBefore(CurrentTime, 1) holds, even for
			// groups that have not started.
			if (control.isCtrTargetTimeBefore(CurrentTime, 1))
			{
				control.logCheckPoint(MonitorData.getAISSLogMonitorCP(group));
			}

			if (!control.isStarted())
			{
				continue;
			}
			addInputData(control);
		}
	}
	private void addInputData(AISSControlGroup control)
	{
		// The sample from getInputDataWithAdd for this time and group is appended to the control's
		// input data.
		control.addInputData(MonitorData.getInputDataWithAdd(CurrentTime, control.getGroup()));
	}

	//----- remove -----//
	public void removeData(int group)
	{
		// Deletes both temperature-type models and their training files for the group, and needs
		// resume() to have filled Model.
		Model[group][0].removeModel(Manager.InsFileManager);
		Train.removeTrainFile(group, 0);
		Model[group][1].removeModel(Manager.InsFileManager);
		Train.removeTrainFile(group, 1);
	}
}
