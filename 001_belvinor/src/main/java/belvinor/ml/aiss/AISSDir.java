package belvinor.ml.aiss;

import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileExistDirAccess;

/**
 * AISSのディレクトリへのアクセス
 */
public class AISSDir {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	private static final String ROOT_DIR_MODEL	= "/mnt/iffs/data/ml/aiss/";
	/**
	 * Log roots sit on a different mount from the model root, so model and log trees can be
	 * removed independently.
	 */
	protected static final String ROOT_DIR_LOG	= "/mnt_sd/iffs/log/ml/aiss/";
	
	/**
	 * All directory paths end in "/" so that callers can append a file name directly.
	 */
	private static final String MODEL_DIR		= ROOT_DIR_MODEL + "model/";
	private static final String TRAIN_DIR		= ROOT_DIR_LOG	 + "train/";
	private static final String LOG_SHCEDLE_DIR	= ROOT_DIR_LOG	 + "log/schedule/";
	private static final String LOG_TRAIN_DIR	= ROOT_DIR_LOG	 + "log/train/";
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------
	
	private AISSDir () {
		// 処理なし
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* モデルが保存されているディレクトリが存在するかのアクセス作成
	* @param group グループ
	* @param tempType 温度タイプ
	* @return FileExistDirAccess ディレクトリが存在するか
	*/
	protected static FileExistDirAccess getModelDirExistAccess (int group, int tempType) {
		// Existence access only; the model directory is not created here.
		return new FileExistDirAccess(getModelDir(group, tempType));
	}
	
	/**
	* 学習時の入力データを記録したディレクトリへのアクセス作成
	* @param group グループ
	* @param tempType 温度タイプ
	* @return FileDirAccess ディレクトリのアクセス
	*/
	public static FileDirAccess getTrainDirAccess (int group, int tempType) {
		return new FileDirAccess(getTrainDir(group, tempType));
	}
	
	/**
	* 予測実行時のLogを保存したDirへのアクセス作成
	* @param group グループ
	* @return ディレクトリへのアクセス
	*/
	public static FileDirAccess getLogScheduleDirAccess (int group) {
		return new FileDirAccess(getLogScheduleDir(group));
	}
	
	/**
	* 学習時のLogを保存したDirへのアクセス
	* @param group グループ
	* @return ディレクトリへのアクセス
	*/
	public static FileDirAccess getLogTrainDirAccess (int group) {
		return new FileDirAccess(getLogTrainDir(group));
	}
	
	//-------------------------------------------------------------------------------
	// privateインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* モデルが保存されているディレクトリ(Path)の取得
	* @param group グループ
	* @param tempType 温度タイプ
	* @return String ディレクトリ(Path)
	*/
	protected static String getModelDir (int group, int tempType) {
		// Example: group 2, tempType 1 gives ROOT_DIR_MODEL + "model/2/1/". Resume, save and
		// removal in AISSModel all depend on this layout matching.
		return new StringBuffer()
					.append(MODEL_DIR)
					.append(group)
					.append("/")
					.append(tempType)
					.append("/")
					.toString();
	}
	
	/**
	* 学習時の入力データを記録したディレクトリ(Path)の取得
	* @param group グループ
	* @param tempType 温度タイプ
	* @return String ディレクトリ(Path)
	*/
	public static String getTrainDir (int group, int tempType) {
		// Same group/tempType layout as the model directory, but under the log root.
		return new StringBuffer()
					.append(TRAIN_DIR)
					.append(group)
					.append("/")
					.append(tempType)
					.append("/")
					.toString();
	}
	
	/**
	* 予測に状況を保存したディレクトリ(Path)の取得
	* @param group グループ
	* @return String Pathディレクトリ(Path)
	*/
	public static String getLogScheduleDir (int group) {
		// Schedule logs are per group only, with no temperature-type level.
		return new StringBuffer()
					.append(LOG_SHCEDLE_DIR)
					.append(group)
					.append("/")
					.toString();
	}
	
	/**
	* 学習状況などを保存したディレクトリ(Path)の取得
	* @param group グループ
	* @return String Pathディレクトリ(Path)
	*/
	public static String getLogTrainDir (int group) {
		// Training logs are per group only; the temperature type is not part of the path.
		return new StringBuffer()
					.append(LOG_TRAIN_DIR)
					.append(group)
					.append("/")
					.toString();
	}
}
