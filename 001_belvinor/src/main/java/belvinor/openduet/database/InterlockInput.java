/*
 * Holds one interlock input condition: seven small integer codes (free input, defrost status,
 * drive, error sign, mode, mode change and logic) plus three optional lists of targets, and
 * converts it to and from a compact byte form. getInterlockInput decodes a version byte, a fixed
 * header and then tagged target records, filling the lists through the protected add methods.
 * getStorageStyle writes the same layout back, always as version 2. The check methods turn
 * external strings into codes, and the change methods, used by the string getters, turn codes back
 * into strings.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class InterlockInput {

	/**
	 * Passed as the fourth constructor argument of every AeAddressPoint built while decoding tag 1
	 * records.
	 */
	public static final int POINT_IN_NUM = 4;

	public static final String FREE_IN = "FreeIn";
	public static final String DEFROST_STATUS = "DefrostStatus";
	public static final String DRIVE = "Drive";
	public static final String ERROR_SIGN = "ErrorSign";
	public static final String MODE = "Mode";
	public static final String MODE_CHANGE = "ModeChange";
	public static final String LOGIC = "Logic";

	/**
	 * Each field pairs string spellings with int codes, and the NOP spelling maps to code 0. The
	 * other spellings are private, so callers convert through the check methods and string getters
	 * rather than comparing strings themselves.
	 */
	public static final String FREE_IN_NOP = "";
	private static final String FREE_IN_ON = "ON";
	private static final String FREE_IN_OFF = "OFF";

	public static final int FREE_IN_NOP_I = 0;
	public static final int FREE_IN_ON_I = 1;
	public static final int FREE_IN_OFF_I = 2;

	public static final String DEFROST_STATUS_NOP = "";
	private static final String DEFROST_STATUS_ON = "ON";
	private static final String DEFROST_STATUS_OFF = "OFF";

	public static final int DEFROST_STATUS_NOP_I = 0;
	public static final int DEFROST_STATUS_ON_I = 1;
	public static final int DEFROST_STATUS_OFF_I = 2;

	public static final String DRIVE_NOP = "";
	private static final String DRIVE_ON = "ON";
	private static final String DRIVE_OFF = "OFF";

	public static final int DRIVE_NOP_I = 0;
	public static final int DRIVE_ON_I = 1;
	public static final int DRIVE_OFF_I = 2;

	public static final String ERROR_SIGN_NOP = "";
	private static final String ERROR_SIGN_ON = "ON";
	private static final String ERROR_SIGN_OFF = "OFF";

	public static final int ERROR_SIGN_NOP_I = 0;
	public static final int ERROR_SIGN_ON_I = 1;
	public static final int ERROR_SIGN_OFF_I = 2;

	public static final String MODE_NOP = "";
	private static final String MODE_COOL = "COOL";
	private static final String MODE_HEAT = "HEAT";
	private static final String MODE_DRY = "DRY";
	private static final String MODE_FAN = "FAN";
	private static final String MODE_AUTO = "AUTO";

	private static final String MODE_HEATRECOVERY = "HEATRECOVERY";
	private static final String MODE_LC_AUTO = "LC_AUTO";
	private static final String MODE_BYPASS = "BYPASS";
	private static final String MODE_SETBACK = "SETBACK";

	public static final int MODE_NOP_I = 0;
	public static final int MODE_COOL_I = 1;
	public static final int MODE_HEAT_I = 2;
	public static final int MODE_DRY_I = 3;
	public static final int MODE_FAN_I = 4;
	public static final int MODE_AUTO_I = 5;

	/**
	 * Mode codes are not contiguous: 6 to 8 follow AUTO, then SETBACK jumps to 14, so code must
	 * match each value rather than test a range.
	 */
	public static final int MODE_HEATRECOVERY_I = (6);
	public static final int MODE_LC_AUTO_I = (7);
	public static final int MODE_BYPASS_I = (8);
	public static final int MODE_SETBACK_I = (14);

	public static final String MODE_CHANGE_NOP = "";
	private static final String MODE_CHANGE_ENTER = "ENTER";
	private static final String MODE_CHANGE_LEAVE = "LEAVE";

	public static final int MODE_CHANGE_NOP_I = 0;
	public static final int MODE_CHANGE_ENTER_I = 1;
	public static final int MODE_CHANGE_LEAVE_I = 2;

	/**
	 * Logic has no NOP spelling, and ALL takes code 0, the value the other fields use for NOP.
	 */
	private static final String LOGIC_ALL = "ALL";
	private static final String LOGIC_ANY = "ANY";

	public static final int LOGIC_ALL_I = 0;
	public static final int LOGIC_ANY_I = 1;

	/**
	 * Fields hold codes exactly as given or decoded, with no validation, so any value from 0 to
	 * 255 read from a stream is kept as is.
	 */
	private int FreeIn;
	private int DefrostStatus;
	private int Drive;
	private int ErrorSign;
	private int Mode;
	private int ModeChange;
	private int Logic;

	/**
	 * Each list stays null until its first add; the list getters then return null, and isEmpty
	 * treats null as empty.
	 */
	private java.util.Vector AddressPointList;
	private java.util.Vector GroupList;
	private java.util.Vector AddressList;

	/**
	 * Used for version 0 input. DefrostStatus is never assigned here, so it keeps the int default
	 * 0, and Mode and ModeChange are set to 0; all three equal their NOP codes.
	 */
	private InterlockInput(int freeIn,
						   int drive,
						   int errorSign,
						   int logic) {
		this.FreeIn = freeIn;
		this.Drive = drive;
		this.ErrorSign = errorSign;
		this.Logic = logic;

		this.Mode = 0;
		this.ModeChange = 0;
	}

	private InterlockInput(int freeIn,
						   int drive,
						   int errorSign,
						   int mode,
						   int modeChange,
						   int logic) {
		// Used for version 1 input; passes 0, the NOP code, for defrost status.
		this(freeIn, 0, drive, errorSign, mode, modeChange, logic);
	}

	/**
	 * The only public constructor; stores every code unchecked, so out-of-range values surface
	 * later only as NOP strings from the string getters.
	 */
	public InterlockInput(int freeIn,
						  int defrostStatus,
						  int drive,
						  int errorSign,
						  int mode,
						  int modeChange,
						  int logic) {
		this.FreeIn = freeIn;
		this.DefrostStatus = defrostStatus;
		this.Drive = drive;
		this.ErrorSign = errorSign;
		this.Mode = mode;
		this.ModeChange = modeChange;
		this.Logic = logic;
	}

	/**
	 * Uses constant.equals(cur), so a null argument matches nothing and returns null, the same as
	 * an unknown spelling; callers must test for null before unboxing. Example: "ON" returns 1,
	 * "on" returns null because matching is case-sensitive.
	 */
	public static java.lang.Integer checkFreeIn(String cur) {
		if (FREE_IN_NOP.equals(cur) == true) {
			return (new Integer(FREE_IN_NOP_I));
		} else if (FREE_IN_ON.equals(cur) == true) {
			return (new Integer(FREE_IN_ON_I));
		} else if (FREE_IN_OFF.equals(cur) == true) {
			return (new Integer(FREE_IN_OFF_I));
		} else {
			return null; // error
		}
	}

	/**
	 * Any code outside 0 to 2 falls back to the NOP spelling, so getFreeIn cannot tell a stored
	 * NOP from an out-of-range code; getFreeIn_i can.
	 */
	private static String changeFreeIn(int cur) {
		if (FREE_IN_NOP_I == cur) {
			return FREE_IN_NOP;
		} else if (FREE_IN_ON_I == cur) {
			return FREE_IN_ON;
		} else if (FREE_IN_OFF_I == cur) {
			return FREE_IN_OFF;
		} else {
			return FREE_IN_NOP; // error
		}
	}

	/**
	 * Same mapping as checkFreeIn, applied to defrost status spellings.
	 */
	public static java.lang.Integer checkDefrostStatus(String cur) {
		if (DEFROST_STATUS_NOP.equals(cur) == true) {
			return (new Integer(DEFROST_STATUS_NOP_I));
		} else if (DEFROST_STATUS_ON.equals(cur) == true) {
			return (new Integer(DEFROST_STATUS_ON_I));
		} else if (DEFROST_STATUS_OFF.equals(cur) == true) {
			return (new Integer(DEFROST_STATUS_OFF_I));
		} else {
			return null; // error
		}
	}

	private static String changeDefrostStatus(int cur) {
		if (DEFROST_STATUS_NOP_I == cur) {
			return DEFROST_STATUS_NOP;
		} else if (DEFROST_STATUS_ON_I == cur) {
			return DEFROST_STATUS_ON;
		} else if (DEFROST_STATUS_OFF_I == cur) {
			return DEFROST_STATUS_OFF;
		} else {
			return DEFROST_STATUS_NOP; // error
		}
	}

	/**
	 * Same mapping as checkFreeIn, applied to drive spellings.
	 */
	public static java.lang.Integer checkDrive(String cur) {
		if (DRIVE_NOP.equals(cur) == true) {
			return (new Integer(DRIVE_NOP_I));
		} else if (DRIVE_ON.equals(cur) == true) {
			return (new Integer(DRIVE_ON_I));
		} else if (DRIVE_OFF.equals(cur) == true) {
			return (new Integer(DRIVE_OFF_I));
		} else {
			return null; // error
		}
	}

	private static String changeDrive(int cur) {
		if (DRIVE_NOP_I == cur) {
			return DRIVE_NOP;
		} else if (DRIVE_ON_I == cur) {
			return DRIVE_ON;
		} else if (DRIVE_OFF_I == cur) {
			return DRIVE_OFF;
		} else {
			return DRIVE_NOP; // error
		}
	}

	public static java.lang.Integer checkErrorSign(String cur) {
		if (ERROR_SIGN_NOP.equals(cur) == true) {
			return (new Integer(ERROR_SIGN_NOP_I));
		} else if (ERROR_SIGN_ON.equals(cur) == true) {
			return (new Integer(ERROR_SIGN_ON_I));
		} else if (ERROR_SIGN_OFF.equals(cur) == true) {
			return (new Integer(ERROR_SIGN_OFF_I));
		} else {
			return null; // error
		}
	}

	private static String changeErrorSign(int cur) {
		if (ERROR_SIGN_NOP_I == cur) {
			return ERROR_SIGN_NOP;
		} else if (ERROR_SIGN_ON_I == cur) {
			return ERROR_SIGN_ON;
		} else if (ERROR_SIGN_OFF_I == cur) {
			return ERROR_SIGN_OFF;
		} else {
			return ERROR_SIGN_NOP; // error
		}
	}

	/**
	 * Example: "SETBACK" returns 14 and "HEATRECOVERY" returns 6; any spelling not listed returns
	 * null.
	 */
	public static java.lang.Integer checkMode(String cur) {
		if (MODE_NOP.equals(cur) == true) {
			return (new Integer(MODE_NOP_I));
		} else if (MODE_COOL.equals(cur) == true) {
			return (new Integer(MODE_COOL_I));
		} else if (MODE_HEAT.equals(cur) == true) {
			return (new Integer(MODE_HEAT_I));
		} else if (MODE_DRY.equals(cur) == true) {
			return (new Integer(MODE_DRY_I));
		} else if (MODE_FAN.equals(cur) == true) {
			return (new Integer(MODE_FAN_I));
		} else if (MODE_AUTO.equals(cur) == true) {
			return (new Integer(MODE_AUTO_I));

		} else if (MODE_SETBACK.equals(cur) == true) {
			return (new Integer(MODE_SETBACK_I));
		} else if (MODE_HEATRECOVERY.equals(cur) == true) {
			return (new Integer(MODE_HEATRECOVERY_I));
		} else if (MODE_LC_AUTO.equals(cur) == true) {
			return (new Integer(MODE_LC_AUTO_I));
		} else if (MODE_BYPASS.equals(cur) == true) {
			return (new Integer(MODE_BYPASS_I));

		} else {
			return null; // error
		}
	}

	/**
	 * Codes with no branch, such as 9 through 13, read back as the NOP spelling.
	 */
	private static String changeMode(int cur) {
		if (MODE_NOP_I == cur) {
			return MODE_NOP;
		} else if (MODE_COOL_I == cur) {
			return MODE_COOL;
		} else if (MODE_HEAT_I == cur) {
			return MODE_HEAT;
		} else if (MODE_DRY_I == cur) {
			return MODE_DRY;
		} else if (MODE_FAN_I == cur) {
			return MODE_FAN;
		} else if (MODE_AUTO_I == cur) {
			return MODE_AUTO;

		} else if (MODE_SETBACK_I == cur) {
			return MODE_SETBACK;
		} else if (MODE_HEATRECOVERY_I == cur) {
			return MODE_HEATRECOVERY;
		} else if (MODE_LC_AUTO_I == cur) {
			return MODE_LC_AUTO;
		} else if (MODE_BYPASS_I == cur) {
			return MODE_BYPASS;

		} else {
			return MODE_NOP;
		}
	}

	public static java.lang.Integer checkModeChange(String cur) {
		if (MODE_CHANGE_NOP.equals(cur) == true) {
			return (new Integer(MODE_CHANGE_NOP_I));
		} else if (MODE_CHANGE_ENTER.equals(cur) == true) {
			return (new Integer(MODE_CHANGE_ENTER_I));
		} else if (MODE_CHANGE_LEAVE.equals(cur) == true) {
			return (new Integer(MODE_CHANGE_LEAVE_I));
		} else {
			return null; // error
		}
	}

	private static String changeModeChange(int cur) {
		if (MODE_CHANGE_NOP_I == cur) {
			return MODE_CHANGE_NOP;
		} else if (MODE_CHANGE_ENTER_I == cur) {
			return MODE_CHANGE_ENTER;
		} else if (MODE_CHANGE_LEAVE_I == cur) {
			return MODE_CHANGE_LEAVE;
		} else {
			return MODE_CHANGE_NOP; // error
		}
	}

	/**
	 * With no NOP spelling, only the two listed spellings are accepted; everything else, including
	 * null, returns null.
	 */
	public static java.lang.Integer checkLogic(String cur) {
		if (LOGIC_ALL.equals(cur) == true) {
			return (new Integer(LOGIC_ALL_I));
		} else if (LOGIC_ANY.equals(cur) == true) {
			return (new Integer(LOGIC_ANY_I));
		} else {
			return null; // error
		}
	}

	/**
	 * getLogic therefore cannot report an out-of-range code; compare getLogic_i against
	 * LOGIC_ALL_I and LOGIC_ANY_I instead.
	 */
	private static String changeLogic(int cur) {
		if (LOGIC_ALL_I == cur) {
			return LOGIC_ALL;
		} else if (LOGIC_ANY_I == cur) {
			return LOGIC_ANY;
		} else {
			return "";
		}
	}

	/**
	 * Creates the list on first use and appends in call order without checking for duplicates;
	 * getStorageStyle writes entries back in this same order.
	 */
	protected void addAddressPointRecord(AeAddressPoint addr) {
		if (this.AddressPointList == null) {
			this.AddressPointList = new java.util.Vector();
		}

		this.AddressPointList.addElement(addr);
	}

	protected void addGroupRecord(AeGroup group) {
		if (this.GroupList == null) {
			this.GroupList = new java.util.Vector();
		}

		this.GroupList.addElement(group);
	}

	protected void addAddressRecord(AeAddress addr) {
		if (this.AddressList == null) {
			this.AddressList = new java.util.Vector();
		}

		this.AddressList.addElement(addr);
	}

	public int getFreeIn_i() {
		return this.FreeIn;
	}

	/**
	 * String getters go through the change methods, so an out-of-range code reads as the NOP
	 * spelling, while the _i getters return the stored code unchanged.
	 */
	public String getFreeIn() {
		return changeFreeIn(this.FreeIn);
	}

	public int getDefrostStatus_i() {
		return this.DefrostStatus;
	}

	public String getDefrostStatus() {
		return changeDefrostStatus(this.DefrostStatus);
	}

	public int getDrive_i() {
		return this.Drive;
	}

	public String getDrive() {
		return changeDrive(this.Drive);
	}

	public int getErrorSign_i() {
		return this.ErrorSign;
	}

	public String getErrorSign() {
		return changeErrorSign(this.ErrorSign);
	}

	public int getMode_i() {
		return this.Mode;
	}

	public String getMode() {
		return changeMode(this.Mode);
	}

	public int getModeChange_i() {
		return this.ModeChange;
	}

	public String getModeChange() {
		return changeModeChange(this.ModeChange);
	}

	public int getLogic_i() {
		return this.Logic;
	}

	public String getLogic() {
		return changeLogic(this.Logic);
	}

    /**
     * Returns null when nothing was ever added. Otherwise it returns a shallow copy from
     * Vector.clone, so changing the returned list leaves this object's list alone, while the
     * element objects stay shared.
     */
    public java.util.Vector getAddressPointList() {
		if (this.AddressPointList == null) {
			return null;

		} else {
			return ((Vector)(this.AddressPointList.clone()));
		}
    }

    public java.util.Vector getGroupList() {
		if (this.GroupList == null) {
			return null;

		} else {
			return ((Vector)(this.GroupList.clone()));
		}
    }

    public java.util.Vector getAddressList() {
		if (this.AddressList == null) {
			return null;

		} else {
			return ((Vector)(this.AddressList.clone()));
		}
    }

    /**
     * Looks only at the three target lists and ignores the seven codes, so a record with codes but
     * no targets counts as empty, as does a list that exists with no elements.
     */
    public boolean isEmpty() {
		java.util.Vector aeAddrPointList = this.AddressPointList;
		java.util.Vector aeGroupList = this.GroupList;
		java.util.Vector aeAddressList = this.AddressList;

		if ((aeAddrPointList != null) && (aeAddrPointList.isEmpty() == false)) {
			return false;
		}
		if ((aeGroupList != null) && (aeGroupList.isEmpty() == false)) {
			return false;
		}
		if ((aeAddressList != null) && (aeAddressList.isEmpty() == false)) {
			return false;
		}

		return true;
    }

    /**
     * Run after decoding, once no more records will be added, to shrink each list's capacity to
     * its size.
     */
    protected void trimToSize() {
		java.util.Vector aeAddrPointList = this.AddressPointList;
		java.util.Vector aeGroupList = this.GroupList;
		java.util.Vector aeAddressList = this.AddressList;

		if (aeAddrPointList != null) {
			aeAddrPointList.trimToSize();
		}
		if (aeGroupList != null) {
			aeGroupList.trimToSize();
		}
		if (aeAddressList != null) {
			aeAddressList.trimToSize();
		}
    }

	/**
	 * Returns null for an unknown version, a short header, an unknown record tag, a short record
	 * body or any RuntimeException; a partly filled record is never returned.
	 */
	static public InterlockInput getInterlockInput(ByteArrayInputStream in) {
		int i;
		int readsize;
		byte [] buf;
		byte [] buf2;

		try {
			// header version: 0 = 4 bytes, 1 = 6 bytes, 2 = 7 bytes
			i = in.read();
		    // Header body sizes: version 0 is 4 bytes, version 1 adds Mode and ModeChange for 6,
		    // version 2 adds DefrostStatus for 7.
		    if (i == 0) {
				buf = new byte[4];
			} else if (i == 1) {
				buf = new byte[6];
			} else if (i == 2) {
				buf = new byte[7];
			} else {
				// Any other first byte, including -1 from an empty stream, ends decoding with
				// null.
				return null; // error
			}

			// ByteArrayInputStream.read returns fewer bytes, or -1, when the stream runs out, so a
			// truncated header is caught here.
			readsize = in.read(buf, 0, buf.length);
			if (readsize != buf.length) {
				return null; // error
			}

			InterlockInput inputrec = null;
			// Header order is freeIn, drive, errorSign, logic, then mode, modeChange and
			// defrostStatus; & 0xff reads each byte as 0 to 255 instead of a negative int.
			int freeIn = (int)(buf[0] & 0xff);
			int drive = (int)(buf[1] & 0xff);
			int errorSign = (int)(buf[2] & 0xff);
			int logic = (int)(buf[3] & 0xff);
			if (i == 0) {
				inputrec = new InterlockInput(freeIn, drive, errorSign, logic);
			} else {
				int mode = (int)(buf[4] & 0xff);
				int modeChange = (int)(buf[5] & 0xff);

				if (i == 1) {
					inputrec = new InterlockInput(freeIn, drive, errorSign, mode, modeChange, logic);
				} else {
					int defrostStatus = (int)(buf[6] & 0xff);
					inputrec = new InterlockInput(freeIn, defrostStatus, drive, errorSign, mode, modeChange, logic);
				}
			}

			// Each remaining record is a tag byte followed by a body whose length the tag fixes:
			// tags 1 and 3 take 3 bytes, tags 2, 4 and 5 take 2. Example: bytes 5, 0, 10 add an
			// AeAddress with ae 0 and address 10; bytes 2, 1, 3 add an AeGroup with ae 1 and group
			// 3.
			while (in.available() > 0) {
				i = in.read();
				if (i == 1) {
					buf2 = new byte[3];

				} else if (i == 2) {
					buf2 = new byte[2];

				} else if (i == 3) {
					buf2 = new byte[3];

				} else if (i == 4) {
					buf2 = new byte[2];

				} else if (i == 5) {
					buf2 = new byte[2];

				} else {
					// An unknown tag gives no body length to skip, so the whole input is rejected
					// rather than read out of step.
					inputrec = null;
					break ; // error
				}

				readsize = in.read(buf2, 0, buf2.length);
				if (readsize != buf2.length) {
					inputrec = null;
					break ; // error
				}

				// Tags 3 and 4 are read only so the stream stays aligned on the next tag; they add
				// nothing to the result.
				if (i == 1) {
					int ae = (int)(buf2[0] & 0xff);
					int address = (int)(buf2[1] & 0xff);
					int point = (int)(buf2[2] & 0xff);

					inputrec.addAddressPointRecord(new AeAddressPoint(ae, address, point, InterlockInput.POINT_IN_NUM));

				} else if (i == 2) {
					int ae = (int)(buf2[0] & 0xff);
					int group = (int)(buf2[1] & 0xff);

					inputrec.addGroupRecord(new AeGroup(ae, group));

				} else if (i == 3) {
					// record is read and skipped
				} else if (i == 4) {
					// record is read and skipped
				} else if (i == 5) {
					int ae = (int)(buf2[0] & 0xff);
					int address = (int)(buf2[1] & 0xff);

					inputrec.addAddressRecord(new AeAddress(ae, address));
				}
			}

			// inputrec is null here when the loop stopped on an error, so trimming is skipped.
			if (inputrec != null) {
				inputrec.trimToSize();
			}

			return inputrec;

		} catch (RuntimeException e) {
		    // Any RuntimeException raised while decoding also yields null instead of propagating.
		    return null; // error
		}
	}

	/**
	 * Always encodes version 2, so all seven codes survive a round trip, followed by one tagged
	 * record per list entry: tag 1 address points, then tag 2 groups, then tag 5 addresses. Tags 3
	 * and 4 are never written.
	 */
	public byte[] getStorageStyle() {
		java.lang.Object o;
		ByteArrayOutputStream bout;
		byte [] buf;
		java.util.Enumeration e;

		bout = new ByteArrayOutputStream();

		buf = new byte[8];
		buf[0] = (byte)2;
		// The (byte) casts keep the low 8 bits, so only codes 0 to 255 read back unchanged.
		// Example: FreeIn 1, Drive 1, ErrorSign 2, Logic 0, Mode 1, ModeChange 1, DefrostStatus 0
		// and one address (0, 10) encode as 2, 1, 1, 2, 0, 1, 1, 0, 5, 0, 10.
		buf[1] = (byte)this.FreeIn;
		buf[2] = (byte)this.Drive;
		buf[3] = (byte)this.ErrorSign;
		buf[4] = (byte)this.Logic;
		buf[5] = (byte)this.Mode;
		buf[6] = (byte)this.ModeChange;
		buf[7] = (byte)this.DefrostStatus;
		bout.write(buf, 0, buf.length);

		// A null list writes nothing, the same as an empty one, so either reads back as a null
		// list.
		if (this.AddressPointList != null) {
			e = this.AddressPointList.elements();
			while (e.hasMoreElements() == true) {
				o = e.nextElement();
				AeAddressPoint addressPoint = (AeAddressPoint)o;
				buf = new byte[4];
				buf[0] = (byte)1;
				buf[1] = (byte)addressPoint.getAe();
				buf[2] = (byte)addressPoint.getAddress();
				// The point code becomes the third body byte; decoding passes it back to
				// AeAddressPoint together with POINT_IN_NUM.
				buf[3] = (byte)addressPoint.getPoint_i();
				bout.write(buf, 0, buf.length);
			}
		}

		if (this.GroupList != null) {
			e = this.GroupList.elements();
			while (e.hasMoreElements() == true) {
				o = e.nextElement();
				AeGroup group = (AeGroup)o;
				buf = new byte[3];
				buf[0] = (byte)2;
				buf[1] = (byte)group.getAe();
				buf[2] = (byte)group.getGroup();
				bout.write(buf, 0, buf.length);
			}
		}

		if (this.AddressList != null) {
			e = this.AddressList.elements();
			while (e.hasMoreElements() == true) {
				o = e.nextElement();
				AeAddress address = (AeAddress)o;
				buf = new byte[3];
				buf[0] = (byte)5;
				buf[1] = (byte)address.getAe();
				buf[2] = (byte)address.getAddress();
				bout.write(buf, 0, buf.length);
			}
		}

		return bout.toByteArray();
	}

}
