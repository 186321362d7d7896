package belvinor.openduet.database.cht;

import java.io.File;

/**
 * チャートトレンドクラス(CSV)に関する定数を保持するinterface
 */
public interface CHTTable {

  /** グループ最小値 */
  final static int GROUP_MIN = 1;

  /** グループ最大値 */
  final static int GROUP_MAX = 50;

  /** アドレス最小値 */
  final static int ADDRESS_MIN = 1;

  /** アドレス最大値 */
  final static int ADDRESS_MAX = 50;

  /** センサー最小値 */
  final static int SENSOR_MIN = 1;

  /** センサー最大値 */
  final static int SENSOR_MAX = 4;

  /** 年最大値 */
  final static int YEAR_MAX = 2037;

  /** 年最小値 */
  final static int YEAR_MIN = 1970;

  /** 月最大値 */
  final static int MONTH_MAX = 12;

  /** 月最小値 */
  final static int MONTH_MIN = 1;

  /** 日最大値 */
  final static int DAY_MAX = 31;

  /** 日最小値 */
  final static int DAY_MIN = 1;

  /** 5分間隔の最大フレーム数 */
  final static int FRAME_MAX_5MIN = 18207;

  /** 30分間隔の最大フレーム数 */
  final static int FRAME_MAX_30MIN = 38024;

  /** 5分間隔の最大ファイル個数 */
  final static int FILE_CNT_MAX_5MIN = 100;

  /** 30分間隔の最大ファイル個数 */
  final static int FILE_CNT_MAX_30MIN = 800;

  /** 最大ファイルサイズ(1MB) */
  final static int FILE_SIZE_MAX = 1024 * 1024;

  /** CHTトレンドで使用するフォルダ名 */
  final static String FOLDER_TAG = "ChTrend";

  /** CHTトレンドで使用するフォルダパス */
  final static String FOLDER = new StringBuffer().
    append("/mnt_sd/iffs/log/").
    append(FOLDER_TAG).
    append(File.separatorChar).
    toString();

  /** 5分間隔 システムCHTトレンドでのカテゴリ名 */
  final static String CATE_CHT_5MIN_SYS = "CHT5MinSys";

  /** 30分間隔 システムCHTトレンドでのカテゴリ名 */
  final static String CATE_CHT_30MIN_SYS = "CHT30MinSys";

  /** 5分間隔 ユニットCHTトレンドでのカテゴリ名 */
  final static String CATE_CHT_5MIN_UNIT = "CHT5MinUnit";

  /** 30分間隔 ユニットCHTトレンドでのカテゴリ名 */
  final static String CATE_CHT_30MIN_UNIT = "CHT30MinUnit";

}
