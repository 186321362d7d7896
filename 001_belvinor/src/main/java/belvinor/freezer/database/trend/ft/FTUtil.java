package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.AddressUtil;

/**
 * パスカル鮮度管理トレンドユーティリティクラスです.
 */
class FTUtil
{

  /**
   * プライベートコンストラクタ.
   */
  private FTUtil()
  {
  }

  /**
   * CC番地チェック.
   * @param value 値
   * @return 番地
   */
  public static Integer checkCcAddress(String value)
  {
    // This only forwards to AddressUtil and adds no checks of its own.
    return AddressUtil.checkCcAddress(value);
  }

  /**
   * OC番地チェック.
   * @param value 値
   * @return 番地
   */
  public static Integer checkOcAddress(String value)
  {
    // This only forwards to AddressUtil and adds no checks of its own.
    return AddressUtil.checkOcAddress(value);
  }
}
