/*
 * Parses a unit address string by delegating to the shared address checker.
 */
package belvinor.freezer.database.trend.dt;

import belvinor.freezer.database.AddressUtil;

class	DTUtil
{
	private	DTUtil()
	{
	}

	public	static	Integer			checkAddress(String s)
	{
		return	AddressUtil.checkDuAddress(s);
	}
}
