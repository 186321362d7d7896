/*
 * Holds one shared FT domain instance, built with the category list from FTCate.allCate().
 */
package belvinor.freezer.database.trend.ft;

import belvinor.freezer.database.trend.BaseDomain;

/**
 * FT のドメインです。
 */
class FTDomain
	extends BaseDomain
{
	/**
	 * シングルトン
	 */
	public static final FTDomain INS = new FTDomain();

	/**
	 * コンストラクタ
	 */
	private FTDomain()
	{
		super(FTCate.allCate());
	}
}
