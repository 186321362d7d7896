/*
 * Tracks one group's scheduled control run, in which a predicted lead time sets how far ahead of a
 * target time the group starts. The group moves from init to started to end. The constructor
 * places the target at ctrStartTime plus the predicted minutes and the end TIME_MAX minutes after
 * that. setPredictResult stores the clamped lead time, isStartTime reports when the remaining
 * minutes fall to it, and start sends the drive request. Input samples gathered along the way feed
 * training data, the temperature-change check and the schedule log written by saveLog.
 */
package belvinor.ml.aiss;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.log.AISSLogMonitorCP;
import belvinor.ml.aiss.log.AISSLogSchedule;
import belvinor.ml.logging.MlLogger;
import belvinor.openduet.control.works.WorkScheduleX;
import belvinor.openduet.database.PatternRecord;
import belvinor.openduet.system.FileManager;

class AISSControlGroup {
    private static final int TIME_MAX = 120; // min
    private static final int CHECK_TEMP_CHANGE_TIME = 35; // min
    private static final double CHECK_TEMP_CHANGE_THRESHOLD = 0.1; // C

    private static final int STATUS_INIT = 0;
    private static final int STATUS_STARTED = 17; // 0x11
    private static final int STATUS_END = 32; // 0x20
    private int Group;
    private PatternRecord Pr;
    private AISSMinuteOfDay CtrStartTime;
    private AISSMinuteOfDay CtrEndTime;
    private AISSMinuteOfDay CtrTargetTime;
    private int Status;
    /**
     * Lead time in minutes before the target at which the group should start; it is null until
     * setPredictResult or start sets it.
     */
    private Integer StartTime;
    private Integer TempType;
    private Integer SetTemp;
    /**
     * Raw list of AISSInputDataWithAdd entries in the order they were added; addInputData never
     * adds null.
     */
    private List InputData; // AISSInputDataWithAdd
    private AISSLogSchedule Log;

    public AISSControlGroup(int group, PatternRecord pr, AISSMinuteOfDay ctrStartTime, int predictTime) {
        this.Group = group;
        this.Pr = pr;
        this.CtrStartTime = ctrStartTime;
        // Example: a predictTime of 60 puts the target 60 minutes after ctrStartTime and the end
        // 180 minutes after it.
        this.CtrEndTime = ctrStartTime.add(predictTime + TIME_MAX);
        this.CtrTargetTime = ctrStartTime.add(predictTime);
        this.Status = STATUS_INIT;
        this.StartTime = null;
        this.TempType = null;
        this.SetTemp = null;
        this.InputData = new ArrayList();
        this.Log = new AISSLogSchedule(CtrTargetTime);
    }

    public Integer getTempType(AISSTempUtil tempUtil) {
        return tempUtil.getTempType(Pr);
    }

    public Integer selectSetTemp(AISSTempUtil tempUtil) {
        return tempUtil.selectSetTemp(Pr);
    }

    public void setPredictResult(AISSMinuteOfDay currentTime, int predict, int typeI, int setTemp) {
        TempType = new Integer(typeI);
        SetTemp = new Integer(setTemp);

        // 予測値を 0 から目標時刻までの残り時間の範囲に収める
        int startTime = predict;
        // Example: a predict of -5 gives 0; 50 with 30 minutes left gives 30; 20 with 30 minutes
        // left stays 20.
        if (predict < 0) {
            startTime = 0;
        } else {
            int targetTimeBefore = getCtrTargetTimeBefore(currentTime);
            if (targetTimeBefore < predict) {
                startTime = targetTimeBefore;
            }
        }
        StartTime = new Integer(startTime);
    }

    public void addInputData(AISSInputDataWithAdd data) {
        if (data == null) {
            return;
        }
        InputData.add(data);
    }

    /**
     * Builds a new list in insertion order, so callers can change it without touching InputData.
     */
    public List getInputDataForTrain() {
        List ret = new ArrayList();
        Iterator it = InputData.iterator();
        while (it.hasNext()) {
            AISSInputDataWithAdd data = (AISSInputDataWithAdd) it.next();
            ret.add(data.getInputDataWithTime());
        }
        return ret;
    }

    public void start(AISSMinuteOfDay currentTime, AISSRequest request) {
        // Starting moves the end to TIME_MAX minutes from now and resets StartTime to the minutes
        // still left, so isStartTime is true right away.
        this.CtrEndTime = currentTime.add(TIME_MAX);
        this.StartTime = new Integer(getCtrTargetTimeBefore(currentTime));
        this.Status = STATUS_STARTED;

        // No drive request is sent when start is reached exactly at the target time, where zero
        // minutes remain.
        if (!isCtrTargetTimeBefore(currentTime, 0)) {
            request.setGroupDrive(Group, Pr);
        }
        MlLogger.info(1, "start group:" + Group
                      + " type:" + TempType + " SetTemp:" + SetTemp);
        Log.start(TempType, SetTemp);
    }

    public void end() {
        this.Status = STATUS_END;
    }

