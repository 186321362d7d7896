/*
 * Turns the detail flags of one unit's PreAlarm into a comma-separated list of codes for the mail
 * body. allCode and allOn build two parallel arrays in the same order, and toCode walks them
 * together, emitting a padded code for each detail that RefUnitUtil reports as on. The unit
 * address is carried alongside so the mail text can print it next to the codes.
 */
package belvinor.freezer.database.mail.prealarm;

import belvinor.freezer.control.PreAlarm;
import belvinor.freezer.database.unit.RefUnitUtil;

class FPAMCode
{
	private static final int LACK_OF_REFRIGERANT		= 1;
	private static final int LIQUID_BACK				= 2;
	private static final int CLOGGING_CONDENSER			= 3;
	private static final int SHORT_CYCLE				= 4;
	private static final int HIGH_AMBIENT_TEMP			= 5;
	private static final int COMP_OPERATION_TIME		= 6;
	private static final int SENSOR_TROUBLE				= 7;

	private int Address;			// Unit address
	private PreAlarm Data;			// PreAlarm data

	public FPAMCode(int address, PreAlarm data)
	{
		Address = address;
		Data = data;
	}

	public int getAddress()
	{
		return Address;
	}

	private static int[] allCode()
	{
		// Order must match allOn: index i in both arrays names the same detail, so a new detail
		// has to be added at the same position in both.
		int[] val = new int[] {
				LACK_OF_REFRIGERANT,
				LIQUID_BACK,
				CLOGGING_CONDENSER,
				SHORT_CYCLE,
				HIGH_AMBIENT_TEMP,
				COMP_OPERATION_TIME,
				SENSOR_TROUBLE,
		};
		return val;
	}

	private boolean[] allOn()
	{
		boolean[] val = new boolean[] {
				isPreAlarmDetailOn(Data.getLackOfRefrigerant()),
				isPreAlarmDetailOn(Data.getLiquidBack()),
				isPreAlarmDetailOn(Data.getCloggingCondenser()),
				isPreAlarmDetailOn(Data.getShortCycle()),
				isPreAlarmDetailOn(Data.getHighAmbientTemp()),
				isPreAlarmDetailOn(Data.getCompOperationTime()),
				isPreAlarmDetailOn(Data.getSensorTrouble()),
		};
		return val;
	}

	private static boolean isPreAlarmDetailOn(Integer val)
	{
		return RefUnitUtil.isPreAlarmDetailOn(val);
	}

	public String toCode()
	{
		StringBuffer val = new StringBuffer();
		int[] code = allCode();
		boolean[] flag = allOn();
		// Example: if only liquid back and short cycle are on, the result is "P02,P04"; if none
		// are on, it is an empty string.
		for (int i=0; i < code.length; i++)
		if (flag[i])
		{
			// The separator goes only between codes, so the list never starts with a comma.
			if (val.length() != 0)
			{
				val.append(",");
			}
			String code1 = changeCode(code[i]);
			val.append(code1);
		}
		return val.toString();
	}

	private static String changeCode(int code)
	{
		String val = Integer.toString(code);
		// Left-pads with zeros to at least two digits, so 3 becomes "P03"; a two-digit number such
		// as 12 stays "P12".
		for (; val.length() < 2; )
		{
			val = "0" + val;
		}
		return "P" + val;
	}
}
