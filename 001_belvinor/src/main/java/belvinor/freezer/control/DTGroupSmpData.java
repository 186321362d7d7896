/*
 * Holds one group sample: drive and mode values plus the set temperature and humidity.
 */
package belvinor.freezer.control;

/*
	グループデータ（DT）
*/
public class DTGroupSmpData
{
	//===============================================
	//	データ格納
	//===============================================
	private int Drive;
	private int Mode;
	/**
	 * Integer rather than int, so an absent setting can be held as null, and the same goes for
	 * SetHumi.
	 */
	private Integer SetTemp;
	private Integer SetHumi;

	//===============================================
	//	コンストラクタ
	//===============================================
	protected DTGroupSmpData(int Drive, int Mode,
									Integer SetTemp,
									Integer SetHumi
	)
	{
		this.Drive = Drive;
		this.Mode = Mode;
		this.SetTemp = SetTemp;
		this.SetHumi = SetHumi;

	}
//===============================================
//	静的メソッド
//===============================================
	protected static boolean isTargetGroupModel(int model)
	{
		// Only group model 0x02 is collected; every other model returns false.
		boolean ret;
		switch (model)
		{
			case 0x02:	// 取得対象
				ret = true;
				break;
			default:	// 取得対象外
				ret = false;
				break;
		}
		return(ret);
	}
	// データ情報取得
	public int getDrive()
	{
		return( Drive );
	}

	public int getMode()
	{
		return( Mode );
	}

	public Integer getSetTemp()
	{
		return(SetTemp);
	}

	public Integer getSetHumi()
	{
		return( SetHumi );
	}
}