    public void requetFanSpeed(AISSRequest request) {
        Integer fs = WorkScheduleX.changeFanSpeed(Pr);
        request.setGroupFanSpeed(Group, fs);
    }

    public int getCtrStartTimeAfter(AISSMinuteOfDay currentTime) {
        return CtrStartTime.after(currentTime);
    }

    private int getCtrTargetTimeBefore(AISSMinuteOfDay currentTime) {
        return CtrTargetTime.diff(currentTime, CtrEndTime);
    }

    /**
     * The three isCtrTargetTimeBefore checks compare the remaining minutes with i using ==, < and
     * <= in turn.
     */
    public boolean isCtrTargetTimeBefore(AISSMinuteOfDay currentTime, int i) {
        int before = getCtrTargetTimeBefore(currentTime);
        if (before == i) {
            return true;
        }
        return false;
    }

    public boolean isCtrTargetTimeBeforeOver(AISSMinuteOfDay currentTime, int i) {
        int before = getCtrTargetTimeBefore(currentTime);
        if (before < i) {
            return true;
        }
        return false;
    }

    public boolean isCtrTargetTimeBeforeOrOver(AISSMinuteOfDay currentTime, int i) {
        int before = getCtrTargetTimeBefore(currentTime);
        if (before <= i) {
            return true;
        }
        return false;
    }

    public boolean isCtrTime(AISSMinuteOfDay currentTime) {
        return currentTime.isContain(CtrStartTime, CtrEndTime);
    }

    /**
     * True once the remaining minutes are at or below the lead time; false while no lead time is
     * stored.
     */
    public boolean isStartTime(AISSMinuteOfDay currentTime) {
        if (StartTime == null) {
            return false;
        }
        int before = getCtrTargetTimeBefore(currentTime);
        if (before > StartTime.intValue()) {
            return false;
        }
        return true;
    }

    public boolean isReachedTargetTemp(AISSTempUtil tempUtil) {
        return tempUtil.isReachedTargetTemp(TempType, SetTemp);
    }

    /**
     * Returns true at every minute except the one where exactly StartTime minus 35 minutes remain.
     * At that minute it needs StartTime set and at least six stored samples. It then passes the
     * sixth sample's inlet temperature, SetTemp and the 0.1 threshold to tempUtil.
     */
    public boolean checkTempChange(AISSMinuteOfDay currentTime, AISSTempUtil tempUtil) {
        int before = getCtrTargetTimeBefore(currentTime);
        if (before != StartTime.intValue() - CHECK_TEMP_CHANGE_TIME) {
            return true;
        }
        AISSInputDataWithAdd dataAdd = (AISSInputDataWithAdd) InputData.get(5);
        AISSInputData data = dataAdd.getInputData();
        int inletTemp = data.getInletTemp();
        return tempUtil.isInletTempChanged(SetTemp, inletTemp, CHECK_TEMP_CHANGE_THRESHOLD);
    }

    public boolean isInit() {
        return (STATUS_INIT == Status);
    }

    public boolean isStarted() {
        return (STATUS_STARTED == Status);
    }

    public boolean isEnd() {
        return (STATUS_END == Status);
    }

    public int getGroup() {
        return Group;
    }

    /**
     * Turns the lead time back into a clock time, the target minus StartTime minutes, or null when
     * no lead time is stored.
     */
    private AISSMinuteOfDay getStartMinuteOfDay() {
        if (StartTime == null) {
            return null;
        }
        return CtrTargetTime.add(-(StartTime.intValue()));
    }

    public Integer getTempType() {
        return TempType;
    }

    public Integer getSetTemp() {
        return SetTemp;
    }

    public int getMode() {
        return WorkScheduleX.changeMode(Pr);
    }

   /**
    * 予測結果をログに出力
    *
    * @param typeI 温度帯
    */
    public void logPredict(int typeI, AISSInputData inputData, int lastDayStart, int[] lastDayData, double predictValue) {
        // startTime is null until StartTime is set, and toStringHM would then throw, so this must
        // come after setPredictResult or start.
        AISSMinuteOfDay startTime = getStartMinuteOfDay();
        MlLogger.info(1, "predict group:" + Group
                      + " type:" + typeI + " out:" + predictValue
                      + " start time:" + startTime.toStringHM() );
        Log.predict(typeI, inputData, lastDayStart, lastDayData, predictValue, startTime);
    }

    public void logReachedTargetTemp(int inletTemp) {
        MlLogger.info(1, "reached target temp group:" + Group
                      + " InletTemp:" + inletTemp
                      + " SetTemp:" + SetTemp);
        Log.end();
    }

    public void logCheckPoint(AISSLogMonitorCP cp){
        if(cp == null){
            return;
        }
        Log.setCheckPoint(cp);
    }

    /**
     * Every sample added so far goes into the saved log, together with the group and server
     * numbers.
     */
    public void saveLog(FileManager manager, int serverNo) {
        Log.save(manager, Group, serverNo, InputData);
    }

}
