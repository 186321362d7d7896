package belvinor.openduet.database;
import java.text.DecimalFormat;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOcMonthData;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM1MonIndexDateRecord;
import belvinor.openduet.database.emidler.EM1MonMaxIndexRecord;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

public class EnergyManagement extends OpenDuet
{
    private EM1MonMaxIndexRecord  EnergyManagement1MonMaxIndex;
    private EM1DayIndexDateRecord EnergyManagement1DayIndexDateList[];
    private EM1MonIndexDateRecord EnergyManagement1MonIndexDateList[];

    private EMMcp                   EmMcp;
    private EMOc                    EmOc;

    /**
     * Builds the monthly summary record for the given year and month from the latest stored day
     * record of each day in that month. It writes the record into the 25-slot ring file
     * ENE1MON.dat, updates the month index table, and then runs the monthly backups of EmMcp, EmOc
     * and the HC trend. Any RuntimeException is swallowed, so the caller gets no sign of failure.
     */
    private void backup1MonDataRecord(int year, int month) {
        int index = -1;
        int maxIndexNo = EnergyManagement1MonMaxIndex.getMaxIndexNo();
        // The record date has the form yyyymmddhhmm with the day fixed to 01 and the time to 0000.
        // For example, year 2023 and month 4 give 202304010000. That is 12 digits, which is what
        // the day-record filter below expects of stored dates.
        long date = (year * 100000000L) + (month * 1000000L) + 10000L;

        int sumEnergy1Mon[][] = new int[50][2];
        /* pulse: sum, count of non-zero values, count of valid values */
        int sumEnergy1MonPulse[][] = new int[50][3];
        int sumEnergy1MonDetectionCurrent[][] = new int[50][2];
        int sumEnergy1MonDetectionVoltage[][] = new int[50][2];
        int sumEnergy1MonCalibrationPulseRate[][] = new int[50][2];
        int sumEnergy1MonValue612[][] = new int[50][2];
        int sumEnergy1MonGrossElectricityPrice[][] = new int[50][2];
        int sumEnergy1MonGrossWaterPrice[][] = new int[50][2];
        int sumEnergy1MonUnitPriceOfElectricity[][] = new int[50][2];
        int sumEnergy1MonUnitPriceOfWater[][] = new int[50][2];
        int sumEnergy1MonCO2[][] = new int[50][2];
        int sumEnergy1MonCO2Rate[][] = new int[50][2];
        int sumEnergy1MonCO2RateBasicUnit[][] = new int[50][2];
        int sumEnergy1MonValue2112[][] = new int[50][2];
        int sumEnergy1MonValue2312[][] = new int[50][2];
        long sumEnergy1MonIcActualElectricPower[][] = new long[50][2];

        int maxEnergy1MonDetectionCurrentStatus[] = new int[50];
        int sumEnergy1MonDetectionCurrentStatus[][] = new int[50][2];
        int maxEnergy1MonGrossElectricityPriceStatus[] = new int[50];
        int sumEnergy1MonGrossElectricityPriceStatus[][] = new int[50][2];
        int maxEnergy1MonGrossWaterPriceStatus[] = new int[50];
        int sumEnergy1MonGrossWaterPriceStatus[][] = new int[50][2];
        int maxEnergy1MonCO2Status[] = new int[50];
        int sumEnergy1MonCO2Status[][] = new int[50][2];

        int maxEnergy1MonLineTemperatureStatus[] = new int[50];
        int sumEnergy1MonLineTemperatureStatus[][] = new int[50][2];
        int maxEnergy1MonLineWaterFlowStatus[] = new int[50];
        int sumEnergy1MonLineWaterFlowStatus[][] = new int[50][2];
        int maxEnergy1MonStatus4612[] = new int[50];
        int sumEnergy1MonStatus4612[][] = new int[50][2];
        int maxEnergy1MonStatus4615[] = new int[50];
        int sumEnergy1MonStatus4615[][] = new int[50][2];

        // maxIndexNo is a running counter, and the month file holds 25 slots. The slot of the
        // current maximum is (maxIndexNo % 25) - 1, with a remainder of 0 mapping to the last
        // slot, 24. For example, 26 gives slot 0 and 25 gives slot 24. A counter of 0 also lands
        // on slot 24.
        if ((maxIndexNo % 25) == 0) {
            index = 24;
        } else {
            index = ((maxIndexNo % 25) - 1);
        }

        // If the newest slot already holds this month's date, the month is rebuilt in place under
        // the same number. Any other month advances the counter, which moves the write to the next
        // ring slot and overwrites the oldest month there.
        if (date != EnergyManagement1MonIndexDateList[index].getDate()) {
            maxIndexNo++;
        }
        int dayCount = 0;
        byte[][] dayBuffer = new byte[31][4912];
        // read the latest day record of every day of the month
        try {
            // The day index table has 776 entries. Each entry's number and date are copied here
            // before matching.
            long indexDate[][] = new long[776][2];
            for (int i = 0; i < 776; i++) {
                EM1DayIndexDateRecord em1DayIndexDate = EnergyManagement1DayIndexDateList[i];
                indexDate[i][0] = em1DayIndexDate.getIndexNo();
                indexDate[i][1] = em1DayIndexDate.getDate();
            }
            DecimalFormat dfYear = new DecimalFormat("0000");
            DecimalFormat dfMonth = new DecimalFormat("00");
            String targetStrDate = new StringBuffer().append(dfYear.format(year)).append(dfMonth.format(month)).toString();

            int maxIndex[][] = new int[31][3];
            for (int j = 0; j < 776; j++) {
                // A day entry counts only if its date is positive, has exactly 12 digits, and its
                // first six characters equal the target yyyymm. Characters 6 and 7 give the day of
                // month, 1 to 31, which then selects a row of maxIndex.
                if (indexDate[j][1] > 0 && Long.toString(indexDate[j][1]).length() == 12 && targetStrDate.equals(Long.toString(indexDate[j][1]).substring(0, 6))) {
                    int targetIndex = Integer.parseInt(Long.toString(indexDate[j][1]).substring(6, 8));
                    // When several entries share a day, the one with the highest index number is
                    // kept, because ">=" lets later equal or larger numbers replace earlier ones.
                    // Column 1 flags that the day was found, and column 2 holds the zero-based
                    // day.
                    if (indexDate[j][0] >= maxIndex[targetIndex - 1][0]) {
                        maxIndex[targetIndex - 1][0] = (int) indexDate[j][0];
                        maxIndex[targetIndex - 1][1] = 1;
                        maxIndex[targetIndex - 1][2] = targetIndex - 1;
                    }
                }
            }
            // dayBuffer is filled densely in calendar order, so dayCount is the number of days
            // found, not the day of month. Day data for day 5 may sit at position 0 if days 1 to 4
            // are absent. Every later loop runs only up to dayCount.
            for (int m = 0; m < 31; m++) {
                dayBuffer[dayCount] = null;
                if (maxIndex[m][1] == 1) {
                    final int MAX_INDEX_COUNT = 776;
                    int indexNo;
                    // day records are spread over two files of 388 records each
                    if (maxIndex[m][0] <= MAX_INDEX_COUNT) {
                        if ((maxIndex[m][0] % 388) == 0) {
                            indexNo = maxIndex[m][0] / 388;
                        } else {
                            indexNo = (maxIndex[m][0] / 388) + 1;
                        }
                    } else {
                        if ((maxIndex[m][0] % MAX_INDEX_COUNT) == 0) {
                            indexNo = 2;
                        } else if (((maxIndex[m][0] % MAX_INDEX_COUNT) % 388) == 0) {
                            indexNo = (maxIndex[m][0] % MAX_INDEX_COUNT) / 388;
                        } else {
                            indexNo = ((maxIndex[m][0] % MAX_INDEX_COUNT) / 388) + 1;
                        }
                    }
                    FileReadAccess fileReadAccess;
                    DecimalFormat df = new DecimalFormat("000");
                    String fileName = new StringBuffer().append("ENE1DAY").append(df.format(indexNo)).append(".dat").toString();

                    // A number that is an exact multiple of 388 is the last record of its file.
                    // Its offset 1900944 equals 387 * 4912.
                    if ((maxIndex[m][0] % 388) == 0) {
                        fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", fileName, 1900944, 0);
                    } else {
                        // Other records sit at ((n % 388) - 1) * 4912. For example, n = 390 gives
                        // offset 4912, the second record. The shared variable index is reused here
                        // as the byte offset and is recomputed before every later use.
                        index = (((maxIndex[m][0] % 388) - 1) * 4912);
                        fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", fileName, index, 4912);
                    }
                    Manager.InsFileManager.getRequest(fileReadAccess);
                    dayBuffer[dayCount] = fileReadAccess.getData();
                    dayCount = dayCount + 1;
                }
            }
        } catch (RuntimeException e) {
        }
        try {
            if (dayBuffer != null) {
                int nEnergyData1DayIndex = 0;
                int statusValue = 0;
                int value = 0;
                for (int i = 0; i < 50; i++) {
                    // 0xff is the "no status" marker. It stays in place only if no day in the
                    // month carried a status other than 0xff for the channel.
                    maxEnergy1MonDetectionCurrentStatus[i] = 0xff;
                    maxEnergy1MonGrossElectricityPriceStatus[i] = 0xff;
                    maxEnergy1MonGrossWaterPriceStatus[i] = 0xff;
                    maxEnergy1MonCO2Status[i] = 0xff;

                    // the status of the latest day with a valid value wins
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3312 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        // The four bytes after the status form a signed big-endian int. A value of
                        // -1 (all 0xff bytes) means the day had no value.
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        // The status codes 87, 101, 114 and 253 are preferred. The newest day that
                        // has one of these codes together with a valid value decides the month's
                        // status, and the loop stops there. If a preferred code appears only with
                        // a -1 value, or another non-0xff code appears, it is kept merely as a
                        // fallback for the newest such day. Even so, a valid preferred code on an
                        // older day still overrides it.
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonDetectionCurrentStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonDetectionCurrentStatus[i] == 0xff) {
                                    maxEnergy1MonDetectionCurrentStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonDetectionCurrentStatus[i] == 0xff) {
                                maxEnergy1MonDetectionCurrentStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the second 5-byte group of each channel, at 3317 + i
                    // * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3317 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonGrossElectricityPriceStatus[i] == 0xff) {
                                    maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonGrossElectricityPriceStatus[i] == 0xff) {
                                maxEnergy1MonGrossElectricityPriceStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the third 5-byte group, at 3322 + i * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3322 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonGrossWaterPriceStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonGrossWaterPriceStatus[i] == 0xff) {
                                    maxEnergy1MonGrossWaterPriceStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonGrossWaterPriceStatus[i] == 0xff) {
                                maxEnergy1MonGrossWaterPriceStatus[i] = value;
                            }
                        }
                    }
                    // Same selection rule for the fourth 5-byte group, at 3327 + i * 20.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 3327 + (i * 20);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        statusValue = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 24 & 0xff000000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 16 & 0x00ff0000
                        | dayBuffer[Counter][nEnergyData1DayIndex + 3] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 4] << 0 & 0x000000ff;
                        if (value == 87 || value == 101 || value == 114 || value == 253) {
                            if (statusValue != -1) {
                                maxEnergy1MonCO2Status[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonCO2Status[i] == 0xff) {
                                    maxEnergy1MonCO2Status[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonCO2Status[i] == 0xff) {
                                maxEnergy1MonCO2Status[i] = value;
                            }
                        }
                    }

                    // Record layout of this block: from byte 4312, each channel has 6 bytes, made
                    // of two 3-byte groups. Each group is a status byte and a 2-byte big-endian
                    // value, and 32767 marks "no value". Here the preferred codes are 17 and 26,
                    // and the same newest-valid-wins rule with fallback applies.
                    maxEnergy1MonLineTemperatureStatus[i] = 0xff;
                    maxEnergy1MonLineWaterFlowStatus[i] = 0xff;
                    // First 3-byte group of the channel, at 4312 + i * 6.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4312 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int lineTemperatureStatus = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 26) {
                            if (lineTemperatureStatus != 32767) {
                                maxEnergy1MonLineTemperatureStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonLineTemperatureStatus[i] == 0xff) {
                                    maxEnergy1MonLineTemperatureStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonLineTemperatureStatus[i] == 0xff) {
                                maxEnergy1MonLineTemperatureStatus[i] = value;
                            }
                        }
                    }
                    // Second 3-byte group, at 4315 + i * 6.
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4315 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int linewaterFlowStatus = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 26) {
                            if (linewaterFlowStatus != 32767) {
                                maxEnergy1MonLineWaterFlowStatus[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonLineWaterFlowStatus[i] == 0xff) {
                                    maxEnergy1MonLineWaterFlowStatus[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonLineWaterFlowStatus[i] == 0xff) {
                                maxEnergy1MonLineWaterFlowStatus[i] = value;
                            }
                        }
                    }

                    // Block at 4612 with the same 6-byte, two-group layout. Here the preferred
                    // codes are 17 and 27 rather than 17 and 26.
                    maxEnergy1MonStatus4612[i] = 0xff;
                    maxEnergy1MonStatus4615[i] = 0xff;
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4612 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int status4612Value = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 27) {
                            if (status4612Value != 32767) {
                                maxEnergy1MonStatus4612[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonStatus4612[i] == 0xff) {
                                    maxEnergy1MonStatus4612[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonStatus4612[i] == 0xff) {
                                maxEnergy1MonStatus4612[i] = value;
                            }
                        }
                    }
                    for (int Counter = dayCount - 1; Counter >= 0; Counter--) {
                        nEnergyData1DayIndex = 4615 + (i * 6);
                        value = dayBuffer[Counter][nEnergyData1DayIndex] & 0xff;
                        int status4615Value = dayBuffer[Counter][nEnergyData1DayIndex + 1] << 8 & 0x0000ff00
                        | dayBuffer[Counter][nEnergyData1DayIndex + 2] << 0 & 0x000000ff;
                        if (value == 17 || value == 27) {
                            if (status4615Value != 32767) {
                                maxEnergy1MonStatus4615[i] = value;
                                break;
                            } else {
                                if (maxEnergy1MonStatus4615[i] == 0xff) {
                                    maxEnergy1MonStatus4615[i] = value;
                                }
                            }
                        } else if (value != 0xff) {
                            if (maxEnergy1MonStatus4615[i] == 0xff) {
                                maxEnergy1MonStatus4615[i] = value;
                            }
                        }
                    }

                    // This loop runs oldest to newest over the days read and accumulates each
                    // field per channel. Column 0 holds the sum and column 1 the count of days
                    // with a valid value. The status choices above must be complete before this
                    // loop, because the status sums compare against them.
                    for (int Counter = 0; Counter < dayCount; Counter++) {
                        index = 12 + (i * 4);
                        // 4-byte big-endian value at 12 + i * 4. A value of -1 is skipped, so a
                        // missing day adds nothing to the sum and nothing to the count.
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                        | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                        | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                        | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1Mon[i][0] += value;
                            sumEnergy1Mon[i][1]++;
                        }
                        index = 212 + (i * 2);
                        // The 2-byte pulse value is read unsigned, 0 to 65535. 0xffff means no
                        // value. Column 2 counts every valid reading, and columns 0 and 1 count
                        // only the non-zero readings.
                        value = 0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff;
                        if (value != 0xffff) {
                            sumEnergy1MonPulse[i][2]++;
                            if (value != 0) {
                                sumEnergy1MonPulse[i][0] += value;
                                sumEnergy1MonPulse[i][1]++;
                            }
                        }
                        index = 312 + (i * 2);
                        // The 2-byte fields at 312, 412, 512 and 612 are read as signed shorts, so
                        // negative readings subtract from the sum. 32767 marks "no value".
                        short shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonDetectionCurrent[i][0] += shortValue;
                            sumEnergy1MonDetectionCurrent[i][1]++;
                        }
                        index = 412 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonDetectionVoltage[i][0] += shortValue;
                            sumEnergy1MonDetectionVoltage[i][1]++;
                        }
                        index = 512 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonCalibrationPulseRate[i][0] += shortValue;
                            sumEnergy1MonCalibrationPulseRate[i][1]++;
                        }
                        index = 612 + (i * 2);
                        shortValue = (short) (0 | dayBuffer[Counter][index] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 1] << 0 & 0x000000ff);
                        if (shortValue != 32767) {
                            sumEnergy1MonValue612[i][0] += shortValue;
                            sumEnergy1MonValue612[i][1]++;
                        }
                        index = 712 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonGrossElectricityPrice[i][0] += value;
                            sumEnergy1MonGrossElectricityPrice[i][1]++;
                        }
                        index = 912 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonGrossWaterPrice[i][0] += value;
                            sumEnergy1MonGrossWaterPrice[i][1]++;
                        }
                        index = 1112 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonUnitPriceOfElectricity[i][0] += value;
                            sumEnergy1MonUnitPriceOfElectricity[i][1]++;
                        }
                        index = 1312 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonUnitPriceOfWater[i][0] += value;
                            sumEnergy1MonUnitPriceOfWater[i][1]++;
                        }
                        index = 1512 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2[i][0] += value;
                            sumEnergy1MonCO2[i][1]++;
                        }
                        index = 1712 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2Rate[i][0] += value;
                            sumEnergy1MonCO2Rate[i][1]++;
                        }
                        index = 1912 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonCO2RateBasicUnit[i][0] += value;
                            sumEnergy1MonCO2RateBasicUnit[i][1]++;
                        }
                        index = 2112 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonValue2112[i][0] += value;
                            sumEnergy1MonValue2112[i][1]++;
                        }
                        index = 2312 + (i * 4);
                        value = 0 | dayBuffer[Counter][index] << 24 & 0xff000000
                                | dayBuffer[Counter][index + 1] << 16 & 0x00ff0000
                                | dayBuffer[Counter][index + 2] << 8 & 0x0000ff00
                                | dayBuffer[Counter][index + 3] << 0 & 0x000000ff;
                        if (value != -1) {
                            sumEnergy1MonValue2312[i][0] += value;
                            sumEnergy1MonValue2312[i][1]++;
                        }
                        index = 2512 + (i * 8);
                        // 8-byte big-endian value at 2512 + i * 8, accumulated in a long. -1 marks
                        // "no value".
                        long lvalue = 0L | (long) dayBuffer[Counter][index] << 56 & 0xff00000000000000L
                                | (long) dayBuffer[Counter][index + 1] << 48 & 0x00ff000000000000L
                                | (long) dayBuffer[Counter][index + 2] << 40 & 0x0000ff0000000000L
                                | (long) dayBuffer[Counter][index + 3] << 32 & 0x000000ff00000000L
                                | (long) dayBuffer[Counter][index + 4] << 24 & 0x00000000ff000000L
                                | (long) dayBuffer[Counter][index + 5] << 16 & 0x0000000000ff0000L
                                | (long) dayBuffer[Counter][index + 6] << 8 & 0x000000000000ff00L
                                | (long) dayBuffer[Counter][index + 7] << 0 & 0x00000000000000ffL;
                        if (lvalue != -1L) {
                            sumEnergy1MonIcActualElectricPower[i][0] += lvalue;
                            sumEnergy1MonIcActualElectricPower[i][1] += 1L;
                        }

                        // A day contributes to a status sum only when its own status byte equals
                        // the status chosen for the month and its value is not -1. Values recorded
                        // under any other status are left out. When the chosen status is not a
                        // preferred code, nothing is summed and the sum is written as -1 further
                        // down.
                        if (maxEnergy1MonDetectionCurrentStatus[i] == 87
                         || maxEnergy1MonDetectionCurrentStatus[i] == 101
                         || maxEnergy1MonDetectionCurrentStatus[i] == 114
                         || maxEnergy1MonDetectionCurrentStatus[i] == 253) {
                            index = 3312 + (i * 20);
                            int detectionCurrentStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int detectionEnergyValue = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (detectionCurrentStatus == maxEnergy1MonDetectionCurrentStatus[i]
                                         && detectionEnergyValue != -1) {
                                sumEnergy1MonDetectionCurrentStatus[i][0] += detectionEnergyValue;
                                sumEnergy1MonDetectionCurrentStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonGrossElectricityPriceStatus[i] == 87
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 101
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 114
                         || maxEnergy1MonGrossElectricityPriceStatus[i] == 253) {
                            index = 3317 + (i * 20);
                            int grossElectricityStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int grossElectricityPrice = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (grossElectricityStatus == maxEnergy1MonGrossElectricityPriceStatus[i]
                                         && grossElectricityPrice != -1) {
                                sumEnergy1MonGrossElectricityPriceStatus[i][0] += grossElectricityPrice;
                                sumEnergy1MonGrossElectricityPriceStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonGrossWaterPriceStatus[i] == 87
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 101
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 114
                         || maxEnergy1MonGrossWaterPriceStatus[i] == 253) {
                            index = 3322 + (i * 20);
                            int grossWaterStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int grossWaterPrice = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (grossWaterStatus == maxEnergy1MonGrossWaterPriceStatus[i]
                                            && grossWaterPrice != -1) {
                                sumEnergy1MonGrossWaterPriceStatus[i][0] += grossWaterPrice;
                                sumEnergy1MonGrossWaterPriceStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonCO2Status[i] == 87
                         || maxEnergy1MonCO2Status[i] == 101
                         || maxEnergy1MonCO2Status[i] == 114
                         || maxEnergy1MonCO2Status[i] == 253) {
                            index = 3327 + (i * 20);
                            int cO2Status = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            int cO2Value = 0 | dayBuffer[Counter][index + 1] << 24 & 0xff000000
                                    | dayBuffer[Counter][index + 2] << 16 & 0x00ff0000
                                    | dayBuffer[Counter][index + 3] << 8 & 0x0000ff00
                                    | dayBuffer[Counter][index + 4] << 0 & 0x000000ff;
                            if (cO2Status == maxEnergy1MonCO2Status[i]
                                         && cO2Value != -1) {
                                sumEnergy1MonCO2Status[i][0] += cO2Value;
                                sumEnergy1MonCO2Status[i][1]++;
                            }
                        }

                        // The 3-byte status groups follow the same rule. Only days whose status
                        // equals the chosen code 17 or 26 (or 17 or 27 for the block at 4612) and
                        // whose value is not 0x7fff are added.
                        if (maxEnergy1MonLineTemperatureStatus[i] == 17 || maxEnergy1MonLineTemperatureStatus[i] == 26) {
                            index = 4312 + (i * 6);
                            int nLineTemperatureStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nLineTemperatureValue = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nLineTemperatureStatus == maxEnergy1MonLineTemperatureStatus[i]
                                         && nLineTemperatureValue != (short) 0x7fff) {
                                sumEnergy1MonLineTemperatureStatus[i][0] += nLineTemperatureValue;
                                sumEnergy1MonLineTemperatureStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonLineWaterFlowStatus[i] == 17 || maxEnergy1MonLineWaterFlowStatus[i] == 26) {
                            index = 4315 + (i * 6);
                            int nLineWaterFlowStatus = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nLineWaterFlowValue = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nLineWaterFlowStatus == maxEnergy1MonLineWaterFlowStatus[i]
                                         && nLineWaterFlowValue != (short) 0x7fff) {
                                sumEnergy1MonLineWaterFlowStatus[i][0] += nLineWaterFlowValue;
                                sumEnergy1MonLineWaterFlowStatus[i][1]++;
                            }
                        }
                        if (maxEnergy1MonStatus4612[i] == 17 || maxEnergy1MonStatus4612[i] == 27) {
                            index = 4612 + (i * 6);
                            int nStatus4612 = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nValue4612 = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nStatus4612 == maxEnergy1MonStatus4612[i]
                                         && nValue4612 != (short) 0x7fff) {
                                sumEnergy1MonStatus4612[i][0] += nValue4612;
                                sumEnergy1MonStatus4612[i][1]++;
                            }
                        }
                        if (maxEnergy1MonStatus4615[i] == 17 || maxEnergy1MonStatus4615[i] == 27) {
                            index = 4615 + (i * 6);
                            int nStatus4615 = dayBuffer[Counter][index] << 0 & 0x000000ff;
                            short nValue4615 = (short) (0 | dayBuffer[Counter][index + 1] << 8 & 0xff00
                                    | dayBuffer[Counter][index + 2] << 0 & 0x000000ff);
                            if (nStatus4615 == maxEnergy1MonStatus4615[i]
                                         && nValue4615 != (short) 0x7fff) {
                                sumEnergy1MonStatus4615[i][0] += nValue4615;
                                sumEnergy1MonStatus4615[i][1]++;
                            }
                        }
                    }
                }

                // Holds the IC target power for the month, read per channel. Entries 0 to 49 are
                // copied unchanged to offset 2912.
                long icTargetElectricPowerMonthBuffer[] = getIcTargetElectricPower(year, month); /* ICターゲット電力月データ取得 */

                byte[] saveBuffer = new byte[4912];
                // Record header: bytes 0 to 3 hold maxIndexNo and bytes 4 to 11 hold the date,
                // both big-endian. The per-channel data starts at byte 12, the same offsets used
                // in the day records. The re-read check further down compares these first four
                // bytes.
                saveBuffer[(index = 0)] = (byte) ((maxIndexNo & 0xff000000) >>> 24);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x00ff0000) >>> 16);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x0000ff00) >>> 8);
                saveBuffer[(index = (index + 1))] = (byte) ((maxIndexNo & 0x000000ff) >>> 0);

                saveBuffer[(index = (index + 1))] = (byte) ((date & 0xff00000000000000L) >>> 56);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00ff000000000000L) >>> 48);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x0000ff0000000000L) >>> 40);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x000000ff00000000L) >>> 32);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00000000ff000000L) >>> 24);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x0000000000ff0000L) >>> 16);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x000000000000ff00L) >>> 8);
                saveBuffer[(index = (index + 1))] = (byte) ((date & 0x00000000000000ffL) >>> 0);

                for (int count = 0; count < 50; count++) {
                    // A channel with no valid day is written as -1, i.e. all 0xff bytes, which is
                    // the same "no value" marker the day records use. Otherwise the monthly total
                    // is written, not an average.
                    if (sumEnergy1Mon[count][1] == 0) {
                        sumEnergy1Mon[count][0] = -1;
                    }
                    saveBuffer[(index = (12 + (count * 4)))] = (byte) ((sumEnergy1Mon[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1Mon[count][0] & 0x000000ff) >>> 0);
                }

                /* pulse average: 65535 when no day had a valid value */
                for (int count = 0; count < 50; count++) {
                    int nPulseMonValue = 0;
                    // The pulse average is taken over non-zero days only. For example, a sum of
                    // 300 over 3 non-zero days gives 100. Valid readings that were all zero give
                    // 0, and no valid reading at all gives 65535 (0xffff), the pulse "no value"
                    // marker.
                    if (sumEnergy1MonPulse[count][0] > 0 && sumEnergy1MonPulse[count][1] > 0) {
                        nPulseMonValue = sumEnergy1MonPulse[count][0] / sumEnergy1MonPulse[count][1];
                    } else {
                        if ((sumEnergy1MonPulse[count][0] == 0) && (sumEnergy1MonPulse[count][1] > 0)) {
                            nPulseMonValue = 0;
                        } else if ((sumEnergy1MonPulse[count][0] > 0) && (sumEnergy1MonPulse[count][1] == 0)) {
                            nPulseMonValue = 0;
                        } else if ((sumEnergy1MonPulse[count][0] == 0) && sumEnergy1MonPulse[count][1] == 0) {
                            if (sumEnergy1MonPulse[count][2] != 0) {
                                nPulseMonValue = 0;
                            } else {
                                nPulseMonValue = 65535;
                            }
                        }
                    }
                    saveBuffer[(index = (212 + (count * 2)))] = (byte) ((nPulseMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nPulseMonValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nDetectionCurrentDayValue = (short) 0x7fff;
                    if (sumEnergy1MonDetectionCurrent[count][1] > 0) {
                        // The average uses integer division truncated toward zero, then is cast to
                        // short. For example, -7 over 2 days gives -3. With no valid day the field
                        // keeps 0x7fff.
                        nDetectionCurrentDayValue = (short) (sumEnergy1MonDetectionCurrent[count][0] / sumEnergy1MonDetectionCurrent[count][1]);
                    }
                    saveBuffer[(index = (312 + (count * 2)))] = (byte) ((nDetectionCurrentDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nDetectionCurrentDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nDetectionVoltageDayValue = (short) 0x7fff;
                    if (sumEnergy1MonDetectionVoltage[count][1] > 0) {
                        nDetectionVoltageDayValue = (short) (sumEnergy1MonDetectionVoltage[count][0] / sumEnergy1MonDetectionVoltage[count][1]);
                    }
                    saveBuffer[(index = (412 + (count * 2)))] = (byte) ((nDetectionVoltageDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nDetectionVoltageDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nCalibrationPulseRateDayValue = (short) 0x7fff;
                    if (sumEnergy1MonCalibrationPulseRate[count][1] > 0) {
                        nCalibrationPulseRateDayValue = (short) (sumEnergy1MonCalibrationPulseRate[count][0] / sumEnergy1MonCalibrationPulseRate[count][1]);
                    }
                    saveBuffer[(index = (512 + (count * 2)))] = (byte) ((nCalibrationPulseRateDayValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nCalibrationPulseRateDayValue & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    short nValue612 = (short) 0x7fff;
                    if (sumEnergy1MonValue612[count][1] > 0) {
                        nValue612 = (short) (sumEnergy1MonValue612[count][0] / sumEnergy1MonValue612[count][1]);
                    }
                    saveBuffer[(index = (612 + (count * 2)))] = (byte) ((nValue612 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nValue612 & 0x000000ff) >>> 0);
                }

                // The remaining 4-byte fields are written the same way: the monthly sum, or -1
                // when no day had a value.
                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonGrossElectricityPrice[count][1] == 0) {
                        sumEnergy1MonGrossElectricityPrice[count][0] = -1;
                    }
                    saveBuffer[(index = (712 + (count * 4)))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPrice[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonGrossWaterPrice[count][1] == 0) {
                        sumEnergy1MonGrossWaterPrice[count][0] = -1;
                    }
                    saveBuffer[(index = (912 + (count * 4)))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPrice[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonUnitPriceOfElectricity[count][1] == 0) {
                        sumEnergy1MonUnitPriceOfElectricity[count][0] = -1;
                    }
                    saveBuffer[(index = (1112 + (count * 4)))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfElectricity[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonUnitPriceOfWater[count][1] == 0) {
                        sumEnergy1MonUnitPriceOfWater[count][0] = -1;
                    }
                    saveBuffer[(index = (1312 + (count * 4)))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonUnitPriceOfWater[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2[count][1] == 0) {
                        sumEnergy1MonCO2[count][0] = -1;
                    }
                    saveBuffer[(index = (1512 + (count * 4)))] = (byte) ((sumEnergy1MonCO2[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2Rate[count][1] == 0) {
                        sumEnergy1MonCO2Rate[count][0] = -1;
                    }
                    saveBuffer[(index = (1712 + (count * 4)))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Rate[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonCO2RateBasicUnit[count][1] == 0) {
                        sumEnergy1MonCO2RateBasicUnit[count][0] = -1;
                    }
                    saveBuffer[(index = (1912 + (count * 4)))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2RateBasicUnit[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonValue2112[count][1] == 0) {
                        sumEnergy1MonValue2112[count][0] = -1;
                    }
                    saveBuffer[(index = (2112 + (count * 4)))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2112[count][0] & 0x000000ff) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonValue2312[count][1] == 0) {
                        sumEnergy1MonValue2312[count][0] = -1;
                    }
                    saveBuffer[(index = (2312 + (count * 4)))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonValue2312[count][0] & 0x000000ff) >>> 0);
                }

                // 8-byte monthly sum. -1L when no day had a value.
                for (int count = 0; count < 50; count++) {
                    if (sumEnergy1MonIcActualElectricPower[count][1] == 0L) {
                        sumEnergy1MonIcActualElectricPower[count][0] = -1L;
                    }
                    saveBuffer[(index = (2512 + (count * 8)))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0xff00000000000000L) >>> 56);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00ff000000000000L) >>> 48);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x0000ff0000000000L) >>> 40);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x000000ff00000000L) >>> 32);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00000000ff000000L) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x0000000000ff0000L) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x000000000000ff00L) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonIcActualElectricPower[count][0] & 0x00000000000000ffL) >>> 0);
                }

                for (int count = 0; count < 50; count++) {
                    saveBuffer[(index = (2912 + (count * 8)))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0xff00000000000000L) >>> 56);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00ff000000000000L) >>> 48);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x0000ff0000000000L) >>> 40);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x000000ff00000000L) >>> 32);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00000000ff000000L) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x0000000000ff0000L) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x000000000000ff00L) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((icTargetElectricPowerMonthBuffer[count] & 0x00000000000000ffL) >>> 0);
                }

                /* status byte followed by the sum of the values that carried that status */
                for (int count = 0; count < 50; count++) {
                    // A status sum with no matching day is written as -1. Its status byte is still
                    // written, so a reader sees the chosen status even without a value.
                    if (sumEnergy1MonDetectionCurrentStatus[count][1] == 0) {
                        sumEnergy1MonDetectionCurrentStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonGrossElectricityPriceStatus[count][1] == 0) {
                        sumEnergy1MonGrossElectricityPriceStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonGrossWaterPriceStatus[count][1] == 0) {
                        sumEnergy1MonGrossWaterPriceStatus[count][0] = -1;
                    }
                    if (sumEnergy1MonCO2Status[count][1] == 0) {
                        sumEnergy1MonCO2Status[count][0] = -1;
                    }
                    // Each 20-byte channel entry is written in the same order it was read: status,
                    // value, four times.
                    saveBuffer[(index = (3312 + (count * 20)))] = (byte) ((maxEnergy1MonDetectionCurrentStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonDetectionCurrentStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonGrossElectricityPriceStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossElectricityPriceStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonGrossWaterPriceStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonGrossWaterPriceStatus[count][0] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonCO2Status[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0xff000000) >>> 24);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x00ff0000) >>> 16);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((sumEnergy1MonCO2Status[count][0] & 0x000000ff) >>> 0);
                }

                /* status byte followed by the average of the values that carried that status */
                for (int count = 0; count < 50; count++) {
                    // Unlike the 5-byte groups, which store sums, the 3-byte groups store the
                    // average of matching days. They fall back to 0x7fff when the status is not a
                    // preferred code or no day matched.
                    short nLineTemperatureMonValue = (short) 0x7fff;
                    short nLineWaterFlowMonValue = (short) 0x7fff;
                    if ((maxEnergy1MonLineTemperatureStatus[count] == 17 || maxEnergy1MonLineTemperatureStatus[count] == 26)
                            && sumEnergy1MonLineTemperatureStatus[count][1] > 0) {
                        nLineTemperatureMonValue = (short) (sumEnergy1MonLineTemperatureStatus[count][0] / sumEnergy1MonLineTemperatureStatus[count][1]);
                    }
                    if ((maxEnergy1MonLineWaterFlowStatus[count] == 17 || maxEnergy1MonLineWaterFlowStatus[count] == 26)
                            && sumEnergy1MonLineWaterFlowStatus[count][1] > 0) {
                        nLineWaterFlowMonValue = (short) (sumEnergy1MonLineWaterFlowStatus[count][0] / sumEnergy1MonLineWaterFlowStatus[count][1]);
                    }
                    saveBuffer[(index = (4312 + (count * 6)))] = (byte) ((maxEnergy1MonLineTemperatureStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineTemperatureMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineTemperatureMonValue & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonLineWaterFlowStatus[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineWaterFlowMonValue & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nLineWaterFlowMonValue & 0x000000ff) >>> 0);

                    short nMonValue4612 = (short) 0x7fff;
                    short nMonValue4615 = (short) 0x7fff;
                    if ((maxEnergy1MonStatus4612[count] == 17 || maxEnergy1MonStatus4612[count] == 27)
                            && sumEnergy1MonStatus4612[count][1] > 0) {
                        nMonValue4612 = (short) (sumEnergy1MonStatus4612[count][0] / sumEnergy1MonStatus4612[count][1]);
                    }
                    if ((maxEnergy1MonStatus4615[count] == 17 || maxEnergy1MonStatus4615[count] == 27)
                            && sumEnergy1MonStatus4615[count][1] > 0) {
                        nMonValue4615 = (short) (sumEnergy1MonStatus4615[count][0] / sumEnergy1MonStatus4615[count][1]);
                    }
                    saveBuffer[(index = (4612 + (count * 6)))] = (byte) ((maxEnergy1MonStatus4612[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4612 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4612 & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((maxEnergy1MonStatus4615[count] & 0x000000ff) >>> 0);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4615 & 0x0000ff00) >>> 8);
                    saveBuffer[(index = (index + 1))] = (byte) ((nMonValue4615 & 0x000000ff) >>> 0);
                }

                if (saveBuffer != null && saveBuffer.length != 0) {
                    // The write slot runs from 1 to 25, so a remainder of 0 means slot 25. Its
                    // offset 117888 is 24 * 4912. Other slots sit at (slot - 1) * 4912; for
                    // example, maxIndexNo 27 gives slot 2 and offset 4912.
                    int indexNo = maxIndexNo % 25;
                    if (indexNo == 0) {
                        indexNo = 25;
                    }
                    int fileIndex;
                    if ((indexNo % 25) == 0) {
                        fileIndex = 117888;
                    } else {
                        fileIndex = ((indexNo % 25) - 1) * 4912;
                    }
                    Manager.InsFileManager.setRequest(new FileWriteUpdateAccess("/mnt_sd/iffs/log/", "ENE1MON.dat", saveBuffer, fileIndex));
                    //再度読み込み、書き込みチェック
                    boolean writeComplete = false;
                    int indexNo1 = maxIndexNo % 25;
                    if (indexNo1 == 0) {
                        indexNo1 = 25;
                    }
                    int fileIndex1;
                    if ((indexNo1 % 25) == 0) {
                        fileIndex1 = 117888;
                    } else {
                        fileIndex1 = ((indexNo1 % 25) - 1) * 4912;
                    }
                    // The slot just written is read back, and its first four bytes are compared
                    // with maxIndexNo. A mismatch or an empty read is only logged. The index table
                    // below is updated either way.
                    FileReadAccess requestFile = new FileReadAccess("/mnt_sd/iffs/log/", "ENE1MON.dat", fileIndex1, 4912);
                    Manager.InsFileManager.getRequest(requestFile);
                    int datamaxIndexNo = 0;
                    byte data[] = new byte[4912];
                    data = requestFile.getData();
                    if (data != null && data.length != 0) {
                        datamaxIndexNo = data[0] << 24 & 0xff000000
                        | data[1] << 16 & 0x00ff0000
                        | data[2] << 8 & 0x0000ff00
                        | data[3] << 0 & 0x000000ff;
                        if (datamaxIndexNo == maxIndexNo) {
                            writeComplete = true;
                        }
                    }
                    if (writeComplete == false) {
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        System.out.println("!!                                                        !!");
                        System.out.println("!!   <<< IO ERROR at backup1MonDataRecord >>>             !!");
                        System.out.println("!!                                                        !!");
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        if ((data == null) || (data.length == 0)) {
                            System.out.println("read error write index:" + maxIndexNo);
                        } else {
                            System.out.println("write index:" + maxIndexNo + " read index:" + datamaxIndexNo);
                        }
                    }

                    // This uses the same 0 to 24 slot mapping as at the top of the method.
                    // Updating the month index table and the max counter only after the write
                    // keeps them pointing at the record that was just stored.
                    if ((maxIndexNo % 25) == 0) {
                        indexNo1 = 24;
                    } else {
                        indexNo1 = (maxIndexNo % 25) - 1;
                    }
                    EnergyManagement1MonIndexDateList[indexNo1].setIndexNo(maxIndexNo);
                    EnergyManagement1MonIndexDateList[indexNo1].setDate(date);
                    EnergyManagement1MonMaxIndex.setMaxIndexNo(maxIndexNo);
                }
            }
            // The MCP, OC and HC trend monthly backups run only if nothing above threw a
            // RuntimeException. An exception in any one of them also skips the ones after it.
            EMMcpData[] emMcpMonData = EmMcp.calcMonthData(year, month);
            EmMcp.backupMcpMonthData(emMcpMonData);
            EMOcMonthData[] emOcMonData = EmOc.calcMonthData(year, month);
            EmOc.backupMonthData(emOcMonData);
            HCTData hcMonData = Manager.insHcTrend().calcMonthData(year, month);
            Manager.insHcTrend().backupMonthData(hcMonData);
        } catch (RuntimeException e) {
        }
    }
}
