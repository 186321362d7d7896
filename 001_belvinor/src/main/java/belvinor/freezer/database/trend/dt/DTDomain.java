/*
 * Provides a single shared instance covering both DT trend categories, 5-minute and 30-minute.
 */
package belvinor.freezer.database.trend.dt;

import belvinor.freezer.database.trend.BaseDomain;

class DTDomain extends BaseDomain
{
	public static final DTDomain INS = new DTDomain();

	private DTDomain()
	{
		super(DTCate.allCate());
	}
}
