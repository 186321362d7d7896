/*
 * Shared limits for the DT tables: addresses and groups both run from 1 to 50 inclusive.
 */
package belvinor.freezer.database.trend.dt;

import belvinor.freezer.database.trend.BaseTable;

interface DTTable extends BaseTable
{
	int ADDRESS_MIN = 1;

	int ADDRESS_MAX = 50;

	//ADDRESS_MIN === GROUP_MIN
	int GROUP_MIN = 1;

	int GROUP_MAX = 50;

	String ADDRESS = "Address";
}
