/*
 * Decodes the register settings reply that HcManager.getHcRegisterType reads: byte 1 gives the
 * status type, byte 2 the value type, byte 3 the digit code and byte 4 the unit code. The three
 * coded getters return null for any byte other than 0 or 1. The unit code comes back unsigned,
 * from 0 to 255.
 */
package belvinor.ahcfx.control;

public class HcRegisterType
{
	/**
	 * Kept by reference, not copied; byte 0 holds the register number sent in the request.
	 */
	private byte[] RegisterType;

	public static final int STATUS_TYPE_MONITOR = 0;
	public static final int STATUS_TYPE_CONTROL = 1;

	public static final int VALUE_TYPE_DIGITAL = 0;
	public static final int VALUE_TYPE_ANALOG = 1;

	public static final int DIGIT_CODE_4 = 0;
	public static final int DIGIT_CODE_10 = 1;

	public HcRegisterType(byte[] registerType)
	{
		RegisterType = registerType;
	}

	/**
	 * ステータス種別
	 * @return 0:監視、1:制御
	 */
	public Integer getStatusType()
	{
		switch (RegisterType[1] & 0xff)
		{
			case STATUS_TYPE_MONITOR:
				return new Integer(STATUS_TYPE_MONITOR);
			case STATUS_TYPE_CONTROL:
				return new Integer(STATUS_TYPE_CONTROL);
		}

		return null;
	}

	/**
	 * 値種別
	 * @return 0:デジタル、1:アナログ
	 */
	public Integer getValueType()
	{
		switch (RegisterType[2] & 0xff)
		{
			case VALUE_TYPE_DIGITAL:
				return new Integer(VALUE_TYPE_DIGITAL);
			case VALUE_TYPE_ANALOG:
				return new Integer(VALUE_TYPE_ANALOG);
		}

		return null;
	}

	/**
	 * デジタルコード
	 * @return 0:4桁、1:10桁
	 */
	public Integer getDigitCode()
	{
		switch (RegisterType[3] & 0xff)
		{
			case DIGIT_CODE_4:
				return new Integer(DIGIT_CODE_4);
			case DIGIT_CODE_10:
				return new Integer(DIGIT_CODE_10);
		}

		return null;
	}

	/**
	 * ユニットコード
	 * @return
	 */
	public int getUnitCode()
	{
		return RegisterType[4] & 0xff;
	}
}
