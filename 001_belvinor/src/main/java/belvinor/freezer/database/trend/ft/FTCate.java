/*
 * Defines the four freezer trend categories, Cc and Oc units each logged every 5 or 30 minutes, as
 * constants with the fixed indexes 0 to 3. Every method switches on the index to pick the logging
 * span, the unit count, the stored record length, and the data and record classes to use. Cc
 * categories cover addresses 1 to 50 and Oc categories cover 1 to 32. The fallback results after
 * each switch (0, null or an empty Vector) are reached only by an index outside 0 to 3, which none
 * of the four constants has.
 */
package belvinor.freezer.database.trend.ft;

import java.util.Vector;

import belvinor.freezer.control.FTCcUnitSmpData;
import belvinor.freezer.control.FTOcUnitSmpData;
import belvinor.freezer.database.trend.BaseCate;
import belvinor.freezer.database.trend.BaseDateTime;

class FTCate extends BaseCate {

/*
    FreezerTrend         フリーザートレンドログ

          0,Cc5Min
                データログ間隔       :５分
                ユニットアドレス範囲 :１〜５０

          1,Cc30Min
                データログ間隔       :３０分
                ユニットアドレス範囲 :１〜５０

          2,Oc5Min
                データログ間隔       :５分
                ユニットアドレス範囲 :１〜３２

          3,Oc30Min
                データログ間隔       :３０分
                ユニットアドレス範囲 :１〜３２
*/
  private static final String FOLDER_TAG = "FreezerTrend";
  private static final String CC_5MIN_S = "Cc5Min";
  private static final String CC_30MIN_S = "Cc30Min";
  private static final String OC_5MIN_S = "Oc5Min";
  private static final String OC_30MIN_S = "Oc30Min";
  private static final int CC_5MIN_I = 0;
  private static final int CC_30MIN_I = 1;
  private static final int OC_5MIN_I = 2;
  private static final int OC_30MIN_I = 3;
  public static final FTCate CC_5MIN = new FTCate(CC_5MIN_S, CC_5MIN_I);
  public static final FTCate CC_30MIN = new FTCate(CC_30MIN_S, CC_30MIN_I);
  public static final FTCate OC_5MIN = new FTCate(OC_5MIN_S, OC_5MIN_I);
  public static final FTCate OC_30MIN = new FTCate(OC_30MIN_S, OC_30MIN_I);

  /**
   * Builds a new array on each call, in index order 0 to 3, so a caller changing it does not
   * affect other callers.
   */
  public static FTCate[] allCate() {
    FTCate[] ret = {CC_5MIN, CC_30MIN, OC_5MIN, OC_30MIN};
    return ret;
  }

  private FTCate(String name, int index) {
    super(FOLDER_TAG, name, index);
  }

  /**
   * Returns the interval in minutes given in the block comment: 5 for both 5-minute categories and
   * 30 for both 30-minute ones.
   */
  public int getSamplingSpan() { // 取得間隔
    switch (getIndex()) {
      case CC_5MIN_I:
      case OC_5MIN_I:
        return 5;
      case CC_30MIN_I:
      case OC_30MIN_I:
        return 30;
    }
    return 0;
  }

  /**
   * Matches the address ranges in the block comment: 50 units for Cc and 32 for Oc.
   */
  protected int calcUnitMax() {
    switch (getIndex()) {
      case CC_5MIN_I:
      case CC_30MIN_I:
        return 50;
      case OC_5MIN_I:
      case OC_30MIN_I:
        return 32;
    }
    return 0;
  }

  /**
   * The Cc lengths come from the data classes' STORAGE_STYLE_LEN (31 and 19), so they stay in step
   * with what getStorageStyle writes; the Oc lengths are literal values.
   */
  protected int calcDataLen() {
    switch (getIndex()) {
      case CC_5MIN_I:
        return FTCc5MinData.STORAGE_STYLE_LEN;
      case CC_30MIN_I:
        return FTCc30MinData.STORAGE_STYLE_LEN;
      case OC_5MIN_I:
        return 22;
      case OC_30MIN_I:
        return 45;
    }
    return 0;
  }

  /**
   * selectDateTime decides whether this category logs at this tick. A null result returns null,
   * which callers treat as no data. Cc categories read only the cc array and Oc categories read
   * only the oc array.
   */
  public Vector createData(BaseDateTime dateTime, BaseDateTime count, FTCcUnitSmpData[] cc, FTOcUnitSmpData[] oc) {
    BaseDateTime dt = selectDateTime(dateTime, count);
    if (dt == null) {
      return null;
    }
    switch (getIndex()) {
      case CC_5MIN_I:
        return FTCc5MinData.create(dt, cc);
      case CC_30MIN_I:
        return FTCc30MinData.create(dt, cc);
      case OC_5MIN_I:
        return FTOc5MinData.create(dt, oc);
      case OC_30MIN_I:
        return FTOc30MinData.create(dt, oc);
    }
    return null;
  }

  public Vector createList(Vector data) {
    switch (getIndex()) {
      case CC_5MIN_I:
        return FTCc5MinRecord.createList(data);
      case CC_30MIN_I:
        return FTCc30MinRecord.createList(data);
      case OC_5MIN_I:
        return FTOc5MinRecord.createList(data);
      case OC_30MIN_I:
        return FTOc30MinRecord.createList(data);
    }
    return new Vector();
  }

  /**
   * Parses stored bytes with the data class of this category, keeping only records whose address
   * equals the one asked for.
   */
  public Vector createData(byte[] resume, int address) {
    switch (getIndex()) {
      case CC_5MIN_I:
        return FTCc5MinData.create(resume, address);
      case CC_30MIN_I:
        return FTCc30MinData.create(resume, address);
      case OC_5MIN_I:
        return FTOc5MinData.create(resume, address);
      case OC_30MIN_I:
        return FTOc30MinData.create(resume, address);
    }
    return new Vector();
  }

  /**
   * Validates the address with the checker for the unit family, so the accepted range follows
   * calcUnitMax.
   */
  public Integer checkAddress(String address) {
    switch (getIndex()) {
      case CC_5MIN_I:
      case CC_30MIN_I:
        return FTUtil.checkCcAddress(address);
      case OC_5MIN_I:
      case OC_30MIN_I:
        return FTUtil.checkOcAddress(address);
    }
    return null;
  }

}
