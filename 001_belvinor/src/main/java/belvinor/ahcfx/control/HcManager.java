/*
 * Reads and writes HC unit settings through MnetDriver, turning Java values and Vectors into the
 * fixed-size byte buffers the driver calls take, and back again. Each per-register read puts the
 * register number in byte 0 of the request buffer, then decodes the driver's reply from the
 * following bytes. Numeric values travel as 5-byte big-endian signed numbers, decoded by
 * changeLong and encoded by the setters. Counted lists keep their entry count in byte 0, followed
 * by fixed-size entries. Reads wrapped in try return what was collected before a RuntimeException,
 * and out-of-range values come back as null.
 */
package belvinor.ahcfx.control;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.database.HcUtil;
import belvinor.ahcfx.database.hct.HCTUtil;
import belvinor.ahcfx.database.unit.HcAddressRecord;
import belvinor.ahcfx.database.unit.HcRegisterRecord;
import belvinor.ahcfx.database.unit.HcSyncRecord;
import belvinor.openduet.system.MnetDriver;

public class HcManager
{
	public HcManager()
	{

	}

	// アドレス帳の最大
	private static final int ADDRESS_MAX = 250;
	// レジスタ番号の最小
	private static final int REGISTER_MIN = 1;
	// レジスタ番号の最大
	private static final int REGISTER_MAX = 100;
	// 値Ａ（上下限）の最大最小
	private static final long VALUE_A_MIN = -7999999999L;
	/**
	 * A 5-byte signed value spans about plus or minus 5.5e11, so these bounds are narrower, and
	 * decoded limits outside them become null.
	 */
	private static final long VALUE_A_MAX = 9999999999L;
	// 値Ｄ
	private static final int VALUE_D_0 = 0;
	// 値Ｄ
	private static final int VALUE_D_1 = 1;

	// 値（受信値）の最大最小
	private static final long VALUE_MIN = -7999999999L;
	private static final long VALUE_MAX = 9999999999L;


	/**
	 * Mnet のステータスの取得
	 */
	public int getHcMnetStatus()
	{
		byte[] data = new byte[1];
		// The raw signed byte is returned without masking, so a reply byte of 0x80 or above comes
		// back negative.
		MnetDriver.GetSystemInfo(0x07d2, data);
		return data[0];
	}

	/**
	 * Mnet のステータスの設定
	 */
	private void setHcMnetStatus()
	{
		byte[] data = new byte[1];
		data[0] = 2;
		MnetDriver.SetSystemInfo(0x07d2, data);
	}

	/**
	 * 接続機器の設定
	 * @param addressList
	 */
	public void setHcAddressList(Vector addressList)
	{
		// 先頭は件数、以降にアドレス（最大10件）
		int size = Math.min(addressList.size(), 10);
		// The buffer holds one count byte plus up to 10 address bytes, and slots after the last
		// address stay 0. For 12 records only the first 10 are sent and data[0] is 10.
		byte[] data = new byte[11];
		data[0] = (byte)size;

		for (int index = 0; index < size; index++)
		{
			HcAddressRecord record = (HcAddressRecord)addressList.elementAt(index);
			data[index + 1] = (byte)(record.getAddress() & 0xff);
		}

		MnetDriver.SetSystemInfo(0x07d1, data);
		setHcMnetStatus();
	}

    /**
     * 接続機器の取得
     * @return
     */
	public Vector getHcAddressList()
	{
		Vector addressList = new Vector();

		try
		{
			byte[] data = new byte[11];
			MnetDriver.GetSystemInfo(0x07d1, data);

			// The count is read unsigned from byte 0. If an exception is thrown part way, the
			// records added so far are still returned.
			int size = data[0] & 0xff;

			for (int index = 0; index < size; index++)
			{
				int address = data[index + 1] & 0xff;
				// ＨＣでは、設備の登録状態の有無をチェックしない。
				addressList.addElement(new HcAddressRecord(address));
			}
		}
		catch (RuntimeException e)
		{
		}

		return addressList;
	}

	// 接続機器アドレスごとの存在情報を取得
	public boolean[] existAddress()
	{
		// Indexed directly by address, so each address is its own slot and the array needs
		// ADDRESS_MAX + 1 entries.
		boolean[] existFlag = new boolean[ADDRESS_MAX + 1];
		// 毎回AddressListを参照する。
		Vector addressList = getHcAddressList();
		Enumeration elements = addressList.elements();
		while (elements.hasMoreElements())
		{
			HcAddressRecord tmp = (HcAddressRecord) (elements.nextElement());
			int address = tmp.getAddress();
			if (HcUtil.checkAddress(address))
				existFlag[address] = true;
		}
		return existFlag;
	}

