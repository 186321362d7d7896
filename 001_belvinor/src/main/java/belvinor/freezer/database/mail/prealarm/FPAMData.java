package belvinor.freezer.database.mail.prealarm;

import java.util.Vector;

import belvinor.freezer.control.PreAlarm;
import belvinor.freezer.database.unit.CommonUnitUtil;

/**
 * Holds per-address pre-alarm state indexed directly by unit address, so the arrays must be large
 * enough for the highest address scanned.
 */
class FPAMData
{
	// create data

	private boolean[] PreAlarmCC;		// Cooling Unit Pre-Alarm of an Individual Address
	private PreAlarm[] PreAlarmOC;		// OC Request Pre-Alarm of an Individual Address

	public FPAMData(
			boolean[] preAlarmCC, PreAlarm[] preAlarmOC				// IN
	)
	{
		PreAlarmCC = preAlarmCC;
		PreAlarmOC = preAlarmOC;
	}

	// method

	// PreAlarm

	public static boolean isPreAlarm(int address)
	{
		return CommonUnitUtil.isPreAlarmOn(address);
	}

	// Cooling Unit Data

	public Vector getPreAlarmCC()
	{
		Vector val = new Vector();
		// Cooling unit addresses 1 to 50; index 0 is never read, so the array needs at least 51
		// entries.
		for (int adrs = 1; adrs <= 50; adrs++)
		if (PreAlarmCC[adrs])
		{
			val.addElement(new Integer(adrs));
		}
		return val;
	}

	public Vector getPreAlarmOC()
	{
		Vector val = new Vector();

		// OC addresses 151 to 182; a null entry means no pre-alarm at that address, so the array
		// needs at least 183 entries.
		for (int adrs = 151; adrs <= 182; adrs++)
		{
			PreAlarm data = PreAlarmOC[adrs];
			if (data != null)
			{
				val.addElement(new FPAMCode(adrs, data));
			}
		}

		return val;
	}

}
