package belvinor.ml.aiss;

import java.util.List;

import belvinor.ml.aiss.log.AISSLogTrain;
import belvinor.ml.core.Matrix;
import belvinor.ml.core.Network;
import belvinor.ml.core.Predict;
import belvinor.ml.core.Train;
import belvinor.ml.layers.Affine;
import belvinor.ml.layers.Relu;
import belvinor.ml.optimizers.Adam;
import belvinor.ml.util.ByteBuf;
import belvinor.ml.util.RandomGen;
import belvinor.openduet.system.FileExistDirAccess;
import belvinor.openduet.system.FileManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveDirAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * エアコンの消費電力を算出するモデル
 */
public class AISSModel {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	private static final long INIT_MODEL_SEED = 0x39;   //!< モデルの初期化のための乱数のシード値
	
	public static final int TEMP_TYPE_COOL = 0; //!< 冷房
	public static final int TEMP_TYPE_HEAT = 1; //!< 暖房
	
	/**
	 * Must equal the length of the array from changeDataXVals.
	 */
	private static final int	UNIT_SIZE_IN	= 3;	//!< 学習データ要素数
	private static final int	UNIT_SIZE_MID	= 32;	//!< 中間層の変数の数
	private static final int	UNIT_SIZE_OUT	= 1;	//!< 出力ユニット数
	
	private static final int	TRAIN_COUNT		= 1000;	//!< 学習回数
	private static final int	BATCH_SIZE		= 32;	//!< バッチサイズ
	
	/**
	 * The metadata file lives in the same directory as the network parameters.
	 */
	protected static final String TRAINED_FILE_NAME = "TRAINED";
	
	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------
	
	private int Group;                  // グループ
	private int TempType;               // 温度タイプ
	private Network Model;              // モデル
	private boolean Training;           // 学習中か
	private int TrainedFileNo;          // 学習に使ったファイル番号
	private AISSDataRange[] RangeX;     // 入力値の範囲
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	// 作成時はModelを生成しないので注意
	//-------------------------------------------------------------------------------
	
