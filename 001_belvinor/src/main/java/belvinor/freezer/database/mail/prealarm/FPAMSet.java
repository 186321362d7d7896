/*
 * Holds the PreAlarm mail settings (enable switch, send time and subject) and converts them to and
 * from an XML element. createSet parses stored bytes and falls back to the defaults (enabled,
 * 10:00, empty subject) when the bytes are missing or unparsable, when the tag name differs, or
 * when no attribute is usable. getStorageStyle writes all four attributes back through getSET.
 * setSET leaves the current object unchanged and returns a new FPAMSet that takes the valid XML
 * values and keeps the current ones for the rest. isSendTime combines the enable switch with
 * FPAMSendTime.
 */
package belvinor.freezer.database.mail.prealarm;

import java.util.Enumeration;

import belvinor.framework.Attribute;
import belvinor.framework.MainControlTime;
import belvinor.framework.XmlAnalyst;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;

class FPAMSet
{
	private static final String SEND_ENABLE = "SendEnable";
	private static final String SEND_HOUR = "SendHour";
	private static final String SEND_MINUTE = "SendMinute";
	private static final String MAIL_SUBJECT = "MailSubject";

	// Value of Send Enable

	private static final String SEND_ENABLE_OFF = "OFF";
	private static final String SEND_ENABLE_ON = "ON";

	// Length of Mail Subject

	private static final int MAIL_SUBJECT_LEN = 40;

	// property

	private String SendEnable;				// Timed Mail Transmission Availability
	private FPAMSendTime SendTime;			// Transmission Date and Time
	private String MailSubject;				// Mail Subject of the Timed Mail

	private FPAMSet(
		String sendEnable,					// SendEnable
		FPAMSendTime sendTime,				// SendHour, SendMinute
		String mailSubject					// MailSubject
	)
	{
		SendEnable = sendEnable;
		SendTime = sendTime;
		MailSubject = mailSubject;
	}

	// initialize

	public FPAMSet()
	{
		this (
				"ON",
				new FPAMSendTime(),
				""
		);
	}

	// check

	private static String checkSendEnable(String val)
	{
		// Returns the matching constant, and null for any other text, including lower-case "on".
		if (SEND_ENABLE_OFF.equals(val)) { return SEND_ENABLE_OFF; }
		if (SEND_ENABLE_ON.equals(val)) { return SEND_ENABLE_ON; }
		return null;
	}

	private static boolean checkMailSubject(String val)
	{
		if (val == null) { return false; }
		if (val.length() <= MAIL_SUBJECT_LEN) { return true; }
		return false;
	}

	// static construction

	public static FPAMSet createSet(String tagName, byte[] stream)
	{
		if (stream == null)
		{
			return new FPAMSet();
		}
		XmlObject data = XmlAnalyst.parse(stream);
		if (data == null)
		{
			return new FPAMSet();
		}
		if (!data.getTagName().equals(tagName))
		{
			return new FPAMSet();
		}
		// The XmlError passed here is never read, so validation errors are dropped; a null result
		// means no attribute was usable.
		FPAMSet data2 = new FPAMSet().setSET(data, new XmlError());
		if (data2 == null)
		{
			return new FPAMSet();
		}
		return data2;
	}

	public byte[] getStorageStyle(String tagName)
	{
		XmlObject data = new XmlObject(tagName);

		// SET

		data.addAttribute(new Attribute(SEND_ENABLE));
		data.addAttribute(new Attribute(SEND_HOUR));
		data.addAttribute(new Attribute(SEND_MINUTE));
		data.addAttribute(new Attribute(MAIL_SUBJECT));
		// Fills the four attributes just added; since every name matches, no error is recorded
		// here.
		getSET(data, new XmlError());
		return data.toXmlUTF8(false);
	}

	// method

	private boolean isSendEnable()
	{
		// Any value other than "OFF", including null, counts as enabled.
		if (SEND_ENABLE_OFF.equals(SendEnable)) { return false; }
		if (SEND_ENABLE_ON.equals(SendEnable)) {   return true; }
		return true;
	}

	// Dispatch time

	public boolean isSendTime(MainControlTime time)
	{
		if (!isSendEnable())
		{
			return false;
		}
		return SendTime.isTime(time);
	}

	// Mail Subject

	public String getMailSubject() { return MailSubject; }

	// get Data

	public void getSET(XmlObject data, XmlError error)
	{
		//	SET

		for (Enumeration en = data.getAttribute(); en.hasMoreElements(); )
		{
			Attribute attr = (Attribute)en.nextElement();
			String name = attr.getName();

			// SendEnable

			if (SEND_ENABLE.equals(name))
			{
				attr.setValue(SendEnable);
				continue;
			}

			// SendHour

			if (SEND_HOUR.equals(name))
			{
				attr.setValue(SendTime.getSendHour());
				continue;
			}

			// SendMinute

			if (SEND_MINUTE.equals(name))
			{
				attr.setValue(SendTime.getSendMinute());
				continue;
			}

			// MailSubject

			if (MAIL_SUBJECT.equals(name))
			{
				attr.setValue(MailSubject);
				continue;
			}

			// An unknown attribute name gets no value and is reported with code "0101".
			error.addError(data, name, "0101");
		}
	}

	public FPAMSet setSET(XmlObject data, XmlError error)
	{
		String p_sendEnable = null;
		Integer p_sendHour = null;
		Integer p_sendMinute = null;
		String p_mailSubject = null;

		for (Enumeration en = data.getAttribute(); en.hasMoreElements(); )
		{
			Attribute attr = (Attribute)en.nextElement();
			String name = attr.getName();
			String val = attr.getValue();

			// SendEnable

			if (SEND_ENABLE.equals(name))
			{
				String val2 = checkSendEnable(val);
				if (val2 != null)
				{
					p_sendEnable = val2;
				}
				else
				{
					// An invalid value is reported and skipped, so the current setting stays while
					// other attributes still apply.
					error.addError(data, name, val, "0202");
				}
				continue;
			}

			// SendHour

			if (SEND_HOUR.equals(name))
			{
				Integer val2 = FPAMSendTime.checkSendHour(val);
				if (val2 != null )
				{
					p_sendHour = val2;
				}
				else
				{
					error.addError(data, name, val, "0201");
				}
				continue;
			}

			// SendMinute

			if (SEND_MINUTE.equals(name))
			{
				Integer val2 = FPAMSendTime.checkSendMinute(val);
				if (val2 != null )
				{
					p_sendMinute = val2;
				}
				else
				{
					error.addError(data, name, val, "0201");
				}
				continue;
			}

			// MailSubject

			if (MAIL_SUBJECT.equals(name))
			{
				if (checkMailSubject(val))
				{
					p_mailSubject = val;
				}
				else
				{
					error.addError(data, name, val, "0201");
				}
				continue;
			}

			error.addError(data, name, "0101");
		}

		// Returning null when nothing valid was found lets createSet fall back to defaults.
		if (p_sendEnable == null &&
			p_sendHour == null &&
			p_sendMinute == null &&
			p_mailSubject == null)
		{
			return null;
		}

		String sendEnable = select(SendEnable, p_sendEnable);
		// Keeps the current hour when only the minute is given: for example, current 10:00 with
		// SendMinute "30" gives 10:30.
		FPAMSendTime sendTime = SendTime.getIns(p_sendHour, p_sendMinute);
		String mailSubject = select(MailSubject, p_mailSubject);
		return new FPAMSet(sendEnable, sendTime, mailSubject);
	}

	private static String select(String val1, String val2)
	{
		if (val2 != null)
			return val2;
		return val1;
	}
}
