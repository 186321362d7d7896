package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseTable;

/**
 * パスカル鮮度管理トレンドデータテーブルです.
 */
interface FTTable extends BaseTable
{
  /** 設備番地の最小値（CC用） */
  public static final int ADDRESS_CC_MIN = 1;

  /** 設備番地の最大値（CC用） */
  public static final int ADDRESS_CC_MAX = 50;

  /** 設備番地の最小値（OC用） */
  public static final int ADDRESS_OC_MIN = 151;

  /** 設備番地の最大値（OC用） */
  public static final int ADDRESS_OC_MAX = 182;

  /** XMLの設備番地属性. */
  public static final String ADDRESS = "Address" ;
}
