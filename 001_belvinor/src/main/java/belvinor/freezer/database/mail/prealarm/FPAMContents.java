/*
 * Builds the PreAlarm mail from an FPAMData snapshot and a fixed subject. createMessage writes the
 * sender line first, then each cooling-unit address in alarm, then each OC address followed by its
 * code list from FPAMCode, with a blank line before each block. When both lists are empty it
 * writes a single no-alarm line instead. Every label switches language on isJapanese.
 */
package belvinor.freezer.database.mail.prealarm;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.freezer.database.mail.FreezerMailContents;
import belvinor.freezer.database.mail.FreezerMailSystemData;

class FPAMContents implements FreezerMailContents
{
	// create data

	private FreezerMailSystemData SystemDataFM;			// data of system
	private String Subject;								// subject
	private FPAMData Data;								// content

	public FPAMContents(
		FreezerMailSystemData systemDataFM, String subject, FPAMData data	// IN
	)
	{
		SystemDataFM = systemDataFM;
		Subject = subject;
		Data = data;
	}

	// FreezerMailContents

	public String createSubject()
	{
		return Subject;
	}

	public String createMessage()
	{
		StringBuffer val = new StringBuffer();

		// From

		val.append(SystemDataFM.nameFrom());
		val.append(SystemDataFM.valFrom());

		// get data

		Vector cc = Data.getPreAlarmCC();
		// Each FPAMData getter builds a new Vector on every call, so both are fetched once and
		// reused below.
		Vector oc = Data.getPreAlarmOC();

		if (cc.isEmpty() && oc.isEmpty())
		{
			val.append("\n");
			val.append("\n");
			val.append(valNoPreAlarm());
		}
		else
		{
			// PreAlarm Address

			// Cooling Unit

			for (Enumeration en = cc.elements(); en.hasMoreElements(); )
			{
				// Cooling-unit entries are Integer addresses, while OC entries are FPAMCode
				// objects, hence the different casts in the two loops.
				Integer address = (Integer)en.nextElement();
				val.append("\n");
				val.append("\n");
				val.append(namePreAlarm());
				// Example: address 7 is printed as "PreAlarm Address:007".
				val.append(valPreAlarm(address.intValue()));
			}

			// OC Request

			for (Enumeration en = oc.elements(); en.hasMoreElements(); )
			{
				FPAMCode data = (FPAMCode)en.nextElement();
				val.append("\n");
				val.append("\n");
				val.append(namePreAlarm());
				val.append(valPreAlarm(data.getAddress()));
				val.append("\n");
				val.append(namePreAlarmCode());
				// This can be empty when no detail flag is on, leaving the code label with nothing
				// after it.
				val.append(data.toCode());
			}
		}

		return val.toString();
	}

	// method

	// Name

	private String namePreAlarm()
	{
		if (SystemDataFM.isJapanese())
		{
			return "プレアラーム発生アドレス：";
		}
		return "PreAlarm Address:";
	}

	private static String valPreAlarm(int val)
	{
		String num = Integer.toString(val);
		// Pads to three digits: 7 gives "007", while 151 is unchanged and larger numbers keep all
		// their digits.
		for (; num.length() < 3; )
		{
			num = "0" + num;
		}
		return num;
	}

	private String namePreAlarmCode()
	{
		if (SystemDataFM.isJapanese())
		{
			return "プレアラームコード：";
		}
		return "PreAlarm Code:";
	}

	private String valNoPreAlarm()
	{
		if (SystemDataFM.isJapanese())
		{
			return "プレアラーム発生無し";
		}
		return "No PreAlarm occurred";
	}
}
