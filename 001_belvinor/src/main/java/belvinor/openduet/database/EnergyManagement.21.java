package belvinor.openduet.database;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM1DayMaxIndexRecord;
import belvinor.openduet.database.emidler.EM1MonIndexDateRecord;
import belvinor.openduet.database.emidler.EM1MonMaxIndexRecord;
import belvinor.openduet.database.emidler.EM1YearIndexDateRecord;
import belvinor.openduet.database.emidler.EM1YearMaxIndexRecord;
import belvinor.openduet.database.emidler.EMIndexFlagList;
import belvinor.openduet.system.FileReadAccess;

public class EnergyManagement extends OpenDuet
{
  private static final String[] ICMODELS_EXT_LC = { "IC", "AIC", "KIC", "BU", "WH", "FU"};

  private EM1DayMaxIndexRecord EnergyManagement1DayMaxIndex = null;
  private EM1MonMaxIndexRecord EnergyManagement1MonMaxIndex = null;
  private EM1YearMaxIndexRecord EnergyManagement1YearMaxIndex = null;
  private EM1DayIndexDateRecord[] EnergyManagement1DayIndexDateList = null;
  private EM1MonIndexDateRecord[] EnergyManagement1MonIndexDateList = null;
  private EM1YearIndexDateRecord[] EnergyManagement1YearIndexDateList = null;
  private EMIndexFlagList EMIndexFlagList = null;
  private Vector TargetEnergyList = null;
  private Vector MonthlyRateList = null;
  private Vector DailyRateList = null;
  private Vector AreaRateList = null;
  private int TargetEnergyCurrentYear = 0;
  private int TargetEnergyCurrentMonth = 0;
  private int TargetEnergyCurrentDay;
  private long[][] TargetEnergyCurrentYearValue = (long[][])null;
  private long[][] TargetEnergyCurrentMonthValue = (long[][])null;

