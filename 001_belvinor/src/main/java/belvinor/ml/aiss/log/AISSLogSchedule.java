/*
 * Collects the log of one control schedule and writes it as a binary file through a FileManager.
 * The constructor stamps the control start and target times. Callers then call predict for each
 * prediction, start when control begins, end when it stops and setCheckPoint for the monitor
 * snapshot, of which only the first is kept. save lists the system's existing schedule log files,
 * queues removal of old ones until fewer than 90 remain, and queues the write of a new file
 * holding a header, every prediction, the checkpoint and the sample data passed in. Times, the
 * temp type, the set temp and the checkpoint that were never set are written as placeholder
 * values.
 */
package belvinor.ml.aiss.log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.AISSDir;
import belvinor.ml.aiss.AISSFileInfo;
import belvinor.ml.aiss.AISSInputData;
import belvinor.ml.aiss.AISSInputDataWithAdd;
import belvinor.ml.aiss.AISSMinuteOfDay;
import belvinor.ml.util.ByteBuf;
import belvinor.ml.util.NullableUtil;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileManager;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class AISSLogSchedule {
	private static final String FILE_PREFIX = "LOG_SCHEDULE_";
	/**
	 * Removal runs while the count is at least this value, which leaves 89 files, so the new file
	 * brings the total back to 90.
	 */
	private static final int    FILE_MAX    = 90;
	
	private AISSLogDateTime  CtrStartTime;
	private AISSLogDateTime  CtrTargetTime;
	private AISSLogDateTime  StartTime;
	private AISSLogDateTime  EndTime;
	private Integer          TempType;
	private Integer          SetTemp;
	/**
	 * Raw list of AISSLogPredict entries, kept in the order predict was called.
	 */
	private List             Predict;
	private AISSLogMonitorCP MonitorCheckPoint;
	
	
	public AISSLogSchedule(AISSMinuteOfDay targetTime) {
		CtrStartTime      = AISSLogDateTime.now();
		// The target keeps today's date and takes only its hour and minute from targetTime.
		CtrTargetTime     = AISSLogDateTime.change(targetTime);
		StartTime         = null;
		EndTime           = null;
		TempType          = null;
		SetTemp           = null;
		Predict           = new ArrayList();
		MonitorCheckPoint = null;
	}
	
	public void predict(int tempType,
		                AISSInputData inputData,
		                int    setTemp,
	                    int[]  values,
	                    double outData,
	                    AISSMinuteOfDay startTime) {
		AISSLogDateTime dateTime = AISSLogDateTime.now();
		AISSLogPredict  predict  = new AISSLogPredict(dateTime,
													  tempType,
													  inputData,
													  setTemp,
													  values,
													  outData,
													  startTime);
		Predict.add(predict);
	}
	
	/**
	 * A second call overwrites the start time, temp type and set temp from the first.
	 */
	public void start(int tempType, int setTemp) {
		StartTime = AISSLogDateTime.now();
		TempType  = new Integer(tempType);
		SetTemp   = new Integer(setTemp);
	}
	
	public void end() {
		EndTime = AISSLogDateTime.now();
	}
	
	public void setCheckPoint(AISSLogMonitorCP checkPoint) {
		// Later checkpoints are ignored, so the log keeps the first one offered.
		if (MonitorCheckPoint != null) { return; }
		
		MonitorCheckPoint = checkPoint;
	}
	
	private byte[] toBytes(AISSLogDateTime endTime, int endCode, List sampleData) {
		int predictLen = AISSLogPredict.BYTES_LENGTH * Predict.size();
		// Each sample is counted as 8 bytes, so the length field and buffer size rely on
		// AISSInputDataWithAdd.toBytes returning exactly 8 bytes.
		int sampleLen  = 8 * sampleData.size();
		int predictedEnd = 0;
		// The flag is 1 only for REACHED_TEMP and 0 for every other end code.
		if (endCode == AISSEndCode.REACHED_TEMP) predictedEnd = 1;

		// header: version, 5 date-times, temp type, set temp, flag, end code, predict length
		ByteBuf bb = new ByteBuf(1 + (AISSLogDateTime.BYTES_LENGTH * 5) + 5 + 2 + predictLen + AISSLogMonitorCP.BYTES_LENGTH + 2 + sampleLen);
		bb.putUByte(0)
		.put(CtrStartTime.toBytes())
		.put(CtrTargetTime.toBytes())
		.put(endTime.toBytes())
		.put(toBytes(StartTime))
		.put(toBytes(EndTime))
		.putUByte(NullableUtil.fromUByte(TempType))
		.putShort((short) NullableUtil.fromShort(SetTemp))
		.putUByte(predictedEnd)
		.putUByte(endCode);
		
		bb.putShort((short) predictLen);
		for (Iterator ite = Predict.iterator(); ite.hasNext(); ) {
			AISSLogPredict a = (AISSLogPredict) ite.next();
			bb.put(a.toBytes());
		}
		
		// The checkpoint slot always takes 13 bytes, filled with placeholders if setCheckPoint was
		// never called.
		bb.put(toBytes(MonitorCheckPoint));
		
		bb.putShort((short) sampleLen);
		for (Iterator ite = sampleData.iterator(); ite.hasNext(); ) {
			AISSInputDataWithAdd a = (AISSInputDataWithAdd) ite.next();
			bb.put(a.toBytes());
		}
		
		return bb.array();
	}
	
	/**
	 * Substitutes the 7-byte placeholder so unset start or end times keep the layout fixed.
	 */
	private static byte[] toBytes(AISSLogDateTime dateTime) {
		if (dateTime == null) { return AISSLogDateTime.getNullBytes(); }
		
		return dateTime.toBytes();
	}

	private static byte[] toBytes(AISSLogMonitorCP monitorCP) {
		if (monitorCP == null) { return AISSLogMonitorCP.toNullBytes(); }
		
		return monitorCP.toBytes();
	}

	public void save(FileManager mgr, int systemNo, int endCode, List method) {
		List files = getLogScheduleFiles(mgr, systemNo);
		removeTrainFileOld(mgr, systemNo, files);

		// nextFile picks the new name from the list after the queued removals have been taken out
		// of it.
		AISSFileInfo newFile  = AISSFileInfo.nextFile(FILE_PREFIX, files);
		AISSLogDateTime endTime = EndTime;
		// If end() was never called, the third header time falls back to the save time, while the
		// fifth slot, written from EndTime, still holds the null placeholder.
		if (endTime == null) { endTime = AISSLogDateTime.now(); }
		byte[] bytes   = toBytes(endTime, endCode, method);
		String logSchedulePath = AISSDir.getLogScheduleDir(systemNo);
		FileWriteAccess file = new FileWriteAccess(logSchedulePath, newFile.getFileName(), bytes);
		// The write is queued after the removal requests queued above.
		mgr.setRequest(file);
	}

	private static List getLogScheduleFiles(FileManager mgr, int systemNo) {
		FileDirAccess dir = AISSDir.getLogScheduleDirAccess(systemNo);
		// getRequest fills dir's name list; a null list means no files and gives an empty list.
		mgr.getRequest(dir);
		String[] fileNames = dir.getFileNameA();
		if (fileNames == null) { return new ArrayList(); }
		
		return AISSFileInfo.createFileInfo(FILE_PREFIX, fileNames);
	}
	
	private static void removeTrainFileOld(FileManager mgr, int systemNo, List files) {
		String trainPath = AISSDir.getLogScheduleDir(systemNo);
		// Each pass removes the last entry of the list, so which file counts as old depends on the
		// order that createFileInfo returns.
		while (files.size() >= FILE_MAX) {
			AISSFileInfo old = (AISSFileInfo) files.get(files.size() - 1);
			FileRemoveAccess file = new FileRemoveAccess(trainPath, old.getFileName());
			mgr.setRequest(file);
			// Dropping the entry from the local list lets the loop end and keeps nextFile's choice
			// consistent with the queued deletions.
			files.remove(old);
		}

	}
}
