package belvinor.openduet.database;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * オープンDUETデータベースから、エネルギー管理用データのデコード・エンコードを行う
 * 
 */
public class EnergyManagement extends OpenDuet {
	
	
	/**
	 * 月別・１年分のエアコンの稼働時間または設定値を取得する。
	 * （年度、値の順で5件）
	 * 存在しない項目の場合は、nullを入れる
	 * 不正なデータの場合は、例外を破棄し、nullを入れる
	 * 古い月別データは排除（同じ年度で新しく更新されたものを残す）
	 * 年度でソート
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param type 取得する項目/FAN_TIME（送風経過時間） | THERMO_TIME（サーモオン経過時間） | COOL_THERMO_TIME（冷房サーモオン経過時間） | HEAT_THERMO_TIME（暖房サーモオン経過時間） | SAVE_VALUE（省エネ率） | ELECTRIC_ENERGY | TARGET_ENERGY
	 * @return 取得した配列
	 */
	private static String[][] changeIcEne1Year(int month, byte[] data, String type) {
		String[][] retData = new String[5][2];
		int[] revision = new int[retData.length];
		
		if (data == null || data.length == 0) {
			return retData;
		}
		
		int addr = 0;
		if ("FAN_TIME".equals(type)) {
			// Four-byte values are stored per month, so month 1..12 selects an offset inside a
			// 48-byte table after the 12-byte header; e.g. FAN_TIME for month 3 reads at
			// 8+12+300=320.
			addr = ((month-1)*4 + 12 + 300);
		} else if ("THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 900);
		} else if ("COOL_THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 1100);
		} else if ("HEAT_THERMO_TIME".equals(type)) {
			addr = ((month-1)*4 + 12 + 1300);
		} else if ("SAVE_VALUE".equals(type)) {
			addr = ((month-1)*4 + 12 + 1500);
		} else if ("ELECTRIC_ENERGY".equals(type)) {
			// Energy values are eight bytes per month, so their stride is 8 rather than 4.
			addr = ((month-1)*8 + 12 + 2100);
		} else if ("TARGET_ENERGY".equals(type)) {
			addr = ((month-1)*8 + 12 + 2500);
		} else {
			// An unknown type returns five empty rows without reading data.
			return retData;
		}
		
		try {
			for (int i=0; i<retData.length; i++) {
				// Each year block is 3912 bytes; a block that does not fully fit stops the scan,
				// so short input yields fewer than five entries.
				if (i*3912 + 3912 > data.length) {
					break;
				}
				
				revision[i] = 0;
				revision[i] = (revision[i] | ((data[i*3912 + 0] << 24) & 0xFF000000));
				revision[i] = (revision[i] | ((data[i*3912 + 1] << 16) & 0x00FF0000));
				revision[i] = (revision[i] | ((data[i*3912 + 2] << 8) & 0x0000FF00));
				revision[i] = (revision[i] | ((data[i*3912 + 3] << 0) & 0x000000FF));
				
				long work = 0;
				work = (work | (((long)data[i*3912 + 4] << 56) & 0xFF00000000000000L));
				work = (work | (((long)data[i*3912 + 5] << 48) & 0x00FF000000000000L));
				work = (work | (((long)data[i*3912 + 6] << 40) & 0x0000FF0000000000L));
				work = (work | (((long)data[i*3912 + 7] << 32) & 0x000000FF00000000L));
				work = (work | (((long)data[i*3912 + 8] << 24) & 0x00000000FF000000L));
				work = (work | (((long)data[i*3912 + 9] << 16) & 0x0000000000FF0000L));
				work = (work | (((long)data[i*3912 + 10] << 8) & 0x000000000000FF00L));
				work = (work | (((long)data[i*3912 + 11] << 0) & 0x00000000000000FFL));
				// The first 12 bytes of a block hold a 4-byte revision and an 8-byte stamp whose
				// leading digits, after dividing by 100000000, give the year.
				int intDate = (int)(work / 100000000L);
				
				String value = null;
				if ("FAN_TIME".equals(type) || "THERMO_TIME".equals(type)
						 || "COOL_THERMO_TIME".equals(type) || "HEAT_THERMO_TIME".equals(type)) {
					int hogeValue = 0;
					hogeValue = (hogeValue | ((data[i*3912 + addr + 0] << 24) & 0xFF000000));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 1] << 16) & 0x00FF0000));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 2] << 8) & 0x0000FF00));
					hogeValue = (hogeValue | ((data[i*3912 + addr + 3] << 0) & 0x000000FF));
					// All four bytes 0xFF read as -1 here; that pattern marks an empty slot and
					// yields null instead of "-1".
					if (hogeValue == 0xFFFFFFFF) {
						value = null;
					} else {
						value = String.valueOf(hogeValue);
					}
				} else if ("SAVE_VALUE".equals(type)) {
					int tmp = 0;
					tmp = (tmp | ((data[i*3912 + addr + 0] << 24) & 0xFF000000));
					tmp = (tmp | ((data[i*3912 + addr + 1] << 16) & 0x00FF0000));
					tmp = (tmp | ((data[i*3912 + addr + 2] << 8) & 0x0000FF00));
					tmp = (tmp | ((data[i*3912 + addr + 3] << 0) & 0x000000FF));
					if (tmp == 0xFFFFFFFF) {
						value = null;
					} else {
						// The raw integer carries two decimals, e.g. 1234 becomes "12.34".
						value = new DecimalFormat("#0.00").format(tmp/100.0).toString();
					}
				} else if ("ELECTRIC_ENERGY".equals(type) || "TARGET_ENERGY".equals(type)) {
					long tmp = 0;
					tmp = (tmp | (((long)data[i*3912 + addr + 0] << 56) & 0xFF00000000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 1] << 48) & 0x00FF000000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 2] << 40) & 0x0000FF0000000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 3] << 32) & 0x000000FF00000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 4] << 24) & 0x00000000FF000000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 5] << 16) & 0x0000000000FF0000L));
					tmp = (tmp | (((long)data[i*3912 + addr + 6] << 8) & 0x000000000000FF00L));
					tmp = (tmp | (((long)data[i*3912 + addr + 7] << 0) & 0x00000000000000FFL));
					
					if (tmp == 0xFFFFFFFFFFFFFFFFL) {
						value = null;
					} else {
						// The raw long carries one decimal, e.g. 1234 becomes "123.4".
						value = new DecimalFormat("#0.0").format(tmp/10.0).toString();
					}
				}

				// Entries whose year falls outside 1970..2038 are left null even if a value was
				// read, so invalid blocks drop out before masking.
				if (1970 <= intDate && intDate <= 2038) {
					retData[i][0] = String.valueOf(intDate);
					retData[i][1] = value;
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		// Masking must run before sorting, because masking pairs each value with its revision by
		// position and sorting reorders the rows but not the revisions.
		return sortIcEne1Year(maskIcEne1Year(retData, revision));	//古い月別データは排除
	}
	
	/**
	 * 月別・１年分のエアコンの稼働時間または設定値を、指定された全データ分合計して取得する。
	 * （年度、値の順で5件）
	 * 存在しない項目の場合は、nullを入れる
	 * 不正なデータの場合は、例外を破棄し、nullを入れる
	 * 古い月別データは排除（同じ年度で新しく更新されたものを残す）
	 * 
	 * @param monthFlg DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param type 取得する項目/FAN_TIME（送風経過時間） | THERMO_TIME（サーモオン経過時間） | COOL_THERMO_TIME（冷房サーモオン経過時間） | HEAT_THERMO_TIME（暖房サーモオン経過時間） | SAVE_VALUE（省エネ率） | ELECTRIC_ENERGY | TARGET_ENERGY
	 * @return 取得した配列
	 */
	private static String[][] changeIcEne1Year(boolean[] monthFlg, byte[] data, String type) {
		String[][] retData = new String[5][2];
		Vector vec[] = new Vector[51];
		
		for (int i=1; i<=50; i++) {
			// monthFlg must have at least 51 entries; index 0 is never read, and indexes 1..50 are
			// passed on as month numbers.
			boolean monthFlgHoge = monthFlg[i];
			
			if (monthFlgHoge) {
				String[][] result = changeIcEne1Year(i, data, type);
				
				for (int j=0; j<5; j++) {
					// The year for each row comes from the first selected month that has one;
					// later months do not overwrite it.
					if (retData[j][0] == null && result[j][0] != null) {
						retData[j][0] = result[j][0];
					}
					
					if (vec[i] == null) {
						vec[i] = new Vector();
					}
					
					// Each selected month contributes five values in row order, including nulls,
					// so the totals line up by position.
					vec[i].addElement(result[j][1]);
				}
			} else {
				//何もしない
			}
		}
		
		// The row years are not re-sorted or masked together here, so rows are taken in per-month
		// order.
		Vector vec2 = calcIcTotalValue(vec, 5);
		for (int i=0; i<5; i++) {
			retData[i][1] = (String)vec2.elementAt(i);
		}
		
		return retData;
	}
	
	/**
	 * 古い月別データを探し、年度と値をnullにする
	 * （同じ年度で新しく更新されたものを残す）
	 * 
	 * @param arr 配列
	 * @param revision チェックする、リビジョン番号
	 * @return 古い月のデータの年度と値をnullにした配列
	 */
	private static String[][] maskIcEne1Year(String[][] arr, int[] revision) {
		String[][] retData;
		
		try {
			// clone is shallow, so the inner rows are shared with arr and nulling here also
			// changes the caller's rows.
			retData = (String[][])arr.clone();
			
			for (int i=0; i<retData.length; i++) {
				for (int j=i+1; j<retData.length; j++) {
					if (retData[i][0] != null && retData[i][0].equals(retData[j][0])) {
						// When two blocks report the same year, only the higher revision survives;
						// on equal revisions the earlier index wins.
						if (revision[i] < revision[j]) {
							retData[i][0] = null;
							retData[i][1] = null;
						} else {
							retData[j][0] = null;
							retData[j][1] = null;
						}
					}
				}
			}
		} catch (RuntimeException rte) {
			retData = arr;
		}
		
		return retData;
	}
	
	/**
	 * ソートします（年度でソート）
	 * @param arr ソートしたい配列
	 * @return 配列
	 */
	private static String[][] sortIcEne1Year(String[][] arr) {
		String[][] retData;
		
		try {
			// Only the outer array is copied; the swaps reorder rows without touching the caller's
			// array order.
			retData = (String[][])arr.clone();
			
			//バブルソート
			for (int i=0; i<retData.length-1; i++) {
				for (int j=0; j<retData.length-i-1; j++) {
					boolean flg = false;
					
					// Rows with a null year sort to the end, and two null rows are never swapped.
					if (retData[j][0] != null && retData[j+1][0] != null) {
						int hoge1 = Integer.parseInt(retData[j][0]);
						int hoge2 = Integer.parseInt(retData[j+1][0]);
						if (hoge1 > hoge2) {
							flg = true;
						}
					} else if (retData[j][0] == null && retData[j+1][0] != null) {
						flg = true;
					}
					
					if (flg) {
						String[] tmp = retData[j];
						retData[j] = retData[j+1];
						retData[j+1] = tmp;
					}
				}
			}
		} catch (RuntimeException rte) {
			retData = arr;
		}
		
		return retData;
	}
	
	/**
	 * 累積電力量データを30分毎の差分値（48件）に変換する。
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne30Min(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[48];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				// Each month takes 20 bytes: four 5-byte measurements, each one type byte followed
				// by a 4-byte value.
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			// An unknown unit leaves check at 0, so no record matches and every slot stays null.
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			for (int i=0; i<retData.length; i++) {
				// data is indexed 0..47 here, while the daily and monthly conversions index from
				// 1.
				if (data[i] == null || data[i].length == 0) {
					retData[i] = null;
					continue;
					
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[1];
				byte[] buf3 = new byte[4];
				byte[] buf4 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					// Each 30-minute difference needs the next record too, so data must hold 49
					// entries; a missing data[48] throws and leaves the last slot null.
					if (data[i+1] == null || data[i+1].length == 0) {
						retData[i] = null;
						continue;
					}
					
					buf1[0] = data[i][addr1];
					buf2[0] = data[i+1][addr1];
					int type1 = 0;
					int type2 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					type2 = (type2 | ((buf2[0] << 0) & 0x000000FF));
					
					int work1 = 0;
					int work2 = 0;
					
					// Both neighbouring records must carry the requested unit code, otherwise no
					// difference is formed.
					if (type1 == check && type2 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work1 = (work1 | ((buf3[0] << 24) & 0xFF000000));
						work1 = (work1 | ((buf3[1] << 16) & 0x00FF0000));
						work1 = (work1 | ((buf3[2] << 8) & 0x0000FF00));
						work1 = (work1 | ((buf3[3] << 0) & 0x000000FF));
						
						buf4[0] = data[i+1][addr2];
						buf4[1] = data[i+1][addr2+1];
						buf4[2] = data[i+1][addr2+2];
						buf4[3] = data[i+1][addr2+3];
						work2 = (work2 | ((buf4[0] << 24) & 0xFF000000));
						work2 = (work2 | ((buf4[1] << 16) & 0x00FF0000));
						work2 = (work2 | ((buf4[2] << 8) & 0x0000FF00));
						work2 = (work2 | ((buf4[3] << 0) & 0x000000FF));
					} else {
						retData[i] = null;
						continue;
					}
					
					if (type1 == 0x57 && type2 == 0x57) {
						long value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							// The counter wraps at 100000000, so a negative difference is taken as
							// one rollover, e.g. work1=99999990, work2=5 gives 15, times 10 = 150.
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								// The int sum is formed before widening to long, so it must stay
								// within int range, which holds for counters below 100000000.
								value = (100000000 - work1 + work2) * 10L;	//桁あふれの分を足す
							} else {
								// Energy counts are in units of 10, so the difference is
								// multiplied by 10, e.g. 12 becomes "120".
								value = (work2 - work1) * 10L;
							}
							retData[i] = String.valueOf(value);
						}
					} else if (type1 == 0x65 && type2 == 0x65) {
						int value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								// The same rollover at 100000000 applies, with the result shown
								// with two decimals, e.g. 250 becomes "2.50".
								value = 100000000;				//桁あふれの分を足す
								value = value - work1 + work2;
							} else {
								value = work2 - work1;
							}
							retData[i] = new DecimalFormat("#0.00").format(value/100.0).toString();
						}
					} else if (type1 == 0x72 && type2 == 0x72) {
						int value = 0;
						if (work1 == 0xFFFFFFFF || work2 == 0xFFFFFFFF) {
							retData[i] = null;
						} else {
							if (((work2 - work1) < 0)) {		//桁あふれの場合
								value = 100000000;				//桁あふれの分を足す
								value = value - work1 + work2;
							} else {
								value = work2 - work1;
							}
							retData[i] = new DecimalFormat("#0.00").format(value/100.0).toString();
						}
					} else {
						retData[i] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 日別・１ヶ月分の累積電力量データの形式に変換する。
	 * （31日分）
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne1Day(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[31];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			// Days are read from data[1]..data[31] and stored at index day-1, so data needs 32
			// entries.
			for (int i=1; i<=31; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf3 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					int work = 0;
					if (type1 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work = (work | ((buf3[0] << 24) & 0xFF000000));
						work = (work | ((buf3[1] << 16) & 0x00FF0000));
						work = (work | ((buf3[2] << 8) & 0x0000FF00));
						work = (work | ((buf3[3] << 0) & 0x000000FF));
					} else {
						retData[i-1] = null;
						continue;
					}
					
					if (type1 == 0x57) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							// Widening to long before multiplying avoids int overflow for large
							// readings.
							long value = (long)work * 10;
							retData[i-1] = String.valueOf(value);
						}
					} else if (type1 == 0x65) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else if (type1 == 0x72) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * １年分の累積電力量データの形式に変換する。
	 * （12ヶ月分）
	 * 不正なデータの場合はnullを入れる
	 * 
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２） | DATA3（測定３） | DATA4（測定４）
	 * @param type 欲しい単位/KWH（キロワット時） | M3（立方メートル） | MJ（メガジュール）
	 * @return 取得した配列
	 */
	private static Vector changeMcpEne1Mon(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[12];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*20 + 12 + 3300);
				addr2 = ((month-1)*20 + 12 + 3301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*20 + 12 + 3305);
				addr2 = ((month-1)*20 + 12 + 3306);
			} else if (target.equals("DATA3")) {
				addr1 = ((month-1)*20 + 12 + 3310);
				addr2 = ((month-1)*20 + 12 + 3311);
			} else if (target.equals("DATA4")) {
				addr1 = ((month-1)*20 + 12 + 3315);
				addr2 = ((month-1)*20 + 12 + 3316);
			}
			
			int check = 0;
			if (type.equals("KWH")) {
				check = 0x57;
			} else if (type.equals("M3")) {
				check = 0x65;
			} else if (type.equals("MJ")) {
				check = 0x72;
			}
			
			// Months are read from data[1]..data[12] and stored at index month-1.
			for (int i=1; i<=12; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf3 = new byte[4];
				
				if (target.equals("DATA1") || target.equals("DATA2") ||
						target.equals("DATA3") || target.equals("DATA4")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					int work = 0;
					if (type1 == check) {
						buf3[0] = data[i][addr2];
						buf3[1] = data[i][addr2+1];
						buf3[2] = data[i][addr2+2];
						buf3[3] = data[i][addr2+3];
						work = (work | ((buf3[0] << 24) & 0xFF000000));
						work = (work | ((buf3[1] << 16) & 0x00FF0000));
						work = (work | ((buf3[2] << 8) & 0x0000FF00));
						work = (work | ((buf3[3] << 0) & 0x000000FF));
					} else {
						retData[i-1] = null;
						continue;
					}
					
					if (type1 == 0x57) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							long value = (long)work * 10;
							retData[i-1] = String.valueOf(value);
						}
					} else if (type1 == 0x65) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else if (type1 == 0x72) {
						if (work == 0xFFFFFFFF) {
							retData[i-1] = null;
						} else {
							retData[i-1] = new DecimalFormat("#0.00").format(work/100.0).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 土木計測１日分のデータを３０分データに変換する。
	 * （各測定のデータの順）
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２）
	 * @param type 欲しい単位/TEMP（温度） | HUMIDITY（湿度）
	 * @return retData 取得した配列
	 */
	private static Vector changeMctEne30Min(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[48];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				// Each month takes 6 bytes: two 3-byte measurements, each one type byte followed
				// by a signed 2-byte value.
				addr1 = ((month-1)*6 + 12 + 4300);
				addr2 = ((month-1)*6 + 12 + 4301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*6 + 12 + 4303);
				addr2 = ((month-1)*6 + 12 + 4304);
			}
			
			int check = 0;
			if (type.equals("TEMP")) {
				check = 0x11;
			} else if (type.equals("HUMIDITY")) {
				check = 0x1A;
			}
			
			for (int i=0; i<retData.length; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[2];
				
				if (target.equals("DATA1") || target.equals("DATA2")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					if (type1 == check) {
						buf2[0] = data[i][addr2];
						buf2[1] = data[i][addr2+1];
						short work = 0;
						// The short keeps the sign, so temperatures below zero decode as
						// negatives, e.g. 0xFF9C becomes "-10.0".
						work = (short)(work | ((buf2[0] << 8) & 0xFF00));
						work = (short)(work | ((buf2[1] << 0) & 0x00FF));
						
						// 0x7FFF marks a missing reading and yields null.
						if (work == 0x7FFF) {
							retData[i] = null;	//データが無い場合
						} else {
							// The value carries one decimal, e.g. 253 becomes "25.3".
							retData[i] = new DecimalFormat("#0.0").format(work/10.0f).toString();
						}
					} else {
						retData[i] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
	/**
	 * 土木計測１月分の日データを変換する。
	 * @param month DB上の月別データ（1月➝1、2月➝2、etc）
	 * @param data DBと同じ形式のデータ
	 * @param target 取得する項目/DATA1（測定１） | DATA2（測定２）
	 * @param type 欲しい単位/TEMP（温度） | HUMIDITY（湿度）
	 * @return 取得した配列
	 */
	private static Vector changeMctEne1Day(int month, byte[][] data, String target, String type) {
		Vector ret = new Vector();
		String[] retData = new String[31];
		for (int i=0; i<retData.length; i++) {
			retData[i] = null;
		}
		
		try {
			int addr1 = 0;
			int addr2 = 0;
			if (target.equals("DATA1")) {
				addr1 = ((month-1)*6 + 12 + 4300);
				addr2 = ((month-1)*6 + 12 + 4301);
			} else if (target.equals("DATA2")) {
				addr1 = ((month-1)*6 + 12 + 4303);
				addr2 = ((month-1)*6 + 12 + 4304);
			}
			
			int check = 0;
			if (type.equals("TEMP")) {
				check = 0x11;
			} else if (type.equals("HUMIDITY")) {
				check = 0x1A;
			}
			
			// Days come from data[1]..data[31] and are stored at index day-1.
			for (int i=1; i<=31; i++) {
				if (data[i] == null || data[i].length == 0) {
					retData[i-1] = null;
					continue;
				}
				
				byte[] buf1 = new byte[1];
				byte[] buf2 = new byte[2];
				
				if (target.equals("DATA1") || target.equals("DATA2")) {
					buf1[0] = data[i][addr1];
					int type1 = 0;
					type1 = (type1 | ((buf1[0] << 0) & 0x000000FF));
					
					if (type1 == check) {
						buf2[0] = data[i][addr2];
						buf2[1] = data[i][addr2+1];
						short work = 0;
						work = (short)(work | ((buf2[0] << 8) & 0xFF00));
						work = (short)(work | ((buf2[1] << 0) & 0x00FF));
						
						// 0x7FFF marks a missing daily reading.
						if (work == 0x7FFF) {
							retData[i-1] = null;	//データが無い場合
						} else {
							retData[i-1] = new DecimalFormat("#0.0").format(work/10.0f).toString();
						}
					} else {
						retData[i-1] = null;
					}
				}
			}
		} catch (RuntimeException rte) {
			//不正なデータの場合は残りをnullのままにする
		}
		
		for (int i=0; i<retData.length; i++) {
			ret.addElement(retData[i]);
		}
		
		return ret;
	}
	
}
