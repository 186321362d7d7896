package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseDateTime;

/**
 * 冷凍（Cc）の FT 用データです。<br>
 */
abstract class FTCcData
	extends FTData
{
	/** 機種 */
	private int Model;

	/** 主従 */
	private int MainSub;

	/** グループ */
	private Integer Group;

	/** 内気温度 */
	private Integer InsideTemp;

	/** 設定温度 */
	private Integer SetTemp;

	/**
	 * コンストラクタ
	 *
	 * @param dateTime 日時
	 * @param address アドレス
	 * @param model 機種
	 * @param mainSub 主従
	 * @param group グループ
	 * @param insideTemp 内気温度
	 * @param setTemp 設定温度
	 */
	protected FTCcData(BaseDateTime dateTime, int address, int model, int mainSub,
		Integer group, Integer insideTemp, Integer setTemp)
	{
		super(dateTime, address);

		Model = model;
		MainSub = mainSub;
		Group = group;
		InsideTemp = insideTemp;
		SetTemp = setTemp;
	}

	/**
	 * 機種を取得します。
	 * 
	 * @return
	 */
	public int getModel()
	{
		return Model;
	}

	/**
	 * 主従を取得します。
	 * 
	 * @return
	 */
	public int getMainSub()
	{
		return MainSub;
	}

	/**
	 * グループを取得します。
	 * 
	 * @return
	 */
	public Integer getGroup()
	{
		return Group;
	}

	/**
	 * 内気温度を取得します。
	 * 
	 * @return
	 */
	public Integer getInsideTemp()
	{
		return InsideTemp;
	}

	/**
	 * 設定温度を取得します。
	 *
	 * @return
	 */
	public Integer getSetTemp()
	{
		return SetTemp;
	}

	/**
	 * Integer（グループ）を byte に変換します。
	 *
	 * @param group グループ
	 * @return byte
	 */
	public static byte changeGroup(Integer group)
	{
		// Null is stored as the one-byte invalid marker so that changeGroup(byte) can map it back
		// to null.
		if (group == null)
		{
			return getByteInValidValue();
		}
		// Only the low 8 bits of the group are kept.
		return group.byteValue();
	}

	/**
	 * byte（グループ）を Integer に変換します。
	 *
	 * @param group グループ
	 * @return Integer
	 */
	public static Integer changeGroup(byte group)
	{
		// The invalid marker round-trips to null, so a stored empty group is never mistaken for a
		// real number.
		if (isByteInValidValue(group))
		{
			return null;
		}
		// changeInt is applied so that the stored byte is converted back to an int before it is
		// boxed.
		return new Integer(changeInt(group));
	}
}