	/**
	 * レジスタリストの取得
	 * @param address
	 * @return
	 */
	public Vector getHcRegisterList(int address)
	{
		Vector registerList = new Vector();

		// Each register that exists costs three more driver reads below, and a limit outside the
		// allowed range is stored as null.
		boolean[] existFlag = existRegister(address);
		for (int rgno = REGISTER_MIN; rgno <= REGISTER_MAX; rgno++)
		{
			if (! existFlag[rgno])
			{
				continue;
			}
			HcRegisterType type = getHcRegisterType(address, rgno);
			Long upperLimit = getUpperLimit(address, rgno);
			Long lowerLimit = getLowerLimit(address, rgno);
			HcRegisterRecord record = new HcRegisterRecord(address, rgno, type, upperLimit, lowerLimit);
			registerList.addElement(record);
		}

		return registerList;
	}

	// 指定のｱﾄﾞﾚｽのレジスタごとの存在情報を取得
	private boolean[] existRegister(int address)
	{
		boolean[] existRegister = new boolean[REGISTER_MAX + 1];

		try {
			// The reply is a count byte followed by register numbers. Numbers rejected by
			// HcUtil.checkRegister are skipped, and flags set before a RuntimeException are kept.
			byte[] data = new byte[REGISTER_MAX + 1];
			MnetDriver.GetUnitInfo(address, 2001, data);

			int size = data[0] & 0xff;

			for (int index = 0; index < size; index++)
			{
				int registerNumber = (data[index + 1] & 0xff);
				if (! HcUtil.checkRegister(registerNumber))
				{
					continue;
				}
			    existRegister[registerNumber] = true;
			}
		} catch (RuntimeException e) {
			// ｱﾄﾞﾚｽ未登録の場合。
		}

		return existRegister;
	}

	/**
	 * 登録機器のレジスタ設定情報の取得
	 * @param address
	 * @param rgno
	 * @return
	 */
	public HcRegisterType getHcRegisterType(int address, int rgno)
	{
		byte[] data = new byte[5];
		// HcRegisterType reads bytes 1 to 4 of this same buffer after the call.
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2102, data);
		return new HcRegisterType(data);
	}

	// 値Ａ（上限値）の取得（Long型）
	private Long getUpperLimit(int address, int rgno)
	{
		byte[] data = new byte[6];
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2104, data);
		// Bytes 1 to 5 hold the signed 5-byte value, while byte 0 still holds the register number
		// sent in the request.
		long upperLimit = changeLong(data, 1, 5);
		if (upperLimit < VALUE_A_MIN || upperLimit > VALUE_A_MAX)
		{
			return null;
		}
		return new Long(upperLimit);
	}

	// 値Ａ（下限値）の取得（Long型）
	private Long getLowerLimit(int address, int rgno)
	{
		byte[] data = new byte[6];
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2105, data);
		long lowerLimit = changeLong(data, 1, 5);
		if (lowerLimit < VALUE_A_MIN || lowerLimit > VALUE_A_MAX)
		{
			return null;
		}
		return new Long(lowerLimit);
	}

	/**
	 * 登録機器のレジスタの周期処理設定情報を設定
	 * @param address
	 * @param syncList
	 */
	public void setHcSyncList(int address, Vector syncList)
	{
		MnetDriver.SetUnitInfo(address, 2201, changeHcSyncList(syncList));
	}

	/**
	 * 登録機器のレジスタの周期処理設定情報をMnetに合わせて変換
	 * @param syncList
	 * @return
	 */
	public static byte[] changeHcSyncList(Vector syncList)
	{
		byte[] data = new byte[101];
		try {
			// At most 50 control/monitor pairs fit after the count byte. For records (3,7) and
			// (4,8) the buffer starts 2, 3, 7, 4, 8, and the rest stays 0.
			int size = Math.min(syncList.size(), 50);

			data[0] = (byte)size;
			for (int index = 0; index < size; index++)
			{
				HcSyncRecord record = (HcSyncRecord)syncList.elementAt(index);
				data[index * 2 + 1] = (byte)(record.getControlRegister() & 0xff);
				data[index * 2 + 2] = (byte)(record.getMonitorRegister() & 0xff);
			}
		} catch (RuntimeException e) {
		}
		return data;
	}

	/**
	 * 登録機器のレジスタの周期処理設定情報を取得
	 * @param address
	 * @return
	 */
	public Vector getHcSyncList(int address)
	{
		Vector syncList = new Vector();

		try
		{
			byte[] data = new byte[101];
			MnetDriver.GetUnitInfo(address, 2201, data);

			int size = data[0] & 0xff;

			// Reverses changeHcSyncList: entry i is read from bytes 2i+1 and 2i+2.
			for (int index = 0; index < size; index++)
			{
				int control = (data[index * 2 + 1] & 0xff);
				int monitor = (data[index * 2 + 2] & 0xff);
				HcSyncRecord record = new HcSyncRecord(control, monitor);
				syncList.addElement(record);
			}
		}
		catch (RuntimeException e)
		{
		}

		return syncList;
	}

