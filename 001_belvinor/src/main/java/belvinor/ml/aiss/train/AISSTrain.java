/*
 * Retrains a grid of models from stored training files, and stores and prunes those files per
 * group and type. checkStart launches one worker thread at a fixed minute of the day. run walks
 * groups 1 to 50 and trains type 0 then type 1 for each group through train, which lists the
 * directory, reads every file into an AISSTrainDataMap and hands the resulting matrices to the
 * model. saveTrainFile and the remove methods only queue write or remove requests on the shared
 * FileManager. The Kick field is read and changed only under this object's lock, so at most one
 * worker runs at a time.
 */
package belvinor.ml.aiss.train;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.AISSDataRange;
import belvinor.ml.aiss.AISSDir;
import belvinor.ml.aiss.AISSFileInfo;
import belvinor.ml.aiss.AISSMinuteOfDay;
import belvinor.ml.aiss.AISSModel;
import belvinor.ml.core.Matrix;
import belvinor.ml.logging.MlLogLevel;
import belvinor.ml.logging.MlLogger;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileRemoveDirAccess;
import belvinor.openduet.system.FileWriteAccess;

public class AISSTrain implements Runnable {
	private static final String FILE_PREFIX = "TRAIN_";
	private static final int TRAIN_MINUTE_OF_DAY_START = new AISSMinuteOfDay(13,0). getMinuteOfDay();
	/**
	 * saveTrainFile trims the list until it holds fewer than this many files and then adds one, so
	 * a directory holds at most 30 files; for example, 30 existing files become 29 plus the new
	 * one.
	 */
	private static final int TRAIN_FILE_MAX = 30;
	/**
	 * Groups run from 1 to 50 inclusive, so the Model array needs a row at index 50 and at least
	 * two columns per row.
	 */
	private static final int GROUP_MIN = 1;
	private static final int GROUP_MAX = 50;

	private FileManager Fm;
	private AISSModel[][] Model;
	/**
	 * Non-null while a worker runs; run clears it in its finally block so a later checkStart can
	 * start a new pass.
	 */
	private Thread Kick;

	public AISSTrain(FileManager fm, AISSModel[][] model) {
		Fm = fm;
		Model = model;
		Kick=null;
	}

	/**
	 * Does nothing at any other minute; a call while a pass is still running is ignored by start.
	 */
	public void checkStart(AISSMinuteOfDay minuteofday) {
		if( minuteofday.getMinuteOfDay() != TRAIN_MINUTE_OF_DAY_START ) return;
		start();
	}

	private synchronized void start() {
		if( isRunning() ) return;
		Kick = new Thread(this);
		Kick.start();
	}

	private synchronized void stop() {
		if( ! isRunning() ) return;
		Kick = null;
	}

	private synchronized boolean isRunning() {
		if( Kick==null ) return false;
		return true;
	}

	/**
	 * The isRunning check is made once per group, and the finally block clears Kick even when a
	 * train call throws.
	 */
	public void run() {
		try {
			for ( int group=GROUP_MIN; group<=GROUP_MAX && isRunning(); group++) {
				train(group, 0);
				train(group, 1);
			}
		} finally {
			stop();
			MlLogger.info(1, "training completed all");
		}
	}

	/**
	 * startTrain and endTrain bracket the whole method, so endTrain also runs on each early return
	 * and on exceptions.
	 */
	private void train(int group, int type) {
		AISSModel model = Model[group][type];
		try {
			model.startTrain();

			List filelist = getTrainFiles(Fm, group, type);
			if( filelist.isEmpty() ) {
				MlLogger.fine(1, "no training file group:"+group+" type:"+type);
				return ;
			}
			// The number of element 0 identifies the data set; if the model has already trained on
			// that number, nothing new arrived and training is skipped.
			AISSFileInfo file = (AISSFileInfo)filelist.get(0);
			int file_no = file.getFileNo();

			if( model.isTrainedFile(file_no) ) {
				MlLogger.fine(1, "no new training file group:"+group+" type:"+type);
				return ;
			}

			AISSTrainDataMap map = createMap(group, type, filelist);

			Matrix[] data_set = map.getDataSet();
			logDataSet(data_set);
			// A null data set means no file produced any sample; logDataSet runs first and checks
			// for null itself.
			if( data_set==null ) return ;

			AISSDataRange[] xrange = map.getXRange();

			// The row count is the number of grid cells that kept a sample, not the number of
			// records read.
			int size = data_set[0].getShape()[0];
			MlLogger.info(1, "training started group:"+group+" type:"+type+" size:"+size);

			boolean log_out = isLogFiner();
			// A null loss list is reported as a cancelled training by logTrainEnd.
			List loss_val = model.train(Fm, data_set[0], data_set[1], file_no, xrange, log_out);

			logTrainEnd(group, type, loss_val);
		} finally {
			model.endTrain();
		}
	}

	/**
	 * The directory is listed and trimmed before the new name is chosen, so nextFile works on the
	 * list left after removals.
	 */
	public void saveTrainFile(int group, int type, int set_temp, List aiss_data) {

		List filelist = getTrainFiles(Fm, group, type);
		removeTrainFileOld(group, type, filelist);

		AISSTrainFile file = new AISSTrainFile(set_temp, aiss_data);

		String dir = AISSDir.getTrainDir(group, type);
		AISSFileInfo fileinfo = AISSFileInfo.nextFile(FILE_PREFIX, filelist);
		writeTrainFile(Fm, dir, fileinfo, file);
	}

