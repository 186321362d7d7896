package belvinor.openduet.database;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 *
 * 空気調和機 消費電力管理
 *
 */
public class EnergyManagement extends OpenDuet {

	/**
	 * 日単位の項目値を変換します。
	 *
	 * @param targetNo 対象番号
	 * @param reads データ
	 * @param item 取得項目名
	 * @param dateFromYear 取得開始年
	 * @param dateFromMonth 取得開始月
	 * @param date7Year 取得終了年
	 * @param date7Month 取得終了月
	 * @param date7Day 取得終了日
	 * @param energySaveTargets 省エネ目標データ
	 * @return 日単位の項目一覧
	 */
	private static Vector changeIcEne1Day(
		int targetNo
		, byte[][] reads
		, String item
		, int dateFromYear
		, int dateFromMonth
		, int date7Year
		, int date7Month
		, int date7Day
		, long[][] energySaveTargets
		) {

		// Always returns exactly 31 elements, index 0 for day 1. A day with no data, a sentinel
		// value or an unknown item stays null.
		Vector vos = new Vector();
		String value = null;
		String[] values = new String[31];
		for (int index = 0; index < 31; index++) {
			values[index] = null;
		}

		// Any RuntimeException, such as a short record or a targetNo out of range, is swallowed.
		// Days already decoded keep their values and the rest stay null, so callers cannot tell a
		// failure from missing data.
		try {

			byte[] temp2 = new byte[2];
			byte[] temp4 = new byte[4];
			byte[] temp8 = new byte[8];

			int offset = 0;

			// Offset is 12 + item base + field width * (targetNo - 1). For example,
			// ELECTRIC_ENERGY with targetNo 3 gives 12 + 2500 + 16 = 2528. An unrecognised item
			// leaves offset 0, but no decode branch below matches it, so every day stays null.
			if (item.equals("COOL_SET_TEMP")) {
				offset = 12 + 400 + (2 * (targetNo - 1));
			} else if (item.equals("HEAT_SET_TEMP")) {
				offset = 12 + 500 + (2 * (targetNo - 1));
			} else if (item.equals("ROOM_TEMP")) {
				offset = 12 + 600 + (2 * (targetNo - 1));
			} else if (item.equals("FAN_TIME")) {
				offset = 12 + 700 + (4 * (targetNo - 1));
			}

			 else if (item.equals("THERMO_TIME")) {
				offset = 12 + 1300 + (4 * (targetNo - 1));
			} else if (item.equals("COOL_THERMO_TIME")) {
				offset = 12 + 1500 + (4 * (targetNo - 1));
			} else if (item.equals("HEAT_THERMO_TIME")) {
				offset = 12 + 1700 + (4 * (targetNo - 1));
			} else if (item.equals("SAVE_VALUE")) {
				offset = 12 + 1900 + (4 * (targetNo - 1));
			} else if (item.equals("ELECTRIC_ENERGY")) {
				offset = 12 + 2500 + (8 * (targetNo - 1));
			} else if (item.equals("TARGET_ENERGY")) {
				offset = 12 + 2900 + (8 * (targetNo - 1));
			}

			// reads is indexed by day 1..31, so reads[0] is never read and reads needs at least 32
			// entries.
			for (int masterDay = 1; masterDay <= 31; masterDay++) {

				// A null or empty record means no data for that day and takes the else branch.
				if (reads[masterDay] != null
					&& reads[masterDay].length != 0) {

					if (item.equals("COOL_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							// Builds a big-endian signed 16-bit value. The mask stops sign
							// extension of each byte from overwriting the other bits. For example,
							// bytes 0x00 0xFA give 250, and 0xFF 0x9C give -100.
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						// 0x7fff marks a missing reading and becomes null rather than "3276.7".
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							// Value is in tenths of a degree, so 250 gives "25.0" and -100 gives
							// "-10.0". The format follows the default locale.
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ROOM_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("FAN_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							// Same big-endian decode into a 32-bit int. The mask keeps a negative
							// byte from setting the higher bits.
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						// (short) 0xffffffff is -1, so this matches the all-ones 32-bit value,
						// which is treated as missing.
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Written as the raw integer with no scaling.
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("COOL_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("SAVE_VALUE")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Stored in hundredths, so 1234 gives "12.34".
							value = (new java.text.DecimalFormat("#0.00")).format(conv / 100D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ELECTRIC_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							// The cast to long before shifting is required. An int shift by 32 or
							// more wraps, and the upper four bytes would be lost.
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						// All eight bytes 0xFF decode to -1L, which is treated as missing.
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							// Stored in tenths, so 12345 gives "1234.5".
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("TARGET_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					}
				} else {
					// Only TARGET_ENERGY may fill a day that has no record. Every other item
					// leaves it null.
					values[masterDay - 1] = null;

					if(item.equals("TARGET_ENERGY")) {
						boolean flg = false;
						// 取得開始年月と取得終了年月が同じで、取得終了日以降の日なら処理を実施する
						if(date7Year == dateFromYear && date7Month == dateFromMonth && date7Day <= masterDay) {
							flg = true;
						}

						if(flg == true){
							// 省エネ目標データが存在すれば省エネ目標データをセットする
							if (energySaveTargets != null && energySaveTargets[targetNo - 1][masterDay] != -1) {
								long conv = energySaveTargets[targetNo-1][masterDay];
								// Uses the same tenths scaling as the decoded TARGET_ENERGY
								// values, so both sources format alike.
								value = (new DecimalFormat("#0.0")).format(conv / 10D).toString();
								values[masterDay - 1] = value;
							}
						}
					}

				}

			}
		} catch ( RuntimeException e ) {
		}

		// The Vector is built after the try block so that it still gets all 31 entries when
		// decoding stops early.
		for (int index = 0; index < values.length; index++) {
			vos.addElement(values[index]);
		}
		return vos;
	}

	/**
	 * 月単位の項目値を変換します。
	 *
	 * @param targetNo 対象番号
	 * @param reads データ
	 * @param item 取得項目名
	 * @param dateFrom 取得開始年
	 * @param date7Year 取得終了年
	 * @param date7Month 取得終了月
	 * @param energySaveTargets 省エネ目標データ
	 * @return 月単位の項目一覧
	 */
	private static Vector changeIcEne1Mon(
		int targetNo
		, byte[][] reads
		, String item
		, int dateFrom
		, int date7Year
		, int date7Month
		, long[][] energySaveTargets
		) {

		// Always returns exactly 12 elements, index 0 for month 1. The byte layout and sentinels
		// are the same as in the daily version.
		Vector vos = new Vector();
		String value = null;
		String[] values = new String[12];
		for (int index = 0; index < 12; index++) {
			values[index] = null;
		}

		// As in the daily version, a RuntimeException is swallowed. Months already decoded keep
		// their values and the rest stay null.
		try {

			byte[] temp2 = new byte[2];
			byte[] temp4 = new byte[4];
			byte[] temp8 = new byte[8];

			int offset = 0;

			// Offsets match the daily layout, so each monthly record has the same structure as a
			// daily one.
			if (item.equals("COOL_SET_TEMP")) {
				offset = 12 + 400 + (2 * (targetNo - 1));
			} else if (item.equals("HEAT_SET_TEMP")) {
				offset = 12 + 500 + (2 * (targetNo - 1));
			} else if (item.equals("ROOM_TEMP")) {
				offset = 12 + 600 + (2 * (targetNo - 1));
			} else if (item.equals("FAN_TIME")) {
				offset = 12 + 700 + (4 * (targetNo - 1));
			} else if (item.equals("THERMO_TIME")) {
				offset = 12 + 1300 + (4 * (targetNo - 1));
			} else if (item.equals("COOL_THERMO_TIME")) {
				offset = 12 + 1500 + (4 * (targetNo - 1));
			} else if (item.equals("HEAT_THERMO_TIME")) {
				offset = 12 + 1700 + (4 * (targetNo - 1));
			} else if (item.equals("SAVE_VALUE")) {
				offset = 12 + 1900 + (4 * (targetNo - 1));
			} else if (item.equals("ELECTRIC_ENERGY")) {
				offset = 12 + 2500 + (8 * (targetNo - 1));
			} else if (item.equals("TARGET_ENERGY")) {
				offset = 12 + 2900 + (8 * (targetNo - 1));
			}

			// masterDay here counts months 1..12. reads[0] is unused, so reads needs at least 13
			// entries.
			for (int masterDay = 1; masterDay <= 12; masterDay++) {

				if (reads[masterDay] != null
					&& reads[masterDay].length != 0) {

					if (item.equals("COOL_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							// Big-endian signed 16-bit decode. The mask prevents sign extension
							// from the low byte.
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						// 0x7fff marks a missing reading.
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_SET_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ROOM_TEMP")) {
						temp2[0] = reads[masterDay][offset];
						temp2[1] = reads[masterDay][offset + 1];
						short conv = 0;
						for (int index = 0; index < temp2.length; index++) {
							conv |= (temp2[index] << (8 * (temp2.length - 1 - index))) & (0xFF << (8 * (temp2.length - 1 - index)));
						}
						if (conv == (short)0x7fff) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10F).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("FAN_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						// (short) 0xffffffff equals -1, so this tests for the all-ones 32-bit
						// value.
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("COOL_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("HEAT_THERMO_TIME")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							value = String.valueOf(conv);
						}
						values[masterDay - 1] = value;
					} else if (item.equals("SAVE_VALUE")) {
						temp4[0] = reads[masterDay][offset];
						temp4[1] = reads[masterDay][offset + 1];
						temp4[2] = reads[masterDay][offset + 2];
						temp4[3] = reads[masterDay][offset + 3];
						int conv = 0;
						for (int index = 0; index < temp4.length; index++) {
							conv |= (temp4[index] << (8 * (temp4.length - 1 - index))) & (0xFF << (8 * (temp4.length - 1 - index)));
						}
						if (conv == (short) 0xffffffff) {
							value = null;
						} else {
							// Stored in hundredths, so 1234 gives "12.34".
							value = (new java.text.DecimalFormat("#0.00")).format(conv / 100D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("ELECTRIC_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							// The long cast must come before the shift, or the bytes shifted by 32
							// or more would be lost.
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						// -1L, all eight bytes 0xFF, is treated as missing.
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					} else if (item.equals("TARGET_ENERGY")) {
						temp8[0] = reads[masterDay][offset];
						temp8[1] = reads[masterDay][offset + 1];
						temp8[2] = reads[masterDay][offset + 2];
						temp8[3] = reads[masterDay][offset + 3];
						temp8[4] = reads[masterDay][offset + 4];
						temp8[5] = reads[masterDay][offset + 5];
						temp8[6] = reads[masterDay][offset + 6];
						temp8[7] = reads[masterDay][offset + 7];
						long conv = 0;
						for (int index = 0; index < temp8.length; index++) {
							conv |= ((long) temp8[index] << (8 * (temp8.length - 1 - index))) & ((long) 0xFF << (8 * (temp8.length - 1 - index)));
						}
						if (conv == (long)0xffffffffffffffffL) {
							value = null;
						} else {
							value = (new java.text.DecimalFormat("#0.0")).format(conv / 10D).toString();
						}
						values[masterDay - 1] = value;
					}
				} else {
					values[masterDay - 1] = null;

					// Only TARGET_ENERGY has a fallback for months with no record.
					if(item.equals("TARGET_ENERGY")) {

						boolean flg = false;
						// 取得開始年と取得終了年が同じで、取得終了月以降の月なら処理を実施する
						if(date7Year == dateFrom && date7Month <= masterDay) {
							flg = true;
						}

						if(flg == true){
							// 省エネ目標データが存在すれば省エネ目標データをセットする
							if (energySaveTargets != null && energySaveTargets[targetNo - 1][masterDay] != -1) {
								long conv = energySaveTargets[targetNo-1][masterDay];
								value = (new DecimalFormat("#0.0")).format(conv / 10D).toString();
								values[masterDay - 1] = value;
							}
						}
					}


				}
			}
		} catch ( RuntimeException e ) {
		}

		// The result is filled after the try block, so it always has 12 entries even after an
		// exception.
		for (int index = 0; index < values.length; index++) {
			vos.addElement(values[index]);
		}
		return vos;
	}

}
