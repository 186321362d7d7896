/*
 * Models a storage pattern that carries a learning level, an adjust code, a keep temperature and
 * an ordered list of entry records, and converts it to and from a byte layout. The layout is a
 * zero header byte, the learning level, the adjust code, the keep temperature as a big-endian
 * signed 16-bit value in tenths, then six-byte entry records. Codes stay numeric inside the
 * object; the getters turn them into text through the inherited conversions and changeLearnLevel,
 * while checkLearnLevel maps text back to a code.
 */
package belvinor.ecocute.database.sschedule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	Hot-water storage pattern with a learning level
 */
public class HpStorageWPattern extends HpStoragePattern {

	/** Learning level */
	private int LearnLevel;

	/** Adjust */
	private int Adjust;

	/** Keep temperature */
	private int KeepTemp;

	
	/** Learning levels as text */
	private static final String LEARN_LEVEL_HIGH = "HIGH";
	/**
	 * Text forms of the learning level; changeLearnLevel and checkLearnLevel map them to and from
	 * the codes below, and an unknown code reads back as an empty string.
	 */
	private static final String LEARN_LEVEL_NORMAL = "NORMAL";
	private static final String LEARN_LEVEL_LOW = "LOW";
	private static final String LEARN_LEVEL_OFF = "OFF";

	/** Learning levels as stored codes */
	private static final int LEARN_LEVEL_HIGH_I = 0x40;
	private static final int LEARN_LEVEL_NORMAL_I = 0x30;
	private static final int LEARN_LEVEL_LOW_I = 0x20;
	private static final int LEARN_LEVEL_OFF_I = 0x90;

	
	/** Pattern records */
	private Vector PatternList;


	/**
	 * Codes are stored as given, with no range or code checks; the record list starts empty.
	 */
	public HpStorageWPattern(int LearnLevel, int adjust, int keepTemp) {
		this.LearnLevel = LearnLevel;
		Adjust = adjust;
		KeepTemp = keepTemp;
		PatternList = new Vector();
	}

	/**
	 *	@brief  Converts a stored learning level code to its text
	 */
	private static String changeLearnLevel(int v) {
		switch (v) {
		case LEARN_LEVEL_HIGH_I:
			return LEARN_LEVEL_HIGH;

		case LEARN_LEVEL_NORMAL_I:
			return LEARN_LEVEL_NORMAL;

		case LEARN_LEVEL_LOW_I:
			return LEARN_LEVEL_LOW;

		case LEARN_LEVEL_OFF_I:
			return LEARN_LEVEL_OFF;

		default:
			return "";
		}
	}
	
	/**
	 *	@brief  Converts a learning level text to its stored code
	 */
	public static Integer checkLearnLevel(String val) {
		// Matching is exact and case-sensitive: "HIGH" gives 0x40, while "high" gives null.
		if (val == null) {
			return null;
		}

		if (LEARN_LEVEL_HIGH.equals(val)) {
			return new Integer(LEARN_LEVEL_HIGH_I);
		}
		if (LEARN_LEVEL_NORMAL.equals(val)) {
			return new Integer(LEARN_LEVEL_NORMAL_I);
		}
		if (LEARN_LEVEL_LOW.equals(val)) {
			return new Integer(LEARN_LEVEL_LOW_I);
		}
		if (LEARN_LEVEL_OFF.equals(val)) {
			return new Integer(LEARN_LEVEL_OFF_I);
		}

		return null;
	}
	

	/**
	 *	@brief  Adds a pattern record
	 */
	public void addPatternRecord(HpStoragePatternRecord pr) {
		// Null is ignored; entries added here are not range-checked, unlike those coming through
		// the byte parser.
		if (pr != null) {
			PatternList.addElement(pr);
		}
	}

	/**
	 * A missing or nonzero header byte (read returns -1 at end of data) or fewer than four
	 * parameter bytes give null instead of a partial pattern.
	 */
	public static HpStorageWPattern getHpStorageWPattern(byte[] b_data) {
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

			int learnlevel = (int)(b_param[0] & 0xff);
			int adjust = (int)(b_param[1] & 0xff);
			short keepTemp = (short)(0);
			// Keep-temperature bytes 0xFF 0x9C decode to -100, which getKeepTemp shows as "-10.0";
			// 0x7F 0xFF decode to 32767, the not-set marker, which is shown as "".
			keepTemp |= ((short)(b_param[2]) << 8) & 0xff00 ;
			keepTemp |= ((short)(b_param[3]) << 0) & 0x00ff;


			HpStorageWPattern hpStorageWPattern = new HpStorageWPattern(learnlevel, adjust , (int)keepTemp);

			// records; invalid ones are skipped
			while (bios.available() > 0) {
				HpStoragePatternRecord pr = HpStoragePatternRecord.getHpStoragePatternRecord(bios);
				if (pr == null) {
					return hpStorageWPattern;
				}
	
				if (pr.isRecord() == false) {
					continue;
				}
	
				hpStorageWPattern.addPatternRecord(pr);
			}

			return hpStorageWPattern;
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

		// Five bytes: header, learning level, adjust and two keep-temperature bytes; records
		// follow in the order they were added.
		byte b_param[] = new byte[1 + 1+1+2];
		b_param[0] = 0x00;												// header byte
		b_param[1] = (byte)LearnLevel;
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

	/** get learning level */ 
	public String getLearnLevel() {
		return changeLearnLevel(LearnLevel);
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
		// Enumerates the records in the order they were added.
		return PatternList.elements();
	}

}
