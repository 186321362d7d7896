package belvinor.ecocute.database.sschedule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	Hot-water storage pattern without a learning level
 */
public class HpStorageYPattern extends HpStoragePattern {

	// learning level byte written for this pattern type
	private static final int LEARN_LEVEL_INVALID_I = 0xfe;

	/** Adjust */
	private int Adjust;

	/** Keep temperature */
	private int KeepTemp;


	/** Pattern records */
	private Vector PatternList;


	public HpStorageYPattern(int adjust, int keepTemp) {
		Adjust = adjust;
		KeepTemp = keepTemp;
		PatternList = new Vector();
	}

	/**
	 *	@brief  Adds a pattern record
	 */
	public void addPatternRecord(HpStoragePatternRecord pr) {
		if (pr != null) {
			PatternList.addElement(pr);
		}
	}

	/**
	 * This is the same layout as the W pattern. The learning-level byte is read but not kept.
	 */
	public static HpStorageYPattern getHpStorageYPattern(byte[] b_data) {
		try {
			ByteArrayInputStream bios = new ByteArrayInputStream(b_data);

			// header byte
			if (bios.read() != 0) {
				return null;
			}

			byte b_param[] = new byte[4];

			if (bios.read(b_param, 0, b_param.length) != b_param.length) {
				return null;
			}

			// b_param[0] holds the learning level and is ignored
			int adjust = (int)(b_param[1] & 0xff);
			short keepTemp = (short)(0);
			keepTemp |= ((short)(b_param[2]) << 8) & 0xff00 ;
			keepTemp |= ((short)(b_param[3]) << 0) & 0x00ff;


			HpStorageYPattern hpStorageYPattern = new HpStorageYPattern(adjust, (int)keepTemp);

			// records; invalid ones are skipped
			while (bios.available() > 0) {
				HpStoragePatternRecord pr = HpStoragePatternRecord.getHpStoragePatternRecord(bios);
				if (pr == null) {
					return hpStorageYPattern;
				}
	
				if (pr.isRecord() == false) {
					continue;
				}
	
				hpStorageYPattern.addPatternRecord(pr);
			}

			return hpStorageYPattern;
		}
		catch(RuntimeException e) {
			return null;
		}
	}

	/**
	 *	Serialized form: header and parameters followed by the records
	 */
	public byte[] getStorageStyle() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte b_param[] = new byte[1 + 1+1+2];
		b_param[0] = 0x00;					// header byte

		// The stored learning level is never written back. This fixed marker is always written
		// instead.
		b_param[1] = (byte)LEARN_LEVEL_INVALID_I;
		b_param[2] = (byte)Adjust;

		b_param[3] = (byte)((KeepTemp & 0xff00) >> 8);
		b_param[4] = (byte)((KeepTemp & 0x00ff) >> 0);

		baos.write(b_param, 0, b_param.length);


		Enumeration patternRecords = PatternList.elements();

		while (patternRecords.hasMoreElements()) {
			HpStoragePatternRecord patternRecord = (HpStoragePatternRecord)patternRecords.nextElement();

			byte b_patternRecord[] =patternRecord.getStorageStyle();

			baos.write(b_patternRecord, 0, b_patternRecord.length);
		}

		return baos.toByteArray();
	}


	/** get adjust */
	public String getAdjust() {
		return changeAdjust(Adjust);

	}

	/** get keep temperature */
	public String getKeepTemp() {
		return changeKeepTemp(KeepTemp);
	}

	/** get pattern records */
	public Enumeration getPatternList() {
		return PatternList.elements();
	}


}