	/**
	* AISSModelのコンストラクタ
	* @param group グループ
	* @param tempType 温度タイプ
	*/
	public AISSModel (int group, int tempType) {
		Group			= group;
		TempType		= tempType;
		Model			= null;
		Training		= false;
		TrainedFileNo	= 0;
		RangeX			= null;
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* モデル復旧
	* @param fileManager ファイル管理モジュール
	*/
	public void resume (FileManager fileManager) {
		if (!existModel(fileManager, Group, TempType)) {
			return;
		}
		// The layer order must match createNewModel so that loadParams lines up the saved
		// parameters.
		Network model = new Network();
		model.add(new Affine());
		model.add(new Relu());
		model.add(new Affine());
		model.add(new Relu());
		model.add(new Affine());
		model.add(new Relu());
		model.add(new Affine());
		String modelDir = AISSDir.getModelDir(Group, TempType);
		// If loading fails, Model stays null and the model counts as untrained.
		if (!model.loadParams(fileManager, modelDir)) {
			// 学習済みモデルなし
			return;
		}
		// Failure to read the metadata still leaves the model loaded, with file number 0 and a
		// null range.
		resumeTrained(fileManager, modelDir);
		
		// 復旧完了
		Model	= model;
	}
	
	/**
	* モデルの存在確認
	* @param fileManager ファイル管理モジュール
	* @param group グループ
	* @param tempType 温度タイプ
	* @return 存在しているときtrue
	*/
	private static boolean existModel (FileManager fileManager, int group, int tempType) {
		FileExistDirAccess dirAccess = AISSDir.getModelDirExistAccess(group, tempType);
		fileManager.getRequest(dirAccess);
		Boolean exist = dirAccess.getExist();
		if (exist == null) {
			return false;
		}
		return exist.booleanValue();
	}
	
	/**
	* モデルを削除
	* @param fileManager ファイル管理モジュール
	*/
	protected synchronized void removeModel (FileManager fileManager) {
		// Clearing the flag first makes a train call already in progress discard its result at the
		// synchronized check.
		endTrain(); 
		if (Model == null) {
			return;
		}
		Model			= null;
		TrainedFileNo	= 0;
		RangeX			= null;
		
		removeModelDir(fileManager, AISSDir.getModelDir(Group, TempType));
	}
	
	/**
	* モデルディレクトリを削除
	* @param fileManager ファイル管理モジュール
	* @param modelDir ディレクトリ
	*/
	private static void removeModelDir (FileManager fileManager, String modelDir) {
		FileRemoveDirAccess dirAccess = new FileRemoveDirAccess(modelDir);
		fileManager.setRequest(dirAccess);
	}
	
	/** グループを取得
	* @return int グループ
	*/
	public int getGroup () {
		return Group;
	}
	
	/** 温度タイプを取得
	* @return int 温度タイプ
	*/
	public int getTempType () {
		return TempType;
	}
	
	/**
	* モデルが指定ファイルから学習済みかチェック
	* @param fileNo 指定ファイル番号
	* @return boolean 学習済みならtrue
	*/
	public boolean isTrainedFile (int fileNo) {
		if (!isTrained()) {
			return false;
		}
		return TrainedFileNo == fileNo;
	}
	
	/**
	* モデルが学習済みか
	* @return boolean 学習済みならtrue
	*/
	protected boolean isTrained () {
		return Model != null;
	}
	
	/**
	* 学習に使用した入力データのレンジを返す
	* @return AISSDataRange[] 学習に使用した入力データのレンジ
	*/
	public AISSDataRange[] getTrainedRange () {
		return RangeX;
	}
	
	/**
	* モデルを作成して返す
	* @param seed ランダム用seed値
	* @return Network ニューラルネットワーク
	*/
	private static Network createNewModel (long seed) {
		Network network = new Network();
		// A fixed seed makes a new model's initial weights reproducible.
		RandomGen.reset(seed);
		
		// 1層目の重みを生成
		double weightScale = Math.sqrt(2.0 / UNIT_SIZE_IN);
		network.add(new Affine(  initW(weightScale, UNIT_SIZE_IN, UNIT_SIZE_MID),
								 initB(UNIT_SIZE_MID)));
		network.add(new Relu());
		
		// 2層目の重みを生成
		weightScale = Math.sqrt(2.0 / UNIT_SIZE_MID);
		network.add(new Affine(  initW(weightScale, UNIT_SIZE_MID, UNIT_SIZE_MID),
								 initB(UNIT_SIZE_MID)));
		network.add(new Relu());
		
		// 3層目の重みを生成
		weightScale = Math.sqrt(2.0 / UNIT_SIZE_MID);
		network.add(new Affine(  initW(weightScale, UNIT_SIZE_MID, UNIT_SIZE_MID),
								 initB(UNIT_SIZE_MID)));
		network.add(new Relu());
		
		// 出力層の重みを生成
		weightScale = Math.sqrt(2.0 / UNIT_SIZE_MID);
		network.add(new Affine(  initW(weightScale, UNIT_SIZE_MID, UNIT_SIZE_OUT),
								 initB(UNIT_SIZE_OUT)));
		
		return network;
	}
	
	/**
	* 重みの初期値を生成
	* @param std 重みの標準偏差
	* @param inSize 入力サイズ
	* @param outSize 出力サイズ
	* @return Matrix 重みの行列
	*/
	private static Matrix initW(double std, int inSize, int outSize) {
		double[][] w = new double[inSize][outSize];
		for (int i = 0; i < inSize; i++) {
			for (int j = 0; j < outSize; j++) {
				w[i][j] = std * RandomGen.nextGaussian();
			}
		}
		return Matrix.create(w);
	}
	
	/**
	* バイアスの初期値を生成
	* @param size サイズ
	* @return Matrix バイアスの行列
	*/
	private static Matrix initB(int size) {
		return Matrix.zeros(new int[] {1, size});
	}
	
	/**
	* モデルの学習済みデータを復旧
	* @param fileManager ファイル管理モジュール
	* @param  dirPath ディレクトリ
	*/
	private void resumeTrained (FileManager fileManager, String dirPath) {
		byte[] trainedBytes = readTrainedFile(fileManager, dirPath);
		if (trainedBytes == null) {
			return;
		}
		try {
			ByteBuf trainedBuf = new ByteBuf(trainedBytes);
			// Version値のチェック
			int version = trainedBuf.getUByte();
			// Only format version 0 is understood; any other version leaves the range and file
			// number unset.
			if (version != 0x00) {
				return;
			}
			// モデルを学習情報を読み出して反映
			int fileNo = trainedBuf.getInt();
			int inletTempMax = trainedBuf.getShort();
			int inletTempMin = trainedBuf.getShort();
			int driveCountMax = trainedBuf.getUByte();
			int driveCountMin = trainedBuf.getUByte();
			
			AISSDataRange[] rangeX = new AISSDataRange[UNIT_SIZE_IN];
			// The stored temperature range goes into the OUT_IN slot, matching toTrainedBytes; the
			// other slot stays null.
			rangeX[AISSInputData.DATA_X_OUT_IN_TEMP] = new AISSDataRange(inletTempMin, inletTempMax);
			rangeX[AISSInputData.DATA_X_DRIVE_IC_COUNT] = new AISSDataRange(driveCountMin, driveCountMax);
			// 学習済みデータの設定
			TrainedFileNo	= fileNo;
			RangeX = rangeX;
		} catch (RuntimeException e) {
			// 処理なし
		}
	}
	
	/**
	* モデルの学習データを読み出し
	* @return byte[] モデルの学習済みデータ
	*/
	private static byte[] readTrainedFile (FileManager fileManager, String dirPath) {
		FileReadAccess readAccess = new FileReadAccess(dirPath, TRAINED_FILE_NAME);
		fileManager.getRequest(readAccess);
		byte[] data = readAccess.getData();
		if (data == null || data.length == 0) {
			return null;
		}
		return data;
	}
	
	/**
	* モデル学習後に、学習のデータを保存
	* @param fileManager ファイル管理モジュール
	* @param dirPath ディレクトリパス
	*/
	private void saveTrained (FileManager fileManager, String dirPath) {
		byte[] trainedBytes = toTrainedBytes(TrainedFileNo, RangeX);
		writeTrainedFile(fileManager, dirPath, trainedBytes);
	}
	
	/**
	* モデルの学習データをバイト配列に変換
	* @param trainedFileNo 学習済みファイル番号
	* @param rangeX データレンジ
	* @return byte[] バイト配列
	*/
	private static byte[] toTrainedBytes(int trainedFileNo, AISSDataRange[] rangeX) {
		// Version + ファイル番号 + 温度差の範囲 + 駆動台数の範囲
		ByteBuf trainedBuf = new ByteBuf(1+4+2+2+1+1);
		trainedBuf.putUByte(0x00);   // Version
		trainedBuf
			.putInt(trainedFileNo)                                           // 学習に使ったファイル番号
			.putShort((short)rangeX[AISSInputData.DATA_X_OUT_IN_TEMP].getMax())      // 外気温度と室内温度の差の範囲
			.putShort((short)rangeX[AISSInputData.DATA_X_OUT_IN_TEMP].getMin())
			.putUByte(rangeX[AISSInputData.DATA_X_DRIVE_IC_COUNT].getMax())
			.putUByte(rangeX[AISSInputData.DATA_X_DRIVE_IC_COUNT].getMin());
		return trainedBuf.array();
	}
	
	/**
	* モデルの学習データを保存
	* @param fileManager ファイル管理モジュール
	* @param dirPath ディレクトリパス
	* @param bytes データ
	*/
	private static void writeTrainedFile (FileManager fileManager, String dirPath, byte[] bytes) {
		FileWriteAccess writeAccess = new FileWriteAccess(dirPath, TRAINED_FILE_NAME, bytes);
		fileManager.setRequest(writeAccess);
	}
	
	/**
	* 学習開始
	*/
	public synchronized void startTrain () {
		Training = true;
	}
	
	/**
	* 学習終了
	*/
	public synchronized void endTrain () {
		Training = false;
	}
	
	/**
	* 学習中かを判定
	* @return boolean 学習中なら true
	*/
	private synchronized boolean isTraing () {
		return Training;
	}
	
	/**
	* モデルの学習
	* ここでは結果の比較は行わないため、比較しての処理はコントローラ側で行うものとする
	* @param fileManager ファイル管理モジュール
	* @param inputs 入力
	* @param targets 教師
	* @param fileNo ファイルNO
	* @param rangeX モデルに使用するデータ範囲
	* @param isResume 学習モジュールへ渡すフラグ
	* @return ロス
	*/
	public List train (FileManager fileManager, Matrix inputs, Matrix targets, int fileNo, AISSDataRange[] rangeX, boolean isResume) {
		try {
			// Training runs only between startTrain and endTrain.
			if (!isTraing()) {
				return null;
			}
			// 使わない値をNULLに
			AISSDataRange[] rangeXTrain = rangeX;
			// This writes through to the caller's array, since rangeXTrain is the same object, not
			// a copy.
			rangeXTrain[AISSInputData.DATA_X_IN_SET_TEMP] = null;
			
			// モデルの準備
			Network model = Model;
			if (model == null) {
				model = createNewModel(INIT_MODEL_SEED);
			} else {
				// Training works on a copy so that predict keeps using the current model until the
				// swap below.
				model = new Network(model);
			}
			
			// 学習準備
			Adam optimizer = new Adam();
			Train train = new Train(model, optimizer, BATCH_SIZE, isResume);
			
			// 学習実行
			train.run(TRAIN_COUNT, inputs, targets);
			
			// The check and the save happen under the lock, so removeModel cannot interleave with
			// them.
			synchronized (this) {
				if (!isTraing()) {
					// 他スレッドによる学習停止
					return null;
				}
				// 学習済みモデルの保存
				String modelDir = AISSDir.getModelDir(Group, TempType);
				
				model.saveParams(fileManager, modelDir);
				TrainedFileNo	= fileNo;
				RangeX			= rangeXTrain;
				saveTrained(fileManager, modelDir);
				// The swap happens last, after the files are written.
				Model = model;
			}
			List loss = train.getLoss();
			
			// 学習ログ保存
			AISSLogTrain.save(fileManager, Group, TempType, loss, model.toParamsBytes(), toTrainedBytes(fileNo, rangeX));
			return loss;
		} catch (RuntimeException e) {
			// フレームワークでの学習異常
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	* 予測
	* @param input 入力
	* @return Double 予測結果
	*/
	public Double predict (Matrix input) {
		// Model is read without the lock; the reference is replaced whole, not changed in place.
		if (Model == null) {
			// モデルの有効化なし
			return null;
		}
		try {
			Predict problem = new Predict(Model);
			// 予測実行
			Matrix predict = problem.run(input);
			// 結果の取り出し
			return new Double(predict.val(0, 0));
		} catch (RuntimeException e) {
			// フレームワークでの予測異常
			e.printStackTrace();
			return null;
		}
	}
}
