/*
 * Holds one outdoor-unit (Oc) 30-minute trend sample: alarm, demand and mode values, pressures,
 * temperatures, INV frequency and seven pre-alarm values. One create overload builds samples from
 * live FTOcUnitSmpData slots, and getStorageStyle packs a sample into a fixed 45-byte record. The
 * other create overload reads back a run of such records and keeps those for one address. The
 * reader uses the same byte offsets, in the same order, as the writer. Null Integer values are
 * stored as invalid-value markers and turned back into null when read.
 */
package belvinor.freezer.database.trend.ft;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import belvinor.freezer.control.FTOcUnitSmpData;
import belvinor.freezer.control.PreAlarm;
import belvinor.freezer.database.trend.BaseDateTime;

/**
 * OC の FT用 30分間隔データです。
 */
class FTOc30MinData
	extends FTOcData
{
	/** ストレージスタイルの長さ */
	protected static final int STORAGE_STYLE_LEN = 45;

	///////////////////////////////////////////////////////////////////////////
	// メンバー
	///////////////////////////////////////////////////////////////////////////

	/** 外気温度 */
	private Integer OutdoorTemp;

	/** 飽和温度 */
	private Integer SaturationTempHigh;

	/** 凝縮温度 */
	private Integer CondensingTemp;
	
	/** 蒸発温度 */
	private Integer EvaporatingTemp;

	/** 液配管温度 */
	private Integer LiquidPipeTemp;

	/** 吐出温度 */
	private Integer DischargeTemp;

	/** 吸込温度 */
	private Integer SuctionTemp;

	/** INV周波数 */
	private Integer Frequency;

	/** プレアラーム冷媒不足 */
	private Integer PreAlarmLOR;

	/** プレアラーム液バック */
	private Integer PreAlarmLB;

	/** プレアラーム凝縮器詰まり */
	private Integer PreAlarmCC;

	/** プレアラームショートサイクル */
	private Integer PreAlarmSC;

	/** プレアラーム高外気 */
	private Integer PreAlarmHAT;

	/** プレアラーム（コンプレッサ積算時間） */
	private Integer PreAlarmCOT;

	/** プレアラーム（センサ未接続） */
	private Integer PreAlarmST;

	/**
	 * コンストラクタ
	 *
	 * @param dateTime 日時
	 * @param address アドレス
	 */
	private FTOc30MinData(BaseDateTime dateTime, int address,
		boolean alarm, int alarmLevel, int demandLevel, int demandStatus, int demandControl,
		int mode, Integer outdoorTemp, Integer pressLow, Integer pressHigh,
		Integer saturationTempHigh, Integer condensingTemp, Integer evaporatingTemp,
		Integer liquidPipeTemp, Integer dischargeTemp, Integer suctionTemp,
		Integer frequency, Integer preAlarmLOR, Integer preAlarmLB,
		Integer preAlarmCC, Integer preAlarmSC, Integer preAlarmHAT,
		Integer preAlarmCOT, Integer preAlarmST)
	{
		// Pressures, the alarm, the demand values and the mode are held by the superclass; only
		// the remaining values are kept in this class.
		super(dateTime, address, alarm, alarmLevel, demandLevel, demandStatus, demandControl,
			mode, pressLow, pressHigh);

		OutdoorTemp = outdoorTemp;
		SaturationTempHigh = saturationTempHigh;
		CondensingTemp = condensingTemp;
		EvaporatingTemp = evaporatingTemp;
		LiquidPipeTemp = liquidPipeTemp;
		DischargeTemp = dischargeTemp;
		SuctionTemp = suctionTemp;
		Frequency = frequency;
		PreAlarmLOR = preAlarmLOR;
		PreAlarmLB = preAlarmLB;
		PreAlarmCC = preAlarmCC;
		PreAlarmSC = preAlarmSC;
		PreAlarmHAT = preAlarmHAT;
		PreAlarmCOT = preAlarmCOT;
		PreAlarmST = preAlarmST;
	}

	/**
	 * FTOc30MinData を生成します。
	 *
	 * @param dateTime 日時
	 * @param datas FTOcUnitSmpData
	 * @return FTOc30MinData の Vector
	 */
	public static Vector create(BaseDateTime dateTime, FTOcUnitSmpData[] datas)
	{
		Vector vec = new Vector();

		// Indices 151 through 182 inclusive are scanned, 32 slots, and each index becomes the
		// sample's address. If the array has fewer than 183 slots, the out-of-range indices throw
		// and are caught below, so they simply add nothing.
		for (int i = 151; i <= 182; i++)
		{
			try
			{
				FTOcUnitSmpData data = datas[i];
				// Empty slots are skipped, so the result can hold fewer than 32 samples, or none
				// at all.
				if (data == null)
				{
					continue;
				}

				// A null pre-alarm makes the getter calls below throw NullPointerException, which
				// is caught, so only that unit is dropped.
				PreAlarm preAlarm = data.getPreAlarm();

				// Every sample built in one call shares the same dateTime argument, not the
				// date-time of its source slot.
				vec.addElement(new FTOc30MinData(dateTime, i, 
					data.getAlarm(), data.getAlarmLevel(),
					data.getDemandLevel(), data.getDemandStatus(), data.getDemandControl(), 
					data.getMode(), data.getOutdoorTemp(), data.getPressLow(),
					data.getPressHigh(), data.getSaturationTempHigh(),
					data.getCondensingTemp(), data.getEvaporatingTemp(),
					data.getLiquidPipeTemp(), data.getDischargeTemp(),
					data.getSuctionTemp(), data.getFrequency(),
					preAlarm.getLackOfRefrigerant(), preAlarm.getLiquidBack(),
					preAlarm.getCloggingCondenser(), preAlarm.getShortCycle(),
					preAlarm.getHighAmbientTemp(), preAlarm.getCompOperationTime(),
					preAlarm.getSensorTrouble()));
			}
			catch (RuntimeException e)
			{
				// データ作成に失敗した場合は、データを作成しません。
			}
		}

		return vec;
	}

	/**
	 * Vector（FTOc30MinData）を生成します。
	 *
	 * @param buf データ
	 * @param address アドレス
	 * @return Vector
	 */
	public static Vector create(byte[] buf, int address)
	{
		Vector vec = new Vector();

		// The buffer is expected to be back-to-back 45-byte records written by getStorageStyle.
		ByteArrayInputStream stream = new ByteArrayInputStream(buf);

		while(stream.available() > 0)
		{
			FTOc30MinData data = createFTOc30MinData(stream);
			// Parsing stops at the first record that cannot be read, so anything after a bad
			// marker or a truncated record is ignored.
			if (data == null)
			{
				break;
			}
			else if (address == data.getAddress())
			{
				// Records for other addresses are still read, which moves the stream past them,
				// but they are not kept.
				vec.addElement(data);
			}
		}

		return vec;
	}

	/**
	 * FTOc30MinData を生成します。
	 *
	 * @param stream ByteArrayInputStream
	 * @return FTOc30MinData（生成できない場合は null）
	 */
	private static FTOc30MinData createFTOc30MinData(ByteArrayInputStream stream)
	{
		try
		{
			// read() gives -1 at end of stream or the marker byte; only 0, the value
			// getStorageStyle writes first, is accepted.
			int head = stream.read();

			if (head != 0)
			{
				return null;
			}

			// After the marker, 44 bytes remain: 45 minus 1.
			int aplSize = STORAGE_STYLE_LEN - 1;
			byte[] buf = new byte[aplSize];

			// At the end of the buffer, read returns fewer bytes, or -1, so a truncated last
			// record yields null.
			if (stream.read(buf, 0, buf.length) != buf.length)
			{
				return null;
			}

			// Offsets after the marker: 0–3 count, 4 address, 5–6 year, 7–10 month, day, hour and
			// minute, 11 alarm, 12–16 alarm level, demand values and mode, 17–36 ten two-byte
			// values, 37–43 pre-alarms.
			int count = changeInt(buf[0], buf[1], buf[2], buf[3]);
			int address = changeInt(buf[4]);
			int year = changeInt(buf[5], buf[6]);
			byte month = buf[7];
			byte day = buf[8];
			byte hour = buf[9];
			byte minute = buf[10];
			boolean alarm = changeAlarm(buf[11]);
			int alarmLevel = changeInt(buf[12]);
			int demandLevel = changeInt(buf[13]);
			int demandStatus = changeInt(buf[14]);
			int demandControl = changeInt(buf[15]);
			int mode = changeInt(buf[16]);
			Integer outdoorTemp = changeTemp(buf[17], buf[18]);
			Integer pressLow = changePress(buf[19], buf[20]);
			Integer pressHigh = changePress(buf[21], buf[22]);
			Integer saturationTempHigh = changeTemp(buf[23], buf[24]);
			Integer condensingTemp = changeTemp(buf[25], buf[26]);
			Integer evaporatingTemp = changeTemp(buf[27], buf[28]);
			Integer liquidPipeTemp = changeTemp(buf[29], buf[30]);
			Integer dischargeTemp = changeTemp(buf[31], buf[32]);
			Integer suctionTemp = changeTemp(buf[33], buf[34]);
			Integer frequency = changeFrequerncy(buf[35], buf[36]);
			Integer preAlarmLOR = changePreAlarm(buf[37]);
			Integer preAlarmLB = changePreAlarm(buf[38]);
			Integer preAlarmCC = changePreAlarm(buf[39]);
			Integer preAlarmSC = changePreAlarm(buf[40]);
			Integer preAlarmHAT = changePreAlarm(buf[41]);
			Integer preAlarmCOT = changePreAlarm(buf[42]);
			Integer preAlarmST = changePreAlarm(buf[43]);

			// The count and the date parts rebuild the BaseDateTime that getStorageStyle split
			// apart.
			return new FTOc30MinData(
				new BaseDateTime(count, year, month, day, hour, minute),
				address, 
				alarm, alarmLevel,
				demandLevel, demandStatus, demandControl, 
				mode, outdoorTemp, pressLow, pressHigh, saturationTempHigh, condensingTemp,
				evaporatingTemp, liquidPipeTemp, dischargeTemp, suctionTemp, frequency,
				preAlarmLOR, preAlarmLB, preAlarmCC,
				preAlarmSC, preAlarmHAT, preAlarmCOT, preAlarmST);
		}
		catch (RuntimeException e)
		{
			// A conversion failure is treated like a malformed record: null is returned, and the
			// caller stops parsing.
			return null;
		}
	}

	/**
	 * ストレージスタイルを取得します。<br>
	 *
	 * @return ストレージスタイル
	 */
	public byte[] getStorageStyle()
	{
		BaseDateTime dateTime = getDateTime();

		byte[] baseDateTimeCount = changeByte4Array(dateTime.getCount());
		byte[] baseDateTimeYear = changeByte2Array(dateTime.getYear());
		byte alarm = changeAlarm(getAlarm());
		byte[] outdoorTemp = changeTemp(OutdoorTemp);
		byte[] pressLow = changePress(getPressLow());
		byte[] pressHigh = changePress(getPressHigh());
		byte[] saturationTempHigh = changeTemp(SaturationTempHigh);
		byte[] condensingTemp = changeTemp(CondensingTemp);
		byte[] evaporatingTemp = changeTemp(EvaporatingTemp);
		byte[] liquidPipeTemp = changeTemp(LiquidPipeTemp);
		byte[] dischargeTemp = changeTemp(DischargeTemp);
		byte[] suctionTemp = changeTemp(SuctionTemp);
		byte[] frequency = changeFrequerncy(Frequency);
		byte preAlarmLOR = changePreAlarm(PreAlarmLOR);
		byte preAlarmLB = changePreAlarm(PreAlarmLB);
		byte preAlarmCC = changePreAlarm(PreAlarmCC);
		byte preAlarmSC = changePreAlarm(PreAlarmSC);
		byte preAlarmHAT = changePreAlarm(PreAlarmHAT);
		byte preAlarmCOT = changePreAlarm(PreAlarmCOT);
		byte preAlarmST = changePreAlarm(PreAlarmST);

		// The writes below fill indices 0 to 44 exactly, so adding a field means raising
		// STORAGE_STYLE_LEN and the reader's offsets together.
		byte[] styles = new byte[STORAGE_STYLE_LEN];

		int i = 0;
		// The leading 0 is the marker that createFTOc30MinData requires before it reads the
		// remaining 44 bytes.
		styles[i++] = 0; // データが存在する場合。
		styles[i++] = baseDateTimeCount[0];
		styles[i++] = baseDateTimeCount[1];
		styles[i++] = baseDateTimeCount[2];
		styles[i++] = baseDateTimeCount[3];
		// The cast keeps only the low 8 bits; for example, address 151 is stored as the byte 0x97.
		styles[i++] = (byte)getAddress();
		styles[i++] = baseDateTimeYear[0];
		styles[i++] = baseDateTimeYear[1];
		styles[i++] = (byte)dateTime.getMonth();
		styles[i++] = (byte)dateTime.getDay();
		styles[i++] = (byte)dateTime.getHour();
		styles[i++] = (byte)dateTime.getMinute();
		styles[i++] = alarm;
		// Alarm level, the demand values and the mode are each cut to one byte in the same way.
		styles[i++] = (byte)getAlarmLevel();
		styles[i++] = (byte)getDemandLevel();
		styles[i++] = (byte)getDemandStatus();
		styles[i++] = (byte)getDemandControl();
		styles[i++] = (byte)getMode();
		styles[i++] = outdoorTemp[0];
		styles[i++] = outdoorTemp[1];
		styles[i++] = pressLow[0];
		styles[i++] = pressLow[1];
		styles[i++] = pressHigh[0];
		styles[i++] = pressHigh[1];
		styles[i++] = saturationTempHigh[0];
		styles[i++] = saturationTempHigh[1];
		styles[i++] = condensingTemp[0];
		styles[i++] = condensingTemp[1];
		styles[i++] = evaporatingTemp[0];
		styles[i++] = evaporatingTemp[1];
		styles[i++] = liquidPipeTemp[0];
		styles[i++] = liquidPipeTemp[1];
		styles[i++] = dischargeTemp[0];
		styles[i++] = dischargeTemp[1];
		styles[i++] = suctionTemp[0];
		styles[i++] = suctionTemp[1];
		styles[i++] = frequency[0];
		styles[i++] = frequency[1];
		styles[i++] = preAlarmLOR;
		styles[i++] = preAlarmLB;
		styles[i++] = preAlarmCC;
		styles[i++] = preAlarmSC;
		styles[i++] = preAlarmHAT;
		styles[i++] = preAlarmCOT;
		styles[i++] = preAlarmST;

		return styles;
	}

	/**
	 * 外気温度を取得します。
	 * 
	 * @return
	 */
	public Integer getOutdoorTemp()
	{
		return OutdoorTemp;
	}

	/**
	 * 飽和温度を取得します。
	 * 
	 * @return
	 */
	public Integer getSaturationTempHigh()
	{
		return SaturationTempHigh;
	}

	/**
	 * 凝縮温度を取得します。
	 * 
	 * @return
	 */
	public Integer getCondensingTemp()
	{
		return CondensingTemp;
	}

	/**
	 * 蒸発温度を取得します。
	 * @return
	 */
	public Integer getEvaporatingTemp()
	{
		return EvaporatingTemp;
	}

	/**
	 * 液配管温度を取得します。
	 * @return
	 */
	public Integer getLiquidPipeTemp()
	{
		return LiquidPipeTemp;
	}

	/**
	 * 吐出温度を取得します。
	 * 
	 * @return
	 */
	public Integer getDischargeTemp()
	{
		return DischargeTemp;
	}

	/**
	 * 吸込温度を取得します。
	 * 
	 * @return
	 */
	public Integer getSuctionTemp()
	{
		return SuctionTemp;
	}

	/**
	 * INV周波数を取得します。
	 * 
	 * @return
	 */
	public Integer getFrequency()
	{
		return Frequency;
	}

	/**
	 * プレアラーム冷媒不足を取得します。
	 * @return
	 */
	public Integer getPreAlarmLOR()
	{
		return PreAlarmLOR;
	}

	/**
	 * プレアラーム液バックを取得します。
	 * @return
	 */
	public Integer getPreAlarmLB()
	{
		return PreAlarmLB;
	}

	/**
	 * プレアラーム凝縮器詰まりを取得します。
	 * @return
	 */
	public Integer getPreAlarmCC()
	{
		return PreAlarmCC;
	}

	/**
	 * プレアラームショートサイクルを取得します。
	 * @return
	 */
	public Integer getPreAlarmSC()
	{
		return PreAlarmSC;
	}

	/**
	 * プレアラーム高外気を取得します。
	 * @return
	 */
	public Integer getPreAlarmHAT()
	{
		return PreAlarmHAT;
	}

	/**
	 * プレアラームコンプレッサ積算時間を取得します。
	 * @return
	 */
	public Integer getPreAlarmCOT()
	{
		return PreAlarmCOT;
	}

	/**
	 * プレアラームセンサ未接続を取得します。
	 * @return
	 */
	public Integer getPreAlarmST()
	{
		return PreAlarmST;
	}

	/**
	 * Integer（周波数）を byte 配列に変換します。
	 *
	 * @param frequency 周波数
	 * @return byte 配列
	 */
	private static byte[] changeFrequerncy(Integer frequency)
	{
		if (frequency == null)
		{
			return getShortInValidValue();
		}

		// The cast unboxes the Integer, which is why null is handled above; unboxing null would
		// throw NullPointerException.
		return changeByte2Array((int)frequency);
	}

	/**
	 * byte（周波数）を Integer に変換します。
	 *
	 * @param buf0 データ
	 * @param buf1 データ
	 * @return 周波数
	 */
	private static Integer changeFrequerncy(byte buf0, byte buf1)
	{
		// The invalid-value marker stands in for null, so the writer's null becomes null again
		// here.
		if (isShortInValidValue(buf0, buf1))
		{
			return null;
		}
		return new Integer(changeShort(buf0, buf1));
	}

	/**
	 * Integer（プレアラーム）を byte に変換します。
	 *
	 * @param preAlarm プレアラーム
	 * @return byte
	 */
	private static byte changePreAlarm(Integer preAlarm)
	{
		if (preAlarm == null)
		{
			return getByteInValidValue();
		}
		// byteValue keeps only the low 8 bits; for example, 300 is stored as 44.
		return preAlarm.byteValue();
	}

	/**
	 * byte（プレアラーム）を Integer に変換します。
	 *
	 * @param preAlarm プレアラーム
	 * @return Integer
	 */
	private static Integer changePreAlarm(byte preAlarm)
	{
		// A byte equal to the invalid-value marker turns back into null, matching what
		// changePreAlarm(Integer) writes for null.
		if (isByteInValidValue(preAlarm))
		{
			return null;
		}
		return new Integer(changeInt(preAlarm));
	}
}