//////////////////////////
	// 登録設備ごとのHC/HCT設定ﾚｼﾞｽﾀの値を取得
	// 返り値は、ユニットコードと値（対象外または取得できない場合はnull）
	public HCTSmpData getHCTSmpData(int address, int rgno)
	{
		try{
			// Returns null both when the unit code is not an HCT target and when any driver call
			// throws, so callers cannot tell the two cases apart.
			int unitCode = getHcRegisterType(address, rgno).getUnitCode();
			if (! HCTUtil.isTargetUnitCode(unitCode))
				return null;
			Long smpUpper = getValueA(address, rgno);
			return new HCTSmpData(unitCode, smpUpper);
		}
		catch (RuntimeException e) {
			return null;
		}
	}
//////////////////////////

	private static long changeLong(byte[] data, int offset, int size)
	{
		byte[] tmp = new byte[size];
		System.arraycopy(data, offset, tmp, 0, size);
		return changeLong(tmp);
	}

	/**
	 * byte の配列からlong値への変換
	 */
	private static long changeLong(byte[] data)
	{
		long value = 0;
		// At most 8 bytes fit in a long. For the 5 input bytes FF FF FF FF FE the loop builds
		// 0xFFFFFFFFFE and the shifts by 24 below turn it into -2, while 00 00 00 01 2C stays 300.
		int size = Math.min(8, data.length);
		for (int index = 0; index < size; index++)
		{
			if (index != 0)
			{
				value <<= 8;
			}
			value |= data[index] & 0xff;
		}
		// 先頭バイトの符号で上位を符号拡張する
		return (value << 8 * (8 - size)) >> 8 * (8 - size);
	}

	// 値Ａの取得（Long型）
	public Long getValueA(int address, int rgno)
	{
		byte[] data = new byte[6];
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2106, data);
		long valueA = changeLong(data, 1, 5);
		if (valueA < VALUE_MIN || valueA > VALUE_MAX)
		{
			return null;
		}
		return new Long(valueA);
	}

	// 値Ｄの取得（Integer型）
	public Integer getValueD(int address, int rgno)
	{
		byte[] data = new byte[2];
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2107, data);
		// Byte 1 is read unsigned and only 0 or 1 are accepted; any other byte gives null.
		int valueD = data[1] & 0xff;
		if (valueD != VALUE_D_0 && valueD != VALUE_D_1)
		{
			return null;
		}
		return new Integer(valueD);
	}

	/**
	 * 設定値Ａの取得（Long）
	 * @param address
	 * @param rgno
	 * @return
	 */
	public Long getSetValueA(int address, int rgno)
	{
		byte[] data = new byte[6];
		data[0] = (byte)rgno;
		// Uses the same code, 2108, as the single-register setSetValueA below, so this reads back
		// what that method writes.
		MnetDriver.GetUnitInfo(address, 2108, data);
		long valueA = changeLong(data, 1, 5);
		if (valueA < VALUE_MIN || valueA > VALUE_MAX)
		{
			return null;
		}
		return new Long(valueA);
	}

	/**
	 * 設定値Ｄの取得（Integer型）
	 * @param address
	 * @param rgno
	 * @return
	 */
	public Integer getSetValueD(int address, int rgno)
	{
		byte[] data = new byte[2];
		data[0] = (byte)rgno;
		MnetDriver.GetUnitInfo(address, 2109, data);
		int valueD = data[1] & 0xff;
		if (valueD != VALUE_D_0 && valueD != VALUE_D_1)
		{
			return null;
		}
		return new Integer(valueD);
	}

	/**
	 * 登録機器のSet値を設定
	 * @param address
	 * @param setValueA
	 * @param setValueD
	 */
	public void setHcSchePList(int address, Long[] setValueA, Integer[] setValueD)
	{
		// A null array is skipped, and D values are written before A values.
		if (setValueD != null)
			setSetValueD(address, setValueD);
		if (setValueA != null)
			setSetValueA(address, setValueA);
	}

	/**
	 * 設定値Ａの一括設定
	 * @param address
	 * @param setValueA
	 */
	private void setSetValueA(int address, Long[] setValueA)
	{
		// 実数を数える
		int size = 0;
		// The arrays are indexed by register number, so they need at least REGISTER_MAX + 1
		// elements; index 0 is never read.
		for (int index = REGISTER_MIN; index <= REGISTER_MAX; index++)
		{
			if (setValueA[index] != null)
			{
				size++;
			}
		}
		// When every entry is null, nothing is sent to the driver.
		if (size == 0)
		{
			return;
		}

		size = Math.min(size, REGISTER_MAX);

		// レジスタ番号1バイト＋値5バイトを最大100件
		byte[] data = new byte[601];
		data[0] = (byte)size;

		try
		{
			int pos = 1;
			for (int index = REGISTER_MIN; index <= REGISTER_MAX; index++)
			{
				if (setValueA[index] == null)
				{
					continue;
				}

				long value = setValueA[index].longValue();

				// Each entry is the register number followed by the low 40 bits of the value, most
				// significant byte first. 300 becomes 00 00 00 01 2C and -2 becomes FF FF FF FF
				// FE, which changeLong reads back as -2.
				data[pos + 0] = (byte)(index & 0xff);						/* ＦＸレジスタ番号 */
				data[pos + 1] = (byte)((value & 0xff00000000L) >>> 32);		/* Mnetデータ */
				data[pos + 2] = (byte)((value & 0x000000ff000000L) >>> 24);
				data[pos + 3] = (byte)((value & 0x00000000ff0000L) >>> 16);
				data[pos + 4] = (byte)((value & 0x0000000000ff00L) >>>  8);
				data[pos + 5] = (byte)((value & 0x000000000000ffL) >>>  0);
				pos += 6;
			}
		}
		catch (RuntimeException e)
		{
		}

		MnetDriver.SetUnitInfo(address, 2008, data);
	}

	/**
	 * 設定値Ｄの一括設定
	 * @param address
	 * @param setValueD
	 */
	private void setSetValueD(int address, Integer[] setValueD)
	{
		// 実数を数える
		int size = 0;
		for (int index = REGISTER_MIN; index <= REGISTER_MAX; index++)
		{
			if (setValueD[index] != null)
			{
				size++;
			}
		}
		if (size == 0)
		{
			return;
		}

		size = Math.min(size, REGISTER_MAX);

		// レジスタ番号1バイト＋値1バイトを最大100件
		byte[] data = new byte[201];
		data[0] = (byte)size;

		try
		{
			int pos = 1;
			for (int index = REGISTER_MIN; index <= REGISTER_MAX; index++)
			{
				if (setValueD[index] == null)
				{
					continue;
				}

				int value = setValueD[index].intValue();

				data[pos + 0] = (byte)(index & 0xff);		/* ＦＸレジスタ番号 */
				// Only the low 8 bits of each D value are kept.
				data[pos + 1] = (byte)value;				/* Mnetデータ */
				pos += 2;
			}
		}
		catch (RuntimeException e)
		{
		}

		MnetDriver.SetUnitInfo(address, 2009, data);
	}

	/**
	 * 登録機器の設定値Ａを設定
	 * @param address
	 * @param rgno
	 * @param value
	 */
	public void setSetValueA(int address, int rgno, long value)
	{
		byte[] data = new byte[6];
		data[0] = (byte)rgno;
		// Uses the same 5-byte encoding as the bulk setter, for one register, under the code that
		// getSetValueA reads.
		data[1] = (byte)((value & 0xff00000000L) >>> 32);
		data[2] = (byte)((value & 0x000000ff000000L) >>> 24);
		data[3] = (byte)((value & 0x00000000ff0000L) >>> 16);
		data[4] = (byte)((value & 0x0000000000ff00L) >>>  8);
		data[5] = (byte)((value & 0x000000000000ffL) >>>  0);
		MnetDriver.SetUnitInfo(address, 2108, data);
	}

	/**
	 * 登録機器の設定値Ｄを設定
	 * @param address
	 * @param rgno
	 * @param value
	 */
	public void setSetValueD(int address, int rgno, int value)
	{
		byte[] data = new byte[2];
		data[0] = (byte)rgno;
		data[1] = (byte)value;
		MnetDriver.SetUnitInfo(address, 2109, data);
	}

}
