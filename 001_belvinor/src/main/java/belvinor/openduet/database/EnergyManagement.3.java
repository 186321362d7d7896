package belvinor.openduet.database;
import java.text.DecimalFormat;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc5MinData;
import belvinor.openduet.database.emidler.EM1MinDataRecord;
import belvinor.openduet.database.emidler.EM5MinDataRecord;
import belvinor.openduet.database.emidler.EM5MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM5MinMaxIndexRecord;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

/**
 * Energy management.
 */
public class EnergyManagement
	extends OpenDuet {

	// Energy management 1min data list
	private EM1MinDataRecord[][] EnergyManagement1MinDataList;

	// Energy management 5min data list
	private EM5MinDataRecord[][] EnergyManagement5MinDataList;

	// Energy management 5min max index
	private EM5MinMaxIndexRecord EnergyManagement5MinMaxIndex;

	// Energy management 5min index,date list
	private EM5MinIndexDateRecord[] EnergyManagement5MinIndexDateList;

	// Mcp data
	private EMMcp EmMcp;

	// Mcp 5min data list
	private EMMcpData[][] McpData5Min_A;

	// Oc data
	private EMOc EmOc;

	// Oc 5min data list
	private EMOc5MinData[][] OcData5Min_A;

	// Oc 5min data list L
	private EMOc5MinData[] OcData5Min_A_L;

	// Hc 5min data list
	private HCTData[] HcData5Min_A;

	/**
	 * Backup 5min data record.
	 */
	private void backup5MinDataRecord() {

		// Each of the 12 five-minute slots takes the 50 units' samples from its own five
		// one-minute entries. Any runtime failure here is swallowed, so packing still runs on
		// whatever was set.
		try {

			// Set for electric power and efficiency smp
			for (int i = 0; i < 12; i++) {

				// Get units
				for (int j = 0; j < 50; j++) {
					// These totals are per unit and per slot. They restart at zero for every (i,
					// j) pair.
					int electricPowerSmp = 0;
					int efficiencySmp = 0;
					int effwork = 0;
					int effcnt = 0;
					int effdataexist = 0;
					int powerexist = 0;

					// get smp data
					for (int idx = ((i * 5) + 1); idx < (((i * 5) + 5) + 1); idx++) {
						int powerval = EnergyManagement1MinDataList[idx % 60][j].getElectricPowerSmp();
						int effval = EnergyManagement1MinDataList[idx % 60][j].getEfficiencySmp();

						// -1 marks no power sample. The slot keeps the largest valid value, so it
						// is a five-minute peak, not a sum.
						if (powerval != -1) {
							powerexist = 1;
							if (electricPowerSmp < powerval) {
								electricPowerSmp = powerval;
							}
						}
						// 65535 marks no efficiency sample. A zero reading counts as data present
						// but is left out of the average.
						if (effval != 65535) {
							effdataexist++;
							if (effval != 0) {
								effwork += effval;
								effcnt++;
							}
						}
					}

					// save smp data
					if (powerexist != 0) {
						EnergyManagement5MinDataList[i][j].setOcElectricPowerSmp(electricPowerSmp);
					} else {
						// If none of the five minutes had a power value, the slot is written as -1
						// to keep the "no data" marker.
						EnergyManagement5MinDataList[i][j].setOcElectricPowerSmp(-1);
					}

					// The average covers only nonzero readings. For example, 80, 0 and 90 give 170
					// / 2 = 85. If all present readings are zero the result is 0. It is 65535 only
					// when no reading existed at all.
					if ((effwork > 0) && (effcnt > 0)) {
						efficiencySmp = effwork / effcnt;
					} else if ((effwork > 0) && (effcnt == 0)) {
						efficiencySmp = 0;
					} else if ((effwork == 0) && (effcnt > 0)) {
						efficiencySmp = 0;
					} else if ((effwork == 0) && (effcnt == 0)) {
						if (effdataexist != 0) {
							efficiencySmp = 0;
						} else {
							efficiencySmp = 65535;
						}
					}
					EnergyManagement5MinDataList[i][j].setOcEfficiencySmp(efficiencySmp);
				}
			}
		} catch (RuntimeException e) {
		}

		try {

			// Pack 5min data list into bytes
			byte[] datalist = new byte[30144];
			int Index = 0;
			long[][] deta_date_work = new long[12][2];
			for (int i = 0; i < 12; i++) {
				// Block indexes continue from the stored maximum. With max 100, the blocks get
				// 101..112. All fields are written big-endian.
				Index = EnergyManagement5MinMaxIndex.getMaxIndexNo() + i + 1;
				datalist[(0 + i * 2512)] = (byte) ((Index & 0xFF000000) >>> 24);
				datalist[(1 + i * 2512)] = (byte) ((Index & 0x00FF0000) >>> 16);
				datalist[(2 + i * 2512)] = (byte) ((Index & 0x0000FF00) >>> 8);
				datalist[(3 + i * 2512)] = (byte) ((Index & 0x000000FF) >>> 0);

				// save data
				deta_date_work[i][0] = Index;
				for (int j = 0; j < 50; j++) {
					EM5MinDataRecord smpData = EnergyManagement5MinDataList[i][j];
					// The date bytes sit once per block, so each unit overwrites them. The last
					// unit's date is the one stored and remembered.
					deta_date_work[i][1] = (long) smpData.getAcquisitionDateSmp();
					datalist[(4 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0xFF00000000000000l) >>> 56);
					datalist[(5 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00FF000000000000l) >>> 48);
					datalist[(6 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x0000FF0000000000l) >>> 40);
					datalist[(7 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x000000FF00000000l) >>> 32);
					datalist[(8 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00000000FF000000l) >>> 24);
					datalist[(9 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x0000000000FF0000l) >>> 16);
					datalist[(10 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x000000000000FF00l) >>> 8);
					datalist[(11 + i * 2512)] = (byte) ((smpData.getAcquisitionDateSmp() & 0x00000000000000FFl) >>> 0);

					datalist[(12 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0xFF000000) >>> 24);
					datalist[(13 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x00FF0000) >>> 16);
					datalist[(14 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x0000FF00) >>> 8);
					datalist[(15 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricEnergySmp() & 0x000000FF) >>> 0);

					datalist[(212 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0xFF000000) >>> 24);
					datalist[(213 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x00FF0000) >>> 16);
					datalist[(214 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x0000FF00) >>> 8);
					datalist[(215 + i * 2512 + j * 4)] = (byte) ((smpData.getOcElectricPowerSmp() & 0x000000FF) >>> 0);

					datalist[(412 + i * 2512 + j * 2)] = (byte) ((smpData.getOcEfficiencySmp() & 0x0000FF00) >>> 8);
					datalist[(413 + i * 2512 + j * 2)] = (byte) ((smpData.getOcEfficiencySmp() & 0x000000FF) >>> 0);
					datalist[(512 + i * 2512 + j * 2)] = (byte) ((smpData.getOcOutTempSmp() & 0x0000FF00) >>> 8);
					datalist[(513 + i * 2512 + j * 2)] = (byte) ((smpData.getOcOutTempSmp() & 0x000000FF) >>> 0);
					datalist[(612 + i * 2512 + j * 2)] = (byte) ((smpData.getIcCoolSetTempSmp() & 0x0000FF00) >>> 8);
					datalist[(613 + i * 2512 + j * 2)] = (byte) ((smpData.getIcCoolSetTempSmp() & 0x000000FF) >>> 0);
					datalist[(712 + i * 2512 + j * 2)] = (byte) ((smpData.getIcHeatSetTempSmp() & 0x0000FF00) >>> 8);
					datalist[(713 + i * 2512 + j * 2)] = (byte) ((smpData.getIcHeatSetTempSmp() & 0x000000FF) >>> 0);
					datalist[(812 + i * 2512 + j * 2)] = (byte) ((smpData.getIcInTempSmp() & 0x0000FF00) >>> 8);
					datalist[(813 + i * 2512 + j * 2)] = (byte) ((smpData.getIcInTempSmp() & 0x000000FF) >>> 0);

					// Each unit has four mcp entries of 5 bytes (1-byte code, 4-byte power),
					// giving 20 bytes per unit.
					datalist[(912 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(913 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0xFF000000) >>> 24);
					datalist[(914 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x00FF0000) >>> 16);
					datalist[(915 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x0000FF00) >>> 8);
					datalist[(916 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower1Smp() & 0x000000FF) >>> 0);
					datalist[(917 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(918 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0xFF000000) >>> 24);
					datalist[(919 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x00FF0000) >>> 16);
					datalist[(920 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x0000FF00) >>> 8);
					datalist[(921 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower2Smp() & 0x000000FF) >>> 0);
					datalist[(922 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode3Smp() & 0x000000FF) >>> 0);
					datalist[(923 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0xFF000000) >>> 24);
					datalist[(924 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x00FF0000) >>> 16);
					datalist[(925 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x0000FF00) >>> 8);
					datalist[(926 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower3Smp() & 0x000000FF) >>> 0);
					datalist[(927 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpUnitCode4Smp() & 0x000000FF) >>> 0);
					datalist[(928 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0xFF000000) >>> 24);
					datalist[(929 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x00FF0000) >>> 16);
					datalist[(930 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x0000FF00) >>> 8);
					datalist[(931 + i * 2512 + j * 20)] = (byte) ((smpData.getMcpElectricPower4Smp() & 0x000000FF) >>> 0);

					// Each unit has two mct entries of 3 bytes (1-byte code, 2-byte temperature).
					// The ahc section uses the same layout.
					datalist[(1912 + i * 2512 + j * 6)] = (byte) ((smpData.getMctUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(1913 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp1Smp() & 0x0000FF00) >>> 8);
					datalist[(1914 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp1Smp() & 0x000000FF) >>> 0);
					datalist[(1915 + i * 2512 + j * 6)] = (byte) ((smpData.getMctUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(1916 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp2Smp() & 0x0000FF00) >>> 8);
					datalist[(1917 + i * 2512 + j * 6)] = (byte) ((smpData.getMctTemp2Smp() & 0x000000FF) >>> 0);

					datalist[(2212 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcUnitCode1Smp() & 0x000000FF) >>> 0);
					datalist[(2213 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp1Smp() & 0x0000FF00) >>> 8);
					datalist[(2214 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp1Smp() & 0x000000FF) >>> 0);
					datalist[(2215 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcUnitCode2Smp() & 0x000000FF) >>> 0);
					datalist[(2216 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp2Smp() & 0x0000FF00) >>> 8);
					datalist[(2217 + i * 2512 + j * 6)] = (byte) ((smpData.getAhcTemp2Smp() & 0x000000FF) >>> 0);
				}
			}

			if ((datalist != null) && (datalist.length != 0)) {

				// write Data
				int wfileNo = 0;
				// Indexes wrap in a ring of 17856 slots, with 1-based positions. A multiple of
				// 17856 maps to the last slot, not 0.
				if (((int) deta_date_work[0][0] % 17856) == 0) {
					Index = 17856;
				} else {
					Index = (int) deta_date_work[0][0] % 17856;
				}
				int wbytenums = 0;
				int wseek = 0;
				// Each file holds 744 blocks, so the ring spans 24 files. For example, index 745
				// gives file 2 at seek 0, and index 750 gives file 2 at seek 5 x 2512.
				if ((int) (Index % 744) == 0) {
					wfileNo = (int) (Index / 744);
					wseek = 1838784;
				} else {
					wfileNo = (int) (Index / 744) + 1;
					wseek = (int) ((Index % 744) - 1) * 2512;
				}

				// The file number is zero-padded to three digits, as in ENE5MIN002.dat.
				DecimalFormat df = new DecimalFormat("000");
				StringBuffer sb = new StringBuffer();
				sb.append("ENE5MIN");
				sb.append(df.format(wfileNo));
				sb.append(".dat");

				FileWriteUpdateAccess fileWriteUpdateAccess = new FileWriteUpdateAccess("/mnt_sd/iffs/log/", sb.toString(), datalist, wseek);
				Manager.InsFileManager.setRequest(fileWriteUpdateAccess);

				// read data
				int compare_index_write = -1;
				// The last of the 12 blocks is read back to confirm the write landed. Its position
				// comes from the same ring and file arithmetic.
				if (((int) deta_date_work[11][0] % 17856) == 0) {
					Index = 17856;
				} else {
					Index = (int) deta_date_work[11][0] % 17856;
				}

				int rfileNo = 0;
				int rseek = 0;
				if ((Index % 744) == 0) {
					rfileNo = (int) (Index / 744);
					// 1866416 is 743 x 2512, the offset of the final block in a 744-block file.
					rseek = 1866416;
				} else {
					rfileNo = (int) (Index / 744) + 1;
					rseek = (int) ((Index % 744) - 1) * 2512;
				}

				sb = new StringBuffer();
				sb.append("ENE5MIN");
				sb.append(df.format(rfileNo));
				sb.append(".dat");
				FileReadAccess fileReadAccess = new FileReadAccess("/mnt_sd/iffs/log/", sb.toString(), rseek, 2512);
				Manager.InsFileManager.getRequest(fileReadAccess);

				byte[] readBuffer = new byte[2512];
				readBuffer = fileReadAccess.getData();
				int compare_index_read = 0;
				if ((readBuffer != null) && (readBuffer.length != 0)) {
					// The first four bytes are rebuilt as the big-endian index. Masking each byte
					// undoes sign extension from the byte type.
					compare_index_read
							|= ((readBuffer[0] << 24) & 0xFF000000) | ((readBuffer[1] << 16) & 0x00FF0000) | ((readBuffer[2] << 8) & 0x0000FF00) | ((readBuffer[3] << 0) & 0x000000FF);
					if (compare_index_read == (int) deta_date_work[11][0]) {
						compare_index_write = 1;
					}
				}

				// A mismatch or empty read is only logged. The index bookkeeping and reset below
				// still go ahead.
				if (compare_index_write == -1) {
					System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					System.out.println("!!                                                        !!");
					System.out.println("!!   <<< IO ERROR at backup5MinDataRecord >>>             !!");
					System.out.println("!!                                                        !!");
					System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

					if ((readBuffer != null) && (readBuffer.length != 0)) {
						System.out.println("write index:" + deta_date_work[11][0] + " read index:" + compare_index_read);
					} else {
						System.out.println("read error write index:" + deta_date_work[11][0]);
					}
				}

				for (int i = 0; i < 12; i++) {
					int index_and_date = 0;
					// This maps the 1-based ring position to an array slot. Index 1 goes to slot
					// 0, and a multiple of 17856 goes to slot 17855.
					if (((int) deta_date_work[i][0] % 17856) == 0) {
						index_and_date = 17855;
					} else {
						index_and_date = (int) deta_date_work[i][0] % 17856 - 1;
					}
					EnergyManagement5MinIndexDateList[index_and_date].setIndexNo((int) deta_date_work[i][0]);
					EnergyManagement5MinIndexDateList[index_and_date].setDate((long) deta_date_work[i][1]);

					// After the loop, the stored maximum equals the twelfth block's index, so the
					// next backup continues from there.
					EnergyManagement5MinMaxIndex.setMaxIndexNo((int) deta_date_work[i][0]);
				}
			}

			// Reset 5min data list
			for (int i = 0; i < 12; i++) {
				// Fresh records replace every entry, so the next period starts without the values
				// just written.
				for (int j = 0; j < 50; j++) {

					// Reset smp data
					EnergyManagement5MinDataList[i][j] = new EM5MinDataRecord();
				}
			}

			// Backup mcp 5min data
			EmMcp.backupMcp5MinData(McpData5Min_A);
			// The mcp, oc and hc buffers are handed off first and then replaced. The next period's
			// samples never land in the arrays just passed on.
			McpData5Min_A = new EMMcpData[12][51];

			// Backup oc 5min data
			EmOc.backup5MinData(OcData5Min_A);
			// The last row of the outgoing oc buffer is kept before the replacement.
			OcData5Min_A_L = OcData5Min_A[OcData5Min_A.length - 1];
			OcData5Min_A = new EMOc5MinData[12][101];

			// Backup hc 5min data
			Manager.insHcTrend().backup5MinData(HcData5Min_A);
			HcData5Min_A = new HCTData[12];
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Backup 30min data record.
	 */
	private void backup30MinDataRecord() {
		// Nothing is written when merging yields no 30-minute record.
		ENE30MinData ene30MinData = mergeElectricEnergy(createENE30MinData());

		if (ene30MinData != null) {

			// Backup ene 30min data
			backupENE30MinData(ene30MinData);
		}
	}
}
