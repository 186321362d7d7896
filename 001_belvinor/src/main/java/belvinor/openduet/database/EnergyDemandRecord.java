/*
 * Declares only a constant holding a record name, with no methods.
 */
package belvinor.openduet.database;

public interface EnergyDemandRecord

{
	public static final String ENERGY_DEMAND_RECORD = "EnergyDemandRecord";
}
