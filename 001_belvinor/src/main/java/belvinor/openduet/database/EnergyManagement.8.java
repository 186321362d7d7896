package belvinor.openduet.database;
import java.text.DecimalFormat;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOcYearData;
import belvinor.openduet.database.emidler.EM1MonIndexDateRecord;
import belvinor.openduet.database.emidler.EM1YearIndexDateRecord;
import belvinor.openduet.database.emidler.EM1YearMaxIndexRecord;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

//==============================================================================
// クラス名   ： EnergyManagement
// 機　　能   ： エネルギー管理のデータベース機能を提供する
// その他     ：
//==============================================================================
public class EnergyManagement extends OpenDuet {

	private EM1YearMaxIndexRecord EnergyManagement1YearMaxIndex;
	private EM1MonIndexDateRecord EnergyManagement1MonIndexDateList[];
	private EM1YearIndexDateRecord EnergyManagement1YearIndexDateList[];
	private EMMcp EmMcp;
	private EMOc EmOc;

//==============================================================================
// クラス名   ： EnergyManagement
// 名　　称   ： 電気集計（年報）ログバックアップ
// 機　　能   ： 年度集計したデータをバックアップする。
// 引　　数   ： 算出年 int intYear
// 戻 り 値   ： なし
// その他     ： なし
//==============================================================================
	private void backup1YearDataRecord(int intYear) {
		// The yearly log is a ring of five slots. The max index number counts upward without
		// wrapping, and the slot is derived from it with modulo 5.
		int intMaxIndexNo = EnergyManagement1YearMaxIndex.getMaxIndexNo(); // 年度集計ログ最大インデクス番号
		// This builds a 12-digit YYYYMMDDhhmm stamp for January 1st, 00:00 of the year. For
		// example, 2023 gives 202301010000. It is the same shape as the month log dates parsed
		// below.
		long dateYear = intYear * 100000000L + 1000000L * 1 + 10000L;
		// Each accumulator has one row per item, 50 rows in all. Column 0 holds the running sum
		// and column 1 holds how many months contributed. A count of 0 later makes the written
		// value the 0xffffffff "no data" marker.
		int intMainData1[][] = new int[50][2];
		// Column 2 counts months with any valid 16-bit value, including zero. This lets an
		// all-zero year be told apart from a year with no data.
		int intMainData2[][] = new int[50][3];
		int intCounter[][] = new int[50][2];
		int intEndPower[][] = new int[50][2];
		int intBasePower[][] = new int[50][2];
		int intActiDemand[][] = new int[50][2];
		int intPF[][] = new int[50][2];
		int intMainPower[][] = new int[50][2];
		int intChangePower[][] = new int[50][2];
		int intMaxDemand[][] = new int[50][2];
		long lngElectPower[][] = new long[50][2];
		long lngIcTargetElectPower[] = new long[50];
		// This and the other three status arrays hold one status byte per item. It is chosen from
		// the month logs, and 0xff means no status was picked.
		int intPowerDataCompensationTsw[] = new int[50];
		int intExternalTSW[][] = new int[50][2];
		int intPowerDataCompensationTswUp[] = new int[50];
		int intExternalTSWUp[][] = new int[50][2];
		int intPowerDataCompensationTswDown[] = new int[50];
		int intExternalTSWDown[][] = new int[50][2];
		int intPowerDataCompensationTswDownAlmTime[] = new int[50];
		int intExternalTSWDownAlmTime[][] = new int[50][2];
		int intCompensationEnCo2Load[][] = new int[50][2];
		boolean isContainsTarget = false;
		int intIndex;

		// 年度最大値インデックスを確認する
		if (intMaxIndexNo % 5 == 0) {
			intIndex = 4;
		} else {
			intIndex = (intMaxIndexNo % 5) - 1;
		}
		// A new index is taken only when the current slot belongs to another year. Backing up the
		// same year again overwrites its slot instead of advancing the ring.
		if (dateYear != EnergyManagement1YearIndexDateList[intIndex]
				.getDate()) {
			// 新しいインデックスを採番する
			intMaxIndexNo++;
		}

		// 月ログからバックアップする年と同一年の最大値インデックスを探す
		int intBackupBlock1[][] = new int[12][3];	// index,mark,month
		// A runtime exception here silently ends the scan. Months not reached stay unmarked and
		// are simply left out of the year totals.
		try {
			long lngIndexDate[][] = new long[25][2];
			// The month log index list has 25 entries, matching the 25 records in ENE1MON.dat.
			for (int rn = 0; rn < 25; rn++) {
				EM1MonIndexDateRecord enmet = EnergyManagement1MonIndexDateList[rn];
				lngIndexDate[rn][0] = enmet.getIndexNo();
				lngIndexDate[rn][1] = enmet.getDate();
			}
			String strYear = (new DecimalFormat("0000")).format(intYear);
			String strCheckYear;
			for (int rn = 0; rn < 25; rn++) {
				// Only 12-digit dates are parsed. Any other length would make the substring year
				// and month positions meaningless.
				if (lngIndexDate[rn][1] > 0
						&& Long.toString(lngIndexDate[rn][1]).length() == 12) {
					strCheckYear = Long.toString(lngIndexDate[rn][1])
							.substring(0, 4);
					if (strYear.equals(strCheckYear)) {
						// 同一月の一番大きいインデックスを見つける
						boolean find = false;
						// Characters 4 to 5 are the month. For example, 202306150000 gives month
						// 06, so row i = 5.
						int i = Integer.parseInt(Long.toString(
								lngIndexDate[rn][1]).substring(4, 6)) - 1;
						// Among entries with the same month, the highest index wins. Because the
						// rows start at 0, an entry whose index is 0 still marks its month.
						if (lngIndexDate[rn][0] >= intBackupBlock1[i][0]) {
							intBackupBlock1[i][0] = (int)lngIndexDate[rn][0];
							intBackupBlock1[i][1] = 1;
							intBackupBlock1[i][2] = i;
						}
					}
				}
			}
		} catch (RuntimeException r) {
		}

		// 月ログファイルを読み込む
		byte byteFromData[][] = new byte[12][4912];
		// This counts the records actually read. They are stored packed from position 0 in month
		// order, so positions at or beyond intBlock stay null.
		int intBlock = 0;
		try {
			for (int i = 0; i < 12; i++) {
				// This clears the slot, so unused trailing slots are null rather than zeroed
				// buffers.
				byteFromData[i] = null;
				int intReadSize = 0;
				if (intBackupBlock1[i][1] == 1) {
					// 読み込み要求
					Object objReadData = null;
					String strFileName1 = "ENE1MON.dat";
					FileReadAccess objReadAcc;
					// An index that is a multiple of 25 lives in the last of the 25 records.
					// Otherwise the record is (index mod 25) − 1. For example, index 27 reads at
					// byte offset 1 × 4912 = 4912.
					if (intBackupBlock1[i][0] % 25 == 0) {
						objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/", strFileName1,
								24 * 4912, 0);
					} else {
						int max = (intBackupBlock1[i][0] % 25 - 1) * 4912;
						objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/",
								strFileName1, max, 4912);
					}
					Manager.InsFileManager.getRequest(objReadAcc);
					byteFromData[intBlock] = objReadAcc.getData();
					intBlock++;
				}
			}
		} catch (RuntimeException r) {
		}

		// サマーリーデータ処理
		try {
			if (byteFromData != null) {
				int readMaxIndex = 0;
				int readIndexNoForSum = 0;
				long readDateForSum = 0;
				// This loop runs over the 50 items. For each one it first selects the status bytes
				// and then sums every read month into the accumulators.
				for (int rn = 0; rn < 50; rn++) {
					// 変数初期化
					intPowerDataCompensationTsw[rn] = 0xff;
					intPowerDataCompensationTswUp[rn] = 0xff;
					intPowerDataCompensationTswDown[rn] = 0xff;
					intPowerDataCompensationTswDownAlmTime[rn] = 0xff;

					// 補正ＴＳＷデータ作成（１）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// Each item has a 20-byte block at 3312 in the month record. It holds four
						// groups, each made of a status byte followed by a 4-byte big-endian
						// value. This group is at +0.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3312 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3313 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3314 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3315 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3316 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTsw[rn] == 0xff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTsw[rn] == 0xff) {
								intPowerDataCompensationTsw[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（２）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the second group of the item's 20-byte block, at +5.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3317 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3318 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3319 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3320 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3321 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswUp[rn] == 0xff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswUp[rn] == 0xff) {
								intPowerDataCompensationTswUp[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（３）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the third group of the item's 20-byte block, at +10.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3322 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3323 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3324 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3325 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3326 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswDown[rn] == 0xff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswDown[rn] == 0xff) {
								intPowerDataCompensationTswDown[rn] = intSumChar4;
							}
						}
					}

					// 補正ＴＳＷデータ作成（４）
					for (int rn2 = intBlock - 1; rn2 >= 0; rn2--) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// This is the fourth group of the item's 20-byte block, at +15.
						int intSumChar4 = (byteFromData[readMainAddrForSum][3327 + rn * 20] << 0) & 0x000000ff;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3328 + rn * 20] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3329 + rn * 20] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3330 + rn * 20] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][3331 + rn * 20] << 0) & 0x000000ff;
						if (intSumChar4 == 'W' || intSumChar4 == 'e'
								|| intSumChar4 == 'r' || intSumChar4 == 0xfd) {
							if (intSumChar1 != 0xffffffff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
								break;
							} else if (intPowerDataCompensationTswDownAlmTime[rn] == 0xff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
							}
						} else {
							if (intSumChar4 != 0xff
									&& intPowerDataCompensationTswDownAlmTime[rn] == 0xff) {
								intPowerDataCompensationTswDownAlmTime[rn] = intSumChar4;
							}
						}
					}

					// This sums across every month read. Any 4-byte field equal to 0xffffffff, or
					// 8-byte field of all ones, is treated as missing and neither added nor
					// counted.
					for (int rn2 = 0; rn2 < intBlock; rn2++) {
						int readMainAddrForSum = rn2;
						int intSumChar1 = 0;
						int intSumChar2 = 0;
						// All multi-byte fields are big-endian. Each byte is masked after the
						// shift so that sign extension of Java's signed byte does not pollute the
						// higher bits.
						intSumChar1 = (byteFromData[readMainAddrForSum][12 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][13 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][14 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][15 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMainData1[rn][0] += intSumChar1;
							intMainData1[rn][1]++;
						}
						// The 16-bit field uses 0xffff as its missing marker. A zero is counted as
						// present but is left out of the average.
						intSumChar2 = (byteFromData[readMainAddrForSum][212 + rn * 2] << 8) & 0x0000ff00;
						intSumChar2 |= (byteFromData[readMainAddrForSum][213 + rn * 2] << 0) & 0x000000ff;
						if (intSumChar2 != 0x0000ffff) {
							intMainData2[rn][2]++;
							if (intSumChar2 != 0) {
								intMainData2[rn][0] += intSumChar2;
								intMainData2[rn][1]++;
							}
						}
						// Month record sections from 712 onward sit 400 bytes later than the
						// matching yearly record sections. For example, the counter is at 712 here
						// and is written at 312.
						intSumChar1 = (byteFromData[readMainAddrForSum][712 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][713 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][714 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][715 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intCounter[rn][0] += intSumChar1;
							intCounter[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][912 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][913 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][914 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][915 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intEndPower[rn][0] += intSumChar1;
							intEndPower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1112 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1113 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1114 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1115 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intBasePower[rn][0] += intSumChar1;
							intBasePower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1312 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1313 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1314 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1315 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intActiDemand[rn][0] += intSumChar1;
							intActiDemand[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1512 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1513 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1514 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1515 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intPF[rn][0] += intSumChar1;
							intPF[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1712 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1713 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1714 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1715 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMainPower[rn][0] += intSumChar1;
							intMainPower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][1912 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1913 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1914 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][1915 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intChangePower[rn][0] += intSumChar1;
							intChangePower[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][2112 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2113 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2114 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2115 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intMaxDemand[rn][0] += intSumChar1;
							intMaxDemand[rn][1]++;
						}
						intSumChar1 = (byteFromData[readMainAddrForSum][2312 + rn * 4] << 24) & 0xff000000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2313 + rn * 4] << 16) & 0x00ff0000;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2314 + rn * 4] << 8) & 0x0000ff00;
						intSumChar1 |= (byteFromData[readMainAddrForSum][2315 + rn * 4] << 0) & 0x000000ff;
						if (intSumChar1 != 0xffffffff) {
							intCompensationEnCo2Load[rn][0] += intSumChar1;
							intCompensationEnCo2Load[rn][1]++;
						}
						// The 8-byte total at 2512 in the month record is written at 2112 in the
						// yearly record.
						long lngSumChar1 = 0;
						lngSumChar1 = ((long) byteFromData[readMainAddrForSum][2512 + rn * 8] << 56) & 0xff00000000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2513 + rn * 8] << 48) & 0x00ff000000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2514 + rn * 8] << 40) & 0x0000ff0000000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2515 + rn * 8] << 32) & 0x000000ff00000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2516 + rn * 8] << 24) & 0x00000000ff000000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2517 + rn * 8] << 16) & 0x0000000000ff0000L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2518 + rn * 8] << 8) & 0x000000000000ff00L;
						lngSumChar1 |= ((long) byteFromData[readMainAddrForSum][2519 + rn * 8] << 0) & 0x00000000000000ffL;
						if (lngSumChar1 != 0xffffffffffffffffL) {
							lngElectPower[rn][0] += lngSumChar1;
							lngElectPower[rn][1] += 1;
						}

						// A month's value is summed only when its own status byte equals the
						// status chosen for the year. Months recorded under another status are
						// skipped.
						if (intPowerDataCompensationTsw[rn] == 'W'
								|| intPowerDataCompensationTsw[rn] == 'e'
								|| intPowerDataCompensationTsw[rn] == 'r'
								|| intPowerDataCompensationTsw[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3312 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3313 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3314 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3315 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3316 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTsw[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSW[rn][0] += readAddr;
									intExternalTSW[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswUp[rn] == 'W'
								|| intPowerDataCompensationTswUp[rn] == 'e'
								|| intPowerDataCompensationTswUp[rn] == 'r'
								|| intPowerDataCompensationTswUp[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3317 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3318 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3319 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3320 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3321 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswUp[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWUp[rn][0] += readAddr;
									intExternalTSWUp[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswDown[rn] == 'W'
								|| intPowerDataCompensationTswDown[rn] == 'e'
								|| intPowerDataCompensationTswDown[rn] == 'r'
								|| intPowerDataCompensationTswDown[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3322 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3323 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3324 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3325 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3326 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswDown[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWDown[rn][0] += readAddr;
									intExternalTSWDown[rn][1]++;
								}
							}
						}
						if (intPowerDataCompensationTswDownAlmTime[rn] == 'W'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 'e'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 'r'
								|| intPowerDataCompensationTswDownAlmTime[rn] == 0xfd) {
							int readAddr = 0;
							int readCond = 0;
							readCond = (byteFromData[readMainAddrForSum][3327 + rn * 20] << 0) & 0x000000ff;
							readAddr = (byteFromData[readMainAddrForSum][3328 + rn * 20] << 24) & 0xff000000;
							readAddr |= (byteFromData[readMainAddrForSum][3329 + rn * 20] << 16) & 0x00ff0000;
							readAddr |= (byteFromData[readMainAddrForSum][3330 + rn * 20] << 8) & 0x0000ff00;
							readAddr |= (byteFromData[readMainAddrForSum][3331 + rn * 20] << 0) & 0x000000ff;
							if (intPowerDataCompensationTswDownAlmTime[rn] == readCond) {
								if (readAddr != 0xffffffff) {
									intExternalTSWDownAlmTime[rn][0] += readAddr;
									intExternalTSWDownAlmTime[rn][1]++;
								}
							}
						}
					}
				}

				// データ生成呼び出し処理
				// ＩＣ目標使用電力量の取得
				long lngIcTargetEPower[] = getIcTargetElectricPower(intYear);
				// The yearly record is 3912 bytes. It starts with the 4-byte index number and the
				// 8-byte date stamp.
				byte byteWriteData[] = new byte[3912];
				byteWriteData[0] = (byte) ((intMaxIndexNo & 0xff000000) >>> 24);
				byteWriteData[1] = (byte) ((intMaxIndexNo & 0x00ff0000) >>> 16);
				byteWriteData[2] = (byte) ((intMaxIndexNo & 0x0000ff00) >>> 8);
				byteWriteData[3] = (byte) ((intMaxIndexNo & 0x000000ff) >>> 0);
				byteWriteData[4] = (byte) ((dateYear & 0xff00000000000000L) >>> 56);
				byteWriteData[5] = (byte) ((dateYear & 0x00ff000000000000L) >>> 48);
				byteWriteData[6] = (byte) ((dateYear & 0x0000ff0000000000L) >>> 40);
				byteWriteData[7] = (byte) ((dateYear & 0x000000ff00000000L) >>> 32);
				byteWriteData[8] = (byte) ((dateYear & 0x00000000ff000000L) >>> 24);
				byteWriteData[9] = (byte) ((dateYear & 0x0000000000ff0000L) >>> 16);
				byteWriteData[10] = (byte) ((dateYear & 0x000000000000ff00L) >>> 8);
				byteWriteData[11] = (byte) ((dateYear & 0x00000000000000ffL) >>> 0);
				for (int i = 0; i < 50; i++) {
					// フロー積算電力データ
					if (intMainData1[i][1] == 0) {
						// This writes the 0xffffffff missing marker when no month had valid data.
						// A genuine sum of zero is still written as 0.
						intMainData1[i][0] = 0xffffffff;
					}
					byteWriteData[12 + i * 4] = (byte) ((intMainData1[i][0] & 0xff000000) >>> 24);
					byteWriteData[13 + i * 4] = (byte) ((intMainData1[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[14 + i * 4] = (byte) ((intMainData1[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[15 + i * 4] = (byte) ((intMainData1[i][0] & 0x000000ff) >>> 0);

					// 平均電力データ
					int intWriteData = 0;
					// The average is truncated by integer division. If no month had a valid 16-bit
					// value, it is written as 0xffff. If there were valid months but none was
					// nonzero, it is written as 0.
					if (intMainData2[i][0] > 0 && intMainData2[i][1] > 0) {
						intWriteData = intMainData2[i][0] / intMainData2[i][1];
					} else if (intMainData2[i][0] == 0 && intMainData2[i][1] > 0) {
						intWriteData = 0;
					} else if (intMainData2[i][0] > 0 && intMainData2[i][1] == 0) {
						intWriteData = 0;
					} else if (intMainData2[i][0] == 0 && intMainData2[i][1] == 0) {
						if (intMainData2[i][2] != 0) {
							intWriteData = 0;
						} else {
							intWriteData = 0xffff;
						}
					}
					byteWriteData[212 + i * 2] = (byte) ((intWriteData & 0x0000ff00) >>> 8);
					byteWriteData[213 + i * 2] = (byte) ((intWriteData & 0x000000ff) >>> 0);

					// カウンタデータ
					if (intCounter[i][1] == 0) {
						intCounter[i][0] = 0xffffffff;
					}
					byteWriteData[312 + i * 4] = (byte) ((intCounter[i][0] & 0xff000000) >>> 24);
					byteWriteData[313 + i * 4] = (byte) ((intCounter[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[314 + i * 4] = (byte) ((intCounter[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[315 + i * 4] = (byte) ((intCounter[i][0] & 0x000000ff) >>> 0);

					// 積算終点データ
					if (intEndPower[i][1] == 0) {
						intEndPower[i][0] = 0xffffffff;
					}
					byteWriteData[512 + i * 4] = (byte) ((intEndPower[i][0] & 0xff000000) >>> 24);
					byteWriteData[513 + i * 4] = (byte) ((intEndPower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[514 + i * 4] = (byte) ((intEndPower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[515 + i * 4] = (byte) ((intEndPower[i][0] & 0x000000ff) >>> 0);

					// 積算起点データ
					if (intBasePower[i][1] == 0) {
						intBasePower[i][0] = 0xffffffff;
					}
					byteWriteData[712 + i * 4] = (byte) ((intBasePower[i][0] & 0xff000000) >>> 24);
					byteWriteData[713 + i * 4] = (byte) ((intBasePower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[714 + i * 4] = (byte) ((intBasePower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[715 + i * 4] = (byte) ((intBasePower[i][0] & 0x000000ff) >>> 0);

					// 有効電力計データ
					if (intActiDemand[i][1] == 0) {
						intActiDemand[i][0] = 0xffffffff;
					}
					byteWriteData[912 + i * 4] = (byte) ((intActiDemand[i][0] & 0xff000000) >>> 24);
					byteWriteData[913 + i * 4] = (byte) ((intActiDemand[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[914 + i * 4] = (byte) ((intActiDemand[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[915 + i * 4] = (byte) ((intActiDemand[i][0] & 0x000000ff) >>> 0);

					// 電力系数データ
					if (intPF[i][1] == 0) {
						intPF[i][0] = 0xffffffff;
					}
					byteWriteData[1112 + i * 4] = (byte) ((intPF[i][0] & 0xff000000) >>> 24);
					byteWriteData[1113 + i * 4] = (byte) ((intPF[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1114 + i * 4] = (byte) ((intPF[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1115 + i * 4] = (byte) ((intPF[i][0] & 0x000000ff) >>> 0);

					// 廻り電力データ
					if (intMainPower[i][1] == 0) {
						intMainPower[i][0] = 0xffffffff;
					}
					byteWriteData[1312 + i * 4] = (byte) ((intMainPower[i][0] & 0xff000000) >>> 24);
					byteWriteData[1313 + i * 4] = (byte) ((intMainPower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1314 + i * 4] = (byte) ((intMainPower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1315 + i * 4] = (byte) ((intMainPower[i][0] & 0x000000ff) >>> 0);

					// 力率改善稼動データ
					if (intChangePower[i][1] == 0) {
						intChangePower[i][0] = 0xffffffff;
					}
					byteWriteData[1512 + i * 4] = (byte) ((intChangePower[i][0] & 0xff000000) >>> 24);
					byteWriteData[1513 + i * 4] = (byte) ((intChangePower[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1514 + i * 4] = (byte) ((intChangePower[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1515 + i * 4] = (byte) ((intChangePower[i][0] & 0x000000ff) >>> 0);

					// 最大需要電力データ
					if (intMaxDemand[i][1] == 0) {
						intMaxDemand[i][0] = 0xffffffff;
					}
					byteWriteData[1712 + i * 4] = (byte) ((intMaxDemand[i][0] & 0xff000000) >>> 24);
					byteWriteData[1713 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1714 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1715 + i * 4] = (byte) ((intMaxDemand[i][0] & 0x000000ff) >>> 0);

					// 補正積算電力量・ＣＯ２・負荷データ
					if (intCompensationEnCo2Load[i][1] == 0) {
						intCompensationEnCo2Load[i][0] = 0xffffffff;
					}
					byteWriteData[1912 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0xff000000) >>> 24);
					byteWriteData[1913 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[1914 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[1915 + i * 4] = (byte) ((intCompensationEnCo2Load[i][0] & 0x000000ff) >>> 0);

					// 積算電力データ
					if (lngElectPower[i][1] == 0) {
						lngElectPower[i][0] = 0xffffffffffffffffL;
					}
					byteWriteData[2112 + i * 8] = (byte) ((lngElectPower[i][0] & 0xff00000000000000L) >>> 56);
					byteWriteData[2113 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00ff000000000000L) >>> 48);
					byteWriteData[2114 + i * 8] = (byte) ((lngElectPower[i][0] & 0x0000ff0000000000L) >>> 40);
					byteWriteData[2115 + i * 8] = (byte) ((lngElectPower[i][0] & 0x000000ff00000000L) >>> 32);
					byteWriteData[2116 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00000000ff000000L) >>> 24);
					byteWriteData[2117 + i * 8] = (byte) ((lngElectPower[i][0] & 0x0000000000ff0000L) >>> 16);
					byteWriteData[2118 + i * 8] = (byte) ((lngElectPower[i][0] & 0x000000000000ff00L) >>> 8);
					byteWriteData[2119 + i * 8] = (byte) ((lngElectPower[i][0] & 0x00000000000000ffL) >>> 0);
					// ＩＣ目標使用電力量
					byteWriteData[2512 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0xff00000000000000L) >>> 56);
					byteWriteData[2513 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00ff000000000000L) >>> 48);
					byteWriteData[2514 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x0000ff0000000000L) >>> 40);
					byteWriteData[2515 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x000000ff00000000L) >>> 32);
					byteWriteData[2516 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00000000ff000000L) >>> 24);
					byteWriteData[2517 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x0000000000ff0000L) >>> 16);
					byteWriteData[2518 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x000000000000ff00L) >>> 8);
					byteWriteData[2519 + i * 8] = (byte) ((lngIcTargetEPower[i] & 0x00000000000000ffL) >>> 0);

					// The status byte is written even when its value is marked missing. A reader
					// must check the value against 0xffffffff.
					if (intExternalTSW[i][1] == 0) {
						intExternalTSW[i][0] = 0xffffffff;
					}
					if (intExternalTSWUp[i][1] == 0) {
						intExternalTSWUp[i][0] = 0xffffffff;
					}
					if (intExternalTSWDown[i][1] == 0) {
						intExternalTSWDown[i][0] = 0xffffffff;
					}
					if (intExternalTSWDownAlmTime[i][1] == 0) {
						intExternalTSWDownAlmTime[i][0] = 0xffffffff;
					}

					// 補正積算電力量
					byteWriteData[2912 + i * 20] = (byte) ((intPowerDataCompensationTsw[i] & 0x000000ff) >>> 0);
					byteWriteData[2913 + i * 20] = (byte) ((intExternalTSW[i][0] & 0xff000000) >>> 24);
					byteWriteData[2914 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2915 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2916 + i * 20] = (byte) ((intExternalTSW[i][0] & 0x000000ff) >>> 0);
					// ＣＯ２
					byteWriteData[2917 + i * 20] = (byte) ((intPowerDataCompensationTswUp[i] & 0x000000ff) >>> 0);
					byteWriteData[2918 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0xff000000) >>> 24);
					byteWriteData[2919 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2920 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2921 + i * 20] = (byte) ((intExternalTSWUp[i][0] & 0x000000ff) >>> 0);
					// 負荷データ
					byteWriteData[2922 + i * 20] = (byte) ((intPowerDataCompensationTswDown[i] & 0x000000ff) >>> 0);
					byteWriteData[2923 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0xff000000) >>> 24);
					byteWriteData[2924 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2925 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2926 + i * 20] = (byte) ((intExternalTSWDown[i][0] & 0x000000ff) >>> 0);
					// 負荷データ
					byteWriteData[2927 + i * 20] = (byte) ((intPowerDataCompensationTswDownAlmTime[i] & 0x000000ff) >>> 0);
					byteWriteData[2928 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0xff000000) >>> 24);
					byteWriteData[2929 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x00ff0000) >>> 16);
					byteWriteData[2930 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x0000ff00) >>> 8);
					byteWriteData[2931 + i * 20] = (byte) ((intExternalTSWDownAlmTime[i][0] & 0x000000ff) >>> 0);
				}

				// 算出したデータを元にログファイルにバックアップする

				if (byteWriteData != null && byteWriteData.length != 0) {
					// 書き込み要求
					String strFileNameW = "ENE1YEAR.dat";
					intIndex = 0;
					// This uses slots 1 to 5 here, where the earlier code used slots 0 to 4. Slot
					// 5 maps to 7824 × 2 = 15648 = 4 × 3912, so both forms give the same byte
					// offset. For example, index 7 is written at 3912.
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 5;
					} else {
						intIndex = intMaxIndexNo % 5;
					}
					int max = 0;
					if ((intIndex % 5) == 0) {
						max = 7824 * 2;
					} else {
						max = ((intIndex % 5) - 1) * 3912;
					}
					FileWriteUpdateAccess objWriteUpdateAcc = new FileWriteUpdateAccess("/mnt_sd/iffs/log/",
							strFileNameW, byteWriteData, max);
					Manager.InsFileManager.setRequest(objWriteUpdateAcc);

					// Read Check
					boolean readResult = false;
					// The read check recomputes the same offset as the write, so the two must be
					// kept in step.
					intIndex = 0;
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 5;
					} else {
						intIndex = intMaxIndexNo % 5;
					}
					if ((intIndex % 5) == 0) {
						max = 7824 * 2;
					} else {
						max = ((intIndex % 5) - 1) * 3912;
					}
					FileReadAccess objReadAcc = new FileReadAccess("/mnt_sd/iffs/log/", strFileNameW, max,
							3912);
					Manager.InsFileManager.getRequest(objReadAcc);
					byte byteArray[] = new byte[3912];
					byte readData[] = objReadAcc.getData();
					int readIndexNo = 0;
					if (readData != null && readData.length != 0) {
						readIndexNo |= (readData[0] << 24) & 0xff000000;
						readIndexNo |= (readData[1] << 16) & 0x00ff0000;
						readIndexNo |= (readData[2] << 8) & 0x0000ff00;
						readIndexNo |= (readData[3] << 0) & 0x000000ff;
						// Only the 4-byte index number at the start is compared. The rest of the
						// record is not verified.
						if (readIndexNo == intMaxIndexNo) {
							readResult = true;
						}
					}
					// A failed check is only printed. The index list and max index are still
					// updated below.
					if (readResult == false) {
						System.out
								.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						System.out
								.println("!!                                                        !!");
						System.out
								.println("!!   <<< IO ERROR at backup1YearDataRecord >>>            !!");
						System.out
								.println("!!                                                        !!");
						System.out
								.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						if (readData != null && readData.length != 0) {
							System.out
									.println("write index:" + intMaxIndexNo + " read index:" + readIndexNo);
						} else {
							System.out
									.println("read error write index:" + intMaxIndexNo);
						}
					}
					// This converts back to the 0-to-4 slot used by the index list, matching the
					// mapping at the top.
					intIndex = 0;
					if (intMaxIndexNo % 5 == 0) {
						intIndex = 4;
					} else {
						intIndex = (intMaxIndexNo % 5) - 1;
					}

					// 年度最大値インデックスを更新する
					EnergyManagement1YearIndexDateList[intIndex]
							.setIndexNo(intMaxIndexNo);
					EnergyManagement1YearIndexDateList[intIndex].setDate(dateYear);
					// Storing the max index last makes the next backup derive its slot from this
					// one.
					EnergyManagement1YearMaxIndex.setMaxIndexNo(intMaxIndexNo);
				}
			}

			// ＭＣＰ年報データ作成・バックアップ
			EMMcpData mcpYearData[] = EmMcp.calcYearData(intYear);
			EmMcp.backupMcpYearData(mcpYearData);

			// 原単位管理年報ログ
			EMOcYearData ocArray[] = EmOc.calcYearData(intYear);
			EmOc.backupYearData(ocArray);

			// 熱源ＳＶ集計
			HCTData data = Manager.insHcTrend().calcYearData(intYear);
			Manager.insHcTrend().backupYearData(data);
		} catch (RuntimeException r) {
		}

	}

}