  private void get1DayIndexDate()
  {
    int iFileIndex = this.EMIndexFlagList.getFileNo1Day();
    int lIndexNo = this.EnergyManagement1DayMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      DecimalFormat df3 = new DecimalFormat("000");
      // The file number is padded to three digits, so file 1 is read as ENE1DAY001.dat.
      String ss = "ENE1DAY" + df3.format(iFileIndex) + ".dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];
        // Each record starts with a big-endian 4-byte index number followed by an 8-byte date
        for (int i = 0; i < bLen; i += 4912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          // Each byte is masked after shifting because Java bytes are signed; without the mask a
          // byte of 0x80 or above would sign-extend and set every higher bit.
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          // An index number of zero or below marks an unused record and is skipped, so it neither
          // fills a slot nor moves the maximum.
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Index numbers wrap over 776 slots: index 1 goes to slot 0, 776 to slot 775, and 777
          // back to slot 0, so a newer record overwrites the older one in the same slot.
          if ((int)l[1] % 776 == 0) {
            iDispNo = 775;
          }
          else {
            iDispNo = (int)l[1] % 776 - 1;
          }
          this.EnergyManagement1DayIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1DayIndexDateList[iDispNo].setIndexNo((int)l[1]);

          // The stored maximum only ever rises; a record with an index at or below the current
          // maximum still fills its slot but leaves the maximum alone.
          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1DayMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // The file number advances even when the read failed or returned no data, so each call moves
    // on to the next file; once it passes 2 the daily index is flagged as loaded.
    iFileIndex++;
    this.EMIndexFlagList.setFileNo1Day(iFileIndex);
    if (iFileIndex > 2)
      this.EMIndexFlagList.setIndexFlg1Day(true);
  }

  private void get1MonIndexDate()
  {
    int lIndexNo = this.EnergyManagement1MonMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      String ss = "ENE1MON.dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];

        for (int i = 0; i < bLen; i += 4912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Monthly index numbers wrap over 25 slots in the same way: 25 goes to slot 24 and 26 to
          // slot 0.
          if ((int)l[1] % 25 == 0) {
            iDispNo = 24;
          }
          else {
            iDispNo = (int)l[1] % 25 - 1;
          }
          this.EnergyManagement1MonIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1MonIndexDateList[iDispNo].setIndexNo((int)l[1]);

          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1MonMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // The flag is set even when the read failed, so the monthly index is treated as loaded after
    // one attempt.
    this.EMIndexFlagList.setIndexFlg1Mon(true);
  }

  private void get1YearIndexDate() {
    int lIndexNo = this.EnergyManagement1YearMaxIndex.getMaxIndexNo();

    FileReadAccess[] fAccess = (FileReadAccess[])null;
    try {
      String ss = "ENE1YEAR.dat";
      fAccess = new FileReadAccess[1];
      fAccess[0] = new FileReadAccess("/mnt_sd/iffs/log/", ss);
      Manager.InsFileManager.getRequest(fAccess[0]);
      byte[] b = fAccess[0].getData();
      if (b != null) {
        int bLen = b.length;
        long[] l = new long[2];

        // Yearly records are 3912 bytes apart, unlike the 4912-byte daily and monthly records.
        for (int i = 0; i < bLen; i += 3912) {
          byte[] b1 = new byte[4];
          byte[] b2 = new byte[8];
          b1[0] = b[(i + 0)];
          b1[1] = b[(i + 1)];
          b1[2] = b[(i + 2)];
          b1[3] = b[(i + 3)];
          b2[0] = b[(i + 4)];
          b2[1] = b[(i + 5)];
          b2[2] = b[(i + 6)];
          b2[3] = b[(i + 7)];
          b2[4] = b[(i + 8)];
          b2[5] = b[(i + 9)];
          b2[6] = b[(i + 10)];
          b2[7] = b[(i + 11)];
          l[0] = 0L;
          l[1] = 0L;
          l[0] = (l[0] | (long)b2[0] << 56 & 0xFF00000000000000L);
          l[0] = (l[0] | (long)b2[1] << 48 & 0xFF000000000000L);
          l[0] = (l[0] | (long)b2[2] << 40 & 0xFF0000000000L);
          l[0] = (l[0] | (long)b2[3] << 32 & 0xFF00000000L);
          l[0] = (l[0] | (long)b2[4] << 24 & 0xFF000000L);
          l[0] = (l[0] | (long)b2[5] << 16 & 0xFF0000L);
          l[0] = (l[0] | (long)b2[6] << 8 & 0xFF00L);
          l[0] = (l[0] | (long)b2[7] << 0 & 0xFFL);

          l[1] = (l[1] | b1[0] << 24 & 0xFF000000);
          l[1] = (l[1] | b1[1] << 16 & 0xFF0000);
          l[1] = (l[1] | b1[2] << 8 & 0xFF00);
          l[1] = (l[1] | b1[3] << 0 & 0xFF);
          if (l[1] <= 0L)
            continue;
          int iDispNo = 0;
          // Yearly index numbers wrap over 5 slots: 5 goes to slot 4 and 6 to slot 0.
          if ((int)l[1] % 5 == 0) {
            iDispNo = 4;
          }
          else {
            iDispNo = (int)l[1] % 5 - 1;
          }
          this.EnergyManagement1YearIndexDateList[iDispNo].setDate(l[0]);
          this.EnergyManagement1YearIndexDateList[iDispNo].setIndexNo((int)l[1]);

          if (lIndexNo >= (int)l[1])
            continue;
          lIndexNo = (int)l[1];
          this.EnergyManagement1YearMaxIndex.setMaxIndexNo((int)l[1]);
        }
      }
    }
    catch (RuntimeException ignore) {
    }
    // As with the monthly index, one attempt marks the yearly index as loaded whatever the
    // outcome.
    this.EMIndexFlagList.setIndexFlg1Year(true);
  }

  /**
   * Returns one value per unit address 1 to 50 at position address minus 1; -1 means no target for
   * that unit.
   */
  private long[] getIcTargetElectricPower(int aYear)
  {
    long[] iAns = new long[50];
    // Long.MIN_VALUE means no target was found; units are then left at -1.
    long iTargetElectricPower = -9223372036854775808L;

    float[] rateArea = new float[51];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateArea.length; i++) {
      // 1.4E-45F is Float.MIN_VALUE and marks an area with no rate; a real rate never compares
      // equal to it here.
      rateArea[i] = (1.4E-45F);
    }

    Vector vTargetEnergyList = new Vector();
    vTargetEnergyList = this.TargetEnergyList;
    if (vTargetEnergyList != null)
    {
      for (i = 0; i < vTargetEnergyList.size(); i++) {
        TargetEnergyRecord targetEnergyRecord = 
          (TargetEnergyRecord)vTargetEnergyList.elementAt(i);
        // When several target records exist the last one wins; the value is scaled by 10000.
        iTargetElectricPower = Long.parseLong(targetEnergyRecord.getTargetEnergy()) * 10000L;
      }

      Vector vAreaRateList = new Vector();
      vAreaRateList = this.AreaRateList;
      if (vAreaRateList != null)
      {
        for (int ii = 0; ii < vAreaRateList.size(); ii++) {
          AreaRateRecord areaRateRecord = (AreaRateRecord)vAreaRateList.elementAt(ii);
          int iArea = Integer.parseInt(areaRateRecord.getArea());
          // An area number outside 0 to 50 throws out of this method.
          rateArea[iArea] = Float.valueOf(areaRateRecord.getRate()).floatValue();
        }

        // Per unit address: [0] indoor unit flag, [1] area number, [2] capacity code, [3] total capacity of the area
        int[][] chkPwrMng = new int[51][4];
        for (int ii = 1; ii <= 50; ii++) {
          int module = Manager.InsMnetManager.getModel(ii);
          if ((module == 1) || 
            (module == 31) || 
            (module == 34) || 
            (module == 35) || 
            (module == 40) || 
            (module == 53) || 
            (module == 54)) {
            chkPwrMng[ii][0] = 1;
          }

          int ICCapacityCode = Manager.InsMnetManager.getUnitInfo(ii)
            .getCapacityCode();
          chkPwrMng[ii][2] = ICCapacityCode;
        }

        AreaGroupData areaGroup = Manager.InsControlGroup.getAreaGroup();
        Vector[] vAdrsGroupList = getGroupList(ICMODELS_EXT_LC, false, 50);

        // Area numbers run 0 to 50; each unit address found in an area's groups takes that area
        // number, and a later area overwrites an earlier one for the same address.
        for (int ii = 0; ii <= 50; ii++) {
          int[] areaData = areaGroup.getAreaData(ii);
          for (int ijj = 0; ijj < areaData.length; ijj++) {
            Vector vGroupAdrs = vAdrsGroupList[areaData[ijj]];
            if (vGroupAdrs == null)
              continue;
            for (int iid = 0; iid < vGroupAdrs.size(); iid++) {
              String[] s = (String[])vGroupAdrs.elementAt(iid);
              try {
                int ii1 = Integer.parseInt(s[0]);
                chkPwrMng[ii1][1] = ii;
              }
              catch (Exception e) {
              }
            }
          }
        }
        // Column 3 becomes the summed capacity code of all indoor units sharing the area,
        // including the unit itself.
        for (int iu = 1; iu <= 50; iu++) {
          for (int dy = 1; dy <= 50; dy++) {
            if ((chkPwrMng[iu][1] != chkPwrMng[dy][1]) || 
              (chkPwrMng[iu][0] != 1) || 
              (chkPwrMng[dy][0] != 1))
              continue;
            chkPwrMng[iu][3] += chkPwrMng[dy][2];
          }
        }

        for (int iu = 1; iu <= 50; iu++) {
          if ((chkPwrMng[iu][0] != 1) || 
            (iTargetElectricPower == -9223372036854775808L) || 
            (rateArea[chkPwrMng[iu][1]] == (1.4E-45F)))
            continue;
          if (chkPwrMng[iu][3] > 0) {
            // Share by capacity, where rate*10/1000 is rate/100: target 5 gives 50000; a rate of
            // 50 gives 25000; a unit with capacity 20 in an area totalling 40 gets 12500.
            iAns[(iu - 1)] = ((long)((double)iTargetElectricPower * (rateArea[chkPwrMng[iu][1]] * 10.0F) / 1000.0 * 
              chkPwrMng[iu][2] / chkPwrMng[iu][3]));
          } else {
            // When the area's capacities add up to zero, the target is split evenly across the
            // indoor units in that area instead.
            int iTotalReplacementHeat = 0;
            for (int iu1 = 1; iu1 <= 50; iu1++) {
              if ((chkPwrMng[iu1][0] != 1) || 
                (chkPwrMng[iu][1] != chkPwrMng[iu1][1]))
                continue;
              iTotalReplacementHeat++;
            }
            iAns[(iu - 1)] = ((long)((double)iTargetElectricPower * (rateArea[chkPwrMng[iu][1]] * 10.0F) / 1000.0 / 
              iTotalReplacementHeat));
          }
        }

        return iAns;
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Scales the yearly per-unit target by the rate of aMonth, read as a percentage; units without a
   * yearly target or months without a rate stay -1.
   */
  private long[] getIcTargetElectricPower(int aYear, int aMonth)
  {
    long[] iAns = new long[50];
    long[] iTargetElectricPower = new long[50];

    float[] rateMonth = new float[13];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateMonth.length; i++) {
      rateMonth[i] = (1.4E-45F);
    }

    iTargetElectricPower = getIcTargetElectricPower(aYear);

    Vector vMonthlyRateList = new Vector();
    vMonthlyRateList = this.MonthlyRateList;
    if (vMonthlyRateList != null)
    {
      for (i = 0; i < vMonthlyRateList.size(); i++) {
        MonthlyRateRecord monthlyRateRecord = 
          (MonthlyRateRecord)vMonthlyRateList.elementAt(i);
        int iMonth = Integer.parseInt(monthlyRateRecord.getMonth());
        // A month number outside 0 to 12 throws out of this method.
        rateMonth[iMonth] = Float.valueOf(monthlyRateRecord.getRate()).floatValue();
      }

      for (int i1 = 1; i1 <= 50; i1++) {
        if ((iTargetElectricPower[(i1 - 1)] == -1L) || 
          (rateMonth[aMonth] == (1.4E-45F)))
          continue;
        // Example: a yearly value of 12500 with a monthly rate of 8 gives 12500*80/1000 = 1000.
        iAns[(i1 - 1)] = ((long)
          ((double)iTargetElectricPower[(i1 - 1)] * 
          (rateMonth[aMonth] * 10.0F) / 1000.0));
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Spreads the monthly target over every occurrence of aDay's weekday in the month, weighted by
   * that weekday's rate.
   */
  private long[] getIcTargetElectricPower(int aYear, int aMonth, int aDay)
  {
    long[] iAns = new long[50];
    long[] iTargetElectricPower = new long[50];

    float[] rateDay = new float[13];
    int i;
    for (i = 0; i < iAns.length; i++) {
      iAns[i] = -1L;
    }
    for (i = 0; i < rateDay.length; i++) {
      rateDay[i] = (1.4E-45F);
    }

    iTargetElectricPower = getIcTargetElectricPower(aYear, aMonth);

    Vector vDailyRateList = new Vector();
    vDailyRateList = this.DailyRateList;
    if (vDailyRateList != null)
    {
      for (i = 0; i < vDailyRateList.size(); i++) {
        DailyRateRecord dailyRateRecord = (DailyRateRecord)vDailyRateList.elementAt(i);
        int iDay = Integer.parseInt(dailyRateRecord.getDay());
        rateDay[iDay] = Float.valueOf(dailyRateRecord.getRate()).floatValue();
      }

      Calendar calendar = Calendar.getInstance();
      calendar.set(aYear, aMonth - 1, aDay);
      // Field 7 is DAY_OF_WEEK, 1 to 7, which is the index into rateDay.
      int dayOfWeek = calendar.get(7);

      // Number of occurrences of this weekday in the month
      int iDayMax = getDayMax(aYear, aMonth);
      // Stepping a week at a time from aDay until the month ends, the last DAY_OF_WEEK_IN_MONTH
      // (field 8) read is the weekday's total count: in a 30-day month whose day 1 is a Monday,
      // Mondays fall on 1, 8, 15, 22 and 29, giving 5.
      int dayOfWeekMax = 0;
      for (int i1 = aDay; i1 <= iDayMax; i1 += 7) {
        dayOfWeekMax = calendar.get(8);
        calendar.add(5, 7);
      }

      for (int i1 = 1; i1 <= 50; i1++) {
        if ((iTargetElectricPower[(i1 - 1)] == -1L) || 
          (rateDay[dayOfWeek] == (1.4E-45F)))
          continue;
        // Example: monthly 1000, weekday rate 20 and 5 such weekdays gives 1000*200/1000/5 = 40.
        iAns[(i1 - 1)] = ((long)(
          iTargetElectricPower[(i1 - 1)] * (rateDay[dayOfWeek] * 10.0F / 1000.0) / dayOfWeekMax));
      }

      return iAns;
    }

    return iAns;
  }

  /**
   * Fills the cached yearly table (per unit, months 1 to 12) and monthly table (per unit, days 1
   * to 31) for the given date; element 0 of each row is never set and stays 0, and -1 means no
   * value.
   */
  private void setTargetEnergyCurrent(int aYear, int aMonth, int aDay)
  {
    long[][] rateYear = new long[50][13];
    long[][] rateMonth = new long[50][32];
    long[] iTargetElectricPower = new long[50];

    float[] rateMonthlyList = new float[13];
    float[] rateDailyList = new float[8];
    int[] dayOfWeekMaxListMonth = new int[32];
    int[] dayOfWeekListMonth = new int[32];
    int i;
    for (i = 0; i < rateYear.length; i++) {
      for (int j = 1; j <= 12; j++) {
        rateYear[i][j] = -1L;
      }
    }
    for (i = 0; i < rateMonth.length; i++) {
      for (int j = 1; j <= 31; j++) {
        rateMonth[i][j] = -1L;
      }
    }
    for (i = 0; i < rateMonthlyList.length; i++) {
      rateMonthlyList[i] = (1.4E-45F);
    }
    for (i = 0; i < rateDailyList.length; i++) {
      rateDailyList[i] = (1.4E-45F);
    }

    if (this.MonthlyRateList != null) {
      for (i = 0; i < this.MonthlyRateList.size(); i++) {
        // Records whose month or rate does not parse, or whose month is out of range, are skipped
        // one by one instead of stopping the loop.
        try {
          MonthlyRateRecord monthlyRateRecord = 
            (MonthlyRateRecord)this.MonthlyRateList.elementAt(i);

          int month = Integer.parseInt(monthlyRateRecord.getMonth());
          rateMonthlyList[month] = Float.valueOf(monthlyRateRecord.getRate()).floatValue();
        }
        catch (Exception e) {
        }
      }
    }
    if (this.DailyRateList != null) {
      for (i = 0; i < this.DailyRateList.size(); i++) {
        try {
          DailyRateRecord dailyRateRecord = (DailyRateRecord)this.DailyRateList.elementAt(i);

          int day = Integer.parseInt(dailyRateRecord.getDay());
          rateDailyList[day] = Float.valueOf(dailyRateRecord.getRate()).floatValue();
        }
        catch (Exception e) {
        }
      }
    }
    int iDay = getDayMax(aYear, aMonth);
    // Days beyond the month's length get -1 for weekday and count, which the day loop below skips.
    for (i = 1; i <= 31; i++) {
      if (i <= iDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(aYear, aMonth - 1, i);
        dayOfWeekListMonth[i] = calendar.get(7);

        dayOfWeekMaxListMonth[i] = 0;
        for (int j = i; j <= iDay; j += 7) {
          dayOfWeekMaxListMonth[i] = calendar.get(8);
          calendar.add(5, 7);
        }
      } else {
        dayOfWeekMaxListMonth[i] = -1;
        dayOfWeekListMonth[i] = -1;
      }

    }

    try {
      iTargetElectricPower = getIcTargetElectricPower(aYear);
      for (i = 1; i <= 50; i++) {
        for (int j = 1; j <= 12; j++) {
          if ((iTargetElectricPower[(i - 1)] == -1L) || 
            (rateMonthlyList[j] == (1.4E-45F)))
            continue;
          rateYear[(i - 1)][j] = ((long)
            ((double)iTargetElectricPower[(i - 1)] * 
            (rateMonthlyList[j] * 10.0F) / 1000.0));
        }

        for (int j = 1; j <= 31; j++) {
          // A day only gets a value when it exists in the month, its weekday has a rate and the
          // unit has a value for aMonth.
          if ((dayOfWeekMaxListMonth[j] <= 0) || 
            (dayOfWeekListMonth[j] <= 0) || 
            (rateYear[(i - 1)][aMonth] == -1L) || 
            (rateDailyList[dayOfWeekListMonth[j]] == (1.4E-45F)))
            continue;
          rateMonth[(i - 1)][j] = ((long)(
            rateYear[(i - 1)][aMonth] * (rateDailyList[dayOfWeekListMonth[j]] * 10.0F / 1000.0) / dayOfWeekMaxListMonth[j]));
        }
      }
    }
    catch (Exception e)
    {
    }

    this.TargetEnergyCurrentYearValue = ((long[][])null);
    this.TargetEnergyCurrentMonthValue = ((long[][])null);

    // Year, month, day and both tables are replaced together at the end, so readers see either the
    // old set or the new one; a failure above leaves the new tables partly at -1.
    this.TargetEnergyCurrentYear = aYear;
    this.TargetEnergyCurrentMonth = aMonth;
    this.TargetEnergyCurrentDay = aDay;
    this.TargetEnergyCurrentYearValue = rateYear;
    this.TargetEnergyCurrentMonthValue = rateMonth;
  }

  /**
   * Returns the number of days in aMonth (1 to 12), falling back to 31 if the calendar throws.
   */
  private static int getDayMax(int aYear, int aMonth) {
    try {
      Calendar rtCalendar = Calendar.getInstance();
      rtCalendar.clear();
      rtCalendar.set(1, aYear);
      // Calendar months are 0-based, so setting aMonth selects the following month; going back one
      // day from its first gives aMonth's last day: aMonth 2 lands on 28 or 29.
      rtCalendar.set(2, aMonth);
      rtCalendar.set(5, 1);
      rtCalendar.add(5, -1);

      return rtCalendar.get(5);
    }
    catch (RuntimeException e) {
    }
    return 31;
  }
}
