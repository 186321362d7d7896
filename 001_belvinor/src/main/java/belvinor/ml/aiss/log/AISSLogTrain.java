/*
 * Writes one binary log file per training run for a system: a version byte, the current time, a
 * cool/heat byte, the final error value and two byte blocks supplied by the caller. save lists the
 * existing LOG_TRAIN_ files, queues removal of the last-listed entries until fewer than 90 remain,
 * picks the next file name from what is left and then queues the write through the FileManager.
 */
package belvinor.ml.aiss.log;

import java.util.ArrayList;
import java.util.List;

import belvinor.ml.aiss.AISSDir;
import belvinor.ml.aiss.AISSFileInfo;
import belvinor.ml.util.ByteBuf;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileManager;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

public class AISSLogTrain {
	private static final String FILE_PREFIX = "LOG_TRAIN_";
	private static final int FILE_MAX = 90;
	
	private static byte[] toBytes(AISSLogDateTime dateTime,
								  int coolOrHeat,
								  double error,
								  byte[] sameRateCool,
								  byte[] sameRateHeat) {
		// 1 version byte + 7 time bytes + 1 mode byte + 8 for the double + both block lengths; for
		// example, blocks of 10 and 12 bytes give 39.
		int len = 1 + AISSLogDateTime.BYTES_LENGTH + 1 + 8 + sameRateCool.length + sameRateHeat.length;
		ByteBuf bb = new ByteBuf(len);
		bb.putUByte(0)
		.put(dateTime.toBytes())
		.putUByte(coolOrHeat)
		.putDouble(error)
		.put(sameRateCool)
		.put(sameRateHeat);
		
		return bb.array();
	}

	public static void save(FileManager mgr, int systemNo, int coolOrHeat, List result, byte[] sameRateCool, byte[] sameRateHeat) {
		List files = getLogTrainFiles(mgr, systemNo);
		removeTrainFileOld(mgr, systemNo, files);

		AISSFileInfo newFile  = AISSFileInfo.nextFile(FILE_PREFIX, files);
		// Only the last element of result is logged; it must be a Double, and an empty list
		// throws.
		double error   = ((Double) result.get(result.size() - 1)).doubleValue();
		byte[] bytes   = toBytes(AISSLogDateTime.now(), coolOrHeat, error, sameRateCool, sameRateHeat);
		String trainPath = AISSDir.getLogTrainDir(systemNo);
		FileWriteAccess file = new FileWriteAccess(trainPath, newFile.getFileName(), bytes);
		mgr.setRequest(file);
	}

	private static List getLogTrainFiles(FileManager mgr, int systemNo) {
		FileDirAccess dir = AISSDir.getLogTrainDirAccess(systemNo);
		mgr.getRequest(dir);
		String[] fileNames = dir.getFileNameA();
		if (fileNames == null) { return new ArrayList(); }
		
		return AISSFileInfo.createFileInfo(FILE_PREFIX, fileNames);
	}

	/**
	 * Each pass queues deletion of the last-listed file and drops it from the list until 89
	 * remain.
	 */
	private static void removeTrainFileOld(FileManager mgr, int systemNo, List files) {
		String trainPath = AISSDir.getLogTrainDir(systemNo);
		while (files.size() >= FILE_MAX) {
			AISSFileInfo old = (AISSFileInfo) files.get(files.size() - 1);
			FileRemoveAccess file = new FileRemoveAccess(trainPath, old.getFileName());
			mgr.setRequest(file);
			files.remove(old);
		}
	}
}
