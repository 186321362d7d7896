/*
 * Decodes a today pattern record from a ByteArrayInputStream. The first byte picks a layout
 * version, and the matching reader copies a fixed-length block: 19 bytes for version 0, 21 for
 * versions 1 and 2. That reader unpacks the block into bytes, byte pairs and bit fields and hands
 * them unchanged to the PatternRecord constructor. An unknown version, end of stream, a short
 * block or a runtime exception while decoding all yield null.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class TodayRecord extends PatternRecord implements Serializable {
	public static final String TODAY_RECORD = "TodayRecord";

	/**
	 * Passes every decoded field straight to PatternRecord in this order; the readers below rely
	 * on it, with the byte-4 value landing in season and the two-byte value in special.
	 */
	public TodayRecord(
		int calib_om, int calib_ra, int dayevent, int jobyourei, 
		int season, Integer special, 
		int[] deadband, int[] deadband_hl, int[] demand, int[] recruit, int[] outdoor, 
		int hotwater, int elpeak, int gaspeak, int heatpeak, int wtrpeak, int air_flow,
		int etc3) {

		super(calib_om, calib_ra, dayevent, jobyourei, 
			season, special,
			deadband, deadband_hl, demand, recruit, outdoor, 
			hotwater, elpeak, gaspeak, heatpeak, wtrpeak, air_flow, 
			etc3);
	}

	public static TodayRecord getTodayRecord(ByteArrayInputStream istr) {
		try {
			// read() returns -1 at end of stream, which falls to the default branch, so an empty
			// stream gives null.
			switch (istr.read()) {
			case 0:
				return getTodayRecordVer0(istr);
			case 1:
				return getTodayRecordVer1(istr);
			case 2:
				return getTodayRecordVer2(istr);
			default:
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static TodayRecord getTodayRecordVer0(ByteArrayInputStream istr) {
		byte todayb[] = new byte[19];
		// ByteArrayInputStream.read returns fewer bytes than asked when too few remain, so a
		// truncated block gives null; the bytes already consumed stay consumed.
		if (istr.read(todayb, 0, todayb.length) == todayb.length) {
			int calib_om = (int)todayb[0] & 0xff;
			int calib_ra = (int)todayb[1] & 0xff;
			int dayevent = (int)todayb[2] & 0xff;
			int jobyourei = (int)todayb[3] & 0xff;
			// The local names special and season are swapped compared with versions 1 and 2, but
			// the constructor call is positional, so byte 4 still reaches season and bytes 5–6
			// reach special.
			int special = (int)todayb[4] & 0xff;
			Integer season = changeSetTempVer0(todayb[5], todayb[6]);
			int[] deadband = new int[] {(int)todayb[7] & 0xff, (int)todayb[8] & 0xff};
			int[] deadband_hl = new int[] {(int)todayb[9] & 0xff, (int)todayb[10] & 0xff};
			int[] demand = new int[] {(int)todayb[11] & 0xff, (int)todayb[12] & 0xff};
			int[] recruit = new int[] {(int)todayb[13] & 0xff, (int)todayb[14] & 0xff};
			int[] outdoor = new int[] {(int)todayb[15] & 0xff, (int)todayb[16] & 0xff};
			// Byte 17 holds two nibbles and byte 18 three 2-bit fields, e.g. 0xA5 gives hotwater 5
			// and elpeak 10, and 0x2D gives gaspeak 1, heatpeak 3, wtrpeak 2 with its top two bits
			// ignored; sign extension is harmless because every mask clears the upper bits.
			int hotwater = (int)(todayb[17] & (byte)0x0f) >>> 0;
			int elpeak = (int)(todayb[17] & 0xf0) >>> 4;
			int gaspeak = (int)(todayb[18] & (byte)0x03) >>> 0;
			int heatpeak = (int)(todayb[18] & (byte)0x0c) >>> 2;
			int wtrpeak = (int)(todayb[18] & (byte)0x30) >>> 4;

			// Version 0 carries no air_flow or etc3 bytes, so the fixed values 8 and 3 are
			// supplied in their place.
			return new TodayRecord(
				calib_om, calib_ra, dayevent, jobyourei, 
				special, season,
				deadband, deadband_hl, demand, recruit, outdoor, 
				hotwater, elpeak, gaspeak, heatpeak, wtrpeak, 8,
				3);
		} else {
			return null;
		}
	}

	private static TodayRecord getTodayRecordVer1(ByteArrayInputStream istr) {
		byte todayb[] = new byte[21];
		if (istr.read(todayb, 0, todayb.length) == todayb.length) {
			int calib_om = (int)todayb[0] & 0xff;
			int calib_ra = (int)todayb[1] & 0xff;
			int dayevent = (int)todayb[2] & 0xff;
			int jobyourei = (int)todayb[3] & 0xff;
			int season = (int)todayb[4] & 0xff;
			Integer special = changeSetTempVer0(todayb[5], todayb[6]);
			int[] deadband = new int[] {(int)todayb[7] & 0xff, (int)todayb[8] & 0xff};
			int[] deadband_hl = new int[] {(int)todayb[9] & 0xff, (int)todayb[10] & 0xff};
			int[] demand = new int[] {(int)todayb[11] & 0xff, (int)todayb[12] & 0xff};
			int[] recruit = new int[] {(int)todayb[13] & 0xff, (int)todayb[14] & 0xff};
			int[] outdoor = new int[] {(int)todayb[15] & 0xff, (int)todayb[16] & 0xff};
			int hotwater = (int)(todayb[17] & 0x0f) >>> 0;
			int elpeak = (int)(todayb[17] & 0xf0) >>> 4;
			int gaspeak = (int)(todayb[18] & 0x03) >>> 0;
			int heatpeak = (int)(todayb[18] & 0x0c) >>> 2;
			int wtrpeak = (int)(todayb[18] & 0x30) >>> 4;
			// Bytes 19 and 20 exist only from version 1 on and are read as unsigned 0–255.
			int air_flow = (int)todayb[19] & 0xff;
			int etc3_for_ver1 = (int)todayb[20] & 0xff;

			return new TodayRecord(
				calib_om, calib_ra, dayevent, jobyourei, 
				season, special,
				deadband, deadband_hl, demand, recruit, outdoor, 
				hotwater, elpeak, gaspeak, heatpeak, wtrpeak, air_flow, 
				etc3_for_ver1);
		} else {
			return null;
		}
	}

	/**
	 * Same 21-byte layout as version 1; the only difference is that bytes 5–6 go through
	 * changeSetTempVer2 instead of changeSetTempVer0.
	 */
	private static TodayRecord getTodayRecordVer2(ByteArrayInputStream istr) {
		byte todayb[] = new byte[21];
		if (istr.read(todayb, 0, todayb.length) == todayb.length) {
			int calib_om = (int)todayb[0] & 0xff;
			int calib_ra = (int)todayb[1] & 0xff;
			int dayevent = (int)todayb[2] & 0xff;
			int jobyourei = (int)todayb[3] & 0xff;
			int season = (int)todayb[4] & 0xff;
			Integer special = changeSetTempVer2(todayb[5], todayb[6]);
			int[] deadband = new int[] {(int)todayb[7] & 0xff, (int)todayb[8] & 0xff};
			int[] deadband_hl = new int[] {(int)todayb[9] & 0xff, (int)todayb[10] & 0xff};
			int[] demand = new int[] {(int)todayb[11] & 0xff, (int)todayb[12] & 0xff};
			int[] recruit = new int[] {(int)todayb[13] & 0xff, (int)todayb[14] & 0xff};
			int[] outdoor = new int[] {(int)todayb[15] & 0xff, (int)todayb[16] & 0xff};
			int hotwater = (int)(todayb[17] & 0x0f) >>> 0;
			int elpeak = (int)(todayb[17] & 0xf0) >>> 4;
			int gaspeak = (int)(todayb[18] & 0x03) >>> 0;
			int heatpeak = (int)(todayb[18] & 0x0c) >>> 2;
			int wtrpeak = (int)(todayb[18] & 0x30) >>> 4;
			int air_flow = (int)todayb[19] & 0xff;
			int etc3_for_ver1 = (int)todayb[20] & 0xff;

			return new TodayRecord(
				calib_om, calib_ra, dayevent, jobyourei, 
				season, special,
				deadband, deadband_hl, demand, recruit, outdoor, 
				hotwater, elpeak, gaspeak, heatpeak, wtrpeak, air_flow, 
				etc3_for_ver1);
		} else {
			return null;
		}
	}
}
