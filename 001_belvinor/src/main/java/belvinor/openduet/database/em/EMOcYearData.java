/*
 * Holds one unit's yearly energy totals and converts them to and from a fixed 16-byte record. The
 * record holds, in order, a state byte that must be 0, a 4-byte count, a 1-byte address, a 2-byte
 * year and two 4-byte energy values. create reads the layout that getStorageStyle writes, and
 * EMDataUtil does the byte conversions on both sides.
 */
package belvinor.openduet.database.em;

import java.io.ByteArrayInputStream;

public class EMOcYearData {
	private int		Count;
	private int		Address;
	private int		Year;
	private Integer	EnergyActual;
	private Integer	EnergyEstimated;

	public EMOcYearData(int count, int address, int year, Integer energyActual, Integer energyEstimated) {
		Count = count;
		Address = address;
		Year = year;
		EnergyActual = energyActual;
		EnergyEstimated = energyEstimated;
	}

	/**
	 * Returns null when the state byte is not 0 (including -1 at the end of the stream) or when
	 * fewer than 15 bytes follow. The stream is left just past whatever was read.
	 */
	public static EMOcYearData create(ByteArrayInputStream bais) {
		try {
			int state = bais.read();
			if (0 != state) {
				return null;
			}
			byte[] data = new byte[15];
			if (bais.read(data, 0, data.length) != data.length) {
				return null;
			}
			int count = EMDataUtil.changeInt(data[0], data[1], data[2], data[3]);
			int address = EMDataUtil.changeInt(data[4]);
			int year = EMDataUtil.changeInt(data[5], data[6]);
			Integer energyActual = EMDataUtil.changeElectricEnergy(data[7], data[8], data[9], data[10]);
			Integer energyEstimated = EMDataUtil.changeElectricEnergy(data[11], data[12], data[13], data[14]);
			return new EMOcYearData(count, address, year, energyActual, energyEstimated);
		} catch (RuntimeException e) { // ArrayIndexOutOfBounds
			return null;
		}
	}

	/**
	 * Address is cast to byte, so only its low 8 bits are stored, matching the single byte that
	 * create reads back.
	 */
	public byte[] getStorageStyle() {
		byte[] count = EMDataUtil.changeByte4Array(Count);
		byte[] year = EMDataUtil.changeByte2Array(Year);
		byte[] energyActual = EMDataUtil.changeElectricEnergy(EnergyActual);
		byte[] energyEstimated = EMDataUtil.changeElectricEnergy(EnergyEstimated);

		byte[] data = new byte[STORAGE_STYLE_LEN];
		data[0] = 0; // state
		data[1] = count[0];
		data[2] = count[1];
		data[3] = count[2];
		data[4] = count[3];
		data[5] = (byte) Address;
		data[6] = year[0];
		data[7] = year[1];
		data[8] = energyActual[0];
		data[9] = energyActual[1];
		data[10] = energyActual[2];
		data[11] = energyActual[3];
		data[12] = energyEstimated[0];
		data[13] = energyEstimated[1];
		data[14] = energyEstimated[2];
		data[15] = energyEstimated[3];

		return data;
	}

	/**
	 * One state byte plus 15 payload bytes. EMUtil uses this as the OcYear record length when it
	 * computes file sizes.
	 */
	protected final static int	STORAGE_STYLE_LEN	= 16;

	public int getCount() {
		return Count;
	}

	public int getAddress() {
		return Address;
	}

	public int getYear() {
		return Year;
	}

	public Integer getEnergyActual() {
		return EnergyActual;
	}

	public Integer getEnergyEstimated() {
		return EnergyEstimated;
	}

}