	private static void writeTrainFile(FileManager fm, String dir, AISSFileInfo fileinfo, AISSTrainFile train_file) {
		byte[] data = train_file.toBytes();
		fm.setRequest(new FileWriteAccess(dir, fileinfo.getFileName(), data));
	}

	private void removeTrainFileOld(int group, int type, List filelist) {
		String dir = AISSDir.getTrainDir(group, type);
		// Files are removed from the end of the list, and each one is also dropped from the
		// in-memory list so the loop ends and nextFile does not see it.
		while( filelist.size()>=TRAIN_FILE_MAX ) {
			AISSFileInfo fileinfo = (AISSFileInfo)filelist.get(filelist.size()-1);
			removeTrainFile(Fm, dir, fileinfo);
			filelist.remove(fileinfo);
		}
	}

	private static void removeTrainFile(FileManager fm, String dir, AISSFileInfo fileinfo) {
		fm.setRequest(new FileRemoveAccess(dir, fileinfo.getFileName()));
	}

	/**
	 * Queues removal of the whole directory for this group and type, not of a single file.
	 */
	public void removeTrainFile(int group, int type) {
		String dir = AISSDir.getTrainDir(group, type);
		removeTrainDir(Fm, dir);
	}

	private static void removeTrainDir(FileManager fm, String dir) {
		fm.setRequest(new FileRemoveDirAccess(dir));
	}

	private AISSTrainDataMap createMap(int group, int type, List filelist) {
		AISSTrainDataMap map = new AISSTrainDataMap();

		String dir = AISSDir.getTrainDir(group, type);
		Iterator it = filelist.iterator();
		while( it.hasNext() ) {
			AISSFileInfo fileinfo = (AISSFileInfo)it.next();
			AISSTrainFile train_file = readTrainFile(Fm, dir, fileinfo);
			logFile(fileinfo, train_file);
			// Unreadable files are logged by logFile and skipped, so one bad file does not stop
			// the others from being used.
			if( train_file==null ) continue;
			map.addDatas(type, train_file);
		}
		return map;
	}

	private static AISSTrainFile readTrainFile(FileManager fm, String dir, AISSFileInfo fileinfo) {
		FileReadAccess read = new FileReadAccess(dir, fileinfo.getFileName());
		fm.getRequest(read);
		byte[] data = read.getData();
		// Missing or empty content and any parse failure in AISSTrainFile.create all give null.
		if( data==null || data.length==0 ) return null;
		return AISSTrainFile.create(data);
	}

	private static List getTrainFiles( FileManager fm, int group, int type ) {
		FileDirAccess dir_req = AISSDir.getTrainDirAccess(group, type);
		fm.getRequest(dir_req);
		String namelist[] = dir_req.getFileNameA();
		// A null listing becomes an empty list, which train treats as "no training file".
		if( namelist==null ) return new ArrayList();
		return AISSFileInfo.createFileInfo(FILE_PREFIX, namelist);
	}

	private static boolean isLogFiner() {
		return MlLogger.isOutLog(1, MlLogLevel.FINER);
	}

	/**
	 * One loss value is appended to the same line; with several values, each goes on its own line,
	 * and an empty list prints only the heading.
	 */
	private static void logTrainEnd(int group, int type, List loss_val) {
		if( loss_val==null ) {
			MlLogger.info(1, "training cancel group:"+group+" type:"+type);
			return ;
		}
		StringBuffer msg = new StringBuffer();
		msg.append("training completed group:"+group+" type:"+type);
		if( loss_val.size()==1 ) {
			msg.append(" loss:"+loss_val.get(0));
		} else {
			Iterator it = loss_val.iterator();
			while( it.hasNext() ) {
				double value = ((Double)it.next()).doubleValue();
				msg.append("\r\n");
				msg.append(" loss:"+value);
			}
		}
		MlLogger.info(1, msg.toString());
	}

	/**
	 * Read failures are always logged at info level, while file contents are formatted only when
	 * FINER logging is on; a RuntimeException during formatting becomes a warning and never stops
	 * training.
	 */
	private static void logFile(AISSFileInfo fileinfo, AISSTrainFile train_file) {
		if( train_file==null ) {
			MlLogger.info(1, "file read "+fileinfo.getFileName()+" failed");
			return ;
		}

		if( ! isLogFiner() ) return ;

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("file read "+fileinfo.getFileName());
			buffer.append("\r\n");
			buffer.append(train_file.toDebugString());
			MlLogger.finer(1, buffer.toString());
		} catch( RuntimeException e ) {
			MlLogger.warning(1, "logFile RuntimeException:"+e.toString());
		}
	}

	/**
	 * Logs the shapes of the input and target matrices followed by their contents, only at FINER
	 * level.
	 */
	private static void logDataSet(Matrix[] mat) {
		if( ! isLogFiner() ) return ;
		if( mat==null ) return ;

		try {
			int[] shape0 = mat[0].getShape();
			int[] shape1 = mat[1].getShape();

			StringBuffer buffer = new StringBuffer();
			buffer.append("load data set");
			buffer.append(" train[ "+shape0[0]+" x "+shape0[1]+" ]");
			buffer.append(" teach[ "+shape1[0]+" x "+shape1[1]+" ]");
			buffer.append("\r\n");
			buffer.append(mat[0].toString());
			buffer.append("\r\n");
			buffer.append(mat[1].toString());
			MlLogger.finer(1, buffer.toString());
		} catch( RuntimeException e ) {
			MlLogger.warning(1, "logDataSet RuntimeException:"+e.toString());
		}

	}
}
